/*
 * Adds session-specific fields to ConnectStreamModel, whose fields this class inherits. The fields
 * here are stored and returned without checks.
 */
package com.zoho.zohopulse.main.model;

import org.json.JSONObject;

/**
 * A showtime session as its screen shows it: title, description, start and end, join and presenter
 * links, likes, and what the user may do.
 */
public class ShowtimeEventModel extends ConnectStreamModel {
    private String joinUrl;
    private String presenterUrl;
    /**
     * These are plain booleans, so both read false until set.
     */
    private boolean canLaunch;
    private boolean canResume;
    /**
     * The presentation data stays a raw JSONObject. The getter returns the stored object itself,
     * so changes made through it show in this model.
     */
    private JSONObject pptObject;
    /**
     * Kept as free text; this class defines no allowed values.
     */
    private String sessionType;

    public String getJoinUrl() {
        return joinUrl;
    }

    public void setJoinUrl(String joinUrl) {
        this.joinUrl = joinUrl;
    }

    public String getPresenterUrl() {
        return presenterUrl;
    }

    public void setPresenterUrl(String presenterUrl) {
        this.presenterUrl = presenterUrl;
    }

    public boolean isCanLaunch() {
        return canLaunch;
    }

    public void setCanLaunch(boolean canLaunch) {
        this.canLaunch = canLaunch;
    }

    public boolean isCanResume() {
        return canResume;
    }

    public void setCanResume(boolean canResume) {
        this.canResume = canResume;
    }

    public JSONObject getPptObject() {
        return pptObject;
    }

    public void setPptObject(JSONObject pptObject) {
        this.pptObject = pptObject;
    }

    public String getSessionType() {
        return sessionType;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }
}
