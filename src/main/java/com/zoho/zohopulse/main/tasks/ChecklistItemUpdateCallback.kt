package com.zoho.zohopulse.main.tasks

import android.widget.EditText
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zoho.zohopulse.callback.RestRequestCallback
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import org.json.JSONObject

/**
 * Handles the rename of a checklist item: a stored one takes the server's title and content into
 * the task's subtask at position and redraws its row; a refusal shows the server's reason.
 */
class ChecklistItemUpdateCallback(private val editText: EditText, private val vm: SingleTaskVM, private val position: Int) : RestRequestCallback {

    override fun onSuccess(response: JSONObject?) {
        val result = response?.optJSONObject("updateTask")
        if (result == null || result.optString("result") != "success") {
            showTaskFailure(editText, result)
        } else {
            try {
                val task = result.optJSONObject("task")
                val subTask = vm.taskSingleStreamModel.value?.task?.subTasks?.getOrNull(position)
                if (task != null && subTask != null) {
                    subTask.setTitle(task.optString("title", editText.text.toString()))
                    task.optJSONArray("content")?.let {
                        subTask.setContent(Gson().fromJson(it.toString(), object : TypeToken<ArrayList<HashMap<String, String>>>() {}.type))
                    }
                    vm.adapter.notifyItemChanged(position)
                }
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }
        vm.actionDone = true
    }

    override fun onError(message: String?) {
        showTaskFailure(editText, null)
        vm.actionDone = true
    }
}
