/*
 * Holds direct references to the seven views of the task_time_log_list_fragment layout, so callers
 * reach them without findViewById lookups. Every field is final and declared non-null, and this
 * class declares no bindable variables, so after construction a binding only hands out these view
 * references.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the task_time_log_list_fragment layout; TaskTimeLogListFragmentBindingImpl binds them.
 */
public abstract class TaskTimeLogListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomTextView screenTitle;

  @NonNull
  public final CustomTextView timeLogLabel;

  @NonNull
  public final CustomTextView timeLogText;

  @NonNull
  public final View toolbarLine;

  @NonNull
  public final View toolbarView;

  @NonNull
  public final CustomTextView topBar;

  /**
   * Passes the binding component, root view and local field count up to ViewDataBinding, then
   * stores each view argument in the field of the same name; arguments follow the field order.
   */
  protected TaskTimeLogListFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, CustomTextView screenTitle,
      CustomTextView timeLogLabel, CustomTextView timeLogText, View toolbarLine, View toolbarView,
      CustomTextView topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.screenTitle = screenTitle;
    this.timeLogLabel = timeLogLabel;
    this.timeLogText = timeLogText;
    this.toolbarLine = toolbarLine;
    this.toolbarView = toolbarView;
    this.topBar = topBar;
  }
}
