/*
 * Displays a list of groups as RecyclerView rows with logo, background colour and name, optionally
 * capped to the first maxItemsToShow entries. The constructor and updateItems keep two lists:
 * groupsList, which is shown, and copyItemsList, a Gson-made copy that the filter searches. The
 * filter matches names against copyItemsList and sends the result back through updateItems without
 * touching copyItemsList, so later searches still cover every group. DiffCheckerUtil compares the
 * old and new displayed lists by id and name to animate changes. In MANUALS mode, tapping a row
 * builds a ManualsListFragment for that group and passes it to onItemClickedListener.
 */
package com.zoho.zohopulse.main.manual.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.toyota.mithra.R
import com.zoho.zohopulse.callback.listorganizers.OnListTypeItemClickListener
import com.zoho.zohopulse.callback.listorganizers.OnPartitionListChangedListener
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.constants.APIParamConstants
import com.zoho.zohopulse.commonUtils.constants.StringConstants
import com.zoho.zohopulse.databinding.ManualItemLayoutBinding
import com.zoho.zohopulse.main.manual.ManualsListFragment
import com.zoho.zohopulse.main.model.tasks.PartitionMainModel
import org.json.JSONArray
import java.lang.reflect.Type
import java.util.Locale

class AppEnabledGroupsAdapter(
    groupsList: ArrayList<PartitionMainModel>?,
    val appType: APIParamConstants.AppLeftMenuTypes,
    val onItemClickedListener: OnListTypeItemClickListener?,
    val listListener: OnPartitionListChangedListener?,
    private val maxItemsToShow: Int = -1 // Limits the number of items shown; -1 shows all
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * Unfiltered source for getFilter; it is replaced only when updateItems is called with
     * isSkipCopyList false.
     */
    var copyItemsList: ArrayList<PartitionMainModel>? = null
        private set
    /**
     * Rows currently displayed; getItemCount, bind and the diff all read this list.
     */
    var groupsList: ArrayList<PartitionMainModel>? = null
        private set

    init {
        this.groupsList = groupsList
        // groupsList keeps the caller's own list object here, while copyItemsList gets a separate
        // Gson copy.
        this.copyItemsList = getListValuesFromGson(groupsList)
    }

    fun updateItems(list: ArrayList<PartitionMainModel>?, isSkipCopyList: Boolean = false) {
        // The diff must run before groupsList is reassigned, because DiffCheckerUtil reads the old
        // list from it; computed afterwards, old and new would be the same data and no change
        // would be dispatched.
        val diffResult = DiffUtil.calculateDiff(DiffCheckerUtil(groupsList, list))
        this.groupsList = getListValuesFromGson(list)
        diffResult.dispatchUpdatesTo(this)
        // publishResults passes true so that copyItemsList keeps the full list; otherwise the next
        // search would only look through the previous matches.
        if (!isSkipCopyList) {
            this.copyItemsList = getListValuesFromGson(list)
        }
    }

    /**
     * Serialising to JSON and parsing back gives new PartitionMainModel objects, so the adapter's
     * lists don't share item objects with the caller. A null or empty input returns a new empty
     * list, never null.
     */
    private fun getListValuesFromGson(list: ArrayList<PartitionMainModel>?): ArrayList<PartitionMainModel> {
        var notificationArray: ArrayList<PartitionMainModel> = arrayListOf()
        var jsonArray: JSONArray = JSONArray()
        if (list != null && list.size > 0) {
            jsonArray = JSONArray(Gson().toJson(list))
        }
        val listType: Type = object : TypeToken<ArrayList<PartitionMainModel>?>() {}.type
        if (jsonArray.length() > 0) {
            notificationArray = Gson().fromJson(jsonArray.toString(), listType)
        }
        return notificationArray
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val organizerItemLayoutBinding: ManualItemLayoutBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.manual_item_layout, parent, false
        )
        return GroupsItemHolder(organizerItemLayoutBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder){
            is GroupsItemHolder -> {
                holder.bind()
            }
        }
    }

    /**
     * Example: with maxItemsToShow 3, five groups show 3 and two groups show 2; with 0 or -1 all
     * groups show.
     */
    override fun getItemCount(): Int {
        // If maxItemsToShow is set and greater than 0, return the minimum of maxItemsToShow and actual list size
        return if (maxItemsToShow > 0) {
            val actualSize = groupsList?.size ?: 0
            minOf(maxItemsToShow, actualSize)
        } else {
            groupsList?.size ?: 0
        }
    }

    inner class GroupsItemHolder(private val organizerItemLayoutBinding: ManualItemLayoutBinding) : RecyclerView.ViewHolder(organizerItemLayoutBinding.root) {

        fun bind() {
            organizerItemLayoutBinding.partitionMainModel = groupsList?.get(bindingAdapterPosition)

            // The article count is hidden on every row this adapter binds.
            organizerItemLayoutBinding.articleCount.visibility = View.GONE

            if ((groupsList?.size ?: 0) > bindingAdapterPosition) {
                // The image URL prefers partitionLogoUrl and falls back to logoUrl; the logo falls
                // back to CommonUtils.getNameLogo applied to the name.
                organizerItemLayoutBinding.imageUrl = groupsList?.get(bindingAdapterPosition)?.partitionLogoUrl ?: groupsList?.get(bindingAdapterPosition)?.logoUrl
                organizerItemLayoutBinding.logo = groupsList?.get(bindingAdapterPosition)?.logo ?: CommonUtils.getNameLogo(groupsList?.get(bindingAdapterPosition)?.name)
                organizerItemLayoutBinding.bgColor = groupsList?.get(bindingAdapterPosition)?.bgColor
                organizerItemLayoutBinding.canShowImage = true

                // The click handler accepts only views tagged with a holder, and it reads
                // bindingAdapterPosition at tap time because the row may have moved or been
                // removed since binding.
                organizerItemLayoutBinding.root.tag = this
                organizerItemLayoutBinding.root.setOnClickListener { view ->
                    if (view.tag is GroupsItemHolder && bindingAdapterPosition != RecyclerView.NO_POSITION) {
                        when (appType) {
                            APIParamConstants.AppLeftMenuTypes.MANUALS -> {
                                // Only the MANUALS app type reacts to a tap; any other type does
                                // nothing.
                                val manualFragment = ManualsListFragment.newInstance("groupManuals",groupsList?.get(bindingAdapterPosition)?.id,groupsList?.get(bindingAdapterPosition)?.name,true)
                                onItemClickedListener?.onItemClicked(manualFragment)
                            }

                            else -> { }
                        }
                    }
                }
            }
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Runs on a worker thread. Matching ignores case, using Locale.ROOT, and tests for a
             * substring of the name, so "ops" matches "DevOps Team". Items with a null name never
             * match. A null or empty constraint returns all of copyItemsList, and a null
             * copyItemsList returns an empty list.
             */
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val results: FilterResults = FilterResults()
                val filteredItems = ArrayList<PartitionMainModel>()
                copyItemsList?.let {
                    if (!constraint.isNullOrEmpty()) {
                        val itemFilter = constraint.toString().lowercase(Locale.ROOT)
                        for (item in it) {
                            if (item.name?.lowercase(Locale.ROOT)?.contains(itemFilter) == true || item.name?.lowercase(Locale.ROOT).equals(itemFilter)) {
                                filteredItems.add(item)
                            }
                        }
                    } else {
                        filteredItems.addAll(it)
                    }
                }
                results.values = filteredItems
                return results
            }
            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                if (results != null) {
                    if (results.values != null && results.values is ArrayList<*>) {
                        // Results are copied again and applied with isSkipCopyList true; the
                        // listener then gets the newly displayed groupsList, tagged as
                        // GROUP_MANUAL_LIST.
                        updateItems(getListValuesFromGson(results.values as ArrayList<PartitionMainModel>), true)
                        listListener?.onPartitionListChanged(
                            groupsList,
                            StringConstants.ListOrganizersType.GROUP_MANUAL_LIST
                        )
                    }
                }
            }
        }
    }

    /**
     * Compares two lists for DiffUtil. Items count as the same when their ids match, and their
     * contents count as unchanged when both id and name match. A change only to logo or colour is
     * therefore not reported as a content change.
     */
    inner class DiffCheckerUtil(private val oldList: ArrayList<PartitionMainModel>?, private val newList: ArrayList<PartitionMainModel>?) :
        DiffUtil.Callback() {

        override fun getOldListSize(): Int {
            // Sizes are capped the same way as getItemCount, so the updates sent to the adapter
            // match the rows it shows. Example: cap 3, old 5, new 4 gives a diff of 3 against 3.
            return (oldList?.size ?: 0).let { if (maxItemsToShow > 0) minOf(maxItemsToShow, it) else it }
        }

        override fun getNewListSize(): Int {
            return (newList?.size ?: 0).let { if (maxItemsToShow > 0) minOf(maxItemsToShow, it) else it }
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldData = oldList?.get(oldItemPosition)?.id
            val newData = newList?.get(newItemPosition)?.id
            return oldData == newData
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // A null id is treated as an empty string, so two null ids compare as equal.
            val oldData = oldList?.get(oldItemPosition)?.id ?: ""
            val newData = newList?.get(newItemPosition)?.id ?: ""
            if(oldData != newData) return false
            val oldDName = oldList?.get(oldItemPosition)?.name ?: ""
            val newDName = newList?.get(newItemPosition)?.name ?: ""
            if(oldDName != newDName) return false
            return true
        }
    }

}
