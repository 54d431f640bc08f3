package com.zoho.zohopulse.main.event

import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.Space

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.flexbox.FlexboxLayout
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.callback.CallBackJSONObject
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.RichEditorScroll
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment
import com.zoho.zohopulse.customdatetime.TimePickerDialogFragment
import com.zoho.zohopulse.viewutils.CustomCheckBox
import com.zoho.zohopulse.viewutils.CustomEditText
import com.zoho.zohopulse.viewutils.CustomRadioButton
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.viewutils.richtexteditor.WebViewEnterHandler

/**
 * This screen serves creating, changing the type of and viewing a single event. It receives JSON
 * results through CallBackJSONObject and picked values through the date and time dialog listeners.
 * Every view field below stays null until initViews runs.
 */
class ConnectEventSingleViewActivity : ParentActivity(), CallBackJSONObject, DatePickerDialogFragment.DateDialogListener, TimePickerDialogFragment.TimeDialogListener {

    /**
     * The editable title field. titleLimitTextView pairs with it in the layout to show the limit
     * text.
     */
    private var eventTitleEditView: CustomEditText?= null
    private var eventLocEditView: CustomEditText?= null
    /**
     * The rich-text editors for the description, each paired with its own limit text and label.
     * eventDescTextView and eventDescFrontTextView are the matching read-only views.
     */
    private var eventDescEditView: WebViewEnterHandler? = null
    private var eventDescFrontEditView: WebViewEnterHandler? =null
    private var scrollView: RichEditorScroll?= null
    private var scrollViewChild:ConstraintLayout?= null
    private var toolbar: Toolbar?= null
    private var eventLoadingLayout: LinearLayout?= null
    private var toolbarTitle:CustomTextView ?= null
    private var toolbarSubtitle:CustomTextView ?= null
    private var eventTypeTextView:CustomTextView ?= null
    private var eventTypeScroll:HorizontalScrollView?= null
    private var descLimitTextView:CustomTextView ?= null
    private var descFrontLimitTextView:CustomTextView ?= null

    private var neverRepeatTextView:CustomTextView ?= null
    private var neverRemindTextView:CustomTextView ?= null
    private var parentView:CoordinatorLayout?= null

