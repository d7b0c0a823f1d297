/*
 * Binds a settings screen of six text-and-icon pairs: about, change password, legal, privacy
 * policy, terms and change language. bind accepts only a root tagged for the settings fragment
 * layout. The constructor then fetches the twelve views from mapBindings, registers the binding on
 * the root and starts one pending pass. No data flows into these views, so executeBindings,
 * setVariable and onFieldChange leave them as inflated.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.garlevia.user.R;

public class SettingsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Each text id is followed by its icon id, so text views take odd slots and images take even
     * slots, as the constructor's casts show.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.tv_about_us, 1);
        viewsWithIds.put(R.id.ivAbout, 2);
        viewsWithIds.put(R.id.tvChangePassword, 3);
        viewsWithIds.put(R.id.ivChangePassword, 4);
        viewsWithIds.put(R.id.tv_legacy, 5);
        viewsWithIds.put(R.id.ivLegal, 6);
        viewsWithIds.put(R.id.tv_privacy_policy, 7);
        viewsWithIds.put(R.id.ivPrivacyPolicy, 8);
        viewsWithIds.put(R.id.tvTermsCondition, 9);
        viewsWithIds.put(R.id.ivTermsCondition, 10);
        viewsWithIds.put(R.id.tvChangeLanguage, 11);
        viewsWithIds.put(R.id.ivChangeLanguage, 12);
    }

    // views
    public final android.widget.ImageView aboutImage;
    public final android.widget.ImageView changeLanguageImage;
    public final android.widget.ImageView changePasswordImage;
    public final android.widget.ImageView legalImage;
    public final android.widget.ImageView privacyPolicyImage;
    public final android.widget.ImageView termsConditionImage;
    private final android.widget.LinearLayout rootLayout;
    public final com.garlevia.user.utils.CustomTextViewLight aboutText;
    public final com.garlevia.user.utils.CustomTextViewLight changeLanguageText;
    public final com.garlevia.user.utils.CustomTextViewLight changePasswordText;
    public final com.garlevia.user.utils.CustomTextViewLight legalText;
    public final com.garlevia.user.utils.CustomTextViewLight privacyPolicyText;
    public final com.garlevia.user.utils.CustomTextViewLight termsConditionText;

    /**
     * Starts at -1, becomes 1 in the constructor, then 0 after the first executeBindings.
     */
    private long dirtyFlags = -1;

    public SettingsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 13 entries: the root at 0 and twelve mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, includedLayouts, viewsWithIds);
        this.aboutImage = (android.widget.ImageView) bindings[2];
        this.changeLanguageImage = (android.widget.ImageView) bindings[12];
        this.changePasswordImage = (android.widget.ImageView) bindings[4];
        this.legalImage = (android.widget.ImageView) bindings[6];
        this.privacyPolicyImage = (android.widget.ImageView) bindings[8];
        this.termsConditionImage = (android.widget.ImageView) bindings[10];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag makes a repeat bind on this view throw, since its tag no longer
        // equals the expected string.
        this.rootLayout.setTag(null);
        this.aboutText = (com.garlevia.user.utils.CustomTextViewLight) bindings[1];
        this.changeLanguageText = (com.garlevia.user.utils.CustomTextViewLight) bindings[11];
        this.changePasswordText = (com.garlevia.user.utils.CustomTextViewLight) bindings[3];
        this.legalText = (com.garlevia.user.utils.CustomTextViewLight) bindings[5];
        this.privacyPolicyText = (com.garlevia.user.utils.CustomTextViewLight) bindings[7];
        this.termsConditionText = (com.garlevia.user.utils.CustomTextViewLight) bindings[9];

        // Registers this binding on the root view for later lookup from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id yet stores nothing, so no variable ever affects these views.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flag is reset under the lock so that a pass and an invalidateAll on different
            // threads do not lose a flag set between the read and the clear.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static SettingsBinding bind(View view, DataBindingComponent bindingComponent) {
        // The expected tag names the settings fragment layout. A view from any other layout throws
        // with its actual tag in the message.
        if (!"layout/fragment_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SettingsBinding(bindingComponent, view);
    }
}
