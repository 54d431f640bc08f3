package com.zoho.zohopulse.main.tasks

import android.content.Context
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.main.JanalyticsUtil
import com.zoho.zohopulse.main.model.ConnectSingleStreamModel
import com.zoho.zohopulse.volley.SingleStreamParser
import org.json.JSONArray
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Loads a task into the task screen: the stream, its task and the task's checklist, assignees,
 * status, priority, due date, attachment count and tags. A response without a stream or a failed call
 * posts a failure model with the reason; loading ends either way.
 */
class SingleTaskApiCallback(private val context: Context, private val vm: SingleTaskVM) : Callback<SingleStreamParser> {

    override fun onResponse(call: Call<SingleStreamParser>, response: Response<SingleStreamParser>) {
        val stream = response.body()?.singleStream?.stream
        if (response.isSuccessful && stream != null) {
            stream.task?.let { task ->
                vm.checklistItems.value = task.subTasks ?: ArrayList()
                vm.assigneesList.value = task.assignees ?: ArrayList()
                task.taskStatus?.let { vm.taskStatus.value = it }
                task.taskPriority?.let { vm.taskPriority.value = it }
                vm.dueDateString.value = task.formattedDueDateTime ?: ""
                vm.startDateString.value = task.formattedStartDate ?: ""
                vm.attachCount.value = task.attachCount
                // the task's tags, shown under it and checked in the tag picker
                vm.tagListAdapter.tagsListVM.tagsArray = UtilityFunctions.convertListToJsonArray(task.tags) ?: JSONArray()
                vm.tagListAdapter.canManageTags(task.canManageTags)
            }
            // The fields are built again with the loaded task's rights, whichever of the task
            // and its board's sections answered first.
            vm.shouldChangeCustomFields.value = true
            vm.taskSingleStreamModel.value = stream
            stream.task?.let { vm.taskModel.value = it }
        } else {
            postFailure(context.getString(R.string.something_went_wrong))
        }
        vm.isLoading.value = false
        vm.isRefreshing.value = false
    }

    override fun onFailure(call: Call<SingleStreamParser>, t: Throwable) {
        JanalyticsUtil.addZanalyticsException(t, null)
        postFailure(context.getString(R.string.something_went_wrong))
        vm.isLoading.value = false
        vm.isRefreshing.value = false
    }

    private fun postFailure(reason: String) {
        val failure = ConnectSingleStreamModel()
        failure.result = "failure"
        failure.errorReason = reason
        vm.taskSingleStreamModel.value = failure
    }
}
