package com.zoho.zohopulse.main.comment

import com.zoho.zohopulse.main.model.CommentsModel

// The matches by which the comment view model finds a comment in its lists.

/** The comment whose language was detected. */
internal fun languageMatch(id: String?, comment: CommentsModel) = comment.id == id

/** The pinned copy of the comment whose language was detected. */
internal fun pinnedLanguageMatch(id: String?, comment: CommentsModel) = comment.id == id

/** The comment that was the best one before bestComment took its place. */
internal fun bestCommentMatch(bestComment: CommentsModel, comment: CommentsModel) =
    comment.id != bestComment.id && comment.canMakeAsBestComment == false

/** The comment itself, where its position is not known. */
internal fun bestCommentIndexMatch(bestComment: CommentsModel, comment: CommentsModel) = comment.id == bestComment.id

/** The first comment, reply or not, that matches. */
fun ArrayList<CommentsModel>.getCommentIf(predicate: (CommentsModel) -> Boolean): CommentsModel? {
    forEach { comment ->
        if (predicate(comment)) return comment
        comment.replies?.firstOrNull(predicate)?.let { return it }
    }
    return null
}

/**
 * Where the comment with commentId stands: (its position, its parent's position), the parent's
 * being -1 for a top-level comment; (-1, -1) when it is not in the list. A parentCommentId limits
 * the search to that comment's replies.
 */
fun ArrayList<CommentsModel>.getCommentPosition(commentId: String, parentCommentId: String?): Pair<Int, Int> {
    forEachIndexed { parentPosition, comment ->
        if (parentCommentId == null && comment.id == commentId) return Pair(parentPosition, -1)
        if (parentCommentId == null || comment.id == parentCommentId) {
            val position = comment.replies?.indexOfFirst { it.id == commentId } ?: -1
            if (position >= 0) return Pair(position, parentPosition)
        }
    }
    return Pair(-1, -1)
}
