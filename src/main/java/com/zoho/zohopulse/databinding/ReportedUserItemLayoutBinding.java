/*
 * Holds the six views of one reported-user row, with a spacer and a bottom view around the text
 * fields and image. It also holds two variables: the ReportedUsers item and the
 * ReportedEntityViewModel. Both setters are abstract, so storing values and updating views falls
 * to the subclass, while the getters only return the protected fields.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import com.zoho.zohopulse.main.reportAction.model.ReportedUsers;
import com.zoho.zohopulse.main.reportAction.ui.ReportedEntityViewModel;
import com.zoho.zohopulse.viewutils.CircularImageView;
import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the reported_user_item_layout layout; ReportedUserItemLayoutBindingImpl binds them.
 */
public abstract class ReportedUserItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Space bottomMarginSpace;

  @NonNull
  public final CustomTextView reportDetail;

  @NonNull
  public final CustomTextView reportMsg;

  @NonNull
  public final CustomTextView reportTime;

  @NonNull
  public final CircularImageView userImg;

  @NonNull
  public final View viewBottom;

  /**
   * Both variables stay null until their setters run, so getItem and getViewModel may return null.
   */
  @Bindable
  protected ReportedUsers mItem;

  @Bindable
  protected ReportedEntityViewModel mViewModel;

  /**
   * reportDetail, reportMsg and reportTime share one type, so passing them in swapped order would
   * compile but put text in the wrong views.
   */
  protected ReportedUserItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Space bottomMarginSpace, CustomTextView reportDetail,
      CustomTextView reportMsg, CustomTextView reportTime, CircularImageView userImg,
      View viewBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomMarginSpace = bottomMarginSpace;
    this.reportDetail = reportDetail;
    this.reportMsg = reportMsg;
    this.reportTime = reportTime;
    this.userImg = userImg;
    this.viewBottom = viewBottom;
  }

  /**
   * Abstract: the subclass decides what storing an item does, and getItem reflects it only if the
   * subclass writes mItem.
   */
  public abstract void setItem(@Nullable ReportedUsers item);

  @Nullable
  public ReportedUsers getItem() {
    return mItem;
  }

  public abstract void setViewModel(@Nullable ReportedEntityViewModel viewModel);

  @Nullable
  public ReportedEntityViewModel getViewModel() {
    return mViewModel;
  }
}
