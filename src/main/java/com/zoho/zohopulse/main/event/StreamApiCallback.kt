/*
 * Receives the single-stream response and publishes it into the view model's streamModel. A
 * returned stream gets its option labels filled in before it is published. A response with no
 * stream but a failure result is turned into an empty model carrying the error fields, so
 * observers see the failure through the same LiveData. Any other outcome, including network
 * errors, leaves streamModel unchanged and is at most logged.
 */
package com.zoho.zohopulse.main.event

import android.content.Context
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.main.model.ConnectSingleStreamModel
import com.zoho.zohopulse.volley.SingleStreamParser
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StreamApiCallback(private val context: Context, private val viewModel : BroadcastEventViewModel) : Callback<SingleStreamParser> {

    override fun onResponse(call: Call<SingleStreamParser>, response: Response<SingleStreamParser>) {
        if (response.isSuccessful && response.body() != null) {
            val responseModel = response.body()
            if (responseModel!!.singleStream.stream != null) {
                // The options are rebuilt on every response: the copy URL label appears only when
                // the stream has a non-empty url, and otherwise the list is empty.
                val itemsList = ArrayList<String>()

                if (!StringUtils.isEmpty(responseModel.singleStream.stream?.url)){
                    itemsList.add(context.getString(R.string.copy_url))
                }

                responseModel.singleStream.stream?.streamOptionsList = itemsList

                viewModel.streamModel.value = responseModel.singleStream.stream
            }else{
                // The result check ignores case, so FAILURE and failure both match; any other
                // result that comes without a stream is dropped.
                if (responseModel.singleStream.result != null && responseModel.singleStream.result?.equals("failure", true)!!){
                    responseModel.singleStream.stream = ConnectSingleStreamModel()
                    responseModel.singleStream.stream?.errorReason = responseModel.singleStream.reason
                    responseModel.singleStream.stream?.result = responseModel.singleStream.result
                    responseModel.singleStream.stream?.devReason = responseModel.singleStream.devReason
                    responseModel.singleStream.stream?.errorCode = responseModel.singleStream.errorCode
                    viewModel.streamModel.value = responseModel.singleStream.stream
                }
            }
        }

    }

    override fun onFailure(call: Call<SingleStreamParser>, throwable: Throwable) {
        PrintStackTrack.printStackTrack(throwable)
    }
}
