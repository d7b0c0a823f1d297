/*
 * Shows one job's details to a bidder, plays the job's voice note and lets the user send a price
 * quotation for it. onCreate reads the job id, wires the toolbar and buttons, then fetchJobDetails
 * posts a request whose reply fills the text views, stores customerID and voiceNoteUrl, and feeds
 * imageUrls to two carousels. The start and stop buttons drive a MediaPlayer, and a Timer copies
 * its position onto the seek bar; onDestroy cancels the timer and releases the player. The submit
 * button opens a dialog whose checked price and description go, with the stored jobId and
 * customerID, to submitQuotation. A broadcast receiver, registered from onResume to onPause, makes
 * the toolbar icons blink and refreshes their badge counts.
 */
package com.garlevia.user.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garlevia.user.R;
import com.garlevia.user.firebase.MyFirebaseMessagingService;
import com.garlevia.user.webservices.APIExecutor;
import com.garlevia.user.webservices.ApiResponse;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;
import com.synnapps.carouselview.ImageClickListener;
import com.synnapps.carouselview.ViewListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.NewJobDetailsBinding;
import unnamed.ActivityLauncher;
import unnamed.AppUtils;
import unnamed.DebugLog;

/**
 * One onClick handles the toolbar and audio buttons by view id, and one set of TextWatcher methods
 * serves both quotation fields.
 */
public class NewJobDetailsActivity extends AppCompatActivity implements TextWatcher, View.OnClickListener{

    private Context context;
    private NewJobDetailsBinding binding;

