/*
 * Keeps direct references to the views of one side-menu drawer row, so code holding the binding
 * reaches them without searching the view tree. The constructor receives every view from the
 * subclass and stores each one in a final field; nothing here reassigns them later. The row
 * declares no bindable variables and setVariable turns down every id, so whatever the row shows
 * has to be written onto these views directly.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import com.zoho.zohopulse.viewutils.CircularImageView;
import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the side_menu_drawer_item layout; SideMenuDrawerItemBindingImpl binds them.
 */
public abstract class SideMenuDrawerItemBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView countView;

  @NonNull
  public final Barrier iconBarrier;

  @NonNull
  public final Barrier iconBarrierBottom;

  @NonNull
  public final Barrier iconBarrierStart;

  @NonNull
  public final Barrier iconBarrierTop;

  @NonNull
  public final CustomTextView iconGroupCap;

  @NonNull
  public final Barrier itemBottomBarrier;

  @NonNull
  public final Barrier itemTopBarrier;

  @NonNull
  public final ImageView sideMenuIcon;

  @NonNull
  public final CircularImageView sideMenuImage;

  @NonNull
  public final CustomTextView sidemenuItem;

  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final Space spaceTop;

  /**
   * Reached only through a subclass. The first three arguments go unchanged to ViewDataBinding,
   * where _localFieldCount sizes the table of observable fields the base class can watch. Each
   * view argument is stored in the field of the same name.
   */
  protected SideMenuDrawerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView countView, Barrier iconBarrier, Barrier iconBarrierBottom,
      Barrier iconBarrierStart, Barrier iconBarrierTop, CustomTextView iconGroupCap,
      Barrier itemBottomBarrier, Barrier itemTopBarrier, ImageView sideMenuIcon,
      CircularImageView sideMenuImage, CustomTextView sidemenuItem, Space spaceBottom,
      Space spaceTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countView = countView;
    this.iconBarrier = iconBarrier;
    this.iconBarrierBottom = iconBarrierBottom;
    this.iconBarrierStart = iconBarrierStart;
    this.iconBarrierTop = iconBarrierTop;
    this.iconGroupCap = iconGroupCap;
    this.itemBottomBarrier = itemBottomBarrier;
    this.itemTopBarrier = itemTopBarrier;
    this.sideMenuIcon = sideMenuIcon;
    this.sideMenuImage = sideMenuImage;
    this.sidemenuItem = sidemenuItem;
    this.spaceBottom = spaceBottom;
    this.spaceTop = spaceTop;
  }

  /**
   * SideMenuDrawerItemBindingImpl does not implement the id-based setter, so it lives here.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns false for every id, which tells any caller that sets variables by id that nothing
    // was applied to this row.
    return false;
  }
}
