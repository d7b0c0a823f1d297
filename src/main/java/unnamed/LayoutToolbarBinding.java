/*
 * Gives typed access to a toolbar layout's back icon and header text, and to the notification,
 * new-job, edit and delete icons with their frames and count texts. Construction walks the
 * inflated tree once through mapBindings and stores each view from its numbered slot. It then
 * registers the binding on the root and requests a first pass. No view is fed from data:
 * setVariable and onFieldChange change nothing, and executeBindings just resets the pending flag
 * that hasPendingBindings reports.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.garlevia.user.R;

public class LayoutToolbarBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Slot numbers must match the indexes read in the constructor. For example,
     * R.id.tvNotificationCount maps to 5, which the constructor casts to a TextView for
     * notificationCountText.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.iv_back, 1);
        viewsWithIds.put(R.id.tvHeader, 2);
        viewsWithIds.put(R.id.flnotification, 3);
        viewsWithIds.put(R.id.iv_notification, 4);
        viewsWithIds.put(R.id.tvNotificationCount, 5);
        viewsWithIds.put(R.id.flNewJob, 6);
        viewsWithIds.put(R.id.iv_jobs, 7);
        viewsWithIds.put(R.id.tvNewJobCount, 8);
        viewsWithIds.put(R.id.fledit, 9);
        viewsWithIds.put(R.id.edit, 10);
        viewsWithIds.put(R.id.fldelete, 11);
        viewsWithIds.put(R.id.delete, 12);
    }

    // views
    public final android.widget.ImageView deleteButton;
    public final android.widget.ImageView editButton;
    public final android.widget.FrameLayout newJobLayout;
    public final android.widget.FrameLayout deleteLayout;
    public final android.widget.FrameLayout editLayout;
    public final android.widget.FrameLayout notificationLayout;
    public final android.widget.ImageView backImage;
    public final android.widget.ImageView jobsImage;
    public final android.widget.ImageView notificationImage;
    public final android.support.v7.widget.Toolbar toolbar;
    public final com.garlevia.user.utils.CustomTexViewMedium headerText;
    public final android.widget.TextView newJobCountText;
    public final android.widget.TextView notificationCountText;

    private long dirtyFlags = -1;

    public LayoutToolbarBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 13 is the root slot plus the twelve mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, includedLayouts, viewsWithIds);
        this.deleteButton = (android.widget.ImageView) bindings[12];
        this.editButton = (android.widget.ImageView) bindings[10];
        this.newJobLayout = (android.widget.FrameLayout) bindings[6];
        this.deleteLayout = (android.widget.FrameLayout) bindings[11];
        this.editLayout = (android.widget.FrameLayout) bindings[9];
        this.notificationLayout = (android.widget.FrameLayout) bindings[3];
        this.backImage = (android.widget.ImageView) bindings[1];
        this.jobsImage = (android.widget.ImageView) bindings[7];
        this.notificationImage = (android.widget.ImageView) bindings[4];
        // The root is the toolbar itself, so toolbar and the binding's root view are the same
        // object.
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[0];
        this.toolbar.setTag(null);
        this.headerText = (com.garlevia.user.utils.CustomTexViewMedium) bindings[2];
        this.newJobCountText = (android.widget.TextView) bindings[8];
        this.notificationCountText = (android.widget.TextView) bindings[5];

        setRootTag(root);
        // Sets the pending flag and asks for a rebind, so hasPendingBindings returns true until
        // executeBindings runs.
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
        // Every variable id is accepted and discarded, so setting a variable never reaches a view.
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
            // Copying and zeroing under the lock means a concurrent invalidateAll either lands
            // before the copy or leaves a fresh flag for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static LayoutToolbarBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view whose tag is not this exact string, including one already bound here whose tag
        // was cleared, fails here.
        if (!"layout/layout_toolbar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutToolbarBinding(bindingComponent, view);
    }
}
