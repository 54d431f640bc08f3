package com.zoho.zohopulse.main.comment

import android.content.Context
import android.os.Bundle
import com.toyota.mithra.R
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler
import com.zoho.zohopulse.apiUtils.JsonRequest
import com.zoho.zohopulse.callback.RestRequestCallback
import com.zoho.zohopulse.main.model.CommentsModel
import com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel
import com.zoho.zohopulse.viewutils.ReactionViewMenu
import com.zoho.zohopulse.volley.AppController
import org.json.JSONObject
import retrofit2.awaitResponse

// The requests of the comment actions. Each puts the server's answer into the comment lists
// through the view model, or shows why it failed.

/**
 * Likes the comment with likeType (a reaction, or 7 and 8 for up- and downvote), or removes the
 * user's reaction when likeType is null or negative; the comment then carries the server's counts.
 */
internal suspend fun likeActionRequest(
    likeType: Int?,
    commentVM: CommentVM,
    commentsModel: CommentsModel,
    position: Int,
    parentPosition: Int?,
    isPinnedList: Boolean,
    onResultCallback: (Int, Int, Int) -> Unit
) {
    val scopeId = AppController.getInstance().currentScopeId
    val isLike = likeType != null && likeType >= 0
    val response = (if (isLike) commentVM.apiInterface.likeComment(scopeId, commentsModel.id, likeType)
    else commentVM.apiInterface.unlikeComment(scopeId, commentsModel.id)).awaitResponse()
    val likeComment = response.body()?.getLikeComment()
    if (!response.isSuccessful || likeComment?.getResult() != "success") {
        commentVM.onCommentActions?.showToast(R.string.something_went_wrong)
        return
    }
    val reaction = if (isLike) ReactionViewMenu.reactionTypeUsingInt(likeType!!) else null
    commentsModel.isCurrentUserLiked = isLike
    commentsModel.likeType = reaction
    commentsModel.reactionType = reaction
    commentsModel.likeCount = likeComment.getLikeCount() ?: 0
    commentsModel.reactions = likeComment.getReactions()
    commentVM.onCommentLiked(commentsModel, position, parentPosition, isPinnedList, onResultCallback)
}

/**
 * Deletes the comment; once the server confirms, its rows (and its replies') leave the lists and
 * the screen is told which.
 */
internal fun deleteCommentRequest(
    commentsModel: CommentsModel,
    commentVM: CommentVM,
    position: Int,
    parentPosition: Int,
    isPinnedList: Boolean,
    onResultCallback: ((String, CommentsModel, Int, ArrayList<Pair<Int, Int>>, ArrayList<Int>) -> Unit)?
) {
    val params = Bundle()
    params.putString("scopeID", AppController.getInstance().currentScopeId)
    params.putString("commentId", commentsModel.id)
    JsonRequest().requestPost(AppController.getInstance(), "deleteComment", ConnectAPIHandler.deleteComment(params), object : RestRequestCallback {
        override fun onSuccess(response: JSONObject?) {
            if (response?.optJSONObject("deleteComment")?.optString("result") == "success") {
                commentVM.onCommentDeleted(position, parentPosition, isPinnedList) { deleted, deletedPins ->
                    onResultCallback?.invoke("", commentsModel, -1, deleted, deletedPins)
                }
            } else {
                commentVM.onCommentActions?.showToast(R.string.something_went_wrong)
            }
        }

        override fun onError(errorResponse: String?) {
            commentVM.onCommentActions?.showToast(R.string.something_went_wrong)
        }
    })
}

/**
 * Shares the private comment with the members picked for it; once the server confirms, the
 * comment carries them and the screen redraws its row. An unchanged member list sends nothing.
 */
internal fun privateMembersAddedRequest(
    position: Int,
    parentPosition: Int,
    commentVM: CommentVM,
    sharedMembers: ArrayList<UserDetailsMainModel>,
    onResultCallback: (Int, Int) -> Unit,
    context: Context
) {
    val list = commentVM.commentsModelArrayList.value
    val commentsModel = (if (parentPosition >= 0) list?.getOrNull(parentPosition)?.replies else list)?.getOrNull(position) ?: return
    if (!commentVM.checkIfMemberListChanged(commentsModel.sharedMembers ?: ArrayList(), sharedMembers)) return
    val params = Bundle()
    params.putString("scopeID", AppController.getInstance().currentScopeId)
    params.putString("commentId", commentsModel.id)
    params.putString("commentMembers", sharedMembers.mapNotNull { it.id ?: it.zuid }.joinToString(","))
    JsonRequest().requestPost(context, "updateComment", ConnectAPIHandler.updateComment(params), object : RestRequestCallback {
        override fun onSuccess(response: JSONObject?) {
            if (response?.optJSONObject("updateComment")?.optString("result") == "success") {
                commentsModel.sharedMembers = sharedMembers
                onResultCallback(position, parentPosition)
            } else {
                commentVM.onCommentActions?.showToast(R.string.something_went_wrong)
            }
        }

        override fun onError(errorResponse: String?) {
            commentVM.onCommentActions?.showToast(R.string.something_went_wrong)
        }
    })
}
