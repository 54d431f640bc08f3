package com.zoho.zohopulse.main.event

import android.content.Intent
import android.graphics.Point
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.adapter.OptionArrayAdapter
import com.zoho.zohopulse.apiUtils.APIErrorHandler
import com.zoho.zohopulse.callback.CallBackJSONObject
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.isNotNullorEmpty
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.fragment.CommentFragment
import com.zoho.zohopulse.main.ReactionLikedListActivity
import com.zoho.zohopulse.main.groups.GroupDetailTabActivity
import com.zoho.zohopulse.main.model.MeetingEventModel
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.viewutils.ReactionViewMenu
import com.zoho.zohopulse.volley.AppController
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import org.json.JSONObject

class ConnectMeetingEventActivity : ParentActivity(), CallBackJSONObject {

    private var eventStreamController: EventStreamController? = null

    private var moreBtn: ImageView? = null
    private var streamId: String? = null
    private var popupWindow: PopupWindow? = null

    private var refreshLayout: SwipeRefreshLayout? = null
    private var loadingLayout: LinearLayout? = null
    var blankStateLayout: LinearLayout? = null
    var blankStateText: CustomTextView? = null

    private var commentFrameLayout: FrameLayout? = null

    private var likeCountText: CustomTextView? = null
    private var likeReactionCountLayout: LinearLayout? = null
    private var likeActionText: CustomTextView? = null
    var meetingEventModel: MeetingEventModel? = null
    private var showComments: Boolean = false

    private var likeReactionLayout: LinearLayout? = null

    private lateinit var onCommentFragmentInteractionListener: OnCommentFragmentInteractionListener

    private lateinit var addDirectCommentClicked: SharedFlow<Unit>
    private lateinit var anonymousCommentFlow: MutableSharedFlow<Boolean>
    private lateinit var privateCommentCountFlow: MutableSharedFlow<Int>
    private lateinit var streamLockedFlow: MutableSharedFlow<Boolean>
    private var commentId: String? = null
    private lateinit var onScrollActive: MutableSharedFlow<Unit>
    private lateinit var privateCommentListClick: MutableSharedFlow<Unit>

