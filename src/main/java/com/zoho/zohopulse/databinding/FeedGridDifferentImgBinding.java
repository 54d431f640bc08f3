/*
 * Holds the single LinearLayout of the image grid and two bindable variables: the list of image
 * attachments and a boxed flag for comment images. The setters are abstract, and the getters
 * return the protected fields, which stay null until assigned.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.LinearLayout;
import java.util.ArrayList;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zoho.zohopulse.main.model.AttachmentsModel;

/**
 * Views and variables of the feed_grid_different_img layout; FeedGridDifferentImgBindingImpl binds them.
 */
public abstract class FeedGridDifferentImgBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout imageGridLayout;

  @Bindable
  protected ArrayList<AttachmentsModel> mImageAttachments;

  @Bindable
  protected Boolean mIsCommentImage;

  protected FeedGridDifferentImgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout imageGridLayout) {
    // The super call must come first; the grid field is final and is set only here.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageGridLayout = imageGridLayout;
  }

  public abstract void setImageAttachments(@Nullable ArrayList<AttachmentsModel> imageAttachments);

  @Nullable
  public ArrayList<AttachmentsModel> getImageAttachments() {
    return mImageAttachments;
  }

  public abstract void setIsCommentImage(@Nullable Boolean isCommentImage);

  @Nullable
  public Boolean getIsCommentImage() {
    return mIsCommentImage;
  }
}
