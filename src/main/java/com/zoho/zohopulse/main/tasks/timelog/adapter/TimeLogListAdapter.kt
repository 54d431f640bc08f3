/*
 * Shows a RecyclerView list of per-user timesheet entries for a task and forwards row taps to a
 * listener. The adapter holds the current list. updateList diffs that list against new data with
 * TimeLogDiffChecker, dispatches the change notifications, then replaces the held list with a Gson
 * copy. Each TimeLogItemHolder binds the item at its adapter position to a data-binding layout. On
 * click it re-reads the item by position and calls onItemClick only when the item has an id or
 * zuid, a name and a formattedTimeSheet, and the view model has a taskId.
 */
package com.zoho.zohopulse.main.tasks.timelog.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.databinding.TimeLogListItemLayoutBinding
import com.zoho.zohopulse.main.tasks.timelog.data.UserTimesheetModel
import com.zoho.zohopulse.main.tasks.timelog.ui.OnUserTimeLogClick
import com.zoho.zohopulse.main.tasks.timelog.ui.TaskTimeLogListViewModel
import com.zoho.zohopulse.main.tasks.timelog.ui.UserTimeLogListFragment
import java.lang.reflect.Type
import org.json.JSONArray

class TimeLogListAdapter(listItems: ArrayList<UserTimesheetModel>?, val timeLogListViewModel: TaskTimeLogListViewModel, onUserTimeLogClick: OnUserTimeLogClick?):
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A null list counts as empty, since getItemCount then returns 0; only init and updateList can
     * replace it.
     */
    var listItems: ArrayList<UserTimesheetModel>? = null
        private set

    var onUserTimeLogClick: OnUserTimeLogClick? = null
        private set
    init {
        this.onUserTimeLogClick = onUserTimeLogClick
        this.listItems = listItems
    }

    /**
     * A null old or new list is treated as size 0, so diffing from or to null yields only
     * insertions or removals.
     */
    inner class TimeLogDiffChecker(
        private val oldItems: ArrayList<UserTimesheetModel>?,
        private val newItems: ArrayList<UserTimesheetModel>?
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldItems?.size ?: 0
        }

        override fun getNewListSize(): Int {
            return newItems?.size ?: 0
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Rows match by id alone, so two entries that both have a null id count as the same
            // item.
            return oldItems?.get(oldItemPosition)?.id == newItems?.get(newItemPosition)?.id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // equals with ignoreCase false is an exact match, and two null strings compare as
            // equal. For hasCustomImg, a null old value makes the whole check false, while a null
            // new value is read as false: old true against new null gives compareTo(false) = 1, so
            // the contents differ.
            return oldItems?.get(oldItemPosition)?.name.equals(newItems?.get(newItemPosition)?.name,false)
                    && oldItems?.get(oldItemPosition)?.id.equals(newItems?.get(newItemPosition)?.id,false)
                    && oldItems?.get(oldItemPosition)?.zuid.equals(newItems?.get(newItemPosition)?.zuid,false)
                    && oldItems?.get(oldItemPosition)?.formattedTimeSheet.equals(newItems?.get(newItemPosition)?.formattedTimeSheet,false)
                    && oldItems?.get(oldItemPosition)?.hasCustomImg?.compareTo(newItems?.get(newItemPosition)?.hasCustomImg ?: false) == 0

        }
    }
    fun updateList(updatedData: ArrayList<UserTimesheetModel>?){
        // The diff is taken against the list held before the swap, because listItems is only
        // replaced after dispatch.
        val diffResult = DiffUtil.calculateDiff(TimeLogDiffChecker(listItems, updatedData))
        diffResult.dispatchUpdatesTo(this)
        listItems = getListValuesFromGson(updatedData)

    }

    // Copies the list through a JSON round trip so the adapter keeps its own instances
    private fun getListValuesFromGson(updatedData: ArrayList<UserTimesheetModel>?): ArrayList<UserTimesheetModel> {
        var copiedList: ArrayList<UserTimesheetModel> = ArrayList()
        var jsonArray = JSONArray()
        // Null or empty input skips serialising and yields a new empty list rather than null.
        if (updatedData != null && updatedData.size > 0) {
            jsonArray = JSONArray(Gson().toJson(updatedData))
        }
        // The TypeToken keeps the generic element type, so Gson builds UserTimesheetModel objects
        // instead of plain maps.
        var modelListType: Type = object : TypeToken<ArrayList<UserTimesheetModel>>() {}.type
        if(jsonArray.length()>0){
            copiedList = Gson().fromJson(jsonArray.toString(), modelListType)
        }
        return copiedList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding = DataBindingUtil.inflate<TimeLogListItemLayoutBinding>(
            LayoutInflater.from(parent.context),
            R.layout.time_log_list_item_layout, parent, false
        )
        return TimeLogItemHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TimeLogItemHolder) {
            holder.bind()
        }
    }

    override fun getItemCount(): Int {
        return if (listItems != null) listItems!!.size else 0
    }

    inner class TimeLogItemHolder (private val timeLogListItemLayoutBinding: TimeLogListItemLayoutBinding):
    RecyclerView.ViewHolder(timeLogListItemLayoutBinding.root){
        fun bind(){
            // The item is looked up by bindingAdapterPosition, which must be a valid index into
            // listItems at bind time.
            timeLogListItemLayoutBinding.item = listItems!![bindingAdapterPosition]
            // The holder is stored in the root view's tag so the click listener can recover it
            // from the clicked view.
            timeLogListItemLayoutBinding.root.tag = this
            // The first row gets 13dp of top padding and every other row 8dp. Both branches are
            // set because recycled holders move between positions.
            if (bindingAdapterPosition == 0) {
                timeLogListItemLayoutBinding.parentLayout.setPaddingRelative(0, Utils.int2dp(timeLogListItemLayoutBinding.parentLayout.context,13), 0, 0);
            }else{
                timeLogListItemLayoutBinding.parentLayout.setPaddingRelative(0, Utils.int2dp(timeLogListItemLayoutBinding.parentLayout.context,8), 0, 0);
            }
            timeLogListItemLayoutBinding.root.setOnClickListener{
                val holder = if (it.tag is TimeLogItemHolder) it.tag as TimeLogItemHolder else return@setOnClickListener
                // This skips clicks on rows already removed, which have NO_POSITION, or whose
                // position is now past the end of a shorter list.
                if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION && (listItems?.size ?: 0) > holder.bindingAdapterPosition) {
                    val item = listItems!![holder.bindingAdapterPosition] as UserTimesheetModel
                    if (item.id != null || item.zuid != null) {
                        if (item.name != null) {
                            if (item.formattedTimeSheet != null) {
                                if (timeLogListViewModel.taskId != null) {
                                    val userTimeLogListFragment = UserTimeLogListFragment.newInstance(timeLogListViewModel.taskId,item)
                                    if (onUserTimeLogClick != null){
                                        // The position passed is the one at click time, not the
                                        // one from when the row was bound.
                                        onUserTimeLogClick!!.onItemClick(timeLogListViewModel.taskId,item,holder.bindingAdapterPosition)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    }
}
