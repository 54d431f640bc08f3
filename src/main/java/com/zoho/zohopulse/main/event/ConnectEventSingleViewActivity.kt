package com.zoho.zohopulse.main.event

import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.flexbox.FlexboxLayout
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.adapter.GalleryRecAdapter
import com.zoho.zohopulse.callback.CallBackJSONObject
import com.zoho.zohopulse.callback.RestRequestCallback
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.RichEditorScroll
import com.zoho.zohopulse.connecteditor.EditorActionCallBack
import com.zoho.zohopulse.connecteditor.EditorJavascriptInterface
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment
import com.zoho.zohopulse.customdatetime.TimePickerDialogFragment
import com.zoho.zohopulse.fileupload.photopicker.CustomGallery
import com.zoho.zohopulse.fragment.CommentFragment
import com.zoho.zohopulse.fragment.OnCommentFragmentInteractionListener
import com.zoho.zohopulse.main.model.EventStreamModel
import com.zoho.zohopulse.viewutils.CustomCheckBox
import com.zoho.zohopulse.viewutils.CustomEditText
import com.zoho.zohopulse.viewutils.CustomRadioButton
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.viewutils.PopupTooltip.PopupTooltip
import com.zoho.zohopulse.viewutils.ReactionViewMenu
import com.zoho.zohopulse.viewutils.richtexteditor.WebViewEnterHandler
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import org.json.JSONArray
import org.json.JSONObject

/**
 * Receives JSON callbacks and the results of the date and time picker dialogs. Most fields are
 * lateinit, so reading one before it is assigned throws UninitializedPropertyAccessException.
 */
