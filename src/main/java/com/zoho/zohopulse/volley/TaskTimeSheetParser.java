package com.zoho.zohopulse.volley;

import com.zoho.zohopulse.main.tasks.timelog.data.TaskTimeSheetModel;

/**
 * The answer of the server's "taskTimeSheet" call.
 */
public class TaskTimeSheetParser {
    private TaskTimeSheetModel taskTimeSheet;

    public TaskTimeSheetModel getTaskTimeSheet() {
        return taskTimeSheet;
    }
}
