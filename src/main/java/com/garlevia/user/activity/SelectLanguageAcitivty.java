/*
 * Lets the user pick English or Arabic, either on first run or from settings, and applies the
 * choice. onCreate reads the "from" extra into sourceScreen. setupViews uses it to shape the
 * toolbar, and onClick uses it to pick the next screen. A button press either applies the language
 * locally at once or, when the boolean stored under the key "false" is true, first asks the server
 * to save it and applies it only on a "200" reply. In every success path the locale is set and the
 * code is stored under "selected_language" before the next screen opens.
 */
package com.garlevia.user.activity;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.garlevia.user.R;
import com.garlevia.user.webservices.APIExecutor;
import com.garlevia.user.webservices.ApiResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ActivityLauncher;
import unnamed.AppUtils;
import unnamed.DebugLog;
import unnamed.SelectLanguageBinding;

/**
 * Activity Select language
 */
public class SelectLanguageAcitivty extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set in onCreate before setupViews and bindClickListeners, since both reach views through it.
     */
    SelectLanguageBinding binding;
    /**
     * Holds this activity itself, which is why the later casts of context to Activity succeed.
     */
    private Context context;
    /**
     * Stays "" unless the "from" extra is present and non-empty; the value "setting" marks a visit
     * from the settings screen.
     */
    private String sourceScreen = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_language_acitivty);
        context = SelectLanguageAcitivty.this;
        // The null and empty checks keep the "" default, so the later equalsIgnoreCase calls on
        // sourceScreen never run on null.
        if (getIntent() != null && getIntent().getStringExtra("from") != null && !getIntent().getStringExtra("from").equalsIgnoreCase(""))
            sourceScreen = getIntent().getStringExtra("from");

        // Must come after sourceScreen is read, because setupViews branches on it.
        setupViews();
        bindClickListeners();
    }


    /**
     * Method to bind click listeners
     */
    private void bindClickListeners() {
        binding.btnEnglish.setOnClickListener(this);
        binding.btnArabic.setOnClickListener(this);
        binding.toolbar.backImage.setOnClickListener(this);
    }


    private void setupViews() {
        if (AppUtils.getString(context, "selected_language").equalsIgnoreCase("ar"))
            AppUtils.saveString(context, "selected_language", "ar");

        // From settings the back arrow and a change_language title are shown. On any other entry
        // neither is shown, so the user leaves only by picking a language.
        if (!sourceScreen.equalsIgnoreCase("") && sourceScreen.equalsIgnoreCase("setting")) {
            binding.toolbar.backImage.setVisibility(View.VISIBLE);
            binding.toolbar.headerText.setVisibility(View.VISIBLE);
            binding.toolbar.newJobLayout.setVisibility(View.GONE);
            binding.toolbar.notificationLayout.setVisibility(View.GONE);
            binding.toolbar.editLayout.setVisibility(View.GONE);
            binding.toolbar.headerText.setText(getResources().getString(R.string.change_language));
        } else {
            binding.toolbar.backImage.setVisibility(View.GONE);
            binding.toolbar.headerText.setVisibility(View.GONE);
            binding.toolbar.newJobLayout.setVisibility(View.GONE);
            binding.toolbar.editLayout.setVisibility(View.GONE);
            binding.toolbar.notificationLayout.setVisibility(View.GONE);
        }

        // In Arabic the back arrow is turned 180 degrees so it points the right-to-left way.
        if (AppUtils.getString(context, "selected_language").equalsIgnoreCase("ar"))
            binding.toolbar.backImage.setRotation(180);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btnArabic:
                // The boolean stored under the key "false" chooses the path. When it is true the
                // choice goes to the server and needs a network, or a check_internet toast is
                // shown. When it is false the language is applied locally with no request.
                if (AppUtils.getBoolean(context, "false")) {
                    if (AppUtils.isNetworkAvailable(context)) {
                        changeLanguageToArabic();
                    } else {
                        AppUtils.showToast(context, getResources().getString(R.string.check_internet));
                    }
                } else {
                    // From settings this screen is finished and HomeActivity is opened. From any
                    // other entry it stays open and TutorialActivity is opened next.
                    if (!sourceScreen.equalsIgnoreCase("") && sourceScreen.equalsIgnoreCase("setting")) {
                        AppUtils.setLocale((Activity) context, "ar");
                        AppUtils.saveString(context, "selected_language", "ar");
                        finish();
                        ActivityLauncher.openActivity(context, HomeActivity.class);
                    } else {
                        AppUtils.setLocale((Activity) context, "ar");
                        AppUtils.saveString(context, "selected_language", "ar");
                        ActivityLauncher.openActivity(context, TutorialActivity.class);
                    }
                }
                break;
            case R.id.btnEnglish:
                if (AppUtils.getBoolean(context, "false")) {
                    if (AppUtils.isNetworkAvailable(context)) {
                        changeLanguageToEnglish();
                    } else {
                        AppUtils.showToast(context, getResources().getString(R.string.check_internet));
                    }
                } else {
                    if (!sourceScreen.equalsIgnoreCase("") && sourceScreen.equalsIgnoreCase("setting")) {
                        AppUtils.setLocale((Activity) context, "en");
                        AppUtils.saveString(context, "selected_language", "en");
                        finish();
                        ActivityLauncher.openActivity(context, HomeActivity.class);

                    } else {
                        AppUtils.setLocale((Activity) context, "en");
                        AppUtils.saveString(context, "selected_language", "en");
                        ActivityLauncher.openActivity(context, TutorialActivity.class);
                    }
                }
                break;
            // A view whose id is iv_back lands here; the screen is closed without saving any
            // language.
            case R.id.iv_back:
                finish();
                break;
        }

    }

    /**
     * Sends userID, the code "en" and session_id, all read from stored strings, to the
     * save-language call. The progress dialog shown here is hidden in both callbacks.
     */
    private void changeLanguageToEnglish() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userID", AppUtils.getString(context, "userID"));
        jsonObject.addProperty("languageChange", "en");
        jsonObject.addProperty("session_id", AppUtils.getString(context, "session_id"));

        // the session id is left out of the log
        DebugLog.logDebug("ChangeLanguage request", "userID=" + jsonObject.get("userID") + ", languageChange=" + jsonObject.get("languageChange"));
        AppUtils.showProgressDialog(SelectLanguageAcitivty.this);
        Call<ApiResponse> call = APIExecutor.getApiService().calledSaveLanguageApi(jsonObject);
        DebugLog.logDebug("url", "" + call.request().url());
        call.enqueue(new retrofit2.Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // Hiding the dialog before any branch keeps it from staying up, whatever the
                // reply.
                AppUtils.hideProgressDialog(SelectLanguageAcitivty.this);
                DebugLog.logDebug("Changepassword response", "" + new Gson().toJson(response.body()));
                // Retrofit gives a null body for non-2xx HTTP replies; in that case nothing more
                // is shown and the language is unchanged.
                if (response.body() != null) {
                    // A "200" code in the body applies "en" with the same settings-or-first-run
                    // routing as the offline path, then toasts the server's message.
                    if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                        if (!sourceScreen.equalsIgnoreCase("") && sourceScreen.equalsIgnoreCase("setting")) {
                            AppUtils.setLocale((Activity) context, "en");
                            AppUtils.saveString(context, "selected_language", "en");
                            finish();
                            ActivityLauncher.openActivity(context, HomeActivity.class);
                        } else {
                            AppUtils.setLocale((Activity) context, "en");
                            AppUtils.saveString(context, "selected_language", "en");
                            ActivityLauncher.openActivity(context, TutorialActivity.class);
                        }
                        Toast.makeText(context, response.body().getResponseMessage(), Toast.LENGTH_SHORT).show();
                    } else if (response.body().getResponseCode().equalsIgnoreCase("400") && response.body().getResponseMessage().equalsIgnoreCase(getString(R.string.you_are_log_out))) {
                        finish();
                        ActivityLauncher.openActivity(context, LoginActivity.class);
                        AppUtils.showToast(context, response.body().getResponseMessage());
                    } else {
                        AppUtils.showToast(SelectLanguageAcitivty.this, response.body().getResponseMessage());
                    }
                }
            }

            // A transport failure only hides the dialog; no message is shown and the language is
            // not changed.
            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                AppUtils.hideProgressDialog(SelectLanguageAcitivty.this);
            }
        });
    }

    /**
     * Works like changeLanguageToEnglish but sends and applies "ar"; the request fields, reply
     * codes and routing are the same.
     */
    private void changeLanguageToArabic() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userID", AppUtils.getString(context, "userID"));
        jsonObject.addProperty("languageChange", "ar");
        jsonObject.addProperty("session_id", AppUtils.getString(context, "session_id"));

        // the session id is left out of the log
        DebugLog.logDebug("ChangeLanguage request", "userID=" + jsonObject.get("userID") + ", languageChange=" + jsonObject.get("languageChange"));
        AppUtils.showProgressDialog(SelectLanguageAcitivty.this);
        Call<ApiResponse> call = APIExecutor.getApiService().calledSaveLanguageApi(jsonObject);
        DebugLog.logDebug("url", "" + call.request().url());
        call.enqueue(new retrofit2.Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                AppUtils.hideProgressDialog(SelectLanguageAcitivty.this);
                DebugLog.logDebug("Changepassword response", "" + new Gson().toJson(response.body()));
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                        if (!sourceScreen.equalsIgnoreCase("") && sourceScreen.equalsIgnoreCase("setting")) {
                            AppUtils.setLocale((Activity) context, "ar");
                            AppUtils.saveString(context, "selected_language", "ar");
                            finish();
                            ActivityLauncher.openActivity(context, HomeActivity.class);
                        } else {
                            AppUtils.setLocale((Activity) context, "ar");
                            AppUtils.saveString(context, "selected_language", "ar");
                            ActivityLauncher.openActivity(context, TutorialActivity.class);
                        }
                        Toast.makeText(context, response.body().getResponseMessage(), Toast.LENGTH_SHORT).show();
                    } else if (response.body().getResponseCode().equalsIgnoreCase("400") && response.body().getResponseMessage().equalsIgnoreCase(getString(R.string.you_are_log_out))) {
                        finish();
                        ActivityLauncher.openActivity(context, LoginActivity.class);
                        AppUtils.showToast(context, response.body().getResponseMessage());
                    } else {
                        AppUtils.showToast(SelectLanguageAcitivty.this, response.body().getResponseMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                AppUtils.hideProgressDialog(SelectLanguageAcitivty.this);
            }
        });
    }
}
