/*
 * Declares typed access to the views of the language-change bottom sheet and to two bindable
 * variables: a language item model and a view model. Each public view field is set once, by the
 * constructor, from views a subclass has already located. The setters are left to that subclass,
 * which stores the value and schedules a rebind. Callers get an instance through one of the static
 * bind methods. They then set the view model and item model so that the button handlers and the
 * list adapter can read them.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.langualgesettings.LanguageChangeViewModel;
import com.zoho.zohopulse.langualgesettings.LanguageItemModel;
import com.zoho.zohopulse.viewutils.CustomTextView;

public abstract class LanguageChangeBottomsheetBinding extends ViewDataBinding {
  /**
   * The view fields are final and non-null, so a subclass must supply every view at construction,
   * and the references never change afterwards.
   */
  @NonNull
  public final CustomTextView cancelBtn;

  @NonNull
  public final CustomTextView doneBtn;

  @NonNull
  public final View extraSpace;

  @NonNull
  public final CustomTextView languageTitle;

  @NonNull
  public final ConstraintLayout parentConstraintLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout progressLay;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View topDashView;

  @NonNull
  public final View view;

  /**
   * Written only by setLanguageItemModel. The subclass reads it when the done button is pressed,
   * so the getter returns whatever was last set, null included.
   */
  @Bindable
  protected LanguageItemModel mLanguageItemModel;

  /**
   * Holds the view model that supplies the list adapter and receives done and cancel events. It
   * stays null until setViewModel is called.
   */
  @Bindable
  protected LanguageChangeViewModel mViewModel;

  /**
   * Hands the binding component, root and observed-field count to ViewDataBinding, then keeps the
   * views the subclass located. The subclass decides which located view fills each parameter.
   */
  protected LanguageChangeBottomsheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView cancelBtn, CustomTextView doneBtn, View extraSpace,
      CustomTextView languageTitle, ConstraintLayout parentConstraintLayout,
      ProgressBar progressBar, ConstraintLayout progressLay, RecyclerView recyclerView,
      View topDashView, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBtn = cancelBtn;
    this.doneBtn = doneBtn;
    this.extraSpace = extraSpace;
    this.languageTitle = languageTitle;
    this.parentConstraintLayout = parentConstraintLayout;
    this.progressBar = progressBar;
    this.progressLay = progressLay;
    this.recyclerView = recyclerView;
    this.topDashView = topDashView;
    this.view = view;
  }

  /**
   * Abstract because storing the value alone is not enough: the implementation also flags it dirty
   * and requests a rebind.
   */
  public abstract void setLanguageItemModel(@Nullable LanguageItemModel languageItemModel);

  public LanguageItemModel getLanguageItemModel() {
    return mLanguageItemModel;
  }

  public abstract void setViewModel(@Nullable LanguageChangeViewModel viewModel);

  public LanguageChangeViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Delegates with the default binding component that DataBindingUtil holds.
   */
  public static LanguageChangeBottomsheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LanguageChangeBottomsheetBinding bind(@NonNull View view, @Nullable Object component) {
    // The data binding library picks the binding class by layout resource id, so this cast holds
    // only for a view inflated from language_change_bottomsheet.
    return (LanguageChangeBottomsheetBinding)bind(component, view, R.layout.language_change_bottomsheet);
  }
}
