/*
 * Shows a paged list of reported items of one type, taken from the "listType" argument, and
 * switches between the list, a loading state and a blank state. newInstance puts the type into the
 * arguments. onCreate gets the ViewModel, and onViewCreated puts a new adapter on it and binds
 * that adapter. onViewCreated then collects the ViewModel's paging flow into the adapter and turns
 * each load-state change into empty and loading flags, blank-state text or a snackbar.
 * Swipe-to-refresh and updateList both reload through refreshFeed. The binding only exists between
 * onCreateView and onDestroyView.
 */
package com.zoho.zohopulse.main.reportmoderation.ui.main

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.NoConnectivityException
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.commonUtils.constants.StringConstants
import com.zoho.zohopulse.databinding.FragmentReportModerationBinding
import com.zoho.zohopulse.main.reportAction.OnReportActionClickCallBack
import androidx.fragment.app.Fragment

/** The system re-creates a tab (a turn, a restored process) without its callback; its actions then go to the screen that holds it. */
class ReportModerationFragment(private val clickCallBack: OnReportActionClickCallBack? = null) : Fragment() {
    private var _binding: FragmentReportModerationBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, because
     * _binding is null then.
     */
    private val binding get() = _binding!!

    /**
     * Set in onCreate. Its adapter field is replaced each time onViewCreated runs.
     */
    lateinit var reportEntityViewModel: ReportEntityViewModel

