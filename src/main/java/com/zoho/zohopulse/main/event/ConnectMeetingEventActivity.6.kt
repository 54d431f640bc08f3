package com.zoho.zohopulse.main.event

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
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
import com.zoho.zohopulse.main.model.MeetingEventModel
import com.zoho.zohopulse.viewutils.CircularImageView
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.viewutils.EqualWidthHeightTextview
import java.util.Arrays
import org.json.JSONArray

class ConnectMeetingEventActivity : ParentActivity(), CallBackJSONObject {

    internal var meetingEventModel: MeetingEventModel? = null
    private var allowEdit = false
    /**
     * Row cap for the invitee chips. Once this many rows are filled, remaining invitees collapse
     * into a "N+" count circle.
     */
    private var maxLines = 3
    private lateinit var inviteesViewBg: View
    private lateinit var inviteesIcon: ImageView
    private lateinit var inviteesLabel: CustomTextView
    private lateinit var inviteesViewText: CustomTextView
    private lateinit var inviteesLayout: FlexboxLayout
    private lateinit var reminderDaySpinnerValues: Array<String>

    private fun setInviteesSection() {

        // Three outcomes: invitees exist, so chips are shown; none exist but the user may edit, so
        // only the prompt text is shown; otherwise the whole section is hidden.
        if (meetingEventModel != null && meetingEventModel!!.getInvitedMembersArray() != null && meetingEventModel!!.getInvitedMembersArray().length() > 0) {
            // Clears chips from any earlier call so that calling this again does not add
            // duplicates.
            inviteesLayout.removeAllViews()
            inviteesIcon.setVisibility(View.VISIBLE)
            inviteesLabel.setVisibility(View.VISIBLE)
            inviteesViewBg.setVisibility(View.VISIBLE)
            inviteesViewText.setVisibility(View.GONE)
            inviteesLayout.setVisibility(View.VISIBLE)
            var invitedMembersArray = JSONArray()
            try {
                if (meetingEventModel!!.getInvitedMembersArray() != null) {
                    invitedMembersArray = meetingEventModel!!.getInvitedMembersArray()
                }
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }

            var finalInvitedMembersArray = invitedMembersArray
            // The container width is 0 until layout has run, and the row packing below needs the
            // real width. So the packing waits for the first global layout.
            inviteesLayout.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    try {

                        // Removed first so the packing runs only once per call, even if later
                        // layouts fire or an exception follows.
                        inviteesLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                        val mContext: Context = this@ConnectMeetingEventActivity
                        val width = inviteesLayout.getWidth() //container width
                        val space = Utils.int2dp(mContext, 8) //space between views
                        val imageDimens = Utils.int2dp(mContext, 32) //image width/height
                        var rowWidth = 0 // Initial row width
                        var itemsInRow = 0 // Current items in a row
                        var noOfRows = 0 // Total rows

                        if (finalInvitedMembersArray != null && finalInvitedMembersArray.length() > 0) {
                            for (i in 0 until finalInvitedMembersArray.length()) {
                                val customView = LinearLayout(mContext)
                                val imageView = CircularImageView(mContext)
                                imageView.setLayoutParams(LinearLayout.LayoutParams(imageDimens, imageDimens))

                                val textView = CustomTextView(mContext)
                                val textViewLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                textViewLayoutParams.gravity = Gravity.CENTER_VERTICAL
                                textView.setLayoutParams(textViewLayoutParams)
                                // Keeps a long name from pushing the chip wider than the row once
                                // the avatar is counted.
                                textView.setMaxWidth(width - imageDimens)
                                textView.setFont(mContext, R.font.lato_medium)
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                                textView.setTextColor(getResources().getColor(R.color.feed_username))
                                textView.setMaxLines(1)
                                textView.setEllipsize(TextUtils.TruncateAt.END)
                                textView.setPaddingRelative(Utils.int2dp(mContext, 6), 0, Utils.int2dp(mContext, 16), 0)

                                customView.addView(imageView)
                                customView.addView(textView)
                                customView.setBackground(CommonUtils.customBackgroundDrawable("rectangle", 40, "",
                                        CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.list_divider_color), Utils.int2dp(mContext, 1)))


                                // Entries with "G" or "GROUP" are treated as groups, and a missing
                                // type falls back to the user path. A non-group entry with no zuid
                                // gets no tag or image, so the click listener below ignores it.
                                if (finalInvitedMembersArray.getJSONObject(i).optString("type", "C").equals("G") || finalInvitedMembersArray.getJSONObject(i).optString("type", "C").equals("GROUP")
                                ) {
        // for Group
                                    customView.setTag("GROUP")
                                    // tag1 holds the id and tag2 the name. The click listener
                                    // reads both and skips the chip if either is null.
                                    customView.setTag(R.id.tag1, finalInvitedMembersArray.getJSONObject(i).optString("id", ""))
                                    customView.setTag(R.id.tag2, finalInvitedMembersArray.getJSONObject(i).optString("name", ""))
                                    val partitionImage = CommonUtils.getPartitionImage(finalInvitedMembersArray.getJSONObject(i).optString("id", ""))
                                    if (partitionImage != null) {
                                        ApiUtils.setBitmapImage(partitionImage, imageView, R.drawable.no_grp, R.drawable.no_grp, false, GroupImageCallback(imageView))
                                    } else {
                                        imageView.setImageResource(R.drawable.no_grp)
                                    }
                                } else if (!StringUtils.isEmpty(finalInvitedMembersArray.getJSONObject(i).optString("zuid", ""))) {
                                    customView.setTag("USER")
                                    customView.setTag(R.id.tag1, finalInvitedMembersArray.getJSONObject(i).optString("zuid", ""))
                                    customView.setTag(R.id.tag2, finalInvitedMembersArray.getJSONObject(i).optString("name", ""))
                                    val zohoUserImage = if (finalInvitedMembersArray.getJSONObject(i).optBoolean("hasCustomImg", false)) CommonUtils.getCustomUserImage(finalInvitedMembersArray.getJSONObject(i).optString("zuid", ""))
                                    else CommonUtils.getZohoUserImage(finalInvitedMembersArray.getJSONObject(i).optString("zuid", ""))
                                    ApiUtils.setBitmapImage(zohoUserImage, imageView, R.drawable.no_img, R.drawable.no_img, false, AvatarImageCallback(imageView))
                                }

                                // INVITED MEMBER NAMES
                                if (!StringUtils.isEmpty(finalInvitedMembersArray.getJSONObject(i).optString("name", ""))) {
                                    textView.setText(finalInvitedMembersArray.getJSONObject(i).optString("name", ""))
                                }
                                //MEASURING
                                customView.measure(0, 0)
                                textView.measure(0, 0)
                                val measuredWidth = customView.measuredWidth
                                // On the last allowed row, when this chip does not fit and more
                                // invitees follow, its name is capped so the chip can share a row
                                // with the count circle. The capped width applies from the next
                                // layout, since measuredWidth was already read.
                                if (noOfRows == maxLines - 1 && measuredWidth + space > width - rowWidth && i < finalInvitedMembersArray.length() - 1) {
                                    if (measuredWidth + imageDimens + space > width) {
                                        // name too wide for the row: leave room for the overflow count beside it
                                        textView.setMaxWidth(width - imageDimens * 2 - space)

                                    }
                                }

                                // ROW CALCULATION
                                val newRowWidth = rowWidth + space + measuredWidth

                                itemsInRow = if (newRowWidth > width) 0 else itemsInRow
                                // Stops when the rows are used up. On the last row a chip that is
                                // not the final one needs room for itself, the count circle and
                                // two spaces. The final chip only needs its own width, because no
                                // count circle will follow it.
                                if (noOfRows > maxLines || noOfRows == maxLines && (i < finalInvitedMembersArray.length() - 1 && measuredWidth + imageDimens + 2 * space > width - rowWidth || i == finalInvitedMembersArray.length() - 1 && measuredWidth > width - rowWidth)) {
                                    // no more room: show how many invitees are left
                                    val textview = EqualWidthHeightTextview(mContext)
                                    val layoutParams = FlexboxLayout.LayoutParams(imageDimens, imageDimens)
                                    layoutParams.setMargins(space, 0, 0, 0)
                                    textview.setLayoutParams(layoutParams)
                                    textview.setGravity(Gravity.CENTER)
                                    textview.setBgColor(Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.colorAccent)))
                                    textview.setBgShape(CustomTextView.shape.CIRCLE)
                                    textview.setDrawBackground(true)
                                    textview.setTextColor(ContextCompat.getColor(mContext, R.color.logo_text_color))
                                    textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                                    textview.setTypeface(TypeFaceUtil.getFontFromAssets(mContext, getString(R.string.semibold_font)))
                                    // The count includes the current chip, which is not added. For
                                    // example, with 10 invitees stopping at i = 7, it shows "3+".
                                    textview.setText((finalInvitedMembersArray.length() - i).toString() + "+")
                                    val activity = this@ConnectMeetingEventActivity
                                    inviteesLayout.addView(textview)
                                    textview.setOnClickListener {
                                        // Only the count circle opens the full list, so invitees
                                        // left out of the rows stay reachable from it.
                                        activity.loadLikedListMembers(finalInvitedMembersArray.toString(), activity.getString(R.string.invited_members))
                                    }
                                    // Leaves the listener entirely, and no chips after the count
                                    // circle are added.
                                    return
                                } else if (noOfRows == 0 || newRowWidth > width) {
                                    // New row (newRowWidth > width means row is exceeding available size)
                                    noOfRows += 1
                                    rowWidth = measuredWidth
                                    itemsInRow = 1
                                } else {
                                    // Item fits in row
                                    itemsInRow += 1
                                    rowWidth += measuredWidth + itemsInRow * space
                                }

                                inviteesLayout.addView(customView)
                                val activity = this@ConnectMeetingEventActivity
                                customView.setOnClickListener { v ->
                                    if (v.tag != null) {
                                        if (v.tag.toString().equals("GROUP")) {
                                            if (v.getTag(R.id.tag1) != null && v.getTag(R.id.tag2) != null) {
                                                activity.redirectingToSelectedGroup(v.getTag(R.id.tag1).toString(), v.getTag(R.id.tag2).toString())
                                            }
                                        } else {
                                            if (v.getTag(R.id.tag1) != null && v.getTag(R.id.tag2) != null) {
                                                activity.loadProfileActivity(v.getTag(R.id.tag1).toString(), v.getTag(R.id.tag2).toString())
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
        } else if (meetingEventModel != null && meetingEventModel!!.isCanEditStream() && allowEdit) {

            // The invitee list is empty but the user may edit, so the prompt text shows instead of
            // the empty chip container.
            inviteesIcon.setVisibility(View.VISIBLE)
            inviteesLabel.setVisibility(View.VISIBLE)
            inviteesViewBg.setVisibility(View.VISIBLE)
            inviteesViewText.setVisibility(View.VISIBLE)
            inviteesLayout.setVisibility(View.GONE)
        } else {
            inviteesIcon.setVisibility(View.GONE)
            inviteesLabel.setVisibility(View.GONE)
            inviteesViewBg.setVisibility(View.GONE)
            inviteesViewText.setVisibility(View.GONE)
            inviteesLayout.setVisibility(View.GONE)
        }
    }

    private fun showReminder(view: View) {
        try {
            // The interval labels are reloaded from resources on every call before the options are
            // shown.
            reminderDaySpinnerValues = resources.getStringArray(R.array.reminderInterval)
            showReminderOptions(view, reminderDaySpinnerValues)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Returns a new mutable copy of the options. A null array gives an empty list.
     */
    fun reminderActionsList(opt: Array<String>?): List<String> {
        val actionStr: MutableList<String> = ArrayList()
        if (opt != null) {
            try {
                actionStr.addAll(Arrays.asList(*opt))
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }
        return actionStr
    }
}
