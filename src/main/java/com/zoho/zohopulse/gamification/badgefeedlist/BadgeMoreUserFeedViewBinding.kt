/*
 * Renders a row of tappable avatars into a given LinearLayout, one for each user object in a JSON
 * array. Each avatar loads its image from the user's "id", and a tap opens that user's profile
 * using the stored id and name.
 */
package com.zoho.zohopulse.gamification.badgefeedlist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.gamification.loadProfileActivity
import com.zoho.zohopulse.gamification.profileImageLoading
import com.zoho.zohopulse.viewutils.CircularImageView

import org.json.JSONArray
import org.json.JSONObject

public class BadgeMoreUserFeedViewBinding {

    fun addMoreUserUI(mContext: Context, layoutView: LinearLayout, userListArray: JSONArray) {
        try {
            // Clearing first makes repeated calls replace the row instead of appending to it.
            layoutView.removeAllViews()
            val numberOfUsers = userListArray.length()
            for (userCount in 0 until numberOfUsers) {
                val userDetailObj = userListArray.getJSONObject(userCount)
                val userImgView: View = LayoutInflater.from(mContext).inflate(R.layout.add_more_user_view_reward_badge_list, null, false)
                val userImg = userImgView.findViewById<CircularImageView>(R.id.user_img)
                // The user object is kept in the view's tag, so the click listener reads it back
                // from the clicked view.
                userImg.tag = userDetailObj
                userImg.setOnClickListener { v: View ->
                    val userDetail = v.tag as JSONObject
                    val context = v.context
                    // optString returns an empty string when id or name is missing, so the profile
                    // call still runs.
                    val memberId = userDetail.optString("id")
                    val memberName = userDetail.optString("name")
                    loadProfileActivity(context, memberId, memberName, v)
                }
                val userId = userDetailObj.optString("id")
                profileImageLoading(userImg, userId)
                layoutView.addView(userImgView)
            }
        } catch (ex: Exception) {
            PrintStackTrack.printStackTrack(ex)
        }
    }
}
