/*
 * Holds the views of the side navigation screen. These include a search field, lists for
 * favourites, groups and secondary tabs inside a swipe-to-refresh scroll area, a moderation block
 * with its counts, and loading, error and retry views. Three nullable Boolean flags for loading,
 * error and retry are the only bindable state. They are pushed in through abstract setters that
 * the subclass implements and are read back through getters that return the stored fields. The
 * views are fixed at construction and never reassigned.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the side_navigation_fragment layout; SideNavigationFragmentBindingImpl binds them.
 */
public abstract class SideNavigationFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView awaitingModerationCount;

  @NonNull
  public final CustomTextView awaitingText;

  @NonNull
  public final ImageView createGroupIcon;

  @NonNull
  public final CustomTextView errorMsgText;

  @NonNull
  public final CustomTextView favoritesLabel;

  @NonNull
  public final RecyclerView favouritesRecyclerview;

  @NonNull
  public final CustomTextView groupsLabel;

  @NonNull
  public final RecyclerView groupsRecyclerview;

  @NonNull
  public final ProgressBar menuProgressBar;

  @NonNull
  public final CustomTextView moderationLabel;

  @NonNull
  public final ConstraintLayout moderationLayout;

  @NonNull
  public final View navToolbarView;

  @NonNull
  public final ImageView navigationBackBtn;

  @NonNull
  public final View navigationMenuLoading;

  @NonNull
  public final NestedScrollView nestedScrollview;

  @NonNull
  public final CustomTextView noGroupsText;

  /**
   * A ConstraintLayout Group applies one visibility change to every view it references, so the
   * views it covers should be shown or hidden through it rather than one by one.
   */
  @NonNull
  public final Group progressGroup;

  @NonNull
  public final CustomTextView reportModerationCount;

  @NonNull
  public final CustomTextView reportPost;

  @NonNull
  public final CustomTextView retryTxt;

  @NonNull
  public final ConstraintLayout scrollviewChild;

  /**
   * This is the appcompat SearchView, not android.widget.SearchView, so any code that casts or
   * configures it must use the androidx type.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final RecyclerView secondaryTabsRecyclerview;

  @NonNull
  public final ConstraintLayout swipeRefreshChildLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final CustomTextView underModerationCount;

  @NonNull
  public final CustomTextView underModerationText;

  /**
   * These flags are boxed, so null is a third state besides true and false. A caller that unboxes
   * getCanRetry, getIsError or getIsLoading into a boolean throws NullPointerException while the
   * value is still null.
   */
  @Bindable
  protected Boolean mCanRetry;

  @Bindable
  protected Boolean mIsError;

  @Bindable
  protected Boolean mIsLoading;

  /**
   * Each view argument is stored exactly as given. Several parameters share a type, such as the
   * CustomTextView and RecyclerView ones, so swapping two in the subclass call would still compile
   * but would wire the wrong view into a field.
   */
  protected SideNavigationFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView awaitingModerationCount, CustomTextView awaitingText,
      ImageView createGroupIcon, CustomTextView errorMsgText, CustomTextView favoritesLabel,
      RecyclerView favouritesRecyclerview, CustomTextView groupsLabel,
      RecyclerView groupsRecyclerview, ProgressBar menuProgressBar, CustomTextView moderationLabel,
      ConstraintLayout moderationLayout, View navToolbarView, ImageView navigationBackBtn,
      View navigationMenuLoading, NestedScrollView nestedScrollview, CustomTextView noGroupsText,
      Group progressGroup, CustomTextView reportModerationCount, CustomTextView reportPost,
      CustomTextView retryTxt, ConstraintLayout scrollviewChild, SearchView searchView,
      RecyclerView secondaryTabsRecyclerview, ConstraintLayout swipeRefreshChildLayout,
      SwipeRefreshLayout swipeRefreshLayout, CustomTextView underModerationCount,
      CustomTextView underModerationText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.awaitingModerationCount = awaitingModerationCount;
    this.awaitingText = awaitingText;
    this.createGroupIcon = createGroupIcon;
    this.errorMsgText = errorMsgText;
    this.favoritesLabel = favoritesLabel;
    this.favouritesRecyclerview = favouritesRecyclerview;
    this.groupsLabel = groupsLabel;
    this.groupsRecyclerview = groupsRecyclerview;
    this.menuProgressBar = menuProgressBar;
    this.moderationLabel = moderationLabel;
    this.moderationLayout = moderationLayout;
    this.navToolbarView = navToolbarView;
    this.navigationBackBtn = navigationBackBtn;
    this.navigationMenuLoading = navigationMenuLoading;
    this.nestedScrollview = nestedScrollview;
    this.noGroupsText = noGroupsText;
    this.progressGroup = progressGroup;
    this.reportModerationCount = reportModerationCount;
    this.reportPost = reportPost;
    this.retryTxt = retryTxt;
    this.scrollviewChild = scrollviewChild;
    this.searchView = searchView;
    this.secondaryTabsRecyclerview = secondaryTabsRecyclerview;
    this.swipeRefreshChildLayout = swipeRefreshChildLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.underModerationCount = underModerationCount;
    this.underModerationText = underModerationText;
  }

  /**
   * The subclass supplies the body and null is accepted. getCanRetry shows the new value only
   * after that body writes mCanRetry.
   */
  public abstract void setCanRetry(@Nullable Boolean canRetry);

  @Nullable
  public Boolean getCanRetry() {
    return mCanRetry;
  }

  /**
   * Like setCanRetry, this only reaches mIsError through the subclass body.
   */
  public abstract void setIsError(@Nullable Boolean isError);

  @Nullable
  public Boolean getIsError() {
    return mIsError;
  }

  /**
   * The loading flag follows the same pattern: the subclass sets it, and getIsLoading returns
   * whatever mIsLoading holds at that moment.
   */
  public abstract void setIsLoading(@Nullable Boolean isLoading);

  @Nullable
  public Boolean getIsLoading() {
    return mIsLoading;
  }
}
