/*
 * Hosts UserTimeLogListFragment for one task and returns its time-sheet totals to the calling
 * screen. onCreate adds the fragment, and setListener waits for the fragment's result under the
 * TimeLog key and turns it into an activity result. The back handlers let the fragment react
 * before it is removed.
 */
package com.zoho.zohopulse.main.tasks.timelog

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.commonUtils.LoggerUtil
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.databinding.ActivityUserTimeLogBinding
import com.zoho.zohopulse.main.tasks.timelog.ui.UserTimeLogListFragment

class UserTimeLogActivity : ParentActivity() {

    lateinit var binding: ActivityUserTimeLogBinding

    companion object{
        /**
         * Request key shared with the fragment for its result bundle.
         */
        val timeLog = "TimeLog"
    }

    /**
     * Kept between results: a bundle lacking a key leaves the earlier value in place.
     */
    private var overallFormattedTimeSheet:String? = null
    private var overallUserFormattedTimeSheet:String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_user_time_log, parentContainer,true)
        setListener()
        if (intent != null) {
            // Only on a fresh start with both extras. After recreation the fragment manager
            // restores the fragment itself, so adding it again would create a second copy.
            if(savedInstanceState == null && intent.hasExtra("taskId")&&intent.hasExtra("timeSheetModel")) {
                    val userTimeLogFragment = UserTimeLogListFragment.newInstance(intent.getStringExtra("taskId")!!,intent.getParcelableExtra("timeSheetModel")!!)
                    supportFragmentManager.beginTransaction()
                        .add(binding.userTimeLogFragment.id, userTimeLogFragment)
                        .addToBackStack(null)
                        .commit()
            }
        }


    }
    fun setListener(){
        supportFragmentManager.setFragmentResultListener(timeLog, this) { requestKey, bundle ->
            LoggerUtil.largeLogger("frag_listener_chk",requestKey+"---"+(bundle.containsKey("overallUserFormattedTimeSheet")))
            if (requestKey == timeLog) {
                if (bundle.containsKey("overallUserFormattedTimeSheet")) {
                    overallUserFormattedTimeSheet = bundle.getString("overallUserFormattedTimeSheet")
                }
                if (bundle.containsKey("overallFormattedTimeSheet")) {
                    overallFormattedTimeSheet = bundle.getString("overallFormattedTimeSheet")
                }
                LoggerUtil.largeLogger("overallFormattedTimeSheet","=$overallFormattedTimeSheet---overallUserFormattedTimeSheet=$overallUserFormattedTimeSheet---")
                val data = Intent()
                // Passes the caller's position back, so the result carries the row it came from.
                if(intent.hasExtra("position")){
                    data.putExtra("position",intent.getIntExtra("position",-1))
                }
                // Null or empty totals are left out of the result rather than sent as blanks.
                if (!StringUtils.isEmpty(overallUserFormattedTimeSheet)) {
                    data.putExtra("overallUserFormattedTimeSheet", overallUserFormattedTimeSheet)
                }
                if (!StringUtils.isEmpty(overallFormattedTimeSheet)) {
                    data.putExtra("overallFormattedTimeSheet", overallFormattedTimeSheet)
                }
                // The result is set with code 122, and the activity closes on the first matching
                // result.
                setResult(122,data)
                finish()
            }
        }
    }
    override fun onBackPressed() {
        // Only when started for a result: the fragment runs its own back handling, is removed and
        // the back stack popped, and then the default back behaviour runs.
        if(callingActivity!=null) {
            if((supportFragmentManager.findFragmentById(binding.userTimeLogFragment.id) is UserTimeLogListFragment)) {
                val fragment = supportFragmentManager.findFragmentById(
                    binding.userTimeLogFragment.id
                )
                (fragment as UserTimeLogListFragment).onBackPressed()
                supportFragmentManager.beginTransaction()?.let {
                    it.remove(supportFragmentManager.findFragmentById(binding.userTimeLogFragment.id) as UserTimeLogListFragment)
                        .commit()
                    supportFragmentManager.popBackStack()
                    LoggerUtil.largeLogger(
                        "pos_in_task_log",
                        "${intent.getIntExtra("position", -1)}---"
                    )
                }
            }
        }
        super.onBackPressed()

    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // While the fragment is shown, the toolbar Home action only hands control to it and does
        // not finish the activity. Otherwise it falls back to onBackPressed.
        if (item.itemId == android.R.id.home) {
            if((supportFragmentManager.findFragmentById(binding.userTimeLogFragment.id) is UserTimeLogListFragment)) {
                val fragment = supportFragmentManager.findFragmentById(
                    binding.userTimeLogFragment.id
                )
                (fragment as UserTimeLogListFragment).onBackPressed()
            } else {
                onBackPressed()
            }
        }
        // The super result is returned for every item, Home included.
        return super.onOptionsItemSelected(item)
    }

}
