package com.zoho.zohopulse.main.event

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.adapter.OptionArrayAdapter
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler
import com.zoho.zohopulse.apiUtils.JsonRequest
import com.zoho.zohopulse.callback.CallBackJSONObject
import com.zoho.zohopulse.callback.RestRequestCallback
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment
import com.zoho.zohopulse.customdatetime.TimePickerDialogFragment
import com.zoho.zohopulse.main.model.EventStreamModel
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.volley.AppController
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

class ConnectEventSingleViewActivity : ParentActivity(), CallBackJSONObject,
    DatePickerDialogFragment.DateDialogListener,
    TimePickerDialogFragment.TimeDialogListener {
    private var reminderTextView: CustomTextView? = null
    private var eventStreamModel: EventStreamModel? = null
    private var daySpinner = ""
    private var timeSpinner = ""
    private var reminderDaysInterval: Long = 0
    private var reminderMinutesInterval: Long = 0
    private var reminderHoursInterval: Long = 0
    private var reminderText = ""
    private var reminderDaySpinnerValues: Array<String>? = null
    private var timePickerDialogFragment: TimePickerDialogFragment? = null
    private var repetitionObject: JSONObject? = null
    internal var createMode: Boolean = false
    internal var isChangeTypeEvent: Boolean = false
    internal var streamId: String? = null

    fun showReminder(v: View?) {
        try {
            // All-day events offer a different set of intervals from timed events.
            reminderDaySpinnerValues = if (eventStreamModel!!.isAllDay) {
                resources.getStringArray(R.array.reminderAllDayInterval)
            } else {
                resources.getStringArray(R.array.reminderInterval)
            }

            if (reminderDaySpinnerValues == null) {
                return
            }
            showReminderOptions(v, reminderDaySpinnerValues!!)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    //Reminder popup
    fun reminderActionsList(categorylist: Array<String>?): List<String> {
        // A null list gives an empty list, so the popup still opens with no rows.
        val optionsList: MutableList<String> = ArrayList()
        try {
            if (null != categorylist) {
                optionsList.addAll(categorylist.asList())
            }
        } catch (e: java.lang.Exception) {
            PrintStackTrack.printStackTrack(e)
        }
        return optionsList
    }

    fun showReminderOptions(view: View?, reminderCategoryList: Array<String>?) {
        try {
            val itemList: List<String> = reminderActionsList(reminderCategoryList)

            val layoutInflater =
                applicationContext.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val customView =
                layoutInflater.inflate(R.layout.feed_more_option_recview, null, false)
            val popupMenu = PopupWindow(
                customView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                true
            )
            popupMenu.setContentView(customView)
            val background = customView.findViewById<RelativeLayout>(R.id.main_layout)
            background.visibility = View.VISIBLE
            // The full-screen background closes the popup when tapped outside the list.
            background.setOnClickListener { popupMenu.dismiss() }

            val recyclerView = customView.findViewById<RecyclerView>(R.id.options_list)
            val categorylayoutManager: LinearLayoutManager =
                LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            recyclerView.setLayoutManager(categorylayoutManager)

            val optionListAdapter = OptionArrayAdapter(this, itemList, false)
            optionListAdapter.setListItemClickListener(
                getreminderItemListener(
                    popupMenu,
                    itemList
                )
            )
            recyclerView.setAdapter(optionListAdapter)

            popupMenu.isTouchable = true
            popupMenu.isOutsideTouchable = true
            // A background drawable is needed for outside touches to dismiss a PopupWindow on
            // older Android versions. Transparent keeps the popup from looking different.
            popupMenu.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The popup fills the screen from the top-left corner. The view only provides the
            // window token.
            popupMenu.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    fun getreminderItemListener(
        popup: PopupWindow,
        listItem: List<String>
    ): AdapterView.OnItemClickListener {
        return AdapterView.OnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
            try {
                daySpinner = ""
                daySpinner = listItem[position]
                // Never only triggers a delete when a reminder exists. With no reminder, the else
                // branch skips Never too, so nothing happens apart from closing the popup.
                if (daySpinner == getString(R.string.never_text) && eventStreamModel!!.isHasReminder) {
                    deleteEventReminder(false)
                } else {
                    // In create mode the choice is only kept in daySpinner and nothing is sent.
                    if (!createMode && daySpinner != getString(R.string.never_text)) {
                        reminderText = resources
                            .getString(R.string.event_remind_me_text)
                        // The day placeholder in the template is replaced with the chosen label.
                        reminderText = reminderText.replace("*^$@_DAY_*^$@", daySpinner)

                        // All-day events with a day-based choice need a time of day, so this opens
                        // the time picker and sends no request from here. The isAdded check keeps
                        // a second tap from showing the same fragment twice.
                        // timePickerDialogFragment must already be set.
                        if (eventStreamModel!!.isAllDay && daySpinner != getString(R.string.days_0)) {
                            if (!timePickerDialogFragment!!.isAdded) {
                                timePickerDialogFragment!!.show(
                                    supportFragmentManager,
                                    "reminder_time_picker"
                                )
                            }
                        } else {
                            val formatter: java.text.DateFormat = SimpleDateFormat(
                                "hh:mm a",
                                CommonUtils.getLocaleWithUserLanguage()
                            )
                            // Non-all-day reminders use a fixed 9:00. Hour 9 and minute 0 format
                            // with "hh:mm a" to something like "09:00 AM", uppercased so the AM/PM
                            // marker is consistent.
                            val calendar: Calendar = Calendar.getInstance()
                            val hr =
                                "9:00".split(":".toRegex()).dropLastWhile { it.isEmpty() }
                                    .toTypedArray()[0].toInt()

                            calendar.set(Calendar.HOUR_OF_DAY, hr)
                            calendar.set(
                                Calendar.MINUTE, "9:00".split(":".toRegex()).dropLastWhile { it.isEmpty() }
                                    .toTypedArray()[1].toInt()
                            )

                            timeSpinner = formatter.format(calendar.getTime())
                            timeSpinner = timeSpinner.uppercase(Locale.getDefault())

                            try {
                                val finalInterval = getRespectiveValue(daySpinner)
                                // getLong throws when the key is missing. The inner catch then
                                // skips the API call, but the popup is still dismissed. Minutes
                                // are optional and default to 0.
                                reminderDaysInterval =
                                    finalInterval.getLong("reminderDaysInterval")
                                reminderMinutesInterval =
                                    finalInterval.optLong("reminderMinutesInterval", 0)

                                // Hours come from the chosen time only for day-based intervals,
                                // and only then is the all-day text with its TIME placeholder
                                // added.
                                if (finalInterval.optLong("reminderDaysInterval", 0) > 0) {
                                    reminderHoursInterval = getTimeValue(timeSpinner)

                                    reminderText += resources
                                        .getString(R.string.event_remind_all_day_text)
                                    reminderText = reminderText.replace(
                                        "*^$@_TIME_*^$@",
                                        timeSpinner
                                    )
                                }
                                // With isCallApi false, this sends only when the event is neither
                                // a change-type event nor in create mode.
                                callReminderApi(false)
                            } catch (e: Exception) {
                                PrintStackTrack.printStackTrack(e)
                            }
                        }
                    }
                }
                popup.dismiss()
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }
    }

    private fun callReminderApi(isCallApi: Boolean) {
        // Without a stream id there is nothing to attach the reminder to, so no request is made.
        if (eventStreamModel?.streamId.isNullOrEmpty()) {
            return
        }

        // isCanAddReminder must be true. Change-type events send only when isCallApi is true, and
        // other events only outside create mode.
        if (eventStreamModel != null && eventStreamModel!!.isCanAddReminder && ((isCallApi && isChangeTypeEvent)
                    || (!isChangeTypeEvent && !createMode))
        ) {
            val jsonObject: Bundle = Bundle()
            jsonObject.putString("streamId", eventStreamModel?.streamId)
            jsonObject.putString("scopeID", AppController.getInstance().currentScopeId)
            jsonObject.putLong("intervalHour", reminderHoursInterval)
            jsonObject.putLong("intervalDay", reminderDaysInterval)
            // intervalMinute is left out entirely when it is zero.
            if (reminderMinutesInterval > 0) {
                jsonObject.putLong("intervalMinute", reminderMinutesInterval)
            }

            CommonUtils.EventAPI(
                this,
                ConnectAPIHandler.getAddEventReminderUrl(jsonObject),
                "addEventReminder"
            ) { response: String ->
                if (response.contains("success")) {
                    CommonUtilUI.showToast(resources.getString(R.string.reminder_success_msg))
                    // This is set before setEventReminder, which sets it again along with the
                    // intervals and text.
                    eventStreamModel!!.isHasReminder = true
                    setEventReminder("success", reminderText)
                } else {
                    CommonUtilUI.showToast(resources.getString(R.string.something_went_wrong))
                    setEventReminder("failure", reminderText)
                }

                // In change-type flow the chosen repetition is applied only when the event has
                // none or its repetitionMsg differs. Otherwise the result is returned unchanged.
                if (isChangeTypeEvent) {
                    // An event without its own repeat settings takes the chosen ones directly
                    if (eventStreamModel != null && eventStreamModel!!.repetitionObject == null) {
                        setRepeatEventObject(repetitionObject)
                    } else if (repetitionObject == null || eventStreamModel == null) {
                        setResultPostChangeEventType()
                    } else {
                        val repeatMsg = eventStreamModel!!.repetitionObject.optString(
                            "repetitionMsg",
                            ""
                        )
                        val repeatMsgRepo =
                            repetitionObject!!.optString("repetitionMsg", "")
                        if (repeatMsg != repeatMsgRepo) {
                            setRepeatEventObject(repetitionObject)
                        } else {
                            setResultPostChangeEventType()
                        }
                    }
                }
            }
        }
    }

    private fun deleteEventReminder(isOnlyAPI: Boolean) {
        try {
            // Without a stream id no delete request is made, and the change-type flow below never
            // runs.
            if (eventStreamModel?.streamId.isNullOrEmpty()) {
                return
            }

            // && binds tighter than ||, so this reads (isOnlyAPI && isChangeTypeEvent) ||
            // (!isChangeTypeEvent && !createMode), the same gate callReminderApi uses with
            // isCallApi.
            if (isOnlyAPI && isChangeTypeEvent || (!isChangeTypeEvent && !createMode)) {
                val jsonObject = Bundle()
                jsonObject.putString("streamId", eventStreamModel?.streamId)
                jsonObject.putString("scopeID", AppController.getInstance().currentScopeId)

                val url =
                    ConnectAPIHandler.getDeleteEventReminderUrl(jsonObject)
                val jsonRequest = JsonRequest()
                jsonRequest.requestPost(
                    this,
                    "deleteEventReminder",
                    url,
                    object : RestRequestCallback {
                        override fun onSuccess(responseObject: JSONObject) {
                            if (responseObject.has("deleteEventReminder")) {
                                try {
                                    val reminderAPIObj =
                                        responseObject.getJSONObject("deleteEventReminder")

                                    // A missing result counts as failure, and the server's reason,
                                    // or a generic message, is shown.
                                    if (reminderAPIObj.optString("result", "") == "success") {
                                        eventStreamModel!!.isHasReminder = false
                                        eventStreamModel!!.reminderTextValue = null
                                        setReminderView()
                                    } else {
                                        CommonUtilUI(this@ConnectEventSingleViewActivity).showAppToast(
                                            reminderAPIObj.optString(
                                                "reason",
                                                getString(R.string.something_went_wrong)
                                            )
                                        )
                                    }
                                } catch (e: JSONException) {
                                    PrintStackTrack.printStackTrack(e)
                                }
                            }

                            // This runs whether or not the delete succeeded, and even when the
                            // response lacks the deleteEventReminder key, so the change-type flow
                            // always moves on.
                            if (isChangeTypeEvent) {
                                if (eventStreamModel != null && eventStreamModel!!.repetitionObject == null) {
                                    setRepeatEventObject(repetitionObject)
                                } else if (repetitionObject == null || eventStreamModel == null) {
                                    setResultPostChangeEventType()
                                } else {
                                    val repeatMsg = eventStreamModel!!.repetitionObject.optString(
                                        "repetitionMsg",
                                        ""
                                    )
                                    val repeatMsgRepo =
                                        repetitionObject!!.optString("repetitionMsg", "")
                                    if (repeatMsg != repeatMsgRepo) {
                                        setRepeatEventObject(repetitionObject)
                                    } else {
                                        setResultPostChangeEventType()
                                    }
                                }
                            }
                        }

                        // Errors are dropped with no toast or state change. The popup has already
                        // been closed by the caller.
                        override fun onError(errorResponse: String) {}
                    })
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Only a response containing "success" updates the model and the label. Any other value leaves
     * both as they were. The Long intervals are narrowed to Int for the model.
     */
    fun setEventReminder(response: String, reminderText: String?) {
        try {
            if (response.contains("success")) {
                if (eventStreamModel != null) {
                    eventStreamModel!!.isHasReminder = true
                    eventStreamModel!!.intervalDay = reminderDaysInterval.toInt()
                    eventStreamModel!!.interValHour = reminderHoursInterval.toInt()
                    eventStreamModel!!.intervalMinute = reminderMinutesInterval.toInt()
                    eventStreamModel!!.reminderTextValue = reminderText
                }

                // reminderTextView must be set before this point. Otherwise the exception is
                // caught and visibility is not refreshed.
                reminderTextView!!.text = reminderText
                viewCheckVisibility()
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }
}
