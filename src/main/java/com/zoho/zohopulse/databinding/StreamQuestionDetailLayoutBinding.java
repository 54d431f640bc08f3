/*
 * Holds the views and data inputs of a question detail screen. This covers the question with its
 * author, time and attachments (files, images and link previews), the like, comment and bookmark
 * actions, a best-answer row with its own nested binding, a comments area, mandatory-read views,
 * and loading, blank and error states inside a swipe-to-refresh scroll view. Most views arrive
 * through the constructor, but eight are looked up by id from the root after those assignments.
 * Data enters as bindable variables, each written through an abstract setter that the subclass
 * implements. setVariable maps each generated id onto one of those setters.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import java.util.ArrayList;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.imageview.ShapeableImageView;

import com.toyota.mithra.BR;
import com.toyota.mithra.R;
import com.zoho.zohopulse.commonUtils.RichEditorScroll;
import com.zoho.zohopulse.fragment.OnCommentFragmentInteractionListener;
import com.zoho.zohopulse.main.model.CommentsModel;
import com.zoho.zohopulse.main.model.ConnectSingleStreamModel;
import com.zoho.zohopulse.main.model.ReactionsItemModel;
import com.zoho.zohopulse.main.streamquestion.StreamQuestionViewModel;
import com.zoho.zohopulse.viewmodel.OnStreamContentListener;
import com.zoho.zohopulse.viewmodel.StreamViewModel;
import com.zoho.zohopulse.viewutils.CustomTextView;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Views and variables of the stream_question_detail_layout layout; StreamQuestionDetailLayoutBindingImpl binds them.
 */
public abstract class StreamQuestionDetailLayoutBinding extends ViewDataBinding {
  /**
   * This field is the binding of an included comment layout, so the answer input's inner views sit
   * behind its own fields, not in this class.
   */
  @NonNull
  public final ConversationCommentLayoutBinding addAnswerLayout;

  @NonNull
  public final CustomTextView addCommentText;

  @NonNull
  public final CustomTextView answersCountText;

  /**
   * This row is typed as an AdapterFeedQuestionDetailCommentBinding, so it exposes the same view
   * fields as any other binding of that layout. It is filled through its own variables, not the
   * best-comment variables of this class.
   */
  @NonNull
  public final AdapterFeedQuestionDetailCommentBinding bestAnsView;

  @NonNull
  public final ImageView blankStateImage;

  @NonNull
  public final ConstraintLayout blankStateLayout;

  @NonNull
  public final CustomTextView blankStateText;

  @NonNull
  public final ImageView bookmarkImg;

  @NonNull
  public final CustomTextView commentCountText;

  @NonNull
  public final ImageButton commentImg;

  @NonNull
  public final FrameLayout commentsContainer;

  @NonNull
  public final Barrier commentsCountBarrier;

  @NonNull
  public final View commentsCountSeperator;

  @NonNull
  public final View commentsSeperator;

  @NonNull
  public final Barrier countBarrier;

  /**
   * The file and image attachment views are also nested bindings, as are the two link layouts
   * below. Large and small link previews are separate layouts, not one view resized.
   */
  @NonNull
  public final FileAttachmentTemplateBinding fileAttachmentView;

  @NonNull
  public final View fillingView;

  @NonNull
  public final FeedGridDifferentImgBinding imageAttachmentView;

  @NonNull
  public final LinearLayout likeActionLayout;

  @NonNull
  public final Barrier likeBarrier;

  @NonNull
  public final ImageView likeCountImg;

  @NonNull
  public final CustomTextView likeCountText;

  @NonNull
  public final ImageView likeImg;

  @NonNull
  public final LinkFeedLargeImgBinding linkLargeLayout;

  @NonNull
  public final LinkFeedSmallImgBinding linkSmallLayout;

  @NonNull
  public final View loadingLayout;

  @NonNull
  public final CustomTextView mandatoryReadAcknowledgeMessage;

  /**
   * The mandatory-read submit controls live in this nested binding, apart from the
   * mandatoryReadTop and mandatoryReadUsers text views.
   */
  @NonNull
  public final MandatorySubmitLayoutBinding mandatoryReadSubmitLayout;

  @NonNull
  public final CustomTextView mandatoryReadTop;

  @NonNull
  public final CustomTextView mandatoryReadUsers;

  @NonNull
  public final ImageButton moreImg;

