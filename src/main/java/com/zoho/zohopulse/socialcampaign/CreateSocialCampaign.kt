/*
 * Runs the screen for creating or updating a social campaign post, which has a title, a URL, a
 * rich-text description, optional tweet text, a target group, mandatory-read settings and optional
 * scheduling. onCreate inflates the binding and attaches a SocialCampaignViewModel. It then loads
 * either the campaign passed in the "selectedObj" extra (update mode) or an empty one, and only in
 * create mode it builds the searchable group picker. Text watchers and a description observer
 * record whether the user has edited anything, and onBackPressed reads that record before allowing
 * the screen to be discarded. Scheduling passes the chosen date and time to
 * viewModel.callAddStreamApi. A successful response is returned to the caller through
 * onResponseSuccess with result code 42.
 */
package com.zoho.zohopulse.socialcampaign

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.format.DateUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.adapter.UserGroupListAdapter
import com.zoho.zohopulse.callback.AlertDialogCallback
import com.zoho.zohopulse.callback.MandatoryReadCallBack
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.MandatoryReadDialogFragment
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.customFieldsTask.DateDialogCallBack
import com.zoho.zohopulse.customFieldsTask.TimeDialogCallBack
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment
import com.zoho.zohopulse.customdatetime.TimePickerDialogFragment
import com.zoho.zohopulse.databinding.SocialCampaignLayoutBinding
import com.zoho.zohopulse.viewutils.richtexteditor.WebViewEnterHandler

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Registers itself as viewModel.socialCampViewCallback in onCreate, so the view model can reach
 * this screen through that callback.
 */
class CreateSocialCampaign : ParentActivity(), SocialCampViewCallback {

    /**
     * Inflated into parentContainer at the start of onCreate. Because it is lateinit, nothing may
     * touch it before then, including the keyboard listener and the toolbar.
     */
    lateinit var socialCampaignLayoutBinding: SocialCampaignLayoutBinding
    lateinit var viewModel: SocialCampaignViewModel
    /**
     * Created only by initRecyclerView, which runs only in create mode, so this stays null when
     * updating. The search watcher that dereferences it with !! is also installed only in create
     * mode.
     */
    var groupsAdapter: UserGroupListAdapter? = null
        private set
    /**
     * The first descArrayVal emission this screen observes only sets this flag. Each later
     * emission marks the form as edited.
     */
    var isOpenFirst: Boolean = false
    /**
     * Last keyboard visibility the layout listener saw. It is compared on each layout pass so that
     * onKeyboardVisibiltyChanged fires only when visibility actually flips.
     */
    var wasKeyBoardOpened = false

