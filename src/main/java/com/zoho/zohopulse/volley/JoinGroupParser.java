package com.zoho.zohopulse.volley;

/**
 * The answer of the server's "joinGroup" call.
 */
public class JoinGroupParser {
    private ResultModel joinGroup;

    public ResultModel getJoinGroup() {
        return joinGroup;
    }
}
