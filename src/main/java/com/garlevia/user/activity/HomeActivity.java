/*
 * Runs the signed-in user's main screen: a navigation drawer whose rows swap fragments into the
 * flMain container and relabel the toolbar, a toolbar badge with a count of new jobs fetched from
 * the server, and a logout flow. onCreate fills the drawer header from stored preferences, starts
 * the new-job request, wires the drawer toggle and click handlers, then shows HomeFragment. Badge
 * counts are kept in preferences through AppUtils under "newjob_count" and "notification_count",
 * and the network callback, the broadcast receiver and onResume all read them to decide what the
 * toolbar shows. The receiver is registered in onResume and unregistered in onPause, so it reacts
 * only while the screen is in the foreground.
 */
package com.garlevia.user.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.garlevia.user.R;
import com.garlevia.user.webservices.APIExecutor;
import com.garlevia.user.webservices.ApiConstants;
import com.garlevia.user.webservices.ApiResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import unnamed.ActivityHomeBinding;
import unnamed.HomeFragment;
import unnamed.MyAccountFragment;
import unnamed.MyProfileFragment;
import unnamed.ReviewsFragment;
import unnamed.SettingsFragment;
import unnamed.ActivityLauncher;
import unnamed.AppUtils;
import unnamed.DebugLog;
import unnamed.AppManager;

