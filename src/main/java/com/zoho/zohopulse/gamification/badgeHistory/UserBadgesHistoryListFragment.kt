/*
 * Shows the badge history for one member and badge. It reads the ids and names from the fragment
 * arguments, asks the fragment-scoped view model to load the list, and observes its LiveData. Each
 * state (loaded, empty, error, no network) toggles between a warning text and the scrolling list.
 * Counts go both to the toolbar subtitle and, after a revoke, back to the parent as a fragment
 * result. Back clicks either finish the hosting activity or pop the back stack, depending on how
 * the screen was opened.
 */
package com.zoho.zohopulse.gamification.badgeHistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.databinding.UsersBadgeHistoryListBinding
import com.zoho.zohopulse.main.BaseActivity

class UserBadgesHistoryListFragment : Fragment() {
    private lateinit var usersBadgeViewModel: UsersBadgesHistoryListViewModel
    lateinit var binding: UsersBadgeHistoryListBinding
    lateinit var memberId: String
    lateinit var badgeId: String
    lateinit var badgeName: String
    lateinit var memberName: String
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = UsersBadgeHistoryListBinding.bind(
                inflater.inflate(R.layout.users_badge_history_list, container, false)
        )
        // Scoped to this fragment, so the list, adapter and flags survive configuration changes
        // while the fragment lives.
        usersBadgeViewModel = ViewModelProvider(this)[UsersBadgesHistoryListViewModel::class.java]
        binding.viewModel = (usersBadgeViewModel)
        // Lets LiveData used in the layout's binding expressions keep the views updated.
        binding.setLifecycleOwner(this)
        return binding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments must be read first, because this call sets the lateinit ids and badge name
        // that the toolbar and the request below use.
        getIntentValue()
        setIntentValue()
        usersBadgeViewModel.getUserBadgeHistoryList(memberId, badgeId)
        usersBadgeViewModel.userBadgeID.setValue(badgeId)
        usersBadgeViewModel.memberBadgeHistoryModel.observe(getViewLifecycleOwner(), Observer {
            try {
                // The adapter receives the view model's own badges list. A null model throws here,
                // and a null badges list throws at the size check below. Either way the exception
                // is caught and only logged, and the views stay as they were.
                usersBadgeViewModel.adapter.updateData(usersBadgeViewModel.memberBadgeHistoryModel.getValue()!!.memberBadgeHistory?.badges as MutableList<BadgesModel>?)
                if (usersBadgeViewModel.memberBadgeHistoryModel.getValue() != null) {
                    if (usersBadgeViewModel.memberBadgeHistoryModel.getValue()!!.memberBadgeHistory?.badges?.size!! > 0) {
                        binding.warningMsgTxt.setVisibility(View.GONE)
                        binding.scrollViewLayout.setVisibility(View.VISIBLE)
                        // The subtitle shows the loaded count. For example, 4 badges gives "4 "
                        // followed by the plural text.
                        setCountValue(usersBadgeViewModel.memberBadgeHistoryModel.getValue()!!.memberBadgeHistory?.badges?.size!!)
                    } else {
                        binding.warningMsgTxt.setVisibility(View.VISIBLE)
                        binding.scrollViewLayout.setVisibility(View.GONE)
                        binding.warningMsgTxt.setText(getString(R.string.no_awarded))
                    }
                }
            } catch (ex: Exception) {
                PrintStackTrack.printStackTrack(ex)
            }
        })

        // These state observers all write the same warning text and toggle the same two views, so
        // whichever fires last decides what is shown.
        usersBadgeViewModel.somethingWentWrongError.observe(getViewLifecycleOwner(), Observer { somethingWentWrong: Boolean ->
            if (somethingWentWrong) {
                binding.warningMsgTxt.setVisibility(View.VISIBLE)
                binding.scrollViewLayout.setVisibility(View.GONE)
                binding.warningMsgTxt.setText(getString(R.string.something_went_wrong))
            } else {
                binding.warningMsgTxt.setVisibility(View.GONE)
                binding.scrollViewLayout.setVisibility(View.VISIBLE)
            }
        })

