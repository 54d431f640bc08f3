/*
 * Shows the user's schedule for the month on view in a collapsible calendar, with overdue counts
 * and separate task and event lists below it. onCreate wires the views, builds a CalendarManager
 * spanning twenty years around today and passes it to MyScheduleViewModel. It then sets the
 * Monday-to-Sunday date range covering the active month and asks for data. LiveData observers on
 * the view model drive the loading overlay, the overdue section, both lists and the blank state.
 * Calendar navigation recomputes the range and refetches when the month changes, and otherwise
 * asks the view model for the selected date's entries.
 */
package com.zoho.zohopulse.main.schedule

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.NetworkUtil
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.databinding.ActivityMyScheduleBinding
import com.zoho.zohopulse.main.PulseViewModelFactory
import com.zoho.zohopulse.main.tasks.MyTaskActivity
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.viewutils.SimpleDividerItemDecoration
import com.zoho.zohopulse.viewutils.collapseCalendar.manager.CalendarManager
import java.util.Calendar
import org.joda.time.LocalDate

class MyScheduleActivity : ParentActivity() {

    private lateinit var binding: ActivityMyScheduleBinding
    private lateinit var toolbar: Toolbar
    private lateinit var toolbarTitle: CustomTextView
    private lateinit var loadingLayout: LinearLayout
    private lateinit var blankStateLayout: LinearLayout
    private lateinit var blankStateImage: ImageView
    private lateinit var blankStateText: CustomTextView
    private lateinit var calNextBtn: ImageView
    private lateinit var calPreviousBtn: ImageView

    /**
     * Month of the active calendar page as Joda reports it, from 1 to 12. It starts at -1 and is
     * set in onCreate; the navigation listener compares against it to decide whether a new fetch
     * is needed.
     */
    private var currentMonth: Int = -1
    private var currentYear: Int = -1
    private lateinit var calendarManager: CalendarManager
    var filterMenu: CustomTextView? = null

    /**
     * Both adapters stay null until the first schedule result arrives, and after that each is
     * reused; setRecyclerView only swaps its list.
     */
    private var taskScheduleAdapter: ScheduleAdapter? = null
    private var eventScheduleAdapter: ScheduleAdapter? = null

