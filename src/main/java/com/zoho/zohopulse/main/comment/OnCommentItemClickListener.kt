package com.zoho.zohopulse.main.comment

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
}
