/*
 * Reports a finished post deletion as an Error stream result that carries the post-deleted
 * message, then puts the screen state back to Idle.
 */
package com.zoho.zohopulse.viewmodel

import com.toyota.mithra.R

internal suspend fun StreamViewModel.finishDeletePost() {
    updateStreamResult(StreamApiResult.Error(customErrorMessage = R.string.post_deleted_msg))
    updateStreamUiState(StreamScreenUIState.Idle)
}
