/*
 * Holds the five views of one downloaded file row (two images, a name text, a size text and the
 * root container) and two bindable variables: the file model for the row and the
 * DownloadedFilesViewModel. The constructor forwards the root and local field count to
 * ViewDataBinding and stores each view once. The setters are abstract, and the getters read the
 * protected fields, which stay null until assigned; no setVariable dispatch is declared here.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zoho.zohopulse.downloadedFile.DownloadedFilesModel;
import com.zoho.zohopulse.downloadedFile.DownloadedFilesViewModel;
import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the downloaded_files_list_recycler layout; DownloadedFilesListRecyclerBindingImpl binds them.
 */
public abstract class DownloadedFilesListRecyclerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView badgeGivenUsersTxt;

  @NonNull
  public final ImageView badgeImg;

  @NonNull
  public final CustomTextView badgeNameTxt;

  @NonNull
  public final CustomTextView badgeSizeTxt;

  @NonNull
  public final ConstraintLayout rootLayout;

  @Bindable
  protected DownloadedFilesModel mDownloadedFilesListModel;

  @Bindable
  protected DownloadedFilesViewModel mDownloadedFilesViewModel;

  protected DownloadedFilesListRecyclerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView badgeGivenUsersTxt, ImageView badgeImg,
      CustomTextView badgeNameTxt, CustomTextView badgeSizeTxt, ConstraintLayout rootLayout) {
    // The super call must come first; the five view fields are final and are set only here.
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeGivenUsersTxt = badgeGivenUsersTxt;
    this.badgeImg = badgeImg;
    this.badgeNameTxt = badgeNameTxt;
    this.badgeSizeTxt = badgeSizeTxt;
    this.rootLayout = rootLayout;
  }

  public abstract void setDownloadedFilesListModel(@Nullable DownloadedFilesModel downloadedFilesListModel);

  @Nullable
  public DownloadedFilesModel getDownloadedFilesListModel() {
    return mDownloadedFilesListModel;
  }

  public abstract void setDownloadedFilesViewModel(@Nullable DownloadedFilesViewModel downloadedFilesViewModel);

  @Nullable
  public DownloadedFilesViewModel getDownloadedFilesViewModel() {
    return mDownloadedFilesViewModel;
  }
}
