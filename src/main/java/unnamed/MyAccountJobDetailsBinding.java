/*
 * Binds a job-row layout to typed fields for its image and five text views. The constructor walks
 * the view tree once, puts each view in the slot that viewsWithIds gives it, casts it to its
 * field's type and requests a rebind. There are no variables, includes or observed fields, so the
 * rebind only resets the dirty flags.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garlevia.user.R;
import com.garlevia.user.utils.CustomTexViewMedium;
import com.garlevia.user.utils.CustomTextViewBold;
import com.garlevia.user.utils.CustomTextViewLight;

/**
 * Binds activity_myaccount_jobdetails, one job row of the my-account list: the job's image,
 * title, id, date, status and amount. It has no includes and nothing is rebound.
 */
public class MyAccountJobDetailsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root; the ids below fill slots 1..6, so mapBindings gets 7.
        viewsWithIds.put(R.id.ivImg, 1);
        viewsWithIds.put(R.id.tvJobTitle, 2);
        viewsWithIds.put(R.id.tvJobId, 3);
        viewsWithIds.put(R.id.tvDate, 4);
        viewsWithIds.put(R.id.tvStatus, 5);
        viewsWithIds.put(R.id.tvAmount, 6);
    }

    // views
    public final ImageView ivImg;
    private final LinearLayout rootLayout;
    public final CustomTextViewBold tvAmount;
    public final CustomTextViewLight tvDate;
    public final CustomTextViewLight tvJobId;
    public final CustomTexViewMedium tvJobTitle;
    public final CustomTextViewBold tvStatus;

    /**
     * -1 keeps the binding dirty until invalidateAll sets the value to 1.
     */
    private long dirtyFlags = -1;

    public MyAccountJobDetailsBinding(DataBindingComponent bindingComponent, View root) {
        // 0 observed fields; onFieldChange returns false for any id.
        super(bindingComponent, root, 0);
        // 7 is one more than the highest slot, which is 6. A new view needs a new slot and a
        // bigger count here.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds);
        this.ivImg = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the root's tag removes the marker that bind checks, so a second bind on the
        // same view throws.
        this.rootLayout.setTag(null);
        // Each cast must match the view's class in the layout, or ClassCastException is thrown
        // here, while the binding is built.
        this.tvAmount = (CustomTextViewBold) bindings[6];
        this.tvDate = (CustomTextViewLight) bindings[4];
        this.tvJobId = (CustomTextViewLight) bindings[3];
        this.tvJobTitle = (CustomTexViewMedium) bindings[2];
        this.tvStatus = (CustomTextViewBold) bindings[5];

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Cleared under the lock, so hasPendingBindings reports false after the rebind.
            this.dirtyFlags = 0;
        }
    }

    public static MyAccountJobDetailsBinding bind(View view, DataBindingComponent bindingComponent) {
        // A tag other than this layout's marker, null included, throws before any view is mapped.
        if (!"layout/activity_myaccount_jobdetails_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MyAccountJobDetailsBinding(bindingComponent, view);
    }
}
