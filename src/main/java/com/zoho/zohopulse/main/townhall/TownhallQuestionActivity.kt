/*
 * Shows a single townhall question with two comment lists: direct comments in commentsContainer,
 * and answers in answersRecyclerview. onCreate inflates the binding and copies intent extras into
 * fields and a first bound model. It then wires the toolbar, builds the StreamQuestionViewModel
 * and attaches one CommentFragment per list. The view model talks back only through the callbacks
 * handed to its factory, such as launchers, dialogs, the popup, refresh and fragment removal. The
 * activity mirrors the view model's flows into binding fields. Leaving closes any overlay fragment
 * first, then hands the current stream back to the caller as JSON.
 */
package com.zoho.zohopulse.main.townhall

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import com.zoho.zohopulse.callback.AlertDialogListener
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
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
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.commonUtils.getDeviceHeight
import com.zoho.zohopulse.commonUtils.isNotNullorEmpty
import com.zoho.zohopulse.commonUtils.permission.PermissionManager
import com.zoho.zohopulse.databinding.TownhallQuestionDetailLayoutBinding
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
import com.zoho.zohopulse.main.streamquestion.StreamQuestionViewModel
import com.zoho.zohopulse.retrofit.APIClient
import com.zoho.zohopulse.retrofit.ApiInterface
import com.zoho.zohopulse.viewmodel.StreamAction
import com.zoho.zohopulse.viewmodel.StreamApiResult
import com.zoho.zohopulse.viewmodel.StreamViewModelProviderFactory
import com.zoho.zohopulse.viewmodel.getStreamReactionUsersListIntent
import com.zoho.zohopulse.volley.AppController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.json.JSONArray

class TownhallQuestionActivity : StreamDetailActivity() {

    private val TAG = "TOWNHALL_QUESTION"
    /**
     * Filled by getIntentValues from "singleStreamId", falling back to "commentId" and then to "".
     * It is passed to the view model factory as streamCommentId.
     */
    private var selectedCommentId: String? = null
    private var viewType: String?=null
    lateinit var townhallQuestionDetailLayoutBinding: TownhallQuestionDetailLayoutBinding
    var streamId: String? = null
    var streamUrl: String? = null

    /**
     * Stays null until setListeners registers it, so every launch through it uses ?.launch and is
     * silently skipped before then.
     */
    private var defaultLauncher: ActivityResultLauncher<Intent>? = null
    lateinit var addTaskLauncher: ActivityResultLauncher<Intent>
    var editPostLauncher: ActivityResultLauncher<Intent>?=null
    private var privateCommentLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Created while the activity is being constructed, and the same instance is handed to the view
     * model factory and returned by getPermissionManager.
     */
    private var permissionManager = PermissionManager.from(this)

