/*
 * Gives typed access to the views of the new_job_images layout, a FrameLayout root holding one
 * ImageView, found in one pass over the tree when the binding is built. No variables are bound, so
 * the dirty flags only track whether a rebind is pending, and executeBindings just clears them.
 * bind refuses any view whose tag does not name this layout.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.garlevia.user.R;

public class NewJobImagesBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * The view with id ivProject goes to slot 1 of the bindings array; slot 0 is the root.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.ivProject, 1);
    }

    // views
    private final android.widget.FrameLayout rootLayout;
    public final android.widget.ImageView ivProject;

    /**
     * Any nonzero value means a rebind is pending; the constructor's invalidateAll replaces this
     * initial -1 with 0x1.
     */
    private long dirtyFlags = -1;

    public NewJobImagesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array holds two views, the root at 0 and ivProject at 1, matching the indexes used
        // just below.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, viewsWithIds);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivProject = (android.widget.ImageView) bindings[1];

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since 0x1 is the only bit in use.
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
            // The read and the reset happen together under the lock, so a flag set by another
            // thread afterwards still leaves a rebind pending.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static NewJobImagesBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view inflated from another layout, or one that has no tag, throws here.
        if (!"layout/new_job_images_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NewJobImagesBinding(bindingComponent, view);
    }
}
