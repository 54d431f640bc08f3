/*
 * Loads a post by its id with a singleStream request, then loads its comments through Retrofit,
 * and rebuilds the whole list from both each time. onCreate, a swipe, a return from the composer
 * or editor, and an order switch all run pullRefresh. pullRefresh stops early with a blank-slate
 * message when the id is empty or the network is down. The comment order comes from two flags in
 * AppController that callComments reads on each load and the order switches change, so a choice
 * outlives this screen. finish sends the last loaded post back to the caller.
 */
package com.zoho.zohopulse.main.feedconversation

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.adapter.FeedListAdapter
import com.zoho.zohopulse.apiUtils.APIUrlBuilder
import com.zoho.zohopulse.apiUtils.FeedResponseParser
import com.zoho.zohopulse.apiUtils.JsonRequest
import com.zoho.zohopulse.apiUtils.NetworkConstants
import com.zoho.zohopulse.callback.ReplyCallBAck
import com.zoho.zohopulse.callback.RestRequestCallback
import com.zoho.zohopulse.commonUtils.NetworkUtil
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.commonUtils.WrapContentLinearLayoutManager
import com.zoho.zohopulse.fileupload.photopicker.CustomGallery
import com.zoho.zohopulse.fragment.LikedMemberListFragment
import com.zoho.zohopulse.fragment.SharePostFragment
import com.zoho.zohopulse.main.NewPollActivity
import com.zoho.zohopulse.main.StatusActivity
import com.zoho.zohopulse.retrofit.APIClient
import com.zoho.zohopulse.retrofit.ApiInterface
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.volley.AllCommentsParser
import com.zoho.zohopulse.volley.AppController
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * One post with its comments, opened from a feed by its "streamId". Row 0 of the list is the
 * post, the rows after it are its comments (16) and replies (17), drawn by FeedListAdapter. The
 * post as last loaded goes back to the caller with result code 24, so its row there follows.
 */
class ConversationActivity : ParentActivity() {

    /** The moderation list this post was opened from, if any; FeedListAdapter reads it. */
    @JvmField
    var moderationType: String? = null

