/*
 * Pages the reported entities of one list type from the server into Paging data for the moderation
 * tabs. getReportEntities builds a Pager whose factory makes a new ReportEntitiesSource for each
 * generation of data. Each load posts one "reportEntities" request for a zero-based page number
 * and turns the callback into a suspend result. Pages keep coming until the server answers with an
 * empty entity list.
 */
package com.zoho.zohopulse.main.reportmoderation.ui.main

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler
import com.zoho.zohopulse.apiUtils.JsonRequest
import com.zoho.zohopulse.callback.RestRequestCallback
import com.zoho.zohopulse.main.reportmoderation.model.ReportEntityModel
import com.zoho.zohopulse.volley.AppController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import kotlin.coroutines.resume

/** The reported posts or users ("listType"), paged from the server for the moderation tabs. */
class ReportEntityViewModel : ViewModel() {

    /**
     * lateinit, so reading it before the screen assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: ReportEntityRecyclerViewAdapter

    /**
     * pageSize is given to the Pager, but the request carries only the page number, so how many
     * entities a page holds is the server's choice.
     */
    fun getReportEntities(listType: String): Flow<PagingData<ReportEntityModel>> =
        Pager(PagingConfig(pageSize = 10, enablePlaceholders = false)) { ReportEntitiesSource(listType) }.flow

    private class ReportEntitiesSource(private val listType: String) : PagingSource<Int, ReportEntityModel>() {

        /**
         * A null refresh key makes a refresh load with a null key, which load turns into page 0,
         * so a refresh starts again from the first page.
         */
        override fun getRefreshKey(state: PagingState<Int, ReportEntityModel>): Int? = null

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ReportEntityModel> {
            val page = params.key ?: 0
            val bundle = Bundle()
            bundle.putString("scopeID", AppController.getInstance().currentScopeId)
            bundle.putString("type", listType)
            bundle.putInt("page", page)
            // The callback resumes the coroutine exactly once, with the response or with an
            // Exception whose message is the error text, which may be null.
            val response = suspendCancellableCoroutine<Result<JSONObject>> { continuation ->
                JsonRequest().requestPost(AppController.getInstance(), "reportEntities", ConnectAPIHandler.reportEntities(bundle), object : RestRequestCallback {
                    override fun onSuccess(response: JSONObject) = continuation.resume(Result.success(response))
                    override fun onError(errorResponse: String?) = continuation.resume(Result.failure(Exception(errorResponse)))
                })
            }
            return response.fold({
                // A missing "reportEntities" object or "entities" array becomes "[]", which gives
                // an empty list and so ends the paging.
                val entities = it.optJSONObject("reportEntities")?.optJSONArray("entities")?.toString() ?: "[]"
                val list: ArrayList<ReportEntityModel> = Gson().fromJson(entities, object : TypeToken<ArrayList<ReportEntityModel>>() {}.type)
                // For page 0 with 10 entities the keys are null and 1; for page 3 they are 2 and
                // 4; an empty page gets no next key.
                LoadResult.Page(list, if (page == 0) null else page - 1, if (list.isEmpty()) null else page + 1)
            }, { LoadResult.Error(it) })
        }
    }
}
