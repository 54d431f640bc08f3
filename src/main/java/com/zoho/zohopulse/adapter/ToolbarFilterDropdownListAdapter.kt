/*
 * Shows a checkbox list of either groups (PartitionMainModel) or boards (BoardModel), chosen by
 * itemType, with a name search and a running selection. itemsList holds the rows on screen, which
 * may be a search result, and copyItems always holds the full list; both start as separate Gson
 * copies of the caller's list. The selection is kept in three parallel lists of items, ids and
 * names, which are cleared and filled together. The expected order is setItemsList, then onInit to
 * build the selection from the flags. After that, row taps go through manageSelection, which flips
 * the flag, mirrors it into copyItems by id and reports to the listener whether everything is
 * selected.
 */
package com.zoho.zohopulse.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.databinding.ToolbarDropdownListItemBinding
import com.zoho.zohopulse.main.model.BoardModel
import com.zoho.zohopulse.main.model.tasks.PartitionMainModel
import com.zoho.zohopulse.viewutils.dropdown.FilterListBottomSheetFragment
import com.zoho.zohopulse.volley.AppController
import org.json.JSONArray
import java.lang.reflect.Type
import java.util.Locale

/**
 * T must match itemType, because copies are rebuilt by itemType rather than by T: GROUPS gives
 * PartitionMainModel objects and any other type gives BoardModel objects. isAllSelected is read
 * only by onInit.
 */
