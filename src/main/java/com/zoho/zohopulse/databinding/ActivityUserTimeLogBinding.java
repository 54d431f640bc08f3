/*
 * Declares the user time log binding, which exposes the frame layout that holds the time log
 * fragment. The protected constructor stores the view a subclass finds, and no bindable variables
 * are declared.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of the activity_user_time_log layout; ActivityUserTimeLogBindingImpl binds them.
 */
public abstract class ActivityUserTimeLogBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout userTimeLogFragment;

  protected ActivityUserTimeLogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout userTimeLogFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userTimeLogFragment = userTimeLogFragment;
  }
}
