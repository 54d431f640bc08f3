/*
 * Shows a manuals dashboard with three horizontal strips (featured, favorites, others) and a
 * vertical list of groups, where each group holds its own manuals. onViewCreated builds the
 * adapters first, then binds a fragment-scoped DashboardViewModel. That view model's LiveData
 * fields set the loading, refresh, error and empty flags on the data-binding object and fill the
 * adapters. Tapping a manual opens ManualDetailActivity with its position, parent position, list
 * type and JSON. The returned intent is read with the same keys to remove a deleted manual or
 * rename an edited one in place, and chekAndSetIfEmpty then recomputes the overall empty state
 * from the adapters' item counts.
 */
package com.zoho.zohopulse.main.manual

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.toyota.mithra.R
import com.zoho.zohopulse.callback.listorganizers.OnListTypeItemClickListener
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.databinding.DashboardManualScreenBinding
import com.zoho.zohopulse.main.ManualDetailActivity
import com.zoho.zohopulse.main.manual.adapter.ManualDashboardItemAdapter
import com.zoho.zohopulse.main.manual.adapter.ManualDashboardPagingAdapter
import com.zoho.zohopulse.main.manual.viewmodel.DashboardViewModel
import com.zoho.zohopulse.main.model.SecondaryTabsModel
import com.zoho.zohopulse.main.model.tasks.PartitionMainModel
import org.json.JSONObject

/**
 * Acts as the click listener for every adapter it creates, so manual taps and "see more" fragments
 * are all routed back through onManualItemClicked and onItemClicked.
 */
