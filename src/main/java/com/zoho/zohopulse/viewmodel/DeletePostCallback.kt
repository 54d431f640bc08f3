/*
 * Handles the delete-post answer. A success result finishes the deletion in a viewModelScope
 * coroutine; anything else, including a failed call, shows the generic toast.
 */
package com.zoho.zohopulse.viewmodel

import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.toyota.mithra.R
import com.zoho.zohopulse.main.JanalyticsUtil
import com.zoho.zohopulse.volley.DeleteTaskParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A deleted post leaves the screen with the deletion notice; any other answer shows a toast.
 */
class DeletePostCallback(private val viewModel: StreamViewModel) : Callback<DeleteTaskParser> {

    override fun onResponse(call: Call<DeleteTaskParser>, response: Response<DeleteTaskParser>) {
        // Success is found by turning the body back into JSON with Gson and searching for the
        // exact text "result":"success". A null body becomes "null" and so counts as a failure.
        if (response.isSuccessful && Gson().toJson(response.body()).contains("\"result\":\"success\"")) {
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.finishDeletePost()
            }
        } else {
            viewModel.showToast?.invoke(null, R.string.something_went_wrong)
        }
    }

    override fun onFailure(call: Call<DeleteTaskParser>, t: Throwable) {
        JanalyticsUtil.addZanalyticsException(t, null)
        viewModel.showToast?.invoke(null, R.string.something_went_wrong)
    }
}
