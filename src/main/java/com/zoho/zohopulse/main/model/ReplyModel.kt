package com.zoho.zohopulse.main.model

/** A reply to a comment; the event screen imports it but reads nothing from it. */
class ReplyModel
