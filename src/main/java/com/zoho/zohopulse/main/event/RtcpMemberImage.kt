/*
 * Draws a meeting member's avatar with Coil from a user-photo URL, sending the signed-in user's
 * OAuth token as an Authorization header and, in the client portal app, extra portal and scope
 * headers. Loading, failure and success all render through AsyncImage, with the member's name as
 * the content description.
 */
package com.zoho.zohopulse.main.event

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.toyota.mithra.R
import com.zoho.rtcp_ui.domain.RTCPMeetingsMember
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PreferenceUtils
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants
import com.zoho.zohopulse.flavourSpecific.IAMSDKUtils
import com.zoho.zohopulse.volley.AppController

@Composable
fun RtcpMemberImage(member: RTCPMeetingsMember, modifier: Modifier, alignment: Alignment, contentScale: ContentScale, isLarge :Boolean) {
    // When isLarge is true this uses getZohoUserImage, and when it is false getZohoUserFullImage;
    // both are keyed by member.userId.
    var userImageUrl = if (isLarge) {
        CommonUtils.getZohoUserImage(member.userId)
    }else {
        CommonUtils.getZohoUserFullImage(member.userId)
    }
    // The token is read again on every composition and sent with the Zoho-oauthtoken scheme.
    val loginToken = IAMSDKUtils(LocalContext.current).getToken(LocalContext.current);
    val headers = mutableListOf(
        Pair("Authorization", "Zoho-oauthtoken $loginToken")
    )
    // Portal headers are added only in the client portal app, and each only when its value is
    // non-empty, so an unset portal id or scope id sends no header at all rather than a blank one.
    if (CommonUtils.isClientPortalApp()) {
        if (!StringUtils.isEmpty(
                PreferenceUtils.appPreference.getString(
                    PreferenceConstants.SHARED_PREFS_CLIENT_PORTALID,
                    ""
                )
            )
        ) {
            headers.add(
                Pair(
                    "clientZaid", PreferenceUtils.appPreference.getString(
                        PreferenceConstants.SHARED_PREFS_CLIENT_PORTALID,
                        ""
                    ) ?: ""
                )
            )
        }
        if (!StringUtils.isEmpty(AppController.getInstance().currentScopeId)){
            headers.add(Pair("scopeID",AppController.getInstance().currentScopeId))
        }
    }

    // Every collected header is copied onto the request, and the same no_img drawable serves as
    // the placeholder while loading and as the fallback on error.
    val imageRequest = ImageRequest.Builder(context = LocalContext.current)
        .data(userImageUrl)
        .apply {
            headers.forEach { addHeader(it.first, it.second) }
        }
        .placeholder(R.drawable.no_img)
        .error(R.drawable.no_img)
        .build()
    AsyncImage(
        model = imageRequest,
        contentDescription = member.name,
        modifier = modifier,
        alignment = alignment,
        contentScale = contentScale
    )
}
