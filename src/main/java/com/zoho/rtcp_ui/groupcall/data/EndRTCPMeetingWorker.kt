/*
 * Runs as a WorkManager coroutine job that ends the meeting through the shared meetings client,
 * passing the "assignPrimaryAdminId" input, which is null if absent. A successful result maps to
 * success; a failed result or any thrown exception maps to failure, which WorkManager does not
 * retry.
 */
package com.zoho.rtcp_ui.groupcall.data

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.zoho.rtcplatform.meetingsclient.RTCPMeetingsClient

class EndRTCPMeetingWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {
    override suspend fun doWork(): Result {
        try {
            val result = RTCPMeetingsClient.instance().endMeeting(
                inputData.getString("assignPrimaryAdminId")
            )
            return try {
                if (result.isSuccess) {
                    Result.success()
                } else {
                    Result.failure()
                }
            } catch (ex: Exception) {
                Result.failure()
            }
        }catch (e:Exception){
            return Result.failure()
        }
    }
}
