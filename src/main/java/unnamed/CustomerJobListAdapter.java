/*
 * Fills data-bound job rows for a customer, one per list item. onCreateViewHolder inflates the row
 * layout and binds it, and onBindViewHolder copies the title, status, time, job ID and amount into
 * it. It also reads the stored language to put the currency text before or after the amount, loads
 * the job image with Picasso, and colours the status. The list is kept by reference, so
 * getItemCount always reflects its current size.
 */
package unnamed;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlevia.user.R;
import com.garlevia.user.webservices.ApiResponse;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Job rows for a customer. An empty value clears its text, so a recycled row shows none of the
 * texts of the job it showed before.
 */
public class CustomerJobListAdapter extends RecyclerView.Adapter<CustomerJobListAdapter.JobDetailsViewHolder> {
    boolean expanded = true;
    private Context context;
    private ArrayList<ApiResponse.CustomerJobListBean> jobs;

    public CustomerJobListAdapter(Context context, ArrayList<ApiResponse.CustomerJobListBean> jobs) {
        this.context = context;
        this.jobs = jobs;

    }

    @Override
    public JobDetailsViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Passing the parent with false gives the row the parent's layout parameters without
        // attaching it, since RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_myaccount_jobdetails, parent, false);
        return new JobDetailsViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final JobDetailsViewHolder holder, final int position) {
        if (!TextUtils.isEmpty(jobs.get(position).getSubcategoryX())) {
            holder.binding.tvJobTitle.setText(jobs.get(position).getSubcategoryX());
        } else {
            holder.binding.tvJobTitle.setText("");
        }
        if (!TextUtils.isEmpty(jobs.get(position).getJobStatus())) {
            holder.binding.tvStatus.setText(jobs.get(position).getJobStatus());
        } else {
            holder.binding.tvStatus.setText("");
        }
        if (!TextUtils.isEmpty(jobs.get(position).getTime())) {
            holder.binding.tvDate.setText(jobs.get(position).getTime());
        } else {
            holder.binding.tvDate.setText("");
        }
        if (!TextUtils.isEmpty(jobs.get(position).getJobID())) {
            holder.binding.tvJobId.setText(jobs.get(position).getJobID());
        } else {
            // An empty job ID also clears the amount, because the amount block below runs only for
            // a non-empty job ID.
            holder.binding.tvJobId.setText("");
            holder.binding.tvAmount.setText("");
        }
        if (!TextUtils.isEmpty(jobs.get(position).getJobID())) {
            // The stored language is compared with equalsIgnoreCase, so it must not be null. For
            // "ar" the amount comes first, so an amount of 50 shows as 50 followed by the currency
            // text; any other language shows the currency text and then 50.
            if (AppUtils.getString(context, "selected_language").equalsIgnoreCase("ar")) {
                holder.binding.tvAmount.setText(jobs.get(position).getAmount() + context.getResources().getString(R.string.currency));

            } else {
                holder.binding.tvAmount.setText(context.getResources().getString(R.string.currency) + jobs.get(position).getAmount());
            }
        }

        if (!TextUtils.isEmpty(jobs.get(position).getImageUrl())) {
            // Picasso shows the profile mipmap while the image loads and again if the load fails.
            Picasso.with(context).load(jobs.get(position).getImageUrl()).placeholder(R.mipmap.profile).error(R.mipmap.profile).into(holder.binding.ivImg);

        }
        // The status is compared, ignoring case, with the localized "awarded" and "completed"
        // strings. getJobStatus must not be null here, although the check above allows empty.
        // Other statuses get the layout's black.
        holder.binding.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.black));
        if (jobs.get(position).getJobStatus().equalsIgnoreCase(context.getResources().getString(R.string.awarded))) {
            holder.binding.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.colorGreen));
        }
        if (jobs.get(position).getJobStatus().equalsIgnoreCase(context.getResources().getString(R.string.completed))) {
            holder.binding.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.colorGreen));
        }
    }

    @Override
    public int getItemCount() {
        return jobs.size();
    }

    public class JobDetailsViewHolder extends RecyclerView.ViewHolder {

        private MyAccountJobDetailsBinding binding;

        public JobDetailsViewHolder(View itemView) {
            super(itemView);
            // DataBindingUtil.bind attaches the generated binding to the inflated row, so
            // onBindViewHolder reaches each view through typed fields instead of findViewById.
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
