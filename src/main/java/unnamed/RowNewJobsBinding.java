/*
 * Data-binding class for a job row layout: it maps the row's child views into typed public fields
 * and keeps a dirty flag for the binding framework. The static table gives each view id its slot
 * in the array returned by mapBindings, with slot 0 being the root layout. bind checks the view's
 * tag before building an instance.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import at.blogc.android.views.ExpandableTextView;

import com.garlevia.user.R;
import com.garlevia.user.utils.CustomTexViewMedium;
import com.garlevia.user.utils.CustomTextViewLight;

public class RowNewJobsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Maps a view id to its slot in the bindings array; slots 1 to 7 are the child views.
     */
    private static final SparseIntArray sparseIds;

    static {
        sparseIds = new SparseIntArray();
        sparseIds.put(R.id.ivjobImg, 1);
        sparseIds.put(R.id.tvJobTitle, 2);
        sparseIds.put(R.id.tvLocation, 3);
        sparseIds.put(R.id.tvDate, 4);
        sparseIds.put(R.id.expandableTextView, 5);
        sparseIds.put(R.id.button_toggle, 6);
        sparseIds.put(R.id.tvApply, 7);
    }

    public final CustomTextViewLight buttonToggle;
    public final CustomTextViewLight applyText;
    public final CustomTextViewLight dateText;
    public final CustomTextViewLight locationText;
    public final ExpandableTextView expandableText;
    public final ImageView jobImage;
    public final CustomTexViewMedium jobTitle;

    private final LinearLayout rootLayout;

    /**
     * Starts with all bits set; the constructor's invalidateAll replaces it with 0x1.
     */
    private long dirtyFlags = -1;

    public RowNewJobsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // The count 8 covers the root at slot 0 plus the seven ids in the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includedLayouts, sparseIds);

        this.buttonToggle = (CustomTextViewLight) bindings[6]; // button toggle

        this.expandableText = (ExpandableTextView) bindings[5]; // expandable text

        this.jobImage = (ImageView) bindings[1]; // jobimage

        this.rootLayout = (LinearLayout) bindings[0]; // root layout
        // Clearing the layout tag left on the root by the binding layout keeps it from being read
        // as a binding tag again.
        this.rootLayout.setTag(null);

        this.applyText = (CustomTextViewLight) bindings[7]; // apply text
        this.dateText = (CustomTextViewLight) bindings[4]; // date text
        this.jobTitle = (CustomTexViewMedium) bindings[2]; // job title
        this.locationText = (CustomTextViewLight) bindings[3]; // location text

        // Tags the root with this binding, then schedules an initial rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One flag bit, because the layout has no bound variables.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag means a rebind is still pending.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every variable id as accepted without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so no change triggers a rebind.
        switch (localFieldId) {
            case 0:
                return false;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Reads and resets the flags under the lock; no view values are set afterwards.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // batch finished
    }

    public static RowNewJobsBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must match this exact string, otherwise a RuntimeException is thrown naming the
        // tag found.
        if (!"layout/row_new_jobs_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowNewJobsBinding(bindingComponent, view);
    }

}
