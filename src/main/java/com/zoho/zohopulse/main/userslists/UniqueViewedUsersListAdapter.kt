/*
 * Shows a searchable list of users who viewed something: one row per user with a last-viewed time,
 * a tooltip with the first-viewed time, and a tap that opens the user's profile. Two lists are
 * kept. usersList is what rows are drawn from, and copyUsersList is the full master set that the
 * filter searches. Each is built as a separate Gson deep copy. The Filter reads copyUsersList, and
 * publishResults writes matches back into usersList only, so the master survives repeated
 * searches. After each published match set, the callback gets a JSON object saying whether the
 * result is empty.
 */
package com.zoho.zohopulse.main.userslists

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.toyota.mithra.R
import com.zoho.zohopulse.callback.CallBackJSONObject
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.databinding.UniqueViewUsersListItemBinding
import com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel
import com.zoho.zohopulse.main.profile.ProfileDetailActivity
import com.zoho.zohopulse.viewutils.PopupTooltip.PopupTooltip
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class UniqueViewedUsersListAdapter(
    usersList: ArrayList<UserDetailsMainModel>?,
    val callBackJSONObject: CallBackJSONObject
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * Rows are drawn from this list. During a search it holds only the matching users.
     */
    var usersList: ArrayList<UserDetailsMainModel>? = usersList
        private set

    /**
     * Master list that searching works from. Because it is a deep copy, later edits to the
     * caller's list or to usersList leave it unchanged.
     */
    var copyUsersList: ArrayList<UserDetailsMainModel>? = getListValuesFromGson(usersList)
        private set

    /**
     * Always replaces usersList with a deep copy. The master is refreshed only when isSearchFilter
     * is null or false, so filter results (passed with true) never shrink it.
     */
    fun updateUsersList(usersList: ArrayList<UserDetailsMainModel>?, isSearchFilter: Boolean?) {
        this.usersList = getListValuesFromGson(usersList)
        if(isSearchFilter == null || !isSearchFilter) {
            this.copyUsersList = getListValuesFromGson(usersList)
        }
    }

    // Makes a deep copy of the list through a Gson round trip
    private fun getListValuesFromGson(usersList: ArrayList<UserDetailsMainModel>?) : ArrayList<UserDetailsMainModel> {
        // A null or empty input returns this new empty list, so the result is never null.
        var createArrayList = ArrayList<UserDetailsMainModel>()
        var jsonArray = JSONArray()
        if(usersList != null && usersList.size>0){
            jsonArray = JSONArray(Gson().toJson(usersList))
        }
        // The TypeToken keeps the generic element type, so Gson builds UserDetailsMainModel
        // elements.
        val listType = object : TypeToken<ArrayList<UserDetailsMainModel>>() { }.type
        if (jsonArray.length() > 0) {
            createArrayList = Gson().fromJson(jsonArray.toString(), listType)
        }

        return createArrayList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: UniqueViewUsersListItemBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.unique_view_users_list_item,
                parent,
                false
            )
        return UniqueUsersListItemHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is UniqueUsersListItemHolder) {
            holder.bind()
        }
    }

    override fun getItemCount(): Int {
        // A null list shows zero rows.
        return usersList?.size ?: 0
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val filteredList = ArrayList<UserDetailsMainModel>()
                try {
                    // constraint?.isEmpty() is null only when constraint is null, so both null and
                    // "" take this branch and return a copy of the whole master list.
                    if (constraint?.isEmpty() == null || constraint.isEmpty()) {
                        val objectList = getListValuesFromGson(copyUsersList)
                        if (objectList != null) {
                            filteredList.addAll(objectList)
                        }
                    } else {
                        for (i in 0 until (copyUsersList?.size ?: 0)) {
                            // A user matches only if name is non-null, and then on a
                            // case-insensitive exact or substring match of name or emailId; for
                            // example "ann" matches the name "Joanna". A user with a null name is
                            // skipped even when the email would match. Because && binds tighter
                            // than ||, the emailId null check guards only the email substring
                            // test.
                            if (copyUsersList!![i].name != null
                                && (constraint.toString().equals(copyUsersList!![i].name, ignoreCase = true)
                                        || copyUsersList!![i].name!!.lowercase(Locale.ROOT)
                                    .contains(constraint.toString().lowercase(Locale.ROOT))
                                        || constraint.toString().equals(copyUsersList!![i].emailId, ignoreCase = true)
                                        || copyUsersList!![i].emailId != null
                                        && copyUsersList!![i].emailId!!.lowercase(Locale.ROOT)
                                    .contains(constraint.toString().lowercase(Locale.ROOT)))
                            ) {
                                filteredList.add(copyUsersList!![i])
                            }
                        }
                    }
                } catch (e: Exception) {
                    // On any exception, whatever had matched so far is still returned.
                    PrintStackTrack.printStackTrack(e)
                }

                val filterResults = FilterResults()
                filterResults.count = filteredList.size
                filterResults.values = filteredList
                return filterResults
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                if (results != null && results.values is ArrayList<*>) {
                    try {
                        // Passing true leaves copyUsersList untouched, so clearing the search
                        // later restores every user.
                        updateUsersList(results.values as java.util.ArrayList<UserDetailsMainModel>?, true)
                        notifyDataSetChanged()
                        val objectInfo = JSONObject()
                        // A count of 0 sends isEmpty true, so the caller can show an empty state.
                        objectInfo.put("isEmpty", results.count == 0)
                        callBackJSONObject.getStringValue(objectInfo)
                    }catch (e: JSONException) {
                        PrintStackTrack.printStackTrack(e)
                    }
                } else {
                    // Without a usable result list, the rows fall back to the full master list.
                    updateUsersList(copyUsersList, true)
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Reads its row from the adapter's current usersList by bindingAdapterPosition, and sets its
     * click handlers again on each bind.
     */
    inner class UniqueUsersListItemHolder(private var binding: UniqueViewUsersListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            if (usersList != null && usersList!!.isNotEmpty()) {
                if (bindingAdapterPosition < usersList!!.size) {
                    binding.setUserDetail(usersList!![bindingAdapterPosition])

                    if(usersList!![bindingAdapterPosition].formattedViewedTime != null){
                        // Uses the "last viewed on" wording when the time text splits on ", " into
                        // more than one part (for example "A, B" gives 2 parts), and otherwise the
                        // plain wording. In both cases the placeholder token is replaced by the
                        // full time text.
                        binding.viewTime.text = binding.viewTime.context.getString(if(usersList!![bindingAdapterPosition].formattedViewedTime!!.split(", ") != null && usersList!![bindingAdapterPosition].formattedViewedTime!!.split(", ").size>1) R.string.last_viewed_on_text else R.string.last_viewed_text).replace(
                            "*^\$@_TIME_*^\$@",
                            "${usersList!![bindingAdapterPosition].formattedViewedTime}")
                    }

                    // The holder is stored as the view's tag, so the listener looks up the row
                    // position at click time rather than at bind time.
                    binding.root.tag = this
                    binding.root.setOnClickListener { v ->
                        if(v.tag is UniqueUsersListItemHolder) {

                            // getOrNull returns null for NO_POSITION (-1) or an index past the
                            // end, and the click then does nothing.
                            val userDetail = usersList?.getOrNull((v.tag as UniqueUsersListItemHolder).bindingAdapterPosition) ?: return@setOnClickListener
                            // id is preferred and zuid is the fallback. When both are null,
                            // nothing opens.
                            val userId = if(userDetail.id != null) userDetail.id else userDetail.zuid
                            if (userId != null) {
                                loadProfileActivity(
                                    v.context, userDetail.id ?: userDetail.zuid!!,
                                    userDetail.name
                                )
                            }
                        }
                    }

                    binding.moreInfo.tag = this
                    binding.moreInfo.setOnClickListener {
                        try {
                            val popupTooltipBuilder = PopupTooltip.Builder(it.context)
                                .anchorView(it)
                                .modal(true)
                                .dismissOnOutsideTouch(true)
                                .dismissOnInsideTouch(true)
                                .overlayMatchParent(true)
                                .backgroundColor(R.color.black_60)
                                .arrowColor(R.color.black_60)
                                .textColor(R.color.white)
                                .setWrapText(true)
                                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                                .arrowDirection(PopupTooltip.ARROW_DOWN)
                                .gravity(Gravity.TOP)
                            // The placeholder is replaced with the first-viewed time of the row at
                            // click time. It becomes an empty string when the list is null, the
                            // position is out of range or the value is null.
                            popupTooltipBuilder.text(it.context.getString(R.string.first_viewed_text).replace("*^\$@_TIME_*^\$@","${if(usersList != null)usersList!!.getOrNull((it.tag as UniqueUsersListItemHolder).bindingAdapterPosition)?.formattedFirstViewedTime ?: "" else ""}"))

                            val tooltip = popupTooltipBuilder.build()
                            tooltip.show()
                        } catch (e: JSONException) {
                            PrintStackTrack.printStackTrack(e)
                        }

                    }

                }
            }
        }
    }

    /**
     * Starts ProfileDetailActivity with userId under "user_id" and partitionName under
     * "selectedPartitionName". The row click passes the user's name as partitionName.
     */
    private fun loadProfileActivity(context: Context, userId: String?, partitionName: String?) {
        try {
            // An id of "-1" opens nothing.
            if (userId == "-1") {
                return
            }
            val intent = Intent(context, ProfileDetailActivity::class.java)
            intent.putExtra("user_id", userId)
            intent.putExtra("selectedPartitionName", partitionName)
            context.startActivity(intent)

            // The zoom transition is applied only when the context is an Activity. Other contexts
            // start the profile without it.
            if(context is Activity) {
                context.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_in)
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }

    }
}