/**
 * Implements View.OnClickListener so one onClick method handles every drawer row, the profile
 * header and the toolbar menu icon.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivityHomeBinding binding;
    /**
     * Set to a new fragment instance just before each replacement of flMain and passed straight on
     * to that replacement.
     */
    private Fragment currentFragment;
    /**
     * Holds this activity; it is assigned in onCreate before loadUserInfo and loadNewJobCount,
     * which read preferences through it, so those calls must stay after that assignment.
     */
    private Context context;
    /**
     * Rebuilt on every showLogoutDialog call; the yes and no listeners dismiss whatever dialog the
     * field holds at click time.
     */
    private Dialog logoutDialog;
    /**
     * Replaced by a fresh animation on every broadcast the receiver gets.
     */
    private Animation blinkAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout and creates the binding; every binding access below depends on this
        // running first.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home);
        context = this;

        loadUserInfo();
        loadNewJobCount();

        // Registration with AppManager is wrapped so that any exception is only printed and screen
        // creation goes on.
        try {
            AppManager.getInstance().addActivity(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The toolbar's back image is given the menu icon; its clicks are routed to onClick along
        // with the drawer rows.
        binding.toolbar.backImage.setImageResource(R.mipmap.menu);
        // Making this toolbar the support action bar is what lets getSupportActionBar below return
        // it.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        setupDrawer();
        setClickListeners();
        showHomeFragment();

        // The title is blanked so that the bound headerText view carries the page name; the try
        // covers a missing action bar.
        try {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("");
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Posts userID, lang and session_id from preferences to the new-job endpoint; the reply sets
     * the stored counts and the toolbar badge, and a logged-out reply sends the user to login.
     */
    private void loadNewJobCount() {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userID", AppUtils.getString(context, "userID"));
        jsonObject.addProperty("lang", AppUtils.getString(context, "selected_language"));
        jsonObject.addProperty("session_id", AppUtils.getString(context, "session_id"));

        // session data is left out of the log
        DebugLog.logDebug("newjob request", "" + jsonObject.get("userID"));

        Call<ApiResponse> call = APIExecutor.getApiService().calledNewJobApi(jsonObject);
        DebugLog.logDebug("url", "" + call.request().url());
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // Closes any progress dialog that may be showing before the reply is handled.
                AppUtils.hideProgressDialog(HomeActivity.this);
                DebugLog.logDebug("newjob response", "" + new Gson().toJson(response.body()));

                // A null body is ignored, so the badge and stored counts keep their previous
                // values.
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("200")) {

                        // For a list of 3 jobs both keys are saved as 3 and the badge shows "3"; a
                        // null or empty list stores 0 and makes the badge INVISIBLE.
                        if (response.body().getProJobList() != null && response.body().getProJobList().size() > 0) {

                            // Two preference keys get the same value; "newjobcountshared" is not
                            // read in this file, while "newjob_count" feeds the badge here, in the
                            // receiver and in onResume.
                            AppUtils.saveInt(getApplicationContext(), "newjobcountshared", response.body().getProJobList().size());

                            AppUtils.saveInt(getApplicationContext(), "newjob_count", response.body().getProJobList().size());
                            // The text is read back from preferences rather than taken from the
                            // list size, so the badge shows exactly what was stored.
                            binding.toolbar.newJobCountText.setText(""+AppUtils.getInt(context, "newjob_count"));
                            binding.toolbar.newJobCountText.setVisibility(View.VISIBLE);

                        } else {

                            binding.toolbar.newJobCountText.setVisibility(View.INVISIBLE);
                            AppUtils.saveInt(getApplicationContext(), "newjobcountshared", 0);
                            AppUtils.saveInt(getApplicationContext(), "newjob_count", 0);
                            binding.toolbar.newJobCountText.setText(""+AppUtils.getInt(context, "newjob_count"));
                        }
                    } else if (response.body().getResponseCode().equalsIgnoreCase("400")
                            && response.body().getResponseMessage().equalsIgnoreCase(getString(R.string.you_are_log_out))) {
                        // Reached only when the code is 400 and the message equals the localized
                        // you_are_log_out string; this screen closes and LoginActivity opens with
                        // the server message as a toast.
                        finish();
                        ActivityLauncher.openActivity(context, LoginActivity.class);
                        AppUtils.showToast(context, response.body().getResponseMessage());
                    } else {
                        // Any other response code just shows the server message as a toast.
                        AppUtils.showToast(HomeActivity.this, response.body().getResponseMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // A failed call only hides the progress dialog; the badge stays as onResume last
                // set it.
                AppUtils.hideProgressDialog(HomeActivity.this);
            }
        });
    }

    /**
     * Each stored value is checked for both null and empty; when either is missing the header
     * keeps its layout defaults, and Picasso shows the profile placeholder while loading or on
     * error.
     */
    private void loadUserInfo(){
        if (AppUtils.getString(context,"user_image") != null && !AppUtils.getString(context,"user_image").equalsIgnoreCase("")){
            Picasso.with(context).load(AppUtils.getString(context,"user_image")).placeholder(R.mipmap.profile).error(R.mipmap.profile).into(binding.homeHeader.profileImage);
        }
        if (AppUtils.getString(context,"user_name") != null && !AppUtils.getString(context,"user_name").equalsIgnoreCase("")){
            binding.homeHeader.nameText.setText(AppUtils.getString(context,"user_name"));
        }
    }

    /**
     * Puts a HomeFragment into flMain with a plain replace, so back presses on this first page
     * reach the exit dialog in onBackPressed.
     */
    private void showHomeFragment(){
        currentFragment = new HomeFragment();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction().replace(R.id.flMain,currentFragment);
        transaction.commit();
    }

    /**
     * All of these views share this activity as listener, so onClick tells them apart by view id.
     */
    private void setClickListeners(){
        binding.tvHome.setOnClickListener(this);
        binding.tvSettings.setOnClickListener(this);
        binding.tvMyProfile.setOnClickListener(this);
        binding.tvLogOut.setOnClickListener(this);
        binding.tvMyJobs.setOnClickListener(this);
        binding.tvMyAccount.setOnClickListener(this);
        binding.toolbar.backImage.setOnClickListener(this);
        binding.homeHeader.profileLayout.setOnClickListener(this);
        binding.tvReviews.setOnClickListener(this);
    }

    private void setupDrawer(){
        final NavigationView navigationView = (NavigationView) findViewById(R.id.navigation_view);
        navigationView.getHeaderView(0);

        // Both accessibility strings for opening and closing the drawer use app_name.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, binding.drawerLayout, R.string.app_name, R.string.app_name) {
            @Override
            public void onDrawerClosed(View view) {
                // Rebuilding the options menu on open and close lets it match the drawer state.
                supportInvalidateOptionsMenu();
            }


            @Override
            public void onDrawerOpened(View drawerView) {
                supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Content slides only when the language is "en" or empty: with a 300 px drawer at
                // slideOffset 0.5 the main content moves 150 px, and for other languages it stays
                // put.
                if (AppUtils.getString(context,"selected_language").equalsIgnoreCase("en") || AppUtils.getString(context,"selected_language").equalsIgnoreCase("")){
                    binding.mainContent.setTranslationX(drawerView.getWidth() * slideOffset);
                    navigationView.bringChildToFront(drawerView);
                    navigationView.requestLayout();
                }
            }
            @Override
            public boolean onOptionsItemSelected(MenuItem item) {
                // Any options item closes the drawer before the toggle's own handling runs.
                binding.drawerLayout.closeDrawer(Gravity.START);

                return super.onOptionsItemSelected(item);
            }
        };
        // setDrawerListener replaces any earlier listener; syncState then aligns the toggle
        // indicator with the drawer's current state.
        binding.drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();

    }

    @Override
    public void onClick(View view) {
        // Each drawer case swaps the fragment at once and posts a 100 ms delayed task that closes
        // the drawer and sets the toolbar title and icons, so the new fragment is in place before
        // the drawer closes.
        switch (view.getId()){
            // Two ids lead to the profile page, which shows the edit icon in the notification slot
            // and hides the jobs icon.
            case R.id.llProfile:
            case R.id.tvMyProfile:

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.drawerLayout.closeDrawer(Gravity.START);
                        binding.toolbar.headerText.setText(R.string.my_profile);
                        binding.toolbar.jobsImage.setVisibility(View.GONE);
                        binding.toolbar.notificationImage.setVisibility(View.VISIBLE);
                        binding.toolbar.notificationImage.setImageResource(R.mipmap.edit);
                    }
                },100);
                currentFragment = new MyProfileFragment();
                // The cast requires this activity, held in context, to be a FragmentActivity.
                AppUtils.replaceFragment(currentFragment,false,(FragmentActivity)context,R.id.flMain);
                break;


            case R.id.tvHome:
                // Posted through the drawer layout instead of a new Handler; both run on the main
                // thread after 100 ms, and this case leaves the toolbar icons as they were.
                binding.drawerLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.drawerLayout.closeDrawer(Gravity.START);
                        binding.toolbar.headerText.setText(R.string.my_jobs);
                    }
                },100);
                currentFragment = new HomeFragment();
                AppUtils.replaceFragment(currentFragment,false,(FragmentActivity)context,R.id.flMain);
                break;

            // Loads the same HomeFragment as tvHome but also makes both toolbar icons visible.
            case R.id.tvMyJobs:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.drawerLayout.closeDrawer(Gravity.START);
                        binding.toolbar.headerText.setText(R.string.my_jobs);
                        binding.toolbar.jobsImage.setVisibility(View.VISIBLE);
                        binding.toolbar.notificationImage.setVisibility(View.VISIBLE);
                    }
                },100);
                currentFragment = new HomeFragment();
                AppUtils.replaceFragment(currentFragment,false,(FragmentActivity)context,R.id.flMain);
                break;

            // Shows MyAccountFragment with the my_account title and both toolbar icons visible.
            case R.id.tvMyAccount:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.drawerLayout.closeDrawer(Gravity.START);
                        binding.toolbar.headerText.setText(R.string.my_account);
                        binding.toolbar.jobsImage.setVisibility(View.VISIBLE);
                        binding.toolbar.notificationImage.setVisibility(View.VISIBLE);
                    }
                },100);
                currentFragment = new MyAccountFragment();
                AppUtils.replaceFragment(currentFragment,false,(FragmentActivity)context,R.id.flMain);
                break;

            // Shows SettingsFragment with the setting title and leaves the icons as they were.
            case R.id.tvSettings:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.drawerLayout.closeDrawer(Gravity.START);
                        binding.toolbar.headerText.setText(R.string.setting);
                    }
                },100);
                currentFragment = new SettingsFragment();
                AppUtils.replaceFragment(currentFragment,false,(FragmentActivity)context,R.id.flMain);
                break;

            // Shows ReviewsFragment with the reviews title and both toolbar icons visible.
            case R.id.tvReviews:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.drawerLayout.closeDrawer(Gravity.START);
                        binding.toolbar.headerText.setText(R.string.reviews);
                        binding.toolbar.jobsImage.setVisibility(View.VISIBLE);
                        binding.toolbar.notificationImage.setVisibility(View.VISIBLE);
                    }
                },100);
                currentFragment = new ReviewsFragment();
                AppUtils.replaceFragment(currentFragment,false,(FragmentActivity)context,R.id.flMain);
                break;

            case R.id.tvLogOut:
                // The drawer closes 100 ms later while the logout dialog appears at once; the
                // fragment is not changed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.drawerLayout.closeDrawer(Gravity.START);
                    }
                },100);
                showLogoutDialog();

                break;

            case R.id.iv_back:
                // The menu icon opens the drawer from the start edge.
                binding.drawerLayout.openDrawer(Gravity.START);
                break;
        }
    }

    // show logout dialog
    private void showLogoutDialog(){
        // Yes dismisses the dialog and logs out only when a network is available, otherwise it
        // shows the check_internet alert and sends nothing; No only dismisses it.
        logoutDialog = AppUtils.createDialog(context, R.layout.dialog_logout);
        TextView tvYes = (TextView) logoutDialog.findViewById(R.id.tvYes);
        TextView tvNo = (TextView) logoutDialog.findViewById(R.id.tvNo);

        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutDialog.dismiss();

                if (AppUtils.isNetworkAvailable(context)){
                    logout();
                }else{
                    AppUtils.showAlert(context,getResources().getString(R.string.check_internet));
                }
            }
        });

        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutDialog.dismiss();
            }
        });
        logoutDialog.show();
    }

    /**
     * Sends userID, device type "0", the stored device token, lang and session_id to the logout
     * endpoint, with a progress dialog shown before the call and hidden in both callbacks.
     */
    private void logout(){

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userID", AppUtils.getString(context,"userID"));
        jsonObject.addProperty(ApiConstants.DEVICE_TYPE, "0");
        jsonObject.addProperty("token", AppUtils.getString(context,"devicetoken"));
        jsonObject.addProperty("lang", AppUtils.getString(context, "selected_language"));
        jsonObject.addProperty("session_id", AppUtils.getString(context, "session_id"));

        // token and session data are left out of the log
        DebugLog.logDebug("logout request",""+jsonObject.get("userID"));
        AppUtils.showProgressDialog(context);
        Call<ApiResponse> call = APIExecutor.getApiService().calledLogoutApi(jsonObject);
        DebugLog.logDebug("url",""+call.request().url());
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                AppUtils.hideProgressDialog(context);

                DebugLog.logDebug("logout response",""+new Gson().toJson(response.body()));

                if (response.body() != null){
                    // On success userID, user_image and user_name are stored as empty strings, so
                    // loadUserInfo's emptiness checks skip them on the next home screen.
                    if (response.body().getResponseCode().equalsIgnoreCase("200")){
                        AppUtils.saveString(context, "userID", "");
                        AppUtils.saveString(context, "user_image", "");
                        AppUtils.saveString(context, "user_name", "");
                        AppUtils.saveBoolean(context,"false",false);
                        // finish only schedules the close, so this activity can still start
                        // LoginActivity right after it.
                        finish();
                        Intent intent = new Intent(context,LoginActivity.class);
                        startActivity(intent);

                    }else if (response.body().getResponseCode().equalsIgnoreCase("400")
                            && response.body().getResponseMessage().equalsIgnoreCase(getString(R.string.you_are_log_out))){
                        // The logged-out reply sets the same boolean and opens login but leaves
                        // the stored user info as it is.
                        finish();
                        AppUtils.saveBoolean(context,"false",false);
                        ActivityLauncher.openActivity(context, LoginActivity.class);
                        AppUtils.showToast(context, response.body().getResponseMessage());

                    }else {
                        AppUtils.showToast(context,response.body().getResponseMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                AppUtils.hideProgressDialog(context);
            }
        });

    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * With no drawer open and on HomeFragment a back press asks before closing the app; on other
     * fragments it falls to the default handling.
     */
    @Override
    public void onBackPressed() {
        // The application context is passed here, while other calls use the activity.
        AppUtils.hideProgressDialog(getApplicationContext());
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.flMain);
        // The count comes from the framework FragmentManager returned by getFragmentManager, not
        // the support manager that holds flMain.
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            if (binding.drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                binding.drawerLayout.closeDrawer(Gravity.LEFT);
            } else {

                if (f instanceof HomeFragment) {

                    new AlertDialog.Builder(this).setTitle("")
                            .setMessage(R.string.do_you_want_to_exit).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // finishAffinity closes this activity along with the activities below
                            // it in the task that share its affinity.
                            finishAffinity();
                        }
                    })
                            .setNegativeButton(R.string.no, null).show();

                } else {
                    super.onBackPressed();
                }
            }
        } else {
            getFragmentManager().popBackStack();
        }
    }

    /**
     * Reacts to broadcasts by their "message" extra: "new_job" blinks the jobs icon and shows the
     * stored job count, "approved_by_customer" does nothing, and any other non-null message shows
     * the notification badge only while the stored notification_count is above 0.
     */
    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String message = intent.getStringExtra("message");
            blinkAnimation = new AlphaAnimation(1, 0); // Change alpha from fully visible to invisible
            // With a 1000 ms duration and REVERSE mode the icon fades out over one second and back
            // in over the next, with no end.
            blinkAnimation.setDuration(1000);
            blinkAnimation.setRepeatCount(Animation.INFINITE); // Repeat animation infinitely
            blinkAnimation.setRepeatMode(Animation.REVERSE);
            blinkAnimation.setInterpolator(new LinearInterpolator());

            // A broadcast without the "message" extra changes nothing.
            if (message != null) {

                if (message.equalsIgnoreCase("new_job")) {

                    binding.toolbar.jobsImage.startAnimation(blinkAnimation);

                    binding.toolbar.newJobCountText.setVisibility(View.VISIBLE);
                    // The count shown is read from preferences, not from the intent, so it is
                    // whatever was last stored under "newjob_count".
                    binding.toolbar.newJobCountText.setText(""+ AppUtils.getInt(context, "newjob_count"));

                }else if (message.equalsIgnoreCase("approved_by_customer")) {

                }else if (AppUtils.getInt(context, "notification_count")>0){

                    binding.toolbar.notificationCountText.setVisibility(View.VISIBLE);
                    binding.toolbar.notificationCountText.setText(""+ AppUtils.getInt(context, "notification_count"));
                    binding.toolbar.notificationImage.startAnimation(blinkAnimation);
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // Listens for broadcasts with the action "unique_name" while the screen is in the
        // foreground.
        context.registerReceiver(notificationReceiver, new IntentFilter("unique_name"));

        // A stored count of 0 hides the badge as GONE; a nonzero count leaves the visibility as
        // last set.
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

        // registered in onResume, so it is always registered here
        context.unregisterReceiver(notificationReceiver);
    }
}
