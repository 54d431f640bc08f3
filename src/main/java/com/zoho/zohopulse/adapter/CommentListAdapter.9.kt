package com.zoho.zohopulse.adapter

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.commonUtils.isNotNullorEmpty
import com.zoho.zohopulse.main.model.CommentsModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

@SuppressLint("NotifyDataSetChanged")
class CommentListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), CommentListAdapterListener {

    private var commentsModelArrayList: ArrayList<CommentsModel>? = null
    private var commentItem: Int
    private val replyItem: Int
    private val taskActivityItem: Int
    private val taskActivityReplyItem: Int
    private val streamType: String?
    private var isThread = false
    var currentRecyclerView : RecyclerView? = null
    private val partitionType: String?

    override fun getItemViewType(position: Int): Int {
        if (commentsModelArrayList != null && position >= 0 && position < commentsModelArrayList!!.size) {
            // Top-level comments and answers have no parent comment
            if(commentsModelArrayList!![position].commentType == "COMMENT" || commentsModelArrayList!![position].commentType == "ANSWER"){
                if (commentsModelArrayList!![position].parentCommentId.isNullOrEmpty()) {
                    return commentItem
                }
            }
            if (commentsModelArrayList!![position].parentCommentId.isNotNullorEmpty()) {
                return replyItem
            } else if(currentRecyclerView != null && currentRecyclerView!!.id == R.id.stream_answer_reply_recyclerview){
                return taskActivityReplyItem
            } else if(streamType == "TASK"){
                return taskActivityItem
            }
           return commentItem
        } else {
            return commentItem
        }
    }

    override fun getItemCount(): Int {
        if (commentsModelArrayList != null) {
            return commentsModelArrayList!!.size
        } else {
            return 0
        }
    }

    /**
     * Falls back to the default id when the list or the row id is null.
     */
    override fun getItemId(position: Int): Long {
        return if(commentsModelArrayList != null && commentsModelArrayList!![position] != null && commentsModelArrayList!![position]!!.id != null) {
            commentsModelArrayList!![position].id!!.toLong()
        } else {
            return super.getItemId(position)
        }
    }

    /**
     * The position is ignored and the whole list is rebound.
     */
    override fun onCommentAdded(position: Int) {
        notifyDataSetChanged()
    }

    /**
     * Runs on the main thread. It refreshes the reply count and views, hands the new replies to
     * the nested adapter and relays it out.
     */
    override fun onReplyAdded(viewHolder: RecyclerView.ViewHolder) {
        launchInMain {
            if (isThread()) {
                if ((viewHolder is CommentItemHolder)) {
                    getCommentsModelArrayList()?.let { list -> setAnswerReplyCountText(viewHolder, list[viewHolder.bindingAdapterPosition]) }
                    getCommentsModelArrayList()?.let { list -> setQuestionRepliesView(viewHolder, list[viewHolder.bindingAdapterPosition]) }
                    viewHolder.commentItemViewBinding.answerCommentCountText.performClick()
                    if(viewHolder.commentItemViewBinding.streamAnswerReplyRecyclerview.adapter is CommentListAdapter) {
                        (viewHolder.commentItemViewBinding.streamAnswerReplyRecyclerview.adapter as CommentListAdapter).setCommentsModelArrayList(getCommentsModelArrayList()?.get(viewHolder.bindingAdapterPosition)?.replies)
                    }
                    viewHolder.commentItemViewBinding.streamAnswerReplyRecyclerview.adapter?.notifyDataSetChanged()
                    // The delay runs on an IO scope, so the relayout 200 ms later is posted back
                    // to the main thread.
                    UtilityFunctions.handleInIOAfterDelay(CoroutineScope(Dispatchers.IO),null,{
                        launchInMain {
                            viewHolder.commentItemViewBinding.streamAnswerReplyRecyclerview.requestLayout()
                        }
                    },200)
                }
            }
        }
    }

    /**
     * A non-null pos forwards the call to the nested reply adapter, passing null so that adapter
     * updates its own row. A null pos updates this row. pos indexes the reply list's attached
     * child views, so a row that is not attached is skipped.
     */
    override fun onPinChanged(viewHolder: RecyclerView.ViewHolder, pos: Int?) {
        if (viewHolder is CommentItemHolder) {
            if (pos != null) {
                if (viewHolder.commentItemViewBinding.streamAnswerReplyRecyclerview.adapter is CommentListAdapterListener) {
                    if (viewHolder.commentItemViewBinding.streamAnswerReplyRecyclerview.getChildAt(
                            pos
                        ) != null
                    ) {
                        (viewHolder.commentItemViewBinding.streamAnswerReplyRecyclerview.adapter as CommentListAdapterListener).onPinChanged(
                            viewHolder.commentItemViewBinding.streamAnswerReplyRecyclerview.getChildViewHolder(
                                viewHolder.commentItemViewBinding.streamAnswerReplyRecyclerview.getChildAt(
                                    pos
                                )
                            ), null
                        )
                    }
                }
            } else {
                commentsModelArrayList?.let { list ->
                    setPinComment(
                        list[viewHolder.bindingAdapterPosition],
                        viewHolder
                    )
                }
            }
        }
    }

