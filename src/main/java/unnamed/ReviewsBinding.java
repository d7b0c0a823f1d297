/*
 * Binds the activity_reviews layout: a LinearLayout root with a profile image, a customer name, a
 * rating bar, a status line and a description, all found in one walk of the tree. No variables or
 * observed fields exist, so the flags only track whether a rebind is pending. bind checks the
 * root's tag before building the binding.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.garlevia.user.R;

public class ReviewsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slots follow the order listed here, 1 to 5, with the root at 0; the constructor reads
        // them back by these indexes.
        viewsWithIds.put(R.id.profileImage, 1);
        viewsWithIds.put(R.id.tvCustomerName, 2);
        viewsWithIds.put(R.id.ratingBar, 3);
        viewsWithIds.put(R.id.tvReviewStatus, 4);
        viewsWithIds.put(R.id.tvReviewDescription, 5);
    }

    // views
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.RatingBar ratingBar;
    public final com.garlevia.user.utils.CustomTexViewMedium tvCustomerName;
    public final com.garlevia.user.utils.CustomTextViewLight tvReviewDescription;
    public final com.garlevia.user.utils.CustomTextViewLight tvReviewStatus;
    public final de.hdodenhof.circleimageview.CircleImageView profileImage;

    /**
     * Set to 0x1 by invalidateAll, which the constructor calls, and back to 0 by executeBindings.
     */
    private long dirtyFlags = -1;

    public ReviewsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 6 is the root plus the five ids above; for example, ratingBar is read from slot 3
        // and tvReviewStatus from slot 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Removes the layout tag once mapping is done; setRootTag then attaches this binding to
        // the root.
        this.rootLayout.setTag(null);
        this.ratingBar = (android.widget.RatingBar) bindings[3];
        this.tvCustomerName = (com.garlevia.user.utils.CustomTexViewMedium) bindings[2];
        this.tvReviewDescription = (com.garlevia.user.utils.CustomTextViewLight) bindings[5];
        this.tvReviewStatus = (com.garlevia.user.utils.CustomTextViewLight) bindings[4];
        this.profileImage = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the single flag here, marking the whole layout for a rebind.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nothing is nested, so only this binding's own flags decide the answer.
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
        // No local fields are observed (the constructor passes 0), so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are cleared under the lock, so hasPendingBindings returns false once a
            // pass has started.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ReviewsBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view with any tag other than activity_reviews, or with no tag, throws.
        if (!"layout/activity_reviews_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ReviewsBinding(bindingComponent, view);
    }
}
