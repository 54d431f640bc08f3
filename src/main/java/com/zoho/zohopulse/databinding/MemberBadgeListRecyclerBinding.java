/*
 * Holds the four views of a badge list row and two bindable variables, a UsersBadgesListViewModel
 * and a BadgesModel. The getters return whatever the subclass's setters last stored, and null
 * before any setter has run. The setters are abstract, so any rebinding after a change is left to
 * the subclass.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zoho.zohopulse.gamification.BadgesModel;
import com.zoho.zohopulse.gamification.UsersBadgesListViewModel;
import com.zoho.zohopulse.viewutils.CircularImageView;
import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the member_badge_list_recycler layout; MemberBadgeListRecyclerBindingImpl binds them.
 */
public abstract class MemberBadgeListRecyclerBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView badgeGivenUsersTxt;

  @NonNull
  public final CircularImageView badgeImg;

  @NonNull
  public final CustomTextView badgeNameTxt;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Written by the subclass's setBadgeViewModel; protected so the subclass can also read it while
   * binding.
   */
  @Bindable
  protected UsersBadgesListViewModel mBadgeViewModel;

  @Bindable
  protected BadgesModel mBadgesModel;

  /**
   * Receives views already located in the inflated layout and keeps them in final fields;
   * _localFieldCount goes to ViewDataBinding as the number of observable fields it tracks.
   */
  protected MemberBadgeListRecyclerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView badgeGivenUsersTxt, CircularImageView badgeImg,
      CustomTextView badgeNameTxt, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeGivenUsersTxt = badgeGivenUsersTxt;
    this.badgeImg = badgeImg;
    this.badgeNameTxt = badgeNameTxt;
    this.rootLayout = rootLayout;
  }

  public abstract void setBadgeViewModel(@Nullable UsersBadgesListViewModel badgeViewModel);

  @Nullable
  public UsersBadgesListViewModel getBadgeViewModel() {
    return mBadgeViewModel;
  }

  public abstract void setBadgesModel(@Nullable BadgesModel badgesModel);

  @Nullable
  public BadgesModel getBadgesModel() {
    return mBadgesModel;
  }
}
