/*
 * Fetches the privacy policy as HTML from the static-content API and shows it as styled text under
 * a toolbar with a back arrow. onCreate binds the layout, sets up the toolbar and click listener,
 * and starts the request only when a network is available; otherwise it shows a toast. Only the
 * back arrow's click is handled, and it closes the screen.
 */
package com.garlevia.user.activity;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.garlevia.user.R;
import com.garlevia.user.webservices.APIExecutor;
import com.garlevia.user.webservices.ApiResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.AppUtils;
import unnamed.DebugLog;
import unnamed.PrivacyPolicyBinding;

public class PrivacyPolicyActivity extends AppCompatActivity implements View.OnClickListener {

    private Context context;
    private PrivacyPolicyBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_privacy_policy);

        context = this;

        setupToolbar();
        setupClickListeners();
        if(AppUtils.isNetworkAvailable(context))
            loadPrivacyPolicy();
        else
            AppUtils.showToast(context ,getResources().getString(R.string.check_internet));
    }

    /**
     * Asks the static-content API for pageType "privacyPolicy" in the stored language. The
     * progress dialog is shown before enqueueing and hidden in both callbacks.
     */
    private void loadPrivacyPolicy() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("pageType", "privacyPolicy");
        jsonObject.addProperty("userID", AppUtils.getString(context, "userID"));
        jsonObject.addProperty("lang", AppUtils.getString(context, "selected_language"));

        DebugLog.logDebug("Login request", "" + jsonObject.toString());

        AppUtils.showProgressDialog(this);

        Call<ApiResponse> call = APIExecutor.getApiService().calledStaticContentApi(jsonObject);
        DebugLog.logDebug("url", "" + call.request().url());
        call.enqueue(new retrofit2.Callback<ApiResponse>() {

            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                AppUtils.hideProgressDialog(PrivacyPolicyActivity.this);
                DebugLog.logDebug("Login response", "" + new Gson().toJson(response.body()));
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                        // An empty or null body text leaves the view unchanged. Any code other
                        // than 200 shows the server's message in an alert.
                        if (!TextUtils.isEmpty(response.body().getContentDetails())) {
                            binding.tvPrivacyPolicy.setText(Html.fromHtml(response.body().getContentDetails()));
                        }
                    } else
                        AppUtils.showAlert(PrivacyPolicyActivity.this, response.body().getResponseMessage());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // On network failure the dialog is hidden and the user is told to check the connection.
                AppUtils.hideProgressDialog(PrivacyPolicyActivity.this);
                AppUtils.showToast(context, getResources().getString(R.string.check_internet));
            }
        });
    }

    private void setupClickListeners() {
        binding.toolbar.backImage.setOnClickListener(this);
    }

    private void setupToolbar() {

        if (AppUtils.getString(context, "selected_language").equalsIgnoreCase("ar")) {
            binding.toolbar.backImage.setRotation(180);
            AppUtils.saveString(context, "selected_language", "ar");
        }

        binding.toolbar.editButton.setVisibility(View.GONE);
        binding.toolbar.headerText.setText(R.string.privacy_policy);
        // setRotation sets an absolute angle, so this second call leaves the arrow at 180 degrees,
        // the same as the first.
        if (AppUtils.getString(context, "selected_language").equalsIgnoreCase("ar")) {
            binding.toolbar.backImage.setRotation(180);

        }
    }


    @Override
    public void onClick(View v) {
        // Closes the screen only when the clicked view's id is R.id.iv_back. Any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
        }
    }
}
