package com.zoho.zohopulse.main.tasks

import android.view.View
import com.toyota.mithra.R
import com.zoho.zohopulse.apiUtils.APIErrorHandler
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.volley.AppController
import com.zoho.zohopulse.volley.UpdateTaskParser
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The task screen changes the status locally before the request; a refusal shows the server's
 * reason.
 */
class StatusUpdateCallback(private val view: View?, private val linearLayout: View?) : Callback<UpdateTaskParser?> {

    override fun onResponse(call: Call<UpdateTaskParser?>, response: Response<UpdateTaskParser?>) {
        showTaskUpdateFailure(view, response)
    }

    override fun onFailure(call: Call<UpdateTaskParser?>, t: Throwable) {
        showTaskUpdateFailure(view, null)
    }
}

/**
 * Shows why a task update was refused: nothing for a success, the session handling for a session
 * error, else the server's reason or a generic message. A null response is a failed call.
 */
internal fun showTaskUpdateFailure(view: View?, response: Response<UpdateTaskParser?>?) {
    val updateTask = response?.body()?.updateTask
    if (response != null && response.isSuccessful && updateTask?.result == "success") return
    showTaskFailure(view, if (updateTask != null) UtilityFunctions.convertModelJsonObject(updateTask) else null)
}

internal fun showTaskFailure(view: View?, result: JSONObject?) {
    val context = view?.context ?: AppController.getInstance()
    if (APIErrorHandler(context).handleErrorAndShowMessage(result)) return
    val reason = result?.optString("reason")
    CommonUtilUI.showToast(if (reason.isNullOrEmpty()) context.getString(R.string.something_went_wrong) else reason)
}
