/*
 * Shows one stream entry of broadcast or online-meeting kind and lets the user start or join its
 * conference. onCreate reads the intent extras first, then attaches a CommentFragment, then
 * creates BroadcastEventViewModel, which fires the stream request; the streamModel observer then
 * fills the toolbar title, the loading and blank states, the attachments and the join button. The
 * activity and the comment fragment talk through three replaying shared flows, and through a
 * listener that drives the outer scroll view. startMeeting fetches a token, opens a meeting
 * session on an IO coroutine, and then starts or joins depending on canStart. Leaving with back
 * returns the caller's calendar extras and the latest stream model with result code 108.
 */
package com.zoho.zohopulse.main.event

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.addCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.toyota.mithra.R
import com.zoho.rtcp_ui.RTCPUi
import com.zoho.rtcp_ui.domain.RTCPMemberAction
import com.zoho.rtcp_ui.domain.RTCPMeetingsRemoteConfigs
import com.zoho.rtcp_ui.domain.RTCPMeetingsUiResult
import com.zoho.rtcp_ui.domain.toRTCPMeetingsUiResult
import com.zoho.rtcplatform.meetingsclient.domain.toRTCPMeetingsClientResult
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.adapter.GalleryRecAdapter
import com.zoho.zohopulse.callback.IAMSupportCallback
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.NetworkUtil
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.constants.BuildConstants
import com.zoho.zohopulse.commonUtils.doSafeCall
import com.zoho.zohopulse.databinding.ActivityBroadcastRedirectBinding
import com.zoho.zohopulse.flavourSpecific.IAMSDKUtils
import com.zoho.zohopulse.fragment.CommentFragment
import com.zoho.zohopulse.fragment.CommentListType
import com.zoho.zohopulse.fragment.OnCommentFragmentInteractionListener
import com.zoho.zohopulse.main.JanalyticsUtil
import com.zoho.zohopulse.main.channels.ChannelChatActivity
import com.zoho.zohopulse.main.event.broadcast.ChatWithUserAction
import com.zoho.zohopulse.main.event.broadcast.ViewUserProfileAction
import com.zoho.zohopulse.main.model.BroadcastModel
import com.zoho.zohopulse.main.model.CommentsModel
import com.zoho.zohopulse.main.model.ConnectSingleStreamModel
import com.zoho.zohopulse.main.model.RecordingModel
import com.zoho.zohopulse.main.profile.ProfileDetailActivity
import com.zoho.zohopulse.volley.AppController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The content layout is inflated into ParentActivity's parentContainer; several helpers such as
 * toolbarClickAction, hideButtonAction and setViewModelCoroutine take this activity as an argument
 * and act on its state.
 */
class BroadcastRedirectActivity : ParentActivity() {

    lateinit var broadcastRedirectBinding: ActivityBroadcastRedirectBinding
    /**
     * Assigned in getIntentValues from the "streamId" extra, or an empty string when that extra is
     * missing or null; setCommentsFragment and setViewModel both read it, so it must be set before
     * they run.
     */
    lateinit var streamId: String
    var broadcastEventViewModel: BroadcastEventViewModel? = null
    /**
     * Starts as the intent's "broadcast" parcelable, then each streamModel update replaces it with
     * that model's broadcast, even when that is null.
     */
    var broadcastObject: BroadcastModel? = null
    /**
     * True when the toolbar action should start the conference instead of joining it; setButton
     * sets it, and startMeeting reads it to choose startMeeting or joinMeeting and the analytics
     * label.
     */
    var canStart = false
    var isClicked = false
    var meetingStatus : Flow<Boolean>? = null
    /**
     * Holds the result of the last initMeetingSession call; it is written from the IO coroutine in
     * startMeeting.
     */
    var rtcpMeetingResult : RTCPMeetingsUiResult<String>? = null
    /**
     * Shared meeting UI instance; the profile picture loader, the member actions and the leave
     * confirmation are set on it before a meeting is started or joined.
     */
    val rtcpUi: RTCPUi = RTCPUi.instance()

