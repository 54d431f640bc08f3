/*
 * Keeps final references to the action icon, subtitle and title views of one side-menu heading
 * row, each assigned once in the constructor. The row has no bindable variables, so text and
 * images reach these views only through direct calls on the fields.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the side_menu_drawer_item_title layout; SideMenuDrawerItemTitleBindingImpl binds them.
 */
public abstract class SideMenuDrawerItemTitleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView sidemenuActionIcon;

  @NonNull
  public final CustomTextView sidemenuSubtitle;

  @NonNull
  public final CustomTextView sidemenuTitle;

  protected SideMenuDrawerItemTitleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView sidemenuActionIcon, CustomTextView sidemenuSubtitle,
      CustomTextView sidemenuTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sidemenuActionIcon = sidemenuActionIcon;
    this.sidemenuSubtitle = sidemenuSubtitle;
    this.sidemenuTitle = sidemenuTitle;
  }

  /**
   * SideMenuDrawerItemTitleBindingImpl does not implement the id-based setter, so it lives here.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns false for every id: there is no variable here to receive the value, and nothing is
    // changed.
    return false;
  }
}
