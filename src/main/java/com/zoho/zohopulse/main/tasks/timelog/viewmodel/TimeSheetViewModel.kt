/*
 * Holds a user's timesheet for one task and lets the screen add, edit and delete entries through
 * Retrofit calls scoped by the current scope id. taskId and userId must be set before fetching or
 * adding, because both are sent as request parameters. The fetch publishes its result and the
 * list's loading, error and empty flags as LiveData. Add and update publish the affected entry
 * through timeSheetModel. Delete reports back through an OnTimeLogChangeListener. Every call first
 * checks connectivity, and failures surface as a failure model or a toast.
 */
package com.zoho.zohopulse.main.tasks.timelog.viewmodel

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.toyota.mithra.R
import com.zoho.zohopulse.apiUtils.APIErrorHandler
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.LoggerUtil
import com.zoho.zohopulse.commonUtils.NetworkUtil
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel
import com.zoho.zohopulse.main.tasks.timelog.data.TaskTimeSheetModel
import com.zoho.zohopulse.main.tasks.timelog.data.TimesheetModel
import com.zoho.zohopulse.main.tasks.timelog.data.UserTimesheetModel
import com.zoho.zohopulse.main.tasks.timelog.ui.OnTimeLogChangeListener
import com.zoho.zohopulse.retrofit.APIClient
import com.zoho.zohopulse.retrofit.ApiInterface
import com.zoho.zohopulse.viewmodel.ConnectBaseViewModel
import com.zoho.zohopulse.volley.AddTimeLogParser
import com.zoho.zohopulse.volley.AppController
import com.zoho.zohopulse.volley.DeleteTimeLogParser
import com.zoho.zohopulse.volley.TaskTimeSheetParser
import com.zoho.zohopulse.volley.UpdateTimeLogParser

import java.io.Serializable
import java.util.Calendar

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shared state between the fetch, add, update and delete calls; the calls read the same ids and
 * entry model, so they depend on the caller setting them in the right order.
 */
class TimeSheetViewModel : ConnectBaseViewModel(), Serializable {

    //mutable single time task time sheet data
    val taskTimeSheetModel = MutableLiveData<TaskTimeSheetModel>()

    //mutable task detailed user's list data
    val boardMembersList = MutableLiveData<ArrayList<UserDetailsMainModel>>()

    //mutable single time sheet data
    val timeSheetModel = MutableLiveData<TimesheetModel>()

    //mutable user time sheet data
    val userTimeSheetModel = MutableLiveData<UserTimesheetModel>()

    /**
     * Sent as the task parameter by every request here, including update and delete; an empty
     * value makes callTaskTimeSheetApi skip its request.
     */
    var taskId = ""

    /**
     * Sent by the fetch and add calls only; update and delete identify the entry by its timesheet
     * id instead.
     */
    var userId = ""

    //mutable list data
    val listIsLoading = MutableLiveData<Boolean>()

    /**
     * Only callTaskTimeSheetApi writes these flags, and on each path it sets them so that error
     * and empty are never both true.
     */
    val listIsError = MutableLiveData<Boolean>()

    /**
     * True when a successful fetch returns a missing or empty timeSheet list.
     */
    val listIsEmpty = MutableLiveData<Boolean>()

    var position = -1

    /**
     * Built once per view model; being nullable, each request goes through a safe call, so a null
     * would skip the request without touching any state.
     */
    private val apiInterface: ApiInterface? = APIClient.getRetrofit().create(ApiInterface::class.java)

