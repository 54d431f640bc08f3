/*
 * Shows either downloaded files or log files, chosen by the "type" intent extra, in a RecyclerView
 * backed by DownloadedFilesViewModel. onCreate inflates the layout, reads the extras and then
 * calls bindViewModel, which starts the load and observes the view model's LiveData. Each observer
 * switches between the list and a shared error layout and sets its message. The search action
 * filters the adapter as the user types. The isSearchClosed flag, set when search closes, makes
 * the next empty search result show the no-files message centred instead of the no-result message
 * at the top.
 */
package com.zoho.zohopulse.downloadedFile

import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.SearchView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.databinding.DownloadedFilesListBinding

class DownloadedFileListActivity : ParentActivity() {
    lateinit var binding: DownloadedFilesListBinding
    private lateinit var downloadedFilesViewModel: DownloadedFilesViewModel
    /**
     * Set to true only by the SearchView close listener and reset by the searchNoFilesFound
     * observer, so it affects exactly one empty search result after closing.
     */
    var isSearchClosed = false

    lateinit var memberId: String
    lateinit var memberName: String
    /**
     * Only getIntentValue assigns this; any value other than "download" loads the log list.
     */
    var type = "download"
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing true attaches the inflated layout to the parentContainer provided by
        // ParentActivity.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.downloaded_files_list, parentContainer, true)
        downloadedFilesViewModel = ViewModelProvider(this).get(DownloadedFilesViewModel::class.java)
        binding.viewModel = downloadedFilesViewModel
        // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
        // update the views.
        binding.lifecycleOwner = this
        setSupportActionBar(binding.toolBar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        // This must run before bindViewModel, which reads type to pick the title and the list to
        // load.
        getIntentValue()
        setIntentValue()
        bindViewModel()
    }

    private fun setIntentValue() {

    }

