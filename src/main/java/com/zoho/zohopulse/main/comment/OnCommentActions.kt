/*
 * Comments are addressed by a position plus an optional parent position, and isPinnedList tells
 * whether that position counts in the pinned list or the main one. Server results carry both a
 * message and a nullable error resource id.
 */
package com.zoho.zohopulse.main.comment

import com.zoho.zohopulse.main.model.CommentsModel

/**
 * What the comment view model asks of the screen that shows the comments.
 */
interface OnCommentActions {
    fun scrollTo(filterPos: Int)

    fun launchPinComment(position: Int, parentPosition: Int?, commentModel: CommentsModel, isPinnedList: Boolean)

    fun launchEditComment(
        typeComRl: String,
        member: String?,
        statusId: String?,
        intentType: String?,
        childposition: Int,
        commentModel: CommentsModel?,
        parentPosition: Int?,
        isPinnedList: Boolean?
    )

    fun onCommentUnPinned(message: String?, errorResId: Int?, oldPosition: Int, parentPosition: Int, newPosition: Int)

    fun showToast(message: Int)

    /**
     * onDeleteCallback is handed to the screen to invoke.
     */
    fun onDeleteCommentCalled(
        commentModel: CommentsModel,
        position: Int,
        parentPosition: Int,
        isPinnedList: Boolean,
        onDeleteCallback: () -> Unit
    )

    /**
     * Positions arrive as lists, so one deletion can update several rows at once.
     */
    fun onCommentDeleted(
        message: String?,
        commentModel: CommentsModel?,
        errorResId: Int?,
        commentIndices: ArrayList<Pair<Int, Int>>,
        pinnedCommentIndices: ArrayList<Int>
    )

    fun onLikeComment(commentPos: Int, parentPos: Int?, pinCommentPos: Int?)

    fun canEnableScroll(canEnableScroll: Boolean)

    fun onScrollToComment(commentId: String)

    /**
     * pinCommentPos defaults to null, so callers outside the pinned list may leave it out.
     */
    fun onBestComment(isAppear: Boolean, commentPos: Int, parentPos: Int?, pinCommentPos: Int? = null)

    fun addPrivateUser(position: Int, parentPosition: Int?, isPinnedList: Boolean)
}
