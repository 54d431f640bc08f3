/*
 * Declares the report moderation screen's views: a tab strip, a view pager and the toolbar. The
 * toolbar is its own nested binding rather than a plain view. The protected constructor stores
 * what a subclass passes, and no bindable variables are declared.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

/**
 * Views and variables of the activity_report_moderation layout; ActivityReportModerationBindingImpl binds them.
 */
public abstract class ActivityReportModerationBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final ViewPager viewPager;

  protected ActivityReportModerationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TabLayout tabs, ToolbarBinding toolbar, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }
}
