/*
 * Shows dashboard groups of manuals as rows, each holding its own horizontal list of manuals
 * through ManualDashboardItemAdapter, plus an optional progress footer view type. The list arrives
 * through the constructor or updateItemsList, which first dispatches a DiffUtil result and then
 * replaces the stored list's contents with a JSON-copied version. Binding reads the row's group by
 * bindingAdapterPosition. Tapping a group's "more" view hands a new ManualsListFragment to the
 * fragment click listener.
 */
package com.zoho.zohopulse.main.manual.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.toyota.mithra.R
import com.zoho.zohopulse.callback.listorganizers.OnListTypeItemClickListener
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.LoggerUtil
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.databinding.ManualDashboardGroupListItemBinding
import com.zoho.zohopulse.databinding.RecyclerviewFooterProgressBinding
import com.zoho.zohopulse.main.manual.ManualsListFragment
import com.zoho.zohopulse.main.manual.OnDashboardManualClickListener
import com.zoho.zohopulse.volley.AppController
import com.zoho.zohopulse.volley.DashboardGroupManualsParser
import org.json.JSONArray

class ManualDashboardPagingAdapter (
    itemsList: ArrayList<DashboardGroupManualsParser>?,
    val onDashboardManualClickListener: OnDashboardManualClickListener,
    val onFragmentItemClickListener : OnListTypeItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; any type
     * other than progressView inflates a group row.
     */
    private val groupsView = 1
    private var progressView = 0
    private var showFooter = false
    private var itemsList = itemsList

    fun getItemsList() = itemsList
    /**
     * The diff compares the stored list with the incoming one and is dispatched before the stored
     * list is changed. A null argument skips the copy, so the stored list keeps its old items, or
     * becomes an empty list if it was null.
     */
    fun updateItemsList(itemsList: ArrayList<DashboardGroupManualsParser>?){
        val diffResult = DiffManualGroupsChecker(this.itemsList, itemsList)
        val result = DiffUtil.calculateDiff(diffResult)
        result.dispatchUpdatesTo(this)

        // Deep copy through a JSON round trip so the adapter does not share items with the caller
        val jsonArray = JSONArray(Gson().toJson(itemsList ?: ArrayList<DashboardGroupManualsParser>()))
        val list = Gson().fromJson<ArrayList<DashboardGroupManualsParser>>(jsonArray.toString(), object : TypeToken<ArrayList<DashboardGroupManualsParser>>() {}.type)

        if (this.itemsList == null){
            this.itemsList= ArrayList()
        }
        
        itemsList?.let {
            // The stored list is cleared and refilled in place rather than reassigned, so the same
            // ArrayList instance stays in use.
            this.itemsList?.clear()
            this.itemsList?.addAll(list)
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Progress holders need no binding because their init block already sets them up.
        when(holder) {
            is DashboardGroupsItemHolder -> holder.bind()
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if(viewType == progressView) {
             ProgressViewHolder(
                 DataBindingUtil.inflate(LayoutInflater.from(parent.context),R.layout.recyclerview_footer_progress, parent, false)
             )
        } else {
            DashboardGroupsItemHolder(
                DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.manual_dashboard_group_list_item,parent, false)
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The footer type applies only to the position one past the last group, for example
        // position 5 with 5 groups, and only while showFooter is true.
        return if (showFooter && position == itemsList?.size) {
            progressView
        } else {
            groupsView
        }

    }

    override fun getItemCount(): Int {
        // Counts only the groups, with 0 when the list is null.
        return itemsList?.size ?: 0
    }

    inner class DashboardGroupsItemHolder(val binding: ManualDashboardGroupListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(){
            try {
                // A position-dependent read, so any exception here, such as an index outside the
                // list, is caught below and logged instead of crashing the bind.
                val groupsListItem = itemsList?.get(bindingAdapterPosition)?.group
                // Groups with a null or empty manual list get a cleared row instead of the binding below.
                if(!groupsListItem?.manuals.isNullOrEmpty()){
                    binding.groupLabel.text = groupsListItem?.name ?: ""
                    binding.groupMore.visibility = if(groupsListItem?.fetchMore == true) {
                        View.VISIBLE
                    }else {
                        View.GONE
                    }

                    binding.groupListView.layoutManager = LinearLayoutManager(binding.groupListView.context,RecyclerView.HORIZONTAL, false)
                    binding.groupMore.setOnClickListener {

                        // Reads the group again when the click happens, using the holder's
                        // position at that moment rather than at bind time.
                        val groupIdString = itemsList?.get(bindingAdapterPosition)?.group?.id

                        // The company partition group gets a localized title, company or network
                        // manuals depending on the intranet check. Every other group uses its own
                        // name.
                        val groupName : String? = if (CommonUtils.getCompanyPartitionId()== itemsList?.get(bindingAdapterPosition)?.group?.id ){
                            if (AppController.getInstance().checkIsIntranet()){
                                it.context.getString(R.string.company_manuals)
                            }else{
                                it.context.getString(R.string.network_manuals)
                            }

                        }else{
                            itemsList?.get(bindingAdapterPosition)?.group?.name
                        }



                        val manualFragment = ManualsListFragment.newInstance("groupManuals", groupIdString,groupName , true)
                        onFragmentItemClickListener.onItemClicked(manualFragment)

                    }
                    // Each bind creates a new nested adapter, so the inner list always reflects
                    // the group's current manuals.
                    val itemAdapter = ManualDashboardItemAdapter(itemsList?.get(bindingAdapterPosition)?.group?.manuals,"groups", onDashboardManualClickListener)
                    // The nested list's tag holds this holder, so code holding only the
                    // RecyclerView can reach the row.
                    binding.groupListView.tag = this
                    binding.groupListView.adapter = itemAdapter

                } else {
                    binding.groupLabel.text = ""
                    binding.groupMore.visibility = View.GONE
                    // Clears the old listener as well as the views, so a reused row cannot open
                    // the previous group's manuals.
                    binding.groupMore.setOnClickListener(null)
                    binding.groupListView.adapter = null
                }
            } catch (e : Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }
    }

    /**
     * Rows are matched by group id and counted as unchanged when the name and manual count match.
     * For example, renaming a group triggers a rebind, but replacing one manual with another while
     * keeping the count does not.
     */
    inner class DiffManualGroupsChecker(
        private var oldList: ArrayList<DashboardGroupManualsParser>?,
        private var newList: ArrayList<DashboardGroupManualsParser>?
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList?.size ?: 0
        }

        override fun getNewListSize(): Int {
            return newList?.size ?: 0
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val result = oldList?.get(oldItemPosition)?.group?.id == newList?.get(newItemPosition)?.group?.id
            LoggerUtil.largeLogger("areItemsTheSame",  "$result"+"---oldItempos="+oldItemPosition+"---newitempos="+newItemPosition+"---")
            return result

        }
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // A null manuals list counts as size 0, so a null list and an empty list compare
            // equal.
            val result = oldList?.get(oldItemPosition)?.group?.name == newList?.get(newItemPosition)?.group?.name
                && oldList?.get(oldItemPosition)?.group?.manuals?.size ?: 0 == newList?.get(newItemPosition)?.group?.manuals?.size ?: 0
            LoggerUtil.largeLogger("areContentsTheSame",  "$result"+"---oldItempos="+oldItemPosition+"---newitempos="+newItemPosition+"---")
            return result
        }

    }

    inner class ProgressViewHolder (binding: RecyclerviewFooterProgressBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Styles the progress bar once at creation, which is why onBindViewHolder has nothing to
         * do for this holder.
         */
        init {
            binding.progressBar1.visibility = View.VISIBLE
            binding.progressBar1.setBackgroundColor(
                ContextCompat.getColor(binding.root.context, R.color.comment_background)
            )
            binding.progressBar1.isIndeterminate = true
        }
    }


}
