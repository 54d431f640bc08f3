/*
 * Holds the ten views of the downloaded files screen and one bindable DownloadedFilesViewModel.
 * The views are the toolbar with its title and subtitle, a loading spinner, a recycler view, a
 * blank-state image, and a warning text with its group. The constructor passes the root and local
 * field count to ViewDataBinding and stores each view once in a final field. setVariable maps the
 * BR viewModel id to the abstract setter, and getViewModel reads the protected field back.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.BR;
import com.zoho.zohopulse.downloadedFile.DownloadedFilesViewModel;
import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the downloaded_files_list layout; DownloadedFilesListBindingImpl binds them.
 */
public abstract class DownloadedFilesListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView blankStateImage;

  /**
   * A ConstraintLayout Group, so changing its visibility applies to every view it references at
   * once.
   */
  @NonNull
  public final Group errorMsgLayout;

  @NonNull
  public final ProgressBar loadingSpinner;

  @NonNull
  public final ConstraintLayout parentConstraintLayout;

  @NonNull
  public final RecyclerView pointRecyclerView;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final RelativeLayout toolbarL;

  @NonNull
  public final CustomTextView toolbarSubtitle;

  @NonNull
  public final CustomTextView toolbarTitle;

  @NonNull
  public final CustomTextView warningMsgTxt;

  /**
   * Null until a setter assigns it; getViewModel returns this field directly.
   */
  @Bindable
  protected DownloadedFilesViewModel mViewModel;

  protected DownloadedFilesListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView blankStateImage, Group errorMsgLayout, ProgressBar loadingSpinner,
      ConstraintLayout parentConstraintLayout, RecyclerView pointRecyclerView, Toolbar toolBar,
      RelativeLayout toolbarL, CustomTextView toolbarSubtitle, CustomTextView toolbarTitle,
      CustomTextView warningMsgTxt) {
    // The super call must come first; after it the final view fields cannot be reassigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.blankStateImage = blankStateImage;
    this.errorMsgLayout = errorMsgLayout;
    this.loadingSpinner = loadingSpinner;
    this.parentConstraintLayout = parentConstraintLayout;
    this.pointRecyclerView = pointRecyclerView;
    this.toolBar = toolBar;
    this.toolbarL = toolbarL;
    this.toolbarSubtitle = toolbarSubtitle;
    this.toolbarTitle = toolbarTitle;
    this.warningMsgTxt = warningMsgTxt;
  }

  public abstract void setViewModel(@Nullable DownloadedFilesViewModel viewModel);

  @Nullable
  public DownloadedFilesViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * DownloadedFilesListBindingImpl does not implement the id-based setter, so it lives here.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only the viewModel id is accepted. Any other id returns false and leaves the field
    // untouched, and a value that is not a DownloadedFilesViewModel throws ClassCastException.
    if (BR.viewModel == variableId) {
      setViewModel((DownloadedFilesViewModel) variable);
      return true;
    }
    return false;
  }
}
