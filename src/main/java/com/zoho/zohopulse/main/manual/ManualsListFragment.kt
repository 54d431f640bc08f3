/*
 * Shows one paged list of manuals or shared articles: it picks the view-model loader from apiName
 * and feeds each PagingData that loader emits into a ManualListingPagingAdapter bound to the
 * layout. newInstance fills the plain fields and the default sort, and onSaveInstanceState and
 * onCreate carry them across re-creation. onViewCreated then runs setViewModel (which needs those
 * fields and starts the first load), setToolbar, setListeners (which needs the adapter that
 * setViewModel builds) and setPopupWindow. Search text, swipe refresh and the sort popup each
 * change the query inputs and call fetchData again, while the adapter's load states drive the
 * loading, empty and error views.
 */
package com.zoho.zohopulse.main.manual

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.PopupWindow
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.NoConnectivityException
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.databinding.ManualsListingScreenBinding
import com.zoho.zohopulse.main.ManualDetailActivity
import com.zoho.zohopulse.main.manual.adapter.ManualListingPagingAdapter
import com.zoho.zohopulse.main.manual.viewmodel.ManualListViewModel
import com.zoho.zohopulse.main.model.tasks.PartitionMainModel
import com.zoho.zohopulse.viewutils.SimpleDividerItemDecoration
import com.zoho.zohopulse.volley.AppController
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Acts as the adapter's OnManualItemChangeListener, so row taps come back to onManualClicked
 * together with the row's position.
 */
class ManualsListFragment : Fragment(), OnManualItemChangeListener {
    lateinit var binding: ManualsListingScreenBinding

    var adapter: ManualListingPagingAdapter ? =null
    private var viewModel: ManualListViewModel ? = null
    /**
     * True from each fetchData call until a load state reports that the refresh reached its end;
     * the data observer scrolls to the top only while it is set.
     */
    private var onRefresh: Boolean = false
    private var apiName: String? = null
    private var title: String? = null
    /**
     * Nullable and saved with putSerializable, so a null survives re-creation; it is only handed
     * to the binding.
     */
    private var canSort: Boolean ? = null
    private var partitionId: String? = null
    private var partitionUrl: String? = null
    /**
     * Holds "recent", "alpha" or null; together with isAscSort it picks the preselected popup row,
     * e.g. "recent" with false is row 0 and a null sort is -1.
     */
    private var sort: String? = "alpha"
    private var isAscSort: Boolean ?= null
    /**
     * Registered in setListeners and launched by onManualClicked; until setListeners runs, a
     * launch call on the null reference does nothing.
     */
    private var manualDetailResultLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Built once in setPopupWindow and reused on every onSortClicked; both this and popUpView stay
     * null if building fails.
     */
    private var optionPopupWindow: PopupWindow? = null
    private var popUpView: View? = null
    /**
     * Set only by picking a popup row; setSortAppliedIcon reads it to show the dot, and it is
     * saved so the dot returns after re-creation.
     */
    private var isSortApplied = false

