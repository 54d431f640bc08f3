package com.zoho.zohopulse.main.schedule

/**
 * A scheduled task or event in the schedule list, as the server's schedule gives it: its id (a
 * task's stream id), title, type (TASK, EVENT, MEETING_EVENT, SHOWTIME_EVENT) and time.
 */
class ScheduledEntityModel {
    var id: String? = null
    var title: String? = null
    var type: String? = null
    var time: String? = null
}
