/*
 * Declares typed handles to the views of the activity_broadcast_redirect layout, plus four
 * bindable variables. The constructor stores each handle once into a final field, so the handles
 * stay fixed for the binding's life. Getters only read the protected fields. Setters are abstract,
 * leaving the marking of dirty state and the scheduling of a rebind to
 * ActivityBroadcastRedirectBindingImpl, whose executeBindings turns the variables into view
 * visibility.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zoho.zohopulse.commonUtils.RichEditorScroll;
import com.zoho.zohopulse.main.event.BroadcastEventViewModel;
import com.zoho.zohopulse.main.model.ConnectSingleStreamModel;
import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the activity_broadcast_redirect layout; ActivityBroadcastRedirectBindingImpl binds them.
 */
public abstract class ActivityBroadcastRedirectBinding extends ViewDataBinding {
  /**
   * ActivityBroadcastRedirectBindingImpl passes null here when the view for this included sheet is
   * not found in the inflated tree.
   */
  @NonNull
  public final AttachmentBottomSheetBinding attachmentBottomSheet;

  @NonNull
  public final RecyclerView attachmentLayout;

  @NonNull
  public final LinearLayout blankStateLayout;

  @NonNull
  public final CustomTextView blankStateText;

  @NonNull
  public final LinearLayout commentBottomLayout;

  @NonNull
  public final FrameLayout commentFragmentContainer;

  @NonNull
  public final ImageButton commentImg;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final ImageView privateCommentImg;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RichEditorScroll scrollview;

  /**
   * The toolbar is a nested binding, not a view. The subclass forwards invalidation, lifecycle
   * owner and pending-binding checks to it.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Together with mIsLoading, this decides whether the comment bar shows. A null value counts as
   * false when bound.
   */
  @Bindable
  protected Boolean mIsBroadcastCall;

  @Bindable
  protected Boolean mIsLoading;

  @Bindable
  protected ConnectSingleStreamModel mItem;

  @Bindable
  protected BroadcastEventViewModel mViewmodel;

  /**
   * The argument order must match the subclass call, which casts each slot of the mapped bindings
   * array in this order. Same-typed views, such as the two LinearLayouts, would be swapped
   * silently if the order drifted.
   */
  protected ActivityBroadcastRedirectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AttachmentBottomSheetBinding attachmentBottomSheet,
      RecyclerView attachmentLayout, LinearLayout blankStateLayout, CustomTextView blankStateText,
      LinearLayout commentBottomLayout, FrameLayout commentFragmentContainer,
      ImageButton commentImg, ProgressBar loadingProgress, ImageView privateCommentImg,
      SwipeRefreshLayout refreshLayout, RichEditorScroll scrollview, ToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attachmentBottomSheet = attachmentBottomSheet;
    this.attachmentLayout = attachmentLayout;
    this.blankStateLayout = blankStateLayout;
    this.blankStateText = blankStateText;
    this.commentBottomLayout = commentBottomLayout;
    this.commentFragmentContainer = commentFragmentContainer;
    this.commentImg = commentImg;
    this.loadingProgress = loadingProgress;
    this.privateCommentImg = privateCommentImg;
    this.refreshLayout = refreshLayout;
    this.scrollview = scrollview;
    this.toolbar = toolbar;
  }

  /**
   * The getter returns the last value set, even before the rebind it triggers has run.
   */
  public abstract void setIsBroadcastCall(@Nullable Boolean isBroadcastCall);

  @Nullable
  public Boolean getIsBroadcastCall() {
    return mIsBroadcastCall;
  }

  public abstract void setIsLoading(@Nullable Boolean isLoading);

  @Nullable
  public Boolean getIsLoading() {
    return mIsLoading;
  }

  public abstract void setItem(@Nullable ConnectSingleStreamModel item);

  @Nullable
  public ConnectSingleStreamModel getItem() {
    return mItem;
  }

  public abstract void setViewmodel(@Nullable BroadcastEventViewModel viewmodel);

  @Nullable
  public BroadcastEventViewModel getViewmodel() {
    return mViewmodel;
  }
}
