/*
 * A RecyclerView adapter that shows a list of PartitionMainModel groups and categories, picking
 * one of four row layouts from each item's type and the adapter's listType. It keeps two lists:
 * groupList holds the rows on screen, and copyItemsList holds the full set that the filter
 * searches. The filter builds a result from copyItemsList and passes it to updateGroupList, which
 * diffs it against groupList, stores a deep copy and dispatches the changes. After a non-empty
 * search, updateGroupList merges the shown items back into copyItemsList instead of replacing it.
 * Each category row hosts its own nested GroupListAdapter over a copy of that category's
 * subPartition.
 */
package com.zoho.zohopulse.main.groups

import android.annotation.SuppressLint
import android.content.Context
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
import com.zoho.zohopulse.callback.SearchResultCallback
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.constants.StringConstants
import com.zoho.zohopulse.databinding.CategoryItemLayoutBinding
import com.zoho.zohopulse.databinding.GroupListItemLayoutBinding
import com.zoho.zohopulse.databinding.GroupsListLayoutBinding
import com.zoho.zohopulse.databinding.SideMenuGroupItemBinding
import com.zoho.zohopulse.main.model.tasks.PartitionMainModel
import com.zoho.zohopulse.viewutils.SimpleDividerItemDecoration

import org.json.JSONArray

