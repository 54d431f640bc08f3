/*
 * Hands a reply's JSON together with its parent's JSON to its implementer.
 */
package com.zoho.zohopulse.callback;

import org.json.JSONObject;

public interface ReplyCallBAck {
    void onReply(JSONObject parentObj, JSONObject replyObj);
}