        // Besides showing the empty message, this hides the subtitle, so the zero count set just
        // before by countChange is not left on screen.
        usersBadgeViewModel.noItemAvailable.observe(getViewLifecycleOwner(), Observer { noItemAvailable: Boolean ->
            if (noItemAvailable) {
                binding.warningMsgTxt.setVisibility(View.VISIBLE)
                binding.scrollViewLayout.setVisibility(View.GONE)
                binding.warningMsgTxt.setText(getString(R.string.no_awarded))
                binding.toolbarSubtitle.setVisibility(View.GONE)
            } else {
                binding.warningMsgTxt.setVisibility(View.GONE)
                binding.scrollViewLayout.setVisibility(View.VISIBLE)
            }
        })

        usersBadgeViewModel.isNetworkNotAvailable.observe(getViewLifecycleOwner(), Observer { check: Boolean ->
            if (check) {
                binding.warningMsgTxt.setVisibility(View.VISIBLE)
                binding.scrollViewLayout.setVisibility(View.GONE)
                binding.warningMsgTxt.setText(getString(R.string.network_not_available))
            } else {
                binding.warningMsgTxt.setVisibility(View.GONE)
                binding.scrollViewLayout.setVisibility(View.VISIBLE)
            }
        })

        usersBadgeViewModel.onBackClicked.observe(getViewLifecycleOwner(), Observer {
            // Unless the screen was opened from a notification or a deep link, this only pops when
            // the back stack has entries. With an empty back stack the click does nothing.
            if (context is BaseActivity) {
                // Opened from a notification or deep link: close the whole activity instead of popping
                if (arguments != null && (requireArguments().containsKey("from") && requireArguments().getString("from") != null && requireArguments().getString("from").equals("Notifications") || requireArguments().containsKey("fromDeepLink") && requireArguments().getBoolean("fromDeepLink", false))) {
                    (context as BaseActivity).finish()
                } else if (parentFragmentManager.getBackStackEntryCount() > 0) {
                    parentFragmentManager.popBackStack()
                }
            } else if (parentFragmentManager.getBackStackEntryCount() > 0) {
                parentFragmentManager.popBackStack()
            }
        })

        // Removes the revoked badge row, which may in turn emit countChange or noItemAvailable,
        // and then confirms with a snackbar.
        usersBadgeViewModel.onRevokeClicked.observe(getViewLifecycleOwner(), Observer {
            usersBadgeViewModel.adapter.revokeBadgeUpdate(it)
            Utils.toastMsgSnackBar(getString(R.string.revoke_badge), binding.parentConstraintLayout)
        })

        // The !! relies on the adapter posting a non-null size. The same count goes to the parent
        // as the badgeCountUpdate result, carrying badgeId and viewCount, so a listener there can
        // update its own count for this badge.
        usersBadgeViewModel.countChange.observe(getViewLifecycleOwner(), Observer {
            setCountValue(it!!)
            var bundle: Bundle = Bundle()
            bundle.putString("badgeId", badgeId)
            bundle.putInt("viewCount", it)
            setFragmentResult("badgeCountUpdate", bundle)
        })
    }

    private fun setIntentValue() {
        binding.toolbarTitle.setText(badgeName)
    }

    /**
     * Any value above 1 picks the plural string, while 0 and 1 use the singular one. So 1 gives "1
     * " plus user_awarded.
     */
    fun setCountValue(value: Int) {
        var trippleTxt = ""
        if (value > 1) {
            trippleTxt = getString(R.string.users_awarded)
        } else {
            trippleTxt = getString(R.string.user_awarded)
        }
        binding.toolbarSubtitle.setText(String.format("%d", value) + " " + trippleTxt)
    }

    private fun getIntentValue() {

        // A missing argument becomes the text "null" through toString instead of failing. memberId
        // and badgeId are then passed to the request as that string.
        memberId = arguments?.getString("memberId").toString()
        badgeId = arguments?.getString("badgeId").toString()
        badgeName = arguments?.getString("badgeName").toString()
        memberName = arguments?.getString("name").toString()

    }
}
