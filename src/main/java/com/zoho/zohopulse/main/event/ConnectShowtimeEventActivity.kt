/*
 * Shows one presentation event (a "showtime event") in view form, or as an empty create form when
 * the intent asks for create mode. onCreate reads the intent, binds views, sets up the toolbar and
 * visibility, then hands the stream id to an EventStreamController that is given this activity as
 * its CallBackJSONObject. getStringValue handles each result JSON: it stores the model, binds it
 * to the views, attaches a CommentFragment and pushes state into replaying shared flows that the
 * fragment collects. Like taps update the screen and the model first, send a like or unlike
 * request, then rebuild the like state from the server reply in likeReactionResultUpdate. A
 * full-screen popup menu offers link copy, calendar export, ICS download and delete, chosen by
 * comparing label strings.
 */
package com.zoho.zohopulse.main.event

import android.Manifest
import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Point
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.CalendarContract
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.appbar.AppBarLayout
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.adapter.OptionArrayAdapter
import com.zoho.zohopulse.apiUtils.APIErrorHandler
import com.zoho.zohopulse.apiUtils.ApiUtils
import com.zoho.zohopulse.apiUtils.AttachmentUtils
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler
import com.zoho.zohopulse.apiUtils.DownloadManagerFile
import com.zoho.zohopulse.apiUtils.EmptyCallback
import com.zoho.zohopulse.apiUtils.JsonRequest
import com.zoho.zohopulse.callback.AlertDialogCallback
import com.zoho.zohopulse.callback.CallBackJSONObject
import com.zoho.zohopulse.callback.RestRequestCallback
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.getDeviceHeight
import com.zoho.zohopulse.commonUtils.isNotNullorEmpty
import com.zoho.zohopulse.commonUtils.NetworkUtil
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.RichEditorScroll
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.TypeFaceUtil
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.commonUtils.constants.PulseConstants
import com.zoho.zohopulse.fragment.CommentFragment
import com.zoho.zohopulse.fragment.CommentListType
import com.zoho.zohopulse.fragment.InviteesTypeFragment
import com.zoho.zohopulse.fragment.LikedMemberListFragment
import com.zoho.zohopulse.fragment.OnCommentFragmentInteractionListener
import com.zoho.zohopulse.fragment.RepeatTaskFragment
import com.zoho.zohopulse.main.ReactionLikedListActivity
import com.zoho.zohopulse.main.groups.GroupDetailTabActivity
import com.zoho.zohopulse.main.model.CommentsModel
import com.zoho.zohopulse.main.model.ShowtimeEventModel
import com.zoho.zohopulse.main.profile.ProfileDetailActivity
import com.zoho.zohopulse.main.tasks.ConnectSingleTaskActivity
import com.zoho.zohopulse.viewutils.CircularImageView
import com.zoho.zohopulse.viewutils.CustomEditText
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.viewutils.EqualWidthHeightTextview
import com.zoho.zohopulse.viewutils.ReactionViewMenu
import com.zoho.zohopulse.volley.AppController

import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.regex.Pattern

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Inflates its layout into the parentContainer supplied by ParentActivity and implements
 * CallBackJSONObject, so stream results arrive through getStringValue rather than through a
 * callback object of its own.
 */
class ConnectShowtimeEventActivity :ParentActivity(), CallBackJSONObject{



    private lateinit var parentLayout : CoordinatorLayout
    private lateinit var scrollViewChild : ConstraintLayout
    /**
     * Public read but private write; the comment fragment listener scrolls this view, and the like
     * long-press turns its scrolling off and back on around the reaction popup.
     */
    lateinit var scrollView: RichEditorScroll
        private set
    private lateinit var toolbar : Toolbar
    private lateinit var toolbarTitle : CustomTextView
    private lateinit var toolbarClickLayout : LinearLayout
    private lateinit var toolbarClickText : CustomTextView
    private lateinit var authourDetailsText : CustomTextView
    private lateinit var creationTimeText : CustomTextView
    private lateinit var authorDetailsView : View
    private lateinit var blankStateImage : ImageView
    lateinit var appBarLayout: AppBarLayout
        private set
    lateinit var emptyPptIcon : ImageView
        private set
    lateinit var emptyPptText : CustomTextView
        private set
    private lateinit var titleLabel : CustomTextView



    // For Edit text
    private lateinit var titleEditText : CustomEditText
    /**
     * Read-only form of the title; textviewClickListener swaps it for titleEditText, and the focus
     * and editor-action listeners swap back, copying the edited text into it.
     */
    private lateinit var titleViewText : CustomTextView
    private lateinit var dateTimeViewBg : View
    private lateinit var dateTimeIcon : ImageView
    private lateinit var dateTimelabel : CustomTextView
    private lateinit var dateTimeViewText : CustomTextView
    private lateinit var sessionTypeLabel : CustomTextView
    private lateinit var sessionTypeViewBg : View
    private lateinit var sessionTypeIcon : ImageView
    private lateinit var sessionTypeText : CustomTextView
    private lateinit var inviteesLabel : CustomTextView
    private lateinit var inviteesIcon : ImageView
    private lateinit var inviteesViewText : CustomTextView
    private lateinit var commentHeaderLayout : LinearLayout
    private lateinit var showTimeIcon : ImageView
    lateinit var showTimePpt : ImageView
        private set
    lateinit var pptEmptyView : View
    private lateinit var refreshLayout : SwipeRefreshLayout
    lateinit var commentFrameLayout: FrameLayout
        private set

    // For Bottom view
    private lateinit var likeReactionLayout : LinearLayout
    private lateinit var likeReactionCountLayout : LinearLayout
    private lateinit var likeCountText : CustomTextView
    private lateinit var likeActionText : CustomTextView
    private lateinit var commentBtn : ImageView
    /**
     * Nullable and public, unlike the other views; its visibility follows privateCommentCountFlow
     * and its click emits into privateCommentListClick.
     */
    var privateCommentImg : ImageView? = null
    private lateinit var moreBtn : ImageView

    // Invite Feature
    lateinit var inviteesLayout :FlexboxLayout
        private set
    /**
     * Assigned only inside showPopup; itemClickListener dismisses it, so that listener must only
     * run for a popup that showPopup has already created.
     */
    private lateinit var popupWindow : PopupWindow
    /**
     * Its measured height becomes the scroll content's bottom padding in setBottomPadding, so the
     * bottom comment bar does not cover the last content.
     */
    private lateinit var commentActionLayout : RelativeLayout
    lateinit var blankStateLayout : LinearLayout
        private set
    lateinit var blankStateText : CustomTextView
        private set
    private lateinit var loadingLayout : LinearLayout
    /**
     * Number of invitee chip rows laid out before the rest collapse into a single "+N" circle;
     * read by the layout pass in setInviteesSection.
     */
    var maxLines : Int = 3
        private set


    /**
     * Created in getIntentValues, so it exists before setListeners attaches the long-press
     * listener that shows its popup.
     */
    var reactionViewMenu : ReactionViewMenu ?= null
        private set
    /**
     * Left null when the intent has no "streamId" extra; in that case setEventStreamController
     * makes no API call and setCommentRecyclerView attaches no comments.
     */
    var streamId : String ?= null
        private set
    /**
     * Holds the "singleStreamId" extra ("" when absent) and is passed to the CommentFragment;
     * refreshListener sets it to null so a pulled refresh does not keep aiming at that one
     * comment.
     */
    private var commentId : String ?= null
    /**
     * Read from the "url" extra, "" when absent; likeStreamAction declares a local of the same
     * name, so that method does not touch this field.
     */
    private var streamUrl : String ?= null
    /**
     * True when the intent's "createMode" extra is true; it decides the toolbar title, hides the
     * view-only sections and suppresses the initial stream API call.
     */
    private var createMode = false
    /**
     * Both this flag and the model's isCanEditStream must be true before the title becomes
     * tappable for editing and the date row shows its arrow.
     */
    private var allowEdit = false
    /**
     * Replaced on each updateLikes call with a new callback for that request.
     */
    private var restRequestCallback : RestRequestCallback ?= null


    /**
     * Null until a non-comment success result reaches getStringValue, and in create mode; a
     * comment-type success with no model yet sets an empty ShowtimeEventModel here instead.
     */
    var showtimeEventModel: ShowtimeEventModel ?= null

    private var inviteType: String?= null

    /**
     * Created once and reused; every call to setEventStreamController resets its stream id and
     * type before any API call.
     */
    private var eventStreamController : EventStreamController ?= null
    /**
     * Set to true in the delete success callback just before finish().
     */
    var isEventDeleted = false
    /**
     * True only when the intent carries "showComments" set to true; refreshListener clears it.
     */
    private var showComments = false

    /**
     * Emitted by commentListener and handed to the CommentFragment as the read-only flow below.
     * replay = 1 keeps the latest emission for a collector that subscribes later, such as a
     * fragment created after the first response.
     */
    private val _addDirectCommentClicked = MutableSharedFlow<Unit>(replay = 1)
    private val addDirectCommentClicked: SharedFlow<Unit> = _addDirectCommentClicked.asSharedFlow()
    /**
     * Carries isCanAnonymousComment from each successful getStringValue result to the
     * CommentFragment, false when there is no model.
     */
    private val anonymousCommentFlow = MutableSharedFlow<Boolean>(replay = 1)
    private val streamLockedFlow = MutableSharedFlow<Boolean>(replay = 1)
    /**
     * Collected twice: here in setListeners to show or hide privateCommentImg, and inside the
     * CommentFragment it is passed to.
     */
    private val privateCommentCountFlow = MutableSharedFlow<Int>(replay = 1)
    /**
     * Emitted when privateCommentImg is tapped; the CommentFragment receives it as its last
     * constructor argument.
     */
    private val privateCommentListClick = MutableSharedFlow<Unit>(replay = 1)
    /**
     * Emitted by scrollviewListener once the scroll position nears the comment section, so the
     * fragment can respond while it is hosted inside the outer scroll view.
     */
    private val onScrollActive = MutableSharedFlow<Unit>(replay = 1)



    /**
     * The call order matters: intent values come first because initViews' followers read
     * createMode and streamId, initViews must precede every step that touches the lateinit views,
     * and setListeners runs last. At this point the model is still null, so setEditableBehaviour
     * only applies zero bottom padding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this instance as the app's current activity in AppController.
        AppController.getInstance().currentActivity=this
        var inflater = layoutInflater
        // Inflates the screen into ParentActivity's parentContainer instead of calling
        // setContentView, so the findViewById calls in initViews search that container's
        // hierarchy.
        inflater.inflate(R.layout.connect_showtime_layout, parentContainer)
        // Runs before initViews, so no view is touched while reading extras.
        getIntentValues()
        initViews()
        setToolbar()
        // Must follow setToolbar and initViews, since it toggles views that initViews looks up.
        controlViewVisibility()
        setEditableBehaviour()
        // Starts the stream load unless in create mode; the result comes back through
        // getStringValue.
        setEventStreamController()
        // Attaches listeners after the controller is set, so a pull-to-refresh always finds
        // eventStreamController non-null.
        setListeners()

    }



    /**
     * Copies the launch extras into fields and creates the reaction menu; absent extras give
     * createMode false, showComments false, commentId "", streamId null and streamUrl "".
     */
    private fun getIntentValues()
    {
        reactionViewMenu = ReactionViewMenu()
        if(intent !=null)
        {

            createMode = intent.getBooleanExtra("createMode",false)
            // Both hasExtra and the boolean must be true; an extra that is present but false
            // leaves showComments false.
            showComments = intent?.hasExtra("showComments")!! && intent?.getBooleanExtra("showComments", false)!!

            // An empty string, not null, marks the missing extra here.
            commentId = if(intent?.hasExtra("singleStreamId")!!) intent?.getStringExtra("singleStreamId") else ""

            // Only assigned when present, so streamId stays null rather than "" when the extra is
            // missing.
            if(intent.hasExtra("streamId")) streamId  = intent.getStringExtra("streamId")

            streamUrl = if(intent.hasExtra("url")) intent.getStringExtra("url") else ""

        }
    }

