/*
 * Lets a signed-in user change their password, and keeps the shared toolbar's job and notification
 * badges current while the screen is shown. onCreate binds the layout, then initViews reads the
 * stored counts and language from AppUtils, and setListeners wires the submit button, the toolbar
 * icons and the three password fields. Submitting runs validateInputs and then, if the network is
 * up, callChangePasswordApi posts the request with Retrofit and reacts to the response code.
 * Between onResume and onPause a broadcast receiver updates the badges and makes icons blink when
 * a message arrives.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import com.garlevia.user.R;
import com.garlevia.user.webservices.APIExecutor;
import com.garlevia.user.webservices.ApiResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ActivityChangePasswordBinding;
import unnamed.ActivityLauncher;
import unnamed.AppUtils;
import unnamed.DebugLog;
import unnamed.NotificationUtils;

/**
 * Serves as its own text watcher for all three password fields and as its own click listener for
 * the submit button and the toolbar icons.
 */
public class ChangePasswordActivity extends AppCompatActivity implements TextWatcher, View.OnClickListener {
    private ActivityChangePasswordBinding binding;
    private Context context;
    /**
     * Assigned only inside the receiver, so it stays null until the first broadcast arrives; the
     * null checks in initViews and onClick depend on that.
     */
    private Animation blinkAnimation;
    /**
     * Listens for the "unique_name" action registered in onResume, and the "message" extra selects
     * the reaction. "new_job" blinks the jobs icon and shows the stored new-job count, and
     * "approved_by_customer" does nothing. Any other message shows and blinks the notification
     * count when it is above zero, or clears system notifications when it is zero. A null message
     * is ignored.
     */
    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String message = intent.getStringExtra("message");
            // Each broadcast builds a fresh animation that fades the icon from opaque to
            // transparent over 1000 ms. With REVERSE and INFINITE it fades back and keeps blinking
            // until onClick calls clearAnimation.
            blinkAnimation = new AlphaAnimation(1.0f, 0.0f);
            blinkAnimation.setDuration(1000);
            blinkAnimation.setRepeatCount(Animation.INFINITE);
            blinkAnimation.setRepeatMode(Animation.REVERSE);
            blinkAnimation.setInterpolator(new LinearInterpolator());

            if (message != null) {
                if (message.equalsIgnoreCase("new_job")) {
                    binding.includedToolbar.jobsImage.startAnimation(blinkAnimation);
                    binding.includedToolbar.newJobCountText.setVisibility(View.VISIBLE);
                    // Concatenating with "" turns the int into text; passing the int straight to
                    // setText would make it read as a string resource id.
                    binding.includedToolbar.newJobCountText.setText("" + AppUtils.getInt(context, "newjob_count"));
                } else if (!message.equalsIgnoreCase("approved_by_customer")) {
                    if (AppUtils.getInt(context, "notification_count") > 0) {
                        binding.includedToolbar.notificationCountText.setVisibility(View.VISIBLE);
                        binding.includedToolbar.notificationCountText.setText("" + AppUtils.getInt(context, "notification_count"));
                        binding.includedToolbar.notificationImage.startAnimation(blinkAnimation);
                    } else {
                        NotificationUtils.clearNotifications(getApplicationContext());
                    }
                }

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must be set before initViews and setListeners, which reach every view through
        // it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_change_password);
        binding.includedToolbar.jobsImage.setVisibility(View.GONE);
        context = this;
        initViews();
        setListeners();
    }

