/*
 * Holds typed references to a time-log list layout's views, including a nested binding for an
 * included empty-state layout, plus five bindable values: two Strings and three Booleans. A
 * subclass implements the abstract setters, and each getter returns the stored field. setVariable
 * maps data-binding ids onto those setters so that callers can set values by id.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.BR;
import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the fragment_user_time_log_list layout; FragmentUserTimeLogListBindingImpl binds them.
 */
public abstract class FragmentUserTimeLogListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cancelText;

  /**
   * A separate binding for the included layout; reach its views through this object's fields.
   */
  @NonNull
  public final NoItemsLayoutBinding noItemsLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomTextView screenTitle;

  @NonNull
  public final CustomTextView timeLogLabel;

  @NonNull
  public final CustomTextView timeLogText;

  @NonNull
  public final Barrier titleBarrier;

  @NonNull
  public final View toolbarView;

  @NonNull
  public final CustomTextView userNameText;

  @Bindable
  protected String mFormattedTime;

  /**
   * These wrapper Booleans stay null until their setter runs, so before then the getters return
   * null, not false.
   */
  @Bindable
  protected Boolean mIsEmpty;

  @Bindable
  protected Boolean mIsError;

  @Bindable
  protected Boolean mIsLoading;

  @Bindable
  protected String mUserName;

  /**
   * Arguments are positional, and several share the CustomTextView type, so a swapped order still
   * compiles but wires the wrong view into a field.
   */
  protected FragmentUserTimeLogListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView cancelText, NoItemsLayoutBinding noItemsLayout,
      ProgressBar progressBar, RecyclerView recyclerView, CustomTextView screenTitle,
      CustomTextView timeLogLabel, CustomTextView timeLogText, Barrier titleBarrier,
      View toolbarView, CustomTextView userNameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelText = cancelText;
    this.noItemsLayout = noItemsLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.screenTitle = screenTitle;
    this.timeLogLabel = timeLogLabel;
    this.timeLogText = timeLogText;
    this.titleBarrier = titleBarrier;
    this.toolbarView = toolbarView;
    this.userNameText = userNameText;
  }

  /**
   * getFormattedTime returns mFormattedTime, so an implementation must write that field for the
   * getter to see the value; each other setter pairs with its own field in the same way.
   */
  public abstract void setFormattedTime(@Nullable String formattedTime);

  @Nullable
  public String getFormattedTime() {
    return mFormattedTime;
  }

  public abstract void setIsEmpty(@Nullable Boolean isEmpty);

  @Nullable
  public Boolean getIsEmpty() {
    return mIsEmpty;
  }

  public abstract void setIsError(@Nullable Boolean isError);

  @Nullable
  public Boolean getIsError() {
    return mIsError;
  }

  public abstract void setIsLoading(@Nullable Boolean isLoading);

  @Nullable
  public Boolean getIsLoading() {
    return mIsLoading;
  }

  public abstract void setUserName(@Nullable String userName);

  @Nullable
  public String getUserName() {
    return mUserName;
  }

  /**
   * FragmentUserTimeLogListBindingImpl does not implement the id-based setter, so it lives here.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Each known id calls its typed setter and returns true, and any other id returns false so
    // callers know it was not taken. Null passes every cast; a value of the wrong type throws
    // ClassCastException.
    if (BR.formattedTime == variableId) {
      setFormattedTime((String) variable);
      return true;
    }
    else if (BR.isEmpty == variableId) {
      setIsEmpty((Boolean) variable);
      return true;
    }
    else if (BR.isError == variableId) {
      setIsError((Boolean) variable);
      return true;
    }
    else if (BR.isLoading == variableId) {
      setIsLoading((Boolean) variable);
      return true;
    }
    else if (BR.userName == variableId) {
      setUserName((String) variable);
      return true;
    }
    return false;
  }
}
