// Stand-in for the meetings UI SDK's meeting member: who the member is and the address of the
// member's picture.
package com.zoho.rtcp_ui.domain

data class RTCPMeetingsMember(val userId: String, val name: String, val pictureUrl: String)
