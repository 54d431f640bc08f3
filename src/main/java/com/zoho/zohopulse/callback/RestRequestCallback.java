/*
 * Outcome of JsonRequest.requestPost: parsed JSON on success, raw text on error.
 */
package com.zoho.zohopulse.callback;

import org.json.JSONObject;

public interface RestRequestCallback {
    void onSuccess(JSONObject response);

    void onError(String errorResponse);
}
