/*
 * Shows a task's per-user time logs in a full-height bottom sheet, with the overall formatted
 * total above a list of rows. newInstance hands the data over twice: once as fields and once as
 * Gson-serialized arguments. onCreate reads the arguments back only when the fields are empty, as
 * after the system recreates the fragment. Tapping a row opens UserTimeLogActivity through an
 * activity result launcher, and a result code of 122 can replace the overall total and one row's
 * formatted time. Result updates, back presses and dismissal report the current total as a
 * fragment result under ConnectSingleTaskActivity.timeLogFragmentResult.
 */
package com.zoho.zohopulse.main.tasks.timelog.ui

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.LoggerUtil
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.WrapContentLinearLayoutManager
import com.zoho.zohopulse.databinding.TaskTimeLogListFragmentBinding
import com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel
import com.zoho.zohopulse.main.tasks.ConnectSingleTaskActivity
import com.zoho.zohopulse.main.tasks.timelog.UserTimeLogActivity
import com.zoho.zohopulse.main.tasks.timelog.adapter.TimeLogListAdapter
import com.zoho.zohopulse.main.tasks.timelog.data.UserTimesheetModel
import org.json.JSONArray

class TaskTimeLogListFragment : BottomSheetDialogFragment(), OnUserTimeLogClick {
    var boardMembersList: ArrayList<UserDetailsMainModel>? = null
    var timesheetList: ArrayList<UserTimesheetModel>? = null
    var formattedTimesheet: String? = null
    var taskId: String = ""
    var timeLogListAdapter: TimeLogListAdapter? = null
    private lateinit var viewModel: TaskTimeLogListViewModel
    var binding: TaskTimeLogListFragmentBinding? = null
    private var resultLauncher: ActivityResultLauncher<Intent>? = null
    companion object {
        /**
         * The fields serve the first showing directly, while the JSON arguments let a recreated
         * instance, built without newInstance, rebuild the same state in onCreate.
         */
        fun newInstance(list : ArrayList<UserDetailsMainModel>?,timesheetList : ArrayList<UserTimesheetModel>,formattedTimesheet : String,taskId : String ) = TaskTimeLogListFragment().apply {
            this.boardMembersList = list
            this.timesheetList = timesheetList
            this.formattedTimesheet = formattedTimesheet
            this.taskId = taskId
            arguments = bundleOf("boardMembersList" to Gson().toJson(list), "timesheetList" to Gson().toJson(timesheetList), "formattedTimesheet" to formattedTimesheet, "taskId" to taskId)
        }
    }
    /**
     * onCreateDialog passes this theme to the BottomSheetDialog it builds.
     */
    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog =
            object : BottomSheetDialog(requireContext(), theme) {
                // Back presses on the dialog go to the fragment's onBackPressed, so the total is
                // reported before the sheet closes.
                override fun onBackPressed() {
                    this@TaskTimeLogListFragment.onBackPressed()
                }
            }
        // The sheet container is looked up when the dialog is shown and resized there; if it is
        // not found, the dialog keeps its default size.
        dialog.setOnShowListener { dialog1: DialogInterface ->
            val bottomSheetDialog = dialog1 as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(
                R.id.design_bottom_sheet
            )
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                val layoutParams = bottomSheet.layoutParams
                // MATCH_PARENT lets the sheet grow to the full screen, while STATE_COLLAPSED still
                // opens it at its peek height.
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
                bottomSheet.layoutParams = layoutParams
                behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
        return dialog

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        val args = arguments
        // Arguments are read only when timesheetList is still null, so the fields set by
        // newInstance are not overwritten. The taskId key marks arguments written by newInstance.
        if (timesheetList == null && args != null && args.containsKey("taskId")) {
            boardMembersList = Gson().fromJson(args.getString("boardMembersList"), object : TypeToken<ArrayList<UserDetailsMainModel>?>() {}.type)
            timesheetList = Gson().fromJson(args.getString("timesheetList"), object : TypeToken<ArrayList<UserTimesheetModel>?>() {}.type)
            formattedTimesheet = args.getString("formattedTimesheet")
            taskId = args.getString("taskId") ?: ""
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.task_time_log_list_fragment,
            container,
            false
        )
        return binding?.root
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            LoggerUtil.largeLogger("resultLauncher", "${result.resultCode}---${result?.data?.hasExtra("overallFormattedTimeSheet")}---")
            // Only result code 122 with a data intent is handled; any other result leaves the
            // sheet unchanged.
            if (result.resultCode == 122 && result != null && result.data != null) {
                // A non-empty overall total replaces the header text and is reported at once, so
                // the caller sees it even before the sheet closes.
                if (result.data!!.hasExtra("overallFormattedTimeSheet") && !StringUtils.isEmpty(result.data!!.getStringExtra("overallFormattedTimeSheet"))) {
                    formattedTimesheet = result.data!!.getStringExtra("overallFormattedTimeSheet")
                    binding?.timeLogText?.text = formattedTimesheet
                    setFragmentResult(ConnectSingleTaskActivity.timeLogFragmentResult, bundleOf("formattedTimesheet" to formattedTimesheet))
                }

                if (result.data!!.hasExtra("overallUserFormattedTimeSheet") && !StringUtils.isEmpty(result.data!!.getStringExtra("overallUserFormattedTimeSheet")) ) {
                if (result.data!!.hasExtra("position") ) {
                    // A missing position yields -1, which the range check below rejects.
                    val position = result.data!!.getIntExtra("position", -1)
                    // For example, with 3 rows, position 2 updates the third row, while -1 or 3 is
                    // ignored.
                    if (timesheetList?.size?: 0 > 0 && position >= 0 && position < (timesheetList?.size ?: 0)) {
                        // The row is edited on a JSON copy, and that copy then replaces
                        // timesheetList and goes to the adapter, so the adapter receives new
                        // instances rather than the objects it already holds.
                        val list: ArrayList<UserTimesheetModel> = getListValuesFromGson(timesheetList)
                        var timesheet: UserTimesheetModel? = list.get(position)
                        timesheet?.formattedTimeSheet= result.data!!.getStringExtra("overallUserFormattedTimeSheet")
                         timesheetList = list
                         timeLogListAdapter?.updateList(timesheetList)
                    }
                }
                }
            }
        }




