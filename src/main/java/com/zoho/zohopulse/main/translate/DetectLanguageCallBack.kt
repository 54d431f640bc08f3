package com.zoho.zohopulse.main.translate

interface DetectLanguageCallBack {
    fun onLanguageDetected(translateLangCode: String, id: String)

    /**
     * The server found nothing to translate for the item with this id.
     */
    fun onTranslationNotNeeded(id: String)
}
