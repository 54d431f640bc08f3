/*
 * Holds the comment list and the pinned-comment list of one post, and keeps them in step with the
 * two CommentListAdapter instances as comments are loaded, added, edited, liked, pinned, unpinned,
 * translated and deleted. Item clicks arrive through onCommentItemClickListener, which either
 * hands the action to the screen through onCommentActions or starts a network call on
 * viewModelScope. Those calls' callbacks come back into the on... methods here, which change the
 * lists in place, hand the lists to the adapters again and report the affected positions. A
 * position is a child index plus a parent index, with -1 as the parent of a top-level comment, and
 * findItemAndIndex matches entries across the two lists by id. setCommentActions has to be called
 * before any action that goes through the screen, because every such call goes through a nullable
 * reference and does nothing while it is unset.
 */
package com.zoho.zohopulse.main.comment

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.toyota.mithra.R
import com.zoho.zohopulse.adapter.CommentListAdapter
import com.zoho.zohopulse.apiUtils.JsonRequest
import com.zoho.zohopulse.commonUtils.NetworkUtil
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.commonUtils.WrapContentLinearLayoutManager
import com.zoho.zohopulse.commonUtils.isNotNullorEmpty
import com.zoho.zohopulse.fragment.CommentActions
import com.zoho.zohopulse.fragment.CommentActions.*
import com.zoho.zohopulse.fragment.CommentFragment
import com.zoho.zohopulse.main.model.CommentsModel
import com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel
import com.zoho.zohopulse.main.translate.DetectLanguageCallBack
import com.zoho.zohopulse.main.translate.TranslateContent
import com.zoho.zohopulse.retrofit.ApiInterface
import com.zoho.zohopulse.viewutils.CommentItemDecorator
import com.zoho.zohopulse.viewutils.ReactionViewMenu
import com.zoho.zohopulse.volley.AppController
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * privateCommentCountFlow is optional, and when it is null no private-comment count is emitted.
 * partitionType only chooses the item decoration in setCommentAdapter and is passed on to the
 * adapters.
 */
