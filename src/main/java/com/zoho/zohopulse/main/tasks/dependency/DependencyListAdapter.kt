/*
 * Shows the tasks linked to one task as dependencies in a RecyclerView, either predecessors or the
 * other kind according to listType. It also lets the user search them by title, remove a link, and
 * open a linked task. The adapter keeps two lists. dependencyTaskModelList is what is displayed
 * and may be filtered, while copyListValues is the unfiltered set the search reads from. Every
 * change to the displayed list goes through updateDependencyList, which runs DiffUtil against the
 * current list and stores a JSON-round-trip copy. onAttachedToRecyclerView must run before
 * getItemCount or bind, because both read the lateinit currentRecyclerview.
 */
package com.zoho.zohopulse.main.tasks.dependency

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.NetworkUtil
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.databinding.DependentTaskLayoutBinding
import com.zoho.zohopulse.main.model.tasks.DependencyTaskModels.DependencyTaskModel
import com.zoho.zohopulse.main.tasks.ConnectSingleTaskActivity
import com.zoho.zohopulse.retrofit.APIClient
import com.zoho.zohopulse.retrofit.ApiInterface
import com.zoho.zohopulse.viewutils.CustomEditText
import com.zoho.zohopulse.volley.AppController
import java.lang.reflect.Type
import org.json.JSONArray

