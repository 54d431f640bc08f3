package com.zoho.zohopulse.main.tasks

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.UserPartition.UserPartitionActivity
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.main.model.ConnectSingleStreamModel
import com.zoho.zohopulse.main.model.tasks.BoardSectionsModel
import com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds the task, its board sections and follower ids, and builds the launch Intents for
 * UserPartitionActivity when assignees are picked or viewed.
 */
class SingleTaskVM : ViewModel() {

    private var taskSingleStreamModel: MutableLiveData<ConnectSingleStreamModel> =
        MutableLiveData()
    private var boardSectionsModel: MutableLiveData<BoardSectionsModel> = MutableLiveData()
    private var closeBottomSheet: MutableLiveData<Boolean> = MutableLiveData()
    private var followersIds: MutableLiveData<ArrayList<String>> = MutableLiveData()

    /**
     * The clicked view's tag must be the row's RecyclerView.ViewHolder, and its
     * bindingAdapterPosition indexes subTasks. With any other tag nothing happens.
     * taskSingleStreamModel must already hold a value.
     */
    fun checklistAssignees(it: View) {
        it.requestFocus()
        if (taskSingleStreamModel.value!!.task != null) {
            val taskMainModel = taskSingleStreamModel.value!!.task!!
            var usersArray: JSONArray? = JSONArray()
            val outOfListIds: ArrayList<String> = ArrayList()
            if (it.tag != null && it.tag is RecyclerView.ViewHolder) {
                val holder = it.tag as RecyclerView.ViewHolder
                val checklistPosition = holder.bindingAdapterPosition
                if (taskMainModel.subTasks != null && taskMainModel.subTasks!![checklistPosition].assignees != null && taskMainModel.subTasks!![checklistPosition].assignees!!.size > 0) {
                    usersArray = UtilityFunctions.convertListToJsonArray(taskMainModel.subTasks!![checklistPosition].assignees!!)
                    for (i in taskMainModel.subTasks!![checklistPosition].assignees!!.indices) {
                        // Every current checklist assignee must carry a non-null id.
                        outOfListIds.add(taskMainModel.subTasks!![checklistPosition].assignees!![i].id!!)
                    }
                }
                // Editable checklist items (or a task still being created) open the assignee picker;
                // otherwise the current assignees are only listed.
                if ((taskMainModel.subTasks != null && !taskMainModel.subTasks!![checklistPosition].isCompleted && taskMainModel.canEdit) || taskMainModel.createMode) {
                    val countObject = JSONObject()
                    val intent = Intent(it.context, UserPartitionActivity::class.java)
                    intent.putExtra(
                        "usersListType",
                        UserPartitionActivity.Type.TASK_CHECKLIST.name
                    )
                    intent.putExtra("position", checklistPosition)
                    // "partitionMembers" is only sent when the board has members. With none, the
                    // extra is left out entirely.
                    if ((boardSectionsModel.value?.members?.size ?: 0) > 0) {
                        // Private sections restrict the selectable members to the section's members
                        if (taskMainModel.section != null && taskMainModel.section!!.isPrivate && !taskMainModel.section?.id.isNullOrEmpty()) {
                            val filteredList =
                                boardSectionsModel.value!!.members!!.filterTo(ArrayList<UserDetailsMainModel>()) { sec ->
                                    (taskMainModel.section?.secMembers != null
                                            && taskMainModel.section?.secMembers!!.contains(sec.id))
                                }
                            // If filtering leaves no section members, the extra is omitted rather
                            // than sent as an empty array.
                            if (filteredList.isNotEmpty()) {
                                val filteredModelJsonArray =
                                    UtilityFunctions.convertListToJsonArray(filteredList)
                                intent.putExtra(
                                    "partitionMembers",
                                    (filteredModelJsonArray ?: JSONArray()).toString()
                                )
                            }
                        } else {
                            val membersModelJsonArray =
                                UtilityFunctions.convertListToJsonArray(boardSectionsModel.value!!.members)
                            intent.putExtra(
                                "partitionMembers",
                                (membersModelJsonArray ?: JSONArray()).toString()
                            )
                        }
                    }
                    // A task with no id yet counts as unsaved, so the picker opens in create mode.
                    // Otherwise it opens in edit mode.
                    if (!taskMainModel.id.isNullOrEmpty()) {
                        intent.putExtra("isCreateMode", false)
                        intent.putExtra("isEditMode", true)
                    } else {
                        intent.putExtra("isCreateMode", true)
                        intent.putExtra("isEditMode", false)
                    }
                    if (!StringUtils.isEmpty(taskMainModel.subTasks!![checklistPosition].id))
                        intent.putExtra("streamId", taskMainModel.subTasks!![checklistPosition].id)
                    countObject.put("userDetails", usersArray)
                    // convertListToJsonArray may yield null, so the count falls back to 0. For
                    // example, three assignees give userCount 3.
                    countObject.put("userCount", if (usersArray != null) usersArray.length() else 0)
                    if (outOfListIds.size > 0) intent.putExtra(
                        "outOfListIds",
                        outOfListIds
                    )
                    intent.putExtra("countObject", countObject.toString())
                    (it.context as Activity).startActivityForResult(
                        intent,
                        4
                    )
                } else {
                    // In read-only mode the list is shown only when there is at least one
                    // assignee.
                    if (usersArray != null && usersArray.length() > 0) {
                        loadLikedListMembers(
                            it.context,
                            usersArray.toString(),
                            it.context.getString(R.string.task_chklist_assignee)
                        )
                    }
                }
            }
        }
    }

