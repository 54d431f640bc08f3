package com.zoho.zohopulse.main.sidemenu

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.toyota.mithra.R
import com.zoho.zohopulse.callback.SearchResultCallback
import com.zoho.zohopulse.callback.listorganizers.OnListTypeItemClickListener
import com.zoho.zohopulse.callback.listorganizers.OnPartitionListChangedListener
import com.zoho.zohopulse.callback.listorganizers.OnPartitionListItemClickListener
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PreferenceValueUtils
import com.zoho.zohopulse.databinding.SideNavigationFragmentBinding
import com.zoho.zohopulse.main.controller.GroupsController
import com.zoho.zohopulse.main.groups.GroupListAdapter
import com.zoho.zohopulse.main.groups.create.CreateGroupActivity
import com.zoho.zohopulse.main.manual.adapter.AppOrganizerItemsAdapter
import com.zoho.zohopulse.main.manual.adapter.MyFavoritesListAdapter
import com.zoho.zohopulse.main.model.tasks.PartitionMainModel
import com.zoho.zohopulse.retrofit.ApiInterface
import com.zoho.zohopulse.volley.AppLeftMenuModel

class SideNavigation : Fragment(), SearchView.OnQueryTextListener, OnListTypeItemClickListener,
    OnPartitionListItemClickListener, OnPartitionListChangedListener,
    GroupListAdapter.OnGroupListItemClickListener, SearchResultCallback {
    private lateinit var binding: SideNavigationFragmentBinding
    private lateinit var viewModel: SideNavigationViewModel
    private var feedsLeftMenu: MutableLiveData<AppLeftMenuModel>? = null
    private var secondaryTabsAdapter: AppOrganizerItemsAdapter? = null
    private var favoritesAdapter: MyFavoritesListAdapter? = null
    private var groupsController: GroupsController? = null
    private var detailLauncher: ActivityResultLauncher<Intent>? = null
    private var newGroupLauncher: ActivityResultLauncher<Intent>? = null
    private var retryLis: View.OnClickListener? = null
    lateinit var sideMenuList: ArrayList<SideMenuModel>

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the view model outlives configuration changes.
        viewModel =
            ViewModelProvider(this)[SideNavigationViewModel::class.java]
        sideMenuList = arrayListOf()

    }

    var canCreateGroup: Boolean = false
        private set
    /**
     * Read when the fragment is constructed, so the application instance must already hold its
     * retrofit instance.
     */
    val apiInterface: ApiInterface =
        PulseApplication.currentInstance.retrofitInstance.apiInterface

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(
            inflater, R.layout.side_navigation_fragment, container, false
        )
        binding.searchView.setOnQueryTextListener(this)
        binding.isLoading = true
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        canCreateGroup = PreferenceValueUtils.canCreateGroup()

        binding.awaitingModerationCount.background = CommonUtils.customBackgroundDrawable("circle", 0, "#e27272", "", Color.WHITE)
        binding.reportModerationCount.background = CommonUtils.customBackgroundDrawable("circle", 0, "#e27272", "", Color.WHITE)
        binding.underModerationCount.background = CommonUtils.customBackgroundDrawable("circle", 0, "#e27272", "", Color.WHITE)

        // Also scoped to this fragment, not to the activity, so its group list is not shared with
        // other screens.
        groupsController = ViewModelProvider(this)[GroupsController::class.java]

        groupsController?.setGroupDetailLauncher(detailLauncher)
        groupsController?.setGroupItemClickListener(this)

        binding.retryTxt.setOnClickListener(retryLis)
        // Pull-to-refresh re-runs the secondary tabs check.
        binding.swipeRefreshLayout.setOnRefreshListener {
            checkAndAddLeftMenuSecondaryTabs()
        }
        binding.navigationBackBtn.setOnClickListener {closeDrawer()}

        groupsController?.groupsArrayList?.observe(viewLifecycleOwner, Observer {
            groupsList: ArrayList<PartitionMainModel?>? ->
            if (feedsLeftMenu?.value != null) {
                if (groupsList != null && groupsList.size > 0) {
                    binding.groupsRecyclerview.visibility = View.VISIBLE
                    binding.noGroupsText.visibility = View.GONE
                } else {
                    binding.noGroupsText.visibility = View.VISIBLE
                    binding.groupsRecyclerview.visibility = View.GONE
                }
                // With an adapter attached, the list is refreshed in place without re-emitting the
                // menu model.
                if (binding.groupsRecyclerview.adapter != null) {
                    feedsLeftMenu!!.value?.groups = groupsList
                    groupsController?.adapter?.updateGroupList(groupsList)
                } else {
                    feedsLeftMenu!!.value?.groups = groupsList
                    // Assigning the value to itself re-notifies the menu observer, which then
                    // renders the stored groups along with the rest of the menu.
                    feedsLeftMenu!!.value = feedsLeftMenu!!.value
                }
            }
        })
        feedsLeftMenu?.observe(viewLifecycleOwner, Observer { menuModel: AppLeftMenuModel? ->
            if (activity != null && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
                // A null model or a null result counts as "success", so only an explicit "failure"
                // shows the error state.
                val apiResult: String = menuModel?.result ?: "success"
                if (apiResult == "failure") {
                    binding.isError = true
                    binding.canRetry = false
                    // Falls back to the generic message when the failure carries no reason.
                    binding.errorMsgText.text =
                        menuModel?.reason ?: requireContext().getString(R.string.something_went_wrong)
                } else {
                    binding.isError = false
                    binding.canRetry = false
                }
                loadModerationCount()
                // A null secondary-tabs list hides that section; the adapter is updated only when
                // the list is non-null.
                if (menuModel?.secondaryTabs != null) {
                    secondaryTabsAdapter?.updateItems(menuModel.secondaryTabs)
                } else {
                    binding.secondaryTabsRecyclerview.visibility = View.GONE
                }
                val favorites = menuModel?.favorites
                // A null or empty favorites list hides both the list and its label.
                if (!favorites.isNullOrEmpty()) {
                    binding.favouritesRecyclerview.visibility = View.VISIBLE
                    binding.favoritesLabel.visibility = View.VISIBLE
                    favoritesAdapter?.updateList(favorites)
                } else {
                    binding.favouritesRecyclerview.visibility = View.GONE
                    binding.favoritesLabel.visibility = View.GONE
                }
                // Uses the permission read once in onViewCreated, so a later change takes effect
                // only when the view is recreated.
                if (canCreateGroup){
                    binding.createGroupIcon.visibility = View.VISIBLE
                }else{
                    binding.createGroupIcon.visibility = View.GONE
                }
                // The groups header always shows; an empty or null list shows the placeholder text
                // instead of the list.
                binding.groupsLabel.visibility = View.VISIBLE
                val groups = menuModel?.groups
                if (!groups.isNullOrEmpty()) {
                    binding.noGroupsText.visibility = View.GONE
                    binding.groupsRecyclerview.visibility = View.VISIBLE
                    groupsController?.adapter?.updateGroupList(groups)
                } else {
                    binding.groupsRecyclerview.visibility = View.GONE
                    binding.noGroupsText.visibility = View.VISIBLE
                }
            }
        })

        binding.createGroupIcon.setOnClickListener(View.OnClickListener { v: View? ->
            if (newGroupLauncher != null) {
                newGroupLauncher!!.launch(Intent(requireContext(), CreateGroupActivity::class.java).putExtra("activity_type", "addGroup"))
            }
        })

        setListsAdapters()
        setDataFromPrefs()
        newGroupLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            object : ActivityResultCallback<ActivityResult>{
                override fun onActivityResult(result: ActivityResult?) {
                    // Only an OK result that carries the "addGroup" extra with a non-null parcel
                    // adds a group; anything else is ignored.
                    if (result != null && result.resultCode == Activity.RESULT_OK && result.data != null && result.data!!.hasExtra("addGroup")) {
                        if (result.data!!.getParcelableExtra<PartitionMainModel>("addGroup") != null) {
                            addNewGroup(result.data!!.getParcelableExtra<PartitionMainModel>("addGroup")!!)
                        }
                    }
                }
            }
        )

    }

}
