/*
 * Sends a password-reset request for a registered mobile number, together with a country code
 * picked from a list the server supplies. onCreate binds the layout, sets up the toolbar and
 * listeners, and starts the country-details request that fills the spinner. Selecting a spinner
 * item stores that country's name and code in fields. Submit runs validatePhone and, if the
 * network is available, callForgotPasswordApi posts the phone, the selected code and the language,
 * closing the screen on a "200" reply.
 */
package com.garlevia.user.activity;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.garlevia.user.R;
import com.garlevia.user.webservices.APIExecutor;
import com.garlevia.user.webservices.ApiResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ActivityForgotPasswordBinding;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.CountrySpinnerAdapter;
import unnamed.DebugLog;

public class ForgotPasswordActivity extends BaseActivity implements TextWatcher, AdapterView.OnItemSelectedListener{
    ActivityForgotPasswordBinding binding;
    private Context context;
    private Activity activity;
    /**
     * Filled by onItemSelected. Until the spinner reports a selection both stay empty, and the
     * reset request then sends an empty countryCode.
     */
    private String countryName = "", countryCode = "";
    /**
     * Backs the spinner adapter; onItemSelected indexes it by spinner position, so it must hold
     * the adapter's items in the same order.
     */
    private ArrayList<ApiResponse.countryDetailsBean> countryList = new ArrayList<>();
    CountrySpinnerAdapter countryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_forgot_password);
        context = this;
        activity = this;

        initViews();
        setListeners();

        //Hit COUNTRY Details Api
        callCountryDetailsApi();
        // The listener is attached right after the request is queued, and the spinner has no
        // adapter until the reply arrives.
        binding.simpleSpinner.setOnItemSelectedListener(this);

    }

    private void initViews() {
        binding.includedToolbar.headerText.setText(R.string._forgot_password);
        binding.includedToolbar.jobsImage.setVisibility(View.GONE);
        binding.includedToolbar.notificationImage.setVisibility(View.GONE);
        if (AppUtils.getString(context, "selected_language").equalsIgnoreCase("ar")) {
            binding.includedToolbar.backImage.setRotation(180);
        }

    }

    public void setListeners() {
        // Clicks go to the onClick override below, which separates submit from back by view id.
        binding.btnSubmit.setOnClickListener(this);
        binding.includedToolbar.backImage.setOnClickListener(this);
        binding.etMobileNo.addTextChangedListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                if (validatePhone()) {
                    AppUtils.hideKeyboard(activity);
                    if (AppUtils.isNetworkAvailable(context)) {
                        callForgotPasswordApi();
                    } else {
                        AppUtils.showToast(context, getResources().getString(R.string.check_internet));
                    }
                }
                break;

            case R.id.iv_back:
                AppUtils.hideKeyboard((Activity) context);
                onBackPressed();
                break;
        }
    }

    /**
     * Fetches the countries in the chosen language without showing a progress dialog. On "200"
     * with a non-empty list, the items are appended to countryList and a new adapter is set. A
     * missing or empty list leaves the spinner empty, and any other code shows the server message.
     */
    private void callCountryDetailsApi() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("lang", AppUtils.getString(context, "selected_language"));

        DebugLog.logDebug("categorylist request", "" + jsonObject.toString());

        Call<ApiResponse> call = APIExecutor.getApiService().calledCountryDetails(jsonObject);
        DebugLog.logDebug("url", "" + call.request().url());
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                DebugLog.logDebug("categorylist response", "" + new Gson().toJson(response.body()));
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                        if (response.body().getCountryDetails() != null && response.body().getCountryDetails().size() > 0) {
                            countryList.addAll(response.body().getCountryDetails());
                                countryAdapter = new CountrySpinnerAdapter(getApplicationContext(), countryList);
                                binding.simpleSpinner.setAdapter(countryAdapter);
                        }
                    } else {
                        AppUtils.showAlert(context, response.body().getResponseMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // Hides the progress dialog, although this request never shows one, and then
                // reports the failure as a connectivity problem.
                AppUtils.hideProgressDialog(context);
                AppUtils.showToast(context, getResources().getString(R.string.check_internet));
            }
        });
    }

    private void callForgotPasswordApi() {

        JsonObject jsonObject = new JsonObject();
        // The phone text is sent untrimmed, while validatePhone measured its trimmed length.
        jsonObject.addProperty("phone", binding.etMobileNo.getText().toString());
        jsonObject.addProperty("countryCode",countryCode);
        jsonObject.addProperty("lang", AppUtils.getString(context, "selected_language"));

        DebugLog.logDebug("forgotpassword request", "" + jsonObject.toString());
        AppUtils.showProgressDialog(this);


        Call<ApiResponse> call = APIExecutor.getApiService().calledforgotpasswordApi(jsonObject);
        DebugLog.logDebug("url", "" + call.request().url());

        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                AppUtils.hideProgressDialog(ForgotPasswordActivity.this);
                DebugLog.logDebug("forgotpassword response", "" + new Gson().toJson(response.body()));
                if (response.body() != null) {
                    // "200" closes the screen and toasts the server message. Any other code keeps
                    // the screen open and shows the message in an alert. A null body only hides
                    // the dialog.
                    if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                        finish();
                        Toast.makeText(context, response.body().getResponseMessage(), Toast.LENGTH_SHORT).show();
                    }else {
                        AppUtils.showAlert(ForgotPasswordActivity.this, response.body().getResponseMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                AppUtils.hideProgressDialog(ForgotPasswordActivity.this);
                AppUtils.showToast(context, getResources().getString(R.string.check_internet));
            }
        });
    }

    /**
     * Accepts a number whose trimmed length is at least 9, so "12345678" (8 characters) shows the
     * invalid-number message and "123456789" passes. An empty or blank field shows the
     * enter-number message instead. On either failure, focus moves to the field.
     */
    private boolean validatePhone() {
        boolean valid = false;
        if (binding.etMobileNo.getText().toString().trim().isEmpty()) {
            clearError();
            binding.etMobileNo.requestFocus();
            binding.tvErrorMobile.setVisibility(View.VISIBLE);
            binding.tvErrorMobile.setText(R.string.please_enter_reg_mobile_number);
        }  else if (binding.etMobileNo.getText().toString().trim().length() < 9) {
            clearError();
            binding.etMobileNo.requestFocus();
            binding.tvErrorMobile.setVisibility(View.VISIBLE);
            binding.tvErrorMobile.setText(R.string.please_enter_valid_mobile_number);
        }  else {
            valid = true;
        }
        return valid;
    }

    /**
     * Hides the mobile error with GONE; validatePhone calls it just before making the label
     * visible again with new text.
     */
    private void clearError() {
        binding.tvErrorMobile.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Hides the error with INVISIBLE once the field has text, which keeps the label's space in
        // the layout.
        if(charSequence.length() > 0){
            binding.tvErrorMobile.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        // The position indexes countryList, which holds the adapter's items in the same order.
        countryName = countryList.get(position).getCountry_name();
        countryCode = countryList.get(position).getCountry_code();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
