/*
 * Declares the app lock screen binding: an error text view, a passcode field and three bindable
 * inputs. The inputs say whether the code is a PIN, whether an error shows and whether the
 * change-PIN option shows. The setters are abstract so the subclass can mark what changed, and the
 * getters return the stored values, which start as null for the two Boolean fields and false for
 * the primitive one. The static inflate and bind methods create a binding for the
 * activity_user_app_lock layout or attach one to an existing view, using either the default
 * binding component or a given one.
 */
package com.zoho.zohopulse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.toyota.mithra.R;
import com.zoho.zohopulse.viewutils.CustomTextView;

public abstract class ActivityUserAppLockBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView errorText;

  @NonNull
  public final EditText passcodeText;

  /**
   * Boxed, so it may be null; the subclass reads a null as false when it updates the views.
   */
  @Bindable
  protected Boolean mIsPin;

  @Bindable
  protected Boolean mIsError;

  /**
   * Primitive, so it cannot be null and starts as false.
   */
  @Bindable
  protected boolean mIsChangePin;

  protected ActivityUserAppLockBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomTextView errorText, EditText passcodeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorText = errorText;
    this.passcodeText = passcodeText;
  }

  public abstract void setIsPin(@Nullable Boolean isPin);

  @Nullable
  public Boolean getIsPin() {
    return mIsPin;
  }

  public abstract void setIsError(@Nullable Boolean isError);

  @Nullable
  public Boolean getIsError() {
    return mIsError;
  }

  public abstract void setIsChangePin(boolean isChangePin);

  public boolean getIsChangePin() {
    return mIsChangePin;
  }

  @NonNull
  public static ActivityUserAppLockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the four-argument form with the default component, so both paths inflate the
    // same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserAppLockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityUserAppLockBinding>inflateInternal(inflater, R.layout.activity_user_app_lock, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUserAppLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserAppLockBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent and without attaching, leaving the caller to add the root view.
    return ViewDataBinding.<ActivityUserAppLockBinding>inflateInternal(inflater, R.layout.activity_user_app_lock, null, false, component);
  }

  public static ActivityUserAppLockBinding bind(@NonNull View view) {
    // Works on a view already inflated from activity_user_app_lock rather than inflating a new
    // one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUserAppLockBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityUserAppLockBinding)bind(component, view, R.layout.activity_user_app_lock);
  }
}
