/*
 * Gives the app a static analytics entry point covering event tracking, API-error tracking, adding
 * and removing users, exception reporting and a tracking level. Every method here has an empty
 * body, so each call returns with no effect.
 */
package com.zoho.zohopulse.main;

import org.json.JSONObject;

public class JanalyticsUtil {
    
    public static void trackEvent(String eventName, String message) {
    }
    
    public static void trackEvent(String eventName, String message, JSONObject eventObject) {
    }
    
    public static void trackAPIErrorWithAnalytics(String eventName, String message) {
    }
    
    public static void removeUser(String eventName) {
    }
    
    public static void addUser(String eventName) {
    }
    
    public static void addZanalyticsException(Throwable throwable, JSONObject jsonObject) {
    }
    
    public static void setTrackingStatus(TrackingStatus trackingStatus) {
    }
    
    /**
     * Seven tracking levels: usage and crash tracking together, usage only or crash only, each
     * with or without PII, plus no tracking at all.
     */
    public enum TrackingStatus {
        USAGE_AND_CRASH_TRACKING_WITH_PII, USAGE_AND_CRASH_TRACKING_WITHOUT_PII,
        ONLY_USAGE_TRACKING_WITH_PII, ONLY_USAGE_TRACKING_WITHOUT_PII,
        ONLY_CRASH_TRACKING_WITH_PII, ONLY_CRASH_TRACKING_WITHOUT_PII,
        NO_TRACKING
    }
}
