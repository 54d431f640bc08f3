/*
 * Image-load callback for a user avatar: success does nothing, and on error the view falls back to
 * the no_img drawable.
 */
package com.zoho.zohopulse.main.event

import com.toyota.mithra.R
import com.zoho.zohopulse.apiUtils.EmptyCallback
import com.zoho.zohopulse.viewutils.CircularImageView

class InviteesFirstUserImageCallback(private val userImage: CircularImageView) : EmptyCallback {
    override fun onSuccess() {}
    override fun onError() {
        userImage.setImageResource(R.drawable.no_img)
    }

}
