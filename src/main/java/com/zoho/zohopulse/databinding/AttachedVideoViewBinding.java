/*
 * Keeps typed references to the views of one attached-video row: name, size, type icon and play
 * icon inside their layouts. Two bindable variables are declared: the AttachmentsModel, and a
 * Boolean telling whether the row is shown as a comment. Both setters are left to the subclass,
 * and each getter returns its stored field.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zoho.zohopulse.main.model.AttachmentsModel;
import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the attached_video_view layout; AttachedVideoViewBindingImpl binds them.
 */
public abstract class AttachedVideoViewBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout fileDetailsLayout;

  @NonNull
  public final LinearLayout fileDetailsNameSizeLayout;

  @NonNull
  public final CustomTextView fileName;

  @NonNull
  public final CustomTextView fileSize;

  @NonNull
  public final ImageView fileTypeImg;

  @NonNull
  public final ImageView playFile;

  @NonNull
  public final RelativeLayout relativeImg;

  @Bindable
  protected AttachmentsModel mAttachment;

  /**
   * As a boxed Boolean, this is null until assigned, apart from true and false. Unboxing
   * getIsComment() without a null check throws NullPointerException.
   */
  @Bindable
  protected Boolean mIsComment;

  /**
   * Arguments follow the alphabetical field order. fileName/fileSize and fileTypeImg/playFile
   * share types, as do the two RelativeLayouts, so a swap compiles but mixes up views.
   */
  protected AttachedVideoViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout fileDetailsLayout, LinearLayout fileDetailsNameSizeLayout,
      CustomTextView fileName, CustomTextView fileSize, ImageView fileTypeImg, ImageView playFile,
      RelativeLayout relativeImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fileDetailsLayout = fileDetailsLayout;
    this.fileDetailsNameSizeLayout = fileDetailsNameSizeLayout;
    this.fileName = fileName;
    this.fileSize = fileSize;
    this.fileTypeImg = fileTypeImg;
    this.playFile = playFile;
    this.relativeImg = relativeImg;
  }

  /**
   * Declared only. Both setters leave the view updates to the subclass.
   */
  public abstract void setAttachment(@Nullable AttachmentsModel attachment);

  @Nullable
  public AttachmentsModel getAttachment() {
    return mAttachment;
  }

  public abstract void setIsComment(@Nullable Boolean isComment);

  @Nullable
  public Boolean getIsComment() {
    return mIsComment;
  }
}
