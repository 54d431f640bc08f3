/*
 * Builds a bare RecyclerView, marks the member whose zuid equals selectedUserId, and reports a
 * tapped row by indexing the same members list.
 */
package com.zoho.zohopulse.main.tasks.timelog.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zoho.zohopulse.adapter.OptionArrayAdapter
import com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel

/**
 * The members in "membersList" to pick one from, "selectedUserId" marked; the pick goes to the
 * OnUserSelectedListener that hosts it.
 */
class UserSelectionListFragment : Fragment() {

    var onUserSelectedListener: OnUserSelectedListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(inflater.context)
        list.layoutManager = LinearLayoutManager(inflater.context)
        val members = arguments?.getParcelableArrayList<UserDetailsMainModel>("membersList") ?: arrayListOf()
        // This is -1 when no member matches; with no selectedUserId argument, a member whose zuid
        // is null matches.
        val selected = members.indexOfFirst { it.zuid == arguments?.getString("selectedUserId") }
        // Null names become empty strings, so row positions stay those of members.
        val adapter = OptionArrayAdapter(inflater.context, members.map { it.name ?: "" }, false, true, selected)
        // A tap made before onUserSelectedListener is set goes nowhere.
        adapter.setListItemClickListener { _, _, position, _ -> onUserSelectedListener?.onUserSelected(members[position]) }
        list.adapter = adapter
        return list
    }

    fun onBackPressed() {
        // Removed without a back stack entry, so popping the back stack doesn't undo it.
        parentFragmentManager.beginTransaction().remove(this).commit()
    }
}
