package com.zoho.zohopulse.main.tasks

import android.view.View
import com.zoho.zohopulse.volley.UpdateTaskParser
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The due date is set locally before the request. A stored one keeps the server's text for it; a
 * refusal shows the server's reason.
 */
class DueDateUpdateCallback(private val view: View?, private val vm: SingleTaskVM) : Callback<UpdateTaskParser?> {

    override fun onResponse(call: Call<UpdateTaskParser?>, response: Response<UpdateTaskParser?>) {
        val updateTask = response.body()?.updateTask
        if (response.isSuccessful && updateTask?.result == "success" && !updateTask.formattedDueDateTime.isNullOrEmpty()) {
            vm.taskSingleStreamModel.value?.task?.formattedDueDateTime = updateTask.formattedDueDateTime
        }
        showTaskUpdateFailure(view, response)
    }

    override fun onFailure(call: Call<UpdateTaskParser?>, t: Throwable) {
        showTaskUpdateFailure(view, null)
    }
}
