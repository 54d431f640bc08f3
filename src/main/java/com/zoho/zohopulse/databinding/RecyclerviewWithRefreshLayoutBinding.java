/*
 * Declares the views of a list screen and thirteen bindable variables. The views are a Toolbar, a
 * SearchView, a SwipeRefreshLayout, a RecyclerView, a loading ProgressBar, a floating create
 * button and an included empty-state layout. Each variable has an abstract setter and a getter
 * that returns the stored field, which stays null until the setter runs.
 * RecyclerviewWithRefreshLayoutBindingImpl implements the setters and derives view visibility and
 * content from the stored values. Unlike PrivacyFragmentBinding, this class offers no inflate or
 * bind factory and no id-based setVariable.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Views and variables of the recyclerview_with_refresh_layout layout; RecyclerviewWithRefreshLayoutBindingImpl binds them.
 */
public abstract class RecyclerviewWithRefreshLayoutBinding extends ViewDataBinding {
  /**
   * Not a View but the binding of the included no_items_layout, so its visibility goes through
   * blankStateLayout.getRoot() and its texts through its own fields.
   */
  @NonNull
  public final NoItemsLayoutBinding blankStateLayout;

  @NonNull
  public final FloatingActionButton groupCreateFab;

  @NonNull
  public final RecyclerView listRecyclerview;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final CoordinatorLayout outerCoordinatorLayout;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Raw RecyclerView.Adapter type, so any adapter can be stored; setting it does not touch
   * listRecyclerview until a rebind applies it.
   */
  @Bindable
  protected RecyclerView.Adapter mAdapter;

  @Bindable
  protected Boolean mCanSearch;

  @Bindable
  protected Boolean mCanShowCreate;

  @Bindable
  protected Boolean mCanSort;

  @Bindable
  protected Boolean mFromSearch;

  @Bindable
  protected Boolean mIsEmpty;

  @Bindable
  protected Boolean mIsError;

  @Bindable
  protected Boolean mIsLoading;

  @Bindable
  protected Boolean mIsSortApplied;

  /**
   * Stored only; the subclass adds it to listRecyclerview during a rebind, and only if the list
   * has no decoration yet.
   */
  @Bindable
  protected RecyclerView.ItemDecoration mItemDecorator;

  /**
   * Text for the empty-state include; a null value leaves whatever text was already there.
   */
  @Bindable
  protected String mReason;

  @Bindable
  protected Boolean mSearchClick;

  @Bindable
  protected Boolean mShowToolbar;

  /**
   * Stores the eight references in final fields: blankStateLayout arrives as a binding object, the
   * rest as views.
   */
  protected RecyclerviewWithRefreshLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NoItemsLayoutBinding blankStateLayout,
      FloatingActionButton groupCreateFab, RecyclerView listRecyclerview,
      ProgressBar loadingProgress, CoordinatorLayout outerCoordinatorLayout, SearchView searchView,
      SwipeRefreshLayout swipeRefreshLayout, Toolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blankStateLayout = blankStateLayout;
    this.groupCreateFab = groupCreateFab;
    this.listRecyclerview = listRecyclerview;
    this.loadingProgress = loadingProgress;
    this.outerCoordinatorLayout = outerCoordinatorLayout;
    this.searchView = searchView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolBar = toolBar;
  }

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

  public abstract void setCanShowCreate(@Nullable Boolean canShowCreate);

  @Nullable
  public Boolean getCanShowCreate() {
    return mCanShowCreate;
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

  public abstract void setIsError(@Nullable Boolean isError);

  @Nullable
  public Boolean getIsError() {
    return mIsError;
  }

  public abstract void setIsLoading(@Nullable Boolean isLoading);

  @Nullable
  public Boolean getIsLoading() {
    return mIsLoading;
  }

  public abstract void setIsSortApplied(@Nullable Boolean isSortApplied);

  @Nullable
  public Boolean getIsSortApplied() {
    return mIsSortApplied;
  }

  public abstract void setItemDecorator(@Nullable RecyclerView.ItemDecoration itemDecorator);

  @Nullable
  public RecyclerView.ItemDecoration getItemDecorator() {
    return mItemDecorator;
  }

  public abstract void setReason(@Nullable String reason);

  @Nullable
  public String getReason() {
    return mReason;
  }

  public abstract void setSearchClick(@Nullable Boolean searchClick);

  @Nullable
  public Boolean getSearchClick() {
    return mSearchClick;
  }

  /**
   * showToolbar also affects the search field: with canSearch true, a false showToolbar shows the
   * SearchView even without searchClick.
   */
  public abstract void setShowToolbar(@Nullable Boolean showToolbar);

  @Nullable
  public Boolean getShowToolbar() {
    return mShowToolbar;
  }
}
