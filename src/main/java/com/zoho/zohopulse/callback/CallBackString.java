/*
 * Receives text; EventAPI passes both the success JSON and the error text here.
 */
package com.zoho.zohopulse.callback;

public interface CallBackString {
    void getStringValue(String response);
}
