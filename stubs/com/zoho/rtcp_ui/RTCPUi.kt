// Stand-in for the meetings UI SDK. The meeting screen (video, audio, member list) is not rebuilt:
// a session is opened on the meetings client stand-in for a meeting id and a signed-in user, and
// starting or joining puts that meeting in progress. The member actions, picture loader and leave
// confirmation serve only the meeting screen, so they are accepted and not kept.
package com.zoho.rtcp_ui

import android.content.Context
import com.zoho.rtcp_ui.domain.RTCPMeetingsMember
import com.zoho.rtcp_ui.domain.RTCPMeetingsRemoteConfigs
import com.zoho.rtcp_ui.domain.RTCPMeetingsUiResult
import com.zoho.rtcp_ui.domain.RTCPMemberAction
import com.zoho.rtcp_ui.domain.toRTCPMeetingsUiResult
import com.zoho.rtcplatform.meetingsclient.RTCPMeetingsClient
import com.zoho.rtcplatform.meetingsclient.domain.toRTCPMeetingsClientResult

class RTCPUi private constructor() {

    /** Opens the session; its data is the meeting id. Fails without a meeting id, user or token. */
    fun initMeetingSession(
        context: Context,
        userName: String,
        meetingId: String,
        userId: String,
        userAuth: String,
        remoteConfig: RTCPMeetingsRemoteConfigs,
    ): RTCPMeetingsUiResult<String> = toRTCPMeetingsUiResult(runCatching {
        require(meetingId.isNotBlank() && userId.isNotBlank() && userAuth.isNotBlank()) { "meeting id, user and token are needed" }
        RTCPMeetingsClient.instance().openSession(meetingId)
        meetingId
    }.toRTCPMeetingsClientResult())

    fun setAskConfirmationBeforeLeave(askConfirmationBeforeLeave: Boolean) {}

    fun setRTCPMemberActions(actions: List<RTCPMemberAction>) {}

    fun setRTCPMemberProfilePicLoader(loader: (RTCPMeetingsMember) -> Any) {}

    fun startMeeting(meetingName: String, isMeetingNameEditable: Boolean) {
        RTCPMeetingsClient.instance().enterMeeting()
    }

    fun joinMeeting(shouldUnMute: Boolean, shouldTurnOnVideo: Boolean) {
        RTCPMeetingsClient.instance().enterMeeting()
    }

    companion object {
        private val ui = RTCPUi()

        @JvmStatic
        fun instance(): RTCPUi = ui
    }
}
