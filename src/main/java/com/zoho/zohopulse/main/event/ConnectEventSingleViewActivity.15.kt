package com.zoho.zohopulse.main.event

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.CalendarContract
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.gson.Gson
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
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
import com.zoho.zohopulse.commonUtils.UserPartition.UserPartitionActivity
import com.zoho.zohopulse.commonUtils.constants.PulseConstants
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment
import com.zoho.zohopulse.customdatetime.TimePickerDialogFragment
import com.zoho.zohopulse.fragment.RepeatTaskFragment
import com.zoho.zohopulse.main.model.EventStreamModel
import com.zoho.zohopulse.main.model.RepetitionModel
import com.zoho.zohopulse.main.tasks.ConnectSingleTaskActivity
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.volley.AppController
import java.util.ArrayList
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * Single-event screen. It handles the overflow actions, the event-type switch, repeat settings and
 * the invitee/assistant pickers.
 */
class ConnectEventSingleViewActivity : ParentActivity(), CallBackJSONObject, DatePickerDialogFragment.DateDialogListener, TimePickerDialogFragment.TimeDialogListener {

    private var assistantsAddText: CustomTextView? = null
    private var assistantsViewText: CustomTextView? = null
    private var countObject: JSONObject? = null
    var createMode = false
    private var customEventTypesArray: JSONArray? = null
    private var eventAppGroupsArray: JSONArray? = null
    private var eventStreamModel: EventStreamModel? = null
    private var inviteType: String? = null
    private var invitedGroups: ArrayList<String>? = null
    private var invitedMembers: ArrayList<String>? = null
    private var inviteesAddText: CustomTextView? = null
    private var outOfListIds: ArrayList<String>? = null
    private var parentView: CoordinatorLayout? = null
    private var shareMembers: ArrayList<String>? = null
    private var sharedCountObject: JSONObject? = null
    var streamId: String? = null
    private var streamUrl: String? = null
    private var inviteMembers = 4

