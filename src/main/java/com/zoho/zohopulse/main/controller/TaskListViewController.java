/*
 * Serves a "my tasks" list one page at a time. callTasksListAPI builds the request from the page,
 * the due-date choice and the stored filters. getStringValue parses the answer into a fresh
 * TaskAssignedModel, which the caller reads through getModelObject once callBackEmpty fires. The
 * answer is looked up under the same key as the API name, so the taskTypeUrl of the latest call
 * decides which part of the response is read. putFilters is also used by SectionTaskController, so
 * both lists encode filters alike.
 */
package com.zoho.zohopulse.main.controller;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.callback.CallBackEmpty;
import com.zoho.zohopulse.callback.CallBackJSONObject;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.main.model.tasks.PartitionMainModel;
import com.zoho.zohopulse.main.model.tasks.SectionMainModel;
import com.zoho.zohopulse.main.model.tasks.TaskAssignedModel;
import com.zoho.zohopulse.main.model.tasks.TasksFilterModel;
import com.zoho.zohopulse.main.model.tasks.TasksListModel;
import com.zoho.zohopulse.volley.AppController;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads one page of a "my tasks" list (the API named by the task type, such as
 * "privateTasksAssignedToMe"), with the chosen filters, into a TaskAssignedModel, and tells
 * callBackEmpty when a page has been handled.
 */
public class TaskListViewController implements CallBackJSONObject {
    private final Context context;
    private final CallBackEmpty callBackEmpty;
    /**
     * It is replaced on each request and is also the key the answer is read under.
     */
    private String taskTypeUrl;
    private TaskAssignedModel modelObject;
    private ArrayList<TasksFilterModel> tasksFilterModelArrayList;
    /**
     * This holds the dialog of the last call that asked for one; the answer hides it.
     */
    private ProgressDialog progressDialog;

    public TaskListViewController(Context context, CallBackEmpty callBackEmpty, String taskTypeUrl) {
        this.context = context;
        this.callBackEmpty = callBackEmpty;
        this.taskTypeUrl = taskTypeUrl;
    }

    public TaskAssignedModel getModelObject() {
        return modelObject;
    }

    public ArrayList<TasksFilterModel> getTasksFilterModelArrayList() {
        return tasksFilterModelArrayList;
    }

    public void setTaskFilterModelArrayList(ArrayList<TasksFilterModel> tasksFilterModelArrayList) {
        this.tasksFilterModelArrayList = tasksFilterModelArrayList;
    }

