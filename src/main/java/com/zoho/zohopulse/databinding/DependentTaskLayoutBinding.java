/*
 * Holds the five views of one dependent task row (root container, delete icon, due date, section
 * and title texts) and two bindable variables: whether the row can be selected and the dependency
 * task model it shows. The setters are abstract, and DependentTaskLayoutBindingImpl supplies them
 * together with the dispatch by BR id. The getters read the protected fields, which stay null
 * until assigned.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zoho.zohopulse.main.model.tasks.DependencyTaskModels;
import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the dependent_task_layout layout; DependentTaskLayoutBindingImpl binds them.
 */
public abstract class DependentTaskLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout dependentTaskParent;

  @NonNull
  public final ImageView itemDelete;

  @NonNull
  public final CustomTextView taskDuedate;

  @NonNull
  public final CustomTextView taskSectionDetail;

  @NonNull
  public final CustomTextView taskTitle;

  /**
   * Boxed, so it can be null; the row binding unboxes null to false, which shows the delete icon.
   */
  @Bindable
  protected Boolean mCanSelect;

  @Bindable
  protected DependencyTaskModels.DependencyTaskModel mDependentTaskModel;

  protected DependentTaskLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout dependentTaskParent, ImageView itemDelete, CustomTextView taskDuedate,
      CustomTextView taskSectionDetail, CustomTextView taskTitle) {
    // The super call must come first; the five view fields are final and are set only here.
    super(_bindingComponent, _root, _localFieldCount);
    this.dependentTaskParent = dependentTaskParent;
    this.itemDelete = itemDelete;
    this.taskDuedate = taskDuedate;
    this.taskSectionDetail = taskSectionDetail;
    this.taskTitle = taskTitle;
  }

  public abstract void setCanSelect(@Nullable Boolean canSelect);

  @Nullable
  public Boolean getCanSelect() {
    return mCanSelect;
  }

  public abstract void setDependentTaskModel(@Nullable DependencyTaskModels.DependencyTaskModel dependentTaskModel);

  @Nullable
  public DependencyTaskModels.DependencyTaskModel getDependentTaskModel() {
    return mDependentTaskModel;
  }
}
