/*
 * Shows new jobs in rows with a title, location, date, expandable description, image and an apply
 * text. The apply text either counts down the minutes left or offers to apply. Binding works out
 * each job's remaining minutes, starts a CountDownTimer that writes into that row's apply text,
 * and keeps the timer on the holder so the next bind or recycling cancels it. Tapping the apply
 * text opens the job details screen with the job's ID.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import com.garlevia.user.R;
import com.garlevia.user.activity.NewJobDetailsActivity;
import com.garlevia.user.utils.CustomTextViewLight;
import com.garlevia.user.webservices.ApiResponse;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ProJobListAdapter extends RecyclerView.Adapter<ProJobListAdapter.ProJobViewHolder> {

    private Context context;
    private List<ApiResponse.ProJobListBean> proJobList;

    /**
     * Adapter-wide scratch value that holds the time left of the job bound most recently; it is
     * read only within the bind that sets it.
     */
    private double timeLeft;

    /**
     * startCountdown stores each new timer here, and onBindViewHolder copies it onto the holder
     * right away, so those two steps must stay together.
     */
    private CountDownTimer countDownTimer;

    public ProJobListAdapter(Context context, List<ApiResponse.ProJobListBean> proJobList) {
        this.context = context;
        this.proJobList = proJobList;

    }

    @Override
    public ProJobViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_new_jobs, parent, false);
        return new ProJobViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ProJobViewHolder holder, final int position) {

        // Fields are filled only when the list has items. The listeners below are attached in
        // every case. A row bound again first stops the countdown of the job it showed before.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
        }
        if (proJobList != null && proJobList.size() > 0) {
            if (AppUtils.getString(context, "selected_language").equalsIgnoreCase("ar")) {

            }

            if (!TextUtils.isEmpty(proJobList.get(position).getSubcategoryX())) {
                holder.binding.jobTitle.setText(proJobList.get(position).getSubcategoryX());
            } else {
                holder.binding.jobTitle.setText("");
            }

            if (!TextUtils.isEmpty(proJobList.get(position).getLocationX())) {
                holder.binding.locationText.setText(proJobList.get(position).getLocationX());
            } else {
                holder.binding.locationText.setText("");
            }

            if (!TextUtils.isEmpty(proJobList.get(position).getDate())) {
                holder.binding.dateText.setText(proJobList.get(position).getDate());
            } else {
                holder.binding.dateText.setText("");
            }

            if (!TextUtils.isEmpty(proJobList.get(position).getDescription())) {
                holder.binding.expandableText.setText(proJobList.get(position).getDescription());
            } else {
                holder.binding.expandableText.setText("");
            }

            // The time left is taken as minutes already used out of 30, so 12 leaves 18 minutes,
            // stored on the item as remainingTime. A zero value starts no countdown, shows the
            // layout's apply text and leaves remainingTime as it was.
            if (proJobList.get(position).getTimeLeft() != 0) {
                timeLeft = proJobList.get(position).getTimeLeft();
                proJobList.get(position).remainingTime = 30 - timeLeft;
                // Every bind starts a new timer, kept on the row so that its next bind stops it.
                startCountdown(holder.binding.applyText, position);
                holder.countDownTimer = countDownTimer;
            } else {
                holder.binding.applyText.setText(R.string.new_job_apply);
            }


            if (!TextUtils.isEmpty(proJobList.get(position).getImageUrl())) {
                Picasso.with(context).load(proJobList.get(position).getImageUrl()).placeholder(R.mipmap.profile).error(R.mipmap.profile).into(holder.binding.jobImage);
            } else {
                // With no URL, any pending Picasso load for this view is cancelled, so a slow
                // image from the job the row showed before cannot replace the job icon set next.
                Picasso.with(context).cancelRequest(holder.binding.jobImage);
                holder.binding.jobImage.setImageResource(R.mipmap.job);
            }
        }

        // Typeface, animation length (1000 ms) and interpolators are set again on every bind,
        // whether the list is empty or not.
        holder.binding.expandableText.setTypeface(AppUtils.getTypeface(context));
        holder.binding.expandableText.setAnimationDuration(1000L);

// set interpolators for both expanding and collapsing animations

        holder.binding.expandableText.setInterpolator(new OvershootInterpolator());
        holder.binding.expandableText.setExpandInterpolator(new OvershootInterpolator());
        holder.binding.expandableText.setCollapseInterpolator(new OvershootInterpolator());

        holder.binding.buttonToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.binding.expandableText.toggle();
                holder.binding.buttonToggle.setText(holder.binding.expandableText.isExpanded() ? R.string.collapse : R.string.expand);
            }
        });

// replaces the listener set above
        holder.binding.buttonToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button label shows the action the next tap will take: after expanding it
                // reads collapse, and after collapsing it reads expand.
                if (holder.binding.expandableText.isExpanded()) {
                    holder.binding.expandableText.collapse();
                    holder.binding.buttonToggle.setText(R.string.expand);
                } else {
                    holder.binding.expandableText.expand();
                    holder.binding.buttonToggle.setText(R.string.collapse);
                }
            }
        });

        holder.binding.applyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, NewJobDetailsActivity.class);
                // The job ID is read from the list when the tap happens, at the position captured
                // when the row was bound.
                i.putExtra("jobID", proJobList.get(position).getJobID());
                context.startActivity(i);
            }
        });
    }

    @Override
    public void onViewRecycled(ProJobViewHolder holder) {
        // Stops the row's timer when the row is recycled, so it no longer writes into a view that
        // may next show another job.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
        }
    }

    private void startCountdown(final CustomTextViewLight tvApply, int position) {
        // remainingTime is in minutes, so 18 minutes becomes 18 × 60000 = 1,080,000 ms, cast to
        // int.
        int remainTime = (int) (proJobList.get(position).remainingTime * 60000);

        // The timer ticks every 1000 ms, but the text only changes when the minute figure changes.
        countDownTimer = new CountDownTimer(remainTime, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                long secondsInMilli = 1000;
                long minutesInMilli = secondsInMilli * 60;
                long hoursInMilli = minutesInMilli * 60;
                // Milliseconds modulo one hour, divided by one minute, give whole minutes rounded
                // down. For example, 1,079,000 ms gives 17, and %02d turns 5 into "05", so the
                // count drops to 17 on the first tick after starting at 18.
                long remainingMinutes = millisUntilFinished % hoursInMilli / minutesInMilli;
                String mins = String.format("%02d", remainingMinutes);
                tvApply.setText(context.getResources().getText(R.string.submit_in) + " " + mins + " " + context.getResources().getText(R.string.mins));
            }

            @Override
            public void onFinish() {
                // The final text uses an unpadded 0, unlike the two-digit minutes that onTick
                // shows.
                tvApply.setText(context.getResources().getText(R.string.submit_in) + " 0 " + context.getResources().getText(R.string.mins));
            }
        }.start();
    }

    @Override
    public int getItemCount() {
        return proJobList.size();
    }

    public class ProJobViewHolder extends RecyclerView.ViewHolder {

        private RowNewJobsBinding binding;
        /**
         * The timer belonging to this row, or null until a job with time left has been bound to
         * it.
         */
        private CountDownTimer countDownTimer;

        public ProJobViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
