/*
 * Base for the home screen's fragments: on attach it keeps the host as a HomeActivity and gets the
 * shared PrefsStore for it. On create it looks up the header, counters and toolbar icons in the
 * activity's layout so subclasses can use them. onCreateView hands back contentView after
 * detaching it from any earlier parent.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlevia.user.R;
import com.garlevia.user.activity.HomeActivity;

public abstract class BaseHomeFragment extends Fragment implements View.OnClickListener {

    protected HomeActivity activity;
    protected PrefsStore session;
    protected ImageView jobsIcon, notificationIcon;
    protected ImageView editIcon, deleteIcon;
    protected TextView notificationCount, newJobCount;
    protected TextView header;
    private View contentView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast happens only for an Activity host; an Activity of any other class throws
        // ClassCastException.
        if (context instanceof Activity) {
            activity = (HomeActivity) context;
        }
        session = PrefsStore.getInstance(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These views come from the activity's layout, not the fragment's, so onAttach must
        // already have set activity.
        header = (TextView) activity.findViewById(R.id.tvHeader);
        notificationCount = (TextView) activity.findViewById(R.id.tvNotificationCount);
        newJobCount = (TextView) activity.findViewById(R.id.tvNewJobCount);
        jobsIcon = (ImageView) activity.findViewById(R.id.iv_jobs);
        notificationIcon = (ImageView) activity.findViewById(R.id.iv_notification);
        editIcon = (ImageView) activity.findViewById(R.id.edit);
        deleteIcon = (ImageView) activity.findViewById(R.id.delete);
        if (activity != null) {
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A View can have only one parent, so detaching it first avoids an IllegalStateException
        // when the container adds it again.
        if (contentView != null) {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }
        return contentView;
    }
}
