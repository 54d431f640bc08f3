/*
 * Holds one dashboard group's views: a label, a list, a "more" text and a progress bar. They are
 * passed in by the subclass and never reassigned. The class declares no bindable variables.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the manual_dashboard_group_list_item layout; ManualDashboardGroupListItemBindingImpl binds them.
 */
public abstract class ManualDashboardGroupListItemBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView groupLabel;

  @NonNull
  public final RecyclerView groupListView;

  @NonNull
  public final CustomTextView groupMore;

  @NonNull
  public final ProgressBar progressBar1;

  /**
   * The RecyclerView comes second here, though the subclass maps it to slot 4; the casts there
   * decide which view lands in each field.
   */
  protected ManualDashboardGroupListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView groupLabel, RecyclerView groupListView,
      CustomTextView groupMore, ProgressBar progressBar1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupLabel = groupLabel;
    this.groupListView = groupListView;
    this.groupMore = groupMore;
    this.progressBar1 = progressBar1;
  }
}
