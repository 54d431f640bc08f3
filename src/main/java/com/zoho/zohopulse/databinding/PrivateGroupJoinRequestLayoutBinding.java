/*
 * Holds the views of a group row and three bindable variables: isLoadingResult, isRequested and
 * partitionModel. The views are the group image or image text, name, member count, description,
 * and a positive and a negative button, laid out against three barriers. setVariable routes a BR
 * id to the matching abstract setter, and the getters return the stored value, which stays null
 * until set.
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
import com.zoho.zohopulse.main.model.tasks.PartitionMainModel;
import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the private_group_join_request_layout layout; PrivateGroupJoinRequestLayoutBindingImpl binds them.
 */
public abstract class PrivateGroupJoinRequestLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView desc;

  @NonNull
  public final ShapeableImageView groupImg;

  /**
   * Barriers are ConstraintLayout helpers that draw nothing; keeping references lets code change
   * the views they reference or their direction.
   */
  @NonNull
  public final Barrier groupImgBarrierBottom;

  @NonNull
  public final Barrier groupImgBarrierEnd;

  @NonNull
  public final Barrier groupImgBarrierTop;

  @NonNull
  public final CustomTextView groupImgText;

  @NonNull
  public final CustomTextView groupMemCount;

  @NonNull
  public final CustomTextView groupName;

  @NonNull
  public final CustomTextView negativeBtn;

  @NonNull
  public final CustomTextView positiveBtn;

  /**
   * Boxed Booleans, so a caller reading isLoadingResult or isRequested must allow for null before
   * the first set.
   */
  @Bindable
  protected Boolean mIsLoadingResult;

  @Bindable
  protected Boolean mIsRequested;

  @Bindable
  protected PartitionMainModel mPartitionModel;

  /**
   * Stores the ten views given by the subclass in final fields.
   */
  protected PrivateGroupJoinRequestLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView desc, ShapeableImageView groupImg,
      Barrier groupImgBarrierBottom, Barrier groupImgBarrierEnd, Barrier groupImgBarrierTop,
      CustomTextView groupImgText, CustomTextView groupMemCount, CustomTextView groupName,
      CustomTextView negativeBtn, CustomTextView positiveBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.desc = desc;
    this.groupImg = groupImg;
    this.groupImgBarrierBottom = groupImgBarrierBottom;
    this.groupImgBarrierEnd = groupImgBarrierEnd;
    this.groupImgBarrierTop = groupImgBarrierTop;
    this.groupImgText = groupImgText;
    this.groupMemCount = groupMemCount;
    this.groupName = groupName;
    this.negativeBtn = negativeBtn;
    this.positiveBtn = positiveBtn;
  }

  public abstract void setIsLoadingResult(@Nullable Boolean isLoadingResult);

  @Nullable
  public Boolean getIsLoadingResult() {
    return mIsLoadingResult;
  }

  public abstract void setIsRequested(@Nullable Boolean isRequested);

  @Nullable
  public Boolean getIsRequested() {
    return mIsRequested;
  }

  public abstract void setPartitionModel(@Nullable PartitionMainModel partitionModel);

  @Nullable
  public PartitionMainModel getPartitionModel() {
    return mPartitionModel;
  }

  /**
   * PrivateGroupJoinRequestLayoutBindingImpl does not implement the id-based setter, so it lives here.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Ids are matched in turn. A hit casts the value and forwards it: a null value goes through as
    // null, and a value of the wrong class throws ClassCastException before the setter runs.
    if (BR.isLoadingResult == variableId) {
      setIsLoadingResult((Boolean) variable);
      return true;
    }
    else if (BR.isRequested == variableId) {
      setIsRequested((Boolean) variable);
      return true;
    }
    else if (BR.partitionModel == variableId) {
      setPartitionModel((PartitionMainModel) variable);
      return true;
    }
    // An id this layout does not declare returns false and changes nothing.
    return false;
  }
}
