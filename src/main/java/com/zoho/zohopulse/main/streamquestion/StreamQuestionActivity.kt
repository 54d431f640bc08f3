/*
 * Shows one question post with two CommentFragment lists inside a NestedScrollView: the direct
 * comments on the question and the answers to it. onCreate reads the intent extras and builds the
 * binding. It then hands both to StreamQuestionViewModel, which loads the stream on the IO
 * dispatcher and exposes flows that setViewModel copies into data-binding variables. The view
 * model calls back into the activity through method references given to its factory, for toasts,
 * dialogs, snack bars, the actions popup, navigation and fragment removal. The fragments report
 * scrolling and list-size changes through commentFragmentInteractionListener, which moves the
 * outer scroll view and updates the counts. Back navigation first closes any overlay fragment in
 * R.id.content and only then finishes with a result intent.
 */
package com.zoho.zohopulse.main.streamquestion

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.toyota.mithra.R
import com.zoho.zohopulse.adapter.OptionArrayAdapter
import com.zoho.zohopulse.apiUtils.AttachmentUtils
import com.zoho.zohopulse.callback.AlertDialogListener
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.LoggerUtil
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.commonUtils.getDeviceHeight
import com.zoho.zohopulse.commonUtils.isNotNullorEmpty
import com.zoho.zohopulse.commonUtils.permission.PermissionManager
import com.zoho.zohopulse.databinding.StreamQuestionDetailLayoutBinding
import com.zoho.zohopulse.fragment.CommentFragment
import com.zoho.zohopulse.fragment.CommentListType
import com.zoho.zohopulse.fragment.LikedMemberListFragment
import com.zoho.zohopulse.fragment.OnCommentFragmentInteractionListener
import com.zoho.zohopulse.fragment.SharePostFragment
import com.zoho.zohopulse.main.StreamDetailActivity
import com.zoho.zohopulse.main.UniqueViewedListActivity
import com.zoho.zohopulse.main.model.CommentsModel
import com.zoho.zohopulse.main.model.ConnectSingleStreamModel
import com.zoho.zohopulse.main.model.getEditableContent
import com.zoho.zohopulse.viewmodel.StreamAction
import com.zoho.zohopulse.viewmodel.StreamApiResult
import com.zoho.zohopulse.viewmodel.StreamViewModelProviderFactory
import com.zoho.zohopulse.viewmodel.getStreamReactionUsersListIntent
import com.zoho.zohopulse.volley.AppController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.json.JSONArray

class StreamQuestionActivity : StreamDetailActivity() {

    lateinit var streamQuestionDetailLayoutBinding: StreamQuestionDetailLayoutBinding
    /**
     * Log tag used by showActionsPopup and navigateToBack.
     */
    val TAG = "STREAM_QUESTION"
    /**
     * Id of the comment to scroll to. It starts as the "singleStreamId" extra and is overwritten
     * by onSelectedComment whenever the view model selects another comment.
     */
    private var selectedCommentId: String? = null
    var streamId: String? = null
    var streamUrl: String? = null
    private var viewType: String? = null
    /**
     * Set through setDeleted, which both the view model callback and onStreamDeletedLiveData call.
     * navigateToBack reads it to choose the result code.
     */
    private var isDeleted = false

    /**
     * Both nullable launchers stay null until setListeners runs in onCreate, so anything launched
     * through them earlier is dropped by the callers' ?. calls.
     */
    private var defaultLauncher: ActivityResultLauncher<Intent>? = null
    private var privateCommentLauncher: ActivityResultLauncher<Intent>? = null
    lateinit var addTaskLauncher: ActivityResultLauncher<Intent>
    lateinit var editPostLauncher: ActivityResultLauncher<Intent>

    private val permissionManager = PermissionManager.from(this)

