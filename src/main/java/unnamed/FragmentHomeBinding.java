/*
 * Binds the fragment_home layout to typed fields for its refresh layout and its list. The
 * constructor maps the view tree once into a slot array, clears the root's layout marker and
 * requests one rebind. The layout has no variables and no observed fields, so a rebind only clears
 * the dirty flags.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.garlevia.user.R;

/**
 * Binds fragment_home: the job list inside its pull-to-refresh layout. It has no includes and
 * nothing is rebound.
 */
public class FragmentHomeBinding extends ViewDataBinding {

    /**
     * Null, as the layout includes no other layouts, so no slots go to child bindings.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root; the ids below fill slots 1..2, so mapBindings gets 3.
        viewsWithIds.put(R.id.swipeRefreshLayout, 1);
        viewsWithIds.put(R.id.recyclerView, 2);
    }

    // views
    public final RecyclerView recyclerView;
    private final LinearLayout rootLayout;
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * -1 marks every bit dirty until invalidateAll in the constructor sets the value to 1.
     */
    private long dirtyFlags = -1;

    public FragmentHomeBinding(DataBindingComponent bindingComponent, View root) {
        // 0 observed fields, which fits onFieldChange returning false for any id.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds);
        this.recyclerView = (RecyclerView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag held the marker that bind checks, so once it is cleared a second bind on
        // this view fails.
        this.rootLayout.setTag(null);
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[1];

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
            // Zeroing under the lock lets hasPendingBindings report false once the rebind has run.
            this.dirtyFlags = 0;
        }
    }

    public static FragmentHomeBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from fragment_home carries this marker. Any other view, an untagged
        // one included, gets a RuntimeException.
        if (!"layout/fragment_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHomeBinding(bindingComponent, view);
    }
}
