package com.zoho.zohopulse.main.sidemenu

import android.annotation.SuppressLint
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.toyota.mithra.R
import com.zoho.zohopulse.apiUtils.APIErrorHandler
import com.zoho.zohopulse.callback.SearchResultCallback
import com.zoho.zohopulse.callback.listorganizers.OnListTypeItemClickListener
import com.zoho.zohopulse.callback.listorganizers.OnPartitionListChangedListener
import com.zoho.zohopulse.callback.listorganizers.OnPartitionListItemClickListener
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.NetworkUtil
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.commonUtils.constants.APIParamConstants.AppLeftMenuTypes
import com.zoho.zohopulse.databinding.SideNavigationFragmentBinding
import com.zoho.zohopulse.main.controller.GroupsController
import com.zoho.zohopulse.main.groups.GroupListAdapter
import com.zoho.zohopulse.main.model.SecondaryTabsModel
import com.zoho.zohopulse.main.model.tasks.PartitionMainModel
import com.zoho.zohopulse.retrofit.ApiInterface
import com.zoho.zohopulse.volley.AppController
import com.zoho.zohopulse.volley.AppLeftMenuModel
import com.zoho.zohopulse.volley.AppLeftMenuParser
import com.zoho.zohopulse.volley.MyFavouritesParser

