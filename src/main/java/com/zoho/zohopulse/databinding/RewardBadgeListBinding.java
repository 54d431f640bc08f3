/*
 * Declares the view references and the view model holder for the reward badge list layout,
 * together with static bind methods that attach a binding to an already inflated view. A subclass
 * fills the final view fields through the protected constructor and implements setViewModel.
 * getViewModel returns mViewModel, which only subclasses can assign.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.toyota.mithra.R;
import com.zoho.zohopulse.gamification.rewardBadges.RewardBadgeViewModel;
import com.zoho.zohopulse.viewutils.CustomTextView;

public abstract class RewardBadgeListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ConstraintLayout listConstrainLay;

  @NonNull
  public final ProgressBar loadingSpinner;

  @NonNull
  public final RecyclerView pointRecyclerView;

  @NonNull
  public final ScrollView scrollViewLayout;

  @NonNull
  public final AppBarLayout toolBar;

  @NonNull
  public final RelativeLayout toolbarL;

  @NonNull
  public final CustomTextView toolbarSubtitle;

  @NonNull
  public final CustomTextView toolbarTitle;

  @NonNull
  public final View topLine;

  @NonNull
  public final CustomTextView warningMsgTxt;

  /**
   * Protected so the implementing subclass can store the view model; read back by getViewModel.
   */
  protected RewardBadgeViewModel mViewModel;

  protected RewardBadgeListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backBtn, ConstraintLayout listConstrainLay, ProgressBar loadingSpinner,
      RecyclerView pointRecyclerView, ScrollView scrollViewLayout, AppBarLayout toolBar,
      RelativeLayout toolbarL, CustomTextView toolbarSubtitle, CustomTextView toolbarTitle,
      View topLine, CustomTextView warningMsgTxt) {
    // _localFieldCount tells the base class how many observable slots the subclass will register.
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.listConstrainLay = listConstrainLay;
    this.loadingSpinner = loadingSpinner;
    this.pointRecyclerView = pointRecyclerView;
    this.scrollViewLayout = scrollViewLayout;
    this.toolBar = toolBar;
    this.toolbarL = toolbarL;
    this.toolbarSubtitle = toolbarSubtitle;
    this.toolbarTitle = toolbarTitle;
    this.topLine = topLine;
    this.warningMsgTxt = warningMsgTxt;
  }

  public abstract void setViewModel(@Nullable RewardBadgeViewModel viewModel);

  public RewardBadgeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static RewardBadgeListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use databinding.getDefaultComponent()
   */
  @Deprecated
  public static RewardBadgeListBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this view with the reward_badge_list layout id and casts the result
    // to this type.
    return (RewardBadgeListBinding)ViewDataBinding.bind(component, view, R.layout.reward_badge_list);
  }
}
