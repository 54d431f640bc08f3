/*
 * Binds a layout made of a constraint-layout root and a recycler view to a single task stream
 * model. Setting the model marks a dirty bit and schedules a rebind. executeBindings later passes
 * the model, with the root layout, to a static attachments helper. The dirty bits in mDirtyFlags
 * are read and written only under the instance lock, so a setter and a rebind pass on different
 * threads cannot lose a change.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.toyota.mithra.R;

public class AttachmentOptionListBindingImpl extends AttachmentOptionListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The recycler view's id maps to slot 1 of the bindings array, and slot 0 holds the root,
        // which is why mapBindings is asked for 2 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.gallery_rec_view, 1);
    }

    public AttachmentOptionListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private AttachmentOptionListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (ConstraintLayout) bindings[0]
            );
        this.outerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2, the full-rebind bit, is set; executeBindings tests mask 0x3, so
                // this bit alone runs the attachments update even if no model was ever set.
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

    @Override
    public void setTaskSingleStreamModel(@Nullable com.zoho.zohopulse.main.tasks.TaskSingleStreamModel TaskSingleStreamModel) {
        this.mTaskSingleStreamModel = TaskSingleStreamModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(176);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing happen in one locked step, so a setter that runs during the
            // pass sets new bits and schedules another pass instead of having its change erased.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zoho.zohopulse.main.tasks.TaskSingleStreamModel taskSingleStreamModel = mTaskSingleStreamModel;
        // Mask 0x3 joins the model bit 0x1 and the full-rebind bit 0x2, so the helper runs after a
        // model change or after invalidateAll, and a null model is passed on unchanged.
        if ((dirtyFlags & 0x3L) != 0) {
            com.zoho.zohopulse.main.tasks.SingleTaskVM.setAttachmentsView(this.outerLayout, taskSingleStreamModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): taskSingleStreamModel
        flag 1 (0x2L): null
    flag mapping end*/
}
