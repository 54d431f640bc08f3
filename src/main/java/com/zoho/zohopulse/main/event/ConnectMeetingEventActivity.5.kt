package com.zoho.zohopulse.main.event

import android.graphics.Color
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.apiUtils.ApiUtils
import com.zoho.zohopulse.callback.CallBackJSONObject
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.isNotNullorEmpty
import com.zoho.zohopulse.main.model.MeetingEventModel
import com.zoho.zohopulse.viewutils.CustomEditText
import com.zoho.zohopulse.viewutils.CustomTextView
import java.util.Calendar
import java.util.Locale
import org.json.JSONException

class ConnectMeetingEventActivity : ParentActivity(), CallBackJSONObject {

    var meetingEventModel: MeetingEventModel? = null
    private var inviteType: String? = null

    private var authourDetailsText: CustomTextView? = null
    private var creationTimeText: CustomTextView? = null
    private var dateTimeViewText: CustomTextView? = null
    private var titleViewText: CustomTextView? = null
    private var titleEditText: CustomEditText? = null
    private var descLabel: CustomTextView? = null
    private var descViewText: CustomTextView? = null
    private var descEditText: CustomEditText? = null
    private var descViewBg: View? = null

    private var audioConfViewText: CustomTextView? = null
    private var audioConfViewBg: View? = null
    private var audioConfLabel: CustomTextView? = null
    private var audioConferenceIcon: ImageView? = null
    private var durationLabel: CustomTextView? = null
    private var durationTextView: CustomTextView? = null
    private var durationViewBg: View? = null
    private var durationIcon: ImageView? = null
    private var toolbarClickLayout: LinearLayout? = null
    private var toolbarClickText: CustomTextView? = null
    private var recordingView: WebView? = null

    private fun bindValuesToViews() {
        if (meetingEventModel != null) {
            // Rebuilds the options menu so it reflects the newly bound model.
            invalidateOptionsMenu()
            // The reason is shown only when both the message and its item are present. Otherwise
            // it falls back to the author name.
            if (meetingEventModel?.reasonMsg.isNotNullorEmpty() && meetingEventModel?.reasonItem != null) {
                authourDetailsText?.let { authourDetailsText ->
                    authourDetailsText.setText(
                        setSpannableReasonText(
                            meetingEventModel?.reasonMsg!!, meetingEventModel?.reasonItem!!
                        ), TextView.BufferType.SPANNABLE
                    )
                }
                // LinkMovementMethod lets tappable spans in the reason text receive clicks.
                authourDetailsText?.movementMethod = LinkMovementMethod.getInstance()
            } else {
                if (meetingEventModel?.streamAuthorName.isNotNullorEmpty()) {
                    authourDetailsText?.text = meetingEventModel?.streamAuthorName
                }
            }
            if (meetingEventModel?.streamFormatedTime.isNotNullorEmpty()) {
                // A missing or zero timestamp cannot be checked against today, so the preformatted
                // time is shown without a prefix.
                if ((meetingEventModel?.formattedTimeLong ?: 0L) > 0) {
                    val createdDate: Calendar = Calendar.getInstance()
                    createdDate.timeInMillis = meetingEventModel?.formattedTimeLong!!
                    val today: Calendar = Calendar.getInstance()
                    // Counts as today only when date, month and year all match the device's
                    // current calendar. The same day and month in a different year shows plain
                    // text with no "Today" prefix.
                    if (createdDate.get(Calendar.DATE) == today.get(Calendar.DATE) && createdDate.get(Calendar.MONTH) == today.get(
                            Calendar.MONTH
                        ) && createdDate.get(
                            Calendar.YEAR
                        ) == today.get(Calendar.YEAR)
                    ) {
                        creationTimeText?.text =
                            getString(R.string.today) + " " + (meetingEventModel?.streamFormatedTime)
                    } else {
                        creationTimeText?.text = meetingEventModel?.streamFormatedTime
                    }
                } else {
                    creationTimeText?.text = meetingEventModel?.streamFormatedTime
                }
            }

            // An empty title leaves the view and edit fields with whatever they already held.
            if (!StringUtils.isEmpty(meetingEventModel!!.title)) {
                titleViewText?.text = meetingEventModel!!.title
                titleEditText?.setText(meetingEventModel!!.title)
            }
            // An empty duration hides the label, icon, value and background together.
            if (!StringUtils.isEmpty(meetingEventModel!!.duration)) {
                durationTextView!!.text = meetingEventModel!!.duration
                durationTextView!!.visibility = View.VISIBLE
                durationLabel!!.visibility = View.VISIBLE
                durationIcon!!.visibility = View.VISIBLE
                durationViewBg!!.visibility = View.VISIBLE
            } else {
                durationTextView!!.visibility = View.GONE
                durationLabel!!.visibility = View.GONE
                durationIcon!!.visibility = View.GONE
                durationViewBg!!.visibility = View.GONE
            }

            setConferenceType()
            setJoinStartButton()
            setRecordingView()

            // The tags hold the inverse of the edit permission, so they are true when the stream
            // is not editable. isCanEditStream must be non-null here.
            descViewText!!.tag = !meetingEventModel!!.isCanEditStream!!
            descEditText!!.tag = !meetingEventModel!!.isCanEditStream!!

            if (meetingEventModel!!.descSpannableText != null && !StringUtils.isEmpty(
                    meetingEventModel!!.descSpannableText.toString()
                )
            ) {
                descViewText!!.text = meetingEventModel!!.descSpannableText
                descEditText!!.setText(meetingEventModel!!.descSpannableText)
            } else {
                // An empty description hides the whole block only for viewers who cannot edit.
                // Editors keep the empty field so they can fill it in.
                if (!meetingEventModel!!.isCanEditStream!!) {
                    descEditText!!.visibility = View.GONE
                    descViewText!!.visibility = View.GONE
                    descLabel!!.visibility = View.GONE
                    descViewBg!!.visibility = View.GONE
                }
            }
            if (!StringUtils.isEmpty(meetingEventModel!!.formatedStartTime)) {
                dateTimeViewText!!.text = meetingEventModel!!.formatedStartTime
            }
            inviteType = meetingEventModel!!.eventInviteType

            // Set Invitees
            setInviteesSection()

            // Set like values
            setLikeValues()
            // Set Reminder
            setReminderView()
            // Set footer
            setBottomFooterView()
            // Set Comment Views
            setCommentRecyclerView()
        }
    }

