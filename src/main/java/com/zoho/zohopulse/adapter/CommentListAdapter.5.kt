package com.zoho.zohopulse.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.toyota.mithra.R
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler
import com.zoho.zohopulse.apiUtils.JsonRequest
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.fragment.CommentActions
import com.zoho.zohopulse.fragment.LikedMemberListFragment
import com.zoho.zohopulse.main.comment.OnCommentItemClickListener
import com.zoho.zohopulse.main.model.CommentsModel
import com.zoho.zohopulse.volley.AppController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

@SuppressLint("NotifyDataSetChanged")
class CommentListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(),CommentListAdapterListener {

    var onCommentItemClickListener: OnCommentItemClickListener? = null
    private val isPinnedList: Boolean = false
    private var isThread: Boolean = false
    private val isInnerComment: Boolean = false
    private var commentsModelArrayList: ArrayList<CommentsModel>? = null
    private var isStreamLocked: Boolean = false
    private val partitionType: String? = ""
    var currentRecyclerView: RecyclerView? = null
    private lateinit var profilePageLis: View.OnClickListener
    private lateinit var likedMembersListopenListener: View.OnClickListener
    private lateinit var replyClickListener: View.OnClickListener
    private lateinit var commentOptionListener: View.OnClickListener
    private lateinit var likeClickListener: View.OnClickListener
    private lateinit var likeLongClickListener: View.OnLongClickListener

