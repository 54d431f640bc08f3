package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of the manual_dashboard_item_layout layout; ManualDashboardItemLayoutBindingImpl binds them.
 */
public abstract class ManualDashboardItemLayoutBinding extends ViewDataBinding {
  protected ManualDashboardItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
