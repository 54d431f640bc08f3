/*
 * Supplies the fallback for a group picture load. The two Ref holders are shared with the caller,
 * so any logo text or colour filled in here is written back into them. A successful load does
 * nothing.
 */
package com.zoho.zohopulse.main.groups

import android.view.View
import com.toyota.mithra.R
import com.zoho.zohopulse.apiUtils.EmptyCallback
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.viewutils.CircularImageView
import com.zoho.zohopulse.viewutils.CustomTextView
import kotlin.jvm.internal.Ref

/**
 * When the group picture fails to load, hides the image view and shows a text logo
 * on a circular background instead.
 */
class GroupDpCallback(private val logoValue: Ref.ObjectRef<String?>, private val groupDpText: CustomTextView, private val colorValue: Ref.ObjectRef<String?>, private val circularImageView: CircularImageView) : EmptyCallback {
     override fun onSuccess() {}
     /**
      * Missing values come from tags on the text view, in this order: tag1 as logo text, tag2 as
      * colour, and then the tag3 name turned into a logo only when tag1 gave none. Values already
      * in the holders are never replaced.
      */
     override fun onError() {
        if (logoValue.element == null && groupDpText.getTag(R.id.tag1) != null) {
            logoValue.element = groupDpText.getTag(R.id.tag1) as String
        }
        if (colorValue.element == null && groupDpText.getTag(R.id.tag2) != null) {
            colorValue.element = groupDpText.getTag(R.id.tag2) as String
        }
        if (logoValue.element == null && groupDpText.getTag(R.id.tag3) != null) {
            logoValue.element = CommonUtils.getNameLogo(groupDpText.getTag(R.id.tag3) as String)
        }
        circularImageView.visibility = View.GONE
        groupDpText.visibility = View.VISIBLE
        // With an empty logo the text view is still shown, but it keeps its previous text and
        // background.
        if (!StringUtils.isEmpty(logoValue.element)) {
            groupDpText.text = logoValue.element
            if (!StringUtils.isEmpty(colorValue.element)) {
                // The colour is stored without '#', so "3A7BD5" becomes "#3A7BD5". The circle gets
                // a white border 2 dp wide.
                groupDpText.background = CommonUtils.customBackgroundDrawable("circle", -1, String.format("#%s", colorValue.element), CommonUtils.getHtmlColorCodeFromColor(groupDpText.context, R.color.white), Utils.int2dp(groupDpText.context, 2))
            } else {
                // With no colour, the accent colour fills the circle.
                groupDpText.background = CommonUtils.customBackgroundDrawable("circle", -1, CommonUtils.getHtmlColorCodeFromColor(groupDpText.context, R.color.colorAccent), CommonUtils.getHtmlColorCodeFromColor(groupDpText.context, R.color.white), Utils.int2dp(groupDpText.context, 2))
            }
        }
    }

}
