package com.zoho.zohopulse.main.event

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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.adapter.OptionArrayAdapter
import com.zoho.zohopulse.callback.CallBackJSONObject
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment
import com.zoho.zohopulse.customdatetime.TimePickerDialogFragment
import com.zoho.zohopulse.main.model.EventStreamModel
import java.util.ArrayList
import org.json.JSONArray

class ConnectEventSingleViewActivity : ParentActivity(), CallBackJSONObject,
    DatePickerDialogFragment.DateDialogListener,
    TimePickerDialogFragment.TimeDialogListener {
    private var customEventTypesArray: JSONArray? = null
    private var eventStreamModel: EventStreamModel? = null
    /**
     * Starts as an empty window so that dismiss() in the click handlers has a target even before
     * showPopup has run. Each showPopup call replaces it.
     */
    private var popupWindow = PopupWindow()

    // Adds the current user to the yes (1), no (2) or maybe (3) list and removes them from the other two.
    private fun setParticipantsArray(flag: Int) {
        when (flag) {
            1 -> {
                // Only the chosen list is added to, and it is not scanned first. If the user is
                // already in it, a second entry is appended.
                val yesUsersArray = if (eventStreamModel!!.yesUsersArray != null) eventStreamModel!!.yesUsersArray else JSONArray()
                yesUsersArray.put(CommonUtils.getCurrentUserPartition())
                eventStreamModel!!.yesUsersArray = yesUsersArray
                // Entries match on "zuid" when present, else on "id". The current user is read the
                // same way.
                val currentUserPartition = CommonUtils.getCurrentUserPartition()
                if (eventStreamModel!!.noUsersArray != null) {
                    var i = 0
                    // The length is read once, before any removal. Removal swaps in the array that
                    // removeJsonObjectAtJsonArrayIndex returns.
                    val i_len = eventStreamModel!!.noUsersArray.length()
                    while (i < i_len) {
                        // An entry that cannot be read as an object is logged, and the loop goes
                        // on to the next index.
                        try {
                            if (eventStreamModel!!.noUsersArray.getJSONObject(i).optString("zuid",
                                            eventStreamModel!!.noUsersArray.getJSONObject(i).optString("id", "")) == currentUserPartition.optString("zuid",
                                            currentUserPartition.optString("id", ""))) {
                                eventStreamModel!!.noUsersArray = CommonUtils.removeJsonObjectAtJsonArrayIndex(eventStreamModel!!.noUsersArray, i)
                            }
                        } catch (e: Exception) {
                            PrintStackTrack.printStackTrack(e)
                        }
                        i++
                    }
                }
                if (eventStreamModel!!.maybeUsersArray != null) {
                    var i = 0
                    val i_len = eventStreamModel!!.maybeUsersArray.length()
                    while (i < i_len) {
                        try {
                            if (eventStreamModel!!.maybeUsersArray.getJSONObject(i).optString("zuid",
                                            eventStreamModel!!.maybeUsersArray.getJSONObject(i).optString("id", "")) == currentUserPartition.optString("zuid",
                                            currentUserPartition.optString("id", ""))) {
                                eventStreamModel!!.maybeUsersArray = CommonUtils.removeJsonObjectAtJsonArrayIndex(eventStreamModel!!.maybeUsersArray, i)
                            }
                        } catch (e: Exception) {
                            PrintStackTrack.printStackTrack(e)
                        }
                        i++
                    }
                }
            }
            2 -> {
                val noUsersArray1 = if (eventStreamModel!!.noUsersArray != null) eventStreamModel!!.noUsersArray else JSONArray()
                noUsersArray1.put(CommonUtils.getCurrentUserPartition())
                eventStreamModel!!.noUsersArray = noUsersArray1
                val currentUserPartition = CommonUtils.getCurrentUserPartition()
                if (eventStreamModel!!.yesUsersArray != null) {
                    var i = 0
                    val i_len = eventStreamModel!!.yesUsersArray.length()
                    while (i < i_len) {
                        // Unlike the yes branch, this branch and the maybe branch skip matching
                        // entirely when there is no current user. The user is still appended to
                        // the chosen list.
                        if (currentUserPartition != null) {
                            try {
                                if (eventStreamModel!!.yesUsersArray.getJSONObject(i).optString("zuid",
                                                eventStreamModel!!.yesUsersArray.getJSONObject(i).optString("id", "")) == currentUserPartition.optString("zuid",
                                                currentUserPartition.optString("id", ""))) {
                                    eventStreamModel!!.yesUsersArray = CommonUtils.removeJsonObjectAtJsonArrayIndex(eventStreamModel!!.yesUsersArray, i)
                                }
                            } catch (e: Exception) {
                                PrintStackTrack.printStackTrack(e)
                            }
                        }
                        i++
                    }
                }
                if (eventStreamModel!!.maybeUsersArray != null) {
                    var i = 0
                    val i_len = eventStreamModel!!.maybeUsersArray.length()
                    while (i < i_len) {
                        if (currentUserPartition != null) {
                            try {
                                if (eventStreamModel!!.maybeUsersArray.getJSONObject(i).optString("zuid",
                                                eventStreamModel!!.maybeUsersArray.getJSONObject(i).optString("id", "")) == currentUserPartition.optString("zuid",
                                                currentUserPartition.optString("id", ""))) {
                                    eventStreamModel!!.maybeUsersArray = CommonUtils.removeJsonObjectAtJsonArrayIndex(eventStreamModel!!.maybeUsersArray, i)
                                }
                            } catch (e: Exception) {
                                PrintStackTrack.printStackTrack(e)
                            }
                        }
                        i++
                    }
                }
            }
            3 -> {
                val maybeUsersArray1 = if (eventStreamModel!!.maybeUsersArray != null) eventStreamModel!!.maybeUsersArray else JSONArray()
                maybeUsersArray1.put(CommonUtils.getCurrentUserPartition())
                eventStreamModel!!.maybeUsersArray = maybeUsersArray1
                val currentUserPartition = CommonUtils.getCurrentUserPartition()
                if (eventStreamModel!!.noUsersArray != null) {
                    var i = 0
                    val i_len = eventStreamModel!!.noUsersArray.length()
                    while (i < i_len) {
                        if (currentUserPartition != null) {
                            try {
                                if (eventStreamModel!!.noUsersArray.getJSONObject(i).optString("zuid",
                                                eventStreamModel!!.noUsersArray.getJSONObject(i).optString("id", "")) == currentUserPartition.optString("zuid",
                                                currentUserPartition.optString("id", ""))) {
                                    eventStreamModel!!.noUsersArray = CommonUtils.removeJsonObjectAtJsonArrayIndex(eventStreamModel!!.noUsersArray, i)
                                }
                            } catch (e: Exception) {
                                PrintStackTrack.printStackTrack(e)
                            }
                        }
                        i++
                    }
                }
                if (eventStreamModel!!.yesUsersArray != null) {
                    var i = 0
                    val i_len = eventStreamModel!!.yesUsersArray.length()
                    while (i < i_len) {
                        if (currentUserPartition != null) {
                            try {
                                if (eventStreamModel!!.yesUsersArray.getJSONObject(i).optString("zuid",
                                                eventStreamModel!!.yesUsersArray.getJSONObject(i).optString("id", "")) == currentUserPartition.optString("zuid",
                                                currentUserPartition.optString("id", ""))) {
                                    eventStreamModel!!.yesUsersArray = CommonUtils.removeJsonObjectAtJsonArrayIndex(eventStreamModel!!.yesUsersArray, i)
                                }
                            } catch (e: Exception) {
                                PrintStackTrack.printStackTrack(e)
                            }
                        }
                        i++
                    }
                }
            }
        }
        // This runs for every flag, including values other than 1, 2 and 3, which change no list.
        // It runs after both removals, so the layout never shows the user in two lists.
        setAttendeesLayout()
    }

    fun showPopup(v: View) {
        try {
            // eventOptions never returns null. If a string lookup throws, the list can come back
            // short or empty.
            val optionsList = eventOptions()
            if (optionsList != null) {
                val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val popupView = inflater.inflate(R.layout.feed_more_option_recview, null, false)
                // The window fills the parent and is focusable. main_layout covers it and acts as
                // a backdrop whose tap closes the window.
                popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
                val optionsListView = popupView.findViewById<RecyclerView>(R.id.options_list)
                optionsListView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                val mainLayout = popupView.findViewById<RelativeLayout>(R.id.main_layout)
                // With no options, nothing is shown or animated. mainLayout is still made visible
                // and given its dismiss handler below.
                if (optionsList.isNotEmpty()) {
                    val optionArrayAdapter = OptionArrayAdapter(this, optionsList, true)
                    optionArrayAdapter.setTagView(v)
                    optionArrayAdapter.setListItemClickListener(getItemClicklistener(v, optionsList))
                    optionsListView.adapter = optionArrayAdapter
                    val viewCoord = IntArray(2)
                    v.getLocationInWindow(viewCoord)
                    val anchorPoint = Point()
                    anchorPoint.x = viewCoord[0] // Set x coord for anchor
                    anchorPoint.y = viewCoord[1]
                    popupWindow.isOutsideTouchable = true
                    popupWindow.isFocusable = true
                    // The window is placed at the top-left of the window with no gravity. The menu
                    // position comes from the layout, not from v.
                    popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0)
                    val animation: Animation = AnimationUtils.loadAnimation(this, R.anim.fade_in)
                    // This overrides whatever duration the fade_in resource declares.
                    animation.duration = 200
                    mainLayout.animation = animation
                }
                // Tapping anywhere on the backdrop dismisses the window held in popupWindow, which
                // is the one just created.
                mainLayout.visibility = View.VISIBLE
                mainLayout.setOnClickListener {
                    try {
                        popupWindow.dismiss()
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                    }
                }
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    fun getItemClicklistener(view: View?, optionsList: List<String>): AdapterView.OnItemClickListener? {
        return AdapterView.OnItemClickListener { _, itemClicked, position, _ ->
            try {
                // The window is dismissed before the action runs, so the action starts with the
                // menu already gone.
                popupWindow.dismiss()
                if (itemClicked != null && itemClicked.tag is View) {
                    // position indexes the same list the adapter was given, so it selects the
                    // clicked label. The label string is what streamActions receives. Nothing
                    // happens unless the clicked row's tag is a View.
                    streamActions(optionsList[position], itemClicked.tag as View)
                }
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }
    }

    /**
     * The first three entries are always offered when their strings load. The others depend on the
     * model's permissions.
     */
    private fun eventOptions(): List<String> {
        val optionsList: MutableList<String> = ArrayList()
        try {
            optionsList.add(resources.getString(R.string.copy_event_link))
            optionsList.add(resources.getString(R.string.download))
            optionsList.add(resources.getString(R.string.add_to_google_calendar))
            if (eventStreamModel != null) {
                if (eventStreamModel!!.isCanEditStream) {
                    // Changing the type is offered only when there are at least two custom types
                    // to choose between. One or none hides it.
                    if (customEventTypesArray != null && customEventTypesArray!!.length() > 1) {
                        optionsList.add(resources.getString(R.string.change_event_type))
                    }
                }
            }
            if (eventStreamModel != null) {
                if (eventStreamModel!!.isCanDeleteStream) {
                    optionsList.add(resources.getString(R.string.delete))
                }
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
        // If a lookup throws partway through, the entries added so far are returned.
        return optionsList
    }

}
