package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.imageview.ShapeableImageView;

import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the invitees_with_name_layout layout; InviteesWithNameLayoutBindingImpl binds them.
 */
public abstract class InviteesWithNameLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView userImg;

  @NonNull
  public final CustomTextView userName;

  protected InviteesWithNameLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShapeableImageView userImg, CustomTextView userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userImg = userImg;
    this.userName = userName;
  }

  /**
   * InviteesWithNameLayoutBindingImpl does not implement the id-based setter, so it lives here.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }
}
