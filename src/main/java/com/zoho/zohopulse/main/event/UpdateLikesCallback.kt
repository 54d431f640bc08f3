package com.zoho.zohopulse.main.event

import android.view.View
import com.zoho.zohopulse.apiUtils.APIErrorHandler
import com.zoho.zohopulse.callback.RestRequestCallback
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import org.json.JSONObject

/**
 * The answer of a like, unlike or reaction on a meeting: the result under serviceName goes into
 * the meeting's like values; the tapped view is enabled again either way.
 */
internal fun updateLikesCallback(view: View, serviceName: String?, activity: ConnectMeetingEventActivity): RestRequestCallback =
    object : RestRequestCallback {
        override fun onSuccess(response: JSONObject?) {
            view.isEnabled = true
            try {
                val result = response?.optJSONObject(serviceName ?: "") ?: return
                if (result.optString("result").equals("success", true)) {
                    activity.likeReactionResultUpdate(result)
                } else {
                    APIErrorHandler(activity).handleErrorAndShowMessage(result)
                }
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }

        override fun onError(errorResponse: String?) {
            view.isEnabled = true
        }
    }
