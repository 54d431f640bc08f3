/*
 * Declares the views and twelve bindable variables of a list screen with a toolbar, search field,
 * swipe refresh and an included empty-state layout; ManualsListingScreenBindingImpl binds them.
 * The views are final and handed to the constructor. Each variable has a getter here and an
 * abstract setter, which the implementation uses to mark itself dirty and schedule a rebind.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.appcompat.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Views and variables of the manuals_listing_screen layout; ManualsListingScreenBindingImpl binds them.
 */
public abstract class ManualsListingScreenBinding extends ViewDataBinding {
  /**
   * Included empty-state binding. It shows when isEmpty is true and isLoading is not.
   */
  @NonNull
  public final NoItemsLayoutBinding blankStateLayout;

  /**
   * Gets pagingAdapter when that is set, otherwise adapter. It gets an item decoration only while
   * it has none.
   */
  @NonNull
  public final RecyclerView listRecyclerview;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final FrameLayout mainFrameLayout;

  @NonNull
  public final CoordinatorLayout outerCoordinatorLayout;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Plain adapter, used only when mPagingAdapter is null.
   */
  @Bindable
  protected RecyclerView.Adapter mAdapter;

  @Bindable
  protected Boolean mCanSearch;

  @Bindable
  protected Boolean mCanSort;

  @Bindable
  protected Boolean mFromSearch;

  @Bindable
  protected Boolean mIsEmpty;

  @Bindable
  protected Boolean mIsLoading;

  @Bindable
  protected Boolean mIsRefresh;

  @Bindable
  protected Boolean mIsSortApplied;

  /**
   * Added to the list only while the list has no decoration. Setting a different one later does
   * not replace the decoration already added.
   */
  @Bindable
  protected RecyclerView.ItemDecoration mItemDecoration;

  /**
   * Takes precedence over mAdapter when both are set.
   */
  @Bindable
  protected PagingDataAdapter mPagingAdapter;

  /**
   * With canSearch true and the toolbar shown, the search field appears only while this is true.
   */
  @Bindable
  protected Boolean mSearchClick;

  /**
   * Controls the toolbar. When it is false, the search field depends on canSearch alone.
   */
  @Bindable
  protected Boolean mShowToolbar;

  /**
   * The parent tracks _localFieldCount observable fields; the implementation passes 0.
   */
  protected ManualsListingScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NoItemsLayoutBinding blankStateLayout, RecyclerView listRecyclerview,
      ProgressBar loadingProgress, FrameLayout mainFrameLayout,
      CoordinatorLayout outerCoordinatorLayout, SearchView searchView,
      SwipeRefreshLayout swipeRefreshLayout, Toolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blankStateLayout = blankStateLayout;
    this.listRecyclerview = listRecyclerview;
    this.loadingProgress = loadingProgress;
    this.mainFrameLayout = mainFrameLayout;
    this.outerCoordinatorLayout = outerCoordinatorLayout;
    this.searchView = searchView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolBar = toolBar;
  }

  /**
   * Use the setters rather than writing the fields, since only the setters mark the binding dirty.
   */
  public abstract void setAdapter(@Nullable RecyclerView.Adapter adapter);

  @Nullable
  public RecyclerView.Adapter getAdapter() {
    return mAdapter;
  }

  public abstract void setCanSearch(@Nullable Boolean canSearch);

  @Nullable
  public Boolean getCanSearch() {
    return mCanSearch;
  }

  public abstract void setCanSort(@Nullable Boolean canSort);

  @Nullable
  public Boolean getCanSort() {
    return mCanSort;
  }

  public abstract void setFromSearch(@Nullable Boolean fromSearch);

  @Nullable
  public Boolean getFromSearch() {
    return mFromSearch;
  }

  public abstract void setIsEmpty(@Nullable Boolean isEmpty);

  @Nullable
  public Boolean getIsEmpty() {
    return mIsEmpty;
  }

  public abstract void setIsLoading(@Nullable Boolean isLoading);

  @Nullable
  public Boolean getIsLoading() {
    return mIsLoading;
  }

  public abstract void setIsRefresh(@Nullable Boolean isRefresh);

  @Nullable
  public Boolean getIsRefresh() {
    return mIsRefresh;
  }

  public abstract void setIsSortApplied(@Nullable Boolean isSortApplied);

  @Nullable
  public Boolean getIsSortApplied() {
    return mIsSortApplied;
  }

  public abstract void setItemDecoration(@Nullable RecyclerView.ItemDecoration itemDecoration);

  @Nullable
  public RecyclerView.ItemDecoration getItemDecoration() {
    return mItemDecoration;
  }

  public abstract void setPagingAdapter(@Nullable PagingDataAdapter pagingAdapter);

  @Nullable
  public PagingDataAdapter getPagingAdapter() {
    return mPagingAdapter;
  }

  public abstract void setSearchClick(@Nullable Boolean searchClick);

  @Nullable
  public Boolean getSearchClick() {
    return mSearchClick;
  }

  public abstract void setShowToolbar(@Nullable Boolean showToolbar);

  @Nullable
  public Boolean getShowToolbar() {
    return mShowToolbar;
  }
}
