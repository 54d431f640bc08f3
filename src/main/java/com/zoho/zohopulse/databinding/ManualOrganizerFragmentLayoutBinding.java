/*
 * Declares the views and three bindable state flags of the manuals organizer screen;
 * ManualOrganizerFragmentLayoutBindingImpl fills and binds them. The views are final and set once
 * by the constructor. The flags are read through the getters here but written only through the
 * abstract setters, so the implementation can mark itself dirty and schedule a rebind on each
 * write.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the manual_organizer_fragment_layout layout; ManualOrganizerFragmentLayoutBindingImpl binds them.
 */
public abstract class ManualOrganizerFragmentLayoutBinding extends ViewDataBinding {
  /**
   * Binding of the included empty or error layout. The implementation shows it instead of
   * nestedScrollview when isEmpty or isError is true.
   */
  @NonNull
  public final NoItemsLayoutBinding blanksStateLayout;

  @NonNull
  public final CustomTextView favoritesLabel;

  @NonNull
  public final CustomTextView favoritesMore;

  @NonNull
  public final CustomTextView groupsLabel;

  @NonNull
  public final CustomTextView groupsMore;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final RecyclerView manualFavoritesList;

  @NonNull
  public final RecyclerView manualGroupsList;

  @NonNull
  public final RecyclerView manualTypesList;

  @NonNull
  public final NestedScrollView nestedScrollview;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Nullable flag. The implementation reads null as false when choosing visibilities.
   */
  @Bindable
  protected Boolean mIsEmpty;

  @Bindable
  protected Boolean mIsError;

  @Bindable
  protected Boolean mIsLoading;

  /**
   * Receives views the implementation has already located. _localFieldCount is the number of
   * observable fields the parent will track.
   */
  protected ManualOrganizerFragmentLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NoItemsLayoutBinding blanksStateLayout, CustomTextView favoritesLabel,
      CustomTextView favoritesMore, CustomTextView groupsLabel, CustomTextView groupsMore,
      ProgressBar loadingProgress, RecyclerView manualFavoritesList, RecyclerView manualGroupsList,
      RecyclerView manualTypesList, NestedScrollView nestedScrollview, LinearLayout parentLayout,
      SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blanksStateLayout = blanksStateLayout;
    this.favoritesLabel = favoritesLabel;
    this.favoritesMore = favoritesMore;
    this.groupsLabel = groupsLabel;
    this.groupsMore = groupsMore;
    this.loadingProgress = loadingProgress;
    this.manualFavoritesList = manualFavoritesList;
    this.manualGroupsList = manualGroupsList;
    this.manualTypesList = manualTypesList;
    this.nestedScrollview = nestedScrollview;
    this.parentLayout = parentLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  /**
   * The implementation stores the value, marks the binding dirty and requests a rebind. Writing
   * mIsEmpty directly would skip that rebind.
   */
  public abstract void setIsEmpty(@Nullable Boolean isEmpty);

  @Nullable
  public Boolean getIsEmpty() {
    // The last value passed to setIsEmpty, or null if it was never set.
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
}
