package com.zoho.zohopulse.dashboard.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.dashboard.model.FeaturedWidgetsModel;
import com.zoho.zohopulse.files.callback.ApiCallStatusCallBack;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Runs the dashboard's requests and keeps the last answer: for "dashboardWidgets"
 * ({apiName: {"widgets": [widget, ...]}}) the widgets as a list of FeaturedWidgetsModel, for
 * "featuredPosts" ({apiName: widget}) one FeaturedWidgetsModel holding the page of featured links.
 * pageIndex is the next page, -1 when there is none.
 */
public class CustomwidgetsController {
    private static CustomwidgetsController instance;
    private final Context context;
    private Object response;
    private int pageIndex = -1;

    private CustomwidgetsController(Context context) {
        this.context = context;
    }

    public static synchronized CustomwidgetsController getInstance(Context context) {
        if (instance == null) {
            instance = new CustomwidgetsController(context.getApplicationContext());
        }
        return instance;
    }

    public Object getResponse() {
        return response;
    }

    public void setResponse(Object response) {
        this.response = response;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void commonExecutionAPIMethod(String url, String apiName, ApiCallStatusCallBack callBack) {
        ApiUtils.commonExecutionAPIMethod(context, apiName, url, new RestRequestCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                JSONObject body = json.optJSONObject(apiName);
                if (body == null || "failure".equalsIgnoreCase(body.optString("result"))) {
                    callBack.onApiCallError(apiName, body == null ? null : body.optString("reason"));
                    return;
                }
                try {
                    if (body.has("widgets")) {
                        response = new Gson().fromJson(body.getJSONArray("widgets").toString(), new TypeToken<ArrayList<FeaturedWidgetsModel>>() {}.getType());
                    } else {
                        FeaturedWidgetsModel model = new Gson().fromJson(body.toString(), FeaturedWidgetsModel.class);
                        pageIndex = model.getPageIndex();
                        response = model;
                    }
                    callBack.onApiCallSuccess(apiName);
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                    callBack.onApiCallError(apiName, e.getMessage());
                }
            }

            @Override
            public void onError(String errorResponse) {
                callBack.onApiCallError(apiName, errorResponse);
            }
        });
    }
}
