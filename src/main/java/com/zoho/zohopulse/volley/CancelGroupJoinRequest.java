package com.zoho.zohopulse.volley;

/**
 * The answer of the server's "cancelGroupJoinRequest" call.
 */
public class CancelGroupJoinRequest {
    private ResultModel cancelGroupJoinRequest;

    public ResultModel getCancelGroupJoinRequest() {
        return cancelGroupJoinRequest;
    }
}
