package com.zoho.zohopulse.volley;

/**
 * The answer of the server's "requestToJoinGroup" call.
 */
public class RequestToJoinGroupModel {
    private ResultModel requestToJoinGroup;

    public ResultModel getRequestToJoinGroup() {
        return requestToJoinGroup;
    }
}
