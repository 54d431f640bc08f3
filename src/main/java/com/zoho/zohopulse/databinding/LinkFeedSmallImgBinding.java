/*
 * Holds the eight views of the small-image link preview, handed in once by the subclass
 * constructor and kept in final fields. This class declares no bindable variables, so callers set
 * the views' content directly.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the link_feed_small_img layout; LinkFeedSmallImgBindingImpl binds them.
 */
public abstract class LinkFeedSmallImgBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView linkAddress;

  @NonNull
  public final ImageView linkImg;

  @NonNull
  public final RelativeLayout linkImgRl;

  @NonNull
  public final LinearLayout linkLl;

  @NonNull
  public final CustomTextView linkShortDescText;

  @NonNull
  public final LinearLayout linkSmallRl;

  @NonNull
  public final CustomTextView linkTitleText;

  @NonNull
  public final ImageButton videoPlayBtn;

  /**
   * Each argument is stored into the field at the same position. The subclass must keep this
   * order, since several arguments share the CustomTextView or LinearLayout type and the types
   * alone do not tell them apart.
   */
  protected LinkFeedSmallImgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView linkAddress, ImageView linkImg, RelativeLayout linkImgRl, LinearLayout linkLl,
      CustomTextView linkShortDescText, LinearLayout linkSmallRl, CustomTextView linkTitleText,
      ImageButton videoPlayBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linkAddress = linkAddress;
    this.linkImg = linkImg;
    this.linkImgRl = linkImgRl;
    this.linkLl = linkLl;
    this.linkShortDescText = linkShortDescText;
    this.linkSmallRl = linkSmallRl;
    this.linkTitleText = linkTitleText;
    this.videoPlayBtn = videoPlayBtn;
  }
}
