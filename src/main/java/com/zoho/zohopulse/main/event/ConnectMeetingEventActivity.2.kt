package com.zoho.zohopulse.main.event

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.callback.CallBackJSONObject
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.getDeviceHeight
import com.zoho.zohopulse.commonUtils.isNotNullorEmpty
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.RichEditorScroll
import com.zoho.zohopulse.fragment.CommentListType
import com.zoho.zohopulse.fragment.OnCommentFragmentInteractionListener
import com.zoho.zohopulse.main.ReactionLikedListActivity
import com.zoho.zohopulse.main.UniqueViewedListActivity
import com.zoho.zohopulse.main.model.CommentsModel
import com.zoho.zohopulse.main.model.MeetingEventModel
import com.zoho.zohopulse.viewutils.CustomEditText
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.viewutils.ReactionViewMenu
import com.zoho.zohopulse.volley.AppController
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ConnectMeetingEventActivity : ParentActivity(), CallBackJSONObject {
    var meetingEventModel: MeetingEventModel? = null
    var reactionViewMenu: ReactionViewMenu? = null
    private var streamId: String? = null


    private var commentId: String? = null
    private var showComments = false


    private var parentLayout: CoordinatorLayout? = null
    private var titleViewText: CustomTextView? = null
    private var titleEditText: CustomEditText? = null
    private var descViewText: CustomTextView? = null
    private var descEditText: CustomEditText? = null
    private var likeCountText: CustomTextView? = null
    private var likeReactionLayout: LinearLayout? = null
    private var likeReactionCountLayout: LinearLayout? = null
    private var likeActionText: CustomTextView? = null
    private var commentFrameLayout: FrameLayout? = null

    private var eventStreamController: EventStreamController? = null

    var scrollView: RichEditorScroll? = null
    private var scrollViewChild: ConstraintLayout? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    private var appBarLayout: AppBarLayout? = null

    // Signals once the comment section has been scrolled into view
    private var scrollviewListener: NestedScrollView.OnScrollChangeListener =
        NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            val childHeight = scrollViewChild?.measuredHeight ?: 0
            val commentHeight = commentFrameLayout?.measuredHeight ?: 0
            // Fires on every scroll event once scrollY passes the point where the comment frame
            // starts entering the screen, so collectors may get many signals. For example, a child
            // of 3000, a comment frame of 1000 and a device height of 1920 give a threshold of 80.
            if (scrollY >= childHeight - commentHeight - getDeviceHeight(this)) {
                onScrollActive.tryEmit(Unit)
            }
        }


    private val refreshListener = SwipeRefreshLayout.OnRefreshListener {
        if (isNotNullorEmpty(meetingEventModel?.streamId)) {

            // These are cleared before the reload starts, so the refreshed stream is not opened
            // with the previous comment focus.
            showComments = false
            commentId = null

            refreshLayout?.isRefreshing = true
            eventStreamController?.callEventStreamApi()
        } else {
            // With no stream id there is nothing to load, so the spinner is stopped right away
            // instead of spinning forever.
            refreshLayout?.isRefreshing = false
        }
    }
    private var textviewClickListener: View.OnClickListener = View.OnClickListener {
        if (titleViewText != null && it.id == titleViewText?.id) {
            titleViewText?.visibility = View.GONE
            titleEditText?.visibility = View.VISIBLE
            titleEditText?.isCursorVisible = true
            titleEditText?.requestFocus()
            CommonUtilUI.showKeyboard(this, titleEditText)
        } else if (it.id == descViewText!!.id) {
            descViewText!!.visibility = View.GONE
            descEditText!!.visibility = View.VISIBLE
            descEditText!!.isCursorVisible = true
            descEditText!!.requestFocus()
            CommonUtilUI.showKeyboard(this, descEditText)
        }
    }
    private var focusChangeListener: View.OnFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
        if (view.id == parentLayout!!.id) {
            if (hasFocus) {
                CommonUtilUI.hideKeyboard(this)
            }
        } else if (scrollViewChild != null && view.id == scrollViewChild!!.id) {
            if (hasFocus) {
                CommonUtilUI.hideKeyboard(this)
            }
        } else if (scrollView != null && view.id == scrollView!!.id) {
            if (hasFocus) {
                CommonUtilUI.hideKeyboard(this)
            }
        } else if (titleEditText != null && view.id == titleEditText!!.id) {
            if (hasFocus) {
                // On focus, the cursor is moved to the end of the existing text.
                titleEditText?.setSelection(titleEditText?.text?.length ?: 0)
            } else {
                titleEditText?.visibility = View.GONE
                titleViewText?.visibility = View.VISIBLE
                titleViewText?.clearComposingText()
                titleViewText?.text = titleEditText?.text
            }
        } else if (view.id == descEditText!!.id) {
            if (hasFocus) {
                descEditText?.setSelection(descEditText?.text?.length ?: 0)
            } else {
                descEditText?.visibility = View.GONE
                descViewText!!.visibility = View.VISIBLE
                descViewText!!.clearComposingText()
                descViewText!!.text = descEditText!!.text
            }
        }
    }

    private var editorActionListener: TextView.OnEditorActionListener = TextView.OnEditorActionListener { view, actionId, event ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            CommonUtilUI.hideKeyboard(this)
            when {
                titleEditText != null && view.id == titleEditText?.id -> {
                    view.visibility = View.GONE
                    titleViewText?.text = view.text
                    titleViewText?.visibility = View.VISIBLE
                    return@OnEditorActionListener true
                }
                view.id == descEditText!!.id -> {
                    view.visibility = View.GONE
                    descViewText!!.text = view.text
                    descViewText!!.visibility = View.VISIBLE

                    return@OnEditorActionListener true
                }
            }
        }
        return@OnEditorActionListener false
    }
    private val likeLongClickListener = View.OnLongClickListener { v ->
        try {
            // Scrolling is turned off while the reaction popup is open, so the drag does not
            // scroll the page.
            scrollView?.setScrollingEnabled(false)
            reactionViewMenu!!.showPopup(v, true, null, applicationContext, LikeReactionCallback(this, v))
        } catch (e: java.lang.Exception) {
            PrintStackTrack.printStackTrack(e)
        }
        // Returning true consumes the long press, so the plain click listener does not fire as
        // well.
        true
    }


    private val likeClickListener = View.OnClickListener { view ->

        if (meetingEventModel!!.isAuthorLiked!!) {
            if (AppController.canShowReactions) {
                likeActionText!!.setText(
                    ReactionViewMenu().reactionTypeUsingPos(
                        ReactionViewMenu.reactionTypeUsingName(
                            if (isNotNullorEmpty(meetingEventModel?.likeType))
                                meetingEventModel?.likeType
                            else
                                getString(R.string.liked)
                        ), view.context
                    )
                )
            } else {
                likeActionText!!.setText(getString(R.string.liked))
            }

            // With likeCount 3 the count shows 2. At 1 or below, the count row is hidden.
            if (meetingEventModel!!.likeCount!! > 1) {
                likeReactionCountLayout!!.visibility = View.VISIBLE
                likeCountText!!.setText((meetingEventModel!!.likeCount!! - 1).toString())
            } else {
                likeReactionCountLayout!!.visibility = View.GONE
            }

            // With no reactions present, a single LIKE entry is added so the reaction row still
            // shows an icon.
            if (meetingEventModel?.reactionsArray == null || meetingEventModel?.reactionsArray?.length() == 0) {
                val jsonArray = JSONArray()
                val reactionType = JSONObject()
                try {
                    reactionType.put("type", "LIKE")
                    jsonArray.put(reactionType)
                    ReactionViewMenu.addViewToLayLikeReaction(jsonArray, likeReactionLayout, this)
                } catch (e: JSONException) {
                    PrintStackTrack.printStackTrack(e)
                }
            }
        } else {
            // A null count is treated as 0 here. For example, a count of 0 is shown as 1.
            if ((meetingEventModel?.likeCount ?: 0) >= 0) {
                likeCountText!!.setText((meetingEventModel!!.likeCount!! + 1).toString())
            } else {
                likeCountText!!.setText("1")
                val jsonArray = JSONArray()
                val reactionType = JSONObject()
                try {
                    reactionType.put("type", "LIKE")
                } catch (e: JSONException) {
                    PrintStackTrack.printStackTrack(e)
                }
                jsonArray.put(reactionType)
                likeReactionLayout?.visibility = View.VISIBLE
                ReactionViewMenu.addViewToLayLikeReaction(jsonArray, likeReactionLayout, this)
            }
            likeActionText!!.setText(
                ReactionViewMenu().reactionTypeUsingPos(
                    ReactionViewMenu.reactionTypeUsingName("LIKE"), view.context
                )
            )
            likeActionText!!.setTextColor(ReactionViewMenu.getColorCodeUsingType("LIKE", applicationContext))
        }
        likeStreamAction(view, -1)
    }
    private val viewersListener = View.OnClickListener { view ->
        val listIntent = Intent(this, UniqueViewedListActivity::class.java)
        // The stream id is taken from this activity's field, not from meetingEventModel.
        listIntent.putExtra("streamId", streamId)
        listIntent.putExtra("action_type", "streamViewUniqueUsers")
        startActivity(listIntent)
    }
    private val likedMembersListopenListener = View.OnClickListener { view ->
        try {
            // When reactions are enabled, the full reaction list screen opens. Otherwise the liked
            // members are loaded in place.
            if (CommonUtils.canShowReactions()) {
                val likeListIntent = Intent(applicationContext, ReactionLikedListActivity::class.java)
                likeListIntent.putExtra("streamId", meetingEventModel?.streamId ?: null)
                likeListIntent.putExtra("action_type", "streamLikedMembers")
                startActivity(likeListIntent)
            } else {
                loadLikedListMembers(meetingEventModel?.streamId ?: null, "streamLikedMembers")
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }
    private val addTaskListener = View.OnClickListener { _ ->
        startAddTaskIntent()
    }

    private val commentListener = View.OnClickListener {
        // Without a stream id, no comment request is emitted.
        if (meetingEventModel?.streamId.isNullOrEmpty()) return@OnClickListener
        _addDirectCommentClicked.tryEmit(Unit)
    }

    private val joinStartListener = View.OnClickListener {
        try {
            // Start takes precedence over join. If neither is allowed, the click does nothing. Any
            // exception from parsing or launching the URL is only logged.
            if (meetingEventModel!!.isCanStart) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(meetingEventModel!!.startUrl)))
            } else if (meetingEventModel!!.isCanJoin) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(meetingEventModel!!.joinUrl)))
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }
    private val reminderListener = View.OnClickListener { view ->
        showReminder(view)
    }
    private val onCommentFragmentInteractionListener = object : OnCommentFragmentInteractionListener {
        override fun onListLayoutCompleted() {
        }

        // List offsets are relative to the comment frame, so the frame's y is added to get a
        // scroll position. For example, a frame at 800 and a list y of 150 scroll to 950.
        override fun onListScroll(y: Float, listType: CommentListType) {
            appBarLayout!!.setExpanded(false)
            onScrollVertical((commentFrameLayout?.y ?: 0f) + y, listType)
        }

        fun onScrollVertical(y: Float, listType: CommentListType) {
            // The app bar is collapsed first, so the target y is not offset by the expanded bar.
            appBarLayout!!.setExpanded(false)
            scrollView?.scrollTo(0, y.toInt())
        }

        override fun onScrollBy(y: Float) {
            scrollView?.scrollBy(0, y.toInt())
        }

        override fun scrollRemaining(y: Float, listType: CommentListType) {
            if (scrollView?.scrollY != null && scrollView != null) {
                // This scrolls by the gap between the target and the current position. For
                // example, 800 + 150 − 600 scrolls down by 350.
                scrollView?.scrollBy(0, ((commentFrameLayout?.y ?: 0f) + y - (scrollView?.scrollY!!)).toInt())
            }
        }

        override fun onCommentItemPositionVisible(position: Int) {
        }

        override fun onCommentAddedOrDeleted(commentsModel: CommentsModel?, commentListType: CommentListType, totalCount: Int) {
        }

        override fun onCommentItemUpdated(commentsModel: CommentsModel) {
        }

        override fun onScrollEnabled(enabled: Boolean) {
            scrollView?.setScrollingEnabled(enabled)
        }
    }

    /**
     * replay = 1 keeps the last emission, so a click made before anyone collects is still
     * delivered, and it is replayed again to each new collector.
     */
    private val _addDirectCommentClicked = MutableSharedFlow<Unit>(replay = 1)
    private val addDirectCommentClicked: SharedFlow<Unit> = _addDirectCommentClicked.asSharedFlow()

    private val anonymousCommentFlow = MutableSharedFlow<Boolean>(replay = 1)
    private val streamLockedFlow = MutableSharedFlow<Boolean>(replay = 1)
    private val privateCommentCountFlow = MutableSharedFlow<Int>(replay = 1)
    private val privateCommentListClick = MutableSharedFlow<Unit>(replay = 1)
    /**
     * The same replay applies here, so a collector that starts late still receives the latest
     * scroll signal.
     */
    private val onScrollActive = MutableSharedFlow<Unit>(replay = 1)

}
