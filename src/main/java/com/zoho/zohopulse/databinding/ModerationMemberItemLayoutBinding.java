/*
 * Holds the four views of a moderation member row: a user image and name, with a positive and a
 * negative text button. The layout declares no variables, so callers fill these views directly.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.imageview.ShapeableImageView;

import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the moderation_member_item_layout layout; ModerationMemberItemLayoutBindingImpl binds them.
 */
public abstract class ModerationMemberItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView negativeBtn;

  @NonNull
  public final CustomTextView positiveBtn;

  @NonNull
  public final ShapeableImageView userImg;

  @NonNull
  public final CustomTextView userName;

  /**
   * Takes the views in the order the subclass found them and keeps each in a final field.
   */
  protected ModerationMemberItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView negativeBtn, CustomTextView positiveBtn,
      ShapeableImageView userImg, CustomTextView userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.negativeBtn = negativeBtn;
    this.positiveBtn = positiveBtn;
    this.userImg = userImg;
    this.userName = userName;
  }
}
