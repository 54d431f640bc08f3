/*
 * Holds the state of one question screen on top of StreamViewModel. Load callbacks move the
 * progress flag, answer count, private comment count and reaction visibility into StateFlows, and
 * buffered SharedFlows carry one-off events such as scrolls, toasts and dialogs to the screen. A
 * second path maps each successful result of the inherited streamApiResult into townhall values.
 * The init block also copies every non-null loaded model into streamModel, so streamModel is
 * written both by onStreamSuccess and by that collector, and whichever runs last wins. The direct
 * comments fragment is built on demand from inherited state and receives add-comment clicks
 * through a replaying flow, while the companion holds static binding helpers that style text views
 * and icons.
 */
package com.zoho.zohopulse.main.streamquestion

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.LoggerUtil
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.commonUtils.permission.PermissionManager
import com.zoho.zohopulse.fragment.CommentFragment
import com.zoho.zohopulse.fragment.CommentListType
import com.zoho.zohopulse.fragment.OnCommentFragmentInteractionListener
import com.zoho.zohopulse.main.model.ConnectSingleStreamModel
import com.zoho.zohopulse.retrofit.ApiInterface
import com.zoho.zohopulse.viewmodel.StreamAction
import com.zoho.zohopulse.viewmodel.StreamApiResult
import com.zoho.zohopulse.viewmodel.StreamViewModel
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.volley.AppController

import java.util.Locale

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

import kotlin.jvm.JvmStatic

/**
 * Every constructor argument except onStreamLoaded goes straight to StreamViewModel;
 * onStreamLoaded is kept only here and is called at the end of onStreamSuccess.
 */
