/*
 * First step of rescheduling. It stores the picked year, month and day in shared refs for the time
 * step, limits the time picker's earliest time, and opens the picker.
 */
package com.zoho.zohopulse.viewmodel

import android.text.format.DateUtils
import com.zoho.zohopulse.customFieldsTask.DateDialogCallBack
import com.zoho.zohopulse.customdatetime.TimePickerDialogFragment
import java.util.Calendar
import java.util.Date
import kotlin.jvm.internal.Ref

/**
 * Keeps the picked date for the time step, then opens the time picker. A picked day of today
 * allows only times from the next minute on.
 */
class ReSchedulePostClickDate(
    private val scheduleYear: Ref.IntRef,
    private val scheduleMonth: Ref.IntRef,
    private val scheduleDay: Ref.IntRef,
    private val timePickerDialogFragment: TimePickerDialogFragment,
    private val viewModel: StreamViewModel
) : DateDialogCallBack {

    override fun onFinishDialog(date: Date?) {
        if (date == null) return
        val calendar = Calendar.getInstance()
        calendar.time = date
        scheduleYear.element = calendar.get(Calendar.YEAR)
        // Calendar.MONTH counts from zero, so March (2) is stored as 3.
        scheduleMonth.element = calendar.get(Calendar.MONTH) + 1
        scheduleDay.element = calendar.get(Calendar.DAY_OF_MONTH)
        if (DateUtils.isToday(date.time)) {
            val now = Calendar.getInstance()
            val minute = now.get(Calendar.MINUTE)
            // For today the earliest time is the next minute, for example 14:38 when it is 14:37.
            timePickerDialogFragment.setMinTime(now.get(Calendar.HOUR_OF_DAY), if (minute != 59) minute + 1 else 0)
        } else {
            timePickerDialogFragment.setMinTime(0, 0)
        }
        // Opening is skipped if the picker is already added, so it is not shown twice.
        if (!timePickerDialogFragment.isAdded) {
            viewModel.openFragment?.invoke(null, timePickerDialogFragment)
        }
    }

    /**
     * Clearing the date changes nothing.
     */
    override fun onClearDialog() {}
}
