/*
 * Binds one row of a time-log list to a UserTimesheetModel: the formatted timesheet text, the user
 * name and a user image. setItem stores the model, sets dirty bit 0x1 and schedules a rebind.
 * executeBindings reads the model's fields and passes ConnectBaseViewModel.setUserImg either the
 * id or, when the id is null, the zuid. Bits 0x4 and 0x8 are only ever set in the local copy
 * during a bind. They record which of the two was chosen, so the zuid is read only when it is
 * needed.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.R;

public class TimeLogListItemLayoutBindingImpl extends TimeLogListItemLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the barrier is reached by id alone; slots 0 to 3 are views carrying bindings.
        sViewsWithIds.put(R.id.log_text_barrier, 4);
    }

    public TimeLogListItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array length, indices 0 through 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TimeLogListItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root itself is parentLayout at slot 0, so no separate root field is kept.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[2]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[3]
            );
        this.parentLayout.setTag(null);
        this.timeLog.setTag(null);
        this.userImg.setTag(null);
        this.userName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit. The 0x3 masks in executeBindings combine it
                // with the item bit.
                mDirtyFlags = 0x2L;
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
        // Only id 105 is recognised. Any other id returns false and changes nothing.
        if (105 == variableId) {
            setItem((com.zoho.zohopulse.main.tasks.timelog.data.UserTimesheetModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.zoho.zohopulse.main.tasks.timelog.data.UserTimesheetModel Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies with the same id that setVariable accepts, then schedules the rebind.
        notifyPropertyChanged(105);
        super.requestRebind();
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemFormattedTimeSheet = null;
        java.lang.Boolean itemHasCustomImg = null;
        java.lang.String itemZuid = null;
        java.lang.String itemName = null;
        boolean itemIdNull = false;
        com.zoho.zohopulse.main.tasks.timelog.data.UserTimesheetModel item = mItem;
        java.lang.String itemId = null;

        // A null item leaves every read value null, and itemIdNull then ends up false.
        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.formattedTimeSheet
                    itemFormattedTimeSheet = item.getFormattedTimeSheet();
                    // read item.name
                    itemName = item.getName();
                    // read item.id
                    itemId = item.getId();
                    // read item.hasCustomImg
                    itemHasCustomImg = item.getHasCustomImg();
                }


                // read item.id != null
                itemIdNull = (itemId) != (null);
            // Records in the local flags which source the image will use: 0x8 when the id is
            // present, 0x4 when it is not.
            if((dirtyFlags & 0x3L) != 0) {
                if(itemIdNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        // Example: an id of "u7" sets 0x8, so the zuid is never read and the image uses "u7". A
        // null id with a zuid of "z3" sets 0x4, so the image uses "z3". A null item also sets 0x4,
        // but the zuid then stays null.
        if ((dirtyFlags & 0x4L) != 0) {

                if (item != null) {
                    // read item.zuid
                    itemZuid = item.getZuid();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Text, image and name are all written under the same mask as the reads.
            // itemHasCustomImg is passed as a possibly null Boolean.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeLog, itemFormattedTimeSheet);
            // falls back to the zuid when the item has no id
            com.zoho.zohopulse.viewmodel.ConnectBaseViewModel.setUserImg(this.userImg, itemIdNull
            ? itemId
            : itemZuid, itemHasCustomImg, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userName, itemName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
        flag 2 (0x4L): item.id != null ? item.id : item.zuid
        flag 3 (0x8L): item.id != null ? item.id : item.zuid
    flag mapping end*/
}
