package com.zoho.zohopulse.apiUtils

/**
 * The names of the server's stream APIs that APIUrlBuilder builds URLs for.
 */
object NetworkConstants {
    const val CONNECT_TYPE_SINGLE_STREAM = "singleStream"
    const val CONNECT_TYPE_BROADCASTUSERDETAILS = "broadcastUserDetails"
    const val CONNECT_TYPE_STARTBROADCAST = "startScheduledBroadcast"
}
