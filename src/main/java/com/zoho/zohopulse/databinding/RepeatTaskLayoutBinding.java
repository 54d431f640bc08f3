/*
 * Holds typed references to every view of the repeat-task screen, plus five nullable variables:
 * the never-end flag, the month option, the repetition count, the repetition type and its label.
 * The protected constructor receives the already-inflated views and stores each in a final field,
 * so callers reach views without lookups. Values reach the variables through the typed abstract
 * setters, which a subclass implements, or through setVariable, which maps a BR id to the matching
 * setter. The getters only read back the protected fields that those setters fill.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.google.android.flexbox.FlexboxLayout;

import com.toyota.mithra.BR;
import com.zoho.zohopulse.viewutils.CustomCheckBox;
import com.zoho.zohopulse.viewutils.CustomRadioButton;
import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the repeat_task_layout layout; RepeatTaskLayoutBindingImpl binds them.
 */
public abstract class RepeatTaskLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout backBtn;

  @NonNull
  public final FrameLayout bottomScrollLayout;

  @NonNull
  public final LinearLayout bottomSheetScroll;

  @NonNull
  public final RelativeLayout customToolbarLayout;

  @NonNull
  public final CustomTextView endOnValue;

  @NonNull
  public final CustomTextView endsLabel;

  @NonNull
  public final CustomTextView everyLabel;

  @NonNull
  public final CustomTextView everySpecificLabel;

  @NonNull
  public final CustomTextView everySpecificLabelMonth;

  @NonNull
  public final CustomTextView everySpecificValue;

  @NonNull
  public final CustomTextView everySpecificValue2;

  @NonNull
  public final CustomTextView everySpecificValueMonth;

  @NonNull
  public final CustomTextView everySpecificValueType;

  @NonNull
  public final CustomTextView everySpecificValueType2;

  @NonNull
  public final CustomTextView everySpecificValueTypeMonth;

  @NonNull
  public final CustomTextView everyValue;

  @NonNull
  public final CustomTextView everyValueType;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final CustomTextView layoutTitle;

  @NonNull
  public final CustomTextView monthOption2Label;

  @NonNull
  public final CustomTextView monthOption2Value1;

  @NonNull
  public final CustomTextView monthOption2Weekdays;

  /**
   * option1 and option2 are radio buttons separate from tillNeverRadioBtn and tillOnRadioBtn; no
   * field here records which one is checked.
   */
  @NonNull
  public final CustomRadioButton option1;

  @NonNull
  public final CustomRadioButton option2;

  @NonNull
  public final CustomTextView positiveButton;

  @NonNull
  public final CustomTextView repeatTaskFinalLabel;

  @NonNull
  public final ImageView repeatTaskImage;

  @NonNull
  public final CoordinatorLayout repeatTaskMainLayout;

  @NonNull
  public final CustomTextView repeatsLabel;

  @NonNull
  public final CustomTextView repeatsValue;

  @NonNull
  public final ConstraintLayout repeattaskConstraintLayout;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final CustomRadioButton tillNeverRadioBtn;

  @NonNull
  public final CustomRadioButton tillOnRadioBtn;

  @NonNull
  public final View view1;

  /**
   * weekDay1 to weekDay7 are seven separate check boxes rather than a list, so code touching every
   * day must name each field; each field gets the argument in the same position in the
   * constructor.
   */
  @NonNull
  public final CustomCheckBox weekDay1;

  @NonNull
  public final CustomCheckBox weekDay2;

  @NonNull
  public final CustomCheckBox weekDay3;

  @NonNull
  public final CustomCheckBox weekDay4;

  @NonNull
  public final CustomCheckBox weekDay5;

  @NonNull
  public final CustomCheckBox weekDay6;

  @NonNull
  public final CustomCheckBox weekDay7;

  @NonNull
  public final CustomTextView weekDayOnText;

  @NonNull
  public final FlexboxLayout weekDaysLayout;

  @Bindable
  protected Boolean mIsNeverEndRepetition;

  @Bindable
  protected Boolean mMonthOption1;

  /**
   * A boxed Integer rather than int, so "not set" (null) stays distinct from a repetition of 0.
   */
  @Bindable
  protected Integer mRepetition;

  @Bindable
  protected String mRepetitionType;

  @Bindable
  protected String mRepetitionTypeLabel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass will watch. The
   * view arguments are stored one to one in the order listed, and many share the CustomTextView
   * type, so a subclass passing two of them in swapped order would still compile but wire the
   * wrong view to a field.
   */
  protected RepeatTaskLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout backBtn, FrameLayout bottomScrollLayout, LinearLayout bottomSheetScroll,
      RelativeLayout customToolbarLayout, CustomTextView endOnValue, CustomTextView endsLabel,
      CustomTextView everyLabel, CustomTextView everySpecificLabel,
      CustomTextView everySpecificLabelMonth, CustomTextView everySpecificValue,
      CustomTextView everySpecificValue2, CustomTextView everySpecificValueMonth,
      CustomTextView everySpecificValueType, CustomTextView everySpecificValueType2,
      CustomTextView everySpecificValueTypeMonth, CustomTextView everyValue,
      CustomTextView everyValueType, Guideline guideline, CustomTextView layoutTitle,
      CustomTextView monthOption2Label, CustomTextView monthOption2Value1,
      CustomTextView monthOption2Weekdays, CustomRadioButton option1, CustomRadioButton option2,
      CustomTextView positiveButton, CustomTextView repeatTaskFinalLabel,
      ImageView repeatTaskImage, CoordinatorLayout repeatTaskMainLayout,
      CustomTextView repeatsLabel, CustomTextView repeatsValue,
      ConstraintLayout repeattaskConstraintLayout, ScrollView scrollview,
      CustomRadioButton tillNeverRadioBtn, CustomRadioButton tillOnRadioBtn, View view1,
      CustomCheckBox weekDay1, CustomCheckBox weekDay2, CustomCheckBox weekDay3,
      CustomCheckBox weekDay4, CustomCheckBox weekDay5, CustomCheckBox weekDay6,
      CustomCheckBox weekDay7, CustomTextView weekDayOnText, FlexboxLayout weekDaysLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.bottomScrollLayout = bottomScrollLayout;
    this.bottomSheetScroll = bottomSheetScroll;
    this.customToolbarLayout = customToolbarLayout;
    this.endOnValue = endOnValue;
    this.endsLabel = endsLabel;
    this.everyLabel = everyLabel;
    this.everySpecificLabel = everySpecificLabel;
    this.everySpecificLabelMonth = everySpecificLabelMonth;
    this.everySpecificValue = everySpecificValue;
    this.everySpecificValue2 = everySpecificValue2;
    this.everySpecificValueMonth = everySpecificValueMonth;
    this.everySpecificValueType = everySpecificValueType;
    this.everySpecificValueType2 = everySpecificValueType2;
    this.everySpecificValueTypeMonth = everySpecificValueTypeMonth;
    this.everyValue = everyValue;
    this.everyValueType = everyValueType;
    this.guideline = guideline;
    this.layoutTitle = layoutTitle;
    this.monthOption2Label = monthOption2Label;
    this.monthOption2Value1 = monthOption2Value1;
    this.monthOption2Weekdays = monthOption2Weekdays;
    this.option1 = option1;
    this.option2 = option2;
    this.positiveButton = positiveButton;
    this.repeatTaskFinalLabel = repeatTaskFinalLabel;
    this.repeatTaskImage = repeatTaskImage;
    this.repeatTaskMainLayout = repeatTaskMainLayout;
    this.repeatsLabel = repeatsLabel;
    this.repeatsValue = repeatsValue;
    this.repeattaskConstraintLayout = repeattaskConstraintLayout;
    this.scrollview = scrollview;
    this.tillNeverRadioBtn = tillNeverRadioBtn;
    this.tillOnRadioBtn = tillOnRadioBtn;
    this.view1 = view1;
    this.weekDay1 = weekDay1;
    this.weekDay2 = weekDay2;
    this.weekDay3 = weekDay3;
    this.weekDay4 = weekDay4;
    this.weekDay5 = weekDay5;
    this.weekDay6 = weekDay6;
    this.weekDay7 = weekDay7;
    this.weekDayOnText = weekDayOnText;
    this.weekDaysLayout = weekDaysLayout;
  }

  /**
   * The subclass implements the store. getIsNeverEndRepetition below just returns
   * mIsNeverEndRepetition, so it reflects a call here only if the subclass writes that field.
   */
  public abstract void setIsNeverEndRepetition(@Nullable Boolean isNeverEndRepetition);

  @Nullable
  public Boolean getIsNeverEndRepetition() {
    return mIsNeverEndRepetition;
  }

  public abstract void setMonthOption1(@Nullable Boolean monthOption1);

  @Nullable
  public Boolean getMonthOption1() {
    return mMonthOption1;
  }

  public abstract void setRepetition(@Nullable Integer repetition);

  @Nullable
  public Integer getRepetition() {
    return mRepetition;
  }

  public abstract void setRepetitionType(@Nullable String repetitionType);

  @Nullable
  public String getRepetitionType() {
    return mRepetitionType;
  }

  public abstract void setRepetitionTypeLabel(@Nullable String repetitionTypeLabel);

  @Nullable
  public String getRepetitionTypeLabel() {
    return mRepetitionTypeLabel;
  }

  /**
   * RepeatTaskLayoutBindingImpl does not implement the id-based setter, so it lives here.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Checks the id against each of the five BR constants in turn; the first match calls the typed
    // setter and returns true at once.
    if (BR.isNeverEndRepetition == variableId) {
      // The cast lets null through unchanged but throws ClassCastException for any non-Boolean
      // value, for example an Integer.
      setIsNeverEndRepetition((Boolean) variable);
      return true;
    }
    else if (BR.monthOption1 == variableId) {
      setMonthOption1((Boolean) variable);
      return true;
    }
    else if (BR.repetition == variableId) {
      // Example: setVariable(BR.repetition, 3) boxes 3 as an Integer, reaches this branch and
      // calls setRepetition(3).
      setRepetition((Integer) variable);
      return true;
    }
    else if (BR.repetitionType == variableId) {
      // String variables are cast, not converted: a value that is not a String throws here instead
      // of being turned into text.
      setRepetitionType((String) variable);
      return true;
    }
    else if (BR.repetitionTypeLabel == variableId) {
      setRepetitionTypeLabel((String) variable);
      return true;
    }
    // An id matching none of the five leaves every variable untouched and returns false, so the
    // caller learns this binding has no such variable.
    return false;
  }
}
