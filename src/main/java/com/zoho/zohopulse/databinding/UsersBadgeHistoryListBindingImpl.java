/*
 * Binds a badge-history screen to a UsersBadgesHistoryListViewModel. It loads the badge image from
 * the model's userBadgeID LiveData, swaps a loading spinner and the list container according to
 * isProgressShowing, attaches the model's adapter to the recycler view and sends back-button
 * clicks to onBackButtonClicked. Each setter or observed LiveData change ORs a bit into
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits under the
 * lock and updates only the views whose inputs changed. Bit 0x1 marks userBadgeID, 0x2 marks
 * isProgressShowing, 0x4 marks a new view model and 0x8 marks a full invalidation.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.R;

public class UsersBadgeHistoryListBindingImpl extends UsersBadgeHistoryListBinding implements com.zoho.zohopulse.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout ids of views that have no binding expression to their slots 6 to 11 in the
     * bindings array; slots 0 to 5 hold the tagged views.
     */
    @NonNull
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * A single listener instance with source id 1 that calls back into _internalCallbackOnClick;
     * it is created once and reused on every rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback10;

    // list of changed values
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;

        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tool_bar, 6);
        sViewsWithIds.put(R.id.toolbar_l, 7);
        sViewsWithIds.put(R.id.toolbar_title, 8);
        sViewsWithIds.put(R.id.toolbar_subtitle, 9);
        sViewsWithIds.put(R.id.warning_msg_txt, 10);
        sViewsWithIds.put(R.id.scroll_view_layout, 11);
    }

    public UsersBadgeHistoryListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 12-slot array, indexed 0 to 11, which the private constructor then
        // casts into the typed view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private UsersBadgeHistoryListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, matching registration slots 0
        // (userBadgeID) and 1 (isProgressShowing) used in executeBindings and onFieldChange.
        super(bindingComponent, root, 2
                , (android.widget.ImageView) bindings[1]
                , (com.zoho.zohopulse.viewutils.CircleImageViewCustom) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (android.widget.ProgressBar) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (com.zoho.zohopulse.main.peoplelist.SwipeMenuRecyclerView) bindings[5]
                , (androidx.core.widget.NestedScrollView) bindings[11]
                , (com.google.android.material.appbar.AppBarLayout) bindings[6]
                , (android.widget.RelativeLayout) bindings[7]
                , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[9]
                , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[8]
                , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[10]
        );
        // These tags only served to locate the views during mapBindings, so they are reset once
        // the references are held.
        this.backBtn.setTag(null);
        this.badgeImg.setTag(null);
        this.listConstrainLay.setTag(null);
        this.loadingSpinner.setTag(null);
        this.parentConstraintLayout.setTag(null);
        this.pointRecyclerView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new com.zoho.zohopulse.generated.callback.OnClickListener(this, 1);
        // Sets bit 0x8 so the first executeBindings wires the click listener and evaluates every
        // expression.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 alone is included in every mask that
                // executeBindings tests, so it selects every branch.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including ones added while a binding pass runs, means another pass is
            // still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only this variable id is accepted; any other id returns false, telling the caller the
        // variable does not belong to this layout.
        if (187 == variableId) {
            setViewModel((com.zoho.zohopulse.gamification.badgeHistory.UsersBadgesHistoryListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zoho.zohopulse.gamification.badgeHistory.UsersBadgesHistoryListViewModel ViewModel) {
        // The model is stored before the flag is raised; bit 0x4 re-evaluates every expression
        // that reads the model, including re-registering both LiveData observers.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(187);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for userBadgeID and 1
        // for isProgressShowing; unknown slots cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUserBadgeID((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelIsProgressShowing((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUserBadgeID(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelUserBadgeID, int fieldId) {
        // Only fieldId 0, a change of the whole LiveData value, marks the badge image dirty; any
        // other id returns false and skips the rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsProgressShowing(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsProgressShowing, int fieldId) {
        // Same rule as for userBadgeID, but it raises bit 0x2, which feeds the spinner and list
        // visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags in one locked step, so a change arriving during this
            // pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelUserBadgeIDJavaLangObjectNull = false;
        java.lang.Boolean ViewModelIsProgressShowingGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsProgressShowingGetValue = false;
        com.zoho.zohopulse.gamification.badgeHistory.MemberBadgeHistoryAdapter viewModelAdapter = null;
        java.lang.String viewModelUserBadgeIDGetValue = null;
        int listConstrainLayAndroidXDatabindingViewDataBindingSafeUnboxViewModelIsProgressShowingGetValueViewGONEViewVISIBLE = 0;
        int loadingSpinnerAndroidXDatabindingViewDataBindingSafeUnboxViewModelIsProgressShowingGetValueViewVISIBLEViewGONE = 0;
        com.zoho.zohopulse.gamification.badgeHistory.UsersBadgesHistoryListViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1, 0x4 and 0x8 combined: the badge id changed, a new model was set, or
            // everything was invalidated. If only isProgressShowing changed, the flags are 0x2,
            // 0x2 & 0xd is 0, and this block is skipped.
            if ((dirtyFlags & 0xdL) != 0) {
                    // read viewModel.userBadgeID.getValue()
                    androidx.lifecycle.LiveData<java.lang.String> viewModelUserBadgeID = null;
                    if (viewModel != null) {
                        // read viewModel.userBadgeID
                        viewModelUserBadgeID = viewModel.getUserBadgeID();
                    }
                    // Points observation slot 0 at the current LiveData; with a null model it
                    // passes null, which drops any earlier observer.
                    updateLiveDataRegistration(0, viewModelUserBadgeID);


                    if (viewModelUserBadgeID != null) {
                        // read viewModel.userBadgeID.getValue()
                        viewModelUserBadgeIDGetValue = viewModelUserBadgeID.getValue();
                    }


                    // True only when the LiveData holds a non-null id, which picks the value over
                    // the empty-string fallback below.
                    viewModelUserBadgeIDJavaLangObjectNull = (viewModelUserBadgeIDGetValue) != (null);


                    if ((dirtyFlags & 0xdL) != 0) {
                        if(viewModelUserBadgeIDJavaLangObjectNull) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }
            }
                // read viewModel.adapter
                if ((dirtyFlags & 0xcL) != 0) {
                    // The adapter is read once per pass and is not observed, so replacing it
                    // inside the model only shows after the model is set again or everything is
                    // invalidated.
                    if(viewModel != null) {
                        viewModelAdapter = viewModel.getAdapter();
                    }
                }
                // read viewModel.isProgressShowing
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsProgressShowing = null;
                if ((dirtyFlags & 0xeL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isProgressShowing
                        viewModelIsProgressShowing = viewModel.isProgressShowing();
                    }
                    // Slot 1 is re-registered on each qualifying pass, so a new model's
                    // isProgressShowing replaces the old one's observer.
                    updateLiveDataRegistration(1, viewModelIsProgressShowing);


                    if (viewModelIsProgressShowing != null) {
                        // read viewModel.isProgressShowing.getValue()
                        ViewModelIsProgressShowingGetValue = viewModelIsProgressShowing.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isProgressShowing.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsProgressShowingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelIsProgressShowingGetValue);

                    if((dirtyFlags & 0xeL) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsProgressShowingGetValue) {
                                dirtyFlags |= 0x80L;
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                                dirtyFlags |= 0x100L;
                        }
                    }

                    // For example, true gives the spinner VISIBLE and the list GONE, and false
                    // gives the reverse; the two views are never both visible.
                    loadingSpinnerAndroidXDatabindingViewDataBindingSafeUnboxViewModelIsProgressShowingGetValueViewVISIBLEViewGONE = androidxDatabindingViewDataBindingSafeUnboxViewModelIsProgressShowingGetValue ? android.view.View.VISIBLE : android.view.View.GONE;
                    listConstrainLayAndroidXDatabindingViewDataBindingSafeUnboxViewModelIsProgressShowingGetValueViewGONEViewVISIBLE = androidxDatabindingViewDataBindingSafeUnboxViewModelIsProgressShowingGetValue ? android.view.View.GONE : android.view.View.VISIBLE;
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Runs only on full invalidation, because the listener instance never changes and the
            // model is read at click time.
            this.backBtn.setOnClickListener(mCallback10);
        }
        // Uses the same 0xd mask as the block that computed the badge value, so the image is
        // reloaded exactly when that value was recomputed.
        if ((dirtyFlags & 0xdL) != 0) {

            // fall back to the empty string when there is no badge id
            com.zoho.zohopulse.gamification.BindingUtilsKt.imageLoading(this.badgeImg, viewModelUserBadgeIDJavaLangObjectNull ? viewModelUserBadgeIDGetValue : this.badgeImg.getResources().getString(R.string.empty));
        }
        // Both visibilities come from the same unboxed flag, so they are always applied together.
        if ((dirtyFlags & 0xeL) != 0) {

            this.listConstrainLay.setVisibility(listConstrainLayAndroidXDatabindingViewDataBindingSafeUnboxViewModelIsProgressShowingGetValueViewGONEViewVISIBLE);
            this.loadingSpinner.setVisibility(loadingSpinnerAndroidXDatabindingViewDataBindingSafeUnboxViewModelIsProgressShowingGetValueViewVISIBLEViewGONE);
        }
        // 0xc covers a new model or full invalidation; passing a null adapter still reaches
        // bindRecyclerViewAdapter when the model is null.
        if ((dirtyFlags & 0xcL) != 0) {

            com.zoho.zohopulse.gamification.BindingUtilsKt.bindRecyclerViewAdapter(this.pointRecyclerView, viewModelAdapter);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The model is read when the click happens, not when it is bound; with no model set, the
        // click is ignored. sourceId is not checked because only one callback exists.
        com.zoho.zohopulse.gamification.badgeHistory.UsersBadgesHistoryListViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onBackButtonClicked();
        }
    }

}
