package com.zoho.zohopulse.main.privatecomments

/**
 * Handed to the reason text of a private comment; the text calls nothing on it yet.
 */
interface AddParticipantCallBack
