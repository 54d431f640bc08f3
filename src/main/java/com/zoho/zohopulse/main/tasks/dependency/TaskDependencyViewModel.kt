/*
 * Holds three observable lists of dependency tasks (a general list, predecessors and successors)
 * and edits them by position for the list adapters. Each edit deep-copies the current list through
 * a Gson round trip, changes the copy and assigns it back, so observers receive a new list
 * instance instead of a mutated one. The companion's setTaskList sets up a RecyclerView once,
 * choosing the dependency type from listType or the view id. On later calls it only pushes the new
 * list into the existing DependencyListAdapter.
 */
package com.zoho.zohopulse.main.tasks.dependency

import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.toyota.mithra.R
import com.zoho.zohopulse.main.model.tasks.DependencyTaskModels
import com.zoho.zohopulse.main.tasks.TaskSingleStreamModel
import com.zoho.zohopulse.viewutils.SimpleDividerItemDecoration
import com.zoho.zohopulse.viewutils.richtexteditor.RichEditorParser
import org.json.JSONArray

class TaskDependencyViewModel : ViewModel() {

    /**
     * General list, edited when a call passes a null dependency type.
     */
    val tasksList =  MutableLiveData<ArrayList<DependencyTaskModels.DependencyTaskModel>>()
    /**
     * Edited when a call passes PREDECESSOR.
     */
    val parentList =  MutableLiveData<ArrayList<DependencyTaskModels.DependencyTaskModel>>()
    /**
     * Edited when a call passes any non-null type other than PREDECESSOR.
     */
    val childList =  MutableLiveData<ArrayList<DependencyTaskModels.DependencyTaskModel>>()

    /**
     * When set, overrides the view-id based type choice in setTaskList.
     */
    val listType = MutableLiveData<DependantType>()

    enum class DependantType {
        SUCCESSOR,
        PREDECESSOR
    }

    /**
     * Get data List again from gson to escape same instance value change (parent and internal list)
     */
    private fun getListValuesFromGson(itemList : ArrayList<DependencyTaskModels.DependencyTaskModel>?) : ArrayList<DependencyTaskModels.DependencyTaskModel>
    {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson rebuilds
        // DependencyTaskModel objects rather than generic maps.
        val type = object : TypeToken<ArrayList<DependencyTaskModels.DependencyTaskModel>>() {}.type
        var list =  ArrayList<DependencyTaskModels.DependencyTaskModel>()
        // Null or empty input yields a fresh empty list, so callers can always assign the result
        // back.
        if(itemList != null && itemList.size > 0) {
            // Serializing and parsing again gives element objects that share no references with
            // the list the LiveData currently holds.
            val arr = JSONArray(Gson().toJson(itemList))
            list = Gson().fromJson(arr.toString(), type)
        }
        return list
    }

    /**
     * Removes the row at position from the list matching depType and republishes the copy. A
     * position at or past the end removes nothing but still republishes, so observers fire either
     * way: with size 3 and position 3, a new 3-item list is set.
     */
    fun deleteTaskItem(position : Int,depType: DependantType?)
    {
        if(depType != null)
        {
            if(depType == DependantType.PREDECESSOR)
            {
                val items =  getListValuesFromGson(parentList.value)
                if(items.size > position) {
                    items.removeAt(position)
                }
                parentList.value = items
            }
            else
            {
                val items =  getListValuesFromGson(childList.value)
                if(items.size > position) {
                    items.removeAt(position)
                }
                childList.value = items
            }
        }
        else
        {
            val items =  getListValuesFromGson(tasksList.value)
            if(items.size > position) {
                items.removeAt(position)
            }
            tasksList.value = items
        }
    }

