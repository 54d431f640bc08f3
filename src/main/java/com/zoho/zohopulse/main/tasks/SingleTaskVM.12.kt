package com.zoho.zohopulse.main.tasks

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.constants.PulseConstants
import com.zoho.zohopulse.customFieldsTask.DateDialogCallBack
import com.zoho.zohopulse.customFieldsTask.TimeDialogCallBack
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment
import com.zoho.zohopulse.customdatetime.TimePickerDialogFragment
import com.zoho.zohopulse.main.model.ConnectSingleStreamModel
import com.zoho.zohopulse.main.model.StartDateModel
import com.zoho.zohopulse.retrofit.APIClient
import com.zoho.zohopulse.retrofit.ApiInterface
import com.zoho.zohopulse.volley.AppController
import com.zoho.zohopulse.volley.UpdateTaskParser
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import retrofit2.Call

/**
 * Holds the task being viewed or created and drives its due date, start date and reminder pickers.
 * Edits are written to the model and LiveData, and are also sent to the server unless the model is
 * in create mode.
 */
class SingleTaskVM : ViewModel() {

    private var datePickerDialogFragment: DatePickerDialogFragment? = null
    private var reminderDatePickerDialog: DatePickerDialogFragment? = null
    private var reminderTimePickerDialog: TimePickerDialogFragment? = null
    private var startDatePickerDialog: DatePickerDialogFragment? = null
    private var startTimePickerDialog: TimePickerDialogFragment? = null
    private var timePickerDialogFragment: TimePickerDialogFragment? = null


    private val apiInterface: ApiInterface? =
        APIClient.getRetrofit().create(ApiInterface::class.java)
    /**
     * This is resolved once, when the ViewModel is built. If appTimeZoneSupport() returns null, it
     * falls back to the device calendar's zone, and a later change in the app setting is not seen
     * until a new ViewModel is created.
     */
    private val appTimeZone: TimeZone = (AppController.getInstance().appTimeZoneSupport()
        ?.let { TimeZone.getTimeZone(it) }
        ?: Calendar.getInstance().timeZone)
    var isDueDate: MutableLiveData<Boolean> = MutableLiveData()
    var isStartDate: MutableLiveData<Boolean> = MutableLiveData()
    var taskSingleStreamModel: MutableLiveData<ConnectSingleStreamModel> = MutableLiveData()
    var reminderDate: MutableLiveData<String> = MutableLiveData()
    /**
     * These calendars hold the last picked date between the date step and the time step. Each time
     * callback adds hour and minute to the matching calendar.
     */
    var taskStartDateCal: Calendar = Calendar.getInstance()
    var taskDueDateCal: Calendar = Calendar.getInstance()
    var reminderDateCal: Calendar = Calendar.getInstance()


