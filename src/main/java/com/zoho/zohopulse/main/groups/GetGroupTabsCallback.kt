package com.zoho.zohopulse.main.groups

import android.content.Context
import com.zoho.zohopulse.main.model.GetGroupTabsModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Posts the group's tabs to the group screen, or a failure model with a reason.
 */
class GetGroupTabsCallback(private val context: Context, private val viewModel: GroupDetailViewModel) : Callback<GetGroupTabsModel> {

    override fun onResponse(call: Call<GetGroupTabsModel>, response: Response<GetGroupTabsModel>) = deliver(response)

    override fun onFailure(call: Call<GetGroupTabsModel>, t: Throwable) = deliver(null)

    private fun deliver(response: Response<GetGroupTabsModel>?) =
        postGroupDetail(context, viewModel, "getGroupTabs", viewModel.groupTabsModel, response) { reason ->
            GetGroupTabsModel().apply { result = "failure"; this.reason = reason }
        }
}
