/*
 * Keeps typed references to a floating action menu (mainFab) and its eight action buttons,
 * together with the frame, relative and linear layouts around them. It also declares one bindable
 * flag, isVisible. Setting the flag is left to the subclass, and the getter returns the stored
 * value.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

/**
 * Views and variables of the animated_fab_menu layout; AnimatedFabMenuBindingImpl binds them.
 */
public abstract class AnimatedFabMenuBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton announcementFab;

  @NonNull
  public final FloatingActionButton eventsFab;

  @NonNull
  public final FrameLayout fabMainLay;

  @NonNull
  public final RelativeLayout fabMainRl;

  @NonNull
  public final FloatingActionButton ideaFab;

  @NonNull
  public final LinearLayout linearFabView;

  @NonNull
  public final FloatingActionMenu mainFab;

  @NonNull
  public final FloatingActionButton pollFab;

  @NonNull
  public final FloatingActionButton questionFab;

  @NonNull
  public final FloatingActionButton socialCampFab;

  @NonNull
  public final FloatingActionButton statusFab;

  @NonNull
  public final FloatingActionButton taskFab;

  /**
   * As a boxed Boolean this has three states: null (the initial state), true and false. Unboxing
   * getIsVisible() without a null check throws NullPointerException.
   */
  @Bindable
  protected Boolean mIsVisible;

  /**
   * Arguments follow the alphabetical field order. Seven FloatingActionButton arguments sit among
   * the layouts, so swapping two of them compiles but ties a field to the wrong button.
   */
  protected AnimatedFabMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton announcementFab, FloatingActionButton eventsFab, FrameLayout fabMainLay,
      RelativeLayout fabMainRl, FloatingActionButton ideaFab, LinearLayout linearFabView,
      FloatingActionMenu mainFab, FloatingActionButton pollFab, FloatingActionButton questionFab,
      FloatingActionButton socialCampFab, FloatingActionButton statusFab,
      FloatingActionButton taskFab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.announcementFab = announcementFab;
    this.eventsFab = eventsFab;
    this.fabMainLay = fabMainLay;
    this.fabMainRl = fabMainRl;
    this.ideaFab = ideaFab;
    this.linearFabView = linearFabView;
    this.mainFab = mainFab;
    this.pollFab = pollFab;
    this.questionFab = questionFab;
    this.socialCampFab = socialCampFab;
    this.statusFab = statusFab;
    this.taskFab = taskFab;
  }

  /**
   * Only declared here, so how the flag affects the menu depends on the subclass.
   */
  public abstract void setIsVisible(@Nullable Boolean isVisible);

  @Nullable
  public Boolean getIsVisible() {
    return mIsVisible;
  }
}
