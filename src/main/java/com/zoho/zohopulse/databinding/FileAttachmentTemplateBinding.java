package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of the file_attachment_template layout; FileAttachmentTemplateBindingImpl binds them.
 */
public abstract class FileAttachmentTemplateBinding extends ViewDataBinding {
  protected FileAttachmentTemplateBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
