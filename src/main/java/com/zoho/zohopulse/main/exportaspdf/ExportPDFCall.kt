package com.zoho.zohopulse.main.exportaspdf

import android.content.Context
import android.os.Bundle
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler
import com.zoho.zohopulse.apiUtils.JsonRequest
import com.zoho.zohopulse.callback.CallBackJSONObject
import com.zoho.zohopulse.callback.RestRequestCallback
import com.zoho.zohopulse.volley.AppController
import org.json.JSONObject

/**
 * Asks the server to export an article as a PDF, protected by the password when one is given.
 * The file is announced later through the messaging service (ARTICLE_EXPORT); the callback gets
 * the server's answer, or {"error": reason} when the request failed or the server refused it.
 */
class ExportPDFCall {

    fun exportFile(context: Context, articleId: String, password: String?, callback: CallBackJSONObject) {
        val bundle = Bundle()
        bundle.putString("scopeID", AppController.getInstance().currentScopeId)
        bundle.putString("articleId", articleId)
        if (!password.isNullOrEmpty()) bundle.putString("password", password)
        JsonRequest().requestPost(context, "exportArticleAsPdf", ConnectAPIHandler.exportArticleAsPdf(bundle), object : RestRequestCallback {
            override fun onSuccess(response: JSONObject) {
                val answer = response.optJSONObject("exportArticleAsPdf") ?: response
                callback.getStringValue(if (answer.optString("result") == "failure") JSONObject().put("error", answer.optString("reason")) else answer)
            }

            override fun onError(errorResponse: String?) {
                callback.getStringValue(JSONObject().put("error", errorResponse ?: ""))
            }
        })
    }
}
