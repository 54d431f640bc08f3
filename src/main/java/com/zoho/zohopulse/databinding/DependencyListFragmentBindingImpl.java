/*
 * Binds the dependency-list screen to a task id, a list of dependency tasks and a
 * TaskDependencyViewModel, and also observes the view model's list-type LiveData. Each setter
 * stores its value, sets its dirty bit (0x2 task id, 0x4 list, 0x8 view model) and requests a
 * rebind; 0x1 marks a change of the observed list type and 0x10 a full refresh. executeBindings
 * snapshots and clears those bits under the lock, then recomputes only the outputs whose masks
 * overlap them: the toolbar title with an optional count, blank-state versus list visibility, the
 * add button's tag, and the RecyclerView contents through TaskDependencyViewModel.setTaskList.
 */
package com.zoho.zohopulse.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.main.model.tasks.DependencyTaskModels;
import com.zoho.zohopulse.main.tasks.dependency.TaskDependencyViewModel;
import com.zoho.zohopulse.viewutils.CustomEditText;
import com.zoho.zohopulse.viewutils.CustomTextView;

import java.util.ArrayList;

public class DependencyListFragmentBindingImpl extends DependencyListFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar_view, 9);
        sViewsWithIds.put(R.id.toolbar_line, 10);
        sViewsWithIds.put(R.id.back_btn, 11);
        sViewsWithIds.put(R.id.child_fragment, 12);
    }
    /**
     * View at binding slot 8 that has no superclass field; it is kept here so its visibility can
     * follow the empty state together with the other blank-state views.
     */
    @NonNull
    private final CustomTextView mboundView8;

    public DependencyListFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private DependencyListFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observable slot; slot 0 holds the view model's list-type LiveData,
        // registered during executeBindings.
        super(bindingComponent, root, 1
            , (CustomTextView) bindings[2]
            , (ImageView) bindings[11]
            , (ImageView) bindings[7]
            , (FrameLayout) bindings[12]
            , (RecyclerView) bindings[5]
            , (View) bindings[4]
            , (View) bindings[6]
            , (ConstraintLayout) bindings[0]
            , (CustomEditText) bindings[3]
            , (View) bindings[10]
            , (CustomTextView) bindings[1]
            , (View) bindings[9]
            );
        this.addTaskBtn.setTag(null);
        this.blankStateImage.setTag(null);
        this.dependencyListRecyclerview.setTag(null);
        this.listStartLine.setTag(null);
        this.mboundView8 = (CustomTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.noItemBg.setTag(null);
        this.parentLayout.setTag(null);
        this.searchView.setTag(null);
        this.toolbarTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-refresh bit 0x10, which every mask in executeBindings
                // includes, so the next pass recomputes all outputs.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * All three setters follow the same pattern: store the value, OR in their own bit under the
     * lock, notify listeners with the variable's property id, then request a rebind; the bit
     * decides which outputs the next pass recomputes.
     */
    @Override
    public void setTaskId(@Nullable String TaskId) {
        this.mTaskId = TaskId;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(175);
        super.requestRebind();
    }
    @Override
    public void setList(@Nullable ArrayList<DependencyTaskModels.DependencyTaskModel> List) {
        this.mList = List;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(118);
        super.requestRebind();
    }
    @Override
    public void setViewmodel(@Nullable TaskDependencyViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(188);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is observed. A change to the list-type LiveData sets bit 0x1, and returning
        // true lets the base class schedule a rebind; other field ids return false and trigger
        // nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelListType((MutableLiveData<TaskDependencyViewModel.DependantType>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelListType(MutableLiveData<TaskDependencyViewModel.DependantType> ViewmodelListType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen under one lock. A setter that runs during this pass
            // therefore sets a fresh bit and causes another rebind, instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String taskId = mTaskId;
        ArrayList<DependencyTaskModels.DependencyTaskModel> list = mList;
        TaskDependencyViewModel viewmodel = mViewmodel;
        boolean listNotNull = false;
        TaskDependencyViewModel.DependantType viewmodelListTypeValue = null;
        String listTypeTitle = null;
        int emptyStateVisibility = 0;
        int listVisibility = 0;
        boolean showListCount = false;
        String listCountSuffix = null;
        String toolbarTitleText = null;

        if ((dirtyFlags & 0x1fL) != 0) {
            // Mask 0x1d covers everything except the task id, because the title depends on the
            // list, the view model and its observed list type.
            if ((dirtyFlags & 0x1dL) != 0) {
                listNotNull = list != null;
                dirtyFlags |= listNotNull ? 0x100L : 0x80L;

                LiveData<TaskDependencyViewModel.DependantType> viewmodelListType = null;
                if (viewmodel != null) {
                    viewmodelListType = viewmodel.getListType();
                }
                // Re-registers slot 0 on each pass, so a newly set view model's LiveData replaces
                // the old observation; a null view model leaves nothing observed.
                updateLiveDataRegistration(0, viewmodelListType);
                if (viewmodelListType != null) {
                    viewmodelListTypeValue = viewmodelListType.getValue();
                }
                // A null view model or an unset list type compares unequal to PREDECESSOR, so the
                // title falls back to the successor string.
                boolean isPredecessor = viewmodelListTypeValue == TaskDependencyViewModel.DependantType.PREDECESSOR;
                dirtyFlags |= isPredecessor ? 0x1000L : 0x800L;
                listTypeTitle = toolbarTitle.getResources().getString(isPredecessor ? R.string.predecessor : R.string.successor);
            }
            if ((dirtyFlags & 0x14L) != 0) {
                // A null list counts as not empty. It therefore shows the list, search and
                // start-line views and hides the blank state, the same as a list with items.
                boolean listEmpty = list != null && list.isEmpty();
                if (listEmpty) {
                    dirtyFlags |= 0x40L | 0x400L;
                } else {
                    dirtyFlags |= 0x20L | 0x200L;
                }
                // an empty list shows the blank state and hides the list
                emptyStateVisibility = listEmpty ? View.VISIBLE : View.GONE;
                listVisibility = listEmpty ? View.GONE : View.VISIBLE;
            }
        }
        boolean listHasItems = false;
        if ((dirtyFlags & 0x100L) != 0) {
            // Runs only when bit 0x100 was set above, meaning the list was non-null in this pass;
            // otherwise listHasItems stays false.
            listHasItems = ((list != null) ? list.size() : 0) > 0;
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            // Example: a non-null list of 3 items sets showListCount and bit 0x4000, so the suffix
            // becomes " (3)" and the title is the predecessor or successor string followed by "
            // (3)". An empty or null list leaves the title without a count.
            showListCount = listNotNull && listHasItems;
            dirtyFlags |= showListCount ? 0x4000L : 0x2000L;
        }
        if ((dirtyFlags & 0x4000L) != 0) {
            listCountSuffix = " (" + ((list != null) ? list.size() : 0) + ")";
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            toolbarTitleText = listTypeTitle + (showListCount ? listCountSuffix : "");
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The add button carries the current list type as its tag. Mask 0x19 refreshes it when
            // the observed type, the view model or everything changes, but not when only the list
            // or task id changes.
            this.addTaskBtn.setTag(viewmodelListTypeValue);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.blankStateImage.setVisibility(emptyStateVisibility);
            this.dependencyListRecyclerview.setVisibility(listVisibility);
            this.listStartLine.setVisibility(listVisibility);
            this.mboundView8.setVisibility(emptyStateVisibility);
            this.noItemBg.setVisibility(emptyStateVisibility);
            this.searchView.setVisibility(listVisibility);
        }
        if ((dirtyFlags & 0x1eL) != 0) {
            // Mask 0x1e covers the task id, the list, the view model and a full refresh, but not
            // the observed list type, so a list-type change alone does not reload the
            // RecyclerView.
            TaskDependencyViewModel.setTaskList(dependencyListRecyclerview, list, taskId, viewmodel);
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            TextViewBindingAdapter.setText(this.toolbarTitle, toolbarTitleText);
        }
    }

    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with the
     * full-refresh bit 0x10.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
