/*
 * Shows a screen of group suggestions in four horizontal carousels: active, recent, popular and
 * most populated. All four are filled from one discover-groups request. onViewCreated binds the
 * views, then onActivityCreated sets up layout managers, snap helpers and adapters, and only then
 * does the request run. The response is kept in groupsInnerModel, and each section is shown with
 * its list or hidden when its list is empty; a blank state appears when all four end hidden. Each
 * "More" link opens GroupListFragment with that section's list and waits for a result under the
 * section's key, and fragmentResult uses that result to replace the list and redraw the carousel.
 */
package com.zoho.zohopulse.main.groups

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.gson.Gson
import com.toyota.mithra.R
import com.zoho.zohopulse.adapter.DiscoverGroupsRecAdapter
import com.zoho.zohopulse.apiUtils.APIErrorHandler
import com.zoho.zohopulse.callback.CallBackJSONObject
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.RichEditorScroll
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.commonUtils.constants.StringConstants
import com.zoho.zohopulse.main.BaseActivity
import com.zoho.zohopulse.main.GroupListActivity
import com.zoho.zohopulse.main.model.tasks.PartitionMainModel
import com.zoho.zohopulse.retrofit.APIClient
import com.zoho.zohopulse.retrofit.ApiInterface
import com.zoho.zohopulse.viewutils.CustomLinearLayoutManager
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.viewutils.GravitySnapHelper
import com.zoho.zohopulse.volley.AppController
import com.zoho.zohopulse.volley.DiscoverGroupsInnerModel
import com.zoho.zohopulse.volley.GroupsListMainModel

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The fragment passes itself as the listener to every carousel adapter, so group clicks inside the
 * carousels arrive in onGroupItemClick. It also implements CallBackJSONObject.
 */
