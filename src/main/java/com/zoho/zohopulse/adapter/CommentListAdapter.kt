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
import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.zoho.zohopulse.commonUtils.getDp
import com.zoho.zohopulse.main.BaseActivity
import com.zoho.zohopulse.main.FeedMainActivity
import com.zoho.zohopulse.main.model.ReactionsItemModel
import com.zoho.zohopulse.main.translate.TranslateContent
import com.zoho.zohopulse.main.translate.TranslateContentCallBack
import com.zoho.zohopulse.viewutils.CommentItemDecorator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import com.zoho.zohopulse.apiUtils.ApiUtils
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.main.profile.ProfileDetailActivity
import android.view.MotionEvent
import android.view.View.OnTouchListener
import androidx.core.content.ContextCompat
import com.zoho.zohopulse.commonUtils.TypeFaceUtil
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.main.model.ReplyReasonModel
import com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel
import java.util.ArrayList
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler
import com.zoho.zohopulse.apiUtils.JsonRequest
import com.zoho.zohopulse.fragment.LikedMemberListFragment
import android.text.TextUtils
import android.view.Gravity
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import androidx.recyclerview.widget.LinearLayoutManager
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.NetworkUtil
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.viewutils.PopupTooltip.PopupTooltip
import com.zoho.zohopulse.commonUtils.getColorCode
import com.zoho.zohopulse.commonUtils.getResourceIdForReaction
import com.zoho.zohopulse.commonUtils.containsTextToCopy
import com.zoho.zohopulse.viewutils.ReactionUtils
import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.widget.ImageView
import android.widget.LinearLayout
import com.zoho.zohopulse.apiUtils.AttachmentUtils
import com.zoho.zohopulse.apiUtils.DownloadManagerFile
import com.zoho.zohopulse.audioRecord.renameAduioFile.RenameCallBack
import com.zoho.zohopulse.audioRecord.renameAduioFile.showRenameDialog
import com.zoho.zohopulse.commonUtils.PopupHelper
import com.zoho.zohopulse.commonUtils.constants.PulseConstants

/**
 * The constructor flags steer how rows look: streamType "QUESTION" or partitionType "TOWNHALL"
 * collapse replies behind a count label unless isPrivateList is set, streamType "TASK" selects the
 * task-activity view type, isPinnedList trades the reply link for a view-in-thread label, and
 * isStreamLocked or isInnerComment hide reply entry points. isThread and isRecent start from
 * AppController's current settings when not passed. The list is used by reference and its models
 * are changed in place by like handling, so whoever owns it sees those changes. The lint
 * suppression covers the full refreshes in onCommentAdded, onReplyAdded and the reply-list rebind.
 */