        viewModel = ViewModelProvider(this)[TaskTimeLogListViewModel::class.java]
        // The view model receives the task id here because it is handed to the adapter below.
        viewModel?.taskId = taskId

        binding?.apply {
            timeLogText.text = formattedTimesheet
            // The adapter is created only once per fragment; on a later view creation the existing
            // adapter only receives the current list.
            if (timeLogListAdapter == null) {
                timeLogListAdapter =
                    TimeLogListAdapter(timesheetList, viewModel, this@TaskTimeLogListFragment)
                val linearLayoutManager = WrapContentLinearLayoutManager(
                    requireContext(),
                    RecyclerView.VERTICAL,
                    false,
                    null
                )
                binding?.recyclerView?.setLayoutManager(linearLayoutManager)
                binding?.recyclerView?.adapter = timeLogListAdapter
            } else {
                timeLogListAdapter?.updateList(timesheetList)
            }
        }
    }

    // Copies the list through a JSON round trip so the returned items are new instances.
    private fun getListValuesFromGson(list : ArrayList<UserTimesheetModel>?): ArrayList<UserTimesheetModel> {
        var valueList : ArrayList<UserTimesheetModel> = ArrayList<UserTimesheetModel>()
        var jsonArray = JSONArray()
        // A null or empty input skips serialization, so the method returns a new empty list
        // instead of failing.
        if(list != null && list.size > 0){
            val json = Gson().toJson(list)
            jsonArray = JSONArray(json)
        }
        val listType = object : TypeToken<ArrayList<UserTimesheetModel?>?>() {}.type
        if (jsonArray.length() > 0) {
            valueList = Gson().fromJson(jsonArray.toString(), listType)
        }
        return valueList
    }

    /**
     * The total is reported before dismissing, and dismissal then reports again through onDismiss.
     */
    fun onBackPressed() {
        setFragmentResult(ConnectSingleTaskActivity.timeLogFragmentResult, bundleOf("formattedTimesheet" to formattedTimesheet))
        dismiss();
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Unlike the back-press result, this one also carries the list, so the receiver gets any
        // row updates made from activity results.
        setFragmentResult(ConnectSingleTaskActivity.timeLogFragmentResult, bundleOf("formattedTimesheet" to formattedTimesheet,"timeSheetList" to timesheetList))
        super.onDismiss(dialog)
    }

    /**
     * The row position travels with the intent so that the returned result can name the row to
     * update.
     */
    override fun onItemClick(taskId: String, timeLog: UserTimesheetModel,position: Int) {
        val intent = Intent(requireContext(), UserTimeLogActivity::class.java)
        intent.putExtra("taskId", taskId)
        intent.putExtra("timeSheetModel", timeLog)
        intent.putExtra("position", position)
        resultLauncher?.launch(intent)
    }

}
