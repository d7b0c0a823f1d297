/*
 * Wraps an inflated job-details layout so its root, eight value text views and the included
 * toolbar binding are reachable as typed fields. The constructor sorts tagged views into 10 slots,
 * registers the toolbar as a child, then calls invalidateAll. A toolbar change arrives through
 * onFieldChange and sets bit 1 in pendingFlags. executeBindings clears the flags under a lock and
 * then runs the toolbar binding. hasPendingBindings reports true if either this object's flags or
 * the toolbar's are pending.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.garlevia.user.R;
import com.garlevia.user.utils.CustomTextViewLight;

public class ActivityJobDetailsBinding extends ViewDataBinding {
    /**
     * Ten slots: the root, the toolbar include and eight text views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(10);
    private static final SparseIntArray sViewsWithIds;
    // Dirty bits: 1 = toolbar changed, 2 = everything invalidated
    private long pendingFlags;
    private final LinearLayout rootLayout;
    public final LayoutToolbarBinding toolbar;
    public final CustomTextViewLight tvAddressValue;
    public final CustomTextViewLight tvAmountPaid;
    public final CustomTextViewLight tvDateValue;
    public final CustomTextViewLight tvIssueValue;
    public final CustomTextViewLight tvJobIdValue;
    public final CustomTextViewLight tvPhoneNumber;
    public final CustomTextViewLight tvServiceValue;
    public final CustomTextViewLight tvTimeValue;

    static {
        // The root in slot 0 holds the toolbar include, whose binding is placed in slot 1.
        sIncludes.setIncludes(0, new String[] { "layout_toolbar"}, new int[] { 1}, new int[] { R.layout.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        // Text views are found by id and placed in slots 2 through 9.
        sViewsWithIds.put(R.id.tvJobIdValue, 2);
        sViewsWithIds.put(R.id.tvPhoneNumber, 3);
        sViewsWithIds.put(R.id.tvAddressValue, 4);
        sViewsWithIds.put(R.id.tvDateValue, 5);
        sViewsWithIds.put(R.id.tvTimeValue, 6);
        sViewsWithIds.put(R.id.tvIssueValue, 7);
        sViewsWithIds.put(R.id.tvServiceValue, 8);
        sViewsWithIds.put(R.id.tvAmountPaid, 9);
    }
    
    public ActivityJobDetailsBinding(final DataBindingComponent dataBindingComponent, final View view) {
        // The 1 means one observed local field, id 0, which is the toolbar handled in
        // onFieldChange.
        super(dataBindingComponent, view, 1);
        this.pendingFlags = -1;
        // The returned array is indexed by slot. Entry 1 is a child binding rather than a view.
        final Object[] mapBindings = mapBindings(dataBindingComponent, view, 10, ActivityJobDetailsBinding.sIncludes, ActivityJobDetailsBinding.sViewsWithIds);
        this.rootLayout = (LinearLayout)mapBindings[0];
        // Clears the tag that let mapBindings find the root.
        this.rootLayout.setTag(null);
        this.toolbar = (LayoutToolbarBinding)mapBindings[1];
        this.setContainedBinding(this.toolbar);
        this.tvAddressValue = (CustomTextViewLight)mapBindings[4];
        this.tvAmountPaid = (CustomTextViewLight)mapBindings[9];
        this.tvDateValue = (CustomTextViewLight)mapBindings[5];
        this.tvIssueValue = (CustomTextViewLight)mapBindings[7];
        this.tvJobIdValue = (CustomTextViewLight)mapBindings[2];
        this.tvPhoneNumber = (CustomTextViewLight)mapBindings[3];
        this.tvServiceValue = (CustomTextViewLight)mapBindings[8];
        this.tvTimeValue = (CustomTextViewLight)mapBindings[6];
        this.setRootTag(view);
        // Placed last because invalidateAll uses toolbar, which must already be assigned. It turns
        // the initial -1 into 2.
        this.invalidateAll();
    }
    
    public static ActivityJobDetailsBinding bind(final View view, final DataBindingComponent dataBindingComponent) {
        // Any tag other than this exact string, including null, throws rather than binding a
        // foreign layout.
        if (!"layout/activity_job_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityJobDetailsBinding(dataBindingComponent, view);
    }
    
    private boolean onToolbarChanged(final LayoutToolbarBinding layoutToolbarBinding, final int fieldId) {
        // Only a whole-object change (id 0) marks the toolbar dirty. Other ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                this.pendingFlags |= 0x1;
                return true;
            }
        }
        return false;
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The reset happens under the lock, so a toolbar change during the following call sets
            // bit 1 again instead of being lost.
            final long pendingFlags = this.pendingFlags;
            this.pendingFlags = 0;
        }
        executeBindingsOn(this.toolbar);
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.pendingFlags != 0) {
                return true;
            }
        }
        // Checked only when this object's own flags are already 0.
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A pending 1 is overwritten by 2. Either value keeps hasPendingBindings true until
            // executeBindings runs.
            this.pendingFlags = 2;
        }
        this.toolbar.invalidateAll();
        this.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            default: {
                return false;
            }
            // Local field 0 is the toolbar, so the cast matches what was observed.
            case 0: {
                return this.onToolbarChanged((LayoutToolbarBinding)object, fieldId);
            }
        }
    }
    
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // Ignores both arguments and returns true for any id.
        return true;
    }
}
