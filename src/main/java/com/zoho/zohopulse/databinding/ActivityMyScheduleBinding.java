/*
 * Declares the views of the schedule screen so callers reach them through one binding object.
 * These are two recycler views for tasks and events, the collapsible calendar, the scroll view,
 * the overdue title, counts and divider line, and the section titles. A subclass looks the views
 * up and hands them to the protected constructor, which keeps them in final fields. No bindable
 * variables are declared, so nothing here changes after construction.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.viewutils.collapseCalendar.CollapseCalendarView;

/**
 * Views and variables of the activity_my_schedule layout; ActivityMyScheduleBindingImpl binds them.
 */
public abstract class ActivityMyScheduleBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView eventScheduleRecyclerview;

  @NonNull
  public final CustomTextView eventTitleText;

  @NonNull
  public final CustomTextView overdueChecklistCountText;

  @NonNull
  public final View overdueLine;

  @NonNull
  public final CustomTextView overdueTaskCountText;

  @NonNull
  public final CustomTextView overdueTitleText;

  @NonNull
  public final CollapseCalendarView scheduleCalendar;

  @NonNull
  public final NestedScrollView scrollview;

  @NonNull
  public final RecyclerView taskScheduleRecyclerview;

  @NonNull
  public final CustomTextView taskTitleText;

  /**
   * Passes the component, root and count of observed local fields to ViewDataBinding, then stores
   * each view. The subclass must pass the views in this exact order: several share the
   * CustomTextView type, so a swap would still compile but attach the wrong text view.
   */
  protected ActivityMyScheduleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView eventScheduleRecyclerview, CustomTextView eventTitleText,
      CustomTextView overdueChecklistCountText, View overdueLine,
      CustomTextView overdueTaskCountText, CustomTextView overdueTitleText,
      CollapseCalendarView scheduleCalendar, NestedScrollView scrollview,
      RecyclerView taskScheduleRecyclerview, CustomTextView taskTitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eventScheduleRecyclerview = eventScheduleRecyclerview;
    this.eventTitleText = eventTitleText;
    this.overdueChecklistCountText = overdueChecklistCountText;
    this.overdueLine = overdueLine;
    this.overdueTaskCountText = overdueTaskCountText;
    this.overdueTitleText = overdueTitleText;
    this.scheduleCalendar = scheduleCalendar;
    this.scrollview = scrollview;
    this.taskScheduleRecyclerview = taskScheduleRecyclerview;
    this.taskTitleText = taskTitleText;
  }
}
