/*
 * Binds a question-post detail screen: it maps the inflated layout into typed view fields, holds
 * the values pushed in through its setters, and copies derived text, visibility, colours and
 * listeners onto the views. Each tracked setter stores its value, ORs one bit into mDirtyFlags
 * under the instance lock, notifies property listeners and asks for a rebind. executeBindings
 * later snapshots and clears both flag words, derives only what the dirty bits touch, writes the
 * views and then runs the eight included layouts. Those includes also share this binding's
 * invalidation, lifecycle owner and pending-binding checks. Clicks from the wired views come back
 * through two callback methods that turn them into stream actions on the current StreamViewModel,
 * or into a call to the profile click function.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.R;

/**
 * Implements both callback listener interfaces, so every wired click and the single long click
 * come back into this instance with a numeric source id, which the two _internalCallback methods
 * switch on.
 */
public class StreamQuestionDetailLayoutBindingImpl extends StreamQuestionDetailLayoutBinding implements com.zoho.zohopulse.generated.callback.OnClickListener.Listener, com.zoho.zohopulse.generated.callback.OnLongClickListener.Listener {

    /**
     * Tells mapBindings which layouts are included at which parent slots, so it builds child
     * bindings for them instead of plain views.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that carry no bound values to their slots in the bindings array; these views
     * are found by id only and get no tag clearing below.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to 59, the same count passed to mapBindings: slots 0 to 36 hold tagged views, 37
        // to 44 the included bindings and 45 to 58 the id-only views.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(59);
        // The root layout at slot 0 hosts the toolbar at slot 37 and the conversation comment
        // layout at slot 44; the three arrays must stay aligned by position.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar", "conversation_comment_layout"},
            new int[] {37, 44},
            new int[] {R.layout.toolbar, R.layout.conversation_comment_layout});
        // The container at slot 1 hosts six includes at slots 38 to 43: the two link previews, the
        // image grid, the file attachment, the mandatory submit bar and the question-detail
        // comment layout.
        sIncludes.setIncludes(1, 
            new String[] {"link_feed_large_img", "link_feed_small_img", "feed_grid_different_img", "file_attachment_template", "mandatory_submit_layout", "adapter_feed_question_detail_comment"},
            new int[] {38, 39, 40, 41, 42, 43},
            new int[] {R.layout.link_feed_large_img, R.layout.link_feed_small_img, R.layout.feed_grid_different_img, R.layout.file_attachment_template, R.layout.mandatory_submit_layout, R.layout.adapter_feed_question_detail_comment});
        // Fourteen views with ids but no bound values, placed in slots 45 to 58 after the included
        // layouts.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.swipe_refresh_layout, 45);
        sViewsWithIds.put(R.id.nested_scrollview, 46);
        sViewsWithIds.put(R.id.scheduled_view, 47);
        sViewsWithIds.put(R.id.scheduled_view_barrier, 48);
        sViewsWithIds.put(R.id.top_barrier, 49);
        sViewsWithIds.put(R.id.user_detail_barrier, 50);
        sViewsWithIds.put(R.id.stream_type_img, 51);
        sViewsWithIds.put(R.id.question_label, 52);
        sViewsWithIds.put(R.id.comments_count_barrier, 53);
        sViewsWithIds.put(R.id.like_barrier, 54);
        sViewsWithIds.put(R.id.count_barrier, 55);
        sViewsWithIds.put(R.id.touch_relative, 56);
        sViewsWithIds.put(R.id.comments_container, 57);
        sViewsWithIds.put(R.id.blank_state_image, 58);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Long-click listener with source id 9, attached to likeActionLayout; it asks the stream view
     * model to handle a reaction long click and reports whether that consumed the event.
     */
    @NonNull
    private final android.view.View.OnLongClickListener mCallback39;
    /**
     * Source id 7, attached to postViewCount; a click selects VIEWED_USERS on the stream view
     * model when one is set.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback37;
    /**
     * Source id 8, attached to likeActionLayout as its plain click; it chooses LIKE or UNLIKE from
     * the current like type.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback38;
    /**
     * Source id 5, attached to likeCountImg; selects LIKED_USERS.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback35;
    /**
     * Source id 6, attached to likeCountText; also selects LIKED_USERS, so the count icon and the
     * count text act alike.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback36;
    /**
     * Source id 3, attached to addCommentText; selects COMMENT.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback33;
    /**
     * Source id 4, attached to reactionView; selects LIKED_USERS, the same as the two count views.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback34;
    /**
     * Source id 2, attached to streamOption; selects STREAM_OPTIONS.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback32;
    /**
     * Source id 1, attached to profileImg; unlike the others it calls the profile click function
     * with the poster's zuid and name instead of going through the stream view model.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback31;
    /**
     * Source id 10, attached to commentImg; selects COMMENT, the same action as addCommentText.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback40;
    /**
     * Source id 11, attached to moreImg; selects STREAM_OPTIONS_EXTENDED.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback41;

    /**
     * Entry point after inflation: mapBindings walks the root once and fills a 59-slot array using
     * the include and id tables, which the private constructor then casts into typed fields.
     */
    public StreamQuestionDetailLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 59, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each filled slot to its view or binding type; the arguments to super are matched by
     * position, so their order must follow the base class constructor's parameter order exactly.
     */
    private StreamQuestionDetailLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the count of observable local fields, matching the eight cases 0 to 7 handled
        // in onFieldChange.
        super(bindingComponent, root, 8
            , (com.zoho.zohopulse.databinding.ConversationCommentLayoutBinding) bindings[44]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[21]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[25]
            , (com.zoho.zohopulse.databinding.AdapterFeedQuestionDetailCommentBinding) bindings[43]
            , (android.widget.ImageView) bindings[58]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[36]
            , (android.widget.ImageView) bindings[2]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[26]
            , (android.widget.ImageButton) bindings[30]
            , (android.widget.FrameLayout) bindings[57]
            , (androidx.constraintlayout.widget.Barrier) bindings[53]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[15]
            , (androidx.constraintlayout.widget.Barrier) bindings[55]
            , (com.zoho.zohopulse.databinding.FileAttachmentTemplateBinding) bindings[41]
            , (android.view.View) bindings[32]
            , (com.zoho.zohopulse.databinding.FeedGridDifferentImgBinding) bindings[40]
            , (android.widget.LinearLayout) bindings[28]
            , (androidx.constraintlayout.widget.Barrier) bindings[54]
            , (android.widget.ImageView) bindings[23]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[24]
            , (android.widget.ImageView) bindings[29]
            , (com.zoho.zohopulse.databinding.LinkFeedLargeImgBinding) bindings[38]
            , (com.zoho.zohopulse.databinding.LinkFeedSmallImgBinding) bindings[39]
            , (android.view.View) bindings[33]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[13]
            , (com.zoho.zohopulse.databinding.MandatorySubmitLayoutBinding) bindings[42]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[4]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[5]
            , (android.widget.ImageButton) bindings[31]
            , (com.zoho.zohopulse.commonUtils.RichEditorScroll) bindings[46]
            , (androidx.legacy.widget.Space) bindings[14]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[27]
            , (androidx.legacy.widget.Space) bindings[18]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[17]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[6]
            , (android.widget.ProgressBar) bindings[34]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[16]
            , (android.widget.FrameLayout) bindings[19]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[12]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[52]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[10]
            , (android.widget.LinearLayout) bindings[22]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[3]
            , (android.view.View) bindings[47]
            , (androidx.constraintlayout.widget.Barrier) bindings[48]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[51]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[45]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[8]
            , (com.zoho.zohopulse.databinding.ToolbarBinding) bindings[37]
            , (androidx.constraintlayout.widget.Barrier) bindings[49]
            , (android.widget.RelativeLayout) bindings[56]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.constraintlayout.widget.Barrier) bindings[50]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[7]
            );
        // Included bindings are linked to this one as their container rather than having a tag
        // cleared; each of the eight includes gets the same call.
        setContainedBinding(this.addAnswerLayout);
        // Removes the marker tag that located this view during mapping; each tagged view in slots
        // 0 to 36 that is not an include is treated the same way.
        this.addCommentText.setTag(null);
        this.answersCountText.setTag(null);
        setContainedBinding(this.bestAnsView);
        this.blankStateLayout.setTag(null);
        this.blankStateText.setTag(null);
        this.bookmarkImg.setTag(null);
        this.commentCountText.setTag(null);
        this.commentImg.setTag(null);
        this.commentsCountSeperator.setTag(null);
        this.commentsSeperator.setTag(null);
        setContainedBinding(this.fileAttachmentView);
        this.fillingView.setTag(null);
        setContainedBinding(this.imageAttachmentView);
        this.likeActionLayout.setTag(null);
        this.likeCountImg.setTag(null);
        this.likeCountText.setTag(null);
        this.likeImg.setTag(null);
        setContainedBinding(this.linkLargeLayout);
        setContainedBinding(this.linkSmallLayout);
        this.loadingLayout.setTag(null);
        this.mandatoryReadAcknowledgeMessage.setTag(null);
        setContainedBinding(this.mandatoryReadSubmitLayout);
        this.mandatoryReadTop.setTag(null);
        this.mandatoryReadUsers.setTag(null);
        // The root container is kept in a private field here instead of being passed to the base
        // class constructor.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.moreImg.setTag(null);
        this.noCommentSpace.setTag(null);
        this.postViewCount.setTag(null);
        this.privateCommentSpace.setTag(null);
        this.privateCommentView.setTag(null);
        this.profileImg.setTag(null);
        this.progressbar.setTag(null);
        this.questionCommentsCountText.setTag(null);
        this.questionCommentsRecyclerview.setTag(null);
        this.questionDesc.setTag(null);
        this.questionTitle.setTag(null);
        this.reactionView.setTag(null);
        this.scheduledPostTimeText.setTag(null);
        this.scrollviewChild.setTag(null);
        this.streamOption.setTag(null);
        this.timeTxt.setTag(null);
        setContainedBinding(this.toolBar);
        this.translateViewLayout.setTag(null);
        this.userNameText.setTag(null);
        // Tags the root with this binding so the binding can later be looked up from the root
        // view.
        setRootTag(root);
        // listeners
        mCallback39 = new com.zoho.zohopulse.generated.callback.OnLongClickListener(this, 9);
        // Each listener wrapper carries this instance and a fixed source id; those ids are what
        // _internalCallbackOnClick switches on, so each view needs its own id.
        mCallback37 = new com.zoho.zohopulse.generated.callback.OnClickListener(this, 7);
        mCallback38 = new com.zoho.zohopulse.generated.callback.OnClickListener(this, 8);
        mCallback35 = new com.zoho.zohopulse.generated.callback.OnClickListener(this, 5);
        mCallback36 = new com.zoho.zohopulse.generated.callback.OnClickListener(this, 6);
        mCallback33 = new com.zoho.zohopulse.generated.callback.OnClickListener(this, 3);
        mCallback34 = new com.zoho.zohopulse.generated.callback.OnClickListener(this, 4);
        mCallback32 = new com.zoho.zohopulse.generated.callback.OnClickListener(this, 2);
        mCallback31 = new com.zoho.zohopulse.generated.callback.OnClickListener(this, 1);
        mCallback40 = new com.zoho.zohopulse.generated.callback.OnClickListener(this, 10);
        mCallback41 = new com.zoho.zohopulse.generated.callback.OnClickListener(this, 11);
        // Runs last so the first executeBindings sees the full-refresh bit and writes every view,
        // including the one-time listener wiring.
        invalidateAll();
    }

    /**
     * Marks everything for rebinding by setting only bit 36 (0x1000000000L) and clearing the
     * second word; each mask in executeBindings that tests an input bit also contains bit 36, so
     * this single bit makes every derivation and write block run.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1000000000L;
                mDirtyFlags_1 = 0x0L;
        }
        // Each included binding is invalidated too, so a full refresh also redraws the toolbar,
        // link, attachment, mandatory-read, best-answer and answer layouts.
        toolBar.invalidateAll();
        linkLargeLayout.invalidateAll();
        linkSmallLayout.invalidateAll();
        imageAttachmentView.invalidateAll();
        fileAttachmentView.invalidateAll();
        mandatoryReadSubmitLayout.invalidateAll();
        bestAnsView.invalidateAll();
        addAnswerLayout.invalidateAll();
        // Schedules executeBindings rather than running it now, so several invalidations before
        // the next frame are handled in one pass.
        requestRebind();
    }

    /**
     * Reports true while either flag word has a bit set or any included binding still has work;
     * the children are asked only after the lock is released.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0 || mDirtyFlags_1 != 0) {
                return true;
            }
        }
        if (toolBar.hasPendingBindings()) {
            return true;
        }
        if (linkLargeLayout.hasPendingBindings()) {
            return true;
        }
        if (linkSmallLayout.hasPendingBindings()) {
            return true;
        }
        if (imageAttachmentView.hasPendingBindings()) {
            return true;
        }
        if (fileAttachmentView.hasPendingBindings()) {
            return true;
        }
        if (mandatoryReadSubmitLayout.hasPendingBindings()) {
            return true;
        }
        if (bestAnsView.hasPendingBindings()) {
            return true;
        }
        if (addAnswerLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Each tracked setter follows the same order: store the value, set its dirty bit under the
     * lock, notify property listeners, then request a rebind, so the pass that follows sees the
     * bit. isLoading drives loadingLayout and progressbar visibility and the blank-state test.
     */
    public void setIsLoading(@Nullable java.lang.Boolean IsLoading) {
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        // Informs registered property observers using this setter's own id before the rebind is
        // queued; each later setter passes its own id in the same way.
        notifyPropertyChanged(87);
        super.requestRebind();
    }
    /**
     * Bit 9; the listener goes to the best-answer binding and is also passed with the content body
     * to setDescription on questionDesc.
     */
    public void setOnStreamContentListener(@Nullable com.zoho.zohopulse.viewmodel.OnStreamContentListener OnStreamContentListener) {
        this.mOnStreamContentListener = OnStreamContentListener;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(130);
        super.requestRebind();
    }
    /**
     * Bit 10; affects answersCountText text and visibility, fillingView's background colour and
     * the comment-count separator.
     */
    public void setAnswersCount(@Nullable java.lang.Integer AnswersCount) {
        this.mAnswersCount = AnswersCount;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Stores the listener without setting a dirty bit or requesting a rebind, so nothing on screen
     * is redrawn when it changes.
     */
    public void setCommentFragmentListener(@Nullable com.zoho.zohopulse.fragment.OnCommentFragmentInteractionListener CommentFragmentListener) {
        this.mCommentFragmentListener = CommentFragmentListener;
    }
    /**
     * Bit 12; forwarded only to the best-answer binding.
     */
    public void setBestCommentLikeCount(@Nullable java.lang.Integer BestCommentLikeCount) {
        this.mBestCommentLikeCount = BestCommentLikeCount;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    /**
     * Bit 13; the post model feeds the most views: error text, translate, scheduled and like
     * state, the more-option icon, view count, reason text, profile image and read-users text. It
     * is also read at click time for the profile callback.
     */
    public void setStreammodel(@Nullable com.zoho.zohopulse.main.model.ConnectSingleStreamModel Streammodel) {
        this.mStreammodel = Streammodel;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(171);
        super.requestRebind();
    }
    /**
     * Bit 14; forwarded only to the best-answer binding.
     */
    public void setBestCommentLikeType(@Nullable java.lang.String BestCommentLikeType) {
        this.mBestCommentLikeType = BestCommentLikeType;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    /**
     * Bit 15; forwarded only to the best-answer binding.
     */
    public void setBestCommentLikeReactionsList(@Nullable java.util.ArrayList<com.zoho.zohopulse.main.model.ReactionsItemModel> BestCommentLikeReactionsList) {
        this.mBestCommentLikeReactionsList = BestCommentLikeReactionsList;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    /**
     * Bit 16; the content's title, link, images and body fill the title, both link previews, the
     * image grid and the description.
     */
    public void setEditableContent(@Nullable com.zoho.zohopulse.main.model.ConnectSingleStreamModel.EditableContent EditableContent) {
        this.mEditableContent = EditableContent;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }
    /**
     * Bit 17; the same string goes to timeTxt and to the scheduled-time adapter.
     */
    public void setFormatedTime(@Nullable java.lang.String FormatedTime) {
        this.mFormatedTime = FormatedTime;
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }
    /**
     * Bit 18; drives likeImg and, at click time, whether the like button sends LIKE or UNLIKE.
     */
    public void setLikeType(@Nullable java.lang.String LikeType) {
        this.mLikeType = LikeType;
        synchronized(this) {
            mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(117);
        super.requestRebind();
    }
    /**
     * Bit 19; controls the answer layout and comment icon visibility and decides whether
     * addCommentText may follow isExpanded.
     */
    public void setIsCommentsEnabled(@Nullable java.lang.Boolean IsCommentsEnabled) {
        this.mIsCommentsEnabled = IsCommentsEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }
    /**
     * Bit 20; handed to the best-answer binding.
     */
    public void setBestComment(@Nullable com.zoho.zohopulse.main.model.CommentsModel BestComment) {
        this.mBestComment = BestComment;
        synchronized(this) {
            mDirtyFlags |= 0x100000L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    /**
     * Stored only, with no dirty bit or rebind, in the same way as setCommentFragmentListener.
     */
    public void setIsPinnedPost(@Nullable java.lang.Boolean IsPinnedPost) {
        this.mIsPinnedPost = IsPinnedPost;
    }
    /**
     * Bit 22; feeds commentCountText, questionCommentsCountText, the no-comment spacer and the
     * comment-count separator.
     */
    public void setDirectCommentsCount(@Nullable java.lang.Integer DirectCommentsCount) {
        this.mDirectCommentsCount = DirectCommentsCount;
        synchronized(this) {
            mDirtyFlags |= 0x400000L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    /**
     * Bit 23; its four best-comment listeners are copied to the best-answer binding, and the click
     * callbacks read the current instance each time they fire.
     */
    public void setStreamViewModel(@Nullable com.zoho.zohopulse.viewmodel.StreamViewModel StreamViewModel) {
        this.mStreamViewModel = StreamViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x800000L;
        }
        notifyPropertyChanged(170);
        super.requestRebind();
    }
    /**
     * Bit 24; only toggles the acknowledge message.
     */
    public void setCanShowMustReadSuccess(@Nullable java.lang.Boolean CanShowMustReadSuccess) {
        this.mCanShowMustReadSuccess = CanShowMustReadSuccess;
        synchronized(this) {
            mDirtyFlags |= 0x1000000L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    /**
     * Bit 25; combined with isLoading so the blank state shows only for an error that is not still
     * loading.
     */
    public void setIsError(@Nullable java.lang.Boolean IsError) {
        this.mIsError = IsError;
        synchronized(this) {
            mDirtyFlags |= 0x2000000L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }
    /**
     * Bit 26; toggles bookmarkImg.
     */
    public void setIsBookmarked(@Nullable java.lang.Boolean IsBookmarked) {
        this.mIsBookmarked = IsBookmarked;
        synchronized(this) {
            mDirtyFlags |= 0x4000000L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }
    /**
     * Bit 27; drives the private-comment label and spacer as well as the no-comment and separator
     * logic.
     */
    public void setPrivateCommentCount(@Nullable java.lang.Integer PrivateCommentCount) {
        this.mPrivateCommentCount = PrivateCommentCount;
        synchronized(this) {
            mDirtyFlags |= 0x8000000L;
        }
        notifyPropertyChanged(149);
        super.requestRebind();
    }
    /**
     * Bit 28; toggles the root of the mandatory submit include.
     */
    public void setCanShowMustRead(@Nullable java.lang.Boolean CanShowMustRead) {
        this.mCanShowMustRead = CanShowMustRead;
        synchronized(this) {
            mDirtyFlags |= 0x10000000L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    /**
     * Bit 29; given to the best-answer binding and invoked directly by the profile image click.
     */
    public void setProfileClickListener(@Nullable kotlin.jvm.functions.Function2<java.lang.String, java.lang.String, kotlin.Unit> ProfileClickListener) {
        this.mProfileClickListener = ProfileClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x20000000L;
        }
        notifyPropertyChanged(150);
        super.requestRebind();
    }
    /**
     * Bit 30; drives the like count text, its visibility and two reaction-visibility adapter
     * calls.
     */
    public void setLikeCount(@Nullable java.lang.Integer LikeCount) {
        this.mLikeCount = LikeCount;
        synchronized(this) {
            mDirtyFlags |= 0x40000000L;
        }
        notifyPropertyChanged(114);
        super.requestRebind();
    }
    /**
     * Bit 31; toggles mandatoryReadTop and, together with the post's must-read view count,
     * mandatoryReadUsers.
     */
    public void setIsMustRead(@Nullable java.lang.Boolean IsMustRead) {
        this.mIsMustRead = IsMustRead;
        synchronized(this) {
            mDirtyFlags |= 0x80000000L;
        }
        notifyPropertyChanged(89);
        super.requestRebind();
    }
    /**
     * Stored only, without a dirty bit or rebind.
     */
    public void setStreamquestionviewmodel(@Nullable com.zoho.zohopulse.main.streamquestion.StreamQuestionViewModel Streamquestionviewmodel) {
        this.mStreamquestionviewmodel = Streamquestionviewmodel;
    }
    /**
     * Bit 33; passed to setLikeReactionView for reactionView.
     */
    public void setLikeReactionsList(@Nullable java.util.ArrayList<com.zoho.zohopulse.main.model.ReactionsItemModel> LikeReactionsList) {
        this.mLikeReactionsList = LikeReactionsList;
        synchronized(this) {
            mDirtyFlags |= 0x200000000L;
        }
        notifyPropertyChanged(116);
        super.requestRebind();
    }
    /**
     * Bit 34; drives the expand-dependent visibility of the comment count, the comments separator,
     * the comment list and the count text, and of addCommentText while comments are enabled.
     */
    public void setIsExpanded(@Nullable java.lang.Boolean IsExpanded) {
        this.mIsExpanded = IsExpanded;
        synchronized(this) {
            mDirtyFlags |= 0x400000000L;
        }
        notifyPropertyChanged(86);
        super.requestRebind();
    }
    /**
     * Stored only, without a dirty bit or rebind.
     */
    public void setSelectedCommentId(@Nullable java.lang.String SelectedCommentId) {
        this.mSelectedCommentId = SelectedCommentId;
    }

    /**
     * Passes the same owner to every included binding so their observed data follows the screen's
     * lifecycle too.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolBar.setLifecycleOwner(lifecycleOwner);
        linkLargeLayout.setLifecycleOwner(lifecycleOwner);
        linkSmallLayout.setLifecycleOwner(lifecycleOwner);
        imageAttachmentView.setLifecycleOwner(lifecycleOwner);
        fileAttachmentView.setLifecycleOwner(lifecycleOwner);
        mandatoryReadSubmitLayout.setLifecycleOwner(lifecycleOwner);
        bestAnsView.setLifecycleOwner(lifecycleOwner);
        addAnswerLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when an observed local field reports a change; localFieldId 0 to 7 picks the included
     * binding, and a true return means a rebind is needed. Any other id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolBar((com.zoho.zohopulse.databinding.ToolbarBinding) object, fieldId);
            case 1 :
                return onChangeAddAnswerLayout((com.zoho.zohopulse.databinding.ConversationCommentLayoutBinding) object, fieldId);
            case 2 :
                return onChangeMandatoryReadSubmitLayout((com.zoho.zohopulse.databinding.MandatorySubmitLayoutBinding) object, fieldId);
            case 3 :
                return onChangeLinkLargeLayout((com.zoho.zohopulse.databinding.LinkFeedLargeImgBinding) object, fieldId);
            case 4 :
                return onChangeFileAttachmentView((com.zoho.zohopulse.databinding.FileAttachmentTemplateBinding) object, fieldId);
            case 5 :
                return onChangeBestAnsView((com.zoho.zohopulse.databinding.AdapterFeedQuestionDetailCommentBinding) object, fieldId);
            case 6 :
                return onChangeImageAttachmentView((com.zoho.zohopulse.databinding.FeedGridDifferentImgBinding) object, fieldId);
            case 7 :
                return onChangeLinkSmallLayout((com.zoho.zohopulse.databinding.LinkFeedSmallImgBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets the toolbar's bit 0x1; any other field id is ignored and returns false.
     * The seven handlers below follow the same rule with bits 0x2 to 0x80.
     */
    private boolean onChangeToolBar(com.zoho.zohopulse.databinding.ToolbarBinding ToolBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAddAnswerLayout(com.zoho.zohopulse.databinding.ConversationCommentLayoutBinding AddAnswerLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMandatoryReadSubmitLayout(com.zoho.zohopulse.databinding.MandatorySubmitLayoutBinding MandatoryReadSubmitLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLinkLargeLayout(com.zoho.zohopulse.databinding.LinkFeedLargeImgBinding LinkLargeLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFileAttachmentView(com.zoho.zohopulse.databinding.FileAttachmentTemplateBinding FileAttachmentView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBestAnsView(com.zoho.zohopulse.databinding.AdapterFeedQuestionDetailCommentBinding BestAnsView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeImageAttachmentView(com.zoho.zohopulse.databinding.FeedGridDifferentImgBinding ImageAttachmentView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLinkSmallLayout(com.zoho.zohopulse.databinding.LinkFeedSmallImgBinding LinkSmallLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in stages: take and clear the dirty words under the lock, copy fields into locals,
     * derive values only for dirty blocks, write the views, then execute the included bindings.
     * Each field is read once into a local, so a value used by several derived results is the same
     * throughout a pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        long dirtyFlags_1 = 0;
        // Reading and clearing both words in one locked step means a bit set by a setter after
        // this point lands in the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlags_1 = mDirtyFlags_1;
            mDirtyFlags_1 = 0;
        }
        java.lang.Boolean isLoading = mIsLoading;
        com.zoho.zohopulse.viewmodel.OnStreamContentListener onStreamContentListener = mOnStreamContentListener;
        java.lang.Integer answersCount = mAnswersCount;
        java.lang.Integer bestCommentLikeCount = mBestCommentLikeCount;
        com.zoho.zohopulse.main.model.ConnectSingleStreamModel streammodel = mStreammodel;
        java.lang.String bestCommentLikeType = mBestCommentLikeType;
        java.util.ArrayList<com.zoho.zohopulse.main.model.ReactionsItemModel> bestCommentLikeReactionsList = mBestCommentLikeReactionsList;
        com.zoho.zohopulse.main.model.ConnectSingleStreamModel.EditableContent editableContent = mEditableContent;
        java.lang.String formatedTime = mFormatedTime;
        java.lang.String likeType = mLikeType;
        java.lang.Boolean isCommentsEnabled = mIsCommentsEnabled;
        com.zoho.zohopulse.main.model.CommentsModel bestComment = mBestComment;
        java.lang.Integer directCommentsCount = mDirectCommentsCount;
        com.zoho.zohopulse.viewmodel.StreamViewModel streamViewModel = mStreamViewModel;
        java.lang.Boolean canShowMustReadSuccess = mCanShowMustReadSuccess;
        java.lang.Boolean isError = mIsError;
        java.lang.Boolean isBookmarked = mIsBookmarked;
        java.lang.Integer privateCommentCount = mPrivateCommentCount;
        java.lang.Boolean canShowMustRead = mCanShowMustRead;
        kotlin.jvm.functions.Function2<java.lang.String, java.lang.String, kotlin.Unit> profileClickListener = mProfileClickListener;
        java.lang.Integer likeCount = mLikeCount;
        java.lang.Boolean isMustRead = mIsMustRead;
        java.util.ArrayList<com.zoho.zohopulse.main.model.ReactionsItemModel> likeReactionsList = mLikeReactionsList;
        java.lang.Boolean isExpanded = mIsExpanded;
        // Derived results start as 0, false or null; when a block does not run its default stays,
        // and the matching view write is guarded by the same mask, so an unrun default is normally
        // not written.
        int loadingVisibility = 0;
        java.lang.String editableContentTitle = null;
        java.util.ArrayList<com.zoho.zohopulse.main.model.AttachmentsModel> editableContentImages = null;
        com.zoho.zohopulse.main.model.LinkModel editableContentLink = null;
        java.util.ArrayList<java.util.HashMap<java.lang.String, java.lang.Object>> editableContentContent = null;
        boolean hasAnswers = false;
        int answersCountTextVisibility = 0;
        int fillingViewColor = 0;
        java.lang.String streammodelErrorReason = null;
        java.lang.Boolean streammodelCanTranslate = null;
        java.lang.Integer streammodelMustReadPostViewCount = null;
        java.lang.String streammodelStatus = null;
        com.zoho.zohopulse.main.model.ReplyReasonModel streammodelReason = null;
        java.lang.Boolean streammodelCanShare = null;
        java.lang.Boolean streammodelCanLike = null;
        int streammodelViewCount = 0;
        com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel streammodelUserDetails = null;
        java.lang.Boolean streammodelCanAddTask = null;
        java.lang.String readUsersText = null;
        boolean isScheduled = false;
        java.lang.String streammodelUserDetailsZuid = null;
        java.lang.Boolean streammodelUserDetailsHasCustomImg = null;
        boolean hasZuid = false;
        int translateViewLayoutVisibility = 0;
        int scheduledPostTimeTextVisibility = 0;
        int likeActionLayoutVisibility = 0;
        boolean commentsEnabled = false;
        int commentsEnabledVisibility = 0;
        boolean noDirectComments = false;
        boolean hasDirectComments = false;
        int questionCommentsCountTextVisibility = 0;
        android.view.View.OnClickListener streamViewModelBestCommentEnableListener = null;
        android.view.View.OnClickListener streamViewModelBestCommentLikeCountListener = null;
        android.view.View.OnClickListener streamViewModelBestCommentLikeListener = null;
        android.view.View.OnLongClickListener streamViewModelBestCommentReactionListener = null;
        int mandatoryReadAcknowledgeMessageVisibility = 0;
        boolean isErrorValue = false;
        int bookmarkImgVisibility = 0;
        java.lang.String privateCommentText = null;
        int privateCommentVisibility = 0;
        boolean hasPrivateComments = false;
        int mandatoryReadSubmitLayoutVisibility = 0;
        int likeCountTextVisibility = 0;
        boolean isMustReadValue = false;
        int mandatoryReadTopVisibility = 0;
        boolean notLoading = false;
        boolean hasMustReadViewCount = false;
        boolean noPrivateComments = false;
        boolean zuidNotEmpty = false;
        boolean expandedAndCommentsEnabled = false;
        int blankStateLayoutVisibility = 0;
        int noCommentSpaceVisibility = 0;
        boolean hasComments = false;
        boolean useZuid = false;
        int mandatoryReadUsersVisibility = 0;
        java.lang.String streammodelUserDetailsId = null;
        int commentsCountSeperatorVisibility = 0;
        java.lang.String profileImgId = null;

        // isLoading drives loadingVisibility; null unboxes to false, so a null value hides both
        // loading views.
        if ((dirtyFlags & 0x1000000100L) != 0) {
            // read ViewDataBinding.safeUnbox(isLoading)
            boolean isLoadingValue = androidx.databinding.ViewDataBinding.safeUnbox(isLoading);
            if ((dirtyFlags & 0x1000000100L) != 0) {
                // The bits set here record in high bits of the local copy which branch was taken;
                // later stages test such marker bits so a dependent value is computed only when
                // its branch needs it.
                if (isLoadingValue) {
                    dirtyFlags |= 0x100000000000L;
                }
                else {
                    dirtyFlags |= 0x80000000000L;
                }
            }
            loadingVisibility = (isLoadingValue) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // The content body is needed both when editableContent changes and when
        // onStreamContentListener changes, since setDescription takes both; title, link and images
        // are needed only when the content itself changes.
        if ((dirtyFlags & 0x1000010200L) != 0) {
            if (editableContent != null) {
                editableContentContent = editableContent.getContent();
            }
            if ((dirtyFlags & 0x1000010000L) != 0) {
                if (editableContent != null) {
                    editableContentTitle = editableContent.getTitle();
                    editableContentLink = editableContent.getLink();
                    editableContentImages = editableContent.getImages();
                }
            }
        }
        // hasAnswers is true only for a count above 0; a null count unboxes to 0, so
        // answersCountText is hidden and fillingView gets the white colour. With 3 answers the
        // text shows and the background becomes comment_background.
        if ((dirtyFlags & 0x1000000400L) != 0) {
            // read ViewDataBinding.safeUnbox(answersCount) > 0
            hasAnswers = androidx.databinding.ViewDataBinding.safeUnbox(answersCount) > 0;
            if ((dirtyFlags & 0x1000000400L) != 0) {
                if (hasAnswers) {
                    dirtyFlags_1 |= 0x10L | 0x100L;
                }
                else {
                    dirtyFlags_1 |= 0x8L | 0x80L;
                }
            }
            fillingViewColor = (hasAnswers) ? getColorFromResource(this.fillingView, R.color.comment_background) : getColorFromResource(this.fillingView, R.color.white);
            answersCountTextVisibility = (hasAnswers) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // A null model leaves every post field null or 0; unboxing then gives false for translate
        // and like, so translateViewLayout is hidden and likeActionLayout is GONE.
        if ((dirtyFlags & 0x1000002000L) != 0) {
            if (streammodel != null) {
                streammodelErrorReason = streammodel.getErrorReason();
                streammodelCanTranslate = streammodel.getCanTranslate();
                streammodelMustReadPostViewCount = streammodel.getMustReadPostViewCount();
                streammodelStatus = streammodel.getStatus();
                streammodelReason = streammodel.getReason();
                streammodelCanShare = streammodel.getCanShare();
                streammodelCanLike = streammodel.getCanLike();
                streammodelViewCount = streammodel.getViewCount();
                streammodelUserDetails = streammodel.getUserDetails();
                streammodelCanAddTask = streammodel.getCanAddTask();
            }
            boolean canTranslateValue = androidx.databinding.ViewDataBinding.safeUnbox(streammodelCanTranslate);
            // Built from the read_users string, " : " and the raw Integer, so a null count is
            // rendered as the word null; the text is built even when mandatoryReadUsers ends up
            // hidden.
            readUsersText = this.mandatoryReadUsers.getResources().getString(R.string.read_users) + " : " + streammodelMustReadPostViewCount;
            boolean canLikeValue = androidx.databinding.ViewDataBinding.safeUnbox(streammodelCanLike);
            if ((dirtyFlags & 0x1000002000L) != 0) {
                dirtyFlags |= (canTranslateValue) ? 0x1000000000000L : 0x800000000000L;
            }
            if (streammodelStatus != null) {
                // Only the exact status SCHEDULED shows scheduledPostTimeText; a null status
                // leaves isScheduled false.
                isScheduled = streammodelStatus.equals("SCHEDULED");
            }
            if ((dirtyFlags & 0x1000002000L) != 0) {
                dirtyFlags |= (isScheduled) ? 0x400000000000000L : 0x200000000000000L;
            }
            if (streammodelUserDetails != null) {
                streammodelUserDetailsZuid = streammodelUserDetails.getZuid();
                streammodelUserDetailsHasCustomImg = streammodelUserDetails.getHasCustomImg();
            }
            translateViewLayoutVisibility = (canTranslateValue) ? android.view.View.VISIBLE : android.view.View.GONE;
            scheduledPostTimeTextVisibility = (isScheduled) ? android.view.View.VISIBLE : android.view.View.GONE;
            // hasZuid only checks for null; emptiness is tested later, and only when this is true,
            // through marker 0x40000 in the second word.
            hasZuid = streammodelUserDetailsZuid != null;
            if ((dirtyFlags & 0x1000002000L) != 0) {
                dirtyFlags_1 |= (!canLikeValue) ? 0x1000L : 0x800L;
            }
            if ((dirtyFlags & 0x1000002000L) != 0) {
                dirtyFlags_1 |= (hasZuid) ? 0x40000L : 0x20000L;
            }
            // The like layout is hidden whenever canLike unboxes to false, which includes a null
            // canLike.
            likeActionLayoutVisibility = (!canLikeValue) ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // Runs for isCommentsEnabled, isExpanded or a full refresh, but commentsEnabledVisibility
        // is recomputed only when isCommentsEnabled or the full-refresh bit is dirty.
        if ((dirtyFlags & 0x1400080000L) != 0) {
            commentsEnabled = androidx.databinding.ViewDataBinding.safeUnbox(isCommentsEnabled);
            if ((dirtyFlags & 0x1000080000L) != 0) {
                dirtyFlags |= (commentsEnabled) ? 0x40000000000000L : 0x20000000000000L;
            }
            if ((dirtyFlags & 0x1400080000L) != 0) {
                // Marker 0x40 in the second word is set only when comments are enabled; isExpanded
                // is read later under that marker.
                dirtyFlags_1 |= (commentsEnabled) ? 0x40L : 0x20L;
            }
            if ((dirtyFlags & 0x1000080000L) != 0) {
                commentsEnabledVisibility = (commentsEnabled) ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }
        // The second mask drops isExpanded, so this block runs for answersCount,
        // directCommentsCount, privateCommentCount or a full refresh, and not for an isExpanded
        // change alone.
        if ((dirtyFlags & 0x1408400400L) != 0 && (dirtyFlags & 0x1008400400L) != 0) {
            int directCommentsCountValue = androidx.databinding.ViewDataBinding.safeUnbox(directCommentsCount);
            if ((dirtyFlags & 0x1008400000L) != 0) {
                // A null or 0 count means no direct comments; that result sets marker
                // 0x4000000000000000, which later triggers the private-count check.
                noDirectComments = directCommentsCountValue == 0;
                if ((dirtyFlags & 0x1008400000L) != 0) {
                    dirtyFlags |= (noDirectComments) ? 0x4000000000000000L : 0x2000000000000000L;
                }
            }
            hasDirectComments = directCommentsCountValue > 0;
            if ((dirtyFlags & 0x1000400000L) != 0) {
                dirtyFlags |= (hasDirectComments) ? 0x400000000000L : 0x200000000000L;
            }
            // With no direct comments, marker 0x200 in the second word asks for hasPrivateComments
            // to be computed even when privateCommentCount itself is not dirty.
            if ((dirtyFlags & 0x1008400400L) != 0) {
                if (hasDirectComments) {
                    dirtyFlags_1 |= 0x400L;
                }
                else {
                    dirtyFlags_1 |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x1000400000L) != 0) {
                questionCommentsCountTextVisibility = (hasDirectComments) ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }
        // A null view model leaves all four best-comment listeners null, and those nulls are then
        // written to the best-answer binding.
        if ((dirtyFlags & 0x1000800000L) != 0) {
            if (streamViewModel != null) {
                streamViewModelBestCommentLikeCountListener = streamViewModel.getBestCommentLikeCountListener();
                streamViewModelBestCommentEnableListener = streamViewModel.getBestCommentEnableListener();
                streamViewModelBestCommentLikeListener = streamViewModel.getBestCommentLikeListener();
                streamViewModelBestCommentReactionListener = streamViewModel.getBestCommentReactionListener();
            }
        }
        // Null or false hides the acknowledge message.
        if ((dirtyFlags & 0x1001000000L) != 0) {
            boolean canShowMustReadSuccessValue = androidx.databinding.ViewDataBinding.safeUnbox(canShowMustReadSuccess);
            if ((dirtyFlags & 0x1001000000L) != 0) {
                dirtyFlags_1 |= (canShowMustReadSuccessValue) ? 0x400000L : 0x200000L;
            }
            mandatoryReadAcknowledgeMessageVisibility = (canShowMustReadSuccessValue) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // isError is unboxed here, but notLoading is computed only when the error marker is set,
        // since the blank state needs both.
        if ((dirtyFlags & 0x1002000100L) != 0) {
            isErrorValue = androidx.databinding.ViewDataBinding.safeUnbox(isError);
            if ((dirtyFlags & 0x1002000100L) != 0) {
                dirtyFlags |= (isErrorValue) ? 0x10000000000000L : 0x8000000000000L;
            }
        }
        // Null or false hides bookmarkImg.
        if ((dirtyFlags & 0x1004000000L) != 0) {
            boolean isBookmarkedValue = androidx.databinding.ViewDataBinding.safeUnbox(isBookmarked);
            if ((dirtyFlags & 0x1004000000L) != 0) {
                dirtyFlags_1 |= (isBookmarkedValue) ? 0x4000000L : 0x2000000L;
            }
            bookmarkImgVisibility = (isBookmarkedValue) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Worked example: a count of 3 gives the prefix "3 ", manyPrivateComments true and the
        // plural private_comments label, so the view shows that text and is visible. A count of 1
        // uses the singular label. A null count still yields the prefix "null " from string
        // concatenation but unboxes to 0, so both private-comment views are hidden.
        if ((dirtyFlags & 0x1008000000L) != 0) {
            java.lang.String privateCommentCountPrefix = privateCommentCount + " ";
            int privateCommentCountValue = androidx.databinding.ViewDataBinding.safeUnbox(privateCommentCount);
            boolean manyPrivateComments = privateCommentCountValue > 1;
            hasPrivateComments = privateCommentCountValue > 0;
            if ((dirtyFlags & 0x1008000000L) != 0) {
                dirtyFlags |= (manyPrivateComments) ? 0x40000000000L : 0x20000000000L;
            }
            if ((dirtyFlags & 0x1008000000L) != 0) {
                dirtyFlags_1 |= (hasPrivateComments) ? 0x1000000L : 0x800000L;
            }
            java.lang.String privateCommentLabel = (manyPrivateComments) ? this.privateCommentView.getResources().getString(R.string.private_comments) : this.privateCommentView.getResources().getString(R.string.private_comment);
            privateCommentVisibility = (hasPrivateComments) ? android.view.View.VISIBLE : android.view.View.GONE;
            privateCommentText = privateCommentCountPrefix + privateCommentLabel;
        }
        // Null or false hides the mandatory submit bar.
        if ((dirtyFlags & 0x1010000000L) != 0) {
            boolean canShowMustReadValue = androidx.databinding.ViewDataBinding.safeUnbox(canShowMustRead);
            if ((dirtyFlags & 0x1010000000L) != 0) {
                dirtyFlags_1 |= (canShowMustReadValue) ? 0x10000L : 0x8000L;
            }
            mandatoryReadSubmitLayoutVisibility = (canShowMustReadValue) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Only a count above 0 shows likeCountText; null counts as 0.
        if ((dirtyFlags & 0x1040000000L) != 0) {
            boolean hasLikes = androidx.databinding.ViewDataBinding.safeUnbox(likeCount) > 0;
            if ((dirtyFlags & 0x1040000000L) != 0) {
                dirtyFlags |= (hasLikes) ? 0x1000000000000000L : 0x800000000000000L;
            }
            likeCountTextVisibility = (hasLikes) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Runs for isMustRead, the post model or a full refresh; mandatoryReadTop visibility is
        // recomputed only when isMustRead or the full-refresh bit is dirty, while marker 0x100000
        // is refreshed in either case.
        if ((dirtyFlags & 0x1080002000L) != 0) {
            isMustReadValue = androidx.databinding.ViewDataBinding.safeUnbox(isMustRead);
            if ((dirtyFlags & 0x1080000000L) != 0) {
                dirtyFlags |= (isMustReadValue) ? 0x100000000000000L : 0x80000000000000L;
            }
            if ((dirtyFlags & 0x1080002000L) != 0) {
                dirtyFlags_1 |= (isMustReadValue) ? 0x100000L : 0x80000L;
            }
            if ((dirtyFlags & 0x1080000000L) != 0) {
                mandatoryReadTopVisibility = (isMustReadValue) ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }
        // only needed when an error is shown
        if ((dirtyFlags & 0x10000000000000L) != 0) {
            // Re-reads isLoading because the unboxed value from the first block is scoped to that
            // block; the branch bits set here repeat those set there.
            boolean isLoadingValue = androidx.databinding.ViewDataBinding.safeUnbox(isLoading);
            if ((dirtyFlags & 0x1000000100L) != 0) {
                if (isLoadingValue) {
                    dirtyFlags |= 0x100000000000L;
                }
                else {
                    dirtyFlags |= 0x80000000000L;
                }
            }
            // notLoading stays false unless an error is shown, which keeps showBlankState false in
            // that case as well.
            notLoading = !isLoadingValue;
        }
        // only needed when the post is a must read
        if ((dirtyFlags_1 & 0x100000L) != 0) {
            // Re-reads the count from the model because the first read happens only when the model
            // itself is dirty; an isMustRead change alone still needs it.
            if (streammodel != null) {
                streammodelMustReadPostViewCount = streammodel.getMustReadPostViewCount();
            }
            // Only presence matters here: a count of 0 still counts as having a view count.
            hasMustReadViewCount = streammodelMustReadPostViewCount != null;
        }
        // Runs when there are no direct comments, checking the private count so the no-comment
        // spacer and hasComments can be decided.
        if ((dirtyFlags & 0x4000000000000000L) != 0 || (dirtyFlags_1 & 0x200L) != 0) {
            int privateCommentCountValue = androidx.databinding.ViewDataBinding.safeUnbox(privateCommentCount);
            // noPrivateComments needs both the no-direct-comments marker and a private count of 0;
            // a null private count unboxes to 0.
            noPrivateComments = (dirtyFlags & 0x4000000000000000L) != 0 && privateCommentCountValue == 0;
            if ((dirtyFlags_1 & 0x200L) != 0) {
                // Recomputed here so that a change to directCommentsCount alone still sees the
                // current private count.
                hasPrivateComments = privateCommentCountValue > 0;
                if ((dirtyFlags & 0x1008000000L) != 0) {
                    dirtyFlags_1 |= (hasPrivateComments) ? 0x1000000L : 0x800000L;
                }
            }
        }
        if ((dirtyFlags_1 & 0x40000L) != 0) {
            // Under marker 0x40000 the zuid is non-null, so this reduces to an emptiness test;
            // without the marker zuidNotEmpty stays false.
            boolean zuidEmpty = streammodelUserDetailsZuid != null ? streammodelUserDetailsZuid.isEmpty() : false;
            zuidNotEmpty = !zuidEmpty;
        }
        if ((dirtyFlags_1 & 0x40L) != 0) {
            // Read only when comments are enabled; in every other case it is forced to false just
            // below.
            expandedAndCommentsEnabled = androidx.databinding.ViewDataBinding.safeUnbox(isExpanded);
        }
        if ((dirtyFlags & 0x1002000100L) != 0) {
            // Worked example: isError true with isLoading false makes the blank state visible;
            // isError true with isLoading true, or isError false, hides it.
            boolean showBlankState = isErrorValue && notLoading;
            if ((dirtyFlags & 0x1002000100L) != 0) {
                dirtyFlags |= (showBlankState) ? 0x10000000000L : 0x8000000000L;
            }
            blankStateLayoutVisibility = (showBlankState) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x1008400000L) != 0) {
            // The spacer shows only when both counts are 0 or null; for example 0 direct and 2
            // private comments keep it hidden.
            boolean noComments = noDirectComments && noPrivateComments;
            if ((dirtyFlags & 0x1008400000L) != 0) {
                dirtyFlags |= (noComments) ? 0x4000000000L : 0x2000000000L;
            }
            noCommentSpaceVisibility = (noComments) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Ensures the value handed to setVisibilityOnExpand for addCommentText equals isExpanded
        // and isCommentsEnabled together: false whenever comments are disabled or this block's
        // inputs were not dirty.
        if ((dirtyFlags & 0x1400080000L) == 0 || !commentsEnabled) {
            expandedAndCommentsEnabled = false;
        }
        if ((dirtyFlags & 0x1008400400L) != 0) {
            // hasComments combines direct and private counts; when it is false, marker
            // 0x8000000000000000 asks for hasAnswers to be checked even if answersCount is not
            // dirty.
            hasComments = hasDirectComments || hasPrivateComments;
            if ((dirtyFlags & 0x1008400400L) != 0) {
                if (hasComments) {
                    dirtyFlags_1 |= 0x1L;
                }
                else {
                    dirtyFlags |= 0x8000000000000000L;
                }
            }
        }
        if ((dirtyFlags & 0x1000002000L) != 0) {
            // useZuid needs a zuid that is both present and non-empty; otherwise marker 0x2 in the
            // second word makes the fallback user id be read.
            useZuid = hasZuid && zuidNotEmpty;
            if ((dirtyFlags & 0x1000002000L) != 0) {
                dirtyFlags_1 |= (useZuid) ? 0x4L : 0x2L;
            }
        }
        if ((dirtyFlags & 0x1080002000L) != 0) {
            // mandatoryReadUsers shows only for a must-read post whose model carries a non-null
            // must-read view count; false on either side hides it.
            boolean showMandatoryReadUsers = isMustReadValue && hasMustReadViewCount;
            if ((dirtyFlags & 0x1080002000L) != 0) {
                dirtyFlags_1 |= (showMandatoryReadUsers) ? 0x4000L : 0x2000L;
            }
            mandatoryReadUsersVisibility = (showMandatoryReadUsers) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // only needed when there are no comments
        if ((dirtyFlags & 0x8000000000000000L) != 0) {
            // The separator depends on hasAnswers only when there are no comments, so hasAnswers
            // is recomputed here for a pass where answersCount itself was not dirty.
            hasAnswers = androidx.databinding.ViewDataBinding.safeUnbox(answersCount) > 0;
            if ((dirtyFlags & 0x1000000400L) != 0) {
                if (hasAnswers) {
                    dirtyFlags_1 |= 0x10L | 0x100L;
                }
                else {
                    dirtyFlags_1 |= 0x8L | 0x80L;
                }
            }
        }
        // fall back to the user id when the zuid is missing or empty
        if ((dirtyFlags_1 & 0x2L) != 0 && streammodelUserDetails != null) {
            // A null user details object leaves the id null, so the profile image then receives a
            // null id.
            streammodelUserDetailsId = streammodelUserDetails.getId();
        }
        if ((dirtyFlags & 0x1008400400L) != 0) {
            // Worked example: 0 direct, 0 private and 2 answers make hasComments false, trigger
            // the answers check above and show the separator; all three at 0 hide it.
            boolean showCommentsCountSeperator = hasComments || hasAnswers;
            if ((dirtyFlags & 0x1008400400L) != 0) {
                dirtyFlags |= (showCommentsCountSeperator) ? 0x4000000000000L : 0x2000000000000L;
            }
            commentsCountSeperatorVisibility = (showCommentsCountSeperator) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x1000002000L) != 0) {
            // Example: a zuid such as "u1" is used as it is; a null or empty zuid falls back to
            // the user details id.
            profileImgId = (useZuid) ? streammodelUserDetailsZuid : streammodelUserDetailsId;
        }
        // batch finished
        if ((dirtyFlags & 0x1000080000L) != 0) {
            // Write stage: each block below uses the same mask as the derivation it depends on, so
            // views are touched only for dirty inputs.
            this.addAnswerLayout.getRoot().setVisibility(commentsEnabledVisibility);
            this.commentImg.setVisibility(commentsEnabledVisibility);
        }
        if ((dirtyFlags & 0x1400080000L) != 0) {
            // Receives isExpanded combined with comments-enabled, as computed above.
            com.zoho.zohopulse.main.streamquestion.StreamQuestionViewModel.setVisibilityOnExpand(this.addCommentText, expandedAndCommentsEnabled);
        }
        // Listeners and the fixed FALSE flag on the image grid are set only on a full refresh,
        // since the callback fields are final and do not change after construction.
        if ((dirtyFlags & 0x1000000000L) != 0) {
            this.addCommentText.setOnClickListener(mCallback33);
            this.commentImg.setOnClickListener(mCallback40);
            this.imageAttachmentView.setIsCommentImage(java.lang.Boolean.FALSE);
            this.likeActionLayout.setOnClickListener(mCallback38);
            this.likeActionLayout.setOnLongClickListener(mCallback39);
            this.likeCountImg.setOnClickListener(mCallback35);
            this.likeCountText.setOnClickListener(mCallback36);
            this.moreImg.setOnClickListener(mCallback41);
            this.postViewCount.setOnClickListener(mCallback37);
            this.profileImg.setOnClickListener(mCallback31);
            this.reactionView.setOnClickListener(mCallback34);
            this.streamOption.setOnClickListener(mCallback32);
        }
        if ((dirtyFlags & 0x1000000400L) != 0) {
            // The adapter receives the raw Integer, which may be null, while the visibility uses
            // the unboxed test.
            com.zoho.zohopulse.viewmodel.StreamViewModel.setAnswersCount(this.answersCountText, answersCount);
            this.answersCountText.setVisibility(answersCountTextVisibility);
            // The colour int is converted to a drawable before being set as fillingView's
            // background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.fillingView, androidx.databinding.adapters.Converters.convertColorToDrawable(fillingViewColor));
        }
        // All four listeners are replaced together whenever the view model changes, including with
        // nulls when it is unset.
        if ((dirtyFlags & 0x1000800000L) != 0) {
            this.bestAnsView.setBestAnswerListener(streamViewModelBestCommentEnableListener);
            this.bestAnsView.setLikeCountListener(streamViewModelBestCommentLikeCountListener);
            this.bestAnsView.setOnLikeClickListener(streamViewModelBestCommentLikeListener);
            this.bestAnsView.setOnLikeLongClickListener(streamViewModelBestCommentReactionListener);
        }
        if ((dirtyFlags & 0x1000100000L) != 0) {
            this.bestAnsView.setBestComment(bestComment);
        }
        if ((dirtyFlags & 0x1000000200L) != 0) {
            this.bestAnsView.setDescriptionClickListener(onStreamContentListener);
        }
        if ((dirtyFlags & 0x1000001000L) != 0) {
            this.bestAnsView.setLikeCount(bestCommentLikeCount);
        }
        if ((dirtyFlags & 0x1000008000L) != 0) {
            this.bestAnsView.setLikeReactionsList(bestCommentLikeReactionsList);
        }
        if ((dirtyFlags & 0x1000004000L) != 0) {
            this.bestAnsView.setLikeType(bestCommentLikeType);
        }
        if ((dirtyFlags & 0x1020000000L) != 0) {
            this.bestAnsView.setProfileClickListener(profileClickListener);
        }
        if ((dirtyFlags & 0x1002000100L) != 0) {
            this.blankStateLayout.setVisibility(blankStateLayoutVisibility);
        }
        if ((dirtyFlags & 0x1000002000L) != 0) {
            // Shows the model's error reason in blankStateText; whether it is seen depends on
            // blankStateLayout's visibility above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.blankStateText, streammodelErrorReason);
            this.likeActionLayout.setVisibility(likeActionLayoutVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mandatoryReadUsers, readUsersText);
            // Receives the raw canShare and canAddTask values, which may be null.
            com.zoho.zohopulse.viewmodel.StreamViewModel.setMoreOptionIcon(this.moreImg, streammodelCanShare, streammodelCanAddTask);
            com.zoho.zohopulse.viewmodel.StreamViewModel.setViewCount(this.postViewCount, streammodelViewCount);
            // The profile image gets the chosen id and the custom-image flag; the last argument is
            // always null here.
            com.zoho.zohopulse.viewmodel.ConnectBaseViewModel.setUserImg(this.profileImg, profileImgId, streammodelUserDetailsHasCustomImg, null);
            this.scheduledPostTimeText.setVisibility(scheduledPostTimeTextVisibility);
            this.translateViewLayout.setVisibility(translateViewLayoutVisibility);
            com.zoho.zohopulse.viewmodel.ConnectBaseViewModel.setReason(this.userNameText, streammodelReason, null, null, null);
        }
        if ((dirtyFlags & 0x1004000000L) != 0) {
            this.bookmarkImg.setVisibility(bookmarkImgVisibility);
        }
        if ((dirtyFlags & 0x1000400000L) != 0) {
            // The comment count text and questionCommentsCountText's visibility both follow
            // directCommentsCount.
            com.zoho.zohopulse.viewmodel.StreamViewModel.setCommentCount(this.commentCountText, directCommentsCount);
            this.questionCommentsCountText.setVisibility(questionCommentsCountTextVisibility);
        }
        // Only an isExpanded change or a full refresh re-runs these three expand-driven views.
        if ((dirtyFlags & 0x1400000000L) != 0) {
            com.zoho.zohopulse.main.streamquestion.StreamQuestionViewModel.setVisibilityOnExpand(this.commentCountText, isExpanded);
            com.zoho.zohopulse.main.streamquestion.StreamQuestionViewModel.setVisibilityOnExpand(this.commentsSeperator, isExpanded);
            com.zoho.zohopulse.main.streamquestion.StreamQuestionViewModel.setVisibilityOnExpand(this.questionCommentsRecyclerview, isExpanded);
        }
        if ((dirtyFlags & 0x1008400400L) != 0) {
            this.commentsCountSeperator.setVisibility(commentsCountSeperatorVisibility);
        }
        if ((dirtyFlags & 0x1000010000L) != 0) {
            // All content-derived views update together; with a null editableContent each of them
            // receives null.
            this.imageAttachmentView.setImageAttachments(editableContentImages);
            com.zoho.zohopulse.viewmodel.StreamViewModel.setLargeLink(this.linkLargeLayout.getRoot(), editableContentLink);
            com.zoho.zohopulse.viewmodel.StreamViewModel.setSmallLink(this.linkSmallLayout.getRoot(), editableContentLink);
            com.zoho.zohopulse.viewmodel.StreamViewModel.setShowStreamContent(this.questionDesc, editableContentContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.questionTitle, editableContentTitle);
        }
        if ((dirtyFlags & 0x1040000000L) != 0) {
            // The same likeCount is passed twice with different Boolean flags, once for
            // likeCountImg and once for reactionView.
            com.zoho.zohopulse.viewmodel.StreamViewModel.setReactionVisibility(this.likeCountImg, likeCount, java.lang.Boolean.FALSE);
            com.zoho.zohopulse.viewmodel.StreamViewModel.setLikeCount(this.likeCountText, likeCount);
            this.likeCountText.setVisibility(likeCountTextVisibility);
            com.zoho.zohopulse.viewmodel.StreamViewModel.setReactionVisibility(this.reactionView, likeCount, java.lang.Boolean.TRUE);
        }
        if ((dirtyFlags & 0x1000040000L) != 0) {
            // likeImg follows likeType, the same value that picks LIKE or UNLIKE on click.
            com.zoho.zohopulse.viewmodel.StreamViewModel.setLikeImg(this.likeImg, likeType);
        }
        if ((dirtyFlags & 0x1000000100L) != 0) {
            // loadingLayout and progressbar share a single visibility value.
            this.loadingLayout.setVisibility(loadingVisibility);
            this.progressbar.setVisibility(loadingVisibility);
        }
        if ((dirtyFlags & 0x1001000000L) != 0) {
            this.mandatoryReadAcknowledgeMessage.setVisibility(mandatoryReadAcknowledgeMessageVisibility);
        }
        if ((dirtyFlags & 0x1010000000L) != 0) {
            // Visibility is set on the include's root view, not on a view of this layout.
            this.mandatoryReadSubmitLayout.getRoot().setVisibility(mandatoryReadSubmitLayoutVisibility);
        }
        if ((dirtyFlags & 0x1080000000L) != 0) {
            this.mandatoryReadTop.setVisibility(mandatoryReadTopVisibility);
        }
        if ((dirtyFlags & 0x1080002000L) != 0) {
            this.mandatoryReadUsers.setVisibility(mandatoryReadUsersVisibility);
        }
        if ((dirtyFlags & 0x1008400000L) != 0) {
            this.noCommentSpace.setVisibility(noCommentSpaceVisibility);
        }
        if ((dirtyFlags & 0x1008000000L) != 0) {
            // privateCommentSpace and privateCommentView share the same visibility.
            this.privateCommentSpace.setVisibility(privateCommentVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.privateCommentView, privateCommentText);
            this.privateCommentView.setVisibility(privateCommentVisibility);
        }
        if ((dirtyFlags & 0x1400400000L) != 0) {
            // Receives isExpanded and the raw direct count, so it re-runs when either of them
            // changes.
            com.zoho.zohopulse.main.streamquestion.StreamQuestionViewModel.setDirectCommentExpandView(this.questionCommentsCountText, isExpanded, directCommentsCount);
        }
        if ((dirtyFlags & 0x1000010200L) != 0) {
            // The last argument is always false; the description is rebuilt when the content or
            // the content listener changes.
            com.zoho.zohopulse.viewmodel.StreamViewModel.setDescription(this.questionDesc, editableContentContent, onStreamContentListener, androidx.databinding.ViewDataBinding.safeUnbox(java.lang.Boolean.FALSE));
        }
        if ((dirtyFlags & 0x1200000000L) != 0) {
            // Runs only for a likeReactionsList change or a full refresh.
            com.zoho.zohopulse.viewmodel.StreamViewModel.setLikeReactionView(this.reactionView, likeReactionsList);
        }
        if ((dirtyFlags & 0x1000020000L) != 0) {
            // The same formatted time string feeds the scheduled-time adapter and timeTxt.
            com.zoho.zohopulse.viewmodel.StreamViewModel.setScheduledPostTime(this.scheduledPostTimeText, formatedTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeTxt, formatedTime);
        }
        // Included bindings execute after this binding has written its values into them, so
        // setters such as setBestComment above take effect in the same pass.
        executeBindingsOn(toolBar);
        executeBindingsOn(linkLargeLayout);
        executeBindingsOn(linkSmallLayout);
        executeBindingsOn(imageAttachmentView);
        executeBindingsOn(fileAttachmentView);
        executeBindingsOn(mandatoryReadSubmitLayout);
        executeBindingsOn(bestAnsView);
        executeBindingsOn(addAnswerLayout);
    }
    // Listener Stub Implementations
    // callback impl #9
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.zoho.zohopulse.viewmodel.StreamViewModel streamViewModel = mStreamViewModel;
        // streamViewModel != null
        boolean streamViewModelJavaLangObjectNull = false;



        // Serves source id 9 only, so sourceId is not checked; without a view model the long click
        // returns false and is not consumed.
        streamViewModelJavaLangObjectNull = (streamViewModel) != (null);
        if (streamViewModelJavaLangObjectNull) {


            return streamViewModel.onReactionLongClick(callbackArg_0, false);
        }
        return false;
    }
    /**
     * Reads fields at click time rather than the values of the last binding pass, so a setter
     * called since then is already reflected. Each case except 1 does nothing when no stream view
     * model is set.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 7: {
                // localize variables for thread safety
                // streamViewModel != null
                boolean streamViewModelJavaLangObjectNull = false;
                // streamViewModel
                com.zoho.zohopulse.viewmodel.StreamViewModel streamViewModel = mStreamViewModel;



                streamViewModelJavaLangObjectNull = (streamViewModel) != (null);
                if (streamViewModelJavaLangObjectNull) {


                    streamViewModel.setActionSelected(com.zoho.zohopulse.viewmodel.StreamAction.VIEWED_USERS);
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // streamViewModel != null
                boolean streamViewModelJavaLangObjectNull = false;
                // likeType
                java.lang.String likeType = mLikeType;
                // streamViewModel
                com.zoho.zohopulse.viewmodel.StreamViewModel streamViewModel = mStreamViewModel;



                streamViewModelJavaLangObjectNull = (streamViewModel) != (null);
                if (streamViewModelJavaLangObjectNull) {



                    // likeType != null
                    boolean likeTypeJavaLangObjectNull = false;

                    // Any non-null likeType, whatever its text, sends UNLIKE; only null sends
                    // LIKE.
                    likeTypeJavaLangObjectNull = (likeType) != (null);
                    if (likeTypeJavaLangObjectNull) {


                        streamViewModel.setActionSelected(com.zoho.zohopulse.viewmodel.StreamAction.UNLIKE);
                    }
                    else {
                        streamViewModel.setActionSelected(com.zoho.zohopulse.viewmodel.StreamAction.LIKE);
                    }
                }
                break;
            }
            // Cases 4, 5 and 6 (reactionView, likeCountImg and likeCountText) all select the same
            // LIKED_USERS action.
            case 5: {
                // localize variables for thread safety
                // streamViewModel != null
                boolean streamViewModelJavaLangObjectNull = false;
                // streamViewModel
                com.zoho.zohopulse.viewmodel.StreamViewModel streamViewModel = mStreamViewModel;



                streamViewModelJavaLangObjectNull = (streamViewModel) != (null);
                if (streamViewModelJavaLangObjectNull) {


                    streamViewModel.setActionSelected(com.zoho.zohopulse.viewmodel.StreamAction.LIKED_USERS);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // streamViewModel != null
                boolean streamViewModelJavaLangObjectNull = false;
                // streamViewModel
                com.zoho.zohopulse.viewmodel.StreamViewModel streamViewModel = mStreamViewModel;



                streamViewModelJavaLangObjectNull = (streamViewModel) != (null);
                if (streamViewModelJavaLangObjectNull) {


                    streamViewModel.setActionSelected(com.zoho.zohopulse.viewmodel.StreamAction.LIKED_USERS);
                }
                break;
            }
            // Cases 3 and 10 (addCommentText and commentImg) both select COMMENT.
            case 3: {
                // localize variables for thread safety
                // streamViewModel != null
                boolean streamViewModelJavaLangObjectNull = false;
                // streamViewModel
                com.zoho.zohopulse.viewmodel.StreamViewModel streamViewModel = mStreamViewModel;



                streamViewModelJavaLangObjectNull = (streamViewModel) != (null);
                if (streamViewModelJavaLangObjectNull) {


                    streamViewModel.setActionSelected(com.zoho.zohopulse.viewmodel.StreamAction.COMMENT);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // streamViewModel != null
                boolean streamViewModelJavaLangObjectNull = false;
                // streamViewModel
                com.zoho.zohopulse.viewmodel.StreamViewModel streamViewModel = mStreamViewModel;



                streamViewModelJavaLangObjectNull = (streamViewModel) != (null);
                if (streamViewModelJavaLangObjectNull) {


                    streamViewModel.setActionSelected(com.zoho.zohopulse.viewmodel.StreamAction.LIKED_USERS);
                }
                break;
            }
            // streamOption gives STREAM_OPTIONS, while moreImg, case 11, gives
            // STREAM_OPTIONS_EXTENDED.
            case 2: {
                // localize variables for thread safety
                // streamViewModel != null
                boolean streamViewModelJavaLangObjectNull = false;
                // streamViewModel
                com.zoho.zohopulse.viewmodel.StreamViewModel streamViewModel = mStreamViewModel;



                streamViewModelJavaLangObjectNull = (streamViewModel) != (null);
                if (streamViewModelJavaLangObjectNull) {


                    streamViewModel.setActionSelected(com.zoho.zohopulse.viewmodel.StreamAction.STREAM_OPTIONS);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // streammodel != null
                boolean streammodelJavaLangObjectNull = false;
                // userDetails
                com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel userDetails = null;
                // streammodel
                com.zoho.zohopulse.main.model.ConnectSingleStreamModel streammodel = mStreammodel;
                // streammodel.userDetails
                com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel streammodelUserDetails = null;
                // userDetails != null
                boolean userDetailsJavaLangObjectNull = false;
                // profileClickListener
                kotlin.jvm.functions.Function2<java.lang.String, java.lang.String, kotlin.Unit> profileClickListener = mProfileClickListener;



                streammodelJavaLangObjectNull = (streammodel) != (null);
                // userDetailsJavaLangObjectNull first holds whether profileClickListener is
                // non-null, and is reassigned below to the user details check.
                userDetailsJavaLangObjectNull = (profileClickListener) != (null);
                // Needs both a listener and a model; if either is missing the click is ignored.
                if (userDetailsJavaLangObjectNull && streammodelJavaLangObjectNull) {



                    if ((streammodel) != null) {
                        streammodelUserDetails = streammodel.getUserDetails();
                    }
                    userDetails = streammodelUserDetails;

                    userDetailsJavaLangObjectNull = (userDetails) != (null);
                    if (userDetailsJavaLangObjectNull) {



                        // Passes zuid and name straight from the user details, either possibly
                        // null; unlike the image binding there is no fallback to the user id here.
                        profileClickListener.invoke(userDetails.getZuid(), userDetails.getName());
                    }
                }
                break;
            }
            case 10: {
                // localize variables for thread safety
                // streamViewModel != null
                boolean streamViewModelJavaLangObjectNull = false;
                // streamViewModel
                com.zoho.zohopulse.viewmodel.StreamViewModel streamViewModel = mStreamViewModel;



                streamViewModelJavaLangObjectNull = (streamViewModel) != (null);
                if (streamViewModelJavaLangObjectNull) {


                    streamViewModel.setActionSelected(com.zoho.zohopulse.viewmodel.StreamAction.COMMENT);
                }
                break;
            }
            case 11: {
                // localize variables for thread safety
                // streamViewModel != null
                boolean streamViewModelJavaLangObjectNull = false;
                // streamViewModel
                com.zoho.zohopulse.viewmodel.StreamViewModel streamViewModel = mStreamViewModel;



                streamViewModelJavaLangObjectNull = (streamViewModel) != (null);
                if (streamViewModelJavaLangObjectNull) {


                    streamViewModel.setActionSelected(com.zoho.zohopulse.viewmodel.StreamAction.STREAM_OPTIONS_EXTENDED);
                }
                break;
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Both words start with every bit set, but the constructor's invalidateAll replaces them with
     * only the full-refresh bit before any pass runs. The second word holds marker bits only, set
     * and read within a single executeBindings pass; no setter writes it.
     */
    private  long mDirtyFlags_1 = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolBar
        flag 1 (0x2L): addAnswerLayout
        flag 2 (0x4L): mandatoryReadSubmitLayout
        flag 3 (0x8L): linkLargeLayout
        flag 4 (0x10L): fileAttachmentView
        flag 5 (0x20L): bestAnsView
        flag 6 (0x40L): imageAttachmentView
        flag 7 (0x80L): linkSmallLayout
        flag 8 (0x100L): isLoading
        flag 9 (0x200L): onStreamContentListener
        flag 10 (0x400L): answersCount
        flag 12 (0x1000L): bestCommentLikeCount
        flag 13 (0x2000L): streammodel
        flag 14 (0x4000L): bestCommentLikeType
        flag 15 (0x8000L): bestCommentLikeReactionsList
        flag 16 (0x10000L): editableContent
        flag 17 (0x20000L): formatedTime
        flag 18 (0x40000L): likeType
        flag 19 (0x80000L): isCommentsEnabled
        flag 20 (0x100000L): bestComment
        flag 22 (0x400000L): directCommentsCount
        flag 23 (0x800000L): streamViewModel
        flag 24 (0x1000000L): canShowMustReadSuccess
        flag 25 (0x2000000L): isError
        flag 26 (0x4000000L): isBookmarked
        flag 27 (0x8000000L): privateCommentCount
        flag 28 (0x10000000L): canShowMustRead
        flag 29 (0x20000000L): profileClickListener
        flag 30 (0x40000000L): likeCount
        flag 31 (0x80000000L): isMustRead
        flag 33 (0x200000000L): likeReactionsList
        flag 34 (0x400000000L): isExpanded
    flag mapping end*/
    //end
}
