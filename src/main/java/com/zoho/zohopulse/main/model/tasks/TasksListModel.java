package com.zoho.zohopulse.main.model.tasks;

import org.json.JSONObject;

/**
 * A task or checklist item in the "my tasks" lists: the task (or checklist item) JSON it was read
 * from, its board and section, due date and state, and whether it may be completed.
 */
public class TasksListModel {
    public String id;
    public String streamId;
    public String title;
    public String formattedEndDate;
    public String endDateLong;
    public boolean isOverDue;
    public boolean isPrivate;
    public boolean canComplete;
    public PartitionMainModel partitionMainModel;
    public SectionMainModel sectionMainModel;
    private JSONObject taskObj;
    private JSONObject checklistObj;
    private JSONObject taskPriority;

    public JSONObject getTaskObj() {
        return taskObj;
    }

    public void setTaskObj(JSONObject taskObj) {
        this.taskObj = taskObj;
    }

    public JSONObject getChecklistObj() {
        return checklistObj;
    }

    public void setChecklistObj(JSONObject checklistObj) {
        this.checklistObj = checklistObj;
    }

    public JSONObject getTaskPriority() {
        return taskPriority;
    }

    public void setTaskPriority(JSONObject taskPriority) {
        this.taskPriority = taskPriority;
    }

    public PartitionMainModel getPartitionMainModel() {
        return partitionMainModel;
    }
}
