package com.zoho.zohopulse.main.groups

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.toyota.mithra.R
import com.zoho.zohopulse.main.model.InfoAboutPartitionModel
import com.zoho.zohopulse.main.model.InfoAboutPartitionParser
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Posts the group's details to the group screen, or a failure model with a reason.
 */
class InfoAboutPartitionCallback(private val context: Context, private val viewModel: GroupDetailViewModel) : Callback<InfoAboutPartitionParser> {

    override fun onResponse(call: Call<InfoAboutPartitionParser>, response: Response<InfoAboutPartitionParser>) = deliver(response)

    override fun onFailure(call: Call<InfoAboutPartitionParser>, t: Throwable) = deliver(null)

    private fun deliver(response: Response<InfoAboutPartitionParser>?) =
        postGroupDetail(context, viewModel, "infoAboutPartition", viewModel.infoAbtPartitionModel, response?.takeIf { it.isSuccessful }?.body()?.infoAboutPartition) { reason ->
            InfoAboutPartitionModel().apply { result = "failure"; this.reason = reason }
        }
}

/**
 * Posts a group screen response to its LiveData. A failed call or an empty answer is reported to
 * analytics and posted as the failure model that makeFailure builds with a generic reason.
 */
internal fun <T> postGroupDetail(
    context: Context,
    viewModel: GroupDetailViewModel,
    apiName: String,
    liveData: MutableLiveData<T>,
    body: T?,
    makeFailure: (reason: String) -> T
) {
    if (body != null) {
        liveData.value = body
    } else {
        val reason = context.getString(R.string.something_went_wrong)
        viewModel.trackAPIErrorWithAnalytics(apiName, reason)
        liveData.value = makeFailure(reason)
    }
}
