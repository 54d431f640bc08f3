/*
 * Abstract base binding for the users_badge_history_list layout. It exposes public final
 * references to the layout's views, which a subclass passes in once through the constructor, plus
 * a protected mViewModel that the subclass's setViewModel is meant to fill. The static bind
 * methods turn an already inflated view into this type through ViewDataBinding.bind with the
 * layout id. The one-argument form uses the default DataBindingComponent.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.toyota.mithra.R;
import com.zoho.zohopulse.gamification.badgeHistory.UsersBadgesHistoryListViewModel;
import com.zoho.zohopulse.main.peoplelist.SwipeMenuRecyclerView;
import com.zoho.zohopulse.viewutils.CircleImageViewCustom;
import com.zoho.zohopulse.viewutils.CustomTextView;

public abstract class UsersBadgeHistoryListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final CircleImageViewCustom badgeImg;

  @NonNull
  public final ConstraintLayout listConstrainLay;

  @NonNull
  public final ProgressBar loadingSpinner;

  @NonNull
  public final ConstraintLayout parentConstraintLayout;

  @NonNull
  public final SwipeMenuRecyclerView pointRecyclerView;

  @NonNull
  public final NestedScrollView scrollViewLayout;

  @NonNull
  public final AppBarLayout toolBar;

  @NonNull
  public final RelativeLayout toolbarL;

  @NonNull
  public final CustomTextView toolbarSubtitle;

  @NonNull
  public final CustomTextView toolbarTitle;

  @NonNull
  public final CustomTextView warningMsgTxt;

  /**
   * Only the subclass writes this field, so getViewModel returns null until a view model has been
   * stored.
   */
  protected UsersBadgesHistoryListViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots the implementing subclass
   * registers. The view arguments must follow the order of the fields they are assigned to.
   */
  protected UsersBadgeHistoryListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backBtn, CircleImageViewCustom badgeImg, ConstraintLayout listConstrainLay,
      ProgressBar loadingSpinner, ConstraintLayout parentConstraintLayout,
      SwipeMenuRecyclerView pointRecyclerView, NestedScrollView scrollViewLayout,
      AppBarLayout toolBar, RelativeLayout toolbarL, CustomTextView toolbarSubtitle,
      CustomTextView toolbarTitle, CustomTextView warningMsgTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.badgeImg = badgeImg;
    this.listConstrainLay = listConstrainLay;
    this.loadingSpinner = loadingSpinner;
    this.parentConstraintLayout = parentConstraintLayout;
    this.pointRecyclerView = pointRecyclerView;
    this.scrollViewLayout = scrollViewLayout;
    this.toolBar = toolBar;
    this.toolbarL = toolbarL;
    this.toolbarSubtitle = toolbarSubtitle;
    this.toolbarTitle = toolbarTitle;
    this.warningMsgTxt = warningMsgTxt;
  }

  /**
   * Subclasses implement this. The getter below only reads mViewModel, so its result depends on
   * the subclass storing the argument.
   */
  public abstract void setViewModel(@Nullable UsersBadgesHistoryListViewModel viewModel);

  public UsersBadgesHistoryListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static UsersBadgeHistoryListBinding bind(@NonNull View view) {
    // Delegates to the two-argument form using the default component, which may be null if none
    // was set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UsersBadgeHistoryListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects which generated binding is created for the view, and the result is
    // cast to this abstract type.
    return (UsersBadgeHistoryListBinding)ViewDataBinding.bind(component, view, R.layout.users_badge_history_list);
  }
}
