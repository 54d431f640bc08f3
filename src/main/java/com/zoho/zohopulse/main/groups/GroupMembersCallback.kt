/*
 * Takes the Retrofit answer for a group's members and hands it to postGroupDetail, which sets the
 * view model's groupMembersModel to either the members or a failure model.
 */
package com.zoho.zohopulse.main.groups

import android.content.Context
import com.zoho.zohopulse.main.model.GroupMembersModel
import com.zoho.zohopulse.main.model.GroupMembersParser
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Posts the group's members to the group screen, or a failure model with a reason.
 */
class GroupMembersCallback(private val context: Context, private val viewModel: GroupDetailViewModel) : Callback<GroupMembersParser> {

    override fun onResponse(call: Call<GroupMembersParser>, response: Response<GroupMembersParser>) = deliver(response)

    /**
     * A transport failure takes the same path as an answer with no body.
     */
    override fun onFailure(call: Call<GroupMembersParser>, t: Throwable) = deliver(null)

    /**
     * An unsuccessful status, a null body or a null groupMembers all give null here, and
     * postGroupDetail turns that into the failure model.
     */
    private fun deliver(response: Response<GroupMembersParser>?) =
        postGroupDetail(context, viewModel, "groupMembers", viewModel.groupMembersModel, response?.takeIf { it.isSuccessful }?.body()?.groupMembers) { reason ->
            GroupMembersModel().apply { result = "failure"; this.reason = reason }
        }
}
