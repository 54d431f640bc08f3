/*
 * Shows the awaiting items in a FeedListAdapter set to moderation mode, fed by a
 * ModerationViewModel scoped to this fragment. The list type travels as a fragment argument and is
 * pushed into the view model before the first load. Each emission of items is turned into feed
 * rows that replace the adapter's data. The view model's empty and loading flags drive the blank
 * slate and the pull-to-refresh spinner.
 */
package com.zoho.zohopulse.moderation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.toyota.mithra.R
import com.zoho.zohopulse.adapter.FeedListAdapter
import com.zoho.zohopulse.apiUtils.FeedResponseParser
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.commonUtils.constants.StringConstants
import com.zoho.zohopulse.viewutils.CustomTextView
import org.json.JSONArray

/** The posts awaiting the moderator's approval, drawn as feed rows that can be approved or deleted. */
class ModerationFragment : Fragment() {

    private val viewModel: ModerationViewModel by viewModels()
    private var feedListAdapter: FeedListAdapter? = null

    companion object {
        @JvmStatic
        fun getInstance(listType: StringConstants.ModerationListType): ModerationFragment {
            val fragment = ModerationFragment()
            // The enum is stored by name and read back with valueOf in onViewCreated; for example,
            // POST is stored as "POST".
            fragment.arguments = Bundle().apply { putString("listType", listType.name) }
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.feed_main_layout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.feed_list_recycler_view)
        val pullRefresh = view.findViewById<SwipeRefreshLayout>(R.id.pullRefresh)
        val blankSlate = view.findViewById<View>(R.id.blank_slate_lay)
        view.findViewById<CustomTextView>(R.id.blank_state_text).setText(R.string.no_item_available)
        list.layoutManager = LinearLayoutManager(requireContext())
        feedListAdapter = FeedListAdapter(requireActivity())
        feedListAdapter?.setIsFromModerationFeed()
        // The mode and moderation type are set before the adapter is attached to the list.
        feedListAdapter?.setModerationType("moderationItems")
        list.adapter = feedListAdapter
        // Without the argument the list type defaults to POST; a name that matches no constant
        // makes valueOf throw.
        viewModel.getListType().value = StringConstants.ModerationListType.valueOf(arguments?.getString("listType") ?: "POST")
        viewModel.getModerationItems().observe(viewLifecycleOwner) { items ->
            val rows = JSONArray()
            // A null list produces no rows, and items for which loadData returns null are skipped,
            // so the adapter may get fewer rows than items. A row's existing viewType is kept, and
            // a missing one becomes 1.
            items?.forEach { item ->
                // the rows' approve and delete actions read each row's viewType (16 and 17 are comments)
                FeedResponseParser().loadData("stream", UtilityFunctions.toJSONObject(item), null, 1)?.let { rows.put(it.put("viewType", it.optInt("viewType", 1))) }
            }
            // The whole data set is replaced on every emission.
            feedListAdapter?.updateData(rows)
            feedListAdapter?.notifyDataSetChanged()
        }
        viewModel.isEmpty().observe(viewLifecycleOwner) { blankSlate.visibility = if (it == true) View.VISIBLE else View.GONE }
        viewModel.isLoading().observe(viewLifecycleOwner) { pullRefresh.isRefreshing = it == true }
        pullRefresh.setOnRefreshListener { refresh() }
        refresh()
    }

    /** Loads the awaiting posts again. */
    fun refresh() {
        // Pull-to-refresh also runs this, as does AllModerationActivity for each
        // ModerationFragment it holds.
        viewModel.callModerationItemsApi(requireContext(), null, 0, null)
    }
}
