/*
 * Maps the inflated activity_broadcast_redirect tree into the base class's view fields and turns
 * the variables into view visibility. Static tables fix each view's slot in a 13-entry bindings
 * array. Slot 0 is the root, slots 1 to 3 are tagged views, slot 4 is the included toolbar, and
 * slots 5 to 12 are views found by id. Every setter, and invalidateAll, sets the single dirty bit
 * and requests a rebind. executeBindings later clears the bit, shows either the progress bar or
 * the comment bar, and then rebinds the toolbar. Each read and write of mDirtyFlags happens under
 * synchronized(this).
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.BR;
import com.toyota.mithra.R;

/**
 * Binds the broadcast event screen: the toolbar, the event content, the comment bar and the loading and empty states.
 */
public class ActivityBroadcastRedirectBindingImpl extends ActivityBroadcastRedirectBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 13 here matches the count passed to mapBindings. The toolbar layout included in the
        // root (slot 0) lands in slot 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {4},
            new int[] {R.layout.toolbar});
        // These views are located by id rather than by tag, each in its fixed slot of the bindings
        // array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollview, 5);
        sViewsWithIds.put(R.id.comment_fragment_container, 6);
        sViewsWithIds.put(R.id.comment_img, 7);
        sViewsWithIds.put(R.id.private_comment_img, 8);
        sViewsWithIds.put(R.id.attachment_layout, 9);
        sViewsWithIds.put(R.id.blank_state_layout, 10);
        sViewsWithIds.put(R.id.blank_state_text, 11);
        sViewsWithIds.put(R.id.attachment_bottom_sheet, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityBroadcastRedirectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills the 13-entry array by tag, include and id. The
        // private constructor then unpacks that array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityBroadcastRedirectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast in the base constructor's parameter order. Slot 12 is wrapped by
        // AttachmentBottomSheetBinding.bind, or passed as null if absent. The 0 means no
        // observable fields are tracked.
        super(bindingComponent, root, 0
            , bindings[12] != null ? com.zoho.zohopulse.databinding.AttachmentBottomSheetBinding.bind((android.view.View) bindings[12]) : null
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[11]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (com.zoho.zohopulse.commonUtils.RichEditorScroll) bindings[5]
            , (com.zoho.zohopulse.databinding.ToolbarBinding) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the mapping tags on the root and the three tagged views once they have been
        // captured.
        this.mboundView0.setTag(null);
        this.commentBottomLayout.setTag(null);
        this.loadingProgress.setTag(null);
        this.refreshLayout.setTag(null);
        // Links the toolbar binding to this binding as its container.
        setContainedBinding(this.toolbar);
        // Tags the root with this binding so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x1 is the only flag, so this marks every variable
                // dirty. The toolbar is invalidated as well, so both redraw in the next pass.
                mDirtyFlags = 0x1L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar also counts as pending here.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a BR id to its typed setter. An unknown id returns false, and a value of the
        // wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.isBroadcastCall == variableId) {
            setIsBroadcastCall((java.lang.Boolean) variable);
        }
        else if (BR.isLoading == variableId) {
            setIsLoading((java.lang.Boolean) variable);
        }
        else if (BR.item == variableId) {
            setItem((com.zoho.zohopulse.main.model.ConnectSingleStreamModel) variable);
        }
        else if (BR.viewmodel == variableId) {
            setViewmodel((com.zoho.zohopulse.main.event.BroadcastEventViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter stores the value, sets the shared bit under the lock, notifies property
     * listeners and schedules a rebind. The views themselves change only when executeBindings
     * runs.
     */
    public void setIsBroadcastCall(@Nullable java.lang.Boolean IsBroadcastCall) {
        this.mIsBroadcastCall = IsBroadcastCall;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isBroadcastCall);
        super.requestRebind();
    }
    public void setIsLoading(@Nullable java.lang.Boolean IsLoading) {
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isLoading);
        super.requestRebind();
    }
    public void setItem(@Nullable com.zoho.zohopulse.main.model.ConnectSingleStreamModel Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    public void setViewmodel(@Nullable com.zoho.zohopulse.main.event.BroadcastEventViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Zero local fields are registered, so observable changes never mark anything dirty here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock. A setter that races with this pass sets
        // the bit again and gets its own rebind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isBroadcastCall = mIsBroadcastCall;
        java.lang.Boolean isLoading = mIsLoading;
        com.zoho.zohopulse.main.model.ConnectSingleStreamModel item = mItem;
        com.zoho.zohopulse.main.event.BroadcastEventViewModel viewmodel = mViewmodel;

        if ((dirtyFlags & 0x1L) != 0) {
            // safeUnbox turns null into false. Example: isLoading null and isBroadcastCall true
            // hide both views. isLoading false and isBroadcastCall false hide the progress bar and
            // show the comment bar. isLoading true shows only the progress bar.
            this.loadingProgress.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(isLoading) ? android.view.View.VISIBLE : android.view.View.GONE);
            this.commentBottomLayout.setVisibility(!androidx.databinding.ViewDataBinding.safeUnbox(isLoading) && !androidx.databinding.ViewDataBinding.safeUnbox(isBroadcastCall) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        // The toolbar binds after this binding's own views, within the same pass.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): every variable
    flag mapping end*/
    //end
}