    /**
     * Same forwarding as onPinChanged. A negative pos does nothing, and a null pos refreshes this
     * row's best, like and, for TOWNHALL only, vote views.
     */
    override fun onBestCommentUpdate(viewHolder: RecyclerView.ViewHolder, pos: Int?) {
        if(viewHolder is CommentItemHolder){
            pos?.let {
                if (pos >= 0) {
                    val replyList = viewHolder.commentItemViewBinding.streamAnswerReplyRecyclerview
                    if (replyList.adapter is CommentListAdapterListener && replyList.getChildAt(pos) != null) {
                            (replyList.adapter as CommentListAdapterListener).onBestCommentUpdate(
                                replyList.getChildViewHolder(replyList.getChildAt(pos)), null
                            )
                    }
                }
            }?:run {
                commentsModelArrayList!!.let { list ->
                    setBestView(list[viewHolder.bindingAdapterPosition], viewHolder)

                    if (partitionType == "TOWNHALL") {
                        setVoteViews(viewHolder, list[viewHolder.bindingAdapterPosition])
                    }

                    setLikeView(viewHolder, list[viewHolder.bindingAdapterPosition])
                }
            }
        }
    }

    /**
     * Returns a Y offset within this list's coordinates. With a nested position it adds the row's
     * Y, the reply list's Y inside the row and the child's own Y; for example 300 + 120 + 40 gives
     * 460. A negative or absent position returns the row's own Y.
     */
    override fun getItemY(viewHolder: RecyclerView.ViewHolder, pos: Int?): Float {
        if(viewHolder is CommentItemHolder){
            val recyclerView = viewHolder.commentItemViewBinding.streamAnswerReplyRecyclerview
            if (recyclerView.adapter is CommentListAdapterListener && pos != null) {
                // The reply list is shown first so the nested offsets refer to a visible list.
                recyclerView.visibility = View.VISIBLE
                if (pos >= 0) {
                    var parentY = 0F
                    if (recyclerView.getChildAt(pos) != null) {
                        val childY = (recyclerView.adapter as CommentListAdapterListener).getItemY(
                            recyclerView.getChildViewHolder(
                                recyclerView.getChildAt(pos)
                            ), null
                        )
                        parentY = viewHolder.itemView.y + viewHolder.commentItemViewBinding.streamAnswerReplyRecyclerview.y + childY
                    }
                    else{
                        // When the nested child at pos is not attached, this falls back to the
                        // bottom edge of the reply list.
                        parentY = viewHolder.itemView.y +  viewHolder.commentItemViewBinding.streamAnswerReplyRecyclerview.y +
                                viewHolder.commentItemViewBinding.streamAnswerReplyRecyclerview.height
                    }
                    return parentY
                }
            }
        }
        return  viewHolder.itemView.y
    }

    /**
     * A non-null pos forwards to the nested row. A null pos tints this row and restores it after
     * 1000 ms.
     */
    override fun blinkSelectedCommentComment(holder: RecyclerView.ViewHolder, pos: Int?, color: Int) {
        if (holder is CommentItemHolder) {
            pos?.let {
                val recyclerView = holder.commentItemViewBinding.streamAnswerReplyRecyclerview
                holder.commentItemViewBinding.streamAnswerReplyRecyclerview.visibility = View.VISIBLE
                if (pos >= 0 && recyclerView.getChildAt(pos) != null) {
                    if (recyclerView.adapter is CommentListAdapterListener) {
                        (recyclerView.adapter as CommentListAdapterListener).blinkSelectedCommentComment(
                            recyclerView.getChildViewHolder(
                                recyclerView.getChildAt(pos)
                            ), null, color)
                    }
                }
            }?:run {
                launchInMain {
                    changeBgColor(true, holder.itemView, color)
                    UtilityFunctions.handleInIOAfterDelay(CoroutineScope(Dispatchers.IO),null,{
                        launchInMain {
                            changeBgColor(false, holder.itemView, color)
                        }
                    },1000)
                }
            }
        }
    }
}
