/*
 * Drives one view from two variables that share one dirty bit. That view is the grid LinearLayout,
 * taken from slot 0 of a one-slot mapBindings array. Each setter stores its value, sets bit 0,
 * notifies callbacks and requests a rebind. executeBindings then snapshots and clears the flags
 * under the lock and recomputes the grid's visibility. No fields are observed, so adding to or
 * removing from the same list in place does not rebind until a setter or invalidateAll runs.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.BR;
import com.toyota.mithra.R;

/**
 * Shows the image attachments of a post or comment: the grid is hidden when there are none.
 */
public class FeedGridDifferentImgBindingImpl extends FeedGridDifferentImgBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no includes and no id lookups, so the grid root is found through its binding
        // tag.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FeedGridDifferentImgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private FeedGridDifferentImgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            );
        // Clears the binding marker so the grid keeps no leftover tag.
        this.imageGridLayout.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 exists, so plain assignment marks everything dirty.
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
        // The raw ArrayList cast is unchecked, so an element type mismatch is not caught here.
        // Other ids give false.
        if (BR.imageAttachments == variableId) {
            setImageAttachments((java.util.ArrayList) variable);
        }
        else if (BR.isCommentImage == variableId) {
            setIsCommentImage((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setImageAttachments(@Nullable java.util.ArrayList<com.zoho.zohopulse.main.model.AttachmentsModel> ImageAttachments) {
        this.mImageAttachments = ImageAttachments;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.imageAttachments);
        super.requestRebind();
    }
    /**
     * Sets the same bit as the attachment setter, so a change here also reruns the visibility
     * check.
     */
    public void setIsCommentImage(@Nullable java.lang.Boolean IsCommentImage) {
        this.mIsCommentImage = IsCommentImage;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isCommentImage);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because nothing is observed, so field changes never trigger a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // A setter that runs during this pass sets bit 0 again and is picked up by a later
            // pass.
            mDirtyFlags = 0;
        }
        java.util.ArrayList<com.zoho.zohopulse.main.model.AttachmentsModel> imageAttachments = mImageAttachments;
        java.lang.Boolean isCommentImage = mIsCommentImage;

        if ((dirtyFlags & 0x1L) != 0) {
            // Example: null or an empty list gives GONE, so the grid takes no space, while a list
            // with one attachment gives VISIBLE.
            this.imageGridLayout.setVisibility(imageAttachments != null && !imageAttachments.isEmpty() ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): every variable
    flag mapping end*/
    //end
}
