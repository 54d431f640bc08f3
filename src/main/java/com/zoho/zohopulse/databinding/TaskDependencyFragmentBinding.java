/*
 * Declares the views of the task dependency screen: a toolbar with a back button and title, a
 * scroll view, a frame and two parallel sections for predecessors and successors. Each section has
 * a list, add and more-list texts, a group, a barrier, and start and end line views. It also
 * declares four bindable variables: child and parent lists of DependencyTaskModel, a task id and
 * the TaskDependencyViewModel. The setters are abstract so a subclass handles rebinding, and each
 * getter returns the field as last stored.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import java.util.ArrayList;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.zohopulse.main.model.tasks.DependencyTaskModels;
import com.zoho.zohopulse.main.tasks.dependency.TaskDependencyViewModel;
import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the task_dependency_fragment layout; TaskDependencyFragmentBindingImpl binds them.
 */
public abstract class TaskDependencyFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final FrameLayout childFragment;

  @NonNull
  public final CustomTextView predecessorAddTasks;

  /**
   * A ConstraintLayout Barrier sits at the far edge of the views it references, so views
   * constrained to it follow whichever of those views extends furthest.
   */
  @NonNull
  public final Barrier predecessorBarrier;

  @NonNull
  public final CustomTextView predecessorDescText;

  @NonNull
  public final View predecessorEndLine;

  @NonNull
  public final ImageView predecessorImg;

  @NonNull
  public final RecyclerView predecessorList;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so one call shows
   * or hides the whole predecessor list block.
   */
  @NonNull
  public final Group predecessorListGroup;

  @NonNull
  public final CustomTextView predecessorMoreList;

  @NonNull
  public final View predecessorStartLine;

  @NonNull
  public final CustomTextView predecessorText;

  @NonNull
  public final View predecessorView;

  @NonNull
  public final NestedScrollView scrollview;

  @NonNull
  public final CustomTextView successorAddTasks;

  @NonNull
  public final Barrier successorBarrier;

  @NonNull
  public final CustomTextView successorDescText;

  @NonNull
  public final View successorEndLine;

  @NonNull
  public final ImageView successorImg;

  @NonNull
  public final RecyclerView successorList;

  @NonNull
  public final Group successorListGroup;

  @NonNull
  public final CustomTextView successorMoreList;

  @NonNull
  public final View successorStartLine;

  @NonNull
  public final CustomTextView successorText;

  @NonNull
  public final View successorView;

  @NonNull
  public final View toolbarView;

  @NonNull
  public final CustomTextView tootlbarTitle;

  /**
   * The child and parent lists share the element type DependencyTaskModels.DependencyTaskModel, so
   * nothing in the type keeps them apart; only the setter used decides which list a value lands
   * in.
   */
  @Bindable
  protected ArrayList<DependencyTaskModels.DependencyTaskModel> mChildList;

  @Bindable
  protected ArrayList<DependencyTaskModels.DependencyTaskModel> mParentList;

  /**
   * The task id is a plain nullable String with no checks here.
   */
  @Bindable
  protected String mTaskId;

  @Bindable
  protected TaskDependencyViewModel mViewmodel;

  /**
   * The subclass must pass twenty-seven views in this alphabetical order. Many of them share a
   * type (View, CustomTextView, Barrier, RecyclerView, Group), so a wrong order still compiles and
   * silently swaps views.
   */
  protected TaskDependencyFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backBtn, FrameLayout childFragment,
      CustomTextView predecessorAddTasks, Barrier predecessorBarrier,
      CustomTextView predecessorDescText, View predecessorEndLine, ImageView predecessorImg,
      RecyclerView predecessorList, Group predecessorListGroup, CustomTextView predecessorMoreList,
      View predecessorStartLine, CustomTextView predecessorText, View predecessorView,
      NestedScrollView scrollview, CustomTextView successorAddTasks, Barrier successorBarrier,
      CustomTextView successorDescText, View successorEndLine, ImageView successorImg,
      RecyclerView successorList, Group successorListGroup, CustomTextView successorMoreList,
      View successorStartLine, CustomTextView successorText, View successorView, View toolbarView,
      CustomTextView tootlbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.childFragment = childFragment;
    this.predecessorAddTasks = predecessorAddTasks;
    this.predecessorBarrier = predecessorBarrier;
    this.predecessorDescText = predecessorDescText;
    this.predecessorEndLine = predecessorEndLine;
    this.predecessorImg = predecessorImg;
    this.predecessorList = predecessorList;
    this.predecessorListGroup = predecessorListGroup;
    this.predecessorMoreList = predecessorMoreList;
    this.predecessorStartLine = predecessorStartLine;
    this.predecessorText = predecessorText;
    this.predecessorView = predecessorView;
    this.scrollview = scrollview;
    this.successorAddTasks = successorAddTasks;
    this.successorBarrier = successorBarrier;
    this.successorDescText = successorDescText;
    this.successorEndLine = successorEndLine;
    this.successorImg = successorImg;
    this.successorList = successorList;
    this.successorListGroup = successorListGroup;
    this.successorMoreList = successorMoreList;
    this.successorStartLine = successorStartLine;
    this.successorText = successorText;
    this.successorView = successorView;
    this.toolbarView = toolbarView;
    this.tootlbarTitle = tootlbarTitle;
  }

  public abstract void setChildList(@Nullable ArrayList<DependencyTaskModels.DependencyTaskModel> childList);

  /**
   * May return null until setChildList has been called, since the field starts unset.
   */
  @Nullable
  public ArrayList<DependencyTaskModels.DependencyTaskModel> getChildList() {
    return mChildList;
  }

  public abstract void setParentList(@Nullable ArrayList<DependencyTaskModels.DependencyTaskModel> parentList);

  @Nullable
  public ArrayList<DependencyTaskModels.DependencyTaskModel> getParentList() {
    return mParentList;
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
}
