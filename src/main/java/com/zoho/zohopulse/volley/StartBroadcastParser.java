package com.zoho.zohopulse.volley;

/**
 * The answer of the server's "startScheduledBroadcast" call.
 */
public class StartBroadcastParser {
    private ResultModel startScheduledBroadcast;

    public ResultModel getStartScheduledBroadcast() {
        return startScheduledBroadcast;
    }
}
