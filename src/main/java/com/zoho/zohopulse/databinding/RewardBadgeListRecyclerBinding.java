/*
 * Holds the four views of one badge row: a ConstraintLayout root with a circular badge image and
 * two text views. It also holds two variables, the BadgesModel and the RewardBadgeViewModel. Both
 * setters are abstract, so the subclass stores the values, and the getters return the protected
 * fields directly, null until set.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zoho.zohopulse.gamification.rewardBadges.BadgesModel;
import com.zoho.zohopulse.gamification.rewardBadges.RewardBadgeViewModel;
import com.zoho.zohopulse.viewutils.CircularImageView;
import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the reward_badge_list_recycler layout; RewardBadgeListRecyclerBindingImpl binds them.
 */
public abstract class RewardBadgeListRecyclerBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView badgeGivenUsersTxt;

  @NonNull
  public final CircularImageView badgeImg;

  @NonNull
  public final CustomTextView badgeNameTxt;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * The view model and the badge model are independent variables; either may be set without the
   * other, and each reads back as null until its own setter runs.
   */
  @Bindable
  protected RewardBadgeViewModel mGiveBadgeViewModel;

  @Bindable
  protected BadgesModel mGiveBadgesModel;

  /**
   * badgeGivenUsersTxt and badgeNameTxt share one type, so their argument order decides which view
   * shows which text.
   */
  protected RewardBadgeListRecyclerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView badgeGivenUsersTxt, CircularImageView badgeImg,
      CustomTextView badgeNameTxt, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeGivenUsersTxt = badgeGivenUsersTxt;
    this.badgeImg = badgeImg;
    this.badgeNameTxt = badgeNameTxt;
    this.rootLayout = rootLayout;
  }

  public abstract void setGiveBadgeViewModel(@Nullable RewardBadgeViewModel giveBadgeViewModel);

  @Nullable
  public RewardBadgeViewModel getGiveBadgeViewModel() {
    return mGiveBadgeViewModel;
  }

  public abstract void setGiveBadgesModel(@Nullable BadgesModel giveBadgesModel);

  @Nullable
  public BadgesModel getGiveBadgesModel() {
    return mGiveBadgesModel;
  }
}
