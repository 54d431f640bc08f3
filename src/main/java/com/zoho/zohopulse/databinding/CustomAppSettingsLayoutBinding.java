/*
 * Holds typed references to the five views of an app-settings screen: three CustomTextViews, a
 * ConstraintLayout parent and a plain View. It declares no bindable variables.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the custom_app_settings_layout layout; CustomAppSettingsLayoutBindingImpl binds them.
 */
public abstract class CustomAppSettingsLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView descText;

  @NonNull
  public final CustomTextView inAppBtn;

  @NonNull
  public final CustomTextView outAppBtn;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final View topNode;

  protected CustomAppSettingsLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView descText, CustomTextView inAppBtn,
      CustomTextView outAppBtn, ConstraintLayout parentLayout, View topNode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descText = descText;
    this.inAppBtn = inAppBtn;
    this.outAppBtn = outAppBtn;
    this.parentLayout = parentLayout;
    this.topNode = topNode;
  }

  /**
   * CustomAppSettingsLayoutBindingImpl does not implement the id-based setter, so it lives here.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns false for every id, so a generic caller learns that no variable was applied and
    // nothing on screen changes.
    return false;
  }
}
