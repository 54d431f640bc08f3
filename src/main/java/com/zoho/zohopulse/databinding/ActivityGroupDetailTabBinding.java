/*
 * Declares the group detail screen's views and fifteen bindable variables for its subclass. The
 * constructor stores each view once in a public final field, and each variable is a protected
 * field with a public getter and an abstract setter. setVariable maps a BR id onto the matching
 * setter, so callers can set variables by id or by name with the same effect. Four of the view
 * fields (blankStateLayout, groupDetailDummyLayout, groupInfoLayout and quickCreateFab) hold
 * bindings of included layouts rather than views.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import java.util.ArrayList;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import com.toyota.mithra.BR;
import com.zoho.zohopulse.main.groups.GroupDetailViewModel;
import com.zoho.zohopulse.main.model.InfoAboutPartitionModel;
import com.zoho.zohopulse.main.model.PartitionPrivilegeOfUserModel;
import com.zoho.zohopulse.main.model.PartitionStreamsModel;
import com.zoho.zohopulse.main.model.TabGroupModel;
import com.zoho.zohopulse.viewutils.CircularImageView;
import com.zoho.zohopulse.viewutils.CustomButton;
import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the activity_group_detail_tab layout; ActivityGroupDetailTabBindingImpl binds them.
 */
public abstract class ActivityGroupDetailTabBinding extends ViewDataBinding {
  /**
   * Binding of an included layout; its own views are reached through this object.
   */
  @NonNull
  public final NoItemsLayoutBinding blankStateLayout;

  @NonNull
  public final CustomTextView clientSharedInfo;

  /**
   * One of two ConstraintLayout fields, the other being groupTemplate.
   */
  @NonNull
  public final ConstraintLayout groupContent;

  @NonNull
  public final ImageView groupCoverImg;

  @NonNull
  public final ImageButton groupDefaultButton;

  /**
   * Binding of another included layout, reached the same way as blankStateLayout.
   */
  @NonNull
  public final GroupDetailDummyLayoutBinding groupDetailDummyLayout;

  @NonNull
  public final CustomButton groupDetailJoin;

  @NonNull
  public final CustomTextView groupDetailMemCnt;

  @NonNull
  public final CustomTextView groupDetailMiddot;

  @NonNull
  public final CustomTextView groupDetailRequestBtn;

  @NonNull
  public final CircularImageView groupDp;

  /**
   * ConstraintLayout barrier: it positions other views and draws nothing itself.
   */
  @NonNull
  public final Barrier groupDpBarrier;

  @NonNull
  public final CustomTextView groupDpText;

  /**
   * Binding of the included group info layout.
   */
  @NonNull
  public final GroupInfoLayoutBinding groupInfoLayout;

  @NonNull
  public final CustomTextView groupName;

  @NonNull
  public final AppBarLayout groupTabAppbarLayout;

  @NonNull
  public final CollapsingToolbarLayout groupTabCollapsingToolbar;

  @NonNull
  public final ConstraintLayout groupTemplate;

  @NonNull
  public final CustomTextView groupType;

  @NonNull
  public final ImageView grpTypeImg;

  @NonNull
  public final Barrier joinBtnBarrier;

  /**
   * Binding of the included animated menu layout.
   */
  @NonNull
  public final AnimatedFabMenuBinding quickCreateFab;

  @NonNull
  public final CustomTextView tabs;

  /**
   * A plain Toolbar view, not an included toolbar binding.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Bindable fields are protected, so only subclass code writes them; each getter returns whatever
   * was last stored, which is null until a setter runs.
   */
  @Bindable
  protected String mAppId;

  @Bindable
  protected String mBgColor;

  @Bindable
  protected Boolean mCanshowRequest;

  /**
   * Same element type as mTabgrouplist but a separate variable, with its own BR id and setter.
   */
  @Bindable
  protected ArrayList<TabGroupModel> mFeedTabGroupList;

  @Bindable
  protected InfoAboutPartitionModel mInfoAbtPartitionModel;

  @Bindable
  protected Boolean mIsAdmin;

  @Bindable
  protected Boolean mIsLoading;

  @Bindable
  protected Boolean mIsRequested;