    private void initViews() {
        // For Arabic the back arrow is turned 180 degrees so it points the right-to-left way.
        if (AppUtils.getString(context, "selected_language").equalsIgnoreCase("ar")) {
            binding.includedToolbar.backImage.setRotation(180);
            AppUtils.saveString(context, "selected_language", "ar");
        }
        binding.includedToolbar.headerText.setText(R.string.change_password);
        binding.includedToolbar.jobsImage.setVisibility(View.GONE);
        binding.includedToolbar.notificationImage.setVisibility(View.VISIBLE);
        // The badge is shown only for a positive stored count; otherwise it keeps its layout
        // default, and onResume hides it when the count is zero.
        if (AppUtils.getInt(context, "notification_count") != 0 && AppUtils.getInt(context, "notification_count") > 0) {
            binding.includedToolbar.notificationCountText.setVisibility(View.VISIBLE);
            binding.includedToolbar.notificationCountText.setText("" + AppUtils.getInt(context, "notification_count"));
        }

        if (AppUtils.getInt(context, "newjob_count") != 0 && AppUtils.getInt(context, "newjob_count") > 0) {
            binding.includedToolbar.newJobCountText.setVisibility(View.VISIBLE);
            binding.includedToolbar.newJobCountText.setText("" + AppUtils.getInt(context, "newjob_count"));
        }

        if (AppUtils.getBoolean(context, "is_new_job") && blinkAnimation != null)
            binding.includedToolbar.jobsImage.startAnimation(blinkAnimation);

        if (AppUtils.getBoolean(context, "is_new_notification") && blinkAnimation != null)
            binding.includedToolbar.notificationImage.startAnimation(blinkAnimation);

    }

