/*
 * Hands the selected JSON item, flagged as a board or not.
 */
package com.zoho.zohopulse.callback;

import org.json.JSONObject;

public interface SectionSelectCallBack {
    void onSelected(boolean isBoard, JSONObject jsonObject);
}
