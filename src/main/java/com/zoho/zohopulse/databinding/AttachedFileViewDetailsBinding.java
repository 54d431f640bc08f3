/*
 * Keeps typed references to the views of one attached-file row: name, size, type icon, and delete
 * and download icons inside their layouts. One bindable AttachmentsModel supplies the data. Its
 * setter is left to the subclass, and getAttachment returns the field as last assigned, or null
 * before that.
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
 * Views and variables of the attached_file_view_details layout; AttachedFileViewDetailsBindingImpl binds them.
 */
public abstract class AttachedFileViewDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView deleteFile;

  @NonNull
  public final ImageView downloadFile;

  @NonNull
  public final RelativeLayout fileDetailsLayout;

  @NonNull
  public final RelativeLayout fileDetailsNameSizeLayout;

  @NonNull
  public final CustomTextView fileName;

  @NonNull
  public final LinearLayout fileOptionLayout;

  @NonNull
  public final CustomTextView fileSize;

  @NonNull
  public final ImageView fileTypeImg;

  /**
   * Null until something assigns it. Readers of getAttachment() must allow for an unbound row.
   */
  @Bindable
  protected AttachmentsModel mAttachment;

  /**
   * Arguments follow the alphabetical field order. The pairs deleteFile/downloadFile, the two
   * RelativeLayouts and fileName/fileSize share types, so a swap compiles and shows data in the
   * wrong view.
   */
  protected AttachedFileViewDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView deleteFile, ImageView downloadFile,
      RelativeLayout fileDetailsLayout, RelativeLayout fileDetailsNameSizeLayout,
      CustomTextView fileName, LinearLayout fileOptionLayout, CustomTextView fileSize,
      ImageView fileTypeImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteFile = deleteFile;
    this.downloadFile = downloadFile;
    this.fileDetailsLayout = fileDetailsLayout;
    this.fileDetailsNameSizeLayout = fileDetailsNameSizeLayout;
    this.fileName = fileName;
    this.fileOptionLayout = fileOptionLayout;
    this.fileSize = fileSize;
    this.fileTypeImg = fileTypeImg;
  }

  /**
   * Declared only. Pushing the attachment's values into the views happens in the subclass.
   */
  public abstract void setAttachment(@Nullable AttachmentsModel attachment);

  @Nullable
  public AttachmentsModel getAttachment() {
    return mAttachment;
  }
}
