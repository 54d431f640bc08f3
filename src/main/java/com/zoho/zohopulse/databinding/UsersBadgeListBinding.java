/*
 * Declares the view references and the view-model slot for the users_badge_list layout, plus
 * static bind helpers that build the binding from an existing root view. The constructor only
 * stores each view passed in, and concrete subclasses supply setViewModel and its rebinding logic.
 * A second MemberBadgesModel slot is a plain field that is set and read without raising any change
 * notification.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.toyota.mithra.R;
import com.zoho.zohopulse.gamification.UsersBadgesListViewModel;
import com.zoho.zohopulse.viewutils.CircularImageView;
import com.zoho.zohopulse.viewutils.CustomTextView;

public abstract class UsersBadgeListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final CircularImageView badgeImg;

  @NonNull
  public final CustomTextView badgeNameTxt;

  @NonNull
  public final Barrier badgePointBottomBarrier;

  @NonNull
  public final CustomTextView badgePointTxt;

  @NonNull
  public final ConstraintLayout levelBadge;

  @NonNull
  public final CustomTextView levelNameTxt;

  @NonNull
  public final ConstraintLayout listConstrainLay;

  @NonNull
  public final ProgressBar loadingSpinner;

  @NonNull
  public final CustomTextView noBadgeText;

  @NonNull
  public final CustomTextView pointNameTxt;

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

  @Bindable
  protected UsersBadgesListViewModel mViewModel;

  protected UsersBadgeListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backBtn, CircularImageView badgeImg, CustomTextView badgeNameTxt,
      Barrier badgePointBottomBarrier, CustomTextView badgePointTxt, ConstraintLayout levelBadge,
      CustomTextView levelNameTxt, ConstraintLayout listConstrainLay, ProgressBar loadingSpinner,
      CustomTextView noBadgeText, CustomTextView pointNameTxt, RecyclerView pointRecyclerView,
      ScrollView scrollViewLayout, AppBarLayout toolBar, RelativeLayout toolbarL,
      CustomTextView toolbarSubtitle, CustomTextView toolbarTitle, View topLine,
      CustomTextView warningMsgTxt) {
    // _localFieldCount is forwarded unchanged and sizes the number of LiveData or observable slots
    // the subclass can register.
    super(_bindingComponent, _root, _localFieldCount);
    // Each reference is final and is assigned once here, so the views stay fixed for the binding's
    // lifetime.
    this.backBtn = backBtn;
    this.badgeImg = badgeImg;
    this.badgeNameTxt = badgeNameTxt;
    this.badgePointBottomBarrier = badgePointBottomBarrier;
    this.badgePointTxt = badgePointTxt;
    this.levelBadge = levelBadge;
    this.levelNameTxt = levelNameTxt;
    this.listConstrainLay = listConstrainLay;
    this.loadingSpinner = loadingSpinner;
    this.noBadgeText = noBadgeText;
    this.pointNameTxt = pointNameTxt;
    this.pointRecyclerView = pointRecyclerView;
    this.scrollViewLayout = scrollViewLayout;
    this.toolBar = toolBar;
    this.toolbarL = toolbarL;
    this.toolbarSubtitle = toolbarSubtitle;
    this.toolbarTitle = toolbarTitle;
    this.topLine = topLine;
    this.warningMsgTxt = warningMsgTxt;
  }

  /**
   * Implementations are expected to store the model in mViewModel and trigger a rebind;
   * getViewModel simply returns that field.
   */
  public abstract void setViewModel(@Nullable UsersBadgesListViewModel viewModel);

  public UsersBadgesListViewModel getViewModel() {
    return mViewModel;
  }

  protected com.zoho.zohopulse.gamification.MemberBadgesModel mMembersBadgeModel;

  /**
   * Only stores the reference: no dirty flag is set and no notification is sent, so bound views do
   * not refresh because of this call alone.
   */
  public void setMembersBadgeModel(@Nullable com.zoho.zohopulse.gamification.MemberBadgesModel membersBadgeModel) {
    this.mMembersBadgeModel = membersBadgeModel;
  }

  public com.zoho.zohopulse.gamification.MemberBadgesModel getMembersBadgeModel() {
    return mMembersBadgeModel;
  }

  public static UsersBadgeListBinding bind(@NonNull View view) {
    // Uses whatever default component was set through DataBindingUtil, which may be null when none
    // was configured.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("unchecked")
  public static UsersBadgeListBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up by the users_badge_list layout id, so the given view should be that
    // layout's root.
    return (UsersBadgeListBinding)bind(component, view, R.layout.users_badge_list);
  }
}
