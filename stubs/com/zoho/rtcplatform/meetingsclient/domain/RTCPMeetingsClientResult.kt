// Stand-in for the meetings client SDK's result type: the data of a call that worked, or the
// exception of one that failed.
package com.zoho.rtcplatform.meetingsclient.domain

class RTCPMeetingsClientResult<out T>(val data: T?, val exception: Throwable?) {
    val isSuccess: Boolean
        get() = exception == null
}

fun <T> Result<T>.toRTCPMeetingsClientResult(): RTCPMeetingsClientResult<T> =
    fold({ RTCPMeetingsClientResult(it, null) }, { RTCPMeetingsClientResult(null, it) })
