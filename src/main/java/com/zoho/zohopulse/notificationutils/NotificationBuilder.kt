/*
 * Turns a push payload into a PushNotificationModel and then into Android Notification objects.
 * setNotificationFieldValues parses the payload's addInfo JSON and fills in the channel, title,
 * content, scope name, user id and a numeric notifyId. Along the way it merges the message into a
 * list kept in shared preferences, from which an inbox style is built; that style is kept only
 * below API N. setPushNotification then builds the visible notification with tap, delete and
 * mark-as-read pending intents. When a user id is present it first fetches that user's avatar
 * through Glide and blocks until the fetch finishes. setSummaryNotification builds the group
 * summary that shares the same scopeId group key. Both builders expect a model from
 * setNotificationFieldValues, because they dereference channelId and parse addInfo without null
 * checks.
 */
package com.zoho.zohopulse.notificationutils

import android.app.Notification
import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.os.Build
import android.text.TextUtils

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestOptions
import com.toyota.mithra.R
import com.zoho.zohopulse.GlideApp
import com.zoho.zohopulse.NotificationCancellation
import com.zoho.zohopulse.apiUtils.ApiUtils
import com.zoho.zohopulse.applock.AppLockUtils
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PreferenceUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils.isEmpty
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants
import com.zoho.zohopulse.flavourSpecific.IAMSDKUtils
import com.zoho.zohopulse.main.login.LoginActivity
import com.zoho.zohopulse.volley.AppController

import java.util.Locale

import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds only a companion object, so every helper is reached as NotificationBuilder.name without
 * creating an instance.
 */
class NotificationBuilder {

