package com.zoho.zohopulse.adapter

import android.annotation.SuppressLint
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.getDp
import com.zoho.zohopulse.databinding.CommentItemViewBinding
import com.zoho.zohopulse.main.model.CommentsModel

// This file shows part of the class CommentListAdapter. This part holds the listener callbacks
// for likes, updates, translations and edits, the background colour helper, and the comment item holder.
// taskActivityItem is assigned in other parts of the class.
// Members used here but declared in other parts of the class:
//   fun getCommentsModelArrayList(): ArrayList<CommentsModel>?
//   val partitionType: String
//   fun launchInMain(function: suspend CoroutineScope.() -> Unit)
//   private fun setVoteViews(holder: CommentItemHolder, model: CommentsModel)
//   private fun setLikeView(holder: CommentItemHolder, model: CommentsModel)
@SuppressLint("NotifyDataSetChanged")
class CommentListAdapter (
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), CommentListAdapterListener {

    private var commentsModelArrayList = ArrayList<CommentsModel>()
    private val taskActivityItem: Int

    /**
     * A non-null index of 0 or more addresses a reply in the nested reply list. The event is
     * passed on to that list's adapter with a null index, so the reply's own holder is refreshed
     * there. A negative index does nothing in this method.
     */
    override fun onCommentLiked(holder: RecyclerView.ViewHolder, index: Int?) {
        if (holder is CommentListAdapter.CommentItemHolder) {
            if (index != null) {
                if (index >= 0) {
                    val adapter =
                        holder.commentItemViewBinding.streamAnswerReplyRecyclerview.adapter
                    if (adapter is CommentListAdapterListener)
                        (adapter as CommentListAdapterListener).onCommentLiked(
                            holder.commentItemViewBinding.streamAnswerReplyRecyclerview.getChildViewHolder(
                                holder.commentItemViewBinding.streamAnswerReplyRecyclerview.getChildAt(
                                    index
                                )
                            ), null
                        )
                }
            } else {
                // A null index means the event is for this top-level comment. Only the like views,
                // plus the vote views for TOWNHALL, are rebound, not the whole item.
                launchInMain {
                    (holder as CommentListAdapter.CommentItemHolder).apply {
                        if (partitionType == "TOWNHALL") {
                            val model =
                                getCommentsModelArrayList()?.get(bindingAdapterPosition)
                                    ?: CommentsModel()
                            setVoteViews(this, model)
                        }
                        val model = getCommentsModelArrayList()?.get(bindingAdapterPosition)
                            ?: CommentsModel()
                        setLikeView(this, model)
                    }
                }
            }
        }
    }

    /**
     * Same routing as onCommentLiked, except a top-level update rebinds the whole item.
     */
    override fun onCommentUpdated(holder: RecyclerView.ViewHolder, index: Int?) {
        if (holder is CommentListAdapter.CommentItemHolder) {
            if (index != null) {
                if (index >= 0) {
                    val adapter =
                        holder.commentItemViewBinding.streamAnswerReplyRecyclerview.adapter
                    if (adapter is CommentListAdapterListener)
                        (adapter as CommentListAdapterListener).onCommentUpdated(
                            holder.commentItemViewBinding.streamAnswerReplyRecyclerview.getChildViewHolder(
                                holder.commentItemViewBinding.streamAnswerReplyRecyclerview.getChildAt(
                                    index
                                )
                            ), null
                        )
                }
            } else {
                launchInMain {
                    notifyItemChanged((holder as CommentListAdapter.CommentItemHolder).bindingAdapterPosition)
                }
            }
        }
    }

    override fun onTranslationUpdated(holder: RecyclerView.ViewHolder, index: Int?) {
        // Unlike the like and update callbacks, a negative index falls through to refreshing the
        // top-level item.
        launchInMain {
            if (holder is CommentListAdapter.CommentItemHolder) {
                if (index != null && index >= 0) {
                    val adapter =
                        holder.commentItemViewBinding.streamAnswerReplyRecyclerview.adapter
                    if (adapter is CommentListAdapterListener)
                        adapter.onTranslationUpdated(
                            holder.commentItemViewBinding.streamAnswerReplyRecyclerview.getChildViewHolder(
                                holder.commentItemViewBinding.streamAnswerReplyRecyclerview.getChildAt(
                                    index
                                )
                            ), null
                        )
                } else {
                    notifyItemChanged(holder.bindingAdapterPosition)
                }
            }
        }
    }

    override fun onContentEdited(holder: RecyclerView.ViewHolder, index: Int?) {
        // Same routing as onTranslationUpdated: a null or negative index rebinds this comment
        // item.
        launchInMain {
            if (holder is CommentListAdapter.CommentItemHolder) {
                if (index != null && index >= 0) {
                    val adapter =
                        holder.commentItemViewBinding.streamAnswerReplyRecyclerview.adapter
                    if (adapter is CommentListAdapterListener)
                        adapter.onContentEdited(
                            holder.commentItemViewBinding.streamAnswerReplyRecyclerview.getChildViewHolder(
                                holder.commentItemViewBinding.streamAnswerReplyRecyclerview.getChildAt(
                                    index
                                )
                            ), null
                        )
                } else {
                    notifyItemChanged(holder.bindingAdapterPosition)
                }
            }
        }
    }


    /**
     * Inner, so that viewType can be compared with the adapter's taskActivityItem.
     */
    open inner class CommentItemHolder(
        viewType: Int,
        val commentItemViewBinding: CommentItemViewBinding
    ) : RecyclerView.ViewHolder(commentItemViewBinding.root) {
        init {
            CommonUtils.setItemSelectableBackground(
                commentItemViewBinding.root.context,
                commentItemViewBinding.commentStreamOption
            )

            // Comment text is never truncated by a line limit.
            commentItemViewBinding.feedText.maxLines = Integer.MAX_VALUE

            when (viewType) {
                // Task activity rows show commentImage in place of the profile picture and drop
                // the name's bottom padding. All other rows keep a 4dp gap below the name.
                taskActivityItem -> {
                    commentItemViewBinding.commentUserNameText.setPaddingRelative(
                        commentItemViewBinding.commentUserNameText.paddingStart,
                        commentItemViewBinding.commentUserNameText.paddingTop,
                        commentItemViewBinding.commentUserNameText.paddingEnd,
                        0
                    )
                    commentItemViewBinding.commentProfileImg.visibility = View.GONE
                    commentItemViewBinding.commentImage.visibility = View.VISIBLE
                }
                else -> {
                    commentItemViewBinding.commentUserNameText.setPaddingRelative(
                        commentItemViewBinding.commentUserNameText.paddingStart,
                        commentItemViewBinding.commentUserNameText.paddingTop,
                        commentItemViewBinding.commentUserNameText.paddingEnd,
                        getDp(4)
                    )
                    commentItemViewBinding.commentProfileImg.visibility = View.VISIBLE
                    commentItemViewBinding.commentImage.visibility = View.GONE
                }
            }
        }
    }

    /**
     * backgroundColor is a colour resource id, not a packed colour, because it is resolved through
     * ContextCompat.getColor. When isSelected is true, it is ignored in favour of the selected
     * colour.
     */
    fun changeBgColor(
        isSelected: Boolean = false,
        view: View,
        backgroundColor: Int
    ) {
        if (isSelected) {
            view.setBackgroundColor(
                ContextCompat.getColor(view.context, R.color.comment_selected_color)
            )
        } else {
            view.setBackgroundColor(ContextCompat.getColor(view.context, backgroundColor))
        }
    }
}
