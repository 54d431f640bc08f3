/*
 * Makes one comment row blink by calling the main comments list adapter, then clears the
 * fragment's selected comment id.
 */
package com.zoho.zohopulse.fragment

import androidx.recyclerview.widget.RecyclerView
import com.toyota.mithra.R
import com.zoho.zohopulse.adapter.CommentListAdapterListener

class CommentBlinkAction(
    private val fragment: CommentFragment,
    private val holder: RecyclerView.ViewHolder,
    private val parentPosition: Int,
    private val position: Int
) {
    suspend fun blink() {
        val adapter = fragment.fragmentBinding.commentsRecyclerview.adapter as CommentListAdapterListener
        // Replies (parentPosition 0 or more) pass their position and top-level comments pass null;
        // top-level townhall comments blink against white.
        adapter.blinkSelectedCommentComment(holder, if (parentPosition >= 0) position else null, if (fragment.partitionType == "TOWNHALL" && !fragment.isInnerComment) R.color.white else fragment.bgColor)
        fragment.selectedCommentId = null
    }
}
