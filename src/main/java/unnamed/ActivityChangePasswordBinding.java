/*
 * Binds the change-password screen: mapBindings fills nine slots with the root, the included
 * toolbar's binding, three password edit texts, an error text view for each and a submit button,
 * and the constructor stores them as fields. With no variables or expressions, each pass only runs
 * the toolbar's pending bindings. The dirty bits are set by invalidateAll and the toolbar change
 * callback and cleared by executeBindings, and they decide what hasPendingBindings reports.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlevia.user.utils.CustomButtonMedium;
import com.garlevia.user.utils.CustomLightEditText;

public class ActivityChangePasswordBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine slots: the root at 0, the toolbar binding at 1 via the include on slot 0, and the
        // seven id-mapped views at 2 to 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar"},
            new int[] {1},
            new int[] {com.garlevia.user.R.layout.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        // Each input is followed by its error view, so the slots pair up as 2/3, 4/5 and 6/7, with
        // the button at 8.
        sViewsWithIds.put(com.garlevia.user.R.id.etCurrentPassword, 2);
        sViewsWithIds.put(com.garlevia.user.R.id.tvErrorCurrentPassword, 3);
        sViewsWithIds.put(com.garlevia.user.R.id.etNewPassword, 4);
        sViewsWithIds.put(com.garlevia.user.R.id.tvErrorNewPassword, 5);
        sViewsWithIds.put(com.garlevia.user.R.id.etConfirmPassword, 6);
        sViewsWithIds.put(com.garlevia.user.R.id.tvErrorConfirmPassword, 7);
        sViewsWithIds.put(com.garlevia.user.R.id.btnSubmit, 8);
    }
    /**
     * Every bit stays set until the constructor's invalidateAll narrows the value to 0x2.
     */
    private long mDirtyFlags = -1L;
    public final CustomButtonMedium btnSubmit;
    public final CustomLightEditText etConfirmPassword;
    public final CustomLightEditText etCurrentPassword;
    public final CustomLightEditText etNewPassword;
    public final LayoutToolbarBinding includedToolbar;
    private final LinearLayout rootLayout;
    public final TextView tvErrorConfirmPassword;
    public final TextView tvErrorCurrentPassword;
    public final TextView tvErrorNewPassword;

    public ActivityChangePasswordBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btnSubmit = (CustomButtonMedium) bindings[8];
        this.etConfirmPassword = (CustomLightEditText) bindings[6];
        this.etCurrentPassword = (CustomLightEditText) bindings[2];
        this.etNewPassword = (CustomLightEditText) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.includedToolbar = (LayoutToolbarBinding) bindings[1];
        setContainedBinding(this.includedToolbar);
        this.tvErrorConfirmPassword = (TextView) bindings[7];
        this.tvErrorCurrentPassword = (TextView) bindings[3];
        this.tvErrorNewPassword = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The toolbar keeps its own dirty bits, so a full refresh must invalidate it separately.
        includedToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero own bits answer true without consulting the toolbar.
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
                        // OR keeps any bits already pending, such as 0x2 after invalidateAll.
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
            // Reading and zeroing under one lock means a change arriving mid-pass sets bits again
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Brings the toolbar's views up to date within this same pass.
        ViewDataBinding.executeBindingsOn(includedToolbar);
    }
    public static ActivityChangePasswordBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // A root tagged null or with another layout's tag throws, reporting the tag it found.
        if (!"layout/activity_change_password_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChangePasswordBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): Toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
