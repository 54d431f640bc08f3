/*
 * Shows one member's badges: it reads the member id and name from its arguments, asks the view
 * model to load that member's badges, and binds the result into the layout and the adapter. From
 * then on the view model's LiveData drive the screen: the loaded model, a tapped badge that opens
 * a history fragment over this one, error and no-network flags that swap the list for a warning,
 * and a back event that pops the back stack. onCreate also listens for a "badgeCountUpdate"
 * result, through which the history screen sends back a new view count for one badge.
 */
package com.zoho.zohopulse.gamification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.databinding.UsersBadgeListBinding
import com.zoho.zohopulse.gamification.badgeHistory.UserBadgesHistoryListFragment

class UserBadgesListFragment  : Fragment() {
    private lateinit var usersBadgeViewModel: UsersBadgesListViewModel
    lateinit var memberId: String
    lateinit var memberName: String
    lateinit var binding: UsersBadgeListBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.users_badge_list, container, false)
        binding =  UsersBadgeListBinding.bind(view)
        // ViewModelProvider(this) scopes the view model to the fragment rather than its view, so
        // the loaded data and adapter survive view recreation.
        usersBadgeViewModel = ViewModelProvider(this).get(UsersBadgesListViewModel::class.java)
        binding.viewModel = usersBadgeViewModel
        // Needed so binding expressions on the view model's LiveData update the layout while this
        // fragment is active.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // Must run first: memberId and memberName are lateinit, and the next two calls would
            // throw if they were unset.
            getIntentValue()
            setIntentValue()
            // The request is asynchronous, so the observer registered after this still receives
            // the result; LiveData also hands its latest value to a new observer.
            usersBadgeViewModel.getUserBadgesList(memberId)
            usersBadgeViewModel.membersBadgeModel.observe(viewLifecycleOwner,Observer{
                binding.membersBadgeModel = it
                // badges is null when memberBadges is null, and that null is passed on to the
                // adapter unchanged.
                usersBadgeViewModel.adapter.updateData(it.memberBadges?.badges)
            })

            usersBadgeViewModel.onBadgeSelectedLiveData.observe(viewLifecycleOwner) {
                onRecyclerViewItemClick(it)
            }
            // This and the network observer write the same two views, so whichever flag changed
            // last decides what shows; a false from either one brings the list back even if the
            // other flag is true.
            usersBadgeViewModel.somethingWentWrongError.observe(viewLifecycleOwner){
                if (it){
                    binding.warningMsgTxt.visibility  = View.VISIBLE
                    binding.scrollViewLayout.visibility = View.GONE
                    binding.warningMsgTxt.text = getString(R.string.something_went_wrong)
                }else{
                    binding.warningMsgTxt.visibility  = View.GONE
                    binding.scrollViewLayout.visibility = View.VISIBLE
                }
            }

            usersBadgeViewModel.isNetworkNotAvailable.observe(viewLifecycleOwner){
                if (it){
                    binding.warningMsgTxt.visibility  = View.VISIBLE
                    binding.scrollViewLayout.visibility = View.GONE
                    binding.warningMsgTxt.text = getString(R.string.network_not_available)
                }else{
                    binding.warningMsgTxt.visibility  = View.GONE
                    binding.scrollViewLayout.visibility = View.VISIBLE
                }
            }
            // With an empty back stack nothing happens, so the back event is ignored here.
            usersBadgeViewModel.onBackButtonClicked.observe(viewLifecycleOwner){
                if(parentFragmentManager.backStackEntryCount > 0) {
                    parentFragmentManager.popBackStack()
                }
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    private fun setIntentValue() {
        binding.toolbarTitle.text = memberName
    }

    private fun getIntentValue() {
        try {
            // Calling toString on a null String? gives the text "null", so missing arguments
            // produce "null" instead of an exception.
            memberId = arguments?.getString("memberId").toString()
            memberName =  arguments?.getString("name").toString()
        }
        catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Passes the same "memberId" and "name" keys this fragment reads, plus the badge id and name;
     * a null model gives null badge values.
     */
    fun onRecyclerViewItemClick(model: BadgesModel?) {
        try {
            val userListFragment = UserBadgesHistoryListFragment()
            val bundle =  Bundle()
            bundle.putString("memberId", memberId)
            bundle.putString("name", memberName)
            bundle.putString("badgeId", model?.id)
            bundle.putString("badgeName", model?.name)
            userListFragment.arguments = bundle
            // add rather than replace keeps this fragment under the history screen, and
            // addToBackStack lets popBackStack return to it.
            val transaction: FragmentTransaction = parentFragmentManager.beginTransaction()
                .add(R.id.content, userListFragment)
                .addToBackStack("userBadgeHistoryListFragment")
            transaction.commit()
        }
        catch (e: Exception){
            e.printStackTrace()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Updates the view count of the badge reported back by the badge history screen
        setFragmentResultListener("badgeCountUpdate") { requestKey, bundle ->
            try {
                // A missing "viewCount" reads as 0. Example: badgeId "b2", viewCount 5 and list
                // [b1, b2] set index 1's count to 5, then the loop stops.
                val badgeId = bundle.getString("badgeId")
                val viewCount = bundle.getInt("viewCount")
                usersBadgeViewModel.adapter.getBadgesModelList()
                // If the adapter's list is null, !! throws; the catch below logs it and nothing is
                // updated.
                for (i in 0 until usersBadgeViewModel.adapter.getBadgesModelList()!!.size){
                    if (usersBadgeViewModel.adapter.getBadgesModelList()!![i].id == badgeId){
                        usersBadgeViewModel.adapter.getBadgesModelList()!![i].count = viewCount
                        // Redraws the whole list, not just the changed row.
                        usersBadgeViewModel.adapter.notifyDataSetChanged()
                        break
                    }
                }
            }
            catch (e: Exception){
                PrintStackTrack.printStackTrack(e)
            }
        }
    }
}
