package com.zoho.zohopulse.viewmodel

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.zoho.zohopulse.fragment.SharePostFragment
import com.zoho.zohopulse.main.model.ConnectSingleStreamModel

/**
 * Opens the screen that shares the post into a group (isShare) or moves it there.
 */
internal fun shareOrMovePost(
    model: ConnectSingleStreamModel,
    isShare: Boolean,
    openFragment: (fragment: Fragment?, customFragment: DialogFragment?) -> Unit
) {
    val data = Bundle()
    data.putBoolean("canMove", !isShare)
    data.putString("selectedObj", Gson().toJson(model))
    val fragment = SharePostFragment()
    fragment.arguments = data
    openFragment(fragment, null)
}
