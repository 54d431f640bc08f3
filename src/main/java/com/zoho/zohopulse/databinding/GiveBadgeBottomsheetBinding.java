/*
 * Declares the base binding for the give_badge_bottomsheet layout: a final reference to each bound
 * view of the sheet, plus a RewardUserViewModel variable. A concrete subclass supplies
 * setViewModel and calls the protected constructor with the views it has found. Callers get an
 * instance through bind, which attaches to a view that is already inflated, then reach the views
 * through the public fields and the model through getViewModel.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.gamification.giveReward.RewardUserViewModel;
import com.zoho.zohopulse.viewutils.CircularImageView;
import com.zoho.zohopulse.viewutils.CustomEditText;
import com.zoho.zohopulse.viewutils.CustomTextView;

public abstract class GiveBadgeBottomsheetBinding extends ViewDataBinding {
  /**
   * Each view field is annotated non-null and is final, assigned exactly once in the constructor.
   */
  @NonNull
  public final CustomEditText addBadgeRewardMsg;

  @NonNull
  public final CircularImageView badgeGivingImg;

  @NonNull
  public final Barrier barrierImgBadge;

  @NonNull
  public final ScrollView bottomSheet;

  @NonNull
  public final CustomTextView cancelBtn;

  @NonNull
  public final ImageView clearPartitionBtn;

  @NonNull
  public final View extraSpace;

  @NonNull
  public final CustomTextView giveRewardBtn;

  @NonNull
  public final RecyclerView groupList;

  @NonNull
  public final Group groupSelectGroup;

  @NonNull
  public final CustomTextView groupSelectTitle;

  @NonNull
  public final CustomEditText ideaCategorySearchEditText;

  @NonNull
  public final ConstraintLayout parentConstraintLayout;

  @NonNull
  public final CustomTextView rewardName;

  @NonNull
  public final CustomTextView rewardTitle;

  @NonNull
  public final ImageView rightArrowImg;

  @NonNull
  public final CardView selectGroupCard;

  @NonNull
  public final CustomTextView selectGroupText;

  @NonNull
  public final View topDashView;

  @NonNull
  public final CircularImageView userGivingImg;

  @NonNull
  public final View view;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewBottomSpace;

  @Bindable
  protected RewardUserViewModel mViewModel;

  /**
   * _localFieldCount is passed to ViewDataBinding as the number of observable fields the subclass
   * tracks; the other arguments are stored one per field, in order.
   */
  protected GiveBadgeBottomsheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomEditText addBadgeRewardMsg, CircularImageView badgeGivingImg,
      Barrier barrierImgBadge, ScrollView bottomSheet, CustomTextView cancelBtn,
      ImageView clearPartitionBtn, View extraSpace, CustomTextView giveRewardBtn,
      RecyclerView groupList, Group groupSelectGroup, CustomTextView groupSelectTitle,
      CustomEditText ideaCategorySearchEditText, ConstraintLayout parentConstraintLayout,
      CustomTextView rewardName, CustomTextView rewardTitle, ImageView rightArrowImg,
      CardView selectGroupCard, CustomTextView selectGroupText, View topDashView,
      CircularImageView userGivingImg, View view, View viewBottom, View viewBottomSpace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addBadgeRewardMsg = addBadgeRewardMsg;
    this.badgeGivingImg = badgeGivingImg;
    this.barrierImgBadge = barrierImgBadge;
    this.bottomSheet = bottomSheet;
    this.cancelBtn = cancelBtn;
    this.clearPartitionBtn = clearPartitionBtn;
    this.extraSpace = extraSpace;
    this.giveRewardBtn = giveRewardBtn;
    this.groupList = groupList;
    this.groupSelectGroup = groupSelectGroup;
    this.groupSelectTitle = groupSelectTitle;
    this.ideaCategorySearchEditText = ideaCategorySearchEditText;
    this.parentConstraintLayout = parentConstraintLayout;
    this.rewardName = rewardName;
    this.rewardTitle = rewardTitle;
    this.rightArrowImg = rightArrowImg;
    this.selectGroupCard = selectGroupCard;
    this.selectGroupText = selectGroupText;
    this.topDashView = topDashView;
    this.userGivingImg = userGivingImg;
    this.view = view;
    this.viewBottom = viewBottom;
    this.viewBottomSpace = viewBottomSpace;
  }

  /**
   * Left to the subclass, which decides how the model's values reach the views; the parameter may
   * be null.
   */
  public abstract void setViewModel(@Nullable RewardUserViewModel viewModel);

  /**
   * Returns the model last stored in mViewModel, which is null before any is set.
   */
  public RewardUserViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component held by DataBindingUtil, which may be null.
   */
  public static GiveBadgeBottomsheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Delegates to ViewDataBinding's static bind with this layout's id, then casts the result to
   * this type.
   */
  @Deprecated
  public static GiveBadgeBottomsheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (GiveBadgeBottomsheetBinding)bind(component, view, R.layout.give_badge_bottomsheet);
  }
}
