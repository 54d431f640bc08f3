/*
 * Declares the binding of one dropdown option: a check box and a nullable Boolean isSelected. The
 * subclass implements setIsSelected and drives the check box from it; getIsSelected returns the
 * stored value, null before any set.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of the toolbar_dropdown_list_item layout; ToolbarDropdownListItemBindingImpl binds them.
 */
public abstract class ToolbarDropdownListItemBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox optionCheckbox;

  @Bindable
  protected Boolean mIsSelected;

  protected ToolbarDropdownListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox optionCheckbox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.optionCheckbox = optionCheckbox;
  }

  /**
   * Null is allowed; the subclass unboxes it to false when binding, which leaves the box
   * unchecked.
   */
  public abstract void setIsSelected(@Nullable Boolean isSelected);

  @Nullable
  public Boolean getIsSelected() {
    return mIsSelected;
  }
}
