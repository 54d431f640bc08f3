/*
 * Holds the pin screen's state and sends the pin request for a post or comment. The activity sets
 * the stream id and listeners, and the layout's click handlers switch between all-time and dated
 * pinning, open a date picker and submit. A picked date is stored as separate year, month and day
 * strings in expiryDateModel, and pinPostListener uses those strings and the all-time flag to
 * decide whether to send the request or report an error. Results reach the activity only through
 * apiCallListener.
 */
package com.zoho.zohopulse.pinpost

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import com.android.volley.Request
import com.toyota.mithra.R
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler
import com.zoho.zohopulse.apiUtils.JsonRequest
import com.zoho.zohopulse.callback.RestRequestCallback
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.constants.PulseConstants
import com.zoho.zohopulse.customFieldsTask.DateDialogCallBack
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment
import com.zoho.zohopulse.volley.AppController
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import org.json.JSONObject

class PinViewModel : ViewModel()
{

    var apiCallListener: ApiCallListener? = null

    private var isAllTimeSelected = false

    var viewVisibilitySwitchInterface: ViewVisibilitySwitchInterface?=null

    private var streamId:String = ""

    /**
     * Holds the expiry as three strings; empty strings mean no date has been picked.
     */
    val expiryDateModel = ExpiryDateModel("","","")

    /**
     * A single picker fragment is kept by this model and reused on every date click.
     */
    private val datePickerDialogFragment = DatePickerDialogFragment()
    /**
     * The app's time zone is resolved once, when the model is created.
     */
    private val appTimeZone = TimeZone.getTimeZone(AppController.getInstance().timeZone)



    fun setAllTimeSelected(allTimeSelected:Boolean)
    {
        this.isAllTimeSelected = allTimeSelected
    }


    fun setStreamId(streamId: String)
    {
        this.streamId = streamId
    }

    fun pinPostListener(view: View, isComment: Boolean) {

        val args = Bundle()

        // A picked date wins regardless of the flag; with no date and the date option chosen, the
        // enter_date message is reported instead; otherwise the pin is sent without expiry.
        if (!(expiryDateModel.expiryYear.isEmpty() || expiryDateModel.expiryMonth.isEmpty() || expiryDateModel.expiryDate.isEmpty()))
        {
            args.putString("expiryYear",expiryDateModel.expiryYear)
            args.putString("expiryMonth",expiryDateModel.expiryMonth)
            args.putString("expiryDate",expiryDateModel.expiryDate)
            doApiCall(view.context, args, isComment)
        }
        else if(!isAllTimeSelected) {
            apiCallListener?.onApiCallFailed(AppController.getInstance().getString(R.string.enter_date))
        }
        else
        {
            doApiCall(view.context, args, isComment)
        }

    }

    private fun doApiCall(context: Context, args: Bundle, isComment: Boolean) {


        val argsApi = Bundle()
        argsApi.putString("scopeID", AppController.getInstance().getCurrentScopeId())
        // The same id goes under commentId or streamId depending on isComment.
        argsApi.putString(if (isComment) "commentId" else "streamId", streamId)

        // Expiry fields are added only when a date was picked; the all-time path passes an empty
        // bundle.
        if(!args.isEmpty)
        {
            argsApi.putAll(args)
        }


        val url = if(isComment) ConnectAPIHandler.getPinCommentUrl(argsApi) else ConnectAPIHandler.getPinPostUrl(argsApi)
        val tag = if (isComment) "pinComment" else "pinPost"


        val jsonRequest = JsonRequest()
        jsonRequest.requestPost( context, tag, "", Request.Method.POST, url,object : RestRequestCallback
        {
            override fun onSuccess(response: JSONObject) {

                // A response without a value key counts as success, and the comparison ignores
                // case.
                if(response.optString("value","success").equals("success", true))
                {
                    apiCallListener?.onApiCallSuccess()
                }
                else
                {
                    apiCallListener?.onApiCallFailed("failed")
                }

            }

            override fun onError(errorLog: String) {
                apiCallListener?.onApiCallFailed(errorLog)
            }
        })

    }



    /**
     * Clearing the stored date stops pinPostListener from sending an expiry after the user returns
     * to all-time.
     */
    fun pinAllDateListener(view: View)
    {
        viewVisibilitySwitchInterface?.hideDatePickerView()

        expiryDateModel.expiryDate = ""
        expiryDateModel.expiryMonth = ""
        expiryDateModel.expiryYear = ""

        isAllTimeSelected = true
    }

    fun selectDateListener(view: View)
    {
        viewVisibilitySwitchInterface?.showDatePickerView()
        // If no date is then picked, submitting reports the enter_date message.
        isAllTimeSelected = false
    }


    fun pinDateSelectListener(view: View)
    {
        // This changes the default time zone for the whole process, so every Calendar created
        // below and in the callback uses the app's zone.
        java.util.TimeZone.setDefault(appTimeZone)
        Calendar.getInstance().timeZone = java.util.TimeZone.getDefault()
        this.datePickerDialogFragment.setTimeZone(appTimeZone)
        val now = Calendar.getInstance()
        this.datePickerDialogFragment.setCurrentDate(now.timeInMillis)
        // The current moment is passed as the minimum date.
        this.datePickerDialogFragment.setMinDate(Calendar.getInstance().timeInMillis)
        this.datePickerDialogFragment.setDatePickerCallBack(object : DateDialogCallBack
        {


            override fun onFinishDialog(date: Date)
            {

                try
                {
                    val c = Calendar.getInstance()
                    c.time = date
                    expiryDateModel.expiryYear = c.get(Calendar.YEAR).toString()
                    // Calendar months are zero-based, so March, which is 2, is stored as "3".
                    expiryDateModel.expiryMonth = (c.get(Calendar.MONTH)+1).toString()
                    expiryDateModel.expiryDate = c.get(Calendar.DATE).toString()

                    val format =
                        SimpleDateFormat(PulseConstants.dateFormat)
                    val sdate = format.format(date)

                    viewVisibilitySwitchInterface?.setDate(sdate)
                }
                catch (e:Exception)
                {
                    PrintStackTrack.printStackTrack(e)
                }


            }

            // Clearing the dialog does nothing, so any previously picked date stays stored.
            override fun onClearDialog() {

            }
        })
        // The clicked view's context must be an AppCompatActivity, or this cast throws.
        this.datePickerDialogFragment.show((view.context as AppCompatActivity).supportFragmentManager, "datePicker")
    }
}