    /** The system re-creates the list (a turn, a restored process) without newInstance; it takes back what that gave. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            apiName = it.getString("apiName")
            title = it.getString("title")
            // Read with get and a cast rather than getBoolean, so a saved null stays null instead
            // of becoming false.
            canSort = it.get("canSort") as Boolean?
            partitionId = it.getString("partitionId")
            partitionUrl = it.getString("partitionUrl")
            // Overwrites the "alpha" field default, so after a restore sort holds exactly what was
            // saved, null included.
            sort = it.getString("sort")
            isAscSort = it.get("isAscSort") as Boolean?
            isSortApplied = it.getBoolean("isSortApplied")
        }
    }

    /**
     * Saves every field newInstance sets plus the current sort choice, because none of them live
     * in fragment arguments.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("apiName", apiName)
        outState.putString("title", title)
        // putSerializable accepts a null Boolean, which putBoolean could not store.
        outState.putSerializable("canSort", canSort)
        outState.putString("partitionId", partitionId)
        outState.putString("partitionUrl", partitionUrl)
        outState.putString("sort", sort)
        outState.putSerializable("isAscSort", isAscSort)
        outState.putBoolean("isSortApplied", isSortApplied)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        try {
            binding = DataBindingUtil.inflate(
                inflater,
                R.layout.manuals_listing_screen,
                container,
                false
            )

            return binding.root
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
            // On an inflation failure it returns null; the fragment then has no view,
            // onViewCreated is not called and binding stays uninitialised.
            return null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setViewModel()
        setToolbar()
        setListeners()
        setPopupWindow()
    }

    /**
     * Creates the view model and adapter, sets the binding's starting flags, copies the view
     * model's LiveData into the binding and starts the first load. The adapter is built here, so
     * setListeners must run afterwards.
     */
    private fun setViewModel() {
        binding.blankStateLayout.blankStateImage.setImageResource(R.drawable.blank_state_manuals)

        // Scoped to the fragment rather than its view, so the same view model is returned when the
        // view is rebuilt.
        viewModel = ViewModelProvider(this)[ManualListViewModel::class.java]
        adapter = ManualListingPagingAdapter(apiName,this)
        binding.isLoading=true
        binding.canSort= canSort
        binding.isSortApplied = false
        binding.searchClick=false
        binding.canSearch=true
        binding.fromSearch=false
        // The in-layout toolbar shows unless the fragment's view sits directly inside a ViewPager.
        binding.showToolbar=view?.parent !is ViewPager
        binding.toolBar.title=if (title!=null) title else ""
        binding.itemDecoration= SimpleDividerItemDecoration(requireContext().resources)
        binding.pagingAdapter=adapter
        viewModel?.run {
            // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
            // and are added again with the next view.
            isLoading.observe(viewLifecycleOwner) {
                binding.isLoading=it
            }
            isEmpty.observe(viewLifecycleOwner) {
                binding.isEmpty=it
            }
            isRefresh.observe(viewLifecycleOwner) {
                binding.isRefresh=it
            }
            partitionName.observe(viewLifecycleOwner){
                if(!StringUtils.isEmpty(it)) {
                    // For the company partition the title becomes company_manuals or
                    // network_manuals, depending on checkIsIntranet; any other partition shows its
                    // own name, and an empty name leaves the title unchanged.
                    val isCompanyPartition = partitionId == CommonUtils.getCompanyPartitionId()
                    if(isCompanyPartition) {
                        if (AppController.getInstance().checkIsIntranet()) binding.toolBar.title=getString(R.string.company_manuals)
                        else binding.toolBar.title=getString(R.string.network_manuals)
                    }else binding.toolBar.title=it
                }
            }
        }
        // Starts the first load before setListeners attaches the data observer and the load-state
        // listener.
        fetchData()
    }
    private fun setToolbar() {
        // Uses the layout's own toolbar menu and routes its item clicks through
        // onOptionsItemSelected, so this menu and the host's options menu share one handler.
        binding.toolBar.inflateMenu(R.menu.group_list_menu)
        binding.toolBar.setOnMenuItemClickListener {
            onOptionsItemSelected(it)
        }
        setSortAppliedIcon(binding.toolBar.menu);
        binding.toolBar.navigationIcon= ContextCompat.getDrawable(requireContext(),R.drawable.ic_appbar_back)
        binding.toolBar.setNavigationOnClickListener { onBackPressed() }


        val menu=binding.toolBar.menu
        setToolbarIcons(menu)
    }
    /**
     * Makes both items visible whatever canSort holds; a null menu does nothing.
     */
    private fun setToolbarIcons(menu: Menu?) {
        menu?.let {
            val sortItem=menu.findItem(R.id.sort_menu)
            val searchItem=menu.findItem(R.id.search_menu)
            sortItem?.isVisible=true
            searchItem?.isVisible=true
        }
    }

