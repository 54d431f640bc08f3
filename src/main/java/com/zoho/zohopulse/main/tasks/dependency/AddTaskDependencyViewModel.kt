/*
 * Lets the user link the current task to other tasks as predecessors or successors.
 * callSearchTaskLinkApi fetches candidate tasks into taskLinkSuggestionList and errorMsg, and the
 * selection is collected in selectedTasksList. callAddDependancyApi joins the selected ids into a
 * comma-separated string and picks a single-link or bulk endpoint from dependantType and from
 * whether the string holds more than one id. Results and progress come back through
 * MutableLiveData fields written from Retrofit callbacks, so dependantType must be set before any
 * add call. The companion's binding adapters draw the selection as a row of chips and wire the
 * suggestion RecyclerView once.
 */
package com.zoho.zohopulse.main.tasks.dependency

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.toyota.mithra.R
import com.zoho.zohopulse.apiUtils.APIErrorHandler
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.NetworkUtil
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.main.model.tasks.DependencyTaskModels
import com.zoho.zohopulse.retrofit.APIClient
import com.zoho.zohopulse.retrofit.ApiInterface
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.viewutils.SimpleDividerItemDecoration
import com.zoho.zohopulse.volley.AddChildDependencyModel
import com.zoho.zohopulse.volley.AddParentDependencyModel
import com.zoho.zohopulse.volley.AddTaskDependencyResponseModel
import com.zoho.zohopulse.volley.AddTaskLinkModel
import com.zoho.zohopulse.volley.AppController
import com.zoho.zohopulse.volley.TaskLinkModel
import com.zoho.zohopulse.volley.TaskLinkSuggestionMainModel

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddTaskDependencyViewModel : ViewModel() {
    /**
     * Decides which endpoints callAddDependancyApi uses; reading it before assignment throws, the
     * method's catch logs it, and no request is sent.
     */
    lateinit var dependantType: TaskDependencyViewModel.DependantType
    private val apiInterface = APIClient.getRetrofit().create(ApiInterface::class.java)
    /**
     * Starts as null so observers can tell "not loaded yet" from an empty result; once a search
     * answers or fails it always holds a list, possibly empty.
     */
    val taskLinkSuggestionList = MutableLiveData<ArrayList<DependencyTaskModels.DependencyTaskModel>?>(
        null)
    /**
     * The adapter is handed this ViewModel; the binding adapter setTaskSuggestionList attaches it
     * to the list view.
     */
    val dependencyListAdapter = TaskSuggestionListAdapter(this,null)
    /**
     * Read by callAddDependancyApi to build the id string and shown as chips by setSelectedValues;
     * order here is the order the ids are sent in.
     */
    var selectedTasksList = ArrayList<DependencyTaskModels.DependencyTaskModel>()
    /**
     * Filled only by the bulk endpoints (more than one selected task); single-task adds report
     * through addTaskLinkResponse instead.
     */
    val addDependencyResponse = MutableLiveData<AddTaskDependencyResponseModel>()
    val addTaskLinkResponse = MutableLiveData<TaskLinkModel>()
    /**
     * Starts true, so a loading state is shown before the first search; callAddDependancyApi sets
     * it true again and its callbacks set it false.
     */
    val isLoading = MutableLiveData<Boolean>(true)
    val selectChanged = MutableLiveData<Boolean>(false)
    val errorMsg = MutableLiveData<String>("")
    val fromFilter = MutableLiveData<Boolean>(false)
    /**
     * Cleared just before an add request is sent and set back in both callbacks, so the done
     * action stays off while a request is in flight.
     */
    val enableDone = MutableLiveData<Boolean>(false)

    /**
     * Loads tasks that can be linked to taskId, optionally capped by limit, in the current scope,
     * and publishes them with a matching message. An empty taskId does nothing at all; no network
     * publishes an empty list at once.
     */
    fun callSearchTaskLinkApi(context: Context, taskId: String, limit: Int?) {

        try{
            if (NetworkUtil.isInternetavailable(context)) {
                if (!StringUtils.isEmpty(taskId)) {

                    val call = apiInterface.getTaskLinkSuggestion(
                        AppController.getInstance().currentScopeId,
                        taskId, limit
                    )
                    // The callback runs later on Retrofit's callback thread, so the LiveData
                    // writes below use value rather than postValue.
                    call.enqueue(object : Callback<TaskLinkSuggestionMainModel> {


                        override fun onResponse(
                            call: Call<TaskLinkSuggestionMainModel>, response: Response<TaskLinkSuggestionMainModel>
                        ) {
                            // A response with no body, such as an HTTP error, publishes nothing,
                            // so the list keeps its earlier value.
                            if (response.body() != null) {
                                val model = response.body()!!
                                if (model != null) {
                                    fromFilter.value = false
                                    // A missing tasks array is replaced by an empty list, so the
                                    // checks below see size 0 and show the no-task message.
                                    taskLinkSuggestionList.value = model.taskLinkSuggestion.tasks ?: ArrayList()

                                    if (taskLinkSuggestionList.value != null && taskLinkSuggestionList.value!!.size == 0) {
                                        errorMsg.value =  context.getString(R.string.no_task_found)
                                    }else if(taskLinkSuggestionList.value == null){
                                        errorMsg.value =  context.getString(R.string.no_task_found)
                                    }

                                    // A body can report failure inside a normal HTTP response; the
                                    // shared handler shows its message and the reason then
                                    // overwrites any no-task message set just above.
                                    if (model.taskLinkSuggestion.result.equals("failure", true)) {
                                        val apiErrorHandler = APIErrorHandler(context)
                                        apiErrorHandler.handleErrorAndShowMessage(
                                            UtilityFunctions.convertModelJsonObject(response.body()?.taskLinkSuggestion)
                                        )
                                        errorMsg.value = model.taskLinkSuggestion.reason
                                    }

                                }

                            }
                        }

                        // Transport failures publish an empty list and the network message so
                        // the screen stops waiting for results.
                        override fun onFailure(call: Call<TaskLinkSuggestionMainModel>, t: Throwable) {
                            taskLinkSuggestionList.value = ArrayList()
                            fromFilter.value = false
                            errorMsg.value =  context.getString(R.string.network_not_available)
                        }
                    })
                }
            } else {
                // Same result as a transport failure, so the screen handles both the same way.
                taskLinkSuggestionList.value = ArrayList()
                fromFilter.value = false
                errorMsg.value =  context.getString(R.string.network_not_available)
            }
        }catch (ex:Exception){
            // Any exception thrown while building the call is only logged; the LiveData values
            // stay as they were.
            PrintStackTrack.printStackTrack(ex)
        }


    }

    /**
     * Sends the chosen links for taskId, using view only for its context. For a predecessor the
     * current task gains the selected tasks as parents; otherwise they are added as its children.
     * One selected id goes through addTaskLink, more than one through the bulk parent or child
     * endpoint. Without a network it only shows a toast and sends nothing.
     */
    fun callAddDependancyApi(view: View, taskId: String) {
        try{

            if (NetworkUtil.isInternetavailable(view.context)) {
                isLoading.value = true
                if (!StringUtils.isEmpty(taskId)) {
                // Built fresh on each call from selectedTasksList; for ids "a1" and "b2" the loop
                // gives "a1,b2", for "a1" alone just "a1".
                var taskList = ""
                    // Comma-separated ids of the selected tasks; a task without an id clears the list
                    for (model in selectedTasksList) {
                        taskList = if (model.id != null && model.id!!.isNotEmpty()) {
                            "$taskList${if (taskList.isNotEmpty()) "," else ""}${model.id}"
                        } else ""
                    }
                    if (dependantType == TaskDependencyViewModel.DependantType.PREDECESSOR) {
                    // An empty string, from no selection or from a task without an id, sends
                    // nothing in the predecessor path.
                    if (taskList != null && taskList!!.isNotEmpty()) {
                        enableDone.value = false
                            // A comma means at least two ids, so the bulk parent endpoint takes
                            // the whole list; "a1,b2" goes there, "a1" falls to the single-link
                            // call below.
                            if (taskList!!.contains(",")) {
                                val call = apiInterface.addParentDependency(
                                    AppController.getInstance().currentScopeId,
                                    taskId, taskList!!
                                )
                                // Both callbacks turn the done action and the loading state back,
                                // so the screen is not left waiting whether the request succeeds
                                // or fails.
                                call.enqueue(object : Callback<AddParentDependencyModel> {
                                    override fun onResponse(
                                        call: Call<AddParentDependencyModel>,
                                        response: Response<AddParentDependencyModel>
                                    ) {
                                        enableDone.value = true
                                        isLoading.value = false
                                        if (response.body() != null) {
                                            // Published before the failure check, so observers
                                            // also receive failed results and must read result
                                            // themselves.
                                            addDependencyResponse.value = response.body()!!.addParentDependency
                                            if (response.body()?.addParentDependency?.result=="failure"){
                                                val apiErrorHandler = APIErrorHandler(view.context)
                                                apiErrorHandler.handleErrorAndShowMessage(
                                                    UtilityFunctions.convertModelJsonObject(response.body()?.addParentDependency)
                                                )
                                            }
                                        }
                                    }

                                    override fun onFailure(
                                        call: Call<AddParentDependencyModel>,
                                        t: Throwable
                                    ) {
                                        enableDone.value = true
                                        isLoading.value = false
                                    }
                                })
                            } else {
                                // The single selected id comes first and taskId second here; the
                                // successor path below passes them in the opposite order, which is
                                // how one endpoint serves both directions.
                                val call = apiInterface.addTaskLink(
                                    AppController.getInstance().currentScopeId,
                                    taskList!!, taskId
                                )
                                call.enqueue(object : Callback<AddTaskLinkModel> {
                                    override fun onResponse(
                                        call: Call<AddTaskLinkModel>,
                                        response: Response<AddTaskLinkModel>
                                    ) {
                                        enableDone.value = true
                                        isLoading.value = false
                                        if (response.body() != null) {
                                            addTaskLinkResponse.value = response.body()!!.addTaskLink
                                            if (response.body()?.addTaskLink?.result=="failure"){
                                                val apiErrorHandler = APIErrorHandler(view.context)
                                                apiErrorHandler.handleErrorAndShowMessage(
                                                    UtilityFunctions.convertModelJsonObject(response.body()?.addTaskLink)
                                                )
                                            }
                                        }
                                    }

                                    override fun onFailure(
                                        call: Call<AddTaskLinkModel>,
                                        t: Throwable
                                    ) {
                                        enableDone.value = true
                                        isLoading.value = false
                                    }
                                })
                            }
                        }

                    } else{
                        // The successor path has no empty-string check, so an empty selection
                        // still reaches the single-link call below.
                        if (taskList != null) {
                            enableDone.value = false
                            if (taskList!!.contains(",")) {
                                // Bulk child endpoint for two or more ids, with the same argument
                                // order as the parent call above.
                                val call = apiInterface.addChildDependency(
                                    AppController.getInstance().currentScopeId,
                                    taskId, taskList!!
                                )
                                call.enqueue(object : Callback<AddChildDependencyModel> {
                                    override fun onResponse(
                                        call: Call<AddChildDependencyModel>,
                                        response: Response<AddChildDependencyModel>
                                    ) {
                                        enableDone.value = true
                                        isLoading.value = false
                                        if (response.body() != null) {
                                            // Shares addDependencyResponse with the parent path,
                                            // so observers do not learn from this field which
                                            // direction was added.
                                            addDependencyResponse.value = response.body()!!.addChildDependency
                                            if (response.body()?.addChildDependency?.result=="failure"){
                                                val apiErrorHandler = APIErrorHandler(view.context)
                                                apiErrorHandler.handleErrorAndShowMessage(
                                                    UtilityFunctions.convertModelJsonObject(response.body()?.addChildDependency)
                                                )
                                            }
                                        }
                                    }

                                    override fun onFailure(
                                        call: Call<AddChildDependencyModel>,
                                        t: Throwable
                                    ) {
                                        enableDone.value = true
                                        isLoading.value = false
                                    }
                                })
                            } else {
                                // Here taskId leads and the selected id follows, the reverse of
                                // the predecessor single-link call.
                                val call = apiInterface.addTaskLink(
                                    AppController.getInstance().currentScopeId,
                                    taskId, taskList!!
                                )
                                call.enqueue(object : Callback<AddTaskLinkModel> {
                                    override fun onResponse(
                                        call: Call<AddTaskLinkModel>,
                                        response: Response<AddTaskLinkModel>
                                    ) {
                                        enableDone.value = true
                                        isLoading.value = false
                                        if (response.body() != null) {
                                            addTaskLinkResponse.value = response.body()!!.addTaskLink
                                            if (response.body()?.addTaskLink?.result=="failure"){
                                                val apiErrorHandler = APIErrorHandler(view.context)
                                                apiErrorHandler.handleErrorAndShowMessage(
                                                    UtilityFunctions.convertModelJsonObject(response.body()?.addTaskLink)
                                                )
                                            }
                                        }
                                    }

                                    override fun onFailure(
                                        call: Call<AddTaskLinkModel>,
                                        t: Throwable
                                    ) {
                                        enableDone.value = true
                                        isLoading.value = false
                                    }
                                })
                            }
                        }
                    }
                }

            } else {
                // Loading is already set true above even though no request follows.
                CommonUtilUI.showToast(view.context.getString(R.string.network_not_available))
            }
        }catch (ex:Exception){
            PrintStackTrack.printStackTrack(ex)
        }


    }

    companion object {

        /**
         * Binding adapter that draws each selected task as a rounded, outlined chip in the scroll
         * view's selected_values_layout. An empty list hides the whole strip; a non-empty list
         * rebuilds every chip from scratch.
         */
        @BindingAdapter("setSelectedValues")
        @JvmStatic
        fun setSelectedValues(
            horizontalScrollView: HorizontalScrollView,
            arrayList: ArrayList<DependencyTaskModels.DependencyTaskModel>
        ) {
            if (arrayList.size > 0) {
                horizontalScrollView.visibility = View.VISIBLE
                val layout = horizontalScrollView.findViewById<LinearLayout>(R.id.selected_values_layout)
                // If the layout id is absent the strip is still made visible but stays empty.
                if(layout != null) {
                    // Clearing first keeps chips from piling up when the binding runs again after
                    // the selection changes.
                    layout.removeAllViews()
                    var i = 0
                    for (model in arrayList) {
                        i += 1

                        val customTextView = CustomTextView(horizontalScrollView.context)
                        val params = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        // Only chips before the last get an end margin; with three tasks, i is 1
                        // and 2 for the spaced chips and 3 for the last, which gets none.
                        if (i < arrayList.size) {
                            val end = Utils.int2dp(horizontalScrollView.context, 8)
                            params.marginEnd = end
                        }
                        customTextView.layoutParams = params
                        // Falls back to taskTitle when title is null or empty, so models from
                        // different sources still show a label.
                        customTextView.text =
                            if (model.title != null && model.title!!.isNotEmpty()) model.title else model.taskTitle
                        val start = Utils.int2dp(horizontalScrollView.context, 8)
                        val top = Utils.int2dp(horizontalScrollView.context, 3)
                        val end = Utils.int2dp(horizontalScrollView.context, 8)
                        val bottom = Utils.int2dp(horizontalScrollView.context, 6)

                        customTextView.setPaddingRelative(start, top, end, bottom)
                        customTextView.setTextColor(
                            ContextCompat.getColor(
                                horizontalScrollView.context,
                                R.color.feed_username
                            )
                        )
                        customTextView.setDrawStroke(true)
                        customTextView.setDrawBackground(true)
                        customTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
                        customTextView.gravity = Gravity.CENTER_VERTICAL
                        customTextView.maxLines = 1
                        customTextView.ellipsize = TextUtils.TruncateAt.END
                        // With maxLines 1 and end ellipsis, a long title is cut to a 176dp chip
                        // instead of widening the strip.
                        customTextView.maxWidth = Utils.int2dp(horizontalScrollView.context, 176)

                        // The background fill is set only outside night mode; in night mode the
                        // chip keeps CustomTextView's own background colour.
                        if (!customTextView.context.resources.getBoolean(R.bool.is_night_mode))
                            customTextView.setBgColor(
                                Color.parseColor(
                                    CommonUtils.getHtmlColorCodeFromColor(
                                        customTextView.context,
                                        R.color.task_filter_selected_bg
                                    )
                                )
                            )
                        customTextView.setBgShape(CustomTextView.shape.ROUNDED_RECTANGLE)
                        // Corner radius goes through dp2px while padding and width use int2dp, so
                        // both are given in dp.
                        customTextView.setCornerRadius(
                            Utils.dp2px(
                                customTextView.context.resources,
                                3F
                            )
                        )
                        customTextView.setStrokeColor(
                            Color.parseColor(
                                CommonUtils.getHtmlColorCodeFromColor(
                                    customTextView.context,
                                    R.color.event_type_border_color
                                )
                            )
                        )
                        // Stroke thickness is passed as a raw 4, not converted from dp like the
                        // other sizes.
                        customTextView.setStrokeThickness(4)

                        layout.addView(customTextView)

                    }
                }
            } else {
                horizontalScrollView.visibility = View.GONE
            }
        }

        /**
         * Binding adapter that wires the suggestion list once: divider, vertical layout manager
         * and adapter.
         */
        @BindingAdapter("setTaskSuggestionList")
        @JvmStatic
        fun setTaskSuggestionList(recyclerview: RecyclerView,
                                  adapter: TaskSuggestionListAdapter?) {
            // Runs only while the RecyclerView has no adapter, so a later binding neither adds a
            // second divider decoration nor swaps in a different adapter instance.
            if (recyclerview.adapter == null && adapter != null) {
                // The extra arguments set the divider's inset and two edge options for this list;
                // the custom drawable set next replaces the default divider.
                val itemDecoration = SimpleDividerItemDecoration(
                    recyclerview.context.resources, 0, false, false
                )
                itemDecoration.setmDivider(
                    ContextCompat.getDrawable(
                        recyclerview.context,
                        R.drawable.task_dependency_divider)
                )
                recyclerview.addItemDecoration(itemDecoration)
                val linearLayoutManager = LinearLayoutManager(recyclerview.context,
                    LinearLayoutManager.VERTICAL,false)
                recyclerview.layoutManager = linearLayoutManager
                recyclerview.adapter = adapter
            }
        }

    }

}
