/*
 * Declares the two text views of a badge row and the two bindable variables they read, a
 * BadgesModel and a UsersBadgesHistoryListViewModel. The setters are abstract, so a subclass
 * decides how a change reaches the views, while the getters only return what was last stored.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zoho.zohopulse.gamification.BadgesModel;
import com.zoho.zohopulse.gamification.badgeHistory.UsersBadgesHistoryListViewModel;
import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the swipe_badge_lay layout; SwipeBadgeLayBindingImpl binds them.
 */
public abstract class SwipeBadgeLayBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView badgeName;

  @NonNull
  public final CustomTextView revokeBadge;

  /**
   * Holds the last badge handed to setBadgesModel; it is null until one is set, and getBadgesModel
   * returns it as it stands.
   */
  @Bindable
  protected BadgesModel mBadgesModel;

  @Bindable
  protected UsersBadgesHistoryListViewModel mViewModel;

  /**
   * The subclass passes both views already located in the inflated layout, so the final fields are
   * set once here and never reassigned.
   */
  protected SwipeBadgeLayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView badgeName, CustomTextView revokeBadge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeName = badgeName;
    this.revokeBadge = revokeBadge;
  }

  public abstract void setBadgesModel(@Nullable BadgesModel badgesModel);

  @Nullable
  public BadgesModel getBadgesModel() {
    return mBadgesModel;
  }

  public abstract void setViewModel(@Nullable UsersBadgesHistoryListViewModel viewModel);

  @Nullable
  public UsersBadgesHistoryListViewModel getViewModel() {
    return mViewModel;
  }
}
