/*
 * Shows the private comments of one stream inside a CommentFragment and keeps the toolbar, blank
 * state and result count in step with it. onCreate inflates the layout, then sets up the toolbar,
 * the fragment, the action views and swipe refresh, and all of these steps read dataBinding. Three
 * shared flows connect the activity and the fragment. A tap on the add view emits into
 * addCommentFlow, which is handed to the fragment. Counts from the fragment and from the listener
 * arrive on privateCommentCountFlow. Failure reasons arrive on failureResultFlow. The latest count
 * is returned to the caller when the screen closes.
 */
package com.zoho.zohopulse.main.privatecomments

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.isNotNullorEmpty
import com.zoho.zohopulse.databinding.PrivateCommentActivityBinding
import com.zoho.zohopulse.fragment.CommentFragment
import com.zoho.zohopulse.fragment.CommentListType
import com.zoho.zohopulse.fragment.LikedMemberListFragment
import com.zoho.zohopulse.fragment.OnCommentFragmentInteractionListener
import com.zoho.zohopulse.main.feedconversation.ConversationActivity
import com.zoho.zohopulse.main.model.CommentsModel
import com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import org.json.JSONObject

class PrivateCommentsActivity : ParentActivity() {

    private var commentFragment: CommentFragment ?=null

    var dataBinding : PrivateCommentActivityBinding ?=null

    var privateCommentCount = 0

    /**
     * A replay of one keeps the latest add request for a collector that subscribes later.
     */
    private val addCommentFlow = MutableSharedFlow<Unit>(1)

    private val privateCommentCountFlow = MutableSharedFlow<Int>(1)

