package com.zoho.zohopulse.fileupload;

/**
 * The file upload's callbacks: screens that attach files implement OnFileUploadInProgress to
 * follow each file's progress, completion and failure.
 */
public class FileUploadService {

    public interface OnFileUploadInProgress {
        void onUploadInProgress(String fileName, int uploaded, int total);

        void onFileUploadCompleted(String name, int pulseImageId, String orgId, int pos);

        void onFileUploadError(String message, Exception error, int requestCode);
    }
}
