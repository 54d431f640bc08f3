/*
 * Holds one checklist item of a task and moves it across a Parcel by writing the whole object,
 * assignees and content included, as one Gson JSON string that CREATOR parses back into a new
 * instance. The accessors store values as given. The formatted due strings sit beside the raw end
 * time, and nothing here keeps them in step.
 */
package com.zoho.zohopulse.main.model.tasks;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A checklist item (sub-task) of a task: its rich-text content, assignees, due date and state.
 */
public class CheckListModel implements Parcelable {
    private String id;
    private String parentTaskId;
    private String title;
    /**
     * When reading the parcel back, Gson uses the declared type ArrayList<HashMap<String,
     * String>>, so every value in each map is rebuilt as a String.
     */
    private ArrayList<HashMap<String, String>> content;
    private ArrayList<UserDetailsMainModel> assignees;
    /**
     * Boxed, so an item without an end time holds null. Gson leaves that null out of the parcel
     * string and it stays null on the way back; unboxing it needs a null check.
     */
    private Long endDataLong;
    private String formattedDueDate;
    private String formattedDueDateTime;
    private boolean canEdit;
    private boolean canComplete;
    /**
     * Gson keys this field as "isCompleted", its field name, while the setter is named
     * setCompleted.
     */
    private boolean isCompleted;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentTaskId() {
        return parentTaskId;
    }

    public void setParentTaskId(String parentTaskId) {
        this.parentTaskId = parentTaskId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<HashMap<String, String>> getContent() {
        return content;
    }

    public void setContent(ArrayList<HashMap<String, String>> content) {
        this.content = content;
    }

    public ArrayList<UserDetailsMainModel> getAssignees() {
        return assignees;
    }

    public void setAssignees(ArrayList<UserDetailsMainModel> assignees) {
        this.assignees = assignees;
    }

    public Long getEndDataLong() {
        return endDataLong;
    }

    public void setEndDataLong(Long endDataLong) {
        this.endDataLong = endDataLong;
    }

    public String getFormattedDueDate() {
        return formattedDueDate;
    }

    public void setFormattedDueDate(String formattedDueDate) {
        this.formattedDueDate = formattedDueDate;
    }

    public String getFormattedDueDateTime() {
        return formattedDueDateTime;
    }

    public void setFormattedDueDateTime(String formattedDueDateTime) {
        this.formattedDueDateTime = formattedDueDateTime;
    }

    public boolean getCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public boolean getCanComplete() {
        return canComplete;
    }

    public void setCanComplete(boolean canComplete) {
        this.canComplete = canComplete;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public void setCompleted(boolean isCompleted) {
        this.isCompleted = isCompleted;
    }

    /**
     * Returns the same flag as isCompleted(), for callers that look up the get-prefixed name.
     */
    public boolean getCompleted() {
        return isCompleted;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<CheckListModel> CREATOR = new Creator<CheckListModel>() {
        @Override
        public CheckListModel createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), CheckListModel.class);
        }

        @Override
        public CheckListModel[] newArray(int size) {
            return new CheckListModel[size];
        }
    };
}
