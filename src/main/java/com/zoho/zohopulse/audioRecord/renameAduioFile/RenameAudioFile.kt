/*
 * Sends a rename request for an uploaded file through the app's JSON request helper, then reports
 * the outcome to an optional RenameCallBack. The request succeeds only when the server's
 * renameFile object carries the response "success".
 */
package com.zoho.zohopulse.audioRecord.renameAduioFile

import android.os.Bundle
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler
import com.zoho.zohopulse.apiUtils.JsonRequest
import com.zoho.zohopulse.callback.RestRequestCallback
import com.zoho.zohopulse.volley.AppController
import org.json.JSONObject
import java.net.URLEncoder

/**
 * Renames a voice note attached to a post or a comment, and tells the callback the new name, or
 * that it failed.
 */
class RenameAudioFile {

    fun renameAudioFile(renameCallBack: RenameCallBack?, scopeId: String?, fileId: String?, fileName: String, isTemp: Boolean, isComment: Boolean) {
        val params = Bundle()
        params.putString("scopeID", scopeId)
        params.putString("fileId", fileId)
        // The name sent to the server is URL-encoded as UTF-8, but the callback gets back the name
        // as it was typed.
        params.putString("fileName", URLEncoder.encode(fileName, "utf-8"))
        params.putBoolean("isTemp", isTemp)
        params.putBoolean("isComment", isComment)
        JsonRequest().requestPost(AppController.getInstance(), "renameFile", ConnectAPIHandler.renameFile(params), object : RestRequestCallback {
            override fun onSuccess(response: JSONObject?) {
                // A null response, a missing renameFile object or any other value makes this
                // false, which counts as a failure.
                if (response?.optJSONObject("renameFile")?.optString("response") == "success") {
                    renameCallBack?.onRenameSuccess(fileName)
                } else {
                    renameCallBack?.onFailure()
                }
            }

            override fun onError(errorResponse: String?) {
                renameCallBack?.onFailure()
            }
        })
    }
}
