/*
 * Gives typed access to the name text view of a user row and holds its user-details item variable;
 * UserListItemBindingImpl stores the item in setItem and writes its name into userName.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel;
import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the user_list_item layout; UserListItemBindingImpl binds them.
 */
public abstract class UserListItemBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView userName;

  @Bindable
  protected UserDetailsMainModel mItem;

  protected UserListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userName = userName;
  }

  public abstract void setItem(@Nullable UserDetailsMainModel item);

  @Nullable
  public UserDetailsMainModel getItem() {
    return mItem;
  }
}
