package com.zoho.zohopulse.volley;

/**
 * The part of the server's answer to a call that says whether it worked ("success" or "failure")
 * and, when not, why.
 */
public class ResultModel {
    private String result;
    private String reason;
    private String devReason;
    private String errorCode;

    public String getResult() {
        return result;
    }

    public String getReason() {
        return reason;
    }

    public String getDevReason() {
        return devReason;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
