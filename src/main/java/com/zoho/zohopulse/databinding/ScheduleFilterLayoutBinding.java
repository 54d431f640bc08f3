/*
 * Abstract data binding for a schedule filter panel: it holds the panel's check boxes, buttons and
 * divider views, and one bindable MyScheduleViewModel variable. A subclass supplies setSchedulevm;
 * setVariable sends the schedulevm id to it and refuses any other id. The static bind overloads
 * attach an existing view using the default binding component and the schedule_filter_layout
 * layout id.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.toyota.mithra.R;
import com.zoho.zohopulse.main.schedule.MyScheduleViewModel;
import com.zoho.zohopulse.viewutils.CustomCheckBox;
import com.zoho.zohopulse.viewutils.CustomTextView;

public abstract class ScheduleFilterLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView cancelBtn;

  @NonNull
  public final CustomCheckBox checklistFilter;

  @NonNull
  public final View checklistLine;

  @NonNull
  public final CustomTextView clearBtn;

  @NonNull
  public final CustomCheckBox eventFilter;

  @NonNull
  public final View eventLine;

  @NonNull
  public final LinearLayout filterFlexBox;

  @NonNull
  public final View filterToolbarLine;

  @NonNull
  public final HorizontalScrollView filterValuesLayout;

  @NonNull
  public final CustomTextView positiveBtn;

  @NonNull
  public final ConstraintLayout scheduleFilterLayout;

  @NonNull
  public final CustomTextView screenTitle;

  @NonNull
  public final CustomCheckBox taskFilter;

  @NonNull
  public final View taskLine;

  @NonNull
  public final View toolbarView;

  @NonNull
  public final CustomTextView topBar;

  @NonNull
  public final CustomCheckBox townhallFilter;

  /**
   * Read through getSchedulevm; nothing in this class writes it, since the setter is abstract.
   */
  @Bindable
  protected MyScheduleViewModel mSchedulevm;

  /**
   * _localFieldCount goes to the base binding as the number of observed fields that the subclass
   * tracks.
   */
  protected ScheduleFilterLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView cancelBtn, CustomCheckBox checklistFilter, View checklistLine,
      CustomTextView clearBtn, CustomCheckBox eventFilter, View eventLine,
      LinearLayout filterFlexBox, View filterToolbarLine, HorizontalScrollView filterValuesLayout,
      CustomTextView positiveBtn, ConstraintLayout scheduleFilterLayout,
      CustomTextView screenTitle, CustomCheckBox taskFilter, View taskLine, View toolbarView,
      CustomTextView topBar, CustomCheckBox townhallFilter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBtn = cancelBtn;
    this.checklistFilter = checklistFilter;
    this.checklistLine = checklistLine;
    this.clearBtn = clearBtn;
    this.eventFilter = eventFilter;
    this.eventLine = eventLine;
    this.filterFlexBox = filterFlexBox;
    this.filterToolbarLine = filterToolbarLine;
    this.filterValuesLayout = filterValuesLayout;
    this.positiveBtn = positiveBtn;
    this.scheduleFilterLayout = scheduleFilterLayout;
    this.screenTitle = screenTitle;
    this.taskFilter = taskFilter;
    this.taskLine = taskLine;
    this.toolbarView = toolbarView;
    this.topBar = topBar;
    this.townhallFilter = townhallFilter;
  }

  public abstract void setSchedulevm(@Nullable MyScheduleViewModel viewModel);

  public MyScheduleViewModel getSchedulevm() {
    return mSchedulevm;
  }

  @NonNull
  public static ScheduleFilterLayoutBinding bind(@NonNull View view) {
    // Uses the default component so that callers need not pass one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScheduleFilterLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which binding to create for this view; the result is cast
    // to this type.
    return (ScheduleFilterLayoutBinding)bind(component, view, R.layout.schedule_filter_layout);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only the schedulevm id is accepted, and its value is cast to MyScheduleViewModel; any other
    // id returns false and changes nothing.
    if (com.toyota.mithra.BR.schedulevm == variableId) {
      setSchedulevm((MyScheduleViewModel) variable);
      return true;
    }
    return false;
  }
}