  @Bindable
  protected String mLogo;

  /**
   * Integer rather than int, so an unknown count can stay null.
   */
  @Bindable
  protected Integer mMembersCount;

  @Bindable
  protected String mPartitionId;

  @Bindable
  protected PartitionPrivilegeOfUserModel mPartitionPrivilegeOfUserModel;

  @Bindable
  protected PartitionStreamsModel mPartitionStreamsModel;

  @Bindable
  protected ArrayList<TabGroupModel> mTabgrouplist;

  @Bindable
  protected GroupDetailViewModel mViewmodel;

  /**
   * _localFieldCount goes to the base class unchanged; the views are stored once in the order the
   * subclass supplies them.
   */
  protected ActivityGroupDetailTabBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NoItemsLayoutBinding blankStateLayout, CustomTextView clientSharedInfo,
      ConstraintLayout groupContent, ImageView groupCoverImg, ImageButton groupDefaultButton,
      GroupDetailDummyLayoutBinding groupDetailDummyLayout, CustomButton groupDetailJoin,
      CustomTextView groupDetailMemCnt, CustomTextView groupDetailMiddot,
      CustomTextView groupDetailRequestBtn, CircularImageView groupDp, Barrier groupDpBarrier,
      CustomTextView groupDpText, GroupInfoLayoutBinding groupInfoLayout, CustomTextView groupName,
      AppBarLayout groupTabAppbarLayout, CollapsingToolbarLayout groupTabCollapsingToolbar,
      ConstraintLayout groupTemplate, CustomTextView groupType, ImageView grpTypeImg,
      Barrier joinBtnBarrier, AnimatedFabMenuBinding quickCreateFab, CustomTextView tabs,
      Toolbar toolbar, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blankStateLayout = blankStateLayout;
    this.clientSharedInfo = clientSharedInfo;
    this.groupContent = groupContent;
    this.groupCoverImg = groupCoverImg;
    this.groupDefaultButton = groupDefaultButton;
    this.groupDetailDummyLayout = groupDetailDummyLayout;
    this.groupDetailJoin = groupDetailJoin;
    this.groupDetailMemCnt = groupDetailMemCnt;
    this.groupDetailMiddot = groupDetailMiddot;
    this.groupDetailRequestBtn = groupDetailRequestBtn;
    this.groupDp = groupDp;
    this.groupDpBarrier = groupDpBarrier;
    this.groupDpText = groupDpText;
    this.groupInfoLayout = groupInfoLayout;
    this.groupName = groupName;
    this.groupTabAppbarLayout = groupTabAppbarLayout;
    this.groupTabCollapsingToolbar = groupTabCollapsingToolbar;
    this.groupTemplate = groupTemplate;
    this.groupType = groupType;
    this.grpTypeImg = grpTypeImg;
    this.joinBtnBarrier = joinBtnBarrier;
    this.quickCreateFab = quickCreateFab;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  /**
   * Each setter is abstract; the subclass decides how a new value is stored and when the views
   * rebind.
   */
  public abstract void setAppId(@Nullable String appId);

  @Nullable
  public String getAppId() {
    return mAppId;
  }

  public abstract void setBgColor(@Nullable String bgColor);

  @Nullable
  public String getBgColor() {
    return mBgColor;
  }

  public abstract void setCanshowRequest(@Nullable Boolean canshowRequest);

  @Nullable
  public Boolean getCanshowRequest() {
    return mCanshowRequest;
  }

  public abstract void setFeedTabGroupList(@Nullable ArrayList<TabGroupModel> feedTabGroupList);

  @Nullable
  public ArrayList<TabGroupModel> getFeedTabGroupList() {
    return mFeedTabGroupList;
  }

  public abstract void setInfoAbtPartitionModel(@Nullable InfoAboutPartitionModel infoAbtPartitionModel);

  @Nullable
  public InfoAboutPartitionModel getInfoAbtPartitionModel() {
    return mInfoAbtPartitionModel;
  }

  public abstract void setIsAdmin(@Nullable Boolean isAdmin);

  @Nullable
  public Boolean getIsAdmin() {
    return mIsAdmin;
  }

  public abstract void setIsLoading(@Nullable Boolean isLoading);

