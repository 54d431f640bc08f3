/*
 * Holds the views of a form for creating a town hall event, plus one variable, a TownhallDetailVM.
 * The form has title and description edit fields, start and end date-time rows, invitee and
 * panelist sections with flexbox areas, and a preference row. It also has two loading layouts and
 * an app bar, with a scroll view inside a coordinator layout. setVariable accepts only the id of
 * that one variable and refuses every other.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;

import com.toyota.mithra.BR;
import com.zoho.zohopulse.commonUtils.RichEditorScroll;
import com.zoho.zohopulse.main.townhall.TownhallDetailVM;
import com.zoho.zohopulse.viewutils.CustomEditText;
import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the connect_create_townhall_layout layout; ConnectCreateTownhallLayoutBindingImpl binds them.
 */
public abstract class ConnectCreateTownhallLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout addEventLoading;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final ImageView dateTimeIcon;

  @NonNull
  public final CustomTextView dateTimeLabel;

  @NonNull
  public final CustomTextView dateTimeText;

  @NonNull
  public final View dateTimeView;

  @NonNull
  public final CustomEditText descEditText;

  @NonNull
  public final CustomTextView descLabel;

  @NonNull
  public final View endDateTimeView;

  @NonNull
  public final CustomTextView endLabel;

  @NonNull
  public final CustomTextView endTimeDescText;

  @NonNull
  public final CustomTextView endTimeLabel;

  @NonNull
  public final CustomTextView endTimeText;

  @NonNull
  public final LinearLayout eventLoading;

  @NonNull
  public final CustomTextView inviteesAddText;

  /**
   * Each Barrier follows the outer edge of the views it references, so views constrained to the
   * invitee and panelist barriers move as those views change size or visibility.
   */
  @NonNull
  public final Barrier inviteesBarrier;

  /**
   * A FlexboxLayout wraps its children onto a new line when a row fills. Because of this, the
   * invitee and panelist areas grow in height as more children are added.
   */
  @NonNull
  public final FlexboxLayout inviteesCustomLayout;

  @NonNull
  public final Barrier inviteesHintBottomBarrier;

  @NonNull
  public final CustomTextView inviteesHintText;

  @NonNull
  public final Barrier inviteesHintTopBarrier;

  @NonNull
  public final ImageView inviteesIcon;

  @NonNull
  public final CustomTextView inviteesLabel;

  @NonNull
  public final View inviteesView;

  @NonNull
  public final CustomTextView inviteesViewText;

  @NonNull
  public final CustomTextView panelistsAddText;

  @NonNull
  public final Barrier panelistsBarrier;

  @NonNull
  public final FlexboxLayout panelistsCustomLayout;

  @NonNull
  public final CustomTextView panelistsDescText;

  @NonNull
  public final ImageView panelistsIcon;

  @NonNull
  public final CustomTextView panelistsLabel;

  @NonNull
  public final Barrier panelistsTopBarrier;

  @NonNull
  public final CustomTextView panelistsTypeText;

  @NonNull
  public final View panelistsView;

  /**
   * As a CoordinatorLayout, parentView lets the AppBarLayout inside it react to the scrolling of a
   * sibling that declares a scrolling behavior.
   */
  @NonNull
  public final CoordinatorLayout parentView;

  @NonNull
  public final ImageView preferenceDot;

  @NonNull
  public final ImageView preferenceIcon;

  @NonNull
  public final CustomTextView preferenceLabel;

  @NonNull
  public final CustomTextView preferenceText;

  @NonNull
  public final View preferenceView;

  @NonNull
  public final RichEditorScroll scrollview;

  @NonNull
  public final ConstraintLayout scrollviewChild;

  @NonNull
  public final CustomEditText titleEditText;

  @NonNull
  public final CustomTextView titleLabel;

  /**
   * This is the sole variable; it reads null until a subclass setter stores a value.
   */
  @Bindable
  protected TownhallDetailVM mTownhallcreatemodel;

  /**
   * Many parameters share a type: dateTimeText, endTimeText and titleLabel are all
   * CustomTextViews, and titleEditText and descEditText are both CustomEditTexts. An argument
   * passed out of order still compiles but fills the wrong field.
   */
  protected ConnectCreateTownhallLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout addEventLoading, AppBarLayout appbarLayout,
      ImageView dateTimeIcon, CustomTextView dateTimeLabel, CustomTextView dateTimeText,
      View dateTimeView, CustomEditText descEditText, CustomTextView descLabel,
      View endDateTimeView, CustomTextView endLabel, CustomTextView endTimeDescText,
      CustomTextView endTimeLabel, CustomTextView endTimeText, LinearLayout eventLoading,
      CustomTextView inviteesAddText, Barrier inviteesBarrier, FlexboxLayout inviteesCustomLayout,
      Barrier inviteesHintBottomBarrier, CustomTextView inviteesHintText,
      Barrier inviteesHintTopBarrier, ImageView inviteesIcon, CustomTextView inviteesLabel,
      View inviteesView, CustomTextView inviteesViewText, CustomTextView panelistsAddText,
      Barrier panelistsBarrier, FlexboxLayout panelistsCustomLayout,
      CustomTextView panelistsDescText, ImageView panelistsIcon, CustomTextView panelistsLabel,
      Barrier panelistsTopBarrier, CustomTextView panelistsTypeText, View panelistsView,
      CoordinatorLayout parentView, ImageView preferenceDot, ImageView preferenceIcon,
      CustomTextView preferenceLabel, CustomTextView preferenceText, View preferenceView,
      RichEditorScroll scrollview, ConstraintLayout scrollviewChild, CustomEditText titleEditText,
      CustomTextView titleLabel) {
    // The super call must run first; Java then requires every final view field to be assigned
    // exactly once before the constructor returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.addEventLoading = addEventLoading;
    this.appbarLayout = appbarLayout;
    this.dateTimeIcon = dateTimeIcon;
    this.dateTimeLabel = dateTimeLabel;
    this.dateTimeText = dateTimeText;
    this.dateTimeView = dateTimeView;
    this.descEditText = descEditText;
    this.descLabel = descLabel;
    this.endDateTimeView = endDateTimeView;
    this.endLabel = endLabel;
    this.endTimeDescText = endTimeDescText;
    this.endTimeLabel = endTimeLabel;
    this.endTimeText = endTimeText;
    this.eventLoading = eventLoading;
    this.inviteesAddText = inviteesAddText;
    this.inviteesBarrier = inviteesBarrier;
    this.inviteesCustomLayout = inviteesCustomLayout;
    this.inviteesHintBottomBarrier = inviteesHintBottomBarrier;
    this.inviteesHintText = inviteesHintText;
    this.inviteesHintTopBarrier = inviteesHintTopBarrier;
    this.inviteesIcon = inviteesIcon;
    this.inviteesLabel = inviteesLabel;
    this.inviteesView = inviteesView;
    this.inviteesViewText = inviteesViewText;
    this.panelistsAddText = panelistsAddText;
    this.panelistsBarrier = panelistsBarrier;
    this.panelistsCustomLayout = panelistsCustomLayout;
    this.panelistsDescText = panelistsDescText;
    this.panelistsIcon = panelistsIcon;
    this.panelistsLabel = panelistsLabel;
    this.panelistsTopBarrier = panelistsTopBarrier;
    this.panelistsTypeText = panelistsTypeText;
    this.panelistsView = panelistsView;
    this.parentView = parentView;
    this.preferenceDot = preferenceDot;
    this.preferenceIcon = preferenceIcon;
    this.preferenceLabel = preferenceLabel;
    this.preferenceText = preferenceText;
    this.preferenceView = preferenceView;
    this.scrollview = scrollview;
    this.scrollviewChild = scrollviewChild;
    this.titleEditText = titleEditText;
    this.titleLabel = titleLabel;
  }

  public abstract void setTownhallcreatemodel(@Nullable TownhallDetailVM townhallcreatemodel);

  @Nullable
  public TownhallDetailVM getTownhallcreatemodel() {
    return mTownhallcreatemodel;
  }

  /**
   * ConnectCreateTownhallLayoutBindingImpl does not implement the id-based setter, so it lives here.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // This is the only id matched. The cast to TownhallDetailVM throws ClassCastException for any
    // other object type, while null passes through to the setter.
    if (BR.townhallcreatemodel == variableId) {
      setTownhallcreatemodel((TownhallDetailVM) variable);
      return true;
    }
    // Every other id returns false, including ids that other layouts use, such as adapter or
    // commentsList, so a caller can tell that this layout lacks that variable.
    return false;
  }
}
