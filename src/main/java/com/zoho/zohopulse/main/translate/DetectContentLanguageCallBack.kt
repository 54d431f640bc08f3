/*
 * Delivers whether a language detection found the same language.
 */
package com.zoho.zohopulse.main.translate

interface DetectContentLanguageCallBack {
    fun onLanguageDetected(isSameLanguage: Boolean)
}
