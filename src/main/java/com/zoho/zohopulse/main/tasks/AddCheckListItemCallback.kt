/*
 * Handles the server reply to adding a checklist item to the task held in SingleTaskVM. A failure
 * result is reported through APIErrorHandler or a snackbar. On success the reply's "task" object
 * becomes a CheckListModel, which is appended to the task's subTasks and published to
 * checklistItems. The adapter is told of the insertion, and the source EditText is cleared. Both
 * onSuccess and onError end by setting actionDone, so that flag is set after either outcome.
 */
package com.zoho.zohopulse.main.tasks

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.toyota.mithra.R
import com.zoho.zohopulse.apiUtils.APIErrorHandler
import com.zoho.zohopulse.callback.RestRequestCallback
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.main.model.tasks.CheckListModel
import com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel
import com.zoho.zohopulse.volley.AppController
import org.json.JSONArray
import org.json.JSONObject

/**
 * view serves two roles: its context must be an Activity and its parent hosts the snackbar, and
 * when it is an EditText it is also the input cleared after a successful add.
 */
class AddCheckListItemCallback(private val view: View, private val vm: SingleTaskVM) : RestRequestCallback {
    override fun onSuccess(response: JSONObject?) {
        if (response!= null && response.has("addTaskCheckListItem")) {
            // A missing result field defaults to "success", so only an explicit "failure" takes
            // the error path.
            if (response.getJSONObject("addTaskCheckListItem").optString("result", "success") == "failure") {
                val pActivity: Activity = view!!.context as Activity
                val handler = APIErrorHandler(pActivity)
                val errorMessage = handler.handleErrorAndShowMessage(response.getJSONObject("addTaskCheckListItem"))
                // handleErrorAndShowMessage returns false when it showed nothing; then the reply's
                // reason, or the generic something_went_wrong text, is shown instead.
                if (!errorMessage) {
                    val failureMsg = response.getJSONObject("addTaskCheckListItem").optString("reason", AppController.getInstance().getString(R.string.something_went_wrong))
                    Utils.toastMsgSnackBar(failureMsg,view.parent as View)
                }
            } else {
                if (response.getJSONObject("addTaskCheckListItem").has("task")) {
                    val checkListModel = CheckListModel()
                    checkListModel.setId(response.getJSONObject("addTaskCheckListItem").getJSONObject("task").optString("id", ""))
                    checkListModel.setTitle(response.getJSONObject("addTaskCheckListItem").getJSONObject("task").optString("title", ""))
                    // Content comes from the "content" array when present; otherwise a single
                    // {"text": title} entry is built, so an item with only a title still has one
                    // line of content.
                    if (response.getJSONObject("addTaskCheckListItem").getJSONObject("task").optJSONArray("content") != null) {
                        checkListModel.setContent(jsonArrayToList(response.getJSONObject("addTaskCheckListItem").getJSONObject("task").optJSONArray("content")))
                    } else if (response.getJSONObject("addTaskCheckListItem").getJSONObject("task").has("title") && response.getJSONObject("addTaskCheckListItem").getJSONObject("task").getString("title") != null) {
                        val content = JSONArray()
                        val jsonObject = JSONObject()
                        jsonObject.put("text", response.getJSONObject("addTaskCheckListItem").getJSONObject("task").optString("title", ""))
                        content.put(jsonObject)
                        checkListModel.setContent(jsonArrayToList(content))
                    }
                    checkListModel.setCanEdit(response.getJSONObject("addTaskCheckListItem").getJSONObject("task").optBoolean("canEdit", false))
                    checkListModel.setCanComplete(response.getJSONObject("addTaskCheckListItem").getJSONObject("task").optBoolean("canComplete", false))
                    checkListModel.setCompleted(response.getJSONObject("addTaskCheckListItem").getJSONObject("task").optBoolean("isCompleted", false))
                    // Needs taskSingleStreamModel to hold a task; the new item is tied to that
                    // task's id, not to an id from the reply.
                    checkListModel.setParentTaskId(vm.taskSingleStreamModel.value!!.task!!.id)

                    if(response.getJSONObject("addTaskCheckListItem").getJSONObject("task").has("assignees")) {
                        var userMainList = ArrayList<UserDetailsMainModel>()
                        for (i in 0..response.getJSONObject("addTaskCheckListItem").getJSONObject("task").getJSONArray("assignees").length()-1) {
                            var userDetailsMain =UserDetailsMainModel()
                            // An assignee without "id" falls back to its "zuid", and to an empty
                            // string when both are absent.
                            userDetailsMain.setId(response.getJSONObject("addTaskCheckListItem").getJSONObject("task").getJSONArray("assignees").getJSONObject(i).optString("id", response.getJSONObject("addTaskCheckListItem").getJSONObject("task").getJSONArray("assignees").getJSONObject(i).optString("zuid", "")))
                            userDetailsMain.setName(response.getJSONObject("addTaskCheckListItem").getJSONObject("task").getJSONArray("assignees").getJSONObject(i).optString("name", ""))
                            userDetailsMain.setHasCustomImg(response.getJSONObject("addTaskCheckListItem").getJSONObject("task").getJSONArray("assignees").getJSONObject(i).optBoolean("hasCustomImg", false))
                            userDetailsMain.setCanFollow(response.getJSONObject("addTaskCheckListItem").getJSONObject("task").getJSONArray("assignees").getJSONObject(i).optBoolean("canFollow", false))
                            userMainList.add(userDetailsMain)
                        }
                        checkListModel.setAssignees(userMainList)
                    }
                    // The item is appended to the task's own subTasks list, which is created on
                    // first use, and the sub-task count is reset to the list size, e.g. two
                    // existing items give a count of 3.
                    if(vm.taskSingleStreamModel.value!!.task!=null){
                        if(vm.taskSingleStreamModel.value!!.task!!.subTasks==null){
                            vm.taskSingleStreamModel.value!!.task!!.subTasks=java.util.ArrayList<CheckListModel>()
                        }
                        vm.taskSingleStreamModel.value!!.task!!.subTasks!!.add(checkListModel)
                        vm.taskSingleStreamModel.value!!.task!!.setSubTaskCount(vm.taskSingleStreamModel.value!!.task!!.subTasks!!.size)
                    }
                    if(vm.checklistItems.value==null){
                        vm.checklistItems.value=ArrayList()
                    }
                    // checklistItems now refers to the same list object as subTasks, so a later
                    // change to either is seen by both.
                    vm.checklistItems.value = vm.taskSingleStreamModel.value!!.task!!.subTasks?: ArrayList()
                    // The new item was appended last, so its position is size minus one.
                    vm.adapter.notifyItemInserted(vm.checklistItems.value!!.size-1)
                    if(view is EditText) {
                        (view as EditText).text.clear()
                    }
                }
            }
        }
        vm.actionDone=true
    }
    override fun onError(message: String?) {
        vm.actionDone=true
    }

    // Parses a JSON array into a list of the expected element type; null when parsing fails
    private inline fun <reified T> jsonArrayToList(jsonArray: JSONArray?): ArrayList<T>? {
        var list: ArrayList<T>? = null
        if (jsonArray != null) {
            try {
                // The anonymous TypeToken subclass keeps the full ArrayList<T> type at runtime;
                // this works because the function is inline with a reified T, fixed at each call
                // site from the expected result type.
                list = Gson().fromJson(jsonArray.toString(), object : TypeToken<ArrayList<T>>() {}.type)
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }
        return list
    }
}