  @NonNull
  public final RichEditorScroll nestedScrollview;

  @NonNull
  public final Space noCommentSpace;

  @NonNull
  public final CustomTextView postViewCount;

  @NonNull
  public final Space privateCommentSpace;

  @NonNull
  public final CustomTextView privateCommentView;

  @NonNull
  public final ShapeableImageView profileImg;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final CustomTextView questionCommentsCountText;

  /**
   * This field is typed as a FrameLayout, not a list view, so callers get only FrameLayout and
   * ViewGroup methods on it.
   */
  @NonNull
  public final FrameLayout questionCommentsRecyclerview;

  @NonNull
  public final CustomTextView questionDesc;

  @NonNull
  public final CustomTextView questionLabel;

  @NonNull
  public final CustomTextView questionTitle;

  @NonNull
  public final LinearLayout reactionView;

  @NonNull
  public final CustomTextView scheduledPostTimeText;

  @NonNull
  public final View scheduledView;

  @NonNull
  public final Barrier scheduledViewBarrier;

  @NonNull
  public final ConstraintLayout scrollviewChild;

  @NonNull
  public final ImageView streamOption;

  @NonNull
  public final ImageView streamTypeImg;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final CustomTextView timeTxt;

  /**
   * The toolbar is an included layout, so its views are reached through this nested
   * ToolbarBinding.
   */
  @NonNull
  public final ToolbarBinding toolBar;

  @NonNull
  public final Barrier topBarrier;

  @NonNull
  public final RelativeLayout touchRelative;

  @NonNull
  public final LinearLayout translateViewLayout;

  @NonNull
  public final Barrier userDetailBarrier;

  @NonNull
  public final CustomTextView userNameText;

  /**
   * Unlike the fields above, this one is not a constructor parameter. It is built inside the
   * constructor by finding the view with id loading_container under the root and binding it.
   */
  @NonNull
  public final LoadingScreenBinding loadingContainer;

  /**
   * This field and the six after it are also filled by lookups under the root rather than passed
   * in, so each one depends on the inflated layout containing a view with the matching id.
   */
  @NonNull
  public final CustomTextView messageCount;

  @NonNull
  public final View destinationClearFocus;

  @NonNull
  public final LinearLayout leastParentLayout;

  @NonNull
  public final ImageView destinationEmojiImageview;

  @NonNull
  public final ImageView reactionEmojiIcon;

  @NonNull
  public final CustomTextView originator;

  @NonNull
  public final CustomTextView privateCommentCount;

  /**
   * Integer variables are boxed, so they can hold null as well as a number. Unboxing a getter
   * result such as getAnswersCount into an int throws NullPointerException while the value is
   * null.
   */
  @Bindable
  protected Integer mAnswersCount;

  @Bindable
  protected CommentsModel mBestComment;

  /**
   * This count is kept apart from mLikeCount. Each has its own id and setter, so setting one never
   * changes the other; the same split holds for the two reactions lists and the two like types.
   */
  @Bindable
  protected Integer mBestCommentLikeCount;

  @Bindable
  protected ArrayList<ReactionsItemModel> mBestCommentLikeReactionsList;

  @Bindable
  protected String mBestCommentLikeType;

  /**
   * The Boolean flags from here on are boxed as well, so each can be true, false or null. Code
   * reading them must treat null separately from false.
   */
  @Bindable
  protected Boolean mCanShowMustRead;

  @Bindable
  protected Boolean mCanShowMustReadSuccess;

  @Bindable
  protected OnCommentFragmentInteractionListener mCommentFragmentListener;

  @Bindable
  protected Integer mDirectCommentsCount;

  /**
   * The type is the EditableContent type nested inside ConnectSingleStreamModel, not a separate
   * model, and it is set independently of mStreammodel.
   */
  @Bindable
  protected ConnectSingleStreamModel.EditableContent mEditableContent;

  @Bindable
  protected String mFormatedTime;

  @Bindable
  protected Boolean mIsBookmarked;

  @Bindable
  protected Boolean mIsCommentsEnabled;

  @Bindable
  protected Boolean mIsError;

  @Bindable
  protected Boolean mIsExpanded;

  @Bindable
  protected Boolean mIsLoading;

  @Bindable
  protected Boolean mIsMustRead;

  @Bindable
  protected Boolean mIsPinnedPost;

