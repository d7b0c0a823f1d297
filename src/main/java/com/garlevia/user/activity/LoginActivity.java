/*
 * Lets a user sign in either with e-mail and password against the app's login endpoint, or through
 * Google or Facebook, whose account id is then checked with the server. For e-mail login, onClick
 * runs validateInputs and a network check, then callLoginApi posts the form; a successful reply
 * stores the user's id, image, name and session id, opens HomeActivity and updates the remember-me
 * preferences through saveCredentials. Google results come back through onActivityResult to
 * handleSignInResult and loadGoogleAccount, and Facebook results go through callbackManager to a
 * Graph profile request. Both social flows fill the shared id and loginType fields before
 * checkRegistered, which opens HomeActivity or a prefilled SignUpActivity. Other login replies
 * lead to a password-change dialog or an OTP dialog.
 */
package com.garlevia.user.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.chaos.view.PinView;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.garlevia.user.R;
import com.garlevia.user.webservices.APIExecutor;
import com.garlevia.user.webservices.ApiConstants;
import com.garlevia.user.webservices.ApiResponse;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ActivityLauncher;
import unnamed.ActivityLoginBinding;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.DebugLog;

/**
 * this activity is used for user can login in the app
 */
public class LoginActivity extends BaseActivity implements TextWatcher {
    ActivityLoginBinding binding;
    /**
     * Read from the "saveLogin" preference in onCreate; true makes the stored e-mail appear in the
     * form.
     */
    boolean rememberLogin;
    /**
     * Private "Login_Credentials" preferences; the editor below is created once in onCreate and
     * reused by saveCredentials.
     */
    SharedPreferences credentials;
    SharedPreferences.Editor credentialsEditor;
    /**
     * Set by the first back press and cleared 2000 ms later, so only a second press inside that
     * window leaves the app.
     */
    private boolean backPressedOnce = false;
    /**
     * Filled only by saveCredentials, with trimmed copies of the two inputs.
     */
    String emailText, passwordText;
    private Context context;
    private TextView okView;
    private Dialog passwordDialog;
    Dialog otpDialog;
    /**
     * Request code for the Google sign-in intent; onActivityResult uses it to tell Google results
     * from Facebook ones.
     */
    private int rcSignIn = 100;
    /**
     * The id field is shared by both social flows and sent by checkRegistered as loginId; email
     * and name hold the Facebook profile values.
     */
    private String email="",name ="",id="";
    CallbackManager callbackManager ;
    /**
     * Either "fb" or "google"; checkRegistered sends it and uses it again in its reply to choose
     * which profile fields go to sign-up.
     */
    String loginType;
    GoogleSignInClient googleSignInClient;
    String googleName ="",googleEmail ="",googleId = "";
    Uri googlePhotoUri;
    /**
     * Set by showOtpDialog and read by verifyOtp, so verifyOtp can only run after that dialog has
     * been built.
     */
    PinView pinView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        context = this;

        credentials = getSharedPreferences("Login_Credentials", Context.MODE_PRIVATE);
        credentialsEditor = credentials.edit();

        rememberLogin = credentials.getBoolean("saveLogin", false);
        // Only the e-mail is put back into the form; the cursor is moved to the end of the text so
        // typing continues after it.
        if (rememberLogin) {
            binding.etEmailId.setText(credentials.getString("EmailID", ""));
            binding.etEmailId.setSelection(binding.etEmailId.getText().length());
            binding.etPassword.setSelection(binding.etPassword.getText().length());
            binding.cbRemember.setChecked(true);
        }
        setClickListeners();
        // [START config_signin]
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // [END config_signin]
        // Build a GoogleSignInClient with the options specified by gso.
        googleSignInClient = GoogleSignIn.getClient(this, gso);

