/*
 * Receives the time chosen in a dialog, passed on as a String.
 */
package com.zoho.zohopulse.customFieldsTask;

public interface TimeDialogCallBack {
    void onFinishDialog(String time);
}