    /**
     * Copies a task's current title, formatted due date and section name into the row at position,
     * in the list chosen by depType as in deleteTaskItem. Both taskTitle and title get the same
     * HTML, made by serializing the model's title to a JSON array and rendering it through
     * RichEditorParser. A missing section sets sectionName to null.
     */
    fun updateTaskItem(connectSingleStreamModel : TaskSingleStreamModel, position : Int, depType : DependantType?)
    {
        if(depType != null)
        {
            if(depType == DependantType.PREDECESSOR) {
                val items =  getListValuesFromGson(parentList.value)
                if(items.size > position) {
                    items[position].taskTitle = RichEditorParser.getRichEditorHtmlContent(JSONArray(Gson().toJson(connectSingleStreamModel.title)),false,false)
                    items[position].dueDate = connectSingleStreamModel.formattedDueDate
                    items[position].sectionName = connectSingleStreamModel.section?.name
                    items[position].title = RichEditorParser.getRichEditorHtmlContent(JSONArray(Gson().toJson(connectSingleStreamModel.title)),false,false)
                }
                parentList.value = items
            }
            else{
                val items =  getListValuesFromGson(childList.value)
                if(items.size > position) {
                    items[position].taskTitle = RichEditorParser.getRichEditorHtmlContent(JSONArray(Gson().toJson(connectSingleStreamModel.title)),false,false)
                    items[position].dueDate = connectSingleStreamModel.formattedDueDate
                    items[position].sectionName = connectSingleStreamModel.section?.name
                    items[position].title = RichEditorParser.getRichEditorHtmlContent(JSONArray(Gson().toJson(connectSingleStreamModel.title)),false,false)
                }
                childList.value = items
            }
        }
        else
        {
            val items =  getListValuesFromGson(tasksList.value)
            if(items.size > position) {
                items[position].taskTitle = RichEditorParser.getRichEditorHtmlContent(JSONArray(Gson().toJson(connectSingleStreamModel.title)),false,false)
                items[position].dueDate = connectSingleStreamModel.formattedDueDate
                items[position].sectionName = connectSingleStreamModel.section?.name
                items[position].title = RichEditorParser.getRichEditorHtmlContent(JSONArray(Gson().toJson(connectSingleStreamModel.title)),false,false)
            }
            tasksList.value = items
        }
    }

    companion object  {
        /**
         * Does its setup only on the first call, using an already attached adapter as the marker,
         * so the divider decoration and layout manager are never added twice.
         */
        @JvmStatic
        fun setTaskList(recyclerview: RecyclerView,taskList: ArrayList<DependencyTaskModels.DependencyTaskModel>?,
                        taskId: String, viewModel: TaskDependencyViewModel)
        {
            if(recyclerview.adapter == null) {

                // The last flag is false only for the view whose id is
                // dependency_list_recyclerview.
                val itemInfoDecoration = SimpleDividerItemDecoration(
                    recyclerview.context.resources, 0, false,recyclerview.id != R.id.dependency_list_recyclerview
                )

                itemInfoDecoration.setmDivider(ContextCompat.getDrawable(
                    recyclerview.context,
                    R.drawable.added_task_dependency_divider
                ))

                recyclerview.addItemDecoration(itemInfoDecoration)
                recyclerview.layoutManager = LinearLayoutManager(recyclerview.context, RecyclerView.VERTICAL,false)
                // listType takes priority. Otherwise the predecessor_list view gets PREDECESSOR
                // and every other view gets SUCCESSOR, so the adapter never receives a null type.
                var dType : DependantType? = viewModel.listType.value
                if(dType == null)
                {
                    dType = if (recyclerview.id == R.id.predecessor_list) DependantType.PREDECESSOR else DependantType.SUCCESSOR
                }

                recyclerview.adapter = DependencyListAdapter(viewModel,taskId,taskList,dType)
            }
            else
            {
                // Later calls refresh the existing adapter's data; an adapter of any other class
                // is left as is.
                if(recyclerview.adapter is DependencyListAdapter)
                {
                    (recyclerview.adapter as DependencyListAdapter).updateDependencyList(taskList,false)
                }
            }
        }
    }
}
