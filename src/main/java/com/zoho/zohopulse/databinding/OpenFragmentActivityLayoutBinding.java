/*
 * Holds a single FrameLayout field, deeplinkingFragmentContainer, found in the inflated layout.
 * The layout declares no variables, so nothing is bound, and the field is set once in the
 * constructor.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of the open_fragment_activity_layout layout; OpenFragmentActivityLayoutBindingImpl binds them.
 */
public abstract class OpenFragmentActivityLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout deeplinkingFragmentContainer;

  protected OpenFragmentActivityLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout deeplinkingFragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deeplinkingFragmentContainer = deeplinkingFragmentContainer;
  }
}
