/*
 * Receives a JSON answer; CommonUtils.fetch passes each successful response here.
 */
package com.zoho.zohopulse.callback;

import org.json.JSONObject;

public interface CallBackJSONObject {
    void getStringValue(JSONObject response);
}
