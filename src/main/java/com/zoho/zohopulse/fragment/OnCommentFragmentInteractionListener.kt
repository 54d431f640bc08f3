/*
 * Callbacks from a comment list to the screen holding it. The first three must be implemented; the
 * others have empty default bodies, so an implementer overrides only those it needs.
 */
package com.zoho.zohopulse.fragment

import com.zoho.zohopulse.main.model.CommentsModel

/**
 * What the comment list tells the screen that holds it.
 */
interface OnCommentFragmentInteractionListener {
    fun onListScroll(scrollY: Float, listType: CommentListType)

    fun onScrollEnabled(enabled: Boolean)

    fun onCommentItemPositionVisible(position: Int)

    fun onScrollBy(scrollY: Float) {}

    fun scrollRemaining(scrollY: Float, listType: CommentListType) {}

    fun onListLayoutCompleted() {}

    fun onCommentAddedOrDeleted(commentsModel: CommentsModel?, listType: CommentListType, totalCount: Int) {}

    fun onCommentItemUpdated(commentsModel: CommentsModel) {}
}
