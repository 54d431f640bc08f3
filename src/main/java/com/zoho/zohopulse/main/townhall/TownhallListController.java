/*
 * Fetches one page of a townhall list and turns the response into models that the caller reads
 * back. A caller sets the search, partition and cursor fields and calls callTownhallApi. The
 * controller passes itself as the request callback, so the response arrives in getStringValue.
 * There the list type picks one of three parse branches, filling the dashboard model, the stream
 * list or the townhall list. Only after that is the caller's callback invoked, so the getters are
 * meant to be read from inside that callback, and a failed response leaves the previous models in
 * place.
 */
package com.zoho.zohopulse.main.townhall;

import android.app.Activity;
import android.os.Bundle;

import com.google.gson.Gson;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.callback.CallBackJSONObject;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.main.model.TownhallDashboardListModel;
import com.zoho.zohopulse.main.model.TownhallStreamModel;
import com.zoho.zohopulse.main.model.TownhallViewModel;
import com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel;
import com.zoho.zohopulse.volley.AppController;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads one townhall list, a page at a time: "dashboard" (live, upcoming and completed townhalls
 * together), "liveTownhalls", "upcomingTownhalls", "completedTownhalls",
 * "bookmarkedTownhallStreams" or "partitionStreams" (the posts of the townhall partitionId). The
 * response is parsed into models, then the list's object (result, modifiedTime) goes to the
 * callback, which reads the models from here.
 */
public class TownhallListController implements CallBackJSONObject {
    /**
     * The list type chooses both the API name and the parse branch. "dashboard" maps to
     * townhallDashboard and the two stream types read "streams"; any other value is sent as the
     * API name and read as a "townhalls" array.
     */
    private final String listType;
    private final CallBackJSONObject callBack;
    private final Activity activity;
    /**
     * Search, partition and cursor are kept between calls and never cleared here, so a cursor left
     * from an earlier page is sent with the next call too.
     */
    private String searchString;
    private String partitionId;
    private String modifiedTime;
    private ArrayList<TownhallStreamModel> singleStreamArrayList;
    private ArrayList<TownhallViewModel> townhallViewModels;
    private TownhallDashboardListModel dashboardListModel;

    public TownhallListController(String listType, CallBackJSONObject callBack, Activity activity) {
        this.listType = listType;
        this.callBack = callBack;
        this.activity = activity;
    }

    /**
     * The same name keys the URL and the response object. For example, "dashboard" requests
     * townhallDashboard and reads response.townhallDashboard, while "liveTownhalls" is used
     * unchanged.
     */
    private String getApiName() {
        return "dashboard".equals(listType) ? "townhallDashboard" : listType;
    }

