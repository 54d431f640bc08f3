/*
 * Holds final references to seven views of the home dashboard layout, among them a WebView, a
 * progress bar, a swipe-refresh container and a blank-state image and text. It declares no
 * bindable variables or setters, so callers change these views directly.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zoho.zohopulse.viewutils.CustomSwipeToRefresh;
import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the fragment_home_dashboard layout; FragmentHomeDashboardBindingImpl binds them.
 */
public abstract class FragmentHomeDashboardBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView blankStateText;

  @NonNull
  public final ImageView blankStateView;

  @NonNull
  public final WebView dashboardContent;

  @NonNull
  public final ConstraintLayout homeDashboardLayout;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final CustomSwipeToRefresh swiperefresh;

  /**
   * toolBar is the binding of an included layout; reach its views through its own fields.
   */
  @NonNull
  public final ToolbarBinding toolBar;

  /**
   * Stores the seven references in the order given and forwards _localFieldCount to
   * ViewDataBinding.
   */
  protected FragmentHomeDashboardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView blankStateText, ImageView blankStateView,
      WebView dashboardContent, ConstraintLayout homeDashboardLayout, ProgressBar progressbar,
      CustomSwipeToRefresh swiperefresh, ToolbarBinding toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blankStateText = blankStateText;
    this.blankStateView = blankStateView;
    this.dashboardContent = dashboardContent;
    this.homeDashboardLayout = homeDashboardLayout;
    this.progressbar = progressbar;
    this.swiperefresh = swiperefresh;
    this.toolBar = toolBar;
  }
}
