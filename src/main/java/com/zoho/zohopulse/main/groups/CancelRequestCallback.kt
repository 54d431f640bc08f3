/*
 * Handles the Retrofit reply to a call that withdraws a pending request to join a group. On a
 * "success" result it clears the requested flag on the partition held by GroupDetailViewModel and
 * republishes isRequested and canshowRequest so observers refresh. It then shows a toast through
 * the hosting GroupDetailTabActivity. On "failure" it passes the result to APIErrorHandler and
 * toasts the server reason or a generic message, and a network failure toasts the generic message
 * and logs the throwable.
 */
package com.zoho.zohopulse.main.groups

import android.view.View
import com.toyota.mithra.R
import com.zoho.zohopulse.apiUtils.APIErrorHandler
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.volley.AppController
import com.zoho.zohopulse.volley.CancelGroupJoinRequest
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The view is used only for its context, and toasts appear only when that context is a
 * GroupDetailTabActivity.
 */
class CancelRequestCallback(private val viewModel: GroupDetailViewModel, private val view: View) : Callback<CancelGroupJoinRequest> {

    /**
     * An unsuccessful HTTP code, an empty body, a null result field or any result other than
     * "success" or "failure" ends here with no UI feedback.
     */
    override fun onResponse(call: Call<CancelGroupJoinRequest>, response: Response<CancelGroupJoinRequest>) {
        if (response.isSuccessful) {
            if (response.body() != null) {
                val result = response.body()?.cancelGroupJoinRequest
                if (result?.result != null) {
                    if (result.result.equals("success")) {
                        // The flag is changed only when a partition is loaded; with none, nothing
                        // is written.
                        viewModel.partitionStreamsModel?.value?.partition?.let {
                            viewModel.partitionStreamsModel?.value?.partition?.isRequested = false
                        }
                        // Falls back to false when no partition is loaded.
                        viewModel.isRequested.value = viewModel.partitionStreamsModel?.value?.partition?.isRequested ?: false

                        // The request control stays visible while the group still allows private
                        // or public requests; for example, isRequested false with isRequestPrivate
                        // true yields true.
                        viewModel.canshowRequest.value =
                                (viewModel.partitionStreamsModel?.value?.partition?.isRequested == true
                                        || viewModel.partitionStreamsModel?.value?.partition?.isRequestPrivate == true
                                        || viewModel.partitionStreamsModel?.value?.partition?.isRequestPublic == true)

                        if (view.context is GroupDetailTabActivity) {
                            (view.context as GroupDetailTabActivity).showToast(view.context.getString(R.string.request_cancel_message))
                        }
                    } else if (result.result.equals("failure")) {
                        // The result object is turned into a JSON object so the shared error
                        // handler can read its fields.
                        val errorObject = UtilityFunctions.convertModelJsonObject(response.body()?.cancelGroupJoinRequest)
                        APIErrorHandler(AppController.getInstance()).handleErrorAndShowMessage(errorObject)
                        // A non-empty server reason is shown instead of the generic message.
                        if (!StringUtils.isEmpty(result.reason)) {
                            if (view.context is GroupDetailTabActivity) {
                                (view.context as GroupDetailTabActivity).showToast(result.reason!!)
                            }
                        } else {
                            if (view.context is GroupDetailTabActivity) {
                                (view.context as GroupDetailTabActivity).showToast(view.context.getString(R.string.something_went_wrong))
                            }
                        }
                    }
                }

            }
        }
    }

    override fun onFailure(call: Call<CancelGroupJoinRequest>, t: Throwable) {
        if (view.context is GroupDetailTabActivity) {
            (view.context as GroupDetailTabActivity).showToast(view.context.getString(R.string.something_went_wrong))
        }
        // The throwable is logged after the toast is shown.
        PrintStackTrack.printStackTrack(t)
    }
}