        // Runs during onCreate so that callbackManager exists before any result reaches
        // onActivityResult.
        setupFacebookLogin();
    }

    /**
     * set the OnClickListeners
     */
    public void setClickListeners() {
        binding.btnLogIn.setOnClickListener(this);
        binding.tvForgotPassword.setOnClickListener(this);
        binding.cbRemember.setOnClickListener(this);
        binding.tvSignUp.setOnClickListener(this);
        binding.etEmailId.addTextChangedListener(this);
        binding.etPassword.addTextChangedListener(this);
        binding.signInButton.setOnClickListener(this);
        binding.loginButton.setOnClickListener(this);
        binding.facebookLoginButton.setOnClickListener(this);
    }

    /**
     * Opens the Google account picker; its result returns to onActivityResult under rcSignIn.
     */
    private void startGoogleSignIn() {
        Intent signInIntent = googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, rcSignIn);
    }

    /**
     * Initialises the Facebook SDK, creates the callback manager, and registers a callback on the
     * login button that turns a successful login into a Graph "me" request for the profile.
     */
    private void setupFacebookLogin() {
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        binding.loginButton.setReadPermissions(Arrays.asList(
                "email"));

        // Callback registration
        binding.loginButton.setReadPermissions(Arrays.asList(
                "public_profile", "email"));
        binding.loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The Graph request runs asynchronously; onCompleted copies only the fields
                // present in the reply, so a missing email keeps its earlier value (empty at
                // start).
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        Log.d("JSON", "" + response.getJSONObject().toString());
                        try {
                            if (object.has("email"))
                                email = object.getString("email");
                            if (object.has("name"))
                                name = object.getString("name");
                            if (object.has("id"))
                                id = object.getString("id");

                            // loginType must be set before checkRegistered, because the request
                            // sends it and the reply handler reads it when choosing the sign-up
                            // extras.
                            loginType = "fb";
                            checkRegistered();
                            // The Facebook session is closed once the profile has been read; the
                            // name, email and id stay in this activity's fields for the pending
                            // reply.
                            LoginManager.getInstance().logOut();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
                Bundle parameters = new Bundle();
                // Lists the profile fields Graph should return; email only comes back when the
                // user granted that permission.
                parameters.putString("fields", "id,name,first_name,last_name,email");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException exception) {

            }

        });

        // Check if user is already logged in
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null && !accessToken.isExpired()) {

        }
    }


    @Override
    public void onClick(View view) {
        // Dispatches by view id; ids with no case do nothing.
        switch (view.getId()) {
            case R.id.btnLogIn:
                // The request goes out only after validation passes; the keyboard is hidden first,
                // and with no network only a toast is shown and nothing is sent.
                if (validateInputs()) {
                    AppUtils.hideKeyboard((Activity) context);
                    if (AppUtils.isNetworkAvailable(context)) {
                        callLoginApi();
                    } else {
                        AppUtils.showToast(context, getResources().getString(R.string.check_internet));
                    }
                }
                break;
            case R.id.tvForgotPassword:
                ActivityLauncher.openActivity(context, ForgotPasswordActivity.class);
                break;
            case R.id.tvSignUp:
                ActivityLauncher.openActivity(context, SignUpActivity.class);
                break;

            case R.id.sign_in_button:
                startGoogleSignIn();
                break;

            case R.id.facebooklogin:
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));

                break;

            default:
                break;
        }
    }

    /**
     * Requests with code rcSignIn go to the Google handler; every other code goes to
     * callbackManager, which is how the Facebook callback's onSuccess gets called.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
        if (requestCode == rcSignIn) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        } else
            callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads the last signed-in Google account instead of the task result; the account id goes into
     * the shared id field and the name, e-mail and photo into the Google fields. When no account
     * is found, nothing further happens.
     */
    public void loadGoogleAccount() {

        // Check for existing Google Sign In account, if the user is already signed in
        // the GoogleSignInAccount will be non-null.
        GoogleSignInAccount acct = GoogleSignIn.getLastSignedInAccount(getApplicationContext());
        if (acct != null) {
            googleName = acct.getDisplayName();
            googleEmail= acct.getEmail();
            id = acct.getId();
            googlePhotoUri =  acct.getPhotoUrl();
            loginType = "google";
            checkRegistered();
        }

    }


    /**
     * getResult throws ApiException when sign-in failed; in that case only the status code is
     * logged and the user sees no message.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            completedTask.getResult(ApiException.class);

            // Signed in successfully, show authenticated UI.
            loadGoogleAccount();
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            DebugLog.logDebug("", "signInResult:failed code=" + e.getStatusCode());

        }
    }




    /**
     * Shown when the login reply carries no user id and is_new_user is "0"; OK closes the dialog
     * and opens ForgotPasswordActivity.
     */
    public void showPasswordChangeDialog() {
        passwordDialog = AppUtils.createDialog(context, R.layout.dialog_password_change);
        // Sizes the dialog window to its content rather than the layout defaults.
        passwordDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        okView = passwordDialog.findViewById(R.id.tvOk);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                passwordDialog.dismiss();
                ActivityLauncher.openActivity(context, ForgotPasswordActivity.class);
            }
        });
        passwordDialog.show();
    }

    private void saveCredentials() {
        emailText = binding.etEmailId.getText().toString().trim();
        passwordText = binding.etPassword.getText().toString().trim();
        if (binding.cbRemember.isChecked()) {
            credentialsEditor.putBoolean("saveLogin", true);
            credentialsEditor.putString("EmailID", emailText);
            // The password is not kept: only the e-mail is filled in again, and a password saved
            // by an earlier version is dropped.
            credentialsEditor.remove("Password");
            credentialsEditor.commit();
        } else {
            credentialsEditor.clear().commit();
        }
    }

    /**
     * this api is used for login
     */
    private void callLoginApi() {
        // Builds the login body from the raw text of both fields (not trimmed), a fixed request
        // type "login", device type "0", the stored device token and the selected language.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("email", binding.etEmailId.getText().toString());
        jsonObject.addProperty("password", binding.etPassword.getText().toString());
        jsonObject.addProperty("typeData", "login");
        jsonObject.addProperty(ApiConstants.DEVICE_TYPE, "0");
        jsonObject.addProperty("token", AppUtils.getString(context, "devicetoken"));
        jsonObject.addProperty("lang",AppUtils.getString(context, "selected_language") );
        // the password is kept out of the log
        JsonObject loggedRequest = new JsonParser().parse(jsonObject.toString()).getAsJsonObject();
        loggedRequest.remove("password");
        DebugLog.logDebug("Login request", "" + loggedRequest.toString());
        // The progress dialog is hidden in both onResponse and onFailure, so every outcome clears
        // it.
        AppUtils.showProgressDialog(this);
        Call<ApiResponse> call = APIExecutor.getApiService().calledLoginApi(jsonObject);
        DebugLog.logDebug("url", "" + call.request().url());
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                AppUtils.hideProgressDialog(LoginActivity.this);
                DebugLog.logDebug("Login response", "" + new Gson().toJson(response.body()));
                // A null body shows nothing at all.
                if (response.body() != null) {
                    // Branches are tried in order: code "200" with a user id, then "200" with
                    // is_new_user "0", then "400" with the exact OTP message, else the server
                    // message is shown. For example, code "200", an empty userID and is_new_user
                    // "0" lead to the password-change dialog.
                    if (response.body().getResponseCode().equalsIgnoreCase("200") && !TextUtils.isEmpty(response.body().getUserID())) {
                        // A "200" reply can still mean a deactivated account; this is recognised
                        // only by an exact match of the message text in either of its two
                        // languages, and then the message is shown without storing a session.
                        if ((response.body().getResponseCode().equals("200") && response.body().getResponseMessage().equals("Your Account is Deactivated."))
                                ||(response.body().getResponseCode().equals("200") && response.body().getResponseMessage().equals("تم إلغاء تنشيط حسابك "))) {
                            AppUtils.showAlert(LoginActivity.this, response.body().getResponseMessage());
                        } else if (response.body().getUserRole() != null && response.body().getUserRole().equalsIgnoreCase(getResources().getString(R.string.bider))) {
                            AppUtils.saveString(context, "userID", response.body().getUserID());
                            AppUtils.saveString(context, "user_image", response.body().getUserImage());
                            AppUtils.saveString(context, "user_name", response.body().getUserName());
                            AppUtils.saveString(context, "session_id", response.body().getSession_id());
                            AppUtils.saveBoolean(context, "false", true);
                            // HomeActivity is opened before the credentials are saved, and this
                            // activity is not finished here.
                            ActivityLauncher.openActivity(context, HomeActivity.class);
                            saveCredentials();
                        }else {
                            AppUtils.showAlert(LoginActivity.this, getString(R.string.invalid_email_pass));
                        }
                    }else if (response.body().getResponseCode().equalsIgnoreCase("200") &&  response.body().getIs_new_user().equals("0")) {
                        showPasswordChangeDialog();
                    }else if (response.body().getResponseCode().equalsIgnoreCase("400") &&  response.body().getResponseMessage().equals("OTP verification needed!")) {
                        showOtpDialog();
                    } else {
                        AppUtils.showAlert(LoginActivity.this, response.body().getResponseMessage());
                    }
                }

            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                AppUtils.hideProgressDialog(LoginActivity.this);
                AppUtils.showToast(context, getResources().getString(R.string.check_internet));
            }
        });
    }

    /**
     * Shown when the login reply is "400" with the OTP message; Save dismisses the dialog and then
     * sends the entered pin.
     */
    private void showOtpDialog() {
        otpDialog = AppUtils.createDialog(context, R.layout.loginotp_popup);
        TextView tvSave = otpDialog.findViewById(R.id.tvSave);
        pinView = otpDialog.findViewById(R.id.pinEntry);
        // When the chosen language is "ar", the pin is displayed with the English locale.
        if (AppUtils.getString(context, "selected_language").equalsIgnoreCase("ar")) {
            pinView.setTextLocale(Locale.ENGLISH);
        }
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                otpDialog.dismiss();
                // The dialog is already closed at this point, so without network only a toast is
                // shown and the pin is not sent.
                if (AppUtils.isNetworkAvailable(context)) {
                    verifyOtp();
                } else {
                    AppUtils.showToast(context, getResources().getString(R.string.check_internet));
                }

            }
        });
        otpDialog.show();
    }

    /**
     * Sends the entered pin with the current e-mail text and language; a "200" reply only shows
     * the server message as a toast and stores no session.
     */
    private void verifyOtp() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("otp",pinView.getText().toString());
        jsonObject.addProperty("email", binding.etEmailId.getText().toString());
        jsonObject.addProperty("lang",AppUtils.getString(context, "selected_language") );
        DebugLog.logDebug("additonalservice request", "" + jsonObject.toString());
        AppUtils.showProgressDialog(this);
        Call<ApiResponse> call = APIExecutor.getApiService().calledVerifyOtp(jsonObject);
        DebugLog.logDebug("url", "" + call.request().url());
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                AppUtils.hideProgressDialog(LoginActivity.this);
                DebugLog.logDebug("additonalservice response", "" + new Gson().toJson(response.body()));
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                        Toast.makeText(context, response.body().getResponseMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        AppUtils.showAlert(LoginActivity.this, response.body().getResponseMessage());
                    }
                }

            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                AppUtils.hideProgressDialog(LoginActivity.this);
                AppUtils.showToast(context, getResources().getString(R.string.check_internet));
            }
        });
    }

    /**
     * Asks the server whether the social account identified by loginType and id is registered,
     * sending language, device type "0" and the stored device token.
     */
    private void checkRegistered() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("loginType", loginType);
        jsonObject.addProperty("loginId",id);
        jsonObject.addProperty("lang",AppUtils.getString(context, "selected_language") );

        jsonObject.addProperty(ApiConstants.DEVICE_TYPE, "0");
        jsonObject.addProperty("token", AppUtils.getString(context, "devicetoken"));
        DebugLog.logDebug("checkregister request", "" + jsonObject.toString());
        Call<ApiResponse> call = APIExecutor.getApiService().calledCheckRegistered(jsonObject);
        DebugLog.logDebug("url", "" + call.request().url());
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // Hides the progress dialog in both callbacks even though this method does not
                // show one.
                AppUtils.hideProgressDialog(LoginActivity.this);
                DebugLog.logDebug("checkregister response", "" + new Gson().toJson(response.body()));
                if (response.body() != null) {
                    // On "200" the session is stored first, whether the account is new or known.
                    if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                        AppUtils.saveString(context, "userID", response.body().getUserID());
                        AppUtils.saveString(context, "user_image", response.body().getUserImage());
                        AppUtils.saveString(context, "user_name", response.body().getUserName());
                        AppUtils.saveString(context, "session_id", response.body().getSession_id());
                        AppUtils.saveBoolean(context, "false", true);
                        // is_new "1" opens SignUpActivity prefilled from the matching profile:
                        // Facebook uses name and email, Google uses its own fields plus the photo
                        // URI when one exists; both pass the shared id as "personid". Otherwise
                        // HomeActivity opens.
                        if (response.body().getIs_new().equals("1")) {
                            if (loginType.equals("fb")) {
                                Intent fbLoginSignUp = new Intent(LoginActivity.this, SignUpActivity.class);
                                fbLoginSignUp.putExtra("name", name);
                                fbLoginSignUp.putExtra("logintype", "fb");
                                fbLoginSignUp.putExtra("email", email);
                                fbLoginSignUp.putExtra("personid", id);
                                startActivity(fbLoginSignUp);
                            } else {
                                Intent gmailsignup = new Intent(LoginActivity.this, SignUpActivity.class);
                                gmailsignup.putExtra("name", googleName);
                                gmailsignup.putExtra("logintype", "google");
                                gmailsignup.putExtra("email", googleEmail);
                                gmailsignup.putExtra("personid", id);
                                if (googlePhotoUri != null)
                                    gmailsignup.putExtra("user_image", googlePhotoUri.toString());
                                startActivity(gmailsignup);
                            }
                        } else {
                            ActivityLauncher.openActivity(context, HomeActivity.class);
                        }
                    }
                    else if (response.body().getResponseCode().equalsIgnoreCase("400") &&  response.body().getResponseMessage().equalsIgnoreCase(getString(R.string.you_are_log_out))) {
                        finish();
                        ActivityLauncher.openActivity(context, LoginActivity.class);
                        AppUtils.showAlert(context, response.body().getResponseMessage());
                    } else {
                        AppUtils.showAlert(LoginActivity.this, response.body().getResponseMessage());
                    }
                }

            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                AppUtils.hideProgressDialog(LoginActivity.this);
                AppUtils.showToast(context, getResources().getString(R.string.check_internet));
            }
        });
    }

    /**
     * validate properties
     */
    private boolean validateInputs() {
        // Checks are made in order and stop at the first failure, which moves focus to that field
        // and shows its error text. The password is trimmed before the length test, so "  abc12 "
        // counts 5 characters and is rejected. Returns true only when every check passes.
        boolean value = false;
        if (binding.etEmailId.getText().toString().trim().isEmpty()) {
            binding.etEmailId.requestFocus();
            binding.tvErrorEmail.setText(R.string.Please_enter_email_id);
            binding.tvErrorEmail.setVisibility(View.VISIBLE);
        } else if (!AppUtils.isValidEmail(binding.etEmailId.getText().toString().trim())) {
            binding.etEmailId.requestFocus();
            binding.tvErrorEmail.setVisibility(View.VISIBLE);
            binding.tvErrorEmail.setText(R.string.please_enter_valid_email_id);
        } else if (binding.etPassword.getText().toString().trim().isEmpty()) {
            binding.etPassword.requestFocus();
            binding.tvErrorPassword.setVisibility(View.VISIBLE);
            binding.tvErrorPassword.setText(R.string.please_enter_password);
        } else if (binding.etPassword.getText().toString().trim().length() < 6) {
            binding.etPassword.requestFocus();
            binding.tvErrorPassword.setVisibility(View.VISIBLE);
            binding.tvErrorPassword.setText(R.string.please_enter_valid_password);
        } else {
            value = true;
        }

        return value;
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onBackPressed() {
        // A second press within the window calls finishAffinity, closing this activity and those
        // below it in the same task.
        if (backPressedOnce) {
            finishAffinity();
        } else {
            backPressedOnce = true;
            Toast.makeText(context, R.string.tap_again, Toast.LENGTH_SHORT).show();
            // The second press counts only while the prompt shows.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        }
    }

    /**
     * Both inputs share this watcher, so any non-empty text in either field hides both error
     * labels; INVISIBLE keeps their layout space.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (charSequence.length() > 0) {
            binding.tvErrorEmail.setVisibility(View.INVISIBLE);
            binding.tvErrorPassword.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
