package com.zoho.zohopulse.adapter

import android.view.View
import com.zoho.zohopulse.fragment.CommentActions

/**
 * Runs once an answer's replies are shown: the list moved the tapped count text away from where
 * it was tapped (tapLocation, in window coordinates), so the screen is asked to scroll by that
 * much, bringing it back under the finger.
 */
class AnswerRepliesTask(
    private val tapLocation: IntArray,
    private val view: View,
    private val adapter: CommentListAdapter,
    private val position: Int
) : () -> Boolean {

    override fun invoke(): Boolean {
        view.post {
            val location = IntArray(2)
            view.getLocationInWindow(location)
            val moved = location[1] - tapLocation[1]
            val model = adapter.commentsModelArrayList?.getOrNull(position) ?: return@post
            if (moved != 0) {
                adapter.onCommentItemClickListener?.onCommentItemClicked(position, -1, model, CommentActions.SCROLL_BY, adapter.isPinnedList, moved)
            }
        }
        return true
    }
}
