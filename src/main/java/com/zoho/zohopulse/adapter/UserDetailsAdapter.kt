/*
 * Shows a list of users in a RecyclerView, lets rows be tapped to toggle selection, and filters
 * the rows by name. It keeps two lists: userList, which is what the rows display, and
 * copyUserList, a JSON-cloned full list that the filter searches. Filter results come back through
 * updateList with isFilterType set, which replaces only the displayed list; a plain updateList
 * call replaces both lists. A tap flips the row's isSelected flag, records the user in the
 * selection arrays, copies the flag onto the matching entry in the full list and reports the user
 * to the listener. DiffUtil works out which rows changed between the old and new displayed lists.
 */
package com.zoho.zohopulse.adapter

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
import com.zoho.zohopulse.commonUtils.LoggerUtil
import com.zoho.zohopulse.databinding.UserListItemBinding
import com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel
import com.zoho.zohopulse.main.tasks.timelog.ui.OnUserSelectedListener
import java.lang.reflect.Type
import java.util.Locale
import org.json.JSONArray

class UserDetailsAdapter(userList: ArrayList<UserDetailsMainModel>?, val onUserSelectedListener: OnUserSelectedListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
    private var userList: ArrayList<UserDetailsMainModel>? = userList
    /**
     * Model objects currently toggled on, added and removed by the row click handler.
     */
    private var selectedItemsArray: ArrayList<UserDetailsMainModel> = ArrayList()
    /**
     * Key of each selected user: its zuid, or its id when zuid is null, the same key on add and on
     * remove.
     */
    private var selectedItemsIdArray: ArrayList<String> = ArrayList()
    /**
     * Unfiltered list that the filter searches; after cloning it holds different objects from
     * userList, so selection must be copied across by hand.
     */
    private var copyUserList: ArrayList<UserDetailsMainModel>? = null

    init {
        // Only the full list is cloned here; userList keeps the caller's own objects until the
        // first updateList call.
        copyUserList = getListValuesFromGson( userList )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: UserListItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.user_list_item, parent, false)
        return UserItemHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is UserItemHolder) {
            holder.bind()
        }
    }

    override fun getItemCount(): Int {
        return if (userList != null) {
            userList?.size!!
        } else {
            0
        }
    }

    // Deep copy of the list through a JSON round trip
    private fun getListValuesFromGson(userList: ArrayList<UserDetailsMainModel>?): ArrayList<UserDetailsMainModel> {
        var locationDetails: ArrayList<UserDetailsMainModel> = ArrayList()
        var locationDetailsJsonArray = JSONArray()
        // Null or empty input skips Gson and leaves the array empty, so the method returns a new
        // empty list and never null.
        if (userList != null && userList?.size!! > 0) {
            locationDetailsJsonArray = JSONArray(Gson().toJson(userList))
        }
        // A TypeToken is needed because the generic element type is erased at runtime, and Gson
        // would otherwise not build UserDetailsMainModel items.
        val type: Type = object : TypeToken<ArrayList<UserDetailsMainModel>>() {}.type
        if (locationDetailsJsonArray.length() > 0) {
            locationDetails = Gson().fromJson(locationDetailsJsonArray.toString(), type)
        }
        return locationDetails
    }

    fun updateList(updatedList : ArrayList<UserDetailsMainModel>?, isFilterType : Boolean = false) {
        // DiffUtil compares the current displayed list with the new one; a null list on either
        // side counts as size zero.
        val diffresult: DiffUtil.DiffResult = DiffUtil.calculateDiff(UserItemsDiffChecker(userList, updatedList))
        diffresult.dispatchUpdatesTo( this )
        val old_size: Int? = userList?.size
        val new_size: Int? = updatedList?.size
        LoggerUtil.largeLogger( "old_size=","$old_size---new_size=$new_size---" )
        // A clone is stored, so later selection changes do not alter the list the caller passed
        // in.
        this.userList = getListValuesFromGson(updatedList)
        // Filter results pass true so the full list stays whole for the next search; other updates
        // clone it again from the new displayed list, and the two lists keep separate objects.
        if (!isFilterType) {
            this.copyUserList = getListValuesFromGson(this.userList)
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val filteredList = ArrayList<UserDetailsMainModel>()

                // Matching is a case-insensitive substring test on the name under Locale.ROOT; for
                // example "an" matches both "Anita" and "Dan".
                if (constraint != null && constraint.isNotEmpty()) {
                    for (i in 0 until (copyUserList?.size ?: 0)) {
                        if (constraint.toString().lowercase(Locale.ROOT) == copyUserList?.get(i)?.name.toString().lowercase(Locale.ROOT) || copyUserList?.get(i)?.name.toString().lowercase(Locale.ROOT).contains(constraint.toString().lowercase(Locale.ROOT))) {
                            filteredList.add(copyUserList!![i])
                        }
                    }
                }
                else {
                    // A null or empty query shows every user in the full list.
                    filteredList.addAll(copyUserList!!)
                }

                val results = FilterResults()
                results.values = filteredList
                results.count = filteredList.size

                return results
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                LoggerUtil.largeLogger( "constraint_result",constraint.toString()+"---"+results?.values.toString()+"---" )
                // When nothing matches, the displayed list is cleared.
                if (results?.values is ArrayList<*>) {
                    // Passing true keeps copyUserList untouched, so clearing the query later
                    // restores every user.
                    updateList( results.values as ArrayList<UserDetailsMainModel>, true )
                }
            }

        }
    }

    inner class UserItemHolder(private val userListItemBinding: UserListItemBinding) : RecyclerView.ViewHolder(userListItemBinding.root) {

        fun bind() {
            // The row shows the displayed-list item at the holder's current adapter position.
            userListItemBinding.setItem(userList?.get(bindingAdapterPosition))
            // The tag lets the click listener get the holder back from the clicked view.
            userListItemBinding.root.tag = this
            userListItemBinding.root.setOnClickListener { view ->
                if (view.tag is UserItemHolder) {
                    val userItemHolder: UserItemHolder = view.tag as UserItemHolder
                    // NO_POSITION occurs while the row is being removed or the layout is pending;
                    // the tap is ignored then.
                    if (userItemHolder.bindingAdapterPosition == RecyclerView.NO_POSITION) {
                        return@setOnClickListener
                    }
                    if (userList?.get(userItemHolder.bindingAdapterPosition)?.isSelected != null && userList?.get(userItemHolder.bindingAdapterPosition)?.isSelected!!) {
                        userList?.get(userItemHolder.bindingAdapterPosition)?.let { selectedItemsArray.remove(it) }
                        // The key removed here is built the same way as the one added below, zuid
                        // first and id as fallback.
                        selectedItemsIdArray.remove(userList?.get(userItemHolder.bindingAdapterPosition)?.zuid ?: userList?.get(userItemHolder.bindingAdapterPosition)?.id!!)
                        userList?.get(userItemHolder.bindingAdapterPosition)?.isSelected = false
                    }
                    else {
                        userList?.get(userItemHolder.bindingAdapterPosition)?.isSelected = true
                        selectedItemsArray.add(userList?.get(userItemHolder.bindingAdapterPosition)!!)
                        selectedItemsIdArray.add(userList?.get(userItemHolder.bindingAdapterPosition)?.zuid ?: userList?.get(userItemHolder.bindingAdapterPosition)?.id!!)
                    }

                    // Mirror the selection state into the unfiltered copy
                    for (i in 0 until (copyUserList?.size ?: 0)) {
                        // Here the match key is id first with zuid as fallback, the reverse of the
                        // selection-id key; a user with id "7" and zuid "z7" matches on "7".
                        if ((copyUserList?.get(i)?.id ?: copyUserList?.get(i)?.zuid)?.equals(userList?.get(userItemHolder.bindingAdapterPosition)?.id ?: userList?.get(userItemHolder.bindingAdapterPosition)?.zuid) == true) {
                            copyUserList?.get(i)?.isSelected = userList?.get(userItemHolder.bindingAdapterPosition)?.isSelected ?: false
                            // Only the first entry with a matching key is updated.
                            break
                        }
                    }

                    if (userList?.get(userItemHolder.bindingAdapterPosition) != null) {
                        // The listener gets the same object whose flag was just flipped, so it can
                        // read the new isSelected value.
                        onUserSelectedListener.onUserSelected(userList?.get(userItemHolder.bindingAdapterPosition)!!)
                    }
                }
            }
        }

    }

    inner class UserItemsDiffChecker(private val oldItems: ArrayList<UserDetailsMainModel>?, private val newItems: ArrayList<UserDetailsMainModel>?): DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return if (oldItems != null) {
                oldItems?.size!!
            }
            else {
                0
            }
        }

        override fun getNewListSize(): Int {
            return if (newItems != null) {
                newItems?.size!!
            }
            else {
                0
            }
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Rows count as the same item when their ids are equal; two null ids also count as
            // equal.
            return oldItems?.get(oldItemPosition)?.id == newItems?.get(newItemPosition)?.id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Every shown field, isSelected included, must match; Kotlin's nullable String equals
            // returns true when both sides are null.
            return oldItems?.get(oldItemPosition)?.zuid.equals(newItems?.get(newItemPosition)?.zuid ?: null) &&
            oldItems?.get(oldItemPosition)?.id.equals(newItems?.get(newItemPosition)?.id ?: null) &&
            oldItems?.get(oldItemPosition)?.name.equals(newItems?.get(newItemPosition)?.name ?: null) &&
            oldItems?.get(oldItemPosition)?.hasCustomImg == newItems?.get(newItemPosition)?.hasCustomImg &&
            oldItems?.get(oldItemPosition)?.role.equals(newItems?.get(newItemPosition)?.role ?: null) &&
            oldItems?.get(oldItemPosition)?.type.equals(newItems?.get(newItemPosition)?.type ?: null) &&
            oldItems?.get(oldItemPosition)?.isSelected == newItems?.get(newItemPosition)?.isSelected
        }
    }
}
