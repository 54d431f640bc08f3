package com.zoho.zohopulse.main.event

import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.appbar.AppBarLayout
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.callback.CallBackJSONObject
import com.zoho.zohopulse.commonUtils.RichEditorScroll
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.main.model.MeetingEventModel
import com.zoho.zohopulse.viewutils.CustomEditText
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.viewutils.ReactionViewMenu
import com.zoho.zohopulse.volley.AppController

class ConnectMeetingEventActivity : ParentActivity(), CallBackJSONObject {
    internal var toolbar: Toolbar? = null

    private var parentLayout: CoordinatorLayout? = null
    private var scrollViewChild: ConstraintLayout? = null
    internal var scrollView: RichEditorScroll? = null
    private var appBarLayout: AppBarLayout? = null

    private var toolbarTitle: CustomTextView? = null
    private var toolbarClickLayout: LinearLayout? = null
    private var toolbarClickText: CustomTextView? = null

    private var authourDetailsText: CustomTextView? = null
    private var authorDetailsView: View? = null
    private var creationTimeText: CustomTextView? = null
    private var meetingEventIcon: ImageView? = null

    private var titleLabel: CustomTextView? = null
    private var titleViewText: CustomTextView? = null
    private var titleEditText: CustomEditText? = null

    private var dateTimeViewBg: View? = null
    private var dateTimeIcon: ImageView? = null
    private var dateTimelabel: CustomTextView? = null
    private var dateTimeViewText: CustomTextView? = null

    private var durationTextView: CustomTextView? = null
    private var durationLabel: CustomTextView? = null
    private var durationIcon: ImageView? = null
    private var durationViewBg: View? = null

    private var audioConferenceIcon: ImageView? = null
    private var audioConfLabel: CustomTextView? = null
    private var audioConfViewText: CustomTextView? = null
    private var audioConfViewBg: View? = null

    private var descLabel: CustomTextView? = null
    private var descViewText: CustomTextView? = null
    private var descEditText: CustomEditText? = null
    private var descViewBg: View? = null

    private var inviteesLabel: CustomTextView? = null
    private var inviteesViewBg: View? = null
    private var inviteesIcon: ImageView? = null
    private var inviteesViewText: CustomTextView? = null
    private var inviteesLayout: FlexboxLayout? = null

    private var refreshLayout: SwipeRefreshLayout? = null

    private var createMode = false
    private var allowEdit = false
    internal var meetingEventModel: MeetingEventModel? = null
    private var showComments = false
    private var eventStreamController: EventStreamController? = null

    private var streamId: String? = null
    private var commentFrameLayout: FrameLayout? = null
    private var commentId: String? = null
    private var streamUrl: String? = null

    internal lateinit var reactionViewMenu: ReactionViewMenu

    private var likeCountText: CustomTextView? = null
    private var likeActionText: CustomTextView? = null
    private var commentBtn: ImageView? = null
    internal var privateCommentImg: ImageView? = null
    private var likeReactionLayout: LinearLayout? = null
    private var likeReactionCountLayout: LinearLayout? = null
    private var moreBtn: ImageView? = null
    private var footerBottomMostView: View? = null
    private var commentActionLayout: RelativeLayout? = null

    private var reminderLabel: CustomTextView? = null
    private var reminderViewBg: View? = null
    private var reminderIcon: ImageView? = null
    private var neverRemindViewText: CustomTextView? = null
    private var reminderViewText: CustomTextView? = null
    internal var blankStateLayout: LinearLayout? = null
    private var blankStateImage: ImageView? = null
    internal var blankStateText: CustomTextView? = null
    private var loadingLayout: LinearLayout? = null

