/*
 * Gives typed access to an open-in-app text view, a progress bar and a web view, and declares no
 * bindable variables, so no data is bound into this layout.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the webview_fragment_layout layout; WebviewFragmentLayoutBindingImpl binds them.
 */
public abstract class WebviewFragmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView openInApp;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webView;

  protected WebviewFragmentLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView openInApp, ProgressBar progressBar, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.openInApp = openInApp;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  /**
   * WebviewFragmentLayoutBindingImpl does not implement the id-based setter, so it lives here.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Every id is rejected, so the id-based setter never changes anything here.
    return false;
  }
}
