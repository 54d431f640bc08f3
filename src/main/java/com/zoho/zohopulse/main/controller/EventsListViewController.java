/*
 * Loads event lists from the upcomingEvents API page by page and groups the entries for calendar
 * display. callEventsListAPI sends a request bounded by startDate and endDate, and the reply comes
 * back through getStringValue. On a background thread, getStringValue copies events, repeating
 * events and townhalls into three arrays, then either asks for the next page through checkHasMore
 * or builds an EventListModel in setEventsListModel and signals callBackEmpty. Upcoming-style
 * lists are grouped by spanUpcomingEvents and setEventMap under "today", "tomorrow" and Integer
 * month keys; a chosen day of a month is grouped by extractDatewiseEventsList under day-month-year
 * string keys. Both groupings live in the shared eventsMap, which positionListInArrayMap later
 * edits one event at a time before notifying the callback again.
 */
package com.zoho.zohopulse.main.controller;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;

import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.APIErrorHandler;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.EmptyCallback;
import com.zoho.zohopulse.callback.CallBackEmpty;
import com.zoho.zohopulse.callback.CallBackJSONObject;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.main.JanalyticsUtil;
import com.zoho.zohopulse.main.model.EventListModel;
import com.zoho.zohopulse.volley.AppController;

import java.util.Calendar;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CallBackJSONObject so ApiUtils can hand each parsed reply back through
 * getStringValue. callEventsListAPI passes this instance as that callback.
 */
public class EventsListViewController implements CallBackJSONObject {
    /**
     * result starts as failure and becomes success only when a reply carries
     * upcomingEvents.events. reason keeps the server's failure text. modifiedTime is the paging
     * cursor and stays null until a reply supplies one.
     */
    String result = "failure", reason, modifiedTime;
    /**
     * Starts true so the first callEventsListAPI call sends a request. getStringValue clears it on
     * each reply, and checkHasMore sets it again when another page exists.
     */
    boolean hasMore = true;
    /**
     * Rebuilt on every setEventsListModel run; callers read it through getModelObject once
     * callBackEmpty fires.
     */
    EventListModel eventListModel;
    /**
     * Selects the grouping. setEventsListModel compares it case-insensitively with monthEvents.
     * onResultHandlingInBackGroundThread compares it case-sensitively with upcomingEvents, and
     * extractDatewiseEventsList compares it case-sensitively with monthEvents when it places
     * townhalls.
     */
    String eventListType;
    /**
     * Called through onClickBack after a model is built or a map edit finishes. The call comes
     * from an executor thread, not from the main thread.
     */
    CallBackEmpty callBackEmpty;
    String partitionId;
    Activity activity;
    /**
     * Request window, sent as startTime and endTime. extractDatewiseEventsList and the
     * non-upcoming ADD path also use it to clip multi-day events, so no day keys are made before
     * startDate or after endDate.
     */
    private Calendar startDate, endDate;
    /**
     * month is treated as one-based by the final lookup in extractDatewiseEventsList, which
     * subtracts one. A date above zero switches monthEvents lists to a single-day result.
     * pageIndex is the fallback paging cursor when no modifiedTime arrives.
     */
    private int month, year, pageIndex, date;
    boolean isPrivate, isSharedWithMe;
    /**
     * The three arrays hold only the entries of the reply last parsed, because collectAllEvents
     * replaces all three with fresh arrays before it fills them.
     */
    JSONArray eventsList = new JSONArray();
    JSONArray repetitionEventsList = new JSONArray();
    JSONArray townhallList = new JSONArray();
    /**
     * Keys mix types. setEventMap uses the strings today and tomorrow plus Integer month indexes 0
     * to 11. extractDatewiseEventsList and the non-upcoming ADD path use day-month-year strings
     * with a zero-based month. Values are JSONArrays that the insertion loops keep in ascending
     * startTime order.
     */
    private ArrayMap eventsMap = new ArrayMap();