    /**
     * Taken from the "singleStreamId" extra, or an empty string, and passed to the comment
     * fragment as selectedCommentId; pull-to-refresh sets it back to null.
     */
    private var commentId : String? = null
    private var commentFragment : CommentFragment? = null
    /**
     * True only when the "showComments" extra is present and true.
     */
    private var showComments : Boolean?  = false

    private var  parentCommentIdPos = -1

    /**
     * The comment list sits inside the activity's scroll view, so the fragment reports its scroll
     * needs here and the outer scroll view does the actual scrolling.
     */
    private val onCommentFragmentInteractionListener = object :
        OnCommentFragmentInteractionListener {
        override fun onListLayoutCompleted() {
            processForTranslation()
        }
        override fun onScrollEnabled(shouldScroll: Boolean) {
            broadcastRedirectBinding.scrollview.setScrollingEnabled(shouldScroll)
        }

        override fun onCommentItemPositionVisible(position: Int) {

        }

        // Scrolls the outer view to an absolute y; this is not an override, and onListScroll calls
        // it.
        fun onScrollVertical(scrollTo: Float, listType: CommentListType) {
            broadcastRedirectBinding.scrollview.scrollTo(
                0,
                scrollTo.toInt()
            )
        }

        override fun scrollRemaining(remainingPx: Float, listType: CommentListType) {
            // Scrolls so that a point remainingPx below the container's top reaches the top of the
            // viewport. Example: remainingPx 200, container y 1000, scrollY 900 gives 200 + 1000 -
            // 900 = 300, so the view scrolls from 900 to 1200.
            val toScroll =
                (remainingPx + broadcastRedirectBinding.commentFragmentContainer.y - broadcastRedirectBinding.scrollview.scrollY).toInt()
            broadcastRedirectBinding.scrollview.scrollBy(0, toScroll)
        }

        override fun onListScroll(scrollBy: Float, listType: CommentListType) {


            // Turns an offset inside the list into an absolute scroll position by adding the
            // container's y; with y 800 and scrollBy 150 the view scrolls to 950.
            onScrollVertical(
                broadcastRedirectBinding.commentFragmentContainer.y + scrollBy,
                listType
            )

        }

        override fun onCommentAddedOrDeleted(model: CommentsModel?, listType: CommentListType, type: Int) {

        }

        override fun onCommentItemUpdated(commentsModel: CommentsModel) {

        }

        override fun onScrollBy(scroll: Float) {
            broadcastRedirectBinding.scrollview.scrollBy(
                0,
                scroll.toInt()
            )
        }
    }

    /**
     * Each flow keeps its last value (replay = 1), so a CommentFragment that starts collecting
     * after an emission still receives it, and so does any later collector.
     */
    private val privateCommentCountFlow = MutableSharedFlow<Int>(replay = 1)
    private val _addDirectCommentClicked = MutableSharedFlow<Unit>(replay = 1)
    private val privateCommentListClick = MutableSharedFlow<Unit>(replay = 1)

    /**
     * The fragment gets this read-only view, so it can collect clicks but cannot emit them.
     */
    private val addDirectCommentClicked = _addDirectCommentClicked.asSharedFlow()

