/*
 * Holds the views of townhall_preference_layout, among them an auto-complete text field, a check
 * box, a radio group and a RecyclerView inside a ScrollView, plus one bindable TownhallDetailVM.
 * The view model is the only variable: the subclass implements setViewmodel, and getViewmodel
 * returns whatever was last stored, null before that. Every view field is final, non-null and set
 * once in the constructor. Views and the view model are reached through this binding instead of
 * looking them up in the view tree.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.zohopulse.main.townhall.TownhallDetailVM;
import com.zoho.zohopulse.viewutils.CustomCheckBox;
import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the townhall_preference_layout layout; TownhallPreferenceLayoutBindingImpl binds them.
 */
public abstract class TownhallPreferenceLayoutBinding extends ViewDataBinding {
  /**
   * AppCompatAutoCompleteTextView offers suggestions from an adapter as the user types; the
   * adapter is set elsewhere, not here.
   */
  @NonNull
  public final AppCompatAutoCompleteTextView addTagsEditText;

  @NonNull
  public final CustomCheckBox anonymousButton;

  @NonNull
  public final CustomTextView anonymousLabel;

  @NonNull
  public final View anonymousView;

  /**
   * RadioGroup allows at most one checked child at a time, so selecting one option unchecks the
   * others.
   */
  @NonNull
  public final RadioGroup ansTypeRadioGroup;

  @NonNull
  public final CustomTextView answerTypeLabel;

  @NonNull
  public final View answerTypeView;

  @NonNull
  public final View backBtn;

  @NonNull
  public final ImageView backBtnImg;

  @NonNull
  public final ConstraintLayout parentPreferenceView;

  @NonNull
  public final ScrollView preferenceScrollview;

  @NonNull
  public final ConstraintLayout preferenceScrollviewChild;

  @NonNull
  public final CustomTextView tagLimitExceedText;

  @NonNull
  public final CustomTextView tagsLabel;

  /**
   * A RecyclerView shows nothing until an adapter and layout manager are attached to it.
   */
  @NonNull
  public final RecyclerView tagsRecyclerview;

  @NonNull
  public final View tagsView;

  @NonNull
  public final View toolbarBg;

  @NonNull
  public final CustomTextView toolbarTitle;

  @Bindable
  protected TownhallDetailVM mViewmodel;

  /**
   * Arguments follow the field order; the superclass keeps the binding component, root and local
   * field count.
   */
  protected TownhallPreferenceLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatAutoCompleteTextView addTagsEditText,
      CustomCheckBox anonymousButton, CustomTextView anonymousLabel, View anonymousView,
      RadioGroup ansTypeRadioGroup, CustomTextView answerTypeLabel, View answerTypeView,
      View backBtn, ImageView backBtnImg, ConstraintLayout parentPreferenceView,
      ScrollView preferenceScrollview, ConstraintLayout preferenceScrollviewChild,
      CustomTextView tagLimitExceedText, CustomTextView tagsLabel, RecyclerView tagsRecyclerview,
      View tagsView, View toolbarBg, CustomTextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addTagsEditText = addTagsEditText;
    this.anonymousButton = anonymousButton;
    this.anonymousLabel = anonymousLabel;
    this.anonymousView = anonymousView;
    this.ansTypeRadioGroup = ansTypeRadioGroup;
    this.answerTypeLabel = answerTypeLabel;
    this.answerTypeView = answerTypeView;
    this.backBtn = backBtn;
    this.backBtnImg = backBtnImg;
    this.parentPreferenceView = parentPreferenceView;
    this.preferenceScrollview = preferenceScrollview;
    this.preferenceScrollviewChild = preferenceScrollviewChild;
    this.tagLimitExceedText = tagLimitExceedText;
    this.tagsLabel = tagsLabel;
    this.tagsRecyclerview = tagsRecyclerview;
    this.tagsView = tagsView;
    this.toolbarBg = toolbarBg;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Abstract: storing the view model and scheduling the rebind happen in the subclass, and null is
   * accepted.
   */
  public abstract void setViewmodel(@Nullable TownhallDetailVM viewmodel);

  @Nullable
  public TownhallDetailVM getViewmodel() {
    return mViewmodel;
  }
}
