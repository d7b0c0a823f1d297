/*
 * Binds the sign-up form layout, including a nested toolbar layout, to typed fields. The static
 * block registers the toolbar include at slot 1 inside the root and maps the other 30 view ids to
 * slots 2 to 31. mapBindings fills a 32-slot array, and the constructor casts each slot and
 * registers the toolbar as a contained binding. Two dirty bits drive rebinding: bit value 2 marks
 * a full invalidation and bit value 1 a change reported by the toolbar. hasPendingBindings,
 * invalidateAll and executeBindings each forward to the toolbar, so both bindings refresh
 * together.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.garlevia.user.R;
import com.garlevia.user.utils.CustomButtonMedium;
import com.garlevia.user.utils.CustomLightEditText;
import com.garlevia.user.utils.CustomTextViewLight;

import de.hdodenhof.circleimageview.CircleImageView;

public class SignUpActivityBinding extends ViewDataBinding {
    /**
     * Describes the single included layout; it is built in the static block.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;
    public final CustomButtonMedium btnSubmit;
    public final CheckBox cbAgree;
    public final CustomTextViewLight etAddress;
    public final CustomLightEditText etConfirmPassword;
    public final CustomLightEditText etEmailId;
    public final CustomLightEditText etMobileNo;
    public final CustomLightEditText etName;
    public final CustomLightEditText etPassword;
    public final FrameLayout flCategory;
    public final FrameLayout flSubCategory;
    public final ImageView ivCamera;
    public final CircleImageView ivProfileImg;
    public final LinearLayout llCategory;
    public final LinearLayout llSubCategory;
    public final LinearLayout passwordHide;
    public final RecyclerView rvUploadDocument;
    public final Spinner simpleSpinner;
    public final Spinner spnCategory;
    public final Spinner spnSubCategory;
    /**
     * Binding of the included toolbar layout, held at slot 1 and observed as local field 0.
     */
    public final LayoutToolbarBinding toolbar;
    public final CustomTextViewLight tvAgree;
    public final TextView tvErrorAddServiceCategory;
    public final TextView tvErrorAddSubCategory;
    public final TextView tvErrorAddress;
    public final TextView tvErrorConfirmPassword;
    public final TextView tvErrorEmail;
    public final TextView tvErrorMobile;
    public final TextView tvErrorName;
    public final TextView tvErrorPassword;
    public final TextView tvErrorTnC;
    public final CustomTextViewLight tvUploadDocument;
    /**
     * Bit value 2 means a full invalidation and bit value 1 a change reported by the toolbar; 0
     * means nothing is pending.
     */
    private long mDirtyFlags;
    private final LinearLayout rootLayout;

    public SignUpActivityBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed local field, which onFieldChange handles as id 0 for the
        // toolbar.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        // Slots run from 0 to 31: the root at 0, the toolbar at 1, and the VIEW_IDS entries at 2
        // through 31.
        Object[] bindings = mapBindings(bindingComponent, root, 32, INCLUDES, VIEW_IDS);
        this.btnSubmit = (CustomButtonMedium) bindings[31];
        this.cbAgree = (CheckBox) bindings[28];
        this.etAddress = (CustomTextViewLight) bindings[24];
        this.etConfirmPassword = (CustomLightEditText) bindings[14];
        this.etEmailId = (CustomLightEditText) bindings[6];
        this.etMobileNo = (CustomLightEditText) bindings[9];
        this.etName = (CustomLightEditText) bindings[4];
        this.etPassword = (CustomLightEditText) bindings[12];
        this.flCategory = (FrameLayout) bindings[17];
        this.flSubCategory = (FrameLayout) bindings[21];
        this.ivCamera = (ImageView) bindings[2];
        this.ivProfileImg = (CircleImageView) bindings[3];
        this.llCategory = (LinearLayout) bindings[16];
        this.llSubCategory = (LinearLayout) bindings[20];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.passwordHide = (LinearLayout) bindings[11];
        this.rvUploadDocument = (RecyclerView) bindings[27];
        this.simpleSpinner = (Spinner) bindings[8];
        this.spnCategory = (Spinner) bindings[18];
        this.spnSubCategory = (Spinner) bindings[22];
        this.toolbar = (LayoutToolbarBinding) bindings[1];
        // Links the toolbar binding to this one so it is treated as part of this layout's binding
        // tree.
        setContainedBinding(this.toolbar);
        this.tvAgree = (CustomTextViewLight) bindings[29];
        this.tvErrorAddServiceCategory = (TextView) bindings[19];
        this.tvErrorAddSubCategory = (TextView) bindings[23];
        this.tvErrorAddress = (TextView) bindings[25];
        this.tvErrorConfirmPassword = (TextView) bindings[15];
        this.tvErrorEmail = (TextView) bindings[7];
        this.tvErrorMobile = (TextView) bindings[10];
        this.tvErrorName = (TextView) bindings[5];
        this.tvErrorPassword = (TextView) bindings[13];
        this.tvErrorTnC = (TextView) bindings[30];
        this.tvUploadDocument = (CustomTextViewLight) bindings[26];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        // The toolbar is invalidated as well, so a full refresh here also refreshes the included
        // layout.
        this.toolbar.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if this binding has any dirty bit set; otherwise the toolbar decides, so a
     * pending toolbar rebind still counts.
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
        // Local field 0 is the toolbar; any other id is not observed and returns false.
        switch (localFieldId) {
            case 0:
                return onToolbarChanged((LayoutToolbarBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onToolbarChanged(LayoutToolbarBinding Toolbar, int fieldId) {
        // Only field id 0 marks the toolbar dirty; for example, fieldId 3 returns false and leaves
        // mDirtyFlags unchanged.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // OR keeps a pending full invalidation intact: flags of 2 become 3.
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings after this binding's flags are cleared; the flags
        // themselves drive no view updates here.
        executeBindingsOn(this.toolbar);
    }

    public static SignUpActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root tagged with this layout's name; anything else fails with a
        // RuntimeException that quotes the tag.
        if ("layout/activity_sign_up_0".equals(view.getTag())) {
            return new SignUpActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        INCLUDES = new IncludedLayouts(32);
        // The include sits inside root slot 0, its binding is stored in slot 1, and it is inflated
        // from the toolbar layout resource.
        INCLUDES.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{1}, new int[]{R.layout.layout_toolbar});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.ivCamera, 2);
        VIEW_IDS.put(R.id.ivProfileImg, 3);
        VIEW_IDS.put(R.id.etName, 4);
        VIEW_IDS.put(R.id.tvErrorName, 5);
        VIEW_IDS.put(R.id.etEmailId, 6);
        VIEW_IDS.put(R.id.tvErrorEmail, 7);
        VIEW_IDS.put(R.id.simpleSpinner, 8);
        VIEW_IDS.put(R.id.etMobileNo, 9);
        VIEW_IDS.put(R.id.tvErrorMobile, 10);
        VIEW_IDS.put(R.id.passwordhide, 11);
        VIEW_IDS.put(R.id.etPassword, 12);
        VIEW_IDS.put(R.id.tvErrorPassword, 13);
        VIEW_IDS.put(R.id.etConfirmPassword, 14);
        VIEW_IDS.put(R.id.tvErrorConfirmPassword, 15);
        VIEW_IDS.put(R.id.llCategory, 16);
        VIEW_IDS.put(R.id.flCategory, 17);
        VIEW_IDS.put(R.id.spnCategory, 18);
        VIEW_IDS.put(R.id.tvErrorAddServiceCategory, 19);
        VIEW_IDS.put(R.id.llSubCategory, 20);
        VIEW_IDS.put(R.id.flSubCategory, 21);
        VIEW_IDS.put(R.id.spnSubCategory, 22);
        VIEW_IDS.put(R.id.tvErrorAddSubCategory, 23);
        VIEW_IDS.put(R.id.etAddress, 24);
        VIEW_IDS.put(R.id.tvErrorAddress, 25);
        VIEW_IDS.put(R.id.tvUploadDocument, 26);
        VIEW_IDS.put(R.id.rv_upload_document, 27);
        VIEW_IDS.put(R.id.cbAgree, 28);
        VIEW_IDS.put(R.id.tvAgree, 29);
        VIEW_IDS.put(R.id.tvErrorTnC, 30);
        VIEW_IDS.put(R.id.btnSubmit, 31);
    }
}
