/*
 * Wraps an inflated legal-text layout, exposing one text view and the included toolbar binding as
 * typed fields. The constructor maps three slots, registers the toolbar as a child and then calls
 * invalidateAll. A whole-object toolbar change sets bit 1 in pendingFlags through onFieldChange.
 * executeBindings clears the flags under a lock and runs the toolbar binding.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.garlevia.user.R;
import com.garlevia.user.utils.CustomTextViewLight;

public class ActivityLegalBinding extends ViewDataBinding {
    /**
     * Three slots: the root (0), the toolbar include (1) and the legal text view (2).
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
    private static final SparseIntArray sViewsWithIds;
    // Dirty bits: 1 = toolbar changed, 2 = everything invalidated
    private long pendingFlags;
    private final LinearLayout rootLayout;
    public final LayoutToolbarBinding toolbar;
    public final CustomTextViewLight tvLegal;

    static {
        // The root in slot 0 holds the toolbar include, whose binding goes in slot 1.
        sIncludes.setIncludes(0, new String[] { "layout_toolbar"}, new int[] { 1}, new int[] { R.layout.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        // The text view is located by id rather than by binding tag.
        sViewsWithIds.put(R.id.tv_legal, 2);
    }
    
    public ActivityLegalBinding(final DataBindingComponent dataBindingComponent, final View view) {
        // The 1 is the count of observed local fields. Id 0 is the toolbar.
        super(dataBindingComponent, view, 1);
        // All bits are set until the closing invalidateAll replaces them with 2.
        this.pendingFlags = -1;
        final Object[] mapBindings = mapBindings(dataBindingComponent, view, 3, ActivityLegalBinding.sIncludes, ActivityLegalBinding.sViewsWithIds);
        this.rootLayout = (LinearLayout)mapBindings[0];
        // Clears the tag used to find the root during mapping.
        this.rootLayout.setTag(null);
        this.toolbar = (LayoutToolbarBinding)mapBindings[1];
        this.setContainedBinding(this.toolbar);
        this.tvLegal = (CustomTextViewLight)mapBindings[2];
        this.setRootTag(view);
        // Must follow the toolbar assignment, since invalidateAll calls toolbar.invalidateAll.
        this.invalidateAll();
    }
    
    public static ActivityLegalBinding bind(final View view, final DataBindingComponent dataBindingComponent) {
        // Rejects a null tag or any other tag by throwing, so a mismatched view is never mapped.
        if (!"layout/activity_legal_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLegalBinding(dataBindingComponent, view);
    }
    
    private boolean onToolbarChanged(final LayoutToolbarBinding layoutToolbarBinding, final int fieldId) {
        // Ignores every field id but 0. A tracked change turns flags of 0 into 1.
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
            final long pendingFlags = this.pendingFlags;
            // Clearing under the lock lets a toolbar change during the following call set bit 1
            // again.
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
        // Reached only if this object's own flags are 0.
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces a pending 1 with 2, which keeps the binding reported as pending.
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
            // Local field 0 is the toolbar, so the cast matches.
            case 0: {
                return this.onToolbarChanged((LayoutToolbarBinding)object, fieldId);
            }
        }
    }
    
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // Any id is accepted and its value ignored, and true comes back every time.
        return true;
    }
}
