/*
 * Callback receiving a time log that was just added, as a TimesheetModel.
 */
package com.zoho.zohopulse.main.tasks.timelog.ui

import com.zoho.zohopulse.main.tasks.timelog.data.TimesheetModel

interface OnTimeLogAddListener {
    fun onTimeLogAdded(timesheetModel: TimesheetModel)
}
