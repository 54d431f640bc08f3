package com.zoho.zohopulse.volley;

import com.google.gson.annotations.SerializedName;

/**
 * The answer of the server's "followStream" call (and of its opposite).
 */
public class FollowStreamParser {
    @SerializedName(value = "followStream", alternate = {"unfollowStream"})
    private ResultModel followStream;

    public ResultModel getFollowStream() {
        return followStream;
    }
}
