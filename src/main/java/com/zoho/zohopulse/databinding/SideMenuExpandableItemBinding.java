package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zoho.zohopulse.main.sidemenu.SideMenuModel;
import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the side_menu_expandable_item layout; SideMenuExpandableItemBindingImpl binds them.
 */
public abstract class SideMenuExpandableItemBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView expandableView;

  @Bindable
  protected SideMenuModel mItemModel;

  protected SideMenuExpandableItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView expandableView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.expandableView = expandableView;
  }

  /**
   * SideMenuExpandableItemBindingImpl does not implement the id-based setter, so it lives here.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }
}
