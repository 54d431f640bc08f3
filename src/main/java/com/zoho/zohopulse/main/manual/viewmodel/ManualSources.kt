/*
 * Loads lists of manuals page by page for Paging. Each subclass fixes the list type, and load
 * posts that type to the manualsList request along with the current scope, the page number and any
 * group id or members flag. The callback-based request is wrapped in a coroutine, and Gson parses
 * the JSON reply into PartitionMainModel pages. Of the subclasses, only GroupManualsSource
 * overrides onFailure, handing the server's reason to its view model.
 */
package com.zoho.zohopulse.main.manual.viewmodel

import android.os.Bundle
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler
import com.zoho.zohopulse.apiUtils.JsonRequest
import com.zoho.zohopulse.callback.RestRequestCallback
import com.zoho.zohopulse.main.model.tasks.PartitionMainModel
import com.zoho.zohopulse.volley.AppController
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import kotlin.coroutines.resume

/**
 * Pages one list of manuals ("type": following, favourites, featured, shared articles, others,
 * or a group's) from the server, 0-based; an empty page ends the list.
 */
abstract class ManualsSource(private val type: String, private val partitionId: String? = null, private val isMembers: Boolean? = null) :
    PagingSource<Int, PartitionMainModel>() {

    /**
     * There is no refresh key, so params.key is null on a refresh and load starts again from page
     * 0.
     */
    override fun getRefreshKey(state: PagingState<Int, PartitionMainModel>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PartitionMainModel> {
        val page = params.key ?: 0
        val bundle = Bundle()
        bundle.putString("scopeID", AppController.getInstance().currentScopeId)
        bundle.putString("type", type)
        bundle.putInt("page", page)
        partitionId?.let { bundle.putString("partitionId", it) }
        isMembers?.let { bundle.putBoolean("isMembers", it) }
        // Both callbacks resume with a Result, so a request error becomes a failed Result instead
        // of an exception thrown out of the request.
        val response = suspendCancellableCoroutine<Result<JSONObject>> { continuation ->
            JsonRequest().requestPost(AppController.getInstance(), "manualsList", ConnectAPIHandler.manualsList(bundle), object : RestRequestCallback {
                override fun onSuccess(response: JSONObject) = continuation.resume(Result.success(response))
                override fun onError(errorResponse: String?) = continuation.resume(Result.failure(Exception(errorResponse)))
            })
        }
        return response.fold({
            val result = it.optJSONObject("manualsList")
            // A reply the server marks as failed reaches onFailure before it becomes an error. The
            // return leaves load itself, because fold is inline.
            if (result?.optString("result") == "failure") {
                onFailure(result.optString("reason"))
                return LoadResult.Error(Exception(result.optString("reason")))
            }
            val manuals = result?.optJSONArray("manuals")?.toString() ?: "[]"
            val list: ArrayList<PartitionMainModel> = Gson().fromJson(manuals, object : TypeToken<ArrayList<PartitionMainModel>>() {}.type)
            // Keys step by one: page 0 has no previous key, and page 3 gives 2 and 4. An empty
            // page ends the list, and so does a reply without a manuals array, which parses as
            // "[]".
            LoadResult.Page(list, if (page == 0) null else page - 1, if (list.isEmpty()) null else page + 1)
        }, { LoadResult.Error(it) })
    }

    protected open fun onFailure(reason: String?) {}
}

class FollowingManualsSource(id: String?, isMembers: Boolean?, analyticsScreenName: String?) : ManualsSource("FOLLOWING", id, isMembers)

class FavoriteManualsSource(analyticsScreenName: String?) : ManualsSource("FAVORITE")

class FeaturedManualsSource(analyticsScreenName: String?) : ManualsSource("FEATURED")

class SharedArticlesSource(analyticsScreenName: String?) : ManualsSource("SHARED_ARTICLES")

class OtherManualsSource(analyticsScreenName: String?) : ManualsSource("OTHERS")

/** A group's manuals; the server's reason for a failure is shown through the view model. */
class GroupManualsSource(
    groupId: String?, groupName: String?, reason: String?, isMembers: Boolean?, analyticsScreenName: String?,
    private val viewModel: ManualListViewModel
) : ManualsSource("GROUP", groupId, isMembers) {
    override fun onFailure(reason: String?) {
        viewModel.reason.postValue(reason)
    }
}
