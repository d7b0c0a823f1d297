/*
 * Binds the edit-profile screen: one mapBindings pass fills 18 slots with the root, the included
 * toolbar's binding, a camera icon, a round profile image, name and phone inputs, text views for
 * email, location and category, two spinners, six error text views and an update button, and the
 * constructor casts each into a field. The layout carries no variables or expressions, so a rebind
 * consists of clearing the dirty bits and running the toolbar binding, and hasPendingBindings
 * combines those bits with the toolbar's own state.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.garlevia.user.utils.CustomButtonMedium;
import com.garlevia.user.utils.CustomLightEditText;
import com.garlevia.user.utils.CustomTextViewLight;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActivityEditProfileBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eighteen slots: 0 is the root, 1 is the toolbar binding from the include on slot 0, and
        // 2 to 17 are the views listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar"},
            new int[] {1},
            new int[] {com.garlevia.user.R.layout.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        // For example, the id ivProfImg maps to slot 3, which the constructor casts to
        // CircleImageView; if an index here and its cast disagree, the cast fails with a
        // ClassCastException during construction.
        sViewsWithIds.put(com.garlevia.user.R.id.ivCamera, 2);
        sViewsWithIds.put(com.garlevia.user.R.id.ivProfImg, 3);
        sViewsWithIds.put(com.garlevia.user.R.id.etName, 4);
        sViewsWithIds.put(com.garlevia.user.R.id.tvErrorName, 5);
        sViewsWithIds.put(com.garlevia.user.R.id.tvEmail, 6);
        sViewsWithIds.put(com.garlevia.user.R.id.tvErrorEmail, 7);
        sViewsWithIds.put(com.garlevia.user.R.id.etPhone, 8);
        sViewsWithIds.put(com.garlevia.user.R.id.tvErrorPhone, 9);
        sViewsWithIds.put(com.garlevia.user.R.id.etLocation, 10);
        sViewsWithIds.put(com.garlevia.user.R.id.tvErrorLocation, 11);
        sViewsWithIds.put(com.garlevia.user.R.id.tvCategory, 12);
        sViewsWithIds.put(com.garlevia.user.R.id.spnCategory, 13);
        sViewsWithIds.put(com.garlevia.user.R.id.tvErrorCategory, 14);
        sViewsWithIds.put(com.garlevia.user.R.id.spnSubCategory, 15);
        sViewsWithIds.put(com.garlevia.user.R.id.tvErrorSubCategory, 16);
        sViewsWithIds.put(com.garlevia.user.R.id.btnUpdate, 17);
    }
    private long mDirtyFlags = -1L;
    public final CustomButtonMedium btnUpdate;
    /**
     * Typed CustomTextViewLight although named like the edit-text fields, so callers must use it
     * as that type.
     */
    public final CustomTextViewLight etLocation;
    public final CustomLightEditText etName;
    public final CustomLightEditText etPhone;
    public final ImageView ivCamera;
    public final CircleImageView ivProfImg;
    public final LayoutToolbarBinding includedToolbar;
    public final CustomTextViewLight tvCategory;
    public final CustomTextViewLight tvEmail;
    public final TextView tvErrorCategory;
    public final TextView tvErrorEmail;
    public final TextView tvErrorLocation;
    public final TextView tvErrorName;
    public final TextView tvErrorPhone;
    public final TextView tvErrorSubCategory;
    private final LinearLayout rootLayout;
    public final Spinner spnCategory;
    public final Spinner spnSubCategory;

    public ActivityEditProfileBinding(DataBindingComponent bindingComponent, View root) {
        // The single local observable field is the toolbar, handled as localFieldId 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.btnUpdate = (CustomButtonMedium) bindings[17];
        this.etLocation = (CustomTextViewLight) bindings[10];
        this.etName = (CustomLightEditText) bindings[4];
        this.etPhone = (CustomLightEditText) bindings[8];
        this.ivCamera = (ImageView) bindings[2];
        this.ivProfImg = (CircleImageView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared after mapping, and setRootTag below attaches this binding to
        // the root.
        this.rootLayout.setTag(null);
        this.spnCategory = (Spinner) bindings[13];
        this.spnSubCategory = (Spinner) bindings[15];
        this.includedToolbar = (LayoutToolbarBinding) bindings[1];
        // Registering the child lets its pending state roll into this binding's checks and passes.
        setContainedBinding(this.includedToolbar);
        this.tvCategory = (CustomTextViewLight) bindings[12];
        this.tvEmail = (CustomTextViewLight) bindings[6];
        this.tvErrorCategory = (TextView) bindings[14];
        this.tvErrorEmail = (TextView) bindings[7];
        this.tvErrorLocation = (TextView) bindings[11];
        this.tvErrorName = (TextView) bindings[5];
        this.tvErrorPhone = (TextView) bindings[9];
        this.tvErrorSubCategory = (TextView) bindings[16];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: any earlier bits are replaced by the single
                // whole-layout bit 0x2.
                mDirtyFlags = 0x2L;
        }
        includedToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own bits are checked under the lock; the toolbar is asked only after the lock is
            // released.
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
        // Accepts any variable id as handled without storing a value; this binding has no variable
        // fields.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Any other localFieldId falls through to false, so no rebind is requested.
                return onToolbarChange((LayoutToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onToolbarChange(LayoutToolbarBinding Toolbar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x1 is the toolbar flag per the mapping below; the true return leads
                        // the base class to request a rebind.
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
            // The value is cleared while holding the lock, so a change racing this pass keeps its
            // bit for the next one.
            mDirtyFlags = 0;
        }

        ViewDataBinding.executeBindingsOn(includedToolbar);
    }
    public static ActivityEditProfileBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Fails fast for a view not inflated from this layout: a null or different tag throws with
        // that tag in the message.
        if (!"layout/activity_edit_profile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityEditProfileBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): Toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
