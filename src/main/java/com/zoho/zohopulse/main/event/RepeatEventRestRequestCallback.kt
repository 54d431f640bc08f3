/*
 * Handles the server reply to a repetition request whose response is keyed by the tag passed in. A
 * tag starting with "delete" marks a removal; any other tag expects the saved repetition object
 * back. Accepted replies update the event model's repetition flags and object, and every reply may
 * show a toast unless the activity is in its change-type flow. The repetition view is then
 * refreshed, and the activity's post-change-type result step runs after success, parse failure or
 * transport error alike.
 */
package com.zoho.zohopulse.main.event

import com.toyota.mithra.R
import com.zoho.zohopulse.callback.RestRequestCallback
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

class RepeatEventRestRequestCallback(
    private val finalRepetitionUrlTag: String,
    private val activity: ConnectEventSingleViewActivity
) :
    RestRequestCallback {

    override fun onSuccess(response: JSONObject) {
        try {
            // A reply without the tag's object falls to the last branch.
            if (response.has(finalRepetitionUrlTag)) {
                // A missing result reads as "" and so counts as not failed; only "failure", in any
                // case, takes the error branch.
                if (!response.getJSONObject(finalRepetitionUrlTag).optString("result", "")
                        .equals("failure", ignoreCase = true)
                ) {
                    if (response.has(finalRepetitionUrlTag)) {
                        // For example, a reply for a non-delete tag whose object holds a
                        // repetition object lets the repetition be both updated and added, and
                        // stores that object on the model.
                        if (!finalRepetitionUrlTag.startsWith("delete") && response.getJSONObject(
                                finalRepetitionUrlTag
                            ).has("repetition")
                        ) {
                            activity.eventStreamModel!!.setCanUpdateRepetition(true)
                            activity.eventStreamModel!!.setCanAddRepetition(true)
                            activity.eventStreamModel!!.setRepetitionObject(
                                response.getJSONObject(
                                    finalRepetitionUrlTag
                                ).getJSONObject("repetition")
                            )
                            // While the activity is changing the event type, all toasts here are
                            // suppressed, so that flow reports its own outcome.
                            if (!activity.isChangeTypeEvent) {
                                CommonUtilUI(activity).showAppToast(
                                    activity.resources.getString(R.string.repeat_general_toast_text)
                                        .replace(
                                            "*^\$@_APPTYPE_*^\$@",
                                            activity.getString(R.string.event_text).lowercase(Locale.getDefault())
                                        )
                                )
                            }
                        } else if (finalRepetitionUrlTag.startsWith("delete") && response.getJSONObject(
                                finalRepetitionUrlTag
                            )
                                .has("result") && (response.getJSONObject(finalRepetitionUrlTag)
                                .getString("result")
                                == "success")
                        ) {
                            // After a removal nothing is left to update, so updating is turned off
                            // and adding is turned back on.
                            activity.eventStreamModel!!.setCanUpdateRepetition(false)
                            activity.eventStreamModel!!.setCanAddRepetition(true)
                            activity.eventStreamModel!!.setRepetitionObject(null)

                            if (!activity.isChangeTypeEvent) {
                                CommonUtilUI(activity).showAppToast(
                                    activity.resources.getString(R.string.repeat_delete_general_msg)
                                        .replace(
                                            "*^\$@_APPTYPE_*^\$@",
                                            activity.getString(R.string.event_text).lowercase(Locale.getDefault())
                                        )
                                )
                            }
                        } else {
                            // Reached, for example, by a delete reply whose result is something
                            // other than "success", or by a non-delete reply without a repetition
                            // object; the server's reason is shown, or a generic message if none
                            // is given.
                            if (!activity.isChangeTypeEvent) {
                                CommonUtilUI(activity).showAppToast(
                                    response.getJSONObject(finalRepetitionUrlTag).optString(
                                        "reason",
                                        activity.resources.getString(R.string.something_went_wrong)
                                    )
                                )
                            }
                        }
                    } else {
                        if (!activity.isChangeTypeEvent) {
                            CommonUtilUI(activity).showAppToast(
                                response.getJSONObject(finalRepetitionUrlTag).optString(
                                    "reason",
                                    activity.resources.getString(R.string.something_went_wrong)
                                )
                            )
                        }
                    }
                } else {
                    // Explicit failure: the server's reason is shown, or the generic message if no
                    // reason is given.
                    if (!activity.isChangeTypeEvent) {
                        CommonUtilUI(activity).showAppToast(
                            response.getJSONObject(finalRepetitionUrlTag).optString(
                                "reason",
                                activity.resources.getString(R.string.something_went_wrong)
                            )
                        )
                    }
                }
            } else {
                if (!activity.isChangeTypeEvent) {
                    CommonUtilUI(activity).showAppToast(
                        response.getJSONObject(finalRepetitionUrlTag).optString(
                            "reason",
                            activity.resources.getString(R.string.something_went_wrong)
                        )
                    )
                }
            }
            // Redraws the repetition section from the updated model; being inside the try, it is
            // skipped when JSON parsing throws.
            activity.setRepetitonView()
        } catch (e: JSONException) {
            PrintStackTrack.printStackTrack(e)
        }

        // Placed outside the try, so it runs even after a caught JSONException; onError calls it
        // as well, so the change-type flow continues on every outcome.
        activity.setResultPostChangeEventType()
    }

    override fun onError(errorLog: String) {
        activity.setResultPostChangeEventType()
    }


}
