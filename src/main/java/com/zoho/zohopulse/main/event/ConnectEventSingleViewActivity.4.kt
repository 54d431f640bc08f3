package com.zoho.zohopulse.main.event

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.adapter.GalleryRecAdapter
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler
import com.zoho.zohopulse.apiUtils.JsonRequest
import com.zoho.zohopulse.callback.CallBackJSONObject
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.getDeviceHeight
import com.zoho.zohopulse.commonUtils.isNotNullorEmpty
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.RichEditorScroll
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment
import com.zoho.zohopulse.customdatetime.TimePickerDialogFragment
import com.zoho.zohopulse.fragment.CommentListType
import com.zoho.zohopulse.fragment.OnCommentFragmentInteractionListener
import com.zoho.zohopulse.main.ReactionLikedListActivity
import com.zoho.zohopulse.main.UniqueViewedListActivity
import com.zoho.zohopulse.main.model.CommentsModel
import com.zoho.zohopulse.main.model.EventStreamModel
import com.zoho.zohopulse.viewutils.CustomCheckBox
import com.zoho.zohopulse.viewutils.CustomEditText
import com.zoho.zohopulse.viewutils.CustomRadioButton
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.viewutils.PopupTooltip.PopupTooltip
import com.zoho.zohopulse.viewutils.ReactionViewMenu
import com.zoho.zohopulse.viewutils.richtexteditor.WebViewEnterHandler
import com.zoho.zohopulse.volley.AppController
import java.util.Calendar
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Single view screen of an event: it holds the event's fields, their text watchers and
 * the click, focus, RSVP, scroll and like listeners, which are wired up in the constructor.
 */
