/*
 * Holds the four views of an empty-list placeholder: an image, a title, a text and
 * blankStateLayout. No variables are declared; RecyclerviewWithRefreshLayoutBindingImpl includes
 * it and writes blankStateText and the visibility of its root.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the no_items_layout layout; NoItemsLayoutBindingImpl binds them.
 */
public abstract class NoItemsLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView blankStateImage;

  @NonNull
  public final LinearLayout blankStateLayout;

  @NonNull
  public final CustomTextView blankStateText;

  @NonNull
  public final CustomTextView blankStateTitle;

  /**
   * Only stores the four views it is given; nothing is bound here.
   */
  protected NoItemsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView blankStateImage, LinearLayout blankStateLayout, CustomTextView blankStateText,
      CustomTextView blankStateTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blankStateImage = blankStateImage;
    this.blankStateLayout = blankStateLayout;
    this.blankStateText = blankStateText;
    this.blankStateTitle = blankStateTitle;
  }
}
