package com.zoho.zohopulse.commonUtils

import android.widget.LinearLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zoho.zohopulse.main.model.CommentsModel
import com.zoho.zohopulse.viewutils.ReactionUtils.addViewToLayLikeReaction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

object UtilityFunctions {

    /**
     * A Gson model as a JSON object, or an empty one when there is none or it can't be written as one.
     */
    fun convertModelJsonObject(model: Any?): JSONObject {
        if (model == null) return JSONObject()
        return try {
            JSONObject(Gson().toJson(model))
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
            JSONObject()
        }
    }

    fun convertListToJsonArray(list: List<*>?): JSONArray? {
        if (list == null) return null
        return try {
            JSONArray(Gson().toJson(list))
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
            null
        }
    }

    /**
     * The array's entries as models of the type the caller expects.
     */
    inline fun <reified T> convertJsonArrayToList(array: JSONArray?): ArrayList<T>? {
        if (array == null) return null
        return try {
            Gson().fromJson<ArrayList<T>>(array.toString(), object : TypeToken<ArrayList<T>>() {}.type)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
            null
        }
    }

    /**
     * A map as a JSON object, a model through Gson; null when neither works.
     */
    fun toJSONObject(value: Any?): JSONObject? {
        return when (value) {
            null -> null
            is JSONObject -> value
            is Map<*, *> -> JSONObject(value)
            else -> convertModelJsonObject(value)
        }
    }

    fun isJSONObject(text: String?): Boolean {
        if (text.isNullOrEmpty()) return false
        return try {
            JSONObject(text)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * A stored content array as it is, or plain text as a content array of one text part.
     */
    fun convertTextToArrayList(text: String?): JSONArray? {
        if (text == null) return null
        return try {
            JSONArray(text)
        } catch (e: Exception) {
            JSONArray().put(JSONObject().put("text", text))
        }
    }

    /**
     * A new list holding the same items, so the original can change without changing it.
     */
    fun <T> getListCopy(list: List<T>?): ArrayList<T>? = list?.let { ArrayList(it) }

    /**
     * The comments matching the condition, counting the matching replies under each too.
     */
    fun sizeWithSublist(list: List<CommentsModel>, condition: (CommentsModel) -> Boolean): Int {
        var size = 0
        for (comment in list) {
            if (condition(comment)) size++
            comment.replies?.let { size += sizeWithSublist(it, condition) }
        }
        return size
    }

    /**
     * After the delay, runs check (when given) and then, unless check said false, task.
     */
    fun handleInIOAfterDelay(scope: CoroutineScope, check: (() -> Boolean)?, task: (() -> Unit)? = null, delayTime: Long) {
        scope.launch {
            delay(delayTime)
            if (check?.invoke() != false) {
                task?.invoke()
            }
        }
    }

    fun <T> replace(list: List<T>, item: T, replacement: T): ArrayList<T> =
        ArrayList(list.map { if (it == item) replacement else it })

    /**
     * Puts the items in the list's place, keeping the list object.
     */
    fun <T> override(list: MutableList<T>, items: List<T>) {
        val copy = ArrayList(items)
        list.clear()
        list.addAll(copy)
    }

    fun LikeReactionViewCoroutine(layout: LinearLayout, reactions: JSONArray) {
        layout.addViewToLayLikeReaction(reactions)
    }
}
