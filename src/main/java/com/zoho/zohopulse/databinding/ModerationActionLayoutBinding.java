/*
 * Holds the moderation action row: a root LinearLayout and three child LinearLayouts for accept,
 * delete and edit. bind looks up each child by id under the given root and returns the holder,
 * with the root serving as both rootView and moderationLayout. If a child is missing, bind throws
 * a NullPointerException that names the first id not found.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.toyota.mithra.R;

/**
 * The action items for moderation.
 */
public final class ModerationActionLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout acceptModeration;

  @NonNull
  public final LinearLayout deleteModeration;

  @NonNull
  public final LinearLayout editModeration;

  /**
   * This is the same object as rootView, exposed publicly under this name.
   */
  @NonNull
  public final LinearLayout moderationLayout;

  private ModerationActionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout acceptModeration, @NonNull LinearLayout deleteModeration,
      @NonNull LinearLayout editModeration, @NonNull LinearLayout moderationLayout) {
    this.rootView = rootView;
    this.acceptModeration = acceptModeration;
    this.deleteModeration = deleteModeration;
    this.editModeration = editModeration;
    this.moderationLayout = moderationLayout;
  }

  @NonNull
  public static ModerationActionLayoutBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after a break it still holds the id whose
    // lookup failed.
    int id;
    missingId: {
      id = R.id.accept_moderation;
      LinearLayout acceptModeration = ViewBindings.findChildViewById(rootView, id);
      if (acceptModeration == null) {
        break missingId;
      }

      id = R.id.delete_moderation;
      LinearLayout deleteModeration = ViewBindings.findChildViewById(rootView, id);
      if (deleteModeration == null) {
        break missingId;
      }

      id = R.id.edit_moderation;
      LinearLayout editModeration = ViewBindings.findChildViewById(rootView, id);
      if (editModeration == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that isn't a LinearLayout fails here with
      // ClassCastException.
      LinearLayout moderationLayout = (LinearLayout) rootView;

      return new ModerationActionLayoutBinding((LinearLayout) rootView, acceptModeration,
          deleteModeration, editModeration, moderationLayout);
    }
    // The resource name of the failing id makes the exception message name the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
