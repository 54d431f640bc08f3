/*
 * Holds typed references to a group info layout's views: several LinearLayout and RelativeLayout
 * containers, an ImageButton and some text views. It also holds one bindable model,
 * mInfoAbtPartitionModel. A subclass passes the views positionally to the constructor and
 * implements setInfoAbtPartitionModel, and the getter returns whatever was last stored, or null
 * before that.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zoho.zohopulse.main.model.InfoAboutPartitionModel;
import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the group_info_layout layout; GroupInfoLayoutBindingImpl binds them.
 */
public abstract class GroupInfoLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout adminLl;

  @NonNull
  public final LinearLayout descLl;

  @NonNull
  public final LinearLayout groupAdminLayout;

  @NonNull
  public final CustomTextView groupDetailAbout;

  @NonNull
  public final CustomTextView groupDetailAboutDesc;

  @NonNull
  public final CustomTextView groupDetailAdmin;

  @NonNull
  public final LinearLayout groupOptDetailsLayout;

  @NonNull
  public final ImageButton infoImage;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final RelativeLayout optionsList;

  @NonNull
  public final RelativeLayout outerLayout;

  @NonNull
  public final CustomTextView taskInfoTitle;

  @Bindable
  protected InfoAboutPartitionModel mInfoAbtPartitionModel;

  /**
   * Arguments are positional. Four LinearLayout and three RelativeLayout arguments share types, so
   * an order mismatch compiles silently and wires the wrong container into a field.
   */
  protected GroupInfoLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adminLl, LinearLayout descLl, LinearLayout groupAdminLayout,
      CustomTextView groupDetailAbout, CustomTextView groupDetailAboutDesc,
      CustomTextView groupDetailAdmin, LinearLayout groupOptDetailsLayout, ImageButton infoImage,
      RelativeLayout mainLayout, RelativeLayout optionsList, RelativeLayout outerLayout,
      CustomTextView taskInfoTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adminLl = adminLl;
    this.descLl = descLl;
    this.groupAdminLayout = groupAdminLayout;
    this.groupDetailAbout = groupDetailAbout;
    this.groupDetailAboutDesc = groupDetailAboutDesc;
    this.groupDetailAdmin = groupDetailAdmin;
    this.groupOptDetailsLayout = groupOptDetailsLayout;
    this.infoImage = infoImage;
    this.mainLayout = mainLayout;
    this.optionsList = optionsList;
    this.outerLayout = outerLayout;
    this.taskInfoTitle = taskInfoTitle;
  }

  /**
   * An implementation must store the value into mInfoAbtPartitionModel for
   * getInfoAbtPartitionModel to return it.
   */
  public abstract void setInfoAbtPartitionModel(@Nullable InfoAboutPartitionModel infoAbtPartitionModel);

  @Nullable
  public InfoAboutPartitionModel getInfoAbtPartitionModel() {
    return mInfoAbtPartitionModel;
  }
}
