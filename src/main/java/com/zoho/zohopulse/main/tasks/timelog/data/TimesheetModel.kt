package com.zoho.zohopulse.main.tasks.timelog.data

/**
 * One time log of a task (start, end, duration in ms and their display forms). Adding or editing
 * a log answers with it, its result or reason, and the task's time sheet totals after the change.
 */
class TimesheetModel {
    var result: String? = null
    var reason: String? = null
    var id: String? = null
    var startTime: Long? = null
    var endTime: Long? = null
    var timeDiff: Long? = null
    var formattedStartTime: String? = null
    var formattedEndTime: String? = null
    var formattedLabelDate: String? = null
    var timeSheet: ArrayList<UserTimesheetModel>? = null
    var timeSheetStartTime: Long? = null
    var overallFormattedTimeSheet: String? = null
    var overallUserFormattedTimeSheet: String? = null
}
