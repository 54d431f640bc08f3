package com.zoho.zohopulse.volley;

/**
 * The answer of the server's "acceptAllGroupJoinRequest" call.
 */
public class AcceptAllGroupJoinRequestParser {
    private ResultModel acceptAllGroupJoinRequest;

    public ResultModel getAcceptAllGroupJoinRequest() {
        return acceptAllGroupJoinRequest;
    }
}
