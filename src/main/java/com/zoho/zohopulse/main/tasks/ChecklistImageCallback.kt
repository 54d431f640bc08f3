/*
 * Image-load callback that shows the no_img placeholder in the given ImageView when loading fails;
 * success needs no action.
 */
package com.zoho.zohopulse.main.tasks

import android.widget.ImageView
import com.toyota.mithra.R
import com.zoho.zohopulse.apiUtils.EmptyCallback

class ChecklistImageCallback(private val imageView: ImageView?) : EmptyCallback {
    override fun onError() {
        imageView!!.setImageResource(R.drawable.no_img)
    }
    override fun onSuccess() {}
}
