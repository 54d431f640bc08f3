/*
 * Loads pages of users who reported an entity, given by type and id, from a Retrofit call and
 * hands them to the Paging library. Each load first checks connectivity and then requests that
 * page for the current scope. On success it publishes the reported entity and its owner's details
 * to the view model before returning the page. Every exit path, including caught IO and HTTP
 * errors, sets the view model's loading flag to false. Paging only moves forward: prevKey is
 * always null and a refresh starts again from page 0.
 */
package com.zoho.zohopulse.main.reportAction.ui

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.toyota.mithra.R
import com.zoho.zohopulse.apiUtils.APIErrorHandler
import com.zoho.zohopulse.commonUtils.EmptyListException
import com.zoho.zohopulse.commonUtils.FailureException
import com.zoho.zohopulse.commonUtils.NetworkUtil
import com.zoho.zohopulse.commonUtils.NoConnectivityException
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.commonUtils.constants.StringConstants
import com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel
import com.zoho.zohopulse.main.reportAction.model.ReportedEntityModel
import com.zoho.zohopulse.main.reportAction.model.ReportedUsers
import com.zoho.zohopulse.retrofit.APIClient
import com.zoho.zohopulse.retrofit.ApiInterface
import com.zoho.zohopulse.volley.AppController

import java.io.IOException

import org.json.JSONObject

import retrofit2.HttpException

class ReportedUserPagingSource(
    private val type: String,
    private val id: String,
    private val viewModel: ReportedEntityViewModel
) : PagingSource<Int, ReportedUsers>() {

    private var INITIAL_PAGE_INDEX = 0
    private val apiInterface: ApiInterface =
        APIClient.getRetrofit().create(ApiInterface::class.java)

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ReportedUsers> {

        // A null key means this is the first load, so paging starts at page 0; each later key is
        // the previous page plus one.
        val pageIndex = params.key ?: INITIAL_PAGE_INDEX

        // When offline, the load fails at once without a request, and NoConnectivityException
        // reaches the adapter's load state.
        if (!NetworkUtil.isInternetavailable(AppController.getInstance().applicationContext)) {
            viewModel.isLoading.value = false
            return LoadResult.Error(NoConnectivityException())
        }
        try {
            val response =
                apiInterface.reportedEntity(
                    AppController.getInstance().currentScopeId,
                    id,
                    type,
                    pageIndex
                )
            // A response whose result is "failure" is shown to the user through the error handler,
            // then returned as a generic failure error.
            if (response.reportedEntity?.result == "failure") {
                val body: JSONObject = UtilityFunctions.convertModelJsonObject(response.reportedEntity)
                APIErrorHandler(AppController.getInstance()).handleErrorAndShowMessage(body)
                viewModel.isLoading.value = false
                return LoadResult.Error(
                    FailureException(
                        AppController.getInstance().getString(R.string.something_went_wrong),
                        AppController.getInstance().getString(R.string.something_went_wrong), 3
                    )
                )
            }
            viewModel.isLoading.value = false
            return if (hasData(response.reportedEntity)) {
                // For user reports the reported entity is the user itself, so a user details model
                // is built from its name and zuid; for other types the entity carries its author's
                // details.
                if (type == StringConstants.ReportEntityType.USERS.entityName) {
                    viewModel.reportedPostDetailModel.value = response.reportedEntity?.reportEntity
                    val name = response.reportedEntity?.reportEntity?.name
                    val zuid = response.reportedEntity?.reportEntity?.zuid
                    val model = UserDetailsMainModel()
                    model.name = name
                    model.id = zuid
                    viewModel.reportedPostUserDetailModel.value = model
                } else {
                    viewModel.reportedPostDetailModel.value = response.reportedEntity?.reportEntity
                    viewModel.reportedPostUserDetailModel.value = response.reportedEntity?.reportEntity?.userDetails!!
                }
                LoadResult.Page(
                    data = response.reportedEntity!!.reportedUsers ?: listOf(),
                    prevKey = null,
                    nextKey =
                    response.reportedEntity?.let {
                        pageIndex.plus(1)
                    }
                )
            } else {
                // An empty first page shows the no-reported-users message as an error state, while
                // an empty later page just ends the list.
                if (params.key == null) {
                    LoadResult.Error(
                        EmptyListException(
                            AppController.getInstance().getString(R.string.no_reported_user),
                            AppController.getInstance()
                                .getString(R.string.no_reported_user_sub),1
                        )
                    )
                } else {
                    LoadResult.Page(
                        data = ArrayList(),
                        prevKey = null,
                        nextKey = null
                    )
                }
            }
        } catch (exception: IOException) {
            viewModel.isLoading.value = false
            return LoadResult.Error(exception)
        } catch (exception: HttpException) {
            viewModel.isLoading.value = false
            return LoadResult.Error(exception)
        }
    }

    /**
     * True only when the list exists and has at least one entry; a null model or a null or empty
     * list counts as no data.
     */
    private fun hasData(model: ReportedEntityModel?): Boolean {
        return model?.reportedUsers != null && model.reportedUsers!!.size != 0
    }

    /**
     * A null refresh key makes a refresh reload from page 0 instead of from the visible position.
     */
    override fun getRefreshKey(state: PagingState<Int, ReportedUsers>): Int? {
        return null
    }
}
