/*
 * Wraps an already inflated view as the binding of the stream comment reply layout; bind only
 * stores the view it is given, and getRoot returns that same view.
 */
package com.toyota.mithra.databinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * View binding for the stream_comment_reply_layout layout, holding its root view.
 */
public final class StreamCommentReplyLayoutBinding {
  @NonNull
  private final View rootView;

  private StreamCommentReplyLayoutBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StreamCommentReplyLayoutBinding bind(@NonNull View rootView) {
    return new StreamCommentReplyLayoutBinding(rootView);
  }
}
