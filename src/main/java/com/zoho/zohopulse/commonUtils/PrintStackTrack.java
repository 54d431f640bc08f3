package com.zoho.zohopulse.commonUtils;

import android.util.Log;

/**
 * Logs caught exceptions with their stack trace.
 */
public class PrintStackTrack {
    private static final String TAG = "PrintStackTrack";

    public static void printStackTrack(Throwable throwable) {
        if (throwable != null) {
            Log.e(TAG, Log.getStackTraceString(throwable));
        }
    }
}
