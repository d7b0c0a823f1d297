/*
 * Binds the inflated profile layout to typed fields. VIEW_IDS assigns each id a slot from 1 to 7,
 * mapBindings fills an eight-slot array with the root at slot 0, and the constructor casts each
 * slot into its field. With no variables or observed fields, the dirty flag only records that a
 * rebind is pending; executeBindings clears it and pushes nothing into the views.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.garlevia.user.R;
import com.garlevia.user.utils.CustomTextViewLight;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyProfileFragmentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    public final CircleImageView ivProfileImg;
    /**
     * Nonzero while a rebind is pending; read and written only under this object's lock.
     */
    private long mDirtyFlags;
    private final LinearLayout rootLayout;
    public final CustomTextViewLight tvCategory;
    public final CustomTextViewLight tvEmail;
    public final CustomTextViewLight tvLocation;
    public final CustomTextViewLight tvName;
    public final CustomTextViewLight tvPhone;
    public final CustomTextViewLight tvSubCategory;

    public MyProfileFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // The array size of 8 covers slot 0 plus the seven slots in VIEW_IDS.
        Object[] bindings = mapBindings(bindingComponent, root, 8, INCLUDES, VIEW_IDS);
        this.ivProfileImg = (CircleImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the layout-name tag checked by bind(), so that setRootTag can attach this
        // binding to the root.
        this.rootLayout.setTag(null);
        this.tvCategory = (CustomTextViewLight) bindings[6];
        this.tvEmail = (CustomTextViewLight) bindings[3];
        this.tvLocation = (CustomTextViewLight) bindings[5];
        this.tvName = (CustomTextViewLight) bindings[2];
        this.tvPhone = (CustomTextViewLight) bindings[4];
        this.tvSubCategory = (CustomTextViewLight) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Marks everything dirty and schedules a rebind through the base class.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        boolean pending;
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                pending = true;
            } else {
                pending = false;
            }
        }
        return pending;
    }

    /**
     * Returns true for any id without storing anything, because the layout defines no variables.
     */
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Only a view tagged with this layout's name is accepted; any other view gets a
     * RuntimeException that reports the tag it carries.
     */
    public static MyProfileFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/fragment_myprofile_0".equals(view.getTag())) {
            return new MyProfileFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        VIEW_IDS.put(R.id.ivProfileImg, 1);
        VIEW_IDS.put(R.id.tvName, 2);
        VIEW_IDS.put(R.id.tvEmail, 3);
        VIEW_IDS.put(R.id.tvPhone, 4);
        VIEW_IDS.put(R.id.tvLocation, 5);
        VIEW_IDS.put(R.id.tvCategory, 6);
        VIEW_IDS.put(R.id.tvSubCategory, 7);
    }
}
