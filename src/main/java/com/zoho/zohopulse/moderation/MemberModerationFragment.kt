/*
 * Shows how many join requests are pending and accepts or rejects them together, through a
 * ModerationViewModel scoped to this fragment. onViewCreated sets the list type to MEMBER, starts
 * observing the requests and wires both buttons, and only then loads the data through refresh.
 */
package com.zoho.zohopulse.moderation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.constants.StringConstants

/** The requests to join the groups the user moderates, accepted or rejected all at once. */
class MemberModerationFragment : Fragment() {

    /**
     * viewModels() scopes this to the fragment, so it is not shared with the posts tab's fragment.
     */
    private val viewModel: ModerationViewModel by viewModels()

    companion object {
        @JvmStatic
        fun newInstance() = MemberModerationFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.member_moderation_layout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val countText = view.findViewById<TextView>(R.id.join_requests_count)
        viewModel.getListType().value = StringConstants.ModerationListType.MEMBER
        viewModel.getGetGroupJoinRequests().observe(viewLifecycleOwner) {
            // A null list shows a count of 0.
            countText.text = getString(R.string.join_requests_count, it?.size ?: 0)
        }
        // The partition ids are read when a button is tapped, not when it is wired.
        view.findViewById<View>(R.id.accept_all_button).setOnClickListener { viewModel.callAcceptAllApi(it, viewModel.getPartitionIds().value) }
        view.findViewById<View>(R.id.reject_all_button).setOnClickListener { viewModel.callRejectAllApi(it, viewModel.getPartitionIds().value) }
        refresh()
    }

    /** Loads the join requests again. */
    fun refresh() {
        // AllModerationActivity also calls this when a join request is accepted elsewhere;
        // requireContext throws if the fragment is detached.
        viewModel.callModerationItemsApi(requireContext(), viewModel.getPartitionIds().value, 0, null)
    }
}
