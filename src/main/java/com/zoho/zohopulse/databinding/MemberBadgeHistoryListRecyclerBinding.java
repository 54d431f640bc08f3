package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of the member_badge_history_list_recycler layout; MemberBadgeHistoryListRecyclerBindingImpl binds them.
 */
public abstract class MemberBadgeHistoryListRecyclerBinding extends ViewDataBinding {
  protected MemberBadgeHistoryListRecyclerBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
