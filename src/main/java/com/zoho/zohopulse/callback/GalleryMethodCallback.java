package com.zoho.zohopulse.callback;

/**
 * Picks the source of an attachment, and hears of its upload where the screen shows the progress.
 */
public interface GalleryMethodCallback {
    void openCamera();

    void openGallery();

    void openFolder();

    default void onUploadStarted() {
    }

    default void setProgress(String uploadId, int progress, int fileNo) {
    }

    default void onErrorUploadFile(String uploadId, Exception exception, int serverResponseCode) {
    }

    default void setCompleteStatus(String uploadId, int statusCode, String serverResponseMessage, int fileNo) {
    }
}
