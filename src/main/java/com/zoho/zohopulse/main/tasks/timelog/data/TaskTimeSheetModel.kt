package com.zoho.zohopulse.main.tasks.timelog.data

/** The taskTimeSheet response: a user's time logs on a task, or result "failure" with a reason. */
class TaskTimeSheetModel {
    var result: String? = null
    var reason: String? = null
    var timeSheet: ArrayList<TimesheetModel>? = null
}
