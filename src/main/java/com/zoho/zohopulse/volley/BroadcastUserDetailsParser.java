package com.zoho.zohopulse.volley;

/**
 * The answer of the server's "broadcastUserDetails" call: who the user joins a broadcast as.
 */
public class BroadcastUserDetailsParser {
    private BroadcastUserDetails broadcastUserDetails;

    public BroadcastUserDetails getBroadcastUserDetails() {
        return broadcastUserDetails;
    }

    public static class BroadcastUserDetails extends ResultModel {
        private String userId;
        private String userOTP;

        public String getUserId() {
            return userId;
        }

        public String getUserOTP() {
            return userOTP;
        }
    }
}
