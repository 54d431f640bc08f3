/*
 * Binds one time-log row to a TimesheetModel item and a nullable Boolean canEdit. Bit 0x1 marks
 * the item, 0x2 marks canEdit and 0x4 marks a full invalidation. executeBindings writes the date
 * text under mask 0x5 and the edit/delete visibility under mask 0x6, so setting one variable
 * leaves the other's views untouched, while invalidation refreshes both.
 */
package com.zoho.zohopulse.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.toyota.mithra.R;

public class UserTimeLogItemLayoutBindingImpl extends UserTimeLogItemLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These two views carry no expressions. deleteBtn, editBtn and logDate are bound at
        // indexes 1 to 3, so 6 slots are needed.
        sViewsWithIds.put(R.id.time_layout, 4);
        sViewsWithIds.put(R.id.log_time, 5);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public UserTimeLogItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private UserTimeLogItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means the item is not observed. Changes inside it appear only
        // after setItem or invalidateAll.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[2]
                , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[1]
                , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        );
        this.deleteBtn.setTag(null);
        this.editBtn.setTag(null);
        this.logDate.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in both the 0x5 and 0x6 masks, so a full invalidation rebinds the date
                // and the buttons.
                mDirtyFlags = 0x4L;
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
        // Id 18 routes to canEdit and id 105 to item. A value of the wrong type makes the cast
        // throw ClassCastException.
        if (18 == variableId) {
            setCanEdit((java.lang.Boolean) variable);
        }
        else if (105 == variableId) {
            setItem((com.zoho.zohopulse.main.tasks.timelog.data.TimesheetModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCanEdit(@Nullable java.lang.Boolean CanEdit) {
        this.mCanEdit = CanEdit;
        synchronized(this) {
            // 0x2 refreshes only the button visibility.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable com.zoho.zohopulse.main.tasks.timelog.data.TimesheetModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // 0x1 refreshes only the date text.
            mDirtyFlags |= 0x1L;
        }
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
        com.zoho.zohopulse.main.tasks.timelog.data.TimesheetModel item = mItem;
        java.lang.String itemFormattedLabelDate = null;
        java.lang.Boolean canEdit = mCanEdit;
        int deleteBtnVisibilityBooleanTrueViewVISIBLEViewGONE = 0;
        boolean canEditBoolean = false;

        if ((dirtyFlags & 0x5L) != 0) {

            // A null item leaves the date text null.
            if (item != null) {
                // read item.formattedLabelDate
                itemFormattedLabelDate = item.getFormattedLabelDate();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // read safeUnbox(canEdit)
            canEditBoolean = androidx.databinding.ViewDataBinding.safeUnbox(canEdit);
            if((dirtyFlags & 0x6L) != 0) {
                if(canEditBoolean) {
                        // 0x10 and 0x8 record which branch was taken, but nothing reads them
                        // afterwards.
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


            // read safeUnbox(canEdit) ? View.VISIBLE : View.GONE
            deleteBtnVisibilityBooleanTrueViewVISIBLEViewGONE = ((canEditBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.deleteBtn.setVisibility(deleteBtnVisibilityBooleanTrueViewVISIBLEViewGONE);
            // The edit button reuses the delete button's value, so the two are always shown or
            // hidden together.
            this.editBtn.setVisibility(deleteBtnVisibilityBooleanTrueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.logDate, itemFormattedLabelDate);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
