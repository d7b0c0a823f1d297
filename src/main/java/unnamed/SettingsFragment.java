/*
 * Settings menu screen: each row opens another screen, and the host header's jobs and notification
 * icons get badges and blinking. onAttach keeps the context. onCreateView inflates the layout,
 * updates the header and badges, then binds the rows and icons to onClick, which picks its action
 * from the view id. A receiver for the "unique_name" broadcast is registered in onResume and
 * removed in onPause. It creates the blink animation and reacts to new jobs and notifications.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.garlevia.user.R;
import com.garlevia.user.activity.ChangePasswordActivity;
import com.garlevia.user.activity.LegalActivity;
import com.garlevia.user.activity.NewJobActivity;
import com.garlevia.user.activity.NotificationActivity;
import com.garlevia.user.activity.PrivacyPolicyActivity;
import com.garlevia.user.activity.SelectLanguageAcitivty;
import com.garlevia.user.activity.StaticContentActivity;

public class SettingsFragment extends BaseHomeFragment implements View.OnClickListener {
    private Context context;
    private SettingsBinding binding;
    /**
     * Null until the first broadcast arrives; updateBadges and onClick skip blinking while it is
     * null.
     */
    private Animation blinkAnimation;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The message decides the reaction. "approved_quotation" is ignored, and a missing
            // extra does nothing. Any value other than "new_job" shows the notification badge and
            // blinks its icon, but only while the stored count is above zero.
            String message = intent.getStringExtra("message");

            blinkAnimation = new AlphaAnimation(1, 0); // Change alpha from fully visible to invisible
            blinkAnimation.setDuration(1000); // duration - one second
            blinkAnimation.setRepeatCount(Animation.INFINITE); // Repeat animation infinitely
            blinkAnimation.setRepeatMode(Animation.REVERSE);
            blinkAnimation.setInterpolator(new LinearInterpolator());

            if (message != null) {
                if (message.equalsIgnoreCase("new_job")) {
                    jobsIcon.startAnimation(blinkAnimation);
                    newJobCount.setVisibility(View.GONE);
                    newJobCount.setText("" + AppUtils.getInt(context, "newjob_count"));

                } else if (!message.equalsIgnoreCase("approved_quotation")) {
                    if (AppUtils.getInt(context, "notification_count") > 0){
                        notificationCount.setVisibility(View.VISIBLE);
                        notificationCount.setText("" + AppUtils.getInt(context, "notification_count"));
                        notificationIcon.startAnimation(blinkAnimation);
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
        // Inflated through data binding; the binding holds the row views that bindClickListeners
        // wires.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_setting, container, false);
        View view = binding.getRoot();
        updateBadges();
        bindClickListeners();
        return view;
    }

    /**
     * Titles the header, gives the jobs icon the information image and hides it, shows the
     * notification icon with its image, then updates the badges and blinking.
     */
    private void updateBadges() {
        if (header != null) {
            header.setText(R.string.setting);
        }
        if (jobsIcon != null) {
            jobsIcon.setVisibility(View.GONE);
            jobsIcon.setImageResource(R.mipmap.information);
        }
        if (notificationIcon != null) {
            notificationIcon.setVisibility(View.VISIBLE);
            notificationIcon.setImageResource(R.mipmap.notify);
        }
        // Every badge and blink update below runs only when the notification badge view exists.
        if (notificationCount != null) {
            // Only a stored count above zero is written; for example, 2 shows "2", while zero or a
            // negative count leaves the badge as it was.
            if (AppUtils.getInt(context, "notification_count") != 0) {
                if(AppUtils.getInt(context, "notification_count") > 0){
                    notificationCount.setVisibility(View.VISIBLE);
                    notificationCount.setText("" + AppUtils.getInt(context, "notification_count"));
                }
            }
            if (AppUtils.getInt(context, "newjob_count") != 0) {
                if(AppUtils.getInt(context, "newjob_count") > 0){
                    newJobCount.setVisibility(View.GONE);
                    newJobCount.setText("" + AppUtils.getInt(context, "newjob_count"));
                }
            }
            // An animation exists here only if a broadcast arrived earlier in this fragment's
            // life, since nothing else creates it.
            if (AppUtils.getBoolean(context, "is_new_job"))
                if (blinkAnimation != null) {
                    jobsIcon.startAnimation(blinkAnimation);
                }
            if (AppUtils.getBoolean(context, "is_new_notification"))
                if (blinkAnimation != null) {
                    notificationIcon.startAnimation(blinkAnimation);
                }
        }

    }


    @Override
    public void onClick(View view) {
        // Icon clicks clear their blink first, then each case opens one screen; an id with no case
        // does nothing.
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
                Intent intent_noti = new Intent(context, NotificationActivity.class);
                startActivity(intent_noti);
                break;
            case R.id.tvChangeLanguage:
                Intent intent_change = new Intent(context, SelectLanguageAcitivty.class);
                intent_change.putExtra("from", "setting");
                startActivity(intent_change);
                break;
            case R.id.tvChangePassword:
                Intent intent_change_pass = new Intent(context, ChangePasswordActivity.class);
                startActivity(intent_change_pass);
                break;
            case R.id.tvTermsCondition:
                // Terms and about-us both open StaticContentActivity; the only difference is the
                // value of the "static" extra.
                Intent intent_terms = new Intent(context, StaticContentActivity.class);
                intent_terms.putExtra("static", "terms_and_conditions");
                startActivity(intent_terms);
                break;
            case R.id.tv_privacy_policy:
                Intent intent1 = new Intent(context, PrivacyPolicyActivity.class);
                startActivity(intent1);
                break;
            case R.id.tv_about_us:
                Intent intent_about = new Intent(context, StaticContentActivity.class);
                intent_about.putExtra("static", "about_us");
                startActivity(intent_about);
                break;
            case R.id.tv_legacy:
                Intent intent = new Intent(context, LegalActivity.class);
                startActivity(intent);
                break;


            default:
                break;
        }
    }


    /**
     * A row view does something when tapped only if its id is one of the cases in onClick's
     * switch. The header icons are bound only when they exist.
     */
    public void bindClickListeners() {
        binding.aboutText.setOnClickListener(this);
        binding.changePasswordText.setOnClickListener(this);
        binding.legalText.setOnClickListener(this);
        binding.privacyPolicyText.setOnClickListener(this);
        binding.termsConditionText.setOnClickListener(this);
        binding.changeLanguageText.setOnClickListener(this);

        if (jobsIcon != null) {
            jobsIcon.setOnClickListener(this);
        }
        if (notificationIcon != null) {
            notificationIcon.setOnClickListener(this);
        }
        // mirror the row arrows for the right-to-left Arabic layout
        if (AppUtils.getString(context, "selected_language").equalsIgnoreCase("ar")) {
            binding.aboutImage.setRotation(180);
            AppUtils.saveString(context, "selected_language", "ar");
            binding.changePasswordImage.setRotation(180);
            binding.legalImage.setRotation(180);
            binding.privacyPolicyImage.setRotation(180);
            binding.termsConditionImage.setRotation(180);
            binding.changeLanguageImage.setRotation(180);
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unregisterReceiver in onPause; without that pairing the receiver leaks, or
        // unregister throws.
        context.registerReceiver(receiver, new IntentFilter("unique_name"));
        // A zero count hides its badge; any other count keeps whatever updateBadges or the
        // receiver set.
        if (AppUtils.getInt(context, "newjob_count") == 0) {
            newJobCount.setVisibility(View.GONE);
        }
        if (AppUtils.getInt(context, "notification_count") == 0) {
            notificationCount.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Must use the same context that registered the receiver in onResume.
        context.unregisterReceiver(receiver);

    }
}
