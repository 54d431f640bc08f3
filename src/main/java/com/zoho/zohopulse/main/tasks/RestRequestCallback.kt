package com.zoho.zohopulse.main.tasks

import com.google.gson.Gson
import com.toyota.mithra.R
import com.zoho.zohopulse.apiUtils.APIErrorHandler
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.main.model.ConnectSingleStreamModel
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * The answer to adding a task (or converting a checklist item to one). On success the created task
 * becomes the screen's task and the screen closes, handing it to the caller; a refusal shows the
 * server's reason. Loading ends either way.
 */
class RestRequestCallback(private val activityReference: WeakReference<ConnectSingleTaskActivity>, activity: ConnectSingleTaskActivity?) :
    com.zoho.zohopulse.callback.RestRequestCallback {

    override fun onSuccess(response: JSONObject?) {
        val activity = activityReference.get() ?: return
        activity.singleTaskViewModel.isLoading.value = false
        val result = response?.optJSONObject("addTask") ?: response?.optJSONObject("convertSubTaskToTask")
        if (result != null && result.optString("result") == "success" && result.has("stream")) {
            val stream = Gson().fromJson(result.getJSONObject("stream").toString(), ConnectSingleStreamModel::class.java)
            stream.createMode = false
            activity.singleTaskViewModel.taskSingleStreamModel.value = stream
            activity.onBackPressed()
        } else if (!APIErrorHandler(activity).handleErrorAndShowMessage(result)) {
            Utils.toastMsgSnackBar(result?.optString("reason", null) ?: activity.getString(R.string.something_went_wrong), activity.binding.taskParentView)
        }
    }

    override fun onError(errorResponse: String?) {
        val activity = activityReference.get() ?: return
        activity.singleTaskViewModel.isLoading.value = false
        Utils.toastMsgSnackBar(activity.getString(R.string.something_went_wrong), activity.binding.taskParentView)
    }
}
