/*
 * Image-load callback that sets the given round image view to the default group drawable when
 * loading fails; a success changes nothing.
 */
package com.zoho.zohopulse.main.townhall

import com.toyota.mithra.R
import com.zoho.zohopulse.apiUtils.EmptyCallback
import com.zoho.zohopulse.viewutils.CircularImageView

class GroupImageCallback(private var userImage: CircularImageView) : EmptyCallback {

    override fun onSuccess() {

    }

    override fun onError() {
        userImage.setImageResource(R.drawable.no_grp)
    }

}
