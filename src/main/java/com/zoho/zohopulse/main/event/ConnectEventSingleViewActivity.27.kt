package com.zoho.zohopulse.main.event

import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.adapter.GalleryRecAdapter
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler
import com.zoho.zohopulse.apiUtils.JsonRequest
import com.zoho.zohopulse.callback.CallBackJSONObject
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment
import com.zoho.zohopulse.customdatetime.TimePickerDialogFragment
import com.zoho.zohopulse.fileupload.photopicker.CustomGallery
import com.zoho.zohopulse.fragment.InviteesTypeFragment
import com.zoho.zohopulse.main.model.EventStreamModel
import com.zoho.zohopulse.viewutils.CustomEditText
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.volley.AppController
import java.util.ArrayList
import java.util.Calendar

import org.json.JSONArray
import org.json.JSONObject

class ConnectEventSingleViewActivity : ParentActivity(), CallBackJSONObject,
    DatePickerDialogFragment.DateDialogListener,
    TimePickerDialogFragment.TimeDialogListener {
    private var eventTitleEditView: CustomEditText? = null
    private var attachmentViewText: CustomTextView? = null
    private var inviteesAddText: CustomTextView? = null
    private var inviteesClickText: CustomTextView? = null
    private var repetitionLabel: CustomTextView? = null
    private var reminderLabel: CustomTextView? = null
    private var repetitionTextView: CustomTextView? = null
    private var neverRepeatTextView: CustomTextView? = null
    private var addEventLoadingLayout: LinearLayout? = null
    private var attachemntsContainer: RecyclerView? = null
    private var eventStreamModel: EventStreamModel? = null
    private var galleryRecAdapter: GalleryRecAdapter? = null
    private var attachmentsGalleryList: ArrayList<CustomGallery>? = null
    private var addedFileIds: ArrayList<String>? = null
    private var removedFileIds: ArrayList<String>? = null
    private var invitedGroups: ArrayList<String>? = null
    private var eventTypeObject: JSONObject? = null
    private var repetitionObject: JSONObject? = null
    var createMode = false
    var enableBackPress = false
    var isChangeTypeEvent = false
    var streamId: String? = null
    private var updateId = -1
    private var selectedEventTypePos = -1

    fun updateEventWithAttachmentIds() {
        // The adapter's lists and file-id changes are copied into the activity before the save
        // that follows.
        attachmentsGalleryList = galleryRecAdapter!!.imageUploadModelArray
        addedFileIds = galleryRecAdapter!!.addedFileIds
        removedFileIds = galleryRecAdapter!!.removedFileIds
        // Bottom padding is 8 dp when attachments are shown and 16 dp when the list is empty.
        if (attachmentsGalleryList != null && attachmentsGalleryList!!.size > 0) {
            attachmentViewText!!.setPaddingRelative(
                attachmentViewText!!.paddingStart, attachmentViewText!!.paddingTop,
                attachmentViewText!!.paddingEnd, Utils.int2dp(this, 8))
        } else {
            attachmentViewText!!.setPaddingRelative(
                attachmentViewText!!.paddingStart, attachmentViewText!!.paddingTop,
                attachmentViewText!!.paddingEnd, Utils.int2dp(this, 16))
        }
        // Marks the attachments list as the view that started this save.
        updateId = attachemntsContainer!!.id
        updateEvent()
    }

    fun setSelectedPartitionId(obj: JSONObject?) {
        try {
            if (supportFragmentManager.findFragmentById(R.id.content) is GroupSelectionFragment) {
                supportFragmentManager.beginTransaction().remove(
                    supportFragmentManager.findFragmentById(R.id.content)!!).commit()
                supportFragmentManager.popBackStack()
            }
            // popBackStack() is asynchronous, so the check for an InviteesTypeFragment waits 50
            // ms. By then the group picker removed above is gone and the fragment beneath it is
            // the one in R.id.content.
            Handler().postDelayed({
                if (supportFragmentManager.findFragmentById(R.id.content) is InviteesTypeFragment) {
                    supportFragmentManager.beginTransaction().remove(
                        supportFragmentManager.findFragmentById(R.id.content)!!).commit()
                    supportFragmentManager.popBackStack()
                }
            }, 50)
            if (obj != null && obj.has("id") && obj.has("name")) {
                val id = obj.getString("id")
                val name = obj.getString("name")
                if (!StringUtils.isEmpty(id) && !StringUtils.isEmpty(name)) {
                    if (eventStreamModel == null) {
                        eventStreamModel = EventStreamModel()
                    }
                    // With no previous partition, any selection counts as a change. With one, only
                    // a different id does.
                    var hasChanged = true
                    if (eventStreamModel!!.partitionId != null) {
                        hasChanged = eventStreamModel!!.partitionId != id
                    }
                    // Picking a partition replaces all invitees with that single group, so earlier
                    // member and group selections are dropped.
                    eventStreamModel!!.invitedMembersArray = null
                    eventStreamModel!!.invitedGroupsArray = null
                    eventStreamModel!!.invitedGroupsArray = JSONArray().put(obj)
                    eventStreamModel!!.partitionId = id
                    eventStreamModel!!.partitionName = name
                    invitedGroups = ArrayList()
                    invitedGroups!!.add(id)
                    // updateId records which view started the save, here the invitees row.
                    updateId = inviteesAddText!!.id
                    setInviteesSection()
                    // In create mode the selection is only stored locally. An existing event is
                    // saved right away, and only when the partition actually changed.
                    if (hasChanged && !createMode) {
                        updateEvent()
                    }
                }
            }
        } catch (ex: Exception) {
            PrintStackTrack.printStackTrack(ex)
        }
    }

    fun setRepeatEventObject(obj: JSONObject?) {
        try {
            // This is stored even when obj is null.
            repetitionObject = obj
            if (obj != null) {
                if (eventStreamModel == null) {
                    eventStreamModel = EventStreamModel()
                }
                if (obj.has("repetitionMessage")) {
                    var method = ""
                    var api = ""
                    // Choosing the localized "never" text means the repetition is being cleared
                    // rather than set.
                    if (obj.getString("repetitionMessage").equals(getString(R.string.never_text))) {
                        if (createMode) {
                            neverRepeatTextView!!.visibility = View.VISIBLE
                            repetitionTextView!!.visibility = View.GONE
                            repetitionLabel!!.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                null, null, null, null)
                        }
                        if (!createMode && !StringUtils.isEmpty(streamId) && eventStreamModel != null) {
                            // Nothing to delete when only adding a repetition is allowed
                            if (eventStreamModel!!.isCanUpdateRepetition
                                    || !eventStreamModel!!.isCanAddRepetition) {
                                val params = Bundle()
                                params.putString("scopeID",
                                    AppController.getInstance().currentScopeId)
                                // The delete and update calls target the existing repetition's own
                                // stream id from the model, not the event's streamId. That value
                                // is empty if the model has none.
                                params.putString("streamId", eventStreamModel!!.repetitionObject
                                    .optString("repetitionStreamId", ""))
                                method = ConnectAPIHandler.getDeleteEventRepetitionUrl(params)
                                api = "deleteEventRepetition"
                            }
                        }
                    } else {
                        neverRepeatTextView!!.visibility = View.GONE
                        repetitionLabel!!.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            null, null,
                            resources.getDrawable(R.drawable.ic_arrow_right), null)
                        repetitionTextView!!.text = obj.getString("repetitionMessage")
                        repetitionLabel!!.setPaddingRelative(
                            reminderLabel!!.paddingStart, reminderLabel!!.paddingTop,
                            reminderLabel!!.paddingEnd, Utils.int2dp(this, 8))
                        repetitionTextView!!.visibility = View.VISIBLE
                        if (createMode) {
                            eventStreamModel!!.repetitionObject = obj
                        } else {
                            if (!StringUtils.isEmpty(streamId)) {
                                // Update needs an existing repetition carrying a message.
                                // Otherwise it falls back to add if that is allowed. If neither
                                // applies, method stays empty and no request is sent.
                                if (eventStreamModel!!.isCanUpdateRepetition
                                        && eventStreamModel!!.repetitionObject != null
                                        && eventStreamModel!!.repetitionObject
                                            .has("repetitionMessage")) {
                                    val params = formRepetitionUrl(obj)
                                    params.putString("scopeID",
                                        AppController.getInstance().currentScopeId)
                                    params.putString("streamId", eventStreamModel!!.repetitionObject
                                        .optString("repetitionStreamId", ""))
                                    method = ConnectAPIHandler.getUpdateEventRepetitionUrl(params)
                                    api = "updateEventRepetition"
                                } else if (eventStreamModel!!.isCanAddRepetition) {
                                    val params = formRepetitionUrl(obj)
                                    params.putString("scopeID",
                                        AppController.getInstance().currentScopeId)
                                    // Adding a repetition attaches it to the event itself, so the
                                    // event's streamId is used.
                                    params.putString("streamId", streamId)
                                    method = ConnectAPIHandler.getAddEventRepetitionUrl(params)
                                    api = "addEventRepetition"
                                }
                            }
                        }
                    }
                    // An empty method means no server call applies, so the result is set directly
                    // instead of after a response.
                    if (!StringUtils.isEmpty(method)) {
                        JsonRequest().requestPost(this, api, method,
                            restRequestCallback(api, this))
                    } else {
                        setResultPostChangeEventType()
                    }
                } else {
                    setResultPostChangeEventType()
                }
            } else {
                setResultPostChangeEventType()
            }
            // The fragment container is hidden on every path, including a null obj, right after
            // any request is queued.
            goneFragmentContainer()
        } catch (ex: Exception) {
            PrintStackTrack.printStackTrack(ex)
        }
    }

    private fun formRepetitionUrl(obj: JSONObject): Bundle {
        val params = Bundle()
        try {
            if (obj.has("repetitionType")) {
                params.putInt("frequency", obj.getInt("repetitionType"))
            }
            if (obj.has("howOftenRepetition")) {
                params.putInt("howOftenRepetition", obj.getInt("howOftenRepetition"))
            }
            if (obj.has("repetitionDaysOfWeek")
                    && obj.getJSONArray("repetitionDaysOfWeek").length() > 0) {
                // The array's JSON text is flattened to a plain comma list, e.g. ["1","2"] becomes
                // 1,2.
                params.putString("dayOfWeek", obj.get("repetitionDaysOfWeek").toString().replace(
                    "[", "").replace("]", "").replace(" ", "").replace("\"", ""))
            }
            // A value of -1 means unset, so only 0 and above are sent.
            if (obj.has("repetitionDayOfMonth")
                    && obj.getInt("repetitionDayOfMonth") > -1) {
                params.putInt("dayOfMonth", obj.getInt("repetitionDayOfMonth"))
            }
            if (obj.has("repetitionMonthOfYear")
                    && obj.getInt("repetitionMonthOfYear") > -1) {
                params.putInt("monthOfYear", obj.getInt("repetitionMonthOfYear"))
            }
            if (obj.has("repetitionWeekType")
                    && obj.getInt("repetitionWeekType") > -1) {
                params.putInt("repeatWeekType", obj.getInt("repetitionWeekType"))
            }
            // An end time of 0 or less means no end date, and the repeatEnd fields are left out.
            if (obj.has("repetitionEndTime")
                    && obj.getLong("repetitionEndTime") > 0) {
                // The date parts come from the device's default time zone.
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = obj.getLong("repetitionEndTime")
                params.putInt("repeatEndYear", calendar[Calendar.YEAR])
                // Calendar.MONTH is zero-based, so March (2) is sent as 3.
                params.putInt("repeatEndMonth", calendar[Calendar.MONTH] + 1)
                params.putInt("repeatEndDate", calendar[Calendar.DATE])
            }
        } catch (ex: Exception) {
            PrintStackTrack.printStackTrack(ex)
        }
        return params
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        CommonUtilUI.hideKeyboard(this@ConnectEventSingleViewActivity)
        collapseBottomSheet()
        if (currentFocus != null) {
            currentFocus!!.clearFocus()
        }
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        // Super is still called after handling home.
        return super.onOptionsItemSelected(item)
    }

    private fun onCreateOrUpdate() {
        CommonUtilUI.hideKeyboard(this)
        // An empty title blocks submission with a toast.
        if (eventTitleEditView == null || eventTitleEditView!!.text == null || eventTitleEditView!!.text.toString().length <= 0) {
            CommonUtilUI(this).showAppToast(getString(R.string.event_title_empty_warning))
        } else if (StringUtils.isEmpty(inviteesClickText!!.text.toString())
            || inviteesClickText!!.text == (getString(R.string.select_invitees))
        ) {
            openFragment(inviteesClickText)
        } else {
            if (galleryRecAdapter == null) {
                enableBackPress = false
                addEventLoadingLayout!!.visibility = View.VISIBLE
                // In change-type mode, submission goes through changeEventTypeApi instead of
                // addEvent.
                if (isChangeTypeEvent) {
                    changeEventTypeApi(eventTypeObject, selectedEventTypePos)
                } else {
                    invalidateOptionsMenu()
                    addEvent()
                }
            } else {
                // While the adapter reports its upload thread alive, submission is refused so
                // attachments are not left out.
                if (!galleryRecAdapter!!.checkThreadAlive()) {
                    addEventLoadingLayout!!.visibility = View.VISIBLE
                    if (isChangeTypeEvent) {
                        changeEventTypeApi(eventTypeObject, selectedEventTypePos)
                    } else {
                        invalidateOptionsMenu()
                        addEvent()
                    }
                } else {
                    CommonUtilUI.showToast(
                        resources.getString(R.string.upload_progress_msg))
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        CommonUtilUI.hideKeyboard(this)
    }


}
