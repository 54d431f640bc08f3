/*
 * Hears the one button of the dialog that showAlertSingleDialog builds.
 */
package com.zoho.zohopulse.callback;

public interface AlertDialogSingleActionCallback {
    void positiveCallback();
}
