package com.zoho.zohopulse.main.schedule

import androidx.lifecycle.Observer

/** The kinds picked in the schedule's filter changed: the schedule is loaded again for them. */
class EntityTypeObserver(private val scheduleVM: MyScheduleViewModel, private val activity: MyScheduleActivity) : Observer<String?> {
    override fun onChanged(value: String?) {
        if (value != null) {
            scheduleVM.isLoading().value = true
            activity.callMyScheduleApi()
        }
    }
}
