/*
 * Holds one row of a grouped task list in one of two shapes: the one-argument constructor builds a
 * due-date header carrying only due_head, and the nine-argument constructor builds a task row with
 * every other field filled. There are no setters, so a row keeps the shape it was built with. On a
 * header, every object getter other than getDue_head returns null, and on a task row getDue_head
 * returns null, which is how the two shapes can be told apart.
 */
package com.zoho.zohopulse.main.model.tasks;

import org.json.JSONObject;

/**
 * A row of the "my tasks" list: either a due-date header (overdue, today ...) or a task with its
 * title, group, due date, priority and ids.
 */
public class TasksAssignedToModel {
    private String due_head;
    private String task_title;
    private String task_group;
    private String task_date;
    private String today_date;
    private boolean isOverDue;
    private JSONObject taskPriority;
    private String id;
    private String stream_id;
    private TasksListModel tasksListModel;

    /**
     * Header row: every task field stays null and isOverDue stays false.
     */
    public TasksAssignedToModel(String due_head) {
        this.due_head = due_head;
    }

    public TasksAssignedToModel(String task_title, String task_group, String task_date, String today_date, boolean isOverDue,
                                JSONObject taskPriority, String id, String stream_id, TasksListModel tasksListModel) {
        this.task_title = task_title;
        this.task_group = task_group;
        this.task_date = task_date;
        this.today_date = today_date;
        this.isOverDue = isOverDue;
        this.taskPriority = taskPriority;
        this.id = id;
        this.stream_id = stream_id;
        this.tasksListModel = tasksListModel;
    }

    public String getDue_head() {
        return due_head;
    }

    public String getTask_title() {
        return task_title;
    }

    public String getTask_group() {
        return task_group;
    }

    public String getTask_date() {
        return task_date;
    }

    public String getToday_date() {
        return today_date;
    }

    public boolean isOverDue() {
        return isOverDue;
    }

    public JSONObject getTaskPriority() {
        return taskPriority;
    }

    public String getId() {
        return id;
    }

    public String getStream_id() {
        return stream_id;
    }

    public TasksListModel getTasksListModel() {
        return tasksListModel;
    }
}
