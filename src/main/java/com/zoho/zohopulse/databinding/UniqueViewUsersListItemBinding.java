/*
 * Gives typed access to the views of one user row (a barrier, a more-info image, a shaped user
 * image and two text views) and holds its one bindable user-details variable. The constructor only
 * stores views already found in the inflated layout, the subclass implements the setter, and the
 * getter returns whatever was stored.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.imageview.ShapeableImageView;

import com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel;
import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the unique_view_users_list_item layout; UniqueViewUsersListItemBindingImpl binds them.
 */
public abstract class UniqueViewUsersListItemBinding extends ViewDataBinding {
  @NonNull
  public final Barrier endBarrier;

  @NonNull
  public final ImageView moreInfo;

  @NonNull
  public final ShapeableImageView userImage;

  @NonNull
  public final CustomTextView userName;

  @NonNull
  public final CustomTextView viewTime;

  @Bindable
  protected UserDetailsMainModel mUserDetail;

  protected UniqueViewUsersListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Barrier endBarrier, ImageView moreInfo, ShapeableImageView userImage,
      CustomTextView userName, CustomTextView viewTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.endBarrier = endBarrier;
    this.moreInfo = moreInfo;
    this.userImage = userImage;
    this.userName = userName;
    this.viewTime = viewTime;
  }

  public abstract void setUserDetail(@Nullable UserDetailsMainModel userDetail);

  @Nullable
  public UserDetailsMainModel getUserDetail() {
    return mUserDetail;
  }
}
