package com.zoho.zohopulse.files.viewallfiles;

public interface FileDownloadedStatusCallBack {
    /**
     * result is the downloaded file's path, or its text when fromDownload is false.
     */
    void onSuccess(String result, boolean fromDownload);

    void onFailed();
}
