/*
 * Drives the screen for a single meeting event, and in create mode a bare form without the author,
 * comment and refresh parts. onCreate reads the intent, finds the views, sets up the toolbar and
 * first visibility, then builds an EventStreamController that fetches the event. The controller
 * answers through getStringValue, which stores its MeetingEventModel and calls bindValuesToViews
 * to fill the title, time, duration, conference, recordings, invitees, likes, reminder, footer and
 * comment sections. meetingEventModel is the shared state that the listeners and binders read.
 * Like, reminder and delete actions post to URLs built by ConnectAPIHandler and then update the
 * model and the views. The embedded CommentFragment is fed through replayed shared flows for
 * add-comment taps, private comment counts, the lock and anonymous flags, and scroll signals.
 */
package com.zoho.zohopulse.main.event

import android.Manifest
import android.app.ProgressDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Point
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.CalendarContract
import android.text.SpannableStringBuilder
import android.text.Spanned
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
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageButton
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
import androidx.fragment.app.FragmentManager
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
import com.zoho.zohopulse.apiUtils.JsonRequest
import com.zoho.zohopulse.callback.AlertDialogCallback
import com.zoho.zohopulse.callback.CallBackJSONObject
import com.zoho.zohopulse.callback.RestRequestCallback
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.NetworkUtil
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.RichEditorScroll
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.TypeFaceUtil
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.commonUtils.constants.PulseConstants
import com.zoho.zohopulse.commonUtils.getDeviceHeight
import com.zoho.zohopulse.commonUtils.isNotNullorEmpty
import com.zoho.zohopulse.fragment.CommentFragment
import com.zoho.zohopulse.fragment.CommentListType
import com.zoho.zohopulse.fragment.InviteesTypeFragment
import com.zoho.zohopulse.fragment.LikedMemberListFragment
import com.zoho.zohopulse.fragment.OnCommentFragmentInteractionListener
import com.zoho.zohopulse.fragment.RepeatTaskFragment
import com.zoho.zohopulse.main.ReactionLikedListActivity
import com.zoho.zohopulse.main.UniqueViewedListActivity
import com.zoho.zohopulse.main.groups.GroupDetailTabActivity
import com.zoho.zohopulse.main.model.CommentsModel
import com.zoho.zohopulse.main.model.MeetingEventModel
import com.zoho.zohopulse.main.profile.ProfileDetailActivity
import com.zoho.zohopulse.main.tasks.ConnectSingleTaskActivity
import com.zoho.zohopulse.main.townhall.GroupImageCallback
import com.zoho.zohopulse.viewutils.CircularImageView
import com.zoho.zohopulse.viewutils.CustomEditText
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.viewutils.EqualWidthHeightTextview
import com.zoho.zohopulse.viewutils.ReactionViewMenu
import com.zoho.zohopulse.volley.AppController
import java.util.Arrays
import java.util.Calendar
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Screen for a meeting event. Its reminder row shows, adds and deletes a reminder through the
 * event API, and the model is kept in step with each server result.
 * Screen for a single meeting event. It handles the event's menu actions, styles reason text and
 * opens attachments. Any exception in an action is logged and the screen stays as it was.
 */
class ConnectMeetingEventActivity : ParentActivity(), CallBackJSONObject {

    /**
     * Set as the support action bar in setToolbar, which also turns on the home-as-up arrow that
     * onOptionsItemSelected handles.
     */
    var toolbar: Toolbar? = null
    /**
     * Outer scroller for the whole screen. The comment fragment drives it through
     * onCommentFragmentInteractionListener, its scrolling is switched off while the reaction
     * picker is open, and its scroll position decides when the comment bar slides back or
     * onScrollActive is emitted.
     */
    var scrollView: RichEditorScroll? = null
    /**
     * Content column inside scrollView. Its height feeds both scroll listeners, and
     * setBottomPadding sets its bottom padding to the comment bar height.
     */
    private var scrollViewChild: ConstraintLayout? = null
    /**
     * Root layout. Focus landing on it hides the keyboard, and its id must resolve because
     * focusChangeListener dereferences it with !!.
     */
    private var parentLayout: CoordinatorLayout? = null
    private var titleLabel: CustomTextView? = null
    /**
     * Assigned in initViews. setInviteesSection and every other user of the lateinit views must
     * run after that call, or the access throws UninitializedPropertyAccessException.
     */
    private lateinit var inviteesLabel: CustomTextView
    private var dateTimelabel: CustomTextView? = null
    private var durationLabel: CustomTextView? = null
    private var reminderLabel: CustomTextView? = null
    private var audioConfLabel: CustomTextView? = null
    private var descLabel: CustomTextView? = null
    /**
     * Edit twin of titleViewText. Only one of the pair is visible at a time; a tap on the view
     * text, a focus change or the Done key swaps them and copies the text across.
     */
    private var titleEditText: CustomEditText? = null
    private var descEditText: CustomEditText? = null
    /**
     * Its visibility follows privateCommentCountFlow: it is shown for a count above 0 and gone
     * otherwise. A tap emits into privateCommentListClick for the comment fragment.
     */
    var privateCommentImg: ImageView? = null
    /**
     * Shown by getStringValue when a non-comment request fails, with the server's reason or a
     * generic message in blankStateText.
     */
    var blankStateLayout: LinearLayout? = null
    private var blankStateImage:ImageView?=null
    var blankStateText: CustomTextView? = null

    /**
     * Stays null until the first successful event response reaches getStringValue. After that it
     * is replaced by the controller's model on each non-comment success. Many listeners and
     * binders read it with !!, so they must only run after that point.
     */
    var meetingEventModel : MeetingEventModel? = null

    private var durationTextView: CustomTextView? = null
    private var creationTimeText: CustomTextView? = null
    private var titleViewText: CustomTextView? = null
    /**
     * Shown and clickable when a reminder can be added but none is set. Tapping it opens the same
     * reminder options as reminderLabel.
     */
    private var neverRemindViewText: CustomTextView? = null
    /**
     * Its text and color show whether the user has liked the event and with which reaction. A tap
     * toggles the like; when reactions are enabled, a long press opens the reaction picker.
     */
    private var likeActionText: CustomTextView? = null
    private var audioConfViewText: CustomTextView? = null
    private var descViewText: CustomTextView? = null
    private var authourDetailsText: CustomTextView? = null
    /**
     * Shows the like total. A tap opens the list of members who liked the event.
     */
    private var likeCountText: CustomTextView? = null
    /**
     * Made visible only by the empty-invitees branch for an editable event. When invitees exist it
     * is hidden in favour of inviteesLayout.
     */
    private lateinit var inviteesViewText: CustomTextView
    private var dateTimeViewText: CustomTextView? = null

