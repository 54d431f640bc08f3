/*
 * Hears a dialog's positive press and, if wanted, its negative one.
 */
package com.zoho.zohopulse.callback;

public interface AlertDialogCallback {
    void positiveCallback();

    default void negativeCallback() {
    }
}
