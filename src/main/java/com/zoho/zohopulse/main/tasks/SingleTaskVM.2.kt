package com.zoho.zohopulse.main.tasks

import android.text.method.LinkMovementMethod
import android.util.Patterns
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.toyota.mithra.R
import com.zoho.zohopulse.apiUtils.JsonRequest
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.commonUtils.constants.BuildConstants
import com.zoho.zohopulse.main.model.ConnectSingleStreamModel
import com.zoho.zohopulse.main.model.tasks.CheckListModel
import com.zoho.zohopulse.retrofit.APIClient
import com.zoho.zohopulse.retrofit.ApiInterface
import com.zoho.zohopulse.viewutils.ConnectContentBuilder
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.volley.AppController
import java.util.ArrayList
import org.json.JSONArray
import org.json.JSONObject

/**
 * ViewModel for a single task. Converts the text of task and checklist views into
 * linked content and handles checklist item checkbox changes.
 */
class SingleTaskVM : ViewModel() {

    private val apiInterface: ApiInterface = APIClient.getRetrofit().create(ApiInterface::class.java)
    private var taskSingleStreamModel: MutableLiveData<ConnectSingleStreamModel>? = null
    private var selectedChecklistItem: MutableLiveData<CheckListModel>? = null
    private var adapter: CheckListAdapter = CheckListAdapter(false, this, arrayListOf(), null)

    private fun updateTextToArray(text: EditText) {
        val contentStr = text.text.toString().trim()
        val contentArray = JSONArray()
        val urlPattern = Patterns.WEB_URL
        val urlMatcher = urlPattern.matcher(contentStr)
        // -1 means nothing has been consumed yet; it is reset to 0 before it is used in substring.
        var contentIndex = -1
        var uRLEncodedStr: String? = null
        // Split the content into plain text parts and link parts
        while (urlMatcher.find()) {
            val matchedURL = urlMatcher.group()
            val matchedURLIndex = urlMatcher.start()
            // This holds the match's end offset, which becomes the start of the next text part.
            val matchedURLLength = urlMatcher.end()
            // The gap must exceed one character to emit a text part, so a URL at the very start (0
            // - (-1) = 1) gets no empty text before it, and a single character between two links
            // is dropped. For "hi example.com" the URL starts at 3, so "hi " becomes a text part.
            if (matchedURLIndex - contentIndex > 1) {
                if (contentIndex < 0) {
                    contentIndex = 0
                }
                val jsonObject = JSONObject()
                uRLEncodedStr = contentStr.substring(contentIndex, matchedURLIndex)
                jsonObject.put("text", uRLEncodedStr)
                contentArray.put(jsonObject)
            }

            val urlObject = JSONObject()
            urlObject.put("linkUrl", matchedURL)
            contentArray.put(urlObject)
            contentIndex = matchedURLLength
        }
        if (contentIndex < 0) {
            contentIndex = 0
        }
        // Trailing text is added only when characters remain after the last link. For "hi
        // example.com" the end offset 14 equals the length, so nothing is added.
        if (contentIndex <= contentStr.length - 1) {
            val jsonObject = JSONObject()
            val str = contentStr.substring(contentIndex)
            jsonObject.put("text", str)
            contentArray.put(jsonObject)
        }
        // The content never ends with a link part; two spaces of plain text are always appended
        // after one.
        if (contentArray.length() > 0 && contentArray.getJSONObject(contentArray.length() - 1).has("linkUrl")) {
            val jsonObject = JSONObject()
            jsonObject.put("text", "  ")
            contentArray.put(jsonObject)
        }

        text.movementMethod = LinkMovementMethod.getInstance()
        text.setText(ConnectContentBuilder().updateContent(contentArray, text, -1, false, text.context, null, "", null), TextView.BufferType.SPANNABLE)


        if (text.id == R.id.task_title_text) {
            if (text.parent is ConstraintLayout) {
                val constraintLayout = text.parent as ConstraintLayout
                val textView = constraintLayout.findViewById<CustomTextView>(R.id.task_title_text_view)
                textView.movementMethod = LinkMovementMethod.getInstance()
                textView.setText(ConnectContentBuilder().updateContent(contentArray, text, -1, false, text.context, null, "", null), TextView.BufferType.SPANNABLE)
                textView.visibility = View.VISIBLE
                text.visibility = View.GONE
                if (taskSingleStreamModel?.value != null) {
                    val jsonArray = contentArray
                    var arrayList: ArrayList<Content>? = null
                    try {
                        // If parsing fails, arrayList stays null, and the title below is then set
                        // to null when it differs.
                        arrayList = Gson().fromJson(jsonArray.toString(), object : TypeToken<ArrayList<Content>>() {}.type) as ArrayList<Content>
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                    }

                    // This compares the lists by equals, so an unchanged title sends no request.
                    if (
                        taskSingleStreamModel!!.value!!.task!!.title != arrayList
                    ) {
                        taskSingleStreamModel!!.value!!.task!!.title = arrayList
                        if (!taskSingleStreamModel!!.value!!.createMode) {
                            // The trimmed raw text is sent, not the linked JSON parts. In create
                            // mode only the local model changes.
                            apiInterface.updateTaskApi(
                                AppController.getInstance().currentScopeId, taskSingleStreamModel!!.value!!.task!!.id!!,
                                null, null, null, contentStr, null, null, null, null, null, null, null, null,
                                null, null, null, null, null, null, null
                            ).enqueue(UpdateTextCallback(text))
                        }
                    }
                }

            }

        } else if (text.id == R.id.checklist_text) {
            if (text.parent is ConstraintLayout) {
                val constraintLayout = text.parent as ConstraintLayout
                val textView = constraintLayout.findViewById<CustomTextView>(R.id.checklist_text_view)
                textView.movementMethod = LinkMovementMethod.getInstance()
                textView.setText(ConnectContentBuilder().updateContent(contentArray, text, -1, false, text.context, null, "", null), TextView.BufferType.SPANNABLE)
                textView.visibility = View.VISIBLE
                text.visibility = View.GONE
                // Unlike the title branch, this one does not check taskSingleStreamModel for null
                // first.
                if (!taskSingleStreamModel!!.value!!.createMode) {
                    updateChecklistItem(text)
                }
            }
        }
    }

