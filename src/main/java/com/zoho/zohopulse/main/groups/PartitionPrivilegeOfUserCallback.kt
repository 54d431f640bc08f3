/*
 * Routes the Retrofit answer about the user's privileges in a group to postGroupDetail. That sets
 * the view model's partitionPrivilegeOfUserModel to either the server's model or a failure one.
 */
package com.zoho.zohopulse.main.groups

import android.content.Context
import com.zoho.zohopulse.main.model.PartitionPrivilegeOfUserModel
import com.zoho.zohopulse.main.model.PartitionPrivilegeOfUserParser
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Posts what the user may do in the group to the group screen, or a failure model with a reason.
 */
class PartitionPrivilegeOfUserCallback(private val context: Context, private val viewModel: GroupDetailViewModel) : Callback<PartitionPrivilegeOfUserParser> {

    override fun onResponse(call: Call<PartitionPrivilegeOfUserParser>, response: Response<PartitionPrivilegeOfUserParser>) = deliver(response)

    /**
     * A transport failure is delivered as no response, the same as an empty answer.
     */
    override fun onFailure(call: Call<PartitionPrivilegeOfUserParser>, t: Throwable) = deliver(null)

    /**
     * The answer is posted as it is only when the status is successful and the body holds
     * partitionPrivilegeOfUser; anything else yields the failure model.
     */
    private fun deliver(response: Response<PartitionPrivilegeOfUserParser>?) =
        postGroupDetail(context, viewModel, "partitionPrivilegeOfUser", viewModel.partitionPrivilegeOfUserModel, response?.takeIf { it.isSuccessful }?.body()?.partitionPrivilegeOfUser) { reason ->
            PartitionPrivilegeOfUserModel().apply { result = "failure"; this.reason = reason }
        }
}