  @Bindable
  protected Integer mLikeCount;

  @Bindable
  protected ArrayList<ReactionsItemModel> mLikeReactionsList;

  @Bindable
  protected String mLikeType;

  @Bindable
  protected OnStreamContentListener mOnStreamContentListener;

  @Bindable
  protected Integer mPrivateCommentCount;

  /**
   * This field holds a Kotlin function of two Strings returning Unit. Java code calls it with
   * invoke(a, b) and receives Unit.INSTANCE back.
   */
  @Bindable
  protected Function2<String, String, Unit> mProfileClickListener;

  @Bindable
  protected String mSelectedCommentId;

  /**
   * Three separate model objects are held: a stream view model, the single-stream model and the
   * question view model. Each has its own id, so setting one does not replace the others.
   */
  @Bindable
  protected StreamViewModel mStreamViewModel;

  @Bindable
  protected ConnectSingleStreamModel mStreammodel;

  @Bindable
  protected StreamQuestionViewModel mStreamquestionviewmodel;

  /**
   * The parameters cover only the views passed in by the subclass, in the same order as their
   * fields. The eight views found by id are not parameters. Because many parameters share a type,
   * a reordered call would compile but store views in the wrong fields.
   */
  protected StreamQuestionDetailLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConversationCommentLayoutBinding addAnswerLayout,
      CustomTextView addCommentText, CustomTextView answersCountText,
      AdapterFeedQuestionDetailCommentBinding bestAnsView, ImageView blankStateImage,
      ConstraintLayout blankStateLayout, CustomTextView blankStateText, ImageView bookmarkImg,
      CustomTextView commentCountText, ImageButton commentImg, FrameLayout commentsContainer,
      Barrier commentsCountBarrier, View commentsCountSeperator, View commentsSeperator,
      Barrier countBarrier, FileAttachmentTemplateBinding fileAttachmentView, View fillingView,
      FeedGridDifferentImgBinding imageAttachmentView, LinearLayout likeActionLayout,
      Barrier likeBarrier, ImageView likeCountImg, CustomTextView likeCountText, ImageView likeImg,
      LinkFeedLargeImgBinding linkLargeLayout, LinkFeedSmallImgBinding linkSmallLayout,
      View loadingLayout, CustomTextView mandatoryReadAcknowledgeMessage,
      MandatorySubmitLayoutBinding mandatoryReadSubmitLayout, CustomTextView mandatoryReadTop,
      CustomTextView mandatoryReadUsers, ImageButton moreImg, RichEditorScroll nestedScrollview,
      Space noCommentSpace, CustomTextView postViewCount, Space privateCommentSpace,
      CustomTextView privateCommentView, ShapeableImageView profileImg, ProgressBar progressbar,
      CustomTextView questionCommentsCountText, FrameLayout questionCommentsRecyclerview,
      CustomTextView questionDesc, CustomTextView questionLabel, CustomTextView questionTitle,
      LinearLayout reactionView, CustomTextView scheduledPostTimeText, View scheduledView,
      Barrier scheduledViewBarrier, ConstraintLayout scrollviewChild, ImageView streamOption,
      ImageView streamTypeImg, SwipeRefreshLayout swipeRefreshLayout, CustomTextView timeTxt,
      ToolbarBinding toolBar, Barrier topBarrier, RelativeLayout touchRelative,
      LinearLayout translateViewLayout, Barrier userDetailBarrier, CustomTextView userNameText) {
    // ViewDataBinding receives _localFieldCount here, and uses it to size the slots for observable
    // fields that the subclass may register.
    super(_bindingComponent, _root, _localFieldCount);
    this.addAnswerLayout = addAnswerLayout;
    this.addCommentText = addCommentText;
    this.answersCountText = answersCountText;
    this.bestAnsView = bestAnsView;
    this.blankStateImage = blankStateImage;
    this.blankStateLayout = blankStateLayout;
    this.blankStateText = blankStateText;
    this.bookmarkImg = bookmarkImg;
    this.commentCountText = commentCountText;
    this.commentImg = commentImg;
    this.commentsContainer = commentsContainer;
    this.commentsCountBarrier = commentsCountBarrier;
    this.commentsCountSeperator = commentsCountSeperator;
    this.commentsSeperator = commentsSeperator;
    this.countBarrier = countBarrier;
    this.fileAttachmentView = fileAttachmentView;
    this.fillingView = fillingView;
    this.imageAttachmentView = imageAttachmentView;
    this.likeActionLayout = likeActionLayout;
    this.likeBarrier = likeBarrier;
    this.likeCountImg = likeCountImg;
    this.likeCountText = likeCountText;
    this.likeImg = likeImg;
    this.linkLargeLayout = linkLargeLayout;
    this.linkSmallLayout = linkSmallLayout;
    this.loadingLayout = loadingLayout;
    this.mandatoryReadAcknowledgeMessage = mandatoryReadAcknowledgeMessage;
    this.mandatoryReadSubmitLayout = mandatoryReadSubmitLayout;
    this.mandatoryReadTop = mandatoryReadTop;
    this.mandatoryReadUsers = mandatoryReadUsers;
    this.moreImg = moreImg;
    this.nestedScrollview = nestedScrollview;
    this.noCommentSpace = noCommentSpace;
    this.postViewCount = postViewCount;
    this.privateCommentSpace = privateCommentSpace;
    this.privateCommentView = privateCommentView;
    this.profileImg = profileImg;
    this.progressbar = progressbar;
    this.questionCommentsCountText = questionCommentsCountText;
    this.questionCommentsRecyclerview = questionCommentsRecyclerview;
    this.questionDesc = questionDesc;
    this.questionLabel = questionLabel;
    this.questionTitle = questionTitle;
    this.reactionView = reactionView;
    this.scheduledPostTimeText = scheduledPostTimeText;
    this.scheduledView = scheduledView;
    this.scheduledViewBarrier = scheduledViewBarrier;
    this.scrollviewChild = scrollviewChild;
    this.streamOption = streamOption;
    this.streamTypeImg = streamTypeImg;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.timeTxt = timeTxt;
    this.toolBar = toolBar;
    this.topBarrier = topBarrier;
    this.touchRelative = touchRelative;
    this.translateViewLayout = translateViewLayout;
    this.userDetailBarrier = userDetailBarrier;
    this.userNameText = userNameText;
    // This runs only after every passed-in view is stored. The view with id loading_container is
    // found under _root and handed to LoadingScreenBinding.bind, so loadingContainer becomes a
    // nested binding rather than a bare view.
    this.loadingContainer = LoadingScreenBinding.bind(_root.findViewById(R.id.loading_container));
    // View.findViewById returns null when no view under _root carries the requested id. Each of
    // these seven fields therefore reflects whether the inflated layout contains that view.
    this.messageCount = _root.findViewById(R.id.message_count);
    this.destinationClearFocus = _root.findViewById(R.id.destination_clear_focus);
    this.leastParentLayout = _root.findViewById(R.id.least_parent_layout);
    this.destinationEmojiImageview = _root.findViewById(R.id.destination_emoji_imageview);
    this.reactionEmojiIcon = _root.findViewById(R.id.reaction_emoji_icon);
    this.originator = _root.findViewById(R.id.originator);
    this.privateCommentCount = _root.findViewById(R.id.private_comment_count);
  }

  /**
   * Each setter below is abstract, so the subclass gives it a body. The matching getter only
   * returns the protected field, so a getter reports a new value only once the subclass writes
   * that field.
   */
  public abstract void setAnswersCount(@Nullable Integer answersCount);

  @Nullable
  public Integer getAnswersCount() {
    return mAnswersCount;
  }

  public abstract void setBestComment(@Nullable CommentsModel bestComment);

  @Nullable
  public CommentsModel getBestComment() {
    return mBestComment;
  }

  public abstract void setBestCommentLikeCount(@Nullable Integer bestCommentLikeCount);

  @Nullable
  public Integer getBestCommentLikeCount() {
    return mBestCommentLikeCount;
  }

  /**
   * The parameter is typed as ArrayList, so a List of another kind has to be copied into an
   * ArrayList before it can be passed. setLikeReactionsList below has the same requirement.
   */
  public abstract void setBestCommentLikeReactionsList(@Nullable ArrayList<ReactionsItemModel> bestCommentLikeReactionsList);

  @Nullable
  public ArrayList<ReactionsItemModel> getBestCommentLikeReactionsList() {
    return mBestCommentLikeReactionsList;
  }

  public abstract void setBestCommentLikeType(@Nullable String bestCommentLikeType);

  @Nullable
  public String getBestCommentLikeType() {
    return mBestCommentLikeType;
  }

  public abstract void setCanShowMustRead(@Nullable Boolean canShowMustRead);

  @Nullable
  public Boolean getCanShowMustRead() {
    return mCanShowMustRead;
  }

  public abstract void setCanShowMustReadSuccess(@Nullable Boolean canShowMustReadSuccess);

  @Nullable
  public Boolean getCanShowMustReadSuccess() {
    return mCanShowMustReadSuccess;
  }

  public abstract void setCommentFragmentListener(@Nullable OnCommentFragmentInteractionListener commentFragmentListener);

  @Nullable
  public OnCommentFragmentInteractionListener getCommentFragmentListener() {
    return mCommentFragmentListener;
  }

  public abstract void setDirectCommentsCount(@Nullable Integer directCommentsCount);

  @Nullable
  public Integer getDirectCommentsCount() {
    return mDirectCommentsCount;
  }

  public abstract void setEditableContent(@Nullable ConnectSingleStreamModel.EditableContent editableContent);

  @Nullable
  public ConnectSingleStreamModel.EditableContent getEditableContent() {
    return mEditableContent;
  }

  /**
   * This setter takes the time already formatted as a String; this class does no date formatting
   * of its own.
   */
  public abstract void setFormatedTime(@Nullable String formatedTime);

  @Nullable
  public String getFormatedTime() {
    return mFormatedTime;
  }

  public abstract void setIsBookmarked(@Nullable Boolean isBookmarked);

  @Nullable
  public Boolean getIsBookmarked() {
    return mIsBookmarked;
  }

  public abstract void setIsCommentsEnabled(@Nullable Boolean isCommentsEnabled);

  @Nullable
  public Boolean getIsCommentsEnabled() {
    return mIsCommentsEnabled;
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

  public abstract void setIsMustRead(@Nullable Boolean isMustRead);

  @Nullable
  public Boolean getIsMustRead() {
    return mIsMustRead;
  }

  public abstract void setIsPinnedPost(@Nullable Boolean isPinnedPost);

  @Nullable
  public Boolean getIsPinnedPost() {
    return mIsPinnedPost;
  }

  public abstract void setLikeCount(@Nullable Integer likeCount);

  @Nullable
  public Integer getLikeCount() {
    return mLikeCount;
  }

  public abstract void setLikeReactionsList(@Nullable ArrayList<ReactionsItemModel> likeReactionsList);

  @Nullable
  public ArrayList<ReactionsItemModel> getLikeReactionsList() {
    return mLikeReactionsList;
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

  public abstract void setPrivateCommentCount(@Nullable Integer privateCommentCount);

  @Nullable
  public Integer getPrivateCommentCount() {
    return mPrivateCommentCount;
  }

  /**
   * The listener is set whole: one call replaces whatever function the subclass held before, and
   * null is accepted.
   */
  public abstract void setProfileClickListener(@Nullable Function2<String, String, Unit> profileClickListener);

  @Nullable
  public Function2<String, String, Unit> getProfileClickListener() {
    return mProfileClickListener;
  }

  public abstract void setSelectedCommentId(@Nullable String selectedCommentId);

  @Nullable
  public String getSelectedCommentId() {
    return mSelectedCommentId;
  }

  /**
   * setStreamViewModel, setStreammodel and setStreamquestionviewmodel each replace only their own
   * model. Setting the question view model leaves the stream models as they were.
   */
  public abstract void setStreamViewModel(@Nullable StreamViewModel streamViewModel);

  @Nullable
  public StreamViewModel getStreamViewModel() {
    return mStreamViewModel;
  }

  public abstract void setStreammodel(@Nullable ConnectSingleStreamModel streammodel);

  @Nullable
  public ConnectSingleStreamModel getStreammodel() {
    return mStreammodel;
  }

  public abstract void setStreamquestionviewmodel(@Nullable StreamQuestionViewModel streamquestionviewmodel);

  @Nullable
  public StreamQuestionViewModel getStreamquestionviewmodel() {
    return mStreamquestionviewmodel;
  }

  /**
   * StreamQuestionDetailLayoutBindingImpl does not implement the id-based setter, so it lives here.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Ids are compared one by one in this order, and the first match casts the value and calls its
    // setter. For example, setVariable(BR.likeCount, 3) passes every branch above the likeCount
    // one, reaches it, calls setLikeCount(3) and returns true.
    if (BR.answersCount == variableId) {
      setAnswersCount((Integer) variable);
      return true;
    }
    else if (BR.bestComment == variableId) {
      setBestComment((CommentsModel) variable);
      return true;
    }
    else if (BR.bestCommentLikeCount == variableId) {
      setBestCommentLikeCount((Integer) variable);
      return true;
    }
    else if (BR.bestCommentLikeReactionsList == variableId) {
      // This is a raw ArrayList cast, so any ArrayList passes whatever its element type. A list of
      // the wrong element type fails only later, when an element is read as a ReactionsItemModel.
      // The likeReactionsList branch behaves the same way.
      setBestCommentLikeReactionsList((ArrayList) variable);
      return true;
    }
    else if (BR.bestCommentLikeType == variableId) {
      setBestCommentLikeType((String) variable);
      return true;
    }
    else if (BR.canShowMustRead == variableId) {
      setCanShowMustRead((Boolean) variable);
      return true;
    }
    else if (BR.canShowMustReadSuccess == variableId) {
      setCanShowMustReadSuccess((Boolean) variable);
      return true;
    }
    else if (BR.commentFragmentListener == variableId) {
      setCommentFragmentListener((OnCommentFragmentInteractionListener) variable);
      return true;
    }
    else if (BR.directCommentsCount == variableId) {
      setDirectCommentsCount((Integer) variable);
      return true;
    }
    else if (BR.editableContent == variableId) {
      setEditableContent((ConnectSingleStreamModel.EditableContent) variable);
      return true;
    }
    else if (BR.formatedTime == variableId) {
      setFormatedTime((String) variable);
      return true;
    }
    else if (BR.isBookmarked == variableId) {
      setIsBookmarked((Boolean) variable);
      return true;
    }
    else if (BR.isCommentsEnabled == variableId) {
      setIsCommentsEnabled((Boolean) variable);
      return true;
    }
    else if (BR.isError == variableId) {
      // Casting to Boolean lets null through, so setVariable(BR.isError, null) hands null to
      // setIsError rather than false. The other Boolean branches work the same way.
      setIsError((Boolean) variable);
      return true;
    }
    else if (BR.isExpanded == variableId) {
      setIsExpanded((Boolean) variable);
      return true;
    }
    else if (BR.isLoading == variableId) {
      setIsLoading((Boolean) variable);
      return true;
    }
    else if (BR.isMustRead == variableId) {
      setIsMustRead((Boolean) variable);
      return true;
    }
    else if (BR.isPinnedPost == variableId) {
      setIsPinnedPost((Boolean) variable);
      return true;
    }
    else if (BR.likeCount == variableId) {
      // Only an Integer or null gets past this cast. A Long or a String given with this id throws
      // ClassCastException before setLikeCount runs.
      setLikeCount((Integer) variable);
      return true;
    }
    else if (BR.likeReactionsList == variableId) {
      setLikeReactionsList((ArrayList) variable);
      return true;
    }
    else if (BR.likeType == variableId) {
      setLikeType((String) variable);
      return true;
    }
    else if (BR.onStreamContentListener == variableId) {
      setOnStreamContentListener((OnStreamContentListener) variable);
      return true;
    }
    else if (BR.privateCommentCount == variableId) {
      setPrivateCommentCount((Integer) variable);
      return true;
    }
    else if (BR.profileClickListener == variableId) {
      // The raw Function2 cast only checks that the object is a two-argument Kotlin function. Its
      // parameter types are checked only when the function is invoked.
      setProfileClickListener((Function2) variable);
      return true;
    }
    else if (BR.selectedCommentId == variableId) {
      setSelectedCommentId((String) variable);
      return true;
    }
    else if (BR.streamViewModel == variableId) {
      setStreamViewModel((StreamViewModel) variable);
      return true;
    }
    else if (BR.streammodel == variableId) {
      setStreammodel((ConnectSingleStreamModel) variable);
      return true;
    }
    else if (BR.streamquestionviewmodel == variableId) {
      setStreamquestionviewmodel((StreamQuestionViewModel) variable);
      return true;
    }
    // Any id not matched above leaves every variable unchanged and returns false. BR.viewmodel is
    // one example: it is accepted by the social campaign binding but not here.
    return false;
  }
}
