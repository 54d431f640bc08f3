package com.zoho.zohopulse.volley;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to deleting a task, a post or a post's file.
 */
public class DeleteTaskParser {
    @SerializedName(value = "deleteTask", alternate = {"deleteStream", "deleteStreamFile"})
    private ResultModel deleteTask;

    public ResultModel getDeleteTask() {
        return deleteTask;
    }
}
