/*
 * Publishes a stream parse failure as an Error result. A null parser or a missing reason leaves
 * errorMessage null, and the generic fallback message is attached in every case.
 */
package com.zoho.zohopulse.viewmodel

import com.toyota.mithra.R
import com.zoho.zohopulse.volley.SingleStreamParser

internal suspend fun StreamViewModel.reportStreamParseFailure(streamData: SingleStreamParser?) {
    updateStreamResult(StreamApiResult.Error(errorMessage = streamData?.singleStream?.reason, customErrorMessage = R.string.something_went_wrong))
}