    /**
     * Looks up every lateinit view from the inflated layout; any other step that touches one of
     * these fields before this runs throws UninitializedPropertyAccessException.
     */
    private fun initViews()
    {
        parentLayout = findViewById(R.id.event_parent_view)
        scrollViewChild = findViewById(R.id.scrollview_child)
        scrollView = findViewById(R.id.scrollview)
        toolbar = findViewById(R.id.tool_bar)
        toolbarTitle = findViewById(R.id.toolbar_title)
        toolbarClickLayout= findViewById(R.id.toolbar_click)
        toolbarClickText= findViewById(R.id.toolbar_click_text)
        authourDetailsText = findViewById(R.id.event_author_details_view)
        creationTimeText = findViewById(R.id.event_creation_time_view)
        authorDetailsView = findViewById(R.id.detail_view)
        appBarLayout = findViewById(R.id.appbar_layout)
        showTimeIcon = findViewById(R.id.event_type_icon)
        showTimePpt = findViewById(R.id.show_time_ppt)
        pptEmptyView = findViewById(R.id.empty_ppt_view)
        emptyPptIcon = findViewById(R.id.empty_presentation_icon)
        emptyPptText = findViewById(R.id.empty_ppt_text)
        // For Edit Text
        titleLabel = findViewById(R.id.title_label)
        titleEditText = findViewById(R.id.title_edit_text)
        titleViewText = findViewById(R.id.title_view_text)

        dateTimeViewBg = findViewById(R.id.date_time_view)
        dateTimeIcon = findViewById(R.id.date_time_icon)
        dateTimelabel = findViewById(R.id.date_time_label)
        dateTimeViewText = findViewById(R.id.date_time_text)

        sessionTypeLabel = findViewById(R.id.session_type_label)

        sessionTypeViewBg = findViewById(R.id.session_type_view)
        sessionTypeIcon = findViewById(R.id.session_type_icon)
        sessionTypeText = findViewById(R.id.session_type_view_text)

        inviteesLabel = findViewById(R.id.invitees_label)
        inviteesIcon = findViewById(R.id.invitees_icon)
        inviteesViewText = findViewById(R.id.invitees_view_text)

        inviteesLayout = findViewById(R.id.invitees_custom_layout)
        commentHeaderLayout = findViewById(R.id.comment_header_layout)
        refreshLayout = findViewById(R.id.refresh_layout)
        commentFrameLayout = findViewById(R.id.comment_fragment_container)

        // For Bottom view
        likeReactionLayout = findViewById(R.id.reaction_view)
        likeReactionCountLayout = findViewById(R.id.like_reaction_count)
        likeCountText = findViewById(R.id.like_count_text)
        likeActionText = findViewById(R.id.like_action_text)
        commentBtn = findViewById(R.id.comment_img)
        privateCommentImg = findViewById(R.id.private_comment_img)
        moreBtn = findViewById(R.id.more_img)
        commentActionLayout = findViewById(R.id.comment_bottom_layout)
        blankStateLayout = findViewById(R.id.blank_state_layout)
        blankStateImage = findViewById(R.id.blank_state_image)
        blankStateText = findViewById(R.id.blank_state_text)
        loadingLayout = findViewById(R.id.event_loading)

        // Gives the like label, comment icon and more icon a selectable ripple-style background
        // through CommonUtils.
        CommonUtils.setItemSelectableBackground(this,likeActionText)
        CommonUtils.setItemSelectableBackground(this, commentBtn)
        CommonUtils.setItemSelectableBackground(this, moreBtn)

    }

