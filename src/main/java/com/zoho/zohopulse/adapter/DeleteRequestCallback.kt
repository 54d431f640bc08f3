package com.zoho.zohopulse.adapter

import android.view.View
import android.widget.LinearLayout
import com.zoho.zohopulse.callback.RestRequestCallback
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import org.json.JSONArray
import org.json.JSONObject

/**
 * Removes a deleted file of a comment: a "success" under deleteStreamFile drops the file at the
 * tapped view's index from the comment and redraws its files; any other answer changes nothing.
 */
class DeleteRequestCallback(
    private val insideLayout: LinearLayout,
    private val view: View,
    private val attachArray: JSONArray,
    private val adapter: CommentListAdapter,
    private val position: Int
) : RestRequestCallback {

    override fun onSuccess(response: JSONObject?) {
        try {
            if (response?.optJSONObject("deleteStreamFile")?.optString("result").equals("success", true)) {
                val index = view.tag.toString().toInt()
                attachArray.remove(index)
                val model = adapter.commentsModelArrayList?.getOrNull(position) ?: return
                model.attachments?.let { if (index < it.size) it.removeAt(index) }
                adapter.getAttachments(attachArray, position, insideLayout, model)
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    override fun onError(errorResponse: String?) {}
}
