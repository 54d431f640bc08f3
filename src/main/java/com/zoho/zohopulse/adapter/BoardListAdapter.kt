/*
 * Shows boards and board categories in a RecyclerView, where a category row can expand into a
 * nested BoardListAdapter listing its sub-boards. Two lists are kept: boardsList is what is on
 * screen, and copyValues is the full list that the filter searches and restores from. updateList
 * diffs the shown list against a new one with DiffUtil, dispatches the changes, then stores
 * Gson-made copies. Both filter results and category collapse toggles go through updateList.
 * maxItemCount, when positive, caps how many rows are shown and diffed.
 */
package com.zoho.zohopulse.adapter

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
import com.zoho.zohopulse.commonUtils.WrapContentLinearLayoutManager
import com.zoho.zohopulse.commonUtils.constants.StringConstants
import com.zoho.zohopulse.databinding.CategoryItemLayoutBinding
import com.zoho.zohopulse.databinding.OrganizerItemLayoutBinding
import com.zoho.zohopulse.main.model.BoardModel
import com.zoho.zohopulse.main.tasks.listorganizer.ui.OnBoardItemClickListener
import com.zoho.zohopulse.main.tasks.listorganizer.ui.OnBoardListChangedListener
import com.zoho.zohopulse.main.tasks.listorganizer.ui.OnBoardListItemChangedListener
import com.zoho.zohopulse.viewutils.SimpleDividerItemDecoration

import org.json.JSONArray

/**
 * A maxItemCount of zero or less means no cap; for example, with maxItemCount 3 and ten boards
 * only the first three rows are shown.
 */
