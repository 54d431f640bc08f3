/*
 * Holds typed references to the views of an attachment bottom sheet whose root is a
 * CoordinatorLayout, and is built only through the static bind. bind looks up each required child
 * by id in turn and wraps the attachment grid child in its own AttachmentGridLayoutBinding. It
 * calls the private constructor only once every lookup succeeds. If any lookup returns null, it
 * leaves the labeled block with id still holding the missing view's id, and that resource name
 * goes into a NullPointerException.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.toyota.mithra.R;
import com.zoho.zohopulse.viewutils.CustomTextView;

public final class AttachmentBottomSheetBinding {
  /**
   * rootView and attachmentBottomSheet hold the same CoordinatorLayout, because bind passes the
   * root for both.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout attachmentBottomSheet;

  @NonNull
  public final AttachmentGridLayoutBinding attachmentGridLayout;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final RelativeLayout bottomPageToolbar;

  @NonNull
  public final RelativeLayout bottomSheetScroll;

  @NonNull
  public final ImageView galleryOk;

  @NonNull
  public final CustomTextView selectText;

  private AttachmentBottomSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout attachmentBottomSheet,
      @NonNull AttachmentGridLayoutBinding attachmentGridLayout, @NonNull ImageView backBtn,
      @NonNull RelativeLayout bottomPageToolbar, @NonNull RelativeLayout bottomSheetScroll,
      @NonNull ImageView galleryOk, @NonNull CustomTextView selectText) {
    this.rootView = rootView;
    this.attachmentBottomSheet = attachmentBottomSheet;
    this.attachmentGridLayout = attachmentGridLayout;
    this.backBtn = backBtn;
    this.bottomPageToolbar = bottomPageToolbar;
    this.bottomSheetScroll = bottomSheetScroll;
    this.galleryOk = galleryOk;
    this.selectText = selectText;
  }

  @NonNull
  public static AttachmentBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a CoordinatorLayout throws
      // ClassCastException instead of the missing-view error.
      CoordinatorLayout attachmentBottomSheet = (CoordinatorLayout) rootView;

      // id is reassigned before each lookup so the failure path reports the view that was actually
      // missing.
      id = R.id.attachment_grid_layout;
      View attachmentGridLayout = ViewBindings.findChildViewById(rootView, id);
      if (attachmentGridLayout == null) {
        break missingId;
      }
      // The grid is bound at once, so a missing view inside it fails in
      // AttachmentGridLayoutBinding.bind before the later lookups run.
      AttachmentGridLayoutBinding binding_attachmentGridLayout = AttachmentGridLayoutBinding.bind(attachmentGridLayout);

      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.bottom_page_toolbar;
      RelativeLayout bottomPageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomPageToolbar == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_scroll;
      RelativeLayout bottomSheetScroll = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetScroll == null) {
        break missingId;
      }

      id = R.id.gallery_ok;
      ImageView galleryOk = ViewBindings.findChildViewById(rootView, id);
      if (galleryOk == null) {
        break missingId;
      }

      id = R.id.select_text;
      CustomTextView selectText = ViewBindings.findChildViewById(rootView, id);
      if (selectText == null) {
        break missingId;
      }

      return new AttachmentBottomSheetBinding((CoordinatorLayout) rootView,
          attachmentBottomSheet, binding_attachmentGridLayout, backBtn, bottomPageToolbar,
          bottomSheetScroll, galleryOk, selectText);
    }
    // Example: if gallery_ok is absent, id still holds R.id.gallery_ok, and the message ends with
    // that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
