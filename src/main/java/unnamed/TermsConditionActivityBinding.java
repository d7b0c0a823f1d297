/*
 * Binds the terms screen layout: a root LinearLayout holding an included toolbar at slot 1, a
 * privacy-policy text view at slot 2 and an agree button at slot 3. mapBindings fills all of these
 * into a four-slot array. The toolbar is observed as local field 0. A change to it sets dirty bit
 * value 1, a full invalidation sets bit value 2, and rebind queries and runs are forwarded to the
 * toolbar binding.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.garlevia.user.R;
import com.garlevia.user.utils.CustomButtonMedium;
import com.garlevia.user.utils.CustomTextViewLight;

public class TermsConditionActivityBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;
    public final CustomButtonMedium btnAgree;
    private long mDirtyFlags;
    private final LinearLayout rootLayout;
    public final LayoutToolbarBinding toolbar;
    public final CustomTextViewLight tvPrivacyPolicy;

    public TermsConditionActivityBinding(DataBindingComponent bindingComponent, View root) {
        // Reserves one observed local field, used for the toolbar.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        // Four slots: the root, the toolbar, and the two VIEW_IDS entries.
        Object[] bindings = mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS);
        this.btnAgree = (CustomButtonMedium) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbar = (LayoutToolbarBinding) bindings[1];
        setContainedBinding(this.toolbar);
        this.tvPrivacyPolicy = (CustomTextViewLight) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags with 2 rather than ORing, then invalidates the toolbar and schedules a
     * rebind.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        this.toolbar.invalidateAll();
        requestRebind();
    }

    /**
     * False only when this binding's flags are 0 and the toolbar has nothing pending.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.toolbar.hasPendingBindings();
    }

    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onToolbarChanged((LayoutToolbarBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onToolbarChanged(LayoutToolbarBinding Toolbar, int fieldId) {
        // Changes to any field id other than 0 do not dirty this binding.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Clears this binding's flags first, then executes the toolbar's pending bindings.
        executeBindingsOn(this.toolbar);
    }

    /**
     * Checks the root's tag against this layout's name and throws a RuntimeException with the
     * actual tag if they differ.
     */
    public static TermsConditionActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_terms_conditon_0".equals(view.getTag())) {
            return new TermsConditionActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        INCLUDES = new IncludedLayouts(4);
        INCLUDES.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{1}, new int[]{R.layout.layout_toolbar});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.tv_privacy_policy, 2);
        VIEW_IDS.put(R.id.btnAgree, 3);
    }
}
