package com.zoho.zohopulse.main.tasks

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.adapter.GalleryRecAdapter
import com.zoho.zohopulse.callback.GalleryMethodCallback
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.UserPartition.UserPartitionActivity
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.fileupload.FileUploadAdapter
import com.zoho.zohopulse.fileupload.FileUploadService
import com.zoho.zohopulse.main.model.tasks.CheckListModel
import com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel
import com.zoho.zohopulse.main.tasks.dependency.DependencyListFragment
import com.zoho.zohopulse.main.tasks.dependency.TaskDependencyFragment
import com.zoho.zohopulse.main.tasks.dependency.TaskDependencyViewModel
import com.zoho.zohopulse.main.tasks.timelog.ui.OnTimeLogAddListener
import com.zoho.zohopulse.retrofit.APIClient
import com.zoho.zohopulse.retrofit.ApiInterface
import com.zoho.zohopulse.volley.AppController
import kotlinx.coroutines.flow.MutableSharedFlow
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.ArrayList
import java.util.HashMap

class ConnectSingleTaskActivity: ParentActivity(), GalleryMethodCallback,
    FileUploadService.OnFileUploadInProgress, FileUploadAdapter.onDeleteFileButtonClickListener,
    OnTimeLogAddListener {
    private var currentGalleryRecAdapter: GalleryRecAdapter? = null
    lateinit var singleTaskViewModel: SingleTaskVM
    /**
     * Starts as true, so description edits are not sent to the server until this is switched off.
     */
    private var createMode = MutableLiveData<Boolean>(true)
    /**
     * Request code for the member picker. Its results share the handling with request 123 in
     * onActivityResult.
     */
    private var inviteMembers = 4
    private val apiInterface: ApiInterface = APIClient.getRetrofit().create(ApiInterface::class.java)
    /**
     * A replay of 1 lets a collector that starts after the result arrives still receive the latest
     * private comment count.
     */
    private val privateCommentCountFlow = MutableSharedFlow<Int>(
        replay = 1,
        extraBufferCapacity = 0
    )

        /**
         * Handles results coming back from the user picker, the file and image pickers,
         * the description editor and the dependency screens.
         */
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)

            // Request codes inviteMembers (4) and 123 are handled before resultCode is looked at,
            // so a picker result is applied whether or not it came back as RESULT_OK. Those two
            // codes never reach the RESULT_OK branch below. Nothing happens unless the intent
            // carries a non-empty "countObject".
            if(requestCode == inviteMembers || requestCode == 123){
                if(data != null){
                    // usersListType defaults to TASK, so a result without "usersListType" replaces
                    // the task assignees. Any value other than TASK or TASK_FOLLOWERS is treated
                    // as a checklist item, found by the "position" extra.
                    var usersListType : String = UserPartitionActivity.Type.TASK.name
                    // The checklist branches rely on position being a valid index into both the
                    // subtask JSON array and task.subTasks.
                    var position = -1
                    if(data.hasExtra("position")){
                        position = data.getIntExtra("position",-1)
                    }
                    if(data.hasExtra("usersListType")){
                        usersListType = data.getStringExtra("usersListType")!!

                    }
                    // Everything below sits in one try. A malformed countObject or a failed cast
                    // is printed and the whole result is dropped.
                    if(data.hasExtra("countObject")&&!StringUtils.isEmpty(data.getStringExtra("countObject"))){
                        try {
                            val userDetailsObject = JSONObject(data.getStringExtra("countObject")!!)
                            // Without a loaded task, no list is touched.
                            if(singleTaskViewModel.taskSingleStreamModel.value!!.task != null){
                                // A userCount above 0 with a non-empty "userDetails" array
                                // replaces the chosen list. A userCount above 0 with no or empty
                                // details, or a userCount of 0 or missing, clears it instead.
                                if (userDetailsObject.optInt("userCount", 0) > 0) {
                                    if (userDetailsObject.has("userDetails") && userDetailsObject.getJSONArray(
                                            "userDetails"
                                        ).length() > 0
                                    ) {
                                        if (usersListType == UserPartitionActivity.Type.TASK.name) {
                                            // If Gson fails, assignees becomes null.
                                            // assigneesCount is still taken from the raw array
                                            // length, so for 3 returned users the count is 3 even
                                            // when the parsed list is null.
                                            singleTaskViewModel.taskSingleStreamModel.value!!.task!!.assignees =
                                                try {
                                                    Gson().fromJson<ArrayList<UserDetailsMainModel>>(
                                                        userDetailsObject.getJSONArray("userDetails").toString(),
                                                        object : TypeToken<ArrayList<UserDetailsMainModel>>() {}.type
                                                    )
                                                } catch (e: Exception) {
                                                    PrintStackTrack.printStackTrack(e)
                                                    null
                                                }
                                            singleTaskViewModel.taskSingleStreamModel.value!!.task!!.assigneesCount =
                                                userDetailsObject.getJSONArray("userDetails").length()
                                            // The UI list and the id list are both fed from the
                                            // same task field, so they stay in step with it.
                                            singleTaskViewModel.assigneesList.value =
                                                singleTaskViewModel.taskSingleStreamModel.value!!.task!!.assignees
                                            singleTaskViewModel.setAssignedIdsList(
                                                singleTaskViewModel.taskSingleStreamModel.value!!.task!!.assignees
                                            )
                                        } else if (usersListType == UserPartitionActivity.Type.TASK_FOLLOWERS.name) {
                                            singleTaskViewModel.followersList.value =
                                                try {
                                                    Gson().fromJson<ArrayList<UserDetailsMainModel>>(
                                                        userDetailsObject.getJSONArray("userDetails").toString(),
                                                        object : TypeToken<ArrayList<UserDetailsMainModel>>() {}.type
                                                    )
                                                } catch (e: Exception) {
                                                    PrintStackTrack.printStackTrack(e)
                                                    null
                                                }
                                            singleTaskViewModel.setFollowersIdsList(
                                                singleTaskViewModel.followersList.value
                                            )

                                        } else {
                                            // Checklist assignees are built field by field rather
                                            // than with Gson. Only id, name, hasCustomImg and
                                            // canFollow are copied.
                                            val usersDataArray: ArrayList<UserDetailsMainModel> =
                                                ArrayList()
                                            for (i in 0 until userDetailsObject.getJSONArray(
                                                "userDetails"
                                            ).length()) {
                                                val data = UserDetailsMainModel()
                                                // The id falls back to "zuid" when "id" is absent,
                                                // and to "" when both are absent.
                                                data.id = userDetailsObject.getJSONArray(
                                                    "userDetails"
                                                ).getJSONObject(i).optString(
                                                    "id",
                                                    userDetailsObject.getJSONArray("userDetails")
                                                        .getJSONObject(i).optString("zuid", "")
                                                )
                                                data.name =
                                                    userDetailsObject.getJSONArray("userDetails")
                                                        .getJSONObject(i).optString("name", "")
                                                data.hasCustomImg =
                                                    userDetailsObject.getJSONArray("userDetails")
                                                        .getJSONObject(i)
                                                        .optBoolean("hasCustomImg", false)
                                                data.canFollow =
                                                    userDetailsObject.getJSONArray("userDetails")
                                                        .getJSONObject(i)
                                                        .optBoolean("canFollow", false)
                                                usersDataArray.add(data)
                                            }
                                            // The subtasks go through a JSON round trip. The list
                                            // is serialized, the chosen item's "assignees" is
                                            // replaced, and the whole array is parsed back into
                                            // CheckListModel for the adapter. The adapter
                                            // therefore receives new objects, not the ones held by
                                            // the task.
                                            val subTasksArray = UtilityFunctions.convertListToJsonArray(
                                                singleTaskViewModel.taskSingleStreamModel.value!!.task!!.subTasks
                                            )
                                            var data =
                                                UtilityFunctions.convertListToJsonArray(
                                                    usersDataArray
                                                )
                                            // A null from the converter becomes an empty array, so
                                            // the item's "assignees" key is still overwritten
                                            // rather than left with old users.
                                            if (data == null) {
                                                data = JSONArray()
                                            }
                                            subTasksArray?.getJSONObject(position)
                                                ?.put("assignees", data)

                                            singleTaskViewModel.adapter.updateChecklistItems(
                                                subTasksArray?.let {
                                                    try {
                                                        Gson().fromJson<ArrayList<CheckListModel>>(
                                                            it.toString(),
                                                            object : TypeToken<ArrayList<CheckListModel>>() {}.type
                                                        )
                                                    } catch (e: Exception) {
                                                        PrintStackTrack.printStackTrack(e)
                                                        null
                                                    }
                                                }
                                            )
                                            // The task model is written separately from the
                                            // adapter copy. checklistItems is then republished so
                                            // observers see the new assignees.
                                            singleTaskViewModel.taskSingleStreamModel.value!!.task!!.subTasks!![position].assignees =
                                                usersDataArray
                                            singleTaskViewModel.checklistItems.value =
                                                singleTaskViewModel.taskSingleStreamModel.value!!.task!!.subTasks
                                        }
                                    } else {
                                        if (usersListType == UserPartitionActivity.Type.TASK.name) {
                                            singleTaskViewModel.taskSingleStreamModel.value!!.task!!.assignees =
                                                null
                                            singleTaskViewModel.taskSingleStreamModel.value!!.task!!.assigneesCount =
                                                0
                                            // The UI list gets an empty list while the task field
                                            // holds null. Observers of assigneesList never receive
                                            // null from this path.
                                            singleTaskViewModel.assigneesList.value = ArrayList()
                                            singleTaskViewModel.setAssignedIdsList(
                                                singleTaskViewModel.taskSingleStreamModel.value!!.task!!.assignees
                                            )
                                        } else {
                                            val subTasksArray = UtilityFunctions.convertListToJsonArray(
                                                singleTaskViewModel.taskSingleStreamModel.value!!.task!!.subTasks
                                            )
                                            subTasksArray?.getJSONObject(position)
                                                ?.put("assignees", JSONArray())
                                            singleTaskViewModel.adapter.updateChecklistItems(
                                                subTasksArray?.let {
                                                    try {
                                                        Gson().fromJson<ArrayList<CheckListModel>>(
                                                            it.toString(),
                                                            object : TypeToken<ArrayList<CheckListModel>>() {}.type
                                                        )
                                                    } catch (e: Exception) {
                                                        PrintStackTrack.printStackTrack(e)
                                                        null
                                                    }
                                                }
                                            )
                                            singleTaskViewModel.taskSingleStreamModel.value!!.task!!.subTasks!![position].assignees =
                                                null
                                        }
                                    }
                                } else {
                                    if (usersListType == UserPartitionActivity.Type.TASK.name) {
                                        singleTaskViewModel.taskSingleStreamModel.value!!.task!!.assignees =
                                            null
                                        singleTaskViewModel.taskSingleStreamModel.value!!.task!!.assigneesCount =
                                            0
                                        singleTaskViewModel.assigneesList.value = ArrayList()
                                        singleTaskViewModel.setAssignedIdsList(
                                            singleTaskViewModel.taskSingleStreamModel.value!!.task!!.assignees
                                        )
                                    } else if (usersListType == UserPartitionActivity.Type.TASK_FOLLOWERS.name) {
                                        singleTaskViewModel.followersList.value = ArrayList()
                                        singleTaskViewModel.setFollowersIdsList(
                                            singleTaskViewModel.followersList.value
                                        )

                                    } else {
                                        val subTasksArray = UtilityFunctions.convertListToJsonArray(
                                            singleTaskViewModel.taskSingleStreamModel.value!!.task!!.subTasks
                                        )
                                        subTasksArray?.getJSONObject(position)
                                            ?.put("assignees", JSONArray())
                                        singleTaskViewModel.adapter.updateChecklistItems(
                                            subTasksArray?.let {
                                                try {
                                                    Gson().fromJson<ArrayList<CheckListModel>>(
                                                        it.toString(),
                                                        object : TypeToken<ArrayList<CheckListModel>>() {}.type
                                                    )
                                                } catch (e: Exception) {
                                                    PrintStackTrack.printStackTrack(e)
                                                    null
                                                }
                                            }
                                        )
                                        singleTaskViewModel.taskSingleStreamModel.value!!.task!!.subTasks!![position].assignees =
                                            null
                                    }
                                }
                            }
                        }catch (e : Exception){
                            // Failures in this block go through printStackTrace, not
                            // PrintStackTrack.
                            e.printStackTrace()
                        }
                    }
                }

            }else if(resultCode == Activity.RESULT_OK){
                if (requestCode == 48) {
                    if (data != null && data.hasExtra("privateCommentCount")) {
                        // The count defaults to 0 if the extra exists but holds no int.
                        privateCommentCountFlow.tryEmit(data.getIntExtra("privateCommentCount", 0))
                    }
                } else if(currentGalleryRecAdapter != null && (requestCode == 1 || requestCode == 2 || requestCode == 3)) {
                    if (requestCode == 2) {
                        //capture image from camera
                        currentGalleryRecAdapter!!.onCaptureImageResult(data)
                    }else {
                        currentGalleryRecAdapter!!.onPickFileResultCode(data)
                    }
                }else{
                    when (requestCode) {
                        // Request 15 does not read the intent. It uploads the URI stored on the
                        // editor interface, whereas 16 and 17 need data.data.
                        15 -> {
                            //upload the image captured for the description
                            if(binding.taskDescTextView.editorJavascriptInterface != null) {
                                binding.taskDescTextView.editorJavascriptInterface.onUploadFile(this,binding.taskDescTextView.editorJavascriptInterface.getmCapturedImageURI(), requestCode,false)
                            }
                        }
                        16 -> {
                            if (data != null && data.data != null) {
                                if(binding.taskDescTextView.editorJavascriptInterface != null) {
                                    binding.taskDescTextView.editorJavascriptInterface.onUploadFile(this,data.data, requestCode,false)
                                }
                            }
                        }
                        17 -> {
                            if (data != null && data.data != null) {
                                if(binding.taskDescTextView.editorJavascriptInterface != null) {
                                    binding.taskDescTextView.editorJavascriptInterface.onUploadFile(this,data.data, requestCode,false)
                                }
                            }
                        }

                    }
                }
            }else if(resultCode == 111){
                // Result 111 carries the edited description. Nothing changes unless a task is
                // loaded.
                if (data != null && singleTaskViewModel.taskSingleStreamModel.value != null
                    && singleTaskViewModel.taskSingleStreamModel.value!!.task != null) {
                    var streamDataArrayJson = JSONArray()
                    // "streamContent" is parsed only if it starts with "[" and ends with "]".
                    // Anything else counts as an empty array, which clears desc below.
                    if (data.hasExtra("streamContent") && data.getStringExtra(
                            "streamContent"
                        )!!.startsWith("[") && data.getStringExtra(
                            "streamContent"
                        )!!.endsWith("]")
                    ) {
                        streamDataArrayJson = JSONArray(
                            data.getStringExtra("streamContent")
                        )
                    }
                    val streamModel = singleTaskViewModel.taskSingleStreamModel.value
                    streamModel?.let { taskSingleStreamModel ->
                        var pastContent = JSONArray()
                        // pastContent is captured before desc is overwritten, so the comparison
                        // below is between the old and the new content.
                        if (taskSingleStreamModel.task!!.desc != null && taskSingleStreamModel.task!!.desc!!.size > 0) {
                            pastContent = UtilityFunctions.convertListToJsonArray(taskSingleStreamModel.task!!.desc) ?: JSONArray()
                        }
                        // An empty or unparsable new array leaves desc as null, never as an empty
                        // list.
                        if(streamDataArrayJson.length()>0) {
                            taskSingleStreamModel.task!!.desc =
                                try {
                                    Gson().fromJson<ArrayList<HashMap<String, String>>>(
                                        streamDataArrayJson.toString(),
                                        object : TypeToken<ArrayList<HashMap<String, String>>>() {}.type
                                    )
                                } catch (e: Exception) {
                                    PrintStackTrack.printStackTrack(e)
                                    null
                                }
                        }else{
                            taskSingleStreamModel.task!!.desc = null
                        }
                        // descHtml is reset to "" when "rawHtml" is absent, so an older HTML body
                        // never survives the edit.
                        if (data.hasExtra("rawHtml")) taskSingleStreamModel.task!!.descHtml =
                            data.getStringExtra("rawHtml") else taskSingleStreamModel.task!!.descHtml =
                            ""
                        // The server call is made only outside create mode, and only when
                        // pastContent and the new array are not equal. The only field sent is
                        // descHtml; every other parameter is null.
                        if (!createMode.value!! && !pastContent.equals(streamDataArrayJson)) {
                            val req = apiInterface.updateTaskApi(
                                AppController.getInstance().currentScopeId,
                                taskSingleStreamModel.task!!.id!!, null, null, null, null,
                                taskSingleStreamModel.task!!.descHtml, null, null, null, null, null, null, null,
                                null, null, null, null, null, null, null
                            )
                            // The response is not read. The local model already holds the new
                            // description however the call ends.
                            req.enqueue(object : Callback<JsonObject> {
                                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                                }

                                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                                }
                            })
                        }
                    }
                    // The model is republished in create mode too, so observers redraw with the
                    // edited description.
                    singleTaskViewModel.taskSingleStreamModel.value = ensureAttachments(streamModel)
                }
            }else if(requestCode == 108){
                // Under request 108, resultCode 109 removes the item at "position", and any other
                // result code updates that item from "tasksObj".
                if(resultCode == 109){
                    if (data != null && data.hasExtra("position")) {
                        var dependantType : TaskDependencyViewModel.DependantType ?= null
                        if(data.hasExtra("dependentType")){
                            // Enum valueOf throws IllegalArgumentException for a name outside
                            // DependantType, and nothing here catches it. A missing
                            // "dependentType" passes null to the view model.
                            dependantType = TaskDependencyViewModel.DependantType.valueOf(data.getStringExtra("dependentType")!!)
                        }
                        // Only the fragment in R.id.content is consulted, so the result applies to
                        // whichever dependency screen is currently shown there.
                        if(supportFragmentManager.findFragmentById(R.id.content) != null) {
                            if(supportFragmentManager.findFragmentById(R.id.content) is DependencyListFragment) {
                                if ((supportFragmentManager.findFragmentById(R.id.content) as DependencyListFragment).viewModel != null) {
                                    (supportFragmentManager.findFragmentById(R.id.content) as DependencyListFragment).viewModel.deleteTaskItem(
                                        data.getIntExtra("position",-1),dependantType)
                                }
                            }else if(supportFragmentManager.findFragmentById(R.id.content) is TaskDependencyFragment){
                                if ((supportFragmentManager.findFragmentById(R.id.content) as TaskDependencyFragment).viewModel != null) {
                                    (supportFragmentManager.findFragmentById(R.id.content) as TaskDependencyFragment).viewModel.deleteTaskItem(
                                        data.getIntExtra("position",-1),dependantType)
                                }
                            }else {
                                // If that fragment is neither dependency fragment, it is removed
                                // rather than given the result.
                                supportFragmentManager.beginTransaction().remove(
                                    supportFragmentManager.findFragmentById(R.id.content)!!
                                )
                                    .commit()
                            }
                        }
                    }
                }else{
                    if (data != null && data.hasExtra("tasksObj") && data.getStringExtra("tasksObj") != null && data.hasExtra("position")) {
                        var dependantType : TaskDependencyViewModel.DependantType ?= null
                        if(data.hasExtra("dependentType")){
                            dependantType = TaskDependencyViewModel.DependantType.valueOf(data.getStringExtra("dependentType")!!)
                        }
                        // A malformed "tasksObj" makes the JSONObject constructor throw, and it is
                        // not caught here.
                        val tasksObject = JSONObject(
                            data.getStringExtra("tasksObj")!!
                        )
                        // A Gson failure yields null. The item is then not updated, but the
                        // removal branch below still runs for other fragment types.
                        val streamData: TaskSingleStreamModel? = try {
                            Gson().fromJson(tasksObject.toString(), TaskSingleStreamModel::class.java)
                        } catch (e: Exception) {
                            PrintStackTrack.printStackTrack(e)
                            null
                        }
                        if(supportFragmentManager.findFragmentById(R.id.content) != null) {
                            if(supportFragmentManager.findFragmentById(R.id.content) is DependencyListFragment) {
                                if ((supportFragmentManager.findFragmentById(R.id.content) as DependencyListFragment).viewModel != null
                                    && streamData != null) {
                                    (supportFragmentManager.findFragmentById(R.id.content) as DependencyListFragment).viewModel.updateTaskItem(streamData,
                                        data.getIntExtra("position",-1),dependantType
                                    )
                                }
                            }else if(supportFragmentManager.findFragmentById(R.id.content) is TaskDependencyFragment) {
                                if ((supportFragmentManager.findFragmentById(R.id.content) as TaskDependencyFragment).viewModel != null
                                    && streamData != null) {
                                    (supportFragmentManager.findFragmentById(R.id.content) as TaskDependencyFragment).viewModel.updateTaskItem(streamData,
                                        data.getIntExtra("position",-1),dependantType
                                    )
                                }
                            }else {
                                supportFragmentManager.beginTransaction().remove(
                                    supportFragmentManager.findFragmentById(R.id.content)!!
                                ).commit()
                            }
                        }
                    }

                }
            }
        }
}
