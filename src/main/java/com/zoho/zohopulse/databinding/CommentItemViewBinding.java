/*
 * Holds every view of one comment row. These cover the author image and name, time, text, like,
 * reply, vote and best-answer controls, and edit, delete and approve actions. The row also has pin
 * and panelist tags, a reply list, file and image attachments and two included shadow layouts. It
 * declares no data-binding variables, so it works as a typed set of view references. The
 * constructor takes most views as arguments from the subclass and looks three more up in the root
 * by id; all fields are final, so the set of views is fixed when the binding is built.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.imageview.ShapeableImageView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the comment_item_view layout; CommentItemViewBindingImpl binds them.
 */
public abstract class CommentItemViewBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout Group applies one visibility to all the views it references, so
   * addCommentLayout, bestAnsOptionGroup and voteGroup show or hide their members together; the
   * group's visibility can override a visibility set on a single member.
   */
  @NonNull
  public final Group addCommentLayout;

  @NonNull
  public final CustomTextView addCommentText;

  @NonNull
  public final View addCommentTopLine;

  @NonNull
  public final CustomTextView answerCommentCountText;

  @NonNull
  public final CustomTextView approveTxt;

  @NonNull
  public final CustomTextView bestAnsMark;

  @NonNull
  public final CustomTextView bestAnsOption;

  @NonNull
  public final Group bestAnsOptionGroup;

  /**
   * Space views take up room in the layout without drawing anything.
   */
  @NonNull
  public final Space bestAnsSpace;

  /**
   * Included layouts are exposed as their own bindings; reach the included view itself through
   * getRoot() on these fields.
   */
  @NonNull
  public final CardBottomShadowBinding cardBottomShadow;

  @NonNull
  public final CardTopShadowBinding cardTopShadow;

  @NonNull
  public final Space commentBottomSpace;

  @NonNull
  public final ImageButton commentImage;

  @NonNull
  public final CustomTextView commentLikeCountTxt;

  @NonNull
  public final ImageView commentLikeImg;

  @NonNull
  public final CustomTextView commentLikeTxt;

  @NonNull
  public final ConstraintLayout commentOuterLayout;

  @NonNull
  public final ShapeableImageView commentProfileImg;

  @NonNull
  public final CustomTextView commentReplyTxt;

  @NonNull
  public final ImageView commentStreamOption;

  @NonNull
  public final CustomTextView commentTimeTxt;

  @NonNull
  public final Space commentTopSpace;

  /**
   * A Barrier sits at the outermost edge of the views it references, so views constrained to
   * commentTopSpaceBarrier and the other barriers move when any referenced view changes size or
   * becomes gone.
   */
  @NonNull
  public final Barrier commentTopSpaceBarrier;

  @NonNull
  public final CustomTextView commentUserNameText;

  @NonNull
  public final CustomTextView deleteTxt;

  @NonNull
  public final CustomTextView downvoteCount;

  @NonNull
  public final ImageView downvoteImg;

  @NonNull
  public final CustomTextView editTxt;

  @NonNull
  public final CustomTextView feedText;

  /**
   * The attachment areas are nested bindings too, so their inner views are read through these
   * fields rather than through this class.
   */
  @NonNull
  public final FileAttachmentTemplateBinding fileAttachmentView;

  @NonNull
  public final FeedGridDifferentImgBinding imageAttachmentView;

  @NonNull
  public final Barrier imageBarrier;

  @NonNull
  public final Barrier likeActionBarrier;

  @NonNull
  public final Barrier likeImgBottom;

  @NonNull
  public final Barrier likeImgEnd;

  @NonNull
  public final Barrier likeImgTop;

  @NonNull
  public final ImageView panelistTag;

  @NonNull
  public final CustomTextView pinCommentTag;

  @NonNull
  public final ImageView pinIcon;

  @NonNull
  public final ImageView reactionDot;

  @NonNull
  public final LinearLayout reactionView;

  @NonNull
  public final View streamAnswerCommentRecyclerviewLine;

  @NonNull
  public final RecyclerView streamAnswerReplyRecyclerview;

  @NonNull
  public final Barrier translateSpaceBarrier;

  @NonNull
  public final ConstraintLayout translateViewLayout;

  @NonNull
  public final CustomTextView upvoteCount;

  @NonNull
  public final ImageView upvoteImg;

  @NonNull
  public final CustomTextView viewInThreadLabel;

  @NonNull
  public final Group voteGroup;

  /**
   * These three fields are not constructor parameters; the constructor fills them by looking up
   * ids in the root view.
   */
  @NonNull
  public final LinearLayout attachmentLayout;

  @NonNull
  public final LinearLayout imagesLayout;

  @NonNull
  public final CustomTextView voteCountText;

  protected CommentItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group addCommentLayout, CustomTextView addCommentText, View addCommentTopLine,
      CustomTextView answerCommentCountText, CustomTextView approveTxt, CustomTextView bestAnsMark,
      CustomTextView bestAnsOption, Group bestAnsOptionGroup, Space bestAnsSpace,
      CardBottomShadowBinding cardBottomShadow, CardTopShadowBinding cardTopShadow,
      Space commentBottomSpace, ImageButton commentImage, CustomTextView commentLikeCountTxt,
      ImageView commentLikeImg, CustomTextView commentLikeTxt, ConstraintLayout commentOuterLayout,
      ShapeableImageView commentProfileImg, CustomTextView commentReplyTxt,
      ImageView commentStreamOption, CustomTextView commentTimeTxt, Space commentTopSpace,
      Barrier commentTopSpaceBarrier, CustomTextView commentUserNameText, CustomTextView deleteTxt,
      CustomTextView downvoteCount, ImageView downvoteImg, CustomTextView editTxt,
      CustomTextView feedText, FileAttachmentTemplateBinding fileAttachmentView,
      FeedGridDifferentImgBinding imageAttachmentView, Barrier imageBarrier,
      Barrier likeActionBarrier, Barrier likeImgBottom, Barrier likeImgEnd, Barrier likeImgTop,
      ImageView panelistTag, CustomTextView pinCommentTag, ImageView pinIcon,
      ImageView reactionDot, LinearLayout reactionView, View streamAnswerCommentRecyclerviewLine,
      RecyclerView streamAnswerReplyRecyclerview, Barrier translateSpaceBarrier,
      ConstraintLayout translateViewLayout, CustomTextView upvoteCount, ImageView upvoteImg,
      CustomTextView viewInThreadLabel, Group voteGroup) {
    // The super call must come first; the 49 views passed in are then each stored once in their
    // final fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.addCommentLayout = addCommentLayout;
    this.addCommentText = addCommentText;
    this.addCommentTopLine = addCommentTopLine;
    this.answerCommentCountText = answerCommentCountText;
    this.approveTxt = approveTxt;
    this.bestAnsMark = bestAnsMark;
    this.bestAnsOption = bestAnsOption;
    this.bestAnsOptionGroup = bestAnsOptionGroup;
    this.bestAnsSpace = bestAnsSpace;
    this.cardBottomShadow = cardBottomShadow;
    this.cardTopShadow = cardTopShadow;
    this.commentBottomSpace = commentBottomSpace;
    this.commentImage = commentImage;
    this.commentLikeCountTxt = commentLikeCountTxt;
    this.commentLikeImg = commentLikeImg;
    this.commentLikeTxt = commentLikeTxt;
    this.commentOuterLayout = commentOuterLayout;
    this.commentProfileImg = commentProfileImg;
    this.commentReplyTxt = commentReplyTxt;
    this.commentStreamOption = commentStreamOption;
    this.commentTimeTxt = commentTimeTxt;
    this.commentTopSpace = commentTopSpace;
    this.commentTopSpaceBarrier = commentTopSpaceBarrier;
    this.commentUserNameText = commentUserNameText;
    this.deleteTxt = deleteTxt;
    this.downvoteCount = downvoteCount;
    this.downvoteImg = downvoteImg;
    this.editTxt = editTxt;
    this.feedText = feedText;
    this.fileAttachmentView = fileAttachmentView;
    this.imageAttachmentView = imageAttachmentView;
    this.imageBarrier = imageBarrier;
    this.likeActionBarrier = likeActionBarrier;
    this.likeImgBottom = likeImgBottom;
    this.likeImgEnd = likeImgEnd;
    this.likeImgTop = likeImgTop;
    this.panelistTag = panelistTag;
    this.pinCommentTag = pinCommentTag;
    this.pinIcon = pinIcon;
    this.reactionDot = reactionDot;
    this.reactionView = reactionView;
    this.streamAnswerCommentRecyclerviewLine = streamAnswerCommentRecyclerviewLine;
    this.streamAnswerReplyRecyclerview = streamAnswerReplyRecyclerview;
    this.translateSpaceBarrier = translateSpaceBarrier;
    this.translateViewLayout = translateViewLayout;
    this.upvoteCount = upvoteCount;
    this.upvoteImg = upvoteImg;
    this.viewInThreadLabel = viewInThreadLabel;
    this.voteGroup = voteGroup;
    // findViewById searches _root and its descendants and returns null when no view has the id, so
    // these fields can hold null. Its generic return type lets the assignment compile, but a view
    // of another class under that id throws ClassCastException here. The lookup runs once, so
    // views added to the tree later are never picked up.
    this.attachmentLayout = _root.findViewById(R.id.attachment_layout);
    this.imagesLayout = _root.findViewById(R.id.images_layout);
    // Same lookup; the view found under vote_count_text must be a CustomTextView, otherwise
    // construction fails with ClassCastException.
    this.voteCountText = _root.findViewById(R.id.vote_count_text);
  }
}