    private fun bindViewModel() {
        try {
            // The load starts before the observers are attached, which is fine because LiveData
            // hands its latest value to each new active observer.
            if (type == "download") {
                binding.toolbarTitle.setText(getString(R.string.downloads))
                downloadedFilesViewModel.getDownloadedFileList(applicationContext)
            } else {
                binding.toolbarTitle.setText(getString(R.string.logs))
                downloadedFilesViewModel.getLogFilesList(applicationContext)
            }
            downloadedFilesViewModel.getDownloadedFileModel().observe(this, Observer { downloadedFileModel ->
                if (downloadedFileModel != null && downloadedFileModel.size > 0) {
                    binding.errorMsgLayout.visibility = View.GONE
                    binding.pointRecyclerView.visibility = View.VISIBLE
                    downloadedFilesViewModel.getAdapter().updateData(downloadedFileModel as MutableList<DownloadedFilesModel>)
                } else {
                    binding.errorMsgLayout.visibility = View.VISIBLE
                    binding.pointRecyclerView.visibility = View.GONE
                    if (type == "logs") {
                        binding.warningMsgTxt.text = getString(R.string.no_log_files)
                    } else {
                        binding.warningMsgTxt.text = getString(R.string.no_downloaded_files)
                    }
                }
            })

            // Several observers set the same two visibilities, so whichever fires last decides
            // whether the list or the error layout is visible.
            downloadedFilesViewModel.getSomethingWentWrongError().observe(this, Observer { somethingWentWrongError ->
                if (somethingWentWrongError) {
                    setBlankSlateToCenter()
                    binding.errorMsgLayout.visibility = View.VISIBLE
                    binding.pointRecyclerView.visibility = View.GONE
                    binding.warningMsgTxt.text = getString(R.string.something_went_wrong)
                } else {
                    binding.errorMsgLayout.visibility = View.GONE
                    binding.pointRecyclerView.visibility = View.VISIBLE
                }
            })
            downloadedFilesViewModel.getNoFilesFound().observe(this, Observer { noFilesFound ->
                if (noFilesFound) {
                    setBlankSlateToCenter()
                    binding.errorMsgLayout.visibility = View.VISIBLE
                    binding.pointRecyclerView.visibility = View.GONE
                    if (type == "logs") {
                        binding.warningMsgTxt.text = getString(R.string.no_log_files)
                    } else {
                        binding.warningMsgTxt.text = getString(R.string.no_downloaded_files)
                    }
                } else {
                    binding.errorMsgLayout.visibility = View.GONE
                    binding.pointRecyclerView.visibility = View.VISIBLE
                }
            })
            downloadedFilesViewModel.getSearchNoFilesFound().observe(this, Observer { searchNoFilesFound ->
                if (searchNoFilesFound) {
                    binding.errorMsgLayout.visibility = View.VISIBLE
                    binding.pointRecyclerView.visibility = View.GONE
                    // The flag is cleared here, so only the first empty result after closing
                    // search shows the centred no-files message.
                    if (isSearchClosed) {
                        isSearchClosed = false
                        setBlankSlateToCenter()
                        if (type == "logs") {
                            binding.warningMsgTxt.text = getString(R.string.no_log_files)
                        } else {
                            binding.warningMsgTxt.text = getString(R.string.no_downloaded_files)
                        }
                    } else {
                        // While a search is open, the blank slate is anchored under the toolbar
                        // and shows the no-result text.
                        setBlankSlateToTop()
                        binding.warningMsgTxt.text = getString(R.string.search_no_result)
                    }
                } else {
                    binding.errorMsgLayout.visibility = View.GONE
                    binding.pointRecyclerView.visibility = View.VISIBLE
                }
            })
            downloadedFilesViewModel.isNetworkNotAvailable().observe(this, Observer { networkNotAvailable ->
                if (networkNotAvailable) {
                    binding.errorMsgLayout.visibility = View.VISIBLE
                    binding.pointRecyclerView.visibility = View.GONE
                    binding.warningMsgTxt.text = getString(R.string.network_not_available)
                } else {
                    binding.errorMsgLayout.visibility = View.GONE
                    binding.pointRecyclerView.visibility = View.VISIBLE
                }
            })
            // Any emission closes the activity; the emitted value is ignored.
            downloadedFilesViewModel.getOnBackButtonClicked().observe(this, Observer { onBackButtonClicked ->
                finish()
            })
        } catch (e: Exception) {
            // If a step throws, it is logged, and any observers after the failing call are not
            // attached.
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Clones the current constraints, removes both vertical constraints of the image and pins its
     * top under the toolbar. If the bottom constraint stayed, the image would remain between the
     * toolbar and the parent bottom.
     */
    private fun setBlankSlateToTop() {
        val constraintSet = ConstraintSet()
        val constraintLayout = binding.parentConstraintLayout
        constraintSet.clone(constraintLayout)

        constraintSet.clear(R.id.blank_state_image, ConstraintSet.TOP)
        constraintSet.clear(R.id.blank_state_image, ConstraintSet.BOTTOM)
        constraintSet.connect(R.id.blank_state_image, ConstraintSet.TOP, R.id.tool_bar,
                ConstraintSet.BOTTOM, 0)
        constraintSet.applyTo(constraintLayout)
    }

    /**
     * Pins both vertical edges of the image to the parent, so it sits centred vertically rather
     * than under the toolbar.
     */
    private fun setBlankSlateToCenter() {
        val constraintSet = ConstraintSet()
        val constraintLayout = binding.parentConstraintLayout
        constraintSet.clone(constraintLayout)

        constraintSet.clear(R.id.blank_state_image, ConstraintSet.TOP)
        constraintSet.clear(R.id.blank_state_image, ConstraintSet.BOTTOM)
        constraintSet.connect(R.id.blank_state_image, ConstraintSet.TOP, ConstraintSet.PARENT_ID,
            ConstraintSet.TOP, 0)
        constraintSet.connect(R.id.blank_state_image, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM, 0)
        constraintSet.applyTo(constraintLayout)
    }

    private fun getIntentValue() {
        try {
            // toString on a missing extra yields the text "null", so these properties are always
            // initialised even when the extras are absent.
            memberId = intent?.getStringExtra("memberId").toString()
            memberName = intent?.getStringExtra("name").toString()
            // A missing "type" extra falls back to "download".
            type = intent?.getStringExtra("type") ?: "download"
        } catch (ne: Exception) {
            ne.printStackTrace()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Selecting search restyles the view and registers its listeners again, replacing the ones
        // set in onCreateOptionsMenu.
        if (item.itemId == R.id.search) {
            setSearchMenu(item)
        } else if (item.itemId == android.R.id.home) {
            finish()
        }
        // The superclass result is returned in every case, including after finish().
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Reuses the people list menu resource, which must contain an item with the search id
        // whose action view is a SearchView.
        menuInflater.inflate(R.menu.people_list_menu, menu)
        val searchItem = menu!!.findItem(R.id.search)
        setSearchMenu(searchItem)
        return super.onCreateOptionsMenu(menu)
    }

    fun setSearchMenu(menuItem: MenuItem) {
        // Tints the search icon white so it stays visible on the toolbar.
        menuItem.icon = CommonUtils.setTintMenuIcon(menuItem, CommonUtils.getHtmlColorCodeFromColor(this, R.color.white))
        val searchView = menuItem.actionView as SearchView
        // The platform SearchView's inner views are looked up by name to restyle them
        val searchIconId = resources.getIdentifier("android:id/search_button", null, null)
        val closeIconId = resources.getIdentifier("android:id/search_close_btn", null, null)
        val searchIcon = searchView.findViewById<ImageView>(searchIconId)
        val closeIcon = searchView.findViewById<ImageView>(closeIconId)

        // Returning false below keeps SearchView's default close behaviour of clearing the query
        // and collapsing.
        searchView.setOnCloseListener {
            isSearchClosed = true
            setBlankSlateToCenter()
            if (type == "logs") {
                binding.warningMsgTxt.text = getString(R.string.no_log_files)
            } else {
                binding.warningMsgTxt.text = getString(R.string.no_downloaded_files)
            }
            false
        }
        // These replace the default search and close icons found through the identifiers looked up
        // above.
        searchIcon.setImageResource(R.drawable.ic_out_search)
        closeIcon.setImageResource(R.drawable.ic_action_close)

        // The text field is the platform SearchView's internal EditText, found by resource name
        // like the icons.
        val editText = searchView.findViewById<EditText>(resources.getIdentifier("android:id/search_src_text", null, null))
        try {
            // A transparent plate removes the default underline background. The query hint is
            // cleared and the hint is set on the EditText directly; any failure here is logged and
            // the listeners below are still set.
            val searchPlate = searchView.findViewById<View>(searchView.context.resources.getIdentifier("android:id/search_plate", null, null))
            searchPlate?.setBackgroundColor(Color.TRANSPARENT)
            searchView.queryHint = ""
            editText.hint = getString(R.string.search)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submitting does nothing extra, because filtering already runs on every text change.
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                try {
                    // The type check skips filtering when no adapter is set yet or the adapter is
                    // of another type.
                    val adapter = binding.pointRecyclerView.adapter
                    if (adapter is DownloadedFilesListAdapter) {
                        // The full current text is passed each time, so clearing the query filters
                        // with an empty string. The adapter's filter results are expected to reach
                        // the view model's LiveData, including the searchNoFilesFound state.
                        adapter.getFilter()?.filter(newText)
                    }
                } catch (e: Exception) {
                    PrintStackTrack.printStackTrack(e)
                }
                // Returning false leaves SearchView to handle the change as it normally would.
                return false
            }
        })
    }
}
