/*
 * Creates a new townhall session or edits an existing one: the "createMode" intent extra picks the
 * mode, and "partitionId" names the session to edit. onCreate reads the intent, builds the views
 * and toolbar, attaches the text watchers and then binds TownhallDetailVM, which loads the
 * existing data in edit mode. Each start or end time is picked in two steps: the date dialog
 * result is parked in startLong or endLong and opens the time picker, whose hour and minute are
 * merged into the model's startTime or endTime, with the view model's isStartDate choosing which
 * one. Attendee and panelist picks come back through onActivityResult as JSON strings on the
 * model. The done menu item validates through checkToEnableCreate and then calls createTownhall,
 * which posts a parameter Bundle and either opens the detail screen or returns the updated model;
 * flag blocks a second submit while a request is pending.
 */
package com.zoho.zohopulse.main.townhall

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler
import com.zoho.zohopulse.apiUtils.JsonRequest
import com.zoho.zohopulse.callback.RestRequestCallback
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.UserPartition.UserPartitionActivity
import com.zoho.zohopulse.commonUtils.constants.PulseConstants
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment
import com.zoho.zohopulse.customdatetime.TimePickerDialogFragment
import com.zoho.zohopulse.databinding.ConnectCreateTownhallLayoutBinding
import com.zoho.zohopulse.fragment.InviteesTypeFragment
import com.zoho.zohopulse.fragment.LikedMemberListFragment
import com.zoho.zohopulse.main.model.TownhallDetailModel
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.volley.AppController
import java.net.URLEncoder
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject

/**
 * Implements both picker listeners; the two onFinishDialog overloads are told apart by argument
 * type, Date? for the date dialog and String? for the time dialog.
 */
class TownhallCreateEditActivity : ParentActivity() , DatePickerDialogFragment.DateDialogListener , TimePickerDialogFragment.TimeDialogListener {

    /**
     * Empty when the intent has no "partitionId"; it is sent to the server only for updates and is
     * used to load the session in edit mode.
     */
    private var partitionId: String? = ""
    /**
     * Epoch millis of the date chosen in the date dialog, kept until the time dialog supplies hour
     * and minute; endLong plays the same role for the end time.
     */
    private var startLong: Long = 0
    private var endLong: Long = 0
    /**
     * True from the moment a create or update request is sent until either callback returns; while
     * set, createTownhall returns without sending anything.
     */
    private var flag: Boolean = false
    /**
     * Holds the last panelist selection parsed in onActivityResult; attendee selections are parsed
     * into a local variable instead.
     */
    private var countObject: JSONObject? = JSONObject()
    private var createMode: Boolean = false
    /**
     * Request code that onActivityResult accepts; results arriving with any other code are
     * ignored.
     */
    private var inviteMembers: Int = 4

    lateinit var townhallViewModel: TownhallDetailVM
    private lateinit var binding : ConnectCreateTownhallLayoutBinding
    /**
     * One picker instance is reused for every time selection, so its minimum time must be reset
     * before each show.
     */
    private val timePickerDialogFragment = TimePickerDialogFragment()

    private lateinit var toolbar: Toolbar
    private lateinit var toolbarTitle: CustomTextView
    private lateinit var toolbarSubtitle: CustomTextView

    /**
     * Result code passed to setResult after a successful update, in place of RESULT_OK.
     */
    private val townhallEdit = 10

