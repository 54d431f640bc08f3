/*
 * Shows a video attachment's name, size and preview image, and stores an isComment flag as the tag
 * of the play icon. Each variable owns a dirty bit (isComment 0x1, attachment 0x2), and 0x4 is the
 * refresh bit. executeBindings uses mask 0x6 for the text, visibility and image, and mask 0x5 for
 * the tag. Setting one variable therefore updates only the views that depend on it, while a
 * refresh updates both groups.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.BR;
import com.toyota.mithra.R;
import com.zoho.zohopulse.main.model.AttachmentsModel;

public class AttachedVideoViewBindingImpl extends AttachedVideoViewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only slots 5 and 6 are listed; slots 1 to 4 are the bound views whose tags the
        // constructor resets.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.relative_img, 5);
        sViewsWithIds.put(R.id.file_details_name_size_layout, 6);
    }

    public AttachedVideoViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 covers slot 0 for the root through slot 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AttachedVideoViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No fields are observed, so edits inside the AttachmentsModel need another setAttachment
        // call to show.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[6]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[3]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[5]
            );
        this.fileDetailsLayout.setTag(null);
        this.fileName.setTag(null);
        this.fileSize.setTag(null);
        this.fileTypeImg.setTag(null);
        this.playFile.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 lies in both masks, so a refresh redoes the text, the image and the tag.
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
        // Id 5 and BR.isComment are the two variables accepted; any other id returns false.
        if (5 == variableId) {
            setAttachment((AttachmentsModel) variable);
        }
        else if (BR.isComment == variableId) {
            setIsComment((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAttachment(@Nullable AttachmentsModel Attachment) {
        this.mAttachment = Attachment;
        synchronized(this) {
            // Bit 0x2 reaches only the 0x6 mask, so the play tag is not rewritten.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public void setIsComment(@Nullable Boolean IsComment) {
        this.mIsComment = IsComment;
        synchronized(this) {
            // Bit 0x1 reaches only the 0x5 mask, so the text and image are not recomputed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isComment);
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
        // Both variables are read once, so the pass uses one consistent pair.
        java.lang.Boolean isComment = mIsComment;
        com.zoho.zohopulse.main.model.AttachmentsModel attachment = mAttachment;

        java.lang.String attachmentName = null;
        java.lang.String attachmentSize = null;
        boolean attachmentNameNotEmpty = false;
        boolean attachmentSizeNotEmpty = false;
        int attachmentNameNotEmptyViewVISIBLEViewGONE = 0;
        int attachmentSizeNotEmptyViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x6L) != 0) {


            // A null attachment leaves name and size null, which hides both text views.
            if (attachment != null) {
                // read attachment.name
                attachmentName = attachment.getName();
                // read attachment.size
                attachmentSize = attachment.getSize();
            }

            // An empty string counts as absent, just like null.
            attachmentNameNotEmpty = attachmentName != null && !attachmentName.isEmpty();
            attachmentSizeNotEmpty = attachmentSize != null && !attachmentSize.isEmpty();
            if((dirtyFlags & 0x6L) != 0) {
                if(attachmentNameNotEmpty) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(attachmentSizeNotEmpty) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
                    // Example: name "clip.mp4" and size null make the name VISIBLE and the size
                    // GONE.
                    attachmentNameNotEmptyViewVISIBLEViewGONE = ((attachmentNameNotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    attachmentSizeNotEmptyViewVISIBLEViewGONE = ((attachmentSizeNotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fileName, attachmentName);
            this.fileName.setVisibility(attachmentNameNotEmptyViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fileSize, attachmentSize);
            this.fileSize.setVisibility(attachmentSizeNotEmptyViewVISIBLEViewGONE);
            // Uses StreamViewModel.setImage, not setFileTypeImage, and passes the attachment even
            // when it is null.
            com.zoho.zohopulse.viewmodel.StreamViewModel.setImage(this.fileTypeImg, attachment);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The Boolean, possibly null, is stored as-is as the view's tag for whatever code
            // reads it later.
            this.playFile.setTag(isComment);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isComment
        flag 1 (0x2L): attachment
        flag 2 (0x4L): null
    flag mapping end*/
}
