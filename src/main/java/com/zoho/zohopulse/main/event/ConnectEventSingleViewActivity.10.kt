package com.zoho.zohopulse.main.event

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.adapter.GalleryRecAdapter
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler
import com.zoho.zohopulse.apiUtils.JsonRequest
import com.zoho.zohopulse.callback.CallBackJSONObject
import com.zoho.zohopulse.callback.RestRequestCallback
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment
import com.zoho.zohopulse.customdatetime.TimePickerDialogFragment
import com.zoho.zohopulse.main.model.EventStreamModel
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.volley.AppController
import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

// Event-type chooser and related helpers of the single event view:
// builds the row of event type chips, applies the selected chip's
// colours, switches the event type through the server, and sets up
// the attachment gallery and bottom padding.
class ConnectEventSingleViewActivity : ParentActivity(), CallBackJSONObject,
    DatePickerDialogFragment.DateDialogListener, TimePickerDialogFragment.TimeDialogListener {
    private var parentView: CoordinatorLayout? = null
    private var isFromSharedContent = false
    internal var createMode = false
    internal var streamId: String? = null
    private var scrollViewChild: ConstraintLayout? = null
    private var eventTypeScroll: HorizontalScrollView? = null
    private var eventTypeListLayout: LinearLayout? = null
    private var galleryRecView: RecyclerView? = null
    private var bottomCommentLayout: RelativeLayout? = null
    private var attachemntsContainer: RecyclerView? = null
    private var galleryRecAdapter: GalleryRecAdapter? = null
    private var customEventTypesArray: JSONArray? = null
    private var eventStreamModel: EventStreamModel? = null
    private var eventTypeObject: JSONObject? = null
    private var selectedEventTypePos = -1
    private var apiFlag = 0

    /**
     * Shows the chip row only when creating an event and more than one type exists. A null array,
     * a single type or view mode all fall through to hiding the scroll.
     */
    internal fun setEventTypeListView() {
        if (createMode && customEventTypesArray != null) {
            if (customEventTypesArray!!.length() > 1) {
                eventTypeScroll!!.visibility = View.VISIBLE
                // Rebuilding starts from an empty row so repeated calls don't stack duplicate
                // chips. Child index must equal array index for changeEventType to work.
                eventTypeListLayout!!.removeAllViews()
                // One try wraps the whole loop, so an exception on any entry stops the build and
                // leaves only the chips added before it.
                try {
                    for (i in 0 until customEventTypesArray!!.length()) {
                        val eventTypeEachTextView = CustomTextView(this@ConnectEventSingleViewActivity)
                        eventTypeEachTextView.setBgShape(CustomTextView.shape.ROUNDED_RECTANGLE)
                        // Only the selected chip takes its type's colour. Unselected chips, and a
                        // selected one whose colorType is empty, get a white fill.
                        if (selectedEventTypePos == i) {
                            if (!StringUtils.isEmpty(
                                    customEventTypesArray!!.getJSONObject(i).optString("colorType", "")
                                )
                            )
                                // colorType is stored without the leading hash, so it is prefixed
                                // here; a value parseColor rejects throws and ends the loop.
                                eventTypeEachTextView.setBgColor(
                                    Color.parseColor(
                                        "#" + customEventTypesArray!!.getJSONObject(i)
                                            .optString("colorType", "")
                                    )
                                )
                            else
                                eventTypeEachTextView.setBgColor(
                                    ContextCompat.getColor(
                                        this,
                                        R.color.white
                                    )
                                )
                        } else
                            eventTypeEachTextView.setBgColor(ContextCompat.getColor(this, R.color.white))
                        eventTypeEachTextView.setDrawBackground(true)
                        eventTypeEachTextView.setDrawStroke(true)
                        eventTypeEachTextView.setStrokeThickness(4)
                        eventTypeEachTextView.setStrokeColor(
                            ContextCompat.getColor(
                                this,
                                R.color.event_type_border_color
                            )
                        )
                        eventTypeEachTextView.setCornerRadius(45)
                        // The selected text colour is used only when a fill colour exists, so the
                        // text stays readable on the white fill otherwise.
                        if (selectedEventTypePos == i) {
                            if (!StringUtils.isEmpty(
                                    customEventTypesArray!!.getJSONObject(i).optString("colorType", "")
                                )
                            )
                                eventTypeEachTextView.setTextColor(
                                    ContextCompat.getColor(
                                        this,
                                        R.color.event_type_selected_color
                                    )
                                )
                            else
                                eventTypeEachTextView.setTextColor(
                                    ContextCompat.getColor(
                                        this,
                                        R.color.event_type_text_color
                                    )
                                )
                        } else
                            eventTypeEachTextView.setTextColor(
                                ContextCompat.getColor(
                                    this,
                                    R.color.event_type_text_color
                                )
                            )
                        eventTypeEachTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
                        eventTypeEachTextView.setFont(this, R.font.lato_medium)
                        eventTypeEachTextView.setPaddingRelative(
                            Utils.int2dp(this@ConnectEventSingleViewActivity, 12),
                            Utils.int2dp(this@ConnectEventSingleViewActivity, 5),
                            Utils.int2dp(this@ConnectEventSingleViewActivity, 12),
                            Utils.int2dp(this@ConnectEventSingleViewActivity, 5)
                        )
                        eventTypeEachTextView.text =
                            customEventTypesArray!!.getJSONObject(i).optString("name", "")
                        val params = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        // Every chip gets a 16dp start gap, and only the last also gets a 16dp end
                        // gap, so the row has equal padding at both scroll ends.
                        if (i == customEventTypesArray!!.length() - 1) {
                            params.setMargins(
                                Utils.int2dp(this@ConnectEventSingleViewActivity, 16),
                                0,
                                Utils.int2dp(this@ConnectEventSingleViewActivity, 16),
                                0
                            )
                            // Relative margins are set as well as setMargins so the gaps follow
                            // layout direction in right-to-left locales.
                            params.marginStart = Utils.int2dp(this@ConnectEventSingleViewActivity, 16)
                            params.marginEnd = Utils.int2dp(this@ConnectEventSingleViewActivity, 16)
                        } else {
                            params.setMargins(Utils.int2dp(this@ConnectEventSingleViewActivity, 16), 0, 0, 0)
                            params.marginStart = Utils.int2dp(this@ConnectEventSingleViewActivity, 16)
                            params.marginEnd = 0
                        }
                        eventTypeEachTextView.layoutParams = params
                        // The tag carries the array index, so a click can find its type without
                        // capturing the loop variable.
                        eventTypeEachTextView.tag = i
                        eventTypeEachTextView.setOnClickListener {
                            CommonUtilUI.hideKeyboard(this@ConnectEventSingleViewActivity)
                            if (it.tag != null) {
                                try {
                                    val itemPos = it.tag.toString().toInt()
                                    // Re-checks the index against the current array, since the
                                    // array may have been replaced after the chips were built.
                                    if (itemPos in 0 until customEventTypesArray!!.length()) {
                                        changeEventType(
                                            customEventTypesArray!!.getJSONObject(itemPos),
                                            itemPos
                                        )
                                    }
                                } catch (e: Exception) {
                                    PrintStackTrack.printStackTrack(e)
                                }
                            }
                        }
                        eventTypeListLayout!!.addView(eventTypeEachTextView)
                    }
                } catch (e: Exception) {
                    PrintStackTrack.printStackTrack(e)
                }
                return
            }
        }
        eventTypeScroll!!.visibility = View.GONE
    }

    private fun changeEventType(eventTypeObject: JSONObject?, selectedPosition: Int) {
        // Requires the chip to exist at the requested position, keeping the model and the row in
        // step.
        if (eventTypeObject != null && eventTypeListLayout!!.childCount > selectedPosition) {
            this.eventTypeObject = eventTypeObject
            // Permissions are applied before viewCheckVisibility below, so field visibility
            // reflects the new type.
            eventStreamModel = setFieldPermissions(eventStreamModel, eventTypeObject)
            // The old chip is reset before selectedEventTypePos is overwritten, because its index
            // is read from that field. Clicking the already selected chip resets it and then
            // recolours it.
            val prevSelectedTextView =
                eventTypeListLayout!!.getChildAt(selectedEventTypePos) as CustomTextView
            prevSelectedTextView.setBgColor(ContextCompat.getColor(this, R.color.white))
            prevSelectedTextView.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.event_type_text_color
                )
            )
            prevSelectedTextView.invalidate()
            selectedEventTypePos = selectedPosition
            val selectedEventTypeTextView =
                eventTypeListLayout!!.getChildAt(selectedPosition) as CustomTextView
            // With no colorType the new chip keeps the white fill and plain text it already had.
            if (!StringUtils.isEmpty(eventTypeObject.optString("colorType", ""))) {
                selectedEventTypeTextView.setBgColor(
                    Color.parseColor(
                        "#" + eventTypeObject.optString(
                            "colorType",
                            ""
                        )
                    )
                )
                selectedEventTypeTextView.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.event_type_selected_color
                    )
                )
                selectedEventTypeTextView.invalidate()
            }
            viewCheckVisibility()
        }
    }

    private fun changeEventTypeApi(eventTypeObject: JSONObject?, selectedPosition: Int) {
        // Runs only for an existing event (not createMode), only with a non-empty type id and a
        // position inside the array, and only when no request is pending. apiFlag is the pending
        // marker.
        if (apiFlag == 0 && !createMode && customEventTypesArray != null && customEventTypesArray!!.length() > 0 && eventTypeObject != null && selectedPosition >= 0 && selectedPosition < customEventTypesArray!!.length() && !StringUtils.isEmpty(
                eventTypeObject.optString("id", "")
            )
        ) {
            // Set before the request so taps during the call are ignored; both callbacks clear it.
            apiFlag = 1
            val uriParams = Bundle()
            uriParams.putString("scopeID", AppController.getInstance().currentScopeId)
            uriParams.putString("eventTypeId", eventTypeObject.optString("id", ""))
            uriParams.putString("streamId", eventStreamModel?.streamId)
            val url = ConnectAPIHandler.getChangeEventTypeUrl(uriParams)
            JsonRequest().requestPost(
                this@ConnectEventSingleViewActivity,
                "changeEventType",
                url,
                object : RestRequestCallback {
                    override fun onSuccess(response: JSONObject) {
                        try {
                            // Cleared first so that a parse failure further down still allows
                            // another attempt.
                            apiFlag = 0
                            // Success means a changeEventType object whose result equals
                            // "success", case ignored. Anything else shows the server's reason, or
                            // a generic message when none is given.
                            if (response.has(
                                    "changeEventType"
                                ) && response.getJSONObject("changeEventType")
                                    .optString("result", "")
                                    .equals("success", true)
                            ) {
                                setUpdateId(getParentView()!!.id)
                                updateEvent(true)
                            } else
                                CommonUtilUI.showToast(
                                    response.getJSONObject("changeEventType").optString(
                                        "reason",
                                        getString(R.string.something_went_wrong)
                                    )
                                )
                        } catch (e: JSONException) {
                            PrintStackTrack.printStackTrack(e)
                        }
                    }

                    override fun onError(errorLog: String) {
                        apiFlag = 0
                        CommonUtilUI.showToast(errorLog)
                    }
                })
        }
    }

    private fun setBottomAttachmentView() {
        galleryRecAdapter = GalleryRecAdapter(
            this, attachemntsContainer, null, false, null, false, "",
            streamId, "Event", null
        )
        // Shared files arrive either as one EXTRA_STREAM Uri (ACTION_SEND) or as a list
        // (ACTION_SEND_MULTIPLE). The list extra may be null, which the size check below covers.
        // Intents without a MIME type are ignored.
        if (isFromSharedContent) {
            val intent = intent
            val type = intent.type
            val action = intent.action
            var sharedUris: ArrayList<Uri>? = ArrayList()
            if (Intent.ACTION_SEND == action && type != null) {
                if (intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) != null)
                    sharedUris!!.add(intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!)
            } else if (Intent.ACTION_SEND_MULTIPLE == action && type != null) {
                sharedUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM)
            }
            if (sharedUris != null && sharedUris.size > 0) {
                galleryRecAdapter!!.onPickFileSharedResultCode(sharedUris)
                // A model is created if none exists yet so the shared files can be stored on it as
                // images.
                if (eventStreamModel == null) {
                    eventStreamModel = EventStreamModel()
                }
                // Images are copied from the adapter after it has taken the shared Uris, so the
                // model holds exactly what the adapter accepted.
                val listImages = galleryRecAdapter!!.imageUploadModelArray
                if (listImages != null && eventStreamModel != null) eventStreamModel!!.setImages(
                    UtilityFunctions.convertListToJsonArray(
                        listImages
                    )
                )
            }
        }
        galleryRecView!!.layoutManager =
            LinearLayoutManager(this@ConnectEventSingleViewActivity, RecyclerView.VERTICAL, false)
        galleryRecView!!.adapter = galleryRecAdapter
    }

    /**
     * Returns the shared text only for ACTION_SEND with a text MIME type and a non-null
     * EXTRA_TEXT; every other case, including an exception, gives null.
     */
    private fun loadSharedContentString(): String? {
        try {
            val intent = intent
            val type = intent.type

            if (Intent.ACTION_SEND == intent.action && type != null) {
                if (type.contains("text")) {
                    if (intent.getStringExtra(Intent.EXTRA_TEXT) != null)
                        return intent.getStringExtra(Intent.EXTRA_TEXT)
                }
            }

        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }

        return null
    }

    private fun setBottomPadding() {
        // In view mode the content is padded by the comment bar's height so the last items can
        // scroll clear of it. The height reads 0 until that bar has been laid out. Create mode
        // shows no comment bar, so the padding is 0.
        if (!createMode)
            scrollViewChild!!.setPaddingRelative(
                scrollViewChild!!.paddingStart,
                scrollViewChild!!.paddingTop,
                scrollViewChild!!.paddingEnd,
                bottomCommentLayout!!.height
            )
        else
            scrollViewChild!!.setPaddingRelative(
                scrollViewChild!!.paddingStart,
                scrollViewChild!!.paddingTop,
                scrollViewChild!!.paddingEnd,
                0
            )
    }
}
