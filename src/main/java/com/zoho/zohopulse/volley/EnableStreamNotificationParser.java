package com.zoho.zohopulse.volley;

import com.google.gson.annotations.SerializedName;

/**
 * The answer of the server's "enableStreamNotification" call (and of its opposite).
 */
public class EnableStreamNotificationParser {
    @SerializedName(value = "enableStreamNotification", alternate = {"disableStreamNotification"})
    private ResultModel enableStreamNotification;

    public ResultModel getEnableStreamNotification() {
        return enableStreamNotification;
    }
}
