/*
 * Holds direct references to the twelve views of the dependency list screen and three bindable
 * variables: the dependency task list, a task id and the task dependency view model. The
 * constructor passes the binding component, root and local field count to ViewDataBinding, then
 * stores each view once in a final field. Concrete subclasses supply the typed setters, and
 * setVariable routes a BR variable id to the matching setter. The getters read the protected
 * fields directly.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import java.util.ArrayList;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.BR;
import com.zoho.zohopulse.main.model.tasks.DependencyTaskModels;
import com.zoho.zohopulse.main.tasks.dependency.TaskDependencyViewModel;
import com.zoho.zohopulse.viewutils.CustomEditText;
import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the dependency_list_fragment layout; DependencyListFragmentBindingImpl binds them.
 */
public abstract class DependencyListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView addTaskBtn;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageView blankStateImage;

  @NonNull
  public final FrameLayout childFragment;

  @NonNull
  public final RecyclerView dependencyListRecyclerview;

  @NonNull
  public final View listStartLine;

  @NonNull
  public final View noItemBg;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final CustomEditText searchView;

  @NonNull
  public final View toolbarLine;

  @NonNull
  public final CustomTextView toolbarTitle;

  @NonNull
  public final View toolbarView;

  /**
   * Written by subclass setters and read back by the getters below, which return null until the
   * field is assigned.
   */
  @Bindable
  protected ArrayList<DependencyTaskModels.DependencyTaskModel> mList;

  @Bindable
  protected String mTaskId;

  @Bindable
  protected TaskDependencyViewModel mViewmodel;

  protected DependencyListFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView addTaskBtn, ImageView backBtn,
      ImageView blankStateImage, FrameLayout childFragment,
      RecyclerView dependencyListRecyclerview, View listStartLine, View noItemBg,
      ConstraintLayout parentLayout, CustomEditText searchView, View toolbarLine,
      CustomTextView toolbarTitle, View toolbarView) {
    // The super call must come first in Java; after it the final view fields are assigned once and
    // stay fixed for the life of the binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.addTaskBtn = addTaskBtn;
    this.backBtn = backBtn;
    this.blankStateImage = blankStateImage;
    this.childFragment = childFragment;
    this.dependencyListRecyclerview = dependencyListRecyclerview;
    this.listStartLine = listStartLine;
    this.noItemBg = noItemBg;
    this.parentLayout = parentLayout;
    this.searchView = searchView;
    this.toolbarLine = toolbarLine;
    this.toolbarTitle = toolbarTitle;
    this.toolbarView = toolbarView;
  }

  public abstract void setList(@Nullable ArrayList<DependencyTaskModels.DependencyTaskModel> list);

  @Nullable
  public ArrayList<DependencyTaskModels.DependencyTaskModel> getList() {
    return mList;
  }

  public abstract void setTaskId(@Nullable String taskId);

  @Nullable
  public String getTaskId() {
    return mTaskId;
  }

  public abstract void setViewmodel(@Nullable TaskDependencyViewModel viewmodel);

  @Nullable
  public TaskDependencyViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * DependencyListFragmentBindingImpl does not implement the id-based setter, so it lives here.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Ids are compared one by one against BR constants. The cast to a raw ArrayList is unchecked,
    // so a list holding another element type passes here and can only fail later when its elements
    // are read. A value that is not a list at all throws ClassCastException.
    if (BR.list == variableId) {
      setList((ArrayList) variable);
      return true;
    }
    else if (BR.taskId == variableId) {
      setTaskId((String) variable);
      return true;
    }
    else if (BR.viewmodel == variableId) {
      setViewmodel((TaskDependencyViewModel) variable);
      return true;
    }
    // False tells the caller that this layout declares no variable with that id, and no field is
    // changed.
    return false;
  }
}
