/*
 * Declares typed handles for the activity_connect_single_task layout, a task screen, together with
 * nine bindable variables. The constructor stores each view or included binding once into a final
 * field. Its parameter order is fixed and must match the subclass that supplies the views. Getters
 * return the protected fields as last set. Setters are abstract, so the subclass decides how a new
 * value marks the binding dirty and which views it updates.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import java.util.ArrayList;
import java.util.HashMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.flexbox.FlexboxLayout;

import com.zoho.zohopulse.commonUtils.RichEditorScroll;
import com.zoho.zohopulse.main.model.tasks.DependencyTaskModels;
import com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel;
import com.zoho.zohopulse.main.tasks.SingleTaskVM;
import com.zoho.zohopulse.viewutils.ConnectTimerTextView;
import com.zoho.zohopulse.viewutils.CustomEditText;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.viewutils.richtexteditor.WebViewEnterHandler;
import com.zoho.zohopulse.volley.AddTaskTimerModel;

/**
 * Views and variables of the activity_connect_single_task layout; ActivityConnectSingleTaskBindingImpl binds them.
 */
public abstract class ActivityConnectSingleTaskBinding extends ViewDataBinding {
  /**
   * This is editable input, as is taskTitleText, unlike the many CustomTextView handles.
   */
  @NonNull
  public final CustomEditText addChkListText;

  @NonNull
  public final CustomTextView addTagsListText;

  /**
   * FlexboxLayout wraps child items onto new lines as space runs out. followersLayout uses the
   * same type.
   */
  @NonNull
  public final FlexboxLayout assigneesLayout;

  @NonNull
  public final ImageView attachmentIcon;

  /**
   * This is the binding of an included layout, not a plain view. Its own views are reached through
   * this object.
   */
  @NonNull
  public final AttachmentGridLayoutBinding attachmentOuterLayout;

  @NonNull
  public final CustomTextView attachmentsAddText;

  @NonNull
  public final RecyclerView attachmentsRecyclerview;

  @NonNull
  public final CustomTextView attachmentsViewText;

  @NonNull
  public final CustomTextView boardNameView;

  @NonNull
  public final LinearLayout commentBottomLayout;

  @NonNull
  public final ImageButton commentImg;

  @NonNull
  public final FrameLayout commentsContainer;

  @NonNull
  public final FlexboxLayout followersLayout;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final CustomTextView priorityViewText;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final CustomTextView repeatTaskViewText;

  @NonNull
  public final RichEditorScroll scrollview;

  @NonNull
  public final LinearLayout scrollviewChild;

  @NonNull
  public final CustomTextView secNameView;

  @NonNull
  public final CustomTextView statusActionText;

  @NonNull
  public final CustomTextView taskBoardSectionLabel;

  /**
   * The task description is held in a WebViewEnterHandler rather than in one of the text views.
   */
  @NonNull
  public final WebViewEnterHandler taskDescTextView;

  @NonNull
  public final LinearLayout taskParentView;

  @NonNull
  public final CustomTextView taskRcText;

  @NonNull
  public final CustomTextView taskTimeLogText;

  @NonNull
  public final ConnectTimerTextView taskTimerText;

  @NonNull
  public final CustomEditText taskTitleText;

  @NonNull
  public final CustomTextView taskTitleTextView;

  @NonNull
  public final CustomTextView taskTypeText;

  /**
   * A plain Toolbar view with a separate toolbarTitle text handle, not an included toolbar
   * binding.
   */
  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final CustomTextView toolbarTitle;

  @NonNull
  public final CustomTextView viewCount;

  @NonNull
  public final LinearLayout viewGroup;

  /**
   * Boxed Boolean, so the value can be null until set. Readers must handle null as well as true
   * and false.
   */
  @Bindable
  protected Boolean mCanShowTimer;

  @Bindable
  protected Boolean mCreateMode;

  /**
   * The type is the nested TaskDependencyLinkModel from DependencyTaskModels.
   */
  @Bindable
  protected DependencyTaskModels.TaskDependencyLinkModel mDependencyLinkModel;

  /**
   * Each entry is a map from String keys to String values.
   */
  @Bindable
  protected ArrayList<HashMap<String, String>> mDescArray;

  /**
   * Boxed list type, so the value can be null until a list is set.
   */
  @Bindable
  protected ArrayList<UserDetailsMainModel> mFollowersList;

  @Bindable
  protected Boolean mIsLoading;

  @Bindable
  protected Boolean mIsTimerRunning;

  @Bindable
  protected AddTaskTimerModel mTaskTimerParser;

  @Bindable
  protected SingleTaskVM mViewmodel;

