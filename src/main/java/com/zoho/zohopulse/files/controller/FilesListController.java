/*
 * Sends one paged request and, on a good answer, records the body's pageIndex and canCreate,
 * parses the body and calls onApiCallSuccess. A failed request, a missing body, a failure result
 * and a parse error all go to onApiCallError instead. The three fields are shared by every user of
 * the same controller and are overwritten by each good answer, so getResponse returns either a
 * list of FileModel or a JSONObject, and callers must check which.
 */
package com.zoho.zohopulse.files.controller;

import android.content.Context;

import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.files.callback.ApiCallStatusCallBack;
import com.zoho.zohopulse.files.model.FileModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Runs one paged list request ({apiName: {"files": [...], "pageIndex": n, "canCreate": b}}) and
 * keeps its last page: what parse makes of it, here the files as FileModels, or the body itself
 * when the server answers without files (e.g. "response": "FILES_NOT_ENABLED"). pageIndex is the
 * next page, -1 when there is none. The survey and dashboard controllers parse their lists here.
 */
public class FilesListController {
    /**
     * -1 before the first answer and whenever an answer has no pageIndex.
     */
    private int pageIndex = -1;
    private boolean canCreate;
    private Object response;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public boolean isCanCreate() {
        return canCreate;
    }

    public Object getResponse() {
        return response;
    }

    public void setResponse(Object response) {
        this.response = response;
    }

    public void commonExecutionAPIMethod(Context context, String url, String apiName, ApiCallStatusCallBack callBack) {
        request(context, url, apiName, apiName, callBack);
    }

    /**
     * key names the request and its answer's body; the callback is told apiName.
     */
    protected void request(Context context, String url, String key, String apiName, ApiCallStatusCallBack callBack) {
        ApiUtils.commonExecutionAPIMethod(context, key, url, new RestRequestCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                JSONObject body = json.optJSONObject(key);
                // A missing body reports a null message; a result of failure, in any letter case,
                // reports the body's reason.
                if (body == null || "failure".equalsIgnoreCase(body.optString("result"))) {
                    callBack.onApiCallError(apiName, body == null ? null : body.optString("reason"));
                    return;
                }
                try {
                    // These are written before parse, so if parse throws they already describe the
                    // new answer while response still holds the previous one.
                    pageIndex = body.optInt("pageIndex", -1);
                    // An answer without canCreate keeps the value from the previous answer instead
                    // of falling back to false.
                    canCreate = body.optBoolean("canCreate", canCreate);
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

    protected Object parse(JSONObject body) throws Exception {
        JSONArray files = body.optJSONArray("files");
        // An answer without a files array, such as a not-enabled notice, is kept whole as the
        // body.
        if (files == null) {
            return body;
        }
        ArrayList<FileModel> list = new ArrayList<>();
        for (int i = 0; i < files.length(); i++) {
            JSONObject fileObj = files.getJSONObject(i);
            FileModel fileModel = new FileModel(null);
            // optString gives an empty string rather than null for a missing key, so these string
            // fields are never null here.
            fileModel.setFileId(fileObj.optString("id"));
            fileModel.setFileName(fileObj.optString("name"));
            fileModel.setFileType(fileObj.optString("type"));
            fileModel.setExtension(fileObj.optString("extension"));
            fileModel.setPreviewUrl(fileObj.optString("previewUrl"));
            fileModel.setDownloadUrl(fileObj.optString("downloadUrl"));
            fileModel.setFormatedTime(fileObj.optString("formattedTime"));
            fileModel.setCanEdit(fileObj.optBoolean("canEdit"));
            fileModel.setCanDelete(fileObj.optBoolean("canDelete"));
            fileModel.setFav(fileObj.optBoolean("isFavorite"));
            setUserDetails(fileModel, fileObj.optJSONObject("userDetails"));
            list.add(fileModel);
        }
        return list;
    }

    static void setUserDetails(FileModel fileModel, JSONObject userDetails) {
        if (userDetails != null) {
            fileModel.setUserDetailName(userDetails.optString("name"));
            // A poster without a zuid gets "-1"; when there is no userDetails object at all, the
            // poster fields stay null.
            fileModel.setUserDetailZuid(userDetails.optString("zuid", "-1"));
            fileModel.setHasCustomUserImg(userDetails.optBoolean("hasCustomImg"));
        }
    }
}