    /**
     * Receives scroll and count events from both CommentFragments and translates list-relative
     * positions into positions inside the outer NestedScrollView.
     */
    private val onCommentFragmentInteractionListener = object : OnCommentFragmentInteractionListener {
        override fun onScrollBy(scrollBY: Float) {
            townhallQuestionDetailLayoutBinding.scrollView.scrollBy(0, scrollBY.toInt())
        }

        override fun onListScroll(scrollY: Float, type: CommentListType) {
            if (type == CommentListType.COMMENT) {
                // Scrolling in the direct-comment list forces the comment section open before
                // jumping to it.
                townhallQuestionDetailLayoutBinding.isExpanded = true
                // The target is the container's top inside the scroll view plus the list offset.
                // For example, a container at y=800 and a list offset of 120 scroll the page to
                // 920.
                onScrollVertical(townhallQuestionDetailLayoutBinding.commentsContainer.y + scrollY,type)
            } else {
                onScrollVertical(townhallQuestionDetailLayoutBinding.answersRecyclerview.y + scrollY,type)
            }
        }

        fun onScrollVertical(scrollY: Float,type: CommentListType) {
            townhallQuestionDetailLayoutBinding.scrollView.scrollTo(0, scrollY.toInt())
        }

        override fun onListLayoutCompleted() {
        }

        override fun onScrollEnabled(value: Boolean) {
            townhallQuestionDetailLayoutBinding.scrollView.isScrollingEnabled = value
        }

        // Scrolls by the difference between the wanted and current positions, always measured from
        // the answers list whatever the type. For example, scrollY=100, answers y=600 and a
        // current scroll of 500 give scrollBy(0, 200).
        override fun scrollRemaining(scrollY: Float, type: CommentListType) {
            val currentScrollY = townhallQuestionDetailLayoutBinding.scrollView.scrollY
            val delta = scrollY + townhallQuestionDetailLayoutBinding.answersRecyclerview.y - currentScrollY
            townhallQuestionDetailLayoutBinding.scrollView.scrollBy(0, delta.toInt())
        }

        // Writes the new count both into the view model's stream model and into the binding, so
        // the header updates without a reload. Any type other than COMMENT is treated as an
        // answer.
        override fun onCommentAddedOrDeleted(comment: CommentsModel?, type: CommentListType, count: Int) {
            when (type) {
                CommentListType.COMMENT -> {
                    getStreamViewModel().streamModel.value?.directCommentsCount = count
                    townhallQuestionDetailLayoutBinding.directCommentsCount = count
                }
                else -> {
                    // A panel member's answer only ever sets isPanelistAnswered to true; a
                    // deletion never resets it here.
                    if (comment?.userDetails?.role == "PANEL_MEMBER") getStreamViewModel().streamModel.value?.isPanelistAnswered = true
                    getStreamViewModel().streamModel.value?.answersCount = count
                    townhallQuestionDetailLayoutBinding.answersCount = count
                }
            }
        }

        override fun onCommentItemUpdated(model: CommentsModel) {
            // The current best comment is read from the last successful stream API result, but the
            // change is written to streamModel.
            val bestComment = if(getStreamViewModel().streamApiResult.value is  StreamApiResult.Success) (getStreamViewModel().streamApiResult.value as StreamApiResult.Success).data.bestComment else null
            // If the updated comment is the current best one and may again be marked best, the
            // best comment is cleared. Otherwise a comment whose canMakeAsBestComment is false or
            // null becomes the best comment.
            if (bestComment?.id == model.id) {
                if (model.canMakeAsBestComment == true) {
                    getStreamViewModel().streamModel.value?.bestComment = null
                }
            } else {
                if (model.canMakeAsBestComment != true) {
                    getStreamViewModel().streamModel.value?.bestComment = model
                }
            }
        }
        override fun onCommentItemPositionVisible(position: Int) {
        }
    }

    private val addAnswerClickListener = View.OnClickListener {
        getStreamViewModel().onAddComment()
    }