    /**
     * A set modifiedTime asks for the page after it; null asks for the first page.
     */
    public void callTownhallApi() {
        try {
            Bundle params = new Bundle();
            // The current scope goes with every request. The three optional parameters are added
            // only when non-empty, so an empty string acts like null.
            params.putString("scopeID", AppController.getInstance().getCurrentScopeId());
            if (!StringUtils.isEmpty(searchString)) {
                // The search string is encoded here before it goes into the bundle; URLEncoder
                // turns "q a" into "q+a".
                params.putString("searchString", URLEncoder.encode(searchString, "UTF-8"));
            }
            if (!StringUtils.isEmpty(partitionId)) {
                params.putString("partitionId", partitionId);
            }
            if (!StringUtils.isEmpty(modifiedTime)) {
                params.putString("modifiedTime", modifiedTime);
            }
            // Passing this routes the response to getStringValue below rather than straight to the
            // caller.
            ApiUtils.commonExecutionAPIMethod(activity, getApiName(), ConnectAPIHandler.INSTANCE.buildUrl(getApiName(), params), this);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    public void getStringValue(JSONObject response) {
        // A null response or a missing key becomes an empty object, whose result falls back to
        // "failure", so the callback still gets a non-null object.
        JSONObject resultObj = response != null ? response.optJSONObject(getApiName()) : null;
        if (resultObj == null) {
            resultObj = new JSONObject();
        }
        try {
            // The comparison ignores case; any other result leaves the previously parsed models
            // untouched.
            if (resultObj.optString("result", "failure").equalsIgnoreCase("success")) {
                if ("dashboard".equals(listType)) {
                    // A fresh dashboard model is built each time, and a missing hasMore flag reads
                    // as false.
                    dashboardListModel = new TownhallDashboardListModel();
                    dashboardListModel.setLiveArray(parseTownhalls(resultObj.optJSONArray("liveTownhalls")));
                    dashboardListModel.setUpcomingArray(parseTownhalls(resultObj.optJSONArray("upcomingTownhalls")));
                    dashboardListModel.setCompletedArray(parseTownhalls(resultObj.optJSONArray("completedTownhalls")));
                    dashboardListModel.setHasMoreLive(resultObj.optBoolean("hasMoreLive"));
                    dashboardListModel.setHasMoreUpcoming(resultObj.optBoolean("hasMoreUpcoming"));
                    dashboardListModel.setHasMoreCompleted(resultObj.optBoolean("hasMoreCompleted"));
                } else if ("bookmarkedTownhallStreams".equals(listType) || "partitionStreams".equals(listType)) {
                    singleStreamArrayList = parseStreams(resultObj.optJSONArray("streams"));
                } else {
                    townhallViewModels = parseTownhalls(resultObj.optJSONArray("townhalls"));
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        // This runs once per response whether parsing succeeded or not, and it hands over the
        // list's object rather than the whole response.
        if (callBack != null) {
            callBack.getStringValue(resultObj);
        }
    }

    /**
     * A null array yields an empty list, and entries that are not objects are skipped, so the list
     * can be shorter than the array. Absent strings become "", numbers 0 and flags false.
     */
    private ArrayList<TownhallViewModel> parseTownhalls(JSONArray townhalls) {
        ArrayList<TownhallViewModel> models = new ArrayList<>();
        for (int i = 0; townhalls != null && i < townhalls.length(); i++) {
            JSONObject townhall = townhalls.optJSONObject(i);
            if (townhall == null) {
                continue;
            }
            TownhallViewModel model = new TownhallViewModel();
            model.setId(townhall.optString("id"));
            model.setName(townhall.optString("name"));
            model.setDesc(townhall.optString("desc"));
            model.setPartitionUrl(townhall.optString("partitionUrl"));
            model.setLogo(townhall.optString("logo"));
            model.setBgColor(townhall.optString("bgColor"));
            // Without an author object, the author id and name are not set on the model.
            JSONObject author = townhall.optJSONObject("author");
            if (author != null) {
                model.setAuthorId(author.optString("id"));
                model.setAuthorName(author.optString("name"));
            }
            model.setHasCustomImg(townhall.optBoolean("hasCustomImg"));
            model.setFormattedStartTime(townhall.optString("formattedStartTime"));
            model.setSessionStatus(townhall.optString("sessionStatus"));
            // The member arrays are never null on the model, because an absent array becomes an
            // empty one.
            model.setPanelMembers(townhall.optJSONArray("panelMembers") != null ? townhall.optJSONArray("panelMembers") : new JSONArray());
            model.setPrivateMembers(townhall.optJSONArray("privateMembers") != null ? townhall.optJSONArray("privateMembers") : new JSONArray());
            model.setStreamsCount(townhall.optInt("streamsCount"));
            model.setAnsweredStreamsCount(townhall.optInt("answeredStreamsCount"));
            model.setParticipantsCount(townhall.optInt("participantsCount"));
            model.setPrivate(townhall.optBoolean("isPrivate"));
            model.setFollowing(townhall.optBoolean("isFollowing"));
            model.setCanPost(townhall.optBoolean("canPost"));
            model.setCanPostSpecialType(townhall.optBoolean("canPostSpecialType"));
            model.setCanStart(townhall.optBoolean("canStart"));
            model.setCanStop(townhall.optBoolean("canStop"));
            model.setCanRestart(townhall.optBoolean("canRestart"));
            model.setCanDelete(townhall.optBoolean("canDelete"));
            model.setCanManage(townhall.optBoolean("canManage"));
            model.setCanFollow(townhall.optBoolean("canFollow"));
            model.setCanEnableModeration(townhall.optBoolean("canEnableModeration"));
            models.add(model);
        }
        return models;
    }

    /**
     * The same rules as parseTownhalls apply: null gives an empty list and non-object entries are
     * skipped.
     */
    private ArrayList<TownhallStreamModel> parseStreams(JSONArray streams) {
        ArrayList<TownhallStreamModel> models = new ArrayList<>();
        for (int i = 0; streams != null && i < streams.length(); i++) {
            JSONObject stream = streams.optJSONObject(i);
            if (stream == null) {
                continue;
            }
            TownhallStreamModel model = new TownhallStreamModel();
            model.setId(stream.optString("id"));
            model.setStreamId(stream.optString("id"));
            model.setStreamType(stream.optString("type"));
            model.setStreamTitle(stream.optString("title"));
            model.setStreamStringContent(stream.optString("content"));
            model.setStreamFormatedTime(stream.optString("formattedTime"));
            if (stream.optJSONObject("userDetails") != null) {
                // The userDetails object is mapped by Gson onto UserDetailsMainModel through its
                // JSON text.
                model.setUserDetails(new Gson().fromJson(stream.optJSONObject("userDetails").toString(), UserDetailsMainModel.class));
            }
            model.setFormattedTimeLong(stream.optLong("formattedTimeLong"));
            model.setImages(stream.optJSONArray("images"));
            model.setFileAttachments(stream.optJSONArray("attachments"));
            model.setCommentCount(stream.optInt("commentCount"));
            model.setAnswersCount(stream.optInt("answersCount"));
            model.setUpvoteCount(stream.optInt("upvoteCount"));
            model.setDownvoteCount(stream.optInt("downvoteCount"));
            // This is true whenever a bestComment object is present, whatever it holds.
            model.setBestAnswered(stream.optJSONObject("bestComment") != null);
            model.setPanelistAnswered(stream.optBoolean("isPanelistAnswered"));
            // When isBookmarked is absent, the list type decides: true for
            // bookmarkedTownhallStreams, false for partitionStreams.
            model.setStreamBookmarked(stream.optBoolean("isBookmarked", "bookmarkedTownhallStreams".equals(listType)));
            model.setPartitionDetails(stream.optJSONObject("partition"));
            // orderOfStream is set only when the key exists; otherwise the model keeps its own
            // value.
            if (stream.has("orderOfStream")) {
                model.setOrderOfStream(stream.optInt("orderOfStream"));
            }
            models.add(model);
        }
        return models;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    public void setPartitionId(String partitionId) {
        this.partitionId = partitionId;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setTownhallSingleStreamModelArrayList(ArrayList<TownhallStreamModel> singleStreamArrayList) {
        this.singleStreamArrayList = singleStreamArrayList;
    }

    public ArrayList<TownhallStreamModel> getSingleStreamArrayList() {
        return singleStreamArrayList;
    }

    public ArrayList<TownhallViewModel> getTownhallViewModels() {
        return townhallViewModels;
    }

    public TownhallDashboardListModel getDashboardListModel() {
        return dashboardListModel;
    }
}
