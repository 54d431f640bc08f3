/*
 * A single notification with no arguments, onClickBack, for its implementer.
 */
package com.zoho.zohopulse.callback;

public interface CallBackEmpty {
    void onClickBack();
}