    /**
     * Holds the input dialog first; after a successful submit it is replaced by the confirmation
     * dialog, so each OK listener dismisses whichever dialog is current.
     */
    private Dialog quotationDialog;
    private TextView cancelButton, dialogTextView, okButton;
    /**
     * These widget fields are set only in showSubmitQuotationDialog; validateQuotationInput and
     * onTextChanged read them, and both run only from that dialog.
     */
    private TextView priceErrorView, descriptionErrorView;
    private EditText priceEditText, descriptionEditText;
    /**
     * Both carousels index into this one list, so their page counts must equal its size when
     * setupCarousels runs.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Stays null until the first broadcast arrives; every use below checks for null before
     * starting or clearing the animation.
     */
    private Animation blinkAnimation;
    /**
     * Stays "" when the extra is missing or empty, and is then sent as-is in both requests.
     */
    private String jobId = "";
    /**
     * Filled from the details reply and sent with the quotation; if details never loaded, "" is
     * sent.
     */
    private String customerID = "";
    private String voiceNoteUrl = "";
    private MediaPlayer mediaPlayer;
    private Timer progressTimer;
    private int audioPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before any of the view setup below runs.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_new_job_details);

        binding.toolbar.jobsImage.setVisibility(View.GONE);
        context = this;

        // The id is taken only when the extra is present and not empty, case ignored; an extra of
        // "" keeps the default "".
        if (getIntent() != null && getIntent().getStringExtra("jobID") != null && !getIntent().getStringExtra("jobID").equalsIgnoreCase("")) {
            jobId = getIntent().getStringExtra("jobID");
        }

        setupToolbar();
        setupClickListeners();

        // Returning true consumes every touch, so the user cannot drag the bar; its position
        // changes only through the progress timer.
        binding.maxDistance.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Without a network the alert is shown and no request is made, so the layout keeps its
        // default texts and no carousel pages are set.
        if (AppUtils.isNetworkAvailable(context)) {
            fetchJobDetails();
        } else {
            AppUtils.showAlert(context, getResources().getString(R.string.check_internet));
        }
    }
    /**
     * Clears the static new-job count and both stored values, then hides the toolbar's
     * notificationCountText; it runs only from the quotation OK path when the stored count is 0 or
     * 1.
     */
    private void resetNewJobBadge() {
        MyFirebaseMessagingService.newJobCount = 0;
        AppUtils.saveBoolean(context, "is_new_job", false);
        AppUtils.saveInt(context, "newjob_count", 0);
        binding.toolbar.notificationCountText.setVisibility(View.GONE);
    }

    /**
     * prepare() is synchronous and blocks until the source is ready. It throws on an unreachable
     * URL, and the caller catches that before switching the buttons, so a failure leaves the start
     * button visible. Each call releases the previous player and replaces it with a new one.
     */
    private void playVoiceNote(String url) throws Exception{

        // Releasing first frees the old player's resources before the field is pointed at the new
        // one.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(url);
        mediaPlayer.prepare();
        mediaPlayer.start();
        startAudioProgress();


    }

    /**
     * The seek bar's maximum is the duration in milliseconds. The timer updates progress right
     * away and then every 1000 ms, until stop or leaving the screen cancels it.
     */
    public void startAudioProgress() {
        // Read after prepare(), so the duration is known; a 90-second note gives a maximum of
        // 90000.
        binding.maxDistance.setMax(mediaPlayer.getDuration());

        progressTimer = new Timer();
        progressTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread once a second, copying the current position in
                // milliseconds onto the bar.
                binding.maxDistance.setProgress(mediaPlayer.getCurrentPosition());
            }
        }, 0, 1000);

        // Touches on this bar are consumed in onCreate, so progress changes reach this listener
        // only from the timer. Only a change made by the user seeks the player.
        binding.maxDistance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser)
                    mediaPlayer.seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void fetchJobDetails() {
        // The request carries the job id, a fixed detail type, and the stored language, session
        // and user ids.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("jobID", jobId);
        jsonObject.addProperty("detailType", "bidder");
        jsonObject.addProperty("lang", AppUtils.getString(context, "selected_language"));
        jsonObject.addProperty("session_id", AppUtils.getString(context, "session_id"));
        jsonObject.addProperty("userID", AppUtils.getString(context, "userID"));
        // The logged copy leaves out session_id, so the session never reaches the debug log.
        DebugLog.logDebug("jobDetail request", "" + withoutSessionId(jsonObject));
        // Both callbacks hide this progress dialog first, whatever the outcome.
        AppUtils.showProgressDialog(this);

        Call<ApiResponse> call = APIExecutor.getApiService().calledJobDetailApi(jsonObject);
        DebugLog.logDebug("url", "" + call.request().url());
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                AppUtils.hideProgressDialog(NewJobDetailsActivity.this);
                DebugLog.logDebug("jobDetail response", "" + new Gson().toJson(response.body()));
                // A null body hides the progress dialog and shows nothing else.
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                        // Images are appended, not replacing earlier entries; an empty or null
                        // list leaves imageUrls as it was.
                        if (response.body().getImages() != null && response.body().getImages().size() > 0) {
                            imageUrls.addAll(response.body().getImages());
                        }
                        // Each field is written only when the reply value is non-empty, so an
                        // empty value keeps whatever the layout already shows.
                        if (!TextUtils.isEmpty(response.body().getTitle()))
                            binding.tvAboutJob.setText(response.body().getTitle());
                        if (!TextUtils.isEmpty(response.body().getDescription()))
                            binding.tvJobDetail.setText(response.body().getDescription());
                        if (!TextUtils.isEmpty(response.body().getJobID()))
                            binding.tvJobIdValue.setText(response.body().getJobID());
                        if (!TextUtils.isEmpty(response.body().getLocation()))
                            binding.tvAreaVal.setText(response.body().getLocation());
                        if (!TextUtils.isEmpty(response.body().getDateToBeDone()))
                            binding.tvDateValue.setText(response.body().getDateToBeDone());
                        if (!TextUtils.isEmpty(response.body().getTime()))
                            binding.tvTimeValue.setText(response.body().getTime());
                        if (!TextUtils.isEmpty(response.body().getCustomerID()))
                            customerID = response.body().getCustomerID();
                        // An empty voice note leaves voiceNoteUrl empty, so play does nothing.
                        if(!response.body().getVoiceNote().isEmpty())
                            voiceNoteUrl = response.body().getVoiceNote();
                        // When the voice note equals this fixed address, the disabled play button
                        // and seek bar overlays are shown; voiceNoteUrl is still set, since that
                        // string is not empty.
                        if(response.body().getVoiceNote().equals("https://storage.example/appimages/profilepic/"))
                        {
                            binding.playDisable.setVisibility(View.VISIBLE);
                            binding.disableSeekBar.setVisibility(View.VISIBLE);
                        }
                        // Carousels are set up only after a code-200 reply, once imageUrls holds
                        // the received images.
                        setupCarousels();

                    } else if (response.body().getResponseCode().equalsIgnoreCase("400") &&
                            response.body().getResponseMessage().equalsIgnoreCase(getString(R.string.you_are_log_out))) {
                        finish();
                        ActivityLauncher.openActivity(context, LoginActivity.class);
                        AppUtils.showToast(context, response.body().getResponseMessage());
                    }   else {
                        AppUtils.showToast(NewJobDetailsActivity.this, response.body().getResponseMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // Network or parse failure: the dialog is hidden and the same internet message is
                // toasted.
                AppUtils.hideProgressDialog(NewJobDetailsActivity.this);
                AppUtils.showToast(context, getResources().getString(R.string.check_internet));
            }
        });
    }

    private void setupClickListeners() {
        // All six views send clicks to this activity's onClick, which picks the action by view id.
        binding.toolbar.backImage.setOnClickListener(this);
        binding.btnSubmitQuotation.setOnClickListener(this);
        binding.toolbar.jobsImage.setOnClickListener(this);
        binding.toolbar.notificationImage.setOnClickListener(this);
        binding.startAudio.setOnClickListener(this);
        binding.stopAudio.setOnClickListener(this);
        // The notification badge is shown with the stored count only when that count is positive.
        if (AppUtils.getInt(context, "notification_count") != 0 && AppUtils.getInt(context, "notification_count") > 0) {
            binding.toolbar.notificationCountText.setVisibility(View.VISIBLE);
            binding.toolbar.notificationCountText.setText("" + AppUtils.getInt(context, "notification_count"));
        }
        // When the stored new-job count is positive, its badge text is set to that count while its
        // visibility is set to GONE.
        if (AppUtils.getInt(context, "newjob_count") != 0 && AppUtils.getInt(context, "newjob_count") > 0) {
            binding.toolbar.newJobCountText.setVisibility(View.GONE);

            binding.toolbar.newJobCountText.setText("" + AppUtils.getInt(context, "newjob_count"));
        }
        if (AppUtils.getBoolean(context, "is_new_job") && blinkAnimation != null) {

            binding.toolbar.jobsImage.startAnimation(blinkAnimation);
        }
        if (AppUtils.getBoolean(context, "is_new_notification") && blinkAnimation != null) {
            binding.toolbar.notificationImage.startAnimation(blinkAnimation);
        }
    }

    private void setupToolbar() {
        // Sets the toolbar title text for this screen.
        binding.toolbar.headerText.setText(R.string.new_job_details);
        //if is language is arabic
        if (AppUtils.getString(context, "selected_language").equalsIgnoreCase("ar")) {
            // Rotating 180 degrees turns the back arrow to face the other way for the
            // right-to-left layout.
            binding.toolbar.backImage.setRotation(180f);
        }
    }

    /**
     * Both carousels page over the same imageUrls; the top one shows small pages, the bottom one
     * uses the full-size page layout.
     */
    private void setupCarousels() {
        binding.carouselView.setViewListener(topCarouselListener);
        binding.carouselView.setImageClickListener(topImageClickListener);
        binding.carouselView.setPageCount(imageUrls.size());
        binding.carouselView.setSlideInterval(0);

		binding.carouselViewFull.setViewListener(bottomCarouselListener);
        binding.carouselViewFull.setImageClickListener(bottomImageClickListener);
        binding.carouselViewFull.setPageCount(imageUrls.size());
        binding.carouselViewFull.setSlideInterval(0);
    }

    ViewListener topCarouselListener = new ViewListener() {
        @Override
        public View setViewForPosition(int position) {
            // Each page inflates its own view; Picasso shows the job image as both placeholder and
            // error image, so a failed load still shows a picture.
            View customView = getLayoutInflater().inflate(R.layout.new_job_images, null);
            ImageView ivProject = customView.findViewById(R.id.ivProject);
            Picasso.with(context).load(imageUrls.get(position)).placeholder(R.mipmap.job)
                    .error(R.mipmap.job).into(ivProject);
            return customView;
        }
    };

    ViewListener bottomCarouselListener = new ViewListener() {
        @Override
        public View setViewForPosition(int position) {
            // Same as the top listener but inflates the second page layout; position must stay
            // below imageUrls.size(), which matches the page count set earlier.
            View customView = getLayoutInflater().inflate(R.layout.new_job_image_sec, null);
            ImageView ivProject = customView.findViewById(R.id.ivProject);
            Picasso.with(context).load(imageUrls.get(position)).placeholder(R.mipmap.job)
                    .error(R.mipmap.job).into(ivProject);
            return customView;
        }
    };

    /**
     * Tapping a top image hides hideLayout and shows fullSizeImageLayout; the bottom listener
     * below reverses this, so the two views toggle.
     */
    ImageClickListener topImageClickListener = new ImageClickListener() {
        @Override
        public void onClick(int position) {
            binding.hideLayout.setVisibility(View.GONE);
            binding.fullSizeImageLayout.setVisibility(View.VISIBLE);
        }
    };

	ImageClickListener bottomImageClickListener = new ImageClickListener() {
        @Override
        public void onClick(int position) {
            binding.hideLayout.setVisibility(View.VISIBLE);
            binding.fullSizeImageLayout.setVisibility(View.GONE);
        }
    };

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; ids not listed here do nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btnSubmitQuotation:

                showSubmitQuotationDialog();
                break;
            case R.id.iv_jobs:
                // Tapping the jobs or notification icon stops its blinking before opening the
                // matching list screen.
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
            case R.id.startaudio:
                try {

                    // With an empty URL nothing happens and the start button stays visible; the
                    // buttons swap only after playback has started.
                    if (!voiceNoteUrl.isEmpty()) {
                        playVoiceNote(voiceNoteUrl);
                        binding.stopAudio.setVisibility(View.VISIBLE);
                        binding.startAudio.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Any error from setDataSource, prepare or start lands here, after the player
                    // was already replaced.
                    e.printStackTrace();

                }
                break;
            // After stop(), the next start builds a new player from the beginning, so
            // audioPosition is reset to 0, and the progress timer is cancelled.
            case R.id.stopaudio:
                if (mediaPlayer != null) {

                    mediaPlayer.stop();
                    progressTimer.cancel();
                    audioPosition = 0;
                }
                // The buttons swap back even when no player exists, so the stop button is always
                // hidden after a tap.
                binding.stopAudio.setVisibility(View.GONE);
                binding.startAudio.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void showSubmitQuotationDialog() {
        // A new dialog is built on every tap, and the field references below point at its views.
        quotationDialog = AppUtils.createDialog(context, R.layout.dialog_submit_quotation);
        okButton = (TextView) quotationDialog.findViewById(R.id.tvOk);
        dialogTextView = (TextView) quotationDialog.findViewById(R.id.tvText);
        cancelButton = (TextView) quotationDialog.findViewById(R.id.tvCancel);
        priceErrorView = (TextView) quotationDialog.findViewById(R.id.tvErrorPrice);
        descriptionErrorView = (TextView) quotationDialog.findViewById(R.id.tvErrorDescription);
        priceEditText = (EditText) quotationDialog.findViewById(R.id.etPrice);
        descriptionEditText = (EditText) quotationDialog.findViewById(R.id.etDescription);

        // The same activity watcher serves both fields, so typing in either clears both error
        // views.
        descriptionEditText.addTextChangedListener(this);
        priceEditText.addTextChangedListener(this);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK proceeds only if both fields are non-empty; the keyboard is hidden first so
                // it does not stay open behind the closed dialog.
                if (validateQuotationInput()) {
                    if(view != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    // The stored new-job count is lowered by one before the network check: a count
                    // of 3 is saved as 2, while 1 or 0 clears the badge state.
                    if (AppUtils.getInt(context, "newjob_count") == 1 || AppUtils.getInt(context, "newjob_count") == 0) {
                        resetNewJobBadge();
                    } else {
                        int newJobCount = (AppUtils.getInt(context, "newjob_count") - 1);
                        AppUtils.saveInt(getApplicationContext(), "newjob_count", newJobCount);
                    }
                    quotationDialog.dismiss();
                    // With no network, the dialog is already closed and the count already lowered,
                    // but nothing is sent.
                    if (AppUtils.isNetworkAvailable(context)) {
                        submitQuotation(priceEditText.getText().toString(), descriptionEditText.getText().toString());
                    } else {
                        AppUtils.showAlert(context, getResources().getString(R.string.check_internet));
                    }
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard opened by the fields before dismissing the dialog.
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                quotationDialog.dismiss();
            }
        });
        quotationDialog.show();
    }

    private void submitQuotation(String price, String desc) {
        // The quotation request pairs the typed price and description with the stored user,
        // customer, job, language and session ids.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userID", AppUtils.getString(context, "userID"));
        jsonObject.addProperty("customerID", customerID);
        jsonObject.addProperty("jobID", jobId);
        jsonObject.addProperty("price", price);
        jsonObject.addProperty("description", desc);
        jsonObject.addProperty("selected_language", AppUtils.getString(context, "selected_language"));
        jsonObject.addProperty("session_id", AppUtils.getString(context, "session_id"));
        DebugLog.logDebug("submitquot request", "" + withoutSessionId(jsonObject));
        AppUtils.showProgressDialog(this);

        Call<ApiResponse> call = APIExecutor.getApiService().calledSubmitQuotationApi(jsonObject);
        DebugLog.logDebug("url", "" + call.request().url());
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                AppUtils.hideProgressDialog(NewJobDetailsActivity.this);
                DebugLog.logDebug("submitquot response", "" + new Gson().toJson(response.body()));
                if (response.body() != null) {
                    // On success, the confirmation dialog replaces quotationDialog; its OK opens
                    // HomeActivity, finishes this screen and dismisses itself.
                    if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                        quotationDialog = AppUtils.createDialog(context, R.layout.dialog_textview);
                        okButton = (TextView) quotationDialog.findViewById(R.id.tvOk);
                        dialogTextView = (TextView) quotationDialog.findViewById(R.id.tvText);
                        dialogTextView.setText(R.string.your_req_submitted);
                        quotationDialog.show();
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, HomeActivity.class);
                                startActivity(intent);
                                finish();
                                quotationDialog.dismiss();
                            }
                        });

                    } else if (response.body().getResponseCode().equalsIgnoreCase("400") &&
                            response.body().getResponseMessage().equalsIgnoreCase(getString(R.string.you_are_log_out))) {
                        finish();
                        ActivityLauncher.openActivity(context, LoginActivity.class);
                        AppUtils.showToast(context, response.body().getResponseMessage());
                    }   else {
                        AppUtils.showToast(NewJobDetailsActivity.this, response.body().getResponseMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                AppUtils.hideProgressDialog(NewJobDetailsActivity.this);
                AppUtils.showToast(context, getResources().getString(R.string.check_internet));
            }
        });
    }

    // Copy of the request without the session id, for logging
    private static String withoutSessionId(JsonObject request) {
        JsonObject copy = new JsonObject();
        // Every entry except session_id is added in the order it was read, so the logged JSON
        // keeps the request's other fields.
        for (Map.Entry<String, JsonElement> entry : request.entrySet()) {
            if (!"session_id".equals(entry.getKey())) {
                copy.add(entry.getKey(), entry.getValue());
            }
        }
        return copy.toString();
    }

	
    private boolean validateQuotationInput() {

        // The price is checked first and only one error is shown per tap: with both fields empty,
        // only the price error appears and the price field gets focus.
        boolean isValid = false;
        if (priceEditText.getText().toString().isEmpty()) {
            priceEditText.requestFocus();
            priceErrorView.setVisibility(View.VISIBLE);
            priceErrorView.setText(R.string.please_enter_price);
        } else if (descriptionEditText.getText().toString().isEmpty()) {
            descriptionEditText.requestFocus();
            descriptionErrorView.setVisibility(View.VISIBLE);
            descriptionErrorView.setText(R.string.please_enter_description);
        } else {
            isValid = true;
        }
        return isValid;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any non-empty text hides both errors; INVISIBLE keeps their space, so the dialog layout
        // does not jump.
        if (s.length() > 0) {
            priceErrorView.setVisibility(View.INVISIBLE);
            descriptionErrorView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The receiver is registered on every resume and unregistered on every pause, so it
            // reacts only while this screen is in front.
            context.registerReceiver(messageReceiver, new IntentFilter("unique_name"));

            // A stored count of zero hides the matching badge on return to this screen.
            if (AppUtils.getInt(context, "newjob_count") == 0)
                binding.toolbar.newJobCountText.setVisibility(View.GONE);
            if (AppUtils.getInt(context, "notification_count") == 0)
                binding.toolbar.notificationCountText.setVisibility(View.GONE);
        } catch (Exception e) {
            // An error here is only printed, so the badges keep their previous visibility.
            e.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Unregistering a receiver that was never registered throws IllegalArgumentException,
            // which is caught and printed here.
            context.unregisterReceiver(messageReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled before the player is released, which stops its task from reading
        // the position afterward.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }
	
    /**
     * Each broadcast builds a fresh blink: alpha goes from 1 to 0 in 500 ms, then back the same
     * way, repeating without end.
     */
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent

            String message = intent.getStringExtra("message");
            blinkAnimation = new AlphaAnimation(1.0f, 0.0f);
            blinkAnimation.setDuration(500); // You can manage the blinking time with this parameter
            blinkAnimation.setRepeatCount(Animation.INFINITE);
            blinkAnimation.setRepeatMode(Animation.REVERSE);
            blinkAnimation.setInterpolator(new LinearInterpolator());
            if (message != null) {
                // "new_job" blinks the jobs icon and sets its badge text to the stored count; the
                // badge visibility is set to GONE.
                if (message.equalsIgnoreCase("new_job")) {
                    binding.toolbar.jobsImage.startAnimation(blinkAnimation);
                        binding.toolbar.newJobCountText.setVisibility(View.GONE);

                    binding.toolbar.newJobCountText.setText("" + AppUtils.getInt(context, "newjob_count"));
                } else if (!message.equalsIgnoreCase("approved_by_customer") && AppUtils.getInt(context, "notification_count") > 0) {
                    binding.toolbar.notificationCountText.setVisibility(View.VISIBLE);
                    binding.toolbar.notificationCountText.setText("" + AppUtils.getInt(context, "notification_count"));
                    binding.toolbar.notificationImage.startAnimation(blinkAnimation);
                }
            }
        }
    };
}
