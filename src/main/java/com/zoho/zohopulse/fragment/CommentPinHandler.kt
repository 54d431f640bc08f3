/*
 * Runs as a two-int callback after a comment is pinned. It first tells the pinned list adapter
 * that a comment was added at index 0. If the affected row of the main list is on screen, it
 * updates that row's pin state. It then shows a toast, scrolls both lists to the top and reports
 * the pinned list's x position to the listener.
 */
package com.zoho.zohopulse.fragment

import com.toyota.mithra.R
import com.zoho.zohopulse.adapter.CommentListAdapterListener
import com.zoho.zohopulse.commonUtils.CommonUtilUI

class CommentPinHandler(
    private val fragment: CommentFragment
) : (Int, Int) -> Unit {

    override fun invoke(pinnedPosition: Int, fallbackPosition: Int) {
        if (fragment.fragmentBinding.pinCommentsRecyclerview.adapter is CommentListAdapterListener) {
            val adapter = fragment.fragmentBinding.pinCommentsRecyclerview.adapter as CommentListAdapterListener
            adapter.onCommentAdded(0)
        }
        val layoutManager = fragment.fragmentBinding.commentsRecyclerview.layoutManager
        fragment.fragmentBinding.pinCommentsRecyclerview.layoutManager
        if (layoutManager != null) {

            // With a negative pinnedPosition, the row at fallbackPosition is used and onPinChanged
            // gets null. For example, (3, 7) updates row 3 with 7, while (-1, 7) updates row 7
            // with null.
            val viewAtPosition = layoutManager.findViewByPosition(
                if (pinnedPosition >= 0) pinnedPosition else fallbackPosition)
            // In case the position is above or below the visible view, we need to check if the view is null
            if (viewAtPosition != null) {
                val holder = fragment.fragmentBinding.commentsRecyclerview.findContainingViewHolder(viewAtPosition)
                if (holder != null) {
                    val adapter = fragment.fragmentBinding.commentsRecyclerview.adapter as CommentListAdapterListener
                    adapter.onPinChanged(holder, if (pinnedPosition >= 0) fallbackPosition else null)
                }
            }
        }
        CommonUtilUI(fragment.context).showAppToast(fragment.getString(R.string.comment_pinned))
        // Both lists go to index 0, where the pinned list was told the new comment was added.
        fragment.fragmentBinding.commentsRecyclerview.scrollToPosition(0)
        fragment.fragmentBinding.pinCommentsRecyclerview.scrollToPosition(0)

        fragment.onCommentFragmentInteractionListener?.onListScroll(
            fragment.fragmentBinding.pinCommentsRecyclerview.x,
            fragment.listType
        )
    }
}
