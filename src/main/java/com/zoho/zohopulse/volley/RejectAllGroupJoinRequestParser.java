package com.zoho.zohopulse.volley;

/**
 * The answer of the server's "rejectAllGroupJoinRequest" call.
 */
public class RejectAllGroupJoinRequestParser {
    private ResultModel rejectAllGroupJoinRequest;

    public ResultModel getRejectAllGroupJoinRequest() {
        return rejectAllGroupJoinRequest;
    }
}
