package com.zoho.zohopulse.main.event

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.R
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler
import com.zoho.zohopulse.apiUtils.JsonRequest
import com.zoho.zohopulse.callback.CallBackJSONObject
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment
import com.zoho.zohopulse.customdatetime.TimePickerDialogFragment
import com.zoho.zohopulse.main.model.EventStreamModel
import com.zoho.zohopulse.viewutils.CustomCheckBox
import com.zoho.zohopulse.viewutils.CustomEditText
import com.zoho.zohopulse.volley.AppController
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Event form screen that builds the add-event request from its fields and receives date and time
 * picks from the picker dialogs.
 */
class ConnectEventSingleViewActivity : ParentActivity(), CallBackJSONObject,
    DatePickerDialogFragment.DateDialogListener, TimePickerDialogFragment.TimeDialogListener {

    var addedFileIds: ArrayList<String>? = ArrayList()

    var allDaySwitch: CheckBox? = null

    /**
     * Variables for Event Api Calling-Add-Update-Delete
     */
    var createMode: Boolean = false
    /**
     * Must be set before addEvent runs, which reads it with !! and would throw otherwise; the same
     * holds for startTimeCal.
     */
    var endTimeCal: Calendar? = null

    /**
     * Event Detail View Variables
     */
    var eventLocEditView: CustomEditText? = null
    var eventStreamModel: EventStreamModel? = null
    var eventTitleEditView: CustomEditText? = null
    var eventTypeObject: JSONObject? = null
    private var inviteType: String? = null
    var invitedGroups: ArrayList<String>? = ArrayList()
    var invitedMembers: ArrayList<String>? = ArrayList()

    /**
     * Delete Files Api Parameter
     */
    var removedFileIds: ArrayList<String>? = null
    var rsvpCheckbox: CustomCheckBox? = null
    var shareMembers: ArrayList<String>? = ArrayList()
    var startTimeCal: Calendar? = null

    /**
     * Builds the add-event parameters from the form and posts them.
     */
    private fun addEvent() {
        // addEvent does nothing unless the screen is in create mode.
        if (createMode) {
            lifecycleScope.launch(Dispatchers.IO) {
                // apiFlag is set to 1 here and only the request callbacks put it back to 0, so
                // calls made while a post is in flight add nothing.
                if (createMode && apiFlag == 0) {
                    apiFlag = 1
                    val paramsBundle = Bundle()
                    paramsBundle.putString("scopeID", AppController.getInstance().currentScopeId)
                    // Title and location are sent only when non-empty, URL-encoded because they
                    // become part of the request URL.
                    if (eventTitleEditView != null && eventTitleEditView!!.getText() != null && !StringUtils.isEmpty(
                            eventTitleEditView!!.getText().toString()
                        )
                    ) {
                        try {
                            paramsBundle.putString(
                                "title",
                                URLEncoder.encode(eventTitleEditView!!.getText().toString(), "UTF-8")
                            )
                        } catch (e: UnsupportedEncodingException) {
                            PrintStackTrack.printStackTrack(e)
                        }
                    }
                    if (eventLocEditView != null && eventLocEditView!!.getText() != null && !StringUtils.isEmpty(
                            eventLocEditView!!.getText().toString()
                        )
                    ) {
                        try {
                            paramsBundle.putString(
                                "location",
                                URLEncoder.encode(eventLocEditView!!.getText().toString(), "UTF-8")
                            )
                        } catch (e: UnsupportedEncodingException) {
                            PrintStackTrack.printStackTrack(e)
                        }
                    }
                    if (eventStreamModel != null && eventStreamModel!!.getRawDescHTML() != null && !StringUtils.isEmpty(
                            eventStreamModel!!.getRawDescHTML()
                        )
                    ) {
                        try {
                            val descValue: Any? =
                                URLEncoder.encode(eventStreamModel!!.getRawDescHTML(), "UTF-8")
                            paramsBundle.putString("desc", descValue as String?)
                        } catch (e: UnsupportedEncodingException) {
                            PrintStackTrack.printStackTrack(e)
                        }
                    }

                    // Equal start and end times pass; only a start strictly later than the end
                    // shows the toast and leaves the date fields out.
                    if (startTimeCal!!.getTime().compareTo(endTimeCal!!.getTime()) > 0) {
                        /**
                         * EndDate is lesser than StartDate
                         */
                        lifecycleScope.launch(Dispatchers.Main) {
                            Toast.makeText(
                                this@ConnectEventSingleViewActivity,
                                resources.getString(R.string.event_time_alert_error_invalid_1),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        paramsBundle.putInt("startYear", startTimeCal!!.get(Calendar.YEAR))
                        // Calendar.MONTH is zero-based, so January (0) is sent as startMonth 1.
                        paramsBundle.putInt("startMonth", (startTimeCal!!.get(Calendar.MONTH) + 1))
                        paramsBundle.putInt("startDate", startTimeCal!!.get(Calendar.DAY_OF_MONTH))
                        // HOUR_OF_DAY is the 24-hour field, so 3 PM is sent as 15.
                        paramsBundle.putInt("startHour", startTimeCal!!.get(Calendar.HOUR_OF_DAY))
                        paramsBundle.putInt("startMin", startTimeCal!!.get(Calendar.MINUTE))
                        paramsBundle.putInt("endYear", endTimeCal!!.get(Calendar.YEAR))
                        paramsBundle.putInt("endMonth", (endTimeCal!!.get(Calendar.MONTH) + 1))
                        paramsBundle.putInt("endDate", endTimeCal!!.get(Calendar.DAY_OF_MONTH))
                        paramsBundle.putInt("endHour", endTimeCal!!.get(Calendar.HOUR_OF_DAY))
                        paramsBundle.putInt("endMin", endTimeCal!!.get(Calendar.MINUTE))
                    }

                    // isRsvp is only added when checked; an unchecked box sends no key at all.
                    if (rsvpCheckbox!!.isChecked()) {
                        paramsBundle.putBoolean("isRsvp", true)
                    }
                    if (inviteType != null) {
                        // PRIVATE takes the current user's partition, GROUP and EVERYONE take the
                        // model's, and CUSTOM sends member and group lists instead; any other
                        // value adds nothing.
                        when (inviteType) {
                            "PRIVATE" -> if (!StringUtils.isEmpty(
                                    CommonUtils.getCurrentUserPartitionId()
                                )
                            ) {
                                paramsBundle.putString(
                                    "partitionId",
                                    CommonUtils.getCurrentUserPartitionId()
                                )
                            }
                            "GROUP", "EVERYONE" -> if (!StringUtils.isEmpty(
                                    eventStreamModel!!.partitionId
                                )
                            ) {
                                paramsBundle.putString(
                                    "partitionId",
                                    eventStreamModel!!.partitionId
                                )
                            }
                            "CUSTOM" -> {
                                run {
                                    if (invitedMembers != null && invitedMembers!!.size > 0) {
                                        val membersArrayList = invitedMembers
                                        // The list's toString "[a, b]" loses its brackets and
                                        // spaces to become "a,b"; a space inside an id would be
                                        // removed too.
                                        paramsBundle.putString(
                                            "invitedMembers",
                                            membersArrayList.toString().replace("\\[".toRegex(), "")
                                                .replace("]".toRegex(), "").replace(" ".toRegex(), "")
                                        )
                                    }
                                    if (invitedGroups != null && invitedGroups!!.size > 0) {
                                        val membersArrayList = invitedGroups
                                        paramsBundle.putString(
                                            "invitedGroups",
                                            membersArrayList.toString().replace("\\[".toRegex(), "")
                                                .replace("]".toRegex(), "").replace(" ".toRegex(), "")
                                        )
                                    }
                                }
                            }
                        }
                    }

                    /**
                     * All DAy Switch
                     */
                    allDaySwitch!!.let { paramsBundle.putBoolean("allDay", it.isChecked) }

                    if (shareMembers != null && shareMembers!!.size > 0) {
                        val list = shareMembers
                        val partitionUserValue = list.toString()
                            .replace("\\[".toRegex(), "")
                            .replace("]".toRegex(), "").replace(" ".toRegex(), "")
                        paramsBundle.putString("shareMembers", partitionUserValue)
                    }
                    var repetitionBundle: Bundle? = null
                    // Repetition fields are only built when the repetition object carries
                    // "repetitionMessage".
                    if (eventStreamModel != null && eventStreamModel!!.getRepetitionObject() != null) {
                        if (eventStreamModel!!.getRepetitionObject().has("repetitionMessage")) {
                            repetitionBundle = formRepetitionUrl(eventStreamModel!!.getRepetitionObject())
                            if (repetitionBundle != null && repetitionBundle.size() > 0) {
                                paramsBundle.putAll(repetitionBundle)
                            }
                        }
                    }

                    /*** Delete Files **/
                    if (!createMode && removedFileIds != null && removedFileIds!!.size > 0) {
                        paramsBundle.putString(
                            "removedFileIds",
                            removedFileIds.toString().replace("\\[".toRegex(), "")
                                .replace("]".toRegex(), "")
                                .replace(" ".toRegex(), "")
                        )
                    }

                    /***  Add New Files**/
                    if (addedFileIds != null && addedFileIds!!.size > 0) {
                        paramsBundle.putString(
                            "fileIds",
                            addedFileIds.toString().replace("\\[".toRegex(), "")
                                .replace("]".toRegex(), "")
                                .replace(" ".toRegex(), "")
                        )
                    }
                    /*** Event Type **/if (eventTypeObject != null && eventTypeObject!!.has("id")) {
                        paramsBundle.putString(
                            "eventTypeId",
                            eventTypeObject!!.optString("id", "")
                        )
                    }
                    if (repetitionBundle != null && !repetitionBundle.isEmpty) {
                        paramsBundle.putAll(repetitionBundle)
                    }
                    // Every key gathered above becomes a parameter of this URL; the post is tagged
                    // "addEvent".
                    val url = ConnectAPIHandler.getAddEventUrl(paramsBundle)
                    val restRequestCallback = object : JsonRequest.OnRestRequestCallback {
                        override fun onSuccess(response: JSONObject) {
                            apiFlag = 0
                        }

                        override fun onFailure(error: String) {
                            apiFlag = 0
                        }
                    }
                    JsonRequest().requestPost(
                        this@ConnectEventSingleViewActivity,
                        "addEvent",
                        url,
                        restRequestCallback
                    )
                }
            }
        }
    }

    override fun onClearDialog() {}

    companion object {
        /**
         * Turns text like "N unit" into day and minute parts: "30 minutes" gives 0 days and 30
         * minutes, "2 hours" gives 0 days and 120 minutes, "3 days" gives 3 days and 0 minutes, "2
         * weeks" gives 14 days and 0 minutes.
         */
        fun getRespectiveValue(reminderInterval: String): JSONObject {
            var reminderIntervalValue: Long
            val object1 = JSONObject()
            try {
                val minuteTextArray =
                    reminderInterval.split("\\s+".toRegex())
                        .dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                var reminderDate: Long = 0
                // A first word that is not all digits gives 0 for both keys; a missing second word
                // or a number too large for Int throws before any key is put, so an empty object
                // comes back.
                if (minuteTextArray[0].matches("\\d+".toRegex())) {
                    val reminderText = minuteTextArray[0].toInt()
                    reminderIntervalValue =
                        getParsedValue(minuteTextArray[1], reminderText)
                    // A zero minute value also covers "0 minutes" and "0 hours", which end here
                    // with both parts 0.
                    if (reminderIntervalValue == 0L) {
                        // The unit must be a substring of "days" or "weeks", so "day" or "d" also
                        // match, and matching is case-sensitive.
                        if ("days".contains(minuteTextArray[1])) reminderDate =
                            reminderText.toLong() else if ("weeks".contains(minuteTextArray[1])) reminderDate =
                            (reminderText * 7).toLong()
                        object1.put("reminderDaysInterval", reminderDate)
                        object1.put("reminderMinutesInterval", reminderIntervalValue)
                    } else {
                        object1.put("reminderDaysInterval", reminderDate)
                        object1.put("reminderMinutesInterval", reminderIntervalValue)
                    }
                } else {
                    object1.put("reminderDaysInterval", reminderDate)
                    object1.put("reminderMinutesInterval", reminderDate)
                }
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
            return object1
        }

        /**
         * The first child of the content frame is the view set through setContentView.
         */
        fun getActivityRoot(activity: Activity): View {
            return (activity.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)
        }

        /**
         * Decides if the passed value is in minutes or hours and returns  the minute value.
         *
         * @param minuteTextValue value in text
         * @param intValue        value in integer
         * @return the value in minutes, or 0 if the unit is neither minutes nor hours
         */
        fun getParsedValue(minuteTextValue: String?, intValue: Int): Long {
            var intValue = intValue
            try {
                // The check runs backwards: the unit text must be contained in "minutes", so "min"
                // or "m" match, and "s" matches here before hours is tried.
                if ("minutes".contains(minuteTextValue!!)) {
                    return intValue.toLong()
                } else if ("hours".contains(minuteTextValue)) {
                    // Hours become minutes, e.g. 2 hours gives 120.
                    intValue *= 60
                    return intValue.toLong()
                }
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
            return 0L
        }
    }
}
