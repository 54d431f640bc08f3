/*
 * Handles the reply to an RSVP request. The pending RSVP value is reset first, then the status
 * chosen when the request was made is stored on the model only if the server reports success. Any
 * other result redraws the RSVP view from the unchanged model and toasts the server's reason.
 */
package com.zoho.zohopulse.main.event

import com.toyota.mithra.R
import com.zoho.zohopulse.callback.RestRequestCallback
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import org.json.JSONException
import org.json.JSONObject

class RsvpRestRequestCallback(private val activity: ConnectEventSingleViewActivity, finalStatus: Int) :
    RestRequestCallback {
    /**
     * Status requested by the user, applied to the model only after the server confirms it.
     */
    private val finalStatus: Int

    init {
        this.finalStatus = finalStatus
    }

    override fun onSuccess(response: JSONObject) {
        try {
            // Reset before the response is inspected, so it happens on both success and failure.
            activity.setRsvpValue(-1)
            if (response.has("rsvpEvent")) {
                if (response.getJSONObject("rsvpEvent").optString("result", "") == "success") {
                    activity.eventStreamModel!!.setStatus(finalStatus)
                } else {
                    // Redraws from the model, which still holds the old status, undoing the
                    // optimistic selection.
                    activity.setRsvpView()
                    CommonUtilUI(activity).showAppToast(
                        response.getJSONObject("rsvpEvent").optString(
                            "reason", activity.getString(R.string.something_went_wrong)
                        )
                    )
                }
            }
        } catch (e: JSONException) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Transport errors change nothing, including the pending RSVP value.
     */
    override fun onError(errorLog: String) {}
}
