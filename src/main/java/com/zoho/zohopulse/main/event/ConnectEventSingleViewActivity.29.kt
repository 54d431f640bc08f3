package com.zoho.zohopulse.main.event

import android.os.Bundle
import android.widget.CheckBox
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler
import com.zoho.zohopulse.apiUtils.JsonRequest
import com.zoho.zohopulse.callback.CallBackJSONObject
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment
import com.zoho.zohopulse.customdatetime.TimePickerDialogFragment
import com.zoho.zohopulse.main.model.EventStreamModel
import com.zoho.zohopulse.viewutils.CustomCheckBox
import com.zoho.zohopulse.viewutils.CustomEditText
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.viewutils.richtexteditor.WebViewEnterHandler
import com.zoho.zohopulse.volley.AppController
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class ConnectEventSingleViewActivity : ParentActivity(), CallBackJSONObject,
    DatePickerDialogFragment.DateDialogListener, TimePickerDialogFragment.TimeDialogListener {

    var eventStreamModel: EventStreamModel? = null
    var parentView: CoordinatorLayout? = null
    var eventTypeObject: JSONObject? = null
    var inviteesAddText: CustomTextView? = null
    var assistantsAddText: CustomTextView? = null
    var eventTitleEditView: CustomEditText? = null
    var eventLocEditView: CustomEditText? = null
    var eventDescFrontEditView: WebViewEnterHandler? = null
    var allDaySwitch: CheckBox? = null
    var attachemntsContainer: RecyclerView? = null
    var startTimeCal: Calendar? = null
    var endTimeCal: Calendar? = null
    var rsvpCheckbox: CustomCheckBox? = null
    var updateId: Int = -1
    var shareMembers: ArrayList<String>? = null
    var invitedMembers: ArrayList<String>? = null
    var invitedGroups: ArrayList<String>? = null
    private var inviteType_2: String? = null
    var addedFileIds: ArrayList<String>? = null

    var streamId: String? = null
    var createMode = false

    // Collects the edited event fields into a request bundle and posts the update.
    private fun updateEvent(updateChangedEvent: Boolean) {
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
                            showInvalidTimeRange(this@ConnectEventSingleViewActivity)
                        }
                    }
                    if (updateId == inviteesAddText!!.id || updateId == parentView!!.id) {
                        if (inviteType_2 != null) {
                            // PRIVATE sends the current user's partition. CUSTOM also needs
                            // invitee permission and sends the member and group lists. GROUP and
                            // EVERYONE send the event's own partition. A null or other type sends
                            // no partitionId.
                            when (inviteType_2) {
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
                        updateEventCallback(this@ConnectEventSingleViewActivity, updateChangedEvent)
                    )
                }
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

}
