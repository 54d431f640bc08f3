/*
 * Keeps typed references to a gallery RecyclerView inside a ConstraintLayout, plus one bindable
 * TaskSingleStreamModel. Its setter is left to the subclass, and the getter returns the stored
 * value. setVariable routes the matching BR id to that setter.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.BR;
import com.zoho.zohopulse.main.tasks.TaskSingleStreamModel;

/**
 * Views and variables of the attachment_option_list layout; AttachmentOptionListBindingImpl binds them.
 */
public abstract class AttachmentOptionListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView galleryRecView;

  @NonNull
  public final ConstraintLayout outerLayout;

  /**
   * Null until assigned. getTaskSingleStreamModel() returns it unchanged.
   */
  @Bindable
  protected TaskSingleStreamModel mTaskSingleStreamModel;

  protected AttachmentOptionListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView galleryRecView, ConstraintLayout outerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.galleryRecView = galleryRecView;
    this.outerLayout = outerLayout;
  }

  public abstract void setTaskSingleStreamModel(@Nullable TaskSingleStreamModel taskSingleStreamModel);

  @Nullable
  public TaskSingleStreamModel getTaskSingleStreamModel() {
    return mTaskSingleStreamModel;
  }

  /**
   * AttachmentOptionListBindingImpl does not implement the id-based setter, so it lives here.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The only accepted id. Null passes the cast and is handed to the setter as null, while an
    // object of another type throws ClassCastException. Any other id returns false and stores
    // nothing.
    if (BR.taskSingleStreamModel == variableId) {
      setTaskSingleStreamModel((TaskSingleStreamModel) variable);
      return true;
    }
    return false;
  }
}
