/*
 * Binds the about-us screen's inflated view tree: one mapBindings pass fills a three-slot array
 * with the root layout, the included toolbar's binding and one text view, and the constructor
 * casts these into fields. The layout has no variables or expressions, so a rebind only forwards
 * to the toolbar binding. One long of dirty bits, read and written under this object's lock, ties
 * together the change callback, invalidateAll, hasPendingBindings and executeBindings.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.garlevia.user.utils.CustomTextViewLight;

public class ActivityAboutUsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 (the root) holds the include of layout_toolbar, whose binding goes into slot 1;
        // the size 3 counts the root, the toolbar and the text view.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar"},
            new int[] {1},
            new int[] {com.garlevia.user.R.layout.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        // Maps a view id to its slot: the view with id tv_about_us lands in slot 2 and becomes
        // tvAboutUs.
        sViewsWithIds.put(com.garlevia.user.R.id.tv_about_us, 2);
    }
    /**
     * All bits are set, so the binding reads as pending even before the constructor's
     * invalidateAll replaces the value with 0x2.
     */
    private long mDirtyFlags = -1L;
    public final LayoutToolbarBinding includedToolbar;
    private final LinearLayout rootLayout;
    public final CustomTextViewLight tvAboutUs;

    public ActivityAboutUsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.includedToolbar = (LayoutToolbarBinding) bindings[1];
        setContainedBinding(this.includedToolbar);
        this.tvAboutUs = (CustomTextViewLight) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        includedToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onToolbarChange((LayoutToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onToolbarChange(LayoutToolbarBinding Toolbar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen in one locked step, so bits set during the pass survive
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        ViewDataBinding.executeBindingsOn(includedToolbar);
    }
    public static ActivityAboutUsBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // A null tag or any other tag fails the equals check and throws, naming the tag it found.
        if (!"layout/activity_about_us_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAboutUsBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): Toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
