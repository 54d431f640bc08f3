/*
 * Asks the server whether the current user may report an item, and only opens the report bottom
 * sheet if it says yes. reportUserOrPost checks connectivity and the id, shows a centred progress
 * dialog and sends canAllowReportSpam with the app's current scope id. A "success" result leads to
 * openReportEntityBottomFragment with the original, unmapped type. Any other result shows the
 * server's reason in an alert. The sheet gets the id and type through its arguments bundle, so the
 * passed context must be an AppCompatActivity.
 */
package com.zoho.zohopulse.reportPostAndUser

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.toyota.mithra.R
import com.zoho.zohopulse.apiUtils.APIErrorHandler
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.NetworkUtil
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.reportPostAndUser.model.AllowReportSpamModel
import com.zoho.zohopulse.reportPostAndUser.ui.ReportUserEntityBottomSheetDialog
import com.zoho.zohopulse.retrofit.APIClient
import com.zoho.zohopulse.retrofit.ApiInterface
import com.zoho.zohopulse.volley.AppController
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReportUserOrPost {
    // region private variables
    private var apiInterface = APIClient.getRetrofit().create(ApiInterface::class.java)!!

    // endregion

    /**
     * @param id - id of the item to report
     * @param type - type of the item; ANSWER is sent to the api as COMMENT
     * */

    fun reportUserOrPost(id: String, type: String, context: Context) {
        // Connectivity is read from the application context, not the passed one; when offline only
        // a toast is shown and no request or dialog is made.
        if (NetworkUtil.isInternetavailable(AppController.getInstance().applicationContext)) {


            // An empty id ends the call silently: no progress dialog, no toast and no request.
            if (!StringUtils.isEmpty(id)) {
                var dialog =
                    CommonUtilUI.showProgressDialogInCenter(context, true)
                var currentScopeId = AppController.getInstance().getCurrentScopeId()

                // The type is mapped only for the server check, e.g. "ANSWER" is sent as "COMMENT"
                // while "POST" goes unchanged; the bottom sheet still receives "ANSWER".
                apiInterface.canAllowReportSpam(
                    currentScopeId,
                    id,
                    if (type == "ANSWER") "COMMENT" else type
                ).enqueue(
                    object : Callback<AllowReportSpamModel> {
                        override fun onResponse(
                            call: Call<AllowReportSpamModel>,
                            response: Response<AllowReportSpamModel>
                        ) {
                            try {
                                // Every branch below hides the progress dialog before it shows
                                // anything else, so the spinner never stays under the sheet or
                                // alert.
                                if (response.isSuccessful) {
                                    CommonUtilUI.hideDialog(dialog)
                                    // A null body or null nested model makes this comparison
                                    // false, so those cases fall into the error branch with a null
                                    // reason in the alert.
                                    if (response.body()?.canAllowReportSpamModel?.result == "success") {
                                        openReportEntityBottomFragment(id, type, context)
                                    } else {
                                        // Both the shared error handler and the info alert run
                                        // here, so the user may see two messages for one refusal.
                                        APIErrorHandler(context).handleErrorAndShowMessage(
                                            UtilityFunctions.convertModelJsonObject(
                                                response.body()?.canAllowReportSpamModel
                                            )
                                        )
                                        CommonUtils.showAlertSingleDialog(
                                            context,
                                            context.getString(R.string.info),
                                            response.body()?.canAllowReportSpamModel?.reason,
                                            context.getString(R.string.dialog_button_ok),
                                            true
                                        ) {}

                                    }
                                } else {
                                    CommonUtilUI.hideDialog(dialog)
                                    CommonUtilUI.showToast(
                                        AppController.getInstance()
                                            .applicationContext.getString(R.string.something_went_wrong)
                                    )
                                }
                            } catch (e: Exception) {
                                // Any exception while handling the response, e.g. from the cast in
                                // the alert or sheet code, is only logged; the dialog is hidden
                                // and the user gets no message.
                                PrintStackTrack.printStackTrack(e)
                                CommonUtilUI.hideDialog(dialog)

                            }
                        }

                        // Transport failures (no connection, timeout, unparseable body) land here
                        // rather than in onResponse.
                        override fun onFailure(call: Call<AllowReportSpamModel>, t: Throwable) {
                            CommonUtilUI.hideDialog(dialog)
                            CommonUtilUI.showToast(
                                AppController.getInstance()
                                    .applicationContext.getString(R.string.something_went_wrong)
                            )
                        }
                    })
            }


        } else {
            CommonUtilUI.showToast(
                AppController.getInstance()
                    .applicationContext.getString(R.string.network_not_available)
            )
        }
    }

    fun openReportEntityBottomFragment(
        id: String,
        type: String,
        context: Context
    ) {
        try {
            val dialog = ReportUserEntityBottomSheetDialog.newInstance()
            val bundle = Bundle()
            bundle.putString("itemId", id)
            bundle.putString("type", type)
            dialog.arguments = bundle
            // If the context is not an AppCompatActivity, this cast throws; the catch below only
            // logs it, so nothing is shown.
            dialog.show(
                (context as AppCompatActivity).supportFragmentManager,
                "report_entity_dialog_fragment"
            )

        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

}
