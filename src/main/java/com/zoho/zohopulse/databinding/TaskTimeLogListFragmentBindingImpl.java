/*
 * Binds the task time-log list screen, whose only computed value is a label made of the total_time
 * string followed by ": ". There are no variables. The constructor's invalidateAll sets the single
 * dirty bit 0x1, and the next executeBindings clears that bit and writes the label. Nothing sets
 * the bit again unless invalidateAll is called. The other views are reached through the base class
 * fields.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.R;

public class TaskTimeLogListFragmentBindingImpl extends TaskTimeLogListFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_view, 2);
        sViewsWithIds.put(R.id.top_bar, 3);
        sViewsWithIds.put(R.id.screen_title, 4);
        sViewsWithIds.put(R.id.toolbar_line, 5);
        sViewsWithIds.put(R.id.time_log_text, 6);
        // Slots 2 to 7 are reached only by id. Slot 1 is timeLogLabel, the one view written by
        // executeBindings, and slot 0 is the root.
        sViewsWithIds.put(R.id.recycler_view, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public TaskTimeLogListFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array length: the root at index 0 plus views 1 through 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private TaskTimeLogListFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[4]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[1]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[6]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[2]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.timeLogLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, so it marks both the first bind and any later full
                // invalidation.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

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
            // Snapshot and clear happen under the lock, so an invalidation during the bind
            // schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String TimeLogLabelTotalTime = null;

        if ((dirtyFlags & 0x1L) != 0) {

                    // read timeLogLabel.getResources().getString(R.string.total_time) + ": "
                    TimeLogLabelTotalTime = (timeLogLabel.getResources().getString(com.toyota.mithra.R.string.total_time)) + ": ";
        }
        // Uses the same mask as the computation above, so the label is never set to the null
        // default.
        if ((dirtyFlags & 0x1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeLogLabel, TimeLogLabelTotalTime);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
