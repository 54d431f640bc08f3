/*
 * Gives typed access to the views of the fragment_connect_app_lock_set layout and holds three
 * nullable Boolean variables, showNone, isAppLockSet and isPin, that decide which app-lock rows
 * and tick marks are visible. The static inflate and bind methods create or attach an instance
 * through ViewDataBinding using this layout's id, and the object they return is the concrete
 * subclass that fills the view fields and implements the setters. Callers change the screen only
 * through those setters. The getters just read back the stored field, so reading a value says
 * nothing about whether the views have been rebound yet.
 */
package com.zoho.zohopulse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.toyota.mithra.R;
import com.zoho.zohopulse.viewutils.CustomTextView;

public abstract class FragmentConnectAppLockSetBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView backBtn;

  @NonNull
  public final CustomTextView biometricsLabel;

  @NonNull
  public final CustomTextView changePassword;

  @NonNull
  public final CustomTextView changePin;

  @NonNull
  public final ImageView noneTick;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final ImageView passwordTick;

  @NonNull
  public final LinearLayout passwordView;

  @NonNull
  public final ImageView pinTick;

  @NonNull
  public final LinearLayout pinView;

  @NonNull
  public final SwitchCompat typeFingerprint;

  @NonNull
  public final CustomTextView typeNone;

  @NonNull
  public final CustomTextView typePassword;

  @NonNull
  public final CustomTextView typePasswordDesc;

  @NonNull
  public final CustomTextView typePin;

  @NonNull
  public final CustomTextView typePinDesc;

  /**
   * Null until setShowNone runs; the subclass unboxes null as false, so an unset value hides the
   * row it controls.
   */
  @Bindable
  protected Boolean mShowNone;

  /**
   * Also null until set; when binding, null counts as false, which reads as no lock set and shows
   * noneTick.
   */
  @Bindable
  protected Boolean mIsAppLockSet;

  /**
   * Only matters together with isAppLockSet: when binding, isPin picks the pin views or the
   * password views only while isAppLockSet is true.
   */
  @Bindable
  protected Boolean mIsPin;

  /**
   * Receives each view already located by the subclass and keeps it in a final field, so a
   * reference never changes for the life of the binding. Arguments of the same type, such as the
   * many CustomTextView values, must arrive in exactly this order or a field points at the wrong
   * view. _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected FragmentConnectAppLockSetBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomTextView backBtn, CustomTextView biometricsLabel, CustomTextView changePassword, CustomTextView changePin, ImageView noneTick, LinearLayout parentLayout, ImageView passwordTick, LinearLayout passwordView, ImageView pinTick, LinearLayout pinView, SwitchCompat typeFingerprint, CustomTextView typeNone, CustomTextView typePassword, CustomTextView typePasswordDesc, CustomTextView typePin, CustomTextView typePinDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.biometricsLabel = biometricsLabel;
    this.changePassword = changePassword;
    this.changePin = changePin;
    this.noneTick = noneTick;
    this.parentLayout = parentLayout;
    this.passwordTick = passwordTick;
    this.passwordView = passwordView;
    this.pinTick = pinTick;
    this.pinView = pinView;
    this.typeFingerprint = typeFingerprint;
    this.typeNone = typeNone;
    this.typePassword = typePassword;
    this.typePasswordDesc = typePasswordDesc;
    this.typePin = typePin;
    this.typePinDesc = typePinDesc;
  }

  /**
   * Abstract because setting a value must also mark it dirty and request a rebind, which the
   * subclass does besides storing mShowNone.
   */
  public abstract void setShowNone(@Nullable Boolean showNone);

  @Nullable
  public Boolean getShowNone() {
    return mShowNone;
  }

  public abstract void setIsAppLockSet(@Nullable Boolean isAppLockSet);

  @Nullable
  public Boolean getIsAppLockSet() {
    return mIsAppLockSet;
  }

  public abstract void setIsPin(@Nullable Boolean isPin);

  @Nullable
  public Boolean getIsPin() {
    return mIsPin;
  }

  /**
   * Inflates with the default DataBindingComponent. With attachToRoot false, root only supplies
   * layout parameters, and the caller must add the returned root view itself.
   */
  @NonNull
  public static FragmentConnectAppLockSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal receives this layout's id and returns the binding already typed as this class.
   */
  @NonNull
  @Deprecated
  public static FragmentConnectAppLockSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentConnectAppLockSetBinding>inflateInternal(inflater, R.layout.fragment_connect_app_lock_set, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent: the delegate passes a null root and false for attachment.
   */
  @NonNull
  public static FragmentConnectAppLockSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConnectAppLockSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentConnectAppLockSetBinding>inflateInternal(inflater, R.layout.fragment_connect_app_lock_set, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one, using the
   * default component.
   */
  public static FragmentConnectAppLockSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on the lookup being keyed by this layout's id.
   */
  @Deprecated
  public static FragmentConnectAppLockSetBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentConnectAppLockSetBinding)bind(component, view, R.layout.fragment_connect_app_lock_set);
  }
}