    /**
     * DROP_OLDEST means tryEmit always succeeds, and a newer failure reason replaces an older one
     * in the replay slot.
     */
    private val failureResultFlow = MutableSharedFlow<String>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is attached to ParentActivity's parentContainer. This must run first, because
        // every later setup step reads dataBinding.
        dataBinding = DataBindingUtil.inflate(layoutInflater, R.layout.private_comment_activity, parentContainer, true)
        setToolbar()
        loadCommentFragment()
        viewPostVisibility()
        initSwipeRefresh()
    }

    private fun initSwipeRefresh() {
        dataBinding?.swipeRefreshLayout?.setColorSchemeColors(resources.getColor(R.color.colorAccent))
        dataBinding?.swipeRefreshLayout?.setOnRefreshListener {
            // The refresh indicator is cleared right after the reload is requested. It does not
            // wait for the call to finish.
            commentFragment?.callCommentsApi()
            dataBinding?.swipeRefreshLayout?.isRefreshing = false
        }
    }

    private fun loadCommentFragment() {
        lifecycleScope.launch {
            // The collection lives as long as lifecycleScope. For example, a count of 3 sets the
            // title to the private_comments text followed by " (3)", while 0 or less shows the
            // plain title with the no_item_available blank state.
            privateCommentCountFlow.collect {
                privateCommentCount = it
                setBlankState(getString(R.string.no_item_available),privateCommentCount <= 0)
                dataBinding?.toolbarTitle?.text = if(privateCommentCount <= 0){
                    getString(R.string.private_comments)
                }else{
                    "${getString(R.string.private_comments)} (${privateCommentCount})"
                }
            }
        }
        lifecycleScope.launch {
            // Any failure reason forces the blank state and shows the reason as its text.
            failureResultFlow.collect {
                setBlankState(it, true)
            }
        }
        val userDetails = intent.extras?.getString("userDetails", null)
        // The JSON object is turned back into a string so that Gson can map it onto
        // UserDetailsMainModel.
        val optionalObject = if (userDetails.isNotNullorEmpty()) JSONObject(userDetails!!) else null
        // A CommentFragment that the fragment manager already holds in the container is reused, so
        // a recreated activity does not stack a second one.
        commentFragment = if(supportFragmentManager.findFragmentById(R.id.fragment_container) is CommentFragment){
            supportFragmentManager.findFragmentById(R.id.fragment_container) as CommentFragment
        }else{
            // Parse the passed user details; a malformed payload is logged and ignored
            val userDetailsModel: UserDetailsMainModel? = if (optionalObject != null) {
                try {
                    Gson().fromJson(optionalObject.toString(), UserDetailsMainModel::class.java)
                } catch (e: Exception) {
                    PrintStackTrack.printStackTrack(e)
                    null
                }
            } else {
                null
            }
            // The fragment is built from the intent extras. streamType defaults to "status", and
            // the selected comment comes from "singleStreamId".
            CommentFragment(CommentListType.PRIVATE_COMMENT, false, onCommentFragmentInteractionListener,addComment = addCommentFlow,commentCountFlow = privateCommentCountFlow,streamId = intent.extras?.getString("streamId"), streamType = intent.extras?.getString("streamType", "status"), selectedCommentId = intent.extras?.getString("singleStreamId", null), postUserDetails = userDetailsModel,manualId = intent.getStringExtra("manualId"), isPrivateComment = true, failureReasonFlow = failureResultFlow)
        }
        commentFragment?.let {
            // An already added fragment is replaced in the container, and a new one is added.
            if (it.isAdded) {
                supportFragmentManager.beginTransaction()
                        .replace(R.id.fragment_container, commentFragment!!)
                        .commit()
            } else {
                supportFragmentManager.beginTransaction()
                        .add(R.id.fragment_container, commentFragment!!)
                        .commit()
            }
        }

    }

    private fun viewPostVisibility() {
        // The add view is only shown when CommonUtils allows private comments.
        if (CommonUtils.canAddPrivateComment()) {
            dataBinding?.commentPrivateLayout?.visibility = View.VISIBLE
        } else {
            dataBinding?.commentPrivateLayout?.visibility = View.GONE
        }
        dataBinding?.commentPrivateLayout?.setOnClickListener {
            addCommentFlow.tryEmit(Unit)
        }
        dataBinding?.toolbarTitle?.text = getString(R.string.private_comments)

        // The view-post action only appears when the screen was opened with a true "fromDeepLink"
        // extra.
        if (intent.hasExtra("fromDeepLink") && intent.getBooleanExtra("fromDeepLink",false)){
            dataBinding?.createActionText?.visibility = View.VISIBLE
            dataBinding?.createActionText?.text = getString(R.string.view_post)
            dataBinding?.createActionText?.setOnClickListener {
                try {
                    // From a notification, an "rfid" extra is resolved through parseRfid;
                    // otherwise the post opens in ConversationActivity in "Details" mode. Without
                    // the notification flag, "linkUrl" goes through the private URL and deep
                    // linking.
                    if (intent.hasExtra("Notifications") && intent.getBooleanExtra("Notifications",false)){
                        if (intent.hasExtra("rfid")){
                            CommonUtils.parseRfid(baseContext,CommonUtils.extractStreamType(intent.getStringExtra("rfid")),null)
                        }else{
                            val feedIntent = Intent(this@PrivateCommentsActivity, ConversationActivity::class.java)
                            feedIntent.putExtra("viewType", "Details")
                            feedIntent.putExtra("fromDeepLink", true)
                            feedIntent.putExtra("streamId", intent.extras?.getString("streamId"))
                            startActivity(feedIntent)
                        }
                    }else{
                        CommonUtilUI.loadDeepLinking(CommonUtils.constructPrivateURL(intent.getStringExtra("linkUrl")),this@PrivateCommentsActivity)
                    }
                }catch (e:Exception){
                    PrintStackTrack.printStackTrack(e)
                }
            }
        }else{
            dataBinding?.createActionText?.visibility = View.GONE
        }


    }

    private fun setToolbar() {
        dataBinding?.toolBar?.let { setSupportActionBar(it) }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        dataBinding?.toolBar?.setNavigationOnClickListener { goBack() }
        // The callback is always enabled, so both system back and the toolbar arrow go through
        // goBack.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                goBack()
            }
        })
    }

    /**
     * Returns the current count under "privateCommentCount" with RESULT_OK, so the caller can
     * update its own display.
     */
    fun goBack(){
        try {
            val intent = Intent()
            intent.putExtra("privateCommentCount",privateCommentCount)
            setResult(RESULT_OK,intent)
            finish()
        }catch (e:Exception){
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * A null text keeps whatever message is already shown and only toggles visibility.
     */
    fun setBlankState(data: String?, isBlankState: Boolean) {
        if (data != null) {
            dataBinding?.blankStateText?.text = data
        }
        dataBinding?.blankSlateLayout?.visibility = if (isBlankState) View.VISIBLE else View.GONE
    }

    /**
     * Only count changes and item-position updates act here; the other callbacks are left empty.
     */
    private val onCommentFragmentInteractionListener = object : OnCommentFragmentInteractionListener {

        override fun onCommentItemUpdated(commentsModel: CommentsModel) {
            //No Action
        }

        override fun onScrollBy(y: Float) {
            //No Action
        }

        override fun scrollRemaining(y: Float, listType: CommentListType) {
            //No Action
        }

        override fun onCommentAddedOrDeleted(model: CommentsModel?, commentListType: CommentListType, totalCount: Int) {
            // The fragment's total is forwarded to the count flow, which drives the title, the
            // blank state and the returned result.
            privateCommentCountFlow.tryEmit(totalCount)
        }

        override fun onScrollEnabled(isAllowed: Boolean) {
            //No Action
        }

        override fun onCommentItemPositionVisible(position: Int) {
            // Pull-to-refresh is only enabled while position 0 is reported, so it does not take
            // over scrolling further down the list.
            dataBinding?.swipeRefreshLayout?.isEnabled = position == 0
        }

        override fun onListScroll(y: Float, listType: CommentListType) {
            //No Action
        }

        override fun onListLayoutCompleted() {
            //No Action
        }
    }

    /**
     * The member list is added over R.id.content rather than replacing the comments, and it is put
     * on the back stack as "likedList".
     */
    fun loadPrivateMembersList(members: String?) {
        try {
            val bundle = Bundle()
            bundle.putString("commentPrivateMembers", members)
            bundle.putString("action_type", "commentPrivateMembers")
            supportFragmentManager.beginTransaction().addToBackStack("likedList").add(R.id.content, LikedMemberListFragment().also { it.arguments = bundle }).commit()
        }catch (e: Exception){
            PrintStackTrack.printStackTrack(e)
        }
    }

}
