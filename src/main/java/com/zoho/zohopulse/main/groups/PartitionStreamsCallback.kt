/*
 * Passes the Retrofit answer for a group's streams to postGroupDetail, which sets the view model's
 * partitionStreamsModel to the answer or to a failure model.
 */
package com.zoho.zohopulse.main.groups

import android.content.Context
import com.zoho.zohopulse.main.model.PartitionStreamsModel
import com.zoho.zohopulse.main.model.PartitionStreamsParser
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Posts the group's posts to the group screen, or a failure model with a reason.
 */
class PartitionStreamsCallback(private val context: Context, private val viewModel: GroupDetailViewModel) : Callback<PartitionStreamsParser> {

    override fun onResponse(call: Call<PartitionStreamsParser>, response: Response<PartitionStreamsParser>) = deliver(response)

    /**
     * A failure carries no response, so it reaches the failure branch.
     */
    override fun onFailure(call: Call<PartitionStreamsParser>, t: Throwable) = deliver(null)

    /**
     * A failure model is built when the status is unsuccessful, or when the body or its
     * partitionStreams field is null.
     */
    private fun deliver(response: Response<PartitionStreamsParser>?) =
        postGroupDetail(context, viewModel, "partitionStreams", viewModel.partitionStreamsModel, response?.takeIf { it.isSuccessful }?.body()?.partitionStreams) { reason ->
            PartitionStreamsModel().apply { result = "failure"; this.reason = reason }
        }
}
