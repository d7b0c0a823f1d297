package com.garlevia.user.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlevia.user.R;
import com.garlevia.user.model.PushNotificationModel;
import com.garlevia.user.webservices.APIExecutor;
import com.garlevia.user.webservices.ApiResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;
import com.synnapps.carouselview.ImageClickListener;
import com.synnapps.carouselview.ViewListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ActivityAwardedJobDetailBinding;
import unnamed.ActivityLauncher;
import unnamed.AppUtils;
import unnamed.DebugLog;

/**
 * Serves as the click listener for the toolbar icons, the action button and the phone text, and
 * onClick tells them apart by view id.
 */
public class AwardedJobDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivityAwardedJobDetailBinding binding;
    private Context context;
    /**
     * Stays null when the intent carries no non-empty "jobID" extra. It is sent as is in both
     * requests and forwarded to TaskManagerActivity.
     */
    private String jobId;
    /**
     * Only a successful detail response adds to it, by appending. Both carousels index it by page
     * position, so its size must match the page counts set in setupCarousels.
     */
    private List<String> jobImages = new ArrayList<>();
    /**
     * Holds the most recent dialog from showMessageDialog so the receiver can dismiss it on
     * approval. Each call replaces the reference, so only the latest dialog is dismissed.
     */
    private Dialog messageDialog;
    private TextView okTextView;
    /**
     * Stays null until notificationReceiver first handles a broadcast, which is why the start and
     * clear calls in setupViews and onClick check it first.
     */
    private Animation blinkAnimation;
    /**
     * These start as "" so the equalsIgnoreCase checks in onClick never meet null. Before the
     * details load, status matches no branch and the button does nothing.
     */
    private String customerID = "";
    private String bidId = "";
    private String jobTitle;
    private String status = "";
    private PushNotificationModel pushNotificationModel;

    /**
     * These are filled from the detail response and passed unchanged as TaskManagerActivity
     * extras. They stay "" when the server leaves them empty.
     */
    private String totalTime = "";
    private String estimatedTime = "";
    private String timeExtension = "";
    private String category = "";
    private String paid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_awarded_job_detail);
        context = this;

        pushNotificationModel = new PushNotificationModel();

        // An empty "jobID" extra counts as missing, the same as no extra at all.
        if (getIntent() != null && getIntent().getStringExtra("jobID") != null && !getIntent().getStringExtra("jobID").equalsIgnoreCase("")) {
            jobId = getIntent().getStringExtra("jobID");
        }

        // setupViews runs before any request, so the toolbar badges show stored counts even when
        // offline.
        setupViews();
        setClickListeners();

        // Without a network the details are never requested, and the screen keeps its layout
        // defaults until the activity is recreated.
        if (AppUtils.isNetworkAvailable(context)) {
            loadJobDetail();
        } else {
            AppUtils.showToast(context, getResources().getString(R.string.check_internet));
        }
    }

    private void loadJobDetail() {
        // The language, session id and user id come from values stored through AppUtils, not from
        // the intent.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("jobID", jobId);
        jsonObject.addProperty("detailType", "bidder");
        jsonObject.addProperty("lang", AppUtils.getString(context, "selected_language"));
        jsonObject.addProperty("session_id", AppUtils.getString(context, "session_id"));
        jsonObject.addProperty("userID", AppUtils.getString(context, "userID"));

        DebugLog.logDebug("jobDetail request", "" + jsonObject.toString());

        // The progress dialog is shown before enqueue, and each of the two callbacks hides it.
        AppUtils.showProgressDialog(this);

        Call<ApiResponse> call = APIExecutor.getApiService().calledJobDetailApi(jsonObject);
        DebugLog.logDebug("url", "" + call.request().url());
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

                AppUtils.hideProgressDialog(AwardedJobDetailActivity.this);

                DebugLog.logDebug("jobDetail response", "" + new Gson().toJson(response.body()));

                // A null body only dismisses the progress dialog and shows nothing to the user.
                if (response.body() != null) {
                    // The response code is a string, so it is compared as text. Each field below
                    // is copied only when it is non-empty, so a missing value leaves the layout
                    // text or the field default in place.
                    if (response.body().getResponseCode().equalsIgnoreCase("200")) {

                        if (response.body().getImages() != null && response.body().getImages().size() > 0) {
                            // Images are appended, and the list is filled only here, by the one
                            // request made in onCreate.
                            jobImages.addAll(response.body().getImages());
                        }
                        if (!TextUtils.isEmpty(response.body().getDescription())) {
                            binding.tvJobDetail.setText(response.body().getDescription());
                        }

                        if (!TextUtils.isEmpty(response.body().getTitle())) {
                            // Joins category and title with " : ", for example category "Plumbing"
                            // and title "Leak fix" give "Plumbing : Leak fix". The title is also
                            // kept for the "sub_category" extra.
                            binding.tvAboutJob.setText(response.body().getCategory() + " : " + response.body().getTitle());
                            jobTitle = response.body().getTitle();
                        }

                        if (!TextUtils.isEmpty(response.body().getJobID())) {
                            binding.tvJobIdValue.setText(response.body().getJobID());
                        }

                        if (!TextUtils.isEmpty(response.body().getCustomerName())) {
                            binding.tvNamValue.setText(response.body().getCustomerName());
                        }

                        if (!TextUtils.isEmpty(response.body().getCustomerPhone())) {
                            binding.tvPhoneValue.setText(response.body().getCustomerPhone());
                        }

                        if (!TextUtils.isEmpty(response.body().getLocation())) {
                            binding.tvAddressValue.setText(response.body().getLocation());
                        }

                        if (!TextUtils.isEmpty(response.body().getDateToBeDone())) {
                            binding.tvDateValue.setText(response.body().getDateToBeDone());
                        }

                        if (!TextUtils.isEmpty(response.body().getTime())) {
                            binding.tvTimeValue.setText(response.body().getTime());
                        }

                        if (!TextUtils.isEmpty(response.body().getCustomerID())) {
                            customerID = response.body().getCustomerID();
                        }

                        if (!TextUtils.isEmpty(response.body().getBidID())) {
                            bidId = response.body().getBidID();
                        }

                        if (!TextUtils.isEmpty(response.body().getIamonit())) {
                            // This value becomes status, which picks what the action button does
                            // in onClick.
                            status = response.body().getIamonit();
                        }

                        if (!TextUtils.isEmpty(response.body().getTimeEstimated())) {
                            estimatedTime = response.body().getTimeEstimated();
                        }

                        if (!TextUtils.isEmpty(response.body().getTimeExtension())) {
                            timeExtension = response.body().getTimeExtension();
                        }

                        if (!TextUtils.isEmpty(response.body().getTotalTime())) {
                            totalTime = response.body().getTotalTime();
                        }

                        if (!TextUtils.isEmpty(response.body().getPaid())) {
                            paid = response.body().getPaid();
                        }

                        if (!TextUtils.isEmpty(response.body().getCategory())) {
                            category = response.body().getCategory();
                        }

                        // Runs only after the images are added, so each carousel's page count
                        // equals jobImages.size(). With no images both carousels get zero pages.
                        setupCarousels();

                    } else if (response.body().getResponseCode().equalsIgnoreCase("400")) {
                        // A logged-out session is recognised by matching the message to the
                        // localized string. The activity then finishes, opens LoginActivity and
                        // shows the server message.
                        if (response.body().getResponseMessage().equalsIgnoreCase(getString(R.string.you_are_log_out))) {
                            finish();
                            ActivityLauncher.openActivity(context, LoginActivity.class);
                            AppUtils.showToast(context, response.body().getResponseMessage());
                        } else {
                            AppUtils.showToast(AwardedJobDetailActivity.this, response.body().getResponseMessage());
                        }
                    } else {
                        AppUtils.showToast(AwardedJobDetailActivity.this, response.body().getResponseMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                AppUtils.hideProgressDialog(AwardedJobDetailActivity.this);
                // Any failure, whatever its Throwable, shows the same no-internet message.
                AppUtils.showToast(context, getResources().getString(R.string.check_internet));
            }
        });
    }

    /**
     * Sets up two carousels over the same list: a small one and a full-size one. Their click
     * listeners swap which layout is visible, so tapping an image toggles between the normal view
     * and the full-size view.
     */
    private void setupCarousels() {
        binding.carouselView.setViewListener(jobImageViewListener);
        binding.carouselView.setPageCount(jobImages.size());
        binding.carouselView.setImageClickListener(imageClickListener);
        binding.carouselView.setSlideInterval(0);

        binding.carouselViewFull.setViewListener(jobImageSecViewListener);
        binding.carouselViewFull.setImageClickListener(secondImageClickListener);
        binding.carouselViewFull.setPageCount(jobImages.size());
        binding.carouselViewFull.setSlideInterval(0);
    }

    /**
     * Builds one page of the small carousel. Picasso loads the image URL at that position and
     * shows the job mipmap both while loading and on error.
     */
    ViewListener jobImageViewListener = new ViewListener() {
        @Override
        public View setViewForPosition(int position) {
            View customView = getLayoutInflater().inflate(R.layout.new_job_images, null);
            //set view attributes here
            ImageView ivProject = (ImageView) customView.findViewById(R.id.ivProject);
            Picasso.with(context).load(jobImages.get(position)).placeholder(R.mipmap.job).error(R.mipmap.job).into(ivProject);
            return customView;

        }
    };

    /**
     * The same as jobImageViewListener but inflates the full-size page layout.
     */
    ViewListener jobImageSecViewListener = new ViewListener() {
        @Override
        public View setViewForPosition(int position) {
            View customView = getLayoutInflater().inflate(R.layout.new_job_image_sec, null);
            //set view attributes here
            ImageView ivProject = (ImageView) customView.findViewById(R.id.ivProject);
            Picasso.with(context).load(jobImages.get(position)).placeholder(R.mipmap.job).error(R.mipmap.job).into(ivProject);
            return customView;

        }
    };

    /**
     * The tapped position is ignored. The tap only hides the normal content and shows the
     * full-size layout.
     */
    ImageClickListener imageClickListener = new ImageClickListener() {
        @Override
        public void onClick(int position) {
            binding.hideLayout.setVisibility(View.GONE);
            binding.fullSizeImageLayout.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Reverses imageClickListener and returns to the normal content.
     */
    ImageClickListener secondImageClickListener = new ImageClickListener() {
        @Override
        public void onClick(int position) {
            binding.hideLayout.setVisibility(View.VISIBLE);
            binding.fullSizeImageLayout.setVisibility(View.GONE);

        }
    };

    /**
     * All five views route to onClick, which dispatches by view id.
     */
    private void setClickListeners() {
        binding.includedToolbar.backImage.setOnClickListener(this);
        binding.btnSubmitQuotation.setOnClickListener(this);
        binding.tvPhoneValue.setOnClickListener(this);
        binding.includedToolbar.jobsImage.setOnClickListener(this);
        binding.includedToolbar.notificationImage.setOnClickListener(this);
    }

    private void setupViews() {

        // In Arabic the back arrow is turned 180 degrees so it points the other way for the
        // right-to-left layout.
        if (AppUtils.getString(context, "selected_language").equalsIgnoreCase("ar")) {
            binding.includedToolbar.backImage.setRotation(180);
            AppUtils.saveString(context, "selected_language", "ar");
        }
        binding.includedToolbar.headerText.setText(R.string.awarded_job_detail);
        // A badge is shown only for a positive count. A zero count leaves it as it is here, and
        // onResume hides it.
        if (AppUtils.getInt(context, "notification_count") != 0) {
            if (AppUtils.getInt(context, "notification_count") > 0) {
                binding.includedToolbar.notificationCountText.setVisibility(View.VISIBLE);
                binding.includedToolbar.notificationCountText.setText("" + AppUtils.getInt(context, "notification_count"));
            }
        }

        if (AppUtils.getInt(context, "newjob_count") != 0) {
            if (AppUtils.getInt(context, "newjob_count") > 0) {
                binding.includedToolbar.newJobCountText.setVisibility(View.VISIBLE);
                binding.includedToolbar.newJobCountText.setText("" + AppUtils.getInt(context, "newjob_count"));
            }
        }

        // Blinking also depends on blinkAnimation, which exists only once the receiver has handled
        // a broadcast. Until then these flags leave the icons still.
        if (AppUtils.getBoolean(context, "is_new_job")) {
            if (blinkAnimation != null)
                binding.includedToolbar.jobsImage.startAnimation(blinkAnimation);
        }

        if (AppUtils.getBoolean(context, "is_new_notification")) {
            if (blinkAnimation != null)
                binding.includedToolbar.notificationImage.startAnimation(blinkAnimation);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_jobs:
                // The blink is cleared before leaving, so the icon is still when the user returns.
                if (blinkAnimation != null)
                    binding.includedToolbar.jobsImage.clearAnimation();
                Intent intent_job = new Intent(context, NewJobActivity.class);
                startActivity(intent_job);
                break;
            case R.id.iv_notification:
                if (blinkAnimation != null)
                    binding.includedToolbar.notificationImage.clearAnimation();
                Intent intent = new Intent(context, NotificationActivity.class);
                startActivity(intent);
                break;
            case R.id.btnSubmitQuotation:
                if (status.equalsIgnoreCase("3")) {
                    if (AppUtils.isNetworkAvailable(context)) {
                        submitIamOnit();
                    } else {
                        AppUtils.showToast(context, getResources().getString(R.string.check_internet));
                    }
                } else if (status.equalsIgnoreCase("0")) {

                    // Every extra comes from fields set by the detail response. jobTitle is sent
                    // as "sub_category" and may be null if no title came back.
                    Intent intent_open_task = new Intent(context, TaskManagerActivity.class);
                    intent_open_task.putExtra("jobID", jobId);
                    intent_open_task.putExtra("bidID", bidId);
                    intent_open_task.putExtra("timeExtension", timeExtension);
                    intent_open_task.putExtra("totalTime", totalTime);
                    intent_open_task.putExtra("timeEstimated", estimatedTime);
                    intent_open_task.putExtra("customerID", customerID);
                    intent_open_task.putExtra("category", category);
                    intent_open_task.putExtra("sub_category", jobTitle);
                    intent_open_task.putExtra("paid", paid);

                    startActivity(intent_open_task);
                } else if (status.equalsIgnoreCase("1")) {
                    showMessageDialog();
                }
                break;
            case R.id.tvPhoneValue:
                // Dials whatever the phone text view shows. If the response had no phone number,
                // that is the layout's default text.
                Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", binding.tvPhoneValue.getText().toString(), null));
                startActivity(phoneIntent);
                break;
        }
    }

    /**
     * The OK button is hidden, so the dialog offers no OK action. The receiver closes it when it
     * gets "approved_by_customer".
     */
    public void showMessageDialog() {
        messageDialog = AppUtils.createDialog(context, R.layout.dialog_textview);
        okTextView = (TextView) messageDialog.findViewById(R.id.tvOk);
        okTextView.setVisibility(View.GONE);
        messageDialog.show();
    }

    /**
     * The bidder id is the stored user id. The customer, job and bid ids come from the earlier
     * detail response, so this request relies on that load having set them.
     */
    private void submitIamOnit() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("bidderID", AppUtils.getString(context, "userID"));
        jsonObject.addProperty("customerID", customerID);
        jsonObject.addProperty("jobID", jobId);
        jsonObject.addProperty("bidID", bidId);
        jsonObject.addProperty("lang", AppUtils.getString(context, "selected_language"));
        jsonObject.addProperty("session_id", AppUtils.getString(context, "session_id"));

        DebugLog.logDebug("i am onit request", "" + jsonObject.toString());

        AppUtils.showProgressDialog(this);

        Call<ApiResponse> call = APIExecutor.getApiService().calledIamOnitApi(jsonObject);
        DebugLog.logDebug("url", "" + call.request().url());
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

                AppUtils.hideProgressDialog(AwardedJobDetailActivity.this);

                DebugLog.logDebug("i am onit response", "" + new Gson().toJson(response.body()));

                if (response.body() != null) {
                    // Success only shows the waiting dialog and leaves status at "3". Status moves
                    // to "0" only when the receiver gets the approval broadcast.
                    if (response.body().getResponseCode().equalsIgnoreCase("200")) {

                        showMessageDialog();

                    } else if (response.body().getResponseCode().equalsIgnoreCase("400")) {
                        if (response.body().getResponseMessage().equalsIgnoreCase(getString(R.string.you_are_log_out))) {
                            finish();
                            ActivityLauncher.openActivity(context, LoginActivity.class);
                            AppUtils.showToast(context, response.body().getResponseMessage());
                        } else {
                            AppUtils.showToast(AwardedJobDetailActivity.this, response.body().getResponseMessage());
                        }
                    } else {
                        AppUtils.showToast(AwardedJobDetailActivity.this, response.body().getResponseMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                AppUtils.hideProgressDialog(AwardedJobDetailActivity.this);
                AppUtils.showToast(context, getResources().getString(R.string.check_internet));
            }
        });
    }

    /**
     * Runs only while the receiver is registered, between onResume and onPause. The action comes
     * from the "message" extra, and a null message is ignored.
     */
    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message");

            // Fades from fully visible to invisible over 500 ms, then reverses. With infinite
            // repeats, one blink cycle takes 1 s until clearAnimation is called.
            blinkAnimation = new AlphaAnimation(1, 0);
            blinkAnimation.setDuration(500); // duration - half a second
            blinkAnimation.setRepeatCount(Animation.INFINITE); // Repeat animation infinitely
            blinkAnimation.setRepeatMode(Animation.REVERSE);
            blinkAnimation.setInterpolator(new LinearInterpolator()); // do not alter animation rate

            if (message != null) {
                // On "new_job" the jobs icon blinks and its badge shows the stored count, even
                // when that count is zero.
                if (message.equalsIgnoreCase("new_job")) {
                    binding.includedToolbar.jobsImage.startAnimation(blinkAnimation);
                    binding.includedToolbar.newJobCountText.setVisibility(View.VISIBLE);
                    binding.includedToolbar.newJobCountText.setText("" + AppUtils.getInt(context, "newjob_count"));
                } else if (message.equalsIgnoreCase("approved_by_customer")) {
                    status = "0";
                    if (messageDialog != null) {
                        messageDialog.dismiss();
                    }
                } else {
                    // Any other message blinks the notification icon and updates its badge, but
                    // only when the stored count is positive.
                    if (AppUtils.getInt(context, "notification_count") > 0) {
                        binding.includedToolbar.notificationCountText.setVisibility(View.VISIBLE);
                        binding.includedToolbar.notificationCountText.setText("" + AppUtils.getInt(context, "notification_count"));
                        binding.includedToolbar.notificationImage.startAnimation(blinkAnimation);
                    }
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Only broadcasts with the action "unique_name" reach the receiver. The registration made
        // here is undone in onPause, so each resume/pause pair registers once and unregisters
        // once.
        context.registerReceiver(notificationReceiver, new IntentFilter("unique_name"));
        // Counts may have dropped to zero on other screens, so the badges are hidden again each
        // time the screen returns.
        if (AppUtils.getInt(context, "newjob_count") == 0) {
            binding.includedToolbar.newJobCountText.setVisibility(View.GONE);
        }

        if (AppUtils.getInt(context, "notification_count") == 0) {
            binding.includedToolbar.notificationCountText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here matches the registration in onResume, so no broadcast updates views
        // while the activity is paused.
        context.unregisterReceiver(notificationReceiver);
    }
}
