package com.zoho.zohopulse.main.groups.create

import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel
import org.json.JSONObject

/**
 * Takes the members picked for the new group ("userDetails" of the count object) into the view
 * model and draws them in the members row.
 */
class CountObjectObserver(
    private val viewModel: CreateGroupViewModel,
    private val activity: CreateGroupActivity
) : Observer<JSONObject?> {

    override fun onChanged(value: JSONObject?) {
        try {
            val users = value?.optJSONArray("userDetails")
            viewModel.members.value = if (users == null) ArrayList()
            else Gson().fromJson(users.toString(), object : TypeToken<ArrayList<UserDetailsMainModel>>() {}.type)
            viewModel.addGroupMembers(activity.binding.membersCustomLayout)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }
}
