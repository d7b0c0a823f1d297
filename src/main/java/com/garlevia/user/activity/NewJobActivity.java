/*
 * Shows the user's new jobs in a list loaded from the web service, and keeps the toolbar's
 * notification badge and blinking bell in step with stored counters and broadcasts. onCreate binds
 * the layout, sets up the toolbar, and attaches an adapter to proJobList. If the network is
 * available it then requests jobs; the Retrofit callback refills that same list in place and
 * notifies the adapter. A receiver registered in onResume and removed in onPause builds the blink
 * animation and starts or stops it by message type.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.garlevia.user.R;
import com.garlevia.user.firebase.MyFirebaseMessagingService;
import com.garlevia.user.webservices.APIExecutor;
import com.garlevia.user.webservices.ApiResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ProJobListAdapter;
import unnamed.NewJobBinding;
import unnamed.ActivityLauncher;
import unnamed.AppUtils;
import unnamed.DebugLog;

public class NewJobActivity extends AppCompatActivity implements View.OnClickListener
{
    private NewJobBinding binding;
    private Context context;
    private RecyclerView.LayoutManager layoutManager;
    private ProJobListAdapter jobAdapter;
    /**
     * This exact list object is handed to the adapter in setupRecyclerView; the callback only
     * clears and refills it, so assigning a new list here would leave the adapter showing a stale
     * one.
     */
    private List<ApiResponse.ProJobListBean> proJobList = new ArrayList<>();


    /**
     * Stays null until the receiver's first broadcast, and the receiver is only registered from
     * onResume, after setupViews has already checked it.
     */
    private Animation animation;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_new_job);
        context = this;
        initState();
        setupViews();
        // Must run before fetchNewJobs, because the response callback calls notifyDataSetChanged
        // on jobAdapter.
        setupRecyclerView();

        if (AppUtils.isNetworkAvailable(context))
        {
            fetchNewJobs();
        }
        else
        {
            // When offline nothing is requested, so the list stays empty until the screen is
            // opened again.
            AppUtils.showToast(context, getResources().getString(R.string.check_internet));
        }
    }



    /**
     * Clears every trace of pending new jobs: the service's in-memory counter, the stored flag and
     * count, and the badge view.
     */
    private void resetNewJobState() {
        MyFirebaseMessagingService.newJobCount = 0;
        AppUtils.saveBoolean(context, "is_new_job", false);
        AppUtils.saveInt(context,"newjob_count",0);
        binding.toolbar.notificationCountText.setVisibility(View.GONE);
    }

    private void fetchNewJobs()
    {
        // The request body carries three string properties read from stored preferences.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userID", AppUtils.getString(context, "userID"));
        jsonObject.addProperty("lang", AppUtils.getString(context, "selected_language"));
        jsonObject.addProperty("session_id", AppUtils.getString(context, "session_id"));
        DebugLog.logDebug("newjob request", "" + jsonObject.toString());

        Call<ApiResponse> call = APIExecutor.getApiService().calledNewJobApi(jsonObject);
        DebugLog.logDebug("url", "" + call.request().url());

        call.enqueue(new Callback<ApiResponse>()
        {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response)
            {
                AppUtils.hideProgressDialog(NewJobActivity.this);
                DebugLog.logDebug("newjob response", "" + new Gson().toJson(response.body()));
                // A null body, which Retrofit gives for non-success HTTP codes, is ignored without
                // any message to the user.
                if (response.body() != null)
                {
                    if (response.body().getResponseCode().equalsIgnoreCase("200"))
                    {
                        if (response.body().getProJobList() != null)
                        {
                            // Clearing first means a repeated fetch replaces the rows instead of
                            // appending duplicates.
                            proJobList.clear();
                            proJobList.addAll(response.body().getProJobList());
                            // Puts the server's order backwards, so for a reply of A, B, C the
                            // screen shows C, B, A.
                            Collections.reverse(proJobList);
                            // An empty list from the server counts as having no new jobs, so the
                            // stored counters are reset.
                            if (response.body().getProJobList().isEmpty()) {

                                resetNewJobState();
                            }
                            else
                            {
                                // Both keys get the same value; a reply with 3 jobs stores 3 under
                                // each.
                                AppUtils.saveInt(getApplicationContext(), "newjobcountshared", response.body().getProJobList().size());
                                AppUtils.saveInt(getApplicationContext(), "newjob_count", response.body().getProJobList().size());

                            }
                            jobAdapter.notifyDataSetChanged();
                        }
                        else
                        {
                            proJobList.clear();
                            resetNewJobState();
                            jobAdapter.notifyDataSetChanged();
                        }
                    }
                    else if (response.body().getResponseCode().equalsIgnoreCase("400") && response.body().getResponseMessage().equalsIgnoreCase(getString(R.string.you_are_log_out)))
                    {
                        // On a logged-out reply the screen closes, the login screen opens, and the
                        // server's message is shown as a toast.
                        NewJobActivity.this.finish();
                        ActivityLauncher.openActivity(NewJobActivity.this.context, LoginActivity.class);
                        AppUtils.showToast(NewJobActivity.this.context, response.body().getResponseMessage());
                    }
                    else
                    {
                        AppUtils.showToast(NewJobActivity.this, response.body().getResponseMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t)
            {
                AppUtils.hideProgressDialog(NewJobActivity.this);
                // A transport failure shows the same toast as the offline check in onCreate.
                AppUtils.showToast(context, getResources().getString(R.string.check_internet));
            }
        });
    }


    private void setupRecyclerView()
    {
        layoutManager = new LinearLayoutManager(context);
        binding.rvNewJobs.setLayoutManager(layoutManager);

        jobAdapter = new ProJobListAdapter(context, proJobList);
        binding.rvNewJobs.setAdapter(jobAdapter);
    }

    private void setupViews()
    {
        // For Arabic the locale is applied and the back arrow is turned 180 degrees so it points
        // the right way in a right-to-left layout.
        if (AppUtils.getString(context, "selected_language").equalsIgnoreCase("ar")) {
            AppUtils.setLocale((Activity) context, "ar");
            binding.toolbar.backImage.setRotation(180);
            AppUtils.saveString(context, "selected_language", "ar");
        }
        binding.toolbar.backImage.setOnClickListener(this);
        binding.toolbar.notificationImage.setOnClickListener(this);


        binding.toolbar.notificationImage.setVisibility(View.VISIBLE);

        binding.toolbar.headerText.setText(R.string.new_jobs);
        // The badge shows only for a positive stored count; zero or a negative value hides it.
        if (AppUtils.getInt(context, "notification_count") != 0) {


            if (AppUtils.getInt(context, "notification_count") > 0) {
                binding.toolbar.notificationCountText.setVisibility(View.VISIBLE);

                binding.toolbar.notificationCountText.setText("" + AppUtils.getInt(context, "notification_count"));
            } else
                binding.toolbar.notificationCountText.setVisibility(View.GONE);
        } else
            binding.toolbar.notificationCountText.setVisibility(View.GONE);
        if(AppUtils.getBoolean(context, "is_new_notification")) {
            if (animation != null) {
                binding.toolbar.notificationImage.startAnimation(animation);
            }
        }
        // Opening this screen clears the stored new-job flag even before the fetch returns.
        AppUtils.saveBoolean(context, "is_new_job", false);
    }




    private void initState()
    {
    }

    @Override
    public void onClick(View view)
    {
        // Clicks are routed by view id; any id other than these two is ignored.
        switch (view.getId())
        {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_notification:
                // Stops the blink before opening the notifications screen, since the user is now
                // going to see them.
                binding.toolbar.notificationImage.clearAnimation();
                Intent intent = new Intent(context, NotificationActivity.class);
                startActivity(intent);
                break;

        }
    }

    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Get extra data included in the Intent
            String message = intent.getStringExtra("message");
            // Each broadcast builds a fresh animation and replaces the field. Fading from full to
            // zero opacity over 500 ms, reversing and repeating forever, makes the bell fade out
            // and back in once every second.
            animation = new AlphaAnimation(1, 0); //to change visibility from visible to invisible
            animation.setDuration(500); //half-second duration for each animation cycle
            animation.setRepeatCount(Animation.INFINITE); //repeating indefinitely
            animation.setRepeatMode(Animation.REVERSE); //animation will start from end point once ended

            animation.setInterpolator(new LinearInterpolator()); //constant rate of fading
            // A null message does nothing, "new_job" stops the blink, "approved_quotation" leaves
            // it as it is, and any other message starts it.
            if (message != null) {
                if (message.equalsIgnoreCase("new_job")) {
                    if (animation!=null)
                     binding.toolbar.notificationImage.clearAnimation();

                } else if (!message.equalsIgnoreCase("approved_quotation")) {
                    binding.toolbar.notificationImage.startAnimation(animation);
                }
            }
        }
    };
    @Override
    public void onResume()
    {
        super.onResume();
        // Registration here is paired with removal in onPause, so broadcasts with the action
        // "unique_name" reach this screen only while it is in the foreground.
        context.registerReceiver(notificationReceiver,
                new IntentFilter("unique_name"));

    }


    @Override
    public void onPause()
    {
        super.onPause();
        // Must match the registration in onResume; unregistering a receiver that is not registered
        // throws an IllegalArgumentException.
        context.unregisterReceiver(notificationReceiver);

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Taking the adapter away recycles the rows, which stops their countdowns.
        binding.rvNewJobs.setAdapter(null);
    }

}
