package com.zoho.zohopulse.main.translate

/** The translateContent response for a post or comment: the translated title and content parts. */
class TranslateContentModel {
    var translateContent: TranslatedContent? = null

    class TranslatedContent {
        var result: String? = null
        var title: String? = null
        var contentArray: ArrayList<Any>? = null
    }
}
