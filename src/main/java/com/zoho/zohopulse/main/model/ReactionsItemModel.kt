package com.zoho.zohopulse.main.model

/** One reaction on a post or comment: its type (LIKE, ...) and how many gave it. */
class ReactionsItemModel {
    var type: String? = null
    var count: Int = 0
}
