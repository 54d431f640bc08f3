package com.zoho.zohopulse.volley;

/**
 * The answer of the server's "broadcastUserDetails" call.
 */
public class BroadcastUserDetailsParser {
    private ResultModel broadcastUserDetails;

    public ResultModel getBroadcastUserDetails() {
        return broadcastUserDetails;
    }
}
