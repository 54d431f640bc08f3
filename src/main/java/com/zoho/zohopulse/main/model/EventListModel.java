/*
 * Holds one events-list response as four plain fields with getters and setters. Nothing is parsed,
 * checked or copied here, so each getter returns exactly what its setter last stored, and null
 * before any set.
 */
package com.zoho.zohopulse.main.model;

import org.json.JSONArray;

/**
 * The events list response: the result or reason, the events by date and the repeating events.
 */
public class EventListModel {
    private String result;
    private String reason;
    /**
     * Both arrays are kept by reference, so edits made through a returned array change this model
     * too.
     */
    private JSONArray eventsList;
    private JSONArray repetitionEventsList;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public JSONArray getEventsList() {
        return eventsList;
    }

    public void setEventsList(JSONArray eventsList) {
        this.eventsList = eventsList;
    }

    public JSONArray getRepetitionEventsList() {
        return repetitionEventsList;
    }

    public void setRepetitionEventsList(JSONArray repetitionEventsList) {
        this.repetitionEventsList = repetitionEventsList;
    }
}