    companion object {
        /**
         * Only the type string is kept in the arguments. Every reader falls back to the POSTS
         * entity name when the key is missing.
         */
        fun newInstance(listType: String,onReportActionClickCallBack: OnReportActionClickCallBack) =
            ReportModerationFragment(onReportActionClickCallBack).apply {
                arguments = Bundle().apply {
                    putString("listType", listType)
                }
            }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment rather than its view, so the ViewModel outlives view re-creation
        // while the fragment stays alive.
        reportEntityViewModel = ViewModelProvider(this)[ReportEntityViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentReportModerationBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only a type that resolves to USERS gets the users icon. Every other value, including the
        // POSTS fallback, gets the post icon.
        binding.blankStateLayout.blankStateImage.setImageResource(
            if (StringConstants.ReportEntityType.valueOfType(
                    this@ReportModerationFragment.arguments?.getString(
                        "listType", StringConstants.ReportEntityType.POSTS.entityName
                    ) ?: StringConstants.ReportEntityType.POSTS.entityName
                ) == StringConstants.ReportEntityType.USERS
            ) R.drawable.empty_state_icon_users else R.drawable.no_post__icon_new)
        binding.blankStateLayout.blankStateText.text = getString(
            if (StringConstants.ReportEntityType.valueOfType(
                    this@ReportModerationFragment.arguments?.getString(
                        "listType", StringConstants.ReportEntityType.POSTS.entityName
                    ) ?: StringConstants.ReportEntityType.POSTS.entityName
                ) == StringConstants.ReportEntityType.USERS
            ) R.string.empty_user_report else R.string.empty_post_report
        )
        // The screen starts in the loading state and stays there until the first load-state
        // callback changes the flags.
        _binding?.setIsLoading(true)
        _binding?.setIsEmpty(false)
        _binding?.setType(
            this@ReportModerationFragment.arguments?.getString(
                "listType", StringConstants.ReportEntityType.POSTS.entityName
            ) ?: StringConstants.ReportEntityType.POSTS.entityName
        )
        // When no callback was passed in, the hosting activity must implement
        // OnReportActionClickCallBack, or this cast throws a ClassCastException.
        reportEntityViewModel.adapter = ReportEntityRecyclerViewAdapter(clickCallBack ?: requireActivity() as OnReportActionClickCallBack)
        binding.viewmodel = reportEntityViewModel
        _binding?.adapter = reportEntityViewModel.adapter
        // The collection is tied to the view lifecycle, so it is cancelled when the view is
        // destroyed. collectLatest drops an unfinished submit when newer PagingData arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            reportEntityViewModel.getReportEntities(
                this@ReportModerationFragment.arguments?.getString(
                    "listType", StringConstants.ReportEntityType.POSTS.entityName
                ) ?: StringConstants.ReportEntityType.POSTS.entityName
            ).collectLatest {
                reportEntityViewModel.adapter.submitData(it)
            }
        }
        reportEntityViewModel.adapter.addLoadStateListener { loadState ->
            val isListEmpty =
                loadState.source.refresh is LoadState.NotLoading && loadState.append.endOfPaginationReached && reportEntityViewModel.adapter.itemCount == 0
            if (isListEmpty) {
                // The item count is already zero in this branch, so this always sets the empty
                // flag to true.
                binding.setIsEmpty(reportEntityViewModel.adapter.itemCount == 0)
                binding.setIsLoading(false)
                binding.swipeRefreshLayout.isRefreshing = false
            } else {
                // An error in prepend takes precedence over append, then refresh
                val errorState = loadState.prepend as? LoadState.Error
                    ?: loadState.append as? LoadState.Error
                    ?: loadState.refresh as? LoadState.Error
                // An error with nothing on screen replaces the blank-state text with the error
                // message. An error while items are shown leaves the list alone and shows a
                // snackbar.
                errorState?.let {
                    it.error?.let { ex ->
                        if (reportEntityViewModel.adapter.itemCount == 0) {
                            binding.setIsEmpty(true)
                            binding.setIsLoading(false)
                            binding.swipeRefreshLayout.isRefreshing = false
                            binding.blankStateLayout.blankStateText.text =
                                ex.message ?: getString(R.string.something_went_wrong)
                            binding.blankStateLayout.root.visibility = View.VISIBLE
                        } else {
                            // Only the no-connectivity snackbar is wrapped in try/catch, and its
                            // failure is just logged.
                            if (ex is NoConnectivityException) {
                                try {
                                    Utils.snackBarNoNetwork(
                                        getString(R.string.network_not_available),
                                        "", null, binding.constraintLayout
                                    )
                                } catch (e: Exception) {
                                    PrintStackTrack.printStackTrack(e)
                                }
                            } else {
                                // Any other error shows its own message in the snackbar, or a
                                // generic one when the message is null.
                                Utils.snackBarNoNetwork(
                                    ex.message ?: getString(R.string.something_went_wrong),
                                    "", null, binding.constraintLayout
                                )
                            }
                        }
                    }
                } ?: run {
                    // With items present, this clears both the empty and loading flags. With zero
                    // items and no end reached yet, both flags are set to true.
                    binding.setIsEmpty(reportEntityViewModel.adapter.itemCount == 0)
                    binding.setIsLoading(reportEntityViewModel.adapter.itemCount == 0)
                    binding.swipeRefreshLayout.isRefreshing = false
                    // Puts back the type-specific empty message, which overwrites any error text
                    // left from an earlier failed load.
                    binding.blankStateLayout.blankStateText.text = getString(
                        if (StringConstants.ReportEntityType.valueOfType(
                                this@ReportModerationFragment.arguments?.getString(
                                    "listType", StringConstants.ReportEntityType.POSTS.entityName
                                ) ?: StringConstants.ReportEntityType.POSTS.entityName
                            ) == StringConstants.ReportEntityType.USERS
                        ) R.string.empty_user_report else R.string.empty_post_report
                    )
                }
            }
        }
        binding.swipeRefreshLayout.setOnRefreshListener {
            refreshFeed()
        }
    }

    /**
     * Asks the ViewModel for the flow again and submits each PagingData it emits to the same
     * adapter.
     */
    private fun refreshFeed() {
        viewLifecycleOwner.lifecycleScope.launch {
            reportEntityViewModel.getReportEntities(
                this@ReportModerationFragment.arguments?.getString(
                    "listType", StringConstants.ReportEntityType.POSTS.entityName
                ) ?: StringConstants.ReportEntityType.POSTS.entityName
            ).collectLatest {
                reportEntityViewModel.adapter.submitData(it)
            }
        }
    }

    /**
     * Reloads the whole list rather than a single entry. If there is no view, viewLifecycleOwner
     * throws an IllegalStateException, which is caught here and logged.
     */
    fun updateList(itemId: String){
        try {
            refreshFeed()
        }catch (e: Exception){
            PrintStackTrack.printStackTrack(e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment stops holding the destroyed view hierarchy.
        _binding = null
    }
}
