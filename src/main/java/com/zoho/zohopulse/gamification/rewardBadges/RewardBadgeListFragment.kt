/*
 * Lists the badges that can be given to one member and opens the give-reward bottom sheet for a
 * tapped badge. onCreateView creates the binding and the view model. onViewCreated reads the
 * member from arguments, starts the load, then observes the view model. Loaded data is handed back
 * to the adapter, a badge tap opens the sheet, the error and offline flags swap the warning text
 * with the list, and a back event pops the stack.
 */
package com.zoho.zohopulse.gamification.rewardBadges

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.databinding.RewardBadgeListBinding
import com.zoho.zohopulse.gamification.giveReward.RewardUserBottomSheetDialog

class RewardBadgeListFragment : Fragment() {
    lateinit var memberId: String
    lateinit var memberName: String
    lateinit var binding: RewardBadgeListBinding
    private lateinit var rewardBadgeViewModel: RewardBadgeViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.reward_badge_list, container, false)
        binding = RewardBadgeListBinding.bind(view)
        rewardBadgeViewModel =
            ViewModelProvider(this).get(RewardBadgeViewModel::class.java)
        binding.viewModel = rewardBadgeViewModel
        // Lets LiveData used in layout expressions update the views while this fragment is active.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {

            // Must run before the load below, because that reads the lateinit memberId.
            getIntentValue()
            setIntentValue()
            try {
                // The request starts before any observer is attached. LiveData still delivers its
                // latest value once an observer attaches, so an early result is not lost.
                rewardBadgeViewModel.getMemberRewardableBadgesList(memberId)

                rewardBadgeViewModel.rewardBadgeModel.observe(viewLifecycleOwner, Observer {
                    // The view model fills its own adapter from the loaded model.
                    rewardBadgeViewModel.updateAdapter(it)
                })

                rewardBadgeViewModel.giveBadgeModelOnclick.observe(viewLifecycleOwner, Observer {
                    openGiveBadgeBottomFragment(it)
                })


                // This and the offline observer share one warning view, so whichever flag changes
                // last decides what is shown.
                rewardBadgeViewModel.somethingWentWrongError.observe(
                    viewLifecycleOwner,
                    Observer {
                        if (it) {
                            binding.warningMsgTxt.visibility = View.VISIBLE
                            binding.scrollViewLayout.visibility = View.GONE
                            binding.warningMsgTxt.text = getString(R.string.something_went_wrong)
                        } else {
                            binding.warningMsgTxt.visibility = View.GONE
                            binding.scrollViewLayout.visibility = View.VISIBLE
                        }
                    })


                rewardBadgeViewModel.isNetworkNotAvailable.observe(
                    viewLifecycleOwner,
                    Observer {
                        if (it) {
                            binding.warningMsgTxt.visibility = View.VISIBLE
                            binding.scrollViewLayout.visibility = View.GONE
                            binding.warningMsgTxt.text = getString(R.string.network_not_available)
                        } else {
                            binding.warningMsgTxt.visibility = View.GONE
                            binding.scrollViewLayout.visibility = View.VISIBLE
                        }
                    })

                rewardBadgeViewModel.onBackButtonClicked.observe(viewLifecycleOwner, Observer {
                    // Pops only when an entry exists. With an empty back stack the event is
                    // ignored.
                    if (parentFragmentManager.backStackEntryCount > 0) {
                        parentFragmentManager.popBackStack()
                    }
                })

            } catch (ex: Exception) {
                PrintStackTrack.printStackTrack(ex)
            }

        } catch (ex: Exception) {
            PrintStackTrack.printStackTrack(ex)
        }

    }

    private fun getIntentValue() {
        try {
            // toString on a missing argument gives the text "null" rather than throwing, so
            // memberId is always initialised here.
            memberId = arguments?.getString("memberId").toString()
            memberName = arguments?.getString("name").toString()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setIntentValue() {}



    /**
     * Passes the member and the tapped badge under the keys "name", "userId", "badgeName" and
     * "badgeId". The dialog is shown through the parent fragment manager under a fixed tag.
     */
    fun openGiveBadgeBottomFragment(it: BadgesModel) {
        try {
            val giveUserBottomFragment =
                RewardUserBottomSheetDialog.newInstance()
            val bundle = Bundle()
            bundle.putString("name", memberName)
            bundle.putString("userId", memberId)
            bundle.putString("badgeName", it.name)
            bundle.putString("badgeId", it.id)
            giveUserBottomFragment.arguments = bundle
            giveUserBottomFragment.show(parentFragmentManager, "give_reward_dialog_fragment")

        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }

    }
}