    private var addEventLoadingLayout: LinearLayout?= null
    private var allDayBgView: View?= null
    private var allDayIcon: ImageView?= null
    private var allDaySwitch: CheckBox?= null
    private var allDayTextLayout: CustomTextView?= null
    private var assistantGroup: Group?= null
    private var assistantsAddText: CustomTextView?= null
    private var assistantsBgView: View?= null
    private var assistantsInfo: ImageView?= null
    private var assistantsLabel: CustomTextView?= null
    private var assistantsLayout: FlexboxLayout?= null
    private var assistantsViewText: CustomTextView?= null
    private var attachemntsContainer: RecyclerView?= null
    private var attachmentAddText: CustomTextView?= null
    private var attachmentGroup: Group?= null
    private var attachmentLabel: CustomTextView?= null
    private var attachmentLayout: ConstraintLayout?= null
    private var attachmentViewBg: View?= null
    private var attachmentViewText: CustomTextView?= null
    private var attendeesGroup: Group?= null
    private var attendeesLabel: CustomTextView?= null
    private var attendeesLayout: FlexboxLayout?= null
    private var attendeesText: CustomTextView?= null
    private var attendeesViewBg: View?= null
    private var authorDetailText: CustomTextView?= null
    private var blankStateImage: ImageView?= null
    private var blankStateLayout: LinearLayout?= null
    private var blankStateText: CustomTextView?= null
    private var bottomCommentLayout: RelativeLayout?= null
    private var bottomSheet: RelativeLayout?= null
    private var commentBtn: ImageView?= null
    private var commentFrameLayout: FrameLayout?= null
    private var createActionText: CustomTextView?= null
    /**
     * Decides the toolbar title and the action label and colour in setToolbar. It is read only
     * when setToolbar runs, so it must be set before that call to take effect.
     */
    var createMode: Boolean = false
    private var customInviteesLayout: FlexboxLayout?= null
    private var dateBoxView: View?= null
    private var dateText: CustomTextView?= null
    private var descBgView: View?= null
    private var descFrontBgView: View?= null
    private var descFrontGroup: Group?= null
    private var descFrontLabel: CustomTextView?= null
    private var descGroup: Group?= null
    private var descLabel: CustomTextView?= null
    /**
     * A ConstraintLayout Group changes the visibility of all its referenced views at once. Setting
     * visibility on a single member view while its group is also changed can be overridden by the
     * group.
     */
    private var detailContentGroup: Group?= null
    private var detailViewBg: View?= null
    private var endDateGroup: Group?= null
    private var endDateText: CustomTextView?= null
    private var eventCreationTimeText: CustomTextView?= null
    private var eventDescFrontTextView: CustomTextView?= null
    private var eventDescTextView: CustomTextView?= null
    private var eventTitleLabel: CustomTextView?= null
    private var eventTypeListLayout: LinearLayout?= null
    private var galleryRecView: RecyclerView?= null
    private var goingBg: View?= null
    private var goingCount: CustomTextView?= null
    private var goingText: CustomTextView?= null
    private var inviteeTypeIcon: ImageView?= null
    private var inviteesAddText: CustomTextView?= null
    private var inviteesBgView: View?= null
    private var inviteesClickText: CustomTextView?= null
    private var inviteesLabel: CustomTextView?= null
    private var inviteesStatusLabel: CustomTextView?= null
    private var inviteesTypeText: CustomTextView?= null
    /**
     * Only matters when createMode is false. It then shows the action text with the update label
     * instead of hiding it.
     */
    var isChangeTypeEvent: Boolean = false
    private var likeActionText: CustomTextView?= null
    private var likeCountText: CustomTextView?= null
    private var likeReactionCountLayout: LinearLayout?= null
    private var likeReactionLayout: LinearLayout?= null
    private var locationBgView: View?= null
    private var locationGroup: Group?= null
    private var locationIcon: ImageView?= null
    private var locationLabel: CustomTextView?= null
    private var locationLimitTextView: CustomTextView?= null
    private var mayGoBg: View?= null
    private var mayGoCount: CustomTextView?= null
    private var mayGoText: CustomTextView?= null
    private var monthText: CustomTextView?= null
    private var moreBtn: ImageView?= null
    private var notGoingBg: View?= null
    private var notGoingCount: CustomTextView?= null
    private var notGoingText: CustomTextView?= null
    private var privateCommentImg: ImageView?= null
    private var refreshLayout: SwipeRefreshLayout?= null
    private var remindEventBgView: View?= null
    private var remindEventIcon: ImageView?= null
    private var reminderGroup: Group?= null
    private var reminderLabel: CustomTextView?= null
    private var reminderTextView: CustomTextView?= null
    private var repeatEventBgView: View?= null
    private var repeatEventIcon: ImageView?= null
    private var repetitionGroup: Group?= null
    private var repetitionLabel: CustomTextView?= null
    private var repetitionTextView: CustomTextView?= null
    private var richEditorMenu: View?= null
    private var rsvpBgView: View?= null
    private var rsvpCheckbox: CustomCheckBox?= null
    private var rsvpCheckboxGroup: Group?= null
    private var rsvpGo: CustomRadioButton?= null
    private var rsvpGroup: Group?= null
    private var rsvpLabel: CustomTextView?= null
    private var rsvpMayGo: CustomRadioButton?= null
    private var rsvpNotGo: CustomRadioButton?= null
    /**
     * The three RSVP choices sit in one RadioGroup, so checking one clears the others.
     */
    private var rsvpRadioGroup: RadioGroup?= null
    private var rsvpRadioViewGroup: Group?= null
    private var spaceBelowAuthourDetailView: Space?= null
    private var startDateText: CustomTextView?= null
    private var startLine: View?= null
    private var titleLimitTextView: CustomTextView?= null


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

}
