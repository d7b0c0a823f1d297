/*
 * Binds a list row that shows a document image and a cross image inside a LinearLayout root. bind
 * validates the root's tag first. The constructor then maps the two ids to slots 1 and 2, keeps
 * the root in slot 0 and starts with one pending pass. That pass only resets the dirty flag.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.garlevia.user.R;

public class RowDocumentAdapterBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.ivDocument, 1);
        viewsWithIds.put(R.id.ivCross, 2);
    }

    // views
    public final android.widget.ImageView crossImage;
    public final android.widget.ImageView documentImage;
    /**
     * Private because only the constructor needs the root, to clear its tag.
     */
    private final android.widget.LinearLayout rootLayout;

    /**
     * Read and written only inside blocks synchronized on this binding.
     */
    private long dirtyFlags = -1;

    public RowDocumentAdapterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 3 covers the root plus ivDocument and ivCross.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds);
        this.crossImage = (android.widget.ImageView) bindings[2];
        this.documentImage = (android.widget.ImageView) bindings[1];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        // Stores this binding on the root so it can later be looked up from the view.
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
        // Returns false because no observable field is tracked, so no change triggers a rebind.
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

    public static RowDocumentAdapterBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/row_document_adapter_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowDocumentAdapterBinding(bindingComponent, view);
    }
}
