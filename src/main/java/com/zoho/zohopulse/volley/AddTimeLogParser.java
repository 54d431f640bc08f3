package com.zoho.zohopulse.volley;

import com.zoho.zohopulse.main.tasks.timelog.data.TimesheetModel;

/**
 * The answer of the server's "addTimeLog" call.
 */
public class AddTimeLogParser {
    private TimesheetModel addTimeLog;

    public TimesheetModel getAddTimeLog() {
        return addTimeLog;
    }
}
