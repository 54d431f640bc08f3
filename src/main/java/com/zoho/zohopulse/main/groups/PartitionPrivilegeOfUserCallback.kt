package com.zoho.zohopulse.main.groups

import android.content.Context
import com.zoho.zohopulse.main.model.PartitionPrivilegeOfUserModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Posts what the user may do in the group to the group screen, or a failure model with a reason.
 */
class PartitionPrivilegeOfUserCallback(private val context: Context, private val viewModel: GroupDetailViewModel) : Callback<PartitionPrivilegeOfUserModel> {

    override fun onResponse(call: Call<PartitionPrivilegeOfUserModel>, response: Response<PartitionPrivilegeOfUserModel>) = deliver(response)

    override fun onFailure(call: Call<PartitionPrivilegeOfUserModel>, t: Throwable) = deliver(null)

    private fun deliver(response: Response<PartitionPrivilegeOfUserModel>?) =
        postGroupDetail(context, viewModel, "partitionPrivilegeOfUser", viewModel.partitionPrivilegeOfUserModel, response) { reason ->
            PartitionPrivilegeOfUserModel().apply { result = "failure"; this.reason = reason }
        }
}
