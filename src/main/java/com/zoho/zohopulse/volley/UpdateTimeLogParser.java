package com.zoho.zohopulse.volley;

import com.zoho.zohopulse.main.tasks.timelog.data.TimesheetModel;

/**
 * The answer of the server's "updateTimeLog" call.
 */
public class UpdateTimeLogParser {
    private TimesheetModel updateTimeLog;

    public TimesheetModel getUpdateTimeLog() {
        return updateTimeLog;
    }
}