    /**
     * The order matters: createMode and partitionId must be read before the views, toolbar and
     * view model use them. The text watchers touch townhallViewModel, which is assigned only in
     * setViewModel, so no text change may fire between these two steps.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates the form into ParentActivity's parentContainer and attaches it there.
        binding = DataBindingUtil.inflate<ConnectCreateTownhallLayoutBinding>(layoutInflater, R.layout.connect_create_townhall_layout, parentContainer, true)
        AppController.getInstance().currentActivity = this
        getIntentValues()
        initViews()
        controlViewsVisibility()
        setToolbar()
        setListeners()
        setViewModel()
    }

    private fun initViews() {
        // The toolbar views are looked up from the inflated root rather than from binding fields.
        toolbar = binding.root.findViewById(R.id.tool_bar) as Toolbar
        toolbarTitle = binding.root.findViewById<View>(R.id.toolbar_title) as CustomTextView
        toolbarSubtitle =  binding.root.findViewById(R.id.toolbar_subtitle)
    }

    private fun setViewModel() {
        // ViewModelProvider returns the same instance for this activity across configuration
        // changes, and isCreateMode is copied onto it each time.
        townhallViewModel = ViewModelProvider(this).get(TownhallDetailVM::class.java)
        townhallViewModel.isCreateMode = createMode
        binding.townhallcreatemodel = townhallViewModel
        // Only edit mode with a non-empty partitionId asks the view model to load the existing
        // session; create mode starts from whatever model the view model already holds.
        if(!createMode && !StringUtils.isEmpty(partitionId))
            townhallViewModel.callEditTownhallApi(this , partitionId!!)
    }

    private fun setToolbar() {
        if(createMode)
            toolbarTitle.text = getString(R.string.create_townhall)
        else
            toolbarTitle.text = getString(R.string.manage_session)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setListeners() {
        binding.titleEditText.addTextChangedListener(textWatcher)
        binding.descEditText.addTextChangedListener(descTextWatcher)
    }

    /**
     * Date dialog callback. It does nothing unless a date arrived and the model exists. It stores
     * the date, then opens the time picker with a floor. For a start date equal to today, the
     * floor is the current hour and minute, otherwise 00:00. For an end date on the same day as an
     * existing start, the floor is the start's time. Example: with the start at 14:30, an end date
     * on that day gives a floor of 14:30, and the next day gives 00:00.
     */
    override fun onFinishDialog(date: Date?) {
        if(date != null && townhallViewModel.townhallDetailModel != null) {
            if(townhallViewModel.isStartDate)
                startLong = date.time
            else
                endLong = date.time

            val mDate1 = Calendar.getInstance()
            val mDate2 = Calendar.getInstance()
            // If the picker is already showing, the new date is still stored but no second picker
            // opens.
            if (!timePickerDialogFragment.isAdded) {
                // Clears any floor left over from an earlier pick before the rules below set a new
                // one.
                timePickerDialogFragment.setMinTime(0, 0)
                if (townhallViewModel.isStartDate) {
                    mDate1.time = date
                    // Each Calendar.getInstance() is the current moment, so this tests whether the
                    // picked day equals today in the device time zone.
                    if(mDate1.get(Calendar.DATE) == Calendar.getInstance().get(Calendar.DATE)
                        && mDate1.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH)
                        && mDate1.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR))
                        timePickerDialogFragment.setMinTime(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE))
                }
                else if(townhallViewModel.townhallDetailModel!!.startTime > 0) {
                    mDate1.timeInMillis = townhallViewModel.townhallDetailModel!!.startTime
                    mDate2.time = date
                    if(mDate1.get(Calendar.DATE) == mDate2.get(Calendar.DATE)
                            && mDate1.get(Calendar.MONTH) == mDate2.get(Calendar.MONTH)
                            && mDate1.get(Calendar.YEAR) == mDate2.get(Calendar.YEAR))
                        timePickerDialogFragment.setMinTime(mDate1.get(Calendar.HOUR_OF_DAY), mDate1.get(Calendar.MINUTE))
                }
                timePickerDialogFragment.show(this.supportFragmentManager, "timepicker")
            }
        }
    }

    /**
     * Time dialog callback with an "HH:mm" string. Empty input or the literal "error" is ignored.
     * Only HOUR_OF_DAY and MINUTE are replaced on the stored date, so seconds and milliseconds
     * from the date dialog remain. Example: startLong at 00:00 on some day plus "09:05" gives
     * startTime at 09:05 that day.
     */
    override fun onFinishDialog(time: String?) {
        if(!StringUtils.isEmpty(time) && time != "error") {
            val mDate = Calendar.getInstance()
            if(townhallViewModel.isStartDate) {
                mDate.timeInMillis = startLong
                mDate.set(Calendar.HOUR_OF_DAY, time!!.split(":")[0].toInt())
                mDate.set(Calendar.MINUTE, time.split(":")[1].toInt())

                townhallViewModel.townhallDetailModel!!.startTime = mDate.timeInMillis

                // An end time of 0 counts as unset and is left alone; an end earlier than the new
                // start is pulled up to equal the start.
                if(townhallViewModel.townhallDetailModel!!.endTime > 0 && townhallViewModel.townhallDetailModel!!.endTime < townhallViewModel.townhallDetailModel!!.startTime)
                    townhallViewModel.townhallDetailModel!!.endTime = townhallViewModel.townhallDetailModel!!.startTime
            } else {
                mDate.timeInMillis = endLong
                mDate.set(Calendar.HOUR_OF_DAY, time!!.split(":")[0].toInt())
                mDate.set(Calendar.MINUTE, time.split(":")[1].toInt())

                townhallViewModel.townhallDetailModel!!.endTime = mDate.timeInMillis
            }

            // If the configured date format already has an hour pattern, it is used as is.
            // Otherwise a time part is appended, ", hh:mm a" for 12-hour or ", HH:mm" for 24-hour.
            // Example: "dd MMM yyyy" in 12-hour mode becomes "dd MMM yyyy, hh:mm a".
            val currentDateFormat: DateFormat = if(PulseConstants.dateFormat.contains("hh") || PulseConstants.dateFormat.contains("HH"))
                SimpleDateFormat(PulseConstants.dateFormat, CommonUtils.getLocaleWithUserLanguage())
            else if(PulseConstants.is12Hour)
                SimpleDateFormat(PulseConstants.dateFormat+", hh:mm a", CommonUtils.getLocaleWithUserLanguage())
            else
                SimpleDateFormat(PulseConstants.dateFormat+", HH:mm", CommonUtils.getLocaleWithUserLanguage())

            // Only the label for the side being edited is refreshed.
            if(townhallViewModel.isStartDate)
                binding.dateTimeText.text = currentDateFormat.format(mDate.time)
            else
                binding.endTimeText.text = currentDateFormat.format(mDate.time)
        }
    }

    /**
     * Clearing the picker changes nothing, so previously chosen times stay in the model.
     */
    override fun onClearDialog() { }

    /**
     * Re-evaluates the done icon on every title edit without toasts; any exception from the check
     * is logged and does not escape the text change.
     */
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

        }

        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

        }

        override fun afterTextChanged(editable: Editable) {
            try {
                checkToEnableCreate(false)
            }
            catch (e: Exception)
            {
                PrintStackTrack.printStackTrack(e)
            }
        }
    }

    /**
     * Turns the description into HTML for the view model. Each URL matched by Patterns.WEB_URL is
     * wrapped in an anchor, the text around it is kept and newlines become <br>. Example: "see
     * a.com" then a newline then "ok" becomes "see <a href=\"a.com\">a.com</a><br>ok".
     */
    private val descTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

        }

        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

        }

        override fun afterTextChanged(editable: Editable) {
            val inputStr = editable.toString()
            var textHasUrl = ""
            var start = 0
            val m = Patterns.WEB_URL.matcher(inputStr)
            while (m.find()) {
                val url = m.group()
                // A match at position 0 has no preceding text; any later match first appends the
                // text between the previous match end and this one.
                if (m.start() > 0)
                {
                    textHasUrl += inputStr.substring(start, m.start()) + "<a href=\"" + url + "\">" + url + "</a>"
                }
                else if (m.start() == 0)
                {
                    textHasUrl += "<a href=\"" + url + "\">" + url + "</a>"
                }
                // start marks where unconsumed text begins, so the text after the last URL is
                // appended below.
                start = m.end()
            }
            if (!StringUtils.isEmpty(inputStr) && start < inputStr.length)
            {
                textHasUrl += inputStr.substring(start)
            }
            // textHasUrl is empty only for empty input, since text with no URL is copied whole
            // above; in that case the empty input is stored.
            if(!StringUtils.isEmpty(textHasUrl))
                townhallViewModel.desc.value = textHasUrl.replace("\n" , "<br>")
            else
                townhallViewModel.desc.value = inputStr.replace("\n" , "<br>")
        }
    }

    /**
     * Returns whether the form may be submitted and sets the done icon to active or inactive to
     * match. The title must be non-empty. A private session needs at least one member id or group
     * id, a public one needs nothing more, and a missing model fails. showToast is true only from
     * the done button, so typing never raises toasts. Example: private with 0 members and 2 groups
     * passes.
     */
    private fun checkToEnableCreate(showToast: Boolean) : Boolean {
        if(StringUtils.isEmpty(binding.titleEditText.text)) {
            if(showToast)
                CommonUtilUI.showToast(getString(R.string.townhall_title_empty_warning))

            // findItem relies on the options menu already being inflated by onCreateOptionsMenu.
            toolbar.menu.findItem(R.id.completed_action).setIcon(ContextCompat.getDrawable(this , R.drawable.ic_done_inactive))
            return false
        } else {
            val isPicked = when {
                townhallViewModel.townhallDetailModel == null -> false
                townhallViewModel.townhallDetailModel!!.isPrivate && ((townhallViewModel.townhallDetailModel!!.privateMemberIds != null && townhallViewModel.townhallDetailModel!!.privateMemberIds!!.size > 0) || (townhallViewModel.townhallDetailModel!!.privateGroupdIds != null && townhallViewModel.townhallDetailModel!!.privateGroupdIds!!.size > 0)) -> true
                townhallViewModel.townhallDetailModel!!.isPrivate -> false
                else -> true
            }
            if(isPicked) {
                toolbar.menu.findItem(R.id.completed_action).setIcon(ContextCompat.getDrawable(this , R.drawable.ic_done_active))
                return true
            } else {
                if(showToast)
                    CommonUtilUI.showToast(getString(R.string.select_attendees))

                toolbar.menu.findItem(R.id.completed_action).setIcon(ContextCompat.getDrawable(this , R.drawable.ic_done_inactive))
                return false
            }
        }
    }

    /**
     * Click handler for the invite-type choices. The tapped view's tag is compared with the name
     * of InviteesTypeFragment.inviteType.CUSTOM; any other tag makes the session public.
     */
    fun setInviteType(v: View) {
        binding.inviteesHintText.visibility = View.GONE
        binding.inviteesViewText.visibility = View.VISIBLE
        townhallViewModel.townhallDetailModel?.isPrivate = v.tag.toString() == InviteesTypeFragment.inviteType.CUSTOM.name
        checkToEnableCreate(false)
        // While the invitee-type fragment is open, it shows the new selection; a public choice
        // also closes it and pops the back stack.
        if(supportFragmentManager.findFragmentById(R.id.content) is InviteesTypeFragment) {
            (supportFragmentManager.findFragmentById(R.id.content) as InviteesTypeFragment).setSelecetedView(v.tag.toString())
            if(!townhallViewModel.townhallDetailModel!!.isPrivate) {
                supportFragmentManager.beginTransaction().remove(supportFragmentManager.findFragmentById(R.id.content) as InviteesTypeFragment).commit()
                supportFragmentManager.popBackStack()
            }
        }
        // A private choice opens the member picker, whose result returns through onActivityResult
        // with inviteMembers as the request code.
        if(townhallViewModel.townhallDetailModel?.isPrivate!!)
            townhallViewModel.startInviteesActivity(binding.inviteesAddText)
        else {
            // A public choice drops all selected ids and resets both invited lists to an empty
            // JSON array string "[]" rather than null.
            townhallViewModel.townhallDetailModel?.privateMemberIds?.clear()
            townhallViewModel.townhallDetailModel?.privateGroupdIds?.clear()
            townhallViewModel.townhallDetailModel!!.invitedMembersList = JSONArray().toString()
            townhallViewModel.townhallDetailModel!!.invitedGroupsList = JSONArray().toString()
        }

        // field id 0 refreshes every bound property
        townhallViewModel.registry.notifyChange(townhallViewModel , 0)
    }

    /**
     * A missing "createMode" extra means edit mode; a missing "partitionId" leaves it empty, which
     * skips the edit-mode load in setViewModel.
     */
    fun getIntentValues() {
        if (intent != null) {
            createMode = intent.getBooleanExtra("createMode", false)
            partitionId = if(intent.hasExtra("partitionId")) intent.getStringExtra("partitionId") else ""
        }
    }

    /**
     * Create mode shows only the invitee hint, hides the custom invitee, panelist and add
     * controls, and labels the date field for later scheduling. Edit mode shows the invitee text
     * and a start-date label.
     */
    private fun controlViewsVisibility() {
        binding.titleEditText.isHorizontalScrollBarEnabled = false
        binding.descEditText.isHorizontalScrollBarEnabled = false

        if(createMode) {
            binding.inviteesHintText.visibility = View.VISIBLE
            binding.inviteesCustomLayout.visibility = View.GONE
            binding.panelistsCustomLayout.visibility = View.GONE
            binding.inviteesAddText.visibility = View.GONE
            binding.dateTimeLabel.setText(R.string.schedule_later)
        } else {
            binding.inviteesHintText.visibility = View.GONE
            binding.inviteesViewText.visibility = View.VISIBLE
            binding.dateTimeLabel.setText(R.string.start_date)
        }
    }

    /**
     * Builds and posts the create or update request. It stops early if a request is pending, if
     * the title is empty, or if a private session has no members or groups; the last two show a
     * toast.
     */
    private fun createTownhall() {
        val apiName = if(createMode) "createTownhall"
        else "updateTownhall"
        val params = Bundle()

        // Only updates carry the session id; the scope id is sent in both modes.
        if(!createMode) {
            params.putString("partitionId", partitionId)
        }

        params.putString("scopeID", AppController.getInstance().currentScopeId)
        if(flag)
            return
        if(binding.titleEditText.text == null || StringUtils.isEmpty(binding.titleEditText.text)) {
            CommonUtilUI(this).showAppToast(getString(R.string.townhall_title_empty_warning))
            return
        }
        // Repeats the attendee rule of checkToEnableCreate; a null model falls through to the
        // attendees toast at the end.
        if(townhallViewModel.townhallDetailModel != null && ((townhallViewModel.townhallDetailModel!!.isPrivate && ((townhallViewModel.townhallDetailModel!!.privateMemberIds != null && townhallViewModel.townhallDetailModel!!.privateMemberIds!!.size > 0) || (townhallViewModel.townhallDetailModel!!.privateGroupdIds != null && townhallViewModel.townhallDetailModel!!.privateGroupdIds!!.size > 0)) || !townhallViewModel.townhallDetailModel!!.isPrivate))) {
            binding.addEventLoading.visibility = View.VISIBLE
            // Set before anything is sent; both callbacks clear it and hide the loader.
            flag = true

            // Title and description are URL-encoded with UTF-8 before being put in the bundle; an
            // empty description is left out.
            params.putString("title", URLEncoder.encode(binding.titleEditText.text.toString(), "UTF-8"))

            if(binding.descEditText.text != null && !StringUtils.isEmpty(binding.descEditText.text))
                params.putString("desc", URLEncoder.encode(binding.descEditText.text.toString(), "UTF-8"))

            // Each time is split into calendar fields in the device time zone, and the month gets
            // +1 because Calendar.MONTH counts from 0. Example: 14:30 on a March day gives
            // startMonth 3, startHour 14 and startMin 30. A time of 0 is treated as unset and
            // omitted.
            val c1 = Calendar.getInstance()
            val c2 = Calendar.getInstance()
            if (townhallViewModel.townhallDetailModel != null) {
                if (townhallViewModel.townhallDetailModel!!.startTime > 0) {
                    c1.timeInMillis = townhallViewModel.townhallDetailModel!!.startTime
                    params.putInt("startYear", c1.get(Calendar.YEAR))
                    params.putInt("startMonth", c1.get(Calendar.MONTH) + 1)
                    params.putInt("startDate", c1.get(Calendar.DATE))
                    params.putInt("startHour", c1.get(Calendar.HOUR_OF_DAY))
                    params.putInt("startMin", c1.get(Calendar.MINUTE))
                }
                if (townhallViewModel.townhallDetailModel?.endTime != null && townhallViewModel.townhallDetailModel?.endTime!! > 0) {
                    c2.timeInMillis = townhallViewModel.townhallDetailModel?.endTime ?: Calendar.getInstance().timeInMillis
                    params.putInt("endYear", c2.get(Calendar.YEAR))
                    params.putInt("endMonth", c2.get(Calendar.MONTH) + 1)
                    params.putInt("endDate", c2.get(Calendar.DATE))
                    params.putInt("endHour", c2.get(Calendar.HOUR_OF_DAY))
                    params.putInt("endMin", c2.get(Calendar.MINUTE))
                }

                // tagsList is a JSON array string of objects, and their "name" values are joined
                // with commas. Example: [{"name":"hr"},{"name":"q1"}] becomes "hr,q1". An entry
                // without a name adds only its separator.
                var tagsArray = JSONArray()
                if (!StringUtils.isEmpty(townhallViewModel.townhallDetailModel?.tagsList))
                    tagsArray = JSONArray(townhallViewModel.townhallDetailModel?.tagsList)

                if(tagsArray.length() > 0) {
                    var tags = ""
                    for(i in 0 until tagsArray.length()) {
                        if(tagsArray.getJSONObject(i).has("name"))
                            tags += tagsArray.getJSONObject(i).getString("name")

                        if(i < tagsArray.length() - 1)
                            tags += ","
                    }
                    if(!StringUtils.isEmpty(tags))
                        // The key itself is URL-encoded, so it is sent as the encoded form of
                        // "tags[]".
                        params.putString(URLEncoder.encode("tags[]" , "UTF-8"), tags)
                }

                // A list's toString gives "[a, b]", and removing the brackets and ", " yields
                // "a,b". The same flattening is used for all four id lists, and empty lists are
                // left out.
                townhallViewModel.townhallDetailModel?.privateMemberIds?.let {
                    if(it.size > 0) {
                        params.putString("invitedMembers", it.toString().replace("[" , "").replace("]" , "").replace(", " , ","))
                    }
                }

                townhallViewModel.townhallDetailModel?.privateGroupdIds?.let {
                    if(it.size > 0) {
                        params.putString("invitedGroups", it.toString().replace("[" , "").replace("]" , "").replace(", " , ","))
                    }
                }

                townhallViewModel.townhallDetailModel?.panelistMemberIds?.let {
                    if(it.size > 0) {
                        params.putString("panelMembers", it.toString().replace("[" , "").replace("]" , "").replace(", " , ","))
                    }
                }

                townhallViewModel.townhallDetailModel?.panelistGroupIds?.let {
                    if(it.size > 0) {
                        params.putString("panelGroups", it.toString().replace("[" , "").replace("]" , "").replace(", " , ","))
                    }
                }

                // The anonymous flag is sent only when AppController.canShowAnonymous allows it.
                if(AppController.canShowAnonymous) {
                    townhallViewModel.townhallDetailModel?.let {
                        params.putBoolean("enableAnonymous" , it.enableAnonymous)
                    }
                }

                townhallViewModel.townhallDetailModel?.let {
                    params.putBoolean("anyoneCanAnswer", it.anyOneCanAnswer)
                }

                params.putBoolean("isPublic", !townhallViewModel.townhallDetailModel?.isPrivate!!)

                // ConnectAPIHandler builds the endpoint URL from the API name and the bundle, and
                // JsonRequest posts it with apiName as its tag.
                val url = ConnectAPIHandler.getCreateTownhallUrl(apiName, params)
                val request = JsonRequest()
                request.requestPost(this, apiName, url, object: RestRequestCallback {
                    // Unlocks the form first, so every later branch, including failures, leaves it
                    // usable again.
                    override fun onSuccess(response: JSONObject?) {
                        flag = false
                        binding.addEventLoading.visibility = View.GONE

                        // A null response does nothing more. A response without the API key shows
                        // a generic toast. A result other than "success" shows the server's
                        // "reason", or the generic text if that is absent.
                        if(response != null) {
                            if(response.has(apiName)) {
                                if(response.getJSONObject(apiName).optString("result", "failure") == "success") {
                                    // After a create, the detail screen opens with the new
                                    // session's id, name, URL, author and formatted start, with
                                    // zero questions. FLAG_ACTIVITY_FORWARD_RESULT passes the
                                    // detail screen's result on to this screen's caller. Without a
                                    // "partition" object, nothing opens and this screen stays.
                                    if(apiName == "createTownhall") {
                                        val townhallDetailIntent = Intent(this@TownhallCreateEditActivity, TownhallDetailActivity::class.java)
                                        if(response.getJSONObject(apiName).has("partition")) {
                                            townhallDetailIntent.putExtra("id", response.getJSONObject(apiName).getJSONObject("partition").optString("id", ""))
                                            townhallDetailIntent.putExtra("name", response.getJSONObject(apiName).getJSONObject("partition").optString("name", ""))
                                            townhallDetailIntent.putExtra("url", response.getJSONObject(apiName).getJSONObject("partition").optString("partitionUrl", ""))
                                            if(response.getJSONObject(apiName).getJSONObject("partition").has("userDetails")) {
                                                townhallDetailIntent.putExtra("authorName", response.getJSONObject(apiName).getJSONObject("partition").getJSONObject("userDetails").optString("name",""))
                                                // The author id prefers "zuid", then "id", then an
                                                // empty string.
                                                townhallDetailIntent.putExtra("authorId", response.getJSONObject(apiName).getJSONObject("partition").getJSONObject("userDetails").optString("zuid", response.getJSONObject(apiName).getJSONObject("partition").getJSONObject("userDetails").optString("id", "")))
                                            }

                                            townhallDetailIntent.putExtra("date", response.getJSONObject(apiName).getJSONObject("partition").optString("formattedStartTime", ""))
                                            townhallDetailIntent.putExtra("quesCount", 0)
                                            townhallDetailIntent.putExtra("forwarded", true)
                                            townhallDetailIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                                            this@TownhallCreateEditActivity.startActivity(townhallDetailIntent)
                                            this@TownhallCreateEditActivity.finish()
                                        }
                                    } else {
                                        // After an update, the model is rebuilt from the returned
                                        // partition and handed back to the caller. If the
                                        // partition is absent, the current model is returned
                                        // unchanged.
                                        val resultIntent = Intent()
                                        if(response.has("updateTownhall") && response.getJSONObject("updateTownhall").has("result") && response.getJSONObject("updateTownhall").getString("result") == "success") {
                                            val partition = response.getJSONObject("updateTownhall").optJSONObject("partition")

                                            var startTimeCal = Calendar.getInstance()
                                            var endTimeCal = Calendar.getInstance()
                                            var tags = JSONArray()
                                            if(partition != null) {
                                                if(partition.has("startTime"))
                                                    startTimeCal.timeInMillis = partition.optLong("startTime", 0)

                                                if(partition.has("endTime"))
                                                    endTimeCal.timeInMillis = partition.optLong("endTime", 0)

                                                if(partition.has("tags") && partition.getJSONArray("tags").length() > 0)
                                                    tags = partition.getJSONArray("tags")

                                                var isPrivate = partition.optBoolean("isAnonymousEnabled", false) || partition.optInt("whoCanAnswer", 1) != 0 || (partition.has("tags") && partition.getJSONArray("tags").length() > 0)

                                                // Member and group lists come from "members.users"
                                                // and "members.groups", and panel lists from
                                                // "panelMembers" and "panelGroups", each as a JSON
                                                // string or null when absent. The argument after the
                                                // anonymous flag is true when "whoCanAnswer" is 0 or
                                                // missing.
                                                townhallViewModel.townhallDetailModel = TownhallDetailModel(partition.optString("id", ""), partition.optString("name", ""), partition.optString("desc", ""), partition.optLong("startTime", 0), partition.optLong("endTime", 0), tags.toString(),
                                                        if(partition.has("members") && partition.getJSONObject("members").has("users")) partition.getJSONObject("members").getJSONArray("users").toString() else null,
                                                        if(partition.has("members") && partition.getJSONObject("members").has("groups")) partition.getJSONObject("members").getJSONArray("groups").toString() else null,
                                                        if(partition.optJSONArray("panelMembers") == null)
                                                            null
                                                        else {
                                                            partition.getJSONArray("panelMembers").toString()
                                                        },
                                                        if(partition.optJSONArray("panelGroups") == null)
                                                            null
                                                        else {
                                                            partition.getJSONArray("panelGroups").toString()
                                                        }, partition.optBoolean("isAnonymousEnabled", false).or(false), partition.optInt("whoCanAnswer", 0) == 0 , partition.optBoolean("isPrivate" , false), isPrivate, "success","", null, null, null, null)
                                            }
                                        }

                                        resultIntent.putExtra("townhallDetailModel", townhallViewModel.townhallDetailModel)
                                        // The caller receives the model under
                                        // "townhallDetailModel" with townhallEdit as the result
                                        // code.
                                        this@TownhallCreateEditActivity.setResult(townhallEdit , resultIntent)
                                        this@TownhallCreateEditActivity.finish()
                                    }
                                } else {
                                    CommonUtilUI.showToast(response.getJSONObject(apiName).optString("reason", getString(R.string.something_went_wrong)))
                                }
                            } else {
                                CommonUtilUI.showToast(getString(R.string.something_went_wrong))
                            }
                        }
                    }

                    // Only unlocks the form; no message is shown, and the entered data stays so
                    // the user can submit again.
                    override fun onError(response: String?) {
                        flag = false
                        binding.addEventLoading.visibility = View.GONE
                    }

                })
            } else {
                flag = false
            }

        } else {
            // Shown for a private session with no members or groups, or when no model exists.
            CommonUtilUI(this).showAppToast(getString(R.string.attendees_empty_alert))
        }
    }

    /**
     * Handles the member picker result when it carries a non-empty "countObject" JSON.
     * "usersListType" says whether it is for attendees or panelists. The chosen users
     * ("userDetails") and groups ("partitions") are stored as JSON strings on the matching model
     * fields, then ids are refreshed, the done icon is rechecked and all bindings are updated.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == inviteMembers && data != null && data.hasExtra("countObject") && !StringUtils.isEmpty(data.getStringExtra("countObject"))) {
            try {
                var countObject: JSONObject? = JSONObject()

                var type: String? = null
                if (data.getStringExtra("usersListType") == UserPartitionActivity.Type.TOWNHALL_ATTENDEES.toString()) {
                    // The previous lists of the matching kind are cleared first, so a new
                    // selection replaces the old one instead of merging with it.
                    townhallViewModel.townhallDetailModel?.invitedMembersList = null
                    townhallViewModel.townhallDetailModel?.invitedGroupsList = null
                    countObject = if (data.getStringExtra("countObject") != null) JSONObject(data.getStringExtra("countObject")!!) else null
                    type = "invitedUserList"
                } else if (data.getStringExtra("usersListType") == UserPartitionActivity.Type.TOWNHALL_PANELISTS.toString()) {
                    townhallViewModel.townhallDetailModel?.panelMembersList = null
                    townhallViewModel.townhallDetailModel?.panelGroupsList = null
                    this.countObject = if (data.getStringExtra("countObject") != null) JSONObject(data.getStringExtra("countObject")!!) else null
                    type = "panelists"
                    countObject = this.countObject
                }

                // A selection counts when either count is positive. Example: userCount 2 and
                // groupCount 0 store the users and null the group list.
                if (countObject != null && ((countObject.optInt("userCount", 0) > 0 || countObject.optInt("groupCount", 0) > 0))) {
                    if(supportFragmentManager.findFragmentById(R.id.content) is InviteesTypeFragment)
                        // A real selection closes the invitee-type fragment if it is still on
                        // screen.
                        supportFragmentManager.beginTransaction().remove(supportFragmentManager.findFragmentById(R.id.content)!!).commit()

                    if (countObject.has("userDetails") && countObject.getJSONArray("userDetails").length() > 0) {
                        if(type == "invitedUserList")
                            townhallViewModel.townhallDetailModel?.invitedMembersList = countObject.getJSONArray("userDetails").toString()
                        else
                            townhallViewModel.townhallDetailModel?.panelMembersList = countObject.getJSONArray("userDetails").toString()
                    } else if(type == "invitedUserList") {
                        townhallViewModel.townhallDetailModel?.invitedMembersList = null
                    } else {
                        townhallViewModel.townhallDetailModel?.panelMembersList = null
                    }

                    if (countObject.has("partitions") && countObject.getJSONArray("partitions").length() > 0) {
                        if(type == "invitedUserList")
                            townhallViewModel.townhallDetailModel?.invitedGroupsList = countObject.getJSONArray("partitions").toString()
                        else
                            townhallViewModel.townhallDetailModel?.panelGroupsList = countObject.getJSONArray("partitions").toString()
                    } else if(type == "invitedUserList") {
                        townhallViewModel.townhallDetailModel?.invitedGroupsList = null
                    } else {
                        townhallViewModel.townhallDetailModel?.panelGroupsList = null
                    }

                } else {
                    // An empty attendee pick clears the lists and turns the session public, which
                    // makes the done icon valid again; an empty panelist pick only clears the
                    // panel lists.
                    if(type == "invitedUserList") {
                        townhallViewModel.townhallDetailModel?.invitedMembersList = null
                        townhallViewModel.townhallDetailModel?.invitedGroupsList = null
                        townhallViewModel.townhallDetailModel?.isPrivate = false
                        checkToEnableCreate(false)
                        // Notifies one bound property by its generated field id rather than
                        // refreshing all of them.
                        townhallViewModel.registry.notifyChange(townhallViewModel , 179)
                    } else {
                        townhallViewModel.townhallDetailModel?.panelMembersList = null
                        townhallViewModel.townhallDetailModel?.panelGroupsList = null
                    }
                }
                // Runs after the JSON lists are written, so it works on the new selection before
                // the icon check reads the model.
                townhallViewModel.setIdList()

                var membersArray = JSONArray()
                var groupsArray = JSONArray()
                townhallViewModel.townhallDetailModel?.let {
                    if(!StringUtils.isEmpty(it.invitedMembersList))
                        membersArray = JSONArray(it.invitedMembersList)

                    if(!StringUtils.isEmpty(it.invitedGroupsList))
                        groupsArray = JSONArray(it.invitedGroupsList)
                }

                if(membersArray.length() == 0 && groupsArray.length() == 0)
                    checkToEnableCreate(false)
                else
                    checkToEnableCreate(false)

                townhallViewModel.registry.notifyChange(townhallViewModel , 0)
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }
    }

    /**
     * The done icon's active or inactive state is set later by checkToEnableCreate; the private
     * icon is always hidden on this screen.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.create_event_menu, menu)

        val privateIcon = menu.findItem(R.id.private_icon)
        privateIcon?.isVisible = false
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The keyboard is hidden for every item. Done submits only when validation passes, showing
     * toasts for what is missing.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        CommonUtilUI.hideKeyboard(this)
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        } else if (item.itemId == R.id.completed_action && checkToEnableCreate(true)) {
            createTownhall()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * A fragment shown in R.id.content is closed before back leaves the screen. The preference
     * fragment is removed and all bindings are refreshed; the member-list and invitee-type
     * fragments are popped and removed. Only when none is showing does back finish the activity.
     */
    override fun onBackPressed() {
        CommonUtilUI.hideKeyboard(this)
        if(supportFragmentManager.findFragmentById(R.id.content) is TownhallPreferenceFragment) {
            supportFragmentManager.beginTransaction().remove(supportFragmentManager.findFragmentById(R.id.content)!!).commit()
            townhallViewModel.registry.notifyChange(townhallViewModel, 0)
        } else if(supportFragmentManager.findFragmentById(R.id.content) is LikedMemberListFragment
                || supportFragmentManager.findFragmentById(R.id.content) is InviteesTypeFragment) {
            supportFragmentManager.popBackStack()
            supportFragmentManager.beginTransaction().remove(supportFragmentManager.findFragmentById(R.id.content)!!).commit()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * View overload so layout click handlers can trigger the same back handling.
     */
    fun onBackPressed(v : View) {
        onBackPressed()
    }
}
