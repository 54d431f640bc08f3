/*
 * Shows one forum topic and its comments in a single RecyclerView. Its list, headerComment, holds
 * the topic at index 0, then the pinned comments from index 1, then the regular comments. onCreate
 * inflates the layout, shows any topic passed in the intent, and requests the topic. The success
 * handler rebuilds row 0 and starts LoadDataAsync, which hands the comment lists to populateData
 * before loadAdapter attaches ForumDetailAdapter. New, edited and pinned comments come back from
 * StatusActivity through onActivityResult, and updateCommentList splices them in. The comment
 * order (thread, recent first or oldest first) is kept in AppController flags that are saved to
 * shared preferences.
 */
package com.zoho.zohopulse.main.blog

import android.content.Intent
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.apiUtils.APIErrorHandler
import com.zoho.zohopulse.apiUtils.ApiUtils
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler
import com.zoho.zohopulse.apiUtils.FeedResponseParser
import com.zoho.zohopulse.apiUtils.JsonRequest
import com.zoho.zohopulse.callback.ClickCallBack
import com.zoho.zohopulse.callback.ReplyCallBAck
import com.zoho.zohopulse.callback.RestRequestCallback
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.LoggerUtil
import com.zoho.zohopulse.commonUtils.NetworkUtil
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.commonUtils.WrapContentLinearLayoutManager
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants
import com.zoho.zohopulse.fragment.LikedMemberListFragment
import com.zoho.zohopulse.fragment.SharePostFragment
import com.zoho.zohopulse.main.JanalyticsUtil
import com.zoho.zohopulse.main.StatusActivity
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.volley.AppController

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONObject

/**
 * headerComment stays laid out as [topic, pinned..., regular...]. With P pinned entries, the
 * regular comment at commentsArray index j sits at adapter position j + 1 + P, and most position
 * arithmetic below relies on that layout. Properties with a public getter and a private setter
 * expose views and state for reading, while only this class assigns them.
 */
class ForumDetailActivity : ParentActivity() {
    private var commentTextView: CustomTextView? = null
    private var commentLayout: RelativeLayout? = null
    private var commentSendBtn: ImageButton? = null
    var commentBottomLayout: LinearLayout? = null
        private set
    var commentDisableText: CustomTextView? = null
        private set
    private var blogId: String? = null
    private var fcMenu: Menu? = null
    var conversationLoading: LinearLayout? = null
        private set
    var loadingErrorMsg: CustomTextView? = null
        private set
    private var contentArray: ArrayList<JSONObject>? = null
    /**
     * Blog object from the latest successful detail response, with type forced to BLOG.
     * LoadDataAsync reads its pinnedComments, comments and streamMentionData from here.
     */
    var singleStreamResponse: JSONObject? = null
    private var commentObjArray: JSONArray? = null
    var mLayoutManager_feed: WrapContentLinearLayoutManager? = null
        private set
    private var mRecyclerView_feed: RecyclerView? = null
    var forumDetailAdapter: ForumDetailAdapter? = null
        private set
    private var likedMemberListFragment: LikedMemberListFragment? = null
    /**
     * Looked up from R.id.content on every access, so it is null whenever that container holds no
     * fragment or holds a different kind of fragment.
     */
    private val sharePostFragment: SharePostFragment?
        get() = supportFragmentManager.findFragmentById(R.id.content) as? SharePostFragment
    /**
     * Position of the topic in the calling list, taken from the position extra, or -1 when absent.
     * backPressUpdate returns it only when it is zero or more.
     */
    private var feedAdapterPos = 0
    private var fromDeepLink = false
    private var streamUrl: String? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var isKeyboardOpen = false
    private var mentionUserList: JSONArray? = null
    var moderationType: String? = null
        private set
    /**
     * Used for the topic detail request; the comment reload in getCommentResponse builds its own
     * JsonRequest instead.
     */
    private var jsonRequest = JsonRequest()
    /**
     * Assigned only in loadInstantData, from the selectedObj extra, just before the adapter is
     * created there. When it is non-null, the detail response updates the adapter in place, and
     * backPressUpdate returns this object with refreshed counts.
     */
    var pulseSelectedObj: JSONObject? = null
        private set
    /**
     * Screen mode string. It starts as the viewType extra, becomes Details on refresh, takes the
     * button type in replyAndCmntBtnClick, and becomes commentDetails after updateCommentList.
     * commentDetails makes onPostExecute and scrollToParticularComment jump to position 1.
     */
    var type: String? = ""
        private set
    var loadDataAsync: LoadDataAsync? = null
    /**
     * Id of a comment to highlight, from the singleStreamId extra. populateData records that
     * comment's adapter position in singleStreamIdPos, which stays -1 until a match is found, and
     * scrollToParticularComment clears the id once the highlight ends.
     */
    private var singleStreamId: String? = ""
    private var singleStreamIdPos = -1
    var from: String = ""
        private set
    /**
     * Regular comments in display order, mirrored into headerComment after the pinned block.
     * populateData replaces it with a fresh array on every load of regular comments.
     */
    var commentsArray: JSONArray? = JSONArray()
        private set
    /**
     * Pinned comments, mirrored into headerComment at indices 1 to its length. Its length is the
     * offset used throughout to convert between adapter positions and commentsArray indices.
     */
    var pinnedCommentsArray: JSONArray = JSONArray()
    /**
     * Full row list handed to ForumDetailAdapter. Several methods first reload it from
     * forumDetailAdapter.pulseJsonArray so changes made inside the adapter are kept, then push it
     * back with updateData.
     */
    var headerComment: JSONArray? = null
    private var conversationDetailTopMostLayout: FrameLayout? = null
    /**
     * Set once the user switches the comment order. From then on, populateData notifies the
     * adapter itself, because a plain comment reload is not followed by loadAdapter.
     */
    private var isThreadViewClicked = false
    var toolbarTitle: CustomTextView? = null
        private set
    private var toolbar: Toolbar? = null
    /**
     * Adapter position of the comment being replied to, stored by replyAndCmntBtnClick.
     * updateCommentThreadView reads it when the reply comes back, so a reply must be started
     * through that method.
     */
    private var commentReplyInsertPos = 0
    private var commentReplyHint = "Write a comment"

