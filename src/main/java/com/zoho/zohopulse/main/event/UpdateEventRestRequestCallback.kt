/*
 * Handles the reply to an event update and refreshes the screen to match. Both loading overlays
 * are hidden first. Which branch runs depends on the view id recorded as the update's origin: for
 * a field edit, a failure is reported and a returned stream is rebound to the views. For an update
 * started from the parent view, the model is rebuilt and the change-type flow continues. Back
 * press is re-enabled when handling finishes.
 */
package com.zoho.zohopulse.main.event

import android.view.View
import com.toyota.mithra.R
import com.zoho.zohopulse.callback.RestRequestCallback
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.fragment.InviteesTypeFragment
import org.json.JSONException
import org.json.JSONObject

class UpdateEventRestRequestCallback(
    private val activity: ConnectEventSingleViewActivity,
    private val updateChangedEvent: Boolean
) : RestRequestCallback {

    override fun onSuccess(response: JSONObject) {

        try {

            activity.addEventLoadingLayout!!.visibility = View.GONE
            activity.eventLoadingLayout!!.visibility = View.GONE


            // The update id names the view that started the update; the parent view id marks a
            // change-type update.
            if (activity.getUpdateId() != activity.parentView!!.id) {

                if (response.has("updateEvent") && response.getJSONObject("updateEvent").has("result") &&
                    response.getJSONObject("updateEvent").getString("result") == "failure"
                ) {
                    // If the rejected change came from the invitees control, its label is reset to
                    // the private invite type.
                    if (activity.getUpdateId() == activity.inviteesAddText!!.id) {
                        activity.setInviteesClickAndTypeText(InviteesTypeFragment.inviteType.PRIVATE.name)
                    }
                    CommonUtilUI.showToast(
                        response.getJSONObject("updateEvent").optString(
                            "reason",
                            activity.getString(R.string.something_went_wrong)
                        )
                    )
                } else if (response.has("updateEvent") && response.getJSONObject("updateEvent").has(
                        "stream"
                    )
                ) {
                    // Pending added and removed file ids are cleared only once the server returns
                    // the saved stream, so a failed update keeps them.
                    activity.galleryRecAdapter!!.clearAddedFilesIds()
                    activity.galleryRecAdapter!!.clearRemovedFilesIds()
                    activity.eventStreamModel =
                        activity.eventStreamController!!.setEventStreamObject(
                            response.getJSONObject("updateEvent").getJSONObject("stream")
                        )
                    // The controller is given the same model instance so the activity and
                    // controller stay in sync before views are rebound.
                    activity.eventStreamController!!.eventStreamModel = activity.eventStreamModel
                    activity.bindValuesToViews()
                }
            } else {
                // For a parent-view update with updateChangedEvent false, only the overlays and
                // back press change.
                if (updateChangedEvent) {
                    activity.eventStreamModel =
                        activity.eventStreamController!!.setEventStreamObject(
                            response.getJSONObject("updateEvent").optJSONObject("stream")
                        )
                    activity.updatePostChangeEventType()
                }
            }
            // Back press is re-enabled only if parsing finishes without a JSONException.
            activity.enableBackPress = true


        } catch (e: JSONException) {
            PrintStackTrack.printStackTrack(e)
        }

    }

    override fun onError(errorLog: String) {
        // The raw error text is shown as the toast, and the screen is unlocked as it is on
        // success.
        CommonUtilUI.showToast(errorLog)
        activity.eventLoadingLayout!!.visibility = View.GONE
        activity.addEventLoadingLayout!!.visibility = View.GONE
        activity.enableBackPress = true
    }


}
