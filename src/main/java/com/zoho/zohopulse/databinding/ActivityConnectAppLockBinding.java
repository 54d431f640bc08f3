/*
 * Gives typed access to the activity_connect_app_lock layout, whose only handle is the FrameLayout
 * content. Every static inflate and bind method ends in inflateInternal or bind with
 * R.layout.activity_connect_app_lock, so the layout id is fixed in one place per path. The
 * overloads without a component delegate to their deprecated twins with DataBindingUtil's default
 * component.
 */
package com.zoho.zohopulse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.toyota.mithra.R;

public abstract class ActivityConnectAppLockBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout content;

  protected ActivityConnectAppLockBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
  }

  @NonNull
  public static ActivityConnectAppLockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the new tree is added to root. Otherwise root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConnectAppLockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityConnectAppLockBinding>inflateInternal(inflater, R.layout.activity_connect_app_lock, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityConnectAppLockBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates without a parent, through the component-taking overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConnectAppLockBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the returned root is left unattached and its layout parameters
    // are not resolved against a container.
    return ViewDataBinding.<ActivityConnectAppLockBinding>inflateInternal(inflater, R.layout.activity_connect_app_lock, null, false, component);
  }

  public static ActivityConnectAppLockBinding bind(@NonNull View view) {
    // The view passed in is expected to come from this layout, since bind is given this layout's
    // id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConnectAppLockBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityConnectAppLockBinding)bind(component, view, R.layout.activity_connect_app_lock);
  }
}
