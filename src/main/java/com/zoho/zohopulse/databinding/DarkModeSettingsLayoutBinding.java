package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of the dark_mode_settings_layout layout; DarkModeSettingsLayoutBindingImpl binds them.
 */
public abstract class DarkModeSettingsLayoutBinding extends ViewDataBinding {
  protected DarkModeSettingsLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
