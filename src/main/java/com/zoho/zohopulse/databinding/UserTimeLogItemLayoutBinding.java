/*
 * Gives typed access to a time-log row's delete and edit images, its date and time text views and
 * the enclosing constraint layout. It also holds two bindable variables: a boxed canEdit flag and
 * the TimesheetModel item. The constructor only stores views found in the inflated layout, and how
 * the variables reach those views is left to whatever implements the abstract setters.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zoho.zohopulse.main.tasks.timelog.data.TimesheetModel;
import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the user_time_log_item_layout layout; UserTimeLogItemLayoutBindingImpl binds them.
 */
public abstract class UserTimeLogItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView deleteBtn;

  @NonNull
  public final ImageView editBtn;

  @NonNull
  public final CustomTextView logDate;

  @NonNull
  public final CustomTextView logTime;

  @NonNull
  public final ConstraintLayout timeLayout;

  @Bindable
  protected Boolean mCanEdit;

  @Bindable
  protected TimesheetModel mItem;

  protected UserTimeLogItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView deleteBtn, ImageView editBtn, CustomTextView logDate,
      CustomTextView logTime, ConstraintLayout timeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteBtn = deleteBtn;
    this.editBtn = editBtn;
    this.logDate = logDate;
    this.logTime = logTime;
    this.timeLayout = timeLayout;
  }

  public abstract void setCanEdit(@Nullable Boolean canEdit);

  @Nullable
  public Boolean getCanEdit() {
    return mCanEdit;
  }

  public abstract void setItem(@Nullable TimesheetModel item);

  @Nullable
  public TimesheetModel getItem() {
    return mItem;
  }
}