class DependencyListAdapter(val viewModel: TaskDependencyViewModel,val taskId: String, dependencyTaskModelList: ArrayList<DependencyTaskModel>?,val listType: TaskDependencyViewModel.DependantType) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
    /**
     * Starts as the caller's own list reference; each later assignment through
     * updateDependencyList stores a fresh deep copy instead.
     */
    var dependencyTaskModelList: ArrayList<DependencyTaskModel>? = dependencyTaskModelList
        private set
    /**
     * The unfiltered list. Filtering passes isFiltering = true so this is not overwritten; only
     * construction, the delete handler and non-filtering updates replace it.
     */
    var copyListValues: ArrayList<DependencyTaskModel> = getListValuesFromGson(dependencyTaskModelList)
        private set
    /**
     * Set when the adapter is attached. Its id chooses between full-list mode
     * (dependency_list_recyclerview) and the shorter preview mode.
     */
    lateinit var currentRecyclerview: RecyclerView
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: DependentTaskLayoutBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.dependent_task_layout,
            parent,
            false
        )
        return DependencyTaskHolder(binding)
    }

    /**
     * With isFiltering false, both lists are replaced. With true, only the displayed list changes:
     * filtering five items down to two leaves copyListValues at five.
     */
    fun updateDependencyList(usersModels: ArrayList<DependencyTaskModel>?, isFiltering: Boolean) {
        // The diff compares the list currently shown with the incoming one, so it is computed
        // before the field is reassigned.
        var diffResult = DiffUtil.calculateDiff(DependencyListDiffUtil(dependencyTaskModelList, usersModels))
        diffResult.dispatchUpdatesTo(this)
        // A deep copy, so later edits the caller makes to usersModels do not reach the rows.
        dependencyTaskModelList = getListValuesFromGson(usersModels)
        if (!isFiltering)
            copyListValues = getListValuesFromGson(usersModels)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DependencyTaskHolder -> {
                // position indexes the displayed list, which must be non-null whenever
                // getItemCount reports rows.
                var dependencyTaskModel: DependencyTaskModel? = dependencyTaskModelList?.get(position)
                holder.bind(dependencyTaskModel = dependencyTaskModel!!,position= position)
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        currentRecyclerview = recyclerView
    }

    // Outside the full dependency list at most three items are shown.
    override fun getItemCount(): Int {
        // For example, a null list gives 0 rows. Five items in dependency_list_recyclerview give 5
        // rows, and the same five in another RecyclerView give 3.
        return if (currentRecyclerview?.id==R.id.dependency_list_recyclerview) (dependencyTaskModelList?.size ?: 0)
        else if ((dependencyTaskModelList?.size ?: 0)> 3) 3 else (dependencyTaskModelList?.size ?: 0)
    }

    inner class DependencyTaskHolder(private val binding: DependentTaskLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Views are recycled, so every visual property and tag is set on each bind rather than
         * only once.
         */
        fun bind(dependencyTaskModel: DependencyTaskModel, position: Int) {
            binding.dependentTaskModel = dependencyTaskModel
            if(currentRecyclerview.id==R.id.dependency_list_recyclerview)
                // Full-list rows get a 24dp start indent; preview rows get none. Both get 8dp top
                // and bottom padding.
                binding.root.setPaddingRelative(Utils.int2dp(binding.root.context,24),Utils.int2dp(binding.root.context,8),Utils.int2dp(binding.root.context,0),Utils.int2dp(binding.root.context,8))
            else
                binding.root.setPaddingRelative(0,Utils.int2dp(binding.root.context,8),0,Utils.int2dp(binding.root.context,8))

            // Completed tasks are struck through and other tasks have the flag cleared, so a
            // recycled row cannot keep a strike from its previous task.
            if(dependencyTaskModel?.isCompleted==true) {
                binding.taskTitle.paintFlags =binding.taskTitle.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                binding.taskSectionDetail.paintFlags =binding.taskTitle.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                binding.taskDuedate.paintFlags =binding.taskTitle.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }else{
                binding.taskTitle.paintFlags =binding.taskTitle.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                binding.taskSectionDetail.paintFlags =binding.taskTitle.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                binding.taskDuedate.paintFlags =binding.taskTitle.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
            // The click listeners read the task id, the list type and this holder back from the
            // view tags at click time, so they act on the row's current binding.
            binding.root.tag = dependencyTaskModel.taskId
            binding.itemDelete.tag = dependencyTaskModel.taskId
            binding.itemDelete.setTag(R.id.tag1,listType)
            binding.itemDelete.setTag(R.id.position,this)
            binding.root.setTag(R.id.position,this)
            binding.itemDelete.setOnClickListener {
                // If a CustomEditText holds focus, the keyboard is hidden and focus cleared before
                // the delete proceeds.
                if (it.context is Activity) {
                    var view = (it.context as Activity).currentFocus
                    if (view is CustomEditText) {
                        CommonUtilUI.hideKeyboardUsingView(
                            (it.context as Activity),
                            view
                        )
                        (it.context as Activity).currentFocus?.clearFocus()
                    }
                }
                // Offline, nothing is removed locally or remotely; only a toast is shown.
                if (NetworkUtil.isInternetavailable(it.context)) {
                    // If the tag is missing or has another type, the list type falls back to
                    // PREDECESSOR.
                    var dependantType = if (it.getTag(R.id.tag1) is TaskDependencyViewModel.DependantType) it.getTag(R.id.tag1) as TaskDependencyViewModel.DependantType else TaskDependencyViewModel.DependantType.PREDECESSOR
                    // A delete needs a non-empty task id tag and a holder tag; otherwise the click
                    // does nothing.
                    if (it.tag != null && it.tag is String && (it.tag as String).isNotEmpty() && it.getTag(R.id.position)!=null) {
                        val dependentTaskId: String? = it.tag as String
                        var list=JSONArray()
                            var dependencyTaskHolder=it.getTag(R.id.position) as DependencyTaskHolder
                            // NO_POSITION means the row is no longer tied to an adapter position,
                            // so there is nothing to remove.
                            if (dependencyTaskHolder.bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                            var gson = Gson()
                            // Copies the displayed list and drops the clicked position. For
                            // example, showing [A, B, C] and tapping B at position 1 leaves [A,
                            // C].
                            val json: String = gson.toJson(dependencyTaskModelList)
                            list= if(json!=null) JSONArray(json) else JSONArray()
                    val type: Type = object : TypeToken<ArrayList<DependencyTaskModel?>?>() {}.type
                    var deletedTaskList= Gson().fromJson<ArrayList<DependencyTaskModel>>(list.toString(), type)
                    if(deletedTaskList!=null && deletedTaskList.size>0){
                        deletedTaskList.removeAt(dependencyTaskHolder.bindingAdapterPosition)
                    }
                    // isFiltering is true so the possibly filtered list does not replace the full
                    // list. The full list is pruned separately below by taskId, so the link
                    // disappears from both lists even during a search.
                    updateDependencyList(deletedTaskList, true)
                    val fullTaskList = getListValuesFromGson(copyListValues)
                    fullTaskList.removeAll { model -> model.taskId == dependentTaskId }
                    copyListValues = fullTaskList
                    // Publishes the reduced full list to tasksList and to parentList or childList,
                    // chosen by the list type stored on the delete button.
                    viewModel.tasksList.value = fullTaskList
                    if (dependantType != null) {
                        if(dependantType == TaskDependencyViewModel.DependantType.PREDECESSOR){
                            viewModel.parentList.value = fullTaskList
                        } else{
                            viewModel.childList.value = fullTaskList
                        }
                    }
                    // The two ids are swapped by list type. For PREDECESSOR the dependent task
                    // goes first and this task second; for the other type this task goes first.
                    // The local lists are already updated before this request is made.
                    APIClient.getRetrofit().create(ApiInterface::class.java).deleteTaskLinkApi(
                        AppController.getInstance().getCurrentScopeId(),
                        if (listType == TaskDependencyViewModel.DependantType.PREDECESSOR) dependentTaskId else taskId,
                        if (listType == TaskDependencyViewModel.DependantType.PREDECESSOR) taskId else dependentTaskId
                    )
                        .doOnError(DependencyTaskBindErrorHandler).doOnNext(
                            DependencyTaskDeleteHandler(it)
                        ).subscribe()


                    }
                } else {
                    CommonUtilUI.showToast(it.context.getString(R.string.network_not_available))
                }
            }
            // Tapping a row opens ConnectSingleTaskActivity for that task with request code 108.
            // It does nothing when the row has no position or the task has no streamId.
            binding.root.setOnClickListener{
                if(it.getTag(R.id.position)!=null && it.getTag(R.id.position) is DependencyTaskHolder)
                {
                    val holder=it.getTag(R.id.position) as DependencyTaskHolder;
                    if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    var taskStreamId=dependencyTaskModelList!![holder.bindingAdapterPosition].streamId
                    if(taskStreamId!=null && taskStreamId.isNotEmpty()){
                        var intent=Intent(it.context,ConnectSingleTaskActivity::class.java)
                    intent.putExtra("from","fragment")
                    intent.putExtra("createMode",false)
                    intent.putExtra("streamId",dependencyTaskModelList!![holder.bindingAdapterPosition].streamId)
                    intent.putExtra("position",holder.bindingAdapterPosition)
                    // The dependentType extra is added only from the preview list, not from the
                    // full dependency list.
                    if(currentRecyclerview.id!=R.id.dependency_list_recyclerview){
                    intent.putExtra("dependentType",listType.name)
                    }
                    if(it.context is Activity){
                        (it.context as Activity).startActivityForResult(intent,108)
                    }
                    }
                }
            }
        }
    }

    /**
     * Compares the displayed list with the incoming one. Rows are matched by id and taskId, and
     * counted as unchanged when id, taskId, title, taskTitle, sectionName and dueDate are all
     * equal.
     */
    inner class DependencyListDiffUtil(
        private var oldItems: ArrayList<DependencyTaskModel>?,
        private var newItems: ArrayList<DependencyTaskModel>?
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            // A null list counts as empty on either side.
            return oldItems?.size ?: 0
        }

        override fun getNewListSize(): Int {
            return newItems?.size ?: 0
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return (oldItems?.size != newItems?.size && (oldItems?.get(oldItemPosition)?.id
                    == newItems?.get(newItemPosition)?.id) && oldItems?.get(oldItemPosition)?.taskId == newItems?.get(newItemPosition)?.taskId)
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return (oldItems?.get(oldItemPosition)?.id == newItems?.get(newItemPosition)?.id
                    && oldItems?.get(oldItemPosition)?.taskId == newItems?.get(newItemPosition)?.taskId
                    && oldItems?.get(oldItemPosition)?.title == newItems?.get(newItemPosition)?.title
                    && oldItems?.get(oldItemPosition)?.taskTitle == newItems?.get(newItemPosition)?.taskTitle
                    && oldItems?.get(oldItemPosition)?.sectionName == newItems?.get(newItemPosition)?.sectionName
                    && oldItems?.get(oldItemPosition)?.dueDate == newItems?.get(newItemPosition)?.dueDate)
        }
    }

    // Deep copy of the list through a JSON round trip.
    private fun getListValuesFromGson(list:ArrayList<DependencyTaskModel>?): ArrayList<DependencyTaskModel> {
        val type: Type = object : TypeToken<ArrayList<DependencyTaskModel>>() {}.type
        var copiedList: ArrayList<DependencyTaskModel>? = ArrayList()
        // Null or empty input returns a new empty list, so callers never get null.
        if (list!=null && list.isNotEmpty()) {
            val gson = Gson()
            val json: String = gson.toJson(list)
            val resultListObject = JSONArray(json)
            // Serialising and re-parsing gives new model objects. Changes to the copy do not touch
            // the source list, and the reverse holds too.
            copiedList= gson.fromJson(resultListObject.toString(), type)
        }
        return copiedList!!
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Filter runs this method on a worker thread and reads only copyListValues. A task is
             * matched on title when that is non-empty, and on taskTitle only when title is empty.
             * For example, the query "rev" matches "Design Review" regardless of case.
             */
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                val results = FilterResults()
                var localProjectDatas: ArrayList<DependencyTaskModel> = ArrayList()
                if (copyListValues != null) {
                    for (i in 0..copyListValues.size - 1) {
                        if (!StringUtils.isEmpty(copyListValues.get(i).title)) {
                            if (copyListValues.get(i).title!!.contains(charSequence!!, ignoreCase = true) || copyListValues.get(i).title!!
                                    .equals(charSequence.toString(), ignoreCase = true)
                            ) {
                                localProjectDatas.add(copyListValues.get(i))
                            }
                        }else if (!StringUtils.isEmpty(copyListValues.get(i).taskTitle)) {
                            if (copyListValues.get(i).taskTitle!!.contains(charSequence!!, ignoreCase = true) || copyListValues.get(i).taskTitle!!
                                    .equals(charSequence.toString(), ignoreCase = true)
                            ) {
                                localProjectDatas.add(copyListValues.get(i))
                            }
                        }
                    }
                    // The results hold the matching models themselves, taken from copyListValues;
                    // updateDependencyList deep-copies them before display.
                    results.values = localProjectDatas
                    results.count = localProjectDatas.size
                }
                return results
            }

            /**
             * Runs on the UI thread. Every outcome goes through updateDependencyList with
             * isFiltering true, so the unfiltered list is kept.
             */
            override fun publishResults(
                charSequence: CharSequence?,
                filterResults: FilterResults?
            ) {
                // A non-empty query with no matches shows an empty list. A null or empty query
                // restores the full unfiltered list.
                if (charSequence != null && charSequence.length > 0) {
                    if (filterResults != null &&
                        filterResults.count > 0) {
                     var   filteredItems = filterResults.values as ArrayList<DependencyTaskModel>?
                        if (filteredItems != null)
                            updateDependencyList(filteredItems,true)
                        else {
                            updateDependencyList(ArrayList(),true)
                        }
                    } else {
                        updateDependencyList(ArrayList(),true)
                    }
                } else {
                    updateDependencyList(copyListValues,true)
                }
            }
        }
    }
}