class BoardListAdapter(
    var boardsList: ArrayList<BoardModel>?,
    val boardItemClickListener: OnBoardItemClickListener?,
    private val onBoardListItemChangedListener: OnBoardListItemChangedListener?,
    val onBoardListChangedListener: OnBoardListChangedListener?,
    val listType: StringConstants.ListOrganizersType,
    private val maxItemCount: Int = -1
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {


    /**
     * View type codes: getItemViewType returns CATEGORY_ITEM for rows whose type is "CATEGORY" and
     * BOARD_ITEM for all other rows.
     */
    private val BOARD_ITEM = 1
    private var CATEGORY_ITEM = 0
    /**
     * The unfiltered source that performFiltering searches and that publishResults restores when
     * the query is cleared.
     */
    var copyValues: ArrayList<BoardModel>? = null
    /**
     * True while a non-empty query is applied. updateList reads it to choose between replacing
     * copyValues and patching it in place; null is treated as false.
     */
    var fromFilter: Boolean? = null
    /**
     * Set when the adapter is attached. For BOARD_CATEGORY lists, its tag (if it is an Int) is
     * passed to the click listener, and CategoryItemHolder sets that tag on its nested list to the
     * category's position.
     */
    var currentRecyclerview : RecyclerView? = null
        private set


    init {
        // Stable ids come from getItemId, which uses each board's id.
        setHasStableIds(true)
        // The filter source is a Gson copy, so later in-place edits to the caller's list do not
        // change it.
        copyValues = getListValuesFromGson(boardsList)
        fromFilter = false
    }

    inner class BoardsListDiffChecker(private val oldItems: ArrayList<BoardModel>?, private val newItems : ArrayList<BoardModel>?) : DiffUtil.Callback(){
        // Only the rows that getItemCount shows are compared, so a cap keeps the changes within it.
        override fun getOldListSize(): Int {
            return (oldItems?.size?:0).let { if (maxItemCount > 0) minOf(maxItemCount, it) else it }
        }

        override fun getNewListSize(): Int {
            return (newItems?.size?:0).let { if (maxItemCount > 0) minOf(maxItemCount, it) else it }
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Rows match by id; two null ids also count as the same item.
            return oldItems?.get(oldItemPosition)?.id == newItems?.get(newItemPosition)?.id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Rows are unchanged only when the name, the count (null read as 0), the collapse flag
            // and the sub-partition size all match. An old item whose isCollapsed is null never
            // counts as unchanged, so that row is always rebound.
            return (oldItems?.get(oldItemPosition)?.name == newItems?.get(newItemPosition)?.name) && (oldItems?.get(oldItemPosition)?.count ?:0 == newItems?.get(newItemPosition)?.count ?: 0) && (oldItems?.get(oldItemPosition)?.isCollapsed?.let { it == (newItems?.get(newItemPosition)?.isCollapsed ?: false) } == true) && ((oldItems?.get(oldItemPosition)?.subPartition?.size?:0 ==  newItems?.get(newItemPosition)?.subPartition?.size?:0))

        }
    }

    /**
     * Falls back to the default id when the position is past the list or the board's id is null.
     */
    override fun getItemId(position: Int) : Long {
        boardsList?.let{
            if (it.size > position) {
                return it[position].id?.toLong() ?: return super.getItemId(position)
            }
        }
        return super.getItemId(position)
    }

    /**
     * Removes only the first top-level copyValues entry with a matching id. boardsList and the
     * shown rows are left alone, and nothing is notified.
     */
    fun removeItem(model: BoardModel?) {
        copyValues?.let{
            for (i in 0 until it.size) {
                if (it[i].id == model?.id) {
                    it.removeAt(i)
                    break
                }
            }
        }
    }

    fun updateList(list: ArrayList<BoardModel>?) {
        // The diff must be worked out against the current boardsList before that list is
        // reassigned below, or old and new would be the same.
        val diffResult = DiffUtil.calculateDiff(BoardsListDiffChecker(boardsList, list))
        diffResult.dispatchUpdatesTo(this)

        boardsList = getListValuesFromGson(list)
        // With no filter active, the new list becomes the full source.
        if(fromFilter == null || fromFilter == false) {
            copyValues = getListValuesFromGson(list)
        } else {
            // While filtering, list holds only matches, so copyValues is patched instead: each
            // entry with the same id is replaced, whether it is top-level or inside a category's
            // subPartition. For example, with copyValues [A, Cat{B, C}] and list [C'], C' replaces
            // C inside Cat and A stays.
            for(i in 0 until (copyValues?.size?:0)) {
                for(j in 0 until (list?.size?:0)) {
                    if(list?.get(j)?.id?.equals(copyValues?.get(i)?.id) == true) {
                        copyValues?.set(i, list.get(j))
                    } else if(copyValues?.get(i)?.type == "CATEGORY") {
                        if(!copyValues?.get(i)?.subPartition.isNullOrEmpty()) {
                            copyValues?.get(i)?.subPartition?.let {
                                for(k in 0 until it.size) {
                                    if(it.get(k).id == list?.get(j)?.id) {
                                        it.set(k, list?.get(j)!!)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        currentRecyclerview = recyclerView
    }

    /**
     * Makes new objects by writing the list to JSON and parsing it back, so edits to the result do
     * not touch the input. A null or empty input gives a new empty list, never null.
     */
    private fun getListValuesFromGson(list: ArrayList<BoardModel>?): ArrayList<BoardModel>? {
        var boardModelList: ArrayList<BoardModel> = ArrayList<BoardModel>()
        var jsonArray:JSONArray = JSONArray()
        if(list != null  && list.size >0) {
            jsonArray = JSONArray(Gson().toJson(list))
        }
        val type = object : TypeToken<ArrayList<BoardModel?>?>() {}.type
        if (jsonArray.length() > 0) {
            boardModelList = Gson().fromJson(jsonArray.toString(), type)
        }
        return boardModelList
    }

    /**
     * Both layouts are inflated on every call, but only the one that matches viewType is wrapped
     * in a holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<OrganizerItemLayoutBinding>(LayoutInflater.from(parent.context),
            R.layout.organizer_item_layout,parent,false)
        val categoryItemLayoutBinding = DataBindingUtil.inflate<CategoryItemLayoutBinding>(LayoutInflater.from(parent.context),
            R.layout.category_item_layout,parent,false)
        val holder : RecyclerView.ViewHolder =
            if (viewType == CATEGORY_ITEM) {
                CategoryItemHolder(categoryItemLayoutBinding)
            } else {
                BoardsItemHolder(binding)
            }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is BoardsItemHolder) {
            holder.bind()
        } else if(holder is CategoryItemHolder) {
            holder.bind()
        }
    }

    inner class BoardsItemHolder(private val organizerItemLayoutBinding: OrganizerItemLayoutBinding) : RecyclerView.ViewHolder(organizerItemLayoutBinding.root) {
        fun bind() {
            // Binds only when the holder's position still falls inside boardsList.
            if((boardsList?.size?:0) > bindingAdapterPosition) {
                organizerItemLayoutBinding.itemName.text = boardsList?.get(bindingAdapterPosition)?.name

                // The count badge is hidden when the count is null or zero.
                organizerItemLayoutBinding.itemCount.visibility = if((boardsList?.get(bindingAdapterPosition)?.count?:0) > 0) View.VISIBLE else View.GONE
                organizerItemLayoutBinding.itemCount.text = (boardsList?.get(bindingAdapterPosition)?.count?:0).toString()

                // The holder is kept in the tag so the click handler reads the position at click
                // time, not the position at bind time.
                organizerItemLayoutBinding.root.tag = this

                organizerItemLayoutBinding.root.setOnClickListener {
                    if(it.tag is BoardsItemHolder) {
                        val model = boardsList?.getOrNull((it.tag as BoardsItemHolder).bindingAdapterPosition)
                        if(model != null) {
                            // The last argument is the parent category's position for nested
                            // lists, or -1 when it is absent or the list is not BOARD_CATEGORY.
                            boardItemClickListener?.onBoardClicked(model, (it.tag as BoardsItemHolder).bindingAdapterPosition, listType,if(listType == StringConstants.ListOrganizersType.BOARD_CATEGORY) (currentRecyclerview?.tag as?Int?:-1) else -1 )
                        }
                    }
                }
            }

        }
    }

    inner class CategoryItemHolder(private val categoryItemLayoutBinding: CategoryItemLayoutBinding) : RecyclerView.ViewHolder(categoryItemLayoutBinding.root){
        fun bind() {
            categoryItemLayoutBinding.boardModel = boardsList?.get(bindingAdapterPosition)
            categoryItemLayoutBinding.expandableView.text = boardsList?.get(bindingAdapterPosition)?.name
            categoryItemLayoutBinding.categoriesListView.tag = bindingAdapterPosition
            // Clears child views left over from an earlier bind of a recycled holder.
            categoryItemLayoutBinding.categoriesListView.removeAllViews()
            categoryItemLayoutBinding.canExpand = !boardsList?.get(bindingAdapterPosition)?.subPartition.isNullOrEmpty()
            categoryItemLayoutBinding.isCollapsed = boardsList?.get(bindingAdapterPosition)?.isCollapsed?:false
            if(!boardsList?.get(bindingAdapterPosition)?.subPartition.isNullOrEmpty()) {
                categoryItemLayoutBinding.categoriesListView.layoutManager = WrapContentLinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false, null)
                categoryItemLayoutBinding.itemDecorator =
                    SimpleDividerItemDecoration(itemView.context.resources, 0, false, true)
                // The nested adapter shares the click listener but gets no change listeners and no
                // cap. Its init copies subPartition into its own copyValues.
                categoryItemLayoutBinding.adapter = BoardListAdapter(
                    boardsList?.get(bindingAdapterPosition)?.subPartition,
                    boardItemClickListener,
                    null, null,StringConstants.ListOrganizersType.BOARD_CATEGORY)

            }


            categoryItemLayoutBinding.root.tag = this

            categoryItemLayoutBinding.root.setOnClickListener {
                if(it.tag is CategoryItemHolder) {
                    // The toggle is made on a copy so the item in boardsList keeps its old
                    // isCollapsed. That lets the diff in updateList see the change and rebind the
                    // row. A null isCollapsed stays null.
                    val boardsCopy = getListValuesFromGson(this@BoardListAdapter.boardsList)
                    val model = boardsCopy?.getOrNull((it.tag as CategoryItemHolder).bindingAdapterPosition)
                    if(model != null) {
                        model.isCollapsed = model.isCollapsed?.not()
                        boardsCopy?.set((it.tag as CategoryItemHolder).bindingAdapterPosition, model)
                        updateList(boardsCopy)
                    }
                }
            }


        }
    }

    override fun getItemViewType(position: Int): Int {
        if(position < (boardsList?.size?:0)) {
            val type = boardsList?.get(position)?.type
            if (type == "CATEGORY") {
                return CATEGORY_ITEM
            }
        }
        return BOARD_ITEM
    }

    /**
     * With a positive cap, the count is the smaller of the cap and the list size.
     */
    override fun getItemCount(): Int {
        if(maxItemCount > 0) {
            return minOf(maxItemCount, boardsList?.size?:0)
        }
        return boardsList?.size?: 0
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * An empty query leaves values null, which publishResults treats as a restore.
             * Otherwise the result is a flat list: a category with children contributes only its
             * matching children, never itself. Top-level names match on a case-insensitive full
             * match or a case-sensitive substring, while child names ignore case for both checks.
             * For example, "Dev" against [Devices, Cat{Dev tools, Ops}] gives [Devices, Dev
             * tools].
             */
            override fun performFiltering(value: CharSequence?): FilterResults {
                val filteredResults = ArrayList<BoardModel>()
                val values = FilterResults()
                if (value.isNullOrEmpty()) {
                    fromFilter = false
                } else {
                    fromFilter = true
                    for(i in 0 until (copyValues?.size?:0)) {
                        // Categories with children are matched by their children; others by their own name
                        if(copyValues?.get(i)?.type == "CATEGORY" && !copyValues?.get(i)?.subPartition.isNullOrEmpty()) {
                            copyValues?.get(i)?.subPartition?.let {
                                for(j in 0 until it.size) {
                                    if(copyValues?.get(i)?.subPartition?.get(j)?.name?.contains(value,true) == true
                                        || value.toString().equals(copyValues?.get(i)?.subPartition?.get(j)?.name?:"",true)) {
                                        copyValues?.get(i)?.subPartition?.get(j)?.let {
                                            filteredResults.add(it)
                                        }
                                    }
                                }
                            }
                        } else {
                            if(copyValues?.get(i)?.name?.contentEquals(value,true) == true || copyValues?.get(i)?.name?.contains(value) == true) {
                                copyValues?.get(i)?.let {
                                    filteredResults.add(it)
                                }
                            }
                        }

                    }

                    values.count = filteredResults.size
                    values.values = filteredResults
                }
                return values
            }

            @Suppress("UNCHECKED_CAST")
            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // With no constraint or no list in the results, the full list is shown again and
                // reported to the listener.
                if (constraint == null || results?.values !is ArrayList<*>) {
                    updateList(copyValues)
                    onBoardListChangedListener?.onBoardListChanged(copyValues, listType)
                } else {
                    // fromFilter is already true at this point, so updateList patches copyValues
                    // rather than replacing it with the filtered subset.
                    val filteredList = results.values as ArrayList<BoardModel>
                    updateList(filteredList)
                    onBoardListChangedListener?.onBoardListChanged(filteredList, listType)
                }
            }
        }
    }
}
