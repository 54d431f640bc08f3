/*
 * Holds typed references to the views of a settings layout: switches, text rows, divider views,
 * two ConstraintLayout groups and a scroll container, plus one bindable Boolean, mIsPin. A
 * subclass passes every view to the constructor, which stores each in a public final field, and
 * implements setIsPin; getIsPin only reads the stored value. Callers reach views through these
 * fields rather than looking them up by id.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the fragment_privacy_settings layout; FragmentPrivacySettingsBindingImpl binds them.
 */
public abstract class FragmentPrivacySettingsBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout Group: changing its visibility applies to every view it references, so a
   * whole set of rows can be shown or hidden with one call.
   */
  @NonNull
  public final Group analyticsGroup;

  @NonNull
  public final CustomTextView appLock;

  @NonNull
  public final CustomTextView appLockDesc;

  /**
   * Held as a plain View, so only View methods are available without a cast; the other line
   * fields, toolBar and viewTextCopy are typed the same way.
   */
  @NonNull
  public final View appLockLine;

  @NonNull
  public final CustomTextView appLockType;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final CustomTextView closeAccount;

  @NonNull
  public final CustomTextView closeAccountDesc;

  @NonNull
  public final View closeAccountLine;

  @NonNull
  public final CustomTextView crashReportDesc;

  /**
   * Calling setChecked on a Switch also fires any registered OnCheckedChangeListener, so when
   * restoring a saved state, set it before attaching the listener or the listener runs as if the
   * user toggled it.
   */
  @NonNull
  public final Switch crashReportSwitch;

  @NonNull
  public final View crashStatLine;

  @NonNull
  public final CustomTextView enableCrashReportLabel;

  @NonNull
  public final CustomTextView includeEmailDesc;

  @NonNull
  public final CustomTextView includeEmailLabel;

  @NonNull
  public final Switch includeEmailSwitch;

  @NonNull
  public final View lineAnalytics;

  @NonNull
  public final View lineTextCopy;

  @NonNull
  public final CustomTextView privacyPolicy;

  /**
   * A ScrollView may host only one direct child, so extra content must go into a container inside
   * it rather than onto the ScrollView itself.
   */
  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final ConstraintLayout scrollviewChild;

  @NonNull
  public final Switch shareUsageStatSwitch;

  @NonNull
  public final CustomTextView termsOfService;

  @NonNull
  public final CustomTextView textCopyDesc;

  /**
   * A Group applies its own visibility to the views it references at layout time, overriding what
   * was set on them directly, so toggle the group rather than its member views.
   */
  @NonNull
  public final Group textCopyGroup;

  @NonNull
  public final CustomTextView textCopyOption;

  @NonNull
  public final Switch textCopySwitch;

  @NonNull
  public final View toolBar;

  @NonNull
  public final CustomTextView usageStatDesc;

  @NonNull
  public final CustomTextView usageStatLabel;

  @NonNull
  public final View usageStatLine;

  @NonNull
  public final View viewTextCopy;

  @Bindable
  protected Boolean mIsPin;

  /**
   * Arguments are positional and must arrive in the same order as the fields; swapping two of the
   * same type, such as two Switch arguments, compiles but wires the wrong view into a field.
   */
  protected FragmentPrivacySettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Group analyticsGroup, CustomTextView appLock,
      CustomTextView appLockDesc, View appLockLine, CustomTextView appLockType, ImageView backBtn,
      CustomTextView closeAccount, CustomTextView closeAccountDesc, View closeAccountLine,
      CustomTextView crashReportDesc, Switch crashReportSwitch, View crashStatLine,
      CustomTextView enableCrashReportLabel, CustomTextView includeEmailDesc,
      CustomTextView includeEmailLabel, Switch includeEmailSwitch, View lineAnalytics,
      View lineTextCopy, CustomTextView privacyPolicy, ScrollView scrollview,
      ConstraintLayout scrollviewChild, Switch shareUsageStatSwitch, CustomTextView termsOfService,
      CustomTextView textCopyDesc, Group textCopyGroup, CustomTextView textCopyOption,
      Switch textCopySwitch, View toolBar, CustomTextView usageStatDesc,
      CustomTextView usageStatLabel, View usageStatLine, View viewTextCopy) {
    // The base class must be set up first; it keeps the root and the count of observed local
    // fields before the view fields are filled in.
    super(_bindingComponent, _root, _localFieldCount);
    this.analyticsGroup = analyticsGroup;
    this.appLock = appLock;
    this.appLockDesc = appLockDesc;
    this.appLockLine = appLockLine;
    this.appLockType = appLockType;
    this.backBtn = backBtn;
    this.closeAccount = closeAccount;
    this.closeAccountDesc = closeAccountDesc;
    this.closeAccountLine = closeAccountLine;
    this.crashReportDesc = crashReportDesc;
    this.crashReportSwitch = crashReportSwitch;
    this.crashStatLine = crashStatLine;
    this.enableCrashReportLabel = enableCrashReportLabel;
    this.includeEmailDesc = includeEmailDesc;
    this.includeEmailLabel = includeEmailLabel;
    this.includeEmailSwitch = includeEmailSwitch;
    this.lineAnalytics = lineAnalytics;
    this.lineTextCopy = lineTextCopy;
    this.privacyPolicy = privacyPolicy;
    this.scrollview = scrollview;
    this.scrollviewChild = scrollviewChild;
    this.shareUsageStatSwitch = shareUsageStatSwitch;
    this.termsOfService = termsOfService;
    this.textCopyDesc = textCopyDesc;
    this.textCopyGroup = textCopyGroup;
    this.textCopyOption = textCopyOption;
    this.textCopySwitch = textCopySwitch;
    this.toolBar = toolBar;
    this.usageStatDesc = usageStatDesc;
    this.usageStatLabel = usageStatLabel;
    this.usageStatLine = usageStatLine;
    this.viewTextCopy = viewTextCopy;
  }

  /**
   * getIsPin returns mIsPin, so an implementation has to write that field, as well as mark itself
   * dirty and request a rebind, for the getter and the views to see the new value.
   */
  public abstract void setIsPin(@Nullable Boolean isPin);

  @Nullable
  public Boolean getIsPin() {
    return mIsPin;
  }
}
