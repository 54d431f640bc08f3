/*
 * Binds one best-answer comment row and updates only the views whose inputs changed. Each setter
 * stores its value, sets one bit in mDirtyFlags and schedules a rebind. executeBindings then takes
 * a snapshot of the bits and tests masks that combine those bits with the full-rebind bit 0x1000,
 * recomputing only the affected view properties. Two included layouts, an image grid and a file
 * attachment template, are nested bindings whose changes set bits 0 and 1; both are rebound at the
 * end of every pass. Clicks on the profile image and the username go through click-listener
 * wrappers with source ids 1 and 2 into _internalCallbackOnClick. That method reads the current
 * comment and profile listener at the moment of the click.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.R;

public class AdapterFeedQuestionDetailCommentBindingImpl extends AdapterFeedQuestionDetailCommentBinding implements com.zoho.zohopulse.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 21 slots cover the root, the expression-bound views at 2 to 12, the two includes at
        // 13 and 14, and the id-only views at 15 to 20.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(1, 
            new String[] {"feed_grid_different_img", "file_attachment_template"},
            new int[] {13, 14},
            new int[] {R.layout.feed_grid_different_img, R.layout.file_attachment_template});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.best_ans_translate_view_layout, 15);
        sViewsWithIds.put(R.id.best_ans_more_txt, 16);
        sViewsWithIds.put(R.id.best_ans_comment_rl, 17);
        sViewsWithIds.put(R.id.best_ans_like_action_dot, 18);
        sViewsWithIds.put(R.id.best_ans_reply_action_layout, 19);
        sViewsWithIds.put(R.id.best_ans_reply_txt, 20);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback43;
    /**
     * Both listener fields are created once in the constructor and attached to views only during a
     * full rebind (bit 0x1000).
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback42;

    public AdapterFeedQuestionDetailCommentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private AdapterFeedQuestionDetailCommentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: the image grid binding (0) and the file
        // attachment binding (1).
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[17]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[4]
            , (com.zoho.zohopulse.databinding.FileAttachmentTemplateBinding) bindings[14]
            , (com.zoho.zohopulse.databinding.FeedGridDifferentImgBinding) bindings[13]
            , (android.widget.LinearLayout) bindings[0]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[18]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[7]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[16]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[12]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[19]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[20]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[15]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[3]
            );
        // Tags are cleared on the views that receive expression values, after mapBindings has used
        // those tags to locate them.
        this.bestAnsFeedText.setTag(null);
        setContainedBinding(this.bestAnsFileAttachmentView);
        setContainedBinding(this.bestAnsImageAttachmentView);
        this.bestAnsLayout.setTag(null);
        this.bestAnsLikeActionLayout.setTag(null);
        this.bestAnsLikeCountLayout.setTag(null);
        this.bestAnsLikeCountTxt.setTag(null);
        this.bestAnsLikeImg.setTag(null);
        this.bestAnsLikeTxt.setTag(null);
        this.bestAnsOptionTxt.setTag(null);
        this.bestAnsProfileImg.setTag(null);
        this.bestAnsReactionView.setTag(null);
        this.bestAnsTimeTxt.setTag(null);
        this.bestAnsUsername.setTag(null);
        // Slot 1 is the view that hosts both includes. It is kept here because the superclass has
        // no field for it.
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback43 = new com.zoho.zohopulse.generated.callback.OnClickListener(this, 2);
        // Source id 2 (mCallback43) is attached to the username and source id 1 (mCallback42) to
        // the profile image. _internalCallbackOnClick switches on these ids.
        mCallback42 = new com.zoho.zohopulse.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1000 is flag 12, the full-rebind bit. Every mask tested in executeBindings
                // includes it, so this refreshes every bound view.
                mDirtyFlags = 0x1000L;
        }
        // The nested bindings keep separate flags, so each one is invalidated here as well.
        bestAnsImageAttachmentView.invalidateAll();
        bestAnsFileAttachmentView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either nested binding counts, even when this binding's own flags are
        // clear.
        if (bestAnsImageAttachmentView.hasPendingBindings()) {
            return true;
        }
        if (bestAnsFileAttachmentView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Every setter follows the same steps: store the value, set its bit (0x4 here), notify
     * observers of this binding with the property id, and schedule a rebind. The views change
     * later in executeBindings, not in the setter.
     */
    public void setBestComment(@Nullable com.zoho.zohopulse.main.model.CommentsModel BestComment) {
        this.mBestComment = BestComment;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    /**
     * likeType sets bit 0x8, which only the 0x1008 mask tests. That mask restyles bestAnsLikeTxt.
     */
    public void setLikeType(@Nullable java.lang.String LikeType) {
        this.mLikeType = LikeType;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(117);
        super.requestRebind();
    }
    /**
     * Bit 0x10 is tested by mask 0x1010, which attaches this long-click listener to
     * bestAnsLikeTxt.
     */
    public void setOnLikeLongClickListener(@Nullable android.view.View.OnLongClickListener OnLikeLongClickListener) {
        this.mOnLikeLongClickListener = OnLikeLongClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(129);
        super.requestRebind();
    }
    /**
     * No mask in executeBindings tests bit 0x20. The listener is read only at click time, so a new
     * value takes effect on the next click without touching any view.
     */
    public void setProfileClickListener(@Nullable kotlin.jvm.functions.Function2<java.lang.String, java.lang.String, kotlin.Unit> ProfileClickListener) {
        this.mProfileClickListener = ProfileClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(150);
        super.requestRebind();
    }
    /**
     * Bit 0x40 reaches bestAnsOptionTxt through mask 0x1040.
     */
    public void setBestAnswerListener(@Nullable android.view.View.OnClickListener BestAnswerListener) {
        this.mBestAnswerListener = BestAnswerListener;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    /**
     * Bit 0x80 shares mask 0x1084 with bestComment, so a change to either one re-renders the
     * description.
     */
    public void setDescriptionClickListener(@Nullable com.zoho.zohopulse.viewmodel.OnStreamContentListener DescriptionClickListener) {
        this.mDescriptionClickListener = DescriptionClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    /**
     * Bit 0x100 reaches bestAnsLikeCountLayout through mask 0x1100.
     */
    public void setLikeCountListener(@Nullable android.view.View.OnClickListener LikeCountListener) {
        this.mLikeCountListener = LikeCountListener;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(115);
        super.requestRebind();
    }
    /**
     * Bit 0x200 feeds setLikeReactionView through mask 0x1200.
     */
    public void setLikeReactionsList(@Nullable java.util.ArrayList<com.zoho.zohopulse.main.model.ReactionsItemModel> LikeReactionsList) {
        this.mLikeReactionsList = LikeReactionsList;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(116);
        super.requestRebind();
    }
    /**
     * Bit 0x400 reaches bestAnsLikeTxt through mask 0x1400.
     */
    public void setOnLikeClickListener(@Nullable android.view.View.OnClickListener OnLikeClickListener) {
        this.mOnLikeClickListener = OnLikeClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(128);
        super.requestRebind();
    }
    /**
     * Bit 0x800 shares mask 0x1800 with the full rebind and drives the count text, the visibility
     * of the count views and the reaction views.
     */
    public void setLikeCount(@Nullable java.lang.Integer LikeCount) {
        this.mLikeCount = LikeCount;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(114);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested bindings get the same lifecycle owner, so they observe under the same owner
        // as this binding.
        bestAnsImageAttachmentView.setLifecycleOwner(lifecycleOwner);
        bestAnsFileAttachmentView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the image grid and local field 1 is the file attachment. Any other id
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeBestAnsImageAttachmentView((com.zoho.zohopulse.databinding.FeedGridDifferentImgBinding) object, fieldId);
            case 1 :
                return onChangeBestAnsFileAttachmentView((com.zoho.zohopulse.databinding.FileAttachmentTemplateBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBestAnsImageAttachmentView(com.zoho.zohopulse.databinding.FeedGridDifferentImgBinding BestAnsImageAttachmentView, int fieldId) {
        // field id 0 stands for "all properties"
        if (fieldId == 0) {
            synchronized(this) {
                    // No mask tests bit 0x1. Returning true still schedules a pass, and in that
                    // pass executeBindingsOn refreshes the child anyway.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBestAnsFileAttachmentView(com.zoho.zohopulse.databinding.FileAttachmentTemplateBinding BestAnsFileAttachmentView, int fieldId) {
        // field id 0 stands for "all properties"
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
            // The flags are copied and cleared under the lock. A setter that runs during the pass
            // sets fresh bits for the next pass instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read into a local once, so a single pass uses one value per input.
        com.zoho.zohopulse.main.model.CommentsModel bestComment = mBestComment;
        java.lang.String likeType = mLikeType;
        android.view.View.OnLongClickListener onLikeLongClickListener = mOnLikeLongClickListener;
        android.view.View.OnClickListener bestAnswerListener = mBestAnswerListener;
        com.zoho.zohopulse.viewmodel.OnStreamContentListener descriptionClickListener = mDescriptionClickListener;
        android.view.View.OnClickListener likeCountListener = mLikeCountListener;
        java.util.ArrayList<com.zoho.zohopulse.main.model.ReactionsItemModel> likeReactionsList = mLikeReactionsList;
        android.view.View.OnClickListener onLikeClickListener = mOnLikeClickListener;
        java.lang.Integer likeCount = mLikeCount;
        java.util.ArrayList<java.util.HashMap<java.lang.String, java.lang.Object>> bestCommentContent = null;
        java.util.ArrayList<com.zoho.zohopulse.main.model.AttachmentsModel> bestCommentImages = null;
        java.lang.Boolean bestCommentCanLike = null;
        com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel bestCommentUserDetails = null;
        java.lang.String bestCommentFormatedTime = null;
        java.lang.String bestCommentUserDetailsZuid = null;
        java.lang.String bestCommentUserDetailsName = null;
        java.lang.String bestCommentUserDetailsId = null;
        java.lang.String profileImgUserId = null;
        java.lang.String likeCountString = null;
        boolean bestCommentHasComment = false;
        boolean bestCommentCanLikeBooleanFalse = false;
        boolean bestCommentUserDetailsZuidNotNull = false;
        boolean bestCommentUserDetailsZuidNotEmpty = false;
        boolean useBestCommentUserDetailsZuid = false;
        int bestCommentHasCommentVISIBLEGONE = 0;
        int bestCommentCanLikeBooleanFalseGONEVISIBLE = 0;
        int likeCountGT0VISIBLEGONE = 0;

        // 0x1084 is bestComment (0x4) plus descriptionClickListener (0x80) plus the full rebind.
        // The content is read here because setDescription needs both inputs.
        if ((dirtyFlags & 0x1084L) != 0) {
                if (bestComment != null) {
                    // read bestComment.content
                    bestCommentContent = bestComment.getContent();
                }
            // 0x1004 means only a bestComment change or a full rebind, which is all the remaining
            // comment-derived values depend on.
            if ((dirtyFlags & 0x1004L) != 0) {
                if (bestComment != null) {
                    // read bestComment.images
                    bestCommentImages = bestComment.getImages();
                    // read bestComment.canLike
                    bestCommentCanLike = bestComment.getCanLike();
                    // read bestComment.userDetails
                    bestCommentUserDetails = bestComment.getUserDetails();
                    // read bestComment.formatedTime
                    bestCommentFormatedTime = bestComment.getFormatedTime();
                }

                // read (bestComment != null)
                bestCommentHasComment = (bestComment != null);
                if (bestCommentHasComment) {
                        // Bits from 0x2000 to 0x400000 record which branch was taken, so later
                        // blocks in this pass can test them. They live only in the local
                        // dirtyFlags and are never stored back.
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
                // read bestComment.canLike == false
                bestCommentCanLikeBooleanFalse = (bestCommentCanLike == java.lang.Boolean.FALSE);

                // read (bestCommentHasComment) ? (View.VISIBLE) : (View.GONE)
                bestCommentHasCommentVISIBLEGONE = ((bestCommentHasComment) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                if (bestCommentCanLikeBooleanFalse) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
                if (bestCommentUserDetails != null) {
                    // read bestCommentUserDetails.zuid
                    bestCommentUserDetailsZuid = bestCommentUserDetails.getZuid();
                    // read bestCommentUserDetails.name
                    bestCommentUserDetailsName = bestCommentUserDetails.getName();
                }

                // read (bestComment.canLike == false) ? (View.GONE) : (View.VISIBLE)
                bestCommentCanLikeBooleanFalseGONEVISIBLE = ((bestCommentCanLikeBooleanFalse) ? (android.view.View.GONE) : (android.view.View.VISIBLE));

                // read bestCommentUserDetails.zuid != null
                bestCommentUserDetailsZuidNotNull = (bestCommentUserDetailsZuid) != (null);
                // Bit 0x40000 is set only when zuid is non-null. That bit gates the isEmpty check
                // further down, so isEmpty is never called on null.
                if (bestCommentUserDetailsZuidNotNull) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
        }
        if ((dirtyFlags & 0x1800L) != 0) {
                // read safeUnbox(likeCount)
                int safeUnboxLikeCount = androidx.databinding.ViewDataBinding.safeUnbox(likeCount);
                if (likeCount != null) {
                    // read likeCount.toString()
                    likeCountString = likeCount.toString();
                }

                // read safeUnbox(likeCount) > 0
                boolean likeCountGT0 = (safeUnboxLikeCount) > (0);
                if (likeCountGT0) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }

            // read (safeUnbox(likeCount) > 0) ? (View.VISIBLE) : (View.GONE)
            likeCountGT0VISIBLEGONE = ((likeCountGT0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x40000L) != 0) {
            // read !bestCommentUserDetails.zuid.isEmpty()
            bestCommentUserDetailsZuidNotEmpty = !(bestCommentUserDetailsZuid != null ? bestCommentUserDetailsZuid.isEmpty() : false);
        }
        if ((dirtyFlags & 0x1004L) != 0) {
            // the profile picture is looked up by zuid when one is set, otherwise by id
            useBestCommentUserDetailsZuid = bestCommentUserDetailsZuidNotNull ? bestCommentUserDetailsZuidNotEmpty : false;
            // Bit 0x4000 chooses the zuid and bit 0x2000 chooses the fallback. A zuid that is
            // non-null but empty takes the fallback and uses the id.
            if (useBestCommentUserDetailsZuid) {
                    dirtyFlags |= 0x4000L;
            }
            else {
                    dirtyFlags |= 0x2000L;
            }
        }
        // The id is read only on the fallback branch. When the zuid is used,
        // bestCommentUserDetailsId stays null.
        if ((dirtyFlags & 0x2000L) != 0) {
            if (bestCommentUserDetails != null) {
                // read bestCommentUserDetails.id
                bestCommentUserDetailsId = bestCommentUserDetails.getId();
            }
        }
        if ((dirtyFlags & 0x1004L) != 0) {
            profileImgUserId = ((useBestCommentUserDetailsZuid) ? (bestCommentUserDetailsZuid) : (bestCommentUserDetailsId));
        }

        if ((dirtyFlags & 0x1084L) != 0) {
            // The description always receives TRUE as its last argument, whichever listener or
            // content is set.
            com.zoho.zohopulse.viewmodel.StreamViewModel.setDescription(this.bestAnsFeedText, bestCommentContent, descriptionClickListener, androidx.databinding.ViewDataBinding.safeUnbox(java.lang.Boolean.TRUE));
        }
        // A null bestComment hides bestAnsLayout. The other views in this block then receive null
        // values.
        if ((dirtyFlags & 0x1004L) != 0) {
            this.bestAnsImageAttachmentView.setImageAttachments(bestCommentImages);
            this.bestAnsLayout.setVisibility(bestCommentHasCommentVISIBLEGONE);
            this.bestAnsLikeActionLayout.setVisibility(bestCommentCanLikeBooleanFalseGONEVISIBLE);
            com.zoho.zohopulse.viewmodel.ConnectBaseViewModel.setUserImg(this.bestAnsProfileImg, profileImgUserId, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bestAnsTimeTxt, bestCommentFormatedTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bestAnsUsername, bestCommentUserDetailsName);
        }
        // Constant settings and the click wrappers are applied only on a full rebind, because none
        // of them depends on a variable.
        if ((dirtyFlags & 0x1000L) != 0) {
            this.bestAnsImageAttachmentView.setIsCommentImage(java.lang.Boolean.TRUE);
            com.zoho.zohopulse.viewmodel.StreamViewModel.setBestCommentIndicator(this.bestAnsOptionTxt, java.lang.Boolean.TRUE);
            this.bestAnsProfileImg.setOnClickListener(mCallback42);
            this.bestAnsUsername.setOnClickListener(mCallback43);
        }
        if ((dirtyFlags & 0x1100L) != 0) {
            this.bestAnsLikeCountLayout.setOnClickListener(likeCountListener);
        }
        if ((dirtyFlags & 0x1800L) != 0) {
            this.bestAnsLikeCountLayout.setVisibility(likeCountGT0VISIBLEGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bestAnsLikeCountTxt, likeCountString);
            this.bestAnsLikeCountTxt.setVisibility(likeCountGT0VISIBLEGONE);
            // Both reaction views are driven by the same count and told apart only by the boolean
            // passed to setReactionVisibility.
            com.zoho.zohopulse.viewmodel.StreamViewModel.setReactionVisibility(this.bestAnsLikeImg, likeCount, false);
            com.zoho.zohopulse.viewmodel.StreamViewModel.setReactionVisibility(this.bestAnsReactionView, likeCount, true);
        }
        if ((dirtyFlags & 0x1008L) != 0) {
            com.zoho.zohopulse.viewmodel.StreamViewModel.setLikeTextType(this.bestAnsLikeTxt, likeType);
        }
        if ((dirtyFlags & 0x1400L) != 0) {
            this.bestAnsLikeTxt.setOnClickListener(onLikeClickListener);
        }
        if ((dirtyFlags & 0x1010L) != 0) {
            this.bestAnsLikeTxt.setOnLongClickListener(onLikeLongClickListener);
        }
        if ((dirtyFlags & 0x1040L) != 0) {
            this.bestAnsOptionTxt.setOnClickListener(bestAnswerListener);
        }
        if ((dirtyFlags & 0x1200L) != 0) {
            com.zoho.zohopulse.viewmodel.StreamViewModel.setLikeReactionView(this.bestAnsReactionView, likeReactionsList);
        }
        // The nested bindings are run on every pass, after this layout's own views have been
        // updated.
        executeBindingsOn(bestAnsImageAttachmentView);
        executeBindingsOn(bestAnsFileAttachmentView);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        kotlin.jvm.functions.Function2<java.lang.String, java.lang.String, kotlin.Unit> profileClickListener = mProfileClickListener;
        com.zoho.zohopulse.main.model.CommentsModel bestComment = mBestComment;

        // Both source ids do the same thing: invoke profileClickListener with the author's id and
        // name. Nothing happens when the listener, the comment or its userDetails is null. The id
        // is passed even when the profile image was looked up by zuid.
        switch(sourceId) {
            case 2: {
                if (profileClickListener != null && bestComment != null) {
                    // read bestComment.userDetails
                    com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel bestCommentUserDetails = bestComment.getUserDetails();
                    if (bestCommentUserDetails != null) {
                        // read profileClickListener.invoke(bestComment.userDetails.id, bestComment.userDetails.name)
                        profileClickListener.invoke(bestCommentUserDetails.getId(), bestCommentUserDetails.getName());
                    }
                }
                break;
            }
            case 1: {
                if (profileClickListener != null && bestComment != null) {
                    // read bestComment.userDetails
                    com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel bestCommentUserDetails = bestComment.getUserDetails();
                    if (bestCommentUserDetails != null) {
                        // read profileClickListener.invoke(bestComment.userDetails.id, bestComment.userDetails.name)
                        profileClickListener.invoke(bestCommentUserDetails.getId(), bestCommentUserDetails.getName());
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bestAnsImageAttachmentView
        flag 1 (0x2L): bestAnsFileAttachmentView
        flag 2 (0x4L): bestComment
        flag 3 (0x8L): likeType
        flag 4 (0x10L): onLikeLongClickListener
        flag 5 (0x20L): profileClickListener
        flag 6 (0x40L): bestAnswerListener
        flag 7 (0x80L): descriptionClickListener
        flag 8 (0x100L): likeCountListener
        flag 9 (0x200L): likeReactionsList
        flag 10 (0x400L): onLikeClickListener
        flag 11 (0x800L): likeCount
        flag 12 (0x1000L): null
    flag mapping end*/
}
