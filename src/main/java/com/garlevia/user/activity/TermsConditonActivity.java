/*
 * Fetches the terms page from the static content endpoint and renders its HTML in one text view,
 * with the toolbar cut down to a back arrow and title. Agreement is recorded in stored preferences
 * rather than passed through the activity result, and back leaves without recording anything.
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
import unnamed.TermsConditionActivityBinding;

/**
 * Shows the terms page fetched from the static content API, as styled text. Agreeing stores the
 * "checked" flag that the sign-up screen reads back when it resumes, and closes this screen.
 */
public class TermsConditonActivity extends AppCompatActivity implements View.OnClickListener {

    private Context context;
    private TermsConditionActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_terms_conditon);
        context = this;

        setupToolbar();
        setupClickListeners();
        // Without a network only a toast is shown and no request is made.
        if (AppUtils.isNetworkAvailable(context))
            loadTermsConditions();
        else
            AppUtils.showToast(context, getResources().getString(R.string.check_internet));
    }

    private void loadTermsConditions() {
        JsonObject jsonObject = new JsonObject();
        // pageType picks which static page the endpoint returns.
        jsonObject.addProperty("pageType", "termsConditions");
        jsonObject.addProperty("userID", AppUtils.getString(context, "userID"));
        jsonObject.addProperty("lang", AppUtils.getString(context, "selected_language"));

        DebugLog.logDebug("static request", "" + jsonObject.toString());

        AppUtils.showProgressDialog(this);

        Call<ApiResponse> call = APIExecutor.getApiService().calledStaticContentApi(jsonObject);
        DebugLog.logDebug("url", "" + call.request().url());
        call.enqueue(new retrofit2.Callback<ApiResponse>() {

            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                AppUtils.hideProgressDialog(TermsConditonActivity.this);
                DebugLog.logDebug("static response", "" + new Gson().toJson(response.body()));
                if (response.body() != null) {
                    // Only code 200 fills the text; any other code shows the server message as an
                    // alert.
                    if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                        // The layout's one text view holds the page; empty content leaves it blank.
                        if (!TextUtils.isEmpty(response.body().getContentDetails())) {
                            // The content is HTML markup, rendered as styled spans by
                            // Html.fromHtml.
                            binding.tvPrivacyPolicy.setText(Html.fromHtml(response.body().getContentDetails()));
                        }
                    } else
                        AppUtils.showAlert(TermsConditonActivity.this, response.body().getResponseMessage());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // On network failure the dialog is hidden and nothing is shown to the user.
                AppUtils.hideProgressDialog(TermsConditonActivity.this);
            }
        });
    }

    private void setupClickListeners() {
        // The back arrow and agree button share onClick, which branches by view id.
        binding.toolbar.backImage.setOnClickListener(this);
        binding.btnAgree.setOnClickListener(this);
    }

    private void setupToolbar() {
        // The shared toolbar's new-job, notification and edit parts are hidden, leaving the back
        // arrow and title.
        binding.toolbar.newJobLayout.setVisibility(View.GONE);
        binding.toolbar.notificationLayout.setVisibility(View.GONE);
        binding.toolbar.editLayout.setVisibility(View.GONE);
        binding.toolbar.headerText.setText(R.string.terms_condition);

        // Right-to-left layout: the back arrow is rotated to point the other way.
        if (AppUtils.getString(context, "selected_language").equalsIgnoreCase("ar"))
            binding.toolbar.backImage.setRotation(180);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back closes without saving the flag, so the sign-up checkbox keeps its state.
                finish();
                break;
            case R.id.btnAgree:
                // SignUpActivity starts this screen without asking for a result and ticks its
                // checkbox from this flag in onPostResume.
                AppUtils.saveBoolean(context, "checked", true);
                // The result is still set for any caller that does ask for one.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