    override fun onResume() {
        super.onResume()
        // Registers this activity as the current one on every resume, so app-wide code that goes
        // through AppController works with the foreground screen.
        AppController.getInstance().currentActivity = this
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // The binding is attached directly to parentContainer (attachToParent = true), so the
        // activity does not call setContentView itself.
        broadcastRedirectBinding =
            DataBindingUtil.inflate(
                layoutInflater,
                R.layout.activity_broadcast_redirect,
                parentContainer,
                true
            )
        setSupportActionBar(broadcastRedirectBinding.toolbar.toolBar)
        addAnalyticsEvent("View")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The toolbar action button shows Start, Start now or Join; its handler runs
        // toolbarClickAction in the view model's scope, wrapped in doSafeCall.
        broadcastRedirectBinding.toolbar.toolbarClick.setOnClickListener {
            broadcastEventViewModel?.viewModelScope?.launch {
                doSafeCall {
                    toolbarClickAction(this@BroadcastRedirectActivity)
                }
            }
        }

        // The loading state stays on until the streamModel observer sees an event streamId or a
        // failure result.
        broadcastRedirectBinding.isLoading = true
        // Order matters: getIntentValues sets streamId and commentId, which setCommentsFragment
        // needs. setCommentsFragment runs before setViewModel, so the view model is still null
        // then, and a newly created fragment gets null postUserDetails.
        getIntentValues()
        setCommentsFragment()
        broadcastRedirectBinding.attachmentBottomSheet.attachmentGridLayout.galleryRecView.layoutManager =
            LinearLayoutManager(this)
        broadcastRedirectBinding.attachmentBottomSheet.attachmentGridLayout.galleryRecView.adapter =
            GalleryRecAdapter(
                this,
                broadcastRedirectBinding.attachmentLayout,
                null
            )
        // Creates the view model and starts the stream request, which in turn drives the observer
        // that fills the screen.
        setViewModel()
        broadcastRedirectBinding.commentImg.setOnClickListener {
            // tryEmit does not suspend; the fragment reacts to this Unit by opening direct comment
            // entry.
            _addDirectCommentClicked.tryEmit(Unit)
        }
        broadcastRedirectBinding.privateCommentImg.setOnClickListener {
            privateCommentListClick.tryEmit(Unit)
        }

        // Refresh clears the selected comment id and requests the stream again; the observer turns
        // the spinner off when the response arrives.
        broadcastRedirectBinding.refreshLayout.setOnRefreshListener {
            commentId = null
            broadcastEventViewModel?.streamApiCall(streamId, this)
        }

        // Back first removes a fragment shown in R.id.content; only when there is none does it
        // build a result and finish.
        onBackPressedDispatcher.addCallback {
            if (supportFragmentManager.findFragmentById(R.id.content) != null) {
                val fragment = supportFragmentManager.beginTransaction()
                fragment.remove(
                    supportFragmentManager.findFragmentById(
                        R.id.content
                    )!!
                ).commit()
            } else {
                // Echoes the caller's calendar extras (position, monthNumber, isToday, isTomorrow)
                // only when they were passed in, so the caller can restore its place.
                val data = Intent()
                if (intent != null) {
                    if (intent.hasExtra("position")) {
                        data.putExtra("position", intent.getIntExtra("position", -1))
                    }
                    if (intent.hasExtra("monthNumber")) {
                        data.putExtra("monthNumber", intent.getIntExtra("monthNumber", -1))
                    }
                    if (intent.hasExtra("isToday")) {
                        data.putExtra("isToday", intent.getBooleanExtra("isToday", false))
                    }
                    if (intent.hasExtra("isTomorrow")) {
                        data.putExtra("isTomorrow", intent.getBooleanExtra("isTomorrow", false))
                    }
                }
                // The current stream model is returned as "selectedObj" only when it has a
                // non-empty streamId or, failing that, a non-empty id.
                if (broadcastEventViewModel != null) {
                    if (!StringUtils.isEmpty(broadcastEventViewModel!!.streamModel.value?.streamId)) {
                        data.putExtra("selectedObj", broadcastEventViewModel!!.streamModel.value)
                    } else if (!StringUtils.isEmpty(broadcastEventViewModel!!.streamModel.value?.id)) {
                        data.putExtra("selectedObj", broadcastEventViewModel!!.streamModel.value)
                    }
                }
                // Result code 108 marks a return from this screen to the caller.
                setResult(108, data)
                finish()
            }
        }
    }

