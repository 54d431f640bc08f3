/*
 * Shows a paged feed of badge posts for one viewType, fetched from the badge feed API and drawn by
 * a FeedListAdapter in a RecyclerView. getStream posts a request carrying the scope, the viewType
 * and, after the first page, the lastModified cursor. On success a worker thread parses the
 * streams into a new page while setValuesFromActivityResp updates the cursor and hasMore, and
 * postExecute then appends that page and updates the list on the UI thread. A scroll listener
 * calls getStream again at the last item, while pull to refresh and updateFilterData replace
 * pulseArray, clear paging state and start over. isLoadingData is false only while a request is
 * pending, so the scroll listener never sends a second request on top of one still pending.
 */
package com.zoho.zohopulse.gamification.badgefeedlist

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.toyota.mithra.R
import com.zoho.zohopulse.adapter.FeedListAdapter
import com.zoho.zohopulse.apiUtils.APIErrorHandler
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler
import com.zoho.zohopulse.apiUtils.FeedResponseParser
import com.zoho.zohopulse.apiUtils.JsonRequest
import com.zoho.zohopulse.callback.ClickCallBack
import com.zoho.zohopulse.callback.RestRequestCallback
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.NetworkUtil.isInternetavailable
import com.zoho.zohopulse.commonUtils.PrintStackTrack.printStackTrack
import com.zoho.zohopulse.commonUtils.WrapContentLinearLayoutManager
import com.zoho.zohopulse.main.feedconversation.ConversationActivity
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.volley.AppController

import org.json.JSONArray
import org.json.JSONObject

/**
 * viewType is sent with every request and picks the empty-list message in postExecute; it survives
 * re-creation through the saved instance state.
 */
class BadgesFeedListFragment(private var viewType: String) : Fragment(), View.OnClickListener {
    private var layoutManager: WrapContentLinearLayoutManager? = null
    private var pullRefresh: SwipeRefreshLayout? = null
    private var progressLayout: ProgressBar? = null
    private var feedListAdapter: FeedListAdapter? = null
    private var feedListRecyclerView: RecyclerView? = null
    private var blankSlateLay: RelativeLayout? = null
    private var blankSlatetext: CustomTextView? = null
    private var blankSlateImg: ImageView? = null
    /**
     * Paging cursor copied from the last response's modifiedTime; null means the next request asks
     * for the first page because no modifiedTime is sent, and "0" means the server has no more
     * pages.
     */
    private var lastModified: String? = null
    /**
     * Read only when a response has no modifiedTime; a value of -1 ends paging.
     */
    private var pageIndex = 0
    /**
     * Becomes true once loadFromResponse has built the adapter, so later pages update that adapter
     * instead of creating a new one.
     */
    private var isProgress = false
    /**
     * True when no request is pending; getStream sets it false before sending, and the error,
     * no-more-pages and result paths set it back to true.
     */
    var isLoadingData = false
    /**
     * Every post shown so far; the adapter is handed this same array, and a refresh replaces it
     * with a new array instead of emptying it.
     */
    private var pulseArray: JSONArray? = null
    /**
     * Turns false when a response ends paging; while false, getStream sends nothing and only marks
     * loading as finished.
     */
    var hasMore = true
        private set

    /**
     * Below listener will perform a refresh when user pull to refresh.
     */
    private val refreshListener = SwipeRefreshLayout.OnRefreshListener { refreshData(true) }
    private var editEvent = 6

