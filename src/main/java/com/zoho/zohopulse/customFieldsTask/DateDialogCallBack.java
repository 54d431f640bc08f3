/*
 * Receives a date dialog's outcome: the chosen Date, or a clear request.
 */
package com.zoho.zohopulse.customFieldsTask;

import java.util.Date;

public interface DateDialogCallBack {
    void onFinishDialog(Date date);

    void onClearDialog();
}
