package com.zoho.zohopulse.volley;

/**
 * The answer of the server's "deleteTaskRepetition" call.
 */
public class DeleteTaskRepetitionParser {
    private ResultModel deleteTaskRepetition;

    public ResultModel getDeleteTaskRepetition() {
        return deleteTaskRepetition;
    }
}
