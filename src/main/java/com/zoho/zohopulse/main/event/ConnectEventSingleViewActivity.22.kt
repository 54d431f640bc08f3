package com.zoho.zohopulse.main.event

import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.google.android.flexbox.FlexboxLayout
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
import com.zoho.zohopulse.viewutils.CircularImageView
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.viewutils.EqualWidthHeightTextview
import java.util.ArrayList
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ConnectEventSingleViewActivity : ParentActivity(), CallBackJSONObject, DatePickerDialogFragment.DateDialogListener,
    TimePickerDialogFragment.TimeDialogListener {

    private var eventStreamModel: EventStreamModel? = null
    private var inviteesAddText: CustomTextView? = null
    var createMode = false
    private var updateId = -1
    private var parentView: CoordinatorLayout? = null
    var customInviteesLayout: FlexboxLayout? = null
    private var inviteType: String? = null
    private var countObject: JSONObject? = null
    private var invitedGroups: java.util.ArrayList<String>? = null
    private var invitedMembers: java.util.ArrayList<String>? = null

    // Fills the invitees section with the custom invitees (members and groups) or the single invited group.
    private fun setInviteesSection() {
        // Refreshes the section only for a full update (-1) or when the update targets the
        // invitees add text or the parent view.
        if (updateId == -1 || updateId == inviteesAddText!!.id || updateId == parentView!!.id) {
            // The custom branch needs inviteType "CUSTOM" and at least one invited member or
            // group. An empty custom list falls through to the hiding branch.
            if (eventStreamModel != null && !StringUtils.isEmpty(inviteType) && inviteType == "CUSTOM" && ((eventStreamModel?.invitedMembersArray != null && (eventStreamModel?.invitedMembersArray?.length() ?: 0) > 0) || (eventStreamModel?.invitedGroupsArray != null && (eventStreamModel?.invitedGroupsArray?.length() ?: 0) > 0))) {
                customInviteesLayout!!.visibility = View.VISIBLE
                // Outside create mode, the add text shows only if the stream is editable and the
                // event has neither started nor expired. In create mode it always shows.
                if (!createMode && eventStreamModel?.isCanEditStream!! && !(eventStreamModel?.isEventStarted!!) && !(eventStreamModel?.isEventExpired!!)) {
                    inviteesAddText!!.visibility = View.VISIBLE
                } else if (!createMode) {
                    inviteesAddText!!.visibility = View.GONE
                } else {
                    inviteesAddText!!.visibility = View.VISIBLE
                }
                var finalInviteesArray = JSONArray()
                try {
                    // countObject, invitedMembers and invitedGroups are rebuilt from scratch on
                    // every call, so they never carry entries from an earlier call.
                    countObject = JSONObject()
                    invitedMembers = ArrayList()
                    invitedGroups = ArrayList()
                    if (eventStreamModel?.invitedMembersArray != null) {
                        var u = 0
                        while (u < eventStreamModel?.invitedMembersArray?.length()!!) {
                            finalInviteesArray.put(eventStreamModel?.invitedMembersArray?.getJSONObject(u))
                            u++
                        }
                        countObject?.put("userDetails", eventStreamModel?.invitedMembersArray)
                        countObject?.put("userCount", eventStreamModel?.invitedMembersArray?.length())
                        var n = 0
                        while (n < finalInviteesArray.length()) {
                            // A member's id is "zuid" if present, otherwise "id", otherwise an
                            // empty string. At this point the merged array holds only members, so
                            // the indexes match.
                            invitedMembers!!.add(finalInviteesArray.getJSONObject(n).optString("zuid", finalInviteesArray.getJSONObject(n).optString("id", "")))
                            n++
                        }
                    }
                    if (eventStreamModel?.invitedGroupsArray != null) {
                        if (finalInviteesArray.length() == 0) {
                            // With no members added, the groups array is used directly instead of
                            // copied entry by entry. Members always come before groups in the
                            // merged list.
                            finalInviteesArray = eventStreamModel!!.invitedGroupsArray
                        } else {
                            var u = 0
                            while (u < eventStreamModel?.invitedGroupsArray?.length()!!) {
                                finalInviteesArray.put(eventStreamModel?.invitedGroupsArray?.getJSONObject(u))
                                u++
                            }
                        }
                        // countObject keeps the raw arrays under "userDetails" and "partitions"
                        // and their sizes under "userCount" and "groupCount".
                        countObject?.put("partitions", eventStreamModel?.invitedGroupsArray)
                        countObject?.put("groupCount", eventStreamModel?.invitedGroupsArray?.length())
                        var u = 0
                        while (u < eventStreamModel?.invitedGroupsArray?.length()!!) {
                            invitedGroups!!.add(eventStreamModel!!.invitedGroupsArray.getJSONObject(u).optString("zuid", eventStreamModel!!.invitedGroupsArray.getJSONObject(u).optString("id", "")))
                            u++
                        }
                    }
                } catch (e: Exception) {
                    PrintStackTrack.printStackTrack(e)
                }// Merge both the arrays

                val finalInviteesArray1 = finalInviteesArray
                // The chip layout depends on the real width of customInviteesLayout, which is only
                // known after layout. The listener removes itself on its first call, so each call
                // of this method lays out the chips once.
                customInviteesLayout!!.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        try {
                            customInviteesLayout!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            val width = customInviteesLayout!!.width
                            val viewMarginRight = Utils.int2dp(this@ConnectEventSingleViewActivity, 8)
                            val imageWidth = Utils.int2dp(this@ConnectEventSingleViewActivity, 32)
                            if (finalInviteesArray1 != null && finalInviteesArray1.length() > 0) {
                                var rowToStartAddingViews = 0
                                var viewsTotalWidth = 0
                                var imageToAddMargin = 0
                                // Old chips are cleared first, so calling this method again
                                // rebuilds the section instead of appending duplicates.
                                customInviteesLayout!!.removeAllViews()
                                for (v in 0 until finalInviteesArray.length()) {
                                    val containerLayout = LinearLayout(this@ConnectEventSingleViewActivity)
                                    val circularImageView = CircularImageView(this@ConnectEventSingleViewActivity)
                                    val imageParams = LinearLayout.LayoutParams(imageWidth, imageWidth)
                                    circularImageView.layoutParams = imageParams
                                    val name = CustomTextView(this@ConnectEventSingleViewActivity)
                                    val nameParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                                    nameParams.gravity = Gravity.CENTER_VERTICAL
                                    name.layoutParams = nameParams
                                    // Caps the name so a single chip never gets wider than the
                                    // layout.
                                    name.maxWidth = width - imageWidth
                                    name.typeface = TypeFaceUtil.getFontFromAssets(this@ConnectEventSingleViewActivity, this@ConnectEventSingleViewActivity.resources.getString(R.string.medium_font))
                                    name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                                    name.setTextColor(this@ConnectEventSingleViewActivity.resources.getColor(R.color.feed_username))
                                    name.maxLines = 1
                                    name.ellipsize = TextUtils.TruncateAt.END
                                    name.setPaddingRelative(Utils.int2dp(this@ConnectEventSingleViewActivity, 6), 0, Utils.int2dp(this@ConnectEventSingleViewActivity, 16), 0)
                                    containerLayout.addView(circularImageView)
                                    containerLayout.addView(name)
                                    containerLayout.background = CommonUtils.customBackgroundDrawable("rectangle", 40, "", CommonUtils.getHtmlColorCodeFromColor(this@ConnectEventSingleViewActivity, R.color.list_divider_color), Utils.int2dp(this@ConnectEventSingleViewActivity, 1))
                                    // An entry counts as a group when "type" is "G" or "GROUP", or
                                    // when "isGroup" is true. With no "type" the default "C" makes
                                    // it a user.
                                    if (finalInviteesArray.getJSONObject(v).optString("type", "C") == "G" || finalInviteesArray.getJSONObject(v).optString("type", "C") == "GROUP" || finalInviteesArray.getJSONObject(v).optBoolean("isGroup", false)) {
                                        containerLayout.tag = "GROUP"
                                        // tag1 carries the id and tag2 the name. The click
                                        // listener needs both to open the group or profile.
                                        containerLayout.setTag(R.id.tag1, finalInviteesArray.getJSONObject(v).optString("id", ""))
                                        containerLayout.setTag(R.id.tag2, finalInviteesArray.getJSONObject(v).optString("name", ""))
                                        val imageURL: String? = CommonUtils.getPartitionImage(finalInviteesArray.getJSONObject(v).optString("id", ""))
                                        if (imageURL != null) {
                                            ApiUtils.setBitmapImage(imageURL, circularImageView, R.drawable.no_grp, R.drawable.no_grp, false, PartitionImageCallback(circularImageView))
                                        } else {
                                            circularImageView.setImageResource(R.drawable.no_grp)
                                        }
                                    } else {
                                        // A non-group entry without a "zuid" gets no tag and no
                                        // image request. Its chip is still shown, but the click
                                        // listener ignores it because the tag is null.
                                        if (!StringUtils.isEmpty(finalInviteesArray.getJSONObject(v).optString("zuid", ""))) {
                                            containerLayout.tag = "USER"
                                            containerLayout.setTag(R.id.tag1, finalInviteesArray.getJSONObject(v).optString("zuid", ""))
                                            containerLayout.setTag(R.id.tag2, finalInviteesArray.getJSONObject(v).optString("name", ""))
                                            ApiUtils.setBitmapImage(if (finalInviteesArray.getJSONObject(v).optBoolean("hasCustomImg", false)) {
                                                CommonUtils.getCustomUserImage(finalInviteesArray.getJSONObject(v).optString("zuid", ""))
                                            } else {
                                                CommonUtils.getZohoUserImage(finalInviteesArray.getJSONObject(v).optString("zuid", ""))
                                            }, circularImageView, R.drawable.no_img, R.drawable.no_img, false, UserImageCallback(circularImageView))
                                        }
                                    }
                                    if (!StringUtils.isEmpty(finalInviteesArray.getJSONObject(v).optString("name", ""))) {
                                        name.text = finalInviteesArray.getJSONObject(v).optString("name", "")
                                    }
                                    // measure(0, 0) asks for the unconstrained size, so
                                    // containerWidth is the chip's natural width before any
                                    // wrapping.
                                    containerLayout.measure(0, 0)
                                    name.measure(0, 0)
                                    val containerWidth = containerLayout.measuredWidth
                                    // On the row before the limit, a chip that won't fit the
                                    // remaining space and would leave no room for a count circle
                                    // beside it gets its name capped at width - 2 * imageWidth -
                                    // viewMarginRight.
                                    if (rowToStartAddingViews == maxLines - 1 && (containerWidth + viewMarginRight > width - viewsTotalWidth) && v < finalInviteesArray.length() - 1 && (containerWidth + imageWidth + viewMarginRight > width)) {
                                        name.maxWidth = width - 2 * imageWidth - viewMarginRight
                                    }
                                    if (containerWidth + viewsTotalWidth + viewMarginRight > width) {
                                        imageToAddMargin = 0
                                    }
                                    // Decides when to stop adding chips and show a "+N" circle
                                    // instead. Past the row limit the circle always appears. On
                                    // the last allowed row (rowToStartAddingViews == maxLines), a
                                    // non-last chip needs room for itself plus the circle and two
                                    // margins, and the last chip only needs room for itself. N
                                    // counts this chip and everything after it: with 10 invitees,
                                    // stopping at v = 6 shows "+4".
                                    if (rowToStartAddingViews >= maxLines && (rowToStartAddingViews != maxLines || (v >= finalInviteesArray.length() - 1 || containerWidth + imageWidth + 2 * viewMarginRight > width - viewsTotalWidth) && (v != finalInviteesArray.length() - 1 || containerWidth > width - viewsTotalWidth))) {
                                        val countIv = EqualWidthHeightTextview(this@ConnectEventSingleViewActivity)
                                        val textViewLayoutParams: ViewGroup.MarginLayoutParams = FlexboxLayout.LayoutParams(imageWidth, imageWidth)
                                        textViewLayoutParams.setMargins(viewMarginRight, 0, 0, 0)
                                        countIv.layoutParams = textViewLayoutParams
                                        countIv.setBgColor(Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(this@ConnectEventSingleViewActivity, R.color.colorAccent)))
                                        countIv.setBgShape(CustomTextView.shape.CIRCLE)
                                        countIv.setDrawBackground(true)
                                        countIv.setTextColor(ContextCompat.getColor(this@ConnectEventSingleViewActivity, R.color.logo_text_color))
                                        countIv.gravity = Gravity.CENTER
                                        countIv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                                        countIv.typeface = TypeFaceUtil.getFontFromAssets(this@ConnectEventSingleViewActivity, this@ConnectEventSingleViewActivity.getString(R.string.semibold_font))
                                        countIv.text = "+" + (finalInviteesArray.length() - v)
                                        customInviteesLayout!!.addView(countIv)
                                        // The count circle opens the full merged list, not just
                                        // the hidden entries.
                                        countIv.setOnClickListener { view -> loadLikedListMembers(finalInviteesArray.toString(), getString(R.string.invited_members)) }
                                        // Nothing after the count circle is added.
                                        break
                                    } else {
                                        // A chip that fits beside the current row's chips joins
                                        // that row. Otherwise, including for the very first chip
                                        // (rowToStartAddingViews == 0), a new row starts with its
                                        // width reset to this chip.
                                        if (rowToStartAddingViews != 0 && containerWidth + viewsTotalWidth + viewMarginRight <= width) {
                                            imageToAddMargin++
                                            viewsTotalWidth += containerWidth + imageToAddMargin * viewMarginRight
                                        } else {
                                            rowToStartAddingViews++
                                            viewsTotalWidth = containerWidth
                                            imageToAddMargin = 1
                                        }
                                        customInviteesLayout!!.addView(containerLayout)
                                        containerLayout.setOnClickListener { view ->
                                            if (view.tag != null) {
                                                if (view.tag.toString() == "GROUP") {
                                                    if (view.getTag(R.id.tag1) != null && view.getTag(R.id.tag2) != null) {
                                                        redirectingToSelectedGroup(view.getTag(R.id.tag1).toString(), view.getTag(R.id.tag2).toString())
                                                    }
                                                } else {
                                                    if (view.getTag(R.id.tag1) != null && view.getTag(R.id.tag2) != null) loadProfileActivity(view.getTag(R.id.tag1).toString(), view.getTag(R.id.tag2).toString())
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            PrintStackTrack.printStackTrack(e)
                        }
                    }
                })
            } else if (eventStreamModel != null && !StringUtils.isEmpty(inviteType) && inviteType == "GROUP" && eventStreamModel?.invitedGroupsArray != null) {
                customInviteesLayout!!.removeAllViews()
                customInviteesLayout!!.visibility = View.VISIBLE
                if (!createMode && eventStreamModel?.isCanEditStream!! && !(eventStreamModel?.isEventStarted!!) && !(eventStreamModel?.isEventExpired!!)) {
                    inviteesAddText!!.visibility = View.VISIBLE
                } else if (!createMode) {
                    inviteesAddText!!.visibility = View.GONE
                } else {
                    inviteesAddText!!.visibility = View.VISIBLE
                }
                val vto = customInviteesLayout!!.viewTreeObserver
                try {
                    invitedMembers = ArrayList()
                    invitedGroups = ArrayList()
                    // An empty groups array throws here. The catch below then leaves the section
                    // visible but empty, and invitedGroups stays empty.
                    val groupObject = eventStreamModel!!.invitedGroupsArray.getJSONObject(0)
                    // In GROUP mode the group's id comes from "id" only, not from "zuid".
                    invitedGroups!!.add(groupObject.optString("id", ""))
                    vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            try {
                                customInviteesLayout!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                val width = customInviteesLayout!!.width
                                val imageWidth = Utils.int2dp(this@ConnectEventSingleViewActivity, 32)
                                val containerLayout = LinearLayout(this@ConnectEventSingleViewActivity)
                                val circularImageView = CircularImageView(this@ConnectEventSingleViewActivity)
                                val imageParams = LinearLayout.LayoutParams(imageWidth, imageWidth)
                                circularImageView.layoutParams = imageParams
                                val name = CustomTextView(this@ConnectEventSingleViewActivity)
                                val nameParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                                nameParams.gravity = Gravity.CENTER_VERTICAL
                                name.layoutParams = nameParams
                                name.maxWidth = width - imageWidth
                                name.typeface = TypeFaceUtil.getFontFromAssets(this@ConnectEventSingleViewActivity, this@ConnectEventSingleViewActivity.resources.getString(R.string.medium_font))
                                name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                                name.setTextColor(this@ConnectEventSingleViewActivity.resources.getColor(R.color.feed_username))
                                name.maxLines = 1
                                name.ellipsize = TextUtils.TruncateAt.END
                                name.setPaddingRelative(Utils.int2dp(this@ConnectEventSingleViewActivity, 6), 0, Utils.int2dp(this@ConnectEventSingleViewActivity, 16), 0)
                                containerLayout.addView(circularImageView)
                                containerLayout.addView(name)
                                containerLayout.background = CommonUtils.customBackgroundDrawable("rectangle", 40, "", CommonUtils.getHtmlColorCodeFromColor(this@ConnectEventSingleViewActivity, R.color.list_divider_color), Utils.int2dp(this@ConnectEventSingleViewActivity, 1))
                                // Only "type" G or GROUP gets the group image. Any other entry
                                // shows the user placeholder.
                                if (groupObject.optString("type", "C") == "G" || groupObject.optString("type", "C") == "GROUP") {
                                    val imageURL: String? = CommonUtils.getPartitionImage(groupObject.optString("id", ""))
                                    if (imageURL != null) {
                                        ApiUtils.setBitmapImage(imageURL, circularImageView, R.drawable.no_grp, R.drawable.no_grp, false, PartitionImageCallback(circularImageView))
                                    } else {
                                        circularImageView.setImageResource(R.drawable.no_grp)
                                    }
                                } else {
                                    circularImageView.setImageResource(R.drawable.no_img)
                                }
                                if (!StringUtils.isEmpty(groupObject.optString("name", ""))) {
                                    name.text = groupObject.optString("name", "")
                                }
                                customInviteesLayout!!.addView(containerLayout)
                            } catch (e: Exception) {
                                PrintStackTrack.printStackTrack(e)
                            }
                        }
                    })
                } catch (e: JSONException) {
                    PrintStackTrack.printStackTrack(e)
                }
            } else {
                // When there is nothing to show, both lists become null rather than empty, and the
                // whole section is hidden.
                invitedMembers = null
                invitedGroups = null
                customInviteesLayout!!.visibility = View.GONE
                inviteesAddText!!.visibility = View.GONE
            }
        }
    }

}
