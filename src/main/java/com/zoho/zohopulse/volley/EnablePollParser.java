package com.zoho.zohopulse.volley;

import com.google.gson.annotations.SerializedName;

/**
 * The answer of the server's "enablePoll" call (and of its opposite).
 */
public class EnablePollParser {
    @SerializedName(value = "enablePoll", alternate = {"disablePoll"})
    private ResultModel pollResponse;

    public ResultModel getPollResponse() {
        return pollResponse;
    }
}
