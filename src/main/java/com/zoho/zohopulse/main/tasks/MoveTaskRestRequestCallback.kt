/*
 * Handles the reply to moving a task. A "failure" result under "moveTask" is shown through
 * APIErrorHandler, other replies are ignored, and a request error shows a generic snackbar.
 */
package com.zoho.zohopulse.main.tasks

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.toyota.mithra.R
import com.zoho.zohopulse.apiUtils.APIErrorHandler
import com.zoho.zohopulse.callback.RestRequestCallback
import com.zoho.zohopulse.commonUtils.Utils
import org.json.JSONObject

class MoveTaskRestRequestCallback(private val recyclerView: RecyclerView?, private val viewHolder:RecyclerView.ViewHolder?) : RestRequestCallback {
    override fun onSuccess(response: JSONObject?) {
        if (response != null && response.has("moveTask") && response.getJSONObject("moveTask").optString("result", "") == "failure") {
            val pActivity: Activity = recyclerView!!.context as Activity
            val handler = APIErrorHandler(pActivity)
            handler.handleErrorAndShowMessage(response.getJSONObject("moveTask"))
        }
    }
    override fun onError(message: String?) {
        // The snackbar is anchored to the item view's grandparent, so the holder must still sit at
        // least two levels deep in a view hierarchy.
        Utils.toastMsgSnackBar(
            viewHolder!!.itemView.context.getString(R.string.something_went_wrong),
            viewHolder!!.itemView.parent.parent as View
        )
    }
}
