package com.zoho.zohopulse.main.tasks.timelog.ui;

import androidx.lifecycle.ViewModel;

/** The task whose time sheet the list shows; a row opens that task's time logs of its user. */
public class TaskTimeLogListViewModel extends ViewModel {
    public String taskId;
}
