/*
 * Fills data-bound review rows with the reviewer's name, review text, profile picture, a star
 * rating and a one-word label chosen from that rating. The rating arrives as a string and is
 * parsed to a float twice: once for the rating bar and once into the rating field that picks the
 * label. Empty name or review text clears its view, so a recycled row keeps none of the texts of
 * the review it showed before.
 */
package unnamed;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlevia.user.R;
import com.garlevia.user.webservices.ApiResponse;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ReviewViewHolder> {
    boolean expanded = true;
    /**
     * Adapter-wide scratch value, rewritten on each bind before the label is chosen, so it always
     * holds the rating of the review being bound.
     */
    float rating;
    private Context context;
    private ArrayList<ApiResponse.ratingDetailsBean> reviews;

    public ReviewAdapter(Context context, ArrayList<ApiResponse.ratingDetailsBean> reviews) {
        this.context = context;
        this.reviews = reviews;

    }

    @Override
    public ReviewViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_reviews, parent, false);
        return new ReviewViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ReviewViewHolder holder, final int position) {

        if (!TextUtils.isEmpty(reviews.get(position).getName())) {
            holder.binding.tvCustomerName.setText(reviews.get(position).getName());
        } else {
            holder.binding.tvCustomerName.setText("");
        }
        if (!TextUtils.isEmpty(reviews.get(position).getReview())) {
            holder.binding.tvReviewDescription.setText(reviews.get(position).getReview());
        } else {
            holder.binding.tvReviewDescription.setText("");
        }

        if (!TextUtils.isEmpty(reviews.get(position).getProfile_pic())) {
            // Picasso shows the profile mipmap while the picture loads and again if the load
            // fails.
            Picasso.with(context).load(reviews.get(position).getProfile_pic()).placeholder(R.mipmap.profile).error(R.mipmap.profile).into(holder.binding.profileImage);

        }

        if (reviews.get(position).getRating() != null) {
            // The string must be numeric: Float.parseFloat throws NumberFormatException for text
            // such as an empty string, which passes the null check.
            holder.binding.ratingBar.setRating(Float.parseFloat(reviews.get(position).getRating()));
            // rating is an adapter field, so a review without a rating sets it to 0 below.
            rating = Float.parseFloat(reviews.get(position).getRating());
        } else {
            holder.binding.ratingBar.setRating(0);
            rating = 0;
        }

        // Only whole and half values from 1 to 5.5 get a label, so 3.5 gives "Fair". Values such
        // as 0, 0.5 or 4.2 clear the label.
        if (rating == 1 || rating == 1.5) {
            holder.binding.tvReviewStatus.setText("Bad");
        } else if (rating == 2 || rating == 2.5) {
            holder.binding.tvReviewStatus.setText("Weak");
        } else if (rating == 3 || rating == 3.5) {
            holder.binding.tvReviewStatus.setText("Fair");
        } else if (rating == 4 || rating == 4.5) {
            holder.binding.tvReviewStatus.setText("Good");
        } else if (rating == 5 || rating == 5.5) {
            holder.binding.tvReviewStatus.setText("Excelent");
        } else {
            holder.binding.tvReviewStatus.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    public class ReviewViewHolder extends RecyclerView.ViewHolder {

        private ReviewsBinding binding;

        public ReviewViewHolder(View itemView) {
            super(itemView);
            // DataBindingUtil.bind attaches the generated binding to the row, so onBindViewHolder
            // reaches each view through typed fields.
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