    /**
     * Created lazily on first access. The factory captures streamId and selectedCommentId at that
     * moment, which is why onCreate reads the intent before setViewModel.
     */
    @get:JvmName("streamViewModelDelegate")
    private val streamViewModel: StreamQuestionViewModel by viewModels {
        val retrofit = APIClient.retrofit.create(ApiInterface::class.java)
        StreamViewModelProviderFactory(
            retrofit,
            permissionManager,
            streamUid = streamId,
            streamCommentId = selectedCommentId,
            postFeedback = this::showToast,
            callingActivityForResults = { defaultLauncher?.launch(it) },
            callingSuccessActivityResults = {
                setResult(RESULT_OK,it)
                finish()
            },
            showSnackbarMessage = { typeImg, message, undoMessage, actionText,
                                    action, messageId, undoMessageId, actionTextId ->
                snackBar(typeImg, message, undoMessage, actionText, action, messageId, undoMessageId, actionTextId)
            },
            showConformationMessage = { message, positiveButton, negativeButton, title,
                                        positiveAction, negativeAction ->
                showAlertDialog(message, positiveButton, negativeButton, title, positiveAction, negativeAction)
            },
            startDownload = { attachments, position, hideDownloadButton -> onStreamImagePreview(attachments, position, hideDownloadButton) },
            showOptionsMenu = { showActionsPopup(it) },
            onEditPost = {
                val intent = it.getIntent(activityName = this)
                editPostLauncher?.launch(intent)
            },
            onRefresh = this::onStreamRefresh,
            onOpenLikedMembersList =this::gotoLikedMembersList,
            onOpenViewedMembersList =this::gotoViewedMembersList,
            removeFragment = this::removeFragment,
            getTaskSource = { postType, isPanelist ->
                if (isPanelist == true || postType?.lowercase()=="blog") "BLOG" else "POST"
            },
            streamType = "QUESTION",
            originType = "TOWNHALL",
            commentFragmentInteractionListener = onCommentFragmentInteractionListener
        )
    }
    /**
     * Reloads the stream on the IO dispatcher and asks each list fragment that is currently
     * attached to reload its comments. It is used by swipe-to-refresh and by the view model's
     * onRefresh callback.
     */
    fun onStreamRefresh() {
        lifecycleScope.launch(Dispatchers.IO) {
            getStreamViewModel().callStream()
        }
        if (supportFragmentManager.findFragmentById(townhallQuestionDetailLayoutBinding.commentsContainer.id) is CommentFragment) {
            (supportFragmentManager.findFragmentById(townhallQuestionDetailLayoutBinding.commentsContainer.id) as CommentFragment).callCommentsApi()
        }
        if (supportFragmentManager.findFragmentById(townhallQuestionDetailLayoutBinding.answersRecyclerview.id) is CommentFragment) {
            (supportFragmentManager.findFragmentById(townhallQuestionDetailLayoutBinding.answersRecyclerview.id) as CommentFragment).callCommentsApi()
        }
    }

    override fun onStreamImagePreview(attachmentsJSONArray: JSONArray, imagePosition: Int, hideDownloadButton: Boolean) {
        AttachmentUtils(this, hideDownloadButton).imageViewer(attachmentsJSONArray, imagePosition, null, false)
    }

    /**
     * Does nothing when streamId is null or empty. Otherwise it opens the reactions list activity
     * when AppController.canShowReactions is set, or else overlays the liked-members fragment with
     * fade animations.
     */
    fun gotoLikedMembersList() {
        val langID = streamId.takeIf { !it.isNullOrEmpty() }
        langID?.let {
            if (AppController.canShowReactions) {
                val intent = getStreamReactionUsersListIntent(this, it)
                defaultLauncher?.launch(intent)
                return
            } else {
                openFragment(getStreamViewModel().getStreamLikedMembersFragment(), null, R.anim.fade_in, R.anim.fade_out)
            }
        }
    }

    fun gotoViewedMembersList() {
        val intent = Intent(this, UniqueViewedListActivity::class.java)
        intent.putExtra("action_type", "streamViewUniqueUsers")
        intent.putExtra("streamId", streamId)
        defaultLauncher?.launch(intent)
    }

    /**
     * Nothing is launched when the view model returns no profile intent or defaultLauncher is not
     * yet registered.
     */
    fun gotoProfileActivity(memberId: String, memberName: String?) {
        val intent = getStreamViewModel().getProfileIntent(this, memberId, memberName)
        intent?.let {
            defaultLauncher?.launch(it)
        }
    }

    /**
     * Removes the fragment in containerId only when its class is exactly LikedMemberListFragment
     * or SharePostFragment, because subclasses fail the contains check. The boolean tells
     * navigateToBack whether the back action was consumed.
     */
    fun removeFragment(containerId: Int):Boolean {
        val fragThreeRemove = arrayOf<Class<out Fragment>>(
            LikedMemberListFragment::class.java,
            SharePostFragment::class.java
        )
        val fragment :Fragment?= supportFragmentManager.findFragmentById(containerId)
        if (fragment != null && fragThreeRemove.contains(fragment.javaClass)) {
            supportFragmentManager.beginTransaction().remove(fragment).commit()
            return true
        } else {
            return false
        }
    }

