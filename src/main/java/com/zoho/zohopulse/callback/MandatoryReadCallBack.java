/*
 * Reports a saved acknowledgement's text, button label and colour, and whether marking as read is
 * allowed.
 */
package com.zoho.zohopulse.callback;

public interface MandatoryReadCallBack {
    void onMandatoryReadSaved(String acknowledgeMessage, String buttonText, int colorCode);

    void isMarkAsReadEnabled(boolean isEnabled);
}
