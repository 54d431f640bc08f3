package com.zoho.zohopulse.commonUtils

/**
 * A load that the server answered with a failure result: the message and description are what the
 * screen shows, and type tells which error state it is.
 */
class FailureException(message: String, val description: String, val type: Int) : Exception(message)
