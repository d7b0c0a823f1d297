/*
 * Binds the task screen layout, whose root is a ScrollView wrapping a LinearLayout that holds an
 * included toolbar. The static block places the toolbar include inside slot 1 with its binding at
 * slot 2, and maps five widget ids to slots 3 to 7; the constructor casts all eight slots. Bit
 * value 2 of the dirty flags marks a full invalidation and bit value 1 a toolbar change. Every
 * rebind query and every rebind run is also forwarded to the toolbar binding.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garlevia.user.R;
import com.garlevia.user.utils.CustomButtonMedium;

public class TaskManagerActivityBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;
    public final CustomButtonMedium btnChangePrice;
    public final CustomButtonMedium btnJobCompleted;
    public final EditText edNewBidAmount;
    private long mDirtyFlags;
    /**
     * Slot 0, the root view.
     */
    private final ScrollView scrollRoot;
    /**
     * Slot 1, which is not in VIEW_IDS; it is the parent of the toolbar include.
     */
    private final LinearLayout contentLayout;
    public final LayoutToolbarBinding toolbar;
    public final TextView tvCurrentBidAmount;
    public final EditText tvReason;

    public TaskManagerActivityBinding(DataBindingComponent bindingComponent, View root) {
        // One observed local field: the toolbar, at local id 0.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 8, INCLUDES, VIEW_IDS);
        this.btnJobCompleted = (CustomButtonMedium) bindings[7];
        this.btnChangePrice = (CustomButtonMedium) bindings[6];
        this.edNewBidAmount = (EditText) bindings[4];
        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        // Its tag is cleared in the same way as the root's.
        this.contentLayout.setTag(null);
        this.toolbar = (LayoutToolbarBinding) bindings[2];
        setContainedBinding(this.toolbar);
        this.tvCurrentBidAmount = (TextView) bindings[3];
        this.tvReason = (EditText) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        // Keeps the included toolbar in step with a full refresh of this binding.
        this.toolbar.invalidateAll();
        requestRebind();
    }

    /**
     * This binding's own dirty bits are checked first; with none set, a pending toolbar rebind
     * still makes the result true.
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
        // Any field id other than 0 is ignored: the method returns false and leaves the flags
        // unchanged.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // ORs in bit value 1, so a pending full invalidation (2) becomes 3 rather than being
            // lost.
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Flushes the toolbar's own pending bindings.
        executeBindingsOn(this.toolbar);
    }

    public static TaskManagerActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_task_manager_0".equals(view.getTag())) {
            return new TaskManagerActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        INCLUDES = new IncludedLayouts(8);
        // The include lives inside slot 1 rather than the root, and its binding lands in slot 2.
        INCLUDES.setIncludes(1, new String[]{"layout_toolbar"}, new int[]{2}, new int[]{R.layout.layout_toolbar});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.tvcurrentbidamt, 3);
        VIEW_IDS.put(R.id.ednewbidamt, 4);
        VIEW_IDS.put(R.id.tvreason, 5);
        VIEW_IDS.put(R.id.btnchangeprice, 6);
        VIEW_IDS.put(R.id.btnJobCompleted, 7);
    }
}
