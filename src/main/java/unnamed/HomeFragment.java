/*
 * Shows the user's job list in a RecyclerView, lets the user tick rows and delete them in one
 * request, and keeps the toolbar's new-job and notification badges and blinking in step with
 * stored counts and broadcasts. onCreateView builds the views, listeners and adapter, then, when
 * the network is up, asks the server for the new-job count and the job list. Swipe-to-refresh and
 * a successful delete both call fetchJobList again. jobList is one list shared by the fragment and
 * every JobAdapter it builds, and selectedJobIds is filled by row checkboxes and read by
 * deleteSelectedJobs, which the delete dialog starts. statusReceiver is registered in onResume and
 * unregistered in onPause.
 */
package unnamed;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.garlevia.user.R;
import com.garlevia.user.activity.AwardedJobDetailActivity;
import com.garlevia.user.activity.JobDetailsActivity;
import com.garlevia.user.activity.LoginActivity;
import com.garlevia.user.activity.MapsActivity;
import com.garlevia.user.activity.NewJobActivity;
import com.garlevia.user.activity.NotificationActivity;
import com.garlevia.user.model.PushNotificationModel;
import com.garlevia.user.webservices.APIExecutor;
import com.garlevia.user.webservices.ApiResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends BaseHomeFragment implements View.OnClickListener {

    /**
     * Host context saved in onAttach; every request body, preference read, toast and dialog in
     * this class goes through it, so it must be set before onCreateView runs, which the fragment
     * lifecycle guarantees.
     */
    private Context context;
    /**
     * Replaced by setupRecyclerView each time selection mode flips; the network callbacks notify
     * whichever adapter is current at that moment.
     */
    private JobAdapter adapter;
    private FragmentHomeBinding binding;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Owned by the fragment and handed by reference to each adapter; callbacks clear and refill it
     * in place rather than assigning a new list, so the current adapter always sees the fresh
     * rows.
     */
    private ArrayList<ApiResponse.CustomerJobListBean> jobList = new ArrayList<>();
    /**
     * Stays null until the first broadcast reaches statusReceiver; the null checks in setupViews,
     * onClick and onResume skip starting or clearing the blink until then.
     */
    private Animation blinkAnimation;
    /**
     * Badge views looked up in the host activity's layout, not in this fragment's binding.
     */
    private TextView notificationCountView, newJobCountView;
    private PushNotificationModel pushNotificationModel;
    Dialog dialog;
    /**
     * Passed to each new JobAdapter as its showCheckboxes flag; flipped by the edit icon.
     */
    boolean selectionMode = false;
    /**
     * Job ids as strings, added and removed by row checkbox clicks, sent as the jobID array by
     * deleteSelectedJobs and cleared only after a 200 reply to that request.
     */
    public ArrayList<String> selectedJobIds = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);
        View view = binding.getRoot();
        pushNotificationModel = new PushNotificationModel();
        setupViews();
        setupListeners();
        // The adapter has to exist before fetchJobList is started below, because its response
        // callback calls adapter.notifyDataSetChanged.
        setupRecyclerView();

        // Toggling rebuilds the adapter from the same jobList, so no new request is needed to show
        // or hide the checkboxes.
        editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuild the adapter so the rows show or hide their checkboxes
                selectionMode = !selectionMode;
                setupRecyclerView();
            }
        });
        // Without a network neither request is sent; the list stays empty until a later swipe
        // refresh succeeds.
        if (AppUtils.isNetworkAvailable(context)) {
            fetchNewJobCount();
            fetchJobList();
        } else {
            AppUtils.showToast(context, getResources().getString(R.string.check_internet));
        }
        return view;
    }

    /**
     * Posts the stored userID, selected_language and session_id; the response is handled
     * asynchronously and only ever writes preferences or shows toasts, never touching the list.
     */
    private void fetchNewJobCount() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userID", AppUtils.getString(context, "userID"));
        jsonObject.addProperty("lang", AppUtils.getString(context, "selected_language"));
        jsonObject.addProperty("session_id", AppUtils.getString(context, "session_id"));
        Call<ApiResponse> call = APIExecutor.getApiService().calledNewJobApi(jsonObject);
        DebugLog.logDebug("url", "" + call.request().url());
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                AppUtils.hideProgressDialog(context);
                DebugLog.logDebug("newjob response", "" + new Gson().toJson(response.body()));
                if (response.body() != null) {
                    // Response codes arrive as strings and are compared case-insensitively.
                    if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                        // A non-empty proJobList stores its size under both "newjobcountshared"
                        // and "newjob_count"; for example 3 jobs saves 3 under each key. An empty
                        // or null list leaves both stored values as they were, and setupViews,
                        // statusReceiver and onResume read newjob_count for the badge.
                        if (response.body().getProJobList() != null && response.body().getProJobList().size() > 0) {
                            AppUtils.saveInt(context, "newjobcountshared", response.body().getProJobList().size());
                            AppUtils.saveInt(context, "newjob_count", response.body().getProJobList().size());
                        }


                    } else if (response.body().getResponseCode().equalsIgnoreCase("400")
                            && response.body().getResponseMessage().equalsIgnoreCase(context.getString(R.string.you_are_log_out))) {
                        // A 400 whose message equals the localized logged-out text ends the host
                        // activity and opens LoginActivity; any other non-200 code just shows the
                        // server's message.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                        ActivityLauncher.openActivity(context, LoginActivity.class);
                        AppUtils.showToast(context, response.body().getResponseMessage());
                    } else {
                        AppUtils.showToast(context, response.body().getResponseMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                AppUtils.hideProgressDialog(context);
            }
        });
    }

    /**
     * Sends the stored userID as customerID plus the whole selection as a JSON array, for example
     * selected "12" and "15" become "jobID":["12","15"].
     */
    private void deleteSelectedJobs() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("customerID", AppUtils.getString(context, "userID"));
        jsonObject.addProperty("lang", AppUtils.getString(context, "selected_language"));
        jsonObject.addProperty("session_id", AppUtils.getString(context, "session_id"));
        jsonObject.add("jobID", new Gson().toJsonTree(selectedJobIds));

        Call<ApiResponse> call = APIExecutor.getApiService().calledDeleteJobs(jsonObject);

        DebugLog.logDebug("url", "" + call.request().url());
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                DebugLog.logDebug("Login response", "" + new Gson().toJson(response.body()));
                if (response.body() != null) {
                    // On success, the selection is emptied, the list is reloaded and the toolbar
                    // goes back to showing the edit icon instead of delete.
                    if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                        selectedJobIds.clear();
                        fetchJobList();
                        editIcon.setVisibility(View.VISIBLE);
                        deleteIcon.setVisibility(View.GONE);
                    } else {
                        AppUtils.showToast(context, response.body().getResponseMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // On failure selectedJobIds is kept, so the delete icon stays and the same
                // selection can be sent again.
                AppUtils.hideProgressDialog(context);
                AppUtils.showToast(context, context.getResources().getString(R.string.check_internet));
            }
        });
    }


    /**
     * The same stored userID is sent here as bidderID, with language and session id as in the
     * other requests.
     */
    private void fetchJobList() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("bidderID", AppUtils.getString(context, "userID"));
        jsonObject.addProperty("lang", AppUtils.getString(context, "selected_language"));
        jsonObject.addProperty("session_id", AppUtils.getString(context, "session_id"));

        // The blocking progress dialog is shown only for loads not started by pull-to-refresh, so
        // the dialog and the swipe spinner never appear together.
        if (!binding.swipeRefreshLayout.isRefreshing()) {
            AppUtils.showProgressDialog(context);
        }

        Call<ApiResponse> call = APIExecutor.getApiService().calledproJobListApi(jsonObject);
        DebugLog.logDebug("url", "" + call.request().url());
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                AppUtils.hideProgressDialog(context);
                DebugLog.logDebug("joblist response", "" + new Gson().toJson(response.body()));
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                        // A non-empty result replaces the rows and reverses the server's order,
                        // for example A, B, C arrives and is shown as C, B, A.
                        if (response.body().getCustomerJobList() != null && response.body().getCustomerJobList().size() > 0) {
                            jobList.clear();
                            jobList.addAll(response.body().getCustomerJobList());
                            Collections.reverse(jobList);
                            adapter.notifyDataSetChanged();
                        } else if (response.body().getCustomerJobList() == null || response.body().getCustomerJobList().size() == 0) {
                            // An empty result clears the rows left from the previous load.
                            jobList.clear();
                            adapter.notifyDataSetChanged();
                            AppUtils.showToast(context, context.getResources().getString(R.string.jobs_not_found));
                        }

                    } else if (response.body().getResponseCode().equalsIgnoreCase("400")
                            && response.body().getResponseMessage().equalsIgnoreCase(context.getString(R.string.you_are_log_out))) {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                        ActivityLauncher.openActivity(context, LoginActivity.class);
                        AppUtils.showToast(context, response.body().getResponseMessage());
                    } else {
                        AppUtils.showToast(context, response.body().getResponseMessage());
                    }


                }
                // The spinner is stopped after every response, including a null body; onFailure
                // stops it too, so a refresh never stays spinning.
                binding.swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                AppUtils.hideProgressDialog(context);
                AppUtils.showToast(context, context.getResources().getString(R.string.check_internet));
                binding.swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void setupViews() {
        // These lookups need the fragment to be attached to an activity when onCreateView runs.
        notificationCountView = (TextView) getActivity().findViewById(R.id.tvNotificationCount);
        newJobCountView = (TextView) getActivity().findViewById(R.id.tvNewJobCount);

        if (header != null) {
            header.setText(R.string.home);
        }
        editIcon.setVisibility(View.VISIBLE);
        if (jobsIcon != null) {
            jobsIcon.setVisibility(View.VISIBLE);
            jobsIcon.setImageResource(R.mipmap.n);

        }

        if (notificationIcon != null) {
            notificationIcon.setVisibility(View.VISIBLE);
            notificationIcon.setImageResource(R.mipmap.notify);
        }
        // Badges are shown only for a positive stored count, for example notification_count 5
        // shows "5"; a zero count leaves visibility unchanged here, and onResume hides the badge.
        if (AppUtils.getInt(context, "notification_count") != 0 &&
                AppUtils.getInt(context, "notification_count") > 0) {
            notificationCountView.setVisibility(View.VISIBLE);
            notificationCountView.setText("" + AppUtils.getInt(context, "notification_count"));
        }
        if (AppUtils.getInt(context, "newjob_count") != 0 &&
                AppUtils.getInt(context, "newjob_count") > 0) {
            newJobCountView.setVisibility(View.VISIBLE);
            newJobCountView.setText("" + AppUtils.getInt(context, "newjob_count"));
        }

        // The blink can only restart here when statusReceiver has already built blinkAnimation in
        // this fragment instance.
        if (AppUtils.getBoolean(context, "is_new_job") && blinkAnimation != null) {
            jobsIcon.startAnimation(blinkAnimation);
        }

        if (AppUtils.getBoolean(context, "is_new_notification") && blinkAnimation != null) {
            notificationIcon.startAnimation(blinkAnimation);
        }

    }

    /**
     * Creates a fresh layout manager and adapter each call; the new adapter picks up the current
     * selectionMode and the same jobList, so rows rebind with or without checkboxes.
     */
    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(context);
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter = new JobAdapter(context, jobList, selectionMode);
        binding.recyclerView.setAdapter(adapter);
    }


    @Override
    public void onClick(View view) {
        // Tapping an icon stops its blinking and opens its screen; the stored is_new_job and
        // is_new_notification flags are not changed here.
        switch (view.getId()) {
            case R.id.iv_jobs:
                if (blinkAnimation != null) {
                    jobsIcon.clearAnimation();
                }
                Intent intent_job = new Intent(context, NewJobActivity.class);
                startActivity(intent_job);
                break;
            case R.id.iv_notification:
                if (blinkAnimation != null) {
                    notificationIcon.clearAnimation();
                }
                Intent intent = new Intent(context, NotificationActivity.class);
                startActivity(intent);

                break;
            default:
                break;
        }
    }

    public void setupListeners() {
        if (jobsIcon != null) {
            jobsIcon.setOnClickListener(this);
        }
        if (notificationIcon != null) {
            notificationIcon.setOnClickListener(this);
        }
        binding.recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        }));

        // A pull only reloads the job list; the new-job count is fetched again only when
        // onCreateView runs.
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (AppUtils.isNetworkAvailable(context)) {
                    fetchJobList();
                } else {
                    AppUtils.showToast(context, getResources().getString(R.string.check_internet));
                }
            }
        });
    }

    /**
     * Runs on the main thread while the fragment is resumed. Each broadcast builds a new blink
     * animation and stores it in the field, which is what lets the null checks elsewhere start or
     * clear blinking.
     */
    private BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message");
            blinkAnimation = new AlphaAnimation(1, 0); // Change alpha from fully visible to invisible
            blinkAnimation.setDuration(500); // duration - half a second
            blinkAnimation.setRepeatCount(Animation.INFINITE); // Repeat animation infinitely
            // One fade-out plus fade-in takes 1000 ms, since each 500 ms pass is replayed
            // reversed.
            blinkAnimation.setRepeatMode(Animation.REVERSE); // Reverse animation at the end so the button will fade back in
            blinkAnimation.setInterpolator(new LinearInterpolator());
            // A null message only builds the animation. "new_job" blinks the jobs icon and shows
            // the stored newjob_count; "approved_quotation" does nothing more. Any other message
            // blinks the notification icon and shows notification_count when it is positive, or
            // clears notifications through NotificationUtils when it is zero or below.
            if (message != null) {
                if (message.equalsIgnoreCase("new_job")) {
                    jobsIcon.startAnimation(blinkAnimation);
                    newJobCountView.setVisibility(View.VISIBLE);
                    newJobCountView.setText("" + AppUtils.getInt(context, "newjob_count"));
                } else if (message.equalsIgnoreCase("approved_quotation")) {
                } else {
                    if (AppUtils.getInt(context, "notification_count") > 0) {
                        notificationIcon.startAnimation(blinkAnimation);
                        notificationCountView.setVisibility(View.VISIBLE);
                        notificationCountView.setText("" + AppUtils.getInt(context, "notification_count"));
                    } else {
                        NotificationUtils.clearNotifications(getContext());
                    }
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keeps the receiver live only while the
        // fragment is resumed; broadcasts sent meanwhile are not seen, so the stored counts read
        // below and in setupViews carry the state.
        context.registerReceiver(statusReceiver, new IntentFilter("unique_name"));
        // A stored count of zero hides a badge that an earlier broadcast or setupViews may have
        // shown.
        if (AppUtils.getInt(context, "newjob_count") == 0) {
            newJobCountView.setVisibility(View.GONE);
        }
        if (AppUtils.getInt(context, "notification_count") == 0) {
            notificationCountView.setVisibility(View.GONE);
        }
        // Each flag that is off stops the blinking of its own icon only.
        if (!AppUtils.getBoolean(context, "is_new_job") && blinkAnimation != null) {
            jobsIcon.clearAnimation();
        }
        if (!AppUtils.getBoolean(context, "is_new_notification") && blinkAnimation != null) {
            notificationIcon.clearAnimation();
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        context.unregisterReceiver(statusReceiver);
    }

    /**
     * Inner class so each row can reach the fragment's editIcon, deleteIcon, selectedJobIds and
     * showDialog; binds each job bean to a row_home row.
     */
    public class JobAdapter extends RecyclerView.Adapter<JobAdapter.JobViewHolder> {
        private Context context;
        private ArrayList<ApiResponse.CustomerJobListBean> items;
        /**
         * When true, onBindViewHolder makes each row's delete checkbox visible.
         */
        boolean showCheckboxes = true;


        public JobAdapter(Context context,
                          ArrayList<ApiResponse.CustomerJobListBean> list, boolean showCheckboxes) {
            this.context = context;
            this.items = list;
            this.showCheckboxes = showCheckboxes;
        }

        @Override
        public JobViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_home, parent, false);
            return new JobViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final JobViewHolder holder, final int position) {
            if (showCheckboxes) {
                holder.binding.deleteCheckBox.setVisibility(View.VISIBLE);
            }

            // The tick comes from the bean's selected flag, so it survives view recycling and the
            // adapter rebuilds done by setupRecyclerView.
            holder.binding.deleteCheckBox.setChecked(items.get(position).getSelected());
            if (items != null && items.size() > 0) {

                // Each text field shows the bean's value when non-empty and an empty string
                // otherwise, so a recycled row does not keep the previous job's text.
                if (!TextUtils.isEmpty(items.get(position).getSubcategoryX()))
                    holder.binding.jobTitleText.setText(items.get(position).getSubcategoryX());
                else
                    holder.binding.jobTitleText.setText("");

                if (!TextUtils.isEmpty(items.get(position).getJobStatus()))
                    holder.binding.statusText.setText(items.get(position).getJobStatus());

                if (!TextUtils.isEmpty(items.get(position).getLocationX()))
                    holder.binding.locationText.setText(items.get(position).getLocationX());

                if (!TextUtils.isEmpty(items.get(position).getLocationX()))
                    holder.binding.locationText.setText(items.get(position).getLocationX());
                else
                    holder.binding.locationText.setText("");

                if (!TextUtils.isEmpty(items.get(position).getTime()))
                    holder.binding.timeText.setText(items.get(position).getTime());
                else
                    holder.binding.timeText.setText("");

                if (!TextUtils.isEmpty(items.get(position).getCreated()))
                    holder.binding.dateText.setText(items.get(position).getCreated());
                else
                    holder.binding.dateText.setText("");

                // Picasso loads the image asynchronously and shows the profile placeholder while
                // loading and on error.
                if (!TextUtils.isEmpty(items.get(position).getImageUrl())) {
                    Picasso.with(context)
                            .load((items.get(position).getImageUrl()))
                            .placeholder(R.mipmap.profile)
                            .error(R.mipmap.profile)
                            .into(holder.binding.image);
                }
            }
            // The tag stores the bound position; the click handler reads it back to find the bean
            // whose flag it toggles.
            holder.binding.deleteCheckBox.setTag(Integer.valueOf(position));
            holder.binding.deleteCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Integer pos = (Integer) holder.binding.deleteCheckBox.getTag();
                    String job_id;
                    // The bean's flag is flipped first, then selectedJobIds follows the checkbox's
                    // new checked state: ticking job 42 adds "42", unticking removes the first
                    // "42" in the list.
                    if (items.get(pos).getSelected()) {
                        items.get(pos).setSelected(false);
                    } else {
                        items.get(pos).setSelected(true);
                    }
                    if (holder.binding.deleteCheckBox.isChecked()) {
                        job_id = String.valueOf(items.get(position).getJobID());
                        selectedJobIds.add(job_id);
                    } else {
                        holder.binding.deleteCheckBox.setChecked(false);
                        job_id = String.valueOf(items.get(position).getJobID());
                        selectedJobIds.remove(job_id);
                    }
                    // The toolbar shows the edit icon while nothing is selected and the delete
                    // icon while at least one id is selected.
                    if (selectedJobIds.isEmpty()) {
                        editIcon.setVisibility(View.VISIBLE);
                        deleteIcon.setVisibility(View.GONE);
                    } else {
                        editIcon.setVisibility(View.GONE);
                        deleteIcon.setVisibility(View.VISIBLE);
                    }
                    DebugLog.logDebug("arrayjob", "" + selectedJobIds);
                }
            });
            // Set again on every bind; every listener does the same thing, opening the confirm
            // dialog.
            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDialog();

                }
            });
            holder.binding.statusText.setText(items.get(position).getJobStatus());
            // Status strings are compared with localized resources: red for under review, green
            // for completed, awarded and ongoing, bold red for cancelled; any other status leaves
            // the text colour unchanged.
            if (items.get(position).getJobStatus().equalsIgnoreCase(context.getResources().getString(R.string.quot_under_rev))) {
                holder.binding.statusText.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
            } else if (items.get(position).getJobStatus().equalsIgnoreCase(context.getResources().getString(R.string.completed))) {
                holder.binding.statusText.setTextColor(ContextCompat.getColor(context, R.color.colorGreen));
            } else if (items.get(position).getJobStatus().equalsIgnoreCase(context.getResources().getString(R.string.awarded))) {
                holder.binding.statusText.setTextColor(ContextCompat.getColor(context, R.color.colorGreen));
            } else if (items.get(position).getJobStatus().equalsIgnoreCase(context.getResources().getString(R.string.ongoing))) {
                holder.binding.statusText.setTextColor(ContextCompat.getColor(context, R.color.colorGreen));
            } else if (items.get(position).getJobStatus().equalsIgnoreCase(context.getResources().getString(R.string.cancelled))) {
                holder.binding.statusText.setTextColor(ContextCompat.getColor(context, R.color.colorBoldRed));
            }

            // Awarded and ongoing jobs open AwardedJobDetailActivity, completed jobs open
            // JobDetailsActivity, each with the job id as the "jobID" extra; a tap on a row with
            // any other status does nothing.
            holder.binding.homeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (items.get(position).getJobStatus().equalsIgnoreCase(context.getResources().getString(R.string.awarded))) {
                        Intent intent = new Intent(JobAdapter.this.context, AwardedJobDetailActivity.class);
                        intent.putExtra("jobID", items.get(position).getJobID());
                        JobAdapter.this.context.startActivity(intent);
                    } else if (items.get(position).getJobStatus().equalsIgnoreCase(context.getResources().getString(R.string.completed))) {
                        Intent intent = new Intent(JobAdapter.this.context, JobDetailsActivity.class);
                        intent.putExtra("jobID", items.get(position).getJobID());
                        JobAdapter.this.context.startActivity(intent);

                    } else if (items.get(position).getJobStatus().equalsIgnoreCase(context.getResources().getString(R.string.ongoing))) {
                        Intent intent = new Intent(JobAdapter.this.context, AwardedJobDetailActivity.class);
                        intent.putExtra("jobID", items.get(position).getJobID());
                        JobAdapter.this.context.startActivity(intent);
                    }

                }
            });

            // Tapping the location opens MapsActivity with the job's latitude, longitude and
            // customer name as extras.
            holder.binding.locationText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, MapsActivity.class);
                    intent.putExtra("latitude", items.get(position).getLatitude());
                    intent.putExtra("longitude", items.get(position).getLongitude());
                    intent.putExtra("customerName", items.get(position).getCustomerName());
                    context.startActivity(intent);

                }
            });
        }

        @Override
        public int getItemCount() {
            // Counted from the shared jobList, so it follows the clear and refill done by the
            // fragment's callbacks.
            return items.size();
        }

        public class JobViewHolder extends RecyclerView.ViewHolder {
            private RowHomeBinding binding;

            public JobViewHolder(View itemView) {
                super(itemView);
                // Binds the inflated row_home view so the holder reaches its child views through
                // the generated binding.
                binding = DataBindingUtil.bind(itemView);
            }
        }
    }


    /**
     * Only the delete option sends the request; cancel just dismisses the dialog and keeps the
     * current selection.
     */
    public void showDialog() {
        dialog = AppUtils.createDialog(context, R.layout.dialog_delete);
        final TextView tvDelete = (TextView) dialog.findViewById(R.id.tvdelete);
        final TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancel);
        dialog.show();
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request starts before the dialog closes; its result arrives later through
                // the callback in deleteSelectedJobs, which clears the selection and reloads the
                // list on success.
                deleteSelectedJobs();
                dialog.dismiss();
            }
        });
    }
}
