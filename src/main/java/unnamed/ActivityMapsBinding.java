/*
 * Binds the activity_maps layout to typed fields and keeps its included toolbar binding in step
 * with it. The constructor maps the view tree into slots, links the toolbar binding and calls
 * invalidateAll, which sets the dirty bits and asks for a rebind. Toolbar changes reach
 * onFieldChange, which sets bit 1 and schedules a rebind. executeBindings then clears the bits
 * under the lock and passes the work on to the toolbar binding. Every read and write of
 * pendingFlags holds the binding's lock, so they never interleave.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.garlevia.user.R;

/**
 * Binds activity_maps: a root LinearLayout and the included toolbar. The map is a fragment that
 * the activity finds by id, so it has no slot here. Only the toolbar is ever rebound.
 */
public class ActivityMapsBinding extends ViewDataBinding {
    /**
     * Two slots: slot 0 for the root layout and slot 1 for the toolbar binding. The constructor
     * passes the same count to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(2);
    /**
     * Null, as no view of this layout is looked up by id; every slot comes from the root or the
     * include.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // Dirty bits: 1 = toolbar changed, 2 = everything invalidated
    private long pendingFlags;
    private final LinearLayout rootLayout;
    public final LayoutToolbarBinding toolbar;

    static {
        // The toolbar layout is included inside the root in slot 0 and its binding lands in slot
        // 1. The two slots cover the root and the toolbar.
        sIncludes.setIncludes(0, new String[] { "layout_toolbar"}, new int[] { 1}, new int[] { R.layout.layout_toolbar});
    }

    public ActivityMapsBinding(final DataBindingComponent dataBindingComponent, final View view) {
        // One observed field: local id 0 is the toolbar, the only case in onFieldChange.
        super(dataBindingComponent, view, 1);
        // All bits set, so the binding counts as dirty until invalidateAll below replaces the
        // value.
        this.pendingFlags = -1;
        // mapBindings walks the view tree once and returns an array indexed by slot, with the root
        // at 0 and the included toolbar's binding at 1.
        final Object[] mapBindings = mapBindings(dataBindingComponent, view, 2, ActivityMapsBinding.sIncludes, ActivityMapsBinding.sViewsWithIds);
        this.rootLayout = (LinearLayout)mapBindings[0];
        // The root's plain tag held the marker that bind checks, so after clearing it a second
        // bind on the same view fails that check.
        this.rootLayout.setTag(null);
        this.toolbar = (LayoutToolbarBinding)mapBindings[1];
        // Links the toolbar binding to this one, so its rebind requests go through this binding.
        this.setContainedBinding(this.toolbar);
        this.setRootTag(view);
        this.invalidateAll();
    }

    public static ActivityMapsBinding bind(final View view, final DataBindingComponent dataBindingComponent) {
        // The literal comes first, so a null tag fails the check instead of throwing
        // NullPointerException.
        if (!"layout/activity_maps_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The constructor maps the views and ends with a full invalidation, so the returned
        // binding already has a rebind requested.
        return new ActivityMapsBinding(dataBindingComponent, view);
    }

    /**
     * Field id 0 means the whole toolbar changed: set bit 1 and return true to schedule a rebind.
     * Other ids are ignored.
     */
    private boolean onToolbarChanged(final LayoutToolbarBinding layoutToolbarBinding, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // OR keeps bit 2 while an invalidation is still pending: after the constructor the
                // value is 2, and a toolbar change makes it 3.
                this.pendingFlags |= 0x1;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Copying and zeroing under the lock means a change that arrives during the rebind
            // sets fresh bits and is not lost.
            final long pendingFlags = this.pendingFlags;
            this.pendingFlags = 0;
        }
        // The toolbar runs its own pending bindings here, after this binding's bits are cleared.
        executeBindingsOn(this.toolbar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.pendingFlags != 0) {
                return true;
            }
        }
        // A dirty toolbar makes this binding pending even when its own flags are clear.
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any earlier bits with the single invalidated bit.
            this.pendingFlags = 2;
        }
        // The toolbar is marked dirty too, so the rebind requested next also refreshes it.
        this.toolbar.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Local field 0 is the only observed field, since the constructor passed 1 to super. Any
        // other id returns false and schedules nothing.
        switch (localFieldId) {
            default: {
                return false;
            }
            case 0: {
                return this.onToolbarChanged((LayoutToolbarBinding)object, fieldId);
            }
        }
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        return true;
    }
}
