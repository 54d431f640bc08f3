package com.zoho.zohopulse.volley;

import com.google.gson.annotations.SerializedName;

/**
 * The answer of the server's "lockStream" call (and of its opposite).
 */
public class LockStreamParser {
    @SerializedName(value = "lockStream", alternate = {"unlockStream"})
    private ResultModel lockStream;

    public ResultModel getLockStream() {
        return lockStream;
    }
}
