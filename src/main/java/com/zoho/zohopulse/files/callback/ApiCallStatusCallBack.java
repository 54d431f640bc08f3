/*
 * Told a request's outcome: success, or an error code and message.
 */
package com.zoho.zohopulse.files.callback;

public interface ApiCallStatusCallBack {
    void onApiCallSuccess(String response);

    void onApiCallError(String code, String message);
}
