/*
 * Wraps the loading screen layout and finds its views by id, not through data binding. bind looks
 * up the spinner under the given root and treats the root itself as the loading layout. It throws,
 * naming the resource, when the spinner is missing.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.toyota.mithra.R;

public final class LoadingScreenBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final ProgressBar loadingSpinner;

  private LoadingScreenBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout loadingLayout,
      @NonNull ProgressBar loadingSpinner) {
    this.rootView = rootView;
    this.loadingLayout = loadingLayout;
    this.loadingSpinner = loadingSpinner;
  }

  @NonNull
  public static LoadingScreenBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup break out to the error path, with id still holding
    // the resource that was not found.
    missingId: {
      id = R.id.loading_spinner;
      ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so the view passed in must itself be a
      // LinearLayout, or a ClassCastException results.
      LinearLayout loadingLayout = (LinearLayout) rootView;

      return new LoadingScreenBinding((LinearLayout) rootView, loadingLayout, loadingSpinner);
    }
    // Turns the missing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
