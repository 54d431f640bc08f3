/*
 * Loads the user's groups, their group favourites and the groups left-menu layout, either from
 * shared preferences or from REST calls, and publishes them through LiveData on a view model.
 * Three pieces of state are shared: the inherited groups list, the favourites list and the
 * left-menu model. After updating its own piece, each loader copies the latest groups and
 * favourites into the left-menu model and reassigns it so observers redraw. Within this class only
 * the left-menu response puts a new object into that model, so groups or favourites that arrive
 * earlier wait in their own LiveData until that response merges them in.
 */
package com.zoho.zohopulse.main.controller

import android.view.View

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.toyota.mithra.R
import com.zoho.zohopulse.apiUtils.APIErrorHandler
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.NetworkUtil
import com.zoho.zohopulse.commonUtils.PreferenceUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.commonUtils.constants.APIParamConstants.AppLeftMenuTypes
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants
import com.zoho.zohopulse.main.groups.GroupListViewModel
import com.zoho.zohopulse.main.model.tasks.PartitionMainModel
import com.zoho.zohopulse.retrofit.APIClient
import com.zoho.zohopulse.retrofit.ApiInterface
import com.zoho.zohopulse.volley.AppController
import com.zoho.zohopulse.volley.AppLeftMenuModel
import com.zoho.zohopulse.volley.AppLeftMenuParser
import com.zoho.zohopulse.volley.MyFavouritesParser
import com.zoho.zohopulse.volley.UserPartitionsModel
import com.zoho.zohopulse.volley.UserPartitionsParser

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GroupsController : GroupListViewModel() {

    // #region : X onWeRemodel : Group Left Menu Model
    val groupsLeftMenuModel : MutableLiveData<AppLeftMenuModel> = MutableLiveData()

    // #region : X onWeRemodel : Favourites Model
    val favouritesModel : MutableLiveData<ArrayList<PartitionMainModel>> = MutableLiveData()

    /**
     * Prefers the cached partitions JSON and falls back to the network call when the key is
     * absent, holds a non-string value, or parses to a model without userGroups.
     */
    fun getGroupsFromPrefs(parentView: View){
        // getString throws ClassCastException when the key holds another type, so the stored type
        // is checked first and anything else counts as "no cache".
        val stringValue = if (PreferenceUtils.appPreference.contains(PreferenceConstants.SHARED_PREFS_GROUPS_OBJECT) &&
            PreferenceUtils.appPreference.all[PreferenceConstants.SHARED_PREFS_GROUPS_OBJECT] is String
        ) {
            PreferenceUtils.appPreference.getString(PreferenceConstants.SHARED_PREFS_GROUPS_OBJECT, "")
        }else {
            null
        }

        if (stringValue != null){
            val userPartitionsModel = Gson().fromJson(stringValue, UserPartitionsModel::class.java)
            if (userPartitionsModel.userGroups != null){
                groupsArrayList.value = userPartitionsModel.userGroups as ArrayList<PartitionMainModel>
                val value = groupsLeftMenuModel.value
                // When the left-menu model is still null these groups live only in
                // groupsArrayList; getAppLeftMenu copies them in later when its response arrives.
                value?.groups = userPartitionsModel.userGroups
                value?.favorites = favouritesModel.value
                if (value != null) {
                    groupsLeftMenuModel.value = value
                }
            }else {
                callUserGroupsWithCategoriesApi(parentView)
            }
        }else {
            callUserGroupsWithCategoriesApi(parentView)
        }

    }

    // #region : X onWeRemodel : Get Group Favourites List From Shared Preference
    fun getFavoritesListFromPrefs(view: View?){
        // Reads the stored favourites across all entity types and publishes only the group ones.
        // Any exception, including one thrown from inside the loop, is logged by the outer catch
        // and leaves favouritesModel as it was.
        try {
            val favoritesListOrgJsonArray = CommonUtils.getAppFavourites()
             if (favoritesListOrgJsonArray != null && favoritesListOrgJsonArray.length() > 0) {
                 // A parse failure yields null here, which makes the loop below throw. The outer
                 // catch then logs that exception.
                 val favoritesListOrgArrayList : ArrayList<PartitionMainModel>? = try {
                     Gson().fromJson(favoritesListOrgJsonArray.toString(),
                         object : TypeToken<ArrayList<PartitionMainModel>>() {}.type)
                 } catch (e: Exception) {
                     PrintStackTrack.printStackTrack(e)
                     null
                 }
                 // Keep only group favourites
                 val filterList: ArrayList<PartitionMainModel> = ArrayList()
                 for(partitionMainModel : PartitionMainModel in favoritesListOrgArrayList!!){
                     // Both spellings count as a group. For example, stored favourites typed
                     // GROUP, GROUPS and any other type produce a filtered list of two.
                     if(partitionMainModel.type == "GROUP" || partitionMainModel.type == "GROUPS"){
                         filterList.add(partitionMainModel)
                     }
                 }
                 favouritesModel.value  = filterList
                 if (groupsLeftMenuModel.value != null) {
                     groupsLeftMenuModel.value!!.favorites = favouritesModel.value
                     groupsLeftMenuModel.value!!.groups = groupsArrayList.value
                     // The model was changed in place, so assigning the same object again is what
                     // makes LiveData notify observers.
                     groupsLeftMenuModel.value = groupsLeftMenuModel.value
                 }
             }
        }catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }
    // #endregion

    // #region : X onWeRemodel : Common Method - Show Snack Toast
    fun showSnackToast(message: String, view: View?) {
        // With a null view the message is dropped and nothing is shown.
        if (view != null) {
            Utils.toastMsgSnackBar(message, view)
        }
    }
    // #endregion

    // #region : X onWeRemodel :  Get App Left Menu Api
    fun getAppLeftMenu(parentView: View){
        // Fetches the groups left-menu for the current scope. Unlike
        // callUserGroupsWithCategoriesApi, it does not check connectivity first; an offline
        // request ends in onFailure.
        APIClient.retrofit.create(ApiInterface::class.java)
            .appLeftMenu(AppController.getInstance().currentScopeId, AppLeftMenuTypes.GROUPS.entityName)
            .enqueue(object : Callback<AppLeftMenuParser> {
                override fun onResponse(call: Call<AppLeftMenuParser>, responseObj: Response<AppLeftMenuParser>) {
                    if (responseObj.isSuccessful && responseObj.body() != null) {
                        // A successful HTTP response can still carry result "failure" in its body.
                        // That case is handled as an API error, not as data.
                        if (responseObj.body()?.appLeftMenu?.result == "failure") {
                            val errorObj = UtilityFunctions.convertModelJsonObject(responseObj.body()?.appLeftMenu)
                            APIErrorHandler(parentView.context)
                                .handleErrorAndShowMessage(errorObj)
                            // #region : if Api fails show previous stored data if there is any data before or remove it and show Api's error message.
                            // if main model contains secondary tabs then show previous stored data.
                            if (groupsLeftMenuModel.value?.secondaryTabs?.isEmpty() == true) {
                                groupsLeftMenuModel.value  = responseObj.body()?.appLeftMenu?: null
                            }
                                // #endregion
                            showSnackToast(responseObj.body()?.appLeftMenu?.reason?:parentView.context.getString(R.string.something_went_wrong), parentView)
                        } else {
                            // Success bodies with a null or empty secondaryTabs list are ignored,
                            // so whatever model is already shown stays in place.
                            if (responseObj.body()?.appLeftMenu != null && responseObj.body()?.appLeftMenu!!.secondaryTabs != null && responseObj.body()?.appLeftMenu!!.secondaryTabs!!.size > 0) {

                                // The fresh menu object has no groups or favourites of its own, so
                                // the lists already loaded are attached before it is published.
                                responseObj.body()?.appLeftMenu!!.favorites = favouritesModel.value
                                responseObj.body()?.appLeftMenu!!.groups = groupsArrayList.value
                                groupsLeftMenuModel.value  = responseObj.body()?.appLeftMenu

                                // The published menu, including the attached lists, is stored as
                                // JSON under GROUPS_LEFT_MENU.
                                PreferenceUtils.saveToPreference(PreferenceConstants.GROUPS_LEFT_MENU, Gson().toJson(responseObj.body()?.appLeftMenu?: null))
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<AppLeftMenuParser>, t: Throwable) {
                    // Transport failures only show a generic snack message and leave the model
                    // untouched.
                    showSnackToast(parentView.context.getString(R.string.something_went_wrong), parentView)
                }
            })
    }
    // #endregion

    // #region : X onWeRemodel : Get Groups and Categories Api
    fun callUserGroupsWithCategoriesApi(view: View?) {
        // Without a view, the application instance supplies the context for the connectivity
        // check.
        if (NetworkUtil.isInternetavailable(if (view != null){view.context}else{AppController.getInstance()} )) {
            try {
                // apiInterface comes from the parent view model. If it is null, the safe call
                // skips the request and no message is shown.
                apiInterface?.userPartitions(AppController.getInstance().currentScopeId)
                    ?.enqueue(object : Callback<UserPartitionsParser?> {
                        override fun onResponse(
                            call: Call<UserPartitionsParser?>,
                            response: Response<UserPartitionsParser?>
                        ) {
                            if (response.isSuccessful && response.body() != null) {
                                // A "failure" result shows the server's reason when present, else
                                // a generic message, and changes no state.
                                if (response.body()?.userPartitions?.result == "failure") {
                                    if (view != null) {
                                        showSnackToast(
                                            response.body()?.userPartitions?.reason
                                                    ?: view.context.getString(R.string.something_went_wrong),
                                            view
                                        )
                                    }
                                } else {
                                    // A missing userGroups list becomes an empty list, so
                                    // observers clear their list instead of keeping stale groups.
                                    groupsArrayList.value = response.body()?.userPartitions?.userGroups?:ArrayList()
                                    val value = groupsLeftMenuModel.value
                                    value?.groups = groupsArrayList.value
                                    value?.favorites = favouritesModel.value
                                    if (value != null) {
                                        groupsLeftMenuModel.value = value
                                    }
                                }
                            } else {
                                // Non-2xx responses or an empty body only produce a message, and
                                // only when a view was supplied.
                                if (view != null) {
                                    showSnackToast(
                                        view.context.getString(R.string.something_went_wrong),
                                        view
                                    )
                                }
                            }
                        }

                        override fun onFailure(
                            call: Call<UserPartitionsParser?>,
                            t: Throwable
                        ) {
                            if (view != null) {
                                showSnackToast(
                                    view.context.getString(R.string.something_went_wrong),
                                    view
                                )
                            }
                            PrintStackTrack.printStackTrack(t)
                        }
                    })
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        } else if (view != null) {
            // Offline with a null view, the call returns silently.
            showSnackToast(view.context.getString(R.string.network_not_available), view)
        }
    }
    // #endregion

    // #region : X onWeRemodel : Get Favourites Api
    fun callFavoritesApi(parentView: View?) {
        // Fetches the favourites of type GROUPS for the current scope, then fills in group details
        // from preferences before publishing.
        APIClient.retrofit.create(ApiInterface::class.java)
            .getMyFavorites(AppController.getInstance().currentScopeId, "GROUPS")
            .enqueue(object : Callback<MyFavouritesParser> {
                override fun onResponse(
                    call: Call<MyFavouritesParser>,
                    responseObj: Response<MyFavouritesParser>
                ) {
                    if (responseObj.isSuccessful && responseObj.body() != null) {
                        // Only a present, non-empty favourites list is treated as data. A present
                        // wrapper with a null or empty list falls to the error branch below.
                        if (responseObj.body()?.myFavourites != null && responseObj.body()?.myFavourites?.favourites != null && (responseObj.body()?.myFavourites?.favourites?.size ?: 0) > 0
                        ) {
                            // #region : X onWeRemodel : Copy group values from shared preference
                            val array = CommonUtils().copyGroupValueFromPrefs(
                                UtilityFunctions.convertListToJsonArray(
                                    responseObj.body()?.myFavourites!!.favourites!!
                                ))
                            // If copyGroupValueFromPrefs returns null or the JSON fails to parse,
                            // favouritesModel is set to null rather than left unchanged.
                            favouritesModel.value = array?.let {
                                try {
                                    Gson().fromJson<ArrayList<PartitionMainModel>>(it.toString(), object : TypeToken<ArrayList<PartitionMainModel>>(){}.type)
                                } catch (e: Exception) {
                                    PrintStackTrack.printStackTrack(e)
                                    null
                                }
                            }
                            if (groupsLeftMenuModel.value != null) {
                                groupsLeftMenuModel.value!!.favorites = favouritesModel.value
                                groupsLeftMenuModel.value!!.groups = groupsArrayList.value
                                // Same re-assignment as in getFavoritesListFromPrefs, so observers
                                // pick up the in-place change.
                                groupsLeftMenuModel.value = groupsLeftMenuModel.value
                            }
                        } else if (responseObj.body()?.myFavourites != null) {
                            // This branch also runs for a plain empty favourites list, which is
                            // then passed to the error handler as an error object.
                            val errorObj =
                                UtilityFunctions.convertModelJsonObject(responseObj.body()?.myFavourites)
                            APIErrorHandler(parentView?.context).handleErrorAndShowMessage(errorObj)
                        }
                    }
                }

                // Transport failures are ignored, leaving the favourites and the left-menu model
                // as they were.
                override fun onFailure(call: Call<MyFavouritesParser>, t: Throwable) {}
            })
    }
    // #endregion

}
