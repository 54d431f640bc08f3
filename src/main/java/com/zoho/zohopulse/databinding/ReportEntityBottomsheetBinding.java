/*
 * Declares the view handles and the view-model slot for the report bottom sheet, so callers reach
 * its scroll container, cancel and report buttons, message field and labels through fields. A
 * concrete subclass supplies setViewModel. The static bind methods attach an already inflated view
 * to R.layout.report_entity_bottomsheet, and setVariable routes a generic variable id to
 * setViewModel.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.toyota.mithra.R;
import com.zoho.zohopulse.reportPostAndUser.ui.ReportEntityViewModel;
import com.zoho.zohopulse.viewutils.CustomEditText;
import com.zoho.zohopulse.viewutils.CustomTextView;

public abstract class ReportEntityBottomsheetBinding extends ViewDataBinding {
  @NonNull
  public final ScrollView bottomSheet;

  @NonNull
  public final CustomTextView cancelBtn;

  @NonNull
  public final View extraSpace;

  @NonNull
  public final CustomTextView limitTxt;

  @NonNull
  public final ConstraintLayout parentConstraintLayout;

  @NonNull
  public final CustomTextView reportBtn;

  @NonNull
  public final CustomEditText reportMsg;

  @NonNull
  public final CustomTextView reportTitle;

  @NonNull
  public final View topDashView;

  @NonNull
  public final View view;

  @NonNull
  public final View viewBottom;

  /**
   * Current view model, read by the concrete binding on each rebind and on each button click; it
   * may be null.
   */
  @Bindable
  protected ReportEntityViewModel mViewModel;

  /**
   * Keeps each view handed in by the subclass; _localFieldCount tells the base class how many
   * observable fields the subclass may register.
   */
  protected ReportEntityBottomsheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ScrollView bottomSheet, CustomTextView cancelBtn, View extraSpace,
      CustomTextView limitTxt, ConstraintLayout parentConstraintLayout, CustomTextView reportBtn,
      CustomEditText reportMsg, CustomTextView reportTitle, View topDashView, View view,
      View viewBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheet = bottomSheet;
    this.cancelBtn = cancelBtn;
    this.extraSpace = extraSpace;
    this.limitTxt = limitTxt;
    this.parentConstraintLayout = parentConstraintLayout;
    this.reportBtn = reportBtn;
    this.reportMsg = reportMsg;
    this.reportTitle = reportTitle;
    this.topDashView = topDashView;
    this.view = view;
    this.viewBottom = viewBottom;
  }

  public abstract void setViewModel(@Nullable ReportEntityViewModel viewModel);

  /**
   * Uses the default binding component set on DataBindingUtil, which may be null.
   */
  public static ReportEntityBottomsheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReportEntityBottomsheetBinding bind(@NonNull View view, @Nullable Object component) {
    return (ReportEntityBottomsheetBinding)bind(component, view, R.layout.report_entity_bottomsheet);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only the viewModel variable is accepted, and a non-null value of another type throws
    // ClassCastException at the cast; any other id returns false so the caller knows it was not
    // handled.
    if (com.toyota.mithra.BR.viewModel == variableId) {
      setViewModel((ReportEntityViewModel) variable);
      return true;
    }
    return false;
  }
}
