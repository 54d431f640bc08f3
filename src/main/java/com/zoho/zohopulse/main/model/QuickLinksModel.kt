package com.zoho.zohopulse.main.model

/** A stream a task was created from: its id and url. */
class QuickLinksModel {
    var id: String? = null
    var url: String? = null
}
