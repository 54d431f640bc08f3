/*
 * Builds view models for a ViewModelProvider, handing the stored context to MyScheduleViewModel,
 * the only class it can create.
 */
package com.zoho.zohopulse.main

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zoho.zohopulse.main.schedule.MyScheduleViewModel

/** Builds the view models that need the screen's context. */
class PulseViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also matches a supertype, so asking for ViewModel itself still yields a
        // MyScheduleViewModel; any other class throws below.
        if (modelClass.isAssignableFrom(MyScheduleViewModel::class.java)) {
            return MyScheduleViewModel(context) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class " + modelClass.name)
    }
}
