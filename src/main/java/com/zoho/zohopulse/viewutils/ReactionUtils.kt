/*
 * Fills a layout with one small circular reaction view for each entry of a JSON array, and each
 * entry's "type" field chooses the reaction shown. Every view after the first gets a negative
 * 20-pixel margin on the side facing the previous view, so the views overlap in a row. That side
 * depends on whether the app runs in a right-to-left language. The object also keeps private
 * tables of reaction drawables keyed by position variant.
 */
package com.zoho.zohopulse.viewutils

import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.LinearLayout
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import org.json.JSONArray

object ReactionUtils {

    /**
     * Keys 0 to 4 pick the top, left, middle, right and bottom drawable variant of one reaction,
     * and each map below uses the same key layout.
     */
    private val likeImageResource = mapOf(
            Pair(0, R.drawable.connect_facebook_like_top),
            Pair(1, R.drawable.connect_facebook_like_left),
            Pair(2, R.drawable.connect_facebook_like_middle),
            Pair(3, R.drawable.connect_facebook_like_right),
            Pair(4, R.drawable.connect_facebook_like_bottom))
    private val loveImageResource = mapOf(
            Pair(0, R.drawable.connect_facebook_love_top),
            Pair(1, R.drawable.connect_facebook_love_left),
            Pair(2, R.drawable.connect_facebook_love_middle),
            Pair(3, R.drawable.connect_facebook_love_right),
            Pair(4, R.drawable.connect_facebook_love_bottom))
    private val hahaImageResource = mapOf(
            Pair(0, R.drawable.connect_facebook_haha_top),
            Pair(1, R.drawable.connect_facebook_haha_left),
            Pair(2, R.drawable.connect_facebook_haha_middle),
            Pair(3, R.drawable.connect_facebook_haha_right),
            Pair(4, R.drawable.connect_facebook_haha_bottom))
    private val wowImageResource = mapOf(
            Pair(0, R.drawable.connect_facebook_wow_top),
            Pair(1, R.drawable.connect_facebook_wow_left),
            Pair(2, R.drawable.connect_facebook_wow_middle),
            Pair(3, R.drawable.connect_facebook_wow_right),
            Pair(4, R.drawable.connect_facebook_wow_bottom))
    private val sadImageResource = mapOf(
            Pair(0, R.drawable.connect_facebook_sad_top),
            Pair(1, R.drawable.connect_facebook_sad_left),
            Pair(2, R.drawable.connect_facebook_sad_middle),
            Pair(3, R.drawable.connect_facebook_sad_right),
            Pair(4, R.drawable.connect_facebook_sad_bottom))
    private val angryImageResource = mapOf(
            Pair(0, R.drawable.clap_top_png),
            Pair(1, R.drawable.ic_clap_left),
            Pair(2, R.drawable.ic_clap_middle),
            Pair(3, R.drawable.ic_clap_right),
            Pair(4, R.drawable.ic_clap_bottom))
    private val dislikeImageResource = mapOf(
            Pair(0, R.drawable.connect_facebook_dislike_top),
            Pair(1, R.drawable.connect_facebook_dislike_left),
            Pair(2, R.drawable.connect_facebook_dislike_middle),
            Pair(3, R.drawable.connect_facebook_dislike_right),
            Pair(4, R.drawable.connect_facebook_dislike_bottom))

    /**
     * Method to add views inside reaction lay depends on how many members reacted
     * The receiver is the layout the circular reaction views are added to
     * @param jsonArray - users reacted json
     * */
    fun ViewGroup.addViewToLayLikeReaction(jsonArray: JSONArray) {
        // Clearing first makes a repeat call replace the row instead of appending to it, and an
        // empty array leaves the layout with no children.
        this.removeAllViews()
        for(i in 0 until jsonArray.length()) {
            // Each entry is handled on its own, so an element that is not a JSON object makes
            // getJSONObject throw and is logged and skipped, while later entries are still added.
            try {
                val backLay = CircularImageView(this.context)
                backLay.background = CommonUtils.getDrawable(this.context, R.drawable.manual_detail_image_border)
                // Padding and margins here are raw pixel values, not density-scaled.
                backLay.setPaddingRelative(5, 5, 5, 5)
                backLay.outlineProvider = ViewOutlineProvider.BOUNDS
                if(CommonUtils.isRTLLanguage()){
                    // The first view keeps default layout params so it sits flush. In
                    // right-to-left layout the previous view lies to the right, so a negative
                    // right margin pulls each later view 20 pixels over it: three 40-pixel views
                    // take 40 + 20 + 20 = 80 pixels instead of 120.
                    if (i != 0){
                        val layParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        layParams.setMargins(0,0,-20,0)
                        backLay.layoutParams = layParams
                    }
                } else {
                   if (i != 0){
                       val layParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                       // Left-to-right mirror of the branch above, where the negative left margin
                       // overlaps each view onto the one before it.
                       layParams.setMargins(-20,0,0,0)
                       backLay.layoutParams = layParams
                   }
                }
                // optString does not throw when "type" is missing, so such an entry still gets a
                // view.
                ReactionViewMenu.setReactionType(backLay, jsonArray.getJSONObject(i).optString("type"), this.context, 0)
                backLay.visibility = View.VISIBLE
                this.addView(backLay)
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }
    }
}
