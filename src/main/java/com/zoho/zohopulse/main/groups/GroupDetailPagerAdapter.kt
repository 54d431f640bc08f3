package com.zoho.zohopulse.main.groups

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.zoho.zohopulse.main.FeedMainActivity
import com.zoho.zohopulse.main.model.TabGroupModel

/**
 * The pages of a group's screen: one feed of the group's posts for each of its feed tabs, the
 * first being the group's main feed.
 */
class GroupDetailPagerAdapter(
    context: Context,
    fragmentManager: FragmentManager,
    private var list: ArrayList<TabGroupModel>?,
    private val partitionId: String?
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    fun setArrayList(list: ArrayList<TabGroupModel>?) {
        this.list = list
    }

    override fun getCount(): Int = if (list.isNullOrEmpty()) 1 else list!!.size

    override fun getItem(position: Int): Fragment {
        val fragment = FeedMainActivity()
        val arguments = Bundle()
        arguments.putString("partitionId", partitionId)
        list?.getOrNull(position)?.name?.let { arguments.putString("activity_type", it) }
        fragment.arguments = arguments
        return fragment
    }

    override fun getPageTitle(position: Int): CharSequence? = list?.getOrNull(position)?.name
}
