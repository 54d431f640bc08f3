/*
 * Declares no views or variables for the password dialog layout; it only passes the binding
 * component, root view and local field count to ViewDataBinding.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of the export_pdf_with_password_option_dialog layout; ExportPdfWithPasswordOptionDialogBindingImpl binds them.
 */
public abstract class ExportPdfWithPasswordOptionDialogBinding extends ViewDataBinding {
  protected ExportPdfWithPasswordOptionDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
