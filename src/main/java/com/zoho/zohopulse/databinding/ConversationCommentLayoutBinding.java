/*
 * Holds typed references to the five views of a comment row: a CustomTextView, a RelativeLayout, a
 * LinearLayout and two ImageButtons. It also holds one nullable Boolean variable,
 * showAttachmentIcon, which has an abstract setter and a getter that reads the stored field.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.toyota.mithra.BR;
import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the conversation_comment_layout layout; ConversationCommentLayoutBindingImpl binds them.
 */
public abstract class ConversationCommentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView commentEditTxt;

  @NonNull
  public final RelativeLayout commentLayout;

  @NonNull
  public final LinearLayout commentRl;

  @NonNull
  public final ImageButton commentSendBtn;

  @NonNull
  public final ImageButton galleryOpenImgBtn;

  @Bindable
  protected Boolean mShowAttachmentIcon;

  /** The comment row's click listener, which no screen sets: the binding applies it as it is. */
  @Nullable
  protected View.OnClickListener mClickListener;

  /**
   * Views are assigned in parameter order, and commentSendBtn and galleryOpenImgBtn share a type,
   * so a caller that swaps them still compiles but wires the wrong buttons.
   */
  protected ConversationCommentLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView commentEditTxt, RelativeLayout commentLayout,
      LinearLayout commentRl, ImageButton commentSendBtn, ImageButton galleryOpenImgBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentEditTxt = commentEditTxt;
    this.commentLayout = commentLayout;
    this.commentRl = commentRl;
    this.commentSendBtn = commentSendBtn;
    this.galleryOpenImgBtn = galleryOpenImgBtn;
  }

  public abstract void setShowAttachmentIcon(@Nullable Boolean showAttachmentIcon);

  @Nullable
  public Boolean getShowAttachmentIcon() {
    return mShowAttachmentIcon;
  }

  /**
   * ConversationCommentLayoutBindingImpl does not implement the id-based setter, so it lives here.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any other id returns false, which tells the caller the variable is not part of this layout.
    // A value that is not a Boolean throws ClassCastException at the cast.
    if (BR.showAttachmentIcon == variableId) {
      setShowAttachmentIcon((Boolean) variable);
      return true;
    }
    return false;
  }
}
