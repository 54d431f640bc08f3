/*
 * Drives the detail screen of a single post: callStream fetches it, and the view-model publishes
 * it and its parts as state and shared flows that layouts and a comment fragment collect. The
 * Success result held in _streamApiResult is the shared model. setStreamActions reads its
 * permission flags to fill the option lists, so it must run after a Success result is stored. Each
 * option reaches one of the OnStreamActionListener overrides, which calls the matching endpoint
 * and, on a "success" reply, hands the action to actionResultSuccess. That method updates the
 * flags and swaps the option for its opposite. The companion object holds static data-binding
 * adapters that turn counts, reactions, links and attachments into view state.
 */
package com.zoho.zohopulse.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.toyota.mithra.R
import com.zoho.zohopulse.apiUtils.ApiUtils
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler
import com.zoho.zohopulse.callback.MandatoryReadCallBack
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.MandatoryReadDialogFragment
import com.zoho.zohopulse.commonUtils.NetworkUtil
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.commonUtils.constants.StringConstants
import com.zoho.zohopulse.commonUtils.permission.PermissionManager
import com.zoho.zohopulse.commonUtils.doSafeCall
import com.zoho.zohopulse.commonUtils.getColorCode
import com.zoho.zohopulse.commonUtils.getParsedResponse
import com.zoho.zohopulse.commonUtils.isNotNullorEmpty
import com.zoho.zohopulse.commonUtils.containsTextToCopy
import com.zoho.zohopulse.commonUtils.getPercentOfScreenWidth
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment
import com.zoho.zohopulse.customdatetime.TimePickerDialogFragment
import com.zoho.zohopulse.databinding.LinkFeedLargeImgBinding
import com.zoho.zohopulse.databinding.LinkFeedSmallImgBinding
import com.zoho.zohopulse.fragment.CommentFragment
import com.zoho.zohopulse.fragment.CommentListType
import com.zoho.zohopulse.fragment.LikedMemberListFragment
import com.zoho.zohopulse.fragment.OnCommentFragmentInteractionListener
import com.zoho.zohopulse.main.JanalyticsUtil
import com.zoho.zohopulse.main.model.AttachmentsModel
import com.zoho.zohopulse.main.model.CommentsModel
import com.zoho.zohopulse.main.model.ConnectSingleStreamModel
import com.zoho.zohopulse.main.model.LinkModel
import com.zoho.zohopulse.main.model.ReactionsItemModel
import com.zoho.zohopulse.main.model.getEditableContent
import com.zoho.zohopulse.main.model.setEditedContent
import com.zoho.zohopulse.main.profile.ProfileDetailActivity
import com.zoho.zohopulse.retrofit.ApiInterface
import com.zoho.zohopulse.viewutils.ConnectContentBuilder
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.viewutils.ReactionViewMenu
import com.zoho.zohopulse.volley.AppController
import com.zoho.zohopulse.volley.BookmarkStreamParser
import com.zoho.zohopulse.volley.EnableAnonymousCommentsParser
import com.zoho.zohopulse.volley.EnablePollParser
import com.zoho.zohopulse.volley.EnableStreamNotificationParser
import com.zoho.zohopulse.volley.FollowStreamParser
import com.zoho.zohopulse.volley.LikeCommentParser
import com.zoho.zohopulse.volley.LockStreamParser
import com.zoho.zohopulse.volley.MarkAsReadLaterParser
import com.zoho.zohopulse.volley.UnMarkAsMustReadParser
import com.zoho.zohopulse.ytpa.utils.openYoutubeLinkl
import java.util.Calendar
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Every UI effect goes through the nullable function parameters, each called with ?.invoke, so a
 * screen that passes null for a hook makes that action a silent no-op. streamId and streamUrl are
 * var because callStream reads them at request time and uses streamUrl only when streamId is null
 * or empty. scopeId goes with every API call. streamType and partitionType are compared with
 * literal strings ("QUESTION", "TOWNHALL") to change the comment list type and the option set.
 */
