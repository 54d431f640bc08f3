package com.zoho.zohopulse.main.model.tasks;

import java.util.ArrayList;

/**
 * One page of the "my tasks" lists: the tasks, today's date as the server formats it, and whether
 * more pages or tasks without a due date follow.
 */
public class TaskAssignedModel {
    public ArrayList<TasksListModel> tasksListModelArrayList;
    public String todayFormattedDate;
    private boolean fetchMore;
    private boolean noDueTask;

    public boolean isFetchMore() {
        return fetchMore;
    }

    public void setFetchMore(boolean fetchMore) {
        this.fetchMore = fetchMore;
    }

    public boolean isNoDueTask() {
        return noDueTask;
    }

    public void setNoDueTask(boolean noDueTask) {
        this.noDueTask = noDueTask;
    }
}
