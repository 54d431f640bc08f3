/*
 * Reports a menu action on a JSON item at a list position, and changes to the comments and pinned
 * comments there.
 */
package com.zoho.zohopulse.callback;

import org.json.JSONObject;

public interface ClickCallBack {
    void onclickMenu(JSONObject selectedObj, int position, String actionType);

    void onPinCommentChange(JSONObject jsonObject, int position);

    void onCommentChange(JSONObject jsonObject, int position);

    void onPinCommentDeleted(int position);
}
