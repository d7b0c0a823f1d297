/*
 * Binds the activity_privacy_policy layout: a LinearLayout root with an included toolbar and a
 * text view for the policy. The toolbar is a nested LayoutToolbarBinding, and every invalidate,
 * pending check and binding pass goes down to it. Flag 0x2 marks a full invalidate and 0x1 a
 * whole-object change reported by the toolbar; executeBindings clears both before running the
 * toolbar's pass.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.garlevia.user.R;

public class PrivacyPolicyBinding extends ViewDataBinding {

    /**
     * Three slots: the root at 0, the included toolbar at 1 and tv_privacy_policy at 2.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(3);

    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // The include tagged layout_toolbar under the root becomes slot 1, inflated as
        // R.layout.layout_toolbar.
        includedLayouts.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{1}, new int[]{R.layout.layout_toolbar});
        viewsWithIds.put(R.id.tv_privacy_policy, 2);
    }

    // views
    private final android.widget.LinearLayout rootLayout;
    public final com.garlevia.user.utils.CustomTextViewLight tvPrivacyPolicy;
    public final LayoutToolbarBinding toolbar;

    private long dirtyFlags = -1;

    public PrivacyPolicyBinding(DataBindingComponent bindingComponent, View root) {
        // One observed local field, the toolbar, which comes back to onFieldChange as id 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvPrivacyPolicy = (com.garlevia.user.utils.CustomTextViewLight) bindings[2];
        this.toolbar = (LayoutToolbarBinding) bindings[1];
        // With this binding set as container, a rebind the toolbar requests is scheduled through
        // this binding.
        setContainedBinding(this.toolbar);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A full invalidate overwrites any pending 0x1 with 0x2, since the rebind covers
            // everything.
            dirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar makes this binding pending too.
        return toolbar.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeToolbar((LayoutToolbarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeToolbar(LayoutToolbarBinding toolbar, int fieldId) {
        // Example: flags 0 plus a whole-toolbar change (field id 0) becomes 0x1 and returns true;
        // any other field id leaves the flags unchanged and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The toolbar's bindings run only after this binding's flags have been cleared under the
        // lock.
        executeBindingsOn(toolbar);
    }

    public static PrivacyPolicyBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must name activity_privacy_policy; otherwise the view cannot be bound here and
        // the method throws.
        if (!"layout/activity_privacy_policy_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PrivacyPolicyBinding(bindingComponent, view);
    }
}