    private fun setListeners(holder: CommentItemHolder) {
        // Positions are stored in view tags at bind time, so this must run on every bind, or a
        // recycled row would report its old position.
        holder.commentItemViewBinding.viewInThreadLabel.tag = holder.bindingAdapterPosition
        holder.commentItemViewBinding.commentLikeImg.tag = holder.bindingAdapterPosition
        holder.commentItemViewBinding.commentLikeCountTxt.tag = holder.bindingAdapterPosition
        holder.commentItemViewBinding.reactionView.tag = holder.bindingAdapterPosition

        // Unlike the tag-based listeners, this one reads the holder's position when the click
        // happens.
        holder.commentItemViewBinding.viewInThreadLabel.setOnClickListener {
            onCommentItemClickListener?.onCommentItemClicked(
                holder.bindingAdapterPosition, -1, commentsModelArrayList!![holder.bindingAdapterPosition], CommentActions.GOTO_COMMENT, isPinnedList
            )
        }
        // Consume the long click when copying is disabled
        holder.commentItemViewBinding.feedText.setOnLongClickListener {
            // Returning false lets the view's own long-press handling run.
            return@setOnLongClickListener !AppController.enableCopy
        }
        holder.commentItemViewBinding.commentLikeImg.setOnClickListener(likedMembersListopenListener)
        holder.commentItemViewBinding.commentLikeCountTxt.setOnClickListener(likedMembersListopenListener)

        // The vote type goes under the tag1 key and the position under the default tag, so the
        // shared liked-members listener can read both from one view.
        holder.commentItemViewBinding.upvoteCount.setTag(R.id.tag1,"UPVOTE")
        holder.commentItemViewBinding.downvoteCount.setTag(R.id.tag1,"DOWNVOTE")

        holder.commentItemViewBinding.upvoteCount.tag = holder.bindingAdapterPosition
        holder.commentItemViewBinding.downvoteCount.tag = holder.bindingAdapterPosition

        holder.commentItemViewBinding.upvoteCount.setOnClickListener(likedMembersListopenListener)
        holder.commentItemViewBinding.downvoteCount.setOnClickListener(likedMembersListopenListener)
        holder.commentItemViewBinding.reactionView.setOnClickListener(likedMembersListopenListener)

        holder.commentItemViewBinding.commentLikeTxt.tag = holder.bindingAdapterPosition
        holder.commentItemViewBinding.commentLikeTxt.setOnClickListener(likeClickListener)
        if (AppController.canShowReactions) {
            // With reactions off, this code sets no long-click listener.
            holder.commentItemViewBinding.commentLikeTxt.setOnLongClickListener(likeLongClickListener)
        }

        holder.commentItemViewBinding.commentReplyTxt.tag = holder.bindingAdapterPosition
        holder.commentItemViewBinding.commentReplyTxt.setOnClickListener(replyClickListener)

        holder.commentItemViewBinding.commentStreamOption.tag = holder.bindingAdapterPosition
        holder.commentItemViewBinding.commentStreamOption.setOnClickListener(commentOptionListener)

        // Profile id falls back to the zuid when the user id is empty
        holder.commentItemViewBinding.commentProfileImg.setTag(
            R.id.tag1,
            (if (!StringUtils.isEmpty(commentsModelArrayList!![holder.bindingAdapterPosition].userDetails!!.id)) commentsModelArrayList!![holder.bindingAdapterPosition].userDetails!!.id else commentsModelArrayList!![holder.bindingAdapterPosition].userDetails!!.zuid)!!
        )
        holder.commentItemViewBinding.commentProfileImg.setTag(
            R.id.tag2, commentsModelArrayList!![holder.bindingAdapterPosition].userDetails!!.name!!
        )

        holder.commentItemViewBinding.commentProfileImg.setOnClickListener(profilePageLis)

        holder.commentItemViewBinding.editTxt.tag = holder.bindingAdapterPosition
        holder.commentItemViewBinding.editTxt.setOnClickListener {
            // A reply edit passes the parent comment's position, taken from the nested list's tag;
            // -1 marks a top-level comment.
            val isReplyEdit = isThread && currentRecyclerView?.id == R.id.stream_answer_reply_recyclerview
            if (it.tag is Int) {
                onCommentItemClickListener?.onCommentItemClicked(
                    it.tag as Int, if (isReplyEdit && currentRecyclerView?.tag is Int) currentRecyclerView?.tag as Int else -1,
                    commentsModelArrayList!![it.tag as Int], CommentActions.EDIT, isPinnedList
                )
            }
        }

        holder.commentItemViewBinding.deleteTxt.tag = holder.bindingAdapterPosition
        holder.commentItemViewBinding.deleteTxt.setOnClickListener {
            // Delete reuses the option handler with the localized delete label, the same string
            // the options menu adds.
            commentOptionActions(holder.commentItemViewBinding.root.context.getString(R.string.delete), it)
        }

        holder.commentItemViewBinding.approveTxt.tag = holder.bindingAdapterPosition
        holder.commentItemViewBinding.approveTxt.setOnClickListener {
            if (it.tag is Int) {
                val param = Bundle()
                param.putString("scopeID", AppController.getInstance().currentScopeId)
                param.putString("commentId", commentsModelArrayList!![it.tag as Int].id)
                val commentApproveURL = ConnectAPIHandler.approveComment(param)
                val rr = JsonRequest()
                // The response is handled by RestRequestCallback, which gets the tapped view and
                // the holder.
                rr.requestPost(holder.commentItemViewBinding.root.context, "approveComment", commentApproveURL, RestRequestCallback(this, it, holder))
            }
        }

        holder.commentItemViewBinding.answerCommentCountText.setOnClickListener { view ->
            if (view.tag is Int) {
                val position = view.tag as Int
                // Returns null when the row is not laid out, for example when scrolled off screen,
                // and the tap then does nothing.
                val viewHolder = getViewHolder(position)

                if (viewHolder != null) {
                    // A second tap while replies are showing collapses both the reply list and the
                    // add-comment box.
                    if (view.visibility == View.VISIBLE && viewHolder.commentItemViewBinding.streamAnswerReplyRecyclerview.visibility == View.VISIBLE) {
                        viewHolder.commentItemViewBinding.addCommentLayout.visibility = View.GONE
                        viewHolder.commentItemViewBinding.streamAnswerReplyRecyclerview.visibility = View.GONE
                    } else {
                        // The add-comment box is shown only for a top-level comment in an unlocked
                        // TOWNHALL stream, outside the inner list.
                        if(partitionType == "TOWNHALL" && !isStreamLocked && commentsModelArrayList?.get(position)?.parentCommentId.isNullOrEmpty() && !isInnerComment){
                            viewHolder.commentItemViewBinding.addCommentLayout.visibility = View.VISIBLE
                        }else{
                            viewHolder.commentItemViewBinding.addCommentLayout.visibility = View.GONE
                        }
                        processTranslationForReplies(viewHolder)
                        // The tap point's window coordinates are taken before the reply list is
                        // made visible and are passed to the task.
                        val xy : IntArray = IntArray(2)
                        view.getLocationInWindow(xy)
                        viewHolder.commentItemViewBinding.streamAnswerReplyRecyclerview.visibility = View.VISIBLE
                        // The replies task runs on the IO dispatcher after a 100 ms delay.
                        UtilityFunctions.handleInIOAfterDelay(CoroutineScope(Dispatchers.IO), AnswerRepliesTask(xy, view, this, position), delayTime = 100)
                    }
                }
            }
        }
    }


