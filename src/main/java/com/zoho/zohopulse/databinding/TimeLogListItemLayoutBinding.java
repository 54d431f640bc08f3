/*
 * Exposes the views of one time-log row and a single bindable value, a UserTimesheetModel item.
 * The concrete subclass supplies setItem, while getItem only returns the stored field, so it reads
 * null until an item has been set. View fields are final and assigned once in the constructor.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.imageview.ShapeableImageView;

import com.zoho.zohopulse.main.tasks.timelog.data.UserTimesheetModel;
import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the time_log_list_item_layout layout; TimeLogListItemLayoutBindingImpl binds them.
 */
public abstract class TimeLogListItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Barrier logTextBarrier;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final CustomTextView timeLog;

  @NonNull
  public final ShapeableImageView userImg;

  @NonNull
  public final CustomTextView userName;

  @Bindable
  protected UserTimesheetModel mItem;

  protected TimeLogListItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Barrier logTextBarrier, ConstraintLayout parentLayout,
      CustomTextView timeLog, ShapeableImageView userImg, CustomTextView userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logTextBarrier = logTextBarrier;
    this.parentLayout = parentLayout;
    this.timeLog = timeLog;
    this.userImg = userImg;
    this.userName = userName;
  }

  /**
   * Abstract, so how a new item is stored and how a rebind is scheduled belongs to the concrete
   * subclass; null is accepted.
   */
  public abstract void setItem(@Nullable UserTimesheetModel item);

  @Nullable
  public UserTimesheetModel getItem() {
    return mItem;
  }
}
