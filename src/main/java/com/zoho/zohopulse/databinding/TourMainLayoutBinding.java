/*
 * Gives typed access to the eleven views of tour_main_layout and provides the ways to obtain such
 * a binding. The inflate overloads create a new view tree from R.layout.tour_main_layout through
 * ViewDataBinding.inflateInternal, while the bind overloads wrap a view that is already inflated.
 * The overloads without a component pass DataBindingUtil's default component on to the deprecated
 * forms that take one explicitly. The layout declares no bindable variables, so a binding only
 * holds view references once it is built.
 */
package com.zoho.zohopulse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.toyota.mithra.R;
import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Abstract because a layout-specific subclass fills the fields; callers obtain instances from
 * inflate or bind rather than the protected constructor.
 */
public abstract class TourMainLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout SliderDots;

  @NonNull
  public final LinearLayout activityMain;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final RelativeLayout checkboxButtonLay;

  @NonNull
  public final FrameLayout fragmentLayout;

  @NonNull
  public final LinearLayout guestBtnLayout;

  @NonNull
  public final CustomTextView guestSignInBtn;

  @NonNull
  public final CustomTextView signInBtn;

  @NonNull
  public final LinearLayout signInLay;

  @NonNull
  public final CustomTextView termsServiceText;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Stores each view in its same-named field after the superclass records the component, root and
   * local field count; SliderDots keeps its capitalised name as a field.
   */
  protected TourMainLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout SliderDots, LinearLayout activityMain, CheckBox checkBox, RelativeLayout checkboxButtonLay, FrameLayout fragmentLayout, LinearLayout guestBtnLayout, CustomTextView guestSignInBtn, CustomTextView signInBtn, LinearLayout signInLay, CustomTextView termsServiceText, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.SliderDots = SliderDots;
    this.activityMain = activityMain;
    this.checkBox = checkBox;
    this.checkboxButtonLay = checkboxButtonLay;
    this.fragmentLayout = fragmentLayout;
    this.guestBtnLayout = guestBtnLayout;
    this.guestSignInBtn = guestSignInBtn;
    this.signInBtn = signInBtn;
    this.signInLay = signInLay;
    this.termsServiceText = termsServiceText;
    this.viewPager = viewPager;
  }

  @NonNull
  public static TourMainLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters and the caller adds the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TourMainLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // component is the binding component used for binding adapters, and the layout id tells
    // inflateInternal which layout to create.
    return ViewDataBinding.<TourMainLayoutBinding>inflateInternal(inflater, R.layout.tour_main_layout, root, attachToRoot, component);
  }

  @NonNull
  public static TourMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TourMainLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the inflated root has no parent layout parameters until
    // the caller adds it somewhere.
    return ViewDataBinding.<TourMainLayoutBinding>inflateInternal(inflater, R.layout.tour_main_layout, null, false, component);
  }

  public static TourMainLayoutBinding bind(@NonNull View view) {
    // Uses DataBindingUtil's default component, the same one the inflate overloads without a
    // component use.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TourMainLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed so the framework binds the view as tour_main_layout; the result is
    // cast to this type.
    return (TourMainLayoutBinding)bind(component, view, R.layout.tour_main_layout);
  }
}
