package com.zoho.zohopulse.main

import com.zoho.zohopulse.reportPostAndUser.ReportUserOrPost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reports the post: the report's own checks and sheet run on the main thread, over the activity.
 */
class ReportPostBlock(
    private val streamId: String,
    private val activity: StreamDetailActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Main) {
            ReportUserOrPost().reportUserOrPost(streamId, "POST", activity)
        }
    }
}