    //getting task time sheet api
    fun callTaskTimeSheetApi(context: Context) {
        // When offline, no request is made; the failure model and flags are published at once with
        // the network message.
        if (NetworkUtil.isInternetavailable(context)) {
            // If either id is empty, nothing is sent and no LiveData changes, so observers keep
            // their previous state.
            if (!StringUtils.isEmpty(taskId) && !StringUtils.isEmpty(userId)) {
                val call = apiInterface?.taskTimeSheet(
                    AppController.getInstance().currentScopeId,
                    taskId, userId
                )
                // Callbacks assign LiveData.value directly, which LiveData allows only on the main
                // thread.
                call?.enqueue(object : Callback<TaskTimeSheetParser> {
                    override fun onFailure(call: Call<TaskTimeSheetParser>, t: Throwable) {
                        listIsError.value = true
                        listIsLoading.value = false
                        listIsEmpty.value = false
                        // A synthetic model with result "failure" and a readable reason lets
                        // observers treat transport errors like server-reported ones.
                        taskTimeSheetModel.value =
                            TaskTimeSheetModel().apply {
                                result = "failure"
                                reason = context.getString(R.string.something_went_wrong)
                            }
                        LoggerUtil.largeLogger("timesheet_model_chk_7", "${timeSheetModel.value}---")
                    }

                    override fun onResponse(
                        call: Call<TaskTimeSheetParser>,
                        response: Response<TaskTimeSheetParser>
                    ) {
                        // Loading is cleared before any branch, so every completed response ends
                        // the loading state.
                        listIsLoading.value = false
                        if (response.isSuccessful) {
                            if (response.body()?.taskTimeSheet != null) {
                                // The body is wrapped, so the inner taskTimeSheet's own result
                                // field decides success, not the HTTP status alone.
                                if (response.body()?.taskTimeSheet?.result == "success") {
                                    listIsError.value = false
                                    taskTimeSheetModel.value = response.body()?.taskTimeSheet!!
                                    LoggerUtil.largeLogger("timesheet_model_chk_3", "${timeSheetModel.value}---")
                                    // A null list counts as empty: a null timeSheet gives true, an
                                    // empty list gives true, and a list with two entries gives
                                    // false.
                                    listIsEmpty.value =
                                        response.body()?.taskTimeSheet?.timeSheet?.isEmpty() ?: true
                                } else {
                                    // A non-success model is still published after the error
                                    // handler runs, so observers can read its reason.
                                    val apiErrorHandler = APIErrorHandler(context)
                                    apiErrorHandler.handleErrorAndShowMessage(UtilityFunctions.convertModelJsonObject(
                                        response.body()?.taskTimeSheet))
                                    taskTimeSheetModel.value = response.body()?.taskTimeSheet!!
                                    listIsEmpty.value = false
                                    listIsError.value = true
                                }
                            } else {
                                // A successful HTTP response whose wrapper lacks taskTimeSheet is
                                // treated as an error with the generic message.
                                taskTimeSheetModel.value = TaskTimeSheetModel().apply {
                                result = "failure"
                                reason = context.getString(R.string.something_went_wrong)
                            }
                                LoggerUtil.largeLogger("timesheet_model_chk_5", "${timeSheetModel.value}---")
                                listIsError.value = true
                                listIsEmpty.value = false
                            }
                        } else {
                            // Non-2xx HTTP status takes the same error path as a missing body.
                            taskTimeSheetModel.value = TaskTimeSheetModel().apply {
                                result = "failure"
                                reason = context.getString(R.string.something_went_wrong)
                            }
                            LoggerUtil.largeLogger("timesheet_model_chk_6", "${timeSheetModel.value}---")
                            listIsError.value = true
                            listIsEmpty.value = false
                        }
                    }
                })
            }
        } else {
            listIsLoading.value = false
            listIsError.value = true
            listIsEmpty.value = false
            taskTimeSheetModel.value = TaskTimeSheetModel().apply {
                result = "failure"
                reason = context.getString(R.string.network_not_available)
            }
            LoggerUtil.largeLogger("timesheet_model_chk_8", "${timeSheetModel.value}---")
        }
    }

