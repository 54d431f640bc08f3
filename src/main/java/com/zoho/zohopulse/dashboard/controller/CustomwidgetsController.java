package com.zoho.zohopulse.dashboard.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zoho.zohopulse.dashboard.model.FeaturedWidgetsModel;
import com.zoho.zohopulse.files.callback.ApiCallStatusCallBack;
import com.zoho.zohopulse.files.controller.FilesListController;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Runs the dashboard's requests and keeps the last answer: for "dashboardWidgets"
 * ({apiName: {"widgets": [widget, ...]}}) the widgets as a list of FeaturedWidgetsModel, for
 * "featuredPosts" ({apiName: widget}) one FeaturedWidgetsModel holding the page of featured links.
 * pageIndex is the next page, -1 when there is none.
 */
public class CustomwidgetsController extends FilesListController {
    private static CustomwidgetsController instance;
    private final Context context;

    private CustomwidgetsController(Context context) {
        this.context = context;
    }

    public static synchronized CustomwidgetsController getInstance(Context context) {
        if (instance == null) {
            instance = new CustomwidgetsController(context.getApplicationContext());
        }
        return instance;
    }

    public void commonExecutionAPIMethod(String url, String apiName, ApiCallStatusCallBack callBack) {
        commonExecutionAPIMethod(context, url, apiName, callBack);
    }

    @Override
    protected Object parse(JSONObject body) throws Exception {
        if (body.has("widgets")) {
            return new Gson().fromJson(body.getJSONArray("widgets").toString(), new TypeToken<ArrayList<FeaturedWidgetsModel>>() {}.getType());
        }
        FeaturedWidgetsModel model = new Gson().fromJson(body.toString(), FeaturedWidgetsModel.class);
        setPageIndex(model.getPageIndex());
        return model;
    }
}
