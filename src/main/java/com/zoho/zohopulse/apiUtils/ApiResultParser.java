package com.zoho.zohopulse.apiUtils;

import android.content.Context;

import com.zoho.zohopulse.callback.CallBackJSONObject;
import com.zoho.zohopulse.commonUtils.PreferenceUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants;

import org.json.JSONObject;

/**
 * Keeps what the server's answers hold for later screens.
 */
public class ApiResultParser {
    private final Context context;

    public ApiResultParser(Context context) {
        this.context = context;
    }

    /**
     * Stores the counts of the "scheduledEntitiesCount" answer for the side menu, and hands them
     * to the callback, if any.
     */
    public void scheduledEntitiesCountParser(JSONObject response, CallBackJSONObject callback) {
        try {
            JSONObject counts = response.optJSONObject("scheduledEntitiesCount");
            if (counts == null || "failure".equals(counts.optString("result"))) {
                new APIErrorHandler(context).handleErrorAndShowMessage(counts);
                return;
            }
            PreferenceUtils.INSTANCE.saveToPreference(PreferenceConstants.SHARED_PREFS_SCHEDULED_ENTITIES_COUNT_OBJECT, counts.toString());
            if (callback != null) {
                callback.getStringValue(counts);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
}
