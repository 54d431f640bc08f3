package com.zoho.zohopulse.volley;

/**
 * The answer of the server's "startScheduledBroadcast" call: the conference key of the started
 * broadcast.
 */
public class StartBroadcastParser {
    private StartScheduledBroadcast startScheduledBroadcast;

    public StartScheduledBroadcast getStartScheduledBroadcast() {
        return startScheduledBroadcast;
    }

    public static class StartScheduledBroadcast extends ResultModel {
        private String confkey;

        public String getConfkey() {
            return confkey;
        }
    }
}
