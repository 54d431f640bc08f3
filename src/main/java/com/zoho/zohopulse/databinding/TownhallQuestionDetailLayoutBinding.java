/*
 * Gives typed access to the views of townhall_question_detail_layout and carries the values its
 * layout reads: counts, permission and state flags, a stream model, a view model and listeners.
 * Each abstract setter is supplied by the concrete subclass, and each getter returns its stored
 * field unchanged, null until set. This class also has concrete setters of its own: some store a
 * value and call notifyPropertyChanged, some only store it. setRateCountModel splits a kotlin.Pair
 * into the abstract upvote and downvote setters, and three fields are bindings of included layouts
 * whose views sit one level deeper.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.imageview.ShapeableImageView;

import com.toyota.mithra.BR;
import com.zoho.zohopulse.commonUtils.RichEditorScroll;
import com.zoho.zohopulse.main.model.ConnectSingleStreamModel;
import com.zoho.zohopulse.main.streamquestion.StreamQuestionViewModel;
import com.zoho.zohopulse.viewmodel.OnStreamContentListener;
import com.zoho.zohopulse.viewutils.CustomTextView;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Views and variables of the townhall_question_detail_layout layout; TownhallQuestionDetailLayoutBindingImpl binds them.
 */
public abstract class TownhallQuestionDetailLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView addAnswerBtn;

  /**
   * A ConstraintLayout Group: setting its visibility applies it to every view it references, so
   * those views appear and disappear together.
   */
  @NonNull
  public final Group addCommentLayout;

  @NonNull
  public final CustomTextView addCommentText;

  @NonNull
  public final View addCommentTopLine;

  @NonNull
  public final View answerTopLine;

  /**
   * Despite the id, this is a FrameLayout, not a RecyclerView, so any list shown here has to be
   * added to it as a child.
   */
  @NonNull
  public final FrameLayout answersRecyclerview;

  @NonNull
  public final ShapeableImageView authorImg;

  @NonNull
  public final FlexboxLayout authorTimeFlexboxLayout;

  @NonNull
  public final ImageView blankStateImage;

  @NonNull
  public final ConstraintLayout blankStateLayout;

  @NonNull
  public final CustomTextView blankStateText;

  @NonNull
  public final ImageView bookmarkIcon;

  @NonNull
  public final CustomTextView commentCount;

  /**
   * A Barrier sits at the farthest edge of the views it references, so views constrained to it
   * move as those views change size.
   */
  @NonNull
  public final Barrier commentCountBarrier;

  @NonNull
  public final View commentRecyclerviewMidLine;

  @NonNull
  public final FrameLayout commentsContainer;

  @NonNull
  public final CustomTextView deleteModerateAction;

  @NonNull
  public final View deleteModerationClickView;

  @NonNull
  public final CustomTextView downvoteCount;

  @NonNull
  public final ImageView downvoteImg;

  @NonNull
  public final CustomTextView editModerateAction;

  @NonNull
  public final View editModerationClickView;

  /**
   * Binding of an included layout; its views are reached through this object's own fields, and its
   * root lies inside this layout.
   */
  @NonNull
  public final FileAttachmentTemplateBinding fileAttachmentView;

  /**
   * Another included layout binding, handled the same way as fileAttachmentView.
   */
  @NonNull
  public final FeedGridDifferentImgBinding imageAttachmentView;

  /**
   * A Guideline is an invisible line at a fixed position that other views constrain against; it
   * draws nothing.
   */
  @NonNull
  public final Guideline moderateGuideline;

  @NonNull
  public final View moderationBottomView;

  @NonNull
  public final View moderationTopView;

  @NonNull
  public final CustomTextView postTime;

  /**
   * androidx.legacy Space is an invisible view that only occupies room in the layout.
   */
  @NonNull
  public final Space privateCommentSpace;

  @NonNull
  public final CustomTextView privateCommentView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Group whose visibility the progress views share, as with addCommentLayout.
   */
  @NonNull
  public final Group progressLayoutGroup;

  @NonNull
  public final View progressView;

  @NonNull
  public final CustomTextView quesAuthor;

  @NonNull
  public final View questionBottomLine;

  @NonNull
  public final CustomTextView questionNumber;

  @NonNull
  public final RichEditorScroll scrollView;

  @NonNull
  public final ConstraintLayout scrollviewChild;

  @NonNull
  public final ImageView streamOptionView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Included toolbar binding; the toolbar's views are reached through its fields, not through this
   * class.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final ConstraintLayout townhallQuestionDetailLayout;

  @NonNull
  public final CustomTextView townhallTextview;

  @NonNull
  public final CustomTextView townhallTitleview;

  @NonNull
  public final LinearLayout translateViewLayout;

  @NonNull
  public final CustomTextView upvoteCount;

  @NonNull
  public final ImageView upvoteImg;

  @NonNull
  public final Barrier userDetailsBarrier;

  @NonNull
  public final Barrier voteBarrier;

  /**
   * Shows or hides every view referenced by this Group at once.
   */
  @NonNull
  public final Group voteGroup;

  @NonNull
  public final CustomTextView wmsText;

  /**
   * The bindable variables start here; each is boxed or a reference type, so every one may be null
   * before its setter runs.
   */
  @Bindable
  protected View.OnClickListener mAddAnswerListener;

  /**
   * Counts are Integer rather than int, so null means "not set" and stays distinct from zero.
   */
  @Bindable
  protected Integer mAnswersCount;

  /**
   * Permission and state flags are Boolean; a null flag unboxed through safeUnbox reads as false.
   */
  @Bindable
  protected Boolean mCanAnswer;

  @Bindable
  protected Boolean mCanComment;

  @Bindable
  protected Boolean mCanDelete;

  @Bindable
  protected Boolean mCanEdit;

  @Bindable
  protected Boolean mCanModerate;

  @Bindable
  protected Integer mDirectCommentsCount;

  @Bindable
  protected Integer mDownvoteCount;

  /**
   * EditableContent is a nested type of ConnectSingleStreamModel, held separately from
   * mStreammodel.
   */
  @Bindable
  protected ConnectSingleStreamModel.EditableContent mEditableContent;

  /**
   * The time text is stored exactly as the caller passes it; no formatting happens in this class.
   */
  @Bindable
  protected String mFormatedTime;

  @Bindable
  protected Boolean mIsApproved;

  @Bindable
  protected Boolean mIsBookmarked;

  @Bindable
  protected Boolean mIsError;

  @Bindable
  protected Boolean mIsExpanded;

  @Bindable
  protected Boolean mIsLoading;

  @Bindable
  protected String mLikeType;

  @Bindable
  protected OnStreamContentListener mOnStreamContentListener;

  @Bindable
  protected Integer mOrder;

  @Bindable
  protected Integer mPrivateCommentCount;

  /**
   * A Kotlin function of two Strings returning Unit; from Java it is called with invoke(a, b),
   * which returns Unit.INSTANCE.
   */
  @Bindable
  protected Function2<String, String, Unit> mProfileClickListener;

  @Bindable
  protected StreamQuestionViewModel mStreamQuestionViewModel;

  @Bindable
  protected ConnectSingleStreamModel mStreammodel;

  /**
   * Also changed by setRateCountModel when it receives a kotlin.Pair.
   */
  @Bindable
  protected Integer mUpvoteCount;

  /**
   * Stores each view and included binding in its field; the superclass keeps the binding
   * component, root and local field count.
   */
  protected TownhallQuestionDetailLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView addAnswerBtn, Group addCommentLayout,
      CustomTextView addCommentText, View addCommentTopLine, View answerTopLine,
      FrameLayout answersRecyclerview, ShapeableImageView authorImg,
      FlexboxLayout authorTimeFlexboxLayout, ImageView blankStateImage,
      ConstraintLayout blankStateLayout, CustomTextView blankStateText, ImageView bookmarkIcon,
      CustomTextView commentCount, Barrier commentCountBarrier, View commentRecyclerviewMidLine,
      FrameLayout commentsContainer, CustomTextView deleteModerateAction,
      View deleteModerationClickView, CustomTextView downvoteCount, ImageView downvoteImg,
      CustomTextView editModerateAction, View editModerationClickView,
      FileAttachmentTemplateBinding fileAttachmentView,
      FeedGridDifferentImgBinding imageAttachmentView, Guideline moderateGuideline,
      View moderationBottomView, View moderationTopView, CustomTextView postTime,
      Space privateCommentSpace, CustomTextView privateCommentView, ProgressBar progressBar,
      Group progressLayoutGroup, View progressView, CustomTextView quesAuthor,
      View questionBottomLine, CustomTextView questionNumber, RichEditorScroll scrollView,
      ConstraintLayout scrollviewChild, ImageView streamOptionView,
      SwipeRefreshLayout swipeRefreshLayout, ToolbarBinding toolbar, ConstraintLayout topLayout,
      ConstraintLayout townhallQuestionDetailLayout, CustomTextView townhallTextview,
      CustomTextView townhallTitleview, LinearLayout translateViewLayout,
      CustomTextView upvoteCount, ImageView upvoteImg, Barrier userDetailsBarrier,
      Barrier voteBarrier, Group voteGroup, CustomTextView wmsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addAnswerBtn = addAnswerBtn;
    this.addCommentLayout = addCommentLayout;
    this.addCommentText = addCommentText;
    this.addCommentTopLine = addCommentTopLine;
    this.answerTopLine = answerTopLine;
    this.answersRecyclerview = answersRecyclerview;
    this.authorImg = authorImg;
    this.authorTimeFlexboxLayout = authorTimeFlexboxLayout;
    this.blankStateImage = blankStateImage;
    this.blankStateLayout = blankStateLayout;
    this.blankStateText = blankStateText;
    this.bookmarkIcon = bookmarkIcon;
    this.commentCount = commentCount;
    this.commentCountBarrier = commentCountBarrier;
    this.commentRecyclerviewMidLine = commentRecyclerviewMidLine;
    this.commentsContainer = commentsContainer;
    this.deleteModerateAction = deleteModerateAction;
    this.deleteModerationClickView = deleteModerationClickView;
    this.downvoteCount = downvoteCount;
    this.downvoteImg = downvoteImg;
    this.editModerateAction = editModerateAction;
    this.editModerationClickView = editModerationClickView;
    this.fileAttachmentView = fileAttachmentView;
    this.imageAttachmentView = imageAttachmentView;
    this.moderateGuideline = moderateGuideline;
    this.moderationBottomView = moderationBottomView;
    this.moderationTopView = moderationTopView;
    this.postTime = postTime;
    this.privateCommentSpace = privateCommentSpace;
    this.privateCommentView = privateCommentView;
    this.progressBar = progressBar;
    this.progressLayoutGroup = progressLayoutGroup;
    this.progressView = progressView;
    this.quesAuthor = quesAuthor;
    this.questionBottomLine = questionBottomLine;
    this.questionNumber = questionNumber;
    this.scrollView = scrollView;
    this.scrollviewChild = scrollviewChild;
    this.streamOptionView = streamOptionView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
    this.topLayout = topLayout;
    this.townhallQuestionDetailLayout = townhallQuestionDetailLayout;
    this.townhallTextview = townhallTextview;
    this.townhallTitleview = townhallTitleview;
    this.translateViewLayout = translateViewLayout;
    this.upvoteCount = upvoteCount;
    this.upvoteImg = upvoteImg;
    this.userDetailsBarrier = userDetailsBarrier;
    this.voteBarrier = voteBarrier;
    this.voteGroup = voteGroup;
    this.wmsText = wmsText;
  }

  /**
   * From here to setUpvoteCount, each abstract setter is implemented by the concrete subclass, and
   * each paired getter returns the stored field without conversion.
   */
  public abstract void setAddAnswerListener(@Nullable View.OnClickListener addAnswerListener);

  @Nullable
  public View.OnClickListener getAddAnswerListener() {
    return mAddAnswerListener;
  }

  public abstract void setAnswersCount(@Nullable Integer answersCount);

  @Nullable
  public Integer getAnswersCount() {
    return mAnswersCount;
  }

  public abstract void setCanAnswer(@Nullable Boolean canAnswer);

  @Nullable
  public Boolean getCanAnswer() {
    return mCanAnswer;
  }

  public abstract void setCanComment(@Nullable Boolean canComment);

  @Nullable
  public Boolean getCanComment() {
    return mCanComment;
  }

  public abstract void setCanDelete(@Nullable Boolean canDelete);

  @Nullable
  public Boolean getCanDelete() {
    return mCanDelete;
  }

  public abstract void setCanEdit(@Nullable Boolean canEdit);

  @Nullable
  public Boolean getCanEdit() {
    return mCanEdit;
  }

  public abstract void setCanModerate(@Nullable Boolean canModerate);

  @Nullable
  public Boolean getCanModerate() {
    return mCanModerate;
  }

  public abstract void setDirectCommentsCount(@Nullable Integer directCommentsCount);

  @Nullable
  public Integer getDirectCommentsCount() {
    return mDirectCommentsCount;
  }

  /**
   * Also reached from setRateCountModel, with the Pair's second element, after the upvote setter
   * has run.
   */
  public abstract void setDownvoteCount(@Nullable Integer downvoteCount);

  @Nullable
  public Integer getDownvoteCount() {
    return mDownvoteCount;
  }

  public abstract void setEditableContent(@Nullable ConnectSingleStreamModel.EditableContent editableContent);

  @Nullable
  public ConnectSingleStreamModel.EditableContent getEditableContent() {
    return mEditableContent;
  }

  public abstract void setFormatedTime(@Nullable String formatedTime);

  @Nullable
  public String getFormatedTime() {
    return mFormatedTime;
  }

  public abstract void setIsApproved(@Nullable Boolean isApproved);

  @Nullable
  public Boolean getIsApproved() {
    return mIsApproved;
  }

  public abstract void setIsBookmarked(@Nullable Boolean isBookmarked);

  @Nullable
  public Boolean getIsBookmarked() {
    return mIsBookmarked;
  }

  public abstract void setIsError(@Nullable Boolean isError);

  @Nullable
  public Boolean getIsError() {
    return mIsError;
  }

  public abstract void setIsExpanded(@Nullable Boolean isExpanded);

  @Nullable
  public Boolean getIsExpanded() {
    return mIsExpanded;
  }

  public abstract void setIsLoading(@Nullable Boolean isLoading);

  @Nullable
  public Boolean getIsLoading() {
    return mIsLoading;
  }

  public abstract void setLikeType(@Nullable String likeType);

  @Nullable
  public String getLikeType() {
    return mLikeType;
  }

  public abstract void setOnStreamContentListener(@Nullable OnStreamContentListener onStreamContentListener);

  @Nullable
  public OnStreamContentListener getOnStreamContentListener() {
    return mOnStreamContentListener;
  }

  public abstract void setOrder(@Nullable Integer order);

  @Nullable
  public Integer getOrder() {
    return mOrder;
  }

  public abstract void setPrivateCommentCount(@Nullable Integer privateCommentCount);

  @Nullable
  public Integer getPrivateCommentCount() {
    return mPrivateCommentCount;
  }

  public abstract void setProfileClickListener(@Nullable Function2<String, String, Unit> profileClickListener);

  @Nullable
  public Function2<String, String, Unit> getProfileClickListener() {
    return mProfileClickListener;
  }

  public abstract void setStreamQuestionViewModel(@Nullable StreamQuestionViewModel streamQuestionViewModel);

  @Nullable
  public StreamQuestionViewModel getStreamQuestionViewModel() {
    return mStreamQuestionViewModel;
  }

  public abstract void setStreammodel(@Nullable ConnectSingleStreamModel streammodel);

  @Nullable
  public ConnectSingleStreamModel getStreammodel() {
    return mStreammodel;
  }

  /**
   * Also reached from setRateCountModel, with the Pair's first element, before the downvote setter
   * runs.
   */
  public abstract void setUpvoteCount(@Nullable Integer upvoteCount);

  @Nullable
  public Integer getUpvoteCount() {
    return mUpvoteCount;
  }

  /**
   * Bindable, but its setter is concrete here rather than in the subclass.
   */
  @Bindable
  protected Boolean mCommentDraft;

  /**
   * Stores the flag and raises a property-change event for BR.commentDraft; this method sets no
   * dirty flag and requests no rebind itself.
   */
  public void setCommentDraft(@Nullable Boolean commentDraft) {
    this.mCommentDraft = commentDraft;
    notifyPropertyChanged(BR.commentDraft);
  }

  @Nullable
  public Boolean getCommentDraft() {
    return mCommentDraft;
  }

  @Bindable
  protected Boolean mIsAnswered;

  /**
   * Same pattern as setCommentDraft: it stores the value and notifies observers of BR.isAnswered,
   * without requesting a rebind here.
   */
  public void setIsAnswered(@Nullable Boolean isAnswered) {
    this.mIsAnswered = isAnswered;
    notifyPropertyChanged(BR.isAnswered);
  }

  @Nullable
  public Boolean getIsAnswered() {
    return mIsAnswered;
  }

  protected Boolean mIsCommentLoading;

  /**
   * Plain assignment; the value is only visible through getIsCommentLoading.
   */
  public void setIsCommentLoading(@Nullable Boolean isCommentLoading) {
    this.mIsCommentLoading = isCommentLoading;
  }

  @Nullable
  public Boolean getIsCommentLoading() {
    return mIsCommentLoading;
  }

  /**
   * Stored only, like mIsCommentLoading: there is no property id and no change event.
   */
  protected Boolean mIsPrivateCommentEnable;

  public void setIsPrivateCommentEnable(@Nullable Boolean isPrivateCommentEnable) {
    this.mIsPrivateCommentEnable = isPrivateCommentEnable;
  }

  @Nullable
  public Boolean getIsPrivateCommentEnable() {
    return mIsPrivateCommentEnable;
  }

  /**
   * Stored only; the String is kept as given, including null.
   */
  protected String mStreamViews;

  public void setStreamViews(@Nullable String streamViews) {
    this.mStreamViews = streamViews;
  }

  @Nullable
  public String getStreamViews() {
    return mStreamViews;
  }

  /**
   * Typed Object, so any value is accepted and the getter returns it uncast; callers must know the
   * type they stored.
   */
  protected Object mHtmlBookMark;

  public void setHtmlBookMark(@Nullable Object htmlBookMark) {
    this.mHtmlBookMark = htmlBookMark;
  }

  @Nullable
  public Object getHtmlBookMark() {
    return mHtmlBookMark;
  }

  /**
   * Stored only, with no change event, unlike mLikeCount, which notifies.
   */
  protected Boolean mIsLiked;

  public void setIsLiked(@Nullable Boolean isLiked) {
    this.mIsLiked = isLiked;
  }

  @Nullable
  public Boolean getIsLiked() {
    return mIsLiked;
  }

  /**
   * Bindable and notified from the concrete setter below.
   */
  @Bindable
  protected Integer mLikeCount;

  /**
   * Stores the count and notifies observers of BR.likeCount; null passes through unchanged.
   */
  public void setLikeCount(@Nullable Integer likeCount) {
    this.mLikeCount = likeCount;
    notifyPropertyChanged(BR.likeCount);
  }

  @Nullable
  public Integer getLikeCount() {
    return mLikeCount;
  }

  /**
   * Held as Object; setRateCountModel reads it as a kotlin.Pair.
   */
  protected Object mRateCountModel;

  /** The question's (upvotes, downvotes): the layout shows them as its upvoteCount and downvoteCount. */
  public void setRateCountModel(@Nullable Object rateCountModel) {
    // The raw object is kept even when it is not a Pair, so getRateCountModel returns exactly what
    // was passed.
    this.mRateCountModel = rateCountModel;
    // Only a kotlin.Pair updates the counts; null or any other type is stored but leaves
    // upvoteCount and downvoteCount as they were.
    if (rateCountModel instanceof kotlin.Pair) {
      // For example, Pair(5, 2) calls setUpvoteCount(5) and then setDownvoteCount(2). A null
      // element passes through the cast as a null Integer, while a non-Integer element throws
      // ClassCastException before any count is set.
      setUpvoteCount((Integer) ((kotlin.Pair<?, ?>) rateCountModel).getFirst());
      // Runs after the upvote setter, so if this cast throws, the upvote count has already been
      // set.
      setDownvoteCount((Integer) ((kotlin.Pair<?, ?>) rateCountModel).getSecond());
    }
  }

  /**
   * Returns the last object passed, even one that changed no counts.
   */
  @Nullable
  public Object getRateCountModel() {
    return mRateCountModel;
  }
}