    /**
     * The default window runs from the start of today to 23:59 on December 31 of the current year.
     * Seconds and milliseconds keep their values from the moment of creation. The setters below
     * can move either bound before the first request.
     */
    public EventsListViewController(String eventListType, String partitionId, int month, int year, Activity activity, CallBackEmpty callBackEmpty, boolean isPrivate, boolean isSharedWithMe) {
        try {
            this.eventListType = eventListType;
            this.partitionId = partitionId;
            this.month = month;
            this.year = year;
            this.callBackEmpty = callBackEmpty;
            this.activity = activity;
            this.isPrivate = isPrivate;
            this.isSharedWithMe = isSharedWithMe;
            // Only hour and minute are cleared, so startDate is today's midnight plus the seconds
            // and milliseconds of the current time.
            startDate = Calendar.getInstance();
            startDate.set(Calendar.HOUR_OF_DAY, 0);
            startDate.set(Calendar.MINUTE, 0);
            endDate = Calendar.getInstance();
            endDate.set(Calendar.MONTH, 11);
            // Day 1 is set before getActualMaximum is read, so the maximum is taken for December
            // and the day becomes 31.
            endDate.set(Calendar.DAY_OF_MONTH, 1);
            endDate.set(Calendar.DAY_OF_MONTH, endDate.getActualMaximum(Calendar.DAY_OF_MONTH));
            endDate.set(Calendar.HOUR_OF_DAY, 23);
            endDate.set(Calendar.MINUTE, 59);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Copies only the instant into the existing Calendar. Later changes to the caller's object
     * therefore do not move the window.
     */
    public void setStartDate(Calendar startDate) {
        this.startDate.setTimeInMillis(startDate.getTimeInMillis());
    }

    public void setEndDate(Calendar endDate) {
        this.endDate.setTimeInMillis(endDate.getTimeInMillis());
    }

    /**
     * A value above zero makes setEventsListModel return only that day for monthEvents lists.
     * extractDatewiseEventsList and the non-upcoming ADD path replace zero or less with today's
     * day of month and keep it in this field.
     */
    public void setDate(int date) {
        this.date = date;
    }

    /**
     * Expected to be one-based. The final lookup in extractDatewiseEventsList uses month - 1, so
     * month 3 reads a key of the form day-2-year.
     */
    public void setMonth(int month) {
        this.month = month;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    public void setSharedWithMe(boolean sharedWithMe) {
        isSharedWithMe = sharedWithMe;
    }

    /**
     * callEventsListAPI does nothing while this is false. A new load after the last page needs
     * setHasMore(true) first.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setPartitionId(String partitionId) {
        this.partitionId = partitionId;
    }

    public void setEventListType(String eventListType) {
        this.eventListType = eventListType;
    }


    /**
     * Sends one page request, or nothing when hasMore is false. The reply arrives in
     * getStringValue, which can call this method again for the next page. Any exception while the
     * request is built is only logged.
     */
    public void callEventsListAPI() {
        try {
            if (hasMore) {
                Bundle params = new Bundle();
                // The current scope comes from the AppController singleton at the moment of each
                // request, not from this instance.
                params.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                params.putString("startTime", String.valueOf(startDate.getTimeInMillis()));
                params.putString("endTime", String.valueOf(endDate.getTimeInMillis()));
                // Omitted when empty, so the server sees no partition filter at all rather than an
                // empty value.
                if (!StringUtils.isEmpty(partitionId)) {
                    params.putString("partitionId", partitionId);
                }
                // Sent only when true; a false flag leaves the parameter out instead of sending
                // false.
                if (isSharedWithMe) {
                    params.putBoolean("sharedWithMe", isSharedWithMe);
                }
                // modifiedTime takes precedence over pageIndex. pageIndex is sent only when it is
                // neither 0 (its initial value) nor -1, the server's mark of the last page.
                if (modifiedTime != null)
                    params.putString("modifiedTime", modifiedTime);
                else if (pageIndex != 0 && pageIndex != -1)
                    params.putInt("pageIndex", pageIndex);
                // ConnectAPIHandler turns the Bundle into the request URL. The name
                // "upcomingEvents" identifies the call for ApiUtils, and the same key is read back
                // from the reply.
                String url = ConnectAPIHandler.INSTANCE.getUpcomingEventsListUrl(params);
                ApiUtils.commonExecutionAPIMethod(activity, "upcomingEvents", url, this);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }


    /**
     * Entry point for each reply. A reply holding upcomingEvents.events counts as success even
     * when the array is empty. Any other non-null reply takes the failure path, and a null reply
     * only shows a toast, leaving the model and callback untouched.
     */
    @Override
    public void getStringValue(JSONObject response) {
        try {
            // The toast is posted through a main-looper Handler, so it runs on the UI thread
            // whichever thread delivers the reply.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            result = "failure";
            // Both flags are reset before parsing. A response that carries neither a modifiedTime
            // other than "0" nor a pageIndex other than -1 therefore ends the paging loop.
            hasMore = false;
            if (response != null) {
                if (response.has("upcomingEvents") && response.getJSONObject("upcomingEvents").has("events")) {
                    result = "success";
                    // Parsing and any follow-up request run on a new single-thread executor, off
                    // the calling thread. Each page therefore chains collect, check for more, then
                    // either another request or the model build.
                    Executors.newSingleThreadExecutor().execute(() -> {
                        collectAllEvents(response, new EmptyCallback() {
                            @Override
                            public void onSuccess() {
                                // checkHasMore updates modifiedTime or pageIndex as well as
                                // returning the flag, so the repeated callEventsListAPI sends the
                                // new cursor.
                                if (checkHasMore(response)) callEventsListAPI();
                                else setEventsListModel();
                            }

                            @Override
                            public void onError() {

                            }
                        });
                    });
                } else {
                    // Only an explicit failure result, compared case-insensitively, is sent to
                    // analytics. The message prefers devReason, then reason, then errorCode, then
                    // an empty string; with an empty string addAnalyticsEvent leaves out the Error
                    // field.
                    if (response.has("upcomingEvents") && response.getJSONObject("upcomingEvents").has("result") && response.getJSONObject("upcomingEvents").getString("result").equalsIgnoreCase("failure")) {
                        addAnalyticsEvent("upcomingEvents", response.getJSONObject("upcomingEvents").optString("devReason", response.getJSONObject("upcomingEvents").optString("reason", response.getJSONObject("upcomingEvents").optString("errorCode", ""))));
                    }
                    // Runs for every non-success reply, whether or not it was logged to analytics
                    // above.
                    parseFailureResp(response);
                }
            } else {
                mainHandler.post(() -> CommonUtilUI.showToast(AppController.getInstance().getResources().getString(R.string.something_went_wrong)));
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Rebuilds the three arrays from one reply, so only the entries of that reply are kept.
     * onSuccess is called on both the normal and the exception path, so the caller goes on with
     * whatever was copied before a failure.
     */
    public void collectAllEvents(JSONObject response, EmptyCallback emptyCallback) {
        try {
            // The grouped map is emptied as well, so groupings from an earlier reply are not left
            // in it.
            if (eventsMap != null) eventsMap.clear();
            townhallList = new JSONArray();
            repetitionEventsList = new JSONArray();
            eventsList = new JSONArray();
            // An absent or empty events array skips the loop and leaves eventsList empty; the
            // success result set by getStringValue still stands.
            if (response.getJSONObject("upcomingEvents").has("events") && response.getJSONObject("upcomingEvents").getJSONArray("events").length() > 0) {
                for (int i = 0; i < response.getJSONObject("upcomingEvents").getJSONArray("events").length(); i++) {
                    // Broadcast events, matched case-insensitively, are kept only when
                    // AppController enables broadcast. Entries of the type tested on the next line
                    // are dropped whatever the setting, and that match is case-sensitive.
                    if (AppController.getInstance().enableBroadcast || !(response.getJSONObject("upcomingEvents").getJSONArray("events").getJSONObject(i).optString("type", "").equalsIgnoreCase("BROADCAST")))
                        if (!response.getJSONObject("upcomingEvents").getJSONArray("events").getJSONObject(i).optString("type", "").equals("ZOHOCONFERENCE"))
                            eventsList.put(response.getJSONObject("upcomingEvents").getJSONArray("events").getJSONObject(i));
                }
            }
            // Repeating events and townhalls are copied without any type filter. A missing key or
            // an empty array leaves the matching list empty.
            if (response.getJSONObject("upcomingEvents").has("repetitionEvents") && response.getJSONObject("upcomingEvents").getJSONArray("repetitionEvents").length() > 0)
                for (int i = 0; i < response.getJSONObject("upcomingEvents").getJSONArray("repetitionEvents").length(); i++) {
                    repetitionEventsList.put(response.getJSONObject("upcomingEvents").getJSONArray("repetitionEvents").getJSONObject(i));
                }
            if (response.getJSONObject("upcomingEvents").has("townhalls") && response.getJSONObject("upcomingEvents").getJSONArray("townhalls").length() > 0)
                for (int i = 0; i < response.getJSONObject("upcomingEvents").getJSONArray("townhalls").length(); i++) {
                    townhallList.put(response.getJSONObject("upcomingEvents").getJSONArray("townhalls").getJSONObject(i));
                }
            emptyCallback.onSuccess();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
            emptyCallback.onSuccess();
        }
    }

    /**
     * Depends on getStringValue having set hasMore to false beforehand. Apart from the branch with
     * neither key, this method only raises the flag. Example: pageIndex 2 returns true and is sent
     * next time; pageIndex -1 returns false. A JSONException is logged and the current flag is
     * returned.
     */
    public boolean checkHasMore(JSONObject response) {
        try {
            // modifiedTime wins over pageIndex when both are present. It is stored even when it is
            // "0", and callEventsListAPI then sends it instead of pageIndex on any later request.
            // "0" and -1 mark the last page, as in the app's other paged lists.
            if (response.getJSONObject("upcomingEvents").has("modifiedTime")) {
                // getString also accepts a numeric JSON value and returns its text. The result is
                // compared with "0" below.
                modifiedTime = response.getJSONObject("upcomingEvents").getString("modifiedTime");
                if (modifiedTime != null && !modifiedTime.equals("0")) {
                    hasMore = true;
                }
            } else if (response.getJSONObject("upcomingEvents").has("pageIndex")) {
                // getInt throws when the value is not numeric. The exception is caught below and
                // the flag stays false.
                pageIndex = response.getJSONObject("upcomingEvents").getInt("pageIndex");
                if (pageIndex != -1) {
                    hasMore = true;
                }
            } else {
                hasMore = false;
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return hasMore;
    }

    /**
     * Builds the failure model only when upcomingEvents holds both result and reason. If either
     * key is missing, or upcomingEvents is absent so getJSONObject throws, no model is built and
     * callBackEmpty is not called.
     */
    public void parseFailureResp(JSONObject response) {
        try {
            if (response.getJSONObject("upcomingEvents").has("result") &&
                    response.getJSONObject("upcomingEvents").has("reason")) {
                if (activity != null) {
                    // APIErrorHandler needs an Activity to show its message, so that step is
                    // skipped when none was given. The reason is still stored and the model still
                    // built.
                    APIErrorHandler error = new APIErrorHandler(activity);
                    error.handleErrorAndShowMessage(response.getJSONObject("upcomingEvents"));
                }
                reason = response.getJSONObject("upcomingEvents").getString("reason");
                setEventsListModel();
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Builds a fresh EventListModel on a new executor thread and then calls callBackEmpty. Callers
     * must read getModelObject inside that callback or later. A success result fills the lists;
     * any other result carries only reason.
     */
    public void setEventsListModel() {
        Executors.newSingleThreadExecutor().execute(() -> {
            // A new model replaces the previous one on every run, so a reference fetched earlier
            // through getModelObject keeps the old data.
            eventListModel = new EventListModel();
            try {
                eventListModel.setResult(result);
                if (result != null) {
                    if (result.equalsIgnoreCase("success")) {
                        // A monthEvents list with a chosen day gets only that day's entries, and
                        // extractDatewiseEventsList refills eventsMap with day keys. Every other
                        // case gets the full arrays, and spanUpcomingEvents regroups eventsMap.
                        // Example: monthEvents with date 0 takes the second branch. A null
                        // eventListType throws here; the exception is logged and the callback is
                        // skipped.
                        if (eventListType.equalsIgnoreCase("monthEvents") && date > 0) {
                            eventListModel.setRepetitionEventsList(repetitionEventsList);
                            eventListModel.setEventsList(extractDatewiseEventsList(eventsList));
                        } else {
                            eventListModel.setEventsList(eventsList);
                            eventListModel.setRepetitionEventsList(repetitionEventsList);
                            // Runs after the model receives the arrays and before the callback, so
                            // eventsMap is complete when callers are notified.
                            spanUpcomingEvents(eventsList);
                        }
                    } else
                        eventListModel.setReason(reason);
                }
                // Reached for both success and failure, but skipped when anything above throws.
                callBackEmpty.onClickBack();
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        });
    }

    /**
     * Replaces eventsMap with a new map and passes every entry of the three arrays to setEventMap
     * with its start and end calendars. Plain events and townhalls without endTime are treated as
     * ending when they start. Example: an event with only startTime is a single instant and lands
     * in today, tomorrow or its month by that instant.
     */
    private void spanUpcomingEvents(JSONArray eventList) {
        eventsMap = new ArrayMap();
        if (eventList != null) {
            for (int i = 0; i < eventList.length(); i++) {
                // The try is per event, so one malformed event is skipped and the rest are still
                // grouped.
                try {
                    Calendar start = Calendar.getInstance(), end = Calendar.getInstance();
                    start.setTimeInMillis(eventList.getJSONObject(i).getLong("startTime"));
                    if (eventList.getJSONObject(i).has("endTime"))
                        end.setTimeInMillis(eventList.getJSONObject(i).getLong("endTime"));
                    else end.setTimeInMillis(eventList.getJSONObject(i).getLong("startTime"));
                    setEventMap(eventList.getJSONObject(i), start, end);
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            }
        }
        if (repetitionEventsList != null && repetitionEventsList.length() > 0) {
            // Here and for townhalls the try wraps the whole loop, so the first malformed entry
            // stops all entries after it.
            try {
                for (int i = 0; i < repetitionEventsList.length(); i++) {
                    if (repetitionEventsList.getJSONObject(i).has("repetitions") && repetitionEventsList.getJSONObject(i).getJSONArray("repetitions").length() > 0)
                        for (int j = 0; j < repetitionEventsList.getJSONObject(i).getJSONArray("repetitions").length(); j++) {
                            // An occurrence needs both stime and etime. Each occurrence gets its
                            // own copy of the parent event, so the fields written below do not
                            // touch the parent or the other occurrences.
                            if (repetitionEventsList.getJSONObject(i).getJSONArray("repetitions").getJSONObject(j).has("stime") && repetitionEventsList.getJSONObject(i).getJSONArray("repetitions").getJSONObject(j).has("etime")) {
                                Calendar start = Calendar.getInstance(), end = Calendar.getInstance();
                                start.setTimeInMillis(repetitionEventsList.getJSONObject(i).getJSONArray("repetitions").getJSONObject(j).getLong("stime"));
                                end.setTimeInMillis(repetitionEventsList.getJSONObject(i).getJSONArray("repetitions").getJSONObject(j).getLong("etime"));
                                // Reparsing the parent's string form yields a separate object
                                // graph rather than a shared reference.
                                JSONObject repetitionJObject = new JSONObject(repetitionEventsList.getJSONObject(i).toString());
                                repetitionJObject.put("isRepeatEvent", true);
                                // exactTime is read before startTime is overwritten a few lines
                                // down, so it keeps the parent's original startTime while
                                // startTime takes the occurrence's stime.
                                repetitionJObject.put("exactTime", repetitionJObject.optLong("startTime", 0l));
                                repetitionJObject.put("startDate", start.get(Calendar.DATE));
                                // Months are stored one-based because Calendar.MONTH is
                                // zero-based. An occurrence in March stores 3.
                                repetitionJObject.put("startMonth", (start.get(Calendar.MONTH)) + 1);
                                repetitionJObject.put("startYear", start.get(Calendar.YEAR));
                                repetitionJObject.put("startTime", start.getTimeInMillis());
                                repetitionJObject.put("endDate", end.get(Calendar.DATE));
                                repetitionJObject.put("endMonth", (end.get(Calendar.MONTH)) + 1);
                                repetitionJObject.put("endYear", end.get(Calendar.YEAR));
                                repetitionJObject.put("endTime", end.getTimeInMillis());
                                // Both status flags are set to false on every occurrence copy,
                                // whatever the parent held.
                                repetitionJObject.put("isExpired", false);
                                repetitionJObject.put("isStarted", false);
                                // The occurrence is grouped by its own start and end, not by the
                                // parent's times.
                                setEventMap(repetitionJObject, start, end);
                            }
                        }
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
        if (townhallList != null && townhallList.length() > 0) {
            try {
                for (int i = 0; i < townhallList.length(); i++) {
                    // Townhalls without startTime are skipped by this check rather than ending the
                    // loop with an exception.
                    if (townhallList.getJSONObject(i).has("startTime")) {
                        Calendar start = Calendar.getInstance(), end = Calendar.getInstance();
                        start.setTimeInMillis(townhallList.getJSONObject(i).getLong("startTime"));
                        if (townhallList.getJSONObject(i).has("endTime"))
                            end.setTimeInMillis(townhallList.getJSONObject(i).getLong("endTime"));
                        else end.setTimeInMillis(townhallList.getJSONObject(i).getLong("startTime"));
                        setEventMap(townhallList.getJSONObject(i), start, end);
                    }
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    }

    // Groups an event under "today", "tomorrow" and/or its month index, keeping each list sorted by start time.
    private void setEventMap(JSONObject eventObject, Calendar start, Calendar end) {
        // mArray is reused for each key the event joins. The same eventObject reference can sit in
        // several arrays, for example in today, tomorrow and its month.
        JSONArray mArray;
        // displayDate is today with hour and minute cleared, and tomorrow is one day later. Only
        // their year, month and date fields are compared below.
        Calendar displayDate = Calendar.getInstance();
        displayDate.setTimeInMillis(Calendar.getInstance().getTimeInMillis());
        displayDate.set(Calendar.HOUR_OF_DAY, 0);
        displayDate.set(Calendar.MINUTE, 0);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.setTimeInMillis(displayDate.getTimeInMillis());
        tomorrow.set(Calendar.HOUR_OF_DAY, 0);
        tomorrow.set(Calendar.MINUTE, 0);
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // temp starts at the event's start. In the multi-month branch it advances one month per
        // pass.
        Calendar temp = Calendar.getInstance();
        temp.setTimeInMillis(start.getTimeInMillis());
        boolean isToday = false, isTomorrow = false;
        // Events whose start and end share a month and year take this branch. Example with today
        // the 10th: an event from the 9th to the 15th goes into today (9 <= 10 and 15 >= 10), into
        // tomorrow (9 <= 11 and 15 >= 11) and, because 15 > 11, into its month key. An event on
        // the 20th goes only into the month key, and an event on the 10th only into today.
        if (start.get(Calendar.MONTH) == end.get(Calendar.MONTH) && start.get(Calendar.YEAR) == end.get(Calendar.YEAR)) {
            if (temp.get(Calendar.MONTH) == (displayDate.get(Calendar.MONTH)) && temp.get(Calendar.YEAR) == displayDate.get(Calendar.YEAR) && temp.get(Calendar.DATE) <= displayDate.get(Calendar.DATE) && end.get(Calendar.DATE) >= (displayDate.get(Calendar.DATE))) {
                isToday = true;
                mArray = new JSONArray();
                if (eventsMap.containsKey("today"))
                    mArray = (JSONArray) eventsMap.get("today");
                // Sorted insertion: find the first stored entry with a greater startTime, shift it
                // and every later entry one slot right (the first step appends a copy of the last
                // entry), then write the event into the freed slot. Entries with equal startTimes
                // stay ahead of the new one. Example: stored 100 and 300, new 200, gives 100, 200,
                // 300.
                if (mArray.length() > 0) {
                    int i;
                    for (i = 0; i < mArray.length(); i++) {
                        try {
                            if ((mArray.getJSONObject(i).optLong("startTime", 0L) > eventObject.optLong("startTime", 0L))) {
                                for (int j = mArray.length(); j > i; j--) {
                                    mArray.put(j, mArray.getJSONObject(j - 1));
                                }
                                mArray.put(i, eventObject);
                                break;
                            }
                        } catch (JSONException e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }
                    // No greater startTime was found, so the loop ran to the end and the event is
                    // appended. After an insertion the length has grown by one and this test is
                    // false.
                    if (i == mArray.length())
                        mArray.put(eventObject);
                } else
                    mArray.put(eventObject);
                // The put is needed when the array is new. For an existing array it stores the
                // same reference again.
                eventsMap.put("today", mArray);
            }
            // Same date test and sorted insertion, checked against tomorrow and stored under the
            // tomorrow key.
            if (temp.get(Calendar.MONTH) == (tomorrow.get(Calendar.MONTH)) && temp.get(Calendar.YEAR) == tomorrow.get(Calendar.YEAR) && temp.get(Calendar.DATE) <= tomorrow.get(Calendar.DATE) && end.get(Calendar.DATE) >= tomorrow.get(Calendar.DATE)) {
                isTomorrow = true;
                mArray = new JSONArray();
                if (eventsMap.containsKey("tomorrow"))
                    mArray = (JSONArray) eventsMap.get("tomorrow");
                if (mArray.length() > 0) {
                    int i;
                    for (i = 0; i < mArray.length(); i++) {
                        try {
                            if ((mArray.getJSONObject(i).optLong("startTime", 0L) > eventObject.optLong("startTime", 0L))) {
                                for (int j = mArray.length(); j > i; j--) {
                                    mArray.put(j, mArray.getJSONObject(j - 1));
                                }
                                mArray.put(i, eventObject);
                                break;
                            }
                        } catch (JSONException e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }
                    if (i == mArray.length())
                        mArray.put(eventObject);
                } else
                    mArray.put(eventObject);
                eventsMap.put("tomorrow", mArray);
            }
            // The month key receives events that are in neither today nor tomorrow, and also
            // events still running after tomorrow. A long event therefore shows in its day slots
            // and in its month.
            if ((!isToday && !isTomorrow) || end.get(Calendar.DATE) > tomorrow.get(Calendar.DATE)) {

                mArray = new JSONArray();
                if (eventsMap.containsKey(temp.get(Calendar.MONTH)) && eventsMap.get(temp.get(Calendar.MONTH)) != null)
                    mArray = (JSONArray) eventsMap.get(temp.get(Calendar.MONTH));
                if (mArray.length() > 0) {
                    int i;
                    for (i = 0; i < mArray.length(); i++) {
                        try {
                            if ((mArray.getJSONObject(i).optLong("startTime", 0L) > eventObject.optLong("startTime", 0L))) {
                                for (int j = mArray.length(); j > i; j--) {
                                    mArray.put(j, mArray.getJSONObject(j - 1));
                                }
                                mArray.put(i, eventObject);
                                break;
                            }
                        } catch (JSONException e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }
                    if (i == mArray.length())
                        mArray.put(eventObject);
                } else
                    mArray.put(eventObject);
                // The key is the autoboxed Integer month index 0 to 11 of the start. It cannot
                // collide with the two string keys.
                eventsMap.put(temp.get(Calendar.MONTH), mArray);

            }
        } else {
            // Events whose start and end differ in month or year are spread over each month they
            // touch. The loop runs while temp is in the start month on the first pass or in
            // another month on later passes, and while end is not before temp. Example: an event
            // from January 30 to February 3 goes under month 0; temp moves to February 1 and it
            // goes under month 1; March 1 is past the end, so the loop stops.
            int count = 0;
            while (((count == 0 && temp.get(Calendar.MONTH) == start.get(Calendar.MONTH)) || (count > 0 && temp.get(Calendar.MONTH) != start.get(Calendar.MONTH)))
                    && (end.getTimeInMillis() >= temp.getTimeInMillis())) {
                isToday = false;
                isTomorrow = false;
                // Because start and end lie in different months here, end is compared by year,
                // month and date separately instead of by date alone.
                if (temp.get(Calendar.MONTH) == (displayDate.get(Calendar.MONTH)) && temp.get(Calendar.YEAR) == displayDate.get(Calendar.YEAR) && temp.get(Calendar.DATE) <= displayDate.get(Calendar.DATE) && (end.get(Calendar.YEAR) >= displayDate.get(Calendar.YEAR))
                        && (end.get(Calendar.MONTH) >= displayDate.get(Calendar.MONTH))
                        && (end.get(Calendar.DATE) >= displayDate.get(Calendar.DATE))) {
                    isToday = true;
                    mArray = new JSONArray();
                    if (eventsMap.containsKey("today"))
                        mArray = (JSONArray) eventsMap.get("today");
                    if (mArray.length() > 0) {
                        int i;
                        for (i = 0; i < mArray.length(); i++) {
                            try {
                                if ((mArray.getJSONObject(i).optLong("startTime", 0L) > eventObject.optLong("startTime", 0L))) {
                                    for (int j = mArray.length(); j > i; j--) {
                                        mArray.put(j, mArray.getJSONObject(j - 1));
                                    }
                                    mArray.put(i, eventObject);
                                    break;
                                }
                            } catch (JSONException e) {
                                PrintStackTrack.printStackTrack(e);
                            }
                        }
                        if (i == mArray.length())
                            mArray.put(eventObject);
                    } else
                        mArray.put(eventObject);
                    eventsMap.put("today", mArray);
                }
                if (temp.get(Calendar.MONTH) == (tomorrow.get(Calendar.MONTH)) && temp.get(Calendar.YEAR) == tomorrow.get(Calendar.YEAR) && temp.get(Calendar.DATE) <= tomorrow.get(Calendar.DATE) && (end.get(Calendar.YEAR) >= tomorrow.get(Calendar.YEAR))
                        && (end.get(Calendar.MONTH) >= tomorrow.get(Calendar.MONTH))
                        && (end.get(Calendar.DATE) >= tomorrow.get(Calendar.DATE))) {
                    isTomorrow = true;
                    mArray = new JSONArray();
                    if (eventsMap.containsKey("tomorrow"))
                        mArray = (JSONArray) eventsMap.get("tomorrow");
                    if (mArray.length() > 0) {
                        int i;
                        for (i = 0; i < mArray.length(); i++) {
                            try {
                                if ((mArray.getJSONObject(i).optLong("startTime", 0L) > eventObject.optLong("startTime", 0L))) {
                                    for (int j = mArray.length(); j > i; j--) {
                                        mArray.put(j, mArray.getJSONObject(j - 1));
                                    }
                                    mArray.put(i, eventObject);
                                    break;
                                }
                            } catch (JSONException e) {
                                PrintStackTrack.printStackTrack(e);
                            }
                        }
                        if (i == mArray.length())
                            mArray.put(eventObject);
                    } else
                        mArray.put(eventObject);
                    eventsMap.put("tomorrow", mArray);
                }
                // Month key for this pass, under the same today and tomorrow rule as the
                // single-month branch.
                if ((!isToday && !isTomorrow) || ((end.get(Calendar.YEAR) >= tomorrow.get(Calendar.YEAR))
                        && (end.get(Calendar.MONTH) >= tomorrow.get(Calendar.MONTH))
                        && (end.get(Calendar.DATE) > tomorrow.get(Calendar.DATE)))) {
                    mArray = new JSONArray();
                    if (eventsMap.containsKey(temp.get(Calendar.MONTH)) && eventsMap.get(temp.get(Calendar.MONTH)) != null)
                        mArray = (JSONArray) eventsMap.get(temp.get(Calendar.MONTH));
                    if (mArray.length() > 0) {
                        int i;
                        for (i = 0; i < mArray.length(); i++) {
                            try {
                                if ((mArray.getJSONObject(i).optLong("startTime", 0L) > eventObject.optLong("startTime", 0L))) {
                                    for (int j = mArray.length(); j > i; j--) {
                                        mArray.put(j, mArray.getJSONObject(j - 1));
                                    }
                                    mArray.put(i, eventObject);
                                    break;
                                }
                            } catch (JSONException e) {
                                PrintStackTrack.printStackTrack(e);
                            }
                        }
                        if (i == mArray.length())
                            mArray.put(eventObject);
                    } else
                        mArray.put(eventObject);
                    eventsMap.put(temp.get(Calendar.MONTH), mArray);
                }
                // Moving to the first of the next month at midnight makes every later pass start
                // at a month boundary. After twelve passes temp is back in the start month, and
                // the loop condition ends.
                temp.add(Calendar.MONTH, 1);
                temp.set(Calendar.DATE, 1);
                temp.set(Calendar.HOUR_OF_DAY, 0);
                temp.set(Calendar.MINUTE, 0);
                count++;
            }
        }
    }

    // Builds a map keyed "day-month-year" (month zero based) and returns the events of the selected date.
    JSONArray extractDatewiseEventsList(JSONArray events) {
        // All work sits in one try. A JSONException outside the per-insert catches, such as a
        // repetition with stime but no etime, ends the method: it returns an empty array and
        // leaves eventsMap partly filled.
        try {
            // The map is cleared and refilled with day keys only, so any today, tomorrow or month
            // keys from spanUpcomingEvents are dropped.
            if (eventsMap != null) eventsMap.clear();
            if (date <= 0) date = Calendar.getInstance().get(Calendar.DATE);
            for (int i = 0; i < events.length(); i++) {
                // Events carrying all six date fields are grouped by those fields. Events without
                // them fall back to the date of their startTime further down.
                if (events.getJSONObject(i).has("startDate") && events.getJSONObject(i).has("endDate") && events.getJSONObject(i).has("startMonth") && events.getJSONObject(i).has("endMonth") && events.getJSONObject(i).has("startYear") && events.getJSONObject(i).has("endYear")) {
                    // Single-day event: the stored one-based month becomes the zero-based month
                    // used in every key. An event on day 5 of month 3 goes under a key of the form
                    // 5-2-year.
                    if (events.getJSONObject(i).optInt("startDate", 0) == events.getJSONObject(i).optInt("endDate", 0) && events.getJSONObject(i).optInt("startMonth", 0) == events.getJSONObject(i).optInt("endMonth", 0) && events.getJSONObject(i).optInt("startYear", 0) == events.getJSONObject(i).optInt("endYear", 0)) {
                        int day = events.getJSONObject(i).optInt("startDate", 0);
                        int month = (events.getJSONObject(i).optInt("startMonth", 0) - 1);
                        int year = events.getJSONObject(i).optInt("startYear", 0);
                        JSONArray dateEvents = new JSONArray();
                        // The null check also covers a key that holds no array, which then starts
                        // a fresh array.
                        if (eventsMap.containsKey(day + "-" + month + "-" + year) && eventsMap.get(day + "-" + month + "-" + year) != null)
                            dateEvents = (JSONArray) eventsMap.get(day + "-" + month + "-" + year);
                        if (dateEvents.length() > 0) {
                            int j;
                            for (j = 0; j < dateEvents.length(); j++) {
                                try {
                                    if ((dateEvents.getJSONObject(j).optLong("startTime", 0L) > events.getJSONObject(i).optLong("startTime", 0L))) {
                                        for (int k = dateEvents.length(); k > j; k--) {
                                            dateEvents.put(k, dateEvents.getJSONObject(k - 1));
                                        }
                                        dateEvents.put(j, events.getJSONObject(i));
                                        break;
                                    }
                                } catch (JSONException e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            }
                            if (j == dateEvents.length())
                                dateEvents.put(events.getJSONObject(i));
                        } else
                            dateEvents.put(events.getJSONObject(i));
                        eventsMap.put(day + "-" + month + "-" + year, dateEvents);
                    } else {
                        // Multi-day event: start and end move to midnight (hour and minute only).
                        // The walk begins at the later of start and the window's startDate and
                        // fills one key per day until it passes the end or endDate. Example: an
                        // event from the 3rd to the 5th, with startDate on the 4th, goes under the
                        // 4th and the 5th only.
                        Calendar start = Calendar.getInstance();
                        Calendar end = Calendar.getInstance();
                        Calendar temp = Calendar.getInstance();
                        start.setTimeInMillis(events.getJSONObject(i).optLong("startTime", 0L));
                        start.set(Calendar.HOUR_OF_DAY, 0);
                        start.set(Calendar.MINUTE, 0);
                        end.setTimeInMillis(events.getJSONObject(i).optLong("endTime", 0L));
                        end.set(Calendar.HOUR_OF_DAY, 0);
                        end.set(Calendar.MINUTE, 0);
                        if (start.getTimeInMillis() < startDate.getTimeInMillis())
                            temp.setTimeInMillis(startDate.getTimeInMillis());
                        else temp.setTimeInMillis(start.getTimeInMillis());
                        // Each day's key gets the same event object, inserted in startTime order
                        // among that day's entries.
                        while (temp.getTimeInMillis() <= end.getTimeInMillis() && temp.getTimeInMillis() <= endDate.getTimeInMillis()) {
                            JSONArray dateEvents = new JSONArray();
                            if (eventsMap.containsKey(temp.get(Calendar.DATE) + "-" + temp.get(Calendar.MONTH) + "-" + temp.get(Calendar.YEAR)) && eventsMap.get(temp.get(Calendar.DATE) + "-" + temp.get(Calendar.MONTH) + "-" + temp.get(Calendar.YEAR)) != null)
                                dateEvents = (JSONArray) eventsMap.get(temp.get(Calendar.DATE) + "-" + temp.get(Calendar.MONTH) + "-" + temp.get(Calendar.YEAR));
                            if (dateEvents.length() > 0) {
                                int j;
                                for (j = 0; j < dateEvents.length(); j++) {
                                    try {
                                        if ((dateEvents.getJSONObject(j).optLong("startTime", 0L) > events.getJSONObject(i).optLong("startTime", 0L))) {
                                            for (int k = dateEvents.length(); k > j; k--) {
                                                dateEvents.put(k, dateEvents.getJSONObject(k - 1));
                                            }
                                            dateEvents.put(j, events.getJSONObject(i));
                                            break;
                                        }
                                    } catch (JSONException e) {
                                        PrintStackTrack.printStackTrack(e);
                                    }
                                }
                                if (j == dateEvents.length())
                                    dateEvents.put(events.getJSONObject(i));
                            } else
                                dateEvents.put(events.getJSONObject(i));
                            eventsMap.put(temp.get(Calendar.DATE) + "-" + temp.get(Calendar.MONTH) + "-" + temp.get(Calendar.YEAR), dateEvents);
                            // Calendar.add rolls over into the next month or year, so day keys
                            // stay correct across those boundaries.
                            temp.add(Calendar.DATE, 1);
                        }
                    }
                } else if (events.getJSONObject(i).has("startTime")) {
                    Calendar temp = Calendar.getInstance();
                    temp.setTimeInMillis(events.getJSONObject(i).getLong("startTime"));
                    JSONArray dateEvents = new JSONArray();
                    if (eventsMap.containsKey(temp.get(Calendar.DATE) + "-" + temp.get(Calendar.MONTH) + "-" + temp.get(Calendar.YEAR)) && eventsMap.get(temp.get(Calendar.DATE) + "-" + temp.get(Calendar.MONTH) + "-" + temp.get(Calendar.YEAR)) != null)
                        dateEvents = (JSONArray) eventsMap.get(temp.get(Calendar.DATE) + "-" + temp.get(Calendar.MONTH) + "-" + temp.get(Calendar.YEAR));
                    if (dateEvents.length() > 0) {
                        int j;
                        for (j = 0; j < dateEvents.length(); j++) {
                            try {
                                if ((dateEvents.getJSONObject(j).optLong("startTime", 0L) > events.getJSONObject(i).optLong("startTime", 0L))) {
                                    for (int k = dateEvents.length(); k > j; k--) {
                                        dateEvents.put(k, dateEvents.getJSONObject(k - 1));
                                    }
                                    dateEvents.put(j, events.getJSONObject(i));
                                    break;
                                }
                            } catch (JSONException e) {
                                PrintStackTrack.printStackTrack(e);
                            }
                        }
                        if (j == dateEvents.length())
                            dateEvents.put(events.getJSONObject(i));
                    } else
                        dateEvents.put(events.getJSONObject(i));
                    eventsMap.put(temp.get(Calendar.DATE) + "-" + temp.get(Calendar.MONTH) + "-" + temp.get(Calendar.YEAR), dateEvents);
                }
            }

            // Occurrences of repeating events are copied as in spanUpcomingEvents, except that
            // startTime and endTime here are the occurrence's start and end moved to midnight.
            if (repetitionEventsList != null && repetitionEventsList.length() > 0) {
                for (int i = 0; i < repetitionEventsList.length(); i++) {
                    if (repetitionEventsList.getJSONObject(i).has("repetitions") && repetitionEventsList.getJSONObject(i).getJSONArray("repetitions").length() > 0)
                        for (int j = 0; j < repetitionEventsList.getJSONObject(i).getJSONArray("repetitions").length(); j++) {
                            if (repetitionEventsList.getJSONObject(i).getJSONArray("repetitions").getJSONObject(j).has("stime")) {
                                Calendar temp = Calendar.getInstance(), start = Calendar.getInstance(), end = Calendar.getInstance();
                                start.setTimeInMillis(repetitionEventsList.getJSONObject(i).getJSONArray("repetitions").getJSONObject(j).getLong("stime"));
                                start.set(Calendar.HOUR_OF_DAY, 0);
                                start.set(Calendar.MINUTE, 0);
                                end.setTimeInMillis(repetitionEventsList.getJSONObject(i).getJSONArray("repetitions").getJSONObject(j).getLong("etime"));
                                end.set(Calendar.HOUR_OF_DAY, 0);
                                end.set(Calendar.MINUTE, 0);
                                temp.setTimeInMillis(repetitionEventsList.getJSONObject(i).getJSONArray("repetitions").getJSONObject(j).getLong("stime"));
                                JSONObject repetitionJObject = new JSONObject(repetitionEventsList.getJSONObject(i).toString());
                                repetitionJObject.put("isRepeatEvent", true);
                                // exactTime keeps the parent's original startTime because it is
                                // read before startTime is replaced two lines below.
                                repetitionJObject.put("exactTime", repetitionJObject.optLong("startTime", 0l));
                                repetitionJObject.put("startDate", start.get(Calendar.DATE));
                                repetitionJObject.put("startMonth", (start.get(Calendar.MONTH)) + 1);
                                repetitionJObject.put("startYear", start.get(Calendar.YEAR));
                                repetitionJObject.put("startTime", start.getTimeInMillis());
                                repetitionJObject.put("endDate", end.get(Calendar.DATE));
                                repetitionJObject.put("endMonth", (end.get(Calendar.MONTH)) + 1);
                                repetitionJObject.put("endYear", end.get(Calendar.YEAR));
                                repetitionJObject.put("endTime", end.getTimeInMillis());
                                repetitionJObject.put("isExpired", false);
                                repetitionJObject.put("isStarted", false);
                                // Equal raw stime and etime give a single key. Otherwise the
                                // occurrence is spread day by day inside the window, as multi-day
                                // events are.
                                if (repetitionEventsList.getJSONObject(i).getJSONArray("repetitions").getJSONObject(j).getLong("stime") == (repetitionEventsList.getJSONObject(i).getJSONArray("repetitions").getJSONObject(j).getLong("etime"))) {
                                    int day = start.get(Calendar.DATE);
                                    int month = (start.get(Calendar.MONTH));
                                    int year = start.get(Calendar.YEAR);

                                    JSONArray dateEvents = new JSONArray();
                                    if (eventsMap.containsKey(day + "-" + month + "-" + year) && eventsMap.get(day + "-" + month + "-" + year) != null)
                                        dateEvents = (JSONArray) eventsMap.get(day + "-" + month + "-" + year);
                                    if (dateEvents.length() > 0) {
                                        int l;
                                        for (l = 0; l < dateEvents.length(); l++) {
                                            try {
                                                if ((dateEvents.getJSONObject(l).optLong("startTime", 0L) > repetitionJObject.optLong("startTime", 0L))) {
                                                    for (int k = dateEvents.length(); k > l; k--) {
                                                        dateEvents.put(k, dateEvents.getJSONObject(k - 1));
                                                    }
                                                    dateEvents.put(l, repetitionJObject);
                                                    break;
                                                }
                                            } catch (JSONException e) {
                                                PrintStackTrack.printStackTrack(e);
                                            }
                                        }
                                        if (l == dateEvents.length())
                                            dateEvents.put(repetitionJObject);
                                    } else
                                        dateEvents.put(repetitionJObject);
                                    eventsMap.put(day + "-" + month + "-" + year, dateEvents);
                                } else {
                                    // Same clipping to startDate and endDate as for multi-day
                                    // events above.
                                    if (start.getTimeInMillis() < startDate.getTimeInMillis())
                                        temp.setTimeInMillis(startDate.getTimeInMillis());
                                    else temp.setTimeInMillis(start.getTimeInMillis());
                                    while (temp.getTimeInMillis() <= end.getTimeInMillis() && temp.getTimeInMillis() <= endDate.getTimeInMillis()) {
                                        JSONArray dateEvents = new JSONArray();
                                        if (eventsMap.containsKey(temp.get(Calendar.DATE) + "-" + temp.get(Calendar.MONTH) + "-" + temp.get(Calendar.YEAR)) && eventsMap.get(temp.get(Calendar.DATE) + "-" + temp.get(Calendar.MONTH) + "-" + temp.get(Calendar.YEAR)) != null)
                                            dateEvents = (JSONArray) eventsMap.get(temp.get(Calendar.DATE) + "-" + temp.get(Calendar.MONTH) + "-" + temp.get(Calendar.YEAR));
                                        if (dateEvents.length() > 0) {
                                            int l;
                                            for (l = 0; l < dateEvents.length(); l++) {
                                                try {
                                                    if ((dateEvents.getJSONObject(l).optLong("startTime", 0L) > repetitionJObject.optLong("startTime", 0L))) {
                                                        for (int k = dateEvents.length(); k > l; k--) {
                                                            dateEvents.put(k, dateEvents.getJSONObject(k - 1));
                                                        }
                                                        dateEvents.put(l, repetitionJObject);
                                                        break;
                                                    }
                                                } catch (JSONException e) {
                                                    PrintStackTrack.printStackTrack(e);
                                                }
                                            }
                                            if (l == dateEvents.length())
                                                dateEvents.put(repetitionJObject);
                                        } else
                                            dateEvents.put(repetitionJObject);
                                        eventsMap.put(temp.get(Calendar.DATE) + "-" + temp.get(Calendar.MONTH) + "-" + temp.get(Calendar.YEAR), dateEvents);
                                        temp.add(Calendar.DATE, 1);
                                    }
                                }
                            }
                        }
                }
            }

            // Townhalls with a positive startTime are filed after events and repetitions, so at
            // equal startTime they follow them in a sorted array.
            if (townhallList != null && townhallList.length() > 0) {
                for (int i = 0; i < townhallList.length(); i++) {

                    JSONObject townhallObj = townhallList.getJSONObject(i);

                    // This check cannot fire after the clear above, but it keeps the puts below
                    // from reaching a null map.
                    if (eventsMap == null)
                        eventsMap = new ArrayMap();

                    if (townhallObj.optLong("startTime", 0) > 0) {
                        Calendar cal = Calendar.getInstance();
                        cal.setTimeInMillis(townhallObj.optLong("startTime", 0));
                        JSONArray arrEvents = new JSONArray();
                        // For monthEvents, matched case-sensitively, townhalls are appended to
                        // their day's array without sorting. For any other type they go into the
                        // Integer month key in startTime order, the same key shape setEventMap
                        // uses.
                        if (eventListType.equals("monthEvents")) {
                            if (eventsMap.containsKey(cal.get(Calendar.DATE) + "-" + cal.get(Calendar.MONTH) + "-" + cal.get(Calendar.YEAR)))
                                arrEvents = (JSONArray) eventsMap.get(cal.get(Calendar.DATE) + "-" + cal.get(Calendar.MONTH) + "-" + cal.get(Calendar.YEAR));
                            arrEvents.put(townhallObj);
                            eventsMap.put(cal.get(Calendar.DATE) + "-" + cal.get(Calendar.MONTH) + "-" + cal.get(Calendar.YEAR), arrEvents);
                        } else {
                            if (eventsMap.containsKey(cal.get(Calendar.MONTH)))
                                arrEvents = (JSONArray) eventsMap.get(cal.get(Calendar.MONTH));
                            if (arrEvents.length() > 0) {
                                int j;
                                for (j = 0; j < arrEvents.length(); j++) {
                                    try {
                                        if ((arrEvents.getJSONObject(j).optLong("startTime", 0l) > townhallObj.optLong("startTime", 0l))) {
                                            for (int k = arrEvents.length(); k > j; k--) {
                                                arrEvents.put(k, arrEvents.getJSONObject(k - 1));
                                            }
                                            arrEvents.put(j, townhallObj);

                                            break;
                                        }
                                    } catch (JSONException e) {
                                        PrintStackTrack.printStackTrack(e);
                                    }
                                }
                                if (j == arrEvents.length()) {
                                    arrEvents.put(townhallObj);
                                }
                            } else {
                                arrEvents.put(townhallObj);
                            }
                            eventsMap.put(cal.get(Calendar.MONTH), arrEvents);
                        }
                    }
                }
            }

            // Returns the array for the selected day. date and year are used as given and month is
            // reduced by one. Example: date 7 and month 3 read a key of the form 7-2-year. A
            // missing key gives an empty array.
            if (eventsMap != null && eventsMap.size() > 0 && eventsMap.containsKey(date + "-" + (month - 1) + "-" + year) && eventsMap.get(date + "-" + (month - 1) + "-" + year) instanceof JSONArray)
                return (JSONArray) eventsMap.get(date + "-" + (month - 1) + "-" + year);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return new JSONArray();
    }

    /**
     * Null until setEventsListModel first assigns it. Read it after callBackEmpty fires.
     */
    public EventListModel getModelObject() {
        return eventListModel;
    }

    /**
     * Returns the live map, which positionListInArrayMap and the builders change on executor
     * threads.
     */
    public ArrayMap getEventsMap() {
        return eventsMap;
    }

    /**
     * Keys take the day-month-year form with a zero-based month, as filled by
     * extractDatewiseEventsList. A missing key, or a value that is not a JSONArray, yields a new
     * empty array.
     */
    public JSONArray getEventsMapWithDate(String keyDate) {
        if (eventsMap != null && eventsMap.containsKey(keyDate) && eventsMap.get(keyDate) != null && eventsMap.get(keyDate) instanceof JSONArray)
            return (JSONArray) eventsMap.get(keyDate);
        return new JSONArray();
    }

    /**
     * UPDATE is accepted, but no branch in onResultHandlingInBackGroundThread acts on it.
     */
    public enum operation {
        ADD, UPDATE, DELETE
    }

    /**
     * Applies a one-event change to eventsMap on a new executor thread and then calls
     * callBackEmpty. The callback follows every operation, including UPDATE. streamId is read only
     * by DELETE.
     */
    public void positionListInArrayMap(JSONObject eventObject, operation eventOperation, String streamId) {
        Executors.newSingleThreadExecutor().execute(() -> {
            onResultHandlingInBackGroundThread(eventObject, eventOperation, streamId);
            callBackEmpty.onClickBack();
        });
    }

    /**
     * The edit follows eventListType: upcomingEvents uses setEventMap's today, tomorrow and month
     * keys, and any other type uses day-month-year keys. EventListModel is not rebuilt here; only
     * eventsMap changes.
     */
    private void onResultHandlingInBackGroundThread(JSONObject eventObject, operation eventOperation, String streamId) {
        if (eventListType.equals("upcomingEvents")) {
            if (eventsMap == null)
                eventsMap = new ArrayMap();
            if (eventOperation.equals(operation.ADD)) {

                // A missing startTime or endTime reads as 0, the epoch, and is grouped as that
                // instant.
                Calendar stime = Calendar.getInstance(), etime = Calendar.getInstance();
                stime.setTimeInMillis(eventObject.optLong("startTime", 0L));
                etime.setTimeInMillis(eventObject.optLong("endTime", 0L));
                setEventMap(eventObject, stime, etime);
            } else if (eventOperation.equals(operation.DELETE)) {
                if (eventsMap != null) {
                    // An entry matches on its id, or on streamId when id is absent. In this branch
                    // an emptied array stays in the map under its key.
                    for (Object key : eventsMap.keySet()) {
                        if (eventsMap.get(key) != null && eventsMap.get(key) instanceof JSONArray) {
                            JSONArray dateEvents = (JSONArray) eventsMap.get(key);
                            for (int i = 0; i < dateEvents.length(); i++) {
                                try {
                                    JSONObject remJSon = dateEvents.getJSONObject(i);
                                    if (remJSon.optString("id", remJSon.optString("streamId", "")).equals(streamId)) {
                                        dateEvents.remove(i);
                                    }
                                } catch (JSONException e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            }
                            eventsMap.put(key, dateEvents);
                        }
                    }
                }
            }
        } else {
            if (eventOperation.equals(operation.DELETE)) {
                if (eventsMap != null) {
                    // Iterates a snapshot of the keys because this branch removes keys whose
                    // arrays become empty. Removing entries while iterating the live key set would
                    // disturb that iteration.
                    for (Object key : eventsMap.keySet().toArray()) {

                        if (eventsMap.get(key) != null && eventsMap.get(key) instanceof JSONArray) {
                            JSONArray dateEvents = (JSONArray) eventsMap.get(key);
                            for (int i = 0; i < dateEvents.length(); i++) {
                                try {
                                    JSONObject remJSon = dateEvents.getJSONObject(i);
                                    if (remJSon.optString("id", remJSon.optString("streamId", "")).equals(streamId)) {
                                        dateEvents.remove(i);
                                    }
                                } catch (JSONException e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            }
                            // Dropping an empty day lets getEventsMapWithDate and callers see no
                            // key rather than an empty array.
                            if (dateEvents.length() == 0) {
                                eventsMap.remove(key);
                            } else {
                                eventsMap.put(key, dateEvents);
                            }
                        }
                    }
                }
            } else if (eventOperation.equals(operation.ADD)) {
                // Same grouping as extractDatewiseEventsList, for one event. A single-day event
                // goes under its own day key, and a multi-day event under each day inside the
                // window. An event without date fields reads all six as 0, counts as single-day
                // and is filed under "0--1-0".
                if (date <= 0) date = Calendar.getInstance().get(Calendar.DATE);
                if (eventObject.optInt("startDate", 0) == eventObject.optInt("endDate", 0) && eventObject.optInt("startMonth", 0) == eventObject.optInt("endMonth", 0) && eventObject.optInt("startYear", 0) == eventObject.optInt("endYear", 0)) {
                    int day = eventObject.optInt("startDate", 0);
                    int month = (eventObject.optInt("startMonth", 0) - 1);
                    int year = eventObject.optInt("startYear", 0);
                    JSONArray dateEvents = new JSONArray();
                    if (eventsMap.containsKey(day + "-" + month + "-" + year) && eventsMap.get(day + "-" + month + "-" + year) != null)
                        dateEvents = (JSONArray) eventsMap.get(day + "-" + month + "-" + year);
                    if (dateEvents.length() > 0) {
                        int j;
                        for (j = 0; j < dateEvents.length(); j++) {
                            try {
                                if ((dateEvents.getJSONObject(j).optLong("startTime", 0L) > eventObject.optLong("startTime", 0L))) {
                                    for (int k = dateEvents.length(); k > j; k--) {
                                        dateEvents.put(k, dateEvents.getJSONObject(k - 1));
                                    }
                                    dateEvents.put(j, eventObject);
                                    break;
                                }
                            } catch (JSONException e) {
                                PrintStackTrack.printStackTrack(e);
                            }
                        }
                        if (j == dateEvents.length())
                            dateEvents.put(eventObject);
                    } else
                        dateEvents.put(eventObject);
                    eventsMap.put(day + "-" + month + "-" + year, dateEvents);
                } else {
                    // Start and end move to midnight, and the walk is clipped to startDate and
                    // endDate, as in the bulk grouping.
                    Calendar temp = Calendar.getInstance(), start = Calendar.getInstance(), end = Calendar.getInstance();
                    start.setTimeInMillis(eventObject.optLong("startTime", 0L));
                    start.set(Calendar.HOUR_OF_DAY, 0);
                    start.set(Calendar.MINUTE, 0);
                    end.setTimeInMillis(eventObject.optLong("endTime", 0L));
                    end.set(Calendar.HOUR_OF_DAY, 0);
                    end.set(Calendar.MINUTE, 0);
                    if (start.getTimeInMillis() < startDate.getTimeInMillis())
                        temp.setTimeInMillis(startDate.getTimeInMillis());
                    else temp.setTimeInMillis(start.getTimeInMillis());
                    while (temp.getTimeInMillis() <= end.getTimeInMillis() && temp.getTimeInMillis() <= endDate.getTimeInMillis()) {
                        JSONArray dateEvents = new JSONArray();
                        if (eventsMap.containsKey(temp.get(Calendar.DATE) + "-" + temp.get(Calendar.MONTH) + "-" + temp.get(Calendar.YEAR)) && eventsMap.get(temp.get(Calendar.DATE) + "-" + temp.get(Calendar.MONTH) + "-" + temp.get(Calendar.YEAR)) != null)
                            dateEvents = (JSONArray) eventsMap.get(temp.get(Calendar.DATE) + "-" + temp.get(Calendar.MONTH) + "-" + temp.get(Calendar.YEAR));
                        if (dateEvents.length() > 0) {
                            int j;
                            for (j = 0; j < dateEvents.length(); j++) {
                                try {
                                    if ((dateEvents.getJSONObject(j).optLong("startTime", 0L) > eventObject.optLong("startTime", 0L))) {
                                        for (int k = dateEvents.length(); k > j; k--) {
                                            dateEvents.put(k, dateEvents.getJSONObject(k - 1));
                                        }
                                        dateEvents.put(j, eventObject);
                                        break;
                                    }
                                } catch (JSONException e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            }
                            if (j == dateEvents.length())
                                dateEvents.put(eventObject);
                        } else
                            dateEvents.put(eventObject);
                        eventsMap.put(temp.get(Calendar.DATE) + "-" + temp.get(Calendar.MONTH) + "-" + temp.get(Calendar.YEAR), dateEvents);
                        // One key per day until the walk passes the event's end or endDate;
                        // Calendar.add rolls over into the next month where needed.
                        temp.add(Calendar.DATE, 1);
                    }
                }
            }
        }
    }

    /**
     * Sends an Error analytics event in the Events group. The reason parameter is stored as
     * ApiName, so callers pass the API name there. Failures while building or sending the event
     * are only logged.
     */
    void addAnalyticsEvent(String reason, String message) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("ApiName", reason);
            // An empty message leaves out the Error field, so the event carries only the API name.
            if (!StringUtils.isEmpty(message)) {
                obj.put("Error", message);
            }
            JanalyticsUtil.trackEvent("Error", "Events", obj);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
}
