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
