/*
 * Keeps typed references to a comment list screen: a toolbar with its title, a swipe-refresh
 * container around a RecyclerView, the icons oldFirstIcon, recentFirstIcon and threadView, and a
 * private comment view. It also holds included bindings for the blank state, loading screen and
 * comment input. One bindable variable, privateCommentCount, is declared. Its setter is left to
 * the subclass, and the getter returns the stored value.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the article_comment_list_layout layout; ArticleCommentListLayoutBindingImpl binds them.
 */
public abstract class ArticleCommentListLayoutBinding extends ViewDataBinding {
  /**
   * This field, commentLayout and loadingLayout hold bindings of included layouts rather than
   * Views. Their inner views are reached through those bindings' own fields.
   */
  @NonNull
  public final NoItemsLayoutBinding blankStateLayout;

  @NonNull
  public final ConversationCommentLayoutBinding commentLayout;

  @NonNull
  public final RecyclerView commentList;

  @NonNull
  public final LoadingScreenBinding loadingLayout;

  @NonNull
  public final ImageView oldFirstIcon;

  @NonNull
  public final CustomTextView privateCommentView;

  @NonNull
  public final ImageView recentFirstIcon;

  @NonNull
  public final ConstraintLayout swipeRefreshChild;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final ImageView threadView;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final RelativeLayout toolbarL;

  @NonNull
  public final CustomTextView toolbarTitle;

  /**
   * As a boxed Integer, null is distinct from a count of 0. A caller unboxing
   * getPrivateCommentCount() must handle null first.
   */
  @Bindable
  protected Integer mPrivateCommentCount;

  /**
   * Arguments follow the alphabetical field order. The four ImageView arguments are easy to swap
   * without a compile error, which would wire an icon field to the wrong view.
   */
  protected ArticleCommentListLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NoItemsLayoutBinding blankStateLayout,
      ConversationCommentLayoutBinding commentLayout, RecyclerView commentList,
      LoadingScreenBinding loadingLayout, ImageView oldFirstIcon,
      CustomTextView privateCommentView, ImageView recentFirstIcon,
      ConstraintLayout swipeRefreshChild, SwipeRefreshLayout swipeRefreshLayout,
      ImageView threadView, Toolbar toolBar, RelativeLayout toolbarL, CustomTextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blankStateLayout = blankStateLayout;
    this.commentLayout = commentLayout;
    this.commentList = commentList;
    this.loadingLayout = loadingLayout;
    this.oldFirstIcon = oldFirstIcon;
    this.privateCommentView = privateCommentView;
    this.recentFirstIcon = recentFirstIcon;
    this.swipeRefreshChild = swipeRefreshChild;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.threadView = threadView;
    this.toolBar = toolBar;
    this.toolbarL = toolbarL;
    this.toolbarTitle = toolbarTitle;
  }

  public abstract void setPrivateCommentCount(@Nullable Integer privateCommentCount);

  @Nullable
  public Integer getPrivateCommentCount() {
    return mPrivateCommentCount;
  }
}
