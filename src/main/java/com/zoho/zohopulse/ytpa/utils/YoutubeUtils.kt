package com.zoho.zohopulse.ytpa.utils

import android.content.Context
import com.zoho.zohopulse.commonUtils.CommonUtils

/**
 * Plays a YouTube video: opens its watch page.
 */
fun openYoutubeLinkl(context: Context, videoId: String) {
    CommonUtils.openYoutubeLink(context, videoId)
}
