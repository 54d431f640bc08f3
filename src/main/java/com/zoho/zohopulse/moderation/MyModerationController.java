/*
 * Fetches a page of moderation items through ApiUtils, converts each item to a feed row, and keeps
 * the rows and the next-page cursor in one shared instance. Callers read getResponseObj and
 * getModifiedTime after onApiCallSuccess fires for their apiName. emptyResponse clears only the
 * rows, not the cursor.
 */
package com.zoho.zohopulse.moderation;

import android.content.Context;

import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.FeedResponseParser;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.files.callback.ApiCallStatusCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The current user's items waiting for moderation ({apiName: {"items": [...], "modifiedTime": t}}):
 * the last page's items as feed rows and the cursor of the next page, null after the last one.
 */
public class MyModerationController {
    /**
     * There is one eager instance, so every screen using it shares the same rows and cursor.
     */
    private static final MyModerationController instance = new MyModerationController();
    private String modifiedTime;
    private Object responseObj;

    public static MyModerationController getInstance() {
        return instance;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public Object getResponseObj() {
        return responseObj;
    }

    public void emptyResponse() {
        responseObj = null;
    }

    public void executeApiCall(Context context, String url, String apiName, ApiCallStatusCallBack callBack) {
        ApiUtils.commonExecutionAPIMethod(context, apiName, url, new RestRequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject body = response.optJSONObject(apiName);
                // Only a missing body or a result of "failure" (in any case) is an error. A result
                // that is absent or holds anything else is handled as success.
                if (body == null || "failure".equalsIgnoreCase(body.optString("result"))) {
                    callBack.onApiCallError(apiName, body == null ? null : body.optString("reason"));
                    return;
                }
                JSONArray items = body.optJSONArray("items");
                JSONArray rows = new JSONArray();
                try {
                    // An entry that is not an object makes getJSONObject throw, which fails the
                    // whole page and keeps the previous rows and cursor.
                    for (int i = 0; items != null && i < items.length(); i++) {
                        // the feed adapter shows rows; its moderation actions read each row's viewType
                        JSONObject row = new FeedResponseParser().loadData("stream", items.getJSONObject(i), null, 1);
                        if (row != null) {
                            rows.put(row.put("viewType", row.optInt("viewType", 1)));
                        }
                    }
                } catch (JSONException e) {
                    callBack.onApiCallError(apiName, e.getMessage());
                    return;
                }
                // A missing items array stores null, while an empty one stores an empty array.
                responseObj = items == null ? null : rows;
                // isNull is true for an absent key as well as for JSON null, so both clear the
                // cursor.
                modifiedTime = body.isNull("modifiedTime") ? null : body.optString("modifiedTime", null);
                callBack.onApiCallSuccess(apiName);
            }

            @Override
            public void onError(String errorResponse) {
                // A failed request leaves the stored rows and cursor as they were.
                callBack.onApiCallError(apiName, errorResponse);
            }
        });
    }
}
