/*
 * Carries one event's data as plain fields on top of ConnectStreamModel, and makes it Parcelable
 * by turning the whole object into a single JSON string. writeToParcel and CREATOR each build
 * their own Gson through parcelGson, which adds text adapters for JSONObject and JSONArray so
 * those fields travel as their JSON text. The two sides must stay symmetric: the parcel holds
 * exactly one string, written by writeToParcel and read by createFromParcel. Fields marked
 * transient, such as the location text, are skipped by Gson and come back null after a round trip.
 */
package com.zoho.zohopulse.main.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * An event as its screen shows and edits it: title, description, place, start and end, reminder,
 * repetition, invitees and their answers, files, likes, and what the user may change.
 */
public class EventStreamModel extends ConnectStreamModel implements Parcelable {
    /**
     * The raw description markup and descArray are stored independently, and setting one never
     * updates the other.
     */
    private String rawDescHTML;
    private JSONArray descArray;
    private String location;
    /**
     * A bare int with no range check. Gson parcels it like any other field, so an unset status
     * reads back as 0.
     */
    private int status;
    /**
     * Every org.json field in this class goes through the text adapter when parcelled. An object
     * set here comes back as a fresh instance parsed from its own text, not as the same reference.
     */
    private JSONObject eventTypeObject;
    private String partitionId;
    private String partitionName;
    private String partitionType;
    private String streamAuthorId;
    private String streamAuthorType;
    private String formatedEndTime;
    private String googleCalendarUrl;
    private String reminderTextValue;
    /**
     * Start and end are kept as separate date and time parts, with no check on their range or on
     * end coming after start. Nothing in this class combines them into a single time.
     */
    private int startDate;
    private int startMonth;
    private int startYear;
    private int startHour;
    private int startMin;
    private int endDate;
    private int endMonth;
    private int endYear;
    private int endHour;
    private int endMin;
    /**
     * The three reminder interval parts are independent ints, each defaulting to 0. This class
     * never adds or normalises them, so 90 minutes stays 90 rather than becoming 1 hour and 30
     * minutes.
     */
    private int intervalMinute;
    private int intervalDay;
    private int interValHour;
    /**
     * Parcelled as JSON text. For example, an object {"a":1} is written as the string {"a":1} and
     * parsed back by JSONTokener into an equal JSONObject.
     */
    private JSONObject repetitionObject;
    private JSONArray invitedGroupsArray;
    private JSONArray assistantsArray;
    /**
     * The four answer lists are separate arrays held by reference, and nothing here keeps a user
     * from appearing in more than one of them.
     */
    private JSONArray yesUsersArray;
    private JSONArray noUsersArray;
    private JSONArray maybeUsersArray;
    private JSONArray pendingUsersArray;
    private int viewCount;
    private int uniqueViewCount;
    private boolean allDay;
    /**
     * Gson uses field names as JSON keys, so renaming this field changes the key written into the
     * parcel string.
     */
    private boolean RSVPAllowed;
    private boolean privateEvent;
    private boolean approved;
    private boolean allowFooter;
    private boolean eventStarted;
    private boolean eventExpired;
    /**
     * The can-flags are plain stored booleans that default to false until set. The model derives
     * none of them from the event's other state.
     */
    private boolean hasReminder;
    private boolean canShare;
    private boolean canRsvp;
    private boolean canAttachment;
    private boolean canAddTask;
    private boolean canAddDesc;
    private boolean canAddLocation;
    private boolean canAddEndTime;
    private boolean canAddReminder;
    private boolean canAddReminderField;
    private boolean canAddRepetitionField;
    private boolean canAddRepetition;
    private boolean canUpdateRepetition;
    private boolean canAddInvitees;
    private boolean canAddAssistant;
    private boolean canAddRsvp;
    /**
     * Marked transient, so Gson skips it by default and it never reaches the parcel string. After
     * a round trip it is null until set again.
     */
    private transient CharSequence locationSpannableText;

