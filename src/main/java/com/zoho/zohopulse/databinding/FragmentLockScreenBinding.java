/*
 * Gives typed access to the views of the fragment_lock_screen layout and holds three Boolean
 * variables, isEdit, isPin and isCurrentTypePin. The concrete subclass implements their setters to
 * switch hints, labels and input types on the screen. The static inflate and bind methods go
 * through ViewDataBinding with this layout's id and use the default component when none is given.
 * Each getter returns the last stored value, which is null until the matching setter runs.
 */
package com.zoho.zohopulse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.toyota.mithra.R;
import com.zoho.zohopulse.viewutils.CustomTextView;

public abstract class FragmentLockScreenBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView backBtn;

  @NonNull
  public final CustomTextView currentPasscode;

  @NonNull
  public final CustomTextView errorHint;

  @NonNull
  public final ViewFlipper freshHint;

  @NonNull
  public final ViewFlipper freshPasscodeText;

  @NonNull
  public final ViewFlipper hint;

  @NonNull
  public final CustomTextView newChangePasscode;

  @NonNull
  public final CustomTextView newPasscode;

  @NonNull
  public final ViewFlipper passcodeText;

  @NonNull
  public final CustomTextView positiveBtn;

  @NonNull
  public final CustomTextView reenterChangePasscode;

  @NonNull
  public final CustomTextView reenterPasscode;

  /**
   * When the subclass binds, null counts as false for this and the other two variables.
   */
  @Bindable
  protected Boolean mIsEdit;

  @Bindable
  protected Boolean mIsPin;

  @Bindable
  protected Boolean mIsCurrentTypePin;

  /**
   * Keeps twelve views in a fixed order, four of them ViewFlipper and the rest CustomTextView.
   * Same-typed arguments swapped by the subclass would compile yet bind the wrong field.
   */
  protected FragmentLockScreenBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomTextView backBtn, CustomTextView currentPasscode, CustomTextView errorHint, ViewFlipper freshHint, ViewFlipper freshPasscodeText, ViewFlipper hint, CustomTextView newChangePasscode, CustomTextView newPasscode, ViewFlipper passcodeText, CustomTextView positiveBtn, CustomTextView reenterChangePasscode, CustomTextView reenterPasscode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.currentPasscode = currentPasscode;
    this.errorHint = errorHint;
    this.freshHint = freshHint;
    this.freshPasscodeText = freshPasscodeText;
    this.hint = hint;
    this.newChangePasscode = newChangePasscode;
    this.newPasscode = newPasscode;
    this.passcodeText = passcodeText;
    this.positiveBtn = positiveBtn;
    this.reenterChangePasscode = reenterChangePasscode;
    this.reenterPasscode = reenterPasscode;
  }

  /**
   * Abstract so the subclass can mark the change and request a rebind besides storing mIsEdit.
   */
  public abstract void setIsEdit(@Nullable Boolean isEdit);

  @Nullable
  public Boolean getIsEdit() {
    return mIsEdit;
  }

  public abstract void setIsPin(@Nullable Boolean isPin);

  @Nullable
  public Boolean getIsPin() {
    return mIsPin;
  }

  /**
   * Kept separate from setIsPin so the current-passcode field can use a different type from the
   * new passcode fields.
   */
  public abstract void setIsCurrentTypePin(@Nullable Boolean isCurrentTypePin);

  @Nullable
  public Boolean getIsCurrentTypePin() {
    return mIsCurrentTypePin;
  }

  /**
   * Inflates with the default component. When attachToRoot is false, the caller adds the returned
   * root view.
   */
  @NonNull
  public static FragmentLockScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLockScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLockScreenBinding>inflateInternal(inflater, R.layout.fragment_lock_screen, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLockScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null root and no attachment, so the result has no parent and no layout parameters
   * from one.
   */
  @NonNull
  @Deprecated
  public static FragmentLockScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentLockScreenBinding>inflateInternal(inflater, R.layout.fragment_lock_screen, null, false, component);
  }

  public static FragmentLockScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result because the lookup is keyed by this layout's id.
   */
  @Deprecated
  public static FragmentLockScreenBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLockScreenBinding)bind(component, view, R.layout.fragment_lock_screen);
  }
}
