/*
 * Declares a binding for the user selection list layout that exposes no views or variables. It
 * only passes the component, root and field count on to ViewDataBinding.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of the activity_user_selection_list_fragment layout; ActivityUserSelectionListFragmentBindingImpl binds them.
 */
public abstract class ActivityUserSelectionListFragmentBinding extends ViewDataBinding {
  protected ActivityUserSelectionListFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
