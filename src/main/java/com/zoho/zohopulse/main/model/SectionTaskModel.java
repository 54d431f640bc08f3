/*
 * Holds one task row of a board section. Many of its fields are raw org.json values rather than
 * typed models, so the title, description, assignees, tags, status, priority, images and custom
 * fields reach the caller in the server's JSON shape. Getters and setters only store and return
 * values; no count or flag is derived from another here.
 */
package com.zoho.zohopulse.main.model;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A task in a board section's list: its title and description (rich-text parts), assignees, tags,
 * status and priority, due date, counts, first images, custom fields and running timer, and
 * whether it is done or overdue.
 */
public class SectionTaskModel {
    private String id;
    private String streamId;
    /**
     * The title and description are arrays, not plain strings, so showing them means walking the
     * array. The getters return the stored JSONArray itself, so editing it changes this model.
     */
    private JSONArray title;
    private JSONArray desc;
    /**
     * Nothing here ties assigneesCount to assignees.length(); a caller that wants the total reads
     * assigneesCount.
     */
    private JSONArray assignees;
    private int assigneesCount;
    private JSONArray assignedTags;
    /**
     * Status and priority stay as JSONObjects. Reading them needs the server's key names, which
     * this class does not define.
     */
    private JSONObject taskStatus;
    private JSONObject taskPriority;
    /**
     * The due date is an unparsed String. overDue and completed are separate stored flags, not
     * computed from it, so setting dueDate does not change overDue.
     */
    private String dueDate;
    private boolean overDue;
    private boolean completed;
    private int commentCount;
    private int attachCount;
    /**
     * The two subtask counts are set separately. For a figure such as 2 of 5, the 2 comes from
     * completedSubTaskCount and the 5 from subTaskCount, and nothing here keeps the first at or
     * below the second.
     */
    private int subTaskCount;
    private int completedSubTaskCount;
    private JSONArray attachedImages;
    private JSONObject customFields;
    /**
     * This long reads 0 until set; canFileTimeSheet is a separate flag.
     */
    private long timeSheetStartTime;
    private boolean canFileTimeSheet;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public JSONArray getTitle() {
        return title;
    }

    public void setTitle(JSONArray title) {
        this.title = title;
    }

    public JSONArray getDesc() {
        return desc;
    }

    public void setDesc(JSONArray desc) {
        this.desc = desc;
    }

    public JSONArray getAssignees() {
        return assignees;
    }

    public void setAssignees(JSONArray assignees) {
        this.assignees = assignees;
    }

    public int getAssigneesCount() {
        return assigneesCount;
    }

    public void setAssigneesCount(int assigneesCount) {
        this.assigneesCount = assigneesCount;
    }

    public JSONArray getAssignedTags() {
        return assignedTags;
    }

    public void setAssignedTags(JSONArray assignedTags) {
        this.assignedTags = assignedTags;
    }

    public JSONObject getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(JSONObject taskStatus) {
        this.taskStatus = taskStatus;
    }

    public JSONObject getTaskPriority() {
        return taskPriority;
    }

    public void setTaskPriority(JSONObject taskPriority) {
        this.taskPriority = taskPriority;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public boolean isOverDue() {
        return overDue;
    }

    public void setOverDue(boolean overDue) {
        this.overDue = overDue;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getAttachCount() {
        return attachCount;
    }

    public void setAttachCount(int attachCount) {
        this.attachCount = attachCount;
    }

    public int getSubTaskCount() {
        return subTaskCount;
    }

    public void setSubTaskCount(int subTaskCount) {
        this.subTaskCount = subTaskCount;
    }

    public int getCompletedSubTaskCount() {
        return completedSubTaskCount;
    }

    public void setCompletedSubTaskCount(int completedSubTaskCount) {
        this.completedSubTaskCount = completedSubTaskCount;
    }

    public JSONArray getAttachedImages() {
        return attachedImages;
    }

    public void setAttachedImages(JSONArray attachedImages) {
        this.attachedImages = attachedImages;
    }

    public JSONObject getCustomFields() {
        return customFields;
    }

    public void setCustomFields(JSONObject customFields) {
        this.customFields = customFields;
    }

    public long getTimeSheetStartTime() {
        return timeSheetStartTime;
    }

    public void setTimeSheetStartTime(long timeSheetStartTime) {
        this.timeSheetStartTime = timeSheetStartTime;
    }

    public boolean isCanFileTimeSheet() {
        return canFileTimeSheet;
    }

    public void setCanFileTimeSheet(boolean canFileTimeSheet) {
        this.canFileTimeSheet = canFileTimeSheet;
    }
}
