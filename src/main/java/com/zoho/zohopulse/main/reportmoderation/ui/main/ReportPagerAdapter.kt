package com.zoho.zohopulse.main.reportmoderation.ui.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.constants.StringConstants
import com.zoho.zohopulse.main.reportmoderation.ReportModerationActivity
import com.zoho.zohopulse.volley.AppController
import java.util.Locale

/** The reported posts tab and, when the screen shows two tabs, the reported users tab. */
class ReportPagerAdapter(
    private val activity: ReportModerationActivity,
    fragmentManager: FragmentManager,
    private val tabCount: Int
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private fun typeAt(position: Int) =
        if (position == 0) StringConstants.ReportEntityType.POSTS else StringConstants.ReportEntityType.USERS

    override fun getItem(position: Int): Fragment = ReportModerationFragment.newInstance(typeAt(position).entityName, activity)

    override fun getCount() = tabCount

    /** The tab's title with the reports waiting in it, as the screen's addTab and updateCount write it. */
    override fun getPageTitle(position: Int): CharSequence {
        val posts = typeAt(position) == StringConstants.ReportEntityType.POSTS
        val count = if (posts) AppController.reportPostsCount else AppController.reportUsersCount
        val title = activity.getString(if (posts) R.string.posts else R.string.members)
        return (if (count > 0) "$title ($count)" else title).uppercase(Locale.ROOT)
    }
}
