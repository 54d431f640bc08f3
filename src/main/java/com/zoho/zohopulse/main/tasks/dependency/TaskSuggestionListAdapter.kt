/*
 * Shows task suggestions in a RecyclerView, filters them by text and lets the user toggle
 * selection, writing the results into AddTaskDependencyViewModel. It holds two lists:
 * taskListValues is what is displayed, and copyListValues is the unfiltered master that every
 * filter pass searches. updateTaskSuggestionList diffs the old displayed list against the new one,
 * dispatches the changes, then stores Gson deep copies. The filter does not touch the adapter; it
 * posts its matches to the view model's taskLinkSuggestionList. A click toggles isSelected on a
 * fresh copy of the item and writes that copy into both lists and into the view model's
 * selectedTasksList.
 */
package com.zoho.zohopulse.main.tasks.dependency

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.databinding.DependentTaskLayoutBinding
import com.zoho.zohopulse.main.model.tasks.DependencyTaskModels
import com.zoho.zohopulse.volley.AppController
import org.json.JSONArray
import org.json.JSONObject

class TaskSuggestionListAdapter(
        val addTaskDependencyViewModel: AddTaskDependencyViewModel?,
        var taskListValues: ArrayList<DependencyTaskModels.DependencyTaskModel>?) :
        RecyclerView.Adapter<TaskSuggestionListAdapter.TaskSuggestionItemHolder>(), Filterable {

    /**
     * Master list used as the filtering source. The setter is private, so outside code can only
     * read it, while the click handler still replaces its elements in place.
     */
    var copyListValues: ArrayList<DependencyTaskModels.DependencyTaskModel>? = ArrayList()
        private set

    init {
        // A copy is taken so that later changes to the caller's list or to the displayed list do
        // not alter the master.
        copyListValues = getListValuesFromGson(taskListValues)
    }

    fun updateTaskSuggestionList(newItems: ArrayList<DependencyTaskModels.DependencyTaskModel>?, fromCohort: Boolean) {
        // The diff must be built before taskListValues is reassigned below. Otherwise the callback
        // would compare the new list with itself and dispatch no changes.
        val diffUtil = SuggestionDiffUtil(taskListValues, newItems)
        val result = DiffUtil.calculateDiff(diffUtil)
        result.dispatchUpdatesTo(this@TaskSuggestionListAdapter)
        taskListValues = getListValuesFromGson(newItems)
        if (!fromCohort) {
            // When fromCohort is true the previous master is kept, so later filtering still
            // searches the earlier full list rather than the new items.
            copyListValues = getListValuesFromGson(newItems)
        }
    }

    // Deep copy of the list through a Gson round trip
    private fun getListValuesFromGson(values: ArrayList<DependencyTaskModels.DependencyTaskModel>?): ArrayList<DependencyTaskModels.DependencyTaskModel> {
        val typeToken = object : TypeToken<ArrayList<DependencyTaskModels.DependencyTaskModel>>() {}
        val type = typeToken.type
        var resultantList = ArrayList<DependencyTaskModels.DependencyTaskModel>()
        // A null or empty input returns a new empty list, never null.
        if (values != null && values.size > 0) {
            val gson = Gson()
            val json = gson.toJson(values)
            // The Gson output is parsed into a JSONArray and written back to a string before Gson
            // reads it into new model objects.
            val outputJsnArr = JSONArray(json)
            resultantList = gson.fromJson(outputJsnArr.toString(), type)
        }
        return resultantList
    }

    override fun onBindViewHolder(holder: TaskSuggestionItemHolder, position: Int) {
        // A null list or a null entry binds nothing, so the holder keeps whatever it showed last.
        taskListValues?.get(position)?.let {
            holder.bind(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskSuggestionItemHolder {
        val binding = DataBindingUtil.inflate<DependentTaskLayoutBinding>(
                LayoutInflater.from(parent.context),
                R.layout.dependent_task_layout,
                parent,
                false
        )
        return TaskSuggestionItemHolder(binding)
    }

    override fun getItemCount(): Int = taskListValues?.size ?: 0

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val filterResults = FilterResults()
                val resultsList = ArrayList<DependencyTaskModels.DependencyTaskModel>()
                // Elvis binds tighter than the comparison, so this reads (length ?: 0) > 0. A null
                // or empty constraint goes to the else branch and returns the whole master list.
                when (constraint?.length ?: 0 > 0) {
                    true -> {
                        copyListValues?.let {
                            if (it.size > 0) {
                                for (i in 0 until it.size) {
                                    // A match on the task title skips the title check
                                    when (it.get(i).taskTitle != null) {
                                        true -> {
                                            // Matching is a case-insensitive substring test. For
                                            // example, "des" matches a taskTitle of "Design
                                            // review".
                                            when (it.get(i).taskTitle!!.contains(constraint.toString(), true)) {
                                                true -> {
                                                    resultsList.add(it.get(i))
                                                    continue
                                                }
                                                else -> when (it.get(i).taskTitle!!.equals(constraint.toString(), true)) {
                                                    true -> {
                                                        resultsList.add(it.get(i))
                                                        continue
                                                    }
                                                    else -> {}
                                                }
                                            }
                                        }
                                        else -> {}
                                    }
                                    // This runs only when taskTitle is null or did not match, so
                                    // each master item is added to the results at most once.
                                    when (it.get(i).title != null) {
                                        true -> {
                                            when (it.get(i).title!!.contains(constraint.toString(), true)) {
                                                true -> {
                                                    resultsList.add(it.get(i))
                                                }
                                                else -> when (it.get(i).title!!.equals(constraint.toString(), true)) {
                                                    true -> resultsList.add(it.get(i))
                                                    else -> {}
                                                }
                                            }
                                        }
                                        else -> {}
                                    }
                                }
                            }
                        }

                    }
                    else -> {
                        // The unfiltered result is a deep copy, so the view model never receives
                        // the master's own objects.
                        resultsList.addAll(getListValuesFromGson(copyListValues))
                    }
                }
                filterResults.values = resultsList
                filterResults.count = resultsList.size
                return filterResults
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                addTaskDependencyViewModel?.let {
                    // fromFilter is set before the list is posted. Observers of
                    // taskLinkSuggestionList can read it when they receive the filtered values.
                    it.fromFilter.value = true
                    // An empty result sets the "no search task" message. The list is still posted
                    // afterwards, so the screen receives both the message and the empty list.
                    when (results?.values == null || (results.values as ArrayList<DependencyTaskModels.DependencyTaskModel>).size == 0) {
                        true -> it.errorMsg.value = AppController.getInstance().getString(R.string.no_search_task)
                        else -> {}
                    }
                    it.taskLinkSuggestionList.value = results?.values as ArrayList<DependencyTaskModels.DependencyTaskModel>
                    if (it.taskLinkSuggestionList.value == null || it.taskLinkSuggestionList.value!!.size == 0) {
                        it.errorMsg.value = AppController.getInstance().getString(R.string.no_search_task)
                    }
                }
            }

        }
    }

    /**
     * Deep copies one item through Gson. A null input yields a default-constructed model instead
     * of null.
     */
    fun getItemFromGson(item: DependencyTaskModels.DependencyTaskModel?): DependencyTaskModels.DependencyTaskModel {
        var value: DependencyTaskModels.DependencyTaskModel = DependencyTaskModels.DependencyTaskModel()
        item?.let {
            val gson = Gson()
            val json = gson.toJson(it)
            val taskListJsonObject = JSONObject(json)
            value = gson.fromJson(taskListJsonObject.toString(), DependencyTaskModels.DependencyTaskModel::class.java)
        }
        return value
    }

    inner class TaskSuggestionItemHolder(val binding: DependentTaskLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: DependencyTaskModels.DependencyTaskModel) {
            binding.dependentTaskModel = item
            // The background and canSelect are set on every bind because holders are recycled
            // between items.
            binding.dependentTaskParent.setBackgroundColor(ContextCompat.getColor(binding.dependentTaskParent.context, R.color.card_bg))
            binding.canSelect = true
            // The holder is stored as the root's tag, so the click listener can read the holder's
            // current adapter position at click time rather than the position at bind time.
            binding.root.tag = this
            binding.root.setOnClickListener { view ->
                when (addTaskDependencyViewModel != null) {
                    // At most 10 tasks can be selected
                    true -> when (addTaskDependencyViewModel?.selectedTasksList == null || (addTaskDependencyViewModel?.selectedTasksList?.size ?: 0) < 10 || binding.dependentTaskModel?.isSelected == true) {
                        // A click proceeds when no list exists yet, when fewer than 10 tasks are
                        // selected, or when the tapped item is already selected. With 10 selected,
                        // tapping an unselected item shows the limit toast, but tapping a selected
                        // one still deselects it.
                        true -> {
                            // Clicks that arrive while the holder has no adapter position
                            // (NO_POSITION) are ignored.
                            when ((view.tag as? TaskSuggestionItemHolder) != null && (view.tag as TaskSuggestionItemHolder).bindingAdapterPosition != RecyclerView.NO_POSITION) {
                                true -> addTaskDependencyViewModel?.let {
                                    it.selectedTasksList = when (it.selectedTasksList != null) {
                                        true -> it.selectedTasksList
                                        else -> ArrayList<DependencyTaskModels.DependencyTaskModel>()
                                    }
                                    var copyRealIndex = -1
                                    val pos = view.tag as TaskSuggestionItemHolder
                                    // The displayed item is copied before toggling, and the copy
                                    // is looked up in the master by equals. If it is not found,
                                    // copyRealIndex stays -1 and only the displayed list is
                                    // updated.
                                    val itemFromGson = getItemFromGson(this@TaskSuggestionListAdapter.taskListValues!!.get(pos.bindingAdapterPosition))
                                    this@TaskSuggestionListAdapter.copyListValues?.let {
                                        copyRealIndex = when (it.contains(itemFromGson)) {
                                            true -> it.indexOf(itemFromGson)
                                            else -> -1
                                        }
                                        // The copy is toggled after the lookup, so the search
                                        // matched the untoggled state.
                                        itemFromGson.isSelected = itemFromGson.isSelected!!.not()
                                        when (copyRealIndex >= 0 && copyRealIndex < it.size) {
                                            true -> it.set(copyRealIndex, itemFromGson)
                                            else -> {}
                                        }
                                    }
                                    // The toggled copy replaces the element at the same position
                                    // in the displayed list, keeping it in step with the master.
                                    this@TaskSuggestionListAdapter.taskListValues!!.set(pos.bindingAdapterPosition, itemFromGson)
                                    when (itemFromGson.isSelected != null) {
                                        true -> {
                                            when (itemFromGson.isSelected!!) {
                                                true -> {
                                                    it.enableDone.value = true
                                                    // The newly selected copy is appended, and Done is
                                                    // enabled as soon as any item is selected.
                                                    addTaskDependencyViewModel?.selectedTasksList?.add(itemFromGson)
                                                }
                                                else -> {
                                                    // Deselection removes the holder's currently bound
                                                    // model, which is the pre-toggle object, from
                                                    // selectedTasksList by equals.
                                                    addTaskDependencyViewModel?.selectedTasksList?.remove(pos.binding.dependentTaskModel)
                                                    // Done is disabled once the last selected task has
                                                    // been removed.
                                                    when (addTaskDependencyViewModel?.selectedTasksList!!.size == 0) {
                                                        true -> it.enableDone.value = false
                                                        else -> {}
                                                    }
                                                }
                                            }
                                            // selectChanged is posted only when isSelected is
                                            // non-null after the toggle.
                                            it.selectChanged.value = true
                                        }
                                        else -> {}
                                    }
                                    // The holder is rebound directly instead of calling
                                    // notifyItemChanged, so no diff or rebind is triggered.
                                    pos.binding.dependentTaskModel = itemFromGson
                                    // The same position is overwritten in the view model's
                                    // suggestion list, so it mirrors the adapter's displayed list.
                                    it.taskLinkSuggestionList?.value?.set(pos.bindingAdapterPosition, itemFromGson)
                                }
                                else -> {}
                            }
                        }
                        else -> CommonUtilUI.showToast(view.context.getString(R.string.dependency_add_limit_warning))
                    }
                    else -> CommonUtilUI.showToast(view.context.getString(R.string.dependency_add_limit_warning))
                }
            }
            // Pending binding changes are applied immediately, so the row shows the new model
            // before RecyclerView lays it out.
            binding.executePendingBindings()
        }
    }

    /**
     * DiffUtil callback over two nullable lists. A null list counts as size 0.
     */
    inner class SuggestionDiffUtil(private val oldItems: ArrayList<DependencyTaskModels.DependencyTaskModel>?,
                                   private val newItems: ArrayList<DependencyTaskModels.DependencyTaskModel>?) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldItems?.size ?: 0

        override fun getNewListSize(): Int = newItems?.size ?: 0

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Items are matched by id alone, so two items whose ids are both null count as the
            // same item.
            return oldItems?.get(oldItemPosition)?.id == newItems?.get(newItemPosition)?.id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Only the listed fields are compared. A change confined to any other field, such as
            // title, does not rebind the row.
            return oldItems?.get(oldItemPosition)?.id == newItems?.get(newItemPosition)?.id &&
                    oldItems?.get(oldItemPosition)?.taskId == newItems?.get(newItemPosition)?.taskId &&
                    oldItems?.get(oldItemPosition)?.isCompleted == newItems?.get(newItemPosition)?.isCompleted &&
                    oldItems?.get(oldItemPosition)?.isSelected == newItems?.get(newItemPosition)?.isSelected &&
                    oldItems?.get(oldItemPosition)?.isViewable == newItems?.get(newItemPosition)?.isViewable &&
                    oldItems?.get(oldItemPosition)?.dueDate == newItems?.get(newItemPosition)?.dueDate &&
                    oldItems?.get(oldItemPosition)?.sectionName == newItems?.get(newItemPosition)?.sectionName &&
                    oldItems?.get(oldItemPosition)?.taskTitle == newItems?.get(newItemPosition)?.taskTitle
        }
    }
}
