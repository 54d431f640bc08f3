package com.zoho.zohopulse.viewmodel

import androidx.lifecycle.viewModelScope
import com.zoho.zohopulse.main.JanalyticsUtil
import com.zoho.zohopulse.volley.LikeCommentParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shows the best comment's counts and reactions as the server returns them after a like (a
 * likeType of 0 or more) or an unlike, and keeps them on the loaded comment.
 */
class OnBestCommentLikeCallback(private val viewModel: StreamViewModel, private val likeType: Int?) : Callback<LikeCommentParser> {

    override fun onResponse(call: Call<LikeCommentParser>, response: Response<LikeCommentParser>) {
        val likeComment = response.body()?.getLikeComment()
        if (response.isSuccessful && likeComment?.getResult().equals("success", true)) {
            viewModel._bestComment.value?.apply {
                likeCount = likeComment?.getLikeCount()
                reactions = likeComment?.getReactions()
                reactionType = viewModel.bestCommentReactionType.value
            }
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.updateBestLikeCount(likeComment?.getLikeCount() ?: if (likeType != null && likeType >= 0) null else 0)
                viewModel.updateBestLikeReactionList(likeComment?.getReactions())
            }
        }
    }

    override fun onFailure(call: Call<LikeCommentParser>, t: Throwable) {
        JanalyticsUtil.addZanalyticsException(t, null)
    }
}
