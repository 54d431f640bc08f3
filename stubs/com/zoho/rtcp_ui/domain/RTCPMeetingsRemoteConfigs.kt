// Stand-in for the meetings UI SDK's settings from the host app: its API domain, its name, and
// whether members may ask for the meeting to be recorded.
package com.zoho.rtcp_ui.domain

data class RTCPMeetingsRemoteConfigs(
    val apiDomain: String,
    val appName: String,
    val shouldEnableRequestForRecord: Boolean,
)
