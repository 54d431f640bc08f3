package com.zoho.zohopulse.volley;

import com.zoho.zohopulse.main.tasks.timelog.data.UserTimesheetModel;

import java.util.ArrayList;

/**
 * A task's timer after it was started or stopped: when the running timer started, the time logged
 * on the task overall and by the user, and the users' time sheets.
 */
public class AddTaskTimerModel extends ResultModel {
    private Long timeSheetStartTime;
    private String overallFormattedTimeSheet;
    private String overallUserFormattedTimeSheet;
    private ArrayList<UserTimesheetModel> timeSheet;

    public Long getTimeSheetStartTime() {
        return timeSheetStartTime;
    }

    public void setTimeSheetStartTime(Long timeSheetStartTime) {
        this.timeSheetStartTime = timeSheetStartTime;
    }

    public String getOverallFormattedTimeSheet() {
        return overallFormattedTimeSheet;
    }

    public void setOverallFormattedTimeSheet(String overallFormattedTimeSheet) {
        this.overallFormattedTimeSheet = overallFormattedTimeSheet;
    }

    public String getOverallUserFormattedTimeSheet() {
        return overallUserFormattedTimeSheet;
    }

    public void setOverallUserFormattedTimeSheet(String overallUserFormattedTimeSheet) {
        this.overallUserFormattedTimeSheet = overallUserFormattedTimeSheet;
    }

    public ArrayList<UserTimesheetModel> getTimeSheet() {
        return timeSheet;
    }

    public void setTimeSheet(ArrayList<UserTimesheetModel> timeSheet) {
        this.timeSheet = timeSheet;
    }
}
