package com.zoho.zohopulse.main.event

import android.content.Intent
import android.net.Uri
import android.view.View
import com.toyota.mithra.R
import com.zoho.rtcp_ui.domain.RTCPMeetingsMember
import com.zoho.rtcp_ui.domain.RTCPMeetingsUiResult
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.main.model.BroadcastModel
import com.zoho.zohopulse.main.model.RecordingModel
import com.zoho.zohopulse.volley.BroadcastUserDetailsParser
import com.zoho.zohopulse.volley.StartBroadcastParser

// The actions of the broadcast screen (BroadcastRedirectActivity).

// The meeting screen asks before the user leaves a broadcast.
const val askConfirmationBeforeLeave = true

// A member action that failed is logged.
val viewProfileCallback: (RTCPMeetingsUiResult<Unit>) -> Unit = { result -> result.error?.let { PrintStackTrack.printStackTrack(it.cause) } }
val startChatCallback: (RTCPMeetingsUiResult<Unit>) -> Unit = viewProfileCallback

/**
 * A meeting member's picture, for the meeting screen to load.
 */
class ZPImageLoader(val pictureUrl: String)

fun viewUserProfile(activity: BroadcastRedirectActivity, member: RTCPMeetingsMember) {
    activity.loadProfileActivity(member.userId, null)
}

fun startChat(activity: BroadcastRedirectActivity, member: RTCPMeetingsMember) {
    activity.startChatWithUser(member.userId)
}

/**
 * The toolbar button: a Teams or Zoom meeting opens its join link; a scheduled broadcast with no
 * conference yet is started on the server first; any other broadcast is started or joined.
 */
fun toolbarClickAction(activity: BroadcastRedirectActivity) {
    val stream = activity.broadcastEventViewModel?.streamModel?.value
    if (stream?.type == "MSMEETING" || stream?.type == "ZOOM_MEETING") {
        val joinLink = stream.event?.onlineMeeting?.joinLink
        if (!joinLink.isNullOrEmpty()) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(joinLink)))
        }
    } else if (activity.canStart && activity.broadcastObject?.confkey.isNullOrEmpty() && stream?.broadcast?.confkey.isNullOrEmpty()) {
        activity.broadcastEventViewModel?.startBroadcastAPICall(activity.streamId)
    } else {
        activity.startMeeting()
    }
}

/**
 * A broadcast that ended (streamId) takes the button away when this screen shows it.
 */
fun hideButtonAction(streamId: String?, activity: BroadcastRedirectActivity) {
    if (streamId == activity.streamId) {
        activity.broadcastObject?.isConfOver = true
        activity.broadcastRedirectBinding.toolbar.toolbarClick.visibility = View.GONE
    }
}

/**
 * Follows the meeting's state while the screen lives: when the user is no longer in the meeting,
 * the button is worked out again.
 */
suspend fun setViewModelCoroutine(activity: BroadcastRedirectActivity) {
    activity.meetingStatus?.collect { inMeeting ->
        if (!inMeeting) {
            activity.setButton()
        }
    }
}

/**
 * Who the user joins the broadcast as; the button follows.
 */
fun userDetailsObserver(activity: BroadcastRedirectActivity, parser: BroadcastUserDetailsParser?) {
    val details = parser?.broadcastUserDetails ?: return
    if (details.result.equals("success", true)) {
        val broadcast = activity.broadcastObject ?: BroadcastModel()
        broadcast.userId = details.userId
        broadcast.userOTP = details.userOTP
        activity.broadcastObject = broadcast
        activity.setButton()
    } else {
        CommonUtilUI.showToast(details.reason ?: activity.getString(R.string.something_went_wrong))
    }
}

/**
 * A scheduled broadcast started on the server: the user starts its meeting with the new key.
 */
fun scheduledBroadcastObserver(activity: BroadcastRedirectActivity, parser: StartBroadcastParser?) {
    val started = parser?.startScheduledBroadcast ?: return
    if (started.result.equals("success", true)) {
        activity.broadcastObject?.confkey = started.confkey
        activity.broadcastObject?.isScheduledConference = false
        activity.startMeeting()
    } else {
        CommonUtilUI.showToast(started.reason ?: activity.getString(R.string.something_went_wrong))
    }
}

/**
 * The recordings row shows only when the broadcast has recordings.
 */
fun setAttachmentsAction(recordingModels: ArrayList<RecordingModel>?, activity: BroadcastRedirectActivity) {
    activity.broadcastRedirectBinding.attachmentLayout.visibility = if (recordingModels.isNullOrEmpty()) View.GONE else View.VISIBLE
}
