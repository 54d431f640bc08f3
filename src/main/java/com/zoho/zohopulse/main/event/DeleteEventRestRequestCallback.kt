/*
 * Handles the server reply to deleting an event, using the activity and progress dialog it was
 * given. On success it clears the toolbar menu, hides the dialog and shows the blank state with a
 * delete message. It then returns the deleted stream id to the caller and closes the screen. A
 * reported failure hides the dialog and toasts the server's reason.
 */
package com.zoho.zohopulse.main.event

import android.app.ProgressDialog
import android.content.Intent
import android.view.View
import com.toyota.mithra.R
import com.zoho.zohopulse.callback.RestRequestCallback
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import org.json.JSONObject
import java.util.Locale

class DeleteEventRestRequestCallback(
    private val activity: ConnectEventSingleViewActivity,
    private val deleteDialog: ProgressDialog
) :
    RestRequestCallback {

    override fun onSuccess(response: JSONObject) {
        try {
            // Success is found by a plain text match on the serialized JSON, so the key, colon and
            // value must appear exactly in that compact form.
            if (response.toString().contains("\"result\":\"success\"")) {
                activity.toolbar!!.menu.clear()
                CommonUtilUI.hideProgressDialog(deleteDialog)
                activity.blankStateLayout!!.visibility = View.VISIBLE
                activity.invalidateOptionsMenu()
                // The stream id is read before the model is cleared on the next line; swapping
                // them would make this !! throw.
                val streamId = activity.eventStreamModel?.streamId!!
                activity.eventStreamModel=null
                // Replaces the app-type placeholder in the generic delete message with the
                // lowercased event label.
                activity.blankStateText!!.text = activity.getString(R.string.general_delete_success_msg)
                    .replace("*^\$@_APPTYPE_*^\$@", activity.getString(R.string.event_text).lowercase(
                        Locale.getDefault()))
                val intent = Intent()
                // The list position is passed back only if the launching intent carried one.
                if(activity.intent!=null&&activity.intent.hasExtra("position")){
                    intent.putExtra("position",activity.intent.getIntExtra("position",-1))
                }
                intent.putExtra("deletedStreamId",streamId)
                // Result code 109 carries the position (when present) and the deleted stream id
                // back to the launching screen.
                activity.setResult(109,intent)
                activity.finish()
            } else {
                // Only a deleteEvent object whose result is "failure" (any case) is handled; other
                // replies leave the dialog and layouts unchanged.
                if (response.has("deleteEvent")) {
                    if (response.getJSONObject("deleteEvent").optString("result", "")
                            .equals("failure", ignoreCase = true)
                    ) {
                        CommonUtilUI.hideProgressDialog(deleteDialog)
                        activity.blankStateLayout!!.visibility = View.GONE
                        CommonUtilUI.showToast(response.getJSONObject("deleteEvent").optString(
                            "reason", activity.resources.getString(R.string.something_went_wrong))
                        )
                    }
                }
            }

        } catch (e: Exception) {
            // Exceptions, including a !! on a null view or model, are only logged.
            PrintStackTrack.printStackTrack(e)
        }
    }

    override fun onError(errorLog: String) {
        // A transport error hides the dialog and shows a generic message; the screen stays open.
        CommonUtilUI.hideProgressDialog(deleteDialog)
        CommonUtilUI.showToast(activity.resources.getString(R.string.something_went_wrong))

    }
}
