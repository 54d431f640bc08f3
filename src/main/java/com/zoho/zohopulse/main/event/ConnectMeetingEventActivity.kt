package com.zoho.zohopulse.main.event

import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.appbar.AppBarLayout
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.callback.CallBackJSONObject
import com.zoho.zohopulse.callback.RestRequestCallback
import com.zoho.zohopulse.commonUtils.RichEditorScroll
import com.zoho.zohopulse.main.model.MeetingEventModel
import com.zoho.zohopulse.viewutils.CustomEditText
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.viewutils.ReactionViewMenu
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class ConnectMeetingEventActivity : ParentActivity(), CallBackJSONObject {

    /**
     * Views are null until bound, so every access must handle null.
     */
    var toolbar: Toolbar? = null
    var scrollView: RichEditorScroll? = null
    private var scrollViewChild: ConstraintLayout? = null
    private var parentLayout: CoordinatorLayout? = null
    private var titleLabel: CustomTextView? = null
    private var inviteesLabel: CustomTextView? = null
    private var dateTimelabel: CustomTextView? = null
    private var durationLabel: CustomTextView? = null
    private var reminderLabel: CustomTextView? = null
    private var audioConfLabel: CustomTextView? = null
    private var descLabel: CustomTextView? = null
    private var titleEditText: CustomEditText? = null
    private var descEditText: CustomEditText? = null
    var privateCommentImg: ImageView? = null
    var blankStateLayout: LinearLayout? = null
    private var blankStateImage:ImageView?=null
    var blankStateText: CustomTextView? = null

    /**
     * Null until a model is assigned, so readers must handle the no-model case.
     */
    var meetingEventModel : MeetingEventModel? = null

    private var durationTextView: CustomTextView? = null
    private var creationTimeText: CustomTextView? = null
    private var titleViewText: CustomTextView? = null
    private var neverRemindViewText: CustomTextView? = null
    private var likeActionText: CustomTextView? = null
    private var audioConfViewText: CustomTextView? = null
    private var descViewText: CustomTextView? = null
    private var authourDetailsText: CustomTextView? = null
    private var likeCountText: CustomTextView? = null
    private var inviteesViewText: CustomTextView? = null
    private var dateTimeViewText: CustomTextView? = null
    private var scrollviewListener: NestedScrollView.OnScrollChangeListener? = null
    /**
     * Declared val with no initializer, so it is assigned exactly once while the activity is
     * constructed and cannot be swapped later, unlike the nullable listeners below it.
     */
    private val refreshListener: SwipeRefreshLayout.OnRefreshListener
    private var textviewClickListener: View.OnClickListener? = null
    private var focusChangeListener: View.OnFocusChangeListener? = null
    private var editorActionListener: TextView.OnEditorActionListener? = null
    private val likeLongClickListener: View.OnLongClickListener
    private val likeClickListener: View.OnClickListener
    private val addTaskListener: View.OnClickListener
    private val viewersListener: View.OnClickListener
    private val likedMembersListopenListener: View.OnClickListener
    private val commentListener: View.OnClickListener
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
    private var inviteesViewBg: View? = null
    private var inviteesLayout: FlexboxLayout? = null
    /**
     * Editing stays off until this is set to true.
     */
    private var allowEdit: Boolean = false
    /**
     * Starts false and becomes true only when assigned; nothing in this class resets it.
     */
    var isEventDeleted: Boolean = false
    private var streamUrl: String? = null
    private var recordingView : WebView? = null
    private var streamId: String? = null
    private var eventStreamController: EventStreamController? = null
    private var inviteesIcon: ImageView? = null
    private var createMode = false
    private var reminderIcon: ImageView? = null
    private var reminderViewText: CustomTextView? = null
    private var reminderDaySpinnerValues: Array<String>? = null
    private var daySpinner: String = ""
    private var reminderText: String? = null
    /**
     * Interval fields start at zero until a reminder value is set.
     */
    private var reminderMinutesInterval = 0L
    private var reminderTimeInterval = 0L
    private var inviteType: String? = null
    private var commentBtn: ImageView? = null
    private var moreBtn: ImageView? = null
    private var likeReactionCountLayout: LinearLayout? = null
    private var likeReactionLayout: LinearLayout? = null
    private var restRequestCallback: RestRequestCallback? = null
    private var commentId: String? = null
    private var commentFrameLayout: FrameLayout? = null
    private var maxLines: Int = 3
    private var showComments = false
    private var popupWindow: PopupWindow? = null
    private var appBarLayout: AppBarLayout? = null
    private var toolbarTitle: CustomTextView? = null
    private var toolbarClickLayout: LinearLayout? = null
    private var toolbarClickText: CustomTextView? = null
    private var commentActionLayout: RelativeLayout? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    /**
     * With default arguments this flow has no replay and no buffer, so emit suspends until every
     * current collector has taken the value, and a value emitted while nothing collects is
     * dropped. The same holds for the three flows below and for anonymousCommentFlow.
     */
    private val streamLockedFlow = MutableSharedFlow<Boolean>()
    private val privateCommentCountFlow = MutableSharedFlow<Int>()
    private val privateCommentListClick = MutableSharedFlow<Unit>()
    private val onScrollActive = MutableSharedFlow<Unit>()

    /**
     * Assigned once during construction like the listener vals, so it never changes for the life
     * of the activity.
     */
    private val TAG: String
    private val joinStartListener: View.OnClickListener
    var reactionViewMenu: ReactionViewMenu? = null
    private val reminderListener: View.OnClickListener
    private val onCommentFragmentInteractionListener: OnCommentFragmentInteractionListener
    /**
     * Used to notify activity , user has clicked add comment
     */
    private val _addDirectCommentClicked = MutableSharedFlow<Unit>()
    /**
     * Read-only view of _addDirectCommentClicked, so collectors cannot emit; new events must go
     * through the mutable flow.
     */
    private val addDirectCommentClicked: SharedFlow<Unit> = _addDirectCommentClicked.asSharedFlow()

    /**
     * No replay, so a collector that starts late never sees an earlier anonymous-comment value.
     */
    private val anonymousCommentFlow = MutableSharedFlow<Boolean>()

}
