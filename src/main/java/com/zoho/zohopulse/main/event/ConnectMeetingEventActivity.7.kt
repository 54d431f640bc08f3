package com.zoho.zohopulse.main.event

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.adapter.OptionArrayAdapter
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler
import com.zoho.zohopulse.apiUtils.JsonRequest
import com.zoho.zohopulse.callback.CallBackJSONObject
import com.zoho.zohopulse.callback.RestRequestCallback
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.main.model.MeetingEventModel
import com.zoho.zohopulse.main.profile.ProfileDetailActivity
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.volley.AppController
import org.json.JSONException
import org.json.JSONObject

/**
 * Screen for a meeting event. Its reminder row shows, adds and deletes a reminder through the
 * event API, and the model is kept in step with each server result.
 */
class ConnectMeetingEventActivity : ParentActivity(), CallBackJSONObject {
    private var streamId: String? = null
    var contextMenu: ImageButton? = null
    var isEditStream: Boolean = false
    private var dateTimeFunctions: DateTimeFunctions? = null
    var meetingEventModel: MeetingEventModel? = null
    private var ivHost: ImageView? = null
    private var ivCohost: ImageView? = null
    private var ivPresenter: ImageView? = null
    private var tvHost: CustomTextView? = null
    private var tvCoHost: CustomTextView? = null
    private var tvPresenter: CustomTextView? = null
    private var tvJoinLink: CustomTextView? = null
    private var webLinkContainer: RelativeLayout? = null

    private var reminderMinutesInterval: Long = 0
    private var reminderTimeInterval: Long = 0
    var reminderLabel: CustomTextView? = null
    private var reminderText: String? = null
    private var reminderViewText: CustomTextView? = null
    private var neverRemindViewText: CustomTextView? = null
    private var reminderViewBg: View? = null
    private var periodSpinnerHeading: RelativeLayout? = null
    private var reminderIcon: ImageView? = null

    private var eventId: String? = null
    var createMode: Boolean = false
    private var daySpinner: String = ""
    private var reminderMinuteInterval = 0
    private var periodSpinnerText: CustomTextView? = null

    /**
     * Builds the reminder row from meetingEventModel, which must be non-null. The later blocks
     * override the visibility set by earlier ones, so their order matters.
     */
    private fun setReminderView() {
        if (meetingEventModel!!.isHasReminder) {
            reminderLabel?.setVisibility(View.VISIBLE)
            reminderViewBg?.setVisibility(View.VISIBLE)
            reminderIcon!!.setVisibility(View.VISIBLE)
            neverRemindViewText?.setVisibility(View.GONE)
            reminderViewText!!.setVisibility(View.VISIBLE)
        }
        if (meetingEventModel!!.isCanAddReminder) {
            reminderLabel?.setText(getString(R.string.set_reminder))
            neverRemindViewText?.setClickable(true)
            reminderLabel?.setVisibility(View.VISIBLE)
            reminderViewText!!.setVisibility(View.VISIBLE)
            reminderIcon!!.setVisibility(View.VISIBLE)
            reminderLabel?.setClickable(true)
            reminderViewBg?.setVisibility(View.VISIBLE)
            if (meetingEventModel!!.isHasReminder) {
                neverRemindViewText?.setVisibility(View.GONE)
                reminderLabel?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    resources.getDrawable(com.toyota.mithra.R.drawable.ic_arrow_right),
                    null
                )
            } else {
                neverRemindViewText?.setVisibility(View.VISIBLE)
                reminderViewText?.setVisibility(View.GONE)
                reminderLabel?.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            }
        } else {
            reminderLabel?.setText(getString(R.string.reminder_text))
            neverRemindViewText?.setClickable(false)
            neverRemindViewText?.setVisibility(View.GONE)
            reminderLabel?.setClickable(false)
            // The whole row is hidden only when no reminder exists and none can be added. An
            // existing reminder stays visible even when it is read-only.
            if (meetingEventModel?.isHasReminder != true) {
                reminderLabel?.setVisibility(View.GONE)
                reminderViewBg?.setVisibility(View.GONE)
                reminderIcon!!.setVisibility(View.GONE)
                reminderViewText!!.setVisibility(View.GONE)
            }
        }

