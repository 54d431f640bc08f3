package com.zoho.zohopulse.main.event

import android.content.res.ColorStateList
import android.graphics.Color
import android.util.TypedValue.COMPLEX_UNIT_PX
import android.view.Gravity
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.apiUtils.ApiUtils
import com.zoho.zohopulse.callback.CallBackJSONObject
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.TypeFaceUtil
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment
import com.zoho.zohopulse.customdatetime.TimePickerDialogFragment
import com.zoho.zohopulse.main.model.EventStreamModel
import com.zoho.zohopulse.viewutils.CustomTextView
import java.util.ArrayList
import org.json.JSONArray
import org.json.JSONObject

class ConnectEventSingleViewActivity : ParentActivity(),CallBackJSONObject,DatePickerDialogFragment.DateDialogListener,
    TimePickerDialogFragment.TimeDialogListener {

    private var assistantsLayout: FlexboxLayout? = null
    private var attendeesLayout: FlexboxLayout? = null
    private var assistantsAddText: CustomTextView? = null
    private var parentView: CoordinatorLayout? = null
    var createMode:Boolean = false
    private var sharedCountObject: JSONObject? = null
    private var shareMembers: ArrayList<String>? = null
    private var updateId = -1
    private var eventStreamModel: EventStreamModel? = null
    private var numbersInLineUp: Int = 0
    /**
     * If this is read before it is assigned, it throws, and the outer catch ends the line-up
     * early.
     */
    private lateinit var inviteListener: View.OnClickListener

    private fun setAssistantsSection() {
        try {
            shareMembers = ArrayList()
            // -1 means no specific trigger. Otherwise the section is rebuilt only for updates from
            // the add text or the parent view, and shareMembers is left as the empty list set
            // above.
            if(updateId != -1 && (updateId == assistantsAddText!!.id || updateId == parentView!!.id)==false ){
                return
            }
            if (eventStreamModel != null) {
                if(eventStreamModel!!.assistantsArray != null && eventStreamModel!!.assistantsArray.length() > 0) {
                    for (i in 0 until eventStreamModel!!.assistantsArray.length()) {
                        // The flags are written into the model's own JSON objects, so later
                        // readers of assistantsArray see them too. isCanEditStream!! throws when
                        // it is null, and the outer catch then skips the rest of this method,
                        // including viewCheckVisibility.
                        eventStreamModel!!.assistantsArray.getJSONObject(i).put("canDelete", createMode || (eventStreamModel != null && eventStreamModel!!.isCanEditStream!!))
                        eventStreamModel!!.assistantsArray.getJSONObject(i).put("isGroup", false)
                        // Member id prefers "zuid", then "id", then an empty string.
                        shareMembers!!.add(
                            eventStreamModel!!.assistantsArray.getJSONObject(i)
                                .optString("zuid", eventStreamModel!!.assistantsArray.getJSONObject(i).optString("id", ""))
                        )
                    }
                    sharedCountObject = JSONObject()
                    sharedCountObject!!.put("userDetails",eventStreamModel!!.assistantsArray)
                    sharedCountObject!!.put("userCount",eventStreamModel!!.assistantsArray.length())
                    // Assistants can be added in create mode, or by an editor while the event has
                    // neither started nor expired.
                    if(createMode || (eventStreamModel!!.isCanEditStream!! && !eventStreamModel!!.isEventStarted && !eventStreamModel!!.isEventExpired)){
                        assistantsAddText!!.visibility = View.VISIBLE
                    }
                    else{
                        assistantsAddText!!.visibility = View.GONE
                    }
                    // The line-up needs the laid-out width to know how many pictures fit
                    assistantsLayout!!.post {
                        assistantsLayout!!.tag = "assistants"
                        // Each slot is 48dp: a 40dp picture plus the 8dp left margin. A width of
                        // exactly seven slots gives 7. This stays 0 until this posted block runs
                        // after layout.
                        numbersInLineUp = assistantsLayout!!.width / Utils.int2dp(this, 48)
                        profilePicLineUp(assistantsLayout, eventStreamModel!!.assistantsArray)
                    }
                } else {
                    // No assistants gives null, not an empty list. The line-up is not redrawn and
                    // the add text keeps its previous visibility.
                    shareMembers = null
                }
            }
            // This runs whenever the method did not return early or throw, including when the
            // model is null.
            viewCheckVisibility()
        } catch (e: Exception){
            PrintStackTrack.printStackTrack(e)
        }
    }

    fun profilePicLineUp(view: View?, profilePicLineUpJsonArray: JSONArray){
        try {
            // An empty array returns without clearing, so any pictures already in the layout stay.
            if(profilePicLineUpJsonArray.length() > 0){
                var profilePicfromJson:ShapeableImageView? = null
                var textViewDesignation: CustomTextView? = null
                (view as FlexboxLayout).removeAllViews()

                val gravitation = Utils.int2dp(this, 8)

                for (j in 0 until profilePicLineUpJsonArray.length()) {
                    val widthAndHeight = Utils.int2dp(this, 40)
                    profilePicfromJson = ShapeableImageView(this)
                    val shapeAppearanceModel = ShapeAppearanceModel().toBuilder()
                        .setAllCorners(CornerFamily.ROUNDED, (widthAndHeight / 2).toFloat())
                        .build()
                    profilePicfromJson.shapeAppearanceModel = shapeAppearanceModel
                    profilePicfromJson.strokeColor = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            this, R.color.image_border_color
                        )
                    )
                    profilePicfromJson.strokeWidth = Utils.int2dp(this, 1).toFloat()
                    textViewDesignation = CustomTextView(this)
                    val params =
                        FlexboxLayout.LayoutParams(
                            Utils.int2dp(this, 40),
                            Utils.int2dp(this, 40)
                        )
                    // Only the first picture has no left margin, which keeps the row flush with
                    // the start edge.
                    if (j != 0) {
                        params.setMargins(gravitation, 0, 0, 0)
                    }
                    // Members that don't fit in the row are summarised in a "+N" badge
                    if (profilePicLineUpJsonArray.length() > (numbersInLineUp - 1) && j >= (numbersInLineUp - 1)) {
                        if (profilePicLineUpJsonArray.length() > numbersInLineUp) {
                            val remainMemberCount =
                                (profilePicLineUpJsonArray.length()) - (numbersInLineUp) + 1
                            textViewDesignation.background =
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.round_background_more_with_white_bg
                                )
                            textViewDesignation.setPaddingRelative(
                                Utils.int2dp(this, 2), Utils.int2dp(this, 2), Utils.int2dp(this, 2), Utils.int2dp(this, 2)
                            )
                            textViewDesignation.text = "+$remainMemberCount"
                            textViewDesignation.gravity = Gravity.CENTER
                            textViewDesignation.setTextSize(
                                COMPLEX_UNIT_PX,
                                resources.getDimensionPixelSize(R.dimen.event_head_size).toFloat()
                            )
                            textViewDesignation.typeface = TypeFaceUtil.getFontFromAssets(this, getString(R.string.bold_font))
                            textViewDesignation.setTextColor(Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(this, R.color.logo_text_color)))
                            textViewDesignation.setTag(R.id.tag1, view)
                            view.addView(textViewDesignation)
                            textViewDesignation.layoutParams = params
                            // Read-only viewers get the member list. The label passed along
                            // depends on which layout the badge sits in, which is stored under
                            // tag1 above.
                            if (!createMode && eventStreamModel != null && !eventStreamModel!!.isCanEditStream!!) {
                                textViewDesignation.setOnClickListener { v ->
                                    try {
                                        var type:String
                                        if (v.getTag(R.id.tag1) != null && v.getTag(R.id.tag1) is View){
                                            if ((v.getTag(R.id.tag1) as View).getId() == assistantsLayout!!.id) {
                                                type = getString(R.string.assistants)
                                            }
                                             else if ((v.getTag(R.id.tag1) as View).getId() == attendeesLayout!!.id) {
                                                type = getString(R.string.attendees)
                                            } else {
                                                type = getString(R.string.invited_members)
                                            }
                                        } else {
                                            type = ""
                                        }
                                        loadLikedListMembers(profilePicLineUpJsonArray.toString(),type)
                                    }
                                    catch (e: Exception) {
                                        PrintStackTrack.printStackTrack(e)
                                    }
                                }
                                // Every badge branch returns, so the badge is always the last
                                // child and no picture is drawn after it.
                                return
                            }
                            if (!createMode && eventStreamModel != null) {
                                // Copies the layout's tag, such as "assistants", so inviteListener
                                // can tell which section the badge came from.
                                textViewDesignation.tag = view.tag
                                // For editors, the assistants badge opens the invite flow only
                                // once the event has started; before that it has no click action.
                                // Other layouts always use inviteListener.
                                if (view.id == assistantsLayout!!.id && eventStreamModel!!.isEventStarted) {
                                    textViewDesignation.setOnClickListener(inviteListener)
                                    return
                                }
                                if (view.id == assistantsLayout!!.id) {
                                    return
                                }
                                textViewDesignation.setOnClickListener(inviteListener)
                                return
                            }
                            // In create mode the badge is not clickable.
                            textViewDesignation.setOnClickListener(null)
                            return
                        }
                        break
                    }
                    try {
                        var imageUrl: String? = ""
                        var logo: String? = null
                        var bgColor: String? = null
                        // Groups show their logo, users their profile picture
                        if (profilePicLineUpJsonArray.getJSONObject(j) != null && profilePicLineUpJsonArray.getJSONObject(j).has("isGroup") && profilePicLineUpJsonArray.getJSONObject(j).getBoolean("isGroup")) {
                            if (profilePicLineUpJsonArray.getJSONObject(j).has("logoUrl")) {
                                imageUrl = profilePicLineUpJsonArray.getJSONObject(j).getString("logoUrl")
                            } else {
                                // A group without "logoUrl" falls through to its text logo below.
                                imageUrl = null
                            }
                            if (profilePicLineUpJsonArray.getJSONObject(j).has("logo") && profilePicLineUpJsonArray.getJSONObject(j).has("bgColor")
                            ) {
                                logo = profilePicLineUpJsonArray.getJSONObject(j).getString("logo")
                                bgColor = "#" + profilePicLineUpJsonArray.getJSONObject(j)
                                    .getString("bgColor")
                            }
                        } else {
                            if (profilePicLineUpJsonArray.getJSONObject(j) != null) {
                                imageUrl =
                                    if (profilePicLineUpJsonArray.getJSONObject(j).optBoolean("hasCustomImg",false)) {
                                        // getString("id") throws when neither key exists. The
                                        // per-member catch then skips only this member.
                                        CommonUtils.getCustomUserImage(if(profilePicLineUpJsonArray.getJSONObject(j).has("zuid"))
                                            profilePicLineUpJsonArray.getJSONObject(j).getString("zuid")
                                        else
                                            profilePicLineUpJsonArray.getJSONObject(j).getString("id"))
                                    } else {
                                        CommonUtils.getZohoUserImage(if (profilePicLineUpJsonArray.getJSONObject(j).has("zuid"))profilePicLineUpJsonArray.getJSONObject(j).getString("zuid") else profilePicLineUpJsonArray.getJSONObject(j).getString("id"))
                                    }
                            }
                        }
                        // A member with no image URL and no logo plus colour adds no view, so the
                        // row holds fewer children than the array.
                        if (!StringUtils.isEmpty(imageUrl)) {
                            ApiUtils.setBitmapImage(
                                imageUrl,
                                profilePicfromJson,
                                R.drawable.no_img,
                                R.drawable.no_img,
                                false,
                                null
                            )
                            profilePicfromJson.layoutParams = params
                            // tag1 holds the array index, so the click looks up the member when it
                            // is clicked. A member without "name" throws there, and the click does
                            // nothing.
                            profilePicfromJson.setTag(R.id.tag1, j)
                            view.addView(profilePicfromJson)
                            profilePicfromJson.setOnClickListener { v ->
                                try {
                                    val position = v?.getTag(R.id.tag1).toString().toInt()
                                    val memberId = profilePicLineUpJsonArray.getJSONObject(position).optString("zuid", profilePicLineUpJsonArray.getJSONObject(position).optString("id", ""))
                                    val memberName = profilePicLineUpJsonArray.getJSONObject(position).getString("name")
                                    loadProfileActivity(memberId, memberName)
                                } catch (e: Exception) {
                                    PrintStackTrack.printStackTrack(e)
                                }
                            }
                        } else if (!StringUtils.isEmpty(logo) && StringUtils.isEmpty(bgColor)==false) {
                            textViewDesignation.setText(logo)
                            textViewDesignation.gravity = Gravity.CENTER
                            if(bgColor?.startsWith("#") == false) {
                                bgColor = "#$bgColor"
                            }
                            textViewDesignation.background = CommonUtils.customBackgroundDrawable("circle", 0, bgColor,
                                CommonUtils.getHtmlColorCodeFromColor(this, R.color.white), 2 )
                            textViewDesignation.layoutParams = params
                            textViewDesignation.typeface = TypeFaceUtil.getFontFromAssets(this, getString(R.string.bold_font))
                            textViewDesignation.setTextSize(COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.text_size_11dp).toFloat())
                            textViewDesignation.setTextColor(Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(this, R.color.logo_text_color)))
                            // Group logos keep their index in the plain tag, not tag1. The
                            // listener below reads it from there.
                            textViewDesignation.tag = j
                            view.addView(textViewDesignation)
                            textViewDesignation.setOnClickListener { v ->
                                try {
                                    val position = v.tag.toString().toInt()
                                    val groupId = profilePicLineUpJsonArray.getJSONObject(position).getString("id")
                                    val groupName = profilePicLineUpJsonArray.getJSONObject(position).getString("name")
                                    redirectingToSelectedGroup(groupId, groupName)
                                } catch (e: Exception) {
                                    PrintStackTrack.printStackTrack(e)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                    }
                }

            }
        } catch (e:Exception){
            PrintStackTrack.printStackTrack(e)
        }
    }
}
