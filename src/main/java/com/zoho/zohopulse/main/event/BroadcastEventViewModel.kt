/*
 * Holds the state behind the broadcast event screen and the network calls that fill it.
 * streamApiCall fetches the stream and hands the response to StreamApiCallback, which publishes it
 * into streamModel along with its option labels. The top options listener later reads those labels
 * to build a full-window popup, and a tapped option is routed back through streamActions.
 * broadcastAPICall and startBroadcastAPICall each post their parsed body into their own LiveData.
 * The companion functions format creator and creation-time text for a CustomTextView without
 * touching any view model state.
 */
package com.zoho.zohopulse.main.event

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Point
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.toyota.mithra.R
import com.zoho.zohopulse.adapter.OptionArrayAdapter
import com.zoho.zohopulse.apiUtils.APIUrlBuilder
import com.zoho.zohopulse.apiUtils.NetworkConstants
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.doSafeCall
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.main.model.ConnectSingleStreamModel
import com.zoho.zohopulse.main.model.ReplyReasonModel
import com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel
import com.zoho.zohopulse.retrofit.APIClient
import com.zoho.zohopulse.retrofit.ApiInterface
import com.zoho.zohopulse.viewmodel.ConnectBaseViewModel
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.volley.BroadcastUserDetailsParser
import com.zoho.zohopulse.volley.StartBroadcastParser
import java.util.Calendar
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BroadcastEventViewModel : ConnectBaseViewModel() {
    /**
     * Retrofit service created once per view model; every request below goes through it.
     */
    val apiInterface = APIClient.getRetrofit().create(ApiInterface::class.java)
    /**
     * Starts with an empty model rather than null, so the !! reads in topOptionsPopup and
     * streamActions succeed before the first response arrives; StreamApiCallback replaces it on
     * each usable response.
     */
    val streamModel = MutableLiveData(ConnectSingleStreamModel())
    /**
     * Replaced by the body of a successful broadcastAPICall; failed calls leave the previous
     * value.
     */
    val broadcastUserDetailsParser = MutableLiveData(BroadcastUserDetailsParser())
    /**
     * Replaced by the body of a successful startBroadcastAPICall; failed calls leave the previous
     * value.
     */
    val startScheduledBroadcast = MutableLiveData(StartBroadcastParser())

    /**
     * Reads streamOptionsList at click time, so the popup reflects the last loaded stream; while
     * that list is still null no popup appears.
     */
    val topOptionsPopup= View.OnClickListener { view ->
        showOptionsPopup(view, streamModel.value!!.streamOptionsList)
    }

    /**
     * Inflates a window-sized popup listing the options. Null options do nothing, and an empty
     * list still builds the popup but never shows it.
     */
    private fun showOptionsPopup(v: View, options: ArrayList<String>?) {
            if (options != null) {
                try {
                    val inflater = v.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val popupView = inflater.inflate(R.layout.feed_more_option_recview, null, false)
                    val width = ViewGroup.LayoutParams.MATCH_PARENT
                    val height = ViewGroup.LayoutParams.MATCH_PARENT


                    // The last argument makes the popup focusable, so it takes key input such as
                    // Back.
                    val feedDetailPopupWindow = PopupWindow(popupView, width, height, true)
                    val listView = popupView.findViewById<RecyclerView>(R.id.options_list)
                    listView.layoutManager = LinearLayoutManager(v.context, RecyclerView.VERTICAL, false)
                    val mainLayout = popupView.findViewById<RelativeLayout>(R.id.main_layout)

                    if (options.size > 0) {
                        val optionArrayAdapter = OptionArrayAdapter(v.context, options, true)
                        // Passes the anchor view to the adapter; the click listener expects each
                        // row's tag to be a View and hands that view on to streamActions.
                        optionArrayAdapter.setTagView(v)
                        val clickAction = getOptionItemClickListener(feedDetailPopupWindow, options, v)
                        optionArrayAdapter.setListItemClickListener(clickAction)
                        listView.adapter = optionArrayAdapter

                        val location = IntArray(2)
                        v.getLocationInWindow(location)
                        val point = Point()
                        point.x = location[0]
                        point.y = location[1]

                        feedDetailPopupWindow.setOutsideTouchable(true)
                        feedDetailPopupWindow.setFocusable(true)
                        // Shown at offset 0,0 with no gravity; with MATCH_PARENT on both sides it
                        // covers the whole window instead of sitting beside v.
                        feedDetailPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0)

                        // Fades the list in over 200 ms, overriding the animation file's own
                        // duration.
                        val anim: Animation = AnimationUtils.loadAnimation(v.context, R.anim.fade_in)
                        anim.duration = 200
                        mainLayout.animation = anim
                    }
                    mainLayout.visibility = View.VISIBLE
                    // Tapping the outer layout closes the popup; an exception from dismiss is
                    // ignored.
                    mainLayout.setOnClickListener{
                        try {
                            feedDetailPopupWindow.dismiss()
                        }catch (e :Exception){ }
                    }
                } catch (e: Exception) {
                    PrintStackTrack.printStackTrack(e)
                }
            }
    }


    /**
     * Closes the popup first, then maps the row position to its label and runs the action only
     * when the row's tag is a View, which supplies the Context for the action.
     */
    fun getOptionItemClickListener(popupWindow: PopupWindow, optionsList: List<String>, v: View): AdapterView.OnItemClickListener {

        return AdapterView.OnItemClickListener { parent, vv, position, id ->

            try {
                popupWindow.dismiss()
                val optionTag = vv?.tag
                if (optionTag is View){
                    val optionname = optionsList[position]
                    streamActions(optionname, optionTag)
                }
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }
    }


    /**
     * Dispatches an option by its localized label, and only the copy URL label has an action; any
     * other title does nothing. It copies the current stream url as plain text labelled copy and
     * shows the copied toast, while a null url copies nothing.
     */
    fun streamActions( title : String, v: View){

        try{
            val copy_action = v.context.resources.getString(R.string.copy_url)
            if (title == copy_action){
                try{
                    if (streamModel.value!!.url!= null){
                        val origin = streamModel.value!!.url
                        val clipboard = v.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val clip = ClipData.newPlainText("copy", origin)
                        clipboard.setPrimaryClip(clip)
                        CommonUtilUI(v.context).showAppToast(v.context.resources.getString(R.string.copied_msg))
                    }
                }catch (e: Exception){
                    PrintStackTrack.printStackTrack(e)
                }

            }
        }catch (e: Exception){
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Requests the single stream, passing an empty string and null for the builder's last two
     * arguments; StreamApiCallback publishes the result into streamModel. Exceptions thrown while
     * building or enqueueing are only logged.
     */
    fun streamApiCall(streamId: String, context : Context){
        doSafeCall({ apiInterface.getSingleStream(APIUrlBuilder.getConnectStreamUrl(context,streamId, NetworkConstants.CONNECT_TYPE_SINGLE_STREAM, "",null)).enqueue(StreamApiCallback(context,this)) },
            { PrintStackTrack.printStackTrack(it) })
    }
    /**
     * Loads the broadcast again, on opening its screen or on coming back to it (fromResume), so
     * its state and the user's details are current.
     */
    fun processBroadcast(fromResume: Boolean, activity: BroadcastRedirectActivity) {
        // The same request is made whether or not fromResume is set, with the activity serving as
        // the Context.
        streamApiCall(activity.streamId, activity)
    }

    /**
     * Fetches the broadcast user details with a null Context for the URL builder. Retrofit
     * delivers callbacks on the Android main thread, so setting value directly in onResponse is
     * allowed.
     */
    fun broadcastAPICall(streamId: String){
        doSafeCall({ apiInterface.getBroadcastUserDetails(APIUrlBuilder.getConnectStreamUrl(null,streamId,NetworkConstants.CONNECT_TYPE_BROADCASTUSERDETAILS,null,null)).enqueue(
            object : Callback<BroadcastUserDetailsParser> {
                override fun onResponse(call: Call<BroadcastUserDetailsParser>, response: Response<BroadcastUserDetailsParser>) {
                    // A non-success status or an empty body leaves the previous details in place.
                    if (response.isSuccessful && response.body() != null) {
                        broadcastUserDetailsParser.value = response.body()
                    }
                }

                override fun onFailure(call: Call<BroadcastUserDetailsParser>, t: Throwable) {
                    PrintStackTrack.printStackTrack(t)
                }
            }) })
    }
    /**
     * Asks the server to start the scheduled broadcast; the parsed reply lands in
     * startScheduledBroadcast, and a network failure is only logged.
     */
    fun startBroadcastAPICall(streamId: String){
        doSafeCall({ apiInterface.startScheduledBroadcast(APIUrlBuilder.getConnectStreamUrl(null,streamId,NetworkConstants.CONNECT_TYPE_STARTBROADCAST,null,null)).enqueue(
            object : Callback<StartBroadcastParser> {
                override fun onResponse(call: Call<StartBroadcastParser>, response: Response<StartBroadcastParser>) {
                    if (response.isSuccessful && response.body() != null) {
                        startScheduledBroadcast.value = response.body()
                    }
                }

                override fun onFailure(call: Call<StartBroadcastParser>, t: Throwable) {
                    PrintStackTrack.printStackTrack(t)
                }
            }) })
    }

    companion object {
        /**
         * Shows the reply reason message when one is given, otherwise the user's name; when both
         * are null the text is left unchanged.
         */
        @JvmStatic
        fun setCreatorDetail(textview: CustomTextView, userDetailsMainModel: UserDetailsMainModel?, replyReasonModel: ReplyReasonModel?) {
            when {
                replyReasonModel != null -> {
                    textview.text = (replyReasonModel.msg)
                }
                userDetailsMainModel != null -> {
                    textview.text= userDetailsMainModel.name
                }
            }
        }

        /**
         * Prefixes the preformatted setEventCreatedAt with the today string when
         * setEventCreatedTime falls on the current day, month and year in the default time zone,
         * and otherwise shows it as is. For example, a timestamp from earlier today gives the
         * today label, a space, then the text, while one from yesterday gives the text alone. If
         * either argument is null the view is not touched.
         */
        @JvmStatic
        fun setEventCreationTime(textview: CustomTextView, setEventCreatedTime:Long?,setEventCreatedAt: String?) {
            if (setEventCreatedAt != null && setEventCreatedTime != null) {
                val cal = Calendar.getInstance()
                cal.timeInMillis = setEventCreatedTime
                val todayDate =  Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
                val todayMonth = Calendar.getInstance().get(Calendar.MONTH)
                val todayYear = Calendar.getInstance().get(Calendar.YEAR)

                val commonDate = cal.get(Calendar.DAY_OF_MONTH)
                val commonMonth = cal.get(Calendar.MONTH)
                val commonYear = cal.get(Calendar.YEAR)

                if ((todayDate == commonDate) && (todayMonth == commonMonth) && (todayYear == commonYear))
                {
                    textview.text = "${textview.context.getString(R.string.today)} ${setEventCreatedAt}"
                }else{
                    textview.text = "${setEventCreatedAt}"
                }
            }
        }
    }
}
