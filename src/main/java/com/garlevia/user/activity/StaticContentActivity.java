/*
 * Shows one page of text fetched from the server, either the terms or the about-us text. onCreate
 * reads the "static" extra into pageKey. setupViews maps that key to the toolbar title, and
 * fetchStaticContent maps it to the requested pageType. The fetch runs only when a network is
 * available. A "200" reply's HTML content is rendered into tvAboutUs; any other code has its
 * message toasted.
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

import unnamed.ActivityAboutUsBinding;
import unnamed.AppUtils;
import unnamed.DebugLog;

/**
 * Shows one page of text fetched from the server, about us or the terms, with its title chosen by
 * the "static" intent extra.
 */
public class StaticContentActivity extends AppCompatActivity implements View.OnClickListener {
    private ActivityAboutUsBinding binding;
    private Context context;
    /**
     * Stays "" unless the "static" extra is present and non-empty, so later comparisons never run
     * on null.
     */
    private String pageKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_about_us);
        context = this;

        // Receive data from Previous activity by Intent
        if (getIntent() != null && getIntent().getStringExtra("static") != null && !getIntent().getStringExtra("static").equalsIgnoreCase(""))
            pageKey = getIntent().getStringExtra("static");

        // Runs after pageKey is read, since the title depends on it.
        setupViews();
        bindClickListeners();

        // When offline, only a toast is shown; no request is made and the text view keeps its
        // layout content.
        if (AppUtils.isNetworkAvailable(context)) {
            // call api to fetch content from server
            fetchStaticContent();

        } else {
            AppUtils.showToast(context, getResources().getString(R.string.check_internet));
        }

    }

    //Api Called to get static content
    private void fetchStaticContent() {
        JsonObject jsonObject = new JsonObject();
        // Only "terms_and_conditions" asks for "termsConditions". Any other key, including
        // "about_us" and "", asks for "aboutUs".
        jsonObject.addProperty("pageType", pageKey.equalsIgnoreCase("terms_and_conditions") ? "termsConditions" : "aboutUs");
        jsonObject.addProperty("userID", AppUtils.getString(context, "userID"));
        // Sends the code stored by the language screen, "en" or "ar", as lang.
        jsonObject.addProperty("lang", AppUtils.getString(context, "selected_language"));

        DebugLog.logDebug("static request", "" + jsonObject.toString());
        AppUtils.showProgressDialog(this);
        Call<ApiResponse> call = APIExecutor.getApiService().calledStaticContentApi(jsonObject);
        DebugLog.logDebug("url", "" + call.request().url());
        call.enqueue(new retrofit2.Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                AppUtils.hideProgressDialog(StaticContentActivity.this);
                DebugLog.logDebug("static response", "" + new Gson().toJson(response.body()));
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                        // Null or empty content leaves the text unchanged. Html.fromHtml turns the
                        // markup into styled text for the TextView.
                        if (!TextUtils.isEmpty(response.body().getContentDetails())) {
                            binding.tvAboutUs.setText(Html.fromHtml(response.body().getContentDetails()));
                        }
                    } else {
                        AppUtils.showToast(StaticContentActivity.this, response.body().getResponseMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // A failure hides the dialog and says to check the connection; the text is unchanged.
                AppUtils.hideProgressDialog(StaticContentActivity.this);
                AppUtils.showToast(context, getResources().getString(R.string.check_internet));
            }
        });
    }


    /**
     * method to bind click listeners
     */
    private void bindClickListeners() {
        binding.includedToolbar.backImage.setOnClickListener(this);
    }


    private void setupViews() {
        binding.includedToolbar.newJobLayout.setVisibility(View.GONE);
        binding.includedToolbar.notificationLayout.setVisibility(View.GONE);
        binding.includedToolbar.editLayout.setVisibility(View.GONE);
        // The title is chosen separately from the request. For example, an empty pageKey shows the
        // Legal title while the request asks for "aboutUs".
        if (pageKey != null && pageKey.equalsIgnoreCase("about_us"))
            binding.includedToolbar.headerText.setText(R.string.about_us);
        else if (pageKey != null && pageKey.equalsIgnoreCase("terms_and_conditions"))
            binding.includedToolbar.headerText.setText(R.string.terms_condition);
        else
            binding.includedToolbar.headerText.setText(R.string.Legal);

        // In Arabic the back arrow is turned 180 degrees to point the right-to-left way.
        if (AppUtils.getString(context, "selected_language").equalsIgnoreCase("ar"))
            binding.includedToolbar.backImage.setRotation(180);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Back closes the page; nothing is kept between visits.
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}
}
