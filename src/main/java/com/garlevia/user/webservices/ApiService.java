package com.garlevia.user.webservices;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The backend's endpoints. Each call posts the caller's JSON object as the request body.
 */
public interface ApiService {

    /**
     * Logs in (typeData "login") or registers a bidder (typeData "register").
     */
    @POST("login")
    Call<ApiResponse> calledLoginApi(@Body JsonObject body);

    /**
     * Checks the OTP sent at registration or at an unverified login (email, otp).
     */
    @POST("verifyOtp")
    Call<ApiResponse> calledVerifyOtp(@Body JsonObject body);

    /**
     * Looks up a Google or Facebook login id (loginType, loginId) and logs that user in.
     */
    @POST("checkRegistered")
    Call<ApiResponse> calledCheckRegistered(@Body JsonObject body);

    /**
     * Sends a new password to the registered mobile number (phone, countryCode).
     */
    @POST("forgotPassword")
    Call<ApiResponse> calledforgotpasswordApi(@Body JsonObject body);

    /**
     * Changes the password (userID, password, new_password).
     */
    @POST("changePassword")
    Call<ApiResponse> calledChangepasswordApi(@Body JsonObject body);

    /**
     * Ends the session (userID, session_id).
     */
    @POST("logout")
    Call<ApiResponse> calledLogoutApi(@Body JsonObject body);

    /**
     * Lists the countries with their dialling codes and flags.
     */
    @POST("countries")
    Call<ApiResponse> calledCountryDetails(@Body JsonObject body);

    /**
     * Lists the categories with their sub-categories.
     */
    @POST("categories")
    Call<ApiResponse> calledCategoryApi(@Body JsonObject body);

    /**
     * Saves the user's language (userID, languageChange).
     */
    @POST("saveLanguage")
    Call<ApiResponse> calledSaveLanguageApi(@Body JsonObject body);

    /**
     * Returns a static page (pageType "aboutUs", "privacyPolicy", "legal" or "termsConditions").
     */
    @POST("staticContent")
    Call<ApiResponse> calledStaticContentApi(@Body JsonObject body);

    /**
     * Lists the open jobs of the pro's category that he has not quoted on (userID).
     */
    @POST("newJobs")
    Call<ApiResponse> calledNewJobApi(@Body JsonObject body);

    /**
     * Lists the jobs the pro has quoted on, each with its status (bidderID).
     */
    @POST("proJobList")
    Call<ApiResponse> calledproJobListApi(@Body JsonObject body);

    /**
     * Returns one job as the pro sees it (jobID, userID).
     */
    @POST("jobDetail")
    Call<ApiResponse> calledJobDetailApi(@Body JsonObject body);

    /**
     * Removes jobs from the pro's list (customerID, jobID array).
     */
    @POST("deleteJobs")
    Call<ApiResponse> calledDeleteJobs(@Body JsonObject body);

    /**
     * Submits a quotation on a job (userID, jobID, price, description).
     */
    @POST("submitQuotation")
    Call<ApiResponse> calledSubmitQuotationApi(@Body JsonObject body);

    /**
     * Tells the customer the pro is starting an awarded job (bidderID, jobID, bidID).
     */
    @POST("iAmOnIt")
    Call<ApiResponse> calledIamOnitApi(@Body JsonObject body);

    /**
     * Asks to complete a job; the customer gets a completion code (bidderID, jobID).
     */
    @POST("completeJob")
    Call<ApiResponse> calledCompleteJobApi(@Body JsonObject body);

    /**
     * Completes the job when the code matches (bidderID, jobID, happyCode).
     */
    @POST("verifyJobComplete")
    Call<ApiResponse> calledVerifyJobCompleteApi(@Body JsonObject body);

    /**
     * Asks the customer for a new price (bidderID, jobID, amount, reason).
     */
    @POST("priceChange")
    Call<ApiResponse> calledPriceChange(@Body JsonObject body);

    /**
     * Lists the user's notifications (userID).
     */
    @POST("notifications")
    Call<ApiResponse> calledNotificationApi(@Body JsonObject body);

    /**
     * Marks the user's notifications read (userID).
     */
    @POST("resetNotifications")
    Call<ApiResponse> calledResetNotifications(@Body JsonObject body);

    /**
     * Deletes notifications (customerID, notificationId array).
     */
    @POST("deleteNotifications")
    Call<ApiResponse> calledDeleteNotifications(@Body JsonObject body);

    /**
     * Returns the pro's completed jobs and income for a period, and his total dues
     * (bidderID, intervelDays).
     */
    @POST("proMyAccount")
    Call<ApiResponse> calledProMyAccount(@Body JsonObject body);

    /**
     * Settles the pro's dues (userID).
     */
    @POST("dueSettlement")
    Call<ApiResponse> calledDueSettlement(@Body JsonObject body);

    /**
     * Lists the ratings that customers gave the pro (bidderID).
     */
    @POST("bidderRating")
    Call<ApiResponse> calledBidderRating(@Body JsonObject body);

    /**
     * Returns the user's profile (userID, type "view").
     */
    @POST("profile")
    Call<MyProfileResponse> calledProfileApi(@Body JsonObject body);

    /**
     * Saves the profile (userID, name, phone, location, latitude, longitude, category,
     * sub_category, image) and returns it as saved.
     */
    @POST("updateProfile")
    Call<MyProfileResponse> calledUpdateProfileApi(@Body JsonObject body);
}
