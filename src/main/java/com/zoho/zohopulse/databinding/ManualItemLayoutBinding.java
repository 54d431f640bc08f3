/*
 * Holds a manual list item's eight views and six bindable inputs: a background color, a logo
 * string, an image URL, two show flags and the PartitionMainModel. The setters are abstract; a
 * subclass stores each value into the protected field that the matching getter returns. The
 * getters add no defaults.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zoho.zohopulse.main.model.tasks.PartitionMainModel;
import com.zoho.zohopulse.viewutils.CircularImageView;
import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the manual_item_layout layout; ManualItemLayoutBindingImpl binds them.
 */
public abstract class ManualItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView articleCount;

  @NonNull
  public final CustomTextView itemCount;

  @NonNull
  public final ImageView itemImgSample;

  @NonNull
  public final CustomTextView itemName;

  @NonNull
  public final CustomTextView logoText;

  @NonNull
  public final ImageView sideMenuIcon;

  @NonNull
  public final CircularImageView sideMenuImage;

  @NonNull
  public final CustomTextView sidemenuItem;

  @Bindable
  protected String mBgColor;

  /**
   * Boxed Boolean, so this field and mCanShowSampleImage each have three states. Null, the value
   * before any set, is distinct from false.
   */
  @Bindable
  protected Boolean mCanShowImage;

  @Bindable
  protected Boolean mCanShowSampleImage;

  /**
   * Held as a plain String; nothing in this class checks that it is a URL or that it is non-empty.
   */
  @Bindable
  protected String mImageUrl;

  @Bindable
  protected String mLogo;

  @Bindable
  protected PartitionMainModel mPartitionMainModel;

  /**
   * Only the views are passed in; the six variables start null and are filled later through the
   * setters.
   */
  protected ManualItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView articleCount, CustomTextView itemCount, ImageView itemImgSample,
      CustomTextView itemName, CustomTextView logoText, ImageView sideMenuIcon,
      CircularImageView sideMenuImage, CustomTextView sidemenuItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.articleCount = articleCount;
    this.itemCount = itemCount;
    this.itemImgSample = itemImgSample;
    this.itemName = itemName;
    this.logoText = logoText;
    this.sideMenuIcon = sideMenuIcon;
    this.sideMenuImage = sideMenuImage;
    this.sidemenuItem = sidemenuItem;
  }

  public abstract void setBgColor(@Nullable String bgColor);

  @Nullable
  public String getBgColor() {
    return mBgColor;
  }

  public abstract void setCanShowImage(@Nullable Boolean canShowImage);

  @Nullable
  public Boolean getCanShowImage() {
    return mCanShowImage;
  }

  public abstract void setCanShowSampleImage(@Nullable Boolean canShowSampleImage);

  @Nullable
  public Boolean getCanShowSampleImage() {
    return mCanShowSampleImage;
  }

  public abstract void setImageUrl(@Nullable String imageUrl);

  @Nullable
  public String getImageUrl() {
    return mImageUrl;
  }

  public abstract void setLogo(@Nullable String logo);

  @Nullable
  public String getLogo() {
    return mLogo;
  }

  /**
   * getPartitionMainModel returns whatever was last stored, or null if no setter call has happened
   * yet.
   */
  public abstract void setPartitionMainModel(@Nullable PartitionMainModel partitionMainModel);

  @Nullable
  public PartitionMainModel getPartitionMainModel() {
    return mPartitionMainModel;
  }
}
