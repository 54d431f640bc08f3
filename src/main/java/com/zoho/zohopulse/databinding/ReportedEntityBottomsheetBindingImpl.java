/*
 * Binds a bottom sheet showing one reported post or profile to a ReportedEntityViewModel, an
 * isProfile flag and two LiveData models taken from that view model: the reported post and its
 * author's details. Setters and LiveData observers record what changed as bits in mDirtyFlags and
 * ask for a rebind. executeBindings then takes a snapshot of those bits, clears them and updates
 * only the views whose inputs changed, switching button labels, visibility and post text on
 * isProfile. Five OnClickListener objects are attached whenever a full invalidate is bound, and
 * they route clicks through _internalCallbackOnClick to the view model read at click time.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.R;

public class ReportedEntityBottomsheetBindingImpl extends ReportedEntityBottomsheetBinding implements com.zoho.zohopulse.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings has no nested bindings to build for this sheet.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views reached by id rather than by binding tag, each given a fixed slot from 9 to 20 in
        // the bindings array that the private constructor unpacks; the nine tagged views fill
        // slots 0 to 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_dash_view, 9);
        sViewsWithIds.put(R.id.view, 10);
        sViewsWithIds.put(R.id.user_name_txt, 11);
        sViewsWithIds.put(R.id.top_prof_barrier, 12);
        sViewsWithIds.put(R.id.viewBottom, 13);
        sViewsWithIds.put(R.id.reported_by_title, 14);
        sViewsWithIds.put(R.id.extraSpace, 15);
        sViewsWithIds.put(R.id.blank_slate_lay, 16);
        sViewsWithIds.put(R.id.blank_state_image, 17);
        sViewsWithIds.put(R.id.blank_state_text, 18);
        sViewsWithIds.put(R.id.progress_lay, 19);
        sViewsWithIds.put(R.id.progress_bar, 20);
    }
    /**
     * The number passed to each OnClickListener below is the sourceId that
     * _internalCallbackOnClick switches on: 1 cancel, 2 delete, 3 allow, 4 profile image, 5 view
     * full post, matching the attachments made in executeBindings.
     */
    private final android.view.View.OnClickListener mCallback15;
    private final android.view.View.OnClickListener mCallback16;
    private final android.view.View.OnClickListener mCallback12;
    private final android.view.View.OnClickListener mCallback13;
    private final android.view.View.OnClickListener mCallback14;
    /**
     * Pending-change bits: 0x1 post detail LiveData, 0x2 user detail LiveData, 0x4 isProfile, 0x20
     * view model, 0x40 full invalidate. Higher bits are only ever set on executeBindings' local
     * copy. The all-ones start value is replaced by 0x40 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ReportedEntityBottomsheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and collects 21 views into one array, which the private
        // constructor then casts and hands to the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ReportedEntityBottomsheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields, the slots 0 and 1 later used by
        // updateLiveDataRegistration for the post detail and user detail LiveData.
        super(bindingComponent, root, 2
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[18]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[1]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[6]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[2]
            , (android.view.View) bindings[15]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.zoho.zohopulse.viewutils.CircularImageView) bindings[4]
            , (android.widget.ProgressBar) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.view.View) bindings[9]
            , (androidx.constraintlayout.widget.Barrier) bindings[12]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[11]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[13]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[7]
            );
        // The tags on these nine views only served to locate them during mapping and are cleared
        // afterwards; setRootTag then ties the root view to this binding.
        this.allowPostBtn.setTag(null);
        this.cancelBtn.setTag(null);
        this.contentTxt.setTag(null);
        this.deletePostBtn.setTag(null);
        this.formattedDate.setTag(null);
        this.parentConstraintLayout.setTag(null);
        this.profImg.setTag(null);
        this.reportedByUserRecycler.setTag(null);
        this.viewFullPost.setTag(null);
        setRootTag(root);
        // listeners
        mCallback15 = new com.zoho.zohopulse.generated.callback.OnClickListener(this, 4);
        mCallback16 = new com.zoho.zohopulse.generated.callback.OnClickListener(this, 5);
        mCallback12 = new com.zoho.zohopulse.generated.callback.OnClickListener(this, 1);
        mCallback13 = new com.zoho.zohopulse.generated.callback.OnClickListener(this, 2);
        mCallback14 = new com.zoho.zohopulse.generated.callback.OnClickListener(this, 3);
        // Sets the flags to 0x40 and requests the first rebind, so every view is bound once even
        // if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Uses the same lock as the setters; any nonzero bit means a bind is still due.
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
        if (95 == variableId) {
            setIsProfile((java.lang.Boolean) variable);
        }
        else if (187 == variableId) {
            setViewModel((com.zoho.zohopulse.main.reportAction.ui.ReportedEntityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsProfile(@Nullable java.lang.Boolean IsProfile) {
        this.mIsProfile = IsProfile;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(95);
        super.requestRebind();
    }
    @Override
    public void setIsComment(@Nullable java.lang.Boolean IsComment) {
        this.mIsComment = IsComment;
    }
    @Override
    public void setViewModel(@Nullable com.zoho.zohopulse.main.reportAction.ui.ReportedEntityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(187);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelReportedPostDetailModel((androidx.lifecycle.MutableLiveData<com.zoho.zohopulse.main.reportmoderation.model.ReportEntityModel>) object, fieldId);
            case 1 :
                return onChangeViewModelReportedPostUserDetailModel((androidx.lifecycle.MutableLiveData<com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelReportedPostDetailModel(androidx.lifecycle.MutableLiveData<com.zoho.zohopulse.main.reportmoderation.model.ReportEntityModel> ViewModelReportedPostDetailModel, int fieldId) {
        // Only fieldId 0, a change of the whole value, marks 0x1; any other field id is reported
        // as no change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelReportedPostUserDetailModel(androidx.lifecycle.MutableLiveData<com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel> ViewModelReportedPostUserDetailModel, int fieldId) {
        // Same rule for the user detail slot, marking 0x2.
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
        // Copying and zeroing under the lock means a setter that fires during this pass sets fresh
        // bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both fields are read once into locals, so every view in this pass sees the same
        // isProfile and view model even if a setter runs meanwhile.
        java.lang.Boolean isProfile = mIsProfile;
        com.zoho.zohopulse.main.reportAction.ui.ReportedEntityViewModel viewModel = mViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsProfile = false;
        java.lang.String allowPostBtnAndroidStringIgnoreReportAllowPostBtnAndroidStringAllowProf = null;
        java.lang.String deletePostBtnAndroidStringDeletePostViewDeletePostAndroidStringDisableProf = null;
        java.lang.String viewFullPostViewFullPostAndroidStringViewPostConvAndroidStringViewProfile = null;
        int androidxDatabindingViewDataBindingSafeUnboxIsProfileViewFullPostViewFullPostViewFullPostAndroidViewGONEViewFullPostVisibilityViewVISIBLE = 0;
        com.zoho.zohopulse.main.reportAction.ui.ReportedUserRecyclerViewAdapter viewModelAdapter = null;
        androidx.lifecycle.LiveData<com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel> viewModelReportedPostUserDetailModel = null;
        com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel viewModelReportedPostUserDetailModelValue = null;
        java.lang.String viewModelReportedPostUserDetailModelGetId = null;
        boolean viewModelReportedPostUserDetailModelGetIdJavaLangObjectNull = false;
        java.lang.String viewModelReportedPostUserDetailModelGetIdFormattedDateStringEmptyFormattedDate = null;
        androidx.lifecycle.LiveData<com.zoho.zohopulse.main.reportmoderation.model.ReportEntityModel> viewModelReportedPostDetailModel = null;
        com.zoho.zohopulse.main.reportmoderation.model.ReportEntityModel viewModelReportedPostDetailModelValue = null;
        java.lang.String viewModelReportedPostDetailModelGetContent = null;
        boolean viewModelReportedPostDetailModelGetContentJavaLangObjectNull = false;
        boolean viewModelReportedPostDetailModelValueJavaLangObjectNull = false;
        java.lang.CharSequence contentTxtAndroidStringStringEmptyContentTxtAndroidStringContentTxtViewPostContent = null;
        java.lang.String ViewModelReportedPostDetailModelFormattedDate = null;
        java.lang.String formattedDateText = null;

        // Entered when isProfile, the view model, the post detail or a full invalidate is pending
        // (0x4, 0x20, 0x1, 0x40). safeUnbox turns a null Boolean into false.
        if ((dirtyFlags & 0x65L) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(isProfile)
            androidxDatabindingViewDataBindingSafeUnboxIsProfile = androidx.databinding.ViewDataBinding.safeUnbox(isProfile);
            // The bits set in this block only record the chosen branch on the local copy. The
            // labels depend on isProfile alone, so they are recomputed only for 0x44.
            if ((dirtyFlags & 0x44L) != 0) {
                if (androidxDatabindingViewDataBindingSafeUnboxIsProfile) {
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x4000L;
                    dirtyFlags |= 0x40000L;
                }
                else {
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x20000L;
                }
            }
            if ((dirtyFlags & 0x65L) != 0) {
                // a profile shows no post content, so the post detail model is only read for posts
                if (androidxDatabindingViewDataBindingSafeUnboxIsProfile) {
                    dirtyFlags |= 0x100000L;
                    dirtyFlags |= 0x400000L;
                }
                else {
                    // Example: isProfile null unboxes to false, so 0x80000 (content) and 0x200000
                    // (date) are set and the post detail block below runs. With true, neither bit
                    // is set and that block is skipped.
                    dirtyFlags |= 0x80000L;
                    dirtyFlags |= 0x200000L;
                }
            }
            // Each string is fetched from the Resources of the view that will show it.
            if ((dirtyFlags & 0x44L) != 0) {
                // read safeUnbox(isProfile) ? @string/ignore_report : @string/allow_prof
                allowPostBtnAndroidStringIgnoreReportAllowPostBtnAndroidStringAllowProf = allowPostBtn.getResources().getString(androidxDatabindingViewDataBindingSafeUnboxIsProfile ? R.string.ignore_report : R.string.allow_prof);
                // read safeUnbox(isProfile) ? @string/disable_prof : @string/delete_post
                deletePostBtnAndroidStringDeletePostViewDeletePostAndroidStringDisableProf = deletePostBtn.getResources().getString(androidxDatabindingViewDataBindingSafeUnboxIsProfile ? R.string.disable_prof : R.string.delete_post);
                // read safeUnbox(isProfile) ? View.GONE : View.VISIBLE
                androidxDatabindingViewDataBindingSafeUnboxIsProfileViewFullPostViewFullPostViewFullPostAndroidViewGONEViewFullPostVisibilityViewVISIBLE = androidxDatabindingViewDataBindingSafeUnboxIsProfile ? View.GONE : View.VISIBLE;
                // read safeUnbox(isProfile) ? @string/view_profile : @string/view_post_conv
                viewFullPostViewFullPostAndroidStringViewPostConvAndroidStringViewProfile = androidxDatabindingViewDataBindingSafeUnboxIsProfile ? viewFullPost.getResources().getString(R.string.view_profile) : viewFullPost.getResources().getString(R.string.view_post_conv);
            }
        }
        // Entered for a full invalidate, a new view model or a user detail change (0x40, 0x20,
        // 0x2). The adapter is re-read only when the view model itself may have changed, not on a
        // user detail change.
        if ((dirtyFlags & 0x62L) != 0) {
            if ((dirtyFlags & 0x60L) != 0 && viewModel != null) {
                // read viewModel.getAdapter()
                viewModelAdapter = viewModel.getAdapter();
            }
            // With a null view model the LiveData stays null, so the registration below leaves
            // slot 1 with nothing observed.
            if (viewModel != null) {
                // read viewModel.getReportedPostUserDetailModel()
                viewModelReportedPostUserDetailModel = viewModel.getReportedPostUserDetailModel();
            }
            // Registration is redone on every pass through here, so a replaced LiveData instance
            // is observed and its changes come back through onFieldChange as local field 1.
            updateLiveDataRegistration(1, viewModelReportedPostUserDetailModel);
            if (viewModelReportedPostUserDetailModel != null) {
                // read viewModel.reportedPostUserDetailModel.getValue()
                viewModelReportedPostUserDetailModelValue = viewModelReportedPostUserDetailModel.getValue();
            }
            if (viewModelReportedPostUserDetailModelValue != null) {
                // read viewModel.reportedPostUserDetailModel.getValue().getId()
                viewModelReportedPostUserDetailModelGetId = viewModelReportedPostUserDetailModelValue.getId();
            }
            // Example: a missing view model, LiveData, value or id all end with a null id here,
            // and the empty string resource is passed to the image loader instead.
            viewModelReportedPostUserDetailModelGetIdJavaLangObjectNull = viewModelReportedPostUserDetailModelGetId != null;
            if (viewModelReportedPostUserDetailModelGetIdJavaLangObjectNull) {
                dirtyFlags |= 0x1000000L;
            }
            else {
                dirtyFlags |= 0x800000L;
            }
            // read id != null ? id : @string/empty
            viewModelReportedPostUserDetailModelGetIdFormattedDateStringEmptyFormattedDate = viewModelReportedPostUserDetailModelGetIdJavaLangObjectNull ? viewModelReportedPostUserDetailModelGetId : profImg.getResources().getString(R.string.empty);
        }
        // Reached only when the non-profile bits were derived above, so with isProfile true the
        // post detail LiveData is neither read nor re-registered in this pass.
        if ((dirtyFlags & 0x280000L) != 0) {
            if (viewModel != null) {
                // read viewModel.getReportedPostDetailModel()
                viewModelReportedPostDetailModel = viewModel.getReportedPostDetailModel();
            }
            updateLiveDataRegistration(0, viewModelReportedPostDetailModel);
            if (viewModelReportedPostDetailModel != null) {
                // read viewModel.reportedPostDetailModel.getValue()
                viewModelReportedPostDetailModelValue = viewModelReportedPostDetailModel.getValue();
            }
            // A null post value and a null content both lead to the empty string resource being
            // parsed below.
            if ((dirtyFlags & 0x80000L) != 0) {
                if (viewModelReportedPostDetailModelValue != null) {
                    // read viewModel.reportedPostDetailModel.getValue().getContent()
                    viewModelReportedPostDetailModelGetContent = viewModelReportedPostDetailModelValue.getContent();
                }
                viewModelReportedPostDetailModelGetContentJavaLangObjectNull = viewModelReportedPostDetailModelGetContent != null;
                if (viewModelReportedPostDetailModelGetContentJavaLangObjectNull) {
                    dirtyFlags |= 0x100L;
                }
                else {
                    dirtyFlags |= 0x80L;
                }
            }
            // Records whether the post value exists, so the date can fall back to the empty string
            // when it does not.
            if ((dirtyFlags & 0x200000L) != 0) {
                viewModelReportedPostDetailModelValueJavaLangObjectNull = viewModelReportedPostDetailModelValue != null;
                if (viewModelReportedPostDetailModelValueJavaLangObjectNull) {
                    dirtyFlags |= 0x10000L;
                }
                else {
                    dirtyFlags |= 0x8000L;
                }
            }
        }
        if ((dirtyFlags & 0x80000L) != 0) {
            // Html.fromHtml turns the content's markup into styled text; the empty fallback parses
            // to empty text.
            contentTxtAndroidStringStringEmptyContentTxtAndroidStringContentTxtViewPostContent = android.text.Html.fromHtml(viewModelReportedPostDetailModelGetContentJavaLangObjectNull ? viewModelReportedPostDetailModelGetContent : contentTxt.getResources().getString(R.string.empty));
        }
        // 0x10000 is set only when the post value was non-null, so getFormattedTime is never
        // called on null.
        if ((dirtyFlags & 0x10000L) != 0 && viewModelReportedPostDetailModelValue != null) {
            // read viewModel.reportedPostDetailModel.getValue().getFormattedTime()
            ViewModelReportedPostDetailModelFormattedDate = viewModelReportedPostDetailModelValue.getFormattedTime();
        }
        // Date resolution: a present value gives getFormattedTime(), an absent value gives the
        // empty string, and a pass without 0x200000 leaves null.
        if ((dirtyFlags & 0x200000L) != 0) {
            if (!viewModelReportedPostDetailModelValueJavaLangObjectNull) {
                ViewModelReportedPostDetailModelFormattedDate = formattedDate.getResources().getString(R.string.empty);
            }
        }
        else {
            ViewModelReportedPostDetailModelFormattedDate = null;
        }
        // On a profile, content and date are both forced to the empty string, whatever the post
        // model holds.
        if ((dirtyFlags & 0x65L) != 0) {
            if (androidxDatabindingViewDataBindingSafeUnboxIsProfile) {
                contentTxtAndroidStringStringEmptyContentTxtAndroidStringContentTxtViewPostContent = contentTxt.getResources().getString(R.string.empty);
            }
            formattedDateText = androidxDatabindingViewDataBindingSafeUnboxIsProfile ? formattedDate.getResources().getString(R.string.empty) : ViewModelReportedPostDetailModelFormattedDate;
        }
        else {
            // When 0x65 is not pending, the text setters below are skipped as well, so this null
            // is never applied to a view.
            contentTxtAndroidStringStringEmptyContentTxtAndroidStringContentTxtViewPostContent = null;
        }
        // Listeners are attached only on a full invalidate. The listener objects are final and
        // never replaced, so this attachment holds for later passes.
        if ((dirtyFlags & 0x40L) != 0) {
            this.allowPostBtn.setOnClickListener(mCallback14);
            this.cancelBtn.setOnClickListener(mCallback12);
            this.deletePostBtn.setOnClickListener(mCallback13);
            this.profImg.setOnClickListener(mCallback15);
            this.viewFullPost.setOnClickListener(mCallback16);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.allowPostBtn, allowPostBtnAndroidStringIgnoreReportAllowPostBtnAndroidStringAllowProf);
            // One visibility value serves contentTxt, formattedDate and viewFullPost, so all three
            // are hidden together for a profile and shown together for a post.
            this.contentTxt.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsProfileViewFullPostViewFullPostViewFullPostAndroidViewGONEViewFullPostVisibilityViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deletePostBtn, deletePostBtnAndroidStringDeletePostViewDeletePostAndroidStringDisableProf);
            this.formattedDate.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsProfileViewFullPostViewFullPostViewFullPostAndroidViewGONEViewFullPostVisibilityViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.viewFullPost, viewFullPostViewFullPostAndroidStringViewPostConvAndroidStringViewProfile);
            this.viewFullPost.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsProfileViewFullPostViewFullPostViewFullPostAndroidViewGONEViewFullPostVisibilityViewVISIBLE);
        }
        if ((dirtyFlags & 0x65L) != 0) {
            // Content and date text are applied together whenever isProfile, the view model, the
            // post detail or a full invalidate is pending.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentTxt, contentTxtAndroidStringStringEmptyContentTxtAndroidStringContentTxtViewPostContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.formattedDate, formattedDateText);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // Loads the author's image for the resolved id, or for the empty string when no id is
            // known.
            com.zoho.zohopulse.gamification.BindingUtilsKt.profileImageLoading(this.profImg, viewModelReportedPostUserDetailModelGetIdFormattedDateStringEmptyFormattedDate);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // Hands the view model's adapter to the recycler; the adapter is null when the view
            // model is null.
            com.zoho.zohopulse.gamification.BindingUtilsKt.bindRecyclerViewAdapter(this.reportedByUserRecycler, viewModelAdapter);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.zoho.zohopulse.main.reportAction.ui.ReportedEntityViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onCancelled();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.zoho.zohopulse.main.reportAction.ui.ReportedEntityViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onDeleteClicked(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                com.zoho.zohopulse.main.reportAction.ui.ReportedEntityViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onApproveClicked(callbackArg_0);
                }
                break;
            }
            // The profile image click walks from the view model to the LiveData to its value. If
            // any of these is null the click is dropped, but a null id still goes through as the
            // empty string.
            case 4: {
                // localize variables for thread safety
                // viewModel.reportedPostUserDetailModel != null
                boolean viewModelReportedPostUserDetailModelJavaLangObjectNull = false;
                // viewModel.reportedPostUserDetailModel.getValue()
                com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel viewModelReportedPostUserDetailModel = null;
                // viewModel.reportedPostUserDetailModel.getValue() != null
                boolean viewModelReportedPostUserDetailModelValueJavaLangObjectNull = false;
                // viewModel
                com.zoho.zohopulse.main.reportAction.ui.ReportedEntityViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.reportedPostUserDetailModel
                androidx.lifecycle.LiveData<com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel> viewModelReportedPostUserDetailModel1 = null;
                // viewModel.reportedPostUserDetailModel.getValue().getId()
                java.lang.String viewModelReportedPostUserDetailModelGetId = null;
                // viewModel.reportedPostUserDetailModel.getValue().getId() != null
                boolean viewModelReportedPostUserDetailModelGetIdJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModelReportedPostUserDetailModel1 = viewModel.getReportedPostUserDetailModel();

                    viewModelReportedPostUserDetailModelJavaLangObjectNull = (viewModelReportedPostUserDetailModel1) != (null);
                    if (viewModelReportedPostUserDetailModelJavaLangObjectNull) {




                        viewModelReportedPostUserDetailModel = viewModelReportedPostUserDetailModel1.getValue();

                        viewModelReportedPostUserDetailModelValueJavaLangObjectNull = (viewModelReportedPostUserDetailModel) != (null);
                        if (viewModelReportedPostUserDetailModelValueJavaLangObjectNull) {


                            viewModelReportedPostUserDetailModelGetId = viewModelReportedPostUserDetailModel.getId();

                            viewModelReportedPostUserDetailModelGetIdJavaLangObjectNull = (viewModelReportedPostUserDetailModelGetId) != (null);
                            if (viewModelReportedPostUserDetailModelGetIdJavaLangObjectNull) {


                                viewModel.onProfileViewClicked(callbackArg_0, viewModelReportedPostUserDetailModelGetId);
                            }
                            else {
                                viewModel.onProfileViewClicked(callbackArg_0, profImg.getResources().getString(R.string.empty));
                            }
                        }
                    }
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.zoho.zohopulse.main.reportAction.ui.ReportedEntityViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onViewPostClicked(callbackArg_0);
                }
                break;
            }
        }
    }

}