    private void setListeners() {

        // All four click targets route to onClick, which tells them apart by view id.
        binding.btnSubmit.setOnClickListener(this);
        binding.includedToolbar.backImage.setOnClickListener(this);
        binding.includedToolbar.notificationImage.setOnClickListener(this);
        binding.includedToolbar.jobsImage.setOnClickListener(this);

        // Typing in any of the three fields hides every error label through onTextChanged.
        binding.etCurrentPassword.addTextChangedListener(this);
        binding.etConfirmPassword.addTextChangedListener(this);
        binding.etNewPassword.addTextChangedListener(this);


    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                // The request is sent only after every field passes validation, and the keyboard
                // is hidden before the network check.
                if (validateInputs()) {
                    AppUtils.hideKeyboard((Activity) context);
                    if (AppUtils.isNetworkAvailable(context)) {
                        callChangePasswordApi();
                    } else {
                        AppUtils.showToast(context, getResources().getString(R.string.check_internet));
                    }
                }
                break;
            case R.id.iv_back:
                AppUtils.hideKeyboard((Activity) context);
                finish();
                break;
            case R.id.iv_jobs:
                // Stops the blink before opening the jobs list; the check skips clearAnimation
                // when no broadcast has created an animation yet.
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
        }
    }

    private void callChangePasswordApi() {

        // The user id, session id and language come from AppUtils storage. "password" carries the
        // current password, and "new_password" takes the confirm field, which validateInputs has
        // already required to equal the new field after trimming.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userID", AppUtils.getString(context, "userID"));
        jsonObject.addProperty("password", binding.etCurrentPassword.getText().toString());
        jsonObject.addProperty("new_password", binding.etConfirmPassword.getText().toString());
        jsonObject.addProperty("lang", AppUtils.getString(context, "selected_language"));
        jsonObject.addProperty("session_id", AppUtils.getString(context, "session_id"));


        DebugLog.logDebug("Changepassword request", "" + jsonObject.toString());


        // onResponse and onFailure both hide the dialog, so every path through the callback
        // removes it.
        AppUtils.showProgressDialog(this);
        Call<ApiResponse> call = APIExecutor.getApiService().calledChangepasswordApi(jsonObject);
        DebugLog.logDebug("url", "" + call.request().url());

        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                AppUtils.hideProgressDialog(ChangePasswordActivity.this);
                DebugLog.logDebug("Changepassword response", "" + new Gson().toJson(response.body()));
                if (response.body() != null) {
                    // Codes are compared as strings. "200" closes the screen and toasts the server
                    // message. "400" with a message equal to the you_are_log_out string closes the
                    // screen, opens LoginActivity and shows the message. Any other code shows the
                    // message in an alert and keeps the screen open. A null body only hides the
                    // dialog.
                    if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                        finish();
                        Toast.makeText(context, response.body().getResponseMessage(), Toast.LENGTH_SHORT).show();
                    } else if (response.body().getResponseCode().equalsIgnoreCase("400") && response.body().getResponseMessage().equalsIgnoreCase(getString(R.string.you_are_log_out))){
                        finish();
                        ActivityLauncher.openActivity(context, LoginActivity.class);
                        AppUtils.showAlert(ChangePasswordActivity.this, response.body().getResponseMessage());
                    } else {
                        AppUtils.showAlert(ChangePasswordActivity.this, response.body().getResponseMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // Any transport failure is reported as a connectivity problem.
                AppUtils.hideProgressDialog(ChangePasswordActivity.this);
                AppUtils.showToast(context, getResources().getString(R.string.check_internet));
            }
        });


    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, focusing that field and
     * showing one error label; it returns true only when every check passes. Values are trimmed
     * first, so "  abc12 " counts as five characters and fails the minimum of 6. Current and new
     * must be non-empty, at least 6 characters and different from each other. Confirm must be
     * non-empty, at least 6 characters and equal to new. For example, current "secret1" with new
     * "secret1" fails the same-password check.
     */
    private boolean validateInputs() {
        boolean valid = false;
        if (binding.etCurrentPassword.getText().toString().trim().isEmpty()) {
            binding.etCurrentPassword.requestFocus();
            binding.tvErrorCurrentPassword.setText(R.string.please_enter_current_password);
            binding.tvErrorCurrentPassword.setVisibility(View.VISIBLE);
        } else if (binding.etCurrentPassword.getText().toString().trim().length() < 6) {
            binding.etCurrentPassword.requestFocus();
            binding.tvErrorCurrentPassword.setVisibility(View.VISIBLE);
            binding.tvErrorCurrentPassword.setText(R.string.please_enter_valid_password);
        } else if (binding.etNewPassword.getText().toString().trim().isEmpty()) {
            binding.etNewPassword.requestFocus();
            binding.tvErrorNewPassword.setText(R.string.please_enter_new_password);
            binding.tvErrorNewPassword.setVisibility(View.VISIBLE);
        } else if (binding.etNewPassword.getText().toString().trim().length() < 6) {
            binding.etNewPassword.requestFocus();
            binding.tvErrorNewPassword.setVisibility(View.VISIBLE);
            binding.tvErrorNewPassword.setText(R.string.please_enter_valid_password);
        }
        else if (binding.etCurrentPassword.getText().toString().trim().equals(binding.etNewPassword.getText().toString().trim())) {
            binding.etNewPassword.requestFocus();
            binding.tvErrorNewPassword.setText(R.string.current_password_old_password_not_same);
            binding.tvErrorNewPassword.setVisibility(View.VISIBLE);
        }

        else if (binding.etConfirmPassword.getText().toString().trim().isEmpty()) {
            binding.etConfirmPassword.requestFocus();
            binding.tvErrorConfirmPassword.setText(R.string.please_enter_confirm_password);
            binding.tvErrorConfirmPassword.setVisibility(View.VISIBLE);
        } else if (binding.etConfirmPassword.getText().toString().trim().length() < 6) {
            binding.etConfirmPassword.requestFocus();
            binding.tvErrorConfirmPassword.setText(R.string.new_and_cnf_pass_must_b_same);
            binding.tvErrorConfirmPassword.setVisibility(View.VISIBLE);
        } else if (!binding.etConfirmPassword.getText().toString().trim().equals(binding.etNewPassword.getText().toString().trim())) {
            binding.tvErrorConfirmPassword.setText(R.string.new_and_cnf_pass_must_b_same);
            binding.tvErrorConfirmPassword.setVisibility(View.VISIBLE);
            binding.tvErrorConfirmPassword.requestFocus();
        } else {
            valid = true;

        }

        return valid;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Any non-empty text in any watched field hides all three labels; INVISIBLE keeps their
        // space, so the form does not shift.
        if (charSequence.length() > 0) {
            binding.tvErrorCurrentPassword.setVisibility(View.INVISIBLE);
            binding.tvErrorConfirmPassword.setVisibility(View.INVISIBLE);
            binding.tvErrorNewPassword.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }


    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered here and released in onPause, so badges update only while
        // this screen is in the foreground.
        context.registerReceiver(notificationReceiver, new IntentFilter("unique_name"));
        // Counts may have dropped to zero while another screen was open, so badges for zero counts
        // are hidden on every return.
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
        // registered in onResume, so always released here
        context.unregisterReceiver(notificationReceiver);
    }
}