  /**
   * The parameters follow the alphabetical order of the handle names. A subclass passing views in
   * another order would fail at a cast for differing types, but would silently swap same-typed
   * views such as the CustomTextView handles.
   */
  protected ActivityConnectSingleTaskBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomEditText addChkListText, CustomTextView addTagsListText,
      FlexboxLayout assigneesLayout, ImageView attachmentIcon,
      AttachmentGridLayoutBinding attachmentOuterLayout, CustomTextView attachmentsAddText,
      RecyclerView attachmentsRecyclerview, CustomTextView attachmentsViewText,
      CustomTextView boardNameView, LinearLayout commentBottomLayout, ImageButton commentImg,
      FrameLayout commentsContainer, FlexboxLayout followersLayout, ProgressBar loadingProgress,
      CustomTextView priorityViewText, SwipeRefreshLayout refreshLayout,
      CustomTextView repeatTaskViewText, RichEditorScroll scrollview, LinearLayout scrollviewChild,
      CustomTextView secNameView, CustomTextView statusActionText,
      CustomTextView taskBoardSectionLabel, WebViewEnterHandler taskDescTextView,
      LinearLayout taskParentView, CustomTextView taskRcText, CustomTextView taskTimeLogText,
      ConnectTimerTextView taskTimerText, CustomEditText taskTitleText,
      CustomTextView taskTitleTextView, CustomTextView taskTypeText, Toolbar toolBar,
      CustomTextView toolbarTitle, CustomTextView viewCount, LinearLayout viewGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addChkListText = addChkListText;
    this.addTagsListText = addTagsListText;
    this.assigneesLayout = assigneesLayout;
    this.attachmentIcon = attachmentIcon;
    this.attachmentOuterLayout = attachmentOuterLayout;
    this.attachmentsAddText = attachmentsAddText;
    this.attachmentsRecyclerview = attachmentsRecyclerview;
    this.attachmentsViewText = attachmentsViewText;
    this.boardNameView = boardNameView;
    this.commentBottomLayout = commentBottomLayout;
    this.commentImg = commentImg;
    this.commentsContainer = commentsContainer;
    this.followersLayout = followersLayout;
    this.loadingProgress = loadingProgress;
    this.priorityViewText = priorityViewText;
    this.refreshLayout = refreshLayout;
    this.repeatTaskViewText = repeatTaskViewText;
    this.scrollview = scrollview;
    this.scrollviewChild = scrollviewChild;
    this.secNameView = secNameView;
    this.statusActionText = statusActionText;
    this.taskBoardSectionLabel = taskBoardSectionLabel;
    this.taskDescTextView = taskDescTextView;
    this.taskParentView = taskParentView;
    this.taskRcText = taskRcText;
    this.taskTimeLogText = taskTimeLogText;
    this.taskTimerText = taskTimerText;
    this.taskTitleText = taskTitleText;
    this.taskTitleTextView = taskTitleTextView;
    this.taskTypeText = taskTypeText;
    this.toolBar = toolBar;
    this.toolbarTitle = toolbarTitle;
    this.viewCount = viewCount;
    this.viewGroup = viewGroup;
  }

  /**
   * Abstract so the subclass can flag a rebind. getCanShowTimer returns the stored value even
   * before that rebind runs.
   */
  public abstract void setCanShowTimer(@Nullable Boolean canShowTimer);

  @Nullable
  public Boolean getCanShowTimer() {
    return mCanShowTimer;
  }

  public abstract void setCreateMode(@Nullable Boolean createMode);

  @Nullable
  public Boolean getCreateMode() {
    return mCreateMode;
  }

  public abstract void setDependencyLinkModel(@Nullable DependencyTaskModels.TaskDependencyLinkModel dependencyLinkModel);

  @Nullable
  public DependencyTaskModels.TaskDependencyLinkModel getDependencyLinkModel() {
    return mDependencyLinkModel;
  }

  public abstract void setDescArray(@Nullable ArrayList<HashMap<String, String>> descArray);

  @Nullable
  public ArrayList<HashMap<String, String>> getDescArray() {
    return mDescArray;
  }

  public abstract void setFollowersList(@Nullable ArrayList<UserDetailsMainModel> followersList);

  @Nullable
  public ArrayList<UserDetailsMainModel> getFollowersList() {
    return mFollowersList;
  }

  /**
   * Like the other setters, the effect on views depends on the subclass's bindings. The getter
   * simply returns the field.
   */
  public abstract void setIsLoading(@Nullable Boolean isLoading);

  @Nullable
  public Boolean getIsLoading() {
    return mIsLoading;
  }

  public abstract void setIsTimerRunning(@Nullable Boolean isTimerRunning);

  @Nullable
  public Boolean getIsTimerRunning() {
    return mIsTimerRunning;
  }

  public abstract void setTaskTimerParser(@Nullable AddTaskTimerModel taskTimerParser);

  @Nullable
  public AddTaskTimerModel getTaskTimerParser() {
    return mTaskTimerParser;
  }

  /**
   * SingleTaskVM is held as a variable like the rest. The getter returns whatever was last set,
   * including null.
   */
  public abstract void setViewmodel(@Nullable SingleTaskVM viewmodel);

  @Nullable
  public SingleTaskVM getViewmodel() {
    return mViewmodel;
  }
}