    /**
     * Asks for page pg; with noDueDate the tasks without a due date, else the dated ones. show puts
     * up a progress dialog until the answer comes.
     */
    public void callTasksListAPI(boolean noDueDate, int pg, boolean show, String taskTypeUrl) {
        try {
            // It is stored before the request so the answer is looked up under the same API name.
            this.taskTypeUrl = taskTypeUrl;
            Bundle params = new Bundle();
            params.putString("scopeID", AppController.getInstance().getCurrentScopeId());
            params.putInt("pageIndex", pg);
            params.putBoolean("noDueDate", noDueDate);
            putFilters(params, tasksFilterModelArrayList);
            if (show) {
                progressDialog = CommonUtilUI.showProgressDialog(context, false, null, context.getString(R.string.loading));
            }
            // This controller is the request's callback, so the answer arrives in getStringValue.
            ApiUtils.commonExecutionAPIMethod(context, taskTypeUrl, ConnectAPIHandler.INSTANCE.buildUrl(taskTypeUrl, params), this);
        } catch (Exception e) {
            // If building the request throws, no request goes out and callBackEmpty is not called.
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * The selected options as "filters": each filter key with its option ids, and the custom
     * fields' options under "customFields", keyed by the field's id.
     */
    static void putFilters(Bundle params, ArrayList<TasksFilterModel> filters) throws Exception {
        // With no filters there is no "filters" parameter at all, rather than an empty object.
        if (filters == null || filters.isEmpty()) {
            return;
        }
        JSONObject filterJson = new JSONObject();
        for (TasksFilterModel filter : filters) {
            // Ordinary filters sit at the top level; custom-field filters nest one level down
            // under "customFields".
            JSONObject holder = filterJson;
            String key = filter.getFilterKey();
            if ("customFields".equals(key)) {
                holder = filterJson.optJSONObject(key);
                if (holder == null) {
                    holder = new JSONObject();
                    filterJson.put(key, holder);
                }
                // Inside "customFields", the array is keyed by the specific filter id.
                key = filter.getSpecificFilterId();
            }
            JSONArray options = holder.optJSONArray(key);
            if (options == null) {
                options = new JSONArray();
                holder.put(key, options);
            }
            // Options with the same key gather into one array. Example: two options a and b under
            // key k, plus option c of custom field f, give {"k": [a, b], "customFields": {"f":
            // [c]}}.
            options.put(filter.getOptionId());
        }
        // The JSON is URL-encoded as UTF-8 before it goes into the parameters, so its braces and
        // quotes are escaped.
        params.putString("filters", URLEncoder.encode(filterJson.toString(), "UTF-8"));
    }

    @Override
    public void getStringValue(JSONObject response) {
        try {
            // The dialog is hidden first, before any parsing that could throw.
            CommonUtilUI.hideProgressDialog(progressDialog);
            JSONObject body = response == null ? null : response.optJSONObject(taskTypeUrl);
            // Unlike ChannelsController, the "failure" check here is case-sensitive.
            if (body != null && !"failure".equals(body.optString("result"))) {
                TaskAssignedModel model = new TaskAssignedModel();
                model.todayFormattedDate = body.optString("todayFormattedDate", "");
                model.setFetchMore(body.optBoolean("fetchMore", false));
                model.setNoDueTask(body.optBoolean("noDueTask", false));
                model.tasksListModelArrayList = new ArrayList<>();
                JSONArray tasks = body.optJSONArray("tasks");
                for (int i = 0; tasks != null && i < tasks.length(); i++) {
                    model.tasksListModelArrayList.add(parseTask(tasks.getJSONObject(i)));
                }
                // modelObject is swapped only after the whole page parses, so a failed page leaves
                // the previous model readable.
                modelObject = model;
            } else {
                // The server's "reason" is shown when present; otherwise a generic message is
                // shown.
                CommonUtilUI.showToast(body != null ? body.optString("reason", context.getString(R.string.something_went_wrong)) : context.getString(R.string.something_went_wrong));
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        // This fires on every answer, even after a toast or a parse error, so the callback alone
        // does not tell success from failure.
        callBackEmpty.onClickBack();
    }

    private TasksListModel parseTask(JSONObject task) {
        Gson gson = new Gson();
        TasksListModel model = new TasksListModel();
        model.id = task.optString("id");
        model.streamId = task.optString("streamId");
        model.title = task.optString("title");
        model.formattedEndDate = task.optString("formattedEndDate", "");
        model.endDateLong = task.optString("endDate", "");
        model.isOverDue = task.optBoolean("isOverDue", false);
        model.isPrivate = task.optBoolean("isPrivate", false);
        model.canComplete = task.optBoolean("canComplete", false);
        // An absent partition or section leaves that field unset. Gson maps the present ones onto
        // their models by field name.
        if (task.optJSONObject("partition") != null) {
            model.partitionMainModel = gson.fromJson(task.optJSONObject("partition").toString(), PartitionMainModel.class);
        }
        if (task.optJSONObject("section") != null) {
            model.sectionMainModel = gson.fromJson(task.optJSONObject("section").toString(), SectionMainModel.class);
        }
        // The raw task JSON is kept on the model alongside the copied fields.
        model.setTaskObj(task);
        model.setChecklistObj(task.optJSONObject("checklist"));
        model.setTaskPriority(task.optJSONObject("taskPriority"));
        return model;
    }
}