class DiscoverGroupsFragment : Fragment(), CallBackJSONObject,
    GroupListAdapter.OnGroupListItemClickListener {
    /**
     * Other classes can read this, but only this fragment sets it, in onActivityCreated. It is
     * null until then, and the response handlers use it with !!, so the request must not start
     * before onActivityCreated has run.
     */
    var activeRecAdapter: DiscoverGroupsRecAdapter? = null
        private set
    private var activeRec: RecyclerView? = null
    private var backBtn: ImageView? = null

    var recentRecAdapter: DiscoverGroupsRecAdapter? = null
        private set
    private var recentRec: RecyclerView? = null
    /**
     * Built once per fragment instance, at construction, from APIClient's Retrofit.
     */
    private val apiInterface: ApiInterface =
        APIClient.getRetrofit().create(ApiInterface::class.java)
    /**
     * Card widths in pixels, computed in onActivityCreated as a layout dimension plus
     * Utils.int2dp(activity, 12). Both stay zero before that call.
     */
    private var activeCardWidth = 0
    private var discoverCardWidth = 0

    var activeLL: LinearLayout? = null
        private set

    var activeMore: CustomTextView? = null
        private set

    var blankStateLayout: LinearLayout? = null
        private set

    private var blankstateMsg: CustomTextView? = null
    private var blankStateImg: ImageView? = null
    var groupsScrollView: RichEditorScroll? = null
        private set
    private var llm: CustomLinearLayoutManager? = null
    var loadingLayout: LinearLayout? = null
        private set
    var mSwipeRefreshLayout: SwipeRefreshLayout? = null
        private set
    /**
     * A section shows its "More" link only when its list is longer than this count.
     * numActiveVisible applies to the active section on the response path; numDiscoverVisible
     * covers the rest and every branch of fragmentResult. Both are 0 until onActivityCreated sets
     * them to 4, so a list of 5 shows the link and a list of 4 hides it.
     */
    var numActiveVisible = 0
        private set
    var numDiscoverVisible = 0
        private set

    var outerLayout: RelativeLayout? = null
        private set

    var popularLL: LinearLayout? = null
        private set

    var popularMore: CustomTextView? = null
        private set

    private var popularRec: RecyclerView? = null

    var popularRecAdapter: DiscoverGroupsRecAdapter? = null
        private set
    var populatedLL: LinearLayout? = null
        private set

    var populatedMore: CustomTextView? = null
        private set

    private var populatedRec: RecyclerView? = null

    var populatedRecAdapter: DiscoverGroupsRecAdapter? = null
        private set

    var recentLL: LinearLayout? = null
        private set
    var recentMore: CustomTextView? = null
        private set
    private var rootView: View? = null
    private var screenWidth = 0
    /**
     * Hides the first-load indicator so that only the swipe spinner shows, then sends the same
     * request again. Every callback path of that request sets isRefreshing back to false.
     */
    private var refreshListener =
        SwipeRefreshLayout.OnRefreshListener {
            try {
                loadingLayout!!.visibility = View.GONE
                mSwipeRefreshLayout!!.isRefreshing = true
                callDiscoverGroupsApi()
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }
    /**
     * The latest discover detail from the server, null until a successful response carries one.
     * The More clicks, fragmentResult and onGroupItemClick all read or edit its lists, so any
     * change made there is what the next "More" screen receives.
     */
    var groupsInnerModel: DiscoverGroupsInnerModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // If inflation throws, this returns null, and the fragment then has no view, so
        // onViewCreated is not called.
        try {
            rootView = inflater.inflate(R.layout.discover_groups_main_layout, container, false)
            return rootView
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
        return null
    }

    /**
     * The order matters. initViews binds the RecyclerViews that onActivityCreated attaches
     * managers and adapters to, and the request goes last because its callback uses those adapters
     * with !!.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        onActivityCreated()
        callDiscoverGroupsApi()
    }

    /**
     * Looks views up in rootView rather than in the parameter; both are the same view, since
     * onCreateView returned rootView. The screen starts in its loading state, with the scroll view
     * and blank state hidden and the loading layout shown.
     */
    private fun initViews(view: View) {
        rootView!!.let {
            activeRec = it.findViewById<View>(R.id.active_recview) as RecyclerView
            recentRec = it.findViewById<View>(R.id.recent_recview) as RecyclerView
            populatedRec = it.findViewById<View>(R.id.populated_recview) as RecyclerView
            popularRec = it.findViewById<View>(R.id.popular_recview) as RecyclerView
            backBtn = it.findViewById<View>(R.id.back_btn) as ImageView
            mSwipeRefreshLayout = it.findViewById<View>(R.id.swipe_refresh_layout) as SwipeRefreshLayout
            loadingLayout = it.findViewById<View>(R.id.loading_layout) as LinearLayout
            activeLL = it.findViewById<View>(R.id.active_groups_rl) as LinearLayout
            recentLL = it.findViewById<View>(R.id.recent_groups_rl) as LinearLayout
            populatedLL = it.findViewById<View>(R.id.populated_groups_rl) as LinearLayout
            popularLL = it.findViewById<View>(R.id.popular_groups_rl) as LinearLayout
            activeMore = it.findViewById<View>(R.id.active_groups_more) as CustomTextView
            recentMore = it.findViewById<View>(R.id.recent_groups_more) as CustomTextView
            popularMore = it.findViewById<View>(R.id.popular_groups_more) as CustomTextView
            populatedMore = it.findViewById<View>(R.id.populated_groups_more) as CustomTextView
            blankstateMsg = it.findViewById<View>(R.id.blank_state_text) as CustomTextView
            blankstateMsg?.text = resources.getString(R.string.discover_groups_empty_state)
            blankStateImg = it.findViewById<View>(R.id.blank_state_image) as ImageView
            blankStateImg?.setImageResource(R.drawable.no_group)
            blankStateLayout = it.findViewById<View>(R.id.blank_state_layout) as LinearLayout
            blankStateLayout?.visibility = View.GONE
            groupsScrollView = it.findViewById<View>(R.id.groups_scrollview) as RichEditorScroll
            outerLayout = it.findViewById(R.id.discover_outer_layout)

            // The content stays hidden until a response with discover detail arrives, because only
            // that path makes the scroll view visible.
            groupsScrollView!!.visibility = View.GONE
            loadingLayout?.visibility = View.VISIBLE
            // Tells the swipe layout whether the scroll view can still scroll up. While it can, a
            // downward pull scrolls the content instead of starting a refresh. With no scroll view
            // the callback returns false, and the pull is allowed to start a refresh.
            mSwipeRefreshLayout?.setOnChildScrollUpCallback { parent, child ->
                groupsScrollView?.let {
                    return@setOnChildScrollUpCallback it.canScrollVertically(-1)
                }

                return@setOnChildScrollUpCallback false
            }

            // Shows or hides the activity toolbar once the scroll distance passes a threshold
            groupsScrollView!!.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
                private var verticalOffset = 0
                private var scrollingUp = false
                // Distance gathered in the current direction since the last toggle. oldScrollY -
                // scrollY is positive when the content moves toward its top.
                private var scrolledDistance = 0
                // Starts true, so the first toggle needs upward travel past hideThreshold.
                private var controlsVisible = true
                private val hideThreshold = 120
                private val hideThresholdDown = 20

                override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                    try {
                        v.isNestedScrollingEnabled = true
                        verticalOffset += oldScrollY - scrollY
                        scrollingUp = oldScrollY - scrollY > 0

                        // The checks use the distance from earlier events, before this event's
                        // delta is added. Example: with controlsVisible true, events of +50 bring
                        // the total to 50, 100 and then 150. On the next event 150 > 120 holds, so
                        // toolbarAnimateShow is called, controlsVisible turns false and the total
                        // resets to 0.
                        if (scrolledDistance > hideThreshold && controlsVisible) {
                            if (activity is BaseActivity) {
                                (activity as BaseActivity).toolbarAnimateShow()
                            }
                            controlsVisible = false
                            scrolledDistance = 0
                        } else if (scrolledDistance < -hideThresholdDown && !controlsVisible) {
                            if (activity is BaseActivity) {
                                (activity as BaseActivity).toolbarAnimateHide()
                            }
                            controlsVisible = true
                            scrolledDistance = 0
                        }

                        // A delta in the opposite direction is skipped rather than subtracted, so
                        // brief reversals do not cancel progress toward a threshold. Here && binds
                        // tighter than ||, so the grouping is (visible and up) or (hidden and
                        // down).
                        if (controlsVisible && oldScrollY - scrollY > 0 || !controlsVisible && oldScrollY - scrollY < 0) {
                            scrolledDistance += oldScrollY - scrollY
                        }
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                    }
                }
            })

            backBtn?.setOnClickListener {
                requireActivity().onBackPressed()
            }
            // Does nothing until a response has filled mostActiveGroup. The result listener goes
            // on the activity's fragment manager under the section's key, with this fragment as
            // lifecycle owner. Results are therefore delivered only while this fragment is at
            // least started, and each click replaces the earlier listener registered for that key.
            activeMore?.setOnClickListener {
                try {
                    if (groupsInnerModel != null && !groupsInnerModel?.mostActiveGroup.isNullOrEmpty()) {
                        val fragment = GroupListFragment.newInstance(StringConstants.GroupListType.ACTIVE_GROUPS, groupsInnerModel?.mostActiveGroup)
                        requireActivity().supportFragmentManager
                            .setFragmentResultListener(StringConstants.GroupListType.ACTIVE_GROUPS.type, this) { requestKey, result ->
                                fragmentResult(requestKey, result)
                            }

                        // When a GroupListActivity parent exists, it hosts the list. Otherwise the
                        // list is added over this screen in R.id.content with a back stack entry.
                        // Because add is used rather than replace, this fragment stays in place,
                        // and Back pops the list to show it again.
                        val parent = parentFragment
                        if (parent is GroupListActivity) {
                            parent.addNewFragment(fragment)
                        } else {
                            requireActivity().supportFragmentManager.beginTransaction().add(R.id.content, fragment).addToBackStack(null).commit()
                        }

                    }
                } catch (e: Exception) {
                    PrintStackTrack.printStackTrack(e)
                }
            }

            // Same flow as the active link, using recentGroups and the RECENT_GROUPS key.
            recentMore?.setOnClickListener {
                try {
                    if (groupsInnerModel != null && !groupsInnerModel?.recentGroups.isNullOrEmpty()) {
                        val fragment = GroupListFragment.newInstance(StringConstants.GroupListType.RECENT_GROUPS, groupsInnerModel?.recentGroups)
                        requireActivity().supportFragmentManager
                            .setFragmentResultListener(StringConstants.GroupListType.RECENT_GROUPS.type, this) { requestKey, result ->
                                fragmentResult(requestKey, result)
                            }

                        val parent = parentFragment
                        if (parent is GroupListActivity) {
                            parent.addNewFragment(fragment)
                        } else {
                            requireActivity().supportFragmentManager.beginTransaction().add(R.id.content, fragment).addToBackStack(null).commit()
                        }
                    }
                } catch (e: Exception) {
                    PrintStackTrack.printStackTrack(e)
                }
            }

            // Same flow, using popularGroups and the POPULAR_GROUPS key.
            popularMore?.setOnClickListener {
                try {
                    if (groupsInnerModel != null && !groupsInnerModel?.popularGroups.isNullOrEmpty()) {
                        val fragment = GroupListFragment.newInstance(StringConstants.GroupListType.POPULAR_GROUPS, groupsInnerModel?.popularGroups)
                        requireActivity().supportFragmentManager
                            .setFragmentResultListener(StringConstants.GroupListType.POPULAR_GROUPS.type, this) { requestKey, bundle ->
                                fragmentResult(requestKey, bundle)
                            }

                        val parent = parentFragment
                        if (parent is GroupListActivity) {
                            parent.addNewFragment(fragment)
                        } else {
                            requireActivity().supportFragmentManager.beginTransaction().add(R.id.content, fragment).addToBackStack(null).commit()
                        }
                    }
                } catch (e: Exception) {
                    PrintStackTrack.printStackTrack(e)
                }
            }

            // Same flow, using populatedGroups and the MOST_POPULATED_GROUPS key.
            populatedMore?.setOnClickListener {
                try {
                    if (groupsInnerModel != null && !groupsInnerModel?.populatedGroups.isNullOrEmpty()) {
                        val fragment = GroupListFragment.newInstance(StringConstants.GroupListType.MOST_POPULATED_GROUPS, groupsInnerModel?.populatedGroups)
                        requireActivity().supportFragmentManager
                            .setFragmentResultListener(StringConstants.GroupListType.MOST_POPULATED_GROUPS.type, this) { requestKey, result ->
                                fragmentResult(requestKey, result)
                            }

                        val parent = parentFragment
                        if (parent is GroupListActivity) {
                            parent.addNewFragment(fragment)
                        } else {
                            requireActivity().supportFragmentManager.beginTransaction().add(R.id.content, fragment).addToBackStack(null).commit()
                        }
                    }
                } catch (e: Exception) {
                    PrintStackTrack.printStackTrack(e)
                }
            }
        }
    }

    /**
     * Called by the listeners registered in the More clicks, with the request key and the result
     * bundle. The key picks the section. A bundle carrying a "list" of PartitionMainModel replaces
     * that section's model list and the adapter's data, while a missing bundle or list hides the
     * whole section. The adapter takes a JSONArray, so the list is serialized with Gson and parsed
     * back into one.
     */
    private fun fragmentResult(s: String, bundle: Bundle?) {
        try {
            if (s === StringConstants.GroupListType.ACTIVE_GROUPS.type) {
                // An empty list still passes this check. The section then stays visible with no
                // cards, and the More link is hidden because 4 < 0 is false.
                if (bundle != null && bundle.containsKey("list") && bundle.getParcelableArrayList<PartitionMainModel>("list") != null) {
                    activeLL?.visibility = View.VISIBLE
                    groupsInnerModel?.mostActiveGroup = bundle.getParcelableArrayList("list")
                    val activeGroups = JSONArray(Gson().toJson(groupsInnerModel?.mostActiveGroup))
                    activeRecAdapter!!.setGroupsArray(activeGroups)
                    activeRecAdapter!!.notifyDataSetChanged()
                    // More appears only when the returned list exceeds the visible count: 7 groups
                    // against 4 shows the link, and 3 hides it.
                    if (numDiscoverVisible < activeGroups.length()) {
                        activeMore?.visibility = View.VISIBLE
                    } else {
                        activeMore?.visibility = View.GONE
                    }
                } else {
                    activeLL?.visibility = View.GONE
                }

            } else if (s === StringConstants.GroupListType.RECENT_GROUPS.type) {
                // Same handling as the active branch, applied to recentGroups and the recent
                // carousel.
                if (bundle != null && bundle.containsKey("list") && bundle.getParcelableArrayList<PartitionMainModel>("list") != null) {
                    recentLL?.visibility = View.VISIBLE
                    groupsInnerModel?.recentGroups = bundle.getParcelableArrayList("list")
                    val recentListArray = JSONArray(Gson().toJson(groupsInnerModel?.recentGroups))
                    recentRecAdapter!!.setGroupsArray(recentListArray)
                    recentRecAdapter!!.notifyDataSetChanged()
                    if (numDiscoverVisible < recentListArray.length()) {
                        recentMore?.visibility = View.VISIBLE
                    } else {
                        recentMore?.visibility = View.GONE
                    }
                } else {
                    recentLL?.visibility = View.GONE
                }

            } else if (s === StringConstants.GroupListType.MOST_POPULATED_GROUPS.type) {
                // Same handling, applied to populatedGroups and the populated carousel.
                if (bundle != null && bundle.containsKey("list") && bundle.getParcelableArrayList<PartitionMainModel>("list") != null) {
                    populatedLL?.visibility = View.VISIBLE
                    groupsInnerModel?.populatedGroups = bundle.getParcelableArrayList("list")
                    val populatedListArray = JSONArray(Gson().toJson(groupsInnerModel?.populatedGroups))
                    populatedRecAdapter!!.setGroupsArray(populatedListArray)
                    populatedRecAdapter!!.notifyDataSetChanged()
                    if (numDiscoverVisible < populatedListArray.length()) {
                        populatedMore?.visibility = View.VISIBLE
                    } else {
                        populatedMore?.visibility = View.GONE
                    }
                } else {
                    populatedLL?.visibility = View.GONE
                }

            } else if (s === StringConstants.GroupListType.POPULAR_GROUPS.type) {
                // Same handling, applied to popularGroups and the popular carousel.
                if (bundle != null && bundle.containsKey("list") && bundle.getParcelableArrayList<PartitionMainModel>("list") != null) {
                    popularLL?.visibility = View.VISIBLE
                    groupsInnerModel?.popularGroups = bundle.getParcelableArrayList("list")
                    val popularListArray = JSONArray(Gson().toJson(groupsInnerModel?.popularGroups))
                    popularRecAdapter!!.setGroupsArray(popularListArray)
                    popularRecAdapter!!.notifyDataSetChanged()
                    if (numDiscoverVisible < popularListArray.length()) {
                        popularMore?.visibility = View.VISIBLE
                    } else {
                        popularMore?.visibility = View.GONE
                    }
                } else {
                    popularLL?.visibility = View.GONE
                }

            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Called from onViewCreated, after initViews. It reads the display width and the card widths,
     * gives each carousel its horizontal layout manager, snap helper and adapter, and sets both
     * visible counts to 4.
     */
    fun onActivityCreated() {
        val wm = requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val metrics = DisplayMetrics()
        display.getMetrics(metrics)
        screenWidth = metrics.widthPixels
        discoverCardWidth = (resources.getDimension(R.dimen.discover_groups_layout_width) + Utils.int2dp(activity, 12)).toInt()
        activeCardWidth = (resources.getDimension(R.dimen.active_groups_layout_width) + Utils.int2dp(activity, 12)).toInt()

        // A LayoutManager serves only one RecyclerView, so a new one is made for each carousel. In
        // the end llm holds only the last one, the manager of populatedRec.
        llm = CustomLinearLayoutManager(activity)
        llm?.orientation = LinearLayoutManager.HORIZONTAL
        activeRec?.layoutManager = llm

        llm = CustomLinearLayoutManager(activity)
        llm?.orientation = LinearLayoutManager.HORIZONTAL
        recentRec?.layoutManager = llm

        llm = CustomLinearLayoutManager(activity)
        llm?.orientation = LinearLayoutManager.HORIZONTAL
        popularRec?.layoutManager = llm

        llm = CustomLinearLayoutManager(activity)
        llm?.orientation = LinearLayoutManager.HORIZONTAL
        populatedRec?.layoutManager = llm

        // Snapping to START settles each fling with a card aligned to the start edge. Every
        // carousel gets its own helper instance, because a SnapHelper attaches to a single
        // RecyclerView.
        val snapHelper = GravitySnapHelper(Gravity.START)
        snapHelper.attachToRecyclerView(activeRec)
        GravitySnapHelper(Gravity.START).attachToRecyclerView(recentRec)
        GravitySnapHelper(Gravity.START).attachToRecyclerView(popularRec)
        GravitySnapHelper(Gravity.START).attachToRecyclerView(populatedRec)

        // Each adapter gets its section type, null as its third argument and this fragment as
        // listener. Their data arrives later through setGroupsArray, from a response or from a
        // list result.
        activeRecAdapter = DiscoverGroupsRecAdapter(context, StringConstants.GroupListType.ACTIVE_GROUPS, null, this)
        recentRecAdapter = DiscoverGroupsRecAdapter(context, StringConstants.GroupListType.RECENT_GROUPS, null, this)
        populatedRecAdapter = DiscoverGroupsRecAdapter(context, StringConstants.GroupListType.MOST_POPULATED_GROUPS, null, this)
        popularRecAdapter = DiscoverGroupsRecAdapter(context, StringConstants.GroupListType.POPULAR_GROUPS, null, this)
        activeRec?.adapter = activeRecAdapter
        recentRec?.adapter = recentRecAdapter
        popularRec?.adapter = popularRecAdapter
        populatedRec?.adapter = populatedRecAdapter
        // Attaches refreshListener to the swipe layout through the shared helper. It must come
        // after mSwipeRefreshLayout was bound in initViews.
        CommonUtilUI.initSwipeToRefresh(activity, mSwipeRefreshLayout, refreshListener)
        numActiveVisible = 4
        numDiscoverVisible = 4
    }

    /**
     * After the base call, removes every child from the container that rootView sits in, using
     * removeAllViewsInLayout, which does not ask for a new layout pass. Any exception is only
     * logged.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        try {
            rootView?.let {
                val parent = it.parent
                if (parent != null) {
                    (parent as? ViewGroup)?.let { vg->
                        vg.removeAllViewsInLayout()
                    }
                }
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }


    companion object {
        /**
         * Takes no arguments, since all of this screen's data comes from the request.
         */
        fun newInstance(): DiscoverGroupsFragment {
            val fragment = DiscoverGroupsFragment()
            return fragment
        }
    }

    /**
     * Asks for discover data for AppController's currentScopeId and handles the reply
     * asynchronously. On Android, Retrofit runs these callbacks on the main thread, which is why
     * they touch views directly. The reply can end four ways: a "failure" result in the body, a
     * usable body, an unsuccessful or empty response, or a call failure.
     */
    private fun callDiscoverGroupsApi() {
        try {
            val call = apiInterface.getDiscoverGroups(AppController.getInstance().currentScopeId)
            call.enqueue(object : Callback<GroupsListMainModel> {
                override fun onResponse(
                    call: Call<GroupsListMainModel>,
                    response: Response<GroupsListMainModel>
                ) {
                    if (response.isSuccessful && response.body() !=null) {
                        // A successful HTTP reply can still carry result "failure". Its model is
                        // turned into a JSONObject for APIErrorHandler, then the server's reason,
                        // or the generic message when the reason is null, is shown and the blank
                        // state replaces loading. The scroll view is left as it was, which is
                        // hidden on first load.
                        if (response.body()?.groupsInnerModel?.result == "failure") {
                            val jsonObject = UtilityFunctions.convertModelJsonObject(
                                response.body()?.groupsInnerModel
                            )
                            APIErrorHandler(AppController.getInstance())
                                .handleErrorAndShowMessage(jsonObject)
                            showSnackToast(
                                response.body()?.groupsInnerModel?.reason
                                    ?: AppController.getInstance().getString(R.string.something_went_wrong), outerLayout
                            )
                            loadingLayout?.visibility = View.GONE
                            mSwipeRefreshLayout?.isRefreshing = false
                            blankStateLayout?.visibility = View.VISIBLE
                        } else {
                            try {
                                // Sections are filled only when grpDiscoverDetail is present; a
                                // null detail goes straight to the blank state.
                                groupsInnerModel =
                                    response.body()?.groupsInnerModel?.grpDiscoverDetail
                                // Stops the refresh spinner, as each failure path does too.
                                mSwipeRefreshLayout?.isRefreshing = false
                                if (groupsInnerModel != null) {
                                    groupsScrollView!!.visibility = View.VISIBLE
                                    // Each of the four sections follows the same pattern. A
                                    // non-empty list shows the section, copies the list into the
                                    // adapter as a JSONArray and shows More above the threshold,
                                    // while a null or empty list hides it. For example, a
                                    // mostActiveGroup of 6 against numActiveVisible 4 shows More.
                                    if (groupsInnerModel?.mostActiveGroup != null && !groupsInnerModel?.mostActiveGroup.isNullOrEmpty()) {
                                        activeLL?.visibility = View.VISIBLE
                                        activeRecAdapter!!.setGroupsArray(
                                            JSONArray(
                                                Gson().toJson(
                                                    groupsInnerModel?.mostActiveGroup
                                                )
                                            )
                                        )
                                        activeRecAdapter!!.notifyDataSetChanged()
                                        if (numActiveVisible < (groupsInnerModel?.mostActiveGroup?.size
                                                ?: 0)
                                        ) {
                                            activeMore?.visibility = View.VISIBLE
                                        } else {
                                            activeMore?.visibility = View.GONE
                                        }
                                    } else {
                                        activeLL?.visibility = View.GONE
                                    }

                                    // The recent, popular and populated sections compare against
                                    // numDiscoverVisible instead of numActiveVisible.
                                    if (groupsInnerModel?.recentGroups != null && !groupsInnerModel?.recentGroups.isNullOrEmpty()
                                    ) {
                                        recentLL?.visibility = View.VISIBLE
                                        recentRecAdapter!!.setGroupsArray(
                                            JSONArray(
                                                Gson().toJson(
                                                    groupsInnerModel?.recentGroups
                                                )
                                            )
                                        )
                                        recentRecAdapter!!.notifyDataSetChanged()
                                        if (numDiscoverVisible < (groupsInnerModel?.recentGroups?.size
                                                ?: 0)
                                        ) {
                                            recentMore?.visibility = View.VISIBLE
                                        } else {
                                            recentMore?.visibility = View.GONE
                                        }
                                    } else {
                                        recentLL?.visibility = View.GONE
                                    }

                                    if (groupsInnerModel?.popularGroups != null && !groupsInnerModel?.popularGroups.isNullOrEmpty()
                                    ) {
                                        popularLL?.visibility = View.VISIBLE
                                        popularRecAdapter!!.setGroupsArray(
                                            JSONArray(
                                                Gson().toJson(
                                                    groupsInnerModel?.popularGroups
                                                )
                                            )
                                        )
                                        popularRecAdapter!!.notifyDataSetChanged()
                                        if (numDiscoverVisible < (groupsInnerModel?.popularGroups?.size
                                                ?: 0)
                                        ) {
                                            popularMore?.visibility = View.VISIBLE
                                        } else {
                                            popularMore?.visibility = View.GONE
                                        }
                                    } else {
                                        popularLL?.visibility = View.GONE
                                    }

                                    if (groupsInnerModel?.populatedGroups != null && !groupsInnerModel?.populatedGroups.isNullOrEmpty()
                                    ) {
                                        populatedLL?.visibility = View.VISIBLE
                                        populatedRecAdapter!!.setGroupsArray(
                                            JSONArray(
                                                Gson().toJson(
                                                    groupsInnerModel?.populatedGroups
                                                )
                                            )
                                        )
                                        populatedRecAdapter!!.notifyDataSetChanged()
                                        if (numDiscoverVisible < (groupsInnerModel?.populatedGroups?.size
                                                ?: 0)
                                        ) {
                                            populatedMore?.visibility = View.VISIBLE
                                        } else {
                                            populatedMore?.visibility = View.GONE
                                        }
                                    } else {
                                        populatedLL?.visibility = View.GONE
                                    }
                                    loadingLayout?.visibility = View.GONE
                                } else {
                                    loadingLayout?.visibility = View.GONE
                                    blankStateLayout?.visibility = View.VISIBLE
                                }
                            } catch (e: Exception) {
                                PrintStackTrack.printStackTrack(e)
                            }
                            // This runs after the try block, so it also runs after a caught
                            // exception, checking whatever visibilities the sections have at that
                            // point. It shows the blank state when all four ended hidden, for
                            // example when every list in the detail was empty.
                            if (activeLL?.visibility == View.GONE &&
                                recentLL?.visibility == View.GONE &&
                                popularLL?.visibility == View.GONE &&
                                populatedLL?.visibility == View.GONE
                            ) {
                                blankStateLayout?.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        // Reached for a non-2xx status or a null body. Loading ends, the blank
                        // state shows and the generic message appears.
                        loadingLayout?.visibility = View.GONE
                        mSwipeRefreshLayout?.isRefreshing = false
                        blankStateLayout?.visibility = View.VISIBLE
                        showSnackToast(AppController.getInstance().getString(R.string.something_went_wrong), outerLayout)
                    }
                }

                // Reached when the call itself fails, such as a network error. Loading and the
                // spinner stop and the generic message appears, but unlike the other failure paths
                // the blank state is not shown, so on first load the screen is left without
                // visible content.
                override fun onFailure(call: Call<GroupsListMainModel>, t: Throwable) {
                    loadingLayout?.visibility = View.GONE
                    mSwipeRefreshLayout?.isRefreshing = false
                    showSnackToast(AppController.getInstance().getString(R.string.something_went_wrong), outerLayout)
                    PrintStackTrack.printStackTrack(t)
                }
            })
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Does nothing when the view is null, for example when no root layout has been bound, or is no
     * longer on screen, as when the user has left before an answer comes.
     */
    fun showSnackToast(message: String, view: View?) {
        if (view?.isAttachedToWindow == true) {
            Utils.toastMsgSnackBar(message, view)
        }
    }

    override fun getStringValue(jsonObject: JSONObject) {

    }

    /**
     * Called by the carousel adapters. When the clicked group reports isJoined true (null counts
     * as not joined), the entry at position is removed from the matching model list, so the next
     * More screen and any result bundle built from it leave that group out. position must be a
     * valid index for that list, or removeAt throws, and nothing here catches it. The adapter's
     * JSONArray is a separate Gson copy and is not edited here.
     */
    override fun onGroupItemClick(
        partitionMainModel: PartitionMainModel,
        position: Int,
        type: StringConstants.GroupListType,
        code: Int?
    ) {
        if (type == StringConstants.GroupListType.ACTIVE_GROUPS) {
            if (groupsInnerModel != null && partitionMainModel.isJoined() == true) {
                groupsInnerModel?.mostActiveGroup?.removeAt(position)
            }
        } else if (type == StringConstants.GroupListType.RECENT_GROUPS) {
            if (groupsInnerModel != null && partitionMainModel.isJoined() == true) {
                groupsInnerModel?.recentGroups?.removeAt(position)
            }
        } else if (type == StringConstants.GroupListType.POPULAR_GROUPS) {
            if (groupsInnerModel != null && partitionMainModel.isJoined() == true) {
                groupsInnerModel?.popularGroups?.removeAt(position)
            }
        } else if (type == StringConstants.GroupListType.MOST_POPULATED_GROUPS) {
            if (groupsInnerModel != null && partitionMainModel.isJoined() == true) {
                groupsInnerModel?.populatedGroups?.removeAt(position)
            }
        }
    }
}
