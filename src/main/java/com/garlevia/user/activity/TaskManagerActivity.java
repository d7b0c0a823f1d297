/*
 * Lets a bidder finish a job, or ask to change its agreed price, and keeps the toolbar's job and
 * notification badges up to date. onCreate copies the job, bid, customer and category values from
 * the launching Intent into fields, wires the buttons, and loads the category list to turn the
 * category and subcategory names into ids. The completion button posts to the complete-job API,
 * and a 200 reply opens a PIN dialog. Its save button sends the entered code to the verify API,
 * and success shows a dialog that leads to HomeActivity. The price button sends the new amount and
 * reason, but only once a reason is entered. A broadcast receiver, registered in onResume and
 * removed in onPause, refreshes the badges while the screen is in front.
 */
package com.garlevia.user.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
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
import android.widget.TextView;

import com.chaos.view.PinView;
import com.garlevia.user.R;
import com.garlevia.user.webservices.APIExecutor;
import com.garlevia.user.webservices.ApiResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.TaskManagerActivityBinding;
import unnamed.ActivityLauncher;
import unnamed.AppUtils;
import unnamed.DebugLog;

/**
 * The activity is the one click handler for the toolbar icons and buttons, and onClick tells the
 * views apart by id.
 */
public class TaskManagerActivity extends AppCompatActivity implements TextWatcher, View.OnClickListener {
    TaskManagerActivityBinding binding;
    /**
     * The first entry is a prompt label and the rest are hour choices; setupViews copies all six
     * entries into additionalTimeOptions.
     */
    private String[] additionalTimeItems = {"Enter Additional Time", "1 hour", "2 hour", "3 hour", "4 hour", "5 hour"};
    private String[] estimatedTimeItems = {"Estimated Time", "1 hour", "2 hour", "3 hour", "4 hour", "5 hour"};
    private Context context;
    private Dialog priceDialog;
    private Dialog completedDialog;
    private Dialog pinDialog;
    private TextView saveButton;
    private TextView okButton;
    private TextView reasonErrorText;
    private TextView amountErrorText;
    /**
     * These ids and values keep their empty-string default when the Intent lacks the extra or
     * carries an empty one, so request bodies get "" rather than null.
     */
    private String jobId = "";
    private String bidId = "";
    private String additionalInfo = "";
    private String timeExtension = "";
    private String totalTime = "";
    private String estimatedTime = "";
    private String customerId = "";
    private String category = "";
    private List<String> jobTitles = new ArrayList<>();
    /**
     * Filled by loadCategories with every category in the response, appended without clearing.
     */
    private List<ApiResponse.CategoryListBean> categoryList = new ArrayList<>();
    /**
     * Set by loadCategories when a name match is found; otherwise it stays "".
     */
    private String subcategoryId = "";
    private String pendingInfo = "";
    private String categoryId = "";
    private Activity activity;
    private PinView pinView;

    private TextView messageText;

    /**
     * Stays null until the receiver handles its first broadcast, so updateNotificationBadges and
     * the icon clicks only start or clear a blink after a broadcast has arrived in this instance.
     */
    private Animation blinkAnimation;
    private int spareCount1 = 0;
    private int spareCount2 = 0;
    private int spareCount3 = 0;
    private String subcategoryName = "";
    private String paid = "";
    private ArrayList<String> additionalTimeOptions = new ArrayList<>();
    /**
     * Each broadcast builds a new blink animation before looking at the message. "new_job" blinks
     * the jobs icon and shows the stored newjob_count, and "approved_by_customer" changes nothing.
     * Any other message shows the notification badge and blinks its icon, but only when the stored
     * notification_count is above zero. A null message builds the animation and does nothing else.
     */
    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message");
            blinkAnimation = new AlphaAnimation(1.0f, 0.0f); // Change alpha from fully visible to invisible

