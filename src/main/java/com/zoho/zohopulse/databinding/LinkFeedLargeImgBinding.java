/*
 * Holds the views of the large-image link preview. Six views are handed in by the subclass
 * constructor; three more are looked up by id under the root after the super call.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.toyota.mithra.R;
import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the link_feed_large_img layout; LinkFeedLargeImgBindingImpl binds them.
 */
public abstract class LinkFeedLargeImgBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView linkAddressLargeTxt;

  @NonNull
  public final ImageView linkLargeImg;

  @NonNull
  public final CustomTextView linkShortDescLargeText;

  @NonNull
  public final CustomTextView linkTitleLargeText;

  @NonNull
  public final LinearLayout linkViewLargeLl;

  @NonNull
  public final ImageButton videoPlayLargeBtn;

  /**
   * Resolved by findViewById on the root rather than passed in, so it is the first view in the
   * root's tree with the link_large_title_text id. The two fields below are found the same way.
   */
  @NonNull
  public final CustomTextView linkLargeTitleText;

  @NonNull
  public final CustomTextView linkLargeAddress;

  @NonNull
  public final ImageView largeImgVideoPlayBtn;

  /**
   * The three id-based lookups run on _root after the passed views are stored, so _root must
   * already hold the inflated layout.
   */
  protected LinkFeedLargeImgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView linkAddressLargeTxt, ImageView linkLargeImg,
      CustomTextView linkShortDescLargeText, CustomTextView linkTitleLargeText,
      LinearLayout linkViewLargeLl, ImageButton videoPlayLargeBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linkAddressLargeTxt = linkAddressLargeTxt;
    this.linkLargeImg = linkLargeImg;
    this.linkShortDescLargeText = linkShortDescLargeText;
    this.linkTitleLargeText = linkTitleLargeText;
    this.linkViewLargeLl = linkViewLargeLl;
    this.videoPlayLargeBtn = videoPlayLargeBtn;
    this.linkLargeTitleText = _root.findViewById(R.id.link_large_title_text);
    this.linkLargeAddress = _root.findViewById(R.id.link_large_address);
    this.largeImgVideoPlayBtn = _root.findViewById(R.id.large_img_video_play_btn);
  }
}
