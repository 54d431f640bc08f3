/*
 * Shows one attachment's name, size, type icon and a download control, all derived from a nullable
 * AttachmentsModel. setAttachment, or setVariable with id 5, stores the model, sets bit 0x1 and
 * requests a rebind; invalidateAll sets refresh bit 0x2. When either bit is set, executeBindings
 * reads the name, size and content type once and hides the empty text fields. It also hides the
 * download icon for folders and delegates the type icon to StreamViewModel.setFileTypeImage. The
 * views at slots 5 to 7 are handed to the superclass but never bound.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.R;
import com.zoho.zohopulse.main.model.AttachmentsModel;

public class AttachedFileViewDetailsBindingImpl extends AttachedFileViewDetailsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 4 are not listed here; they are the bound views whose tags the constructor
        // resets.
        sViewsWithIds.put(R.id.file_details_name_size_layout, 5);
        sViewsWithIds.put(R.id.file_option_layout, 6);
        sViewsWithIds.put(R.id.delete_file, 7);
    }

    public AttachedFileViewDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 covers slot 0 for the root through slot 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AttachedFileViewDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With 0 observed fields, a change inside the AttachmentsModel does not rebind;
        // setAttachment must be called again.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            );
        this.downloadFile.setTag(null);
        this.fileDetailsLayout.setTag(null);
        this.fileName.setTag(null);
        this.fileSize.setTag(null);
        this.fileTypeImg.setTag(null);
        setRootTag(root);
        // Marks all flags dirty so the first pass fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is inside the 0x3 mask, so a refresh recomputes every view.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setAttachment((AttachmentsModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAttachment(@Nullable AttachmentsModel Attachment) {
        // The model is stored before bit 0x1 is set, so the pass the flag triggers reads the new
        // model.
        this.mAttachment = Attachment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so this always reports no change.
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
        // The model is read once, so every view in this pass reflects the same object.
        com.zoho.zohopulse.main.model.AttachmentsModel attachment = mAttachment;

        java.lang.String attachmentName = null;
        java.lang.String attachmentSize = null;
        java.lang.String attachmentContentType = null;
        boolean attachmentNameNotEmpty = false;
        boolean attachmentSizeNotEmpty = false;
        boolean attachmentContentTypeEqualsFolder = false;
        int attachmentNameNotEmptyViewVISIBLEViewGONE = 0;
        int attachmentSizeNotEmptyViewVISIBLEViewGONE = 0;
        int attachmentContentTypeEqualsFolderViewGONEViewVISIBLE = 0;

        if ((dirtyFlags & 0x3L) != 0) {


            // A null attachment leaves name, size and type null, which hides both texts and leaves
            // the download icon VISIBLE because null is not a folder.
            if (attachment != null) {
                // read attachment.name
                attachmentName = attachment.getName();
                // read attachment.size
                attachmentSize = attachment.getSize();
                // read attachment.contentType
                attachmentContentType = attachment.getContentType();
            }

            // An empty string is treated like null, so the field is hidden rather than shown
            // blank.
            attachmentNameNotEmpty = attachmentName != null && !attachmentName.isEmpty();
            attachmentSizeNotEmpty = attachmentSize != null && !attachmentSize.isEmpty();
            // The match is exact and case-sensitive: only the content type "folder" hides the
            // download icon.
            attachmentContentTypeEqualsFolder = attachmentContentType != null && attachmentContentType.equals("folder");
            if((dirtyFlags & 0x3L) != 0) {
                if(attachmentNameNotEmpty) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(attachmentSizeNotEmpty) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(attachmentContentTypeEqualsFolder) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                    // Example: name "a.pdf", size "" and type "application/pdf" make the name
                    // VISIBLE, the size GONE and download VISIBLE.
                    attachmentNameNotEmptyViewVISIBLEViewGONE = ((attachmentNameNotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    attachmentSizeNotEmptyViewVISIBLEViewGONE = ((attachmentSizeNotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // folders can't be downloaded
                    attachmentContentTypeEqualsFolderViewGONEViewVISIBLE = ((attachmentContentTypeEqualsFolder) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        if ((dirtyFlags & 0x3L) != 0) {
            this.downloadFile.setVisibility(attachmentContentTypeEqualsFolderViewGONEViewVISIBLE);
            this.fileName.setVisibility(attachmentNameNotEmptyViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fileName, attachmentName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fileSize, attachmentSize);
            this.fileSize.setVisibility(attachmentSizeNotEmptyViewVISIBLEViewGONE);
            // The model, possibly null, goes unchanged to StreamViewModel.setFileTypeImage, which
            // chooses the icon.
            com.zoho.zohopulse.viewmodel.StreamViewModel.setFileTypeImage(this.fileTypeImg, attachment);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): attachment
        flag 1 (0x2L): null
    flag mapping end*/
}