class GroupListAdapter(
    private val context: Context,
    val listType: StringConstants.GroupListType,
    var groupList: ArrayList<PartitionMainModel>? = null,
    private val onGroupListItemClickListener: OnGroupListItemClickListener? = null,
    val groupListViewModel: GroupListViewModel? = null,
    private val maxItemsCount: Int = 0
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
    /**
     * View type codes. onCreateViewHolder has no branch for CATEGORY_ITEM, so the value 0, or any
     * code other than 1, 2 or 3, falls through to the category layout.
     */
    private val GROUP_ITEM = 1
    private val GROUP_ITEM_WITH_CATEGORY = 2
    private var CATEGORY_ITEM = 0
    private val SIDE_MENU_GROUP_ITEM = 3
    /**
     * The full list that searching draws from. It starts as a deep copy of groupList, so edits
     * here do not touch the caller's objects. removeItem and the filter merge in updateGroupList
     * change only this list.
     */
    var copyItemsList: ArrayList<PartitionMainModel>? = null
    /**
     * Set when the adapter is attached to a view. Row holders check it to tell whether this
     * adapter is nested inside a category's categories_list_view.
     */
    private var currentRecycleriew: RecyclerView? = null
    private var searchResultCallback: SearchResultCallback? = null
    /**
     * Set by performFiltering: true after a non-empty constraint, false after an empty one. It
     * tells updateGroupList to merge into copyItemsList rather than overwrite it.
     */
    var fromFilter: Boolean = false

    init {
        this.copyItemsList = getListCopy(groupList)
    }

    fun setSearchResultCallback(searchResultCallback: SearchResultCallback){
        this.searchResultCallback = searchResultCallback
    }

    /**
     * Removes the first top-level entry whose key matches. The key is id, or partitionId when id
     * is null. Groups inside a category's subPartition are not searched. groupList is left alone
     * and no notify is sent, so visible rows stay the same until the next update or filter.
     */
    fun removeItem(partitionMainModel: PartitionMainModel) {
        if (copyItemsList != null) {
            for (i in 0 until copyItemsList!!.size) {
                var id: String? = ""
                id = if (partitionMainModel.id == null) {
                    partitionMainModel.partitionId
                } else {
                    partitionMainModel.id
                }
                // Returning right after removeAt keeps the loop from indexing past the end of the
                // shortened list. If both keys are null, null == null matches the first such
                // entry.
                if (id == if (copyItemsList!![i].id == null) copyItemsList!![i].partitionId else copyItemsList!![i].id) {
                    copyItemsList?.removeAt(i)
                    return
                }
            }
        }
    }

    fun updateGroupList(newList: ArrayList<PartitionMainModel>?) {
        // The diff must be computed before groupList is reassigned, because the callback compares
        // the old reference against newList.
        val diffCallback = GroupListItemDiffUtil(groupList, newList)
        val diffResults = DiffUtil.calculateDiff(diffCallback)
        this.groupList = getListCopy(newList)
        if (!fromFilter){
            // With no active search, newList is the complete data, so it replaces the full list
            // outright.
            this.copyItemsList = getListCopy(newList)
        }else {
            // While filtering, merge the shown items back into the full list instead of replacing it
            var newAddedList = ArrayList<PartitionMainModel>()
            // Each shown item is matched by id only (partitionId is not used) against top-level
            // entries and against the subgroups of non-empty categories. Every match is
            // overwritten. Example: a search shows subgroup "a" of category C; an updated "a" in
            // newList replaces C.subPartition[k].
            for (i in 0 until (newList?.size?:0)) {
                var isUpdated = false
                for (j in 0 until (copyItemsList?.size?:0)) {
                    if (copyItemsList?.get(j)?.id ==  newList?.get(i)?.id) {
                        copyItemsList?.set(j, newList?.get(i)!!)
                        isUpdated = true
                    }else if(copyItemsList?.get(j)?.type == "CATEGORY" && copyItemsList?.get(j)?.subPartition?.isNotEmpty() == true){
                        for (k in 0 until (copyItemsList?.get(j)?.subPartition?.size?:0)){
                            if (copyItemsList?.get(j)?.subPartition?.get(k)?.id == newList?.get(i)?.id){
                                copyItemsList?.get(j)?.subPartition?.set(k, newList?.get(i)!!)
                                isUpdated = true
                            }
                        }
                    }
                }
                // Items that matched nothing in the full list are collected as new additions.
                if (!isUpdated && newList?.get(i) != null){
                    newAddedList.add(newList[i]!!)
                }
            }
            if (newAddedList.isNotEmpty()){
                // New items go to the front of the full list, in their newList order. If
                // copyItemsList is null, the safe calls skip both the merge and this insert.
                copyItemsList?.addAll(0, newAddedList)
            }
        }
        // Dispatched after groupList holds the new data, so the rebinds it triggers read the
        // updated rows.
        diffResults.dispatchUpdatesTo(this)
    }

    /**
     * Makes a deep copy by serialising the list with Gson and parsing it back. The result holds
     * new objects, so changes to either list do not affect the other. It returns null for null
     * input or for any exception, which is logged.
     */
    fun getListCopy(list: ArrayList<PartitionMainModel>?): ArrayList<PartitionMainModel>? {
        try {
            list?.let {
                // The JSONArray parse throws if the serialised text is not an array; that
                // exception is caught below and yields null.
                val completeList = JSONArray(Gson().toJson(list))
                return Gson().fromJson(
                    completeList.toString(),
                    object : TypeToken<ArrayList<PartitionMainModel>>() {}.type
                ) ?: null
            }
            return null
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
            return null
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        currentRecycleriew = recyclerView
    }

    /**
     * Old and new sizes use the same maxItemsCount cap as getItemCount, so diff positions line up
     * with the visible rows. Example: cap 5, old 8 and new 3 give sizes 5 and 3.
     */
    inner class GroupListItemDiffUtil(
        private val oldList: ArrayList<PartitionMainModel>?,
        private val newList: ArrayList<PartitionMainModel>?
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return if (maxItemsCount > 0) Math.min(maxItemsCount, oldList?.size ?: 0) else oldList?.size ?: 0
        }

        override fun getNewListSize(): Int {
            return if (maxItemsCount > 0) Math.min(maxItemsCount, newList?.size ?: 0) else newList?.size ?: 0
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Ids are compared case-sensitively. With Kotlin's nullable String.equals, two null
            // ids count as the same item.
            return oldList?.get(oldItemPosition)?.id.equals(newList?.get(newItemPosition)?.id, false)
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Contents match only when every displayed field matches. A null isCollapsed counts as
            // false, and a null subPartition counts as an empty list. The final check compares the
            // two subPartition lists element by element with PartitionMainModel's equals.
            return (oldList?.get(oldItemPosition)?.id.equals(newList?.get(newItemPosition)?.id, false)
                    && oldList?.get(oldItemPosition)?.name.equals(newList?.get(newItemPosition)?.name, false)
                    && oldList?.get(oldItemPosition)?.type.equals(newList?.get(newItemPosition)?.type, false)
                    && oldList?.get(oldItemPosition)?.subType.equals(newList?.get(newItemPosition)?.subType, false)
                    && oldList?.get(oldItemPosition)?.isPrivate == newList?.get(newItemPosition)?.isPrivate
                    && oldList?.get(oldItemPosition)?.isClosed == newList?.get(newItemPosition)?.isClosed
                    && oldList?.get(oldItemPosition)?.isRequestPrivate == newList?.get(newItemPosition)?.isRequestPrivate
                    && oldList?.get(oldItemPosition)?.isRequestPublic == newList?.get(newItemPosition)?.isRequestPublic
                    && oldList?.get(oldItemPosition)?.canRequestToJoin == newList?.get(newItemPosition)?.canRequestToJoin
                    && oldList?.get(oldItemPosition)?.canJoin == newList?.get(newItemPosition)?.canJoin
                    && oldList?.get(oldItemPosition)?.isJoined == newList?.get(newItemPosition)?.isJoined
                    && oldList?.get(oldItemPosition)?.isRequested == newList?.get(newItemPosition)?.isRequested
                    && oldList?.get(oldItemPosition)?.partitionLogoUrl.equals(newList?.get(newItemPosition)?.partitionLogoUrl, false)
                    && oldList?.get(oldItemPosition)?.logoUrl.equals(newList?.get(newItemPosition)?.logoUrl, false)
                    && oldList?.get(oldItemPosition)?.logo.equals(newList?.get(newItemPosition)?.logo, false) && oldList?.get(oldItemPosition)?.bgColor.equals(
                newList?.get(newItemPosition)?.bgColor, false
            )
                    && oldList?.get(oldItemPosition)?.accessType.equals(newList?.get(newItemPosition)?.accessType, false)
                    && (oldList?.get(oldItemPosition)?.isCollapsed ?: false) == (newList?.get(newItemPosition)?.isCollapsed ?: false)
                    && (oldList?.get(oldItemPosition)?.subPartition?.size ?: 0) == (newList?.get(newItemPosition)?.subPartition?.size ?: 0)
                    && oldList?.get(oldItemPosition)?.subPartition ?: ArrayList<PartitionMainModel>() == newList?.get(newItemPosition)?.subPartition ?: ArrayList<PartitionMainModel>())
        }
    }

    /**
     * Maps each view type code to its binding and holder. Any code not listed gets the category
     * layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == GROUP_ITEM) {
            val binding: GroupsListLayoutBinding = DataBindingUtil.inflate(
                LayoutInflater.from(
                    parent.context
                ), R.layout.groups_list_layout, parent, false
            )
            return GroupListItemHolder(binding)
        } else if (viewType == GROUP_ITEM_WITH_CATEGORY) {
            val binding: GroupListItemLayoutBinding = DataBindingUtil.inflate(
                LayoutInflater.from(
                    parent.context
                ), R.layout.group_list_item_layout, parent, false
            )
            return SimpleGroupItemHolder(binding)
        } else if (viewType == SIDE_MENU_GROUP_ITEM) {
            val binding: SideMenuGroupItemBinding = DataBindingUtil.inflate(
                LayoutInflater.from(
                    parent.context
                ), R.layout.side_menu_group_item, parent, false
            )
            return SideMenuItemViewHolder(binding)
        } else {
            val binding: CategoryItemLayoutBinding = DataBindingUtil.inflate(
                LayoutInflater.from(
                    parent.context
                ), R.layout.category_item_layout, parent, false
            )
            return CategoryItemHolder(binding)
        }
    }

    /**
     * Only the plain group holder is handed its item. The other holders read groupList at
     * bindingAdapterPosition themselves.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GroupListItemHolder) {
            holder.bind(groupList?.get(position))
        } else if (holder is CategoryItemHolder){
            holder.bind()
        }else if (holder is SimpleGroupItemHolder){
            holder.bind()
        }else if (holder is SideMenuItemViewHolder){
            holder.bind()
        }
    }

    /**
     * A maxItemsCount of 0 or less means no cap. Example: cap 3 over 10 groups shows 3 rows.
     */
    override fun getItemCount(): Int {
        return if (maxItemsCount > 0) {
            Math.min(maxItemsCount, groupList?.size ?: 0)
        } else {
            groupList?.size ?: 0
        }
    }

    /**
     * An item whose type is exactly "CATEGORY" always gets the category row, whatever the
     * listType. Other items take their layout from listType. Example: in a USER_GROUP list, a
     * category still shows as CATEGORY_ITEM and a group shows as GROUP_ITEM.
     */
    override fun getItemViewType(position: Int): Int {
        return if (groupList?.get(position)?.type == "CATEGORY") {
            CATEGORY_ITEM
        } else when (listType) {
            StringConstants.GroupListType.USER_GROUP_WITH_CATEGORY -> {
                GROUP_ITEM_WITH_CATEGORY
            }
            StringConstants.GroupListType.GROUP_SIDE_MENU_WITH_CATEGORY ->{
                SIDE_MENU_GROUP_ITEM
            }
            else -> {
                GROUP_ITEM
            }
        }
    }

    interface OnGroupListItemClickListener {
        fun onGroupItemClick(
            item: PartitionMainModel, position: Int, type: StringConstants.GroupListType,
            parentPosition: Int?
        )

        /**
         * Has an empty default body, so implementers need only override onGroupItemClick.
         */
        fun onGroupItemUpdate(
            partitionMainModel: PartitionMainModel, position: Int, type: StringConstants.GroupListType,
            parentPosition: Int?
        ) {
        }

        fun onShowToast(title: String) {
        }
    }

    inner class GroupListItemHolder(private val binding: GroupsListLayoutBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        /**
         * Decides whether the join control is shown. Inside apply, role, isClosed and the other
         * names read the item's own fields. USER_GROUP, FAVORITE_GROUP and
         * USER_GROUP_WITH_CATEGORY lists, and admins, always get false. A closed group shows it
         * only when canRequestToJoin is true. Otherwise it shows when the user has joined, can
         * request or can join. Example: an open, unjoined group with canJoin true gives true.
         */
        private fun checkJoinStatus(item: PartitionMainModel): Boolean {
            item.apply {
                if (listType != null && listType != StringConstants.GroupListType.USER_GROUP_WITH_CATEGORY) {
                    return if (listType!! == StringConstants.GroupListType.USER_GROUP || listType!! == StringConstants.GroupListType.FAVORITE_GROUP) {
                        false
                    } else if (role == "ADMIN") {
                        false
                    } else if (isClosed == true) {
                        if (canRequestToJoin == false || canRequestToJoin == null) {
                            false
                        } else canRequestToJoin == true
                    } else if (isJoined == true) {
                        true
                    } else if (canRequestToJoin == true) {
                        true
                    } else canJoin == true
                }
                return false
            }
        }

        fun bind(item: PartitionMainModel?) {
            if (item != null) {
                binding.item = item
                // The holder is stored on the root and on the join text, and the list type under
                // item_list_type, so handlers bound through the view model can get back to the
                // row.
                binding.getRoot().setTag(this)
                binding.viewmodel = groupListViewModel
                binding.showJoinStatus = checkJoinStatus(item)
                binding.listType = listType
                binding.joinGroupText.tag = this
                binding.joinGroupText.setTag(R.id.item_list_type, listType)
                // Reset on every bind because holders are recycled, so a disabled state on a
                // reused view does not carry over.
                binding.joinGroupText.isEnabled = true
            }
        }
    }

    inner class CategoryItemHolder(val categoryItemLayoutBinding: CategoryItemLayoutBinding) :
        RecyclerView.ViewHolder(
            categoryItemLayoutBinding.getRoot()
        ) {
        fun bind() {
            // The category holder is stored as the nested list view's tag. Nested group rows later
            // copy that tag as their parent_position.
            categoryItemLayoutBinding.categoriesListView.tag = this
            categoryItemLayoutBinding.getRoot().tag = this
            // A click on the category row is passed to the view model with the clicked root view.
            categoryItemLayoutBinding.getRoot().setOnClickListener { groupListViewModel?.onCategoryClick(it) }
            categoryItemLayoutBinding.outerListType = listType
            categoryItemLayoutBinding.partitionMainModel = groupList?.get(bindingAdapterPosition)
            // Clears the old child views before a new nested adapter is attached to the recycled
            // row.
            categoryItemLayoutBinding.categoriesListView.removeAllViews()
            // A new nested adapter is built on every bind. It works over a deep copy of this
            // category's subPartition, with no click listener and no item cap.
            categoryItemLayoutBinding.adapter = GroupListAdapter(
                categoryItemLayoutBinding.categoriesListView.context,
                listType,
                getListCopy(groupList?.get(bindingAdapterPosition)?.subPartition),
                null,
                groupListViewModel
            )
            // Side-menu category lists are drawn without the divider decoration.
            if (listType != StringConstants.GroupListType.GROUP_SIDE_MENU_WITH_CATEGORY){
                categoryItemLayoutBinding.itemDecorator = SimpleDividerItemDecoration(itemView.context.resources, 0, false, true)
            }
            // Becomes null rather than false when subPartition is null.
            categoryItemLayoutBinding.canExpand =
                groupList?.get(bindingAdapterPosition)?.subPartition?.isNotEmpty()
            categoryItemLayoutBinding.isCollapsed =
                groupList?.get(bindingAdapterPosition)?.isCollapsed
        }
    }

    inner class SimpleGroupItemHolder(val groupListItemLayoutBinding: GroupListItemLayoutBinding) :
        RecyclerView.ViewHolder(
            groupListItemLayoutBinding.getRoot()
        ) {
        fun bind() {
            // When this adapter is nested in a category's list, the row records that list's tag,
            // which is the CategoryItemHolder, under parent_position so click handling can find
            // the parent category.
            if (currentRecycleriew != null && currentRecycleriew?.id == R.id.categories_list_view) {
                groupListItemLayoutBinding.getRoot()?.setTag(
                    R.id.parent_position,
                    currentRecycleriew?.tag
                )
            }
            // Stores the list type's string form, while GroupListItemHolder stores the enum
            // itself.
            groupListItemLayoutBinding.getRoot().setTag(R.id.item_list_type, listType.type)
            groupListItemLayoutBinding.root.tag = this
            groupListItemLayoutBinding.partitionMainModel = groupList?.get(bindingAdapterPosition)
            groupListItemLayoutBinding.canShowImage = true
            groupListItemLayoutBinding.viewmodel = groupListViewModel
        }
    }

    inner class SideMenuItemViewHolder(private val binding: SideMenuGroupItemBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        @SuppressLint("ResourceType")
        fun bind() {
            binding.getRoot().tag = this
            // Like the simple group row, the side-menu row reads its model by
            // bindingAdapterPosition and records the parent category's holder when nested.
            binding.partitionMainModel = groupList?.get(bindingAdapterPosition)
            if (currentRecycleriew != null && currentRecycleriew?.id == R.id.categories_list_view) {
                binding.getRoot().setTag(
                    R.id.parent_position,
                    currentRecycleriew?.tag
                )
            }
            binding.getRoot().setTag(R.id.item_list_type, listType.type)
            binding.viewmodel = groupListViewModel
        }
    }

    /**
     * Android runs performFiltering on a worker thread and publishResults on the main thread.
     */
    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val filterResults = FilterResults()
                val newList: ArrayList<PartitionMainModel> = ArrayList()
                // If the full list is null or empty, values stays null, so publishResults does
                // nothing and no count is reported.
                if (copyItemsList != null && copyItemsList?.size ?: 0 > 0) {
                    if (constraint != null && constraint.isNotEmpty()) {
                        for (i in 0 until (copyItemsList?.size ?: 0)) {
                            // With a search term, category rows are never returned. A non-empty
                            // category is searched through its subgroups, and matching subgroups
                            // are added as flat rows. Matching is a case-insensitive substring
                            // test. Example: the term "sales" over category "Teams" holding "Sales
                            // East" and "HR" yields just "Sales East".
                            if (copyItemsList?.get(i)?.type == "CATEGORY" && copyItemsList?.get(i)?.subPartition?.isNotEmpty() == true) {
                                for (j in 0 until (copyItemsList?.get(i)?.subPartition?.size ?: 0)) {
                                    if (copyItemsList?.get(i)?.subPartition?.get(j)?.name?.contains(
                                            constraint,
                                            true
                                        ) == true
                                        || copyItemsList?.get(i)?.subPartition?.get(j)?.name.equals(
                                            constraint.toString(),
                                            true
                                        )
                                    ) {
                                        newList.add(copyItemsList!![i].subPartition!![j])
                                    }
                                }
                            } else {
                                // Plain groups, and categories with no subgroups, are matched on
                                // their own name.
                                if (copyItemsList?.get(i)?.name?.contains(
                                        constraint,
                                        true
                                    ) == true
                                    || copyItemsList?.get(i)?.name.equals(
                                        constraint.toString(),
                                        true
                                    )
                                ) {
                                    newList.add(copyItemsList!![i])
                                }
                            }
                        }
                        // Set before publishResults calls updateGroupList, so the result is merged
                        // into the full list instead of replacing it.
                        fromFilter = true
                    } else {
                        fromFilter = false
                        // An empty term restores every entry from the full list. Those objects are
                        // shared until updateGroupList stores its deep copy.
                        newList.addAll(copyItemsList!!)
                    }
                    filterResults.values = newList
                    filterResults.count = newList.size
                }
                return filterResults
            }

            override fun publishResults(constraint: CharSequence?, result: FilterResults?) {
                if (result?.values is ArrayList<*>) {
                    updateGroupList(result?.values as ArrayList<PartitionMainModel>?)
                    // Reports the number of matches under the label "Groups".
                    searchResultCallback?.onSearchResultCount(result.count, "Groups")
                }
            }
        }
    }

}
