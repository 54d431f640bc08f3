/*
 * Binds one checklist row to its item model, a view model, an edit flag and the row's RecyclerView
 * holder. Each setter, and each change in the two LiveData values the view model exposes (the task
 * stream and the can-complete flag), ORs a bit into mDirtyFlags and asks for a rebind.
 * executeBindings takes those bits, derives extra branch bits from intermediate results, and
 * pushes only the view values whose inputs changed. Checklist text is enabled only when the task
 * is open, the item is open and canEdit is true. Four small listener classes forward checkbox,
 * click and focus events to the view model.
 */
package com.zoho.zohopulse.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.legacy.widget.Space;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.toyota.mithra.R;
import com.zoho.zohopulse.main.model.ConnectSingleStreamModel;
import com.zoho.zohopulse.main.model.tasks.CheckListModel;
import com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel;
import com.zoho.zohopulse.main.tasks.SingleTaskVM;
import com.zoho.zohopulse.main.tasks.TaskSingleStreamModel;
import com.zoho.zohopulse.viewutils.CircularImageView;
import com.zoho.zohopulse.viewutils.CustomCheckBox;
import com.zoho.zohopulse.viewutils.CustomEditText;
import com.zoho.zohopulse.viewutils.CustomTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class TaskChecklistItemBindingImpl extends TaskChecklistItemBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to build.
     */
    private static final  ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have no expressions of their own to slots 11 to 16 of the
     * 17-entry bindings array; slots 0 to 10 are found by mapBindings without an id.
     */
    private static final  SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottom_barrier, 11);
        sViewsWithIds.put(R.id.due_date_text, 12);
        sViewsWithIds.put(R.id.checklist_text_barrier, 13);
        sViewsWithIds.put(R.id.checklist_text_barrier_start, 14);
        sViewsWithIds.put(R.id.checklist_text_barrier_end, 15);
        sViewsWithIds.put(R.id.text_space, 16);
    }
    /**
     * One instance of each listener class is kept per binding and re-pointed at the current view
     * model, so rebinding does not allocate new listeners.
     */
    private OnClickListenerImpl mViewmodelOnChecklistEditAndroidViewViewOnClickListener;
    private OnCheckedChangeListenerImpl mViewmodelOnCheckListCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener;
    private OnFocusChangeListenerImpl mViewmodelOnChecklistItemFocusChangeAndroidViewViewOnFocusChangeListener;
    private OnClickListenerImpl1 mViewmodelChecklistAssigneesAndroidViewViewOnClickListener;
    /**
     * Starts at -1 so hasPendingBindings reports true even before the constructor's invalidateAll
     * replaces it with 0x40.
     */
    private long mDirtyFlags = -1L;

    public TaskChecklistItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root and fills an array of 17 views, indexed as the private
        // constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private TaskChecklistItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots, matching local field ids 0 and 1 handled by
        // onFieldChange.
        super(bindingComponent, root, 2
            , (ImageView) bindings[6]
            , (FlexboxLayout) bindings[5]
            , (Barrier) bindings[11]
            , (CustomCheckBox) bindings[2]
            , (ImageView) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (CustomEditText) bindings[3]
            , (Barrier) bindings[13]
            , (Barrier) bindings[15]
            , (Barrier) bindings[14]
            , (CustomTextView) bindings[4]
            , (CustomTextView) bindings[12]
            , (ImageView) bindings[10]
            , (Space) bindings[16]
            , (CircularImageView) bindings[7]
            , (CircularImageView) bindings[8]
            , (CustomTextView) bindings[9]
            );
        // Tags that the layout leaves on views for lookup are cleared once mapping is done, which
        // frees the tag slot for the setTag(viewHolder) calls in executeBindings.
        this.assignActionImg.setTag(null);
        this.assigneeFlex.setTag(null);
        this.checkListComplete.setTag(null);
        this.checkListMove.setTag(null);
        this.checklistItemLayout.setTag(null);
        this.checklistText.setTag(null);
        this.checklistTextView.setTag(null);
        this.moreOption.setTag(null);
        this.user1.setTag(null);
        this.user2.setTag(null);
        this.userMoreCount.setTag(null);
        setRootTag(root);
        // Schedules the first full bind so every view gets a value before any setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x40 is part of every mask tested in
                // executeBindings, so this one bit forces every view to rebind.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit, including the -1 start value, means a bind is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setCanEdit(Boolean CanEdit) {
        this.mCanEdit = CanEdit;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setViewHolder(RecyclerView.ViewHolder ViewHolder) {
        this.mViewHolder = ViewHolder;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(186);
        super.requestRebind();
    }
    @Override
    public void setSubTaskListItem(CheckListModel SubTaskListItem) {
        this.mSubTaskListItem = SubTaskListItem;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(173);
        super.requestRebind();
    }
    @Override
    public void setViewmodel(SingleTaskVM Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(188);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelTaskSingleStreamModel((MutableLiveData<ConnectSingleStreamModel>) object, fieldId);
            case 1 :
                return onChangeViewmodelCanCompleteChecklist((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelTaskSingleStreamModel(MutableLiveData<ConnectSingleStreamModel> ViewmodelTaskSingleStreamModel, int fieldId) {
        // LiveData observers report fieldId 0 for a whole-value change; only that case marks bit
        // 0x1 and returns true so a rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelCanCompleteChecklist(MutableLiveData<Boolean> ViewmodelCanCompleteChecklist, int fieldId) {
        // Same rule as the task stream, but marks bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means a change that arrives while views are
        // being set adds fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean canEdit = mCanEdit;
        RecyclerView.ViewHolder viewHolder = mViewHolder;
        CheckListModel subTaskListItem = mSubTaskListItem;
        SingleTaskVM viewmodel = mViewmodel;
        boolean canEditValue = false;
        ArrayList<UserDetailsMainModel> subTaskListItemAssignees = null;
        int moreOptionVisibility = 0;
        int checkListMoveVisibility = 0;
        boolean subTaskListItemIsCompleted = false;
        ArrayList<HashMap<String, String>> subTaskListItemContent = null;

        // 0x54 covers canEdit, the item and a full invalidate. A null canEdit unboxes to false.
        if ((dirtyFlags & 0x54L) != 0) {
            // read canEdit
            canEditValue = ViewDataBinding.safeUnbox(canEdit);
            if ((dirtyFlags & 0x44L) != 0) {
                if (canEditValue) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            if ((dirtyFlags & 0x44L) != 0) {
                boolean cannotEdit = !canEditValue;
                // read canEdit ? View.VISIBLE : View.GONE
                checkListMoveVisibility = canEditValue ? View.VISIBLE : View.GONE;
                if (cannotEdit) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
                // read canEdit ? View.VISIBLE : View.GONE
                moreOptionVisibility = cannotEdit ? View.GONE : View.VISIBLE;
            }

            // 0x50 is the item bit plus invalidate. With a null item, assignees and content stay
            // null and the completed flag stays false.
            if ((dirtyFlags & 0x50L) != 0 && subTaskListItem != null) {
                // read subTaskListItem.getAssignees()
                subTaskListItemAssignees = subTaskListItem.getAssignees();
                // read subTaskListItem.getContent()
                subTaskListItemContent = subTaskListItem.getContent();
                // read subTaskListItem.isCompleted()
                subTaskListItemIsCompleted = subTaskListItem.isCompleted();
            }
        }

        OnClickListenerImpl viewmodelOnChecklistEditAndroidViewViewOnClickListener = null;
        OnCheckedChangeListenerImpl viewmodelOnCheckListCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = null;
        OnFocusChangeListenerImpl viewmodelOnChecklistItemFocusChangeAndroidViewViewOnFocusChangeListener = null;
        OnClickListenerImpl1 viewmodelChecklistAssigneesAndroidViewViewOnClickListener = null;
        TextView.OnEditorActionListener checkListTextEditorListener = null;
        LiveData<ConnectSingleStreamModel> viewmodelTaskSingleStreamModel = null;
        ConnectSingleStreamModel viewmodelTaskSingleStreamModelValue = null;
        TaskSingleStreamModel viewmodelTaskSingleStreamModelTask = null;
        // true while the parent task is still open
        boolean taskNotCompleted = false;
        boolean viewmodelCanCompleteChecklistSafeUnboxCanCompleteChecklistValue = false;

        // 0x7f is any of the seven input bits. Branch bits above 0x40 are only set inside this
        // method.
        if ((dirtyFlags & 0x7fL) != 0) {

                // 0x60 means the view model changed. Each setValue re-points the cached listener.
                // When the view model is null these locals stay null, and the later setter calls
                // detach the listeners.
                if ((dirtyFlags & 0x60L) != 0 && viewmodel != null) {
                    // read viewmodel::onChecklistEdit
                    viewmodelOnChecklistEditAndroidViewViewOnClickListener = (((mViewmodelOnChecklistEditAndroidViewViewOnClickListener == null) ? (mViewmodelOnChecklistEditAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewmodelOnChecklistEditAndroidViewViewOnClickListener).setValue(viewmodel));
                    // read viewmodel::onCheckListCheckedChanged
                    viewmodelOnCheckListCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = (((mViewmodelOnCheckListCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener == null) ? (mViewmodelOnCheckListCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = new OnCheckedChangeListenerImpl()) : mViewmodelOnCheckListCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener).setValue(viewmodel));
                    // read viewmodel::onChecklistItemFocusChange
                    viewmodelOnChecklistItemFocusChangeAndroidViewViewOnFocusChangeListener = (((mViewmodelOnChecklistItemFocusChangeAndroidViewViewOnFocusChangeListener == null) ? (mViewmodelOnChecklistItemFocusChangeAndroidViewViewOnFocusChangeListener = new OnFocusChangeListenerImpl()) : mViewmodelOnChecklistItemFocusChangeAndroidViewViewOnFocusChangeListener).setValue(viewmodel));
                    // read viewmodel.getEditorListener()
                    checkListTextEditorListener = viewmodel.getEditorListener();
                    // read viewmodel::checklistAssignees
                    viewmodelChecklistAssigneesAndroidViewViewOnClickListener = (((mViewmodelChecklistAssigneesAndroidViewViewOnClickListener == null) ? (mViewmodelChecklistAssigneesAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewmodelChecklistAssigneesAndroidViewViewOnClickListener).setValue(viewmodel));
                }

            // 0x7d is every input bit except can-complete (0x2), because taskNotCompleted feeds
            // both the assignee and the editable results.
            if ((dirtyFlags & 0x7dL) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.getTaskSingleStreamModel()
                        viewmodelTaskSingleStreamModel = viewmodel.getTaskSingleStreamModel();
                    }
                    // Swaps observation to the current task stream LiveData. Passing null drops
                    // the previous observer, so a new view model's stream is the only one watched.
                    updateLiveDataRegistration(0, viewmodelTaskSingleStreamModel);

                    if (viewmodelTaskSingleStreamModel != null) {
                        // read viewmodel.getTaskSingleStreamModel().getValue()
                        viewmodelTaskSingleStreamModelValue = viewmodelTaskSingleStreamModel.getValue();
                    }

                    if (viewmodelTaskSingleStreamModelValue != null) {
                        // read viewmodel.getTaskSingleStreamModel().getValue().getTask()
                        viewmodelTaskSingleStreamModelTask = viewmodelTaskSingleStreamModelValue.getTask();
                    }

                    // read !viewmodel.getTaskSingleStreamModel().getValue().getTask().isCompleted()
                    taskNotCompleted = !(viewmodelTaskSingleStreamModelTask != null ? viewmodelTaskSingleStreamModelTask.isCompleted() : false);
                    // 0x79 are the inputs of assigneeFlexEnabled. Bit 0x1000 records that the task
                    // is open so later steps can test it without recomputing.
                    if((dirtyFlags & 0x79L) != 0) {
                        if(taskNotCompleted) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }
                    // 0x75 are the inputs of itemEditable and checklistTextEnabled.
                    if((dirtyFlags & 0x75L) != 0) {
                        if(taskNotCompleted) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                    }
                }

            if ((dirtyFlags & 0x62L) != 0) {
                    LiveData<Boolean> viewmodelCanCompleteChecklist = null;

                    if (viewmodel != null) {
                        // read viewmodel.getCanCompleteChecklist()
                        viewmodelCanCompleteChecklist = viewmodel.getCanCompleteChecklist();
                    }
                    // Slot 1 observes the can-complete flag. A missing view model or LiveData
                    // value unboxes to false, which leaves the checkbox disabled.
                    updateLiveDataRegistration(1, viewmodelCanCompleteChecklist);

                    // read safeUnbox(viewmodel.getCanCompleteChecklist().getValue())
                    viewmodelCanCompleteChecklistSafeUnboxCanCompleteChecklistValue = ViewDataBinding.safeUnbox(viewmodelCanCompleteChecklist != null
                            ? viewmodelCanCompleteChecklist.getValue() : null);
                }
        }

        // true while the checklist item is still open
        boolean subTaskListItemNotCompleted = false;
        // Runs only when the task is open. isCompleted is read again here because this path can be
        // reached from the task stream bit alone, when the read at 0x50 was skipped. A null item
        // keeps the earlier value, which defaults to false.
        if ((dirtyFlags & 0x11000L) != 0) {

                    if (subTaskListItem != null) {
                        // read subTaskListItem.isCompleted()
                        subTaskListItemIsCompleted = subTaskListItem.isCompleted();
                    }
                subTaskListItemNotCompleted = !subTaskListItemIsCompleted;
                    // With the task open, an open item sets 0x40000 and a completed item sets
                    // 0x20000. The 0x20000 bit selects the assignee lookup further down.
                    if((dirtyFlags & 0x1000L) != 0) {
                        if(subTaskListItemNotCompleted) {
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                        }
                    }
                }

        // both the task and the checklist item are open
        boolean itemEditable = false;
        if ((dirtyFlags & 0x75L) != 0) {
                // Example: task open and item open gives true; if either one is completed the
                // result is false.
                itemEditable = taskNotCompleted ? subTaskListItemNotCompleted : false;
                if(itemEditable) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }

        // canEdit is read again because itemEditable can turn true from a task stream change
        // alone. In that case the 0x54 block was skipped and canEditValue would still be false.
        if ((dirtyFlags & 0x400L) != 0) {
                // read canEdit
                canEditValue = ViewDataBinding.safeUnbox(canEdit);
                    if((dirtyFlags & 0x44L) != 0) {
                        if(canEditValue) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }
        }

        boolean hasAssignees;
        boolean checklistTextEnabled = false;
        // Only when the task is open and this item is completed: the sub task at the holder's
        // adapter position is taken from the task's own list. The position is 0 when there is no
        // holder.
        if ((dirtyFlags & 0x20000L) != 0) {
                    int adapterPosition = viewHolder != null ? viewHolder.getAdapterPosition() : 0;

                    if (viewmodel != null) {
                        // read viewmodel.getTaskSingleStreamModel()
                        viewmodelTaskSingleStreamModel = viewmodel.getTaskSingleStreamModel();
                    }
                    updateLiveDataRegistration(0, viewmodelTaskSingleStreamModel);

                    if (viewmodelTaskSingleStreamModel != null) {
                        // read viewmodel.getTaskSingleStreamModel().getValue()
                        viewmodelTaskSingleStreamModelValue = viewmodelTaskSingleStreamModel.getValue();
                    }

                    if (viewmodelTaskSingleStreamModelValue != null) {
                        // read viewmodel.getTaskSingleStreamModel().getValue().getTask()
                        viewmodelTaskSingleStreamModelTask = viewmodelTaskSingleStreamModelValue.getTask();
                    }

                    ArrayList<CheckListModel> viewmodelTaskSingleStreamModelTaskSubTasks = null;
                    if (viewmodelTaskSingleStreamModelTask != null) {
                        // read viewmodel.getTaskSingleStreamModel().getValue().getTask().getSubTasks()
                        viewmodelTaskSingleStreamModelTaskSubTasks = viewmodelTaskSingleStreamModelTask.getSubTasks();
                    }

                    CheckListModel positionSubTask = null;
                    if(viewmodelTaskSingleStreamModelTaskSubTasks != null) {
                        // read the sub task at the view holder's adapter position, null when the list has none there
                        positionSubTask = getFromList(viewmodelTaskSingleStreamModelTaskSubTasks, adapterPosition);
                    }

                    ArrayList<UserDetailsMainModel> positionSubTaskAssignees = null;
                    if(positionSubTask != null) {
                        // read the assignees of that sub task
                        positionSubTaskAssignees = positionSubTask.getAssignees();
                    }
                // True when the assignee list is null or not empty. It is false only when that sub
                // task has an empty list.
                hasAssignees = !(positionSubTaskAssignees != null ? positionSubTaskAssignees.isEmpty() : false);
            }
        else {
                hasAssignees = false;
        }

        // Text can be edited only when the item is editable and canEdit unboxes to true.
        if ((dirtyFlags & 0x75L) != 0) {
                    // read itemEditable ? canEdit : false
                    checklistTextEnabled = itemEditable ? canEditValue : false;
            }

        // Final assignee rule: with the task open, an open item always counts as true, and a
        // completed item keeps the lookup result. With the task done, or not evaluated in this
        // pass, the value is false.
        if ((dirtyFlags & 0x1000L) != 0) {
                    if(subTaskListItemNotCompleted) {
                        hasAssignees = true;
                    }
            }
        else {
                    hasAssignees = false;
            }

        boolean assigneeFlexEnabled = false;
        // Example: task open, item completed, and the sub task at position 2 has an empty assignee
        // list, so hasAssignees is false and the assignee area is disabled.
        if ((dirtyFlags & 0x79L) != 0) {
                    // read taskNotCompleted ? hasAssignees : false
                    assigneeFlexEnabled = taskNotCompleted ? hasAssignees : false;
            }

        if ((dirtyFlags & 0x54L) != 0) {
            // The icon depends on both the item and canEdit, so it refreshes when either one
            // changes.
            SingleTaskVM.setTaskAssigneeIcon(this.assignActionImg, subTaskListItem, canEditValue);
        }
        if ((dirtyFlags & 0x79L) != 0) {
            this.assigneeFlex.setEnabled(assigneeFlexEnabled);
        }
        // Listeners are rebound only when the view model changes. Item and flag changes leave them
        // in place.
        if ((dirtyFlags & 0x60L) != 0) {
            this.assigneeFlex.setOnClickListener(viewmodelChecklistAssigneesAndroidViewViewOnClickListener);
            // Only the checked-change listener is set. The null second listener argument leaves no
            // attribute-change listener on the checkbox.
            CompoundButtonBindingAdapter.setListeners(this.checkListComplete, viewmodelOnCheckListCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener, null);
            this.checklistText.setOnEditorActionListener(checkListTextEditorListener);
            this.checklistText.setOnFocusChangeListener(viewmodelOnChecklistItemFocusChangeAndroidViewViewOnFocusChangeListener);
            this.checklistTextView.setOnClickListener(viewmodelOnChecklistEditAndroidViewViewOnClickListener);
        }
        // The holder is stored on the four views that carry listeners. Those listeners receive
        // only the View, so the holder can be reached through its tag.
        if ((dirtyFlags & 0x48L) != 0) {
            this.assigneeFlex.setTag(viewHolder);
            this.checkListComplete.setTag(viewHolder);
            this.checklistText.setTag(viewHolder);
            this.checklistTextView.setTag(viewHolder);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            // Both the editable and the read-only text get the same spannable content, styled by
            // the completed flag. Both avatar views receive the whole assignee list, along with
            // the overflow count.
            CompoundButtonBindingAdapter.setChecked(this.checkListComplete, subTaskListItemIsCompleted);
            SingleTaskVM.setSpannableText(this.checklistText, subTaskListItemContent, subTaskListItemIsCompleted, null);
            SingleTaskVM.setSpannableText(this.checklistTextView, subTaskListItemContent, subTaskListItemIsCompleted, null);
            SingleTaskVM.setChecklistUserImage(this.user1, subTaskListItemAssignees);
            SingleTaskVM.setChecklistUserImage(this.user2, subTaskListItemAssignees);
            SingleTaskVM.setUserCount(this.userMoreCount, subTaskListItemAssignees);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // Enabling the checkbox follows only the view model's can-complete flag, not canEdit
            // or the task state.
            this.checkListComplete.setEnabled(viewmodelCanCompleteChecklistSafeUnboxCanCompleteChecklistValue);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            // Visibility values are computed only under 0x44, so this update uses the same mask to
            // avoid pushing the default 0 (VISIBLE).
            this.checkListMove.setVisibility(checkListMoveVisibility);
            this.moreOption.setVisibility(moreOptionVisibility);
        }
        if ((dirtyFlags & 0x75L) != 0) {
            // Makes the edit view clickable and enables both text views together, so the editable
            // and read-only views stay in step.
            SingleTaskVM.setClickableOnEditView(this.checklistText, checklistTextEnabled);
            this.checklistText.setEnabled(checklistTextEnabled);
            this.checklistTextView.setEnabled(checklistTextEnabled);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        private SingleTaskVM value;
        /**
         * Returns null for a null view model, so the caller installs no listener rather than one
         * that would dereference null in onClick.
         */
        public OnClickListenerImpl setValue(SingleTaskVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            // Forwards the click on the read-only text to the view model's edit handler.
            this.value.onChecklistEdit(view); 
        }
    }
    public static class OnCheckedChangeListenerImpl implements CompoundButton.OnCheckedChangeListener{
        private SingleTaskVM value;
        /**
         * Same null rule as OnClickListenerImpl.setValue.
         */
        public OnCheckedChangeListenerImpl setValue(SingleTaskVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Forwards both the checkbox and its new checked state.
            this.value.onCheckListCheckedChanged(buttonView,isChecked); 
        }
    }
    public static class OnFocusChangeListenerImpl implements View.OnFocusChangeListener{
        private SingleTaskVM value;
        /**
         * Same null rule; the instance is reused across rebinds.
         */
        public OnFocusChangeListenerImpl setValue(SingleTaskVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // Forwards focus gain and loss on the editable text.
            this.value.onChecklistItemFocusChange(view,hasFocus); 
        }
    }
    public static class OnClickListenerImpl1 implements View.OnClickListener{
        private SingleTaskVM value;
        /**
         * Same null rule; this class is separate from OnClickListenerImpl because it targets a
         * different handler.
         */
        public OnClickListenerImpl1 setValue(SingleTaskVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            // Forwards clicks on the assignee area to the view model's assignee handler.
            this.value.checklistAssignees(view); 
        }
    }
}
