/*
 * Holds a meeting's data as plain fields added to ConnectStreamModel, with getters and setters
 * that store values as given and derive or check nothing.
 */
package com.zoho.zohopulse.main.model;

import org.json.JSONArray;

/**
 * A meeting as its screen shows it: title, description, start, duration, audio details, join and
 * start links, reminder, invitees, recordings, likes, and what the user may do.
 */
public class MeetingEventModel extends ConnectStreamModel {
    /**
     * The duration is kept as text, not as a number, so this class does no arithmetic on it.
     */
    private String duration;
    /**
     * An int code and a separate display string both describe the audio type, and setting one does
     * not update the other.
     */
    private int audioType;
    private String audioTypeValue;
    private String audioDetail;
    /**
     * The join and start links are separate values. canStart is stored apart from startUrl, and
     * nothing here ties the two together.
     */
    private String joinUrl;
    private String startUrl;
    /**
     * The reminder interval parts are independent ints that default to 0. 90 minutes stays 90 and
     * is not carried over into hours.
     */
    private int intervalMinute;
    private int intervalDay;
    private int interValHour;
    private String reminderTextValue;
    /**
     * Held by reference, so edits made through the returned array change this model.
     */
    private JSONArray recordingsArray;
    private boolean hasReminder;
    private boolean canAddReminder;
    private boolean canStart;
    /**
     * Marked transient, so Java serialisation and Gson both skip it. Any copy built that way has
     * this field null until it is set again.
     */
    private transient CharSequence descSpannableText;

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getAudioType() {
        return audioType;
    }

    public void setAudioType(int audioType) {
        this.audioType = audioType;
    }

    public String getAudioTypeValue() {
        return audioTypeValue;
    }

    public void setAudioTypeValue(String audioTypeValue) {
        this.audioTypeValue = audioTypeValue;
    }

    public String getAudioDetail() {
        return audioDetail;
    }

    public void setAudioDetail(String audioDetail) {
        this.audioDetail = audioDetail;
    }

    public String getJoinUrl() {
        return joinUrl;
    }

    public void setJoinUrl(String joinUrl) {
        this.joinUrl = joinUrl;
    }

    public String getStartUrl() {
        return startUrl;
    }

    public void setStartUrl(String startUrl) {
        this.startUrl = startUrl;
    }

    public int getIntervalMinute() {
        return intervalMinute;
    }

    public void setIntervalMinute(int intervalMinute) {
        this.intervalMinute = intervalMinute;
    }

    public int getIntervalDay() {
        return intervalDay;
    }

    public void setIntervalDay(int intervalDay) {
        this.intervalDay = intervalDay;
    }

    public int getInterValHour() {
        return interValHour;
    }

    public void setInterValHour(int interValHour) {
        this.interValHour = interValHour;
    }

    public String getReminderTextValue() {
        return reminderTextValue;
    }

    public void setReminderTextValue(String reminderTextValue) {
        this.reminderTextValue = reminderTextValue;
    }

    public JSONArray getRecordingsArray() {
        return recordingsArray;
    }

    public void setRecordingsArray(JSONArray recordingsArray) {
        this.recordingsArray = recordingsArray;
    }

    public boolean isHasReminder() {
        return hasReminder;
    }

    public void setHasReminder(boolean hasReminder) {
        this.hasReminder = hasReminder;
    }

    public boolean isCanAddReminder() {
        return canAddReminder;
    }

    public void setCanAddReminder(boolean canAddReminder) {
        this.canAddReminder = canAddReminder;
    }

    public boolean isCanStart() {
        return canStart;
    }

    public void setCanStart(boolean canStart) {
        this.canStart = canStart;
    }

    /**
     * Returns null until setDescSpannableText is called on this instance.
     */
    public CharSequence getDescSpannableText() {
        return descSpannableText;
    }

    public void setDescSpannableText(CharSequence descSpannableText) {
        this.descSpannableText = descSpannableText;
    }
}