    fun setPopupWindow() {
        try {

            val layoutInflater =
                requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflated with no parent; CommonUtilUI.getPopupWindow wraps it, and
            // showSplitSortPopup later shows it.
            popUpView = layoutInflater.inflate(R.layout.time_alphabet_sort_layout, null, false)
            optionPopupWindow = CommonUtilUI.getPopupWindow(activity, popUpView)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    fun setListeners() {
        // onRefresh is set by every fetchData and cleared once that load is shown, so its inserts,
        // changes and moves scroll to the top, while removals and later pages leave the position
        // alone.
        adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver(){
            // A full data-set change never scrolls, even during a refresh.
            override fun onChanged() {

            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                if (onRefresh) binding.listRecyclerview.scrollToPosition(0)
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                if (onRefresh) binding.listRecyclerview.scrollToPosition(0)
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (onRefresh) binding.listRecyclerview.scrollToPosition(0)
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {

            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                if (onRefresh) binding.listRecyclerview.scrollToPosition(0)
            }
        })
        // Reload after a deletion, or update the name of the manual edited in the detail screen
        manualDetailResultLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result ->
                if ((result.resultCode == Activity.RESULT_OK || result.resultCode==Activity.RESULT_CANCELED) && result.data != null) {
                    if (result?.data?.hasExtra("isDeleted") == true  && result?.data?.getBooleanExtra("isDeleted", false) == true) {
                        // refresh makes the adapter reload from its first page, so the deleted
                        // manual disappears.
                        adapter?.refresh()
                    } else if (result?.data?.hasExtra("manualObject") == true && !StringUtils.isEmpty(result?.data?.getStringExtra("manualObject"))) {
                        // JSONObject throws JSONException on malformed text, and nothing here
                        // catches it.
                        val jsonObject=JSONObject(result.data?.getStringExtra("manualObject"))
                        if (result.data!=null && result.data?.hasExtra("position") == true && (result?.data?.getIntExtra("position",-1)?:0)>=0) {
                            var model: PartitionMainModel? = null
                            // A missing "position" extra reads as -1, which skips the update.
                            val position=result.data?.getIntExtra("position",-1)?:-1
                            if (position>=0){
                                // Looks the row up in the adapter's current snapshot by the
                                // position sent with the click; e.g. position 3 renames the fourth
                                // loaded item and redraws only that row.
                                adapter?.snapshot()?.items?.let {
                                    val items = it
                                    model=items[position]
                                }
                                // Only the name is copied from the returned object; its other
                                // fields are ignored.
                                model?.setName(jsonObject.optString("name"))
                                adapter?.notifyItemChanged(position)
                            }
                        }
                    }
                }
            }
        // Clearing focus from the root click, back or a row tap lands here and hides the keyboard.
        binding.searchView.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (!hasFocus) {
                    CommonUtilUI.hideKeyboard(requireActivity())
                }

            }
        // Both callbacks behave the same, so every keystroke reloads: typing "ab" runs
        // fetchData("a") and then fetchData("ab"), and clearing the field runs fetchData() and
        // restores the full list. Returning false leaves SearchView's default handling in place.
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(newText: String?): Boolean {
                if(!StringUtils.isEmpty(newText)){
                    binding.fromSearch=true
                    fetchData(newText)
                }
                else{
                    binding.fromSearch=false
                    fetchData()
                }
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                if(!StringUtils.isEmpty(newText)){
                    binding.fromSearch=true
                    fetchData(newText)
                }
                else{
                    binding.fromSearch=false
                    fetchData()
                }
                return false
            }

        })
        binding.root.setOnClickListener {
            binding.searchView.clearFocus()
        }
        // Flags the view model as refreshing (its observer copies that into the binding) and
        // reloads without any search term.
        binding.swipeRefreshLayout.setOnRefreshListener {
            viewModel?.isRefresh?.value=true
            fetchData()
        }
        adapter?.addLoadStateListener { loadState ->
            if ((loadState.source.refresh is LoadState.NotLoading &&
                        loadState.refresh.endOfPaginationReached) ||
                loadState.source.prepend is LoadState.NotLoading &&
                loadState.prepend.endOfPaginationReached
            ) {
                binding.isEmpty = adapter != null && adapter!!.itemCount == 0
                binding.isLoading = false
                binding.swipeRefreshLayout.isRefreshing = false
                // Clearing onRefresh here stops later page loads from pulling the list back to the
                // top.
                onRefresh = false
            } else {
                // Takes the first error in the order prepend, append, refresh.
                val error = when {
                    loadState.prepend is LoadState.Error -> loadState.prepend as LoadState.Error
                    loadState.append is LoadState.Error -> loadState.append as LoadState.Error
                    loadState.refresh is LoadState.Error -> loadState.refresh as LoadState.Error
                    else -> null
                }
                error?.let {
                    if (it.error != null) {
                        // With no rows on screen the error text goes into the blank state; with
                        // rows showing, the list stays and a snackbar reports the error instead.
                        if (adapter != null && adapter!!.itemCount == 0) {
                            binding.isEmpty = true
                            binding.isLoading = false
                            binding.swipeRefreshLayout.isRefreshing = false
                            binding.blankStateLayout.blankStateText.text = it.error.message?: getString(R.string.something_went_wrong)
                            binding.blankStateLayout.root.visibility= View.VISIBLE
                        } else {
                            if (it.error is NoConnectivityException) {
                                try{
                                    Utils.snackBarNoNetwork(getString(R.string.network_not_available),
                                        "", null, binding.root)
                                }
                                catch (e: Exception){
                                    PrintStackTrack.printStackTrack(e)
                                }
                            } else  {
                                Utils.snackBarNoNetwork(it.error.message?: getString(R.string.something_went_wrong),"",null,binding.root)
                            }
                        }
                    }
                } ?: setEmptyState()
            }
        }
    }

    /**
     * isEmpty and isLoading both follow itemCount == 0, so an empty list that is still loading
     * sets both. A non-empty search query replaces the per-list text with the search message and
     * returns early.
     */
    private fun setEmptyState() {
        binding.isEmpty=adapter?.itemCount==0
        binding.isLoading=adapter?.itemCount==0
        binding.swipeRefreshLayout.isRefreshing=false
        val text=binding.searchView.query
        if (text.isNotEmpty()){
            binding.blankStateLayout.blankStateText.text=getString(R.string.empty_search_result)
            return
        }
        // Picks the blank-state text for each list; shared articles also swap the image, and an
        // unmatched apiName keeps whatever text was set before.
        when (apiName) {
            "FOLLOWING_MANUALS", "getFollowingManuals" -> {
                binding.blankStateLayout.blankStateText.text = getString(R.string.manual_follow_empty_state)
            }
            "sharedArticles", "SHARED_ARTICLES" -> {
                binding.blankStateLayout.blankStateImage.setImageResource(R.drawable.blank_state_shared_articles)
                binding.blankStateLayout.blankStateText.text = getString(R.string.shared_articles_empty_state)
            }
            "FEATURED_MANUALS", "featuredManuals" -> {
                binding.blankStateLayout.blankStateText.text = getString(R.string.featured_manuals_empty_state)
            }
            "favoriteManuals", "FAVORITE_MANUALS" -> {
                binding.blankStateLayout.blankStateText.text = getString(R.string.favorite_manuals_empty_state)
            }
            "groupManuals" -> {
                // Group manuals of the company partition get the company text; any other partition
                // gets the my-groups text.
                if(CommonUtils.getCompanyPartitionId() == partitionId) binding.blankStateLayout.blankStateText.text = getString(R.string.company_manuals_empty_state)
                else binding.blankStateLayout.blankStateText.text = getString(R.string.my_group_manuals_empty_state)
            }
            "otherManuals" -> {
                binding.blankStateLayout.blankStateText.text = getString(R.string.my_manuals_empty_state)
            }
            "getManualDashboard" -> {
                binding.blankStateLayout.blankStateText.text = getString(R.string.manuals_dashboard_empty_state)
            }
        }
    }

    /**
     * Each call sets onRefresh and launches a new coroutine in the view's lifecycle scope that
     * collects the loader chosen by apiName. collectLatest drops work on an older PagingData when
     * a newer one arrives, and submitData hands each one to the adapter. Only the following and
     * group lists pass sort and isAscSort; the others take only the search text, and an apiName
     * with no branch starts no load.
     */
    fun fetchData(search: String? = null) {
        onRefresh = true
        when (apiName) {
            "FOLLOWING_MANUALS", "getFollowingManuals" -> {
                viewLifecycleOwner.lifecycleScope.launch {
                    viewModel?.getFollowingManuals(sort,isAscSort,search)?.collectLatest{
                        binding.isLoading=false
                        binding.swipeRefreshLayout.isRefreshing=false
                        adapter?.submitData(it) }
                }
            }
            "sharedArticles", "SHARED_ARTICLES" -> {
                viewLifecycleOwner.lifecycleScope.launch {
                    viewModel?.getSharedArticles(search)?.collectLatest {
                        binding.isLoading=false
                        binding.swipeRefreshLayout.isRefreshing=false
                        adapter?.submitData(it) }
                }
            }
            "FEATURED_MANUALS", "featuredManuals" -> {
                viewLifecycleOwner.lifecycleScope.launch {
                    viewModel?.getFeaturedManuals(search)?.collectLatest {
                        binding.isLoading=false
                        binding.swipeRefreshLayout.isRefreshing=false
                        adapter?.submitData(it) }
                }
            }
            "favoriteManuals", "FAVOURITE_MANUALS" -> {
                viewLifecycleOwner.lifecycleScope.launch {
                    viewModel?.getFavoriteManuals(search)?.collectLatest {
                        binding.isLoading=false
                        binding.swipeRefreshLayout.isRefreshing=false
                        adapter?.submitData(it) }
                }

            }
            "groupManuals" -> {
                viewLifecycleOwner.lifecycleScope.launch {
                    // Group manuals also need the partition id and URL given to newInstance.
                    viewModel?.getGroupManuals(partitionId,partitionUrl,sort,isAscSort,search)?.collectLatest {
                        binding.isLoading=false
                        binding.swipeRefreshLayout.isRefreshing=false
                        adapter?.submitData(it) }
                }
            }
            "otherManuals" -> {
                viewLifecycleOwner.lifecycleScope.launch {
                    viewModel?.getOtherManuals(search)?.collectLatest {
                        binding.isLoading=false
                        binding.swipeRefreshLayout.isRefreshing=false
                        adapter?.submitData(it) }
                }
            }
        }
    }

    /**
     * Sends the tapped model as Gson JSON together with its position; the launcher callback later
     * reads "isDeleted", "manualObject" and "position" from the result to refresh the list or
     * rename that row.
     */
    override fun onManualClicked(partitionMainModel: PartitionMainModel, position: Int) {
        binding.searchView.clearFocus()
        val intent = Intent(requireContext(), ManualDetailActivity::class.java)
        intent.putExtra("position",position)
        intent.putExtra("manualObject",Gson().toJson(partitionMainModel))
        manualDetailResultLauncher?.launch(intent)
    }
    fun onBackPressed() {
        // Clearing focus first fires the focus listener, so the keyboard hides before the activity
        // handles back.
        binding.searchView.clearFocus()
        requireActivity().onBackPressed()
    }
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflates the same menu into the host's options menu and sets its sort dot too.
        inflater.inflate(R.menu.group_list_menu, menu)
        setSortAppliedIcon(menu)
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Rows map to sort and direction as 0 recent/descending, 1 recent/ascending, 2 alpha/ascending
     * and any other row alpha/descending; onSortClicked applies the reverse mapping to preselect a
     * row.
     */
    private val menuItemClickLis = AdapterView.OnItemClickListener { parent, view, position, id ->
        try {
            if (optionPopupWindow != null && optionPopupWindow?.isShowing() == true) {
                optionPopupWindow?.dismiss()
            }
            when (position) {
                0 -> {
                    sort = "recent"
                    isAscSort=false
                }
                1 -> {
                    sort = "recent"
                    isAscSort=true
                }
                2 -> {
                    sort = "alpha"
                    isAscSort=true
                }
                else -> {
                    sort = "alpha"
                    isAscSort=false
                }
            }
            binding.isLoading=true
            binding.isSortApplied = true
            // Sets the flag on both the binding and the field; the field is the one saved and read
            // by setSortAppliedIcon. The reload that follows carries no search term.
            isSortApplied = true
            fetchData()
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    private fun onSortClicked() {
        // Reverses the popup mapping; a null isAscSort falls to 1 for "recent" and to 3 otherwise,
        // e.g. "alpha" with null preselects row 3, and a null sort (favourites after newInstance)
        // selects no row (-1).
        val selectedPosition = sort?.let { itValue ->
            when (itValue) {
                "recent" -> {
                    if (isAscSort == false) 0 else 1
                }
                else -> {
                    if (isAscSort == true) 2 else 3
                }
            }
        } ?: -1
        // Shows the shared popup anchored on the root view, and picks come back through
        // menuItemClickLis.
        CommonUtilUI.showSplitSortPopup(
            getString(R.string.created_time),
            activity,
            binding.root,
            optionPopupWindow,
            popUpView,
            selectedPosition,
            menuItemClickLis
        )
    }

    /**
     * Forces the sort item visible and shows its dot only while isSortApplied is set. A custom
     * action view takes clicks away from the menu item listener, so its clicks are forwarded to
     * onOptionsItemSelected by hand.
     */
    private fun setSortAppliedIcon(menu: Menu?) {
        menu?.let {
            val sortItem=menu.findItem(R.id.sort_menu)
            sortItem?.let {
                sortItem.isVisible=true
                val actionView=sortItem.actionView
                actionView?.let {
                    val dot=actionView.findViewById<View>(R.id.sort_dot)
                    dot.visibility=if(isSortApplied) View.VISIBLE else View.GONE
                    actionView.setOnClickListener {
                        onOptionsItemSelected(sortItem)
                    }
                }
            }
        }
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.search_menu -> {
                // Opens the search view, focuses it, shows the keyboard and hides the search icon
                // while searching.
                binding.searchClick=true
                binding.searchView.setIconifiedByDefault(false)
                binding.searchView.requestFocus()
                CommonUtilUI.showKeyboard(requireActivity(),null)
                item.isVisible=false
            }

            R.id.sort_menu->{
                onSortClicked()
            }
        }

        // Returns the base result, which is false by default, even for items handled above.
        return super.onOptionsItemSelected(item)
    }
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Re-applies the dot each time the host prepares its menu.
        setSortAppliedIcon(menu)
    }
    companion object {
        /**
         * Sets fields directly rather than through an arguments bundle, so they exist only in this
         * instance and in its saved state. setDefaultSortValues needs apiName, so it runs after
         * apiName is set.
         */
        fun newInstance(apiName: String, partitionId: String?, title: String?, canSort: Boolean? =false, partitionUrl: String? =null): ManualsListFragment {
            val fragment = ManualsListFragment()
            fragment.title = title
            fragment.apiName = apiName
            fragment.partitionId = partitionId
            fragment.partitionUrl = partitionUrl
            fragment.canSort = canSort
            fragment.setDefaultSortValues(apiName)
            return fragment
        }
        private val MANUALS_LIST_FRAGMENT = "manualsListFragment"

    }

    /**
     * Following lists and the listed non-group lists get no sort or direction, and group manuals
     * start alphabetical ascending. Any other apiName keeps the field defaults of "alpha" and a
     * null direction, which onSortClicked shows as row 3.
     */
    private fun setDefaultSortValues(apiName: String) {
        when(apiName){
            "sharedArticles",
            "SHARED_ARTICLES",
            "FEATURED_MANUALS",
            "favoriteManuals",
            "featuredManuals",
            "FAVOURITE_MANUALS",
            "otherManuals" -> {
                sort = null
                isAscSort = null
            }
            "FOLLOWING_MANUALS",
            "getFollowingManuals"-> {
                sort = null
                isAscSort = null
            }
            "groupManuals" -> {
                sort = "alpha"
                isAscSort = true
            }
        }
    }
}
