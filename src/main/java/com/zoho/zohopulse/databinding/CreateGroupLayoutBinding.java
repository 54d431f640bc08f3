/*
 * Holds typed references to every view of the group-creation form: two CustomEditText inputs, each
 * with a CustomTextView label, the group image and its ProgressBar, the members section, three
 * RadioGroups with their CustomRadioButtons, a channel checkbox, loading views and a nested
 * toolbar binding. Five nullable variables sit beside the views: canShowAllHands, isLoading, item,
 * progress and viewmodel. Each variable has an abstract setter that a subclass implements and a
 * getter that returns the stored field. All view fields are final and set once in the constructor,
 * so they stay fixed for the life of the binding.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.imageview.ShapeableImageView;

import com.zoho.zohopulse.main.groups.create.CreateGroupViewModel;
import com.zoho.zohopulse.main.model.tasks.PartitionMainModel;
import com.zoho.zohopulse.viewutils.CustomCheckBox;
import com.zoho.zohopulse.viewutils.CustomEditText;
import com.zoho.zohopulse.viewutils.CustomRadioButton;
import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the create_group_layout layout; CreateGroupLayoutBindingImpl binds them.
 */
public abstract class CreateGroupLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView accessLabel;

  /**
   * This is one of three RadioGroups, alongside privateRadioGroup and publicRadioGroup. Each group
   * lets only one of its buttons be checked at a time.
   */
  @NonNull
  public final RadioGroup accessRadioGroup;

  @NonNull
  public final View accessView;

  @NonNull
  public final CustomRadioButton allHandsAccess;

  @NonNull
  public final CustomTextView allHandsDesc;

  @NonNull
  public final CustomTextView channelDesc;

  @NonNull
  public final CustomTextView channelUserDesc;

  @NonNull
  public final View channelView;

  @NonNull
  public final CustomCheckBox createChannelButton;

  @NonNull
  public final CustomEditText descEditText;

  @NonNull
  public final CustomTextView descLabel;

  @NonNull
  public final CustomTextView descLimitExceedText;

  @NonNull
  public final ShapeableImageView groupImg;

  @NonNull
  public final ProgressBar groupImgProgress;

  @NonNull
  public final ShapeableImageView imgSelector;

  @NonNull
  public final View loadingView;

  /**
   * A ConstraintLayout Barrier is a positioning helper that aligns to an edge of the views it
   * references. It draws nothing itself.
   */
  @NonNull
  public final Barrier membersBarrier;

  /**
   * FlexboxLayout wraps its children onto new lines, so the container can hold a varying number of
   * children.
   */
  @NonNull
  public final FlexboxLayout membersCustomLayout;

  @NonNull
  public final ImageView membersIcon;

  @NonNull
  public final CustomTextView membersLabel;

  @NonNull
  public final View membersView;

  @NonNull
  public final CustomTextView membersViewText;

  @NonNull
  public final ConstraintLayout newGrpCoordinator;

  @NonNull
  public final CustomRadioButton privateAccess;

  @NonNull
  public final CustomRadioButton privateAdminButton;

  @NonNull
  public final View privateBottomLine;

  @NonNull
  public final CustomTextView privateDesc;

  @NonNull
  public final RadioGroup privateRadioGroup;

  @NonNull
  public final CustomRadioButton privateRequestButton;

  @NonNull
  public final View privateViewLine;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CustomRadioButton publicAccess;

  /**
   * Space takes up room in the layout without drawing anything.
   */
  @NonNull
  public final Space publicAccessSpaceBottom;

  @NonNull
  public final CustomRadioButton publicAdminButton;

  @NonNull
  public final CustomRadioButton publicAnyoneButton;

  @NonNull
  public final View publicBottomLine;

  @NonNull
  public final CustomTextView publicDesc;

  @NonNull
  public final RadioGroup publicRadioGroup;

  @NonNull
  public final CustomRadioButton publicRequestButton;

  @NonNull
  public final View publicViewLine;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final ConstraintLayout scrollviewChild;

  @NonNull
  public final CustomEditText titleEditText;

  @NonNull
  public final CustomTextView titleLimitExceedText;

  /**
   * This field is a nested binding for an included layout, not a view. Its root view comes from
   * getRoot().
   */
  @NonNull
  public final ToolbarBinding toolBar;

  @NonNull
  public final View topLine;

  /**
   * Boxed Booleans can be null, so code that reads getCanShowAllHands or getIsLoading must check
   * for null before unboxing.
   */
  @Bindable
  protected Boolean mCanShowAllHands;

  @Bindable
  protected Boolean mIsLoading;

  @Bindable
  protected PartitionMainModel mItem;

  /**
   * The Integer is null until it is set, and auto-unboxing a null value here throws
   * NullPointerException.
   */
  @Bindable
  protected Integer mProgress;

  /**
   * The binding holds the view model by reference only and does not create it.
   */
  @Bindable
  protected CreateGroupViewModel mViewmodel;

  /**
   * Parameters map to fields in the same order, and most of them share a type (View,
   * CustomTextView, CustomRadioButton). A subclass that swaps two arguments still compiles but
   * binds the wrong view.
   */
  protected CreateGroupLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView accessLabel, RadioGroup accessRadioGroup, View accessView,
      CustomRadioButton allHandsAccess, CustomTextView allHandsDesc, CustomTextView channelDesc,
      CustomTextView channelUserDesc, View channelView, CustomCheckBox createChannelButton,
      CustomEditText descEditText, CustomTextView descLabel, CustomTextView descLimitExceedText,
      ShapeableImageView groupImg, ProgressBar groupImgProgress, ShapeableImageView imgSelector,
      View loadingView, Barrier membersBarrier, FlexboxLayout membersCustomLayout,
      ImageView membersIcon, CustomTextView membersLabel, View membersView,
      CustomTextView membersViewText, ConstraintLayout newGrpCoordinator,
      CustomRadioButton privateAccess, CustomRadioButton privateAdminButton,
      View privateBottomLine, CustomTextView privateDesc, RadioGroup privateRadioGroup,
      CustomRadioButton privateRequestButton, View privateViewLine, ProgressBar progressBar,
      CustomRadioButton publicAccess, Space publicAccessSpaceBottom,
      CustomRadioButton publicAdminButton, CustomRadioButton publicAnyoneButton,
      View publicBottomLine, CustomTextView publicDesc, RadioGroup publicRadioGroup,
      CustomRadioButton publicRequestButton, View publicViewLine, ScrollView scrollview,
      ConstraintLayout scrollviewChild, CustomEditText titleEditText,
      CustomTextView titleLimitExceedText, ToolbarBinding toolBar, View topLine) {
    // _localFieldCount tells ViewDataBinding how many observable fields to track. It is passed
    // through unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.accessLabel = accessLabel;
    this.accessRadioGroup = accessRadioGroup;
    this.accessView = accessView;
    this.allHandsAccess = allHandsAccess;
    this.allHandsDesc = allHandsDesc;
    this.channelDesc = channelDesc;
    this.channelUserDesc = channelUserDesc;
    this.channelView = channelView;
    this.createChannelButton = createChannelButton;
    this.descEditText = descEditText;
    this.descLabel = descLabel;
    this.descLimitExceedText = descLimitExceedText;
    this.groupImg = groupImg;
    this.groupImgProgress = groupImgProgress;
    this.imgSelector = imgSelector;
    this.loadingView = loadingView;
    this.membersBarrier = membersBarrier;
    this.membersCustomLayout = membersCustomLayout;
    this.membersIcon = membersIcon;
    this.membersLabel = membersLabel;
    this.membersView = membersView;
    this.membersViewText = membersViewText;
    this.newGrpCoordinator = newGrpCoordinator;
    this.privateAccess = privateAccess;
    this.privateAdminButton = privateAdminButton;
    this.privateBottomLine = privateBottomLine;
    this.privateDesc = privateDesc;
    this.privateRadioGroup = privateRadioGroup;
    this.privateRequestButton = privateRequestButton;
    this.privateViewLine = privateViewLine;
    this.progressBar = progressBar;
    this.publicAccess = publicAccess;
    this.publicAccessSpaceBottom = publicAccessSpaceBottom;
    this.publicAdminButton = publicAdminButton;
    this.publicAnyoneButton = publicAnyoneButton;
    this.publicBottomLine = publicBottomLine;
    this.publicDesc = publicDesc;
    this.publicRadioGroup = publicRadioGroup;
    this.publicRequestButton = publicRequestButton;
    this.publicViewLine = publicViewLine;
    this.scrollview = scrollview;
    this.scrollviewChild = scrollviewChild;
    this.titleEditText = titleEditText;
    this.titleLimitExceedText = titleLimitExceedText;
    this.toolBar = toolBar;
    this.topLine = topLine;
  }

  /**
   * The setters are abstract, so the subclass decides how each value reaches the views. The
   * getters only read the field.
   */
  public abstract void setCanShowAllHands(@Nullable Boolean canShowAllHands);

  @Nullable
  public Boolean getCanShowAllHands() {
    return mCanShowAllHands;
  }

  public abstract void setIsLoading(@Nullable Boolean isLoading);

  @Nullable
  public Boolean getIsLoading() {
    return mIsLoading;
  }

  public abstract void setItem(@Nullable PartitionMainModel item);

  @Nullable
  public PartitionMainModel getItem() {
    // Returns the last stored item, or null if none has been stored.
    return mItem;
  }

  public abstract void setProgress(@Nullable Integer progress);

  @Nullable
  public Integer getProgress() {
    return mProgress;
  }

  public abstract void setViewmodel(@Nullable CreateGroupViewModel viewmodel);

  @Nullable
  public CreateGroupViewModel getViewmodel() {
    return mViewmodel;
  }
}
