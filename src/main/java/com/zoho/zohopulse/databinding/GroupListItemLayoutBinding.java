/*
 * Holds typed references to a list row's views: a Barrier, a ShapeableImageView and two text
 * views. It also holds three bindable values: a Boolean flag, a PartitionMainModel and a
 * GroupListViewModel. setVariable routes data-binding ids to the abstract setters, which a
 * subclass implements, and each getter returns its stored field.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.imageview.ShapeableImageView;

import com.toyota.mithra.BR;
import com.zoho.zohopulse.main.groups.GroupListViewModel;
import com.zoho.zohopulse.main.model.tasks.PartitionMainModel;
import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the group_list_item_layout layout; GroupListItemLayoutBindingImpl binds them.
 */
public abstract class GroupListItemLayoutBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout Barrier sits at the far edge of the views it references, so anything
   * constrained to it follows whichever of them extends furthest.
   */
  @NonNull
  public final Barrier imgBarrierEnd;

  @NonNull
  public final ShapeableImageView itemImg;

  @NonNull
  public final CustomTextView itemLogoText;

  @NonNull
  public final CustomTextView itemName;

  /**
   * A wrapper Boolean, null until setCanShowImage runs, so getCanShowImage can return null.
   */
  @Bindable
  protected Boolean mCanShowImage;

  @Bindable
  protected PartitionMainModel mPartitionMainModel;

  @Bindable
  protected GroupListViewModel mViewmodel;

  protected GroupListItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier imgBarrierEnd, ShapeableImageView itemImg, CustomTextView itemLogoText,
      CustomTextView itemName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBarrierEnd = imgBarrierEnd;
    this.itemImg = itemImg;
    this.itemLogoText = itemLogoText;
    this.itemName = itemName;
  }

  public abstract void setCanShowImage(@Nullable Boolean canShowImage);

  @Nullable
  public Boolean getCanShowImage() {
    return mCanShowImage;
  }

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

  /**
   * GroupListItemLayoutBindingImpl does not implement the id-based setter, so it lives here.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Ids are checked one at a time, and an id that matches none returns false. A value of the
    // wrong class for a matched id throws ClassCastException, while null is accepted by every
    // cast.
    if (BR.canShowImage == variableId) {
      setCanShowImage((Boolean) variable);
      return true;
    }
    else if (BR.partitionMainModel == variableId) {
      setPartitionMainModel((PartitionMainModel) variable);
      return true;
    }
    else if (BR.viewmodel == variableId) {
      setViewmodel((GroupListViewModel) variable);
      return true;
    }
    return false;
  }
}