    // Signals once the comment section has been scrolled into view
    private var scrollviewListener: NestedScrollView.OnScrollChangeListener =
        NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            val childHeight = scrollViewChild?.measuredHeight ?: 0
            // Used only below API 23. It fires once the scroll comes within one screen height of
            // the comment section. Example: a 5000 px child, a 1200 px comment frame and an 1800
            // px device height give a threshold of 2000, so any scrollY of 2000 or more emits.
            val commentHeight = commentFrameLayout?.measuredHeight ?: 0
            if (scrollY >= childHeight - commentHeight - getDeviceHeight(this)) {
                // tryEmit on a replay-one flow never suspends. Every scroll event past the
                // threshold emits again, and the fragment collecting onScrollActive sees the
                // latest one.
                onScrollActive.tryEmit(Unit)
            }
        }

    /**
     * Pull-to-refresh reloads the event through the same controller call used at start. It only
     * works once a model with a streamId has loaded, even if the intent carried a streamId.
     */
    private val refreshListener = SwipeRefreshLayout.OnRefreshListener {
        if (isNotNullorEmpty(meetingEventModel?.streamId)) {

            // Setting showComments to false stops getStringValue's comment path from scrolling to
            // the comments again. With commentId null, any comment fragment created after this has
            // no selected comment.
            showComments = false
            commentId = null

            // The spinner keeps running until getStringValue receives a non-null response and
            // clears it.
            refreshLayout?.isRefreshing = true
            eventStreamController?.callEventStreamApi()
        } else {
            // Without a loaded streamId there is nothing to reload, so the spinner stops at once.
            refreshLayout?.isRefreshing = false
        }
    }

    /**
     * Tap handler for titleViewText and descViewText. It swaps the read-only text for its edit
     * field, shows the cursor, focuses the field and opens the keyboard. setEditableBehaviour
     * resets whether these views are clickable on each bind.
     */
    private var textviewClickListener: View.OnClickListener = View.OnClickListener {
        if (titleViewText != null && it.id == titleViewText?.id) {
            titleViewText?.visibility = View.GONE
            titleEditText?.visibility = View.VISIBLE
            titleEditText?.isCursorVisible = true
            titleEditText?.requestFocus()
            CommonUtilUI.showKeyboard(this, titleEditText)
        } else if (it.id == descViewText!!.id) {
            // This branch dereferences descViewText and descEditText with !!, so both views must
            // exist in the layout.
            descViewText!!.visibility = View.GONE
            descEditText!!.visibility = View.VISIBLE
            descEditText!!.isCursorVisible = true
            descEditText!!.requestFocus()
            CommonUtilUI.showKeyboard(this, descEditText)
        }
    }

    /**
     * Shared by the containers and both edit fields. Focus landing on a container hides the
     * keyboard. An edit field gaining focus moves its cursor to the end. An edit field losing
     * focus hides itself and copies its text into the matching view text.
     */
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
                // The cursor goes after the last character, so a 12-character title gets position
                // 12; a null text gives 0.
                titleEditText?.setSelection(titleEditText?.text?.length ?: 0)
            } else {
                // Losing focus ends editing: the view text takes the edited value and replaces the
                // field on screen.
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

    /**
     * Handles the keyboard's Done key for the two edit fields. It hides the keyboard, swaps the
     * field back to its view text carrying the typed value, and returns true so the action is
     * consumed.
     */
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
        // Any other action, or a view that is neither field, returns false and leaves the default
        // editor handling in place.
        return@OnEditorActionListener false
    }

    /**
     * Attached only when reactions are enabled. The long press opens the reaction picker anchored
     * to the like label and hands the choice to LikeReactionCallback.
     */
    private val likeLongClickListener = View.OnLongClickListener { v ->
        try {
            // Scrolling is turned off first so that dragging across the picker does not scroll the
            // page underneath.
            scrollView?.setScrollingEnabled(false)
            reactionViewMenu!!.showPopup(v, true, null, applicationContext, LikeReactionCallback(this, v))
        } catch (e: java.lang.Exception) {
            PrintStackTrack.printStackTrack(e)
        }
        // Returning true consumes the long press, so the plain like click does not also fire.
        true
    }

    /**
     * Tap on the like label. The label and count on screen are first updated from the model's
     * current state; then likeStreamAction sends the like or unlike request and flips
     * isAuthorLiked.
     */
    private val likeClickListener = View.OnClickListener { view ->

        if (meetingEventModel!!.isAuthorLiked!!) {
            // With reactions enabled, the label shows the name of the stored reaction type, or the
            // liked label when no type is stored.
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

            // The shown count is the stored count minus one, so 3 shows 2. A count of 1 or less
            // hides the count row.
            if (meetingEventModel!!.likeCount!! > 1) {
                likeReactionCountLayout!!.visibility = View.VISIBLE
                likeCountText!!.setText((meetingEventModel!!.likeCount!! - 1).toString())
            } else {
                likeReactionCountLayout!!.visibility = View.GONE
            }

            // With no stored reactions, a single LIKE entry is drawn so the reaction row is not
            // left empty.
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
            // A null count is treated as zero in this test, so 0 shows 1 and 3 shows 4. The else
            // branch is taken only for a negative count.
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
            // The label switches to the LIKE reaction name, shown in the LIKE color.
            likeActionText!!.setText(
                ReactionViewMenu().reactionTypeUsingPos(
                    ReactionViewMenu.reactionTypeUsingName("LIKE"), view.context
                )
            )
            likeActionText!!.setTextColor(ReactionViewMenu.getColorCodeUsingType("LIKE", applicationContext))
        }
        // -1 means a plain like with no reaction type. likeStreamAction also disables the label
        // until the request finishes.
        likeStreamAction(view, -1)
    }

    /**
     * Opens the add-task screen. After the event is bound, setBottomFooterView replaces this
     * action on the more button.
     */
    private val addTaskListener = View.OnClickListener { _ ->
        startAddTaskIntent()
    }

    /**
     * Opens the unique viewers list for the streamId taken from the intent, not the one in the
     * model.
     */
    private val viewersListener = View.OnClickListener { view ->
        val listIntent = Intent(this, UniqueViewedListActivity::class.java)
        listIntent.putExtra("streamId", streamId)
        listIntent.putExtra("action_type", "streamViewUniqueUsers")
        startActivity(listIntent)
    }

    private val likedMembersListopenListener = View.OnClickListener { view ->
        try {
            // With reactions enabled the list opens as its own activity; without them it opens as
            // LikedMemberListFragment inside R.id.content.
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

    /**
     * Add-comment tap from the icon or the bottom bar. It is ignored until a model with a streamId
     * has loaded.
     */
    private val commentListener = View.OnClickListener {
        if (meetingEventModel?.streamId.isNullOrEmpty()) return@OnClickListener
        // The fragment collects this through addDirectCommentClicked. Because replay = 1, a tap
        // made before the fragment starts collecting is still delivered.
        _addDirectCommentClicked.tryEmit(Unit)
    }
    private var dateTimeIcon: ImageView? = null
    private var durationIcon: ImageView? = null
    private var meetingEventIcon: ImageView? = null
    private var audioConferenceIcon: ImageView? = null
    private var loadingLayout: LinearLayout? = null
    private var dateTimeViewBg: View? = null
    private var durationViewBg: View? = null
    private var reminderViewBg: View? = null
    private var audioConfViewBg: View? = null
    private var descViewBg: View? = null
    private var authorDetailsView: View? = null
    private var footerBottomMostView: View? = null
    private lateinit var inviteesViewBg: View
    private lateinit var inviteesLayout: FlexboxLayout
    /**
     * Starts false. It decides whether an editable event's title, description and date become
     * clickable, and whether an empty invitee list shows its placeholder.
     */
    private var allowEdit: Boolean = false
    var isEventDeleted: Boolean = false
    private var streamUrl: String? = null
    private var recordingView : WebView? = null
    private var streamId: String? = null
    /**
     * Built once in setEventStreamController and reused by pull-to-refresh. It reports its results
     * back through getStringValue.
     */
    private var eventStreamController: EventStreamController? = null
    private lateinit var inviteesIcon: ImageView
    /**
     * Read from the intent. When true, the author, comment and refresh parts are hidden, no event
     * is fetched, and picking a reminder sends no add request.
     */
    private var createMode = false
    private var reminderIcon: ImageView? = null
    private var reminderViewText: CustomTextView? = null
    /**
     * Option labels from R.array.reminderInterval, reloaded each time the reminder picker opens.
     */
    private var reminderDaySpinnerValues: Array<String>? = null
    /**
     * Label of the last picked reminder option. It is compared against the never text and parsed
     * by getRespectiveValue.
     */
    private var daySpinner: String = ""
    private var reminderText: String? = null
    /**
     * Minutes part of the last parsed reminder option. It is -1 when the option is given in days
     * or weeks.
     */
    private var reminderMinutesInterval = 0L
    /**
     * Day part of the last parsed reminder option. It is 0 for minute and hour options.
     */
    private var reminderTimeInterval = 0L
    private var inviteType: String? = null
    private var commentBtn: ImageView? = null
    private var moreBtn: ImageView? = null
    private var likeReactionCountLayout: LinearLayout? = null
    private var likeReactionLayout: LinearLayout? = null
    private var restRequestCallback: RestRequestCallback? = null
    /**
     * Comment id from the intent's singleStreamId extra, or an empty string when that extra is
     * absent. It is passed as selectedCommentId when the comment fragment is first created, and
     * cleared on refresh.
     */
    private var commentId: String? = null
    private var commentFrameLayout: FrameLayout? = null
    /**
     * Number of invitee rows drawn before the remaining invitees collapse into a count badge.
     */
    private var maxLines: Int = 3
    /**
     * One-shot flag from the intent. showComments consumes it, so the scroll to the comments
     * happens at most once.
     */
    private var showComments = false
    /**
     * Kept so the item click listener can dismiss the options popup it belongs to.
     */
    private var popupWindow: PopupWindow? = null
    private var appBarLayout: AppBarLayout? = null
    private var toolbarTitle: CustomTextView? = null
    private var toolbarClickLayout: LinearLayout? = null
    private var toolbarClickText: CustomTextView? = null
    private var commentActionLayout: RelativeLayout? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    /**
     * These replay-one flows feed the comment fragment, which receives the latest value even if it
     * starts collecting after getStringValue emitted.
     */
    private val streamLockedFlow = MutableSharedFlow<Boolean>(replay = 1)
    /**
     * Written by getStringValue and also handed to the comment fragment. It is collected in
     * setListeners to show or hide privateCommentImg.
     */
    private val privateCommentCountFlow = MutableSharedFlow<Int>(replay = 1)

    // The private comments icon of the screen shows only while there are private comments.
    private fun privateCommentCountCollector(activity: ConnectMeetingEventActivity) = FlowCollector<Int> { count ->
        activity.privateCommentImg?.visibility = if (count > 0) View.VISIBLE else View.GONE
    }
    /**
     * Emitted when privateCommentImg is tapped and handed to the comment fragment.
     */
    private val privateCommentListClick = MutableSharedFlow<Unit>(replay = 1)

    /**
     * Emitted by the pre-API-23 scroll listener and handed to the comment fragment.
     */
    private val onScrollActive = MutableSharedFlow<Unit>(replay = 1)

    private val TAG: String = "ConnectMeetingEventActivity"

    /**
     * Toolbar button action. The start URL wins when the user can start the meeting; otherwise the
     * join URL is used when the user can join. Either URL opens in whatever app handles
     * ACTION_VIEW for it, and a failure to launch is only logged.
     */
    private val joinStartListener = View.OnClickListener {
        try {
            if (meetingEventModel!!.isCanStart) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(meetingEventModel!!.startUrl)))
            } else if (meetingEventModel!!.isCanJoin) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(meetingEventModel!!.joinUrl)))
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }
    /**
     * Created in getIntentValues, before any listener can use it for the reaction picker.
     */
    var reactionViewMenu: ReactionViewMenu? = null

    /**
     * Opens the reminder options anchored to the tapped view.
     */
    private val reminderListener = View.OnClickListener { view ->
        showReminder(view)
    }

    /**
     * Turns the comment fragment's scroll requests into scrolls of the outer scrollView,
     * collapsing the app bar first so the list gets the room.
     */
    private val onCommentFragmentInteractionListener = object : OnCommentFragmentInteractionListener {
        override fun onListLayoutCompleted() {
        }

        override fun onListScroll(y: Float, listType: CommentListType) {
            appBarLayout!!.setExpanded(false)
            // Fragment positions are relative to the comment frame, so the frame's y is added. A
            // frame at 1400 px with a list position of 250 scrolls to 1650.
            onScrollVertical((commentFrameLayout?.y ?: 0f) + y, listType)
        }

        fun onScrollVertical(y: Float, listType: CommentListType) {
            appBarLayout!!.setExpanded(false)
            scrollView?.scrollTo(0, y.toInt())
        }

        override fun onScrollBy(y: Float) {
            scrollView?.scrollBy(0, y.toInt())
        }

        // Scrolls only the gap between the target and the current position. A frame at 1400, a y
        // of 250 and a scrollY of 1500 scroll by 150.
        override fun scrollRemaining(y: Float, listType: CommentListType) {
            if (scrollView?.scrollY != null && scrollView != null) {
                scrollView?.scrollBy(0, ((commentFrameLayout?.y ?: 0f) + y - (scrollView?.scrollY!!)).toInt())
            }
        }

        override fun onCommentItemPositionVisible(position: Int) {
        }

        override fun onCommentAddedOrDeleted(commentsModel: CommentsModel?, commentListType: CommentListType, totalCount: Int) {
        }

        override fun onCommentItemUpdated(commentsModel: CommentsModel) {
        }

        // Lets the fragment lock the outer scroller while it handles gestures itself.
        override fun onScrollEnabled(enabled: Boolean) {
            scrollView?.setScrollingEnabled(enabled)
        }
    }

    /**
     * Used to notify activity , user has clicked add comment
     * replay = 1 keeps the last emission, so a click made before anyone collects is still
     * delivered, and it is replayed again to each new collector.
     */
    private val _addDirectCommentClicked = MutableSharedFlow<Unit>(replay = 1)
    /**
     * Read-only view of the click flow, so only this activity can emit into it.
     */
    private val addDirectCommentClicked: SharedFlow<Unit> = _addDirectCommentClicked.asSharedFlow()

    /**
     * Re-emitted after each successful response so the comment fragment knows whether anonymous
     * comments are allowed.
     */
    private val anonymousCommentFlow = MutableSharedFlow<Boolean>(replay = 1)
    var contextMenu: ImageButton? = null
    var isEditStream: Boolean = false
    private var dateTimeFunctions: DateTimeFunctions? = null
    private var ivHost: ImageView? = null
    private var ivCohost: ImageView? = null
    private var ivPresenter: ImageView? = null
    private var tvHost: CustomTextView? = null
    private var tvCoHost: CustomTextView? = null
    private var tvPresenter: CustomTextView? = null
    private var tvJoinLink: CustomTextView? = null
    private var webLinkContainer: RelativeLayout? = null
    private var periodSpinnerHeading: RelativeLayout? = null

    private var eventId: String? = null
    private var reminderMinuteInterval = 0
    private var periodSpinnerText: CustomTextView? = null

    /**
     * Setup order matters. The intent is read before setToolbar and controlViewVisibility use
     * createMode. Views are found before anything dereferences them. The controller may start the
     * fetch before the listeners are attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this screen as the app's current activity.
        AppController.getInstance().setCurrentActivity(this)
        // The screen's layout is inflated into parentContainer, which ParentActivity supplies.
        layoutInflater.inflate(R.layout.connect_meeting_layout, parentContainer)
        getIntentValues()
        initViews()
        setToolbar()
        controlViewVisibility()
        setEditableBehaviour()
        setEventStreamController()
        setListeners()
    }

    /**
     * Reads the launch extras. A missing streamId leaves the field null, while missing
     * singleStreamId and url extras give empty strings.
     */
    private fun getIntentValues() {
        reactionViewMenu = ReactionViewMenu()
        if (intent != null) {
            createMode = intent.getBooleanExtra("createMode", false)
            // The screen scrolls to the comments only when this extra is present and true.
            showComments = intent.hasExtra("showComments") && intent.getBooleanExtra("showComments", false)
            commentId = if (intent.hasExtra("singleStreamId")) intent.getStringExtra("singleStreamId") else ""
            if (intent.hasExtra("streamId")) {
                streamId = intent.getStringExtra("streamId")
            }
            streamUrl = if (intent.hasExtra("url")) intent.getStringExtra("url") else ""
        }
    }


    /**
     * Looks up every view used later. Many of them are later dereferenced with !!, so the layout
     * must contain each id.
     */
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

    /**
     * Puts the views into their first state before any data arrives. The reminder row stays hidden
     * until setReminderView decides, and the mode chooses between the create layout and the
     * read-only event layout.
     */
    private fun controlViewVisibility() {
        reminderViewText!!.visibility = View.GONE
        reminderIcon!!.visibility = View.GONE
        if (reminderViewBg != null)
            reminderViewBg!!.visibility = View.GONE
        if (reminderLabel != null)
            reminderLabel!!.visibility = View.GONE
        if (neverRemindViewText != null)
            neverRemindViewText!!.visibility = View.GONE
        refreshLayout?.setColorSchemeColors(resources.getColor(R.color.colorAccent))

        // Create mode has no author, comments or refresh, since no event exists yet.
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
            // Viewing mode shows the read-only text views and hides their edit fields until a tap
            // opens them.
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

    /**
     * Reserves room under the content for the comment bar. When comments are allowed, the bottom
     * padding equals the bar's height, so a 56 px bar gives 56; otherwise it is 0. A bar that has
     * not been laid out yet also gives 0.
     */
    private fun setBottomPadding() {
        if (!createMode && meetingEventModel != null && meetingEventModel!!.isCanComment) {
            scrollViewChild?.setPaddingRelative(
                scrollViewChild?.paddingStart ?: 0,
                scrollViewChild?.paddingTop ?: 0,
                scrollViewChild?.paddingEnd ?: 0,
                commentActionLayout?.height ?: 0
            )
        } else {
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
            toolbarTitle!!.text = getString(if (createMode) R.string.create_event_title else R.string.meeting_event)
            val actionbar = supportActionBar
            actionbar?.run {
                setHomeButtonEnabled(true)
                setDisplayHomeAsUpEnabled(true)
            }
        }
    }

    /**
     * Re-applied after each event load. In onCreate the model is still null, so only the padding
     * step runs.
     */
    private fun setEditableBehaviour() {
        setBottomPadding()
        meetingEventModel?.let {
            // Editable events follow allowEdit: the title, description and date become clickable,
            // and the date shows an arrow, only when it is true.
            if (it.isCanEditStream) {
                titleViewText!!.isClickable = allowEdit
                descViewText!!.isClickable = allowEdit
                dateTimeViewText!!.isClickable = allowEdit
                dateTimeViewText!!.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, null, if (allowEdit) resources.getDrawable(R.drawable.ic_arrow_right) else null, null
                )
            } else {
                // Non-editable events lose both the clickability and the date arrow.
                titleViewText?.isClickable = false
                descViewText!!.isClickable = false
                dateTimeViewText!!.isClickable = false
                dateTimeViewText?.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            }
        }
    }

    /**
     * The activity passes itself as the callback, so every result arrives in getStringValue.
     */
    private fun setEventStreamController() {

        if (eventStreamController == null) {
            eventStreamController = EventStreamController(this, streamId, "EVENT", this)
        }

        // The type given at construction is overwritten with MEETING_EVENT before any call is
        // made.
        eventStreamController?.setStreamId(streamId)
        eventStreamController?.setStreamType("MEETING_EVENT")

        // No fetch is made in create mode or without a streamId, so the screen stays in its
        // initial state.
        if (!createMode && !StringUtils.isEmpty(streamId)) {
            eventStreamController?.callEventStreamApi()
        }

    }

    // Slides the comment action bar away and scrolls to the comment section, once.
    fun showComments() {
        // Runs on a successful comment-type response, and only while the intent's flag is still
        // set.
        if (showComments) {
            showComments = false
            // Slides the bar down by its own height, for example 120 px, so it leaves the screen.
            commentActionLayout?.animate()?.translationY((commentActionLayout?.height ?: 0).toFloat())
                ?.setInterpolator(DecelerateInterpolator(2.0f))?.start()
            // Moves the page to the comment frame's position.
            scrollView?.scrollTo(commentFrameLayout!!.x.toInt(), commentFrameLayout!!.y.toInt())
        }
    }

    /**
     * Opens the member list as a fragment in R.id.content. It is added to the back stack under
     * likedList, so Back returns here.
     */
    fun loadLikedListMembers(streamId: String?, actionType: String) {
        try {
            val bundle = Bundle()
            // For invited members, the key is the action text itself and the value is the
            // invitees' JSON text from setInviteesSection. Otherwise the value is sent under
            // streamId.
            if (actionType.equals(getString(R.string.invited_members), ignoreCase = true)) {
                bundle.putString(actionType, streamId)
            } else
                bundle.putString("streamId", streamId)
            bundle.putString("action_type", actionType)
            supportFragmentManager.beginTransaction().addToBackStack("likedList")
                .add(R.id.content, LikedMemberListFragment().also { it.arguments = bundle })
                .commit()
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /*Like reactions*/
    internal fun likeReactionView(view: View, likeReactionType: Int) {
        // Sends a like carrying the chosen reaction index through the like URL, whatever the
        // current like state. Nothing happens without a streamId or a network connection, and this
        // method changes neither isAuthorLiked nor the count.
        try {
            if (!meetingEventModel?.streamId.isNullOrEmpty()) {
                if (NetworkUtil.isInternetavailable(applicationContext)) {
                    val streamId = meetingEventModel?.streamId!!
                    val bun = Bundle()
                    bun.putString("scopeID", AppController.getInstance().currentScopeId)
                    bun.putString("streamId", streamId)
                    // -1 means no reaction was chosen, so likeType is left out of the URL.
                    if (likeReactionType != -1)
                        bun.putInt("likeType", likeReactionType)
                    updateLikes("likeStream", ConnectAPIHandler.getLikeStreamUrl(bun), view)
                }
            }

        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Posts the like or unlike request, keeping the callback in restRequestCallback. When offline,
     * the view is re-enabled and a toast is shown. Any exception also re-enables the view so the
     * control is not left disabled.
     */
    fun updateLikes(serviceName: String?, url: String?, v: View) {
        try {
            val jsonRequest = JsonRequest()
            if (NetworkUtil.isInternetavailable(applicationContext)) {
                restRequestCallback = updateLikesCallback(v, serviceName, this)
                jsonRequest.requestPost(this, serviceName, url, restRequestCallback)
            } else {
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
     * Copies the like result into the model, then redraws the like area through setLikeValues.
     */
    fun likeReactionResultUpdate(likeStreamObj: JSONObject) {
        try {
            // A missing reactionType clears the stored type to an empty string.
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
            // The count comes from likeCount if present, else from the size of the likes array,
            // else 0. For example, {"likes":[a,b]} gives 2.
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
                // Reactions are read as text and parsed again, so both a JSON array and its string
                // form are accepted.
                val reactionsArray = JSONArray(likeStreamObj.getString("reactions"))
                // An empty array is stored in the model but leaves the drawn reactions as they
                // were.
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
                // Without reactions, the model's array becomes null and the drawn reactions are
                // removed.
                meetingEventModel?.run {
                    this.reactionsArray = null
                }
                likeReactionLayout?.removeAllViews()
                likeReactionLayout?.invalidate()
            }
            setLikeValues()


        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /*like reaction ends here*/

    /*Like and unlike*/
    private fun likeStreamAction(view: View, likeReactionType: Int) {
        // Toggles the like state. A liked event gets the unlike URL and isAuthorLiked false. An
        // unliked one gets the like URL, isAuthorLiked true and one added to the stored count. The
        // flag changes before the request is sent.
        try {
            if (!meetingEventModel?.streamId.isNullOrEmpty()) {
                // Only the plain tap (-1) disables the view, so a second tap cannot send another
                // request while the first one runs.
                if (likeReactionType == -1)
                    view.let {
                        it.isEnabled = false
                    }
                if (NetworkUtil.isInternetavailable(applicationContext)) {
                    val streamId = meetingEventModel?.streamId!!

                    val bundle: Bundle
                    val serviceName: String?
                    val url: String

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
                        meetingEventModel!!.likeCount = meetingEventModel!!.likeCount!! + 1
                        bundle = Bundle()
                        bundle.apply {
                            putString("scopeID", AppController.getInstance().currentScopeId)
                            putString("streamId", streamId)
                            // A reaction index is added to the like URL only when one was chosen.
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

    /**
     * Attaches all the listeners. It must run after initViews, because several views are
     * dereferenced with !!.
     */
    private fun setListeners() {
        // Collects private comment counts for the life of the activity; lifecycleScope cancels the
        // collection when the activity is destroyed.
        lifecycleScope.launch {
            privateCommentCountFlow
                .collect(privateCommentCountCollector(this@ConnectMeetingEventActivity))
        }
        // The private comments icon forwards taps into privateCommentListClick, which the comment
        // fragment receives.
        lifecycleScope.launch {
            privateCommentImg?.setOnClickListener {
                privateCommentListClick.tryEmit(Unit)
            }
        }
        refreshLayout?.setOnRefreshListener(refreshListener)
        titleViewText?.setOnClickListener(textviewClickListener)
        descViewText!!.setOnClickListener(textviewClickListener)
        parentLayout!!.onFocusChangeListener = focusChangeListener
        scrollViewChild?.onFocusChangeListener = focusChangeListener
        scrollView?.onFocusChangeListener = focusChangeListener
        titleViewText?.onFocusChangeListener = focusChangeListener
        titleEditText?.onFocusChangeListener = focusChangeListener
        descEditText!!.onFocusChangeListener = focusChangeListener
        titleEditText?.setOnEditorActionListener(editorActionListener)
        descEditText!!.setOnEditorActionListener(editorActionListener)

        // The reaction picker's long press is attached only when reactions are enabled.
        if (AppController.canShowReactions) {
            likeActionText!!.setOnLongClickListener(likeLongClickListener)
        }

        likeActionText!!.setOnClickListener(likeClickListener)
        likeCountText!!.setOnClickListener(likedMembersListopenListener)
        // The more button starts as add task; setBottomFooterView switches it to the options popup
        // after binding.
        moreBtn!!.setOnClickListener(addTaskListener)
        commentBtn!!.setOnClickListener(commentListener)
        commentActionLayout?.setOnClickListener(commentListener)
        // Starts or joins the meeting from the toolbar.
        toolbarClickLayout!!.setOnClickListener(joinStartListener)
        reminderLabel?.setOnClickListener(reminderListener)
        neverRemindViewText?.setOnClickListener(reminderListener)
        // API 23 and up use the platform scroll listener, which brings the comment bar back. Older
        // versions use scrollviewListener, which emits onScrollActive instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Slide the comment bar back in once the end of the content is reached
            scrollView?.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, _ ->
                if (scrollY > ((scrollViewChild?.height ?: 0) - CommonUtils.getScreenHeight(this))) {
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

    /**
     * Copies the loaded model into every section. It does nothing while the model is null.
     */
    private fun bindValuesToViews() {
        if (meetingEventModel != null) {
            // Asks for the options menu to be rebuilt for the new model.
            invalidateOptionsMenu()
            // A reason message with reason items becomes styled, clickable text.
            // LinkMovementMethod is needed for its ClickableSpans to receive taps; otherwise only
            // the author name is shown, and only when there is one.
            if (meetingEventModel?.reasonMsg.isNotNullorEmpty() && meetingEventModel?.reasonItem != null) {
                authourDetailsText?.let { authourDetailsText ->
                    authourDetailsText.setText(
                        setSpannableReasonText(
                            meetingEventModel?.reasonMsg!!, meetingEventModel?.reasonItem!!
                        ), TextView.BufferType.SPANNABLE
                    )
                }
                authourDetailsText?.movementMethod = LinkMovementMethod.getInstance()
            } else {
                if (meetingEventModel?.streamAuthorName.isNotNullorEmpty()) {
                    authourDetailsText?.text = meetingEventModel?.streamAuthorName
                }
            }
            // The creation time gets the today prefix only when its millisecond value falls on the
            // current day, month and year. Otherwise, or when there is no positive millisecond
            // value, the formatted text is shown as is.
            if (meetingEventModel?.streamFormatedTime.isNotNullorEmpty()) {
                if ((meetingEventModel?.formattedTimeLong ?: 0L) > 0) {
                    val createdDate: Calendar = Calendar.getInstance()
                    createdDate.timeInMillis = meetingEventModel?.formattedTimeLong!!
                    val today: Calendar = Calendar.getInstance()
                    if (createdDate.get(Calendar.DATE) == today.get(Calendar.DATE) && createdDate.get(Calendar.MONTH) == today.get(
                            Calendar.MONTH
                        ) && createdDate.get(
                            Calendar.YEAR
                        ) == today.get(Calendar.YEAR)
                    ) {
                        creationTimeText?.text =
                            getString(R.string.today) + " " + (meetingEventModel?.streamFormatedTime)
                    } else {
                        creationTimeText?.text = meetingEventModel?.streamFormatedTime
                    }
                } else {
                    creationTimeText?.text = meetingEventModel?.streamFormatedTime
                }
            }

            if (!StringUtils.isEmpty(meetingEventModel!!.title)) {
                titleViewText?.text = meetingEventModel!!.title
                titleEditText?.setText(meetingEventModel!!.title)
            }
            // The whole duration row appears only when there is a duration text.
            if (!StringUtils.isEmpty(meetingEventModel!!.duration)) {
                durationTextView!!.text = meetingEventModel!!.duration
                durationTextView!!.visibility = View.VISIBLE
                durationLabel!!.visibility = View.VISIBLE
                durationIcon!!.visibility = View.VISIBLE
                durationViewBg!!.visibility = View.VISIBLE
            } else {
                durationTextView!!.visibility = View.GONE
                durationLabel!!.visibility = View.GONE
                durationIcon!!.visibility = View.GONE
                durationViewBg!!.visibility = View.GONE
            }

            setConferenceType()
            setJoinStartButton()
            setRecordingView()

            // Both description views are tagged true when the event cannot be edited.
            // isCanEditStream must not be null here, because it is unwrapped with !! outside any
            // try.
            descViewText!!.tag = !meetingEventModel!!.isCanEditStream!!
            descEditText!!.tag = !meetingEventModel!!.isCanEditStream!!

            if (meetingEventModel!!.descSpannableText != null && !StringUtils.isEmpty(
                    meetingEventModel!!.descSpannableText.toString()
                )
            ) {
                descViewText!!.text = meetingEventModel!!.descSpannableText
                descEditText!!.setText(meetingEventModel!!.descSpannableText)
            } else {
                // An empty description hides its row only for non-editable events. Editable ones
                // keep the row so text can be entered.
                if (!meetingEventModel!!.isCanEditStream!!) {
                    descEditText!!.visibility = View.GONE
                    descViewText!!.visibility = View.GONE
                    descLabel!!.visibility = View.GONE
                    descViewBg!!.visibility = View.GONE
                }
            }
            // The start time is shown as the model's formatted text, and only when that text is
            // present.
            if (!StringUtils.isEmpty(meetingEventModel!!.formatedStartTime)) {
                dateTimeViewText!!.text = meetingEventModel!!.formatedStartTime
            }
            inviteType = meetingEventModel!!.eventInviteType

            // Set Invitees
            setInviteesSection()

            // Set like values
            setLikeValues()
            // Set Reminder
            setReminderView()
            // Set footer
            setBottomFooterView()
            // Set Comment Views
            setCommentRecyclerView()
        }
    }

    /**
     * Shows the recordings as one iframe per entry inside a WebView, and hides the view when there
     * are none.
     */
    private fun setRecordingView() {
        if (meetingEventModel != null && meetingEventModel?.recordingsArray != null && meetingEventModel?.recordingsArray!!.length() > 0) {
            recordingView!!.visibility = View.VISIBLE
            recordingView!!.webViewClient = WebViewClient()
            recordingView!!.setBackgroundColor(Color.BLACK)
            // Database, DOM storage and JavaScript are enabled for the embedded players, and the
            // app's user agent is applied through ApiUtils.
            recordingView!!.settings.databaseEnabled = true
            recordingView!!.settings.domStorageEnabled = true
            recordingView!!.settings.javaScriptEnabled = true
            ApiUtils.setUserAgent(recordingView, recordingView!!.settings)
            var webData = "<html><body>"
            for (i in 0 until (meetingEventModel?.recordingsArray!!.length())) {
                try {
                    // Each src is HTML-escaped, so characters such as quotes cannot end the
                    // attribute. An entry without src throws JSONException and is skipped.
                    webData += "<iframe height='300' width='100%'src='" + TextUtils.htmlEncode(meetingEventModel?.recordingsArray!!.getJSONObject(i).getString("src")) + "'></iframe>"
                } catch (e: JSONException) {
                    PrintStackTrack.printStackTrack(e)
                }
            }
            webData += "</body></html>"
            // The page is loaded from the built HTML string with no base URL.
            recordingView!!.loadDataWithBaseURL(null, webData, "text/html", "UTF-8", null)
            recordingView!!.loadData(webData, "text/html", "UTF-8")

        } else {
            recordingView!!.visibility = View.GONE
        }
    }

    private fun setConferenceType() {
        if (meetingEventModel != null) {
            // audioType must not be null. A value above 0 shows the conference row, whose text is
            // the type value, followed by " : " and the detail when one is set.
            if (meetingEventModel?.audioType!! > 0) {
                if (!StringUtils.isEmpty(meetingEventModel?.audioTypeValue)) {
                    if (!StringUtils.isEmpty(meetingEventModel?.audioDetail)) {
                        audioConfViewText!!.text =
                            meetingEventModel!!.audioTypeValue + " : " + meetingEventModel!!.audioDetail
                    } else {
                        audioConfViewText!!.text = meetingEventModel!!.audioTypeValue
                    }
                }
                audioConfViewText!!.visibility = View.VISIBLE
                audioConfViewBg!!.visibility = View.VISIBLE
                audioConfLabel!!.visibility = View.VISIBLE
                audioConferenceIcon!!.visibility = View.VISIBLE
            } else {
                audioConfViewText!!.visibility = View.GONE
                audioConfViewBg!!.visibility = View.GONE
                audioConfLabel!!.visibility = View.GONE
                audioConferenceIcon!!.visibility = View.GONE
            }
        }
    }

    /**
     * Sets the toolbar button label. Start wins over join, and the join label is upper-cased in
     * the default locale. With neither right, the button is hidden.
     */
    private fun setJoinStartButton() {
        if (meetingEventModel != null) {
            if (meetingEventModel!!.isCanStart) {
                toolbarClickLayout!!.visibility = View.VISIBLE
                toolbarClickText!!.text = getString(R.string.start_text)
            } else if (meetingEventModel!!.isCanJoin) {
                toolbarClickLayout!!.visibility = View.VISIBLE
                toolbarClickText!!.text = getString(R.string.join).uppercase(Locale.getDefault())
            } else {
                toolbarClickLayout!!.visibility = View.GONE
            }
        }
    }

    /**
     * Fills the invitees section in one of three states: a chip for each invitee, a placeholder
     * for an editable event with none, or nothing at all.
     */
    private fun setInviteesSection() {

        // Chips need the container's width, so they are built in a global layout listener that
        // runs after layout.
        if (meetingEventModel != null && meetingEventModel!!.getInvitedMembersArray() != null && meetingEventModel!!.getInvitedMembersArray().length() > 0) {
            inviteesLayout.removeAllViews()
            inviteesIcon.setVisibility(View.VISIBLE)
            inviteesLabel.setVisibility(View.VISIBLE)
            inviteesViewBg.setVisibility(View.VISIBLE)
            inviteesViewText.setVisibility(View.GONE)
            inviteesLayout.setVisibility(View.VISIBLE)
            // Starts from an empty array in case reading the model's array throws.
            var invitedMembersArray = JSONArray()
            try {
                if (meetingEventModel!!.getInvitedMembersArray() != null) {
                    invitedMembersArray = meetingEventModel!!.getInvitedMembersArray()
                }
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }

            var finalInvitedMembersArray = invitedMembersArray
            inviteesLayout.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    try {

                        // The listener is removed on its first call, so later layout passes do not
                        // rebuild the chips. Each bind adds a fresh listener after clearing the
                        // old chips.
                        inviteesLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                        val mContext: Context = this@ConnectMeetingEventActivity
                        // The layout math works in pixels: the container width, an 8 dp gap and a
                        // 32 dp avatar, converted by Utils.int2dp.
                        val width = inviteesLayout.getWidth() //container width
                        val space = Utils.int2dp(mContext, 8) //space between views
                        val imageDimens = Utils.int2dp(mContext, 32) //image width/height
                        // Running state of the row estimate: rowWidth is the used width of the
                        // current row, itemsInRow its chip count, and noOfRows the number of rows
                        // started so far.
                        var rowWidth = 0 // Initial row width
                        var itemsInRow = 0 // Current items in a row
                        var noOfRows = 0 // Total rows

                        if (finalInvitedMembersArray != null && finalInvitedMembersArray.length() > 0) {
                            for (i in 0 until finalInvitedMembersArray.length()) {
                                val customView = LinearLayout(mContext)
                                val imageView = CircularImageView(mContext)
                                imageView.setLayoutParams(LinearLayout.LayoutParams(imageDimens, imageDimens))

                                val textView = CustomTextView(mContext)
                                val textViewLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                textViewLayoutParams.gravity = Gravity.CENTER_VERTICAL
                                textView.setLayoutParams(textViewLayoutParams)
                                // A name is never wider than the row minus the avatar, so every
                                // chip fits on one row.
                                textView.setMaxWidth(width - imageDimens)
                                textView.setFont(mContext, R.font.lato_medium)
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                                textView.setTextColor(getResources().getColor(R.color.feed_username))
                                textView.setMaxLines(1)
                                textView.setEllipsize(TextUtils.TruncateAt.END)
                                // Leaves 6 dp before the name and 16 dp after it inside the chip.
                                textView.setPaddingRelative(Utils.int2dp(mContext, 6), 0, Utils.int2dp(mContext, 16), 0)

                                customView.addView(imageView)
                                customView.addView(textView)
                                customView.setBackground(CommonUtils.customBackgroundDrawable("rectangle", 40, "",
                                        CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.list_divider_color), Utils.int2dp(mContext, 1)))


                                // A type of G or GROUP makes a group chip. A missing type defaults
                                // to C and falls through to the user branch, which needs a zuid.
                                if (finalInvitedMembersArray.getJSONObject(i).optString("type", "C").equals("G") || finalInvitedMembersArray.getJSONObject(i).optString("type", "C").equals("GROUP")
                                ) {
        // for Group
                                    customView.setTag("GROUP")
                                    // The tags carry the chip's kind, id and name to the chip's
                                    // click handler below.
                                    customView.setTag(R.id.tag1, finalInvitedMembersArray.getJSONObject(i).optString("id", ""))
                                    customView.setTag(R.id.tag2, finalInvitedMembersArray.getJSONObject(i).optString("name", ""))
                                    val partitionImage = CommonUtils.getPartitionImage(finalInvitedMembersArray.getJSONObject(i).optString("id", ""))
                                    if (partitionImage != null) {
                                        ApiUtils.setBitmapImage(partitionImage, imageView, R.drawable.no_grp, R.drawable.no_grp, false, GroupImageCallback(imageView))
                                    } else {
                                        imageView.setImageResource(R.drawable.no_grp)
                                    }
                                } else if (!StringUtils.isEmpty(finalInvitedMembersArray.getJSONObject(i).optString("zuid", ""))) {
                                    // User chips store the zuid as their id. The custom image
                                    // lookup is used when hasCustomImg is true.
                                    customView.setTag("USER")
                                    customView.setTag(R.id.tag1, finalInvitedMembersArray.getJSONObject(i).optString("zuid", ""))
                                    customView.setTag(R.id.tag2, finalInvitedMembersArray.getJSONObject(i).optString("name", ""))
                                    val zohoUserImage = if (finalInvitedMembersArray.getJSONObject(i).optBoolean("hasCustomImg", false)) CommonUtils.getCustomUserImage(finalInvitedMembersArray.getJSONObject(i).optString("zuid", ""))
                                    else CommonUtils.getZohoUserImage(finalInvitedMembersArray.getJSONObject(i).optString("zuid", ""))
                                    ApiUtils.setBitmapImage(zohoUserImage, imageView, R.drawable.no_img, R.drawable.no_img, false, InviteesFirstUserImageCallback(imageView))
                                }

                                // INVITED MEMBER NAMES
                                if (!StringUtils.isEmpty(finalInvitedMembersArray.getJSONObject(i).optString("name", ""))) {
                                    textView.setText(finalInvitedMembersArray.getJSONObject(i).optString("name", ""))
                                }
                                //MEASURING
                                customView.measure(0, 0)
                                textView.measure(0, 0)
                                val measuredWidth = customView.measuredWidth
                                // On the second-to-last row, a chip that does not fit in the rest
                                // of the row, and is wider than a full row minus an avatar and a
                                // gap, has its name limited to the width minus two avatars and a
                                // gap. This leaves room for the count badge beside it.
                                if (noOfRows == maxLines - 1 && measuredWidth + space > width - rowWidth && i < finalInvitedMembersArray.length() - 1) {
                                    if (measuredWidth + imageDimens + space > width) {
                                        // name too wide for the row: leave room for the overflow count beside it
                                        textView.setMaxWidth(width - imageDimens * 2 - space)

                                    }
                                }

                                // ROW CALCULATION
                                val newRowWidth = rowWidth + space + measuredWidth

                                // itemsInRow restarts when the chip would overflow the current
                                // row.
                                itemsInRow = if (newRowWidth > width) 0 else itemsInRow
                                // The count badge replaces the remaining chips once past the row
                                // limit, or on the last row when the chip plus a badge will not
                                // fit, or when the final chip alone will not fit. Example: a 300
                                // px row, 8 px gaps, 32 px avatars, 140 px chips and ten invitees.
                                // Rows one and two take two chips each, and row three starts with
                                // chip five. Chip six needs 188 px but only 160 are left, so 5+ is
                                // shown.
                                if (noOfRows > maxLines || noOfRows == maxLines && (i < finalInvitedMembersArray.length() - 1 && measuredWidth + imageDimens + 2 * space > width - rowWidth || i == finalInvitedMembersArray.length() - 1 && measuredWidth > width - rowWidth)) {
                                    // no more room: show how many invitees are left
                                    val textview = EqualWidthHeightTextview(mContext)
                                    val layoutParams = FlexboxLayout.LayoutParams(imageDimens, imageDimens)
                                    layoutParams.setMargins(space, 0, 0, 0)
                                    textview.setLayoutParams(layoutParams)
                                    textview.setGravity(Gravity.CENTER)
                                    textview.setBgColor(Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.colorAccent)))
                                    textview.setBgShape(CustomTextView.shape.CIRCLE)
                                    textview.setDrawBackground(true)
                                    textview.setTextColor(ContextCompat.getColor(mContext, R.color.logo_text_color))
                                    textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                                    textview.setTypeface(TypeFaceUtil.getFontFromAssets(mContext, getString(R.string.semibold_font)))
                                    // The badge counts the current chip and all the chips after
                                    // it, that is, the array length minus i.
                                    textview.setText((finalInvitedMembersArray.length() - i).toString() + "+")
                                    val activity = this@ConnectMeetingEventActivity
                                    inviteesLayout.addView(textview)
                                    textview.setOnClickListener {
                                        // A badge tap lists all the invitees, not only the hidden
                                        // ones.
                                        activity.loadLikedListMembers(finalInvitedMembersArray.toString(), activity.getString(R.string.invited_members))
                                    }
                                    // Returns from onGlobalLayout, so no later invitee is added.
                                    return
                                } else if (noOfRows == 0 || newRowWidth > width) {
                                    // New row (newRowWidth > width means row is exceeding available size)
                                    noOfRows += 1
                                    // A new row starts with this chip as its only item; the first
                                    // chip always starts row one.
                                    rowWidth = measuredWidth
                                    itemsInRow = 1
                                } else {
                                    // Item fits in row
                                    itemsInRow += 1
                                    // The row width grows by the chip plus itemsInRow gaps. A
                                    // second 140 px chip on a 140 px row gives 140 + 140 + 16 =
                                    // 296.
                                    rowWidth += measuredWidth + itemsInRow * space
                                }

                                inviteesLayout.addView(customView)
                                val activity = this@ConnectMeetingEventActivity
                                customView.setOnClickListener { v ->
                                    if (v.tag != null) {
                                        // Group chips open the group screen and user chips open
                                        // the profile. Chips with neither a group type nor a zuid
                                        // have no tag and ignore taps.
                                        if (v.tag.toString().equals("GROUP")) {
                                            if (v.getTag(R.id.tag1) != null && v.getTag(R.id.tag2) != null) {
                                                activity.redirectingToSelectedGroup(v.getTag(R.id.tag1).toString(), v.getTag(R.id.tag2).toString())
                                            }
                                        } else {
                                            if (v.getTag(R.id.tag1) != null && v.getTag(R.id.tag2) != null) {
                                                activity.loadProfileActivity(v.getTag(R.id.tag1).toString(), v.getTag(R.id.tag2).toString())
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                    }
                }
            })
        } else if (meetingEventModel != null && meetingEventModel!!.isCanEditStream() && allowEdit) {

            // An editable event with no invitees shows the placeholder text instead of chips.
            inviteesIcon.setVisibility(View.VISIBLE)
            inviteesLabel.setVisibility(View.VISIBLE)
            inviteesViewBg.setVisibility(View.VISIBLE)
            inviteesViewText.setVisibility(View.VISIBLE)
            inviteesLayout.setVisibility(View.GONE)
        } else {
            // Otherwise the whole invitees section is hidden.
            inviteesIcon.setVisibility(View.GONE)
            inviteesLabel.setVisibility(View.GONE)
            inviteesViewBg.setVisibility(View.GONE)
            inviteesViewText.setVisibility(View.GONE)
            inviteesLayout.setVisibility(View.GONE)
        }
    }

    /**
     * Reloads the option labels and shows them in a popup under the tapped view.
     */
    private fun showReminder(view: View) {
        try {
            reminderDaySpinnerValues = resources.getStringArray(R.array.reminderInterval)
            showReminderOptions(view, reminderDaySpinnerValues)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Copies the labels into a list for the adapter; a null array gives an empty list.
     */
    fun reminderActionsList(opt: Array<String>?): List<String> {
        val actionStr: MutableList<String> = ArrayList()
        if (opt != null) {
            try {
                actionStr.addAll(Arrays.asList(*opt))
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }
        return actionStr
    }

    /**
     * Draws the reminder row from the model: whether a reminder exists, whether one can be added,
     * and the reminder text built from its interval.
     */
    private fun setReminderView() {
        // An existing reminder always shows the row, label, icon and text.
        if (meetingEventModel!!.isHasReminder) {
            reminderLabel?.setVisibility(View.VISIBLE)
            reminderViewBg?.setVisibility(View.VISIBLE)
            reminderIcon!!.setVisibility(View.VISIBLE)
            neverRemindViewText?.setVisibility(View.GONE)
            reminderViewText!!.setVisibility(View.VISIBLE)
        }
        // When a reminder can be added, the label becomes a clickable set-reminder action. It
        // shows an arrow when a reminder exists, and the clickable never text when none does.
        if (meetingEventModel!!.isCanAddReminder) {
            reminderLabel?.setText(getString(R.string.set_reminder))
            neverRemindViewText?.setClickable(true)
            reminderLabel?.setVisibility(View.VISIBLE)
            reminderViewText!!.setVisibility(View.VISIBLE)
            reminderIcon!!.setVisibility(View.VISIBLE)
            reminderLabel?.setClickable(true)
            reminderViewBg?.setVisibility(View.VISIBLE)
            if (meetingEventModel!!.isHasReminder) {
                neverRemindViewText?.setVisibility(View.GONE)
                reminderLabel?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    resources.getDrawable(com.toyota.mithra.R.drawable.ic_arrow_right),
                    null
                )
            } else {
                neverRemindViewText?.setVisibility(View.VISIBLE)
                reminderViewText?.setVisibility(View.GONE)
                reminderLabel?.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            }
        } else {
            // Without add rights, the label is only a heading, and the row stays only if a
            // reminder already exists.
            reminderLabel?.setText(getString(R.string.reminder_text))
            neverRemindViewText?.setClickable(false)
            neverRemindViewText?.setVisibility(View.GONE)
            reminderLabel?.setClickable(false)
            if (meetingEventModel?.isHasReminder != true) {
                reminderLabel?.setVisibility(View.GONE)
                reminderViewBg?.setVisibility(View.GONE)
                reminderIcon!!.setVisibility(View.GONE)
                reminderViewText!!.setVisibility(View.GONE)
            }
        }

        if (meetingEventModel?.isHasReminder == true) {
            // An intervalDay of 0 or more picks a day text by resource name, so 1 looks up days_1.
            // If the hour is above 0, the all-day text is appended with that hour in 12-hour form.
            if (meetingEventModel!!.intervalDay >= 0) {
                reminderText = resources.getString(R.string.event_remind_me_text)
                reminderText =
                    reminderText!!.replace("*^\$@_DAY_*^\$@", resources.getString(resources.getIdentifier("days_" + meetingEventModel!!.intervalDay, "string", packageName)))
                if (meetingEventModel!!.interValHour > 0) {
                    reminderText = reminderText + resources.getString(R.string.event_remind_all_day_text)
                    reminderText = reminderText!!.replace("*^\$@_TIME_*^\$@", DateTimeFunctions().get12Format(meetingEventModel!!.interValHour))
                }
            } else if (meetingEventModel!!.intervalMinute > 0) {
                // Otherwise, a positive intervalMinute picks a minute text the same way, so 30
                // looks up minutes_30.
                reminderText = resources.getString(R.string.event_remind_me_text)
                reminderText = reminderText!!.replace("*^\$@_DAY_*^\$@", resources.getString(resources.getIdentifier("minutes_" + meetingEventModel!!.intervalMinute, "string", packageName)))
            }
            reminderViewText!!.setText(reminderText)
            // Puts 8 dp under the label when a reminder text follows it, and 16 dp when none does.
            reminderLabel?.setPaddingRelative(reminderLabel?.paddingStart ?: 0, reminderLabel?.paddingTop ?: 0, reminderLabel?.paddingEnd ?: 0, Utils.int2dp(this, 8))
            reminderViewText!!.setVisibility(View.VISIBLE)
            // Editable events show the arrow and hide the never text even without add rights.
            if (meetingEventModel!!.isCanEditStream!!) {
                neverRemindViewText?.visibility = View.GONE
                reminderLabel?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(this, com.toyota.mithra.R.drawable.ic_arrow_right),
                    null
                )
            }
        } else {
            reminderLabel?.setPaddingRelative(reminderLabel?.paddingStart ?: 0, reminderLabel?.paddingTop ?: 0, reminderLabel?.paddingEnd ?: 0, Utils.int2dp(this, 16))
        }
    }

    /**
     * Shows the reminder labels in a full-screen, focusable popup anchored to the tapped view. A
     * tap on the background dismisses it, and a picked item goes to getReminderItemListener.
     */
    private fun showReminderOptions(view: View?, list: Array<String>?) {
        if (list == null) {
            return
        }
        try {
            val timelineSpinner: List<String> = reminderActionsList(list)
            val inflator = applicationContext.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val popupView = inflator.inflate(R.layout.feed_more_option_recview, null, false)
            val pw = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
            pw.contentView = popupView
            val rlMain = popupView.findViewById<RelativeLayout>(R.id.main_layout)
            rlMain.visibility = View.VISIBLE
            rlMain.setOnClickListener {
                pw.dismiss()
            }
            val optionsList = popupView.findViewById<RecyclerView>(R.id.options_list)
            optionsList.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
            val popAdapter = OptionArrayAdapter(this, timelineSpinner, false)
            popAdapter.setListItemClickListener(getReminderItemListener(pw, timelineSpinner))
            optionsList.setAdapter(popAdapter)
            pw.isTouchable = true
            pw.isOutsideTouchable = true
            pw.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Anchored under the view, centered, with no offset.
            pw.showAsDropDown(view, 0, 0, Gravity.CENTER)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Handles a picked reminder label. Never on an existing reminder deletes it, and any other
     * label outside create mode adds it. The popup is dismissed unless reading the label throws
     * first.
     */
    private fun getReminderItemListener(popup: PopupWindow, listItem: List<String>): AdapterView.OnItemClickListener {
        return AdapterView.OnItemClickListener { parent, view, position, id ->
            try {
                daySpinner = ""
                daySpinner = "" + listItem[position].toString()
                if (daySpinner == getString(R.string.never_text) && meetingEventModel!!.isHasReminder) {
                    // Choosing "never" on an existing reminder removes it
                    deleteEventReminder()
                } else if (!createMode && daySpinner != getString(R.string.never_text)) {
                    // The picked label itself fills the reminder template, so the shown text
                    // carries the chosen option, for example 2 hours.
                    reminderText = resources.getString(R.string.event_remind_me_text)
                    reminderText = reminderText!!.replace("*^\$@_DAY_*^\$@", daySpinner)
                    try {
                        // For example, 2 hours gives 120 minutes and 0 days, so intervalDay 0 and
                        // intervalMinute 120 are sent. 1 week gives 7 days and -1 minutes, so
                        // intervalMinute is left out.
                        val respective = getRespectiveValue(daySpinner)
                        reminderTimeInterval = respective.getLong("reminderTimeInterval")
                        reminderMinutesInterval = respective.getLong("reminderMinutesInterval")
                        val bundle = Bundle()
                        bundle.putString("streamId", streamId)
                        bundle.putString("scopeID", AppController.getInstance().currentScopeId)
                        bundle.putLong("intervalHour", 0)
                        // The day count is carried by intervalDay, and a minute or hour interval
                        // by intervalMinute.
                        bundle.putLong("intervalDay", reminderTimeInterval)
                        if (reminderMinutesInterval > 0) {
                            bundle.putLong("intervalMinute", reminderMinutesInterval)
                        }
                        // The reply is checked only by whether its text contains success. Only
                        // then is hasReminder set and the new text shown.
                        CommonUtils.EventAPI(this, ConnectAPIHandler.getAddEventReminderUrl(bundle), "addEventReminder") { result ->
                            if (result.contains("success")) {
                                meetingEventModel!!.setHasReminder(true)
                                CommonUtilUI.showToast(resources.getString(R.string.reminder_success_msg))
                                setEventReminder("success", reminderText)
                            } else {
                                CommonUtilUI.showToast(resources.getString(R.string.something_went_wrong))
                                // A failure shows the generic toast, and setEventReminder leaves
                                // the views unchanged.
                                setEventReminder("failure", reminderText)
                            }
                        }
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                    }
                }
                popup.dismiss()
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }
    }

    /**
     * Posts the reminder delete for the model's stream. A success result clears hasReminder and
     * the reminder text and redraws the row; any other result shows the server's reason in a
     * toast.
     */
    private fun deleteEventReminder() {
        try {
            val bundle = Bundle()
            bundle.putString("streamId", meetingEventModel?.streamId)
            bundle.putString("scopeID", AppController.getInstance().currentScopeId)
            val url = ConnectAPIHandler.getDeleteEventReminderUrl(bundle)
            val jsonRequest = JsonRequest()
            jsonRequest.requestPost(this, "deleteEventReminder", url, object : RestRequestCallback {
                override fun onSuccess(response: JSONObject) {
                    if (response.has("deleteEventReminder")) {
                        try {
                            if (response.getJSONObject("deleteEventReminder").optString("result", "") == ("success")) {
                                meetingEventModel!!.setHasReminder(false)
                                meetingEventModel!!.setReminderTextValue(null)
                                setReminderView()
                            } else {
                                CommonUtilUI(this@ConnectMeetingEventActivity).showAppToast(
                                    response.getJSONObject("deleteEventReminder")
                                        .optString("reason", getString(R.string.something_went_wrong))
                                )
                            }
                        } catch (e: JSONException) {
                            PrintStackTrack.printStackTrack(e)
                        }
                    }
                }

                // Network errors are ignored, and the row stays as it was.
                override fun onError(errorLog: String) {}
            })
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Opens a profile; a uid of -1 means there is no profile to open.
     */
    private fun loadProfileActivity(uid: String?, name: String?) {
        try {
            if (uid == "-1") {
                return
            }
            val intent = Intent(this, ProfileDetailActivity::class.java)
            intent.putExtra("user_id", uid)
            intent.putExtra("selectedPartitionName", name)
            startActivity(intent)
            // The same zoom-in animation is used for both entering and leaving.
            overridePendingTransition(com.toyota.mithra.R.anim.zoom_in, com.toyota.mithra.R.anim.zoom_in)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Shows the newly added reminder text with an arrow and hides the never text. Results without
     * success change nothing.
     */
    private fun setEventReminder(result: String, reminderText: String?) {
        try {
            if (result.contains("success")) {
                reminderLabel?.setPaddingRelative(reminderLabel?.paddingStart ?: 0, reminderLabel?.paddingTop ?: 0, reminderLabel?.paddingEnd ?: 0, Utils.int2dp(this, 8))
                reminderViewText!!.visibility = View.VISIBLE
                reminderViewText!!.text = reminderText
                neverRemindViewText?.setVisibility(View.GONE)
                reminderLabel?.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(this,
                        com.toyota.mithra.R.drawable.ic_arrow_right), null)
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * These parsing helpers need no activity state, so they live in the companion object.
     */
    companion object {

        /**
         * Turns a reminder label into reminderTimeInterval days and reminderMinutesInterval
         * minutes. 30 minutes gives 0 and 30, 2 hours gives 0 and 120, 3 days gives 3 and -1, and
         * 2 weeks gives 14 and -1. A label that does not start with a number gives 0 and -1.
         */
        fun getRespectiveValue(reminderInterval: String): JSONObject {
            val obj = JSONObject()
            try {
                // Splits on runs of whitespace; the first token is the number and the second is
                // the unit.
                val input = reminderInterval.split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }
                val reminderArray = input.toTypedArray()
                var numValue = reminderArray[0]
                var remMinValue: Long = -1
                var remDayValue: Long = 0
                // A label with a number but no second token throws. The exception is logged and
                // the object comes back without keys, so the caller's getLong throws and nothing
                // is sent.
                if (numValue.matches(Regex("\\d+")))
                {
                    remMinValue = getParsedValue(reminderArray[1], numValue.toInt())
                    if (remMinValue == -1L) {
                        // The unit checks test whether the unit is part of the literal word, so
                        // day and days both match days, and week and weeks both match weeks.
                        if ("days".contains(reminderArray[1])) {
                            remDayValue = numValue.toLong()
                        } else if ("weeks".contains(reminderArray[1])) {
                            remDayValue = (numValue.toInt() * 7).toLong()
                        }
                    }
                }
                obj.put("reminderTimeInterval", remDayValue)
                obj.put("reminderMinutesInterval", remMinValue)
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
            return obj
        }

        /**
         * Returns minutes for a minute or hour unit, so 3 hours gives 180. Any other unit, or a
         * null one, gives -1.
         */
        fun getParsedValue(reminderInteval: String?, numValue: Int): Long {
            try {
                // Both minute and minutes pass, since the test is whether the unit is contained in
                // the word.
                if ("minutes".contains(reminderInteval!!)) {
                    return numValue.toLong()
                } else if ("hours".contains(reminderInteval)) {
                    return (numValue * 60).toLong()
                }
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
            return -1
        }
    }

    /**
     * Opens the group screen. streamId is sent as partitionstreamId, and activityType as both the
     * selected name and partitionstream.
     */
    private fun redirectingToSelectedGroup(
        streamId: String?,
        activityType: String?
    ) {
        try {
            val intent = Intent(this, GroupDetailTabActivity::class.java)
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


    /**
     * Redraws the like count, the reaction icons and the like label from the model.
     */
    private fun setLikeValues() {
        meetingEventModel?.let { meetingEventModel ->

            if (meetingEventModel.likeCount!! > 0) {
                // A count above 0 shows the row, but the reaction checks below hide it again when
                // there are no reactions. A count of 2 with a null or empty reaction array leaves
                // the row hidden.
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
                        // Tapping the drawn reactions opens the full reaction list for this
                        // stream.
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

            // Liked with reactions enabled: the label and color follow the stored type, and stay
            // unchanged when there is none. Liked without reactions: the liked label in the LIKE
            // color. Not liked: the like label in the event like color.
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
        // Called on every bind, so it replaces the add-task action set in setListeners.
        moreBtn!!.setOnClickListener { v -> showPopup(v) }

    }

    // Adds or replaces the comment fragment for this event
    private fun setCommentRecyclerView() {
        // Reuses a CommentFragment already in the container; otherwise it creates one wired to
        // this screen's flows and listener. The intent's streamId, not the model's, decides
        // whether comments are shown.
        try {
            if (streamId.isNullOrEmpty() || commentFrameLayout == null) return //No stream id or container, return
            val fM: FragmentManager = supportFragmentManager
            val commentFragment: CommentFragment
            if (fM.findFragmentById(commentFrameLayout!!.id) is CommentFragment) {
                commentFragment =
                    fM.findFragmentById(commentFrameLayout!!.id) as CommentFragment
            } else {
                commentFragment = CommentFragment(
                    onCommentFragmentInteractionListener = onCommentFragmentInteractionListener,
                    addComment = addDirectCommentClicked,
                    privateCommentCountFlow = privateCommentCountFlow,
                    canAnonymousCommentFlow = anonymousCommentFlow,
                    isStreamLocked = streamLockedFlow,
                    streamId = streamId,
                    streamType = "MEETING_EVENT",
                    selectedCommentId = commentId,
                    onScrollActive = onScrollActive,
                    postUserDetails = meetingEventModel?.userDetails,
                    privateCommentListClick = privateCommentListClick
                )
            }
            // The poster details are refreshed on a reused fragment too, since the model may have
            // changed.
            commentFragment.postUserDetails = meetingEventModel?.userDetails
            // A fragment that is already attached is committed again with replace; a new one is
            // added.
            if (commentFragment.isAdded) {
                fM.beginTransaction().replace(commentFrameLayout!!.id, commentFragment).commit()
            } else {
                fM.beginTransaction().add(commentFrameLayout!!.id, commentFragment).commit()
            }

        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Receives every controller result. The spinner and loading view are cleared first. A success
     * stores and binds the model, or for comment results scrolls to the comments, and then pushes
     * the anonymous and locked flags to the comment fragment. A failure shows its reason and goes
     * to APIErrorHandler.
     */
    override fun getStringValue(`object`: JSONObject?) {
        if (`object` != null) {
            try {
                refreshLayout?.isRefreshing = false
                loadingLayout!!.visibility = View.GONE
                //If API sucess
                if (`object`.has("result") && `object`.getString("result") == "success") {
                    // Comment results need a model object for the flag reads that follow, so an
                    // empty one is made if none was loaded.
                    if (`object`.optString("type", "") == "comment") {
                        if (meetingEventModel == null) {
                            meetingEventModel = MeetingEventModel()
                        }
                        showComments()
                    } else {
                        // The controller's model replaces the old one, and then padding,
                        // clickability and all the views are recomputed from it.
                        meetingEventModel = eventStreamController?.getMeetingEventModel()
                        val privateCommentCount = meetingEventModel?.privateCommentCount ?: 0
                        // A missing count emits 0, which hides the private comments icon.
                        this.privateCommentCountFlow.tryEmit(privateCommentCount)
                        setEditableBehaviour()
                        bindValuesToViews()
                    }
                    // Null model fields emit false.
                    anonymousCommentFlow.tryEmit(meetingEventModel?.isCanAnonymousComment ?: false)
                    streamLockedFlow.tryEmit(meetingEventModel?.isStreamLocked ?: false)
                } else if (`object`.has("result") && `object`.getString("result") == "failure") { // If API Failure
                    //Show failure message for comments & blankstate view
                    if (`object`.optString("type", "") == "comment") {
                        // Comment failures only show a toast; the event view stays as it is.
                        CommonUtilUI(this).showAppToast(
                            `object`.optString(
                                "reason",
                                getString(R.string.something_went_wrong)
                            )
                        )
                    } else {
                        // Event failures show the blank state with the server's reason or a
                        // generic message.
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
            // A null result only shows the generic toast; the spinner is not touched in this
            // branch.
            CommonUtilUI(this).showAppToast(getString(R.string.something_went_wrong))

        }
    }

    // Shows the options popup for the more button
    fun showPopup(v: View) {
        // Shows the event options in a full-screen popup. The adapter gets the tapped view through
        // setTagView, and the click listener acts only on rows whose tag is a View.
        try {
            val options = eventOptions()

            val inflater = this.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val popupView = inflater.inflate(R.layout.feed_more_option_recview, null, false)
            popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
            val optionList = popupView.findViewById<RecyclerView>(R.id.options_list)
            optionList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            val fadeMainLyt = popupView.findViewById<RelativeLayout>(R.id.main_layout)
            // With no options the popup is created but never shown.
            if (options.isNotEmpty()) {
                val adapter = OptionArrayAdapter(this, options, true)
                adapter.setTagView(v)
                adapter.setListItemClickListener(getItemClickListener(options))
                optionList.adapter = adapter
                val loc = IntArray(2)
                v.getLocationInWindow(loc)
                val pt = Point()
                pt.x = loc[0]
                pt.y = loc[1]
                popupWindow!!.isOutsideTouchable = true
                popupWindow!!.isFocusable = true
                // Shown at the window origin, since the popup fills the whole screen.
                popupWindow!!.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0)
                val fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in)
                fadeIn.duration = 200
                fadeMainLyt.animation = fadeIn
            }
            // A tap on the background dismisses the popup.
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
        // Closes the popup, then runs the picked option with the View held in the row's tag; rows
        // without such a tag do nothing.
        return AdapterView.OnItemClickListener { parent, view, position, id ->
            try {
                popupWindow!!.dismiss()
                if (view != null) {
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
        // Copy link, add to calendar and download are always offered; delete is offered only when
        // the model allows deleting. A null isCanDeleteStream throws inside the try, which is
        // logged, leaving the three fixed options.
        val optionsList = ArrayList<String>()
        try {
            optionsList.add(resources.getString(R.string.copy_event_link))
            optionsList.add(resources.getString(R.string.add_to_google_calendar))
            optionsList.add(resources.getString(R.string.download))
            if (meetingEventModel != null && meetingEventModel!!.isCanDeleteStream!!) {
                optionsList.add(resources.getString(R.string.delete))
            }

        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
        return optionsList
    }

    /**
     * Runs an option by comparing it with the localized option labels. The copy-link comparison is
     * case-sensitive; the others ignore case.
     */
    fun streamActions(action: String?, view: View?) {
        try {
            if (action.equals(resources.getString(R.string.copy_event_link))) {

                // Copies the stream URL to the clipboard, but only when there is one.
                if (!meetingEventModel?.streamUrl.isNullOrEmpty()) {
                    val clipboard: ClipboardManager =
                        this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip: ClipData =
                        ClipData.newPlainText("copy", meetingEventModel?.streamUrl)
                    clipboard.setPrimaryClip(clip)
                    CommonUtilUI(this).showAppToast(
                        resources.getString(R.string.copied_msg)
                    )
                }
            } else if (action.equals(resources.getString(R.string.delete), true)) {

                if (!meetingEventModel?.streamId.isNullOrEmpty()) {
                    // The title and message templates get the event type name, lowercased in the
                    // message.
                    val msg = resources.getString(R.string.general_delete_alert_msg)
                        .replace(
                            "*^\$@_APPTYPE_*^\$@",
                            getString(R.string.meeting_event_text)
                                .lowercase(Locale.getDefault()), false
                        )

                    CommonUtils.showAlertDialog(
                        this,
                        msg,
                        resources.getString(R.string.delete_general_title).replace(
                            "*^\$@_APPTYPE_*^\$@",
                            getString(R.string.meeting_event_text), false
                        ),
                        getString(R.string.delete),
                        getString(R.string.dialog_button_cancel),
                        false,
                        object : AlertDialogCallback {
                            override fun positiveCallback() {
                                try {
                                    // After the user confirms, a progress dialog is shown while
                                    // the delete request for the intent's streamId is posted.
                                    val progressDialog: ProgressDialog? =
                                        CommonUtilUI.showProgressDialog(
                                            this@ConnectMeetingEventActivity,
                                            true,
                                            null,
                                            getString(R.string.deleting)
                                        )
                                    val bundle = Bundle()
                                    bundle.putString(
                                        "scopeID",
                                        AppController.getInstance().currentScopeId
                                    )
                                    bundle.putString(
                                        "streamId",
                                        streamId
                                    )
                                    val url =
                                        ConnectAPIHandler.getDeleteEventUrl(bundle)

                                    if (NetworkUtil.isInternetavailable(
                                            this@ConnectMeetingEventActivity
                                        )
                                    ) {
                                        val jsonRequest = JsonRequest()
                                        jsonRequest.requestPost(
                                            this@ConnectMeetingEventActivity,
                                            "deleteEvent", url,
                                            object : RestRequestCallback {
                                                override fun onSuccess(json: JSONObject) {
                                                    try {
                                                        progressDialog?.dismiss()
                                                        // Only code 1 closes the screen; any other reply
                                                        // just dismisses the dialog.
                                                        if (json.optInt("code") == 1) {
                                                            this@ConnectMeetingEventActivity.finish()
                                                        }
                                                    } catch (e: Exception) {
                                                        PrintStackTrack.printStackTrack(e)
                                                    }
                                                }

                                                override fun onError(errorResponse: String) {
                                                    progressDialog?.dismiss()
                                                }
                                            }
                                        )
                                    } else {
                                        CommonUtilUI.showToast(
                                            resources.getString(R.string.network_not_available)
                                        )
                                    }
                                } catch (e: Exception) {
                                    PrintStackTrack.printStackTrack(e)
                                }
                            }

                            override fun negativeCallback() {}
                        })
                }
            } else if (action.equals(
                    resources.getString(R.string.add_to_google_calendar), true
                )
            ) {
                // Opens a calendar editor for a new event, prefilled with the title, start and end
                // times and description, and marked as not all day.
                val intent = Intent(Intent.ACTION_EDIT)
                intent.type = "vnd.android.cursor.item/event"
                intent.putExtra(CalendarContract.Events.TITLE, meetingEventModel!!.title)
                intent.putExtra(
                    CalendarContract.EXTRA_EVENT_BEGIN_TIME,
                    meetingEventModel!!.startTimeLong
                )
                intent.putExtra(
                    CalendarContract.EXTRA_EVENT_END_TIME,
                    meetingEventModel!!.endTimeLong.toLong()
                )
                intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false)
                intent.putExtra(CalendarContract.Events.DESCRIPTION, meetingEventModel!!.desc)
                startActivity(intent)

            } else if (action.equals(resources.getString(R.string.download), true)) {
                val bundle = Bundle()
                bundle.putString("scopeID", AppController.getInstance().currentScopeId)
                bundle.putString("streamId", streamId)
                var eventDownloadUrl = ConnectAPIHandler.getEventICSUrl(bundle)

                // When PulseConstants.isTiramisuPlus() is true, or the device runs API 22 or
                // lower, the calendar file is downloaded straight away. Otherwise
                // READ_EXTERNAL_STORAGE must be granted first.
                if (PulseConstants.isTiramisuPlus() || Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    val downloadManager = DownloadManagerFile()
                    downloadManager.downloadFile(
                        streamId, eventDownloadUrl, this,
                        meetingEventModel!!.title
                    )
                } else {
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED
                    ) {
                        val downloadManager = DownloadManagerFile()
                        downloadManager.downloadFile(
                            streamId, eventDownloadUrl, this,
                            meetingEventModel!!.title
                        )
                    } else {
                        // A toast explains the need when the system says a rationale should be
                        // shown; the permission request uses code 3.
                        if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            CommonUtilUI.showToast(resources.getString(R.string.read_permission_download))
                        }
                        requestPermissions(
                            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                            3
                        )
                    }
                }

            } else if (action == resources.getString(R.string.add_task)) {
                startAddTaskIntent()
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Opens task creation linked to this event, only when the model has a stream URL. The URL and
     * stream id are sent as relatedUrl and postStreamId.
     */
    private fun startAddTaskIntent() {
        try {
            meetingEventModel?.let {

                if (!it.streamUrl.isNullOrEmpty()) {
                    val addTaskIntent = Intent(this, ConnectSingleTaskActivity::class.java)
                    addTaskIntent.putExtra("relatedUrl", it.streamUrl)
                    addTaskIntent.putExtra("postStreamId", it.streamId)
                    addTaskIntent.putExtra("createMode", true)
                    startActivity(addTaskIntent)
                }
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Home goes through onBackPressed so the fragment removal below runs; the item is still passed
     * to the superclass afterwards.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        CommonUtilUI.hideKeyboard(this)
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Hides the keyboard whenever the screen stops or is destroyed.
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
     * Back first removes an InviteesTypeFragment, GroupSelectionFragment or RepeatTaskFragment
     * shown in R.id.content and pops the back stack. Any other case takes the default back
     * behaviour.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.findFragmentById(R.id.content) is InviteesTypeFragment) {
            val transaction = supportFragmentManager.beginTransaction()
            val bussTypeFrag = supportFragmentManager.findFragmentById(R.id.content)
            transaction.remove(bussTypeFrag!!).commit()
            supportFragmentManager.popBackStack()
        } else if (supportFragmentManager.findFragmentById(R.id.content) is GroupSelectionFragment) {
            val transaction = supportFragmentManager.beginTransaction()
            val bussTypeFrag = supportFragmentManager.findFragmentById(R.id.content)!!
            transaction.remove(bussTypeFrag).commit()
            supportFragmentManager.popBackStack()
        } else if (supportFragmentManager.findFragmentById(R.id.content) is RepeatTaskFragment) {
            val transaction = supportFragmentManager.beginTransaction()
            val fragment = supportFragmentManager.findFragmentById(R.id.content)!!
            transaction.remove(fragment).commit()
            supportFragmentManager.popBackStack()

        } else {
            super.onBackPressed()
        }
    }

    // Replaces each key of reasonItem found in the message with its value and styles it;
    // user and group entries also become clickable.
    private fun setSpannableReasonText(
        message: String?,
        reasonItem: JSONObject?
    ): SpannableStringBuilder {
        // message is a plain copy kept in step with spanned. Each replacement is made in both, so
        // an index found in message is also the right position in spanned.
        var message = message
        val spanned = SpannableStringBuilder()
        if (message != null && reasonItem != null) {
            // Every key is looked for in the message. String values become styled text, and object
            // values become clickable names.
            val itr: Iterator<String> = reasonItem.keys()

            spanned.append(message)
            while (itr.hasNext()) {

                try {
                    val keys = itr.next()
                    if (reasonItem.get(keys) is String) {

                        // Each occurrence is replaced in turn. Example: the message #g joined,
                        // with #g mapped to Design team, gives start 0, end 2 and trueEnd 11, so
                        // Design team joined is bold and colored from 0 to 11.
                        while (message!!.contains(keys)) {
                            val start: Int =
                                message.indexOf(keys)
                            val end: Int = start + keys.length
                            val trueEnd: Int =
                                start + reasonItem.getString(keys).length
                            message = message.replaceFirst(
                                Pattern.quote(keys).toRegex(),
                                reasonItem.getString(keys)
                            )
                            spanned.replace(
                                start,
                                end,
                                reasonItem.getString(keys)
                            )
                            val boldSpan =
                                StyleSpan(Typeface.BOLD)
                            // API 23 and up use the two-argument getColor with no theme.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                spanned.setSpan(
                                    ForegroundColorSpan(
                                        this.resources.getColor(
                                            R.color.feed_username, null
                                        )
                                    ), start, trueEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            } else {
                                spanned.setSpan(
                                    ForegroundColorSpan(
                                        this.resources.getColor(R.color.feed_username)
                                    ), start, trueEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                            spanned.setSpan(
                                boldSpan,
                                start,
                                trueEnd,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        }
                    }

                    if (reasonItem[keys] is JSONObject) {
                        val childObject = reasonItem[keys] as JSONObject
                        // The target id is the zuid, or the id when there is no zuid; the inserted
                        // text is the name.
                        val finalZuid = childObject.optString("zuid", childObject.optString("id", ""))
                        var finalName: String = childObject.optString("name")
                        val finalType: String = childObject.optString("type")
                        while (message!!.contains(keys)) {
                            val start: Int =
                                message.indexOf(keys)
                            val end: Int = start + keys.length
                            val trueEnd: Int = start + finalName.length
                            message = message.replaceFirst(
                                Pattern.quote(keys).toRegex(),
                                finalName
                            )
                            spanned.replace(
                                start,
                                end,
                                finalName
                            )

                            // Types other than GROUP and DEFAULT, or no type at all, get a
                            // UserMentionSpan for the id. GROUP and DEFAULT open the group screen
                            // with the id, name and type.
                            val clickSpan: ClickableSpan =
                                if (StringUtils.isEmpty(finalType) || finalType != "GROUP" && finalType != "DEFAULT") {
                                    UserMentionSpan(finalZuid, this)
                                } else {

                                    object : ClickableSpan() {
                                        /**
                                         * Drawn in the link color without an underline.
                                         */
                                        override fun updateDrawState(ds: TextPaint) { // override updateDrawState
                                            ds.color = ds.linkColor
                                            ds.isUnderlineText = false // set to false to remove underline
                                        }

                                        override fun onClick(widget: View) {
                                            val intent = Intent(
                                                this@ConnectMeetingEventActivity,
                                                GroupDetailTabActivity::class.java
                                            )
                                            intent.putExtra(
                                                "partitionstreamId",
                                                finalZuid
                                            )
                                            intent.putExtra(
                                                "partitionstream",
                                                finalName
                                            )
                                            intent.putExtra(
                                                "activity_type",
                                                finalType
                                            )
                                            startActivity(intent)
                                        }
                                    }
                                }
                            val boldSpan =
                                StyleSpan(Typeface.BOLD)
                            spanned.setSpan(
                                clickSpan,
                                start,
                                trueEnd,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE
                            )
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                spanned.setSpan(
                                    ForegroundColorSpan(
                                        this.resources.getColor(
                                            R.color.feed_username, null
                                        )
                                    ), start, trueEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            } else {
                                spanned.setSpan(
                                    ForegroundColorSpan(
                                        this.resources.getColor(R.color.feed_username)
                                    ), start, trueEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                            spanned.setSpan(
                                boldSpan,
                                start,
                                trueEnd,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                } catch (e: Exception) {
                    // A failing key is logged and the loop moves on to the next key, keeping what
                    // was already styled.
                    PrintStackTrack.printStackTrack(e)
                }
            }
        }
        return spanned
    }

    /**
     * Adds a contentType, taken from the MIME type of each entry's name, to every attachment
     * entry, then opens them in the image viewer at position. downloadVisibility is passed on to
     * AttachmentUtils. A failure while building the list is logged, and the viewer is not opened.
     */
    fun imageViewer(mainUrls: JSONArray, position: Int, view: View?, downloadVisibility: Boolean) {
        try {
            val imgUrls = JSONArray()
            for (i in 0 until mainUrls.length()) {
                val urlObject = mainUrls.getJSONObject(i)
                urlObject.put(
                    "contentType", CommonUtils.getMimeType(
                        urlObject.optString("name", ""), this
                    )
                )
                imgUrls.put(urlObject)
            }
            AttachmentUtils(this, downloadVisibility).imageViewer(imgUrls, position, view, false)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

}
