/*
 * Shows the signed-in user's notifications in a list fetched from the server, and lets the user
 * tick rows and delete them on the server. onCreate clears the unread badge, then builds the
 * adapter over the shared jobTitles list before any load can answer, because each successful load
 * refills that same list in place and calls adapter.notifyDataSetChanged. Swipe-to-refresh runs
 * the same load. Ticking rows fills selectedNotificationIds and swaps the toolbar's Edit and
 * Delete buttons. Confirming the delete dialog sends those IDs, and a successful delete reloads
 * the list, which clears the selection. Back sends a reset request and closes the screen.
 */
package com.garlevia.user.activity;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlevia.user.R;
import com.garlevia.user.firebase.MyFirebaseMessagingService;
import com.garlevia.user.model.PushNotificationModel;
import com.garlevia.user.webservices.APIExecutor;
import com.garlevia.user.webservices.ApiResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ActivityLauncher;
import unnamed.AppUtils;
import unnamed.DebugLog;
import unnamed.NotificationBinding;
import unnamed.NotificationUtils;
import unnamed.RowNotificationBinding;

public class NotificationActivity extends AppCompatActivity {

    private Context mContext;
    private NotificationBinding binding;
    Dialog dialog;
    /**
     * Backing list for the adapter. Every adapter gets this same reference, so clearing and
     * refilling it here is what the list shows.
     */
    private List<ApiResponse.JobTitleBean> jobTitles = new ArrayList<>();
    private NotificationAdapter adapter;
    private Paint paint = new Paint();
    private LinearLayoutManager layoutManager;