    /**
     * The viewModels delegate is lazy. The factory runs on the first getStreamViewModel call and
     * captures streamId, selectedCommentId and streamUrl at that moment, so getIntentValues must
     * run before setViewModel. Because the factory runs after construction,
     * commentFragmentInteractionListener, which is declared further down, is already initialized
     * when it is passed in.
     */
    private val streamViewModelDelegate: StreamQuestionViewModel by viewModels {
        StreamViewModelProviderFactory(
            apiInterface,
            getPermissionManager(),
            AppController.getInstance().currentScopeId,
            streamId,
            selectedCommentId,
            streamUrl,
            ::showToast,
            ::showAlertDialog,
            ::snackBar,
            ::showActionsPopup,
            ::onSelectedComment,
            ::onStreamRefreshComplete,
            ::gotoLikedMembersList,
            ::gotoViewedMembersList,
            { },
            ::gotoProfileActivity,
            ::removeFragment,
            ::setDeleted,
            ::setQuestionAnswerList,
            commentFragmentInteractionListener,
            "QUESTION")
    }
	/**
     * Removes the fragment shown in the given container if it is a comment, liked members or share fragment.
     * @param fragmentId container id
     * @return true if a fragment was removed
     */
    fun removeFragment(fragmentId: Int): Boolean {
        // contains compares the exact runtime class, so a subclass of one of these fragments is
        // not removed and the method returns false for it.
        val fragmentClasses: Array<Class<*>> = arrayOf(
            CommentFragment::class.java,
            LikedMemberListFragment::class.java,
            SharePostFragment::class.java,
        )
        val fragment = supportFragmentManager.findFragmentById(fragmentId)
        return if (fragment != null && fragmentClasses.contains(fragment.javaClass)) {
            supportFragmentManager.beginTransaction().remove(fragment).commit()
            true
        } else {
            false
        }
    }

    /**
     * Returns the launcher registered in setListeners, or null before onCreate has reached it.
     */
    override fun getDefaultLauncher(): ActivityResultLauncher<Intent>? {
        return defaultLauncher
    }

    fun setDefaultLauncher(defaultLauncher: ActivityResultLauncher<Intent>?) {
        this.defaultLauncher = defaultLauncher
    }

    override fun getPrivateCommentLauncher(): ActivityResultLauncher<Intent>? {
        return privateCommentLauncher
    }

    fun setPrivateCommentLauncher(privateCommentLauncher: ActivityResultLauncher<Intent>?) {
        this.privateCommentLauncher = privateCommentLauncher
    }

    override fun getStreamViewModel(): StreamQuestionViewModel {
        return streamViewModelDelegate
    }

    override fun getPermissionManager(): PermissionManager {
        return permissionManager
    }

    /**
     * The order of these calls matters: extras must be read before the lazy view model is created,
     * the binding must exist before any view is touched, and setListeners registers the
     * activity-result launchers while the activity is still being created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates into parentContainer from the base activity with attachToParent set to true, so
        // the question layout becomes part of the base layout.
        streamQuestionDetailLayoutBinding =
            DataBindingUtil.inflate(layoutInflater, R.layout.stream_question_detail_layout, parentContainer, true)
        streamQuestionDetailLayoutBinding.lifecycleOwner = this

        getIntentValues()
        setToolbar()
        setDefaultValues()
        setViewModel()
        setQuestionCommentList()
        setListeners()
    }

    /**
     * A missing extra becomes an empty string, not null. Checks such as isNotNullorEmpty later
     * treat the two the same and skip the work.
     */
    private fun getIntentValues() {
        if (intent != null) {
            streamId = intent.getStringExtra("streamId") ?: ""
            streamUrl = intent.getStringExtra("url") ?: ""
            selectedCommentId = intent.getStringExtra("singleStreamId") ?: ""
            viewType = intent.getStringExtra("viewType") ?: ""
        }
    }

    /**
     * Both the toolbar's up arrow and the system back button go through navigateToBack, so overlay
     * removal and the result intent behave the same for both.
     */
    private fun setToolbar() {
        setSupportActionBar(streamQuestionDetailLayoutBinding.toolBar.toolBar)

        streamQuestionDetailLayoutBinding.toolBar.toolbarTitle.text = getString(R.string.question)

        supportActionBar?.let {
            it.setDisplayShowHomeEnabled(true)
            it.setDisplayHomeAsUpEnabled(true)
        }

        streamQuestionDetailLayoutBinding.toolBar.toolBar.setNavigationOnClickListener {
            navigateToBack()
        }
    }

    private fun setViewModel() {
        // The first call here creates the view model, using the ids that getIntentValues has just
        // stored.
        val viewModel = getStreamViewModel()
        // The stream request starts on the IO dispatcher. Its progress comes back through
        // streamApiResult and loadingProgressBar, which are collected below.
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.callStream()
        }
        streamQuestionDetailLayoutBinding.streamquestionviewmodel = viewModel
        // Copied once at bind time. Later selections reach the binding only through
        // onSelectedComment.
        streamQuestionDetailLayoutBinding.selectedCommentId=viewModel.selectedCommentId
        streamQuestionDetailLayoutBinding.streamViewModel = viewModel
        streamQuestionDetailLayoutBinding.commentFragmentListener = commentFragmentInteractionListener
        streamQuestionDetailLayoutBinding.onStreamContentListener = descriptionClickListener