    /**
     * Registers two member actions, view profile and start chat, on the meeting UI. Each action
     * switches to the main thread to run its helper, runCatching turns any exception into a failed
     * result, and that result is converted to the library's result type. startMeeting calls this
     * after a session has been set up successfully.
     */
    fun setRTCPActions() {
        val actions: MutableList<RTCPMemberAction> = mutableListOf<RTCPMemberAction>()
        actions.add(
            ViewUserProfileAction(
                title = this.getString(R.string.view_profile),
                icon = R.drawable.ic_overflow_profile,
                callBackAfterExecute = viewProfileCallback,
                onViewProfile = { member ->
                    toRTCPMeetingsUiResult(runCatching {
                        withContext(Dispatchers.Main) {
                            viewUserProfile(this@BroadcastRedirectActivity, member)
                        }
                    }.toRTCPMeetingsClientResult())

                })
        )
        actions.add(
            ChatWithUserAction(
                title = this.getString(R.string.start_chat),
                icon = R.drawable.ic_chat_outline,
                callBackAfterExecute = startChatCallback,
                onChatClick = { member ->
                    toRTCPMeetingsUiResult(runCatching {
                        withContext(Dispatchers.Main) {
                            startChat(this@BroadcastRedirectActivity, member)
                        }
                    }.toRTCPMeetingsClientResult())
                })
        )
        rtcpUi.setRTCPMemberActions(actions)
    }

    /**
     * Wraps hideButtonAction in doSafeCall so that an exception in it is contained there.
     */
    fun hideButton(button_label: String?) {
        doSafeCall { hideButtonAction(button_label, this@BroadcastRedirectActivity) }
    }

    /**
     * ViewModelProvider returns the same BroadcastEventViewModel for this activity across
     * configuration changes; all observers are bound to the activity lifecycle.
     */
    private fun setViewModel() {
        doSafeCall {
            broadcastEventViewModel =
                ViewModelProvider(this@BroadcastRedirectActivity).get(
                    BroadcastEventViewModel::class.java
                )
            broadcastRedirectBinding.viewmodel = broadcastEventViewModel
            // The stream request starts here, before the observers below are attached; LiveData
            // still delivers the latest value once they attach.
            broadcastEventViewModel?.streamApiCall(streamId, this@BroadcastRedirectActivity)
            // setViewModelCoroutine runs in lifecycleScope, so it is cancelled when the activity
            // is destroyed.
            lifecycleScope.launch {
                setViewModelCoroutine(this@BroadcastRedirectActivity)
            }
            broadcastEventViewModel?.streamModel?.observe(
                this@BroadcastRedirectActivity,
                androidx.lifecycle.Observer {
                    // Runs on every streamModel update, and the model `it` may be null. A null
                    // model or a null private comment count emits 0 to the fragment.
                    broadcastObject = it?.broadcast
                    privateCommentCountFlow.tryEmit(it?.privateCommentCount ?: 0)
                    // Only "BROADCAST" triggers the extra broadcastAPICall; the two meeting types
                    // only set the title, and any other type leaves the title unchanged.
                    when (it?.type) {
                        "BROADCAST" -> {
                            broadcastEventViewModel?.broadcastAPICall(streamId)
                            broadcastRedirectBinding.toolbar.toolbarTitle.setText(
                                getString(
                                    R.string.broadcast
                                )
                            )
                        }
                        "MSMEETING" -> {
                            broadcastRedirectBinding.toolbar.toolbarTitle.setText(
                                getString(
                                    R.string.ms_teams_meeting
                                )
                            )
                        }
                        "ZOOM_MEETING" -> {
                            broadcastRedirectBinding.toolbar.toolbarTitle.setText(getString(R.string.zoom_meeting))
                        }
                    }
                    // Loading ends once the event has a streamId. Without one, a "failure" result
                    // (case-insensitive) shows the blank state, with errorReason when that is
                    // non-empty, and ends loading; any other result hides the blank state and
                    // loading stays on.
                    if (it?.event?.streamId?.isNotEmpty() == true) {
                        broadcastRedirectBinding.isLoading = false
                    } else {
                        if (it?.result.equals("failure",true)) {
                            broadcastRedirectBinding.blankStateLayout.visibility = View.VISIBLE
                            if (!it?.errorReason.isNullOrEmpty()){
                                broadcastRedirectBinding.blankStateText.text = it?.errorReason
                            }
                            broadcastRedirectBinding.isLoading = false
                        } else {
                            broadcastRedirectBinding.blankStateLayout.visibility = View.GONE
                        }
                    }
                    // The refresh spinner is stopped on every update, whatever the outcome.
                    broadcastRedirectBinding.refreshLayout.isRefreshing = false
                    // Falls back to an empty model so that the binding expressions always have a
                    // non-null item.
                    broadcastRedirectBinding.item =
                        broadcastEventViewModel?.streamModel?.value
                            ?: ConnectSingleStreamModel()
                    // Bottom padding equal to the comment bar's height keeps the last content from
                    // being hidden behind that bar; the height is 0 if the bar has not been laid
                    // out yet.
                    broadcastRedirectBinding.scrollview.setPaddingRelative(
                        0,
                        0,
                        0,
                        broadcastRedirectBinding.commentBottomLayout.height
                    )

                    // Attaches the broadcast recordings as attachments, or null when the model or
                    // its broadcast is absent.
                    this@BroadcastRedirectActivity.setAttachments(it?.broadcast?.recordings)

                    // Join is shown here only for "MSMEETING" or "ZOOM_MEETING" entries that have
                    // a non-empty joinLink; a null type counts as "BROADCAST" and hides the
                    // button, which setButton may show again later.
                    if (it?.event?.onlineMeeting?.joinLink?.isNotEmpty() == true) {
                        if ((it?.type?:"BROADCAST") == "MSMEETING"){
                            broadcastRedirectBinding.toolbar.toolbarClick.visibility = View.VISIBLE
                            broadcastRedirectBinding.toolbar.toolbarClickText.text = getString(R.string.join)
                        }else if ((it?.type?:"BROADCAST") == "ZOOM_MEETING"){
                            broadcastRedirectBinding.toolbar.toolbarClick.visibility = View.VISIBLE
                            broadcastRedirectBinding.toolbar.toolbarClickText.text = getString(R.string.join)
                        }else{
                            broadcastRedirectBinding.toolbar.toolbarClick.visibility = View.GONE
                        }
                    } else {
                        broadcastRedirectBinding.toolbar.toolbarClick.visibility = View.GONE
                    }
                })
            // User details and scheduled-start results are handed to helper observers that take
            // this activity as an argument.
            broadcastEventViewModel?.broadcastUserDetailsParser?.observe(
                this@BroadcastRedirectActivity,
                androidx.lifecycle.Observer {
                    userDetailsObserver(this@BroadcastRedirectActivity, it)
                })
            broadcastEventViewModel?.startScheduledBroadcast?.observe(this@BroadcastRedirectActivity, androidx.lifecycle.Observer {
                scheduledBroadcastObserver(this@BroadcastRedirectActivity, it)
            })
        }
    }