    /**
     * Prefers the non-empty text over the resource id. When both are missing nothing is shown, and
     * an empty text with a resource id falls back to getString.
     */
    override fun showToast(message: String?, messageID: Int?) {
        if (message.isNullOrEmpty() && messageID == null) {
            return
        }
        val titleMsg = message.takeIf { isNotNullorEmpty(it) } ?: getString(messageID!!)
        CommonUtilUI.showToast(titleMsg)
    }

    /**
     * Turns the optional string resource ids into text; a null id becomes a null text. The two
     * actions are wrapped in an AlertDialogListener, and false is passed for the dialog's
     * remaining flag.
     */
    fun showAlertDialog(
        message: Int?,
        positiveButton: Int?,
        negativeButton: Int?,
        title: Int?,
        positiveAction: () -> Unit,
        negativeAction: () -> Unit
    ) {
        val titleText = title?.let { this.getString(it) }
        val messageText = message?.let { this.getString(it) }
        val positiveButtonText = positiveButton?.let { this.getString(it) }
        val negativeButtonText = negativeButton?.let { this.getString(it) }

        CommonUtils.showAlertDialog(
            this,
            titleText,
            messageText,
            positiveButtonText,
            negativeButtonText,
            false,
            AlertDialogListener(positiveAction,negativeAction))
    }

    @SuppressLint("InflateParams")
    fun showActionsPopup(actions: List<StreamAction>?) {
        actions?.let {
            val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val popupView = inflater.inflate(R.layout.feed_more_option_recview, null, false).apply {
                val width = LinearLayout.LayoutParams.MATCH_PARENT
                val height = LinearLayout.LayoutParams.MATCH_PARENT
                val focusable = true
                val popupWindow = PopupWindow(this, width, height, focusable)
                val recyclerView = findViewById<RecyclerView>(R.id.options_list)
                recyclerView.layoutManager = LinearLayoutManager(this@TownhallQuestionActivity, LinearLayoutManager.VERTICAL,false)
                val cardView = findViewById<RelativeLayout>(R.id.main_layout)

                if (it.isNotEmpty()) {
                    // Picking an option closes the popup before the action reaches the view model,
                    // so the action can open its own UI on a clean screen.
                    val optionsAdapter = OptionArrayAdapter(this@TownhallQuestionActivity, it, true) { action ->
                        popupWindow.dismiss()
                        getStreamViewModel().setActionSelected(action)
                    }
                    recyclerView.adapter = optionsAdapter
                    popupWindow.isOutsideTouchable = true
                    popupWindow.isFocusable = true
                    popupWindow.showAtLocation(townhallQuestionDetailLayoutBinding.root, Gravity.NO_GRAVITY, 0, 0)

                    val anim = AnimationUtils.loadAnimation(this@TownhallQuestionActivity, R.anim.fade_in).apply {
                        duration = 200
                    }
                    cardView.animation = anim
                }
                cardView.visibility = View.VISIBLE

                // Tapping main_layout dismisses the popup, and any exception thrown by the
                // dismissal is only logged.
                cardView.setOnClickListener {
                    try {
                        popupWindow.dismiss()
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                    }
                }
            }
        }
    }

    fun snackBar(icon: Int?,
                 message: Int?,
                 undoMsg: Int?,
                 actionText: Int?,
                 action: () -> Unit,
                 messageId: Int?,
                 undoMessageId: Int?,
                 actionTextId: Int?)
    {

    }
    /**
     * Runs on the main dispatcher within the activity's lifecycle. The order is: a fragment that
     * is itself a DialogFragment, then the separate dialogFragment, then a plain fragment added to
     * R.id.content on the back stack. Custom animations apply only when both animIn and animOut
     * are given.
     */
    private fun openFragment(
        fragment: Fragment?,
        dialogFragment: DialogFragment? = null,
        animIn: Int? = null,
        animOut: Int?= null) {
        lifecycleScope.launch(Dispatchers.Main) {
            if (fragment is DialogFragment) {
                fragment.show(supportFragmentManager, fragment.tag ?: "DialogFragment")
            } else if (dialogFragment != null) {
                dialogFragment.show(supportFragmentManager, dialogFragment.tag ?: "DialogFragment")
            } else if (fragment != null) {
                val fragmentTransaction = supportFragmentManager.beginTransaction()
                if (animIn != null && animOut != null) {
                    fragmentTransaction.setCustomAnimations(animIn, animOut)
                }
                // Overlays are added to R.id.content, the same container that navigateToBack
                // passes to removeFragment on back.
                fragmentTransaction.add(R.id.content, fragment).addToBackStack(null).commit()
            }
        }
    }

