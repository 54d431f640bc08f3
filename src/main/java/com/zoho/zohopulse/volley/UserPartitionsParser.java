package com.zoho.zohopulse.volley;

/**
 * The answer of the server's "userPartitions" call.
 */
public class UserPartitionsParser {
    private UserPartitionsModel userPartitions;

    public UserPartitionsModel getUserPartitions() {
        return userPartitions;
    }
}
