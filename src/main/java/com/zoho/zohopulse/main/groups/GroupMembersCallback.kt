package com.zoho.zohopulse.main.groups

import android.content.Context
import com.zoho.zohopulse.main.model.GroupMembersModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Posts the group's members to the group screen, or a failure model with a reason.
 */
class GroupMembersCallback(private val context: Context, private val viewModel: GroupDetailViewModel) : Callback<GroupMembersModel> {

    override fun onResponse(call: Call<GroupMembersModel>, response: Response<GroupMembersModel>) = deliver(response)

    override fun onFailure(call: Call<GroupMembersModel>, t: Throwable) = deliver(null)

    private fun deliver(response: Response<GroupMembersModel>?) =
        postGroupDetail(context, viewModel, "groupMembers", viewModel.groupMembersModel, response) { reason ->
            GroupMembersModel().apply { result = "failure"; this.reason = reason }
        }
}
