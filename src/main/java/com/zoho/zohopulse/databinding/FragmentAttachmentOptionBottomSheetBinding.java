/*
 * Holds the one RecyclerView of the attachment option bottom sheet and declares no variables; the
 * constructor forwards the root and local field count to ViewDataBinding and stores the list view.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views and variables of the fragment_attachment_option_bottom_sheet layout; FragmentAttachmentOptionBottomSheetBindingImpl binds them.
 */
public abstract class FragmentAttachmentOptionBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView attachmentListView;

  protected FragmentAttachmentOptionBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView attachmentListView) {
    // The super call must come first; the list view field is final and is set only here.
    super(_bindingComponent, _root, _localFieldCount);
    this.attachmentListView = attachmentListView;
  }
}
