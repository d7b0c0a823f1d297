/*
 * Binds the forgot-password screen: mapBindings fills six slots with the root, the included
 * toolbar's binding, a spinner, a mobile-number input, its error text view and a submit button,
 * and the constructor stores each as a field. No variables or expressions exist, so each binding
 * pass clears the dirty bits and then runs the toolbar's pending bindings.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.garlevia.user.utils.CustomButtonMedium;
import com.garlevia.user.utils.CustomLightEditText;

public class ActivityForgotPasswordBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots: the root at 0, the toolbar binding at 1 from the include on slot 0, and the
        // views below at 2 to 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar"},
            new int[] {1},
            new int[] {com.garlevia.user.R.layout.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        // The spinner comes first at slot 2, ahead of the mobile input at 3, its error view at 4
        // and the button at 5; the constructor's casts use the same indexes.
        sViewsWithIds.put(com.garlevia.user.R.id.simpleSpinner, 2);
        sViewsWithIds.put(com.garlevia.user.R.id.etMobileNo, 3);
        sViewsWithIds.put(com.garlevia.user.R.id.tvErrorMobile, 4);
        sViewsWithIds.put(com.garlevia.user.R.id.btnSubmit, 5);
    }
    /**
     * Starts fully set, so the binding is pending from the outset.
     */
    private long mDirtyFlags = -1L;
    public final CustomButtonMedium btnSubmit;
    public final CustomLightEditText etMobileNo;
    public final LayoutToolbarBinding includedToolbar;
    private final LinearLayout rootLayout;
    public final Spinner simpleSpinner;
    public final TextView tvErrorMobile;

    public ActivityForgotPasswordBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnSubmit = (CustomButtonMedium) bindings[5];
        this.etMobileNo = (CustomLightEditText) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.simpleSpinner = (Spinner) bindings[2];
        this.includedToolbar = (LayoutToolbarBinding) bindings[1];
        // Child registration keeps the toolbar's pending state part of this binding's checks.
        setContainedBinding(this.includedToolbar);
        this.tvErrorMobile = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        includedToolbar.invalidateAll();
        // Schedules the pass that will clear 0x2 and run the toolbar.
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
            // Returns true if the toolbar alone has pending work, even when this binding's bits
            // are zero.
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
                        // A toolbar change with field id 0 sets 0x1 without clearing other bits;
                        // other field ids return false.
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
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear happen under the lock, so later changes are not lost.
            mDirtyFlags = 0;
        }

        ViewDataBinding.executeBindingsOn(includedToolbar);
    }
    public static ActivityForgotPasswordBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // A null or foreign tag throws before construction, reporting the tag seen.
        if (!"layout/activity_forgot_password_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityForgotPasswordBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): Toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
