/*
 * Holds typed references to a list layout's views: a Toolbar, a cancel text view, a search field,
 * two divider views, a RecyclerView and a ConstraintLayout container. It declares no bindable
 * variables, so a subclass only passes the views to the constructor, which stores each in a public
 * final field.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.zohopulse.viewutils.CustomEditText;
import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the fragment_user_selection_list layout; FragmentUserSelectionListBindingImpl binds them.
 */
public abstract class FragmentUserSelectionListBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView cancelBtn;

  @NonNull
  public final View listStartLine;

  @NonNull
  public final CustomEditText searchView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View toolbarLine;

  @NonNull
  public final RecyclerView userListView;

  @NonNull
  public final ConstraintLayout userSelectionListLayout;

  /**
   * Parameters are positional and fill the fields in declaration order; listStartLine and
   * toolbarLine are both plain Views, so swapping them compiles but wires the wrong view into each
   * field.
   */
  protected FragmentUserSelectionListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView cancelBtn, View listStartLine,
      CustomEditText searchView, Toolbar toolbar, View toolbarLine, RecyclerView userListView,
      ConstraintLayout userSelectionListLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBtn = cancelBtn;
    this.listStartLine = listStartLine;
    this.searchView = searchView;
    this.toolbar = toolbar;
    this.toolbarLine = toolbarLine;
    this.userListView = userListView;
    this.userSelectionListLayout = userSelectionListLayout;
  }
}