    private fun setRecordingView() {
        // A null or empty recordings array hides the web view entirely.
        if (meetingEventModel != null && meetingEventModel?.recordingsArray != null && meetingEventModel?.recordingsArray!!.length() > 0) {
            recordingView!!.visibility = View.VISIBLE
            recordingView!!.webViewClient = WebViewClient()
            recordingView!!.setBackgroundColor(Color.BLACK)
            recordingView!!.settings.databaseEnabled = true
            recordingView!!.settings.domStorageEnabled = true
            recordingView!!.settings.javaScriptEnabled = true
            ApiUtils.setUserAgent(recordingView, recordingView!!.settings)
            var webData = "<html><body>"
            for (i in 0 until (meetingEventModel?.recordingsArray!!.length())) {
                try {
                    // The src is HTML-escaped because it sits inside a single-quoted attribute, so
                    // a quote or angle bracket in it cannot end the attribute or open a tag. An
                    // entry without "src" throws here and is skipped; the other recordings still
                    // load.
                    webData += "<iframe height='300' width='100%'src='" + TextUtils.htmlEncode(meetingEventModel?.recordingsArray!!.getJSONObject(i).getString("src")) + "'></iframe>"
                } catch (e: JSONException) {
                    PrintStackTrack.printStackTrack(e)
                }
            }
            webData += "</body></html>"
            recordingView!!.loadDataWithBaseURL(null, webData, "text/html", "UTF-8", null)
            recordingView!!.loadData(webData, "text/html", "UTF-8")

        } else {
            recordingView!!.visibility = View.GONE
        }
    }

    private fun setConferenceType() {
        if (meetingEventModel != null) {
            // audioType must be non-null. Zero or below hides the whole audio row.
            if (meetingEventModel?.audioType!! > 0) {
                // With an empty type value the row is still made visible, but its text is not set
                // here.
                if (!StringUtils.isEmpty(meetingEventModel?.audioTypeValue)) {
                    if (!StringUtils.isEmpty(meetingEventModel?.audioDetail)) {
                        // Worked example: a type value of "Phone" with detail "1234" shows "Phone
                        // : 1234".
                        audioConfViewText!!.text =
                            meetingEventModel!!.audioTypeValue + " : " + meetingEventModel!!.audioDetail
                    } else {
                        audioConfViewText!!.text = meetingEventModel!!.audioTypeValue
                    }
                }
                audioConfViewText!!.visibility = View.VISIBLE
                audioConfViewBg!!.visibility = View.VISIBLE
                audioConfLabel!!.visibility = View.VISIBLE
                audioConferenceIcon!!.visibility = View.VISIBLE
            } else {
                audioConfViewText!!.visibility = View.GONE
                audioConfViewBg!!.visibility = View.GONE
                audioConfLabel!!.visibility = View.GONE
                audioConferenceIcon!!.visibility = View.GONE
            }
        }
    }

    private fun setJoinStartButton() {
        if (meetingEventModel != null) {
            // Start is checked before join, so a model allowing both gets the start label.
            if (meetingEventModel!!.isCanStart) {
                toolbarClickLayout!!.visibility = View.GONE
                toolbarClickText!!.text = getString(R.string.start_text)
            } else if (meetingEventModel!!.isCanJoin) {
                toolbarClickLayout!!.visibility = View.VISIBLE
                // The join label is uppercased with the device's default locale.
                toolbarClickText!!.text = getString(R.string.join).uppercase(Locale.getDefault())
            } else {
                toolbarClickLayout!!.visibility = View.GONE
            }
        }
    }
}
