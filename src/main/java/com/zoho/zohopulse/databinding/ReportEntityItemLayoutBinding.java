/*
 * Holds the seven views of one reported-entity row: four text views, two circular images and a
 * bottom spacer. It also holds one ReportEntityModel variable. setItem is abstract, so the
 * subclass decides how the model reaches the views, and getItem returns the field that the setter
 * fills. setVariable routes the BR.item id to setItem, so code holding only an id and an Object
 * can still supply the item.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import com.toyota.mithra.BR;
import com.zoho.zohopulse.main.reportmoderation.model.ReportEntityModel;
import com.zoho.zohopulse.viewutils.CircularImageView;
import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the report_entity_item_layout layout; ReportEntityItemLayoutBindingImpl binds them.
 */
public abstract class ReportEntityItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Space bottomMarginSpace;

  @NonNull
  public final CustomTextView reportDetail;

  @NonNull
  public final CustomTextView reportMsg;

  @NonNull
  public final CustomTextView reportTime;

  @NonNull
  public final CustomTextView reportUser;

  @NonNull
  public final CircularImageView reportedUserImg;

  @NonNull
  public final CircularImageView userImg;

  /**
   * Null until setItem stores a model; getItem returns the field as it is.
   */
  @Bindable
  protected ReportEntityModel mItem;

  /**
   * Views are stored in the order received. reportDetail, reportMsg, reportTime and reportUser
   * share one type, as do userImg and reportedUserImg, so swapped arguments would compile but bind
   * data to the wrong view.
   */
  protected ReportEntityItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Space bottomMarginSpace, CustomTextView reportDetail,
      CustomTextView reportMsg, CustomTextView reportTime, CustomTextView reportUser,
      CircularImageView reportedUserImg, CircularImageView userImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomMarginSpace = bottomMarginSpace;
    this.reportDetail = reportDetail;
    this.reportMsg = reportMsg;
    this.reportTime = reportTime;
    this.reportUser = reportUser;
    this.reportedUserImg = reportedUserImg;
    this.userImg = userImg;
  }

  public abstract void setItem(@Nullable ReportEntityModel item);

  @Nullable
  public ReportEntityModel getItem() {
    return mItem;
  }

  /**
   * ReportEntityItemLayoutBindingImpl does not implement the id-based setter, so it lives here.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // A value that is not a ReportEntityModel throws ClassCastException at the cast, while null
    // passes and reaches setItem.
    if (BR.item == variableId) {
      setItem((ReportEntityModel) variable);
      return true;
    }
    // Any other id returns false and changes nothing.
    return false;
  }
}
