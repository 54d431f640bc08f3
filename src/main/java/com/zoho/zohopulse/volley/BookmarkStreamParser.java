package com.zoho.zohopulse.volley;

import com.google.gson.annotations.SerializedName;

/**
 * The answer of the server's "bookmarkStream" call (and of its opposite).
 */
public class BookmarkStreamParser {
    @SerializedName(value = "bookmarkStream", alternate = {"unbookmarkStream"})
    private ResultModel bookmarkStream;

    public ResultModel getBookmarkStream() {
        return bookmarkStream;
    }
}