    /**
     * Returns null until setListeners has registered the launchers in onCreate.
     */
    override fun getDefaultLauncher(): ActivityResultLauncher<Intent>? {
        return defaultLauncher
    }

    fun setDefaultLauncher(value:ActivityResultLauncher<Intent>?) {
        defaultLauncher =value
    }

    override fun getPrivateCommentLauncher(): ActivityResultLauncher<Intent>? {
        return privateCommentLauncher
    }

    fun setPrivateCommentLauncher(privateCommentLauncher: ActivityResultLauncher<Intent>?) {
        this.privateCommentLauncher=privateCommentLauncher
    }

    override fun getStreamViewModel(): StreamQuestionViewModel {
        return streamViewModel
    }

    override fun getPermissionManager(): PermissionManager {
        return permissionManager
    }

    /**
     * The order matters. Intent values must be read before setViewModel first touches the view
     * model. The launchers registered in setListeners must exist before the fragments or the view
     * model launch anything.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        townhallQuestionDetailLayoutBinding =
            DataBindingUtil.inflate(layoutInflater, R.layout.townhall_question_detail_layout, parentContainer,true)
        townhallQuestionDetailLayoutBinding.lifecycleOwner = this
        // The loading flag starts true. It is not cleared anywhere in this class.
        townhallQuestionDetailLayoutBinding.isLoading = true
        getIntentValues()
        setToolbar()
        setViewModel()
        setListeners()
        setQuestionCommentList()
        setQuestionAnswerList()
    }

    /**
     * Builds an initial bound model from the extras before the API result arrives. A missing
     * streamId becomes "", which the list setup later treats as "no stream" and skips.
     */
    private fun getIntentValues() {
        if (intent != null) {
            var streamModel = ConnectSingleStreamModel()
           streamId =  intent.getStringExtra("streamId")?:""
            selectedCommentId =  intent.getStringExtra("singleStreamId")?: intent.getStringExtra("commentId")?:""
            viewType = intent.getStringExtra("type") ?: ""
            val title = intent.getStringExtra("title")
            if(isNotNullorEmpty(title))
                setToolbarTitle(title)
            // An order of 0 or less becomes null and is not stored. For example, order=3 sets
            // streamModelOrderNumber to "3" and binds 3.
            val mOrder = intent.getIntExtra("order",0).takeIf { it>0 }
            mOrder?.let { streamModel = streamModel.copy(streamModelOrderNumber = it.toString()) }
            townhallQuestionDetailLayoutBinding.order = mOrder
            streamModel =streamModel.copy(isPanelistAnswered = intent.getBooleanExtra("isPanelistAnswered",false))
            streamModel =streamModel.copy(isAnonymousEnabled = intent.getBooleanExtra(
                                    "isAnonymousEnabled",false))
            townhallQuestionDetailLayoutBinding.streammodel = streamModel
        }
    }

