/*
 * Takes the single-stream response and spreads it over the view model's state. It reads the stream
 * on the callback thread, then does every update inside a viewModelScope coroutine on the IO
 * dispatcher. A missing stream or a failed call goes to a report method instead. Both paths end by
 * setting the screen state to idle.
 */
package com.zoho.zohopulse.viewmodel

import androidx.lifecycle.viewModelScope
import com.zoho.zohopulse.main.JanalyticsUtil
import com.zoho.zohopulse.volley.SingleStreamParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Loads the single stream into the view model: the result, the state its flows show, and its
 * options. A response without a stream, or a failed call, posts an error; the screen goes idle
 * either way.
 */
class CallStreamCallback(private val viewModel: StreamViewModel) : Callback<SingleStreamParser> {

    override fun onResponse(call: Call<SingleStreamParser>, response: Response<SingleStreamParser>) {
        // The stream is null when the body or any nested level is missing.
        val stream = response.body()?.singleStream?.stream
        // Being in viewModelScope, this work is cancelled if the view model is cleared.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            if (response.isSuccessful && stream != null) {
                viewModel.updateStreamResult(StreamApiResult.Success(stream))
                // The Boolean fields may be null; comparing with true counts null as false.
                viewModel.updateBookmarkState(stream.isBookmarked == true)
                viewModel.updateStreamLock(stream.isLocked == true)
                // Polls count as enabled unless the stream explicitly says they are disabled, so a
                // null field means enabled.
                viewModel.updateIsPollEnabled(stream.isPollDisabled != true)
                viewModel.updateIsAnonymousCommentEnabled(stream.anonymousEnabled == true)
                // A post is must-read whenever it carries any mustRead object.
                viewModel.updateIsMustRead(stream.mustRead != null)
                viewModel.updateShowMustRead(stream.canShowMustRead == true)
                viewModel.updateShowMustReadSuccess(stream.canShowMustReadSuccess == true)
                viewModel.updateReactionType(stream.likeType)
                viewModel.updateLikeCount(stream.likeCount)
                viewModel.updateUpvoteCount(stream.upvoteCount)
                viewModel.updateDownvoteCount(stream.downvoteCount)
                viewModel.updateLikeReactionList(stream.reactions)
                viewModel.updateFormatedTime(stream.formatedTime)
                viewModel.updateBestComment(stream.bestComment)
                viewModel.updateBestCommentValues(stream.bestComment)
                viewModel.setStreamActions()
            } else {
                viewModel.reportStreamParseFailure(response.body())
            }
            // This runs after both branches, so the loading state always ends.
            viewModel.updateStreamUiState(StreamScreenUIState.Idle)
        }
    }

    override fun onFailure(call: Call<SingleStreamParser>, t: Throwable) {
        JanalyticsUtil.addZanalyticsException(t, null)
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.reportCallStreamFailure()
            viewModel.updateStreamUiState(StreamScreenUIState.Idle)
        }
    }
}
