/*
 * Binds activity_new_job_details to typed fields for its carousels, audio controls, seek bars, job
 * texts and submit button, plus the included toolbar binding. One mapBindings call fills 18 slots:
 * the root at 0, the toolbar binding at 1 and the views found by id at 2 to 17. The constructor
 * casts each view into its field, links the toolbar and requests a full rebind. onFieldChange sets
 * bit 1 when the toolbar changes and invalidateAll sets bit 2, both under the binding's lock.
 * executeBindings clears the bits before it hands work to the toolbar.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.garlevia.user.R;
import com.garlevia.user.utils.CustomButtonMedium;
import com.garlevia.user.utils.CustomTexViewMedium;
import com.garlevia.user.utils.CustomTextViewLight;
import com.synnapps.carouselview.CarouselView;

/**
 * Binds activity_new_job_details: the included toolbar, the full-size image carousel and, in the
 * layout it swaps with, the job's carousel, texts, voice note controls and the quotation button.
 * Only the toolbar is ever rebound.
 */
public class NewJobDetailsBinding extends ViewDataBinding {
    /**
     * 18 is the root, the toolbar and the 16 views found by id. It must match the count given to
     * mapBindings and stay one above the highest slot, 17.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(18);
    private static final SparseIntArray sViewsWithIds;
    // Dirty bits: 1 = toolbar changed, 2 = everything invalidated
    private long pendingFlags;
    public final CustomButtonMedium btnSubmitQuotation;
    public final CarouselView carouselView;
    public final CarouselView carouselViewFull;
    public final SeekBar disableSeekBar;
    public final RelativeLayout fullSizeImageLayout;
    public final LinearLayout hideLayout;
    public final SeekBar maxDistance;
    public final ImageView playDisable;
    private final LinearLayout rootLayout;
    public final ImageView startAudio;
    public final ImageView stopAudio;
    public final LayoutToolbarBinding toolbar;
    public final CustomTexViewMedium tvAboutJob;
    public final CustomTextViewLight tvAreaVal;
    public final CustomTextViewLight tvDateValue;
    public final CustomTextViewLight tvJobDetail;
    public final CustomTextViewLight tvJobIdValue;
    public final CustomTextViewLight tvTimeValue;

    static {
        // The toolbar layout is included inside the root in slot 0 and its binding lands in slot
        // 1. The 18 slots cover the root, the toolbar and the views found by id.
        sIncludes.setIncludes(0, new String[] { "layout_toolbar"}, new int[] { 1}, new int[] { R.layout.layout_toolbar});
        // Maps view ids to slots 2..17 for the views that are found by id.
        sViewsWithIds = new SparseIntArray();
        // Slot numbers index the array mapBindings returns. For example, R.id.btnSubmitQuotation
        // maps to 17, so the constructor sets btnSubmitQuotation from mapBindings[17].
        sViewsWithIds.put(R.id.fullsizeimagelayout, 2);
        sViewsWithIds.put(R.id.carouselViewfull, 3);
        sViewsWithIds.put(R.id.hidelayout, 4);
        sViewsWithIds.put(R.id.carouselView, 5);
        sViewsWithIds.put(R.id.tvAboutJob, 6);
        sViewsWithIds.put(R.id.tvJobDetail, 7);
        sViewsWithIds.put(R.id.startaudio, 8);
        sViewsWithIds.put(R.id.stopaudio, 9);
        sViewsWithIds.put(R.id.playDisable, 10);
        sViewsWithIds.put(R.id.maxDistance, 11);
        sViewsWithIds.put(R.id.disableSeekBar, 12);
        sViewsWithIds.put(R.id.tvJobIdValue, 13);
        sViewsWithIds.put(R.id.tvAreaVal, 14);
        sViewsWithIds.put(R.id.tvDateValue, 15);
        sViewsWithIds.put(R.id.tvTimeValue, 16);
        sViewsWithIds.put(R.id.btnSubmitQuotation, 17);
    }

    public NewJobDetailsBinding(final DataBindingComponent dataBindingComponent, final View view) {
        // One observed field: local id 0 is the toolbar, the only case in onFieldChange.
        super(dataBindingComponent, view, 1);
        // All bits set, so the binding counts as dirty until invalidateAll below replaces the
        // value.
        this.pendingFlags = -1;
        // Views whose id isn't listed in sViewsWithIds get no slot, so no field holds them.
        final Object[] mapBindings = mapBindings(dataBindingComponent, view, 18, NewJobDetailsBinding.sIncludes, NewJobDetailsBinding.sViewsWithIds);
        // Each cast must match the view's class in the layout, or ClassCastException is thrown
        // while the binding is built.
        this.btnSubmitQuotation = (CustomButtonMedium)mapBindings[17];
        this.carouselView = (CarouselView)mapBindings[5];
        this.carouselViewFull = (CarouselView)mapBindings[3];
        this.disableSeekBar = (SeekBar)mapBindings[12];
        this.fullSizeImageLayout = (RelativeLayout)mapBindings[2];
        this.hideLayout = (LinearLayout)mapBindings[4];
        this.maxDistance = (SeekBar)mapBindings[11];
        this.playDisable = (ImageView)mapBindings[10];
        this.rootLayout = (LinearLayout)mapBindings[0];
        // Clearing the marker on the root means a second bind on this view fails the tag check.
        this.rootLayout.setTag(null);
        this.startAudio = (ImageView)mapBindings[8];
        this.stopAudio = (ImageView)mapBindings[9];
        // Slot 1 comes from setIncludes in the static block, not from sViewsWithIds.
        this.toolbar = (LayoutToolbarBinding)mapBindings[1];
        // Links the toolbar binding to this one, so its rebind requests go through this binding.
        this.setContainedBinding(this.toolbar);
        this.tvAboutJob = (CustomTexViewMedium)mapBindings[6];
        this.tvAreaVal = (CustomTextViewLight)mapBindings[14];
        this.tvDateValue = (CustomTextViewLight)mapBindings[15];
        this.tvJobDetail = (CustomTextViewLight)mapBindings[7];
        this.tvJobIdValue = (CustomTextViewLight)mapBindings[13];
        this.tvTimeValue = (CustomTextViewLight)mapBindings[16];
        this.setRootTag(view);
        // Runs last, after every field is set, because invalidateAll reaches the toolbar binding.
        this.invalidateAll();
    }

    public static NewJobDetailsBinding bind(final View view, final DataBindingComponent dataBindingComponent) {
        // The literal comes first, so a null tag fails the check instead of throwing
        // NullPointerException.
        if (!"layout/activity_new_job_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The constructor has already requested a rebind for the returned binding.
        return new NewJobDetailsBinding(dataBindingComponent, view);
    }

    /**
     * Field id 0 means the whole toolbar changed: set bit 1 and return true to schedule a rebind.
     * Other ids are ignored.
     */
    private boolean onToolbarChanged(final LayoutToolbarBinding layoutToolbarBinding, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // OR keeps a pending full invalidation. After the constructor the bits are 2, and
                // a toolbar change makes them 3 until the next executeBindings sets 0.
                this.pendingFlags |= 0x1;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Read and reset in one lock, so a toolbar change during the rebind sets bit 1 again
            // and the next pass picks it up.
            final long pendingFlags = this.pendingFlags;
            this.pendingFlags = 0;
        }
        // Once the bits are cleared, the toolbar runs its own pending bindings in the same pass.
        executeBindingsOn(this.toolbar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.pendingFlags != 0) {
                return true;
            }
        }
        // A dirty toolbar makes this binding pending even when its own flags are clear.
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any earlier bits with the single invalidated bit.
            this.pendingFlags = 2;
        }
        // The toolbar is marked dirty before the request, so the pass that the request triggers
        // refreshes it as well.
        this.toolbar.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Local id 0 is the only observed field (1 was given to super) and routes to the toolbar
        // handler. Other ids return false and schedule nothing.
        switch (localFieldId) {
            default: {
                return false;
            }
            case 0: {
                return this.onToolbarChanged((LayoutToolbarBinding)object, fieldId);
            }
        }
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        return true;
    }
}
