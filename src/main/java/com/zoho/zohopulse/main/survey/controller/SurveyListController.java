package com.zoho.zohopulse.main.survey.controller;

import android.content.Context;

import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.files.callback.ApiCallStatusCallBack;
import com.zoho.zohopulse.main.survey.model.SurveyModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Loads one filter's surveys page by page ({"surveys": {"surveys": [...], "pageIndex": n}}) and
 * keeps the last page: the surveys as SurveyModels, or the body itself when it has no list.
 * pageIndex is the next page, -1 when there is none; a request asks for it unless it is -1.
 */
public class SurveyListController {
    private final Context context;
    private int pageIndex = -1;
    private Object response;

    protected SurveyListController(Context context) {
        this.context = context.getApplicationContext();
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public Object getResponse() {
        return response;
    }

    public void commonExecutionAPIMethod(String url, String apiName, ApiCallStatusCallBack callBack) {
        String pageUrl = pageIndex == -1 ? url : url + (url.contains("?") ? "&" : "?") + "pageIndex=" + pageIndex;
        ApiUtils.commonExecutionAPIMethod(context, "surveys", pageUrl, new RestRequestCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                JSONObject body = json.optJSONObject("surveys");
                if (body == null || "failure".equalsIgnoreCase(body.optString("result"))) {
                    callBack.onApiCallError(apiName, body == null ? null : body.optString("reason"));
                    return;
                }
                try {
                    pageIndex = body.optInt("pageIndex", -1);
                    response = parse(body);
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

    private Object parse(JSONObject body) throws Exception {
        JSONArray surveys = body.optJSONArray("surveys");
        if (surveys == null) {
            return body;
        }
        ArrayList<SurveyModel> list = new ArrayList<>();
        for (int i = 0; i < surveys.length(); i++) {
            JSONObject surveyObj = surveys.getJSONObject(i);
            SurveyModel survey = new SurveyModel();
            survey.setSurveyId(surveyObj.optString("id"));
            survey.setSurveyName(surveyObj.optString("name"));
            survey.setPartitionName(surveyObj.optString("partitionName"));
            survey.setFormatedTime(surveyObj.optString("formattedTime"));
            survey.setEndDate(surveyObj.optString("surveyEndDate"));
            survey.setIsEnded(surveyObj.optBoolean("isEnded"));
            survey.setPublished(surveyObj.optBoolean("published"));
            survey.setCanPublish(surveyObj.optBoolean("canPublish"));
            survey.setCanDelete(surveyObj.optBoolean("canDelete"));
            survey.setUniqueUrl(surveyObj.optString("uniqueUrl"));
            JSONObject userDetails = surveyObj.optJSONObject("userDetails");
            if (userDetails != null) {
                survey.setUserDetailName(userDetails.optString("name"));
                survey.setUserDetailZuid(userDetails.optString("zuid", "-1"));
                survey.setHasCustomImg(userDetails.optBoolean("hasCustomImg"));
            }
            list.add(survey);
        }
        return list;
    }
}