    /**
     * Opens the due date, start date or reminder picker depending on the tag of [v].
     * */
    private fun openDatePicker(v: View) {
        // This replaces the process-wide default time zone, not just this screen's. Every later
        // Calendar.getInstance() and SimpleDateFormat in these callbacks, and anywhere else in the
        // app, then works in appTimeZone, so the picked fields and the formatted text agree with
        // the pickers' own zone.
        TimeZone.setDefault(appTimeZone)
        v.requestFocus()
        CommonUtilUI.hideKeyboard(v.context as Activity)
        // The callbacks below dereference task without checks, so it is created empty when
        // missing. taskSingleStreamModel.value itself must already be set, or this line throws.
        if (taskSingleStreamModel.value!!.task == null) {
            taskSingleStreamModel.value!!.task = TaskSingleStreamModel()
        }
        Calendar.getInstance().timeZone = TimeZone.getDefault()
        // The view tag picks the field: "duedate" and "startdate" as shown, and any other tag
        // opens the reminder picker.
        if (v.tag.toString() == "duedate") {
            // Each picker and its callbacks are built only on the first call for that tag and are
            // then reused. The callbacks keep the View v from that first call, so its context is
            // the Activity whose fragment manager shows the time picker and that hadReminder and
            // the API callbacks receive.
            if (datePickerDialogFragment == null) {
                datePickerDialogFragment = DatePickerDialogFragment()
                datePickerDialogFragment?.setTimeZone(appTimeZone)
                datePickerDialogFragment?.setDatePickerCallBack(object : DateDialogCallBack {
                    override fun onFinishDialog(date: Date?) {

                        date?.apply {
                            val selectDate = Calendar.getInstance()
                            selectDate.time = this
                            if (taskSingleStreamModel.value!!.task == null) {
                                taskSingleStreamModel.value!!.task = TaskSingleStreamModel()
                            }
                            taskDueDateCal.timeInMillis = this.time

                            val startDateCal = Calendar.getInstance()
                            if (taskSingleStreamModel.value?.task?.startDateLong
                                    ?: 0 > 0
                            ) startDateCal.timeInMillis =
                                taskSingleStreamModel.value?.task?.startDateLong
                                    ?: 0

                            // When the chosen due day is the same calendar day as the start date,
                            // the time picker cannot go earlier than the start's hour and minute.
                            // For example, a start of 10:30 on the 5th with a due day of the 5th
                            // gives a minimum of 10:30, while a due day of the 6th gives 00:00.
                            // With no start date (startDateLong 0), startDateCal is "now".
                            if (selectDate.get(Calendar.YEAR) == startDateCal.get(Calendar.YEAR) && selectDate.get(
                                    Calendar.MONTH
                                ) == startDateCal.get(Calendar.MONTH) && selectDate.get(Calendar.DAY_OF_MONTH) == startDateCal.get(
                                    Calendar.DAY_OF_MONTH
                                )
                            ) {
                                // The time picker may still be null here, because it is created
                                // after this callback is registered. It always exists by the time
                                // a date is chosen.
                                timePickerDialogFragment?.setMinTime(
                                    startDateCal.get(Calendar.HOUR_OF_DAY),
                                    startDateCal.get(Calendar.MINUTE)
                                )
                            } else timePickerDialogFragment?.setMinTime(0, 0)

                            // A stored endDate counts only when year, month and day are all
                            // positive. In that case the time picker preselects the stored time if
                            // the same day was picked, and 00:00 otherwise. If the stored endDate
                            // is not valid, the picker keeps whatever time it was last given.
                            if (taskSingleStreamModel.value!!.task?.endDate != null
                                && (taskSingleStreamModel.value!!.task?.endDate!!.year ?: 0) > 0
                                && (taskSingleStreamModel.value!!.task?.endDate!!.month ?: 0) > 0
                                && (taskSingleStreamModel.value!!.task?.endDate!!.date
                                    ?: 0) > 0
                            ) {
                                if ((selectDate.get(Calendar.YEAR) == taskSingleStreamModel.value!!.task?.endDate!!.year) && (selectDate.get(
                                        Calendar.MONTH
                                    ) == taskSingleStreamModel.value!!.task?.endDate!!.month - 1) && (selectDate.get(
                                        Calendar.DATE
                                    ) == taskSingleStreamModel.value!!.task?.endDate!!.date)
                                ) {
                                    timePickerDialogFragment?.setCurrentTime(
                                        taskSingleStreamModel.value!!.task?.endDate?.hour ?: 0,
                                        taskSingleStreamModel.value!!.task?.endDate?.minute
                                            ?: 0
                                    )
                                } else {
                                    timePickerDialogFragment?.setCurrentTime(0, 0)
                                }
                            }


                            timePickerDialogFragment?.apply {
                                if (!isAdded) show(
                                    (v.context as AppCompatActivity).supportFragmentManager,
                                    "timepicker"
                                )
                            }
                        }
                    }

                    // Any exception during a clear is only logged, so a missing task id in edit
                    // mode leaves the local fields already cleared.
                    override fun onClearDialog() {
                        try {
                            if (taskSingleStreamModel.value!!.task == null) {
                                taskSingleStreamModel.value!!.task = TaskSingleStreamModel()
                            }
                            // Clearing acts only while the due-date picker is the active one.
                            // isDueDate is set to true just before this picker is shown.
                            if (isDueDate.value!! && taskSingleStreamModel.value!!.task != null) {
                                dueDateString.value = ""
                                taskSingleStreamModel.value!!.task!!.endDateLong = 0
                                taskSingleStreamModel.value!!.task!!.formattedDueDateTime = ""

                                // This is a positional argument list of 21 values. Everything
                                // after the task id is null except the single true in slot 18. The
                                // start-date clear sets slot 19 instead, so one shifted null sends
                                // the other flag.
                                if (!taskSingleStreamModel.value!!.createMode) apiInterface!!.updateTaskApi(
                                    AppController.getInstance().currentScopeId,
                                    taskSingleStreamModel.value!!.task!!.id!!,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    true,
                                    null,
                                    null,
                                    null
                                )
                                    .enqueue(DueDateClearCallback(v))


                            }
                        } catch (e: Exception) {
                            PrintStackTrack.printStackTrack(e)
                        }
                    }
                })
            }
            if (timePickerDialogFragment == null) {
                timePickerDialogFragment = TimePickerDialogFragment()
                timePickerDialogFragment?.setTimeZone(appTimeZone)
                timePickerDialogFragment?.setTimePickerCallBack(object : TimeDialogCallBack {
                    override fun onFinishDialog(time: String?) {
                        if (!StringUtils.isEmpty(time) && !time.equals("error")) {

                            val cal: Calendar = Calendar.getInstance()
                            var dateFormat = if (PulseConstants.is12Hour) {
                                PulseConstants.dateFormat + ", hh:mm a"
                            } else {
                                PulseConstants.dateFormat + ", HH:mm"
                            }
                            var sdf: DateFormat = SimpleDateFormat(dateFormat, CommonUtils.getLocaleWithUserLanguage())
                            cal.timeInMillis = taskDueDateCal.timeInMillis
                            // The time string is expected as "hour:minute" in 24-hour form, e.g.
                            // "14:05" gives HOUR_OF_DAY 14 and MINUTE 5. Empty input and the
                            // literal "error" are skipped above. A part that is not a number
                            // throws NumberFormatException here, and nothing in this callback
                            // catches it.
                            cal.set(Calendar.HOUR_OF_DAY, time!!.split(":")[0].trim().toInt())
                            cal.set(Calendar.MINUTE, time.split(":")[1].trim().toInt())

                            if (Calendar.getInstance()
                                    .get(Calendar.YEAR) == cal.get(Calendar.YEAR)
                            ) {
                                // For a date in the current year, the year is dropped from the
                                // pattern. Only a literal "yyyy" (any case) is removed, so a
                                // two-letter year pattern would still show.
                                dateFormat = dateFormat.replace("yyyy", "", ignoreCase = true)
                                sdf = SimpleDateFormat(dateFormat, CommonUtils.getLocaleWithUserLanguage())
                            }
                            // A request goes out only when the stored due time is unset (0) or
                            // differs from the new one. Picking the exact same minute again makes
                            // no call.
                            if (!taskSingleStreamModel.value!!.createMode && (taskSingleStreamModel.value!!.task!!.endDateLong == 0L || taskSingleStreamModel.value!!.task!!.endDateLong != cal.timeInMillis)) {
                                // The date fields go in slots 8 to 12 (year, 1-based month, day,
                                // hour, minute). The start-date update uses slots 13 to 17. In
                                // create mode nothing is sent, and only the local model changes.
                                val call: Call<UpdateTaskParser?> = apiInterface!!.updateTaskApi(
                                    AppController.getInstance().currentScopeId,
                                    taskSingleStreamModel.value!!.task!!.id!!,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    cal.get(Calendar.YEAR),
                                    cal.get(Calendar.MONTH) + 1,
                                    cal.get(Calendar.DATE),
                                    cal.get(Calendar.HOUR_OF_DAY),
                                    cal.get(Calendar.MINUTE),
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null
                                )
                                call.enqueue(DueDateUpdateCallback(v, this@SingleTaskVM))
                            }

                            // taskDueDateCal is updated after the request is built, so the next
                            // open preselects the new due time.
                            taskDueDateCal.timeInMillis = cal.timeInMillis

                            taskSingleStreamModel.value!!.task!!.endDateLong =
                                taskDueDateCal.timeInMillis
                            // The due date is stored in a StartDateModel using the same 1-based
                            // month as the API call, with the last field set to 0.
                            val startDateModel = StartDateModel(
                                cal.get(Calendar.YEAR),
                                cal.get(Calendar.MONTH) + 1,
                                cal.get(Calendar.DATE),
                                cal.get(Calendar.HOUR_OF_DAY),
                                cal.get(Calendar.MINUTE),
                                0
                            )
                            taskSingleStreamModel.value!!.task!!.endDate = startDateModel
                            taskSingleStreamModel.value!!.task!!.formattedDueDateTime =
                                sdf.format(cal.time)
                            // split() always returns at least one element. formattedDueDate is the
                            // text before the first comma, which is the date part unless
                            // dateFormat itself contains a comma.
                            if (sdf.format(cal.time).split(",").size > 0) taskSingleStreamModel.value!!.task!!.formattedDueDate =
                                sdf.format(cal.time).split(",")[0]
                            taskSingleStreamModel.value!!.task!!.dueDateDay = cal.get(Calendar.DATE)
                            taskSingleStreamModel.value!!.task!!.dueDateMonth =
                                cal.get(Calendar.MONTH) + 1
                            taskSingleStreamModel.value!!.task!!.dueDateYear = cal.get(Calendar.YEAR)
                            taskSingleStreamModel.value!!.task!!.endDateLong = cal.timeInMillis
                            dueDateString.value = sdf.format(cal.time)
                        }
                    }
                })
            }
            // These flags must be set before show(), because the clear and date callbacks read
            // them to decide whether they apply.
            isDueDate.value = true
            isStartDate.value = false
            if (taskSingleStreamModel.value!!.task != null) {
                if (taskSingleStreamModel.value!!.task != null && !StringUtils.isEmpty(taskSingleStreamModel.value!!.task!!.formattedDueDateTime)) datePickerDialogFragment?.setClear(
                    true
                ) else datePickerDialogFragment?.setClear(false)
                // The split endDate fields win over endDateLong. The long value is only used when
                // endDate has no positive day.
                if (taskSingleStreamModel.value!!.task!!.endDate != null
                    && (taskSingleStreamModel.value!!.task!!.endDate!!.date ?: 0) > 0
                ) {
                    // Model months are 1-based and Calendar months are 0-based, so a stored month
                    // of 3 (March) becomes Calendar.MONTH 2. This set() leaves seconds and
                    // milliseconds as they were in taskDueDateCal.
                    taskDueDateCal.set(
                        taskSingleStreamModel.value!!.task!!.endDate?.year ?: 0,
                        (taskSingleStreamModel.value!!.task!!.endDate?.month
                            ?: 0) - 1,
                        taskSingleStreamModel.value!!.task!!.endDate?.date ?: 0,
                        taskSingleStreamModel.value!!.task!!.endDate?.hour ?: 0,
                        taskSingleStreamModel.value!!.task!!.endDate?.minute ?: 0
                    )
                } else if (taskSingleStreamModel.value!!.task!!.endDateLong > 0) {
                    taskDueDateCal.timeInMillis = taskSingleStreamModel.value!!.task!!.endDateLong
                }
            }
            // The due date cannot be earlier than the start date, or earlier than now if there is
            // no start date. The preselected date is clamped to that minimum. For example, a due
            // date of the 3rd with a start of the 7th opens on the 7th.
            val minDateCal: Calendar = Calendar.getInstance()
            if (taskSingleStreamModel.value?.task?.startDateLong ?: 0 > 0) {
                minDateCal.timeInMillis = taskSingleStreamModel.value?.task?.startDateLong ?: 0
            }
            datePickerDialogFragment?.setMinDate(minDateCal.timeInMillis)
            // The equals case keeps the stored due date, so a due date on the minimum itself is
            // not moved.
            if (taskDueDateCal.timeInMillis >= minDateCal.timeInMillis) {
                datePickerDialogFragment?.setCurrentDate(taskDueDateCal.timeInMillis)
            } else {
                datePickerDialogFragment?.setCurrentDate(minDateCal.timeInMillis)
            }
            datePickerDialogFragment?.apply {
                if (!isAdded) show(
                    (v.context as AppCompatActivity).supportFragmentManager,
                    "datePicker"
                )
            }


        } else if (v.tag.toString() == "startdate") {

            isDueDate.value = false
            isStartDate.value = true
            if (startDatePickerDialog == null) {
                startDatePickerDialog = DatePickerDialogFragment()
                startDatePickerDialog?.setTimeZone(appTimeZone)
                startDatePickerDialog?.setDatePickerCallBack(object : DateDialogCallBack {
                    override fun onFinishDialog(date: Date?) {

                        date?.apply {
                            val selectDate = Calendar.getInstance()
                            selectDate.time = this
                            // This guard stops a late callback from this picker writing the start
                            // date after another picker has taken over isStartDate.
                            if (isStartDate.value != null && isStartDate.value!!) {
                                taskStartDateCal.timeInMillis = this.time
                                // If the start day is today, the start time cannot be earlier than
                                // the current hour and minute. Any other day allows 00:00.
                                if (selectDate[Calendar.YEAR] == Calendar.getInstance()
                                        .get(Calendar.YEAR) && selectDate[Calendar.MONTH] == Calendar.getInstance()
                                        .get(
                                            Calendar.MONTH
                                        ) && selectDate[Calendar.DAY_OF_MONTH] == Calendar.getInstance()
                                        .get(
                                            Calendar.DAY_OF_MONTH
                                        )
                                ) startTimePickerDialog?.setMinTime(
                                    Calendar.getInstance()
                                        .get(Calendar.HOUR_OF_DAY),
                                    Calendar.getInstance().get(Calendar.MINUTE)
                                ) else startTimePickerDialog?.setMinTime(0, 0)

                                if (taskSingleStreamModel.value!!.task?.startDate != null
                                    && (taskSingleStreamModel.value!!.task?.startDate!!.year
                                        ?: 0) > 0
                                    && (taskSingleStreamModel.value!!.task?.startDate!!.month
                                        ?: 0) > 0
                                    && (taskSingleStreamModel.value!!.task?.startDate!!.date
                                        ?: 0) > 0
                                ) {
                                    if ((selectDate.get(Calendar.YEAR) == taskSingleStreamModel.value!!.task?.startDate!!.year) && (selectDate.get(
                                            Calendar.MONTH
                                        ) == taskSingleStreamModel.value!!.task?.startDate!!.month - 1) && (selectDate.get(
                                            Calendar.DATE
                                        ) == taskSingleStreamModel.value!!.task?.startDate!!.date)
                                    ) {
                                        startTimePickerDialog?.setCurrentTime(
                                            taskSingleStreamModel.value!!.task?.startDate?.hour ?: 0,
                                            taskSingleStreamModel.value!!.task?.startDate?.minute
                                                ?: 0
                                        )
                                    } else {
                                        startTimePickerDialog?.setCurrentTime(0, 0)
                                    }
                                }
                                startTimePickerDialog?.apply {
                                    if (!isAdded) show(
                                        (v.context as AppCompatActivity).supportFragmentManager,
                                        "timepicker"
                                    )
                                }
                            }
                        }
                    }

                    override fun onClearDialog() {
                        try {
                            if (taskSingleStreamModel.value!!.task == null) {
                                taskSingleStreamModel.value!!.task = TaskSingleStreamModel()
                            }
                            startDateString.value = ""
                            taskSingleStreamModel.value!!.task!!.startDateLong = 0
                            taskSingleStreamModel.value!!.task!!.formattedStartDate = ""
                            // Slot 19 carries the clear flag here, one slot after the due-date
                            // clear.
                            if (!taskSingleStreamModel.value!!.createMode) apiInterface!!.updateTaskApi(
                                AppController.getInstance().currentScopeId,
                                taskSingleStreamModel.value!!.task!!.id!!,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                true,
                                null,
                                null
                            )
                                .enqueue(StartDateClearCallback(v))


                        } catch (e: Exception) {
                            PrintStackTrack.printStackTrack(e)
                        }
                    }
                })
            }
            if (startTimePickerDialog == null) {
                startTimePickerDialog = TimePickerDialogFragment()
                startTimePickerDialog?.setTimeZone(appTimeZone)
                startTimePickerDialog?.setTimePickerCallBack(object : TimeDialogCallBack {
                    override fun onFinishDialog(time: String?) {
                        if (!StringUtils.isEmpty(time) && !time.equals("error")) {

                            val cal: Calendar = Calendar.getInstance()
                            cal.timeInMillis = taskStartDateCal.timeInMillis
                            cal.set(Calendar.HOUR_OF_DAY, time!!.split(":")[0].trim().toInt())
                            cal.set(Calendar.MINUTE, time.split(":")[1].trim().toInt())
                            //Check on user app setting 12 hour format or 24 hour format
                            var dateFormat: String = if (PulseConstants.is12Hour) {
                                PulseConstants.dateFormat + ", hh:mm a"
                            } else {
                                PulseConstants.dateFormat + ", HH:mm"
                            }
                            var sdf: DateFormat = SimpleDateFormat(dateFormat, CommonUtils.getLocaleWithUserLanguage())

                            if (Calendar.getInstance()
                                    .get(Calendar.YEAR) == cal.get(Calendar.YEAR)
                            ) {
                                dateFormat = dateFormat.replace("yyyy", "", ignoreCase = true)
                                sdf = SimpleDateFormat(dateFormat, CommonUtils.getLocaleWithUserLanguage())
                            }
                            // taskStartDateCal and startDateLong are updated whether or not
                            // dateFormat is empty. The formatted text and the split startDate
                            // fields below are written only when it is non-empty.
                            taskStartDateCal.timeInMillis = cal.timeInMillis
                            // As with the due date, the update is sent only when the start time is
                            // unset or has changed, and never in create mode.
                            if (!taskSingleStreamModel.value!!.createMode && (taskSingleStreamModel.value!!.task!!.startDateLong == 0L || taskSingleStreamModel.value!!.task!!.startDateLong != cal.timeInMillis)) {
                                val call: Call<UpdateTaskParser?> = apiInterface!!.updateTaskApi(
                                    AppController.getInstance().currentScopeId,
                                    taskSingleStreamModel.value!!.task!!.id!!,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    cal.get(Calendar.YEAR),
                                    cal.get(Calendar.MONTH) + 1,
                                    cal.get(Calendar.DATE),
                                    cal.get(Calendar.HOUR_OF_DAY),
                                    cal.get(Calendar.MINUTE),
                                    null,
                                    null,
                                    null,
                                    null
                                )
                                call.enqueue(StartDateUpdateCallback(v))
                            }
                            taskSingleStreamModel.value!!.task!!.startDateLong =
                                taskStartDateCal.timeInMillis
                            if (!StringUtils.isEmpty(PulseConstants.dateFormat)) {
                                taskSingleStreamModel.value!!.task!!.formattedStartDate =
                                    sdf.format(
                                        cal.time
                                    )
                                // startDate may be null for a task that never had a start date, so
                                // it is created before its fields are filled.
                                if (taskSingleStreamModel.value!!.task!!.startDate == null) taskSingleStreamModel.value!!.task!!.startDate =
                                    StartDateModel()
                                taskSingleStreamModel.value!!.task!!.startDate?.date =
                                    cal.get(Calendar.DATE)
                                taskSingleStreamModel.value!!.task!!.startDate?.month =
                                    cal.get(Calendar.MONTH) + 1
                                taskSingleStreamModel.value!!.task!!.startDate?.year =
                                    cal.get(Calendar.YEAR)
                                taskSingleStreamModel.value!!.task!!.startDate?.hour =
                                    cal.get(Calendar.HOUR_OF_DAY)
                                taskSingleStreamModel.value!!.task!!.startDate?.minute =
                                    cal.get(Calendar.MINUTE)
                                taskSingleStreamModel.value!!.task!!.startDateLong =
                                    cal.timeInMillis
                                startDateString.value = sdf.format(cal.time)
                            }
                        }
                    }
                })
            }
            if (taskSingleStreamModel.value!!.task != null && !StringUtils.isEmpty(taskSingleStreamModel.value!!.task!!.formattedStartDate)) startDatePickerDialog?.setClear(
                true
            ) else startDatePickerDialog?.setClear(false)
            if (taskSingleStreamModel.value!!.task != null) {
                // The split startDate fields win over startDateLong, but only when day, month and
                // year are all positive.
                if (taskSingleStreamModel.value!!.task != null && (taskSingleStreamModel.value!!.task!!.startDate?.date
                        ?: 0) > 0 && (taskSingleStreamModel.value!!.task!!.startDate?.month
                        ?: 0) > 0 && (taskSingleStreamModel.value!!.task!!.startDate?.year
                        ?: 0) > 0
                ) {
                    taskStartDateCal.set(
                        taskSingleStreamModel.value!!.task!!.startDate?.year ?: 0,
                        (taskSingleStreamModel.value!!.task!!.startDate?.month
                            ?: 0) - 1,
                        taskSingleStreamModel.value!!.task!!.startDate?.date ?: 0,
                        taskSingleStreamModel.value!!.task!!.startDate?.hour ?: 0,
                        taskSingleStreamModel.value!!.task!!.startDate?.minute ?: 0
                    )
                } else if (taskSingleStreamModel.value!!.task!!.startDateLong > 0) {
                    taskStartDateCal.timeInMillis =
                        taskSingleStreamModel.value!!.task!!.startDateLong
                }
            }

            // Unlike the due-date picker, no minimum date is set here, so a start date in the past
            // can be picked.
            startDatePickerDialog?.setCurrentDate(taskStartDateCal.timeInMillis)
            startDatePickerDialog?.apply {
                if (!isAdded) show(
                    (v.context as AppCompatActivity).supportFragmentManager,
                    "datePicker"
                )
            }
        } else {

            isDueDate.value = false
            isStartDate.value = false
            if (reminderDatePickerDialog == null) {
                reminderDatePickerDialog = DatePickerDialogFragment()
                reminderDatePickerDialog?.setTimeZone(appTimeZone)
                reminderDatePickerDialog?.setDatePickerCallBack(object : DateDialogCallBack {
                    override fun onFinishDialog(date: Date?) {

                        date?.apply {
                            val selectDate = Calendar.getInstance()
                            selectDate.time = this
                            if (taskSingleStreamModel.value!!.task == null) {
                                taskSingleStreamModel.value!!.task = TaskSingleStreamModel()
                            }
                            reminderDateCal.timeInMillis = this.time
                            // The reminder time picker is set up and shown only if it is not
                            // already on screen. This keeps a second date pick from reconfiguring
                            // a visible dialog.
                            reminderTimePickerDialog?.apply {
                                if (!isAdded) {
                                    // If the reminder day is today, the minimum time is the
                                    // current minute. Later days allow 00:00.
                                    if (selectDate[Calendar.YEAR] == Calendar.getInstance()
                                            .get(Calendar.YEAR) && selectDate[Calendar.MONTH] == Calendar.getInstance()
                                            .get(
                                                Calendar.MONTH
                                            ) && selectDate[Calendar.DAY_OF_MONTH] == Calendar.getInstance()
                                            .get(
                                                Calendar.DAY_OF_MONTH
                                            )
                                    ) reminderTimePickerDialog?.setMinTime(
                                        Calendar.getInstance()
                                            .get(Calendar.HOUR_OF_DAY),
                                        Calendar.getInstance().get(Calendar.MINUTE)
                                    ) else reminderTimePickerDialog?.setMinTime(0, 0)

                                    // A stored reminder counts only when year, month and day are
                                    // all positive. If the same day is picked again, its hour and
                                    // minute are preselected.
                                    if ((taskSingleStreamModel.value!!.task?.reminderYear
                                            ?: 0) > 0 && (taskSingleStreamModel.value!!.task?.reminderMonth
                                            ?: 0) > 0 && (taskSingleStreamModel.value!!.task?.reminderDate
                                            ?: 0) > 0
                                    ) {
                                        if (taskSingleStreamModel.value!!.task?.reminderYear != null && (selectDate.get(
                                                Calendar.YEAR
                                            ) == taskSingleStreamModel.value!!.task?.reminderYear) && (selectDate.get(
                                                Calendar.MONTH
                                            ) == taskSingleStreamModel.value!!.task?.reminderMonth?.minus(
                                                1
                                            )) && taskSingleStreamModel.value!!.task?.reminderDate != null && (selectDate.get(
                                                Calendar.DATE
                                            ) == taskSingleStreamModel.value!!.task?.reminderDate)
                                        ) {
                                            reminderTimePickerDialog?.setCurrentTime(
                                                taskSingleStreamModel.value!!.task?.reminderHour ?: 0,
                                                taskSingleStreamModel.value!!.task?.reminderMinute ?: 0
                                            )
                                        } else {
                                            reminderTimePickerDialog?.setCurrentTime(
                                                0,
                                                0
                                            )
                                        }
                                    }
                                    reminderTimePickerDialog?.apply {
                                        if (!isAdded) show(
                                            (v.context as AppCompatActivity).supportFragmentManager,
                                            "timepicker"
                                        )
                                    }
                                }
                            }
                        }
                    }

                    override fun onClearDialog() {
                        try {
                            if (taskSingleStreamModel.value!!.task == null) {
                                taskSingleStreamModel.value!!.task = TaskSingleStreamModel()
                            }
                            // Remember whether a reminder was set before the fields are cleared
                            val hadReminder =
                                !StringUtils.isEmpty(taskSingleStreamModel.value!!.task!!.formattedRemTime)
                            reminderDate.value = ""
                            taskSingleStreamModel.value!!.task!!.formattedRemTime = ""
                            taskSingleStreamModel.value!!.task!!.reminderDate = 0
                            taskSingleStreamModel.value!!.task!!.reminderMonth = 0
                            taskSingleStreamModel.value!!.task!!.reminderYear = 0
                            taskSingleStreamModel.value!!.task!!.reminderHour = 0
                            taskSingleStreamModel.value!!.task!!.reminderMinute = 0
                            // After a clear, the reminder goes back to being a self reminder. The
                            // next set call passes this value, or true if it is null.
                            taskSingleStreamModel.value!!.task!!.isSelfReminder = true
                            // A delete request is sent only when a reminder was set before this
                            // clear and the task is not in create mode. Clearing an empty reminder
                            // changes only local fields.
                            if (!taskSingleStreamModel.value!!.createMode && taskSingleStreamModel.value!!.task != null && hadReminder
                            ) apiInterface!!.deleteTaskReminderApi(
                                AppController.getInstance().currentScopeId,
                                taskSingleStreamModel.value!!.task!!.id!!
                            ).enqueue(ReminderDeleteCallback())

                        } catch (e: Exception) {
                            PrintStackTrack.printStackTrack(e)
                        }
                    }
                })
                // The reminder time picker is only created inside the block that first creates the
                // reminder date picker, so the two are always created as a pair. The date callback
                // calls it with ?. because it is assigned after that callback is registered.
                if (reminderTimePickerDialog == null) {
                    reminderTimePickerDialog = TimePickerDialogFragment()
                    reminderTimePickerDialog?.setTimeZone(appTimeZone)
                    reminderTimePickerDialog?.setTimePickerCallBack(object : TimeDialogCallBack {
                        override fun onFinishDialog(time: String?) {
                            if (!StringUtils.isEmpty(time) && !time.equals("error")) {
                                val cal: Calendar = Calendar.getInstance()
                                val dateFormat: String = if (PulseConstants.is12Hour) {
                                    PulseConstants.dateFormat + ", hh:mm a"
                                } else {
                                    PulseConstants.dateFormat + ", HH:mm"
                                }

                                val sdf: DateFormat = SimpleDateFormat(dateFormat, CommonUtils.getLocaleWithUserLanguage())
                                cal.timeInMillis = reminderDateCal.timeInMillis
                                cal.set(Calendar.HOUR_OF_DAY, time!!.split(":")[0].trim().toInt())
                                cal.set(Calendar.MINUTE, time.split(":")[1].trim().toInt())
                                // reminderDateCal keeps the picked date with the new hour and
                                // minute, so reopening the picker starts from this value.
                                reminderDateCal.timeInMillis = cal.timeInMillis
                                if (taskSingleStreamModel.value!!.task == null) {
                                    taskSingleStreamModel.value!!.task = TaskSingleStreamModel()
                                }
                                taskSingleStreamModel.value!!.task!!.reminderDate =
                                    reminderDateCal.get(Calendar.DAY_OF_MONTH)
                                taskSingleStreamModel.value!!.task!!.reminderMonth =
                                    reminderDateCal.get(Calendar.MONTH) + 1
                                taskSingleStreamModel.value!!.task!!.reminderYear =
                                    reminderDateCal.get(Calendar.YEAR)
                                taskSingleStreamModel.value!!.task!!.reminderHour =
                                    reminderDateCal.get(Calendar.HOUR_OF_DAY)
                                taskSingleStreamModel.value!!.task!!.reminderMinute =
                                    reminderDateCal.get(Calendar.MINUTE)
                                taskSingleStreamModel.value!!.task!!.formattedRemTime =
                                    sdf.format(
                                        cal.time
                                    )
                                reminderDate.value =
                                    sdf.format(cal.time)
                                // The local reminder fields and text are already updated above.
                                // The request is sent only outside create mode and when dateFormat
                                // is set.
                                if (!taskSingleStreamModel.value!!.createMode && !StringUtils.isEmpty(PulseConstants.dateFormat)) {
                                    apiInterface!!.setTaskReminderApi(
                                        AppController.getInstance().currentScopeId,
                                        taskSingleStreamModel.value!!.task!!.id!!,
                                        taskSingleStreamModel.value!!.task!!.isSelfReminder
                                            ?: true,
                                        cal.get(Calendar.YEAR),
                                        cal.get(Calendar.MONTH) + 1,
                                        cal.get(Calendar.DATE),
                                        cal.get(Calendar.HOUR_OF_DAY),
                                        cal.get(Calendar.MINUTE)
                                    )
                                        .enqueue(ReminderSetCallback(v))
                                }
                            }
                        }
                    })
                }
            }
            // The Clear option is offered if either the LiveData text or the model's formatted
            // reminder text is non-empty.
            if (reminderDate != null && !StringUtils.isEmpty(reminderDate.value)) reminderDatePickerDialog?.setClear(
                true
            ) else if (taskSingleStreamModel.value!!.task != null && !StringUtils.isEmpty(taskSingleStreamModel.value!!.task!!.formattedRemTime)) reminderDatePickerDialog?.setClear(
                true
            ) else reminderDatePickerDialog?.setClear(false)

            if (taskSingleStreamModel.value!!.task != null && (taskSingleStreamModel.value!!.task?.reminderDate
                    ?: 0) > 0 && (taskSingleStreamModel.value!!.task?.reminderMonth
                    ?: 0) > 0 && (taskSingleStreamModel.value!!.task?.reminderYear
                    ?: 0) > 0 && (taskSingleStreamModel.value!!.task?.reminderHour
                    ?: 0) >= 0 && (taskSingleStreamModel.value!!.task?.reminderMinute
                    ?: 0) >= 0
            ) {
                // Calendar.set() only marks fields, and they are resolved together on the next
                // read. So setting the day before the month does not clamp it, e.g. day 31 then
                // month 3 still gives March 31.
                reminderDateCal.set(
                    Calendar.DATE,
                    taskSingleStreamModel.value?.task?.reminderDate ?: 0
                )
                reminderDateCal.set(
                    Calendar.MONTH,
                    (taskSingleStreamModel.value?.task?.reminderMonth ?: 0) - 1
                )
                reminderDateCal.set(
                    Calendar.YEAR,
                    taskSingleStreamModel.value?.task?.reminderYear ?: 0
                )

                reminderDateCal.set(
                    Calendar.HOUR_OF_DAY,
                    taskSingleStreamModel.value?.task?.reminderHour ?: 0
                )
                reminderDateCal.set(
                    Calendar.MINUTE,
                    taskSingleStreamModel.value?.task?.reminderMinute ?: 0
                )
            }
            // The reminder picker never opens on a past moment. An old or unset reminder opens on
            // now, and the minimum date below is also now.
            if (reminderDateCal.timeInMillis > Calendar.getInstance().timeInMillis) reminderDatePickerDialog?.setCurrentDate(
                reminderDateCal.timeInMillis
            ) else reminderDatePickerDialog?.setCurrentDate(
                Calendar.getInstance().timeInMillis
            )
            reminderDatePickerDialog?.setMinDate(Calendar.getInstance().timeInMillis)
            reminderDatePickerDialog?.apply {
                if (!isAdded) show(
                    (v.context as AppCompatActivity).supportFragmentManager,
                    "datePicker"
                )
            }
        }
    }
}
