package com.zoho.zohopulse.main.comment

import android.content.Context
import com.zoho.zohopulse.fragment.CommentActions
import com.zoho.zohopulse.main.model.CommentsModel

interface OnCommentItemClickListener {
    fun onCommentItemClicked(
        position: Int,
        parentPosition: Int?,
        commentsModel: CommentsModel,
        action: CommentActions,
        isPinnedList: Boolean,
        scrollPosition: Int? = null
    )

    /** A shown comment whose language is still to be detected, at its position in its list. */
    fun onTranslateComment(context: Context, commentsModel: CommentsModel, position: Int)
}
