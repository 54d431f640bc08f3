/*
 * Holds the views of a pin screen and two bindable variables, isComment and pinViewModel. The
 * views are a toolbar with title and subtitle, a radio group and two radio buttons, and an expiry
 * date area. setVariable is the id-based entry point: it matches a BR id and forwards the value to
 * the matching abstract setter, which a subclass implements. The getters return the stored field,
 * which stays null until a setter has run.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.toyota.mithra.BR;
import com.zoho.zohopulse.pinpost.PinViewModel;
import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the pin_post_layout layout; PinPostLayoutBindingImpl binds them.
 */
public abstract class PinPostLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton allTime;

  @NonNull
  public final CustomTextView createActionText;

  @NonNull
  public final CustomTextView descText;

  @NonNull
  public final CustomTextView expiryDate;

  @NonNull
  public final CustomTextView expiryDateTitle;

  @NonNull
  public final CustomTextView pinSubHeading;

  @NonNull
  public final RadioGroup radioGrp;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RelativeLayout selectDateLayout;

  @NonNull
  public final RadioButton selectTime;

  @NonNull
  public final CustomTextView titleText;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final RelativeLayout toolbarL;

  @NonNull
  public final CustomTextView toolbarSubtitle;

  @NonNull
  public final CustomTextView toolbarTitle;

  /**
   * Boxed Boolean that stays null until setIsComment runs; unboxing it while it is null throws
   * NullPointerException.
   */
  @Bindable
  protected Boolean mIsComment;

  @Bindable
  protected PinViewModel mPinViewModel;

  /**
   * Stores each of the fifteen views it is given in a final field, without checks.
   */
  protected PinPostLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton allTime, CustomTextView createActionText, CustomTextView descText,
      CustomTextView expiryDate, CustomTextView expiryDateTitle, CustomTextView pinSubHeading,
      RadioGroup radioGrp, ConstraintLayout rootLayout, RelativeLayout selectDateLayout,
      RadioButton selectTime, CustomTextView titleText, Toolbar toolBar, RelativeLayout toolbarL,
      CustomTextView toolbarSubtitle, CustomTextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allTime = allTime;
    this.createActionText = createActionText;
    this.descText = descText;
    this.expiryDate = expiryDate;
    this.expiryDateTitle = expiryDateTitle;
    this.pinSubHeading = pinSubHeading;
    this.radioGrp = radioGrp;
    this.rootLayout = rootLayout;
    this.selectDateLayout = selectDateLayout;
    this.selectTime = selectTime;
    this.titleText = titleText;
    this.toolBar = toolBar;
    this.toolbarL = toolbarL;
    this.toolbarSubtitle = toolbarSubtitle;
    this.toolbarTitle = toolbarTitle;
  }

  public abstract void setIsComment(@Nullable Boolean isComment);

  @Nullable
  public Boolean getIsComment() {
    return mIsComment;
  }

  public abstract void setPinViewModel(@Nullable PinViewModel pinViewModel);

  @Nullable
  public PinViewModel getPinViewModel() {
    return mPinViewModel;
  }

  /**
   * PinPostLayoutBindingImpl does not implement the id-based setter, so it lives here.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Ids are checked in a fixed order. On a match the value is cast and passed on: a null value
    // reaches the setter as null, and a value of the wrong type throws ClassCastException.
    if (BR.isComment == variableId) {
      setIsComment((Boolean) variable);
      return true;
    }
    else if (BR.pinViewModel == variableId) {
      setPinViewModel((PinViewModel) variable);
      return true;
    }
    // Unknown ids return false, so a caller can tell that the variable does not belong to this
    // layout.
    return false;
  }
}
