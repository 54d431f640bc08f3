/*
 * Holds the views of a comment list screen, with two Boolean variables for recent-first order and
 * thread view. The views are a toolbar with a title, a swipe-to-refresh layout, a scroll view, a
 * fragment container, sort and thread icons, an empty-state block and an included comment input
 * layout. Getters only read the protected fields that a subclass's setters write.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zoho.zohopulse.commonUtils.RichEditorScroll;
import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the comment_list_activity layout; CommentListActivityBindingImpl binds them.
 */
public abstract class CommentListActivityBinding extends ViewDataBinding {
  /**
   * The included input layout comes as its own binding; its views are reached through that
   * binding's fields.
   */
  @NonNull
  public final ConversationCommentLayoutBinding addCommentLayout;

  @NonNull
  public final ConstraintLayout blankSlateLayout;

  @NonNull
  public final ImageView blankStateImage;

  @NonNull
  public final CustomTextView blankStateText;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView oldFirstIcon;

  @NonNull
  public final ImageView recentFirstIcon;

  @NonNull
  public final RichEditorScroll scrollview;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final ImageView threadView;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final CustomTextView toolbarTitle;

  /**
   * Boxed flags read null until set, so unboxing getIsRecent() or getIsThread() into a boolean
   * before then throws NullPointerException.
   */
  @Bindable
  protected Boolean mIsRecent;

  @Bindable
  protected Boolean mIsThread;

  /**
   * oldFirstIcon, recentFirstIcon, threadView and blankStateImage are all ImageViews, so swapping
   * them in a call compiles but binds the wrong view to each field.
   */
  protected CommentListActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConversationCommentLayoutBinding addCommentLayout, ConstraintLayout blankSlateLayout,
      ImageView blankStateImage, CustomTextView blankStateText, FrameLayout fragmentContainer,
      ImageView oldFirstIcon, ImageView recentFirstIcon, RichEditorScroll scrollview,
      SwipeRefreshLayout swipeRefreshLayout, ImageView threadView, Toolbar toolBar,
      CustomTextView toolbarTitle) {
    // The super call must run first; each final view field is then assigned exactly once.
    super(_bindingComponent, _root, _localFieldCount);
    this.addCommentLayout = addCommentLayout;
    this.blankSlateLayout = blankSlateLayout;
    this.blankStateImage = blankStateImage;
    this.blankStateText = blankStateText;
    this.fragmentContainer = fragmentContainer;
    this.oldFirstIcon = oldFirstIcon;
    this.recentFirstIcon = recentFirstIcon;
    this.scrollview = scrollview;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.threadView = threadView;
    this.toolBar = toolBar;
    this.toolbarTitle = toolbarTitle;
  }

  public abstract void setIsRecent(@Nullable Boolean isRecent);

  @Nullable
  public Boolean getIsRecent() {
    return mIsRecent;
  }

  public abstract void setIsThread(@Nullable Boolean isThread);

  @Nullable
  public Boolean getIsThread() {
    return mIsThread;
  }
}
