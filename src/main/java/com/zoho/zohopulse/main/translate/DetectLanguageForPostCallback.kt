package com.zoho.zohopulse.main.translate

import android.content.Context
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Hands on the language the server detects for a post, comment or article, with its id. A refusal
 * means there is nothing to translate, and is also reported to analytics, as is a failed call.
 */
class DetectLanguageForPostCallback(
    private val context: Context,
    private val languageCallBack: DetectLanguageCallBack,
    private val id: String?,
    private val translateContent: TranslateContent
) : Callback<JsonObject> {

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        val result = response.body()?.getAsJsonObject("detectContentLanguage")
        if (response.isSuccessful && result?.get("result")?.asString.equals("success", true)) {
            languageCallBack.onLanguageDetected(result?.get("langCode")?.asString ?: "", id ?: "")
        } else {
            languageCallBack.onTranslationNotNeeded(id ?: "")
            translateContent.sendErrorToAnalytics("detectContentLanguage", result?.get("reason")?.asString ?: response.message())
        }
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        translateContent.sendErrorToAnalytics("detectContentLanguage", t.message)
    }
}
