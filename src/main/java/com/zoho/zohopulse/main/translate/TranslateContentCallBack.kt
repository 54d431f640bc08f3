/*
 * Receives translated content and title by item id, or a close.
 */
package com.zoho.zohopulse.main.translate

interface TranslateContentCallBack {
    fun onLanguageContentTranslated(translatedContent: String?, translatedTitle: String?, id: String)

    fun onCloseTranslate(id: String)
}
