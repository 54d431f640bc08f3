package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of the recyclerview_footer_progress layout; RecyclerviewFooterProgressBindingImpl binds them.
 */
public abstract class RecyclerviewFooterProgressBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final RelativeLayout progressLay;

  protected RecyclerviewFooterProgressBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar progressBar1, RelativeLayout progressLay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar1 = progressBar1;
    this.progressLay = progressLay;
  }

  /**
   * RecyclerviewFooterProgressBindingImpl does not implement the id-based setter, so it lives here.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }
}
