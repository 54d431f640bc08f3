package com.zoho.zohopulse.main.event

import android.Manifest
import android.app.ProgressDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.provider.CalendarContract
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.MenuItem
import android.view.View
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.apiUtils.AttachmentUtils
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler
import com.zoho.zohopulse.apiUtils.DownloadManagerFile
import com.zoho.zohopulse.apiUtils.JsonRequest
import com.zoho.zohopulse.callback.AlertDialogCallback
import com.zoho.zohopulse.callback.CallBackJSONObject
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.NetworkUtil
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.constants.PulseConstants
import com.zoho.zohopulse.fragment.InviteesTypeFragment
import com.zoho.zohopulse.fragment.RepeatTaskFragment
import com.zoho.zohopulse.main.groups.GroupDetailTabActivity
import com.zoho.zohopulse.main.model.MeetingEventModel
import com.zoho.zohopulse.main.tasks.ConnectSingleTaskActivity
import com.zoho.zohopulse.volley.AppController
import java.util.Locale
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONObject

/**
 * Screen for a single meeting event. It handles the event's menu actions, styles reason text and
 * opens attachments. Any exception in an action is logged and the screen stays as it was.
 */
class ConnectMeetingEventActivity : ParentActivity(), CallBackJSONObject {
    var meetingEventModel: MeetingEventModel? = null
    private var streamId: String? = null
    private var streamUrl: String? = null

