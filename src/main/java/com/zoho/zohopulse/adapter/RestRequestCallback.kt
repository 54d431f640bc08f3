package com.zoho.zohopulse.adapter

import android.view.View
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import org.json.JSONObject

/**
 * The answer to approving a comment: a "success" under approveComment marks the comment at the
 * tapped view's position approved and redraws its row; anything else says that it failed.
 */
class RestRequestCallback(
    private val adapter: CommentListAdapter,
    private val view: View,
    private val holder: CommentListAdapter.CommentItemHolder
) : com.zoho.zohopulse.callback.RestRequestCallback {

    override fun onSuccess(response: JSONObject?) {
        if (response?.optJSONObject("approveComment")?.optString("result") == "success") {
            adapter.commentsModelArrayList?.getOrNull(view.tag as Int)?.isApproved = true
            adapter.notifyItemChanged(holder.bindingAdapterPosition)
        } else {
            onError(null)
        }
    }

    override fun onError(errorResponse: String?) {
        CommonUtilUI.showToast(view.context.getString(R.string.something_went_wrong))
    }
}
