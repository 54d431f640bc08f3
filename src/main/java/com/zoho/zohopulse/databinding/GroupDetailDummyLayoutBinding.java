/*
 * Holds references to a LinearLayout and a RelativeLayout, plus one bindable primitive boolean,
 * mIsVisible, which a subclass sets through the abstract setIsVisible and getIsVisible reads back.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of the group_detail_dummy_layout layout; GroupDetailDummyLayoutBindingImpl binds them.
 */
public abstract class GroupDetailDummyLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout groupBg;

  @NonNull
  public final RelativeLayout groupDetailDummyLayout;

  /**
   * A primitive boolean, so it starts as false rather than null.
   */
  @Bindable
  protected boolean mIsVisible;

  protected GroupDetailDummyLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout groupBg, RelativeLayout groupDetailDummyLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupBg = groupBg;
    this.groupDetailDummyLayout = groupDetailDummyLayout;
  }

  public abstract void setIsVisible(@Nullable boolean isVisible);

  @Nullable
  public boolean getIsVisible() {
    return mIsVisible;
  }
}
