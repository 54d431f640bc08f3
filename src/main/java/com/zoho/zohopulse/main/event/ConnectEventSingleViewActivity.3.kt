package com.zoho.zohopulse.main.event

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.callback.CallBackJSONObject
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.constants.PulseConstants
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment
import com.zoho.zohopulse.customdatetime.TimePickerDialogFragment
import com.zoho.zohopulse.main.model.EventStreamModel
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.viewutils.ReactionViewMenu
import com.zoho.zohopulse.volley.AppController
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import org.json.JSONArray
import org.json.JSONObject

class ConnectEventSingleViewActivity : ParentActivity(), CallBackJSONObject, DatePickerDialogFragment.DateDialogListener, TimePickerDialogFragment.TimeDialogListener {

    var eventStreamModel : EventStreamModel? = null
    private var likeReactionCountLayout: LinearLayout? = null
    private var likeReactionLayout: LinearLayout? = null

    private var allDaySwitch: CheckBox? = null
    private var startDateText: CustomTextView? = null
    private var endDateText: CustomTextView? = null
    private var startTimeCal: Calendar? = null
    private var endTimeCal: Calendar? = null

    private var dateFormat: DateFormat? = null

    /**
     * All-day events show the date only. Other events append a time, such as 14:05 shown as "02:05
     * PM" with an English locale in 12-hour mode, or "14:05" otherwise.
     */
    private fun setDateFormattedText() {
        if (allDaySwitch!!.isChecked) {
            // trim drops leading and trailing characters up to and including the space character.
            val pattern = PulseConstants.dateFormat.trim { it <= ' ' }
            dateFormat = SimpleDateFormat(pattern, CommonUtils.getLocaleWithUserLanguage())
            startDateText!!.text = dateFormat?.format(startTimeCal!!.time)
            endDateText!!.text = dateFormat?.format(endTimeCal!!.time)
        } else {
            val timePattern = if (PulseConstants.is12Hour) "hh:mm a" else "HH:mm"
            val pattern = PulseConstants.dateFormat.trim { it <= ' ' } + ", " + timePattern
            dateFormat = SimpleDateFormat(pattern, CommonUtils.getLocaleWithUserLanguage())
            startDateText!!.text = dateFormat?.format(startTimeCal!!.time)

            val dateFormat = PulseConstants.dateFormat.trim { it <= ' ' } + ", " + if (!PulseConstants.is12Hour) "HH:mm" else "hh:mm a"
            this.dateFormat = SimpleDateFormat(dateFormat, CommonUtils.getLocaleWithUserLanguage())
            endDateText!!.text = this.dateFormat?.format(endTimeCal!!.time)
        }
    }

    /**
     * Applies a like/unlike response to eventStreamModel and the reaction views. Any exception is
     * logged and the remaining steps, including setLikeValues, are skipped.
     */
    fun likeReactionResultUpdate(likeStreamObj: JSONObject, addSelf: Boolean) {
        try {
            // A response without "reactionType" resets likeType to an empty string.
            if (likeStreamObj.has("reactionType"))
            {
                val likeType = likeStreamObj.getString("reactionType")
                if (eventStreamModel != null) {
                    if (eventStreamModel != null)
                        eventStreamModel!!.likeType = likeType
                }
            }else {
                if (eventStreamModel != null)
                    eventStreamModel!!.likeType = ""
            }

            // Count precedence is "likeCount", then the size of "likes", then 0.
            if (likeStreamObj.has("likeCount")) {
                val likeCount = likeStreamObj.getInt("likeCount")
                eventStreamModel!!.likeCount = likeCount
            } else {
                if (likeStreamObj.has("likes")) {
                    val likesArray = likeStreamObj.getJSONArray("likes")
                    eventStreamModel!!.likeCount = likesArray.length()
                } else {
                    eventStreamModel!!.likeCount = 0
                }
            }
            // When the model has no likes array, a new one is filled here and stored below.
            val likeArray = eventStreamModel?.likesArray ?: JSONArray()

            if (addSelf) {
                val likeobj = JSONObject()
                likeobj.put("name", CommonUtils.getUserName())
                likeobj.put("zuid", CommonUtils.getUserId())
                likeArray.put(likeobj)

            } else {
                val arrSize = likeArray.length()
                // Walk backwards so removing an entry does not shift the ones still to check
                for (i in arrSize - 1 downTo 0) {
                    // Entries are matched on "zuid", falling back to "id". Entries with neither
                    // are kept, and every entry matching the user is removed.
                    if(CommonUtils.getUserId()!=null && !StringUtils.isEmpty(likeArray.getJSONObject(i).optString("zuid",likeArray.getJSONObject(i).optString("id","")))) {
                        val likerZuid =  likeArray.getJSONObject(i).optString("zuid",likeArray.getJSONObject(i).optString("id",""))
                        if (likerZuid == CommonUtils.getUserId().trim { it <= ' ' }) {
                            likeArray.remove(i)
                        }
                    }

                }
            }
            eventStreamModel?.likesArray = likeArray
            // A response without "reactions", or a count of zero or less, clears both the stored
            // reactions and the reaction views.
            if (!likeStreamObj.has("reactions") || eventStreamModel!!.likeCount!! <= 0) {
                eventStreamModel?.reactionsArray = null
                likeReactionLayout!!.removeAllViews()
                likeReactionLayout!!.invalidate()
            }else {
                // The value is read as a string and then parsed into a JSONArray.
                val reactionArray = JSONArray(likeStreamObj.getString("reactions"))
                // An empty array leaves the count layout's visibility as it was but is still
                // stored.
                if (reactionArray.length() > 0) {
                    if (AppController.canShowReactions) {
                        likeReactionCountLayout!!.visibility = View.VISIBLE
                        ReactionViewMenu.addViewToLayLikeReaction(reactionArray, likeReactionLayout, applicationContext)
                    }else {
                        likeReactionCountLayout!!.visibility = View.GONE
                    }
                }
                eventStreamModel?.reactionsArray = reactionArray
            }
            setLikeValues()
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }
}
