/*
 * Applies one server push event, already parsed into a JSON object, to the running app when
 * invoked. invoke first works out whether the event's scope is the current one and which fragment
 * sits in fragment_container, then branches on handleWithActivityType. Counter events write static
 * fields on AppController and then ask the drawer fragment to redraw its badges. Other events call
 * into the visible activity or fragment, and nothing happens if the type on screen does not match.
 */
package com.zoho.zohopulse.wms

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler
import com.zoho.zohopulse.apiUtils.DownloadManagerFile
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.main.BaseActivity
import com.zoho.zohopulse.main.FeedMainActivity
import com.zoho.zohopulse.main.NotificationsListActivity
import com.zoho.zohopulse.main.event.BroadcastRedirectActivity
import com.zoho.zohopulse.main.townhall.TownhallQuestionActivity
import com.zoho.zohopulse.moderation.AllModerationActivity
import com.zoho.zohopulse.volley.AppController
import java.util.Locale
import org.json.JSONObject

/**
 * Handles WMS event pushes keyed by `activityType`: moderation, report and join-request
 * counters, notification state, townhall comment indicators, broadcast end and article export.
 */
internal class HandleWithActivityTypeAction(
    private val jsonObject: JSONObject,
    private val context: Context,
    private val handleWithActivityType: String,
    private val wmsResponse: String,
) : () -> Unit {
    override fun invoke() {
        // A case-insensitive match against the current scope. Only the NEW_STREAM branch reads the
        // result.
        val scopeID = jsonObject.optString("scopeId", "")
        val isCurrentScopeId = scopeID.equals(AppController.getInstance().currentScopeId, ignoreCase = true)
        // f stays null when context is not a BaseActivity, so every `f is …` branch below then
        // does nothing.
        var f: Fragment? = null

        if (context is BaseActivity) {
            f = context.supportFragmentManager.findFragmentById(R.id.fragment_container)
        }

        // Read from AppController rather than taken from context, so it can be a different screen
        // from the one that owns the drawer.
        val currentActivity = AppController.getInstance().currentActivity

        when (handleWithActivityType) {
            "ACCEPT_ALL_MEMBER_TO_JOIN" -> {
                // The moderation screen gets the raw, unparsed response string rather than
                // jsonObject.
                if (AppController.getInstance().currentActivity is AllModerationActivity) {
                    (AppController.getInstance().currentActivity as AllModerationActivity).wmsMessage(wmsResponse)
                }
                // countMap holds a nested JSON string. Its keys are user ids wrapped in a literal
                // backslash-quote pair, so user 42 is looked up as \"42\". The stored request
                // count changes only when that key is present.
                if (jsonObject.optString("countMap", null) != null && jsonObject.optString("lastParticipatedUser", "").isNotEmpty() && JSONObject(jsonObject.getString("countMap")).has("\\\"" + jsonObject.optString("lastParticipatedUser", "") + "\\\"")) {
                    AppController.awaitingRequestsCount = JSONObject(jsonObject.getString("countMap")).getInt("\\\"" + jsonObject.optString("lastParticipatedUser", "") + "\\\"")
                }
                // The total badge is rebuilt from the two parts, for example 3 posts + 2 requests
                // = 5. It is recomputed even when the request count stayed the same.
                AppController.awaitingModerationCount = (AppController.awaitingModerationPostCount + AppController.awaitingRequestsCount)
                if (context is BaseActivity) {
                    context.runOnUiThread {
                        // Posted to the UI thread because the drawer's badge views are updated
                        // here.
                        context.drawerFragment.updateNotificationCount()
                    }
                }
            }

            "REPORT_STREAM", "REPORT_COMMENT" -> {
                // Missing keys reset the counts to 0 rather than keeping the previous values.
                AppController.reportPostsCount = jsonObject.optInt("reportPostsCount", 0)
                AppController.reportUsersCount = jsonObject.optInt("reportUsersCount", 0)
                if (context is BaseActivity) {
                    // Unlike the moderation branches, this is called directly, on whatever thread
                    // invoke runs on.
                    context.drawerFragment.loadReportModCount()
                }
            }

            "REPORT_USER" -> {
                // Handled the same way as the stream and comment reports.
                AppController.reportPostsCount = jsonObject.optInt("reportPostsCount", 0)
                AppController.reportUsersCount = jsonObject.optInt("reportUsersCount", 0)
                if (context is BaseActivity) {
                    context.drawerFragment.loadReportModCount()
                }
            }

            "MODERATION_STREAM", "MODERATION_COMMENT", "MODERATION_COMMENT_DELETE", "MODERATION_STREAM_DELETE",
            "STREAM_APPROVED", "COMMENT_APPROVED", "DELETE_STREAM" -> {
                // -1 marks a missing key, so an absent moderationCount keeps the previous badge
                // value instead of clearing it.
                val moderationCount = jsonObject.optInt("moderationCount", -1)
                if (moderationCount != -1) {
                    AppController.awaitingModerationCount = moderationCount
                }
                // This count goes into underModerationCount, which is separate from the awaiting
                // count set just above.
                val myModerationCount = jsonObject.optInt("myModerationCount", -1)
                if (myModerationCount != -1) {
                    AppController.underModerationCount = myModerationCount
                }
                if (context is BaseActivity) {
                    context.runOnUiThread {
                        context.drawerFragment.updateNotificationCount()
                    }
                }
            }

            "CANCEL_REQUEST_TO_JOIN", "REQUEST_TO_JOIN_GROUP" -> {
                // A negative requestsCount leaves the stored request count unchanged. The total is
                // still recomputed below.
                if (jsonObject.optInt("requestsCount", 0) >= 0) {
                    AppController.awaitingRequestsCount = jsonObject.optInt("requestsCount", -1)
                }
                AppController.awaitingModerationCount = (AppController.awaitingModerationPostCount + AppController.awaitingRequestsCount)
                if (context is BaseActivity && context.drawerFragment != null) {
                    context.runOnUiThread {
                        context.drawerFragment.updateNotificationCount()
                    }
                }
            }

            "READ_NOTIFICATION" -> {
                // The list refreshes only when that fragment is the one in the container.
                // Otherwise the event reaches only the system notification below.
                if (f is NotificationsListActivity) {
                    f.updateNotificationFromWMS(jsonObject)
                }
                // Clears the matching system notification whatever screen is showing.
                CommonUtils().cancelNotificationFromDrawer(jsonObject)
            }

            "UNREAD_NOTIFICATION" -> {
                // Unlike READ and DELETE, this event does not cancel anything in the system
                // notification drawer.
                if (f is NotificationsListActivity) {
                    f.updateNotificationFromWMS(jsonObject)
                }
            }

            "COMMENT_EDIT", "NEW_COMMENT" -> {
                if (currentActivity is TownhallQuestionActivity) {
                    // Events for other streams are ignored. The stream id match ignores case.
                    if (currentActivity.getStreamViewModel().streamId != null &&
                        currentActivity.getStreamViewModel().streamId!!.equals(jsonObject.optString("streamId", ""), ignoreCase = true)
                    ) {
                        var text: String? = null
                        // This checks the payload's own activityType. If it is neither NEW_COMMENT
                        // nor COMMENT_EDIT, text stays null and null is passed to the indicator.
                        if (jsonObject.optString("activityType", "") == "NEW_COMMENT") {
                            text = context.getString(R.string.wms_added)
                            val commentType: String
                            if (jsonObject.optString("commentType", "") == "ANSWER") {
                                commentType = context.getString(R.string.answer).lowercase(Locale.getDefault())
                            } else {
                                commentType = context.getString(R.string.comment).lowercase(Locale.getDefault())
                            }
                            // The resource string contains a placeholder token, which is replaced
                            // with the localized word "answer" or "comment" in lowercase.
                            text = text.replace("*^$@_APPTYPE_*^$@", commentType)
                        } else if (jsonObject.optString("activityType", "") == "COMMENT_EDIT") {
                            text = context.getString(R.string.wms_edited)
                            val commentType: String
                            if (jsonObject.optString("commentType", "") == "ANSWER") {
                                commentType = context.getString(R.string.answer).lowercase(Locale.getDefault())
                            } else {
                                commentType = context.getString(R.string.comment).lowercase(Locale.getDefault())
                            }
                            text = text.replace("*^$@_APPTYPE_*^$@", commentType)
                        }

                        // Sets the banner text on the question screen and leaves its comment list
                        // untouched.
                        currentActivity.setWmsIndicatorText(text)
                    }
                }
            }

            "NEW_STREAM" -> {
                // The new-post prompt appears only for posts in the scope the user is currently
                // viewing.
                if (f is FeedMainActivity && isCurrentScopeId) {
                    f.handleNewStreamWMSMsg()
                }
            }

            "DELETE_NOTIFICATION" -> {
                if (f is NotificationsListActivity) {
                    f.updateNotificationFromWMS(jsonObject)
                }
                CommonUtils().cancelNotificationFromDrawer(jsonObject)
            }

            "BROADCAST_END" -> if (currentActivity is BroadcastRedirectActivity) {
                // The stream id is passed through as is. If the payload has none, the empty string
                // is passed.
                currentActivity.hideButton(jsonObject.optString("streamId", ""))
            }

            "ARTICLE_EXPORT" -> {
                // Offers the export as a snack bar with a download action. On any other kind of
                // activity, the event is dropped.
                if (currentActivity is ParentActivity) {
                    currentActivity.toastMsgSnackBarWithClick(
                        currentActivity,
                        context.getString(R.string.download),
                        context.getString(R.string.download_export_file),
                        {
                            // This lambda runs only when the user taps the action, not when the
                            // snack bar is shown.
                            val params = Bundle()
                            params.putString("exportId", jsonObject.optString("exportId"))
                            // The scope is read when the user taps, so it is the scope current at
                            // that moment, not when the event arrived.
                            params.putString("scopeID", AppController.getInstance().currentScopeId)
                            // The result of the export call is handed to the downloader together
                            // with the export id. The saved file is named after the payload's
                            // title plus ".pdf".
                            val exportPdfText = ConnectAPIHandler.exportToPdf(params)
                            val downloadFIle = DownloadManagerFile()
                            downloadFIle.downloadFile(jsonObject.optString("exportId"), exportPdfText, currentActivity, jsonObject.optString("title") + ".pdf")
                        },
                        R.color.pin_post_snack_bar_bg,
                        R.color.pin_post_snack_bar_txt,
                        R.drawable.ic_download
                    )
                }
            }
        }
    }
}
