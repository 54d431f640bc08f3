/*
 * Shows the comments of one article stream in a RecyclerView and keeps them in step with the
 * composer and pin screens it opens. onCreate reads the stream id from the intent. setListeners
 * registers result launchers and starts flow collectors, then loadAdapter builds the adapter and
 * callComments fetches the comments over Retrofit. The response goes into the commentList and
 * pinCommentList state flows, whose collectors run populateData to turn each model into feed JSON
 * and merge it into allCommentsArray, which the adapter shows as the pinned block followed by the
 * regular comments. Composer results come back through updateCommentList, which inserts or
 * replaces entries in those same arrays according to the thread, recent-first or oldest-first mode
 * held in AppController and saved in preferences.
 */
package com.zoho.zohopulse.main.comment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.adapter.FeedListAdapter
import com.zoho.zohopulse.apiUtils.APIErrorHandler
import com.zoho.zohopulse.apiUtils.FeedResponseParser
import com.zoho.zohopulse.callback.ClickCallBack
import com.zoho.zohopulse.callback.ReplyCallBAck
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.LoggerUtil
import com.zoho.zohopulse.commonUtils.NetworkUtil
import com.zoho.zohopulse.commonUtils.OnLayoutListener
import com.zoho.zohopulse.commonUtils.PreferenceUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.commonUtils.WrapContentLinearLayoutManager
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants
import com.zoho.zohopulse.commonUtils.isNotNullorEmpty
import com.zoho.zohopulse.databinding.ArticleCommentListLayoutBinding
import com.zoho.zohopulse.main.JanalyticsUtil
import com.zoho.zohopulse.main.StatusActivity
import com.zoho.zohopulse.main.model.CommentsModel
import com.zoho.zohopulse.main.privatecomments.PrivateCommentsActivity
import com.zoho.zohopulse.retrofit.APIClient
import com.zoho.zohopulse.retrofit.ApiInterface
import com.zoho.zohopulse.volley.AllCommentsParser
import com.zoho.zohopulse.volley.AppController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Extends ParentActivity, whose parentContainer receives the inflated layout in onCreate.
 */
class ArticlesCommentListActivity : ParentActivity() {

    /**
     * Passed on to the composer only when non-empty; onCreate sets it to an empty string when the
     * extra is absent.
     */
    private var manualId: String? = null
    lateinit var databinding: ArticleCommentListLayoutBinding
    var feedListAdapter: FeedListAdapter? = null
        private set
    /**
     * Last count received from privateCommentCountFlow; updateCommentList adds one to it when a
     * private comment is posted.
     */
    var privateCommentCount = 0
    /**
     * Empty when the intent lacks it, in which case loadAdapter returns before any request is
     * made.
     */
    private var streamId: String? = null
    /**
     * Comes from the canComment extra, default true; when false the comment bar is hidden in
     * onCreate, and replyAndCmntBtnClick does not show it again.
     */
    private var canComment = true
    /**
     * Emitted by callComments, the private-comments result and updateCommentList; its collector
     * copies each value into privateCommentCount and the binding.
     */
    val privateCommentCountFlow = MutableStateFlow(0)
    /**
     * Regular comments from the latest response; a non-empty value makes the collector started in
     * setListeners call populateData with isPinComment false.
     */
    val commentList = MutableStateFlow(ArrayList<CommentsModel>())
    /**
     * Pinned comments from the latest response; a non-empty value makes its collector call
     * populateData with isPinComment true.
     */
    val pinCommentList = MutableStateFlow(ArrayList<CommentsModel>())

