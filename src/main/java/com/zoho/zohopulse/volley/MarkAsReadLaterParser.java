package com.zoho.zohopulse.volley;

import com.google.gson.annotations.SerializedName;

/**
 * The answer of the server's "markAsReadLater" call (and of its opposite).
 */
public class MarkAsReadLaterParser {
    @SerializedName(value = "markAsReadLater", alternate = {"unMarkAsReadLater"})
    private ResultModel markAsReadLater;

    public ResultModel getMarkAsReadLater() {
        return markAsReadLater;
    }
}