class StreamQuestionViewModel(
    apiInterface: ApiInterface,
    permissionManager: PermissionManager,
    scopeId: String,
    streamId: String?,
    streamCategory: String?,
    streamFilter: String?,
    onCommentAction: ((String?, Int?) -> Unit)?,
    onStreamAction: ((Int?, Int?, Int?, (() -> Unit)?, Int?, Int, Int, Int) -> Unit)?,
    onVoteAction: ((Int?, Int?, Int?, Int?, (() -> Unit)?, (() -> Unit)?) -> Unit)?,
    onSubmit: ((String, String) -> Unit)?,
    onEdit: ((ConnectSingleStreamModel.EditableContent?) -> Unit)?,
    onDelete: (() -> Unit)?,
    onShowDialog: ((Fragment?, DialogFragment?) -> Unit)?,
    scrollEnableListener: ((Boolean?) -> Unit)?,
    onStreamUpdated: ((ConnectSingleStreamModel?) -> Unit)?,
    onRefresh: (() -> Unit)?,
    onStreamClick: (() -> Unit)?,
    onActionsLoaded: ((List<StreamAction>) -> Unit)?,
    onReload: (() -> Unit)?,
    listener: OnCommentFragmentInteractionListener?,
    source: String?,
    groupId: String?,
    /** Shows the answers once the question has loaded. */
    private val onStreamLoaded: (() -> Unit)? = null
) : StreamViewModel(
    apiInterface, permissionManager, scopeId,
    streamId, streamCategory, streamFilter,
    onCommentAction, onStreamAction, onVoteAction, onSubmit, onEdit, onDelete, onShowDialog,
    scrollEnableListener, onStreamUpdated, onRefresh, onStreamClick, onActionsLoaded, onReload,
    listener, source, groupId
) {

    /**
     * replay = 1 keeps the last click for a collector that subscribes later, such as a
     * CommentFragment created after the tap. The event flows below have no replay, so their events
     * reach only collectors that are active when the event is sent.
     */
    private val _addDirectCommentClicked = MutableSharedFlow<Unit>(replay = 1)
    private val addDirectCommentClicked: SharedFlow<Unit> = _addDirectCommentClicked.asSharedFlow()

    /**
     * Starts as an empty ConnectSingleStreamModel rather than null, and the private setter means
     * only onStreamSuccess and the init collector replace it.
     */
    var streamModel = MutableLiveData(ConnectSingleStreamModel())
        private set

    // What the question screen shows, as it changes.
    private val _loadingProgressBar = MutableStateFlow(false)
    val loadingProgressBar = _loadingProgressBar.asStateFlow()
    private val _questionCount = MutableStateFlow<String?>(null)
    /**
     * Holds answersCount as text, and is a read-only StateFlow despite its name.
     */
    val questionCountMutableLiveData = _questionCount.asStateFlow()
    private val _privateCommentCountText = MutableStateFlow<String?>(null)
    /**
     * Visibility values are View.GONE or View.VISIBLE, so views can bind them directly.
     */
    private val _privateCommentVisibility = MutableStateFlow(View.GONE)
    private val _reactionsEmojiVisibility = MutableStateFlow(View.GONE)
    private val _selectedCommentId = MutableStateFlow<String?>(null)

    // What the screen is told to do once.
    val scrollToCommentId = MutableSharedFlow<String?>(extraBufferCapacity = 1)
    /**
     * These event flows have a buffer of one and no replay, so tryEmit from non-suspending code
     * can succeed while a collector is busy, and events sent with no collector are lost.
     */
    val activityFinish = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val toastMessageInt = MutableSharedFlow<Int>(extraBufferCapacity = 1)
    val removeFragmentContainer = MutableSharedFlow<Int>(extraBufferCapacity = 1)
    val snackBarData = MutableSharedFlow<SnackBarData>(extraBufferCapacity = 1)
    val alertDialogData = MutableSharedFlow<AlertDialogData>(extraBufferCapacity = 1)
    val onStreamDeletedLiveData = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    private val commentSubmissionSuccess = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    private val mentionVisibilityChange = MutableSharedFlow<Pair<Boolean, Int>>(extraBufferCapacity = 1)
    private val emojiVisibilityChange = MutableSharedFlow<Pair<Boolean, Int>>(extraBufferCapacity = 1)
    private val viewSharePrivateComment = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /**
     * These getters expose the private event and state flows as read-only flows, even though their
     * names end in LiveData.
     */
    fun getCommentSubmissionSuccessLiveData(): SharedFlow<Unit> = commentSubmissionSuccess
    fun getMentionVisibilityChangeLiveData(): SharedFlow<Pair<Boolean, Int>> = mentionVisibilityChange
    fun getEmojiVisibilityChangeLiveData(): SharedFlow<Pair<Boolean, Int>> = emojiVisibilityChange
    fun getViewSharePrivateCommentLiveData(): SharedFlow<Unit> = viewSharePrivateComment
    fun getPrivateCommentCountLiveData() = _privateCommentCountText.asStateFlow()
    fun getReactionsEmojiVisibilityLiveData() = _reactionsEmojiVisibility.asStateFlow()
    fun getSelectedCommentIdLiveData() = _selectedCommentId.asStateFlow()
    fun getPrivateCommentVisibilityLiveData() = _privateCommentVisibility.asStateFlow()

    /**
     * The flag stays true until onStreamSuccess or onStreamFailure clears it.
     */
    fun onStreamLoading() {
        _loadingProgressBar.value = true
    }

    /**
     * The loaded question: its answers and private comments are counted, reactions show when it
     * has some, and a comment named on the way in is scrolled to.
     */
    fun onStreamSuccess(model: ConnectSingleStreamModel) {
        _loadingProgressBar.value = false
        streamModel.value = model
        // A missing answersCount gives null text, not "0".
        _questionCount.value = model.answersCount?.toString()
        // A missing private comment count is treated as 0, so the text becomes "0" and the private
        // comment row is hidden.
        updatePrivateCommentCountText(model.privateCommentCount ?: 0)
        // Both a null and an empty reactions list hide the reactions row.
        _reactionsEmojiVisibility.value = if (model.reactions.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The inherited selectedCommentId is published only after the load, so collectors receive
        // it once the question content is in place.
        _selectedCommentId.value = selectedCommentId
        // Called last, after all screen state is set, so the answers load against a populated
        // model.
        onStreamLoaded?.invoke()
    }

    fun onStreamFailure(errorMessage: String?) {
        // The progress flag is cleared before the toast. showToast is nullable, so if no handler
        // is set, nothing is shown.
        _loadingProgressBar.value = false
        showToast?.invoke(errorMessage, R.string.something_went_wrong)
    }

    /** The private comments screen's answer: how many private comments there are now. */
    suspend fun onPrivateCommentResult(data: Intent) {
        // A result without the extra counts as 0, which hides the private comment row.
        val count = data.getIntExtra("privateCommentCount", 0)
        // The inherited count is updated first, then the text and visibility shown here.
        updatePrivateCommentCount(count)
        updatePrivateCommentCountText(count)
    }

    private fun updatePrivateCommentCountText(count: Int) {
        _privateCommentCountText.value = count.toString()
        // For example, 3 gives "3" and VISIBLE, while 0 gives "0" and GONE.
        _privateCommentVisibility.value = if (count > 0) View.VISIBLE else View.GONE
    }

    fun onAddDirectComment() {
        // The emit is launched in viewModelScope because this function is not suspending.
        viewModelScope.launch {
            _addDirectCommentClicked.emit(Unit)
        }
    }

    /**
     * Each read of this property builds a new CommentFragment, and every such fragment is handed
     * the same click flow, private count flow and scroll flow from this view model.
     */
    val directCommentsFragment: CommentFragment
        get() {

            // Logs the streamId under the tag "id_chk" each time a fragment is built.
            LoggerUtil.largeLogger("id_chk", "$streamId---")
            val commentFragment = CommentFragment(
                CommentListType.COMMENT, true, commentFragmentInteractionListener, null,
                addDirectCommentClicked,
                _privateCommentCount,
                isAnonymousCommentEnabled,
                isStreamLocked,
                streamId,
                "QUESTION",
                selectedCommentId,
                _scrollActive.asSharedFlow(),
                null, false, null, null,
                false, false, false, false,
                partitionType
            )
            // The white background is set after construction, on the returned fragment.
            commentFragment.bgColor = R.color.white
            return commentFragment
        }

    // What the townhall question screen shows, taken from each loaded stream
    private val loadedStream = streamApiResult.map { (it as? StreamApiResult.Success)?.data }
    /**
     * loadedStream is null for any result that is not Success, so loading or error results reset
     * these values to null or false instead of keeping the last ones. Eagerly starts collecting
     * when the view model is created. Private comments count as enabled whenever the count field
     * is present, even when it is 0.
     */
    val isPrivateCommentEnable = loadedStream.map { it?.privateCommentCount != null }.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    val streamViewsCount = loadedStream.map { it?.viewCount }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val commentsCount = loadedStream.map { it?.directCommentsCount }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val answersCountData = loadedStream.map { it?.answersCount }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /**
     * A question counts as answered when it has a bestComment.
     */
    val isAnsweredData = loadedStream.map { it?.bestComment != null }.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    // the bookmark button's label, and the action it takes
    val bookMarkEnabled = isBookmarked.map {
        // Labels are read through the application instance. The second value is the StreamAction
        // name, for example "REMOVE_BOOKMARK" while the post is bookmarked. The value is null
        // until isBookmarked first emits.
        if (it) Pair(AppController.getInstance().getString(R.string.remove_bookmark), StreamAction.REMOVE_BOOKMARK.name)
        else Pair(AppController.getInstance().getString(R.string.bookmark_post), StreamAction.BOOKMARK.name)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /**
     * A set reaction gives Pair(true, type), and no reaction gives Pair(false, null).
     */
    val likeModel = reactionType.map { Pair(it != null, it) }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /**
     * combine emits only after both upvoteCount and downvoteCount have produced a value, so this
     * stays null until then.
     */
    val rateCountModel = combine(upvoteCount, downvoteCount) { up, down -> Pair(up, down) }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /**
     * This value is public and mutable, so the screen writes it directly.
     */
    val showLikeFragment = MutableStateFlow(false)
    private val _isOpenComment = MutableStateFlow(false)
    val isOpenComment = _isOpenComment.asStateFlow()
    private val _commentDraft = MutableStateFlow<String?>(null)
    val commentDraft = _commentDraft.asStateFlow()
    /**
     * The width starts at 0 and changes only through updateAnalyticsWidth.
     */
    private val _analyticsWidth = MutableStateFlow(0)
    val analyticsWidth = _analyticsWidth.asStateFlow()
    var fromPrivateComments = false
    /**
     * The setter forwards each value to the inherited _privateCommentCount with tryEmit, which
     * never suspends. It returns false and drops the value if that flow cannot take it without
     * suspending.
     */
    var privateCommentsCount = 0
        set(value) {
            field = value
            _privateCommentCount.tryEmit(value)
        }

    init {
        viewModelScope.launch {
            // Null results are skipped, so streamModel keeps the last successful model through
            // loading and error states.
            loadedStream.collect { model -> model?.let { streamModel.value = it } }
        }
    }

    fun updateAnalyticsWidth(width: Int) {
        _analyticsWidth.value = width
    }

    companion object {
        /**
         * The text is built by concatenating the count and a string resource, so the i18n lint
         * check is suppressed.
         */
        @SuppressLint("SetTextI18n")
        @JvmStatic
        fun setDirectCommentExpandView(textview: TextView, isExpanded: Boolean?, commentsCount: Int?) {

            // When expanded, the view shows no icon, the muted footer color, 8 by 4 padding and
            // the plain "comments" label with no count. Null is treated like false.
            if (isExpanded == true) {
                textview.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                textview.setTextColor(
                    ContextCompat.getColor(
                        textview.context,
                        R.color.feed_bottom_footer_content_color
                    )
                )
                textview.setPadding(
                    Utils.int2dp(textview.context, 8),
                    Utils.int2dp(textview.context, 4),
                    Utils.int2dp(textview.context, 8),
                    Utils.int2dp(textview.context, 4)
                )
                textview.text = textview.context.getString(R.string.comments)
            } else {
                textview.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_question_comment,
                    0,
                    0,
                    0
                )
                textview.setTextColor(ContextCompat.getColor(textview.context, R.color.colorAccent))
                textview.setPadding(
                    Utils.int2dp(textview.context, 8),
                    Utils.int2dp(textview.context, 8),
                    Utils.int2dp(textview.context, 8),
                    Utils.int2dp(textview.context, 8)
                )
                // Only a count of exactly 1 takes the singular string. For example, 0 gives "0"
                // plus the plural string.
                if (commentsCount == null || commentsCount != 1) {
                    textview.text = "$commentsCount ${textview.context.getString(R.string.comments)}"
                } else {
                    textview.text = "$commentsCount ${textview.context.getString(R.string.comment)}"
                }
            }

        }


        @JvmStatic
        fun setOnVote(view: ImageView, voteType: String?, isUpvoteIcon: Boolean?) {

            if (voteType != null) {
                // When isUpvoteIcon is true, only an "UPVOTE" type gets the upvote tint. When it
                // is false or null, only "DOWNVOTE" gets the downvote tint. Every other pairing
                // removes the tint.
                if (isUpvoteIcon == true) {
                    // Locale.ROOT makes the match case-insensitive regardless of device locale, so
                    // "upvote" and "UPVOTE" are treated the same.
                    if (voteType.uppercase(Locale.ROOT) == "UPVOTE") {
                        view.imageTintList = ContextCompat.getColorStateList(
                            view.context,
                            R.color.townhall_upvote_color
                        )
                    } else {
                        view.imageTintList = null

                    }
                } else {
                    if (voteType.uppercase(Locale.ROOT) == "DOWNVOTE") {
                        view.imageTintList = ContextCompat.getColorStateList(
                            view.context,
                            R.color.townhall_downvote_color
                        )
                    } else {
                        view.imageTintList = null
                    }
                }
            } else {
                view.clearColorFilter()
            }

        }

        @JvmStatic
        fun setSideDrawable(
            view: CustomTextView, isSelected: Boolean, selectedDrawable: Drawable?,
            unselectedDrawable: Drawable?, side: Int?
        ) {
            // side picks the one side that gets the drawable: 0 left, 1 top, 2 right, 3 bottom.
            // Null or any other value leaves all four sides empty. Sides are absolute, not start
            // and end.
            if (isSelected) {
                // Each call sets all four sides, so a drawable left on another side by an earlier
                // call is cleared.
                view.setCompoundDrawablesWithIntrinsicBounds(
                    if (side == null || side != 0) null else selectedDrawable,   //left
                    if (side == null || side != 1) null else selectedDrawable,             //top
                    if (side == null || side != 2) null else selectedDrawable,             //right
                    if (side == null || side != 3) null else selectedDrawable             //bottom
                )
            } else {
                view.setCompoundDrawablesWithIntrinsicBounds(
                    if (side == null || side != 0) null else unselectedDrawable,   //left
                    if (side == null || side != 1) null else unselectedDrawable,             //top
                    if (side == null || side != 2) null else unselectedDrawable,             //right
                    if (side == null || side != 3) null else unselectedDrawable             //bottom
                )
            }
        }

        @JvmStatic
        fun setVisibilityOnExpand(view: View, isExpanded: Boolean?) {

            // Only true shows the view. False and null both give GONE, never INVISIBLE.
            if (isExpanded == true) {
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }

        }
    }

}
