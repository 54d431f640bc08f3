package com.zoho.zohopulse.main.event

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.callback.CallBackJSONObject
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment
import com.zoho.zohopulse.customdatetime.TimePickerDialogFragment
import com.zoho.zohopulse.main.model.EventStreamModel
import com.zoho.zohopulse.viewutils.CustomEditText
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.viewutils.richtexteditor.WebViewEnterHandler

class ConnectEventSingleViewActivity : ParentActivity(), CallBackJSONObject, DatePickerDialogFragment.DateDialogListener, TimePickerDialogFragment.TimeDialogListener {
    internal var createMode: Boolean = false
    private lateinit var eventTitleEditView: CustomEditText
    private lateinit var eventDescEditView: WebViewEnterHandler
    private lateinit var eventDescFrontEditView: WebViewEnterHandler
    private lateinit var eventLocEditView: CustomEditText
    private lateinit var startDateText: CustomTextView
    private lateinit var endDateText: CustomTextView

    private lateinit var repetitionLabel: CustomTextView
    private lateinit var neverRepeatTextView: CustomTextView
    private lateinit var reminderLabel: CustomTextView
    private lateinit var neverRemindTextView: CustomTextView
    private lateinit var inviteesLabel: CustomTextView
    private lateinit var inviteesTypeText: CustomTextView
    private lateinit var inviteesClickText: CustomTextView
    private lateinit var inviteeTypeIcon: ImageView
    private lateinit var inviteesBgView: View
    private lateinit var commentBtn: ImageView
    private lateinit var eventLoadingLayout: LinearLayout
    private var eventStreamModel: EventStreamModel? = null

    /**
     * Applies only outside create mode with a loaded model. Otherwise only the padding and the
     * enabled location field change.
     */
    internal fun setEditableBehaviours() {
        setBottomPadding()
        eventLocEditView.isEnabled = true
        if (!createMode && eventStreamModel != null) {
            // Both flags are force-unwrapped, so a model with a null isCanEditStream or
            // isCanComment throws here.
            if (eventStreamModel!!.isCanEditStream!!) {
                eventTitleEditView.isEnabled = true
                eventDescEditView.isEnabled = true
                eventDescFrontEditView.isEnabled = true
                startDateText.isClickable = true
                // When editable, the location is typed in, so taps focus the field rather than
                // firing a click.
                eventLocEditView.isClickable = false
                eventLocEditView.isFocusable = true
                eventLocEditView.isFocusableInTouchMode = true
                endDateText.isClickable = true
                repetitionLabel.isClickable = true
                neverRepeatTextView.isClickable = true
                reminderLabel.isClickable = true
                neverRemindTextView.isClickable = true
                eventDescFrontEditView.minimumHeight = Utils.int2dp(this, 100)
                eventDescEditView.minimumHeight = Utils.int2dp(this, 100)

            } else {

                if (createMode) {
                    eventTitleEditView.isEnabled = true
                    eventLocEditView.isFocusable = true
                    eventLocEditView.isFocusableInTouchMode = true
                    eventLocEditView.isClickable = false
                    eventDescEditView.isEnabled = true
                    eventDescFrontEditView.isEnabled = true

                    eventDescFrontEditView.minimumHeight = Utils.int2dp(this, 100)
                    eventDescEditView.minimumHeight = Utils.int2dp(this, 100)
                } else {
                    eventTitleEditView.isEnabled = false
                    eventLocEditView.isFocusable = false
                    eventLocEditView.isFocusableInTouchMode = false
                    // When read-only, the location stays enabled but unfocusable, so taps reach
                    // its click handling instead of opening the keyboard.
                    eventLocEditView.isClickable = true
                    eventDescEditView.isEnabled = false
                    eventDescFrontEditView.isEnabled = false

                }

                startDateText.isClickable = false

                // The date and option labels lose their drawables as they stop being clickable, so
                // no icon remains on a control that no longer responds.
                startDateText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                endDateText.isClickable = false

                endDateText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                repetitionLabel.isClickable = false
                neverRepeatTextView.isClickable = false
                repetitionLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                reminderLabel.isClickable = false
                neverRemindTextView.isClickable = false
                reminderLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            }

            // Comment access is separate from edit access, so this applies to both editable and
            // read-only events.
            if (eventStreamModel!!.isCanComment!!) {
                commentBtn.visibility = View.VISIBLE
            }
            else{
                commentBtn.visibility = View.GONE
            }
        }
    }

    private fun controlViewVisibility() {
        if (createMode) {
            // Invitee controls are hidden only when both partition extras are present. With either
            // one missing, the picker shows.
            if (intent != null && intent.hasExtra("partitionstreamId") && intent.hasExtra("partitionstream")) {
                inviteesLabel.visibility = View.GONE
                inviteesBgView.visibility = View.GONE
                inviteesClickText.visibility = View.GONE
                inviteeTypeIcon.visibility = View.GONE
                inviteesTypeText.visibility = View.GONE

            } else {
                inviteesLabel.visibility = View.VISIBLE
                inviteesBgView.visibility = View.VISIBLE
                inviteesClickText.visibility = View.VISIBLE
                // The invitee type text stays hidden in both create-mode branches.
                inviteesTypeText.visibility = View.GONE
                inviteeTypeIcon.visibility = View.VISIBLE
            }
        } else {
            // Outside create mode the loading layout is shown.
            eventLoadingLayout.visibility = View.VISIBLE
        }
        // Runs in every mode after the visibility changes above.
        viewCheckVisibility()
    }
}