        // These collectors run in lifecycleScope. They stop when this activity is destroyed, not
        // when it stops.
        lifecycleScope.launch {
            viewModel.loadingProgressBar.collectLatest {
                if (it) {
                    streamQuestionDetailLayoutBinding.loadingContainer.loadingLayout.visibility =
                        View.VISIBLE
                } else {
                    streamQuestionDetailLayoutBinding.loadingContainer.loadingLayout.visibility =
                        View.GONE
                }
            }
        }
        lifecycleScope.launch {
            viewModel.scrollToCommentId.collectLatest {
                // Collapses the expanded comment section only when the comment scrolled to is the
                // one currently selected. Other scroll targets leave it as it is.
                if (streamQuestionDetailLayoutBinding.isExpanded == true && selectedCommentId == it) {
                    streamQuestionDetailLayoutBinding.isExpanded = false
                }
            }
        }
        lifecycleScope.launch {
            viewModel.activityFinish.collectLatest {
                finish()
            }
        }
        lifecycleScope.launch {
            viewModel.toastMessageInt.collectLatest {
                showToast(null, it)
            }
        }
        lifecycleScope.launch {
            viewModel.removeFragmentContainer.collectLatest {
                removeFragment(it)
            }
        }
        lifecycleScope.launch {
            viewModel.questionCountMutableLiveData.collectLatest {
                if (!it.isNullOrEmpty())
                    streamQuestionDetailLayoutBinding.messageCount.text = it
            }
        }
        lifecycleScope.launch {
            viewModel.snackBarData.collectLatest {
                snackBar(it.message, it.actionbutton, it.responseMessage, it.errorMessage, it.buttonClick,
                    it.backgroundColor, it.textColor, it.buttonIcon)
            }
        }
        lifecycleScope.launch {
            viewModel.alertDialogData.collectLatest {
                showAlertDialog(it.negativeButtonText, it.positiveButtonText, it.message, it.title, it.positiveClick, it.negativeClick)
            }
        }
        lifecycleScope.launch {
            viewModel.streamApiResult.collectLatest { result ->
                when (result) {
                    is StreamApiResult.Loading -> viewModel.onStreamLoading()
                    is StreamApiResult.Success -> {
                        // onStreamSuccess runs first so the view model's state is updated before
                        // the mandatory-read submit layout is added from the same result.
                        viewModel.onStreamSuccess(result.getData<ConnectSingleStreamModel>())
                        onAddMandatoryReadSubmitLayout(streamQuestionDetailLayoutBinding.mandatoryReadSubmitLayout)
                    }
                    is StreamApiResult.Failure -> viewModel.onStreamFailure(result.errorMessage)
                }
            }
        }
        lifecycleScope.launch {
            // streamModel is LiveData, turned into a flow here. Each new model also recomputes the
            // editable content that the binding shows.
            viewModel.streamModel.asFlow().collectLatest {
                streamQuestionDetailLayoutBinding.streammodel = it
                streamQuestionDetailLayoutBinding.editableContent = getEditableContent(it)
            }
        }
        // the post's own values, as the view model holds them
        lifecycleScope.launch { viewModel.answersCountData.collectLatest { streamQuestionDetailLayoutBinding.answersCount = it } }
        lifecycleScope.launch { viewModel.commentsCount.collectLatest { streamQuestionDetailLayoutBinding.directCommentsCount = it } }
        lifecycleScope.launch { viewModel.formatedTime.collectLatest { streamQuestionDetailLayoutBinding.formatedTime = it } }
        lifecycleScope.launch { viewModel.likeCount.collectLatest { streamQuestionDetailLayoutBinding.likeCount = it } }
        lifecycleScope.launch { viewModel.reactionType.collectLatest { streamQuestionDetailLayoutBinding.likeType = it } }
        lifecycleScope.launch { viewModel.reactionList.collectLatest { streamQuestionDetailLayoutBinding.likeReactionsList = it } }
        lifecycleScope.launch { viewModel.isBookmarked.collectLatest { streamQuestionDetailLayoutBinding.isBookmarked = it } }
        lifecycleScope.launch { viewModel.isMustRead.collectLatest { streamQuestionDetailLayoutBinding.isMustRead = it } }
        lifecycleScope.launch { viewModel.showMustRead.collectLatest { streamQuestionDetailLayoutBinding.canShowMustRead = it } }
        lifecycleScope.launch { viewModel.showMustReadSuccess.collectLatest { streamQuestionDetailLayoutBinding.canShowMustReadSuccess = it } }
        // The binding variable has the opposite meaning: a locked stream disables comments.
        lifecycleScope.launch { viewModel.isStreamLocked.collectLatest { streamQuestionDetailLayoutBinding.isCommentsEnabled = !it } }
        lifecycleScope.launch { viewModel.bestComment.collectLatest { streamQuestionDetailLayoutBinding.bestComment = it } }
        lifecycleScope.launch { viewModel.bestCommentLikeCount.collectLatest { streamQuestionDetailLayoutBinding.bestCommentLikeCount = it } }
        lifecycleScope.launch { viewModel.bestCommentReactionType.collectLatest { streamQuestionDetailLayoutBinding.bestCommentLikeType = it } }
        lifecycleScope.launch { viewModel.bestCommentReactionList.collectLatest { streamQuestionDetailLayoutBinding.bestCommentLikeReactionsList = it } }
        lifecycleScope.launch {
            viewModel.onStreamDeletedLiveData.collectLatest {
                setDeleted(it)
            }
        }
        lifecycleScope.launch {
            viewModel.getCommentSubmissionSuccessLiveData().collectLatest {
                streamQuestionDetailLayoutBinding.destinationClearFocus?.clearFocus()
            }
        }
        lifecycleScope.launch {
            viewModel.getMentionVisibilityChangeLiveData().collectLatest {
                streamQuestionDetailLayoutBinding.leastParentLayout.visibility = it.second
            }
        }
        lifecycleScope.launch {
            viewModel.getEmojiVisibilityChangeLiveData().collectLatest {
                streamQuestionDetailLayoutBinding.destinationEmojiImageview.visibility =
                    it.second
            }
        }
        lifecycleScope.launch {
            viewModel.getViewSharePrivateCommentLiveData().collectLatest {
                streamQuestionDetailLayoutBinding.privateCommentView.visibility = View.GONE
            }
        }
        lifecycleScope.launch {
            viewModel.getPrivateCommentCountLiveData().collectLatest {
                // The raw text is shown as it is, while the numeric value is parsed separately.
                // Text that is not a number gives null, for example "5" gives 5 but "" gives null.
                streamQuestionDetailLayoutBinding.privateCommentCount.text = it
                streamQuestionDetailLayoutBinding.setPrivateCommentCount(it?.toIntOrNull())
            }
        }
        lifecycleScope.launch {
            viewModel.getReactionsEmojiVisibilityLiveData().collectLatest {
                streamQuestionDetailLayoutBinding.reactionEmojiIcon.visibility = it
            }
        }
        lifecycleScope.launch {
            viewModel.getSelectedCommentIdLiveData().collectLatest {
                // Empty or null ids are ignored, so a cleared selection does not scroll either
                // list.
                if (!it.isNullOrEmpty())
                    onSelectedComment(it)
            }
        }
        lifecycleScope.launch {
            viewModel.getPrivateCommentVisibilityLiveData().collectLatest {
                streamQuestionDetailLayoutBinding.privateCommentView.visibility = it
            }
        }
    }

    /**
     * Places the direct-comments CommentFragment into the questionCommentsRecyclerview container.
     * It does nothing if one is already there, which keeps a recreated activity from adding a
     * second list, and nothing if streamId is empty.
     */
    internal fun setQuestionCommentList() {
        val fragment = supportFragmentManager.findFragmentById(streamQuestionDetailLayoutBinding.questionCommentsRecyclerview.id)
        if (fragment is CommentFragment) {
            // Fragment exists
        } else {
            LoggerUtil.largeLogger("setQuestionCommentList", "streamId=" + streamId + "---")

            streamId.takeIf { it.isNotNullorEmpty() }?.let {
                LoggerUtil.largeLogger("setQuestionCommentList_1", "id=" + it + "---")
                val fragment = getStreamViewModel().directCommentsFragment

                val transaction = supportFragmentManager.beginTransaction()
                // replace removes any other fragment in that container before the comments list is
                // added.
                transaction.replace(streamQuestionDetailLayoutBinding.questionCommentsRecyclerview.id, fragment).commit()
            }
        }
    }

    /**
     * Called by the view model through the factory callback. It adds the answers CommentFragment
     * to commentsContainer with the same guards as setQuestionCommentList, using add instead of
     * replace.
     */
    internal fun setQuestionAnswerList() {
        val fragment = supportFragmentManager.findFragmentById(streamQuestionDetailLayoutBinding.commentsContainer.id)

        LoggerUtil.largeLogger(
            "ques_ans",
            (fragment is CommentFragment).toString() + "---",
        )

        if (fragment is CommentFragment) {
            // Fragment exists
        } else {

            streamId.takeIf { it.isNotNullorEmpty() }?.let {
                LoggerUtil.largeLogger("setQuestionAnswerList", "id=" + it + "---")
                val fragment = getStreamViewModel().getCommentFragment()

                val transaction = supportFragmentManager.beginTransaction()
                transaction.add(streamQuestionDetailLayoutBinding.commentsContainer.id,fragment).
                commit()
            }
        }
    }

    fun setDeleted(model: Boolean) {
        isDeleted = model
    }

    override fun onStreamImagePreview(imagesArray: JSONArray, position: Int,isStreamPreview: Boolean) {
        AttachmentUtils(this, isStreamPreview).imageViewer(imagesArray, position, null, false)
    }

    /**
     * Starts the comment section collapsed. The count text's click handler flips isExpanded with
     * ?.not(), which would leave a null value unchanged, so a non-null start value is needed.
     */
    private fun setDefaultValues() {
        streamQuestionDetailLayoutBinding.isExpanded = false
    }

    private val commentFragmentInteractionListener = object : OnCommentFragmentInteractionListener {

        override fun onCommentItemUpdated(listItem: CommentsModel) {
            // The best answer is read from the last stream result only when that result is a
            // Success. During Loading or after a Failure there is no best answer to compare
            // against.
            val bestAnswerItem = if (getStreamViewModel().streamApiResult
                    .value is StreamApiResult.Success
            ) ((getStreamViewModel().streamApiResult.value as StreamApiResult.Success).getData<ConnectSingleStreamModel>()).bestComment else null
            // Only an update to the item shown as the best answer refreshes the separate
            // best-comment card. Other items are handled inside the fragment.
            if (bestAnswerItem?.id == listItem.id) {
                streamQuestionDetailLayoutBinding.bestComment = listItem
            }
        }

        // itemPosition is relative to the list's container, so the container's y is added to get
        // an offset in the scroll view. For example, a container at y = 600 and an item at 250
        // scroll to 850. Scrolling in the COMMENT list also expands that section.
        override fun onListScroll(itemPosition: Float, listType: CommentListType) {
            if (listType == CommentListType.COMMENT) {
                streamQuestionDetailLayoutBinding.isExpanded = true
                onScrollVertical((streamQuestionDetailLayoutBinding.questionCommentsRecyclerview.y + itemPosition), listType)
            } else {
                onScrollVertical((streamQuestionDetailLayoutBinding.commentsContainer.y + itemPosition), listType)
            }
        }

        // listType is not used. Every call scrolls to the absolute position it is given.
        fun onScrollVertical(itemPosition: Float, listType: CommentListType) {
            streamQuestionDetailLayoutBinding.nestedScrollview.scrollTo(0, itemPosition.toInt())
        }

        override fun onScrollBy(itemPosition: Float) {
            streamQuestionDetailLayoutBinding.nestedScrollview.scrollBy(0, itemPosition.toInt())
        }

        // Scrolls by the distance between the target and the current position. For example,
        // commentsContainer at y = 1000, an item at 300 and scrollY = 900 give scrollBy(0, 400).
        // The answers container is used whatever the listType.
        override fun scrollRemaining(itemPosition: Float, listType: CommentListType) {
            val nestedScrollviewCurrentPosition =
                streamQuestionDetailLayoutBinding.nestedScrollview.scrollY
            streamQuestionDetailLayoutBinding.nestedScrollview.scrollBy(
                0,
                ((itemPosition + streamQuestionDetailLayoutBinding.commentsContainer.y) - nestedScrollviewCurrentPosition).toInt()
            )
        }

        override fun onCommentItemPositionVisible(position: Int) {}

        // Lets a list switch off the outer scroll view's scrolling.
        override fun onScrollEnabled(enableScroll: Boolean) {
            streamQuestionDetailLayoutBinding.nestedScrollview.setScrollingEnabled(enableScroll)
        }

        // viewType from the intent acts as a one-time jump. It is cleared on the first completed
        // layout, so later layouts, such as after a refresh, do not scroll again. "commentDetails"
        // expands and scrolls to the comments, and "answerDetails" scrolls to the answers.
        override fun onListLayoutCompleted() {
            if (viewType == "commentDetails") {
                viewType = null
                streamQuestionDetailLayoutBinding.isExpanded = true
                streamQuestionDetailLayoutBinding.nestedScrollview.smoothScrollTo(
                    0,
                    streamQuestionDetailLayoutBinding.questionCommentsRecyclerview.y.toInt()
                )
            } else if (viewType == "answerDetails") {
                viewType = null
                streamQuestionDetailLayoutBinding.nestedScrollview.smoothScrollTo(
                    0,
                    streamQuestionDetailLayoutBinding.commentsContainer.y.toInt()
                )
            }
        }

        override fun onCommentAddedOrDeleted(
            comment: CommentsModel?,
            listType: CommentListType,
            commentsListSize: Int
        ) {
            // The fragment's list size replaces the count shown in the binding until the view
            // model next emits answersCountData or commentsCount.
            if (listType == CommentListType.COMMENT) {
                streamQuestionDetailLayoutBinding.directCommentsCount = commentsListSize
            } else {
                streamQuestionDetailLayoutBinding.answersCount = commentsListSize
            }
        }
    }

    /**
     * Stores the id and asks both lists to scroll to it. Each CommentFragment decides for itself
     * whether it holds that comment, and a container without a CommentFragment is skipped.
     */
    fun onSelectedComment(commentId: String) {
        selectedCommentId = commentId

        var fragment =
            supportFragmentManager.findFragmentById(streamQuestionDetailLayoutBinding.questionCommentsRecyclerview.id)
        if (fragment is CommentFragment) {
            fragment.onScrollToComment(commentId)
        }
        fragment = supportFragmentManager.findFragmentById(streamQuestionDetailLayoutBinding.commentsContainer.id)
        if (fragment is CommentFragment) {
            fragment.onScrollToComment(commentId)
        }
    }

    /**
     * A pull-to-refresh reloads the stream on IO and both comment lists. The spinner is stopped
     * only when the view model calls onStreamRefreshComplete.
     */
    fun onStreamRefresh() {
        lifecycleScope.launch(Dispatchers.IO) {
            getStreamViewModel().callStream()
        }
        var fragment =
            supportFragmentManager.findFragmentById(streamQuestionDetailLayoutBinding.commentsContainer.id)
        if (fragment is CommentFragment) {
            fragment.callCommentsApi()
        }
        fragment = supportFragmentManager.findFragmentById(streamQuestionDetailLayoutBinding.questionCommentsRecyclerview.id)
        if (fragment is CommentFragment) {
            fragment.callCommentsApi()
        }
    }

    fun onStreamRefreshComplete() {
        streamQuestionDetailLayoutBinding.swipeRefreshLayout.isRefreshing = false
    }

	fun gotoLikedMembersList() {
        // Inside apply, this is the non-empty streamId string. AppController.canShowReactions
        // chooses between launching a reaction-users activity and showing the liked-members
        // fragment over the content.
        streamId.takeIf { !it.isNullOrEmpty() }?.apply {
            if(AppController.canShowReactions){
                val intent = getStreamReactionUsersListIntent(this@StreamQuestionActivity,this)
                getDefaultLauncher()?.launch(intent)
            } else {
                openFragment(
                    getStreamViewModel().getStreamLikedMembersFragment(),
                    enter = R.anim.fade_in,
                    exit = R.anim.fade_out
                )
            }
        }
    }

    fun gotoViewedMembersList() {
        // streamId may be an empty string here, since there is no guard as in the other navigation
        // methods.
        val intent = Intent(this, UniqueViewedListActivity::class.java)
        intent.putExtra("action_type", "streamViewUniqueUsers")
        intent.putExtra("streamId", streamId)
        getDefaultLauncher()?.launch(intent)
    }

    fun gotoProfileActivity(id: String, authorId: String?) {
        // The view model may return no intent, in which case nothing is launched.
        val intent = getStreamViewModel().getProfileIntent(this, id, authorId)
        intent?.let { getDefaultLauncher()?.launch(it) }
    }

    private fun setListeners() {
        // The result is ignored. The launcher is registered here because launchers must be
        // registered while the activity is being created.
        addTaskLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { }
        // Results from editing the post go to the view model, which decides whether to refresh.
        editPostLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { getStreamViewModel().onEditPostResult(it) }

        defaultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { }

        // Only a RESULT_OK result with data is forwarded. The handling runs in lifecycleScope, so
        // it is dropped if the activity is destroyed first.
        privateCommentLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                result.data?.let { data ->
                    lifecycleScope.launch {
                        getStreamViewModel().onPrivateCommentResult(data)
                    }
                }
            }
        }

        // The callback is always enabled, so the system back button never falls through to the
        // default finish and always runs navigateToBack.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateToBack()
            }

        })

        streamQuestionDetailLayoutBinding.profileClickListener =
            { memberId, memberType -> gotoProfileActivity(memberId, memberType) }

        streamQuestionDetailLayoutBinding.questionCommentsCountText.setOnClickListener { _: View? ->
            streamQuestionDetailLayoutBinding.isExpanded =
                (streamQuestionDetailLayoutBinding.isExpanded?.not())
        }

        streamQuestionDetailLayoutBinding.mandatoryReadUsers.setOnClickListener { _: View? ->
            gotoMandatoryReadUsersList(streamId)
        }

        streamQuestionDetailLayoutBinding.addAnswerLayout.commentRl.setOnClickListener(
            addAnswerClickListener
        )
        streamQuestionDetailLayoutBinding.addAnswerLayout.commentLayout.setOnClickListener(
            addAnswerClickListener
        )

        // Two checks run on each scroll. The first tells the view model to activate the answers
        // list. For example, a child 3000 px tall, an answers container of 1200 and a device
        // height of 800 give a threshold of 1000, so any scrollY of 1000 or more triggers it. The
        // second check is below.
        streamQuestionDetailLayoutBinding.nestedScrollview.setOnScrollChangeListener { _: NestedScrollView?, _: Int, scrollY: Int, _: Int, _: Int ->
            val totalChildViewheight =
                streamQuestionDetailLayoutBinding.scrollviewChild.measuredHeight
            val answerCViewheight =
                streamQuestionDetailLayoutBinding.commentsContainer.measuredHeight
            // Near the end of the question content the answers list becomes active
            if (scrollY >= totalChildViewheight - answerCViewheight - getDeviceHeight(this)) {
                getStreamViewModel().updateScrollViewActive()
            }
            // originator is shown only after the scroll passes the top of the answers container.
            // Before that it is INVISIBLE, so it keeps its space in the layout.
            lifecycleScope.launch(Dispatchers.Main) {
                if (scrollY >= streamQuestionDetailLayoutBinding.commentsContainer.y) {
                    streamQuestionDetailLayoutBinding.originator.visibility = View.VISIBLE
                } else {
                    streamQuestionDetailLayoutBinding.originator.visibility =
                        View.INVISIBLE
                }
            }
        }

        streamQuestionDetailLayoutBinding.swipeRefreshLayout.setOnRefreshListener {
            onStreamRefresh()
        }

        // Private comments are opened with the "QUESTION" type, the same type passed to the view
        // model factory.
        streamQuestionDetailLayoutBinding.privateCommentView.setOnClickListener {
            streamId.takeIf { it.isNullOrEmpty().not() }?.let {
                gotoPrivateCommentsList(it, "QUESTION")
            }
        }
    }

    /**
     * Shared by both parts of the add-answer row. It is initialized at construction, so it is set
     * before setListeners attaches it.
     */
    private val addAnswerClickListener = View.OnClickListener {
        getStreamViewModel().onAddComment()
    }

    @SuppressLint("InflateParams")
    fun showActionsPopup(actionsList: List<StreamAction>?) {
        LoggerUtil.largeLogger(TAG, "showActionsPopup=" + actionsList + "---")

        actionsList?.let {
            val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val layout = inflater.inflate(R.layout.feed_more_option_recview, null, false)
            // Both sizes are -1, which is MATCH_PARENT, so the popup covers the whole window. Its
            // transparent main_layout acts as the tap-outside area.
            val ppw = PopupWindow(layout, -1, -1, true)
            val recyclerView = layout.findViewById<RecyclerView>(R.id.options_list)
            recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            val mainLayout = layout.findViewById<RelativeLayout>(R.id.main_layout)
            if (actionsList.isNotEmpty()) {
                // Choosing an option passes it to the view model and closes the popup.
                recyclerView.adapter = OptionArrayAdapter(this, actionsList, true) { dataModel ->
                    getStreamViewModel().setActionSelected(dataModel)
                    ppw.dismiss()
                }
                ppw.isOutsideTouchable = true
                ppw.isFocusable = true
                ppw.showAtLocation(streamQuestionDetailLayoutBinding.root, Gravity.NO_GRAVITY, 0, 0)
                val translateAnimation = AnimationUtils.loadAnimation(
                    this@StreamQuestionActivity,
                    R.anim.fade_in
                )
                translateAnimation.duration = 200
                mainLayout.animation = translateAnimation
            }
            mainLayout.visibility = View.VISIBLE
            // Tapping the background outside the options closes the popup.
            mainLayout.setOnClickListener {
                try {
                    ppw.dismiss()
                } catch (e: Exception) {
                    PrintStackTrack.printStackTrack(e)
                }
            }
        }
    }

    private fun navigateToBack() {
        // An overlay fragment in R.id.content, such as liked members or share, is closed first,
        // and the activity stays open.
        if (removeFragment(R.id.content)) {
            LoggerUtil.largeLogger(TAG, "navigateToBack---")
            return
        }
        val i = Intent()
        val selectedStreamModel = getStreamViewModel().streamModel.value
        // The current model is serialized into the result only when it has an id, so a stream that
        // never loaded sends no "selectedObj".
        if (selectedStreamModel?.id.isNotNullorEmpty()) {
            val jsonObject = UtilityFunctions.convertModelJsonObject(getStreamViewModel().streamModel.value)
            jsonObject?.let {
                i.putExtra("selectedObj", it.toString())
            }
        }
        // The original extras are passed back so the caller can match the result to the item it
        // opened.
        intent.extras?.let {
            i.putExtras(it)
        }
        i.putExtra("isDeleted", isDeleted)
        // The result code tells the caller whether the stream was deleted
        callingActivity?.let {
            if (isDeleted) setResult(109, i) else setResult(108, i)
        }
        finish()
    }

    override fun showToast(message: String?, messageResId: Int?) {
        // Returns when there is nothing to show, for example (null, -1) or ("", null). When
        // message is empty, this return ensures messageResId is a usable resource id.
        if (message.isNullOrEmpty() && (messageResId == null || messageResId == -1)) return
        CommonUtilUI.showToast(if (message.isNullOrEmpty()) getString(messageResId!!) else message)
    }

    fun showAlertDialog(
        negativeText: Int?,
        positiveText: Int?,
        message: Int?,
        title: Int?,
        positiveClickListener: (() -> Unit)?,
        negativeClickListener: (() -> Unit)?
    ) {
        // Each resource id is turned into a string, and a null id stays null. onButtonsClick is
        // left empty, so only the positive and negative callbacks reach the view model.
        CommonUtils.showAlertDialog(
            this,
            title?.let { getString(it) },
            negativeText?.let { getString(it) },
            positiveText?.let { getString(it) },
            message?.let { getString(it) },
            false,
            object : AlertDialogListener {
                override fun onPositiveButtonClick() {
                    positiveClickListener?.invoke()
                }

                override fun onNegativeButtonClick() {
                    negativeClickListener?.invoke()
                }

                override fun onButtonsClick(operation: Int) {

                }
            })
    }

    fun snackBar(
        message: Int?,
        actionButton: Int?,
        responseMessage: Int?,
        errorMessage: Int?,
        buttonClickListener: (() -> Unit)?,
        @ColorRes backgroundColor: Int?,
        @ColorRes textColor: Int?,
        @DrawableRes buttonIcon: Int?
    ) {
        // With a message, the snack bar has an action button and response text. Without one, the
        // error-message branch runs, and errorMessage must then be set. In both branches null
        // colors and icon fall back to the pin-post defaults.
        message?.let {
            Utils.toastMsgSnackBarWithClickOnSelectedText(
                this,
                getString(it),
                actionButton?.let { getString(actionButton) },
                responseMessage?.let { getString(it) },
                buttonClickListener,
                parentContainer,
                backgroundColor ?: R.color.pin_post_snack_bar_bg,
                textColor ?: R.color.pin_post_snack_bar_txt,
                buttonIcon ?: R.drawable.ic_snackbar_success
            )
        } ?: run {
            Utils.toastMsgSnackBarPinPost(
                this,
                getString(errorMessage!!),
                parentContainer,
                backgroundColor ?: R.color.pin_post_snack_bar_bg,
                textColor ?: R.color.pin_post_snack_bar_txt,
                buttonIcon ?: R.drawable.ic_snackbar_success
            )
        }
    }

    /**
     * Runs in a coroutine on the main dispatcher, so the transaction is committed after the caller
     * returns and is skipped if the activity has been destroyed by then.
     */
    private fun openFragment(
        fragment: Fragment,
        dialogFragment: DialogFragment? = null,
        enter: Int? = null,
        exit: Int? = null
    ) {
        lifecycleScope.launch(Dispatchers.Main) {
            val fragmentManager = supportFragmentManager
            val commit = fragmentManager.beginTransaction()
            // Custom animations are used only when both enter and exit are given. A single one is
            // ignored.
            if (enter != null && exit != null) commit.setCustomAnimations(enter, exit)
            commit.setReorderingAllowed(true)
            if (dialogFragment != null) {
                // The dialog path shows dialogFragment with the open transaction, tagged with the
                // class name of the fragment argument, and skips the add below.
                dialogFragment.show(commit, fragment.javaClass.simpleName)
                return@launch
            }
            // The fragment is added on top of R.id.content with a back-stack entry named after
            // this activity. navigateToBack removes it again through removeFragment.
            commit
                .add(R.id.content, fragment)
                .addToBackStack(this.javaClass.simpleName)
                .commit()
        }
    }
}
