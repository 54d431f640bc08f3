package com.zoho.zohopulse.main.event

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Point
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.provider.CalendarContract
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.util.TypedValue.COMPLEX_UNIT_PX
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.View.OnClickListener
import android.view.View.OnLongClickListener
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.gson.Gson
import com.toyota.mithra.R
import com.toyota.mithra.databinding.StreamCommentReplyLayoutBinding
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.adapter.GalleryRecAdapter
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
import com.zoho.zohopulse.commonUtils.UserPartition.UserPartitionActivity
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants
import com.zoho.zohopulse.commonUtils.constants.PulseConstants
import com.zoho.zohopulse.commonUtils.constants.StringConstants
import com.zoho.zohopulse.commonUtils.getDeviceHeight
import com.zoho.zohopulse.commonUtils.isNotNullorEmpty
import com.zoho.zohopulse.connecteditor.EditorActionCallBack
import com.zoho.zohopulse.connecteditor.EditorJavascriptInterface
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment
import com.zoho.zohopulse.customdatetime.TimePickerDialogFragment
import com.zoho.zohopulse.fileupload.photopicker.CustomGallery
import com.zoho.zohopulse.fragment.CommentFragment
import com.zoho.zohopulse.fragment.CommentListType
import com.zoho.zohopulse.fragment.InviteesTypeFragment
import com.zoho.zohopulse.fragment.LikedMemberListFragment
import com.zoho.zohopulse.fragment.OnCommentFragmentInteractionListener
import com.zoho.zohopulse.fragment.RepeatTaskFragment
import com.zoho.zohopulse.main.JanalyticsUtil
import com.zoho.zohopulse.main.ReactionLikedListActivity
import com.zoho.zohopulse.main.UniqueViewedListActivity
import com.zoho.zohopulse.main.groups.GroupDetailTabActivity
import com.zoho.zohopulse.main.model.CommentsModel
import com.zoho.zohopulse.main.model.ConnectListingResponseModel
import com.zoho.zohopulse.main.model.ConnectPostCommentsListModel
import com.zoho.zohopulse.main.model.ConnectStreamModel
import com.zoho.zohopulse.main.model.EventStreamModel
import com.zoho.zohopulse.main.model.RepetitionModel
import com.zoho.zohopulse.main.model.ReplyModel
import com.zoho.zohopulse.main.profile.ProfileDetailActivity
import com.zoho.zohopulse.main.tasks.ConnectSingleTaskActivity
import com.zoho.zohopulse.main.townhall.UserImageCallback
import com.zoho.zohopulse.viewutils.CircularImageView
import com.zoho.zohopulse.viewutils.ConnectContentBuilder
import com.zoho.zohopulse.viewutils.CustomCheckBox
import com.zoho.zohopulse.viewutils.CustomEditText
import com.zoho.zohopulse.viewutils.CustomRadioButton
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.viewutils.EqualWidthHeightTextview
import com.zoho.zohopulse.viewutils.PopupTooltip.PopupTooltip
import com.zoho.zohopulse.viewutils.ReactionViewMenu
import com.zoho.zohopulse.viewutils.richtexteditor.WebViewEnterHandler
import com.zoho.zohopulse.volley.AppController
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Objects
import java.util.TimeZone
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlin.Unit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Receives JSON callbacks and the results of the date and time picker dialogs. Most fields are
 * lateinit, so reading one before it is assigned throws UninitializedPropertyAccessException.
 */