open class StreamViewModel(
    val apiInterface: ApiInterface,
    private val permissionManager: PermissionManager,
    val scopeId: String,
    var streamId: String?,
    val selectedCommentId: String?,
    var streamUrl: String?,
    val showToast: ((stringResource: String?, resId: Int?) -> Unit)?,
    val showSnackbar: ((
        title: Int?,
        btnText: Int?,
        description: Int?,
        buttonAction: (() -> Unit)?,
        dismissText: Int?,
        backgroundColor: Int,
        textColor: Int,
        icon: Int
    ) -> Unit)?,
    private val showAlertDialog: ((
        title: Int?,
        positiveText: Int?,
        negativeText: Int?,
        message: Int?,
        positiveAction: (() -> Unit)?,
        negativeAction: (() -> Unit)?
    ) -> Unit)?,
    private val addTaskForPost: ((title: String, postId: String) -> Unit)?,
    private val editPost: ((model: ConnectSingleStreamModel.EditableContent?) -> Unit)?,
    private val addComment: (() -> Unit)?,
    val openFragment: ((fragment: Fragment?, customFragment: DialogFragment?) -> Unit)?,
    internal val scrollEnableListener: ((isScrollEnabled: Boolean?) -> Unit)?,
    private val readLater: ((activityIsFinishing: ConnectSingleStreamModel?) -> Unit)?,
    private val likedUserList: (() -> Unit)?,
    private val viewedUserList: (() -> Unit)?,
    private val optionsPopup: ((actionList: List<StreamAction>) -> Unit)?,
    private val reportPost: (() -> Unit)?,
    protected val commentFragmentInteractionListener: OnCommentFragmentInteractionListener?,
    val streamType: String?,
    val partitionType: String?
) : ConnectBaseViewModel(), OnStreamActionListener {

    private val TAG = "STREAM_VM"

    // Starts as Loading. In the code shown, only callStream's offline branch moves it, to Idle.
    // The internal updateStreamUiState lets other code in the module set later states.
    private val _streamUIState = MutableStateFlow<StreamScreenUIState>(StreamScreenUIState.Loading)
    val streamUIState: StateFlow<StreamScreenUIState>
        get() = _streamUIState.asStateFlow()

    // Starts as Default. Once it holds a Success, many methods change fields of its data object in
    // place (isBookmarked, isLocked, bestComment and others). A StateFlow emits only when the
    // value itself changes, so collectors of streamApiResult are not told about those changes. The
    // dedicated flows below carry them instead.
    internal val _streamApiResult = MutableStateFlow<StreamApiResult>(StreamApiResult.Default())
    val streamApiResult = _streamApiResult.asStateFlow()


    // Options for the main overflow popup, filled by setStreamActions in the order its add calls
    // run. actionResultSuccess edits it in place after a toggle succeeds.
    private val streamActions = ArrayList<StreamAction>()
    // Holds only ADD_TASK and SHARE. actionResultSuccess never changes it, and
    // onStreamOptionsExtended skips the popup when it has exactly one entry.
    private val streamActionsExtended = ArrayList<StreamAction>()

    // Holds the string form of the user's reaction, as returned by
    // ReactionViewMenu.reactionTypeUsingInt; null means no reaction. reactionToPost sets it before
    // the request is sent, and onUpvote and onDownvote compare against it to decide between
    // reacting and removing.
    internal val _reactionType = MutableStateFlow<String?>(null)
    val reactionType = _reactionType.asStateFlow()

    internal val _formatedTime = MutableStateFlow<String?>(null)
    val formatedTime = _formatedTime.asStateFlow()

    // Stays null until a like or unlike reply arrives or updateLikeCount is called. An unlike
    // reply turns a missing count into 0, while a like reply passes it through as is.
    private val _likeCount = MutableStateFlow<Int?>(null)
    val likeCount = _likeCount.asStateFlow()

    private val _upvoteCount = MutableStateFlow<Int?>(null)
    val upvoteCount = _upvoteCount.asStateFlow()

    private val _downvoteCount = MutableStateFlow<Int?>(null)
    val downvoteCount = _downvoteCount.asStateFlow()

    private val _reactionList = MutableStateFlow<ArrayList<ReactionsItemModel>?>(null)
    val reactionList = _reactionList.asStateFlow()

    private val _editableContent = MutableStateFlow<ConnectSingleStreamModel.EditableContent?>(null)
    val editableContent = _editableContent.asStateFlow()

    private val _isBookmarked = MutableStateFlow(false)
    val isBookmarked = _isBookmarked.asStateFlow()

    // A SharedFlow with replay 1 and no initial value. A collector that subscribes later, such as
    // the CommentFragment built in getCommentFragment, gets the latest lock state at once. Before
    // the first emission, collectors receive nothing.
    private val _isStreamLocked = MutableSharedFlow<Boolean>(replay = 1)
    val isStreamLocked = _isStreamLocked.asSharedFlow()

    // Handed to CommentFragment as-is for every stream type except QUESTION, where null is passed
    // instead.
    protected val _privateCommentCount = MutableSharedFlow<Int>(replay = 1)
    val privateCommentCount = _privateCommentCount.asSharedFlow()

    // Starts at 1 rather than 0 and is only changed through updateCommentCount. Its read-only view
    // is private and is not handed out in the code shown.
    private val _commentCount = MutableStateFlow(1)
    private val commentCount = _commentCount.asStateFlow()

    private val _isPollEnabled = MutableSharedFlow<Boolean>(replay = 1)
    private val isPollEnabled = _isPollEnabled.asSharedFlow()

    private val _isAnonymousCommentEnabled = MutableSharedFlow<Boolean>(replay = 1)
    val isAnonymousCommentEnabled = _isAnonymousCommentEnabled.asSharedFlow()

    // With replay 1, a tap emitted before CommentFragment subscribes is still delivered when it
    // does. The last tap is also replayed to every later subscriber of addCommentClicked.
    private val _addCommentClicked = MutableSharedFlow<Unit>(replay = 1)
    private val addCommentClicked = _addCommentClicked.asSharedFlow()

    internal val _isMustRead = MutableStateFlow(false)
    val isMustRead = _isMustRead.asStateFlow()

    private val _showMustRead = MutableStateFlow(false)
    val showMustRead = _showMustRead.asStateFlow()

    private val _showMustReadSuccess = MutableStateFlow(false)
    val showMustReadSuccess = _showMustReadSuccess.asStateFlow()

    // A StateFlow published as a SharedFlow, so outside readers cannot call .value on it.
    // getCommentFragment passes the mutable flow itself. bestCommentEnableListener clears it
    // before its request is sent.
    internal val _bestComment = MutableStateFlow<CommentsModel?>(null)
    val bestComment = _bestComment.asSharedFlow()

    internal val _bestCommentLikeCount = MutableStateFlow<Int?>(null)
    val bestCommentLikeCount = _bestCommentLikeCount.asStateFlow()

    // Fired by updateScrollViewActive. CommentFragment gets only a read-only view of it, through
    // asSharedFlow in getCommentFragment.
    protected val _scrollActive = MutableSharedFlow<Unit>(replay = 1)

    internal val _bestCommentReactionList = MutableStateFlow<ArrayList<ReactionsItemModel>?>(null)
    val bestCommentReactionList = _bestCommentReactionList.asStateFlow()

    internal val _bestCommentReactionType = MutableStateFlow<String?>(null)
    val bestCommentReactionType = _bestCommentReactionType.asStateFlow()

    // One popup helper for the whole view-model. onReactionLongClick uses it for both the post and
    // the best comment.
    private val reactionViewMenu = ReactionViewMenu()

    // Tapping toggles the reaction: if a best-comment reaction is already recorded, it is removed
    // (null); otherwise reaction 0 is sent. See onBestCommentLike for how null and negative values
    // become an unlike call.
    val bestCommentLikeListener = View.OnClickListener {
        if (_bestCommentReactionType.value != null) {
            onBestCommentLike(null)
        } else {
            onBestCommentLike(0)
        }
    }

    // Returning true consumes the long press, so Android does not also fire the click listener,
    // which would toggle the like.
    val bestCommentReactionListener = View.OnLongClickListener { view ->
        onReactionLongClick(view, isBestComment = true)
        true
    }

    // Clears the best comment in the flow first, so observers hide it at once. It then sends null
    // as the new best comment for this stream. With no streamId, neither step runs.
    val bestCommentEnableListener: View.OnClickListener = View.OnClickListener {
        if (streamId.isNullOrEmpty()) return@OnClickListener
        _bestComment.update { null }
        apiInterface.updateBestComment(scopeId, streamId!!, null)
            .enqueue(BestCommentEnableCallback(this))

    }

    // Opens the liked-members list only when the current result is a Success whose model has a
    // best comment. Otherwise getCommentLikedMembers returns null and nothing opens.
    val bestCommentLikeCountListener: View.OnClickListener = View.OnClickListener {
        val likeFragment = getCommentLikedMembers()
        if (likeFragment != null) {
            openFragment?.invoke(likeFragment, null)
        }
    }


    // Receives the output of the MandatoryReadDialogFragment opened by onMandatoryRead. Saving
    // sends the acknowledge message, button text and floating time to markAsMustReadApi. Turning
    // the setting off calls unMarkAsMustReadApi. Both do nothing when streamId is null.
    private val mandatoryReadCallback: MandatoryReadCallBack = object : MandatoryReadCallBack {
        override fun onMandatoryReadSaved(
            acknowledgeMessage: String,
            buttonText: String,
            floatingTime: Int
        ) {
            streamId?.let {
                apiInterface.markAsMustReadApi(scopeId, it, buttonText, floatingTime, acknowledgeMessage)
                    .enqueue(MandatoryReadSavedCallback(this@StreamViewModel))
            }
        }

        // false means the must-read setting was turned off, so the post is unmarked. true routes
        // through onMandatoryReadSaved with blank details, so one request shape covers both ways
        // of enabling.
        override fun isMarkAsReadEnabled(isSettingEnabled: Boolean) {
            if (!isSettingEnabled) {
                val notificationParams = Bundle()
                notificationParams.putString("scopeID", AppController.getInstance().currentScopeId)
                notificationParams.putString("streamId", streamId)
                streamId?.let {
                    apiInterface.unMarkAsMustReadApi(scopeId, it)
                        .enqueue(UnMarkAsMustReadCallback(this@StreamViewModel))
                }
            } else {
                // Enabling without entered details sends an empty message, empty button text and a
                // floating time of 0.
                onMandatoryReadSaved("", "", 0)
            }
        }
    }

    // Handles the result of the edit screen. It reads the "result" extra, unwraps it with
    // getParsedResponse and parses it with Gson into a ConnectSingleStreamModel. It then copies
    // the editable part onto the model already held in _streamApiResult and publishes it through
    // _editableContent. A null ActivityResult, a missing or empty extra, a failed parse or a
    // current result that is not Success leaves everything unchanged.
    fun onEditPostResult(result: ActivityResult?) {
        if (result == null) return
        val resultString = result.data?.getStringExtra("result")
        if (resultString.isNotNullorEmpty()) {
            // Gson parse errors are caught and logged below, leaving streamModel null so the edit
            // is skipped.
            val parsedResponse = JSONObject(resultString!!).getParsedResponse()
            var streamModel: ConnectSingleStreamModel? = null
            if (parsedResponse != null) {
                try {
                    streamModel = Gson().fromJson(parsedResponse.toString(), ConnectSingleStreamModel::class.java)
                } catch (e: Exception) {
                    PrintStackTrack.printStackTrack(e)
                }
            }
            streamModel?.let { model ->
                val editableContent = getEditableContent(model)
                // setEditedContent writes into the held model in place, so later reads of the
                // Success data (edit, copy, share) see the edited text even though streamApiResult
                // does not emit.
                if (editableContent != null && streamApiResult.value is StreamApiResult.Success) {
                    setEditedContent((streamApiResult.value as StreamApiResult.Success).data, editableContent)
                    _editableContent.update { editableContent }
                }
            }
        }
    }

    // Runs only from response callbacks after the server replied "success". For each paired action
    // it pushes the new flag to its flow, if it has one, and writes the same flag into the held
    // model. That keeps the model and the option lists in step for later calls. Example:
    // DISABLE_COMMENT emits true on _isStreamLocked and sets data.isLocked = true.
    private fun actionResultSuccess(action: StreamAction) {
        when (action) {
            StreamAction.BOOKMARK, StreamAction.REMOVE_BOOKMARK -> {
                _isBookmarked.update { action == StreamAction.BOOKMARK }
                (_streamApiResult.value as? StreamApiResult.Success)?.data?.isBookmarked =
                    action == StreamAction.BOOKMARK
            }

            StreamAction.ENABLE_COMMENT, StreamAction.DISABLE_COMMENT -> {
                _isStreamLocked.tryEmit(action == StreamAction.DISABLE_COMMENT)
                (_streamApiResult.value as? StreamApiResult.Success)?.data?.isLocked =
                    action == StreamAction.DISABLE_COMMENT
            }

            StreamAction.ENABLE_POLL, StreamAction.DISABLE_POLL -> {
                _isPollEnabled.tryEmit(action == StreamAction.ENABLE_POLL)
                (_streamApiResult.value as? StreamApiResult.Success)?.data?.isPollDisabled =
                    action == StreamAction.DISABLE_POLL
            }

            // Follow and notification changes have no flow of their own; only the model fields
            // change. FOLLOW sets both isFollowingFeed and isFollowing because setStreamActions
            // treats either one being true as "following".
            StreamAction.FOLLOW, StreamAction.UNFOLLOW -> (_streamApiResult.value as? StreamApiResult.Success)?.data?.also {
                it.isFollowingFeed = action == StreamAction.FOLLOW
                it.isFollowing = action == StreamAction.FOLLOW
            }

            StreamAction.ENABLE_ANONYMOUS_COMMENT, StreamAction.DISABLE_ANONYMOUS_COMMENT -> {
                _isAnonymousCommentEnabled.tryEmit(action == StreamAction.ENABLE_ANONYMOUS_COMMENT)
                (_streamApiResult.value as? StreamApiResult.Success)?.data?.anonymousEnabled =
                    action == StreamAction.ENABLE_ANONYMOUS_COMMENT
            }

            StreamAction.TURN_ON_NOTIFICATIONS, StreamAction.TURN_OFF_NOTIFICATIONS -> (_streamApiResult.value as? StreamApiResult.Success)?.data?.also {
                it.isNotifDisabled = action == StreamAction.TURN_OFF_NOTIFICATIONS
            }

            // Only the removal updates the model. READ_LATER falls into the else branch, so
            // isReadLater keeps its old value, and only the option list below changes.
            StreamAction.REMOVE_READ_LATER -> (_streamApiResult.value as? StreamApiResult.Success)?.data?.apply { isReadLater = false }
            else -> {}
        }
        // swap the completed action for its opposite in the options list
        when (
            val revertedItem = reverse(action)
        ) {
            // When reverse returns NONE the option list stays as it is. streamActionsExtended is
            // never touched here.
            StreamAction.NONE -> {}
            else -> {
                UtilityFunctions.override(
                    streamActions,
                    UtilityFunctions.replace(streamActions, action, revertedItem)
                )
            }
        }
    }

    // Updates the displayed best-comment reaction before the request, so the icon changes at once.
    // A null or negative likeType becomes an unlikeComment call; 0 and above become likeComment
    // with that type. Example: onBestCommentLike(null) clears the reaction type and unlikes. The
    // request is built inside a coroutine on Dispatchers.IO and then enqueued.
    // OnBestCommentLikeCallback receives the same likeType.
    internal fun onBestCommentLike(likeType: Int?) {
        _bestCommentReactionType.update {
            likeType?.let {
                ReactionViewMenu.reactionTypeUsingInt(it)
            }
        }
        val commentId = _bestComment.value?.id
        if (commentId.isNullOrEmpty()) return
        viewModelScope.launch(
            Dispatchers.IO
        ) {
            // The id is read again inside the coroutine. If the best comment was cleared in
            // between, the let body is skipped and no request is sent.
            _bestComment.value?.id?.let {
                val call = if (likeType != null && likeType >= 0) {
                    apiInterface.likeComment(scopeId, it, likeType)
                } else {
                    apiInterface.unlikeComment(scopeId, it)
                }
                call.enqueue(
                    OnBestCommentLikeCallback(
                        this@StreamViewModel,
                        likeType
                    )
                )
            }
        }
    }

    // Same pattern as onBestCommentLike, for the post itself. The default null reaction means
    // unlike. MutableStateFlow.tryEmit always succeeds, so each count from a successful reply
    // reaches its flow. The displayed reaction type is updated even when streamId is empty,
    // because that check comes after it.
    internal fun reactionToPost(reaction: Int? = null) {
        _reactionType.update {
            reaction?.let {
                ReactionViewMenu.reactionTypeUsingInt(it)
            }
        }
        if (streamId.isNullOrEmpty()) return
        // Example: reactionToPost(7) calls likeStream with 7; reactionToPost(-1) or
        // reactionToPost() calls unlikeStream.
        if (reaction != null && reaction >= 0) {
            apiInterface.likeStream(scopeId, streamId!!, reaction)
                .enqueue(object : Callback<LikeCommentParser?> {
                    override fun onResponse(
                        call: Call<LikeCommentParser?>,
                        response: Response<LikeCommentParser?>
                    ) {
                        // The result string is compared case-insensitively with "success", and a
                        // null body fails the check. A non-success reply changes no counts and is
                        // not reported.
                        if (response.isSuccessful && response.body()?.getLikeComment()
                                ?.getResult()?.equals("success", ignoreCase = true) == true
                        ) {

                            _likeCount.tryEmit(
                                response.body()?.getLikeComment()?.getLikeCount()
                            )
                            _upvoteCount.tryEmit(
                                response.body()?.getLikeComment()?.getUpvoteCount()
                            )
                            _downvoteCount.tryEmit(
                                response.body()?.getLikeComment()?.getDownvoteCount()
                            )
                            _reactionList.tryEmit(
                                response.body()?.getLikeComment()?.getReactions()
                            )
                        }
                    }

                    override fun onFailure(call: Call<LikeCommentParser?>, t: Throwable) {
                        JanalyticsUtil.addZanalyticsException(t, null)
                    }
                })
        } else {
            apiInterface.unlikeStream(scopeId, streamId!!)
                .enqueue(object : Callback<LikeCommentParser?> {
                    override fun onResponse(
                        call: Call<LikeCommentParser?>,
                        response: Response<LikeCommentParser?>
                    ) {
                        if (response.isSuccessful &&
                            response.body()?.getLikeComment()?.getResult()
                                ?.equals("success", ignoreCase = true) == true
                        ) {

                            // On unlike, missing counts become 0 rather than null, so bound views
                            // show an empty state instead of keeping stale numbers.
                            _likeCount.tryEmit(
                                response.body()?.getLikeComment()?.getLikeCount() ?: 0
                            )
                            _upvoteCount.tryEmit(
                                response.body()?.getLikeComment()?.getUpvoteCount() ?: 0
                            )
                            _downvoteCount.tryEmit(
                                response.body()?.getLikeComment()?.getDownvoteCount() ?: 0
                            )
                            _reactionList.tryEmit(
                                response.body()?.getLikeComment()?.getReactions()
                            )

                        }
                    }

                    override fun onFailure(call: Call<LikeCommentParser?>, t: Throwable) {
                        JanalyticsUtil.addZanalyticsException(t, null)

                    }
                })
        }
    }

    // These internal setters let other code in the module push values into the private flows. They
    // are marked suspend but call only update or tryEmit, so none of them actually suspend.
    internal suspend fun updateBookmarkState(isBookmarked: Boolean) {
        _isBookmarked.update { isBookmarked }
    }

    internal suspend fun updateStreamResult(result: StreamApiResult) {
        _streamApiResult.update {
            result
        }
    }

    internal suspend fun updateStreamUiState(state: StreamScreenUIState) {
        _streamUIState.update {
            state
        }
    }

    fun updateBestCommentValues(commentsModel: CommentsModel?) {
        (_streamApiResult.value as? StreamApiResult.Success)?.data?.bestComment = commentsModel
        _bestCommentReactionType.update {
            commentsModel?.reactionType
        }
        _bestCommentReactionList.update {
            commentsModel?.reactions
        }
        _bestCommentLikeCount.update {
            commentsModel?.likeCount
        }
    }

    fun updateScrollViewActive() {
        _scrollActive.tryEmit(Unit)
    }

    fun onAddComment() {
        _addCommentClicked.tryEmit(Unit)
    }

    fun onReactionLongClick(view: View?, isBestComment: Boolean): Boolean {
        reactionViewMenu.showPopup(
            view,
            !isBestComment,
            null,
            view?.context,
            ReactionLongClickCallback(isBestComment, this)
        )
        return false
    }

    // On a replay-1 SharedFlow, tryEmit stores the value for late subscribers as well as
    // delivering it to current ones.
    internal suspend fun updateStreamLock(isLocked: Boolean) {
        _isStreamLocked.tryEmit(isLocked)
    }


    internal suspend fun updateFormatedTime(value: String?) {
        _formatedTime.tryEmit(value)
    }

    internal suspend fun updateShowMustReadSuccess(value: Boolean) {
        _showMustReadSuccess.tryEmit(value)
    }

    internal suspend fun updateShowMustRead(value: Boolean) {
        _showMustRead.tryEmit(value)
    }

    // Goes through tryEmit on the StateFlow, so only a value different from the current one
    // reaches collectors.
    internal suspend fun updateBestComment(value: CommentsModel?) {
        _bestComment.tryEmit(value)
    }

    internal suspend fun updateReactionType(value: String?) {
        _reactionType.tryEmit(value)
    }

    internal suspend fun updateBestReactionType(value: String?) {
        _bestCommentReactionType.tryEmit(value)
    }

    internal suspend fun updateLikeCount(value: Int?) {
        _likeCount.tryEmit(value)
    }

    internal suspend fun updateUpvoteCount(value: Int?) {
        _upvoteCount.tryEmit(value)
    }

    internal suspend fun updateDownvoteCount(value: Int?) {
        _downvoteCount.tryEmit(value)
    }

    internal suspend fun updateBestLikeCount(value: Int?) {
        _bestCommentLikeCount.tryEmit(value)
    }

    internal suspend fun updateBestLikeReactionList(value: ArrayList<ReactionsItemModel>?) {
        _bestCommentReactionList.tryEmit(value)
    }

    internal suspend fun updateLikeReactionList(value: ArrayList<ReactionsItemModel>?) {
        _reactionList.tryEmit(value)
    }

    internal suspend fun updateIsPollEnabled(value: Boolean) {
        _isPollEnabled.tryEmit(value)
    }

    internal suspend fun updateIsAnonymousCommentEnabled(value: Boolean) {
        _isAnonymousCommentEnabled.tryEmit(value)
    }

    internal suspend fun updateIsMustRead(value: Boolean) {
        _isMustRead.tryEmit(value)
    }

    // Public, unlike the other setters, so code outside the module can also set the private
    // comment count.
    suspend fun updatePrivateCommentCount(value: Int) {
        _privateCommentCount.tryEmit(value)
    }

    internal suspend fun updateCommentCount(value: Int) {
        _commentCount.tryEmit(value)
    }

    // Builds the option lists from the held Success model. Nothing happens for Default or Error
    // results. The lists are appended to, not rebuilt, and the add order is the order shown in the
    // popups. Flags are compared with == true, so a null permission counts as not granted.
    internal suspend fun setStreamActions() {
        when (val response = _streamApiResult.value) {
            is StreamApiResult.Success -> response.data.apply {
                // A SCHEDULED post offers at most edit, reschedule, post now and delete, and
                // nothing goes into the extended list. Any other status, including null, takes the
                // full branch.
                when (this.status) {
                    "SCHEDULED" -> {
                        if (this.canEdit == true) {
                            streamActions.add(StreamAction.EDIT)
                        }
                        if (this.canChangeScheduledTime == true) {
                            streamActions.add(StreamAction.RESCHEDULE_POST)
                            streamActions.add(StreamAction.POST_NOW)
                        }
                        if (this.canDelete == true) {
                            streamActions.add(StreamAction.DELETE)
                        }
                    }

                    else -> {
                        if (this.canEdit == true) {
                            streamActions.add(StreamAction.EDIT)
                        }
                        // Copy needs both the app-wide AppController.enableCopy switch and content
                        // that containsTextToCopy accepts. Null content skips it.
                        if (AppController.enableCopy &&
                            this.content?.let { containsTextToCopy(it) } == true
                        ) {
                            streamActions.add(StreamAction.COPY_POST)
                        }
                        if (!this.url.isNullOrEmpty()) {
                            streamActions.add(StreamAction.COPY_URL)
                        }
                        // Posts in the TOWNHALL partition get no notification option. Elsewhere, a
                        // null isNotifDisabled counts as "on", so TURN_OFF_NOTIFICATIONS is
                        // offered.
                        if (this@StreamViewModel.partitionType != "TOWNHALL") {
                            when (this.isNotifDisabled) {
                                true -> streamActions.add(StreamAction.TURN_ON_NOTIFICATIONS)
                                else -> streamActions.add(StreamAction.TURN_OFF_NOTIFICATIONS)
                            }
                        }
                        if (this.canFollow == true) {
                            // FOLLOW is offered only when neither flag is true. Example:
                            // isFollowingFeed false and isFollowing true gives UNFOLLOW.
                            when {
                                this.isFollowingFeed != true && this.isFollowing != true ->
                                    streamActions.add(StreamAction.FOLLOW)

                                else -> streamActions.add(StreamAction.UNFOLLOW)
                            }
                        }
                        when {
                            this.isBookmarked == true -> streamActions.add(StreamAction.REMOVE_BOOKMARK)
                            else -> streamActions.add(StreamAction.BOOKMARK)
                        }
                        if (this.canChangeScheduledTime == true) {
                            streamActions.add(StreamAction.RESCHEDULE_POST)
                            streamActions.add(StreamAction.POST_NOW)
                        }
                        if (this.canMarkAsReadLater == true) {
                            when (this.isReadLater) {
                                true -> streamActions.add(StreamAction.REMOVE_READ_LATER)
                                else -> streamActions.add(StreamAction.READ_LATER)
                            }
                        }
                        if (this.canMarkAsMustRead == true) {
                            streamActions.add(StreamAction.MANDATORY_READ)
                        }
                        if (this.canMove == true) {
                            streamActions.add(StreamAction.MOVE)
                        }
                        if (this.canLock == true) {
                            // The option offered is the reverse of the current state: a locked
                            // post (isLocked true) offers ENABLE_COMMENT, and a null or false flag
                            // offers DISABLE_COMMENT. The anonymous-comment and poll blocks follow
                            // the same rule.
                            when (this.isLocked) {
                                true -> streamActions.add(StreamAction.ENABLE_COMMENT)
                                else -> streamActions.add(StreamAction.DISABLE_COMMENT)
                            }
                        }
                        if (this.showDisableGuestComments == true) {
                            when (this.canAnonymousComment) {
                                true -> streamActions.add(StreamAction.DISABLE_ANONYMOUS_COMMENT)
                                else -> streamActions.add(StreamAction.ENABLE_ANONYMOUS_COMMENT)
                            }
                        }
                        if (this.canDisablePoll == true) {
                            when (this.isPollDisabled) {
                                true -> streamActions.add(StreamAction.ENABLE_POLL)
                                else -> streamActions.add(StreamAction.DISABLE_POLL)
                            }
                        }
                        if (this.canReportSpam == true) {
                            streamActions.add(StreamAction.REPORT)
                        }
                        if (this.canDelete == true) {
                            streamActions.add(StreamAction.DELETE)
                        }
                        // Task and share go to the extended list, which the separate
                        // extended-options button shows, not to the main popup.
                        if (this.canAddTask == true) {
                            streamActionsExtended.add(StreamAction.ADD_TASK)
                        }
                        if (this.canShare == true) {
                            streamActionsExtended.add(StreamAction.SHARE)
                        }
                    }
                }
            }

            else -> {}
        }
    }

    // Builds the comment list and wires it to this view-model's flows, so lock state,
    // anonymous-comment state, best comment, add-comment taps and scroll signals reach it live.
    // QUESTION posts get the ANSWER list type and no private-comment count flow.
    fun getCommentFragment(): CommentFragment {
        return CommentFragment(
            if (streamType == "QUESTION") CommentListType.ANSWER else CommentListType.COMMENT,
            false,
            onCommentFragmentInteractionListener = commentFragmentInteractionListener,
            bestComment = _bestComment,
            addComment = addCommentClicked,
            privateCommentCountFlow = if (streamType == "QUESTION") null else _privateCommentCount,
            canAnonymousCommentFlow = isAnonymousCommentEnabled,
            isStreamLocked = isStreamLocked,
            streamId = streamId,
            streamType = streamType,
            selectedCommentId = selectedCommentId,
            onScrollActive = _scrollActive.asSharedFlow(),
            partitionType = partitionType
        ).apply {
            setBgColor(R.color.comment_background)
        }
    }

    // Returns null for an empty id or "-1" (compared ignoring case), so callers must check before
    // starting an activity. Any exception while building the intent is logged and also gives null.
    // Open so subclasses can send users to a different screen.
    open fun getProfileIntent(context: Context, userId: String, partitionName: String?): Intent? {
        try {
            if (userId.isEmpty() || userId.equals("-1", true)) return null
            val profileIntent = Intent(
                context,
                ProfileDetailActivity::class.java
            )
            profileIntent.putExtra("user_id", userId)
            profileIntent.putExtra("selectedPartitionName", partitionName)
            return profileIntent
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
        return null
    }

    fun getStreamLikedMembersFragment(): Fragment {
        val bundle = Bundle()
        bundle.putString("streamId", streamId)
        bundle.putString(
            "action_type",
            "streamLikedMembers"
        )
        val likedMemberFragment: Fragment = LikedMemberListFragment()
        likedMemberFragment.arguments = bundle
        return likedMemberFragment
    }

    // Uses the same LikedMemberListFragment as the post list, but puts the best comment's id under
    // the "streamId" key, with "commentLikedMembers" as the action type. Returns null when the
    // result is not Success or there is no best comment.
    private fun getCommentLikedMembers(): Fragment? {
        if (_streamApiResult.value is StreamApiResult.Success) {
            (_streamApiResult.value as? StreamApiResult.Success)?.data?.bestComment?.let { bestComment ->
                val bundle = Bundle()
                bundle.putString("streamId", bestComment.id)
                bundle.putString(
                    "action_type",
                    "commentLikedMembers"
                )
                val likedMemberFragment: Fragment = LikedMemberListFragment()
                likedMemberFragment.arguments = bundle
                return likedMemberFragment
            }
        }
        return null
    }

    // BOOKMARK calls bookmarkStreamApi; any other action calls unbookmarkStreamApi. Only a reply
    // whose result equals "success", ignoring case, updates state through actionResultSuccess and
    // shows a toast. Other replies do nothing, and failures are only reported to analytics. The
    // notification, follow, comment-lock, poll and anonymous-comment toggles below use the same
    // shape.
    private fun toggleBookmark(action: StreamAction) {
        if (streamId != null) {
            if (streamId.isNullOrEmpty()) return
            val bookmark: Call<BookmarkStreamParser>? = if (action == StreamAction.BOOKMARK) {
                apiInterface.bookmarkStreamApi(scopeId, streamId!!)
            } else {
                apiInterface.unbookmarkStreamApi(scopeId, streamId!!)
            }
            // Retrofit on Android delivers enqueue callbacks on the main thread, so
            // actionResultSuccess and the toast hook run there.
            bookmark?.enqueue(object : Callback<BookmarkStreamParser?> {
                override fun onResponse(
                    call: Call<BookmarkStreamParser?>,
                    response: Response<BookmarkStreamParser?>
                ) {
                    if (response.isSuccessful &&
                        response.body()?.getBookmarkStream()?.getResult()?.equals("success", true) == true
                    ) {
                        actionResultSuccess(action)
                        showToast?.invoke(
                            null,
                            if (action == StreamAction.BOOKMARK) R.string.bookmarked_msg else R.string.bookmark_removed_msg
                        )
                    }
                }

                override fun onFailure(call: Call<BookmarkStreamParser?>, t: Throwable) {
                    JanalyticsUtil.addZanalyticsException(t, null)
                }
            })
        }
    }

    private fun toggleNotification(action: StreamAction) {
        if (!streamId.isNullOrEmpty()) {
            val call: Call<EnableStreamNotificationParser>? = if (action == StreamAction.TURN_ON_NOTIFICATIONS) {
                apiInterface.enableStreamNotificationApi(scopeId, streamId!!)
            } else {
                apiInterface.disableStreamNotificationApi(scopeId, streamId!!)
            }
            call?.enqueue(object : Callback<EnableStreamNotificationParser?> {
                override fun onResponse(
                    call: Call<EnableStreamNotificationParser?>,
                    response: Response<EnableStreamNotificationParser?>
                ) {
                    if (response.isSuccessful &&
                        response.body()?.getEnableStreamNotification()?.getResult()?.equals("success", true) == true
                    ) {
                        actionResultSuccess(action)
                        showToast?.invoke(
                            null,
                            if (action == StreamAction.TURN_ON_NOTIFICATIONS) R.string.turned_on_notification else R.string.turned_off_notification
                        )
                    }
                }

                override fun onFailure(call: Call<EnableStreamNotificationParser?>, t: Throwable) {
                    JanalyticsUtil.addZanalyticsException(t, null)
                }
            })
        }
    }

    private fun toggleFollow(action: StreamAction) {
        if (!streamId.isNullOrEmpty()) {
            val call: Call<FollowStreamParser>? = if (action == StreamAction.FOLLOW) {
                apiInterface.followStreamApi(scopeId, streamId!!)
            } else {
                apiInterface.unfollowStreamApi(scopeId, streamId!!)
            }
            call?.enqueue(object : Callback<FollowStreamParser?> {
                override fun onResponse(
                    call: Call<FollowStreamParser?>,
                    response: Response<FollowStreamParser?>
                ) {
                    if (response.isSuccessful &&
                        response.body()?.getFollowStream()?.getResult()?.equals("success", true) == true
                    ) {
                        actionResultSuccess(action)
                        showToast?.invoke(
                            null,
                            if (action == StreamAction.FOLLOW) R.string.follow_post_msg else R.string.unfollow_post_msg
                        )
                        return
                    }
                }

                override fun onFailure(call: Call<FollowStreamParser?>, t: Throwable) {
                    JanalyticsUtil.addZanalyticsException(t, null)
                }
            })
        }
    }

    private fun toggleCommentsState(action: StreamAction) {
        if (!streamId.isNullOrEmpty()) {
            // ENABLE_COMMENT maps to the unlock endpoint, and every other action, including
            // DISABLE_COMMENT, maps to lock.
            val call: Call<LockStreamParser>? = if (action == StreamAction.ENABLE_COMMENT) {
                apiInterface.unlockStreamApi(scopeId, streamId!!)
            } else {
                apiInterface.lockStreamApi(scopeId, streamId!!)
            }
            call?.enqueue(object : Callback<LockStreamParser?> {
                override fun onResponse(
                    call: Call<LockStreamParser?>,
                    response: Response<LockStreamParser?>
                ) {
                    if (response.isSuccessful &&
                        response.body()?.getLockStream()?.getResult()?.equals("success", true) == true
                    ) {
                        actionResultSuccess(action)
                        showToast?.invoke(
                            null,
                            if (action == StreamAction.ENABLE_COMMENT) R.string.comments_enabled else R.string.comments_disabled
                        )
                    }
                }

                override fun onFailure(call: Call<LockStreamParser?>, t: Throwable) {
                    JanalyticsUtil.addZanalyticsException(t, null)
                }
            })
        }
    }

    private fun togglePollState(action: StreamAction) {
        if (!streamId.isNullOrEmpty()) {
            val call: Call<EnablePollParser>? = if (action == StreamAction.ENABLE_POLL) {
                apiInterface.enablePollAPI(scopeId, streamId!!)
            } else {
                apiInterface.disablePollAPI(scopeId, streamId!!)
            }
            call?.enqueue(object : Callback<EnablePollParser?> {
                override fun onResponse(
                    call: Call<EnablePollParser?>,
                    response: Response<EnablePollParser?>
                ) {
                    if (response.isSuccessful &&
                        response.body()?.getPollResponse()?.getResult()?.equals("success", true) == true
                    ) {
                        actionResultSuccess(action)
                        showToast?.invoke(
                            null,
                            if (action == StreamAction.ENABLE_POLL) R.string.enable_poll_msg else R.string.disable_poll_msg
                        )
                    }
                }

                override fun onFailure(call: Call<EnablePollParser?>, t: Throwable) {
                    JanalyticsUtil.addZanalyticsException(t, null)
                }
            })
        }
    }

    private fun toggleAnonymousCommentsState(action: StreamAction) {
        if (!streamId.isNullOrEmpty()) {
            val call: Call<EnableAnonymousCommentsParser>? = if (action == StreamAction.ENABLE_ANONYMOUS_COMMENT) {
                apiInterface.enableAnonymousComments(
                    scopeId,
                    streamId!!
                )
            } else {
                apiInterface.disableAnonymousComments(
                    scopeId,
                    streamId!!
                )
            }
            call?.enqueue(object : Callback<EnableAnonymousCommentsParser?> {
                override fun onResponse(
                    call: Call<EnableAnonymousCommentsParser?>,
                    response: Response<EnableAnonymousCommentsParser?>
                ) {
                    if (response.isSuccessful &&
                        response.body()?.getEnableAnonymousComments()?.getResult()
                            ?.equals("success", true) == true
                    ) {
                        actionResultSuccess(action)
                        showToast?.invoke(
                            null,
                            if (action == StreamAction.ENABLE_ANONYMOUS_COMMENT) R.string.anonymous_comments_enabled else R.string.anonymous_comments_disabled
                        )
                    }
                }

                override fun onFailure(call: Call<EnableAnonymousCommentsParser?>, t: Throwable) {
                    JanalyticsUtil.addZanalyticsException(t, null)
                }
            })
        }
    }

    // Tells the server this user has read a must-read post. The reply is parsed with
    // UnMarkAsMustReadParser. On "success" the must-read prompt is hidden and the success state is
    // raised; the order of the two emissions matters to anything that reacts to both.
    fun acknowledgePostRead() {
        if (streamId.isNullOrEmpty()) return
        apiInterface.markStreamAsRead(scopeId, streamId!!)
            .enqueue(object : Callback<UnMarkAsMustReadParser?> {
                override fun onResponse(
                    call: Call<UnMarkAsMustReadParser?>,
                    response: Response<UnMarkAsMustReadParser?>
                ) {
                    if (response.isSuccessful &&
                        response.body()?.getUnMarkAsMustRead()?.getResult()
                            ?.equals("success", true) == true
                    ) {
                        _showMustRead.tryEmit(false)
                        _showMustReadSuccess.tryEmit(true)
                    }
                }

                override fun onFailure(call: Call<UnMarkAsMustReadParser?>, t: Throwable) {
                    JanalyticsUtil.addZanalyticsException(t, null)
                }
            })
    }

    // REMOVE_READ_LATER calls the unmark endpoint; every other action calls the mark endpoint.
    // After a successful reply, the state update runs before the snackbar.
    private fun readLaterToggle(action: StreamAction) {
        if (!streamId.isNullOrEmpty()) {
            val call: Call<MarkAsReadLaterParser>? =
                if (action == StreamAction.REMOVE_READ_LATER) {
                    apiInterface.unMarkAsReadLaterApi(
                        scopeId,
                        streamId!!
                    )
                } else {
                    apiInterface.markAsReadLaterApi(
                        scopeId,
                        streamId!!
                    )
                }
            call?.enqueue(object : Callback<MarkAsReadLaterParser?> {
                override fun onResponse(
                    call: Call<MarkAsReadLaterParser?>,
                    response: Response<MarkAsReadLaterParser?>
                ) {
                    if (response.isSuccessful &&
                        response.body()?.getMarkAsReadLater()?.getResult()
                            ?.equals("success", true) == true
                    ) {
                        actionResultSuccess(action)
                        // Adding shows a snackbar with a set-a-reminder button, whose action is
                        // ReadLaterSnackbarAction. Removing shows a snackbar with only the
                        // remove_read_later_dialog text in the dismiss position and no title,
                        // button or action.
                        if (action == StreamAction.READ_LATER) {
                            showSnackbar?.invoke(
                                R.string.post_saved,
                                R.string.set_a_reminder,
                                R.string.read_later_dialog,
                                ReadLaterSnackbarAction(
                                    this@StreamViewModel
                                ),
                                null,
                                R.color.pin_post_snack_bar_bg,
                                R.color.pin_post_snack_bar_txt,
                                R.drawable.ic_snackbar_success
                            )
                        } else {
                            showSnackbar?.invoke(
                                null,
                                null,
                                null,
                                null,
                                R.string.remove_read_later_dialog,
                                R.color.pin_post_snack_bar_bg,
                                R.color.pin_post_snack_bar_txt,
                                R.drawable.ic_snackbar_success
                            )
                        }
                    }
                }

                override fun onFailure(call: Call<MarkAsReadLaterParser?>, t: Throwable) {
                    JanalyticsUtil.addZanalyticsException(t, null)
                }
            })
        }
    }

    // Only the positive button leads to deletePost. The trailing empty lambda is the negative
    // action, so Cancel just closes the dialog.
    private fun callDeleteStreamConfirmation() {
        showAlertDialog?.invoke(
            R.string.delete_post_title,
            R.string.delete,
            R.string.dialog_button_cancel,
            R.string.delete_warning_msg,
            {
                deletePost()
            }
        ) {
        }
    }

    // The request is only built and enqueued inside the IO coroutine. DeletePostCallback handles
    // the reply.
    private fun deletePost() {
        if (streamId.isNullOrEmpty()) return
        viewModelScope.launch(
            Dispatchers.IO
        ) {
            apiInterface.deleteStream(scopeId, streamId!!)
                .enqueue(DeletePostCallback(this@StreamViewModel))
        }
    }

    // Opens a chained date and time picker for rescheduling, publishing now or setting a
    // read-later reminder, as chosen by action. Each IntRef starts at -1 and stays -1 until its
    // picker callback fills it in. The date callback gets the time picker so it can open it next,
    // and the time callback gets every ref plus action and scheduleTime.
    private fun reSchedulePostClick(scheduleTime: String, action: StreamAction) {
        // shared between the date and time picker callbacks, filled in as the user picks
        val scheduleYear = Ref.IntRef().apply { element = -1 }
        val scheduleMonth = Ref.IntRef().apply { element = -1 }
        val scheduleDay = Ref.IntRef().apply { element = -1 }
        val hourOfDay = Ref.IntRef().apply { element = -1 }
        val minute = Ref.IntRef().apply { element = -1 }

        // The minimum date is the current moment, so past days cannot be picked.
        val datePickerDialogFragment = DatePickerDialogFragment().apply {
            setCancelable(true)
            setMinDate(Calendar.getInstance().timeInMillis)
        }
        val timePickerDialogFragment = TimePickerDialogFragment().apply {
            setCancelable(true)
            positiveButtonText("")
        }
        datePickerDialogFragment.setDatePickerCallBack(
            ReSchedulePostClickDate(
                scheduleYear,
                scheduleMonth,
                scheduleDay,
                timePickerDialogFragment,
                this
            )
        )
        timePickerDialogFragment.setTimePickerCallBack(
            ReSchedulePostClickTime(
                hourOfDay,
                minute,
                scheduleYear,
                scheduleMonth,
                scheduleDay,
                action,
                this,
                scheduleTime
            )
        )

        // Only the date picker is opened here. The time picker opens only through the date
        // callback it was handed.
        openFragment?.invoke(null, datePickerDialogFragment)
    }

    // The connectivity check runs on the caller's thread; the request is then built and enqueued
    // in an IO coroutine. Offline, it publishes an Error result with
    // R.string.network_not_available and sets the UI state to Idle, each in its own coroutine.
    // CallStreamCallback handles the reply.
    suspend fun callStream() {
        when {
            (NetworkUtil.isInternetavailable(AppController.getInstance().applicationContext)) -> {
                viewModelScope.launch(Dispatchers.IO) {
                    // With neither id nor URL there is nothing to ask for, so no request is sent
                    // and the UI state stays as it was (Loading at first).
                    if (streamId.isNullOrEmpty() && streamUrl.isNullOrEmpty()) return@launch
                    val hashMap = HashMap<String, String>()
                    hashMap.put("version", "2")
                    hashMap["scopeID"] = scopeId

                    // streamId wins when both are present. Example: streamId "" and streamUrl "u"
                    // gives a map of version, scopeID and streamUrl = "u".
                    when (streamId.isNullOrEmpty()) {
                        false -> hashMap["streamId"] = streamId!!
                        else -> hashMap["streamUrl"] = streamUrl!!
                    }
                    if (streamType.isNotNullorEmpty()) {
                        hashMap["streamType"] = streamType!!
                    }
                    apiInterface.singleStreamApi(hashMap)
                        .enqueue(CallStreamCallback(this@StreamViewModel))
                }
            }

            else -> {
                viewModelScope.launch(Dispatchers.IO) {
                    updateStreamResult(
                        StreamApiResult.Error(
                            null,
                            R.string.network_not_available
                        )
                    )
                }
                viewModelScope.launch(Dispatchers.IO) {
                    updateStreamUiState(
                        StreamScreenUIState.Idle
                    )
                }
            }
        }
    }

    // Does nothing unless the held result is Success. COPY_URL copies data.url. Every other action
    // copies the post content after UtilityFunctions.convertListToJsonArray has turned it into a
    // JSON array, and shows a different toast.
    private fun copy(action: StreamAction) {
        (_streamApiResult.value as? StreamApiResult.Success)?.let { result ->
            if (action == StreamAction.COPY_URL) {
                CommonUtils.copyText(result.data.url)
                showToast?.invoke(null, R.string.copied_msg)
            } else {
                CommonUtils.copyText(
                    CommonUtils.copyText(
                        UtilityFunctions.convertListToJsonArray(
                            result.data.content
                        )
                    )
                )
                showToast?.invoke(null, R.string.text_copied)
            }
        }
    }

    // Public entry point that forwards an option picked in a popup to the base class's
    // setSelectedAction.
    fun setActionSelected(action: StreamAction) {
        setSelectedAction(action)
    }

    companion object {
        /**
         * Example: 1 gives "1" plus R.string.view, and 5 gives "5" plus R.string.views. Null, 0 or
         * a negative count makes the view INVISIBLE, so it keeps its space in the layout.
         */
        @SuppressLint("SetTextI18n")
        @BindingAdapter("viewCount")
        @JvmStatic
        fun setViewCount(textView: TextView, viewCount: Int?) {
            if (viewCount != null && viewCount > 0) {
                val type =
                    if (viewCount == 1) textView.context.getString(R.string.view) else
                        textView.context.getString(R.string.views)
                val viewDesc = "$viewCount $type"
                textView.text = viewDesc
                textView.visibility = View.VISIBLE
            } else {
                // Unlike setAnswersCount, which uses GONE, this keeps the space so the footer
                // layout does not shift.
                textView.visibility = View.INVISIBLE
            }
        }

        @SuppressLint("SetTextI18n")
        @BindingAdapter("answersCount")
        @JvmStatic
        fun setAnswersCount(textView: TextView, answersCount: Int?) {
            if (answersCount != null && answersCount > 0) {
                val type =
                    if (answersCount == 1) textView.context.getString(R.string.answer) else
                        textView.context.getString(R.string.answers)
                val answerDesc = "$answersCount $type"
                textView.text = answerDesc
                textView.visibility = View.VISIBLE
            } else {
                textView.visibility = View.GONE
            }
        }

        /**
         * Null or non-positive counts leave the text and visibility as they were. Only positive
         * counts overwrite the text, with the singular word for exactly 1.
         */
        @SuppressLint("SetTextI18n")
        @BindingAdapter("commentCount")
        @JvmStatic
        fun setCommentCount(textview: CustomTextView, commentCount: Int?) {
            commentCount?.let {
                if (commentCount > 0) {
                    if(commentCount == 1){
                        val type = textview.context.getString(R.string.comment)
                        val commentDesc = "$commentCount $type"
                        textview.text = commentDesc
                    }else{
                        val type = textview.context.getString(R.string.comments)
                        val commentDesc = "$commentCount $type"
                        textview.text = commentDesc
                    }
                }
            }
        }


        /**
         * When reactions are shown, the number alone is displayed, since the reaction icons give
         * the context. Otherwise a word is added: 1 like, 2 or more likes. Null or non-positive
         * values leave the view as it was.
         */
        @SuppressLint("SetTextI18n")
        @BindingAdapter("likeCount")
        @JvmStatic
        fun setLikeCount(textview: CustomTextView, likeCount: Int?) {
            likeCount?.let {
                if (likeCount > 0) {
                    if (AppController.canShowReactions) {
                        textview.text = likeCount.toString()
                    } else {
                        if(likeCount == 1){
                            val type = textview.context.getString(R.string.like)
                            val commentDesc = "$likeCount $type"
                            textview.text = commentDesc
                        }else{
                            val type = textview.context.getString(R.string.likes)
                            val commentDesc = "$likeCount $type"
                            textview.text = commentDesc
                        }
                    }
                }
            }
        }

        /**
         * Matches the reaction name ignoring case. Null, empty or unknown names all fall back to
         * ic_post_like, so the icon never stays on an earlier reaction.
         */
        @BindingAdapter("likeImg")
        @JvmStatic
        fun setLikeImg(imageview: ImageView, likeType: String?) {
            if (!likeType.isNullOrEmpty()) {
                when (likeType.lowercase()) {
                    "like" -> imageview.setImageResource(R.drawable.reaction_like)
                    "love" -> imageview.setImageResource(R.drawable.reaction_love)
                    "haha" -> imageview.setImageResource(R.drawable.reaction_haha)
                    "wow" -> imageview.setImageResource(R.drawable.reaction_wow)
                    "sad" -> imageview.setImageResource(R.drawable.reaction_sad)
                    "angry" -> imageview.setImageResource(R.drawable.reaction_angry)
                    else -> imageview.setImageResource(R.drawable.ic_post_like)
                }
            } else {
                imageview.setImageResource(R.drawable.ic_post_like)
            }
        }

        /**
         * A non-empty reaction colours the label through the getColorCode extension and sets the
         * matching word. An unknown name gets the colour of getColorCode with the word "like".
         * Null or empty resets both colour and text to the neutral like state.
         */
        @JvmStatic
        @BindingAdapter("likeTextType")
        fun setLikeTextType(view: TextView, reaction: String?) {
            if (!reaction.isNullOrEmpty()) {
                view.setTextColor(
                    ContextCompat.getColor(view.context,
                        reaction.getColorCode()
                    )
                )
                when (reaction.lowercase()) {

                    "like" -> {
                        view.setText(R.string.like)
                    }

                    "love" -> {
                        view.setText(R.string.love)
                    }

                    "haha" -> {
                        view.setText(R.string.haha)
                    }

                    "wow" -> {
                        view.setText(R.string.wow)
                    }

                    "sad" -> {
                        view.setText(R.string.sad)
                    }

                    "angry" -> {
                        view.setText(R.string.angry)
                    }
                    else -> {
                        view.setText(R.string.like)
                    }
                }
            } else {
                view.setTextColor(
                    ContextCompat.getColor(view.context,
                        R.color.feed_bottom_footer_content_color
                    )
                )
                view.setText(R.string.like)
            }
        }

        /**
         * Turns the model list into an org.json JSONArray by going through a Gson JSON string,
         * because the helper takes a JSONArray. A null or empty list leaves the layout as it was.
         */
        @BindingAdapter("setLikeReactionView")
        @JvmStatic
        fun setLikeReactionView(
            linearLayout: LinearLayout,
            reactionsList: ArrayList<ReactionsItemModel>?
        ) {
            reactionsList?.let {
                if (it.isNotEmpty()) {
                    val gson = Gson()
                    val json: String = gson.toJson(reactionsList) // serializes target to Json
                    val reactionsJsonArray = JSONArray(json)
                    // A fresh CoroutineScope on the main dispatcher, not tied to any lifecycle,
                    // runs the view-building coroutine because LikeReactionViewCoroutine is called
                    // from inside a coroutine.
                    CoroutineScope(Dispatchers.Main).launch {
                        UtilityFunctions.LikeReactionViewCoroutine(
                            linearLayout,
                            reactionsJsonArray
                        )
                    }
                }
            }
        }


        @BindingAdapter("stream_content_visibility")
        @JvmStatic
        fun setShowStreamContent(view: View, content: ArrayList<HashMap<String, Any>>?) {
            if (content.isNullOrEmpty()) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
            }
        }

        /**
         * Converts the content list to a JSONArray and lets ConnectContentBuilder turn it into a
         * spannable string sized to the text width. LinkMovementMethod is set so clickable spans
         * in the content react to taps. A null content list leaves the text unchanged.
         */
        @BindingAdapter("setDescription", "isFullContent")
        @JvmStatic
        fun setDescription(textview: CustomTextView, content: ArrayList<HashMap<String, Any>>?, contentListener: OnStreamContentListener?, isFullContent: Boolean) {
            content?.let {
                textview.movementMethod = LinkMovementMethod.getInstance()
                val json: String = Gson().toJson(it)
                if (!StringUtils.isEmpty(json)) {
                    val jsonArray = JSONArray(json)
                    // The layout width is the screen width minus 64 dp. Example: 1080 px screen at
                    // density 3 gives 1080 - 192 = 888 px.
                    val mWidth =
                        CommonUtils.getScreenWidth(textview.context) - Utils.int2dp(textview.context, 64)
                    val spannableBuilder = ConnectContentBuilder().updateContent(
                        jsonArray,
                        textview,
                        mWidth,
                        0,
                        isFullContent,
                        textview.context,
                        contentListener, "", null
                    )
                    textview.setText(spannableBuilder, TextView.BufferType.SPANNABLE)
                }
            }
        }

        @BindingAdapter("setFileTypeImage")
        @JvmStatic
        fun setFileTypeImage(view: ImageView, attachmentsModel: AttachmentsModel) {
            val placeResImage = CommonUtils.getFileExtensionIcon(attachmentsModel.name, attachmentsModel.contentType)
            view.setImageResource(placeResImage)
        }

        /**
         * Loads the attachment image through viewImage with isComment false. Without a fileId the
         * ImageView keeps whatever it showed before.
         */
        @BindingAdapter("setImage")
        @JvmStatic
        fun setImage(view: ImageView, attachmentsModel: AttachmentsModel) {
            if (!attachmentsModel.fileId.isNullOrEmpty()) {
                val bundle = bundleOf(
                    "scopeID" to AppController.getInstance().currentScopeId,
                    "fileId" to attachmentsModel.fileId!!,
                    "isComment" to false
                )
                ApiUtils.setBitmapImage(
                    ConnectAPIHandler.viewImage(bundle),
                    view,
                    -1,
                    -1,
                    false,
                    null
                )
            }
        }

        /**
         * Shows the scheduled_for prefix, one space and the time, with the prefix and the space in
         * schedule_on_color. Example: a 12-character prefix colours indexes 0 to 12 (end exclusive
         * 13). A null time leaves the view untouched.
         */
        @BindingAdapter("scheduledPostText")
        @JvmStatic
        fun setScheduledPostTime(textView: TextView, time: String?) {
            time?.let {
                val s = textView.context.getString(R.string.scheduled_for) + " " + it
                val wordToSpan = SpannableString(s)
                wordToSpan.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            textView.context,
                            R.color.schedule_on_color

                        )
                    ), 0, textView.context.getString(R.string.scheduled_for).length + 1, 33
                )
                textView.setText(wordToSpan, TextView.BufferType.SPANNABLE)
            }
        }


        /**
         * showLikeDummy true: visible only if reactions are enabled and likeCount is above 0.
         * Otherwise: visible only if reactions are disabled and likeCount is above 0. A null count
         * counts as 0. Example: reactions on, count 3, showLikeDummy false gives GONE.
         */
        @BindingAdapter(value = ["reaction_view_visibility", "showLikeDummy"])
        @JvmStatic
        fun setReactionVisibility(view: View, likeCount: Int?, showLikeDummy: Boolean?) {
            if (showLikeDummy == true) {
                if (AppController.canShowReactions && (likeCount ?: 0) > 0) {
                    view.visibility = View.VISIBLE
                } else view.visibility = View.GONE
            } else if (!AppController.canShowReactions) {
                if ((likeCount ?: 0) > 0) {
                    view.visibility = View.VISIBLE
                } else view.visibility = View.GONE
            } else {
                view.visibility = View.GONE
            }
        }

        /**
         * The value bound through "moreOptionIcon" arrives as extended and the one bound through
         * "canmove" as canshare. Both true, or both not true, gives ic_post_more_options, though
         * in the second case setMoreOptionVisibility then hides the button. Only one true picks
         * the extended or the share icon.
         */
        @BindingAdapter(value = ["moreOptionIcon", "canmove"])
        @JvmStatic
        fun setMoreOptionIcon(imageView: ImageButton, extended: Boolean?, canshare: Boolean?) {
            if (extended == true && canshare == true) {
                imageView.setImageResource(R.drawable.ic_post_more_options)
            } else if (extended == true) {
                imageView.setImageResource(R.drawable.ic_post_extended_options)
            } else if (canshare == true) {
                imageView.setImageResource(R.drawable.ic_post_share_option)
            } else {
                imageView.setImageResource(R.drawable.ic_post_more_options)
            }
            setMoreOptionVisibility(imageView, extended, canshare)
        }

        /**
         * Hidden only when neither value is true, so null counts as false.
         */
        private fun setMoreOptionVisibility(view: View, extended: Boolean?, canshare: Boolean?) {
            if (extended != true && canshare != true) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
            }
        }

        /**
         * When mustRead is true the label uses not_best_ans_townhall in feed_time colour on a
         * white rounded background with the ic_not_best_answer icon. Otherwise it uses
         * best_ans_townhall with accent colours and ic_question_moderate. Both branches set text,
         * colour, background and icon, so a reused view is fully reset.
         */
        @BindingAdapter("setBestCommentIndicator")
        @JvmStatic
        fun setBestCommentIndicator(view: CustomTextView, mustRead: Boolean?) {
            if (mustRead == true) {
                view.text = view.context.getString(R.string.not_best_ans_townhall)
                view.setTextColor(ContextCompat.getColor(view.context, R.color.feed_time))
                view.background = CommonUtils.customBackgroundDrawable(
                    "rectangle", 50,
                    CommonUtils.getHtmlColorCodeFromColor(view.context, R.color.white), "", 0
                )
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    CommonUtils.getTintedDrawable(
                        ContextCompat.getDrawable(
                            view.context,
                            R.drawable.ic_not_best_answer
                        ), CommonUtils.getHtmlColorCodeFromColor(view.context, R.color.feed_time)
                    ), null, null, null
                )
            } else {
                view.text = view.context.getString(R.string.best_ans_townhall)
                view.setTextColor(
                    ContextCompat.getColor(
                        view.context, R.color.colorAccent
                    )
                )
                view.background = CommonUtils.customBackgroundDrawable(
                    "rectangle", 50, CommonUtils.getHtmlColorCodeFromColor(
                        view.context, R.color.comment_selected_color
                    ), "", 0
                )
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    CommonUtils.getTintedDrawable(
                        ContextCompat.getDrawable(
                            view.context,
                            R.drawable.ic_question_moderate
                        ), CommonUtils.getHtmlColorCodeFromColor(view.context, R.color.colorAccent)
                    ), null, null, null
                )
            }
        }

        /**
         * Fills a small link preview through its generated binding. The preview is hidden unless
         * binding succeeds, the model is non-null and the URL is non-empty. When shown, its
         * visibility is then decided by shouldVisible(false). Title, description and domain rows
         * are each hidden when empty. Tapping the card opens the URL in a custom tab inside
         * doSafeCall. A fileId adds the preview image and, for types not listed in NON_VIDEO_TYPE,
         * the play button, which opens videoId.
         */
        @JvmStatic
        @BindingAdapter("smallLink")
        fun setSmallLink(view: View, model: LinkModel?) {
            // DataBindingUtil.bind gives null when the view is not the root of a data-binding
            // layout, and that case hides the view.
            val binding: LinkFeedSmallImgBinding? = DataBindingUtil.bind(view)
            if (binding != null && model != null && model.linkurl.isNotNullorEmpty()) {
                view.setVisibility(
                    if (shouldVisible(
                            view.context,
                            model.imgWidth,
                            false
                        )
                    ) View.VISIBLE else View.GONE
                )
                if (model.title.isNotNullorEmpty()) {
                    binding.linkTitleText.visibility = View.VISIBLE
                    binding.linkTitleText.setText(model.title)
                } else {
                    binding.linkTitleText.visibility = View.GONE
                }
                if (model.desc.isNotNullorEmpty()) {
                    binding.linkShortDescText.visibility = View.VISIBLE
                    binding.linkShortDescText.setText(model.desc)
                } else {
                    binding.linkShortDescText.visibility = View.GONE
                }
                val domainName = CommonUtils.getDomainName(model.linkurl ?: "")
                if (domainName != null && !domainName.equals("", ignoreCase = true)) {
                    binding.linkAddress.text = domainName
                    binding.linkAddress.visibility = View.VISIBLE
                } else {
                    binding.linkAddress.visibility = View.GONE
                }
                binding.root.setOnClickListener {
                    doSafeCall {
                        CommonUtils.openCustomTabLink(
                            view.context,
                            model.linkurl
                        )
                    }
                }
                // Without a fileId the whole image area is GONE, so the play-button listener is
                // never reachable.
                if (!model.fileId.isNullOrEmpty()) {
                    if (!model.videoType.isNullOrEmpty() && !CommonUtils.isArrayPresentInType(
                            StringConstants.NON_VIDEO_TYPE,
                            model.videoType
                        )
                    ) {
                        binding.videoPlayBtn.visibility = View.VISIBLE
                    }
                    val bundle = bundleOf(
                        "scopeID" to AppController.getInstance().currentScopeId,
                        "fileId" to model.fileId!!
                    )
                    ApiUtils.setBitmapImage(
                        ConnectAPIHandler.linkImage(bundle),
                        binding.linkImg,
                        -1,
                        -1,
                        false,
                        null
                    )
                    binding.videoPlayBtn.setOnClickListener { clickedView ->
                        model.videoId?.let { videoId ->
                            openYoutubeLinkl(clickedView.context, videoId)
                        }
                    }
                    binding.linkImgRl.visibility = View.VISIBLE
                } else {
                    binding.linkImgRl.visibility = View.GONE
                }
            } else {
                view.setVisibility(View.GONE)
            }
        }

        /**
         * Same flow as setSmallLink for the large layout, using shouldVisible(true) and with no
         * description row. The whole body runs inside doSafeCall, and the play button is
         * explicitly set to GONE for non-video types.
         */
        @JvmStatic
        @BindingAdapter("largeLink")
        fun setLargeLink(
            view: View,
            model: LinkModel?
        ) {
            doSafeCall {
                val binding: LinkFeedLargeImgBinding? = DataBindingUtil.bind(view)
                if (binding != null && model != null && model.linkurl.isNotNullorEmpty()) {
                    view.setVisibility(
                        if (shouldVisible(
                                view.context,
                                model.imgWidth,
                                true
                            )
                        ) View.VISIBLE else View.GONE
                    )

                    if (model.title.isNotNullorEmpty()) {
                        binding.linkLargeTitleText.visibility = View.VISIBLE
                        binding.linkLargeTitleText.setText(model.title)
                    } else {
                        binding.linkLargeTitleText.visibility = View.GONE
                    }
                    val domainName =
                        CommonUtils.getDomainName(model.linkurl ?: "")
                    if (domainName != null && !domainName.equals("", ignoreCase = true)) {
                        binding.linkLargeAddress.text = domainName
                        binding.linkLargeAddress.visibility = View.VISIBLE
                    } else {
                        binding.linkLargeAddress.visibility = View.GONE
                    }
                    binding.root.setOnClickListener { clickedView ->
                        doSafeCall {
                            CommonUtils.openCustomTabLink(
                                clickedView.context,
                                model.linkurl
                            )
                        }
                    }
                    if (!model.fileId.isNullOrEmpty()) {
                        if (!model.videoType.isNullOrBlank() && !CommonUtils.isArrayPresentInType(
                                StringConstants.NON_VIDEO_TYPE,
                                model.videoType
                            )
                        ) {
                            binding.largeImgVideoPlayBtn.visibility = View.VISIBLE
                        } else {
                            binding.largeImgVideoPlayBtn.visibility = View.GONE
                        }
                        val bundle = bundleOf(
                            "scopeID" to AppController.getInstance().currentScopeId,
                            "fileId" to model.fileId!!
                        )
                        ApiUtils.setBitmapImage(
                            ConnectAPIHandler.linkImage(bundle),
                            binding.linkLargeImg,
                            -1,
                            -1,
                            false,
                            null
                        )
                        binding.largeImgVideoPlayBtn.setOnClickListener { clickedView ->
                            model.videoId?.let { videoId ->
                                openYoutubeLinkl(
                                    clickedView.context,
                                    videoId
                                )
                            }
                        }
                        binding.linkLargeImg.visibility = View.VISIBLE
                    } else {
                        binding.linkLargeImg.visibility = View.GONE
                    }
                } else {
                    view.setVisibility(View.GONE)
                }
            }
        }

        /**
         * Picks which of the two link layouts shows for a given image width.
         * getPercentOfScreenWidth turns imgWidth into a percentage of the screen. Above 25 only
         * the large layout shows; at 25 or below only the small one does. Example: 30 gives large
         * true and small false; 20 gives the opposite.
         */
        internal fun shouldVisible(
            context: Context,
            imgWidth: Int?,
            isLargeLink: Boolean
        ): Boolean {
            if (imgWidth != null && imgWidth > 0) {
                val imgWidthPercent: Int =
                    getPercentOfScreenWidth(
                        context,
                        imgWidth
                    )
                return (isLargeLink && imgWidthPercent > 25) || (!isLargeLink && imgWidthPercent <= 25)
            }
            // A null or non-positive width counts as no image, so only the small layout is shown.
            return !isLargeLink
        }

    }

    // Reaction 0 is the plain like sent by this listener.
    override fun onLike() {
        reactionToPost(0)
    }

    // The default null argument leads reactionToPost to unlikeStream.
    override fun onUnlike() {
        reactionToPost()
    }

    override fun onComment() {
        addComment?.invoke()
    }

    // Runs in an IO coroutine and does nothing unless the result is Success and an openFragment
    // hook exists. true asks shareOrMovePost for sharing; onMove passes false for moving.
    override fun onShare() {
        viewModelScope.launch(
            Dispatchers.IO
        ) {
                (streamApiResult.value as? StreamApiResult.Success)?.let {
                    openFragment?.let { openFragment ->
                        shareOrMovePost(
                            it.data,
                            true,
                            openFragment
                        )
                    }
                }
        }
    }

    // Hands editPost the editable part of the current model. Nothing happens before a Success
    // result is loaded.
    override fun onEdit() {
        if (streamApiResult.value is StreamApiResult.Success) {
            editPost?.invoke(
                getEditableContent(
                    (streamApiResult.value as StreamApiResult.Success).data
                )
            )
        }
    }

    override fun onDelete() {
        callDeleteStreamConfirmation()
    }

    override fun onCopyPost() {
        copy(StreamAction.COPY_POST)
    }

    override fun onCopyUrl() {
        copy(StreamAction.COPY_URL)
    }

    override fun onReport() {
        reportPost?.invoke()
    }

    override fun onEnableAnonymousComment() {
        toggleAnonymousCommentsState(StreamAction.ENABLE_ANONYMOUS_COMMENT)
    }

    override fun onDisableAnonymousComment() {
        toggleAnonymousCommentsState(StreamAction.DISABLE_ANONYMOUS_COMMENT)
    }

    override fun onEnableComment() {
        toggleCommentsState(StreamAction.ENABLE_COMMENT)
    }

    override fun onDisableComment() {
        toggleCommentsState(StreamAction.DISABLE_COMMENT)
    }

    // Requires both the post URL and id to be non-empty. The URL is passed in the hook's title
    // parameter.
    override fun onAddTask() {
        val result = streamApiResult.value
        if (result is StreamApiResult.Success) {
            val (postUrl, postId) = result.data.url to result.data.id
            if (!postUrl.isNullOrEmpty() && !postId.isNullOrEmpty()) {
                addTaskForPost?.invoke(postUrl, postId)
            }
        }
    }

    override fun onTurnOnNotification() {
        toggleNotification(StreamAction.TURN_ON_NOTIFICATIONS)
    }

    override fun onTurnOffNotification() {
        toggleNotification(StreamAction.TURN_OFF_NOTIFICATIONS)
    }

    override fun onFollow() {
        toggleFollow(StreamAction.FOLLOW)
    }

    override fun onUnfollow() {
        toggleFollow(StreamAction.UNFOLLOW)
    }

    override fun onBookmark() {
        toggleBookmark(StreamAction.BOOKMARK)
    }

    override fun onRemoveBookmark() {
        toggleBookmark(StreamAction.REMOVE_BOOKMARK)
    }

    override fun onReadLater() {
        readLaterToggle(StreamAction.READ_LATER)
    }

    override fun onRemoveReadLater() {
        readLaterToggle(StreamAction.REMOVE_READ_LATER)
    }

    override fun onMove() {
        viewModelScope.launch(
            Dispatchers.IO
        ) {
            (streamApiResult.value as? StreamApiResult.Success)?.let {
                openFragment?.let { openFragment ->
                    shareOrMovePost(
                        it.data,
                        false,
                        openFragment
                    )
                }
            }
        }
    }

    override fun onViewedUsers() {
        viewedUserList?.invoke()
    }

    override fun onLikedUsers() {
        likedUserList?.invoke()
    }

    // Passes the live list, so later changes made by actionResultSuccess show the next time the
    // popup opens.
    override fun onStreamOptions() {
        optionsPopup?.invoke(streamActions)
    }

    // Empty means no button action. With one entry, that action is picked directly, without
    // showing a popup.
    override fun onStreamOptionsExtended() {
        if (streamActionsExtended.isEmpty()) return
        if (streamActionsExtended.size == 1) {
            setSelectedAction(streamActionsExtended[0])
        } else {
            optionsPopup?.invoke(streamActionsExtended)
        }
    }

    // Opens the must-read dialog already enabled and pre-filled from the current model's mustRead
    // data, with mandatoryReadCallback receiving the result. If the result is not Success, the
    // cast throws, the catch logs it and no dialog opens.
    override fun onMandatoryRead() {
        try {
            val mustReadDialogFragment = MandatoryReadDialogFragment()
            mustReadDialogFragment.setIsEnabled(true)
            mustReadDialogFragment.setMustReadObj(
                UtilityFunctions.toJSONObject(
                    (
                        streamApiResult.value as StreamApiResult.Success
                        ).data.mustRead
                )
            )
            mustReadDialogFragment.setMandatoryCallBack(mandatoryReadCallback)
            openFragment?.invoke(mustReadDialogFragment, null)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    // The post id is passed in the scheduleTime slot of reSchedulePostClick; the three
    // reschedule-style actions differ only in the action they pass.
    override fun onReschedulePost() {
        reSchedulePostClick(streamId!!, StreamAction.RESCHEDULE_POST)
    }

    override fun onPostNow() {
        reSchedulePostClick(streamId!!, StreamAction.POST_NOW)
    }

    override fun onSetReminderToRead() {
        reSchedulePostClick(streamId!!, StreamAction.REMINDER_READ_LATER)
    }

    override fun onEnablePoll() {
        togglePollState(StreamAction.ENABLE_POLL)

    }

    override fun onDisablePoll() {
        togglePollState(StreamAction.DISABLE_POLL)

    }

    // Pressing upvote again while the current reaction is already reactionTypeUsingInt(7) removes
    // the reaction; otherwise reaction 7 is sent. onDownvote does the same with 8, so switching
    // from one vote to the other replaces it in one call.
    override fun onUpvote() {
        if (reactionType.value == ReactionViewMenu.reactionTypeUsingInt(7)) {
            onUnlike()
            return
        }
        reactionToPost(7)
    }

    override fun onDownvote() {
        if (reactionType.value == ReactionViewMenu.reactionTypeUsingInt(8)) {
            onUnlike()
            return
        }
        reactionToPost(8)
    }

    override fun onApprove() {
    }

    override fun onReaction(view: View?) {
    }

}
