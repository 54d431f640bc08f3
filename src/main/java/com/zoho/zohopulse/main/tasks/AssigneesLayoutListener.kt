/*
 * Fills a FlexboxLayout with circular assignee avatars once the layout has been measured. It fits
 * as many as the width allows and ends with an "N+" counter for the rest. It runs as a one-shot
 * global layout listener, removing itself first so the row is built once. Tapping an avatar opens
 * that user's profile from the zuid and name stored as view tags. Tapping the counter opens the
 * followers or assignees editor through SingleTaskVM when the task is in create mode or editable,
 * and otherwise shows a read-only member list under listTitle.
 */
package com.zoho.zohopulse.main.tasks

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.google.android.flexbox.FlexboxLayout
import com.toyota.mithra.R
import com.zoho.zohopulse.apiUtils.ApiUtils
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.TypeFaceUtil
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel
import com.zoho.zohopulse.viewutils.CircularImageView
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.viewutils.EqualWidthHeightTextview

class AssigneesLayoutListener(private val flexboxLayout: FlexboxLayout, private val assigneesList: ArrayList<UserDetailsMainModel>, private val singleTaskVM: SingleTaskVM?, private val listTitle:String) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        try{
            // Removed before anything else so that the views added below, which cause further
            // layout passes, do not rerun this and add the avatars again.
            flexboxLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
            // The width is read here because it is only known after layout; before that it is
            // zero.
            val width = flexboxLayout.width
            var width_accumilated = 0
            val spotDimension = Utils.int2dp(flexboxLayout.context, 40)
            val margin = Utils.int2dp(flexboxLayout.context, 10)

            for ( i in 0..assigneesList.size-1) {
                val userImage = CircularImageView(flexboxLayout.context)
                userImage.layoutParams = LinearLayout.LayoutParams(spotDimension, spotDimension)
                userImage.setTag(R.id.tag1,assigneesList[i].zuid)
                userImage.setTag(R.id.tag2,assigneesList[i].name)
                userImage.setPaddingRelative(Utils.int2dp(flexboxLayout.context, 1), Utils.int2dp(flexboxLayout.context, 1), Utils.int2dp(flexboxLayout.context, 1), Utils.int2dp(flexboxLayout.context, 1))
                userImage.setBackgroundResource(R.drawable.circle_grey_border)
                ApiUtils.setBitmapImage(CommonUtils.getZohoUserImage(assigneesList[i].zuid), userImage, R.drawable.no_img, R.drawable.no_img, false,AssigneeImageCallback(userImage))
                // Add the avatar while room is left (keeping space for a "+N" counter unless it is the last one)
                if ((i < assigneesList.size - 1 && (spotDimension + margin) * 2 <= width - width_accumilated) || (i == assigneesList.size - 1 && (spotDimension + margin) <= width - width_accumilated)) {
                    flexboxLayout.addView(userImage)
                    // The used width is recomputed from the index rather than added to: i full
                    // slots plus one avatar without its trailing margin.
                    width_accumilated = (spotDimension + margin) * i + spotDimension
                    userImage.setOnClickListener { v ->
                        if (v.getTag(R.id.tag1) != null && v.getTag(R.id.tag2) != null)
                            SingleTaskVM.loadProfileActivity(
                                flexboxLayout.context,
                                v.getTag(R.id.tag1).toString(),
                                v.getTag(R.id.tag2).toString()
                            )

                    }
                } else {
                    val currentCountMember = EqualWidthHeightTextview(flexboxLayout.context)
                    currentCountMember.layoutParams = FlexboxLayout.LayoutParams(spotDimension, spotDimension)
                    currentCountMember.gravity = Gravity.CENTER
                    currentCountMember.setBgColor(Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(flexboxLayout.context, R.color.colorAccent)))
                    currentCountMember.setBgShape(CustomTextView.shape.CIRCLE)
                    currentCountMember.setDrawBackground(true)
                    currentCountMember.setTextColor(ContextCompat.getColor(flexboxLayout.context, R.color.logo_text_color))
                    currentCountMember.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                    currentCountMember.typeface = TypeFaceUtil.getFontFromAssets(flexboxLayout.context, flexboxLayout.context!!.getString(R.string.semibold_font))
                    // The count includes the avatar at index i that did not fit, so it equals the
                    // number of assignees not shown.
                    currentCountMember.text = (assigneesList.size - i).toString() + "+"
                    flexboxLayout.addView(currentCountMember)
                    currentCountMember.setOnClickListener { handleCountClick(singleTaskVM,flexboxLayout,assigneesList,listTitle,it)}
                    // The counter is the last child; the loop stops so nothing follows it.
                    break
                }
            }
        }catch(e:Exception){
            // Any failure while building the row is only logged, and the views already added stay
            // in place.
            PrintStackTrack.printStackTrack(e)
        }


    }

    private fun handleCountClick(singleTaskVM: SingleTaskVM?, flexboxLayout: FlexboxLayout, assigneesList: ArrayList<UserDetailsMainModel>, listTitle: String, view: View) {
        // Editing is offered in create mode or when the loaded task has canEdit; a null
        // SingleTaskVM or an empty model falls to the read-only list.
        if (singleTaskVM?.taskSingleStreamModel != null && singleTaskVM.taskSingleStreamModel.value != null&&(singleTaskVM.taskSingleStreamModel.value!!.createMode||(singleTaskVM.taskSingleStreamModel.value!!.task!=null&&singleTaskVM.taskSingleStreamModel.value!!.task!!.canEdit))){
            // The layout's id picks the editor: followers_layout opens the followers screen, and
            // any other layout opens the assignees screen.
            if(flexboxLayout.id==R.id.followers_layout){
                singleTaskVM.startFollowersActivity(flexboxLayout)
            }else{
                singleTaskVM.startAssigneesActivity(flexboxLayout)
            }
        }else{
            val jsonArray = UtilityFunctions.convertListToJsonArray(assigneesList)
            // When the list cannot be converted, the tap does nothing.
            if (jsonArray != null) {
                SingleTaskVM.loadLikedListMembers(flexboxLayout.context, jsonArray.toString(), listTitle)
            }
        }
    }
}
