package com.zoho.zohopulse.main.model

/** Why a post or comment is shown: the message and the items (users, groups) that it names. */
class ReplyReasonModel {
    var msg: String? = null
    var items: HashMap<String, Any>? = null
}