    //updating time log api
    fun callUpdateTimeLogApi(
        context: Context,
        startDate: Calendar,
        endDate: Calendar
    ) {
        if (NetworkUtil.isInternetavailable(context)) {
            // Update targets an existing entry, so it requires the selected timeSheetModel and its
            // id; otherwise only a toast is shown.
            if (timeSheetModel.value != null &&
                timeSheetModel.value?.id != null
            ) {

                // Calendar.MONTH is zero-based, hence the +1: January (0) is sent as 1, December
                // (11) as 12. HOUR_OF_DAY is 24-hour, so 2:30 PM goes out as hour 14 and minute
                // 30.
                val call = apiInterface?.updateTimeLog(
                    AppController.getInstance().currentScopeId,
                    taskId, timeSheetModel.value?.id!!,
                    startDate.get(Calendar.YEAR),
                    startDate.get(Calendar.MONTH) + 1,
                    startDate.get(Calendar.DAY_OF_MONTH),
                    startDate.get(Calendar.HOUR_OF_DAY),
                    startDate.get(Calendar.MINUTE),
                    endDate.get(Calendar.YEAR),
                    endDate.get(Calendar.MONTH) + 1,
                    endDate.get(Calendar.DAY_OF_MONTH),
                    endDate.get(Calendar.HOUR_OF_DAY),
                    endDate.get(Calendar.MINUTE)
                )
                call?.enqueue(object : Callback<UpdateTimeLogParser> {
                    override fun onFailure(call: Call<UpdateTimeLogParser>, t: Throwable) {
                        CommonUtilUI.showToast(context.getString(R.string.something_went_wrong))
                    }

                    override fun onResponse(
                        call: Call<UpdateTimeLogParser>,
                        response: Response<UpdateTimeLogParser>
                    ) {
                        // A 2xx status with an empty body falls to the generic toast below.
                        if (response.isSuccessful && response.body() != null) {
                            if (response.body()?.updateTimeLog?.result == "success") {
                                if (timeSheetModel.value != null) {
                                    // Only fields the server returned non-null overwrite the
                                    // current entry. A partial response therefore keeps earlier
                                    // values, e.g. an unchanged startTime stays as it was.
                                    timeSheetModel.value!!.also {
                                        if (response.body()?.updateTimeLog?.overallFormattedTimeSheet != null) {
                                            it.overallFormattedTimeSheet =
                                                response.body()?.updateTimeLog?.overallFormattedTimeSheet
                                        }

                                        if (response.body()?.updateTimeLog?.overallUserFormattedTimeSheet != null) {
                                            it.overallUserFormattedTimeSheet =
                                                response.body()?.updateTimeLog?.overallUserFormattedTimeSheet
                                        }

                                        if (response.body()?.updateTimeLog?.timeDiff != null) {
                                            it.timeDiff = response.body()?.updateTimeLog?.timeDiff
                                        }

                                        if (response.body()?.updateTimeLog?.endTime != null) {
                                            it.endTime = response.body()?.updateTimeLog?.endTime
                                        }

                                        if (response.body()?.updateTimeLog?.formattedEndTime != null) {
                                            it.formattedEndTime =
                                                response.body()?.updateTimeLog?.formattedEndTime
                                        }

                                        if (response.body()?.updateTimeLog?.startTime != null) {
                                            it.startTime =
                                                response.body()?.updateTimeLog?.startTime
                                        }

                                        if (response.body()?.updateTimeLog?.formattedStartTime != null) {
                                            it.formattedStartTime =
                                                response.body()?.updateTimeLog?.formattedStartTime
                                        }

                                        if (response.body()?.updateTimeLog?.timeSheetStartTime != null) {
                                            it.timeSheetStartTime =
                                                response.body()?.updateTimeLog?.timeSheetStartTime
                                        }

                                        if (response.body()?.updateTimeLog?.timeSheet != null) {
                                            it.timeSheet =
                                                response.body()?.updateTimeLog?.timeSheet
                                        }
                                        // Reassigning the same mutated object still makes LiveData
                                        // dispatch to observers, which is what refreshes the UI
                                        // after the in-place edits.
                                        timeSheetModel.value = it
                                    }
                                } else {
                                    // If the selection was cleared while the request ran, the
                                    // server's model becomes the entry instead.
                                    timeSheetModel.value = response.body()?.updateTimeLog
                                }
                            } else {
                                // On a reported failure the error handler runs and a toast shows
                                // the server's reason, or the generic message when the reason is
                                // null.
                                val apiErrorHandler = APIErrorHandler(context)
                                apiErrorHandler.handleErrorAndShowMessage(UtilityFunctions.convertModelJsonObject(
                                    response.body()?.updateTimeLog))
                                CommonUtilUI.showToast(response.body()?.updateTimeLog?.reason
                                    ?: context.getString(R.string.something_went_wrong))
                            }
                        } else {
                            CommonUtilUI.showToast(context.getString(R.string.something_went_wrong))
                        }
                    }
                })
            } else {
                CommonUtilUI.showToast(context.getString(R.string.something_went_wrong))
            }
        } else {
            CommonUtilUI.showToast(context.getString(R.string.network_not_available))
        }
    }

