/*
 * Posts a singleStream request for the current streamId and turns the returned "stream" object
 * into a MeetingEventModel, ShowtimeEventModel or EventStreamModel. Which one is built depends on
 * streamType as it is when the answer arrives. fill builds the model by copying each JSON value,
 * through reflection, into the model field of the same name. Each success replaces only the model
 * of its own type, and the other two keep their earlier values. The caller learns the outcome only
 * through callBack.getStringValue; after a "success" answer, the matching getter returns the new
 * model.
 */
package com.zoho.zohopulse.main.event;

import android.content.Context;

import com.google.gson.Gson;
import com.zoho.zohopulse.apiUtils.APIUrlBuilder;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.apiUtils.NetworkConstants;
import com.zoho.zohopulse.callback.CallBackJSONObject;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.main.model.EventStreamModel;
import com.zoho.zohopulse.main.model.MeetingEventModel;
import com.zoho.zohopulse.main.model.ShowtimeEventModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Loads one event, meeting or showtime through the server's "singleStream" call, keeps it as the
 * model of its stream type, and tells the screen the result through getStringValue.
 */
public class EventStreamController {
    private final Context context;
    private final CallBackJSONObject callBack;
    private String streamId;
    private String streamType;
    /**
     * Only the field matching streamType is replaced per answer; setEventStreamModel can also set
     * the generic one directly.
     */
    private EventStreamModel eventStreamModel;
    private MeetingEventModel meetingEventModel;
    private ShowtimeEventModel showtimeEventModel;

    public EventStreamController(Context context, String streamId, String streamType, CallBackJSONObject callBack) {
        this.context = context;
        this.streamId = streamId;
        this.streamType = streamType;
        this.callBack = callBack;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    public EventStreamModel getEventStreamModel() {
        return eventStreamModel;
    }

    public void setEventStreamModel(EventStreamModel eventStreamModel) {
        this.eventStreamModel = eventStreamModel;
    }

    public MeetingEventModel getMeetingEventModel() {
        return meetingEventModel;
    }

    public ShowtimeEventModel getShowtimeEventModel() {
        return showtimeEventModel;
    }

    public void callEventStreamApi() {
        // streamId is read now, so a setStreamId call after this affects only later requests.
        String url = APIUrlBuilder.INSTANCE.getConnectStreamUrl(context, streamId, NetworkConstants.CONNECT_TYPE_SINGLE_STREAM, null, null);
        new JsonRequest().requestPost(context, NetworkConstants.CONNECT_TYPE_SINGLE_STREAM, url, new RestRequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject result = response.optJSONObject(NetworkConstants.CONNECT_TYPE_SINGLE_STREAM);
                try {
                    // With this check, getJSONObject below cannot throw for a missing or
                    // non-object "stream".
                    if (result != null && result.optJSONObject("stream") != null) {
                        JSONObject stream = result.getJSONObject("stream");
                        // streamType is read when the answer arrives, so a setStreamType call in
                        // between changes which model is filled; null or any other value takes the
                        // generic path.
                        if ("MEETING_EVENT".equals(streamType)) {
                            meetingEventModel = fill(new MeetingEventModel(), stream);
                        } else if ("SHOWTIME_EVENT".equals(streamType)) {
                            showtimeEventModel = fill(new ShowtimeEventModel(), stream);
                        } else {
                            setEventStreamObject(stream);
                        }
                        callBack.getStringValue(new JSONObject().put("result", "success"));
                    } else {
                        // A result without "stream" is passed on unchanged, so the caller sees the
                        // server's own fields; only a missing result gets {"result":"failure"}.
                        callBack.getStringValue(result != null ? result : new JSONObject().put("result", "failure"));
                    }
                } catch (JSONException e) {
                    // If a JSONException is thrown it is only logged, and callBack is never called
                    // for this answer.
                    PrintStackTrack.printStackTrack(e);
                }
            }

            @Override
            public void onError(String errorResponse) {
                try {
                    // JSONObject.put with a null value removes the key, so a null errorResponse
                    // leaves only "result".
                    callBack.getStringValue(new JSONObject().put("result", "failure").put("reason", errorResponse));
                } catch (JSONException e) {
                    PrintStackTrack.printStackTrack(e);
                }
            }
        });
    }

    /**
     * Reads an event stream as the server sends it, and keeps it as this controller's model.
     */
    public EventStreamModel setEventStreamObject(JSONObject stream) {
        // A null stream clears any earlier model and returns null.
        eventStreamModel = stream == null ? null : fill(new EventStreamModel(), stream);
        if (eventStreamModel != null) {
            // These setters run after fill; they get an empty string for a missing location and
            // null for a missing or non-array reactions value.
            eventStreamModel.setLocationSpannableText(stream.optString("location", ""));
            eventStreamModel.setReactionsArray(stream.optJSONArray("reactions"));
        }
        return eventStreamModel;
    }

    /**
     * Sets each field of the model, and of its super classes, from the stream's value of the same
     * name; a nested model is read with Gson.
     */
    private static <T> T fill(T model, JSONObject stream) {
        // Walks from the model's class up to, but not including, Object, so inherited fields are
        // set too, subclass fields first.
        for (Class<?> type = model.getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                String name = field.getName();
                // isNull is true for both an absent key and a JSON null, so those fields, like
                // static ones, keep the values the constructor gave them.
                if (Modifier.isStatic(field.getModifiers()) || stream.isNull(name)) {
                    continue;
                }
                field.setAccessible(true);
                Class<?> fieldType = field.getType();
                try {
                    // The opt getters coerce: a JSON "42" sets an int field to 42, while "abc"
                    // sets it to 0; optString turns a number into its text.
                    if (fieldType == int.class || fieldType == Integer.class) {
                        field.set(model, stream.optInt(name));
                    } else if (fieldType == long.class || fieldType == Long.class) {
                        field.set(model, stream.optLong(name));
                    } else if (fieldType == boolean.class || fieldType == Boolean.class) {
                        field.set(model, stream.optBoolean(name));
                    } else if (fieldType == String.class || fieldType == CharSequence.class) {
                        field.set(model, stream.optString(name));
                    } else if (fieldType == JSONObject.class) {
                        field.set(model, stream.optJSONObject(name));
                    } else if (fieldType == JSONArray.class) {
                        field.set(model, stream.optJSONArray(name));
                    } else {
                        // Every other type, including double or float fields and nested models, is
                        // parsed by a new Gson from the value's JSON text.
                        field.set(model, new Gson().fromJson(stream.get(name).toString(), fieldType));
                    }
                } catch (Exception e) {
                    // A field that cannot be set or parsed is logged and skipped, and the loop
                    // goes on with the remaining fields.
                    PrintStackTrack.printStackTrack(e);
                }
            }
        }
        return model;
    }
}
