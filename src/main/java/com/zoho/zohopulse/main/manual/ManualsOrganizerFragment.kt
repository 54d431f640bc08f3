/*
 * Shows the manuals organizer screen: a list of manual types, a list of groups and a list of
 * favorites, all drawn from one left-menu model held in ManualListViewModel LiveData. onCreateView
 * inflates the binding. onViewCreated then attaches the view-model observers, sets up the three
 * RecyclerViews and their adapters, starts the data requests and registers listeners, in that
 * order. The observers are the only place that turns sections, "more" buttons and the blank state
 * on or off. Results from ManualDetailActivity and from the "more items" screen are written back
 * into the left-menu LiveData, so the same observer redraws the lists.
 */
package com.zoho.zohopulse.main.manual

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.toyota.mithra.R
import com.zoho.zohopulse.callback.SnackBarCallBack
import com.zoho.zohopulse.callback.listorganizers.OnListTypeItemClickListener
import com.zoho.zohopulse.callback.listorganizers.OnPartitionListItemClickListener
import com.zoho.zohopulse.commonUtils.NetworkUtil
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.commonUtils.WrapContentLinearLayoutManager
import com.zoho.zohopulse.commonUtils.constants.APIParamConstants.AppLeftMenuTypes
import com.zoho.zohopulse.commonUtils.constants.StringConstants
import com.zoho.zohopulse.databinding.ManualOrganizerFragmentLayoutBinding
import com.zoho.zohopulse.main.BaseActivity
import com.zoho.zohopulse.main.ManualDetailActivity
import com.zoho.zohopulse.main.manual.adapter.AppEnabledGroupsAdapter
import com.zoho.zohopulse.main.manual.adapter.AppOrganizerItemsAdapter
import com.zoho.zohopulse.main.manual.adapter.MyFavoritesListAdapter
import com.zoho.zohopulse.main.manual.viewmodel.ManualListViewModel
import com.zoho.zohopulse.main.model.SecondaryTabsModel
import com.zoho.zohopulse.main.model.tasks.PartitionMainModel
import com.zoho.zohopulse.volley.AppController
import com.zoho.zohopulse.volley.AppLeftMenuModel
import org.json.JSONObject

/**
 * Receives two kinds of click callbacks from the adapters. A list-type item click stacks the given
 * fragment over R.id.content. A partition click opens the manual detail screen for a result.
 */
