/*
 * Hosts one manuals or groups screen, chosen by intent extras. onCreate inflates the layout into
 * the parent container and reads the "fragmentToOpen" and "listType" extras into fields.
 * loadFragment then picks a fragment and adds it through openFragment, which puts each one on the
 * back stack. With no fragment type set, the activity closes at once. On back press and on
 * destroy, the app-wide current scope id is reset to the scope id kept by AppController.
 */
package com.zoho.zohopulse

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.constants.StringConstants
import com.zoho.zohopulse.databinding.OpenFragmentActivityLayoutBinding
import com.zoho.zohopulse.main.groups.DiscoverGroupsFragment
import com.zoho.zohopulse.main.groups.GroupListFragment
import com.zoho.zohopulse.main.manual.DashboardManualFragment
import com.zoho.zohopulse.main.manual.ManualsListFragment
import com.zoho.zohopulse.volley.AppController

class OpenFragmentActivity:ParentActivity() {

    /**
     * Its deeplinkingFragmentContainer view is the container that every opened fragment is added
     * to.
     */
    lateinit var binding: OpenFragmentActivityLayoutBinding
    /**
     * Stays null when no valid "fragmentToOpen" extra is given; loadFragment then finishes the
     * activity.
     */
    private var  fragmentType:FragmentType ?= null
    private var  listType:String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is attached to parentContainer from ParentActivity instead of being passed to
        // setContentView.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.open_fragment_activity_layout, parentContainer, true)
        getIntentValues()
        // After recreation the fragment manager restores the fragments it held, so adding one
        // again here would stack a duplicate.
        if (savedInstanceState == null)
            loadFragment()
    }

    /**
     * Enum valueOf throws IllegalArgumentException if the extra holds an empty or unknown name,
     * for example "manuals" in lower case.
     */
    fun getIntentValues() {
        if(intent == null || intent.extras == null)
            return
        if(intent?.extras?.containsKey("fragmentToOpen") == true) {
            fragmentType = FragmentType.valueOf(intent.extras?.getString("fragmentToOpen","") ?: "")
        }
        if(intent?.extras?.containsKey("listType") == true) {
            listType = intent.extras?.getString("listType","") ?: ""
        }
    }

    private fun loadFragment() {
        // Manuals are chosen in priority order: partitionUrl first, then partitionId, then
        // listType, then the dashboard.
        when(fragmentType) {
            FragmentType.MANUALS -> {
                if (intent != null) {
                    if(intent.hasExtra("partitionUrl") && !StringUtils.isEmpty(intent.getStringExtra("partitionUrl")))
                    {
                        // The value "default" stands for the company partition, with a title that
                        // depends on whether the app runs as an intranet.
                        if(intent.getStringExtra("partitionUrl") == "default")
                        {
                            openFragment(ManualsListFragment.newInstance("groupManuals", CommonUtils.getCompanyPartitionId(), if (AppController.getInstance().checkIsIntranet()) getString(R.string.company_manuals) else getString(R.string.network_manuals), true
                            ))

                        }
                        else {
                            openFragment(ManualsListFragment.newInstance("groupManuals", null, null, true, intent.getStringExtra("partitionUrl")
                            ))
                        }
                    }
                    else if(intent.hasExtra("partitionId") && !StringUtils.isEmpty(intent.getStringExtra("partitionId"))) {
                        // A partitionId equal to the company partition gets the same company view
                        // and title as "default". Any other id opens that partition with no title.
                        if(intent.getStringExtra("partitionId") == CommonUtils.getCompanyPartitionId()) {
                            openFragment(ManualsListFragment.newInstance("groupManuals",
                                CommonUtils.getCompanyPartitionId(),  if (AppController.getInstance().checkIsIntranet()) getString(R.string.company_manuals) else getString(R.string.network_manuals), true))
                        }
                        else {
                            openFragment(ManualsListFragment.newInstance("groupManuals", intent.getStringExtra("partitionId"), null, true, null
                            ))
                        }

                    } else if(!StringUtils.isEmpty(listType)) {
                        // A listType that matches no branch opens nothing, which leaves the
                        // container empty.
                        when (listType) {
                            "favorites" -> {
                                openFragment(ManualsListFragment.newInstance("favoriteManuals", null, getString(R.string.favorite_manuals), false
                                ))
                            }
                            "shared" -> {
                                openFragment(ManualsListFragment.newInstance("sharedArticles", null, getString(R.string.shared_articles), false
                                ))
                            }
                            "featured" -> {
                                openFragment(ManualsListFragment.newInstance("featuredManuals", null, getString(R.string.featured_manuals), false
                                ))
                            }
                            "following" -> {
                                openFragment(ManualsListFragment.newInstance("getFollowingManuals", null, getString(R.string.following_manuals), true
                                ))
                            }
                            "company" -> {
                                openFragment(ManualsListFragment.newInstance("groupManuals", CommonUtils.getCompanyPartitionId(),
                                    if (AppController.getInstance().checkIsIntranet()) getString(R.string.company_manuals) else getString(R.string.network_manuals), true
                                ))
                            }
                        }
                    }
                    else
                        openFragment(DashboardManualFragment.newInstance())
                }
            }
            FragmentType.GROUPS -> {
                // For groups, an empty or unmatched listType adds no fragment and does not finish
                // the activity.
                if(!StringUtils.isEmpty(listType)) {
                    when (listType) {
                        "publicgroups" -> {
                            openFragment(GroupListFragment.newInstance(
                            StringConstants.GroupListType.PUBLIC_GROUP,
                            null))
                        }
                        "mygroups" -> {
                            openFragment(GroupListFragment.newInstance(
                            StringConstants.GroupListType.USER_GROUP,
                            null))
                        }
                        "groupdiscover" -> {
                            openFragment(
                            DiscoverGroupsFragment.newInstance())
                        }
                    }
                }
            }
            else -> {
                // Also reached when fragmentType is null, because the enum's two values are both
                // handled above.
                finish()
            }

        }
    }

    fun openFragment(fragment:Fragment) {
        // add keeps any earlier fragment under the new one, and addToBackStack lets back
        // navigation pop it.
        supportFragmentManager.beginTransaction().add(binding.deeplinkingFragmentContainer.id, fragment).addToBackStack(null).commit()
    }

    override fun onBackPressed() {
        // The scope id is reset before finishing, so screens opened later use the default scope.
        AppController.getInstance().currentScopeId = AppController.getInstance().scopeID
        // With nothing else in the task stack, the user is sent to the home screen instead of
        // leaving the app.
        if (!CommonUtils.hasAnyEntryInStack(this)) {
            CommonUtils.redirectToHome(this)
            finish()
        } else {
            try {
                finish()
                overridePendingTransition(0, R.anim.push_right_out)
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppController.getInstance().currentScopeId = AppController.getInstance().scopeID
    }

    enum class FragmentType {
        MANUALS,
        GROUPS
    }
}
