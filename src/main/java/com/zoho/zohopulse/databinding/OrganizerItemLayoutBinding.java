/*
 * Holds two text views of an item row, itemName and itemCount. With no declared variables, callers
 * write both directly, and the constructor only stores the views it is given.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the organizer_item_layout layout; OrganizerItemLayoutBindingImpl binds them.
 */
public abstract class OrganizerItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView itemCount;

  @NonNull
  public final CustomTextView itemName;

  protected OrganizerItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView itemCount, CustomTextView itemName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemCount = itemCount;
    this.itemName = itemName;
  }
}
