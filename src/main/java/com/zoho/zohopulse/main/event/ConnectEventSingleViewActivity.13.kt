package com.zoho.zohopulse.main.event

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.apiUtils.APIErrorHandler
import com.zoho.zohopulse.callback.CallBackJSONObject
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment
import com.zoho.zohopulse.customdatetime.TimePickerDialogFragment
import com.zoho.zohopulse.fragment.RepeatTaskFragment
import com.zoho.zohopulse.main.model.EventStreamModel
import com.zoho.zohopulse.viewutils.CustomEditText
import com.zoho.zohopulse.viewutils.CustomRadioButton
import com.zoho.zohopulse.viewutils.CustomTextView
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.flow.MutableSharedFlow
import org.json.JSONObject

class ConnectEventSingleViewActivity : ParentActivity(), CallBackJSONObject, DatePickerDialogFragment.DateDialogListener,
    TimePickerDialogFragment.TimeDialogListener {

    private var refreshLayout: SwipeRefreshLayout? = null

    private var updateId = -1
    private var tagDate = "EventDate"
    private var tagTime = "EventTime"

    private var startDateText: CustomTextView? = null
    private var endDateText: CustomTextView? = null
    private var allDaySwitch: CheckBox? = null
    private var datePickerDialogFragment: DatePickerDialogFragment? = null
    private var timePickerDialogFragment: TimePickerDialogFragment? = null
    private var startTimeCal: Calendar? = null
    private var endTimeCal: Calendar? = null
    private var tmpStartCal: Calendar? = null
    private var tmpEndCal: Calendar? = null

    private var addEventLoadingLayout: LinearLayout? = null
    private var blankStateLayout: LinearLayout? = null
    private var blankStateText: CustomTextView? = null
    private var eventLoadingLayout: LinearLayout? = null
    private var eventStreamController: EventStreamController? = null

    private var eventStreamModel: EventStreamModel? = null

    var isChangeTypeEvent: Boolean = false
    var enableBackPress: Boolean = false

    private var eventTitleEditView: CustomEditText? = null
    private var inviteType_2: String? = null

    private var repetitionObject: JSONObject? = null
    private var daySpinner: String = ""

    private var reminderDaysInterval: Long = 0
    private var reminderHoursInterval: Long = 0
    private var reminderMinutesInterval: Long = 0

    private var rsvpGo: CustomRadioButton? = null
    private var rsvpMayGo: CustomRadioButton? = null
    private var rsvpNotGo: CustomRadioButton? = null
    private var rsvpRadioGroup: RadioGroup? = null
    private var rsvpValue: Int = -1

    private val privateCommentCountFlow = MutableSharedFlow<Int>(replay = 1)

    private var selectedEventTypePos: Int = -1

    override fun getStringValue(jsonObject: JSONObject) {
        try {

            // Loading indicators are cleared before the result is checked, so they also go away on
            // failure or on a malformed response.
            refreshLayout!!.setRefreshing(false)
            eventLoadingLayout!!.visibility = View.GONE
            addEventLoadingLayout!!.visibility = View.GONE

            if (jsonObject.has("result") && jsonObject.getString("result") == "success") {

                // A comment response only makes sure a model exists. The event views are not
                // rebound, so the rest of the screen keeps its state.
                if (jsonObject.optString("type", "") == "comment") {
                    if (eventStreamModel == null) {
                        eventStreamModel = EventStreamModel()
                    }

                } else {
                    eventStreamModel = eventStreamController!!.eventStreamModel
                    // The flow replays one value, so a collector that subscribes later still gets
                    // the latest private comment count.
                    privateCommentCountFlow.tryEmit(eventStreamModel?.privateCommentCount ?: 0)

                    viewCheckVisibility()
                    setEditableBehaviours()
                    setCommentRecyclerView()
                    bindDateTimePickerSetup()
                    bindValuesToViews()

                    // Rsvp selection
                    when (rsvpValue) {
                        1 -> rsvpRadioGroup!!.check(rsvpGo!!.id)
                        2 -> rsvpRadioGroup!!.check(rsvpNotGo!!.id)
                        3 -> rsvpRadioGroup!!.check(rsvpMayGo!!.id)
                    }
                }
            } else if (jsonObject.has("result") && jsonObject.getString("result") == "failure") {
                // Event load failures replace the screen with the blank state, while comment
                // failures only show a toast. Both still go through the shared error handler.
                if (jsonObject.optString("type", "") != "comment") {
                    blankStateLayout!!.visibility = View.VISIBLE
                    blankStateText!!.text = jsonObject.optString("reason", getString(R.string.something_went_wrong))
                } else {
                    CommonUtilUI(this).showAppToast(jsonObject.optString("reason", getString(R.string.something_went_wrong)))
                }

                APIErrorHandler(this).handleErrorAndShowMessage(jsonObject)
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
        // This runs even after an exception, so back navigation is never left disabled by a bad
        // response.
        enableBackPress = true

    }

    private fun canEnableCreate(): Boolean {
        // Create is allowed only with a non-blank title and a non-empty invite type.
        return (eventTitleEditView != null && (eventTitleEditView!!.text != null && !StringUtils.isEmpty(eventTitleEditView!!.text.toString())) && !(StringUtils.isEmpty(inviteType_2)))
    }

    private fun openDatePicker(view: View) {
        if (view.id == startDateText!!.id) {
            tagDate = "StartEventDate"
            datePickerDialogFragment!!.setCurrentDate(startTimeCal!!.timeInMillis)
            // The start date has no lower bound. The end date cannot be earlier than the current
            // start date.
            datePickerDialogFragment!!.setMinDate(null)
        } else if (view.id == endDateText!!.id) {
            tagDate = "EndEventDate"
            datePickerDialogFragment!!.setCurrentDate(endTimeCal!!.timeInMillis)
            datePickerDialogFragment!!.setMinDate(startTimeCal!!.timeInMillis)
        }
        // The dialog instance is reused, so it is shown only when it is not already attached.
        if (!datePickerDialogFragment!!.isAdded) {
            datePickerDialogFragment!!.show(supportFragmentManager, tagDate)
        }
    }

    override fun onFinishDialog(date: Date) {
        // While the repeat settings fragment is in the content container, the picked date belongs
        // to it, not to the event dates.
        if (supportFragmentManager != null && supportFragmentManager.findFragmentById(R.id.content) is RepeatTaskFragment) {
            val fragment: RepeatTaskFragment = supportFragmentManager.findFragmentById(R.id.content) as RepeatTaskFragment
            fragment.onFinishDialog(date)
        } else {
            if (!allDaySwitch!!.isChecked) {
                val date1 = Calendar.getInstance()
                date1.time = date
                // The date is held in a temporary calendar until a time is picked, so the event
                // calendars do not change if the time picker is dismissed.
                if (tagDate.startsWith("Start")) {
                    tagTime = "StartEventTime"
                    tmpStartCal!!.time = date
                    timePickerDialogFragment!!.setMinTime(0, 0)
                } else if (tagDate.startsWith("End")) {
                    tagTime = "EndEventTime"
                    tmpEndCal!!.time = date
                    // The end time is limited to the start's hour and minute only when day, month
                    // and year all match the start. For example, a start of 10:30 on the same date
                    // gives a minimum of 10:30. Any other date allows 00:00.
                    if (date1.get(Calendar.DAY_OF_MONTH) == startTimeCal!!.get(Calendar.DAY_OF_MONTH)) {
                        if (date1.get(Calendar.MONTH) == startTimeCal!!.get(Calendar.MONTH)) {
                            if (date1.get(Calendar.YEAR) == startTimeCal!!.get(Calendar.YEAR)) {
                                timePickerDialogFragment!!.setMinTime(startTimeCal!!.get(Calendar.HOUR_OF_DAY), startTimeCal!!.get(Calendar.MINUTE))
                            } else {
                                timePickerDialogFragment!!.setMinTime(0, 0)
                            }
                        } else {
                            timePickerDialogFragment!!.setMinTime(0, 0)
                        }
                    } else {
                        timePickerDialogFragment!!.setMinTime(0, 0)
                    }
                }
                if (!timePickerDialogFragment!!.isAdded) {
                    timePickerDialogFragment!!.show(supportFragmentManager, tagTime)
                }

            } else {
                if (tagDate.startsWith("Start")) {
                    startTimeCal!!.time = date
                    //Only Date Change
                    if (startTimeCal!!.compareTo(endTimeCal) > 0) {
                        endTimeCal!!.time = startTimeCal!!.time
                    }

                } else {
                    endTimeCal!!.time = date
                }
                setDateFormattedText()
                if (isChangeTypeEvent) {
                    // Started and expired are recomputed against the current time. For example, an
                    // end at or before now marks the event expired.
                    eventStreamModel!!.eventStarted = startTimeCal!!.timeInMillis <= Calendar.getInstance().timeInMillis
                    eventStreamModel!!.eventExpired = endTimeCal!!.timeInMillis <= Calendar.getInstance().timeInMillis

                    viewCheckVisibility()
                }

                // Date edits are saved right away, reported under the start date view's id.
                updateId = startDateText!!.id
                updateEvent()
            }
        }
    }

    // Saves changed reminder and repetition settings before returning the changed event
    internal fun updatePostChangeEventType() {
        if (!(eventStreamModel!!.intervalMinute == reminderMinutesInterval || eventStreamModel!!.intervalDay == reminderDaysInterval || eventStreamModel!!.interValHour == reminderHoursInterval)) {
            if (daySpinner == getString(R.string.never_text) && eventStreamModel!!.isHasReminder) {
                deleteEventReminder(true)
            } else {
                callReminderApi(true)
            }
        } else if (eventStreamModel != null && (eventStreamModel!!.repetitionObject == null && repetitionObject != null)) {
            setRepeatEventObject(repetitionObject!!)
        } else if (repetitionObject == null) {
            setResultPostChangeEventType()
        } else if (eventStreamModel != null) {
            if (eventStreamModel!!.repetitionObject.optString("repetitionMessage", "") == repetitionObject!!.optString("repetitionMessage", "")) {
                setResultPostChangeEventType()
            } else {
                setRepeatEventObject(repetitionObject!!)
            }
        } else {
            setResultPostChangeEventType()
        }
    }

    internal fun setResultPostChangeEventType() {
        if (isChangeTypeEvent) {
            addEventLoadingLayout!!.visibility = View.GONE
            val intent = Intent()
            intent.putExtra("eventStreamModel", eventStreamModel)
            intent.putExtra("selectedEventTypePos", selectedEventTypePos)
            // Result code 110 returns the updated model and the chosen event type position to the
            // caller. It is sent only when the event type was changed.
            setResult(110, intent)
            finish()
            overridePendingTransition(R.anim.no_anim, R.anim.no_anim)
        }
    }

}
