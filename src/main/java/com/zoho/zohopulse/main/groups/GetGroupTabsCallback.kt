/*
 * Sends both Retrofit outcomes through deliver, which calls postGroupDetail for "getGroupTabs"
 * with the view model's groupTabsModel and the parsed tabs. A failed call, a non-2xx answer or a
 * missing body passes null instead of tabs. The lambda builds a GetGroupTabsModel with result
 * "failure" and the reason it is given.
 */
package com.zoho.zohopulse.main.groups

import android.content.Context
import com.zoho.zohopulse.main.model.GetGroupTabsModel
import com.zoho.zohopulse.main.model.GetGroupTabsParser
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Posts the group's tabs to the group screen, or a failure model with a reason.
 */
class GetGroupTabsCallback(private val context: Context, private val viewModel: GroupDetailViewModel) : Callback<GetGroupTabsParser> {

    override fun onResponse(call: Call<GetGroupTabsParser>, response: Response<GetGroupTabsParser>) = deliver(response)

    override fun onFailure(call: Call<GetGroupTabsParser>, t: Throwable) = deliver(null)

    private fun deliver(response: Response<GetGroupTabsParser>?) =
        postGroupDetail(context, viewModel, "getGroupTabs", viewModel.groupTabsModel, response?.takeIf { it.isSuccessful }?.body()?.getGroupTabs) { reason ->
            GetGroupTabsModel().apply { result = "failure"; this.reason = reason }
        }
}
