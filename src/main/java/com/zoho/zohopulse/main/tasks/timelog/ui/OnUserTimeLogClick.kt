/*
 * Callback for a tapped user row of a task's time sheet, with the task id and position.
 */
package com.zoho.zohopulse.main.tasks.timelog.ui

import com.zoho.zohopulse.main.tasks.timelog.data.UserTimesheetModel

interface OnUserTimeLogClick {
    fun onItemClick(taskId: String, timeLog: UserTimesheetModel, position: Int)
}
