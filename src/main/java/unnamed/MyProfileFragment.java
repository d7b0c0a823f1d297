/*
 * Shows the user's profile, reloading it from the server on each resume while the network is
 * available. The reply fills the text fields and photo, saves the image and name to preferences
 * and posts a ProfilePic event. The header's notification icon is replaced with an edit image, and
 * tapping it opens EditProfileActivity with the values currently on screen. badgeReceiver is
 * registered only between onResume and onPause and rebuilds fadeAnimation on each broadcast.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.garlevia.user.R;
import com.garlevia.user.activity.EditProfileActivity;
import com.garlevia.user.activity.LoginActivity;
import com.garlevia.user.model.ProfilePic;
import com.garlevia.user.webservices.APIExecutor;
import com.garlevia.user.webservices.MyProfileResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyProfileFragment extends BaseHomeFragment implements View.OnClickListener
{
	private MyProfileFragmentBinding profileBinding;
    private Context context;
    private Animation fadeAnimation;
    private ImageView clickableNotificationIcon;
    /**
     * Holds the last non-empty image URL from the server and is passed to the edit screen; it
     * stays "" until a profile with an image loads.
     */
    private String image = "";

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        this.context = context;

    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        profileBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_myprofile, container, false);
        View view = profileBinding.getRoot();

        // findNotificationIcon must run before bindClickListeners, which attaches the edit click
        // only if the icon was found.
        setupHeader();
        findNotificationIcon();
        bindClickListeners();

        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Registration is paired with onPause. Because loadProfile runs on every resume, returning
        // from the edit screen refreshes the fields.
        context.registerReceiver(badgeReceiver, new IntentFilter("unique_name"));

        if (AppUtils.isNetworkAvailable(context))
            loadProfile();
        else
            AppUtils.showToast(context, getResources().getString(R.string.check_internet));

    }

    @Override
    public void onPause()
    {
        super.onPause();

        context.unregisterReceiver(badgeReceiver);
    }

    /**
     * Unlike the account screen, a broadcast other than new_job or approved_quotation hides the
     * notification badge here, but only while the stored count is above 0.
     */
    private BroadcastReceiver badgeReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String message = intent.getStringExtra("message");

            fadeAnimation = new AlphaAnimation(1, 0);
            fadeAnimation.setDuration(500); // duration of one animation in milliseconds
            fadeAnimation.setRepeatCount(Animation.INFINITE); // to make it blink indefinitely
            fadeAnimation.setRepeatMode(Animation.REVERSE); // This will make it animate back and forth
            fadeAnimation.setInterpolator(new LinearInterpolator()); // You can use various interpolators here to make animation smoother

            if (message != null)
            {
                if (message.equalsIgnoreCase("new_job"))
                {
                    jobsIcon.setVisibility(View.GONE);
                    newJobCount.setVisibility(View.GONE);
                }
                else if (!message.equalsIgnoreCase("approved_quotation") && AppUtils.getInt(context, "notification_count") > 0)
                {
                    notificationCount.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Sets up the inherited header views; on this screen the notification slot is turned into the
     * edit button.
     */
    private void setupHeader()
    {
        if (header != null)
        {
            header.setText(R.string.my_profile);

            notificationCount.setVisibility(View.GONE);
        }

        if (newJobCount != null)
            newJobCount.setVisibility(View.GONE);

        if (jobsIcon != null)
            jobsIcon.setVisibility(View.GONE);

        if (notificationIcon != null)
            notificationIcon.setVisibility(View.VISIBLE);

        // Swaps the icon image so the notification slot shows an edit icon; its click goes to the
        // iv_notification case in onClick.
        notificationIcon.setImageResource(R.mipmap.edit);

        editIcon.setVisibility(View.GONE);
    }

    private void findNotificationIcon()
    {
        clickableNotificationIcon = getActivity().findViewById(R.id.iv_notification);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            // Passes the current on-screen text, so before loadProfile has answered the edit
            // screen gets the layout's initial text and an empty image.
            case R.id.iv_notification:

                if (fadeAnimation != null)
                    notificationIcon.clearAnimation();

                Intent intent = new Intent(context, EditProfileActivity.class);
                intent.putExtra("name", profileBinding.tvName.getText().toString());
                intent.putExtra("email", profileBinding.tvEmail.getText().toString());
                intent.putExtra("phone", profileBinding.tvPhone.getText().toString());
                intent.putExtra("location", profileBinding.tvLocation.getText().toString());
                intent.putExtra("category", profileBinding.tvCategory.getText().toString());
                intent.putExtra("image", image);
                intent.putExtra("sub_category", profileBinding.tvSubCategory.getText().toString());
                startActivity(intent);
                break;
        }
    }

	/**
	 * Asks for the bidder profile in view mode using stored user, language and session values,
	 * showing the progress dialog until the callback hides it.
	 */
	private void loadProfile()
    {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userID", AppUtils.getString(context, "userID"));
        jsonObject.addProperty("type", "view");
        jsonObject.addProperty("userType", "bidder");
        jsonObject.addProperty("lang", AppUtils.getString(context, "selected_language"));
        jsonObject.addProperty("session_id", AppUtils.getString(context, "session_id"));

        DebugLog.logDebug("profile request", "" + jsonObject.toString());

        AppUtils.showProgressDialog(context);

        Call<MyProfileResponse> call = APIExecutor.getApiService().calledProfileApi(jsonObject);

        DebugLog.logDebug("url", "" + call.request().url());

        call.enqueue(new Callback<MyProfileResponse>()
        {
            @Override
            public void onResponse(Call<MyProfileResponse> call, Response<MyProfileResponse> response)
            {

                AppUtils.hideProgressDialog(context);
                DebugLog.logDebug("profile response", "" + new Gson().toJson(response.body()));

                if (response.body() != null)
                {
                    // The null check on the code is needed here, while the 400 branch puts the
                    // literal first so a null code is handled there too.
                    if (response.body().getResponseCode() != null && response.body().getResponseCode().equalsIgnoreCase("200"))
                    {
                        // Empty or null fields leave the earlier text in place rather than
                        // clearing it.
                        if (!TextUtils.isEmpty(response.body().getName()))
                            profileBinding.tvName.setText(response.body().getName());

                        if (!TextUtils.isEmpty(response.body().getMailId()))
                            profileBinding.tvEmail.setText(response.body().getMailId());

                        if (!TextUtils.isEmpty(response.body().getPhone()))
                            profileBinding.tvPhone.setText(response.body().getPhone());

                        if (!TextUtils.isEmpty(response.body().getLocation()))
                            profileBinding.tvLocation.setText(response.body().getLocation());

                        // A non-empty image URL is stored for the edit screen and saved to
                        // preferences with the name. It is posted as a ProfilePic event and loaded
                        // by Picasso, which shows the profile placeholder while loading or on
                        // error.
                        if (response.body().getImage() != null && !response.body().getImage().equalsIgnoreCase(""))
                        {
                            image = response.body().getImage();

                            AppUtils.saveString(context, "user_image", response.body().getImage());
                            AppUtils.saveString(context, "user_name", response.body().getName());

                            AppManager.getEventBus().post(new ProfilePic(true, response.body().getImage(), response.body().getName()));

                            Picasso.with(context).load(response.body().getImage())
									.placeholder(R.mipmap.profile)
									.error(R.mipmap.profile).into(profileBinding.ivProfileImg);
                        }

                        // Joins category names with ", " by appending to the current text; for
                        // example Plumbing and Painting become "Plumbing, Painting". An empty list
                        // leaves the old text.
                        for (int i = 0; i < response.body().getCategory().size(); i++)
                        {
                            if (i == 0)
                                profileBinding.tvCategory.setText(response.body().getCategory().get(i).getCategoryName());
                            else
                                profileBinding.tvCategory.setText(String.format("%s, %s", profileBinding.tvCategory.getText().toString(), response.body().getCategory().get(i).getCategoryName()));
                        }
                    }
                    else if ("400".equalsIgnoreCase(response.body().getResponseCode()) && response.body().getResponseMessage().equalsIgnoreCase(context.getString(R.string.you_are_log_out)))
                    {
                        if (getActivity() != null)
                            getActivity().finish();

                        ActivityLauncher.openActivity(context, LoginActivity.class);

                        AppUtils.showToast(context, response.body().getResponseMessage());
                    }
                    else
                    {
                        AppUtils.showToast(context, response.body().getResponseMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<MyProfileResponse> call, Throwable t)
            {
                // A network failure closes the progress dialog and tells the user, and the
                // fields keep their previous values.
                AppUtils.hideProgressDialog(context);
                AppUtils.showToast(context, context.getResources().getString(R.string.check_internet));
            }
        });
    }

    /**
     * Only the header icon is wired here; without an iv_notification view in the activity, the
     * edit action has no listener.
     */
    public void bindClickListeners()
    {
        if (clickableNotificationIcon != null)
            clickableNotificationIcon.setOnClickListener(this);
    }
}
