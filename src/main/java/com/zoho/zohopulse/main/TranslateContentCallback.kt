package com.zoho.zohopulse.main

import android.view.ViewGroup
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.main.model.ConnectSingleStreamModel
import com.zoho.zohopulse.main.translate.DetectLanguageCallBack
import com.zoho.zohopulse.main.translate.TranslateContent
import com.zoho.zohopulse.main.translate.TranslateContentCallBack

/**
 * Keeps the language detected for a post on its model, and offers a translation in view when the
 * post is written in a language other than the user's. The translation shown, or closed, is kept
 * on the translation model, so a redraw shows the same.
 */
class TranslateContentCallback(
    private val stream: ConnectSingleStreamModel,
    private val view: ViewGroup,
    private val activity: StreamDetailActivity
) : DetectLanguageCallBack {

    override fun onLanguageDetected(translateLangCode: String, id: String) {
        if (translateLangCode.isEmpty() || translateLangCode.equals("null", true)) return
        stream.isTranslateDetected = true
        if (translateLangCode.equals(CommonUtils.getUserLanguage(), true)) return
        val translateModel = ConnectSingleStreamModel.TranslateContent(streamId = id, type = stream.type, translateLangCode = translateLangCode)
        activity.runOnUiThread {
            TranslateContent().translateViewAdding(view, activity, translateModel, object : TranslateContentCallBack {
                override fun onLanguageContentTranslated(translatedContent: String?, translatedTitle: String?, id: String) {
                    translateModel.isTranslated = true
                    translateModel.translatedContent = translatedContent
                    translateModel.translatedTitle = translatedTitle
                }

                override fun onCloseTranslate(id: String) {
                    translateModel.isTranslated = false
                }
            })
        }
    }

    override fun onTranslationNotNeeded(id: String) {
        stream.canTranslate = false
    }
}
