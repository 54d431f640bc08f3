/*
 * Second step of rescheduling. It stores the picked hour and minute, builds a request from the
 * date refs and posts it to the reminder or reschedule endpoint. A success result, in any letter
 * case, leads to a message chosen by the action.
 */
package com.zoho.zohopulse.viewmodel

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.toyota.mithra.R
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler
import com.zoho.zohopulse.apiUtils.JsonRequest
import com.zoho.zohopulse.callback.RestRequestCallback
import com.zoho.zohopulse.customFieldsTask.TimeDialogCallBack
import com.zoho.zohopulse.volley.AppController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import kotlin.jvm.internal.Ref

/**
 * With the picked time added to the picked date, sends the new time of a scheduled post, posts it
 * now, or sets a reminder to read it, as the action says.
 */
class ReSchedulePostClickTime(
    private val hourOfDay: Ref.IntRef,
    private val minute: Ref.IntRef,
    private val scheduleYear: Ref.IntRef,
    private val scheduleMonth: Ref.IntRef,
    private val scheduleDay: Ref.IntRef,
    private val action: StreamAction,
    private val viewModel: StreamViewModel,
    private val streamId: String
) : TimeDialogCallBack {

    override fun onFinishDialog(time: String?) {
        // A null or "error" time leaves the refs unchanged and sends nothing.
        if (time == null || time.equals("error", true)) return
        // The time is split on ':', so "9:05" gives hour 9 and minute 5; a part that is not a
        // number makes toInt throw.
        hourOfDay.element = time.split(":")[0].toInt()
        minute.element = time.split(":")[1].toInt()
        // A negative date part means no date was stored, so the time is kept but no request is
        // sent.
        if (scheduleYear.element < 0 || scheduleMonth.element < 0 || scheduleDay.element < 0) return
        val data = Bundle()
        data.putString("scopeID", viewModel.scopeId)
        data.putString("streamId", streamId)
        data.putString("createdYear", scheduleYear.element.toString())
        data.putString("createdMonth", scheduleMonth.element.toString())
        data.putString("createdDate", scheduleDay.element.toString())
        data.putString("createdHour", hourOfDay.element.toString())
        data.putString("createdMin", minute.element.toString())
        // The same name is the key under which the answer's result object is read.
        val apiName = if (action == StreamAction.REMINDER_READ_LATER) "setPostReminder" else "updateScheduledPostTime"
        // Only REMINDER_READ_LATER uses the reminder endpoint; every other action, POST_NOW
        // included, goes to updateScheduledPostTime.
        val url = if (action == StreamAction.REMINDER_READ_LATER) ConnectAPIHandler.setPostReminder(data)
        else ConnectAPIHandler.updateScheduledPostTime(data)
        JsonRequest().requestPost(AppController.getInstance(), apiName, url, object : RestRequestCallback {
            override fun onSuccess(response: JSONObject) {
                val result = response.optJSONObject(apiName)
                if (result?.optString("result").equals("success", true)) {
                    onSuccess(result!!)
                } else {
                    // Shows the server's reason, or the fallback string when there is none.
                    viewModel.showToast?.invoke(result?.optString("reason"), R.string.something_went_wrong)
                }
            }

            override fun onError(errorResponse: String) {
                // The error text is not shown; only the generic message is.
                viewModel.showToast?.invoke(null, R.string.something_went_wrong)
            }
        })
    }

    private fun onSuccess(result: JSONObject) {
        when (action) {
            StreamAction.REMINDER_READ_LATER -> showSnackbar(R.string.reminder_read_later_dialog)
            StreamAction.POST_NOW -> viewModel.showToast?.invoke(null, R.string.post_shared_succes)
            else -> {
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.updateFormatedTime(result.optString("formatedTime"))
                }
                showSnackbar(R.string.reschedule_post_message)
            }
        }
    }

    private fun showSnackbar(message: Int) {
        // Success snackbar with the pin-post background, text colours and success icon.
        viewModel.showSnackbar?.invoke(null, null, null, null, message, R.color.pin_post_snack_bar_bg, R.color.pin_post_snack_bar_txt, R.drawable.ic_snackbar_success)
    }
}