class ManualsOrganizerFragment : Fragment(), OnListTypeItemClickListener,
    OnPartitionListItemClickListener {
    /**
     * Holds the binding from onCreateView until the view is gone. Other classes can read it, but
     * only this fragment assigns it.
     */
    var organizerFragmentLayoutBinding: ManualOrganizerFragmentLayoutBinding? = null
        private set
    private var manualListViewModel: ManualListViewModel? = null
    /**
     * Holds the "from" argument when it is present and stays null otherwise.
     */
    private var from: String? = null
    private var typesListAdapter: AppOrganizerItemsAdapter? = null
    var favoritesAdapter: MyFavoritesListAdapter? = null
        private set
    var groupsAdapter: AppEnabledGroupsAdapter? = null
        private set
    private var manualDetailResultLauncher: ActivityResultLauncher<Intent>? = null
    private var apiloadedCount = 2
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws IllegalStateException if the fragment was created without an
        // arguments bundle, so callers must always supply one.
        if (requireArguments().containsKey("from")) from = requireArguments().getString("from")
    }

    override fun onResume() {
        super.onResume()
        // Records the manuals list as the current navigation option every time the fragment comes
        // back to the foreground.
        AppController.getInstance().navigationClickedOption = AppController.clickMenu.MANUALS_LIST
        // Hands this fragment's arguments to the host's singleFragmentSetup, but only when the
        // host is a BaseActivity.
        if (context is BaseActivity) (context as BaseActivity?)!!.singleFragmentSetup(
            arguments
        )
    }

    override fun onCreateView
                (inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager attaches the returned root view
        // itself.
        organizerFragmentLayoutBinding = DataBindingUtil.inflate(inflater, R.layout.manual_organizer_fragment_layout, container, false)
        return organizerFragmentLayoutBinding?.root
    }

    private fun setViewModel() {
        // ViewModelProvider(this) scopes the view model to this fragment, so it survives
        // configuration changes. The same instance is later passed to ManualMoreItemsFragment,
        // which lets both screens share one left-menu model.
        manualListViewModel = ViewModelProvider(this)[ManualListViewModel::class.java]
        if (manualListViewModel != null) {
            val manualsLeftMenuModel = manualListViewModel!!.manualsLeftMenuModel
            if (manualsLeftMenuModel != null) {
                // Handles each section on its own: a non-empty list updates its adapter and shows
                // it, and a null or empty list hides it. A null model hides everything. Groups and
                // favorites show their "more" button only above 5 items, which matches the limit
                // of 5 given to those adapters in setAdapters. For example, 7 favorites shows
                // favoritesMore, while exactly 5 hides it.
                manualsLeftMenuModel.observe(
                    viewLifecycleOwner
                ) { appLeftMenuModel: AppLeftMenuModel? ->
                    if (appLeftMenuModel?.secondaryTabs != null && !appLeftMenuModel.secondaryTabs!!.isEmpty()) {
                        val secondaryTabs = appLeftMenuModel.secondaryTabs
                        // LiveData sends values only once the view lifecycle is started, which is
                        // after setAdapters has run in onViewCreated, so the adapters are normally
                        // present here.
                        if (typesListAdapter != null) typesListAdapter!!.updateItems(
                            secondaryTabs!!
                        )
                        organizerFragmentLayoutBinding?.manualTypesList?.visibility = View.VISIBLE
                    } else organizerFragmentLayoutBinding?.manualTypesList?.visibility = View.GONE
                    if (appLeftMenuModel?.groups != null && !appLeftMenuModel.groups!!.isEmpty()) {
                        val groups = appLeftMenuModel.groups
                        if (groupsAdapter != null) groupsAdapter!!.updateItems(groups)
                        organizerFragmentLayoutBinding?.groupsMore?.visibility =
                            if ((appLeftMenuModel.groups?.size ?: 0) > 5) View.VISIBLE else View.GONE
                        organizerFragmentLayoutBinding?.manualGroupsList?.visibility = View.VISIBLE
                        organizerFragmentLayoutBinding?.groupsLabel?.visibility = View.VISIBLE
                    } else {
                        organizerFragmentLayoutBinding?.groupsMore?.visibility = View.GONE
                        organizerFragmentLayoutBinding?.manualGroupsList?.visibility = View.GONE
                        organizerFragmentLayoutBinding?.groupsLabel?.visibility = View.GONE
                    }
                    if (appLeftMenuModel?.favorites != null && !appLeftMenuModel.favorites!!.isEmpty()) {
                        val favorites = appLeftMenuModel.favorites
                        if (favoritesAdapter != null) favoritesAdapter!!.updateList(favorites)
                        organizerFragmentLayoutBinding?.favoritesMore?.visibility =
                            if ((appLeftMenuModel.favorites?.size ?: 0) > 5) View.VISIBLE else View.GONE
                        organizerFragmentLayoutBinding?.manualFavoritesList?.visibility =
                            View.VISIBLE
                        organizerFragmentLayoutBinding?.favoritesLabel?.visibility = View.VISIBLE
                    } else {
                        organizerFragmentLayoutBinding?.favoritesMore?.visibility = View.GONE
                        organizerFragmentLayoutBinding?.favoritesLabel?.visibility = View.GONE
                        organizerFragmentLayoutBinding?.manualFavoritesList?.visibility = View.GONE
                    }
                    // The blank state appears only when all three sections are null or empty,
                    // including when the whole model is null.
                    if ((appLeftMenuModel?.secondaryTabs != null && !appLeftMenuModel.secondaryTabs
                            !!.isEmpty())
                        || (appLeftMenuModel?.favorites != null && !appLeftMenuModel.favorites!!.isEmpty())
                        || (appLeftMenuModel?.groups != null && !appLeftMenuModel.groups!!.isEmpty())) {
                        organizerFragmentLayoutBinding?.blanksStateLayout?.blankStateLayout?.visibility =
                            View.GONE
                    } else {
                        organizerFragmentLayoutBinding?.blanksStateLayout?.blankStateLayout?.visibility =
                            View.VISIBLE
                    }
                }
            }
        }
        if (manualListViewModel != null) {
            manualListViewModel!!.isLoading()?.observe(
                viewLifecycleOwner
            ) { isLoading: Boolean? ->
                organizerFragmentLayoutBinding?.setIsLoading(isLoading)
                if (isLoading == false) {
                    if (organizerFragmentLayoutBinding?.swipeRefreshLayout != null) organizerFragmentLayoutBinding?.swipeRefreshLayout!!.setRefreshing(
                        isLoading!!
                    )
                }
            }
        }
        if (manualListViewModel != null) {
            manualListViewModel!!.isEmpty()?.observe(
                viewLifecycleOwner
            ) { isEmpty: Boolean? ->
                organizerFragmentLayoutBinding?.setIsEmpty(isEmpty)
                if ((manualListViewModel != null && manualListViewModel!!
                        .isError()?.value == false)
                ) {
                    // Puts back the default empty-state text only when there is no error. This
                    // undoes any error reason written earlier by the isError observer.
                    organizerFragmentLayoutBinding?.blanksStateLayout?.blankStateText?.text =
                        getString(R.string.manuals_dashboard_empty_state)
                }
                if (manualListViewModel != null && manualListViewModel!!
                        .isError()?.value == true
                ) {
                    // Chooses the message type by comparing the reason string with the localized
                    // network-unavailable resource. Only an exact match gets the snackbar with a
                    // retry action.
                    if (manualListViewModel != null && manualListViewModel!!.reason?.value == getString(
                            R.string.network_not_available
                        )
                    ) {
                        Utils.snackBarNoNetwork(
                            getString(R.string.network_not_available),
                            getString(R.string.retry),
                            SnackBarCallBack {
                                if (manualListViewModel != null) {
                                    // Retry reloads only the server data through
                                    // loadDataFromServer. It does not request the left-menu
                                    // details again.
                                    manualListViewModel!!.loadDataFromServer(
                                        organizerFragmentLayoutBinding?.parentLayout
                                    )
                                }
                            },
                            organizerFragmentLayoutBinding?.parentLayout
                        )
                    } else {
                        // Any other error shows the view model's reason, or the generic "something
                        // went wrong" text when the reason is null.
                        Utils.toastMsgSnackBar(
                            if (manualListViewModel != null && manualListViewModel!!
                                    .reason?.value
                                    != null)
                                manualListViewModel!!.reason?.value
                            else {
                                getString(R.string.something_went_wrong)
                            },
                            organizerFragmentLayoutBinding?.parentLayout
                        )
                    }
                }
            }
        }
        if (manualListViewModel != null) {
            manualListViewModel!!.isError()?.observe(
                viewLifecycleOwner
            ) { isError: Boolean? ->
                organizerFragmentLayoutBinding?.setIsError(isError)
                // Copies the error reason, or the generic message, into the blank-state text. The
                // isEmpty observer may later overwrite it, so the order in which these two values
                // arrive decides the final text.
                organizerFragmentLayoutBinding?.blanksStateLayout?.blankStateText?.text =
                    if (manualListViewModel != null && manualListViewModel!!
                            .reason?.value
                            != null)
                        manualListViewModel!!.reason?.value
                    else {
                        getString(R.string.something_went_wrong)
                    }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setViewModel()
        // Starts in the loading state before any request is made, so the lists do not briefly show
        // the blank state first.
        organizerFragmentLayoutBinding?.setIsLoading(true)
        organizerFragmentLayoutBinding?.blanksStateLayout?.blankStateImage?.setImageResource(R.drawable.empty_state_manual)
        organizerFragmentLayoutBinding?.blanksStateLayout?.blankStateText?.text =
            getString(R.string.manuals_dashboard_empty_state)
        // One decoration instance is added to all three lists. If the custom divider drawable
        // can't be loaded, the platform's default divider is used.
        val itemDecoration = DividerItemDecoration(
            requireContext(),
            DividerItemDecoration.VERTICAL
        )
        val divider = ResourcesCompat.getDrawable(
            resources, R.drawable.list_bottom_line, null
        )
        if (divider != null) {
            itemDecoration.setDrawable(divider)
        }
        // Each list gets its own vertical, non-reversed WrapContentLinearLayoutManager. A layout
        // manager cannot be shared between RecyclerViews, unlike the decoration.
        organizerFragmentLayoutBinding?.manualTypesList?.layoutManager =
            WrapContentLinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false, null)
        organizerFragmentLayoutBinding?.manualTypesList?.addItemDecoration(itemDecoration)
        organizerFragmentLayoutBinding?.manualGroupsList?.layoutManager =
            WrapContentLinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false, null)
        organizerFragmentLayoutBinding?.manualGroupsList?.addItemDecoration(itemDecoration)
        organizerFragmentLayoutBinding?.manualFavoritesList?.layoutManager =
            WrapContentLinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false, null)
        organizerFragmentLayoutBinding?.manualFavoritesList?.addItemDecoration(itemDecoration)
        setAdapters()
        onLayoutDataFetch()
        setListeners()
    }

    private fun setAdapters() {
        // Adapters are created only once per fragment instance. When the view is rebuilt, for
        // example on return from the back stack, the existing adapters and their items are
        // attached to the new RecyclerViews.
        if (typesListAdapter == null) {
            typesListAdapter = AppOrganizerItemsAdapter(
                ArrayList(),
                this,
                AppLeftMenuTypes.MANUALS
            )
        }
        organizerFragmentLayoutBinding?.manualTypesList?.adapter = typesListAdapter
        if (favoritesAdapter == null) {
            // Favorites begin with a null list and a limit of 5, which matches the more-than-5
            // check in the observer.
            favoritesAdapter = MyFavoritesListAdapter(
                null,
                StringConstants.ListOrganizersType.MANUAL_FAVORITES,
                this,
                null,
                5
            )
        }
        organizerFragmentLayoutBinding?.manualFavoritesList?.adapter = favoritesAdapter
        if (groupsAdapter == null) {
            groupsAdapter = AppEnabledGroupsAdapter(
                ArrayList<PartitionMainModel>(),
                AppLeftMenuTypes.MANUALS, this, null, 5
            )
        }
        organizerFragmentLayoutBinding?.manualGroupsList?.adapter = groupsAdapter
    }

    /**
     * Starts two requests: one for the left-menu details that feed the three lists, and one for
     * the server data behind the loading, empty and error flags. Both receive parentLayout.
     */
    private fun onLayoutDataFetch() {
        manualListViewModel?.getAppLeftMenuDetails(organizerFragmentLayoutBinding?.parentLayout)
        manualListViewModel?.loadDataFromServer(organizerFragmentLayoutBinding?.parentLayout)
    }

    private fun checkAndRefreshData() {
    }

    private fun setListeners() {
        setFragmentResultListener()
        // The launcher must be registered before the fragment reaches STARTED, which holds because
        // setListeners runs from onViewCreated. Results with either OK or CANCELED are handled,
        // but only when they carry an Intent.
        manualDetailResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                if ((result.resultCode == Activity.RESULT_OK || result.resultCode == Activity.RESULT_CANCELED) && result.data != null) {
                    var fromAddManualActivity = false
                    if (result.data != null && result.data!!.hasExtra("isDeleted") && result.data!!.getBooleanExtra(
                            "isDeleted",
                            false
                        )
                    ) {
                        // A deleted manual is removed from favorites only when its position is
                        // inside the current list. For example, with 3 favorites, position 2 is
                        // removed, while position 3 or -1 is ignored.
                        if (result.data != null && result.data!!.hasExtra("position") && result.data!!
                                .getIntExtra("position", -1) >= 0
                        ) {
                            val position = result.data!!.getIntExtra("position", -1)
                            if (position >= 0) {
                                if (position.compareTo(if (favoritesAdapter?.itemsList == null) 0 else favoritesAdapter?.itemsList!!.size)
                                    < 0
                                ) {
                                    if (favoritesAdapter != null) {
                                        favoritesAdapter!!.removeItem(
                                            position, favoritesAdapter?.itemsList?.get(position)!!
                                        )
                                    }
                                    // The edited list is stored in the view model's model and sent
                                    // again. This re-runs the observer, which recomputes the
                                    // favorites "more" button and the blank state.
                                    val leftMenuModel = manualListViewModel?.manualsLeftMenuModel?.value
                                    if (leftMenuModel != null) leftMenuModel.favorites =
                                        favoritesAdapter?.itemsList
                                    if (leftMenuModel != null && manualListViewModel != null && manualListViewModel?.manualsLeftMenuModel != null) manualListViewModel!!.manualsLeftMenuModel!!
                                        .value = leftMenuModel
                                }
                            }
                        }
                        // Set whenever isDeleted is true, even if no item was removed, so the
                        // rename branch below never runs for a deleted manual.
                        fromAddManualActivity = true
                    }
                    if (!fromAddManualActivity && result.data != null && result.data!!
                            .hasExtra("manualObject") && !StringUtils.isEmpty(
                            result.data!!.getStringExtra("manualObject")
                        )
                    ) {
                        // JSONObject throws JSONException if manualObject is not valid JSON, and
                        // nothing in this callback catches it.
                        val manualItemObject =
                            JSONObject(result.data!!.getStringExtra("manualObject")!!)
                        // The same bounds check as the delete path: 0 <= position < favorites
                        // size. The name field is the only thing copied from the returned JSON.
                        if (result.data != null && result.data!!.hasExtra("position") && result.data!!
                                .getIntExtra("position", -1) >= 0 && result.data!!
                                .getIntExtra("position", -1) < if (favoritesAdapter?.itemsList == null) 0 else favoritesAdapter?.itemsList!!.size
                        ) {
                            val position = result.data!!.getIntExtra("position", -1)
                            if (favoritesAdapter?.itemsList?.get(position) != null) {
                                favoritesAdapter?.itemsList?.get(position)?.name =
                                    manualItemObject.optString("name")
                            }
                            // setItemValue redraws the changed row, and sending the model again
                            // afterwards keeps the view model's copy in line with the adapter.
                            if (favoritesAdapter != null) favoritesAdapter!!.setItemValue(
                                position, favoritesAdapter?.itemsList?.get(position)!!
                            )
                            val leftMenuModel = manualListViewModel?.manualsLeftMenuModel?.value
                            if (leftMenuModel != null) leftMenuModel.favorites =
                                favoritesAdapter?.itemsList
                            if (leftMenuModel != null && manualListViewModel != null && manualListViewModel?.manualsLeftMenuModel != null) manualListViewModel!!.manualsLeftMenuModel!!
                                .value = leftMenuModel
                        }
                    }
                }
            }
        // Pull-to-refresh reloads only the server data. The spinner stops when the loading
        // observer receives false.
        if (organizerFragmentLayoutBinding != null && organizerFragmentLayoutBinding?.swipeRefreshLayout != null) organizerFragmentLayoutBinding?.swipeRefreshLayout!!
            .setOnRefreshListener { manualListViewModel?.loadDataFromServer(organizerFragmentLayoutBinding?.parentLayout) }
        if (organizerFragmentLayoutBinding != null && organizerFragmentLayoutBinding?.groupsMore != null) organizerFragmentLayoutBinding?.groupsMore!!
            .setOnClickListener {
                // Opens the full groups list in ManualMoreItemsFragment. It shares this fragment
                // and its view model, and is added over R.id.content on the back stack rather than
                // replacing it.
                val manualGroupsFragment = ManualMoreItemsFragment.newInstance(
                    "appEnabledGroups",
                    this@ManualsOrganizerFragment,
                    AppLeftMenuTypes.MANUALS, manualListViewModel
                )
                requireActivity().supportFragmentManager.beginTransaction()
                    .add(R.id.content, manualGroupsFragment)
                    .addToBackStack(null).commit()
            }
        if (organizerFragmentLayoutBinding != null && organizerFragmentLayoutBinding?.favoritesMore != null) organizerFragmentLayoutBinding?.favoritesMore!!
            .setOnClickListener {
                // The same flow as groupsMore, but with the "myFavourites" key, so the result
                // listener can tell the two apart.
                val favoritesFragment = ManualMoreItemsFragment.newInstance(
                    "myFavourites",
                    this@ManualsOrganizerFragment,
                    AppLeftMenuTypes.MANUALS, manualListViewModel
                )
                requireActivity().supportFragmentManager.beginTransaction()
                    .add(R.id.content, favoritesFragment)
                    .addToBackStack(null).commit()
            }
    }

    private fun setFragmentResultListener() {
        // Listens on the activity's fragment manager under the key "MoreItemsFragment". It is tied
        // to viewLifecycleOwner, so it is removed when this view is destroyed.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "MoreItemsFragment", viewLifecycleOwner
        ) { requestKey: String, bundle: Bundle ->
            when (requestKey) {
                "MoreItemsFragment" -> {
                    // Favorites are reloaded from preferences whenever the more-items screen
                    // reports back, before its returned list is applied.
                    if (manualListViewModel != null) manualListViewModel!!.getFavoritesListFromPrefs()
                    if (bundle.containsKey("apiName")) {
                        val apiName = bundle.getString("apiName")
                        // The String? equals extension returns false for a null apiName, so a
                        // missing name falls through to the groups branch.
                        if (apiName.equals("myFavourites")) {
                            if (bundle.getParcelableArrayList<PartitionMainModel>("listItems") != null) {
                                val dataArrayList =
                                    bundle.getParcelableArrayList<PartitionMainModel>(
                                        "listItems"
                                    )
                                val leftMenuModel =
                                    manualListViewModel?.manualsLeftMenuModel?.value
                                if (leftMenuModel != null) leftMenuModel.favorites = dataArrayList
                                // Sending the edited model again makes the observer redraw the
                                // favorites section. The groups branch below does the same for
                                // groups.
                                manualListViewModel?.manualsLeftMenuModel?.value = leftMenuModel
                            }
                        } else if (bundle.getParcelableArrayList<PartitionMainModel>("listItems") != null
                            && groupsAdapter != null
                            && bundle.getParcelableArrayList<PartitionMainModel>("listItems") != null
                        ) {
                            val dataArrayList = bundle.getParcelableArrayList<PartitionMainModel>(
                                "listItems"
                            )
                            val leftMenuModel =
                                manualListViewModel?.manualsLeftMenuModel?.value
                            if (leftMenuModel != null) leftMenuModel.groups = dataArrayList
                            manualListViewModel?.manualsLeftMenuModel?.value = leftMenuModel
                        }
                        // Once a list has been applied, whatever fragment currently sits in
                        // R.id.content is removed and the back stack is popped, closing the
                        // more-items screen.
                        val moreItemsFragment =
                            requireActivity().supportFragmentManager.findFragmentById(R.id.content)
                        if (moreItemsFragment != null) {
                            requireActivity().supportFragmentManager.beginTransaction()
                                .remove(moreItemsFragment).commit()
                            requireActivity().supportFragmentManager.popBackStack()
                        }
                    }
                }
            }
        }
    }

    /**
     * Stacks the fragment from the clicked list type over R.id.content, so back navigation returns
     * to this organizer.
     */
    override fun onItemClicked(fragment: Fragment) {
        requireActivity().supportFragmentManager.beginTransaction()
            .add(R.id.content, fragment)
            .addToBackStack(null).commit()
    }

    override fun onClickedItem(secondaryTabsModel: SecondaryTabsModel) {}

    /**
     * Handles back presses in this order. A ManualMoreItemsFragment on top handles its own back
     * press. Any other fragment in R.id.content is removed and popped. With nothing there, a
     * BaseActivity host is finished when "from" is "tabGroups"; otherwise the host's
     * removeFragment is called.
     */
    fun onBackPressed() {
        var fragment: Fragment?
        fragment = activity?.supportFragmentManager?.findFragmentById(R.id.content)
        if (fragment is ManualMoreItemsFragment) {
            val memberListMoreFragment =
                activity?.supportFragmentManager?.findFragmentById(R.id.content)
            (memberListMoreFragment as ManualMoreItemsFragment).onBackPressed()
        } else {
            fragment = activity?.supportFragmentManager?.findFragmentById(R.id.content)
            if (fragment != null) {
                requireActivity().supportFragmentManager.beginTransaction()
                    .remove(activity?.supportFragmentManager?.findFragmentById(R.id.content)!!)
                    .commit()
                requireActivity().supportFragmentManager.popBackStack()
            } else if (context is BaseActivity) {
                if (arguments != null && requireArguments().containsKey("from") && requireArguments().getString(
                        "from"
                    ) == "tabGroups"
                ) {
                    (context as BaseActivity?)!!.finish()
                } else (context as BaseActivity?)!!.removeFragment()
            }
        }
    }

    /**
     * This older result path responds only to RESULT_OK. It calls checkAndRefreshData when the
     * network is available or when the result marks a deletion, and any exception is printed, not
     * thrown.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            try {
                if (NetworkUtil.isInternetavailable(context) || data != null && data.hasExtra("isDeleted") && data.getBooleanExtra(
                        "isDeleted", false
                    )
                ) {
                    checkAndRefreshData()
                }
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }
    }

    /**
     * Sends the adapter's pos, not position, together with the model as Gson JSON.
     * ManualDetailActivity returns these as the "position" and "manualObject" extras that the
     * launcher callback reads. A click that comes before setListeners has created the launcher is
     * ignored.
     */
    override fun onPartitionClicked(
        partitionMainModel: PartitionMainModel, pos: Int?,
        listTypeEnum: StringConstants.ListOrganizersType?, position: Int?,
    ) {
        val manualDetailIntent = Intent(requireContext(), ManualDetailActivity::class.java)
        manualDetailIntent.putExtra("position", pos)
        manualDetailIntent.putExtra("manualObject", Gson().toJson(partitionMainModel))
        if (this.manualDetailResultLauncher != null) manualDetailResultLauncher?.launch(
            manualDetailIntent
        )
    }

    companion object
}