    companion object {

        /**
         * Builds the tap action that opens LoginActivity as a deep link carrying the rfid. It
         * returns null when the model is null, when rfid is empty, or when any step throws; the
         * notification then gets no content intent.
         */
        private fun getNavigationIntent(context: Context, model: PushNotificationModel?): PendingIntent? {
            try {
                if (model != null && !isEmpty(model.rfid)) {
                    val rfidItems = model.rfid?.split("/".toRegex()) ?: return null
                    val homeIntent = Intent(context, LoginActivity::class.java)
                    homeIntent.putExtra("fromDeepLink", true)
                    homeIntent.putExtra("url", context.resources.getString(R.string.redir_deeplinking_scheme) + "://" + model.rfid)
                    homeIntent.putExtra("addInfo", model.addInfo.toString())
                    // The action is set to a new timestamp on each call. Intent matching compares
                    // actions, so two notifications sharing request code 0 get separate
                    // PendingIntents, and FLAG_UPDATE_CURRENT cannot overwrite the extras of an
                    // older one.
                    homeIntent.action = System.currentTimeMillis().toString()
                    // A notification from a scope other than the one currently loaded clears the
                    // existing task, so LoginActivity starts as the root of a fresh task.
                    if (model.scopeId != AppController.getInstance().currentScopeId) {
                        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    }


                    homeIntent.putExtra("from", "Notifications")

                    // The third rfid segment is sent as scopeId only when it exists. For example,
                    // "a/b/c" gives scopeId "c", while "a/b" adds no scopeId extra.
                    if (rfidItems.size > 2) {
                        homeIntent.putExtra("scopeId", rfidItems[2])
                    }
                    homeIntent.putExtra("groupById", model.groupById)
                    return PendingIntent.getActivity(context, 0, homeIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                }
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
            return null
        }

        /**
         * Maps a stream or post type key to its channel id and falls back to the "OTHERS" entry
         * for unknown keys. The !! throws if the map has neither the key nor "OTHERS".
         */
        private fun getChannelId(context: Context, channel: String): String {
            val channelName = CommonUtilUI(context).getNotificationChannelId()
            val rel = if (channelName != null && channelName.containsKey(channel)) {
                channelName[channel]
            } else {
                channelName["OTHERS"]
            }
            return rel!!
        }

        /**
         * Same lookup as getChannelId, applied to the human-readable channel names, with the same
         * "OTHERS" fallback and the same throw when neither entry exists.
         */
        private fun getChannelName(context: Context, channel: String): String {
            val channelName = CommonUtilUI(context).getNotificationChannelName()
            val rel = if (channelName != null && channelName.containsKey(channel)) {
                channelName[channel]
            } else {
                channelName["OTHERS"]
            }
            return rel!!
        }

        /**
         * Creates the channel at default importance. On API 26 and later it has to be registered
         * with the notification manager before a notification can be posted on this id.
         */
        fun createNotificationChannel(id: String, name: String): NotificationChannel {
            return NotificationChannel(id, name, NotificationManagerCompat.IMPORTANCE_DEFAULT)
        }

        /**
         * Fetches a circle-cropped image through Glide, sending the current OAuth token and any
         * extra headers. submit().get() blocks, and Glide rejects that call on the main thread. On
         * any exception it loads the no_img drawable instead, which also blocks.
         */
        private fun getBitmapFromUrl(context: Context, url: String): Bitmap {
            try {
                val accessToken = IAMSDKUtils(context).getToken(context)
                val headerBuilder = LazyHeaders.Builder()
                headerBuilder.addHeader("Authorization", "Zoho-oauthtoken $accessToken")
                // Only client-portal builds send the portal id and the current scopeID headers,
                // and each is added only when it is non-empty.
                if (CommonUtils.isClientPortalApp()) {
                    var clientZaid = PreferenceUtils.getStringValueFromAppPreference(PreferenceConstants.SHARED_PREFS_CLIENT_PORTALID, "")
                    if (!isEmpty(clientZaid)) {
                        clientZaid = PreferenceUtils.getStringValueFromAppPreference(PreferenceConstants.SHARED_PREFS_CLIENT_PORTALID, "")

                        headerBuilder.addHeader("clientZaid", clientZaid ?: "")
                    }
                    if (!isEmpty(AppController.getInstance().currentScopeId)) {
                        headerBuilder.addHeader("scopeID", AppController.getInstance().currentScopeId)
                    }
                }
                // Copies the SDK's custom headers into the request and skips any key whose value
                // is null.
                val authenticationHeader = IAMSDKUtils.getCustomHeaders()
                if (authenticationHeader != null && authenticationHeader.isNotEmpty()) {
                    for (key in authenticationHeader.keys) {
                        val value: String? = authenticationHeader[key]
                        if (value != null) {
                            headerBuilder.addHeader(key, value)
                        }
                    }
                }
                val imgurl = GlideUrl(url,
                        headerBuilder.build())
                val requestOptions = RequestOptions()
                requestOptions.circleCrop()
                requestOptions.downsample(DownsampleStrategy.FIT_CENTER)
                val listener = GlideApp.with(context)
                        .asBitmap().load(imgurl)
                        .placeholder(R.drawable.no_img)
                        .apply(requestOptions)
                return listener
                        .submit().get()
            } catch (exception: Exception) {
                PrintStackTrack.printStackTrack(exception)
                return GlideApp.with(context)
                        .asBitmap().load(R.drawable.no_img)
                        .submit().get()
            }
        }

        /**
         * Returns null when the payload has no addInfo. Content comes from the first key present:
         * the comment text "cc", then the stream text "sc" (both run through smiley parsing), then
         * "title", and otherwise the generic placeholder string.
         */
        public fun setNotificationFieldValues(context: Context, pushJson: JSONObject): PushNotificationModel? {
            if (pushJson.has("addInfo")) {
                val addInfo = JSONObject(pushJson.optString("addInfo"))
                var content = when {
                    addInfo.has("cc") -> ApiUtils.parseSmileys(addInfo.optString("cc", ""))
                    addInfo.has("sc") -> ApiUtils.parseSmileys(addInfo.optString("sc", ""))
                    addInfo.has("title") -> addInfo.getString("title")
                    else -> context.getString(R.string.push_msg_empty_content)
                }
                // Task reminders append the pname value on a new line. The line is prefixed with
                // the lowercased "in" string only when the user language is English. For example,
                // "Review" with pname "Alpha" becomes "Review\nin Alpha".
                if (!isEmpty(addInfo.optString("at", "")) && addInfo.optString("at", "").equals("TASK_REMINDER") && !isEmpty(addInfo.optString("pname", ""))) {
                    var prefixPart = ""
                    if (CommonUtils.getUserLanguage() != null && CommonUtils.getUserLanguage().equals(Locale.ENGLISH.language)) {
                        prefixPart = context.getString(R.string.`in`).lowercase() + " "
                    }
                    content += "\n" + prefixPart + addInfo.optString("pname", "")
                }
                // The channel key is "st" if present, otherwise "pt", otherwise "OTHERS". Name and
                // id are resolved from the same key, so they always describe one channel.
                val channelName = getChannelName(context, addInfo.optString("st", addInfo.optString("pt", "OTHERS")))
                val channelId = getChannelId(context, addInfo.optString("st", addInfo.optString("pt", "OTHERS")))
                // The title comes from "msg", then "message", and is empty if neither key exists.
                val title = pushJson.optString("msg", pushJson.optString("message", ""))
                var userId = addInfo.optString("zuid", "")
                // When zuid is missing and rfid starts with "zid", the second path segment is used
                // as the user id. For example, "zid/123/x" gives "123".
                if (isEmpty(userId) && (pushJson.optString("rfid", "")).startsWith("zid")) {
                    userId = (pushJson.optString("rfid", "")).split("/")[1]
                }
                val hasCustomImg = addInfo.optBoolean("hasCustomImg", false)
                // nfGroupId identifies the scope. Its name comes from the in-memory current scope
                // when the ids match; otherwise the cached scope-list JSON is searched for the
                // first entry with that id and a non-empty name. scopeName stays empty if no entry
                // is found.
                val scopeId = addInfo.optString("nfGroupId", "")
                var scopeName = ""
                val sharedPrefs = AppController.getInstance().getSharedPreferences(PreferenceConstants.PREFS_STATIC_FILE, Context.MODE_PRIVATE)
                if (!isEmpty(scopeId)) {
                    if (!isEmpty(AppController.getInstance().currentScopeId) && scopeId == AppController.getInstance().currentScopeId && !isEmpty(AppController.getInstance().scopeName)) {
                        scopeName = AppController.getInstance().scopeName
                    } else if (sharedPrefs != null) {
                        val scopeList: String? = sharedPrefs.getString(PreferenceConstants.SHARED_PREFS_SCOPE_LIST, "")
                        if (!isEmpty(scopeList)) {
                            val scopelst = JSONArray(sharedPrefs.getString(PreferenceConstants.SHARED_PREFS_SCOPE_LIST, "[]"))
                            if (scopelst.length() > 0 && !isEmpty(scopeId)) {
                                for (i in 0 until scopelst.length()) {
                                    if (scopelst.getJSONObject(i).optString("id", "") == scopeId) {
                                        if (!isEmpty(scopelst.getJSONObject(i).optString("name", ""))) {
                                            scopeName = scopelst.getJSONObject(i).optString("name", "")
                                            break
                                        }

                                    }

                                }
                            }
                        }
                    }
                }

                val notificationModel = PushNotificationModel()
                notificationModel.channelId = channelId
                notificationModel.channelName = channelName
                notificationModel.title = title
                // With app lock on, the body is replaced by the generic placeholder so message
                // text does not show on the lock screen. The title is still shown.
                notificationModel.content = if (AppLockUtils.isAppLockEnabled()) context.getString(R.string.push_msg_empty_content) else content
                notificationModel.hasCustomImg = hasCustomImg
                notificationModel.scopeName = scopeName
                notificationModel.scopeId = scopeId
                notificationModel.zuid = userId
                notificationModel.rfid = pushJson.optString("rfid", "")
                if (!TextUtils.isEmpty(notificationModel.rfid)) {
                    // groupById is the second rfid segment. For example, "zid/123/x" gives "123".
                    notificationModel.groupById = notificationModel.rfid?.split("/")?.get(1)
                }
                notificationModel.addInfo = addInfo.toString()
                notificationModel.addInfo = addInfo.toString()
                // optLong returns 0 when "nfId" is absent, so notificationId is never null here
                // and the hash below always runs.
                notificationModel.notificationId = addInfo.optLong("nfId", 0)

                if (notificationModel.notificationId != null) {
                    notificationModel.notifyId = generateUniqueIntegers(notificationModel.notificationId!!)
                }

                notificationModel.authorName = addInfo.optString("author", "")
                notificationModel.streamType = addInfo.optString("st", "")
                notificationModel.streamContent = addInfo.optString("sc", "")
                notificationModel.commentContent = addInfo.optString("cc", "")
                // Runs on every payload, so the stored list in preferences is updated on all API
                // levels. Below N the inbox style is kept, and notifyId becomes groupById parsed
                // as a number, so later messages in the same group replace a single notification.
                val inboxStyle = setInboxStyleNotification(context, notificationModel)
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    notificationModel.inboxStyle = inboxStyle
                    notificationModel.notifyId = notificationModel.groupById!!.toLong().toInt()

                }
                // Above N, notifyId already equals this hash. The branch therefore changes the
                // value only below N, where the groupById-based id was zero or negative. For nfId
                // 0 the hash is also 0.
                if (notificationModel.notifyId!! <= 0 && notificationModel.notificationId != null) {
                    // Fall back to an id derived from the notification id and remember it
                    notificationModel.notifyId = generateUniqueIntegers(notificationModel.notificationId!!)
                    val prefEdit = sharedPrefs.edit()
                    prefEdit.putInt(PreferenceConstants.PREFS_NOTIFICATION_ID, notificationModel.notifyId!!)
                    prefEdit.apply()
                }
                return notificationModel
            }
            return null
        }

        /**
         * Reads the stored notification list and returns an empty array when it is missing, empty,
         * or not valid JSON.
         */
        private fun checkAndSetNotListForInbox(): JSONArray {
            try {
                val sharedPrefs = AppController.getInstance().getSharedPreferences(PreferenceConstants.PREFS_STATIC_FILE, Context.MODE_PRIVATE)
                val notificationListStr: String? = sharedPrefs.getString(PreferenceConstants.NOTIFICATION_LIST, null)
                return if (!isEmpty(notificationListStr)) JSONArray(sharedPrefs.getString(PreferenceConstants.NOTIFICATION_LIST, null)) else JSONArray()
            } catch (exception: Exception) {
                PrintStackTrack.printStackTrack(exception)
            }
            return JSONArray()
        }

        /**
         * Returns the index of the first entry whose "rfid" matches the given value, ignoring
         * case, or -1 when the list or value is null or nothing matches. The caller passes
         * model.rfid here.
         */
        private fun isSameTypeNotification(groupById: String?, notList: JSONArray?): Int {
            if (notList != null && groupById != null) {
                try {
                    for (i in 0 until notList.length()) {
                        if (notList.getJSONObject(i).optString("rfid", "").equals(groupById, true)) {
                            return i
                        }
                    }
                } catch (e: Exception) {
                    PrintStackTrack.printStackTrack(e)
                }
            }
            return -1

        }

        /**
         * The keys written here ("message", "scopeId", "groupById") are the ones
         * setInboxStyleNotification reads back when it builds lines. Renaming any of them breaks
         * the inbox view.
         */
        private fun getJSONObjectWithGroupById(model: PushNotificationModel): JSONObject? {
            try {
                val modelJson = JSONObject()
                modelJson.put("message", model.title)
                modelJson.put("scopeId", model.scopeId)
                modelJson.put("groupById", model.groupById)
                modelJson.put("notifyId", model.notifyId)
                modelJson.put("rfid", model.rfid)
                modelJson.put("addInfo", model.addInfo)
                return modelJson
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
            return null
        }

        /**
         * Upserts the model into the stored list: an entry with the same rfid gets its message
         * replaced, otherwise a new entry is appended. The list is saved before the style is
         * built. Lines are added from the end of the list, so the newest comes first, and only
         * entries matching both scopeId and groupById (ignoring case) are included. For example,
         * entries A(s1,g1), B(s2,g1), C(s1,g1) with a model in s1/g1 yield lines C then A. Any
         * exception leaves a partly built style.
         */
        private fun setInboxStyleNotification(context: Context, model: PushNotificationModel): NotificationCompat.InboxStyle {
            val inboxStyle = NotificationCompat.InboxStyle()
            try {
                val sharedPrefs = AppController.getInstance().getSharedPreferences(PreferenceConstants.PREFS_STATIC_FILE, Context.MODE_PRIVATE)
                val editor = sharedPrefs.edit()
                var inBoxNotlist = checkAndSetNotListForInbox()
                val pos = isSameTypeNotification(model.rfid!!, inBoxNotlist)
                if (pos != -1) {
                    inBoxNotlist?.getJSONObject(pos)?.put("message", model.title)
                } else {
                    inBoxNotlist?.put(getJSONObjectWithGroupById(model!!))
                }
                editor.putString(PreferenceConstants.NOTIFICATION_LIST, inBoxNotlist.toString())
                editor.apply()
                if (inBoxNotlist.length() > 0) {
                    inboxStyle.setBigContentTitle(context.getString(R.string.app_name))
                    for (i in inBoxNotlist.length() - 1 downTo 0) {
                        if (inBoxNotlist.getJSONObject(i).getString("scopeId").equals(model.scopeId, true) && inBoxNotlist.getJSONObject(i).getString("groupById").equals(model.groupById, true)) {
                            inboxStyle.addLine(inBoxNotlist.getJSONObject(i).getString("message"))
                        }
                    }
                }

            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
            return inboxStyle
        }


        /**
         * Builds the visible notification from a model filled in by setNotificationFieldValues.
         * When zuid is non-empty the avatar download blocks the calling thread; otherwise the
         * app's notification icon is decoded as the large icon.
         */
        fun setPushNotification(context: Context, notificationModel: PushNotificationModel): Notification {

            val notificationBuilder = NotificationCompat.Builder(context, notificationModel.channelId!!)
            val pushAddInfo = notificationModel.addInfo
            var bigStyleIcon: Bitmap
            if (pushAddInfo != null && UtilityFunctions.isJSONObject(pushAddInfo)) {
            }
            // nfId is read back from the stored addInfo text and becomes the mark-as-read payload.
            // optString yields an empty string when the key is missing.
            val notificationId = JSONObject(notificationModel.addInfo).optString("nfId", "")
            bigStyleIcon = if (!isEmpty(notificationModel.zuid)) {
                val userImage = CommonUtils.getZohoUserImage(notificationModel.zuid)
                getBitmapFromUrl(context, userImage!!)

            } else {
                BitmapFactory.decodeResource(context.resources, R.drawable.zohopulse_notification_icon)
            }
            // The expanded view shows the title in bold, followed by the content on a new line
            // when there is content. Only API N and later use this style.
            val bigText = NotificationCompat.BigTextStyle()
            bigText.setBigContentTitle("")
            val spannableTitle: android.text.SpannableStringBuilder = android.text.SpannableStringBuilder(notificationModel.title.toString())
            spannableTitle.setSpan(android.text.style.StyleSpan(Typeface.BOLD), 0, spannableTitle.length, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (!isEmpty(notificationModel.content)) spannableTitle.append("\n" + notificationModel.content)
            bigText.bigText(spannableTitle)
            notificationBuilder.setColor(ContextCompat.getColor(context, R.color.colorAccent))
            notificationBuilder.setContentTitle(notificationModel.title)
            notificationBuilder.setContentText(notificationModel.content)
            notificationBuilder.setLargeIcon(bigStyleIcon)
            notificationBuilder.setSmallIcon(R.drawable.notification_icon)
            // The scope name appears as sub-text, and the group key is scopeId. Notifications from
            // one scope therefore bundle under the summary that setSummaryNotification builds with
            // the same key.
            notificationBuilder.setSubText(notificationModel.scopeName)
            notificationBuilder.setWhen(System.currentTimeMillis())
            notificationBuilder.setContentIntent(getNavigationIntent(context, notificationModel))
            notificationBuilder.setDeleteIntent(getDeleteIntent(context, notificationModel))
            notificationBuilder.setAutoCancel(true)
            notificationBuilder.setShowWhen(true)
            notificationBuilder.setGroup(notificationModel.scopeId)
            // The mark-as-read action is added only when notifyId is set. Its request code is
            // notifyId, so each notification's action stays separate.
            if (notificationId != null) {
                if (notificationModel.notifyId != null) {
                    val requestCode = notificationModel.notifyId!!
                    notificationBuilder.addAction(R.drawable.notification_icon, context.getString(R.string.mark_as_read), getMarkAsReadIntent(context, notificationId, requestCode, notificationModel.scopeId))
                }
            }
            // Below N, the inbox style prepared during parsing is used if present, and no style is
            // set otherwise.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                if (notificationModel.inboxStyle != null) {
                    notificationBuilder.setStyle(notificationModel.inboxStyle)
                }
            } else {
                notificationBuilder.setStyle(bigText)
            }
            return notificationBuilder.build()
        }

        /**
         * Builds a group summary with the same channel, group key, tap intent and delete intent as
         * the child built from the same model. It sets no title or text of its own, and
         * setGroupSummary marks it as the bundle header.
         */
        fun setSummaryNotification(context: Context, notificationModel: PushNotificationModel): Notification {
            val notificationBuilder = NotificationCompat.Builder(context, notificationModel.channelId!!)
            notificationBuilder.setSmallIcon(R.drawable.notification_icon)
            notificationBuilder.setSubText(notificationModel.scopeName)
            notificationBuilder.setWhen(System.currentTimeMillis())
            notificationBuilder.setContentIntent(getNavigationIntent(context, notificationModel))
            notificationBuilder.setDeleteIntent(getDeleteIntent(context, notificationModel))
            notificationBuilder.setAutoCancel(true)
            notificationBuilder.setShowWhen(true)
            notificationBuilder.setColor(ContextCompat.getColor(context, R.color.colorAccent))
            notificationBuilder.setGroup(notificationModel.scopeId)
            notificationBuilder.setGroupSummary(true)
            return notificationBuilder.build()
        }

        /**
         * Sends a NOTIFICATION_READ broadcast to NotificationActionReceiver carrying notifyId, the
         * nfId text and scopeID. The PendingIntent is created on the application context, keyed by
         * requestcode, and left mutable.
         */
        private fun getMarkAsReadIntent(context: Context, notificationId: String, requestcode: Int, scopeId: String?): PendingIntent? {
            val intent = Intent(context, NotificationActionReceiver::class.java)
            intent.action = "com.zoho.zohopulse.NOTIFICATION_READ"
            intent.putExtra("notifyId", requestcode)
            intent.putExtra("notificationId", notificationId)
            intent.putExtra("scopeID", scopeId)
            return PendingIntent.getBroadcast(AppController.getInstance(), requestcode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        }

        /**
         * Sends a broadcast to NotificationCancellation when the user dismisses the notification,
         * carrying groupById only when rfid is non-empty. If rfid is null, the !! throws, the
         * exception is logged, and null is returned, so no delete intent is set.
         */
        private fun getDeleteIntent(context: Context, model: PushNotificationModel): PendingIntent? {
            try {
                val intent = Intent(context, NotificationCancellation::class.java)
                intent.action = "notification_cancelled"
                if (!isEmpty(model.rfid!!)) {
                    intent.putExtra("groupById", model.groupById)
                }
                // The request code is the notifyId, so each notification keeps its own delete
                // intent, shared only with the summary built from the same model.
                return PendingIntent.getBroadcast(context, model.notifyId ?: 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            } catch (exception: Exception) {
                PrintStackTrack.printStackTrack(exception)
            }
            return null
        }

        /**
         * Long.hashCode folds the upper and lower 32 bits together, and abs with mod keeps the
         * result in 0..999999 for any hash other than Int.MIN_VALUE. For example, 1234567 hashes
         * to itself and gives 234567.
         */
        fun generateUniqueIntegers(time: Long): Int {


            return Math.abs(time.hashCode()) % 1000000

        }
    }



}