    /**
     * Dispatches on the menu label text. Copy is matched case-sensitively, delete, calendar and
     * download ignore case, and add-task uses plain equality. A null action matches none of them.
     */
    fun streamActions(action: String?, view: View?) {
        try {
            if (action.equals(resources.getString(R.string.copy_event_link))) {

                // With no stream URL on the model, nothing is copied and no toast is shown.
                if (!meetingEventModel?.streamUrl.isNullOrEmpty()) {
                    val clipboard: ClipboardManager =
                        this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip: ClipData =
                        ClipData.newPlainText("copy", meetingEventModel?.streamUrl)
                    clipboard.setPrimaryClip(clip)
                    CommonUtilUI(this).showAppToast(
                        resources.getString(R.string.copied_msg)
                    )
                }
            } else if (action.equals(resources.getString(R.string.delete), true)) {

                // This guard checks the model's streamId, but the delete request below sends the
                // activity's own streamId field.
                if (!meetingEventModel?.streamId.isNullOrEmpty()) {
                    // The placeholder token is replaced case-sensitively with the lowercased event
                    // label here, and with the label as-is in the title.
                    val msg = resources.getString(R.string.general_delete_alert_msg)
                        .replace(
                            "*^\$@_APPTYPE_*^\$@",
                            getString(R.string.meeting_event_text)
                                .lowercase(Locale.getDefault()), false
                        )

                    CommonUtils.showAlertDialog(
                        this,
                        msg,
                        resources.getString(R.string.delete_general_title).replace(
                            "*^\$@_APPTYPE_*^\$@",
                            getString(R.string.meeting_event_text), false
                        ),
                        getString(R.string.delete),
                        getString(R.string.dialog_button_cancel),
                        false,
                        object : AlertDialogCallback {
                            override fun positiveCallback() {
                                try {
                                    // The progress dialog is dismissed only in the response
                                    // callback.
                                    val progressDialog: ProgressDialog? =
                                        CommonUtilUI.showProgressDialog(
                                            this@ConnectMeetingEventActivity,
                                            true,
                                            null,
                                            getString(R.string.deleting)
                                        )
                                    val bundle = Bundle()
                                    bundle.putString(
                                        "scopeID",
                                        AppController.getInstance().currentScopeId
                                    )
                                    bundle.putString(
                                        "streamId",
                                        streamId
                                    )
                                    val url =
                                        ConnectAPIHandler.getDeleteEventUrl(bundle)

                                    if (NetworkUtil.isInternetavailable(
                                            this@ConnectMeetingEventActivity
                                        )
                                    ) {
                                        val jsonRequest = JsonRequest()
                                        jsonRequest.requestPost(
                                            this@ConnectMeetingEventActivity,
                                            "deleteEvent", url,
                                            object : CallBackJSONObject {
                                                override fun requestResponse(response: String?) {
                                                    try {
                                                        progressDialog?.dismiss()
                                                        val json = JSONObject(response)
                                                        // The screen closes only when the server answers
                                                        // with code 1. Any other code leaves it open.
                                                        if (json.optInt("code") == 1) {
                                                            this@ConnectMeetingEventActivity.finish()
                                                        }
                                                    } catch (e: Exception) {
                                                        PrintStackTrack.printStackTrack(e)
                                                    }
                                                }
                                            }
                                        )
                                    } else {
                                        CommonUtilUI.showToast(
                                            resources.getString(R.string.network_not_available)
                                        )
                                    }
                                } catch (e: Exception) {
                                    PrintStackTrack.printStackTrack(e)
                                }
                            }

                            override fun negativeCallback() {}
                        })
                }
            } else if (action.equals(
                    resources.getString(R.string.add_to_google_calendar), true
                )
            ) {
                // ACTION_EDIT with the calendar event item type opens a calendar editor prefilled
                // with these fields. A null model throws here, and the outer catch logs it.
                val intent = Intent(Intent.ACTION_EDIT)
                intent.type = "vnd.android.cursor.item/event"
                intent.putExtra(CalendarContract.Events.TITLE, meetingEventModel!!.title)
                intent.putExtra(
                    CalendarContract.EXTRA_EVENT_BEGIN_TIME,
                    meetingEventModel!!.startTimeLong
                )
                intent.putExtra(
                    CalendarContract.EXTRA_EVENT_END_TIME,
                    meetingEventModel!!.endTimeLong.toLong()
                )
                intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false)
                intent.putExtra(CalendarContract.Events.DESCRIPTION, meetingEventModel!!.desc)
                startActivity(intent)

            } else if (action.equals(resources.getString(R.string.download), true)) {
                val bundle = Bundle()
                bundle.putString("scopeID", AppController.getInstance().currentScopeId)
                bundle.putString("streamId", streamId)
                var eventDownloadUrl = ConnectAPIHandler.getEventICSUrl(bundle)

                // API 22 and below grant permissions at install time, so no runtime check is made
                // on those versions.
                if (PulseConstants.isTiramisuPlus() || Build.VERSION.SDK_INT <= 22) {
                    val downloadManager = DownloadManagerFile()
                    downloadManager.downloadFile(
                        streamId, eventDownloadUrl, this,
                        meetingEventModel!!.title
                    )
                } else {
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED
                    ) {
                        val downloadManager = DownloadManagerFile()
                        downloadManager.downloadFile(
                            streamId, eventDownloadUrl, this,
                            meetingEventModel!!.title
                        )
                    } else {
                        // The rationale toast appears only when the system reports that the user
                        // has declined this permission before.
                        if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            CommonUtilUI.showToast(resources.getString(R.string.read_permission_download))
                        }
                        // The result comes back through the permission callback with request code
                        // 3. This method does not start the download in that branch.
                        requestPermissions(
                            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                            3
                        )
                    }
                }

            } else if (action == resources.getString(R.string.add_task)) {
                startAddTaskIntent()
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Opens task creation linked to this event. Nothing happens when the model is null or has no
     * stream URL.
     */
    private fun startAddTaskIntent() {
        try {
            meetingEventModel?.let {

                if (!it.streamUrl.isNullOrEmpty()) {
                    val addTaskIntent = Intent(this, ConnectSingleTaskActivity::class.java)
                    addTaskIntent.putExtra("relatedUrl", it.streamUrl)
                    addTaskIntent.putExtra("postStreamId", it.streamId)
                    addTaskIntent.putExtra("createMode", true)
                    startActivity(addTaskIntent)
                }
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        CommonUtilUI.hideKeyboard(this)
        // Home triggers the custom back handling. The event still falls through to super, and
        // super's result is returned.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStop() {
        super.onStop()
        CommonUtilUI.hideKeyboard(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        CommonUtilUI.hideKeyboard(this)
    }



    /**
     * If an invitees, group-selection or repeat-task fragment is showing in R.id.content, back
     * removes it and pops the back stack. Otherwise it closes the screen normally.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.findFragmentById(R.id.content) is InviteesTypeFragment) {
            val transaction = supportFragmentManager.beginTransaction()
            val bussTypeFrag = supportFragmentManager.findFragmentById(R.id.content)
            transaction.remove(bussTypeFrag!!).commit()
            supportFragmentManager.popBackStack()
        } else if (supportFragmentManager.findFragmentById(R.id.content) is GroupSelectionFragment) {
            val transaction = supportFragmentManager.beginTransaction()
            val bussTypeFrag = supportFragmentManager.findFragmentById(R.id.content)!!
            transaction.remove(bussTypeFrag).commit()
            supportFragmentManager.popBackStack()
        } else if (supportFragmentManager.findFragmentById(R.id.content) is RepeatTaskFragment) {
            val transaction = supportFragmentManager.beginTransaction()
            val fragment = supportFragmentManager.findFragmentById(R.id.content)!!
            transaction.remove(fragment).commit()
            supportFragmentManager.popBackStack()

        } else {
            super.onBackPressed()
        }
    }

    // Replaces each key of reasonItem found in the message with its value and styles it;
    // user and group entries also become clickable.
    private fun setSpannableReasonText(
        message: String?,
        reasonItem: JSONObject?
    ): SpannableStringBuilder {
        // This String copy receives every replacement made in spanned. That keeps indexOf
        // positions on it valid as offsets into spanned.
        var message = message
        val spanned = SpannableStringBuilder()
        // A null message or item returns an empty builder.
        if (message != null && reasonItem != null) {
            val itr: Iterator<String> = reasonItem.keys()

            spanned.append(message)
            while (itr.hasNext()) {

                // A failure on one key is logged and the loop moves on to the next key. Values
                // that are neither String nor JSONObject leave their key in the text unchanged.
                try {
                    val keys = itr.next()
                    if (reasonItem.get(keys) is String) {

                        while (message!!.contains(keys)) {
                            val start: Int =
                                message.indexOf(keys)
                            val end: Int = start + keys.length
                            // The span covers the inserted value, not the key. For example, key
                            // "$u" at index 4 with value "Alice" gives start 4 and trueEnd 9.
                            val trueEnd: Int =
                                start + reasonItem.getString(keys).length
                            message = message.replaceFirst(
                                Pattern.quote(keys).toRegex(),
                                reasonItem.getString(keys)
                            )
                            spanned.replace(
                                start,
                                end,
                                reasonItem.getString(keys)
                            )
                            val boldSpan =
                                StyleSpan(Typeface.BOLD)
                            // The two-argument getColor exists from API 23. Older versions use the
                            // single-argument form.
                            if (Build.VERSION.SDK_INT >= 23) {
                                spanned.setSpan(
                                    ForegroundColorSpan(
                                        this.resources.getColor(
                                            R.color.feed_username, null
                                        )
                                    ), start, trueEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            } else {
                                spanned.setSpan(
                                    ForegroundColorSpan(
                                        this.resources.getColor(R.color.feed_username)
                                    ), start, trueEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                            spanned.setSpan(
                                boldSpan,
                                start,
                                trueEnd,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        }
                    }

                    if (reasonItem[keys] is JSONObject) {
                        val o = reasonItem[keys] as JSONObject
                        // The id comes from "zuid", then from "id", then falls back to "".
                        val finalZuid = o.optString("zuid", o.optString("id", ""))
                        var finalName: String = o.optString("name")
                        val finalType: String = o.optString("type")
                        while (message!!.contains(keys)) {
                            val start: Int =
                                message.indexOf(keys)
                            val end: Int = start + keys.length
                            val trueEnd: Int = start + finalName.length
                            message = message.replaceFirst(
                                Pattern.quote(keys).toRegex(),
                                finalName
                            )
                            spanned.replace(
                                start,
                                end,
                                finalName
                            )

                            val clickSpan: ClickableSpan =
                                if (StringUtils.isEmpty(finalType) || finalType != "GROUP" && finalType != "DEFAULT") {
                                    UserMentionSpan(finalZuid, this)
                                } else {

                                    object : ClickableSpan() {
                                        override fun updateDrawState(ds: TextPaint) { // override updateDrawState
                                            ds.color = ds.linkColor
                                            ds.isUnderlineText = false // set to false to remove underline
                                        }

                                        override fun onClick(widget: View) {
                                            val intent = Intent(
                                                this@ConnectMeetingEventActivity,
                                                GroupDetailTabActivity::class.java
                                            )
                                            intent.putExtra(
                                                "partitionstreamId",
                                                finalZuid
                                            )
                                            intent.putExtra(
                                                "partitionstream",
                                                finalName
                                            )
                                            intent.putExtra(
                                                "activity_type",
                                                finalType
                                            )
                                            startActivity(intent)
                                        }
                                    }
                                }
                            val boldSpan =
                                StyleSpan(Typeface.BOLD)
                            spanned.setSpan(
                                clickSpan,
                                start,
                                trueEnd,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE
                            )
                            if (Build.VERSION.SDK_INT >= 23) {
                                spanned.setSpan(
                                    ForegroundColorSpan(
                                        this.resources.getColor(
                                            R.color.feed_username, null
                                        )
                                    ), start, trueEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            } else {
                                spanned.setSpan(
                                    ForegroundColorSpan(
                                        this.resources.getColor(R.color.feed_username)
                                    ), start, trueEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                            spanned.setSpan(
                                boldSpan,
                                start,
                                trueEnd,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                } catch (e: Exception) {
                    PrintStackTrack.printStackTrack(e)
                }
            }
        }
        return spanned
    }

    /**
     * Adds a contentType derived from each entry's "name" (or "" when absent) before opening the
     * viewer. org.json returns the stored objects, so the entries in mainUrls are modified too.
     * Any entry that is not an object aborts the viewer.
     */
    fun imageViewer(mainUrls: JSONArray, position: Int, view: View?, downloadVisibility: Boolean) {
        try {
            val imgUrls = JSONArray()
            for (i in 0 until mainUrls.length()) {
                val urlObject = mainUrls.getJSONObject(i)
                urlObject.put(
                    "contentType", CommonUtils.getMimeType(
                        urlObject.optString("name", ""), this
                    )
                )
                imgUrls.put(urlObject)
            }
            AttachmentUtils(this, downloadVisibility).imageViewer(imgUrls, position, view, false)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    companion object {
        fun getRespectiveValue(reminderInterval: String): JSONObject {
            val obj = JSONObject()
            try {
                // Expects "<number> <unit>", for example "30 minutes". Trailing empty tokens are
                // dropped. Leading whitespace makes the first token empty, so neither key is
                // changed from its default.
                val input = reminderInterval.split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }
                val reminderArray = input.toTypedArray()
                // With no unit token, reminderArray[1] throws before anything is put, and the
                // returned object is empty.
                var numValue = reminderArray[0]
                // -1 means the unit was not minutes or hours. remDayValue stays 0 unless days or
                // weeks matched.
                var remMinValue: Long = -1
                var remDayValue: Long = 0
                // A non-numeric first token returns reminderMinutesInterval -1 and
                // reminderTimeInterval 0.
                if (numValue.matches(Regex("\\d+")))
                {
                    remMinValue = getParsedValue(reminderArray[1], numValue.toInt())
                    if (remMinValue == -1L) {
                        // The unit matches when it is a substring of "days" or "weeks", so "day"
                        // and "week" also match. For example, "3 weeks" gives remDayValue 21 and
                        // remMinValue -1.
                        if ("days".contains(reminderArray[1])) {
                            remDayValue = numValue.toLong()
                        } else if ("weeks".contains(reminderArray[1])) {
                            remDayValue = (numValue.toInt() * 7).toLong()
                        }
                    }
                }
                obj.put("reminderTimeInterval", remDayValue)
                obj.put("reminderMinutesInterval", remMinValue)
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
            return obj
        }

        /**
         * Converts to minutes. The unit matches when it is a substring of "minutes" or "hours",
         * and "minutes" is checked first. For example, "2 hours" gives 120 and "1 hour" gives 60.
         * A null unit throws inside the try and yields -1.
         */
        fun getParsedValue(reminderInteval: String?, numValue: Int): Long {
            try {
                if ("minutes".contains(reminderInteval!!)) {
                    return numValue.toLong()
                } else if ("hours".contains(reminderInteval)) {
                    return (numValue * 60).toLong()
                }
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
            return -1
        }
    }
}