    /**
     * Reuses a CommentFragment already in the container, such as one restored after recreation, or
     * else creates one. It returns early when streamId is empty, so no comments are shown.
     */
    private fun setCommentsFragment() {
        try {
            if(streamId.isEmpty()) return
            commentFragment =
                if (supportFragmentManager.findFragmentById(
                        broadcastRedirectBinding.commentFragmentContainer.id
                    ) is CommentFragment
                ) {
                    supportFragmentManager.findFragmentById(broadcastRedirectBinding.commentFragmentContainer.id) as CommentFragment
                } else {
                    CommentFragment(
                        onCommentFragmentInteractionListener = onCommentFragmentInteractionListener,
                        addComment = addDirectCommentClicked,
                        privateCommentCountFlow = privateCommentCountFlow,
                        streamId = streamId,
                        streamType = "BROADCAST",
                        postUserDetails = broadcastEventViewModel?.streamModel?.value?.userDetails,
                        privateCommentListClick = privateCommentListClick
                    )
                }
            // These are reassigned even on a reused fragment, so it picks up the current comment
            // id and user details.
            commentFragment?.selectedCommentId = commentId
            commentFragment?.postUserDetails = broadcastEventViewModel?.streamModel?.value?.userDetails

            // An already added fragment is replaced in place, and a new one is added; either
            // commit runs asynchronously.
            if (commentFragment?.isAdded == true) {
                val fragment = supportFragmentManager.beginTransaction()
                fragment.replace(broadcastRedirectBinding.commentFragmentContainer.id, commentFragment!!)
                    .commit()
            } else {
                val fragment = supportFragmentManager.beginTransaction()
                fragment.add(broadcastRedirectBinding.commentFragmentContainer.id, commentFragment!!)
                    .commit()
            }
        } catch (exception: Exception) {
            // Any exception here is only logged, and the screen continues without a comment
            // fragment.
            PrintStackTrack.printStackTrack(exception)
        }

    }


