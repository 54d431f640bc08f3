/*
 * Holds the views of one groups-list row and four bindable inputs: the group item, the list type,
 * a join-status flag and the list view model. Subclasses implement the four setters, which store
 * into the protected m-fields that the getters here return. setVariable routes an integer BR id to
 * the matching setter, so generic code can set a value without knowing this type. The views are
 * passed in once by the subclass constructor and are final, so they never change for the life of
 * the binding.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.imageview.ShapeableImageView;

import com.toyota.mithra.BR;
import com.zoho.zohopulse.commonUtils.constants.StringConstants;
import com.zoho.zohopulse.main.groups.GroupListViewModel;
import com.zoho.zohopulse.main.model.tasks.PartitionMainModel;
import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the groups_list_layout layout; GroupsListLayoutBindingImpl binds them.
 */
public abstract class GroupsListLayoutBinding extends ViewDataBinding {
  /**
   * Each of the five Barrier fields sits at the outermost edge of the views it references; which
   * views those are is set in the layout, not in this class.
   */
  @NonNull
  public final Barrier groupDetailBarrierEnd;

  @NonNull
  public final ShapeableImageView groupDp;

  @NonNull
  public final Barrier groupDpBarrierBottom;

  @NonNull
  public final Barrier groupDpBarrierEnd;

  @NonNull
  public final Barrier groupDpBarrierStart;

  @NonNull
  public final Barrier groupDpBarrierTop;

  @NonNull
  public final CustomTextView groupIconCap;

  @NonNull
  public final CustomTextView groupName;

  @NonNull
  public final CustomTextView groupTypeDot;

  @NonNull
  public final CustomTextView groupTypeName;

  @NonNull
  public final ImageView groupTypeNameImg;

  @NonNull
  public final CustomTextView joinGroupText;

  /**
   * Starts null until a subclass setter stores an item; getItem returns the field as it is, with
   * no default.
   */
  @Bindable
  protected PartitionMainModel mItem;

  @Bindable
  protected StringConstants.GroupListType mListType;

  /**
   * Boxed, so it can be null as well as true or false, for example before setShowJoinStatus is
   * first called.
   */
  @Bindable
  protected Boolean mShowJoinStatus;

  @Bindable
  protected GroupListViewModel mViewmodel;

  /**
   * _localFieldCount goes to ViewDataBinding, which sizes its table of observed fields by it. The
   * view arguments are stored in the order given, so the subclass must pass the row's views in
   * exactly this order.
   */
  protected GroupsListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier groupDetailBarrierEnd, ShapeableImageView groupDp, Barrier groupDpBarrierBottom,
      Barrier groupDpBarrierEnd, Barrier groupDpBarrierStart, Barrier groupDpBarrierTop,
      CustomTextView groupIconCap, CustomTextView groupName, CustomTextView groupTypeDot,
      CustomTextView groupTypeName, ImageView groupTypeNameImg, CustomTextView joinGroupText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupDetailBarrierEnd = groupDetailBarrierEnd;
    this.groupDp = groupDp;
    this.groupDpBarrierBottom = groupDpBarrierBottom;
    this.groupDpBarrierEnd = groupDpBarrierEnd;
    this.groupDpBarrierStart = groupDpBarrierStart;
    this.groupDpBarrierTop = groupDpBarrierTop;
    this.groupIconCap = groupIconCap;
    this.groupName = groupName;
    this.groupTypeDot = groupTypeDot;
    this.groupTypeName = groupTypeName;
    this.groupTypeNameImg = groupTypeNameImg;
    this.joinGroupText = joinGroupText;
  }

  public abstract void setItem(@Nullable PartitionMainModel item);

  @Nullable
  public PartitionMainModel getItem() {
    return mItem;
  }

  public abstract void setListType(@Nullable StringConstants.GroupListType listType);

  @Nullable
  public StringConstants.GroupListType getListType() {
    return mListType;
  }

  public abstract void setShowJoinStatus(@Nullable Boolean showJoinStatus);

  @Nullable
  public Boolean getShowJoinStatus() {
    return mShowJoinStatus;
  }

  public abstract void setViewmodel(@Nullable GroupListViewModel viewmodel);

  @Nullable
  public GroupListViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * GroupsListLayoutBindingImpl does not implement the id-based setter, so it lives here.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Each branch casts to the variable's type, so a value of the wrong type for a known id throws
    // ClassCastException. A null passes the cast and reaches the setter as null.
    if (BR.item == variableId) {
      setItem((PartitionMainModel) variable);
      return true;
    }
    else if (BR.listType == variableId) {
      setListType((StringConstants.GroupListType) variable);
      return true;
    }
    else if (BR.showJoinStatus == variableId) {
      setShowJoinStatus((Boolean) variable);
      return true;
    }
    else if (BR.viewmodel == variableId) {
      setViewmodel((GroupListViewModel) variable);
      return true;
    }
    // An id this layout does not declare leaves every field untouched and is reported as false, so
    // the caller can tell the variable was not taken.
    return false;
  }
}
