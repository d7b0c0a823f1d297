/*
 * Data-binding class for a notification row: it looks up the row's checkbox and text views by id
 * into public fields and keeps a dirty flag for the binding framework. The static table fixes each
 * id's slot in the array returned by mapBindings, with the root layout in slot 0. bind checks the
 * view's tag before building an instance.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlevia.user.R;
import com.garlevia.user.utils.CustomTextViewLight;

public class RowNotificationBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Maps view ids to slots 1 to 5 in the bindings array.
     */
    private static final SparseIntArray sparseIds;

    static {
        sparseIds = new SparseIntArray();
        sparseIds.put(R.id.CheckboxDelete, 1);
        sparseIds.put(R.id.tv_job1, 2);
        sparseIds.put(R.id.tvjobid, 3);
        sparseIds.put(R.id.tvdate, 4);
        sparseIds.put(R.id.tvtime, 5);
    }

    public final CheckBox checkboxDelete;
    public final CustomTextViewLight dateText;
    public final CustomTextViewLight jobId;
    public final CustomTextViewLight timeText;
    public final TextView jobTitle;

    private final LinearLayout rootLayout;

    /**
     * All bits set until the constructor's invalidateAll stores 0x1.
     */
    private long dirtyFlags = -1;

    public RowNotificationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // The count 6 is the root plus the five ids in the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, sparseIds);

        this.checkboxDelete = (CheckBox) bindings[1]; // delete checkbox

        this.rootLayout = (LinearLayout) bindings[0]; // root layout
        // Clears the layout tag on the root so it is not treated as a binding tag later.
        this.rootLayout.setTag(null);

        this.jobTitle = (TextView) bindings[2]; // job title
        this.dateText = (CustomTextViewLight) bindings[4]; // date txt
        this.jobId = (CustomTextViewLight) bindings[3]; // job id
        this.timeText = (CustomTextViewLight) bindings[5]; // time txt

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single flag bit, because this layout binds no variables.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is reported as set, though nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so every field id gives false.
        switch (localFieldId) {
            case 0:
                return false;
            case 1:
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the pending flags under the lock; no views are updated.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // batch finished
    }

    public static RowNotificationBinding bind(View view, DataBindingComponent bindingComponent) {
        // A mismatched tag throws a RuntimeException that includes the tag found.
        if (!"layout/row_notification_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowNotificationBinding(bindingComponent, view);
    }

}