    /** The system re-creates a page (a turn, a restored process) through this; onCreate takes back its viewType. */
    constructor() : this("")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without saved state this keeps the constructor value, so a page built with the no-arg
        // constructor and never saved keeps an empty viewType and gets an empty blank-slate text.
        viewType = savedInstanceState?.getString("viewType") ?: viewType
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("viewType", viewType)
    }

    /**
     * Refresh the badge feed data and reset all values
     */
    private fun refreshData(isRefresh: Boolean) {
        try {
            progressLayout!!.visibility = View.GONE
            // Clearing the cursor makes the next request omit modifiedTime, so the server returns
            // the first page again.
            lastModified = null
            pullRefresh!!.isRefreshing = isRefresh
            // updateFilterData does the rest of the reset and sends the request.
            updateFilterData()
        } catch (e: Exception) {
            printStackTrack(e)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        try {
            return inflater.inflate(
                R.layout.mandatory_read_fragment,
                container,
                false
            )
        } catch (e: Exception) {
            printStackTrack(e)
        }
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            feedListRecyclerView = view.findViewById(R.id.liked_member_list)
            pullRefresh = view.findViewById(R.id.pullRefresh)
            progressLayout = view.findViewById(R.id.progress_bar)
            initBlankSlate(view)
            initClick()
        } catch (e: Exception) {
            printStackTrack(e)
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        try {
            // A fresh array must exist before the first getStream, because the success callback
            // captures it as the array the page will join.
            pulseArray = JSONArray()
            CommonUtilUI.initSwipeToRefresh(
                context, pullRefresh, refreshListener
            )
            // First page: lastModified is still null here, so no modifiedTime is sent.
            getStream()
            feedListRecyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    try {
                        if (feedListAdapter != null) {
                            if (isInternetavailable(context)) {
                                // Loads the next page only when the last item is visible, more
                                // pages exist and no request is pending; with 20 items and the
                                // last visible position 19, 20 - 1 == 19 so getStream runs.
                                if (layoutManager!!.itemCount - 1 == layoutManager!!.findLastVisibleItemPosition() && hasMore && isLoadingData) {
                                    getStream()
                                }
                            } else {
                                CommonUtilUI.showToast(
                                    resources.getString(R.string.network_not_available)
                                )
                            }
                        }
                    } catch (e: Exception) {
                        printStackTrack(e)
                    }
                }
            })
        } catch (e: Exception) {
            printStackTrack(e)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun getStream() {
        try {
            if (isInternetavailable(context)) {
                blankSlateLay!!.visibility = View.GONE
                // Marks a request as pending, which blocks the scroll listener until a result, an
                // error or the no-more-pages path sets it back.
                isLoadingData = false
                val dataBundle = Bundle()
                dataBundle.putString("scopeID", AppController.getInstance().getCurrentScopeId())
                dataBundle.putString("viewType", viewType)
                // Sent only after a response has supplied a cursor; the first page goes out
                // without it.
                if (lastModified != null) dataBundle.putString("modifiedTime", lastModified)
                val apiUrl: String = ConnectAPIHandler.badgeFeed(dataBundle)
                val request = JsonRequest()
                if (isInternetavailable(context)) {
                    blankSlateLay!!.visibility = View.GONE
                    // When paging has ended no request is made and loading is simply marked as
                    // finished.
                    if (hasMore) {
                        // Shows the adapter footer only when posts are already listed, so a first
                        // load shows no footer row.
                        if (feedListAdapter != null && pulseArray!!.length() > 0) {
                            if (feedListAdapter != null) feedListAdapter!!.setFooterEnabled(true)
                            feedListAdapter?.notifyDataSetChanged()
                        }
                        request.requestPost(requireContext(), "", JSONObject(),
                            0, apiUrl, object : RestRequestCallback {
                                override fun onSuccess(result: JSONObject) {
                                    try {
                                        // Parsing runs off the main thread into its own page.
                                        // postExecute moves the page and the result back to the UI
                                        // thread, where the page joins the array that the list
                                        // showed when it came, so a refresh meanwhile keeps it out.
                                        val shownArray = pulseArray
                                        Thread{
                                            val page = JSONArray()
                                            postExecute(getMandatoryListData(result, page), page, shownArray)
                                        }.start()
                                    } catch (e1: Exception) {
                                        try {
                                            printStackTrack(e1)
                                        } catch (e2: Exception) {
                                            printStackTrack(e2)
                                        }
                                    }
                                }

                                override fun onError(error: String) {
                                    // Ends the pending state so scrolling can retry, then replaces
                                    // the list area with the generic error slate and hides the
                                    // footer.
                                    isLoadingData = true
                                    pullRefresh!!.isRefreshing = false
                                    progressLayout!!.visibility = View.GONE
                                    blankSlateLay!!.visibility = View.VISIBLE
                                    blankSlatetext!!.text = resources.getString(R.string.something_went_wrong)
                                    if (feedListAdapter != null) {
                                        feedListAdapter!!.setFooterEnabled(false)
                                        feedListAdapter?.notifyDataSetChanged()
                                    }
                                }
                            })
                    } else isLoadingData = true
                } else {
                    // Network lost between the two checks above: same cleanup as the outer
                    // no-network branch, plus marking loading as finished.
                    pullRefresh!!.isRefreshing = false
                    progressLayout!!.visibility = View.GONE
                    isLoadingData = true

                    blankSlateLay!!.visibility = View.VISIBLE
                    blankSlatetext!!.text = resources.getString(R.string.network_not_available)
                    CommonUtilUI.showToast(resources.getString(R.string.network_not_available))
                }
            } else {
                // No network at the start: stops both spinners and shows the offline slate;
                // isLoadingData is left unchanged here.
                CommonUtilUI.showToast(resources.getString(R.string.network_not_available))
                pullRefresh!!.isRefreshing = false
                progressLayout!!.visibility = View.GONE
                blankSlateLay!!.visibility = View.VISIBLE
                blankSlatetext!!.text = resources.getString(R.string.network_not_available)
            }
        } catch (e: Exception) {
            printStackTrack(e)
        }
    }

    override fun onClick(v: View) {
        val vId = v.id
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun postExecute(err: String?, page: JSONArray, shownArray: JSONArray?) {
        try {
            requireActivity().runOnUiThread(Runnable {
                try {
                    // Runs before any branch, so parsed posts are kept even when err leads to a
                    // blank slate; page is empty when nothing was parsed.
                    for (i in 0 until page.length()) shownArray!!.put(page.get(i))
                    // Every result reaching the UI thread ends the pending state, including a null
                    // err, which changes nothing else on screen.
                    isLoadingData = true
                    pullRefresh!!.isRefreshing = false
                    progressLayout!!.visibility = View.GONE
                    // The generic error text shows the error slate even when posts were loaded
                    // before.
                    if (err != null && err == resources.getString(R.string.something_went_wrong)) {
                        blankSlateLay!!.visibility = View.VISIBLE
                        blankSlatetext!!.text = resources.getString(R.string.something_went_wrong)
                    } else if (err != null && (err.equals(resources.getString(R.string.no_private_message), ignoreCase = true) || err.equals(
                            resources.getString(R.string.no_feed), ignoreCase = true
                        ))) {
                        // Checks the current pulseArray, so posts from earlier pages hide the
                        // blank slate and only the footer is turned off; an empty list gets the
                        // viewType-specific message instead.
                        if (pulseArray != null && pulseArray!!.length() != 0) {
                            if (feedListAdapter != null) {
                                feedListAdapter!!.setFooterEnabled(false)
                                feedListAdapter?.notifyDataSetChanged()
                            }
                            blankSlateLay!!.visibility = View.GONE
                        } else {
                            blankSlateLay!!.visibility = View.VISIBLE
                            // Any viewType other than the three known ones leaves the slate text
                            // empty.
                            blankSlatetext!!.text = when (viewType) {
                                "allBadges" -> {
                                    resources.getString(R.string.all_badges_blank_slate_msg)
                                }
                                "achievedBadges" -> {
                                    resources.getString(R.string.badges_received_blank_slate_msg)
                                }
                                "assignedBadges" -> {
                                    resources.getString(R.string.badges_given_blank_slate_msg)
                                }
                                else -> {
                                    ""
                                }
                            }
                            if (feedListAdapter != null) {
                                feedListAdapter!!.setFooterEnabled(false)
                                feedListAdapter?.notifyDataSetChanged()
                            }
                        }
                    } else if (err != null) {
                        // Reached by "done" and by server reasons that match none of the texts
                        // above; both redraw the list from pulseArray.
                        loadFromResponse()
                    }
                } catch (e: Exception) {
                    printStackTrack(e)
                }
            })
        } catch (e: Exception) {
            printStackTrack(e)
        }
    }

    /*
     * Parses the badge feed response
     */
    private fun getMandatoryListData(responseObj: JSONObject?, page: JSONArray): String? {
        try {
            if (responseObj != null && responseObj.has("badgeFeed")) {
                val mandatoryReadJsonObject = responseObj.getJSONObject("badgeFeed")
                // Called before streams are read so the cursor and hasMore are already up to date
                // when the page reaches the UI thread.
                setValuesFromActivityResp(mandatoryReadJsonObject)
                if (mandatoryReadJsonObject.has("streams")) {
                    val userStreamsList = mandatoryReadJsonObject.getJSONArray("streams")
                    return if (userStreamsList.length() > 0) {
                        parseUserActivityList(userStreamsList, page)
                    } else {
                        resources.getString(R.string.no_feed)
                    }
                }
                // Reached only when badgeFeed has no streams array; if the handler returns true
                // the code falls through to the no-feed text.
                if (mandatoryReadJsonObject.has("result") && !APIErrorHandler(
                        activity
                    ).handleErrorAndShowMessage(
                        mandatoryReadJsonObject
                    )
                ) {
                    return mandatoryReadJsonObject.getString("reason")
                }
            }
        } catch (e: Exception) {
            printStackTrack(e)
        }
        // Read through the app, as this runs on the worker thread after the page may have left.
        return AppController.getInstance().getString(R.string.no_feed)
    }

    /*
     * To parse the UserActivityList
     */
    private fun parseUserActivityList(userStreamsList: JSONArray, page: JSONArray): String? {
        try {
            // Each entry is parsed on this background thread and appended to the page, which
            // postExecute adds to pulseArray on the UI thread. Entries for which loadData returns
            // null are skipped.
            for (userJsonObject in 0 until userStreamsList.length()) {
                val jsonObject = userStreamsList.getJSONObject(userJsonObject)
                // SHOWTIME_EVENT and MEETING_EVENT entries, matched without case, are marked with
                // allowFooter unless they carry mentionedType; this flag is written into the entry
                // before it is parsed.
                if(!jsonObject.has("mentionedType") && jsonObject.has("type") &&
                    (jsonObject.getString("type").equals("SHOWTIME_EVENT",true) ||
                            jsonObject.getString("type").equals("MEETING_EVENT",true))){
                    jsonObject.put("allowFooter",true)
                }
                // A new parser is made for each entry.
                val feedResponseParser = FeedResponseParser()
                val streamPulseObj =
                    feedResponseParser.loadData("stream", jsonObject, null,1)
                if (streamPulseObj != null) page.put(streamPulseObj)
            }
            // "done" is the success marker postExecute sends to loadFromResponse.
            return "done"
        } catch (e: Exception) {
            printStackTrack(e)
            // A parse failure returns null, so postExecute keeps any entries parsed before the
            // exception but redraws nothing.
            return null
        }
    }

    /*
     * To set values from response
     */
    private fun setValuesFromActivityResp(activityObj: JSONObject) {
        try {
            // Branches are tried in order: modifiedTime wins over pageIndex, and a response with
            // neither ends paging.
            when {
                activityObj.has("modifiedTime") -> {
                    lastModified = activityObj.getString("modifiedTime")
                    if (lastModified != null && lastModified == "0") {
                        // Called from the worker thread, which is why notifyBottomProgressDismiss
                        // posts its adapter update to the UI thread.
                        notifyBottomProgressDismiss()
                        hasMore = false
                    }
                }
                activityObj.has("pageIndex") -> {
                    pageIndex = activityObj.getInt("pageIndex")
                    if (pageIndex == -1) {
                        hasMore = false
                        notifyBottomProgressDismiss()
                    }
                }
                else -> {
                    // With no paging field the response is treated as the last page.
                    notifyBottomProgressDismiss()
                    hasMore = false
                }
            }
        } catch (e: Exception) {
            printStackTrack(e)
        }
    }

    /*
     * To notify bottom progress dismiss
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun notifyBottomProgressDismiss() {
        try {
            if (feedListAdapter != null) {
                // The adapter must be changed on the UI thread, while this method is reached from
                // the parsing thread.
                requireActivity().runOnUiThread(Runnable {
                    try {
                        feedListAdapter!!.setFooterEnabled(false)
                        feedListAdapter?.notifyDataSetChanged()
                    } catch (e: Exception) {
                        printStackTrack(e)
                    }
                })
            }
        } catch (e: Exception) {
            printStackTrack(e)
        }
    }

    /**
     * load data from  Response.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun loadFromResponse() {
        try {
            // An empty array shows the blank slate and hides the footer instead of building or
            // updating the list.
            if (pulseArray != null && pulseArray!!.length() > 0) {
                blankSlateLay!!.visibility = View.GONE
                // The first non-empty result creates the adapter and layout manager; every later
                // one passes the current array to the existing adapter.
                if (!isProgress) {
                    isProgress = true
                    initRecyclerView(pulseArray)
                } else {
                    isLoadingData = true
                    feedListAdapter!!.updateData(pulseArray)
                    feedListAdapter?.notifyDataSetChanged()
                }
            } else {
                blankSlateLay!!.visibility = View.VISIBLE
                if (feedListAdapter != null) {
                    feedListAdapter!!.setFooterEnabled(false)
                    feedListAdapter?.notifyDataSetChanged()
                }
            }
        } catch (ex: Exception) {
            printStackTrack(ex)
        }
    }

    /**
     * @param responseArray the list data
     *                      initialize the RecyclerView
     */
    fun initRecyclerView(responseArray: JSONArray?) {
        try {
            layoutManager = WrapContentLinearLayoutManager(
                requireContext(),
                LinearLayoutManager.VERTICAL, false, null
            )
            // The adapter gets the same array object as pulseArray, so appends made in postExecute
            // are in the list the adapter holds until updateFilterData swaps in a new array.
            feedListAdapter = FeedListAdapter(responseArray, activity, layoutManager)
            // The footer starts hidden; getStream turns it on only while a further page is being
            // fetched.
            feedListAdapter!!.setFooterEnabled(false)
            // Every callback here is empty, so pin, menu and comment events from list items are
            // ignored on this screen.
            feedListAdapter!!.setClickCallback(object : ClickCallBack {
                override fun onPinCommentDeleted(position: Int) {}
                override fun onclickMenu(selectedObj: JSONObject, action: Int, type: String) {
                }

                override fun onPinCommentChange(jsonObject: JSONObject, position: Int) {
                }

                override fun onCommentChange(jsonObject: JSONObject, pos: Int) {
                }
            })

            feedListRecyclerView!!.layoutManager = layoutManager
            feedListRecyclerView!!.adapter = feedListAdapter
        } catch (ex: Exception) {
            printStackTrack(ex)
        }
    }

    /**
     * redirecting to another page
     */
    fun redirectingToDetail(context: Context?, viewType: String?, position: Int) {
        try {
            val intent = Intent(context, ConversationActivity::class.java)
            intent.putExtra("viewType", viewType)
            intent.putExtra("position", position)
            // singleStreamType is the entry's type, or an empty string when it has none.
            intent.putExtra(
                "singleStreamType",
                if (pulseArray!!.getJSONObject(position).has("type")) pulseArray!!.getJSONObject(
                    position
                ).getString("type") else ""
            )
            // A NEW_COMMENT entry, matched without case, is opened by its streamId field; any
            // other entry by its own id.
            if (pulseArray!!.getJSONObject(position).has("PROF_TYPE") && pulseArray!!.getJSONObject(
                    position
                ).getString("PROF_TYPE").equals("NEW_COMMENT", ignoreCase = true)
            ) {
                intent.putExtra(
                    "streamId",
                    pulseArray!!.getJSONObject(position).getString("streamId")
                )
            } else {
                intent.putExtra("streamId", pulseArray!!.getJSONObject(position).getString("id"))
            }
            // With a null context the intent is built but not started.
            if (context != null) context.startActivity(intent)
        } catch (e: Exception) {
            printStackTrack(e)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateFilterData() {
        try {
            // A new empty array is handed to the adapter so the list clears at once; a page still
            // in flight joins the old array and does not come back.
            pulseArray = JSONArray()
            if (feedListAdapter != null) {
                feedListAdapter!!.updateData(pulseArray)
                feedListAdapter!!.setFooterEnabled(false)
                feedListAdapter?.notifyDataSetChanged()
            }
            blankSlateLay!!.visibility = View.GONE
            // Reset so getStream does not skip the request after an earlier response ended paging.
            hasMore = true
            getStream()
        } catch (e: Exception) {
            printStackTrack(e)
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            if (feedListAdapter != null) {
                // Item clicks are allowed again each time the page comes back to the foreground.
                feedListAdapter!!.canClick = true
            }
        } catch (e: Exception) {
            printStackTrack(e)
        }
    }

    fun getBlankSlateLay(): RelativeLayout? {
        return blankSlateLay
    }

    fun getBlankSlatetext(): CustomTextView? {
        return blankSlatetext
    }

    /**
     * Initialize the blank slate
     */
    fun initBlankSlate(rootView: View) {
        blankSlateLay = rootView.findViewById(R.id.blank_slate_lay)
        blankSlatetext = rootView.findViewById(R.id.blank_state_text)
        blankSlateImg = rootView.findViewById(R.id.blank_state_image)
        // The placeholder image is set only when the layout contains that view.
        if (blankSlateImg != null) blankSlateImg!!.setImageResource(R.drawable.blank_file)
    }

    /**
     * No click listeners are set up for this screen.
     */
    fun initClick() {
    }
}
