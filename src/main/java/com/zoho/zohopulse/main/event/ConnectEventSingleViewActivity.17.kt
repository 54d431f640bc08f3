package com.zoho.zohopulse.main.event

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.Group

import com.google.android.flexbox.FlexboxLayout
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.callback.CallBackJSONObject
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment
import com.zoho.zohopulse.customdatetime.TimePickerDialogFragment
import com.zoho.zohopulse.main.model.EventStreamModel
import com.zoho.zohopulse.viewutils.CustomRadioButton
import com.zoho.zohopulse.viewutils.CustomTextView

import org.json.JSONException
import org.json.JSONObject

/**
 * Event detail screen that receives JSON callbacks and date and time picker results.
 */
class ConnectEventSingleViewActivity: ParentActivity(), CallBackJSONObject, DatePickerDialogFragment.DateDialogListener,
    TimePickerDialogFragment.TimeDialogListener{

    private var eventStreamModel: EventStreamModel? = null
    private var rsvpGo: CustomRadioButton? = null
    private var rsvpMayGo: CustomRadioButton? = null
    private var rsvpNotGo: CustomRadioButton? = null
    private var attendeesText: CustomTextView? = null
    private var attendeesLayout: FlexboxLayout? = null
    private var moreBtn: ImageView? = null
    private var reminderTextView: CustomTextView? = null
    private var neverRemindTextView: CustomTextView? = null
    private var reminderLabel: CustomTextView? = null
    private var reminderText = ""
    /**
     * Number of 29dp profile pictures that fit on one row of the attendees layout, set once that
     * layout has been measured.
     */
    private var numbersInLineUp = 0
    private var goingCount: CustomTextView? = null
    private var notGoingCount: CustomTextView? = null
    private var mayGoCount: CustomTextView? = null
    private var reminderGroup: Group? = null
    private var attendeesViewBg: View? = null
    private var attendeesLabel: CustomTextView? = null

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
}
