package com.zoho.zohopulse.main.event

import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.adapter.GalleryRecAdapter
import com.zoho.zohopulse.apiUtils.AttachmentUtils
import com.zoho.zohopulse.callback.CallBackJSONObject
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.isNotNullorEmpty
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment
import com.zoho.zohopulse.customdatetime.TimePickerDialogFragment
import com.zoho.zohopulse.fragment.InviteesTypeFragment
import com.zoho.zohopulse.fragment.LikedMemberListFragment
import com.zoho.zohopulse.fragment.RepeatTaskFragment
import com.zoho.zohopulse.main.groups.GroupDetailTabActivity
import com.zoho.zohopulse.main.model.EventStreamModel
import com.zoho.zohopulse.viewutils.CustomEditText
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.viewutils.richtexteditor.WebViewEnterHandler
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONObject

class ConnectEventSingleViewActivity : ParentActivity(), CallBackJSONObject,
    DatePickerDialogFragment.DateDialogListener,
    TimePickerDialogFragment.TimeDialogListener {

    private var eventStreamModel: EventStreamModel? = null
    private var isNewEvent: Boolean = false
    private var isChangeTypeEvent: Boolean = false
    private var eventTitleEditView: CustomEditText? = null
    private var inviteesAddText: CustomTextView? = null
    private var addEventLoadingLayout: LinearLayout? = null
    private var blankStateLayout: LinearLayout? = null
    private var attachmentLayout: ConstraintLayout? = null
    /**
     * -1 means no field is marked for update.
     */
    private var updateId = -1
    private var galleryRecAdapter: GalleryRecAdapter?= null
    private var enableBackPress = false
    /**
     * Empty means no invitee type has been picked in the picker.
     */
    private var inviteType = ""

    override fun onDestroy() {
        super.onDestroy()
        // Saves a pending edit from the focused editor while the event form is showing, not the
        // blank state.
        if (blankStateLayout!!.visibility == View.GONE) {
            if (currentFocus != null &&
                (currentFocus is CustomEditText || currentFocus is WebViewEnterHandler)
            ) {
                // updateId tells updateEvent which field changed.
                updateId = currentFocus!!.id
                // The title is only pushed when the model has no title yet and the field is not
                // empty. Any other focused editor is always saved.
                if (updateId == eventTitleEditView!!.id) {
                    if (eventStreamModel != null) {
                        if (eventStreamModel!!.title == null) {
                            if (!StringUtils.isEmpty(eventTitleEditView!!.text.toString())) {
                                if (eventStreamModel!!.title != eventTitleEditView!!.text.toString()) {
                                    updateEvent()
                                }
                            }
                        }
                    }
                } else {
                    updateEvent()
                }
            }
        }
        CommonUtilUI.hideKeyboard(this)
    }


    fun onBackPressed(view: View) {
        onBackPressed()
    }


    override fun onBackPressed() {
        // While a save is running for an existing model, back only shows a toast, unless
        // enableBackPress was set.
        if (addEventLoadingLayout!!.visibility == View.VISIBLE &&
            (eventStreamModel != null) && !enableBackPress
        ) {
            if (isChangeTypeEvent) {
                CommonUtilUI.showToast(resources.getString(R.string.updating_text))
            } else {
                CommonUtilUI.showToast(resources.getString(R.string.creating_text))
            }
        } else if (supportFragmentManager.findFragmentById(R.id.content) is InviteesTypeFragment) {
            if (!StringUtils.isEmpty(inviteType)) {
                if (inviteType == "CUSTOM") {
                    if (eventStreamModel != null) {
                        if (eventStreamModel!!.invitedMembersArray != null &&
                            eventStreamModel!!.invitedMembersArray.length() != 0
                        ) {
                        } else {
                            if (eventStreamModel!!.invitedGroupsArray == null ||
                                eventStreamModel!!.invitedGroupsArray.length() == 0
                            ) {
                                setInviteesClickAndTypeText(InviteesTypeFragment.inviteType.PRIVATE.name)
                            }
                        }
                    } else {
                        setInviteesClickAndTypeText(InviteesTypeFragment.inviteType.PRIVATE.name)
                    }
                } else if (inviteType == "GROUP") {
                    if (eventStreamModel != null) {
                        if (StringUtils.isEmpty(eventStreamModel!!.partitionId)) {
                            setInviteesClickAndTypeText(InviteesTypeFragment.inviteType.PRIVATE.name)
                        }
                    } else {
                        setInviteesClickAndTypeText(InviteesTypeFragment.inviteType.PRIVATE.name)
                    }
                }
            }
            // The fragment is removed and the back stack popped, so the form is shown again.
            var transaction = supportFragmentManager.beginTransaction()
            transaction.remove(supportFragmentManager.findFragmentById(R.id.content)!!).commit()
            supportFragmentManager.popBackStack()
        } else if (supportFragmentManager.findFragmentById(R.id.content) is GroupSelectionFragment) {
            if (eventStreamModel!=null) {
                // Choosing the company partition counts as inviting everyone, and it is saved at
                // once under the invitees field's id.
                if (!StringUtils.isEmpty(eventStreamModel!!.partitionId) && eventStreamModel!!.partitionId == CommonUtils.getCompanyPartitionId()) {
                    setInviteesClickAndTypeText(InviteesTypeFragment.inviteType.EVERYONE.name)
                    updateId = inviteesAddText!!.id
                    updateEvent()
                }
            }
            var transaction = supportFragmentManager.beginTransaction()
            transaction.remove(supportFragmentManager.findFragmentById(R.id.content)!!).commit()
            supportFragmentManager.popBackStack()
        } else if (supportFragmentManager.findFragmentById(R.id.content) is LikedMemberListFragment) {
            var transaction = supportFragmentManager.beginTransaction()
            transaction.remove(supportFragmentManager.findFragmentById(R.id.content)!!).commit()
            supportFragmentManager.popBackStack()
        } else if (supportFragmentManager.findFragmentById(R.id.content) is RepeatTaskFragment) {
            var transaction = supportFragmentManager.beginTransaction()
            transaction.remove(supportFragmentManager.findFragmentById(R.id.content)!!).commit()
            supportFragmentManager.popBackStack()
        }else {
            if (attachmentLayout!!.visibility == View.VISIBLE) {
                collapseBottomSheet()
            }else {
                // Leaving is blocked while an attachment upload thread is still running.
                if(galleryRecAdapter!=null && galleryRecAdapter!!.checkThreadAlive()){
                    CommonUtilUI.showToast(resources.getString(R.string.upload_progress_msg))
                }else{
                    // With no screen beneath this one, the user is sent home instead of closing to
                    // nothing.
                    if (!CommonUtils.hasAnyEntryInStack(this)) {
                        CommonUtils.redirectToHome(this)
                        finish()
                    } else {
                        // The launching intent's list position, month and today/tomorrow flags are
                        // passed back, but only those that were present.
                        val intent = Intent()
                        if (getIntent() != null) {
                            if (getIntent().hasExtra("position"))
                                intent.putExtra("position", getIntent().getIntExtra("position", -1))
                            if (getIntent().hasExtra("monthNumber"))
                                intent.putExtra(
                                    "monthNumber",
                                    getIntent().getIntExtra("monthNumber", -1)
                                )
                            if (getIntent().hasExtra("isToday"))
                                intent.putExtra(
                                    "isToday",
                                    getIntent().getBooleanExtra("isToday", false)
                                )
                            if (getIntent().hasExtra("isTomorrow"))
                                intent.putExtra(
                                    "isTomorrow",
                                    getIntent().getBooleanExtra("isTomorrow", false)
                                )
                        }
                        // The model is returned only once it has an author id, which means it came
                        // from the server.
                        if (isNotNullorEmpty(eventStreamModel?.streamAuthorId)) {
                            intent.putExtra("selectedObj", eventStreamModel)
                        }
                        // A result is set for a new event only when the caller asked for one and
                        // the event got a stream id (code 107). An existing event always returns
                        // 108.
                        if (isNewEvent) {
                            if (callingActivity != null) {
                                if (isNotNullorEmpty(eventStreamModel?.streamId))
                                    setResult(
                                        107,
                                        intent
                                    )
                                else {
                                    super.onBackPressed()
                                }
                            }
                        } else {
                            setResult(108, intent)
                        }
                        super.onBackPressed()
                    }
                }
            }
        }
    }

    /**
     * Builds the reason text with each placeholder key replaced by its value, styled bold in the
     * feed username colour. A null text or object gives an empty builder. For example, "{u}
     * joined" with {"{u}":"Ann"} becomes "Ann joined", with styling on 0..3.
     */
    private fun setSpannableReasonText(reasonText:String?,jsonObject: JSONObject?):SpannableStringBuilder
    {
        var finalString = reasonText
        val spannableStringBuilder = SpannableStringBuilder()
        if(reasonText!=null && jsonObject!=null) {
            spannableStringBuilder.append(reasonText)
            for (key:String in jsonObject.keys()) {
                try {
                    if(jsonObject.get(key) is String) {
                        // finalString gets the same replacements as the builder, so an index found
                        // in it is also the matching index in the builder.
                        while (finalString!!.contains(key)){
                            val startPosition = finalString!!.indexOf(key)
                            // Quoting makes the key match literally, and replaceFirst changes the
                            // same earliest occurrence that indexOf found.
                            var pattern = Pattern.quote(key)
                            var regex = Regex(pattern)
                            finalString =  regex.replaceFirst(finalString, jsonObject.getString(key))
                            val toPosition = startPosition + key.length
                            spannableStringBuilder.replace(startPosition, toPosition, jsonObject.getString(key))
                            val boldSpan = StyleSpan(Typeface.BOLD)
                            // The span covers the inserted value, not the key, because the two
                            // lengths can differ.
                            val toPosition1 = startPosition + jsonObject.getString(key).length
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                spannableStringBuilder.setSpan(
                                    ForegroundColorSpan(resources.getColor(R.color.feed_username,null)),
                                    startPosition, toPosition1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }else{
                                spannableStringBuilder.setSpan(
                                    ForegroundColorSpan(resources.getColor(R.color.feed_username)),
                                    startPosition, toPosition1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                            spannableStringBuilder.setSpan(boldSpan, startPosition, toPosition1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        }
                    }
                    if(jsonObject.get(key) is JSONObject) {
                        val childObject = jsonObject.get(key) as JSONObject
                        // Uses "zuid" first, then "id", then an empty string.
                        val finalZuid = childObject.optString("zuid",childObject.optString("id", ""))
                        var finalName = childObject.optString("name")
                        val type = childObject.optString("type")

                        while (finalString!!.contains(key)){
                            val startPosition = finalString!!.indexOf(key)
                            var pattern = Pattern.quote(key)
                            finalString =  Regex(pattern).replaceFirst(finalString, finalName)
                            val toPosition = startPosition + key.length
                            spannableStringBuilder.replace(startPosition, toPosition, finalName)
                            var span: ClickableSpan = ReasonUserClickableSpan(finalZuid, this)

                            // GROUP and DEFAULT entries open the group detail screen instead of
                            // using the user span.
                            if(!StringUtils.isEmpty(type) && (type == "GROUP" || type == "DEFAULT")) {
                                span = object : ClickableSpan() {
                                    override fun updateDrawState(ds: TextPaint) {
                                        ds.color = ds.linkColor
                                        ds.isUnderlineText = false
                                    }

                                    override fun onClick(widget: View) {
                                        val intent = Intent(this@ConnectEventSingleViewActivity,
                                            GroupDetailTabActivity::class.java)
                                        intent.putExtra("partitionstreamId",finalZuid)
                                        intent.putExtra("partitionstream",finalName)
                                        intent.putExtra("activity_type",type)
                                        startActivity(intent)
                                    }
                                }
                            }
                            // Make text bold
                            val boldSpan = StyleSpan(Typeface.BOLD)
                            val toPosition1 = startPosition + finalName.length
                            // An inclusive-inclusive span lets the click target also cover text
                            // typed right at either edge.
                            spannableStringBuilder.setSpan(span, startPosition, toPosition1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                spannableStringBuilder.setSpan(
                                    ForegroundColorSpan(resources.getColor(R.color.feed_username,null)),
                                    startPosition, toPosition1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }else{
                                spannableStringBuilder.setSpan(
                                    ForegroundColorSpan(resources.getColor(R.color.feed_username)),
                                    startPosition, toPosition1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                            spannableStringBuilder.setSpan(boldSpan, startPosition, toPosition1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        }
                    }
                } catch (e: Exception) {
                    PrintStackTrack.printStackTrack(e)
                }
            }
        }
        return spannableStringBuilder
    }

    /**
     * Opens the attachment viewer at position. A failure is only logged.
     */
    fun imageViewer(
        mainUrls: JSONArray,
        position: Int, view1: View?,
        isRSVP: Boolean,
    ) {
        try {
            val mediaFileList = JSONArray()
            for (i in 0 until mainUrls.length()) {
                val jsonObject = mainUrls.getJSONObject(i)
                val fileType = CommonUtils.getMimeType(jsonObject.optString("name", ""),this)
                // contentType, guessed from the file name, is written into the caller's
                // JSONObjects themselves, not into copies.
                jsonObject.put("contentType", fileType)
                mediaFileList.put(jsonObject)
            }

            val attachmentUtils = AttachmentUtils(this,isRSVP)
                attachmentUtils.imageViewer(
                    mediaFileList, position,  view1, false)

        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

}
