/*
 * Declares the toolbar layout's binding type, holding final references to the root Toolbar and its
 * title, subtitle, click and action views. The constructor, which subclasses call with views they
 * have already located, assigns each reference once. The static bind methods attach a binding to
 * an already inflated toolbar view through DataBindingUtil. They use the default component unless
 * a component is supplied.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.toyota.mithra.R;
import com.zoho.zohopulse.viewutils.CustomTextView;

public abstract class ToolbarBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView createActionText;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final LinearLayout toolbarClick;

  @NonNull
  public final CustomTextView toolbarClickText;

  @NonNull
  public final RelativeLayout toolbarL;

  @NonNull
  public final CustomTextView toolbarSubtitle;

  @NonNull
  public final CustomTextView toolbarTitle;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks. The
   * views must arrive in exactly this parameter order.
   */
  protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView createActionText, LinearLayout titleLayout, Toolbar toolBar,
      LinearLayout toolbarClick, CustomTextView toolbarClickText, RelativeLayout toolbarL,
      CustomTextView toolbarSubtitle, CustomTextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.createActionText = createActionText;
    this.titleLayout = titleLayout;
    this.toolBar = toolBar;
    this.toolbarClick = toolbarClick;
    this.toolbarClickText = toolbarClickText;
    this.toolbarL = toolbarL;
    this.toolbarSubtitle = toolbarSubtitle;
    this.toolbarTitle = toolbarTitle;
  }

  public static ToolbarBinding bind(@NonNull View view) {
    // Delegates with DataBindingUtil's default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on R.layout.toolbar producing a ToolbarBinding subclass.
    return (ToolbarBinding)bind(component, view, R.layout.toolbar);
  }
}
