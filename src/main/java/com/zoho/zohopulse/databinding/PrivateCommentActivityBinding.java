/*
 * Holds the views of a comment screen: a toolbar with a title, a SwipeRefreshLayout, a fragment
 * container, a private-comment image and button area, and a blank-slate block with image and text.
 * The layout declares no variables, so setVariable rejects every id, and callers drive each view
 * through the public fields.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the private_comment_activity layout; PrivateCommentActivityBindingImpl binds them.
 */
public abstract class PrivateCommentActivityBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout blankSlateLayout;

  @NonNull
  public final ImageView blankStateImage;

  @NonNull
  public final CustomTextView blankStateText;

  @NonNull
  public final CustomTextView commentPrivateBtn;

  @NonNull
  public final LinearLayout commentPrivateLayout;

  @NonNull
  public final CustomTextView createActionText;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView privateCommentImg;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final CustomTextView toolbarTitle;

  /**
   * Stores the eleven views in final fields, in the order the subclass passes them.
   */
  protected PrivateCommentActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout blankSlateLayout, ImageView blankStateImage,
      CustomTextView blankStateText, CustomTextView commentPrivateBtn,
      LinearLayout commentPrivateLayout, CustomTextView createActionText,
      FrameLayout fragmentContainer, ImageView privateCommentImg,
      SwipeRefreshLayout swipeRefreshLayout, Toolbar toolBar, CustomTextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blankSlateLayout = blankSlateLayout;
    this.blankStateImage = blankStateImage;
    this.blankStateText = blankStateText;
    this.commentPrivateBtn = commentPrivateBtn;
    this.commentPrivateLayout = commentPrivateLayout;
    this.createActionText = createActionText;
    this.fragmentContainer = fragmentContainer;
    this.privateCommentImg = privateCommentImg;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolBar = toolBar;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * PrivateCommentActivityBindingImpl does not implement the id-based setter, so it lives here.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns false whatever the id, because there is no variable to set; a value passed by BR id
    // is dropped.
    return false;
  }
}
