package com.zoho.zohopulse.main.groups

import android.content.Context
import com.zoho.zohopulse.main.model.PartitionStreamsModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Posts the group's posts to the group screen, or a failure model with a reason.
 */
class PartitionStreamsCallback(private val context: Context, private val viewModel: GroupDetailViewModel) : Callback<PartitionStreamsModel> {

    override fun onResponse(call: Call<PartitionStreamsModel>, response: Response<PartitionStreamsModel>) = deliver(response)

    override fun onFailure(call: Call<PartitionStreamsModel>, t: Throwable) = deliver(null)

    private fun deliver(response: Response<PartitionStreamsModel>?) =
        postGroupDetail(context, viewModel, "partitionStreams", viewModel.partitionStreamsModel, response) { reason ->
            PartitionStreamsModel().apply { result = "failure"; this.reason = reason }
        }
}
