/*
 * Pages through one section's tasks. The caller sets the view type, custom flag and filters, calls
 * callSectionTasksAPI, then reads isSuccess, isFetchMore and getTaskModelList once
 * callBackEmpty.onClickBack fires. Paging rests on two counters: nextPageIndex is the page to
 * request and pageIndex the page last accepted. Both start at the constructor's value and move
 * only when an answer is accepted. The task list holds only the latest page, so the caller adds it
 * to what it already shows.
 */
package com.zoho.zohopulse.main.controller;

import android.content.Context;
import android.os.Bundle;

import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.callback.CallBackEmpty;
import com.zoho.zohopulse.callback.CallBackJSONObject;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.main.model.SectionTaskModel;
import com.zoho.zohopulse.main.model.tasks.TasksFilterModel;
import com.zoho.zohopulse.volley.AppController;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads a board section's tasks ("sectionTasks") page by page, in the board's view and with its
 * filters, and tells callBackEmpty when a page has been handled. getPageIndex is the page last
 * received, so 0 means the list starts over.
 */
public class SectionTaskController implements CallBackJSONObject {
    private final Context context;
    private final String boardId;
    private final String sectionId;
    private final CallBackEmpty callBackEmpty;
    private int pageIndex;
    /**
     * This is the page the next request asks for; it is one ahead of pageIndex after each accepted
     * answer.
     */
    private int nextPageIndex;
    private String viewType;
    private boolean custom;
    private ArrayList<TasksFilterModel> tasksFilterModels;
    /**
     * It is cleared when a request starts and set again only from an accepted answer's
     * "fetchMore", so it stays false after a failed page.
     */
    private boolean fetchMore;
    private boolean success;
    private ArrayList<SectionTaskModel> taskModelList = new ArrayList<>();

    public SectionTaskController(Context context, String boardId, String sectionId, CallBackEmpty callBackEmpty, int pageIndex) {
        this.context = context;
        this.boardId = boardId;
        this.sectionId = sectionId;
        this.callBackEmpty = callBackEmpty;
        this.pageIndex = pageIndex;
        this.nextPageIndex = pageIndex;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    public void setTasksFilterModels(ArrayList<TasksFilterModel> tasksFilterModels) {
        this.tasksFilterModels = tasksFilterModels;
    }

    public boolean isFetchMore() {
        return fetchMore;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public ArrayList<SectionTaskModel> getTaskModelList() {
        return taskModelList;
    }

    public void callSectionTasksAPI() {
        try {
            // Paging stops until this page is answered, so scrolling cannot ask for it twice.
            fetchMore = false;
            Bundle params = new Bundle();
            params.putString("scopeID", AppController.getInstance().getCurrentScopeId());
            params.putString("boardId", boardId);
            params.putString("sectionId", sectionId);
            params.putInt("pageIndex", nextPageIndex);
            // Without a view type, the parameter is left out of the request instead of being sent
            // as null.
            if (viewType != null) {
                params.putString("viewType", viewType);
            }
            params.putBoolean("isCustom", custom);
            // The filter JSON is built by TaskListViewController.putFilters, which adds nothing
            // when no filters are set.
            TaskListViewController.putFilters(params, tasksFilterModels);
            ApiUtils.commonExecutionAPIMethod(context, "sectionTasks", ConnectAPIHandler.INSTANCE.buildUrl("sectionTasks", params), this);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    public void getStringValue(JSONObject response) {
        // success is reset first, so any early exit, including a parse exception, reports failure.
        success = false;
        try {
            JSONObject body = response == null ? null : response.optJSONObject("sectionTasks");
            if (body != null && !"failure".equals(body.optString("result"))) {
                // Each page gets a new list. A rejected answer never reaches this line, so the
                // previous list stays.
                taskModelList = new ArrayList<>();
                JSONArray tasks = body.optJSONArray("tasks");
                for (int i = 0; tasks != null && i < tasks.length(); i++) {
                    taskModelList.add(parseTask(tasks.getJSONObject(i)));
                }
                // Example: constructed with 0, the first good answer sets pageIndex to 0 and
                // nextPageIndex to 1, so the next call asks for page 1. A failed answer moves
                // neither counter.
                pageIndex = nextPageIndex;
                nextPageIndex = pageIndex + 1;
                fetchMore = body.optBoolean("fetchMore", false);
                success = true;
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        // This runs after every answer, good or bad, so the caller always learns the request is
        // over.
        callBackEmpty.onClickBack();
    }

    private SectionTaskModel parseTask(JSONObject task) {
        SectionTaskModel model = new SectionTaskModel();
        model.setId(task.optString("id"));
        model.setStreamId(task.optString("streamId"));
        model.setTitle(task.optJSONArray("title"));
        model.setDesc(task.optJSONArray("desc"));
        model.setAssignees(task.optJSONArray("assignees"));
        model.setAssigneesCount(task.optInt("assigneesCount"));
        model.setAssignedTags(task.optJSONArray("assignedTags"));
        model.setTaskStatus(task.optJSONObject("taskStatus"));
        model.setTaskPriority(task.optJSONObject("taskPriority"));
        // The null default keeps a missing due date null rather than an empty string.
        model.setDueDate(task.optString("dueDate", null));
        model.setOverDue(task.optBoolean("isOverDue"));
        model.setCompleted(task.optBoolean("isCompleted"));
        model.setCommentCount(task.optInt("commentCount"));
        model.setAttachCount(task.optInt("attachCount"));
        model.setSubTaskCount(task.optInt("subTaskCount"));
        model.setCompletedSubTaskCount(task.optInt("completedSubTaskCount"));
        model.setAttachedImages(task.optJSONArray("attachedImages"));
        model.setCustomFields(task.optJSONObject("customFields"));
        model.setTimeSheetStartTime(task.optLong("timeSheetStartTime"));
        model.setCanFileTimeSheet(task.optBoolean("canFileTimeSheet"));
        return model;
    }
}
