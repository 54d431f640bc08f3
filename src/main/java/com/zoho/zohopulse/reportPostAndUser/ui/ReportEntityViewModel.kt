/*
 * Holds the state of the report form and sends the report to the server. The view fills itemID,
 * type and message, then onReportClicked runs reportEntity. reportEntity checks connectivity and a
 * non-empty message before it posts. Outcomes reach the view only through LiveData flags:
 * reportedSuccessFully on a "success" result, somethingWentWrongError on failures without a server
 * reason, and onCanceled when the user cancels. Some failures show a toast directly instead.
 */
package com.zoho.zohopulse.reportPostAndUser.ui

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.toyota.mithra.R
import com.zoho.zohopulse.apiUtils.APIErrorHandler
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.NetworkUtil
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.reportPostAndUser.ReportEntityResponseModel
import com.zoho.zohopulse.retrofit.APIClient
import com.zoho.zohopulse.retrofit.ApiInterface
import com.zoho.zohopulse.volley.AppController
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReportEntityViewModel : ViewModel() {

    // region private variables

    private var apiInterface: ApiInterface = APIClient.getRetrofit().create(ApiInterface::class.java)

    // endregion

    // region public variables
    val somethingWentWrongError: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * itemID and type must be set before reporting; their current values, null included, are
     * passed straight to the request.
     */
    val itemID: MutableLiveData<String> = MutableLiveData()
    val type: MutableLiveData<String> = MutableLiveData()
    val message: MutableLiveData<String> = MutableLiveData()
    val reportedSuccessFully: MutableLiveData<Boolean> = MutableLiveData()
    val onCanceled: MutableLiveData<Boolean> = MutableLiveData()

    // endregion


    fun onReportClicked() {
        reportEntity()

    }

    /**
     * onCanceled is only ever set to true here and is never reset in this class, so observers see
     * the last value again when they re-attach.
     */
    fun onCancelled() {
        onCanceled.value = true
    }

    fun reportEntity() {
        if (NetworkUtil.isInternetavailable(AppController.getInstance().applicationContext)) {
            // A null or empty message stops the request and shows a toast; the id and type are not
            // checked.
            if (!TextUtils.isEmpty(message.value)) {
                // This line to get the current scope id for the application
                val currentScopeId = AppController.getInstance().currentScopeId
                apiInterface.reportEntity(
                    currentScopeId,
                    itemID.value,
                    if (type.value == "ANSWER") {
                        "COMMENT"
                    } else {
                        // Types other than "ANSWER" pass through unchanged, e.g. "POST" stays
                        // "POST", while "ANSWER" becomes "COMMENT".
                        type.value
                    },
                    message.value
                ).enqueue(object : Callback<ReportEntityResponseModel> {
                    override fun onResponse(
                        call: Call<ReportEntityResponseModel>,
                        response: Response<ReportEntityResponseModel>
                    ) {
                        try {
                            if (response.isSuccessful) {
                                // A null body or model makes this false and falls into the error
                                // handling below.
                                if (response.body()?.reportEntityModel?.result == "success") {
                                    reportedSuccessFully.value = true

                                } else {
                                    // handleErrorAndShowMessage
                                    val errorHandler = APIErrorHandler(AppController.getInstance())
                                    errorHandler.handleErrorAndShowMessage(
                                       UtilityFunctions.convertModelJsonObject( response.body()?.reportEntityModel))
                                    // When the server gives a reason it is shown as a toast and
                                    // somethingWentWrongError is left unchanged; only a missing
                                    // reason raises the generic error flag.
                                    if (!TextUtils.isEmpty(response.body()?.reportEntityModel?.reason)) {
                                        CommonUtilUI.showToast(
                                            response.body()?.reportEntityModel?.reason.toString()
                                        )
                                    } else {
                                        somethingWentWrongError.value = true
                                    }


                                }
                            } else {
                                // report a generic error
                                somethingWentWrongError.value = true
                            }
                        } catch (e: Exception) {
                            // setValue notifies active observers straight away, so an exception
                            // thrown here, including one from an observer, is caught and turned
                            // into the generic error flag.
                            somethingWentWrongError.value = true
                            PrintStackTrack.printStackTrack(e)

                        }
                    }

                    override fun onFailure(call: Call<ReportEntityResponseModel>, t: Throwable) {
                        // For a transport failure, this sets the error flag and also shows a
                        // toast, unlike the non-success response path, which only sets the flag.
                        somethingWentWrongError.value = true
                        CommonUtilUI.showToast(
                            AppController.getInstance()
                                .applicationContext.getString(R.string.something_went_wrong)
                        )
                    }
                })
            } else {
                // This message reads the string from the application instance directly rather than
                // through applicationContext as the other toasts do.
                CommonUtilUI.showToast(AppController.getInstance().getString(R.string.message_not_empty))


            }

        } else {
            CommonUtilUI.showToast(
                AppController.getInstance()
                    .applicationContext.getString(R.string.network_not_available)
            )

        }
    }
}
