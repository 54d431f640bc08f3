package com.zoho.zohopulse.fragment

import androidx.recyclerview.widget.RecyclerView
import com.zoho.zohopulse.adapter.CommentListAdapterListener

// Redraws the rows whose comment language the comment screen has just detected.

/**
 * The row of the main list: the reply at defaultPos inside the row of fetchedPos, or the comment
 * itself when fetchedPos is negative.
 */
internal fun translateCommentHolder(fragment: CommentFragment, holder: RecyclerView.ViewHolder, fetchedPos: Int, defaultPos: Int) {
    (fragment.fragmentBinding.commentsRecyclerview.adapter as? CommentListAdapterListener)
        ?.onTranslationUpdated(holder, if (fetchedPos >= 0) defaultPos else null)
}

/** The row of the pinned list. */
internal fun translatePinnedCommentHolder(fragment: CommentFragment, holder: RecyclerView.ViewHolder) {
    (fragment.fragmentBinding.pinCommentsRecyclerview.adapter as? CommentListAdapterListener)?.onTranslationUpdated(holder, null)
}
