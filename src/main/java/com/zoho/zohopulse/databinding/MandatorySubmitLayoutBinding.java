/*
 * Holds the five views of a mandatory read's submit strip: a checkbox, a description, the submit
 * text and two containers. It has no variables; the dialog binding holds an instance of it for its
 * included layout.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zoho.zohopulse.viewutils.CustomCheckBox;
import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the mandatory_submit_layout layout; MandatorySubmitLayoutBindingImpl binds them.
 */
public abstract class MandatorySubmitLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout backgroundLayout;

  @NonNull
  public final CustomCheckBox checkIcon;

  @NonNull
  public final CustomTextView mandatoryDescText;

  @NonNull
  public final RelativeLayout mandatorySubmitRl;

  @NonNull
  public final CustomTextView submitMandatoryRead;

  /**
   * Each argument is stored as it is into the final field of the same name; none is checked or
   * wrapped.
   */
  protected MandatorySubmitLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout backgroundLayout, CustomCheckBox checkIcon,
      CustomTextView mandatoryDescText, RelativeLayout mandatorySubmitRl,
      CustomTextView submitMandatoryRead) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundLayout = backgroundLayout;
    this.checkIcon = checkIcon;
    this.mandatoryDescText = mandatoryDescText;
    this.mandatorySubmitRl = mandatorySubmitRl;
    this.submitMandatoryRead = submitMandatoryRead;
  }
}
