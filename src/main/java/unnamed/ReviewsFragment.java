/*
 * Shows the stored user's ratings in a list fetched from the rating web call, and keeps the host
 * screen's jobs and notification badges in step with stored counts. onAttach saves the context
 * that every later step reads. onCreateView inflates the layout, sets the header and badges, wires
 * the adapter to ratingDetails, binds clicks and then starts the fetch. While the fragment is
 * resumed, a receiver for the "unique_name" broadcast blinks icons and updates badges.
 * blinkAnimation is created only by that receiver, and the other methods check it before starting
 * or clearing a blink.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.garlevia.user.R;
import com.garlevia.user.activity.LoginActivity;
import com.garlevia.user.activity.NewJobActivity;
import com.garlevia.user.activity.NotificationActivity;
import com.garlevia.user.webservices.APIExecutor;
import com.garlevia.user.webservices.ApiResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReviewsFragment extends BaseHomeFragment implements View.OnClickListener {
    private RecyclerView.LayoutManager layoutManager;
    private FragmentReviewsBinding binding;
    private Context context;
    private ReviewAdapter adapter;
    /**
     * Null until the first broadcast arrives; the other methods take a null value to mean no blink
     * was ever started.
     */
    private Animation blinkAnimation;
    /**
     * Passed to the adapter by reference during setup, so it must stay the same list object;
     * assigning a new list to the field would leave the adapter showing the old one.
     */
    private ArrayList<ApiResponse.ratingDetailsBean> ratingDetails = new ArrayList<>();
    /**
     * The activity's notification icon, looked up in the host layout rather than in this
     * fragment's binding.
     */
    private ImageView clickableNotificationIcon;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message");

            // Each broadcast builds a fresh fade from fully visible to invisible and stores it in
            // the field, even when the message is then ignored.
            blinkAnimation = new AlphaAnimation(1, 0);
            blinkAnimation.setDuration(500); //You can manage the blinking time with this parameter
            blinkAnimation.setRepeatCount(Animation.INFINITE);
            blinkAnimation.setRepeatMode(Animation.REVERSE);
            blinkAnimation.setInterpolator(new LinearInterpolator());

            // A broadcast without a "message" extra changes nothing. "approved_quotation" is
            // ignored, "new_job" blinks the jobs icon with its badge, and any other value blinks
            // the notification icon with its badge while the stored count is above zero.
            if (message != null) {
                if (message.equalsIgnoreCase("new_job")) {
                    jobsIcon.startAnimation(blinkAnimation);
                    newJobCount.setVisibility(View.VISIBLE);
                    // The badge shows the stored count as text; for example, a stored 3 gives "3".
                    newJobCount.setText("" + AppUtils.getInt(context, "newjob_count"));
                } else if (!message.equalsIgnoreCase("approved_quotation")) {
                    if (AppUtils.getInt(context, "notification_count") > 0) {
                        notificationIcon.startAnimation(blinkAnimation);
                        notificationCount.setVisibility(View.VISIBLE);
                        notificationCount.setText("" + AppUtils.getInt(context, "notification_count"));
                    }

                }
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_reviews, container, false);
        View view = binding.getRoot();
        // Order matters here: bindClickListeners uses clickableNotificationIcon, so
        // findNotificationIcon has to run before it.
        updateBadges();
        // Must run before loadRatings, because its response handler notifies this adapter.
        setupRecyclerView();
        findNotificationIcon();
        bindClickListeners();
        //load ratings
        loadRatings();
        return view;
    }

    private void loadRatings() {
        JsonObject jsonObject = new JsonObject();
        // The body carries the stored user id as bidderID, plus the language and session id, all
        // read as strings from preferences.
        jsonObject.addProperty("bidderID", AppUtils.getString(context, "userID"));
        jsonObject.addProperty("lang", AppUtils.getString(context, "selected_language"));
        jsonObject.addProperty("session_id", AppUtils.getString(context, "session_id"));
        DebugLog.logDebug("bidderrating request", jsonObject.toString()+"");
        // The dialog stays up until one of the two callbacks below hides it.
        AppUtils.showProgressDialog(context);
        Call<ApiResponse> call = APIExecutor.getApiService().calledBidderRating(jsonObject);
        DebugLog.logDebug("url", call.request().url()+"");
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                AppUtils.hideProgressDialog(context);
                DebugLog.logDebug("bidderrating response", new Gson().toJson(response.body()) + "");
                // A null body, as Retrofit gives for an HTTP error status, only hides the dialog.
                if (response.body() != null) {
                    // Codes arrive as strings, so "200" is matched as text, ignoring case.
                    if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                        if (response.body().getRatingDetails() != null && response.body().getRatingDetails().size() > 0) {
                            // Results replace the list the adapter already holds, so a recreated
                            // view shows each rating once. A null or empty ratings list leaves it
                            // unchanged.
                            ratingDetails.clear();
                            ratingDetails.addAll(response.body().getRatingDetails());
                            adapter.notifyDataSetChanged();
                        }
                    } else if(response.body().getResponseCode().equalsIgnoreCase("400") && context.getString(R.string.you_are_log_out).equalsIgnoreCase(response.body().getResponseMessage())){
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                        ActivityLauncher.openActivity(context, LoginActivity.class);
                        AppUtils.showToast(context, response.body().getResponseMessage());
                    } else {
                        // Any other code, or a "400" with a different message, just shows the
                        // server's message.
                        AppUtils.showToast(context, response.body().getResponseMessage());
                    }

                }

            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // A failed call hides the dialog and tells the user.
                AppUtils.hideProgressDialog(context);
                AppUtils.showToast(context, context.getResources().getString(R.string.check_internet));

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so broadcasts reach the fragment only while
        // it is resumed. The two calls must stay paired, or unregisterReceiver throws.
        context.registerReceiver(receiver, new IntentFilter("unique_name"));

        // A missing network only produces a toast; nothing else in this method depends on it.
        if (!AppUtils.isNetworkAvailable(context)) {
            AppUtils.showToast(context, getResources().getString(R.string.check_internet));
        }


        // A zero count hides its badge; a nonzero badge keeps whatever updateBadges or the
        // receiver set.
        if (AppUtils.getInt(context, "newjob_count") == 0) {
            newJobCount.setVisibility(View.GONE);
        }
        if (AppUtils.getInt(context, "notification_count") == 0) {
            notificationCount.setVisibility(View.GONE);
        }

        // Each flag that is false stops the blinking of its own icon only.
        if (!AppUtils.getBoolean(context, "is_new_job"))
            if (blinkAnimation != null) {
                jobsIcon.clearAnimation();
            }

        if (!AppUtils.getBoolean(context, "is_new_notification"))
            if (blinkAnimation != null) {
                notificationIcon.clearAnimation();
            }


    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same context as onResume, so the same registration is removed.
        context.unregisterReceiver(receiver);

    }

    /**
     * Sets this screen's header title, hides the jobs and edit icons, shows the notification icon,
     * and fills each badge from its stored count when that count is above zero.
     */
    private void updateBadges() {
        if (header != null) {
            header.setText(R.string.my_profile);
            notificationCount.setVisibility(View.GONE);
        }
        if (newJobCount != null) {
            newJobCount.setVisibility(View.GONE);
        }
        if (jobsIcon != null) {
            jobsIcon.setVisibility(View.GONE);
        }
        if (notificationIcon != null) {

            notificationIcon.setVisibility(View.VISIBLE);

        }
        // The notification badge is made visible here even with a zero count; onResume then hides
        // it while the count stays zero.
        notificationCount.setVisibility(View.VISIBLE);
        editIcon.setVisibility(View.GONE);


        // A stored count of 4 shows "4"; zero or a negative count leaves the text unchanged.
        if (AppUtils.getInt(context, "notification_count") != 0) {
            if(AppUtils.getInt(context, "notification_count") > 0){
                notificationCount.setVisibility(View.VISIBLE);
                notificationCount.setText("" + AppUtils.getInt(context, "notification_count"));
            }
        }

        if (AppUtils.getInt(context, "newjob_count") != 0) {

            if(AppUtils.getInt(context, "newjob_count") > 0){
                newJobCount.setVisibility(View.VISIBLE);
                newJobCount.setText("" + AppUtils.getInt(context, "newjob_count"));
            }
        }

        // Blinking restarts only if the receiver already created an animation earlier in this
        // fragment's life, since the field is null until a broadcast arrives.
        if (AppUtils.getBoolean(context, "is_new_job"))
            if (blinkAnimation != null) {
                jobsIcon.startAnimation(blinkAnimation);
            }
        if (AppUtils.getBoolean(context, "is_new_notification"))
            if (blinkAnimation != null) {
                notificationIcon.startAnimation(blinkAnimation);
            }

    }

    private void setupRecyclerView() {

        layoutManager = new LinearLayoutManager(context);
        binding.layoutRatings.setLayoutManager(layoutManager);
        adapter = new ReviewAdapter(context, ratingDetails);
        binding.layoutRatings.setAdapter(adapter);
    }

    private void findNotificationIcon() {
        // Reads the host activity's layout, so the fragment must be attached. A layout without
        // this id leaves the field null, and bindClickListeners then skips it.
        clickableNotificationIcon = (ImageView) getActivity().findViewById(R.id.iv_notification);
    }

    @Override
    public void onClick(View view) {
        // Each icon stops its blink only if an animation exists, then opens its screen; any other
        // id does nothing.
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


    /**
     * The activity's jobs icon gets this listener, and its notification icon too if it was found.
     */
    public void bindClickListeners() {
        jobsIcon.setOnClickListener(this);
        if (clickableNotificationIcon != null) {
            clickableNotificationIcon.setOnClickListener(this);
        }

    }

}
