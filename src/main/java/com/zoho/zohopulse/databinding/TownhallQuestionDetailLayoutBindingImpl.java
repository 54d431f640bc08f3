/*
 * Binds the views of a town-hall question detail screen to about two dozen nullable inputs,
 * rewriting only the views whose inputs changed. Each setter stores its value, ORs one bit into
 * mDirtyFlags under the instance lock, notifies the property id and requests a rebind.
 * executeBindings then takes and clears the flags, works out texts and visibilities from the
 * stored values, and writes only the views whose mask matched. After that it runs the toolbar,
 * image-grid and file-attachment includes. Clicks on eight views come back through
 * _internalCallbackOnClick by source id, which reads the current fields and forwards to the view
 * model, the profile listener or the add-answer listener.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The Listener interface is how the eight per-view click callbacks built in the constructor reach
 * _internalCallbackOnClick, each carrying its own source id.
 */
public class TownhallQuestionDetailLayoutBindingImpl extends TownhallQuestionDetailLayoutBinding implements com.zoho.zohopulse.generated.callback.OnClickListener.Listener {

    /**
     * Layout includes for mapBindings. The root (slot 0) holds the toolbar in slot 34, and slot 1
     * holds the image grid in slot 35 and the file attachment in slot 36.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 53 is the size of the bindings array. Slots 0 to 52 cover bound views, includes and the
        // id-only views listed below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(53);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {34},
            new int[] {com.toyota.mithra.R.layout.toolbar});
        sIncludes.setIncludes(1, 
            new String[] {"feed_grid_different_img", "file_attachment_template"},
            new int[] {35, 36},
            new int[] {com.toyota.mithra.R.layout.feed_grid_different_img,
                com.toyota.mithra.R.layout.file_attachment_template});
        // Views that have an id but no binding expression, mapped to slots 37 to 52 so mapBindings
        // can place them in the array passed to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.toyota.mithra.R.id.swipe_refresh_layout, 37);
        sViewsWithIds.put(com.toyota.mithra.R.id.scroll_view, 38);
        sViewsWithIds.put(com.toyota.mithra.R.id.scrollview_child, 39);
        sViewsWithIds.put(com.toyota.mithra.R.id.author_time_flexbox_layout, 40);
        sViewsWithIds.put(com.toyota.mithra.R.id.user_details_barrier, 41);
        sViewsWithIds.put(com.toyota.mithra.R.id.translate_view_layout, 42);
        sViewsWithIds.put(com.toyota.mithra.R.id.vote_barrier, 43);
        sViewsWithIds.put(com.toyota.mithra.R.id.moderate_guideline, 44);
        sViewsWithIds.put(com.toyota.mithra.R.id.comment_count_barrier, 45);
        sViewsWithIds.put(com.toyota.mithra.R.id.add_comment_top_line, 46);
        sViewsWithIds.put(com.toyota.mithra.R.id.question_bottom_line, 47);
        sViewsWithIds.put(com.toyota.mithra.R.id.answers_recyclerview, 48);
        sViewsWithIds.put(com.toyota.mithra.R.id.wms_text, 49);
        sViewsWithIds.put(com.toyota.mithra.R.id.blank_state_image, 50);
        sViewsWithIds.put(com.toyota.mithra.R.id.progress_view, 51);
        sViewsWithIds.put(com.toyota.mithra.R.id.progress_bar, 52);
    }
    // views
    @Nullable
    private final com.zoho.zohopulse.databinding.CardTopShadowBinding mboundView1;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Listener objects built once in the constructor with fixed source ids 1 to 8. They are
     * attached to their views only during the first full pass, when the all-bit 0x8000000 is set.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback1;
    @NonNull
    private final android.view.View.OnClickListener mCallback8;
    @NonNull
    private final android.view.View.OnClickListener mCallback7;
    @NonNull
    private final android.view.View.OnClickListener mCallback6;
    @NonNull
    private final android.view.View.OnClickListener mCallback5;
    @NonNull
    private final android.view.View.OnClickListener mCallback4;
    @NonNull
    private final android.view.View.OnClickListener mCallback3;

    /**
     * Inflation entry point. It walks the root view once to fill the 53 slots, then hands the
     * filled array to the private constructor, which casts each slot to its field type.
     */
    public TownhallQuestionDetailLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 53, sIncludes, sViewsWithIds));
    }
    private TownhallQuestionDetailLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields. It matches the three cases (0 file
        // attachment, 1 image grid, 2 toolbar) handled in onFieldChange.
        super(bindingComponent, root, 3
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[29]
            , (androidx.constraintlayout.widget.Group) bindings[27]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[26]
            , (android.view.View) bindings[46]
            , (android.view.View) bindings[28]
            , (android.widget.FrameLayout) bindings[48]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[5]
            , (com.google.android.flexbox.FlexboxLayout) bindings[40]
            , (android.widget.ImageView) bindings[50]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[31]
            , (android.widget.ImageView) bindings[2]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[22]
            , (androidx.constraintlayout.widget.Barrier) bindings[45]
            , (android.view.View) bindings[21]
            , (android.widget.FrameLayout) bindings[25]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[17]
            , (android.view.View) bindings[16]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[13]
            , (android.widget.ImageView) bindings[12]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[19]
            , (android.view.View) bindings[18]
            , (com.zoho.zohopulse.databinding.FileAttachmentTemplateBinding) bindings[36]
            , (com.zoho.zohopulse.databinding.FeedGridDifferentImgBinding) bindings[35]
            , (androidx.constraintlayout.widget.Guideline) bindings[44]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[15]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[7]
            , (androidx.legacy.widget.Space) bindings[24]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[23]
            , (android.widget.ProgressBar) bindings[52]
            , (androidx.constraintlayout.widget.Group) bindings[32]
            , (android.view.View) bindings[51]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[6]
            , (android.view.View) bindings[47]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[3]
            , (com.zoho.zohopulse.commonUtils.RichEditorScroll) bindings[38]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[39]
            , (android.widget.ImageView) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[37]
            , (com.zoho.zohopulse.databinding.ToolbarBinding) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[9]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[8]
            , (android.widget.LinearLayout) bindings[42]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (androidx.constraintlayout.widget.Barrier) bindings[41]
            , (androidx.constraintlayout.widget.Barrier) bindings[43]
            , (androidx.constraintlayout.widget.Group) bindings[14]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[49]
            );
        // mapBindings locates bound views by their tags. Once the array is built the tags are
        // cleared, so the views carry no leftover binding markers.
        this.addAnswerBtn.setTag(null);
        this.addCommentLayout.setTag(null);
        this.addCommentText.setTag(null);
        this.answerTopLine.setTag(null);
        this.authorImg.setTag(null);
        this.blankStateLayout.setTag(null);
        this.blankStateText.setTag(null);
        this.bookmarkIcon.setTag(null);
        this.commentCount.setTag(null);
        this.commentRecyclerviewMidLine.setTag(null);
        this.commentsContainer.setTag(null);
        this.deleteModerateAction.setTag(null);
        this.deleteModerationClickView.setTag(null);
        this.downvoteCount.setTag(null);
        this.downvoteImg.setTag(null);
        this.editModerateAction.setTag(null);
        this.editModerationClickView.setTag(null);
        // Registering each include as a contained binding lets a rebind that the child requests go
        // through this parent binding.
        setContainedBinding(this.fileAttachmentView);
        setContainedBinding(this.imageAttachmentView);
        // Slot 33 may hold no view, in which case the card shadow binding stays null rather than
        // being bound.
        this.mboundView1 = (bindings[33] != null) ? com.zoho.zohopulse.databinding.CardTopShadowBinding.bind((android.view.View) bindings[33]) : null;
        this.moderationBottomView.setTag(null);
        this.moderationTopView.setTag(null);
        this.postTime.setTag(null);
        this.privateCommentSpace.setTag(null);
        this.privateCommentView.setTag(null);
        this.progressLayoutGroup.setTag(null);
        this.quesAuthor.setTag(null);
        this.questionNumber.setTag(null);
        this.streamOptionView.setTag(null);
        setContainedBinding(this.toolbar);
        this.topLayout.setTag(null);
        this.townhallQuestionDetailLayout.setTag(null);
        this.townhallTextview.setTag(null);
        this.townhallTitleview.setTag(null);
        this.upvoteCount.setTag(null);
        this.upvoteImg.setTag(null);
        this.voteGroup.setTag(null);
        // Ties this binding to the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback2 = new com.zoho.zohopulse.generated.callback.OnClickListener(this, 2);
        // Each callback holds this binding plus its source id. Id 1 is the options view, 2 the
        // author image, 3 the author name, 4 upvote, 5 downvote, 6 the edit/approve action, 7 add
        // comment and 8 the add-answer button.
        mCallback1 = new com.zoho.zohopulse.generated.callback.OnClickListener(this, 1);
        mCallback8 = new com.zoho.zohopulse.generated.callback.OnClickListener(this, 8);
        mCallback7 = new com.zoho.zohopulse.generated.callback.OnClickListener(this, 7);
        mCallback6 = new com.zoho.zohopulse.generated.callback.OnClickListener(this, 6);
        mCallback5 = new com.zoho.zohopulse.generated.callback.OnClickListener(this, 5);
        mCallback4 = new com.zoho.zohopulse.generated.callback.OnClickListener(this, 4);
        mCallback3 = new com.zoho.zohopulse.generated.callback.OnClickListener(this, 3);
        // Marks everything dirty and schedules the first full pass. Without this, no view would be
        // written and no click listener attached until some setter ran.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8000000 is the all-bit. Every view-writing mask in executeBindings includes
                // it, so this one bit forces every branch, including the one-time listener
                // attachment. The second word is zeroed because it only carries bits derived
                // inside a pass.
                mDirtyFlags = 0x8000000L;
                mDirtyFlags_1 = 0x0L;
        }
        // The includes are invalidated too, so their own full pass runs when executeBindings
        // reaches executeBindingsOn at its end.
        toolbar.invalidateAll();
        imageAttachmentView.invalidateAll();
        fileAttachmentView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work exists if either flag word is nonzero here or if any of the three includes
        // reports pending work. The flags are read under the same lock the setters use.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlags_1 != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (imageAttachmentView.hasPendingBindings()) {
            return true;
        }
        if (fileAttachmentView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes a variable id to its typed setter and returns false for unknown ids. A value of the
     * wrong type fails at the cast with ClassCastException, while null passes the cast and is
     * stored as is.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (45 == variableId) {
            setDirectCommentsCount((java.lang.Integer) variable);
        }
        else if (87 == variableId) {
            setIsLoading((java.lang.Boolean) variable);
        }
        else if (130 == variableId) {
            setOnStreamContentListener((com.zoho.zohopulse.viewmodel.OnStreamContentListener) variable);
        }
        else if (3 == variableId) {
            setAnswersCount((java.lang.Integer) variable);
        }
        else if (169 == variableId) {
            setStreamQuestionViewModel((com.zoho.zohopulse.main.streamquestion.StreamQuestionViewModel) variable);
        }
        else if (85 == variableId) {
            setIsError((java.lang.Boolean) variable);
        }
        else if (75 == variableId) {
            setIsBookmarked((java.lang.Boolean) variable);
        }
        else if (149 == variableId) {
            setPrivateCommentCount((java.lang.Integer) variable);
        }
        else if (150 == variableId) {
            setProfileClickListener((kotlin.jvm.functions.Function2<java.lang.String, java.lang.String, kotlin.Unit>) variable);
        }
        else if (20 == variableId) {
            setCanModerate((java.lang.Boolean) variable);
        }
        else if (171 == variableId) {
            setStreammodel((com.zoho.zohopulse.main.model.ConnectSingleStreamModel) variable);
        }
        else if (2 == variableId) {
            setAddAnswerListener((android.view.View.OnClickListener) variable);
        }
        else if (16 == variableId) {
            setCanComment((java.lang.Boolean) variable);
        }
        else if (49 == variableId) {
            setEditableContent((com.zoho.zohopulse.main.model.ConnectSingleStreamModel.EditableContent) variable);
        }
        else if (61 == variableId) {
            setFormatedTime((java.lang.String) variable);
        }
        else if (15 == variableId) {
            setCanAnswer((java.lang.Boolean) variable);
        }
        else if (117 == variableId) {
            setLikeType((java.lang.String) variable);
        }
        else if (181 == variableId) {
            setUpvoteCount((java.lang.Integer) variable);
        }
        else if (74 == variableId) {
            setIsApproved((java.lang.Boolean) variable);
        }
        else if (18 == variableId) {
            setCanEdit((java.lang.Boolean) variable);
        }
        else if (131 == variableId) {
            setOrder((java.lang.Integer) variable);
        }
        else if (17 == variableId) {
            setCanDelete((java.lang.Boolean) variable);
        }
        else if (48 == variableId) {
            setDownvoteCount((java.lang.Integer) variable);
        }
        else if (86 == variableId) {
            setIsExpanded((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x8 feeds the comment-count text and visibility, the comment mid line, the add-comment
     * layout, the comments container and the isApproved evaluation. For example, 2 sets the text
     * to "2 " plus the plural string and makes the view VISIBLE.
     */
    @Override
    public void setDirectCommentsCount(@Nullable java.lang.Integer DirectCommentsCount) {
        this.mDirectCommentsCount = DirectCommentsCount;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    /**
     * Bit 0x10 drives the progress group, and through !isLoading it also drives the blank-state
     * layout, which needs the error flag true and loading false.
     */
    @Override
    public void setIsLoading(@Nullable java.lang.Boolean IsLoading) {
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }
    /**
     * Bit 0x20 only reruns the description binding of the town-hall text view. The listener is
     * passed there together with the editable content.
     */
    @Override
    public void setOnStreamContentListener(@Nullable com.zoho.zohopulse.viewmodel.OnStreamContentListener OnStreamContentListener) {
        this.mOnStreamContentListener = OnStreamContentListener;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(130);
        super.requestRebind();
    }
    /**
     * Bit 0x40 controls only the answer top line, which is VISIBLE when the unboxed count is above
     * 0. Null counts as 0.
     */
    @Override
    public void setAnswersCount(@Nullable java.lang.Integer AnswersCount) {
        this.mAnswersCount = AnswersCount;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * No view mask contains bit 0x80, so setting the view model rewrites nothing. It is read only
     * when a click arrives in _internalCallbackOnClick.
     */
    @Override
    public void setStreamQuestionViewModel(@Nullable com.zoho.zohopulse.main.streamquestion.StreamQuestionViewModel StreamQuestionViewModel) {
        this.mStreamQuestionViewModel = StreamQuestionViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(169);
        super.requestRebind();
    }
    /**
     * Bit 0x100 feeds the blank-state layout, which is VISIBLE only when the error is true and
     * loading is false.
     */
    @Override
    public void setIsError(@Nullable java.lang.Boolean IsError) {
        this.mIsError = IsError;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }
    /**
     * Bit 0x200 shows the bookmark icon when true and hides it (GONE) on false or null.
     */
    @Override
    public void setIsBookmarked(@Nullable java.lang.Boolean IsBookmarked) {
        this.mIsBookmarked = IsBookmarked;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }
    /**
     * Bit 0x400 rebuilds the private-comment text and visibility. Because the mask 0x8000408
     * includes this bit, it also rechecks the mid line, which shows when either count is positive.
     */
    @Override
    public void setPrivateCommentCount(@Nullable java.lang.Integer PrivateCommentCount) {
        this.mPrivateCommentCount = PrivateCommentCount;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(149);
        super.requestRebind();
    }
    /**
     * No view mask contains bit 0x800. The listener is read only when the author image or name is
     * clicked, and it receives the user's zuid and name.
     */
    @Override
    public void setProfileClickListener(@Nullable kotlin.jvm.functions.Function2<java.lang.String, java.lang.String, kotlin.Unit> ProfileClickListener) {
        this.mProfileClickListener = ProfileClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(150);
        super.requestRebind();
    }
    /**
     * Bit 0x1000 matters only while the question is not approved. It enables the edit/approve
     * action and the moderation views, and at click time it chooses APPROVE over EDIT.
     */
    @Override
    public void setCanModerate(@Nullable java.lang.Boolean CanModerate) {
        this.mCanModerate = CanModerate;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    /**
     * Bit 0x2000 rewrites the author image, the author name and the blank-state text from the
     * model's user details and error reason.
     */
    @Override
    public void setStreammodel(@Nullable com.zoho.zohopulse.main.model.ConnectSingleStreamModel Streammodel) {
        this.mStreammodel = Streammodel;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(171);
        super.requestRebind();
    }
    /**
     * No view mask contains bit 0x4000. The listener is called only from callback 8 with the
     * clicked add-answer view.
     */
    @Override
    public void setAddAnswerListener(@Nullable android.view.View.OnClickListener AddAnswerListener) {
        this.mAddAnswerListener = AddAnswerListener;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Bit 0x8000 feeds the add-comment layout, and its value is read only when the question is
     * approved.
     */
    @Override
    public void setCanComment(@Nullable java.lang.Boolean CanComment) {
        this.mCanComment = CanComment;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    /**
     * Bit 0x10000 rewrites the title text and visibility, the image attachments passed to the grid
     * include, the description and the description's visibility.
     */
    @Override
    public void setEditableContent(@Nullable com.zoho.zohopulse.main.model.ConnectSingleStreamModel.EditableContent EditableContent) {
        this.mEditableContent = EditableContent;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }
    /**
     * Bit 0x20000 copies the string into the post-time view unchanged.
     */
    @Override
    public void setFormatedTime(@Nullable java.lang.String FormatedTime) {
        this.mFormatedTime = FormatedTime;
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }
    /**
     * Bit 0x40000 feeds the add-answer button, which shows only when the question is approved and
     * this value unboxes to true.
     */
    @Override
    public void setCanAnswer(@Nullable java.lang.Boolean CanAnswer) {
        this.mCanAnswer = CanAnswer;
        synchronized(this) {
            mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    /**
     * Bit 0x80000 passes the like type to setOnVote for both vote images, with false for downvote
     * and true for upvote.
     */
    @Override
    public void setLikeType(@Nullable java.lang.String LikeType) {
        this.mLikeType = LikeType;
        synchronized(this) {
            mDirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(117);
        super.requestRebind();
    }
    /**
     * Bit 0x100000 sets the upvote count text via toString. A null count leaves the text null.
     */
    @Override
    public void setUpvoteCount(@Nullable java.lang.Integer UpvoteCount) {
        this.mUpvoteCount = UpvoteCount;
        synchronized(this) {
            mDirtyFlags |= 0x100000L;
        }
        notifyPropertyChanged(181);
        super.requestRebind();
    }
    /**
     * Bit 0x200000 is the main switch. Approved questions show votes, add answer and add comment,
     * while unapproved ones show the edit, delete and moderation views, so this setter touches six
     * view groups.
     */
    @Override
    public void setIsApproved(@Nullable java.lang.Boolean IsApproved) {
        this.mIsApproved = IsApproved;
        synchronized(this) {
            mDirtyFlags |= 0x200000L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }
    /**
     * Bit 0x400000 picks the action label (edit string when true, approve string otherwise) and
     * its side drawable. It also takes part in the edit and moderation visibility for unapproved
     * questions.
     */
    @Override
    public void setCanEdit(@Nullable java.lang.Boolean CanEdit) {
        this.mCanEdit = CanEdit;
        synchronized(this) {
            mDirtyFlags |= 0x400000L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    /**
     * Bit 0x800000 builds the question-number text from the question string, a space and the
     * order. It shows the view only for an order above 0, so null or 0 hides it.
     */
    @Override
    public void setOrder(@Nullable java.lang.Integer Order) {
        this.mOrder = Order;
        synchronized(this) {
            mDirtyFlags |= 0x800000L;
        }
        notifyPropertyChanged(131);
        super.requestRebind();
    }
    /**
     * Bit 0x1000000 feeds the delete action and the moderation views, and its value is read only
     * for an unapproved question.
     */
    @Override
    public void setCanDelete(@Nullable java.lang.Boolean CanDelete) {
        this.mCanDelete = CanDelete;
        synchronized(this) {
            mDirtyFlags |= 0x1000000L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    /**
     * Bit 0x2000000 sets the downvote count text via toString, and a null count leaves the text
     * null.
     */
    @Override
    public void setDownvoteCount(@Nullable java.lang.Integer DownvoteCount) {
        this.mDownvoteCount = DownvoteCount;
        synchronized(this) {
            mDirtyFlags |= 0x2000000L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }
    /**
     * Bit 0x4000000 feeds the comments container and the add-comment layout. Expanded shows
     * existing comments, and it also allows adding a comment when some already exist.
     */
    @Override
    public void setIsExpanded(@Nullable java.lang.Boolean IsExpanded) {
        this.mIsExpanded = IsExpanded;
        synchronized(this) {
            mDirtyFlags |= 0x4000000L;
        }
        notifyPropertyChanged(86);
        super.requestRebind();
    }

    /**
     * The owner is passed on to the three includes so they observe with the same lifecycle as this
     * binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
        imageAttachmentView.setLifecycleOwner(lifecycleOwner);
        fileAttachmentView.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local ids 0 to 2 are the three observed includes. Only field id 0 on a child counts as a
     * change; any other id returns false and causes no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFileAttachmentView((com.zoho.zohopulse.databinding.FileAttachmentTemplateBinding) object, fieldId);
            case 1 :
                return onChangeImageAttachmentView((com.zoho.zohopulse.databinding.FeedGridDifferentImgBinding) object, fieldId);
            case 2 :
                return onChangeToolbar((com.zoho.zohopulse.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 and returns true so a rebind pass is requested. No view mask tests 0x1, so the
     * pass itself does the work through executeBindingsOn.
     */
    private boolean onChangeFileAttachmentView(com.zoho.zohopulse.databinding.FileAttachmentTemplateBinding FileAttachmentView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern as the file attachment, but for the image grid include, using bit 0x2.
     */
    private boolean onChangeImageAttachmentView(com.zoho.zohopulse.databinding.FeedGridDifferentImgBinding ImageAttachmentView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for the toolbar include, using bit 0x4.
     */
    private boolean onChangeToolbar(com.zoho.zohopulse.databinding.ToolbarBinding Toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are copied and cleared under the lock, so a setter called during this pass marks a
     * new rebind rather than being lost. Bits above 0x8000000 are added only to the local copies,
     * to record which side of each condition was taken.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        long dirtyFlags_1 = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlags_1 = mDirtyFlags_1;
            mDirtyFlags_1 = 0;
        }
        java.lang.Integer directCommentsCount = mDirectCommentsCount;
        java.lang.Boolean isLoading = mIsLoading;
        com.zoho.zohopulse.viewmodel.OnStreamContentListener onStreamContentListener = mOnStreamContentListener;
        java.lang.Integer answersCount = mAnswersCount;
        java.lang.Boolean isError = mIsError;
        java.lang.Boolean isBookmarked = mIsBookmarked;
        java.lang.Integer privateCommentCount = mPrivateCommentCount;
        java.lang.Boolean canModerate = mCanModerate;
        com.zoho.zohopulse.main.model.ConnectSingleStreamModel streammodel = mStreammodel;
        java.lang.Boolean canComment = mCanComment;
        com.zoho.zohopulse.main.model.ConnectSingleStreamModel.EditableContent editableContent = mEditableContent;
        java.lang.String formatedTime = mFormatedTime;
        java.lang.Boolean canAnswer = mCanAnswer;
        java.lang.String likeType = mLikeType;
        java.lang.Integer upvoteCount = mUpvoteCount;
        java.lang.Boolean isApproved = mIsApproved;
        java.lang.Boolean canEdit = mCanEdit;
        java.lang.Integer order = mOrder;
        java.lang.Boolean canDelete = mCanDelete;
        java.lang.Integer downvoteCount = mDownvoteCount;
        java.lang.Boolean isExpanded = mIsExpanded;

        java.lang.String commentCountText = null;
        int commentCountVisibility = 0;
        boolean directCommentsCountPositive = false;
        int progressLayoutGroupVisibility = 0;
        java.util.ArrayList<com.zoho.zohopulse.main.model.AttachmentsModel> editableContentImages = null;
        java.util.ArrayList<java.util.HashMap<java.lang.String, java.lang.Object>> editableContentContent = null;
        java.lang.String editableContentTitle = null;
        boolean editableContentTitleNotNull = false;
        boolean editableContentContentNull = false;
        int answerTopLineVisibility = 0;
        boolean isErrorValue = false;
        int bookmarkIconVisibility = 0;
        java.lang.String privateCommentText = null;
        boolean privateCommentCountPositive = false;
        int privateCommentVisibility = 0;
        java.lang.String streammodelErrorReason = null;
        java.lang.String streammodelUserDetailsBgColor = null;
        java.lang.Boolean streammodelUserDetailsHasCustomImg = null;
        java.lang.String streammodelUserDetailsZuid = null;
        java.lang.String streammodelUserDetailsName = null;
        java.lang.String upvoteCountText = null;
        boolean isApprovedValue = false;
        boolean notApproved = false;
        int voteGroupVisibility = 0;
        java.lang.String editModerateActionText = null;
        boolean canEditValue = false;
        java.lang.String questionNumberText = null;
        int questionNumberVisibility = 0;
        java.lang.String downvoteCountText = null;
        boolean isExpandedValue = false;
        boolean notLoading = false;
        boolean canModerateValue = false;
        boolean canCommentValue = false;
        boolean editableContentContentEmpty = false;
        boolean canAnswerValue = false;
        boolean canDeleteValue = false;
        boolean editableContentTitleNotEmpty = false;
        int addAnswerBtnVisibility = 0;
        int townhallTitleviewVisibility = 0;
        int townhallTextviewVisibility = 0;
        int deleteModerationVisibility = 0;
        int commentRecyclerviewMidLineVisibility = 0;
        boolean canCommentApproved = false;
        int blankStateLayoutVisibility = 0;
        boolean directCommentsCountZero = false;
        boolean canModerateOrEdit = false;
        int editModerationVisibility = 0;
        boolean expandedOrNoComments = false;
        boolean canModerateEditOrDelete = false;
        int moderationViewVisibility = 0;
        int addCommentLayoutVisibility = 0;
        int commentsContainerVisibility = 0;

        // Example: a count of 1 gives "1 " plus the singular string and VISIBLE, while 3 gives "3
        // " plus the plural string. Null unboxes to 0, so the view is GONE. The
        // positive/not-positive branch bit is recorded for later tests.
        if ((dirtyFlags & 0x8000008L) != 0) {
            java.lang.String directCommentsCountPrefix = directCommentsCount + " ";
            int directCommentsCountValue = androidx.databinding.ViewDataBinding.safeUnbox(directCommentsCount);
            boolean directCommentsCountPlural = directCommentsCountValue > 1;
            directCommentsCountPositive = directCommentsCountValue > 0;
            dirtyFlags |= directCommentsCountPlural ? 0x20000000L : 0x10000000L;
            dirtyFlags |= directCommentsCountPositive ? 0x8000000000000000L : 0x4000000000000000L;
            commentCountText = directCommentsCountPrefix + this.commentCount.getResources().getString(
                    directCommentsCountPlural ? com.toyota.mithra.R.string.comments : com.toyota.mithra.R.string.comment);
            commentCountVisibility = directCommentsCountPositive ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x8000010L) != 0) {
            boolean isLoadingValue = androidx.databinding.ViewDataBinding.safeUnbox(isLoading);
            dirtyFlags |= isLoadingValue ? 0x2000000000000000L : 0x1000000000000000L;
            progressLayoutGroupVisibility = isLoadingValue ? View.VISIBLE : View.GONE;
        }
        // Images and title are read only for a content change. The content list is also read when
        // only the listener changed, because the description binding needs both. The null/non-null
        // result goes into the second word, where bit 0x1000 later triggers the isEmpty check.
        if ((dirtyFlags & 0x8010020L) != 0) {
            if ((dirtyFlags & 0x8010000L) != 0) {
                if (editableContent != null) {
                    editableContentImages = editableContent.getImages();
                    editableContentTitle = editableContent.getTitle();
                }
                editableContentTitleNotNull = editableContentTitle != null;
                dirtyFlags |= editableContentTitleNotNull ? 0x2000000000000L : 0x1000000000000L;
            }
            if (editableContent != null) {
                editableContentContent = editableContent.getContent();
            }
            if ((dirtyFlags & 0x8010000L) != 0) {
                editableContentContentNull = editableContentContent == null;
                dirtyFlags_1 |= editableContentContentNull ? 0x2000L : 0x1000L;
            }
        }
        if ((dirtyFlags & 0x8000040L) != 0) {
            boolean answersCountPositive = androidx.databinding.ViewDataBinding.safeUnbox(answersCount) > 0;
            dirtyFlags |= answersCountPositive ? 0x200000000L : 0x100000000L;
            answerTopLineVisibility = answersCountPositive ? View.VISIBLE : View.GONE;
        }
        // When the error is true, bit 0x80 of the second word is set. That bit is the only trigger
        // for computing notLoading, so loading is checked only when an error exists.
        if ((dirtyFlags & 0x8000110L) != 0) {
            isErrorValue = androidx.databinding.ViewDataBinding.safeUnbox(isError);
            dirtyFlags_1 |= isErrorValue ? 0x80L : 0x40L;
        }
        if ((dirtyFlags & 0x8000200L) != 0) {
            boolean isBookmarkedValue = androidx.databinding.ViewDataBinding.safeUnbox(isBookmarked);
            dirtyFlags_1 |= isBookmarkedValue ? 0x8000000L : 0x4000000L;
            bookmarkIconVisibility = isBookmarkedValue ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x8000408L) != 0) {
            java.lang.String privateCommentCountPrefix = null;
            if ((dirtyFlags & 0x8000400L) != 0) {
                privateCommentCountPrefix = privateCommentCount + " ";
            }
            int privateCommentCountValue = androidx.databinding.ViewDataBinding.safeUnbox(privateCommentCount);
            if ((dirtyFlags & 0x8000400L) != 0) {
                boolean privateCommentCountPlural = privateCommentCountValue > 1;
                dirtyFlags |= privateCommentCountPlural ? 0x20000000000000L : 0x10000000000000L;
                privateCommentText = privateCommentCountPrefix + this.privateCommentView.getResources().getString(
                        privateCommentCountPlural ? com.toyota.mithra.R.string.private_comments : com.toyota.mithra.R.string.private_comment);
            }
            privateCommentCountPositive = privateCommentCountValue > 0;
            dirtyFlags |= privateCommentCountPositive ? 0x800000000000000L : 0x400000000000000L;
            if ((dirtyFlags & 0x8000400L) != 0) {
                dirtyFlags_1 |= privateCommentCountPositive ? 0x800000L : 0x400000L;
                privateCommentVisibility = privateCommentCountPositive ? View.VISIBLE : View.GONE;
            }
        }
        // A null model or null user details leaves all five derived strings null. The author image
        // adapter and both text views then receive nulls.
        if ((dirtyFlags & 0x8002000L) != 0) {
            com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel streammodelUserDetails = null;
            if (streammodel != null) {
                streammodelErrorReason = streammodel.getErrorReason();
                streammodelUserDetails = streammodel.getUserDetails();
            }
            if (streammodelUserDetails != null) {
                streammodelUserDetailsName = streammodelUserDetails.getName();
                streammodelUserDetailsBgColor = streammodelUserDetails.getBgColor();
                streammodelUserDetailsHasCustomImg = streammodelUserDetails.getHasCustomImg();
                streammodelUserDetailsZuid = streammodelUserDetails.getZuid();
            }
        }
        if ((dirtyFlags & 0x8100000L) != 0 && upvoteCount != null) {
            upvoteCountText = upvoteCount.toString();
        }
        // Runs when any input of an isApproved-based condition changed. The branch bits it sets
        // decide which later operands get read: approved enables the canAnswer and canComment
        // reads, and not approved enables the canModerate and canDelete reads.
        if ((dirtyFlags & 0xd649008L) != 0) {
            isApprovedValue = androidx.databinding.ViewDataBinding.safeUnbox(isApproved);
            if ((dirtyFlags & 0x8240000L) != 0) {
                dirtyFlags |= isApprovedValue ? 0x800000000L : 0x400000000L;
            }
            if ((dirtyFlags & 0xc208008L) != 0) {
                dirtyFlags_1 |= isApprovedValue ? 0x8L : 0x4L;
            }
            if ((dirtyFlags & 0x8200000L) != 0) {
                dirtyFlags_1 |= isApprovedValue ? 0x80000L : 0x40000L;
            }
            if ((dirtyFlags & 0x9601000L) != 0) {
                notApproved = !isApprovedValue;
                dirtyFlags |= notApproved ? 0x200000000000L : 0x100000000000L;
                if ((dirtyFlags & 0x9200000L) != 0) {
                    dirtyFlags |= notApproved ? 0x200000000000000L : 0x100000000000000L;
                }
                if ((dirtyFlags & 0x8601000L) != 0) {
                    dirtyFlags_1 |= notApproved ? 0x200L : 0x100L;
                }
            }
            if ((dirtyFlags & 0x8200000L) != 0) {
                voteGroupVisibility = isApprovedValue ? View.VISIBLE : View.GONE;
            }
        }
        // Example: true selects the edit string and false or null the approve string. The same
        // canEditValue later selects the side drawable on the same view.
        if ((dirtyFlags & 0x8400000L) != 0) {
            canEditValue = androidx.databinding.ViewDataBinding.safeUnbox(canEdit);
            dirtyFlags |= canEditValue ? 0x20000000000L : 0x10000000000L;
            editModerateActionText = this.editModerateAction.getResources().getString(
                    canEditValue ? com.toyota.mithra.R.string.edit : com.toyota.mithra.R.string.approve);
        }
        // Example: order 3 makes the text the question string followed by " 3", and it shows
        // because 3 is above 0.
        if ((dirtyFlags & 0x8800000L) != 0) {
            questionNumberText = this.questionNumber.getResources().getString(com.toyota.mithra.R.string.question) + " " + order;
            boolean orderPositive = androidx.databinding.ViewDataBinding.safeUnbox(order) > 0;
            dirtyFlags_1 |= orderPositive ? 0x2L : 0x1L;
            questionNumberVisibility = orderPositive ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0xa000000L) != 0 && downvoteCount != null) {
            downvoteCountText = downvoteCount.toString();
        }
        if ((dirtyFlags & 0xc000008L) != 0) {
            isExpandedValue = androidx.databinding.ViewDataBinding.safeUnbox(isExpanded);
            dirtyFlags_1 |= isExpandedValue ? 0x20L : 0x10L;
        }
        // Reached when the private count was not positive. For example, private 0 and direct 2
        // makes the mid line visible because this recomputes the direct count as positive.
        if ((dirtyFlags & 0x400000000000000L) != 0) {
            directCommentsCountPositive = androidx.databinding.ViewDataBinding.safeUnbox(directCommentsCount) > 0;
            if ((dirtyFlags & 0x8000008L) != 0) {
                dirtyFlags |= directCommentsCountPositive ? 0x8000000000000000L : 0x4000000000000000L;
            }
        }
        if ((dirtyFlags_1 & 0x80L) != 0) {
            boolean isLoadingValue = androidx.databinding.ViewDataBinding.safeUnbox(isLoading);
            if ((dirtyFlags & 0x8000010L) != 0) {
                dirtyFlags |= isLoadingValue ? 0x2000000000000000L : 0x1000000000000000L;
            }
            notLoading = !isLoadingValue;
        }
        if ((dirtyFlags & 0x200000000000L) != 0 || (dirtyFlags_1 & 0x200L) != 0) {
            canModerateValue = androidx.databinding.ViewDataBinding.safeUnbox(canModerate);
            dirtyFlags_1 |= canModerateValue ? 0x20000000L : 0x10000000L;
        }
        if ((dirtyFlags_1 & 0x8L) != 0) {
            canCommentValue = androidx.databinding.ViewDataBinding.safeUnbox(canComment);
        }
        // isEmpty is called only on a non-null list. A null list has already set hideContent
        // through editableContentContentNull.
        if ((dirtyFlags_1 & 0x1000L) != 0 && editableContentContent != null) {
            editableContentContentEmpty = editableContentContent.isEmpty();
        }
        if ((dirtyFlags & 0x800000000L) != 0) {
            canAnswerValue = androidx.databinding.ViewDataBinding.safeUnbox(canAnswer);
        }
        if ((dirtyFlags & 0x200000000000000L) != 0) {
            canDeleteValue = androidx.databinding.ViewDataBinding.safeUnbox(canDelete);
        }
        // Only reached after the title was found non-null, so the null fallback inside the
        // expression never decides the result.
        if ((dirtyFlags & 0x2000000000000L) != 0) {
            editableContentTitleNotEmpty = !(editableContentTitle != null ? editableContentTitle.isEmpty() : false);
        }
        // Example: approved true and canAnswer null gives false, because safeUnbox turns null into
        // false, so the add-answer button is GONE.
        if ((dirtyFlags & 0x8240000L) != 0) {
            boolean showAddAnswer = isApprovedValue && canAnswerValue;
            dirtyFlags_1 |= showAddAnswer ? 0x80000000L : 0x40000000L;
            addAnswerBtnVisibility = showAddAnswer ? View.VISIBLE : View.GONE;
        }
        // Example: a title of "" hides the title, and an empty content list hides the description
        // text. A non-empty title with null content shows only the title.
        if ((dirtyFlags & 0x8010000L) != 0) {
            boolean showTitle = editableContentTitleNotNull && editableContentTitleNotEmpty;
            boolean hideContent = editableContentContentNull || editableContentContentEmpty;
            dirtyFlags |= showTitle ? 0x2000000000L : 0x1000000000L;
            dirtyFlags_1 |= hideContent ? 0x200000L : 0x100000L;
            townhallTitleviewVisibility = showTitle ? View.VISIBLE : View.GONE;
            townhallTextviewVisibility = hideContent ? View.GONE : View.VISIBLE;
        }
        // The delete action and its click view share one visibility, so they appear together only
        // for an unapproved question the user can delete.
        if ((dirtyFlags & 0x9200000L) != 0) {
            boolean showDelete = notApproved && canDeleteValue;
            dirtyFlags |= showDelete ? 0x80000000L : 0x40000000L;
            deleteModerationVisibility = showDelete ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x8000408L) != 0) {
            boolean showMidLine = privateCommentCountPositive || directCommentsCountPositive;
            dirtyFlags |= showMidLine ? 0x80000000000000L : 0x40000000000000L;
            commentRecyclerviewMidLineVisibility = showMidLine ? View.VISIBLE : View.GONE;
        }
        // When approved and commentable, bit 0x20000 of the second word triggers the zero-comments
        // check and the expanded-or-no-comments OR below.
        if ((dirtyFlags & 0xc208008L) != 0) {
            canCommentApproved = isApprovedValue && canCommentValue;
            dirtyFlags_1 |= canCommentApproved ? 0x20000L : 0x10000L;
        }
        // The blank state needs both operands: isError true and isLoading false. When isError is
        // false, notLoading stays false and the layout is GONE.
        if ((dirtyFlags & 0x8000110L) != 0) {
            boolean showBlankState = isErrorValue && notLoading;
            dirtyFlags |= showBlankState ? 0x8000000000000L : 0x4000000000000L;
            blankStateLayoutVisibility = showBlankState ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags_1 & 0x20000L) != 0) {
            directCommentsCountZero = androidx.databinding.ViewDataBinding.safeUnbox(directCommentsCount) == 0;
            dirtyFlags |= directCommentsCountZero ? 0x8000000000L : 0x4000000000L;
        }
        if ((dirtyFlags_1 & 0x10000000L) != 0) {
            canEditValue = androidx.databinding.ViewDataBinding.safeUnbox(canEdit);
            if ((dirtyFlags & 0x8400000L) != 0) {
                dirtyFlags |= canEditValue ? 0x20000000000L : 0x10000000000L;
            }
        }
        if ((dirtyFlags & 0x200000000000L) != 0 || (dirtyFlags_1 & 0x200L) != 0) {
            canModerateOrEdit = canModerateValue || canEditValue;
            if ((dirtyFlags & 0x200000000000L) != 0) {
                dirtyFlags |= canModerateOrEdit ? 0x80000000000L : 0x40000000000L;
            }
        }
        // The edit action and its click view show together only for an unapproved question the
        // user may moderate or edit.
        if ((dirtyFlags & 0x8601000L) != 0) {
            boolean showEdit = notApproved && canModerateOrEdit;
            dirtyFlags_1 |= showEdit ? 0x800L : 0x400L;
            editModerationVisibility = showEdit ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x40000000000L) != 0) {
            canDeleteValue = androidx.databinding.ViewDataBinding.safeUnbox(canDelete);
        }
        if ((dirtyFlags & 0x4000000000L) != 0) {
            isExpandedValue = androidx.databinding.ViewDataBinding.safeUnbox(isExpanded);
            if ((dirtyFlags & 0xc000008L) != 0) {
                dirtyFlags_1 |= isExpandedValue ? 0x20L : 0x10L;
            }
        }
        if ((dirtyFlags_1 & 0x20000L) != 0) {
            expandedOrNoComments = directCommentsCountZero || isExpandedValue;
        }
        if ((dirtyFlags & 0x200000000000L) != 0) {
            canModerateEditOrDelete = canModerateOrEdit || canDeleteValue;
        }
        // Example: unapproved with only canDelete true still shows both moderation views. An
        // approved question always hides them, because notApproved is false.
        if ((dirtyFlags & 0x9601000L) != 0) {
            boolean showModeration = notApproved && canModerateEditOrDelete;
            dirtyFlags_1 |= showModeration ? 0x2000000L : 0x1000000L;
            moderationViewVisibility = showModeration ? View.VISIBLE : View.GONE;
        }
        // Example: approved, commentable, 2 comments and collapsed gives GONE; expanding makes it
        // VISIBLE; with 0 comments it is VISIBLE whether or not the section is expanded.
        if ((dirtyFlags & 0xc208008L) != 0) {
            boolean showAddComment = canCommentApproved && expandedOrNoComments;
            dirtyFlags_1 |= showAddComment ? 0x8000L : 0x4000L;
            addCommentLayoutVisibility = showAddComment ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags_1 & 0x20L) != 0) {
            directCommentsCountPositive = androidx.databinding.ViewDataBinding.safeUnbox(directCommentsCount) > 0;
            if ((dirtyFlags & 0x8000008L) != 0) {
                dirtyFlags |= directCommentsCountPositive ? 0x8000000000000000L : 0x4000000000000000L;
            }
        }
        // The comments container shows only when expanded and the direct count is above 0. Null or
        // 0 hides it even when expanded.
        if ((dirtyFlags & 0xc000008L) != 0) {
            boolean showComments = isExpandedValue && directCommentsCountPositive;
            dirtyFlags |= showComments ? 0x800000000000L : 0x400000000000L;
            commentsContainerVisibility = showComments ? View.VISIBLE : View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0x8000000L) != 0) {
            // The listeners are fixed objects, so attaching them once during a full pass is
            // enough. The grid include is told its images are not comment images before its own
            // pass runs at the end.
            this.addAnswerBtn.setOnClickListener(mCallback8);
            this.addCommentText.setOnClickListener(mCallback7);
            this.authorImg.setOnClickListener(mCallback2);
            this.downvoteImg.setOnClickListener(mCallback5);
            this.editModerateAction.setOnClickListener(mCallback6);
            this.imageAttachmentView.setIsCommentImage(java.lang.Boolean.FALSE);
            this.quesAuthor.setOnClickListener(mCallback3);
            this.streamOptionView.setOnClickListener(mCallback1);
            this.upvoteImg.setOnClickListener(mCallback4);
        }
        // Each write below is guarded by the same mask as the value it uses, so views whose inputs
        // did not change are left untouched.
        if ((dirtyFlags & 0x8240000L) != 0) {
            this.addAnswerBtn.setVisibility(addAnswerBtnVisibility);
        }
        if ((dirtyFlags & 0xc208008L) != 0) {
            this.addCommentLayout.setVisibility(addCommentLayoutVisibility);
        }
        if ((dirtyFlags & 0x8000040L) != 0) {
            this.answerTopLine.setVisibility(answerTopLineVisibility);
        }
        if ((dirtyFlags & 0x8002000L) != 0) {
            com.zoho.zohopulse.viewmodel.ConnectBaseViewModel.setUserImg(this.authorImg, streammodelUserDetailsZuid, streammodelUserDetailsHasCustomImg, streammodelUserDetailsBgColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.blankStateText, streammodelErrorReason);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.quesAuthor, streammodelUserDetailsName);
        }
        if ((dirtyFlags & 0x8000110L) != 0) {
            this.blankStateLayout.setVisibility(blankStateLayoutVisibility);
        }
        if ((dirtyFlags & 0x8000200L) != 0) {
            this.bookmarkIcon.setVisibility(bookmarkIconVisibility);
        }
        if ((dirtyFlags & 0x8000008L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.commentCount, commentCountText);
            this.commentCount.setVisibility(commentCountVisibility);
        }
        if ((dirtyFlags & 0x8000408L) != 0) {
            this.commentRecyclerviewMidLine.setVisibility(commentRecyclerviewMidLineVisibility);
        }
        if ((dirtyFlags & 0xc000008L) != 0) {
            this.commentsContainer.setVisibility(commentsContainerVisibility);
        }
        if ((dirtyFlags & 0x9200000L) != 0) {
            this.deleteModerateAction.setVisibility(deleteModerationVisibility);
            this.deleteModerationClickView.setVisibility(deleteModerationVisibility);
        }
        if ((dirtyFlags & 0xa000000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.downvoteCount, downvoteCountText);
        }
        if ((dirtyFlags & 0x8080000L) != 0) {
            // Both vote images take the same like type; the boolean tells setOnVote which image is
            // the upvote.
            com.zoho.zohopulse.main.streamquestion.StreamQuestionViewModel.setOnVote(this.downvoteImg, likeType, false);
            com.zoho.zohopulse.main.streamquestion.StreamQuestionViewModel.setOnVote(this.upvoteImg, likeType, true);
        }
        if ((dirtyFlags & 0x8400000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editModerateAction, editModerateActionText);
            // canEditValue selects between the two drawables loaded from the view's context, in
            // the same way it selected the label text.
            com.zoho.zohopulse.main.streamquestion.StreamQuestionViewModel.setSideDrawable(this.editModerateAction, canEditValue,
                    androidx.appcompat.content.res.AppCompatResources.getDrawable(this.editModerateAction.getContext(), 2131231619),
                    androidx.appcompat.content.res.AppCompatResources.getDrawable(this.editModerateAction.getContext(), 2131232059), 0);
        }
        if ((dirtyFlags & 0x8601000L) != 0) {
            this.editModerateAction.setVisibility(editModerationVisibility);
            this.editModerationClickView.setVisibility(editModerationVisibility);
        }
        if ((dirtyFlags & 0x8010000L) != 0) {
            // The images are handed to the grid include and applied when executeBindingsOn runs
            // for it at the end of this pass.
            this.imageAttachmentView.setImageAttachments(editableContentImages);
            this.townhallTextview.setVisibility(townhallTextviewVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.townhallTitleview, editableContentTitle);
            this.townhallTitleview.setVisibility(townhallTitleviewVisibility);
        }
        if ((dirtyFlags & 0x9601000L) != 0) {
            this.moderationBottomView.setVisibility(moderationViewVisibility);
            this.moderationTopView.setVisibility(moderationViewVisibility);
        }
        if ((dirtyFlags & 0x8020000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.postTime, formatedTime);
        }
        if ((dirtyFlags & 0x8000400L) != 0) {
            this.privateCommentSpace.setVisibility(privateCommentVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.privateCommentView, privateCommentText);
            this.privateCommentView.setVisibility(privateCommentVisibility);
        }
        if ((dirtyFlags & 0x8000010L) != 0) {
            this.progressLayoutGroup.setVisibility(progressLayoutGroupVisibility);
        }
        if ((dirtyFlags & 0x8800000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.questionNumber, questionNumberText);
            this.questionNumber.setVisibility(questionNumberVisibility);
        }
        if ((dirtyFlags & 0x8010020L) != 0) {
            // Runs when either the content or the stream content listener changed. The boxed FALSE
            // unboxes to false.
            com.zoho.zohopulse.viewmodel.StreamViewModel.setDescription(this.townhallTextview, editableContentContent, onStreamContentListener, androidx.databinding.ViewDataBinding.safeUnbox(java.lang.Boolean.FALSE));
        }
        if ((dirtyFlags & 0x8100000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.upvoteCount, upvoteCountText);
        }
        if ((dirtyFlags & 0x8200000L) != 0) {
            this.voteGroup.setVisibility(voteGroupVisibility);
        }
        // The includes are bound after this binding's own writes, so values passed to them earlier
        // in the pass are applied in this same frame.
        executeBindingsOn(toolbar);
        executeBindingsOn(imageAttachmentView);
        executeBindingsOn(fileAttachmentView);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                com.zoho.zohopulse.main.streamquestion.StreamQuestionViewModel streamQuestionViewModel = mStreamQuestionViewModel;
                if (streamQuestionViewModel != null) {
                    streamQuestionViewModel.setActionSelected(com.zoho.zohopulse.viewmodel.StreamAction.STREAM_OPTIONS);
                }
                break;
            }
            case 2: {
                // Fires only when the listener, the model and its user details are all non-null.
                // It passes the zuid first and the name second.
                kotlin.jvm.functions.Function2<java.lang.String, java.lang.String, kotlin.Unit> profileClickListener = mProfileClickListener;
                com.zoho.zohopulse.main.model.ConnectSingleStreamModel streammodel = mStreammodel;
                if (profileClickListener != null && streammodel != null) {
                    com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel streammodelUserDetails = streammodel.getUserDetails();
                    if (streammodelUserDetails != null) {
                        profileClickListener.invoke(streammodelUserDetails.getZuid(), streammodelUserDetails.getName());
                    }
                }
                break;
            }
            case 3: {
                // The author name click (id 3) does exactly what the author image click (id 2)
                // does.
                kotlin.jvm.functions.Function2<java.lang.String, java.lang.String, kotlin.Unit> profileClickListener = mProfileClickListener;
                com.zoho.zohopulse.main.model.ConnectSingleStreamModel streammodel = mStreammodel;
                if (profileClickListener != null && streammodel != null) {
                    com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel streammodelUserDetails = streammodel.getUserDetails();
                    if (streammodelUserDetails != null) {
                        profileClickListener.invoke(streammodelUserDetails.getZuid(), streammodelUserDetails.getName());
                    }
                }
                break;
            }
            case 4: {
                com.zoho.zohopulse.main.streamquestion.StreamQuestionViewModel streamQuestionViewModel = mStreamQuestionViewModel;
                if (streamQuestionViewModel != null) {
                    streamQuestionViewModel.setActionSelected(com.zoho.zohopulse.viewmodel.StreamAction.UPVOTE);
                }
                break;
            }
            case 5: {
                com.zoho.zohopulse.main.streamquestion.StreamQuestionViewModel streamQuestionViewModel = mStreamQuestionViewModel;
                if (streamQuestionViewModel != null) {
                    streamQuestionViewModel.setActionSelected(com.zoho.zohopulse.viewmodel.StreamAction.DOWNVOTE);
                }
                break;
            }
            case 6: {
                com.zoho.zohopulse.main.streamquestion.StreamQuestionViewModel streamQuestionViewModel = mStreamQuestionViewModel;
                // The action depends on canModerate, not on canEdit, which chose the label. Null
                // unboxes to false, so it sends EDIT.
                if (androidx.databinding.ViewDataBinding.safeUnbox(mCanModerate)) {
                    if (streamQuestionViewModel != null) {
                        streamQuestionViewModel.setActionSelected(com.zoho.zohopulse.viewmodel.StreamAction.APPROVE);
                    }
                }
                else {
                    if (streamQuestionViewModel != null) {
                        streamQuestionViewModel.setActionSelected(com.zoho.zohopulse.viewmodel.StreamAction.EDIT);
                    }
                }
                break;
            }
            case 7: {
                com.zoho.zohopulse.main.streamquestion.StreamQuestionViewModel streamQuestionViewModel = mStreamQuestionViewModel;
                if (streamQuestionViewModel != null) {
                    streamQuestionViewModel.setActionSelected(com.zoho.zohopulse.viewmodel.StreamAction.COMMENT);
                }
                break;
            }
            case 8: {
                // The clicked view itself is forwarded to the add-answer listener.
                android.view.View.OnClickListener addAnswerListener = mAddAnswerListener;
                if (addAnswerListener != null) {
                    addAnswerListener.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Both words start with all bits set until the constructor's invalidateAll runs. No setter or
     * onFieldChange writes this second word; executeBindings uses its local copy for branch bits
     * once the first word's 64 bits are all in use.
     */
    private  long mDirtyFlags_1 = 0xffffffffffffffffL;
}
