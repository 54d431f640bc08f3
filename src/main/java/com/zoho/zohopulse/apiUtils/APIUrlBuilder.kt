package com.zoho.zohopulse.apiUtils

import android.content.Context
import android.os.Bundle
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.volley.AppController

/**
 * Builds the URLs of the server's calls about one post (NetworkConstants names them).
 */
object APIUrlBuilder {

    /**
     * The URL of the call apiName for the post streamId in the current scope, for the comment
     * commentId if one is given, with any further values of params.
     */
    fun getConnectStreamUrl(context: Context?, streamId: String?, apiName: String, commentId: String?, params: Bundle?): String {
        val query = Bundle()
        query.putString("scopeID", AppController.getInstance().currentScopeId)
        query.putString("streamId", streamId)
        if (!StringUtils.isEmpty(commentId)) {
            query.putString("commentId", commentId)
        }
        params?.let { query.putAll(it) }
        return ConnectAPIHandler.buildUrl(apiName, query)
    }
}
