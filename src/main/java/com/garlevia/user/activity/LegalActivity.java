/*
 * Fetches the legal page text for the stored user and language, then shows it rendered from HTML
 * under a toolbar that has only a back button. onCreate sets up the toolbar and, if the network is
 * up, posts the request. The asynchronous callback hides the progress dialog and either fills the
 * text or toasts the server message.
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

import unnamed.ActivityLegalBinding;
import unnamed.AppUtils;
import unnamed.DebugLog;

public class LegalActivity extends AppCompatActivity implements View.OnClickListener {

    private Context context;
    private ActivityLegalBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_legal);
        context = this;
        setupViews();
        setClickListeners();
        // Without a network an alert is shown and no request is made, so the text view keeps its
        // layout content.
        if (AppUtils.isNetworkAvailable(context)) {
            requestLegalContent();
        } else {
            AppUtils.showAlert(context, getResources().getString(R.string.check_internet));
        }
    }

    private void requestLegalContent() {
        // The body asks for the "legal" page type and sends the stored language under the key
        // "lang".
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("pageType","legal");
        jsonObject.addProperty("userID", AppUtils.getString(context, "userID"));
        jsonObject.addProperty("lang", AppUtils.getString(context, "selected_language"));

        DebugLog.logDebug("static request",""+jsonObject.toString());
        // The dialog opens before enqueue, and both callbacks hide it.
        AppUtils.showProgressDialog(this);

        Call<ApiResponse> responseCall = APIExecutor.getApiService().calledStaticContentApi(jsonObject);
        DebugLog.logDebug("url",""+responseCall.request().url());
        // Retrofit on Android runs these callbacks on the main thread, so the binding can be
        // updated inside them.
        responseCall.enqueue(new retrofit2.Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                AppUtils.hideProgressDialog(LegalActivity.this);
                DebugLog.logDebug("static response",""+new Gson().toJson(response.body()));
                // A null body, which Retrofit gives for a non-2xx status, leaves the screen
                // unchanged and shows no message.
                if(response.body() != null){
                    if(response.body().getResponseCode().equalsIgnoreCase("200")){
                        // Html.fromHtml turns the server's HTML into styled text. Empty content
                        // keeps the layout text.
                        if(!TextUtils.isEmpty(response.body().getContentDetails()))
                            binding.tvLegal.setText(Html.fromHtml(response.body().getContentDetails()));
                    }else {
                        AppUtils.showToast(LegalActivity.this, response.body().getResponseMessage());
                    }
                }

            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // A transport failure only closes the dialog and shows no message.
                AppUtils.hideProgressDialog(LegalActivity.this);
            }
        });
    }

    private void setClickListeners() {
        binding.toolbar.backImage.setOnClickListener(this);
    }

    private void setupViews() {
        binding.toolbar.notificationImage.setVisibility(View.GONE);
        binding.toolbar.jobsImage.setVisibility(View.GONE);
        binding.toolbar.headerText.setText(R.string.Legal);
        // For Arabic the back arrow is turned 180 degrees so that it points the other way.
        if (AppUtils.getString(context, "selected_language").equalsIgnoreCase("ar")) {
            binding.toolbar.backImage.setRotation(180);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back :
                finish();
                break;
        }
    }
}
