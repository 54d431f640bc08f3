package com.zoho.zohopulse.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.commonUtils.WrapContentLinearLayoutManager
import com.zoho.zohopulse.commonUtils.isNotNullorEmpty
import com.zoho.zohopulse.databinding.CommentItemViewBinding
import com.zoho.zohopulse.fragment.CommentActions
import com.zoho.zohopulse.main.ReactionLikedListActivity
import com.zoho.zohopulse.main.comment.OnCommentItemClickListener
import com.zoho.zohopulse.main.model.CommentsModel
import com.zoho.zohopulse.viewutils.ConnectContentBuilder
import com.zoho.zohopulse.viewutils.ReactionViewMenu
import com.zoho.zohopulse.volley.AppController
import org.json.JSONArray
import org.json.JSONObject

/**
 * Adapter for a comment list that can be pinned, threaded, private or nested as a reply list.
 * Stable ids are turned on at construction, and every view type uses the same comment_item_view
 * layout.
 */
@SuppressLint("NotifyDataSetChanged")
class CommentListAdapter(
    val isPinnedList: Boolean = false,
    var isThread: Boolean = AppController.isCommentDetailThreadView,
    private var isRecent: Boolean = AppController.isCommentDetailRecentView,
    private val streamType: String,
    private val isInnerComment: Boolean = false,
    var commentsModelArrayList: ArrayList<CommentsModel>? = null,
    private var isStreamLocked: Boolean = false,
    private val isPrivateList: Boolean = false,
    val partitionType: String? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), CommentListAdapterListener {

    private val replyItem = 1
    private val taskActivityItem = 2
    private val taskActivityReplyItem = 3

    var reactionViewMenu: ReactionViewMenu? = ReactionViewMenu()
        private set
    private var commentItem: Int = 0
    private var currentRecyclerView: RecyclerView? = null
    private var onCommentItemClickListener: OnCommentItemClickListener? = null
    private var popup: PopupWindow? = null

    fun setOnCommentItemClickListener(commentItemListener: OnCommentItemClickListener?) {
        this.onCommentItemClickListener = commentItemListener
    }

    fun setRecent(isRecent: Boolean) {
        this.isRecent = isRecent
    }

    init {
        // With stable ids on, RecyclerView matches holders to rows by getItemId when
        // notifyDataSetChanged runs, instead of rebinding by position alone.
        setHasStableIds(true)
    }

    private val profilePageLis = View.OnClickListener { v ->
        loadProfileActivity(
            v.context,
            v.getTag(R.id.tag1)?.toString(),
            v.getTag(R.id.tag2)?.toString()
        )
    }

    private val likedMembersListopenListener = View.OnClickListener { v ->
        try {
            // The view tag carries the row position. Views without an Int tag are ignored.
            if (v.tag is Int) {
                val itemHolderPos = v.tag as Int
                val viewHolder = getViewHolder(itemHolderPos)
                if (viewHolder != null) {
                    val model = commentsModelArrayList!![itemHolderPos]
                    val binding = viewHolder.getCommentItemViewBinding()
                    // Only a tapped counter with a count above zero opens the list
                    val hasCount =
                        ((binding.commentLikeCountTxt.id == v.id || binding.commentLikeImg.id == v.id)
                                && (model.likeCount ?: 0) > 0)
                                || (binding.upvoteCount.id == v.id && (model.upvoteCount ?: 0) > 0)
                                || (binding.downvoteCount.id == v.id && (model.downvoteCount ?: 0) > 0)
                    if (hasCount) {
                        // Without reactions and with no votes, the plain liked-members list opens.
                        // Any other case goes to ReactionLikedListActivity, which also covers vote
                        // counts.
                        if (!CommonUtils.canShowReactions()
                            && (model.upvoteCount ?: 0) <= 0
                            && (model.downvoteCount ?: 0) <= 0
                        ) {
                            loadLikedListMembers(v.context, model.id, "commentLikedMembers")
                        } else {
                            val intent = Intent(v.context, ReactionLikedListActivity::class.java)
                            intent.putExtra("streamId", model.id)
                            // tag1 is forwarded only when it is a String.
                            if (v.getTag(R.id.tag1) is String) {
                                intent.putExtra("selectedObj", v.getTag(R.id.tag1) as String)
                            }
                            intent.putExtra("action_type", "commentLikedMembers")
                            v.context.startActivity(intent)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure while opening the list is logged and the tap is dropped.
            PrintStackTrack.printStackTrack(e)
        }
    }

    private val replyClickListener = View.OnClickListener { v ->
        if (v.tag is Int) {
            val itemHolderPos = v.tag as Int
            if (getViewHolder(itemHolderPos) != null) {
                val isReplyList =
                    isThread && currentRecyclerView?.id == R.id.stream_answer_reply_recyclerview
                // -1 means no parent. A parent position is passed only for the thread reply list,
                // whose RecyclerView tag holds it.
                var parentPos = -1
                if (isReplyList && currentRecyclerView?.tag is Int) {
                    parentPos = currentRecyclerView?.tag as Int
                }
                onCommentItemClickListener?.onCommentItemClicked(
                    itemHolderPos,
                    parentPos,
                    commentsModelArrayList?.get(itemHolderPos) ?: CommentsModel(),
                    CommentActions.REPLY,
                    isPinnedList
                )
            }
        }
    }

    private val commentOptionListener = View.OnClickListener { v ->
        showPopup(v)
    }

    private val likeClickListener = View.OnClickListener { v ->
        if (v.tag is Int) {
            val viewHolder = getViewHolder(v.tag as Int)
            var isLike = false
            if (viewHolder != null) {
                // The like state toggles from the model at the holder's binding position. If no
                // holder is found, isLike stays false and "unLike" is sent.
                isLike = !(commentsModelArrayList?.get(viewHolder.bindingAdapterPosition)
                    ?.isCurrentUserLiked ?: false)
                setLikeViewPostAction(viewHolder, if (isLike) "LIKE" else null)
            }
            commentOptionActions(if (isLike) "Like" else "unLike", v)
        }
    }

    private val likeLongClickListener = View.OnLongClickListener { view ->
        try {
            // Sent before the tag is checked, so it goes out even when no holder is found.
            commentOptionActions("reactionStart", view)
            if (view.tag is Int) {
                val itemHolderPos = view.tag as Int
                val viewHolder = getViewHolder(itemHolderPos)
                if (viewHolder != null) {
                    // Stop the parent reply list from scrolling while the reaction menu is open
                    if (currentRecyclerView?.tag is Int) {
                        // When this list's RecyclerView tag holds a parent position, scrolling is
                        // also stopped on the reply list of the holder at that position.
                        val parentPos = currentRecyclerView?.tag as Int
                        if (currentRecyclerView?.adapter is CommentListAdapter) {
                            val parentHolder =
                                (currentRecyclerView?.adapter as CommentListAdapter).getViewHolder(parentPos)
                            if (parentHolder != null
                                && parentHolder.getCommentItemViewBinding().streamAnswerReplyRecyclerview.layoutManager
                                        is WrapContentLinearLayoutManager
                            ) {
                                parentHolder.getCommentItemViewBinding().streamAnswerReplyRecyclerview.layoutManager?.let {
                                    (it as WrapContentLinearLayoutManager).setScrollEnabled(false)
                                }
                            }
                        }
                    }
                    if (currentRecyclerView?.layoutManager is WrapContentLinearLayoutManager) {
                        val manager = currentRecyclerView?.layoutManager as WrapContentLinearLayoutManager?
                        manager!!.setScrollEnabled(false)
                    }
                    reactionViewMenu?.showPopup(
                        view,
                        false,
                        viewHolder,
                        viewHolder.itemView.context
                    ) { reaction: String? ->
                        (currentRecyclerView?.layoutManager as? WrapContentLinearLayoutManager)
                            ?.setScrollEnabled(true)
                        // A null reaction means the menu closed without a choice. The holder is
                        // looked up again because the row may be gone by then.
                        if (reaction != null && getViewHolder(itemHolderPos) != null) {
                            setLikeViewPostAction(viewHolder, reaction)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
        // Returning true consumes the long press, so the plain like click does not fire as well.
        true
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Only the most recently attached RecyclerView is kept. The listeners scroll-lock and read
        // tags from that one.
        this.currentRecyclerView = recyclerView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.comment_item_view,
            parent,
            false
        )
        // viewType only reaches the holder. The inflated layout is the same for every type.
        return CommentItemHolder(viewType, binding as CommentItemViewBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Reads by bindingAdapterPosition, not the position argument. A null list throws here.
        val model = commentsModelArrayList!![holder.bindingAdapterPosition]
        when (holder) {
            is CommentItemHolder -> {
                // Replies in thread view, outside the pinned list, drop the top gap. The TOWNHALL
                // partition keeps it on every row but the first. Top-level and pinned rows always
                // show it.
                if (isThread && model.parentCommentId.isNotNullorEmpty() && !isPinnedList) {
                    if (this.partitionType == "TOWNHALL") {
                        if (holder.bindingAdapterPosition != 0) {
                            holder.getCommentItemViewBinding().commentTopSpace.visibility =
                                View.VISIBLE
                        } else {
                            holder.getCommentItemViewBinding().commentTopSpace.visibility =
                                View.GONE
                        }
                    } else {
                        holder.getCommentItemViewBinding().commentTopSpace.visibility = View.GONE
                    }
                } else {
                    holder.getCommentItemViewBinding().commentTopSpace.visibility = View.VISIBLE
                }
                setViewForTownhall(holder, model)
                setCommentProfileImg(holder, model)
                setCommentIcon(holder, model)
                setUserNameText(holder, model)
                setUnApprovedCommentBg(model.isApproved, holder)
                setUnApproveCommentButtons(holder, model)
                setReplyText(holder, model)
                setQuestionRepliesView(holder, model)
                setMoreOption(holder, model)
                setLikeView(holder, model)
                setTranslateView(model, holder)
                setPinComment(model, holder)
                setBestView(model, holder)
                setCommentContent(holder, model)
                // Gone margins apply only while the view that commentReplyTxt starts from is GONE.
                // An unapproved or unlikeable comment with 0 likes gets 0dp, and any other comment
                // gets 8dp.
                val set = ConstraintSet()
                set.clone(holder.getCommentItemViewBinding().commentOuterLayout)
                if (model.isApproved != true || model.canLike == false) {
                    if ((model.likeCount ?: 0) <= 0) {
                        set.setGoneMargin(
                            holder.getCommentItemViewBinding().commentReplyTxt.id,
                            ConstraintSet.START,
                            holder.itemView.context.resources.getDimension(R.dimen.padding_0dp)
                                .toInt()
                        )
                    } else {
                        set.setGoneMargin(
                            holder.getCommentItemViewBinding().commentReplyTxt.id,
                            ConstraintSet.START,
                            holder.itemView.context.resources.getDimension(R.dimen.padding_8dp)
                                .toInt()
                        )
                    }
                } else {
                    set.setGoneMargin(
                        holder.getCommentItemViewBinding().commentReplyTxt.id,
                        ConstraintSet.START,
                        holder.itemView.context.resources.getDimension(R.dimen.padding_8dp).toInt()
                    )
                }
                // The cloned set changes nothing until it is applied back to the same layout.
                set.applyTo(holder.getCommentItemViewBinding().commentOuterLayout)
                setListeners(holder)
            }

        }
    }

    internal fun setCommentContent(holder: CommentItemHolder, model: CommentsModel) {
        try {
            holder.getCommentItemViewBinding().commentTimeTxt.text = model.formatedTime
            // Needed so link spans in the text respond to taps.
            holder.getCommentItemViewBinding().feedText.movementMethod =
                LinkMovementMethod.getInstance()
            // A prebuilt streamContent wins when both are present. Here content only serves as a
            // guard.
            if (!model.content.isNullOrEmpty() && !model.streamContent.isNullOrEmpty()) {
                holder.getCommentItemViewBinding().feedText.visibility = View.VISIBLE
                holder.getCommentItemViewBinding().feedText.setText(
                    model.streamContent,
                    TextView.BufferType.SPANNABLE
                )
            } else {
                if (model.content != null && model.content!!.size > 0) {
                    holder.getCommentItemViewBinding().feedText.visibility = View.VISIBLE
                    // Gson turns the model into JSON text so it can be re-read as the org.json
                    // types that ConnectContentBuilder takes.
                    val content: JSONArray =
                        JSONArray(Gson().toJson(model.content))
                    // The width given to the builder is the screen width less
                    // Utils.int2dp(context, 64).
                    val availableWidth: Int =
                        (CommonUtils.getScreenWidth(holder.getCommentItemViewBinding().root.context)
                                - Utils.int2dp(
                            holder.getCommentItemViewBinding().root.context,
                            64
                        ))
                    // An empty object stands in for missing user details, so the builder never
                    // gets null.
                    val userDetailsJsonObject: JSONObject = if (model.userDetails != null) JSONObject(
                        Gson().toJson(model.userDetails)
                    ) else JSONObject()
                    val spannable = ConnectContentBuilder().updateContent(
                        content,
                        holder.getCommentItemViewBinding().feedText,
                        availableWidth, -1, true,
                        holder.getCommentItemViewBinding().root.context, this, "",
                        userDetailsJsonObject
                    )
                    holder.getCommentItemViewBinding().feedText.setText(
                        (spannable),
                        TextView.BufferType.SPANNABLE
                    )

                } else {
                    // The text is hidden only when content is null or empty.
                    holder.getCommentItemViewBinding().feedText.visibility = View.GONE
                }

            }
            // Attachments are set in every branch, even when the text is hidden.
            setAttachmentsView(holder, model)
        } catch (e: java.lang.Exception) {
            // A failure is logged and leaves the row partly bound, possibly with text from the row
            // this holder last showed.
            PrintStackTrack.printStackTrack(e)
        }
    }
}
