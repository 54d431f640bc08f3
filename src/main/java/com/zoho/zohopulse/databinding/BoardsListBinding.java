/*
 * Keeps typed references to a boards screen. It holds a swipe-refresh container wrapping a nested
 * scroll view, three RecyclerViews (favorites, boards and types), their labels and "more" texts, a
 * create icon, a progress bar and an included blank-state binding. One bindable Boolean,
 * isLoading, is declared. Its setter is left to the subclass, the getter returns the stored value,
 * and setVariable routes the matching BR id to that setter.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.toyota.mithra.BR;
import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the boards_list layout; BoardsListBindingImpl binds them.
 */
public abstract class BoardsListBinding extends ViewDataBinding {
  /**
   * This holds the binding of an included layout, not a View. Its inner views are reached through
   * its own fields.
   */
  @NonNull
  public final NoItemsLayoutBinding boardBlankLayout;

  /**
   * A ConstraintLayout Barrier draws nothing. It sits at the outermost edge of the views it
   * references, so views constrained to it move as those views change size.
   */
  @NonNull
  public final Barrier boardLabelBarrier;

  @NonNull
  public final RecyclerView boardsFavoritesList;

  @NonNull
  public final CustomTextView boardsLabel;

  @NonNull
  public final CustomTextView boardsMore;

  @NonNull
  public final ImageView createBoard;

  @NonNull
  public final CustomTextView favoritesLabel;

  @NonNull
  public final CustomTextView favoritesMore;

  @NonNull
  public final NestedScrollView nestedScrollview;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout scrollviewChild;

  @NonNull
  public final ConstraintLayout swipeRefreshChild;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RecyclerView taskBoardsList;

  @NonNull
  public final RecyclerView taskTypesList;

  /**
   * As a boxed Boolean, this starts as null, apart from true and false. Unboxing getIsLoading()
   * without a null check throws NullPointerException.
   */
  @Bindable
  protected Boolean mIsLoading;

  /**
   * Arguments follow the alphabetical field order. There are three RecyclerViews, three
   * ConstraintLayouts and four CustomTextViews, so swapping two of the same type compiles and
   * wires a field to the wrong view. A list fed to the wrong RecyclerView would show its items in
   * another section.
   */
  protected BoardsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NoItemsLayoutBinding boardBlankLayout, Barrier boardLabelBarrier,
      RecyclerView boardsFavoritesList, CustomTextView boardsLabel, CustomTextView boardsMore,
      ImageView createBoard, CustomTextView favoritesLabel, CustomTextView favoritesMore,
      NestedScrollView nestedScrollview, ConstraintLayout parentLayout, ProgressBar progressBar,
      ConstraintLayout scrollviewChild, ConstraintLayout swipeRefreshChild,
      SwipeRefreshLayout swipeRefreshLayout, RecyclerView taskBoardsList,
      RecyclerView taskTypesList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.boardBlankLayout = boardBlankLayout;
    this.boardLabelBarrier = boardLabelBarrier;
    this.boardsFavoritesList = boardsFavoritesList;
    this.boardsLabel = boardsLabel;
    this.boardsMore = boardsMore;
    this.createBoard = createBoard;
    this.favoritesLabel = favoritesLabel;
    this.favoritesMore = favoritesMore;
    this.nestedScrollview = nestedScrollview;
    this.parentLayout = parentLayout;
    this.progressBar = progressBar;
    this.scrollviewChild = scrollviewChild;
    this.swipeRefreshChild = swipeRefreshChild;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.taskBoardsList = taskBoardsList;
    this.taskTypesList = taskTypesList;
  }

  /**
   * Declared only. Whatever isLoading changes on screen is decided by the subclass.
   */
  public abstract void setIsLoading(@Nullable Boolean isLoading);

  @Nullable
  public Boolean getIsLoading() {
    return mIsLoading;
  }

  /**
   * BoardsListBindingImpl does not implement the id-based setter, so it lives here.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // A null variable passes the cast and is handed on as null. A value that is not a Boolean
    // throws ClassCastException before the setter runs.
    if (BR.isLoading == variableId) {
      setIsLoading((Boolean) variable);
      return true;
    }
    // Every id other than isLoading ends here. The caller learns the layout has no such variable,
    // and nothing is stored.
    return false;
  }
}