class ConnectEventSingleViewActivity : ParentActivity(), CallBackJSONObject, DatePickerDialogFragment.DateDialogListener,
    TimePickerDialogFragment.TimeDialogListener {

    /**
     * Must be assigned before first read. Unlike streamId, it has no null state to fall back on.
     */
    private lateinit var streamUrl: String

    private lateinit var eventStreamController : EventStreamController

    /**
     * Starts at 0 and is plain mutable state, not lateinit, so it can be read at any time.
     */
    private var apiFlag: Int = 0

    private lateinit var eventStreamModel: EventStreamModel

    private lateinit var blankStateLayout: LinearLayout

    private lateinit var blankStateImage: ImageView

    private lateinit var blankStateText: CustomTextView

    private lateinit var parentView: CoordinatorLayout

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

    private lateinit var datePickerDialogFragment: DatePickerDialogFragment

    private lateinit var timePickerDialogFragment: TimePickerDialogFragment

    private lateinit var eventTitleLabel: CustomTextView

    private lateinit var eventTitleEditView: CustomEditText

    private lateinit var toolbar: Toolbar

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

    private lateinit var titleWatcher: TextWatcher

    private lateinit var descWatcher: TextWatcher

    private lateinit var descFrontWatcher: TextWatcher

    private lateinit var locationWatcher: TextWatcher

    /**
     * Nullable and public, so readers must handle null until a value is assigned.
     */
    var streamId : String? = null

    private lateinit var customInviteesLayout : FlexboxLayout

    private lateinit var createActionText : CustomTextView

    private lateinit var viewersListener: View.OnClickListener

    private lateinit var likedMembersListopenListener: View.OnClickListener

    private lateinit var reminderListener: View.OnClickListener

    private var tagDate = "EventDate"

    private var tagTime = "EventTime"

    private lateinit var dateFormat: DateFormat

    private var inviteMembers = 4

    private lateinit var invitedMembers : ArrayList<String>

    private lateinit var invitedGroups : ArrayList<String>

    private lateinit var outOfListIds : ArrayList<String>

    private lateinit var dateTimeSelectListener: View.OnClickListener

    private lateinit var focusChangeListener: View.OnFocusChangeListener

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

    private lateinit var eventDescEditView: WebViewEnterHandler

    private lateinit var eventDescFrontTextView: CustomTextView

    private lateinit var eventDescFrontEditView: WebViewEnterHandler

    private lateinit var rsvpLabel: CustomTextView

    private lateinit var allDayTextLayout: CustomTextView

    private lateinit var eventDescTextView : CustomTextView

    private lateinit var notesEditTouchListener : View.OnTouchListener

    private lateinit var allDaySwitchListener : CompoundButton.OnCheckedChangeListener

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

    var isChangeTypeEvent : Boolean = false

    private var eventTypeObject : JSONObject? = null

    private lateinit var eventTypeScroll : HorizontalScrollView

    private lateinit var sharedCountObject : JSONObject

    private lateinit var countObject : JSONObject

    private lateinit var customEventTypesArray : JSONArray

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

    private lateinit var eventLoadingLayout : LinearLayout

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

    private lateinit var inviteType_2: String

    private lateinit var repetitionLabel : CustomTextView

    private lateinit var repetitionTextView: CustomTextView

    private lateinit var repetitionObject: JSONObject

    private lateinit var attachmentLabel : CustomTextView

    private lateinit var assistantsViewText : CustomTextView

    private lateinit var attachmentViewText : CustomTextView

    private lateinit var inviteesAddText : CustomTextView

    private lateinit var attachemntsContainer : RecyclerView

    private lateinit var attachmentsGalleryList : ArrayList<CustomGallery>

    private lateinit var galleryRecView : RecyclerView

    private lateinit var galleryRecAdapter : GalleryRecAdapter

    private lateinit var scrollviewListener : NestedScrollView.OnScrollChangeListener

    private lateinit var anonymousCommentFlow: MutableSharedFlow<Boolean>

    private lateinit var streamLockedFlow: MutableSharedFlow<Boolean>

    private lateinit var privateCommentCountFlow: MutableSharedFlow<Int>

    private lateinit var privateCommentListClick: MutableSharedFlow<Unit>

    private lateinit var onScrollActive : MutableSharedFlow<Unit>

    private var showComments = false

    private lateinit var onCommentFragmentInteractionListener : OnCommentFragmentInteractionListener

    private lateinit var privateCommentImg : ImageView

    private var isReminderClicked = false

    private var fromPartition = false

    private lateinit var attachmentOpenListener : View.OnClickListener

    private lateinit var locationBgView : View

    private lateinit var attendeesViewBg : View

    private lateinit var assistantsBgView : View

    private lateinit var attachmentViewBg : View

    private lateinit var inviteesBgView : View

    private lateinit var repeatEventBgView : View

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

    private lateinit var rsvpRadioGroup :RadioGroup

    private lateinit var rsvpBgView : View

    private lateinit var assistantGroup : Group

    private lateinit var attachmentGroup  : Group

    private lateinit var rsvpGo : CustomRadioButton

    private lateinit var rsvpCheckbox : CustomCheckBox

    private lateinit var likeLongClickListener: View.OnLongClickListener

    private lateinit var likeClickListener: View.OnClickListener

    private lateinit var addEventLoadingLayout : LinearLayout

    private lateinit var addedFileIds : ArrayList<String>

    private lateinit var removedFileIds : ArrayList<String>

    private lateinit var titleLimitTextView : CustomTextView

    private lateinit var editorJavascriptInterface : EditorJavascriptInterface

    private lateinit var editorActionCallBack : EditorActionCallBack

    private lateinit var assistantDetailPopupListener : View.OnClickListener

    private lateinit var assistantsInfo : ImageView

    private lateinit var restRequestCallback : RestRequestCallback

    private lateinit var rsvpCheckListener : RadioGroup.OnCheckedChangeListener

    private lateinit var inviteListener : View.OnClickListener

    private lateinit var repeatEventListener : View.OnClickListener

    private lateinit var addTaskListener : View.OnClickListener

    private lateinit var commentListener : View.OnClickListener

    private lateinit var inviteesStatusListener : View.OnClickListener

    private lateinit var shareMembers : ArrayList<String>

    /**
     * Starts at -1, outside any list position, until a parent comment position is assigned.
     */
    private var parentCommentIdPos = -1

    private var popupTooltip : PopupTooltip? = null

    /**
     * Kept as MutableSharedFlow so this class can emit. addDirectCommentClicked is typed as
     * SharedFlow, and code holding only that type cannot emit.
     */
    private lateinit var _addDirectCommentClicked: MutableSharedFlow<Unit>

    private lateinit var addDirectCommentClicked: SharedFlow<Unit>

    private lateinit var commentId : String

    private lateinit var rsvpCheckedChangeListener : CompoundButton.OnCheckedChangeListener

    private lateinit var createOrUpdateListener : View.OnClickListener

    private lateinit var reminderDaySpinnerValues : Array<String>

    private lateinit var editorActionListener : TextView.OnEditorActionListener

    var createMode = false

    private lateinit var refreshListener : SwipeRefreshLayout.OnRefreshListener

    /**
     * Plain counter that starts at 0, not lateinit.
     */
    private var numbersInLineUp = 0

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

}
