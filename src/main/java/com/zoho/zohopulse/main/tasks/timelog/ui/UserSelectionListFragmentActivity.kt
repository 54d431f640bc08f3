/*
 * Places UserSelectionListFragment into the inflated layout, passing the activity's intent extras
 * on unchanged as its arguments and the activity itself as its listener.
 */
package com.zoho.zohopulse.main.tasks.timelog.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.databinding.ActivityUserSelectionListFragmentBinding
import com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel

/** Hosts UserSelectionListFragment; the member picked goes back as "selectedUserDetail", result 127. */
class UserSelectionListFragmentActivity : ParentActivity(), OnUserSelectedListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityUserSelectionListFragmentBinding =
            DataBindingUtil.inflate(layoutInflater, R.layout.activity_user_selection_list_fragment, parentContainer, true)
        // The generated id gives the fragment transaction a container to replace into.
        binding.root.id = View.generateViewId()
        val fragment = UserSelectionListFragment()
        fragment.arguments = intent.extras
        fragment.onUserSelectedListener = this
        supportFragmentManager.beginTransaction().replace(binding.root.id, fragment).commit()
    }

    override fun onUserSelected(userDetailsMainModel: UserDetailsMainModel) {
        // Callers must check for result code 127, not RESULT_OK; the activity closes right after.
        setResult(127, Intent().putExtra("selectedUserDetail", userDetailsMainModel))
        finish()
    }
}
