/*
 * Shows one searchable list screen, either favourite manuals or manual groups, picked by apiName
 * ("myFavourites" or "appEnabledGroups"). onViewCreated restores apiName and appType, then runs
 * setAdapters, setViewModel, setToolbar and setListeners in that order. The view model's left menu
 * LiveData is the shared state: its observer copies the groups or favorites into the matching
 * adapter and writes the empty flag back into the view model, whose own observer updates the
 * binding. Tapping an item opens ManualDetailActivity for a result, and a delete or rename it
 * returns is applied to the favourites list in place. The navigation icon and the home item
 * publish the adapter's copied list as the "MoreItemsFragment" fragment result.
 */
package com.zoho.zohopulse.main.manual

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.toyota.mithra.R
import com.zoho.zohopulse.callback.listorganizers.OnListTypeItemClickListener
import com.zoho.zohopulse.callback.listorganizers.OnPartitionListChangedListener
import com.zoho.zohopulse.callback.listorganizers.OnPartitionListItemClickListener
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.constants.APIParamConstants.AppLeftMenuTypes
import com.zoho.zohopulse.commonUtils.constants.StringConstants
import com.zoho.zohopulse.databinding.ManualsListingScreenBinding
import com.zoho.zohopulse.main.ManualDetailActivity
import com.zoho.zohopulse.main.manual.adapter.AppEnabledGroupsAdapter
import com.zoho.zohopulse.main.manual.adapter.MyFavoritesListAdapter
import com.zoho.zohopulse.main.manual.viewmodel.ManualListViewModel
import com.zoho.zohopulse.main.model.SecondaryTabsModel
import com.zoho.zohopulse.main.model.tasks.PartitionMainModel
import com.zoho.zohopulse.viewutils.SimpleDividerItemDecoration
import com.zoho.zohopulse.volley.AppLeftMenuModel
import org.json.JSONObject

/**
 * Acts as the click and change listener for its own adapters, passing itself as both listener
 * arguments when it builds either adapter.
 */