    /**
     * Returns null if there is no RecyclerView or layout manager, if no view exists at that
     * position, or if the holder is of another type.
     */
    fun getViewHolder(position: Int): CommentItemHolder? {
        val layoutManager = currentRecyclerView?.layoutManager ?: return null
        val view = layoutManager.findViewByPosition(position) ?: return null
        val viewHolder = currentRecyclerView?.getChildViewHolder(view)
        return if (viewHolder is CommentItemHolder) viewHolder else null
    }


    fun loadLikedListMembers(context: Context, id: String?, actionType: String) {
        try {
            val likeListBundle = Bundle()
            // Labels are matched case-insensitively against localized strings. For these three
            // lists the label itself is the bundle key, and every other action uses "streamId".
            if (actionType.equals(context.getString(R.string.invited_members), ignoreCase = true) || actionType.equals(
                    context.getString(
                        R.string.attendees
                    ), ignoreCase = true
                ) || actionType.equals(context.getString(R.string.assistants), ignoreCase = true)
            ) {
                likeListBundle.putString(actionType, id)
            } else {
                likeListBundle.putString("streamId", id)
            }
            likeListBundle.putString("action_type", actionType)
            // With any other kind of context, nothing is opened.
            if (context is AppCompatActivity) {
                val likedListMembersFragment: Fragment = LikedMemberListFragment()
                // The fragment is added over R.id.content, not swapped in, and goes on the back
                // stack as "likedList", so Back removes it and shows the screen below.
                val transaction = context.supportFragmentManager.beginTransaction().addToBackStack("likedList")
                transaction.add(R.id.content, likedListMembersFragment)
                likedListMembersFragment.setArguments(likeListBundle)
                transaction.commit()
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * The order of adds sets the menu order. If any check throws, the options added so far are
     * still returned.
     */
    private fun getOptionsList(context: Context, commentsModel: CommentsModel): ArrayList<String> {
        val commentOptionList: ArrayList<String> = ArrayList()
        try {
            if (!StringUtils.isEmpty(commentsModel.url)) {
                commentOptionList.add(context.resources.getString(R.string.copy_url))
            }
            // Copy text is offered only when the content string holds "text=" and copying is
            // enabled.
            if (commentsModel.content !=null && commentsModel.content.toString().contains("text=") && AppController.enableCopy) {
                commentOptionList.add(context.resources.getString(R.string.copy_text))
            }
            // Edit and delete are offered only for approved comments.
            if (commentsModel.canEdit != null && commentsModel.canEdit!! && commentsModel.isApproved != null && commentsModel.isApproved!!) {
                commentOptionList.add(context.resources.getString(R.string.edit))
            }
            // Ownership compares the zuid, or the id when the zuid is null, with the current user,
            // and only top-level comments offer adding private users.
            if(commentsModel.isPrivate == true && (commentsModel.userDetails?.zuid ?: commentsModel.userDetails?.id).equals(CommonUtils.getUserId())){
                if(commentsModel.parentCommentId.isNullOrEmpty()){
                    commentOptionList.add(context.resources.getString(R.string.add_new_private_user))
                }
            }
            if (commentsModel.canPinComment == true) {
                if (commentsModel.isPinnedComment == true) {
                    commentOptionList.add(context.resources.getString(R.string.unpin_comment))
                } else {
                    commentOptionList.add(context.resources.getString(R.string.pin_comment))
                }
            }
            if (commentsModel.canReportSpam == true) {
                // ANSWER comments get the report-answer label, and all other types get
                // report-comment.
                if(commentsModel.commentType != null && commentsModel.commentType == "ANSWER"){
                    commentOptionList.add(context.resources.getString(R.string.report_answer))
                }else{
                    commentOptionList.add(context.resources.getString(R.string.report_comment))
                }
            }
            if (commentsModel.canDelete != null && commentsModel.canDelete!! && commentsModel.isApproved != null && commentsModel.isApproved!!) {
                commentOptionList.add(context.resources.getString(R.string.delete))
            }
        } catch (ex: Exception) {
            PrintStackTrack.printStackTrack(ex)
        }
        return commentOptionList
    }
}