    /**
     * Set on each adapter instance this activity creates. The adapter reports edit menu actions
     * and comment changes here, so the activity's pinned and regular arrays stay aligned with the
     * adapter's own list.
     */
    private val clickCallBack: ClickCallBack = object : ClickCallBack {
        override fun onclickMenu(selectedObj: JSONObject, position: Int, actionType: String) {
            // Only the two edit labels, compared without regard to case, are handled; any other
            // menu action is ignored here.
            if (actionType.equals(getString(R.string.edit), ignoreCase = true) || actionType.equals(this@ForumDetailActivity.getString(R.string.edit_post), ignoreCase = true)) {
                openStatusActivityFromList(selectedObj, position)
            }
        }

        // keep pinned list in sync after a pinned comment changes
        override fun onPinCommentChange(selectedObj: JSONObject, position: Int) {
            try {
                if (forumDetailAdapter != null) {
                    headerComment = forumDetailAdapter!!.pulseJsonArray
                }
                if (pinnedCommentsArray != null && pinnedCommentsArray.length() > 0) {
                    // Adapter position p maps to pinned index p - 1 because index 0 is the topic;
                    // for example, p = 2 overwrites pinnedCommentsArray[1]. Positions outside 1 to
                    // the pinned count are ignored.
                    if (position > 0 && position <= pinnedCommentsArray.length()) {
                        pinnedCommentsArray.put(position - 1, selectedObj)
                    }
                }
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }

        // keep comments list in sync after a comment changes
        override fun onCommentChange(selectedObj: JSONObject, position: Int) {
            try {
                if (forumDetailAdapter != null) {
                    headerComment = forumDetailAdapter!!.pulseJsonArray
                }
                if (pinnedCommentsArray == null) {
                    pinnedCommentsArray = JSONArray()
                }
                if (commentsArray != null && commentsArray!!.length() > 0) {
                    // With P pinned entries, adapter position p maps to commentsArray index p - 1
                    // - P; for example, P = 2 and p = 4 writes index 1. Positions inside the topic
                    // or pinned block, and positions at or past the end of headerComment, change
                    // nothing.
                    if (position > pinnedCommentsArray.length() && position < headerComment!!
                                    .length()) {
                        commentsArray!!.put(
                                position - 1 - pinnedCommentsArray.length(),
                                selectedObj
                        )
                    }
                }
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }

        // remove pinned comment from pinnedCommentsArray after comment deleted
        override fun onPinCommentDeleted(position: Int) {
            // Uses the same p - 1 mapping as onPinCommentChange. Deleting adapter position 1
            // removes the first pinned entry, and the later pinned entries shift down by one.
            if (pinnedCommentsArray != null && pinnedCommentsArray.length() > 0) {
                if (position > 0 && position <= pinnedCommentsArray.length()) {
                    pinnedCommentsArray.remove(position - 1)
                }
            }
        }
    }

    /**
     * Also called by the detail response with the server's id. getCommentResponse and the comment
     * editor both read blogId.
     */
    fun setBlogId(blogId: String?) {
        this.blogId = blogId
    }

    /**
     * Called from LoadDataAsync.doInBackground with a copy of the response's mention data.
     */
    fun setMentionUserList(mentionUserList: JSONArray?) {
        this.mentionUserList = mentionUserList
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Order matters. getIntentValue inflates the layout that initView looks up, and
        // initRecyclerView creates the layout manager that loadInstantData passes to the adapter.
        // loadInstantData may already start the network request. One try wraps every step, so an
        // exception skips all later steps and is only logged.
        super.onCreate(savedInstanceState)
        try {
            CommonUtils.checkSignInAndProceed(this, intent)
            getIntentValue()
            initView()
            initRecyclerView()
            setToolbarTitle()
            loadInstantData()
            contentArray = ArrayList()
            commentObjArray = JSONArray()
            initScrollView()
            initSwipeRefresh()
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    override fun onResume() {
        super.onResume()
        // Registers this screen as AppController's current activity each time it returns to the
        // foreground.
        AppController.getInstance().setCurrentActivity(this)
    }

    private fun initSwipeRefresh() {
        try {
            swipeRefreshLayout!!.setColorSchemeResources(R.color.colorAccent)
            // Registers refreshListener. That listener is declared further down but is initialised
            // during construction, before onCreate runs, so it is not null here.
            CommonUtilUI.initSwipeToRefresh(this, swipeRefreshLayout, refreshListener)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    private val refreshListener = SwipeRefreshLayout.OnRefreshListener {
        try {
            pullRefresh()
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    fun pullRefresh() {
        try {
            // Re-runs the detail request. headerComment is not cleared: the topic at index 0 is
            // replaced, and populateData overwrites the comment slots when the new lists arrive.
            // The spinner is switched off again by loadAdapter.
            type = "Details"
            swipeRefreshLayout!!.isRefreshing = true
            CommonUtilUI.hideKeyboard(this)
            contentArray = ArrayList()
            commentObjArray = JSONArray()
            getResponseForSingleStream()
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * set clicked record obj data to header adapter for load immediately
     * handle from api response and update header adapter
     */
    private fun loadInstantData() {
        try {
            // With a selectedObj extra, the passed topic is shown at once as the only row and the
            // request then refreshes it. Without one, only the request runs, and the loading view
            // stays until the response arrives.
            if (intent != null && intent.hasExtra("selectedObj") && intent.getStringExtra("selectedObj") != null) {
                try {
                    overridePendingTransition(0, 0)
                    headerComment = JSONArray()
                    pulseSelectedObj = if (intent.hasExtra("selectedObj") && intent.getStringExtra("selectedObj") != null) {
                        headerComment!!.put(JSONObject(intent.getStringExtra("selectedObj")!!))
                        JSONObject(intent.getStringExtra("selectedObj")!!)
                    } else {
                        headerComment!!.put(JSONObject())
                        JSONObject()
                    }

                    forumDetailAdapter = ForumDetailAdapter(
                            headerComment,
                            this, mLayoutManager_feed
                    )
                    forumDetailAdapter!!.setClickCallback(clickCallBack)
                    // The footer is enabled only when the passed topic reports a positive
                    // commenttvNo; a missing key or a value of zero leaves it off.
                    if (pulseSelectedObj!!.has("commenttvNo")) {
                        if (pulseSelectedObj!!.getInt("commenttvNo") > 0) {
                            forumDetailAdapter!!.setFooterEnabled(true)
                        } else {
                            forumDetailAdapter!!.setFooterEnabled(false)
                        }
                    } else {
                        forumDetailAdapter!!.setFooterEnabled(false)
                    }
                    loadAdapter()
                    // Requested after the adapter is attached, so the response handler can update
                    // that same adapter in place.
                    getResponseForSingleStream()
                } catch (e: Exception) {
                    PrintStackTrack.printStackTrack(e)
                }
            } else {
                getResponseForSingleStream()
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    private fun initScrollView() {

        try {
            // Switches the toolbar title between the forum label and the comments label, depending
            // on whether the topic row at position 0 is the first visible row.
            mRecyclerView_feed!!.setOnScrollListener(object : RecyclerView.OnScrollListener() {
                private var scrolledDistance = 0
                private val HIDE_THRESHOLD = 120
                private val HIDE_THRESHOLD_DOWN = 20
                private var controlsVisible = true

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    try {
                        if (mLayoutManager_feed!!.findFirstVisibleItemPosition() == 0) {
                            setToolbarTitle()
                        } else {
                            toolbarTitle!!.text = getString(R.string.comments)
                        }
                        if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
                            controlsVisible = false
                            scrolledDistance = 0
                        } else if (scrolledDistance < -HIDE_THRESHOLD_DOWN && !controlsVisible) {
                            controlsVisible = true
                            scrolledDistance = 0
                        }
                        if (controlsVisible && dy > 0 || !controlsVisible && dy < 0) {
                            scrolledDistance += dy
                        }
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                    }
                }
            })
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    private fun getIntentValue() {
        try {
            // Each extra falls back to a default when absent: false for fromDeepLink, an empty
            // string for text values, and -1 for position. The layout is inflated only after all
            // extras are read.
            val intent = intent
            if (intent != null) {
                fromDeepLink = if (intent.hasExtra("fromDeepLink")) {
                    intent.getBooleanExtra("fromDeepLink", false)
                }
                else {
                    false
                }
                streamUrl = if (intent.hasExtra("url")) {
                    intent.getStringExtra("url")
                }
                else {
                    ""
                }
                blogId = if (intent.hasExtra("blogId")) {
                    intent.getStringExtra("blogId")
                }
                else {
                    ""
                }
                from = if (intent.hasExtra("from")) {
                    intent.getStringExtra("from")!!
                }
                else {
                    ""
                }
                type = if (intent.hasExtra("viewType")) {
                    intent.extras!!.getString("viewType")
                }
                else {
                    ""
                }
                feedAdapterPos = if (intent.hasExtra("position")) {
                    intent.getIntExtra("position", -1)
                }
                else {
                    -1
                }
                singleStreamId = if (intent.hasExtra("singleStreamId")) {
                    intent.getStringExtra("singleStreamId")!!
                }
                else {
                    ""
                }
                moderationType = if (intent.hasExtra("moderation type")) {
                    intent.getStringExtra("moderation type")
                }
                else {
                    ""
                }
                // When opened from a notification that carries a groupById extra, that
                // notification group is removed from the stored list through ApiUtils.
                if (this.intent.hasExtra("from") && this.intent.getStringExtra("from") == "Notifications") {
                    if (this.intent.hasExtra("groupById")) {
                        ApiUtils.removeNotificationFromList(this.intent.getStringExtra("groupById"))
                    }
                }
            }
            setContentViewByStreamType()
            addAnalyticsEvent();
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }
    fun addAnalyticsEvent() {
        try {
            JanalyticsUtil.trackEvent("Detail", "Forum")
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    fun setThreadView() {
        try {
            // Does nothing when thread view is already on. Otherwise it turns thread view on and
            // recent order off, saves both flags so later screens start in the same mode, and
            // reloads the comments. isThreadViewClicked makes populateData redraw the adapter
            // afterwards.
            if (!AppController.isCommentDetailThreadView) {
                AppController.isCommentDetailThreadView = true
                AppController.isCommentDetailRecentView = false
                val sharedPreferences =
                    getSharedPreferences(PreferenceConstants.PREFS_FILE_NAME, MODE_PRIVATE)
                val editor = sharedPreferences.edit()
                editor.putBoolean(
                    PreferenceConstants.SHARED_PREFS_IS_COMMENT_DETAIL_THREAD_VIEW,
                    AppController.isCommentDetailThreadView
                )
                editor.putBoolean(
                    PreferenceConstants.SHARED_PREFS_IS_COMMENT_DETAIL_RECENT_VIEW,
                    AppController.isCommentDetailRecentView
                )
                editor.apply()
                isThreadViewClicked = true
                getCommentResponse()
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Accepts either a view tagged "true" or "false", or one of the two order icons. A tag takes
     * precedence: for example, tag "true" while oldest-first is active switches to recent first.
     * The thread flag is cleared in memory on every call. Both flags are saved and the comments
     * reloaded only when isSwitchChanged is set.
     */
    fun setRecentCommentView(tempView: View?) {
        var view = tempView
        if (view != null) {
            val sharedPreferences =
                getSharedPreferences(PreferenceConstants.PREFS_FILE_NAME, MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            var isSwitchChanged = false
            // While thread view is active, any non-null tag counts as a change, and the new recent
            // value is simply whether the tag equals "true".
            if (view.getTag() != null && (view.getTag().toString() == "true" && !AppController.isCommentDetailRecentView
                        || view.getTag().toString() == "false" && AppController.isCommentDetailRecentView
                        || AppController.isCommentDetailThreadView)
            ) {
                AppController.isCommentDetailRecentView = view.getTag().toString() == "true"
                isSwitchChanged = true
            } else if (view.getId() == R.id.recent_first_icon
                && (!AppController.isCommentDetailRecentView || AppController.isCommentDetailThreadView)
            ) {
                // Reached when no tag applies. recent_first_icon turns recent order on and
                // old_first_icon below turns it off; each counts as a change only when the order
                // actually differs or thread view was active.
                AppController.isCommentDetailRecentView = true
                isSwitchChanged = true
            } else if (view.getId() == R.id.old_first_icon
                && (AppController.isCommentDetailRecentView || AppController.isCommentDetailThreadView)
            ) {
                AppController.isCommentDetailRecentView = false
                isSwitchChanged = true
            }
            AppController.isCommentDetailThreadView = false
            if (isSwitchChanged) {
                editor.putBoolean(
                    PreferenceConstants.SHARED_PREFS_IS_COMMENT_DETAIL_RECENT_VIEW,
                    AppController.isCommentDetailRecentView
                )
                editor.putBoolean(
                    PreferenceConstants.SHARED_PREFS_IS_COMMENT_DETAIL_THREAD_VIEW,
                    AppController.isCommentDetailThreadView
                )
                editor.apply()
                isThreadViewClicked = true
                getCommentResponse()
            }
        }
    }

    private fun getResponseForSingleStream() {
        try {
            if (NetworkUtil.isInternetavailable(applicationContext)) {
                val bundle = Bundle()
                bundle.putString(
                    "scopeID", AppController.getInstance()
                        .getCurrentScopeId()
                )
                // Thread view sends only isThread; otherwise isRecentView carries the chosen
                // order. A non-empty url extra takes priority over blogId when choosing what to
                // fetch.
                if (AppController.isCommentDetailThreadView) {
                    bundle.putBoolean("isThread", true)
                } else {
                    bundle.putBoolean(
                        "isRecentView",
                        AppController.isCommentDetailRecentView
                    )
                }
                if (!StringUtils.isEmpty(streamUrl)) {
                    bundle.putString("url", streamUrl)
                } else if (!StringUtils.isEmpty(blogId)) {
                    bundle.putString("blogId", blogId)
                }
                val apiUrl = ConnectAPIHandler.getForumDetailUrl(bundle)

                val restRequestCallback: RestRequestCallback = object : RestRequestCallback {
                    @Throws(Exception::class)
                    override fun onSuccess(response: JSONObject) {
                        try {
                            // The loading view is hidden on every successful callback, whether the
                            // body holds a blog or a failure.
                            conversationLoading!!.setVisibility(View.GONE)
                            if (response.has("singleBlog")) {
                                if (response.getJSONObject("singleBlog")
                                        .has("blog")
                                ) {
                                    // The id from the response replaces the one from the intent,
                                    // so later comment reloads and the editor use the server's id.
                                    singleStreamResponse =
                                        response.getJSONObject("singleBlog")
                                            .getJSONObject("blog")
                                    if (singleStreamResponse!!.has("id")) {
                                        setBlogId(singleStreamResponse!!.getString("id"))
                                    }
                                    // canComment decides whether the bottom comment bar is visible
                                    // and which text the disable label carries. The label's own
                                    // visibility is decided separately by isDiableComments below.
                                    if (singleStreamResponse!!
                                            .optBoolean(
                                                "canComment",
                                                false
                                            )
                                    ) {
                                        if (commentDisableText != null) {
                                            commentDisableText!!.setText(
                                                getString(R.string.forum_comments_disabled_admin)
                                            )
                                        }
                                        commentBottomLayout!!.setVisibility(View.VISIBLE)
                                    } else {
                                        if (commentDisableText != null) {
                                            commentDisableText!!.setText(
                                                getString(R.string.forum_comments_disabled)
                                            )
                                        }
                                        if (commentBottomLayout != null) commentBottomLayout!!.setVisibility(
                                            View.GONE
                                        )
                                    }
                                    if (singleStreamResponse!!
                                            .optBoolean(
                                                "isDiableComments",
                                                false
                                            )
                                    ) {
                                        commentDisableText!!.setVisibility(View.VISIBLE)
                                    } else {
                                        commentDisableText!!.setVisibility(View.GONE)
                                    }
                                    // Tagging the object as BLOG is what lets the block below run.
                                    // A failure response leaves singleStreamResponse as it was.
                                    singleStreamResponse!!.put("type", "BLOG")
                                } else if (response.getJSONObject("singleBlog").has("reason") && response
                                        .getJSONObject("singleBlog").has("result") && response
                                        .getJSONObject("singleBlog").getString("result")
                                        .equals("failure", ignoreCase = true)
                                ) {
                                    // On a failure result, the server's reason is shown and finish
                                    // runs 200 ms later on the main thread.
                                    CommonUtilUI.showToast(
                                        response.getJSONObject("singleBlog")
                                            .getString("reason")
                                    )
                                    Handler().postDelayed(object : Runnable {
                                        public override fun run() {
                                            try {
                                                finish()
                                            } catch (e: Exception) {
                                                PrintStackTrack.printStackTrack(e)
                                            }
                                        }
                                    }, 200)
                                }
                            }

                            // Rebuilds the topic row. Flags from the row the user tapped are
                            // copied over, FeedResponseParser parses the object, and the result
                            // replaces index 0 of headerComment; any comment entries after it stay
                            // in place.
                            if (singleStreamResponse != null && singleStreamResponse!!.has("type")) {
                                getIntent().putExtra("type", "BLOG")
                                if (headerComment == null) {
                                    headerComment = JSONArray()
                                }
                                // keep the visibility flags of the clicked post
                                if (pulseSelectedObj != null && pulseSelectedObj!!.has(
                                        "canHide"
                                    )
                                ) {
                                    singleStreamResponse!!.put(
                                        "canHide",
                                        pulseSelectedObj!!
                                            .getBoolean("canHide")
                                    )
                                }
                                if (pulseSelectedObj != null && pulseSelectedObj!!.has(
                                        "seemorehide"
                                    )
                                ) {
                                    singleStreamResponse!!.put(
                                        "seemorehide",
                                        pulseSelectedObj!!
                                            .getBoolean("seemorehide")
                                    )
                                }
                                // loadData gets 1 as its final argument for the topic, while
                                // comments are parsed with 16 and replies with 17.
                                val feedResponseParser = FeedResponseParser()
                                val obj = feedResponseParser.loadData(
                                    true,
                                    "BLOG",
                                    singleStreamResponse,
                                    null,
                                    1
                                )
                                // The highlight id is stored on the topic row even when it is
                                // empty.
                                obj.put("highlightCommentId", singleStreamId)
                                headerComment!!.put(0, obj)
                                if (!StringUtils.isEmpty(singleStreamId)) {
                                    headerComment!!.put(
                                        0,
                                        headerComment!!.getJSONObject(0).put(
                                            "highlightCommentId",
                                            singleStreamId
                                        )
                                    )
                                }
                                // When opened from an article, the row gets from set to
                                // fromArticle and isLocked cleared.
                                if (from.equals("fromArticle", true)) {
                                    headerComment!!.getJSONObject(0).put("from", "fromArticle")
                                    headerComment!!.getJSONObject(0).put("isLocked", false)
                                    headerComment!!.getJSONObject(0).put("type", false)
                                }
                                // The adapter is updated here only when the screen started with a
                                // passed topic, because that is the path that created the adapter.
                                // Otherwise loadAdapter, called from onPostExecute, creates it.
                                if (pulseSelectedObj != null && headerComment!!.getJSONObject(0).has(
                                        "type"
                                    ) &&
                                    headerComment!!.getJSONObject(0).getString("type")
                                        .equals("BLOG", ignoreCase = true)
                                ) {
                                    forumDetailAdapter!!.updateData(headerComment)
                                    forumDetailAdapter!!.notifyDataSetChanged()
                                }
                                // LoadDataAsync parses the comment lists and then calls
                                // loadAdapter, which attaches the adapter and stops the refresh
                                // spinner.
                                loadDataAsync = LoadDataAsync(this@ForumDetailActivity)
                                loadDataAsync!!.execute()
                            }
                        } catch (e: Exception) {
                            PrintStackTrack.printStackTrack(e)
                        }
                    }

                    // Errors only hide the loading view; the list keeps whatever it already
                    // showed.
                    override fun onError(errorLog: String) {
                        conversationLoading!!.setVisibility(View.GONE)
                    }
                }
                jsonRequest.requestPost(this, "singleBlog", apiUrl, restRequestCallback)
            } else {
                // Offline, no request is sent, and the network message replaces the loading view.
                loadingErrorMsg!!.setVisibility(View.VISIBLE)
                loadingErrorMsg!!.text = resources
                    .getString(R.string.network_not_available)
                conversationLoading!!.setVisibility(View.GONE)
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * load adapter and update header adapter
     */
    private fun loadAdapter() {
        // Creates the adapter on first use, or hands the existing one the current headerComment.
        // It then attaches the adapter to the RecyclerView and turns the swipe spinner off. An
        // empty headerComment leaves the RecyclerView untouched.
        try {
            conversationLoading!!.setVisibility(View.GONE)
            if (headerComment!!.length() > 0) {
                if (forumDetailAdapter == null) {
                    forumDetailAdapter = ForumDetailAdapter(
                            headerComment,
                            this, mLayoutManager_feed
                    )
                    forumDetailAdapter!!.setClickCallback(clickCallBack)
                } else {
                    forumDetailAdapter!!.updateData(headerComment)
                }
                // Once comment rows exist, the footer is switched off, and the insert notice
                // covers positions 1 through the length of commentsArray.
                if (headerComment!!.length() > 1) {
                    if (ForumDetailAdapter.isFooterEnabled) forumDetailAdapter!!.setFooterEnabled(
                            false
                    )
                    forumDetailAdapter!!.notifyItemRangeInserted(1, commentsArray!!.length())
                }
                mRecyclerView_feed!!.setAdapter(forumDetailAdapter)
                // A footer that is still enabled sits after the last row, so its position equals
                // the length of headerComment; a topic-only list of length 1 puts the footer at
                // position 1.
                if (ForumDetailAdapter.isFooterEnabled) forumDetailAdapter!!.notifyItemInserted(
                        headerComment!!.length()
                )
            }
            swipeRefreshLayout!!.isRefreshing = false
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    fun scrollToParticularComment() {
        // Handles two cases: a pending highlight id with a recorded position, or a commentDetails
        // screen type that scrolls to the first comment row.
        if (!StringUtils.isEmpty(singleStreamId)) {
            try {
                if (singleStreamIdPos >= 0) {
                    // After 300 ms the list scrolls to the recorded row and tints it with the
                    // selected colour. 2000 ms later it restores the normal background and clears
                    // singleStreamId, so the highlight happens only once. A row that is not bound
                    // at either moment is simply not tinted.
                    Handler().postDelayed(object : Runnable {
                        public override fun run() {
                            try {
                                mRecyclerView_feed!!.scrollToPosition(singleStreamIdPos)
                                if (forumDetailAdapter != null && mRecyclerView_feed!!.findViewHolderForAdapterPosition(
                                        singleStreamIdPos
                                    ) != null
                                ) {
                                    forumDetailAdapter!!.setColorToView(
                                        mRecyclerView_feed!!.findViewHolderForAdapterPosition(
                                            singleStreamIdPos
                                        )!!.itemView.findViewById(R.id.stream_parent_lay),
                                        R.color.comment_selected_color
                                    )
                                }
                                Handler().postDelayed(object : Runnable {
                                    public override fun run() {
                                        if (forumDetailAdapter != null && mRecyclerView_feed!!.findViewHolderForAdapterPosition(
                                                singleStreamIdPos
                                            ) != null
                                        ) {
                                            forumDetailAdapter!!.setColorToView(
                                                mRecyclerView_feed!!.findViewHolderForAdapterPosition(
                                                    singleStreamIdPos
                                                )!!.itemView.findViewById(R.id.stream_parent_lay),
                                                 R.color.comment_background
                                            )
                                        }
                                        singleStreamId = ""
                                    }
                                }, 2000)
                            } catch (e: Exception) {
                                PrintStackTrack.printStackTrack(e)
                            }
                        }
                    }, 300)
                }
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        } else if (type != null && type
                .equals("commentDetails", ignoreCase = false)
        ) {
            // The type check above is case-sensitive. Setting type to Details right after
            // scheduling makes this jump to position 1 happen only once.
            Handler().postDelayed(object : Runnable {
                public override fun run() {
                    mRecyclerView_feed!!.scrollToPosition(1)
                }
            }, 300)
            type = "Details"
        }
    }

    fun initRecyclerView() {
        try {
            mRecyclerView_feed =
                this.findViewById<RecyclerView>(R.id.feed_conversation_recycler_view)
            // The same layout manager is passed to every adapter this screen creates, and the
            // position queries in the scroll listeners go through it.
            mLayoutManager_feed = WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false, null)
            mRecyclerView_feed!!.setLayoutManager(mLayoutManager_feed)

            mRecyclerView_feed!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                private var scrolledDistance = 0
                private val HIDE_THRESHOLD = 120
                private val HIDE_THRESHOLD_DOWN = 20
                private var controlsVisible = true

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Any change of scroll state sets isTranslateLoadedFirstTime on the adapter.
                    // When scrolling settles, the first visible, last visible and first fully
                    // visible positions are each passed to translateViewCallUsingPos.
                    if (forumDetailAdapter != null)
                        forumDetailAdapter!!.isTranslateLoadedFirstTime = true


                    if(newState == RecyclerView.SCROLL_STATE_IDLE && forumDetailAdapter != null){
                        val first = mLayoutManager_feed!!.findFirstVisibleItemPosition()
                        val last = mLayoutManager_feed!!.findLastVisibleItemPosition()
                        val firstVisibleItem = mLayoutManager_feed!!.findFirstCompletelyVisibleItemPosition()
                        forumDetailAdapter?.translateViewCallUsingPos(first)
                        forumDetailAdapter?.translateViewCallUsingPos(last)
                        forumDetailAdapter?.translateViewCallUsingPos(firstVisibleItem)
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    try {

                        // Same title switch as in initScrollView, but it checks toolbarTitle for
                        // null first.
                        if (mLayoutManager_feed!!.findFirstVisibleItemPosition() == 0) {
                            if (toolbarTitle != null) {
                                toolbarTitle!!.text =
                                    getString(R.string.forums_small)
                            }
                        } else {
                            if (toolbarTitle != null) {
                                toolbarTitle!!.text = getString(R.string.comments)
                            }
                        }

                        // Runs only once headerComment has rows. If the topic says canComment is
                        // false, the comment bar is kept hidden and the hide/show logic below is
                        // skipped.
                        if (headerComment != null && headerComment!!.length() > 0) {
                            if (headerComment!!.getJSONObject(0)
                                        .has("canComment")
                            ) {
                                if (!headerComment!!.getJSONObject(0)
                                            .getBoolean("canComment")
                                ) {
                                    if (commentBottomLayout == null) {
                                        return
                                    } else {
                                        commentBottomLayout!!.setVisibility(View.GONE)
                                        return
                                    }
                                }
                            }
                            // scrolledDistance adds dy only while moving toward a change: downward
                            // while the controls are visible, upward while hidden. The threshold
                            // is checked before the current dy is added. For example, three
                            // downward steps of 50 reach 150, and the bar hides on the following
                            // callback. While hidden, an upward step of -25 passes -20, and the
                            // next callback shows the bar again.
                            if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
                                toolbarAnimateHide()
                                controlsVisible = false
                                scrolledDistance = 0
                            } else if (scrolledDistance < -HIDE_THRESHOLD_DOWN && !controlsVisible) {
                                toolbarAnimateShow()
                                controlsVisible = true
                                scrolledDistance = 0
                            }
                            // When the last row of headerComment is the last visible row, the bar
                            // is shown again; controlsVisible is not changed by this.
                            if (headerComment!!.length() - 1 == mLayoutManager_feed!!.findLastVisibleItemPosition()) {
                                toolbarAnimateShow()
                            }
                            if (controlsVisible && dy > 0 || !controlsVisible && dy < 0) {
                                scrolledDistance += dy
                            }
                        }
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                    }
                }
            })
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    fun initView() {
        try {
            toolbar = findViewById<Toolbar>(R.id.tool_bar)
            toolbarTitle = findViewById<CustomTextView>(R.id.toolbar_title)
            loadingErrorMsg = findViewById<CustomTextView>(R.id.loading_or_error_msg)
            conversationLoading = findViewById<LinearLayout>(R.id.conversation_loading)
            // The screen starts with the loading view shown and the error text hidden; the detail
            // request's callbacks hide the loading view later.
            conversationLoading!!.setVisibility(View.VISIBLE)
            swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.pullRefresh)
            commentDisableText = findViewById<CustomTextView>(R.id.forum_comment_disable_text)
            loadingErrorMsg!!.setVisibility(View.GONE)
            conversationDetailTopMostLayout =
                findViewById<FrameLayout>(R.id.feed_conversation_main)
            commentBottomLayout = findViewById<LinearLayout>(R.id.comment_rl)
            commentTextView = findViewById<CustomTextView>(R.id.comment_edit_txt)
            commentLayout = findViewById<RelativeLayout>(R.id.comment_layout)
            commentSendBtn = findViewById<ImageButton>(R.id.comment_send_btn)
            // These four views all call replyAndCmntBtnClick the same way, opening a new-comment
            // editor with no reply target (position -1).
            commentBottomLayout!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    replyAndCmntBtnClick("Comment", "", "", -1)
                }
            })
            commentLayout!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    replyAndCmntBtnClick("Comment", "", "", -1)
                }
            })
            commentTextView!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    replyAndCmntBtnClick("Comment", "", "", -1)
                }
            })
            commentSendBtn!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    replyAndCmntBtnClick("Comment", "", "", -1)
                }
            })
            setToolbar()
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    private fun setToolbar() {
        // Enables the up button, which onOptionsItemSelected routes to onBackPressed. The visible
        // title comes from toolbarTitle, not from the action bar.
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        toolbar!!.title = ""
    }

    private fun getCommentResponse() {
        try {
            // Reloads only the comment lists for blogId, using the current order flags. Thread
            // view sends isThread, recent order sends isRecent, and oldest-first sends neither.
            // Offline, nothing is requested.
            val bundle = Bundle()
            bundle.putString(
                "scopeID", AppController.getInstance()
                    .getCurrentScopeId()
            )
            if (AppController.isCommentDetailThreadView) {
                bundle.putBoolean("isThread", true)
            } else if (AppController.isCommentDetailRecentView) {
                bundle.putBoolean("isRecent", true)
            }
            bundle.putString("streamId", blogId)
            val apiUrl = ConnectAPIHandler.getAllCommentsUrl(bundle)
            if (NetworkUtil.isInternetavailable(applicationContext)) {
                val restRequestCallback: RestRequestCallback = object : RestRequestCallback {
                    @Throws(Exception::class)
                    override fun onSuccess(response: JSONObject) {
                        try {
                            // A missing or zero commentCount leaves the current lists untouched.
                            // Pinned comments are loaded before regular ones because populateData
                            // places regular comments after the pinned block.
                            if (response.has("allComments") && response
                                    .getJSONObject("allComments")
                                    .has("commentCount") && response
                                    .getJSONObject("allComments").getInt(
                                            "commentCount"
                                    ) > 0
                            ) {
                                if (response.getJSONObject("allComments")
                                        .has("pinnedComments") && response
                                        .getJSONObject("allComments")
                                        .get("pinnedComments") is JSONArray
                                ) {
                                    populateData(
                                        response.getJSONObject("allComments")
                                            .getJSONArray("pinnedComments"), true
                                    )
                                }
                                if (response.getJSONObject("allComments")
                                        .has("comments") && response
                                        .getJSONObject("allComments")
                                        .get("comments") is JSONArray
                                ) {
                                    populateData(
                                        response.getJSONObject("allComments")
                                            .getJSONArray("comments"), false
                                    )
                                }
                            }
                        } catch (e: Exception) {
                            PrintStackTrack.printStackTrack(e)
                        }
                    }

                    // Errors are ignored, and the previous list stays on screen.
                    override fun onError(errorLog: String) {}
                }
                JsonRequest()
                    .requestPost(this, "allComments", apiUrl, restRequestCallback)
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    fun populateData(ja: JSONArray, isPinned: Boolean) {
        try {
            // Replaces either the pinned or the regular array with the entries parsed from ja,
            // then copies that array into headerComment at its block's offset.
            if (isPinned) {
                pinnedCommentsArray = JSONArray()
            } else {
                commentsArray = JSONArray()
            }

            for (commentCount in 0 until ja.length()) {
                val jo: JSONObject = ja.getJSONObject(commentCount)
                // Only the first matching id is recorded, because the check requires
                // singleStreamIdPos to still be below 0. The stored value is the number of entries
                // already in the current block plus one for the post header, plus the pinned block
                // for regular comments.
                if (singleStreamIdPos < 0 && singleStreamId != null && jo.has("id") && jo
                        .getString("id") == singleStreamId
                ) {
                    // For example, with two pinned entries and two regular entries already stored,
                    // a match on the next regular comment gives 2 + 1 + 2 = 5.
                    singleStreamIdPos = if (isPinned) pinnedCommentsArray.length() + 1 else commentsArray!!.length() + 1 + pinnedCommentsArray.length()
                }
                // Each raw comment is stamped with the current thread flag before it is parsed.
                jo.put("isThread", AppController.isCommentDetailThreadView)
                // loadData may call back with reply data. Each callback appends commentApiData
                // when it is present, then the reply parsed with view type 17, to the same block;
                // both are tagged isPinnedList when the block is pinned.
                val replyCallBack = ReplyCallBAck { response, commentApiData ->
                    try {
                        if (commentApiData != null) {
                            if (isPinned) {
                                commentApiData.put("isPinnedList",true)
                                pinnedCommentsArray.put(commentApiData)
                            } else {
                                commentsArray!!.put(commentApiData)
                            }
                        }
                        val feedResponseParser = FeedResponseParser()
                        val obj = feedResponseParser.loadData(
                            true,
                            "BLOG",
                            response,
                            null,
                            17
                        )
                        if (isPinned) {
                            obj.put("isPinnedList",true)
                            pinnedCommentsArray.put(obj)
                        } else {
                            commentsArray!!.put(obj)
                        }
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                    }
                }
                // Comments are parsed with view type 16. The last entry of a pinned batch is
                // flagged isLastPinComment.
                val feedResponseParser = FeedResponseParser()
                val lastObj: JSONObject? = feedResponseParser.loadData(
                    true,
                    "BLOG",
                    jo,
                    replyCallBack,
                    16
                )
                if (lastObj != null) {
                    if (isPinned) {
                        lastObj.put("isPinnedList",true)
                        if (commentCount == ja.length() - 1) {
                            lastObj.put("isLastPinComment", true)
                        }
                        pinnedCommentsArray.put(lastObj)
                    } else {
                        commentsArray!!.put(lastObj)
                    }
                }
            }
            // Pinned entries are written at indices 1 to P, overwriting whatever sat there before.
            if (isPinned) {
                if (pinnedCommentsArray != null && pinnedCommentsArray.length() > 0) {
                    for (i in 0 until pinnedCommentsArray.length()) {
                        headerComment!!.put(i + 1, pinnedCommentsArray.get(i))
                    }
                }
            } else if (commentsArray != null && commentsArray!!.length() > 0
                    && headerComment!!.length() > 0
            ) {
                // Before the regular comments are written, headerComment is trimmed to exactly 1 +
                // P + C rows, so extra rows from a longer earlier load are dropped. For example,
                // length 9 with P = 1 and C = 4 loses its last three rows.
                while (headerComment!!.length() > 1 + pinnedCommentsArray.length() + commentsArray!!.length()) {
                    headerComment!!.remove(headerComment!!.length() - 1)
                }
                // Regular entry j lands at index j + 1 + P, and the adapter is handed the array on
                // every pass of the loop.
                for (j in 0 until commentsArray!!.length()) {
                    headerComment!!.put(
                            j + 1 + pinnedCommentsArray.length(),
                            commentsArray!!.get(j)
                    )
                    if (forumDetailAdapter != null) {
                        forumDetailAdapter!!.updateData(headerComment)
                    }
                }
            }
            // populateData is also posted from LoadDataAsync.doInBackground, and the adapter is
            // notified through runOnUiThread. This happens only after the user has switched the
            // comment view.
            if (isThreadViewClicked) {
                runOnUiThread(object : Runnable {
                    public override fun run() {
                        if (forumDetailAdapter != null) forumDetailAdapter!!.notifyDataSetChanged()
                    }
                })
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    fun replyAndCmntBtnClick(
        typeComRl: String,
        username: String?,
        streamId: String?,
        commentReplyInsertPos: Int
    ) {
        // Opens StatusActivity as the comment or reply editor with request code 24. Reply stores
        // the target position and fills the hint with the username. Comment and commentDetails use
        // the plain comment hint. Any other type opens a comment editor without a hint.
        try {
            type = typeComRl
            val i = Intent(applicationContext, StatusActivity::class.java)
            if (typeComRl.equals("Reply", ignoreCase = true)) {
                this.commentReplyInsertPos = commentReplyInsertPos
                commentReplyHint = resources.getString(R.string.comment_section_reply_hint)
                // The hint resource contains a username token that is replaced with the given
                // name. A null username throws here, and the catch logs it without opening the
                // editor.
                commentReplyHint = commentReplyHint
                        .replace(
                                "*^$@_USERNAME_*^$@",
                                username!!,
                                false
                        )
                i.putExtra("activity_type", "Reply")
                i.putExtra("activity_type", "Reply")
                i.putExtra("hintMessage", commentReplyHint)
                i.putExtra("position", commentReplyInsertPos)
                i.putExtra("streamId", streamId)
            } else if (typeComRl.equals("Comment", ignoreCase = true) || typeComRl
                    .equals("commentDetails", ignoreCase = true)
            ) {
                commentReplyHint = resources.getString(R.string.comment_section_hint)
                i.putExtra("activity_type", "Comment")
                i.putExtra("hintMessage", commentReplyHint)
            } else {
                i.putExtra("activity_type", "Comment")
            }
            i.putExtra("blogId", blogId)
            i.putExtra("streamType", "BLOG")
            // Anonymous commenting and the author's userDetails are read from the topic row at
            // index 0; the anonymous flag defaults to false when absent.
            val isAnonymousEnabled = if (headerComment!!.getJSONObject(0).has(
                    "canAnonymousComment")
            )  headerComment!!.getJSONObject(0).getBoolean("canAnonymousComment") else false
            i.putExtra("canAnonymousComment", isAnonymousEnabled)
            LoggerUtil.Logger("headerComment=",headerComment!!.getJSONObject(0))
            if (headerComment != null) {
                if (headerComment!!.getJSONObject(0) != null) {
                    if (headerComment!!.getJSONObject(0).has("userDetails")) {
                        i.putExtra(
                                "userDetails",
                                headerComment!!.getJSONObject(0).getJSONObject("userDetails")
                                        .toString()
                        )
                    }
                }
            }
            startActivityForResult(i, 24)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Opens the form that shares the topic into a group; back or sharing closes it.
     */
    fun loadSharePostFragment(jsonObject: JSONObject) {
        try {
            val bundle = Bundle()
            bundle.putString("selectedObj", jsonObject.toString())
            val fragment = SharePostFragment()
            fragment.arguments = bundle
            // The fragment is added over R.id.content and put on the back stack. sharePostFragment
            // then finds it there, which makes backPressAction close it instead of leaving the
            // screen.
            supportFragmentManager.beginTransaction().addToBackStack("sharePost")
                .add(R.id.content, fragment).commit()
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Handle liked memberlist fragment
     *
     * @param id         streamId
     * @param actionType liked or voted members
     */
    fun loadLikedListMembers(id: String?, actionType: String) {
        try {
            hideSoftKeyboard()
            val bundle = Bundle()
            bundle.putString("action_type", actionType)
            // For voted members, the id is stored under the key votedMembers itself; any other
            // action stores it under streamId.
            if (actionType.equals("votedMembers", ignoreCase = true)) {
                bundle.putString(actionType, id)
            } else {
                bundle.putString("streamId", id)
            }
            val fragmentManager = supportFragmentManager
            val fragmentTransaction: FragmentTransaction =
                fragmentManager.beginTransaction().addToBackStack("likedList")
            // The reference is kept so backPressAction knows a fragment is open;
            // goneFragmentContainer clears it.
            likedMemberListFragment = LikedMemberListFragment()
            fragmentTransaction.add(R.id.content, likedMemberListFragment!!)
            likedMemberListFragment!!.arguments = bundle
            fragmentTransaction.commit()
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request 49 is checked before resultCode. Any returned position of 1 or more re-adds that
        // adapter row as a pinned comment.
        if (requestCode == 49) {
            if (data != null && data.getIntExtra("position", -1) >= 1) {
                val position = data.getIntExtra("position", -1)
                // The row is wrapped as {addCommentToBlog: {comment: row}}, so updateCommentList
                // treats it like a newly added comment, and isPinnedList true sends it down the
                // pinned path.
                val response = JSONObject()
                val apiData = JSONObject()

                if (forumDetailAdapter != null) {
                    val selectedObj = forumDetailAdapter!!.getObjUsingPos(position)
                    val jsonObjectString =
                        if (forumDetailAdapter != null && selectedObj != null) selectedObj.toString() else null
                    // Rebuilding from toString gives a separate object, so the flags set below do
                    // not touch the adapter's own row.
                    val responseObj = JSONObject(jsonObjectString)

                    responseObj.put("isPinnedList", true)
                    responseObj.put("isPinnedComment", true)
                    apiData.put("comment", responseObj)
                    response.put("addCommentToBlog", apiData)

                    if (forumDetailAdapter != null) {
                        val objAsString = response.toString()
                        // replies carry a parent comment id
                        val viewType = if (forumDetailAdapter!!.getObjUsingPos(position).optString("parentCommentId", "").isNotEmpty()) {
                            17
                        } else {
                            16
                        }

                        updateCommentList(objAsString, viewType, position, true)
                    }

                    CommonUtilUI.showToast(getString(R.string.comment_pinned));
                }
            }
        } else if (resultCode != 37 && resultCode != 38) {
            // Result codes 37 and 38 go to the last branch; every other result is acted on only
            // when it is RESULT_OK.
            if (resultCode == RESULT_OK) {
                // Marks the topic as pinned both in the intent, which is returned on back, and in
                // row 0, then redraws only that row.
                if (requestCode == 39) {
                    try {
                        intent.putExtra("isPinnedPost", true)
                        if(headerComment != null){
                            if(headerComment!!.getJSONObject(0) != null){
                                headerComment!!.getJSONObject(0).put("isPinnedPost",true)
                            }
                        }
                        forumDetailAdapter!!.updateData(headerComment)
                        forumDetailAdapter!!.notifyItemChangedWithHandler(0)

                        val msg = getString(R.string.post_pinned);
                        toastMsgSnackBar(msg)
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                    }
                } else if (requestCode == 48) {
                    // An absent privateCommentCount extra, or a value of -1, leaves row 0
                    // unchanged.
                    if (data!!.hasExtra("privateCommentCount")) {
                        if (headerComment!!.getJSONObject(0) != null){
                            val count = data.getIntExtra("privateCommentCount",-1)
                            if (count != -1) {
                                headerComment!!.getJSONObject(0).put("privateCommentCount",count)
                                forumDetailAdapter?.updateData(headerComment)
                                forumDetailAdapter?.notifyItemChanged(0)
                            }
                        }
                    }
                }
            }
        } else if (data != null) {
            try {
                // Editor results use the position the editor returns: Comment and updateComment
                // are parsed as view type 16, Reply and Update_reply as 17.
                if (data.hasExtra("actionType") && (data.getStringExtra("actionType") == "Comment" || data.getStringExtra(
                        "actionType"
                    ) == "updateComment")
                ) {
                    updateCommentList(
                        data.getStringExtra("result"),
                        16,
                        data.getIntExtra("position", -1),
                        false,
                    )
                } else if (data.hasExtra("actionType") && (data.getStringExtra("actionType") == "Reply" || data.getStringExtra(
                        "actionType"
                    ) == "Update_reply")
                ) {
                    updateCommentList(
                        data.getStringExtra("result"),
                        17,
                        data.getIntExtra("position", -1),
                        false
                    )
                }
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }
    }

    /**
     * Hide comment keyboard
     */
    private fun hideSoftKeyboard() {
        try {
            isKeyboardOpen = false
            CommonUtilUI.hideKeyboard(this)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Update pulseJsonArray and adapter after reply and comment
     *
     * @param responseJsonObj string data from reply and comment call
     * @param viewType        view type of comment or reply
     * @param position        position of comment or reply
     * @param isPinnedList    whether the comment goes to the pinned list
     * @see ForumDetailActivity.onActivityResult
     */

    private fun updateCommentList(
        responseJsonObj: String?,
        viewType: Int,
        position: Int,
        isPinnedList: Boolean,
    ) {
        // Splices an editor response into headerComment and redraws the list. Adds go through
        // updateCommentListView in plain order, or through updateCommentThreadView in thread view
        // or when pinning. Edits replace the row at position. Unless it returns early or throws,
        // type ends as commentDetails.
        var commentApiData: JSONObject?
        try {
            val response = JSONObject(responseJsonObj)
            // Reloaded from the adapter first, so rows changed inside the adapter are not
            // overwritten.
            if (forumDetailAdapter != null) headerComment = forumDetailAdapter!!.pulseJsonArray
            val replyObj: JSONObject
            val commentObj: JSONObject?
            if (response.has("addCommentToBlog")) {
                commentObj = response.getJSONObject("addCommentToBlog")
                // private comments only update the private comment count
                if (commentObj.has("comment") && commentObj
                        .getJSONObject("comment").optBoolean("isPrivate", false)
                ) {
                    // For example, a count of 2 becomes 3, and a missing count starts at 1. Only
                    // row 0 is redrawn; no comment row is added.
                    if (headerComment!!.getJSONObject(0) != null) {
                        if (headerComment!!.getJSONObject(0).has("privateCommentCount")) {
                            headerComment!!.getJSONObject(0).put("privateCommentCount", (headerComment!!.getJSONObject(0).getInt("privateCommentCount") + 1))
                        } else headerComment!!.getJSONObject(0).put("privateCommentCount", 1)

                        forumDetailAdapter?.updateData(headerComment)
                        forumDetailAdapter?.notifyItemChanged(0)
                    }
                    return
                }
            } else if (response.has("updateComment")) {
                commentObj = response.getJSONObject("updateComment")
            } else {
                commentObj = null
            }

            // A response without result, or with any result other than failure, counts as success.
            if (commentObj != null && (!commentObj.has("result") || commentObj
                            .get("result") != "failure")
            ) {
                // The comment payload may arrive under comment or under stream; if neither is
                // present, an empty object is used.
                if (commentObj.has("comment")) {
                    replyObj = commentObj.getJSONObject("comment")
                } else if (commentObj.has("stream")) {
                    replyObj = commentObj.getJSONObject("stream")
                } else {
                    replyObj = JSONObject("{}")
                }
                // replyReason is dropped only for non-pinned rows while thread view is active.
                if (AppController.isCommentDetailThreadView &&
                    !isPinnedList && replyObj.has("replyReason")
                ) {
                    replyObj.remove("replyReason")
                }
                var itemLastPos = position
                // Adds, which carry neither an updateComment nor an updateStream key, insert a
                // row. Anything else edits the row at position in place.
                if (!response.has("updateComment") && !response
                        .has("updateStream")
                ) {
                    commentApiData = replyObj
                    // When pinning, the existing row at position is marked isPinnedComment and
                    // written back into commentsArray at position - 1 - P. The comment object
                    // itself is what updateCommentThreadView inserts into the pinned block.
                    if (isPinnedList) {
                        if (position >= 0 && position < headerComment!!.length()) {
                            headerComment!!.getJSONObject(position).put("isPinnedComment", true)
                            commentsArray!!.put(
                                position - 1 - pinnedCommentsArray.length(),
                                headerComment!!.getJSONObject(position)
                            )
                        }
                    } else {
                        val feedResponseParser = FeedResponseParser()
                        commentApiData = feedResponseParser.loadData(
                            true, "BLOG",
                            replyObj, null, viewType)
                    }
                    if (commentApiData != null) {
                        commentApiData.put(
                            "isThread",
                            AppController.isCommentDetailThreadView
                        )
                        // Plain order uses updateCommentListView; thread view and every pin use
                        // updateCommentThreadView. The returned position is where the list scrolls
                        // afterwards.
                        if (!AppController.isCommentDetailThreadView && !isPinnedList) {
                            itemLastPos = updateCommentListView(
                                viewType,
                                commentApiData,
                                position,
                                response.has("updateComment")
                            )
                        } else {
                            itemLastPos = updateCommentThreadView(
                                viewType, commentApiData, position, response
                                    .has("updateComment"), isPinnedList
                            )
                        }
                    } else {
                        // A null parse result scrolls to position 0.
                        itemLastPos = 0
                    }
                } else {
                    val feedResponseParser = FeedResponseParser()
                    // Edits pass the current adapter row at position to loadData, along with the
                    // new data.
                    commentApiData = feedResponseParser.loadData(
                        true, "BLOG",
                        replyObj, null, viewType, true, forumDetailAdapter?.getObjUsingPos(position))
                    if (commentApiData != null) {
                        commentApiData.put(
                            "isThread",
                            AppController.isCommentDetailThreadView
                        )
                        headerComment!!.put(position, commentApiData)
                        // A pinned comment appears twice, once in the pinned block and once among
                        // the regular comments. getCommentPosition finds the other copy so both
                        // rows show the edit. A result of 0 means no copy was found, since
                        // position 0 is the topic.
                        if(commentApiData.optBoolean("isPinnedComment",false)){
                            val pulseJsonObj: JSONObject =
                                commentApiData
                            val commentPos =
                                getCommentPosition(pulseJsonObj.optString("id", ""),  if(commentApiData.optBoolean("isPinnedList", false)) false else true)
                            if(commentPos > 0) {
                                val lastObjParser = FeedResponseParser()
                                val lastObj = lastObjParser.loadData(
                                    true, "BLOG",
                                    replyObj, null, viewType, true,
                                    forumDetailAdapter?.getObjUsingPos(commentPos)
                                )
                                headerComment!!.put(commentPos, lastObj)
                            }
                        }
                    }
                }
                if (forumDetailAdapter != null) forumDetailAdapter!!.updateData(headerComment)
                if (forumDetailAdapter != null) forumDetailAdapter!!.notifyDataSetChanged()
                // Scrolls to the position reported by the insert or edit step.
                mLayoutManager_feed!!.smoothScrollToPosition(
                    mRecyclerView_feed, null, itemLastPos
                )
            } else if (commentObj != null && commentObj.has("result")) {
                // The reason is written into loadingErrorMsg only when APIErrorHandler does not
                // handle the error and the reason matches the access-denied or post-deleted text.
                val errMsg = commentObj.getString("reason")
                if (!APIErrorHandler(this).handleErrorAndShowMessage(commentObj) && (errMsg.equals(
                        resources.getString(R.string.access_denied),
                        ignoreCase = true
                    ) ||
                    errMsg.equals(
                           resources.getString(R.string.post_deleted),
                        ignoreCase = true
                    ))
                ) {
                    loadingErrorMsg!!.text = errMsg
                }
            }
            type = "commentDetails"
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Returns the first adapter index whose id matches, ignoring case. With isCommentList true
     * only rows flagged isPinnedList qualify; with false only rows without that flag qualify.
     * Returns 0 when nothing matches or there is no adapter, which callers read as not found.
     */
    fun getCommentPosition(selectedId: String?, isCommentList: Boolean): Int {
        var position = 0
        if (forumDetailAdapter != null && forumDetailAdapter!!.pulseJsonArray != null) {
            for (i in 0 until forumDetailAdapter!!.pulseJsonArray.length()) {
                val streamId =
                    forumDetailAdapter!!.pulseJsonArray.optJSONObject(i).optString("id")
                if (streamId.equals(selectedId, ignoreCase = true)) {
                    if (isCommentList) {
                        val forumAdapter = forumDetailAdapter
                        val pulseJsonArray: JSONArray? =
                            if (forumDetailAdapter != null) forumAdapter!!.pulseJsonArray else null
                        if (forumAdapter != null && pulseJsonArray != null && pulseJsonArray!!.optJSONObject(
                                i
                            ) != null && pulseJsonArray!!.optJSONObject(i)
                                .optBoolean("isPinnedList", false)
                        ) {
                            position = i
                            break
                        }
                    }
                    if (!isCommentList) {
                        val forumAdapter = forumDetailAdapter
                        val pulseJsonArray: JSONArray? =
                            if (forumDetailAdapter != null) forumAdapter!!.pulseJsonArray else null
                        if (forumAdapter != null && pulseJsonArray != null && pulseJsonArray!!.optJSONObject(
                                i
                            ) != null && !pulseJsonArray!!.optJSONObject(i).optBoolean("isPinnedList", false)
                        ) {
                            position = i
                            break
                        }
                    }
                }
            }
        }
        return position
    }

    private fun updateCommentListView(viewType: Int, obj: JSONObject, position: Int, isEdit: Boolean): Int {
        // Inserts a new regular comment in plain (non-thread) order and returns its adapter
        // position. Recent-first places it directly after the pinned block; oldest-first appends
        // it at the end. The topic's commenttvNo goes up by one.
        var itemPos = position
        try {
            if (forumDetailAdapter != null) headerComment = forumDetailAdapter!!.pulseJsonArray
            var arrTemp: ArrayList<JSONObject>
            if (isEdit) {
                CommonUtils.removeJsonObjectAtJsonArrayIndex(headerComment, position)
                headerComment!!.getJSONObject(0).put(
                    "commenttvNo",
                    if (headerComment!!.getJSONObject(0)
                            .getString("commenttvNo").toInt() > 0
                    ) headerComment!!.getJSONObject(0)
                        .getString("commenttvNo").toInt() + 1 else 1
                )
            } else {
                // getInt throws when commenttvNo is missing; the catch then returns the last index
                // of headerComment.
                headerComment!!.getJSONObject(0).put(
                    "commenttvNo",
                    headerComment!!.getJSONObject(0)
                        .getInt("commenttvNo") + 1
                )

                if (AppController.isCommentDetailRecentView) {
                    arrTemp = ArrayList()
                    for (i in 0 until commentsArray!!.length()) {
                        arrTemp.add(commentsArray!!.getJSONObject(i))
                    }
                    // An empty commentsArray stays empty here, while headerComment below still
                    // receives the new row.
                    if (!arrTemp.isEmpty()) {
                        arrTemp.add(0, obj)

                        commentsArray = JSONArray()
                        for (i in 0 until arrTemp.size) {
                            commentsArray!!.put(arrTemp[i])
                        }
                    }
                    arrTemp = java.util.ArrayList()
                    for (i in 0 until headerComment!!.length()) {
                        arrTemp.add(headerComment!!.getJSONObject(i))
                    }

                    // insert the new comment right after the pinned comments
                    if(pinnedCommentsArray == null) pinnedCommentsArray = JSONArray()
                    // headerComment becomes a new array, so the caller's updateData call is what
                    // hands it to the adapter. For example, with two pinned comments the new row
                    // lands at index 3, and 3 is returned.
                    if (!arrTemp.isEmpty()) {
                            arrTemp.add(pinnedCommentsArray!!.length() + 1, obj)
                        headerComment = JSONArray()
                        for (i in arrTemp.indices) {
                            headerComment!!.put(arrTemp[i])
                        }
                    }
                    itemPos = pinnedCommentsArray!!.length() + 1
                } else {
                    // Appended at the end; the returned position is its index, the length of
                    // headerComment minus one.
                    headerComment!!.put(headerComment!!.length(), obj)
                    commentsArray!!.put(headerComment!!.length() - 1, obj)
                    itemPos = headerComment!!.length() - 1
                }
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
            itemPos = headerComment!!.length() - 1
        }
        return itemPos
    }

    private fun updateCommentThreadView(
        viewType: Int,
        obj: JSONObject?,
        position: Int,
        isEdit: Boolean,
        isPinnedList: Boolean
    ): Int {
        // Inserts a new pinned comment, top-level comment or reply and returns the adapter
        // position to scroll to. Pins come here in any order mode. Every branch except pinning
        // raises commenttvNo, because a pin adds a second copy of an existing comment.
        var itemPos = position
        try {
            if (forumDetailAdapter != null) headerComment = forumDetailAdapter!!.pulseJsonArray

            // A null object changes nothing.
            if (obj == null) {
                return itemPos
            }
            if (isPinnedList) {
                if (pinnedCommentsArray == null) pinnedCommentsArray = JSONArray()
                val arrTemp = java.util.ArrayList<JSONObject>()
                for (i in 0 until pinnedCommentsArray!!.length()) {
                    arrTemp.add(pinnedCommentsArray!!.getJSONObject(i))
                }
                // The first pin added to an empty pinned list is marked as the last pinned
                // comment. Later pins go in front of it, so that mark stays on the same entry.
                if (pinnedCommentsArray!!.length() == 0) obj.put("isLastPinComment", true)
                arrTemp.add(0, obj);

                pinnedCommentsArray = JSONArray();
                for (i in 0 until arrTemp.size) {
                    pinnedCommentsArray.put(arrTemp.get(i));
                }

                // put the pinned comment on top of the comments
                val arrTemp1 = java.util.ArrayList<JSONObject>()
                for (i in 0 until headerComment!!.length()) {
                    arrTemp1.add(headerComment!!.getJSONObject(i))
                }

                if (!arrTemp1.isEmpty()) {
                    // New pins go to index 1, directly under the topic, and the method returns 1.
                    arrTemp1.add(1, obj)
                    headerComment = JSONArray()
                    for (i in arrTemp1.indices) {
                        headerComment!!.put(arrTemp1[i])
                    }
                }
                itemPos = 1
                return itemPos
            }
            if (viewType == 16) {
                if (isEdit) {
                    headerComment!!.getJSONObject(0).put(
                        "commenttvNo",
                        if (headerComment!!.getJSONObject(0)
                                .getString("commenttvNo").toInt() > 0
                        ) headerComment!!.getJSONObject(0)
                            .getString("commenttvNo").toInt() + 1 else 1
                    )
                } else {
                    // A new top-level comment is appended, and the returned value is the length of
                    // headerComment after appending.
                    headerComment!!.getJSONObject(0).put(
                        "commenttvNo",
                        headerComment!!.getJSONObject(0)
                            .getInt("commenttvNo") + 1
                    )
                    headerComment!!.put(headerComment!!.length(), obj)
                    commentsArray!!.put(headerComment!!.length() - 1, obj)
                    itemPos = headerComment!!.length()
                }
            } else if (viewType == 17) {
                val replyAdded: Boolean
                headerComment!!.getJSONObject(0).put(
                    "commenttvNo",
                    if (headerComment!!.getJSONObject(0)
                            .getString("commenttvNo").toInt() > 0
                    ) headerComment!!.getJSONObject(0)
                        .getString("commenttvNo").toInt() + 1 else 1
                )
                // A reply goes after the target comment's existing replies, which must follow it
                // contiguously. For example, a target at position 4 with repliesCount 2 has
                // replies at 5 and 6. Row 6 loses isLastReply, the count becomes 3, the new reply
                // is inserted at 4 + 3 = 7, and 7 is returned. A target without repliesCount gets
                // 1, and the reply goes right below it.
                replyAdded = headerComment!!.getJSONObject(commentReplyInsertPos).has("repliesCount")
                if (replyAdded) {
                    headerComment!!.getJSONObject(
                        commentReplyInsertPos +
                                headerComment!!.getJSONObject(commentReplyInsertPos)
                                    .getInt("repliesCount")
                    )
                        .remove("isLastReply")
                    headerComment!!.getJSONObject(commentReplyInsertPos).put(
                        "repliesCount",
                        headerComment!!.getJSONObject(commentReplyInsertPos)
                            .getInt("repliesCount") + 1
                    )
                } else {
                    headerComment!!.getJSONObject(commentReplyInsertPos)
                        .put("repliesCount", 1)
                }
                val arrTemp = java.util.ArrayList<JSONObject>()
                for (i in 0 until headerComment!!.length()) {
                    arrTemp.add(i, headerComment!!.getJSONObject(i))
                }
                obj.put("isThread", true)
                obj.put("isLastReply", true)
                arrTemp.add(
                    commentReplyInsertPos +
                            headerComment!!.getJSONObject(commentReplyInsertPos)
                                .getInt("repliesCount"), obj
                )
                // Rows are written back by index, which grows headerComment by one row, and every
                // row after the topic is copied into commentsArray at index i - 1.
                for (i in arrTemp.indices) {
                    headerComment!!.put(i, arrTemp[i])
                    if (i > 0) {
                        commentsArray!!.put(i - 1, arrTemp[i])
                    }
                }
                itemPos =
                    commentReplyInsertPos + headerComment!!.getJSONObject(commentReplyInsertPos)
                        .getInt("repliesCount")
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
        return itemPos
    }

    fun itemChangelistener() {
        try {
            // With only the topic row in the adapter, both backgrounds turn white; otherwise they
            // use the comment background colour. On API 23 and above the colour comes from
            // Resources.getColor with no theme, and below that from ContextCompat.
            if (forumDetailAdapter!!.getItemCount() == 1) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    conversationDetailTopMostLayout!!.setBackgroundColor(
                        getResources().getColor(
                            R.color.white,
                            null
                        )
                    )
                    mRecyclerView_feed!!.setBackgroundColor(
                        getResources().getColor(
                            R.color.white,
                            null
                        )
                    )
                } else {
                    conversationDetailTopMostLayout!!.setBackgroundColor(
                        ContextCompat.getColor(
                            this,
                            R.color.white
                        )
                    )
                    mRecyclerView_feed!!.setBackgroundColor(
                        ContextCompat.getColor(
                            this,
                            R.color.white
                        )
                    )
                }
            } else {
                conversationDetailTopMostLayout!!.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.comment_background
                    )
                )
                mRecyclerView_feed!!.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.comment_background
                    )
                )
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Cancelling the task stops a pending onPostExecute, which would otherwise call
            // loadAdapter after the screen is destroyed.
            if (loadDataAsync != null) {
                loadDataAsync!!.cancel(true)
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    override fun onBackPressed() {
        try {
            // When CommonUtils.hasAnyEntryInStack reports false, the home screen is opened before
            // finishing. A launch from a deep link just closes. Otherwise backPressAction closes
            // an overlay fragment or returns results.
            if (!CommonUtils.hasAnyEntryInStack(this)) {
                CommonUtils.redirectToHome(this)
                finish()
            } else if (fromDeepLink) {
                finish()
            } else {
                backPressAction()
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Handle back press action for liked list and share post fragment
     */
    private fun backPressAction() {
        try {
            hideSoftKeyboard()
            // An open liked-members or share fragment is closed first. Only when neither is
            // present does back return results and finish.
            if (likedMemberListFragment == null && sharePostFragment == null) {
                    backPressUpdate()
            } else {
                goneFragmentContainer()
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    private fun backPressUpdate() {

        try {
            // Returns the topic's latest counts to the caller. Counts that are missing or not
            // positive are sent as 0; for example, commenttvNo "-1" becomes 0 and "5" stays 5.
            if (feedAdapterPos > -1) {
                intent.putExtra("position", feedAdapterPos)
            }
            // When the screen began with a passed topic, that same object is updated and returned
            // as selectedObj. Otherwise row 0 is returned together with separate commentCount,
            // likeCount and isAuthorLiked extras.
            if (pulseSelectedObj != null) {
                if (headerComment != null && headerComment!!.length() > 0) {
                    val selectedObj = headerComment!!.optJSONObject(0)
                    if (selectedObj != null) {
                        pulseSelectedObj!!.put(
                            "commenttvNo", if (selectedObj
                                    .has("commenttvNo")
                            ) if (selectedObj
                                    .getString("commenttvNo").toInt() > 0
                            ) selectedObj
                                .getString("commenttvNo").toInt() else 0 else 0
                        )
                        pulseSelectedObj!!.put(
                            "thumbtvNo", if (selectedObj
                                    .has("thumbtvNo")
                            ) if (selectedObj
                                    .getString("thumbtvNo").toInt() > 0
                            ) selectedObj
                                .getString("thumbtvNo").toInt() else 0 else 0
                        )
                        pulseSelectedObj!!.put(
                            "liketv",
                            if (selectedObj.has("liketv")) selectedObj.getBoolean(
                                    "liketv"
                            ) else false
                        )
                    }
                }
                intent.putExtra("selectedObj", pulseSelectedObj.toString())
                setResult(RESULT_OK, intent)
                overridePendingTransition(R.anim.no_anim, R.anim.zoom_out)
            } else if (headerComment != null && headerComment!!.length() > 0) {
                val selectedObj = headerComment!!.optJSONObject(0)
                if (selectedObj != null) {
                    intent.putExtra(
                        "commentCount", if (selectedObj
                                .has("commenttvNo")
                        ) if (selectedObj
                                .getString("commenttvNo").toInt() > 0
                        ) selectedObj
                            .getString("commenttvNo").toInt() else 0 else 0
                    )
                    intent.putExtra(
                        "likeCount", if (selectedObj
                                .has("thumbtvNo")
                        ) if (selectedObj
                                .getString("thumbtvNo").toInt() > 0
                        ) selectedObj
                            .getString("thumbtvNo").toInt() else 0 else 0
                    )
                    intent.putExtra(
                        "isAuthorLiked",
                        if (selectedObj.has("liketv")) selectedObj.getBoolean(
                                "liketv"
                        ) else false
                    )
                    intent.putExtra("selectedObj", selectedObj.toString())
                }
                setResult(RESULT_OK, intent)
                overridePendingTransition(R.anim.no_anim, R.anim.zoom_out)
            }
            // Restores AppController's current scope id to its scopeID before the screen closes.
            AppController.getInstance().currentScopeId = AppController.getInstance().scopeID
            finish()
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    fun goneFragmentContainer() {
        try {
            // Removes whatever fragment sits in R.id.content and pops its back-stack entry. Only
            // the liked-members reference needs clearing, because sharePostFragment is looked up
            // afresh on every access.
            val sm = supportFragmentManager
            if (sm.findFragmentById(R.id.content) != null) {
                if (sm.findFragmentById(R.id.content) is LikedMemberListFragment) {
                    likedMemberListFragment = null
                }
                val ft = sm.beginTransaction()
                val fragment: Fragment = sm.findFragmentById(R.id.content)!!
                ft.remove(fragment).commit()
                sm.popBackStack()
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        try {
            val id = item.itemId
            // Up navigation follows the same rules as the back key.
            if (id == android.R.id.home) {
                onBackPressed()
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
        return super.onOptionsItemSelected(item)
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        try {
            // The shared group menu is reused with its first three items hidden.
            // invalidateOptionsMenu in LoadDataAsync makes this run again.
            menuInflater.inflate(R.menu.group_menu, menu)
                menu.getItem(0).setVisible(false)
                menu.getItem(1).setVisible(false)
                menu.getItem(2).setVisible(false)
                fcMenu = menu
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
        return super.onCreateOptionsMenu(menu)
    }

    private fun toolbarAnimateHide() {
        try {
            // Slides the comment bar down by its height plus its bottom margin and then marks it
            // GONE; the disable label gets the same treatment when comments are disabled. The
            // layout params are cast to RelativeLayout.LayoutParams, and a failed cast is only
            // logged.
            if (headerComment!!.getJSONObject(0).optBoolean("canComment", false)) {
                val interpolator = AccelerateInterpolator(2.0f)
                val commentLayoutMarginBottom =
                    (commentBottomLayout!!.layoutParams as RelativeLayout.LayoutParams).bottomMargin
                commentBottomLayout!!.animate().translationY((
                        commentBottomLayout!!.height + commentLayoutMarginBottom).toFloat()
                    ).setInterpolator(interpolator).start()
                commentBottomLayout!!.visibility = View.GONE
            }
            if (headerComment!!.getJSONObject(0).optBoolean("isDiableComments", false)
            ) {
                val interpolator = AccelerateInterpolator(2.0f)
                val commentViewMarginBottom =
                    (commentDisableText!!.layoutParams as RelativeLayout.LayoutParams).bottomMargin

                commentDisableText!!.animate().translationY(
                        (commentDisableText!!.height + commentViewMarginBottom).toFloat()
                    )
                    .setInterpolator(interpolator).start()
                if (commentDisableText != null) commentDisableText!!.visibility = View.GONE
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    private fun toolbarAnimateShow() {
        try {
            // Reverses toolbarAnimateHide by moving each view back to translation 0 and making it
            // VISIBLE. Each view is shown only when row 0 allows commenting or has comments
            // disabled, respectively.
            if (headerComment!!.getJSONObject(0).optBoolean("canComment", false)) {
                val interpolator = DecelerateInterpolator(2.0f)
                commentBottomLayout!!.animate().translationY(0f).setInterpolator(interpolator).start()
                commentBottomLayout!!.visibility = View.VISIBLE
            }
            if (headerComment!!.getJSONObject(0).optBoolean("isDiableComments", false)
            ) {
                val interpolator = DecelerateInterpolator(2.0f)
                commentDisableText!!.animate().translationY(0f).setInterpolator(interpolator).start()
                commentDisableText!!.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    fun delayCallNotify() {

        try {
            // Redraws the whole list one second later on the main thread.
            Handler().postDelayed(
                {
                    try {
                        forumDetailAdapter!!.notifyDataSetChanged()
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                    }
                },
                1000
            )
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    private fun setToolbarTitle() {
        try {
            toolbarTitle!!.setText(R.string.forums_small)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }


    private fun setContentViewByStreamType() {
        try {
            // Inflates the forum layout into ParentActivity's parentContainer. initView's view
            // lookups depend on this having run first.
            layoutInflater.inflate(R.layout.forum_detail_activity, parentContainer)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }
    fun openStatusActivityFromList(selectedObj: JSONObject, position: Int) {
        try {
            val intent = Intent(this, StatusActivity::class.java)
            intent.putExtra("selectedObj", selectedObj.toString())
            intent.putExtra("position", position)
            intent.putExtra("streamType", "BLOG")
            intent.putExtra("streamId", if (selectedObj.has("id")) selectedObj.getString("id") else "")
            // Opens the editor for an existing row with request code 37. A viewType of 16 edits a
            // comment and 17 edits a reply. A missing viewType throws, so nothing opens.
            if (selectedObj.getString("viewType").equals("16", ignoreCase = true)) {
                intent.putExtra("activity_type", "updateComment")
            } else if (selectedObj.getString("viewType").equals("17", ignoreCase = true)) {
                intent.putExtra("activity_type", "Update_reply")
            }
            startActivityForResult(intent, 37)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }
    fun toastMsgSnackBar(msg: String) {
        // Shows the message in a snackbar styled with the pin-post colours and info icon.
        Utils.toastMsgSnackBarPinPost(
            this@ForumDetailActivity,
            msg,
            parentContainer,
            R.color.pin_post_snack_bar_bg,
            R.color.pin_post_snack_bar_txt,
            R.drawable.ic_snackbar_info
        )
    }

    companion object

    /**
     * Keeps a strong reference to the activity, which cancels the task in onDestroy. Pinned and
     * regular lists are handed to populateData on the main thread, and onPostExecute then attaches
     * the adapter.
     */
    class LoadDataAsync(private val forumDetailActivity: ForumDetailActivity) :
        AsyncTask<Any?, Void?, JSONArray?>() {
        /**
         * Runs on a worker thread; populateData is posted to the main thread, and
         * setMentionUserList writes an activity field.
         */
        protected override fun doInBackground(vararg params: Any?): JSONArray? {
            var pulseJsonArray: JSONArray? = null
            try {

                // this controls the action bar items
                forumDetailActivity.invalidateOptionsMenu()
                if (forumDetailActivity.singleStreamResponse != null && forumDetailActivity.singleStreamResponse!!
                        .has("pinnedComments")
                ) {
                    // pinnedComments is read as a string and parsed again, giving arrays separate
                    // from singleStreamResponse.
                    val pinnedJson = JSONArray(
                        forumDetailActivity.singleStreamResponse
                            ?.getString("pinnedComments")
                    )
                    // Runnables posted here reach the main queue before onPostExecute, so
                    // populateData has filled headerComment by the time loadAdapter runs.
                    forumDetailActivity.runOnUiThread {
                        forumDetailActivity.populateData(pinnedJson, true)
                    }
                }
                // The pinned list is queued first because regular comments are placed after the
                // pinned block.
                if (forumDetailActivity.singleStreamResponse!!
                        .has("comments")
                ) {
                    val commentsJson = JSONArray(
                        forumDetailActivity.singleStreamResponse!!
                            .getString("comments")
                    )
                    pulseJsonArray = commentsJson
                    forumDetailActivity.runOnUiThread {
                        forumDetailActivity.populateData(commentsJson, false)
                    }
                }
                if (forumDetailActivity.singleStreamResponse!!
                        .has("streamMentionData")
                ) {
                    if (forumDetailActivity.singleStreamResponse!!
                            .getJSONArray("streamMentionData").length() > 0
                    ) {
                        // The mention list is copied into a new array before it is stored.
                        forumDetailActivity.setMentionUserList(
                            JSONArray(
                                forumDetailActivity.singleStreamResponse!!
                                    .getJSONArray("streamMentionData").toString()
                            )
                        )
                    }
                }
                // Returns the raw comments array, or null when there are none; onPostExecute does
                // not read it.
                return pulseJsonArray
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
                return null
            }
        }

        protected override fun onPostExecute(pulseJsonArray: JSONArray?) {
            super.onPostExecute(pulseJsonArray)
            try {
                // Runs on the main thread after the queued populateData calls. When rows are
                // present, the error text is hidden, and a commentDetails type jumps to position 1
                // before loadAdapter attaches the adapter.
                if ((forumDetailActivity.headerComment != null) && forumDetailActivity.headerComment!!
                        .length() > 0
                ) {
                    forumDetailActivity.loadingErrorMsg!!.visibility = View.GONE
                    if (forumDetailActivity.type == "commentDetails") {
                        forumDetailActivity.mLayoutManager_feed!!.scrollToPosition(1)
                    }
                }
                forumDetailActivity.loadAdapter()
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }

    }
}