    /**
     * Dispatches on the tapped menu label. Copy link and add task need an exact match, while the
     * other labels are compared ignoring case. Exceptions are logged and swallowed.
     */
    fun streamActions(text: String?, clickedView:View?) {
        try {
            when {
                text == resources.getString(R.string.copy_event_link) -> {
                    try {
                        // With no link there is nothing to copy, so the action silently does
                        // nothing.
                        if (eventStreamModel?.streamUrl.isNullOrEmpty()) {
                            return
                        }
                        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clipboard.setPrimaryClip(ClipData.newPlainText("copy", eventStreamModel?.streamUrl!!))
                        CommonUtilUI(this).showAppToast(resources.getString(R.string.copied_msg))
                    }catch (e: Exception){
                        PrintStackTrack.printStackTrack(e)
                    }
                }
                text.equals(resources.getString(R.string.change_event_type) , true) -> {
                    showEventTypeList()
                }

                text.equals(resources.getString(R.string.delete) , true) -> {
                    try {
                        // Without a stream id the delete dialog is not shown at all.
                        if (eventStreamModel?.streamId.isNullOrEmpty()) {
                            return
                        }

                        // The placeholder token is replaced with the lowercased event word in the
                        // message, and with the word as written in the title.
                        val deleteStr = resources.getString(R.string.general_delete_alert_msg).replace("*^\$@_APPTYPE_*^\$@", getString(R.string.event_text).lowercase(Locale.getDefault()))
                        CommonUtils.showAlertDialog(this@ConnectEventSingleViewActivity, deleteStr, getString(R.string.delete_general_title).replace("*^\$@_APPTYPE_*^\$@", getString(R.string.event_text)), getString(R.string.delete), getString(R.string.dialog_button_cancel), false, object : AlertDialogCallback {
                            override fun positiveCallback() {
                                try {
                                    val dialog = CommonUtilUI.showProgressDialog(this@ConnectEventSingleViewActivity, true, null, getString(R.string.deleting))

                                    val bundle = Bundle()
                                    bundle.putString("scopeID", AppController.getInstance().currentScopeId)
                                    bundle.putString("streamId", streamId)

                                    val rmUrl = ConnectAPIHandler.getDeleteEventUrl(bundle)

                                    if (NetworkUtil.isInternetavailable(this@ConnectEventSingleViewActivity)) {
                                        // The progress dialog is handed to DeleteEventCallback
                                        // along with the "deleteEvent" request tag.
                                        JsonRequest().requestPost(this@ConnectEventSingleViewActivity, "deleteEvent", rmUrl, DeleteEventCallback(this@ConnectEventSingleViewActivity, dialog))
                                    } else {
                                        CommonUtilUI.showToast(resources.getString(R.string.network_not_available))
                                    }
                                } catch (e: Exception) {
                                    PrintStackTrack.printStackTrack(e)
                                }
                            }

                            override fun negativeCallback() {}
                        })

                    }catch (e: Exception){
                        PrintStackTrack.printStackTrack(e)
                    }
                }
                text.equals(resources.getString(R.string.add_to_google_calendar), true) -> {
                    try {
                        // ACTION_EDIT with the event item MIME type opens the calendar app's event
                        // editor, prefilled. Begin and end times go in as epoch milliseconds per
                        // CalendarContract.
                        val calIntent = Intent(Intent.ACTION_EDIT)
                        calIntent.type = "vnd.android.cursor.item/event"
                        // If eventStreamModel is null, !! throws and the catch below only logs it,
                        // so nothing opens.
                        calIntent.putExtra(CalendarContract.Events.TITLE, eventStreamModel!!.title)
                        calIntent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, eventStreamModel!!.startTimeLong)
                        calIntent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, eventStreamModel!!.endTimeLong)
                        calIntent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false)
                        calIntent.putExtra(CalendarContract.Events.DESCRIPTION, eventStreamModel!!.desc)
                        startActivity(calIntent)
                    }catch (e: Exception){
                        PrintStackTrack.printStackTrack(e)
                    }
                }
                text.equals(resources.getString(R.string.download), true) -> {
                    var icsLink: String?
                    val bundle = Bundle()
                    bundle.putString("scopeID", AppController.getInstance().currentScopeId)
                    bundle.putString("streamId", streamId)
                    icsLink = ConnectAPIHandler.getEventICSUrl(bundle)
                    // Runtime storage permission is only checked on API 23 and up (above
                    // LOLLIPOP_MR1) and only while isTiramisuPlus() is false. Older releases grant
                    // it at install, so every other case downloads directly.
                    if (!PulseConstants.isTiramisuPlus() && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                            val downloadManager = DownloadManagerFile()
                            downloadManager.downloadFile(streamId, icsLink, this@ConnectEventSingleViewActivity, eventStreamModel!!.title)
                        } else {
                            if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                CommonUtilUI.showToast(resources.getString(R.string.read_permission_download))
                            }
                            // Request code 3 identifies this request in the permission result. The
                            // download is not started on this path, so the user has to pick
                            // Download again after granting.
                            requestPermissions(arrayOf<String>(Manifest.permission.READ_EXTERNAL_STORAGE), 3)
                        }
                    } else {
                        val downloadManager = DownloadManagerFile()
                        downloadManager.downloadFile(streamId, icsLink, this@ConnectEventSingleViewActivity, eventStreamModel!!.title)
                    }
                }
                text == resources.getString(R.string.add_task) -> {
                    startAddTaskIntent()
                }
            }
        }catch (e:Exception){
            PrintStackTrack.printStackTrack(e)
        }
    }

    private fun showEventTypeList(){
        val inflater = this.layoutInflater
        // The popup supplies its own container, so the layout is inflated without a parent.
        val mpopupView = inflater.inflate(R.layout.feed_more_option_listview, null, false)

        // The popup fills the whole window and is focusable, so main_layout works as a backdrop. A
        // tap anywhere outside the list dismisses it.
        val eventwindow = PopupWindow(mpopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        val mainLayout = mpopupView.findViewById<RelativeLayout>( R.id.main_layout )
        val listView:ListView = mpopupView.findViewById<View>(R.id.options_list) as ListView
        listView.divider = null
        // If customEventTypesArray is null, !! throws here. showEventTypeList has no catch, so the
        // exception reaches the catch in streamActions. An empty array means the popup is never
        // shown.
        if (customEventTypesArray!!.length() > 0) {
            mainLayout.visibility = View.VISIBLE
            val listAdapter = EventTypeListAdapter()
            listView.adapter = listAdapter
            val menuListLoc = IntArray(2)
            parentView!!.getLocationInWindow(menuListLoc)
            eventwindow.isOutsideTouchable = true
            eventwindow.isFocusable = true
            eventwindow.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0)
            val aniFade = AnimationUtils.loadAnimation(this, R.anim.fade_in)
            aniFade.duration = 200
            mainLayout.animation = aniFade
        }

        mainLayout.setOnClickListener {
            try {
                eventwindow.dismiss()
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }

        listView.onItemClickListener = AdapterView.OnItemClickListener { _, view, position, _ ->
            try {
                eventwindow.dismiss()
                // The adapter tags each row with its position in customEventTypesArray
                var pos = position
                // The row tag takes precedence over the adapter position, since the tag is the
                // index into customEventTypesArray.
                if (view != null && view.tag != null) {
                    pos = view.tag as Int
                }
                val detailIntent = Intent(this, ConnectEventSingleViewActivity::class.java)
                detailIntent.putExtra("createMode", false)
                // The chosen type is set on the model before it is put in the intent, so the extra
                // carries the new type as well as the separate eventType JSON.
                eventStreamModel!!.setEventTypeObject(customEventTypesArray!!.getJSONObject(pos))
                detailIntent.putExtra("eventStreamModel", eventStreamModel)
                detailIntent.putExtra("eventType", customEventTypesArray!!.getJSONObject(pos).toString())
                detailIntent.putExtra("isChangeTypeEvent", true)
                detailIntent.putExtra("selectedEventTypePos", pos)
                // EDIT_EVENT (110) identifies the result of the re-opened screen in edit mode.
                startActivityForResult(detailIntent, EDIT_EVENT)
                overridePendingTransition(R.anim.activity_enter_from_right, R.anim.no_anim)
            }catch (e: Exception){
                PrintStackTrack.printStackTrack(e)
            }
        }
    }

    private fun startAddTaskIntent(){
        try {
            // The new task is linked to this event through its URL, so without one no task screen
            // opens.
            if (eventStreamModel?.streamUrl.isNullOrEmpty()) {
                return
            }
            val taskIntent = Intent(this, ConnectSingleTaskActivity::class.java)
            taskIntent.putExtra("relatedUrl", eventStreamModel?.streamUrl)
            taskIntent.putExtra("postStreamId", eventStreamModel?.streamId)
            taskIntent.putExtra("createMode", true)
            startActivity(taskIntent)
        }catch (e: Exception){
            PrintStackTrack.printStackTrack(e)
        }
    }

    fun showRepeatEventFragment() {
        // This starts as an empty object rather than null, so the null check below always passes.
        // With no stored repetitionMessage, the fragment gets a RepetitionModel parsed from "{}".
        var repetition: JSONObject? = JSONObject()
        CommonUtilUI.hideKeyboard(this)
        try {
            // A stored repetition is reused only if it has a repetitionMessage. Otherwise the
            // picker opens blank.
            if (eventStreamModel != null && eventStreamModel!!.repetitionObject != null &&
                eventStreamModel!!.repetitionObject.has("repetitionMessage")) {
                repetition = eventStreamModel!!.repetitionObject
            }
            val repeatEventFragment = RepeatTaskFragment()
            val fm = supportFragmentManager
            val fragmentTransaction = fm.beginTransaction()
            if (!repeatEventFragment.isAdded) {
                val bundle = Bundle()
                bundle.putString("type", "event")
                if (repetition != null)
                    bundle.putParcelable("repetition", Gson().fromJson(repetition.toString(), RepetitionModel::class.java))
                repeatEventFragment.arguments = bundle
                fragmentTransaction.add(R.id.content, repeatEventFragment)
                fragmentTransaction.commit()
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Because && binds tighter than ||, the user picker opens for the invitees button only when
     * inviteType is CUSTOM, and for either assistants view in any mode. If v is null, !! throws.
     */
    private fun groupAndMembersSelction(v: View?) {
        // Custom invitees and assistants are picked from the user list; group invites open the group picker
        if (v!!.id == inviteesAddText!!.id && inviteType == "CUSTOM" ||
            v.id == assistantsViewText!!.id || v.id == assistantsAddText!!.id) {
            val intent = Intent(this, UserPartitionActivity::class.java)
            intent.putExtra("usersListType",
                (if ((v.tag.toString() == "invitees")) UserPartitionActivity.Type.EVENT_INVITEES else UserPartitionActivity.Type.EVENT_ASSISTANTS).toString())
            if (createMode) {
                intent.putExtra("isCreateMode", true)
                intent.putExtra("isEditMode", false)
            } else {
                intent.putExtra("isCreateMode", false)
                intent.putExtra("isEditMode", true)
            }
            if ((v.tag.toString() == "invitees") && !StringUtils.isEmpty(inviteType) && inviteType == "GROUP") {
                intent.putExtra("partitionMembers", eventAppGroupsArray.toString())
            }
            if (eventStreamModel != null) {
                val eventStreamModel = eventStreamModel!!
                if (eventStreamModel.streamId != null) {
                    intent.putExtra("streamId", eventStreamModel.streamId)
                }
            }
            // The exclusion list is rebuilt on each open from shared members, invited members and
            // invited groups, in that order. Duplicates across the three are kept.
            outOfListIds = ArrayList()
            if (shareMembers != null) {
                outOfListIds!!.addAll(shareMembers!!)
            }
            if (invitedMembers != null) {
                outOfListIds!!.addAll(invitedMembers!!)
            }
            if (invitedGroups != null) {
                outOfListIds!!.addAll(invitedGroups!!)
            }
            intent.putExtra("outOfListIds", outOfListIds)
            // Invitees get countObject and assistants get sharedCountObject. The extra is added
            // only when the matching object is non-null.
            if ((v.tag.toString() == "invitees" && countObject != null) ||
                (v.tag.toString() == "assistants" && sharedCountObject != null))
                intent.putExtra("countObject", (if (v.tag.toString() == "invitees") countObject else sharedCountObject).toString())
            // inviteMembers (4) is the request code for this picker's result.
            startActivityForResult(intent, inviteMembers)
        }
        else if (inviteType == "GROUP"){
            val fragment = GroupSelectionFragment()
            val bundle = Bundle()
            if (eventStreamModel!=null){
                // A group is preselected only when the event's partition is set and is not the
                // company-wide partition.
                if (!StringUtils.isEmpty(eventStreamModel!!.partitionId) && eventStreamModel!!.partitionId != CommonUtils.getCompanyPartitionId()){
                    bundle.putString("selectedGroupId", eventStreamModel!!.partitionId)
                }
            }
            if (null != eventAppGroupsArray) {
                // The groups extra is left out when the array is empty.
                if (eventAppGroupsArray!!.length() > 0) {
                    bundle.putString("groups", eventAppGroupsArray.toString())
                }
            }
            fragment.arguments = bundle
            // The fragment is added over R.id.content without a back stack entry.
            supportFragmentManager.beginTransaction().add(R.id.content,fragment).commit()
        }
    }

    companion object {
        private const val EDIT_EVENT = 110
    }

}