    private var toolbarMenu: Menu? = null
    private lateinit var scheduleVM: MyScheduleViewModel
    var bottomSheetBehaviour: BottomSheetBehavior<View>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.activity_my_schedule,
            parentContainer,
            true
        )
        toolbar = findViewById(R.id.tool_bar)
        toolbarTitle = findViewById(R.id.toolbar_title)
        toolbarTitle.text = getString(R.string.my_schedule)
        loadingLayout = findViewById(R.id.loading_layout)
        loadingLayout.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.schedule_filter_selected_bg
            )
        )
        blankStateLayout = findViewById(R.id.blank_state_layout)
        blankStateText = findViewById(R.id.blank_state_text)
        blankStateText.setText(R.string.schedule_empty_text)
        blankStateImage = findViewById(R.id.blank_state_image)
        blankStateImage.setImageResource(R.drawable.wiz_calendar)

        calPreviousBtn = binding.scheduleCalendar.findViewById(R.id.previous)
        calNextBtn = binding.scheduleCalendar.findViewById(R.id.next)
        calNextBtn.tag = "next"
        calPreviousBtn.tag = "previous"

        calNextBtn.setOnClickListener(calendarNavigationListener)
        calPreviousBtn.setOnClickListener(calendarNavigationListener)

        setSupportActionBar(toolbar)
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        val viewModelFactory = PulseViewModelFactory(this)
        // a standalone instance is built here; the provider's instance is the one kept
        MyScheduleViewModel(this)
        scheduleVM = ViewModelProvider(this,viewModelFactory).get(MyScheduleViewModel::class.java)

        // The calendar starts on today in month view and is bounded from 1 January ten years back
        // to 31 December ten years ahead; for example, from any day in 2024 the bounds are
        // 2014-01-01 and 2034-12-31.
        calendarManager = CalendarManager(
            LocalDate.now(),
            CalendarManager.State.MONTH,
            LocalDate.now().minusYears(10).withMonthOfYear(1).withDayOfMonth(1),
            LocalDate.now().plusYears(10).withMonthOfYear(12).withDayOfMonth(31)
        )
        binding.scheduleCalendar.init(calendarManager)
        // Day taps go to the view model's listener, so date selection is handled there rather than
        // in this activity.
        binding.scheduleCalendar.setListener(scheduleVM.getOnDateSelect())

        scheduleVM.setCollapseCalManager(calendarManager)
        currentMonth = scheduleVM.getCollapseCalManager()!!.activeMonth.monthOfYear
        currentYear = scheduleVM.getCollapseCalManager()!!.activeMonth.year
        val start_cal = Calendar.getInstance()
        start_cal.firstDayOfWeek = Calendar.MONDAY
        // calculate the start date of the month
        start_cal[Calendar.MONTH] = scheduleVM.getCollapseCalManager()!!.activeMonth.monthOfYear - 1
        start_cal[Calendar.YEAR] = scheduleVM.getCollapseCalManager()!!.activeMonth.year
        start_cal[Calendar.DAY_OF_MONTH] = 1
        start_cal[Calendar.HOUR_OF_DAY] = 0
        start_cal[Calendar.MINUTE] = 0
        // forces the calendar fields to be computed before the week day is set
        start_cal.time
        // With Monday as the first day of the week, this moves the start back to the Monday of the
        // week holding the 1st. For example, if the 1st is a Wednesday, the start becomes the
        // Monday two days earlier, in the previous month.
        start_cal[Calendar.DAY_OF_WEEK] = Calendar.MONDAY
        val end_cal = Calendar.getInstance()
        end_cal.firstDayOfWeek = Calendar.MONDAY
        end_cal[Calendar.MONTH] = scheduleVM.getCollapseCalManager()!!.activeMonth.monthOfYear - 1
        end_cal[Calendar.YEAR] = scheduleVM.getCollapseCalManager()!!.activeMonth.year
        // The day is reset to 1 before the month's maximum is read. Otherwise a current day such
        // as 31 could roll a shorter month over into the next one before getActualMaximum runs.
        end_cal[Calendar.DAY_OF_MONTH] = 1
        end_cal[Calendar.DATE] = end_cal.getActualMaximum(Calendar.DATE)
        end_cal[Calendar.HOUR_OF_DAY] = 23
        end_cal[Calendar.MINUTE] = 59
        end_cal.time
        // This moves the end forward to the Sunday closing the week of the month's last day. If
        // the last day is a Friday, the end is the Sunday two days later, at 23:59.
        end_cal[Calendar.DAY_OF_WEEK] = Calendar.SUNDAY
        scheduleVM.setStartDate(start_cal)
        scheduleVM.setEndDate(end_cal)

        // Each overdue count opens the task screen with the "taskType" extra set to the list it
        // stands for.
        binding.overdueTaskCountText.setOnClickListener {
                val intent = Intent(it.context, MyTaskActivity::class.java)
            intent.putExtra("taskType", "tasks")
            startActivity(intent)
        }
        binding.overdueChecklistCountText.setOnClickListener {
            val intent = Intent(it.context, MyTaskActivity::class.java)
            intent.putExtra("taskType", "checklistsAssignedToMe")
            startActivity(intent)
        }

        scheduleVM.isLoading().observe(this, Observer {
            if(it){
                loadingLayout.visibility = View.VISIBLE
            }else{
                loadingLayout.visibility = View.GONE
            }
        })
        // When the view model signals a close, the bottom sheet is collapsed; while
        // bottomSheetBehaviour is null the safe call does nothing.
        scheduleVM.closeFragment.observe(this,
            Observer<Boolean> {
                if(it){
                    bottomSheetBehaviour?.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }
        )

        scheduleVM.getEntityType().observe(this,EntityTypeObserver(scheduleVM,this))
        // After the calendar layout is repopulated, the flag is reset to false so that the same
        // true value is not acted on again when it is delivered a second time.
        scheduleVM.getPopulateCalendar().observe(this,
            Observer {
                if(it){
                    binding.scheduleCalendar.populateLayout()
                    scheduleVM.getPopulateCalendar().value = false
                }
            }
        )

        scheduleVM.getScheduleEntitiesModel().observe(this, Observer {
            // The overdue section is hidden when there is no count object or neither count is
            // positive. Otherwise each count shows on its own, and the separator line is visible
            // only when both are above zero. For example, 2 checklists and 0 tasks show the title
            // and the checklist text with no line and no task text.
            if (it.overDueCount == null || (it.overDueCount!!.checklistCount <= 0 && it.overDueCount!!.taskCount <= 0) ){
                binding.overdueTitleText.visibility = View.GONE
                binding.overdueLine.visibility = View.GONE
                binding.overdueChecklistCountText.visibility = View.GONE
                binding.overdueTaskCountText.visibility = View.GONE
            } else {
                binding.overdueTitleText.visibility = View.VISIBLE
                if (it.overDueCount!!.checklistCount > 0) {
                    binding.overdueChecklistCountText.visibility = View.VISIBLE
                    // The resource text contains a placeholder token, which is replaced with the
                    // localised type name before ": " and the count are appended.
                    binding.overdueChecklistCountText.text = getString(R.string.overdue_count_type).replace(
                        "*^\$@_APPTYPE_*^\$@",
                        getString(R.string.checklists),
                        false
                    ) + ": " + it.overDueCount!!.checklistCount
                    if (it.overDueCount!!.taskCount > 0)
                        binding.overdueLine.visibility = View.VISIBLE
                    else
                        binding.overdueLine.visibility = View.GONE
                    binding.overdueChecklistCountText.visibility = View.VISIBLE
                } else {
                    binding.overdueLine.visibility = View.GONE
                    binding.overdueChecklistCountText.visibility = View.GONE
                }
                if (it.overDueCount!!.taskCount > 0) {
                    binding.overdueTaskCountText.visibility = View.VISIBLE
                    binding.overdueTaskCountText.text = getString(R.string.overdue_count_type).replace(
                        "*^\$@_APPTYPE_*^\$@",
                        getString(R.string.tasks_small),
                        false
                    ) + ": " + it.overDueCount!!.taskCount
                    if (it.overDueCount!!.checklistCount > 0)
                        binding.overdueLine.visibility = View.VISIBLE
                    else
                        binding.overdueLine.visibility = View.GONE
                    binding.overdueTaskCountText.visibility = View.VISIBLE
                } else {
                    binding.overdueTaskCountText.visibility = View.GONE
                }
            }
            // The section title carries the list size; three tasks show the tasks label followed
            // by " (3)".
            if(it.taskScheduledEntities!=null && it.taskScheduledEntities!!.isNotEmpty()){
                binding.taskTitleText.visibility = View.VISIBLE
                binding.taskScheduleRecyclerview.visibility = View.VISIBLE
                binding.taskTitleText.text = getString(R.string.tasks_small) + " (${it.taskScheduledEntities!!.size})"
            }
            else{
                binding.taskTitleText.visibility = View.GONE
                binding.taskScheduleRecyclerview.visibility = View.GONE
            }
            // The list is passed on even when it is null or empty, so the adapter's contents
            // follow the latest result while the section stays hidden.
            setRecyclerView(it.taskScheduledEntities,"TASK")

            if(it.eventScheduledEntities!=null && it.eventScheduledEntities!!.isNotEmpty()){
                binding.eventTitleText.visibility = View.VISIBLE
                binding.eventScheduleRecyclerview.visibility = View.VISIBLE
                binding.eventTitleText.text = getString(R.string.events) + " (${it.eventScheduledEntities!!.size})"
            }
            else{
                binding.eventTitleText.visibility = View.GONE
                binding.eventScheduleRecyclerview.visibility = View.GONE
            }
            setRecyclerView(it.eventScheduledEntities,"EVENT")

            // When both lists are null or empty, the blank state replaces the scroll view. Loading
            // is cleared on this path and on the normal one, so the overlay never outlasts a
            // result.
            if((it.taskScheduledEntities==null || it.taskScheduledEntities!!.isEmpty()) &&  (it.eventScheduledEntities==null || it.eventScheduledEntities!!.isEmpty())) {
                blankStateLayout.visibility = View.VISIBLE
                binding.scrollview.visibility = View.GONE
                scheduleVM.isLoading().value = false
                return@Observer
            }
            blankStateLayout.visibility = View.GONE
            binding.scrollview.visibility = View.VISIBLE
            scheduleVM.isLoading().value = false
        }
        )
        // The loading overlay is raised before the first request; the entities observer or the
        // offline branch of callMyScheduleApi lowers it.
        scheduleVM.isLoading().value = true
        callMyScheduleApi()
    }

    /**
     * Fetching uses the start and end dates already stored in the view model, so callers must set
     * them first, as onCreate and the navigation listener do.
     */
    fun callMyScheduleApi() {
        val isInternetAvailable = NetworkUtil.isInternetavailable(this)
        if (isInternetAvailable) {
            scheduleVM.callScheduleApi()
        } else {
            // With no connection, no request is made. The blank state shows a network message in
            // place of the empty-schedule text, and a snackbar appears as well.
            scheduleVM.isLoading().value = false
            blankStateLayout.visibility = View.VISIBLE
            blankStateText.text = getString(R.string.network_not_available)
            Utils.snackBarNoNetwork(getString(R.string.network_not_available), "", null, parentContainer)
        }
    }

    /**
     * Any type other than "TASK" is treated as the event list. The layout manager and divider are
     * attached only while the RecyclerView has no adapter, so repeated results do not stack
     * decorations. Later calls only refresh the existing adapter.
     */
    private fun setRecyclerView(entitiesList: ArrayList<ScheduledEntityModel>?, type: String) {
        if (type == "TASK") {
            if (taskScheduleAdapter == null)
                taskScheduleAdapter = ScheduleAdapter(
                    this@MyScheduleActivity,
                    scheduleVM,
                    entitiesList
                )
            else
                taskScheduleAdapter!!.setEntityModelsList(entitiesList)
            if (binding.taskScheduleRecyclerview.adapter == null) {
                binding.taskScheduleRecyclerview.layoutManager =
                    LinearLayoutManager(this@MyScheduleActivity, LinearLayoutManager.VERTICAL, false)
                val divider = SimpleDividerItemDecoration(
                    this@MyScheduleActivity.resources
                )
                divider.setMargin(0, 0, 0, 0)
                binding.taskScheduleRecyclerview.addItemDecoration(divider)
                binding.taskScheduleRecyclerview.adapter = taskScheduleAdapter
            } else
                taskScheduleAdapter!!.notifyDataSetChanged()
        } else {
            if(eventScheduleAdapter==null)
                eventScheduleAdapter = ScheduleAdapter(
                    this@MyScheduleActivity,
                    scheduleVM,
                    entitiesList
                )
            else
                eventScheduleAdapter!!.setEntityModelsList(entitiesList)
            if (binding.eventScheduleRecyclerview.adapter == null) {
                binding.eventScheduleRecyclerview.layoutManager =
                    LinearLayoutManager(this@MyScheduleActivity, LinearLayoutManager.VERTICAL, false)
                val divider = SimpleDividerItemDecoration(
                    this@MyScheduleActivity.resources
                )
                divider.setMargin(0, 0, 0, 0)
                binding.eventScheduleRecyclerview.addItemDecoration(divider)
                binding.eventScheduleRecyclerview.adapter = eventScheduleAdapter
            } else
                eventScheduleAdapter!!.notifyDataSetChanged()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.schedule_menu, menu)
        toolbarMenu = menu
        if (menu != null) {
            if (menu.findItem(R.id.filter_menu) != null) {
                val filterMenuItem = toolbarMenu!!.findItem(R.id.filter_menu)
                // A custom action view consumes its own clicks, so tapping it does not reach
                // onOptionsItemSelected. It therefore gets its own listener, and its count view is
                // kept in filterMenu.
                if (filterMenuItem.actionView != null) {
                    filterMenuItem.actionView?.setOnClickListener {
                        showFilterMenu()
                    }
                    filterMenu = filterMenuItem.actionView?.findViewById(R.id.hamburger_count)
                }
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The filter item is also handled here for when it is shown without an action view; home
        // acts as back.
        if (item.itemId == R.id.filter_menu) {
            showFilterMenu()
        } else if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun showFilterMenu() {
        val mFragment = ScheduleFilterFragment()
        val bundle = Bundle()
        // The filter sheet's peek height is the value Utils.int2dp returns for 120, passed through
        // the fragment arguments.
        bundle.putInt("peekHeight", Utils.int2dp(this,120))
        mFragment.arguments = bundle
        mFragment.show(supportFragmentManager, MyScheduleActivity::class.java.name)
    }

    /**
     * The activity finishes in both branches; it goes to the home screen first only when
     * CommonUtils reports no other entry in the activity stack.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (!CommonUtils.hasAnyEntryInStack(this)) {
            CommonUtils.redirectToHome(this@MyScheduleActivity)
            finish()
        } else {
            finish()
        }
    }


    /**
     * Handles the calendar's previous and next arrows, told apart by the tags set in onCreate. It
     * moves the CalendarManager by a month in month view and by a week otherwise, then redraws.
     * Any exception is logged and swallowed, so a failed step leaves the calendar as it was at
     * that point.
     */
    private val calendarNavigationListener = View.OnClickListener {
        try {
            if (scheduleVM.getCollapseCalManager() != null) {
                // navigate to previous/next view

                // handle next and previous click events
                if (it.tag.toString() == "next") {
                    if (scheduleVM.getCollapseCalManager()!!.state === CalendarManager.State.MONTH) {
                        // next click while in month view
                        scheduleVM.getCollapseCalManager()!!.setActiveMonth(scheduleVM.getCollapseCalManager()!!.activeMonth.plusMonths(1))
                    } else {
                        // In week view the active date moves by seven days, which may or may not
                        // cross into another month.
                        scheduleVM.getCollapseCalManager()!!.setActiveMonth(scheduleVM.getCollapseCalManager()!!.activeMonth.plusWeeks((1)))
                    }
                    scheduleVM.getCollapseCalManager()!!.next()
                } else if (it.tag.toString() == "previous") {
                    if (scheduleVM.getCollapseCalManager()!!.state === CalendarManager.State.MONTH) {
                        // prev. click while in month view
                        scheduleVM.getCollapseCalManager()!!.setActiveMonth(scheduleVM.getCollapseCalManager()!!.activeMonth.minusMonths(1))
                    } else {
                        scheduleVM.getCollapseCalManager()!!.setActiveMonth(scheduleVM.getCollapseCalManager()!!.activeMonth.minusWeeks((1)))
                    }
                    scheduleVM.getCollapseCalManager()!!.prev()
                }

                // in month view, clear the event dates and select the first day of the new month
                if ((scheduleVM.getCollapseCalManager()!!.state === CalendarManager.State.MONTH)) {
                    // Changing month drops the old highlighted dates and selects day 1 of the new
                    // month, so the selection is never left on a day from the previous page.
                    scheduleVM.getCollapseCalManager()!!.eventDates = ArrayList()
                    scheduleVM.getCollapseCalManager()!!.selectDay(
                        scheduleVM.getCollapseCalManager()!!.activeMonth.withDayOfMonth(1)
                    )
                }

                // The view is re-initialised with the same manager so that it redraws from the
                // updated state.
                binding.scheduleCalendar.init(scheduleVM.getCollapseCalManager()!!)

                // Only the month number is compared. A week step that stays inside the month
                // filters locally, while any step into another month recomputes the
                // Monday-to-Sunday range and refetches.
                if(scheduleVM.getCollapseCalManager()!!.activeMonth.monthOfYear!=currentMonth){
                    // The populate flag is cleared before the new fetch, so the calendar is only
                    // rebuilt once fresh data sets it again.
                    scheduleVM.getPopulateCalendar().value = false
                    currentMonth = scheduleVM.getCollapseCalManager()!!.activeMonth.monthOfYear
                    currentYear = scheduleVM.getCollapseCalManager()!!.activeMonth.year
                    val start_cal = Calendar.getInstance()
                    start_cal.firstDayOfWeek = Calendar.MONDAY
                    // calculate the start date of the month
                    start_cal[Calendar.MONTH] = scheduleVM.getCollapseCalManager()!!.activeMonth.monthOfYear - 1
                    start_cal[Calendar.YEAR] = scheduleVM.getCollapseCalManager()!!.activeMonth.year
                    start_cal[Calendar.DAY_OF_MONTH] = 1
                    start_cal[Calendar.HOUR_OF_DAY] = 0
                    start_cal[Calendar.MINUTE] = 0
                    // forces the calendar fields to be computed before the week day is set
                    start_cal.time
                    start_cal[Calendar.DAY_OF_WEEK] = Calendar.MONDAY
                    val end_cal = Calendar.getInstance()
                    end_cal.firstDayOfWeek = Calendar.MONDAY
                    end_cal[Calendar.MONTH] = scheduleVM.getCollapseCalManager()!!.activeMonth.monthOfYear - 1
                    end_cal[Calendar.YEAR] = scheduleVM.getCollapseCalManager()!!.activeMonth.year
                    end_cal[Calendar.DAY_OF_MONTH] = 1
                    end_cal[Calendar.DATE] = end_cal.getActualMaximum(Calendar.DATE)
                    end_cal[Calendar.HOUR_OF_DAY] = 23
                    end_cal[Calendar.MINUTE] = 59
                    end_cal.time
                    end_cal[Calendar.DAY_OF_WEEK] = Calendar.SUNDAY
                    scheduleVM.setStartDate(start_cal)
                    scheduleVM.setEndDate(end_cal)
                    callMyScheduleApi()
                }else{
                    // With the month unchanged, no request is made; the view model picks out the
                    // entries for the selected date from data it already holds.
                    scheduleVM.getScheduleEntitiesForParticularDate()
                }
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }


}
