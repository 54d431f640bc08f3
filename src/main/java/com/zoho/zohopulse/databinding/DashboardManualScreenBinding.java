/*
 * Holds typed references to the manuals dashboard views: three section RecyclerViews with their
 * "more" labels, a group manuals list, a back button, a progress bar, a swipe-refresh container
 * and a nested blank-state binding. It also holds nine nullable variables. Each variable has an
 * abstract setter and a getter that returns the stored field, and DashboardManualScreenBindingImpl
 * implements the setters and turns the values into view visibility. Getters return null until a
 * setter has run, so callers must treat null as unset.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import java.util.ArrayList;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zoho.zohopulse.main.model.tasks.PartitionMainModel;
import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the dashboard_manual_screen layout; DashboardManualScreenBindingImpl binds them.
 */
public abstract class DashboardManualScreenBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backBtn;

  /**
   * This field is a nested binding for the included no_items_layout, not a view. Its root is
   * reached through getRoot().
   */
  @NonNull
  public final NoItemsLayoutBinding blankStateLayout;

  @NonNull
  public final RecyclerView dashboardGroupManualsList;

  @NonNull
  public final RecyclerView favoritesListView;

  @NonNull
  public final CustomTextView favoritesMore;

  @NonNull
  public final RecyclerView featuredListView;

  @NonNull
  public final CustomTextView featuredMore;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final RecyclerView othersListView;

  @NonNull
  public final CustomTextView othersMore;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * In DashboardManualScreenBindingImpl, only whether the list is null or empty decides the list
   * view's visibility. The items themselves are not bound.
   */
  @Bindable
  protected ArrayList<PartitionMainModel> mFavoritesList;

  /**
   * The binding reads a null flag as false, so a "more" label stays hidden until the flag is set
   * to true.
   */
  @Bindable
  protected Boolean mFavoritesMoreVal;

  @Bindable
  protected ArrayList<PartitionMainModel> mFeaturedList;

  @Bindable
  protected Boolean mIsEmpty;

  @Bindable
  protected Boolean mIsError;

  /**
   * The progress bar is shown only when this is true and mIsRefresh is not true.
   */
  @Bindable
  protected Boolean mIsLoading;

  @Bindable
  protected Boolean mIsRefresh;

  @Bindable
  protected ArrayList<PartitionMainModel> mOthersList;

  @Bindable
  protected Boolean mOthersMoreVal;

  /**
   * Views are assigned in parameter order. Four RecyclerViews and three CustomTextViews share
   * types, so a caller that swaps two of them still compiles but binds the wrong view.
   */
  protected DashboardManualScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backBtn, NoItemsLayoutBinding blankStateLayout,
      RecyclerView dashboardGroupManualsList, RecyclerView favoritesListView,
      CustomTextView favoritesMore, RecyclerView featuredListView, CustomTextView featuredMore,
      ProgressBar loadingProgress, RecyclerView othersListView, CustomTextView othersMore,
      SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.blankStateLayout = blankStateLayout;
    this.dashboardGroupManualsList = dashboardGroupManualsList;
    this.favoritesListView = favoritesListView;
    this.favoritesMore = favoritesMore;
    this.featuredListView = featuredListView;
    this.featuredMore = featuredMore;
    this.loadingProgress = loadingProgress;
    this.othersListView = othersListView;
    this.othersMore = othersMore;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  public abstract void setFavoritesList(@Nullable ArrayList<PartitionMainModel> favoritesList);

  @Nullable
  public ArrayList<PartitionMainModel> getFavoritesList() {
    return mFavoritesList;
  }

  public abstract void setFavoritesMoreVal(@Nullable Boolean favoritesMoreVal);

  @Nullable
  public Boolean getFavoritesMoreVal() {
    return mFavoritesMoreVal;
  }

  public abstract void setFeaturedList(@Nullable ArrayList<PartitionMainModel> featuredList);

  @Nullable
  public ArrayList<PartitionMainModel> getFeaturedList() {
    return mFeaturedList;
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

  public abstract void setIsRefresh(@Nullable Boolean isRefresh);

  @Nullable
  public Boolean getIsRefresh() {
    return mIsRefresh;
  }

  public abstract void setOthersList(@Nullable ArrayList<PartitionMainModel> othersList);

  @Nullable
  public ArrayList<PartitionMainModel> getOthersList() {
    return mOthersList;
  }

  public abstract void setOthersMoreVal(@Nullable Boolean othersMoreVal);

  @Nullable
  public Boolean getOthersMoreVal() {
    return mOthersMoreVal;
  }
}
