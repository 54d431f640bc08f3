package com.zoho.zohopulse.main.sidemenu

import android.annotation.SuppressLint
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.toyota.mithra.R
import com.zoho.zohopulse.callback.SearchResultCallback
import com.zoho.zohopulse.callback.listorganizers.OnListTypeItemClickListener
import com.zoho.zohopulse.callback.listorganizers.OnPartitionListChangedListener
import com.zoho.zohopulse.callback.listorganizers.OnPartitionListItemClickListener
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PreferenceUtils
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants
import com.zoho.zohopulse.databinding.SideNavigationFragmentBinding
import com.zoho.zohopulse.main.groups.GroupListAdapter
import com.zoho.zohopulse.main.groups.GroupListViewModel
import com.zoho.zohopulse.main.model.tasks.PartitionMainModel
import com.zoho.zohopulse.volley.AppLeftMenuModel

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import org.json.JSONArray
import org.json.JSONObject

class SideNavigation : Fragment(), SearchView.OnQueryTextListener,
    OnListTypeItemClickListener, OnPartitionListItemClickListener, OnPartitionListChangedListener,
    GroupListAdapter.OnGroupListItemClickListener, SearchResultCallback {

    // region Fields
    private lateinit var binding: SideNavigationFragmentBinding
    private var favoritesList = ArrayList<PartitionMainModel>()
    private var groupsController: GroupListViewModel? = null
    private var feedsLeftMenu: MutableLiveData<AppLeftMenuModel>? = null
    //endregion

    //region Data Persistence & Menu Sync
    private fun saveFavoritesToPreference() {
        val jsonString = Gson().toJson(feedsLeftMenu?.value?.favorites)
        PreferenceUtils.saveToPreference(PreferenceConstants.SHARED_PREFS_USER_FAVOURITES, jsonString)
    }

    private fun saveGroupsToPreference() {
        val jsonArray = JSONArray(Gson().toJson(feedsLeftMenu?.value?.groups))
        CommonUtils.putUserGroupsListInPrefs(jsonArray)
    }

    /**
     * Only the secondary tabs and counts are cached here; favorites and groups are persisted by
     * their own save methods.
     */
    private fun saveAppLeftMenu() {
        val leftMenuModel = AppLeftMenuModel()
        leftMenuModel.secondaryTabs = feedsLeftMenu?.value?.secondaryTabs
        leftMenuModel.moderationCount = feedsLeftMenu?.value?.moderationCount
        leftMenuModel.myModerationCount = feedsLeftMenu?.value?.myModerationCount
        leftMenuModel.reportPostsCount = feedsLeftMenu?.value?.reportPostsCount
        leftMenuModel.reportUsersCount = feedsLeftMenu?.value?.reportUsersCount
        leftMenuModel.requestsCount = feedsLeftMenu?.value?.requestsCount

        // Nothing is written when there are no secondary tabs.
        if (leftMenuModel.secondaryTabs != null) {
            CommonUtils().setLeftMenuArrayInPrefs(JSONObject(Gson().toJson(leftMenuModel)))
        }
    }

    private fun removeFavoriteFromList(groupIdToRemove: String) {
        if ((feedsLeftMenu?.value?.favorites?.size ?: 0) > 0) {
            // The loop bound is read once, and there is no break, so every favorite whose id
            // matches is passed to removeFromList.
            for (index in 0 until feedsLeftMenu?.value?.favorites?.size!!) {
                if (feedsLeftMenu?.value?.favorites?.get(index)?.id == groupIdToRemove) {
                    removeFromList(index, null, true)
                }
            }
        }
    }

    private fun removeGroupFromList(groupIdToRemove: String) {
        if ((groupsController?.adapter?.groupList?.size ?: 0) > 0) {
            for (index in 0 until groupsController?.adapter?.groupList?.size!!) {
                if (groupsController?.adapter?.groupList?.get(index)?.id == groupIdToRemove) {
                    removeFromList(index, null)
                    break
                }

                // A group may sit inside a CATEGORY's subPartition, so categories are searched one
                // level down when the top-level id does not match.
                if (groupsController?.adapter?.groupList?.get(index)?.type == "CATEGORY") {
                    val subPartitionList = groupsController?.adapter?.groupList?.get(index)?.subPartition
                    if (!subPartitionList.isNullOrEmpty()) {

                        for (subIndex in 0 until subPartitionList.size) {
                            if (subPartitionList[subIndex].id == groupIdToRemove) {
                                // Second argument is the position of the parent category
                                removeFromList(subIndex, index)
                                // This break leaves only the inner loop; the outer scan still runs
                                // over the remaining top-level items.
                                break
                            }
                        }
                    }
                }
            }
        }
    }

    private fun addNewGroup(group: PartitionMainModel) {
        if (feedsLeftMenu?.value != null){
            val feedsLeftMenuCopy = feedsLeftMenu?.value
            if (feedsLeftMenuCopy?.groups == null) feedsLeftMenuCopy?.groups = ArrayList()
            if ((feedsLeftMenuCopy?.groups?.size ?: 0) > 0) {
                // New groups go to the front so the latest one shows first; an empty list just
                // receives it.
                feedsLeftMenuCopy?.groups?.add(0, group)
            } else {
                feedsLeftMenuCopy?.groups?.add(group)
            }
            // Assigning the same instance back still triggers LiveData observers, which is what
            // refreshes the menu.
            feedsLeftMenu?.value = feedsLeftMenuCopy

            saveGroupsToPreference()
        }
    }

    @SuppressLint("CheckResult")
    fun loadSideMenuData() {
        Observable.fromCallable {
            // Only observeOn is set, so this callable runs on the subscribing thread, not on io.
            checkAndAddLeftMenuSecondaryTabs()
        }
            .observeOn(Schedulers.io())
            .doOnError {
                // The binding and context are touched only while the hosting activity is still
                // alive.
                if (activity != null && !this.requireActivity().isFinishing && !this.requireActivity().isDestroyed) {
                    binding.isLoading = false
                    binding.canRetry = false
                    binding.isError = true
                    binding.errorMsgText.text = requireContext().getString(R.string.something_went_wrong)
                }
            }
            .subscribe()
    }

    private fun setDataFromPrefs(){
        val model = CommonUtils.getFeedLeftMenu()
        if (model != null) {
            val leftMenuModel = Gson().fromJson(model.toString(), AppLeftMenuModel::class.java)
            val favoritesPref = CommonUtils.getAppFavourites()
            // A missing or empty preference yields an empty list, not null, so later size checks
            // stay simple.
            if (favoritesPref?.let { it.length() > 0 } == true) {
                favoritesList = Gson().fromJson(
                    favoritesPref.toString(),
                    object : TypeToken<ArrayList<PartitionMainModel?>?>() {}.type
                )
            }else{
                favoritesList = ArrayList()
            }
            val groupPref = CommonUtils.getUserGroupsFromPrefs(true)
            if (groupPref?.let { it.length() > 0 } == true) {
                groupsController?.groupsArrayList?.value = Gson().fromJson(
                    groupPref.toString(),
                    object : TypeToken<ArrayList<PartitionMainModel?>?>() {}.type
                )
            } else {
                groupsController?.groupsArrayList?.value = ArrayList()
            }
            // Groups come through groupsController, so when that controller is null the model's
            // groups end up null.
            leftMenuModel?.groups = groupsController?.groupsArrayList?.value
            leftMenuModel?.favorites = favoritesList
            feedsLeftMenu?.value = leftMenuModel
            loadModerationCount()
        } else {
            // With no cached left menu there is nothing to restore, so a full load is started
            // instead.
            loadSideMenuData()
        }
    }
    //endregion
}
