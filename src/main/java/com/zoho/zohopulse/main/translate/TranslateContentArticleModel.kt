package com.zoho.zohopulse.main.translate

/** The translateContent response for an article: the translated title and its content as a JSON array string. */
class TranslateContentArticleModel {
    var translateContent: TranslatedArticle? = null

    class TranslatedArticle {
        var result: String? = null
        var title: String? = null
        var content: String? = null
    }
}
