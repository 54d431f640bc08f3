/*
 * Keeps typed references to a list screen's views. These are a swipe-refresh container with its
 * RecyclerView, a progress bar, a network error text and an included empty-state binding. It
 * declares no bindable variables, so setVariable accepts no id.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the awaiting_moderation_fragment layout; AwaitingModerationFragmentBindingImpl binds them.
 */
public abstract class AwaitingModerationFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView networkErrorLayout;

  /**
   * This holds the binding of an included layout, not a View. Its inner views are reached through
   * its own fields.
   */
  @NonNull
  public final NoItemsLayoutBinding noItemLay;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Arguments follow the alphabetical field order. Each has a distinct type except the included
   * binding, so a swap here fails to compile rather than binding the wrong view.
   */
  protected AwaitingModerationFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView networkErrorLayout, NoItemsLayoutBinding noItemLay,
      ProgressBar progressBar, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.networkErrorLayout = networkErrorLayout;
    this.noItemLay = noItemLay;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  /**
   * AwaitingModerationFragmentBindingImpl does not implement the id-based setter, so it lives here.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // With no @Bindable fields, every id is unknown. False tells code setting variables by BR id
    // that nothing was stored.
    return false;
  }
}
