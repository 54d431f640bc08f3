package com.zoho.zohopulse.main.event

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.adapter.GalleryRecAdapter
import com.zoho.zohopulse.callback.CallBackJSONObject
import com.zoho.zohopulse.commonUtils.RichEditorScroll
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment
import com.zoho.zohopulse.customdatetime.TimePickerDialogFragment
import com.zoho.zohopulse.main.JanalyticsUtil
import com.zoho.zohopulse.main.model.EventStreamModel
import com.zoho.zohopulse.viewutils.CustomCheckBox
import com.zoho.zohopulse.viewutils.CustomEditText
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.viewutils.ReactionViewMenu
import com.zoho.zohopulse.viewutils.richtexteditor.WebViewEnterHandler
import com.zoho.zohopulse.volley.AppController
import java.util.ArrayList
import java.util.Calendar
import org.json.JSONArray
import org.json.JSONObject

/**
 * Receives JSON callbacks and the values picked in the date and time dialog fragments.
 */
class ConnectEventSingleViewActivity : ParentActivity(), CallBackJSONObject, DatePickerDialogFragment.DateDialogListener,
    TimePickerDialogFragment.TimeDialogListener{

    var titleLimitTextView : CustomTextView? = null
    var descFrontLimitTextView : CustomTextView? = null
    var locationLimitTextView : CustomTextView? = null
    var descLimitTextView : CustomTextView? = null

    var eventDescTextView : CustomTextView? = null
    var eventDescFrontTextView : CustomTextView? = null
    var createActionText : CustomTextView? = null
    var descLabel : CustomTextView? = null
    var descFrontLabel : CustomTextView? = null
    var inviteesAddText : CustomTextView? = null
    var blankStateText : CustomTextView? = null
    var assistantsAddText : CustomTextView? = null

    var eventTitleEditView : CustomEditText? = null
    var eventLocEditView : CustomEditText? = null
    var eventDescFrontEditView : WebViewEnterHandler? = null

    var parentView : CoordinatorLayout? = null
    var scrollView : RichEditorScroll? = null
    var toolbar : Toolbar? = null
    var addEventLoadingLayout : LinearLayout? = null
    var eventLoadingLayout : LinearLayout? = null
    var blankStateLayout : LinearLayout? = null
    var allDaySwitch : CheckBox? = null
    var attachemntsContainer : RecyclerView? = null
    var customInviteesLayout : FlexboxLayout? = null
    var privateCommentImg : ImageView? = null
    var commentFrameLayout : FrameLayout? = null
    var reactionViewMenu : ReactionViewMenu? = null

    var allDayBgView: View? = null
    var assistantsBgView: View? = null
    var inviteesBgView: View? = null
    var startLine: View? = null
    var locationBgView: View? = null
    var descBgView: View? = null
    var descFrontBgView: View? = null
    var repeatEventBgView: View? = null
    var remindEventBgView: View? = null
    var detailViewBg: View? = null
    var dateBoxView: View? = null
    var rsvpBgView: View ? = null
    var attendeesViewBg : View? = null
    var goingBg : View? = null
    var notGoingBg : View? = null
    var mayGoBg : View? = null
    var attachmentViewBg : View? = null
    var richEditorMenu : View? = null
    var rsvpValue = -1
    var apiFlag = 0

    /**
     * Readable from outside, but only this class can assign it.
     */
    var eventStreamController: EventStreamController? = null
        private set
    /**
     * Readable from outside, but only this class can assign it.
     */
    var galleryRecAdapter: GalleryRecAdapter? = null
        private set
    var customEventTypesArray : JSONArray? = null
    /**
     * -1 is not a valid position in customEventTypesArray, so it cannot match any entry.
     */
    var selectedEventTypePos = -1
    var eventAppGroupsArray : JSONArray? = null

    var eventTypeObject: JSONObject? = null
    var eventStreamModel: EventStreamModel? = null

    var maxLines = 3
    /**
     * Both calendars stay null until assigned, so readers must handle null.
     */
    var startTimeCal: Calendar? = null
    var endTimeCal: Calendar? = null

    var updateId = -1

    var repetitionObject: JSONObject? = null

    var rsvpCheckbox: CustomCheckBox? = null


    /**
     * These lists start as null rather than empty; callers must check before adding or iterating.
     */
    var shareMembers: ArrayList<String>? = null
    var invitedMembers: ArrayList<String>? = null
    var invitedGroups: ArrayList<String>? = null
    var addedFileIds: ArrayList<String>? = null
    var removedFileIds: ArrayList<String>? = null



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
        getEventTypes()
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
}