import java.util.ArrayList
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@Suppress("DEPRECATION")
class SideNavigation : Fragment(), SearchView.OnQueryTextListener,
    OnListTypeItemClickListener,
    OnPartitionListItemClickListener,
    OnPartitionListChangedListener,
    GroupListAdapter.OnGroupListItemClickListener, SearchResultCallback {
    private lateinit var binding: SideNavigationFragmentBinding
    private var favoritesList: ArrayList<PartitionMainModel>? = null
    private var feedsLeftMenu: MutableLiveData<AppLeftMenuModel>? = null
    private var groupsController: GroupsController? = null
    val apiInterface: ApiInterface


    @SuppressLint("CheckResult")
    private fun checkAndAddLeftMenuSecondaryTabs() {
        try {
            if (activity != null && !requireActivity().isFinishing && !requireActivity().isDestroyed
                ) {
                if (NetworkUtil.isInternetavailable(activity)) {
                    apiInterface.appLeftMenu(AppController.getInstance().currentScopeId, AppLeftMenuTypes.FEEDS.entityName).enqueue(object : Callback<AppLeftMenuParser?> {
                        override fun onFailure(call: Call<AppLeftMenuParser?>, t: Throwable) {
                            binding.swipeRefreshLayout.isRefreshing = false
                            binding.isLoading = false
                        }

                        // Both requests run in parallel and either may finish first. This callback
                        // attaches whatever favourites and groups are already cached, and the
                        // favourites callback patches the menu if it lands later.
                        override fun onResponse(call: Call<AppLeftMenuParser?>, response: Response<AppLeftMenuParser?>) {
                            // Responses can arrive after the fragment is detached or the activity
                            // is closing. activity is checked first because requireActivity()
                            // throws when it is null.
                            if (activity != null && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
                                binding.swipeRefreshLayout.isRefreshing = false
                                binding.isLoading = false
                                if (response.isSuccessful && response.body() != null) {
                                    // A "failure" result shows the server's error message, but the
                                    // rest of the body is still applied to the menu below.
                                    if ("failure" == response.body()?.getAppLeftMenu()?.getResult()) {
                                        val jsonObject =
                                            UtilityFunctions.convertModelJsonObject(response.body()?.getAppLeftMenu())
                                        APIErrorHandler(AppController.getInstance()).handleErrorAndShowMessage(jsonObject)
                                    }

                                    response.body()!!.getAppLeftMenu().setFavorites(favoritesList)
                                    // If groups have not loaded yet this is null, and the menu is
                                    // published without them.
                                    response.body()!!.getAppLeftMenu().setGroups(groupsController?.groupsArrayList?.value as ArrayList<PartitionMainModel?>?)

                                    if (response.body()!!.getAppLeftMenu()?.getSecondaryTabs() != null) {
                                        var i = 0
                                        while (i < response.body()!!.getAppLeftMenu()?.getSecondaryTabs()!!.size) {
                                            if ("TEAM_SCHEDULE" == response.body()!!.getAppLeftMenu()?.getSecondaryTabs()!![i].getType()) {
                                                // Only the first TEAM_SCHEDULE tab is removed. The
                                                // break stops the loop right after removeAt, before
                                                // the shifted indices are read.
                                                response.body()!!.getAppLeftMenu()?.getSecondaryTabs()!!.removeAt(i)
                                                break
                                            }
                                            i++
                                        }
                                        // Builds for this package get an extra desk integration tab
                                        try {
                                            // The tab is added only when either string resource
                                            // equals this package name.
                                            if ("com.toyota.mithra" == requireContext().getString(R.string.max_sampark)
                                                || "com.toyota.mithra" == requireContext().getString(R.string.max_sampark_debug)) {
                                                val deskIntegrationTab = SecondaryTabsModel("Saarthi", null, null, "DESK_INTEGRATION")
                                                // Index 2 requires at least two tabs. With fewer,
                                                // add throws IndexOutOfBoundsException, which the
                                                // catch below logs, and the menu is published
                                                // without the extra tab.
                                                response.body()!!.getAppLeftMenu().getSecondaryTabs()?.add(2, deskIntegrationTab)
                                            }
                                        } catch (e: Exception) {
                                            PrintStackTrack.printStackTrack(e)
                                        }
                                    }

                                    feedsLeftMenu?.setValue(response.body()!!.getAppLeftMenu())
                                    apiInterface.scheduledEntitiesCountApi(AppController.getInstance().currentScopeId).doOnNext { jsonObject -> checkLeftMenuSecondaryTabsCount(jsonObject) }
                                }
                            }
                        }
                    })
                    apiInterface.getMyFavorites(AppController.getInstance().currentScopeId, null).enqueue(object : Callback<MyFavouritesParser?> {
                        override fun onFailure(call: Call<MyFavouritesParser?>, t: Throwable) {
                        }

                        override fun onResponse(call: Call<MyFavouritesParser?>, response: Response<MyFavouritesParser?>) {
                            // Same guard as the menu callback, for a response that arrives after
                            // detach.
                            if (activity != null && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
                                if (response.isSuccessful && response.body() != null) {
                                    if ("failure" == response.body()?.getMyFavourites()?.getResult()) {
                                        val jsonObject =
                                            UtilityFunctions.convertModelJsonObject(response.body()?.getMyFavourites())
                                        APIErrorHandler(AppController.getInstance()).handleErrorAndShowMessage(jsonObject)
                                    }
                                    // A null favourites list gives a range of 0, so the loop body
                                    // never runs.
                                    for (i in 0 until (response.body()!!.getMyFavourites()?.getFavourites()?.size ?: 0)) {
                                        if ("GROUP" == (response.body()!!.getMyFavourites()?.getFavourites()?.get(i))?.getType() || "GROUPS" == (response.body()!!.getMyFavourites()?.getFavourites()?.get(i))?.getType()) {
                                            // Replace the favourite group with the cached group details, keyed by id or partition id
                                            val groupsJson: JSONObject? = CommonUtils.getGroupsFromPrefs(
                                                (response.body()!!.getMyFavourites()?.getFavourites()?.get(i))?.getId()
                                                    ?: (response.body()!!.getMyFavourites()?.getFavourites()?.get(i))?.getPartitionId())
                                            var groups: PartitionMainModel? = null
                                            try {
                                                if (groupsJson != null) {
                                                    // If parsing fails, the failure is logged and the
                                                    // original favourite entry is kept unchanged.
                                                    groups = Gson().fromJson(groupsJson.toString(), PartitionMainModel::class.java)
                                                }
                                            } catch (e: Exception) {
                                                PrintStackTrack.printStackTrack(e)
                                            }

                                            if (groups != null) {
                                                // The entry is replaced in place, so favoritesList
                                                // below holds the cached group details.
                                                response.body()!!.getMyFavourites()?.getFavourites()?.set(i, groups)
                                            }
                                        }
                                    }
                                    favoritesList = response.body()!!.getMyFavourites()?.getFavourites()

                                    // Favourites are merged into the menu only if the menu has
                                    // already arrived. Otherwise the menu callback picks up
                                    // favoritesList when it lands, so neither order loses them.
                                    if (feedsLeftMenu?.getValue() != null) {
                                        val leftMenuModel = feedsLeftMenu?.getValue()
                                        leftMenuModel!!.setFavorites(favoritesList)
                                        feedsLeftMenu!!.setValue(leftMenuModel)
                                        // Saving happens only on this path, after the merged menu
                                        // is set.
                                        saveFavoritesToPreference()
                                    }
                                }
                            }
                        }
                    })
                    groupsController?.callUserGroupsWithCategoriesApi(null)
                } else {
                    binding.isLoading = false
                    binding.isError = true
                    binding.canRetry = true
                    binding.errorMsgText.text = requireContext().getString(R.string.network_not_available)
                }
            }
        } catch (e: Exception) {
            // Any exception here is logged and swallowed, including requireContext() failing when
            // detached.
            PrintStackTrack.printStackTrack(e)
        }
    }


}
