/*
 * Gives typed access to a web tab's progress bar and web view, and holds three bindable variables:
 * a boxed loading flag, the tab model and the tab view model. WebtabFragmentBindingImpl implements
 * the setters: it shows or hides the progress bar from loading and loads the model's iframe URL
 * into the web view.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zoho.zohopulse.main.model.WebtabModel;
import com.zoho.zohopulse.main.webtab.ui.main.WebtabViewModel;

/**
 * Views and variables of the webtab_fragment layout; WebtabFragmentBindingImpl binds them.
 */
public abstract class WebtabFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final WebView webView;

  @Bindable
  protected Boolean mLoading;

  @Bindable
  protected WebtabModel mWebtabmodel;

  @Bindable
  protected WebtabViewModel mWebtabviewmodel;

  protected WebtabFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar loadingProgress, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingProgress = loadingProgress;
    this.webView = webView;
  }

  public abstract void setLoading(@Nullable Boolean loading);

  @Nullable
  public Boolean getLoading() {
    return mLoading;
  }

  public abstract void setWebtabmodel(@Nullable WebtabModel webtabmodel);

  @Nullable
  public WebtabModel getWebtabmodel() {
    return mWebtabmodel;
  }

  public abstract void setWebtabviewmodel(@Nullable WebtabViewModel webtabviewmodel);

  @Nullable
  public WebtabViewModel getWebtabviewmodel() {
    return mWebtabviewmodel;
  }
}
