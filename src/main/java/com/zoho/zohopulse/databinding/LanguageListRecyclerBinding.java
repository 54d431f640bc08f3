/*
 * Holds a language row's name text and radio button, plus three bindable inputs: the language
 * item, the shared view model and the row position. The setters are abstract; a subclass stores
 * each value into the protected field that the matching getter returns.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zoho.zohopulse.langualgesettings.LanguageChangeViewModel;
import com.zoho.zohopulse.langualgesettings.LanguageItemModel;
import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the language_list_recycler layout; LanguageListRecyclerBindingImpl binds them.
 */
public abstract class LanguageListRecyclerBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView languageName;

  @NonNull
  public final RadioButton radioBtn;

  @Bindable
  protected LanguageItemModel mLanguageModel;

  @Bindable
  protected LanguageChangeViewModel mLanguageViewModel;

  /**
   * Boxed Integer, so the position may be null until it is set; getPosition then returns null.
   */
  @Bindable
  protected Integer mPosition;

  /**
   * Only the two bound views are passed in; the row's root layout is kept by the subclass.
   */
  protected LanguageListRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView languageName, RadioButton radioBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.languageName = languageName;
    this.radioBtn = radioBtn;
  }

  public abstract void setLanguageModel(@Nullable LanguageItemModel languageModel);

  @Nullable
  public LanguageItemModel getLanguageModel() {
    return mLanguageModel;
  }

  public abstract void setLanguageViewModel(@Nullable LanguageChangeViewModel languageViewModel);

  @Nullable
  public LanguageChangeViewModel getLanguageViewModel() {
    return mLanguageViewModel;
  }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }
}