    /**
     * Null or empty makes every refresh end on the something-went-wrong blank slate.
     */
    private var streamId: String? = null
    /**
     * Null until the first successful load.
     */
    private var streamObject: JSONObject? = null
    /**
     * Replaced by a new array on each load rather than appended to, and handed to the adapter
     * through updateData.
     */
    private var pulseArray = JSONArray()
    private var imageListModel: ArrayList<CustomGallery>? = null
    private lateinit var feedListAdapter: FeedListAdapter
    private lateinit var conversationList: RecyclerView
    private lateinit var pullRefreshLayout: SwipeRefreshLayout
    private lateinit var progressBar: ProgressBar
    private lateinit var blankSlateLay: RelativeLayout
    private lateinit var blankSlateText: CustomTextView
    private lateinit var fragmentContainer: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutInflater.inflate(R.layout.conversation_layout, parentContainer)
        // "streamId" wins when both extras are present; "singleStreamId" is also read later as the
        // comment to scroll to.
        streamId = intent.getStringExtra("streamId") ?: intent.getStringExtra("singleStreamId")
        moderationType = intent.getStringExtra("moderation type")
        conversationList = findViewById(R.id.conversation_list)
        pullRefreshLayout = findViewById(R.id.pullRefresh)
        progressBar = findViewById(R.id.progress_bar)
        blankSlateLay = findViewById(R.id.blank_slate_lay)
        blankSlateText = findViewById(R.id.blank_state_text)
        fragmentContainer = findViewById(R.id.conversation_fragment_container)
        val layoutManager = WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false, null)
        conversationList.layoutManager = layoutManager
        feedListAdapter = FeedListAdapter(pulseArray, this, layoutManager)
        feedListAdapter.setFooterEnabled(false)
        conversationList.adapter = feedListAdapter
        // A swipe runs the same full reload as the first load, post included.
        pullRefreshLayout.setOnRefreshListener { pullRefresh() }
        findViewById<View>(R.id.add_comment_text).setOnClickListener {
            // Reads streamId and streamObject at tap time; before the first load obj is null, so
            // no userDetails go to the composer.
            replyAndCmntBtnClick("Comment", null, streamId, 0, streamObject)
        }
        // The spinner is only for the first load; showConversation and showBlankSlate hide it and
        // the swipe indicator alike.
        progressBar.visibility = View.VISIBLE
        pullRefresh()
    }

    /** Loads the post again, then its comments. */
    fun pullRefresh() {
        if (streamId.isNullOrEmpty()) {
            showBlankSlate(getString(R.string.something_went_wrong))
            return
        }
        if (!NetworkUtil.isInternetavailable(this)) {
            showBlankSlate(getString(R.string.network_not_available))
            return
        }
        val url = APIUrlBuilder.getConnectStreamUrl(this, streamId, NetworkConstants.CONNECT_TYPE_SINGLE_STREAM, "", null)
        JsonRequest().requestPost(this, "", JSONObject(), 0, url, object : RestRequestCallback {
            override fun onSuccess(response: JSONObject) {
                val stream = response.optJSONObject("singleStream")?.optJSONObject("stream")
                if (stream == null) {
                    // The server's reason is shown; the generic text is used only when the answer
                    // has no singleStream object at all.
                    showBlankSlate(response.optJSONObject("singleStream")?.optString("reason")
                        ?: getString(R.string.something_went_wrong))
                    return
                }
                // Stored before the comments load, so finish can return the post even if the
                // comment request fails.
                streamObject = stream
                // Comments are asked for only after the post is in place, so showConversation
                // always has a post for row 0.
                callComments()
            }

            override fun onError(errorResponse: String?) {
                showBlankSlate(getString(R.string.something_went_wrong))
            }
        })
    }

    private fun callComments() {
        val apiInterface = APIClient.getRetrofit().create(ApiInterface::class.java)
        // streamId is non-null here because pullRefresh returns before any request when it is null
        // or empty. The two AppController flags are read now, so a toggle applies from the next
        // load.
        apiInterface.allComments(AppController.getInstance().currentScopeId, streamId!!, AppController.isCommentDetailThreadView, AppController.isCommentDetailRecentView, null, null)
            .enqueue(object : Callback<AllCommentsParser> {
                override fun onResponse(call: Call<AllCommentsParser>, response: Response<AllCommentsParser>) {
                    // A non-2xx answer has no body, so the post is shown with no comments instead
                    // of an error.
                    showConversation(response.body()?.allComments?.comments ?: arrayListOf(), response.body()?.allComments?.pinnedComments ?: arrayListOf())
                }

                override fun onFailure(call: Call<AllCommentsParser>, t: Throwable) {
                    // A network failure likewise shows the post alone.
                    showConversation(arrayListOf(), arrayListOf())
                }
            })
    }

    /**
     * Row 0 is the post; the pinned comments follow (isPinnedList, the last one isLastPinComment),
     * then each comment, with its replies after it. Opened at a comment ("singleStreamId" with
     * "loadRecentlyCommentedItem"), the list scrolls to it and highlights it once.
     */
    private fun showConversation(comments: List<Any?>, pinnedComments: List<Any?>) {
        try {
            val rows = JSONArray()
            val parser = FeedResponseParser()
            rows.put(parser.loadData(true, "stream", streamObject, null, 1))
            for (pinned in pinnedComments) {
                // A pinned item that cannot be converted or parsed is skipped without notice.
                val row = parser.loadData(true, "stream", UtilityFunctions.toJSONObject(pinned) ?: continue, null, 16) ?: continue
                // Identity with the list's last element marks the last pin: of three pinned
                // comments only the third gets true, and if that one was skipped, none does.
                rows.put(row.put("isPinnedList", true).put("isLastPinComment", pinned === pinnedComments.last()))
            }
            for (comment in comments) {
                val commentObj = UtilityFunctions.toJSONObject(comment) ?: continue
                // isThread carries the current view mode into each comment before it is parsed.
                commentObj.put("isThread", AppController.isCommentDetailThreadView)
                // Rows reported through this callback go into the same rows array as they are
                // reported, replyObj first when present, then parentObj parsed as a reply row.
                val row = parser.loadData(true, "stream", commentObj, ReplyCallBAck { parentObj, replyObj ->
                    if (replyObj != null) rows.put(replyObj)
                    rows.put(FeedResponseParser().loadData(true, "stream", parentObj, null, 17))
                }, 16)
                if (row != null) rows.put(row)
            }
            pulseArray = rows
            feedListAdapter.updateData(pulseArray)
            feedListAdapter.notifyDataSetChanged()
            blankSlateLay.visibility = View.GONE
            val commentId = intent.getStringExtra("singleStreamId")
            // The extra is removed so the scroll and highlight happen on the first load only, not
            // on later refreshes.
            if (intent.getBooleanExtra("loadRecentlyCommentedItem", false) && commentId != null) {
                intent.removeExtra("loadRecentlyCommentedItem")
                // Starts at 1 to skip the post, and passes over pinned copies so the scroll lands
                // on the comment's place in the main order.
                for (i in 1 until rows.length()) {
                    if (rows.getJSONObject(i).optString("id") == commentId && !rows.getJSONObject(i).optBoolean("isPinnedList")) {
                        // highlighted once the scroll has bound its row, as "view in thread" does
                        conversationList.scrollToPosition(i)
                        Handler(Looper.getMainLooper()).postDelayed({ feedListAdapter.setAndHighlightComment(commentId, i) }, 100)
                        break
                    }
                }
            }
        } catch (e: Exception) {
            // On any error the previous list stays as it was; the spinners are still stopped
            // below, outside the try.
            PrintStackTrack.printStackTrack(e)
        }
        pullRefreshLayout.isRefreshing = false
        progressBar.visibility = View.GONE
    }

    /**
     * The list's rows are left as they were; only the blank slate is shown and the spinners are
     * stopped.
     */
    private fun showBlankSlate(text: String) {
        pullRefreshLayout.isRefreshing = false
        progressBar.visibility = View.GONE
        blankSlateLay.visibility = View.VISIBLE
        blankSlateText.text = text
    }

    /** Opens the composer for a comment on the post, or a reply to a comment. */
    fun replyAndCmntBtnClick(typeComRl: String, userName: String?, streamId: String?, position: Int, obj: JSONObject?) {
        try {
            val intent = Intent(this, StatusActivity::class.java)
            // Any type other than "Reply", in any letter case, opens the composer for a comment on
            // the post.
            if (typeComRl.equals("Reply", ignoreCase = true)) {
                intent.putExtra("activity_type", "Reply")
                // The marker in the hint string is replaced by the user's name, or removed when
                // the name is null.
                intent.putExtra("hintMessage", getString(R.string.comment_section_reply_hint).replace("*^\$@_USERNAME_*^\$@", userName ?: ""))
                intent.putExtra("position", position)
            } else {
                intent.putExtra("activity_type", "Comment")
                intent.putExtra("hintMessage", getString(R.string.comment_section_hint))
            }
            intent.putExtra("streamId", streamId)
            obj?.optJSONObject("userDetails")?.let { intent.putExtra("userDetails", it.toString()) }
            // Composer and editor share request code 25, and onActivityResult does not check the
            // code.
            startActivityForResult(intent, 25)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /** Opens the editor of the post, or of a comment or reply row. */
    fun openStatusActivityFromList(selectedObj: JSONObject, position: Int) {
        try {
            val isPoll = selectedObj.optString("type").equals("POLL", ignoreCase = true)
            val intent = Intent(this, if (isPoll) NewPollActivity::class.java else StatusActivity::class.java)
            intent.putExtra("selectedObj", selectedObj.toString())
            intent.putExtra("UPDATE", true)
            intent.putExtra("position", position)
            intent.putExtra("streamId", selectedObj.optString("id"))
            // viewType is tested before type, so a comment row becomes updateComment whatever its
            // type; optString turns a numeric 16 into "16", so both forms match.
            intent.putExtra("activity_type", when {
                selectedObj.optString("viewType") == "16" -> "updateComment"
                selectedObj.optString("viewType") == "17" -> "Update_reply"
                selectedObj.optString("type").equals("ANNOUNCEMENT", ignoreCase = true) -> "updateAnnouncement"
                selectedObj.optString("type").equals("QUESTION", ignoreCase = true) -> "updateQuestion"
                selectedObj.optString("type").equals("IDEA", ignoreCase = true) -> "updateIDEA"
                else -> "Update_Status"
            })
            startActivityForResult(intent, 25)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result but a cancel without data reloads. For example, backing out of the composer
        // with RESULT_CANCELED and no intent skips the reload; the request code is not checked.
        if (resultCode != RESULT_CANCELED || data != null) {
            pullRefresh()
        }
    }

    fun loadLikedListMembers(id: String, actionType: String) {
        val data = Bundle()
        // These three action types key the id by their own name; every other type keys it as
        // "streamId".
        if (actionType.equals("follow", true) || actionType.equals("groupAdminList", true) || actionType.equals("votedMembers", true)) {
            data.putString(actionType, id)
        } else {
            data.putString("streamId", id)
        }
        data.putString("action_type", actionType)
        showInContainer(LikedMemberListFragment(), data, "likedList")
    }

    fun loadSharePostFragment(isMove: Boolean, jsonObject: JSONObject) {
        val data = Bundle()
        data.putBoolean("canMove", isMove)
        data.putString("selectedObj", jsonObject.toString())
        showInContainer(SharePostFragment(), data, "sharePost")
    }

    private fun showInContainer(fragment: Fragment, data: Bundle, name: String) {
        fragment.arguments = data
        fragmentContainer.visibility = View.VISIBLE
        // Each fragment is added over the list under a named back-stack entry.
        supportFragmentManager.beginTransaction().addToBackStack(name)
            .add(R.id.conversation_fragment_container, fragment).commit()
    }

    fun goneFragmentContainer() {
        fragmentContainer.visibility = View.GONE
        // The whole container is hidden while only the top back-stack entry is popped.
        supportFragmentManager.popBackStack()
    }

    /** Images picked for a comment, for the rearranging screen. */
    fun getImageListModel(): ArrayList<CustomGallery>? = imageListModel

    fun updateRearrangeImgList(list: ArrayList<CustomGallery>?) {
        imageListModel = list
    }

    /** Called on every row bind; the list needs nothing more here. */
    fun itemChangelistener() {}

    /** Redraws the list once a deletion has settled. */
    fun delayCallNotify() {
        // After 1000 ms, redraws whatever array the adapter holds at that moment.
        Handler().postDelayed({ feedListAdapter.notifyDataSetChanged() }, 1000)
    }

    /** Switches between the threaded and the flat comment order, then reloads. */
    fun setThreadView() {
        // The flag lives in AppController, so the choice stays for later comment loads of any
        // conversation.
        AppController.isCommentDetailThreadView = !AppController.isCommentDetailThreadView
        pullRefresh()
    }

    /** The recent-first icon shows newest comments first, the other oldest first. */
    fun setRecentCommentView(view: View) {
        // Choosing an order always turns the threaded view off.
        AppController.isCommentDetailThreadView = false
        AppController.isCommentDetailRecentView = view.id == R.id.recent_first_icon
        pullRefresh()
    }

    override fun finish() {
        // No result is set when the post never loaded. For example, a post loaded with
        // commentCount 5 whose post row shows commenttvNo 4 is returned with 4; a row without
        // commenttvNo keeps the loaded count.
        streamObject?.let {
            // the list's post row counts the comments deleted since the post was loaded
            pulseArray.optJSONObject(0)?.let { row -> it.put("commentCount", row.optInt("commenttvNo", it.optInt("commentCount"))) }
            val result = JSONObject().put("updateStream", JSONObject().put("stream", it))
            val data = Intent()
            data.putExtra("result", result.toString())
            // The caller's position is echoed back, or -1 when it sent none, so it can find the
            // row to update.
            data.putExtra("position", intent.getIntExtra("position", -1))
            setResult(24, data)
        }
        super.finish()
    }
}
