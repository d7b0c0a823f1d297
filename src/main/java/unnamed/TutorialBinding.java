/*
 * Binds the tutorial layout: a LinearLayout root holding an image and a text view, found in one
 * walk of the tree. It binds no variables and observes no fields. The dirty flags only track
 * whether a rebind has been requested, and executeBindings clears them. bind checks the root's tag
 * before building the binding.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.garlevia.user.R;

public class TutorialBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * ivTutorial goes to slot 1 and tvTutorial to slot 2; slot 0 is the root.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.ivTutorial, 1);
        viewsWithIds.put(R.id.tvTutorial, 2);
    }

    // views
    public final android.widget.ImageView ivTutorial;
    private final android.widget.LinearLayout rootLayout;
    public final com.garlevia.user.utils.CustomTextViewLight tvTutorial;

    /**
     * The constructor's invalidateAll changes this from -1 to 0x1.
     */
    private long dirtyFlags = -1;

    public TutorialBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 3 covers the root and the two ids listed in viewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds);
        this.ivTutorial = (android.widget.ImageView) bindings[1];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag so setRootTag can attach this binding to the root instead.
        this.rootLayout.setTag(null);
        this.tvTutorial = (com.garlevia.user.utils.CustomTextViewLight) bindings[2];

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets 0x1, the only flag in use, to mark the whole layout for a rebind.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nothing is nested here, so this binding's own flags give the whole answer.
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
            // Cleared under the lock, so hasPendingBindings returns false as soon as the pass
            // starts.
            this.dirtyFlags = 0;
        }
    }

    public static TutorialBinding bind(View view, DataBindingComponent bindingComponent) {
        // A tag other than tutorial's, or no tag, throws.
        if (!"layout/tutorial_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TutorialBinding(bindingComponent, view);
    }
}
