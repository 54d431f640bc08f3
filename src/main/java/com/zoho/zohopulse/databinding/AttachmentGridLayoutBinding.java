/*
 * Binds an already-inflated view tree to typed references. bind finds the gallery RecyclerView
 * under the root by id, and uses the root itself as outerLayout. The class has no bindable
 * variables and no base class.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.toyota.mithra.R;

/**
 * View binding for the attachment grid layout: the gallery list inside its outer layout, which is
 * the root.
 */
public final class AttachmentGridLayoutBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView galleryRecView;

  @NonNull
  public final RelativeLayout outerLayout;

  private AttachmentGridLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView galleryRecView, @NonNull RelativeLayout outerLayout) {
    this.rootView = rootView;
    this.galleryRecView = galleryRecView;
    this.outerLayout = outerLayout;
  }

  @NonNull
  public static AttachmentGridLayoutBinding bind(@NonNull View rootView) {
    // findChildViewById searches below the given root for this id. If the layout lacks the view,
    // bind throws NullPointerException naming the id's resource name, so the mismatch surfaces at
    // bind time instead of at first use.
    int id = R.id.gallery_rec_view;
    RecyclerView galleryRecView = ViewBindings.findChildViewById(rootView, id);
    if (galleryRecView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root serves as both rootView and outerLayout. If the root is not a RelativeLayout, this
    // cast throws ClassCastException.
    RelativeLayout outerLayout = (RelativeLayout) rootView;
    return new AttachmentGridLayoutBinding((RelativeLayout) rootView, galleryRecView, outerLayout);
  }
}
