/*
 * Wraps an inflated account-screen layout and exposes its widgets as typed fields. The static
 * VIEW_IDS table gives each view id a slot, mapBindings fills a ten-slot array from the view tree,
 * and the constructor casts each slot into its field. The layout declares no variables or observed
 * fields. The dirty-flag cycle therefore only tracks whether a rebind was requested: invalidateAll
 * sets the flag, and executeBindings clears it without writing anything to the views.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlevia.user.R;
import com.garlevia.user.utils.CustomButtonMedium;

public class MyAccountFragmentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Maps each view resource id to its binding slot; slot 0 is kept for the root and does not
     * appear here.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    public final Button btn30d;
    public final Button btn3m;
    public final Button btn7d;
    public final CustomButtonMedium btnNoDues;
    public final CustomButtonMedium btnSettleDues;
    public final CustomButtonMedium btnShowJobs;
    /**
     * 1 while a rebind is pending and 0 after executeBindings runs; it is read and written only
     * under this object's lock.
     */
    private long mDirtyFlags;
    private final LinearLayout rootLayout;
    public final RecyclerView rvMyAccount;
    public final TextView tvTotalIncome;
    public final TextView tvTotalDues;

    public MyAccountFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // This value is overwritten by invalidateAll at the end of the constructor.
        this.mDirtyFlags = -1;
        // The size 10 covers the root at slot 0 plus the highest slot used in VIEW_IDS, which is
        // 9.
        Object[] bindings = mapBindings(bindingComponent, root, 10, INCLUDES, VIEW_IDS);
        this.btn30d = (Button) bindings[5];
        this.btn3m = (Button) bindings[6];
        this.btn7d = (Button) bindings[4];
        this.btnNoDues = (CustomButtonMedium) bindings[9];
        this.btnSettleDues = (CustomButtonMedium) bindings[8];
        this.btnShowJobs = (CustomButtonMedium) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout-name tag that bind() checked, before setRootTag attaches this binding
        // to the root.
        this.rootLayout.setTag(null);
        this.rvMyAccount = (RecyclerView) bindings[7];
        this.tvTotalIncome = (TextView) bindings[1];
        this.tvTotalDues = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * True from construction until the first executeBindings, and again after each invalidateAll.
     */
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
     * The layout has no variables, so every id is accepted and ignored.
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
     * A view whose tag is not this layout's name, such as one inflated from another layout, is
     * rejected with a RuntimeException that quotes the actual tag.
     */
    public static MyAccountFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/fragment_myaccount_0".equals(view.getTag())) {
            return new MyAccountFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        VIEW_IDS.put(R.id.tvtotalIncome, 1);
        VIEW_IDS.put(R.id.tvtotaldues, 2);
        VIEW_IDS.put(R.id.btnshowjobs, 3);
        VIEW_IDS.put(R.id.btn7d, 4);
        VIEW_IDS.put(R.id.btn30d, 5);
        VIEW_IDS.put(R.id.btn3m, 6);
        VIEW_IDS.put(R.id.rvmyaccount, 7);
        VIEW_IDS.put(R.id.btnsettledues, 8);
        VIEW_IDS.put(R.id.btnnodues, 9);
    }
}
