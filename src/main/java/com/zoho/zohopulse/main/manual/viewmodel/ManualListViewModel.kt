/*
 * Keeps the state of a screen that lists manuals: a side menu of tabs, groups and favorites, plus
 * paged lists of manuals. Cached JSON in preferences is shown first, and two Retrofit calls then
 * refresh the menu and the favorites. These calls write into shared LiveData and can finish in
 * either order, so each one merges what the other has already stored. Every change to the menu is
 * written back to the same preference key. The Pager functions build paged flows whose sources are
 * created anew on each load.
 */
package com.zoho.zohopulse.main.manual.viewmodel

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.toyota.mithra.R
import com.zoho.zohopulse.apiUtils.APIErrorHandler
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.NetworkUtil
import com.zoho.zohopulse.commonUtils.PreferenceUtils
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.commonUtils.constants.APIParamConstants.AppLeftMenuTypes
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants
import com.zoho.zohopulse.main.model.tasks.PartitionMainModel
import com.zoho.zohopulse.retrofit.APIClient
import com.zoho.zohopulse.retrofit.ApiInterface
import com.zoho.zohopulse.viewmodel.ConnectBaseViewModel
import com.zoho.zohopulse.volley.AppController
import com.zoho.zohopulse.volley.AppLeftMenuModel
import com.zoho.zohopulse.volley.AppLeftMenuParser
import com.zoho.zohopulse.volley.MyFavouritesParser
import kotlinx.coroutines.flow.Flow
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ManualListViewModel : ConnectBaseViewModel() {

    /**
     * Starts true so a spinner shows until the cache or the menu request clears it.
     */
    val isLoading = MutableLiveData(true)
    val isError = MutableLiveData(false)
    /**
     * True when the published menu has no secondary tabs or there is no menu at all.
     */
    val isEmpty = MutableLiveData(false)
    val isRefresh = MutableLiveData(false)
    /**
     * Holds the localized message shown with an error, either a generic failure or no network.
     */
    val reason = MutableLiveData<String>()
    val partitionName = MutableLiveData<String>()
    /**
     * Single menu model shared by both requests and the cache; its favorites field is overwritten
     * by whichever source arrives last.
     */
    val manualsLeftMenuModel: MutableLiveData<AppLeftMenuModel> = MutableLiveData()
    val favoritesList: MutableLiveData<ArrayList<PartitionMainModel>> =
        MutableLiveData()

    // The fragments read the state above through these functions
    @JvmName("isLoadingData") fun isLoading() = isLoading
    @JvmName("isErrorData") fun isError() = isError
    @JvmName("isEmptyData") fun isEmpty() = isEmpty
    @JvmName("manualsLeftMenuData") fun getManualsLeftMenuModel() = manualsLeftMenuModel

    /**
     * A cached menu is published only when it has at least one secondary tab; otherwise loading
     * stays true and the screen waits for the server.
     */
    fun getAppLeftMenuDetails(parentView: View?) {
        val appLeftMenuModel = getAppLeftMenuDetailsFromPrefs()
        if (appLeftMenuModel != null && !appLeftMenuModel.secondaryTabs.isNullOrEmpty()) {
            isLoading.value = false
            manualsLeftMenuModel.value = appLeftMenuModel
        }
    }

    /**
     * Both requests are queued at once without waiting for each other. A favorites response that
     * arrives first is kept in favoritesList, and the menu callback copies it in. One that arrives
     * later is merged into the published menu.
     */
    fun loadDataFromServer(parentView: View?) {
        callAppLeftMenuApi(parentView)
        callFavoritesApi(parentView)
    }

    /**
     * Returns null when the key is missing or holds a non-String value, because Gson returns null
     * for a null JSON string.
     */
    private fun getAppLeftMenuDetailsFromPrefs(): AppLeftMenuModel? {
        // Only a cached value stored as a String is used
        var cacheString: String? = null
        if (PreferenceUtils.appPreference.contains(PreferenceConstants.MANUAL_LEFT_MENU)) {
            val appPreference = PreferenceUtils.appPreference
            if (appPreference.all[PreferenceConstants.MANUAL_LEFT_MENU] is String) {
                cacheString = appPreference.getString(PreferenceConstants.MANUAL_LEFT_MENU, "") as String
            }
        }
        val homeData_parser: AppLeftMenuModel? = Gson().fromJson(
            cacheString, AppLeftMenuModel::class.java
        )
        return homeData_parser
    }

    /**
     * Keeps only favorites whose type is one of the five manual, article or page values, so for
     * example a favorite of another type is dropped before the list is attached to the menu.
     */
    fun getFavoritesListFromPrefs() {
        val favoritesJSON: JSONArray? = CommonUtils.getAppFavourites()
        val listType = object : TypeToken<ArrayList<PartitionMainModel?>?>() {}.type
        if (favoritesJSON != null && favoritesJSON.length() > 0) {
            favoritesList.value = Gson().fromJson<ArrayList<PartitionMainModel>>(favoritesJSON.toString(), listType)
                .filter { it.type == "MANUAL" || it.type == "MANUALS" || it.type == "ARTICLES" || it.type == "ARTICLE" || it.type == "PAGE" } as ArrayList<PartitionMainModel>
            val currentHomeMenuModel: AppLeftMenuModel? = manualsLeftMenuModel.value
            // The safe call leaves the menu null when none has been published yet. In that case
            // the favorites are not attached to any model.
            currentHomeMenuModel?.favorites = favoritesList.value

            manualsLeftMenuModel.value = currentHomeMenuModel
            saveLeftMenuToPrefs()
        } else {
            // An empty or missing cache clears the list without touching the menu or preferences.
            favoritesList.value = ArrayList()
        }
    }

    /**
     * Serializes the whole current menu, favorites included, so the next getAppLeftMenuDetails
     * call can restore it.
     */
    private fun saveLeftMenuToPrefs() {
        PreferenceUtils.saveToPreference(
            PreferenceConstants.MANUAL_LEFT_MENU,
            Gson().toJson(manualsLeftMenuModel.value)
        )
    }

    /**
     * Without a network this does nothing, and the menu call reports the offline state instead.
     */
    private fun callFavoritesApi(parentView: View?) {
        if (NetworkUtil.isInternetavailable(parentView?.context)) {
            val apiService: ApiInterface =
                APIClient.getRetrofit().create<ApiInterface?>(ApiInterface::class.java)
            val scopeId = AppController.getInstance().currentScopeId
            val call: Call<MyFavouritesParser?> =
                apiService.getMyFavorites(scopeId, "MANUALS")
            // Retrofit on Android runs these callbacks on the main thread, so setting LiveData
            // values directly is allowed here.
            call.enqueue(object : Callback<MyFavouritesParser?> {
                override fun onResponse(
                    call: Call<MyFavouritesParser?>,
                    response: Response<MyFavouritesParser?>
                ) {
                    if (response.isSuccessful && response.body() != null) {
                        // All three checks must pass, so a response with a zero-size favourites
                        // list takes the error-handler branch below.
                        if (response.body()?.myFavourites != null
                            && response.body()?.myFavourites?.favourites != null
                            && (response.body()?.myFavourites?.favourites?.size ?: 0) > 0
                        ) {
                            favoritesList.value =
                                response.body()?.myFavourites!!.favourites!!

                            var currentHomeMenuModel = manualsLeftMenuModel.value
                            if (currentHomeMenuModel == null) {
                                currentHomeMenuModel = AppLeftMenuModel()
                            }
                            // The freshly created model is only used when a menu already exists.
                            // With no menu yet, the list stays in favoritesList until the menu
                            // response copies it.
                            if (manualsLeftMenuModel.value != null) {
                                currentHomeMenuModel!!.favorites = favoritesList.value
                                manualsLeftMenuModel.value = currentHomeMenuModel
                                saveLeftMenuToPrefs()
                            }

                        } else {
                            // The myFavourites object is converted to JSON and handed to the
                            // shared handler, which decides what message to show.
                            val jsonobject: JSONObject = UtilityFunctions.convertModelJsonObject(
                                response.body()?.myFavourites
                            )
                            APIErrorHandler(AppController.getInstance()).handleErrorAndShowMessage(
                                jsonobject
                            )
                        }

                    }
                }

                override fun onFailure(call: Call<MyFavouritesParser?>, t: Throwable) {}
            })
        }
    }

    /**
     * Every path out of this method clears isLoading and recomputes isEmpty, so the screen always
     * leaves its loading state.
     */
    private fun callAppLeftMenuApi(parentView: View?) {
        if (NetworkUtil.isInternetavailable(parentView?.context)) {
            val apiService =
                APIClient.getRetrofit().create(ApiInterface::class.java)
            val scopeId = AppController.getInstance().currentScopeId


            val call = apiService.appLeftMenu(
                scopeId, AppLeftMenuTypes.MANUALS.entityName
            )

            call.enqueue(object : Callback<AppLeftMenuParser?> {
                override fun onResponse(
                    call: Call<AppLeftMenuParser?>,
                    response: Response<AppLeftMenuParser?>
                ) {
                    // Cleared before the body is checked so that an error response also ends the
                    // spinner.
                    isLoading.value = false
                    var currentHomeMenuModel = manualsLeftMenuModel.value
                    if (currentHomeMenuModel == null) {
                        currentHomeMenuModel = AppLeftMenuModel()
                    }
                    if (response.isSuccessful && response.body() != null) {

                        val jsonobject: JSONObject = UtilityFunctions.convertModelJsonObject(
                            response.body()?.appLeftMenu
                        )
                        // The handler sees every successful body. The tabs and groups are still
                        // copied afterward, whatever it reports.
                        APIErrorHandler(AppController.getInstance()).handleErrorAndShowMessage(
                            jsonobject
                        )

                        currentHomeMenuModel!!.secondaryTabs =
                            response.body()?.appLeftMenu?.secondaryTabs
                        currentHomeMenuModel.groups = response.body()?.appLeftMenu?.groups
                        // Copies whatever favorites have already arrived from the cache or the
                        // favorites request, so an earlier favorites response is not lost.
                        currentHomeMenuModel.favorites = favoritesList.value

                        manualsLeftMenuModel.value = currentHomeMenuModel
                        saveLeftMenuToPrefs()

                        isError.value = false
                    } else {
                        isError.value = true
                        // On an unsuccessful response the previously published menu stays as it
                        // was, so cached tabs remain visible alongside the error.
                        reason?.value = parentView?.context?.getString(R.string.something_went_wrong)

                    }
                    // Worked cases: if the server returns an empty tab list, isEmpty becomes true.
                    // If it returns null tabs, the elvis also yields true.
                    isEmpty.value = manualsLeftMenuModel.value?.secondaryTabs?.isEmpty() ?: true
                }

                override fun onFailure(call: Call<AppLeftMenuParser?>, t: Throwable) {
                    // A transport failure keeps the cached menu. If that menu has three tabs,
                    // isEmpty stays false and the error shows over existing content.
                    reason?.value = parentView?.context?.getString(R.string.something_went_wrong)
                    isError.value = true
                    isEmpty.value = manualsLeftMenuModel.value?.secondaryTabs?.isEmpty() ?: true
                    isLoading.value = false
                }
            })
        } else {
            // Offline the request is never sent, and the result depends only on the cached menu.
            reason?.value = parentView?.context?.getString(R.string.network_not_available)
            isError.value = true
            isEmpty.value = manualsLeftMenuModel.value?.secondaryTabs?.isEmpty() ?: true
            isLoading.value = false
        }
    }


    /**
     * Each paged list uses pages of 30 items, starts loading the next page 20 items from the end,
     * and shows no placeholders. The factory builds a new source on each invalidation, as Paging
     * requires. Only the group source receives this view model.
     */
    fun getGroupManuals(groupId: String?, groupName: String?, reason: String?, isMembers: Boolean?, analyticsScreenName: String?): Flow<PagingData<PartitionMainModel>> = Pager(
        config = PagingConfig(
            pageSize = 30,
            prefetchDistance = 20,
            enablePlaceholders = false
        ),
        pagingSourceFactory = {
            GroupManualsSource(groupId, groupName, reason, isMembers, analyticsScreenName, this@ManualListViewModel)
        }
    ).flow


    /**
     * Same paging setup as the group list, keyed by the given id instead of a group.
     */
    fun getFollowingManuals(id: String?, isMembers: Boolean?, analyticsScreenName: String?): Flow<PagingData<PartitionMainModel>> = Pager(
        config = PagingConfig(
            pageSize = 30,
            prefetchDistance = 20,
            enablePlaceholders = false
        ),
        pagingSourceFactory = {
            FollowingManualsSource(id, isMembers, analyticsScreenName)
        }
    ).flow

    /**
     * Needs no identifiers, only the analytics screen name passed through to the source.
     */
    fun getFavoriteManuals(analyticsScreenName: String?): Flow<PagingData<PartitionMainModel>> = Pager(
        config = PagingConfig(
            pageSize = 30,
            prefetchDistance = 20,
            enablePlaceholders = false
        ),
        pagingSourceFactory = {
            FavoriteManualsSource(analyticsScreenName)
        }
    ).flow

    /**
     * Built the same way as the favorites list, with a source for featured manuals.
     */
    fun getFeaturedManuals(analyticsScreenName: String?): Flow<PagingData<PartitionMainModel>> = Pager(
        config = PagingConfig(
            pageSize = 30,
            prefetchDistance = 20,
            enablePlaceholders = false
        ),
        pagingSourceFactory = {
            FeaturedManualsSource(analyticsScreenName)
        }
    ).flow

    /**
     * Same paging setup, with a source for articles shared with the user.
     */
    fun getSharedArticles(analyticsScreenName: String?): Flow<PagingData<PartitionMainModel>> = Pager(
        config = PagingConfig(
            pageSize = 30,
            prefetchDistance = 20,
            enablePlaceholders = false
        ),
        pagingSourceFactory = {
            SharedArticlesSource(analyticsScreenName)
        }
    ).flow

    /**
     * Same paging setup, with a source for the remaining manuals.
     */
    fun getOtherManuals(analyticsScreenName: String?): Flow<PagingData<PartitionMainModel>> = Pager(
        config = PagingConfig(
            pageSize = 30,
            prefetchDistance = 20,
            enablePlaceholders = false
        ),
        pagingSourceFactory = {
            OtherManualsSource(analyticsScreenName)
        }
    ).flow

}
