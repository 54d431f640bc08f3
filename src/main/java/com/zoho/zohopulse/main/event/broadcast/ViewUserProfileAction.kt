package com.zoho.zohopulse.main.event.broadcast

import com.zoho.rtcp_ui.domain.RTCPMeetingsMember
import com.zoho.rtcp_ui.domain.RTCPMeetingsUiResult
import com.zoho.rtcp_ui.domain.RTCPMemberAction

/**
 * The "View profile" entry of a member's menu on the meeting screen; the screen runs
 * onViewProfile for the member and hands its result to callBackAfterExecute.
 */
class ViewUserProfileAction(
    val title: String,
    val icon: Int,
    val callBackAfterExecute: (RTCPMeetingsUiResult<Unit>) -> Unit,
    val onViewProfile: suspend (RTCPMeetingsMember) -> RTCPMeetingsUiResult<Unit>
) : RTCPMemberAction
