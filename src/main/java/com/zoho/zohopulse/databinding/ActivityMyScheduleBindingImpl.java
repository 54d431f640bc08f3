/*
 * Builds the schedule screen binding from an inflated root view. A static table maps ten view ids
 * to slots 1 to 10 of the lookup array, the root LinearLayout takes slot 0, and the constructor
 * hands the slots to the parent in its field order. The layout binds no variables, so the dirty
 * flag only tracks whether a first pass is pending. invalidateAll marks it, requestRebind
 * schedules the pass, and executeBindings clears the mark without touching any view.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.R;

/**
 * Holds the schedule screen: the calendar, the overdue counts and the task and event lists.
 */
public class ActivityMyScheduleBindingImpl extends ActivityMyScheduleBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id's number is its index in the bindings array that the private constructor reads.
        // For example, the calendar is put at 1 and read back as bindings[1].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.schedule_calendar, 1);
        sViewsWithIds.put(R.id.scrollview, 2);
        sViewsWithIds.put(R.id.overdue_title_text, 3);
        sViewsWithIds.put(R.id.overdue_task_count_text, 4);
        sViewsWithIds.put(R.id.overdue_checklist_count_text, 5);
        sViewsWithIds.put(R.id.overdue_line, 6);
        sViewsWithIds.put(R.id.task_title_text, 7);
        sViewsWithIds.put(R.id.task_schedule_recyclerview, 8);
        sViewsWithIds.put(R.id.event_title_text, 9);
        sViewsWithIds.put(R.id.event_schedule_recyclerview, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityMyScheduleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 11 is the array length: the root at index 0 plus the ten ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityMyScheduleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[9]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[5]
            , (android.view.View) bindings[6]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[4]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[3]
            , (com.zoho.zohopulse.viewutils.collapseCalendar.CollapseCalendarView) bindings[1]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so the binding can later be found from that view.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0, which stands for every variable. This replaces the all-ones
                // start value, so the flag reads 0x1 until a pass runs.
                mDirtyFlags = 0x1L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // No variable ids exist for this layout, so every id is reported as not set.
        variableSet = false;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags under the same lock invalidateAll uses, so an
            // invalidation that arrives after this point marks a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): every variable
    flag mapping end*/
    //end
}
