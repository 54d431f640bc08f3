/*
 * Holds the title and time text views of one scheduled entry and three variables: position, the
 * scheduled item and MyScheduleViewModel. ScheduledItemBindingImpl implements the three setters,
 * and of those only setScheduleitem marks a change and requests a rebind.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zoho.zohopulse.main.schedule.MyScheduleViewModel;
import com.zoho.zohopulse.main.schedule.ScheduledEntityModel;
import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the scheduled_item layout; ScheduledItemBindingImpl binds them.
 */
public abstract class ScheduledItemBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView scheduleTimeText;

  @NonNull
  public final CustomTextView scheduleTitleText;

  /**
   * A boxed Integer, so null means no position was given, distinct from position 0.
   */
  @Bindable
  protected Integer mPosition;

  @Bindable
  protected ScheduledEntityModel mScheduleitem;

  @Bindable
  protected MyScheduleViewModel mSchedulevm;

  /**
   * Both views are CustomTextView, so the time and title arguments must come in this order or each
   * text lands in the other view.
   */
  protected ScheduledItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView scheduleTimeText, CustomTextView scheduleTitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scheduleTimeText = scheduleTimeText;
    this.scheduleTitleText = scheduleTitleText;
  }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  public abstract void setScheduleitem(@Nullable ScheduledEntityModel scheduleitem);

  @Nullable
  public ScheduledEntityModel getScheduleitem() {
    return mScheduleitem;
  }

  public abstract void setSchedulevm(@Nullable MyScheduleViewModel schedulevm);

  @Nullable
  public MyScheduleViewModel getSchedulevm() {
    return mSchedulevm;
  }
}
