// Stand-in for the meetings client SDK: no meeting server is reached. It holds the one meeting of
// this app's session: opened by the meetings UI stand-in (RTCPUi), in progress once started or
// joined, and ended by endMeeting, which fails when no meeting is in progress.
package com.zoho.rtcplatform.meetingsclient

import com.zoho.rtcplatform.meetingsclient.domain.RTCPMeetingsClientResult
import com.zoho.rtcplatform.meetingsclient.domain.toRTCPMeetingsClientResult

class RTCPMeetingsClient private constructor() {
    private var meetingId: String? = null
    private var inProgress = false

    fun openSession(meetingId: String) {
        this.meetingId = meetingId
        inProgress = false
    }

    fun enterMeeting() {
        check(meetingId != null) { "no meeting session" }
        inProgress = true
    }

    fun endMeeting(assignPrimaryAdminId: String?): RTCPMeetingsClientResult<Unit> = runCatching {
        check(inProgress) { "no meeting in progress" }
        inProgress = false
        meetingId = null
    }.toRTCPMeetingsClientResult()

    companion object {
        private val client = RTCPMeetingsClient()

        @JvmStatic
        fun instance(): RTCPMeetingsClient = client
    }
}
