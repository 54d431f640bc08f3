/*
 * Connects a reward badge list screen to a RewardBadgeViewModel: the model's adapter goes to the
 * recycler, and its progress flag switches between a loading spinner and the list container.
 * setViewModel and the progress LiveData only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes those bits under the same lock, reads the model and applies the
 * changes to the views. The progress LiveData is registered as local field 0, so a change in its
 * value comes back through onFieldChange as bit 0x1 and causes another pass. All access to
 * mDirtyFlags goes through synchronized(this), so setters and binding passes share it safely
 * across threads.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.R;

public class RewardBadgeListBindingImpl extends RewardBadgeListBinding {

    /**
     * No included layouts, so only this layout's own views are mapped.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views listed here are found by id and stored at the given index of the bindings array;
        // indexes 0 to 3 are filled from the layout's bound views instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tool_bar, 4);
        sViewsWithIds.put(R.id.toolbar_l, 5);
        sViewsWithIds.put(R.id.back_btn, 6);
        sViewsWithIds.put(R.id.toolbar_title, 7);
        sViewsWithIds.put(R.id.toolbar_subtitle, 8);
        sViewsWithIds.put(R.id.top_line, 9);
        sViewsWithIds.put(R.id.warning_msg_txt, 10);
        sViewsWithIds.put(R.id.scroll_view_layout, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public RewardBadgeListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 12 covers indexes 0 to 11, the highest being the scroll view at 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private RewardBadgeListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, so one slot is reserved for the observed progress
        // LiveData (local field 0).
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.ScrollView) bindings[11]
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[8]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[7]
            , (android.view.View) bindings[9]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[10]
            );
        // Clearing the binding tags once the views are mapped leaves the views' tags free for
        // other uses.
        this.listConstrainLay.setTag(null);
        this.loadingSpinner.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pointRecyclerView.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, replacing the all-ones initial value of mDirtyFlags with
        // 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is enough for a full bind: 0x4 & 0x7 = 4 and 0x4 & 0x6 = 4, so both
                // the visibility branch and the adapter branch in executeBindings run.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including 0x1 from a LiveData change, counts as pending until
            // executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 187 is the only one handled; any other id returns false so the caller knows
        // the value was not taken.
        if (187 == variableId) {
            setViewModel((com.zoho.zohopulse.gamification.rewardBadges.RewardBadgeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zoho.zohopulse.gamification.rewardBadges.RewardBadgeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 is matched by both the 0x7 and 0x6 masks, so a new model refreshes the
            // visibility and the adapter.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(187);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the isProgressShowing LiveData registered in executeBindings;
                // there are no other observed fields.
                return onChangeViewModelIsProgressShowing((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsProgressShowing(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsProgressShowing, int fieldId) {
        // Only fieldId 0 sets 0x1; any other id returns false, and no rebind is requested for it.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change that arrives during this
            // pass sets fresh bits and leads to another pass, and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zoho.zohopulse.gamification.rewardBadges.RewardBadgeViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelIsProgressShowingGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsProgressShowingGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsProgressShowing = null;
        com.zoho.zohopulse.gamification.rewardBadges.RewardBadgeAdapter viewModelAdapter = null;
        int viewModelIsProgressShowingViewsVISIBLEViewsGONE = 0;
        int viewModelIsProgressShowingViewsGONEViewsVISIBLE = 0;

        if ((dirtyFlags & 0x7L) != 0) {


            // The adapter is read only for a new model or a full bind; a progress-only change
            // (0x1) leaves viewModelAdapter null, but the 0x6 check at the end also skips applying
            // it.
            if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    // read viewModel.adapter
                    viewModelAdapter = viewModel.getAdapter();
                }
            }

                // The LiveData is fetched again on every pass so that registering it replaces any
                // earlier observation; with a null model, null is registered and nothing is
                // observed.
                if (viewModel != null) {
                    // read viewModel.isProgressShowing()
                    viewModelIsProgressShowing = viewModel.isProgressShowing();
                }
                updateLiveDataRegistration(0, viewModelIsProgressShowing);


                // A null LiveData or a null value leaves the Boolean null, and safeUnbox turns
                // that into false.
                if (viewModelIsProgressShowing != null) {
                    // read viewModel.isProgressShowing().getValue()
                    viewModelIsProgressShowingGetValue = viewModelIsProgressShowing.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isProgressShowing().getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsProgressShowingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsProgressShowingGetValue);
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsProgressShowingGetValue) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isProgressShowing().getValue()) ? View.VISIBLE : View.GONE
                viewModelIsProgressShowingViewsVISIBLEViewsGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsProgressShowingGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isProgressShowing().getValue()) ? View.GONE : View.VISIBLE
                viewModelIsProgressShowingViewsGONEViewsVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsProgressShowingGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Example: progress true gives the list container GONE and the spinner VISIBLE; false or
        // null gives the reverse, so only one of them shows.
        if ((dirtyFlags & 0x7L) != 0) {

            this.listConstrainLay.setVisibility(viewModelIsProgressShowingViewsGONEViewsVISIBLE);
            this.loadingSpinner.setVisibility(viewModelIsProgressShowingViewsVISIBLEViewsGONE);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The adapter passed here is null when no view model is set.
            com.zoho.zohopulse.gamification.BindingUtilsKt.bindRecyclerViewAdapter(this.pointRecyclerView, viewModelAdapter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isProgressShowing()
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flags 3-6 (0x8L-0x40L): branches of viewModel.isProgressShowing().getValue()
    flag mapping end*/
}
