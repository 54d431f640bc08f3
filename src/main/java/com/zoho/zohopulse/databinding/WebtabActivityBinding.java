package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

/**
 * Views and variables of the webtab_activity layout; WebtabActivityBindingImpl binds them.
 */
public abstract class WebtabActivityBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView webtabContainer;

  @NonNull
  public final ToolbarBinding webtabToolbar;

  protected WebtabActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView webtabContainer, ToolbarBinding webtabToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webtabContainer = webtabContainer;
    this.webtabToolbar = webtabToolbar;
  }

  /**
   * WebtabActivityBindingImpl does not implement the id-based setter, so it lives here.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }
}
