// Stand-in for the meetings UI SDK's result type: the data of a call that worked, or the Error of
// one that failed.
package com.zoho.rtcp_ui.domain

import com.zoho.rtcplatform.meetingsclient.domain.RTCPMeetingsClientResult

class RTCPMeetingsUiResult<out T>(val data: T?, val error: Error?) {
    class Error(val cause: Throwable)

    val isSuccess: Boolean
        get() = error == null
}

fun <T> toRTCPMeetingsUiResult(result: RTCPMeetingsClientResult<T>): RTCPMeetingsUiResult<T> =
    RTCPMeetingsUiResult(result.data, result.exception?.let { RTCPMeetingsUiResult.Error(it) })
