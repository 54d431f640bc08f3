/*
 * Publishes the generic something-went-wrong message as an Error stream result.
 */
package com.zoho.zohopulse.viewmodel

import com.toyota.mithra.R

internal suspend fun StreamViewModel.reportCallStreamFailure() {
    updateStreamResult(StreamApiResult.Error(customErrorMessage = R.string.something_went_wrong))
}
