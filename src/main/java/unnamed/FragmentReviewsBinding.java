/*
 * Binds the fragment_reviews layout: the root LinearLayout goes in slot 0 and the ratings
 * RecyclerView, found by id, in slot 1. The constructor maps both with one tree walk and requests
 * one rebind. There are no includes, variables or observed fields, so a rebind only clears the
 * dirty flags.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.garlevia.user.R;

public class FragmentReviewsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // The slot number is the index in the array mapBindings returns, so the constructor reads
        // layoutRatings from bindings[1]. The size 2 passed below must stay one above the highest
        // slot.
        viewsWithIds.put(R.id.layoutRatings, 1);
    }

    // views
    public final android.support.v7.widget.RecyclerView layoutRatings;
    private final android.widget.LinearLayout rootLayout;

    /**
     * All bits stay set until the constructor's invalidateAll stores 1; executeBindings later
     * stores 0.
     */
    private long dirtyFlags = -1;

    public FragmentReviewsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, viewsWithIds);
        this.layoutRatings = (android.support.v7.widget.RecyclerView) bindings[1];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's marker tag means a second bind on this view fails the tag check.
        this.rootLayout.setTag(null);

        setRootTag(root);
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

    public static FragmentReviewsBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not the fragment_reviews marker, an untagged view
        // included.
        if (!"layout/fragment_reviews_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentReviewsBinding(bindingComponent, view);
    }
}
