/*
 * Binds the awarded-job detail screen: a single mapBindings pass collects 22 slots (the root, the
 * included toolbar's binding, two carousel views, two layout containers, a button and label/value
 * text views), and the constructor casts each into a field. No variables or expressions exist
 * here, so binding work is limited to tracking dirty bits and forwarding passes to the toolbar
 * binding. After construction, invalidateAll, the change callbacks, hasPendingBindings and
 * executeBindings all touch the dirty-bit long only under this object's lock.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garlevia.user.utils.CustomButtonMedium;
import com.garlevia.user.utils.CustomTexViewMedium;
import com.garlevia.user.utils.CustomTextViewBold;
import com.garlevia.user.utils.CustomTextViewLight;
import com.synnapps.carouselview.CarouselView;

public class ActivityAwardedJobDetailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twenty-two slots: 0 is the root, 1 is the toolbar binding from the include declared on
        // slot 0, and 2 to 21 are the id-mapped views below.
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar"},
            new int[] {1},
            new int[] {com.garlevia.user.R.layout.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        // Each entry pairs an id with a slot, and the constructor reads the same index, so
        // fullsizeimagelayout goes to slot 2 and ends up in fullSizeImageLayout; changing an index
        // here means changing its cast too.
        sViewsWithIds.put(com.garlevia.user.R.id.fullsizeimagelayout, 2);
        sViewsWithIds.put(com.garlevia.user.R.id.carouselViewfull, 3);
        sViewsWithIds.put(com.garlevia.user.R.id.hidelayout, 4);
        sViewsWithIds.put(com.garlevia.user.R.id.carouselView, 5);
        sViewsWithIds.put(com.garlevia.user.R.id.tvAboutJob, 6);
        sViewsWithIds.put(com.garlevia.user.R.id.tvJobDesc, 7);
        sViewsWithIds.put(com.garlevia.user.R.id.tvJobDetail, 8);
        sViewsWithIds.put(com.garlevia.user.R.id.tvJobId, 9);
        sViewsWithIds.put(com.garlevia.user.R.id.tvJobIdValue, 10);
        sViewsWithIds.put(com.garlevia.user.R.id.tvName, 11);
        sViewsWithIds.put(com.garlevia.user.R.id.tvNamValue, 12);
        sViewsWithIds.put(com.garlevia.user.R.id.tvPhone, 13);
        sViewsWithIds.put(com.garlevia.user.R.id.tvPhoneValue, 14);
        sViewsWithIds.put(com.garlevia.user.R.id.tvAddress, 15);
        sViewsWithIds.put(com.garlevia.user.R.id.tvAddressValue, 16);
        sViewsWithIds.put(com.garlevia.user.R.id.tvDate, 17);
        sViewsWithIds.put(com.garlevia.user.R.id.tvDateValue, 18);
        sViewsWithIds.put(com.garlevia.user.R.id.tvTime, 19);
        sViewsWithIds.put(com.garlevia.user.R.id.tvTimeValue, 20);
        sViewsWithIds.put(com.garlevia.user.R.id.btnSubmitQuotation, 21);
    }
    private long mDirtyFlags = -1L;
    public final CustomButtonMedium btnSubmitQuotation;
    public final CarouselView carouselView;
    public final CarouselView carouselViewFull;
    public final RelativeLayout fullSizeImageLayout;
    public final LinearLayout hideLayout;
    public final LayoutToolbarBinding includedToolbar;
    private final LinearLayout rootLayout;
    public final CustomTexViewMedium tvAboutJob;
    public final CustomTextViewBold tvAddress;
    public final CustomTextViewLight tvAddressValue;
    public final CustomTextViewBold tvDate;
    public final CustomTextViewLight tvDateValue;
    public final CustomTextViewBold tvJobDesc;
    public final CustomTextViewLight tvJobDetail;
    public final CustomTextViewBold tvJobId;
    public final CustomTextViewLight tvJobIdValue;
    public final CustomTextViewLight tvNamValue;
    public final CustomTextViewBold tvName;
    public final CustomTextViewBold tvPhone;
    public final CustomTextViewLight tvPhoneValue;
    public final CustomTextViewBold tvTime;
    public final CustomTextViewLight tvTimeValue;

    public ActivityAwardedJobDetailBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of local observable fields, matching the single localFieldId case in
        // onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.btnSubmitQuotation = (CustomButtonMedium) bindings[21];
        this.carouselView = (CarouselView) bindings[5];
        this.carouselViewFull = (CarouselView) bindings[3];
        this.fullSizeImageLayout = (RelativeLayout) bindings[2];
        this.hideLayout = (LinearLayout) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag once mapBindings has used it; setRootTag below then
        // attaches this binding to the root view.
        this.rootLayout.setTag(null);
        this.includedToolbar = (LayoutToolbarBinding) bindings[1];
        // Makes the toolbar a child binding, so its pending work counts in this binding's passes.
        setContainedBinding(this.includedToolbar);
        this.tvAboutJob = (CustomTexViewMedium) bindings[6];
        this.tvAddress = (CustomTextViewBold) bindings[15];
        this.tvAddressValue = (CustomTextViewLight) bindings[16];
        this.tvDate = (CustomTextViewBold) bindings[17];
        this.tvDateValue = (CustomTextViewLight) bindings[18];
        this.tvJobDesc = (CustomTextViewBold) bindings[7];
        this.tvJobDetail = (CustomTextViewLight) bindings[8];
        this.tvJobId = (CustomTextViewBold) bindings[9];
        this.tvJobIdValue = (CustomTextViewLight) bindings[10];
        this.tvNamValue = (CustomTextViewLight) bindings[12];
        this.tvName = (CustomTextViewBold) bindings[11];
        this.tvPhone = (CustomTextViewBold) bindings[13];
        this.tvPhoneValue = (CustomTextViewLight) bindings[14];
        this.tvTime = (CustomTextViewBold) bindings[19];
        this.tvTimeValue = (CustomTextViewLight) bindings[20];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the whole-layout bit from the flag mapping. The toolbar gets its own
                // invalidateAll because its bits live in its own binding, and requestRebind
                // schedules the pass.
                mDirtyFlags = 0x2L;
        }
        includedToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child is checked after this binding's lock is released; if either side has bits set,
        // the answer is true.
        if (includedToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Holds no variables, yet reports every id as accepted and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0, the toolbar, is routed; a true result makes the base class
                // request a rebind.
                return onToolbarChange((LayoutToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onToolbarChange(LayoutToolbarBinding Toolbar, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the whole-object change and sets bit 0x1; any other field id returns
            // false and leaves the bits alone.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        ViewDataBinding.executeBindingsOn(includedToolbar);
    }
    public static ActivityAwardedJobDetailBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The tag is set on the root at inflation; a null or different tag throws before any slot
        // is cast.
        if (!"layout/activity_awarded_job_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAwardedJobDetailBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): Toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
