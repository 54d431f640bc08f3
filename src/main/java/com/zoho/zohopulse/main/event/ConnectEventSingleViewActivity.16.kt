package com.zoho.zohopulse.main.event

import android.graphics.Color
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.callback.CallBackJSONObject
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.commonUtils.isNotNullorEmpty
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment
import com.zoho.zohopulse.customdatetime.TimePickerDialogFragment
import com.zoho.zohopulse.main.model.EventStreamModel
import com.zoho.zohopulse.viewutils.CustomCheckBox
import com.zoho.zohopulse.viewutils.CustomEditText
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.viewutils.richtexteditor.WebViewEnterHandler
import java.util.Calendar
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ConnectEventSingleViewActivity : ParentActivity(), CallBackJSONObject,
    DatePickerDialogFragment.DateDialogListener,
    TimePickerDialogFragment.TimeDialogListener {

    private var eventStreamModel: EventStreamModel? = null

    private var eventCreationTimeText: CustomTextView? = null
    private var dateText: CustomTextView? = null
    private var monthText: CustomTextView? = null
    private var authorDetailText: CustomTextView? = null

    private var eventTitleEditView: CustomEditText? = null
    private var eventLocEditView: CustomEditText? = null
    private var eventDescFrontEditView: WebViewEnterHandler? = null

    private lateinit var allDaySwitchListener: CompoundButton.OnCheckedChangeListener
    private lateinit var rsvpCheckedChangeListener: CompoundButton.OnCheckedChangeListener
    private var customEventTypesArray: JSONArray? = null
    private var selectedEventTypePos = -1
    private var eventTypeObject: JSONObject? = null

    private var startTimeCal: Calendar? = null
    private var endTimeCal: Calendar? = null
    private var updateId = -1

    private var allDaySwitch: CheckBox? = null
    private var eventTypeTextView: CustomTextView? = null
    private var rsvpCheckbox: CustomCheckBox? = null

    private var isFromSharedContent = false
    private var inviteType: String? = null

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
}
