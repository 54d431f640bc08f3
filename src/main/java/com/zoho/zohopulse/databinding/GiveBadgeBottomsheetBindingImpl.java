/*
 * Binds a reward-giving bottom sheet layout to a RewardUserViewModel. setViewModel and the four
 * LiveData objects watched from executeBindings only set bits in mDirtyFlags and ask for a rebind.
 * executeBindings then snapshots and clears those bits and refreshes only the views whose inputs
 * changed. Text typed into addBadgeRewardMsg flows back into the view model's badgeRewardMsg
 * through badgeRewardMsgAttrChanged, and edits in ideaCategorySearchEditText reach the view
 * model's onTextChanged through OnTextChangedImpl. Four button clicks arrive at
 * _internalCallbackOnClick by source id, and all listeners are attached on a full invalidation,
 * which the constructor triggers.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.R;

@SuppressWarnings("unchecked")
public class GiveBadgeBottomsheetBindingImpl extends GiveBadgeBottomsheetBinding implements com.zoho.zohopulse.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to slots 10 to 22 of the array that mapBindings fills; slots 0 to 9 hold
        // the ten views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.parent_constraint_layout, 10);
        sViewsWithIds.put(R.id.top_dash_view, 11);
        sViewsWithIds.put(R.id.reward_title, 12);
        sViewsWithIds.put(R.id.view, 13);
        sViewsWithIds.put(R.id.right_arrow_img, 14);
        sViewsWithIds.put(R.id.barrierImgBadge, 15);
        sViewsWithIds.put(R.id.group_select_title, 16);
        sViewsWithIds.put(R.id.viewBottom_space, 17);
        sViewsWithIds.put(R.id.select_group_card, 18);
        sViewsWithIds.put(R.id.group_list, 19);
        sViewsWithIds.put(R.id.group_select_group, 20);
        sViewsWithIds.put(R.id.viewBottom, 21);
        sViewsWithIds.put(R.id.extraSpace, 22);
    }

    /**
     * Click wrappers built once in the constructor, each carrying a source id (3, 1, 4, 2) that
     * _internalCallbackOnClick switches on, so the view model is looked up when a click happens,
     * not when the listener is attached.
     */
    @Nullable
    private final android.view.View.OnClickListener mSelectGroupCallback;
    @Nullable
    private final android.view.View.OnClickListener mCancelCallback;
    @Nullable
    private final android.view.View.OnClickListener mClearPartitionCallback;
    @Nullable
    private final android.view.View.OnClickListener mGiveRewardCallback;
    // listeners
    private OnTextChangedImpl mOnTextChanged;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener badgeRewardMsgAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Reads the field's current text and stores it in the view model's badgeRewardMsg
        // LiveData, doing nothing when either the view model or that LiveData is null; the store
        // then marks bit 0x8 through the slot 3 observer, so the next pass pushes the same text
        // back into the field.
        @Override
        public void onChange() {
            // writes the edited text back to viewModel.badgeRewardMsg
            java.lang.String badgeRewardMsgText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(addBadgeRewardMsg);
            // Reads mViewModel once so a setViewModel call cannot swap it between the null check
            // and the use.
            com.zoho.zohopulse.gamification.giveReward.RewardUserViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelBadgeRewardMsg = viewModel.getBadgeRewardMsg();
                if (viewModelBadgeRewardMsg != null) {
                    viewModelBadgeRewardMsg.setValue(badgeRewardMsgText);
                }
            }
        }
    };

    /**
     * mapBindings walks the inflated root and fills a 23-slot array, one slot per bound view,
     * which the private constructor hands to the parent.
     */
    public GiveBadgeBottomsheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private GiveBadgeBottomsheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields, matching ids 0 to 3 in onFieldChange; each
        // cast must agree with the view type in its slot or construction fails with a
        // ClassCastException.
        super(bindingComponent, root, 4
            , (com.zoho.zohopulse.viewutils.CustomEditText) bindings[6]
            , (com.zoho.zohopulse.viewutils.CircularImageView) bindings[5]
            , (androidx.constraintlayout.widget.Barrier) bindings[15]
            , (android.widget.ScrollView) bindings[0]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.view.View) bindings[22]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (androidx.constraintlayout.widget.Group) bindings[20]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[16]
            , (com.zoho.zohopulse.viewutils.CustomEditText) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[3]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[12]
            , (android.widget.ImageView) bindings[14]
            , (androidx.cardview.widget.CardView) bindings[18]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[7]
            , (android.view.View) bindings[11]
            , (com.zoho.zohopulse.viewutils.CircularImageView) bindings[4]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[17]
            );
        // Clears the tags of the ten views held in slots 0 to 9, leaving those tags free.
        this.addBadgeRewardMsg.setTag(null);
        this.badgeGivingImg.setTag(null);
        this.bottomSheet.setTag(null);
        this.cancelBtn.setTag(null);
        this.clearPartitionBtn.setTag(null);
        this.giveRewardBtn.setTag(null);
        this.ideaCategorySearchEditText.setTag(null);
        this.rewardName.setTag(null);
        this.selectGroupText.setTag(null);
        this.userGivingImg.setTag(null);
        // Records this binding on the root view so it can be found from that view again.
        setRootTag(root);
        // listeners
        mSelectGroupCallback = new com.zoho.zohopulse.generated.callback.OnClickListener(this, 3);
        mCancelCallback = new com.zoho.zohopulse.generated.callback.OnClickListener(this, 1);
        mClearPartitionCallback = new com.zoho.zohopulse.generated.callback.OnClickListener(this, 4);
        mGiveRewardCallback = new com.zoho.zohopulse.generated.callback.OnClickListener(this, 2);
        // Must follow the listener assignments, because the full rebind it schedules is the pass
        // that attaches those listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x20, the full-refresh bit; every mask tested in
                // executeBindings includes 0x20, so each view is refreshed and the listeners are
                // attached again.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * True whenever any change bit is set, that is between a change or invalidation and the next
     * executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 187 is accepted and cast to RewardUserViewModel; any other id returns
        // false, telling the caller this layout lacks that variable.
        if (187 == variableId) {
            setViewModel((com.zoho.zohopulse.gamification.giveReward.RewardUserViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zoho.zohopulse.gamification.giveReward.RewardUserViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 marks a new view model; every section in executeBindings tests it, so all
            // four LiveData registrations move to the new model's objects.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(187);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches an observer callback by the slot its LiveData was registered under in
        // executeBindings: 0 badgeID, 1 userID, 2 BadgeName, 3 badgeRewardMsg; any other slot
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBadgeID((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelUserID((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelBadgeName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelBadgeRewardMsg((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each of these four handlers sets its own bit (0x1, 0x2, 0x4, 0x8) only for fieldId 0, the id
     * a LiveData change arrives with, and returns true so a rebind follows.
     */
    private boolean onChangeViewModelBadgeID(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelBadgeID, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserID(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelUserID, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBadgeName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelBadgeName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBadgeRewardMsg(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelBadgeRewardMsg, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets fresh bits and gets its own later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All values start null; a section whose mask misses leaves its value null, but the
        // matching view update below tests the same mask, so that null never reaches a view.
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelUserID = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelBadgeRewardMsg = null;
        java.lang.String viewModelBadgeNameGetValue = null;
        com.zoho.zohopulse.gamification.giveReward.RewardUserViewModel viewModel = mViewModel;
        java.lang.String viewModelBadgeRewardMsgGetValue = null;
        com.zoho.zohopulse.databinding.GiveBadgeBottomsheetBindingImpl.OnTextChangedImpl viewModelOnTextChangedComZohoZohopulseGamificationGiveRewardRewardUserViewModel = null;
        java.lang.String viewModelBadgeIDGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelBadgeName = null;
        java.lang.String viewModelUserIDGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelBadgeID = null;

        // 0x3f is the union of all six bits.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is full refresh 0x20, new view model 0x10 and badgeID changed 0x1; after
            // setViewModel the bits are 0x10, and 0x10 & 0x31 is nonzero, so badgeID is read and
            // registered again.
            if ((dirtyFlags & 0x31L) != 0) {
                    // read viewModel != null ? viewModel.badgeID : null
                    viewModelBadgeID = ((viewModel) != null) ? viewModel.getBadgeID() : null;

                    // Moves the slot 0 observer to the current badgeID LiveData; with no view
                    // model it is given null, so slot 0 then watches nothing.
                    updateLiveDataRegistration(0, viewModelBadgeID);


                    if (viewModelBadgeID != null) {
                        // read viewModel.badgeID.getValue()
                        viewModelBadgeIDGetValue = viewModelBadgeID.getValue();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                    // read viewModel != null ? viewModel.userID : null
                    viewModelUserID = ((viewModel) != null) ? viewModel.getUserID() : null;

                    updateLiveDataRegistration(1, viewModelUserID);


                    if (viewModelUserID != null) {
                        // read viewModel.userID.getValue()
                        viewModelUserIDGetValue = viewModelUserID.getValue();
                    }
            }
            // 0x30 depends only on the view model; the single OnTextChangedImpl is created lazily
            // and retargeted, and its setValue yields null for a null view model, which removes
            // the search watcher.
            if ((dirtyFlags & 0x30L) != 0) {



                    // read viewModel::onTextChanged
                    viewModelOnTextChangedComZohoZohopulseGamificationGiveRewardRewardUserViewModel = (((viewModel) != null) ? (
                        (viewModelOnTextChangedComZohoZohopulseGamificationGiveRewardRewardUserViewModel = ((  this.mOnTextChanged == null) ? (this.mOnTextChanged = new OnTextChangedImpl()) : (this.mOnTextChanged))).setValue(viewModel)) : null);
            }
            if ((dirtyFlags & 0x34L) != 0) {
                    // read viewModel != null ? viewModel.BadgeName : null
                    viewModelBadgeName = ((viewModel) != null) ? viewModel.getBadgeName() : null;

                    updateLiveDataRegistration(2, viewModelBadgeName);


                    if (viewModelBadgeName != null) {
                        // read viewModel.BadgeName.getValue()
                        viewModelBadgeNameGetValue = viewModelBadgeName.getValue();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                    // read viewModel != null ? viewModel.getBadgeRewardMsg() : null
                    viewModelBadgeRewardMsg = ((viewModel != null) ? viewModel.getBadgeRewardMsg() : null);

                    updateLiveDataRegistration(3, viewModelBadgeRewardMsg);


                    if (viewModelBadgeRewardMsg != null) {
                        // read viewModel.getBadgeRewardMsg().getValue()
                        viewModelBadgeRewardMsgGetValue = viewModelBadgeRewardMsg.getValue();
                    }
            }
        }
        // Tests the same 0x38 mask as the read above, so the message text is written to the field
        // exactly when it was read.
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addBadgeRewardMsg, viewModelBadgeRewardMsgGetValue);
        }
        // Runs only on a full invalidation; attaching the inverse watcher and click wrappers once
        // is enough because they read the view model when fired.
        if ((dirtyFlags & 0x20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.addBadgeRewardMsg, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)(this.badgeRewardMsgAttrChanged));
            this.cancelBtn.setOnClickListener(mCancelCallback);
            this.clearPartitionBtn.setOnClickListener(mClearPartitionCallback);
            this.giveRewardBtn.setOnClickListener(mGiveRewardCallback);
            this.selectGroupText.setOnClickListener(mSelectGroupCallback);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // The badgeID value passed here is null when the view model or its LiveData is absent.
            com.zoho.zohopulse.gamification.BindingUtilsKt.imageLoading(this.badgeGivingImg, viewModelBadgeIDGetValue);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.ideaCategorySearchEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)(viewModelOnTextChangedComZohoZohopulseGamificationGiveRewardRewardUserViewModel), (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rewardName, viewModelBadgeNameGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Refreshed under mask 0x32, so a userID change reloads only this image.
            com.zoho.zohopulse.gamification.BindingUtilsKt.profileImageLoading(this.userGivingImg, viewModelUserIDGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.zoho.zohopulse.gamification.giveReward.RewardUserViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            // Clicks are ignored while no view model is set; source ids match the wrappers built
            // in the constructor: 3 group select, 1 cancel, 4 partition clear, 2 give reward, and
            // any other id does nothing.
            switch(sourceId) {
                case 3: {
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull_1 = false;
                    // viewModel.onGroupSelectClicked()
                    viewModelJavaLangObjectNull_1 = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull_1) {

                        viewModel.onGroupSelectClicked();
                    }
                    break;
                }
                case 1: {
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull_2 = false;
                    // viewModel.onCancelled()
                    viewModelJavaLangObjectNull_2 = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull_2) {

                        viewModel.onCancelled();
                    }
                    break;
                }
                case 4: {
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull_3 = false;
                    // viewModel.onPartitionClearClicked()
                    viewModelJavaLangObjectNull_3 = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull_3) {

                        viewModel.onPartitionClearClicked();
                    }
                    break;
                }
                case 2: {
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull_4 = false;
                    // viewModel.onBadgeClicked()
                    viewModelJavaLangObjectNull_4 = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull_4) {

                        viewModel.onBadgeClicked();
                    }
                    break;
                }
            }
        }
    }
    // Listener Stub Implementations
    public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        /**
         * View model that text changes are forwarded to, retargeted by executeBindings whenever
         * the view model changes.
         */
        private com.zoho.zohopulse.gamification.giveReward.RewardUserViewModel value;
        /**
         * Returns this only for a non-null view model; the null result makes executeBindings
         * detach the watcher instead of attaching one with no target.
         */
        public OnTextChangedImpl setValue(com.zoho.zohopulse.gamification.giveReward.RewardUserViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            // Passes the text, start index, replaced length and added length straight through to
            // the view model.
            this.value.onTextChanged(arg0, arg1, arg2, arg3);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
