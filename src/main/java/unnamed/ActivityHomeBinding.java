/*
 * Wraps an inflated home layout so its drawer, content areas, menu text views and two included
 * child bindings (toolbar and header) are reachable as typed fields. The constructor sorts the
 * tagged views into 14 slots, registers both children, then calls invalidateAll to schedule the
 * first pass. Changes reported by either child set a bit in pendingFlags through onFieldChange.
 * executeBindings clears those bits under a lock and then runs both children. hasPendingBindings
 * checks this object's own bits and then each child's.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.garlevia.user.R;
import com.garlevia.user.utils.CustomTextViewLight;

public class ActivityHomeBinding extends ViewDataBinding {
    /**
     * Fourteen slots, one for each tagged view or included layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(14);
    private static final SparseIntArray sViewsWithIds;
    public final DrawerLayout drawerLayout;
    public final FrameLayout flMain;
    public final HomeHeaderBinding homeHeader;
    public final LinearLayout mainContent;
    private final LinearLayout drawerContent;
    public final NavigationView navigationView;
    // Dirty bits: 1 = home header changed, 2 = toolbar changed, 4 = everything invalidated
    private long pendingFlags;
    public final LayoutToolbarBinding toolbar;
    public final CustomTextViewLight tvHome;
    public final CustomTextViewLight tvLogOut;
    public final CustomTextViewLight tvMyAccount;
    public final CustomTextViewLight tvMyJobs;
    public final CustomTextViewLight tvMyProfile;
    public final CustomTextViewLight tvReviews;
    public final CustomTextViewLight tvSettings;

    static {
        // Slot 1 (mainContent) holds the toolbar include, whose binding lands in slot 3. Slot 2
        // (drawerContent) holds the header include in slot 4.
        sIncludes.setIncludes(1, new String[] { "layout_toolbar"}, new int[] { 3}, new int[] { R.layout.layout_toolbar});
        sIncludes.setIncludes(2, new String[] { "home_header"}, new int[] { 4}, new int[] { R.layout.home_header});
        // Maps view ids to slots 5 through 13, so mapBindings can place views found by id rather
        // than by binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.flMain, 5);
        sViewsWithIds.put(R.id.navigation_view, 6);
        sViewsWithIds.put(R.id.tvHome, 7);
        sViewsWithIds.put(R.id.tvMyProfile, 8);
        sViewsWithIds.put(R.id.tvMyJobs, 9);
        sViewsWithIds.put(R.id.tvMyAccount, 10);
        sViewsWithIds.put(R.id.tvReviews, 11);
        sViewsWithIds.put(R.id.tvSettings, 12);
        sViewsWithIds.put(R.id.tvLogOut, 13);
    }
    
    public ActivityHomeBinding(final DataBindingComponent dataBindingComponent, final View view) {
        // The 2 is the number of local observed fields. Ids 0 and 1 are the header and the
        // toolbar, matching the cases in onFieldChange.
        super(dataBindingComponent, view, 2);
        // All bits stay set until invalidateAll replaces them with 4 at the end of the
        // constructor.
        this.pendingFlags = -1;
        // Returns 14 entries indexed by slot: plain views for most slots and child bindings for
        // slots 3 and 4.
        final Object[] mapBindings = mapBindings(dataBindingComponent, view, 14, ActivityHomeBinding.sIncludes, ActivityHomeBinding.sViewsWithIds);
        this.drawerLayout = (DrawerLayout)mapBindings[0];
        // Clears the tag that let mapBindings find this view.
        this.drawerLayout.setTag(null);
        this.flMain = (FrameLayout)mapBindings[5];
        this.homeHeader = (HomeHeaderBinding)mapBindings[4];
        this.setContainedBinding(this.homeHeader);
        this.mainContent = (LinearLayout)mapBindings[1];
        this.mainContent.setTag(null);
        this.drawerContent = (LinearLayout)mapBindings[2];
        this.drawerContent.setTag(null);
        this.navigationView = (NavigationView)mapBindings[6];
        this.toolbar = (LayoutToolbarBinding)mapBindings[3];
        this.setContainedBinding(this.toolbar);
        this.tvHome = (CustomTextViewLight)mapBindings[7];
        this.tvLogOut = (CustomTextViewLight)mapBindings[13];
        this.tvMyAccount = (CustomTextViewLight)mapBindings[10];
        this.tvMyJobs = (CustomTextViewLight)mapBindings[9];
        this.tvMyProfile = (CustomTextViewLight)mapBindings[8];
        this.tvReviews = (CustomTextViewLight)mapBindings[11];
        this.tvSettings = (CustomTextViewLight)mapBindings[12];
        this.setRootTag(view);
        // Must come after toolbar and homeHeader are assigned, because invalidateAll calls into
        // both.
        this.invalidateAll();
    }
    
    public static ActivityHomeBinding bind(final View view, final DataBindingComponent dataBindingComponent) {
        // A null tag or any other tag fails the equality check, so a view from a different layout
        // throws instead of being cast into the wrong slots.
        if (!"layout/activity_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityHomeBinding(dataBindingComponent, view);
    }
    
    private boolean onHomeHeaderChanged(final HomeHeaderBinding homeHeaderBinding, final int fieldId) {
        // Only field id 0, a change of the whole child binding, is tracked. Any other id returns
        // false and leaves the flags alone.
        if (fieldId == 0) {
            synchronized (this) {
                // For example, flags of 0 become 1, or 2 become 3 if the toolbar is already dirty.
                this.pendingFlags |= 0x1;
                return true;
            }
        }
        return false;
    }
    
    private boolean onToolbarChanged(final LayoutToolbarBinding layoutToolbarBinding, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.pendingFlags |= 0x2;
                return true;
            }
        }
        return false;
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are read and reset under the lock, so a change arriving while the children
            // update sets a fresh bit instead of being wiped.
            final long pendingFlags = this.pendingFlags;
            this.pendingFlags = 0;
        }
        // The children run outside the lock, toolbar first and header second.
        executeBindingsOn(this.toolbar);
        executeBindingsOn(this.homeHeader);
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.pendingFlags != 0) {
                return true;
            }
        }
        // Reached only when this object's own flags are 0.
        if (this.toolbar.hasPendingBindings() || this.homeHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending 1 or 3 becomes 4, which is still
            // non-zero.
            this.pendingFlags = 4;
        }
        this.toolbar.invalidateAll();
        this.homeHeader.invalidateAll();
        this.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            default: {
                return false;
            }
            // Slot 0 is the header and slot 1 the toolbar. The casts rely on that pairing.
            case 0: {
                return this.onHomeHeaderChanged((HomeHeaderBinding)object, fieldId);
            }
            case 1: {
                return this.onToolbarChanged((LayoutToolbarBinding)object, fieldId);
            }
        }
    }
    
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The id and value are ignored, and true is returned for every call.
        return true;
    }
}
