package com.zoho.zohopulse.adapter

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.toyota.mithra.R
import com.toyota.mithra.databinding.CommentItemViewBinding
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.TypeFaceUtil
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.commonUtils.getDp
import com.zoho.zohopulse.commonUtils.isNotNullorEmpty
import com.zoho.zohopulse.main.model.CommentsModel
import com.zoho.zohopulse.main.model.ReplyReasonModel
import com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel
import com.zoho.zohopulse.viewutils.ConnectContentBuilder

import java.util.ArrayList

import org.json.JSONObject

/**
 * Adapter for comment rows. The flags are fixed when it is built, except isThread and
 * isStreamLocked, which are var. The lint suppression allows full-list refreshes.
 */
@SuppressLint("NotifyDataSetChanged")
class CommentListAdapter(commentsList: ArrayList<CommentsModel?>, isThread: Boolean, isPinnedList: Boolean,
                         streamType: String?, isInnerComment: Boolean,
                         isStreamLocked: Boolean, isPrivateList: Boolean, partitionType: String?) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), CommentListAdapterListener {
    private val commentsList: ArrayList<CommentsModel?>
    private var isThread: Boolean
    private val isInnerComment: Boolean
    private var isStreamLocked: Boolean
    private val isPrivateList: Boolean
    private val partitionType: String?
    private val isPinnedList: Boolean
    private val streamType: String?

    init {
        this.commentsList = commentsList
        this.isThread = isThread
        this.isInnerComment = isInnerComment
        this.isStreamLocked = isStreamLocked
        this.isPrivateList = isPrivateList
        this.partitionType = partitionType
        this.isPinnedList = isPinnedList
        this.streamType = streamType
    }

    private fun setCommentIcon(holder: CommentItemHolder?, model: CommentsModel) {
        if (holder != null) {
            // Plain comments and answers never show a type icon.
            if (model.commentType == "COMMENT" || model.commentType == "ANSWER") {
                holder.commentItemViewBinding.commentImage.visibility = View.GONE
            } else {
                holder.commentItemViewBinding.commentImage.visibility = View.VISIBLE
                val context = holder.commentItemViewBinding.root.context
                // Question reply threads hide the icon even for non-comment types.
                if (isQuestionReplyThread(model)) {
                    holder.commentItemViewBinding.commentImage.visibility = View.GONE
                } else if (!StringUtils.isEmpty(model.commentType)) {
                    holder.commentItemViewBinding.commentImage.background = getCommentIconBg(holder.commentItemViewBinding.root.context, model.commentType!!)
                    when (model.commentType) {
                        "REOPEN_TASK", "ADDED_TASK_CHECKLIST", "COMPLETED_TASK", "CREATED_TASK", "COMPLETED_TASK_CHECKLIST", "REOPEN_TASK_CHECKLIST" -> {
                            // mutate() gives this drawable its own state, so its tint is not
                            // shared with other drawables loaded from the same resource.
                            holder.commentItemViewBinding.commentImage.setImageDrawable(CommonUtils.getTintedDrawable(ContextCompat.getDrawable(context, R.drawable.checkbok_unselected), CommonUtils.getHtmlColorCodeFromColor(context, R.color.logo_text_color)).mutate())
                        }
                        "MOVE_TASK" -> {
                            holder.commentItemViewBinding.commentImage.setImageResource(R.drawable.ic_streams)
                        }
                        "CLEAR_TASK_DUEDATE", "SET_TASK_DUEDATE" -> {
                            holder.commentItemViewBinding.commentImage.setImageDrawable(CommonUtils.getTintedDrawable(ContextCompat.getDrawable(context, R.drawable.ic_calendar_1), CommonUtils.getHtmlColorCodeFromColor(context, R.color.logo_text_color)).mutate())
                        }
                        "ARCHIVE_TASK" -> holder.commentItemViewBinding.commentImage.setImageDrawable(CommonUtils.getTintedDrawable(ContextCompat.getDrawable(context, R.drawable.ic_task_archive), CommonUtils.getHtmlColorCodeFromColor(context, R.color.logo_text_color)).mutate())
                        "CHANGE_TASK_STATUS" -> {
                            holder.commentItemViewBinding.commentImage.setImageResource(R.drawable.ic_selected_status_drop)
                        }
                        "SET_TASK_PRIORITY" -> {
                            holder.commentItemViewBinding.commentImage.setImageResource(R.drawable.ic_task_priority)
                        }
                        "REMOVE_CHECKLIST_ASSIGNEE", "REMOVE_TASK_ASSIGNEE" -> {
                            holder.commentItemViewBinding.commentImage.setImageResource(R.drawable.ic_assignee_remove)
                        }
                        "ADD_TASK_ASSIGNEE" -> {
                            holder.commentItemViewBinding.commentImage.setImageResource(R.drawable.ic_assignee_add)
                        }
                        "COMMENT" -> {
                            holder.commentItemViewBinding.commentImage.setImageResource(R.drawable.ic_secondary_task_comment)
                        }
                    }
                }
            }
        }
    }

    internal fun setUserNameText(holder: CommentItemHolder, model: CommentsModel?) {
        // Any failure is only logged, and the row keeps its previous name text.
        try {
            // Reason text is shown for top-level comments, or for any comment outside a thread
            if (!model?.replyReason?.msg.isNullOrEmpty() && (!isNotNullorEmpty(model?.parentCommentId) || !isThread)) {
                setReasonText(holder, model)
            } else {
                setSimpleUserNameText(holder, model)
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    private fun setSimpleUserNameText(holder: CommentItemHolder, model: CommentsModel?) {
        try {
            if (isNotNullorEmpty(model?.userDetails?.name)) {
                holder.commentItemViewBinding.commentUserNameText.text = if (model?.userDetails != null) model.userDetails?.name else null
                holder.commentItemViewBinding.commentUserNameText.setTextColor(ContextCompat.getColor(holder.commentItemViewBinding.commentUserNameText.context, R.color.feed_username))
                holder.commentItemViewBinding.commentUserNameText.typeface = TypeFaceUtil.getFontFromAssets(holder.commentItemViewBinding.commentUserNameText.context, holder.commentItemViewBinding.commentUserNameText.context.resources.getString(R.string.bold_font))
                // The tag holds zuid and tag1 holds the name. The click handler below reads both.
                holder.commentItemViewBinding.commentUserNameText.tag = model!!.userDetails!!.zuid
                holder.commentItemViewBinding.commentUserNameText.setTag(R.id.tag1, model.userDetails!!.name)
                holder.commentItemViewBinding.commentUserNameText.setOnClickListener { v: View ->
                    if (v.tag != null && v.getTag(R.id.tag1) != null && v.tag as String != "-1") {
                        loadProfileActivity(v.context, (v.tag as String), v.getTag(R.id.tag1) as String)
                    }
                }
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    private fun setReasonText(holder: CommentItemHolder, model: CommentsModel?) {
        try {
            if (isNotNullorEmpty(model?.replyReason?.msg)) {
                val reason: ReplyReasonModel = model!!.replyReason!!
                val sharedEmpListModels: ArrayList<UserDetailsMainModel>? = model.sharedMembers
                try {
                    if (!StringUtils.isEmpty(reason.msg)) {
                        // Shared members are passed only when there is at least one. An empty or
                        // null list passes null.
                        var models = if (sharedEmpListModels != null && sharedEmpListModels.isNotEmpty()) UtilityFunctions.convertListToJsonArray(sharedEmpListModels) else null
                        var `object`: JSONObject? = null
                        if (reason.items != null) {
                            if (reason.items!!.size > 0) {
                                `object` = UtilityFunctions.convertModelJsonObject(reason.items)
                            }
                            // The spannable text is set only when the reason items turn into a
                            // non-empty object. Otherwise the view keeps whatever text it had.
                            if (`object`?.length() ?: 0 > 0) {
                                // Without a link movement method, clickable spans in the reason
                                // text would not respond to taps.
                                holder.commentItemViewBinding.commentUserNameText.movementMethod = LinkMovementMethod.getInstance()
                                val spannableString = ConnectContentBuilder().setSpannableReasonText(holder.itemView.context, reason.msg, `object`, true, model.isPrivate == true, models, null, -1, false)
                                holder.commentItemViewBinding.commentUserNameText.setText(spannableString, TextView.BufferType.SPANNABLE)
                            }
                        }
                    }
                } catch (e: Exception) {
                    PrintStackTrack.printStackTrack(e)
                }
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    //Comment layout background
    private fun setUnApprovedCommentBg(isApproved: Boolean?, holder: CommentItemHolder) {
        // A null isApproved also falls through to the approved backgrounds.
        if (isApproved == false) {
            changeBgColor(true, holder.itemView, R.color.comment_selected_color)
        } else {
            // Outer townhall comments paint the binding root white. Inner townhall comments and
            // all other partitions clear the item view to transparent.
            if (partitionType == "TOWNHALL") {
                if (!isInnerComment) {
                    changeBgColor(false, holder.commentItemViewBinding.root, R.color.white)
                } else {
                    changeBgColor(false, holder.itemView, R.color.transparent)
                }
            } else {
                changeBgColor(false, holder.itemView, R.color.transparent)
            }
        }
    }

    //comment options
    private fun setUnApproveCommentButtons(holder: CommentItemHolder, model: CommentsModel) {
        try {
            // Only an explicit false counts as unapproved. A null isApproved is treated as
            // approved and hides all three buttons.
            if (model.isApproved == false) {
                if (model.canEdit == true) {
                    holder.commentItemViewBinding.editTxt.visibility = View.VISIBLE
                } else {
                    holder.commentItemViewBinding.editTxt.visibility = View.GONE
                }
                if (model.canDelete == true) {
                    holder.commentItemViewBinding.deleteTxt.visibility = View.VISIBLE
                } else {
                    holder.commentItemViewBinding.deleteTxt.visibility = View.GONE
                }
                // Moderators get Approve only when they cannot edit. With canModerate=true and
                // canEdit=true, Edit shows and Approve stays hidden.
                if (model.canModerate == true && model.canEdit != true) {
                    holder.commentItemViewBinding.approveTxt.visibility = View.VISIBLE
                } else {
                    holder.commentItemViewBinding.approveTxt.visibility = View.GONE
                }
            } else {
                holder.commentItemViewBinding.approveTxt.visibility = View.GONE
                holder.commentItemViewBinding.editTxt.visibility = View.GONE
                holder.commentItemViewBinding.deleteTxt.visibility = View.GONE
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    private fun setReplyText(holder: CommentItemHolder, model: CommentsModel) {
        try {
            if (partitionType != "TOWNHALL") {
                // A null canComment still allows replies. Only an explicit false hides Reply.
                if (isInnerComment || isStreamLocked || model.canComment == false) {
                    holder.commentItemViewBinding.commentReplyTxt.visibility = View.GONE
                } else {
                    // Only top-level comments outside the pinned list can be replied to.
                    if (model.parentCommentId.isNullOrEmpty() && !isPinnedList) {
                        holder.commentItemViewBinding.commentReplyTxt.visibility = View.VISIBLE
                    } else {
                        holder.commentItemViewBinding.commentReplyTxt.visibility = View.GONE
                    }
                }
                // The dot is updated even when Reply is hidden, so recycled rows do not keep the
                // previous row's drawable.
                setReplyDot(holder, model)
            } else {
                holder.commentItemViewBinding.commentReplyTxt.visibility = View.GONE
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    private fun setAnswerReplyCountView(holder: CommentItemHolder, model: CommentsModel) {
        try {
            // Stores the position at bind time. This tag goes stale if the row moves without being
            // bound again.
            holder.commentItemViewBinding.answerCommentCountText.tag = holder.bindingAdapterPosition
            if (streamType == "QUESTION" || partitionType == "TOWNHALL") {
                if (!isPrivateList && isThread) {
                    // A server replyCount wins over the local list size. For example, a null
                    // replyCount with 3 loaded replies gives 3, and both null gives 0, which hides
                    // the count.
                    val count = model.replyCount ?: model.replies?.size ?: 0
                    if (count > 0) {
                        holder.commentItemViewBinding.answerCommentCountText.visibility = View.VISIBLE
                        holder.commentItemViewBinding.streamAnswerCommentRecyclerviewLine.visibility = View.VISIBLE
                    } else {
                        holder.commentItemViewBinding.answerCommentCountText.visibility = View.GONE
                        holder.commentItemViewBinding.streamAnswerCommentRecyclerviewLine.visibility = View.GONE
                    }
                } else {
                    holder.commentItemViewBinding.answerCommentCountText.visibility = View.GONE
                    holder.commentItemViewBinding.streamAnswerCommentRecyclerviewLine.visibility = View.GONE
                }
            } else {
                holder.commentItemViewBinding.answerCommentCountText.visibility = View.GONE
                holder.commentItemViewBinding.streamAnswerCommentRecyclerviewLine.visibility = View.GONE
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    //set moderation drawable
    private fun setReplyDot(holder: CommentItemHolder, model: CommentsModel) {
        try {
            var drawable: Drawable? = null
            var padding = 0
            // The dot is dropped only when the comment is unapproved or cannot be liked and has no
            // likes. A null likeCount counts as 0. For example, isApproved=false with likeCount=2
            // still shows the dot with 8dp start padding.
            if (model.isApproved == false || model.canLike == false) {
                if (model.likeCount ?: 0 > 0) {
                    drawable = ContextCompat.getDrawable(holder.itemView.context, R.drawable.moderation_dot)
                    padding = getDp(8)
                } else {
                    drawable = null
                    padding = getDp(0)
                }
            } else {
                drawable = ContextCompat.getDrawable(holder.itemView.context, R.drawable.moderation_dot)
                padding = getDp(8)
            }
            holder.commentItemViewBinding.commentReplyTxt.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
            // Only the start padding changes. Top, end and bottom keep their current values, so a
            // rebind does not pile up padding.
            holder.commentItemViewBinding.commentReplyTxt.setPaddingRelative(padding, holder.commentItemViewBinding.commentReplyTxt.paddingTop, holder.commentItemViewBinding.commentReplyTxt.paddingEnd, holder.commentItemViewBinding.commentReplyTxt.paddingBottom)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    inner class CommentItemHolder(itemView: CommentItemViewBinding) : RecyclerView.ViewHolder(itemView.root) {
        var commentItemViewBinding: CommentItemViewBinding

        init {
            this.commentItemViewBinding = itemView
            // Listeners are attached once per holder and get the holder itself, so the row's
            // position can be read when the click happens. With no listener set, clicks do
            // nothing.
            commentItemViewBinding.editTxt.setOnClickListener { view: View -> listener?.openEditEventMenu(view, this) }
            commentItemViewBinding.deleteTxt.setOnClickListener { view: View -> listener?.openDeleteEventMenu(view, this) }
            commentItemViewBinding.approveTxt.setOnClickListener { listener?.openApproveFallback(this) }
            commentItemViewBinding.commentReplyTxt.setOnClickListener { listener?.onReplyClicked(this) }
            // Returning true consumes every touch event, so the layout's own touch handling never
            // runs. Only ACTION_UP calls onItemClicked, once per gesture.
            commentItemViewBinding.streamAnswerCommentRecyclerListLayout.setOnTouchListener(OnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    listener?.onItemClicked(this)
                }
                true
            })
        }
    }
}
