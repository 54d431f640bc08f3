/*
 * Adds the survey request and parsing to FilesListController for the four filter singletons.
 * commonExecutionAPIMethod appends the stored page index to the URL and passes "surveys" as the
 * key to the inherited request. parse then turns the body into SurveyModels, or returns the body
 * unchanged when it has no "surveys" array.
 */
package com.zoho.zohopulse.main.survey.controller;

import android.content.Context;

import com.zoho.zohopulse.files.callback.ApiCallStatusCallBack;
import com.zoho.zohopulse.files.controller.FilesListController;
import com.zoho.zohopulse.main.survey.model.SurveyModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Loads one filter's surveys page by page ({"surveys": {"surveys": [...], "pageIndex": n}}) and
 * keeps the last page: the surveys as SurveyModels, or the body itself when it has no list.
 * pageIndex is the next page, -1 when there is none; a request asks for it unless it is -1.
 */
public class SurveyListController extends FilesListController {
    /**
     * Holds the application context, so the long-lived singletons keep no Activity.
     */
    private final Context context;

    protected SurveyListController(Context context) {
        this.context = context.getApplicationContext();
    }

    public void commonExecutionAPIMethod(String url, String apiName, ApiCallStatusCallBack callBack) {
        int pageIndex = getPageIndex();
        // With index 2, "a/surveys" becomes "a/surveys?pageIndex=2" and "a?x=1" becomes
        // "a?x=1&pageIndex=2"; index 0 is appended too, and -1 leaves the URL as it is.
        request(context, pageIndex == -1 ? url : url + (url.contains("?") ? "&" : "?") + "pageIndex=" + pageIndex, "surveys", apiName, callBack);
    }

    @Override
    protected Object parse(JSONObject body) throws Exception {
        JSONArray surveys = body.optJSONArray("surveys");
        // A body without a list is passed on as it is.
        if (surveys == null) {
            return body;
        }
        ArrayList<SurveyModel> list = new ArrayList<>();
        for (int i = 0; i < surveys.length(); i++) {
            // getJSONObject throws when an entry is not an object, and the exception ends the
            // whole parse.
            JSONObject surveyObj = surveys.getJSONObject(i);
            SurveyModel survey = new SurveyModel();
            // optString gives "" for a missing key, and optBoolean gives false.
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
            // Without "userDetails" the user fields keep SurveyModel's defaults; inside it a
            // missing zuid becomes "-1".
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
