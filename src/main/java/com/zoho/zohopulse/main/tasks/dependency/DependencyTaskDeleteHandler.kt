/*
 * Looks at the deleteTaskLink object of a response: none, or a result of "success", ends quietly.
 * Otherwise APIErrorHandler first gets the error as a JSONObject, and only when it returns false
 * does a toast show the reason, or a generic message when there is none.
 */
package com.zoho.zohopulse.main.tasks.dependency

import android.view.View
import com.google.gson.JsonObject
import com.toyota.mithra.R
import com.zoho.zohopulse.apiUtils.APIErrorHandler
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import io.reactivex.functions.Consumer
import org.json.JSONObject

/**
 * The dependency is removed from the list before the request; a refusal shows the server's reason.
 */
class DependencyTaskDeleteHandler(private val view: View) : Consumer<JsonObject> {

    override fun accept(response: JsonObject) {
        val result = response.getAsJsonObject("deleteTaskLink") ?: return
        if (result.get("result")?.asString == "success") return
        if (APIErrorHandler(view.context).handleErrorAndShowMessage(JSONObject(result.toString()))) return
        CommonUtilUI.showToast(result.get("reason")?.asString ?: view.context.getString(R.string.something_went_wrong))
    }
}