  @Nullable
  public Boolean getIsLoading() {
    return mIsLoading;
  }

  public abstract void setIsRequested(@Nullable Boolean isRequested);

  @Nullable
  public Boolean getIsRequested() {
    return mIsRequested;
  }

  public abstract void setLogo(@Nullable String logo);

  @Nullable
  public String getLogo() {
    return mLogo;
  }

  public abstract void setMembersCount(@Nullable Integer membersCount);

  @Nullable
  public Integer getMembersCount() {
    return mMembersCount;
  }

  /**
   * The partition id is a plain String variable, apart from the partition model fields below.
   */
  public abstract void setPartitionId(@Nullable String partitionId);

  @Nullable
  public String getPartitionId() {
    return mPartitionId;
  }

  public abstract void setPartitionPrivilegeOfUserModel(@Nullable PartitionPrivilegeOfUserModel partitionPrivilegeOfUserModel);

  @Nullable
  public PartitionPrivilegeOfUserModel getPartitionPrivilegeOfUserModel() {
    return mPartitionPrivilegeOfUserModel;
  }

  public abstract void setPartitionStreamsModel(@Nullable PartitionStreamsModel partitionStreamsModel);

  @Nullable
  public PartitionStreamsModel getPartitionStreamsModel() {
    return mPartitionStreamsModel;
  }

  public abstract void setTabgrouplist(@Nullable ArrayList<TabGroupModel> tabgrouplist);

  @Nullable
  public ArrayList<TabGroupModel> getTabgrouplist() {
    return mTabgrouplist;
  }

  public abstract void setViewmodel(@Nullable GroupDetailViewModel viewmodel);

  @Nullable
  public GroupDetailViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * ActivityGroupDetailTabBindingImpl does not implement the id-based setter, so it lives here.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Each known id calls its setter and returns true; an unknown id falls through to false. A
    // value of the wrong type throws ClassCastException from the cast, while null passes any cast.
    if (BR.appId == variableId) {
      setAppId((String) variable);
      return true;
    }
    else if (BR.bgColor == variableId) {
      setBgColor((String) variable);
      return true;
    }
    else if (BR.canshowRequest == variableId) {
      setCanshowRequest((Boolean) variable);
      return true;
    }
    else if (BR.feedTabGroupList == variableId) {
      // Raw ArrayList cast: the element types are not checked here.
      setFeedTabGroupList((ArrayList) variable);
      return true;
    }
    else if (BR.infoAbtPartitionModel == variableId) {
      setInfoAbtPartitionModel((InfoAboutPartitionModel) variable);
      return true;
    }
    else if (BR.isAdmin == variableId) {
      setIsAdmin((Boolean) variable);
      return true;
    }
    else if (BR.isLoading == variableId) {
      setIsLoading((Boolean) variable);
      return true;
    }
    else if (BR.isRequested == variableId) {
      setIsRequested((Boolean) variable);
      return true;
    }
    else if (BR.logo == variableId) {
      setLogo((String) variable);
      return true;
    }
    else if (BR.membersCount == variableId) {
      // A number of another boxed type, such as Long, fails this Integer cast.
      setMembersCount((Integer) variable);
      return true;
    }
    else if (BR.partitionId == variableId) {
      setPartitionId((String) variable);
      return true;
    }
    else if (BR.partitionPrivilegeOfUserModel == variableId) {
      setPartitionPrivilegeOfUserModel((PartitionPrivilegeOfUserModel) variable);
      return true;
    }
    else if (BR.partitionStreamsModel == variableId) {
      setPartitionStreamsModel((PartitionStreamsModel) variable);
      return true;
    }
    else if (BR.tabgrouplist == variableId) {
      // Raw cast as for the feed list; elements are not checked.
      setTabgrouplist((ArrayList) variable);
      return true;
    }
    else if (BR.viewmodel == variableId) {
      // BR.viewmodel is the same id the single task binding uses with a SingleTaskVM, so each
      // layout casts the value to its own view model type.
      setViewmodel((GroupDetailViewModel) variable);
      return true;
    }
    // Reached only for ids this layout does not declare.
    return false;
  }
}
