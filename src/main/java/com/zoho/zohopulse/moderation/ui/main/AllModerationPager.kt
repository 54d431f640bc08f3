/*
 * Supplies the moderation tabs, posts then members, to a view pager by mapping each page position
 * to a fragment and a title. TAB_TITLES drives getItem, getPageTitle and getCount, so the array
 * order is the tab order and its size is the tab count. Under right-to-left languages both lookups
 * mirror the position with count-position-1, so each title stays paired with its fragment.
 */
package com.zoho.zohopulse.moderation.ui.main

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.constants.StringConstants
import com.zoho.zohopulse.moderation.MemberModerationFragment
import com.zoho.zohopulse.moderation.ModerationFragment

private val TAB_TITLES = arrayOf<Int>(
        R.string.posts,
        R.string.members
)


class AllModerationPager(private val context: Context, fm: FragmentManager) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        // Tabs are shown in reverse order for right-to-left languages.
        val position = if(CommonUtils.isRTLLanguage()){count-position-1} else{position}

        // The fragment is picked by the title resource at the mapped index; with two tabs under
        // RTL, position 0 maps to index 1 and yields the members fragment.
        when (TAB_TITLES[position]) {
            R.string.posts -> {return ModerationFragment.getInstance(StringConstants.ModerationListType.POST)}
            R.string.members -> { return MemberModerationFragment.newInstance()}
            else -> {return ModerationFragment.getInstance(StringConstants.ModerationListType.POST)}
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // This must mirror exactly as getItem does, or under RTL the titles would sit over the
        // wrong fragments.
        val index = if(CommonUtils.isRTLLanguage()){count-position-1} else{position}
        return context.resources.getString(TAB_TITLES[index])
    }

    override fun getCount(): Int {
        return TAB_TITLES.size
    }
}