    /**
     * The list the adapter shows: pinned entries at 0 to p-1, where p is pinCommentsArray's
     * length, followed by the regular entries. Several methods first re-read it from the adapter's
     * pulseJsonArray so that edits made inside the adapter are kept.
     */
    private var allCommentsArray: JSONArray = JSONArray()
    /**
     * Regular comments and replies in feed form, in the order they follow the pinned block.
     */
    var commentsArray: JSONArray = JSONArray()
        private set
    /**
     * Pinned comments in feed form; its length p is the offset of the first regular comment in
     * allCommentsArray.
     */
    private var pinCommentsArray: JSONArray = JSONArray()
    /**
     * All three launchers are registered in setListeners during onCreate, because the activity
     * result API requires registration before the activity is started.
     */
    private var editCommentLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Both the bottom comment bar and replyAndCmntBtnClick launch through this; its result handler
     * matches editCommentLauncher's.
     */
    private var addCommentLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Brings back the updated private comment count from PrivateCommentsActivity.
     */
    private var privateCommentLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Receives edits and deletions from the adapter and mirrors them into the local arrays, so
     * that later rebuilds of allCommentsArray keep them.
     */
    private val clickCallBack = object : ClickCallBack {

        override fun onclickMenu(statusObj: JSONObject?, position: Int, menu: String?) {
            // Only the edit menu entries are handled here; any other menu choice is ignored by
            // this callback.
            if (menu != null && statusObj != null && (menu.equals(getString(R.string.edit), ignoreCase = true)
                            || menu.equals(getString(R.string.edit_post), ignoreCase = true))) {
                openStatusActivityFromList(statusObj, position)
            }
        }

        // pos is an adapter position; because pinned entries take the first slots, it is used
        // directly as the index into pinCommentsArray.
        override fun onPinCommentChange(obj: JSONObject?, pos: Int) {
            try {
                if (feedListAdapter != null) {
                    allCommentsArray = feedListAdapter!!.pulseJsonArray
                }
                // The range includes the length, so a pos equal to the size appends rather than
                // replaces; nothing happens while the pinned array is empty.
                if (pinCommentsArray!=null && pinCommentsArray.length()>0){
                    if (pos in 0..pinCommentsArray.length()) {
                        pinCommentsArray.put(pos, obj)
                    }
                }
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }

        override fun onCommentChange(obj: JSONObject?, pos: Int) {
            try {
                if (feedListAdapter != null) {
                    allCommentsArray = feedListAdapter!!.pulseJsonArray
                }
                if (pinCommentsArray==null){
                    pinCommentsArray = JSONArray()
                }
                if (commentsArray!=null && commentsArray.length()>0) {
                    // Adapter positions p and beyond belong to regular comments, so the index in
                    // commentsArray is pos minus p; with p=2 and pos=5, slot 3 is replaced.
                    // Positions inside the pinned block are ignored.
                    if (pos >= pinCommentsArray.length() && pos < allCommentsArray.length()) {
                        commentsArray.put(pos-pinCommentsArray.length(), obj)
                    }
                }
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }

        override fun onPinCommentDeleted(pos: Int) {

                // Drops the entry at pos from the pinned array, which lowers by one the offset p
                // used to place regular comments.
                if (pinCommentsArray != null && pinCommentsArray.length() > 0) {
                    if (pos in 0..pinCommentsArray.length()) {
                        pinCommentsArray.remove(pos)
                        LoggerUtil.largeLogger("pin_size" , "${pinCommentsArray.length()}---")
                    }
                }
        }

    }

    private val swipeRefreshListener = SwipeRefreshLayout.OnRefreshListener {
        // The full-screen loader is hidden in favour of the pull-to-refresh spinner, which
        // onResponse, onFailure or the offline branch stop again.
        databinding.loadingLayout.loadingLayout.visibility = View.GONE
        databinding.swipeRefreshLayout.isRefreshing = true
        callComments()
    }

    /**
     * Opens the composer for a new top-level comment on this stream; its result is handled by
     * addCommentLauncher.
     */
    private val addCommentListener = View.OnClickListener {
        val addCommentIntent = Intent(this, StatusActivity::class.java)
        if (isNotNullorEmpty(manualId)) {
            addCommentIntent.putExtra("manualId", manualId)
        }
        addCommentIntent.putExtra("streamId", streamId)
        addCommentIntent.putExtra("activity_type", "Comment")
        val hintMessage = resources.getString(R.string.comment_section_hint)
        addCommentIntent.putExtra("hintMessage", hintMessage)
        addCommentIntent.putExtra("streamType", "ARTICLES")
        addCommentLauncher?.launch(addCommentIntent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates into ParentActivity's parentContainer with attachToParent true, so the
        // binding's root becomes part of the parent layout.
        databinding = DataBindingUtil.inflate(layoutInflater, R.layout.article_comment_list_layout, parentContainer, true)
        val intent = intent
        if (intent != null) {
            // Missing extras become empty strings, so later checks test for empty as well as null.
            streamId = intent.getStringExtra("streamId") ?: ""
            manualId = intent.getStringExtra("manualId") ?: ""
            canComment = intent.getBooleanExtra("canComment", true)
        }

        // The loader stays up until the layout manager reports a completed layout or a request
        // ends in an error or offline state.
        databinding.loadingLayout.loadingLayout.visibility = View.VISIBLE
        databinding.swipeRefreshLayout.isRefreshing = false
        databinding.privateCommentCount = 0
        databinding.swipeRefreshLayout.setOnRefreshListener(swipeRefreshListener)
        setToolbar()
        setSortingIcons()
        if (canComment) {
            databinding.commentLayout.root.visibility = View.VISIBLE
        } else {
            databinding.commentLayout.root.visibility = View.GONE
        }

        // setListeners runs before loadAdapter so the flow collectors and result launchers exist
        // before the first response arrives.
        setListeners()
        loadAdapter()
    }

    private fun loadAdapter() {
        // With no stream id there is nothing to query, so no adapter is made and no request is
        // sent.
        if (streamId.isNullOrEmpty()) return
        if (feedListAdapter == null) {
            // onLayoutCompleted is how the loader is hidden after a successful load; callComments
            // does not hide it on that path.
            databinding.commentList.layoutManager = WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false, object : OnLayoutListener {
                override fun onLayoutCompleted() {
                    databinding.loadingLayout.loadingLayout.visibility = View.GONE
                }

            })
            val dashboardPulseArray = JSONArray()
            // The adapter starts with an empty array; populateData and updateCommentList later
            // hand it allCommentsArray through updateData.
            feedListAdapter = FeedListAdapter(dashboardPulseArray, this, databinding.commentList.layoutManager as WrapContentLinearLayoutManager)
            feedListAdapter?.setClickCallback(clickCallBack)
            databinding.commentList.adapter = feedListAdapter
        }
        // Runs on every call, so calling this again reloads without building a second adapter.
        callComments()
    }

    /**
     * Opens StatusActivity in update mode for an existing item; the activity_type extra is chosen
     * from the item's viewType first and from its type second.
     */
    fun openStatusActivityFromList(selectedObj: JSONObject, position: Int) {
        try {
            val intent = Intent(this, StatusActivity::class.java)
            intent.putExtra("selectedObj", selectedObj.toString())
            intent.putExtra("UPDATE", true)
            intent.putExtra("position", position)
            // Partition extras are added only for items that are not private; a missing partition
            // key gives an empty string.
            if (!selectedObj.has("isPrivate") || !selectedObj.getBoolean("isPrivate")) {
                intent.putExtra("partitionId",
                        if (selectedObj.has("partitionstreamId")) selectedObj.getString("partitionstreamId") else "")
                intent.putExtra("partitionName",
                        if (selectedObj.has("partitionstream")) selectedObj.getString("partitionstream") else "")
            }
            if (selectedObj.has("isPrivate")) {
                intent.putExtra("isPrivatePost", selectedObj.optBoolean("isPrivate", false))
            }
            intent.putExtra("streamId", if (selectedObj.has("id")) selectedObj.getString("id") else "")
            // 16 and 17 are the view types this class passes to FeedResponseParser.loadData for
            // comments and replies. getString throws when viewType or type is missing, and the
            // catch then skips the launch.
            if (selectedObj.getString("viewType").equals("16", ignoreCase = true)) {
                intent.putExtra("activity_type", "updateComment")
            } else if (selectedObj.getString("viewType").equals("17", ignoreCase = true)) {
                intent.putExtra("activity_type", "Update_reply")
            } else if (selectedObj.getString("type").equals("ANNOUNCEMENT", ignoreCase = true)) {
                intent.putExtra("activity_type", "updateAnnouncement")
            } else if (selectedObj.getString("type").equals("QUESTION", ignoreCase = true)) {
                intent.putExtra("activity_type", "updateQuestion")
            } else if (selectedObj.getString("type").equals("IDEA", ignoreCase = true)) {
                intent.putExtra("activity_type", "updateIDEA")
            } else {
                intent.putExtra("activity_type", "Update_Status")
            }
            // The result arrives in editCommentLauncher together with the position sent here.
            editCommentLauncher?.launch(intent)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }

    }

    @Synchronized
    private fun populateData(isPinComment: Boolean, commentList: ArrayList<CommentsModel>) {
        try {
            commentList.forEachIndexed { index, element ->
                val commentsObj = UtilityFunctions.toJSONObject(element)
                if (commentsObj!=null){
                    commentsObj.put("isThread", AppController.isCommentDetailThreadView)
                }
                val feedResponseParser = FeedResponseParser()
                // Parsed as view type 16. The reply callback appends to commentsArray whichever
                // list is being processed: first the given reply, if any, then a view type 17 form
                // of parentObj.
                val statusObj: JSONObject? = feedResponseParser.loadData(true, "ARTICLE", commentsObj, ReplyCallBAck { parentObj, replyObj ->
                    try {
                        if (replyObj != null) {
                            commentsArray!!.put(replyObj)
                        }
                        val replyObj = FeedResponseParser().loadData(true, "ARTICLE", parentObj, null, 17)
                        commentsArray!!.put(replyObj)
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                    }
                }, 16)

                if (statusObj != null) {
                    if (isPinComment) {
                        statusObj.put("isPinnedList", true)
                        // Only the final pinned item gets isLastPinComment, so with three pinned
                        // comments index 2 is marked.
                        if (index == commentList.size-1){
                            statusObj.put("isLastPinComment", true)
                        }
                        pinCommentsArray!!.put(statusObj)
                    } else {
                        commentsArray!!.put(statusObj)
                    }
                }
            }
            // put(index, value) overwrites the slot, and org.json pads with nulls when the index
            // is past the end. Pinned entries fill 0 to p-1. Regular entries fill p+i, and are
            // placed again behind the pinned block when the pinned list arrives after them; for
            // example, p=2 puts the first regular comment at 2.
            if (isPinComment) {
                if (pinCommentsArray!!.length() > 0) {
                    for (i in 0 until pinCommentsArray!!.length()) {
                        allCommentsArray!!.put(i,pinCommentsArray.get(i))
                    }
                    for (i in 0 until commentsArray.length()) {
                        allCommentsArray.put(pinCommentsArray.length()+i, commentsArray.get(i))
                        feedListAdapter?.updateData(allCommentsArray)
                    }
                }
            } else {
                if (commentsArray!!.length() > 0) {
                    for (i in 0 until commentsArray.length()) {
                        allCommentsArray!!.put(pinCommentsArray.length()+i, commentsArray.get(i))
                        feedListAdapter?.updateData(allCommentsArray)
                    }
                }
            }
            // The collectors run on Dispatchers.IO, so the redraw is posted to the main thread.
            lifecycleScope.launch(Dispatchers.Main){
                feedListAdapter?.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Shows an up arrow with no title; the up press is handled in onOptionsItemSelected.
     */
    fun setToolbar() {
        setSupportActionBar(databinding.toolBar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }


    /**
     * Highlights one of three order icons from the global flags: thread view, recent first, or
     * oldest first when neither flag is set. The chosen icon gets the selected background and the
     * accent tint, and the other two get a transparent background and the logo text colour.
     */
    private fun setSortingIcons() {
        if (AppController.isCommentDetailThreadView) {
            databinding?.threadView?.setBackgroundColor(ContextCompat.getColor(this, R.color.selected_type_bg_color))
            databinding?.recentFirstIcon?.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent))
            databinding?.oldFirstIcon?.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent))
            databinding?.threadView?.setColorFilter(Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(this, R.color.colorAccent)))
            databinding?.recentFirstIcon?.setColorFilter(Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(this, R.color.logo_text_color)))
            databinding?.oldFirstIcon?.setColorFilter(Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(this, R.color.logo_text_color)))
        } else if (AppController.isCommentDetailRecentView) {
            databinding?.threadView?.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent))
            databinding?.recentFirstIcon?.setBackgroundColor(ContextCompat.getColor(this, R.color.selected_type_bg_color))
            databinding?.oldFirstIcon?.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent))
            databinding?.threadView?.setColorFilter(Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(this, R.color.logo_text_color)))
            databinding?.recentFirstIcon?.setColorFilter(Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(this, R.color.colorAccent)))
            databinding?.oldFirstIcon?.setColorFilter(Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(this, R.color.logo_text_color)))
        } else if (!AppController.isCommentDetailRecentView) {
            databinding?.threadView?.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent))
            databinding?.recentFirstIcon?.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent))
            databinding?.oldFirstIcon?.setBackgroundColor(ContextCompat.getColor(this, R.color.selected_type_bg_color))
            databinding?.threadView?.setColorFilter(Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(this, R.color.logo_text_color)))
            databinding?.recentFirstIcon?.setColorFilter(Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(this, R.color.logo_text_color)))
            databinding?.oldFirstIcon?.setColorFilter(Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(this, R.color.colorAccent)))
        }
    }

    fun setListeners() {
        editCommentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if ((result.resultCode == 25 || result.resultCode == 24) && result.data != null) {
                val data = result.data
                val position = data?.getIntExtra("position", -1) ?: -1
                if (data?.getStringExtra("actionType") != null && data.getStringExtra("actionType")!!.equals("Comment", ignoreCase = true)) {
                    updateCommentList(data.getStringExtra("result"), 16, position, false)
                } else if (data?.getStringExtra("actionType") != null && data.getStringExtra("actionType")!!.equals("updateComment", ignoreCase = true)) {
                    updateCommentList(data.getStringExtra("result"), 16, position, false)
                } else if (data != null && data.hasExtra("actionType") && (data.getStringExtra("actionType") == "Reply" || data.getStringExtra("actionType") == "Update_reply") && data.hasExtra("from") && data.getStringExtra("from").equals("status", ignoreCase = true)) {
                    updateCommentList(data.getStringExtra("result"), 17, position, false)
                }
            }
        }

        // Same handling as editCommentLauncher, here for new comments and replies.
        addCommentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if ((result.resultCode == 25 || result.resultCode == 24) && result.data != null) {
                val data = result.data
                val position = data?.getIntExtra("position", -1) ?: -1
                if (data?.getStringExtra("actionType") != null && data.getStringExtra("actionType")!!.equals("Comment", ignoreCase = true)) {
                    updateCommentList(data.getStringExtra("result"), 16, position, false)
                } else if (data?.getStringExtra("actionType") != null && data.getStringExtra("actionType")!!.equals("updateComment", ignoreCase = true)) {
                    updateCommentList(data.getStringExtra("result"), 16, position, false)
                } else if (data != null && data.hasExtra("actionType") && (data.getStringExtra("actionType") == "Reply" || data.getStringExtra("actionType") == "Update_reply") && data.hasExtra("from") && data.getStringExtra("from").equals("status", ignoreCase = true)) {
                    updateCommentList(data.getStringExtra("result"), 17, position, false)
                }
            }
        }

        privateCommentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Only RESULT_OK with data updates the count; a result without the extra emits 0.
            if (it.resultCode == Activity.RESULT_OK) {
                it.data?.let { result ->
                    privateCommentCountFlow?.tryEmit(result.getIntExtra("privateCommentCount", 0))
                }
            }
        }

        // The collectors live as long as lifecycleScope and skip empty lists, so an empty response
        // leaves the arrays as callComments reset them.
        lifecycleScope.launch(Dispatchers.IO) {
            commentList.collect {
                if (it.isNotEmpty()) {
                    populateData(false, it)
                }
            }
        }

        lifecycleScope.launch(Dispatchers.IO) {
            pinCommentList.collect {
                if (it.isNotEmpty()) {
                    populateData(true, it)
                }
            }
        }

        lifecycleScope.launch(Dispatchers.IO) {
            // Keeps the plain field and the binding variable equal to the latest emitted count.
            privateCommentCountFlow.collect{
                privateCommentCount = it
                databinding?.privateCommentCount = it
            }
        }

        // Switches to thread view only when it is not already active, saves both flags to
        // preferences, restyles the icons and reloads; the new request carries the changed flags.
        databinding?.threadView?.setOnClickListener { v: View? ->
            if (!AppController.isCommentDetailThreadView) {
                AppController.isCommentDetailThreadView = true
                AppController.isCommentDetailRecentView = false
                PreferenceUtils.saveToPreference(PreferenceConstants.SHARED_PREFS_IS_COMMENT_DETAIL_RECENT_VIEW, AppController.isCommentDetailRecentView)
                PreferenceUtils.saveToPreference(PreferenceConstants.SHARED_PREFS_IS_COMMENT_DETAIL_THREAD_VIEW, AppController.isCommentDetailThreadView)
                setSortingIcons()
                callComments()
            }
        }
        databinding?.recentFirstIcon?.setOnClickListener { v: View? ->
            if (AppController.isCommentDetailRecentView && !AppController.isCommentDetailThreadView) {
                return@setOnClickListener
            }
            AppController.isCommentDetailThreadView = false
            AppController.isCommentDetailRecentView = true
            PreferenceUtils.saveToPreference(PreferenceConstants.SHARED_PREFS_IS_COMMENT_DETAIL_RECENT_VIEW, AppController.isCommentDetailRecentView)
            PreferenceUtils.saveToPreference(PreferenceConstants.SHARED_PREFS_IS_COMMENT_DETAIL_THREAD_VIEW, AppController.isCommentDetailThreadView)
            setSortingIcons()
            callComments()
        }
        databinding?.oldFirstIcon?.setOnClickListener { v: View? ->
            if (!AppController.isCommentDetailRecentView && !AppController.isCommentDetailThreadView) {
                return@setOnClickListener
            }
            AppController.isCommentDetailThreadView = false
            AppController.isCommentDetailRecentView = false
            PreferenceUtils.saveToPreference(PreferenceConstants.SHARED_PREFS_IS_COMMENT_DETAIL_RECENT_VIEW, AppController.isCommentDetailRecentView)
            PreferenceUtils.saveToPreference(PreferenceConstants.SHARED_PREFS_IS_COMMENT_DETAIL_THREAD_VIEW, AppController.isCommentDetailThreadView)
            setSortingIcons()
            callComments()
        }
        // The bar, its container and its text field all open the same composer.
        databinding?.commentLayout?.commentRl?.setOnClickListener(addCommentListener)
        databinding?.commentLayout?.commentLayout?.setOnClickListener(addCommentListener)
        databinding?.commentLayout?.commentEditTxt?.setOnClickListener(addCommentListener)
        databinding?.privateCommentView?.setOnClickListener { v: View? ->
            openPrivateComments()
        }
    }

    private fun openPrivateComments() {
        val intent = Intent(this, PrivateCommentsActivity::class.java).apply {
            putExtra("streamType", "ARTICLES")
            putExtra("streamId", streamId)
        }
        // The returned count comes back through privateCommentLauncher.
        privateCommentLauncher?.launch(intent)
        JanalyticsUtil.trackEvent("Private_comment_clicked", "PrivateComments")
    }

    /**
     * Applies a composer result to the arrays. result is the JSON string returned by the composer,
     * type is 16 for a comment and 17 for a reply, position is the adapter position it relates to,
     * and isPinned sends the item to the pinned block.
     */
    private fun updateCommentList(result: String?, type: Int, position: Int, isPinned: Boolean) {
        try {
            if (result.isNullOrEmpty()) {
                return
            }
            val resultJson = JSONObject(result)
            var addCommentJson: JSONObject? = null
            // Starts from the adapter's current list so that entries changed inside the adapter
            // are kept.
            feedListAdapter?.let {
                allCommentsArray = it.pulseJsonArray
            }
            // Add and update responses are read the same way; which key was present later decides
            // isUpdate.
            if (resultJson.has("addComment")) {
                addCommentJson = resultJson.getJSONObject("addComment")
            } else if (resultJson.has("updateComment")) {
                addCommentJson = resultJson.getJSONObject("updateComment")
            }

            // Anything except an explicit failure result is applied; an object with no result key
            // counts as success.
            if (addCommentJson != null && (!addCommentJson.has("result") || addCommentJson["result"] != "failure")) {
                var statusObj: JSONObject? = null
                var commentObj: JSONObject? = null
                // The comment may arrive under comment or stream; with neither, an empty object is
                // parsed.
                commentObj = if (addCommentJson.has("comment")) {
                    addCommentJson.getJSONObject("comment")
                } else if (addCommentJson.has("stream")) {
                    addCommentJson.getJSONObject("stream")
                } else {
                    JSONObject("{}")
                }

                commentObj?.let {
                    // Private comments are not put into the public list; only the private count
                    // goes up by one, and the method ends.
                    if (it.optBoolean("isPrivate", false)) {
                        privateCommentCountFlow?.tryEmit(privateCommentCount+1)
                        return
                    }
                }

                if (AppController.isCommentDetailThreadView && !isPinned && commentObj.has("replyReason")) {
                    commentObj.remove("replyReason")
                }

                lifecycleScope.launch(Dispatchers.IO) {
                    // Convert the comment to the feed format before placing it in the list
                    statusObj = FeedResponseParser().loadData(true, "ARTICLE", commentObj, null, type)
                    val isUpdate = resultJson.has("updateComment")
                    // Thread view and pinned items are placed by updateCommentThreadView, the
                    // recent-first and oldest-first orders by updateCommentListView; each returns
                    // the position to scroll to.
                    val newPosition = if (AppController.isCommentDetailThreadView || isPinned) {
                        updateCommentThreadView(type, statusObj, position, isUpdate, isPinned)
                    } else {
                        // If parsing returned null, the raw comment object is inserted instead.
                        updateCommentListView(type, statusObj ?: commentObj, position, isUpdate)
                    }
                    // The updaters replace allCommentsArray with a new array, so it has to be
                    // passed to the adapter again before the redraw.
                    withContext(Dispatchers.Main) {
                        feedListAdapter?.updateData(allCommentsArray)
                        feedListAdapter?.notifyDataSetChanged()
                        databinding.commentList.visibility = View.VISIBLE
                        databinding.blankStateLayout.blankStateLayout.visibility = View.GONE
                        databinding.commentList.scrollToPosition(newPosition)
                    }
                }
            } else if (addCommentJson != null && addCommentJson.has("result")) {
                // getString throws when reason is missing, and the catch then ends the method.
                val infoMessage = addCommentJson.getString("reason")
                // A snackbar is shown only when APIErrorHandler did not deal with the response and
                // the reason is the access-denied or post-deleted text.
                if (!APIErrorHandler(this).handleErrorAndShowMessage(addCommentJson) &&
                        (infoMessage.equals(resources.getString(R.string.access_denied), ignoreCase = true) ||
                                infoMessage.equals(resources.getString(R.string.post_deleted), ignoreCase = true))) {
                    Utils.toastMsgSnackBar(infoMessage, databinding.root)
                }
            }

        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }



    /**
     * Handler() binds to the looper of the calling thread, so this must be called on a thread that
     * has one, usually main; the adapter is redrawn one second later.
     */
    fun delayCallNotify() {
        try {
            if (feedListAdapter != null) {
                Handler().postDelayed({
                    try {
                        feedListAdapter!!.notifyDataSetChanged()
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                    }
                }, 1000)
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }


    /**
     * Places a comment, reply or pinned item for thread view and returns the adapter position to
     * scroll to. allCommentsArray is rebuilt from a serialized copy of the adapter's list, so the
     * adapter keeps its own objects until updateData. Returns position unchanged if commentObj is
     * null or anything throws.
     */
    private suspend fun updateCommentThreadView(type: Int, commentObj: JSONObject?, position: Int, updateCommentList: Boolean, isPinned: Boolean): Int {
        try {
            allCommentsArray = JSONArray(feedListAdapter?.pulseJsonArray?.toString() ?: "")
            commentObj?.let {
                var newPosition = 0
                if(isPinned) {
                    val tempList: ArrayList<JSONObject> = ArrayList()
                    for (i in 0 until pinCommentsArray.length()) {
                        tempList.add(pinCommentsArray.getJSONObject(i))
                    }
                    // The new pin goes to the front of both the pinned array and allCommentsArray;
                    // as the first pin it is also the last, so it gets isLastPinComment.
                    if (pinCommentsArray!!.length() == 0) {
                        it.put("isLastPinComment", true)
                    }
                    tempList.add(0, it)
                    pinCommentsArray = JSONArray()
                    for (elem in tempList) {
                        pinCommentsArray.put(elem)
                    }
                    val tempList1: ArrayList<JSONObject> = ArrayList()
                    for (i in 0 until allCommentsArray.length()) {
                        tempList1.add(allCommentsArray.getJSONObject(i))
                    }
                    // An empty display list gets no insert here; the returned 0 still scrolls to
                    // the top.
                    if (!tempList1.isEmpty()) {
                        tempList1.add(0, it)
                        allCommentsArray = JSONArray()
                        for (elem1 in tempList1) {
                            allCommentsArray.put(elem1)
                        }
                    }
                    return 0
                }
                when {
                    // For an update no array is changed and the same position is returned.
                    updateCommentList -> {
                        newPosition = position
                    }
                    (type == 16 && !it.has("parentCommentId")) -> {
                        allCommentsArray.put(it)
                        commentsArray.put(it)
                        newPosition = allCommentsArray.length()
                    }
                    else -> {
                        try {
                            // Replies follow their parent in one run, so with the parent at
                            // position and n replies the last one sits at position + n and loses
                            // isLastReply. Example: parent at 3 with replies at 4 and 5; index 5
                            // is unmarked, repliesCount becomes 3 and the new reply is inserted at
                            // 3 + 3 = 6. With no replies, position + 0 is the parent itself.
                            allCommentsArray.getJSONObject(position + allCommentsArray.getJSONObject(position).optInt("repliesCount", 0)).remove("isLastReply")
                            allCommentsArray.getJSONObject(position).put("repliesCount", allCommentsArray.getJSONObject(position).optInt("repliesCount", 0) + 1)
                            val tempList: ArrayList<JSONObject> = ArrayList()
                            for (i in 0 until allCommentsArray.length()) {
                                tempList.add(allCommentsArray.getJSONObject(i))
                            }
                            it.put("isThread", true)
                            it.put("isLastReply",true)
                            tempList.add(position + (allCommentsArray.getJSONObject(position).getInt("repliesCount")), it)
                            allCommentsArray = JSONArray()
                            commentsArray = JSONArray()
                            var size = 0
                            for (elem in tempList) {
                                allCommentsArray.put(elem)
                                // allCommentsArray receives every entry; commentsArray receives
                                // the entries after the first p only when p, the pinned count, is
                                // above zero.
                                if (pinCommentsArray.length()>0 && size>=pinCommentsArray.length()) {
                                    commentsArray.put(elem)
                                }
                                size++
                            }
                            // The scroll target is the new reply's index, 6 in the example above.
                            val replyPosition = position + allCommentsArray.getJSONObject(position).optInt("repliesCount", 0)
                            LoggerUtil.largeLogger("new_pos","${replyPosition}---pos=${position}---count=${allCommentsArray.getJSONObject(position).optInt("repliesCount", 0)}")
                            newPosition = replyPosition
                        } catch (e: Exception) {
                            PrintStackTrack.printStackTrack(e)
                        }
                    }
                }
                return newPosition
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
        return position
    }

    /**
     * Places a comment for the recent-first and oldest-first orders and returns the adapter
     * position to scroll to; like the thread-view version, it works on a serialized copy of the
     * adapter's list.
     */
    private suspend fun updateCommentListView(type: Int, commentObj: JSONObject, position: Int, updateCommentList: Boolean): Int {
        var position: Int = position
        try {
            allCommentsArray = JSONArray(feedListAdapter?.pulseJsonArray?.toString() ?: "")
            // Keeps the updated comment at its current position
            if (updateCommentList) {
                commentsArray.put(position , commentObj)
            }else if (AppController.isCommentDetailRecentView){ // Recent first order
                // The new comment goes first in commentsArray and at index p in allCommentsArray,
                // just after the pinned block. Example: with two pinned comments it lands at index
                // 2, and 2 is returned.
                val tempList: ArrayList<JSONObject> = ArrayList()
                for (i in 0 until commentsArray.length()) {
                    tempList.add(commentsArray.getJSONObject(i))
                }
                if (!tempList.isEmpty()) {
                    tempList.add(0, commentObj)
                    commentsArray = JSONArray()
                    for (elem in tempList) {
                        commentsArray.put(elem)
                    }
                } else {
                    commentsArray = JSONArray()
                    commentsArray.put(commentObj)
                }
                var tempAllCommentsList: ArrayList<JSONObject> = ArrayList()
                for (i in 0 until allCommentsArray.length()) {
                    tempAllCommentsList.add(allCommentsArray.getJSONObject(i))
                }
                if (pinCommentsArray==null){
                    pinCommentsArray = JSONArray()
                }
                // An empty display list becomes just the new comment.
                if (!tempAllCommentsList.isEmpty()) {
                    tempAllCommentsList.add(pinCommentsArray!!.length(), commentObj)
                }else{
                    tempAllCommentsList = ArrayList()
                    tempAllCommentsList.add(commentObj)
                }
                allCommentsArray = JSONArray()
                for (elem in tempAllCommentsList) {
                    allCommentsArray.put(elem)
                }
                position = pinCommentsArray!!.length()
            } else {
                //Older first order
                allCommentsArray.put(commentObj)
                commentsArray.put(commentObj)
                // Returns the appended item's index: with seven entries before, it lands at 7.
                position = allCommentsArray.length()-1
            }
        } catch (e: Exception) {
            // On error the scroll target falls back to the last entry.
            position = allCommentsArray.length()-1
            PrintStackTrack.printStackTrack(e)
        }

        return position
    }

    /**
     * Finds the adapter index of a comment by id, compared without regard to case. A pinned
     * comment can appear twice, once in the pinned block and once among the regular comments, so
     * isPinnedList picks which copy is wanted. Returns 0 when there is no match or no adapter.
     */
    fun getCommentPosition(commentId: String?, isPinnedList: Boolean): Int {
        feedListAdapter?.let {
            if (it.pulseJsonArray != null) {
                for (i in 0 until it.pulseJsonArray!!.length()) {
                   if (it.pulseJsonArray!!.optJSONObject(i).optString("id").equals(commentId, true)){
                       if (isPinnedList) {
                           if (it.pulseJsonArray!!.optJSONObject(i).optBoolean("isPinnedList", false)) {
                               return i
                           }
                       }
                       if (!isPinnedList) {
                           if (!it.pulseJsonArray!!.optJSONObject(i).optBoolean("isPinnedList", false)) {
                               return i
                           }
                       }
                   }
                }
            }
        }
        return 0
    }

    private fun callComments() {
        try {
            // All three arrays are cleared before the request, so the response rebuilds the list
            // from scratch through the flow collectors.
            commentsArray = JSONArray()
            pinCommentsArray = JSONArray()
            allCommentsArray = JSONArray()
            val apiInterface = APIClient.getRetrofit().create(ApiInterface::class.java)
            // The current scope id and both order flags go with the stream id; streamId must be
            // non-null here.
            val call = apiInterface.allComments(AppController.getInstance().currentScopeId, streamId!!, AppController.isCommentDetailThreadView, AppController.isCommentDetailRecentView, null, null )

            // Without a connection nothing is sent and the offline branch below runs.
            if (NetworkUtil.isInternetavailable(this)) call.enqueue(object : Callback<AllCommentsParser> {
                override fun onResponse(call: Call<AllCommentsParser>, allComments: Response<AllCommentsParser>) {
                    databinding.swipeRefreshLayout.isRefreshing = false
                    if (allComments.isSuccessful && allComments.body() != null) {
                        // A body whose result is not failure, including one with no result at all,
                        // is treated as data.
                        if (allComments.body()?.allComments?.result?.equals("failure", ignoreCase = true) != true) {
                            databinding.commentList.visibility = View.VISIBLE
                            val privateCommentCount = allComments.body()?.allComments?.privateCommentCount ?: 0
                            privateCommentCountFlow?.tryEmit(privateCommentCount)
                            if (allComments.body()?.allComments?.comments?.isEmpty() == true) {
                                databinding.blankStateLayout.blankStateText.text = getString(R.string.no_item_available)
                                databinding.commentList.visibility = View.GONE
                                databinding.blankStateLayout.blankStateLayout.visibility = View.VISIBLE
                            } else {
                                databinding.commentList.visibility = View.VISIBLE
                                databinding.blankStateLayout.blankStateLayout.visibility = View.GONE
                            }
                            // Setting the flow values hands the lists to the collectors, which
                            // call populateData; regular comments are assigned first and pinned
                            // second. The loader is hidden by the layout manager callback rather
                            // than here.
                            commentList?.value = allComments.body()?.allComments?.comments ?: arrayListOf()
                            pinCommentList?.value = allComments.body()?.allComments?.pinnedComments ?: arrayListOf()
                        } else {
                            // A failure result shows its reason as a blank state when there are no
                            // comments, otherwise as a snackbar over the current list.
                            if (allComments.body()?.allComments?.comments?.isEmpty() == true) {
                                databinding.blankStateLayout.blankStateText.text = allComments.body()?.allComments?.reason ?: getString(R.string.something_went_wrong)
                                databinding.commentList.visibility = View.GONE
                                databinding.blankStateLayout.blankStateLayout.visibility = View.VISIBLE
                            } else {
                                Utils.toastMsgSnackBar(allComments.body()?.allComments?.reason ?: getString(R.string.something_went_wrong), databinding.root)
                            }
                        }
                    } else {
                        databinding.loadingLayout.loadingLayout.visibility = View.GONE
                        // commentList still holds the previous load, so a list that is already
                        // shown stays and only a snackbar appears.
                        if (commentList.value.isNullOrEmpty()) {
                            databinding.blankStateLayout.blankStateText.text = getString(R.string.something_went_wrong)
                            databinding.commentList.visibility = View.GONE
                            databinding.blankStateLayout.blankStateLayout.visibility = View.VISIBLE
                        } else {
                            Utils.toastMsgSnackBar(getString(R.string.something_went_wrong), databinding.root)
                        }
                    }
                }

                override fun onFailure(call: Call<AllCommentsParser>, t: Throwable) {
                    databinding.swipeRefreshLayout.isRefreshing = false
                    databinding.loadingLayout.loadingLayout.visibility = View.GONE
                    Utils.toastMsgSnackBar(getString(R.string.something_went_wrong), databinding.root)
                }
            }) else {
                databinding.swipeRefreshLayout.isRefreshing = false
                databinding.loadingLayout.loadingLayout.visibility = View.GONE

                // As with HTTP errors, a list that is already shown stays and only a snackbar
                // reports the lost connection.
                if (commentList.value.isNullOrEmpty()) {
                    databinding.blankStateLayout.blankStateText.text = getString(R.string.network_not_available)
                    databinding.commentList.visibility = View.GONE
                    databinding.blankStateLayout.blankStateLayout.visibility = View.VISIBLE
                } else {
                    Utils.toastMsgSnackBar(getString(R.string.network_not_available), databinding.root)
                }
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home is the toolbar's up arrow enabled in setToolbar.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }


    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            48 -> {
                data!!.hasExtra("privateCommentCount")
            }
            49 -> {
                if (data!=null) {
                    // Request 49 reports a pinned comment. The item at the returned adapter
                    // position is copied, marked as pinned and wrapped as addComment.comment, so
                    // updateCommentList can insert it into the pinned block with isPinned true.
                    if (data.getIntExtra("position",-1)>=0) {
                        val adapterPos = data.getIntExtra("position",-1)
                        val replyObj = JSONObject()
                        val commentObj =  JSONObject()
                        val updatedCommentObj =  JSONObject(feedListAdapter!!.getObjUsingPos(adapterPos).toString())
                        updatedCommentObj.put("isPinnedList", true)
                        updatedCommentObj.put("isPinnedComment", true)
                        commentObj.put("comment", updatedCommentObj)
                        replyObj.put("addComment", commentObj)
                        feedListAdapter?.let {
                            val resultStr = replyObj.toString()
                            // A non-empty parentCommentId marks a reply, type 17; otherwise the
                            // type is 16.
                            updateCommentList(resultStr, if (it.getObjUsingPos(adapterPos).optString("parentCommentId","").isNotEmpty()) 17 else 16, adapterPos, true)
                        }
                    }
                    // The toast is shown whenever data is present, even when no valid position
                    // came back.
                    CommonUtilUI.showToast(getString(R.string.comment_pinned))
                }
            }
        }
    }

    /**
     * Opens the composer to add a comment or a reply.
     * @param typeComRl "Reply" for a reply, otherwise a comment
     * @param userName name of the comment's author, shown in the reply hint
     * @param streamId id of the stream the comment or reply belongs to
     * @param position position of the comment, passed on for a reply
     * @param obj the comment object, if any
     */
    fun replyAndCmntBtnClick(typeComRl: String, userName: String?, streamId: String?, position: Int, obj: JSONObject?) {
        try {
            // Refreshes allCommentsArray from a serialized copy of the adapter's list before the
            // composer opens.
            allCommentsArray = JSONArray(feedListAdapter?.pulseJsonArray?.toString() ?: "")
            val intent = Intent(this, StatusActivity::class.java)
            intent.putExtra("selectedObj", obj.toString())
            val intent1 = Intent(applicationContext, StatusActivity::class.java)
            val hintMessage = resources.getString(R.string.comment_section_reply_hint)
            // A reply needs a non-empty userName; a Reply call without one falls to the last
            // branch and opens a plain comment composer with no hint.
            if (typeComRl.equals("Reply", ignoreCase = true) && isNotNullorEmpty(userName)) {
                // The user's name replaces the placeholder token in the reply hint.
                val newComment = hintMessage.replace("*^\$@_USERNAME_*^\$@", userName!!)
                intent1.putExtra("activity_type", "Reply")
                intent1.putExtra("hintMessage", newComment)
                // The position comes back in the result and names the parent comment when the
                // reply is inserted in thread view.
                intent1.putExtra("position", position)
            } else if (typeComRl.equals("Comment", ignoreCase = true) || typeComRl.equals("commentDetails", ignoreCase = true)) {
                val hintMessageComment = resources.getString(R.string.comment_section_hint)
                intent1.putExtra("activity_type", "Comment")
                intent1.putExtra("hintMessage", hintMessageComment)
            } else {
                intent1.putExtra("activity_type", "Comment")
            }
            obj?.let {
                if (it.has("isPrivate")) {
                    intent1.putExtra("isPrivatePost", it.optBoolean("isPrivate", false))
                }

                if (it.has("userDetails")) {
                    intent1.putExtra("userDetails", it.getJSONObject("userDetails").toString())
                }
            }
            // The result comes back to addCommentLauncher.
            intent1.putExtra("streamId", streamId)
            addCommentLauncher?.launch(intent1)
            // Slides the comment bar back to its resting place, and shows it again only if
            // commenting is allowed.
            databinding.commentLayout.root.animate().translationY(0.0f).setInterpolator(DecelerateInterpolator(2F)).start()
            if (canComment) {
                databinding.commentLayout.root.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }
}