    /**
     * Any scroll state change in the group list, including the start of a drag, hides the soft
     * keyboard.
     */
    private val scrollGroupsLis = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            try {
                CommonUtilUI.hideKeyboard(this@CreateSocialCampaign)
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }

        }
    }
    private var partitionId = ""
    private var partitionName = ""
    private var streamId = ""
    /**
     * Written through setValueUpdated. It is read only by onBackPressed in update mode, to decide
     * whether discarding needs confirmation.
     */
    private var isValueUpdated: Boolean = false
    /**
     * Set to true just before a scheduled post is submitted. onResponseSuccess then adds the
     * "isScheduledPost" extra to the result.
     */
    private var isSchedulePost = false
    private var canSchedulePost = false
    /**
     * Rebuilt on every moreOptionClick by setPopupWindow. menuItemClickLis dismisses the window if
     * it is still showing.
     */
    private var popUpView: View? = null
    private var popupWindow: PopupWindow? = null
    /**
     * Same first-change rule as isOpenFirst, applied to the URL field. The first non-empty text
     * change only sets this flag.
     */
    var isWebUrlOpenFirst = false
    /**
     * Same first-change rule, applied to the title field.
     */
    var istitleOpenFirst = false

    /**
     * Filled by the date picker (year, 1-based month, day) and then by the time picker (hour,
     * minute), all stored as unpadded decimal strings. The time picker's "error" result clears all
     * five, and scheduling runs only when none is empty.
     */
    var createdYear = ""
    var createdMonth = ""
    var createdDate = ""
    var createdHour = ""
    var createdMin = ""

    /**
     * The order of steps matters here. The binding must exist before toolbarInit and
     * setKeyBoardListener use it. The view model must be bound and given its initial values before
     * the observers and watchers are attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        socialCampaignLayoutBinding = DataBindingUtil.inflate(layoutInflater, R.layout.social_campaign_layout, parentContainer, true)
        toolbarInit(socialCampaignLayoutBinding)
        setKeyBoardListener()
        viewModel = ViewModelProvider(this).get(SocialCampaignViewModel::class.java)
        socialCampaignLayoutBinding.setViewmodel(viewModel)
        // Update mode needs the "UPDATE" extra set to true. The parse of "selectedObj" is not
        // wrapped in a try, so that extra must hold a valid JSON object string.
        if (intent.hasExtra("UPDATE") && intent.getBooleanExtra("UPDATE", false)) {
            if (intent.hasExtra("selectedObj")) {
                val obj = JSONObject(intent.getStringExtra("selectedObj"))
                val campaignDetails = obj.optJSONObject("campaignDetails")
                val descArray = obj.optJSONArray("htmlContent")
                val title = obj.optString("title", "")
                viewModel.setValue(true, campaignDetails, descArray, title)
            }
            // In update mode the group cannot be changed: the drop-down arrow is removed and the
            // toolbar title layout is disabled.
            socialCampaignLayoutBinding.selectedGroupName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            socialCampaignLayoutBinding.toolbarTitleLay.isEnabled = false
        } else {
            // Create mode starts from an empty description array and a blank title.
            viewModel.setValue(false, null, JSONArray(), "")
            socialCampaignLayoutBinding.selectedGroupName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.ic_arrow_drop_down_black_24dp), null)
            socialCampaignLayoutBinding.toolbarTitleLay.isEnabled = true
        }
        // The tweet title and content views are shown only when the value is exactly true. False
        // or null hides them.
        viewModel.isTwitterEnabled.observe(this, {
            if (it == true) {
                socialCampaignLayoutBinding.shareableTweetTitle.visibility = View.VISIBLE
                socialCampaignLayoutBinding.shareableTweetContent.visibility = View.VISIBLE
            } else {
                socialCampaignLayoutBinding.shareableTweetTitle.visibility = View.GONE
                socialCampaignLayoutBinding.shareableTweetContent.visibility = View.GONE
            }
        })
        // The first emission delivered to this observer only sets isOpenFirst. Later ones call
        // setValueUpdated(true), so that backing out in update mode asks for confirmation.
        viewModel.descArrayVal.observe(this, {

            if (!isOpenFirst) {
                isOpenFirst = true
            } else {
                setValueUpdated(true)
            }

        })
        // Passes the recorded file's path to the editor as an upload with code 21 and a true flag.
        // The !! throws if the value is null.
        viewModel.onAudioRecordReceived.observe(this, {
            if (socialCampaignLayoutBinding.taskDescTextView.editorJavascriptInterface != null) {
                socialCampaignLayoutBinding.taskDescTextView.editorJavascriptInterface.onUploadFile(this, Uri.parse(it!!.filePath), 21, true)
            }
        })
        socialCampaignLayoutBinding.shareableTweetContent.setImeActionLabel("Custom text", KeyEvent.KEYCODE_ENTER);
        viewModel.socialCampViewCallback=this
        // Copies partition name, partition id and stream id from the extras into the view model.
        // Missing extras default to "", "-1" and "" respectively.
        getIntentValue()
        // In update mode the group list is never built, so groupsAdapter stays null and the search
        // field gets no watcher.
        if (viewModel.isUpdate) {
            socialCampaignLayoutBinding.sharePost.text = getString(R.string.update)
            socialCampaignLayoutBinding.sharePost.setTextColor(CommonUtils.getColor(applicationContext, R.color.share_btn_selector))
            setPartNameAsGroupText()
        } else {
            socialCampaignLayoutBinding.sharePost.text = getString(R.string.share)
            // Create mode builds the picker. setGroupsList may auto-select a group whose id
            // matches viewModel.partitionId, or the company partition.
            initRecyclerView()
            setGroupsList()
            initTextWatcher()
        }
        // The title and URL watchers are installed in both modes.
        initAddTextChangeListener()

        // Re-reads the same extras after setGroupsList, so a name and id passed in by the opening
        // group override whatever onGroupSelected wrote during list building.
        if (intent.hasExtra("isFromGroup") && intent.getBooleanExtra("isFromGroup", false)) {
            viewModel.partitionName = if (intent.hasExtra("partitionName")) intent.getStringExtra("partitionName")!! else ""
            viewModel.partitionId = if (intent.hasExtra("partitionId")) intent.getStringExtra("partitionId")!! else "-1"
            setPartNameAsGroupText()
        }

    }

    /**
     * Title watcher. Non-empty text gives the share button the share_btn_selector color, and empty
     * text gives it share_btn. Only non-empty changes after the first one mark the form as edited,
     * so clearing the title alone does not set the flag.
     */
    private fun initAddTextChangeListener() {
        try {
            socialCampaignLayoutBinding.titleEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

                override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                    try {
                        if (charSequence.isNotEmpty()) {
                            if (!istitleOpenFirst) {
                                istitleOpenFirst = true
                            } else {
                                setValueUpdated(true)
                            }
                            socialCampaignLayoutBinding.sharePost.setTextColor(CommonUtils.getColor(applicationContext, R.color.share_btn_selector))
                        } else {
                            socialCampaignLayoutBinding.sharePost.setTextColor(CommonUtils.getColor(applicationContext, R.color.share_btn))
                        }
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                    }
                }

                override fun afterTextChanged(editable: Editable) {}
            })

            // URL watcher. It follows the same first-change rule as the title but leaves the
            // button color alone.
            socialCampaignLayoutBinding.campaignUrl.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

                override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                    try {
                        if (charSequence.isNotEmpty()) {
                            if (!isWebUrlOpenFirst) {
                                isWebUrlOpenFirst = true
                            } else {
                                setValueUpdated(true)
                            }
                        }
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                    }
                }

                override fun afterTextChanged(editable: Editable) {}
            })
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }


    }

    private fun getIntentValue() {
        viewModel.partitionName = if (intent.hasExtra("partitionName")) intent.getStringExtra("partitionName")!! else ""
        viewModel.partitionId = if (intent.hasExtra("partitionId")) intent.getStringExtra("partitionId")!! else "-1"
        viewModel.streamId = if (intent.hasExtra("id")) intent.getStringExtra("id")!! else ""
    }

    /**
     * Each keystroke in the search field runs the adapter's filter with the typed text, then
     * notifies the adapter. Any exception, such as a null groupsAdapter, is caught and logged.
     */
    private fun initTextWatcher() {
        try {
            socialCampaignLayoutBinding.searchEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                    try {
                        groupsAdapter!!.filter.filter(s)
                        groupsAdapter!!.notifyDataSetChanged()
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                    }

                }

                override fun afterTextChanged(s: Editable) {}
            })
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }

    }


    /**
     * Blanks the toolbar title and subtitle and turns on the Up arrow. The Up arrow is handled in
     * onOptionsItemSelected.
     */
    fun toolbarInit(socialCampaignLayoutBinding: SocialCampaignLayoutBinding) {
        setSupportActionBar(socialCampaignLayoutBinding.toolBar)
        supportActionBar?.let {
            it.title = ""
            it.subtitle = ""
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
        }

    }

    /**
     * Routes the Up button through onBackPressed so the same discard checks apply. The result of
     * super is still returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The first back press only closes an open group card. In update mode the confirm dialog
     * appears only when isValueUpdated is true. In create mode the screen closes directly only
     * when title, URL and description are all empty. For example, an empty title, an empty URL and
     * a description array of length 2 give the dialog. Yes finishes the screen and No keeps it
     * open.
     */
    override fun onBackPressed() {
        CommonUtilUI.hideKeyboard(this)
        try {

            if (socialCampaignLayoutBinding.userGroupsCard.visibility == View.VISIBLE) {
                socialCampaignLayoutBinding.userGroupsCard.visibility = View.GONE
            } else {
                if (viewModel.isUpdate) {
                    if (isValueUpdated) {
                        CommonUtils.showAlertDialog(this, getString(R.string.alert_msg), "", getString(R.string.yes), getString(R.string.no), false, object : AlertDialogCallback {
                            override fun positiveCallback() {
                                finish()
                            }

                            override fun negativeCallback() {}
                        })
                    } else {
                        super.onBackPressed()
                    }
                } else {
                    // If title or campaignUrl holds null, the !! throws into the catch below and
                    // the screen stays open.
                    if (!(viewModel.title.value!!.isNotEmpty() || viewModel.campaignUrl.value!!.isNotEmpty() || (viewModel.descArrayVal.value?.length() ?: 0) > 0)) {
                        super.onBackPressed()
                    } else {
                        CommonUtils.showAlertDialog(this, getString(R.string.alert_msg), "", getString(R.string.yes), getString(R.string.no), false, object : AlertDialogCallback {
                            override fun positiveCallback() {
                                finish()
                            }

                            override fun negativeCallback() {}
                        })
                    }
                }
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }

    }

    /**
     * Toggles the group card. The keyboard is hidden first when the card is being opened.
     */
    override fun groupClickHandle() {
        if (socialCampaignLayoutBinding.userGroupsCard.visibility == View.GONE) {
            CommonUtilUI.hideKeyboard(this)
            socialCampaignLayoutBinding.userGroupsCard.visibility = View.VISIBLE
        } else {
            socialCampaignLayoutBinding.userGroupsCard.visibility = View.GONE
        }
    }

    /**
     * Throws IllegalArgumentException, out of onCreate, when the window's adjust bits contain all
     * bits of SOFT_INPUT_ADJUST_NOTHING. Otherwise it watches every global layout pass of the
     * binding root.
     */
    private fun setKeyBoardListener() {
        val softInputMode = window.attributes.softInputMode
        if (softInputMode and WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST and WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) {
            throw IllegalArgumentException("Parameter:activity window SoftInputMethod is SOFT_INPUT_ADJUST_NOTHING. In this case window will not be resized")
        }
        val activityRoot: View = getActivityRoot(this)
        socialCampaignLayoutBinding.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Notify only when the keyboard visibility actually changes
                val isOpen = ViewCompat.getRootWindowInsets(activityRoot)?.isVisible(WindowInsetsCompat.Type.ime()) ?: false
                if (isOpen != wasKeyBoardOpened) {
                    wasKeyBoardOpened = isOpen
                    onKeyboardVisibiltyChanged(isOpen)
                }
            }
        })
    }

    /**
     * getChildAt(0) returns null when the content frame is empty. The non-null return type then
     * throws, so this may only be called after the content view is in place.
     */
    internal fun getActivityRoot(activity: Activity): View {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        return content.getChildAt(0)
    }

    /**
     * Acts only when the focused view is a WebViewEnterHandler with an editor menu. The menu is
     * visible while the keyboard is open and gone while it is closed.
     */
    fun onKeyboardVisibiltyChanged(showing: Boolean) {

        val focussed = currentFocus
        if (focussed is WebViewEnterHandler) {
            if (focussed.editorMenu != null) {
                focussed.editorMenu.visibility = if (showing) View.VISIBLE else View.GONE
            }
        }

    }

    /**
     * Reads the object stored under streamType. If it is absent, getJSONObject throws, the
     * exception is logged and the screen stays open. For example,
     * {"x":{"result":"failure","reason":"r"}} with streamType "x" toasts "r". Any other result
     * returns the whole response as a string with actionType "socialCamp" and finishes.
     */
    override fun onResponseSuccess(response: JSONObject, streamType: String) {
        try {
            CommonUtilUI.hideKeyboard(this)
            if (response.getJSONObject(streamType).optString("result", "") == "failure") {
                CommonUtilUI.showToast(response.getJSONObject(streamType).optString("reason", resources.getString(R.string.something_went_wrong)))

            } else {
                val intent = Intent()
                intent.putExtra("result", response.toString())
                intent.putExtra("actionType", "socialCamp")
                if (isSchedulePost) {
                    intent.putExtra("isScheduledPost", isSchedulePost)
                }
                setResult(42, intent)
                finish()
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }

    }


    /**
     * Uses a vertical LinearLayoutManager. The adapter starts with a null list, which
     * setGroupsList later fills through setFilterArray.
     */
    fun initRecyclerView() {
        try {
            socialCampaignLayoutBinding.userGroupList.addOnScrollListener(scrollGroupsLis)
            val mLayoutManager = LinearLayoutManager(applicationContext)
            socialCampaignLayoutBinding.userGroupList.layoutManager = mLayoutManager
            mLayoutManager.orientation = RecyclerView.VERTICAL
            groupsAdapter = UserGroupListAdapter(this, null)
            socialCampaignLayoutBinding.userGroupList.adapter = groupsAdapter
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }

    }


    /**
     * Builds the picker entries in this order: the user's own wall, the company partition, then
     * postable groups from addAllGroups. A missing "canPost" counts as allowed. When partitionId
     * is "-1" and the own wall cannot post, the company partition is selected. For example, if the
     * wall has canPost false, the list becomes [company, groups…] and the company partition is
     * preselected. An empty final list hides the group selector.
     */
    fun setGroupsList() {
        val userGroupsList = ArrayList<JSONObject>()
        try {
            val categoryArray = java.util.ArrayList<JSONObject>()
            try {
                val companyPartitionObj = CommonUtils.getCompanyPartition()
                val myWallObj = CommonUtils.getCurrentUserPartition()
                if (myWallObj != null && myWallObj.optBoolean("canPost", true)) {
                    val obj = getUserWallObj(getString(R.string.on_your_wall), CommonUtils.getCurrentUserPartitionId())
                    userGroupsList.add(obj)
                }
                if (companyPartitionObj != null) {
                    if (!StringUtils.isEmpty(viewModel.partitionId)) {
                        if (viewModel.partitionId.equals("-1", true)) {
                            if (myWallObj != null) {
                                if (!myWallObj.optBoolean("canPost", true)) {
                                    viewModel.partitionName = companyPartitionObj.optString("name")
                                    viewModel.partitionId = companyPartitionObj.optString("id")
                                    onGroupSelected(companyPartitionObj)
                                }
                            }
                        }
                    }
                    userGroupsList.add(companyPartitionObj)
                }

                setPartNameAsGroupText()
            } catch (e: Exception) {
                try {
                    PrintStackTrack.printStackTrack(e)
                } catch (e1: Exception) {
                    PrintStackTrack.printStackTrack(e1)
                }

            }

        } catch (e1: Exception) {
            PrintStackTrack.printStackTrack(e1)
        }
        try {
            val finalArray = addAllGroups(userGroupsList)
            runOnUiThread {
                if (finalArray.size > 0) {
                    groupsAdapter?.setFilterArray(finalArray)
                    groupsAdapter?.notifyDataSetChanged()
                } else {
                    socialCampaignLayoutBinding.selectedGroupName.visibility = View.GONE
                }
            }

        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }

    }

    /**
     * Builds a {name, id} object for the user's own wall. With org.json, putting a null value
     * removes that key instead of storing it.
     */
    fun getUserWallObj(name: String?, id: String?): JSONObject {
        val obj = JSONObject()
        try {
            obj.put("name", name)
            obj.put("id", id)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
        return obj
    }

    /**
     * Shows the selected partition name, or the select_group placeholder when no name is set.
     */
    fun setPartNameAsGroupText() {
        try {
            if (!StringUtils.isEmpty(viewModel.partitionName)) {
                socialCampaignLayoutBinding.selectedGroupName.text = viewModel.partitionName
            } else {
                socialCampaignLayoutBinding.selectedGroupName.text = getString(R.string.select_group)
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Appends to the list it receives and returns that same list. A group whose id equals
     * partitionId, ignoring case, is selected even if it will not be listed. runOnUiThread runs
     * that selection immediately when the caller is already on the UI thread.
     */
    fun addAllGroups(userGroupsList: ArrayList<JSONObject>): ArrayList<JSONObject> {
        try {
            val groupsList = CommonUtils.getGroupsList(false)
            if (groupsList != null && groupsList.length() > 0) {
                for (i in 0 until groupsList.length()) {
                    if (!TextUtils.isEmpty(viewModel.partitionId)) {
                        if (groupsList.getJSONObject(i).has("id") && groupsList.getJSONObject(i).getString("id").equals(viewModel.partitionId, true)) {
                            runOnUiThread {
                                try {
                                    onGroupSelected(groupsList.getJSONObject(i))
                                } catch (e: JSONException) {
                                    PrintStackTrack.printStackTrack(e)
                                }

                            }
                        }
                    }
                    // Groups of type CATEGORY, and groups whose canPost is false, are not offered
                    // for posting.
                    if (!groupsList.getJSONObject(i).optString("type", "").equals("CATEGORY", true)) {
                        if (groupsList.getJSONObject(i).optBoolean("canPost", true)) {
                            userGroupsList.add(groupsList.getJSONObject(i))
                        }
                    }
                }
            }
            // Zero entries hide the selector and remove its click handler. One entry with no
            // groups returned (only the wall or only the company) removes the arrow and the click
            // handler. Any other case shows the arrow and lets taps toggle the group card.
            runOnUiThread {
                if (userGroupsList.size == 0) {
                    socialCampaignLayoutBinding.selectedGroupName.visibility = View.GONE
                    socialCampaignLayoutBinding.toolbarTitleLay.setOnClickListener(null)
                } else if (userGroupsList.size == 1 && (groupsList == null || groupsList.length() <= 0)) {
                    socialCampaignLayoutBinding.selectedGroupName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                    socialCampaignLayoutBinding.toolbarTitleLay.setOnClickListener(null)
                } else {
                    socialCampaignLayoutBinding.selectedGroupName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.ic_arrow_drop_down_black_24dp), null)
                    socialCampaignLayoutBinding.toolbarTitleLay.setOnClickListener {
                        try {
                            groupClickHandle()
                        } catch (e: Exception) {
                            PrintStackTrack.printStackTrack(e)
                        }
                    }
                }
            }

        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
        return userGroupsList
    }

    fun setSchedulePost(isSchedulePost: Boolean) {
        this.isSchedulePost = isSchedulePost
    }

    /**
     * Applies a chosen group. It closes the card and clears the search. It then stores the group's
     * id, defaulting to "-1", and its name, defaulting to "". The mandatory-read option follows
     * canMarkAsMustRead and the more-options (schedule) button follows canSchedule, with missing
     * keys treated as false. Last, it refreshes the selector text.
     */
    fun onGroupSelected(selectedGroupObject: JSONObject) {
        try {
            socialCampaignLayoutBinding.userGroupsCard.visibility = View.GONE
            socialCampaignLayoutBinding.searchEditText.setText("")
            try {
                viewModel.partitionId = selectedGroupObject.optString("id", "-1")
                viewModel.partitionName = if (selectedGroupObject.has("name")) {
                    selectedGroupObject.getString("name")
                } else ""
                if (selectedGroupObject.has("canMarkAsMustRead") && selectedGroupObject.optBoolean("canMarkAsMustRead")) {
                    socialCampaignLayoutBinding.mandatoryRead.visibility = View.VISIBLE
                    viewModel.canMarkAsMustRead = true
                } else {
                    socialCampaignLayoutBinding.mandatoryRead.visibility = View.GONE
                    viewModel.canMarkAsMustRead = false
                }
                if (selectedGroupObject.has("canSchedule") && selectedGroupObject.optBoolean("canSchedule")) {
                    canSchedulePost = true
                    socialCampaignLayoutBinding.moreOptionBtn.visibility = View.VISIBLE
                } else {
                    canSchedulePost = false
                    socialCampaignLayoutBinding.moreOptionBtn.visibility = View.GONE
                }
                setPartNameAsGroupText()
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    fun setValueUpdated(isValueUpdated: Boolean) {
        this.isValueUpdated = isValueUpdated
    }

    /**
     * Scheduling takes two steps. This method opens a date picker whose minimum is now. The date
     * callback stores the date and then opens the time picker, and the time callback submits. Only
     * the date callback shows the time picker, and each picker is shown only if it is not already
     * added.
     */
    fun schedulePostClick(view: View) {
        val startDatePickerDialog = DatePickerDialogFragment()
        startDatePickerDialog.setCancelable(true)
        startDatePickerDialog.setMinDate(Calendar.getInstance().timeInMillis)
        val startTimePickerDialog = TimePickerDialogFragment()
        startTimePickerDialog.setCancelable(true)
        startTimePickerDialog.positiveButtonText(getString(R.string.schedule))
        startDatePickerDialog.setDatePickerCallBack(object : DateDialogCallBack {
            override fun onFinishDialog(date: Date) {

                val calendar = Calendar.getInstance()
                calendar.time = date
                val year = calendar[Calendar.YEAR]
                // Calendar months are 0-based, so MONTH 0 is stored as "1".
                val month = calendar[Calendar.MONTH] + 1
                val day = calendar[Calendar.DAY_OF_MONTH]
                createdYear = year.toString() + ""
                createdMonth = month.toString() + ""
                createdDate = day.toString() + ""
                // For today the earliest time is the next minute, so 14:37 gives a minimum of
                // 14:38. For any other day the minimum is 00:00.
                val today = DateUtils.isToday(date.time)
                val minute = when (today) {
                    true -> if (Calendar.getInstance().get(Calendar.MINUTE) == 59) 0 else Calendar.getInstance().get(Calendar.MINUTE) + 1
                    false -> 0
                }
                val hour = when (today) {
                    true -> Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
                    false -> 0

                }
                startTimePickerDialog.setMinTime(hour, minute)
                if (!startTimePickerDialog.isAdded) {
                    startTimePickerDialog.show(supportFragmentManager, "Time_picker")
                }
            }

            override fun onClearDialog() {

            }

        })
        startTimePickerDialog.setTimePickerCallBack(object : TimeDialogCallBack {
            override fun onFinishDialog(time: String) {
                // Expects "H:M" text. The "error" result resets all five fields so that a partial
                // selection cannot be submitted later.
                if (!time.equals("error", true)) {
                    val hour = time.split(":")[0].toInt()
                    val minute = time.split(":")[1].toInt()
                    createdHour = "$hour"
                    createdMin = "$minute"
                    if (!TextUtils.isEmpty(createdYear) && !TextUtils.isEmpty(createdMonth) && !TextUtils.isEmpty(createdDate) && !TextUtils.isEmpty(createdMin) && !TextUtils.isEmpty(createdHour)) {
                        // Only when all five parts are present are they bundled as strings. The
                        // screen is then marked as scheduled and callAddStreamApi is called with
                        // this activity.
                        val extras = Bundle().apply {
                            putString("createdYear", createdYear)
                            putString("createdMonth", createdMonth)
                            putString("createdDate", createdDate)
                            putString("createdHour", createdHour)
                            putString("createdMin", createdMin)
                        }
                        setSchedulePost(true)
                        viewModel.callAddStreamApi(extras, this@CreateSocialCampaign)
                    }
                } else {
                    createdYear = ""
                    createdMonth = ""
                    createdDate = ""
                    createdHour = ""
                    createdMin = ""
                }
      }
    })
        openCalenderDialog(startDatePickerDialog)
    }

    /**
     * Adds the mandatory-read fragment to R.id.content on the back stack "mandatory_read", so Back
     * pops the fragment rather than leaving the screen. The callbacks copy the acknowledge
     * message, button text, color (as a decimal string) and enable flag into the view model.
     */
    fun mandatoryReadSocialCampClick(view: View) {
        try {
            val markAsReadDialog = MandatoryReadDialogFragment()
            markAsReadDialog.setMandatoryCallBack(object : MandatoryReadCallBack {
                override fun onMandatoryReadSaved(acknowledgeMessage: String, buttonText: String, colorCode: Int) {
                    viewModel.acknowledgeMessageTxt = acknowledgeMessage
                    viewModel.buttonTxt = buttonText
                    viewModel.colorCode = colorCode.toString()
                }

                override fun isMarkAsReadEnabled(askMarkAsRead: Boolean) {
                    viewModel.isMarkAsReadEnabled = askMarkAsRead
                }
            })
            supportFragmentManager.beginTransaction().add(R.id.content, markAsReadDialog).addToBackStack("mandatory_read").commit()
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Resets the picker to now and shows it only when it is not already added, which keeps
     * repeated taps from adding it twice. It then hides the keyboard.
     */
    fun openCalenderDialog(startDatePickerDialog: DatePickerDialogFragment) {
        try {
            startDatePickerDialog.setCurrentDate(Calendar.getInstance().timeInMillis)
            if (!startDatePickerDialog.isAdded) {
                startDatePickerDialog.show(supportFragmentManager, "Date_picker")
            }
            CommonUtilUI.hideKeyboard(this)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }


    /**
     * Sets isShareClicked on the view model before asking the editor's JavaScript interface for
     * its content and title. A null interface throws here, and the exception is caught and logged.
     */
    fun sharePost(v: View) {
        try {
            viewModel.isShareClicked = true
            socialCampaignLayoutBinding.taskDescTextView.editorJavascriptInterface.getContentAndTitle()
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Inflates a fresh option layout with no parent on each call and wraps it in a new popup
     * window.
     */
    fun setPopupWindow() {
        try {
            val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            popUpView = inflater.inflate(R.layout.feed_more_option_recview, null, false)
            popupWindow = CommonUtilUI.getPopupWindow(this, popUpView)

        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Offers a single option, schedule_post, in a popup anchored to the more-options button.
     * Clicks go to menuItemClickLis. Any open group card is closed.
     */
    fun moreOptionClick(v: View) {
        setPopupWindow()
        val optionArray = ArrayList<String>()
        optionArray.add(getString(R.string.schedule_post))
        CommonUtilUI.showPopup(this, socialCampaignLayoutBinding.moreOptionBtn, popupWindow, popUpView, optionArray, null, menuItemClickLis, true)
        if (socialCampaignLayoutBinding.userGroupsCard.visibility == View.VISIBLE) {
            socialCampaignLayoutBinding.userGroupsCard.visibility = View.GONE
        }

    }

    /**
     * Request code 15 uploads the image URI that the editor interface captured earlier, so it does
     * not need data. Codes 16 and 17 need a non-null data Uri. Each passes its request code and
     * false to onUploadFile.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            15 -> {

                if (socialCampaignLayoutBinding.taskDescTextView.editorJavascriptInterface != null) {
                    socialCampaignLayoutBinding.taskDescTextView.editorJavascriptInterface.onUploadFile(this@CreateSocialCampaign, socialCampaignLayoutBinding.taskDescTextView.editorJavascriptInterface.getmCapturedImageURI(), requestCode, false);
                }


            }
            16 -> {

                if (data != null && data.data != null && socialCampaignLayoutBinding.taskDescTextView.editorJavascriptInterface != null) {
                    socialCampaignLayoutBinding.taskDescTextView.editorJavascriptInterface.onUploadFile(this@CreateSocialCampaign, data.data, requestCode, false)
                }

            }

            17 -> {
                if (data != null && data.data != null && socialCampaignLayoutBinding.taskDescTextView.editorJavascriptInterface != null) {
                    socialCampaignLayoutBinding.taskDescTextView.editorJavascriptInterface.onUploadFile(this@CreateSocialCampaign, data.data, requestCode, false)
                }

            }
        }
    }

    /**
     * Matches the tapped row's trimmed text against schedule_post, ignoring case. It runs
     * ConnectEditor.getText() in the editor before opening the schedule pickers.
     */
    private val menuItemClickLis = AdapterView.OnItemClickListener { adapterView, view, i, l ->
        try {
            if (popupWindow != null && popupWindow!!.isShowing) popupWindow!!.dismiss()
            val textView = view.findViewById<TextView>(R.id.option_text)
            if (textView.text.toString().trim { it <= ' ' }.equals(getString(R.string.schedule_post), true)) {
                socialCampaignLayoutBinding.taskDescTextView.loadUrl("javascript:ConnectEditor.getText()")
                schedulePostClick(view)
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

}