    /**
     * Create mode hides the author line, event icon, presentation preview and all comment areas,
     * adds 32dp of bottom padding and disables pull-to-refresh. View mode shows the author and
     * comment areas but leaves the presentation preview views alone, because setPptImageView
     * decides those after the data loads.
     */
    private fun controlViewVisibility(){

        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this,R.color.colorAccent))

        if(createMode)
        {
            // 32dp of extra bottom space is used because the comment bar, whose height is used for
            // padding in view mode, is hidden here.
            scrollViewChild.setPaddingRelative(scrollViewChild.paddingStart,scrollViewChild.paddingTop,scrollViewChild.paddingEnd,Utils.int2dp(this,32))
            // No stream exists yet in create mode, so a refresh has nothing to reload.
            refreshLayout.isEnabled = false
            authorDetailsView.visibility = View.GONE
            authourDetailsText.visibility = View.GONE
            creationTimeText.visibility = View.GONE
            showTimeIcon.visibility = View.GONE
            showTimePpt.visibility = View.GONE
            emptyPptText.visibility = View.GONE
            emptyPptIcon.visibility = View.GONE
            pptEmptyView.visibility = View.GONE
            commentHeaderLayout.visibility = View.GONE
            commentActionLayout.visibility = View.GONE
            commentFrameLayout.visibility = View.GONE
        }
        else
        {
            refreshLayout.isEnabled = true
            authorDetailsView.visibility = View.VISIBLE
            authourDetailsText.visibility = View.VISIBLE
            creationTimeText.visibility = View.VISIBLE
            showTimeIcon.visibility = View.VISIBLE

            // The comment bar becomes visible here, but setBottomPadding only reserves its height
            // once the model says commenting is allowed.
            commentActionLayout.visibility = View.VISIBLE
            commentFrameLayout.visibility = View.VISIBLE


        }

    }
    /**
     * Title is the create-event string in create mode and the presentation string otherwise; the
     * home-as-up arrow is routed to onBackPressed by onOptionsItemSelected.
     */
    private fun setToolbar()
    {
        if (toolbar != null) {
            setSupportActionBar(toolbar)
            toolbarTitle.text= if(createMode) getString(R.string.create_event_title) else getString(R.string.presentation)
            // Enables the up arrow whose android.R.id.home item onOptionsItemSelected handles.
            supportActionBar?.apply {
                setHomeButtonEnabled(true)
                setDisplayHomeAsUpEnabled(true)
            }
        }
    }

    /**
     * Bottom padding equals the comment bar's current height only in view mode with a loaded model
     * that allows comments; otherwise it is 0. Example: a laid-out bar 56px tall gives 56px of
     * padding so the last field can scroll above it.
     */
    private fun setBottomPadding(){
        // The null check comes before isCanComment()!!, so the !! only runs once the model is
        // known to exist.
        if(!createMode && showtimeEventModel!=null && showtimeEventModel?.isCanComment()!!)
            scrollViewChild.setPaddingRelative(scrollViewChild.paddingStart,scrollViewChild.paddingTop,scrollViewChild.paddingEnd,commentActionLayout.height)
        else
            scrollViewChild.setPaddingRelative(scrollViewChild.paddingStart,scrollViewChild.paddingTop,scrollViewChild.paddingEnd,0)
    }
    /**
     * Recomputes padding and then, when a model exists, applies the permission flags: the title
     * tap target and date arrow need both isCanEditStream and allowEdit, the comment icon needs
     * isCanComment and the like label needs isCanLike. With a null model only the padding step
     * runs.
     */
    private fun setEditableBehaviour()
    {
        // Runs before the model check, so it also resets padding to 0 when no model has loaded
        // yet.
        setBottomPadding()
        showtimeEventModel?.let {

            // When this condition is false, the title listener and the date row's trailing arrow
            // drawable are both removed.
            if(it.isCanEditStream()!! && allowEdit)
            {
                titleViewText.isClickable = true
                titleViewText.setOnClickListener(textviewClickListener)
                dateTimeViewText.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,ContextCompat.getDrawable(this,R.drawable.ic_arrow_right),null)
            }
            else
            {
                titleViewText.setOnClickListener(null)
                titleViewText.isClickable = false
                dateTimeViewText.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,null,null)

            }

            // Comment permission only hides the icon; commentActionLayout itself keeps
            // commentListener.
            if(it.isCanComment()!!)
                commentBtn.visibility = View.VISIBLE
            else
                commentBtn.visibility = View.GONE

            if(it.isCanLike())
                likeActionText.visibility = View.VISIBLE
            else
                likeActionText.visibility = View.GONE


            if(it.isCanEditStream()!! && allowEdit)
                titleViewText.setOnClickListener(textviewClickListener)
            else
                titleViewText.setOnClickListener(null)

        }
    }
    /**
     * Builds the controller once, gives it the current streamId and the stream type
     * "SHOWTIME_EVENT" (the constructor received "EVENT"), and starts the load only outside create
     * mode with a non-empty id. When no call is made, loadingLayout is never hidden by
     * getStringValue and keeps the visibility the layout gives it.
     */
    private fun setEventStreamController(){


        if (eventStreamController == null) {
            // This activity is passed both as the context and as the CallBackJSONObject whose
            // getStringValue handles the results.
            eventStreamController = EventStreamController(this,streamId,"EVENT",this)
        }

        // Set again on every call so a reused controller does not keep an older id.
        eventStreamController?.setStreamId(streamId)
        eventStreamController?.setStreamType("SHOWTIME_EVENT")


        // In create mode there is nothing to fetch yet; the form starts empty.
        if (!createMode) {
            if (!StringUtils.isEmpty(streamId)) eventStreamController?.callEventStreamApi()
        }


    }
    /**
     * Wires the flows, refresh, title editing, focus and keyboard handling, like and reaction
     * gestures, the more, comment and launch/join actions, and the scroll signal. The more button
     * gets addTaskListener here; setBottomFooterView later replaces it with the popup opener.
     */
    private fun setListeners()
    {


        // Runs in lifecycleScope, so collection stops when the activity is destroyed; a count of 0
        // or less hides the private comment icon.
        lifecycleScope.launch {
            privateCommentCountFlow.collect { count ->
                privateCommentImg?.visibility = if (count > 0) View.VISIBLE else View.GONE
            }
        }

        lifecycleScope.launch {
            // The click only emits; the CommentFragment collecting privateCommentListClick decides
            // what happens.
            privateCommentImg?.setOnClickListener {
                privateCommentListClick.tryEmit(Unit)
            }
        }


        // refreshListener reloads only when a model with a stream id exists; otherwise it stops
        // the spinner at once.
        refreshLayout.setOnRefreshListener(refreshListener)
        if(showtimeEventModel!=null && showtimeEventModel?.isCanEditStream()!!
            && allowEdit)  titleViewText.setOnClickListener(textviewClickListener)
        else
            titleViewText.setOnClickListener(null)




        // Focus on any container hides the keyboard; focus changes on titleEditText also swap it
        // back to the read-only title (see focusChangeListener).
        parentLayout.onFocusChangeListener=focusChangeListener
        scrollViewChild.onFocusChangeListener=focusChangeListener
        scrollView.onFocusChangeListener=focusChangeListener
        titleViewText.onFocusChangeListener=focusChangeListener
        titleEditText.onFocusChangeListener=focusChangeListener
        // Handles the IME Done action on the title field.
        titleEditText.setOnEditorActionListener(editorActionListener)

        // Without braces the canShowReactions condition guards only the long-press line; the plain
        // click listener on the next line is always set.
        if(AppController.canShowReactions)
        likeActionText.setOnLongClickListener(likeLongClickListener)
        likeActionText.setOnClickListener(likeClickListener)
        likeCountText.setOnClickListener(likedMembersListopenListener)
        // Replaced by setBottomFooterView after the first bind, so a task is started from here
        // only before data has loaded.
        moreBtn.setOnClickListener(addTaskListener)
        commentBtn.setOnClickListener(commentListener)
        commentActionLayout.setOnClickListener(commentListener)
        // The launch/join area is hidden by setLaunchJoinButton unless the model allows one of
        // those actions.
        toolbarClickLayout.setOnClickListener(launchJoinListener)

        // Feeds scrollviewListener, which emits onScrollActive near the comments.
        scrollView.setOnScrollChangeListener(scrollviewListener);

    }

    // Signals the comment list once the scroll position comes near the comments section
    private var scrollviewListener = NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
        var childHeight = if (scrollViewChild != null) scrollViewChild.getMeasuredHeight() else 0
        // Both heights come from the last measure pass, so before the first layout they are 0.
        var helperHeight: Int =
            if (commentFrameLayout != null) commentFrameLayout.getMeasuredHeight() else 0
        // Example: content 3000px tall, comment container 1200px, device height 800px gives a
        // threshold of 3000 - 1200 - 800 = 1000, so any scrollY of 1000 or more emits. The
        // emission repeats on every qualifying scroll event.
        if (scrollY >= childHeight - helperHeight - getDeviceHeight()){
            onScrollActive.tryEmit(Unit)
        }
    }


    /**
     * A refresh reloads the stream through the controller and its answer again comes through
     * getStringValue, which turns the spinner off.
     */
    private val refreshListener = SwipeRefreshLayout.OnRefreshListener {

        // Needs a loaded model with a non-empty stream id; in create mode refresh is disabled
        // anyway.
        if(showtimeEventModel!=null && showtimeEventModel?.getStreamId().isNotNullorEmpty())
        {
            // Clearing these makes the reload show the whole stream rather than jumping back to
            // the comment the screen was opened for.
            showComments= false
            commentId=null
            refreshLayout.isRefreshing=true
            // The controller exists here, since setEventStreamController always runs before
            // setListeners.
            eventStreamController!!.callEventStreamApi()
        }
        else refreshLayout.isRefreshing=false
    }

    /**
     * Only attached when editing is allowed; it hides the read-only title, shows the EditText with
     * cursor, gives it focus and opens the keyboard.
     */
    private var textviewClickListener = View.OnClickListener{ view ->
        if (view.id == titleViewText.id) {
            // The EditText already holds the title from bindValuesToViews, so the user edits the
            // current text.
            titleViewText.visibility = View.GONE
            titleEditText.visibility = View.VISIBLE
            titleEditText.isCursorVisible = true
            titleEditText.requestFocus()
            CommonUtilUI.showKeyboard(this, titleEditText)
        }
    }



    /**
     * Focus landing on a container hides the keyboard. For the title EditText, gaining focus puts
     * the cursor at the end; losing it copies the edited text to the TextView and swaps the two
     * views back.
     */
    private var focusChangeListener = View.OnFocusChangeListener{ view, hasFocus ->
        if(view.id == parentLayout.id)
        {
            // Only gaining focus matters for containers; losing it does nothing.
            if(hasFocus)
                CommonUtilUI.hideKeyboard(this)
        }
        else if(view.id==scrollViewChild.id)
        {
            if(hasFocus)
                CommonUtilUI.hideKeyboard(this)
        }
        else if(view.id==scrollView.id)
        {
            if(hasFocus)
                CommonUtilUI.hideKeyboard(this)
        }
        else if (view.id == titleEditText.id) {
            // Example: a 12-character title puts the cursor at index 12; a null text gives 0.
            if (hasFocus) {
                val position = if (titleEditText.text != null) titleEditText.text!!.length else 0
                titleEditText.setSelection(position)
            } else {
                titleEditText.visibility = View.GONE
                titleViewText.visibility= View.VISIBLE
                titleViewText.clearComposingText()
                titleViewText.text = titleEditText.text
            }
        }
    }



    /**
     * Done on the title hides the keyboard, copies the text to the read-only title, swaps the
     * views and returns true so the IME action is consumed. Any other action or view returns
     * false, leaving the default behaviour in place.
     */
    private var editorActionListener = TextView.OnEditorActionListener { view, actionId, event ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            CommonUtilUI.hideKeyboard(this)
            val id = view.id
            // Only the title EditText is handled; other editors fall through to false.
            if (id == titleEditText.id) {
                view.visibility = View.GONE
                titleViewText.text = view.text
                titleViewText.visibility = View.VISIBLE
                return@OnEditorActionListener true
            }
        }
        false
    }

    /**
     * Opens the reaction menu over the like label. Scrolling is turned off while the popup is
     * shown and turned back on only in onReactionSelected, so the chosen reaction's position
     * reaches likeReactionView.
     */
    private val likeLongClickListener = View.OnLongClickListener{ view ->
        try {
            // Disabling the outer scroll view keeps a drag across the reactions from scrolling the
            // page.
            scrollView.setScrollingEnabled(false)
            reactionViewMenu!!.showPopup(
                view,
                true,
                null,
                applicationContext,
                object : ReactionViewMenu.ReactionCallback {
                    // The position goes to likeReactionView as the likeType of the like request.
                    override fun onReactionSelected(position: Int) {
                        scrollView.setScrollingEnabled(true)
                        likeReactionView(view, position)
                    }
                }
            )
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
        // Returning true consumes the long press, so the plain click listener does not also fire.
        true

    }

    /**
     * Updates the label, count and reaction chips before the request, then calls likeStreamAction,
     * which flips isAuthorLiked and sends the matching like or unlike request. It expects
     * showtimeEventModel to be loaded, as the !! dereferences require.
     */
    private val likeClickListener = View.OnClickListener{ view ->
        if (showtimeEventModel!!.isAuthorLiked!!) {

            // The reaction label is derived from the stored likeType, falling back to the "liked"
            // string when it is empty.
            if (AppController.canShowReactions) {
                val reactionViewMenu = ReactionViewMenu()
                val reactionText = if(showtimeEventModel?.getLikeType().isNotNullorEmpty()) showtimeEventModel?.getLikeType() else getString(R.string.liked)
                likeActionText.text = reactionViewMenu.reactionTypeUsingPos(ReactionViewMenu.reactionTypeUsingName(reactionText),view.context)
            } else {
                likeActionText.text = getString(R.string.liked)
            }
            // Example: likeCount 5 shows 4; a count of 1 or less hides the count layout.
            if (showtimeEventModel!!.getLikeCount()!! > 1) {
                likeReactionCountLayout.setVisibility(View.VISIBLE)
                likeCountText.setText((showtimeEventModel!!.getLikeCount()!! - 1).toString() + "")
            } else {
                likeReactionCountLayout.setVisibility(View.GONE)
            }

            // A null reactions array and an empty one both become an empty JSONArray here.
            val reactionArray: JSONArray = if(showtimeEventModel?.getReactionsArray()!=null && showtimeEventModel!!.getReactionsArray()!!.length()!=0) showtimeEventModel?.getReactionsArray()!! ?: JSONArray() else JSONArray()
            // With existing reactions the request goes out at once and the method returns, so the
            // call at the end is not made a second time.
            if (reactionArray.length() != 0) {
                likeStreamAction(view,-1)
                return@OnClickListener
            } else {
                // With no reactions yet, a single LIKE chip is drawn before falling through to the
                // request at the end.
                val reactionArry = JSONArray()
                val objReaction = JSONObject()
                try {
                    objReaction.put("type","LIKE")
                    reactionArry.put(objReaction)
                    ReactionViewMenu.addViewToLayLikeReaction(reactionArry, likeReactionLayout,this)
                } catch (e: JSONException) {
                    PrintStackTrack.printStackTrack(e)
                }
            }
        } else {
            // Example: likeCount 0 shows "1", and 7 shows "8"; only a negative count reaches the
            // else branch, which shows "1" and draws a LIKE chip.
            if (showtimeEventModel!!.getLikeCount()!! >= 0) {
                likeCountText.setText((showtimeEventModel!!.getLikeCount()!! + 1).toString() + "")
            } else {
                likeCountText.setText("1")
                val reactionArry = JSONArray()
                val objReaction = JSONObject()
                try {
                    objReaction.put("type","LIKE")
                } catch (e: JSONException) {
                    PrintStackTrack.printStackTrack(e)
                }
                reactionArry.put(objReaction)
                likeReactionLayout.setVisibility(View.VISIBLE)
                ReactionViewMenu.addViewToLayLikeReaction(reactionArry, likeReactionLayout,this)
            }
            // The label and colour are set for the plain LIKE reaction, whatever reaction the user
            // had before.
            likeActionText.text =
                ReactionViewMenu().reactionTypeUsingPos(ReactionViewMenu.reactionTypeUsingName("LIKE"), view.context)
            likeActionText.setTextColor(
                ReactionViewMenu.getColorCodeUsingType(
                    "LIKE",
                    applicationContext
                )
            )
        }
        // Every path that does not return early ends here, so each tap sends exactly one request.
        likeStreamAction(view,-1)
    }


    /**
     * With reactions enabled the liked members open in ReactionLikedListActivity; otherwise they
     * appear in LikedMemberListFragment through loadLikedListMembers. Nothing happens without a
     * stream id.
     */
    private val likedMembersListopenListener = View.OnClickListener {
        try {
            if (!StringUtils.isEmpty(showtimeEventModel?.getStreamId())) {
                // This check uses CommonUtils.canShowReactions(), while the long-press wiring
                // reads AppController.canShowReactions.
                if (CommonUtils.canShowReactions()) {
                    val intentReactionLikedList =
                            Intent(
                                    applicationContext,
                                    ReactionLikedListActivity :: class.java)
                    intentReactionLikedList.putExtra("streamId",showtimeEventModel?.getStreamId())
                    intentReactionLikedList.putExtra("action_type","streamLikedMembers")
                    startActivity(intentReactionLikedList)
                } else {
                    // The action type "streamLikedMembers" makes loadLikedListMembers put the id
                    // under the "streamId" key.
                    loadLikedListMembers(showtimeEventModel?.getStreamId(), "streamLikedMembers")
                }
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Adds LikedMemberListFragment over R.id.content on the "likedList" back stack. When
     * actionType equals the invited members string (case-insensitive), the value is stored under
     * that action type as its key; in that case it holds the invitees JSON array as text, not a
     * stream id. Every other action type stores it under "streamId".
     */
    fun loadLikedListMembers(streamidUrl: String?, actionType: String) {
        try {
            val bundle = Bundle()
            // The invitee "+N" circle calls this with the invited members string, so that branch
            // receives the whole invitee array as text.
            if (actionType.equals(getString(R.string.invited_members), true)) {
                bundle.putString(actionType, streamidUrl)
            } else {
                bundle.putString("streamId", streamidUrl)
            }
            bundle.putString("action_type", actionType)
            supportFragmentManager.apply {
                // Being on the back stack means a back press removes the fragment through
                // onBackPressed's default path.
                beginTransaction().addToBackStack("likedList").apply {
                    add(R.id.content, LikedMemberListFragment().apply {
                        arguments = bundle
                    }).commit()
                }
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Sends a like request carrying the reaction chosen from the popup; a position of -1 omits
     * likeType. The model is not changed first; likeReactionResultUpdate rebuilds it from the
     * reply. Offline, or with no stream id, it returns without a message.
     */
    fun likeReactionView(appLikedObj: View, reactionCountpos: Int) {
        try {
            if (!StringUtils.isEmpty(showtimeEventModel?.getStreamId())) {
                if (NetworkUtil.isInternetavailable(applicationContext)) {
                    var streamUrl = showtimeEventModel?.getStreamId()!!
                    val reactionMap = Bundle()
                    reactionMap.putString("scopeID", AppController.getInstance().getCurrentScopeId())
                    reactionMap.putString("streamId", streamUrl)
                    // The popup's position is sent as is, as an integer likeType.
                    if (reactionCountpos != -1) {
                        reactionMap.putInt("likeType", reactionCountpos)
                    }
                    // The tag "likeStream" makes updateLikes treat the reply as a like.
                    var url: String = ConnectAPIHandler.getLikeStreamUrl(reactionMap)
                    updateLikes("likeStream", url, appLikedObj)
                }
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }


    /**
     * Posts to url under tag and, on success, passes the reply's object stored under the same key
     * as tag to likeReactionResultUpdate, with liked set to true only for "likeStream". Example:
     * tag "unlikeStream" reads response.unlikeStream and passes false. The view is re-enabled on
     * success, failure, offline and exceptions.
     */
    fun updateLikes(tag : String, url: String, v: View) {
        try {
            val jsonRequest = JsonRequest()
            if (NetworkUtil.isInternetavailable(applicationContext)) {
                // Kept in a field, but each call builds a fresh callback bound to this call's tag
                // and view.
                restRequestCallback = object : JsonRequest.OnRestRequestCallback {
                    override fun onSuccess(response: JSONObject?) {
                        v.isEnabled = true
                        // A reply without an object under the tag key still re-enables the view
                        // but leaves the model as it was.
                        if (response?.optJSONObject(tag) != null) {
                            likeReactionResultUpdate(response.getJSONObject(tag), tag == "likeStream")
                        }
                    }

                    // A failed request leaves the optimistic label and count from
                    // likeClickListener on screen.
                    override fun onFailure(errorMessage: String?) {
                        v.isEnabled = true
                    }
                }
                jsonRequest.requestPost(
                    this,
                    tag,
                    url,
                    restRequestCallback!!
                )
            } else {
                // No request is sent offline; the toast explains why.
                v.isEnabled = true
                CommonUtilUI.showToast(resources.getString(R.string.network_not_available))
            }
        } catch (e: Exception) {
            // Any exception while building or sending the request still re-enables the view.
            v.isEnabled = true
        }
    }



    /**
     * Chooses like or unlike from the current isAuthorLiked flag, flips that flag locally before
     * sending, and hands the URL and matching tag to updateLikes. i is the reaction position, or
     * -1 for a plain tap.
     */
    private fun likeStreamAction(view: View, i: Int)
    {

        try {

            var streamUrl: String
            if (!StringUtils.isEmpty(showtimeEventModel?.getStreamId())) {

                // Only plain taps disable the view, guarding against repeat taps while the request
                // is in flight; updateLikes enables it again.
                if(i==-1)
                    view.setEnabled(false)

                if (NetworkUtil.isInternetavailable(applicationContext)) {
                    streamUrl = showtimeEventModel?.getStreamId()!!

                    // Liked: build the unlike URL and clear the flag. Not liked: set the flag, add
                    // one to likeCount (e.g. 4 becomes 5) and build the like URL, adding likeType
                    // only for a real reaction position.
                    val methodType =  if (showtimeEventModel!!.isAuthorLiked!!) {
                        val reactionMap = Bundle()
                        reactionMap.putString("scopeID", AppController.getInstance().getCurrentScopeId())
                        reactionMap.putString("streamId", streamUrl)
                        streamUrl = ConnectAPIHandler.getUnLikeStreamUrl(reactionMap)
                        showtimeEventModel!!.setAuthorLiked(false)
                        "unlikeStream"
                    } else {
                        // The flag is already true when the request leaves, so a second quick call
                        // would take the unlike branch.
                        showtimeEventModel!!.setAuthorLiked(true)
                        showtimeEventModel!!.setLikeCount(showtimeEventModel!!.getLikeCount()!!+1)
                        val reactionMap1 = Bundle()
                        reactionMap1.putString("scopeID", AppController.getInstance().getCurrentScopeId())
                        reactionMap1.putString("streamId", streamUrl)
                        if (i != -1) reactionMap1.putInt("likeType", i)
                        streamUrl = ConnectAPIHandler.getLikeStreamUrl(reactionMap1)
                        "likeStream"
                    }


                    // The tag also names the key of the reply object that updateLikes reads.
                    updateLikes(methodType, streamUrl, view)

                } else {
                    // This branch runs after the view was disabled at the top; updateLikes is not
                    // reached here.
                    Toast.makeText(applicationContext, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show()
                }
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Pushes every model field onto the screen in one pass: the reason line or author name,
     * creation time, launch/join button, title, session type, start time, invitees, like state,
     * presentation preview and more menu. With a null model nothing is changed.
     */
    private fun bindValuesToViews()
    {
        showtimeEventModel?.let {
            // Makes the options menu rebuild for the newly loaded model.
            invalidateOptionsMenu()

            // A reason message with its placeholder map takes priority over the plain author name.
            if(it.reasonMsg.isNotNullorEmpty() &&  it.reasonItem!=null)
            {
                authourDetailsText.setText(setSpannableReasonText(it.reasonMsg,it.reasonItem),TextView.BufferType.SPANNABLE)
                // LinkMovementMethod is what lets the ClickableSpans from setSpannableReasonText
                // respond to taps.
                authourDetailsText.movementMethod = LinkMovementMethod.getInstance()
            }
            else
            if(it.getStreamAuthorName().isNotNullorEmpty()) if(authourDetailsText!=null) authourDetailsText.text = it.getStreamAuthorName()

            if(it.getStreamFormatedTime().isNotNullorEmpty())
            {
                // A non-positive timestamp skips the same-day check and shows the formatted time
                // unchanged.
                if(it.getFormattedTimeLong() > 0)
                {
                    val postCalendar = Calendar.getInstance()
                    postCalendar.setTimeInMillis(it.getFormattedTimeLong())
                    val currentCalendar = Calendar.getInstance()
                    // Day, month and year must all match the current calendar. Example: posted 5
                    // March this year and viewed on 5 March shows the "today" string, two spaces,
                    // then the formatted time; posted 4 March shows only the formatted time.
                    if (postCalendar.get(Calendar.DATE)==currentCalendar.get(Calendar.DATE) && postCalendar.get(Calendar.MONTH)==currentCalendar.get(Calendar.MONTH) && postCalendar.get(Calendar.YEAR)==currentCalendar.get(Calendar.YEAR)) {
                        val finalDate : String= getString(R.string.today)
                       creationTimeText.text =
                            "$finalDate  " + it.getStreamFormatedTime()
                    } else {
                       creationTimeText.text =it.getStreamFormatedTime()
                    }
                }
                else   creationTimeText.text =it.getStreamFormatedTime()


            }

            // Runs for every bind, so the toolbar action changes as soon as the model's join,
            // launch or resume flags change.
            setLaunchJoinButton()
            // An empty title leaves both title views as they were.
            if(!StringUtils.isEmpty(it.getTitle()))
            {
                titleViewText.text = it.getTitle()
                titleEditText.setText(it.getTitle())
            }

           // setSessionType picks one of two fixed icon and label pairs.
           setSessionType()

            if(!StringUtils.isEmpty(it.getFormatedStartTime()))
            dateTimeViewText.text = it.getFormatedStartTime()

            // Stored from the model before the invitee chips are built.
            inviteType = it.getEventInviteType()
            setInviteesSection()
            setLikeValues()
            setPptImageView()
            setBottomFooterView()

        }

    }

    /**
     * Shows at most one toolbar action, checked in the order join, launch, resume; with none
     * allowed the area is hidden. Example: a model with isCanLaunch and isCanResume both true
     * shows the launch label.
     */
    private fun setLaunchJoinButton()
    {
        showtimeEventModel?.let {
            // The join label is upper-cased with the device locale; the launch and resume labels
            // are used as written.
            if(it.isCanJoin) {
                toolbarClickLayout.visibility= View.VISIBLE
                toolbarClickText.text=getString(R.string.join).uppercase(Locale.getDefault())
            }
            else
            {
                if(it.isCanLaunch)
                {
                    toolbarClickLayout.visibility= View.VISIBLE
                    toolbarClickText.text=getString(R.string.launch_text)

                }
                else
                {
                    if(it.isCanResume)
                    {
                        toolbarClickLayout.visibility= View.VISIBLE
                        toolbarClickText.text=getString(R.string.resume_text)

                    }
                    else
                        toolbarClickLayout.visibility= View.GONE
                }
            }

        }
    }
    /**
     * Loads the presentation image from the ppt object's "fileId" when one exists. Success hides
     * the empty-state icon, text and frame; an error shows them and hides the image. Without a ppt
     * object the visibility of these views is left as it was.
     */
    private fun setPptImageView()
    {
        showtimeEventModel?.let {
            if(it.getPptObject() != null)
            {

                showTimePpt.visibility =  View.VISIBLE
               // The -1 arguments and the true flag are passed as given to
               // ApiUtils.setBitmapImage.
               ApiUtils.setBitmapImage(ApiUtils.getImageUrl(it.getPptObject().optString("fileId",""),false),showTimePpt,-1,-1,true,object :
                   EmptyCallback {
                   override fun onSuccess() {
                       emptyPptIcon.visibility = View.GONE
                       emptyPptText.visibility = View.GONE
                       pptEmptyView.visibility = View.GONE
                   }

                   // On a failed load the empty-state views take the image's place.
                   override fun onError() {
                       emptyPptIcon.visibility = View.VISIBLE
                       emptyPptText.visibility = View.VISIBLE
                       pptEmptyView.visibility = View.VISIBLE
                       showTimePpt.visibility =  View.GONE
                   }

               })

            }
        }


    }
    /**
     * Only the exact string "REMOTE" gives the remote icon and label; any other value, including
     * null, shows face-to-face.
     */
    private fun setSessionType()
    {
        showtimeEventModel?.let{
            // The comparison is case-sensitive, so "remote" falls into the face-to-face branch.
            if(it.getSessionType() == "REMOTE")
            {
                sessionTypeIcon.setImageResource(R.drawable.ic_session_remote)
                sessionTypeText.text=resources.getString(R.string.remote_sessiontype)

            }
            else
            {
                sessionTypeIcon.setImageResource(R.drawable.ic_session_face_to_face)
                sessionTypeText.text=resources.getString(R.string.face_to_face_sessiontype)

            }

        }
    }


    /**
     * With invitees, clears the chip layout, hides the placeholder text and lays out the chips
     * after the next global layout pass, when the layout's width is known. With no invitees the
     * placeholder text is shown instead.
     */
    private fun setInviteesSection(){

        showtimeEventModel.let{
            if(it != null && it.getInvitedMembersArray()!= null && it.getInvitedMembersArray().length() > 0)
            {
                // Clearing first keeps chips from a previous bind from piling up when the stream
                // is refreshed.
                inviteesLayout.removeAllViews()
                inviteesViewText.visibility=View.GONE
                inviteesLayout.visibility=View.VISIBLE
                var invitedMembersArray = JSONArray()
                try {
                    if (it.getInvitedMembersArray() != null) {
                        invitedMembersArray = it.getInvitedMembersArray()
                    }
                }
                catch (e : Exception){
                    PrintStackTrack.printStackTrack(e)
                }

                val finalInviteesArray = invitedMembersArray

                // Chip placement needs inviteesLayout.width, which is only set after layout, so
                // the work is deferred to this callback.
                inviteesLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        try {
                            // Invitee chips are placed row by row; past maxLines the remaining ones collapse into a "+N" chip
                            var rowCount = 0
                            var columnWidth = 0
                            var rowItemCount = 0
                            // Removed before adding chips, because each addView triggers another
                            // layout pass that would otherwise run this again and add more chips.
                            inviteesLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            val layoutWidth = inviteesLayout.width
                            // 8dp is the gap used between chips in a row; 32dp is the avatar size
                            // and also the size of the "+N" circle.
                            val marginLeft = Utils.int2dp(this@ConnectShowtimeEventActivity, 8)
                            val eachChildLayoutHeight = Utils.int2dp(this@ConnectShowtimeEventActivity, 32)

                            if (finalInviteesArray != null && finalInviteesArray.length() > 0) {
                                for (i in 0 until finalInviteesArray.length()) {

                                    val singleChildLayout = LinearLayout(this@ConnectShowtimeEventActivity)
                                    var singleChildLayoutParams: LinearLayout.LayoutParams?
                                    val iamgeView =
                                        CircularImageView(this@ConnectShowtimeEventActivity)
                                    iamgeView.layoutParams = LinearLayout.LayoutParams(
                                        Utils.int2dp(
                                            this@ConnectShowtimeEventActivity,
                                            32
                                        ), Utils.int2dp(this@ConnectShowtimeEventActivity, 32)
                                    )
                                    var userName = CustomTextView(this@ConnectShowtimeEventActivity)
                                    singleChildLayoutParams =
                                        LinearLayout.LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT
                                        )
                                    singleChildLayoutParams.gravity = Gravity.CENTER_VERTICAL
                                    userName.layoutParams = singleChildLayoutParams
                                    // Caps the name so that a chip, including its 32dp avatar,
                                    // cannot exceed one row's width.
                                    userName.maxWidth = layoutWidth - Utils.int2dp(this@ConnectShowtimeEventActivity, 32)
                                    userName.setFont(this@ConnectShowtimeEventActivity, R.font.lato_medium)
                                    userName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                                    userName.setTextColor(
                                        ContextCompat.getColor(
                                            this@ConnectShowtimeEventActivity,
                                            R.color.feed_username
                                        )
                                    )
                                    userName.maxLines = 1
                                    userName.ellipsize = TextUtils.TruncateAt.END
                                    userName.setPaddingRelative(
                                        Utils.int2dp(this@ConnectShowtimeEventActivity, 6),
                                        0,
                                        Utils.int2dp(this@ConnectShowtimeEventActivity, 16),
                                        0
                                    )
                                    singleChildLayout.addView(iamgeView)
                                    singleChildLayout.addView(userName)
                                    singleChildLayout.background = CommonUtils.customBackgroundDrawable(
                                        "rectangle",
                                        40,
                                        "",
                                        CommonUtils.getHtmlColorCodeFromColor(
                                            this@ConnectShowtimeEventActivity,
                                            R.color.list_divider_color
                                        ),
                                        Utils.int2dp(this@ConnectShowtimeEventActivity, 1)
                                    )


                                    // Left empty for group entries and entries without a zuid.
                                    var zuidId = ""
                                    var getPartitionImg: String?

                                    if ((finalInviteesArray.getJSONObject(i)
                                            .optString("type", "C") == "G") ||
                                        (finalInviteesArray.getJSONObject(i)
                                            .optString("type", "C") == "GROUP")
                                    ) {
                                        // The tag says which screen a tap opens; tag1 holds the id
                                        // and tag2 the name, both read back by the chip's click
                                        // listener. A missing "type" defaults to "C", which never
                                        // counts as a group.
                                        singleChildLayout.tag = "GROUP"
                                        singleChildLayout.setTag(
                                            R.id.tag1,
                                            finalInviteesArray.getJSONObject(i).optString(
                                                "id",
                                                ""
                                            )
                                        )
                                        singleChildLayout.setTag(
                                            R.id.tag2,
                                            finalInviteesArray.getJSONObject(i).optString(
                                                "name",
                                                ""
                                            )
                                        )
                                        // A null image URL falls back to the group placeholder
                                        // right away; a failed load also shows it.
                                        getPartitionImg = CommonUtils.getPartitionImage(
                                            finalInviteesArray.getJSONObject(i).optString("id", "")
                                        )
                                        // Both the load error path and the null URL end on the
                                        // same no_grp drawable.
                                        if (getPartitionImg != null) {
                                            ApiUtils.setBitmapImage(
                                                getPartitionImg,
                                                iamgeView,
                                                R.drawable.no_grp,
                                                R.drawable.no_grp,
                                                false,
                                                object : EmptyCallback {
                                                    override fun onSuccess() {
                                                    }

                                                    override fun onError() {
                                                        iamgeView.setImageResource(R.drawable.no_grp)
                                                    }
                                                }
                                            )
                                        } else {
                                            iamgeView.setImageResource(R.drawable.no_grp)
                                        }

                                    } else if (!StringUtils.isEmpty(
                                            finalInviteesArray.getJSONObject(i).optString(
                                                "zuid",
                                                ""
                                            )
                                        )
                                    ) {
                                        zuidId = finalInviteesArray.getJSONObject(i).optString(
                                            "zuid",
                                            ""
                                        )
                                        singleChildLayout.tag = "USER"
                                        singleChildLayout.setTag(
                                            R.id.tag1,
                                            finalInviteesArray.getJSONObject(i).optString(
                                                "zuid",
                                                ""
                                            )
                                        )
                                        singleChildLayout.setTag(
                                            R.id.tag2,
                                            finalInviteesArray.getJSONObject(i).optString(
                                                "name",
                                                ""
                                            )
                                        )
                                        // Entries flagged hasCustomImg load the custom image URL
                                        // for the zuid; others load the default user image URL.
                                        var imageUrl = (if (finalInviteesArray.getJSONObject(i)
                                                .optBoolean("hasCustomImg", false)
                                        ) CommonUtils.getCustomUserImage(
                                            zuidId
                                        ) else CommonUtils.getZohoUserImage(
                                            zuidId
                                        ))

                                        // Entries that are neither groups nor carry a zuid get no
                                        // tag and no image, so taps on them do nothing.
                                        ApiUtils.setBitmapImage(
                                            imageUrl,
                                            iamgeView,
                                            R.drawable.no_img,
                                            R.drawable.no_img,
                                            false,
                                            object : EmptyCallback {
                                                override fun onSuccess() {
                                                }

                                                override fun onError() {
                                                    iamgeView.setImageResource(R.drawable.no_img)
                                                }
                                            }
                                        )

                                    }
                                    // An empty name leaves the label blank; the chip is still
                                    // placed.
                                    if (!StringUtils.isEmpty(
                                            finalInviteesArray.getJSONObject(i).optString(
                                                "name",
                                                ""
                                            )
                                        )
                                    ) {
                                        userName.text = finalInviteesArray.getJSONObject(i).optString(
                                            "name",
                                            ""
                                        )
                                    }


                                    // Measuring with UNSPECIFIED gives the chip's natural width
                                    // before it is attached, which the row packing below needs.
                                    singleChildLayout.measure(
                                        View.MeasureSpec.UNSPECIFIED,
                                        View.MeasureSpec.UNSPECIFIED
                                    )
                                    userName.measure(
                                        View.MeasureSpec.UNSPECIFIED,
                                        View.MeasureSpec.UNSPECIFIED
                                    )
                                    // The chip is not measured again after the narrowing below, so
                                    // this width stays the one used for placement.
                                    var childMeasuredWidth = singleChildLayout.measuredWidth
                                    // rowCount is the 1-based number of the row being filled. With
                                    // maxLines 3 this branch runs while on row 2, for a chip that
                                    // will spill onto row 3.
                                    if (rowCount == maxLines - 1) {
                                        // Only a spilling chip that is not the last invitee is
                                        // affected, since the last one never needs room for a "+N"
                                        // circle.
                                        if (childMeasuredWidth + marginLeft > layoutWidth - columnWidth && i < finalInviteesArray.length() - 1) {
                                            // Example at 3px per dp: layout 1000px, chip 950px,
                                            // 32dp = 96px, 8dp = 24px gives 950 + 96 + 24 > 1000,
                                            // so the name is capped at 1000 - 192 - 24 = 784px.
                                            if (childMeasuredWidth + eachChildLayoutHeight + marginLeft > layoutWidth) {
                                                userName.maxWidth =
                                                    layoutWidth - eachChildLayoutHeight * 2 - marginLeft
                                            }
                                        }
                                    }
                                    // Width the current row would reach if this chip joined it,
                                    // with one 8dp gap added before the chip.
                                    val nextColumnWidth = columnWidth + marginLeft + childMeasuredWidth
                                    // An overflowing chip resets the running item count, since it
                                    // will start a new row.
                                    val previousRowItemCount = if (nextColumnWidth > layoutWidth) 0 else rowItemCount

                                    // A chip is accepted while fewer than maxLines rows have
                                    // started. On the last row it is accepted only if it is the
                                    // final invitee and fits the remaining width, or if it is not
                                    // the final one and still leaves room for a 32dp "+N" circle
                                    // plus two 8dp gaps. Otherwise the "+N" circle is added and
                                    // the loop ends.
                                    if (rowCount < maxLines || (rowCount == maxLines && ((i < finalInviteesArray.length() - 1 && (eachChildLayoutHeight + childMeasuredWidth + (marginLeft * 2)) <= layoutWidth - columnWidth) || (i == finalInviteesArray.length() - 1 && childMeasuredWidth <= layoutWidth - columnWidth)))) {
                                        // The first chip always takes the else branch, because
                                        // rowCount is 0 and starting a row sets it to 1.
                                        if ((rowCount != 0) && (nextColumnWidth <= layoutWidth)) {
                                            rowItemCount = previousRowItemCount + 1
                                            // Example at 24px per gap: columnWidth 300px, a 200px
                                            // chip and a previous count of 1 give rowItemCount 2
                                            // and columnWidth 300 + 200 + 2 * 24 = 548px.
                                            columnWidth += childMeasuredWidth + rowItemCount * marginLeft
                                        } else {
                                            // A chip that does not fit starts a new row, whose
                                            // width is this chip alone.
                                            rowCount++
                                            columnWidth = childMeasuredWidth
                                            rowItemCount = 1
                                        }

                                        // The chip is attached only after its row position has
                                        // been accounted for.
                                        inviteesLayout.addView(singleChildLayout)
                                        // GROUP chips open the group screen with id and name; any
                                        // other tagged chip opens the profile screen. Both need
                                        // tag1 and tag2 to be set.
                                        singleChildLayout.setOnClickListener { v ->
                                            if (v.tag != null) {
                                                if (v.tag.toString() == "GROUP") {
                                                    if (v.getTag(R.id.tag1) != null && v.getTag(R.id.tag2) != null) {
                                                        redirectingToSelectedGroup(
                                                            v.getTag(R.id.tag1).toString(),
                                                            v.getTag(R.id.tag2).toString()
                                                        )
                                                    }
                                                } else if ((v.tag != null) && ((v.getTag(R.id.tag1)) != null && (v.getTag(R.id.tag2)) != null)) {
                                                    loadProfileActivity(
                                                        v.getTag(R.id.tag1).toString(),
                                                        v.getTag(R.id.tag2).toString()
                                                    )
                                                }
                                            }
                                        }
                                    } else {
                                        // Built only once, for the first chip that does not fit;
                                        // the break below stops the loop.
                                        var showPlusCountText = EqualWidthHeightTextview(this@ConnectShowtimeEventActivity)
                                        var matplus_1: FlexboxLayout.LayoutParams =
                                            FlexboxLayout.LayoutParams(
                                                Utils.int2dp(
                                                    this@ConnectShowtimeEventActivity,
                                                    32
                                                ),
                                                Utils.int2dp(this@ConnectShowtimeEventActivity, 32)
                                            )
                                        matplus_1.setMargins(
                                            Utils.int2dp(
                                                this@ConnectShowtimeEventActivity,
                                                8
                                            ), 0, 0, 0
                                        )
                                        showPlusCountText.layoutParams =
                                            matplus_1
                                        showPlusCountText.gravity = Gravity.CENTER
                                        showPlusCountText.setBgColor(
                                            Color.parseColor(
                                                CommonUtils.getHtmlColorCodeFromColor(
                                                    this@ConnectShowtimeEventActivity,
                                                    R.color.colorAccent
                                                )
                                            )
                                        )
                                        showPlusCountText
                                            .setBgShape(CustomTextView.shape.CIRCLE)
                                        showPlusCountText.setDrawBackground(true)
                                        showPlusCountText.setTextColor(
                                            ContextCompat.getColor(
                                                this@ConnectShowtimeEventActivity,
                                                R.color.logo_text_color
                                            )
                                        )
                                        showPlusCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.toFloat())
                                        showPlusCountText.setTypeface(
                                            TypeFaceUtil.getFontFromAssets(
                                                this@ConnectShowtimeEventActivity,
                                                this@ConnectShowtimeEventActivity.getString(R.string.semibold_font)
                                            )
                                        )
                                        // Counts this rejected chip and everything after it.
                                        // Example: 12 invitees cut at index 8 shows "4+".
                                        showPlusCountText.text = "${finalInviteesArray.length() - i}+"
                                        inviteesLayout.addView(showPlusCountText)
                                        // Opens the full invitee list by passing the whole array
                                        // as JSON text to loadLikedListMembers with the invited
                                        // members action type.
                                        showPlusCountText.setOnClickListener {
                                            val invitedMembersArrToStr: String = finalInviteesArray.toString()
                                            val actionType: String = getString(R.string.invited_members)
                                            loadLikedListMembers(invitedMembersArrToStr, actionType);
                                        }
                                        // No later invitee is considered once the "+N" circle is
                                        // in place.
                                        break
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            PrintStackTrack.printStackTrack(e)
                        }
                    }
                })
            }
            else {
                // With no invitees only the placeholder text shows.
                inviteesViewText.visibility=View.VISIBLE
                inviteesLayout.visibility=View.GONE
            }
        }


    }
    /**
     * A zuid of "-1" opens nothing; any other value opens the profile screen with the name as
     * "selectedPartitionName" and a zoom-in transition.
     */
    private fun loadProfileActivity(zuidId: String, name: String) {
        try {
            // The value comes from the chip's tag1, which holds the entry's zuid.
            if (zuidId != "-1") {
                val intentProfileDetail = Intent(this, ProfileDetailActivity::class.java)
                intentProfileDetail.putExtra("user_id", zuidId)
                intentProfileDetail.putExtra("selectedPartitionName",name)
                startActivity(intentProfileDetail)
                overridePendingTransition(R.anim.zoom_in, R.anim.zoom_in)
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }
    /**
     * Opens the group screen with the partition id and name under the keys that screen reads,
     * marking the source as a stream click with activity type "group".
     */
    private fun redirectingToSelectedGroup(partitionId: String, partitionName: String) {
        try {
            val intentGroupDetail = Intent(this, GroupDetailTabActivity::class.java)
            intentGroupDetail.putExtra("selectedPartitionName",partitionName)
            intentGroupDetail.putExtra("activity_type","group")
            intentGroupDetail.putExtra("isClickedFromStream",true)
            intentGroupDetail.putExtra("partitionstreamId",partitionId)
            intentGroupDetail.putExtra("partitionstream",partitionName)
            startActivity(intentGroupDetail)
            overridePendingTransition(R.anim.zoom_in, R.anim.zoom_in)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }
    /**
     * Redraws the like area from the model: count, reaction chips and the like label's text and
     * colour. It is called both after bind and after each like reply.
     */
    private fun setLikeValues()
    {
        showtimeEventModel?.let{
            // Example: likeCount 3 shows "3"; 0 hides the count layout.
            if (it.getLikeCount()!!>0) {
                likeReactionCountLayout.visibility=View.VISIBLE
                likeCountText.text=it.getLikeCount()
                    .toString()
            } else {
                likeReactionCountLayout.visibility=View.GONE
            }

            // The reactions check runs after the count check and overrides it: a model with
            // likeCount 3 and no reactions ends with the count layout hidden, and one with
            // reactions shows it.
            if (it.getReactionsArray() != null && it.getReactionsArray()!!.length() > 0) {
                val reactionarry = it.getReactionsArray()!!
                if (reactionarry.length() > 0) {
                    likeReactionCountLayout.visibility=View.VISIBLE
                    // Tapping the reaction chips always opens the liked list activity, whatever
                    // the reactions setting.
                    likeReactionLayout.setOnClickListener { view ->
                        try {
                            if (!StringUtils.isEmpty(showtimeEventModel?.getStreamId())) {
                                var intentLikedList =
                                    Intent(applicationContext, ReactionLikedListActivity :: class.java)
                                intentLikedList.putExtra("streamId",showtimeEventModel?.getStreamId())
                                intentLikedList.putExtra("action_type","streamLikedMembers")
                                this.startActivity(intentLikedList)
                            }
                        } catch (e: Exception) {
                            PrintStackTrack.printStackTrack(e)
                        }
                    }
                    if (reactionarry.length() > 0) {
                        ReactionViewMenu.addViewToLayLikeReaction(reactionarry, likeReactionLayout,applicationContext)
                    } else {
                        likeReactionLayout.removeAllViews()
                    }
                } else {
                    likeReactionCountLayout.visibility=View.GONE
                }
            }else{
                likeReactionCountLayout.visibility=View.GONE
            }

            // Liked with reactions enabled: label and colour follow the stored likeType, and an
            // empty likeType leaves them as they were. Liked without reactions: the "liked" string
            // in the LIKE colour.
            if (it.isAuthorLiked!!) {
                if (AppController.canShowReactions) {
                    // The reaction name is turned into a position and then into its label text.
                    if (it.getLikeType().isNotNullorEmpty()) {
                        likeActionText.setTextColor(
                            ReactionViewMenu.getColorCodeUsingType(
                                it.getLikeType(),
                                this
                            )
                        )
                        val reactionViewMenu = ReactionViewMenu()
                        likeActionText.text = reactionViewMenu.reactionTypeUsingPos(
                            ReactionViewMenu.reactionTypeUsingName(it.getLikeType()),
                            this
                        )
                    }
                } else {
                    // Without reactions every like shows the same "liked" label.
                    likeActionText.text=getString(R.string.liked)
                    likeActionText.setTextColor(
                        ReactionViewMenu.getColorCodeUsingType(
                            "LIKE",
                            applicationContext
                        )
                    )
                }

            } else {
                // Not liked: the plain "like" string in event_like_color.
                likeActionText.text = getString(R.string.like)
                likeActionText.setTextColor(ContextCompat.getColor(this, R.color.event_like_color))
            }

        }

    }
    /**
     * Replaces the addTaskListener set in setListeners, so after the first bind the more button
     * opens the options popup instead of starting a task.
     */
    private fun setBottomFooterView(){

        // Each bind sets the same popup listener again.
        moreBtn.setOnClickListener {
            view -> showPopup(view)
        }

    }

    /**
     * Hosts the comments in commentFrameLayout for a non-empty streamId. An existing
     * CommentFragment in the container is reused; otherwise one is built with the interaction
     * listener, this activity's flows, the stream id, the type "MEETING_EVENT", the target
     * commentId and the post's user details.
     */
    private fun setCommentRecyclerView(){

        try {


            // With no stream id there is nothing to load comments for, so the container stays
            // empty.
            if (streamId != null && streamId!!.isNotEmpty())
            {
                if (commentFrameLayout != null)
                {
                    // Looking up the container first keeps a refresh from stacking a second
                    // fragment on top of the first.
                    val commentFragment: CommentFragment =
                        if (supportFragmentManager.findFragmentById(commentFrameLayout.id) !is CommentFragment) CommentFragment(
                            CommentListType.COMMENT,
                            false, onCommentFragmentInteractionListener,
                            null,
                            addDirectCommentClicked,
                            privateCommentCountFlow,
                            anonymousCommentFlow,
                            streamLockedFlow,
                            streamId,
                            "MEETING_EVENT",
                            commentId,
                            onScrollActive,
                            showtimeEventModel?.getUserDetails(),
                            false,null,privateCommentListClick
                        )
                        else supportFragmentManager.findFragmentById(commentFrameLayout.id) as CommentFragment

                    // Set on reused fragments too, so they get the user details from the latest
                    // model.
                    commentFragment.postUserDetails = showtimeEventModel?.getUserDetails()

                    // A fragment already attached is replaced with itself, while a new one is
                    // added; both happen in a fresh transaction.
                    if (commentFragment.isAdded) {
                        supportFragmentManager.beginTransaction()
                            .replace(commentFrameLayout.id, commentFragment).commit()
                    } else
                        supportFragmentManager.beginTransaction()
                            .add(commentFrameLayout.id, commentFragment).commit()

                }
            }

        }
        catch (e: java.lang.Exception)
        {
            PrintStackTrack.printStackTrack(e)
        }



    }

    /**
     * Handles every controller result. The refresh spinner and loading layout are always turned
     * off. On "success", a result typed "comment" only makes sure a model exists, while any other
     * type loads the model from the controller and rebuilds the screen; both then emit the comment
     * state flows. On "failure", a comment error shows a toast and any other failure shows the
     * blank state, and both go to APIErrorHandler.
     */
    override fun getStringValue(jsonObject: JSONObject) {
        try {
            // Runs first so the spinner stops even when the body below throws.
            refreshLayout.isRefreshing=false
            loadingLayout.visibility=View.GONE
            if (jsonObject.has("result") && (jsonObject.getString("result")==("success"))) {

                // A comment result keeps the existing model and only creates an empty one when
                // none exists yet.
                if(jsonObject.optString("type","")=="comment") {
                    if(showtimeEventModel==null)
                      showtimeEventModel= ShowtimeEventModel()
                }
                else
                {
                    // The order matters: padding and permissions, then comments, then
                    // bindValuesToViews, which also replaces the more button's listener.
                    showtimeEventModel= eventStreamController!!.getShowtimeEventModel()
                    setEditableBehaviour()
                    setCommentRecyclerView()
                    bindValuesToViews()
                }
                // false, false and 0 are sent when the model is null.
                anonymousCommentFlow.tryEmit(
                    showtimeEventModel?.isCanAnonymousComment ?: false
                )
                streamLockedFlow.tryEmit(
                    showtimeEventModel?.isStreamLocked ?: false
                )
                privateCommentCountFlow.tryEmit(
                    showtimeEventModel?.privateCommentCount ?: 0
                )

            } else if (jsonObject.has("result") && (jsonObject.getString("result")==("failure"))) {
                // A missing "reason" falls back to the something-went-wrong string in both
                // branches.
                if(jsonObject.optString("type","")=="comment")
                {
                    CommonUtilUI(this).showAppToast(jsonObject.optString("reason",
                        getString(R.string.something_went_wrong)))
                }
                else
                {
                    // A failed stream load covers the screen with the blank state and its reason
                    // text.
                    blankStateLayout.visibility=View.VISIBLE
                    blankStateText.text=jsonObject.optString("reason",
                        getString(R.string.something_went_wrong))
                }
                // Runs after the screen-specific message, for both failure types.
                APIErrorHandler(this).handleErrorAndShowMessage(jsonObject)
            }

        }catch (e:java.lang.Exception)
        {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Shows eventOptions() in a full-screen, focusable popup; tapping the main layout dismisses
     * it. Choosing an item dismisses it too and runs streamActions with that label.
     */
    @SuppressLint("InflateParams")
    fun showPopup(view: View) {
        try {

            // eventOptions adds three labels before its permission check, so the list is not empty
            // unless building it failed.
            val itemArrayList: List<String> = eventOptions()

            val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val customView: View = inflater.inflate(R.layout.feed_more_option_recview, null, false)
            // MATCH_PARENT in both directions makes the popup cover the whole window, so the main
            // layout acts as the tap-to-close area.
            popupWindow = PopupWindow(customView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true)
            val itemlistView = customView.findViewById<RecyclerView>(R.id.options_list)
            itemlistView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            val mainLayout = customView.findViewById<RelativeLayout>(R.id.main_layout)

            // With no items the popup is never shown, though the main layout's listener is still
            // attached below.
            if (itemArrayList.isNotEmpty()) {
                val adapter = OptionArrayAdapter(this, itemArrayList, true)
                adapter.setTagView(view)
                adapter.setListItemClickListener(itemClickListener(view, itemArrayList))
                itemlistView.setAdapter(adapter)
                val location = IntArray(2)
                view.getLocationInWindow(location)
                val anchorLoc = Point()
                anchorLoc.x = location[0]
                anchorLoc.y = location[1]
                popupWindow.isOutsideTouchable = true
                popupWindow.isFocusable = true
                // Gravity 0 and offsets 0, 0 place the full-screen popup at the window origin.
                popupWindow.showAtLocation(view, 0, 0, 0)
                val fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in)
                fadeInAnim.duration = 200
                mainLayout.animation = fadeInAnim
            }
            // Made visible in both cases, with the fade-in only when items exist.
            mainLayout.visibility = View.VISIBLE
            mainLayout.setOnClickListener {
                try {
                    popupWindow.dismiss()
                } catch (e: Exception) {
                    PrintStackTrack.printStackTrack(e)
                }
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }
    /**
     * Dismisses the popup and passes the chosen item's label, looked up by position in items, to
     * streamActions.
     */
    private fun itemClickListener(view: View?, items: List<String>): AdapterView.OnItemClickListener {
        val onItemClickListener: AdapterView.OnItemClickListener = AdapterView.OnItemClickListener { _, _, i, _ ->
            try {
                // Dismissed before the action runs, so a dialog or new screen opened by the action
                // is not covered by the popup.
                popupWindow.dismiss()
                streamActions(items[i])
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }
        return onItemClickListener
    }

    /**
     * Labels are the localized strings that streamActions compares against, so adding an option
     * needs a matching branch there. Delete is added only when the loaded model allows it.
     */
    private fun eventOptions(): List<String> {
        var items: MutableList<String> = ArrayList()
        try {
            items.add(resources.getString(R.string.copy_event_link))
            items.add(resources.getString(R.string.add_to_google_calendar))
            items.add(resources.getString(R.string.download))

            // With no model the menu has only the three common options.
            showtimeEventModel?.let {
                if(it.isCanDeleteStream()!!)
                     items.add(resources.getString(R.string.delete))
            }

        }
        catch (e : Exception)
        {
            PrintStackTrack.printStackTrack(e)
        }


        return items
    }

    /**
     * Dispatches on the label text by comparing it with the same resource strings eventOptions
     * used. Each branch has its own try/catch, so a failure in one action is logged without
     * affecting the screen.
     */
    fun streamActions(item: String?) {
        try {
            // The copy-link branch compares with ==, while the branches below compare ignoring
            // case.
            if (item == resources.getString(R.string.copy_event_link)) {
                try {
                    // Copies nothing, and shows no toast, when the model has no stream URL.
                    if (showtimeEventModel?.getStreamUrl() != null && !showtimeEventModel?.getStreamUrl()!!.isEmpty()) {
                        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                        val clip = ClipData.newPlainText("copy",showtimeEventModel?.getStreamUrl())
                        clipboard.setPrimaryClip(clip)
                        CommonUtilUI(this).showAppToast(resources.getString(R.string.copied_msg))
                    }
                } catch (e: Exception) {
                    PrintStackTrack.printStackTrack(e)
                }
            }
            else if (item.equals(resources.getString(R.string.delete), ignoreCase = true))
            {
                try {
                    // Both the dialog and the request need a non-empty stream id on the model.
                    if(showtimeEventModel?.getStreamId()!=null && showtimeEventModel?.getStreamId()?.isNotEmpty()!!)
                    {
                        // Substitutes the event-type word into a placeholder token in the generic
                        // delete message (lower-cased) and title (as written).
                        val alertMsg = resources.getString(R.string.general_delete_alert_msg).replace("*^\$@_APPTYPE_*^\$@",getString(R.string.showtime_event_text).lowercase(Locale.getDefault()))
                        val alertTitle =  resources.getString(R.string.delete_general_title).replace("*^\$@_APPTYPE_*^\$@",getString(R.string.showtime_event_text))
                        // The two boolean and callback arguments are passed as given; only the
                        // positive callback does work.
                        CommonUtils.showAlertDialog(
                            this,
                            alertMsg,
                            alertTitle,
                            getString(R.string.delete), getString(R.string.dialog_button_cancel),
                            false,
                            object : AlertDialogCallback {
                                // Shows a progress dialog, builds the delete URL and posts it; the
                                // dialog is dismissed in both outcomes. When offline the dialog is
                                // not dismissed here.
                                override fun positiveCallback() {
                                    try {
                                        val progressDialog: ProgressDialog =
                                            CommonUtilUI.showProgressDialog(
                                                this@ConnectShowtimeEventActivity,
                                                true,
                                                null,
                                                this@ConnectShowtimeEventActivity.getString(R.string.deleting)
                                            )
                                        var url: String?
                                        val streamMap = Bundle()
                                        streamMap.putString("scopeID", AppController.getInstance().getCurrentScopeId())
                                        // The URL uses the streamId field from the intent rather
                                        // than the model's stream id.
                                        streamMap.putString("streamId", streamId)

                                        url = ConnectAPIHandler.getDeleteEventUrl(
                                            streamMap
                                        )


                                        if (NetworkUtil.isInternetavailable(this@ConnectShowtimeEventActivity)) {
                                            val jsonRequest = JsonRequest()
                                             jsonRequest.requestPost(
                                                 this@ConnectShowtimeEventActivity,
                                                 "deleteEvent",
                                                 url,
                                                 object : JsonRequest.OnRestRequestCallback {
                                                     override fun onSuccess(response: JSONObject?) {
                                                         progressDialog.dismiss()
                                                         // Set just before finish(), so the flag is already
                                                         // true by the time the activity is closing.
                                                         isEventDeleted = true
                                                         finish()
                                                     }

                                                     override fun onFailure(errorMessage: String?) {
                                                         progressDialog.dismiss()
                                                         CommonUtilUI.showToast(resources.getString(R.string.something_went_wrong))
                                                     }
                                                 }
                                            )

                                        } else {
                                            CommonUtilUI.showToast(resources.getString(R.string.network_not_available))
                                        }

                                    } catch (e: java.lang.Exception) {
                                        PrintStackTrack.printStackTrack(e)
                                    }
                                }

                                override fun negativeCallback() {

                                }

                            })
                    }
                }
                catch (e:java.lang.Exception)
                {
                    PrintStackTrack.printStackTrack(e)
                }
            }
            else if (item.equals(resources.getString(R.string.add_to_google_calendar), ignoreCase = true)) {
                try {
                    // ACTION_EDIT with the calendar event item type opens an installed calendar
                    // app's edit screen, prefilled with title, start, end and description; nothing
                    // is written without the user saving.
                    val intent = Intent(Intent.ACTION_EDIT)
                    // This MIME type is the standard calendar event item type used with
                    // CalendarContract.
                    intent.type = "vnd.android.cursor.item/event"
                    intent.putExtra(CalendarContract.Events.TITLE, showtimeEventModel!!.getTitle())
                    // Start and end times are passed as epoch milliseconds, the unit
                    // CalendarContract expects.
                    intent.putExtra(
                        CalendarContract.EXTRA_EVENT_BEGIN_TIME,
                        showtimeEventModel!!.getStartTimeLong()
                    )
                    intent.putExtra(
                        CalendarContract.EXTRA_EVENT_END_TIME,
                        showtimeEventModel!!.getEndTimeLong().toLong()
                    )
                    intent.putExtra(CalendarContract.Events.ALL_DAY, false)
                    intent.putExtra(CalendarContract.Events.DESCRIPTION, showtimeEventModel!!.getDesc())
                    startActivity(intent)
                } catch (e: Exception) {
                    PrintStackTrack.printStackTrack(e)
                }
            }
            else if (item.equals(resources.getString(R.string.download), ignoreCase = true)) {

                // The ICS URL is built from the scope id and the streamId field.
                var streamMap = Bundle()
                streamMap.putString("scopeID", AppController.getInstance().getCurrentScopeId())
                streamMap.putString("streamId", streamId)
                // Both download paths below use this same URL and the model's title.
                val downloadUrl: String = ConnectAPIHandler.getEventICSUrl(streamMap)


                // When isTiramisuPlus() is false and the SDK is above LOLLIPOP_MR1 (API 22),
                // read-storage permission is checked first; in every other case the download
                // starts at once.
                if (!PulseConstants.isTiramisuPlus() && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    val hasReadExternalPermission =
                        checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    if (hasReadExternalPermission == PackageManager.PERMISSION_GRANTED) {
                        DownloadManagerFile().downloadFile(
                            streamId,
                            downloadUrl,
                            this,
                            showtimeEventModel!!.getTitle()
                        )
                    } else {
                        // The rationale toast shows only when the system says one should be shown;
                        // the permission request follows either way.
                        if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            CommonUtilUI.showToast(resources.getString(R.string.read_permission_download))
                        }
                        // Request code 3 identifies this request; the download itself is not
                        // started in this branch.
                        requestPermissions(
                            arrayOf<String>(Manifest.permission.READ_EXTERNAL_STORAGE),
                            3
                        )
                    }
                } else {
                    // No runtime storage check is made on this path.
                    DownloadManagerFile().downloadFile(
                        streamId,
                        downloadUrl,
                        this,
                        showtimeEventModel!!.getTitle()
                    )
                }

            }
            else if(item == resources.getString(R.string.add_task))
            {
                startAddTaskIntent()
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * The more button's listener until setBottomFooterView replaces it after the first bind.
     */
    private val addTaskListener = View.OnClickListener {
        startAddTaskIntent()
    }

    /**
     * Opens the task screen in create mode, linked to this event by its stream URL and stream id;
     * nothing happens when the model has no stream URL.
     */
    private fun startAddTaskIntent()
    {
        try {
            // The stream URL is the one check; the stream id is passed even when empty.
            if(showtimeEventModel?.getStreamUrl()!=null && !showtimeEventModel?.getStreamUrl()?.isEmpty()!!)
            {
                val intent = Intent(
                    this,
                    ConnectSingleTaskActivity :: class.java
                ).apply {
                    // "relatedUrl" and "postStreamId" carry the event's link and id into the new
                    // task.
                    putExtra("relatedUrl",showtimeEventModel?.getStreamUrl())
                    putExtra("postStreamId",showtimeEventModel?.getStreamId())
                    putExtra("createMode",true)
                }
                startActivity(intent)
            }

        }
        catch (e : Exception)
        {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Only emits; the CommentFragment, which holds the flow as addDirectCommentClicked, opens
     * comment entry. The bottom comment bar uses the same listener as the icon.
     */
    private val commentListener = View.OnClickListener{ view ->
        _addDirectCommentClicked.tryEmit(Unit)
    }

    /**
     * Launch and resume open the presenter URL, and join opens the join URL, each through
     * ACTION_VIEW so the system picks the app. It expects a loaded model, as the !! dereferences
     * require.
     */
    private val launchJoinListener = View.OnClickListener{

        // Launch and resume are checked before join here, the opposite of the label priority in
        // setLaunchJoinButton.
        if (showtimeEventModel!!.isCanLaunch || showtimeEventModel!!.isCanResume) {
            val openIntent = Intent(Intent.ACTION_VIEW, Uri.parse(showtimeEventModel!!.getPresenterUrl()))
            startActivity(openIntent)
        } else if (showtimeEventModel!!.isCanJoin) {
            val openIntent = Intent(Intent.ACTION_VIEW, Uri.parse(showtimeEventModel!!.getJoinUrl()))
            startActivity(openIntent)
        }
    }

    /**
     * The comment list lives inside the outer scroll view, so the fragment's scroll requests are
     * turned into scrolls of scrollView here. The empty overrides are events this screen does not
     * react to.
     */
    private val onCommentFragmentInteractionListener =
        object : OnCommentFragmentInteractionListener {
            // Lets the fragment lock the outer scroll while it handles its own gestures.
            override fun onScrollEnabled(isEnabled: Boolean) {
                scrollView?.setScrollingEnabled(isEnabled)
            }

            override fun onCommentAddedOrDeleted(
                model: CommentsModel?,
                listType: CommentListType, childCount: Int
            ) {
            }

            override fun onCommentItemUpdated(commentReplyObj: CommentsModel) {}
            // Collapses the app bar and scrolls to the fragment's top plus the change. Example:
            // fragment at y 1500 and change 200 scroll to 1700.
            override fun onListScroll(change: Float, listType: CommentListType) {
                appBarLayout.setExpanded(false)
                onScrollVertical(commentFrameLayout.getY() + change, listType)
            }

            override fun onListLayoutCompleted() {

            }

            // Scrolls just far enough that the target sits remaining pixels below the fragment
            // top.
            override fun scrollRemaining(remaining: Float, listType: CommentListType) {
                val currentScrollY = scrollView?.scrollY
                if (currentScrollY != null) {
                    // Example: remaining 100, fragment y 1500 and scrollY 1200 give a delta of
                    // 400, ending at scrollY 1600.
                    val delta = (remaining + commentFrameLayout.y - currentScrollY).toInt()
                    scrollView?.scrollBy(0, delta)
                }
            }

            override fun onCommentItemPositionVisible(position: Int) {

            }

            // The float delta is truncated toward zero, so 2.9 scrolls by 2px.
            override fun onScrollBy(deltaY: Float) {
                scrollView?.scrollBy(0, deltaY.toInt())
            }

            // Not part of the interface override set; onListScroll calls it.
            fun onScrollVertical(y: Float, listType: CommentListType) {
                appBarLayout.setExpanded(false)
                scrollView?.scrollTo(0, y.toInt())
            }

        }

    /**
     * Makes the model match a like or unlike reply: liked flag, likeType ("" when absent), like
     * count, the local likes list and the reactions, then redraws through setLikeValues.
     */
    fun likeReactionResultUpdate(likeStreamObj: JSONObject, isAuthorLiked: Boolean) {

        try {
            // The flag comes from the request tag, not from the reply.
            showtimeEventModel?.setAuthorLiked(isAuthorLiked)
            // An unlike reply normally has no reactionType, which clears the stored type.
            if (likeStreamObj.has("reactionType")) {
                val reactionType = likeStreamObj.getString("reactionType")
                showtimeEventModel?.setLikeType(reactionType)
            } else {
               showtimeEventModel?.setLikeType("")
            }

            // The count comes from "likeCount" when present, otherwise from the size of "likes",
            // otherwise 0. Example: a reply with only a four-entry likes array sets 4.
            if (likeStreamObj.has("likeCount")) {
                val likeCount = likeStreamObj.getInt("likeCount")
                showtimeEventModel!!.setLikeCount(likeCount)
            } else if (likeStreamObj.has("likes")) {
                // Only the array's length is used here; its entries are not copied into the model.
                val likes = likeStreamObj.getJSONArray("likes")
                val likeCount = likes.length()
                showtimeEventModel!!.setLikeCount(likeCount)
            } else {
                showtimeEventModel!!.setLikeCount(0)
            }




            // A missing list starts empty, so the first like still records the user.
            var staticLikesArray = showtimeEventModel?.getLikesArray()
            if (staticLikesArray == null) staticLikesArray = JSONArray()
            // A like appends an entry with the current user's name and zuid; it does not check
            // whether the user is already in the list.
            if (isAuthorLiked) {
                val userData = JSONObject()
                userData.put("name", CommonUtils.getUserName())
                userData.put("zuid", CommonUtils.getUserId())
                staticLikesArray.put(userData)
            } else {
                // An unlike removes only the first entry whose "zuid", or "id" when zuid is
                // missing, equals the current user id.
                for (i in 0 until staticLikesArray.length()) {
                    if ((CommonUtils.getUserId() != null) && !StringUtils.isEmpty(
                            staticLikesArray.getJSONObject(i).optString(
                                "zuid",
                                staticLikesArray.getJSONObject(i).optString("id", "")
                            )
                        )
                    ) {
                        var zuId = staticLikesArray.getJSONObject(i)
                            .optString("zuid", staticLikesArray.getJSONObject(i).optString("id", ""))
                        var origZuId = CommonUtils.getUserId()
                        // trim with it <= ' ' strips every leading and trailing character with a
                        // code at or below the space character.
                        if (zuId == origZuId.trim { it <= ' ' }) {
                            staticLikesArray.remove(i)
                            break
                        }
                    }
                }
            }
            showtimeEventModel?.setLikesArray(staticLikesArray)
            // Reactions are kept only when the reply has them and the new count is above 0;
            // otherwise they are cleared and the chips removed.
            if (likeStreamObj.has("reactions") && showtimeEventModel?.getLikeCount()!! > 0) {
                // getString also returns the text of a nested array, so this parse works whether
                // "reactions" arrives as a JSON array or as a JSON string.
                val reactionsArray =
                    JSONArray(likeStreamObj.getString("reactions"))
                // An empty array draws nothing but is still stored on the model below.
                if (reactionsArray.length() > 0) {
                    // With reactions disabled the count layout is hidden here, though
                    // setLikeValues below sets its visibility again from the model.
                    if (AppController.canShowReactions) {
                        likeReactionCountLayout.visibility=View.VISIBLE
                        ReactionViewMenu.addViewToLayLikeReaction(
                            reactionsArray,
                            likeReactionLayout,
                            applicationContext
                        )
                    } else {
                        likeReactionCountLayout.visibility=View.GONE
                    }
                }
                showtimeEventModel?.setReactionsArray(reactionsArray)
            } else {
                // Clearing the array makes setLikeValues hide the count layout.
                showtimeEventModel?.setReactionsArray(null)
                likeReactionLayout.removeAllViews()
                likeReactionLayout.invalidate()
            }
            // Redraws the label, count and chips from the updated model.
            setLikeValues()
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }


    /**
     * Hides the keyboard for any toolbar item and sends the up arrow to onBackPressed, then still
     * returns the superclass result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        CommonUtilUI.hideKeyboard(this)
        if (item.itemId == android.R.id.home) {
            // Routes the up arrow through the same fragment handling as the system back button.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
    /**
     * Hides the keyboard when the screen leaves the foreground.
     */
    override fun onStop() {
        super.onStop()
        CommonUtilUI.hideKeyboard(this)
    }
    override fun onDestroy() {
        super.onDestroy()
        CommonUtilUI.hideKeyboard(this)
    }
    /**
     * When R.id.content holds an InviteesTypeFragment, GroupSelectionFragment or
     * RepeatTaskFragment, back removes it and pops the back stack; any other case uses the default
     * behaviour. That default also pops the "likedList" back stack entry.
     */
    override fun onBackPressed() {
        // Each lookup reads the fragment currently in R.id.content, the container
        // loadLikedListMembers also uses.
        if (supportFragmentManager.findFragmentById(R.id.content) is InviteesTypeFragment) {
            supportFragmentManager.beginTransaction().remove(supportFragmentManager.findFragmentById(R.id.content)!!).commit()
            supportFragmentManager.popBackStack()

        } else if (supportFragmentManager.findFragmentById(R.id.content) is GroupSelectionFragment)
        {
            supportFragmentManager.beginTransaction().remove(supportFragmentManager.findFragmentById(R.id.content)!!).commit()
            supportFragmentManager.popBackStack()

        }
        else if (supportFragmentManager.findFragmentById(R.id.content) is RepeatTaskFragment)
        {
            supportFragmentManager.beginTransaction().remove(supportFragmentManager.findFragmentById(R.id.content)!!).commit()
            supportFragmentManager.popBackStack()
        }
        else {
            // The default back action finishes the activity once no back stack entry is left.
            super.onBackPressed()
        }
    }



    /**
     * Builds the reason line by replacing every placeholder key of reasonItem found in msgHolder.
     * String values replace the key as bold, coloured text; JSONObject values replace it with
     * their "name" as bold, coloured, tappable text leading to a profile or group. A null message
     * or item returns an empty builder.
     */
    private fun setSpannableReasonText(msgHolder: String?, reasonItem: JSONObject?): SpannableStringBuilder {
        var msgHolder = msgHolder
        var spannableMsg = SpannableStringBuilder()
        // Example: message "KEY shared a file" with reasonItem {"KEY": "Design team"} returns
        // "Design team shared a file" with bold and colour spans over characters 0 to 11.
        if (msgHolder != null && reasonItem != null) {
            val iterator =
               reasonItem.keys()
            // The spannable starts as the raw message and is edited in the same places as
            // msgHolder, so indexOf positions in msgHolder stay valid for the spannable.
            spannableMsg.append(msgHolder)
            while (iterator.hasNext()) {
                // Each key has its own try/catch, so an error skips only that key and the loop
                // moves on.
                try {
                    var key = iterator.next() as String
                    // Values that are neither strings nor JSON objects leave their key unchanged
                    // in the text.
                    if (reasonItem.get(key) != null && reasonItem.get(key) is String) {
                        //substitute text
                        while (msgHolder!!.contains(key)) {
                            // Handles one occurrence per pass; the loop keeps going while the key
                            // still appears in msgHolder.
                            val start = msgHolder!!.indexOf(key)
                            val end = start + key.length
                            val sourceString = reasonItem.getString(key)
                            // Despite its name, this is the end of the inserted text, used as the
                            // span end.
                            val spanStart = start + sourceString.length
                            // Quoting makes the key match literally even if it contains regex
                            // characters.
                            val startPattern = Pattern.quote(key)
                            val pattern = Regex(startPattern).toPattern()
                            val m = pattern.matcher(msgHolder!!)
                            // Only the first occurrence is replaced, matching the indexOf position
                            // used for the spannable edit.
                            msgHolder = m.replaceFirst(reasonItem.getString(key))
                            // The replacement changes later positions, which is why indexOf is
                            // taken again from the updated msgHolder on every pass.
                            spannableMsg.replace(start, end, reasonItem.getString(key))
                            val briterOnly = StyleSpan(Typeface.BOLD)
                            val colorSpan: ForegroundColorSpan
                            // Both branches apply the same feed_username colour; API 23 and later
                            // use the theme-aware getColor overload, older versions use
                            // ContextCompat.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                colorSpan = ForegroundColorSpan(
                                    resources.getColor(
                                        R.color.feed_username,
                                        null
                                    )
                                )
                                spannableMsg.setSpan(
                                    colorSpan,
                                    start,
                                    spanStart,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            } else {
                                colorSpan = ForegroundColorSpan(
                                    ContextCompat.getColor(
                                        this,
                                        R.color.feed_username
                                    )
                                )
                                spannableMsg.setSpan(
                                    colorSpan,
                                    start,
                                    spanStart,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                            // The bold span is inclusive at its start, while the colour span is
                            // exclusive at both ends.
                            spannableMsg.setSpan(
                                briterOnly,
                                start,
                                spanStart,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        }
                    } else if (reasonItem.get(key) != null && reasonItem.get(key) is JSONObject) {
                        val finalZuid: String
                        // The object supplies the link target: "zuid", falling back to "id", then
                        // "name" and "type".
                        val finalObj = reasonItem.get(key) as JSONObject
                        var finalName: String
                        // Example: {"id": "42", "name": "Sales", "type": "GROUP"} gives finalZuid
                        // "42" and a group link.
                        finalZuid = finalObj.optString(
                            "zuid",
                            finalObj.optString("id", "")
                        )
                        finalName = finalObj.optString("name")
                        val finalType = finalObj.optString("type")
                        // Same replacement loop as the string case, using the object's name as the
                        // inserted text.
                        while (msgHolder!!.contains(key)) {
                            val start = msgHolder!!.indexOf(key)
                            val end = start + key.length
                            val sourceString = finalName
                            val spanStart = start + sourceString.length
                            //substitute text
                            val startPattern = Pattern.quote(key)
                            val pattern = Regex(startPattern).toPattern()
                            val m = pattern.matcher(msgHolder!!)
                            msgHolder = m.replaceFirst(finalName)
                            // A missing name is "" from optString, so the key is removed and the
                            // spans cover no characters.
                            spannableMsg.replace(start, end, finalName)

                            val userDetailsClickSpan: ClickableSpan
                            // An empty type, or any type other than GROUP or DEFAULT, opens the
                            // profile screen; GROUP and DEFAULT open the group screen with the
                            // type as activity_type.
                            if (StringUtils.isEmpty(finalType) || !(finalType == "GROUP" || finalType == "DEFAULT")) {
                                userDetailsClickSpan = object : ClickableSpan() {
                                    override fun updateDrawState(ds: TextPaint) {
                                        ds.color = ds.linkColor
                                        ds.isUnderlineText = false
                                    }

                                    override fun onClick(widget: View) {
                                        val intent = Intent(
                                            this@ConnectShowtimeEventActivity,
                                            ProfileDetailActivity::class.java
                                        )
                                        intent.putExtra("user_id", finalZuid)
                                        startActivity(intent)
                                    }
                                }
                            } else {
                                userDetailsClickSpan = object : ClickableSpan() {
                                    override fun updateDrawState(ds: TextPaint) {
                                        ds.color = ds.linkColor
                                        ds.isUnderlineText = false
                                    }

                                    override fun onClick(widget: View) {
                                        val intent = Intent(
                                            this@ConnectShowtimeEventActivity,
                                            GroupDetailTabActivity::class.java
                                        )
                                        // The id read into finalZuid also serves as the group's
                                        // partition id here.
                                        intent.putExtra("partitionstreamId", finalZuid)
                                        intent.putExtra("partitionstream", finalName)
                                        intent.putExtra("activity_type", finalType)
                                        startActivity(intent)
                                    }
                                }
                            }
                            val briterOnly = StyleSpan(Typeface.BOLD)
                            // The clickable span is inclusive at both ends; LinkMovementMethod,
                            // set in bindValuesToViews, makes it respond.
                            spannableMsg.setSpan(
                                userDetailsClickSpan,
                                start,
                                spanStart,
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE
                            )
                            var colorSpan: ForegroundColorSpan
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                colorSpan = ForegroundColorSpan(
                                    resources.getColor(
                                        R.color.feed_username,
                                        null
                                    )
                                )
                                spannableMsg.setSpan(
                                    colorSpan,
                                    start,
                                    spanStart,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            } else {
                                colorSpan = ForegroundColorSpan(
                                    ContextCompat.getColor(
                                        this,
                                        R.color.feed_username
                                    )
                                )
                                spannableMsg.setSpan(
                                    colorSpan,
                                    start,
                                    spanStart,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                            spannableMsg.setSpan(
                                briterOnly,
                                start,
                                spanStart,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                } catch (e: Exception) {
                    PrintStackTrack.printStackTrack(e)
                }
            }
        }
        // Keys that never appear in the message leave it unchanged.
        return spannableMsg
    }



    /**
     * Adds a "contentType" field to each attachment, taken from the MIME type of its "name", and
     * opens them in AttachmentUtils' viewer at the given position. The objects are the ones inside
     * mainUrls, so the caller's entries gain the field too.
     */
    fun imageViewer(mainUrls: JSONArray, position: Int, view: View?, fromThumbnail: Boolean)
    {
        try {
            var main = JSONArray()
            for (i in 0 until mainUrls.length()) {
                val jsonObj = mainUrls.getJSONObject(i)
                // An entry without "name" is looked up with an empty file name.
                jsonObj.put("contentType", CommonUtils.getMimeType(jsonObj.optString("name",""),this@ConnectShowtimeEventActivity))
                main.put(jsonObj)
            }
            // fromThumbnail goes to the AttachmentUtils constructor, while its imageViewer call
            // always receives false.
            val gallery = AttachmentUtils(
                this@ConnectShowtimeEventActivity,
                fromThumbnail
            )
            gallery.imageViewer(main, position, view, false)

        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

}
