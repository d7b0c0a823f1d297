/*
 * Binds the tutorial layout: a RelativeLayout root holding a content frame, a ViewPager, its
 * circle page indicator and a next label. VIEW_IDS maps these to slots 1 to 4, and the constructor
 * casts them from a five-slot mapBindings array. There are no variables or observed fields, so the
 * dirty flag only signals a pending rebind, which executeBindings clears without touching the
 * views.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlevia.user.R;
import com.viewpagerindicator.CirclePageIndicator;

public class TutorialActivityBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Id-to-slot table filled by the static block; slot 0 is the root.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    public final CirclePageIndicator indicator;
    public final FrameLayout mainContent;
    public final ViewPager pager;
    private long mDirtyFlags;
    private final RelativeLayout rootLayout;
    public final TextView tvNext;

    public TutorialActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Size 5: the root at slot 0 plus the four mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_IDS);
        this.indicator = (CirclePageIndicator) bindings[3];
        this.mainContent = (FrameLayout) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the layout-name tag before setRootTag stores this binding on the root.
        this.rootLayout.setTag(null);
        this.pager = (ViewPager) bindings[2];
        this.tvNext = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        boolean pending;
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                pending = true;
            } else {
                pending = false;
            }
        }
        return pending;
    }

    /**
     * Every id is accepted and dropped, since the layout declares no variables.
     */
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Only a view tagged as the tutorial layout is bound; any other view gets a RuntimeException
     * that quotes its tag.
     */
    public static TutorialActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_tutorial_0".equals(view.getTag())) {
            return new TutorialActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        VIEW_IDS.put(R.id.main_content, 1);
        VIEW_IDS.put(R.id.pager, 2);
        VIEW_IDS.put(R.id.indicator, 3);
        VIEW_IDS.put(R.id.tvNext, 4);
    }
}
