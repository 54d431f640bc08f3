/*
 * The answer's "deleteTaskReminder" object is converted to org.json and passed to showTaskFailure
 * with no view, so the message uses the application context.
 */
package com.zoho.zohopulse.main.tasks

import com.google.gson.JsonObject
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The reminder is cleared locally before the request; a refusal shows the server's reason.
 */
class ReminderDeleteCallback : Callback<JsonObject> {

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        val result = response.body()?.getAsJsonObject("deleteTaskReminder")
        // An HTTP error or missing body leaves result null, so the generic message is shown.
        if (!response.isSuccessful || result?.get("result")?.asString != "success") {
            showTaskFailure(null, result?.let { JSONObject(it.toString()) })
        }
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        showTaskFailure(null, null)
    }
}