        if (meetingEventModel?.isHasReminder == true) {
            // Day intervals take precedence, and the minute branch runs only when intervalDay is
            // negative. A string named days_<n> must exist for every intervalDay value, because
            // getIdentifier returns 0 for an unknown name and getString then throws.
            if (meetingEventModel!!.intervalDay >= 0) {
                reminderText = resources.getString(R.string.event_remind_me_text)
                reminderText =
                    reminderText!!.replace("*^\$@_DAY_*^\$@", resources.getString(resources.getIdentifier("days_" + meetingEventModel!!.intervalDay, "string", packageName)))
                // The time suffix is appended before its placeholder is replaced, because the
                // placeholder lives in the appended text. An hour of 0 leaves no suffix.
                if (meetingEventModel!!.interValHour > 0) {
                    reminderText = reminderText + resources.getString(R.string.event_remind_all_day_text)
                    reminderText = reminderText!!.replace("*^\$@_TIME_*^\$@", DateTimeFunctions().get12Format(meetingEventModel!!.interValHour))
                }
            } else if (meetingEventModel!!.intervalMinute > 0) {
                reminderText = resources.getString(R.string.event_remind_me_text)
                // The minute label goes into the same DAY placeholder, so a minutes_<n> string
                // must exist for each minute value.
                reminderText = reminderText!!.replace("*^\$@_DAY_*^\$@", resources.getString(resources.getIdentifier("minutes_" + meetingEventModel!!.intervalMinute, "string", packageName)))
            }
            reminderViewText!!.setText(reminderText)
            // A bottom padding of 8dp leaves room for the reminder text below the label. Without a
            // reminder, the label keeps 16dp.
            reminderLabel?.setPaddingRelative(reminderLabel?.paddingStart ?: 0, reminderLabel?.paddingTop ?: 0, reminderLabel?.paddingEnd ?: 0, Utils.int2dp(this, 8))
            reminderViewText!!.setVisibility(View.VISIBLE)
            if (meetingEventModel!!.isCanEditStream!!) {
                neverRemindViewText?.visibility = View.GONE
                reminderLabel?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(this, com.toyota.mithra.R.drawable.ic_arrow_right),
                    null
                )
            }
        } else {
            reminderLabel?.setPaddingRelative(reminderLabel?.paddingStart ?: 0, reminderLabel?.paddingTop ?: 0, reminderLabel?.paddingEnd ?: 0, Utils.int2dp(this, 16))
        }
    }

    /**
     * A null list shows no popup. The popup fills the screen, and a tap on its main layout
     * dismisses it.
     */
    private fun showReminderOptions(view: View?, list: Array<String?>?) {
        if (list == null) {
            return
        }
        try {
            val timelineSpinner: List<String> = reminderActionsList(list)
            val inflator = applicationContext.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val popupView = inflator.inflate(R.layout.feed_more_option_recview, null, false)
            val pw = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
            pw.contentView = popupView
            val rlMain = popupView.findViewById<RelativeLayout>(R.id.main_layout)
            rlMain.visibility = View.VISIBLE
            rlMain.setOnClickListener {
                pw.dismiss()
            }
            val optionsList = popupView.findViewById<RecyclerView>(R.id.options_list)
            optionsList.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
            val popAdapter = OptionArrayAdapter(this, timelineSpinner, false)
            popAdapter.setListItemClickListener(getReminderItemListener(pw, timelineSpinner))
            optionsList.setAdapter(popAdapter)
            pw.isTouchable = true
            pw.isOutsideTouchable = true
            // A background drawable is set so that touches outside the popup also dismiss it.
            pw.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            pw.showAsDropDown(view, 0, 0, Gravity.CENTER)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * A click on "never" deletes the reminder only if one exists. In create mode nothing is sent,
     * and the popup just closes.
     */
    private fun getReminderItemListener(popup: PopupWindow, listItem: List<String>): AdapterView.OnItemClickListener {
        return AdapterView.OnItemClickListener { parent, view, position, id ->
            try {
                daySpinner = ""
                daySpinner = "" + listItem[position].toString()
                if (daySpinner == getString(R.string.never_text) && meetingEventModel!!.isHasReminder) {
                    // Choosing "never" on an existing reminder removes it
                    deleteEventReminder()
                } else if (!createMode && daySpinner != getString(R.string.never_text)) {
                    reminderText = resources.getString(R.string.event_remind_me_text)
                    reminderText = reminderText!!.replace("*^\$@_DAY_*^\$@", daySpinner)
                    try {
                        val respective = getRespectiveValue(daySpinner)
                        reminderTimeInterval = respective.getLong("reminderTimeInterval")
                        reminderMinutesInterval = respective.getLong("reminderMinutesInterval")
                        val bundle = Bundle()
                        bundle.putString("streamId", streamId)
                        bundle.putString("scopeID", AppController.getInstance().currentScopeId)
                        bundle.putLong("intervalHour", reminderTimeInterval)
                        // intervalDay is always sent as 0, so the interval is carried only by
                        // intervalHour and intervalMinute.
                        bundle.putLong("intervalDay", 0)
                        // Every matched label yields a positive minute count. An unmatched label
                        // never reaches this line, because getLong throws on the empty object
                        // first.
                        if (reminderMinutesInterval > 0) {
                            bundle.putLong("intervalMinute", reminderMinutesInterval)
                        }
                        CommonUtils.EventAPI(this, ConnectAPIHandler.getAddEventReminderUrl(bundle), "addEventReminder") { result ->
                            if (result.contains("success")) {
                                meetingEventModel!!.setHasReminder(true)
                                CommonUtilUI.showToast(resources.getString(R.string.reminder_success_msg))
                                // setEventReminder only updates the view on success. On failure
                                // the user only sees the toast.
                                setEventReminder("success", reminderText)
                            } else {
                                CommonUtilUI.showToast(resources.getString(R.string.something_went_wrong))
                                setEventReminder("failure", reminderText)
                            }
                        }
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                    }
                }
                // If anything above throws, this line is skipped and the popup stays open.
                popup.dismiss()
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }
    }

    private fun deleteEventReminder() {
        try {
            val bundle = Bundle()
            bundle.putString("streamId", meetingEventModel?.streamId)
            bundle.putString("scopeID", AppController.getInstance().currentScopeId)
            val url = ConnectAPIHandler.getDeleteEventReminderUrl(bundle)
            val jsonRequest = JsonRequest()
            jsonRequest.requestPost(this, "deleteEventReminder", url, object : RestRequestCallback {
                override fun onSuccess(response: JSONObject) {
                    if (response.has("deleteEventReminder")) {
                        try {
                            if (response.getJSONObject("deleteEventReminder").optString("result", "") == ("success")) {
                                // The model is cleared before setReminderView runs, because the
                                // view is rebuilt entirely from the model.
                                meetingEventModel!!.setHasReminder(false)
                                meetingEventModel!!.setReminderTextValue(null)
                                setReminderView()
                            } else {
                                // A non-success result shows the server's reason, or a generic
                                // message when no reason is given.
                                CommonUtilUI(this@ConnectMeetingEventActivity).showAppToast(
                                    response.getJSONObject("deleteEventReminder")
                                        .optString("reason", getString(R.string.something_went_wrong))
                                )
                            }
                        } catch (e: JSONException) {
                            PrintStackTrack.printStackTrack(e)
                        }
                    }
                }

                override fun onError(errorLog: String) {}
            })
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    private fun loadProfileActivity(uid: String?, name: String?) {
        try {
            // A uid of "-1" opens no profile.
            if (uid == "-1") {
                return
            }
            val intent = Intent(this, ProfileDetailActivity::class.java)
            intent.putExtra("user_id", uid)
            intent.putExtra("selectedPartitionName", name)
            startActivity(intent)
            // The same animation is used for both enter and exit.
            overridePendingTransition(com.toyota.mithra.R.anim.zoom_in, com.toyota.mithra.R.anim.zoom_in)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    private fun setEventReminder(result: String, reminderText: String?) {
        try {
            if (result.contains("success")) {
                reminderLabel?.setPaddingRelative(reminderLabel?.paddingStart ?: 0, reminderLabel?.paddingTop ?: 0, reminderLabel?.paddingEnd ?: 0, Utils.int2dp(this, 8))
                reminderViewText!!.visibility = View.VISIBLE
                reminderViewText!!.text = reminderText
                neverRemindViewText?.setVisibility(View.GONE)
                reminderLabel?.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(this,
                        com.toyota.mithra.R.drawable.ic_arrow_right), null)
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Maps a reminder label to the interval values sent to the server. Only these exact English
     * literals match. Any other label returns an empty object, so the caller's getLong throws and
     * no request is made.
     */
    companion object {
        @Throws(JSONException::class)
        fun getRespectiveValue(stringValue: String): JSONObject {
            val returnValue = JSONObject()
            when (stringValue) {
                "One hour before" -> {
                    // reminderTimeInterval is in nanoseconds. For example, one hour is 1 × 3600 ×
                    // 1e9 = 3,600,000,000,000. Because 1e9 is a Double, the product is computed in
                    // Double and then truncated. The largest value, 336 × 3600 × 1e9 = 1.2096e15,
                    // is still exact.
                    returnValue.put("reminderTimeInterval", (1L * 3600L * 1e9).toLong())
                    returnValue.put("reminderMinutesInterval", 60)
                }

                "Two hours before" -> {
                    returnValue.put("reminderTimeInterval", (2L * 3600L * 1e9).toLong())
                    returnValue.put("reminderMinutesInterval", 120)
                }

                "One day before" -> {
                    returnValue.put("reminderTimeInterval", (24L * 3600L * 1e9).toLong())
                    // For example, 60 × 24 = 1440 minutes, which matches 24 hours in the time
                    // interval.
                    returnValue.put("reminderMinutesInterval", 60 * 24)
                }

                "Two day before" -> {
                    // The literal reads "Two day before", not "days". A label spelled any other
                    // way will not match this branch.
                    returnValue.put("reminderTimeInterval", (48L * 3600L * 1e9).toLong())
                    returnValue.put("reminderMinutesInterval", 60 * 48)
                }

                "One week before" -> {
                    returnValue.put("reminderTimeInterval", (168L * 3600L * 1e9).toLong())
                    returnValue.put("reminderMinutesInterval", 60 * 24 * 7)
                }

                "Two weeks before" -> {
                    returnValue.put("reminderTimeInterval", (336L * 3600L * 1e9).toLong())
                    returnValue.put("reminderMinutesInterval", 60 * 24 * 14)
                }
            }
            return returnValue
        }
    }
}