    /**
     * Chooses the toolbar action from the broadcast state. If the user can end the conference and
     * it is not over: with no confkey on either broadcast, a scheduled conference shows "Start
     * now" with canStart true, and otherwise the button is hidden; with a confkey, it shows "Join"
     * once started, or "Start" with canStart true. If the user cannot end it, the button shows
     * "Join" only when it is not over, a confkey exists and it has started.
     */
    fun setButton() {
        doSafeCall {
            canStart = false
            if (broadcastEventViewModel?.streamModel?.value?.broadcast?.canEndConference == true && broadcastObject?.isConfOver != true) {
                broadcastRedirectBinding.toolbar.toolbarClick.visibility = View.VISIBLE
                // A confkey counts when it is non-empty on either the broadcastObject or the
                // stream model's broadcast.
                if (!(broadcastObject?.confkey != null && broadcastObject?.confkey!!.isNotEmpty()) &&
                    !(broadcastEventViewModel?.streamModel?.value?.broadcast?.confkey != null && broadcastEventViewModel?.streamModel?.value?.broadcast?.confkey!!.isNotEmpty())
                ) {
                    if (broadcastObject?.isScheduledConference == true) {
                        canStart = true
                        broadcastRedirectBinding.toolbar.toolbarClickText.text = getString(R.string.start_now)
                        broadcastRedirectBinding.toolbar.toolbarClick.visibility = View.VISIBLE
                    } else {
                        broadcastRedirectBinding.toolbar.toolbarClick.visibility = View.GONE
                    }
                } else {
                    if (broadcastEventViewModel?.streamModel?.value?.broadcast?.hasStarted == true) {
                        if (broadcastEventViewModel?.streamModel?.value?.broadcast?.hasStarted == true) {
                            broadcastRedirectBinding.toolbar.toolbarClickText.text =
                                getString(R.string.join)
                        }
                    } else {
                        canStart = true
                        broadcastRedirectBinding.toolbar.toolbarClickText.text = getString(R.string.start)
                    }
                }
            } else {
                // The same confkey check applies here, so a user who cannot end the conference
                // sees Join only for a running session that has a key.
                if (broadcastObject?.isConfOver != true && (broadcastObject?.confkey != null && broadcastObject?.confkey!!.isNotEmpty() || broadcastEventViewModel?.streamModel?.value?.broadcast?.confkey != null && broadcastEventViewModel?.streamModel?.value?.broadcast?.confkey!!.isNotEmpty())) {
                    if (broadcastEventViewModel?.streamModel?.value?.broadcast?.hasStarted == true) {
                        broadcastRedirectBinding.toolbar.toolbarClickText.text = getString(R.string.join)
                        broadcastRedirectBinding.toolbar.toolbarClick.visibility = View.VISIBLE
                    } else {
                        broadcastRedirectBinding.toolbar.toolbarClick.visibility = View.GONE
                    }
                } else {
                    broadcastRedirectBinding.toolbar.toolbarClick.visibility = View.GONE
                }
            }

        }
    }

    /**
     * Wraps setAttachmentsAction in doSafeCall; it is called with the recordings from each stream
     * update.
     */
    fun setAttachments(recordingModels: ArrayList<RecordingModel>?) {
        doSafeCall {
            setAttachmentsAction(
                recordingModels,
                this@BroadcastRedirectActivity
            )
        }
    }

