/*
 * Keeps typed references to the views of a bottom strip with answer, comment, like, reaction,
 * vote, view-count and more controls, so callers can reach them without looking up ids. The
 * protected constructor receives every view already resolved. It passes the binding component,
 * root and local field count up to ViewDataBinding, then stores each view in a public final field.
 * The class declares no bindable variables, so setVariable accepts no id.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the adapter_feed_bottomsheet layout; AdapterFeedBottomsheetBindingImpl binds them.
 */
public abstract class AdapterFeedBottomsheetBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView addAnsView;

  @NonNull
  public final CustomTextView answerText;

  @NonNull
  public final ImageButton commentImg;

  @NonNull
  public final View commentLikeDivider;

  @NonNull
  public final View commentLikeDividerNew;

  @NonNull
  public final RelativeLayout commentLikeMainLay;

  @NonNull
  public final CustomTextView commentText;

  @NonNull
  public final View conversationCommentLine;

  @NonNull
  public final CustomTextView downVoteCountTxt;

  @NonNull
  public final ImageView downVoteIdeaImg;

  @NonNull
  public final LinearLayout downVoteIdeaLl;

  @NonNull
  public final LinearLayout feedBottomLayout;

  @NonNull
  public final ConstraintLayout footerBottomLayout;

  @NonNull
  public final LinearLayout ideaVoteLayout;

  @NonNull
  public final ConstraintLayout likeCmntImgL;

  @NonNull
  public final CustomTextView likeCountText;

  @NonNull
  public final ImageView likeImg;

  @NonNull
  public final LinearLayout likeReactionCount;

  @NonNull
  public final CustomTextView mandatoryReadAcknowledgeMessage;

  /**
   * Unlike the other fields, this holds the binding of an included layout rather than a View. Its
   * inner views are reached through that binding's own fields.
   */
  @NonNull
  public final MandatorySubmitLayoutBinding mandatoryReadSubmitLayout;

  @NonNull
  public final ImageButton moreImg;

  @NonNull
  public final CustomTextView postViewCount;

  @NonNull
  public final ImageView privateCommentImg;

  @NonNull
  public final LinearLayout reactionView;

  @NonNull
  public final LinearLayout streamBottomViewLayout;

  @NonNull
  public final RelativeLayout touchRelative;

  @NonNull
  public final CustomTextView upVoteCountTxt;

  @NonNull
  public final ImageView upVoteIdeaImg;

  @NonNull
  public final LinearLayout upVoteIdeaLl;

  /**
   * Arguments arrive in the same alphabetical order as the fields. Many share a type (eight
   * CustomTextView, six LinearLayout, three View), so swapping two of them still compiles but
   * attaches the wrong view to a field, with no error until the screen misbehaves.
   */
  protected AdapterFeedBottomsheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView addAnsView, CustomTextView answerText,
      ImageButton commentImg, View commentLikeDivider, View commentLikeDividerNew,
      RelativeLayout commentLikeMainLay, CustomTextView commentText, View conversationCommentLine,
      CustomTextView downVoteCountTxt, ImageView downVoteIdeaImg, LinearLayout downVoteIdeaLl,
      LinearLayout feedBottomLayout, ConstraintLayout footerBottomLayout,
      LinearLayout ideaVoteLayout, ConstraintLayout likeCmntImgL, CustomTextView likeCountText,
      ImageView likeImg, LinearLayout likeReactionCount,
      CustomTextView mandatoryReadAcknowledgeMessage,
      MandatorySubmitLayoutBinding mandatoryReadSubmitLayout, ImageButton moreImg,
      CustomTextView postViewCount, ImageView privateCommentImg, LinearLayout reactionView,
      LinearLayout streamBottomViewLayout, RelativeLayout touchRelative,
      CustomTextView upVoteCountTxt, ImageView upVoteIdeaImg, LinearLayout upVoteIdeaLl) {
    // Java requires the super call first. ViewDataBinding receives the root and the number of
    // observed local fields here, before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.addAnsView = addAnsView;
    this.answerText = answerText;
    this.commentImg = commentImg;
    this.commentLikeDivider = commentLikeDivider;
    this.commentLikeDividerNew = commentLikeDividerNew;
    this.commentLikeMainLay = commentLikeMainLay;
    this.commentText = commentText;
    this.conversationCommentLine = conversationCommentLine;
    this.downVoteCountTxt = downVoteCountTxt;
    this.downVoteIdeaImg = downVoteIdeaImg;
    this.downVoteIdeaLl = downVoteIdeaLl;
    this.feedBottomLayout = feedBottomLayout;
    this.footerBottomLayout = footerBottomLayout;
    this.ideaVoteLayout = ideaVoteLayout;
    this.likeCmntImgL = likeCmntImgL;
    this.likeCountText = likeCountText;
    this.likeImg = likeImg;
    this.likeReactionCount = likeReactionCount;
    this.mandatoryReadAcknowledgeMessage = mandatoryReadAcknowledgeMessage;
    this.mandatoryReadSubmitLayout = mandatoryReadSubmitLayout;
    this.moreImg = moreImg;
    this.postViewCount = postViewCount;
    this.privateCommentImg = privateCommentImg;
    this.reactionView = reactionView;
    this.streamBottomViewLayout = streamBottomViewLayout;
    this.touchRelative = touchRelative;
    this.upVoteCountTxt = upVoteCountTxt;
    this.upVoteIdeaImg = upVoteIdeaImg;
    this.upVoteIdeaLl = upVoteIdeaLl;
  }

  /**
   * AdapterFeedBottomsheetBindingImpl does not implement the id-based setter, so it lives here.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // With no @Bindable fields, every id is unknown. Returning false tells code that sets
    // variables by BR id that this layout has no such variable, and nothing is stored.
    return false;
  }
}