    private var recordingView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppController.getInstance().setCurrentActivity(this)
        // Content goes into the container provided by ParentActivity rather than through
        // setContentView.
        layoutInflater.inflate(R.layout.connect_meeting_layout, parentContainer)
        // Must run first: createMode and streamId are read by every step below. It also creates
        // reactionViewMenu, a lateinit property that must exist before any later use.
        getIntentValues()
        initViews()
        setToolbar()
        controlViewVisibility()
        // At this point meetingEventModel has not been loaded, so this only resets the bottom
        // padding to 0. The click rules apply when it is called again with a model.
        setEditableBehaviour()
        // Runs last, so the API callback finds every view already bound and its visibility already
        // set.
        setEventStreamController()
        setListeners()
    }

    private fun getIntentValues() {
        reactionViewMenu = ReactionViewMenu()
        if (intent != null) {
            createMode = intent.getBooleanExtra("createMode", false)
            // The extra defaults to false, so a missing extra never triggers the comment scroll.
            showComments = intent.hasExtra("showComments") && intent.getBooleanExtra("showComments", false)
            // Empty string when absent, unlike streamId, which stays null.
            commentId = if (intent.hasExtra("singleStreamId")) intent.getStringExtra("singleStreamId") else ""
            if (intent.hasExtra("streamId")) {
                streamId = intent.getStringExtra("streamId")
            }
            streamUrl = if (intent.hasExtra("url")) intent.getStringExtra("url") else ""
        }
    }


    private fun initViews() {
        parentLayout = findViewById(R.id.event_parent_view)
        scrollViewChild = findViewById(R.id.scrollview_child)
        scrollView = findViewById(R.id.scrollview)
        toolbar = findViewById(R.id.tool_bar)
        toolbarTitle = findViewById(R.id.toolbar_title)
        toolbarClickLayout = findViewById(R.id.toolbar_click)
        toolbarClickText = findViewById(R.id.toolbar_click_text)
        authourDetailsText = findViewById(R.id.event_author_details_view)
        creationTimeText = findViewById(R.id.event_creation_time_view)
        authorDetailsView = findViewById(R.id.detail_view)
        meetingEventIcon = findViewById(R.id.event_type_icon)
        titleLabel = findViewById(R.id.title_label)
        titleEditText = findViewById(R.id.title_edit_text)
        titleViewText = findViewById(R.id.title_view_text)
        dateTimeViewBg = findViewById(R.id.date_time_view)
        dateTimeIcon = findViewById(R.id.date_time_icon)
        dateTimelabel = findViewById(R.id.date_time_label)
        dateTimeViewText = findViewById(R.id.date_time_text)
        durationTextView = findViewById(R.id.duration_text)
        durationLabel = findViewById(R.id.duration_label)
        durationIcon = findViewById(R.id.duration_icon)
        durationViewBg = findViewById(R.id.duration_view)
        audioConferenceIcon = findViewById(R.id.audio_conf_type_icon)
        audioConfLabel = findViewById(R.id.audio_conf_type_label)
        audioConfViewText = findViewById(R.id.audio_conf_type_view_text)
        audioConfViewBg = findViewById(R.id.audio_conf_type_view)
        descLabel = findViewById(R.id.desc_label)
        descViewText = findViewById(R.id.desc_view_text)
        descEditText = findViewById(R.id.desc_edit_text)
        descViewBg = findViewById(R.id.desc_view)
        inviteesLabel = findViewById(R.id.invitees_label)
        inviteesViewBg = findViewById(R.id.invitees_view)
        inviteesIcon = findViewById(R.id.invitees_icon)
        inviteesViewText = findViewById(R.id.invitees_view_text)
        inviteesLayout = findViewById(R.id.invitees_custom_layout)
        refreshLayout = findViewById(R.id.refresh_layout)
        appBarLayout = findViewById(R.id.appbar_layout)
        commentFrameLayout = findViewById(R.id.comment_fragment_container)
        likeReactionLayout = findViewById(R.id.reaction_view)
        likeReactionCountLayout = findViewById(R.id.like_reaction_count)
        likeCountText = findViewById(R.id.like_count_text)
        reminderLabel = findViewById(R.id.reminder_event_view_label)
        reminderViewBg = findViewById(R.id.reminder_event_view)
        reminderIcon = findViewById(R.id.reminder_event_icon)
        neverRemindViewText = findViewById(R.id.never_remind_text_view)
        reminderViewText = findViewById(R.id.reminder_event_view_text)
        likeActionText = findViewById(R.id.like_action_text)
        commentBtn = findViewById(R.id.comment_img)
        privateCommentImg = findViewById(R.id.private_comment_img)
        moreBtn = findViewById(R.id.more_img)
        footerBottomMostView = findViewById(R.id.conversation_comment_line)
        commentActionLayout = findViewById(R.id.comment_bottom_layout)
        blankStateLayout = findViewById(R.id.blank_state_layout)
        blankStateImage = findViewById(R.id.blank_state_image)
        blankStateText = findViewById(R.id.blank_state_text)
        loadingLayout = findViewById(R.id.event_loading)
        recordingView = findViewById(R.id.recording_view)

    }

    private fun controlViewVisibility() {
        // Reminder views are hidden in both modes.
        reminderViewText!!.visibility = View.GONE
        reminderIcon!!.visibility = View.GONE
        if (reminderViewBg != null)
            reminderViewBg!!.visibility = View.GONE
        if (reminderLabel != null)
            reminderLabel!!.visibility = View.GONE
        if (neverRemindViewText != null)
            neverRemindViewText!!.visibility = View.GONE
        refreshLayout?.setColorSchemeColors(resources.getColor(R.color.colorAccent))

        // Create mode: there is nothing on the server to refresh and no author, creation time or
        // comments yet, so those parts are disabled or hidden.
        if (createMode) {

            if (refreshLayout != null) {
                refreshLayout!!.isEnabled = false
            }
            if (authorDetailsView != null) {
                authorDetailsView!!.visibility = View.GONE
            }
            if (authourDetailsText != null) {
                authourDetailsText!!.visibility = View.GONE
            }
            if (creationTimeText != null) {
                creationTimeText!!.visibility = View.GONE
            }
            if (meetingEventIcon != null) {
                meetingEventIcon!!.visibility = View.GONE
            }
            commentFrameLayout!!.visibility = View.GONE
            if (commentActionLayout != null)
                commentActionLayout!!.visibility = View.GONE
        } else {
            if (refreshLayout != null) {
                refreshLayout!!.isEnabled = true
            }
            if (titleEditText != null) {
                titleEditText!!.visibility = View.GONE
            }
            titleViewText!!.visibility = View.VISIBLE
            descViewText!!.visibility = View.VISIBLE
            descEditText!!.visibility = View.GONE
            if (authorDetailsView != null) {
                authorDetailsView!!.visibility = View.VISIBLE
            }
            if (authourDetailsText != null) {
                authourDetailsText!!.visibility = View.VISIBLE
            }
            if (creationTimeText != null) {
                creationTimeText!!.visibility = View.VISIBLE
            }
            if (meetingEventIcon != null) {
                meetingEventIcon!!.visibility = View.VISIBLE
            }
            if (commentActionLayout != null)
                commentActionLayout!!.visibility = View.VISIBLE
        }
    }

    private fun setBottomPadding() {
        // Reserves room equal to the comment bar's height, so the bar does not cover the end of
        // the content. This applies only to an existing event that allows comments. Before layout
        // the height is 0 and no space is reserved.
        if (!createMode && meetingEventModel != null && meetingEventModel!!.isCanComment) {
            scrollViewChild?.setPaddingRelative(
                scrollViewChild?.paddingStart ?: 0,
                scrollViewChild?.paddingTop ?: 0,
                scrollViewChild?.paddingEnd ?: 0,
                commentActionLayout?.height ?: 0
            )
        } else {
            // Without this reset, padding from an earlier call would stay after commenting becomes
            // unavailable.
            scrollViewChild?.setPaddingRelative(
                scrollViewChild?.paddingStart ?: 0,
                scrollViewChild?.paddingTop ?: 0,
                scrollViewChild?.paddingEnd ?: 0, 0
            )
        }
    }

    private fun setToolbar() {
        toolbar?.let {
            setSupportActionBar(it)
            // The title depends on createMode, which getIntentValues must already have set.
            toolbarTitle!!.text = getString(if (createMode) R.string.create_event_title else R.string.meeting_event)
            val actionbar = supportActionBar
            actionbar?.run {
                setHomeButtonEnabled(true)
                setDisplayHomeAsUpEnabled(true)
            }
        }
    }

    private fun setEditableBehaviour() {
        setBottomPadding()
        meetingEventModel?.let {
            if (it.isCanEditStream) {
                // Fields are tappable only when the model allows editing and allowEdit is set.
                // allowEdit starts false, so by default they stay read-only even for editable
                // events.
                titleViewText!!.isClickable = allowEdit
                descViewText!!.isClickable = allowEdit
                dateTimeViewText!!.isClickable = allowEdit
                // The trailing arrow appears exactly when the date field is tappable.
                dateTimeViewText!!.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, null, if (allowEdit) resources.getDrawable(R.drawable.ic_arrow_right) else null, null
                )
            } else {
                titleViewText?.isClickable = false
                descViewText!!.isClickable = false
                dateTimeViewText!!.isClickable = false
                dateTimeViewText?.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            }
        }
    }

    private fun setEventStreamController() {

        // Created once and reused. Stream id and type are set again on every call.
        if (eventStreamController == null) {
            eventStreamController = EventStreamController(this, streamId, "EVENT", this)
        }

        eventStreamController?.setStreamId(streamId)
        // Replaces the "EVENT" type passed to the constructor, so requests go out as
        // "MEETING_EVENT".
        eventStreamController?.setStreamType("MEETING_EVENT")

        // Only an existing event with a stream id is fetched. Create mode starts from an empty
        // form.
        if (!createMode && !StringUtils.isEmpty(streamId)) {
            eventStreamController?.callEventStreamApi()
        }

    }

    // Slides the comment action bar away and scrolls to the comment section, once.
    fun showComments() {
        // One-shot flag, cleared before animating, so a later call neither slides the bar again
        // nor jumps the scroll back to the comments.
        if (showComments) {
            showComments = false
            // Translating by the bar's own height moves it fully below its resting position. If
            // the height is still 0 (not laid out yet), the bar does not move.
            commentActionLayout?.animate()?.translationY((commentActionLayout?.height ?: 0).toFloat())
                ?.setInterpolator(DecelerateInterpolator(2.0f))?.start()
            // The frame's x and y are read after layout, so the scroll target only makes sense
            // once the screen has been laid out.
            scrollView?.scrollTo(commentFrameLayout!!.x.toInt(), commentFrameLayout!!.y.toInt())
        }
    }
}
