/*
 * Holds the views of one group row in the side menu, together with two bindable inputs: a
 * partition model and a group list view model. Values go in through the abstract setters, whose
 * subclass bodies decide how they reach the views. The getters only read back the protected
 * fields. The views are fixed in the constructor and never reassigned.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zoho.zohopulse.main.groups.GroupListViewModel;
import com.zoho.zohopulse.main.model.tasks.PartitionMainModel;
import com.zoho.zohopulse.viewutils.CircularImageView;
import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the side_menu_group_item layout; SideMenuGroupItemBindingImpl binds them.
 */
public abstract class SideMenuGroupItemBinding extends ViewDataBinding {
  @NonNull
  public final Barrier iconBarrier;

  @NonNull
  public final Barrier iconBarrierBottom;

  @NonNull
  public final Barrier iconBarrierTop;

  @NonNull
  public final CustomTextView iconGroupCap;

  @NonNull
  public final CircularImageView sideMenuImage;

  @NonNull
  public final CustomTextView sidemenuItem;

  /**
   * This class never writes this field, so it reads null until a subclass assigns it; the same
   * holds for mViewmodel below.
   */
  @Bindable
  protected PartitionMainModel mPartitionMainModel;

  @Bindable
  protected GroupListViewModel mViewmodel;

  protected SideMenuGroupItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier iconBarrier, Barrier iconBarrierBottom, Barrier iconBarrierTop,
      CustomTextView iconGroupCap, CircularImageView sideMenuImage, CustomTextView sidemenuItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconBarrier = iconBarrier;
    this.iconBarrierBottom = iconBarrierBottom;
    this.iconBarrierTop = iconBarrierTop;
    this.iconGroupCap = iconGroupCap;
    this.sideMenuImage = sideMenuImage;
    this.sidemenuItem = sidemenuItem;
  }

  /**
   * Both setters accept null. The subclass body decides whether the value is stored and the row
   * rebound, so getPartitionMainModel reflects a call only once that body writes
   * mPartitionMainModel.
   */
  public abstract void setPartitionMainModel(@Nullable PartitionMainModel partitionMainModel);

  @Nullable
  public PartitionMainModel getPartitionMainModel() {
    return mPartitionMainModel;
  }

  public abstract void setViewmodel(@Nullable GroupListViewModel viewmodel);

  @Nullable
  public GroupListViewModel getViewmodel() {
    return mViewmodel;
  }
}
