/*
 * Shows a list of side-menu or organizer entries in a RecyclerView and turns taps on them into
 * callbacks to the listener. The appType given at construction picks one row layout and holder for
 * the whole adapter: FEEDS rows get icons, every other type gets plain name-and-count rows.
 * updateItems diffs the current list against a new one, stores a Gson-made copy and then tells the
 * RecyclerView what changed. Both holders read the shared itemsList at the adapter position, both
 * at bind time and again when a row is tapped.
 */
package com.zoho.zohopulse.main.manual.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.toyota.mithra.R
import com.zoho.zohopulse.callback.listorganizers.OnListTypeItemClickListener
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.constants.APIParamConstants.AppLeftMenuTypes
import com.zoho.zohopulse.databinding.OrganizerItemLayoutBinding
import com.zoho.zohopulse.databinding.SideMenuDrawerItemBinding
import com.zoho.zohopulse.main.manual.DashboardManualFragment
import com.zoho.zohopulse.main.manual.ManualsListFragment
import com.zoho.zohopulse.main.model.SecondaryTabsModel
import com.zoho.zohopulse.volley.AppController

import java.lang.reflect.Type

import org.json.JSONArray

class AppOrganizerItemsAdapter(
    itemsList: ArrayList<SecondaryTabsModel>,
    val onFragmentItemClickListener: OnListTypeItemClickListener?,
    val appType: AppLeftMenuTypes,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty and is replaced in init by the constructor's list itself, so the caller and the
     * adapter share one instance until updateItems swaps in a copy.
     */
    private var itemsList = ArrayList<SecondaryTabsModel>()

    init {
        this.itemsList = itemsList
    }

    /**
     * Returns the adapter's live list rather than a copy, so changing it changes what later binds
     * and clicks read.
     */
    fun getItemsList(): ArrayList<SecondaryTabsModel> {
        return itemsList
    }

    /**
     * The diff must be computed before the swap and dispatched after it, so that the RecyclerView
     * sees the new size when it handles the notifications. A null or empty argument leaves an
     * empty list, and dispatching then removes every row.
     */
    fun updateItems(itemsList: ArrayList<SecondaryTabsModel>?) {
        val diffCheckerUtil = DiffCheckerUtil(this.itemsList, itemsList)
        val diffUtilResult = DiffUtil.calculateDiff(diffCheckerUtil)
        this.itemsList = getListValuesFromGson(itemsList)
        diffUtilResult.dispatchUpdatesTo(this)
    }

    // Copies the list through a Gson round trip so the adapter keeps its own instances
    private fun getListValuesFromGson(itemsList: ArrayList<SecondaryTabsModel>?): ArrayList<SecondaryTabsModel> {
        // Null or empty input skips both Gson steps and returns this empty list; for example,
        // three items give a three-element JSON array that parses back into three new model
        // objects.
        var listIds = ArrayList<SecondaryTabsModel>()
        var jsonFollowingArray = JSONArray()
        if (itemsList != null && itemsList.isNotEmpty()) {
            jsonFollowingArray = JSONArray(Gson().toJson(itemsList))
        }
        val type: Type = object : TypeToken<ArrayList<SecondaryTabsModel>>() {}.type
        if (jsonFollowingArray.length() > 0) {
            listIds = Gson().fromJson(jsonFollowingArray.toString(), type)
        }
        return listIds
    }

    /**
     * viewType is not used: appType alone decides the layout, so every row in one adapter has the
     * same form.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        if (appType == AppLeftMenuTypes.FEEDS) {
            val binding: SideMenuDrawerItemBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.side_menu_drawer_item, parent, false
            )
            return FeedSideMenuViewHolder(binding)
        } else {
            val binding: OrganizerItemLayoutBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.organizer_item_layout, parent, false
            )
            return OrganizerItemViewHolder(binding)
        }
    }

    /**
     * Dispatches on the holder's class, since the two holder types share only the
     * RecyclerView.ViewHolder base.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is OrganizerItemViewHolder) {
            holder.bind()
        } else if (holder is FeedSideMenuViewHolder) {
            holder.bind()
        }
    }

    override fun getItemCount(): Int {
        return itemsList.size
    }

    /**
     * Items count as the same when their names match, and their contents as the same when their
     * counts match; for example, an old A with count 2 and a new A with count 5 give a change at
     * that position instead of a remove and an insert.
     */
    inner class DiffCheckerUtil(
        private val oldList: ArrayList<SecondaryTabsModel>?,
        private val newList: ArrayList<SecondaryTabsModel>?,
    ) : DiffUtil.Callback() {

        /**
         * A null list reports size 0, so DiffUtil never calls the item comparisons on it.
         */
        override fun getOldListSize(): Int {
            return oldList?.size ?: 0
        }

        override fun getNewListSize(): Int {
            return newList?.size ?: 0
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList?.get(oldItemPosition)?.name == newList?.get(newItemPosition)?.name
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList?.get(oldItemPosition)?.count == newList?.get(newItemPosition)?.count
        }
    }

    inner class OrganizerItemViewHolder(private val organizerItemLayoutBinding: OrganizerItemLayoutBinding) :
        RecyclerView.ViewHolder(organizerItemLayoutBinding.root) {

        fun bind() {
            // The holder is stored in the tag so that the click listener reads the holder's
            // position when the row is tapped, not the position it had when it was bound.
            organizerItemLayoutBinding.root.tag = this@OrganizerItemViewHolder
            organizerItemLayoutBinding.itemName.text = itemsList[bindingAdapterPosition]?.name
            organizerItemLayoutBinding.itemCount.text =
                (itemsList[bindingAdapterPosition]?.count ?: 0).toString()
            // A null count is shown as "0" but the view is hidden, since only counts above 0 make
            // it visible.
            organizerItemLayoutBinding.itemCount.visibility =
                if ((itemsList[bindingAdapterPosition]?.count ?: 0) > 0) View.VISIBLE else View.GONE
            organizerItemLayoutBinding.root.setOnClickListener {
                if (it.tag is OrganizerItemViewHolder) {
                    val holder = (it.tag as OrganizerItemViewHolder)
                    // Skips taps on rows that have no adapter position, such as rows being
                    // removed, or whose position is past the end of a list that has since been
                    // shortened.
                    if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION && itemsList.size > holder.bindingAdapterPosition) {
                        when (appType) {
                            AppLeftMenuTypes.MANUALS -> {
                                // Only the MANUALS menu builds fragments here; every other appType
                                // hands the raw model to onClickedItem.
                                when (itemsList[holder.bindingAdapterPosition].type) {
                                    "COMPANY_MANUALS" -> {
                                        // Company manuals are opened with a fixed "groupManuals"
                                        // key and the company partition id, with the last flag set
                                        // to true.
                                        val fragment = ManualsListFragment.newInstance(
                                            "groupManuals",
                                            CommonUtils.getCompanyPartitionId(),
                                            itemsList[holder.bindingAdapterPosition]?.name,
                                            true
                                        )
                                        onFragmentItemClickListener?.onItemClicked(fragment)
                                    }
                                    "DASHBOARD" -> {
                                        val fragment =
                                            DashboardManualFragment.newInstance()
                                        onFragmentItemClickListener?.onItemClicked(fragment)
                                    }
                                    else -> {
                                        // Any other non-null type is passed on as the list key
                                        // with no partition id, and the last flag is true only for
                                        // "FOLLOWING_MANUALS". A null type opens nothing.
                                        itemsList[holder.bindingAdapterPosition].type?.let { it1 ->
                                            val fragment =
                                                ManualsListFragment.newInstance(
                                                    it1,
                                                    null,
                                                    itemsList[holder.bindingAdapterPosition]?.name,
                                                    itemsList[holder.bindingAdapterPosition].type == "FOLLOWING_MANUALS"
                                                )
                                            onFragmentItemClickListener?.onItemClicked(fragment)
                                        }
                                    }
                                }
                            }
                            else -> {
                                onFragmentItemClickListener?.onClickedItem(itemsList[holder.bindingAdapterPosition])
                            }
                        }
                    }
                }
            }
        }
    }

    inner class FeedSideMenuViewHolder(private val sideMenuDrawerItemBinding: SideMenuDrawerItemBinding) :
        RecyclerView.ViewHolder(sideMenuDrawerItemBinding.root) {

        fun bind() {
            sideMenuDrawerItemBinding.root.tag = this@FeedSideMenuViewHolder
            // The icon is shown and the image hidden on every bind, which undoes any other state a
            // recycled view may hold.
            sideMenuDrawerItemBinding.sideMenuIcon.visibility = View.VISIBLE
            sideMenuDrawerItemBinding.sideMenuImage.visibility = View.GONE

            // Types not listed here set no icon, so the view keeps whatever image it had from its
            // previous bind.
            when (itemsList[bindingAdapterPosition].type) {
                "MY_FEED" -> sideMenuDrawerItemBinding.sideMenuIcon.setImageResource(R.drawable.myfeeds_new)
                "DEFAULT" -> sideMenuDrawerItemBinding.sideMenuIcon.setImageResource(R.drawable.all_feed_new)
                "TEAM_SCHEDULE" -> sideMenuDrawerItemBinding.sideMenuIcon.setImageResource(R.drawable.ic_schedule)
                "MY_SCHEDULE" -> sideMenuDrawerItemBinding.sideMenuIcon.setImageResource(R.drawable.ic_schedule)
                "DESK_INTEGRATION" -> sideMenuDrawerItemBinding.sideMenuIcon.setImageResource(R.drawable.ic_desk_integration_icon)
                "COMPANY_WALL" -> sideMenuDrawerItemBinding.sideMenuIcon.setImageResource(R.drawable.all_feed_new)
                "MUST_READ_POST_TAB" -> sideMenuDrawerItemBinding.sideMenuIcon.setImageResource(
                    R.drawable.ic_mandatory_read_lg
                )
                "READ_LATER_TAB" -> sideMenuDrawerItemBinding.sideMenuIcon.setImageResource(
                    R.drawable.ic_readlater
                )
                "SCHEDULED_POST_TAB" -> sideMenuDrawerItemBinding.sideMenuIcon.setImageResource(
                    R.drawable.ic_myscheduled_post
                )
                "DASHBOARD" -> sideMenuDrawerItemBinding.sideMenuIcon.setImageResource(R.drawable.dashboard_home)
            }

            // The tint is applied only when this string resource equals the fixed value. The color
            // resource comes from getIconTint with an empty string and the row's position.
            if ("com.toyota.mithra" == AppController.getInstance().getString(R.string.sriram_connect)) {
                val iconTint = CommonUtils().getIconTint("", bindingAdapterPosition)
                sideMenuDrawerItemBinding.sideMenuIcon.setColorFilter(
                    ContextCompat.getColor(
                        itemView.context, iconTint
                    )
                )
            }

            sideMenuDrawerItemBinding.sidemenuItem.text = itemsList[bindingAdapterPosition]?.name
            sideMenuDrawerItemBinding.countView.text = (itemsList[bindingAdapterPosition]?.count?: 0).toString()
            sideMenuDrawerItemBinding.countView.visibility =
                if ((itemsList[bindingAdapterPosition]?.count ?: 0) > 0) View.VISIBLE else View.GONE
            // Feed rows never build fragments: a valid tap always passes the model to
            // onClickedItem, with the same position checks as organizer rows.
            sideMenuDrawerItemBinding.root.setOnClickListener {
                if (it.tag is FeedSideMenuViewHolder) {
                    val holder = (it.tag as FeedSideMenuViewHolder)
                    if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION && itemsList.size > holder.bindingAdapterPosition) {
                        onFragmentItemClickListener?.onClickedItem(itemsList[holder.bindingAdapterPosition])
                    }
                }
            }
        }
    }
}
