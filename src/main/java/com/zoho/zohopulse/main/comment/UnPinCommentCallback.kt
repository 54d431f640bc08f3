/*
 * Handles the server's reply to an unpin-comment request and mirrors it in the local comment lists
 * held by CommentVM. A successful result clears pinnedComment on the comment in the main list,
 * whether it is a root comment or a reply. It also removes the comment from the pinned list,
 * whichever list the unpin started from. It then pushes both lists to their adapters and refreshes
 * isPinnedCommentEmpty. Every outcome ends in one onResultCallback call, carrying either a message
 * resource with the affected positions or an error with all positions -1.
 */
package com.zoho.zohopulse.main.comment

import com.toyota.mithra.R
import com.zoho.zohopulse.main.model.CommentsModel
import com.zoho.zohopulse.volley.UnPinCommentParser
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * isPinnedList tells whether position indexes the pinned list or the main list; parentPosition,
 * when in range, marks position as a reply index under that parent comment.
 */
class UnPinCommentCallback(
    private val isPinnedList: Boolean,
    private val position: Int,
    private val commentVm: CommentVM,
    private val parentPosition: Int?,
    private val onResultCallback: (reason: String?, errorRes: Int?, parentPosition: Int?, position: Int?, pinPosition: Int?) -> Unit
) : Callback<UnPinCommentParser> {
    override fun onResponse(
        call: Call<UnPinCommentParser>,
        response: Response<UnPinCommentParser>
    ) {
        // A non-2xx status or an empty body reports the generic error with all positions -1.
        if (response.isSuccessful && response.body() != null) {
            if (response.body()?.getUnPinComment()?.getResult()
                    .equals("success", ignoreCase = true)
            ) {
                // Any position not located below stays -1. unPinParentPosition and unpinPosition
                // locate the comment in the main list, while unPinPosition is its index in the
                // pinned list.
                var unPinParentPosition: Int? = -1
                var unpinPosition: Int? = -1
                var unPinPosition: Int? = -1
                if (isPinnedList) {
                    unPinPosition = position
                    // The removed pinned item is the receiver of apply, so the search below looks
                    // for the main-list entry equal to it.
                    commentVm.pinCommentsModelArrayList.value?.removeAt(position)
                        .apply {
                            // update the pin status of the same comment in the main list
                            commentVm.findItemAndIndex(
                                commentVm.commentsModelArrayList.value ?: ArrayList()
                            ) { it == this }
                                ?.let { result ->
                                    val (item, index) = result
                                    if (item != null) {
                                        // For example, index [2, 5] means reply 2 of root comment
                                        // 5, so index[0] is the reply and index[1] the parent.
                                        if (index.size == 2) { // 2 indices indicate a nested comment
                                            unPinParentPosition = index[1]
                                            unpinPosition = index[0]
                                            commentVm.commentsModelArrayList.value!![index[1]].replies?.get(
                                                index[0]
                                            )?.pinnedComment = false
                                        } else {
                                            unpinPosition = index[0]
                                            commentVm.commentsModelArrayList.value!![index[0]].pinnedComment =
                                                false
                                        }
                                    }
                                }
                        }
                } else {
                    // parentPosition counts only when it lies inside the main list, whose size is
                    // taken as 0 if the list is null. For example, parentPosition 3 with five root
                    // comments selects replies[position] of comment 3, while null or out-of-range
                    // values fall through to the root-level branch.
                    val unPinModel: CommentsModel? = if (parentPosition != null && parentPosition >= 0 &&
                        parentPosition < commentVm.commentsModelArrayList.value?.size ?: 0
                    ) {
                        unPinParentPosition = parentPosition
                        unpinPosition = position
                        //for item in replied list
                        commentVm.commentsModelArrayList.value?.get(parentPosition)?.replies?.get(
                            position
                        )?.pinnedComment = false
                        commentVm.commentsModelArrayList.value?.get(parentPosition)?.replies?.get(
                            position
                        )
                    } else {
                        unpinPosition = position
                        // for root-level items
                        commentVm.commentsModelArrayList.value?.get(position)?.pinnedComment = false
                        commentVm.commentsModelArrayList.value?.get(position)
                    }
                    //for updating pin list
                    commentVm.findItemAndIndex(
                        commentVm.pinCommentsModelArrayList.value ?: ArrayList()
                    ) { it == unPinModel }
                        ?.let { result ->
                            val (item, index) = result
                            // The pinned list is changed only when the unpinned comment is found
                            // there; otherwise unPinPosition stays -1.
                            if (item != null && index.isNotEmpty()) {
                                unPinPosition = index[0]
                                commentVm.pinCommentsModelArrayList.value?.removeAt(index[0])
                            }
                        }
                }
                // Both adapters, when present, are given the current lists after the edits above.
                commentVm.commentListAdapter?.commentsModelArrayList = commentVm.commentsModelArrayList.value
                commentVm.pinnedCommentListAdapter?.commentsModelArrayList = commentVm.pinCommentsModelArrayList.value
                // A null pinned list counts as empty.
                commentVm.isPinnedCommentEmpty.value =
                    commentVm.pinCommentsModelArrayList.value == null || commentVm.pinCommentsModelArrayList.value!!.isEmpty()
                // Success reports no reason, the unpinned message and the three located positions.
                onResultCallback(
                    null,
                    R.string.comment_unpinned,
                    unPinParentPosition,
                    unpinPosition,
                    unPinPosition
                )
            } else {
                onResultCallback(
                    response.body()?.getUnPinComment()?.getReason(),
                    response.body()?.getUnPinComment()?.getReason()?.takeIf {
                        it.isNotEmpty()
                    } ?.let {    R.string.something_went_wrong },
                    -1,
                    -1,
                    -1
                )
            }
        } else onResultCallback(
            null,
            R.string.something_went_wrong,
            -1,
            -1,
            -1
        )
    }

    /**
     * A transport failure or exception reports the generic error with no positions, the same as an
     * unsuccessful response.
     */
    override fun onFailure(
        call: Call<UnPinCommentParser>,
        t: Throwable
    ) {
        onResultCallback(
            null,
            R.string.something_went_wrong,
            -1,
            -1,
            -1
        )
    }

}
