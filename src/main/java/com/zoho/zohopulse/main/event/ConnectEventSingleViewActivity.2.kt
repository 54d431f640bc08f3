package com.zoho.zohopulse.main.event

import androidx.lifecycle.lifecycleScope
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.callback.CallBackJSONObject
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants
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
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import org.json.JSONArray
import org.json.JSONObject

class ConnectEventSingleViewActivity : ParentActivity(), CallBackJSONObject,
    DatePickerDialogFragment.DateDialogListener, TimePickerDialogFragment.TimeDialogListener {
    var isChangeTypeEvent = false
    private var isReminderClicked = false

    private var startTimeCal: Calendar? = null
    private var endTimeCal: Calendar? = null
    private var tmpStartCal: Calendar? = null
    private var tmpEndCal: Calendar? = null

    private var customEventTypesArray: JSONArray? = null

    private var dateFormat: DateFormat? = null

    private var eventTypeObject: JSONObject? = null
    private var reminderDaysInterval: Long = 0
    private var reminderMinutesInterval: Long = 0
    private var reminderHoursInterval: Long = 0
    private var updateId = -1

    private var startDateText: CustomTextView? = null

    private var reactionViewMenu: ReactionViewMenu? = null
    private var eventStreamModel: EventStreamModel? = null

    private var datePickerDialogFragment: DatePickerDialogFragment? = null
    private var timePickerDialogFragment: TimePickerDialogFragment? = null

    private var tagTime = "EventTime"
    private var daySpinner = ""
    private var timeSpinner = ""
    private var reminderText = ""
    private var selectedEventTypePos = -1
    private val privateCommentCountFlow = MutableSharedFlow<Int>()

    override fun onFinishDialog(time: String) {
        var time: String? = time
        if (isReminderClicked) {
            // An empty result or the literal "error" from the picker falls back to 9:00, so the
            // reminder still gets a time.
            if (StringUtils.isEmpty(time) || time.equals("error", ignoreCase = true)) {
                time = "9:00"
            }
            isReminderClicked = false
            val dateFormat: DateFormat =
                SimpleDateFormat("hh:mm a", CommonUtils.getLocaleWithUserLanguage())
            val calendar = Calendar.getInstance()
            // The picker text is read as 24-hour "H:mm". It is stored in HOUR_OF_DAY, then shown
            // again in 12-hour "hh:mm a" form.
            calendar[Calendar.HOUR_OF_DAY] =
                time!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()[0].toInt()
            calendar[Calendar.MINUTE] = time.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()[1].toInt()
            time = dateFormat.format(calendar.time)
            time.replace(":00", "")
            timeSpinner = time
            timeSpinner = timeSpinner.uppercase(
                Locale.getDefault()
            )
            try {
                val `object` = Companion.getRespectiveValue(daySpinner)
                // getLong throws when the key is absent. The catch below then skips
                // callReminderApi, so no reminder is sent.
                reminderDaysInterval = `object`.getLong("reminderDaysInterval")
                reminderMinutesInterval = `object`.optLong("reminderMinutesInterval", 0)
                // The hours interval and the all-day text are only set when the chosen day option
                // has a positive day interval.
                if (`object`.optLong("reminderDaysInterval", 0) > 0) {
                    reminderHoursInterval = getTimeValue(timeSpinner)
                    reminderText = (reminderText + resources.getString(R.string.event_remind_all_day_text))
                        .replace("*^$@_TIME_*^$@", timeSpinner)
                }
                callReminderApi(false)
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        } else {
            if (!StringUtils.isEmpty(time)) {
                // Anything other than exactly two parts is ignored, and no update is sent.
                if (time!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }.size == 2) {
                    // Any tag not starting with "Start" edits the end time.
                    if (tagTime.startsWith("Start")) {
                        tmpStartCal!![Calendar.HOUR_OF_DAY] =
                            time.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                                .toTypedArray()[0].toInt()
                        tmpStartCal!![Calendar.MINUTE] =
                            time.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                                .toTypedArray()[1].toInt()
                        startTimeCal!!.time = tmpStartCal!!.time

                        // If the new start lands after the end, the end is pushed to start plus 30
                        // minutes. For example, with the end at 14:30, a new start of 14:45 moves
                        // the end to 15:15. Editing the end never checks it against the start.
                        if (startTimeCal!!.compareTo(endTimeCal) > 0) {
                            endTimeCal!!.time = startTimeCal!!.time
                            endTimeCal!!.add(Calendar.MINUTE, 30)
                        }
                    } else {
                        tmpEndCal!![Calendar.HOUR_OF_DAY] =
                            time.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                                .toTypedArray()[0].toInt()
                        tmpEndCal!![Calendar.MINUTE] =
                            time.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                                .toTypedArray()[1].toInt()
                        endTimeCal!!.time = tmpEndCal!!.time
                    }
                    setDateFormattedText()
                    if (isChangeTypeEvent) {
                        // The event counts as started once its start is at or before now. It
                        // counts as expired once its end is at or before now.
                        if (startTimeCal!!.timeInMillis > Calendar.getInstance().timeInMillis) {
                            eventStreamModel!!.eventStarted = false
                        } else {
                            eventStreamModel!!.eventStarted = true
                        }
                        if (endTimeCal!!.timeInMillis <= Calendar.getInstance().timeInMillis) {
                            eventStreamModel!!.eventExpired = true
                        } else {
                            eventStreamModel!!.eventExpired = false
                        }
                        viewCheckVisibility()
                    }
                    // updateId is set from startDateText for both start and end edits before
                    // updateEvent runs.
                    updateId = startDateText!!.id
                    updateEvent()
                }
            }
        }
    }

    private fun initValues() {
        // The collector suspends for as long as the activity's lifecycle scope is alive. Calling
        // initValues again would add a second collector.
        lifecycleScope.launch {
            privateCommentCountFlow.collect(::privateCommentCountCollector)
        }
        val selectedTimeZone =
            TimeZone.getTimeZone(AppController.getInstance().timeZone)
        reactionViewMenu = ReactionViewMenu()
        eventStreamModel = EventStreamModel()
        startTimeCal = Calendar.getInstance()
        endTimeCal = Calendar.getInstance()
        tmpStartCal = Calendar.getInstance()
        tmpEndCal = Calendar.getInstance()

        // Default the event to the next half-hour slot lasting thirty minutes
        if (Calendar.getInstance().get(Calendar.MINUTE) >= 30) {
            // At 10:40 this gives a start of 11:00 and an end of 11:30. Seconds and milliseconds
            // keep their current values.
            startTimeCal?.add(Calendar.HOUR_OF_DAY, 1)
            startTimeCal?.set(Calendar.MINUTE, 0)
            endTimeCal?.add(Calendar.HOUR_OF_DAY, 1)
            endTimeCal?.set(Calendar.MINUTE, 30)
        } else {
            // At 10:10 this gives a start of 10:30 and an end of 11:00.
            startTimeCal?.set(Calendar.MINUTE, 30)
            endTimeCal?.add(Calendar.HOUR_OF_DAY, 1)
            endTimeCal?.set(Calendar.MINUTE, 0)
        }
        eventTypeObject = JSONObject()

        // The trim drops leading and trailing characters up to and including the space, such as
        // stray whitespace in the pattern.
        dateFormat = SimpleDateFormat(
            PulseConstants.dateFormat.toString().trim { it <= ' ' },
            CommonUtils.getLocaleWithUserLanguage()
        )

        datePickerDialogFragment = DatePickerDialogFragment()
        timePickerDialogFragment = TimePickerDialogFragment()
        // Both pickers work in the timezone set on AppController.
        datePickerDialogFragment!!.setTimeZone(selectedTimeZone)
        timePickerDialogFragment!!.setTimeZone(selectedTimeZone)
        // Mode 0 is MODE_PRIVATE.
        val sharedPreferences = getSharedPreferences(PreferenceConstants.PREFS_FILE_NAME, 0)
        if (sharedPreferences != null) {
            if (!StringUtils.isEmpty(sharedPreferences.getString(PreferenceConstants.EVENT_TYPES_LIST, ""))) {
                try {
                    // If the stored list fails to parse, the error is only logged. In that case
                    // eventTypeObject stays the empty object set above, and selectedEventTypePos
                    // stays -1.
                    customEventTypesArray = JSONArray(
                        sharedPreferences.getString(
                            PreferenceConstants.EVENT_TYPES_LIST,
                            ""
                        )
                    )
                    if (customEventTypesArray!!.length() > 0) {
                        // The first custom type becomes the default selection.
                        eventTypeObject = customEventTypesArray!!.getJSONObject(0)
                        eventStreamModel =
                            setFieldPermissions(eventStreamModel, eventTypeObject)
                        selectedEventTypePos = 0
                        viewCheckVisibility()
                    }
                } catch (e: Exception) {
                    PrintStackTrack.printStackTrack(e)
                }
            }
        }
    }
}
