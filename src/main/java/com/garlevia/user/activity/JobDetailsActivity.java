/*
 * Shows the details of one job, whose id comes from the launching intent. onCreate reads the id
 * and, if the network is up, posts a JSON request; the asynchronous response fills the labels. The
 * toolbar shows job and notification badges from stored counts. A broadcast receiver, registered
 * in onResume and unregistered in onPause, updates those badges and starts a blinking animation.
 * That animation object is shared: the receiver creates it, and setupViews and onClick use it.
 */
package com.garlevia.user.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.garlevia.user.R;
import com.garlevia.user.webservices.APIExecutor;
import com.garlevia.user.webservices.ApiResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ActivityJobDetailsBinding;
import unnamed.ActivityLauncher;
import unnamed.AppUtils;
import unnamed.DebugLog;

/**
 * this activity shows details of a particular job.
 */

public class JobDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the activity itself. It is used for preference lookups, dialogs and toasts, and
     * onClick casts it back to Activity.
     */
    private Context context;
    /**
     * Stays null when the intent has no "jobID" extra or an empty one. The request is still sent,
     * and Gson writes the null as a JSON null.
     */
    private String jobId;

    private ActivityJobDetailsBinding binding;
    /**
     * Null until the first broadcast arrives, because only the receiver creates it. The null
     * checks in setupViews and onClick depend on that.
     */
    private  Animation blinkAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setupViews and setClickListeners, because both reach into
        // binding.toolbar.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_job_details);
        context = this;
        setupViews();
        setClickListeners();
        // A missing or empty id leaves the id label at its layout text.
        if (getIntent() != null && getIntent().getStringExtra("jobID") != null && !getIntent().getStringExtra("jobID").equalsIgnoreCase("")) {
            jobId = getIntent().getStringExtra("jobID");
            binding.tvJobIdValue.setText(jobId);
        }
        // Without a network the request is never sent, so every detail label keeps its layout
        // value.
        if (AppUtils.isNetworkAvailable(context)) {
            requestJobDetails();
        } else {
            AppUtils.showAlert(context, getResources().getString(R.string.check_internet));
        }
    }

    /**
     * this method hits api to request job details.
     */
    private void requestJobDetails() {
        // The body combines the job id and a fixed detailType of "bidder" with the session, user
        // and language values stored through AppUtils.
        JsonObject object = new JsonObject();
        object.addProperty("jobID", jobId);
        object.addProperty("detailType", "bidder");
        object.addProperty("session_id", AppUtils.getString(context, "session_id"));
        object.addProperty("userID", AppUtils.getString(context, "userID"));
        object.addProperty("selected_language", AppUtils.getString(context, "selected_language"));
        // the request carries the session id, so only the job id is logged
        DebugLog.logDebug("jobDetail request", "jobID: " + jobId);
        // The dialog opens before enqueue, and both onResponse and onFailure hide it, so it closes
        // whichever way the call ends.
        AppUtils.showProgressDialog(this);
        Call<ApiResponse> responseCall = APIExecutor.getApiService().calledJobDetailApi(object);
        // The request URL is available before enqueue, so it can be logged ahead of the network
        // call.
        DebugLog.logDebug("url", "" + responseCall.request().url());
        // The call runs in the background. Retrofit on Android delivers these callbacks on the
        // main thread, which lets them touch the binding directly.
        responseCall.enqueue(new retrofit2.Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                AppUtils.hideProgressDialog(JobDetailsActivity.this);
                DebugLog.logDebug("jobDetail response", "" + new Gson().toJson(response.body()));
                // For a non-2xx HTTP status Retrofit returns a null body, so nothing changes and
                // no message is shown.
                if (response.body() != null) {
                    // The response code is a string, compared case-insensitively, and "200" means
                    // success.
                    if(response.body().getResponseCode().equalsIgnoreCase("200")) {
                        // Each label is overwritten only when its value is non-empty, so a missing
                        // field keeps the text the layout gives it.
                        if (!TextUtils.isEmpty(response.body().getCustomerPhone()))
                            binding.tvPhoneNumber.setText(response.body().getCustomerPhone());
                        if (!TextUtils.isEmpty(response.body().getLocation()))
                            binding.tvAddressValue.setText(response.body().getLocation());
                        if (!TextUtils.isEmpty(response.body().getDateToBeDone()))
                            binding.tvDateValue.setText(response.body().getDateToBeDone());
                        if (!TextUtils.isEmpty(response.body().getTime()))
                            binding.tvTimeValue.setText(response.body().getTime());
                        if (!TextUtils.isEmpty(response.body().getTitle()))
                            binding.tvIssueValue.setText(response.body().getTitle());
                        if (!TextUtils.isEmpty(response.body().getCategory()))
                            binding.tvServiceValue.setText(response.body().getCategory());
                        if (!TextUtils.isEmpty(response.body().getPaid())){
                            // The currency position depends on the language. For example, a paid
                            // value of "50" shows as "50" followed by the currency string under
                            // "ar", and as the currency string followed by "50" otherwise.
                            if(AppUtils.getString(context,"selected_language").equalsIgnoreCase("ar")) {
                                binding.tvAmountPaid.setText(response.body().getPaid()+getResources().getString(R.string.currency));
                            }
                            else
                                binding.tvAmountPaid.setText(context.getResources().getString(R.string.currency)+response.body().getPaid());
                        }
                    }else if(response.body().getResponseCode().equalsIgnoreCase("400")
                            && response.body().getResponseMessage().equalsIgnoreCase(getString(R.string.you_are_log_out))) {
                        // A "400" is treated as a logout only when its message equals the
                        // localized you_are_log_out string. In that case this screen closes, the
                        // login screen opens and the server message is toasted.
                        finish();
                        ActivityLauncher.openActivity(context, LoginActivity.class);
                        AppUtils.showToast(context, response.body().getResponseMessage());
                    }else {
                        // Any other code only shows the server message, and the labels stay as
                        // they were.
                        AppUtils.showToast(JobDetailsActivity.this, response.body().getResponseMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // A transport failure dismisses the progress dialog and asks the user to check the
                // connection; the fields keep their layout values.
                AppUtils.hideProgressDialog(JobDetailsActivity.this);
                AppUtils.showToast(context, getResources().getString(R.string.check_internet));
            }
        });
    }

    /**
     * All three toolbar images route to onClick, which tells them apart by view id.
     */
    private void setClickListeners() {
        binding.toolbar.backImage.setOnClickListener(this);
        binding.toolbar.jobsImage.setOnClickListener(this);
        binding.toolbar.notificationImage.setOnClickListener(this);
    }

    private void setupViews() {
        // For Arabic the back arrow is turned 180 degrees so that it points the other way.
        if (AppUtils.getString(context, "selected_language").equalsIgnoreCase("ar")) {
            binding.toolbar.backImage.setRotation(180);
            AppUtils.saveString(context, "selected_language", "ar");
        }
        binding.toolbar.headerText.setText(R.string.job_detail);
        binding.toolbar.jobsImage.setVisibility(View.VISIBLE);
        binding.toolbar.notificationImage.setVisibility(View.VISIBLE);

        if (AppUtils.getString(context, "selected_language").equalsIgnoreCase("ar")){
            binding.toolbar.backImage.setRotation(180);
        }
        // A badge appears only for a positive stored count. A zero count is hidden again in
        // onResume.
        if (AppUtils.getInt(context, "notification_count") != 0 && AppUtils.getInt(context, "notification_count") > 0) {
            binding.toolbar.notificationCountText.setVisibility(View.VISIBLE);
            binding.toolbar.notificationCountText.setText(AppUtils.getInt(context, "notification_count") + "");
        }
        if (AppUtils.getInt(context, "newjob_count") != 0 && AppUtils.getInt(context, "newjob_count") > 0) {
            binding.toolbar.newJobCountText.setVisibility(View.VISIBLE);
            binding.toolbar.newJobCountText.setText(AppUtils.getInt(context, "newjob_count") + "");
        }

        // The stored flags choose which icon blinks. The blink starts only if the receiver has
        // already created an animation.
        if(AppUtils.getBoolean(context,"is_new_job")) {
            if (blinkAnimation != null) {
                binding.toolbar.jobsImage.startAnimation(blinkAnimation);
            }
        }
        if(AppUtils.getBoolean(context,"is_new_notification")) {
            if (blinkAnimation != null) {
                binding.toolbar.notificationImage.startAnimation(blinkAnimation);
            }
        }
    }

    /**
     * Listens for the "unique_name" action while the screen is resumed. Each broadcast replaces
     * blinkAnimation with a new one.
     */
    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message");
            // Alpha goes from 1 to 0 over 1000 ms, then reverses, and repeats forever. The icon
            // therefore fades out and back in every 2 seconds.
            blinkAnimation = new AlphaAnimation(1, 0);
            blinkAnimation.setDuration(1000);
            blinkAnimation.setRepeatCount(Animation.INFINITE); // Repeat animation infinitely
            blinkAnimation.setRepeatMode(Animation.REVERSE);
            blinkAnimation.setInterpolator(new LinearInterpolator());
           // A null message only creates the animation. "new_job" blinks the jobs icon and shows
           // its stored count without checking whether it is positive. "approved_by_customer"
           // changes nothing. Any other message blinks the notification icon only when its stored
           // count is above zero.
           if (message != null) {
               if (message.equalsIgnoreCase("new_job")) {
                   binding.toolbar.jobsImage.startAnimation(blinkAnimation);
                   binding.toolbar.newJobCountText.setVisibility(View.VISIBLE);
                   // Here context is the receiver's parameter, which shadows the activity's field.
                   binding.toolbar.newJobCountText.setText(AppUtils.getInt(context, "newjob_count")+"");
               }else if(!message.equalsIgnoreCase("approved_by_customer")){
                   if (AppUtils.getInt(context, "notification_count") > 0) {
                       binding.toolbar.notificationCountText.setVisibility(View.VISIBLE);
                       binding.toolbar.notificationCountText.setText(AppUtils.getInt(context, "notification_count")+"");
                       binding.toolbar.notificationImage.startAnimation(blinkAnimation);
                   }
               }
           }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The keyboard is hidden before finish so that it does not stay open over the
                // previous screen.
                AppUtils.hideKeyboard((Activity) context);
                finish();
                break;
            case R.id.iv_jobs:
                // Blinking stops before the jobs list opens. The check only skips clearAnimation
                // when no animation was ever created.
                if (blinkAnimation != null) {
                    binding.toolbar.jobsImage.clearAnimation();
                }
                Intent intent_job = new Intent(context, NewJobActivity.class);
                startActivity(intent_job);
                break;
            case R.id.iv_notification:
                if (blinkAnimation != null) {
                    binding.toolbar.notificationImage.clearAnimation();
                }
                Intent intent = new Intent(context, NotificationActivity.class);
                startActivity(intent);
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause ties broadcast handling to the time the
        // screen is in the foreground.
        context.registerReceiver(notificationReceiver, new IntentFilter("unique_name"));
        // On each resume a badge whose stored count has dropped to zero is hidden, for example
        // after its list was opened.
        if (AppUtils.getInt(context, "newjob_count") == 0) {
            binding.toolbar.newJobCountText.setVisibility(View.GONE);
        }
        if (AppUtils.getInt(context, "notification_count") == 0) {
            binding.toolbar.notificationCountText.setVisibility(View.GONE);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        context.unregisterReceiver(notificationReceiver);
    }

}