    /**
     * Unlike the Intent builders, members here are matched on id, falling back to zuid when id is
     * null. A private section with no matching members yields an empty list. A board with no
     * members also yields an empty list.
     */
    fun getPartitionMembers(): ArrayList<UserDetailsMainModel> {
        return if ((boardSectionsModel.value?.members?.size ?: 0) > 0) {
            if (taskSingleStreamModel.value?.task?.section != null && taskSingleStreamModel.value?.task?.section!!.isPrivate && !taskSingleStreamModel.value?.task?.section?.id.isNullOrEmpty()) {
                val filteredList = boardSectionsModel.value?.members!!.filterTo(ArrayList<UserDetailsMainModel>()) { sec ->
                    val sectionMembers = taskSingleStreamModel.value?.task?.section?.secMembers
                    (sectionMembers != null) && sectionMembers.contains(sec.id ?: sec.zuid)
                }
                filteredList
            } else {
                boardSectionsModel.value?.members ?: ArrayList()
            }
        } else {
            ArrayList()
        }
    }

    fun startAssigneesActivity(v: View) {
        // closeBottomSheet must have been set before this call. It is flipped to true only from
        // false, so observers are not sent a second true.
        if (closeBottomSheet.value!! == false) {
            closeBottomSheet.value = true
        }
        val countObject = JSONObject()
        val intent = Intent(v.context, UserPartitionActivity::class.java)
        // Only the assignee_flex view opens the checklist picker type; every other view opens the
        // task picker type.
        if (v.id == R.id.assignee_flex) intent.putExtra(
            "usersListType",
            UserPartitionActivity.Type.TASK_CHECKLIST.name
        )
        else intent.putExtra("usersListType", UserPartitionActivity.Type.TASK.name)

        // Create or edit mode is decided here by the stream model's id, whereas checklistAssignees
        // decides it by the task's id.
        if (taskSingleStreamModel.value!!.id != null && taskSingleStreamModel.value!!.id!!.isNotEmpty()) {
            intent.putExtra("isCreateMode", false)
            intent.putExtra("isEditMode", true)
        } else {
            intent.putExtra("isCreateMode", true)
            intent.putExtra("isEditMode", false)
        }

        if (taskSingleStreamModel.value!!.task != null && !StringUtils.isEmpty(
                taskSingleStreamModel.value!!.task!!.id
            )
        ) intent.putExtra("streamId", taskSingleStreamModel.value!!.task!!.id)

        val outOfListIds: ArrayList<String> = ArrayList()
        if (taskSingleStreamModel.value!!.task != null && taskSingleStreamModel.value!!.task!!.assignees != null) {
            val assigneeList = taskSingleStreamModel.value!!.task!!.assignees
            // With no assignees, userDetails and userCount are not added, and countObject is sent
            // as "{}".
            if (assigneeList != null && assigneeList.size > 0) {
                countObject.put("userDetails", UtilityFunctions.convertListToJsonArray(assigneeList))
                countObject.put("userCount", assigneeList.size)
            }
        }
        if ((boardSectionsModel.value?.members?.size ?: 0) > 0) {
            // Private sections restrict the selectable members to the section's members
            if (taskSingleStreamModel.value?.task != null && taskSingleStreamModel.value?.task?.section != null && taskSingleStreamModel.value?.task?.section!!.isPrivate && !taskSingleStreamModel.value?.task?.section?.id.isNullOrEmpty()) {
                val filteredList = boardSectionsModel.value!!.members!!.filterTo(ArrayList<UserDetailsMainModel>()) { sec ->
                    val taskData = taskSingleStreamModel.value!!.task
                    if (taskData != null && taskData.section != null) {
                        val sectionMembers = taskData.section!!.secMembers
                        sectionMembers != null && sectionMembers.contains(sec.id)
                    } else {
                        false
                    }
                }
                if (filteredList.isNotEmpty()) {
                    val filteredModelJsonArray =
                        UtilityFunctions.convertListToJsonArray(filteredList)
                    intent.putExtra(
                        "partitionMembers",
                        (filteredModelJsonArray ?: JSONArray()).toString()
                    )
                }

            } else {
                val membersModelJsonArray =
                    UtilityFunctions.convertListToJsonArray(boardSectionsModel.value!!.members)
                intent.putExtra(
                    "partitionMembers",
                    (membersModelJsonArray ?: JSONArray()).toString()
                )
            }
        }

        // Assignee ids and follower ids are concatenated without removing duplicates. The extra is
        // always sent, even when empty, unlike the checklist path, which sends it only when
        // non-empty.
        if (taskSingleStreamModel.value!!.task != null && taskSingleStreamModel.value!!.task!!.assigneesIds != null) {
            outOfListIds.addAll(taskSingleStreamModel.value!!.task!!.assigneesIds!!)
        }

        if (this.followersIds.value != null && this.followersIds.value!!.size > 0) {
            outOfListIds.addAll(this.followersIds.value as Collection<String>)
        }
        intent.putExtra("outOfListIds", outOfListIds)
        intent.putExtra("countObject", countObject.toString())
        (v.context as Activity).startActivityForResult(
            intent,
            4
        )
    }

}