class ConnectEventSingleViewActivity : ParentActivity(), CallBackJSONObject, DatePickerDialogFragment.DateDialogListener,
    TimePickerDialogFragment.TimeDialogListener {

    private var streamUrl:String? = null

    /**
     * Readable from outside, but only this class can assign it.
     */
    var eventStreamController: EventStreamController? = null
        private set

    /**
     * Starts at 0 and is plain mutable state, not lateinit, so it can be read at any time.
     */
    private var apiFlag: Int = 0

    var eventStreamModel : EventStreamModel? = null

    var blankStateLayout : LinearLayout? = null

    private lateinit var blankStateImage: ImageView

    var blankStateText : CustomTextView? = null

    var parentView : CoordinatorLayout? = null

    private lateinit var moreBtn: ImageView

    private lateinit var refreshLayout: SwipeRefreshLayout

    private lateinit var spaceBelowAuthourDetailView :Space

    private lateinit var attachmentLayout :ConstraintLayout

    private lateinit var detailViewBg :View

    private lateinit var likeReactionLayout :LinearLayout

    private lateinit var eventCreationTimeText: CustomTextView

    private lateinit var authorDetailText: CustomTextView

    private lateinit var likeReactionCountLayout :LinearLayout

    private lateinit var likeCountText: CustomTextView

    private lateinit var commentBtn: ImageView

    private lateinit var reactionViewMenu: ReactionViewMenu

    /**
     * Starts at -1, which is never a valid list index, until a real value is assigned.
     */
    private var updateId = -1
    fun getUpdateId() = updateId

    private lateinit var datePickerDialogFragment: DatePickerDialogFragment

    private lateinit var timePickerDialogFragment: TimePickerDialogFragment

    private lateinit var eventTitleLabel: CustomTextView

    /**
     * The editable title field. titleLimitTextView pairs with it in the layout to show the limit
     * text.
     */
    private lateinit var eventTitleEditView: CustomEditText

    var toolbar : Toolbar? = null

    private lateinit var dateText: CustomTextView

    private lateinit var toolbarTitle: CustomTextView

    private lateinit var toolbarSubtitle: CustomTextView

    private lateinit var scrollView: RichEditorScroll

    private lateinit var scrollViewChild: ConstraintLayout

    private lateinit var bottomSheet: RelativeLayout

    private lateinit var bottomCommentLayout: RelativeLayout

    private lateinit var commentFragment: CommentFragment

    private lateinit var reminderLabel: CustomTextView

    private lateinit var reminderTextView: CustomTextView

    private lateinit var assistantsLabel: CustomTextView

    private lateinit var eventLocEditView: CustomEditText

    /**
     * Created eagerly rather than lateinit, so it can be used or dismissed before any popup
     * content is set.
     */
    private var popupWindow: PopupWindow = PopupWindow()

    private lateinit var eventTypeTextView: CustomTextView

    private var maxLines: Int = 3

    private lateinit var descLabel: CustomTextView

    private lateinit var descLimitTextView: CustomTextView

    private lateinit var descBgView: View

    private lateinit var descFrontBgView: View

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

    /**
     * Nullable and public, so readers must handle null until a value is assigned.
     */
    var streamId : String? = null

    private lateinit var customInviteesLayout : FlexboxLayout

    private lateinit var createActionText : CustomTextView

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

    private var tagDate = "EventDate"

    private var tagTime = "EventTime"

    private lateinit var dateFormat: DateFormat

    /**
     * This value is compared with the result code, not the request code, so any child activity
     * that finishes with result code 4 is handled as a member or group selection.
     */
    private var inviteMembers = 4

    var invitedMembers: ArrayList<String>? = ArrayList()

    var invitedGroups: ArrayList<String>? = ArrayList()

    private lateinit var outOfListIds : ArrayList<String>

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

    private lateinit var startDateText: CustomTextView

    private lateinit var endDateText: CustomTextView

    /**
     * startTimeCal and endTimeCal sit beside tmpStartCal and tmpEndCal. Each pair must be assigned
     * before the date and time callbacks read them.
     */
    private lateinit var startTimeCal: Calendar

    private lateinit var tmpStartCal: Calendar

    private lateinit var tmpEndCal: Calendar

    private lateinit var endTimeCal: Calendar

    private var daySpinner = ""
    private var timeSpinner = ""

    /**
     * The rich-text editors for the description, each paired with its own limit text and label.
     * eventDescTextView and eventDescFrontTextView are the matching read-only views.
     */
    private lateinit var eventDescEditView: WebViewEnterHandler

    private lateinit var eventDescFrontTextView: CustomTextView

    private lateinit var eventDescFrontEditView: WebViewEnterHandler

    private lateinit var rsvpLabel: CustomTextView

    private lateinit var allDayTextLayout: CustomTextView

    private lateinit var eventDescTextView : CustomTextView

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

    private lateinit var allDaySwitch: CheckBox

    private lateinit var allDayBgView: View

    private var reminderText = ""

    /**
     * Starts at -1, outside any list position, until an event type is chosen.
     */
    private var selectedEventTypePos = -1

    /**
     * Starts at -1, so it matches no position or state index until assigned.
     */
    private var rsvpValue = -1
    fun setRsvpValue(value: Int) { rsvpValue = value }

    private lateinit var eventTypeListLayout: LinearLayout

    private lateinit var attendeesLayout: FlexboxLayout

    private lateinit var attendeesGroup: Group

    private lateinit var attendeesLabel: CustomTextView

    private lateinit var attendeesText: CustomTextView

    private lateinit var commentFrameLayout: FrameLayout

    private lateinit var assistantsLayout: FlexboxLayout

    private lateinit var startLine: View

    var wasOpened = false

    var enableBackPress = false

    /**
     * Only matters when createMode is false. It then shows the action text with the update label
     * instead of hiding it.
     */
    var isChangeTypeEvent : Boolean = false

    private var eventTypeObject : JSONObject? = null

    private lateinit var eventTypeScroll : HorizontalScrollView

    private lateinit var sharedCountObject : JSONObject

    private lateinit var countObject : JSONObject

    private var customEventTypesArray: JSONArray? = null

    private var isNewEvent : Boolean = false

    private lateinit var dateBoxView: View

    private lateinit var monthText: CustomTextView

    private lateinit var eventAppGroupsArray : JSONArray

    private lateinit var descGroup : Group

    private lateinit var reminderGroup : Group

    private lateinit var endDateGroup : Group

    private lateinit var repetitionGroup : Group

    private lateinit var rsvpGroup : Group

    private lateinit var rsvpCheckboxGroup : Group

    private lateinit var locationGroup : Group

    lateinit var eventLoadingLayout : LinearLayout

    /**
     * The three reminder intervals are separate Long fields that all start at 0. A reader must
     * combine them itself.
     */
    private var reminderDaysInterval : Long = 0

    private var reminderHoursInterval : Long = 0

    private var reminderMinutesInterval : Long = 0

    private var isFromSharedContent : Boolean = false

    private lateinit var  goingText : CustomTextView

    private lateinit var  notGoingText : CustomTextView

    private lateinit var  mayGoText : CustomTextView

    private lateinit var goingCount : CustomTextView

    private lateinit var notGoingCount : CustomTextView

    private lateinit var mayGoCount : CustomTextView

    private lateinit var goingBg : View

    private lateinit var notGoingBg : View

    private lateinit var mayGoBg : View

    private lateinit var inviteesLabel : CustomTextView

    private lateinit var inviteesTypeText : CustomTextView

    private lateinit var inviteesClickText : CustomTextView

    private lateinit var inviteeTypeIcon : ImageView

    private lateinit var neverRemindTextView : CustomTextView

    private lateinit var neverRepeatTextView : CustomTextView

    private lateinit var assistantsAddText : CustomTextView

    private lateinit var attachmentAddText : CustomTextView

    private lateinit var inviteesStatusLabel: CustomTextView

    private lateinit var repetitionLabel : CustomTextView

    private lateinit var repetitionTextView: CustomTextView

    private var repetitionObject: JSONObject? = null

    private lateinit var attachmentLabel : CustomTextView

    private lateinit var assistantsViewText : CustomTextView

    private lateinit var attachmentViewText : CustomTextView

    lateinit var inviteesAddText : CustomTextView

    private lateinit var attachemntsContainer : RecyclerView

    private var attachmentsGalleryList: ArrayList<CustomGallery>? = ArrayList<CustomGallery>()

    private lateinit var galleryRecView : RecyclerView

    /**
     * Readable from outside, but only this class can assign it.
     */
    var galleryRecAdapter: GalleryRecAdapter? = null
        private set

    private var scrollviewListener = NestedScrollView.OnScrollChangeListener {
            _: NestedScrollView?, _: Int, scrollY: Int, _: Int, _: Int ->
        val thresholdOffset = (scrollViewChild?.measuredHeight ?: 0) -
                (commentFrameLayout?.measuredHeight ?: 0) - getDeviceHeight(this)
        if (scrollY >= thresholdOffset) {
            onScrollActive.tryEmit(Unit)
        }
    }

    private val anonymousCommentFlow = MutableSharedFlow<Boolean>(1)

    private val streamLockedFlow = MutableSharedFlow<Boolean>(1)

    private val privateCommentCountFlow = MutableSharedFlow<Int>()

    // The private comments icon shows only while there are private comments.
    private fun privateCommentCountCollector(count: Int) {
        privateCommentImg.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    private val privateCommentListClick = MutableSharedFlow<Unit>(1)

    private val onScrollActive = MutableSharedFlow<Unit>(1)

    private var showComments = false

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
            updatedCommentModel: CommentsModel?,
            listType: CommentListType,
            streamCommentCount: Int,
        ) {

        }

        override  fun onListLayoutCompleted() {

        }

        override  fun onCommentItemUpdated(updatedCommentModel: CommentsModel) {

        }
    }

    private lateinit var privateCommentImg : ImageView

    private var isReminderClicked = false

    private var fromPartition = false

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

    private lateinit var locationBgView : View

    private lateinit var attendeesViewBg : View

    private lateinit var assistantsBgView : View

    private lateinit var attachmentViewBg : View

    private lateinit var inviteesBgView : View

    private lateinit var repeatEventBgView : View

    /**
     * A ConstraintLayout Group changes the visibility of all its referenced views at once. Setting
     * visibility on a single member view while its group is also changed can be overridden by the
     * group.
     */
    private lateinit var detailContentGroup : Group

    private lateinit var remindEventBgView : View

    private lateinit var remindEventIcon : ImageView

    private lateinit var repeatEventIcon : ImageView

    private lateinit var allDayIcon : ImageView

    private lateinit var locationIcon : ImageView

    private lateinit var locationLabel : CustomTextView

    private lateinit var locationLimitTextView : CustomTextView

    private lateinit var rsvpNotGo : CustomRadioButton

    private lateinit var richEditorMenu : View

    private lateinit var descFrontLabel : CustomTextView

    private lateinit var descFrontLimitTextView : CustomTextView

    private lateinit var descFrontGroup :Group

    private lateinit var likeActionText : CustomTextView

    private lateinit var rsvpRadioViewGroup :Group

    private lateinit var rsvpMayGo : CustomRadioButton

    /**
     * The three RSVP choices sit in one RadioGroup, so checking one clears the others.
     */
    private lateinit var rsvpRadioGroup :RadioGroup

    private lateinit var rsvpBgView : View

    private lateinit var assistantGroup : Group

    private lateinit var attachmentGroup  : Group

    private lateinit var rsvpGo : CustomRadioButton

    private lateinit var rsvpCheckbox : CustomCheckBox

    private val connectListingResponseModel: ConnectListingResponseModel? = ConnectListingResponseModel()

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

    lateinit var addEventLoadingLayout : LinearLayout

    var addedFileIds: ArrayList<String>? = ArrayList()

    private lateinit var removedFileIds : ArrayList<String>

    private lateinit var titleLimitTextView : CustomTextView

    private lateinit var editorJavascriptInterface : EditorJavascriptInterface

    private lateinit var editorActionCallBack : EditorActionCallBack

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
                .arrowDirection(PopupTooltip.ARROW_DOWN)
                .gravity(Gravity.TOP)
                .text(getString(R.string.event_assistants_desc))
                .build()
        }
        popupTooltip!!.show()
    }

    private lateinit var assistantsInfo : ImageView

    private lateinit var restRequestCallback : RestRequestCallback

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

    var shareMembers: ArrayList<String>? = ArrayList()

    /**
     * Starts at -1, outside any list position, until a parent comment position is assigned.
     */
    private var parentCommentIdPos = -1

    private var popupTooltip : PopupTooltip? = null

    /**
     * Kept as MutableSharedFlow so this class can emit. addDirectCommentClicked is typed as
     * SharedFlow, and code holding only that type cannot emit.
     * Every flow here has a replay of 1, so a collector that subscribes later still receives the
     * most recent value.
     */
    private val _addDirectCommentClicked = MutableSharedFlow<Unit>(1)

    private val addDirectCommentClicked = _addDirectCommentClicked.asSharedFlow()

    private var commentId: String? = null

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

    private val createOrUpdateListener = View.OnClickListener { onCreateOrUpdate() }

    private lateinit var reminderDaySpinnerValues : Array<String>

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

    /**
     * Decides the toolbar title and the action label and colour in setToolbar. It is read only
     * when setToolbar runs, so it must be set before that call to take effect.
     */
    var createMode = false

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

    /**
     * Plain counter that starts at 0, not lateinit.
     */
    private var numbersInLineUp = 0

    /**
     * A Unit-typed property whose getter has side effects: every read sends a new event-types
     * request for the current scope. All failures are only logged.
     */
    val eventTypes: Unit
        get() {
            try {
                val data = Bundle()
                data.putString("scopeID" , AppController.getInstance().currentScopeId)
                val url: String = ConnectAPIHandler.getEventTypes(data)
                ApiUtils.commonExecutionAPIGetMethod(this@ConnectEventSingleViewActivity, "eventTypes", url) {
                    try {
                        val callback = EventTypesRequestCallback(this@ConnectEventSingleViewActivity)
                        JsonRequest().requestPost(this@ConnectEventSingleViewActivity, "eventTypes", JSONObject(), 0, url, callback)
                    } catch (ex: Exception) {
                        PrintStackTrack.printStackTrack(ex)
                    }
                }
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }
    private var inviteType:String?=null

    // Returns the hour part of the given time string, or 0 when it is missing or can't be parsed.
    fun getTimeValue(dateValue: String?): Long {
        // Null gives 0, the same result as midnight, so callers cannot tell a missing time from
        // hour 0.
        if (dateValue == null) return 0
        try {
            // In this pattern, ":00" is literal text, not a minute field. The input must have
            // ":00" right after the two-digit hour, so "09:00" parses but "09:30" fails and gives
            // 0. Text after the match is not checked.
            val simpleDateFormat =
                SimpleDateFormat("HH:00", CommonUtils.getLocaleWithUserLanguage())
            // parse(String) throws ParseException when the input does not match. The catch below
            // turns that into 0.
            val date = simpleDateFormat.parse(dateValue)

            // The null branch returns 0 as well, so every failed path gives the same value.
            return if (date != null) {
                // The parsed value is formatted again with the same pattern, so the text is always
                // the "HH:00" shape. For example, "7:00" reads back as "07:00".
                val formatTime = simpleDateFormat.format(date)
                // Splitting "07:00" on ":" gives ["07", "00"]. Index 0 is "07", and toLong gives
                // 7. dropLastWhile only removes trailing empty parts, and none occur here. With
                // the HH pattern, the result is always between 0 and 23.
                val timeValue = formatTime.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()[0].toLong()
                timeValue
            } else 0

        } catch (e: Exception) {
            // Catches ParseException and any failure from toLong, such as digits it cannot read in
            // the chosen locale. The method never throws and returns 0 instead.
            PrintStackTrack.printStackTrack(e)
            return 0
        }
    }

    override fun onFinishDialog(time: String) {
        var time: String? = time
        if (isReminderClicked) {
            // An empty result or the literal "error" from the picker falls back to 9:00, so the
            // reminder still gets a time.
            if (StringUtils.isEmpty(time) || time.equals("error", ignoreCase = true)) {
                time = "9:00"
            }
            isReminderClicked = false
            val dateFormat: DateFormat =
                SimpleDateFormat("hh:mm a", CommonUtils.getLocaleWithUserLanguage())
            val calendar = Calendar.getInstance()
            // The picker text is read as 24-hour "H:mm". It is stored in HOUR_OF_DAY, then shown
            // again in 12-hour "hh:mm a" form.
            calendar[Calendar.HOUR_OF_DAY] =
                time!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()[0].toInt()
            calendar[Calendar.MINUTE] = time.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()[1].toInt()
            time = dateFormat.format(calendar.time)
            time.replace(":00", "")
            timeSpinner = time
            timeSpinner = timeSpinner.uppercase(
                Locale.getDefault()
            )
            try {
                val `object` = Companion.getRespectiveValue(daySpinner)
                // getLong throws when the key is absent. The catch below then skips
                // callReminderApi, so no reminder is sent.
                reminderDaysInterval = `object`.getLong("reminderDaysInterval")
                reminderMinutesInterval = `object`.optLong("reminderMinutesInterval", 0)
                // The hours interval and the all-day text are only set when the chosen day option
                // has a positive day interval.
                if (`object`.optLong("reminderDaysInterval", 0) > 0) {
                    reminderHoursInterval = getTimeValue(timeSpinner)
                    reminderText = (reminderText + resources.getString(R.string.event_remind_all_day_text))
                        .replace("*^$@_TIME_*^$@", timeSpinner)
                }
                callReminderApi(false)
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        } else {
            if (!StringUtils.isEmpty(time)) {
                // Anything other than exactly two parts is ignored, and no update is sent.
                if (time!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }.size == 2) {
                    // Any tag not starting with "Start" edits the end time.
                    if (tagTime.startsWith("Start")) {
                        tmpStartCal!![Calendar.HOUR_OF_DAY] =
                            time.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                                .toTypedArray()[0].toInt()
                        tmpStartCal!![Calendar.MINUTE] =
                            time.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                                .toTypedArray()[1].toInt()
                        startTimeCal!!.time = tmpStartCal!!.time

                        // If the new start lands after the end, the end is pushed to start plus 30
                        // minutes. For example, with the end at 14:30, a new start of 14:45 moves
                        // the end to 15:15. Editing the end never checks it against the start.
                        if (startTimeCal!!.compareTo(endTimeCal) > 0) {
                            endTimeCal!!.time = startTimeCal!!.time
                            endTimeCal!!.add(Calendar.MINUTE, 30)
                        }
                    } else {
                        tmpEndCal!![Calendar.HOUR_OF_DAY] =
                            time.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                                .toTypedArray()[0].toInt()
                        tmpEndCal!![Calendar.MINUTE] =
                            time.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                                .toTypedArray()[1].toInt()
                        endTimeCal!!.time = tmpEndCal!!.time
                    }
                    setDateFormattedText()
                    if (isChangeTypeEvent) {
                        // The event counts as started once its start is at or before now. It
                        // counts as expired once its end is at or before now.
                        if (startTimeCal!!.timeInMillis > Calendar.getInstance().timeInMillis) {
                            eventStreamModel!!.eventStarted = false
                        } else {
                            eventStreamModel!!.eventStarted = true
                        }
                        if (endTimeCal!!.timeInMillis <= Calendar.getInstance().timeInMillis) {
                            eventStreamModel!!.eventExpired = true
                        } else {
                            eventStreamModel!!.eventExpired = false
                        }
                        viewCheckVisibility()
                    }
                    // updateId is set from startDateText for both start and end edits before
                    // updateEvent runs.
                    updateId = startDateText!!.id
                    updateEvent()
                }
            }
        }
    }

    private fun initValues() {
        // The collector suspends for as long as the activity's lifecycle scope is alive. Calling
        // initValues again would add a second collector.
        lifecycleScope.launch {
            privateCommentCountFlow.collect(::privateCommentCountCollector)
        }
        val selectedTimeZone =
            TimeZone.getTimeZone(AppController.getInstance().timeZone)
        reactionViewMenu = ReactionViewMenu()
        eventStreamModel = EventStreamModel()
        startTimeCal = Calendar.getInstance()
        endTimeCal = Calendar.getInstance()
        tmpStartCal = Calendar.getInstance()
        tmpEndCal = Calendar.getInstance()

        // Default the event to the next half-hour slot lasting thirty minutes
        if (Calendar.getInstance().get(Calendar.MINUTE) >= 30) {
            // At 10:40 this gives a start of 11:00 and an end of 11:30. Seconds and milliseconds
            // keep their current values.
            startTimeCal?.add(Calendar.HOUR_OF_DAY, 1)
            startTimeCal?.set(Calendar.MINUTE, 0)
            endTimeCal?.add(Calendar.HOUR_OF_DAY, 1)
            endTimeCal?.set(Calendar.MINUTE, 30)
        } else {
            // At 10:10 this gives a start of 10:30 and an end of 11:00.
            startTimeCal?.set(Calendar.MINUTE, 30)
            endTimeCal?.add(Calendar.HOUR_OF_DAY, 1)
            endTimeCal?.set(Calendar.MINUTE, 0)
        }
        eventTypeObject = JSONObject()

        // The trim drops leading and trailing characters up to and including the space, such as
        // stray whitespace in the pattern.
        dateFormat = SimpleDateFormat(
            PulseConstants.dateFormat.toString().trim { it <= ' ' },
            CommonUtils.getLocaleWithUserLanguage()
        )

        datePickerDialogFragment = DatePickerDialogFragment()
        timePickerDialogFragment = TimePickerDialogFragment()
        // Both pickers work in the timezone set on AppController.
        datePickerDialogFragment!!.setTimeZone(selectedTimeZone)
        timePickerDialogFragment!!.setTimeZone(selectedTimeZone)
        val sharedPreferences = getSharedPreferences(PreferenceConstants.PREFS_FILE_NAME, MODE_PRIVATE)
        if (sharedPreferences != null) {
            if (!StringUtils.isEmpty(sharedPreferences.getString(PreferenceConstants.EVENT_TYPES_LIST, ""))) {
                try {
                    // If the stored list fails to parse, the error is only logged. In that case
                    // eventTypeObject stays the empty object set above, and selectedEventTypePos
                    // stays -1.
                    customEventTypesArray = JSONArray(
                        sharedPreferences.getString(
                            PreferenceConstants.EVENT_TYPES_LIST,
                            ""
                        )
                    )
                    if (customEventTypesArray!!.length() > 0) {
                        // The first custom type becomes the default selection.
                        eventTypeObject = customEventTypesArray!!.getJSONObject(0)
                        eventStreamModel =
                            setFieldPermissions(eventStreamModel, eventTypeObject)
                        selectedEventTypePos = 0
                        viewCheckVisibility()
                    }
                } catch (e: Exception) {
                    PrintStackTrack.printStackTrack(e)
                }
            }
        }
    }

    /**
     * All-day events show the date only. Other events append a time, such as 14:05 shown as "02:05
     * PM" with an English locale in 12-hour mode, or "14:05" otherwise.
     */
    private fun setDateFormattedText() {
        if (allDaySwitch!!.isChecked) {
            // trim drops leading and trailing characters up to and including the space character.
            val pattern = PulseConstants.dateFormat.trim { it <= ' ' }
            dateFormat = SimpleDateFormat(pattern, CommonUtils.getLocaleWithUserLanguage())
            startDateText!!.text = dateFormat?.format(startTimeCal!!.time)
            endDateText!!.text = dateFormat?.format(endTimeCal!!.time)
        } else {
            val timePattern = if (PulseConstants.is12Hour) "hh:mm a" else "HH:mm"
            val pattern = PulseConstants.dateFormat.trim { it <= ' ' } + ", " + timePattern
            dateFormat = SimpleDateFormat(pattern, CommonUtils.getLocaleWithUserLanguage())
            startDateText!!.text = dateFormat?.format(startTimeCal!!.time)

            val dateFormat = PulseConstants.dateFormat.trim { it <= ' ' } + ", " + if (!PulseConstants.is12Hour) "HH:mm" else "hh:mm a"
            this.dateFormat = SimpleDateFormat(dateFormat, CommonUtils.getLocaleWithUserLanguage())
            endDateText!!.text = this.dateFormat?.format(endTimeCal!!.time)
        }
    }

    /**
     * Applies a like/unlike response to eventStreamModel and the reaction views. Any exception is
     * logged and the remaining steps, including setLikeValues, are skipped.
     */
    fun likeReactionResultUpdate(likeStreamObj: JSONObject, addSelf: Boolean) {
        try {
            // A response without "reactionType" resets likeType to an empty string.
            if (likeStreamObj.has("reactionType"))
            {
                val likeType = likeStreamObj.getString("reactionType")
                if (eventStreamModel != null) {
                    if (eventStreamModel != null)
                        eventStreamModel!!.likeType = likeType
                }
            }else {
                if (eventStreamModel != null)
                    eventStreamModel!!.likeType = ""
            }

            // Count precedence is "likeCount", then the size of "likes", then 0.
            if (likeStreamObj.has("likeCount")) {
                val likeCount = likeStreamObj.getInt("likeCount")
                eventStreamModel!!.likeCount = likeCount
            } else {
                if (likeStreamObj.has("likes")) {
                    val likesArray = likeStreamObj.getJSONArray("likes")
                    eventStreamModel!!.likeCount = likesArray.length()
                } else {
                    eventStreamModel!!.likeCount = 0
                }
            }
            // When the model has no likes array, a new one is filled here and stored below.
            val likeArray = eventStreamModel?.likesArray ?: JSONArray()

            if (addSelf) {
                val likeobj = JSONObject()
                likeobj.put("name", CommonUtils.getUserName())
                likeobj.put("zuid", CommonUtils.getUserId())
                likeArray.put(likeobj)

            } else {
                val arrSize = likeArray.length()
                // Walk backwards so removing an entry does not shift the ones still to check
                for (i in arrSize - 1 downTo 0) {
                    // Entries are matched on "zuid", falling back to "id". Entries with neither
                    // are kept, and every entry matching the user is removed.
                    if(CommonUtils.getUserId()!=null && !StringUtils.isEmpty(likeArray.getJSONObject(i).optString("zuid",likeArray.getJSONObject(i).optString("id","")))) {
                        val likerZuid =  likeArray.getJSONObject(i).optString("zuid",likeArray.getJSONObject(i).optString("id",""))
                        if (likerZuid == CommonUtils.getUserId().trim { it <= ' ' }) {
                            likeArray.remove(i)
                        }
                    }

                }
            }
            eventStreamModel?.likesArray = likeArray
            // A response without "reactions", or a count of zero or less, clears both the stored
            // reactions and the reaction views.
            if (!likeStreamObj.has("reactions") || eventStreamModel!!.likeCount!! <= 0) {
                eventStreamModel?.reactionsArray = null
                likeReactionLayout!!.removeAllViews()
                likeReactionLayout!!.invalidate()
            }else {
                // The value is read as a string and then parsed into a JSONArray.
                val reactionArray = JSONArray(likeStreamObj.getString("reactions"))
                // An empty array leaves the count layout's visibility as it was but is still
                // stored.
                if (reactionArray.length() > 0) {
                    if (AppController.canShowReactions) {
                        likeReactionCountLayout!!.visibility = View.VISIBLE
                        ReactionViewMenu.addViewToLayLikeReaction(reactionArray, likeReactionLayout, applicationContext)
                    }else {
                        likeReactionCountLayout!!.visibility = View.GONE
                    }
                }
                eventStreamModel?.reactionsArray = reactionArray
            }
            setLikeValues()
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This activity is registered as current before loadAppGroups and getEventTypes are called
        // below.
        AppController.getInstance().setCurrentActivity(this)
        // The event layout goes into the inherited parentContainer before the view setup calls
        // below run, so they can find its views.
        layoutInflater.inflate(com.toyota.mithra.R.layout.connect_event_layout, parentContainer)
        loadAppGroups()
        initViews()
        initValues()
        eventTypes
        getIntentValues()
        setDescEditor()
        setBottomAttachmentView();
        bindValuesToViews()
        initValuesOfViews()
        setEventStreamController()
        setAttachmentRecyclerView()
        setCommentRecyclerView()

        // Listeners are attached only after the values are bound and the recycler views are set
        // up.
        setListeners()
        setToolbar()
        setEventTypeListView()
        setEditableBehaviours()
        controlViewVisibility()
        setEditViewsBehaviour()
        setKeyBoardListener()
        eventTypeChanges()

        // This is reached only if every setup step above returns without throwing.
        JanalyticsUtil.trackEvent("Detail","Events")

    }


    /**
     * Sets up the rich text editor for the event description and the callbacks
     * that turn the edited HTML into the description content array.
     */
    fun setDescEditor() {
        // Only the edit view for the current mode is checked. The other view may be null.
        if ((createMode && eventDescEditView != null || !createMode && eventDescFrontEditView != null)) {
            editorJavascriptInterface = EditorJavascriptInterface()
            // An interface already attached to the view is kept, and the new one is discarded.
            // Repeated calls therefore keep using the first interface the view received.
            if (createMode) {
                if (eventDescEditView!!.editorJavascriptInterface == null) {
                    eventDescEditView!!.editorJavascriptInterface = editorJavascriptInterface
                } else {
                    editorJavascriptInterface = eventDescEditView!!.editorJavascriptInterface
                }
                eventDescEditView!!.editorJavascriptInterface = editorJavascriptInterface
            } else {
                if (eventDescFrontEditView!!.editorJavascriptInterface == null) {
                    eventDescFrontEditView!!.editorJavascriptInterface = editorJavascriptInterface
                } else {
                    editorJavascriptInterface = eventDescFrontEditView!!.editorJavascriptInterface
                }
                eventDescFrontEditView!!.editorJavascriptInterface = editorJavascriptInterface
            }
            editorJavascriptInterface!!.setEditor(true)
            editorActionCallBack = object : EditorActionCallBack {
                override fun loaded() {

                }

                override fun changeLinkPopup(url: String) {

                }

                override fun getLinkCallback(url: String) {

                }

                override fun getTitle(title: String) {

                }

                override fun trigger(value: String) {

                }

                override fun openKeyboard() {

                }

                // Turns the editor HTML into descArray: text, link, image, file-embed and
                // formatting-marker segments in document order. It then renders them and stores
                // them on the model.
                override fun addStream(content: String, title: String) {
                    val descArray = JSONArray()
                    // Set to 1 by an "ol" tag or a code snippet and reset by "/ol" or "/pre". It
                    // decides whether list items emit "ol" markers.
                    var olFlag = 0
                    // Set to 1 by a "ul" tag and reset by "/ul". It takes priority over olFlag for
                    // list items.
                    var ulFlag = 0
                    var nextIndex = 0
                    val inputContentObj: Matcher
                    try {
                        // Content already saved needs no cleanup or update
                        if (eventStreamModel != null && !(eventStreamModel!!.rawDescHTML != null && eventStreamModel!!.rawDescHTML == content)) {
                            var finalContent: String? = content
                            val inputContent = StringConstants.NATIVE_APP_LINK.matcher(content)
                            while (inputContent.find()) {
                                var group = inputContent.group()
                                if (inputContent.group().startsWith("<img")) {
                                    if (inputContent.group().contains("width=")) {
                                        // Cuts from " width='" through the closing quote of the
                                        // height value, so width must come before height in the
                                        // tag. Example: "<img src='a' width='10' height='20'>"
                                        // becomes "<img src='a'>". The 8 is the length of
                                        // "height='".
                                        val widthTag = group!!.substring(group.indexOf(" width='", 0, false), group.indexOf("'", inputContent.group().indexOf("height='", 0, false) + 8, false) + 1)
                                        group = group.replace(widthTag, "")
                                        finalContent = finalContent!!.replace(inputContent.group(), group)
                                    }
                                }

                                if (inputContent.group().startsWith("<fileEmbed")) {
                                    if (inputContent.group().contains(" fileName=")) {
                                        // Cuts from " fileName='" through the closing quote of the
                                        // contentType value, so fileName must come first and
                                        // contentType last in that run. The 13 is the length of
                                        // "contentType='".
                                        val widthTag = group!!.substring(group.indexOf(" fileName='", 0, false), group.indexOf("'", inputContent.group().indexOf("contentType='", 0, false) + 13, false) + 1)
                                        group = group.replace(widthTag, "")
                                        finalContent = finalContent!!.replace(inputContent.group(), group)
                                    }
                                }
                            }
                            val rawDesc = eventStreamModel?.rawDescHTML
                            // The stored raw HTML is the stripped form, so it is compared with
                            // finalContent and not with content. Outside create mode, any change
                            // triggers an update. In both modes, the first non-empty content
                            // triggers one when nothing was stored yet.
                            if ((!createMode && rawDesc != null && rawDesc != finalContent) || (rawDesc == null && content.isNotEmpty())) {
                                updateId = eventDescFrontEditView!!.id
                                updateEvent()
                            }
                            // The stripped HTML is stored even when no update was sent, so the
                            // next call with the same stripped result sends nothing.
                            eventStreamModel?.rawDescHTML = finalContent
                        }
                        // This matcher runs over the original content, not the stripped
                        // finalContent. The image and file-embed branches below read width,
                        // height, fileName and the other attributes, which the stripped form no
                        // longer has.
                        inputContentObj = StringConstants.NATIVE_APP_LINK.matcher(content)
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                        // A failure while stripping or comparing abandons the whole call: no
                        // conversion and no UI update.
                        return
                    }

                    try {
                        while (inputContentObj.find()) {
                            try {
                                val linkDetailObj = JSONObject()
                                // Regular text
                                val plainText = content.substring(nextIndex, inputContentObj.start())
                                if (plainText.isNotEmpty()) {
                                    val textObj = JSONObject()
                                    textObj.put("text", plainText)
                                    descArray.put(textObj)
                                }
                                // nextIndex moves past this match before any attribute parsing. If
                                // parsing fails below, only this tag is lost; the text around it
                                // is kept.
                                nextIndex = inputContentObj.end()
                                // These group numbers follow the capture layout of
                                // NATIVE_APP_LINK. Adding or removing a group in that pattern
                                // shifts every index here.
                                val linkUrl = inputContentObj.group(9)
                                val linkText = inputContentObj.group(11)
                                val tag = inputContentObj.group(20)
                                var vFileId: String? = inputContentObj.group(25)
                                var fileId: String? = inputContentObj.group(34)
                                val linkObj = inputContentObj.group()
                                var imgTitle = ""
                                var imgFileSize = ""
                                var imgExtension = ""
                                var imgContentType = ""
                                var imgWidth = 0
                                var imgHeight = 0
                                var imgIsNewFile = false
                                if (linkObj!!.startsWith("<img") && StringUtils.isEmpty(vFileId)) {
                                    if (inputContentObj.group().contains("fileId=")) {
                                        imgIsNewFile = true
                                        vFileId = inputContentObj.group().substring(inputContentObj.group().indexOf("fileId='", 0, false) + "fileId='".length,
                                                inputContentObj.group().indexOf("'", inputContentObj.group().indexOf("fileId='", 0, false) + "fileId='".length,
                                                        false))
                                        // parseInt throws when the width or height value is not an
                                        // integer. The catch below then drops this whole segment,
                                        // so nothing reaches descArray for this image.
                                        imgWidth = Integer.parseInt(inputContentObj.group().substring(inputContentObj.group().indexOf("width='", 0, false) + "width='".length,
                                                inputContentObj.group().indexOf("'", inputContentObj.group().indexOf("width='", 0, false) + "width='".length,
                                                        false)))
                                        imgHeight = Integer.parseInt(inputContentObj.group().substring(inputContentObj.group().indexOf("height='", 0, false) + "height='".length,
                                                inputContentObj.group().indexOf("'", inputContentObj.group().indexOf("height='", 0, false) + "height='".length,
                                                        false)))
                                        // An img whose src starts with the viewFile.do path is
                                        // flagged as not new, even though it carries a fileId
                                        // attribute.
                                        if (inputContentObj.group().startsWith("<img src='/connect/viewFile.do?")) {
                                            imgIsNewFile = false
                                        }
                                    }
                                }
                                if (inputContentObj.group().startsWith("<fileEmbed")) {
                                    if (inputContentObj.group().contains("fileId=")) {
                                        fileId = inputContentObj.group().substring(inputContentObj.group().indexOf("fileId='", 0, false) + "fileId='".length,
                                                inputContentObj.group().indexOf("'", inputContentObj.group().indexOf("fileId='", 0, false) + "fileId='".length,
                                                        false))
                                        imgTitle = inputContentObj.group().substring(inputContentObj.group().indexOf("fileName='", 0, false) + "fileName='".length,
                                                inputContentObj.group().indexOf("'", inputContentObj.group().indexOf("fileName='", 0, false) + "fileName='".length,
                                                        false))
                                        imgFileSize = inputContentObj.group().substring(inputContentObj.group().indexOf("fileSize='", 0, false) + "fileSize='".length,
                                                inputContentObj.group().indexOf("'", inputContentObj.group().indexOf("fileSize='", 0, false) + "fileSize='".length,
                                                        false))
                                        imgExtension = inputContentObj.group().substring(inputContentObj.group().indexOf("extension='", 0, false) + "extension='".length,
                                                inputContentObj.group().indexOf("'", inputContentObj.group().indexOf("extension='", 0, false) + "extension='".length,
                                                        false))
                                        imgContentType = inputContentObj.group().substring(inputContentObj.group().indexOf("contentType='", 0, false) + "contentType='".length,
                                                inputContentObj.group().indexOf("'", inputContentObj.group().indexOf("contentType='", 0, false) + "contentType='".length,
                                                        false))
                                        imgIsNewFile = false
                                    }
                                }
                                // Only one branch applies per match, in this order: link URL,
                                // image fileId, file-embed fileId, then a formatting tag.
                                if (!CommonUtils.isEmpty(linkUrl)) {
                                    val lastWordSplit: String =
                                            "'$".toRegex().replaceFirst(linkUrl, "")
                                    linkDetailObj.put("linkUrl", lastWordSplit)
                                    if (linkText != null && linkText !== lastWordSplit) {
                                        linkDetailObj.put("linkText", linkText)
                                    }
                                } else if (!CommonUtils.isEmpty(vFileId)) {
                                    linkDetailObj.put("fileId", vFileId)
                                    linkDetailObj.put("width", imgWidth)
                                    linkDetailObj.put("height", imgHeight)
                                    linkDetailObj.put("name", "image.jpg")
                                    linkDetailObj.put("type", "image")
                                    linkDetailObj.put("isEditor", true)
                                    linkDetailObj.put("isNewFile", imgIsNewFile)
                                } else if (!CommonUtils.isEmpty(fileId)) {
                                    linkDetailObj.put("vfileId", fileId)
                                    linkDetailObj.put("id", fileId)
                                    linkDetailObj.put("title", imgTitle)
                                    linkDetailObj.put("fileSize", imgFileSize)
                                    linkDetailObj.put("contentType", imgContentType)
                                    linkDetailObj.put("isEditor", true)
                                    linkDetailObj.put("extension", imgExtension)
                                    linkDetailObj.put("type", "fileEmbed")
                                    linkDetailObj.put("isNewFile", imgIsNewFile)
                                } else if (tag != null) {
                                    // Tags not listed here, and list open or close tags, still
                                    // leave linkDetailObj empty. The empty object is still
                                    // appended below, so every match adds exactly one entry to
                                    // descArray.
                                    when (tag) {
                                        "b" -> {
                                            linkDetailObj.put("b", "start")
                                        }
                                        "/b" -> {
                                            linkDetailObj.put("b", "end")
                                        }
                                        "i" -> {
                                            linkDetailObj.put("i", "start")
                                        }
                                        "/i" -> {
                                            linkDetailObj.put("i", "end")
                                        }
                                        "u" -> {
                                            linkDetailObj.put("u", "start")
                                        }
                                        "/u" -> {
                                            linkDetailObj.put("u", "end")
                                        }
                                        "strike" -> {
                                            linkDetailObj.put("s", "start")
                                        }
                                        "/strike" -> {
                                            linkDetailObj.put("s", "end")
                                        }
                                        "code" -> {
                                            linkDetailObj.put("c", "start")
                                        }
                                        "/code" -> {
                                            linkDetailObj.put("c", "end")
                                        }
                                        "pre class='zc-editorCode'" -> {
                                            linkDetailObj.put("snippet", "true")
                                            olFlag = 1
                                        }
                                        "/pre" -> {
                                            linkDetailObj.put("snippet", "end")
                                            olFlag = 0
                                        }
                                        "label class='cm-s-default'" -> if (ulFlag != 0) linkDetailObj.put("ul", "start") else if (olFlag != 0) linkDetailObj.put("ol", "start")
                                        "/label" -> if (ulFlag != 0) linkDetailObj.put("ul", "end") else if (olFlag != 0) linkDetailObj.put("ol", "end")
                                        "li" -> if (ulFlag != 0) linkDetailObj.put("ul", "start") else if (olFlag != 0) linkDetailObj.put("ol", "start")
                                        "/li" -> if (ulFlag != 0) linkDetailObj.put("ul", "end") else if (olFlag != 0) linkDetailObj.put("ol", "end")
                                        "ol" -> olFlag = 1
                                        "/ol" -> olFlag = 0
                                        "ul" -> ulFlag = 1
                                        "/ul" -> ulFlag = 0
                                        "blockquote" -> {
                                            linkDetailObj.put("bq", "start")
                                        }
                                        "/blockquote" -> {
                                            linkDetailObj.put("bq", "end")
                                        }
                                    }
                                }
                                descArray.put(linkDetailObj)
                            } catch (e: Exception) {
                                PrintStackTrack.printStackTrack(e)
                            }
                        }
                        // Remaining plain text
                        try {
                            // This handles text after the last match. With no matches, nextIndex
                            // is still 0, so the whole content becomes one "text" segment. Empty
                            // content adds nothing.
                            if (nextIndex >= 0) {
                                val remainingText = content.substring(nextIndex)
                                if (remainingText.isNotEmpty()) {
                                    val linkDetailObj = JSONObject()
                                    linkDetailObj.put("text", remainingText)
                                    descArray.put(linkDetailObj)
                                }
                            } else if (nextIndex == 0 && content.isNotEmpty()) {
                                val linkDetailObj = JSONObject()
                                linkDetailObj.put("text", content)
                                descArray.put(linkDetailObj)
                            }
                        } catch (e: JSONException) {
                            PrintStackTrack.printStackTrack(e)
                        }
                        // The label and text view are changed only inside runOnUiThread.
                        runOnUiThread {
                            val label = if (createMode) descLabel else descFrontLabel
                            val tv = if (createMode) eventDescTextView else eventDescFrontTextView
                            // The edit icon shows only when there is content and a model. Outside
                            // create mode, the stream must also be editable. In every other case
                            // the drawable is cleared.
                            if (!StringUtils.isEmpty(content)) {
                                if (eventStreamModel != null) {
                                    if (createMode) {
                                        label!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_tasknotes_edit, 0)
                                    } else {
                                        val streamModel: ConnectStreamModel? = eventStreamModel
                                        if (streamModel?.isCanEditStream == true) {
                                            label!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_tasknotes_edit, 0)
                                        } else {
                                            label!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                                        }
                                    }
                                } else {
                                    label!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                                }
                            } else {
                                label!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                            }
                            // LinkMovementMethod makes the link spans built by
                            // ConnectContentBuilder respond to taps.
                            tv!!.movementMethod = LinkMovementMethod.getInstance()
                            // An empty descArray clears the text instead of building empty
                            // content.
                            if (descArray.length() > 0) {
                                tv.setText(ConnectContentBuilder().updateContent(descArray, tv, 0, false, this@ConnectEventSingleViewActivity,
                                        this@ConnectEventSingleViewActivity
                                        , "", null), TextView.BufferType.SPANNABLE)
                            } else {
                                tv.text = ""
                            }
                        }
                        if (eventStreamModel != null) {
                            // The model is changed only when the stored raw HTML is null or
                            // exactly equals content. When stripping at 127 altered the content,
                            // the two differ and the method returns here.
                            if (eventStreamModel!!.rawDescHTML != null && eventStreamModel!!.rawDescHTML != content) {
                                return
                            }
                            if (eventStreamModel!!.descArray != null && eventStreamModel!!.descArray === descArray) {
                                return
                            }
                            eventStreamModel!!.descArray = descArray
                            // The same stripping as in the first block is repeated here, and the
                            // stored raw HTML is replaced with the stripped copy of content.
                            var feedDescString: String? = content
                            val descObj = StringConstants.NATIVE_APP_LINK.matcher(content)
                            while (descObj.find()) {
                                var matchedTag = descObj.group()
                                if (descObj.group().startsWith("<img")) {
                                    if (descObj.group().contains("width=")) {
                                        val widthTag = matchedTag!!.substring(matchedTag.indexOf(" width='", 0, false), matchedTag.indexOf("'",
                                                descObj.group().indexOf("height='", 0, false) + 8, false) + 1)
                                        matchedTag = matchedTag.replace(widthTag, "")
                                        feedDescString = feedDescString?.replace(descObj.group(), matchedTag)
                                    }
                                }

                                if (descObj.group().startsWith("<fileEmbed")) {
                                    if (descObj.group().contains(" fileName=")) {
                                        val widthTag = matchedTag!!.substring(matchedTag.indexOf(" fileName='", 0, false), matchedTag.indexOf("'",
                                                descObj.group().indexOf("contentType='", 0, false) + "contentType='".length, false) + 1)
                                        matchedTag = matchedTag.replace(widthTag, "")
                                        feedDescString = feedDescString?.replace(descObj.group(), matchedTag)
                                    }
                                }
                            }
                            eventStreamModel?.rawDescHTML = feedDescString
                            val descTextView = if (createMode) eventDescTextView else eventDescFrontTextView
                            // Renders descArray a second time, using the updateContent overload
                            // that takes two -1 arguments.
                            runOnUiThread {
                                descTextView!!.text = ConnectContentBuilder().updateContent(descArray, descTextView, -1,
                                        -1, false, this@ConnectEventSingleViewActivity, this@ConnectEventSingleViewActivity
                                        , "", null)
                            }
                        }
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                    }
                }

                override fun onAudioRecordValueReceived(recordStatus: Boolean, newVFileID: String?) {

                }

                override fun mustRead() {

                }

                override fun scroll(scroll: Int) {

                }

                override fun appFocused() {

                }

                override fun showAddLinkPopup() {

                }

            }
            // The same reuse rule applies here: a callback or menu already on the view replaces
            // the one held here. The callback object created above is then unused.
            if (createMode) {
                if (eventDescEditView!!.editorActionCallBack == null) {
                    eventDescEditView!!.editorActionCallBack = editorActionCallBack
                } else {
                    editorActionCallBack = eventDescEditView!!.editorActionCallBack
                }
                if (eventDescEditView!!.editorMenu == null) {
                    eventDescEditView!!.editorMenu = richEditorMenu
                } else {
                    richEditorMenu = eventDescEditView!!.editorMenu
                }
            } else {
                if (eventDescFrontEditView!!.editorActionCallBack == null) {
                    eventDescFrontEditView!!.editorActionCallBack = editorActionCallBack
                } else {
                    editorActionCallBack = eventDescFrontEditView!!.editorActionCallBack
                }
                if (eventDescFrontEditView!!.editorMenu == null) {
                    eventDescFrontEditView!!.editorMenu = richEditorMenu
                } else {
                    richEditorMenu = eventDescFrontEditView!!.editorMenu
                }
            }
            // These toolbar actions are hidden for the description editor whenever a menu is
            // present.
            if (richEditorMenu != null) {
                richEditorMenu!!.findViewById<View>(R.id.highlight_img).visibility = View.GONE
                richEditorMenu!!.findViewById<View>(R.id.quote_img).visibility = View.GONE
                richEditorMenu!!.findViewById<View>(R.id.attachment_embed_img).visibility = View.GONE
                richEditorMenu!!.findViewById<View>(R.id.code_embed_img).visibility = View.GONE
                richEditorMenu!!.findViewById<View>(R.id.undo_img).visibility = View.GONE
                richEditorMenu!!.findViewById<View>(R.id.redo_img).visibility = View.GONE
            }
        }

        // loadEditor runs only once per interface. Later calls reuse the loaded editor and only
        // reset the page-finish callback.
        if (editorJavascriptInterface != null && !editorJavascriptInterface!!.isInitialized) {
            val mentionSyntax: String = eventDescEditView!!.context.getString(R.string.event_desc_hint)
            var hexColor = CommonUtils.getHtmlColorCodeFromColor(this, R.color.feed_time)
            // The first three characters of the color string are dropped, and "#" is put back in
            // front of what remains.
            hexColor = hexColor.substring(3)
            editorJavascriptInterface!!.loadEditor(false, this, "", mentionSyntax, "#$hexColor",
                    null, if (createMode) eventDescEditView else eventDescFrontEditView,
                    false, false, true, true,
                    "", "EVENT_NOTES",
                    richEditorMenu, editorActionCallBack)
        }
        // The precondition at 50 must hold before this call. Otherwise editorJavascriptInterface
        // was never assigned here, and this dereference fails.
        editorJavascriptInterface!!.setOnPageFinishCallback {
            var feedDesc = JSONArray()

            if (eventStreamModel != null && eventStreamModel!!.descArray != null && eventStreamModel!!.descArray.length() > 0) {
                try {
                    // The model's array is parsed again from its string form, so the editor gets
                    // its own copy. A null, empty or unparsable array loads an empty array.
                    feedDesc = JSONArray(eventStreamModel!!.descArray.toString())
                } catch (e: JSONException) {
                    PrintStackTrack.printStackTrack(e)
                }
            }
            editorJavascriptInterface!!.loadContent(feedDesc)
        }

        this.setValuesToDescEditor()
    }


    private fun setValuesToDescEditor() {
        var descArray = JSONArray()
        if (eventStreamModel != null) {
            if (eventStreamModel!!.descArray != null && eventStreamModel!!.descArray.length() > 0) {

                try {
                    // Rebuilding from the string gives a separate array from the model's. If
                    // parsing fails, descArray stays empty and the labels and text are cleared
                    // below.
                    descArray = JSONArray(eventStreamModel!!.descArray.toString())
                } catch (jse: JSONException) {
                    PrintStackTrack.printStackTrack(jse)
                }

                editorJavascriptInterface?.let { descEditor ->
                    if (descEditor.onPageLoaded)
                        descEditor.loadContent(descArray)
                }

            }
        }
        // Decided on the local copy, so a null model, an empty array or a failed parse all fall
        // through to clearing the views.
        if (descArray.length() > 0) {

            // isCanEditStream!! throws if the model is present but the flag is null. In create
            // mode the flag is not read.
            if (createMode || (eventStreamModel != null && eventStreamModel!!.isCanEditStream!!)) {
                descLabel!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_tasknotes_edit, 0)
                descFrontLabel!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_tasknotes_edit, 0)
            } else {
                descLabel!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                descFrontLabel!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }

            // Needed so links built into the spannable description respond to taps.
            eventDescFrontTextView!!.movementMethod = LinkMovementMethod()
            eventDescTextView!!.movementMethod = LinkMovementMethod()

            eventDescFrontTextView!!.setText(ConnectContentBuilder().updateContent(descArray, eventDescFrontTextView, -1, -1, false, this@ConnectEventSingleViewActivity, this@ConnectEventSingleViewActivity, "", null), TextView.BufferType.SPANNABLE)
            eventDescTextView!!.setText(ConnectContentBuilder().updateContent(descArray, eventDescTextView, -1, -1, false, this@ConnectEventSingleViewActivity, this@ConnectEventSingleViewActivity, "", null), TextView.BufferType.SPANNABLE)

        } else {
            descLabel!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            descFrontLabel!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)

            eventDescFrontTextView!!.setText("")
            eventDescTextView!!.setText("")

        }
    }

    private fun onEditorClick(v: View?) {
        v?.let {
            // Create mode expands the main description editor, and an existing event expands the
            // front one. Each happens only while that editor is still hidden.
            if (createMode && eventDescEditView != null && eventDescEditView!!.visibility == View.GONE) {
                descLabel!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                eventDescEditView!!.visibility = View.VISIBLE
                eventDescTextView!!.visibility = View.GONE

                eventDescEditView!!.requestFocus()
                // wasOpened marks the keyboard as already open, so it is not requested again.
                if (!wasOpened) {
                    CommonUtilUI.showKeyboard(this, eventDescEditView)
                }
            }

            if (!createMode && eventDescFrontEditView != null && eventDescFrontEditView!!.visibility == View.GONE) {
                descFrontLabel!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                eventDescFrontEditView!!.visibility = View.VISIBLE
                eventDescFrontTextView!!.visibility = View.GONE
                eventDescFrontEditView!!.requestFocus()
                if (!wasOpened) {
                    CommonUtilUI.showKeyboard(this, eventDescFrontEditView)
                }
            }
        }
    }

    private fun initValuesOfViews() {
        refreshLayout!!.setColorSchemeColors(resources.getColor(R.color.colorAccent))

        // Every limit warning comes from one template. Both placeholder tokens must match the
        // resource text exactly, or the raw token is shown.
        titleLimitTextView!!.text = resources.getString(R.string.limit_warning_text).replace("*^\$@_TEXTTYPE_*^\$@", resources.getString(R.string.title_text)).replace("*^\$@_CHARACTER_COUNT_*^\$@", resources.getString(R.string.event_title_limit))
        locationLimitTextView!!.text = resources.getString(R.string.limit_warning_text).replace("*^\$@_TEXTTYPE_*^\$@", resources.getString(R.string.location)).replace("*^\$@_CHARACTER_COUNT_*^\$@", resources.getString(R.string.event_location_limit))
        descFrontLimitTextView!!.text = resources.getString(R.string.limit_warning_text).replace("*^\$@_TEXTTYPE_*^\$@", resources.getString(R.string.description)).replace("*^\$@_CHARACTER_COUNT_*^\$@", resources.getString(R.string.event_description_limit))
        descLimitTextView!!.text = resources.getString(R.string.limit_warning_text).replace("*^\$@_TEXTTYPE_*^\$@", resources.getString(R.string.description)).replace("*^\$@_CHARACTER_COUNT_*^\$@", resources.getString(R.string.event_description_limit))

        setDateFormattedText()
    }


    /**
     * Views are rebound only when the event type has changed, not on a plain reload.
     */
    private fun eventTypeChanges() {
        if (isChangeTypeEvent) {
            bindValuesToViews()
        }
    }


    private fun loadAppGroups() {
        // The request starts off the main thread. Groups are stored only when the response has a
        // "groups" key, and parse errors are logged and dropped.
        lifecycleScope.launch(Dispatchers.IO) {
            ApiUtils.getAppGroups(this@ConnectEventSingleViewActivity,2) { responseJsonString ->
                if (!StringUtils.isEmpty(responseJsonString)) {
                    try {
                        val jsonObject = JSONObject(responseJsonString)
                        if (jsonObject.has("groups")) {
                            eventAppGroupsArray = jsonObject.getJSONArray("groups")
                        }
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                    }
                }
            }
        }
    }

    private fun setKeyBoardListener() {
        // Keyboard detection relies on the window being resized when the keyboard opens
        val mode = window.attributes.softInputMode
        // SOFT_INPUT_ADJUST_NOTHING has both adjust bits set (RESIZE and PAN each set one), so
        // this matches only that mode, and the screen then fails fast rather than never seeing the
        // keyboard.
        if (mode and WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST and WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) {
            throw IllegalArgumentException(
                "Parameter:activity"
                        + " window SoftInputMethod is " + "SOFT_INPUT_ADJUST_NOTHING."
                        + " In this case window will not be resized"
            )
        }
        val root = getActivityRoot(this@ConnectEventSingleViewActivity)
        // The listener goes on the tree of parentView but is given the activity root for
        // measuring.
        parentView!!.viewTreeObserver.addOnGlobalLayoutListener(
            KeyboardLayoutListener(
                root,
                this@ConnectEventSingleViewActivity
            )
        )
    }

    /**
     * Called with the keyboard state. The formatting menu appears only when one of the two
     * description editors has focus, and the comment bar is always hidden while the keyboard is
     * up.
     */
    internal fun onKeyboardVisibiltyChanged(visible: Boolean) {

        if (visible) {
            if (currentFocus != null && (currentFocus!!.id == eventDescEditView!!.id)) {
                richEditorMenu!!.visibility = View.VISIBLE
            } else if (currentFocus != null && (currentFocus!!.id == eventDescFrontEditView!!.id)) {
                richEditorMenu!!.visibility = View.VISIBLE
            }

            bottomCommentLayout!!.visibility = View.GONE

            collapseBottomSheet()

        } else {

            richEditorMenu!!.visibility = View.GONE

            // The comment bar returns 200 ms later, and only for an existing event that is not
            // changing type. Handler() posts to the calling thread's looper.
            val handler = Handler()
            handler.postDelayed(Runnable {
                if (!createMode && !isChangeTypeEvent)
                    bottomCommentLayout!!.visibility = View.VISIBLE
            }, 200)

        }
    }


    /**
     * The controller is created once and reused. Its id and type are reset on every call, so a
     * changed streamId takes effect.
     */
    internal fun setEventStreamController() {
        if (eventStreamController == null) {
            eventStreamController = EventStreamController(this, streamId, "EVENT", this)
        }

        eventStreamController!!.setStreamId(streamId)
        eventStreamController!!.setStreamType("EVENT")

        // The event is fetched only for a saved stream with a non-empty id, never while creating
        // or changing type.
        if (!isChangeTypeEvent && !createMode && !StringUtils.isEmpty(streamId)) {
            eventStreamController!!.callEventStreamApi()
        }
    }


    // Reads the launch intent extras and fills in the event model and its invitee settings.
    private fun getIntentValues() {
        if (intent!=null){
            isFromSharedContent = intent.getBooleanExtra("isFromShareContent",false)
            // Missing string extras become empty strings rather than null.
            streamId = if (intent.hasExtra("streamId")) intent.getStringExtra("streamId") else ""
            streamUrl = if (intent.hasExtra("url")) intent.getStringExtra("url") else ""
            // createMode and isNewEvent both come from the same extra, so they start out equal.
            createMode = intent.hasExtra("createMode") && intent.getBooleanExtra("createMode",false)
            isNewEvent = intent.hasExtra("createMode") && intent.getBooleanExtra("createMode",false)
            showComments = intent.hasExtra("showComments") && intent.getBooleanExtra("showComments",false)
            rsvpValue = if (intent.hasExtra("rsvpValue")) intent.getIntExtra("rsvpValue",-1) else -1
            isChangeTypeEvent = intent.hasExtra("isChangeTypeEvent") && intent.getBooleanExtra("isChangeTypeEvent",false)
            // If the extra is absent, the position defaults to 0, not -1 like rsvpValue.
            selectedEventTypePos = if (intent.hasExtra("selectedEventTypePos")) intent.getIntExtra("selectedEventTypePos",0) else 0
            commentId = if (intent.hasExtra("singleStreamId")) intent.getStringExtra("singleStreamId") else ""
            if (intent.hasExtra("eventType")) {
                try {
                    // If the string is not valid JSON, the error is logged and eventTypeObject
                    // keeps its previous value.
                    eventTypeObject = JSONObject(intent.getStringExtra("eventType"))
                } catch (e: JSONException) {
                    PrintStackTrack.printStackTrack(e)
                }
            }
            if (intent.hasExtra("eventStreamModel")){
                this.eventStreamModel = intent.getParcelableExtra("eventStreamModel")
               // The parcelled model is replaced by the result of setFieldPermissions, using its
               // own eventTypeObject.
               this.eventStreamModel = setFieldPermissions(eventStreamModel!!,eventStreamModel!!.eventTypeObject)
            }
            if (intent.hasExtra("partitionstreamId")) {
                val id = intent.getStringExtra("partitionstreamId")
                Objects.requireNonNull(id)
                // The company-wide partition means everyone is invited. Any other partition id is
                // treated as a single group.
                inviteType = if (id == CommonUtils.getCompanyPartitionId()) {
                    InviteesTypeFragment.inviteType.EVERYONE.name
                } else {
                    InviteesTypeFragment.inviteType.GROUP.name
                }
                // Either partition extra may arrive without an eventStreamModel extra, so an empty
                // model is created to hold the partition fields.
                if (eventStreamModel==null){
                    eventStreamModel= EventStreamModel()
                }
                eventStreamModel!!.eventInviteType = inviteType
                fromPartition = true
                eventStreamModel!!.partitionId = intent.getStringExtra("partitionstreamId")
            }
            // This block runs after the partitionstreamId block because it reads the partitionId
            // set there. Without an id, only the name is stored and no invited group is built.
            if (intent.hasExtra("partitionstream")) {
                if (eventStreamModel==null){
                    eventStreamModel= EventStreamModel()
                }
                eventStreamModel!!.partitionName = intent.getStringExtra("partitionstream")
                if (!StringUtils.isEmpty(eventStreamModel!!.partitionId)) {
                    try {
                        val selectedObj = JSONObject()
                        selectedObj.put("id",eventStreamModel!!.partitionId)
                        selectedObj.put("name",eventStreamModel!!.partitionName)
                        val jsonArray = JSONArray()
                        jsonArray.put(selectedObj)
                        // The invited groups become a one-element array holding the launching
                        // partition's id and name.
                        eventStreamModel!!.invitedGroupsArray = jsonArray
                    } catch (e: JSONException) {
                        PrintStackTrack.printStackTrack(e)
                    }
                }
            }

        }
    }


    /**
     * Looks up every view this screen uses. It has to run after the content view is set, and
     * before setToolbar, which dereferences toolbarTitle, toolbarSubtitle and createActionText
     * with !! and throws if they are still null.
     */
    private fun initViews(){
        // findViewById returns null when the id is not in the current layout. A field whose view
        // is missing stays null, and later !! uses of it will throw.
        scrollView = findViewById(R.id.scrollview)
        attachmentLayout = findViewById(R.id.attachment_outer_layout)
        parentView = findViewById(R.id.event_parent_view)
        eventTypeScroll = findViewById(R.id.event_type_scrollview)
        scrollViewChild = findViewById(R.id.scrollview_child)
        toolbar = findViewById(R.id.tool_bar)
        descFrontLimitTextView = findViewById(R.id.desc_front_limit_exceed_text)
        createActionText = findViewById(R.id.create_action_text)
        locationLimitTextView = findViewById(R.id.location_limit_exceed_text)
        titleLimitTextView = findViewById(R.id.title_limit_exceed_text)
        descLimitTextView = findViewById(R.id.desc_limit_exceed_text)
        toolbarTitle = findViewById(R.id.toolbar_title)
        toolbarSubtitle = findViewById(R.id.toolbar_subtitle)
        eventLoadingLayout = findViewById(R.id.event_loading)
        addEventLoadingLayout = findViewById(R.id.add_event_loading)
        likeReactionCountLayout = findViewById(R.id.like_reaction_count)
        likeReactionLayout = findViewById(R.id.reaction_view)
        locationLabel = findViewById(R.id.location_label)
        descLabel = findViewById(R.id.desc_label)
        descFrontLabel = findViewById(R.id.desc_front_label)
        eventTitleLabel = findViewById(R.id.title_label)
        eventTitleEditView = findViewById(R.id.title_edit_text)
        eventLocEditView = findViewById(R.id.location_edit_text)
        eventDescEditView = findViewById(R.id.desc_edit_text)
        eventDescFrontEditView = findViewById(R.id.desc_front_edit_text)
        richEditorMenu = findViewById(R.id.rich_text_menu_layout)
        startDateText = findViewById(R.id.start_text)
        endDateText = findViewById(R.id.end_text)
        rsvpLabel = findViewById(R.id.rsvp_label)
        rsvpRadioGroup = findViewById(R.id.rsvp_radio_group)
        rsvpGo = findViewById(R.id.going)
        rsvpNotGo = findViewById(R.id.not_going)
        rsvpMayGo = findViewById(R.id.may_go)
        inviteesClickText = findViewById(R.id.invitees_view_text)
        inviteesTypeText = findViewById(R.id.invitees_type_text)
        inviteesAddText = findViewById(R.id.invitees_add_text)
        attachmentLabel = findViewById(R.id.attachment_label)
        attachmentViewBg = findViewById(R.id.attachment_view)
        attachmentViewText = findViewById(R.id.attachment_view_text)
        assistantsViewText = findViewById(R.id.assistants_view_text)
        assistantsLabel = findViewById(R.id.assistants_label)
        inviteesLabel = findViewById(R.id.invitees_label)
        allDayTextLayout = findViewById(R.id.allday_layout)
        repetitionTextView = findViewById(R.id.repeat_event_view_text)
        reminderTextView = findViewById(R.id.reminder_event_view_text)
        repetitionLabel = findViewById(R.id.repeat_event_view_label)
        reminderLabel = findViewById(R.id.reminder_event_view_label)
        likeCountText = findViewById(R.id.like_count_text)
        allDaySwitch = findViewById(R.id.allday_switch)
        rsvpCheckbox = findViewById(R.id.rsvp_checkbox)
        attachemntsContainer = findViewById(R.id.attachments_recyclerview)
        // Swipe-to-refresh container for the screen content.
        refreshLayout = findViewById(R.id.refresh_layout)
        bottomCommentLayout = findViewById(R.id.comment_bottom_layout)

        customInviteesLayout = findViewById(R.id.invitees_custom_layout)
        assistantsLayout = findViewById(R.id.assistants_layout)
        inviteeTypeIcon = findViewById(R.id.invitees_icon)
        assistantsInfo = findViewById(R.id.assistant_info)
        allDayIcon = findViewById(R.id.allday_icon)
        assistantsBgView = findViewById(R.id.assistants_view)
        inviteesBgView = findViewById(R.id.invitees_view)
        allDayBgView = findViewById(R.id.allday_view)
        startLine = findViewById(R.id.start_line)
        locationBgView = findViewById(R.id.location_view)
        locationIcon = findViewById(R.id.location_icon)
        repeatEventIcon = findViewById(R.id.repeat_event_icon)
        remindEventIcon = findViewById(R.id.reminder_event_icon)
        eventDescTextView = findViewById(R.id.desc_text_view)
        eventDescFrontTextView = findViewById(R.id.desc_front_text_view)
        likeActionText = findViewById(R.id.like_action_text)
        commentBtn = findViewById(R.id.comment_img)
        privateCommentImg = findViewById(R.id.private_comment_img)
        moreBtn = findViewById(R.id.more_img)
        descBgView = findViewById(R.id.desc_view)
        descFrontBgView = findViewById(R.id.desc_front_view)
        repeatEventBgView = findViewById(R.id.repeat_event_view)
        rsvpBgView = findViewById(R.id.rsvp_view)
        remindEventBgView = findViewById(R.id.reminder_event_view)
        // Held as a RelativeLayout, so the view with this id must be a RelativeLayout or the
        // assignment fails with a cast error.
        bottomSheet = findViewById(R.id.bottom_sheet_scroll)
        spaceBelowAuthourDetailView = findViewById(R.id.month_bottom_space)
        galleryRecView  =findViewById(R.id.gallery_rec_view)
        commentFrameLayout = findViewById(R.id.comment_fragment_container)
        detailViewBg = findViewById(R.id.detail_view)
        dateBoxView = findViewById(R.id.event_date_box_view)
        dateText = findViewById(R.id.date_text)
        monthText = findViewById(R.id.month_text)
        authorDetailText = findViewById(R.id.event_author_details_view)
        eventCreationTimeText = findViewById(R.id.event_creation_time_view)
        neverRepeatTextView = findViewById(R.id.never_text_view)
        neverRemindTextView = findViewById(R.id.never_remind_text_view)
        blankStateText = findViewById(R.id.blank_state_text)
        blankStateImage = findViewById(R.id.blank_state_image)
        attendeesLabel = findViewById(R.id.attendees_label)
        attendeesText  = findViewById(R.id.attendees_text)
        attendeesViewBg = findViewById(R.id.attendees_view)
        attendeesLayout = findViewById(R.id.attendees_layout)
        inviteesStatusLabel = findViewById(R.id.invitees_status_label)
        assistantsAddText = findViewById(R.id.assistants_add_text)
        attachmentAddText = findViewById(R.id.attachment_add_text)
        eventTypeTextView = findViewById(R.id.event_type_text)
        goingText = findViewById(R.id.going_text)
        notGoingText = findViewById(R.id.not_going_text)
        mayGoText = findViewById(R.id.may_go_text)
        goingCount = findViewById(R.id.going_count)
        notGoingCount = findViewById(R.id.not_going_count)
        mayGoCount = findViewById(R.id.may_go_count)
        goingBg = findViewById(R.id.going_view)
        notGoingBg = findViewById(R.id.not_going_view)
        mayGoBg = findViewById(R.id.may_go_view)
        blankStateLayout = findViewById(R.id.blank_state_layout)
        eventTypeListLayout = findViewById(R.id.event_type_list_layout)
        detailContentGroup = findViewById(R.id.detail_content_group)
        endDateGroup = findViewById(R.id.event_end_date_group)
        locationGroup = findViewById(R.id.event_location_group)
        attendeesGroup = findViewById(R.id.attendees_group)
        descGroup = findViewById(R.id.event_desc_group)
        descFrontGroup = findViewById(R.id.desc_front_group)
        rsvpCheckboxGroup = findViewById(R.id.event_rsvp_checkbox_group)
        rsvpRadioViewGroup = findViewById(R.id.rsvp_radio_view_group)
        rsvpGroup = findViewById(R.id.rsvp_group)
        assistantGroup = findViewById(R.id.event_assistants_group)
        reminderGroup = findViewById(R.id.event_reminder_group)
        repetitionGroup = findViewById(R.id.event_repeat_group)
        attachmentGroup = findViewById(R.id.event_attachment_group)
        // These three views get a selectable (ripple) background here, in code, so this has to
        // come after they are looked up. Any of them that is null is passed on as null.
        CommonUtils.setItemSelectableBackground(this, likeActionText)
        CommonUtils.setItemSelectableBackground(this, commentBtn)
        CommonUtils.setItemSelectableBackground(this, moreBtn)


    }

    private fun setToolbar(){

        // With no tool_bar view in the layout, this whole block is skipped. The action bar is not
        // set, and the custom title and action text keep whatever the layout gave them.
        if(toolbar != null) {
            setSupportActionBar(toolbar)
            // supportActionBar is read after setSupportActionBar, so it reflects the toolbar just
            // installed. The null check covers a theme or host that still yields no action bar.
            if(supportActionBar != null) {
                supportActionBar!!.setHomeButtonEnabled(true)
                supportActionBar!!.setDisplayHomeAsUpEnabled(true)
                // The framework title is switched off because the separate toolbarTitle view shows
                // the screen title. Without this, two titles could appear.
                supportActionBar!!.setDisplayShowTitleEnabled(false)
            }

            // The title is cleared as well, so no label or leftover text is drawn by the toolbar
            // itself next to toolbarTitle.
            toolbar!!.title = ""

            // Throws if the layout has no toolbar_title view, since only toolbar itself is
            // null-checked above. Create mode shows the create-event title, and every other mode
            // shows the plain event title.
            toolbarTitle!!.text = getString(if(createMode) R.string.create_event_title else R.string.event_text)
            // The subtitle is hidden every time setToolbar runs, whatever the mode.
            toolbarSubtitle!!.visibility = View.GONE

            // The create/update action is only offered while creating or changing the event type
            if(createMode || isChangeTypeEvent) {
                createActionText!!.visibility = View.VISIBLE
                createActionText!!.text = getString(if (createMode) R.string.create else R.string.update)
                // The colour comes from resources through ContextCompat, so it follows the current
                // theme and configuration rather than being fixed in code.
                createActionText!!.setTextColor(ContextCompat.getColor(this, if (createMode) R.color.create_action_text_color else R.color.create_action_enable_text_color))

            } else {
                // GONE rather than INVISIBLE, so the hidden action takes no space in the toolbar
                // row.
                createActionText!!.visibility = View.GONE
            }

        }

    }

    /**
     * Shows the chip row only when creating an event and more than one type exists. A null array,
     * a single type or view mode all fall through to hiding the scroll.
     */
    internal fun setEventTypeListView() {
        if (createMode && customEventTypesArray != null) {
            if (customEventTypesArray!!.length() > 1) {
                eventTypeScroll!!.visibility = View.VISIBLE
                // Rebuilding starts from an empty row so repeated calls don't stack duplicate
                // chips. Child index must equal array index for changeEventType to work.
                eventTypeListLayout!!.removeAllViews()
                // One try wraps the whole loop, so an exception on any entry stops the build and
                // leaves only the chips added before it.
                try {
                    for (i in 0 until customEventTypesArray!!.length()) {
                        val eventTypeEachTextView = CustomTextView(this@ConnectEventSingleViewActivity)
                        eventTypeEachTextView.setBgShape(CustomTextView.shape.ROUNDED_RECTANGLE)
                        // Only the selected chip takes its type's colour. Unselected chips, and a
                        // selected one whose colorType is empty, get a white fill.
                        if (selectedEventTypePos == i) {
                            if (!StringUtils.isEmpty(
                                    customEventTypesArray!!.getJSONObject(i).optString("colorType", "")
                                )
                            )
                                // colorType is stored without the leading hash, so it is prefixed
                                // here; a value parseColor rejects throws and ends the loop.
                                eventTypeEachTextView.setBgColor(
                                    Color.parseColor(
                                        "#" + customEventTypesArray!!.getJSONObject(i)
                                            .optString("colorType", "")
                                    )
                                )
                            else
                                eventTypeEachTextView.setBgColor(
                                    ContextCompat.getColor(
                                        this,
                                        R.color.white
                                    )
                                )
                        } else
                            eventTypeEachTextView.setBgColor(ContextCompat.getColor(this, R.color.white))
                        eventTypeEachTextView.setDrawBackground(true)
                        eventTypeEachTextView.setDrawStroke(true)
                        eventTypeEachTextView.setStrokeThickness(4)
                        eventTypeEachTextView.setStrokeColor(
                            ContextCompat.getColor(
                                this,
                                R.color.event_type_border_color
                            )
                        )
                        eventTypeEachTextView.setCornerRadius(45)
                        // The selected text colour is used only when a fill colour exists, so the
                        // text stays readable on the white fill otherwise.
                        if (selectedEventTypePos == i) {
                            if (!StringUtils.isEmpty(
                                    customEventTypesArray!!.getJSONObject(i).optString("colorType", "")
                                )
                            )
                                eventTypeEachTextView.setTextColor(
                                    ContextCompat.getColor(
                                        this,
                                        R.color.event_type_selected_color
                                    )
                                )
                            else
                                eventTypeEachTextView.setTextColor(
                                    ContextCompat.getColor(
                                        this,
                                        R.color.event_type_text_color
                                    )
                                )
                        } else
                            eventTypeEachTextView.setTextColor(
                                ContextCompat.getColor(
                                    this,
                                    R.color.event_type_text_color
                                )
                            )
                        eventTypeEachTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
                        eventTypeEachTextView.setFont(this, R.font.lato_medium)
                        eventTypeEachTextView.setPaddingRelative(
                            Utils.int2dp(this@ConnectEventSingleViewActivity, 12),
                            Utils.int2dp(this@ConnectEventSingleViewActivity, 5),
                            Utils.int2dp(this@ConnectEventSingleViewActivity, 12),
                            Utils.int2dp(this@ConnectEventSingleViewActivity, 5)
                        )
                        eventTypeEachTextView.text =
                            customEventTypesArray!!.getJSONObject(i).optString("name", "")
                        val params = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        // Every chip gets a 16dp start gap, and only the last also gets a 16dp end
                        // gap, so the row has equal padding at both scroll ends.
                        if (i == customEventTypesArray!!.length() - 1) {
                            params.setMargins(
                                Utils.int2dp(this@ConnectEventSingleViewActivity, 16),
                                0,
                                Utils.int2dp(this@ConnectEventSingleViewActivity, 16),
                                0
                            )
                            // Relative margins are set as well as setMargins so the gaps follow
                            // layout direction in right-to-left locales.
                            params.marginStart = Utils.int2dp(this@ConnectEventSingleViewActivity, 16)
                            params.marginEnd = Utils.int2dp(this@ConnectEventSingleViewActivity, 16)
                        } else {
                            params.setMargins(Utils.int2dp(this@ConnectEventSingleViewActivity, 16), 0, 0, 0)
                            params.marginStart = Utils.int2dp(this@ConnectEventSingleViewActivity, 16)
                            params.marginEnd = 0
                        }
                        eventTypeEachTextView.layoutParams = params
                        // The tag carries the array index, so a click can find its type without
                        // capturing the loop variable.
                        eventTypeEachTextView.tag = i
                        eventTypeEachTextView.setOnClickListener {
                            CommonUtilUI.hideKeyboard(this@ConnectEventSingleViewActivity)
                            if (it.tag != null) {
                                try {
                                    val itemPos = it.tag.toString().toInt()
                                    // Re-checks the index against the current array, since the
                                    // array may have been replaced after the chips were built.
                                    if (itemPos in 0 until customEventTypesArray!!.length()) {
                                        changeEventType(
                                            customEventTypesArray!!.getJSONObject(itemPos),
                                            itemPos
                                        )
                                    }
                                } catch (e: Exception) {
                                    PrintStackTrack.printStackTrack(e)
                                }
                            }
                        }
                        eventTypeListLayout!!.addView(eventTypeEachTextView)
                    }
                } catch (e: Exception) {
                    PrintStackTrack.printStackTrack(e)
                }
                return
            }
        }
        eventTypeScroll!!.visibility = View.GONE
    }

    private fun changeEventType(eventTypeObject: JSONObject?, selectedPosition: Int) {
        // Requires the chip to exist at the requested position, keeping the model and the row in
        // step.
        if (eventTypeObject != null && eventTypeListLayout!!.childCount > selectedPosition) {
            this.eventTypeObject = eventTypeObject
            // Permissions are applied before viewCheckVisibility below, so field visibility
            // reflects the new type.
            eventStreamModel = setFieldPermissions(eventStreamModel, eventTypeObject)
            // The old chip is reset before selectedEventTypePos is overwritten, because its index
            // is read from that field. Clicking the already selected chip resets it and then
            // recolours it.
            val prevSelectedTextView =
                eventTypeListLayout!!.getChildAt(selectedEventTypePos) as CustomTextView
            prevSelectedTextView.setBgColor(ContextCompat.getColor(this, R.color.white))
            prevSelectedTextView.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.event_type_text_color
                )
            )
            prevSelectedTextView.invalidate()
            selectedEventTypePos = selectedPosition
            val selectedEventTypeTextView =
                eventTypeListLayout!!.getChildAt(selectedPosition) as CustomTextView
            // With no colorType the new chip keeps the white fill and plain text it already had.
            if (!StringUtils.isEmpty(eventTypeObject.optString("colorType", ""))) {
                selectedEventTypeTextView.setBgColor(
                    Color.parseColor(
                        "#" + eventTypeObject.optString(
                            "colorType",
                            ""
                        )
                    )
                )
                selectedEventTypeTextView.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.event_type_selected_color
                    )
                )
                selectedEventTypeTextView.invalidate()
            }
            viewCheckVisibility()
        }
    }

    private fun changeEventTypeApi(eventTypeObject: JSONObject?, selectedPosition: Int) {
        // Runs only for an existing event (not createMode), only with a non-empty type id and a
        // position inside the array, and only when no request is pending. apiFlag is the pending
        // marker.
        if (apiFlag == 0 && !createMode && customEventTypesArray != null && customEventTypesArray!!.length() > 0 && eventTypeObject != null && selectedPosition >= 0 && selectedPosition < customEventTypesArray!!.length() && !StringUtils.isEmpty(
                eventTypeObject.optString("id", "")
            )
        ) {
            // Set before the request so taps during the call are ignored; both callbacks clear it.
            apiFlag = 1
            val uriParams = Bundle()
            uriParams.putString("scopeID", AppController.getInstance().currentScopeId)
            uriParams.putString("eventTypeId", eventTypeObject.optString("id", ""))
            uriParams.putString("streamId", eventStreamModel?.streamId)
            val url = ConnectAPIHandler.getChangeEventTypeUrl(uriParams)
            JsonRequest().requestPost(
                this@ConnectEventSingleViewActivity,
                "changeEventType",
                url,
                object : RestRequestCallback {
                    override fun onSuccess(response: JSONObject) {
                        try {
                            // Cleared first so that a parse failure further down still allows
                            // another attempt.
                            apiFlag = 0
                            // Success means a changeEventType object whose result equals
                            // "success", case ignored. Anything else shows the server's reason, or
                            // a generic message when none is given.
                            if (response.has(
                                    "changeEventType"
                                ) && response.getJSONObject("changeEventType")
                                    .optString("result", "")
                                    .equals("success", true)
                            ) {
                                updateId = parentView!!.id
                                updateEvent(true)
                            } else
                                CommonUtilUI.showToast(
                                    response.getJSONObject("changeEventType").optString(
                                        "reason",
                                        getString(R.string.something_went_wrong)
                                    )
                                )
                        } catch (e: JSONException) {
                            PrintStackTrack.printStackTrack(e)
                        }
                    }

                    override fun onError(errorLog: String) {
                        apiFlag = 0
                        CommonUtilUI.showToast(errorLog)
                    }
                })
        }
    }

    private fun setBottomAttachmentView() {
        galleryRecAdapter = GalleryRecAdapter(
            this, attachemntsContainer, null, false, null, false, "",
            streamId, "Event", null
        )
        // Shared files arrive either as one EXTRA_STREAM Uri (ACTION_SEND) or as a list
        // (ACTION_SEND_MULTIPLE). The list extra may be null, which the size check below covers.
        // Intents without a MIME type are ignored.
        if (isFromSharedContent) {
            val type = intent.type
            val action = intent.action
            var sharedUris: ArrayList<Uri>? = ArrayList()
            if (Intent.ACTION_SEND == action && type != null) {
                if (intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) != null)
                    sharedUris!!.add(intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!)
            } else if (Intent.ACTION_SEND_MULTIPLE == action && type != null) {
                sharedUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM)
            }
            if (sharedUris != null && sharedUris.size > 0) {
                galleryRecAdapter!!.onPickFileSharedResultCode(sharedUris)
                // A model is created if none exists yet so the shared files can be stored on it as
                // images.
                if (eventStreamModel == null) {
                    eventStreamModel = EventStreamModel()
                }
                // Images are copied from the adapter after it has taken the shared Uris, so the
                // model holds exactly what the adapter accepted.
                val listImages = galleryRecAdapter!!.imageUploadModelArray
                if (listImages != null && eventStreamModel != null) eventStreamModel!!.setImages(
                    UtilityFunctions.convertListToJsonArray(
                        listImages
                    )
                )
            }
        }
        galleryRecView!!.layoutManager =
            LinearLayoutManager(this@ConnectEventSingleViewActivity, RecyclerView.VERTICAL, false)
        galleryRecView!!.adapter = galleryRecAdapter
    }

    /**
     * Returns the shared text only for ACTION_SEND with a text MIME type and a non-null
     * EXTRA_TEXT; every other case, including an exception, gives null.
     */
    private fun loadSharedContentString(): String? {
        try {
            val type = intent.type

            if (Intent.ACTION_SEND == intent.action && type != null) {
                if (type.contains("text")) {
                    if (intent.getStringExtra(Intent.EXTRA_TEXT) != null)
                        return intent.getStringExtra(Intent.EXTRA_TEXT)
                }
            }

        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }

        return null
    }

    private fun setBottomPadding() {
        // In view mode the content is padded by the comment bar's height so the last items can
        // scroll clear of it. The height reads 0 until that bar has been laid out. Create mode
        // shows no comment bar, so the padding is 0.
        if (!createMode)
            scrollViewChild!!.setPaddingRelative(
                scrollViewChild!!.paddingStart,
                scrollViewChild!!.paddingTop,
                scrollViewChild!!.paddingEnd,
                bottomCommentLayout!!.height
            )
        else
            scrollViewChild!!.setPaddingRelative(
                scrollViewChild!!.paddingStart,
                scrollViewChild!!.paddingTop,
                scrollViewChild!!.paddingEnd,
                0
            )
    }

    /**
     * Applies only outside create mode with a loaded model. Otherwise only the padding and the
     * enabled location field change.
     */
    internal fun setEditableBehaviours() {
        setBottomPadding()
        eventLocEditView.isEnabled = true
        if (!createMode && eventStreamModel != null) {
            // Both flags are force-unwrapped, so a model with a null isCanEditStream or
            // isCanComment throws here.
            if (eventStreamModel!!.isCanEditStream!!) {
                eventTitleEditView.isEnabled = true
                eventDescEditView.isEnabled = true
                eventDescFrontEditView.isEnabled = true
                startDateText.isClickable = true
                // When editable, the location is typed in, so taps focus the field rather than
                // firing a click.
                eventLocEditView.isClickable = false
                eventLocEditView.isFocusable = true
                eventLocEditView.isFocusableInTouchMode = true
                endDateText.isClickable = true
                repetitionLabel.isClickable = true
                neverRepeatTextView.isClickable = true
                reminderLabel.isClickable = true
                neverRemindTextView.isClickable = true
                eventDescFrontEditView.minimumHeight = Utils.int2dp(this, 100)
                eventDescEditView.minimumHeight = Utils.int2dp(this, 100)

            } else {

                if (createMode) {
                    eventTitleEditView.isEnabled = true
                    eventLocEditView.isFocusable = true
                    eventLocEditView.isFocusableInTouchMode = true
                    eventLocEditView.isClickable = false
                    eventDescEditView.isEnabled = true
                    eventDescFrontEditView.isEnabled = true

                    eventDescFrontEditView.minimumHeight = Utils.int2dp(this, 100)
                    eventDescEditView.minimumHeight = Utils.int2dp(this, 100)
                } else {
                    eventTitleEditView.isEnabled = false
                    eventLocEditView.isFocusable = false
                    eventLocEditView.isFocusableInTouchMode = false
                    // When read-only, the location stays enabled but unfocusable, so taps reach
                    // its click handling instead of opening the keyboard.
                    eventLocEditView.isClickable = true
                    eventDescEditView.isEnabled = false
                    eventDescFrontEditView.isEnabled = false

                }

                startDateText.isClickable = false

                // The date and option labels lose their drawables as they stop being clickable, so
                // no icon remains on a control that no longer responds.
                startDateText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                endDateText.isClickable = false

                endDateText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                repetitionLabel.isClickable = false
                neverRepeatTextView.isClickable = false
                repetitionLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                reminderLabel.isClickable = false
                neverRemindTextView.isClickable = false
                reminderLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            }

            // Comment access is separate from edit access, so this applies to both editable and
            // read-only events.
            if (eventStreamModel!!.isCanComment!!) {
                commentBtn.visibility = View.VISIBLE
            }
            else{
                commentBtn.visibility = View.GONE
            }
        }
    }

    private fun controlViewVisibility() {
        if (createMode) {
            // Invitee controls are hidden only when both partition extras are present. With either
            // one missing, the picker shows.
            if (intent != null && intent.hasExtra("partitionstreamId") && intent.hasExtra("partitionstream")) {
                inviteesLabel.visibility = View.GONE
                inviteesBgView.visibility = View.GONE
                inviteesClickText.visibility = View.GONE
                inviteeTypeIcon.visibility = View.GONE
                inviteesTypeText.visibility = View.GONE

            } else {
                inviteesLabel.visibility = View.VISIBLE
                inviteesBgView.visibility = View.VISIBLE
                inviteesClickText.visibility = View.VISIBLE
                // The invitee type text stays hidden in both create-mode branches.
                inviteesTypeText.visibility = View.GONE
                inviteeTypeIcon.visibility = View.VISIBLE
            }
        } else {
            // Outside create mode the loading layout is shown.
            eventLoadingLayout.visibility = View.VISIBLE
        }
        // Runs in every mode after the visibility changes above.
        viewCheckVisibility()
    }

    /**
     * Sets visibility, arrows and click handlers for each section from createMode,
     * isChangeTypeEvent, the model flags and the local selection lists. When the model is null,
     * every section that needs a model flag is hidden, even in create mode.
     */
    internal fun viewCheckVisibility() {

        eventTitleEditView.visibility = View.VISIBLE
        // Snapshot of the mutable property so Kotlin can smart-cast it after the null checks
        // below. A `var` property cannot be smart-cast directly.
        val temModel = eventStreamModel



        if (createMode) {
            // The type picker is shown only in create mode and only with more than one custom
            // type. A null array or a single type hides it.
            if (customEventTypesArray != null) {
                if (customEventTypesArray!!.length() > 1) {
                    eventTypeScroll.visibility = View.VISIBLE
                } else {
                    eventTypeScroll.visibility = View.GONE
                }
            } else {
                eventTypeScroll.visibility = View.GONE
            }

        } else {
            eventTypeScroll.visibility = View.GONE
        }


        setBottomPadding()

        createActionText.text = getString(if (createMode) R.string.create else R.string.update)

        // Create and change-type screens have no comments and no pull-to-refresh, so those views
        // and both loading layouts are hidden.
        if (createMode || isChangeTypeEvent) {

            if (createMode) {
                // Only create mode adds 32 (via Utils.int2dp) bottom padding to the scroll
                // content.
                scrollViewChild.setPaddingRelative(scrollViewChild.paddingStart, scrollViewChild.paddingTop, scrollViewChild.paddingEnd, Utils.int2dp(this, 32))
            }

            commentFrameLayout.visibility = View.GONE
            bottomCommentLayout.visibility = View.GONE
            refreshLayout.isEnabled = false
            eventLoadingLayout.visibility = View.GONE
            addEventLoadingLayout.visibility = View.GONE
            toolbarTitle.setText(if (createMode) R.string.create_event_title else R.string.event_text)
            if (createMode) {
                createActionText.visibility = View.VISIBLE
            } else {
                createActionText.visibility = View.VISIBLE
            }
        } else {
            createActionText.visibility = View.GONE
            commentFrameLayout.visibility = View.VISIBLE
            bottomCommentLayout.visibility = View.VISIBLE
            refreshLayout.isEnabled = true
            toolbarTitle.text = getString(R.string.event_text)
        }

        //visibilty only
        detailContentGroup.visibility = if (createMode) View.GONE else View.VISIBLE
        if (createMode) {
            eventTypeTextView.visibility = View.GONE

        }


        // This read-only test ignores started and expired state. In that case the switch is
        // hidden, and the all-day row stays visible only to show that the event is all-day.
        if (!createMode && (temModel == null || !temModel.isCanEditStream)) {

            allDaySwitch.visibility = View.GONE
            if (temModel != null && temModel.isAllDay) {
                allDayBgView.visibility = View.VISIBLE
                startLine.visibility = View.VISIBLE
                allDayTextLayout.visibility = View.VISIBLE
                allDayIcon.visibility = View.VISIBLE
            } else {
                allDayBgView.visibility = View.GONE
                startLine.visibility = View.GONE
                allDayTextLayout.visibility = View.GONE
                allDayIcon.visibility = View.GONE
            }
        } else {
            allDaySwitch.visibility = View.VISIBLE
            allDayBgView.visibility = View.VISIBLE
            startLine.visibility = View.VISIBLE
            allDayTextLayout.visibility = View.VISIBLE
            allDayIcon.visibility = View.VISIBLE
        }




        // The date arrows are dropped for a started or expired event even when the user can edit
        // it. This lock is stricter than the all-day one above.
        if (!createMode &&
                (temModel == null || !temModel.isCanEditStream || temModel.isEventStarted || temModel.isEventExpired)) {
            startDateText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            endDateText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        } else {
            startDateText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.ic_arrow_right), null)
            endDateText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.ic_arrow_right), null)
        }

        // End date requires the model flag. There is no create-mode override.
        if (temModel != null && temModel.isCanAddEndTime) {
            endDateGroup.visibility = View.VISIBLE
        } else {
            endDateGroup.visibility = View.GONE
        }

        if (temModel != null && temModel.isCanAddLocation) {
            // In create mode the location field always shows. Otherwise it shows only if editable
            // or a location is already set.
            if (createMode) {
                locationGroup.visibility = View.VISIBLE
                eventLocEditView.visibility = View.VISIBLE
            } else {
                if (temModel.isCanEditStream || !StringUtils.isEmpty(temModel.location)) {
                    locationGroup.visibility = View.VISIBLE
                    eventLocEditView.visibility = View.VISIBLE
                } else {
                    locationGroup.visibility = View.GONE
                    eventLocEditView.visibility = View.GONE
                }

                //clear focus on load
                if (currentFocus != null) {
                    currentFocus!!.clearFocus()
                }
            }
        } else {
            locationGroup.visibility = View.GONE
            eventLocEditView.visibility = View.GONE
        }

        //Invitees
        inviteesLabel.visibility = View.VISIBLE
        inviteesBgView.visibility = View.VISIBLE
        inviteesClickText.visibility = View.VISIBLE
        inviteesTypeText.visibility = View.GONE

        // Same lock rule as the dates. Non-clickable text with no arrow.
        if (!createMode && (temModel == null || !temModel.isCanEditStream || temModel.isEventStarted || temModel.isEventExpired)) {
            inviteesClickText.isClickable = false
            inviteesClickText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        } else {
            inviteesClickText.isClickable = true
            inviteesClickText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.ic_arrow_right), null)
        }

        // Invitees count as absent only when all four sources are null or empty: the model's
        // invited members, the model's invited groups, the local invitedMembers list and the local
        // invitedGroups list. For example, a model with no invitees plus one entry in
        // invitedGroups still takes the else branch.
        if ((temModel == null || (temModel.invitedMembersArray == null
                        || temModel.invitedMembersArray.length() <= 0))
                && (temModel == null || (temModel.invitedGroupsArray == null
                        || temModel.invitedGroupsArray.length() <= 0))
                && (invitedMembers == null || invitedMembers!!.size <= 0)
                && (invitedGroups == null || invitedGroups!!.size <= 0)) {
            customInviteesLayout.visibility = View.GONE
            inviteesAddText.visibility = View.GONE

        } else {
            // An empty inviteType hides the invitee list even when invitees exist.
            if (StringUtils.isEmpty(inviteType)) {
                customInviteesLayout.visibility = View.GONE
                inviteesAddText.visibility = View.GONE
            } else if (inviteType == InviteesTypeFragment.inviteType.GROUP.name || (temModel != null &&
                            temModel.isCanAddInvitees() && inviteType == InviteesTypeFragment.inviteType.CUSTOM.name)
            ) {
                customInviteesLayout.visibility = View.VISIBLE
                // The add action needs create mode, or an editable event that has neither started
                // nor expired.
                if (createMode || (temModel != null
                                && (temModel.isCanEditStream() && !temModel.isEventStarted && !temModel.isEventExpired))
                ) {
                    inviteesAddText.visibility = View.VISIBLE
                } else {
                    inviteesAddText.visibility = View.GONE
                }
            } else {
                customInviteesLayout.visibility = View.GONE
                inviteesAddText.visibility = View.GONE
            }
        }

        //Assistants
        if (temModel != null && temModel.isCanAddAssistant) {
            // There are three assistant layouts. With model assistants, the chip layout shows.
            // With none but shareMembers filled, the chip layout also shows. With neither, only
            // the placeholder text shows, and only while editing is allowed.
            if ((temModel.assistantsArray == null) || (temModel.assistantsArray.length() <= 0)) {

                assistantsLayout.visibility = View.GONE


                if (shareMembers != null && shareMembers!!.size > 0) {
                    assistantGroup.visibility = View.VISIBLE
                    assistantsViewText.visibility = View.GONE
                    assistantsLayout.visibility = View.VISIBLE
                    if ((createMode) || (temModel.isCanEditStream() && !temModel.isEventStarted && !temModel.isEventExpired)) {
                        assistantsAddText.visibility = View.VISIBLE
                    } else {
                        assistantsAddText.visibility = View.GONE
                    }
                } else {
                    if ((createMode) || (temModel.isCanEditStream() && !temModel.isEventStarted && !temModel.isEventExpired)) {
                        assistantGroup.visibility = View.VISIBLE
                        assistantsViewText.visibility = View.VISIBLE
                    } else {
                        assistantGroup.visibility = View.GONE
                        assistantsViewText.visibility = View.GONE
                    }
                    assistantsAddText.visibility = View.GONE
                }
            } else {
                assistantGroup.visibility = View.VISIBLE
                assistantsViewText.visibility = View.GONE
                assistantsLayout.visibility = View.VISIBLE
                if (createMode || (temModel.isCanEditStream() && !temModel.isEventStarted && !temModel.isEventExpired)) {
                    assistantsAddText.visibility = View.VISIBLE
                } else {
                    assistantsAddText.visibility = View.GONE

                }
            }
        } else {
            assistantsLayout.visibility = View.GONE
            assistantsViewText.visibility = View.GONE
            assistantGroup.visibility = View.GONE
            assistantsAddText.visibility = View.GONE
        }

        //RSVP
        if (temModel != null && temModel.isCanAddRsvp) {
            // Edit view applies when creating or when the model is editable, regardless of started
            // or expired state.
            val isRSVPEdit = createMode || temModel.isCanEditStream
            //view in edit mode
            if (isRSVPEdit) {
                rsvpCheckboxGroup.visibility = View.VISIBLE
                //rsvp view
                if (temModel.isCanRsvp) {

                    attendeesGroup.visibility = View.VISIBLE
                    if (temModel.yesUsersArray != null && temModel.yesUsersArray.length() > 0) {
                        attendeesLayout.visibility = View.VISIBLE
                        attendeesText.visibility = View.GONE
                    } else {
                        attendeesLayout.visibility = View.GONE
                        attendeesText.visibility = View.VISIBLE
                    }

                    if (temModel.isCanRsvp) {
                        rsvpRadioViewGroup.visibility = View.VISIBLE
                    } else {
                        rsvpRadioViewGroup.visibility = View.GONE
                    }
                } else {
                    attendeesGroup.visibility = View.GONE
                    attendeesLayout.visibility = View.GONE
                    attendeesText.visibility = View.GONE
                    rsvpRadioViewGroup.visibility = View.GONE
                }

                // The RSVP group stays hidden while creating or changing type, even though the
                // checkbox group shows.
                if (createMode || isChangeTypeEvent) {
                    rsvpGroup.visibility = View.GONE
                } else {
                    rsvpGroup.visibility = View.VISIBLE
                }
            } else {
                rsvpCheckboxGroup.visibility = View.GONE
                rsvpGroup.visibility = View.GONE

                // Read-only viewers still get the response radios when the event accepts RSVPs.
                if (temModel.isCanRsvp) {
                    attendeesGroup.visibility = View.VISIBLE
                    if (temModel.yesUsersArray != null && temModel.yesUsersArray.length() > 0) {
                        attendeesLayout.visibility = View.VISIBLE
                        attendeesText.visibility = View.GONE
                    } else {
                        attendeesLayout.visibility = View.GONE
                        attendeesText.visibility = View.VISIBLE
                    }
                    rsvpRadioViewGroup.visibility = View.VISIBLE
                } else {
                    attendeesGroup.visibility = View.GONE
                    attendeesLayout.visibility = View.GONE
                    attendeesText.visibility = View.GONE
                    rsvpRadioViewGroup.visibility = View.GONE
                }
            }
        } else {
            rsvpCheckboxGroup.visibility = View.GONE
            rsvpGroup.visibility = View.GONE
            rsvpRadioViewGroup.visibility = View.GONE
            attendeesGroup.visibility = View.GONE
            attendeesLayout.visibility = View.GONE
            attendeesText.visibility = View.GONE
        }
        //Repetition
        if (temModel != null && temModel.isCanAddRepetitionField) {
            // `optString` with a `""` default treats a missing repetitionMessage the same as an
            // empty one, so both fall to the "never repeats" branch.
            if (temModel.repetitionObject != null && !StringUtils.isEmpty(temModel.repetitionObject.optString("repetitionMessage", ""))) {
                repetitionTextView.visibility = View.VISIBLE
                neverRepeatTextView.visibility = View.GONE
                // The arrow shows when creating, or when repetition can be added or updated.
                // Otherwise the label has no arrow.
                if (createMode) {
                    repetitionLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.ic_arrow_right), null)
                } else {
                    if (temModel.isCanAddRepetition) {
                        repetitionLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.ic_arrow_right), null)
                    } else {
                        if (temModel.isCanUpdateRepetition) {
                            repetitionLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.ic_arrow_right), null)
                        } else {
                            repetitionLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                        }
                    }
                }
                repetitionGroup.visibility = View.VISIBLE
            } else {
                // With no repetition set, the "never" text shows only if the user could set one.
                // The label arrow is cleared either way.
                if (createMode || temModel.isCanAddRepetition || temModel.isCanUpdateRepetition) {
                    repetitionTextView.visibility = View.GONE
                    neverRepeatTextView.visibility = View.VISIBLE
                    repetitionGroup.visibility = View.VISIBLE
                    repetitionLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                } else {
                    repetitionTextView.visibility = View.GONE
                    neverRepeatTextView.visibility = View.GONE
                    repetitionGroup.visibility = View.GONE
                }
            }
        } else {
            repetitionGroup.visibility = View.GONE
            repetitionTextView.visibility = View.GONE
            neverRepeatTextView.visibility = View.GONE
        }

        //Description
        if (temModel != null && temModel.isCanAddDesc) {
            // Create mode uses the editable description view. Other modes use the front view,
            // which is shown when editable or when a description exists.
            if (createMode) {
                eventDescTextView.visibility = View.VISIBLE
                descGroup.visibility = View.VISIBLE
                eventDescFrontTextView.visibility = View.GONE
                descFrontGroup.visibility = View.GONE

            } else {
                eventDescTextView.visibility = View.GONE
                descGroup.visibility = View.GONE
                if (temModel.isCanEditStream || !StringUtils.isEmpty(temModel.desc)) {
                    eventDescFrontTextView.visibility = View.VISIBLE
                    descFrontGroup.visibility = View.VISIBLE
                } else {
                    eventDescFrontTextView.visibility = View.GONE
                    descFrontGroup.visibility = View.GONE
                }
                //clear focus on load

                if (currentFocus != null) {
                    currentFocus!!.clearFocus()
                }
            }
        } else {
            eventDescTextView.visibility = View.GONE
            descGroup.visibility = View.GONE
            eventDescFrontTextView.visibility = View.GONE
            descFrontGroup.visibility = View.GONE
        }

        //Attachment
        if (temModel != null && temModel.isCanAttachment) {
            // Attachments count from model images, model file attachments or the local gallery
            // list. Any one of them being non-empty shows the container instead of the
            // placeholder.
            if ((temModel.images == null || temModel.images.length() <= 0) && (temModel.fileAttachments == null || temModel.fileAttachments.length() <= 0)
                    && (attachmentsGalleryList == null || attachmentsGalleryList!!.size <= 0)
            ) {
                attachemntsContainer.visibility = View.GONE
                if (createMode || temModel.isCanEditStream) {
                    attachmentGroup.visibility = View.VISIBLE
                    attachmentViewText.visibility = View.VISIBLE
                } else {
                    attachmentGroup.visibility = View.GONE
                    attachmentViewText.visibility = View.GONE
                }
                attachmentAddText.visibility = View.GONE
            } else {
                attachmentGroup.visibility = View.VISIBLE
                attachemntsContainer.visibility = View.VISIBLE
                attachmentViewText.visibility = View.GONE
                if (createMode || temModel.isCanEditStream) {
                    attachmentAddText.visibility = View.VISIBLE
                } else {
                    attachmentAddText.visibility = View.GONE
                }
            }
        } else {
            attachmentGroup.visibility = View.GONE
            attachmentViewText.visibility = View.GONE
            attachmentAddText.visibility = View.GONE
            attachemntsContainer.visibility = View.GONE
        }

        //Reminder
        if (createMode) {
            reminderTextView.visibility = View.GONE
            reminderGroup.visibility = View.GONE
            neverRemindTextView.visibility = View.GONE
            reminderLabel.setPaddingRelative(reminderLabel.paddingStart, reminderLabel.paddingTop, reminderLabel.paddingEnd, Utils.int2dp(this, 16))
        } else if (temModel != null && temModel.isCanAddReminderField) {
            reminderGroup.visibility = View.VISIBLE
            // A set reminder text gives the label 8 bottom padding. The "never remind" state uses
            // 16.
            if (temModel.isHasReminder && !StringUtils.isEmpty(temModel.reminderTextValue)) {
                reminderTextView.visibility = View.VISIBLE
                neverRemindTextView.visibility = View.GONE

                //padding set
                reminderLabel.setPaddingRelative(reminderLabel.paddingStart, reminderLabel.paddingTop, reminderLabel.paddingEnd, Utils.int2dp(this, 8))
            } else if (temModel.isCanAddReminder) {
                reminderTextView.visibility = View.GONE
                neverRemindTextView.visibility = View.VISIBLE
                reminderLabel.setPaddingRelative(reminderLabel.paddingStart, reminderLabel.paddingTop, reminderLabel.paddingEnd, Utils.int2dp(this, 16))
            } else {
                reminderTextView.visibility = View.GONE
                reminderGroup.visibility = View.GONE
                neverRemindTextView.visibility = View.GONE
            }
        } else {
            reminderTextView.visibility = View.GONE
            reminderGroup.visibility = View.GONE
            neverRemindTextView.visibility = View.GONE
        }


        //onclick assign
        if ((temModel != null && (temModel.isCanEditStream)) ||
                (createMode))
        {
            startDateText.setOnClickListener(dateTimeSelectListener)
            endDateText.setOnClickListener(dateTimeSelectListener)
            // Outside create mode the repetition label is clickable only if repetition can be
            // added or updated. Creating always enables it.
            if (!createMode && temModel != null) {
                if (temModel.isCanAddRepetition) {
                    repetitionLabel.setOnClickListener(repeatEventListener)
                } else {
                    if (temModel.isCanUpdateRepetition) {
                        repetitionLabel.setOnClickListener(repeatEventListener)
                    } else {
                        repetitionLabel.setOnClickListener(null)
                    }
                }
            } else {
                repetitionLabel.setOnClickListener(repeatEventListener)
            }

            // Outside create mode the reminder label responds only when a reminder can be added. A
            // null model clears it.
            if (!createMode) {
                if (temModel != null) {
                    if (temModel.isCanAddReminder) {
                        reminderLabel.setOnClickListener(reminderListener)
                    } else {
                        reminderLabel.setOnClickListener(null)
                    }
                } else {
                    reminderLabel.setOnClickListener(null)
                }
            } else {
                reminderLabel.setOnClickListener(reminderListener)
            }

            // The arrow appears only when a reminder value exists. With none, the label stays
            // clickable but has no arrow.
            if (temModel != null && temModel.isCanAddReminder) {
                var drawable: Drawable? = null

                if (temModel.isHasReminder && !StringUtils.isEmpty(temModel.reminderTextValue)) {
                    drawable = resources.getDrawable(R.drawable.ic_arrow_right)
                }
                reminderLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
                reminderLabel.isClickable = true
                neverRemindTextView.isClickable = true
            } else {
                reminderLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                reminderLabel.isClickable = false
                neverRemindTextView.isClickable = false
            }
        } else {
            // Not editable, so date taps are cleared.
            startDateText.setOnClickListener(null)
            endDateText.setOnClickListener(null)
        }
    }

    override fun getStringValue(jsonObject: JSONObject) {
        try {

            // Loading indicators are cleared before the result is checked, so they also go away on
            // failure or on a malformed response.
            refreshLayout!!.setRefreshing(false)
            eventLoadingLayout!!.visibility = View.GONE
            addEventLoadingLayout!!.visibility = View.GONE

            if (jsonObject.has("result") && jsonObject.getString("result") == "success") {

                // A comment response only makes sure a model exists. The event views are not
                // rebound, so the rest of the screen keeps its state.
                if (jsonObject.optString("type", "") == "comment") {
                    if (eventStreamModel == null) {
                        eventStreamModel = EventStreamModel()
                    }

                } else {
                    eventStreamModel = eventStreamController!!.eventStreamModel
                    // The flow replays one value, so a collector that subscribes later still gets
                    // the latest private comment count.
                    privateCommentCountFlow.tryEmit(eventStreamModel?.privateCommentCount ?: 0)

                    viewCheckVisibility()
                    setEditableBehaviours()
                    setCommentRecyclerView()
                    bindDateTimePickerSetup()
                    bindValuesToViews()

                    // Rsvp selection
                    when (rsvpValue) {
                        1 -> rsvpRadioGroup!!.check(rsvpGo!!.id)
                        2 -> rsvpRadioGroup!!.check(rsvpNotGo!!.id)
                        3 -> rsvpRadioGroup!!.check(rsvpMayGo!!.id)
                    }
                }
            } else if (jsonObject.has("result") && jsonObject.getString("result") == "failure") {
                // Event load failures replace the screen with the blank state, while comment
                // failures only show a toast. Both still go through the shared error handler.
                if (jsonObject.optString("type", "") != "comment") {
                    blankStateLayout!!.visibility = View.VISIBLE
                    blankStateText!!.text = jsonObject.optString("reason", getString(R.string.something_went_wrong))
                } else {
                    CommonUtilUI(this).showAppToast(jsonObject.optString("reason", getString(R.string.something_went_wrong)))
                }

                APIErrorHandler(this).handleErrorAndShowMessage(jsonObject)
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
        // This runs even after an exception, so back navigation is never left disabled by a bad
        // response.
        enableBackPress = true

    }

    private fun canEnableCreate(): Boolean {
        // Create is allowed only with a non-blank title and a non-empty invite type.
        return (eventTitleEditView != null && (eventTitleEditView!!.text != null && !StringUtils.isEmpty(eventTitleEditView!!.text.toString())) && !(StringUtils.isEmpty(inviteType)))
    }

    private fun openDatePicker(view: View) {
        if (view.id == startDateText!!.id) {
            tagDate = "StartEventDate"
            datePickerDialogFragment!!.setCurrentDate(startTimeCal!!.timeInMillis)
            // The start date has no lower bound. The end date cannot be earlier than the current
            // start date.
            datePickerDialogFragment!!.setMinDate(null)
        } else if (view.id == endDateText!!.id) {
            tagDate = "EndEventDate"
            datePickerDialogFragment!!.setCurrentDate(endTimeCal!!.timeInMillis)
            datePickerDialogFragment!!.setMinDate(startTimeCal!!.timeInMillis)
        }
        // The dialog instance is reused, so it is shown only when it is not already attached.
        if (!datePickerDialogFragment!!.isAdded) {
            datePickerDialogFragment!!.show(supportFragmentManager, tagDate)
        }
    }

    override fun onFinishDialog(date: Date) {
        // While the repeat settings fragment is in the content container, the picked date belongs
        // to it, not to the event dates.
        if (supportFragmentManager != null && supportFragmentManager.findFragmentById(R.id.content) is RepeatTaskFragment) {
            val fragment: RepeatTaskFragment = supportFragmentManager.findFragmentById(R.id.content) as RepeatTaskFragment
            fragment.onFinishDialog(date)
        } else {
            if (!allDaySwitch!!.isChecked) {
                val pickedCalendar = Calendar.getInstance()
                pickedCalendar.time = date
                // The date is held in a temporary calendar until a time is picked, so the event
                // calendars do not change if the time picker is dismissed.
                if (tagDate.startsWith("Start")) {
                    tagTime = "StartEventTime"
                    tmpStartCal!!.time = date
                    timePickerDialogFragment!!.setMinTime(0, 0)
                } else if (tagDate.startsWith("End")) {
                    tagTime = "EndEventTime"
                    tmpEndCal!!.time = date
                    // The end time is limited to the start's hour and minute only when day, month
                    // and year all match the start. For example, a start of 10:30 on the same date
                    // gives a minimum of 10:30. Any other date allows 00:00.
                    if (pickedCalendar.get(Calendar.DAY_OF_MONTH) == startTimeCal!!.get(Calendar.DAY_OF_MONTH)) {
                        if (pickedCalendar.get(Calendar.MONTH) == startTimeCal!!.get(Calendar.MONTH)) {
                            if (pickedCalendar.get(Calendar.YEAR) == startTimeCal!!.get(Calendar.YEAR)) {
                                timePickerDialogFragment!!.setMinTime(startTimeCal!!.get(Calendar.HOUR_OF_DAY), startTimeCal!!.get(Calendar.MINUTE))
                            } else {
                                timePickerDialogFragment!!.setMinTime(0, 0)
                            }
                        } else {
                            timePickerDialogFragment!!.setMinTime(0, 0)
                        }
                    } else {
                        timePickerDialogFragment!!.setMinTime(0, 0)
                    }
                }
                if (!timePickerDialogFragment!!.isAdded) {
                    timePickerDialogFragment!!.show(supportFragmentManager, tagTime)
                }

            } else {
                if (tagDate.startsWith("Start")) {
                    startTimeCal!!.time = date
                    //Only Date Change
                    if (startTimeCal!!.compareTo(endTimeCal) > 0) {
                        endTimeCal!!.time = startTimeCal!!.time
                    }

                } else {
                    endTimeCal!!.time = date
                }
                setDateFormattedText()
                if (isChangeTypeEvent) {
                    // Started and expired are recomputed against the current time. For example, an
                    // end at or before now marks the event expired.
                    eventStreamModel!!.eventStarted = startTimeCal!!.timeInMillis <= Calendar.getInstance().timeInMillis
                    eventStreamModel!!.eventExpired = endTimeCal!!.timeInMillis <= Calendar.getInstance().timeInMillis

                    viewCheckVisibility()
                }

                // Date edits are saved right away, reported under the start date view's id.
                updateId = startDateText!!.id
                updateEvent()
            }
        }
    }

    // Saves changed reminder and repetition settings before returning the changed event
    internal fun updatePostChangeEventType() {
        if (!(eventStreamModel!!.intervalMinute.toLong() == reminderMinutesInterval || eventStreamModel!!.intervalDay.toLong() == reminderDaysInterval || eventStreamModel!!.interValHour.toLong() == reminderHoursInterval)) {
            if (daySpinner == getString(R.string.never_text) && eventStreamModel!!.isHasReminder) {
                deleteEventReminder(true)
            } else {
                callReminderApi(true)
            }
        } else if (eventStreamModel != null && (eventStreamModel!!.repetitionObject == null && repetitionObject != null)) {
            setRepeatEventObject(repetitionObject!!)
        } else if (repetitionObject == null) {
            setResultPostChangeEventType()
        } else if (eventStreamModel != null) {
            if (eventStreamModel!!.repetitionObject.optString("repetitionMessage", "") == repetitionObject!!.optString("repetitionMessage", "")) {
                setResultPostChangeEventType()
            } else {
                setRepeatEventObject(repetitionObject!!)
            }
        } else {
            setResultPostChangeEventType()
        }
    }

    internal fun setResultPostChangeEventType() {
        if (isChangeTypeEvent) {
            addEventLoadingLayout!!.visibility = View.GONE
            val intent = Intent()
            intent.putExtra("eventStreamModel", eventStreamModel)
            intent.putExtra("selectedEventTypePos", selectedEventTypePos)
            // Result code 110 returns the updated model and the chosen event type position to the
            // caller. It is sent only when the event type was changed.
            setResult(110, intent)
            finish()
            overridePendingTransition(R.anim.no_anim, R.anim.no_anim)
        }
    }

    // Adds the current user to the yes (1), no (2) or maybe (3) list and removes them from the other two.
    private fun setParticipantsArray(flag: Int) {
        when (flag) {
            1 -> {
                // Only the chosen list is added to, and it is not scanned first. If the user is
                // already in it, a second entry is appended.
                val yesUsersArray = if (eventStreamModel!!.yesUsersArray != null) eventStreamModel!!.yesUsersArray else JSONArray()
                yesUsersArray.put(CommonUtils.getCurrentUserPartition())
                eventStreamModel!!.yesUsersArray = yesUsersArray
                // Entries match on "zuid" when present, else on "id". The current user is read the
                // same way.
                val currentUserPartition = CommonUtils.getCurrentUserPartition()
                if (eventStreamModel!!.noUsersArray != null) {
                    var i = 0
                    // The length is read once, before any removal. Removal swaps in the array that
                    // removeJsonObjectAtJsonArrayIndex returns.
                    val i_len = eventStreamModel!!.noUsersArray.length()
                    while (i < i_len) {
                        // An entry that cannot be read as an object is logged, and the loop goes
                        // on to the next index.
                        try {
                            if (eventStreamModel!!.noUsersArray.getJSONObject(i).optString("zuid",
                                            eventStreamModel!!.noUsersArray.getJSONObject(i).optString("id", "")) == currentUserPartition.optString("zuid",
                                            currentUserPartition.optString("id", ""))) {
                                eventStreamModel!!.noUsersArray = CommonUtils.removeJsonObjectAtJsonArrayIndex(eventStreamModel!!.noUsersArray, i)
                            }
                        } catch (e: Exception) {
                            PrintStackTrack.printStackTrack(e)
                        }
                        i++
                    }
                }
                if (eventStreamModel!!.maybeUsersArray != null) {
                    var i = 0
                    val i_len = eventStreamModel!!.maybeUsersArray.length()
                    while (i < i_len) {
                        try {
                            if (eventStreamModel!!.maybeUsersArray.getJSONObject(i).optString("zuid",
                                            eventStreamModel!!.maybeUsersArray.getJSONObject(i).optString("id", "")) == currentUserPartition.optString("zuid",
                                            currentUserPartition.optString("id", ""))) {
                                eventStreamModel!!.maybeUsersArray = CommonUtils.removeJsonObjectAtJsonArrayIndex(eventStreamModel!!.maybeUsersArray, i)
                            }
                        } catch (e: Exception) {
                            PrintStackTrack.printStackTrack(e)
                        }
                        i++
                    }
                }
            }
            2 -> {
                val noUsersArray1 = if (eventStreamModel!!.noUsersArray != null) eventStreamModel!!.noUsersArray else JSONArray()
                noUsersArray1.put(CommonUtils.getCurrentUserPartition())
                eventStreamModel!!.noUsersArray = noUsersArray1
                val currentUserPartition = CommonUtils.getCurrentUserPartition()
                if (eventStreamModel!!.yesUsersArray != null) {
                    var i = 0
                    val i_len = eventStreamModel!!.yesUsersArray.length()
                    while (i < i_len) {
                        // Unlike the yes branch, this branch and the maybe branch skip matching
                        // entirely when there is no current user. The user is still appended to
                        // the chosen list.
                        if (currentUserPartition != null) {
                            try {
                                if (eventStreamModel!!.yesUsersArray.getJSONObject(i).optString("zuid",
                                                eventStreamModel!!.yesUsersArray.getJSONObject(i).optString("id", "")) == currentUserPartition.optString("zuid",
                                                currentUserPartition.optString("id", ""))) {
                                    eventStreamModel!!.yesUsersArray = CommonUtils.removeJsonObjectAtJsonArrayIndex(eventStreamModel!!.yesUsersArray, i)
                                }
                            } catch (e: Exception) {
                                PrintStackTrack.printStackTrack(e)
                            }
                        }
                        i++
                    }
                }
                if (eventStreamModel!!.maybeUsersArray != null) {
                    var i = 0
                    val i_len = eventStreamModel!!.maybeUsersArray.length()
                    while (i < i_len) {
                        if (currentUserPartition != null) {
                            try {
                                if (eventStreamModel!!.maybeUsersArray.getJSONObject(i).optString("zuid",
                                                eventStreamModel!!.maybeUsersArray.getJSONObject(i).optString("id", "")) == currentUserPartition.optString("zuid",
                                                currentUserPartition.optString("id", ""))) {
                                    eventStreamModel!!.maybeUsersArray = CommonUtils.removeJsonObjectAtJsonArrayIndex(eventStreamModel!!.maybeUsersArray, i)
                                }
                            } catch (e: Exception) {
                                PrintStackTrack.printStackTrack(e)
                            }
                        }
                        i++
                    }
                }
            }
            3 -> {
                val maybeUsersArray1 = if (eventStreamModel!!.maybeUsersArray != null) eventStreamModel!!.maybeUsersArray else JSONArray()
                maybeUsersArray1.put(CommonUtils.getCurrentUserPartition())
                eventStreamModel!!.maybeUsersArray = maybeUsersArray1
                val currentUserPartition = CommonUtils.getCurrentUserPartition()
                if (eventStreamModel!!.noUsersArray != null) {
                    var i = 0
                    val i_len = eventStreamModel!!.noUsersArray.length()
                    while (i < i_len) {
                        if (currentUserPartition != null) {
                            try {
                                if (eventStreamModel!!.noUsersArray.getJSONObject(i).optString("zuid",
                                                eventStreamModel!!.noUsersArray.getJSONObject(i).optString("id", "")) == currentUserPartition.optString("zuid",
                                                currentUserPartition.optString("id", ""))) {
                                    eventStreamModel!!.noUsersArray = CommonUtils.removeJsonObjectAtJsonArrayIndex(eventStreamModel!!.noUsersArray, i)
                                }
                            } catch (e: Exception) {
                                PrintStackTrack.printStackTrack(e)
                            }
                        }
                        i++
                    }
                }
                if (eventStreamModel!!.yesUsersArray != null) {
                    var i = 0
                    val i_len = eventStreamModel!!.yesUsersArray.length()
                    while (i < i_len) {
                        if (currentUserPartition != null) {
                            try {
                                if (eventStreamModel!!.yesUsersArray.getJSONObject(i).optString("zuid",
                                                eventStreamModel!!.yesUsersArray.getJSONObject(i).optString("id", "")) == currentUserPartition.optString("zuid",
                                                currentUserPartition.optString("id", ""))) {
                                    eventStreamModel!!.yesUsersArray = CommonUtils.removeJsonObjectAtJsonArrayIndex(eventStreamModel!!.yesUsersArray, i)
                                }
                            } catch (e: Exception) {
                                PrintStackTrack.printStackTrack(e)
                            }
                        }
                        i++
                    }
                }
            }
        }
        // This runs for every flag, including values other than 1, 2 and 3, which change no list.
        // It runs after both removals, so the layout never shows the user in two lists.
        setAttendeesLayout()
    }

    fun showPopup(v: View) {
        try {
            // eventOptions never returns null. If a string lookup throws, the list can come back
            // short or empty.
            val optionsList = eventOptions()
            if (optionsList != null) {
                val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val popupView = inflater.inflate(R.layout.feed_more_option_recview, null, false)
                // The window fills the parent and is focusable. main_layout covers it and acts as
                // a backdrop whose tap closes the window.
                popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
                val optionsListView = popupView.findViewById<RecyclerView>(R.id.options_list)
                optionsListView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                val mainLayout = popupView.findViewById<RelativeLayout>(R.id.main_layout)
                // With no options, nothing is shown or animated. mainLayout is still made visible
                // and given its dismiss handler below.
                if (optionsList.isNotEmpty()) {
                    val optionArrayAdapter = OptionArrayAdapter(this, optionsList, true)
                    optionArrayAdapter.setTagView(v)
                    optionArrayAdapter.setListItemClickListener(getItemClicklistener(v, optionsList))
                    optionsListView.adapter = optionArrayAdapter
                    val viewCoord = IntArray(2)
                    v.getLocationInWindow(viewCoord)
                    val anchorPoint = Point()
                    anchorPoint.x = viewCoord[0] // Set x coord for anchor
                    anchorPoint.y = viewCoord[1]
                    popupWindow.isOutsideTouchable = true
                    popupWindow.isFocusable = true
                    // The window is placed at the top-left of the window with no gravity. The menu
                    // position comes from the layout, not from v.
                    popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0)
                    val animation: Animation = AnimationUtils.loadAnimation(this, R.anim.fade_in)
                    // This overrides whatever duration the fade_in resource declares.
                    animation.duration = 200
                    mainLayout.animation = animation
                }
                // Tapping anywhere on the backdrop dismisses the window held in popupWindow, which
                // is the one just created.
                mainLayout.visibility = View.VISIBLE
                mainLayout.setOnClickListener {
                    try {
                        popupWindow.dismiss()
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                    }
                }
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    fun getItemClicklistener(view: View?, optionsList: List<String>): AdapterView.OnItemClickListener? {
        return AdapterView.OnItemClickListener { _, itemClicked, position, _ ->
            try {
                // The window is dismissed before the action runs, so the action starts with the
                // menu already gone.
                popupWindow.dismiss()
                if (itemClicked != null && itemClicked.tag is View) {
                    // position indexes the same list the adapter was given, so it selects the
                    // clicked label. The label string is what streamActions receives. Nothing
                    // happens unless the clicked row's tag is a View.
                    streamActions(optionsList[position], itemClicked.tag as View)
                }
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }
    }

    /**
     * The first three entries are always offered when their strings load. The others depend on the
     * model's permissions.
     */
    private fun eventOptions(): List<String> {
        val optionsList: MutableList<String> = ArrayList()
        try {
            optionsList.add(resources.getString(R.string.copy_event_link))
            optionsList.add(resources.getString(R.string.download))
            optionsList.add(resources.getString(R.string.add_to_google_calendar))
            if (eventStreamModel != null) {
                if (eventStreamModel!!.isCanEditStream) {
                    // Changing the type is offered only when there are at least two custom types
                    // to choose between. One or none hides it.
                    if (customEventTypesArray != null && customEventTypesArray!!.length() > 1) {
                        optionsList.add(resources.getString(R.string.change_event_type))
                    }
                }
            }
            if (eventStreamModel != null) {
                if (eventStreamModel!!.isCanDeleteStream) {
                    optionsList.add(resources.getString(R.string.delete))
                }
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
        // If a lookup throws partway through, the entries added so far are returned.
        return optionsList
    }

    /**
     * Dispatches on the tapped menu label. Copy link and add task need an exact match, while the
     * other labels are compared ignoring case. Exceptions are logged and swallowed.
     */
    fun streamActions(text: String?, clickedView:View?) {
        try {
            when {
                text == resources.getString(R.string.copy_event_link) -> {
                    try {
                        // With no link there is nothing to copy, so the action silently does
                        // nothing.
                        if (eventStreamModel?.streamUrl.isNullOrEmpty()) {
                            return
                        }
                        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clipboard.setPrimaryClip(ClipData.newPlainText("copy", eventStreamModel?.streamUrl!!))
                        CommonUtilUI(this).showAppToast(resources.getString(R.string.copied_msg))
                    }catch (e: Exception){
                        PrintStackTrack.printStackTrack(e)
                    }
                }
                text.equals(resources.getString(R.string.change_event_type) , true) -> {
                    showEventTypeList()
                }

                text.equals(resources.getString(R.string.delete) , true) -> {
                    try {
                        // Without a stream id the delete dialog is not shown at all.
                        if (eventStreamModel?.streamId.isNullOrEmpty()) {
                            return
                        }

                        // The placeholder token is replaced with the lowercased event word in the
                        // message, and with the word as written in the title.
                        val deleteStr = resources.getString(R.string.general_delete_alert_msg).replace("*^\$@_APPTYPE_*^\$@", getString(R.string.event_text).lowercase(Locale.getDefault()))
                        CommonUtils.showAlertDialog(this@ConnectEventSingleViewActivity, deleteStr, getString(R.string.delete_general_title).replace("*^\$@_APPTYPE_*^\$@", getString(R.string.event_text)), getString(R.string.delete), getString(R.string.dialog_button_cancel), false, object : AlertDialogCallback {
                            override fun positiveCallback() {
                                try {
                                    val dialog = CommonUtilUI.showProgressDialog(this@ConnectEventSingleViewActivity, true, null, getString(R.string.deleting))

                                    val bundle = Bundle()
                                    bundle.putString("scopeID", AppController.getInstance().currentScopeId)
                                    bundle.putString("streamId", streamId)

                                    val rmUrl = ConnectAPIHandler.getDeleteEventUrl(bundle)

                                    if (NetworkUtil.isInternetavailable(this@ConnectEventSingleViewActivity)) {
                                        // The progress dialog is handed to DeleteEventRestRequestCallback
                                        // along with the "deleteEvent" request tag.
                                        JsonRequest().requestPost(this@ConnectEventSingleViewActivity, "deleteEvent", rmUrl, DeleteEventRestRequestCallback(this@ConnectEventSingleViewActivity, dialog))
                                    } else {
                                        CommonUtilUI.showToast(resources.getString(R.string.network_not_available))
                                    }
                                } catch (e: Exception) {
                                    PrintStackTrack.printStackTrack(e)
                                }
                            }

                            override fun negativeCallback() {}
                        })

                    }catch (e: Exception){
                        PrintStackTrack.printStackTrack(e)
                    }
                }
                text.equals(resources.getString(R.string.add_to_google_calendar), true) -> {
                    try {
                        // ACTION_EDIT with the event item MIME type opens the calendar app's event
                        // editor, prefilled. Begin and end times go in as epoch milliseconds per
                        // CalendarContract.
                        val calIntent = Intent(Intent.ACTION_EDIT)
                        calIntent.type = "vnd.android.cursor.item/event"
                        // If eventStreamModel is null, !! throws and the catch below only logs it,
                        // so nothing opens.
                        calIntent.putExtra(CalendarContract.Events.TITLE, eventStreamModel!!.title)
                        calIntent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, eventStreamModel!!.startTimeLong)
                        calIntent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, eventStreamModel!!.endTimeLong)
                        calIntent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false)
                        calIntent.putExtra(CalendarContract.Events.DESCRIPTION, eventStreamModel!!.desc)
                        startActivity(calIntent)
                    }catch (e: Exception){
                        PrintStackTrack.printStackTrack(e)
                    }
                }
                text.equals(resources.getString(R.string.download), true) -> {
                    var icsLink: String?
                    val bundle = Bundle()
                    bundle.putString("scopeID", AppController.getInstance().currentScopeId)
                    bundle.putString("streamId", streamId)
                    icsLink = ConnectAPIHandler.getEventICSUrl(bundle)
                    // Runtime storage permission is only checked on API 23 and up (above
                    // LOLLIPOP_MR1) and only while isTiramisuPlus() is false. Older releases grant
                    // it at install, so every other case downloads directly.
                    if (!PulseConstants.isTiramisuPlus() && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                            val downloadManager = DownloadManagerFile()
                            downloadManager.downloadFile(streamId, icsLink, this@ConnectEventSingleViewActivity, eventStreamModel!!.title)
                        } else {
                            if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                CommonUtilUI.showToast(resources.getString(R.string.read_permission_download))
                            }
                            // Request code 3 identifies this request in the permission result. The
                            // download is not started on this path, so the user has to pick
                            // Download again after granting.
                            requestPermissions(arrayOf<String>(Manifest.permission.READ_EXTERNAL_STORAGE), 3)
                        }
                    } else {
                        val downloadManager = DownloadManagerFile()
                        downloadManager.downloadFile(streamId, icsLink, this@ConnectEventSingleViewActivity, eventStreamModel!!.title)
                    }
                }
                text == resources.getString(R.string.add_task) -> {
                    startAddTaskIntent()
                }
            }
        }catch (e:Exception){
            PrintStackTrack.printStackTrack(e)
        }
    }

    private fun showEventTypeList(){
        val inflater = this.layoutInflater
        // The popup supplies its own container, so the layout is inflated without a parent.
        val mpopupView = inflater.inflate(R.layout.feed_more_option_listview, null, false)

        // The popup fills the whole window and is focusable, so main_layout works as a backdrop. A
        // tap anywhere outside the list dismisses it.
        val eventwindow = PopupWindow(mpopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        val mainLayout = mpopupView.findViewById<RelativeLayout>( R.id.main_layout )
        val listView:ListView = mpopupView.findViewById<View>(R.id.options_list) as ListView
        listView.divider = null
        // If customEventTypesArray is null, !! throws here. showEventTypeList has no catch, so the
        // exception reaches the catch in streamActions. An empty array means the popup is never
        // shown.
        if (customEventTypesArray!!.length() > 0) {
            mainLayout.visibility = View.VISIBLE
            val listAdapter = EventTypeListAdapter()
            listView.adapter = listAdapter
            val menuListLoc = IntArray(2)
            parentView!!.getLocationInWindow(menuListLoc)
            eventwindow.isOutsideTouchable = true
            eventwindow.isFocusable = true
            eventwindow.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0)
            val aniFade = AnimationUtils.loadAnimation(this, R.anim.fade_in)
            aniFade.duration = 200
            mainLayout.animation = aniFade
        }

        mainLayout.setOnClickListener {
            try {
                eventwindow.dismiss()
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }

        listView.onItemClickListener = AdapterView.OnItemClickListener { _, view, position, _ ->
            try {
                eventwindow.dismiss()
                // The adapter tags each row with its position in customEventTypesArray
                var pos = position
                // The row tag takes precedence over the adapter position, since the tag is the
                // index into customEventTypesArray.
                if (view != null && view.tag != null) {
                    pos = view.tag as Int
                }
                val detailIntent = Intent(this, ConnectEventSingleViewActivity::class.java)
                detailIntent.putExtra("createMode", false)
                // The chosen type is set on the model before it is put in the intent, so the extra
                // carries the new type as well as the separate eventType JSON.
                eventStreamModel!!.setEventTypeObject(customEventTypesArray!!.getJSONObject(pos))
                detailIntent.putExtra("eventStreamModel", eventStreamModel)
                detailIntent.putExtra("eventType", customEventTypesArray!!.getJSONObject(pos).toString())
                detailIntent.putExtra("isChangeTypeEvent", true)
                detailIntent.putExtra("selectedEventTypePos", pos)
                // EDIT_EVENT (110) identifies the result of the re-opened screen in edit mode.
                startActivityForResult(detailIntent, EDIT_EVENT)
                overridePendingTransition(R.anim.activity_enter_from_right, R.anim.no_anim)
            }catch (e: Exception){
                PrintStackTrack.printStackTrack(e)
            }
        }
    }

    private fun startAddTaskIntent(){
        try {
            // The new task is linked to this event through its URL, so without one no task screen
            // opens.
            if (eventStreamModel?.streamUrl.isNullOrEmpty()) {
                return
            }
            val taskIntent = Intent(this, ConnectSingleTaskActivity::class.java)
            taskIntent.putExtra("relatedUrl", eventStreamModel?.streamUrl)
            taskIntent.putExtra("postStreamId", eventStreamModel?.streamId)
            taskIntent.putExtra("createMode", true)
            startActivity(taskIntent)
        }catch (e: Exception){
            PrintStackTrack.printStackTrack(e)
        }
    }

    fun showRepeatEventFragment() {
        // This starts as an empty object rather than null, so the null check below always passes.
        // With no stored repetitionMessage, the fragment gets a RepetitionModel parsed from "{}".
        var repetition: JSONObject? = JSONObject()
        CommonUtilUI.hideKeyboard(this)
        try {
            // A stored repetition is reused only if it has a repetitionMessage. Otherwise the
            // picker opens blank.
            if (eventStreamModel != null && eventStreamModel!!.repetitionObject != null &&
                eventStreamModel!!.repetitionObject.has("repetitionMessage")) {
                repetition = eventStreamModel!!.repetitionObject
            }
            val repeatEventFragment = RepeatTaskFragment()
            val fm = supportFragmentManager
            val fragmentTransaction = fm.beginTransaction()
            if (!repeatEventFragment.isAdded) {
                val bundle = Bundle()
                bundle.putString("type", "event")
                if (repetition != null)
                    bundle.putParcelable("repetition", Gson().fromJson(repetition.toString(), RepetitionModel::class.java))
                repeatEventFragment.arguments = bundle
                fragmentTransaction.add(R.id.content, repeatEventFragment)
                fragmentTransaction.commit()
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Because && binds tighter than ||, the user picker opens for the invitees button only when
     * inviteType is CUSTOM, and for either assistants view in any mode. If v is null, !! throws.
     */
    private fun groupAndMembersSelction(v: View?) {
        // Custom invitees and assistants are picked from the user list; group invites open the group picker
        if (v!!.id == inviteesAddText!!.id && inviteType == "CUSTOM" ||
            v.id == assistantsViewText!!.id || v.id == assistantsAddText!!.id) {
            val intent = Intent(this, UserPartitionActivity::class.java)
            intent.putExtra("usersListType",
                (if ((v.tag.toString() == "invitees")) UserPartitionActivity.Type.EVENT_INVITEES else UserPartitionActivity.Type.EVENT_ASSISTANTS).toString())
            if (createMode) {
                intent.putExtra("isCreateMode", true)
                intent.putExtra("isEditMode", false)
            } else {
                intent.putExtra("isCreateMode", false)
                intent.putExtra("isEditMode", true)
            }
            if ((v.tag.toString() == "invitees") && !StringUtils.isEmpty(inviteType) && inviteType == "GROUP") {
                intent.putExtra("partitionMembers", eventAppGroupsArray.toString())
            }
            if (eventStreamModel != null) {
                val eventStreamModel = eventStreamModel!!
                if (eventStreamModel.streamId != null) {
                    intent.putExtra("streamId", eventStreamModel.streamId)
                }
            }
            // The exclusion list is rebuilt on each open from shared members, invited members and
            // invited groups, in that order. Duplicates across the three are kept.
            outOfListIds = ArrayList()
            if (shareMembers != null) {
                outOfListIds!!.addAll(shareMembers!!)
            }
            if (invitedMembers != null) {
                outOfListIds!!.addAll(invitedMembers!!)
            }
            if (invitedGroups != null) {
                outOfListIds!!.addAll(invitedGroups!!)
            }
            intent.putExtra("outOfListIds", outOfListIds)
            // Invitees get countObject and assistants get sharedCountObject. The extra is added
            // only when the matching object is non-null.
            if ((v.tag.toString() == "invitees" && countObject != null) ||
                (v.tag.toString() == "assistants" && sharedCountObject != null))
                intent.putExtra("countObject", (if (v.tag.toString() == "invitees") countObject else sharedCountObject).toString())
            // inviteMembers (4) is the request code for this picker's result.
            startActivityForResult(intent, inviteMembers)
        }
        else if (inviteType == "GROUP"){
            val fragment = GroupSelectionFragment()
            val bundle = Bundle()
            if (eventStreamModel!=null){
                // A group is preselected only when the event's partition is set and is not the
                // company-wide partition.
                if (!StringUtils.isEmpty(eventStreamModel!!.partitionId) && eventStreamModel!!.partitionId != CommonUtils.getCompanyPartitionId()){
                    bundle.putString("selectedGroupId", eventStreamModel!!.partitionId)
                }
            }
            if (null != eventAppGroupsArray) {
                // The groups extra is left out when the array is empty.
                if (eventAppGroupsArray!!.length() > 0) {
                    bundle.putString("groups", eventAppGroupsArray.toString())
                }
            }
            fragment.arguments = bundle
            // The fragment is added over R.id.content without a back stack entry.
            supportFragmentManager.beginTransaction().add(R.id.content,fragment).commit()
        }
    }

    companion object {
        private const val EDIT_EVENT = 110

        /**
         * Turns text like "N unit" into day and minute parts: "30 minutes" gives 0 days and 30
         * minutes, "2 hours" gives 0 days and 120 minutes, "3 days" gives 3 days and 0 minutes, "2
         * weeks" gives 14 days and 0 minutes.
         */
        fun getRespectiveValue(reminderInterval: String): JSONObject {
            var reminderIntervalValue: Long
            val intervalObject = JSONObject()
            try {
                val minuteTextArray =
                    reminderInterval.split("\\s+".toRegex())
                        .dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                var reminderDate: Long = 0
                // A first word that is not all digits gives 0 for both keys; a missing second word
                // or a number too large for Int throws before any key is put, so an empty object
                // comes back.
                if (minuteTextArray[0].matches("\\d+".toRegex())) {
                    val reminderText = minuteTextArray[0].toInt()
                    reminderIntervalValue =
                        getParsedValue(minuteTextArray[1], reminderText)
                    // A zero minute value also covers "0 minutes" and "0 hours", which end here
                    // with both parts 0.
                    if (reminderIntervalValue == 0L) {
                        // The unit must be a substring of "days" or "weeks", so "day" or "d" also
                        // match, and matching is case-sensitive.
                        if ("days".contains(minuteTextArray[1])) reminderDate =
                            reminderText.toLong() else if ("weeks".contains(minuteTextArray[1])) reminderDate =
                            (reminderText * 7).toLong()
                        intervalObject.put("reminderDaysInterval", reminderDate)
                        intervalObject.put("reminderMinutesInterval", reminderIntervalValue)
                    } else {
                        intervalObject.put("reminderDaysInterval", reminderDate)
                        intervalObject.put("reminderMinutesInterval", reminderIntervalValue)
                    }
                } else {
                    intervalObject.put("reminderDaysInterval", reminderDate)
                    intervalObject.put("reminderMinutesInterval", reminderDate)
                }
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
            return intervalObject
        }

        /**
         * The first child of the content frame is the view set through setContentView.
         */
        fun getActivityRoot(activity: Activity): View {
            return (activity.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)
        }

        /**
         * Decides if the passed value is in minutes or hours and returns  the minute value.
         *
         * @param minuteTextValue value in text
         * @param intValue        value in integer
         * @return the value in minutes, or 0 if the unit is neither minutes nor hours
         */
        fun getParsedValue(minuteTextValue: String?, intValue: Int): Long {
            var intValue = intValue
            try {
                // The check runs backwards: the unit text must be contained in "minutes", so "min"
                // or "m" match, and "s" matches here before hours is tried.
                if ("minutes".contains(minuteTextValue!!)) {
                    return intValue.toLong()
                } else if ("hours".contains(minuteTextValue)) {
                    // Hours become minutes, e.g. 2 hours gives 120.
                    intValue *= 60
                    return intValue.toLong()
                }
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
            return 0L
        }
    }

    // Binds the stored event values to the views on screen.
    internal fun bindValuesToViews() {
        if (eventStreamModel != null) {
            invalidateOptionsMenu()
            // A reason message, together with its item, takes precedence over the author name. If
            // neither is present, the author text is left as it was.
            if (isNotNullorEmpty(eventStreamModel?.reasonMsg) && (eventStreamModel?.reasonItem != null)) {
                authorDetailText!!.setText(setSpannableReasonText(
                    eventStreamModel?.reasonMsg!!,
                    eventStreamModel?.reasonItem!!), TextView.BufferType.SPANNABLE)
                authorDetailText!!.movementMethod = LinkMovementMethod.getInstance()
            } else if (isNotNullorEmpty(eventStreamModel?.streamAuthorName)) {
                authorDetailText!!.setText(eventStreamModel?.streamAuthorName!!)
            }

            if (eventStreamModel!!.eventTypeObject != null) {
                if (!StringUtils.isEmpty(
                        eventStreamModel?.eventTypeObject?.optString(
                            "name",
                            ""
                        ) ?: "")
                ) {
                    eventTypeTextView!!.visibility = View.VISIBLE
                    try {
                        eventTypeTextView!!.text =
                            eventStreamModel?.eventTypeObject?.optString("name", "") ?: ""
                        if (!StringUtils.isEmpty(
                                eventStreamModel?.eventTypeObject?.optString(
                                    "colorType",
                                    ""
                                ) ?: ""
                            )
                        ) {
                            // colorType is stored without a leading '#', so a value such as
                            // "FF0000" is parsed as "#FF0000". An empty value falls back to white.
                            eventTypeTextView!!.setBgColor(
                                Color.parseColor(
                                    "#" + eventStreamModel?.eventTypeObject?.optString(
                                        "colorType",
                                        ""
                                    )
                                )
                            )
                        } else {
                            eventTypeTextView!!.setBgColor(
                                ContextCompat.getColor(
                                    this@ConnectEventSingleViewActivity,
                                    R.color.white
                                )
                            )
                        }
                        if (customEventTypesArray != null) {
                            if (eventStreamModel?.eventTypeObject?.has("id") == true) {
                                // getString is reached only after has("id") confirms the key. Any
                                // JSONException from this block is caught below and the rest of
                                // the binding goes on.
                                if (!StringUtils.isEmpty(eventStreamModel?.eventTypeObject?.getString("id"))) {
                                    for (k in 0 until customEventTypesArray!!.length()) {
                                        val id = customEventTypesArray!!.getJSONObject(k)
                                            .optString("id", "")
                                        if (id == eventStreamModel?.eventTypeObject?.getString("id")
                                        ) {
                                            selectedEventTypePos = k
                                            eventTypeObject = customEventTypesArray!!.getJSONObject(k)
                                            // The model is replaced by the result of
                                            // setFieldPermissions for the matched custom type, so
                                            // later reads such as isCanEditStream see that result.
                                            eventStreamModel = eventTypeObject?.let {
                                                setFieldPermissions(
                                                    eventStreamModel!!, it
                                                )
                                            }
                                            // Only the first custom type whose id matches is used.
                                            // If none matches, selectedEventTypePos and
                                            // eventTypeObject keep their earlier values.
                                            break
                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: JSONException) {
                        PrintStackTrack.printStackTrack(e)
                    }
                } else {
                    eventTypeTextView!!.visibility = View.GONE
                }
            } else {
                eventTypeTextView!!.visibility = View.GONE
            }
            var streamFormatedTime = eventStreamModel?.streamFormatedTime
            if (isNotNullorEmpty(streamFormatedTime)
            ) {
                // A missing or non-positive formattedTimeLong skips the today check, and the
                // formatted time is shown unchanged.
                if ((eventStreamModel?.formattedTimeLong ?:0L) > 0L) {
                    val calendarInstance = Calendar.getInstance()
                    calendarInstance.timeInMillis = eventStreamModel?.formattedTimeLong!!
                    // The event is treated as today only when its day, month and year all match
                    // the current date. In that case the formatted time gets the localized "today"
                    // word in front.
                    if ((calendarInstance[Calendar.DAY_OF_MONTH] == Calendar.getInstance()[Calendar.DAY_OF_MONTH]
                                && calendarInstance[Calendar.MONTH] == Calendar.getInstance()[Calendar.MONTH]
                                && calendarInstance[Calendar.YEAR] == Calendar.getInstance()[Calendar.YEAR])
                    ) {
                        streamFormatedTime = resources.getString(R.string.today)
                        eventCreationTimeText!!.text =
                            "$streamFormatedTime " + eventStreamModel?.streamFormatedTime
                    } else {
                        eventCreationTimeText!!.text = eventStreamModel?.streamFormatedTime
                    }
                } else {
                    eventCreationTimeText!!.text = eventStreamModel?.streamFormatedTime
                }
            }
            if (eventStreamModel?.startDate!! > 0) {
                dateText!!.text = eventStreamModel!!.startDate.toString()
            }
            if (eventStreamModel?.startMonth!! > 0) {
                val dateTimeFunctions = DateTimeFunctions()
                monthText!!.text = dateTimeFunctions.getMonthName(eventStreamModel?.startMonth!!)
            }
            if (!StringUtils.isEmpty(eventStreamModel?.title)) {
                eventTitleEditView!!.setText(eventStreamModel?.title)
            }

            // The tag holds a read-only flag, which is true when the stream cannot be edited.
            eventLocEditView!!.tag = !eventStreamModel?.isCanEditStream!!
            eventDescFrontEditView!!.tag = !eventStreamModel?.isCanEditStream!!

            val locationSpannableText = eventStreamModel?.locationSpannableText
            if (locationSpannableText != null) {
                if (!StringUtils.isEmpty(locationSpannableText.toString())) {
                    eventLocEditView!!.movementMethod = LinkMovementMethod.getInstance()
                    eventLocEditView!!.setText(locationSpannableText)
                }
            }
            // The flag is cleared before loading, so shared content is applied to the description
            // only on the first bind.
            if (isFromSharedContent) {
                isFromSharedContent = false
                val descHTMLStr = loadSharedContentString()
                if (!TextUtils.isEmpty(descHTMLStr)) {

                    if (eventStreamModel == null) {
                        eventStreamModel = EventStreamModel()
                    }

                    if (descHTMLStr != null) {
                        eventStreamModel!!.descArray =
                            UtilityFunctions.convertTextToArrayList(descHTMLStr)
                        eventStreamModel!!.rawDescHTML = descHTMLStr
                    }

                }
            }
            if (eventStreamModel?.descArray != null) {
                if (eventStreamModel?.descArray!!.length() > 0) {
                    setValuesToDescEditor()
                }
            }

            // The listener is detached while the saved value is applied, so setting the box from
            // the model does not run allDaySwitchListener as if the user had tapped it. It is
            // reattached right after so later taps are still handled.
            allDaySwitch!!.setOnCheckedChangeListener(null)
            allDaySwitch!!.isChecked = eventStreamModel?.isAllDay!!
            allDaySwitch!!.setOnCheckedChangeListener(allDaySwitchListener)

            // This uses the same detach, set, reattach order as the all-day switch, so loading the
            // saved RSVP state does not fire rsvpCheckedChangeListener.
            rsvpCheckbox!!.setOnCheckedChangeListener(null)
            rsvpCheckbox!!.isChecked = eventStreamModel?.isRSVPAllowed!!
            rsvpCheckbox!!.setOnCheckedChangeListener(rsvpCheckedChangeListener)

            // The start calendar is changed only when day, month and year are all positive.
            // Otherwise it keeps whatever value it held before.
            if (eventStreamModel?.startDate!! > 0 && eventStreamModel?.startMonth!! > 0 && eventStreamModel?.startYear!! > 0) {
                startTimeCal!!.set(Calendar.DAY_OF_MONTH, eventStreamModel?.startDate!!)
                // Calendar.MONTH is zero-based while startMonth is one-based, so a stored 3
                // (March) is set as 2.
                startTimeCal!!.set(Calendar.MONTH, eventStreamModel?.startMonth!!.toInt() - 1)
                startTimeCal!!.set(Calendar.YEAR, eventStreamModel?.startYear!!)
                startTimeCal!!.set(Calendar.HOUR_OF_DAY, eventStreamModel?.startHour!!)
                startTimeCal!!.set(Calendar.MINUTE, eventStreamModel?.startMin!!)
            }

            if (eventStreamModel?.endDate!! > 0 && eventStreamModel?.endMonth!! > 0 && eventStreamModel?.endYear!! > 0) {
                endTimeCal!!.set(Calendar.DAY_OF_MONTH, eventStreamModel?.endDate!!)
                // The month is shifted down by one here too, so an endMonth of 12 becomes Calendar
                // index 11.
                endTimeCal!!.set(Calendar.MONTH, eventStreamModel?.endMonth!!.toInt() - 1)
                endTimeCal!!.set(Calendar.YEAR, eventStreamModel?.endYear!!)
                endTimeCal!!.set(Calendar.HOUR_OF_DAY, eventStreamModel?.endHour!!)
                endTimeCal!!.set(Calendar.MINUTE, eventStreamModel?.endMin!!)
            }
            // The start and end calendars must be filled in before the formatted date text is
            // built from them.
            setDateFormattedText()
            setRsvpView()
            setInviteesStatus()
            setAttendeesLayout()
            setCustomAttachmentGallery()

            val eventInviteType = eventStreamModel!!.eventInviteType
            inviteType = eventInviteType
            // updateId goes back to -1 on every bind.
            updateId = -1
            setInviteesClickAndTypeText(eventInviteType)
            setAssistantsSection()
            setReminderView()
            setRepetitonView()
            setLikeValues()
            setBottomFooterView()
        }

        // This runs even when there is no model to bind.
        viewCheckVisibility()
    }

    internal fun setRsvpView() {

        // A status of 0 or below leaves every RSVP button as it is. 1 checks going, 2 checks not
        // going and 3 checks may go.
        if (eventStreamModel!!.status > 0) {
            if (eventStreamModel!!.status == 1) {
                rsvpGo!!.isChecked = true
            } else if (eventStreamModel!!.status == 2) {
                rsvpNotGo!!.isChecked = true
            } else if (eventStreamModel!!.status == 3) {
                rsvpMayGo!!.isChecked = true
            }
        }
    }

    internal fun setFieldPermissions(events: EventStreamModel?, `object`: JSONObject?): EventStreamModel {
        var model = events
        // A null model is replaced with a fresh one, so callers always get a non-null result.
        if (model == null) {
            model = EventStreamModel()
        }
        // Without a "fieldPermission" key the model is returned untouched, and eventTypeObject is
        // not set.
        if (`object` != null && `object`.has("fieldPermission")) {
            try {
                // This is set before the permission reads. If "fieldPermission" is not an object,
                // the first read throws and only this field has changed.
                model.eventTypeObject = `object`
                // Any missing permission flag defaults to false.
                model.isCanAddEndTime = `object`.getJSONObject("fieldPermission").optBoolean("canAddEndTime", false)
                model.isCanAddLocation = `object`.getJSONObject("fieldPermission").optBoolean("canAddLocation", false)
                model.isCanAddDesc = `object`.getJSONObject("fieldPermission").optBoolean("canAddDesc", false)
                model.isCanAddInvitees =
                    `object`.getJSONObject("fieldPermission").optBoolean("canAddInvitees", false)
                model.isCanAddRsvp = `object`.getJSONObject("fieldPermission").optBoolean("canAddRsvp", false)
                model.isCanAddAssistant =
                    `object`.getJSONObject("fieldPermission").optBoolean("canAddAssistant", false)
                model.isCanAddReminderField =
                    `object`.getJSONObject("fieldPermission").optBoolean("canAddReminder", false)
                model.isCanAddRepetitionField =
                    `object`.getJSONObject("fieldPermission").optBoolean("canAddRepetition", false)
                model.isCanAttachment = `object`.getJSONObject("fieldPermission").optBoolean("canAttachment", false)

            } catch (e: JSONException) {
                PrintStackTrack.printStackTrack(e)
            }

        }
        return model
    }

    private fun setInviteesStatus() {
        if (eventStreamModel != null) {
            // A null or empty array both show "0".
            if (eventStreamModel!!.yesUsersArray != null && eventStreamModel!!.yesUsersArray.length() > 0) {
                goingCount!!.text = eventStreamModel!!.yesUsersArray.length().toString()
            } else {
                goingCount!!.text = "0"
            }
            if (eventStreamModel!!.noUsersArray != null && eventStreamModel!!.noUsersArray.length() > 0) {
                notGoingCount!!.text = eventStreamModel!!.noUsersArray.length().toString()
            } else {
                notGoingCount!!.text = "0"
            }
            if (eventStreamModel!!.maybeUsersArray != null && eventStreamModel!!.maybeUsersArray.length() > 0) {
                mayGoCount!!.text = eventStreamModel!!.maybeUsersArray.length().toString()
            } else {
                mayGoCount!!.text = "0"
            }

        }
    }

    private fun setAttendeesLayout() {
        if (!eventStreamModel!!.isCanRsvp) {
            attendeesViewBg!!.visibility = View.GONE
            attendeesLabel!!.visibility = View.GONE
            attendeesLayout!!.visibility = View.GONE
            attendeesText!!.visibility = View.GONE
        } else {
            attendeesViewBg!!.visibility = View.VISIBLE
            attendeesLabel!!.visibility = View.VISIBLE
            if (eventStreamModel != null) {
                if (eventStreamModel!!.yesUsersArray != null && eventStreamModel!!.yesUsersArray.length() > 0) {
                    attendeesText!!.visibility = View.GONE
                    // The width is only known after layout, so the line-up runs in a posted task.
                    // For example, a 290dp-wide layout gives 290 / 29 = 10 pictures per row, using
                    // integer division.
                    attendeesLayout!!.post {
                        // The tag is set before profilePicLineUp runs.
                        attendeesLayout!!.tag = "attendees"
                        numbersInLineUp = attendeesLayout!!.width / Utils.int2dp(this, 29)
                        profilePicLineUp(attendeesLayout!!, eventStreamModel!!.yesUsersArray)
                    }
                    attendeesLayout!!.visibility = View.VISIBLE
                } else {
                    attendeesLayout!!.visibility = View.GONE
                    attendeesText!!.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun setBottomFooterView() {
        moreBtn!!.setOnClickListener { showPopup(it) }
    }

    private fun setReminderView() {
        eventStreamModel?.apply {

            // Editing is off unless both the event and the field allow reminders.
            if (!isCanAddReminder || !isCanAddReminderField) {
                reminderLabel!!.hint = getString(R.string.reminder_text)
                neverRemindTextView!!.isClickable = false
                neverRemindTextView!!.visibility = View.GONE
                reminderLabel!!.isClickable = false
                reminderLabel!!.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                // An existing reminder stays visible read-only when only the field allows
                // reminders.
                if (isHasReminder && isCanAddReminderField) {
                    reminderGroup!!.visibility = View.VISIBLE
                    neverRemindTextView!!.visibility = View.GONE
                    reminderTextView!!.visibility = View.VISIBLE
                } else {
                    reminderGroup!!.visibility = View.GONE
                    reminderTextView!!.visibility = View.GONE
                }
            } else {
                reminderLabel!!.hint = getString(R.string.set_reminder)
                neverRemindTextView!!.isClickable = true
                reminderTextView!!.visibility = View.VISIBLE
                reminderGroup!!.visibility = View.VISIBLE
                reminderLabel!!.isClickable = true
                if (isHasReminder) {
                    neverRemindTextView!!.visibility = View.GONE
                    reminderLabel!!.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        null,
                        resources.getDrawable(R.drawable.ic_arrow_right),
                        null
                    )
                } else {
                    neverRemindTextView!!.visibility = View.VISIBLE
                    reminderTextView!!.visibility = View.GONE
                    reminderLabel!!.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        null,
                        null,
                        null
                    )
                }
            }
            // The bottom padding is 16dp with no reminder and 8dp when a reminder line sits below
            // the label.
            if (!isHasReminder) {
                reminderLabel!!.setPaddingRelative(
                    reminderLabel!!.paddingStart,
                    reminderLabel!!.paddingTop,
                    reminderLabel!!.paddingEnd,
                    Utils.int2dp(this@ConnectEventSingleViewActivity, 16)
                )
            } else {
                // The interval picks a "days_N" or "minutes_N" string resource that fills the placeholder
                if (intervalDay >= 0) {
                    reminderText = resources.getString(R.string.event_remind_me_text)
                    reminderText = reminderText.replace(
                        "*^\$@_DAY_*^\$@", resources.getString(
                            resources.getIdentifier(
                                "days_" + intervalDay, "string",
                                packageName
                            )
                        ), false
                    )
                    // A positive hour appends the all-day text and fills its time placeholder in
                    // 12-hour form.
                    if (interValHour > 0) {
                        reminderText =
                            reminderText + resources.getString(R.string.event_remind_all_day_text)
                        reminderText = reminderText.replace(
                            "*^\$@_TIME_*^\$@",
                            DateTimeFunctions().get12Format(interValHour), false
                        )
                    }
                } else if (intervalMinute > 0) {
                    reminderText = resources.getString(R.string.event_remind_me_text)
                    reminderText = reminderText.replace(
                        "*^\$@_DAY_*^\$@", resources.getString(
                            resources.getIdentifier(
                                "minutes_" + intervalMinute, "string",
                                packageName
                            )
                        ), false
                    )
                }
                reminderTextView!!.text = reminderText
                // The built text is also stored on the model.
                reminderTextValue = reminderText
                reminderLabel!!.setPaddingRelative(
                    reminderLabel!!.paddingStart,
                    reminderLabel!!.paddingTop,
                    reminderLabel!!.paddingEnd,
                    Utils.int2dp(this@ConnectEventSingleViewActivity, 8)
                )
                // An editable stream shows the arrow and hides "never remind", overriding the
                // earlier branch. A null flag throws here.
                if (isCanEditStream!!) {
                    neverRemindTextView!!.visibility = View.GONE
                    reminderLabel!!.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        null,
                        resources.getDrawable(R.drawable.ic_arrow_right),
                        null
                    )
                }
            }

        }
    }

    fun showReminder(v: View?) {
        try {
            // All-day events offer a different set of intervals from timed events.
            reminderDaySpinnerValues = if (eventStreamModel!!.isAllDay) {
                resources.getStringArray(R.array.reminderAllDayInterval)
            } else {
                resources.getStringArray(R.array.reminderInterval)
            }

            if (reminderDaySpinnerValues == null) {
                return
            }
            showReminderOptions(v, reminderDaySpinnerValues!!)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    //Reminder popup
    fun reminderActionsList(categorylist: Array<String>?): List<String> {
        // A null list gives an empty list, so the popup still opens with no rows.
        val optionsList: MutableList<String> = ArrayList()
        try {
            if (null != categorylist) {
                optionsList.addAll(categorylist.asList())
            }
        } catch (e: java.lang.Exception) {
            PrintStackTrack.printStackTrack(e)
        }
        return optionsList
    }

    fun showReminderOptions(view: View?, reminderCategoryList: Array<String>?) {
        try {
            val itemList: List<String> = reminderActionsList(reminderCategoryList)

            val layoutInflater =
                applicationContext.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val customView =
                layoutInflater.inflate(R.layout.feed_more_option_recview, null, false)
            val popupMenu = PopupWindow(
                customView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                true
            )
            popupMenu.setContentView(customView)
            val background = customView.findViewById<RelativeLayout>(R.id.main_layout)
            background.visibility = View.VISIBLE
            // The full-screen background closes the popup when tapped outside the list.
            background.setOnClickListener { popupMenu.dismiss() }

            val recyclerView = customView.findViewById<RecyclerView>(R.id.options_list)
            val categorylayoutManager: LinearLayoutManager =
                LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            recyclerView.setLayoutManager(categorylayoutManager)

            val optionListAdapter = OptionArrayAdapter(this, itemList, false)
            optionListAdapter.setListItemClickListener(
                getreminderItemListener(
                    popupMenu,
                    itemList
                )
            )
            recyclerView.setAdapter(optionListAdapter)

            popupMenu.isTouchable = true
            popupMenu.isOutsideTouchable = true
            // A background drawable is needed for outside touches to dismiss a PopupWindow on
            // older Android versions. Transparent keeps the popup from looking different.
            popupMenu.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The popup fills the screen from the top-left corner. The view only provides the
            // window token.
            popupMenu.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    fun getreminderItemListener(
        popup: PopupWindow,
        listItem: List<String>
    ): AdapterView.OnItemClickListener {
        return AdapterView.OnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
            try {
                daySpinner = ""
                daySpinner = listItem[position]
                // Never only triggers a delete when a reminder exists. With no reminder, the else
                // branch skips Never too, so nothing happens apart from closing the popup.
                if (daySpinner == getString(R.string.never_text) && eventStreamModel!!.isHasReminder) {
                    deleteEventReminder(false)
                } else {
                    // In create mode the choice is only kept in daySpinner and nothing is sent.
                    if (!createMode && daySpinner != getString(R.string.never_text)) {
                        reminderText = resources
                            .getString(R.string.event_remind_me_text)
                        // The day placeholder in the template is replaced with the chosen label.
                        reminderText = reminderText.replace("*^$@_DAY_*^$@", daySpinner)

                        // All-day events with a day-based choice need a time of day, so this opens
                        // the time picker and sends no request from here. The isAdded check keeps
                        // a second tap from showing the same fragment twice.
                        // timePickerDialogFragment must already be set.
                        if (eventStreamModel!!.isAllDay && daySpinner != getString(R.string.days_0)) {
                            if (!timePickerDialogFragment!!.isAdded) {
                                timePickerDialogFragment!!.show(
                                    supportFragmentManager,
                                    "reminder_time_picker"
                                )
                            }
                        } else {
                            val formatter: java.text.DateFormat = SimpleDateFormat(
                                "hh:mm a",
                                CommonUtils.getLocaleWithUserLanguage()
                            )
                            // Non-all-day reminders use a fixed 9:00. Hour 9 and minute 0 format
                            // with "hh:mm a" to something like "09:00 AM", uppercased so the AM/PM
                            // marker is consistent.
                            val calendar: Calendar = Calendar.getInstance()
                            val hr =
                                "9:00".split(":".toRegex()).dropLastWhile { it.isEmpty() }
                                    .toTypedArray()[0].toInt()

                            calendar.set(Calendar.HOUR_OF_DAY, hr)
                            calendar.set(
                                Calendar.MINUTE, "9:00".split(":".toRegex()).dropLastWhile { it.isEmpty() }
                                    .toTypedArray()[1].toInt()
                            )

                            timeSpinner = formatter.format(calendar.getTime())
                            timeSpinner = timeSpinner.uppercase(Locale.getDefault())

                            try {
                                val finalInterval = getRespectiveValue(daySpinner)
                                // getLong throws when the key is missing. The inner catch then
                                // skips the API call, but the popup is still dismissed. Minutes
                                // are optional and default to 0.
                                reminderDaysInterval =
                                    finalInterval.getLong("reminderDaysInterval")
                                reminderMinutesInterval =
                                    finalInterval.optLong("reminderMinutesInterval", 0)

                                // Hours come from the chosen time only for day-based intervals,
                                // and only then is the all-day text with its TIME placeholder
                                // added.
                                if (finalInterval.optLong("reminderDaysInterval", 0) > 0) {
                                    reminderHoursInterval = getTimeValue(timeSpinner)

                                    reminderText += resources
                                        .getString(R.string.event_remind_all_day_text)
                                    reminderText = reminderText.replace(
                                        "*^$@_TIME_*^$@",
                                        timeSpinner
                                    )
                                }
                                // With isCallApi false, this sends only when the event is neither
                                // a change-type event nor in create mode.
                                callReminderApi(false)
                            } catch (e: Exception) {
                                PrintStackTrack.printStackTrack(e)
                            }
                        }
                    }
                }
                popup.dismiss()
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }
    }

    private fun callReminderApi(isCallApi: Boolean) {
        // Without a stream id there is nothing to attach the reminder to, so no request is made.
        if (eventStreamModel?.streamId.isNullOrEmpty()) {
            return
        }

        // isCanAddReminder must be true. Change-type events send only when isCallApi is true, and
        // other events only outside create mode.
        if (eventStreamModel != null && eventStreamModel!!.isCanAddReminder && ((isCallApi && isChangeTypeEvent)
                    || (!isChangeTypeEvent && !createMode))
        ) {
            val jsonObject: Bundle = Bundle()
            jsonObject.putString("streamId", eventStreamModel?.streamId)
            jsonObject.putString("scopeID", AppController.getInstance().currentScopeId)
            jsonObject.putLong("intervalHour", reminderHoursInterval)
            jsonObject.putLong("intervalDay", reminderDaysInterval)
            // intervalMinute is left out entirely when it is zero.
            if (reminderMinutesInterval > 0) {
                jsonObject.putLong("intervalMinute", reminderMinutesInterval)
            }

            CommonUtils.EventAPI(
                this,
                ConnectAPIHandler.getAddEventReminderUrl(jsonObject),
                "addEventReminder"
            ) { response: String ->
                if (response.contains("success")) {
                    CommonUtilUI.showToast(resources.getString(R.string.reminder_success_msg))
                    // This is set before setEventReminder, which sets it again along with the
                    // intervals and text.
                    eventStreamModel!!.isHasReminder = true
                    setEventReminder("success", reminderText)
                } else {
                    CommonUtilUI.showToast(resources.getString(R.string.something_went_wrong))
                    setEventReminder("failure", reminderText)
                }

                // In change-type flow the chosen repetition is applied only when the event has
                // none or its repetitionMsg differs. Otherwise the result is returned unchanged.
                if (isChangeTypeEvent) {
                    // An event without its own repeat settings takes the chosen ones directly
                    if (eventStreamModel != null && eventStreamModel!!.repetitionObject == null) {
                        setRepeatEventObject(repetitionObject)
                    } else if (repetitionObject == null || eventStreamModel == null) {
                        setResultPostChangeEventType()
                    } else {
                        val repeatMsg = eventStreamModel!!.repetitionObject.optString(
                            "repetitionMsg",
                            ""
                        )
                        val repeatMsgRepo =
                            repetitionObject!!.optString("repetitionMsg", "")
                        if (repeatMsg != repeatMsgRepo) {
                            setRepeatEventObject(repetitionObject)
                        } else {
                            setResultPostChangeEventType()
                        }
                    }
                }
            }
        }
    }

    private fun deleteEventReminder(isOnlyAPI: Boolean) {
        try {
            // Without a stream id no delete request is made, and the change-type flow below never
            // runs.
            if (eventStreamModel?.streamId.isNullOrEmpty()) {
                return
            }

            // && binds tighter than ||, so this reads (isOnlyAPI && isChangeTypeEvent) ||
            // (!isChangeTypeEvent && !createMode), the same gate callReminderApi uses with
            // isCallApi.
            if (isOnlyAPI && isChangeTypeEvent || (!isChangeTypeEvent && !createMode)) {
                val jsonObject = Bundle()
                jsonObject.putString("streamId", eventStreamModel?.streamId)
                jsonObject.putString("scopeID", AppController.getInstance().currentScopeId)

                val url =
                    ConnectAPIHandler.getDeleteEventReminderUrl(jsonObject)
                val jsonRequest = JsonRequest()
                jsonRequest.requestPost(
                    this,
                    "deleteEventReminder",
                    url,
                    object : RestRequestCallback {
                        override fun onSuccess(responseObject: JSONObject) {
                            if (responseObject.has("deleteEventReminder")) {
                                try {
                                    val reminderAPIObj =
                                        responseObject.getJSONObject("deleteEventReminder")

                                    // A missing result counts as failure, and the server's reason,
                                    // or a generic message, is shown.
                                    if (reminderAPIObj.optString("result", "") == "success") {
                                        eventStreamModel!!.isHasReminder = false
                                        eventStreamModel!!.reminderTextValue = null
                                        setReminderView()
                                    } else {
                                        CommonUtilUI(this@ConnectEventSingleViewActivity).showAppToast(
                                            reminderAPIObj.optString(
                                                "reason",
                                                getString(R.string.something_went_wrong)
                                            )
                                        )
                                    }
                                } catch (e: JSONException) {
                                    PrintStackTrack.printStackTrack(e)
                                }
                            }

                            // This runs whether or not the delete succeeded, and even when the
                            // response lacks the deleteEventReminder key, so the change-type flow
                            // always moves on.
                            if (isChangeTypeEvent) {
                                if (eventStreamModel != null && eventStreamModel!!.repetitionObject == null) {
                                    setRepeatEventObject(repetitionObject)
                                } else if (repetitionObject == null || eventStreamModel == null) {
                                    setResultPostChangeEventType()
                                } else {
                                    val repeatMsg = eventStreamModel!!.repetitionObject.optString(
                                        "repetitionMsg",
                                        ""
                                    )
                                    val repeatMsgRepo =
                                        repetitionObject!!.optString("repetitionMsg", "")
                                    if (repeatMsg != repeatMsgRepo) {
                                        setRepeatEventObject(repetitionObject)
                                    } else {
                                        setResultPostChangeEventType()
                                    }
                                }
                            }
                        }

                        // Errors are dropped with no toast or state change. The popup has already
                        // been closed by the caller.
                        override fun onError(errorResponse: String) {}
                    })
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Only a response containing "success" updates the model and the label. Any other value leaves
     * both as they were. The Long intervals are narrowed to Int for the model.
     */
    fun setEventReminder(response: String, reminderText: String?) {
        try {
            if (response.contains("success")) {
                if (eventStreamModel != null) {
                    eventStreamModel!!.isHasReminder = true
                    eventStreamModel!!.intervalDay = reminderDaysInterval.toInt()
                    eventStreamModel!!.interValHour = reminderHoursInterval.toInt()
                    eventStreamModel!!.intervalMinute = reminderMinutesInterval.toInt()
                    eventStreamModel!!.reminderTextValue = reminderText
                }

                // reminderTextView must be set before this point. Otherwise the exception is
                // caught and visibility is not refreshed.
                reminderTextView!!.text = reminderText
                viewCheckVisibility()
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    fun setRepetitonView() {
        // A null model leaves every view unchanged.
        eventStreamModel?.apply {

            // The hint depends on whether the user may add or update the repetition.
            if(isCanAddRepetition || isCanUpdateRepetition) {
                repetitionLabel!!.hint = getString(R.string.repeat_event)
            }
            else {
                repetitionLabel!!.hint = getString(R.string.repeat_event_view_text)
            }

            if(repetitionObject != null && repetitionObject.has("repetitionMessage")){
                neverRepeatTextView!!.visibility = View.GONE
                if(isCanAddRepetition || isCanUpdateRepetition) {
                    // The end arrow appears only when the repetition can be added or updated.
                    repetitionLabel!!.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.ic_arrow_right), null)
                } else {
                    repetitionLabel!!.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                }
                // The bottom padding is 8dp here and 16dp in every branch without a repetition
                // message. The start, top and end padding are kept from the label itself.
                repetitionLabel!!.setPaddingRelative(repetitionLabel!!.paddingStart, repetitionLabel!!.paddingTop, repetitionLabel!!.paddingEnd, Utils.int2dp(this@ConnectEventSingleViewActivity, 8))
                // This visibility follows isCanAddRepetitionField alone, independent of the
                // add/update rights that chose the arrow above.
                if(isCanAddRepetitionField) {
                    repetitionGroup!!.visibility = View.VISIBLE
                    repetitionTextView!!.visibility = View.VISIBLE
                } else {
                    repetitionGroup!!.visibility = View.GONE
                    repetitionTextView!!.visibility = View.GONE
                }
                // A JSON failure is only logged, and the previous text stays.
                try {
                    repetitionTextView!!.text = repetitionObject.getString("repetitionMessage")
                } catch (e: JSONException) {
                    PrintStackTrack.printStackTrack(e)
                }
            } else {
                // Without a repetition message the label takes the reminder label's padding
                if(createMode && isCanAddRepetitionField) {
                    neverRepeatTextView!!.visibility = View.VISIBLE
                    repetitionLabel!!.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                    repetitionGroup!!.visibility = View.VISIBLE
                    repetitionTextView!!.visibility = View.GONE
                    repetitionLabel!!.setPaddingRelative(reminderLabel!!.paddingStart, reminderLabel!!.paddingTop, reminderLabel!!.paddingEnd, Utils.int2dp(this@ConnectEventSingleViewActivity, 16))
                } else if(isCanAddRepetitionField && (isCanAddRepetition || isCanUpdateRepetition)) {
                    neverRepeatTextView!!.visibility = View.VISIBLE
                    repetitionLabel!!.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                    repetitionGroup!!.visibility = View.VISIBLE
                    repetitionTextView!!.visibility = View.GONE
                    repetitionLabel!!.setPaddingRelative(reminderLabel!!.paddingStart, reminderLabel!!.paddingTop, reminderLabel!!.paddingEnd, Utils.int2dp(this@ConnectEventSingleViewActivity, 16))
                } else {
                    neverRepeatTextView!!.visibility = View.GONE
                    repetitionGroup!!.visibility = View.GONE
                    repetitionTextView!!.visibility = View.GONE
                    repetitionLabel!!.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                    repetitionLabel!!.setPaddingRelative(reminderLabel!!.paddingStart, reminderLabel!!.paddingTop, reminderLabel!!.paddingEnd, Utils.int2dp(this@ConnectEventSingleViewActivity, 16))
                }
            }
        }
    }

    private fun setLikeValues() {
        eventStreamModel?.apply {
            // likeCount must be non-null whenever the model is set, or the !! throws.
            if(likeCount!! > 0) {
                likeReactionCountLayout!!.visibility =  View.VISIBLE;
                likeCountText!!.text = eventStreamModel!!.likeCount.toString()
            } else { likeReactionCountLayout!!.visibility =  View.GONE }
            // This check runs after the like-count one, so a null or empty reactions array hides
            // the count layout even when likeCount is positive.
            if (eventStreamModel?.reactionsArray != null && eventStreamModel?.reactionsArray!!.length() > 0) {
                val reactionsArray: JSONArray = eventStreamModel?.reactionsArray!!
                likeReactionCountLayout!!.visibility =  View.VISIBLE;
                // The click listener is attached only when reactions exist. It opens the
                // liked-members list for this streamId.
                likeReactionLayout!!.setOnClickListener {
                    try{
                        val intent = Intent(applicationContext, ReactionLikedListActivity::class.java)
                        intent.putExtra("streamId", eventStreamModel?.streamId)
                        intent.putExtra("action_type", "streamLikedMembers")
                        startActivity(intent)
                    }
                    catch ( e1:Exception) { PrintStackTrack.printStackTrack(e1) }
                }
                if (reactionsArray.length() > 0) {
                    ReactionViewMenu.addViewToLayLikeReaction(reactionsArray, likeReactionLayout, applicationContext)
                }else { likeReactionLayout!!.removeAllViews() }
            } else { likeReactionCountLayout!!.visibility =  View.GONE }
            // isAuthorLiked must be non-null as well. With reactions enabled and an empty
            // likeType, the action text and colour are left as they were.
            if (isAuthorLiked!!) {
                // When reactions are off, the plain "liked" text and the LIKE colour are used,
                // whatever likeType holds.
                if(AppController.canShowReactions) {
                    if (isNotNullorEmpty(eventStreamModel?.likeType)) {
                        likeActionText!!.setTextColor(ReactionViewMenu.getColorCodeUsingType(eventStreamModel?.likeType,this@ConnectEventSingleViewActivity))
                        likeActionText!!.text = ReactionViewMenu().reactionTypeUsingPos(ReactionViewMenu.reactionTypeUsingName(eventStreamModel?.likeType), this@ConnectEventSingleViewActivity)
                    }
                } else {
                    likeActionText!!.text = getString(R.string.liked)
                    likeActionText!!.setTextColor(ReactionViewMenu.getColorCodeUsingType("LIKE",applicationContext))
                }
            } else {
                likeActionText!!.text = getString(R.string.like)
                likeActionText!!.setTextColor(ContextCompat.getColor(this@ConnectEventSingleViewActivity, R.color.event_like_color))
            }
        }
    }

    private fun setCustomAttachmentGallery(){
        try {
            eventStreamModel?.let {
                // The list is rebuilt on every call, so calling this again replaces the entries
                // instead of appending duplicates.
                attachmentsGalleryList = java.util.ArrayList()
                if(eventStreamModel?.images != null && eventStreamModel?.images?.length()!! >0){
                    eventStreamModel?.images?.let { size ->
                        for(i in 0 until size.length()){
                            val gallery = CustomGallery()
                            try {
                                val `object` = size.getJSONObject(i)
                                gallery.update = true
                                gallery.local = false
                                // Items can be deleted in create mode or when the stream is
                                // editable. Otherwise they are read-only.
                                if(createMode) {
                                    gallery.canDelete = true
                                }else if(eventStreamModel!!.isCanEditStream!!){
                                    gallery.canDelete = true
                                }else{
                                    gallery.canDelete = false
                                }
                                // optString gives a default for a missing download URL. The
                                // getString calls below throw instead, which jumps to the catch.
                                gallery.downloadUrl = `object`.optString("downloadUrl")
                                gallery.name = `object`.getString("name")
                                gallery.size = `object`.getString("size")
                                gallery.contentType = `object`.getString("contentType")
                                gallery.fileId = `object`.getString("fileId")
                                // The preview path is built from the server fileId because these
                                // entries are remote, not local files.
                                gallery.sdcardPath = ApiUtils.getImageUrl(
                                    `object`.getString("fileId"),
                                    false
                                )
                                // These entries already exist on the server, so they are marked as
                                // fully uploaded with no retry.
                                gallery.isRetry = false
                                gallery.isProgressCompleted = true
                                gallery.progress = 100
                            } catch (e: Exception) {
                                PrintStackTrack.printStackTrack(e)
                            }
                            if (this.attachmentsGalleryList == null) {
                                this.attachmentsGalleryList = java.util.ArrayList()
                            }
                            this.attachmentsGalleryList!!.add(gallery)
                        }
                    }

                }
                // File attachments are appended after images, so images always come first in the
                // gallery list.
                if(eventStreamModel?.fileAttachments !=null && eventStreamModel!!.fileAttachments!!.length()>0){
                    eventStreamModel?.fileAttachments?.let {  attachmentJsonArray ->
                        for(i in 0 until attachmentJsonArray.length()) {
                            val gallery = CustomGallery()
                            try {
                                val `object` = attachmentJsonArray.getJSONObject(i)
                                gallery.update = true
                                gallery.local = false
                                if(createMode) {
                                    gallery.canDelete = true
                                }else if(eventStreamModel!!.isCanEditStream!!){
                                    gallery.canDelete = true
                                }else{
                                    gallery.canDelete = false
                                }
                                if(`object`.has("tpService")){
                                    gallery.serviceType = `object`.getJSONObject("tpService").optString("type")
                                }
                                gallery.tpUrl = `object`.optString("tpUrl","")
                                // Only the ZOHO_WORKDRIVE and FILES_TAB service types, in any
                                // letter case, mark the item as coming from a drive.
                                if(`object`.has("tpService") && !StringUtils.isEmpty(`object`.optJSONObject("tpService").optString("type")) &&
                                    (`object`.optJSONObject("tpService").optString("type").equals("ZOHO_WORKDRIVE",ignoreCase = true)
                                            || `object`.optJSONObject("tpService").optString("type").equals("FILES_TAB",ignoreCase = true))){
                                    gallery.isFromDrive = true
                                }
                                gallery.downloadUrl = `object`.optString("downloadUrl")
                                gallery.name = `object`.getString("name")
                                gallery.size = `object`.getString("size")
                                gallery.contentType = `object`.getString("contentType")
                                gallery.fileId = `object`.getString("fileId")
                                gallery.sdcardPath = ApiUtils.getImageUrl(
                                    `object`.getString("fileId"),
                                    false
                                )
                                gallery.isRetry = false
                                gallery.isProgressCompleted = true
                                gallery.progress = 100
                            } catch (e: Exception) {
                                PrintStackTrack.printStackTrack(e)
                            }
                            if (this.attachmentsGalleryList == null) {
                                this.attachmentsGalleryList = java.util.ArrayList()
                            }
                            this.attachmentsGalleryList!!.add(gallery)

                        }
                    }
                }
                // The adapter gets the combined list when either array has entries, and only if
                // the adapter already exists.
                galleryRecAdapter?.let {
                    if (eventStreamModel?.fileAttachments != null && eventStreamModel?.fileAttachments?.length()!! > 0) {
                        galleryRecAdapter?.setImageUploadModelArray(attachmentsGalleryList)
                    } else if (eventStreamModel?.images != null && eventStreamModel?.images?.length()!! > 0) {
                        galleryRecAdapter?.setImageUploadModelArray(attachmentsGalleryList)
                    }
                }
            }
            // This runs even when eventStreamModel is null, so the attachment views still get a
            // visibility state.
            setAttachmentLayoutVisibility()
        }catch (e : Exception){
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Shows the attachment list when attachments are allowed and the adapter holds at least one
     * item. Otherwise it hides the list and decides whether to show the empty-state text.
     */
    fun setAttachmentLayoutVisibility(){
        if(eventStreamModel != null && eventStreamModel?.isCanAttachment!! && galleryRecAdapter != null &&
            galleryRecAdapter?.imageUploadModelArray != null && galleryRecAdapter?.imageUploadModelArray!!.size >0){
            attachmentGroup!!.visibility = View.VISIBLE
            attachmentViewText!!.visibility = View.GONE
            attachemntsContainer!!.visibility = View.VISIBLE
            // The add text is shown only to users who can change the event: in create mode, or
            // when the stream is editable.
            if(createMode || eventStreamModel != null && eventStreamModel!!.isCanEditStream!!) {
                attachmentAddText!!.visibility = View.VISIBLE
            }else{
                attachmentAddText!!.visibility = View.GONE
            }
        }else{
            attachemntsContainer!!.visibility = View.GONE
            attachmentAddText!!.visibility = View.GONE
            // && binds tighter than ||. The empty state is shown in create mode, with no model, or
            // when the stream is both editable and allows attachments. For example, an editable
            // stream with attachments turned off hides the whole group.
            if(createMode || eventStreamModel == null || eventStreamModel!!.isCanEditStream!! && eventStreamModel?.isCanAttachment!!){
                attachmentGroup!!.visibility = View.VISIBLE
                attachmentViewText!!.visibility = View.VISIBLE
            }else {
                attachmentGroup!!.visibility = View.GONE
                attachmentViewText!!.visibility = View.GONE
            }
        }
    }

    /**
     * Applies an invitee type to the screen and the event model. A null or empty type changes only
     * the create-action colour and makes sure the model exists.
     */
    internal fun setInviteesClickAndTypeText(inviteType: String?) {
        this.inviteType = inviteType
        if (canEnableCreate())
            this.createActionText.setTextColor(ContextCompat.getColor(this, R.color.create_action_enable_text_color))
        else
            this.createActionText.setTextColor(ContextCompat.getColor(this, R.color.create_action_text_color))

        // Creating the model here keeps the later !! dereferences in the EVERYONE branch from
        // throwing.
        if (this.eventStreamModel == null) {
            this.eventStreamModel = EventStreamModel()

        }
        // When the event type doesn't allow adding invitees, the wall texts are shown instead
        var isEveryoneView = false
        // optBoolean returns false when "canAddInvitees" is absent, so a fieldPermission object
        // without that key also selects the wall texts. A missing or unreadable fieldPermission
        // leaves the normal invite texts.
        try {
            if (this.eventTypeObject != null) {

                if (this.eventTypeObject!!.has("fieldPermission")) {
                    val fieldPermissionObject =
                        this.eventTypeObject!!.getJSONObject("fieldPermission")

                    if (!fieldPermissionObject.optBoolean("canAddInvitees")) {
                        isEveryoneView = true
                    }
                }
            }

        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }

        if (!(StringUtils.isEmpty(inviteType) || inviteType == null)) {
            when (inviteType) {
                InviteesTypeFragment.inviteType.GROUP.name -> {
                    if (isEveryoneView) {
                        this.inviteesClickText.setText(getString(R.string.group_wall))
                    } else {
                        this.inviteesClickText.setText(getString(R.string.invite_group_text))
                    }


                    this.inviteeTypeIcon.setImageResource(R.drawable.ic_invitee_group)
                    this.inviteesAddText.setText(R.string.select_group)
                    this.setInviteesSection()
                }

                InviteesTypeFragment.inviteType.PRIVATE.name -> {

                    // In edit mode, the event is saved right away only if it was not already
                    // private, that is, if it still has a partition or is not flagged private.
                    if (!createMode && this.eventStreamModel != null && (this.eventStreamModel!!.partitionId != null || !this.eventStreamModel!!.isPrivateEvent)) {
                        updateId = inviteesAddText.id
                        updateEvent()
                    }
                    if (this.eventStreamModel != null) {
                        this.eventStreamModel!!.partitionId = null
                        this.eventStreamModel!!.partitionName = null
                    }
                    invitedMembers = null
                    invitedGroups = null
                    this.inviteesClickText.setText(R.string.invite_private_text)
                    this.customInviteesLayout.setVisibility(View.GONE)
                    this.inviteesAddText.setVisibility(View.GONE)
                    this.inviteeTypeIcon.setImageResource(R.drawable.ic_invitee_private)
                }
                InviteesTypeFragment.inviteType.EVERYONE.name -> {
                    // In edit mode, the event is saved only when its partition changes to the
                    // company partition. Otherwise the partition is just set without an update.
                    if (!createMode && this.eventStreamModel != null && (this.eventStreamModel!!.partitionId == null || this.eventStreamModel!!.partitionId != CommonUtils.getCompanyPartitionId())) {
                        this.eventStreamModel!!.partitionId = CommonUtils.getCompanyPartitionId()
                        updateId = inviteesAddText.id
                        updateEvent()

                    } else {
                        this.eventStreamModel!!.partitionId = CommonUtils.getCompanyPartitionId()
                    }
                    if (isEveryoneView) {
                        this.inviteesClickText.setText(R.string.network_wall)
                    } else {
                        this.inviteesClickText.setText(R.string.invite_everyone_text)
                    }



                    this.customInviteesLayout.setVisibility(View.GONE)
                    this.inviteesAddText.setVisibility(View.GONE)
                    this.inviteeTypeIcon.setImageResource(R.drawable.ic_invitee_everyone)
                }

                InviteesTypeFragment.inviteType.CUSTOM.name -> {

                    if (this.eventStreamModel != null) {
                        this.eventStreamModel!!.partitionId = null
                        this.eventStreamModel!!.partitionName = null
                    }
                    var checkisDefault =  false
                    // Outside a type change, CUSTOM always shows the custom invitee section.
                    if (isChangeTypeEvent) {
                        if ((this.eventStreamModel != null) && !this.eventStreamModel!!.isCanAddInvitees) {
                            checkisDefault = true
                        }
                    }

                    if (checkisDefault) {
                        // Falls back to PRIVATE when a changed-type event cannot add invitees. The
                        // PRIVATE branch never recurses, so this runs at most one level deep.
                        this.setInviteesClickAndTypeText(InviteesTypeFragment.inviteType.PRIVATE.name)
                    } else {

                        this.inviteesClickText.setText(getString(R.string.invite_Custom_text))

                        this.inviteeTypeIcon.setImageResource(R.drawable.ic_invitee_custom)
                        this.inviteesAddText.setText(R.string.invite_people_group)

                        this.setInviteesSection()
                    }

                }

            }
        }

    }

    fun setInviteType(v: View) {
        // Saved invitees and counts are reset only when switching to CUSTOM from another type.
        // Reselecting CUSTOM, or a first selection with no previous type, keeps them.
        if (v.tag.toString() == InviteesTypeFragment.inviteType.CUSTOM.name) {
            if (inviteType != null && inviteType != InviteesTypeFragment.inviteType.CUSTOM.name) {
                countObject = JSONObject()
                eventStreamModel!!.invitedMembersArray = null
                eventStreamModel!!.invitedGroupsArray = null
            }
        }
        setInviteesClickAndTypeText(v.tag.toString())
        if (canEnableCreate())
            this.createActionText.setTextColor(ContextCompat.getColor(this, R.color.create_action_enable_text_color))
        else
            this.createActionText.setTextColor(ContextCompat.getColor(this, R.color.create_action_text_color))


        // This reads the field inviteType, not the tag. A CUSTOM tap that fell back to PRIVATE
        // therefore closes the picker instead of opening the selection.
        if (supportFragmentManager.findFragmentById(R.id.content) is InviteesTypeFragment) {
            val fragment =
                supportFragmentManager.findFragmentById(R.id.content) as InviteesTypeFragment?
            fragment!!.setSelecetedView(inviteType)


            // PRIVATE and EVERYONE need no further input, so the picker is removed and the back
            // stack popped. GROUP and CUSTOM go on to choose groups or members.
            if (inviteType != InviteesTypeFragment.inviteType.GROUP.name && inviteType != InviteesTypeFragment.inviteType.CUSTOM.name) {
                supportFragmentManager.beginTransaction()
                    .remove(supportFragmentManager.findFragmentById(R.id.content)!!).commit()
                supportFragmentManager.popBackStack()
            } else {
                groupAndMembersSelction(inviteesAddText)
            }
        }
    }

    // Fills the invitees section with the custom invitees (members and groups) or the single invited group.
    private fun setInviteesSection() {
        // Refreshes the section only for a full update (-1) or when the update targets the
        // invitees add text or the parent view.
        if (updateId == -1 || updateId == inviteesAddText!!.id || updateId == parentView!!.id) {
            // The custom branch needs inviteType "CUSTOM" and at least one invited member or
            // group. An empty custom list falls through to the hiding branch.
            if (eventStreamModel != null && !StringUtils.isEmpty(inviteType) && inviteType == "CUSTOM" && ((eventStreamModel?.invitedMembersArray != null && (eventStreamModel?.invitedMembersArray?.length() ?: 0) > 0) || (eventStreamModel?.invitedGroupsArray != null && (eventStreamModel?.invitedGroupsArray?.length() ?: 0) > 0))) {
                customInviteesLayout!!.visibility = View.VISIBLE
                // Outside create mode, the add text shows only if the stream is editable and the
                // event has neither started nor expired. In create mode it always shows.
                if (!createMode && eventStreamModel?.isCanEditStream!! && !(eventStreamModel?.isEventStarted!!) && !(eventStreamModel?.isEventExpired!!)) {
                    inviteesAddText!!.visibility = View.VISIBLE
                } else if (!createMode) {
                    inviteesAddText!!.visibility = View.GONE
                } else {
                    inviteesAddText!!.visibility = View.VISIBLE
                }
                var finalInviteesArray = JSONArray()
                try {
                    // countObject, invitedMembers and invitedGroups are rebuilt from scratch on
                    // every call, so they never carry entries from an earlier call.
                    countObject = JSONObject()
                    invitedMembers = ArrayList()
                    invitedGroups = ArrayList()
                    if (eventStreamModel?.invitedMembersArray != null) {
                        var u = 0
                        while (u < eventStreamModel?.invitedMembersArray?.length()!!) {
                            finalInviteesArray.put(eventStreamModel?.invitedMembersArray?.getJSONObject(u))
                            u++
                        }
                        countObject?.put("userDetails", eventStreamModel?.invitedMembersArray)
                        countObject?.put("userCount", eventStreamModel?.invitedMembersArray?.length())
                        var n = 0
                        while (n < finalInviteesArray.length()) {
                            // A member's id is "zuid" if present, otherwise "id", otherwise an
                            // empty string. At this point the merged array holds only members, so
                            // the indexes match.
                            invitedMembers!!.add(finalInviteesArray.getJSONObject(n).optString("zuid", finalInviteesArray.getJSONObject(n).optString("id", "")))
                            n++
                        }
                    }
                    if (eventStreamModel?.invitedGroupsArray != null) {
                        if (finalInviteesArray.length() == 0) {
                            // With no members added, the groups array is used directly instead of
                            // copied entry by entry. Members always come before groups in the
                            // merged list.
                            finalInviteesArray = eventStreamModel!!.invitedGroupsArray
                        } else {
                            var u = 0
                            while (u < eventStreamModel?.invitedGroupsArray?.length()!!) {
                                finalInviteesArray.put(eventStreamModel?.invitedGroupsArray?.getJSONObject(u))
                                u++
                            }
                        }
                        // countObject keeps the raw arrays under "userDetails" and "partitions"
                        // and their sizes under "userCount" and "groupCount".
                        countObject?.put("partitions", eventStreamModel?.invitedGroupsArray)
                        countObject?.put("groupCount", eventStreamModel?.invitedGroupsArray?.length())
                        var u = 0
                        while (u < eventStreamModel?.invitedGroupsArray?.length()!!) {
                            invitedGroups!!.add(eventStreamModel!!.invitedGroupsArray.getJSONObject(u).optString("zuid", eventStreamModel!!.invitedGroupsArray.getJSONObject(u).optString("id", "")))
                            u++
                        }
                    }
                } catch (e: Exception) {
                    PrintStackTrack.printStackTrack(e)
                }// Merge both the arrays

                val finalInviteesArray1 = finalInviteesArray
                // The chip layout depends on the real width of customInviteesLayout, which is only
                // known after layout. The listener removes itself on its first call, so each call
                // of this method lays out the chips once.
                customInviteesLayout!!.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        try {
                            customInviteesLayout!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            val width = customInviteesLayout!!.width
                            val viewMarginRight = Utils.int2dp(this@ConnectEventSingleViewActivity, 8)
                            val imageWidth = Utils.int2dp(this@ConnectEventSingleViewActivity, 32)
                            if (finalInviteesArray1 != null && finalInviteesArray1.length() > 0) {
                                var rowToStartAddingViews = 0
                                var viewsTotalWidth = 0
                                var imageToAddMargin = 0
                                // Old chips are cleared first, so calling this method again
                                // rebuilds the section instead of appending duplicates.
                                customInviteesLayout!!.removeAllViews()
                                for (v in 0 until finalInviteesArray.length()) {
                                    val containerLayout = LinearLayout(this@ConnectEventSingleViewActivity)
                                    val circularImageView = CircularImageView(this@ConnectEventSingleViewActivity)
                                    val imageParams = LinearLayout.LayoutParams(imageWidth, imageWidth)
                                    circularImageView.layoutParams = imageParams
                                    val name = CustomTextView(this@ConnectEventSingleViewActivity)
                                    val nameParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                                    nameParams.gravity = Gravity.CENTER_VERTICAL
                                    name.layoutParams = nameParams
                                    // Caps the name so a single chip never gets wider than the
                                    // layout.
                                    name.maxWidth = width - imageWidth
                                    name.typeface = TypeFaceUtil.getFontFromAssets(this@ConnectEventSingleViewActivity, this@ConnectEventSingleViewActivity.resources.getString(R.string.medium_font))
                                    name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                                    name.setTextColor(this@ConnectEventSingleViewActivity.resources.getColor(R.color.feed_username))
                                    name.maxLines = 1
                                    name.ellipsize = TextUtils.TruncateAt.END
                                    name.setPaddingRelative(Utils.int2dp(this@ConnectEventSingleViewActivity, 6), 0, Utils.int2dp(this@ConnectEventSingleViewActivity, 16), 0)
                                    containerLayout.addView(circularImageView)
                                    containerLayout.addView(name)
                                    containerLayout.background = CommonUtils.customBackgroundDrawable("rectangle", 40, "", CommonUtils.getHtmlColorCodeFromColor(this@ConnectEventSingleViewActivity, R.color.list_divider_color), Utils.int2dp(this@ConnectEventSingleViewActivity, 1))
                                    // An entry counts as a group when "type" is "G" or "GROUP", or
                                    // when "isGroup" is true. With no "type" the default "C" makes
                                    // it a user.
                                    if (finalInviteesArray.getJSONObject(v).optString("type", "C") == "G" || finalInviteesArray.getJSONObject(v).optString("type", "C") == "GROUP" || finalInviteesArray.getJSONObject(v).optBoolean("isGroup", false)) {
                                        containerLayout.tag = "GROUP"
                                        // tag1 carries the id and tag2 the name. The click
                                        // listener needs both to open the group or profile.
                                        containerLayout.setTag(R.id.tag1, finalInviteesArray.getJSONObject(v).optString("id", ""))
                                        containerLayout.setTag(R.id.tag2, finalInviteesArray.getJSONObject(v).optString("name", ""))
                                        val imageURL: String? = CommonUtils.getPartitionImage(finalInviteesArray.getJSONObject(v).optString("id", ""))
                                        if (imageURL != null) {
                                            ApiUtils.setBitmapImage(imageURL, circularImageView, R.drawable.no_grp, R.drawable.no_grp, false, InviteesFirstGroupImageCallback(circularImageView))
                                        } else {
                                            circularImageView.setImageResource(R.drawable.no_grp)
                                        }
                                    } else {
                                        // A non-group entry without a "zuid" gets no tag and no
                                        // image request. Its chip is still shown, but the click
                                        // listener ignores it because the tag is null.
                                        if (!StringUtils.isEmpty(finalInviteesArray.getJSONObject(v).optString("zuid", ""))) {
                                            containerLayout.tag = "USER"
                                            containerLayout.setTag(R.id.tag1, finalInviteesArray.getJSONObject(v).optString("zuid", ""))
                                            containerLayout.setTag(R.id.tag2, finalInviteesArray.getJSONObject(v).optString("name", ""))
                                            ApiUtils.setBitmapImage(if (finalInviteesArray.getJSONObject(v).optBoolean("hasCustomImg", false)) {
                                                CommonUtils.getCustomUserImage(finalInviteesArray.getJSONObject(v).optString("zuid", ""))
                                            } else {
                                                CommonUtils.getZohoUserImage(finalInviteesArray.getJSONObject(v).optString("zuid", ""))
                                            }, circularImageView, R.drawable.no_img, R.drawable.no_img, false, UserImageCallback(circularImageView))
                                        }
                                    }
                                    if (!StringUtils.isEmpty(finalInviteesArray.getJSONObject(v).optString("name", ""))) {
                                        name.text = finalInviteesArray.getJSONObject(v).optString("name", "")
                                    }
                                    // measure(0, 0) asks for the unconstrained size, so
                                    // containerWidth is the chip's natural width before any
                                    // wrapping.
                                    containerLayout.measure(0, 0)
                                    name.measure(0, 0)
                                    val containerWidth = containerLayout.measuredWidth
                                    // On the row before the limit, a chip that won't fit the
                                    // remaining space and would leave no room for a count circle
                                    // beside it gets its name capped at width - 2 * imageWidth -
                                    // viewMarginRight.
                                    if (rowToStartAddingViews == maxLines - 1 && (containerWidth + viewMarginRight > width - viewsTotalWidth) && v < finalInviteesArray.length() - 1 && (containerWidth + imageWidth + viewMarginRight > width)) {
                                        name.maxWidth = width - 2 * imageWidth - viewMarginRight
                                    }
                                    if (containerWidth + viewsTotalWidth + viewMarginRight > width) {
                                        imageToAddMargin = 0
                                    }
                                    // Decides when to stop adding chips and show a "+N" circle
                                    // instead. Past the row limit the circle always appears. On
                                    // the last allowed row (rowToStartAddingViews == maxLines), a
                                    // non-last chip needs room for itself plus the circle and two
                                    // margins, and the last chip only needs room for itself. N
                                    // counts this chip and everything after it: with 10 invitees,
                                    // stopping at v = 6 shows "+4".
                                    if (rowToStartAddingViews >= maxLines && (rowToStartAddingViews != maxLines || (v >= finalInviteesArray.length() - 1 || containerWidth + imageWidth + 2 * viewMarginRight > width - viewsTotalWidth) && (v != finalInviteesArray.length() - 1 || containerWidth > width - viewsTotalWidth))) {
                                        val countIv = EqualWidthHeightTextview(this@ConnectEventSingleViewActivity)
                                        val textViewLayoutParams: ViewGroup.MarginLayoutParams = FlexboxLayout.LayoutParams(imageWidth, imageWidth)
                                        textViewLayoutParams.setMargins(viewMarginRight, 0, 0, 0)
                                        countIv.layoutParams = textViewLayoutParams
                                        countIv.setBgColor(Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(this@ConnectEventSingleViewActivity, R.color.colorAccent)))
                                        countIv.setBgShape(CustomTextView.shape.CIRCLE)
                                        countIv.setDrawBackground(true)
                                        countIv.setTextColor(ContextCompat.getColor(this@ConnectEventSingleViewActivity, R.color.logo_text_color))
                                        countIv.gravity = Gravity.CENTER
                                        countIv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                                        countIv.typeface = TypeFaceUtil.getFontFromAssets(this@ConnectEventSingleViewActivity, this@ConnectEventSingleViewActivity.getString(R.string.semibold_font))
                                        countIv.text = "+" + (finalInviteesArray.length() - v)
                                        customInviteesLayout!!.addView(countIv)
                                        // The count circle opens the full merged list, not just
                                        // the hidden entries.
                                        countIv.setOnClickListener { view -> loadLikedListMembers(finalInviteesArray.toString(), getString(R.string.invited_members)) }
                                        // Nothing after the count circle is added.
                                        break
                                    } else {
                                        // A chip that fits beside the current row's chips joins
                                        // that row. Otherwise, including for the very first chip
                                        // (rowToStartAddingViews == 0), a new row starts with its
                                        // width reset to this chip.
                                        if (rowToStartAddingViews != 0 && containerWidth + viewsTotalWidth + viewMarginRight <= width) {
                                            imageToAddMargin++
                                            viewsTotalWidth += containerWidth + imageToAddMargin * viewMarginRight
                                        } else {
                                            rowToStartAddingViews++
                                            viewsTotalWidth = containerWidth
                                            imageToAddMargin = 1
                                        }
                                        customInviteesLayout!!.addView(containerLayout)
                                        containerLayout.setOnClickListener { view ->
                                            if (view.tag != null) {
                                                if (view.tag.toString() == "GROUP") {
                                                    if (view.getTag(R.id.tag1) != null && view.getTag(R.id.tag2) != null) {
                                                        redirectingToSelectedGroup(view.getTag(R.id.tag1).toString(), view.getTag(R.id.tag2).toString())
                                                    }
                                                } else {
                                                    if (view.getTag(R.id.tag1) != null && view.getTag(R.id.tag2) != null) loadProfileActivity(view.getTag(R.id.tag1).toString(), view.getTag(R.id.tag2).toString())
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
            } else if (eventStreamModel != null && !StringUtils.isEmpty(inviteType) && inviteType == "GROUP" && eventStreamModel?.invitedGroupsArray != null) {
                customInviteesLayout!!.removeAllViews()
                customInviteesLayout!!.visibility = View.VISIBLE
                if (!createMode && eventStreamModel?.isCanEditStream!! && !(eventStreamModel?.isEventStarted!!) && !(eventStreamModel?.isEventExpired!!)) {
                    inviteesAddText!!.visibility = View.VISIBLE
                } else if (!createMode) {
                    inviteesAddText!!.visibility = View.GONE
                } else {
                    inviteesAddText!!.visibility = View.VISIBLE
                }
                val vto = customInviteesLayout!!.viewTreeObserver
                try {
                    invitedMembers = ArrayList()
                    invitedGroups = ArrayList()
                    // An empty groups array throws here. The catch below then leaves the section
                    // visible but empty, and invitedGroups stays empty.
                    val groupObject = eventStreamModel!!.invitedGroupsArray.getJSONObject(0)
                    // In GROUP mode the group's id comes from "id" only, not from "zuid".
                    invitedGroups!!.add(groupObject.optString("id", ""))
                    vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            try {
                                customInviteesLayout!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                val width = customInviteesLayout!!.width
                                val imageWidth = Utils.int2dp(this@ConnectEventSingleViewActivity, 32)
                                val containerLayout = LinearLayout(this@ConnectEventSingleViewActivity)
                                val circularImageView = CircularImageView(this@ConnectEventSingleViewActivity)
                                val imageParams = LinearLayout.LayoutParams(imageWidth, imageWidth)
                                circularImageView.layoutParams = imageParams
                                val name = CustomTextView(this@ConnectEventSingleViewActivity)
                                val nameParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                                nameParams.gravity = Gravity.CENTER_VERTICAL
                                name.layoutParams = nameParams
                                name.maxWidth = width - imageWidth
                                name.typeface = TypeFaceUtil.getFontFromAssets(this@ConnectEventSingleViewActivity, this@ConnectEventSingleViewActivity.resources.getString(R.string.medium_font))
                                name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                                name.setTextColor(this@ConnectEventSingleViewActivity.resources.getColor(R.color.feed_username))
                                name.maxLines = 1
                                name.ellipsize = TextUtils.TruncateAt.END
                                name.setPaddingRelative(Utils.int2dp(this@ConnectEventSingleViewActivity, 6), 0, Utils.int2dp(this@ConnectEventSingleViewActivity, 16), 0)
                                containerLayout.addView(circularImageView)
                                containerLayout.addView(name)
                                containerLayout.background = CommonUtils.customBackgroundDrawable("rectangle", 40, "", CommonUtils.getHtmlColorCodeFromColor(this@ConnectEventSingleViewActivity, R.color.list_divider_color), Utils.int2dp(this@ConnectEventSingleViewActivity, 1))
                                // Only "type" G or GROUP gets the group image. Any other entry
                                // shows the user placeholder.
                                if (groupObject.optString("type", "C") == "G" || groupObject.optString("type", "C") == "GROUP") {
                                    val imageURL: String? = CommonUtils.getPartitionImage(groupObject.optString("id", ""))
                                    if (imageURL != null) {
                                        ApiUtils.setBitmapImage(imageURL, circularImageView, R.drawable.no_grp, R.drawable.no_grp, false, InviteesSecondGroupImageCallback(circularImageView))
                                    } else {
                                        circularImageView.setImageResource(R.drawable.no_grp)
                                    }
                                } else {
                                    circularImageView.setImageResource(R.drawable.no_img)
                                }
                                if (!StringUtils.isEmpty(groupObject.optString("name", ""))) {
                                    name.text = groupObject.optString("name", "")
                                }
                                customInviteesLayout!!.addView(containerLayout)
                            } catch (e: Exception) {
                                PrintStackTrack.printStackTrack(e)
                            }
                        }
                    })
                } catch (e: JSONException) {
                    PrintStackTrack.printStackTrack(e)
                }
            } else {
                // When there is nothing to show, both lists become null rather than empty, and the
                // whole section is hidden.
                invitedMembers = null
                invitedGroups = null
                customInviteesLayout!!.visibility = View.GONE
                inviteesAddText!!.visibility = View.GONE
            }
        }
    }

    private fun setAssistantsSection() {
        try {
            shareMembers = ArrayList()
            // -1 means no specific trigger. Otherwise the section is rebuilt only for updates from
            // the add text or the parent view, and shareMembers is left as the empty list set
            // above.
            if(updateId != -1 && (updateId == assistantsAddText!!.id || updateId == parentView!!.id)==false ){
                return
            }
            if (eventStreamModel != null) {
                if(eventStreamModel!!.assistantsArray != null && eventStreamModel!!.assistantsArray.length() > 0) {
                    for (i in 0 until eventStreamModel!!.assistantsArray.length()) {
                        // The flags are written into the model's own JSON objects, so later
                        // readers of assistantsArray see them too. isCanEditStream!! throws when
                        // it is null, and the outer catch then skips the rest of this method,
                        // including viewCheckVisibility.
                        eventStreamModel!!.assistantsArray.getJSONObject(i).put("canDelete", createMode || (eventStreamModel != null && eventStreamModel!!.isCanEditStream!!))
                        eventStreamModel!!.assistantsArray.getJSONObject(i).put("isGroup", false)
                        // Member id prefers "zuid", then "id", then an empty string.
                        shareMembers!!.add(
                            eventStreamModel!!.assistantsArray.getJSONObject(i)
                                .optString("zuid", eventStreamModel!!.assistantsArray.getJSONObject(i).optString("id", ""))
                        )
                    }
                    sharedCountObject = JSONObject()
                    sharedCountObject!!.put("userDetails",eventStreamModel!!.assistantsArray)
                    sharedCountObject!!.put("userCount",eventStreamModel!!.assistantsArray.length())
                    // Assistants can be added in create mode, or by an editor while the event has
                    // neither started nor expired.
                    if(createMode || (eventStreamModel!!.isCanEditStream!! && !eventStreamModel!!.isEventStarted && !eventStreamModel!!.isEventExpired)){
                        assistantsAddText!!.visibility = View.VISIBLE
                    }
                    else{
                        assistantsAddText!!.visibility = View.GONE
                    }
                    // The line-up needs the laid-out width to know how many pictures fit
                    assistantsLayout!!.post {
                        assistantsLayout!!.tag = "assistants"
                        // Each slot is 48dp: a 40dp picture plus the 8dp left margin. A width of
                        // exactly seven slots gives 7. This stays 0 until this posted block runs
                        // after layout.
                        numbersInLineUp = assistantsLayout!!.width / Utils.int2dp(this, 48)
                        profilePicLineUp(assistantsLayout, eventStreamModel!!.assistantsArray)
                    }
                } else {
                    // No assistants gives null, not an empty list. The line-up is not redrawn and
                    // the add text keeps its previous visibility.
                    shareMembers = null
                }
            }
            // This runs whenever the method did not return early or throw, including when the
            // model is null.
            viewCheckVisibility()
        } catch (e: Exception){
            PrintStackTrack.printStackTrack(e)
        }
    }

    fun profilePicLineUp(view: View?, profilePicLineUpJsonArray: JSONArray){
        try {
            // An empty array returns without clearing, so any pictures already in the layout stay.
            if(profilePicLineUpJsonArray.length() > 0){
                var profilePicfromJson:ShapeableImageView? = null
                var textViewDesignation: CustomTextView? = null
                (view as FlexboxLayout).removeAllViews()

                val gravitation = Utils.int2dp(this, 8)

                for (j in 0 until profilePicLineUpJsonArray.length()) {
                    val widthAndHeight = Utils.int2dp(this, 40)
                    profilePicfromJson = ShapeableImageView(this)
                    val shapeAppearanceModel = ShapeAppearanceModel().toBuilder()
                        .setAllCorners(CornerFamily.ROUNDED, (widthAndHeight / 2).toFloat())
                        .build()
                    profilePicfromJson.shapeAppearanceModel = shapeAppearanceModel
                    profilePicfromJson.strokeColor = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            this, R.color.image_border_color
                        )
                    )
                    profilePicfromJson.strokeWidth = Utils.int2dp(this, 1).toFloat()
                    textViewDesignation = CustomTextView(this)
                    val params =
                        FlexboxLayout.LayoutParams(
                            Utils.int2dp(this, 40),
                            Utils.int2dp(this, 40)
                        )
                    // Only the first picture has no left margin, which keeps the row flush with
                    // the start edge.
                    if (j != 0) {
                        params.setMargins(gravitation, 0, 0, 0)
                    }
                    // Members that don't fit in the row are summarised in a "+N" badge
                    if (profilePicLineUpJsonArray.length() > (numbersInLineUp - 1) && j >= (numbersInLineUp - 1)) {
                        if (profilePicLineUpJsonArray.length() > numbersInLineUp) {
                            val remainMemberCount =
                                (profilePicLineUpJsonArray.length()) - (numbersInLineUp) + 1
                            textViewDesignation.background =
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.round_background_more_with_white_bg
                                )
                            textViewDesignation.setPaddingRelative(
                                Utils.int2dp(this, 2), Utils.int2dp(this, 2), Utils.int2dp(this, 2), Utils.int2dp(this, 2)
                            )
                            textViewDesignation.text = "+$remainMemberCount"
                            textViewDesignation.gravity = Gravity.CENTER
                            textViewDesignation.setTextSize(
                                COMPLEX_UNIT_PX,
                                resources.getDimensionPixelSize(R.dimen.event_head_size).toFloat()
                            )
                            textViewDesignation.typeface = TypeFaceUtil.getFontFromAssets(this, getString(R.string.bold_font))
                            textViewDesignation.setTextColor(Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(this, R.color.logo_text_color)))
                            textViewDesignation.setTag(R.id.tag1, view)
                            view.addView(textViewDesignation)
                            textViewDesignation.layoutParams = params
                            // Read-only viewers get the member list. The label passed along
                            // depends on which layout the badge sits in, which is stored under
                            // tag1 above.
                            if (!createMode && eventStreamModel != null && !eventStreamModel!!.isCanEditStream!!) {
                                textViewDesignation.setOnClickListener { v ->
                                    try {
                                        var type:String
                                        if (v.getTag(R.id.tag1) != null && v.getTag(R.id.tag1) is View){
                                            if ((v.getTag(R.id.tag1) as View).getId() == assistantsLayout!!.id) {
                                                type = getString(R.string.assistants)
                                            }
                                             else if ((v.getTag(R.id.tag1) as View).getId() == attendeesLayout!!.id) {
                                                type = getString(R.string.attendees)
                                            } else {
                                                type = getString(R.string.invited_members)
                                            }
                                        } else {
                                            type = ""
                                        }
                                        loadLikedListMembers(profilePicLineUpJsonArray.toString(),type)
                                    }
                                    catch (e: Exception) {
                                        PrintStackTrack.printStackTrack(e)
                                    }
                                }
                                // Every badge branch returns, so the badge is always the last
                                // child and no picture is drawn after it.
                                return
                            }
                            if (!createMode && eventStreamModel != null) {
                                // Copies the layout's tag, such as "assistants", so inviteListener
                                // can tell which section the badge came from.
                                textViewDesignation.tag = view.tag
                                // For editors, the assistants badge opens the invite flow only
                                // once the event has started; before that it has no click action.
                                // Other layouts always use inviteListener.
                                if (view.id == assistantsLayout!!.id && eventStreamModel!!.isEventStarted) {
                                    textViewDesignation.setOnClickListener(inviteListener)
                                    return
                                }
                                if (view.id == assistantsLayout!!.id) {
                                    return
                                }
                                textViewDesignation.setOnClickListener(inviteListener)
                                return
                            }
                            // In create mode the badge is not clickable.
                            textViewDesignation.setOnClickListener(null)
                            return
                        }
                        break
                    }
                    try {
                        var imageUrl: String? = ""
                        var logo: String? = null
                        var bgColor: String? = null
                        // Groups show their logo, users their profile picture
                        if (profilePicLineUpJsonArray.getJSONObject(j) != null && profilePicLineUpJsonArray.getJSONObject(j).has("isGroup") && profilePicLineUpJsonArray.getJSONObject(j).getBoolean("isGroup")) {
                            if (profilePicLineUpJsonArray.getJSONObject(j).has("logoUrl")) {
                                imageUrl = profilePicLineUpJsonArray.getJSONObject(j).getString("logoUrl")
                            } else {
                                // A group without "logoUrl" falls through to its text logo below.
                                imageUrl = null
                            }
                            if (profilePicLineUpJsonArray.getJSONObject(j).has("logo") && profilePicLineUpJsonArray.getJSONObject(j).has("bgColor")
                            ) {
                                logo = profilePicLineUpJsonArray.getJSONObject(j).getString("logo")
                                bgColor = "#" + profilePicLineUpJsonArray.getJSONObject(j)
                                    .getString("bgColor")
                            }
                        } else {
                            if (profilePicLineUpJsonArray.getJSONObject(j) != null) {
                                imageUrl =
                                    if (profilePicLineUpJsonArray.getJSONObject(j).optBoolean("hasCustomImg",false)) {
                                        // getString("id") throws when neither key exists. The
                                        // per-member catch then skips only this member.
                                        CommonUtils.getCustomUserImage(if(profilePicLineUpJsonArray.getJSONObject(j).has("zuid"))
                                            profilePicLineUpJsonArray.getJSONObject(j).getString("zuid")
                                        else
                                            profilePicLineUpJsonArray.getJSONObject(j).getString("id"))
                                    } else {
                                        CommonUtils.getZohoUserImage(if (profilePicLineUpJsonArray.getJSONObject(j).has("zuid"))profilePicLineUpJsonArray.getJSONObject(j).getString("zuid") else profilePicLineUpJsonArray.getJSONObject(j).getString("id"))
                                    }
                            }
                        }
                        // A member with no image URL and no logo plus colour adds no view, so the
                        // row holds fewer children than the array.
                        if (!StringUtils.isEmpty(imageUrl)) {
                            ApiUtils.setBitmapImage(
                                imageUrl,
                                profilePicfromJson,
                                R.drawable.no_img,
                                R.drawable.no_img,
                                false,
                                null
                            )
                            profilePicfromJson.layoutParams = params
                            // tag1 holds the array index, so the click looks up the member when it
                            // is clicked. A member without "name" throws there, and the click does
                            // nothing.
                            profilePicfromJson.setTag(R.id.tag1, j)
                            view.addView(profilePicfromJson)
                            profilePicfromJson.setOnClickListener { v ->
                                try {
                                    val position = v?.getTag(R.id.tag1).toString().toInt()
                                    val memberId = profilePicLineUpJsonArray.getJSONObject(position).optString("zuid", profilePicLineUpJsonArray.getJSONObject(position).optString("id", ""))
                                    val memberName = profilePicLineUpJsonArray.getJSONObject(position).getString("name")
                                    loadProfileActivity(memberId, memberName)
                                } catch (e: Exception) {
                                    PrintStackTrack.printStackTrack(e)
                                }
                            }
                        } else if (!StringUtils.isEmpty(logo) && StringUtils.isEmpty(bgColor)==false) {
                            textViewDesignation.setText(logo)
                            textViewDesignation.gravity = Gravity.CENTER
                            if(bgColor?.startsWith("#") == false) {
                                bgColor = "#$bgColor"
                            }
                            textViewDesignation.background = CommonUtils.customBackgroundDrawable("circle", 0, bgColor,
                                CommonUtils.getHtmlColorCodeFromColor(this, R.color.white), 2 )
                            textViewDesignation.layoutParams = params
                            textViewDesignation.typeface = TypeFaceUtil.getFontFromAssets(this, getString(R.string.bold_font))
                            textViewDesignation.setTextSize(COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.text_size_11dp).toFloat())
                            textViewDesignation.setTextColor(Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(this, R.color.logo_text_color)))
                            // Group logos keep their index in the plain tag, not tag1. The
                            // listener below reads it from there.
                            textViewDesignation.tag = j
                            view.addView(textViewDesignation)
                            textViewDesignation.setOnClickListener { v ->
                                try {
                                    val position = v.tag.toString().toInt()
                                    val groupId = profilePicLineUpJsonArray.getJSONObject(position).getString("id")
                                    val groupName = profilePicLineUpJsonArray.getJSONObject(position).getString("name")
                                    redirectingToSelectedGroup(groupId, groupName)
                                } catch (e: Exception) {
                                    PrintStackTrack.printStackTrack(e)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                    }
                }

            }
        } catch (e:Exception){
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Opens LikedMemberListFragment over R.id.content. actionType is matched against the three
     * list labels without regard to case.
     */
    fun loadLikedListMembers(streamId: String?, actionType: String) {
        try {
            val bundle = Bundle()
            if (actionType.equals(getString(R.string.invited_members), true) ||
                actionType.equals(getString(R.string.attendees), true) ||
                actionType.equals(getString(R.string.assistants), true)
            ) {
                // For invited members, attendees and assistants, the id is stored under the
                // actionType key itself. Every other type stores it under "streamId".
                bundle.putString(actionType, streamId)
            } else {
                bundle.putString("streamId", streamId)
            }
            bundle.putString("action_type", actionType)
            val fm = supportFragmentManager
            // The back-stack entry lets Back remove the list again.
            val ft = fm.beginTransaction().addToBackStack("likedList")
            var fragment: Fragment = LikedMemberListFragment()
            ft.add(R.id.content, fragment)
            // The arguments are set after add() but before commit(), so the fragment already has
            // them when the transaction runs.
            fragment.arguments = bundle
            // Complete the changes added above
            ft.commit()
        } catch (e: Exception) {
            // Failures are only logged. The caller gets no signal that the list did not open.
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Removes the fragment in R.id.content only when it is a LikedMemberListFragment or a
     * RepeatTaskFragment. Any other fragment there is left alone.
     */
    fun goneFragmentContainer() {
        try {
            val fragmentManager = supportFragmentManager
            if (fragmentManager.findFragmentById(R.id.content) is LikedMemberListFragment) {
                fragmentManager.beginTransaction().remove(
                    fragmentManager.findFragmentById(R.id.content)!!
                ).commit()
            } else if (fragmentManager.findFragmentById(R.id.content) is RepeatTaskFragment) {
                fragmentManager.beginTransaction().remove(
                    fragmentManager.findFragmentById(R.id.content)!!
                ).commit()
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    private fun loadProfileActivity(userId: String?, partitionName: String?) {
        try {
            // A user id of "-1" opens no profile. A null id fails this check, so it still starts
            // the activity, with a null extra.
            if (userId.equals("-1")) {
                return
            }
            val intent = Intent(this, ProfileDetailActivity::class.java)
            intent.putExtra("user_id", userId)
            intent.putExtra("selectedPartitionName", partitionName)
            startActivity(intent)
            overridePendingTransition(R.anim.zoom_in, R.anim.zoom_in)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    private fun redirectingToSelectedGroup(groupId: String?, groupName: String?) {
        try {
            val intent = Intent(this, GroupDetailTabActivity::class.java)
            // The group name is sent under both "selectedPartitionName" and "partitionstream", and
            // the id under "partitionstreamId".
            intent.putExtra("selectedPartitionName", groupName)
            intent.putExtra("activity_type", "group")
            intent.putExtra("isClickedFromStream", true)
            intent.putExtra("partitionstreamId", groupId)
            intent.putExtra("partitionstream", groupName)
            startActivity(intent)
            overridePendingTransition(R.anim.zoom_in, R.anim.zoom_in)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Copies the model's date and time into startTimeCal and endTimeCal. Nothing happens without a
     * model. Both calendars must be non-null when the date parts are set, or the !! calls throw.
     */
    internal fun bindDateTimePickerSetup() {
        if (eventStreamModel == null) {
            return
        }
        var startDate = eventStreamModel!!.startDate;
        var endDate = eventStreamModel!!.endDate;
        var startMonth = eventStreamModel!!.startMonth;
        var endMonth = eventStreamModel!!.endMonth;
        var startYear = eventStreamModel!!.startYear;
        var endYear = eventStreamModel!!.endYear;
        var startHr = eventStreamModel!!.startHour;
        var endHr = eventStreamModel!!.endHour;
        var startMin = eventStreamModel!!.startMin;
        var endMin = eventStreamModel!!.endMin;
        // The date is applied only when all six date parts are positive, so an unset date leaves
        // both calendars as they were. Hour and minute are not checked, because 0 is a valid
        // midnight value.
        if (startDate > 0 && endDate > 0 && startMonth > 0 && endMonth > 0 && startYear > 0 && endYear > 0) {
            // Calendar only resolves set fields on the next read. Because of that, setting DATE
            // before MONTH does not clamp a day such as 31 to the old month's length.
            startTimeCal!!.set(Calendar.DATE, startDate);
            // The model's months count from 1 and Calendar months from 0. For example, startMonth
            // 3 becomes Calendar.MONTH 2, which is March.
            startTimeCal!!.set(Calendar.MONTH, startMonth - 1);
            startTimeCal!!.set(Calendar.YEAR, startYear);
            startTimeCal!!.set(Calendar.HOUR_OF_DAY, startHr);
            startTimeCal!!.set(Calendar.MINUTE, startMin);

            endTimeCal!!.set(Calendar.DATE, endDate);
            endTimeCal!!.set(Calendar.MONTH, endMonth - 1);
            endTimeCal!!.set(Calendar.YEAR, endYear);
            endTimeCal!!.set(Calendar.HOUR_OF_DAY, endHr);
            endTimeCal!!.set(Calendar.MINUTE, endMin);
        }

    }

    /**
     * With horizontal scrolling off and no line limit, the title and location fields wrap instead
     * of scrolling sideways. The Done label is still shown on the keyboard action key.
     */
    private fun setEditViewsBehaviour() {
        eventTitleEditView!!.setHorizontallyScrolling(false)
        eventLocEditView!!.setHorizontallyScrolling(false)
        eventTitleEditView!!.maxLines = Int.MAX_VALUE
        eventLocEditView!!.maxLines = Int.MAX_VALUE
        eventTitleEditView!!.setImeActionLabel(getString(R.string.done), EditorInfo.IME_ACTION_DONE)
        eventLocEditView!!.setImeActionLabel(getString(R.string.done), EditorInfo.IME_ACTION_DONE)
    }

    /**
     * Every lateinit listener must be assigned before this runs, or access throws
     * UninitializedPropertyAccessException. Every view must already be bound, because of the !!
     * calls. A nullable listener that is still null clears that view's handler.
     */
    private fun setListeners() {
        privateCommentImg?.setOnClickListener {
                // tryEmit never suspends. If the flow cannot take the value at once it returns
                // false, and since the result is ignored, that click is lost.
                privateCommentListClick.tryEmit(Unit)
        }
        createActionText!!.setOnClickListener(createOrUpdateListener)
        descLabel!!.setOnTouchListener(notesEditTouchListener)
        descFrontLabel!!.setOnTouchListener(notesEditTouchListener)
        refreshLayout!!.setOnRefreshListener(refreshListener)
        eventDescTextView!!.setOnTouchListener(notesEditTouchListener)
        eventDescFrontTextView!!.setOnTouchListener(notesEditTouchListener)
        eventLocEditView!!.addTextChangedListener(locationWatcher)
        eventTitleEditView!!.addTextChangedListener(titleWatcher)
        parentView!!.onFocusChangeListener = focusChangeListener
        scrollViewChild!!.onFocusChangeListener = focusChangeListener
        scrollView!!.onFocusChangeListener = focusChangeListener
        attachmentViewText!!.onFocusChangeListener = focusChangeListener
        attachmentAddText!!.onFocusChangeListener = focusChangeListener
        eventTitleEditView!!.onFocusChangeListener = focusChangeListener
        eventDescEditView!!.onFocusChangeListener = focusChangeListener
        eventDescFrontEditView!!.onFocusChangeListener = focusChangeListener
        eventLocEditView!!.onFocusChangeListener = focusChangeListener
        eventTitleEditView!!.setOnEditorActionListener(editorActionListener)
        eventLocEditView!!.setOnEditorActionListener(editorActionListener)
        allDaySwitch!!.setOnCheckedChangeListener(allDaySwitchListener)
        rsvpCheckbox!!.setOnCheckedChangeListener(rsvpCheckedChangeListener)

        inviteesAddText!!.setOnClickListener(inviteListener)
        assistantsViewText!!.setOnClickListener(inviteListener)
        assistantsAddText!!.setOnClickListener(inviteListener)
        attachmentViewText!!.setOnClickListener(attachmentOpenListener)
        attachmentAddText!!.setOnClickListener(attachmentOpenListener)
        neverRepeatTextView!!.setOnClickListener(repeatEventListener)
        // The long-press handler is attached only when reactions can be shown. Otherwise a long
        // press does nothing special.
        if (AppController.canShowReactions) likeActionText!!.setOnLongClickListener(
            likeLongClickListener
        )
        assistantsInfo!!.setOnClickListener(assistantDetailPopupListener)
        assistantsInfo!!.onFocusChangeListener = focusChangeListener
        likeActionText!!.setOnClickListener(likeClickListener)
        likeCountText!!.setOnClickListener(likedMembersListopenListener)
        neverRemindTextView!!.setOnClickListener(reminderListener)
        moreBtn!!.setOnClickListener(addTaskListener)
        commentBtn!!.setOnClickListener(commentListener)
        rsvpRadioGroup!!.setOnCheckedChangeListener(rsvpCheckListener)
        goingBg!!.setOnClickListener(inviteesStatusListener)
        notGoingBg!!.setOnClickListener(inviteesStatusListener)
        mayGoBg!!.setOnClickListener(inviteesStatusListener)
        // This runs after the focus listeners are attached, so the view holding focus reports
        // losing it to focusChangeListener.
        currentFocus?.clearFocus()

        scrollView!!.setOnScrollChangeListener(scrollviewListener)
    }

    /**
     * Attachments scroll sideways. attachemntsContainer must be set before this runs, or the null
     * assertion throws and the error is only logged.
     */
    private fun setAttachmentRecyclerView() {
        try {
            val linearLayoutManager = LinearLayoutManager(this)
            linearLayoutManager.orientation = RecyclerView.HORIZONTAL
            attachemntsContainer!!.layoutManager = linearLayoutManager
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Does nothing until streamId is non-empty and the comment container has an id.
     */
    internal fun setCommentRecyclerView() {
        try {
            if (this.streamId != null && (!this.streamId!!.isEmpty())) {
                if (commentFrameLayout?.id != null) {
                    // A CommentFragment already in the container is reused, so a second call does
                    // not stack another one on top.
                    this.commentFragment =
                        if (supportFragmentManager.findFragmentById(commentFrameLayout?.id!!) is CommentFragment) {
                            supportFragmentManager.findFragmentById(commentFrameLayout?.id!!) as CommentFragment
                        } else {
                            CommentFragment(
                                CommentListType.COMMENT,
                                false,
                                onCommentFragmentInteractionListener,
                                null,
                                addDirectCommentClicked,
                                privateCommentCountFlow,
                                anonymousCommentFlow,
                                streamLockedFlow,
                                this.streamId,
                                "EVENT",
                                commentId,
                                onScrollActive,
                                eventStreamModel?.userDetails,
                                false,
                                null,
                                privateCommentListClick
                            )
                        }
                    // Runs on both the reused and the new fragment, so the post owner's details
                    // follow the current eventStreamModel.
                    this.commentFragment!!.postUserDetails = eventStreamModel?.userDetails
                    // An attached fragment is replaced in place; a new one is added.
                    if (commentFragment!!.isAdded) {
                        supportFragmentManager.beginTransaction()
                            .replace(commentFrameLayout!!.id, commentFragment!!).commit()
                    } else {
                        supportFragmentManager.beginTransaction()
                            .add(commentFrameLayout!!.id, commentFragment!!).commit()
                    }
                }
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Sends a like with a chosen reaction. Unlike likeStreamAction, it leaves isAuthorLiked and
     * likeCount unchanged, and does nothing without a network.
     */
    internal fun likeReactionView(view: View, stringReaction: Int) {
        try {
            if (eventStreamModel?.streamId != null && (!eventStreamModel?.streamId!!.isEmpty())) {
                if (NetworkUtil.isInternetavailable(applicationContext)) {
                    val dataBundle = Bundle()
                    dataBundle.putString("scopeID", AppController.getInstance().currentScopeId)
                    dataBundle.putString("streamId", eventStreamModel!!.streamId)
                    // -1 means no reaction type, so the likeType parameter is left out.
                    if (stringReaction != -1) {
                        dataBundle.putInt("likeType", stringReaction)
                    }
                    updateLikes(
                        "likeStream",
                        ConnectAPIHandler.getLikeStreamUrl(dataBundle),
                        view
                    )
                }
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Switches the author's like state locally before the request goes out. The model shows the
     * new state even if the call later fails.
     */
    private fun likeStreamAction(view: View, stringReaction: Int) {
        try {
            if (eventStreamModel?.streamId != null && (!eventStreamModel?.streamId!!.isEmpty())) {
                var url: String? = null
                var action: String? = ""
                // Only a plain like (reaction -1) disables the view. Here it is re-enabled only on
                // the offline or exception paths in updateLikes.
                if (stringReaction == -1) {
                    view.isEnabled = false
                }
                if (NetworkUtil.isInternetavailable(applicationContext)) {
                    // The current state chooses the call: liked sends unlikeStream, not liked
                    // sends likeStream. Example: likeCount 4 and not liked becomes liked with 5.
                    if (eventStreamModel!!.isAuthorLiked!!) {
                        val dataBundle = Bundle()
                        dataBundle.putString("scopeID", AppController.getInstance().currentScopeId)
                        dataBundle.putString("streamId", eventStreamModel!!.streamId)
                        url = ConnectAPIHandler.getUnLikeStreamUrl(dataBundle)
                        action = "unlikeStream"
                        eventStreamModel!!.isAuthorLiked = false
                    } else {
                        eventStreamModel!!.isAuthorLiked = true
                        eventStreamModel!!.likeCount = eventStreamModel!!.likeCount!! + 1
                        val dataBundle = Bundle()
                        dataBundle.putString("scopeID", AppController.getInstance().currentScopeId)
                        dataBundle.putString("streamId", eventStreamModel!!.streamId)
                        if (stringReaction != -1) {
                            dataBundle.putInt("likeType", stringReaction)
                        }
                        url = ConnectAPIHandler.getLikeStreamUrl(dataBundle)
                        action = "likeStream"
                    }
                    updateLikes(action, url, view)

                } else {
                    Toast.makeText(
                        applicationContext, getString(R.string.network_not_available),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Posts the like or unlike and then tells the stream listeners, so other open screens show the
     * same state.
     */
    fun updateLikes(action: String?, url: String?, v: View) {
        try {
            val jsonRequest = JsonRequest()
            if (NetworkUtil.isInternetavailable(applicationContext)) {
                restRequestCallback = object : RestRequestCallback {
                    override fun onSuccess(response: JSONObject?) {
                        v.isEnabled = true
                        response?.optJSONObject(action ?: "")?.let { likeReactionResultUpdate(it, action == "likeStream") }
                        if (action != null) {
                            // The stream listener is looked up by the streamId in the response,
                            // not by this screen's streamId. The response must contain streamId,
                            // or getString throws.
                            val streamListener =
                                AppController.sWorkStreamMap.get(response!!.getString("streamId"))
                            if (streamListener != null) {
                                streamListener.onStreamAction(
                                    action,
                                    eventStreamModel!!,
                                    v,
                                    "EVENT"
                                )
                            }
                            // The adapter listener is keyed by PulseConstants.AUTHTOKEN and is
                            // always told position 0.
                            val streamAdapterListener =
                                AppController.sWorkStreamAdapterMap.get(PulseConstants.AUTHTOKEN)
                            if (streamAdapterListener != null) {
                                streamAdapterListener.onStreamAdapterAction(
                                    0,
                                    eventStreamModel!!,
                                    action, null,
                                    "EVENT"
                                )
                            }
                        }
                        // The loader is stopped on both success and error, even when action is
                        // null and no listener is told.
                        CommonUtilUI.stopProgressLoader(this@ConnectEventSingleViewActivity)
                    }

                    override fun onError(result: String?) {
                        CommonUtilUI.stopProgressLoader(this@ConnectEventSingleViewActivity)
                    }


                }
                jsonRequest.requestPost(this, action, url, restRequestCallback)
            } else {
                v.setEnabled(true)
                CommonUtilUI.showToast(resources.getString(R.string.network_not_available))

            }
        } catch (e: Exception) {
            v.setEnabled(true)
        }

    }

    /**
     * Shows the invitee panel on top of R.id.content, after closing the bottom sheet and the
     * keyboard.
     */
    fun openFragment(view: View?) {
        collapseBottomSheet()
        CommonUtilUI.hideKeyboard(this)
        val inviteesTypeFragment = InviteesTypeFragment()
        val dataBundle = Bundle()
        dataBundle.putString("type", inviteType)
        try {
            // The default is EVENT. EVENT_NO_INVITEE is used only when fieldPermission exists and
            // canAddInvitees is false or missing.
            if (eventTypeObject != null) {
                if (eventTypeObject!!.has("fieldPermission")) {
                    if (eventTypeObject!!.getJSONObject("fieldPermission")
                            .optBoolean("canAddInvitees", false)
                    ) {
                        dataBundle.putString(
                            "appType",
                            InviteesTypeFragment.appType.EVENT.name
                        )
                    } else {
                        dataBundle.putString(
                            "appType",
                            InviteesTypeFragment.appType.EVENT_NO_INVITEE.name
                        )
                    }
                } else {
                    dataBundle.putString("appType", InviteesTypeFragment.appType.EVENT.name)
                }
            } else {
                dataBundle.putString("appType", InviteesTypeFragment.appType.EVENT.name)
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
        inviteesTypeFragment.arguments = dataBundle
        val ft =
            supportFragmentManager.beginTransaction().add(R.id.content, inviteesTypeFragment)
        ft.commit()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        try {
            // Request codes: 1 opens the attachment folder, 2 the camera, 3 the gallery.
            when (requestCode) {
                // Attachment folder
                1 -> {
                    // On Tiramisu and later the folder needs three grants. If that check fails,
                    // the two-grant check below still runs on any version.
                    if (PulseConstants.isTiramisuPlus() && grantResults.size > 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                        galleryRecAdapter!!.openFolder(true)
                    } else if (grantResults.size > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        galleryRecAdapter!!.openFolder(true)
                    } else {
                        // The APP_NAME placeholder in the message is replaced with the app's name
                        // before the settings dialog is shown.
                        val dialogMsgGlobal =
                            getString(R.string.permission_not_granted_gallery).replace(
                                "APP_NAME",
                                getString(R.string.app_name)
                            )
                        CommonUtilUI.sendToSettingsDialog(
                            this,
                            dialogMsgGlobal,
                            getString(R.string.allow_permission),
                            getString(R.string.settings),
                            getString(R.string.dialog_button_cancel)
                        )
                    }
                }

                // Gallery
                3 -> if (PulseConstants.isTiramisuPlus() && grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    galleryRecAdapter!!.openGallery(true)
                } else if (grantResults.size > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    galleryRecAdapter!!.openGallery(true)
                } else {
                    val dialogMsgGlobal =
                        getString(R.string.permission_not_granted_gallery).replace(
                            "APP_NAME",
                            getString(R.string.app_name)
                        )
                    CommonUtilUI.sendToSettingsDialog(
                        this,
                        dialogMsgGlobal,
                        getString(R.string.allow_permission),
                        getString(R.string.settings),
                        getString(R.string.dialog_button_cancel)
                    )
                }

                // Camera
                2 -> if (PulseConstants.isTiramisuPlus() && grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    galleryRecAdapter!!.openCamera()
                } else if (grantResults.size > 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    galleryRecAdapter!!.openCamera()
                } else {
                    val dialogMsgGlobal =
                        getString(R.string.permission_not_granted_camera).replace(
                            "APP_NAME",
                            getString(R.string.app_name)
                        )
                    CommonUtilUI.sendToSettingsDialog(
                        this,
                        dialogMsgGlobal,
                        getString(R.string.allow_permission),
                        getString(R.string.settings),
                        getString(R.string.dialog_button_cancel)
                    )
                }

                else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }


    /**
     * Request codes are only routed when the result is RESULT_OK. Result codes 4, 110 and 111 are
     * handled whatever request code started the activity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> galleryRecAdapter!!.onPickFileResultCode(intent)
                2 -> galleryRecAdapter!!.onCaptureImageResult(intent)
                3 -> galleryRecAdapter!!.onPickFileResultCode(intent)
                // The full description editor is checked before the front editor, so only one of
                // them receives the upload.
                15 -> if (eventDescEditView!!.editorJavascriptInterface != null)
                    // For code 15 the image URI comes from the editor interface, and the returned
                    // intent is not read.
                    eventDescEditView!!.editorJavascriptInterface!!.onUploadFile(this@ConnectEventSingleViewActivity, eventDescEditView!!.editorJavascriptInterface!!.getmCapturedImageURI(), requestCode, false)
                else if (eventDescFrontEditView!!.editorJavascriptInterface != null)
                    eventDescFrontEditView!!.editorJavascriptInterface!!.onUploadFile(this@ConnectEventSingleViewActivity, eventDescFrontEditView!!.editorJavascriptInterface!!.getmCapturedImageURI(), requestCode, false)
                16 -> if (eventDescEditView!!.editorJavascriptInterface != null)
                    eventDescEditView!!.editorJavascriptInterface!!.onUploadFile(this@ConnectEventSingleViewActivity, intent!!.data, requestCode, false)
                else if (eventDescFrontEditView!!.editorJavascriptInterface != null)
                    eventDescFrontEditView!!.editorJavascriptInterface!!.onUploadFile(this@ConnectEventSingleViewActivity, intent!!.data, requestCode, false)
                17 -> if (eventDescEditView!!.editorJavascriptInterface != null)
                    eventDescEditView!!.editorJavascriptInterface!!.onUploadFile(this@ConnectEventSingleViewActivity, intent!!.data, requestCode, false)
                else if (eventDescFrontEditView!!.editorJavascriptInterface != null)
                    eventDescFrontEditView!!.editorJavascriptInterface!!.onUploadFile(this@ConnectEventSingleViewActivity, intent!!.data, requestCode, false)

            }
        } else if (resultCode == inviteMembers) {
            if (eventStreamModel == null) {
                eventStreamModel = EventStreamModel()
            }
            if (intent != null && intent.hasExtra("countObject") && !StringUtils.isEmpty(intent.getStringExtra("countObject"))) {
                try {
                    var usersListType = ""
                    var countObject = JSONObject()
                    // Only the assistants and invitees types fill countObject. Any other type
                    // leaves it empty, which falls into the zero-count branch with no list type,
                    // so nothing is redrawn.
                    if (intent.hasExtra("usersListType") && intent.getStringExtra("usersListType") != null && intent.getStringExtra("usersListType") == (UserPartitionActivity.Type.EVENT_ASSISTANTS.toString())) {
                        usersListType = "sharedUserList"
                        // The earlier selection is cleared before parsing, so a result replaces
                        // the list instead of adding to it.
                        eventStreamModel!!.assistantsArray = null
                        countObject = JSONObject(intent.getStringExtra("countObject")!!)
                        sharedCountObject = countObject
                        shareMembers = null
                    } else if (intent.hasExtra("usersListType") && intent.getStringExtra("usersListType") != null && intent.getStringExtra("usersListType") == (UserPartitionActivity.Type.EVENT_INVITEES.toString())) {
                        usersListType = "invitedUserList"
                        eventStreamModel!!.invitedMembersArray = null
                        eventStreamModel!!.invitedGroupsArray = null
                        invitedMembers = null
                        invitedGroups = null
                        countObject = JSONObject(intent.getStringExtra("countObject")!!)
                        this.countObject = countObject
                    }
                    // Both counts being absent or not positive means nothing was chosen. Invitees
                    // then fall back to the private invite type.
                    if (countObject.optInt("userCount", 0) <= 0 && countObject.optInt("groupCount", 0) <= 0) {
                        if (!usersListType.isEmpty()) {
                            when (usersListType) {
                                "invitedUserList" -> {
                                    setInviteesSection()
                                    setInviteesClickAndTypeText(InviteesTypeFragment.inviteType.PRIVATE.name)
                                }
                                else -> {
                                    setAssistantsSection()
                                }
                            }
                        }
                    } else {
                        // Once members are chosen, the invitee-type picker is removed if it is
                        // still shown in R.id.content.
                        if (supportFragmentManager != null && supportFragmentManager.findFragmentById(R.id.content) is InviteesTypeFragment) {
                            supportFragmentManager.beginTransaction().remove(supportFragmentManager.findFragmentById(R.id.content)!!).commit()
                        }
                        // User details go to the invitees when the list type is invitedUserList,
                        // and to the assistants otherwise.
                        if (countObject.has("userDetails") && countObject.getJSONArray("userDetails").length() > 0) {
                            val invitedMembersArray = JSONArray()
                            eventStreamModel?.let {
                                for (i in 0 until countObject.getJSONArray("userDetails").length()) {
                                    val jsonObject = JSONObject()
                                    invitedMembersArray.put(countObject.getJSONArray("userDetails").getJSONObject(i))
                                }
                                if (!usersListType.isEmpty() && usersListType == "invitedUserList") {
                                    it.invitedMembersArray = invitedMembersArray
                                } else {
                                    it.assistantsArray = invitedMembersArray
                                    setAssistantsSection()
                                }
                            }
                        }

                        if (countObject.has("partitions") && countObject.getJSONArray("partitions").length() > 0) {
                            val invitedGroupsArray = JSONArray()
                            for (i in 0 until countObject.getJSONArray("partitions").length()) {
                                // Groups may carry only a zuid; copy it into "id" in that case
                                val partitionId = countObject.getJSONArray("partitions").getJSONObject(i).optString("id", countObject.getJSONArray("partitions").getJSONObject(i).optString("zuid", ""))
                                // The id is written back into the returned object itself, so every
                                // stored group has an "id". For example, {"zuid":"55"} becomes
                                // {"zuid":"55","id":"55"}, and a group with neither key gets "id"
                                // set to "".
                                countObject.getJSONArray("partitions").getJSONObject(i).put("id", partitionId)
                                invitedGroupsArray.put(countObject.getJSONArray("partitions").getJSONObject(i))
                            }
                            // Partitions are stored as invited groups whichever list type was
                            // returned.
                            eventStreamModel!!.invitedGroupsArray = invitedGroupsArray
                        }
                        // This runs after both the member and group arrays are set, so the section
                        // is built from both.
                        if (!usersListType.isEmpty() && usersListType == "invitedUserList")
                            setInviteesSection()
                    }
                } catch (e: Exception) {
                    PrintStackTrack.printStackTrack(e)
                }
            }
        } else if (resultCode == 110) {
            if (intent != null) {
                if (intent.hasExtra("eventStreamModel")) {
                    // The returned model replaces the current one, and field permissions are then
                    // applied from its own event type.
                    val eventStreamModel = intent.getParcelableExtra<EventStreamModel>("eventStreamModel")
                    this.eventStreamModel = eventStreamModel
                    this.eventStreamModel = setFieldPermissions(eventStreamModel!!, eventStreamModel.eventTypeObject)
                    this.eventStreamModel!!.location = (this.eventStreamModel!!.location)
                    this.eventStreamModel!!.desc = (this.eventStreamModel!!.desc)
                }
                if (intent.hasExtra("selectedEventTypePos")) {
                    selectedEventTypePos = intent.getIntExtra("selectedEventTypePos", 0)
                }
                // This runs even without "selectedEventTypePos" and then uses the last stored
                // position, which starts at -1. That position makes getJSONObject throw a
                // JSONException, which postChangingEvent catches and logs.
                postChangingEvent(selectedEventTypePos)
            }
        }
        else if (resultCode == 111) {
            if (intent != null) {
                try {
                    var descArray = JSONArray()
                    // "streamContent" is only parsed when it starts with "[" and ends with "]".
                    // Otherwise the model is left unchanged.
                    if (intent.hasExtra("streamContent") && intent.getStringExtra("streamContent")!!.startsWith("[")
                            && intent.getStringExtra("streamContent")!!.endsWith("]")) {
                        descArray = JSONArray(intent.getStringExtra("streamContent") as String)
                        if (eventStreamModel != null) {
                            val previousDescArray = eventStreamModel!!.descArray ?: JSONArray()
                            if (intent.hasExtra("rawHtml")) {
                                eventStreamModel!!.rawDescHTML = (intent.getStringExtra("rawHtml"))
                            } else eventStreamModel!!.rawDescHTML = ("")
                        }
                    }
                } catch (e: Exception) {
                    PrintStackTrack.printStackTrack(e)
                }
            }
        }
    }

    private fun postChangingEvent(selectedEventTypePos: Int) {
        try {
            // The position is stored only after the lookup succeeds, so a bad index keeps the
            // previous selection.
            eventTypeObject = customEventTypesArray!!.getJSONObject(selectedEventTypePos)
            this.selectedEventTypePos = selectedEventTypePos
            bindValuesToViews()
            eventStreamModel!!.eventTypeObject = (eventTypeObject)
            if (eventTypeObject != null && eventTypeObject!!.has("name")) {
                eventTypeTextView!!.text = (eventStreamModel!!.eventTypeObject.optString("name", ""))
                if (!StringUtils.isEmpty(eventStreamModel!!.eventTypeObject.optString("colorType", ""))) {
                    // colorType is held without the leading "#". For example, "3A7BD5" is parsed
                    // as "#3A7BD5".
                    eventTypeTextView!!.setBgColor(Color.parseColor("#" + eventStreamModel!!.eventTypeObject.optString("colorType", "")))
                } else {
                    eventTypeTextView!!.setBgColor(ContextCompat.getColor(this,R.color.white))
                }
            } else {
                // An event type without a name hides the label entirely.
                eventTypeTextView!!.visibility = (View.GONE)
            }
        } catch (e: JSONException) {
            PrintStackTrack.printStackTrack(e)
        }
    }


    fun collapseBottomSheet() {
        try {
            attachmentLayout!!.visibility = View.GONE
        } catch (ex: Exception) {
            PrintStackTrack.printStackTrack(ex)
        }
    }


    fun scrollToAttachment() {
        try {
            if (scrollView != null && attachemntsContainer != null) {
                // Both scrolls are delayed by 100 ms so they run after the pending layout pass.
                // The first scroll goes to the container's bottom edge, for example y 400 plus
                // height 300 gives 700. The second scroll then moves the list to its last attached
                // child.
                Handler().postDelayed({
                    scrollView!!.scrollTo(attachemntsContainer!!.x.toInt(), (attachemntsContainer!!.y + attachemntsContainer!!.height).toInt())
                    if (attachemntsContainer!!.childCount > 0) {
                        Handler().postDelayed({ attachemntsContainer!!.scrollToPosition(attachemntsContainer!!.childCount - 1) }, 100)
                    }
                }, 100)
            }
        } catch (ex: Exception) {
            PrintStackTrack.printStackTrack(ex)
        }
    }

    fun updateEventWithAttachmentIds() {
        // The adapter's lists and file-id changes are copied into the activity before the save
        // that follows.
        attachmentsGalleryList = galleryRecAdapter!!.imageUploadModelArray
        addedFileIds = galleryRecAdapter!!.addedFileIds
        removedFileIds = galleryRecAdapter!!.removedFileIds
        // Bottom padding is 8 dp when attachments are shown and 16 dp when the list is empty.
        if (attachmentsGalleryList != null && attachmentsGalleryList!!.size > 0) {
            attachmentViewText!!.setPaddingRelative(
                attachmentViewText!!.paddingStart, attachmentViewText!!.paddingTop,
                attachmentViewText!!.paddingEnd, Utils.int2dp(this, 8))
        } else {
            attachmentViewText!!.setPaddingRelative(
                attachmentViewText!!.paddingStart, attachmentViewText!!.paddingTop,
                attachmentViewText!!.paddingEnd, Utils.int2dp(this, 16))
        }
        // Marks the attachments list as the view that started this save.
        updateId = attachemntsContainer!!.id
        updateEvent()
    }

    fun setSelectedPartitionId(obj: JSONObject?) {
        try {
            if (supportFragmentManager.findFragmentById(R.id.content) is GroupSelectionFragment) {
                supportFragmentManager.beginTransaction().remove(
                    supportFragmentManager.findFragmentById(R.id.content)!!).commit()
                supportFragmentManager.popBackStack()
            }
            // popBackStack() is asynchronous, so the check for an InviteesTypeFragment waits 50
            // ms. By then the group picker removed above is gone and the fragment beneath it is
            // the one in R.id.content.
            Handler().postDelayed({
                if (supportFragmentManager.findFragmentById(R.id.content) is InviteesTypeFragment) {
                    supportFragmentManager.beginTransaction().remove(
                        supportFragmentManager.findFragmentById(R.id.content)!!).commit()
                    supportFragmentManager.popBackStack()
                }
            }, 50)
            if (obj != null && obj.has("id") && obj.has("name")) {
                val id = obj.getString("id")
                val name = obj.getString("name")
                if (!StringUtils.isEmpty(id) && !StringUtils.isEmpty(name)) {
                    if (eventStreamModel == null) {
                        eventStreamModel = EventStreamModel()
                    }
                    // With no previous partition, any selection counts as a change. With one, only
                    // a different id does.
                    var hasChanged = true
                    if (eventStreamModel!!.partitionId != null) {
                        hasChanged = eventStreamModel!!.partitionId != id
                    }
                    // Picking a partition replaces all invitees with that single group, so earlier
                    // member and group selections are dropped.
                    eventStreamModel!!.invitedMembersArray = null
                    eventStreamModel!!.invitedGroupsArray = null
                    eventStreamModel!!.invitedGroupsArray = JSONArray().put(obj)
                    eventStreamModel!!.partitionId = id
                    eventStreamModel!!.partitionName = name
                    invitedGroups = ArrayList()
                    invitedGroups!!.add(id)
                    // updateId records which view started the save, here the invitees row.
                    updateId = inviteesAddText!!.id
                    setInviteesSection()
                    // In create mode the selection is only stored locally. An existing event is
                    // saved right away, and only when the partition actually changed.
                    if (hasChanged && !createMode) {
                        updateEvent()
                    }
                }
            }
        } catch (ex: Exception) {
            PrintStackTrack.printStackTrack(ex)
        }
    }

    fun setRepeatEventObject(obj: JSONObject?) {
        try {
            // This is stored even when obj is null.
            repetitionObject = obj
            if (obj != null) {
                if (eventStreamModel == null) {
                    eventStreamModel = EventStreamModel()
                }
                if (obj.has("repetitionMessage")) {
                    var method = ""
                    var api = ""
                    // Choosing the localized "never" text means the repetition is being cleared
                    // rather than set.
                    if (obj.getString("repetitionMessage").equals(getString(R.string.never_text))) {
                        if (createMode) {
                            neverRepeatTextView!!.visibility = View.VISIBLE
                            repetitionTextView!!.visibility = View.GONE
                            repetitionLabel!!.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                null, null, null, null)
                        }
                        if (!createMode && !StringUtils.isEmpty(streamId) && eventStreamModel != null) {
                            // Nothing to delete when only adding a repetition is allowed
                            if (eventStreamModel!!.isCanUpdateRepetition
                                    || !eventStreamModel!!.isCanAddRepetition) {
                                val params = Bundle()
                                params.putString("scopeID",
                                    AppController.getInstance().currentScopeId)
                                // The delete and update calls target the existing repetition's own
                                // stream id from the model, not the event's streamId. That value
                                // is empty if the model has none.
                                params.putString("streamId", eventStreamModel!!.repetitionObject
                                    .optString("repetitionStreamId", ""))
                                method = ConnectAPIHandler.getDeleteEventRepetitionUrl(params)
                                api = "deleteEventRepetition"
                            }
                        }
                    } else {
                        neverRepeatTextView!!.visibility = View.GONE
                        repetitionLabel!!.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            null, null,
                            resources.getDrawable(R.drawable.ic_arrow_right), null)
                        repetitionTextView!!.text = obj.getString("repetitionMessage")
                        repetitionLabel!!.setPaddingRelative(
                            reminderLabel!!.paddingStart, reminderLabel!!.paddingTop,
                            reminderLabel!!.paddingEnd, Utils.int2dp(this, 8))
                        repetitionTextView!!.visibility = View.VISIBLE
                        if (createMode) {
                            eventStreamModel!!.repetitionObject = obj
                        } else {
                            if (!StringUtils.isEmpty(streamId)) {
                                // Update needs an existing repetition carrying a message.
                                // Otherwise it falls back to add if that is allowed. If neither
                                // applies, method stays empty and no request is sent.
                                if (eventStreamModel!!.isCanUpdateRepetition
                                        && eventStreamModel!!.repetitionObject != null
                                        && eventStreamModel!!.repetitionObject
                                            .has("repetitionMessage")) {
                                    val params = formRepetitionUrl(obj)
                                    params.putString("scopeID",
                                        AppController.getInstance().currentScopeId)
                                    params.putString("streamId", eventStreamModel!!.repetitionObject
                                        .optString("repetitionStreamId", ""))
                                    method = ConnectAPIHandler.getUpdateEventRepetitionUrl(params)
                                    api = "updateEventRepetition"
                                } else if (eventStreamModel!!.isCanAddRepetition) {
                                    val params = formRepetitionUrl(obj)
                                    params.putString("scopeID",
                                        AppController.getInstance().currentScopeId)
                                    // Adding a repetition attaches it to the event itself, so the
                                    // event's streamId is used.
                                    params.putString("streamId", streamId)
                                    method = ConnectAPIHandler.getAddEventRepetitionUrl(params)
                                    api = "addEventRepetition"
                                }
                            }
                        }
                    }
                    // An empty method means no server call applies, so the result is set directly
                    // instead of after a response.
                    if (!StringUtils.isEmpty(method)) {
                        JsonRequest().requestPost(this, api, method,
                            RepeatEventRestRequestCallback(api, this))
                    } else {
                        setResultPostChangeEventType()
                    }
                } else {
                    setResultPostChangeEventType()
                }
            } else {
                setResultPostChangeEventType()
            }
            // The fragment container is hidden on every path, including a null obj, right after
            // any request is queued.
            goneFragmentContainer()
        } catch (ex: Exception) {
            PrintStackTrack.printStackTrack(ex)
        }
    }

    private fun formRepetitionUrl(obj: JSONObject): Bundle {
        val params = Bundle()
        try {
            if (obj.has("repetitionType")) {
                params.putInt("frequency", obj.getInt("repetitionType"))
            }
            if (obj.has("howOftenRepetition")) {
                params.putInt("howOftenRepetition", obj.getInt("howOftenRepetition"))
            }
            if (obj.has("repetitionDaysOfWeek")
                    && obj.getJSONArray("repetitionDaysOfWeek").length() > 0) {
                // The array's JSON text is flattened to a plain comma list, e.g. ["1","2"] becomes
                // 1,2.
                params.putString("dayOfWeek", obj.get("repetitionDaysOfWeek").toString().replace(
                    "[", "").replace("]", "").replace(" ", "").replace("\"", ""))
            }
            // A value of -1 means unset, so only 0 and above are sent.
            if (obj.has("repetitionDayOfMonth")
                    && obj.getInt("repetitionDayOfMonth") > -1) {
                params.putInt("dayOfMonth", obj.getInt("repetitionDayOfMonth"))
            }
            if (obj.has("repetitionMonthOfYear")
                    && obj.getInt("repetitionMonthOfYear") > -1) {
                params.putInt("monthOfYear", obj.getInt("repetitionMonthOfYear"))
            }
            if (obj.has("repetitionWeekType")
                    && obj.getInt("repetitionWeekType") > -1) {
                params.putInt("repeatWeekType", obj.getInt("repetitionWeekType"))
            }
            // An end time of 0 or less means no end date, and the repeatEnd fields are left out.
            if (obj.has("repetitionEndTime")
                    && obj.getLong("repetitionEndTime") > 0) {
                // The date parts come from the device's default time zone.
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = obj.getLong("repetitionEndTime")
                params.putInt("repeatEndYear", calendar[Calendar.YEAR])
                // Calendar.MONTH is zero-based, so March (2) is sent as 3.
                params.putInt("repeatEndMonth", calendar[Calendar.MONTH] + 1)
                params.putInt("repeatEndDate", calendar[Calendar.DATE])
            }
        } catch (ex: Exception) {
            PrintStackTrack.printStackTrack(ex)
        }
        return params
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        CommonUtilUI.hideKeyboard(this@ConnectEventSingleViewActivity)
        collapseBottomSheet()
        if (currentFocus != null) {
            currentFocus!!.clearFocus()
        }
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        // Super is still called after handling home.
        return super.onOptionsItemSelected(item)
    }

    private fun onCreateOrUpdate() {
        CommonUtilUI.hideKeyboard(this)
        // An empty title blocks submission with a toast.
        if (eventTitleEditView == null || eventTitleEditView!!.text == null || eventTitleEditView!!.text.toString().length <= 0) {
            CommonUtilUI(this).showAppToast(getString(R.string.event_title_empty_warning))
        } else if (StringUtils.isEmpty(inviteesClickText!!.text.toString())
            || inviteesClickText!!.text == (getString(R.string.select_invitees))
        ) {
            openFragment(inviteesClickText)
        } else {
            if (galleryRecAdapter == null) {
                enableBackPress = false
                addEventLoadingLayout!!.visibility = View.VISIBLE
                // In change-type mode, submission goes through changeEventTypeApi instead of
                // addEvent.
                if (isChangeTypeEvent) {
                    changeEventTypeApi(eventTypeObject, selectedEventTypePos)
                } else {
                    invalidateOptionsMenu()
                    addEvent()
                }
            } else {
                // While the adapter reports its upload thread alive, submission is refused so
                // attachments are not left out.
                if (!galleryRecAdapter!!.checkThreadAlive()) {
                    addEventLoadingLayout!!.visibility = View.VISIBLE
                    if (isChangeTypeEvent) {
                        changeEventTypeApi(eventTypeObject, selectedEventTypePos)
                    } else {
                        invalidateOptionsMenu()
                        addEvent()
                    }
                } else {
                    CommonUtilUI.showToast(
                        resources.getString(R.string.upload_progress_msg))
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        CommonUtilUI.hideKeyboard(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Saves a pending edit from the focused editor while the event form is showing, not the
        // blank state.
        if (blankStateLayout!!.visibility == View.GONE) {
            if (currentFocus != null &&
                (currentFocus is CustomEditText || currentFocus is WebViewEnterHandler)
            ) {
                // updateId tells updateEvent which field changed.
                updateId = currentFocus!!.id
                // The title is only pushed when the model has no title yet and the field is not
                // empty. Any other focused editor is always saved.
                if (updateId == eventTitleEditView!!.id) {
                    if (eventStreamModel != null) {
                        if (eventStreamModel!!.title == null) {
                            if (!StringUtils.isEmpty(eventTitleEditView!!.text.toString())) {
                                if (eventStreamModel!!.title != eventTitleEditView!!.text.toString()) {
                                    updateEvent()
                                }
                            }
                        }
                    }
                } else {
                    updateEvent()
                }
            }
        }
        CommonUtilUI.hideKeyboard(this)
    }


    fun onBackPressed(view: View) {
        onBackPressed()
    }


    override fun onBackPressed() {
        // While a save is running for an existing model, back only shows a toast, unless
        // enableBackPress was set.
        if (addEventLoadingLayout!!.visibility == View.VISIBLE &&
            (eventStreamModel != null) && !enableBackPress
        ) {
            if (isChangeTypeEvent) {
                CommonUtilUI.showToast(resources.getString(R.string.updating_text))
            } else {
                CommonUtilUI.showToast(resources.getString(R.string.creating_text))
            }
        } else if (supportFragmentManager.findFragmentById(R.id.content) is InviteesTypeFragment) {
            if (!StringUtils.isEmpty(inviteType)) {
                if (inviteType == "CUSTOM") {
                    if (eventStreamModel != null) {
                        if (eventStreamModel!!.invitedMembersArray != null &&
                            eventStreamModel!!.invitedMembersArray.length() != 0
                        ) {
                        } else {
                            if (eventStreamModel!!.invitedGroupsArray == null ||
                                eventStreamModel!!.invitedGroupsArray.length() == 0
                            ) {
                                setInviteesClickAndTypeText(InviteesTypeFragment.inviteType.PRIVATE.name)
                            }
                        }
                    } else {
                        setInviteesClickAndTypeText(InviteesTypeFragment.inviteType.PRIVATE.name)
                    }
                } else if (inviteType == "GROUP") {
                    if (eventStreamModel != null) {
                        if (StringUtils.isEmpty(eventStreamModel!!.partitionId)) {
                            setInviteesClickAndTypeText(InviteesTypeFragment.inviteType.PRIVATE.name)
                        }
                    } else {
                        setInviteesClickAndTypeText(InviteesTypeFragment.inviteType.PRIVATE.name)
                    }
                }
            }
            // The fragment is removed and the back stack popped, so the form is shown again.
            var transaction = supportFragmentManager.beginTransaction()
            transaction.remove(supportFragmentManager.findFragmentById(R.id.content)!!).commit()
            supportFragmentManager.popBackStack()
        } else if (supportFragmentManager.findFragmentById(R.id.content) is GroupSelectionFragment) {
            if (eventStreamModel!=null) {
                // Choosing the company partition counts as inviting everyone, and it is saved at
                // once under the invitees field's id.
                if (!StringUtils.isEmpty(eventStreamModel!!.partitionId) && eventStreamModel!!.partitionId == CommonUtils.getCompanyPartitionId()) {
                    setInviteesClickAndTypeText(InviteesTypeFragment.inviteType.EVERYONE.name)
                    updateId = inviteesAddText!!.id
                    updateEvent()
                }
            }
            var transaction = supportFragmentManager.beginTransaction()
            transaction.remove(supportFragmentManager.findFragmentById(R.id.content)!!).commit()
            supportFragmentManager.popBackStack()
        } else if (supportFragmentManager.findFragmentById(R.id.content) is LikedMemberListFragment) {
            var transaction = supportFragmentManager.beginTransaction()
            transaction.remove(supportFragmentManager.findFragmentById(R.id.content)!!).commit()
            supportFragmentManager.popBackStack()
        } else if (supportFragmentManager.findFragmentById(R.id.content) is RepeatTaskFragment) {
            var transaction = supportFragmentManager.beginTransaction()
            transaction.remove(supportFragmentManager.findFragmentById(R.id.content)!!).commit()
            supportFragmentManager.popBackStack()
        }else {
            if (attachmentLayout!!.visibility == View.VISIBLE) {
                collapseBottomSheet()
            }else {
                // Leaving is blocked while an attachment upload thread is still running.
                if(galleryRecAdapter!=null && galleryRecAdapter!!.checkThreadAlive()){
                    CommonUtilUI.showToast(resources.getString(R.string.upload_progress_msg))
                }else{
                    // With no screen beneath this one, the user is sent home instead of closing to
                    // nothing.
                    if (!CommonUtils.hasAnyEntryInStack(this)) {
                        CommonUtils.redirectToHome(this)
                        finish()
                    } else {
                        // The launching intent's list position, month and today/tomorrow flags are
                        // passed back, but only those that were present.
                        val intent = Intent()
                        if (getIntent() != null) {
                            if (getIntent().hasExtra("position"))
                                intent.putExtra("position", getIntent().getIntExtra("position", -1))
                            if (getIntent().hasExtra("monthNumber"))
                                intent.putExtra(
                                    "monthNumber",
                                    getIntent().getIntExtra("monthNumber", -1)
                                )
                            if (getIntent().hasExtra("isToday"))
                                intent.putExtra(
                                    "isToday",
                                    getIntent().getBooleanExtra("isToday", false)
                                )
                            if (getIntent().hasExtra("isTomorrow"))
                                intent.putExtra(
                                    "isTomorrow",
                                    getIntent().getBooleanExtra("isTomorrow", false)
                                )
                        }
                        // The model is returned only once it has an author id, which means it came
                        // from the server.
                        if (isNotNullorEmpty(eventStreamModel?.streamAuthorId)) {
                            intent.putExtra("selectedObj", eventStreamModel)
                        }
                        // A result is set for a new event only when the caller asked for one and
                        // the event got a stream id (code 107). An existing event always returns
                        // 108.
                        if (isNewEvent) {
                            if (callingActivity != null) {
                                if (isNotNullorEmpty(eventStreamModel?.streamId))
                                    setResult(
                                        107,
                                        intent
                                    )
                                else {
                                    super.onBackPressed()
                                }
                            }
                        } else {
                            setResult(108, intent)
                        }
                        super.onBackPressed()
                    }
                }
            }
        }
    }

    /**
     * Builds the reason text with each placeholder key replaced by its value, styled bold in the
     * feed username colour. A null text or object gives an empty builder. For example, "{u}
     * joined" with {"{u}":"Ann"} becomes "Ann joined", with styling on 0..3.
     */
    private fun setSpannableReasonText(reasonText:String?,jsonObject: JSONObject?):SpannableStringBuilder
    {
        var finalString = reasonText
        val spannableStringBuilder = SpannableStringBuilder()
        if(reasonText!=null && jsonObject!=null) {
            spannableStringBuilder.append(reasonText)
            for (key:String in jsonObject.keys()) {
                try {
                    if(jsonObject.get(key) is String) {
                        // finalString gets the same replacements as the builder, so an index found
                        // in it is also the matching index in the builder.
                        while (finalString!!.contains(key)){
                            val startPosition = finalString!!.indexOf(key)
                            // Quoting makes the key match literally, and replaceFirst changes the
                            // same earliest occurrence that indexOf found.
                            var pattern = Pattern.quote(key)
                            var regex = Regex(pattern)
                            finalString =  regex.replaceFirst(finalString, jsonObject.getString(key))
                            val toPosition = startPosition + key.length
                            spannableStringBuilder.replace(startPosition, toPosition, jsonObject.getString(key))
                            val boldSpan = StyleSpan(Typeface.BOLD)
                            // The span covers the inserted value, not the key, because the two
                            // lengths can differ.
                            val valueEndPosition = startPosition + jsonObject.getString(key).length
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                spannableStringBuilder.setSpan(
                                    ForegroundColorSpan(resources.getColor(R.color.feed_username,null)),
                                    startPosition, valueEndPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }else{
                                spannableStringBuilder.setSpan(
                                    ForegroundColorSpan(resources.getColor(R.color.feed_username)),
                                    startPosition, valueEndPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                            spannableStringBuilder.setSpan(boldSpan, startPosition, valueEndPosition, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        }
                    }
                    if(jsonObject.get(key) is JSONObject) {
                        val childObject = jsonObject.get(key) as JSONObject
                        // Uses "zuid" first, then "id", then an empty string.
                        val finalZuid = childObject.optString("zuid",childObject.optString("id", ""))
                        var finalName = childObject.optString("name")
                        val type = childObject.optString("type")

                        while (finalString!!.contains(key)){
                            val startPosition = finalString!!.indexOf(key)
                            var pattern = Pattern.quote(key)
                            finalString =  Regex(pattern).replaceFirst(finalString, finalName)
                            val toPosition = startPosition + key.length
                            spannableStringBuilder.replace(startPosition, toPosition, finalName)
                            var span: ClickableSpan = ReasonUserClickableSpan(finalZuid, this)

                            // GROUP and DEFAULT entries open the group detail screen instead of
                            // using the user span.
                            if(!StringUtils.isEmpty(type) && (type == "GROUP" || type == "DEFAULT")) {
                                span = object : ClickableSpan() {
                                    override fun updateDrawState(ds: TextPaint) {
                                        ds.color = ds.linkColor
                                        ds.isUnderlineText = false
                                    }

                                    override fun onClick(widget: View) {
                                        val intent = Intent(this@ConnectEventSingleViewActivity,
                                            GroupDetailTabActivity::class.java)
                                        intent.putExtra("partitionstreamId",finalZuid)
                                        intent.putExtra("partitionstream",finalName)
                                        intent.putExtra("activity_type",type)
                                        startActivity(intent)
                                    }
                                }
                            }
                            // Make text bold
                            val boldSpan = StyleSpan(Typeface.BOLD)
                            val valueEndPosition = startPosition + finalName.length
                            // An inclusive-inclusive span lets the click target also cover text
                            // typed right at either edge.
                            spannableStringBuilder.setSpan(span, startPosition, valueEndPosition, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                spannableStringBuilder.setSpan(
                                    ForegroundColorSpan(resources.getColor(R.color.feed_username,null)),
                                    startPosition, valueEndPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }else{
                                spannableStringBuilder.setSpan(
                                    ForegroundColorSpan(resources.getColor(R.color.feed_username)),
                                    startPosition, valueEndPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                            spannableStringBuilder.setSpan(boldSpan, startPosition, valueEndPosition, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        }
                    }
                } catch (e: Exception) {
                    PrintStackTrack.printStackTrack(e)
                }
            }
        }
        return spannableStringBuilder
    }

    /**
     * Opens the attachment viewer at position. A failure is only logged.
     */
    fun imageViewer(
        mainUrls: JSONArray,
        position: Int, view1: View?,
        isRSVP: Boolean,
    ) {
        try {
            val mediaFileList = JSONArray()
            for (i in 0 until mainUrls.length()) {
                val jsonObject = mainUrls.getJSONObject(i)
                val fileType = CommonUtils.getMimeType(jsonObject.optString("name", ""),this)
                // contentType, guessed from the file name, is written into the caller's
                // JSONObjects themselves, not into copies.
                jsonObject.put("contentType", fileType)
                mediaFileList.put(jsonObject)
            }

            val attachmentUtils = AttachmentUtils(this,isRSVP)
                attachmentUtils.imageViewer(
                    mediaFileList, position,  view1, false)

        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    // Collects the edited event fields into a request bundle and posts the update.
    private fun updateEvent(updateChangedEvent: Boolean = false) {
        // This try covers only the launch call. Exceptions thrown inside the IO coroutine, such as
        // from the !! checks, are not caught here.
        try {
            lifecycleScope.launch(Dispatchers.IO) {
                // Posts only for an existing event the user may edit, with updateId set, and
                // either a whole-form change (updateId equals the parent view id) or a known
                // streamId. Otherwise nothing is sent.
                if (!createMode && eventStreamModel != null && eventStreamModel!!.isCanEditStream!! && updateId != -1 && ((updateChangedEvent && updateId == parentView!!.id) || createMode || !StringUtils.isEmpty(
                        streamId
                    ))
                ) {
                    // Fills streamId from the model so the stream stays known on later calls. The
                    // bundle below reads the model's streamId directly.
                    if (StringUtils.isEmpty(streamId) && eventStreamModel != null && !StringUtils.isEmpty(
                            eventStreamModel?.streamId
                        )
                    ) streamId = eventStreamModel?.streamId
                    val bundle = Bundle()
                    bundle.putString("scopeID", AppController.getInstance().currentScopeId)
                    bundle.putString("streamId", eventStreamModel?.streamId)
                    if (eventTitleEditView != null && eventTitleEditView!!.text != null && !StringUtils.isEmpty(
                            eventTitleEditView!!.text.toString()
                        )
                    ) {
                        try {
                            // UTF-8 is always supported by Java, so this catch is not expected to
                            // run. A space is encoded as "+".
                            bundle.putString(
                                "title",
                                URLEncoder.encode(eventTitleEditView!!.text.toString(), "UTF-8")
                            )
                        } catch (e: UnsupportedEncodingException) {
                            PrintStackTrack.printStackTrack(e)
                        }
                    }
                    // updateId picks the fields to send. The parent view id means the whole form,
                    // while a single view's id sends only that field. Scope, stream, title, times
                    // and event type are always included.
                    if (eventStreamModel != null && eventStreamModel!!.isCanAddLocation && (updateId == eventLocEditView!!.id || updateId == parentView!!.id)) {
                        if (eventLocEditView != null && eventLocEditView!!.text != null) {
                            try {
                                bundle.putString(
                                    "location",
                                    URLEncoder.encode(eventLocEditView!!.text.toString(), "UTF-8")
                                )
                            } catch (e: UnsupportedEncodingException) {
                                PrintStackTrack.printStackTrack(e)
                            }
                        }
                    }
                    if (eventStreamModel != null && eventStreamModel!!.isCanAddDesc && (updateId == eventDescFrontEditView!!.id || updateId == parentView!!.id)) {
                        if (eventStreamModel != null && eventStreamModel!!.rawDescHTML != null) {
                            try {
                                bundle.putString(
                                    "desc",
                                    URLEncoder.encode(eventStreamModel!!.rawDescHTML, "UTF-8")
                                )
                            } catch (e: UnsupportedEncodingException) {
                                PrintStackTrack.printStackTrack(e)
                            }
                        }
                    }
                    // Equal start and end times are accepted. If the start is after the end, the
                    // error is shown but the request is still sent, without any start or end
                    // fields.
                    if (startTimeCal!!.time.compareTo(endTimeCal!!.time) <= 0) {
                        bundle.putInt("startYear", startTimeCal!![Calendar.YEAR])
                        // Calendar months count from zero, so March is 2 and is sent as 3.
                        bundle.putInt("startMonth", startTimeCal!![Calendar.MONTH] + 1)
                        bundle.putInt("startDate", startTimeCal!![Calendar.DATE])
                        bundle.putInt("startHour", startTimeCal!![Calendar.HOUR_OF_DAY])
                        bundle.putInt("startMin", startTimeCal!![Calendar.MINUTE])
                        // The end time is sent only when the event allows an end time. The start
                        // time is always sent.
                        if (eventStreamModel != null && eventStreamModel!!.isCanAddEndTime) {
                            bundle.putInt("endYear", endTimeCal!![Calendar.YEAR])
                            bundle.putInt("endMonth", endTimeCal!![Calendar.MONTH] + 1)
                            bundle.putInt("endDate", endTimeCal!![Calendar.DATE])
                            bundle.putInt("endHour", endTimeCal!![Calendar.HOUR_OF_DAY])
                            bundle.putInt("endMin", endTimeCal!![Calendar.MINUTE])
                        }
                    } else {
                        // Dialogs must run on the main thread, and this block runs on IO.
                        lifecycleScope.launch(Dispatchers.Main) {
                            UpdateEventTimeErrorToast(this@ConnectEventSingleViewActivity).showTimeBeyondError()
                        }
                    }
                    if (updateId == inviteesAddText!!.id || updateId == parentView!!.id) {
                        if (inviteType != null) {
                            // PRIVATE sends the current user's partition. CUSTOM also needs
                            // invitee permission and sends the member and group lists. GROUP and
                            // EVERYONE send the event's own partition. A null or other type sends
                            // no partitionId.
                            when (inviteType) {
                                "PRIVATE" -> {
                                    if (!StringUtils.isEmpty(
                                            CommonUtils.getCurrentUserPartitionId(
                                            )
                                        )
                                    ) bundle.putString(
                                        "partitionId",
                                        CommonUtils.getCurrentUserPartitionId()
                                    )
                                }
                                "CUSTOM" -> {
                                    if (eventStreamModel != null && eventStreamModel!!.isCanAddInvitees && !StringUtils.isEmpty(
                                            CommonUtils.getCurrentUserPartitionId()
                                        )
                                    ) {
                                        bundle.putString(
                                            "partitionId",
                                            CommonUtils.getCurrentUserPartitionId()
                                        )
                                        if (invitedMembers != null && invitedMembers!!.size > 0) {
                                            // Turns the list into a comma list. For example, [a1,
                                            // b2] becomes "a1,b2". Spaces inside an id are removed
                                            // too.
                                            bundle.putString(
                                                "invitedMembers",
                                                invitedMembers.toString().replace("\\[".toRegex(), "")
                                                    .replace("]".toRegex(), "").replace(" ".toRegex(), "")
                                            )
                                        }
                                        if (invitedGroups != null && invitedGroups!!.size > 0) {
                                            bundle.putString(
                                                "invitedGroups",
                                                invitedGroups.toString().replace("\\[".toRegex(), "")
                                                    .replace("]".toRegex(), "").replace(" ".toRegex(), "")
                                            )
                                        }
                                    }
                                }
                                "GROUP", "EVERYONE" -> if (!StringUtils.isEmpty(
                                        eventStreamModel!!.partitionId
                                    )
                                ) bundle.putString("partitionId", eventStreamModel!!.partitionId)
                                else -> {}
                            }
                        }
                    }
                    if (eventStreamModel != null && eventStreamModel!!.isCanAddAssistant && (updateId == assistantsAddText!!.id || updateId == parentView!!.id)) {
                        if (shareMembers != null && shareMembers!!.size > 0) bundle.putString(
                            "shareMembers",
                            shareMembers.toString().replace("\\[".toRegex(), "")
                                .replace("]".toRegex(), "").replace(" ".toRegex(), "")
                        )
                    }
                    // Unlike most fields, allDay is sent only when the switch itself was changed,
                    // not on a whole-form update.
                    if (updateId == allDaySwitch!!.id) {
                        bundle.putBoolean("allDay", allDaySwitch!!.isChecked)
                    }
                    // RSVP is also sent only for its own checkbox, and only when the event allows
                    // RSVP.
                    if (updateId == rsvpCheckbox!!.id && eventStreamModel!!.isCanAddRsvp) {
                        bundle.putBoolean("isRsvp", rsvpCheckbox!!.isChecked)
                    }
                    if (eventStreamModel != null && eventStreamModel!!.isCanAttachment && (updateId == attachemntsContainer!!.id || updateId == parentView!!.id)) {
                        // An empty or null list sends no fileIds key at all.
                        if (addedFileIds != null && addedFileIds!!.size > 0) {
                            bundle.putString(
                                "fileIds",
                                addedFileIds.toString().replace("\\[".toRegex(), "")
                                    .replace("]".toRegex(), "").replace(" ".toRegex(), "")
                            )
                        }
                    }
                    // An event type without a non-empty "id" is skipped, so the request carries no
                    // eventTypeId.
                    if (eventTypeObject != null && !StringUtils.isEmpty(
                            eventTypeObject!!.optString(
                                "id",
                                ""
                            )
                        )
                    ) {
                        bundle.putString("eventTypeId", eventTypeObject!!.optString("id", ""))
                    }
                    // The update URL is built from the bundle, so every key above becomes a
                    // request parameter.
                    val eventStreamUpdateUrl = ConnectAPIHandler.getUpdateEventUrl(bundle)
                    val request = JsonRequest()
                    // updateChangedEvent is passed to the callback so the response handler knows
                    // what kind of update was made.
                    request.requestPost(
                        this@ConnectEventSingleViewActivity,
                        "updateEvent",
                        eventStreamUpdateUrl,
                        UpdateEventRestRequestCallback(this@ConnectEventSingleViewActivity, updateChangedEvent)
                    )
                }
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Builds the add-event parameters from the form and posts them.
     */
    private fun addEvent() {
        // addEvent does nothing unless the screen is in create mode.
        if (createMode) {
            lifecycleScope.launch(Dispatchers.IO) {
                // apiFlag is set to 1 here and only the request callbacks put it back to 0, so
                // calls made while a post is in flight add nothing.
                if (createMode && apiFlag == 0) {
                    apiFlag = 1
                    val paramsBundle = Bundle()
                    paramsBundle.putString("scopeID", AppController.getInstance().currentScopeId)
                    // Title and location are sent only when non-empty, URL-encoded because they
                    // become part of the request URL.
                    if (eventTitleEditView != null && eventTitleEditView!!.getText() != null && !StringUtils.isEmpty(
                            eventTitleEditView!!.getText().toString()
                        )
                    ) {
                        try {
                            paramsBundle.putString(
                                "title",
                                URLEncoder.encode(eventTitleEditView!!.getText().toString(), "UTF-8")
                            )
                        } catch (e: UnsupportedEncodingException) {
                            PrintStackTrack.printStackTrack(e)
                        }
                    }
                    if (eventLocEditView != null && eventLocEditView!!.getText() != null && !StringUtils.isEmpty(
                            eventLocEditView!!.getText().toString()
                        )
                    ) {
                        try {
                            paramsBundle.putString(
                                "location",
                                URLEncoder.encode(eventLocEditView!!.getText().toString(), "UTF-8")
                            )
                        } catch (e: UnsupportedEncodingException) {
                            PrintStackTrack.printStackTrack(e)
                        }
                    }
                    if (eventStreamModel != null && eventStreamModel!!.getRawDescHTML() != null && !StringUtils.isEmpty(
                            eventStreamModel!!.getRawDescHTML()
                        )
                    ) {
                        try {
                            paramsBundle.putString("desc", URLEncoder.encode(eventStreamModel!!.getRawDescHTML(), "UTF-8"))
                        } catch (e: UnsupportedEncodingException) {
                            PrintStackTrack.printStackTrack(e)
                        }
                    }

                    // Equal start and end times pass; only a start strictly later than the end
                    // shows the toast and leaves the date fields out.
                    if (startTimeCal!!.getTime().compareTo(endTimeCal!!.getTime()) > 0) {
                        /**
                         * EndDate is lesser than StartDate
                         */
                        lifecycleScope.launch(Dispatchers.Main) {
                            Toast.makeText(
                                this@ConnectEventSingleViewActivity,
                                resources.getString(R.string.event_time_alert_error_invalid_1),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        paramsBundle.putInt("startYear", startTimeCal!!.get(Calendar.YEAR))
                        // Calendar.MONTH is zero-based, so January (0) is sent as startMonth 1.
                        paramsBundle.putInt("startMonth", (startTimeCal!!.get(Calendar.MONTH) + 1))
                        paramsBundle.putInt("startDate", startTimeCal!!.get(Calendar.DAY_OF_MONTH))
                        // HOUR_OF_DAY is the 24-hour field, so 3 PM is sent as 15.
                        paramsBundle.putInt("startHour", startTimeCal!!.get(Calendar.HOUR_OF_DAY))
                        paramsBundle.putInt("startMin", startTimeCal!!.get(Calendar.MINUTE))
                        paramsBundle.putInt("endYear", endTimeCal!!.get(Calendar.YEAR))
                        paramsBundle.putInt("endMonth", (endTimeCal!!.get(Calendar.MONTH) + 1))
                        paramsBundle.putInt("endDate", endTimeCal!!.get(Calendar.DAY_OF_MONTH))
                        paramsBundle.putInt("endHour", endTimeCal!!.get(Calendar.HOUR_OF_DAY))
                        paramsBundle.putInt("endMin", endTimeCal!!.get(Calendar.MINUTE))
                    }

                    // isRsvp is only added when checked; an unchecked box sends no key at all.
                    if (rsvpCheckbox!!.isChecked()) {
                        paramsBundle.putBoolean("isRsvp", true)
                    }
                    if (inviteType != null) {
                        // PRIVATE takes the current user's partition, GROUP and EVERYONE take the
                        // model's, and CUSTOM sends member and group lists instead; any other
                        // value adds nothing.
                        when (inviteType) {
                            "PRIVATE" -> if (!StringUtils.isEmpty(
                                    CommonUtils.getCurrentUserPartitionId()
                                )
                            ) {
                                paramsBundle.putString(
                                    "partitionId",
                                    CommonUtils.getCurrentUserPartitionId()
                                )
                            }
                            "GROUP", "EVERYONE" -> if (!StringUtils.isEmpty(
                                    eventStreamModel!!.partitionId
                                )
                            ) {
                                paramsBundle.putString(
                                    "partitionId",
                                    eventStreamModel!!.partitionId
                                )
                            }
                            "CUSTOM" -> {
                                run {
                                    if (invitedMembers != null && invitedMembers!!.size > 0) {
                                        val membersArrayList = invitedMembers
                                        // The list's toString "[a, b]" loses its brackets and
                                        // spaces to become "a,b"; a space inside an id would be
                                        // removed too.
                                        paramsBundle.putString(
                                            "invitedMembers",
                                            membersArrayList.toString().replace("\\[".toRegex(), "")
                                                .replace("]".toRegex(), "").replace(" ".toRegex(), "")
                                        )
                                    }
                                    if (invitedGroups != null && invitedGroups!!.size > 0) {
                                        val membersArrayList = invitedGroups
                                        paramsBundle.putString(
                                            "invitedGroups",
                                            membersArrayList.toString().replace("\\[".toRegex(), "")
                                                .replace("]".toRegex(), "").replace(" ".toRegex(), "")
                                        )
                                    }
                                }
                            }
                        }
                    }

                    /**
                     * All DAy Switch
                     */
                    allDaySwitch!!.let { paramsBundle.putBoolean("allDay", it.isChecked) }

                    if (shareMembers != null && shareMembers!!.size > 0) {
                        val list = shareMembers
                        val partitionUserValue = list.toString()
                            .replace("\\[".toRegex(), "")
                            .replace("]".toRegex(), "").replace(" ".toRegex(), "")
                        paramsBundle.putString("shareMembers", partitionUserValue)
                    }
                    var repetitionBundle: Bundle? = null
                    // Repetition fields are only built when the repetition object carries
                    // "repetitionMessage".
                    if (eventStreamModel != null && eventStreamModel!!.getRepetitionObject() != null) {
                        if (eventStreamModel!!.getRepetitionObject().has("repetitionMessage")) {
                            repetitionBundle = formRepetitionUrl(eventStreamModel!!.getRepetitionObject())
                            if (repetitionBundle != null && repetitionBundle.size() > 0) {
                                paramsBundle.putAll(repetitionBundle)
                            }
                        }
                    }

                    /*** Delete Files **/
                    if (!createMode && removedFileIds != null && removedFileIds!!.size > 0) {
                        paramsBundle.putString(
                            "removedFileIds",
                            removedFileIds.toString().replace("\\[".toRegex(), "")
                                .replace("]".toRegex(), "")
                                .replace(" ".toRegex(), "")
                        )
                    }

                    /***  Add New Files**/
                    if (addedFileIds != null && addedFileIds!!.size > 0) {
                        paramsBundle.putString(
                            "fileIds",
                            addedFileIds.toString().replace("\\[".toRegex(), "")
                                .replace("]".toRegex(), "")
                                .replace(" ".toRegex(), "")
                        )
                    }
                    /*** Event Type **/if (eventTypeObject != null && eventTypeObject!!.has("id")) {
                        paramsBundle.putString(
                            "eventTypeId",
                            eventTypeObject!!.optString("id", "")
                        )
                    }
                    if (repetitionBundle != null && !repetitionBundle.isEmpty) {
                        paramsBundle.putAll(repetitionBundle)
                    }
                    // Every key gathered above becomes a parameter of this URL; the post is tagged
                    // "addEvent".
                    val url = ConnectAPIHandler.getAddEventUrl(paramsBundle)
                    val restRequestCallback = object : JsonRequest.OnRestRequestCallback {
                        override fun onSuccess(response: JSONObject) {
                            apiFlag = 0
                            // The new event's stream becomes the model, and leaving hands it back
                            // to the caller (result 107).
                            response.optJSONObject("addEvent")?.optJSONObject("stream")?.let {
                                eventStreamModel = eventStreamController!!.setEventStreamObject(it)
                                enableBackPress = true
                                onBackPressed()
                            }
                        }

                        override fun onFailure(error: String) {
                            apiFlag = 0
                        }
                    }
                    JsonRequest().requestPost(
                        this@ConnectEventSingleViewActivity,
                        "addEvent",
                        url,
                        restRequestCallback
                    )
                }
            }
        }
    }

    override fun onClearDialog() {}

    // Lists the custom event types, leaving out the currently selected one.
    inner class EventTypeListAdapter:BaseAdapter(){
        override fun getCount(): Int {
            // One entry is held back for the selected type, so an array of one or no types shows
            // no rows, and four types show three.
            if(customEventTypesArray!=null && customEventTypesArray!!.length()>1) {
                return customEventTypesArray!!.length()-1
            }
            else
            {
                return 0
            }
        }

        override fun getItem(position: Int): Any? {
            return null
        }

        override fun getItemId(position: Int): Long {
            return 0L
        }

        override fun getView(position: Int, convertView: View, parent: ViewGroup): View? {
            try {
                // A row without a ViewHolder under tag1 is returned unchanged.
                val viewHolder = if (convertView.getTag(R.id.tag1) is ViewHolder) convertView.getTag(R.id.tag1) as ViewHolder else null
                if(viewHolder!=null) {
                    viewHolder.textView!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    viewHolder.iconImg!!.visibility = View.GONE
                    viewHolder.typeImg!!.visibility = View.VISIBLE
                    // Positions at or after the selected type are shifted past it
                    var pos=position
                    // For example, with selectedEventTypePos at 1, row 0 shows element 0 and row 1
                    // shows element 2.
                    if (pos>=selectedEventTypePos) pos++
                    if (customEventTypesArray != null && pos<customEventTypesArray!!.length()) {
                        viewHolder.textView!!.text = customEventTypesArray!!.getJSONObject(pos).optString("name","")
                        // The fallback accent color loses its first character so that "#8A" is
                        // followed only by hex digits.
                        viewHolder.typeImg!!.background = CommonUtils.customBackgroundDrawable(
                                "circle",
                                0, "#8A" + customEventTypesArray!!.getJSONObject(pos).optString("colorType",CommonUtils.getHtmlColorCodeFromColor(this@ConnectEventSingleViewActivity,R.color.colorAccent).substring(1)), "", -1
                        )
                        // The plain tag holds the array index, not the row position, and does not
                        // replace the ViewHolder kept under tag1.
                        convertView.setTag(pos)
                    }
                }
                return convertView
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
                return null
            }
        }

    }

    inner class ViewHolder {
        var textView: CustomTextView? = null
        var typeImg: ImageButton? = null
        var iconImg: ImageView? = null
    }

}
