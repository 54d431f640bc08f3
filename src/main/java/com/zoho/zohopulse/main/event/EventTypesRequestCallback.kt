/*
 * Saves the customEventTypes array found under eventTypes as JSON text in the app's private
 * preferences under EVENT_TYPES_LIST, replacing any earlier list. An answer without eventTypes is
 * dropped with no message, and request errors are only logged.
 */
package com.zoho.zohopulse.main.event

import android.content.Context
import com.zoho.zohopulse.apiUtils.APIErrorHandler
import com.zoho.zohopulse.callback.RestRequestCallback
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants
import org.json.JSONObject

/**
 * Stores the scope's custom event types, which the event screen reads when it sets up; an answer
 * without them goes to the error handler.
 */
class EventTypesRequestCallback(private val activity: ConnectEventSingleViewActivity) : RestRequestCallback {

    override fun onSuccess(response: JSONObject?) {
        try {
            // A null response or a missing eventTypes ends here and leaves the stored list
            // untouched.
            val eventTypes = response?.optJSONObject("eventTypes") ?: return
            val customEventTypes = eventTypes.optJSONArray("customEventTypes")
            if (customEventTypes != null) {
                activity.getSharedPreferences(PreferenceConstants.PREFS_FILE_NAME, Context.MODE_PRIVATE).edit()
                    .putString(PreferenceConstants.EVENT_TYPES_LIST, customEventTypes.toString()).apply()
            } else {
                APIErrorHandler(activity).handleErrorAndShowMessage(eventTypes)
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    override fun onError(errorResponse: String?) {
        PrintStackTrack.printStackTrack(Throwable(errorResponse))
    }
}
