/*
 * Image-load callback for an assignee avatar; it swaps in the no_img placeholder when loading
 * fails and does nothing on success.
 */
package com.zoho.zohopulse.main.tasks

import com.toyota.mithra.R
import com.zoho.zohopulse.apiUtils.EmptyCallback
import com.zoho.zohopulse.viewutils.CircularImageView

class AssigneeImageCallback(private val userImage: CircularImageView?) : EmptyCallback {
    override fun onError() {
        userImage!!.setImageResource(R.drawable.no_img)
    }

    override fun onSuccess() {    }
}
