package com.zoho.zohopulse.volley;

/**
 * The answer of the server's "deleteTimeLog" call.
 */
public class DeleteTimeLogParser {
    private ResultModel deleteTimeLog;

    public ResultModel getDeleteTimeLog() {
        return deleteTimeLog;
    }
}
