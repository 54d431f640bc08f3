/*
 * The comment screen uses these calls to tell a comment list about changes; most take the row's
 * view holder and a position that may be null.
 */
package com.zoho.zohopulse.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONArray

/**
 * Updates that the comment screen pushes into a comment list's rows.
 */
interface CommentListAdapterListener {
    fun onCommentAdded(position: Int)

    fun onReplyAdded(viewHolder: RecyclerView.ViewHolder)

    fun onPinChanged(viewHolder: RecyclerView.ViewHolder, pos: Int?)

    fun onBestCommentUpdate(viewHolder: RecyclerView.ViewHolder, pos: Int?)

    /**
     * This is the one member that returns a value (a vertical position); the others only push
     * updates.
     */
    fun getItemY(viewHolder: RecyclerView.ViewHolder, pos: Int?): Float

    fun blinkSelectedCommentComment(holder: RecyclerView.ViewHolder, pos: Int?, color: Int)

    fun onCommentLiked(holder: RecyclerView.ViewHolder, index: Int?)

    fun onCommentUpdated(holder: RecyclerView.ViewHolder, index: Int?)

    fun onTranslationUpdated(holder: RecyclerView.ViewHolder, index: Int?)

    fun onContentEdited(holder: RecyclerView.ViewHolder, index: Int?)

    fun bindImageAttachments(attArry: JSONArray?, preViewContainer: View)
}
