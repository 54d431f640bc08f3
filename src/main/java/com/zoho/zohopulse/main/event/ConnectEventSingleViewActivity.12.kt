package com.zoho.zohopulse.main.event

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.flexbox.FlexboxLayout
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.callback.CallBackJSONObject
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment
import com.zoho.zohopulse.customdatetime.TimePickerDialogFragment
import com.zoho.zohopulse.fileupload.photopicker.CustomGallery
import com.zoho.zohopulse.fragment.InviteesTypeFragment
import com.zoho.zohopulse.main.model.EventStreamModel
import com.zoho.zohopulse.viewutils.CustomEditText
import com.zoho.zohopulse.viewutils.CustomTextView
import org.json.JSONArray

/**
 * Single screen for creating, viewing and updating an event. createMode selects between the create
 * layout and the detail layout.
 */
class ConnectEventSingleViewActivity : ParentActivity(), CallBackJSONObject, DatePickerDialogFragment.DateDialogListener,
    TimePickerDialogFragment.TimeDialogListener {

    var createMode = false
    /**
     * Behaves like create mode for hiding the comment bar and the RSVP group, but the action still
     * reads "update".
     */
    var isChangeTypeEvent= false


    private var eventStreamModel: EventStreamModel? = null


    private var customEventTypesArray: JSONArray? = null

    private var attachmentsGalleryList: ArrayList<CustomGallery>? = null

    private var shareMembers: ArrayList<String>? = null
    private var invitedMembers: ArrayList<String>? = null
    private var invitedGroups: ArrayList<String>? = null

    /**
     * Compared against InviteesTypeFragment.inviteType names. Empty means no invitee list is
     * shown.
     */
    private var inviteType_2: String? = null


    private lateinit var addEventLoadingLayout: LinearLayout
    private lateinit var eventLoadingLayout: LinearLayout
    private lateinit var scrollViewChild: ConstraintLayout
    private lateinit var bottomCommentLayout: RelativeLayout
    private lateinit var commentFrameLayout: FrameLayout

    private lateinit var refreshLayout: SwipeRefreshLayout

    //Views
    private lateinit var eventLocEditView: CustomEditText
    private lateinit var startDateText: CustomTextView
    private lateinit var endDateText: CustomTextView
    private lateinit var repetitionLabel: CustomTextView
    private lateinit var repetitionTextView: CustomTextView
    private lateinit var neverRepeatTextView: CustomTextView
    private lateinit var eventDescTextView: CustomTextView
    private lateinit var eventDescFrontTextView: CustomTextView
    private lateinit var eventTitleEditView: CustomEditText
    private lateinit var toolbarTitle: CustomTextView
    private lateinit var createActionText: CustomTextView
    private lateinit var eventTypeScroll: HorizontalScrollView
    private lateinit var eventTypeTextView: CustomTextView

    private lateinit var rsvpGroup: Group
    private lateinit var rsvpCheckboxGroup: Group
    private lateinit var rsvpRadioViewGroup: Group
    private lateinit var detailContentGroup: Group
    private lateinit var locationGroup: Group
    private lateinit var endDateGroup: Group
    private lateinit var repetitionGroup: Group
    private lateinit var reminderGroup: Group
    private lateinit var attachmentGroup: Group
    private lateinit var assistantGroup: Group
    private lateinit var descGroup: Group
    private lateinit var descFrontGroup: Group
    private lateinit var attendeesGroup: Group


    private lateinit var reminderLabel: CustomTextView
    private lateinit var reminderTextView: CustomTextView
    private lateinit var neverRemindTextView: CustomTextView
    private lateinit var attachmentAddText: CustomTextView
    private lateinit var attachmentViewText: CustomTextView
    private lateinit var attachemntsContainer: RecyclerView

    private lateinit var allDaySwitch: CheckBox
    private lateinit var allDayTextLayout: CustomTextView
    private lateinit var inviteesLabel: CustomTextView
    private lateinit var customInviteesLayout: FlexboxLayout
    private lateinit var assistantsLayout: FlexboxLayout
    private lateinit var attendeesLayout: FlexboxLayout
    private lateinit var inviteesClickText: CustomTextView
    private lateinit var inviteesAddText: CustomTextView
    private lateinit var inviteesTypeText: CustomTextView
    private lateinit var assistantsViewText: CustomTextView
    private lateinit var assistantsAddText: CustomTextView
    private lateinit var attendeesText: CustomTextView
    private lateinit var inviteesBgView: View
    private lateinit var allDayBgView: View
    private lateinit var startLine: View
    private lateinit var allDayIcon: ImageView

    private var dateTimeSelectListener: View.OnClickListener? = null
    private lateinit var repeatEventListener: View.OnClickListener
    private lateinit var reminderListener: View.OnClickListener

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
            // An empty inviteType_2 hides the invitee list even when invitees exist.
            if (StringUtils.isEmpty(inviteType_2)) {
                customInviteesLayout.visibility = View.GONE
                inviteesAddText.visibility = View.GONE
            } else if (inviteType_2 == InviteesTypeFragment.inviteType.GROUP.name || (temModel != null &&
                            temModel.isCanAddInvitees() && inviteType_2 == InviteesTypeFragment.inviteType.CUSTOM.name)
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


}
