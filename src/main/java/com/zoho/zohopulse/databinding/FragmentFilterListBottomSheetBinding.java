/*
 * Exposes thirteen views of the filter-list layout as final fields and holds four bindable
 * variables: a ToolbarFilterDropdownListAdapter, a filter name string, a requireAll flag and a
 * FilterListBottomSheetViewModel. A subclass passes in the views and implements the setters, and
 * that is where the variables are applied to the views. The getters only read back the stored
 * values, which are null until set.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.zohopulse.adapter.ToolbarFilterDropdownListAdapter;
import com.zoho.zohopulse.viewutils.CustomEditText;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.viewutils.dropdown.FilterListBottomSheetViewModel;

/**
 * Views and variables of the fragment_filter_list_bottom_sheet layout; FragmentFilterListBottomSheetBindingImpl binds them.
 */
public abstract class FragmentFilterListBottomSheetBinding extends ViewDataBinding {
  /**
   * allBtn is the binding object of an included layout rather than a View, so its views are
   * reached through that binding's own fields.
   */
  @NonNull
  public final ToolbarDropdownListItemBinding allBtn;

  @NonNull
  public final View allLine;

  @NonNull
  public final ImageView cancelBtn;

  @NonNull
  public final CustomTextView clearBtn;

  @NonNull
  public final RecyclerView filterItemsList;

  @NonNull
  public final ConstraintLayout filterLayout;

  @NonNull
  public final View filterToolbarLine;

  @NonNull
  public final View listStartLine;

  @NonNull
  public final CustomTextView positiveBtn;

  @NonNull
  public final CustomTextView screenTitle;

  @NonNull
  public final ConstraintLayout scrollviewChild;

  @NonNull
  public final CustomEditText searchView;

  @NonNull
  public final View toolbarView;

  /**
   * Like mFilterName, mRequireAll and mViewmodel, this stays null until its setter runs.
   */
  @Bindable
  protected ToolbarFilterDropdownListAdapter mAdapter;

  @Bindable
  protected String mFilterName;

  @Bindable
  protected Boolean mRequireAll;

  @Bindable
  protected FilterListBottomSheetViewModel mViewmodel;

  /**
   * Takes the thirteen references in a fixed order and keeps them final. Views of the same type,
   * such as the several View separators, must not be swapped by the caller. _localFieldCount goes
   * to ViewDataBinding unchanged.
   */
  protected FragmentFilterListBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ToolbarDropdownListItemBinding allBtn, View allLine,
      ImageView cancelBtn, CustomTextView clearBtn, RecyclerView filterItemsList,
      ConstraintLayout filterLayout, View filterToolbarLine, View listStartLine,
      CustomTextView positiveBtn, CustomTextView screenTitle, ConstraintLayout scrollviewChild,
      CustomEditText searchView, View toolbarView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allBtn = allBtn;
    this.allLine = allLine;
    this.cancelBtn = cancelBtn;
    this.clearBtn = clearBtn;
    this.filterItemsList = filterItemsList;
    this.filterLayout = filterLayout;
    this.filterToolbarLine = filterToolbarLine;
    this.listStartLine = listStartLine;
    this.positiveBtn = positiveBtn;
    this.screenTitle = screenTitle;
    this.scrollviewChild = scrollviewChild;
    this.searchView = searchView;
    this.toolbarView = toolbarView;
  }

  /**
   * Abstract: the subclass stores the adapter and schedules the rebind that applies it.
   */
  public abstract void setAdapter(@Nullable ToolbarFilterDropdownListAdapter adapter);

  @Nullable
  public ToolbarFilterDropdownListAdapter getAdapter() {
    return mAdapter;
  }

  public abstract void setFilterName(@Nullable String filterName);

  @Nullable
  public String getFilterName() {
    return mFilterName;
  }

  public abstract void setRequireAll(@Nullable Boolean requireAll);

  @Nullable
  public Boolean getRequireAll() {
    return mRequireAll;
  }

  /**
   * Same contract as the other setters: the stored view model reaches the views only through the
   * subclass binding pass.
   */
  public abstract void setViewmodel(@Nullable FilterListBottomSheetViewModel viewmodel);

  @Nullable
  public FilterListBottomSheetViewModel getViewmodel() {
    return mViewmodel;
  }
}