    /**
     * An empty or null title leaves the current toolbar text unchanged.
     */
    fun setToolbarTitle(title: String?) {
        if (title.isNullOrEmpty()) { return }
        townhallQuestionDetailLayoutBinding.toolbar.toolbarTitle.text = title
    }
    private fun setToolbar() {
        setSupportActionBar(townhallQuestionDetailLayoutBinding.toolbar.toolBar)
        supportActionBar?.let {
            it.setDisplayShowHomeEnabled(true)
            it.setDisplayHomeAsUpEnabled(true)
        }
        // The system back gesture and the toolbar up arrow both go through navigateToBack, so
        // either one closes an overlay first and returns the result otherwise.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateToBack()
            }
        })

        townhallQuestionDetailLayoutBinding.toolbar.toolBar.setNavigationOnClickListener { navigateToBack() }
    }

    /**
     * Closing a liked-members or share overlay consumes the back action and keeps the question
     * open. Only a second back action reaches the result-building code.
     */
    private fun navigateToBack(isDeleted:Boolean = false) {
        if (removeFragment(R.id.content)) {
            return
        }
        val resultIntent=Intent()

        // The result starts as a copy of the launching extras, so the caller gets its own keys
        // back.
        intent.extras?.let { resultIntent.putExtras(it) }

        resultIntent.putExtra("isDeleted", isDeleted)
        // Hand the current stream back to the caller as JSON
        getStreamViewModel().streamModel.value?.let { model ->
            if (isNotNullorEmpty(model.title)) {
                UtilityFunctions.convertModelJsonObject(getStreamViewModel().streamModel.value)?.apply {
                    // isBestAnswered is true only when a bestComment object exists and its id is
                    // non-empty.
                    put("isBestAnswered" ,optJSONObject("bestComment") != null
                                && !StringUtils.isEmpty(getJSONObject("bestComment").optString("id")))
                    put("streamFormatedTime",optString("formatedTime"))
                    put("streamStringContent",optString("content"))
                    put("streamTitle",optString("title"))
                    put("fileAttachments",optJSONArray("attachments"))
                }?.toString()?.let { resultIntent.putExtra("selectedObj",it) }
            }
        }

        // A result is set only when the activity was started for a result. It finishes either way.
        if (this.callingActivity != null) {
            this.setResult(RESULT_OK, resultIntent)
        }
        this.finish()
    }

    /**
     * Starts the first stream load on IO, collapses the comment section, and starts one collector
     * per view model stream. Each collector pushes its values into the binding until the lifecycle
     * scope ends.
     */
    private fun setViewModel() {
        townhallQuestionDetailLayoutBinding.streamQuestionViewModel = getStreamViewModel()
        lifecycleScope.launch(Dispatchers.IO) {
            getStreamViewModel().callStream()
        }
        townhallQuestionDetailLayoutBinding.isExpanded = false

        lifecycleScope.launch {
            getStreamViewModel().streamModel.asFlow().collectLatest {
                if (it != null) {
                    // The loaded title replaces the toolbar text only while the previously bound
                    // model has no title.
                    if (!isNotNullorEmpty(townhallQuestionDetailLayoutBinding.streammodel?.title))
                        setToolbarTitle(it.title)
                    townhallQuestionDetailLayoutBinding.streammodel = it
                    townhallQuestionDetailLayoutBinding.editableContent = getEditableContent(it)
                    townhallQuestionDetailLayoutBinding.isApproved = it.isApproved
                    townhallQuestionDetailLayoutBinding.canAnswer = it.canAnswer
                    townhallQuestionDetailLayoutBinding.canComment = it.canComment
                    townhallQuestionDetailLayoutBinding.canEdit = it.canEdit
                    townhallQuestionDetailLayoutBinding.canDelete = it.canDelete
                    townhallQuestionDetailLayoutBinding.canModerate = it.canModerate
                } else {
                    // A null stream model closes the screen.
                    this@TownhallQuestionActivity.finish()
                }
            }
        }

        lifecycleScope.launch {
            getStreamViewModel().isPrivateCommentEnable.collectLatest {
                townhallQuestionDetailLayoutBinding.isPrivateCommentEnable = it
            }
        }

        lifecycleScope.launch {
            getStreamViewModel().commentDraft.collectLatest {
                // When the draft becomes empty, the comment count shown reverts to the model's
                // directCommentsCount.
                if (!isNotNullorEmpty(it)) townhallQuestionDetailLayoutBinding.directCommentsCount = getStreamViewModel().streamModel.value?.directCommentsCount
            }
        }

        lifecycleScope.launch {
            getStreamViewModel().streamViewsCount.collectLatest {
                townhallQuestionDetailLayoutBinding.streamViews = StringUtils.getCount(it)
                // Null, zero or negative view counts clear the field instead of showing a count.
                if ((it ?: 0) <= 0) townhallQuestionDetailLayoutBinding.streamViews = null
            }
        }

        lifecycleScope.launch {
            getStreamViewModel().isOpenComment.collectLatest {
                // The value is written only when it differs from the current state, treating a
                // null isExpanded as false.
                if (it != (townhallQuestionDetailLayoutBinding.isExpanded ?: false)) {
                    townhallQuestionDetailLayoutBinding.isExpanded = it
                }
            }
        }
        lifecycleScope.launch {
            getStreamViewModel().commentsCount.collectLatest {
                // The first comments count to arrive also ends the comment-section loading state.
                townhallQuestionDetailLayoutBinding.isCommentLoading = false
                townhallQuestionDetailLayoutBinding.directCommentsCount = it
            }
        }

        lifecycleScope.launch {
            getStreamViewModel().answersCountData.collectLatest {
                townhallQuestionDetailLayoutBinding.answersCount = it
            }
        }

        lifecycleScope.launch {
            getStreamViewModel().isAnsweredData.collectLatest {
                townhallQuestionDetailLayoutBinding.isAnswered = it
            }
        }

        lifecycleScope.launch {
            getStreamViewModel().bookMarkEnabled.collectLatest {
                townhallQuestionDetailLayoutBinding.htmlBookMark = getStreamDetailBookmarkStatusModel(bookMarkTitle = it?.first,bookMarkIconCode = it?.second,bookMarkViewId = streamDetailBookMarkButtonId)
            }
        }

        lifecycleScope.launch {
            getStreamViewModel().likeModel.collectLatest {
                townhallQuestionDetailLayoutBinding.isLiked = it?.first ?: false
            }
        }

        lifecycleScope.launch {
            getStreamViewModel().likeCount.collectLatest { count ->
                townhallQuestionDetailLayoutBinding.likeCount = count
                // A null or non-positive count hides the count and turns off showLikeFragment, so
                // no liked-by list is offered with nothing in it.
                if ((count ?: 0) <= 0) {
                    townhallQuestionDetailLayoutBinding.likeCount = null
                    getStreamViewModel().showLikeFragment.value = false
                }
            }
        }

        lifecycleScope.launch {
            getStreamViewModel().rateCountModel.collectLatest {
                townhallQuestionDetailLayoutBinding.rateCountModel = it
            }
        }

        lifecycleScope.launch {
            getStreamViewModel().commentDraft.collectLatest {
                // The draft indicator shows only when there is draft text and isOpenComment is
                // exactly false, so a null value keeps it hidden.
                townhallQuestionDetailLayoutBinding.commentDraft = isNotNullorEmpty(it) && getStreamViewModel().isOpenComment.value == false
            }
        }

    }
    /**
     * A null or empty text does nothing. Otherwise the indicator is shown, and after 3000 ms
     * updateAnalyticsWidth(0) is called through the lifecycle scope.
     */
    fun setWmsIndicatorText(wmsText: String?) {
        if (wmsText.isNullOrEmpty()) {
            return
        }
        lifecycleScope.launch(Dispatchers.Main) {
            townhallQuestionDetailLayoutBinding.wmsText.text = wmsText
            townhallQuestionDetailLayoutBinding.wmsText.visibility = View.VISIBLE
            UtilityFunctions.handleInIOAfterDelay(lifecycleScope, null, { this@TownhallQuestionActivity.getStreamViewModel().updateAnalyticsWidth(0) }, 3000)
        }
    }
    /**
     * Registers all four result launchers during onCreate, before the activity starts, as the
     * Activity Result API needs. It then wires the binding's click, scroll and refresh handlers.
     */
    private fun setListeners() {
        addTaskLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { }

        editPostLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // Edit results go to the view model, which decides how to apply them.
            this@TownhallQuestionActivity.getStreamViewModel().onEditPostResult(it)
        }

        privateCommentLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                result.data?.let { data ->
                    lifecycleScope.launch {
                        // Only a RESULT_OK reply carrying the "has_private_comments" string is
                        // used. "true" in any letter case gives a count of 1; any other text, such
                        // as "yes", gives 0. In both cases the view model is marked as coming from
                        // private comments.
                        data.getStringExtra("has_private_comments")?.let {
                            val hasPrivateComments = it.toBoolean()
                            this@TownhallQuestionActivity.getStreamViewModel().privateCommentsCount = if (hasPrivateComments) 1 else 0
                            this@TownhallQuestionActivity.getStreamViewModel().fromPrivateComments = true
                        }
                    }
                }
            }
        }

        defaultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

        townhallQuestionDetailLayoutBinding.profileClickListener = { id, name ->
            gotoProfileActivity(id, name)
        }

        townhallQuestionDetailLayoutBinding.onStreamContentListener = this.descriptionClickListener

        townhallQuestionDetailLayoutBinding.addAnswerListener = addAnswerClickListener

        townhallQuestionDetailLayoutBinding.commentCount.setOnClickListener {
            // A null isExpanded stays null, because null?.not() is null, so the toggle only works
            // once the state has been set.
            townhallQuestionDetailLayoutBinding.isExpanded = townhallQuestionDetailLayoutBinding.isExpanded?.not()
        }

        townhallQuestionDetailLayoutBinding.scrollView.setOnScrollChangeListener  { _: NestedScrollView?,
                                                                                    scrollX: Int,
                                                                                    scrollY: Int,
                                                                                    oldScrollX: Int,
                                                                                    oldScrollY: Int ->
            if (scrollY>= townhallQuestionDetailLayoutBinding.scrollviewChild.measuredHeight -townhallQuestionDetailLayoutBinding.commentsContainer.measuredHeight- getDeviceHeight(this@TownhallQuestionActivity)) {
                this@TownhallQuestionActivity.getStreamViewModel().updateScrollViewActive()
            }

        }

        townhallQuestionDetailLayoutBinding.swipeRefreshLayout.setOnRefreshListener { onStreamRefresh() }

        // Private comments open only when a non-empty streamId is known.
        townhallQuestionDetailLayoutBinding.privateCommentView.setOnClickListener {
            val id = streamId
            if (id.isNullOrEmpty()) {
                return@setOnClickListener
            }
            gotoPrivateCommentsList(id, "QUESTION")
        }
    }

    private fun setQuestionCommentList() {
        // A CommentFragment already in the container, for example one restored by the fragment
        // manager after recreation, is kept, so a duplicate is not stacked.
        if (supportFragmentManager.findFragmentById(townhallQuestionDetailLayoutBinding.commentsContainer.id) is CommentFragment) {
            return
        }

        if (isNotNullorEmpty(streamId)) {
            supportFragmentManager.beginTransaction()
                .replace(townhallQuestionDetailLayoutBinding.commentsContainer.id, getStreamViewModel().directCommentsFragment)
                .commit()
        }
    }

    private fun setQuestionAnswerList() {
        if (supportFragmentManager.findFragmentById(townhallQuestionDetailLayoutBinding.answersRecyclerview.id) is CommentFragment) {
            return
        }

        // This list is created only when a non-empty streamId is known.
        if (isNotNullorEmpty(streamId)) {
            // The answers list is set up as a thread with no sorting choices and the recent flag
            // off, and it uses its own background and a white header.
            val commentFragment = getStreamViewModel().getCommentFragment().apply {
                bgColor = R.color.discover_grp_bg
                setCommentHeaderColor(R.color.white)
                showSortingOptions = false
                isThread = true
                isRecent = false
            }
            // The direct-comment list uses replace, but this list uses add. The presence check
            // above is what keeps a second answers fragment out.
            supportFragmentManager.beginTransaction()
                .add(townhallQuestionDetailLayoutBinding.answersRecyclerview.id, commentFragment)
                .commit()
        }
    }

}
