package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of the fragment_add_task_dependency layout; FragmentAddTaskDependencyBindingImpl binds them.
 */
public abstract class FragmentAddTaskDependencyBinding extends ViewDataBinding {
  protected FragmentAddTaskDependencyBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
