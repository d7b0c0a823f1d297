/*
 * Shows the signed-in user's account summary: a job list plus due and income totals for a chosen
 * day range, with a way to ask the server to settle dues. onAttach stores the context, then
 * onCreateView inflates the binding, sets up the header icons and badges inherited from
 * BaseHomeFragment, builds the list, binds clicks and fires loadAccount. loadAccount's async
 * callback refills the shared jobs list, sets hasDue and updates the totals. onClick reads hasDue
 * to decide whether the settle button opens the confirm dialog. A successful requestSettlement
 * calls loadAccount again, and badgeReceiver is registered only between onResume and onPause.
 */
package unnamed;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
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
import android.widget.TextView;

import com.garlevia.user.R;
import com.garlevia.user.activity.LoginActivity;
import com.garlevia.user.activity.NewJobActivity;
import com.garlevia.user.activity.NotificationActivity;
import com.garlevia.user.webservices.APIExecutor;
import com.garlevia.user.webservices.ApiResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyAccountFragment extends BaseHomeFragment implements View.OnClickListener
{
	/**
	 * Shared by showSettleDialog and showAlreadyRequestedDialog; each call overwrites it, and the
	 * dialog click handlers dismiss whatever dialog this field points to when they run.
	 */
	Dialog settleDialog;
	private MyAccountFragmentBinding accountBinding;
	private CustomerJobListAdapter jobAdapter;
	private RecyclerView.LayoutManager layoutManager;
	/**
	 * Handed to the adapter in setupJobList and always refilled in place, followed by
	 * notifyDataSetChanged, so reassigning it would leave the list showing stale rows.
	 */
	private ArrayList<ApiResponse.CustomerJobListBean> jobs = new ArrayList<>();
	private Context context;
	private ImageView clickableNotificationIcon;
	private Animation fadeAnimation;
	/**
	 * intervalDays is sent as the day range of loadAccount; the 7d, 30d and 3m buttons set it to
	 * "7", "30" and "90", and it starts at "7".
	 */
	private String image = "", intervalDays = "7";
	/**
	 * Written only when a non-empty job list arrives, so with an empty list it keeps its earlier
	 * value.
	 */
	private boolean hasDue = false;

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		// Kept for the preference reads, toasts and dialogs in the async callbacks, which run
		// after onCreateView has returned.
		this.context = context;
	}

	@SuppressWarnings("ConstantConditions")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		accountBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_myaccount, container, false);
		View view = accountBinding.getRoot();

		// The order matters: setupJobList must create jobAdapter before loadAccount's callback
		// calls notifyDataSetChanged. findNotificationIcon must run before bindClickListeners,
		// which attaches a listener only if the icon was found.
		setupHeader();
		setupJobList();
		findNotificationIcon();
		bindClickListeners();

		loadAccount();

		return view;
	}

	/**
	 * Builds the request body from stored preferences plus intervalDays, shows the progress dialog
	 * and enqueues the call; the result arrives later in the callback, which hides the dialog on
	 * every path.
	 */
	private void loadAccount()
	{
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("bidderID", AppUtils.getString(context, "userID"));
		jsonObject.addProperty("lang", AppUtils.getString(context, "selected_language"));
		jsonObject.addProperty("session_id", AppUtils.getString(context, "session_id"));
		jsonObject.addProperty("intervelDays", intervalDays);

		DebugLog.logDebug("promyaccount request", "" + jsonObject.toString());

		AppUtils.showProgressDialog(context);

		Call<ApiResponse> call = APIExecutor.getApiService().calledProMyAccount(jsonObject);

		DebugLog.logDebug("url", "" + call.request().url());

		call.enqueue(new Callback<ApiResponse>()
		{
			@Override
			public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response)
			{

				AppUtils.hideProgressDialog(context);
				DebugLog.logDebug("promyaccount response", "" + new Gson().toJson(response.body()));

				// Retrofit gives a null body for a non-2xx HTTP status, so such replies only close
				// the progress dialog.
				if (response.body() != null)
				{
					if (response.body().getResponseCode().equalsIgnoreCase("200"))
					{
						// With an empty or null job list, the rows are cleared, the totals, due
						// colour and settle buttons keep their previous state and the not-found
						// message is shown.
						if (response.body().getCustomerJobList() != null && response.body().getCustomerJobList().size() > 0)
						{
							jobs.clear();
							jobs.addAll(response.body().getCustomerJobList());

							// Shows the server's order reversed; a list A, B, C appears as C, B,
							// A.
							Collections.reverse(jobs);

							jobAdapter.notifyDataSetChanged();

							// Only the exact string "0" counts as no due; any other text, such as
							// "0.00", sets hasDue and shows the settle button instead of the
							// no-dues one.
							if (response.body().getTotal_due().equals("0"))
							{
								hasDue = false;
								accountBinding.btnSettleDues.setVisibility(View.GONE);
								accountBinding.btnNoDues.setVisibility(View.VISIBLE);
							}
							else
							{
								hasDue = true;
								accountBinding.btnSettleDues.setVisibility(View.VISIBLE);
								accountBinding.btnNoDues.setVisibility(View.GONE);
							}

							if (response.body().getTotal_due().equals("0"))
								accountBinding.tvTotalDues.setTextColor(Color.parseColor("#000000"));
							else
								accountBinding.tvTotalDues.setTextColor(Color.parseColor("#FE5959"));

							// With Arabic selected the currency string follows the amount, so a
							// due of 150 shows as 150 then the currency; in other languages the
							// currency comes first.
							if (AppUtils.getString(context, "selected_language").equalsIgnoreCase("ar"))
							{

								accountBinding.tvTotalDues.setText(response.body().getTotal_due() + context.getResources().getString(R.string.currency));
								accountBinding.tvTotalIncome.setText(response.body().getIncome() + context.getResources().getString(R.string.currency));
							}
							else
							{

								accountBinding.tvTotalDues.setText(context.getResources().getString(R.string.currency) + response.body().getTotal_due());
								accountBinding.tvTotalIncome.setText(context.getResources().getString(R.string.currency) + response.body().getIncome());
							}
						}
						else if (response.body().getCustomerJobList() == null || response.body().getCustomerJobList().size() == 0)
						{
							jobs.clear();
							jobAdapter.notifyDataSetChanged();
							AppUtils.showToast(context, context.getResources().getString(R.string.jobs_not_found));
						}
					}
					else if (response.body().getResponseCode().equalsIgnoreCase("400") && response.body().getResponseMessage().equalsIgnoreCase(context.getString(R.string.you_are_log_out)))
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
			public void onFailure(Call<ApiResponse> call, Throwable t)
			{
				// A network failure closes the progress dialog and tells the user. The screen
				// keeps its old data.
				AppUtils.hideProgressDialog(context);
				AppUtils.showToast(context, context.getResources().getString(R.string.check_internet));
			}
		});
	}

	/**
	 * Sends userID rather than the bidderID used by loadAccount. On success it reloads the account
	 * so the totals, colour and settle buttons reflect the new state.
	 */
	private void requestSettlement()
	{
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("userID", AppUtils.getString(context, "userID"));
		jsonObject.addProperty("lang", AppUtils.getString(context, "selected_language"));
		jsonObject.addProperty("session_id", AppUtils.getString(context, "session_id"));

		DebugLog.logDebug("promyaccount request", "" + jsonObject.toString());

		AppUtils.showProgressDialog(context);

		Call<ApiResponse> call = APIExecutor.getApiService().calledDueSettlement(jsonObject);

		DebugLog.logDebug("url", "" + call.request().url());

		call.enqueue(new Callback<ApiResponse>()
		{
			@Override
			public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response)
			{

				AppUtils.hideProgressDialog(context);
				DebugLog.logDebug("promyaccount response", "" + new Gson().toJson(response.body()));

				if (response.body() != null)
				{
					if (response.body().getResponseCode().equalsIgnoreCase("200"))
					{
						loadAccount();
					}
					else if (response.body().getResponseCode().equalsIgnoreCase("400") && response.body().getResponseMessage().equalsIgnoreCase("Failed To sent request."))
					{
                        showAlreadyRequestedDialog();
					}
					else
					{
						AppUtils.showToast(context, response.body().getResponseMessage());
					}
				}
			}

			@Override
			public void onFailure(Call<ApiResponse> call, Throwable t)
			{
				AppUtils.hideProgressDialog(context);
				AppUtils.showToast(context, context.getResources().getString(R.string.check_internet));
			}
		});
	}

	@Override
    public void onResume()
    {
        super.onResume();

        // Paired with unregisterReceiver in onPause, so the receiver is registered only while the
        // fragment is resumed and never twice.
        context.registerReceiver(badgeReceiver, new IntentFilter("unique_name"));

        if (!AppUtils.isNetworkAvailable(context))
            AppUtils.showToast(context, getResources().getString(R.string.check_internet));

        // Hides a badge when its stored count is 0, which overrides the visible state setupHeader
        // leaves the notification badge in. Non-zero counts are left to setupHeader and
        // badgeReceiver.
        if (AppUtils.getInt(context, "newjob_count") == 0)
            newJobCount.setVisibility(View.GONE);

        if (AppUtils.getInt(context, "notification_count") == 0)
            notificationCount.setVisibility(View.GONE);

        // fadeAnimation exists only after a broadcast has arrived; cancelling it stops the blink
        // once the stored new-job or new-notification flag is false.
        if (!AppUtils.getBoolean(context, "is_new_job") && fadeAnimation != null)
            fadeAnimation.cancel();

        if (!AppUtils.getBoolean(context, "is_new_notification") && fadeAnimation != null)
            fadeAnimation.cancel();
    }

	@Override
    public void onPause()
    {
        super.onPause();

        context.unregisterReceiver(badgeReceiver);
    }

	/**
	 * Each broadcast builds a fresh blink animation and stores it in fadeAnimation, replacing any
	 * earlier one. It is not started here, only later by setupHeader, and its presence gates the
	 * clearAnimation calls in onClick.
	 */
	private BroadcastReceiver badgeReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String message = intent.getStringExtra("message");

            // Fades from fully visible to invisible and back, so one full blink cycle takes 1000
            // ms.
            fadeAnimation = new AlphaAnimation(1, 0);
            fadeAnimation.setDuration(500); // duration of one animation in milliseconds
            fadeAnimation.setRepeatCount(Animation.INFINITE); // to make it blink indefinitely
            fadeAnimation.setRepeatMode(Animation.REVERSE); // This will make it animate back and forth
            fadeAnimation.setInterpolator(new LinearInterpolator()); // You can use various interpolators here to make animation smoother

            if (message != null)
            {
                // "new_job" hides the jobs icon and its count. Any other message except
                // "approved_quotation" shows the notification count, but only while the stored
                // count is above 0.
                if (message.equalsIgnoreCase("new_job"))
                {
                    jobsIcon.setVisibility(View.GONE);
                    newJobCount.setVisibility(View.GONE);
                }
                else if (!message.equalsIgnoreCase("approved_quotation") && AppUtils.getInt(context, "notification_count") > 0)
                {
                    notificationCount.setVisibility(View.VISIBLE);
                    notificationCount.setText(AppUtils.getInt(context, "notification_count") + "");
                }
            }
        }
    };

	/**
	 * Configures the header views from BaseHomeFragment and sets their initial badge text. Because
	 * the notification badge is made visible afterwards regardless, a count of 0 leaves it shown
	 * until onResume hides it.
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

		notificationCount.setVisibility(View.VISIBLE);

		editIcon.setVisibility(View.GONE);

		// Only positive counts write badge text; for example, a stored notification_count of 3
		// shows "3".
		if (AppUtils.getInt(context, "notification_count") != 0 && AppUtils.getInt(context, "notification_count") > 0)
        {
            notificationCount.setVisibility(View.VISIBLE);
            notificationCount.setText(AppUtils.getInt(context, "notification_count") + "");
        }

        if (AppUtils.getInt(context, "newjob_count") != 0 && AppUtils.getInt(context, "newjob_count") > 0)
        {
            newJobCount.setVisibility(View.VISIBLE);
            newJobCount.setText(AppUtils.getInt(context, "newjob_count") + "");
        }

        // fadeAnimation is set only by badgeReceiver, so on a new fragment nothing blinks yet. A
        // recreated view may reuse an animation from an earlier broadcast.
        if (AppUtils.getBoolean(context, "is_new_job") && fadeAnimation != null)
            jobsIcon.startAnimation(fadeAnimation);

        if (AppUtils.getBoolean(context, "is_new_notification") && fadeAnimation != null)
            notificationIcon.startAnimation(fadeAnimation);
	}

	private void setupJobList()
	{
		layoutManager = new LinearLayoutManager(context);
		accountBinding.rvMyAccount.setLayoutManager(layoutManager);

		jobAdapter = new CustomerJobListAdapter(context, jobs);
		accountBinding.rvMyAccount.setAdapter(jobAdapter);
	}

	/**
	 * getActivity is attached during onCreateView; if the activity layout has no iv_notification
	 * view this leaves the field null.
	 */
	private void findNotificationIcon()
	{
		clickableNotificationIcon = getActivity().findViewById(R.id.iv_notification);
	}

	@Override
	public void onClick(View view)
	{
		// Each interval button sets intervalDays and sends a new request, so rapid taps send
		// several requests whose replies each refill the list.
		switch (view.getId())
		{
			case R.id.iv_notification:

			    // Clears the blink on the base class's notificationIcon, while the click itself
			    // comes from the view found by id in findNotificationIcon.
			    if (fadeAnimation != null)
                    notificationIcon.clearAnimation();

				Intent intent = new Intent(context, NotificationActivity.class);
				startActivity(intent);
				break;

            case R.id.iv_jobs:

                if (fadeAnimation != null)
                    jobsIcon.clearAnimation();

                Intent intent_job = new Intent(context, NewJobActivity.class);
                startActivity(intent_job);
                break;

			case R.id.btn3m:
				intervalDays = "90";
				loadAccount();
				break;

			case R.id.btn7d:
				intervalDays = "7";
				loadAccount();
				break;

			case R.id.btn30d:
				intervalDays = "30";
				loadAccount();
				break;

			// With hasDue the confirm dialog opens; either way the button visibility is set again
			// to match hasDue.
			case R.id.btnsettledues:
				if (hasDue)
				{
					showSettleDialog();
					accountBinding.btnSettleDues.setVisibility(View.VISIBLE);
					accountBinding.btnNoDues.setVisibility(View.GONE);
				}
				else
				{
					accountBinding.btnSettleDues.setVisibility(View.GONE);
					accountBinding.btnNoDues.setVisibility(View.VISIBLE);
				}

				break;
		}
	}

	/**
	 * Routes the jobs icon, the found notification icon, the three interval buttons and the settle
	 * button to onClick.
	 */
	public void bindClickListeners()
	{
		jobsIcon.setOnClickListener(this);
		if (clickableNotificationIcon != null)
			clickableNotificationIcon.setOnClickListener(this);

		accountBinding.btn3m.setOnClickListener(this);

		accountBinding.btn7d.setOnClickListener(this);
		accountBinding.btn30d.setOnClickListener(this);
		accountBinding.btnSettleDues.setOnClickListener(this);
	}

	/**
	 * The tvCancel view serves as the confirm action here: tapping it sends requestSettlement,
	 * which shows its own progress dialog, and then dismisses this dialog.
	 */
	private void showSettleDialog()
	{
		settleDialog = AppUtils.createDialog(context, R.layout.pop_up_settlemydues);

		TextView tvOk = settleDialog.findViewById(R.id.tvCancel);
		settleDialog.show();
		tvOk.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				requestSettlement();
				settleDialog.dismiss();
			}
		});
	}

    /**
     * Reuses the settle layout but overwrites its tvText with a fixed message, and tvCancel only
     * dismisses it.
     */
    private void showAlreadyRequestedDialog()
	{
		settleDialog = AppUtils.createDialog(context, R.layout.pop_up_settlemydues);

		TextView tvMessage = settleDialog.findViewById(R.id.tvText);
		tvMessage.setText("Already Requested");
		TextView tvOk = settleDialog.findViewById(R.id.tvCancel);
		settleDialog.show();
		tvOk.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
			    settleDialog.dismiss();
			}
		});
	}
}