class ToolbarFilterDropdownListAdapter<T>(itemType: FilterListBottomSheetFragment.ItemType, isAllSelected: Boolean?, filterListListener: FilterListBottomSheetFragment.FilterListListener)
    : RecyclerView.Adapter<ToolbarFilterDropdownListAdapter<T>.ItemViewHolder>(),  Filterable {
    private var itemType: FilterListBottomSheetFragment.ItemType = itemType
    private var isAllSelected: Boolean? = isAllSelected
    private var filterListListener = filterListListener
    /**
     * Holds the names of selected items, in step with selectedItemsIdList and selectedItemsList:
     * each add or remove touches all three together.
     */
    var selectedItemsNameList: ArrayList<String> = ArrayList()
    var selectedItemsIdList: ArrayList<String> = ArrayList()
    var selectedItemsList: ArrayList<T> = ArrayList()

    /**
     * Holds the rows the RecyclerView shows. After a search it holds only the matches, and after
     * the search is cleared it is the same list object as copyItems.
     */
    private var itemsList: ArrayList<T>? = ArrayList<T>()
    /**
     * Holds the full, unfiltered list, which the search runs against and which getPartitionList
     * returns with its current flags.
     */
    private var copyItems: ArrayList<T>? = ArrayList<T>()
    /**
     * True while a non-empty search result is shown. In that state itemsList positions no longer
     * line up with copyItems, so setBooleanList must not copy flags across by index.
     */
    private var isFromFilter = false

    fun setFromFilter(isFromFilter: Boolean) {
        this.isFromFilter = isFromFilter
    }

    /**
     * getListValuesFromGson never returns null, so a null or empty list leaves both lists empty.
     * Because both lists are separate copies, flag changes here never reach the caller's objects,
     * and the two lists share no objects until a search runs.
     */
    fun setItemsList(list: ArrayList<T>?) {
        this.itemsList = getListValuesFromGson(list)
        if (itemsList != null) {
            copyItems?.clear()
            copyItems?.addAll(getListValuesFromGson(itemsList))
        }
    }

    fun getItemType(): FilterListBottomSheetFragment.ItemType {
        return itemType
    }
    fun getFilterListListener(): FilterListBottomSheetFragment.FilterListListener {
        return filterListListener
    }

    /**
     * The list argument is only checked for null; the selection is rebuilt from itemsList and its
     * flags. For example, with isAllSelected true and three items, one of which has a null id, two
     * entries go into each selection list but all three items end up flagged true.
     */
    fun onInit(list: ArrayList<T>?) {
        try {
            selectedItemsList.clear()
            selectedItemsIdList.clear()
            selectedItemsNameList.clear()

            if (list != null && itemsList != null) {
                for (item in itemsList!!) {
                    when (item) {
                        is PartitionMainModel -> {
                            if (isAllSelected == true) {
                                if (item.id != null) {
                                    selectedItemsList.add(item as T) // Add each item individually
                                    selectedItemsIdList.add(item.id!!)
                                    selectedItemsNameList.add(item.name!!)
                                }
                            } else if (item.isSelected == true) {
                                if (item.id != null) {
                                    selectedItemsList.add(item as T) // Add each item individually

                                    selectedItemsIdList.add(item.id!!)
                                    selectedItemsNameList.add(item.name!!)
                                }
                            }

                            // A flagged item keeps its flag, matching the lists above, and a
                            // missing flag becomes false, so every row can be toggled.
                            item.isSelected = isAllSelected == true || item.isSelected == true
                        }
                        is BoardModel -> {
                            if (isAllSelected == true) {
                                if (item.id != null) {
                                    selectedItemsList.add(item as T) // Add each item individually

                                    selectedItemsIdList.add(item.id!!)
                                    selectedItemsNameList.add(item.name!!)
                                }
                            } else if (item.isSelected == true) {
                                if (item.id != null) {
                                    selectedItemsList.add(item as T) // Add each item individually

                                    selectedItemsIdList.add(item.id!!)
                                    selectedItemsNameList.add(item.name!!)
                                }
                            }

                            item.isSelected = isAllSelected == true || item.isSelected == true
                        }
                    }
                }

                // Refreshes copyItems after the flags change, so the full list carries the new
                // state as separate copies, also when a cleared search left itemsList as copyItems.
                if (itemsList != null) {
                    copyItems = getListValuesFromGson(itemsList)
                }
            }
        } catch (exception: Exception) {
            // Any failure, such as a null name on an item with an id, is only logged, so the
            // selection can be left part-built.
            PrintStackTrack.printStackTrack(exception)
        }
    }

    /**
     * Copies the list through a round trip to JSON and back, so the result holds new objects. For
     * example, two GROUPS items become a two-element JSON array, which is read back as an
     * ArrayList of two new PartitionMainModel objects. A null or empty list skips parsing and
     * returns a new empty list.
     */
    private fun getListValuesFromGson(list: ArrayList<T>?): ArrayList<T> {
        var returnList = ArrayList<T>()
        var jsonArray = JSONArray()
        if (list != null && list.size > 0) {
            jsonArray = JSONArray(Gson().toJson(list))
        }
        // The target type comes from itemType, not from T, because T is erased at runtime and Gson
        // needs a concrete element type.
        val sType: Type = if (itemType == FilterListBottomSheetFragment.ItemType.GROUPS)
            object : TypeToken<ArrayList<PartitionMainModel>>() {}.type
        else
            object : TypeToken<ArrayList<BoardModel>>() {}.type
        if (jsonArray.length() > 0) {
            returnList = Gson().fromJson(jsonArray.toString(), sType)
        }
        return returnList
    }

    /**
     * Returns the full list, not the search result, so a caller sees every item's flag even while
     * a search is shown.
     */
    fun getPartitionList(): ArrayList<T>? {
        return copyItems
    }

    /**
     * Selects or clears every item at once. It first clears the three selection lists and sets
     * every flag in copyItems. When value is true, it refills the lists with each item whose id is
     * not empty. It calls no notify method and does not call onAllSelected.
     */
    fun setBooleanList(value: Boolean) {
        if (copyItems != null) {
            selectedItemsList.clear()
            selectedItemsIdList.clear()
            selectedItemsNameList.clear()
            for (i in 0 until copyItems!!.size) {
                if (itemType == FilterListBottomSheetFragment.ItemType.GROUPS) {
                    (copyItems!![i] as PartitionMainModel).isSelected = value
                    // Outside a search, itemsList and copyItems hold separate copies at the same
                    // positions, so the flag is written to the matching index. The size and type
                    // checks skip indexes that itemsList lacks.
                    if (!isFromFilter) {
                        if (itemsList != null && itemsList!!.size > i) {
                            if (itemsList!![i] is PartitionMainModel) {
                                (itemsList!![i] as PartitionMainModel).isSelected = value
                            }
                        }
                    }
                    if (value) {
                        if (!StringUtils.isEmpty((copyItems!![i] as PartitionMainModel).id)) {
                            selectedItemsList.add(copyItems!![i])
                            selectedItemsIdList.add((copyItems!![i] as PartitionMainModel).id!!)
                            selectedItemsNameList.add((copyItems!![i] as PartitionMainModel).name!!)
                        }
                    }
                } else if (itemType == FilterListBottomSheetFragment.ItemType.BOARDS) {
                    (copyItems!![i] as BoardModel).isSelected = value
                    if (!isFromFilter) {
                        if (itemsList != null && itemsList!!.size > i) {
                            if (itemsList!![i] is BoardModel) {
                                (itemsList!![i] as BoardModel).isSelected = value
                            }
                        }
                    }
                    if (value) {
                        if (!StringUtils.isEmpty((copyItems!![i] as BoardModel).id)) {
                            selectedItemsList.add(copyItems!![i])
                            selectedItemsIdList.add((copyItems!![i] as BoardModel).id!!)
                            selectedItemsNameList.add((copyItems!![i] as BoardModel).name!!)
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder {
        // There is one row layout, which is inflated through data binding and cast to its
        // generated binding class.
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.toolbar_dropdown_list_item,
            parent,
            false
        )
        return ItemViewHolder(binding as ToolbarDropdownListItemBinding)
    }

    override fun onBindViewHolder(
        holder: ItemViewHolder,
        position: Int
    ) {
        // bind reads the row's item through bindingAdapterPosition instead of taking position from
        // here.
        holder.bind()
    }

    override fun getItemCount(): Int {
        // The count follows itemsList, so a search shrinks the list to its matches.
        return itemsList?.size ?: 0
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Matches case-insensitively on a substring of the name, against copyItems, and skips
             * null names and the row named by the all_groups string for both item types. For
             * example, "des" matches "Design Team" and "DESK" but not "Dev".
             */
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val results = FilterResults()
                val filteredList: ArrayList<Any> = ArrayList()
                if (constraint != null && constraint.isNotEmpty()) {
                    // If copyItems is empty, results.values stays null and isFromFilter keeps its
                    // old value; publishResults then shows an empty list.
                    if (copyItems != null && copyItems!!.size > 0) {
                        for (item in copyItems!!) {
                            when (item) {
                                is PartitionMainModel -> {
                                    if (item.name != null && item.name != AppController.getInstance().getString(R.string.all_groups)) {
                                        if (item.name!!.lowercase(Locale.ROOT) == constraint.toString().lowercase(Locale.ROOT)
                                            || item.name!!.lowercase(Locale.ROOT).contains(constraint.toString().lowercase(Locale.ROOT))) {
                                            filteredList.add(item)
                                        }
                                    }
                                }
                                is BoardModel -> {
                                    if (item.name != null && item.name != AppController.getInstance().getString(R.string.all_groups)) {
                                        if (item.name!!.lowercase(Locale.ROOT) == constraint.toString().lowercase(Locale.ROOT)
                                            || item.name!!.lowercase(Locale.ROOT).contains(constraint.toString().lowercase(Locale.ROOT))) {
                                            filteredList.add(item)
                                        }
                                    }
                                }
                            }
                        }
                        // Once a search is shown, itemsList holds the same objects as copyItems,
                        // so a toggled flag shows up in both lists.
                        isFromFilter = true
                        results.values = filteredList
                    }
                } else {
                    isFromFilter = false
                    // An empty or null query shows the full list again, as the same list object as
                    // copyItems.
                    results.values = copyItems
                }
                return results
            }

            override fun publishResults(constraint: CharSequence?, filterResults: FilterResults?) {
                if (filterResults != null) {
                    // A null result value becomes an empty list rather than a null itemsList.
                    itemsList = filterResults.values as ArrayList<T>? ?: arrayListOf()
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Binds one row. The views are tagged with the holder so the click and check listeners can
     * find the holder and its current position.
     */
    inner class ItemViewHolder (private var binding: ToolbarDropdownListItemBinding)
        : RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("NotifyDataSetChanged")
        fun bind() {
            binding.root.tag = this
            // The checked state and the label come from the item's own flag and name, so a
            // recycled row shows the state of its new item.
            if (itemType == FilterListBottomSheetFragment.ItemType.GROUPS) {
                if (itemsList!![bindingAdapterPosition] is PartitionMainModel) {
                    binding.isSelected = (itemsList!![bindingAdapterPosition] as PartitionMainModel).isSelected
                    binding.optionCheckbox.text = (itemsList!![bindingAdapterPosition] as PartitionMainModel).name
                }
            } else {
                if (itemsList!![bindingAdapterPosition] is BoardModel) {
                    binding.isSelected = (itemsList!![bindingAdapterPosition] as BoardModel).isSelected
                    binding.optionCheckbox.text = (itemsList!![bindingAdapterPosition] as BoardModel).name
                }
            }
            binding.optionCheckbox.tag = this
            // Tapping anywhere on the row flips the checkbox, which in turn fires the
            // checked-change listener below.
            binding.root.setOnClickListener {
                if (it.tag is ToolbarFilterDropdownListAdapter<*>.ItemViewHolder) {
                    (it.tag as ToolbarFilterDropdownListAdapter<T>.ItemViewHolder).binding.optionCheckbox.apply {
                        isChecked = !isChecked
                    }
                }
            }
            // The listener is replaced on every bind, so a recycled row never keeps the previous
            // item's handler.
            binding.optionCheckbox.setOnCheckedChangeListener { buttonView, isChecked ->
                if (buttonView.tag is ToolbarFilterDropdownListAdapter<*>.ItemViewHolder &&
                    (buttonView.tag as ToolbarFilterDropdownListAdapter<T>.ItemViewHolder).bindingAdapterPosition >= 0) {
                    val viewHolder = buttonView.tag as ToolbarFilterDropdownListAdapter<T>.ItemViewHolder
                    if (itemsList!![viewHolder.bindingAdapterPosition]!! is PartitionMainModel) {
                        // Toggles only when the checkbox differs from the item's flag. A checked
                        // change that already matches the flag, such as one set while binding,
                        // therefore does not flip the selection.
                        if ((itemsList!![viewHolder.bindingAdapterPosition] as PartitionMainModel).isSelected != isChecked) {
                            manageSelection(viewHolder)
                        }
                    } else {
                        if (itemsList!![viewHolder.bindingAdapterPosition]!! is BoardModel) {
                            if ((itemsList!![viewHolder.bindingAdapterPosition] as BoardModel).isSelected != isChecked) {
                                manageSelection(viewHolder)
                            }
                        }
                    }
                }
            }
            // Jumps the checkbox and background straight to their current state, so a rebound row
            // does not replay the old row's animation.
            binding.root.jumpDrawablesToCurrentState()
        }

        /**
         * Reads the flag before flipping it. If the flag is false, the item is added when its id
         * is not already selected; otherwise, the item is removed when its id is selected. The
         * flag is then inverted with ?.not(), so a null flag takes the removal branch and stays
         * null, which is why onInit turns null flags into false.
         */
        private fun manageSelection(holder: ItemViewHolder?) {
            if (holder != null) {
                if (selectedItemsList == null) {
                    selectedItemsList = ArrayList()
                }
                if (selectedItemsNameList == null) {
                    selectedItemsNameList = ArrayList()
                }
                if (selectedItemsIdList == null) {
                    selectedItemsIdList = ArrayList()
                }

                if (itemsList!![holder.bindingAdapterPosition] is PartitionMainModel) {
                    if ((itemsList!![holder.bindingAdapterPosition] as PartitionMainModel).isSelected == false) {
                        if ((itemsList!![holder.bindingAdapterPosition] as PartitionMainModel).id != null) {
                            // The contains check on the id keeps an item from being added twice if
                            // the checked listener fires again for an item already selected.
                            if (selectedItemsIdList.size == 0 || !selectedItemsIdList.contains((itemsList!![holder.bindingAdapterPosition] as PartitionMainModel).id)) {
                                selectedItemsList.add(itemsList!![holder.bindingAdapterPosition])
                                selectedItemsIdList.add((itemsList!![holder.bindingAdapterPosition] as PartitionMainModel).id!!)
                                selectedItemsNameList.add((itemsList!![holder.bindingAdapterPosition] as PartitionMainModel).name!!)
                            }
                        }
                    } else {
                        if ((itemsList!![holder.bindingAdapterPosition] as PartitionMainModel).id != null) {
                            if (selectedItemsIdList.contains((itemsList!![holder.bindingAdapterPosition] as PartitionMainModel).id)) {
                                selectedItemsList.remove(itemsList!![holder.bindingAdapterPosition])
                                selectedItemsIdList.remove((itemsList!![holder.bindingAdapterPosition] as PartitionMainModel).id!!)
                                selectedItemsNameList.remove((itemsList!![holder.bindingAdapterPosition] as PartitionMainModel).name!!)
                            }
                        }
                    }

                    (itemsList!![holder.bindingAdapterPosition] as PartitionMainModel).isSelected =
                        (itemsList!![holder.bindingAdapterPosition] as PartitionMainModel).isSelected?.not()
                    // Before any search, itemsList and copyItems hold separate Gson copies, so the
                    // flag is copied into the copyItems entry with the same id to keep the full
                    // list in step.
                    if (copyItems != null) {
                        for (i in 0 until copyItems!!.size) {
                            if ((itemsList!![holder.bindingAdapterPosition] as PartitionMainModel).id ==
                                (copyItems!![i] as PartitionMainModel).id) {
                                (copyItems!![i] as PartitionMainModel).isSelected =
                                    (itemsList!![holder.bindingAdapterPosition] as PartitionMainModel).isSelected
                                // Stops at the first id match, so if ids repeat, only the first
                                // copy in copyItems is updated.
                                break
                            }
                        }
                    }
                } else {
                    if ((itemsList!![holder.bindingAdapterPosition] as BoardModel).isSelected == false) {
                        if ((itemsList!![holder.bindingAdapterPosition] as BoardModel).id != null) {
                            if (selectedItemsIdList.size == 0 || !selectedItemsIdList.contains((itemsList!![holder.bindingAdapterPosition] as BoardModel).id)) {
                                selectedItemsList.add(itemsList!![holder.bindingAdapterPosition])
                                selectedItemsIdList.add((itemsList!![holder.bindingAdapterPosition] as BoardModel).id!!)
                                selectedItemsNameList.add((itemsList!![holder.bindingAdapterPosition] as BoardModel).name!!)
                            }
                        }
                    } else {
                        if ((itemsList!![holder.bindingAdapterPosition] as BoardModel).id != null) {
                            if (selectedItemsIdList.contains((itemsList!![holder.bindingAdapterPosition] as BoardModel).id)) {
                                selectedItemsList.remove(itemsList!![holder.bindingAdapterPosition])
                                selectedItemsIdList.remove((itemsList!![holder.bindingAdapterPosition] as BoardModel).id!!)
                                selectedItemsNameList.remove((itemsList!![holder.bindingAdapterPosition] as BoardModel).name!!)
                            }
                        }
                    }
                    (itemsList!![holder.bindingAdapterPosition] as BoardModel).isSelected =
                        (itemsList!![holder.bindingAdapterPosition] as BoardModel).isSelected?.not()
                    if (copyItems != null) {
                        for (i in 0 until copyItems!!.size) {
                            if ((itemsList!![holder.bindingAdapterPosition] as BoardModel).id == (copyItems!![i] as BoardModel).id) {
                                (copyItems!![i] as BoardModel).isSelected =
                                    (itemsList!![holder.bindingAdapterPosition] as BoardModel).isSelected
                            }
                        }
                    }
                }
                // Runs after every toggle. For example, with 4 items and 3 selected, checking the
                // fourth gives 4 == 4 and onAllSelected(true), and unchecking any item then gives
                // false.
                if (selectedItemsList != null) {
                    if (copyItems != null && copyItems!!.size == selectedItemsList!!.size) {
                        filterListListener.onAllSelected(true)
                    } else {
                        filterListListener.onAllSelected(false)
                    }
                }
            }
        }
    }
}
