/*
 * Maps eleven view ids to slots once, in a static table. The constructor then pulls the matching
 * views out of the inflated tree into public final fields. The layout declares no variables or
 * observed fields, so the dirty flags only ever hold one bit and executeBindings has nothing to
 * apply.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.login.widget.LoginButton;
import com.garlevia.user.R;
import com.garlevia.user.utils.CustomButtonMedium;
import com.garlevia.user.utils.CustomLightEditText;
import com.garlevia.user.utils.CustomTextViewBold;
import com.garlevia.user.utils.CustomTextViewLight;

/**
 * Binds activity_login: the e-mail and password fields with their error texts, remember-me, the
 * log-in, Google and Facebook buttons and the links to forgot password and sign up. It has no
 * includes and nothing is rebound.
 */
public class ActivityLoginBinding extends ViewDataBinding {

    /**
     * Null because the layout includes no other layouts, so mapBindings has no included bindings
     * to create.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twelve slots: 0 is the root and 1 through 11 hold the ids below. The count passed to
        // mapBindings must be the same.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.etEmailId, 1);
        sViewsWithIds.put(R.id.tvErrorEmail, 2);
        sViewsWithIds.put(R.id.etPassword, 3);
        sViewsWithIds.put(R.id.tvErrorPassword, 4);
        sViewsWithIds.put(R.id.cbRemember, 5);
        sViewsWithIds.put(R.id.tvForgotPassword, 6);
        sViewsWithIds.put(R.id.btnLogIn, 7);
        sViewsWithIds.put(R.id.sign_in_button, 8);
        sViewsWithIds.put(R.id.facebooklogin, 9);
        sViewsWithIds.put(R.id.login_button, 10);
        sViewsWithIds.put(R.id.tvSignUp, 11);
    }
    /**
     * All bits are set, so the binding counts as dirty until invalidateAll replaces the value.
     */
    private long mDirtyFlags = -1L;
    public final CustomButtonMedium btnLogIn;
    public final CheckBox cbRemember;
    public final CustomLightEditText etEmailId;
    public final CustomLightEditText etPassword;
    public final CustomButtonMedium facebookLoginButton;
    public final LoginButton loginButton;
    private final LinearLayout rootLayout;
    public final CustomButtonMedium signInButton;
    public final TextView tvErrorEmail;
    public final TextView tvErrorPassword;
    public final CustomTextViewLight tvForgotPassword;
    public final CustomTextViewBold tvSignUp;

    public ActivityLoginBinding(DataBindingComponent bindingComponent, View root) {
        // The third argument is the number of observed fields; zero means no change listeners are
        // ever registered.
        super(bindingComponent, root, 0);
        // mapBindings walks the tree once and puts each view whose id is in the table at that id's
        // slot, with the root at slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        // Each cast relies on the slot given to that id above. Changing a view's type in the
        // layout without changing its field type here throws ClassCastException while the binding
        // is built.
        this.btnLogIn = (CustomButtonMedium) bindings[7];
        this.cbRemember = (CheckBox) bindings[5];
        this.etEmailId = (CustomLightEditText) bindings[1];
        this.etPassword = (CustomLightEditText) bindings[3];
        // Slot 9 is R.id.facebooklogin, a CustomButtonMedium, while slot 10 is the separate
        // Facebook LoginButton; the two fields are distinct views.
        this.facebookLoginButton = (CustomButtonMedium) bindings[9];
        this.loginButton = (LoginButton) bindings[10];
        this.rootLayout = (LinearLayout) bindings[0];
        // The layout tag is cleared after mapBindings has read it, before setRootTag stores this
        // binding on the root.
        this.rootLayout.setTag(null);
        this.signInButton = (CustomButtonMedium) bindings[8];
        this.tvErrorEmail = (TextView) bindings[2];
        this.tvErrorPassword = (TextView) bindings[4];
        this.tvForgotPassword = (CustomTextViewLight) bindings[6];
        this.tvSignUp = (CustomTextViewBold) bindings[11];
        // Stores this binding on the root view, so DataBindingUtil.getBinding can find it from
        // that view.
        setRootTag(root);
        // Sets the one dirty bit and asks for a rebind, and executeBindings then only clears the
        // flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, as the mapping at the end of the class shows.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings clears the flags. For example,
            // invalidateAll sets 0x1 and it stays set until the rebind runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every id and stores nothing, since the layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change can ever mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are swapped out under the same lock that invalidateAll and
            // hasPendingBindings use, so a bit set during the swap is either read here or kept for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Builds the binding for an already inflated view and passes bindingComponent on to the
     * constructor unchanged.
     */
    public static ActivityLoginBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The view must carry this layout's tag. Any other tag, including null, throws.
        if (!"layout/activity_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoginBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
