package com.zoho.zohopulse.main.tasks

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.fragment.RepeatTaskFragment
import com.zoho.zohopulse.fragment.TaskTagAdditionFragment
import com.zoho.zohopulse.main.TagRecyclerAdapter
import com.zoho.zohopulse.main.TagsListVM
import com.zoho.zohopulse.main.model.ConnectSingleStreamModel
import com.zoho.zohopulse.main.model.tasks.BoardSectionsModel
import com.zoho.zohopulse.main.model.tasks.DependencyTaskModels
import com.zoho.zohopulse.main.tasks.dependency.DependencyListFragment
import com.zoho.zohopulse.main.tasks.dependency.TaskDependencyFragment
import org.json.JSONArray

class SingleTaskVM : ViewModel() {

    var tagsListVM: TagsListVM = TagsListVM()
    var tagListAdapter = TagRecyclerAdapter(tagsListVM)
    /**
     * Must be initialised with a non-null value before any of the open or show methods run,
     * because each one reads value!! without checking.
     */
    lateinit var taskSingleStreamModel: MutableLiveData<ConnectSingleStreamModel>
    var boardSectionsModel: MutableLiveData<BoardSectionsModel>? = null
    var myBoardsModel: MutableLiveData<MyBoarsModel>? = null

    /**
     * Opens the task dependency fragment for the current task.
     */
    private fun openTaskDependencyFragment(view: View) {
        val transaction = (view.context as AppCompatActivity).supportFragmentManager.beginTransaction()
        // Task and links are checked separately so that a task without links passes null to the
        // fragment rather than failing here.
        val links = if (taskSingleStreamModel.value!!.task != null && taskSingleStreamModel.value!!.task!!.links != null) {
            taskSingleStreamModel.value!!.task!!.links
        } else null

        // This still needs a task with a non-null id; a missing task or id throws here.
        transaction.add(R.id.content, TaskDependencyFragment.newInstance(links, taskSingleStreamModel.value!!.task!!.id!!))
        transaction.commit()
    }

    /**
     * Used to open the dependency list
     */
    fun openTaskDependencyListFragment(view: View) {
        // Any other host context does nothing, because the fragment manager comes from
        // AppCompatActivity.
        if (view.context is AppCompatActivity) {
            val transaction = (view.context as AppCompatActivity).supportFragmentManager.beginTransaction()
            // The predecessor text opens the parent links; every other view id opens the child
            // links and is labelled "successor".
            val list: ArrayList<DependencyTaskModels.DependencyTaskModel>? = if (view.id == R.id.predecessor_text) taskSingleStreamModel.value!!.task?.links?.parent else taskSingleStreamModel.value!!.task?.links?.child
            // Links must exist for the chosen side, or list!! throws.
            transaction.add(R.id.content, DependencyListFragment.newInstance(list!!, if (view.id == R.id.predecessor_text) "predecessor" else "successor", taskSingleStreamModel.value!!.task?.id!!))
            transaction.commit()
        }
    }

    /**
     * Show tag selection page
     */
    private fun showTagSelectionFragment(view: View) {
        val tagFragment: TaskTagAdditionFragment
        if (view.context != null && view.context is AppCompatActivity) {
            val transaction = (view.context as AppCompatActivity).supportFragmentManager.beginTransaction()
            val isTagFragmentVisible = (view.context as AppCompatActivity).supportFragmentManager.findFragmentById(R.id.content) is RepeatTaskFragment
            if (!isTagFragmentVisible) {
                tagFragment = TaskTagAdditionFragment()
                val tagFragmentBundle = Bundle()
                var tagListArray: JSONArray? = JSONArray()
                // A task in a partition with a non-empty id gets board tags; any other task is
                // treated as private and uses the user's private tags.
                if (taskSingleStreamModel.value!!.task != null && taskSingleStreamModel.value!!.task!!.partition!=null && !StringUtils.isEmpty(taskSingleStreamModel.value!!.task!!.partition!!.id)) {
                    tagFragmentBundle.putString("partitionId", taskSingleStreamModel.value!!.task!!.partition!!.id)
                    if (boardSectionsModel != null && boardSectionsModel!!.value != null && boardSectionsModel!!.value!!.tags != null) {
                        tagListArray = UtilityFunctions.convertListToJsonArray(boardSectionsModel!!.value!!.tags)
                    }
                } else {
                    tagFragmentBundle.putBoolean("isPrivateTag", true)
                    if (myBoardsModel != null && myBoardsModel!!.value != null && myBoardsModel!!.value!!.privateUserTags != null && myBoardsModel!!.value!!.privateUserTags!!.size > 0) {
                        tagListArray = UtilityFunctions.convertListToJsonArray(myBoardsModel!!.value!!.privateUserTags!!)
                    }
                }

                // An empty tag list leaves the "tags" key out entirely rather than storing an
                // empty array.
                if ((tagListArray?.length() ?: 0) > 0) {
                    tagFragmentBundle.putString("tags", tagListArray?.toString())
                }
                if (tagsListVM.tagsArray.length() > 0) {
                    tagFragmentBundle.putString("assignedTags", tagListAdapter.tagsListVM.tagsArray.toString())
                }
                // The stream id is only passed when non-empty.
                if (!StringUtils.isEmpty(taskSingleStreamModel.value!!.streamId)) {
                    tagFragmentBundle.putString("streamId", taskSingleStreamModel.value!!.streamId)
                }
                tagFragment.arguments = tagFragmentBundle
                transaction.add(R.id.content, tagFragment)
                transaction.commit()
            }
        }
    }

    /**
     * Show repeat task fragment.
     */
    private fun showRepeatTaskFragment(view: View) {
        val repeatTaskFragment: RepeatTaskFragment
        if (view.context != null && view.context is AppCompatActivity) {
            val transaction = (view.context as AppCompatActivity).supportFragmentManager.beginTransaction()
            val isrepeatTaskVisible = (view.context as AppCompatActivity).supportFragmentManager.findFragmentById(R.id.content) is RepeatTaskFragment
            // Nothing is added while a RepeatTaskFragment already sits in R.id.content, so
            // repeated taps do not stack copies.
            if (!isrepeatTaskVisible) {
                val repeatTaskBundle = Bundle()
                repeatTaskBundle.putString("type", "task")
                // Without an existing repetition the key is left out and the fragment receives
                // only the type.
                if (taskSingleStreamModel.value!!.task != null && taskSingleStreamModel.value!!.task!!.repetition != null) {
                    repeatTaskBundle.putParcelable("repetition", taskSingleStreamModel.value!!.task!!.repetition)
                }
                repeatTaskFragment = RepeatTaskFragment()
                repeatTaskFragment.arguments = repeatTaskBundle
                transaction.add(R.id.content, repeatTaskFragment)
                transaction.commit()
            }
        }
    }

}
