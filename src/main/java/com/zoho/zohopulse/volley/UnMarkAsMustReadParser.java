package com.zoho.zohopulse.volley;

import com.google.gson.annotations.SerializedName;

/**
 * The answer of the server's "unMarkAsMustRead" call, and of "markStreamAsRead".
 */
public class UnMarkAsMustReadParser {
    @SerializedName(value = "unMarkAsMustRead", alternate = {"markStreamAsRead"})
    private ResultModel unMarkAsMustRead;

    public ResultModel getUnMarkAsMustRead() {
        return unMarkAsMustRead;
    }
}