class DashboardManualFragment : androidx.fragment.app.Fragment(), OnDashboardManualClickListener,
    OnListTypeItemClickListener {

    /**
     * Assigned in onCreateView; every setup method below reads it, so none of them may run before
     * the view is inflated.
     */
    lateinit var binding: DashboardManualScreenBinding
    /**
     * Stays null until setViewModel runs, which is why fetchData and chekAndSetIfEmpty use safe
     * calls on it.
     */
    private var viewmodel: DashboardViewModel? = null
    /**
     * Built with a null list and the list type "featured"; its rows are filled from the dashboard
     * model observer.
     */
    internal var featuredAdapter: ManualDashboardItemAdapter? = null
    internal var favoritesAdapter: ManualDashboardItemAdapter? = null
    /**
     * Readable outside the class but only assigned in setRecyclerview; it is not filled in the
     * dashboard model observer.
     */
    var othersAdapter: ManualDashboardItemAdapter? = null
        private set
    /**
     * Holds one row per group, and each row nests its own horizontal list of manuals; result
     * handling addresses items here by parentPosition.
     */
    var groupsAdapter: com.zoho.zohopulse.main.manual.adapter.ManualDashboardPagingAdapter? =
        null
        private set
    /**
     * Created in setListeners; onManualItemClicked launches through it, so taps made before
     * registration are silently dropped by the safe call.
     */
    private var manualDetailResultLauncher: ActivityResultLauncher<Intent>? = null

    companion object {
        /**
         * Takes no arguments bundle; all data comes from the view model.
         */
        fun newInstance(): DashboardManualFragment {
            return DashboardManualFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, group: ViewGroup?,
        bundle: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.dashboard_manual_screen,
            group,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Adapters must exist before setViewModel registers observers, since LiveData can deliver
        // a stored value right away and the observers write into these adapters.
        setRecyclerview()
        setViewModel()
        setListeners()
    }

    private fun setRecyclerview() {
        // All three strips scroll horizontally; only the group list below is vertical.
        binding.featuredListView.layoutManager = LinearLayoutManager(
            requireContext(),
            RecyclerView.HORIZONTAL, false
        )
        binding.favoritesListView.layoutManager = LinearLayoutManager(
            requireContext(),
            RecyclerView.HORIZONTAL, false
        )
        binding.othersListView.layoutManager = LinearLayoutManager(
            requireContext(),
            RecyclerView.HORIZONTAL, false
        )

        // The strings passed here are the list types that come back in onManualItemClicked and are
        // matched again in the result callback's when branches.
        featuredAdapter = ManualDashboardItemAdapter(null, "featured", this)
        binding.featuredListView.adapter = featuredAdapter
        favoritesAdapter = ManualDashboardItemAdapter(null, "favorites", this)
        binding.favoritesListView.adapter = favoritesAdapter

        // Receives this fragment twice, once for each listener interface it implements.
        groupsAdapter = ManualDashboardPagingAdapter(null, this, this)
        binding.dashboardGroupManualsList.layoutManager = LinearLayoutManager(
            requireContext(), RecyclerView.VERTICAL, false
        )
        binding.dashboardGroupManualsList.adapter = groupsAdapter
        othersAdapter = ManualDashboardItemAdapter(null, "others", this)
        binding.othersListView.adapter = othersAdapter
    }

    private fun fetchData() {
        // Passes the current context to the view model's dashboard call; nothing is fetched before
        // setViewModel has assigned the view model.
        if (viewmodel !== null) viewmodel?.callDashboardApi(requireContext())
    }

    fun setListeners() {
        manualDetailResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if ((result.resultCode == RESULT_OK || result.resultCode == RESULT_CANCELED) && result.data != null) {
                // Missing or empty listType becomes null, which matches no when branch and no
                // rename branch, so only the empty-state check runs.
                val listType = result.data?.let {
                    if (it.hasExtra("listType") && !StringUtils.isEmpty(it.getStringExtra("listType")))
                        it.getStringExtra("listType") else null
                }
                // Deletion takes priority: when isDeleted is true, the rename branch below is
                // skipped by the return at the end of this block.
                if (result?.data != null && result.data?.hasExtra("isDeleted") == true &&
                    result.data?.getBooleanExtra("isDeleted", false) == true
                ) {
                    when (listType) {
                        "favorites" -> {
                            result.data?.let {
                                // A missing position extra reads as -1 and fails the check, so
                                // nothing is removed. For example, position 2 removes the third
                                // card and animates just that slot.
                                if (it.hasExtra("position") && it.getIntExtra("position", -1) >= 0) {
                                    favoritesAdapter?.itemsList?.removeAt(
                                        it.getIntExtra(
                                            "position",
                                            -1
                                        )
                                    )
                                    favoritesAdapter?.notifyItemRemoved(
                                        it.getIntExtra("position", -1)
                                    )
                                }
                            }
                        }

                        "groups" -> {
                            result.data?.let {
                                // Group deletions need parentPosition to locate the group row, and
                                // position to locate the manual inside it.
                                if (it.hasExtra("parentPosition") && it.getIntExtra(
                                        "parentPosition",
                                        -1
                                    ) >= 0
                                ) {
                                    val parentPosition = it.getIntExtra("parentPosition", -1)
                                    // Example: if the group at parentPosition 2 has 3 manuals,
                                    // removing position 1 leaves 2 and only row 2 is redrawn. If
                                    // it had 1 manual, the whole row 2 is removed and later rows
                                    // shift up.
                                    if ((groupsAdapter?.getItemsList()?.get(parentPosition)?.group?.manuals?.size
                                            ?: 0) > 1
                                    ) {
                                        groupsAdapter?.getItemsList()?.get(parentPosition)?.group?.manuals?.removeAt(
                                            it.getIntExtra(
                                                "position",
                                                -1
                                            )
                                        )
                                        groupsAdapter?.notifyItemChanged(parentPosition)
                                    } else {
                                        // The group is dropped rather than kept empty, so no group
                                        // row is ever shown with zero manuals after a delete.
                                        groupsAdapter?.getItemsList()?.removeAt(parentPosition)
                                        groupsAdapter?.notifyItemRemoved(parentPosition)
                                    }
                                }
                            }
                        }

                        "others" -> {
                            result.data?.let {
                                if (it.hasExtra("position") && it.getIntExtra("position", -1) >= 0) {
                                    othersAdapter?.itemsList?.removeAt(it.getIntExtra("position", -1))
                                    othersAdapter?.notifyItemRemoved(it.getIntExtra("position", -1))
                                }
                            }
                        }

                        "featured" -> {
                            result.data?.let {
                                if (it.hasExtra("position") && it.getIntExtra("position", -1) >= 0) {
                                    featuredAdapter?.itemsList?.removeAt(
                                        it.getIntExtra(
                                            "position",
                                            -1
                                        )
                                    )
                                    featuredAdapter?.notifyItemRemoved(
                                        it.getIntExtra("position", -1)
                                    )
                                }
                            }
                        }
                    }
                    // Runs before returning because a removal can leave every list empty, and then
                    // the blank state has to be shown.
                    chekAndSetIfEmpty()
                    return@registerForActivityResult
                }
                // An edit result carries the updated manual as a JSON string; only its name is
                // copied back onto the existing model.
                if (result?.data != null && result?.data?.hasExtra("manualObject") == true && !StringUtils.isEmpty(
                        result.data?.getStringExtra("manualObject")
                    )
                ) {
                    // optString returns an empty string when "name" is absent, so a payload
                    // without a name blanks the displayed title.
                    val manualModel =
                        JSONObject(result.data?.getStringExtra("manualObject").toString())
                    if (result.data?.hasExtra("position") == true &&
                        (result.data?.getIntExtra("position", -1) ?: -1) >= 0
                    ) {
                        val position = result.data?.getIntExtra("position", -1) ?: -1
                        // Defaults to -1 and is used only in the groups branch.
                        val parentPosition = result.data?.getIntExtra("parentPosition", -1) ?: -1
                        // For groups, the model inside the outer adapter is renamed first, then
                        // the visible nested row is updated through its own inner adapter.
                        if (listType == "groups") {
                            val manual =
                                groupsAdapter?.getItemsList()?.get(parentPosition)?.group?.manuals?.get(
                                    position
                                )
                            manual?.name = manualModel.optString("name")
                            val group = binding.dashboardGroupManualsList
                            // Returns null when the group row is off screen, in which case only
                            // the model rename above applies.
                            val groupParent = group.findViewHolderForAdapterPosition(parentPosition)
                            if (groupParent is ManualDashboardPagingAdapter.DashboardGroupsItemHolder) {
                                val list = groupParent.binding.groupListView
                                // The nested adapter is only touched when the nested list has more
                                // child views than the position and its adapter has the expected
                                // type.
                                if (list.childCount > position && list.adapter is ManualDashboardItemAdapter) {
                                    val listAdapter = list.adapter as ManualDashboardItemAdapter
                                    if (manual != null) {
                                        listAdapter.itemsList?.set(position, manual)
                                    }
                                    listAdapter.notifyItemChanged(position)
                                }
                            }
                        } else if (listType == "favorites") {
                            // Flat lists are renamed in place and then redrawn at the same
                            // position; their order and size are unchanged.
                            val manual = favoritesAdapter?.itemsList?.get(position)
                            manual?.name = manualModel.optString("name")
                            favoritesAdapter?.notifyItemChanged(position)
                        } else if (listType == "featured") {
                            val manual = featuredAdapter?.itemsList?.get(position)
                            manual?.name = manualModel.optString("name")
                            featuredAdapter?.notifyItemChanged(position)
                        } else if (listType == "others") {
                            val manual = othersAdapter?.itemsList?.get(position)
                            manual?.name = manualModel.optString("name")
                            othersAdapter?.notifyItemChanged(position)
                        }
                    }
                }
            }
            // Runs for every result, including ones without data, so the empty state always
            // matches the adapters after returning from details.
            chekAndSetIfEmpty()
        }
        // Marks the binding as refreshing right away; the isRefreshing observer later turns the
        // flag and spinner off.
        binding.swipeRefreshLayout.setOnRefreshListener {
            binding.isRefresh = true
            fetchData()
        }
        // Each "more" button opens a full ManualsListFragment for one section, keyed by the string
        // passed first and titled from resources.
        binding.featuredMore.setOnClickListener {
            onItemClicked(
                ManualsListFragment.newInstance(
                    "featuredManuals",
                    null,
                    it.context.getString(R.string.featured_manuals), false
                )
            )
        }
        binding.favoritesMore.setOnClickListener {
            onItemClicked(
                ManualsListFragment.newInstance(
                    "favoriteManuals",
                    null,
                    it.context.getString(R.string.favorite_manuals), false
                )
            )
        }
        binding.othersMore.setOnClickListener {
            onItemClicked(
                ManualsListFragment.newInstance(
                    "otherManuals",
                    null,
                    it.context.getString(R.string.others), false
                )
            )
        }
        // Goes through the activity's back handling, so this fragment pops off the back stack that
        // onItemClicked pushed it onto.
        binding.backBtn.setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    /**
     * Puts the screen in a loading, non-empty state before the first fetch; any exception during
     * setup is only logged and the screen stays as it was.
     */
    fun setViewModel() {
        try {
            binding.blankStateLayout.blankStateImage.setImageResource(R.drawable.empty_manuals)
            binding.isEmpty = false
            binding.isLoading = true
            // Scoped to this fragment, so the view model and its LiveData survive configuration
            // changes along with the fragment.
            viewmodel = ViewModelProvider(this).get(DashboardViewModel::class.java)
            // The fetch starts before the observers below are attached; LiveData still hands them
            // the latest value once they observe.
            fetchData()
            viewmodel?.let { vmodel ->
                vmodel.isLoading().observe(viewLifecycleOwner) {
                    binding.isLoading = it
                }
                vmodel.isRefreshing().observe(viewLifecycleOwner) {
                    binding.isRefresh = it
                    binding.swipeRefreshLayout.isRefreshing = it
                }
                vmodel.isEmpty().observe(viewLifecycleOwner) {
                    binding.isEmpty = it
                }
                vmodel.otherManualsMore.observe(viewLifecycleOwner) {
                    binding.othersMoreVal = it
                }
                // The others strip and the group index are handled by separate observer classes
                // that receive both the view model and this fragment.
                vmodel.otherManualsModel?.observe(
                    viewLifecycleOwner,
                    OtherManualsObserver(vmodel, this)
                )
                // Arrival of the group list ends both loading and refresh, and the list is hidden
                // when the group list is null or empty.
                vmodel.dashboardGroupsModel?.observe(viewLifecycleOwner) {
                    if (it != null && it.isNotEmpty()) {
                        binding.dashboardGroupManualsList.visibility = View.VISIBLE
                    } else binding.dashboardGroupManualsList.visibility = View.GONE
                    vmodel.isLoading().value = false
                    vmodel.isRefreshing().value = false
                    groupsAdapter?.updateItemsList(it)
                }
                vmodel.groupIndex?.observe(
                    viewLifecycleOwner, GroupIndexObserver(vmodel, this)
                )
                vmodel.isError().observe(viewLifecycleOwner) {
                    binding.isError = it
                }
                vmodel.errorReason.observe(viewLifecycleOwner) {
                    binding.blankStateLayout.blankStateText.text = it
                }
                // Each dashboard model updates emptiness, more flags and adapters, then stores its
                // groupIndex in the view model; setting that value notifies the group index
                // observer.
                vmodel.dashboardModel?.observe(viewLifecycleOwner) {
                    // A pending group index only gets replaced; the dashboard lists are not refreshed
                    if (vmodel.groupIndex.value == null || (vmodel.groupIndex.value as Int) < 0) {
                        // A "failure" result switches to the error state and uses the server
                        // reason, or a generic message when the reason is null.
                        if (it?.result != null && it.result.equals("failure")) {
                            vmodel.isError().value = true
                            vmodel.errorReason.value = it.reason ?: getString(R.string.something_went_wrong)
                        } else {
                            // Featured manuals alone make the screen non-empty. Without groups,
                            // nothing else would end the loading, so it is ended here.
                            if (!it?.featured.isNullOrEmpty()) {
                                vmodel.isEmpty().value = false
                                if (it?.groups.isNullOrEmpty()) {
                                    vmodel.isLoading().value = false
                                    vmodel.isRefreshing().value = false
                                }
                            } else if (!it?.favourites.isNullOrEmpty()) {
                                vmodel.isEmpty().value = false
                            } else if (it?.groups.isNullOrEmpty()) {
                                vmodel.isEmpty().value = it?.otherManuals.isNullOrEmpty()
                                if (it?.otherManuals.isNullOrEmpty()) {
                                    chekAndSetIfEmpty()
                                }
                            }
                            // These more flags and list fields drive the layout's bindings, while
                            // the adapters below get the same featured and favourites lists for
                            // their rows.
                            binding.favoritesMoreVal = it?.fetchMoreFavorites
                            binding.favoritesMoreVal = it?.fetchMoreFavorites
                            binding.othersMoreVal = it?.fetchMoreOtherManuals
                            binding.othersList = it?.otherManuals
                            binding.featuredList = it?.featured
                            binding.favoritesList = it?.favourites
                            featuredAdapter?.setItemsList(it?.featured)
                            favoritesAdapter?.setItemsList(it?.favourites)
                            // A full rebind, since a new model can change any number of cards.
                            featuredAdapter?.notifyDataSetChanged()
                            favoritesAdapter?.notifyDataSetChanged()
                        }
                    }
                    // Runs for failure and success alike, and also when the block above was
                    // skipped, so the next emission is judged against this model's groupIndex.
                    vmodel.groupIndex.value = it?.groupIndex
                }
            }
        } catch (e: Exception) {
            // Swallows any setup failure so the fragment still shows, possibly without observers.
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Recomputes the blank state from live item counts, so it stays correct after local removals
     * that never reach the view model.
     */
    internal fun chekAndSetIfEmpty() {
        // A null adapter makes these comparisons false, so its binding list is left untouched.
        if (featuredAdapter?.itemCount == 0) binding.featuredList = null
        if (favoritesAdapter?.itemCount == 0) binding.favoritesList = null
        if (othersAdapter?.itemCount == 0) binding.othersList = null
        // Here a null adapter counts as 0. Example: featured 0, favorites 0, others 0 and groups 1
        // gives not empty; all four at 0 gives empty.
        if ((featuredAdapter?.itemCount ?: 0) == 0 && (favoritesAdapter?.itemCount ?: 0) == 0 &&
            (othersAdapter?.itemCount ?: 0) == 0 && (groupsAdapter?.itemCount ?: 0) == 0
        ) {
            // Also replaces the blank-state text, which the errorReason observer writes into
            // blankStateText.
            viewmodel?.isEmpty()?.value = true
            viewmodel?.errorReason?.value = getString(R.string.manuals_dashboard_empty_state)
        } else viewmodel?.isEmpty()?.value = false
    }

    /**
     * The extras written here are exactly the keys the result callback reads back, so changing a
     * key name means changing it in both places.
     */
    override fun onManualItemClicked(
        position: Int,
        parentPosition: Int,
        listType: String,
        manual: PartitionMainModel
    ) {
        val intent = Intent(requireContext(), ManualDetailActivity::class.java)
        intent.putExtra("position", position)
        intent.putExtra("listType", listType)
        intent.putExtra("parentPosition", parentPosition)
        // The manual is serialized with Gson; the result side reads back only the name, through
        // JSONObject.
        intent.putExtra("manualObject", Gson().toJson(manual))
        manualDetailResultLauncher?.launch(intent)
    }

    /**
     * Adds the fragment on top of this one instead of replacing it, so this dashboard and its
     * state stay underneath and are shown again on back.
     */
    override fun onItemClicked(fragment: Fragment) {
        requireActivity().supportFragmentManager.beginTransaction()
            .add(R.id.content, fragment).addToBackStack(null).commit()
    }

    /**
     * Left empty; tab-model clicks do nothing on this screen.
     */
    override fun onClickedItem(secondaryTabsModel: SecondaryTabsModel) {}
}
