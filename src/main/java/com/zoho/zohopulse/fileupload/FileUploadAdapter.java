package com.zoho.zohopulse.fileupload;

import com.zoho.zohopulse.fileupload.photopicker.CustomGallery;

/**
 * The callbacks of an attachment list: a file's upload was completed, or its delete button was
 * pressed.
 */
public class FileUploadAdapter {

    public interface onFileUploadCompleteListener {
        void onFileUploadComplete(CustomGallery gallery, int position);
    }

    public interface onDeleteFileButtonClickListener {
        void onDeleteFileButtonClick(CustomGallery gallery, String path, int position);
    }
}
