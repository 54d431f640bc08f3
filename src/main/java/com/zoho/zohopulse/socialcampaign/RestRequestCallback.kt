package com.zoho.zohopulse.socialcampaign

import android.app.Dialog
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.volley.AppController
import org.json.JSONObject

/**
 * Ends a campaign post or update: hides its progress and hands the server's answer, read under
 * apiName, to the screen; a failed request shows its reason.
 */
class RestRequestCallback(
    private val progressDialog: Dialog?,
    private val apiName: String,
    private val viewModel: SocialCampaignViewModel
) : com.zoho.zohopulse.callback.RestRequestCallback {

    override fun onSuccess(response: JSONObject?) {
        CommonUtilUI.hideProgressDialog(progressDialog)
        if (response != null) viewModel.socialCampViewCallback?.onResponseSuccess(response, apiName)
    }

    override fun onError(errorResponse: String?) {
        CommonUtilUI.hideProgressDialog(progressDialog)
        CommonUtilUI.showToast(errorResponse ?: AppController.getInstance().getString(R.string.something_went_wrong))
    }
}
