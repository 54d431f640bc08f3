package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of the fragment_member_moderation layout; FragmentMemberModerationBindingImpl binds them.
 */
public abstract class FragmentMemberModerationBinding extends ViewDataBinding {
  protected FragmentMemberModerationBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
