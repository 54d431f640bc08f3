// Stand-in for the meetings UI SDK's member action: the host app's entries (such as view profile,
// start chat) for a member's menu on the meeting screen, which is not rebuilt; the app's action
// classes carry their own title, icon and handler.
package com.zoho.rtcp_ui.domain

interface RTCPMemberAction
