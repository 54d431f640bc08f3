/*
 * Holds the article list screen's views: the list, a progress bar, the frame layout and a nested
 * binding for the included blank-state layout. It declares no bindable variables.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views and variables of the manual_article_list_layout layout; ManualArticleListLayoutBindingImpl binds them.
 */
public abstract class ManualArticleListLayoutBinding extends ViewDataBinding {
  /**
   * Binding of an included layout, so that layout's own views are reached through this field
   * rather than directly.
   */
  @NonNull
  public final NoItemsLayoutBinding blankStateLayout;

  @NonNull
  public final RecyclerView listRecyclerview;

  @NonNull
  public final ConstraintLayout mainFrameLayout;

  @NonNull
  public final ProgressBar progressBar;

  protected ManualArticleListLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NoItemsLayoutBinding blankStateLayout, RecyclerView listRecyclerview,
      ConstraintLayout mainFrameLayout, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blankStateLayout = blankStateLayout;
    this.listRecyclerview = listRecyclerview;
    this.mainFrameLayout = mainFrameLayout;
    this.progressBar = progressBar;
  }
}
