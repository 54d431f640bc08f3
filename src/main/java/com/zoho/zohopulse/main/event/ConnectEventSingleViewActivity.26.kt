package com.zoho.zohopulse.main.event

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.adapter.GalleryRecAdapter
import com.zoho.zohopulse.callback.CallBackJSONObject
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.RichEditorScroll
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.UserPartition.UserPartitionActivity
import com.zoho.zohopulse.connecteditor.EditorJavascriptInterface
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment
import com.zoho.zohopulse.customdatetime.TimePickerDialogFragment
import com.zoho.zohopulse.fragment.InviteesTypeFragment
import com.zoho.zohopulse.main.model.EventStreamModel
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.viewutils.richtexteditor.WebViewEnterHandler
import java.util.ArrayList
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ConnectEventSingleViewActivity : ParentActivity(), CallBackJSONObject, DatePickerDialogFragment.DateDialogListener, TimePickerDialogFragment.TimeDialogListener {

    private var customEventTypesArray: JSONArray? = null
    private var eventTypeObject: JSONObject? = null
    private var eventStreamModel: EventStreamModel? = null
    /**
     * This value is compared with the result code, not the request code, so any child activity
     * that finishes with result code 4 is handled as a member or group selection.
     */
    private var inviteMembers = 4
    private var shareMembers: ArrayList<String>? = null
    private var invitedMembers: ArrayList<String>? = null
    private var invitedGroups: ArrayList<String>? = null

    // Attachment
    private var attachemntsContainer: RecyclerView? = null
    private var attachmentLayout: ConstraintLayout? = null
    private var galleryRecAdapter: GalleryRecAdapter? = null
    private var selectedEventTypePos = -1
    private var eventDescFrontEditView: WebViewEnterHandler? = null
    private var eventDescEditView: WebViewEnterHandler? = null
    private var editorJavascriptInterface: EditorJavascriptInterface? = null
    private var sharedCountObject: JSONObject? = null
    private var countObject: JSONObject? = null
    private var eventTypeTextView: CustomTextView? = null
    private var scrollView: RichEditorScroll? = null


    /**
     * Request codes are only routed when the result is RESULT_OK. Result codes 4, 110 and 111 are
     * handled whatever request code started the activity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> galleryRecAdapter!!.onPickFileResultCode(intent)
                2 -> galleryRecAdapter!!.onCaptureImageResult(intent)
                3 -> galleryRecAdapter!!.onPickFileResultCode(intent)
                // The full description editor is checked before the front editor, so only one of
                // them receives the upload.
                15 -> if (eventDescEditView!!.editorJavascriptInterface != null)
                    // For code 15 the image URI comes from the editor interface, and the returned
                    // intent is not read.
                    eventDescEditView!!.editorJavascriptInterface!!.onUploadFile(this@ConnectEventSingleViewActivity, eventDescEditView!!.editorJavascriptInterface!!.getmCapturedImageURI(), requestCode, false)
                else if (eventDescFrontEditView!!.editorJavascriptInterface != null)
                    eventDescFrontEditView!!.editorJavascriptInterface!!.onUploadFile(this@ConnectEventSingleViewActivity, eventDescFrontEditView!!.editorJavascriptInterface!!.getmCapturedImageURI(), requestCode, false)
                16 -> if (eventDescEditView!!.editorJavascriptInterface != null)
                    eventDescEditView!!.editorJavascriptInterface!!.onUploadFile(this@ConnectEventSingleViewActivity, intent!!.data, requestCode, false)
                else if (eventDescFrontEditView!!.editorJavascriptInterface != null)
                    eventDescFrontEditView!!.editorJavascriptInterface!!.onUploadFile(this@ConnectEventSingleViewActivity, intent!!.data, requestCode, false)
                17 -> if (eventDescEditView!!.editorJavascriptInterface != null)
                    eventDescEditView!!.editorJavascriptInterface!!.onUploadFile(this@ConnectEventSingleViewActivity, intent!!.data, requestCode, false)
                else if (eventDescFrontEditView!!.editorJavascriptInterface != null)
                    eventDescFrontEditView!!.editorJavascriptInterface!!.onUploadFile(this@ConnectEventSingleViewActivity, intent!!.data, requestCode, false)

            }
        } else if (resultCode == inviteMembers) {
            if (eventStreamModel == null) {
                eventStreamModel = EventStreamModel()
            }
            if (intent != null && intent.hasExtra("countObject") && !StringUtils.isEmpty(intent.getStringExtra("countObject"))) {
                try {
                    var usersListType = ""
                    var countObject = JSONObject()
                    // Only the assistants and invitees types fill countObject. Any other type
                    // leaves it empty, which falls into the zero-count branch with no list type,
                    // so nothing is redrawn.
                    if (intent.hasExtra("usersListType") && intent.getStringExtra("usersListType") != null && intent.getStringExtra("usersListType") == (UserPartitionActivity.Type.EVENT_ASSISTANTS.toString())) {
                        usersListType = "sharedUserList"
                        // The earlier selection is cleared before parsing, so a result replaces
                        // the list instead of adding to it.
                        eventStreamModel!!.assistantsArray = null
                        countObject = JSONObject(intent.getStringExtra("countObject")!!)
                        sharedCountObject = countObject
                        shareMembers = null
                    } else if (intent.hasExtra("usersListType") && intent.getStringExtra("usersListType") != null && intent.getStringExtra("usersListType") == (UserPartitionActivity.Type.EVENT_INVITEES.toString())) {
                        usersListType = "invitedUserList"
                        eventStreamModel!!.invitedMembersArray = null
                        eventStreamModel!!.invitedGroupsArray = null
                        invitedMembers = null
                        invitedGroups = null
                        countObject = JSONObject(intent.getStringExtra("countObject")!!)
                        this.countObject = countObject
                    }
                    // Both counts being absent or not positive means nothing was chosen. Invitees
                    // then fall back to the private invite type.
                    if (countObject.optInt("userCount", 0) <= 0 && countObject.optInt("groupCount", 0) <= 0) {
                        if (!usersListType.isEmpty()) {
                            when (usersListType) {
                                "invitedUserList" -> {
                                    setInviteesSection()
                                    setInviteesClickAndTypeText(InviteesTypeFragment.inviteType.PRIVATE.name)
                                }
                                else -> {
                                    setAssistantsSection()
                                }
                            }
                        }
                    } else {
                        // Once members are chosen, the invitee-type picker is removed if it is
                        // still shown in R.id.content.
                        if (supportFragmentManager != null && supportFragmentManager.findFragmentById(R.id.content) is InviteesTypeFragment) {
                            supportFragmentManager.beginTransaction().remove(supportFragmentManager.findFragmentById(R.id.content)!!).commit()
                        }
                        // User details go to the invitees when the list type is invitedUserList,
                        // and to the assistants otherwise.
                        if (countObject.has("userDetails") && countObject.getJSONArray("userDetails").length() > 0) {
                            val invitedMembersArray = JSONArray()
                            eventStreamModel?.let {
                                for (i in 0 until countObject.getJSONArray("userDetails").length()) {
                                    val jsonObject = JSONObject()
                                    invitedMembersArray.put(countObject.getJSONArray("userDetails").getJSONObject(i))
                                }
                                if (!usersListType.isEmpty() && usersListType == "invitedUserList") {
                                    it.invitedMembersArray = invitedMembersArray
                                } else {
                                    it.assistantsArray = invitedMembersArray
                                    setAssistantsSection()
                                }
                            }
                        }

                        if (countObject.has("partitions") && countObject.getJSONArray("partitions").length() > 0) {
                            val invitedGroupsArray = JSONArray()
                            for (i in 0 until countObject.getJSONArray("partitions").length()) {
                                // Groups may carry only a zuid; copy it into "id" in that case
                                val partitionId = countObject.getJSONArray("partitions").getJSONObject(i).optString("id", countObject.getJSONArray("partitions").getJSONObject(i).optString("zuid", ""))
                                // The id is written back into the returned object itself, so every
                                // stored group has an "id". For example, {"zuid":"55"} becomes
                                // {"zuid":"55","id":"55"}, and a group with neither key gets "id"
                                // set to "".
                                countObject.getJSONArray("partitions").getJSONObject(i).put("id", partitionId)
                                invitedGroupsArray.put(countObject.getJSONArray("partitions").getJSONObject(i))
                            }
                            // Partitions are stored as invited groups whichever list type was
                            // returned.
                            eventStreamModel!!.invitedGroupsArray = invitedGroupsArray
                        }
                        // This runs after both the member and group arrays are set, so the section
                        // is built from both.
                        if (!usersListType.isEmpty() && usersListType == "invitedUserList")
                            setInviteesSection()
                    }
                } catch (e: Exception) {
                    PrintStackTrack.printStackTrack(e)
                }
            }
        } else if (resultCode == 110) {
            if (intent != null) {
                if (intent.hasExtra("eventStreamModel")) {
                    // The returned model replaces the current one, and field permissions are then
                    // applied from its own event type.
                    val eventStreamModel = intent.getParcelableExtra<EventStreamModel>("eventStreamModel")
                    this.eventStreamModel = eventStreamModel
                    this.eventStreamModel = setFieldPermissions(eventStreamModel!!, eventStreamModel.eventTypeObject)
                    this.eventStreamModel!!.location = (this.eventStreamModel!!.location)
                    this.eventStreamModel!!.desc = (this.eventStreamModel!!.desc)
                }
                if (intent.hasExtra("selectedEventTypePos")) {
                    selectedEventTypePos = intent.getIntExtra("selectedEventTypePos", 0)
                }
                // This runs even without "selectedEventTypePos" and then uses the last stored
                // position, which starts at -1. That position makes getJSONObject throw a
                // JSONException, which postChangingEvent catches and logs.
                postChangingEvent(selectedEventTypePos)
            }
        }
        else if (resultCode == 111) {
            if (intent != null) {
                try {
                    var descArray = JSONArray()
                    // "streamContent" is only parsed when it starts with "[" and ends with "]".
                    // Otherwise the model is left unchanged.
                    if (intent.hasExtra("streamContent") && intent.getStringExtra("streamContent")!!.startsWith("[")
                            && intent.getStringExtra("streamContent")!!.endsWith("]")) {
                        descArray = JSONArray(intent.getStringExtra("streamContent") as String)
                        if (eventStreamModel != null) {
                            val previousDescArray = eventStreamModel!!.descArray ?: JSONArray()
                            if (intent.hasExtra("rawHtml")) {
                                eventStreamModel!!.rawDescHTML = (intent.getStringExtra("rawHtml"))
                            } else eventStreamModel!!.rawDescHTML = ("")
                        }
                    }
                } catch (e: Exception) {
                    PrintStackTrack.printStackTrack(e)
                }
            }
        }
    }

    private fun postChangingEvent(selectedEventTypePos: Int) {
        try {
            // The position is stored only after the lookup succeeds, so a bad index keeps the
            // previous selection.
            eventTypeObject = customEventTypesArray!!.getJSONObject(selectedEventTypePos)
            this.selectedEventTypePos = selectedEventTypePos
            bindValuesToViews()
            eventStreamModel!!.eventTypeObject = (eventTypeObject)
            if (eventTypeObject != null && eventTypeObject!!.has("name")) {
                eventTypeTextView!!.text = (eventStreamModel!!.eventTypeObject.optString("name", ""))
                if (!StringUtils.isEmpty(eventStreamModel!!.eventTypeObject.optString("colorType", ""))) {
                    // colorType is held without the leading "#". For example, "3A7BD5" is parsed
                    // as "#3A7BD5".
                    eventTypeTextView!!.setBgColor(Color.parseColor("#" + eventStreamModel!!.eventTypeObject.optString("colorType", "")))
                } else {
                    eventTypeTextView!!.setBgColor(ContextCompat.getColor(this,R.color.white))
                }
            } else {
                // An event type without a name hides the label entirely.
                eventTypeTextView!!.visibility = (View.GONE)
            }
        } catch (e: JSONException) {
            PrintStackTrack.printStackTrack(e)
        }
    }


    fun collapseBottomSheet() {
        try {
            attachmentLayout!!.visibility = View.GONE
        } catch (ex: Exception) {
            PrintStackTrack.printStackTrack(ex)
        }
    }


    fun scrollToAttachment() {
        try {
            if (scrollView != null && attachemntsContainer != null) {
                // Both scrolls are delayed by 100 ms so they run after the pending layout pass.
                // The first scroll goes to the container's bottom edge, for example y 400 plus
                // height 300 gives 700. The second scroll then moves the list to its last attached
                // child.
                Handler().postDelayed({
                    scrollView!!.scrollTo(attachemntsContainer!!.x.toInt(), (attachemntsContainer!!.y + attachemntsContainer!!.height).toInt())
                    if (attachemntsContainer!!.childCount > 0) {
                        Handler().postDelayed({ attachemntsContainer!!.scrollToPosition(attachemntsContainer!!.childCount - 1) }, 100)
                    }
                }, 100)
            }
        } catch (ex: Exception) {
            PrintStackTrack.printStackTrack(ex)
        }
    }

}