    //adding new time log api
    fun callAddTimeLogApi(
        context: Context,
        startDate: Calendar,
        endDate: Calendar
    ) {
        if (NetworkUtil.isInternetavailable(context)) {
            // Unlike update, add needs no selected entry and sends userId. Its date fields are
            // encoded exactly as in update, with the month shifted from zero-based to one-based.
            val call = apiInterface?.addTimeLog(
                AppController.getInstance().currentScopeId,
                taskId, userId, startDate.get(Calendar.YEAR),
                startDate.get(Calendar.MONTH) + 1,
                startDate.get(Calendar.DAY_OF_MONTH),
                startDate.get(Calendar.HOUR_OF_DAY),
                startDate.get(Calendar.MINUTE),
                endDate.get(Calendar.YEAR),
                endDate.get(Calendar.MONTH) + 1,
                endDate.get(Calendar.DAY_OF_MONTH),
                endDate.get(Calendar.HOUR_OF_DAY),
                endDate.get(Calendar.MINUTE)
            )
            call?.enqueue(object : Callback<AddTimeLogParser> {
                override fun onFailure(call: Call<AddTimeLogParser>, t: Throwable) {
                    CommonUtilUI.showToast(context.getString(R.string.something_went_wrong))
                }

                override fun onResponse(
                    call: Call<AddTimeLogParser>,
                    response: Response<AddTimeLogParser>
                ) {
                    if (response.isSuccessful && response.body() != null) {
                        if (response.body()?.addTimeLog?.result == "success") {
                            // The new entry replaces whatever was selected, so observers of
                            // timeSheetModel receive the added log.
                            timeSheetModel.value = response.body()?.addTimeLog
                        } else {
                            val apiErrorHandler = APIErrorHandler(context)
                            apiErrorHandler.handleErrorAndShowMessage(UtilityFunctions.convertModelJsonObject(
                                response.body()?.addTimeLog))
                            CommonUtilUI.showToast(response.body()?.addTimeLog?.reason
                                ?: context.getString(R.string.something_went_wrong))

                        }
                    } else {
                        CommonUtilUI.showToast(context.getString(R.string.something_went_wrong))
                    }
                }
            })
        } else {
            CommonUtilUI.showToast(context.getString(R.string.network_not_available))
        }
    }

    //calling delete timelog api
    fun callDeleteTimeLogApi(
        context: Context,
        timeSheetId: String,
        onTimeLogChangeListener: OnTimeLogChangeListener,
        position: String
    ) {
        if (NetworkUtil.isInternetavailable(context)) {
            // The entry to delete comes from timeSheetId, yet the request is only sent while some
            // entry is selected.
            if (timeSheetModel.value != null) {
                // The position string is passed into deleteTimeLog alongside the scope, task and
                // timesheet ids.
                val call = apiInterface?.deleteTimeLog(
                    position,
                    AppController.getInstance().currentScopeId, taskId, timeSheetId
                )
                call?.enqueue(object : Callback<DeleteTimeLogParser> {
                    override fun onFailure(call: Call<DeleteTimeLogParser>, t: Throwable) {
                        LoggerUtil.largeLogger("error_chk_3", "${t.message}---${t.printStackTrace()}")
                        CommonUtilUI.showToast(context.getString(R.string.something_went_wrong))
                    }

                    override fun onResponse(
                        call: Call<DeleteTimeLogParser>,
                        response: Response<DeleteTimeLogParser>
                    ) {

                        // Any non-2xx status or empty body gets a logged marker and the generic
                        // toast.
                        if (response.isSuccessful && response.body() != null) {
                            if (response.body()?.deleteTimeLog?.result == "success") {
                                // The listener is only told of the deletion while a selected entry
                                // with an id is still present when the response arrives.
                                if (timeSheetModel.value?.id != null) {
                                    // The value comes from the request's String tag rather than
                                    // from the outer position parameter, and onDeleted is called
                                    // only when such a tag exists.
                                    val position = call.request().tag(String::class.java)
                                    if (position != null) {
                                        // runCatching swallows a NumberFormatException from a
                                        // non-numeric tag and any exception thrown by onDeleted,
                                        // so a bad value skips the callback silently.
                                        runCatching {
                                            LoggerUtil.largeLogger("re_tag_chk", "${position}---")
                                                onTimeLogChangeListener.onDeleted(position.toInt())
                                        }
                                    }
                                }
                            } else {
                                val apiErrorHandler = APIErrorHandler(context)
                                apiErrorHandler.handleErrorAndShowMessage(UtilityFunctions.convertModelJsonObject(
                                    response.body()?.deleteTimeLog))
                                // The reason field takes priority over the generic message, as in
                                // add and update.
                                CommonUtilUI.showToast(response.body()?.deleteTimeLog?.reason
                                    ?: context.getString(R.string.something_went_wrong))
                            }
                        } else {
                            LoggerUtil.largeLogger("error_chk_1", "---")
                            CommonUtilUI.showToast(context.getString(R.string.something_went_wrong))
                        }
                    }
                })
            } else {
                LoggerUtil.largeLogger("error_chk_4", "---")
                CommonUtilUI.showToast(context.getString(R.string.something_went_wrong))
            }
        } else {
            CommonUtilUI.showToast(context.getString(R.string.network_not_available))
        }
    }
}
