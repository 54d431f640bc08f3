package com.zoho.zohopulse.main.comment

import android.content.Context
import com.google.gson.JsonObject
import com.toyota.mithra.R
import com.zoho.zohopulse.main.model.CommentsModel
import com.zoho.zohopulse.volley.AllCommentsParser
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// The callbacks of the comment list: its loads, and the comment actions, which tell the comment
// screen which rows changed.

/** A like, given the changed comment's position, its parent's and its pinned copy's. */
internal fun likeCallback(commentVM: CommentVM): (Int, Int, Int) -> Unit = { position, parentPosition, pinPosition ->
    commentVM.onCommentActions?.onLikeComment(position, parentPosition, pinPosition)
}

internal fun reactionCallback(commentVM: CommentVM) = likeCallback(commentVM)

internal fun upvoteCallback(commentVM: CommentVM) = likeCallback(commentVM)

internal fun downvoteCallback(commentVM: CommentVM) = likeCallback(commentVM)

/** An unpin: the reason or message, and the rows that the pin left. */
internal fun unpinCallback(commentVM: CommentVM): (String?, Int?, Int?, Int?, Int?) -> Unit = { reason, messageRes, oldPosition, parentPosition, newPosition ->
    commentVM.onCommentActions?.onCommentUnPinned(reason, messageRes, oldPosition ?: -1, parentPosition ?: -1, newPosition ?: -1)
}

/** Deletes the comment once the screen has confirmed it, then has the screen drop its rows. */
internal fun deleteCallback(
    commentVM: CommentVM,
    commentsModel: CommentsModel,
    position: Int,
    parentPosition: Int?,
    isPinnedList: Boolean
): () -> Unit = {
    commentVM.deleteComment(commentsModel, position, parentPosition ?: -1, isPinnedList) { reason, model, messageRes, deletedComments, deletedPinComments ->
        commentVM.onCommentActions?.onCommentDeleted(reason, model, messageRes, deletedComments, deletedPinComments)
    }
}

/**
 * Makes the comment the best one, or unsets it: a confirmed change flips the comment's state and
 * has the screen redraw it and the comment that was best before.
 */
internal fun bestCommentCallback(commentVM: CommentVM, commentsModel: CommentsModel, position: Int, parentPosition: Int) =
    object : Callback<JsonObject> {
        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            val result = response.body()?.getAsJsonObject("updateBestComment")
            if (!response.isSuccessful || result?.get("result")?.asString != "success") {
                commentVM.onCommentActions?.showToast(R.string.something_went_wrong)
                return
            }
            commentsModel.canMakeAsBestComment = commentsModel.canMakeAsBestComment != true
            commentVM.onBestCommentUpdate(true, commentsModel, position, parentPosition) { _, changedPosition, changedParent ->
                val changed = if (changedParent != null && changedParent >= 0) {
                    commentVM.commentsModelArrayList.value?.getOrNull(changedParent)?.replies?.getOrNull(changedPosition ?: -1)
                } else commentVM.commentsModelArrayList.value?.getOrNull(changedPosition ?: -1)
                commentVM.onCommentActions?.onBestComment(changed?.canMakeAsBestComment == false, changedPosition ?: -1, changedParent, null)
            }
        }

        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            commentVM.onCommentActions?.showToast(R.string.something_went_wrong)
        }
    }

/**
 * Shows a post's comments, or its private comments: the lists, whether any is pinned and, for the
 * comments, the count of private ones. A refusal or a failed call shows why.
 */
internal fun allCommentsCallback(context: Context, commentVM: CommentVM, isPrivateComments: Boolean) =
    object : Callback<AllCommentsParser> {
        override fun onResponse(call: Call<AllCommentsParser>, response: Response<AllCommentsParser>) {
            commentVM.canShowProgress.value = false
            val allComments = response.body()?.allComments
            if (!response.isSuccessful || allComments == null || allComments.result == "failure") {
                commentVM.resultFlow.tryEmit(allComments?.reason ?: context.getString(R.string.something_went_wrong))
                return
            }
            commentVM.commentsModelArrayList.value = allComments.comments ?: ArrayList()
            commentVM.pinCommentsModelArrayList.value = allComments.pinnedComments ?: ArrayList()
            commentVM.isPinnedCommentEmpty.value = allComments.pinnedComments.isNullOrEmpty()
            if (!isPrivateComments) {
                allComments.privateCommentCount?.let {
                    commentVM.privateComment = it
                    commentVM.privateCommentCountFlow?.tryEmit(it)
                }
            }
        }

        override fun onFailure(call: Call<AllCommentsParser>, t: Throwable) {
            commentVM.canShowProgress.value = false
            commentVM.resultFlow.tryEmit(context.getString(R.string.something_went_wrong))
        }
    }
