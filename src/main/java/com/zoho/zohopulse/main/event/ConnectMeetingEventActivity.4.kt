package com.zoho.zohopulse.main.event

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler
import com.zoho.zohopulse.apiUtils.JsonRequest
import com.zoho.zohopulse.callback.CallBackJSONObject
import com.zoho.zohopulse.callback.RestRequestCallback
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.NetworkUtil
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.RichEditorScroll
import com.zoho.zohopulse.fragment.LikedMemberListFragment
import com.zoho.zohopulse.main.model.MeetingEventModel
import com.zoho.zohopulse.viewutils.CustomEditText
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.viewutils.ReactionViewMenu
import com.zoho.zohopulse.volley.AppController
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class ConnectMeetingEventActivity : ParentActivity(), CallBackJSONObject {

    private var commentActionLayout: RelativeLayout? = null
    private var commentBtn: ImageView? = null
    private var descEditText: CustomEditText? = null
    private var descViewText: CustomTextView? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    private var likeActionText: CustomTextView? = null
    private var likeCountText: CustomTextView? = null
    private var likeReactionLayout: LinearLayout? = null
    var meetingEventModel: MeetingEventModel? = null
    private var moreBtn: ImageView? = null
    private var neverRemindViewText: CustomTextView? = null
    private var parentLayout: CoordinatorLayout? = null
    var privateCommentImg: ImageView? = null
    private var reminderLabel: CustomTextView? = null
    private var restRequestCallback: RestRequestCallback? = null
    var scrollView: RichEditorScroll? = null
    private var scrollViewChild: ConstraintLayout? = null
    private var streamId: String? = null
    private var titleEditText: CustomEditText? = null
    private var titleViewText: CustomTextView? = null
    private var toolbarClickLayout: LinearLayout? = null
    private var scrollviewListener: NestedScrollView.OnScrollChangeListener? = null
    private val refreshListener: SwipeRefreshLayout.OnRefreshListener
    private var textviewClickListener: View.OnClickListener
    private val likeLongClickListener: View.OnLongClickListener
    private val likeClickListener: View.OnClickListener
    private val likedMembersListopenListener: View.OnClickListener
    private val addTaskListener: View.OnClickListener
    private val commentListener: View.OnClickListener
    private val joinStartListener: View.OnClickListener
    private val reminderListener: View.OnClickListener
    private val privateCommentCountFlow: MutableSharedFlow<Int>
    private val privateCommentListClick: MutableSharedFlow<Unit>

    fun loadLikedListMembers(streamId: String?, actionType: String) {
        try {
            val bundle = Bundle()
            // For the invited-members action, the stream id is stored under the action type string
            // itself as the key, not under "streamId".
            if (actionType.equals(getString(R.string.invited_members), ignoreCase = true)) {
                bundle.putString(actionType, streamId)
            } else
                bundle.putString("streamId", streamId)
            bundle.putString("action_type", actionType)
            // add() keeps the activity content underneath. The back-stack entry lets Back pop the
            // fragment.
            supportFragmentManager.beginTransaction().addToBackStack("likedList")
                .add(R.id.content, LikedMemberListFragment().also { it.arguments = bundle })
                .commit()
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /*Like reactions*/
    internal fun likeReactionView(view: View, likeReactionType: Int) {
        try {
            // Nothing happens when the stream id is null or empty. When offline this path also
            // does nothing, without a toast.
            if (!meetingEventModel?.streamId.isNullOrEmpty()) {
                if (NetworkUtil.isInternetavailable(applicationContext)) {
                    val streamId = meetingEventModel?.streamId!!
                    val bun = Bundle()
                    bun.putString("scopeID", AppController.getInstance().currentScopeId)
                    bun.putString("streamId", streamId)
                    // -1 means no reaction type, so "likeType" is left out of the request.
                    if (likeReactionType != -1)
                        bun.putInt("likeType", likeReactionType)
                    updateLikes("likeStream", ConnectAPIHandler.getLikeStreamUrl(bun), view)
                }
            }

        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    fun updateLikes(serviceName: String?, url: String?, v: View) {
        try {
            val jsonRequest = JsonRequest()
            if (NetworkUtil.isInternetavailable(applicationContext)) {
                // The field is replaced on every request, so it always holds the callback of the
                // latest one.
                restRequestCallback = updateLikesCallback(v, serviceName, this)
                jsonRequest.requestPost(this, serviceName, url, restRequestCallback)
            } else {
                // Re-enable the view here, since likeStreamAction may have disabled it before
                // calling in.
                v.let {
                    it.isEnabled = true
                    CommonUtilUI.showToast(resources.getString(R.string.network_not_available))
                }
            }
        } catch (ex: java.lang.Exception) {
            PrintStackTrack.printStackTrack(ex)
            v.let {
                it.isEnabled = true
            }
        }
    }


    /**
     * Copies the server's like result into the model, then redraws the like values.
     */
    fun likeReactionResultUpdate(likeStreamObj: JSONObject) {
        try {
            if (likeStreamObj.has("reactionType")) {
                val likeType = likeStreamObj.getString("reactionType")
                meetingEventModel?.run {
                    this.likeType = likeType
                }
            } else {
                meetingEventModel?.run {
                    this.likeType = ""
                }
            }
            // "likeCount" is preferred, then the length of "likes" (three entries give 3),
            // otherwise 0.
            if (likeStreamObj.has("likeCount")) {
                val likeCount = likeStreamObj.getInt("likeCount")
                meetingEventModel?.run {
                    this.likeCount = likeCount
                }
            } else if (likeStreamObj.has("likes")) {
                val likeCount = likeStreamObj.getJSONArray("likes").length()
                meetingEventModel?.run {
                    this.likeCount = likeCount
                }
            } else {
                meetingEventModel?.run {
                    likeCount = 0
                }
            }
            if (likeStreamObj.has("reactions")) {
                // getString returns JSON text whether "reactions" is an array or a string, so both
                // forms parse.
                val reactionsArray = JSONArray(likeStreamObj.getString("reactions"))
                // An empty reactions array leaves the layout's views and visibility unchanged, but
                // is still stored in the model.
                if (reactionsArray.length() > 0) {
                    if (AppController.canShowReactions) {
                        likeReactionLayout?.visibility = View.VISIBLE
                        ReactionViewMenu.addViewToLayLikeReaction(
                            reactionsArray,
                            likeReactionLayout,
                            applicationContext
                        )
                    } else {
                        likeReactionLayout?.visibility = View.GONE
                    }
                }
                meetingEventModel?.run {
                    this.reactionsArray = reactionsArray
                }
            } else {
                meetingEventModel?.run {
                    this.reactionsArray = null
                }
                likeReactionLayout?.removeAllViews()
                likeReactionLayout?.invalidate()
            }
            // Runs last so it reads the model values updated above.
            setLikeValues()


        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /*like reaction ends here*/

    /*Like and unlike*/
    private fun likeStreamAction(view: View, likeReactionType: Int) {
        try {
            if (!meetingEventModel?.streamId.isNullOrEmpty()) {
                // Only a plain like (-1) disables the view. updateLikes re-enables it when offline
                // or on an exception.
                if (likeReactionType == -1)
                    view.let {
                        it.isEnabled = false
                    }
                if (NetworkUtil.isInternetavailable(applicationContext)) {
                    val streamId = meetingEventModel?.streamId!!

                    val bundle: Bundle
                    val serviceName: String?
                    val url: String

                    // Like state is flipped locally before the request is sent, so the UI can show
                    // the new state without waiting for a reply. A null isAuthorLiked or likeCount
                    // throws here, and the exception is only logged.
                    if (meetingEventModel!!.isAuthorLiked!!) {
                        bundle = Bundle()
                        bundle.apply {
                            putString("scopeID", AppController.getInstance().currentScopeId)
                            putString("streamId", streamId)
                        }
                        serviceName = "unlikeStream"
                        url = ConnectAPIHandler.getUnLikeStreamUrl(bundle)
                        meetingEventModel!!.isAuthorLiked = false
                    } else {
                        //Like API Call
                        meetingEventModel!!.isAuthorLiked = true
                        // The count goes up by one locally, for example 4 to 5, ahead of the
                        // server result. The unlike branch changes only isAuthorLiked.
                        meetingEventModel!!.likeCount = meetingEventModel!!.likeCount!! + 1
                        bundle = Bundle()
                        bundle.apply {
                            putString("scopeID", AppController.getInstance().currentScopeId)
                            putString("streamId", streamId)
                            if (likeReactionType != -1) {
                                putInt("likeType", likeReactionType)
                            }
                        }
                        serviceName = "likeStream"
                        url = ConnectAPIHandler.getLikeStreamUrl(bundle)
                    }
                    updateLikes(serviceName, url, view)
                } else {
                    Toast.makeText(
                        applicationContext,
                        this.getString(R.string.network_not_available),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    private fun setListeners() {
        // The collector runs in lifecycleScope and is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            privateCommentCountFlow
                .collect(privateCommentCountCollector(this@ConnectMeetingEventActivity))
        }
        lifecycleScope.launch {
            privateCommentImg?.setOnClickListener {
                // tryEmit does not suspend, so it can be called from a plain click listener.
                privateCommentListClick.tryEmit(Unit)
            }
        }
        refreshLayout?.setOnRefreshListener(refreshListener)
        titleViewText?.setOnClickListener(textviewClickListener)
        // These views must be bound before this runs; a null one throws here.
        descViewText!!.setOnClickListener(textviewClickListener)
        // One focus listener is shared by the container, scroll and text views.
        parentLayout!!.onFocusChangeListener = focusChangeListener
        scrollViewChild?.onFocusChangeListener = focusChangeListener
        scrollView?.onFocusChangeListener = focusChangeListener
        titleViewText?.onFocusChangeListener = focusChangeListener
        titleEditText?.onFocusChangeListener = focusChangeListener
        descEditText!!.onFocusChangeListener = focusChangeListener
        titleEditText?.setOnEditorActionListener(editorActionListener)
        descEditText!!.setOnEditorActionListener(editorActionListener)

        // Long press for reactions is wired only when reactions are enabled; a plain click always
        // likes or unlikes.
        if (AppController.canShowReactions) {
            likeActionText!!.setOnLongClickListener(likeLongClickListener)
        }

        likeActionText!!.setOnClickListener(likeClickListener)
        likeCountText!!.setOnClickListener(likedMembersListopenListener)
        moreBtn!!.setOnClickListener(addTaskListener)
        commentBtn!!.setOnClickListener(commentListener)
        commentActionLayout?.setOnClickListener(commentListener)
        toolbarClickLayout!!.setOnClickListener(joinStartListener)
        reminderLabel?.setOnClickListener(reminderListener)
        neverRemindViewText?.setOnClickListener(reminderListener)
        // View.setOnScrollChangeListener needs API 23; older releases fall back to
        // scrollviewListener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Slide the comment bar back in once the end of the content is reached
            scrollView?.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, _ ->
                if (scrollY > ((scrollViewChild?.height ?: 0) - CommonUtils.getScreenHeight(this))) {
                    // Fires once scrollY passes child height minus screen height. For example, a
                    // 3000px child on a 2000px screen triggers after 1000px.
                    commentActionLayout?.animate()
                        ?.translationY(0f)
                        ?.setInterpolator(DecelerateInterpolator(2f))
                        ?.start()
                }
            })
        } else {
            scrollView?.setOnScrollChangeListener(scrollviewListener)
        }

    }

    private var editorActionListener: TextView.OnEditorActionListener

    private var focusChangeListener: View.OnFocusChangeListener

}
