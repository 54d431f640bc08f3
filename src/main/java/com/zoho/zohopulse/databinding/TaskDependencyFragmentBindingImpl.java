/*
 * Binds the task-dependency screen's views to two lists of dependency task models, a task id
 * string and a TaskDependencyViewModel. Each setter stores its value, sets one bit in mDirtyFlags,
 * announces the property change and asks for a rebind. executeBindings later reads and clears
 * those bits under the lock and updates only the views whose inputs changed. Predecessor views
 * follow the parent list and successor views follow the child list. Both RecyclerViews are
 * refreshed through TaskDependencyViewModel.setTaskList whenever their own list, the task id or
 * the view model changes.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.R;

public class TaskDependencyFragmentBindingImpl extends TaskDependencyFragmentBinding {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slots 9 to 27 hold views reached
        // only by id; slot 0 is the root and slots 1 to 8 are the views that executeBindings
        // writes to.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_view, 9);
        sViewsWithIds.put(R.id.back_btn, 10);
        sViewsWithIds.put(R.id.tootlbar_title, 11);
        sViewsWithIds.put(R.id.scrollview, 12);
        sViewsWithIds.put(R.id.predecessor_view, 13);
        sViewsWithIds.put(R.id.predecessor_img, 14);
        sViewsWithIds.put(R.id.predecessor_desc_text, 15);
        sViewsWithIds.put(R.id.predecessor_add_tasks, 16);
        sViewsWithIds.put(R.id.predecessor_start_line, 17);
        sViewsWithIds.put(R.id.predecessor_end_line, 18);
        sViewsWithIds.put(R.id.predecessor_barrier, 19);
        sViewsWithIds.put(R.id.successor_view, 20);
        sViewsWithIds.put(R.id.successor_img, 21);
        sViewsWithIds.put(R.id.successor_desc_text, 22);
        sViewsWithIds.put(R.id.successor_start_line, 23);
        sViewsWithIds.put(R.id.successor_end_line, 24);
        sViewsWithIds.put(R.id.successor_add_tasks, 25);
        sViewsWithIds.put(R.id.successor_barrier, 26);
        sViewsWithIds.put(R.id.child_fragment, 27);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public TaskDependencyFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 is the array length: the root at index 0 plus views at indices 1 through 27.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private TaskDependencyFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which matches the empty switch in
        // onFieldChange. Each cast assumes its slot holds the view type the layout declares; if a
        // slot held another type, the cast would throw ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[10]
            , (android.widget.FrameLayout) bindings[27]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[16]
            , (androidx.constraintlayout.widget.Barrier) bindings[19]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[15]
            , (android.view.View) bindings[18]
            , (android.widget.ImageView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.constraintlayout.widget.Group) bindings[6]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[3]
            , (android.view.View) bindings[17]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[1]
            , (android.view.View) bindings[13]
            , (androidx.core.widget.NestedScrollView) bindings[12]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[25]
            , (androidx.constraintlayout.widget.Barrier) bindings[26]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[22]
            , (android.view.View) bindings[24]
            , (android.widget.ImageView) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.constraintlayout.widget.Group) bindings[7]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[8]
            , (android.view.View) bindings[23]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[4]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[9]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[11]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags are cleared on the root and on the eight expression-bound views once they have been
        // mapped.
        this.rootLayout.setTag(null);
        this.predecessorList.setTag(null);
        this.predecessorListGroup.setTag(null);
        this.predecessorMoreList.setTag(null);
        this.predecessorText.setTag(null);
        this.successorList.setTag(null);
        this.successorListGroup.setTag(null);
        this.successorMoreList.setTag(null);
        this.successorText.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so every view is computed from the initial null variables.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Every mask in executeBindings (0x11, 0x12, 0x1d,
                // 0x1e) includes 0x10, so this one bit forces a full recompute.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a bit from a setter whose change has not
            // yet been bound.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes a variable id to its setter. An unknown id leaves all state untouched and returns
        // false. The casts are unchecked, so a value of the wrong type for a known id throws
        // ClassCastException.
        if (138 == variableId) {
            setParentList((java.util.ArrayList<com.zoho.zohopulse.main.model.tasks.DependencyTaskModels.DependencyTaskModel>) variable);
        }
        else if (34 == variableId) {
            setChildList((java.util.ArrayList<com.zoho.zohopulse.main.model.tasks.DependencyTaskModels.DependencyTaskModel>) variable);
        }
        else if (175 == variableId) {
            setTaskId((java.lang.String) variable);
        }
        else if (188 == variableId) {
            setViewmodel((com.zoho.zohopulse.main.tasks.dependency.TaskDependencyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setParentList(@Nullable java.util.ArrayList<com.zoho.zohopulse.main.model.tasks.DependencyTaskModels.DependencyTaskModel> ParentList) {
        this.mParentList = ParentList;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Every setter follows the same order. It assigns the field, ORs its own bit under the
        // lock (0x1 here), notifies with the same id setVariable accepts, and then schedules a
        // rebind.
        notifyPropertyChanged(138);
        super.requestRebind();
    }
    public void setChildList(@Nullable java.util.ArrayList<com.zoho.zohopulse.main.model.tasks.DependencyTaskModels.DependencyTaskModel> ChildList) {
        this.mChildList = ChildList;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    public void setTaskId(@Nullable java.lang.String TaskId) {
        this.mTaskId = TaskId;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(175);
        super.requestRebind();
    }
    public void setViewmodel(@Nullable com.zoho.zohopulse.main.tasks.dependency.TaskDependencyViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(188);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so a field change never marks anything dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are snapshotted and cleared inside the lock. A setter that runs while the
            // bind is in progress therefore sets its bit again and triggers another pass, so its
            // change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.ArrayList<com.zoho.zohopulse.main.model.tasks.DependencyTaskModels.DependencyTaskModel> parentList = mParentList;
        java.util.ArrayList<com.zoho.zohopulse.main.model.tasks.DependencyTaskModels.DependencyTaskModel> childList = mChildList;
        java.lang.String taskId = mTaskId;
        com.zoho.zohopulse.main.tasks.dependency.TaskDependencyViewModel viewmodel = mViewmodel;
        int parentListSize = 0;
        boolean parentListNotEmpty = false;
        int predecessorListGroupVisibility = 0;
        int predecessorMoreListVisibility = 0;
        java.lang.String predecessorTextValue = null;
        int childListSize = 0;
        boolean childListNotEmpty = false;
        int successorListGroupVisibility = 0;
        int successorMoreListVisibility = 0;
        java.lang.String successorTextValue = null;

        // Mask 0x11 covers a change to the parent list or a full invalidation. A null list counts
        // as size 0.
        if ((dirtyFlags & 0x11L) != 0) {
            if (parentList != null) {
                // read parentList.size()
                parentListSize = parentList.size();
            }
            // read parentList != null && parentList.size() > 0
            parentListNotEmpty = parentList != null && parentListSize > 0;
            // Example with a parent list of 5: the group is VISIBLE, the more view is VISIBLE
            // because 5 > 3, and the label is the predecessor string followed by " (5)". With 3
            // items the more view is GONE. With a null or empty list both views are GONE and the
            // label has no count.
            predecessorListGroupVisibility = parentListNotEmpty ? View.VISIBLE : View.GONE;
            // read parentList != null && parentList.size() > 3 ? VISIBLE : GONE
            predecessorMoreListVisibility = (parentList != null && parentListSize > 3) ? View.VISIBLE : View.GONE;
            // the count is appended only when there are predecessors
            predecessorTextValue = parentListNotEmpty
                    ? predecessorText.getResources().getString(R.string.predecessor) + " (" + parentListSize + ")"
                    : predecessorText.getResources().getString(R.string.predecessor);
        }
        // Mask 0x12 applies the same rules to the child list and the successor views.
        if ((dirtyFlags & 0x12L) != 0) {
            if (childList != null) {
                // read childList.size()
                childListSize = childList.size();
            }
            // read childList != null && childList.size() > 0
            childListNotEmpty = childList != null && childListSize > 0;
            successorListGroupVisibility = childListNotEmpty ? View.VISIBLE : View.GONE;
            // read childList != null && childList.size() > 3 ? VISIBLE : GONE
            successorMoreListVisibility = (childList != null && childListSize > 3) ? View.VISIBLE : View.GONE;
            // the count is appended only when there are successors
            successorTextValue = childListNotEmpty
                    ? successorText.getResources().getString(R.string.successor) + " (" + childListSize + ")"
                    : successorText.getResources().getString(R.string.successor);
        }
        // 0x1d combines the bits for parent list, task id, view model and full invalidation. The
        // child-list bit 0x2 is excluded, so changing only the child list leaves the predecessor
        // RecyclerView alone.
        if ((dirtyFlags & 0x1dL) != 0) {
            com.zoho.zohopulse.main.tasks.dependency.TaskDependencyViewModel.setTaskList(this.predecessorList, parentList, taskId, viewmodel);
        }
        // This mask must match the one where the values were computed. Otherwise the defaults
        // would be applied: 0, which is View.VISIBLE, and a null label.
        if ((dirtyFlags & 0x11L) != 0) {
            this.predecessorListGroup.setVisibility(predecessorListGroupVisibility);
            this.predecessorMoreList.setVisibility(predecessorMoreListVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.predecessorText, predecessorTextValue);
        }
        // 0x1e combines the bits for child list, task id, view model and full invalidation, which
        // drives the successor RecyclerView.
        if ((dirtyFlags & 0x1eL) != 0) {
            com.zoho.zohopulse.main.tasks.dependency.TaskDependencyViewModel.setTaskList(this.successorList, childList, taskId, viewmodel);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.successorListGroup.setVisibility(successorListGroupVisibility);
            this.successorMoreList.setVisibility(successorMoreListVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.successorText, successorTextValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): parentList
        flag 1 (0x2L): childList
        flag 2 (0x4L): taskId
        flag 3 (0x8L): viewmodel
        flag 4 (0x10L): null
    flag mapping end*/
}
