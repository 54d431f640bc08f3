/*
 * Hands the chosen group, as a JSON object, to its implementer.
 */
package com.zoho.zohopulse.callback;

import org.json.JSONObject;

public interface CallBackGroupSelected {
    void onGroupSelected(JSONObject selectedGroup);
}