    public String getRawDescHTML() {
        return rawDescHTML;
    }

    public void setRawDescHTML(String rawDescHTML) {
        this.rawDescHTML = rawDescHTML;
    }

    public JSONArray getDescArray() {
        return descArray;
    }

    public void setDescArray(JSONArray descArray) {
        this.descArray = descArray;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public JSONObject getEventTypeObject() {
        return eventTypeObject;
    }

    public void setEventTypeObject(JSONObject eventTypeObject) {
        this.eventTypeObject = eventTypeObject;
    }

    public String getPartitionId() {
        return partitionId;
    }

    public void setPartitionId(String partitionId) {
        this.partitionId = partitionId;
    }

    public String getPartitionName() {
        return partitionName;
    }

    public void setPartitionName(String partitionName) {
        this.partitionName = partitionName;
    }

    public String getPartitionType() {
        return partitionType;
    }

    public void setPartitionType(String partitionType) {
        this.partitionType = partitionType;
    }

    public String getStreamAuthorId() {
        return streamAuthorId;
    }

    public void setStreamAuthorId(String streamAuthorId) {
        this.streamAuthorId = streamAuthorId;
    }

    public String getStreamAuthorType() {
        return streamAuthorType;
    }

    public void setStreamAuthorType(String streamAuthorType) {
        this.streamAuthorType = streamAuthorType;
    }

    public String getFormatedEndTime() {
        return formatedEndTime;
    }

    public void setFormatedEndTime(String formatedEndTime) {
        this.formatedEndTime = formatedEndTime;
    }

    public String getGoogleCalendarUrl() {
        return googleCalendarUrl;
    }

    public void setGoogleCalendarUrl(String googleCalendarUrl) {
        this.googleCalendarUrl = googleCalendarUrl;
    }

    public String getReminderTextValue() {
        return reminderTextValue;
    }

    public void setReminderTextValue(String reminderTextValue) {
        this.reminderTextValue = reminderTextValue;
    }

    public int getStartDate() {
        return startDate;
    }

    public void setStartDate(int startDate) {
        this.startDate = startDate;
    }

    public int getStartMonth() {
        return startMonth;
    }

    public void setStartMonth(int startMonth) {
        this.startMonth = startMonth;
    }

    public int getStartYear() {
        return startYear;
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMin() {
        return startMin;
    }

    public void setStartMin(int startMin) {
        this.startMin = startMin;
    }

    public int getEndDate() {
        return endDate;
    }

    public void setEndDate(int endDate) {
        this.endDate = endDate;
    }

    public int getEndMonth() {
        return endMonth;
    }

    public void setEndMonth(int endMonth) {
        this.endMonth = endMonth;
    }

    public int getEndYear() {
        return endYear;
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getEndMin() {
        return endMin;
    }

    public void setEndMin(int endMin) {
        this.endMin = endMin;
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

    public JSONObject getRepetitionObject() {
        return repetitionObject;
    }

    public void setRepetitionObject(JSONObject repetitionObject) {
        this.repetitionObject = repetitionObject;
    }

    public JSONArray getInvitedGroupsArray() {
        return invitedGroupsArray;
    }

    public void setInvitedGroupsArray(JSONArray invitedGroupsArray) {
        this.invitedGroupsArray = invitedGroupsArray;
    }

    public JSONArray getAssistantsArray() {
        return assistantsArray;
    }

    public void setAssistantsArray(JSONArray assistantsArray) {
        this.assistantsArray = assistantsArray;
    }

    public JSONArray getYesUsersArray() {
        return yesUsersArray;
    }

    public void setYesUsersArray(JSONArray yesUsersArray) {
        this.yesUsersArray = yesUsersArray;
    }

    public JSONArray getNoUsersArray() {
        return noUsersArray;
    }

    public void setNoUsersArray(JSONArray noUsersArray) {
        this.noUsersArray = noUsersArray;
    }

    public JSONArray getMaybeUsersArray() {
        return maybeUsersArray;
    }

    public void setMaybeUsersArray(JSONArray maybeUsersArray) {
        this.maybeUsersArray = maybeUsersArray;
    }

    public JSONArray getPendingUsersArray() {
        return pendingUsersArray;
    }

    public void setPendingUsersArray(JSONArray pendingUsersArray) {
        this.pendingUsersArray = pendingUsersArray;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getUniqueViewCount() {
        return uniqueViewCount;
    }

    public void setUniqueViewCount(int uniqueViewCount) {
        this.uniqueViewCount = uniqueViewCount;
    }

    public boolean isAllDay() {
        return allDay;
    }

    public void setAllDay(boolean allDay) {
        this.allDay = allDay;
    }

    public boolean isRSVPAllowed() {
        return RSVPAllowed;
    }

    public void setRSVPAllowed(boolean RSVPAllowed) {
        this.RSVPAllowed = RSVPAllowed;
    }

    public boolean isPrivateEvent() {
        return privateEvent;
    }

    public void setPrivateEvent(boolean privateEvent) {
        this.privateEvent = privateEvent;
    }

    public boolean isApproved() {
        return approved;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public boolean isAllowFooter() {
        return allowFooter;
    }

    public void setAllowFooter(boolean allowFooter) {
        this.allowFooter = allowFooter;
    }

    public boolean isEventStarted() {
        return eventStarted;
    }

    public void setEventStarted(boolean eventStarted) {
        this.eventStarted = eventStarted;
    }

    public boolean isEventExpired() {
        return eventExpired;
    }

    public void setEventExpired(boolean eventExpired) {
        this.eventExpired = eventExpired;
    }

    public boolean isHasReminder() {
        return hasReminder;
    }

    public void setHasReminder(boolean hasReminder) {
        this.hasReminder = hasReminder;
    }

    public boolean isCanShare() {
        return canShare;
    }

    public void setCanShare(boolean canShare) {
        this.canShare = canShare;
    }

    public boolean isCanRsvp() {
        return canRsvp;
    }

    public void setCanRsvp(boolean canRsvp) {
        this.canRsvp = canRsvp;
    }

    public boolean isCanAttachment() {
        return canAttachment;
    }

    public void setCanAttachment(boolean canAttachment) {
        this.canAttachment = canAttachment;
    }

    public boolean isCanAddTask() {
        return canAddTask;
    }

    public void setCanAddTask(boolean canAddTask) {
        this.canAddTask = canAddTask;
    }

    public boolean isCanAddDesc() {
        return canAddDesc;
    }

    public void setCanAddDesc(boolean canAddDesc) {
        this.canAddDesc = canAddDesc;
    }

    public boolean isCanAddLocation() {
        return canAddLocation;
    }

    public void setCanAddLocation(boolean canAddLocation) {
        this.canAddLocation = canAddLocation;
    }

    public boolean isCanAddEndTime() {
        return canAddEndTime;
    }

    public void setCanAddEndTime(boolean canAddEndTime) {
        this.canAddEndTime = canAddEndTime;
    }

    public boolean isCanAddReminder() {
        return canAddReminder;
    }

    public void setCanAddReminder(boolean canAddReminder) {
        this.canAddReminder = canAddReminder;
    }

    public boolean isCanAddReminderField() {
        return canAddReminderField;
    }

    public void setCanAddReminderField(boolean canAddReminderField) {
        this.canAddReminderField = canAddReminderField;
    }

    public boolean isCanAddRepetitionField() {
        return canAddRepetitionField;
    }

    public void setCanAddRepetitionField(boolean canAddRepetitionField) {
        this.canAddRepetitionField = canAddRepetitionField;
    }

    public boolean isCanAddRepetition() {
        return canAddRepetition;
    }

    public void setCanAddRepetition(boolean canAddRepetition) {
        this.canAddRepetition = canAddRepetition;
    }

    public boolean isCanUpdateRepetition() {
        return canUpdateRepetition;
    }

    public void setCanUpdateRepetition(boolean canUpdateRepetition) {
        this.canUpdateRepetition = canUpdateRepetition;
    }

    public boolean isCanAddInvitees() {
        return canAddInvitees;
    }

    public void setCanAddInvitees(boolean canAddInvitees) {
        this.canAddInvitees = canAddInvitees;
    }

    public boolean isCanAddAssistant() {
        return canAddAssistant;
    }

    public void setCanAddAssistant(boolean canAddAssistant) {
        this.canAddAssistant = canAddAssistant;
    }

    public boolean isCanAddRsvp() {
        return canAddRsvp;
    }

    public void setCanAddRsvp(boolean canAddRsvp) {
        this.canAddRsvp = canAddRsvp;
    }

    /**
     * Returns null on any instance rebuilt from a parcel until setLocationSpannableText is called,
     * because this field is not written.
     */
    public CharSequence getLocationSpannableText() {
        return locationSpannableText;
    }

    public void setLocationSpannableText(CharSequence locationSpannableText) {
        this.locationSpannableText = locationSpannableText;
    }

    /**
     * Reads the same field as isEventStarted, so the two getters always agree.
     */
    public boolean getEventStarted() {
        return eventStarted;
    }

    /**
     * Reads the same field as isEventExpired, under a get-style name.
     */
    public boolean getEventExpired() {
        return eventExpired;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only a string and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serialises this object into one JSON string through the adapter-aware Gson; Gson also
        // walks the fields declared in ConnectStreamModel. The flags are not used, so every write
        // produces the same output for the same state.
        dest.writeString(parcelGson().toJson(this));
    }

    /**
     * Builds a new Gson on each call, so each write and each read pays the builder cost.
     * Registering both adapters in this one place keeps the writer and the reader on identical
     * rules. Without the adapters, Gson would handle the org.json types by reflecting over their
     * fields rather than as JSON text.
     */
    private static Gson parcelGson() {
        return new GsonBuilder()
                .registerTypeAdapter(JSONObject.class, jsonTextAdapter(JSONObject.class))
                .registerTypeAdapter(JSONArray.class, jsonTextAdapter(JSONArray.class))
                .create();
    }

    /** Writes a JSON object or array as its text, and reads it back from that text. */
    private static <T> TypeAdapter<T> jsonTextAdapter(Class<T> type) {
        // One adapter serves both JSONObject and JSONArray: toString on either gives its JSON
        // text, and JSONTokener.nextValue parses either back.
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                // A null value is written as a JSON null rather than the text "null", so read can
                // tell the two apart.
                out.value(value == null ? null : value.toString());
            }

            @Override
            public T read(JsonReader in) throws IOException {
                // A JSON null must be consumed with nextNull before returning. Otherwise the
                // reader stays on that token and the next field fails to read.
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                }
                try {
                    // nextString expects a string token, and JSONTokener then parses that text.
                    // type.cast throws ClassCastException if the text holds the other kind, such
                    // as an array under a JSONObject field.
                    return type.cast(new JSONTokener(in.nextString()).nextValue());
                } catch (JSONException e) {
                    // read may only throw IOException, so the parse error is wrapped and reaches
                    // Gson as a read failure.
                    throw new IOException(e);
                }
            }
        };
    }

    /**
     * The platform looks up CREATOR by name to rebuild instances, so it must stay public, static
     * and final.
     */
    public static final Creator<EventStreamModel> CREATOR = new Creator<EventStreamModel>() {
        @Override
        public EventStreamModel createFromParcel(Parcel source) {
            // Reads the one string that writeToParcel wrote and parses it with the same adapters.
            // If that string is null, Gson returns null instead of an instance.
            return parcelGson().fromJson(source.readString(), EventStreamModel.class);
        }

        @Override
        public EventStreamModel[] newArray(int size) {
            // Only allocates the array; every slot starts as null.
            return new EventStreamModel[size];
        }
    };
}
