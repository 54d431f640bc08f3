/*
 * Declares the views of one checklist row and four bindable variables: an edit flag, the
 * CheckListModel, a RecyclerView.ViewHolder and the SingleTaskVM. The views include a checkbox, an
 * edit text and a text view, a due-date text, two CircularImageView views with a count text, and
 * barriers inside a ConstraintLayout. The setters are abstract, so a subclass decides how each
 * value reaches the views. setVariable routes each known variable id to its setter, so callers can
 * bind by id without knowing the subclass.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.flexbox.FlexboxLayout;

import com.toyota.mithra.BR;
import com.zoho.zohopulse.main.model.tasks.CheckListModel;
import com.zoho.zohopulse.main.tasks.SingleTaskVM;
import com.zoho.zohopulse.viewutils.CircularImageView;
import com.zoho.zohopulse.viewutils.CustomCheckBox;
import com.zoho.zohopulse.viewutils.CustomEditText;
import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the task_checklist_item layout; TaskChecklistItemBindingImpl binds them.
 */
public abstract class TaskChecklistItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView assignActionImg;

  @NonNull
  public final FlexboxLayout assigneeFlex;

  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final CustomCheckBox checkListComplete;

  @NonNull
  public final ImageView checkListMove;

  @NonNull
  public final ConstraintLayout checklistItemLayout;

  @NonNull
  public final CustomEditText checklistText;

  @NonNull
  public final Barrier checklistTextBarrier;

  @NonNull
  public final Barrier checklistTextBarrierEnd;

  @NonNull
  public final Barrier checklistTextBarrierStart;

  @NonNull
  public final CustomTextView checklistTextView;

  @NonNull
  public final CustomTextView dueDateText;

  @NonNull
  public final ImageView moreOption;

  @NonNull
  public final Space textSpace;

  @NonNull
  public final CircularImageView user1;

  @NonNull
  public final CircularImageView user2;

  @NonNull
  public final CustomTextView userMoreCount;

  /**
   * A boxed Boolean, so the edit state can be null as well as true or false; the getter returns it
   * exactly as stored.
   */
  @Bindable
  protected Boolean mCanEdit;

  @Bindable
  protected CheckListModel mSubTaskListItem;

  /**
   * The holder is stored as a bindable variable, set and read through the same setter and getter
   * pair as the data values.
   */
  @Bindable
  protected RecyclerView.ViewHolder mViewHolder;

  @Bindable
  protected SingleTaskVM mViewmodel;

  /**
   * The views are taken in alphabetical order of their field names. The subclass must pass them in
   * exactly this order, because parameters that share a type, such as the three ImageViews, four
   * Barriers and three CustomTextViews, would otherwise be swapped without any compile error.
   */
  protected TaskChecklistItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView assignActionImg, FlexboxLayout assigneeFlex, Barrier bottomBarrier,
      CustomCheckBox checkListComplete, ImageView checkListMove,
      ConstraintLayout checklistItemLayout, CustomEditText checklistText,
      Barrier checklistTextBarrier, Barrier checklistTextBarrierEnd,
      Barrier checklistTextBarrierStart, CustomTextView checklistTextView,
      CustomTextView dueDateText, ImageView moreOption, Space textSpace, CircularImageView user1,
      CircularImageView user2, CustomTextView userMoreCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assignActionImg = assignActionImg;
    this.assigneeFlex = assigneeFlex;
    this.bottomBarrier = bottomBarrier;
    this.checkListComplete = checkListComplete;
    this.checkListMove = checkListMove;
    this.checklistItemLayout = checklistItemLayout;
    this.checklistText = checklistText;
    this.checklistTextBarrier = checklistTextBarrier;
    this.checklistTextBarrierEnd = checklistTextBarrierEnd;
    this.checklistTextBarrierStart = checklistTextBarrierStart;
    this.checklistTextView = checklistTextView;
    this.dueDateText = dueDateText;
    this.moreOption = moreOption;
    this.textSpace = textSpace;
    this.user1 = user1;
    this.user2 = user2;
    this.userMoreCount = userMoreCount;
  }

  public abstract void setCanEdit(@Nullable Boolean canEdit);

  @Nullable
  public Boolean getCanEdit() {
    return mCanEdit;
  }

  public abstract void setSubTaskListItem(@Nullable CheckListModel subTaskListItem);

  @Nullable
  public CheckListModel getSubTaskListItem() {
    return mSubTaskListItem;
  }

  public abstract void setViewHolder(@Nullable RecyclerView.ViewHolder viewHolder);

  @Nullable
  public RecyclerView.ViewHolder getViewHolder() {
    return mViewHolder;
  }

  public abstract void setViewmodel(@Nullable SingleTaskVM viewmodel);

  @Nullable
  public SingleTaskVM getViewmodel() {
    return mViewmodel;
  }

  /**
   * TaskChecklistItemBindingImpl does not implement the id-based setter, so it lives here.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Each id is checked in turn against BR. A match casts the value, calls the setter and returns
    // true, and a value of the wrong type throws ClassCastException at the cast.
    if (BR.canEdit == variableId) {
      setCanEdit((Boolean) variable);
      return true;
    }
    else if (BR.subTaskListItem == variableId) {
      setSubTaskListItem((CheckListModel) variable);
      return true;
    }
    else if (BR.viewHolder == variableId) {
      setViewHolder((RecyclerView.ViewHolder) variable);
      return true;
    }
    else if (BR.viewmodel == variableId) {
      setViewmodel((SingleTaskVM) variable);
      return true;
    }
    // An id matching none of the four variables is left unset and reported with false, so the
    // caller can tell that the layout lacks it.
    return false;
  }
}
