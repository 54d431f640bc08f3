/*
 * Handles the mark-as-must-read answer. A result of "success", in any letter case, sets the
 * must-read state and shows a confirmation toast; any other answer shows the server's reason.
 */
package com.zoho.zohopulse.viewmodel

import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.toyota.mithra.R
import com.zoho.zohopulse.main.JanalyticsUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A post marked as must-read is shown as one; any other answer shows the server's reason.
 */
class MandatoryReadSavedCallback(private val viewModel: StreamViewModel) : Callback<JsonObject> {

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        // Null when the body or its markAsMustRead object is missing; that case then falls into
        // the else branch.
        val result = response.body()?.getAsJsonObject("markAsMustRead")
        if (response.isSuccessful && result?.get("result")?.asString.equals("success", true)) {
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                // The state update runs in a coroutine, while the toast below is shown at once,
                // without waiting for it.
                viewModel.updateIsMustRead(true)
            }
            viewModel.showToast?.invoke(null, R.string.enable_read_mandatory_read)
        } else {
            // When the server gives no reason, null is passed along with the fallback string
            // resource.
            viewModel.showToast?.invoke(result?.get("reason")?.asString, R.string.something_went_wrong)
        }
    }

    /**
     * A failed call is only logged; the user sees no message.
     */
    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        JanalyticsUtil.addZanalyticsException(t, null)
    }
}
