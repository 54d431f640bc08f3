package com.zoho.zohopulse.volley;

import com.google.gson.annotations.SerializedName;

/**
 * The answer of the server's "enableAnonymousComments" call (and of its opposite).
 */
public class EnableAnonymousCommentsParser {
    @SerializedName(value = "enableAnonymousComments", alternate = {"disableAnonymousComments"})
    private ResultModel enableAnonymousComments;

    public ResultModel getEnableAnonymousComments() {
        return enableAnonymousComments;
    }
}
