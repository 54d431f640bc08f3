package com.zoho.zohopulse.main.event

import android.os.Bundle
import android.os.Handler
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.apiUtils.ApiUtils
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler
import com.zoho.zohopulse.apiUtils.JsonRequest
import com.zoho.zohopulse.callback.CallBackJSONObject
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.connecteditor.EditorJavascriptInterface
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment
import com.zoho.zohopulse.customdatetime.TimePickerDialogFragment
import com.zoho.zohopulse.main.model.EventStreamModel
import com.zoho.zohopulse.viewutils.ConnectContentBuilder
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.viewutils.richtexteditor.WebViewEnterHandler
import com.zoho.zohopulse.volley.AppController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ConnectEventSingleViewActivity : ParentActivity(), CallBackJSONObject, DatePickerDialogFragment.DateDialogListener,
    TimePickerDialogFragment.TimeDialogListener {

    private var parentView: CoordinatorLayout? = null

    private var refreshLayout: SwipeRefreshLayout? = null

    private var bottomCommentLayout: RelativeLayout? = null

    private var descFrontLabel: CustomTextView? = null
    private var eventDescFrontEditView: WebViewEnterHandler? = null
    private var eventDescFrontTextView: CustomTextView? = null
    private var descLabel: CustomTextView? = null
    private var eventDescEditView: WebViewEnterHandler? = null
    private var eventDescTextView: CustomTextView? = null

    internal var streamId : String? = null
    internal var isChangeTypeEvent: Boolean = false

    internal var createMode: Boolean = false

    private var eventStreamController: EventStreamController? = null

    private var titleLimitTextView: CustomTextView? = null
    private var locationLimitTextView: CustomTextView? = null
    private var descFrontLimitTextView: CustomTextView? = null
    private var descLimitTextView: CustomTextView? = null

    internal var wasOpened: Boolean = false

    private var richEditorMenu: View? = null



    private var editorJavascriptInterface: EditorJavascriptInterface?=null
    private var eventStreamModel: EventStreamModel? = null



    private fun setValuesToDescEditor() {
        var descArray = JSONArray()
        if (eventStreamModel != null) {
            if (eventStreamModel!!.descArray != null && eventStreamModel!!.descArray.length() > 0) {

                try {
                    // Rebuilding from the string gives a separate array from the model's. If
                    // parsing fails, descArray stays empty and the labels and text are cleared
                    // below.
                    descArray = JSONArray(eventStreamModel!!.descArray.toString())
                } catch (jse: JSONException) {
                    PrintStackTrack.printStackTrack(jse)
                }

                editorJavascriptInterface?.let { descEditor ->
                    if (descEditor.onPageLoaded)
                        descEditor.loadContent(descArray)
                }

            }
        }
        // Decided on the local copy, so a null model, an empty array or a failed parse all fall
        // through to clearing the views.
        if (descArray.length() > 0) {

            // isCanEditStream!! throws if the model is present but the flag is null. In create
            // mode the flag is not read.
            if (createMode || (eventStreamModel != null && eventStreamModel!!.isCanEditStream!!)) {
                descLabel!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_tasknotes_edit, 0)
                descFrontLabel!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_tasknotes_edit, 0)
            } else {
                descLabel!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                descFrontLabel!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }

            // Needed so links built into the spannable description respond to taps.
            eventDescFrontTextView!!.movementMethod = LinkMovementMethod()
            eventDescTextView!!.movementMethod = LinkMovementMethod()

            eventDescFrontTextView!!.setText(ConnectContentBuilder().updateContent(descArray, eventDescFrontTextView, -1, -1, false, this@ConnectEventSingleViewActivity, this@ConnectEventSingleViewActivity, "", null), TextView.BufferType.SPANNABLE)
            eventDescTextView!!.setText(ConnectContentBuilder().updateContent(descArray, eventDescTextView, -1, -1, false, this@ConnectEventSingleViewActivity, this@ConnectEventSingleViewActivity, "", null), TextView.BufferType.SPANNABLE)

        } else {
            descLabel!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            descFrontLabel!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)

            eventDescFrontTextView!!.setText("")
            eventDescTextView!!.setText("")

        }
    }

    private fun onEditorClick(v: View?) {
        v?.let {
            // Create mode expands the main description editor, and an existing event expands the
            // front one. Each happens only while that editor is still hidden.
            if (createMode && eventDescEditView != null && eventDescEditView!!.visibility == View.GONE) {
                descLabel!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                eventDescEditView!!.visibility = View.VISIBLE
                eventDescTextView!!.visibility = View.GONE

                eventDescEditView!!.requestFocus()
                // wasOpened marks the keyboard as already open, so it is not requested again.
                if (!wasOpened) {
                    CommonUtilUI.showKeyboard(this, eventDescEditView)
                }
            }

            if (!createMode && eventDescFrontEditView != null && eventDescFrontEditView!!.visibility == View.GONE) {
                descFrontLabel!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                eventDescFrontEditView!!.visibility = View.VISIBLE
                eventDescFrontTextView!!.visibility = View.GONE
                eventDescFrontEditView!!.requestFocus()
                if (!wasOpened) {
                    CommonUtilUI.showKeyboard(this, eventDescFrontEditView)
                }
            }
        }
    }

    private fun initValuesOfViews() {
        refreshLayout!!.setColorSchemeColors(resources.getColor(R.color.colorAccent))

        // Every limit warning comes from one template. Both placeholder tokens must match the
        // resource text exactly, or the raw token is shown.
        titleLimitTextView!!.text = resources.getString(R.string.limit_warning_text).replace("*^\$@_TEXTTYPE_*^\$@", resources.getString(R.string.title_text)).replace("*^\$@_CHARACTER_COUNT_*^\$@", resources.getString(R.string.event_title_limit))
        locationLimitTextView!!.text = resources.getString(R.string.limit_warning_text).replace("*^\$@_TEXTTYPE_*^\$@", resources.getString(R.string.location)).replace("*^\$@_CHARACTER_COUNT_*^\$@", resources.getString(R.string.event_location_limit))
        descFrontLimitTextView!!.text = resources.getString(R.string.limit_warning_text).replace("*^\$@_TEXTTYPE_*^\$@", resources.getString(R.string.description)).replace("*^\$@_CHARACTER_COUNT_*^\$@", resources.getString(R.string.event_description_limit))
        descLimitTextView!!.text = resources.getString(R.string.limit_warning_text).replace("*^\$@_TEXTTYPE_*^\$@", resources.getString(R.string.description)).replace("*^\$@_CHARACTER_COUNT_*^\$@", resources.getString(R.string.event_description_limit))

        setDateFormattedText()
    }


    /**
     * Views are rebound only when the event type has changed, not on a plain reload.
     */
    private fun eventTypeChanges() {
        if (isChangeTypeEvent) {
            bindValuesToViews()
        }
    }



    private fun loadAppGroups() {
        // The request starts off the main thread. Groups are stored only when the response has a
        // "groups" key, and parse errors are logged and dropped.
        lifecycleScope.launch(Dispatchers.IO) {
            ApiUtils.getAppGroups(this@ConnectEventSingleViewActivity,2) { responseJsonString ->
                if (!StringUtils.isEmpty(responseJsonString)) {
                    try {
                        val jsonObject = JSONObject(responseJsonString)
                        if (jsonObject.has("groups")) {
                            setEventAppGroupsArray(jsonObject.getJSONArray("groups"))
                        }
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                    }
                }
            }
        }
    }

    private fun setKeyBoardListener() {
        // Keyboard detection relies on the window being resized when the keyboard opens
        val mode = window.attributes.softInputMode
        // SOFT_INPUT_ADJUST_NOTHING has both adjust bits set (RESIZE and PAN each set one), so
        // this matches only that mode, and the screen then fails fast rather than never seeing the
        // keyboard.
        if (mode and WindowManager.LayoutParams.SOFT_INPUT_ADJUST_MASK and WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) {
            throw IllegalArgumentException(
                "Parameter:activity"
                        + " window SoftInputMethod is " + "SOFT_INPUT_ADJUST_NOTHING."
                        + " In this case window will not be resized"
            )
        }
        val root = getActivityRoot(this@ConnectEventSingleViewActivity)
        // The listener goes on the tree of parentView but is given the activity root for
        // measuring.
        parentView!!.viewTreeObserver.addOnGlobalLayoutListener(
            KeyboardLayoutListener(
                root,
                this@ConnectEventSingleViewActivity
            )
        )
    }

    /**
     * Called with the keyboard state. The formatting menu appears only when one of the two
     * description editors has focus, and the comment bar is always hidden while the keyboard is
     * up.
     */
    internal fun onKeyboardVisibiltyChanged(visible: Boolean) {

        if (visible) {
            if (currentFocus != null && (currentFocus!!.id == eventDescEditView!!.id)) {
                richEditorMenu!!.visibility = View.VISIBLE
            } else if (currentFocus != null && (currentFocus!!.id == eventDescFrontEditView!!.id)) {
                richEditorMenu!!.visibility = View.VISIBLE
            }

            bottomCommentLayout!!.visibility = View.GONE

            collapseBottomSheet()

        } else {

            richEditorMenu!!.visibility = View.GONE

            // The comment bar returns 200 ms later, and only for an existing event that is not
            // changing type. Handler() posts to the calling thread's looper.
            val handler = Handler()
            handler.postDelayed(Runnable {
                if (!createMode && !isChangeTypeEvent)
                    bottomCommentLayout!!.visibility = View.VISIBLE
            }, 200)

        }
    }


    /**
     * The controller is created once and reused. Its id and type are reset on every call, so a
     * changed streamId takes effect.
     */
    internal fun setEventStreamController() {
        if (eventStreamController == null) {
            eventStreamController = EventStreamController(this, streamId, "EVENT", this)
        }

        eventStreamController!!.setStreamId(streamId)
        eventStreamController!!.setStreamType("EVENT")

        // The event is fetched only for a saved stream with a non-empty id, never while creating
        // or changing type.
        if (!isChangeTypeEvent && !createMode && !StringUtils.isEmpty(streamId)) {
            eventStreamController!!.callEventStreamApi()
        }
    }

    /**
     * A Unit-typed property whose getter has side effects: every read sends a new event-types
     * request for the current scope. All failures are only logged.
     */
    val eventTypes: Unit
        get() {
            try {
                val data = Bundle()
                data.putString("scopeID" , AppController.getInstance().currentScopeId)
                val url: String = ConnectAPIHandler.getEventTypes(data)
                ApiUtils.commonExecutionAPIGetMethod(this@ConnectEventSingleViewActivity, "eventTypes", url) {
                    try {
                        val callback = EventTypesRequestCallback(this@ConnectEventSingleViewActivity)
                        JsonRequest().requestPost(this@ConnectEventSingleViewActivity, "eventTypes", JSONObject(), 0, url, callback)
                    } catch (ex: Exception) {
                        PrintStackTrack.printStackTrack(ex)
                    }
                }
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }
}
