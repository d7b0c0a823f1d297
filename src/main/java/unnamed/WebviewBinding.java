/*
 * Binds a layout whose only bound view is a WebView: the constructor takes that view out of the
 * root's bindings, and a dirty-flag word guarded by the instance lock tracks whether a rebind is
 * pending. No variables or observable fields are bound, so setVariable and onFieldChange change
 * nothing and executeBindings only reads and clears the flags.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class WebviewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewsWithIds = null;

    // views
    public final android.webkit.WebView webView;

    /**
     * Starts with every bit set (-1), so hasPendingBindings reports true from construction until
     * executeBindings clears the word.
     */
    private long dirtyFlags = -1;

    public WebviewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Asks mapBindings for one bound view, which lands in slot 0; its tag is cleared next so
        // the WebView keeps none of its own.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, includedLayouts, viewsWithIds);
        this.webView = (android.webkit.WebView) bindings[0];
        this.webView.setTag(null);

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
        // Reading and zeroing under the same lock as invalidateAll means an invalidation either
        // lands before this copy or leaves the flag set for a later rebind.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static WebviewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout tag is accepted; any other tag, null included, fails
        // with a RuntimeException that shows what the view held.
        if (!"layout/webview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WebviewBinding(bindingComponent, view);
    }
}