class ConnectEventSingleViewActivity : ParentActivity(), CallBackJSONObject,
    DatePickerDialogFragment.DateDialogListener, TimePickerDialogFragment.TimeDialogListener {
    internal var streamId: String? = null
    private var eventStreamModel: EventStreamModel? = null
    private var startTimeCal: Calendar? = null
    private var endTimeCal: Calendar? = null
    var createActionText: CustomTextView? = null
    private var allDaySwitch: CheckBox? = null
    private var rsvpCheckbox: CustomCheckBox? = null
    private var rsvpGo: CustomRadioButton? = null
    private var rsvpNotGo: CustomRadioButton? = null
    private var rsvpMayGo: CustomRadioButton? = null
    private var isReminderClicked = false
    private var parentView: CoordinatorLayout? = null
    private var goingBg: View? = null
    private var notGoingBg: View? = null
    private var mayGoBg: View? = null
    private var eventTitleEditView: CustomEditText? = null
    private var eventLocEditView: CustomEditText? = null
    private var eventDescTextView: CustomTextView? = null
    private var eventDescEditView: WebViewEnterHandler? = null
    private var eventDescFrontTextView: CustomTextView? = null
    private var eventDescFrontEditView: WebViewEnterHandler? = null
    var titleLimitTextView: CustomTextView? = null
    var descLimitTextView: CustomTextView? = null
    var descFrontLimitTextView: CustomTextView? = null
    var locationLimitTextView: CustomTextView? = null
    private var assistantsInfo: ImageView? = null
    private var scrollViewChild: ConstraintLayout? = null
    var scrollView: RichEditorScroll? = null
    var commentFrameLayout: FrameLayout? = null
    private var commentId: String? = null
    internal var createMode = false
    private var showComments: Boolean = false
    private var attachmentLayout: ConstraintLayout? = null
    private var attachemntsContainer: RecyclerView? = null
    private var galleryRecAdapter: GalleryRecAdapter? = null
    private var reactionViewMenu: ReactionViewMenu? = null
    private var likeActionText: CustomTextView? = null
    private var likeCountText: CustomTextView? = null
    private var likeReactionLayout: LinearLayout? = null
    private var likeReactionCountLayout: LinearLayout? = null
    private var popupTooltip: PopupTooltip? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    /**
     * Holds the id of the view whose change last called updateEvent, and stays -1 until the first
     * such change.
     */
    private var updateId = -1
    /**
     * Returns true, which consumes the touch, only when onEditorClick was called. The description
     * text views open the editor only while empty. Every other view attached here must be a
     * CustomTextView and opens the editor only when the touch lands on its end compound drawable.
     */
    private var notesEditTouchListener : View.OnTouchListener? = View.OnTouchListener { view, motionEvent ->
        var isClickable = false
        if (view != null) {
            if ((view.id == R.id.desc_text_view || view.id == R.id.desc_front_text_view) && view is CustomTextView) {
                val viewTextView = view as AppCompatTextView
                // A description that already has text returns false, so normal text-view touch
                // handling such as link taps continues.
                if (viewTextView.getText() != null && viewTextView.getText().length == 0) {
                    isClickable = true
                    onEditorClick(view)
                }
            } else {
                val location = IntArray(2)
                view.getLocationOnScreen(location)
                // The cast throws ClassCastException for any other view type, so this listener may
                // only be set on CustomTextView instances.
                val view = view as CustomTextView
                if (view.getCompoundDrawablesRelative() != null && view.getCompoundDrawablesRelative()[2] != null) {
                    // Both ACTION_DOWN and ACTION_UP qualify, so one tap inside the drawable area
                    // reaches onEditorClick twice.
                    if (motionEvent != null && (motionEvent.action == MotionEvent.ACTION_UP || motionEvent.action == MotionEvent.ACTION_DOWN)) {
                        if (view.getCompoundDrawablesRelative()[2] != null) {
                            if (CommonUtils.isRTLLanguage()) {
                                // In RTL the end drawable sits on the left, so the hit area runs
                                // from the view's screen x over paddingEnd, the drawable width and
                                // compoundDrawablePadding, plus an int2dp(10) margin. For example,
                                // with x 0, padding 16, drawable 24 and drawable padding 8,
                                // touches up to 48 plus that margin count.
                                if (motionEvent.rawX <= location[0] + view.paddingEnd + view.compoundDrawablesRelative[2].bounds.width() + view.compoundDrawablePadding + Utils.int2dp(
                                        view.context, 10
                                    )
                                ) {
                                    isClickable = true
                                    onEditorClick(view)
                                }
                            } else {
                                // In LTR the hit area is measured back from view.right. For
                                // example, with right 500, drawable 24, drawable padding 8 and
                                // paddingEnd 16, touches at rawX 452 or more count.
                                if (motionEvent.rawX >= view.right - view.compoundDrawablesRelative[2].bounds.width() - view.compoundDrawablePadding - view.paddingEnd) {
                                    isClickable = true
                                    onEditorClick(view)
                                }
                            }
                        }
                    }
                }
            }
        }
        return@OnTouchListener isClickable
    }
    /**
     * Every flow here has a replay of 1, so a collector that subscribes later still receives the
     * most recent value.
     */
    private val _addDirectCommentClicked = MutableSharedFlow<Unit>(1)
    private val addDirectCommentClicked = _addDirectCommentClicked.asSharedFlow()
    private val anonymousCommentFlow = MutableSharedFlow<Boolean>(1)
    private val streamLockedFlow = MutableSharedFlow<Boolean>(1)
    private val privateCommentCountFlow = MutableSharedFlow<Int>(1)
    private val privateCommentListClick = MutableSharedFlow<Unit>(1)
    private val onScrollActive = MutableSharedFlow<Unit>(1)

    private var eventStreamController: EventStreamController? = null
    private val createOrUpdateListener = View.OnClickListener { onCreateOrUpdate() }
    /**
     * A refresh runs only for a model with a streamId. Otherwise the spinner is stopped at once so
     * it does not stay visible.
     */
    private val refreshListener = SwipeRefreshLayout.OnRefreshListener {
        if (eventStreamModel != null && eventStreamModel?.streamId.isNotNullorEmpty()) {
            // The comment display state is cleared before reloading the stream.
            showComments = false
            commentId = null
            refreshLayout!!.isRefreshing = true
            eventStreamController!!.callEventStreamApi()
        } else {
            refreshLayout!!.isRefreshing = false
        }
    }


    private var titleWatcher: TextWatcher? = object : TextWatcher {

        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
        }

        override fun afterTextChanged(editable: Editable) {
            // The limit notice shows from 250 characters on: 249 hides it and 250 shows it. The
            // create action colour is re-evaluated on every edit.
            if (editable.length >= 250) {
                titleLimitTextView!!.visibility = View.VISIBLE
            } else {
                titleLimitTextView!!.visibility = View.GONE
            }
            if (canEnableCreate())
                createActionText!!.setTextColor(
                    ContextCompat.getColor(
                        this@ConnectEventSingleViewActivity,
                        R.color.create_action_enable_text_color
                    )
                )
            else
                createActionText!!.setTextColor(
                    ContextCompat.getColor(
                        this@ConnectEventSingleViewActivity,
                        R.color.create_action_text_color
                    )
                )
            createActionText!!.invalidate()
        }
    }

    private var descWatcher: TextWatcher? = object : TextWatcher {

        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

        }

        override fun afterTextChanged(editable: Editable) {
            // The limit notice shows from 1000 characters on.
            if (editable.length >= 1000) {
                descLimitTextView!!.visibility = View.VISIBLE
            } else {
                descLimitTextView!!.visibility = View.GONE
            }
        }
    }

    private var descFrontWatcher: TextWatcher? = object : TextWatcher {

        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

        }

        override fun afterTextChanged(editable: Editable) {
            // The limit notice shows from 1000 characters on, matching the other description
            // field.
            if (editable.length >= 1000) {
                descFrontLimitTextView!!.visibility = View.VISIBLE
            } else {
                descFrontLimitTextView!!.visibility = View.GONE
            }
        }
    }

    private var locationWatcher: TextWatcher? = object : TextWatcher {

        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

        }

        override fun afterTextChanged(editable: Editable) {
            // The limit notice shows from 250 characters on, matching the title.
            if (editable.length >= 250) {
                locationLimitTextView!!.visibility = View.VISIBLE
            } else {
                locationLimitTextView!!.visibility = View.GONE
            }
        }
    }

    private var dateTimeSelectListener: View.OnClickListener? = View.OnClickListener { view ->
        this.isReminderClicked = false
        CommonUtilUI.hideKeyboard(this@ConnectEventSingleViewActivity)
        openDatePicker(view)
    }

    /**
     * Container views hide the keyboard when they gain focus. Title and location save when they
     * lose focus, and only outside create mode. The description editors switch back to their text
     * views when they lose focus.
     */
    private var focusChangeListener: View.OnFocusChangeListener? =
        View.OnFocusChangeListener { view, hasFocus ->
            if (view.id == parentView!!.id) {
                if (hasFocus) {
                    CommonUtilUI.hideKeyboard(this@ConnectEventSingleViewActivity)
                }
            } else if (view.id == assistantsInfo!!.id) {
                if (hasFocus) {
                    CommonUtilUI.hideKeyboard(this@ConnectEventSingleViewActivity)
                }
            } else if (view.id == scrollViewChild!!.id) {
                if (hasFocus) {
                    CommonUtilUI.hideKeyboard(this@ConnectEventSingleViewActivity)
                }
            } else if (view.id == scrollView!!.id) {
                if (hasFocus) {
                    CommonUtilUI.hideKeyboard(this@ConnectEventSingleViewActivity)
                }
            } else if (view.id == eventTitleEditView!!.id) {
                if (!hasFocus) {
                    CommonUtilUI.hideKeyboard(this@ConnectEventSingleViewActivity)
                    if (!createMode) {
                        // Title is saved whenever the field is empty, or when its trimmed text is
                        // non-blank and differs from the saved title. No update is sent when the
                        // text equals a non-empty saved title, or when the field holds only
                        // whitespace.
                        if (eventTitleEditView!!.text != null && !StringUtils.isEmpty(eventTitleEditView!!.text.toString().trim { it <= ' ' })
                            && !(!StringUtils.isEmpty(eventStreamModel!!.title) && eventStreamModel!!.title == eventTitleEditView!!.text.toString())
                        ) {
                            updateId = eventTitleEditView!!.id
                            updateEvent()
                        } else if (!(eventTitleEditView!!.text != null && !StringUtils.isEmpty(eventTitleEditView!!.text.toString())) && !StringUtils.isEmpty(
                                eventStreamModel!!.title
                            )
                        ) {
                            updateId = eventTitleEditView!!.id
                            updateEvent()
                        } else if (!(eventTitleEditView!!.text != null && !StringUtils.isEmpty(eventTitleEditView!!.text.toString())) && StringUtils.isEmpty(
                                eventStreamModel!!.title
                            )
                        ) {
                            updateId = eventTitleEditView!!.id
                            updateEvent()
                        }
                    }
                }
            } else if (view.id == eventLocEditView!!.id) {
                if (!hasFocus) {
                    CommonUtilUI.hideKeyboard(this@ConnectEventSingleViewActivity)
                    if (!createMode) {
                        // Location is saved whenever the field is empty, or when its trimmed text
                        // is non-blank and differs from the saved location. No update is sent when
                        // the text equals the saved location, or when the field holds only
                        // whitespace.
                        if (eventLocEditView!!.text != null && !StringUtils.isEmpty(eventLocEditView!!.text.toString().trim { it <= ' ' })
                            && eventStreamModel!!.locationSpannableText != null
                            && !(!StringUtils.isEmpty(eventStreamModel!!.locationSpannableText.toString())
                                    && eventStreamModel!!.locationSpannableText.toString() == eventLocEditView!!.text.toString())
                        ) {
                            updateId = eventLocEditView!!.id
                            updateEvent()
                        } else if (!(eventLocEditView!!.text != null && !StringUtils.isEmpty(eventLocEditView!!.text.toString())) && (eventStreamModel!!.locationSpannableText != null && !StringUtils.isEmpty(
                                eventStreamModel!!.locationSpannableText.toString()
                            ))
                        ) {
                            updateId = eventLocEditView!!.id
                            updateEvent()
                        } else if (!(eventLocEditView!!.text != null && !StringUtils.isEmpty(eventLocEditView!!.text.toString())) && !(eventStreamModel!!.locationSpannableText != null && !StringUtils.isEmpty(
                                eventStreamModel!!.locationSpannableText.toString()
                            ))
                        ) {
                            updateId = eventLocEditView!!.id
                            updateEvent()
                        } else if (eventLocEditView!!.text != null) {
                            val `val` = eventLocEditView!!.text.toString().trim { it <= ' ' }
                            if (!StringUtils.isEmpty(`val`)) {
                                if (!(eventStreamModel!!.locationSpannableText != null && !StringUtils.isEmpty(
                                        eventStreamModel!!.locationSpannableText.toString()
                                    ))
                                ) {
                                    updateId = eventLocEditView!!.id
                                    updateEvent()
                                }
                            }
                        }
                    }
                }
            } else if (view.id == eventDescEditView!!.id) {
                if (!hasFocus) {
                    CommonUtilUI.hideKeyboard(this@ConnectEventSingleViewActivity)
                    // On losing focus, the editor menu is hidden and the editor is asked for its
                    // content before the read-only text view takes its place.
                    if (view is WebViewEnterHandler) {
                        if (view.editorMenu != null) {
                            view.editorMenu.visibility = View.GONE
                        }
                        if (view.editorJavascriptInterface != null) {
                            view.editorJavascriptInterface.getContentAndTitle()
                        }
                    }
                    eventDescTextView!!.visibility = View.VISIBLE
                    view.visibility = View.GONE
                }
            } else if (view.id == eventDescFrontEditView!!.id) {
                if (!hasFocus) {
                    CommonUtilUI.hideKeyboard(this@ConnectEventSingleViewActivity)
                    if (view is WebViewEnterHandler) {
                        if (view.editorMenu != null) {
                            view.editorMenu.visibility = View.GONE
                        }
                        if (view.editorJavascriptInterface != null) {
                            view.editorJavascriptInterface.getContentAndTitle()
                        }
                    }
                    eventDescFrontTextView!!.visibility = View.VISIBLE
                    view.visibility = View.GONE
                }
            }
        }

    private val allDaySwitchListener =
        CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                CommonUtilUI.hideKeyboard(this@ConnectEventSingleViewActivity)
                if (currentFocus != null) currentFocus!!.clearFocus()
                // Switching all-day off in edit mode keeps the date and snaps the times to the
                // next half hour. For example, 10:40 gives 11:00 to 11:30, and 10:10 gives 10:30
                // to 11:00. At 23:40 the hour add rolls both calendars into the next day.
                if (!isChecked) {
                    if (!createMode) {
                        startTimeCal!!.set(Calendar.HOUR_OF_DAY, Calendar.getInstance().get(Calendar.HOUR_OF_DAY))
                        startTimeCal!!.set(Calendar.MINUTE, Calendar.getInstance().get(Calendar.MINUTE))
                        endTimeCal!!.set(Calendar.HOUR_OF_DAY, Calendar.getInstance().get(Calendar.HOUR_OF_DAY))
                        endTimeCal!!.set(Calendar.MINUTE, Calendar.getInstance().get(Calendar.MINUTE))
                        if (Calendar.getInstance().get(Calendar.MINUTE) >= 30) {
                            startTimeCal!!.add(Calendar.HOUR_OF_DAY, 1)
                            startTimeCal!!.set(Calendar.MINUTE, 0)
                            endTimeCal!!.add(Calendar.HOUR_OF_DAY, 1)
                            endTimeCal!!.set(Calendar.MINUTE, 30)
                        } else {
                            startTimeCal!!.set(Calendar.MINUTE, 30)
                            endTimeCal!!.add(Calendar.HOUR_OF_DAY, 1)
                            endTimeCal!!.set(Calendar.MINUTE, 0)
                        }
                    }
                }
                setDateFormattedText()
                if (eventStreamModel != null)
                    // An update goes out only when the switch no longer matches the saved
                    // isAllDay, so toggling back to the saved value sends nothing.
                    if (!createMode && eventStreamModel!!.isAllDay != isChecked) {
                        updateId = allDaySwitch!!.id
                        updateEvent()
                    }

            }
        }

    /**
     * This listener has no isPressed check, unlike the all-day switch. A setChecked call from code
     * therefore also flips isRSVPAllowed and, outside create mode, sends an update.
     */
    private val rsvpCheckedChangeListener =
        CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            CommonUtilUI.hideKeyboard(this@ConnectEventSingleViewActivity)
            if (currentFocus != null) currentFocus!!.clearFocus()
            if (eventStreamModel != null) eventStreamModel!!.isRSVPAllowed = isChecked
            if (!createMode) {
                updateId = rsvpCheckbox!!.id
                updateEvent()
            }
        }

    /**
     * Done hides the keyboard and clears focus. The focus loss then lets focusChangeListener save
     * the title or location. Returning true stops the default Done handling.
     */
    private var editorActionListener: TextView.OnEditorActionListener? =
        TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                CommonUtilUI.hideKeyboardUsingView(
                    this@ConnectEventSingleViewActivity,
                    v as EditText
                )
                v.clearFocus()
                true
            } else false
        }

    private val inviteListener = View.OnClickListener { view -> groupAndMembersSelction(view) }

    private val repeatEventListener = View.OnClickListener { showRepeatEventFragment() }

    private val addTaskListener = View.OnClickListener { startAddTaskIntent() }

    private val commentListener = View.OnClickListener { _addDirectCommentClicked.tryEmit(Unit) }

    private val inviteesStatusListener = View.OnClickListener { view ->
        if (eventStreamModel != null && eventStreamModel!!.yesUsersArray != null && eventStreamModel!!.yesUsersArray.length() > 0
            || eventStreamModel!!.noUsersArray != null && eventStreamModel!!.noUsersArray.length() > 0
            || eventStreamModel!!.maybeUsersArray != null && eventStreamModel!!.maybeUsersArray.length() > 0
        ) {
            val intInviteeListIntent = Intent(applicationContext, ReactionLikedListActivity::class.java)
            if (view.id == goingBg!!.id) {
                intInviteeListIntent.putExtra("activity_type", getString(R.string.rsvp_going))
            } else if (view.id == notGoingBg!!.id) {
                intInviteeListIntent.putExtra("activity_type", getString(R.string.rsvp_not_going))
            } else if (view.id == mayGoBg!!.id) {
                intInviteeListIntent.putExtra("activity_type", getString(R.string.rsvp_may_go))
            }
            // All three lists are passed whichever bar was tapped. activity_type only selects the
            // one shown first.
            intInviteeListIntent.putExtra("goingList", if (eventStreamModel!!.yesUsersArray != null) eventStreamModel!!.yesUsersArray.toString() else null)
            intInviteeListIntent.putExtra("notGoingList", if (eventStreamModel!!.noUsersArray != null) eventStreamModel!!.noUsersArray.toString() else null)
            intInviteeListIntent.putExtra("mayGoList", if (eventStreamModel!!.maybeUsersArray != null) eventStreamModel!!.maybeUsersArray.toString() else null
            )
            startActivity(intInviteeListIntent)
        }
    }

    /**
     * The RSVP status codes are 1 for going, 2 for not going and 3 for may go. An unmatched id
     * leaves 0.
     */
    private val rsvpCheckListener =
        RadioGroup.OnCheckedChangeListener { _, checkedId ->
            var event_status = 0
            CommonUtilUI.hideKeyboard(this@ConnectEventSingleViewActivity)
            if (currentFocus != null) currentFocus!!.clearFocus()
            when {
                checkedId == rsvpGo!!.id -> event_status = 1
                checkedId == rsvpNotGo!!.id -> event_status = 2
                checkedId == rsvpMayGo!!.id -> event_status = 3
            }
            val jsonRequest = JsonRequest()
            // The request goes out only when the choice differs from the model status. The local
            // participant arrays are updated before the request is sent, not after its response.
            if (eventStreamModel != null && eventStreamModel!!.status != event_status) {
                setParticipantsArray(event_status)
                val params = Bundle()
                params.putString("streamId", streamId)
                params.putString("scopeID", AppController.getInstance().currentScopeId)
                params.putInt("eventStatus", event_status)

                jsonRequest.requestPost(
                    this@ConnectEventSingleViewActivity, "rsvpEvent",
                    ConnectAPIHandler.getRsvpEventUrl(params),
                    RsvpRestRequestCallback(this@ConnectEventSingleViewActivity, event_status)
                )
            }
        }

    private var scrollviewListener = NestedScrollView.OnScrollChangeListener {
            _: NestedScrollView?, _: Int, scrollY: Int, _: Int, _: Int ->
        val thresholdOffset = (scrollViewChild?.measuredHeight ?: 0) -
                (commentFrameLayout?.measuredHeight ?: 0) - getDeviceHeight(this)
        if (scrollY >= thresholdOffset) {
            onScrollActive.tryEmit(Unit)
        }
    }

     private val onCommentFragmentInteractionListener = object : OnCommentFragmentInteractionListener {
        override  fun onScrollBy(offset: Float) {
            scrollView?.scrollBy(0, offset.toInt())
        }

         fun onScrollVertical(offset: Float, listType: CommentListType) {
            this@ConnectEventSingleViewActivity.scrollView?.scrollTo(0, offset.toInt())
        }

        override fun onListScroll(parentScrollY: Float, listType: CommentListType) {
            // Turns a list-relative offset into a scroll position by adding the comment frame's y.
            // For example, y 1500 plus 200 scrolls to 1700.
            onScrollVertical(((commentFrameLayout?.y?: 0f) + parentScrollY), listType)
        }

        override  fun scrollRemaining(
            target0FractionVisible: Float,
            listType: CommentListType,
        ) {
            // Returns without scrolling when there is no scrollView.
            val currentY = scrollView?.scrollY ?: return
            // Scrolls by the gap between the target and the current position. For example, 1500 +
            // 100 − 1400 scrolls down by 200.
            scrollView?.scrollBy(0, ((commentFrameLayout?.y?: 0f) + target0FractionVisible - currentY).toInt())
        }

        override fun onScrollEnabled(enable: Boolean) {
            scrollView?.setScrollingEnabled(enable)
        }

        override fun onCommentItemPositionVisible(visibleIndex: Int) {
        }

        override fun onCommentAddedOrDeleted(
            updatedCommentModel: CommentsModel,
            listType: CommentListType,
            streamCommentCount: Int,
        ) {

        }

        override  fun onListLayoutCompleted() {

        }

        override  fun onCommentItemUpdated(updatedCommentModel: CommentsModel) {

        }
    }


    private val attachmentOpenListener = View.OnClickListener {
        if (attachmentLayout!!.visibility == View.VISIBLE) {
            attachmentLayout!!.visibility = View.GONE
        } else {
            attachmentLayout!!.visibility = View.VISIBLE
        }
        CommonUtilUI.hideKeyboard(this@ConnectEventSingleViewActivity)
        // Handler() with no looper binds to the calling thread. The adapter gets the recycler 200
        // ms after the visibility toggle, not in the same call.
        Handler().postDelayed({
            galleryRecAdapter!!.setMainRecyclerView(attachemntsContainer)
        }, 200)
    }

    private val likeLongClickListener = View.OnLongClickListener { view ->
        try {
            // Page scrolling is turned off while the reaction popup is open.
            scrollView!!.setScrollingEnabled(false)
            reactionViewMenu!!.showPopup(view, true, null, applicationContext,
                object : ReactionPopupCallBack {
                    override fun onActionSelected(id: Int, reactionName: String?) {
                        if (!TextUtils.isEmpty(reactionName)) {
                            for (reactionModel in connectListingResponseModel!!.reactionModel!!.reactionJsonArray!!) {
                                if (!TextUtils.isEmpty(reactionModel.type)) {
                                    // The reaction with id menu_reaction_id_8 is matched by the
                                    // string menu_reaction_text_8, not by reactionName. All other
                                    // reactions match their type to reactionName, ignoring case.
                                    if(id != R.id.menu_reaction_id_8) {
                                        if (reactionModel.type.equals(reactionName, ignoreCase = true)
                                        ) {
                                            try {
                                                likeActionText!!.text =
                                                    reactionViewMenu!!.reactionTypeUsingPos(
                                                        ReactionViewMenu.reactionTypeUsingName(
                                                            reactionName!!
                                                        ), applicationContext
                                                    )
                                                likeActionText!!.setTextColor(
                                                    ReactionViewMenu.getColorCodeUsingType(
                                                        reactionName!!, applicationContext
                                                    )
                                                )
                                            } catch (e: Exception) {
                                                PrintStackTrack.printStackTrack(e)
                                            }
                                            // The break means only the first matching reaction is
                                            // sent.
                                            likeStreamAction(view, reactionModel.id)
                                            break
                                        }
                                    }else{
                                        if (reactionModel.type.equals(resources.getString(R.string.menu_reaction_text_8), ignoreCase = true)
                                        ) {
                                            try {
                                                likeActionText!!.text =
                                                    reactionViewMenu!!.reactionTypeUsingPos(
                                                        ReactionViewMenu.reactionTypeUsingName(
                                                            reactionName!!
                                                        ), applicationContext
                                                    )
                                                likeActionText!!.setTextColor(
                                                    ReactionViewMenu.getColorCodeUsingType(
                                                        reactionName!!, applicationContext
                                                    )
                                                )
                                            } catch (e: Exception) {
                                                PrintStackTrack.printStackTrack(e)
                                            }
                                            likeStreamAction(view, reactionModel.id)
                                            break
                                        }
                                    }
                                }
                            }

                        }
                    }
                })
            Handler().postDelayed({
            }, 1000)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
        // Returning true consumes the long press, so likeClickListener does not also fire.
        true
    }

    private val assistantDetailPopupListener = View.OnClickListener { view ->
        if (popupTooltip == null) {
            popupTooltip = PopupTooltip.Builder(this)
                .ignoreOverlay(false)
                .dismissOnOutsideTouch(false)
                .dismissOnInsideTouch(false)
                .overlayMatchParent(true)
                .transparentOverlay(true)
                .modal(true)
                .anchorView(view)
                .backgroundColor(R.color.tooltip_background)
                .arrowColor(R.color.tooltip_background)
                .setWidth(scrollViewChild!!.width)
                .arrowDirection(3)
                .gravity(Gravity.TOP)
                .text(getString(R.string.event_assistants_desc))
                .build()
        }
        popupTooltip!!.show()
    }

    private val likeClickListener: View.OnClickListener = View.OnClickListener { view ->
        if (eventStreamModel!!.isAuthorLiked!!) {
            if (AppController.canShowReactions) {
                likeActionText!!.text = ReactionViewMenu().reactionTypeUsingPos(ReactionViewMenu.reactionTypeUsingName(
                    if (eventStreamModel?.likeType.isNotNullorEmpty()) eventStreamModel?.likeType!! else getString(R.string.liked)),
                    view.context)
            } else likeActionText!!.text = getString(R.string.liked)
            // The extra count shows others' likes. For example, likeCount 3 shows "2", and a
            // likeCount of 1 hides the count row.
            if (eventStreamModel!!.likeCount!! > 1) {
                likeReactionCountLayout!!.visibility = View.VISIBLE
                likeCountText!!.text = "${eventStreamModel!!.likeCount!! - 1}"
            } else {
                likeReactionCountLayout!!.visibility = View.GONE
            }

            // With no reactions recorded, a single LIKE chip is drawn before the action is sent.
            if (eventStreamModel?.reactionsArray == null || eventStreamModel!!.reactionsArray.length() == 0) {
                val reactionsArray = JSONArray()
                val jsonObject = JSONObject()
                try {
                    jsonObject.put("type", "LIKE")
                    reactionsArray.put(jsonObject)
                    ReactionViewMenu.addViewToLayLikeReaction(reactionsArray, likeReactionLayout, this@ConnectEventSingleViewActivity)
                } catch (e: JSONException) {
                    PrintStackTrack.printStackTrack(e)
                }
                likeStreamAction(view, -1)
            } else {
                likeStreamAction(view, -1)
            }
        } else {
            // A null likeCount counts as 0 here. Only a negative count takes the branch that shows
            // "1" with a LIKE chip.
            if ((eventStreamModel?.likeCount ?: 0) >= 0)
                likeCountText!!.text = "${eventStreamModel!!.likeCount}"
            else {
                likeCountText!!.text = "1"
                val reactionsList = JSONArray()
                val jsonObject = JSONObject()
                try {
                    jsonObject.put("type", "LIKE")
                } catch (e: JSONException) {
                    PrintStackTrack.printStackTrack(e)
                }
                reactionsList.put(jsonObject)
                likeReactionLayout!!.visibility = View.VISIBLE
                ReactionViewMenu.addViewToLayLikeReaction(reactionsList, likeReactionLayout, this@ConnectEventSingleViewActivity)
            }
            likeActionText!!.text = ReactionViewMenu().reactionTypeUsingPos(ReactionViewMenu.reactionTypeUsingName("LIKE"), view.context)
            likeActionText!!.setTextColor(ReactionViewMenu.getColorCodeUsingType("LIKE", applicationContext))
            // Both like paths send -1 as the reaction id, unlike the long-press path, which sends
            // the chosen reaction's id.
            likeStreamAction(view, -1)
        }
    }

    private val viewersListener = View.OnClickListener {
        val intent = Intent(this@ConnectEventSingleViewActivity, UniqueViewedListActivity::class.java)
        intent.putExtra("streamId", streamId)
        intent.putExtra("action_type", "streamViewUniqueUsers")
        startActivity(intent)
    }

    private val likedMembersListopenListener = View.OnClickListener {
        try {
            // When reactions are enabled, the reaction list screen opens. Otherwise the liked
            // members are loaded in place with the same action type.
            if (CommonUtils.canShowReactions()) {
                val intLikedListIntent = Intent(applicationContext, ReactionLikedListActivity::class.java)
                intLikedListIntent.putExtra("streamId", if (eventStreamModel != null) eventStreamModel!!.streamId else null)
                intLikedListIntent.putExtra("action_type", "streamLikedMembers")
                startActivity(intLikedListIntent)
            } else {
                loadLikedListMembers(if (eventStreamModel != null) eventStreamModel!!.streamId else null, "streamLikedMembers")
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    private val reminderListener = View.OnClickListener { view ->
        isReminderClicked = true
        showReminder(view)
    }
}
