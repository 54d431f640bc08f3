package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of the slide_menu_delete_option_lay layout; SlideMenuDeleteOptionLayBindingImpl binds them.
 */
public abstract class SlideMenuDeleteOptionLayBinding extends ViewDataBinding {
  protected SlideMenuDeleteOptionLayBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
