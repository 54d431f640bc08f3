/*
 * Keeps final references to twenty views of the time-log layout and three bindable variables: a
 * Boolean edit flag, a TimesheetModel and a UserTimesheetModel. A subclass hands the views to the
 * constructor and implements the three setters. How the variables reach the views is decided
 * entirely in those setters and that subclass. The getters here only return what the setters last
 * stored.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import com.zoho.zohopulse.commonUtils.RichEditorScroll;
import com.zoho.zohopulse.main.tasks.timelog.data.TimesheetModel;
import com.zoho.zohopulse.main.tasks.timelog.data.UserTimesheetModel;
import com.zoho.zohopulse.viewutils.CircularImageView;
import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the fragment_edit_time_log layout; FragmentEditTimeLogBindingImpl binds them.
 */
public abstract class FragmentEditTimeLogBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bottomSheetParent;

  @NonNull
  public final CustomTextView endTimeLabel;

  @NonNull
  public final CustomTextView endTimeValue;

  @NonNull
  public final View endView;

  @NonNull
  public final CustomTextView nameLabel;

  @NonNull
  public final CustomTextView positiveText;

  @NonNull
  public final CustomTextView screenTitle;

  @NonNull
  public final RichEditorScroll scrollview;

  @NonNull
  public final ConstraintLayout scrollviewChild;

  @NonNull
  public final CustomTextView startTimeLabel;

  @NonNull
  public final CustomTextView startTimeValue;

  @NonNull
  public final View startView;

  @NonNull
  public final View toolbarLine;

  @NonNull
  public final View toolbarView;

  @NonNull
  public final CustomTextView topBar;

  @NonNull
  public final CircularImageView userImg;

  @NonNull
  public final CustomTextView userName;

  @NonNull
  public final Space userSpaceView;

  @NonNull
  public final View userView;

  @NonNull
  public final Barrier userViewBarrier;

  /**
   * Each of these stays null until its subclass setter stores a value, so callers of the getters
   * must handle null.
   */
  @Bindable
  protected Boolean mIsEdit;

  @Bindable
  protected TimesheetModel mItem;

  @Bindable
  protected UserTimesheetModel mUserItem;

  /**
   * Stores the twenty views in the order the subclass passes them. Many parameters share a type
   * (CustomTextView, View, ConstraintLayout), so swapping two of them still compiles but points a
   * field at the wrong view. _localFieldCount is forwarded unchanged.
   */
  protected FragmentEditTimeLogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bottomSheetParent, CustomTextView endTimeLabel, CustomTextView endTimeValue,
      View endView, CustomTextView nameLabel, CustomTextView positiveText,
      CustomTextView screenTitle, RichEditorScroll scrollview, ConstraintLayout scrollviewChild,
      CustomTextView startTimeLabel, CustomTextView startTimeValue, View startView,
      View toolbarLine, View toolbarView, CustomTextView topBar, CircularImageView userImg,
      CustomTextView userName, Space userSpaceView, View userView, Barrier userViewBarrier) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheetParent = bottomSheetParent;
    this.endTimeLabel = endTimeLabel;
    this.endTimeValue = endTimeValue;
    this.endView = endView;
    this.nameLabel = nameLabel;
    this.positiveText = positiveText;
    this.screenTitle = screenTitle;
    this.scrollview = scrollview;
    this.scrollviewChild = scrollviewChild;
    this.startTimeLabel = startTimeLabel;
    this.startTimeValue = startTimeValue;
    this.startView = startView;
    this.toolbarLine = toolbarLine;
    this.toolbarView = toolbarView;
    this.topBar = topBar;
    this.userImg = userImg;
    this.userName = userName;
    this.userSpaceView = userSpaceView;
    this.userView = userView;
    this.userViewBarrier = userViewBarrier;
  }

  /**
   * Abstract so the subclass can record the change and schedule a rebind besides storing mIsEdit.
   * Calling getIsEdit right after only shows the stored value, not that the views were updated.
   */
  public abstract void setIsEdit(@Nullable Boolean isEdit);

  @Nullable
  public Boolean getIsEdit() {
    return mIsEdit;
  }

  /**
   * Null is accepted; the subclass decides what the views show when there is no item.
   */
  public abstract void setItem(@Nullable TimesheetModel item);

  @Nullable
  public TimesheetModel getItem() {
    return mItem;
  }

  /**
   * Like the other setters, only the subclass implementation updates the views; this declaration
   * fixes the signature.
   */
  public abstract void setUserItem(@Nullable UserTimesheetModel userItem);

  /**
   * Returns the last stored user item, or null if setUserItem has not run.
   */
  @Nullable
  public UserTimesheetModel getUserItem() {
    return mUserItem;
  }
}
