/*
 * Holds the views of a screen built around a WebView, with a progress bar, error texts and ok,
 * cancel and refresh controls, plus six bindable variables. Callers get an instance from an
 * inflate overload or from bind(View), both of which resolve to the privacy_fragment layout. They
 * then set variables through the setters or by BR id through setVariable. The setters are
 * abstract, and the getters return the stored values, which stay null until set.
 */
package com.zoho.zohopulse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.toyota.mithra.BR;
import com.toyota.mithra.R;
import com.zoho.zohopulse.fragment.PrivacyViewModel;
import com.zoho.zohopulse.viewutils.CustomTextView;

public abstract class PrivacyFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView cancelBtn;

  @NonNull
  public final ConstraintLayout containerLayout;

  /**
   * errorMsg and errorTitle are the text views; the variables with the same names live in
   * mErrorMsg and mErrorTitle, and getErrorMsg and getErrorTitle return those strings, not the
   * views.
   */
  @NonNull
  public final CustomTextView errorMsg;

  @NonNull
  public final CustomTextView errorTitle;

  @NonNull
  public final CustomTextView okBtn;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CustomTextView refreshIcon;

  @NonNull
  public final WebView webView;

  @NonNull
  public final View webviewLine;

  @Bindable
  protected String mErrorMsg;

  @Bindable
  protected Boolean mIsLoading;

  @Bindable
  protected String mUrl;

  @Bindable
  protected Boolean mIsError;

  @Bindable
  protected String mErrorTitle;

  @Bindable
  protected PrivacyViewModel mViewmodel;

  protected PrivacyFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomTextView cancelBtn, ConstraintLayout containerLayout, CustomTextView errorMsg, CustomTextView errorTitle, CustomTextView okBtn, ProgressBar progressBar, CustomTextView refreshIcon, WebView webView, View webviewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBtn = cancelBtn;
    this.containerLayout = containerLayout;
    this.errorMsg = errorMsg;
    this.errorTitle = errorTitle;
    this.okBtn = okBtn;
    this.progressBar = progressBar;
    this.refreshIcon = refreshIcon;
    this.webView = webView;
    this.webviewLine = webviewLine;
  }

  public abstract void setErrorMsg(@Nullable String errorMsg);

  @Nullable
  public String getErrorMsg() {
    return mErrorMsg;
  }

  public abstract void setIsLoading(@Nullable Boolean isLoading);

  @Nullable
  public Boolean getIsLoading() {
    return mIsLoading;
  }

  public abstract void setUrl(@Nullable String url);

  @Nullable
  public String getUrl() {
    return mUrl;
  }

  public abstract void setIsError(@Nullable Boolean isError);

  @Nullable
  public Boolean getIsError() {
    return mIsError;
  }

  public abstract void setErrorTitle(@Nullable String errorTitle);

  @Nullable
  public String getErrorTitle() {
    return mErrorTitle;
  }

  public abstract void setViewmodel(@Nullable PrivacyViewModel viewmodel);

  @Nullable
  public PrivacyViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * PrivacyFragmentBindingImpl overrides only the six setters, so the id-based setter lives here.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // variableSet starts true and only the final else clears it, so the result is true exactly
    // when the id matched one of the six variables. For example, an unknown id falls through every
    // branch and returns false.
    boolean variableSet = true;
    if (BR.errorMsg == variableId) {
      setErrorMsg((String) variable);
    }
    else if (BR.isLoading == variableId) {
      setIsLoading((Boolean) variable);
    }
    else if (BR.url == variableId) {
      setUrl((String) variable);
    }
    else if (BR.isError == variableId) {
      setIsError((Boolean) variable);
    }
    else if (BR.errorTitle == variableId) {
      setErrorTitle((String) variable);
    }
    else if (BR.viewmodel == variableId) {
      setViewmodel((PrivacyViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @NonNull
  public static PrivacyFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, so both forms end in inflateInternal
    // with the privacy_fragment layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrivacyFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates privacy_fragment through the given inflater and returns the binding
    // created for it, passing component along.
    return ViewDataBinding.<PrivacyFragmentBinding>inflateInternal(inflater, R.layout.privacy_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PrivacyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrivacyFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PrivacyFragmentBinding>inflateInternal(inflater, R.layout.privacy_fragment, null, false, component);
  }

  public static PrivacyFragmentBinding bind(@NonNull View view) {
    // Wraps a view already inflated from privacy_fragment, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrivacyFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (PrivacyFragmentBinding)bind(component, view, R.layout.privacy_fragment);
  }
}