class ManualMoreItemsFragment : Fragment(), OnPartitionListItemClickListener,
    OnPartitionListChangedListener, OnListTypeItemClickListener {

    /**
     * Only "myFavourites" and "appEnabledGroups" are handled; any other value leaves both adapters
     * null, so the list, search and result handling do nothing.
     */
    var apiName: String? = null
    var appType: AppLeftMenuTypes? = null
    lateinit var manualsListingScreenBinding: ManualsListingScreenBinding
    private var manualListViewModel: ManualListViewModel? = null
    private var manualDetailResultLauncher: ActivityResultLauncher<Intent>? = null
    var favoritesAdapter: MyFavoritesListAdapter? = null
        private set
    var groupsAdapter: AppEnabledGroupsAdapter? = null
        private set
    private val onOutsideClickListener = View.OnClickListener { CommonUtilUI.hideKeyboard(activity) }

    companion object {
        /**
         * The values are set on fields. apiName and appType are also kept in the arguments bundle
         * so a fragment the system recreates restores them; it has no listener and loads its own
         * view model.
         */
        fun newInstance(
            apiName: String,
            listener: OnPartitionListItemClickListener?,
            appType: AppLeftMenuTypes,
            manualListViewModel: ManualListViewModel?
        ): ManualMoreItemsFragment {
            val manualMoreItemsFragment = ManualMoreItemsFragment()
            manualMoreItemsFragment.apiName = apiName
            manualMoreItemsFragment.appType = appType
            manualMoreItemsFragment.onPartitionListItemClickListener = listener
            manualMoreItemsFragment.manualListViewModel = manualListViewModel
            manualMoreItemsFragment.arguments = bundleOf("apiName" to apiName, "appType" to appType)
            return manualMoreItemsFragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        manualsListingScreenBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.manuals_listing_screen,
            container,
            false
        )
        return manualsListingScreenBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fields set by newInstance win; the arguments are read only when a field is still null,
        // as after the system recreates the fragment without calling newInstance.
        if (apiName == null) apiName = arguments?.getString("apiName")
        // The safe cast leaves appType null if the entry is missing or of another type, and the
        // groups title is then not set.
        if (appType == null) appType = arguments?.getSerializable("appType") as? AppLeftMenuTypes
        // Initial screen state: toolbar shown, search allowed but not yet expanded, sorting off
        // and no search results showing.
        manualsListingScreenBinding!!.isRefresh = false
        manualsListingScreenBinding!!.showToolbar = true
        manualsListingScreenBinding!!.canSort = false
        manualsListingScreenBinding!!.searchClick = false
        manualsListingScreenBinding!!.canSearch = true
        manualsListingScreenBinding!!.fromSearch = false
        manualsListingScreenBinding!!.blankStateLayout.blankStateImage.setImageResource(R.drawable.ic_no_manual_placeholder)

        // setAdapters runs before setViewModel, so in a recreated fragment the view model is still
        // null here and each adapter starts with a null list that the left menu observer fills
        // later.
        setAdapters()
        setViewModel()
        setToolbar()
        setListeners()
    }

    var onPartitionListItemClickListener: OnPartitionListItemClickListener? = null

    private fun setViewModel() {
        // When no shared view model was passed in, as in a fragment the system recreates, the
        // fragment uses one scoped to itself and loads it.
        if (manualListViewModel == null) {
            manualListViewModel = ViewModelProvider(this).get(
                ManualListViewModel::class.java
            )
            // A shared model passed to newInstance is not loaded here; swipe-to-refresh reloads
            // either kind.
            manualListViewModel?.loadDataFromServer(manualsListingScreenBinding.outerCoordinatorLayout)
        }
        //Set Observers
        manualListViewModel?.isEmpty()?.observe(viewLifecycleOwner) { aBoolean ->
            manualsListingScreenBinding!!.isEmpty = (aBoolean) }

        // The swipe refresh spinner is only stopped here, when loading turns false; a true value
        // leaves it to the swipe gesture.
        manualListViewModel?.isLoading()?.observe(viewLifecycleOwner) { isLoading ->
            manualsListingScreenBinding!!.isLoading = isLoading
            if (!isLoading) {
                manualsListingScreenBinding!!.swipeRefreshLayout.isRefreshing = isLoading

            }
        }

        // Routes the same model to one adapter by apiName, for example a model with three groups
        // on the groups screen updates groupsAdapter and sets isEmpty to false, while empty or
        // null groups set it to true.
        manualListViewModel?.getManualsLeftMenuModel()?.observe(
            viewLifecycleOwner
        ) { appLeftMenuModel: AppLeftMenuModel? ->
            if (apiName == "appEnabledGroups") {
                if (appLeftMenuModel?.groups?.isNotEmpty() == true) {
                    groupsAdapter?.updateItems(appLeftMenuModel.groups)
                    manualListViewModel?.isEmpty()?.value = false
                } else {
                    manualListViewModel?.isEmpty()?.value = true
                }
            } else if (apiName == "myFavourites") {
                if (appLeftMenuModel?.favorites?.isNotEmpty() == true) {
                    favoritesAdapter?.updateList(appLeftMenuModel.favorites)
                    manualListViewModel?.isEmpty()?.value = false
                } else {
                    manualListViewModel?.isEmpty()?.value = true
                }
            }
        }

        // Guarantees the LiveData holds a model, creating an empty AppLeftMenuModel when it has
        // none; setValue dispatches even when the same object is written back, so the observer
        // above receives it once the view is started.
        val manualsLeftMenuModel =
            manualListViewModel?.getManualsLeftMenuModel()?.value ?: AppLeftMenuModel()
        manualListViewModel?.getManualsLeftMenuModel()?.value = manualsLeftMenuModel

        // The two screens seed different flags: with no groups yet the groups screen shows
        // loading, while with no favourites the favourites screen shows the empty state at once.
        if (apiName == "appEnabledGroups") {
            manualListViewModel?.isLoading()?.value =
                manualListViewModel?.getManualsLeftMenuModel()?.value?.groups.isNullOrEmpty()
        } else if (apiName == "myFavourites") {
            manualListViewModel?.isEmpty()?.value =
                manualListViewModel?.getManualsLeftMenuModel()?.value?.favorites.isNullOrEmpty()
        }
    }

    /**
     * Menu items go through onOptionsItemSelected and the navigation icon calls onBackPressed,
     * which in this class only sets a fragment result and does not remove the fragment.
     */
    private fun setToolbar() {
        manualsListingScreenBinding!!.toolBar.inflateMenu(R.menu.group_list_menu)
        manualsListingScreenBinding!!.toolBar.setOnMenuItemClickListener { item: MenuItem ->
            onOptionsItemSelected(item)
        }
        manualsListingScreenBinding!!.toolBar.navigationIcon =
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_appbar_back)
        manualsListingScreenBinding!!.toolBar.setNavigationOnClickListener { onBackPressed() }
        if (apiName == "myFavourites") {
            manualsListingScreenBinding!!.toolBar.title = getString(R.string.favourite)
        } else if (apiName == "appEnabledGroups") {
            // The groups title is set only for the MANUALS type; otherwise the title from the
            // layout stays.
            if (appType != null && appType == AppLeftMenuTypes.MANUALS) manualsListingScreenBinding!!.toolBar.title =
                getString(
                    R.string.group_manuals
                )
        }
        val menu = manualsListingScreenBinding!!.toolBar.menu
        setToolbarIcons(menu)
    }

    private fun setToolbarIcons(menu: Menu?) {
        if (menu != null) {
            // Hidden to match canSort being false in onViewCreated.
            val sortMenuItem = menu.findItem(R.id.sort_menu)
            sortMenuItem?.isVisible = false
        }
    }

    private fun setAdapters() {
        // The adapter starts from whatever list the view model already holds, which may be null;
        // later lists arrive through the observer in setViewModel.
        var itemsList: ArrayList<PartitionMainModel>? = null
        if (apiName == "myFavourites") {
            itemsList = manualListViewModel?.getManualsLeftMenuModel()?.value?.favorites
            favoritesAdapter = MyFavoritesListAdapter(
                itemsList,
                StringConstants.ListOrganizersType.MANUAL_FAVORITES,
                this,
                this
            )
            manualsListingScreenBinding!!.adapter = favoritesAdapter
        } else if (apiName == "appEnabledGroups") {
            itemsList = manualListViewModel?.getManualsLeftMenuModel()?.value?.groups
            groupsAdapter = AppEnabledGroupsAdapter(
                itemsList,
                AppLeftMenuTypes.MANUALS,
                this,
                this
            )
            manualsListingScreenBinding!!.adapter = groupsAdapter
        }
        manualsListingScreenBinding!!.itemDecoration = SimpleDividerItemDecoration(
            resources
        )
    }

    /**
     * Any apiName other than "myFavourites" takes the groups adapter's list; the list may be null
     * if no adapter exists, and the listener gets apiName so it can tell which list came back.
     */
    fun onBackPressed() {
        val mainModelArrayList =
            if (apiName == "myFavourites") favoritesAdapter?.copyItemsList else groupsAdapter?.copyItemsList
        setFragmentResult(
            "MoreItemsFragment",
            bundleOf("listItems" to mainModelArrayList, "apiName" to apiName)
        )
    }

    fun setListeners() {
        // Registration happens during onViewCreated, before the fragment is started, which the
        // result API requires; moving it into a click handler would throw at run time.
        manualDetailResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if ((result.resultCode == Activity.RESULT_OK || result.resultCode == Activity.RESULT_CANCELED) && result.data != null) {
                // A delete removes the favourite at the returned position only when it is inside
                // the list, for example position 3 with two items is ignored, and the return skips
                // the rename step below.
                if (result.data != null && result.data!!.hasExtra("isDeleted")
                    && result.data!!.getBooleanExtra("isDeleted", false)
                ) {
                    if (result.data!!.hasExtra(
                            "position"
                        )
                        && result.data!!.getIntExtra("position", -1) >= 0
                    ) {
                        val position = result.data!!.getIntExtra("position", -1)
                        if (apiName == "myFavourites") {
                            if (position >= 0 && position < (favoritesAdapter?.itemsList?.size ?: 0)) {
                                favoritesAdapter?.removeItem(
                                    position,
                                    favoritesAdapter?.itemsList?.get(position)!!
                                )
                            }
                        }
                    }
                    return@registerForActivityResult
                }
                // A rename arrives as the manual's JSON; only its "name" is copied onto the
                // existing item, and optString gives an empty string when the key is absent.
                if (result.data != null && result.data!!.hasExtra("manualObject") && !StringUtils.isEmpty(
                        result.data!!.getStringExtra("manualObject")
                    )
                ) {
                    val jsonObject =
                        JSONObject(result.data!!.getStringExtra("manualObject"))
                    if (result.data != null && result.data!!.hasExtra("position") && result.data!!.getIntExtra(
                            "position",
                            -1
                        ) >= 0
                    ) {
                        val position = result.data!!.getIntExtra("position", -1)
                        if (apiName == "myFavourites") {
                            // Half-open range: with five favourites, positions 0 to 4 are updated
                            // and 5 is ignored.
                            if (position in 0..<(favoritesAdapter?.itemsList?.size ?: 0)) {
                                val mainModel =
                                    favoritesAdapter?.itemsList?.get(position)
                                mainModel?.name = jsonObject.optString("name")
                                if (favoritesAdapter!= null)
                                    // Hands the modified item back to the adapter so its row is
                                    // redrawn.
                                    favoritesAdapter!!.setItemValue(
                                        position,
                                        favoritesAdapter?.itemsList?.get(position)!!
                                    )
                            }
                        }
                    }
                }
            }
        }
        // Clearing focus on a tap outside fires the focus listener below, which hides the
        // keyboard.
        manualsListingScreenBinding!!.root.setOnClickListener {
            manualsListingScreenBinding!!.searchView.clearFocus()
        }
        manualsListingScreenBinding!!.searchView.setOnFocusChangeListener { _: View?, hasFocus: Boolean ->
            if (!hasFocus) CommonUtilUI.hideKeyboard(
                requireActivity()
            )
        }
        manualsListingScreenBinding!!.searchView.setOnQueryTextListener(object :
            SearchView.OnQueryTextListener {
            // Submit and each text change both filter the active adapter, and fromSearch is true
            // only for a non-empty query; returning false keeps the SearchView's default handling.
            override fun onQueryTextSubmit(query: String?): Boolean {
                manualsListingScreenBinding!!.fromSearch = !query.isNullOrEmpty()
                if (apiName == "appEnabledGroups") groupsAdapter?.getFilter()
                    ?.filter(
                        query
                    ) else if (apiName == "myFavourites") favoritesAdapter?.getFilter()
                    ?.filter(query)
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                manualsListingScreenBinding!!.fromSearch = !newText.isNullOrEmpty()
                if (apiName == "appEnabledGroups") groupsAdapter?.getFilter()
                    ?.filter(
                        newText
                    ) else if (apiName == "myFavourites") favoritesAdapter?.getFilter()
                    ?.filter(newText)
                return false
            }
        })
        // The spinner started by this gesture is stopped by the isLoading observer when loading
        // finishes.
        manualsListingScreenBinding!!.swipeRefreshLayout.setOnRefreshListener {
            manualListViewModel?.loadDataFromServer(
                manualsListingScreenBinding!!.outerCoordinatorLayout
            )
        }
    }

    /**
     * Sends the list position and the item as Gson JSON under "position" and "manualObject", the
     * same keys the result handler in setListeners reads back.
     */
    override fun onPartitionClicked(
        partitionMainModel: PartitionMainModel,
        partitionPosition: Int?,
        type: StringConstants.ListOrganizersType?,
        listItemPosition: Int?
    ) {
        val intent = Intent(requireContext(), ManualDetailActivity::class.java)
        intent.putExtra("position", partitionPosition)
        intent.putExtra("manualObject", Gson().toJson(partitionMainModel))
        // If setListeners has not run, the launcher is null and the tap does nothing.
        manualDetailResultLauncher?.launch(intent)
    }

    /**
     * Stacks the given fragment over the activity's content container with a back stack entry, so
     * back removes it and returns here.
     */
    override fun onItemClicked(fragment: Fragment) {
        requireActivity().supportFragmentManager.beginTransaction()
            .add(R.id.content, fragment)
            .addToBackStack(null)
            .commit()
    }

    override fun onClickedItem(secondaryTabsModel: SecondaryTabsModel) {}
    override fun onPartitionListChanged(
        mainModels: ArrayList<PartitionMainModel>?,
        type: StringConstants.ListOrganizersType?
    ) {
        // Empty means a null list or one of size zero.
        manualsListingScreenBinding!!.isEmpty = (mainModels == null || mainModels.size == 0)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }

            // Expands the search view with focus and keyboard, then hides the search menu item so
            // it cannot be tapped again while search is open.
            R.id.search_menu -> {
                manualsListingScreenBinding?.searchClick = (true)
                manualsListingScreenBinding?.searchView?.setIconifiedByDefault(false)
                manualsListingScreenBinding?.searchView?.requestFocus()
                CommonUtilUI.showKeyboard(requireActivity(),null)
                item.isVisible = (false)
            }
        }
        // Fragment's default implementation returns false, so the toolbar listener receives false
        // even for items handled above.
        return super.onOptionsItemSelected(item)
    }
}
