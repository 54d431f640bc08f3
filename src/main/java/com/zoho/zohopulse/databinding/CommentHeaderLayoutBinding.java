/*
 * Holds the views of a comment list header and six variables for its color, list size, private
 * comment count and which parts to show. The views are a title, a private-comment label,
 * oldest-first and newest-first icons, a thread-view icon and a bottom line. A subclass supplies
 * the setters, and each getter returns only the protected field that a setter stores.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the comment_header_layout layout; CommentHeaderLayoutBindingImpl binds them.
 */
public abstract class CommentHeaderLayoutBinding extends ViewDataBinding {
  @NonNull
  public final View commentHeaderBottomLine;

  @NonNull
  public final LinearLayout commentHeaderLayout;

  @NonNull
  public final RelativeLayout commentHeadingLayout;

  @NonNull
  public final CustomTextView commentTitle;

  @NonNull
  public final ImageView oldFirstIcon;

  @NonNull
  public final CustomTextView privateCommentView;

  @NonNull
  public final ImageView recentFirstIcon;

  @NonNull
  public final ImageView threadViewIcon;

  /**
   * Integer variables are nullable, so unboxing getCommentHeaderColor(), getListSize() or
   * getPrivateCommentCount() into an int throws NullPointerException until a value is set.
   */
  @Bindable
  protected Integer mCommentHeaderColor;

  @Bindable
  protected Integer mListSize;

  @Bindable
  protected Integer mPrivateCommentCount;

  /**
   * The three Boolean flags likewise read null, not false, before their first set.
   */
  @Bindable
  protected Boolean mShowHeader;

  @Bindable
  protected Boolean mShowPrivateCommentCount;

  @Bindable
  protected Boolean mShowSortingOptions;

  /**
   * Several parameters share a type: three ImageViews (oldFirstIcon, recentFirstIcon,
   * threadViewIcon) and two CustomTextViews. Passing them out of order still compiles but puts the
   * wrong view in a field.
   */
  protected CommentHeaderLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View commentHeaderBottomLine, LinearLayout commentHeaderLayout,
      RelativeLayout commentHeadingLayout, CustomTextView commentTitle, ImageView oldFirstIcon,
      CustomTextView privateCommentView, ImageView recentFirstIcon, ImageView threadViewIcon) {
    // The super call must come first; the eight final view fields are then each assigned once.
    super(_bindingComponent, _root, _localFieldCount);
    this.commentHeaderBottomLine = commentHeaderBottomLine;
    this.commentHeaderLayout = commentHeaderLayout;
    this.commentHeadingLayout = commentHeadingLayout;
    this.commentTitle = commentTitle;
    this.oldFirstIcon = oldFirstIcon;
    this.privateCommentView = privateCommentView;
    this.recentFirstIcon = recentFirstIcon;
    this.threadViewIcon = threadViewIcon;
  }

  public abstract void setCommentHeaderColor(@Nullable Integer commentHeaderColor);

  @Nullable
  public Integer getCommentHeaderColor() {
    return mCommentHeaderColor;
  }

  public abstract void setListSize(@Nullable Integer listSize);

  @Nullable
  public Integer getListSize() {
    return mListSize;
  }

  public abstract void setPrivateCommentCount(@Nullable Integer privateCommentCount);

  @Nullable
  public Integer getPrivateCommentCount() {
    return mPrivateCommentCount;
  }

  public abstract void setShowHeader(@Nullable Boolean showHeader);

  @Nullable
  public Boolean getShowHeader() {
    return mShowHeader;
  }

  public abstract void setShowPrivateCommentCount(@Nullable Boolean showPrivateCommentCount);

  @Nullable
  public Boolean getShowPrivateCommentCount() {
    return mShowPrivateCommentCount;
  }

  public abstract void setShowSortingOptions(@Nullable Boolean showSortingOptions);

  @Nullable
  public Boolean getShowSortingOptions() {
    return mShowSortingOptions;
  }
}
