package com.zoho.zohopulse.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.toyota.mithra.R
import com.zoho.zohopulse.apiUtils.ApiUtils
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.getDp
import com.zoho.zohopulse.commonUtils.isNotNullorEmpty
import com.zoho.zohopulse.fragment.CommentActions
import com.zoho.zohopulse.main.comment.OnCommentItemClickListener
import com.zoho.zohopulse.main.model.CommentsModel
import com.zoho.zohopulse.main.profile.ProfileDetailActivity

@SuppressLint("NotifyDataSetChanged")
class CommentListAdapter(
    private val isPinnedList: Boolean,
    private val streamType: String?,
    private val isInnerComment: Boolean,
    private val isPrivateList: Boolean,
    private val partitionType: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), CommentListAdapterListener {
    private var isThread = false
    private var isStreamLocked = false
    var currentRecyclerView: RecyclerView? = null

    var commentsModelArrayList : ArrayList<CommentsModel>? = null
    var onCommentItemClickListener: OnCommentItemClickListener? = null

    fun setAnswerReplyCountText(holder: CommentItemHolder, item: CommentsModel) {
        try {
            if (isThread) {
                // Runs only in thread mode with at least one reply. For example, 1 reply gives "1
                // " plus the singular string and 3 give "3 " plus the plural. Otherwise the text
                // is left as it was.
                if ((item.replies?.size ?: 0) > 0) {
                    val answersCount = item.replies!!.size
                    var answerText = answersCount.toString() + " "
                    if (item.replies!!.size == 1) {
                        answerText += holder.commentItemViewBinding.root.context.getString(R.string.comment)
                    } else {
                        answerText += holder.commentItemViewBinding.root.context.getString(R.string.comments)
                    }

                    holder.commentItemViewBinding.answerCommentCountText.text = answerText
                }
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }



    private fun setBestCommentViews(holder: CommentItemHolder, item: CommentsModel) {
            try {
                // Three states: null hides the option group, false shows the group and the
                // best-answer mark, and true shows the group without the mark.
                if (item.canMakeAsBestComment != null) {
                    holder.commentItemViewBinding.bestAnsOptionGroup.visibility = View.VISIBLE
                } else {
                    holder.commentItemViewBinding.bestAnsOptionGroup.visibility = View.GONE
                }
                if (item.canMakeAsBestComment == false)
                    holder.commentItemViewBinding.bestAnsMark.visibility = View.VISIBLE
                else {
                    holder.commentItemViewBinding.bestAnsMark.visibility = View.GONE
                }
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }

        private fun loadProfileActivity(context: Context, userId: String?, partitionName: String?) {
            // Does nothing when no user id is given. The partition extra is added only when a name
            // is present.
            if (!StringUtils.isEmpty(userId)) {
                val i = Intent(context, ProfileDetailActivity::class.java)
                i.putExtra("user_id", userId)
                if (!StringUtils.isEmpty(partitionName))
                    i.putExtra("selectedPartitionName", partitionName)
                context.startActivity(i)
            }
        }

        /**
         * Maps a notification type to the fill colour of a white-bordered circle. Unknown types
         * fall back to the comment colour, and ARCHIVE_TASK shares the due-date colour.
         */
        private fun getCommentIconBg(context: Context, notificationType: String): Drawable {
            val colorCode: String
            when (notificationType) {
                "SET_TASK_DUEDATE", "CLEAR_TASK_DUEDATE" -> {
                    colorCode = CommonUtils.getHtmlColorCodeFromColor(context, R.color.task_due_set_color)
                }
                "COMPLETED_TASK", "COMPLETED_TASK_CHECKLIST", "ADDED_TASK_CHECKLIST", "REOPEN_TASK_CHECKLIST", "CREATED_TASK", "REOPEN_TASK" -> {
                    colorCode = CommonUtils.getHtmlColorCodeFromColor(context, R.color.task_completed_color)
                }
                "REMOVE_TASK_ASSIGNEE", "REMOVE_CHECKLIST_ASSIGNEE" -> {
                    colorCode = CommonUtils.getHtmlColorCodeFromColor(context, R.color.task_remove_assignee_color)
                }
                "ADD_TASK_ASSIGNEE" -> colorCode = CommonUtils.getHtmlColorCodeFromColor(context, R.color.task_add_assignee_color)
                "MOVE_TASK" -> colorCode = CommonUtils.getHtmlColorCodeFromColor(context, R.color.task_moved_color)
                "ARCHIVE_TASK" -> colorCode = CommonUtils.getHtmlColorCodeFromColor(context, R.color.task_due_set_color)
                "SET_TASK_PRIORITY" -> colorCode = CommonUtils.getHtmlColorCodeFromColor(context, R.color.task_priority_color)
                "CHANGE_TASK_STATUS" -> colorCode = CommonUtils.getHtmlColorCodeFromColor(context, R.color.task_set_status_color)
                else -> {
                    colorCode = CommonUtils.getHtmlColorCodeFromColor(context, R.color.task_comment_color)
                }
            }
            return CommonUtils.customBackgroundDrawable("circle", Color.WHITE, colorCode, "", 0)
        }

    /**
     * True only for a reply inside a QUESTION stream or TOWNHALL partition thread that is neither
     * private nor pinned. Such replies get no profile image.
     */
    private fun isQuestionReplyThread(item: CommentsModel): Boolean {
        return (streamType == "QUESTION" || partitionType == "TOWNHALL") && !isPrivateList && isThread && isNotNullorEmpty(item.parentCommentId)
                && !isPinnedList
    }

    private fun setVoteViews(holder: CommentItemHolder, item: CommentsModel) {
        try {
            launchInMain {
                // A null hasCustomImg leaves the icons as they are. The state branches below then
                // pick the drawables.
                if (item.hasCustomImg != null) {
                    if (item.hasCustomImg == true) {
                        holder.commentItemViewBinding.upvoteImg.setImageResource(R.drawable.arrow_fill_filled_vector)
                        holder.commentItemViewBinding.downvoteImg.setImageResource(R.drawable.arrow_fill_filled_vector)
                    } else {
                        holder.commentItemViewBinding.upvoteImg.setImageResource(R.drawable.ic_upload_bg)
                        holder.commentItemViewBinding.downvoteImg.setImageResource(R.drawable.ic_upload_bg)
                    }
                }

                // Null counts are written back to the item as 0, so later reads of the item see
                // numbers.
                item.upvoteCount = item.upvoteCount ?: 0
                item.downvoteCount = item.downvoteCount ?: 0
                // Shows the net score. For example, 5 upvotes and 2 downvotes show 3, and 1 upvote
                // with 4 downvotes shows -3.
                setVoteCount(item.upvoteCount!! - item.downvoteCount!!, holder.commentItemViewBinding.voteCountText)
                if (item.isUpvoted == true) {
                    if (item.hasCustomImg == true) {
                        // The tag records which drawable is showing, so the current vote state can
                        // be read back from the view.
                        holder.commentItemViewBinding.upvoteImg.setImageResource(R.drawable.thumb_fillcolor_up)
                        holder.commentItemViewBinding.upvoteImg.tag = R.drawable.thumb_fillcolor_up
                    } else {
                        holder.commentItemViewBinding.upvoteImg.setImageResource(R.drawable.ic_up_fill_48dp)
                        holder.commentItemViewBinding.upvoteImg.tag = R.drawable.ic_up_fill_48dp
                    }
                    holder.commentItemViewBinding.downvoteImg.tag = R.drawable.ic_down_bg
                } else if (item.isDownvoted == true) {
                    if (item.hasCustomImg == true) {
                        holder.commentItemViewBinding.downvoteImg.setImageResource(R.drawable.thumb_fillcolor_down)
                        holder.commentItemViewBinding.downvoteImg.tag = R.drawable.thumb_fillcolor_down
                    } else {
                        holder.commentItemViewBinding.downvoteImg.setImageResource(R.drawable.ic_down_fill_48dp)
                        holder.commentItemViewBinding.downvoteImg.tag = R.drawable.ic_down_fill_48dp
                    }
                    holder.commentItemViewBinding.upvoteImg.tag = R.drawable.ic_up_bg
                } else {
                    if (item.hasCustomImg == true) {
                        holder.commentItemViewBinding.upvoteImg.setImageResource(R.drawable.arrow_fill_filled_vector)
                        holder.commentItemViewBinding.upvoteImg.tag = R.drawable.arrow_fill_filled_vector
                        holder.commentItemViewBinding.downvoteImg.setImageResource(R.drawable.arrow_fill_filled_vector)
                        holder.commentItemViewBinding.downvoteImg.setTag(R.drawable.arrow_fill_filled_vector)
                    } else {
                        holder.commentItemViewBinding.upvoteImg.setImageResource(R.drawable.ic_up_bg)
                        holder.commentItemViewBinding.upvoteImg.setTag(R.drawable.ic_up_bg)
                        holder.commentItemViewBinding.downvoteImg.setImageResource(R.drawable.ic_down_bg)
                        holder.commentItemViewBinding.downvoteImg.setTag(R.drawable.ic_down_bg)
                    }
                }
                // The downvote icon is moved 45dp from the start when downvoted and 29dp
                // otherwise. This assumes the icon sits in a RelativeLayout, or the cast throws.
                val layoutParams = holder.commentItemViewBinding.downvoteImg.layoutParams as RelativeLayout.LayoutParams
                if (item.isDownvoted == true) {
                    layoutParams.marginStart = getDp(45)
                } else {
                    layoutParams.marginStart = getDp(29)
                }
                holder.commentItemViewBinding.downvoteImg.layoutParams = layoutParams
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    private fun setViewForTownhall(holder: CommentItemHolder, item: CommentsModel) {
        // Rows outside a TOWNHALL partition have the vote group, both card shadows and the
        // add-comment row hidden.
        if (partitionType == "TOWNHALL") {
            setVoteViews(holder, item)
            // The top shadow is shown only on a top-level outer row that is not the first in the
            // list.
            if (isInnerComment || !item.parentCommentId.isNullOrEmpty() || holder.bindingAdapterPosition == 0) {
                holder.commentItemViewBinding.cardTopShadow.root.visibility = View.GONE
            } else {
                holder.commentItemViewBinding.cardTopShadow.root.visibility = View.VISIBLE
            }
            if (!isInnerComment) {
                changeBgColor(view = holder.commentItemViewBinding.root, color = R.color.white)
            }
            holder.commentItemViewBinding.commentReplyTxt.visibility = View.GONE
            if (canShowVoteGroup(item)) {
                holder.commentItemViewBinding.voteGroup.visibility = View.VISIBLE
            } else {
                holder.commentItemViewBinding.voteGroup.visibility = View.GONE
            }
            // The panelist tag depends only on the role string being exactly PANEL_MEMBER.
            val isPanelist = item.userDetails != null && item.userDetails?.role != null && item.userDetails?.role.equals("PANEL_MEMBER")
            if (isPanelist) {
                holder.commentItemViewBinding.panelistTag.visibility = View.VISIBLE
            } else {
                holder.commentItemViewBinding.panelistTag.visibility = View.GONE
            }
            // The add-comment row appears only for a top-level outer comment in an unlocked
            // stream. It also needs either no replies or a visible reply list.
            if (!isStreamLocked && item.parentCommentId.isNullOrEmpty() && !isInnerComment && (item.replies?.size ?: 0) == (0)) {
                holder.commentItemViewBinding.addCommentLayout.visibility = View.VISIBLE
            } else if (!isStreamLocked && item.parentCommentId.isNullOrEmpty() && !isInnerComment && holder.commentItemViewBinding.streamAnswerReplyRecyclerview.isVisible) {
                holder.commentItemViewBinding.addCommentLayout.visibility = View.VISIBLE
            } else {
                holder.commentItemViewBinding.addCommentLayout.visibility = View.GONE
            }
            // Pinned lists always get the bottom space. Otherwise a row needs no replies and must
            // be locked, a reply or inner.
            if (!isPinnedList && (item.replies?.size ?: 0) == 0 && (isStreamLocked || isNotNullorEmpty(item.parentCommentId) || isInnerComment)) {
                holder.commentItemViewBinding.commentBottomSpace.visibility = View.VISIBLE
            } else if (isPinnedList) {
                holder.commentItemViewBinding.commentBottomSpace.visibility = View.VISIBLE
            } else {
                holder.commentItemViewBinding.commentBottomSpace.visibility = View.GONE
            }
            // Outer rows have no bottom padding and a bottom shadow only when top-level. Inner
            // rows get 8dp bottom padding and no shadow.
            if (!isInnerComment) {
                holder.commentItemViewBinding.commentOuterLayout.setPaddingRelative(
                    holder.commentItemViewBinding.commentOuterLayout.paddingStart,
                    holder.commentItemViewBinding.commentOuterLayout.paddingTop,
                    holder.commentItemViewBinding.commentOuterLayout.paddingEnd, 0
                )
                if (item.parentCommentId.isNullOrEmpty()) {
                    holder.commentItemViewBinding.cardBottomShadow.root.visibility = View.VISIBLE
                } else {
                    holder.commentItemViewBinding.cardBottomShadow.root.visibility = View.GONE
                }
            } else {
                holder.commentItemViewBinding.commentOuterLayout.setPaddingRelative(
                    holder.commentItemViewBinding.commentOuterLayout.paddingStart,
                    holder.commentItemViewBinding.commentOuterLayout.paddingTop,
                    holder.commentItemViewBinding.commentOuterLayout.paddingEnd, getDp(8)
                )
                holder.commentItemViewBinding.cardBottomShadow.root.visibility = View.GONE
            }

            holder.commentItemViewBinding.addCommentText.tag = holder.bindingAdapterPosition
            holder.commentItemViewBinding.addCommentText.setOnClickListener {
                // The position is read from the tag when the click happens, not when the row is
                // bound. A click whose tag is not an Int is ignored.
                val pos = it.tag
                if (pos is Int) {
                    val parentPosition = pos
                    // The outer list's RecyclerView tag must be an Int or null; any other tag
                    // makes this cast throw. When it is null, -1 is passed as the inner position.
                    val innerPosition = (currentRecyclerView?.tag ?: -1) as Int
                    if (onCommentItemClickListener != null) {
                        onCommentItemClickListener?.onCommentItemClicked(pos,
                            innerPosition,
                            commentsModelArrayList?.get(parentPosition) ?: CommentsModel(),
                            CommentActions.REPLY,
                            isPinnedList
                        )
                    }
                }
            }

            // The click handlers below need an Int position in these tags. They ignore a click if
            // the tag holds anything else.
            holder.commentItemViewBinding.upvoteImg.tag = holder.bindingAdapterPosition
            holder.commentItemViewBinding.downvoteImg.tag = holder.bindingAdapterPosition
            holder.commentItemViewBinding.upvoteImg.setOnClickListener {
                val pos = it.tag
                if (pos is Int) {
                    val outerPosition = pos
                    val innerPosition = (currentRecyclerView?.tag ?: -1) as Int
                    if (onCommentItemClickListener != null) {
                        onCommentItemClickListener?.onCommentItemClicked(outerPosition,
                            innerPosition,
                            commentsModelArrayList?.get(outerPosition) ?: CommentsModel(),
                            CommentActions.UPVOTE,
                            isPinnedList
                        )
                    }
                }
            }
            holder.commentItemViewBinding.downvoteImg.setOnClickListener {
                val pos = it.tag
                if (pos is Int) {
                    val outerPosition = pos
                    val innerPosition = (currentRecyclerView?.tag ?: -1) as Int
                    if (onCommentItemClickListener != null) {
                        onCommentItemClickListener?.onCommentItemClicked(outerPosition,
                            innerPosition,
                            commentsModelArrayList?.get(outerPosition) ?: CommentsModel(),
                            CommentActions.DOWNVOTE,
                            isPinnedList
                        )
                    }
                }
            }
        } else {
            holder.commentItemViewBinding.voteGroup.visibility = View.GONE
            holder.commentItemViewBinding.cardBottomShadow.root.visibility = View.GONE
            holder.commentItemViewBinding.cardTopShadow.root.visibility = View.GONE
            holder.commentItemViewBinding.addCommentLayout.visibility = View.GONE
        }
    }

    private fun setCommentProfileImg(holder: CommentItemHolder, item: CommentsModel) {
        // The avatar is shown only for COMMENT or ANSWER items that are not question-thread
        // replies.
        if (!isQuestionReplyThread(item) && (item.commentType == "COMMENT" || item.commentType == "ANSWER")) {
            holder.commentItemViewBinding.commentProfileImg.visibility = View.VISIBLE
            var userId: String? = item.userDetails?.id
            // zuid is used only when id is null. An empty id is not replaced and hides the image
            // below.
            if (userId == null) {
                userId = item.userDetails?.zuid
            }
            if (isNotNullorEmpty(userId)) {
                // An id of "-1" marks a guest, who gets a fixed icon instead of a loaded image.
                if (userId != "-1") {
                    holder.commentItemViewBinding.commentProfileImg.visibility = View.VISIBLE
                    holder.commentItemViewBinding.commentProfileImg.setBackgroundColor(
                        Color.parseColor(
                            CommonUtils.getHtmlColorCodeFromColor(
                                holder.itemView.context,
                                R.color.transparent
                            )
                        )
                    )
                    // Users flagged with a custom image load it from the custom-image source.
                    // Others use the default user image, with no_img as the placeholder and the
                    // error image.
                    ApiUtils.setBitmapImage(
                        if (item.userDetails != null && item.userDetails?.hasCustomImg == true) CommonUtils.getCustomUserImage(
                            userId
                        ) else CommonUtils.getZohoUserImage(userId),
                        holder.commentItemViewBinding.commentProfileImg,
                        R.drawable.no_img,
                        R.drawable.no_img,
                        false,
                        object : ApiUtils.ImageLoadListener {
                            override fun onImageLoaded() {
                                holder.commentItemViewBinding.commentProfileImg.visibility = View.VISIBLE
                            }
                        })
                } else {
                    // Guest users get a default icon on their own background colour
                    var guestBgColor: String? = ""
                    // A stored colour without a leading '#' gets one added, for example "ff8800"
                    // becomes "#ff8800". With no colour stored, colorAccent is used.
                    guestBgColor = if (item.userDetails != null && item.userDetails?.bgColor != null && item.userDetails?.bgColor?.startsWith(
                            "#"
                        ) == true
                    ) {
                        item.userDetails?.bgColor.toString()
                    } else if (item.userDetails != null && isNotNullorEmpty(item.userDetails?.bgColor)) {
                        "#" + item.userDetails?.bgColor
                    } else {
                        CommonUtils.getHtmlColorCodeFromColor(holder.itemView.context, R.color.colorAccent)
                    }
                    holder.commentItemViewBinding.commentProfileImg.setImageResource(R.drawable.ic_guest_default)
                    // Color.parseColor throws IllegalArgumentException for a malformed colour
                    // string, and this block does not catch it.
                    holder.commentItemViewBinding.commentProfileImg.setBackgroundColor(
                        Color.parseColor(
                            guestBgColor
                        )
                    )
                }
            } else {
                holder.commentItemViewBinding.commentProfileImg.visibility = View.GONE
            }
        } else {
            holder.commentItemViewBinding.commentProfileImg.visibility = View.GONE
        }
    }

}