@SuppressLint("NotifyDataSetChanged")
class CommentListAdapter(
    val isPinnedList: Boolean = false,
    var isThread: Boolean = AppController.isCommentDetailThreadView,
    private var isRecent: Boolean = AppController.isCommentDetailRecentView,
    private val streamType: String?,
    private val isInnerComment: Boolean = false,
    var commentsModelArrayList: ArrayList<CommentsModel>? = null,
    private var isStreamLocked: Boolean = false,
    private val isPrivateList: Boolean = false,
    val partitionType: String? = null,
    private var isFromActivityFragments: Boolean = false,
    private val isFromDetailView: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), CommentListAdapterListener {

    /**
     * View type codes returned by getItemViewType, with commentItem (0) declared just below as the
     * default. CommentItemHolder treats only taskActivityItem differently, giving it the activity
     * icon and no bottom name padding; because RecyclerView pools holders per view type, a holder
     * created for a task-activity row is not handed to a plain comment.
     */
    private val replyItem = 1
    private val taskActivityItem = 2
    private val taskActivityReplyItem = 3

    /**
     * Shared reaction picker shown on a long press of the like text; one instance serves every row
     * of this adapter, and callers may read it but not replace it.
     */
    var reactionViewMenu: ReactionViewMenu? = ReactionViewMenu()
        private set
    private var commentItem: Int = 0
    /**
     * Set in onAttachedToRecyclerView and used by getViewHolder to find on-screen rows. When this
     * adapter drives a reply list, that RecyclerView's id is stream_answer_reply_recyclerview and
     * its tag is the parent row's position, which the reply, edit, add-comment, vote and option
     * handlers read to build the parent index they report. If the adapter is attached to several
     * RecyclerViews, only the last one is kept.
     */
    private var currentRecyclerView: RecyclerView? = null
    internal var onCommentItemClickListener: OnCommentItemClickListener? = null
    /**
     * Holds the options popup built by showPopup so that the background tap and
     * getOptionItemClickListener can dismiss it; each showPopup call replaces it with a new
     * window.
     */
    private var popup: PopupWindow? = null
    private var animateAnswerView = false
    private var darkFont = 0
    private var canShowScoreBoard = false
    private var canShowVoteGroup = false
    private var canShowSendMsg = false
    private var unreadSeperatorIndices: ArrayList<Int>? = null

    /**
     * Nested reply adapters receive this listener only when setQuestionRepliesView first creates
     * them; a reply adapter that is reused on rebind keeps the listener it was given, so the
     * listener should be set before rows bind.
     */
    fun setOnCommentItemClickListener(commentItemListener: OnCommentItemClickListener?) {
        this.onCommentItemClickListener = commentItemListener
    }

    /**
     * Only stored; the value reaches reply adapters created after this call, while existing reply
     * adapters keep the value they were built with.
     */
    fun setRecent(isRecent: Boolean) {
        this.isRecent = isRecent
    }

    /**
     * Stable ids come from getItemId, which turns each comment id into a Long, so RecyclerView can
     * keep a comment's view matched to that comment when the whole list is refreshed with
     * notifyDataSetChanged.
     */
    init {
        setHasStableIds(true)
    }

    /**
     * Profile tap: tag1 holds the user id (id, else zuid) and tag2 the display name, both written
     * in setListeners; loadProfileActivity does nothing when the id is null or empty.
     */
    private val profilePageLis = View.OnClickListener { v ->
        loadProfileActivity(
            v.context,
            v.getTag(R.id.tag1)?.toString(),
            v.getTag(R.id.tag2)?.toString()
        )
    }

    /**
     * Shared by the like icon, like count and up/down vote count views, whose tag is the row
     * position. It opens a member list only when the tapped counter has a value above zero and the
     * row is still laid out; the try block logs any failure instead of letting it escape the tap.
     */
    private val likedMembersListopenListener = View.OnClickListener { v ->
        try {
            if (v.tag is Int) {
                val itemHolderPos = v.tag as Int
                val viewHolder = getViewHolder(itemHolderPos)
                if (viewHolder != null) {
                    val model = commentsModelArrayList!![itemHolderPos]
                    val binding = viewHolder.commentItemViewBinding
                    // Only a tapped counter with a count above zero opens the list
                    val hasCount =
                        ((binding.commentLikeCountTxt.id == v.id || binding.commentLikeImg.id == v.id)
                                && (model.likeCount ?: 0) > 0)
                                || (binding.upvoteCount.id == v.id && (model.upvoteCount ?: 0) > 0)
                                || (binding.downvoteCount.id == v.id && (model.downvoteCount ?: 0) > 0)
                    if (hasCount) {
                        // With reactions turned off and no votes on the comment, the plain
                        // liked-members fragment opens in place; in every other case
                        // ReactionLikedListActivity starts. Example: reactions off, likeCount 3,
                        // votes 0 → fragment; a tap on an upvote count of 2 → the activity, with
                        // selectedObj "UPVOTE" taken from the view's tag1.
                        if (!CommonUtils.canShowReactions()
                            && (model.upvoteCount ?: 0) <= 0
                            && (model.downvoteCount ?: 0) <= 0
                        ) {
                            loadLikedListMembers(v.context, model.id, "commentLikedMembers")
                        } else {
                            val intent = Intent(v.context, ReactionLikedListActivity::class.java)
                            intent.putExtra("streamId", model.id)
                            // Only the vote count views carry a String in tag1 ("UPVOTE" or
                            // "DOWNVOTE", set in setListeners), so taps on the like icon or count
                            // start the activity without selectedObj.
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
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Reports REPLY with the tapped position and a parent index: -1 for a top-level list, or,
     * inside a thread reply list, the parent row position stored as that list's tag. A row that is
     * no longer laid out is ignored, and a missing model is replaced by an empty CommentsModel.
     */
    private val replyClickListener = View.OnClickListener { v ->
        if (v.tag is Int) {
            val itemHolderPos = v.tag as Int
            if (getViewHolder(itemHolderPos) != null) {
                val isReplyList =
                    isThread && currentRecyclerView?.id == R.id.stream_answer_reply_recyclerview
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

    /**
     * Tapping the like text toggles the current state: isLike is the inverse of
     * isCurrentUserLiked. The model and row are updated first through setLikeViewPostAction, then
     * the "Like" or "unLike" key goes through commentOptionActions, which maps it to LIKE or
     * UNLIKE for the listener. Example: isCurrentUserLiked false, likeCount 4 → isLike true, the
     * row shows 5 with the liked label, and LIKE is sent.
     */
    private val likeClickListener = View.OnClickListener { v ->
        if (v.tag is Int) {
            val viewHolder = getViewHolder(v.tag as Int)
            var isLike = false
            if (viewHolder != null) {
                isLike = !(commentsModelArrayList?.get(viewHolder.bindingAdapterPosition)
                    ?.isCurrentUserLiked ?: false)
                setLikeViewPostAction(viewHolder, if (isLike) "LIKE" else null)
            }
            commentOptionActions(if (isLike) "Like" else "unLike", v)
        }
    }

    /**
     * A long press first reports REACTION_START, then, if the row is laid out, stops list
     * scrolling and opens the reaction menu anchored on the like text. Returning true consumes the
     * long press, so the ordinary like click does not also fire.
     */
    private val likeLongClickListener = View.OnLongClickListener { view ->
        try {
            commentOptionActions("reactionStart", view)
            if (view.tag is Int) {
                val itemHolderPos = view.tag as Int
                val viewHolder = getViewHolder(itemHolderPos)
                if (viewHolder != null) {
                    // Stop the parent reply list from scrolling while the reaction menu is open
                    if (currentRecyclerView?.tag is Int) {
                        val parentPos = currentRecyclerView?.tag as Int
                        if (currentRecyclerView?.adapter is CommentListAdapter) {
                            val parentHolder =
                                (currentRecyclerView?.adapter as CommentListAdapter).getViewHolder(parentPos)
                            if (parentHolder != null
                                && parentHolder.commentItemViewBinding.streamAnswerReplyRecyclerview.layoutManager
                                        is WrapContentLinearLayoutManager
                            ) {
                                parentHolder.commentItemViewBinding.streamAnswerReplyRecyclerview.layoutManager?.let {
                                    (it as WrapContentLinearLayoutManager).setScrollEnabled(false)
                                }
                            }
                        }
                    }
                    // Scrolling of this list stays off while the menu is open and is turned back
                    // on in the menu callback, whatever the user picks.
                    if (currentRecyclerView?.layoutManager is WrapContentLinearLayoutManager) {
                        val manager = currentRecyclerView?.layoutManager as WrapContentLinearLayoutManager?
                        manager!!.setScrollEnabled(false)
                    }
                    // A null reaction means the menu closed without a choice. Otherwise the choice
                    // is applied only if the row is still laid out when the menu closes, through
                    // setLikeViewPostAction, which flips the liked flag, adjusts the count and
                    // stores the chosen name as reactionType.
                    reactionViewMenu?.showPopup(
                        view,
                        false,
                        viewHolder,
                        viewHolder.itemView.context
                    ) { reaction: String? ->
                        (currentRecyclerView?.layoutManager as? WrapContentLinearLayoutManager)
                            ?.setScrollEnabled(true)
                        if (reaction != null && getViewHolder(itemHolderPos) != null) {
                            setLikeViewPostAction(viewHolder, reaction)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
        true
    }

    /**
     * Stores the RecyclerView so getViewHolder, the reply-list id checks and the parent-position
     * tag reads work; every click handler depends on it, so none of them can resolve rows before
     * the adapter is attached.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.currentRecyclerView = recyclerView
    }

    /**
     * Every view type inflates the same comment_item_view layout through data binding; the type
     * only reaches CommentItemHolder's init, which sets the starting name padding and which of
     * avatar or activity icon is visible.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.comment_item_view,
            parent,
            false
        )
        return CommentItemHolder(viewType, binding as CommentItemViewBinding)
    }

    /**
     * Runs the row setters in a fixed order: townhall layout first, then avatar, icon, name,
     * moderation background and buttons, reply link, replies, options, likes, translation, pin,
     * best answer and text, then the reply-text gone margin, and listeners last.
     * setUnApprovedCommentBg runs after setViewForTownhall so an unapproved highlight wins over
     * the townhall white background, and setListeners runs last so each tag holds the position
     * just bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The model is read by bindingAdapterPosition rather than the position argument;
        // commentsModelArrayList is non-null whenever this runs, since getItemCount returns 0 for
        // a null list and no bind happens.
        val model = commentsModelArrayList!![holder.bindingAdapterPosition]
        when (holder) {
            is CommentItemHolder -> {
                // Top spacing: in thread mode a reply row (with a parentCommentId) outside the
                // pinned list drops its top space, except in a townhall, where every reply row
                // after position 0 keeps it. Examples: townhall reply at position 0 → GONE, at
                // position 2 → VISIBLE; a non-townhall reply → GONE; a top-level row, any row in a
                // pinned list or any non-thread row → VISIBLE.
                if (isThread && model.parentCommentId.isNotNullorEmpty() && !isPinnedList) {
                    if (this.partitionType == "TOWNHALL") {
                        if (holder.bindingAdapterPosition != 0) {
                            holder.commentItemViewBinding.commentTopSpace.visibility =
                                View.VISIBLE
                        } else {
                            holder.commentItemViewBinding.commentTopSpace.visibility =
                                View.GONE
                        }
                    } else {
                        holder.commentItemViewBinding.commentTopSpace.visibility = View.GONE
                    }
                } else {
                    holder.commentItemViewBinding.commentTopSpace.visibility = View.VISIBLE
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
                // Sets the reply text's start margin used when the view it is anchored to is gone:
                // 0dp only when the comment is unapproved or cannot be liked and has no likes, 8dp
                // otherwise. This matches setReplyDot, which drops the dot and its padding under
                // the same condition. Example: isApproved false, likeCount 0 → 0dp; isApproved
                // false, likeCount 2 → 8dp; approved and likeable → 8dp.
                val set = ConstraintSet()
                set.clone(holder.commentItemViewBinding.commentOuterLayout)
                if (model.isApproved != true || model.canLike == false) {
                    if ((model.likeCount ?: 0) <= 0) {
                        set.setGoneMargin(
                            holder.commentItemViewBinding.commentReplyTxt.id,
                            ConstraintSet.START,
                            holder.itemView.context.resources.getDimension(R.dimen.padding_0dp)
                                .toInt()
                        )
                    } else {
                        set.setGoneMargin(
                            holder.commentItemViewBinding.commentReplyTxt.id,
                            ConstraintSet.START,
                            holder.itemView.context.resources.getDimension(R.dimen.padding_8dp)
                                .toInt()
                        )
                    }
                } else {
                    set.setGoneMargin(
                        holder.commentItemViewBinding.commentReplyTxt.id,
                        ConstraintSet.START,
                        holder.itemView.context.resources.getDimension(R.dimen.padding_8dp).toInt()
                    )
                }
                set.applyTo(holder.commentItemViewBinding.commentOuterLayout)
                setListeners(holder)
            }

        }
    }

    /**
     * Fills time and comment text, then attachments. A non-empty prebuilt streamContent is used
     * as-is when content is also non-empty; otherwise a spannable is built from the content list;
     * with neither, the text view is hidden. An exception while building text is logged and also
     * skips setAttachmentsView for this bind.
     */
    internal fun setCommentContent(holder: CommentItemHolder, model: CommentsModel) {
        try {
            holder.commentItemViewBinding.commentTimeTxt.text = model.formatedTime
            // LinkMovementMethod lets taps reach the clickable spans in the built text.
            holder.commentItemViewBinding.feedText.movementMethod =
                LinkMovementMethod.getInstance()
            if (!model.content.isNullOrEmpty() && !model.streamContent.isNullOrEmpty()) {
                holder.commentItemViewBinding.feedText.visibility = View.VISIBLE
                holder.commentItemViewBinding.feedText.setText(
                    model.streamContent,
                    TextView.BufferType.SPANNABLE
                )
            } else {
                if (model.content != null && model.content!!.size > 0) {
                    holder.commentItemViewBinding.feedText.visibility = View.VISIBLE
                    // ConnectContentBuilder takes org.json types, so the content list and user
                    // details are round-tripped through Gson into a JSONArray and JSONObject, with
                    // an empty object when there are no user details.
                    val content: JSONArray =
                        JSONArray(Gson().toJson(model.content))
                    // The width passed to the builder is the screen width minus
                    // Utils.int2dp(context, 64); for instance a width of 1080 with 192 returned by
                    // int2dp gives 888.
                    val availableWidth: Int =
                        (CommonUtils.getScreenWidth(holder.commentItemViewBinding.root.context)
                                - Utils.int2dp(
                            holder.commentItemViewBinding.root.context,
                            64
                        ))
                    val userDetailsJsonObject: JSONObject = if (model.userDetails != null) JSONObject(
                        Gson().toJson(model.userDetails)
                    ) else JSONObject()
                    val spannable = ConnectContentBuilder().updateContent(
                        content,
                        holder.commentItemViewBinding.feedText,
                        availableWidth, -1, true,
                        holder.commentItemViewBinding.root.context, this, "",
                        userDetailsJsonObject
                    )
                    holder.commentItemViewBinding.feedText.setText(
                        (spannable),
                        TextView.BufferType.SPANNABLE
                    )

                } else {
                    holder.commentItemViewBinding.feedText.visibility = View.GONE
                }

            }
            setAttachmentsView(holder, model)
        } catch (e: java.lang.Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Runs the block on Dispatchers.IO in a fresh CoroutineScope with no parent job, so nothing
     * here cancels it when the row is recycled or the screen goes away.
     */
    private fun launchInIO(function: suspend CoroutineScope.() -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            function()
        }
    }

    /**
     * Posts the block to Dispatchers.Main in a fresh scope, so it runs after the caller returns
     * rather than inline; helpers whose steps must happen in order, such as setLikeVisibility
     * followed by the count views in setLikeView, keep those steps inside one block.
     */
    internal fun launchInMain(function: suspend CoroutineScope.() -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            function()
        }
    }

    /**
     * Reads the file and image lists off the main thread, then touches views only on the main
     * dispatcher. Files go through getAttachments into attachmentLayout and images through
     * bindImageAttachments into imagesLayout; visibility is set here from each list and again
     * inside those methods. The position given to getAttachments is the holder's position when the
     * main block runs.
     */
    private fun setAttachmentsView(holder: CommentItemHolder, model: CommentsModel) {
        try {
            // file attachments
            launchInIO {
                val attachments = model.attachments
                launchInMain {
                    holder.commentItemViewBinding.attachmentLayout.visibility =
                        if (attachments.isNullOrEmpty()) View.GONE else View.VISIBLE
                    getAttachments(UtilityFunctions.convertListToJsonArray(attachments) ?: JSONArray(),
                        holder.bindingAdapterPosition, holder.commentItemViewBinding.attachmentLayout, model)
                }
            }

            // image attachments
            launchInIO {
                val images = model.images
                launchInMain {
                    holder.commentItemViewBinding.imagesLayout.visibility =
                        if (images.isNullOrEmpty()) View.GONE else View.VISIBLE
                    bindImageAttachments(UtilityFunctions.convertListToJsonArray(images), holder.commentItemViewBinding.imagesLayout)
                }
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Toggles the current user's like on the model at the holder's position and redraws the like
     * area; commentsModelArrayList must be non-null and the holder bound. The reactionType
     * argument replaces the stored one before the reaction list is touched, so an unlike passed
     * null falls into the plain "LIKE" removal below. A null likeCount stays null, because the
     * adjustment goes through ?.plus. Example: liked false, likeCount 4, argument "LIKE" → liked
     * true, likeCount 5.
     */
    internal fun setLikeViewPostAction(holder: CommentItemHolder, reactionType: String?) {
        val currentPosition = holder.bindingAdapterPosition
        var liked = commentsModelArrayList!![currentPosition].isCurrentUserLiked ?: false
        liked = !liked
        commentsModelArrayList!![currentPosition].isCurrentUserLiked = liked
        commentsModelArrayList!![currentPosition].likeCount = commentsModelArrayList!![currentPosition].likeCount?.plus(if (liked) 1 else -1)
        commentsModelArrayList!![currentPosition].reactionType = reactionType
        var reactionArraylist = commentsModelArrayList!![currentPosition].reactions ?: arrayListOf()
        //add the reaction or increase its count
        if (liked){
            // Without a reaction type the like counts as "LIKE"; types are compared in upper case,
            // so "like" and "LIKE" share an entry. Example: reactions [LIKE×4] and reactionToPost
            // "LIKE" → index 0, its count becomes 5; with an empty list a new entry of count 1 is
            // appended.
            val reactionToPost = commentsModelArrayList!![currentPosition].reactionType ?: "LIKE"
            val index = reactionArraylist.indexOfFirst { it.type?.uppercase() == reactionToPost.uppercase() }
            if (index != -1) {
                reactionArraylist[index].count = reactionArraylist[index].count + 1
            }
            else{
                val reaction = ReactionsItemModel()
                reaction.type = commentsModelArrayList!![currentPosition].reactionType
                reaction.count = 1
                reactionArraylist.add(reaction)
            }
        }
        else{
            //remove already reacted reaction
            if (commentsModelArrayList!![currentPosition].reactionType != null){
                // removeAll drops each entry of the stored type outright instead of lowering its
                // count.
                reactionArraylist.removeAll { it.type?.uppercase() == commentsModelArrayList!![holder.bindingAdapterPosition].reactionType?.uppercase() }
            }
            //remove already liked reaction
            else {
                reactionArraylist.removeAll { it -> (it.type == "LIKE") }
            }
        }
        // Writing the list back covers the case where reactions was null and a new list was
        // created above.
        commentsModelArrayList!![currentPosition].reactions = reactionArraylist
        setLikeView(holder, commentsModelArrayList!![currentPosition])
    }

    /**
     * Opens the hashtag stream: BaseActivity is started with FeedMainActivity's class name as the
     * fragment to open, tagName as the tag, activity_type "hash_tag", and the shouldHideFragment
     * and isClickedFromStream flags set to true as given.
     */
    fun redirectToTagStream(context: Context, tagName: String) {
        val intent = Intent(context, BaseActivity::class.java)
        intent.putExtra("fragmentToOpen", FeedMainActivity::class.java.name)
        intent.putExtra("tag_name", tagName)
        intent.putExtra("shouldHideFragment", true)
        intent.putExtra("activity_type", "hash_tag")
        intent.putExtra("isClickedFromStream", true)
        context.startActivity(intent)
    }

    /**
     * Asks the listener to translate one comment: positions out of range and comments already
     * marked translated are skipped, and the rest reach onTranslateComment on the main dispatcher.
     * processTranslationForReplies calls this for each visible reply. The try block only covers
     * launching the coroutine; failures inside it are not caught here.
     */
    fun translateViewCallUsingPos(context: Context,position: Int) {
        try {
            launchInIO {
                val model = commentsModelArrayList?.getOrNull(position) ?: return@launchInIO
                if (model.translated == true) return@launchInIO
                launchInMain {
                    onCommentItemClickListener?.onTranslateComment(context, model, position)
                }
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Builds the translate controls inside constraintLayout through TranslateContent. When a
     * translation arrives, the model at position is marked translated and keeps the translated
     * text, which makes translateViewCallUsingPos skip it later; position is the one captured at
     * bind time. Closing the translate view changes nothing in the model.
     */
    fun addTranslateView(constraintLayout: ConstraintLayout, item: CommentsModel, position: Int) {
        val translateContent = TranslateContent()

        translateContent.translateViewAdding(constraintLayout, constraintLayout.context, null, object : TranslateContentCallBack {
            override fun onLanguageContentTranslated(translateContent: String?, language: String?, translateKey: String) {
                commentsModelArrayList?.get(position)?.translated = true
                commentsModelArrayList?.get(position)?.translatedContent = translateContent
            }

            override fun onCloseTranslate(key: String) {
            }
        }, position, true, item, null)
    }

    /**
     * Finds a comment's index by serialising each model with Gson and comparing its "id" text to
     * id without regard to case. Returns the first match, or -1 for a null or empty list, a null
     * id or no match. Because Gson leaves out null fields by default, models without an id fail
     * the has("id") check and are skipped; a JSONException for one model is logged and the search
     * goes on.
     */
    fun getPosUsingStreamId(id : String?) : Int {
        if (commentsModelArrayList != null && (commentsModelArrayList?.size?:0) > 0){
            commentsModelArrayList?.let { list ->
                for (i in 0 until list.size) {
                    try {
                        val commentModel = commentsModelArrayList!![i]
                        val jsonObject = JSONObject(Gson().toJson(commentModel))
                        if (jsonObject.has("id") && jsonObject.getString("id").equals(id, ignoreCase = true)) {
                            return i
                        }
                    } catch (e: JSONException) {
                        PrintStackTrack.printStackTrack(e)
                    }
                }
            }
        }
        return -1
    }

    /**
     * Requests translations for the replies currently on screen, only when the reply list is
     * visible and has a CommentListAdapter under a WrapContentLinearLayoutManager. The first and
     * last partly visible items are asked for first, then every fully visible item between them
     * that is not one of those two. Example: first visible 0, last visible 3, fully visible 1 to 2
     * → positions 0, 3, 1, 2; with a single fully visible item the loop is skipped. When nothing
     * is laid out the positions are -1, which getOrNull in translateViewCallUsingPos turns into a
     * skip.
     */
    internal fun processTranslationForReplies(holder: CommentItemHolder) {
        val repliesRecyclerView = holder.commentItemViewBinding.streamAnswerReplyRecyclerview

        if (repliesRecyclerView.visibility == View.VISIBLE &&
            repliesRecyclerView.adapter != null &&
            repliesRecyclerView.layoutManager is WrapContentLinearLayoutManager
        ) {

            val layoutManager = repliesRecyclerView.layoutManager as WrapContentLinearLayoutManager
            val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
            val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()

            val firstCompletelyVisiblePos = layoutManager.findFirstCompletelyVisibleItemPosition()
            val lastCompletelyVisiblePos = layoutManager.findLastCompletelyVisibleItemPosition()

            if (repliesRecyclerView.adapter is CommentListAdapter) {
                val adapter = repliesRecyclerView.adapter as CommentListAdapter

                adapter.translateViewCallUsingPos(holder.commentItemViewBinding.root.context, firstVisiblePosition)

                if (firstVisiblePosition != lastVisiblePosition) {
                    adapter.translateViewCallUsingPos(holder.commentItemViewBinding.root.context,lastVisiblePosition)
                }

                if (lastCompletelyVisiblePos > firstCompletelyVisiblePos) {
                    var i = firstCompletelyVisiblePos
                    while (i <= lastCompletelyVisiblePos) {
                        if (i != firstVisiblePosition && i != lastVisiblePosition) {
                            adapter.translateViewCallUsingPos(holder.commentItemViewBinding.root.context, i)
                        }
                        i++
                    }
                }
            }
        }
    }

    /**
     * Sets padding and the reply count label, then the nested reply list. In thread mode a comment
     * with replies gets a reply list: collapsed at first for questions and townhalls outside
     * private lists, waiting for a tap on the count label, and shown straight away otherwise.
     * Outside thread mode, or with no replies, the list is hidden.
     */
    private fun setQuestionRepliesView(holder: CommentItemHolder, model: CommentsModel) {
        setPaddingOnThreadReplies(holder,model)
        setAnswerReplyCountView(holder,model)
        setAnswerReplyCountText(holder,model)
        val repliesRecyclerView = holder.commentItemViewBinding.streamAnswerReplyRecyclerview

        if (!model.replies.isNullOrEmpty()) {
            if (isThread) {
                if ((streamType == "QUESTION" || partitionType == "TOWNHALL") && !isPrivateList){
                    repliesRecyclerView.visibility = View.GONE
                }
                else {
                    repliesRecyclerView.visibility = View.VISIBLE
                }
                // The layout manager is created once per reply RecyclerView and survives
                // rebinding; setCurrentRecyclerView ties it to that list, and the long-press
                // handler relies on this type to switch scrolling off.
                if (repliesRecyclerView.layoutManager == null) {
                    val layoutManager = WrapContentLinearLayoutManager(holder.itemView.context, RecyclerView.VERTICAL, false)
                    layoutManager.setCurrentRecyclerView(repliesRecyclerView)
                    repliesRecyclerView.layoutManager = layoutManager
                }
                // First bind of this reply RecyclerView: the parent position goes into its tag,
                // where the nested adapter's handlers read it as their parent index. The nested
                // adapter inherits the pinned, thread, recent, stream type, private and partition
                // flags, gets model.replies by reference and keeps the defaults for the other
                // constructor flags.
                if (repliesRecyclerView.adapter !is CommentListAdapter){
                        repliesRecyclerView.tag = holder.bindingAdapterPosition
                    val repliesAdapter = CommentListAdapter(
                        isPinnedList = isPinnedList,
                        isThread = isThread,
                        isRecent = isRecent,
                        streamType = streamType,
                        isFromActivityFragments = false,
                        commentsModelArrayList = model.replies,
                        isPrivateList =  isPrivateList,
                        partitionType = partitionType
                    )
                        // RecyclerView keeps decorations across adapter changes, so one is added
                        // only when none exists; adding one on every bind would stack their
                        // offsets. Its question-or-townhall flag uses the same rule as the
                        // collapsed-list check above.
                        if (repliesRecyclerView.itemDecorationCount == 0) {
                            val isQuestionOrAMA = (streamType == "QUESTION" || partitionType == "TOWNHALL") && !isPrivateList
                            val commentItemDecorator = CommentItemDecorator(holder.itemView.context, isPinnedList,isThread, isQuestionOrAMA)
                            repliesRecyclerView.addItemDecoration(commentItemDecorator)
                        }
                    repliesAdapter.setOnCommentItemClickListener(onCommentItemClickListener) // Set click listener for replies
                    repliesRecyclerView.adapter = repliesAdapter
                } else {
                    // Rebind of a recycled row: the tag is refreshed to the new parent position,
                    // the existing decoration picks up the current thread mode, and the nested
                    // adapter is pointed at this comment's replies and fully refreshed.
                    repliesRecyclerView.tag = holder.bindingAdapterPosition
                    if (repliesRecyclerView.itemDecorationCount > 0) {
                        val itemDecoration = repliesRecyclerView.getItemDecorationAt(0)
                        if (itemDecoration is CommentItemDecorator) {
                            itemDecoration.setThread(isThread)
                        }
                    }
                        (repliesRecyclerView.adapter as CommentListAdapter).commentsModelArrayList = model.replies
                        (repliesRecyclerView.adapter as CommentListAdapter).notifyDataSetChanged()
                }
            } else {
                repliesRecyclerView.visibility = View.GONE
            }
        } else {
            repliesRecyclerView.visibility = View.GONE
        }
    }

    /**
     * Removes the bottom padding of a thread comment that shows its replies, otherwise keeps 8dp.
     */
    private fun setPaddingOnThreadReplies(holder: CommentItemHolder, commentsModel: CommentsModel) {
        try {
            // Pinned lists and townhalls are left alone here; townhall padding is set in
            // setViewForTownhall.
            if (!isPinnedList && partitionType != "TOWNHALL") {
                if (isThread && (commentsModel.replies?.size ?: 0) > 0) {
                    holder.commentItemViewBinding.commentOuterLayout.setPaddingRelative(
                        holder.commentItemViewBinding.commentOuterLayout.paddingStart,
                        holder.commentItemViewBinding.commentOuterLayout.paddingTop,
                        holder.commentItemViewBinding.commentOuterLayout.paddingEnd,
                        0
                    )
                } else {
                    holder.commentItemViewBinding.commentOuterLayout.setPaddingRelative(
                        holder.commentItemViewBinding.commentOuterLayout.paddingStart,
                        holder.commentItemViewBinding.commentOuterLayout.paddingTop,
                        holder.commentItemViewBinding.commentOuterLayout.paddingEnd,
                        getDp(8)
                    )
                }
            }
        } catch (e: Exception) {
           PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Writes "N comment" or "N comments" from string resources, using the size of the loaded
     * replies list. Example: 1 reply → "1 " plus R.string.comment; 3 replies → "3 " plus
     * R.string.comments. Outside thread mode or with no replies the label text is left as it was;
     * its visibility is decided separately in setAnswerReplyCountView, which prefers replyCount
     * over the loaded size.
     */
    fun setAnswerReplyCountText(holder: CommentItemHolder, item: CommentsModel) {
        try {
            if (isThread) {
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



    /**
     * canMakeAsBestComment is read as three states: null hides the best-answer option group, true
     * shows the group without the mark, and false shows both the group and the mark. setBestView
     * calls this first and then restyles the option for the same value.
     */
    private fun setBestCommentViews(holder: CommentItemHolder, item: CommentsModel) {
            try {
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

        /**
         * Opens the profile screen for userId, adding the partition name only when it is
         * non-empty; a null or empty userId does nothing.
         */
        private fun loadProfileActivity(context: Context, userId: String?, partitionName: String?) {
            if (!StringUtils.isEmpty(userId)) {
                val i = Intent(context, ProfileDetailActivity::class.java)
                i.putExtra("user_id", userId)
                if (!StringUtils.isEmpty(partitionName))
                    i.putExtra("selectedPartitionName", partitionName)
                context.startActivity(i)
            }
        }

        /**
         * Picks a background colour for a task-activity icon from its notification type and
         * returns a circle drawable built by CommonUtils from white and that colour. Types not
         * listed, including plain comments, get task_comment_color, and ARCHIVE_TASK shares the
         * due-date colour. Example: "REOPEN_TASK" → task_completed_color.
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
     * True for reply rows in a question or townhall thread outside private and pinned lists; such
     * rows show neither the avatar nor the activity icon.
     */
    private fun isQuestionReplyThread(item: CommentsModel): Boolean {
        return (streamType == "QUESTION" || partitionType == "TOWNHALL") && !isPrivateList && isThread && isNotNullorEmpty(item.parentCommentId)
                && !isPinnedList
    }

    /**
     * Draws the vote arrows and net score on the main dispatcher, after the bind that called it.
     * hasCustomImg chooses between two sets of arrow images, and isUpvoted or isDownvoted chooses
     * which arrow is drawn filled. The downvote arrow's start margin is 45dp when downvoted and
     * 29dp otherwise.
     */
    private fun setVoteViews(holder: CommentItemHolder, item: CommentsModel) {
        try {
            launchInMain {
                if (item.hasCustomImg != null) {
                    if (item.hasCustomImg == true) {
                        holder.commentItemViewBinding.upvoteImg.setImageResource(R.drawable.arrow_fill_filled_vector)
                        holder.commentItemViewBinding.downvoteImg.setImageResource(R.drawable.arrow_fill_filled_vector)
                    } else {
                        holder.commentItemViewBinding.upvoteImg.setImageResource(R.drawable.ic_upload_bg)
                        holder.commentItemViewBinding.downvoteImg.setImageResource(R.drawable.ic_upload_bg)
                    }
                }

                // Null counts are written back to the model as 0, so later readers of this model
                // see numbers. The score shown is the difference: upvoteCount 5 and downvoteCount
                // 2 → "3"; 1 and 4 → "-3".
                item.upvoteCount = item.upvoteCount ?: 0
                item.downvoteCount = item.downvoteCount ?: 0
                setVoteCount(item.upvoteCount!! - item.downvoteCount!!, holder.commentItemViewBinding.voteCountText)
                if (item.isUpvoted == true) {
                    if (item.hasCustomImg == true) {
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

    /**
     * Townhall layout: sets votes, card shadows, the panelist tag, the add-comment box, bottom
     * spacing, padding and the add-comment and vote click handlers, while any other partition only
     * hides the townhall views. The top card shadow shows only on top-level outer rows after the
     * first, outer rows get a white background, and the reply link is hidden on every townhall
     * row.
     */
    private fun setViewForTownhall(holder: CommentItemHolder, item: CommentsModel) {
        if (partitionType == "TOWNHALL") {
            setVoteViews(holder, item)
            if (isInnerComment || !item.parentCommentId.isNullOrEmpty() || holder.bindingAdapterPosition == 0) {
                holder.commentItemViewBinding.cardTopShadow.root.visibility = View.GONE
            } else {
                holder.commentItemViewBinding.cardTopShadow.root.visibility = View.VISIBLE
            }
            if (!isInnerComment) {
                changeBgColor(view = holder.commentItemViewBinding.root, backgroundColor = R.color.white)
            }
            holder.commentItemViewBinding.commentReplyTxt.visibility = View.GONE
            if (canShowVoteGroup(item)) {
                holder.commentItemViewBinding.voteGroup.visibility = View.VISIBLE
            } else {
                holder.commentItemViewBinding.voteGroup.visibility = View.GONE
            }
            // A row is tagged as a panelist when the author's role is exactly "PANEL_MEMBER".
            val isPanelist = item.userDetails != null && item.userDetails?.role != null && item.userDetails?.role.equals("PANEL_MEMBER")
            if (isPanelist) {
                holder.commentItemViewBinding.panelistTag.visibility = View.VISIBLE
            } else {
                holder.commentItemViewBinding.panelistTag.visibility = View.GONE
            }
            // The add-comment box shows on unlocked top-level outer rows that either have no
            // loaded replies or have their reply list open. Example: a comment with 3 replies
            // still collapsed → hidden; after the count label opens the list, its click handler
            // shows the box.
            if (!isStreamLocked && item.parentCommentId.isNullOrEmpty() && !isInnerComment && (item.replies?.size ?: 0) == (0)) {
                holder.commentItemViewBinding.addCommentLayout.visibility = View.VISIBLE
            } else if (!isStreamLocked && item.parentCommentId.isNullOrEmpty() && !isInnerComment && holder.commentItemViewBinding.streamAnswerReplyRecyclerview.isVisible) {
                holder.commentItemViewBinding.addCommentLayout.visibility = View.VISIBLE
            } else {
                holder.commentItemViewBinding.addCommentLayout.visibility = View.GONE
            }
            // Bottom spacing: always in a pinned list; otherwise only for rows with no replies
            // that are locked, are replies, or sit in an inner list. Example: a top-level unlocked
            // comment with no replies → GONE.
            if (!isPinnedList && (item.replies?.size ?: 0) == 0 && (isStreamLocked || isNotNullorEmpty(item.parentCommentId) || isInnerComment)) {
                holder.commentItemViewBinding.commentBottomSpace.visibility = View.VISIBLE
            } else if (isPinnedList) {
                holder.commentItemViewBinding.commentBottomSpace.visibility = View.VISIBLE
            } else {
                holder.commentItemViewBinding.commentBottomSpace.visibility = View.GONE
            }
            // Outer rows drop their bottom padding, and top-level ones get the bottom card shadow;
            // inner rows keep 8dp and no shadow.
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

            // Reports REPLY for this row with a second index taken from the list's tag, or -1 when
            // that tag is null; the model falls back to an empty CommentsModel if missing.
            holder.commentItemViewBinding.addCommentText.tag = holder.bindingAdapterPosition
            holder.commentItemViewBinding.addCommentText.setOnClickListener {
                val pos = it.tag
                if (pos is Int) {
                    val parentPosition = pos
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

            // The vote arrows report UPVOTE and DOWNVOTE the same way the add-comment box reports
            // REPLY; onCommentLiked redraws the votes of a townhall row.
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
            // Non-townhall rows hide every townhall-only view here, so a recycled townhall row
            // does not keep them.
            holder.commentItemViewBinding.voteGroup.visibility = View.GONE
            holder.commentItemViewBinding.cardBottomShadow.root.visibility = View.GONE
            holder.commentItemViewBinding.cardTopShadow.root.visibility = View.GONE
            holder.commentItemViewBinding.addCommentLayout.visibility = View.GONE
        }
    }

    /**
     * Shows the avatar for comments and answers, except reply rows in question or townhall
     * threads. The user id falls back from id to zuid, and an empty id hides the avatar. A real
     * user gets the custom or default profile image depending on hasCustomImg, with no_img passed
     * as both fallback images; id "-1" gets the guest icon on a background colour instead.
     */
    private fun setCommentProfileImg(holder: CommentItemHolder, item: CommentsModel) {
        if (!isQuestionReplyThread(item) && (item.commentType == "COMMENT" || item.commentType == "ANSWER")) {
            holder.commentItemViewBinding.commentProfileImg.visibility = View.VISIBLE
            var userId: String? = item.userDetails?.id
            if (userId == null) {
                userId = item.userDetails?.zuid
            }
            if (isNotNullorEmpty(userId)) {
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
                    // The guest colour is taken from bgColor as is when it starts with '#', gets a
                    // '#' prefix otherwise, and falls back to colorAccent when empty. Example:
                    // "3366CC" → "#3366CC".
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

    /**
     * Task-activity rows (any type other than COMMENT or ANSWER) show an icon on the coloured
     * circle from getCommentIconBg, except reply rows of question or townhall threads. Some icons
     * are tinted with logo_text_color; mutate() gives the tinted drawable its own state so the
     * tint does not carry over to other users of the same resource.
     */
    private fun setCommentIcon(holder: CommentItemHolder?, model: CommentsModel) {
        if (holder != null) {
            if (model.commentType == "COMMENT" || model.commentType == "ANSWER") {
                holder.commentItemViewBinding.commentImage.visibility = View.GONE
            } else {
                holder.commentItemViewBinding.commentImage.visibility = View.VISIBLE
                val context = holder.commentItemViewBinding.root.context
                if (isQuestionReplyThread(model)) {
                    holder.commentItemViewBinding.commentImage.visibility = View.GONE
                } else if (!StringUtils.isEmpty(model.commentType)) {
                    holder.commentItemViewBinding.commentImage.background = getCommentIconBg(holder.commentItemViewBinding.root.context, model.commentType!!)
                    when (model.commentType) {
                        "REOPEN_TASK", "ADDED_TASK_CHECKLIST", "COMPLETED_TASK", "CREATED_TASK", "COMPLETED_TASK_CHECKLIST", "REOPEN_TASK_CHECKLIST" -> {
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

    /**
     * Chooses between the plain author name and a reason sentence built from replyReason; both
     * write commentUserNameText, and errors are logged rather than passed back to the bind.
     */
    internal fun setUserNameText(holder: CommentItemHolder, model: CommentsModel?) {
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

    /**
     * Plain author line: bold name in feed_username colour, with the zuid in the view's tag and
     * the name in tag1. A tap opens the profile unless either tag is missing or the zuid is "-1".
     * With an empty name nothing is changed.
     */
    private fun setSimpleUserNameText(holder: CommentItemHolder, model: CommentsModel?) {
        try {
            if (isNotNullorEmpty(model?.userDetails?.name)) {
                holder.commentItemViewBinding.commentUserNameText.text = if (model?.userDetails != null) model.userDetails?.name else null
                holder.commentItemViewBinding.commentUserNameText.setTextColor(ContextCompat.getColor(holder.commentItemViewBinding.commentUserNameText.context, R.color.feed_username))
                holder.commentItemViewBinding.commentUserNameText.typeface = TypeFaceUtil.getFontFromAssets(holder.commentItemViewBinding.commentUserNameText.context, holder.commentItemViewBinding.commentUserNameText.context.resources.getString(R.string.bold_font))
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

    /**
     * Reason line: reason.items is converted to a JSONObject and the text is built only when that
     * object has at least one key. ConnectContentBuilder receives the message, the items, the
     * private flag and the shared members as a JSONArray, or null when there are none.
     * LinkMovementMethod is set so the spans in that sentence respond to taps.
     */
    private fun setReasonText(holder: CommentItemHolder, model: CommentsModel?) {
        try {
            if (isNotNullorEmpty(model?.replyReason?.msg)) {
                val reason: ReplyReasonModel = model!!.replyReason!!
                val sharedEmpListModels: ArrayList<UserDetailsMainModel>? = model.sharedMembers
                try {
                    if (!StringUtils.isEmpty(reason.msg)) {
                        var models = if (sharedEmpListModels != null && sharedEmpListModels.isNotEmpty()) UtilityFunctions.convertListToJsonArray(sharedEmpListModels) else null
                        var `object`: JSONObject? = null
                        if (reason.items != null) {
                            if (reason.items!!.size > 0) {
                                `object` = UtilityFunctions.convertModelJsonObject(reason.items)
                            }
                            if (`object`?.length() ?: 0 > 0) {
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
        // Unapproved comments get the selected highlight on the whole row (changeBgColor with
        // isSelected true ignores the colour passed). Approved or unknown ones get white on outer
        // townhall rows and transparent everywhere else, which also clears a highlight left on a
        // recycled row.
        if (isApproved == false) {
            changeBgColor(true, holder.itemView, R.color.comment_selected_color)
        } else {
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
        // Inline moderation buttons appear only on unapproved comments. Edit and delete follow
        // canEdit and canDelete; approve needs canModerate and is hidden when the user can edit.
        // Example: canModerate true, canEdit true → edit shown, approve hidden. For approved
        // comments all three are hidden, and edit and delete are offered through getOptionsList
        // instead.
        try {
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

    /**
     * The reply link shows only outside townhalls, for top-level comments in a list that is not
     * inner, locked or pinned, and only when canComment is not false. setReplyDot runs only on the
     * non-townhall path; townhall rows hide the link.
     */
    private fun setReplyText(holder: CommentItemHolder, model: CommentsModel) {
        try {
            if (partitionType != "TOWNHALL") {
                if (isInnerComment || isStreamLocked || model.canComment == false) {
                    holder.commentItemViewBinding.commentReplyTxt.visibility = View.GONE
                } else {
                    if (model.parentCommentId.isNullOrEmpty() && !isPinnedList) {
                        holder.commentItemViewBinding.commentReplyTxt.visibility = View.VISIBLE
                    } else {
                        holder.commentItemViewBinding.commentReplyTxt.visibility = View.GONE
                    }
                }
                setReplyDot(holder, model)
            } else {
                holder.commentItemViewBinding.commentReplyTxt.visibility = View.GONE
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * The reply count label and its connecting line show only in question or townhall threads
     * outside private lists, and only when the count is above zero. The count prefers replyCount
     * and falls back to the loaded replies. Example: replyCount null with 2 replies → shown;
     * replyCount 0 with 2 replies → hidden. The tag keeps the row position for the label's click
     * handler.
     */
    private fun setAnswerReplyCountView(holder: CommentItemHolder, model: CommentsModel) {
        try {
            holder.commentItemViewBinding.answerCommentCountText.tag = holder.bindingAdapterPosition
            if (streamType == "QUESTION" || partitionType == "TOWNHALL") {
                if (!isPrivateList && isThread) {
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
        // A dot with 8dp start padding separates the reply link from the like controls; when those
        // controls are hidden (unapproved or unlikeable) and there are no likes, both are removed.
        // The same condition sets the gone margin in onBindViewHolder.
        try {
            var drawable: Drawable? = null
            var padding = 0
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
            holder.commentItemViewBinding.commentReplyTxt.setPaddingRelative(padding, holder.commentItemViewBinding.commentReplyTxt.paddingTop, holder.commentItemViewBinding.commentReplyTxt.paddingEnd, holder.commentItemViewBinding.commentReplyTxt.paddingBottom)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Writes the bound position into the tag of every interactive view, then attaches the shared
     * listeners, which read the tag back and resolve the row through getViewHolder. The vote count
     * views also carry "UPVOTE" or "DOWNVOTE" in tag1 for the liked-members listener; tag and tag1
     * are separate slots, so setting the position afterwards does not erase them.
     */
    private fun setListeners(holder: CommentItemHolder) {
        holder.commentItemViewBinding.viewInThreadLabel.tag = holder.bindingAdapterPosition
        holder.commentItemViewBinding.commentLikeImg.tag = holder.bindingAdapterPosition
        holder.commentItemViewBinding.commentLikeCountTxt.tag = holder.bindingAdapterPosition
        holder.commentItemViewBinding.reactionView.tag = holder.bindingAdapterPosition

        // Pinned-list label: jumps to the comment in its thread, reporting GOTO_COMMENT with
        // parent index -1.
        holder.commentItemViewBinding.viewInThreadLabel.setOnClickListener {
            onCommentItemClickListener?.onCommentItemClicked(
                holder.bindingAdapterPosition, -1, commentsModelArrayList!![holder.bindingAdapterPosition], CommentActions.GOTO_COMMENT, isPinnedList
            )
        }
        // Consume the long click when copying is disabled
        holder.commentItemViewBinding.feedText.setOnLongClickListener {
            return@setOnLongClickListener !AppController.enableCopy
        }
        holder.commentItemViewBinding.commentLikeImg.setOnClickListener(likedMembersListopenListener)
        holder.commentItemViewBinding.commentLikeCountTxt.setOnClickListener(likedMembersListopenListener)

        holder.commentItemViewBinding.upvoteCount.setTag(R.id.tag1,"UPVOTE")
        holder.commentItemViewBinding.downvoteCount.setTag(R.id.tag1,"DOWNVOTE")

        holder.commentItemViewBinding.upvoteCount.tag = holder.bindingAdapterPosition
        holder.commentItemViewBinding.downvoteCount.tag = holder.bindingAdapterPosition

        holder.commentItemViewBinding.upvoteCount.setOnClickListener(likedMembersListopenListener)
        holder.commentItemViewBinding.downvoteCount.setOnClickListener(likedMembersListopenListener)
        holder.commentItemViewBinding.reactionView.setOnClickListener(likedMembersListopenListener)

        holder.commentItemViewBinding.commentLikeTxt.tag = holder.bindingAdapterPosition
        // A tap toggles the like; the long press for reactions is attached only while
        // AppController.canShowReactions is on.
        holder.commentItemViewBinding.commentLikeTxt.setOnClickListener(likeClickListener)
        if (AppController.canShowReactions) {
            holder.commentItemViewBinding.commentLikeTxt.setOnLongClickListener(likeLongClickListener)
        }

        holder.commentItemViewBinding.commentReplyTxt.tag = holder.bindingAdapterPosition
        holder.commentItemViewBinding.commentReplyTxt.setOnClickListener(replyClickListener)

        holder.commentItemViewBinding.commentStreamOption.tag = holder.bindingAdapterPosition
        holder.commentItemViewBinding.commentStreamOption.setOnClickListener(commentOptionListener)

        // Profile id falls back to the zuid when the user id is empty
        holder.commentItemViewBinding.commentProfileImg.setTag(
            R.id.tag1,
            (if (!StringUtils.isEmpty(commentsModelArrayList!![holder.bindingAdapterPosition].userDetails?.id)) commentsModelArrayList!![holder.bindingAdapterPosition].userDetails?.id else commentsModelArrayList!![holder.bindingAdapterPosition].userDetails?.zuid)
        )
        holder.commentItemViewBinding.commentProfileImg.setTag(
            R.id.tag2, commentsModelArrayList!![holder.bindingAdapterPosition].userDetails?.name
        )

        holder.commentItemViewBinding.commentProfileImg.setOnClickListener(profilePageLis)

        // Edit reports EDIT with the parent row position when this adapter drives a thread reply
        // list, otherwise -1.
        holder.commentItemViewBinding.editTxt.tag = holder.bindingAdapterPosition
        holder.commentItemViewBinding.editTxt.setOnClickListener {
            val isReplyEdit = isThread && currentRecyclerView?.id == R.id.stream_answer_reply_recyclerview
            if (it.tag is Int) {
                onCommentItemClickListener?.onCommentItemClicked(
                    it.tag as Int, if (isReplyEdit && currentRecyclerView?.tag is Int) currentRecyclerView?.tag as Int else -1,
                    commentsModelArrayList!![it.tag as Int], CommentActions.EDIT, isPinnedList
                )
            }
        }

        holder.commentItemViewBinding.deleteTxt.tag = holder.bindingAdapterPosition
        // The localized delete label is passed so commentOptionActions maps it to DELETE, the same
        // path the options menu takes.
        holder.commentItemViewBinding.deleteTxt.setOnClickListener {
            commentOptionActions(holder.commentItemViewBinding.root.context.getString(R.string.delete), it)
        }

        holder.commentItemViewBinding.approveTxt.tag = holder.bindingAdapterPosition
        // Approves directly rather than through the listener: a POST to approveComment with the
        // scope id and comment id, whose response goes to RestRequestCallback with this adapter,
        // the tapped view and the holder.
        holder.commentItemViewBinding.approveTxt.setOnClickListener {
            if (it.tag is Int) {
                val param = Bundle()
                param.putString("scopeID", AppController.getInstance().currentScopeId)
                param.putString("commentId", commentsModelArrayList!![it.tag as Int].id)
                val commentApproveURL = ConnectAPIHandler.approveComment(param)
                val jsonRequest = JsonRequest()
                jsonRequest.requestPost(holder.commentItemViewBinding.root.context, "approveComment", commentApproveURL, RestRequestCallback(this, it, holder))
            }
        }

        // Toggles the reply list. When the list is open it closes along with the add-comment box.
        // Otherwise the box is shown for unlocked top-level outer townhall rows, translations are
        // requested, the label's window position is recorded, the list is shown, and after 100 ms
        // AnswerRepliesTask runs on the IO dispatcher with that position.
        holder.commentItemViewBinding.answerCommentCountText.setOnClickListener { view ->
            if (view.tag is Int) {
                val position = view.tag as Int
                val viewHolder = getViewHolder(position)

                if (viewHolder != null) {
                    if (view.visibility == View.VISIBLE && viewHolder.commentItemViewBinding.streamAnswerReplyRecyclerview.visibility == View.VISIBLE) {
                        viewHolder.commentItemViewBinding.addCommentLayout.visibility = View.GONE
                        viewHolder.commentItemViewBinding.streamAnswerReplyRecyclerview.visibility = View.GONE
                    } else {
                        if(partitionType == "TOWNHALL" && !isStreamLocked && commentsModelArrayList?.get(position)?.parentCommentId.isNullOrEmpty() && !isInnerComment){
                            viewHolder.commentItemViewBinding.addCommentLayout.visibility = View.VISIBLE
                        }else{
                            viewHolder.commentItemViewBinding.addCommentLayout.visibility = View.GONE
                        }
                        processTranslationForReplies(viewHolder)
                        val xy : IntArray = IntArray(2)
                        view.getLocationInWindow(xy)
                        viewHolder.commentItemViewBinding.streamAnswerReplyRecyclerview.visibility = View.VISIBLE
                        // The position was captured before the list became visible, so the task
                        // gets where the label sat when it was tapped.
                        UtilityFunctions.handleInIOAfterDelay(CoroutineScope(Dispatchers.IO), AnswerRepliesTask(xy, view, this, position), delayTime = 100)
                    }
                }
            }
        }
    }


    /**
     * Finds the holder for an adapter position through the current layout manager. Returns null
     * when the adapter is not attached, when the position is not laid out (for example scrolled
     * off screen), or when the holder is of another type; callers treat null as a reason to skip.
     */
    fun getViewHolder(position: Int): CommentItemHolder? {
        val layoutManager = currentRecyclerView?.layoutManager ?: return null
        val view = layoutManager.findViewByPosition(position) ?: return null
        val viewHolder = currentRecyclerView?.getChildViewHolder(view)
        return if (viewHolder is CommentItemHolder) viewHolder else null
    }


    /**
     * Opens the member list fragment over R.id.content and adds it to the back stack as
     * "likedList". For the invited-members, attendees and assistants action types the id is stored
     * under the action type's own key, for any other under "streamId". Example:
     * "commentLikedMembers" → streamId. A context that is not an AppCompatActivity gets nothing.
     */
    fun loadLikedListMembers(context: Context, id: String?, actionType: String) {
        try {
            val likeListBundle = Bundle()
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
            if (context is AppCompatActivity) {
                val likedListMembersFragment: Fragment = LikedMemberListFragment()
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
     * Builds the option labels in a fixed order: copy URL, copy text, edit, add private user, pin
     * or unpin, report, delete. The labels double as action keys for commentOptionActions, and
     * getOptionItemClickListener rebuilds this list to map the tapped index back to its label, so
     * both calls must produce the same order. Edit and delete need the comment to be approved;
     * copy text needs "text=" in the content's string form and AppController.enableCopy.
     */
    private fun getOptionsList(context: Context, commentsModel: CommentsModel): ArrayList<String> {
        val commentOptionList: ArrayList<String> = ArrayList()
        try {
            if (!StringUtils.isEmpty(commentsModel.url)) {
                commentOptionList.add(context.resources.getString(R.string.copy_url))
            }
            if (commentsModel.content !=null && commentsModel.content.toString().contains("text=") && AppController.enableCopy) {
                commentOptionList.add(context.resources.getString(R.string.copy_text))
            }
            if (commentsModel.canEdit != null && commentsModel.canEdit!! && commentsModel.isApproved != null && commentsModel.isApproved!!) {
                commentOptionList.add(context.resources.getString(R.string.edit))
            }
            // Adding private users is offered only on the current user's own private top-level
            // comment, comparing zuid, or id when zuid is null, with CommonUtils.getUserId().
            if(commentsModel.isPrivate == true && (commentsModel.userDetails?.zuid ?: commentsModel.userDetails?.id).equals(CommonUtils.getUserId())){
                if(commentsModel.parentCommentId.isNullOrEmpty()){
                    commentOptionList.add(context.resources.getString(R.string.add_new_private_user))
                }
            }
            // Pin and unpin exclude each other, chosen by the current pinned state.
            if (commentsModel.canPinComment == true) {
                if (commentsModel.isPinnedComment == true) {
                    commentOptionList.add(context.resources.getString(R.string.unpin_comment))
                } else {
                    commentOptionList.add(context.resources.getString(R.string.pin_comment))
                }
            }
            if (commentsModel.canReportSpam == true) {
                // Answers get the report-answer label and everything else the report-comment
                // label; commentOptionActions matches neither, so both reach the listener as
                // CommentActions.COMMENT.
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

    /**
     * Opens the options menu for the row whose position is in v's tag: a full-screen focusable
     * PopupWindow holding a list of labels from getOptionsList, faded in over 200 ms. A tap on the
     * popup's main layout dismisses it. Nothing opens when the row is not laid out or has no
     * options.
     */
    fun showPopup(v: View) {
        try {
            val holderPos = v.tag

            if (holderPos is Int) {
                val pos = holderPos
                val holder = getViewHolder(pos)
                if (holder != null) {
                    val optionsMenuList = getOptionsList(v.context, commentsModelArrayList!![pos])
                    if (optionsMenuList.isNotEmpty()) {
                        val inflater =
                            v.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater?
                        val popUpView =
                            inflater!!.inflate(R.layout.feed_more_option_recview, null, false)
                        popup =
                            PopupWindow(popUpView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
                        val optionsRecyclerView =
                            popUpView.findViewById<RecyclerView>(R.id.options_list)
                        optionsRecyclerView.layoutManager = LinearLayoutManager(
                            v.context,
                            LinearLayoutManager.VERTICAL,
                            false
                        )
                        val mainPopUpLayout =
                            popUpView.findViewById<RelativeLayout>(R.id.main_layout)
                        val location = IntArray(2)
                        val adapter = OptionArrayAdapter(v.context, optionsMenuList, true)
                        adapter.setTagView(v)
                        adapter.setListItemClickListener(getOptionItemClickListener(pos, v))
                        optionsRecyclerView.adapter = adapter
                        v.getLocationInWindow(location)
                        popup!!.isOutsideTouchable = true
                        popup!!.isFocusable = true
                        val row: View?
                        row = v
                        // The popup fills the window, so it is placed at 0,0 with NO_GRAVITY
                        // wherever the tapped button sits.
                        popup!!.showAtLocation(row, Gravity.NO_GRAVITY, 0, 0)
                        val fadeInAnimation =
                            AnimationUtils.loadAnimation(v.context, R.anim.fade_in)
                        fadeInAnimation.duration = 200
                        mainPopUpLayout.animation = fadeInAnimation
                        mainPopUpLayout.visibility = View.VISIBLE
                        mainPopUpLayout.setOnClickListener { v1: View? ->
                            popup?.dismiss()
                        }
                    }
                }
            }

        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Closes the popup, rebuilds the option list from the current model so the tapped index maps
     * to the same label, and hands that label to commentOptionActions. It acts only when the
     * clicked item's tag is a View; that view's own tag supplies the row position.
     */
    private fun getOptionItemClickListener(pos: Int, v: View): AdapterView.OnItemClickListener {
        return AdapterView.OnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
            try {
                popup!!.dismiss()
                val optionList =
                    getOptionsList(v.context, commentsModelArrayList!![pos])
                val optionsTag = view?.tag
                if (optionsTag is View) {
                    val clickedOptionView = optionsTag
                    commentOptionActions(optionList[position], clickedOptionView)
                }
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }
    }

    /**
     * Turns an option label or internal key into a CommentActions value and reports it with the
     * row position and a parent index. Localized labels are compared first, then the fixed keys
     * "Like", "unLike", "reactionStart", "reactions" and "reply"; anything else becomes COMMENT.
     * Nothing is reported when the view's tag is not an Int or the row is not laid out.
     */
    private fun commentOptionActions(text: String, view: View) {
        var pos: Int? = null
        var holder: CommentItemHolder? = null
        if (view.tag is Int) {
            pos = view.tag as Int
            holder = getViewHolder(pos)
        }

        if (holder != null) {
            var isReplyList = false
            var replyPosition = -1
            // Inside a thread, the reply list carries its parent position as the recycler view's tag
            if (isThread && currentRecyclerView != null && currentRecyclerView!!.id == R.id.stream_answer_reply_recyclerview) {
                isReplyList = true
                if (currentRecyclerView!!.tag is Int) {
                    replyPosition = currentRecyclerView!!.tag as Int
                }
            }
            val action = when (text) {
                view.context.getString(R.string.edit) -> CommentActions.EDIT
                view.context.getString(R.string.delete) -> CommentActions.DELETE
                view.context.getString(R.string.pin_comment) -> CommentActions.PIN
                view.context.getString(R.string.unpin_comment) -> CommentActions.UNPIN
                view.context.getString(R.string.copy_url) -> CommentActions.COPY_URL
                view.context.getString(R.string.copy_text) -> CommentActions.COPY_TEXT
                "Like" -> CommentActions.LIKE
                "unLike" -> CommentActions.UNLIKE
                "reactionStart" -> CommentActions.REACTION_START
                "reactions" -> CommentActions.REACTION_CLICKED
                "reply" -> CommentActions.REPLY
                view.context.getString(R.string.best_ans_townhall), view.context.getString(R.string.not_best_ans_townhall) -> CommentActions.BEST_COMMENT
                view.context.getString(R.string.add_new_private_user) -> CommentActions.ADD_PRIVATE_USER
                else -> CommentActions.COMMENT
            }
            if (onCommentItemClickListener != null) {
                onCommentItemClickListener!!.onCommentItemClicked(
                    pos!!,
                    replyPosition,
                    commentsModelArrayList!![pos],
                    action,
                    isPinnedList
                )
            }
        }
    }

    /**
     * Shows translate controls only when canTranslate and isTranslateDetected are both true and
     * the detected language differs from the user's, ignoring case; both flags must be non-null,
     * as !! throws otherwise. Example: translateLangCode "fr" with user language "en" → controls
     * added; "EN" with "en" → hidden.
     */
    internal fun setTranslateView(item: CommentsModel, holder: CommentItemHolder) {
        if (item.canTranslate!!) {

            if (item.isTranslateDetected!!) {
                holder.commentItemViewBinding.translateViewLayout.visibility = View.VISIBLE
                    if (!TextUtils.isEmpty(item.translateLangCode) && !item.translateLangCode.equals(
                            CommonUtils.getUserLanguage(),
                            true
                        )
                    ) {
                        holder.commentItemViewBinding.translateViewLayout.visibility = View.VISIBLE
                        addTranslateView(
                            holder.commentItemViewBinding.translateViewLayout,
                            item,
                            holder.bindingAdapterPosition
                        )
                    } else {
                        holder.commentItemViewBinding.translateViewLayout.visibility = View.GONE
                    }

            } else {
                holder.commentItemViewBinding.translateViewLayout.visibility = View.GONE
            }
        } else {
            holder.commentItemViewBinding.translateViewLayout.visibility = View.GONE
        }
    }

    /**
     * A tap on the pin icon shows a modal tooltip above it with R.string.comment_pinned_info. In
     * the pinned list each row shows the view-in-thread label and the pinned tag instead of the
     * icon; elsewhere the icon appears only on pinned comments.
     */
    private fun setPinComment(item: CommentsModel, holder: CommentItemHolder) {
        try {
            holder.commentItemViewBinding.pinIcon.setOnClickListener { view ->
                PopupTooltip.Builder(view!!.context)
                    .anchorView(view)
                    .modal(true)
                    .dismissOnOutsideTouch(false)
                    .dismissOnInsideTouch(false)
                        .overlayMatchParent(true)
                    .backgroundColor(R.color.tooltip_background)
                    .arrowColor(R.color.tooltip_background)
                    .setWrapText(true)
                    .setWidth(WindowManager.LayoutParams.WRAP_CONTENT).arrowDirection(PopupTooltip.ARROW_DOWN).gravity(Gravity.TOP).text(view.context.getString(R.string.comment_pinned_info)).build().show()
            }
            if (isPinnedList) {
                holder.commentItemViewBinding.viewInThreadLabel.visibility = View.VISIBLE
                holder.commentItemViewBinding.pinCommentTag.visibility = View.VISIBLE
                holder.commentItemViewBinding.pinIcon.visibility = View.GONE
            } else {
                holder.commentItemViewBinding.viewInThreadLabel.visibility = View.GONE
                holder.commentItemViewBinding.pinCommentTag.visibility = View.GONE
                if (item.isPinnedComment == true) {
                    holder.commentItemViewBinding.pinIcon.visibility = View.VISIBLE
                } else holder.commentItemViewBinding.pinIcon.visibility = View.GONE
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Styles the best-answer option on the main dispatcher after setBestCommentViews. false gets
     * the not_best_ans_townhall label in feed_time on translate_bg; true gets the
     * best_ans_townhall label in colorAccent on comment_selected_color; null leaves the styling
     * untouched. The click handler is rebound on every call.
     */
    private fun setBestView(item: CommentsModel, holder: CommentItemHolder) {
        launchInMain {
            setBestCommentViews(holder, item)
            if (item.canMakeAsBestComment != null) {
                if (item.canMakeAsBestComment == false) {
                    holder.commentItemViewBinding.bestAnsOption.setText(holder.itemView.context.getString(R.string.not_best_ans_townhall))
                    holder.commentItemViewBinding.bestAnsOption.setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.feed_time
                        )
                    )
                    holder.commentItemViewBinding.bestAnsOption.setBgColor(
                        Color.parseColor(
                            CommonUtils.getHtmlColorCodeFromColor(
                                holder.itemView.context,
                                R.color.translate_bg
                            )
                        )
                    )
                    holder.commentItemViewBinding.bestAnsOption.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        CommonUtils.getTintedDrawable(
                            ContextCompat.getDrawable(
                                holder.itemView.context,
                                R.drawable.ic_best_ans_feed
                            ), Color.parseColor(
                                CommonUtils.getHtmlColorCodeFromColor(
                                    holder.itemView.context,
                                    R.color.feed_time
                                )
                            )
                        ), null, null, null
                    )
                } else {
                    holder.commentItemViewBinding.bestAnsOption.setText(holder.itemView.context.getString(R.string.best_ans_townhall))
                    holder.commentItemViewBinding.bestAnsOption.setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.colorAccent
                        )
                    )
                    holder.commentItemViewBinding.bestAnsOption.setBgColor(
                        Color.parseColor(
                            CommonUtils.getHtmlColorCodeFromColor(
                                holder.itemView.context,
                                R.color.comment_selected_color
                            )
                        )
                    )
                    holder.commentItemViewBinding.bestAnsOption.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        CommonUtils.getTintedDrawable(
                            ContextCompat.getDrawable(
                                holder.itemView.context,
                                R.drawable.ic_best_comments
                            ), Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(holder.itemView.context, R.color.colorAccent))
                        ), null, null, null
                    )
                }

            }
            holder.commentItemViewBinding.bestAnsOption.setTag(holder.bindingAdapterPosition)
            // A tap needs a network connection, otherwise a toast appears. The label text goes to
            // commentOptionActions, where both best-answer labels map to BEST_COMMENT, and the row
            // is then redrawn for the opposite state without touching the list's model. Example:
            // canMakeAsBestComment true → BEST_COMMENT sent, row redrawn as false with the
            // not-best label.
            holder.commentItemViewBinding.bestAnsOption.setOnClickListener { view ->
                if (NetworkUtil.isInternetavailable(holder.itemView.context)) {
                    val holderPos = view.getTag()
                    if (holderPos != null) {
                        if (holderPos is Int) {
                            val pos = holderPos
                            if (view is CustomTextView) {
                                // Redraw the option on a copy with the best-answer state flipped
                                val actualModel = commentsModelArrayList?.get(pos)?.copy()
                                commentOptionActions(view.text.toString(), view)
                                actualModel?.canMakeAsBestComment =
                                    commentsModelArrayList?.get(pos)?.canMakeAsBestComment?.not()
                                getViewHolder(pos)?.let {
                                    if (actualModel != null) {
                                        setBestView(
                                            actualModel,
                                            it
                                        )
                                    }
                                }
                            }
                        }
                    }
                } else
                    CommonUtilUI.showToast(holder.itemView.context.getString(R.string.network_not_available))
            }
        }
    }

    /**
     * Votes replace likes only on outer, top-level townhall comments that are not unapproved and
     * not unlikeable; null flags count as allowed. When this is true, both setLikeVisibility and
     * setLikeView hide the like controls.
     */
    private fun canShowVoteGroup(item: CommentsModel): Boolean {
        return if (item.isApproved != false && item.canLike != false && partitionType == "TOWNHALL") {
            if (isInnerComment) {
                false
            } else if (TextUtils.isEmpty(item.parentCommentId)) {
                true
            } else false
        } else false
    }


    /**
     * The like text is hidden for unapproved or unlikeable comments and wherever the vote group is
     * shown.
     */
    private fun setLikeVisibility(holder: CommentItemHolder, item: CommentsModel) {
        try {
            if (item.isApproved == false || item.canLike == false || canShowVoteGroup(item)) {
                holder.commentItemViewBinding.commentLikeTxt.visibility = View.GONE
            } else {
                holder.commentItemViewBinding.commentLikeTxt.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Shows the options button when at least one option would be offered: the comment is the
     * user's own private one, has a URL or text to copy, or is approved with edit, delete or pin
     * rights. Example: an approved comment with only canDelete → shown; an unapproved one with no
     * URL or text that is not the user's own private comment → hidden.
     */
    private fun setMoreOption(holder: CommentItemHolder, model: CommentsModel) {
        try {
            val zuid = model.userDetails?.zuid ?: model.userDetails?.id
            // The option is hidden only when there is nothing the user can do with the comment.
            if ((!zuid.equals(CommonUtils.getUserId(), false) || model.isPrivate != true)
                && !model.url.isNotNullorEmpty()
                && model.content?.containsTextToCopy() != true
                && (model.isApproved != true
                        || (model.canEdit != true && model.canDelete != true && model.canPinComment != true))
            ) {
                holder.commentItemViewBinding.commentStreamOption.visibility = View.GONE
                return
            }
            holder.commentItemViewBinding.commentStreamOption.visibility = View.VISIBLE
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Draws the like area on the main dispatcher, after its visibility is set. The count and dot
     * show when likes are above zero and votes are not shown; reaction icons replace the plain
     * like image when the reactions list is non-empty. The like text reads the reaction's own
     * label when reactionType is set and the liked label otherwise, coloured by the reaction or
     * "LIKE"; a null isCurrentUserLiked is drawn as not liked. Example: likeCount 2, no reactions,
     * liked with no type → "2", like image, liked label.
     */
    private fun setLikeView(holder: CommentItemHolder, model: CommentsModel) {
        launchInMain {
            setLikeVisibility(holder, model)
            if ((model.likeCount ?: 0) > 0 && !canShowVoteGroup(model)) {
                holder.commentItemViewBinding.commentLikeCountTxt.visibility = View.VISIBLE
                holder.commentItemViewBinding.reactionDot.visibility = View.VISIBLE
                holder.commentItemViewBinding.commentLikeCountTxt.text = model.likeCount.toString()
                if (model.reactions?.isNotEmpty() == true) {
                    holder.commentItemViewBinding.reactionView.visibility = View.VISIBLE
                    holder.commentItemViewBinding.commentLikeImg.visibility = View.GONE
                    with(ReactionUtils) {
                        holder.commentItemViewBinding.reactionView.addViewToLayLikeReaction(
                            UtilityFunctions.convertListToJsonArray(model.reactions) ?: JSONArray()
                        )
                    }
                } else {
                    holder.commentItemViewBinding.commentLikeImg.visibility = View.VISIBLE
                    holder.commentItemViewBinding.reactionView.visibility = View.GONE
                }
            } else {
                holder.commentItemViewBinding.commentLikeCountTxt.visibility = View.GONE
                holder.commentItemViewBinding.reactionDot.visibility = View.GONE
                holder.commentItemViewBinding.commentLikeImg.visibility = View.GONE
                holder.commentItemViewBinding.reactionView.visibility = View.GONE
            }
            if (model.isCurrentUserLiked != null) {
                if (model.isCurrentUserLiked!!) {
                    holder.commentItemViewBinding.commentLikeTxt.text =
                        if (model.reactionType.isNotNullorEmpty()) {
                            holder.itemView.context.getString(model.reactionType!!.getResourceIdForReaction())
                        } else {
                            holder.itemView.context.getString(R.string.liked)
                        }
                    holder.commentItemViewBinding.commentLikeTxt.setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            (model.reactionType ?: "LIKE").getColorCode()
                        )
                    )
                    if (model.reactionType.isNotNullorEmpty()) {
                        holder.commentItemViewBinding.commentLikeImg.setImageResource(R.drawable.ic_comment_reacted)
                    } else {
                        holder.commentItemViewBinding.commentLikeImg.setImageResource(R.drawable.ic_comment_liked)
                    }
                } else {
                    holder.commentItemViewBinding.commentLikeImg.setImageResource(R.drawable.ic_comment_like)
                    holder.commentItemViewBinding.commentLikeTxt.text =
                        holder.itemView.context.getString(R.string.like)
                    holder.commentItemViewBinding.commentLikeTxt.setTextColor(
                        ContextCompat.getColor(holder.itemView.context, R.color.feed_bottom_footer_content_color)
                    )
                }
            } else {
                holder.commentItemViewBinding.commentLikeImg.setImageResource(R.drawable.ic_comment_like)
                holder.commentItemViewBinding.commentLikeTxt.text =
                    holder.itemView.context.getString(R.string.like)
                holder.commentItemViewBinding.commentLikeTxt.setTextColor(
                    ContextCompat.getColor(holder.itemView.context, R.color.feed_bottom_footer_content_color)
                )
            }
        }
    }

    fun bindFileAttachments(position: Int, v: View) {
        launchInMain {
        }
    }

    /**
     * Rebuilds the file list inside v, which must be a LinearLayout, on every call: an empty array
     * hides it, otherwise old rows are removed and one row per item is added with 16dp above it.
     * Videos without tpUrl get a preview with a play button; every other item gets a file row with
     * name, size, type icon and download and delete buttons. Each file row's tag is its index in
     * attachArray, which its click handlers use to read the item back. An exception in one item is
     * logged and stops the remaining items.
     */
    fun getAttachments(
        attachArray: JSONArray,
        position: Int,
        v: View,
        itemModel: CommentsModel
    ) {

        try {
            var insideLayout = v as LinearLayout

            try {
                if (attachArray.length() <= 0) {
                    insideLayout.visibility = View.GONE
                    return
                }
                insideLayout.visibility = View.VISIBLE
                insideLayout.removeAllViews()

                for (i in 0 until attachArray.length()) {
                    var fileName: CustomTextView?
                    var fileType: String?
                    var fileSize: CustomTextView?
                    var fileTypeImage: ImageView?
                    var deleteUploadedFile: ImageView?
                    var downloadFile: ImageView?
                    var playFile: ImageView?

                    val subItem = attachArray.getJSONObject(i)

                    // Items without contentType: the type icon below is picked from the name
                    // alone, since optString returns "" for the missing key.
                    if (!attachArray.getJSONObject(i).has("contentType")) {
                        val inflater = v.getContext()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                        val addView = inflater.inflate(R.layout.attached_file_view_details, null, false)
                        addView.setTag(i);
                        fileTypeImage = addView.findViewById<ImageView>(R.id.file_type_img)
                        downloadFile = addView.findViewById<ImageView>(R.id.download_file)
                        deleteUploadedFile = addView.findViewById<ImageView>(R.id.delete_file)
                        fileName = addView.findViewById<CustomTextView>(R.id.file_name)
                        fileSize = addView.findViewById<CustomTextView>(R.id.file_size)

                        if (attachArray.getJSONObject(i).has("name") && !StringUtils.isEmpty(
                                attachArray.getJSONObject(
                                    i
                                ).getString("name")
                            )
                        ) {
                            fileName?.visibility = View.VISIBLE
                            fileName?.setText(attachArray.getJSONObject(i).getString("name"))
                        } else {
                            fileName?.visibility = View.GONE
                        }

                        if (attachArray.getJSONObject(i).has("size") && !StringUtils.isEmpty(
                                attachArray.getJSONObject(
                                    i
                                ).getString("size")
                            )
                        ) {
                            fileSize?.visibility = View.VISIBLE
                            fileSize?.setText(attachArray.getJSONObject(i).getString("size"))
                        } else {
                            fileSize?.visibility = View.GONE
                        }

                        var fileDrawableId = CommonUtils.getFileExtensionIcon(
                            attachArray.getJSONObject(
                                i
                            ).getString("name"),
                            attachArray.getJSONObject(i).optString("contentType")
                        );
                        val layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )

                        layoutParams.setMargins(
                            0,
                            Utils.int2dp(v.getContext(), 16),
                            0, 0
                        );
                        layoutParams.setMarginStart(0);
                        layoutParams.setMarginEnd(0);

                        addView.layoutParams = layoutParams

                        // Row tap: a tpUrl opens in an outside app through ACTION_VIEW; an image
                        // content type opens AttachmentUtils.imageViewer; video or audio opens the
                        // same viewer with its last flag true; anything else does nothing. fileId
                        // and name are re-put with optString so both keys exist, as "" when
                        // absent. Rows without contentType can only take the tpUrl path.
                        addView.setOnClickListener {
                            try {

                                val rowItem =
                                    attachArray.getJSONObject(it.getTag().toString().toInt())

                                if (rowItem.has("tpUrl")) {
                                    val intent = Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse(rowItem.optString("tpUrl"))
                                    )
                                    v.getContext().startActivity(intent)
                                } else if (rowItem.has("contentType") && (rowItem.optString("contentType")
                                        .contains("image")
                                    )
                                ) {
                                    try {
                                        rowItem.put("fileId", rowItem.optString("fileId"))
                                        rowItem.put("name", rowItem.optString("name"))
                                        AttachmentUtils(v.getContext() as Activity, true).imageViewer(
                                            JSONArray().put(rowItem),
                                            0,
                                            null,
                                            false
                                        )
                                    } catch (e: JSONException) {
                                        PrintStackTrack.printStackTrack(e)
                                    }
                                } else if (rowItem.has("contentType") && (rowItem.optString("contentType")
                                        .contains("video") || rowItem.optString("contentType")
                                        .contains("audio"))
                                ) {
                                    try {
                                        AttachmentUtils(v.getContext() as Activity, true).imageViewer(
                                            JSONArray().put(rowItem),
                                            0,
                                            null,
                                            true
                                        )
                                    } catch (e: JSONException) {
                                        PrintStackTrack.printStackTrack(e)
                                    }
                                }
                            } catch (e: Exception) {
                                PrintStackTrack.printStackTrack(e)
                            }
                        }

                        fileTypeImage?.setImageResource(fileDrawableId)
                        insideLayout.addView(addView)
                        downloadFile?.visibility = View.VISIBLE


                        // Own voice notes (see canShowMoreOption) get a three-dot button that
                        // opens Download and Rename; other files get a plain download button. The
                        // button's tag holds the item's JSON text and tag1 its index.
                        if (canShowMoreOption(attachArray.getJSONObject(i))){
                            downloadFile?.setImageResource(R.drawable.download_3dot)
                        }else{
                            downloadFile?.setImageResource(R.drawable.ic_outline_cloud_download_24px)
                        }

                        downloadFile?.setTag(R.id.tag1, i)
                        downloadFile?.setTag(attachArray.getJSONObject(i).toString())

                        deleteUploadedFile?.setTag(i)


                        // The file is re-read from the JSON text in the tag.
                        // AttachmentOptionCallback handles the chosen menu entry with this
                        // adapter, the file, the array and the row position.
                        downloadFile?.setOnClickListener {
                            val fileValueObj = JSONObject(it.getTag().toString())
                            if (canShowMoreOption(subItem)){
                                var mDownload = mutableListOf<String>()
                                var popupHelper = PopupHelper(it.context)
                                mDownload.add(it.context.getString(R.string.download))
                                mDownload.add(it.context.getString(R.string.rename))
                                var callBack = AttachmentOptionCallback(it,this,fileValueObj,attachArray,position)
                                popupHelper.showPopupWithOptions(mDownload,callBack)
                            }else{
                                downloadAttachmentFile(it, fileValueObj, true)
                            }
                        }

                        // Deleting posts deleteStreamFile with the scope id and the file id read
                        // through the row index, only when the network is available;
                        // DeleteRequestCallback receives the layout, the view, the array, this
                        // adapter and the row position to act on the response.
                        deleteUploadedFile?.setOnClickListener {
                            try {
                                var removeFileRequest = Bundle()
                                removeFileRequest.putString(
                                    "scopeID",
                                    AppController.getInstance().currentScopeId
                                )
                                removeFileRequest.putString(
                                    "fileId",
                                    attachArray.getJSONObject(
                                        it.getTag().toString().toInt()
                                    ).getString("fileId")
                                )
                                val requestdata = ConnectAPIHandler.deleteStreamFile(removeFileRequest);

                                if (NetworkUtil.isInternetavailable(v.context)) {
                                    var jsonRequest = JsonRequest();
                                    jsonRequest.requestPost(
                                        v.context,
                                        "deleteStreamFile",
                                        requestdata, DeleteRequestCallback(insideLayout,it,attachArray,this,position)
                                    );
                                }
                            } catch (e: Exception) {
                                PrintStackTrack.printStackTrack(e)
                            }
                        }
                    }
                    else {
                        // Videos without a third-party URL get a preview with a play button
                        if (attachArray.getJSONObject(i)
                                .getString("contentType")
                                .contains("video") && !attachArray.getJSONObject(i)
                                .has("tpUrl")
                        ) {
                            // Video preview: the thumbnail is loaded from the viewFile URL built
                            // with the scope id, file id and isComment true, with 0 for both
                            // fallback image arguments.
                            val inflater = v.getContext()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                            val addView =
                                inflater.inflate(R.layout.attached_video_view, null, false)
                            fileTypeImage = addView.findViewById(R.id.file_type_img)
                            playFile = addView.findViewById(R.id.play_file)
                            fileName = addView.findViewById(R.id.file_name)
                            fileSize = addView.findViewById(R.id.file_size)

                            if (attachArray.getJSONObject(i)
                                    .has("name") && !StringUtils.isEmpty(
                                    attachArray.getJSONObject(
                                        i
                                    ).getString("name")
                                )
                            ) {
                                fileName?.visibility = View.VISIBLE
                                fileName?.setText(
                                    attachArray.getJSONObject(i).getString("name")
                                )
                            } else {
                                fileName?.visibility = View.GONE
                            }

                            if (attachArray.getJSONObject(i)
                                    .has("size") && !StringUtils.isEmpty(
                                    attachArray.getJSONObject(
                                        i
                                    ).getString("size")
                                )
                            ) {
                                fileSize?.visibility = View.VISIBLE
                                fileSize?.setText(
                                    attachArray.getJSONObject(i)
                                        .getString("size")
                                )
                            } else {
                                fileSize?.visibility = View.GONE
                            }

                            try {
                                var bitmapCall: Bundle? = Bundle();
                                bitmapCall?.putString(
                                    "scopeID",
                                    AppController.getInstance().currentScopeId
                                )
                                bitmapCall?.putString(
                                    "fileId",
                                    attachArray.getJSONObject(i).getString("fileId")
                                )
                                bitmapCall?.putBoolean("isComment", true)

                                var url = ConnectAPIHandler.viewFile(bitmapCall);


                                val layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                )

                                layoutParams.setMargins(
                                    0,
                                    Utils.int2dp(v.getContext(), 16),
                                    0, 0
                                );
                                layoutParams.setMarginStart(0);
                                layoutParams.setMarginEnd(0);

                                addView.layoutParams = layoutParams

                                insideLayout.addView(addView)

                                try {
                                    ApiUtils.setBitmapImage(
                                        url,
                                        fileTypeImage,
                                        0,
                                        0,
                                        true,
                                        null
                                    );
                                } catch (e: Exception) {
                                    PrintStackTrack.printStackTrack(e)
                                }

                            } catch (e: Exception) {
                                PrintStackTrack.printStackTrack(e)
                            }
                            // JSONObject.put returns the same object, so the tag is the array's
                            // own item, now holding isComment true; a tap opens it in
                            // AttachmentUtils.imageViewer with the last flag true.
                            playFile.tag = attachArray.getJSONObject(i).put("isComment", true)
                            playFile.setOnClickListener { view ->
                                try {
                                    AttachmentUtils(
                                        view.context as Activity,
                                        (view.tag as JSONObject).getBoolean("isComment")
                                    ).imageViewer(
                                        JSONArray().put(view.tag as JSONObject),
                                        0, null, true
                                    )
                                } catch (e: Exception) {
                                    PrintStackTrack.printStackTrack(e)
                                }
                            }
                        } else {


                            // Other items with a contentType: the same file row as for items
                            // without one, except that the type icon uses the real content type
                            // together with the name.
                            val inflater = v.getContext()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                            val addView =
                                inflater.inflate(R.layout.attached_file_view_details, null, false)
                            addView.setTag(i);
                            fileTypeImage = addView.findViewById<ImageView>(R.id.file_type_img)
                            downloadFile = addView.findViewById<ImageView>(R.id.download_file)
                            deleteUploadedFile = addView.findViewById<ImageView>(R.id.delete_file)
                            fileName = addView.findViewById<CustomTextView>(R.id.file_name)
                            fileSize = addView.findViewById<CustomTextView>(R.id.file_size)

                            if (attachArray.getJSONObject(i)
                                    .has("name") && !StringUtils.isEmpty(
                                    attachArray.getJSONObject(
                                        i
                                    ).getString("name")
                                )
                            ) {
                                fileName?.visibility = View.VISIBLE
                                fileName?.setText(
                                    attachArray.getJSONObject(i).getString("name")
                                )
                            } else {
                                fileName?.visibility = View.GONE
                            }

                            if (attachArray.getJSONObject(i)
                                    .has("size") && !StringUtils.isEmpty(
                                    attachArray.getJSONObject(
                                        i
                                    ).getString("size")
                                )
                            ) {
                                fileSize?.visibility = View.VISIBLE
                                fileSize?.setText(
                                    attachArray.getJSONObject(i).getString("size")
                                )
                            } else {
                                fileSize?.visibility = View.GONE
                            }

                            var fileDrawableId = CommonUtils.getFileExtensionIcon(
                                attachArray.getJSONObject(
                                    i
                                ).getString("name"),
                                attachArray.getJSONObject(i).getString("contentType")
                            );
                            val layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )

                            layoutParams.setMargins(
                                0,
                                Utils.int2dp(v.getContext(), 16),
                                0, 0
                            );
                            layoutParams.setMarginStart(0);
                            layoutParams.setMarginEnd(0);

                            addView.layoutParams = layoutParams

                            addView.setOnClickListener {
                                try {

                                    val rowItem =
                                        attachArray.getJSONObject(it.getTag().toString().toInt())

                                    if (rowItem.has("tpUrl")) {
                                        val intent = Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse(rowItem.optString("tpUrl"))
                                        )
                                        v.getContext().startActivity(intent)
                                    } else if (rowItem.has("contentType") && (rowItem.optString("contentType")
                                            .contains("image")
                                        )
                                    ) {
                                        try {
                                            rowItem.put("fileId", rowItem.optString("fileId"))
                                            rowItem.put("name", rowItem.optString("name"))
                                            AttachmentUtils(v.getContext() as Activity, true).imageViewer(
                                                JSONArray().put(rowItem),
                                                0,
                                                null,
                                                false
                                            )
                                        } catch (e: JSONException) {
                                            PrintStackTrack.printStackTrack(e)
                                        }
                                    } else if (rowItem.has("contentType") && (rowItem.optString("contentType")
                                            .contains("video") || rowItem.optString("contentType")
                                            .contains("audio"))
                                    ) {
                                        try {
                                            AttachmentUtils(v.getContext() as Activity, true).imageViewer(
                                                JSONArray().put(rowItem),
                                                0,
                                                null,
                                                true
                                            )
                                        } catch (e: JSONException) {
                                            PrintStackTrack.printStackTrack(e)
                                        }
                                    }
                                } catch (e: Exception) {
                                    PrintStackTrack.printStackTrack(e)
                                }
                            }

                            fileTypeImage?.setImageResource(fileDrawableId)
                            insideLayout.addView(addView)
                            downloadFile?.visibility = View.VISIBLE


                            if (canShowMoreOption(attachArray.getJSONObject(i))){
                                downloadFile?.setImageResource(R.drawable.download_3dot)
                            }else{
                                downloadFile?.setImageResource(R.drawable.ic_outline_cloud_download_24px)
                            }

                            downloadFile?.setTag(R.id.tag1, i)
                            downloadFile?.setTag(attachArray.getJSONObject(i).toString())

                            deleteUploadedFile?.setTag(i)

                            // Same download and menu handling as the rows without a contentType.
                            downloadFile?.setOnClickListener {
                                val fileValueObj = JSONObject(it.getTag().toString())
                                if (canShowMoreOption(subItem)){
                                    var mDownload = mutableListOf<String>()
                                    var popupHelper = PopupHelper(it.context)
                                    mDownload.add(it.context.getString(R.string.download))
                                    mDownload.add(it.context.getString(R.string.rename))
                                    var callBack = AttachmentOptionCallback(it,this,fileValueObj,attachArray,position)
                                    popupHelper.showPopupWithOptions(mDownload,callBack)
                                }else{
                                    downloadAttachmentFile(it, fileValueObj, true)
                                }
                            }

                            deleteUploadedFile?.setOnClickListener {
                                try {
                                    var removeFileRequest = Bundle()
                                    removeFileRequest.putString(
                                        "scopeID",
                                        AppController.getInstance().currentScopeId
                                    )
                                    removeFileRequest.putString(
                                        "fileId",
                                        attachArray.getJSONObject(
                                            it.getTag().toString().toInt()
                                        ).getString("fileId")
                                    )
                                    val requestdata = ConnectAPIHandler.deleteStreamFile(removeFileRequest);

                                    if (NetworkUtil.isInternetavailable(v.context)) {
                                        var jsonRequest = JsonRequest();
                                        jsonRequest.requestPost(
                                            v.context,
                                            "deleteStreamFile",
                                            requestdata, DeleteRequestCallback(insideLayout,it,attachArray,this,position)
                                        );
                                    }
                                } catch (e: Exception) {
                                    PrintStackTrack.printStackTrack(e)
                                }
                            }


                        }
                    }

                }

            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }
            catch (e:Exception){
                PrintStackTrack.printStackTrack(e)
            }
    }

    /**
     * Opens the rename dialog prefilled with the file's current name; RenameDialogCallback
     * receives the caller's callback, the file, the comment flag and the view.
     */
    fun openRenameDialogBox(view:View,fileModel:JSONObject,isComment:Boolean,renameCallBack:RenameCallBack?) {
        try {
            showRenameDialog(view.context, fileModel.optString("name"),RenameDialogCallback(renameCallBack,fileModel,isComment,view))
        }catch (e:Exception){
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Starts a download through DownloadManagerFile. Files with tpUrl use their own downloadUrl
     * and leave fileId ""; others get a URL built from fileId, the scope id and isComment. When
     * PulseConstants.isTiramisuPlus() is false and SDK_INT is above LOLLIPOP_MR1, both storage
     * permissions must already be granted; otherwise they are requested, with a toast first when a
     * rationale should be shown, and this call does not download. v.context must be an Activity
     * for that request.
     */
    fun downloadAttachmentFile(v: View, fileValueObj: JSONObject, isComment: Boolean) {
        try {
            var fileName = fileValueObj.optString("name")
            var downloadUrl: String?
            var fileId = "";
            val bundle = Bundle()
            if (fileValueObj.has("tpUrl")) {
                downloadUrl = fileValueObj.optString("downloadUrl")
            } else {
                fileId = fileValueObj.getString("fileId")
                bundle.putString("fileId", fileId)


                bundle.putString("scopeID", AppController.getInstance().currentScopeId)
                bundle.putBoolean("isComment", isComment)

                downloadUrl = ConnectAPIHandler.downloadFile(bundle)
            }

            if (!PulseConstants.isTiramisuPlus() && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                if (v.context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && v.context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                ) {
                    DownloadManagerFile().downloadFile(
                        fileId,
                        downloadUrl,
                        v.context,
                        fileName
                    )
                } else {                                               // permission is denied, you can ask for permission

                    if ((v.context as Activity).shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
                        && (v.context as Activity).shouldShowRequestPermissionRationale(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    ) {
                        CommonUtilUI.showToast(
                            v.context.resources.getString(
                                R.string.read_permission_download
                            )
                        )
                        (v.context as Activity).requestPermissions(
                            arrayOf(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ), 3
                        )
                    } else {
                        (v.context as Activity).requestPermissions(
                            arrayOf(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ), 3
                        )
                    }
                }
            } else {
                DownloadManagerFile().downloadFile(
                    fileId,
                    downloadUrl,
                    v.context,
                    fileName
                )
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * True only for voice notes uploaded by the current user; uploadedBy is compared with
     * CommonUtils.getUserId() without regard to case, and missing keys read as false and "".
     * Example: isVoiceNote true with a matching uploadedBy → true; isVoiceNote false → false.
     */
    fun canShowMoreOption(jsonObject:JSONObject):Boolean{
        return jsonObject.optBoolean("isVoiceNote",false) && jsonObject.optString("uploadedBy", "").equals(
            CommonUtils.getUserId(), true
        )
    }

    /**
     * Adds a contentType, derived by CommonUtils.getMimeType from each item's name, to every item
     * and opens the viewer at position; the items in mainUrls are changed in place because the new
     * array holds the same objects. A null view does nothing.
     */
    fun imageViewer(mainUrls: JSONArray, position: Int, view: View?) {
        if (view == null) return
        try {
            var videoJsonUrls = JSONArray()
            for (i in 0 until mainUrls.length()) {
                val item = mainUrls.getJSONObject(i)
                item.put(
                    "contentType", CommonUtils.getMimeType(item
                        .optString("name", ""), view.context
                    )
                )
                videoJsonUrls.put(item)
            }

            (AttachmentUtils(view.context as Activity, true)).imageViewer(
                videoJsonUrls,
                position,
                view,
                false
            )
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Fills the image preview area: preViewContainer must be a LinearLayout whose first child is a
     * LinearLayout, which AttachmentUtils.showAttachedImages fills; a null or empty array hides
     * the area.
     */
    override fun bindImageAttachments(attArry: JSONArray?, preViewContainer: View) {
        try {
            if (attArry != null && attArry.length() > 0) {
                preViewContainer.visibility = View.VISIBLE
                try {
                    val bottomScroll: LinearLayout =
                        (preViewContainer as LinearLayout).getChildAt(0) as LinearLayout
                    (AttachmentUtils(
                        preViewContainer.context as Activity,
                        true
                    ))!!.showAttachedImages(
                        attArry,
                        bottomScroll
                    )
                } catch (e: Exception) {
                    PrintStackTrack.printStackTrack(e)
                }
            } else {
                preViewContainer.visibility = View.GONE
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Order of checks: a top-level COMMENT or ANSWER is commentItem; any row with a
     * parentCommentId is replyItem; other types inside a nested reply list are
     * taskActivityReplyItem; other types in a "TASK" stream are taskActivityItem; the rest is
     * commentItem, as is a position out of range. Example: "MOVE_TASK" at the top of a TASK stream
     * → 2; the same type inside a reply list → 3.
     */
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
     * Each comment id must be a numeric string, since toLong throws NumberFormatException
     * otherwise. A null id falls back to the base adapter, which returns RecyclerView.NO_ID.
     * Example: id "1234" → 1234L.
     */
    override fun getItemId(position: Int): Long {
        return if(commentsModelArrayList != null && commentsModelArrayList!![position] != null && commentsModelArrayList!![position]!!.id != null) {
            commentsModelArrayList!![position].id!!.toLong()
        } else {
            return super.getItemId(position)
        }
    }

    /**
     * Any added comment triggers a full refresh; position is not used.
     */
    override fun onCommentAdded(position: Int) {
        notifyDataSetChanged()
    }

    /**
     * Refreshes a row after a reply was added, in thread mode only: the count text and reply list
     * are rebuilt from the model, the count label is clicked to run its toggle, the nested adapter
     * is pointed at the current replies and refreshed, and after 200 ms the reply list requests a
     * new layout so its size is measured again.
     */
    override fun onReplyAdded(viewHolder: RecyclerView.ViewHolder) {
        launchInMain {
            if (isThread) {
                if ((viewHolder is CommentItemHolder)) {
                    commentsModelArrayList?.let { list -> setAnswerReplyCountText(viewHolder, list[viewHolder.bindingAdapterPosition]) }
                    commentsModelArrayList?.let { list -> setQuestionRepliesView(viewHolder, list[viewHolder.bindingAdapterPosition]) }
                    viewHolder.commentItemViewBinding.answerCommentCountText.performClick()
                    if(viewHolder.commentItemViewBinding.streamAnswerReplyRecyclerview.adapter is CommentListAdapter) {
                        (viewHolder.commentItemViewBinding.streamAnswerReplyRecyclerview.adapter as CommentListAdapter).commentsModelArrayList = commentsModelArrayList?.get(viewHolder.bindingAdapterPosition)?.replies
                    }
                    viewHolder.commentItemViewBinding.streamAnswerReplyRecyclerview.adapter?.notifyDataSetChanged()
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
     * With pos, forwards to the nested reply adapter for the child view at index pos, passing null
     * so that adapter redraws its own row; without pos, redraws this row's pin state. A pos with
     * no child view does nothing.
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
     * Same forwarding as onPinChanged, and a negative pos does nothing. Without pos the row's
     * best-answer option, votes (townhall only) and likes are redrawn from the model.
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
     * Returns a y offset for a comment: with pos, the row's y plus the reply list's y plus the
     * child's own offset from the nested adapter, or plus the reply list's height when that child
     * is not laid out; the reply list is made visible first. Example: row y 400, list y 120, child
     * y 60 → 580. Without pos, or with a negative pos, the row's own y.
     */
    override fun getItemY(viewHolder: RecyclerView.ViewHolder, pos: Int?): Float {
        if(viewHolder is CommentItemHolder){
            val recyclerView = viewHolder.commentItemViewBinding.streamAnswerReplyRecyclerview
            if (recyclerView.adapter is CommentListAdapterListener && pos != null) {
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
     * Highlights a comment: with pos, forwards to the nested adapter's child at that index;
     * without pos, paints the row with comment_selected_color (the colour argument is ignored
     * while selected) and after 1000 ms paints it with color. The reply list is made visible
     * whenever pos is given.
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

    /**
     * Redraws like state: with a non-negative index it forwards to the nested reply adapter's
     * child; with null it redraws votes for townhall rows and then likes, using an empty
     * CommentsModel if the position is gone.
     */
    override fun onCommentLiked(holder: RecyclerView.ViewHolder, index: Int?) {
        if (holder is CommentListAdapter.CommentItemHolder) {
            if (index != null) {
                if (index >= 0) {
                    val adapter =
                        holder.commentItemViewBinding.streamAnswerReplyRecyclerview.adapter
                    if (adapter is CommentListAdapterListener && holder.commentItemViewBinding.streamAnswerReplyRecyclerview.getChildAt(index) != null)
                        (adapter as CommentListAdapterListener).onCommentLiked(
                            holder.commentItemViewBinding.streamAnswerReplyRecyclerview.getChildViewHolder(
                                holder.commentItemViewBinding.streamAnswerReplyRecyclerview.getChildAt(
                                    index
                                )
                            ), null
                        )
                }
            } else {
                launchInMain {
                    (holder as CommentListAdapter.CommentItemHolder).apply {
                        if (partitionType == "TOWNHALL") {
                            val model =
                                commentsModelArrayList?.get(bindingAdapterPosition)
                                    ?: CommentsModel()
                            setVoteViews(this, model)
                        }
                        val model = commentsModelArrayList?.get(bindingAdapterPosition)
                            ?: CommentsModel()
                        setLikeView(this, model)
                    }
                }
            }
        }
    }

    /**
     * With an index, forwards to the nested reply child; with null, rebinds this row through
     * notifyItemChanged on the main dispatcher. A negative index does nothing.
     */
    override fun onCommentUpdated(holder: RecyclerView.ViewHolder, index: Int?) {
        if (holder is CommentListAdapter.CommentItemHolder) {
            if (index != null) {
                if (index >= 0) {
                    val adapter =
                        holder.commentItemViewBinding.streamAnswerReplyRecyclerview.adapter
                    if (adapter is CommentListAdapterListener && holder.commentItemViewBinding.streamAnswerReplyRecyclerview.getChildAt(index) != null)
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

    /**
     * Runs wholly on the main dispatcher; unlike onCommentUpdated, a negative index falls through
     * to rebinding the row itself.
     */
    override fun onTranslationUpdated(holder: RecyclerView.ViewHolder, index: Int?) {
        launchInMain {
            if (holder is CommentListAdapter.CommentItemHolder) {
                if (index != null && index >= 0) {
                    val adapter =
                        holder.commentItemViewBinding.streamAnswerReplyRecyclerview.adapter
                    if (adapter is CommentListAdapterListener && holder.commentItemViewBinding.streamAnswerReplyRecyclerview.getChildAt(index) != null)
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

    /**
     * Same routing as onTranslationUpdated: forward to a nested child for a non-negative index,
     * rebind this row otherwise.
     */
    override fun onContentEdited(holder: RecyclerView.ViewHolder, index: Int?) {
        launchInMain {
            if (holder is CommentListAdapter.CommentItemHolder) {
                if (index != null && index >= 0) {
                    val adapter =
                        holder.commentItemViewBinding.streamAnswerReplyRecyclerview.adapter
                    if (adapter is CommentListAdapterListener && holder.commentItemViewBinding.streamAnswerReplyRecyclerview.getChildAt(index) != null)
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
     * One holder class serves every view type; being inner lets it read the adapter's view type
     * codes. init runs once per created view: the options button gets a selectable background,
     * comment text has no line limit, and the view type sets the starting name padding and which
     * of avatar or activity icon shows. Task-activity rows get 0 bottom padding and the icon;
     * every other type gets 4dp and the avatar. The set* helpers may change these visibilities at
     * bind time.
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

            commentItemViewBinding.feedText.maxLines = Integer.MAX_VALUE

            when (viewType) {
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
     * The net score of the votes, as shown beside the vote arrows.
     */
    private fun setVoteCount(voteCount: Int, textView: TextView) {
        textView.text = voteCount.toString()
    }

    /**
     * With isSelected true the view always gets comment_selected_color, whatever backgroundColor
     * says; otherwise backgroundColor is read as a colour resource id through
     * ContextCompat.getColor.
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