    fun onCheckListCheckedChanged(checkBox: CompoundButton?, isChecked: Boolean) {
        // The checkbox tag must be the row's ViewHolder, because the row position is taken from
        // it.
        if (checkBox != null && checkBox.tag != null && checkBox.tag is RecyclerView.ViewHolder) {
            checkBox.requestFocus()
            val viewHolder = checkBox.tag as RecyclerView.ViewHolder
            val position = viewHolder.bindingAdapterPosition

            // Nothing happens when the stored state already matches, so rebinding a checkbox does
            // not send a request.
            if (
                    taskSingleStreamModel!!.value!!.task != null
                    && taskSingleStreamModel!!.value!!.task!!.subTasks != null
                    && taskSingleStreamModel!!.value!!.task!!.subTasks!![position].isCompleted != isChecked
            ) {
                if (taskSingleStreamModel!!.value != null
                        && taskSingleStreamModel!!.value!!.task != null
                        && taskSingleStreamModel!!.value!!.task!!.subTasks != null
                        && taskSingleStreamModel!!.value!!.task!!.subTasks!!.size > position) {

                    // The JSON round trip gives the adapter new model objects with the toggled
                    // flag set. The model's own list is updated separately below.
                    val cardChecklistWrapper = UtilityFunctions.convertListToJsonArray(taskSingleStreamModel!!.value!!.task!!.subTasks!!)
                    val checkListItem = cardChecklistWrapper?.getJSONObject(position)
                    checkListItem?.put("isCompleted", isChecked)
                    var checkList: ArrayList<CheckListModel>? = null
                    if (cardChecklistWrapper != null) {
                        try {
                            checkList = Gson().fromJson(cardChecklistWrapper.toString(), object : TypeToken<ArrayList<CheckListModel>>() {}.type)
                        } catch (e: Exception) {
                            PrintStackTrack.printStackTrack(e)
                        }
                    }
                    // The selected item is replaced only when it is the row that was toggled, so
                    // both views show the same state.
                    if (
                            selectedChecklistItem?.value != null && checkList != null && checkList[position] != null
                        && checkList[position].id == selectedChecklistItem!!.value!!.id) {
                        selectedChecklistItem!!.value = checkList[position]
                    }
                    adapter?.updateChecklistItems(checkList)
                    taskSingleStreamModel!!.value!!.task!!.subTasks!![position].isCompleted = isChecked

                    if (taskSingleStreamModel!!.value!!.task!!.subTasks!![position].isCompleted) {
                        taskSingleStreamModel!!.value!!.task!!.completedSubTaskCount++
                    } else {
                        // The completed count never goes below zero.
                        if (taskSingleStreamModel!!.value!!.task!!.completedSubTaskCount > 0)
                            taskSingleStreamModel!!.value!!.task!!.completedSubTaskCount--
                        else
                            taskSingleStreamModel!!.value!!.task!!.completedSubTaskCount = 0
                    }
                }

                // The endpoint follows the new state. The request is built outside the size check
                // above, and its callbacks ignore the result, so local state is not reverted on
                // failure.
                val api = if (isChecked) "completeTask" else "reopenTask"
                val url = BuildConstants.pULSE_API_URL+api+"?scopeID="+AppController.getInstance().scopeID +"&taskId="+taskSingleStreamModel!!.value!!.task!!.subTasks!![position].id
                val restRequestCallback = object : RestRequestCallback {
                    override fun <T> onSuccess(t : T?) {

                    }
                    override fun onFailure(errorObj: Boolean?, result: JSONObject?) {

                    }
                }
                val jsonRequest = JsonRequest()
                jsonRequest.requestPost(checkBox.context, api, url, restRequestCallback)
            }

        }
    }
}
