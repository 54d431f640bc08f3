package com.zoho.zohopulse.volley;

/**
 * The answer of the server's "updateTaskRepetition" call.
 */
public class UpdateTaskRepetitionParser {
    private ResultModel updateTaskRepetition;

    public ResultModel getUpdateTaskRepetition() {
        return updateTaskRepetition;
    }
}
