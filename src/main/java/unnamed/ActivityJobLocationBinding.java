/*
 * Wraps an inflated job-location layout, exposing its done button, place-search container and
 * included toolbar binding as typed fields. The constructor sorts tagged views into four slots,
 * registers the toolbar as a child, then calls invalidateAll. Toolbar changes reported through
 * onFieldChange set bit 1 in pendingFlags. executeBindings clears the flags and runs the toolbar.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.garlevia.user.R;

public class ActivityJobLocationBinding extends ViewDataBinding {
    public final Button btnDone;
    public final FrameLayout flPlaceSearch;
    private final LinearLayout rootLayout;
    public final LayoutToolbarBinding toolbar;

    /**
     * Four slots: the root (0), the toolbar include (1), the place-search frame (2) and the done
     * button (3).
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds;
    // Dirty bits: 1 = toolbar changed, 2 = everything invalidated
    private long pendingFlags = -1;

    static {
        // The root holds the toolbar include, whose binding lands in slot 1.
        sIncludes.setIncludes(0, new String[] { "layout_toolbar"}, new int[] { 1}, new int[] { R.layout.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.flPlaceSearch, 2);
        sViewsWithIds.put(R.id.btnDone, 3);
    }
    
    public ActivityJobLocationBinding(final DataBindingComponent dataBindingComponent, final View view) {
        // One observed local field, id 0, the toolbar.
        super(dataBindingComponent, view, 1);
        final Object[] mapBindings = mapBindings(dataBindingComponent, view, 4, ActivityJobLocationBinding.sIncludes, ActivityJobLocationBinding.sViewsWithIds);
        this.btnDone = (Button)mapBindings[3];
        this.flPlaceSearch = (FrameLayout)mapBindings[2];
        this.rootLayout = (LinearLayout)mapBindings[0];
        // Clears the tag that let mapBindings find the root.
        this.rootLayout.setTag(null);
        this.toolbar = (LayoutToolbarBinding)mapBindings[1];
        this.setContainedBinding(this.toolbar);
        this.setRootTag(view);
        // Called after toolbar is assigned, because invalidateAll forwards to it.
        this.invalidateAll();
    }
    
    public static ActivityJobLocationBinding bind(final View view, final DataBindingComponent dataBindingComponent) {
        // A null tag or a mismatched tag throws here instead of failing later on a cast.
        if (!"layout/activity_job_location_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityJobLocationBinding(dataBindingComponent, view);
    }
    
    private boolean onToolbarChanged(final LayoutToolbarBinding layoutToolbarBinding, final int fieldId) {
        // Only id 0 counts. For example, flags of 0 become 1, and other ids return false.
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
            // The reset is done under the lock, and the toolbar then runs outside it.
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
        // Only consulted when this object's own flags are 0.
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending 1 with 2 rather than combining the bits.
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
            // Local field 0 is the toolbar registered in the constructor.
            case 0: {
                return this.onToolbarChanged((LayoutToolbarBinding)object, fieldId);
            }
        }
    }
    
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // Accepts any id, ignores the value and returns true.
        return true;
    }
}
