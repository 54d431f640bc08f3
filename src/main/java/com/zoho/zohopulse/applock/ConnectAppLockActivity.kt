/*
 * Hosts the app lock settings screen inside the parent layout and makes the user unlock first when
 * a lock is already set. On each resume it launches UserAppLockActivity with "changePin" set, and
 * keeps doing so until resultLauncher gets RESULT_OK. That result sets isAppLockSuccess and adds
 * ConnectAppLockSetFragment. Back handling depends on isFromRestriction. In that mode the caller
 * gets RESULT_OK or RESULT_CANCELED based on isAppLockSuccess. Otherwise back closes the activity
 * from the settings fragment or is passed to LockScreenFragment's own back button.
 */
package com.zoho.zohopulse.applock

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.databinding.ActivityConnectAppLockBinding
import com.zoho.zohopulse.volley.AppController

class ConnectAppLockActivity : ParentActivity() {
    lateinit var binding: ActivityConnectAppLockBinding
    /**
     * Set only by a RESULT_OK from the unlock screen. Once it is true, onResume stops relaunching
     * that screen and a restricted-mode back reports RESULT_OK.
     */
    var isAppLockSuccess = false
    private var isFromRestriction = false
    /**
     * Registered as a property initializer because registerForActivityResult has to run before the
     * activity reaches STARTED.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            isAppLockSuccess = true
            openLockSetFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppController.getInstance().setCurrentActivity(this)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_connect_app_lock, parentContainer, true)
        setInitialValues()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the unlock screen without success launches it
        // again, and the settings fragment is never added.
        if (AppLockUtils.isAppLockEnabled() && !isAppLockSuccess) {
            val lockIntent = Intent(this, UserAppLockActivity::class.java)
            lockIntent.putExtra("changePin", true)
            resultLauncher.launch(lockIntent)
        } else
            openLockSetFragment()
    }

    private fun setInitialValues() {
        isFromRestriction = intent.getBooleanExtra("isFromRestriction", false)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun openLockSetFragment() {
        // This runs on each resume, and each call replaces the listener for this key. The check
        // below stops a second settings fragment from being stacked.
        supportFragmentManager.setFragmentResultListener(ConnectAppLockSetFragment.fragResult, this) { key, _ ->
            if (key == ConnectAppLockSetFragment.fragResult) {
                onBackPressed()
            }
        }
        if (supportFragmentManager.fragments.any { it is ConnectAppLockSetFragment })
            return
        val fragment = ConnectAppLockSetFragment.newInstance(isFromRestriction)
        supportFragmentManager.beginTransaction().add(R.id.content, fragment).addToBackStack(null).commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        if (isFromRestriction) {
            // Restricted callers learn only whether the unlock step passed, whatever was changed
            // afterwards.
            if (isAppLockSuccess)
                setResult(Activity.RESULT_OK)
            else
                setResult(Activity.RESULT_CANCELED)
            finish()
        } else {
            // When a lock screen sits on top, its back button is clicked instead, so it can run
            // its own exit steps.
            if (supportFragmentManager.findFragmentById(R.id.content) is ConnectAppLockSetFragment) {
                finish()
            } else if (supportFragmentManager.findFragmentById(R.id.content) is LockScreenFragment) {
                val lockscreen: LockScreenFragment = supportFragmentManager.findFragmentById(R.id.content) as LockScreenFragment
                lockscreen?.fragmentLockScreenBinding?.backBtn?.performClick()
            } else {
                super.onBackPressed()
                finish()
            }
        }
    }
}