    private PushNotificationModel pushNotificationModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_notification);
        // Built here, but not read again anywhere in this class.
        pushNotificationModel = new PushNotificationModel();
        mContext = this;
        // Needs binding from setContentView because it hides binding.toolbar.notificationCountText.
        resetNotificationBadge();
        setupRecyclerView();
        setupToolbar();
        setupRefresh();

        if (AppUtils.isNetworkAvailable(mContext))
            loadNotifications();
        else
            AppUtils.showToast(mContext, getResources().getString(R.string.check_internet));

        // The reset request is only enqueued, and finish() runs right away without waiting for its
        // reply.
        binding.toolbar.backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetNotifications();
                finish();
            }
        });

        // Each press flips selection mode and builds a new adapter that carries the flag. Rows and
        // ticked IDs stay as they are.
        binding.toolbar.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSelectionMode = !isSelectionMode;
                setupRecyclerView();
            }
        });

        binding.toolbar.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });
    }

    /**
     * Zeroes every unread marker the code knows of: the messaging service's static counter, the
     * stored flag and count, the toolbar badge and the notifications in the system tray.
     */
    private void resetNotificationBadge() {
        MyFirebaseMessagingService.notificationCount = 0;
        AppUtils.saveBoolean(mContext, "is_new_notification", false);
        AppUtils.saveInt(mContext, "notification_count", 0);
        binding.toolbar.notificationCountText.setVisibility(View.GONE);
        NotificationUtils.clearNotifications(getApplicationContext());
    }

    private void setupRefresh() {
        binding.swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (AppUtils.isNetworkAvailable(mContext))
                    loadNotifications();
                else
                    AppUtils.showToast(mContext, getResources().getString(R.string.check_internet));
            }
        });
    }

    /**
     * Posts the user, language and session to the notification API, then redraws the list from the
     * reply. The full-screen progress dialog only appears when no swipe refresh is running, so a
     * pull does not show two spinners.
     */
    private void loadNotifications() {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userID", AppUtils.getString(mContext, "userID"));
        jsonObject.addProperty("lang", AppUtils.getString(mContext, "selected_language"));
        jsonObject.addProperty("session_id", AppUtils.getString(mContext, "session_id"));


        DebugLog.logDebug("notification request" ,"" + jsonObject.toString());

        if (!binding.swipeToRefresh.isRefreshing())
            AppUtils.showProgressDialog(this);

        Call<ApiResponse> call = APIExecutor.getApiService().calledNotificationApi(jsonObject);
        DebugLog.logDebug("url", "" + call.request().url());
        call.enqueue(new retrofit2.Callback<ApiResponse>() {

            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                AppUtils.hideProgressDialog(NotificationActivity.this);
                DebugLog.logDebug("notification response", "" + new Gson().toJson(response.body()));
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                        // A 200 always replaces the list rather than appending, so repeated
                        // refreshes do not duplicate rows; the new rows come unticked, so the
                        // ticked IDs and the Delete button go with the old ones.
                        jobTitles.clear();
                        selectedNotificationIds.clear();
                        binding.toolbar.deleteButton.setVisibility(View.GONE);
                        binding.toolbar.editButton.setVisibility(View.VISIBLE);
                        if (response.body().getJobTitle() != null && response.body().getJobTitle().size() > 0) {
                            jobTitles.addAll(response.body().getJobTitle());
                            Collections.reverse(jobTitles);
                        }
                        adapter.notifyDataSetChanged();

                    } else if (response.body().getResponseCode().equalsIgnoreCase("400")
                            && response.body().getResponseMessage().equalsIgnoreCase(getString(R.string.you_are_log_out))) {
                        finish();
                        ActivityLauncher.openActivity(mContext, LoginActivity.class);
                        AppUtils.showAlert(mContext, response.body().getResponseMessage());
                    } else if (response.body().getResponseCode().equalsIgnoreCase("400"))
                        AppUtils.showAlert(mContext, response.body().getResponseMessage());
                }
                // This runs for a null body too, so a pull-to-refresh spinner never stays on after
                // a reply.
                binding.swipeToRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                AppUtils.hideProgressDialog(NotificationActivity.this);
                binding.swipeToRefresh.setRefreshing(false);
                AppUtils.showToast(mContext, getResources().getString(R.string.check_internet));
            }
        });
    }


    /**
     * Sends userID and session_id to the reset endpoint. Neither the reply nor a failure changes
     * anything on screen; the reply is only logged.
     */
    private void resetNotifications() {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userID", AppUtils.getString(mContext, "userID"));
        jsonObject.addProperty("session_id", AppUtils.getString(mContext, "session_id"));

        DebugLog.logDebug("Login request", "" + jsonObject.toString());

        Call<ApiResponse> call = APIExecutor.getApiService().calledResetNotifications(jsonObject);
        DebugLog.logDebug("url", "" + call.request().url());
        call.enqueue(new retrofit2.Callback<ApiResponse>() {

            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                DebugLog.logDebug("Login response", "" + new Gson().toJson(response.body()));
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                        if (!TextUtils.isEmpty(response.body().getUserID())) {
                            // nothing to do on success
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                AppUtils.hideProgressDialog(NotificationActivity.this);

            }
        });
    }

    /**
     * IDs of ticked rows, as strings. The adapter's checkbox listener adds and removes them, and a
     * 200 from loadNotifications empties the list.
     */
    public ArrayList<String> selectedNotificationIds = new ArrayList<>();

    /**
     * The user ID goes under the key customerID here, not userID. The ticked IDs are sent as a
     * JSON array, e.g. ["17","23"].
     */
    private void deleteSelectedNotifications() {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("customerID", AppUtils.getString(mContext, "userID"));
        jsonObject.addProperty("lang", AppUtils.getString(mContext, "selected_language"));
        jsonObject.addProperty("session_id", AppUtils.getString(mContext, "session_id"));
        jsonObject.add("notificationId", new Gson().toJsonTree(selectedNotificationIds));

        DebugLog.logDebug("Login request", "" + jsonObject.toString());

        Call<ApiResponse> call = APIExecutor.getApiService().calledDeleteNotifications(jsonObject);
        DebugLog.logDebug("url", "" + call.request().url());
        call.enqueue(new retrofit2.Callback<ApiResponse>() {

            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                DebugLog.logDebug("Login response", "" + new Gson().toJson(response.body()));
                if (response.body() != null) {
                    // The selection is not cleared here. The reload's own 200 branch clears it and
                    // refills the rows.
                    if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                        loadNotifications();
                        binding.toolbar.deleteButton.setVisibility(View.GONE);
                        binding.toolbar.editButton.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                AppUtils.hideProgressDialog(NotificationActivity.this);
                AppUtils.showToast(mContext, getResources().getString(R.string.check_internet));
            }
        });
    }

    private void setupToolbar() {

        // For Arabic the back arrow is turned 180 degrees to suit right-to-left layout.
        if (AppUtils.getString(mContext, "selected_language").equalsIgnoreCase("ar")) {
            binding.toolbar.backImage.setRotation(180);
            AppUtils.saveString(mContext, "selected_language", "ar");
        }
        binding.toolbar.headerText.setText(R.string.notification);
        binding.toolbar.editButton.setVisibility(View.VISIBLE);
    }

    /**
     * Read only when setupRecyclerView builds an adapter, so a change takes effect only after that
     * rebuild.
     */
    boolean isSelectionMode = false;

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(mContext);
        binding.rvHome.setLayoutManager(layoutManager);
        adapter = new NotificationAdapter(mContext, jobTitles, isSelectionMode);
        binding.rvHome.setAdapter(adapter);
    }

    /**
     * Binds each notification row and handles its delete checkbox. It writes straight into the
     * activity's selectedNotificationIds and toolbar.
     */
    public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {
        private List<ApiResponse.JobTitleBean> jobTitles;
        private Context context;
        /**
         * Decides whether bound rows get a visible checkbox. The default true is always
         * overwritten by the constructor.
         */
        boolean selectionEnabled = true;

        public NotificationAdapter(Context context, List<ApiResponse.JobTitleBean> jobTitles, boolean selectionEnabled) {
            this.context = context;
            this.jobTitles = jobTitles;
            this.selectionEnabled = selectionEnabled;
        }

        @Override
        public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_notification, parent, false);
            return new NotificationViewHolder(view);
        }

        @Override
        public void onBindViewHolder(NotificationViewHolder holder, int position) {
            if (jobTitles != null) {
                // This code only ever shows the checkbox and never hides it, so with selection off
                // it keeps whatever visibility it already has.
                if(selectionEnabled)
                    holder.binding.checkboxDelete.setVisibility(View.VISIBLE);

                holder.binding.checkboxDelete.setChecked(jobTitles.get(position).getSelected());
                // The adapter position is stored on the checkbox, and every rebind of a recycled
                // holder overwrites it.
                holder.binding.checkboxDelete.setTag(position);
                holder.binding.checkboxDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Integer pos = (Integer) holder.binding.checkboxDelete.getTag();
                        // The row's selected flag is flipped first. Then the checkbox state, which
                        // the click has already toggled, decides whether the ID is added or
                        // removed. For example, ticking row ID 17 adds "17", and unticking it
                        // removes the first equal "17".
                        if (jobTitles.get(pos).getSelected()) {
                            jobTitles.get(pos).setSelected(false);
                        } else {
                            jobTitles.get(pos).setSelected(true);
                        }
                        if (holder.binding.checkboxDelete.isChecked()) {
                            holder.binding.checkboxDelete.setChecked(true);
                            String notification_id = String.valueOf(jobTitles.get(position).getNotificationID());
                            selectedNotificationIds.add(notification_id);
                        } else {
                            holder.binding.checkboxDelete.setChecked(false);
                            String notification_id = String.valueOf(jobTitles.get(position).getNotificationID());
                            selectedNotificationIds.remove(notification_id);
                        }
                        // An empty selection brings back Edit and hides Delete, so Delete is only
                        // offered while at least one row is ticked.
                        if (selectedNotificationIds.isEmpty()) {
                            binding.toolbar.editButton.setVisibility(View.VISIBLE);
                            binding.toolbar.deleteButton.setVisibility(View.GONE);
                        } else {
                            binding.toolbar.editButton.setVisibility(View.GONE);
                            binding.toolbar.deleteButton.setVisibility(View.VISIBLE);
                        }
                        DebugLog.logDebug("arrayjob", selectedNotificationIds.toString());
                    }
                });
                // The text views are set only for rows with a non-empty title. Other rows keep the
                // text their view already had.
                if (jobTitles.get(position).getJobTitle() != null && !jobTitles.get(position).getJobTitle().equalsIgnoreCase("")) {

                    // Unread rows (Is_read "0") use black, and every other value uses the base
                    // colour.
                    if (jobTitles.get(position).getIs_read().equals("0")) {
                        holder.binding.jobTitle.setTextColor(context.getResources().getColor(R.color.black));
                    }else{
                        holder.binding.jobTitle.setTextColor(context.getResources().getColor(R.color.colorBase));
                    }

                    holder.binding.jobTitle.setText(jobTitles.get(position).getJobTitle());
                    holder.binding.jobId.setText(context.getResources().getString(R.string.job_id) + ":" + jobTitles.get(position).getJobID());
                    holder.binding.dateText.setText(context.getResources().getString(R.string._date) + ":" + jobTitles.get(position).getNotification_date());
                    holder.binding.timeText.setText(context.getResources().getString(R.string.time) + ":" + jobTitles.get(position).getNotification_time());
                }
            }
        }



        @Override
        public int getItemCount() {
            // Counts the shared list, so it tracks every clear and refill done by the activity.
            return jobTitles.size();
        }

        public class NotificationViewHolder extends RecyclerView.ViewHolder {
            private RowNotificationBinding binding;

            public NotificationViewHolder(View itemView) {
                super(itemView);
                binding = DataBindingUtil.bind(itemView);

            }
        }


    }

    /**
     * Each call builds a new dialog and stores it in the dialog field. Delete sends the request
     * before dismissing, and Cancel only dismisses.
     */
    public void showDialog() {
        dialog = AppUtils.createDialog(mContext, R.layout.dialog_delete);
        TextView tvDelete = (TextView) dialog.findViewById(R.id.tvdelete);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancel);
        dialog.show();
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteSelectedNotifications();
                dialog.dismiss();
            }
        });
    }
}
