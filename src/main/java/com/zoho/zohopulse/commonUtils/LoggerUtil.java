/*
 * Debug logging helpers: largeLogger splits long text into 4000-character pieces under one tag, so
 * 9000 characters log as 4000, 4000 and 1000.
 */
package com.zoho.zohopulse.commonUtils;

import android.util.Log;

public class LoggerUtil {
    // Logcat cuts a single message at about 4000 characters
    private static final int CHUNK = 4000;

    public static void largeLogger(String tag, String message) {
        if (message == null) {
            return;
        }
        for (int start = 0; start < message.length(); start += CHUNK) {
            Log.d(tag, message.substring(start, Math.min(message.length(), start + CHUNK)));
        }
    }

    public static void Logger(String tag, Object value) {
        // A null value logs as the text "null".
        Log.d(tag, String.valueOf(value));
    }
}