    /**
     * The parcelable is read twice, once to check it for null and once to assign it; API 33 and
     * above use the typed overload, and older versions use the deprecated untyped call.
     */
    private fun getIntentValues() {
        try {
            broadcastObject =
                if (
                    intent.hasExtra("broadcast") && (
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                intent.getParcelableExtra("broadcast", BroadcastModel::class.java)
                            } else {
                                @Suppress("DEPRECATION")
                                intent.getParcelableExtra("broadcast")
                            }
                            ) != null
                ) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        intent.getParcelableExtra("broadcast", BroadcastModel::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        intent.getParcelableExtra("broadcast")
                    }
                } else {
                    null
                }
                // Both ids fall back to an empty string when the extra is missing or null; for
                // commentId this means the selected comment is "", not null.
                streamId = if (intent.hasExtra("streamId") && intent.getStringExtra("streamId") != null)
                    intent.getStringExtra("streamId")!! else ""
                commentId = if (intent.hasExtra("singleStreamId") && intent.getStringExtra(
                        "singleStreamId"
                    ) != null
                ) intent.getStringExtra(
                    "singleStreamId"
                )!! else ""
                showComments = intent.hasExtra("showComments") && intent.getBooleanExtra("showComments", false)

        } catch (exception: Exception) {
            PrintStackTrack.printStackTrack(exception)
        }
    }

    /**
     * Runs processBroadcast in the view model's scope; fromResume is true when this is called
     * after returning from the profile or chat screens.
     */
    private fun callBroadcast(fromResume:Boolean = false) {
        doSafeCall {
            broadcastEventViewModel?.viewModelScope?.launch {
                broadcastEventViewModel?.processBroadcast(fromResume,this@BroadcastRedirectActivity)
            }
        }
    }

    /**
     * Shows progress through isBroadcastCall, fetches a token, sets up a meeting session off the
     * main thread, and then starts or joins. Each failure branch sets isBroadcastCall back to
     * false.
     */
    fun startMeeting() {
        doSafeCall {
            broadcastRedirectBinding.isBroadcastCall = true

            // A missing broadcast or an empty userOTP ends this at once, because userOTP is passed
            // as the session's userName.
            if(broadcastObject == null || broadcastObject?.userOTP.isNullOrEmpty()){
                broadcastRedirectBinding.isBroadcastCall = false
                return@doSafeCall
            }

            IAMSDKUtils.getAccessToken(this@BroadcastRedirectActivity, object : IAMSupportCallback {
                override fun onTokenFetchInitiated() {

                }

                override fun onTokenFetchCompleted(bundle: Bundle) {

                    try {
                        // Each meeting member's picture is loaded from that member's pictureUrl.
                        rtcpUi.setRTCPMemberProfilePicLoader{ model ->
                            ZPImageLoader(model.pictureUrl)
                        }

                        // Without connectivity only a toast is shown, and no session is attempted.
                        if(NetworkUtil.isInternetavailable(this@BroadcastRedirectActivity)){
                            try {
                                    CoroutineScope(Dispatchers.IO).launch { try { rtcpMeetingResult = rtcpUi.initMeetingSession(
                                        context = AppController.getInstance(),
                                        userName = broadcastObject?.userOTP!!,
                                        meetingId = broadcastObject?.confkey ?: broadcastEventViewModel?.streamModel?.value?.broadcast?.confkey!!,
                                        userId = broadcastObject?.userId!!,
                                        userAuth = IAMSDKUtils(AppController.getInstance()).getToken(
                                            AppController.getInstance()
                                        )!!,
                                        remoteConfig = RTCPMeetingsRemoteConfigs(
                                            apiDomain = "https://" + Uri.parse(BuildConstants.pULSE_API_URL).authority!!,
                                            appName = AppController.getInstance().getString(R.string.app_name),
                                            shouldEnableRequestForRecord = BuildConstants.customDomain.isNotEmpty(),

                                            )
                                    )
                                        // If the result is null, nothing below runs and
                                        // isBroadcastCall stays true.
                                        rtcpMeetingResult?.let { initMeetingSession ->
                                            if (initMeetingSession.isSuccess) {
                                                val data = initMeetingSession.data
                                                try {
                                                    rtcpUi.setAskConfirmationBeforeLeave(askConfirmationBeforeLeave)
                                                    setRTCPActions()
                                                    broadcastRedirectBinding.isBroadcastCall = false
                                                    // Analytics records "Start" or "Join" before the
                                                    // meeting call is made, using the same canStart flag
                                                    // that picks the branch below.
                                                    addAnalyticsEvent(if (canStart)"Start" else "Join")
                                                    if (canStart) {
                                                        // Starting uses the stream title, or "" when there
                                                        // is none, with the name locked; joining enters with
                                                        // the microphone muted and the camera off.
                                                        rtcpUi.startMeeting(
                                                            broadcastEventViewModel?.streamModel?.value?.title ?: "",
                                                            isMeetingNameEditable = false
                                                        )
                                                    } else {
                                                        rtcpUi.joinMeeting(
                                                            shouldUnMute = false,
                                                            shouldTurnOnVideo = false
                                                        )
                                                    }
                                                } catch (e: Exception) {
                                                    PrintStackTrack.printStackTrack(e)
                                                }
                                            }
                                            // A failed session only clears the progress flag; no
                                            // message is shown to the user.
                                            if (!initMeetingSession.isSuccess) {
                                                broadcastRedirectBinding.isBroadcastCall = false
                                                val error = initMeetingSession.error as RTCPMeetingsUiResult.Error
                                            }
                                        }
                                    } catch (e: Exception) {
                                        broadcastRedirectBinding.isBroadcastCall = false
                                        PrintStackTrack.printStackTrack(e)
                                    } }

                            } catch (e: Exception) {
                                broadcastRedirectBinding.isBroadcastCall = false
                                PrintStackTrack.printStackTrack(e)
                            }
                        }else{
                            broadcastRedirectBinding.isBroadcastCall = false
                            CommonUtilUI.showToast(
                                resources.getString(R.string.network_not_available)
                            )
                        }

                    } catch (exception: Exception) {
                        broadcastRedirectBinding.isBroadcastCall = false
                        PrintStackTrack.printStackTrack(exception)
                    }
                }
                override fun onTokenFetchFailed(e: Exception, name: String, desc: String) {
                    broadcastRedirectBinding.isBroadcastCall = false
                    PrintStackTrack.printStackTrack(e)
                }
            })
        }
    }

    /**
     * Opens chat for the given user through a JSON profile object holding only the zuid; request
     * code 47 makes onActivityResult refresh the broadcast afterward.
     */
    fun startChatWithUser(zuid: String?) {
        try {
            val profileObject = JSONObject()
            profileObject.put("zuid", zuid)
            val intent = Intent(this, ChannelChatActivity::class.java)
            intent.putExtra("profileObj", profileObject.toString())
            intent.putExtra("isProfileView", true)
            startActivityForResult(intent, 47)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * An id of "-1" opens nothing. Otherwise the profile screen opens with request code 46, which
     * also leads to a broadcast refresh on return.
     */
    fun loadProfileActivity(id: String, partitionId : String?) {
        try {
            if (id == "-1") {
                return
            }
            val intent = Intent(this, ProfileDetailActivity::class.java)
            intent.putExtra("user_id", id)
            intent.putExtra("selectedPartitionName", partitionId)
            this.startActivityForResult(intent, 46)
        } catch (exception: Exception) {
            PrintStackTrack.printStackTrack(exception)
        }
    }

    /**
     * The home arrow goes through the back dispatcher, so it builds the same result as the back
     * callback above.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Called when the comment list finishes layout; translation of comments runs on the IO
     * dispatcher, and only when the container holds a CommentFragment.
     */
    fun processForTranslation() {
        if (supportFragmentManager.findFragmentById(broadcastRedirectBinding.commentFragmentContainer.id) is CommentFragment) {
            lifecycleScope.launch(Dispatchers.IO) {
                (supportFragmentManager.findFragmentById(broadcastRedirectBinding.commentFragmentContainer.id) as CommentFragment).callForTranslation()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Returning from the profile or chat screens (46, 47) refreshes the broadcast state
            // with fromResume true, whatever the resultCode.
            46, 47 -> {
                callBroadcast(true)
            }
        }
    }

    /**
     * Logs the event under the "Broadcast" group: "View" on create, and "Start" or "Join" when a
     * meeting begins. Failures are logged and do not interrupt the caller.
     */
    fun addAnalyticsEvent(status:String) {
        try {
            JanalyticsUtil.trackEvent(status, "Broadcast")
        } catch (exception: Exception) {
            PrintStackTrack.printStackTrack(exception)
        }
    }
}
