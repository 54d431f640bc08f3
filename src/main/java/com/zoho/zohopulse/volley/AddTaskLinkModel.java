package com.zoho.zohopulse.volley;

/**
 * The answer of the server's "addTaskLink" call.
 */
public class AddTaskLinkModel {
    private TaskLinkModel addTaskLink;

    public TaskLinkModel getAddTaskLink() {
        return addTaskLink;
    }
}
