/*
 * Holds typed references to the views of a best-answer comment block, plus ten bindable variables
 * that feed it: the comment model, like count, like type, reaction list, and several click,
 * long-click and profile callbacks. Each variable pairs an abstract setter, left to the subclass,
 * with a getter that returns the matching protected field. setVariable lets code that holds only a
 * BR id and an Object reach the right typed setter. It returns whether the id belonged to this
 * layout.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import java.util.ArrayList;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.imageview.ShapeableImageView;

import com.toyota.mithra.BR;
import com.zoho.zohopulse.main.model.CommentsModel;
import com.zoho.zohopulse.main.model.ReactionsItemModel;
import com.zoho.zohopulse.viewmodel.OnStreamContentListener;
import com.zoho.zohopulse.viewutils.CustomTextView;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Views and variables of the adapter_feed_question_detail_comment layout; AdapterFeedQuestionDetailCommentBindingImpl binds them.
 */
public abstract class AdapterFeedQuestionDetailCommentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bestAnsCommentRl;

  @NonNull
  public final CustomTextView bestAnsFeedText;

  /**
   * This field and the next hold bindings of included layouts, one for file attachments and one
   * for image attachments, rather than Views. Their inner views are reached through their own
   * fields.
   */
  @NonNull
  public final FileAttachmentTemplateBinding bestAnsFileAttachmentView;

  @NonNull
  public final FeedGridDifferentImgBinding bestAnsImageAttachmentView;

  @NonNull
  public final LinearLayout bestAnsLayout;

  @NonNull
  public final CustomTextView bestAnsLikeActionDot;

  @NonNull
  public final LinearLayout bestAnsLikeActionLayout;

  @NonNull
  public final LinearLayout bestAnsLikeCountLayout;

  @NonNull
  public final CustomTextView bestAnsLikeCountTxt;

  @NonNull
  public final ImageView bestAnsLikeImg;

  @NonNull
  public final CustomTextView bestAnsLikeTxt;

  @NonNull
  public final CustomTextView bestAnsMoreTxt;

  @NonNull
  public final CustomTextView bestAnsOptionTxt;

  @NonNull
  public final ShapeableImageView bestAnsProfileImg;

  @NonNull
  public final LinearLayout bestAnsReactionView;

  @NonNull
  public final LinearLayout bestAnsReplyActionLayout;

  @NonNull
  public final CustomTextView bestAnsReplyTxt;

  @NonNull
  public final CustomTextView bestAnsTimeTxt;

  @NonNull
  public final LinearLayout bestAnsTranslateViewLayout;

  @NonNull
  public final CustomTextView bestAnsUsername;

  /**
   * The bindable fields are protected so the subclass can store into them. They have no
   * initializer, so each starts as null and its getter returns whatever was last assigned.
   */
  @Bindable
  protected View.OnClickListener mBestAnswerListener;

  @Bindable
  protected CommentsModel mBestComment;

  @Bindable
  protected OnStreamContentListener mDescriptionClickListener;

  /**
   * Because the field is a boxed Integer, null and 0 are different states. Code that unboxes
   * getLikeCount() into an int must check for null first or it throws NullPointerException.
   */
  @Bindable
  protected Integer mLikeCount;

  @Bindable
  protected View.OnClickListener mLikeCountListener;

  @Bindable
  protected ArrayList<ReactionsItemModel> mLikeReactionsList;

  @Bindable
  protected String mLikeType;

  @Bindable
  protected View.OnClickListener mOnLikeClickListener;

  @Bindable
  protected View.OnLongClickListener mOnLikeLongClickListener;

  /**
   * The callback is a Kotlin Function2 taking two Strings and returning Unit. A Java
   * implementation therefore has to return Unit.INSTANCE from invoke.
   */
  @Bindable
  protected Function2<String, String, Unit> mProfileClickListener;

  /**
   * Arguments follow the alphabetical field order. Many share a type (ten CustomTextView, seven
   * LinearLayout), so a swapped pair compiles and binds the wrong view.
   */
  protected AdapterFeedQuestionDetailCommentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bestAnsCommentRl, CustomTextView bestAnsFeedText,
      FileAttachmentTemplateBinding bestAnsFileAttachmentView,
      FeedGridDifferentImgBinding bestAnsImageAttachmentView, LinearLayout bestAnsLayout,
      CustomTextView bestAnsLikeActionDot, LinearLayout bestAnsLikeActionLayout,
      LinearLayout bestAnsLikeCountLayout, CustomTextView bestAnsLikeCountTxt,
      ImageView bestAnsLikeImg, CustomTextView bestAnsLikeTxt, CustomTextView bestAnsMoreTxt,
      CustomTextView bestAnsOptionTxt, ShapeableImageView bestAnsProfileImg,
      LinearLayout bestAnsReactionView, LinearLayout bestAnsReplyActionLayout,
      CustomTextView bestAnsReplyTxt, CustomTextView bestAnsTimeTxt,
      LinearLayout bestAnsTranslateViewLayout, CustomTextView bestAnsUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bestAnsCommentRl = bestAnsCommentRl;
    this.bestAnsFeedText = bestAnsFeedText;
    this.bestAnsFileAttachmentView = bestAnsFileAttachmentView;
    this.bestAnsImageAttachmentView = bestAnsImageAttachmentView;
    this.bestAnsLayout = bestAnsLayout;
    this.bestAnsLikeActionDot = bestAnsLikeActionDot;
    this.bestAnsLikeActionLayout = bestAnsLikeActionLayout;
    this.bestAnsLikeCountLayout = bestAnsLikeCountLayout;
    this.bestAnsLikeCountTxt = bestAnsLikeCountTxt;
    this.bestAnsLikeImg = bestAnsLikeImg;
    this.bestAnsLikeTxt = bestAnsLikeTxt;
    this.bestAnsMoreTxt = bestAnsMoreTxt;
    this.bestAnsOptionTxt = bestAnsOptionTxt;
    this.bestAnsProfileImg = bestAnsProfileImg;
    this.bestAnsReactionView = bestAnsReactionView;
    this.bestAnsReplyActionLayout = bestAnsReplyActionLayout;
    this.bestAnsReplyTxt = bestAnsReplyTxt;
    this.bestAnsTimeTxt = bestAnsTimeTxt;
    this.bestAnsTranslateViewLayout = bestAnsTranslateViewLayout;
    this.bestAnsUsername = bestAnsUsername;
  }

  /**
   * The base class only declares the setter. Applying the listener to views is up to the subclass,
   * so this class alone never changes what is shown.
   */
  public abstract void setBestAnswerListener(@Nullable View.OnClickListener bestAnswerListener);

  @Nullable
  public View.OnClickListener getBestAnswerListener() {
    return mBestAnswerListener;
  }

  public abstract void setBestComment(@Nullable CommentsModel bestComment);

  @Nullable
  public CommentsModel getBestComment() {
    return mBestComment;
  }

  public abstract void setDescriptionClickListener(@Nullable OnStreamContentListener descriptionClickListener);

  @Nullable
  public OnStreamContentListener getDescriptionClickListener() {
    return mDescriptionClickListener;
  }

  public abstract void setLikeCount(@Nullable Integer likeCount);

  @Nullable
  public Integer getLikeCount() {
    return mLikeCount;
  }

  public abstract void setLikeCountListener(@Nullable View.OnClickListener likeCountListener);

  @Nullable
  public View.OnClickListener getLikeCountListener() {
    return mLikeCountListener;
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

  public abstract void setOnLikeClickListener(@Nullable View.OnClickListener onLikeClickListener);

  @Nullable
  public View.OnClickListener getOnLikeClickListener() {
    return mOnLikeClickListener;
  }

  public abstract void setOnLikeLongClickListener(@Nullable View.OnLongClickListener onLikeLongClickListener);

  @Nullable
  public View.OnLongClickListener getOnLikeLongClickListener() {
    return mOnLikeLongClickListener;
  }

  public abstract void setProfileClickListener(@Nullable Function2<String, String, Unit> profileClickListener);

  @Nullable
  public Function2<String, String, Unit> getProfileClickListener() {
    return mProfileClickListener;
  }

  /**
   * AdapterFeedQuestionDetailCommentBindingImpl does not implement the id-based setter, so it lives here.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The ids are compared one after another and the first equal one picks the branch. A null
    // variable passes any cast and is handed to the setter as null. An object of the wrong type
    // throws ClassCastException at the cast, before any setter runs.
    if (BR.bestAnswerListener == variableId) {
      setBestAnswerListener((View.OnClickListener) variable);
      return true;
    }
    else if (BR.bestComment == variableId) {
      setBestComment((CommentsModel) variable);
      return true;
    }
    else if (BR.descriptionClickListener == variableId) {
      setDescriptionClickListener((OnStreamContentListener) variable);
      return true;
    }
    else if (BR.likeCount == variableId) {
      setLikeCount((Integer) variable);
      return true;
    }
    else if (BR.likeCountListener == variableId) {
      setLikeCountListener((View.OnClickListener) variable);
      return true;
    }
    else if (BR.likeReactionsList == variableId) {
      // The raw cast checks only that the object is an ArrayList. Its elements are not checked, so
      // a list holding other types is accepted here and fails only when an element is later read
      // as ReactionsItemModel.
      setLikeReactionsList((ArrayList) variable);
      return true;
    }
    else if (BR.likeType == variableId) {
      setLikeType((String) variable);
      return true;
    }
    else if (BR.onLikeClickListener == variableId) {
      setOnLikeClickListener((View.OnClickListener) variable);
      return true;
    }
    else if (BR.onLikeLongClickListener == variableId) {
      setOnLikeLongClickListener((View.OnLongClickListener) variable);
      return true;
    }
    else if (BR.profileClickListener == variableId) {
      // As with the list, the raw cast checks only that the object is a Function2. Its parameter
      // and return types are not verified here.
      setProfileClickListener((Function2) variable);
      return true;
    }
    // Reached only when the id matches none of the ten variables. The caller learns this layout
    // lacks that variable, and no field changes.
    return false;
  }
}