    private fun redirectingToSelectedGroup(
        streamId: String?,
        activityType: String?
    ) {
        try {
            val intent = Intent(this, GroupDetailTabActivity::class.java)
            // The same activityType is passed as both the partition name and the partition stream,
            // while the activity type is fixed to "group".
            intent.putExtra("selectedPartitionName", activityType)
            intent.putExtra("activity_type", "group")
            intent.putExtra("isClickedFromStream", true)
            intent.putExtra("partitionstreamId", streamId)
            intent.putExtra("partitionstream", activityType)
            startActivity(intent)
            overridePendingTransition(R.anim.zoom_in, R.anim.zoom_in)

        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }


    private fun setLikeValues() {
        meetingEventModel?.let { meetingEventModel ->

            if (meetingEventModel.likeCount!! > 0) {
                likeReactionCountLayout!!.visibility = View.VISIBLE
                likeCountText!!.text = meetingEventModel.likeCount.toString()
            } else {
                likeReactionCountLayout!!.visibility = View.GONE
            }
            if (meetingEventModel.reactionsArray != null) {
                if (meetingEventModel.reactionsArray!!.length() > 0) {
                    val reactionsArray = meetingEventModel.reactionsArray!!
                    likeReactionCountLayout!!.visibility = View.VISIBLE
                    if (likeReactionLayout != null) {
                        // Tapping the reaction row opens the list of members who liked this
                        // stream. The id is read from the current model when tapped, not when
                        // bound.
                        likeReactionLayout!!.setOnClickListener {
                            try {
                                val intent = Intent(
                                    applicationContext,
                                    ReactionLikedListActivity::class.java
                                )
                                intent.putExtra(
                                    "streamId",
                                    this@ConnectMeetingEventActivity.meetingEventModel?.streamId
                                )
                                intent.putExtra("action_type", "streamLikedMembers")
                                startActivity(intent)
                            } catch (e: Exception) {
                                PrintStackTrack.printStackTrack(e)
                            }
                        }
                    }
                    if (reactionsArray.length() > 0) {
                        ReactionViewMenu.addViewToLayLikeReaction(
                            reactionsArray,
                            likeReactionLayout,
                            applicationContext
                        )
                    } else {
                        likeReactionLayout?.removeAllViews()
                    }
                } else {
                    likeReactionCountLayout!!.visibility = View.GONE
                }
            } else {
                likeReactionCountLayout!!.visibility = View.GONE
            }

            // isAuthorLiked must be non-null. With reactions enabled, the label and colour follow
            // the user's reaction type. If that type is empty, the label keeps its previous text.
            if (meetingEventModel.isAuthorLiked!!) {
                if (AppController.canShowReactions) {
                    if (isNotNullorEmpty(meetingEventModel.likeType)) {
                        likeActionText!!.setTextColor(
                            ReactionViewMenu.getColorCodeUsingType(
                                meetingEventModel.likeType,
                                this
                            )
                        )

                        likeActionText!!.text = ReactionViewMenu().reactionTypeUsingPos(
                            ReactionViewMenu.reactionTypeUsingName(meetingEventModel.likeType!!),
                            this
                        )

                    }
                } else {
                    // With reactions disabled, any like is shown as a plain "liked" in the LIKE
                    // colour.
                    likeActionText!!.text = getString(R.string.liked)
                    likeActionText!!.setTextColor(
                        ReactionViewMenu.getColorCodeUsingType(
                            "LIKE",
                            applicationContext
                        )
                    )
                }
            } else {
                likeActionText!!.text = getString(R.string.like)
                likeActionText!!.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.event_like_color
                    )
                )
            }
        }

    }

    /*
    * Opens the options popup from the more button.
    *
    * */
    private fun setBottomFooterView() {
        moreBtn!!.setOnClickListener { v -> showPopup(v) }

    }

    // Adds or replaces the comment fragment for this event
    private fun setCommentRecyclerView() {
        try {
            // Without a stream id or a container there is nothing to attach comments to, so
            // nothing happens.
            if (streamId.isNullOrEmpty() || commentFrameLayout == null) return //No stream id or container, return
            val fM: FragmentManager = supportFragmentManager
            val commentFragment: CommentFragment
            // Reuses a CommentFragment already in the container so a second call does not stack
            // another fragment on top. It still gets the latest post user details.
            if (fM.findFragmentById(commentFrameLayout!!.id) is CommentFragment) {
                commentFragment =
                    fM.findFragmentById(commentFrameLayout!!.id) as CommentFragment
            } else {
                commentFragment = CommentFragment(
                    onCommentFragmentInteractionListener = onCommentFragmentInteractionListener,
                    addDirectCommentClicked = addDirectCommentClicked,
                    privateCommentCountFlow = privateCommentCountFlow,
                    anonymousCommentFlow = anonymousCommentFlow,
                    streamLockedFlow = streamLockedFlow,
                    streamId = streamId,
                    streamType = "MEETING_EVENT",
                    intendedCommentId = commentId,
                    onScrollActive = onScrollActive,
                    userDetails = meetingEventModel?.userDetails,
                    privateCommentListClick = privateCommentListClick
                )
            }
            commentFragment.setPostUserDetails(meetingEventModel?.userDetails)
            // An added fragment is replaced in place. A new one is added to the container.
            if (commentFragment.isAdded) {
                fM.beginTransaction().replace(commentFrameLayout!!.id, commentFragment).commit()
            } else {
                fM.beginTransaction().add(commentFrameLayout!!.id, commentFragment).commit()
            }

        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    override fun getStringValue(`object`: JSONObject?) {
        if (`object` != null) {
            try {
                refreshLayout?.isRefreshing = false
                loadingLayout!!.visibility = View.GONE
                //If API sucess
                if (`object`.has("result") && `object`.getString("result") == "success") {
                    // A "comment" reply only shows the comment list. The event model is left as it
                    // is, or created empty if none was loaded yet.
                    if (`object`.optString("type", "") == "comment") {
                        if (meetingEventModel == null) {
                            meetingEventModel = MeetingEventModel()
                        }
                        showComments()
                    } else {
                        // Any other success type is treated as the event load, so the model is
                        // re-read from the controller before views are bound.
                        meetingEventModel = eventStreamController?.getMeetingEventModel()
                        // Falls back to 0 when there is no model or no count, so the comment
                        // fragment always receives a number.
                        val privateCommentCount = meetingEventModel?.privateCommentCount ?: 0
                        this.privateCommentCountFlow.tryEmit(privateCommentCount)
                        setEditableBehaviour()
                        bindValuesToViews()
                    }
                    // Both success paths emit these states, so the comment fragment follows the
                    // anonymous and locked flags. Without a model, both are false.
                    anonymousCommentFlow.tryEmit(meetingEventModel?.isCanAnonymousComment ?: false)
                    streamLockedFlow.tryEmit(meetingEventModel?.isStreamLocked ?: false)
                } else if (`object`.has("result") && `object`.getString("result") == "failure") { // If API Failure
                    //Show failure message for comments & blankstate view
                    if (`object`.optString("type", "") == "comment") {
                        CommonUtilUI(this).showAppToast(
                            `object`.optString(
                                "reason",
                                getString(R.string.something_went_wrong)
                            )
                        )
                    } else {
                        blankStateLayout!!.visibility = View.VISIBLE
                        blankStateText!!.text = `object`.optString(
                            "reason",
                            getString(R.string.something_went_wrong)
                        )
                    }
                    APIErrorHandler(this).handleErrorAndShowMessage(`object`)
                }
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        } else {
            CommonUtilUI(this).showAppToast(getString(R.string.something_went_wrong))

        }
    }

    // Shows the options popup for the more button
    fun showPopup(v: View) {
        try {
            val options = eventOptions()

            val inflater = this.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val popupView = inflater.inflate(R.layout.feed_more_option_recview, null, false)
            // The popup fills the window and is placed at 0,0. Its background layout acts as the
            // outside area, and tapping it dismisses the popup.
            popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
            val optionList = popupView.findViewById<RecyclerView>(R.id.options_list)
            optionList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            val fadeMainLyt = popupView.findViewById<RelativeLayout>(R.id.main_layout)
            // With no options the popup is never shown, although the fade layout is still made
            // visible and clickable.
            if (options.isNotEmpty()) {
                val adapter = OptionArrayAdapter(this, options, true)
                // The anchor view is stored as the tag so the item click can hand the original
                // more button to streamActions.
                adapter.setTagView(v)
                // The same list is given to the adapter and the listener, so a clicked position
                // maps directly to its option text.
                adapter.setListItemClickListener(getItemClickListener(options))
                optionList.adapter = adapter
                val loc = IntArray(2)
                v.getLocationInWindow(loc)
                val pt = Point()
                pt.x = loc[0]
                pt.y = loc[1]
                popupWindow!!.isOutsideTouchable = true
                popupWindow!!.isFocusable = true
                popupWindow!!.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0)
                val fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in)
                fadeIn.duration = 200
                fadeMainLyt.animation = fadeIn
            }
            fadeMainLyt.visibility = View.VISIBLE
            fadeMainLyt.setOnClickListener {
                try {
                    popupWindow!!.dismiss()
                } catch (e: Exception) {
                    PrintStackTrack.printStackTrack(e)
                }
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    // Click listener for the option items in the popup
    private fun getItemClickListener(options: List<String>): AdapterView.OnItemClickListener {
        return AdapterView.OnItemClickListener { parent, view, position, id ->
            try {
                // The popup is dismissed before the action runs, so an action that opens another
                // screen or dialog does not appear under it.
                popupWindow!!.dismiss()
                if (view != null) {
                    // Items whose tag is not a View are ignored after the popup closes.
                    if (view.tag is View) {
                        streamActions(options[position], view.tag as View)
                    }
                }
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }
    }

    //As per user, options are listed here
    private fun eventOptions(): List<String> {
        val optionsList = ArrayList<String>()
        try {
            optionsList.add(resources.getString(R.string.copy_event_link))
            optionsList.add(resources.getString(R.string.add_to_google_calendar))
            optionsList.add(resources.getString(R.string.download))
            // Delete is offered only when a model is loaded and it allows deletion.
            // isCanDeleteStream must then be non-null. The first three options are always listed
            // in this order.
            if (meetingEventModel != null && meetingEventModel!!.isCanDeleteStream!!) {
                optionsList.add(resources.getString(R.string.delete))
            }

        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
        return optionsList
    }
}
