package com.zoho.zohopulse.commonUtils

import android.content.Context
import android.content.res.Resources
import org.json.JSONObject

fun isNotNullorEmpty(value: String?): Boolean = !value.isNullOrEmpty()

@JvmName("isNotNullorEmptyExtension")
fun String?.isNotNullorEmpty(): Boolean = !this.isNullOrEmpty()

fun getDeviceHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

@JvmName("getDeviceHeightExtension")
fun Context.getDeviceHeight(): Int = resources.displayMetrics.heightPixels

/**
 * What the width takes of the screen's width, in percent.
 */
fun getPercentOfScreenWidth(context: Context, width: Int): Int =
    width * 100 / context.resources.displayMetrics.widthPixels

/**
 * Density-independent pixels in pixels.
 */
fun getDp(value: Int): Int = (value * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Runs the block; a failure is logged and goes no further.
 */
inline fun doSafeCall(block: () -> Unit) {
    try {
        block()
    } catch (e: Exception) {
        PrintStackTrack.printStackTrack(e)
    }
}

/**
 * Runs the block; a failure goes to onError.
 */
inline fun doSafeCall(block: () -> Unit, onError: (Exception) -> Unit) {
    try {
        block()
    } catch (e: Exception) {
        onError(e)
    }
}

/**
 * Whether any part of the content holds text.
 */
fun containsTextToCopy(content: List<Map<String, Any>>): Boolean =
    content.any { (it["text"] as? String)?.isNotBlank() == true }

@JvmName("containsTextToCopyExtension")
fun List<Map<String, Any>>.containsTextToCopy(): Boolean = containsTextToCopy(this)

/**
 * The entity in an action's answer, {"<action>": {"result": "success", "<entity>": {...}}}; the
 * action object itself when it holds no entity.
 */
fun getParsedResponse(response: JSONObject): JSONObject? {
    val keys = response.keys()
    if (!keys.hasNext()) return null
    val action = response.optJSONObject(keys.next()) ?: return null
    val actionKeys = action.keys()
    while (actionKeys.hasNext()) {
        val entity = action.optJSONObject(actionKeys.next())
        if (entity != null) return entity
    }
    return action
}

@JvmName("getParsedResponseExtension")
fun JSONObject.getParsedResponse(): JSONObject? = getParsedResponse(this)

fun <K, V> Map<K, V>.getMappingOrDefault(key: K, default: V): V = this[key] ?: default
