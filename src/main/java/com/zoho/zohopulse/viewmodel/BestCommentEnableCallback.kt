package com.zoho.zohopulse.viewmodel

import com.google.gson.JsonObject
import com.toyota.mithra.R
import com.zoho.zohopulse.main.JanalyticsUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The best comment is already cleared on screen; a confirmed removal clears it from the loaded
 * post too, and a refusal shows the server's reason.
 */
class BestCommentEnableCallback(private val viewModel: StreamViewModel) : Callback<JsonObject> {

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        val result = response.body()?.getAsJsonObject("updateBestComment")
        if (response.isSuccessful && result?.get("result")?.asString.equals("success", true)) {
            viewModel.updateBestCommentValues(null)
        } else {
            viewModel.showToast?.invoke(result?.get("reason")?.asString, R.string.something_went_wrong)
        }
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        JanalyticsUtil.addZanalyticsException(t, null)
    }
}