class CommentVM(
    val apiInterface: ApiInterface,
    val privateCommentCountFlow: MutableSharedFlow<Int>?,
    val partitionType: String?
) : ViewModel() {

    /**
     * The lists are mutated in place, so adapters are pushed the new content through
     * their commentsModelArrayList. Changing the list's contents does not notify LiveData observers.
     */
    val commentsModelArrayList = MutableLiveData<ArrayList<CommentsModel>>()
    /**
     * Nullable because no pinned list may exist yet; onCommentPinned creates one on the first pin.
     */
    val pinCommentsModelArrayList = MutableLiveData<ArrayList<CommentsModel>?>()
    /**
     * Carries a failure message for the screen. It starts as null, which
     * addAdapterCommentFragCallBack filters out. Being a StateFlow, it does not deliver the same
     * message again when that message is emitted twice in a row.
     */
    val resultFlow = MutableStateFlow<String?>(null)

    /**
     * Assigned from outside. addRefreshListener copies each emitted value into
     * isStreamLockedValue, and that cached value is what an adapter receives when
     * setCommentAdapter creates it, falling back to false if nothing has been emitted yet.
     */
    var isStreamLocked: SharedFlow<Boolean?>? = null
    var isStreamLockedValue: Boolean? = null
    var canAnonymousCommentFlow: SharedFlow<Boolean?>? = null

    /**
     * Base for the count emitted when a private top-level comment is added: with privateComment =
     * 3, onCommentAdded emits 4 through privateCommentCountFlow.
     */
    var privateComment: Int = 0
    private val privateCommentCount = privateCommentCountFlow?.asSharedFlow()

    /**
     * Required for loading: callCommentsApi reports something_went_wrong when it is empty, and
     * onBestComment returns without a request.
     */
    var streamId: String? = null
    var streamType: String? = null
    /**
     * Cleared to null on every setCommentAdapter call.
     */
    var selectedCommentId: String? = null
    /**
     * Set to false on the main dispatcher whenever callCommentsApi cannot start a request.
     */
    val canShowProgress = MutableLiveData<Boolean>()
    /**
     * Seeded from AppController when the view model is built, re-read after each sort choice, and
     * sent as query flags by callCommentsApi. onCommentAdded also uses both flags to decide where
     * a new comment goes.
     */
    val isThread = MutableStateFlow(AppController.isCommentDetailThreadView)
    val isRecent = MutableStateFlow(AppController.isCommentDetailRecentView)
    /**
     * When true, a question's comments are loaded without the "ANSWER" filter, and the TOWNHALL
     * divider is not used.
     */
    var isInnerComment = false
    /**
     * Recomputed after each pin, update and delete so the screen can hide the pinned section.
     */
    val isPinnedCommentEmpty = MutableLiveData<Boolean>()
    /**
     * Its pending "allComments" request is cancelled before every new load so that an older
     * response does not arrive after a newer one.
     */
    val jsonRequest = JsonRequest()

    /** Whether the sort popup is open, the icons of the sort choice, and the icon that shows them. */
    val sortPopupVisibilityLiveData = MutableLiveData(false)
    val sortingOption = MutableLiveData(SortingOption())
    var downIconImageView: ImageView? = null

    /**
     * Created lazily by setCommentAdapter. After every list change, the on... methods assign the
     * current list to commentsModelArrayList again, and the callbacks they invoke are left to
     * notify the changed rows.
     */
    var commentListAdapter: CommentListAdapter? = null
    var pinnedCommentListAdapter: CommentListAdapter? = null
    internal var onCommentActions: OnCommentActions? = null
    /**
     * Only one like, reaction or vote request runs at a time: callLikeActionApi cancels this job
     * before it starts the next one.
     */
    private var reactJob: Job? = null

    /**
     * Picks the comment from the pinned list, from a parent's replies when parentPosition is 0 or
     * more, or from the main list. It always puts commentId. When the comment has shared members,
     * it also puts countObject (a JSON string with userDetails and userCount) and outOfListIds
     * (the members' ids). An index out of range throws before any extra is put, and the catch then
     * returns an Intent with no extras.
     */
    fun getPrivateUserListIntent(position: Int, parentPosition: Int?, isPinnedList: Boolean): Intent {
        val safePosition = position
        val safeParentPosition = parentPosition

        return Intent().apply {
            try {
                val commentsModel = if (!isPinnedList) {
                    // A null or negative parentPosition means a top-level comment.
                    if (safeParentPosition != null && safeParentPosition >= 0) {
                        commentsModelArrayList.value
                            ?.get(safeParentPosition)
                            ?.replies
                            ?.get(safePosition)
                    } else {
                        commentsModelArrayList.value?.get(safePosition)
                    }
                } else {
                    pinCommentsModelArrayList.value?.get(safePosition)
                }

                // Always set commentId (null if commentsModel is null)
                putExtra("commentId", commentsModel?.id)

                // Only set optional extras if model is not null and sharedMembers is not empty
                commentsModel?.sharedMembers?.let { members ->
                    if (members.isNotEmpty()) {
                        putExtra(
                            "countObject",
                            JSONObject().apply {
                                put("userDetails", UtilityFunctions.convertListToJsonArray(members))
                                put("userCount", members.size)
                            }.toString()
                        )

                        val ids = members.map { it.id }
                        // Wrapped in an ArrayList so that it travels as a Serializable extra.
                        putExtra("outOfListIds", ArrayList(ids))
                    }
                }

            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }
    }

    /**
     * privateMembersAddedRequest runs on the IO dispatcher with this view model and receives
     * onResultCallback. The try covers only the launch and not failures inside the coroutine.
     */
    fun onPrivateMembersAdded(
        context: Context,
        sharedMembers: ArrayList<UserDetailsMainModel>,
        position: Int,
        parentPosition: Int,
        isPinnedList: Boolean,
        onResultCallback: (position: Int, parentPosition: Int) -> Unit
    ) {
        try {
            viewModelScope.launch(Dispatchers.IO) {
                privateMembersAddedRequest(position, parentPosition, this@CommentVM, sharedMembers, onResultCallback, context)
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Reports a change when the sizes differ, with a null new list counted as size 0. Otherwise it
     * compares id sets, where old entries fall back to zuid and new entries use id only. For
     * example, old [id=null, zuid=5] against new [id=5] gives equal sets {5}, so the result is
     * unchanged. Because sets drop duplicates, old [x, x, y] against new [x, y, y] also counts as
     * unchanged.
     */
    internal fun checkIfMemberListChanged(
        oldlist: ArrayList<UserDetailsMainModel> ,
        newlist: ArrayList<UserDetailsMainModel>?
    ): Boolean {
        if (oldlist.size != (newlist?.size ?: 0)) return true

        val oldIds = oldlist.map { it.id ?: it.zuid }.toSet()
        val newIds = newlist?.map { it.id }?.toSet()

        return when {
            // The lists count as unchanged only when both hold the same ids. An empty old list
            // against a null new list falls to the next branch and reports a change.
            newIds != null && oldIds == newIds -> false
            oldIds != newIds -> true
            else -> false
        }
    }

    /**
     * Routes every CommentActions value coming from either adapter. Actions that need UI go to
     * onCommentActions, and those that need the server start a request whose callback is bound to
     * this view model and the same positions.
     */
    val onCommentItemClickListener = object : OnCommentItemClickListener {
        override fun onCommentItemClicked(
            position: Int,
            parentPosition: Int?,
            commentsModel: CommentsModel,
            action: CommentActions,
            isPinnedList: Boolean,
            scrollPosition: Int?
        ) {
            when (action) {

                COPY_TEXT -> {
                    try {
                        // The content items are serialized with Gson into a JSON array, and
                        // copyText joins their "text" fields. Empty or null content copies an
                        // empty string.
                        val jsonArray = if (commentsModel.content?.isNotEmpty() == true) {
                            JSONArray(Gson().toJson(commentsModel.content))
                        } else {
                            JSONArray()
                        }
                        val text = copyText(jsonArray)
                        // Uses the application-wide context from AppController, so the copy does
                        // not depend on the screen's context.
                        val myClipboard = AppController.getInstance().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val myClip = ClipData.newPlainText("copy", text)
                        myClipboard.setPrimaryClip(myClip)
                        onCommentActions?.showToast(R.string.text_copied)
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                    }
                }

                COPY_URL -> {
                    // With no url, nothing is copied and no toast is shown.
                    commentsModel.url?.let {
                        val clipboard =
                            AppController.getInstance().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clipboard.setPrimaryClip(ClipData.newPlainText("copy", it))
                        onCommentActions?.showToast(R.string.copied_msg)
                    }
                }

                PIN -> onCommentActions?.launchPinComment(position, parentPosition, commentsModel, isPinnedList)

                // Opens the editor in "Reply" mode with the author's name, or with an empty string
                // when the name is missing.
                REPLY -> onCommentActions?.launchEditComment("Reply", commentsModel.userDetails?.name ?: "", commentsModel.id, streamId,position, commentsModel,parentPosition,isPinnedList)

                EDIT -> {
                    // Any one of three markers makes the comment a reply. The choice sets both the
                    // editor mode ("Update_reply" or "updateComment") and whether the author name
                    // is passed.
                    val isReply = commentsModel.commentType == "REPLY" || commentsModel.isReply == true || commentsModel.parentCommentId.isNotNullorEmpty()
                    onCommentActions?.launchEditComment(if(isReply) "Update_reply" else "updateComment", if(isReply) commentsModel.userDetails!!.name!! else "", commentsModel.id, streamId, position, commentsModel,parentPosition,isPinnedList)
                }

                LIKE, UNLIKE -> {
                    // LIKE maps the comment's current reactionType through ReactionViewMenu,
                    // defaulting to "LIKE". UNLIKE sends -1.
                    callLikeActionApi(if (action == LIKE) ReactionViewMenu.reactionTypeUsingName(commentsModel.reactionType ?: "LIKE") else -1, commentsModel, position, parentPosition, isPinnedList, likeCallback(this@CommentVM))
                }

                // Scrolling is switched off while a reaction gesture is in progress, and turned
                // back on when the gesture is cancelled or a reaction is picked.
                REACTION_START -> onCommentActions?.canEnableScroll(false)
                REACTION_CANCELLED -> onCommentActions?.canEnableScroll(true)
                REACTION_CLICKED -> {
                    onCommentActions?.canEnableScroll(true)
                    // Unlike LIKE, this passes reactionType without a default, so a null value
                    // goes to reactionTypeUsingName unchanged.
                    callLikeActionApi(ReactionViewMenu.reactionTypeUsingName(commentsModel.reactionType), commentsModel, position, parentPosition, isPinnedList, reactionCallback(this@CommentVM))
                }

                // Unpinning calls the server directly, while PIN goes through the screen first.
                UNPIN -> unPinComment(commentsModel, position, parentPosition, isPinnedList, unpinCallback(this@CommentVM))

                // The screen handles the delete first. deleteCallback is bound to the same comment
                // and positions, and a null parentPosition becomes -1.
                DELETE -> onCommentActions?.onDeleteCommentCalled(commentsModel, position, parentPosition?: -1, isPinnedList, deleteCallback(this@CommentVM, commentsModel, position, parentPosition, isPinnedList))

                BEST_COMMENT -> onBestComment(commentsModel, position, parentPosition ?: -1)
                GOTO_COMMENT -> commentsModel.id?.let {
                    onCommentActions?.onScrollToComment(it) }

                // Scrolls only when the adapter supplied a target position.
                SCROLL_BY -> scrollPosition?.let { onCommentActions?.scrollTo(it) }

                ADD_PRIVATE_USER ->{
                    onCommentActions?.addPrivateUser(position, parentPosition, isPinnedList)
                }

                UPVOTE -> {
                    // Toggles: when likeType is already "UPVOTE" (ignoring case), -1 is sent, the
                    // same value UNLIKE sends; otherwise 7 is sent. DOWNVOTE below works the same
                    // way with 8.
                    callLikeActionApi(if (commentsModel.likeType?.equals("UPVOTE", true) == true) -1 else 7, commentsModel, position, parentPosition, isPinnedList, upvoteCallback(this@CommentVM))
                }

                DOWNVOTE -> {
                    callLikeActionApi(if (commentsModel.likeType?.equals("DOWNVOTE", true) == true) -1 else 8, commentsModel, position, parentPosition, isPinnedList, downvoteCallback(this@CommentVM))
                }

                CommentActions.COMMENT -> TODO()

                else -> {}
            }
        }

        override fun onTranslateComment(context: Context, commentsModel: CommentsModel, position: Int) {
            // Only a top-level comment stands at its position in the main list.
            if (commentsModelArrayList.value?.getOrNull(position)?.id == commentsModel.id) {
                // The callback ignores the positions it is given and redraws the main-list row at
                // position.
                translateViewCallUsingPos(context, position) { _, _, _ -> commentListAdapter?.notifyItemChanged(position) }
            }
        }
    }

    fun setCommentActions(onCommentActions: OnCommentActions) {
        // Until this is set, every action that goes through the screen is skipped.
        this.onCommentActions = onCommentActions
    }

    // The listeners below are kept by the comment screen whose hashCode is mainId, while it lives.

    /** A sort choice made on the screen: the lists take the order kept in AppController and reload. */
    suspend fun addOnSortClickListener(mainId: Int) {
        // Returns at once unless the actions target is a CommentFragment. Otherwise the collection
        // lasts as long as the calling coroutine.
        val fragment = onCommentActions as? CommentFragment ?: return
        fragment.sortingOptionClick?.collect {
            // The flags are refreshed before the reload so that the next allComments query uses
            // the new thread and order choice.
            isThread.value = AppController.isCommentDetailThreadView
            isRecent.value = AppController.isCommentDetailRecentView
            fragment.callCommentsApi()
        }
    }

    /** The post's lock, which the adapters made after it read. */
    suspend fun addRefreshListener(mainId: Int) {
        // If isStreamLocked is still null when this runs, nothing is collected, even if the flow
        // is assigned later.
        isStreamLocked?.collect { isStreamLockedValue = it }
    }

    /** Thread view and order: the adapters lay the replies out under their comments, or not. */
    suspend fun loadRepliesInPosition(mainId: Int) {
        // combine emits whenever either flag changes, and because both are StateFlows it first
        // emits their current values. The adapters therefore get the present state as soon as
        // collection starts.
        isThread.combine(isRecent) { thread, recent -> Pair(thread, recent) }.collect { (thread, recent) ->
            withContext(Dispatchers.Main) {
                listOfNotNull(commentListAdapter, pinnedCommentListAdapter).forEach {
                    it.isThread = thread
                    it.setRecent(recent)
                }
            }
        }
    }

    /** Each loaded list has its comments' languages detected, and a detected row redrawn. */
    suspend fun translateFrag(mainId: Int) {
        // The flow emits on each assignment of the LiveData value, not on changes made inside the
        // list. Every row is tried on each emission, and translateViewCallUsingPos skips rows
        // whose detection was already started or finished.
        commentsModelArrayList.asFlow().filterNotNull().collect { list ->
            list.indices.forEach { translateViewCallUsingPos(AppController.getInstance(), it) { _, _, _ -> commentListAdapter?.notifyItemChanged(it) } }
        }
    }

    /** The pinned comments have their languages detected through their places in the main list. */
    suspend fun translatePinFrag(mainId: Int) {
        pinCommentsModelArrayList.asFlow().filterNotNull().collect { pinned ->
            pinned.forEachIndexed { pinPosition, pinComment ->
                val position = commentsModelArrayList.value?.indexOfFirst { it.id == pinComment.id } ?: -1
                translateViewCallUsingPos(AppController.getInstance(), position) { _, _, _ -> pinnedCommentListAdapter?.notifyItemChanged(pinPosition) }
            }
        }
    }

    /** A failed load is handed on to the comment screen, which shows why. */
    suspend fun addAdapterCommentFragCallBack(mainId: Int) {
        // Delivered only when the screen is a CommentFragment. tryEmit does not wait, so the
        // message is lost if failureReasonFlow has no room for it.
        resultFlow.filterNotNull().collect { (onCommentActions as? CommentFragment)?.failureReasonFlow?.tryEmit(it) }
    }

    // Finds the first matching comment; for a match inside replies the parent is returned with [childIndex, parentIndex]
    internal fun findItemAndIndex(
        list: List<CommentsModel>,
        predicate: (CommentsModel) -> Boolean
    ): Pair<CommentsModel, List<Int>>? {
        // Top-level entries are searched in full before any replies. For example, with list [A,
        // B(replies [C, D])] and a predicate that matches D, the result is (B, [1, 1]). A caller
        // that needs D itself reads list[indices[1]].replies[indices[0]].
        val index = list.indexOfFirst(predicate)
        if (index >= 0) return Pair(list[index], listOf(index))
        list.forEachIndexed { parentIndex, item ->
            val childIndex = item.replies?.indexOfFirst(predicate) ?: -1
            if (childIndex >= 0) return Pair(item, listOf(childIndex, parentIndex))
        }
        return null
    }

    /**
     * Applies an edit to both lists and reports (child or top-level position, parent or -1, pin
     * position or -1). Where a copy is made, only formatedTime, replyReason, content,
     * streamContent, images, attachments and sharedMembers are taken from commentsModel, so likes,
     * reactions and pin state stay. Must run on the main thread because it sets
     * isPinnedCommentEmpty.value.
     */
    fun onCommentUpdated(
        commentsModel: CommentsModel,
        position: Int,
        parentPosition: Int?,
        isPinnedList: Boolean,
        onCommentUpdated: (position: Int, parentPosition: Int, pinPosition: Int) -> Unit
    ) {
        var updatedPosition = -1
        var updatedParentPosition = -1
        // In the pinned branch, the reported pin position is the incoming position. If that
        // position is out of range, the callback gets (-1, -1, position) and neither list changes.
        var pinPosition = position
        if (isPinnedList) {
            if (position >= 0 && position < (pinCommentsModelArrayList.value?.size ?: 0)) {
                // The pinned entry is updated before the main list is searched, and the search
                // reads its id back from that updated entry.
                pinCommentsModelArrayList.value?.set(
                    position, pinCommentsModelArrayList.value!![position].copy(
                        formatedTime = commentsModel.formatedTime,
                        replyReason = commentsModel.replyReason,
                        content = commentsModel.content,
                        streamContent = commentsModel.streamContent,
                        images = commentsModel.images,
                        attachments = commentsModel.attachments,
                        sharedMembers = commentsModel.sharedMembers
                    )
                )
                commentsModelArrayList.value?.let { comments ->
                    val (item, indices) = findItemAndIndex(comments) {
                        it.id == pinCommentsModelArrayList.value?.get(position)?.id
                    } ?: Pair(null, emptyList<Int>())
                    if (item != null && indices.isNotEmpty()) {
                        // Two indices mean a reply: index 0 is the child and index 1 is the
                        // parent. In the main list the entry is replaced by commentsModel itself,
                        // not by a copy.
                        if (indices.size == 2) {
                            updatedPosition = indices[0]
                            updatedParentPosition = indices[1]
                            commentsModelArrayList.value!![indices[1]].replies!![indices[0]] = commentsModel
                        } else {
                            updatedPosition = indices[0]
                            commentsModelArrayList.value!![indices[0]] = commentsModel
                        }
                    }
                }
            }
        } else {
            // In the main-list branch, a valid parentPosition means position indexes that parent's
            // replies.
            updatedParentPosition = parentPosition ?: -1
            if (parentPosition != null && parentPosition >= 0 && parentPosition < (commentsModelArrayList.value?.size ?: 0)) {
                commentsModelArrayList.value?.get(parentPosition)?.replies?.let { replies ->
                    replies[position] = replies[position].copy(
                        formatedTime = commentsModel.formatedTime,
                        replyReason = commentsModel.replyReason,
                        content = commentsModel.content,
                        streamContent = commentsModel.streamContent,
                        images = commentsModel.images,
                        attachments = commentsModel.attachments,
                        sharedMembers = commentsModel.sharedMembers
                    )
                }
            } else {
                commentsModelArrayList.value?.let { comments ->
                    comments[position] = comments[position].copy(
                        formatedTime = commentsModel.formatedTime,
                        replyReason = commentsModel.replyReason,
                        content = commentsModel.content,
                        streamContent = commentsModel.streamContent,
                        images = commentsModel.images,
                        attachments = commentsModel.attachments,
                        sharedMembers = commentsModel.sharedMembers
                    )
                }
            }
            // A null pinned list or no match leaves the pin position at -1, and the pinned list is
            // not touched.
            val pinIndex = pinCommentsModelArrayList.value?.indexOfFirst { it.id == commentsModel.id }
            if (pinIndex != null && pinIndex >= 0) {
                pinCommentsModelArrayList.value?.let { pins ->
                    pins[pinIndex] = pins[pinIndex].copy(
                        formatedTime = commentsModel.formatedTime,
                        replyReason = commentsModel.replyReason,
                        content = commentsModel.content,
                        streamContent = commentsModel.streamContent,
                        images = commentsModel.images,
                        attachments = commentsModel.attachments,
                        sharedMembers = commentsModel.sharedMembers
                    )
                }
            }
            updatedPosition = position
            pinPosition = pinIndex ?: -1
        }
        // Both adapters get the lists again because the lists were changed in place.
        commentListAdapter?.commentsModelArrayList = commentsModelArrayList.value
        pinnedCommentListAdapter?.commentsModelArrayList = pinCommentsModelArrayList.value
        isPinnedCommentEmpty.value = pinCommentsModelArrayList.value.isNullOrEmpty()
        onCommentUpdated(updatedPosition, updatedParentPosition, pinPosition)
    }

    /**
     * tryEmit does not suspend, so the count is dropped if the flow cannot take it at that moment.
     */
    private fun updatePrivateCommentCount(count: Int) {
        privateCommentCountFlow?.tryEmit(count)
    }

    /**
     * The network check runs on the IO dispatcher. The request itself runs in a new job in
     * viewModelScope's own context, and that job replaces reactJob. Any uncaught failure in it
     * shows something_went_wrong. Cancelling the previous job by a quick second tap is not
     * reported, because cancellation does not reach the exception handler.
     */
    private fun callLikeActionApi(
        likeType: Int?,
        commentsModel: CommentsModel,
        position: Int,
        parentPosition: Int?,
        isPinnedList: Boolean,
        onResultCallback: (Int, Int, Int) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            if (NetworkUtil.isInternetavailable(AppController.getInstance())) {
                reactJob?.cancel()
                reactJob = viewModelScope.launch(CoroutineExceptionHandler { _, _ ->
                    onCommentActions?.showToast(R.string.something_went_wrong)
                }) {
                    likeActionRequest(likeType, this@CommentVM, commentsModel, position, parentPosition, isPinnedList, onResultCallback)
                }
            } else {
                onCommentActions?.showToast(R.string.network_not_available)
            }
        }
    }

    /**
     * Nothing happens and the callback is not invoked when position is negative. Otherwise the
     * callback gets (main-list position, parent or -1, pin position or -1).
     */
    internal fun onCommentLiked(
        commentsModel: CommentsModel,
        position: Int,
        parentPosition: Int?,
        isPinnedList: Boolean,
        onResultCallback: (Int, Int, Int) -> Unit
    ) {
        if (position >= 0) {
            var updatedPosition = -1
            var updatedParentPosition = -1
            var pinPosition = -1
            if (isPinnedList) {
                // In the pinned branch the pinned entry is replaced whole. Its main-list twin
                // keeps its own object, and only the like and reaction fields are copied into it,
                // so edits held only there survive.
                pinCommentsModelArrayList.value?.set(position, commentsModel)
                val (item, indices) = findItemAndIndex(commentsModelArrayList.value ?: arrayListOf()) {
                    it.id == commentsModel.id
                } ?: Pair(null, emptyList<Int>())
                if (item != null) {
                    val likedModel = if (indices.size == 2) {
                        updatedParentPosition = indices[1]
                        commentsModelArrayList.value?.get(indices[1])?.replies?.get(indices[0])
                    } else {
                        commentsModelArrayList.value?.get(indices[0])
                    }
                    likedModel?.let {
                        it.isCurrentUserLiked = commentsModel.isCurrentUserLiked
                        it.likeCount = commentsModel.likeCount
                        it.likes = commentsModel.likes
                        it.reactions = commentsModel.reactions
                        it.reactionType = commentsModel.reactionType
                        it.likeType = commentsModel.likeType
                    }
                    // For a reply, indices[0] is the index inside the parent's replies. For a
                    // top-level comment, it is the index in the main list.
                    updatedPosition = indices[0]
                }
                pinPosition = position
            } else {
                updatedPosition = position
                updatedParentPosition = parentPosition ?: -1
                if (parentPosition != null && parentPosition >= 0 && parentPosition < (commentsModelArrayList.value?.size ?: 0)) {
                    // A reply index beyond the parent's replies is skipped, but the callback still
                    // reports that index.
                    if (position < (commentsModelArrayList.value?.get(parentPosition)?.replies?.size ?: 0)) {
                        commentsModelArrayList.value?.get(parentPosition)?.replies?.set(position, commentsModel)
                    }
                } else {
                    commentsModelArrayList.value?.set(position, commentsModel)
                }
                // The pinned copy is updated only when the comment itself says it is pinned.
                if (commentsModel.isPinnedComment == true) {
                    val (item, indices) = findItemAndIndex(pinCommentsModelArrayList.value ?: arrayListOf()) {
                        it.id == commentsModel.id
                    } ?: Pair(null, emptyList<Int>())
                    if (item != null && indices.isNotEmpty()) {
                        pinPosition = indices[0]
                        pinCommentsModelArrayList.value?.set(indices[0], commentsModel)
                    }
                }
            }
            commentListAdapter?.commentsModelArrayList = commentsModelArrayList.value
            pinnedCommentListAdapter?.commentsModelArrayList = pinCommentsModelArrayList.value
            onResultCallback(updatedPosition, updatedParentPosition, pinPosition)
        }
    }

    /**
     * Joins the "text" fields with no separator. For example, [{"text":"Hi "}, {"type":"x"},
     * {"text":"there"}] gives "Hi there", because objects without "text" are skipped. When an
     * error occurs, the text gathered before it is returned.
     */
    private fun copyText(jsonArray: JSONArray): String {
        val copiedText = StringBuilder("")
        try {
            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.optJSONObject(i)
                if (jsonObject.has("text")) {
                    copiedText.append(jsonObject.getString("text"))
                }
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
        return copiedText.toString()
    }

    /**
     * Although suspend, this only launches the request and returns before the response arrives.
     * The response is handled by allCommentsCallback. When there is no network or no streamId, the
     * progress indicator is hidden on the main dispatcher and the reason goes to resultFlow.
     */
    suspend fun callCommentsApi(context: Context, isPrivateComments: Boolean, isInnerComments: Boolean) {
        if (NetworkUtil.isInternetavailable(context)) {
            viewModelScope.launch(Dispatchers.IO) {
                // Cancels an earlier pending load before a new one is queued.
                if (jsonRequest.jsonObjReq != null) {
                    jsonRequest.cancelJsonRequest("allComments")
                }
                if (!StringUtils.isEmpty(streamId)) {
                    val call = if (isPrivateComments) {
                        apiInterface.streamPrivateComments(AppController.getInstance().getCurrentScopeId(), streamId!!)
                    } else {
                        apiInterface.allComments(
                            AppController.getInstance().getCurrentScopeId(),
                            streamId!!,
                            isThread.value,
                            isRecent.value,
                            if (streamType == "QUESTION" && !isInnerComments) "ANSWER" else null,
                            if (streamType == "ARTICLES") false else null
                        )
                    }
                    call.enqueue(allCommentsCallback(context, this@CommentVM, isPrivateComments))
                } else {
                    viewModelScope.launch(Dispatchers.Main) {
                        canShowProgress.value = false
                    }
                    resultFlow.tryEmit(context.getString(R.string.something_went_wrong))
                }
            }
        } else {
            viewModelScope.launch(Dispatchers.Main) {
                canShowProgress.value = false
            }
            resultFlow.tryEmit(context.getString(R.string.network_not_available))
        }
    }

    /**
     * Starts language detection for the main-list comment at pos, once per comment:
     * isTranslationCalled is set before the request, so repeated calls do nothing while detection
     * is pending. A pos of -1 is ignored, and an out-of-range pos or a null list is caught.
     */
    fun translateViewCallUsingPos(
        context: Context,
        pos: Int,
        onResultCallback: ((position: Int, parentPosition: Int, pinPosition: Int) -> Unit)?
    ) {
        if (pos != -1) {
            try {
                val model = commentsModelArrayList.value!![pos]
                if (model.canTranslate == true && model.isTranslationCalled != true && model.isTranslateDetected != true) {
                    model.isTranslationCalled = true
                    TranslateContent().detectContentLanguageForCommentsModel(context, model, object :
                        DetectLanguageCallBack {

                        override fun onLanguageDetected(lan: String, id: String) {
                            try {
                                var parentPosition = -1
                                var childPosition = -1
                                var pinPosition = -1

                                val result = findItemAndIndex(
                                    commentsModelArrayList.value ?: emptyList(),
                                    predicate = { languageMatch(id, it) }
                                ) ?: Pair(null, emptyList<Int>())

                                result.first?.let { comment ->
                                    comment.canTranslate = true
                                    // An empty language code, or the text "null", leaves the flags
                                    // as they are and does not invoke the callback.
                                    // isTranslationCalled then stays true, so detection is not
                                    // retried.
                                    if (lan.isNotNullorEmpty() && !lan.equals("null", true)) {
                                        comment.isTranslationCalled = false
                                        comment.isTranslateDetected = true
                                        comment.translateLangCode = lan


                                        // One index is a top-level position. Two indices are
                                        // (child, parent) inside that parent's replies.
                                        if (result.second.isNotEmpty()) {
                                            if(result.second.size == 1) {
                                                childPosition = result.second[0]
                                                commentsModelArrayList.value?.set(result.second[0], result.first!!)
                                            }else {
                                                childPosition = result.second[0]
                                                parentPosition = result.second[1]
                                                commentsModelArrayList.value?.get(parentPosition)?.replies?.set(childPosition, result.first!!)
                                            }
                                        }

                                        // The pinned twin found by pinnedLanguageMatch gets the
                                        // same detected flags and language code.
                                        if (result.first?.isPinnedComment == true) {
                                            val pinResult = findItemAndIndex(
                                                pinCommentsModelArrayList.value ?: emptyList(),
                                                predicate = { pinnedLanguageMatch(id, it) }
                                            ) ?: Pair(null, emptyList<Int>())
                                            pinResult.first?.let { pinComment ->
                                                pinComment.canTranslate = true
                                                pinComment.isTranslateDetected = true
                                                pinComment.translateLangCode = lan
                                                if (pinResult.second.isNotEmpty()) {
                                                    pinPosition = pinResult.second[0]
                                                    pinCommentsModelArrayList.value?.set(pinResult.second[0], pinResult.first!!)
                                                }
                                            }
                                        }

                                        // Unset positions stay at -1. For example, a detected
                                        // top-level comment at index 4 that is not pinned reports
                                        // (4, -1, -1).
                                        onResultCallback?.invoke(childPosition, parentPosition, pinPosition)
                                    }
                                }
                            } catch (e: JSONException) {
                                PrintStackTrack.printStackTrack(e)
                            }
                        }

                        override fun onTranslationNotNeeded(id: String) {
                            // Marks the comment as not translatable, so the guard above skips it
                            // on every later call.
                            model.canTranslate = false
                        }
                    })
                }
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }
    }

    /**
     * Marks the comment as pinned and puts the same object at the front of the pinned list, so
     * both lists share one instance. Creating the pinned list assigns the LiveData value, which
     * notifies its observers. The callback takes (parent or -1, position), the reverse of the
     * order the other methods use. A negative position does nothing.
     */
    fun onCommentPinned(position: Int, parentPosition: Int?, onResultCallback: (parentPosition: Int, position: Int) -> Unit) {
        if (position >= 0) {
            if (parentPosition != null && parentPosition >= 0 && (parentPosition < (commentsModelArrayList.value?.size ?: 0))) {
                commentsModelArrayList.value?.get(parentPosition)?.replies?.get(position)?.isPinnedComment = true

                commentsModelArrayList.value?.get(parentPosition)?.replies?.get(position)?.let {
                    if (pinCommentsModelArrayList.value == null) pinCommentsModelArrayList.value = arrayListOf()
                    pinCommentsModelArrayList.value!!.add(0, commentsModelArrayList.value!![parentPosition].replies!![position])
                }

            } else {
                commentsModelArrayList.value?.get(position)?.isPinnedComment = true

                if (pinCommentsModelArrayList.value == null) pinCommentsModelArrayList.value = arrayListOf()
                pinCommentsModelArrayList.value?.add(0, commentsModelArrayList.value?.get(position) ?: CommentsModel())
            }

            commentListAdapter?.commentsModelArrayList = commentsModelArrayList.value
            pinnedCommentListAdapter?.commentsModelArrayList = pinCommentsModelArrayList.value

            isPinnedCommentEmpty.value = pinCommentsModelArrayList.value.isNullOrEmpty()
            onResultCallback(parentPosition ?: -1, position)
        }
    }

    /**
     * Requires a comment id. The response goes to UnPinCommentCallback with the list kind and both
     * positions.
     */
    fun unPinComment(commentsModel: CommentsModel, position: Int, parentPosition: Int?, isPinnedList: Boolean, onResultCallback: (String?, Int?, Int?, Int?, Int?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            apiInterface.unPinComment(AppController.getInstance().currentScopeId, commentsModel.id!!).enqueue(UnPinCommentCallback(isPinnedList, position, this@CommentVM, parentPosition, onResultCallback))
        }
    }

    /**
     * A private top-level comment raises the private count. A private comment added outside the
     * pinned list is then reported as (-1, -1, false) and never inserted. Otherwise a reply in
     * thread view is appended to the replies of the comment at position. In any other case, the
     * comment goes to the front when the order is recent and to the end when it is not. For
     * example, with 5 comments and oldest-first order, the new comment reports child 5. The
     * callback takes (parent, child, showProgressBar).
     */
    fun onCommentAdded(commentsModel: CommentsModel, position: Int, onResultCallback: ((Int, Int, Boolean) -> Unit)?, isPinnedList: Boolean) {

            var parentPosition = -1
            var childPosition = -1
            var showProgressBar = false
            if (commentsModel.isPrivate == true) {
                if (commentsModel.parentCommentId.isNullOrEmpty()) updatePrivateCommentCount(privateComment + 1)
                if (!isPinnedList) {
                    onResultCallback?.invoke(childPosition, parentPosition, false)
                    return
                }
            }
            val tempNewCommentModelArrayList = commentsModelArrayList.value

            if (!commentsModel.parentCommentId.isNullOrEmpty() && isThread.value) {
                // An out-of-range parent adds nothing, yet the list is still assigned and the
                // callback reports (-1, -1, true).
                if (position >= 0 && (position < (tempNewCommentModelArrayList?.size ?: 0))) {
                    parentPosition = position
                    if (tempNewCommentModelArrayList?.get(position)?.replies == null) tempNewCommentModelArrayList?.get(position)?.replies = arrayListOf()
                    tempNewCommentModelArrayList?.get(position)?.replies?.add(commentsModel)
                    childPosition = (tempNewCommentModelArrayList?.get(position)?.replies?.size ?: 0) - 1
                }
            } else if (isRecent.value) {
                tempNewCommentModelArrayList?.add(0, commentsModel)
                childPosition = 0
            } else {
                tempNewCommentModelArrayList?.add(commentsModel)
                childPosition = (tempNewCommentModelArrayList?.size ?: 0) - 1
            }
            showProgressBar = true
            // Assigning the same list again still notifies LiveData observers, which also starts
            // translateFrag for the new row. The assignment must happen on the main thread.
            commentsModelArrayList.value = tempNewCommentModelArrayList ?: arrayListOf()

            commentListAdapter?.commentsModelArrayList = commentsModelArrayList.value

            onResultCallback?.invoke(parentPosition, childPosition, showProgressBar)
    }

    /**
     * deleteCommentRequest runs on the IO dispatcher with the positions and list kind it was
     * given.
     */
    fun deleteComment(commentsModel: CommentsModel, position: Int, parentPosition: Int, isPinnedList: Boolean, onResultCallback: ((String,commentsModel: CommentsModel, id: Int, onDeleteComments: ArrayList<Pair<Int, Int>>, onDeletePinComment: ArrayList<Int>) -> Unit)?) {
        try {
            viewModelScope.launch(Dispatchers.IO) { deleteCommentRequest(commentsModel, this@CommentVM, position, parentPosition, isPinnedList, onResultCallback) }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Sends the comment's id when canMakeAsBestComment is true and null otherwise. The response
     * goes to bestCommentCallback with the same positions.
     */
    private fun onBestComment(commentsModel: CommentsModel, position: Int, parentPosition: Int) {
        try {
            viewModelScope.launch(Dispatchers.IO) {
                if(streamId.isNullOrEmpty()) return@launch
                apiInterface.updateBestComment(AppController.getInstance().currentScopeId,streamId!!, if(commentsModel.canMakeAsBestComment == true) commentsModel.id else null).enqueue(bestCommentCallback(this@CommentVM, commentsModel,
                    position, parentPosition))
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * On success, when the updated model has canMakeAsBestComment false, the entry chosen by
     * bestCommentMatch has that flag set to true, and the callback is invoked for it first. The
     * callback can therefore fire twice.
     */
    fun onBestCommentUpdate(isSuccess: Boolean, commentsModel: CommentsModel, position: Int, parentPosition: Int, onResultCallback: (Boolean, Int?,Int?) -> Unit) {
        var position1 = position
        var parentPosition1 = parentPosition
        if (isSuccess) {
            if (commentsModel.canMakeAsBestComment == false) {
                val result = findItemAndIndex(
                    commentsModelArrayList.value ?: emptyList(),
                    predicate = { bestCommentMatch(commentsModel, it) }
                )

                result?.let {
                    it.first?.canMakeAsBestComment = true
                    if (it.second.isNotEmpty() && it.second.size == 2) {
                        onResultCallback(isSuccess, it.second[0], it.second[1])
                    } else {
                        // A single index is a top-level position, so the parent is reported as -1.
                        onResultCallback(isSuccess, it.second[0], -1)
                    }
                }
            }
        }

            // This write-back runs whether or not the request succeeded. A valid parent means
            // position indexes its replies, a non-negative position means a top-level entry, and
            // otherwise the entry is found with bestCommentIndexMatch.
            if (parentPosition1 >= 0 && parentPosition1 < (commentsModelArrayList.value?.size?: 0)) {
                val senderComment = commentsModelArrayList.value?.get(parentPosition1)?.replies
                if (senderComment != null) {
                  senderComment[position1] = commentsModel
                }
            } else {
                if(position1 >= 0) {
                    commentsModelArrayList.value?.set(position1, commentsModel)
                }else {
                    val result =findItemAndIndex(
                        commentsModelArrayList.value ?: emptyList(),
                        predicate = { bestCommentIndexMatch(commentsModel, it) }
                    )
                    if(result!=null && result.second.isNotEmpty()) {
                        if(result.second.size == 2) {
                            position1 = result.second[0]
                            parentPosition1 = result.second[1]
                            commentsModelArrayList.value!![parentPosition1].replies!![position1] = commentsModel
                        }else {
                            position1 = result.second[0]
                            commentsModelArrayList.value!![position1] = commentsModel
                        }
                    }
                }
            }

        commentListAdapter?.commentsModelArrayList = commentsModelArrayList.value

        onResultCallback(isSuccess, position1, parentPosition1)
    }

    /**
     * Works out every position to remove before removing anything, because indices shift once
     * items go. Pairs are (parent or -1, index). For example, in flat view, deleting top-level
     * comment 2 whose replies sit at 3 and 5 reports [(-1, 2), (-1, 3), (-1, 5)]. Reported indices
     * describe the lists before removal. Must run on the main thread because it sets
     * isPinnedCommentEmpty.value.
     */
    internal fun onCommentDeleted(
        position: Int,
        parentPosition: Int,
        isPinnedList: Boolean,
        onResultCallback: (onDeleteComments: ArrayList<Pair<Int, Int>>, onDeletePinComment: ArrayList<Int>) -> Unit
    ) {
        val deletePinPositions = ArrayList<Int>()
        val deletePositions = ArrayList<Pair<Int, Int>>()
        val model: CommentsModel? = if (isPinnedList) {
            pinCommentsModelArrayList.value?.get(position)
        } else if (parentPosition >= 0) {
            commentsModelArrayList.value?.get(parentPosition)?.replies?.get(position)
        } else {
            commentsModelArrayList.value?.get(position)
        }
        if (isPinnedList) {
            deletePinPositions.add(position)
            // Deleting a pinned top-level comment also takes with it any pinned replies to that
            // comment.
            if (model?.parentCommentId.isNullOrEmpty()) {
                pinCommentsModelArrayList.value?.forEachIndexed { index, item ->
                    if (item.parentCommentId.isNotNullorEmpty() && item.parentCommentId == model?.id) {
                        deletePinPositions.add(index)
                    }
                }
            }
            commentsModelArrayList.value?.forEachIndexed { index, item ->
                if (model?.parentCommentId.isNotNullorEmpty()) {
                    // In thread view a reply lives inside its parent's replies, and in flat view
                    // it is its own top-level row.
                    if (isThread.value) {
                        if (item.id == model?.parentCommentId) {
                            item.replies?.forEachIndexed { replyIndex, reply ->
                                if (reply.id == model?.id) deletePositions.add(Pair(index, replyIndex))
                            }
                        }
                    } else if (item.id == model?.id) {
                        deletePositions.add(Pair(-1, index))
                    }
                } else if (item.id == model?.id) {
                    deletePositions.add(Pair(-1, index))
                }
            }
        } else {
            deletePositions.add(Pair(parentPosition, position))
            // In flat view, the top-level rows that are replies of the deleted comment go as well.
            if (model?.parentCommentId.isNullOrEmpty() && !isThread.value) {
                commentsModelArrayList.value?.forEachIndexed { index, item ->
                    if (item.parentCommentId == model?.id) deletePositions.add(Pair(-1, index))
                }
            }
            pinCommentsModelArrayList.value?.forEachIndexed { index, item ->
                if (item.parentCommentId == model?.id || model?.id == item.id) deletePinPositions.add(index)
            }
        }
        // In thread view a deleted reply is removed from its parent's replies, because the
        // removeAll calls below only look at top-level entries.
        if (model?.parentCommentId.isNotNullorEmpty() && isThread.value) {
            commentsModelArrayList.value?.forEachIndexed { index, item ->
                if (item.parentCommentId == model?.id || item.id == model?.parentCommentId) {
                    commentsModelArrayList.value!![index].replies?.removeAll { it.id == model?.id }
                }
            }
        }
        // Drops the comment and every entry whose parent is the comment. A null model removes
        // nothing, but its positions are still reported.
        pinCommentsModelArrayList.value?.removeAll { model != null && (it.id == model.id || it.parentCommentId == model.id) }
        commentsModelArrayList.value?.removeAll { model != null && (it.id == model.id || it.parentCommentId == model.id) }

        commentListAdapter?.commentsModelArrayList = commentsModelArrayList.value
        pinnedCommentListAdapter?.commentsModelArrayList = pinCommentsModelArrayList.value
        isPinnedCommentEmpty.value = pinCommentsModelArrayList.value.isNullOrEmpty()
        onResultCallback(deletePositions, deletePinPositions)
    }

    /**
     * Rewrites a message template for the users in list, using the USERNAME and USERCOUNT
     * placeholder tokens, and returns the updated member-details map with the new text. One user
     * becomes a USERNAME token ending in their id (or zuid), with their JSON under that key.
     * Several users become the USERCOUNT token with "N people". An empty list gives an empty key.
     */
    internal fun reasonItems( list: ArrayList<UserDetailsMainModel>, context: Context, memberDetailsHM: HashMap<String, Any?>, streamDetail: String): Pair<HashMap<String, Any?>, String> {
        var str = streamDetail
        var delUserID = ""
        val messageType = checkMessageType(streamDetail)
        val removeMemberDetailsHM: JSONObject? = UtilityFunctions.toJSONObject(memberDetailsHM)
        val userKey =
            if (list.size == 1) {
                val name = list[0].id ?: list[0].zuid
                removeMemberDetailsHM?.put("*^\$@_USERNAME_*^\$@_$name", JSONObject(
                    Gson().toJson(list[0])))
                "*^\$@_USERNAME_*^\$@_$name"
            } else if (list.size > 1) {
                removeMemberDetailsHM?.put(
                    "*^\$@_USERCOUNT_*^\$@",
                    "${list.size} " + context.getString(R.string.people)
                )
                "*^\$@_USERCOUNT_*^\$@"
            } else {
                ""
            }
        when (messageType) {
            // For example, with one user, the count token is replaced by that user's key, so the
            // count entry is no longer used and is removed from the map.
            MSG_TYPE.COUNT -> {
                str = str.replace("*^\$@_USERCOUNT_*^\$@", userKey)
                if (!str.contains("*^\$@_USERCOUNT_*^\$@")) {
                    delUserID = "*^\$@_USERCOUNT_*^\$@"
                }
            }
            MSG_TYPE.NONE -> {
                // A template with no usable token gets the key appended before a final period, so
                // "Added." with user 42 becomes "Added <USERNAME token>_42.".
                if (userKey.length > 0) str = if (streamDetail.endsWith(".")) streamDetail.substring(0, streamDetail.length - 1) + " " + userKey + "." else "$streamDetail $userKey."
            }
            MSG_TYPE.NAME -> {
                // Runs only when the key does not already appear twice. The second tokened id is
                // replaced by the new key, and the old id's entry is dropped once it no longer
                // appears. An id that is not digits does not match the pattern, so nothing
                // changes.
                if (!checkIfSameUserPresent(streamDetail, userKey)){
                    val protectedPair = getSecondOccuranceIndex(streamDetail)
                    if (protectedPair.first.isNotNullorEmpty() && protectedPair.second >= 0) {
                        str = str.replaceRange( protectedPair.second..protectedPair.second + protectedPair.first.length-1,userKey)
                    }

                    if (!str.contains(protectedPair.first)) delUserID = protectedPair.first
                }
            }
        }
        if(delUserID.isNotNullorEmpty() && removeMemberDetailsHM != null) removeMemberDetailsHM.remove(delUserID)
        // The map goes through JSON and back with Gson, so values come back in Gson's generic
        // forms, such as numbers as Double. If conversion fails or no JSON object was made, the
        // map passed in is returned.
        @Suppress("UNCHECKED_CAST")
        return Pair((if (removeMemberDetailsHM != null) try {Gson().fromJson(removeMemberDetailsHM.toString(), HashMap::class.java)}catch (e: Exception) {PrintStackTrack.printStackTrack(e);null} else null) as HashMap<String, Any?>? ?: memberDetailsHM, str)
    }

    /**
     * Finds the first USERNAME token, then the first token followed by digits that starts after
     * it, which is the second tokened id. It returns that id and where it starts, or ("", -1) when
     * either is missing.
     */
    private fun getSecondOccuranceIndex(messageText: String) : Pair<String,Int>{
        val key = "\\*\\^\\$\\@\\_USERNAME\\_\\*\\^\\$\\@\\_[0-9]+"
        val regex = Regex(key)
        var userId = ""
        var index = -1

        if (messageText.indexOf("*^\$@_USERNAME_*^\$@") >= 0) {
            val startIndex = messageText.indexOf("*^\$@_USERNAME_*^\$@") + "*^\$@_USERNAME_*^\$@".length
            val regexIndex = regex.find(messageText, startIndex)
            regexIndex?.let {
                userId = it.value
                index = messageText.indexOf(userId, startIndex)
            }
        }

        return Pair(userId,index)
    }

    /**
     * COUNT wins whenever the count token appears. NAME needs exactly two USERNAME tokens, because
     * splitting on the token then gives three parts. One token, three or more, or none all give
     * NONE.
     */
    private fun checkMessageType(s: String) : MSG_TYPE {
        val messagestr = s.split("*^\$@_USERNAME_*^\$@")
        return if (s.contains("*^\$@_USERCOUNT_*^\$@")) MSG_TYPE.COUNT else if (messagestr.size == 3) MSG_TYPE.NAME else MSG_TYPE.NONE
    }

    /**
     * True only when the key appears at least twice, with the second search starting after the end
     * of the first match. An empty key is always false.
     */
    private fun checkIfSameUserPresent(s: String,delUserId: String) : Boolean {
        if(delUserId.isEmpty()) return false
        val index = s.indexOf(delUserId)
        return if(index > -1) s.indexOf(delUserId,index + delUserId.length) != -1 else false
    }

    enum class MSG_TYPE {
        NONE,COUNT,NAME
    }

    companion object {

        /**
         * Sets up a RecyclerView for either the main list or the pinned list, showing it only when
         * the list has at least one item. The layout manager and decoration are installed once. On
         * the first call an adapter is created, or the one the view model already holds is reused,
         * and attached. On later calls the thread flag, order and list are pushed to the attached
         * adapter, followed by a full redraw. canAnonymous reaches only the main-list adapter.
         */
        @JvmStatic
        @SuppressLint("NotifyDataSetChanged")
        fun setCommentAdapter(
            recyclerView: RecyclerView,
            viewModel: CommentVM?,
            isPinnedList: Boolean,
            commentsModelArrayList: ArrayList<CommentsModel>?,
            onCommentItemClickListener: OnCommentItemClickListener?,
            onLayoutCompleted: () -> Unit,
            isThread: Boolean,
            isRecent: Boolean,
            canAnonymous: Boolean,
        ) {

            if(viewModel == null) return
            if((isPinnedList && (commentsModelArrayList?.size ?: 0) > 0) || (!isPinnedList && (commentsModelArrayList?.size ?: 0)> 0)) {
                recyclerView.visibility = View.VISIBLE
            }else {
                recyclerView.visibility = View.GONE
            }

            viewModel.selectedCommentId = null

            if (recyclerView.layoutManager !is WrapContentLinearLayoutManager) {
                // onLayoutCompleted is called back by the layout manager, which is given this
                // RecyclerView.
                recyclerView.layoutManager = WrapContentLinearLayoutManager(
                    recyclerView.context,
                    RecyclerView.VERTICAL,
                    false,
                    { onLayoutCompleted() }
                ).apply {
                    setCurrentRecyclerView(recyclerView)
                }
            }

            if (recyclerView.itemDecorationCount == 0) {
                // The main outer list of a TOWNHALL post uses a plain divider, and every other
                // list uses CommentItemDecorator. On later calls only a CommentItemDecorator at
                // index 0 has its thread flag updated.
                recyclerView.addItemDecoration(if(viewModel.partitionType == "TOWNHALL" && !viewModel.isInnerComment && !isPinnedList) DividerItemDecoration(recyclerView.context, LinearLayoutManager.VERTICAL).apply {
                    this.setDrawable(ContextCompat.getDrawable(recyclerView.context, R.drawable.flex_divider)!!)
                    } else CommentItemDecorator(recyclerView.context, isPinnedList, isThread))
            } else {
                (recyclerView.getItemDecorationAt(0) as? CommentItemDecorator)?.setThread(isThread)
            }

            if (recyclerView.adapter == null) {
                if(isPinnedList) {
                    if (viewModel.pinnedCommentListAdapter == null) viewModel.pinnedCommentListAdapter = CommentListAdapter(true, isThread, isRecent, viewModel.streamType,viewModel.isInnerComment,commentsModelArrayList, viewModel.isStreamLockedValue ?: false,partitionType = viewModel.partitionType)
                    viewModel.pinnedCommentListAdapter?.setOnCommentItemClickListener(onCommentItemClickListener)
                    recyclerView.adapter = viewModel.pinnedCommentListAdapter
                }else {
                    if (viewModel.commentListAdapter == null) viewModel.commentListAdapter = CommentListAdapter(false, isThread, isRecent, viewModel.streamType ,viewModel.isInnerComment,commentsModelArrayList,viewModel.isStreamLockedValue ?: false,canAnonymous,partitionType = viewModel.partitionType)
                    viewModel.commentListAdapter?.setOnCommentItemClickListener(onCommentItemClickListener)
                    recyclerView.adapter = viewModel.commentListAdapter
                }
            } else if (recyclerView.adapter is CommentListAdapter) {
                (recyclerView.adapter as CommentListAdapter).isThread = isThread
                (recyclerView.adapter as CommentListAdapter).setRecent(isRecent)
                (recyclerView.adapter as CommentListAdapter).commentsModelArrayList = commentsModelArrayList
                // The whole list is redrawn because the new list may differ in any row.
                recyclerView.adapter?.notifyDataSetChanged()
            }
        }

        @JvmStatic
        fun setCommentBg(view: View, color: Int?) {
            color?.let {
                view.setBackgroundColor(ContextCompat.getColor(view.context, color))
            }
        }

        @JvmStatic
        fun setHeaderVisibility(view: View, commentCount: Int?, pinnedCount: Int?, isThread: Boolean?, isPinnedPosition: Boolean?) {
            if(isThread == true || isPinnedPosition == true) {
                if((pinnedCount ?: 0) > 0 || (commentCount ?: 0) > 0) view.visibility = View.VISIBLE else view.visibility = View.GONE
            }else view.visibility = View.GONE
        }

        @JvmStatic
        fun setLoadingVisibility(view: ProgressBar, isLoading: Boolean) {
            if (isLoading) {
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        }
    }
}
