/*
 * Loads one user's time logs through TimeSheetViewModel, keyed by the task id and the user's id.
 * It reloads on pull, after the edit sheet reports and after a delete. Two fields keep the latest
 * totals, taken from the edit sheet's result or from the view model when a delete finishes, and
 * onBackPressed publishes them. They stay null if neither of those happened.
 */
package com.zoho.zohopulse.main.tasks.timelog.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.toyota.mithra.R
import com.zoho.zohopulse.main.tasks.timelog.UserTimeLogActivity
import com.zoho.zohopulse.main.tasks.timelog.adapter.IndividualUserTimeLogListAdapter
import com.zoho.zohopulse.main.tasks.timelog.data.UserTimesheetModel
import com.zoho.zohopulse.main.tasks.timelog.viewmodel.TimeSheetViewModel

/**
 * One user's time logs on a task, each editable and deletable. Leaving hands the new totals to
 * the screen that opened it under UserTimeLogActivity.timeLog.
 */
class UserTimeLogListFragment : Fragment(), OnTimeLogChangeListener {

    companion object {
        /**
         * The edit sheet is shown in childFragmentManager, so it must set its result under this
         * key in its own parent manager for the listener below to hear it.
         */
        const val editResultKey = "editTimeLog"

        @JvmStatic
        fun newInstance(taskId: String?, model: UserTimesheetModel) = UserTimeLogListFragment().apply {
            arguments = bundleOf("taskId" to taskId, "timeSheetModel" to model)
        }
    }

    private val viewModel: TimeSheetViewModel by viewModels()
    private var overallUserFormattedTimeSheet: String? = null
    private var overallFormattedTimeSheet: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.feed_main_layout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val model = arguments?.getParcelable<UserTimesheetModel>("timeSheetModel")
        viewModel.taskId = arguments?.getString("taskId") ?: ""
        // The id is preferred, zuid is used when id is null, and an empty string when both are
        // null.
        viewModel.userId = model?.id ?: model?.zuid ?: ""
        val list = view.findViewById<RecyclerView>(R.id.feed_list_recycler_view)
        val pullRefresh = view.findViewById<SwipeRefreshLayout>(R.id.pullRefresh)
        val blankSlate = view.findViewById<View>(R.id.blank_slate_lay)
        list.layoutManager = LinearLayoutManager(requireContext())
        // one adapter, whose rows a reload updates, so a row's delete confirmed after it still finds its log
        val adapter = IndividualUserTimeLogListAdapter(null, true, viewModel, this)
        list.adapter = adapter
        viewModel.taskTimeSheetModel.observe(viewLifecycleOwner) {
            // Every emission ends the pull spinner, including the one from the first load.
            pullRefresh.isRefreshing = false
            adapter.updateList(it?.timeSheet)
            // A null or empty list shows the blank slate.
            blankSlate.visibility = if (it?.timeSheet.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
        // the edit sheet is shown in this fragment's own manager, and hands its result there
        childFragmentManager.setFragmentResultListener(editResultKey, viewLifecycleOwner) { _, bundle ->
            if (bundle.containsKey("overallUserFormattedTimeSheet")) {
                overallUserFormattedTimeSheet = bundle.getString("overallUserFormattedTimeSheet")
                overallFormattedTimeSheet = bundle.getString("overallFormattedTimeSheet")
            }
            load()
        }
        pullRefresh.setOnRefreshListener { load() }
        load()
    }

    private fun load() {
        viewModel.callTaskTimeSheetApi(requireContext())
    }

    override fun onEditTimeLog(position: Int) {
        // The position isn't passed on; the sheet gets the shared view model and the task id.
        EditTimeLogFragment.newInstance(true, viewModel, null, viewModel.taskId, null)
            .show(childFragmentManager, "editTimeLog")
    }

    override fun onDeleteTimeLog(position: Int) {
        // Nothing is sent while the view model's timeSheetModel has no id; the position goes as a
        // string, with this fragment as the listener.
        viewModel.timeSheetModel.value?.id?.let {
            viewModel.callDeleteTimeLogApi(requireContext(), it, this, position.toString())
        }
    }

    override fun onDeleted(position: Int) {
        // The totals are read from timeSheetModel as it stands when the delete reports.
        overallUserFormattedTimeSheet = viewModel.timeSheetModel.value?.overallUserFormattedTimeSheet
        overallFormattedTimeSheet = viewModel.timeSheetModel.value?.overallFormattedTimeSheet
        load()
    }

    /** Hands the user's and the task's new totals back to the opening screen. */
    fun onBackPressed() {
        // The result goes to the parent manager under UserTimeLogActivity.timeLog; this method
        // doesn't leave the screen itself.
        setFragmentResult(UserTimeLogActivity.timeLog, bundleOf(
            "overallUserFormattedTimeSheet" to overallUserFormattedTimeSheet,
            "overallFormattedTimeSheet" to overallFormattedTimeSheet
        ))
    }
}
