package com.zoho.zohopulse.customFieldsTask;

import android.view.View;

/**
 * Hears of the files uploaded for a custom field.
 */
public interface CustomFileUploadCallBack {
    void uploadedFileId(String fileId, CustomFieldsModel customFieldsModel, View view);

    void uploadedFileDetails(String fileDetails, CustomFieldsModel customFieldsModel);

    void onDeleted(String fileId, CustomFieldsModel customFieldsModel, View view);

    void visibleUploadFile();
}
