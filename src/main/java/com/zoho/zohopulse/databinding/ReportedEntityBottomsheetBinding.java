/*
 * Declares the view handles for the reported-entity bottom sheet: allow and delete buttons,
 * content, user name and date labels, a reported-by list, a progress layout and a blank-state
 * layout. It holds three bindable variables, a view model and two nullable Boolean flags named
 * isComment and isProfile, whose setters are left to a concrete subclass. The static bind methods
 * attach an already inflated view to R.layout.reported_entity_bottomsheet.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.main.reportAction.ui.ReportedEntityViewModel;
import com.zoho.zohopulse.viewutils.CircularImageView;
import com.zoho.zohopulse.viewutils.CustomTextView;

public abstract class ReportedEntityBottomsheetBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView allowPostBtn;

  @NonNull
  public final ConstraintLayout blankSlateLay;

  @NonNull
  public final ImageView blankStateImage;

  @NonNull
  public final CustomTextView blankStateText;

  @NonNull
  public final CustomTextView cancelBtn;

  @NonNull
  public final CustomTextView contentTxt;

  @NonNull
  public final CustomTextView deletePostBtn;

  @NonNull
  public final View extraSpace;

  @NonNull
  public final CustomTextView formattedDate;

  @NonNull
  public final ConstraintLayout parentConstraintLayout;

  @NonNull
  public final CircularImageView profImg;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout progressLay;

  @NonNull
  public final CustomTextView reportedByTitle;

  @NonNull
  public final RecyclerView reportedByUserRecycler;

  @NonNull
  public final View topDashView;

  @NonNull
  public final Barrier topProfBarrier;

  @NonNull
  public final CustomTextView userNameTxt;

  @NonNull
  public final View view;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final CustomTextView viewFullPost;

  /**
   * All three bindable values start as null, so a Boolean flag that was never set is null rather
   * than false, and anything reading it must handle that case.
   */
  @Bindable
  protected ReportedEntityViewModel mViewModel;

  @Bindable
  protected Boolean mIsComment;

  @Bindable
  protected Boolean mIsProfile;

  /**
   * Keeps each view passed in by the subclass; _localFieldCount tells the base class how many
   * observable fields the subclass may register.
   */
  protected ReportedEntityBottomsheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView allowPostBtn, ConstraintLayout blankSlateLay,
      ImageView blankStateImage, CustomTextView blankStateText, CustomTextView cancelBtn,
      CustomTextView contentTxt, CustomTextView deletePostBtn, View extraSpace,
      CustomTextView formattedDate, ConstraintLayout parentConstraintLayout,
      CircularImageView profImg, ProgressBar progressBar, ConstraintLayout progressLay,
      CustomTextView reportedByTitle, RecyclerView reportedByUserRecycler, View topDashView,
      Barrier topProfBarrier, CustomTextView userNameTxt, View view, View viewBottom,
      CustomTextView viewFullPost) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allowPostBtn = allowPostBtn;
    this.blankSlateLay = blankSlateLay;
    this.blankStateImage = blankStateImage;
    this.blankStateText = blankStateText;
    this.cancelBtn = cancelBtn;
    this.contentTxt = contentTxt;
    this.deletePostBtn = deletePostBtn;
    this.extraSpace = extraSpace;
    this.formattedDate = formattedDate;
    this.parentConstraintLayout = parentConstraintLayout;
    this.profImg = profImg;
    this.progressBar = progressBar;
    this.progressLay = progressLay;
    this.reportedByTitle = reportedByTitle;
    this.reportedByUserRecycler = reportedByUserRecycler;
    this.topDashView = topDashView;
    this.topProfBarrier = topProfBarrier;
    this.userNameTxt = userNameTxt;
    this.view = view;
    this.viewBottom = viewBottom;
    this.viewFullPost = viewFullPost;
  }

  public abstract void setViewModel(@Nullable ReportedEntityViewModel viewModel);

  /**
   * Takes a boxed Boolean so that null can be passed as well as true and false.
   */
  public abstract void setIsComment(@Nullable Boolean isComment);

  public abstract void setIsProfile(@Nullable Boolean isProfile);

  /**
   * Uses DataBindingUtil's default component, which may be null.
   */
  public static ReportedEntityBottomsheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The base bind looks the binding up by the reported_entity_bottomsheet layout id, and the
   * result is cast to this type.
   */
  @Deprecated
  public static ReportedEntityBottomsheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ReportedEntityBottomsheetBinding)bind(component, view, R.layout.reported_entity_bottomsheet);
  }
}