            // Alpha goes from 1 to 0 over 500 ms and then reverses, so one full fade-out and
            // fade-in takes one second and repeats without end.
            blinkAnimation.setDuration(500); // duration - half a second
            blinkAnimation.setRepeatCount(Animation.INFINITE); // Repeat
            blinkAnimation.setRepeatMode(Animation.REVERSE);
            blinkAnimation.setInterpolator(new LinearInterpolator()); // Set interpolator
            if (message != null) {
                if (message.equalsIgnoreCase("new_job")) {
                    binding.toolbar.jobsImage.startAnimation(blinkAnimation);
                    binding.toolbar.newJobCountText.setVisibility(View.VISIBLE);
                    // Prefixing "" makes the count a String, because TextView.setText(int) would
                    // read a bare int as a resource id.
                    binding.toolbar.newJobCountText.setText("" + AppUtils.getInt(context, "newjob_count"));
                } else if (message.equalsIgnoreCase("approved_by_customer")) {

                } else {
                    if (AppUtils.getInt(context, "notification_count") > 0) {
                        binding.toolbar.notificationCountText.setVisibility(View.VISIBLE);
                        binding.toolbar.notificationCountText.setText("" + AppUtils.getInt(context, "notification_count"));
                        binding.toolbar.notificationImage.startAnimation(blinkAnimation);
                    }

                }
            }
        }
    };

    /**
     * The binding is set before the Intent values are read, because the paid branch writes to
     * tvCurrentBidAmount, and context is assigned before the AppUtils calls that need it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_task_manager);
        context = TaskManagerActivity.this;
        activity = TaskManagerActivity.this;
        if (getIntent() != null) {
            // Each extra is copied only when it is present and non-empty, so an absent extra
            // leaves the field's "" default in place.
            if (getIntent().getStringExtra("jobID") != null && !getIntent().getStringExtra("jobID").equalsIgnoreCase("")) {
                jobId = getIntent().getStringExtra("jobID");
            }
            if (getIntent().getStringExtra("bidID") != null && !getIntent().getStringExtra("bidID").equalsIgnoreCase("")) {
                bidId = getIntent().getStringExtra("bidID");
            }
            if (getIntent().getStringExtra("timeExtension") != null && !getIntent().getStringExtra("timeExtension").equalsIgnoreCase("")) {
                timeExtension = getIntent().getStringExtra("timeExtension");
            }
            if (getIntent().getStringExtra("totalTime") != null && !getIntent().getStringExtra("totalTime").equalsIgnoreCase("")) {
                totalTime = getIntent().getStringExtra("totalTime");
            }
            if (getIntent().getStringExtra("timeEstimated") != null && !getIntent().getStringExtra("timeEstimated").equalsIgnoreCase("")) {
                estimatedTime = getIntent().getStringExtra("timeEstimated");
            }
            if (getIntent().getStringExtra("customerID") != null && !getIntent().getStringExtra("customerID").equalsIgnoreCase("")) {
                customerId = getIntent().getStringExtra("customerID");
            }
            if (getIntent().getStringExtra("category") != null && !getIntent().getStringExtra("category").equalsIgnoreCase("")) {
                category = getIntent().getStringExtra("category");
            }
            if (getIntent().getStringExtra("sub_category") != null && !getIntent().getStringExtra("sub_category").equalsIgnoreCase("")) {
                subcategoryName = getIntent().getStringExtra("sub_category");
            }
            // The paid amount is shown with the currency string on the side that suits the
            // language: for 50 it is "50 " plus the currency under Arabic, and the currency plus "
            // 50" otherwise.
            if (getIntent().getStringExtra("paid") != null && !getIntent().getStringExtra("paid").equalsIgnoreCase("")) {
                paid = getIntent().getStringExtra("paid");
                if (AppUtils.getString(context, "selected_language").equalsIgnoreCase("ar")) {
                    binding.tvCurrentBidAmount.setText(paid + " " + getResources().getString(R.string.currency));
                } else {
                    binding.tvCurrentBidAmount.setText(getResources().getString(R.string.currency) + " " + paid);
                }
            }

        }
        // The views and badges are set up before the network check, so the screen works even when
        // the category request is skipped for lack of a connection.
        setupViews();
        updateNotificationBadges();
        if (AppUtils.isNetworkAvailable(context)) {
            loadCategories();
        } else {
            AppUtils.showToast(context, getResources().getString(R.string.check_internet));
        }
    }

    /**
     * Posts an empty JSON body. For each category in a 200 reply, categoryId takes the id of the
     * one whose name matches the category extra, ignoring case. The subcategory search runs
     * through the subcategories of every category, not only the matched one, so for both ids the
     * last match in list order wins. A non-200 reply shows the server's message, and a null body
     * only hides the progress dialog.
     */
    private void loadCategories() {
        JsonObject jsonObject = new JsonObject();

        DebugLog.logDebug("category request", "" + jsonObject.toString());
        AppUtils.showProgressDialog(TaskManagerActivity.this);
        Call<ApiResponse> call = APIExecutor.getApiService().calledCategoryApi(jsonObject);
        DebugLog.logDebug("url", "" + call.request().url());
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                AppUtils.hideProgressDialog(TaskManagerActivity.this);
                DebugLog.logDebug("category response", "" + new Gson().toJson(response.body()));
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                        if (response.body().getCategoryList() != null && response.body().getCategoryList().size() > 0) {
                            categoryList.addAll(response.body().getCategoryList());
                            for (int a = 0; a < response.body().getCategoryList().size(); a++) {
                                if (response.body().getCategoryList().get(a).getCategoryX() != null && response.body().getCategoryList().get(a).getCategoryX().getNameX() != null) {
                                    // The category extra is the receiver, so a null name from the
                                    // server is already excluded by the check above, and an empty
                                    // extra matches only an empty name.
                                    if (category.equalsIgnoreCase(response.body().getCategoryList().get(a).getCategoryX().getNameX())) {
                                        if (response.body().getCategoryList().get(a).getCategoryX().getId() != null) {
                                            categoryId = response.body().getCategoryList().get(a).getCategoryX().getId();
                                        }
                                    }
                                }
                                // This runs whether or not the enclosing category matched the
                                // category extra.
                                if (response.body().getCategoryList().get(a).getSubcategoryX() != null && response.body().getCategoryList().get(a).getSubcategoryX().size() > 0) {
                                    for (int b = 0; b < response.body().getCategoryList().get(a).getSubcategoryX().size(); b++) {
                                        // equalsIgnoreCase returns false for a null argument, so a
                                        // subcategory with no name is skipped rather than
                                        // throwing.
                                        if (subcategoryName.equalsIgnoreCase(response.body().getCategoryList().get(a).getSubcategoryX().get(b).getNameX())) {
                                            subcategoryId = response.body().getCategoryList().get(a).getSubcategoryX().get(b).getId();
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        AppUtils.showToast(TaskManagerActivity.this, response.body().getResponseMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                AppUtils.hideProgressDialog(TaskManagerActivity.this);
                AppUtils.showToast(context, getResources().getString(R.string.check_internet));
            }
        });
    }

    /**
     * Registers the toolbar icon listeners and shows each badge only when its stored count is
     * positive; a zero or negative count leaves the badge as it is. Hiding zero-count badges is
     * done in onResume. The stored new-job and new-notification flags restart a blink only if
     * blinkAnimation already exists.
     */
    private void updateNotificationBadges() {
        binding.toolbar.jobsImage.setOnClickListener(this);
        binding.toolbar.notificationImage.setOnClickListener(this);
        if (AppUtils.getInt(context, "notification_count") != 0) {
            if (AppUtils.getInt(context, "notification_count") > 0) {
                binding.toolbar.notificationCountText.setVisibility(View.VISIBLE);
                binding.toolbar.notificationCountText.setText("" + AppUtils.getInt(context, "notification_count"));
            }
        }
        if (AppUtils.getInt(context, "newjob_count") != 0) {
            if (AppUtils.getInt(context, "newjob_count") > 0) {
                binding.toolbar.newJobCountText.setVisibility(View.VISIBLE);
                binding.toolbar.newJobCountText.setText("" + AppUtils.getInt(context, "newjob_count"));
            }
        }
        if (AppUtils.getBoolean(context, "is_new_job")) {
            if (blinkAnimation != null) {
                binding.toolbar.jobsImage.startAnimation(blinkAnimation);
            }
        }
        if (AppUtils.getBoolean(context, "is_new_notification")) {
            if (blinkAnimation != null) {
                binding.toolbar.notificationImage.startAnimation(blinkAnimation);
            }
        }
    }

    /**
     * Wires the back, completion, price and amount views to onClick and sets the header title.
     * Under Arabic the back arrow is rotated 180 degrees so it points the other way for
     * right-to-left layout.
     */
    private void setupViews() {
        binding.toolbar.backImage.setOnClickListener(this);
        binding.btnJobCompleted.setOnClickListener(this);
        binding.btnChangePrice.setOnClickListener(this);
        binding.edNewBidAmount.setOnClickListener(this);
        binding.toolbar.headerText.setText(R.string.task_manager);
        for (int a = 0; a < additionalTimeItems.length; a++) {
            additionalTimeOptions.add(additionalTimeItems[a]);
        }

        if (AppUtils.getString(context, "selected_language").equalsIgnoreCase("ar")) {
            binding.toolbar.backImage.setRotation(180);
        }
    }

    @Override
    public void onClick(View v) {
        // The job and notification icons clear their blink before opening their list screens, and
        // back finishes this screen.
        switch (v.getId()) {
            case R.id.btnJobCompleted:
                // The network is checked before the request is built, so with no connection the
                // user only sees a toast.
                if (AppUtils.isNetworkAvailable(context)) {
                    completeJob();
                } else {
                    AppUtils.showToast(context, getResources().getString(R.string.check_internet));
                }
                break;
            case R.id.ednewbidamt:
                binding.edNewBidAmount.setCursorVisible(true);
                break;
            case R.id.btnchangeprice:
                // Only an exactly empty reason stops the request, so a reason made of spaces still
                // goes to changePrice; the empty case shows a prompt and sends nothing.
                if (binding.tvReason.getText().toString().equals("")) {

                    showReasonDialog();
                } else {
                    changePrice();
                }
                break;
            case R.id.iv_jobs:
                if (blinkAnimation != null) {
                    binding.toolbar.jobsImage.clearAnimation();
                }
                Intent intent_job = new Intent(context, NewJobActivity.class);
                startActivity(intent_job);
                break;
            case R.id.iv_back:
                finish();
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

    /**
     * Sends the bidder id and session from stored preferences, with the job and customer from the
     * Intent. A 200 reply opens the PIN dialog. A 400 reply carrying the logout message finishes
     * this screen, opens LoginActivity and shows the message. Any other reply shows the server's
     * message, and a null body only hides the progress dialog.
     */
    private void completeJob() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("bidderID", AppUtils.getString(context, "userID"));
        jsonObject.addProperty("jobID", jobId);
        jsonObject.addProperty("customerID", customerId);
        jsonObject.addProperty("lang", AppUtils.getString(context, "selected_language"));
        jsonObject.addProperty("session_id", AppUtils.getString(context, "session_id"));
        DebugLog.logDebug("completejob request", "" + jsonObject.toString());
        AppUtils.showProgressDialog(context);
        Call<ApiResponse> call = APIExecutor.getApiService().calledCompleteJobApi(jsonObject);
        DebugLog.logDebug("url", "" + call.request().url());
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                AppUtils.hideProgressDialog(context);
                DebugLog.logDebug("completejob response", "" + new Gson().toJson(response.body()));
                if (response.body() != null) {

                    if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                        showPinDialog();
                    } else {
                        if (response.body().getResponseCode().equalsIgnoreCase("400")) {
                            // The logout check compares the server text with a localized string
                            // resource, ignoring case, so it only matches when the server answers
                            // in the language the app shows.
                            if (response.body().getResponseMessage().equalsIgnoreCase(getString(R.string.you_are_log_out))) {
                                // finish() takes this screen out of the task, so it is not left
                                // behind the login screen.
                                finish();
                                ActivityLauncher.openActivity(context, LoginActivity.class);
                                AppUtils.showToast(context, response.body().getResponseMessage());
                            } else {
                                AppUtils.showToast(context, response.body().getResponseMessage());
                            }
                        } else {
                            AppUtils.showToast(context, response.body().getResponseMessage());

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                AppUtils.hideProgressDialog(context);
                AppUtils.showToast(context, getResources().getString(R.string.check_internet));
            }
        });
    }

    /**
     * The amount and reason are sent as typed, with no format check, and isApprove is always "0".
     * In a 200 reply, only the exact English text about a lower amount brings up showAmountDialog;
     * any other 200 reply leaves the screen as it is. Error replies follow the same 400 logout
     * rule as completeJob.
     */
    private void changePrice() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("session_id", AppUtils.getString(context, "session_id"));
        jsonObject.addProperty("bidderID", AppUtils.getString(context, "userID"));
        jsonObject.addProperty("lang", AppUtils.getString(context, "selected_language"));
        jsonObject.addProperty("jobID", jobId);
        jsonObject.addProperty("bidID", bidId);
        jsonObject.addProperty("customerID", customerId);
        jsonObject.addProperty("amount", binding.edNewBidAmount.getText().toString());
        jsonObject.addProperty("reason", binding.tvReason.getText().toString());
        jsonObject.addProperty("isApprove", "0");

        DebugLog.logDebug("price change request", "" + jsonObject.toString());
        AppUtils.showProgressDialog(context);
        Call<ApiResponse> call = APIExecutor.getApiService().calledPriceChange(jsonObject);
        DebugLog.logDebug("url", "" + call.request().url());
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                AppUtils.hideProgressDialog(context);
                DebugLog.logDebug("price change response", "" + new Gson().toJson(response.body()));
                if (response.body() != null) {

                    if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                        if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                            if (response.body().getResponseMessage().equalsIgnoreCase("New amount cannot be less than current amount.")) {
                                showAmountDialog();
                            }
                        }
                    } else {
                        if (response.body().getResponseCode().equalsIgnoreCase("400")) {
                            if (response.body().getResponseMessage().equalsIgnoreCase(getString(R.string.you_are_log_out))) {
                                finish();
                                ActivityLauncher.openActivity(context, LoginActivity.class);
                                AppUtils.showToast(context, response.body().getResponseMessage());
                            } else {
                                AppUtils.showToast(context, response.body().getResponseMessage());
                            }
                        } else {
                            AppUtils.showToast(context, response.body().getResponseMessage());

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                AppUtils.hideProgressDialog(context);
                AppUtils.showToast(context, getResources().getString(R.string.check_internet));
            }
        });
    }

    /**
     * A new dialog is made on each call, and pinView is kept in a field because verifyJobComplete
     * reads the code after the dialog has been dismissed. Under Arabic the PIN view is given an
     * English locale so its digits show as Western numerals.
     */
    @SuppressLint("WrongConstant")
    private void showPinDialog() {
        pinDialog = AppUtils.createDialog(context, R.layout.dialog_code);
        saveButton = pinDialog.findViewById(R.id.tvSave);
        pinView = pinDialog.findViewById(R.id.pinEntry);
        if (AppUtils.getString(context, "selected_language").equalsIgnoreCase("ar")) {
            pinView.setTextLocale(Locale.ENGLISH);
        }


        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the network check, so with no connection the
                // entered code is dropped and the user has to go through job completion again to
                // get a new dialog.
                pinDialog.dismiss();
                if (AppUtils.isNetworkAvailable(context)) {
                    verifyJobComplete();
                } else {
                    AppUtils.showToast(context, getResources().getString(R.string.check_internet));
                }
                DebugLog.logDebug("pin", pinView.getText().toString());
            }
        });
        pinDialog.show();
    }

    /**
     * Sends the PIN text as happyCode together with the bid and customer ids, with totalTime as an
     * empty string. A 200 reply shows a completion dialog whose OK opens HomeActivity and then
     * dismisses it, without finishing this screen. Error replies follow the same 400 logout rule
     * as completeJob.
     */
    private void verifyJobComplete() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("bidderID", AppUtils.getString(context, "userID"));
        jsonObject.addProperty("jobID", jobId);
        jsonObject.addProperty("happyCode", pinView.getText().toString());
        jsonObject.addProperty("bidID", bidId);
        jsonObject.addProperty("customerID", customerId);
        jsonObject.addProperty("totalTime", "");
        jsonObject.addProperty("lang", AppUtils.getString(context, "selected_language"));
        jsonObject.addProperty("session_id", AppUtils.getString(context, "session_id"));
        DebugLog.logDebug("additonalservice request", "" + jsonObject.toString());
        AppUtils.showProgressDialog(TaskManagerActivity.this);
        Call<ApiResponse> call = APIExecutor.getApiService().calledVerifyJobCompleteApi(jsonObject);
        DebugLog.logDebug("url", "" + call.request().url());
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                AppUtils.hideProgressDialog(TaskManagerActivity.this);
                DebugLog.logDebug("additonalservice response", "" + new Gson().toJson(response.body()));
                if (response.body() != null) {

                    if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                        completedDialog = AppUtils.createDialog(context, R.layout.dialog_textview);
                        messageText = completedDialog.findViewById(R.id.tvText);
                        okButton = completedDialog.findViewById(R.id.tvOk);
                        messageText.setText(R.string.job_completed_);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityLauncher.openActivity(context, HomeActivity.class);
                                completedDialog.dismiss();
                            }
                        });
                        completedDialog.show();
                    } else {
                        if (response.body().getResponseCode().equalsIgnoreCase("400")) {
                            if (response.body().getResponseMessage().equalsIgnoreCase(getString(R.string.you_are_log_out))) {
                                finish();
                                ActivityLauncher.openActivity(context, LoginActivity.class);
                                AppUtils.showToast(context, response.body().getResponseMessage());
                            } else {
                                AppUtils.showToast(context, response.body().getResponseMessage());
                            }
                        } else {
                            AppUtils.showToast(TaskManagerActivity.this, response.body().getResponseMessage());

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                AppUtils.hideProgressDialog(TaskManagerActivity.this);
                AppUtils.showToast(context, getResources().getString(R.string.check_internet));
            }
        });
    }

    /**
     * Shares the priceDialog field with showAmountDialog; each call replaces the field with a new
     * dialog showing fixed English text that OK simply dismisses.
     */
    private void showReasonDialog() {
        priceDialog = AppUtils.createDialog(context, R.layout.dialog_textview);
        TextView dialogtext = priceDialog.findViewById(R.id.tvText);
        TextView tvOk = priceDialog.findViewById(R.id.tvOk);
        dialogtext.setText("Write a reason for price change");
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priceDialog.dismiss();
            }
        });
        priceDialog.show();
    }

    /**
     * Shows, on the device, the same English message the price-change API returned, with a leading
     * space in the text.
     */
    private void showAmountDialog() {
        priceDialog = AppUtils.createDialog(context, R.layout.dialog_textview);
        TextView dialogtext = priceDialog.findViewById(R.id.tvText);
        TextView tvOk = priceDialog.findViewById(R.id.tvOk);
        dialogtext.setText(" New amount cannot be less than current amount");
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priceDialog.dismiss();
            }
        });
        priceDialog.show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Once any text is present, both error labels are made invisible; INVISIBLE keeps their space
     * in the layout, unlike GONE.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            reasonErrorText.setVisibility(View.INVISIBLE);
            amountErrorText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The receiver listens for broadcasts with the action "unique_name" only while the screen is
     * resumed. Zero-count badges are hidden here because updateNotificationBadges only ever makes
     * them visible, so this keeps a badge from staying up after its count has been cleared
     * elsewhere.
     */
    @Override
    public void onResume() {
        super.onResume();
        context.registerReceiver(notificationReceiver, new IntentFilter("unique_name"));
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
        // Paired with the registration in onResume
        context.unregisterReceiver(notificationReceiver);
    }
}
