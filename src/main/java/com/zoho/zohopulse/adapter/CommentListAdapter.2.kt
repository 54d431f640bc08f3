package com.zoho.zohopulse.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.WrapContentLinearLayoutManager
import com.zoho.zohopulse.commonUtils.getDp
import com.zoho.zohopulse.databinding.StreamCommentItemLayoutBinding
import com.zoho.zohopulse.main.BaseActivity
import com.zoho.zohopulse.main.FeedMainActivity
import com.zoho.zohopulse.main.comment.OnCommentItemClickListener
import com.zoho.zohopulse.main.model.CommentsModel
import com.zoho.zohopulse.main.model.ReactionsItemModel
import com.zoho.zohopulse.main.translate.TranslateContent
import com.zoho.zohopulse.main.translate.TranslateContentCallBack
import com.zoho.zohopulse.viewutils.CommentItemDecorator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * Nested reply lists are fully reloaded with notifyDataSetChanged whenever a parent row is
 * rebound.
 */
@SuppressLint("NotifyDataSetChanged")
class CommentListAdapter (
    private val isPinnedList : Boolean,
    private var isThread : Boolean,
    private var isRecent : Boolean,
    private val streamType : String,
    private var isFromActivityFragments: Boolean,
    private var commentsModelArrayList: ArrayList<CommentsModel>?,
    private val isFromDetailView: Boolean = false,
   val isPrivateList: Boolean,
    val partitionType: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), CommentListAdapterListener {
    internal var onCommentItemClickListener : OnCommentItemClickListener? = null

    fun setOnCommentItemClickListener(onCommentItemClickListener: OnCommentItemClickListener?) {
        this.onCommentItemClickListener = onCommentItemClickListener
    }

    /**
     * Each call makes a fresh scope, so the job is not cancelled with the view or the adapter.
     */
    private fun launchInIO(function: suspend CoroutineScope.() -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            function()
        }
    }

    internal fun launchInMain(function: suspend CoroutineScope.() -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            function()
        }
    }

    private fun setAttachmentsView(holder: CommentItemHolder, model: CommentsModel) {
        try {
            // file attachments
            launchInIO {
                val attachments = model.attachments
                launchInMain {
                    holder.commentItemViewBinding.attachmentLayout.visibility =
                        if (attachments.isNullOrEmpty()) View.GONE else View.VISIBLE
                }
            }

            // image attachments
            launchInIO {
                val images = model.images
                launchInMain {
                    holder.commentItemViewBinding.imagesLayout.visibility =
                        if (images.isNullOrEmpty()) View.GONE else View.VISIBLE
                }
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    internal fun setLikeViewPostAction(holder: CommentItemHolder, reactionType: String?) {
        // The holder must still be bound; indexing with a position of -1 would throw.
        val currentPosition = holder.bindingAdapterPosition
        var liked = commentsModelArrayList!![currentPosition].isCurrentUserLiked ?: false
        liked = !liked
        commentsModelArrayList!![currentPosition].isCurrentUserLiked = liked
        // likeCount stays null when it was null; otherwise it moves by one with the toggle, so 3
        // becomes 4 on a like and 2 on an unlike.
        commentsModelArrayList!![currentPosition].likeCount = commentsModelArrayList!![currentPosition].likeCount?.plus(if (liked) 1 else -1)
        // The new reaction type is stored before branching, so an unlike removes entries of the
        // type passed in now, not of an earlier one.
        commentsModelArrayList!![currentPosition].reactionType = reactionType
        var reactionArraylist = commentsModelArrayList!![currentPosition].reactions ?: arrayListOf()
        //add the reaction or increase its count
        if (liked){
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
                // An unlike drops every entry of that type outright rather than decrementing its
                // count.
                reactionArraylist.removeAll { it.type?.uppercase() == commentsModelArrayList!![holder.bindingAdapterPosition].reactionType?.uppercase() }
            }
            //remove already liked reaction
            else {
                reactionArraylist.removeAll { it -> (it.type == "LIKE") }
            }
        }
        commentsModelArrayList!![currentPosition].reactions = reactionArraylist
        setLikeView(holder, commentsModelArrayList!![currentPosition])
    }


    /**
     * Open so that subclasses can extend the row holder; the binding is created once per item
     * view.
     */
    open inner class CommentItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
       val commentItemViewBinding : StreamCommentItemLayoutBinding = StreamCommentItemLayoutBinding.bind(itemView)
    }

    fun redirectToTagStream(context: Context, tagName: String) {
        val intent = Intent(context, BaseActivity::class.java)
        // BaseActivity hosts FeedMainActivity as a fragment, identified by its class name, and
        // shows the stream filtered to tagName.
        intent.putExtra("fragmentToOpen", FeedMainActivity::class.java.name)
        intent.putExtra("tag_name", tagName)
        intent.putExtra("shouldHideFragment", true)
        intent.putExtra("activity_type", "hash_tag")
        intent.putExtra("isClickedFromStream", true)
        context.startActivity(intent)
    }

    fun translateViewCallUsingPos(context: Context,position: Int) {
        try {
            launchInIO {
                // getOrNull turns -1 (nothing visible) or a stale position into a silent no-op, so
                // callers may pass raw layout positions.
                val model = commentsModelArrayList?.getOrNull(position) ?: return@launchInIO
                // Already translated replies are skipped; addTranslateView's callback is what sets
                // this flag.
                if (model.translated == true) return@launchInIO
                launchInMain {
                    onCommentItemClickListener?.onTranslateComment(context, model, position)
                }
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    fun addTranslateView(constraintLayout: ConstraintLayout, item: CommentsModel, position: Int) {
        val translateContent = TranslateContent()

        translateContent.translateViewAdding(constraintLayout, constraintLayout.context, null, object : TranslateContentCallBack {
            override fun onLanguageContentTranslated(translateContent: String?, language: String?, translateKey: String) {
                // The position is captured when the view is added, so the flag lands on whatever
                // item sits there when the translation returns.
                commentsModelArrayList?.get(position)?.translated = true
                commentsModelArrayList?.get(position)?.translatedContent = translateContent
            }

            override fun onCloseTranslate(key: String) {
            }
        }, position, true, item, null)
    }

    fun getPosUsingStreamId(id : String?) : Int {
        if (commentsModelArrayList != null && (commentsModelArrayList?.size?:0) > 0){
            commentsModelArrayList?.let { list ->
                for (i in 0 until list.size) {
                    try {
                        val commentModel = commentsModelArrayList!![i]
                        // Each model is serialised to JSON just to read its id. The first
                        // case-insensitive match wins; a null id or a null or empty list yields
                        // -1.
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

                // Partly visible first and last rows are translated too, then the fully visible
                // rows between them, skipping the two already sent.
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

    private fun setQuestionRepliesView(holder: CommentItemHolder, model: CommentsModel) {
        setPaddingOnThreadReplies(holder,model)
        setAnswerReplyCountView(holder,model)
        setAnswerReplyCountText(holder,model)
        val repliesRecyclerView = holder.commentItemViewBinding.streamAnswerReplyRecyclerview

        if (!model.replies.isNullOrEmpty()) {
            if (isThread) {
                // Question and TOWNHALL threads keep their replies hidden unless the list is
                // private, though the adapter is still prepared.
                if ((streamType == "QUESTION" || partitionType == "TOWNHALL") && !isPrivateList){
                    repliesRecyclerView.visibility = View.GONE
                }
                else {
                    repliesRecyclerView.visibility = View.VISIBLE
                }
                if (repliesRecyclerView.layoutManager == null) {
                    val layoutManager = WrapContentLinearLayoutManager(holder.itemView.context, RecyclerView.VERTICAL, false)
                    layoutManager.setCurrentRecyclerView(repliesRecyclerView)
                    repliesRecyclerView.layoutManager = layoutManager
                }
                // The replies adapter is built once per RecyclerView and reused on rebind, only
                // swapping in the new replies list.
                if (repliesRecyclerView.adapter !is CommentListAdapter){
                        // The tag records which parent row owns this replies list.
                        repliesRecyclerView.tag = holder.bindingAdapterPosition
                    // Replies inherit the parent's flags, except that they are never treated as
                    // coming from activity fragments.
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
                        // The decoration is added only once, so rebinding does not stack extra
                        // spacing.
                        if (repliesRecyclerView.itemDecorationCount == 0) {
                            val isQuestionOrAMA = (streamType == "QUESTION" || partitionType == "TOWNHALL") && !isPrivateList
                            val commentItemDecorator = CommentItemDecorator(holder.itemView.context, isPinnedList,isThread, isQuestionOrAMA)
                            repliesRecyclerView.addItemDecoration(commentItemDecorator)
                        }
                    // Reply clicks go to the same listener as top-level comments.
                    repliesAdapter.setOnCommentItemClickListener(onCommentItemClickListener) // Set click listener for replies
                    repliesRecyclerView.adapter = repliesAdapter
                } else {
                    // On reuse only the thread flag of the first decoration is refreshed; its
                    // other settings keep their values from creation.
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
                // Replies are shown only in thread mode.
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
            // Pinned lists and TOWNHALL partitions keep whatever bottom padding the layout already
            // has.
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
}
