package com.zoho.zohopulse.volley;

import java.util.HashMap;

/**
 * The counts of the user's tasks by kind, and of the tasks assigned to the user in each board
 * (by board id).
 */
public class MyTasksCountModel extends ResultModel {
    private Integer myTaskCount;
    private Integer checklistAssignedToMeCount;
    private Integer allTaskCount;
    private Integer assignedToMeTaskCount;
    private Integer assignedByMeTaskCount;
    private Integer allPvtTasksCount;
    private HashMap<String, Integer> assignedTaskCountInBoard;

    public Integer getMyTaskCount() {
        return myTaskCount;
    }

    public Integer getChecklistAssignedToMeCount() {
        return checklistAssignedToMeCount;
    }

    public Integer getAllTaskCount() {
        return allTaskCount;
    }

    public Integer getAssignedToMeTaskCount() {
        return assignedToMeTaskCount;
    }

    public Integer getAssignedByMeTaskCount() {
        return assignedByMeTaskCount;
    }

    public Integer getAllPvtTasksCount() {
        return allPvtTasksCount;
    }

    public HashMap<String, Integer> getAssignedTaskCountInBoard() {
        return assignedTaskCountInBoard;
    }
}
