package com.zoho.zohopulse.commonUtils

/**
 * A load that came back with nothing to show: the message and description are what the blank
 * state shows, and type tells which blank state it is.
 */
class EmptyListException(message: String, val description: String, val type: Int) : Exception(message)
