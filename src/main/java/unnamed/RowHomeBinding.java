/*
 * Binds a home list row: a delete checkbox, an image, and text views for job title, status, time,
 * date and location, plus a time view and an inner layout. The constructor resolves all nine ids
 * through one mapBindings walk and clears the root's layout tag. It then attaches this binding to
 * the root and schedules a pass. Because no variables exist, each pass only clears the dirty flag.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.garlevia.user.R;

public class RowHomeBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Id order fixes the slots. CheckboxDelete is 1 and tvLocation is 9, the highest, so the array
     * needs 10 entries.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.CheckboxDelete, 1);
        viewsWithIds.put(R.id.llHome, 2);
        viewsWithIds.put(R.id.ivImg, 3);
        viewsWithIds.put(R.id.tvJobTitle, 4);
        viewsWithIds.put(R.id.tvStatus, 5);
        viewsWithIds.put(R.id.tvTime, 6);
        viewsWithIds.put(R.id.timeView, 7);
        viewsWithIds.put(R.id.tvDate, 8);
        viewsWithIds.put(R.id.tvLocation, 9);
    }

    // views
    public final android.widget.CheckBox deleteCheckBox;
    public final android.widget.ImageView image;
    public final android.widget.LinearLayout homeLayout;
    private final android.widget.LinearLayout rootLayout;
    /**
     * Declared as a plain View, so only View methods are available on it without a cast.
     */
    public final android.view.View timeView;
    public final com.garlevia.user.utils.CustomTextViewLight dateText;
    public final com.garlevia.user.utils.CustomTexViewMedium jobTitleText;
    public final com.garlevia.user.utils.CustomTextViewLight locationText;
    public final com.garlevia.user.utils.CustomTextViewLight statusText;
    public final com.garlevia.user.utils.CustomTextViewLight timeText;

    private long dirtyFlags = -1;

    public RowHomeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 10 is root slot 0 plus slots 1 through 9.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, includedLayouts, viewsWithIds);
        this.deleteCheckBox = (android.widget.CheckBox) bindings[1];
        this.image = (android.widget.ImageView) bindings[3];
        this.homeLayout = (android.widget.LinearLayout) bindings[2];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot 7 is timeView, between tvTime at 6 and tvDate at 8, matching the id map.
        this.timeView = (android.view.View) bindings[7];
        this.dateText = (com.garlevia.user.utils.CustomTextViewLight) bindings[8];
        this.jobTitleText = (com.garlevia.user.utils.CustomTexViewMedium) bindings[4];
        this.locationText = (com.garlevia.user.utils.CustomTextViewLight) bindings[9];
        this.statusText = (com.garlevia.user.utils.CustomTextViewLight) bindings[5];
        this.timeText = (com.garlevia.user.utils.CustomTextViewLight) bindings[6];

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // The rebind is requested after the flag is set to 1, so a pass started by it sees the
        // flag as pending.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial -1, counts as pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static RowHomeBinding bind(View view, DataBindingComponent bindingComponent) {
        // The check runs before construction, so a wrong view never has its tag cleared.
        if (!"layout/row_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowHomeBinding(bindingComponent, view);
    }
}
