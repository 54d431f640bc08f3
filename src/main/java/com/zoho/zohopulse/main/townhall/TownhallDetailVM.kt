/*
 * Backs the town hall create and edit screen: it holds one TownhallDetailModel, builds the
 * listeners the layout binds to, and offers static binding adapters that turn model fields into
 * views. The class is its own data-binding Observable through a PropertyChangeRegistry; listeners
 * change the model and then notify either one property id or 0 for all. callEditTownhallApi
 * replaces the model from the server and then runs setIdList, whose id lists startInviteesActivity
 * later sends as ids to leave out. Member, group and tag lists live in the model as JSON strings
 * and are parsed again at every use.
 */
package com.zoho.zohopulse.main.townhall

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter
import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayout
import com.toyota.mithra.R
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
import com.zoho.zohopulse.fragment.InviteesTypeFragment
import com.zoho.zohopulse.fragment.LikedMemberListFragment
import com.zoho.zohopulse.main.TagRecyclerAdapter
import com.zoho.zohopulse.main.TagsListVM
import com.zoho.zohopulse.main.groups.GroupDetailTabActivity
import com.zoho.zohopulse.main.model.TownhallDetailModel
import com.zoho.zohopulse.main.profile.ProfileDetailActivity
import com.zoho.zohopulse.viewutils.CustomEditText
import com.zoho.zohopulse.viewutils.CustomRadioButton
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.volley.AppController

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.TimeZone

import kotlin.jvm.internal.Ref

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class TownhallDetailVM: ViewModel(),Observable{

    /**
     * True after the start-date view opened the picker, false after any other view; only
     * openDatePicker sets it.
     */
    var isStartDate: Boolean = false
        private set
    /**
     * Holds the binding callbacks added through the two methods below; every notifyChange in this
     * class goes through it.
     */
    val registry = PropertyChangeRegistry()

    /**
     * One adapter for the life of the view model; setTagList and editorListener swap its tag array
     * instead of creating a new adapter.
     */
    val adapter: TagRecyclerAdapter = TagRecyclerAdapter(TagsListVM())

    /**
     * A single picker instance is reused for both dates, which is why openDatePicker checks
     * isAdded before showing it.
     */
    private val datePickerDialogFragment = DatePickerDialogFragment()
    /**
     * Resolved once, when the view model is created, from the zone ID that AppController holds.
     */
    private val appTimeZone = TimeZone.getTimeZone(AppController.getInstance().timeZone)

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        registry.remove(callback)
    }

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        registry.add(callback)
    }

    /**
     * setShowLoading shows the loading view only while this is false.
     */
    var isCreateMode: Boolean = true
    /**
     * Holds the description, with line breaks turned into <br>, once callEditTownhallApi has
     * loaded it.
     */
    val desc = MutableLiveData<String>("")
    /**
     * Starts as an empty model with zero times, no lists and an empty result string, in the same
     * argument order as the models built in callEditTownhallApi; the empty result is what keeps
     * setShowLoading's loading view up in edit mode until a load answers.
     */
    var townhallDetailModel: TownhallDetailModel? = TownhallDetailModel("", "", "",
            0, 0, null, null, null, null, null,
            false, true, true,
            false, "", "",
            null, null, null, null)

    companion object{

        @JvmStatic
        @BindingAdapter("setInviteesText")
        fun setInviteesText(view: CustomTextView, townhallDetailModel: TownhallDetailModel) {
            // Shows one of two fixed labels, picked only by isPrivate.
            if (townhallDetailModel.isPrivate) {
                view.text = view.context.getString(R.string.selected_mem_group)
            } else {
                view.text = view.context.getString(R.string.everyone_in_nw)
            }
        }

        @JvmStatic
        @BindingAdapter("setPrivateVisibility")
        fun setPrivateVisibility(viewline: View, private: Boolean) {
            // Private shows the view, with one exception: the invitees add text shows only while
            // its sibling invitees hint text in the same ConstraintLayout is gone, and is left as
            // it is when it has no such parent or sibling. Public always hides it.
            if (private) {
                if (viewline.id == R.id.invitees_add_text) {
                    if (viewline.getParent() != null && viewline.getParent() is ConstraintLayout) {
                        val infoText = viewline.getParent() as ConstraintLayout;
                        val infoEditText = infoText.findViewById(R.id.invitees_hint_text) as CustomTextView?
                        if (infoEditText != null) {
                            if (infoEditText.visibility == View.GONE)
                                viewline.visibility = View.VISIBLE
                            else
                                viewline.visibility = View.GONE
                        }
                    }
                } else {
                    viewline.visibility = View.VISIBLE
                }

            } else {
                viewline.visibility = View.GONE
            }
        }

        // Rebuilds the chips of one list: the invitees layout shows invited users then invited
        // groups, and any other layout id shows panelists the same way. The chips are added after
        // layout by MembersGlobalLayoutListener, capped at three lines; an empty merged list hides
        // the layout instead. A malformed list string throws JSONException out of this adapter.
        @JvmStatic
        @BindingAdapter("setPrivateMembers")
        fun setPrivateMembers(flexboxLayout: FlexboxLayout, townhallDetailModel: TownhallDetailModel) {
            // Clearing first keeps a rebind from stacking new chips onto old ones.
            flexboxLayout.removeAllViews()

            var arrayValues: JSONArray
            lateinit var listTitle: String

            var invitedMembersList = JSONArray()
            var invitedGroupsList = JSONArray()

            var panelistMembersList = JSONArray()
            var panelistGroupsList = JSONArray()

            if (!StringUtils.isEmpty(townhallDetailModel.invitedMembersList)) {
                invitedMembersList = JSONArray(townhallDetailModel.invitedMembersList)
            }
            if (!StringUtils.isEmpty(townhallDetailModel.invitedGroupsList)) {
                invitedGroupsList = JSONArray(townhallDetailModel.invitedGroupsList)
            }

            if (!StringUtils.isEmpty(townhallDetailModel.panelMembersList)) {
                panelistMembersList = JSONArray(townhallDetailModel.panelMembersList)
            }
            if (!StringUtils.isEmpty(townhallDetailModel.panelGroupsList)) {
                panelistGroupsList = JSONArray(townhallDetailModel.panelGroupsList)
            }

            if (flexboxLayout.id == R.id.invitees_custom_layout) {
                listTitle = flexboxLayout.context.getString(R.string.invited_members)
                arrayValues = JSONArray()

                for (j in 0 until invitedMembersList.length()) {
                    arrayValues.put(invitedMembersList.getJSONObject(j))
                }
                if (invitedGroupsList.length() > 0) {
                    if (arrayValues.length() > 0) {
                        for (j in 0 until invitedGroupsList.length()) {
                            arrayValues.put(invitedGroupsList.getJSONObject(j))
                        }
                    } else {
                        // With no users, the groups are copied through their string form, which
                        // gives the same array the loop would.
                        arrayValues = JSONArray(invitedGroupsList.toString())
                    }
                }
            } else {
                listTitle = flexboxLayout.context.getString(R.string.panelists)

                arrayValues = JSONArray()
                for (j in 0 until panelistMembersList.length()) {
                    arrayValues.put(panelistMembersList.getJSONObject(j))
                }
                if (panelistGroupsList.length() > 0) {
                    if (arrayValues.length() > 0) {
                        for (j in 0 until panelistGroupsList.length()) {
                            arrayValues.put(panelistGroupsList.getJSONObject(j))
                        }
                    } else {
                        arrayValues = JSONArray(panelistGroupsList.toString())
                    }
                }
            }
            if (arrayValues.length() > 0) {
                flexboxLayout.visibility = View.VISIBLE
                // Registered before the next layout so the listener can read the flexbox width.
                flexboxLayout.getViewTreeObserver().addOnGlobalLayoutListener(MembersGlobalLayoutListener(flexboxLayout, Ref.ObjectRef<JSONArray>().apply { element = arrayValues },3,listTitle))

            } else {
                flexboxLayout.visibility = View.GONE
            }

        }

        @JvmStatic
        @BindingAdapter("setFormattedDate")
        fun setFormattedDate(view: CustomTextView, time: Long) {
            // Only a positive time shows and fills the view; 0 or less leaves both text and
            // visibility as they were. A format without an hour field gets the time appended, e.g.
            // dd/MM/yyyy becomes dd/MM/yyyy, hh:mm a under the 12-hour setting or dd/MM/yyyy,
            // HH:mm otherwise. The formatter uses the JVM default time zone, which openDatePicker
            // sets to the app's zone.
            if (time > 0) {
                val mCalendar = Calendar.getInstance()
                mCalendar.timeInMillis = time
                var dateFormat: DateFormat
                if (PulseConstants.dateFormat.contains("hh") || PulseConstants.dateFormat.contains("HH")) {
                    dateFormat = SimpleDateFormat(PulseConstants.dateFormat, CommonUtils.getLocaleWithUserLanguage())
                } else {
                    dateFormat = if (PulseConstants.is12Hour) {
                        SimpleDateFormat(PulseConstants.dateFormat + ", hh:mm a", CommonUtils.getLocaleWithUserLanguage())
                    } else {
                        SimpleDateFormat(PulseConstants.dateFormat + ", HH:mm", CommonUtils.getLocaleWithUserLanguage())
                    }
                }
                view.visibility = View.VISIBLE
                view.text = dateFormat.format(mCalendar.time)
            }
        }

        @JvmStatic
        @BindingAdapter("setPreferenceText")
        fun setPreferenceText(view: CustomTextView, hasPreference: Boolean) {
            // The applied label, or blank when hasPreference is false.
            view.text = if (hasPreference) view.resources.getString(R.string.applied_text) else ""
        }

        @JvmStatic
        @BindingAdapter("setTagList")
        fun setTagList(recyclerView: RecyclerView, townhallDetailVM: TownhallDetailVM?) {
            // A null view model leaves the list untouched. Otherwise the tags parsed from the
            // model (empty when none) go into the shared adapter's TagsListVM; a list that already
            // has a TagRecyclerAdapter gets that view model and a full refresh, and any other list
            // gets the shared adapter.
            townhallDetailVM?.let {
                recyclerView.visibility = View.VISIBLE

                val layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)
                recyclerView.layoutManager = layoutManager

                var tagsArray = JSONArray()
                if (townhallDetailVM.townhallDetailModel != null && !StringUtils.isEmpty(townhallDetailVM.townhallDetailModel!!.tagsList)) {
                    tagsArray = JSONArray(townhallDetailVM.townhallDetailModel!!.tagsList)
                }
                townhallDetailVM.adapter.tagsListVM.tagsArray = tagsArray

                if (recyclerView.adapter != null && recyclerView.adapter is TagRecyclerAdapter) {
                    (recyclerView.adapter as TagRecyclerAdapter).tagsListVM = townhallDetailVM.adapter.tagsListVM
                    (recyclerView.adapter as TagRecyclerAdapter).notifyDataSetChanged()
                } else {
                    recyclerView.setAdapter(townhallDetailVM.adapter)
                }
            }

        }

        @JvmStatic
        @BindingAdapter("setFocusChangeListener")
        fun setFocusChangeListener(view: View, focusChangeListener: View.OnFocusChangeListener) {
            view.onFocusChangeListener = focusChangeListener
        }

        @JvmStatic
        @BindingAdapter("setEditorListenerView")
        fun setEditorListenerView(editText: AppCompatAutoCompleteTextView, editorListener: TextView.OnEditorActionListener) {
            // Labels and sets the IME action to done, which is the action editorListener acts on.
            editText.setImeActionLabel(editText.resources.getString(R.string.done), EditorInfo.IME_ACTION_DONE)
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE)
            editText.setOnEditorActionListener(editorListener)
        }

        @JvmStatic
        @BindingAdapter("setAddTagsVisibility")
        fun setAddTagsVisibility(view: View, townhallDetailModel: TownhallDetailModel) {
            // The control hides once the town hall holds 50 tags. A null or empty list always
            // shows it.
            if (!StringUtils.isEmpty(townhallDetailModel.tagsList) && JSONArray(townhallDetailModel.tagsList).length() >= 50)
                view.visibility = View.GONE
            else
                view.visibility = View.VISIBLE
        }

        // Opens the profile with the id and name taken from a chip's tags; any exception,
        // including a context that is not an Activity at the transition step, is only logged.
        fun loadProfileActivity(context: Context, id: String, name: String) {
            try {
                val intent = Intent(context, ProfileDetailActivity::class.java)
                intent.putExtra("user_id", id)
                intent.putExtra("selectedPartitionName", name)
                context.startActivity(intent)
                (context as Activity).overridePendingTransition(R.anim.zoom_in, R.anim.zoom_in)

            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }

        }

        // Passes the group name under both selectedPartitionName and partitionstream and the id as
        // partitionstreamId, marked as a group opened from a stream.
        fun redirectingToSelectedGroup(context: Context, groupPartitionId: String, groupName: String) {
            try {
                val intent = Intent(context, GroupDetailTabActivity::class.java)
                intent.putExtra("selectedPartitionName", groupName)
                intent.putExtra("activity_type", "group")
                intent.putExtra("isClickedFromStream", true)
                intent.putExtra("partitionstreamId", groupPartitionId)
                intent.putExtra("partitionstream", groupName)
                context.startActivity(intent)
                (context as Activity).overridePendingTransition(R.anim.zoom_in, R.anim.zoom_in)
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }

        }

        // Opens the full member list as a fragment over R.id.content, kept on the back stack as
        // likedList. The list JSON goes under the invited-members title key when actionType equals
        // that title ignoring case, and under the panelists title key for any other title;
        // action_type always carries the title itself.
        fun loadLikedListMembers(context: Context, streamId: String, actionType: String) {
            try {
                val bundle = Bundle()
                if (!actionType.equals(context.getString(R.string.invited_members), ignoreCase = true)) {
                    bundle.putString(context.getString(R.string.panelists), streamId)
                } else {
                    bundle.putString(actionType, streamId)
                }
                bundle.putString("action_type", actionType)

                val likeMemberFragment = (context as AppCompatActivity).supportFragmentManager.beginTransaction().addToBackStack("likedList")

                val iLikedListMemberFragment = LikedMemberListFragment()
                likeMemberFragment.add(R.id.content, iLikedListMemberFragment)
                // Arguments are set before commit runs, so the fragment has them when it is
                // attached.
                iLikedListMemberFragment.setArguments(bundle)
                likeMemberFragment.commit()
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }

        }

        @JvmStatic
        @BindingAdapter("setWhiteSpaceFilter")
        fun setWhiteSpaceFilter(v: AppCompatAutoCompleteTextView, filter: InputFilter) {
            // Replaces every existing input filter with this one.
            v.filters = arrayOf(filter)
        }

        @JvmStatic
        @BindingAdapter("setShowLoading")
        fun setShowLoading(view: LinearLayout, vm: TownhallDetailVM?) {
            // Shows the loading view only in edit mode while the model is null or has an empty
            // result; create mode or any loaded result hides it.
            if (vm != null && !vm.isCreateMode) {
                if (vm.townhallDetailModel == null || StringUtils.isEmpty(vm.townhallDetailModel!!.result)) {
                    view.visibility = View.VISIBLE
                    return
                }
            }
            view.visibility = View.GONE
        }

    }


    /**
     * Only DONE on the add-tags field adds a tag: the trimmed text is appended as a name entry
     * unless the serialized list already contains that exact name entry, which shows a toast
     * instead. Example: with tags [{"name":"hr"}], typing ' hr ' trims to hr and is refused.
     * Either way hasPreference is set true and the field is cleared. Every action on any field
     * then hides the keyboard and drops focus, and true marks the action as handled.
     */
    val editorListener = TextView.OnEditorActionListener { textView, actionId, _ ->
        if (textView.getId() == R.id.add_tags_edit_text && actionId == EditorInfo.IME_ACTION_DONE) {
            if (textView.getText().length > 0) {
                var mainArray = JSONArray()
                if (townhallDetailModel != null && !StringUtils.isEmpty(townhallDetailModel!!.tagsList)) {
                    mainArray = JSONArray(townhallDetailModel!!.tagsList.toString())
                }
                townhallDetailModel!!.hasPreference = true
                townhallDetailModel?.let {
                    if (!mainArray.toString().contains("\"name\":\"" + textView.getText().toString().trim() + "\"")) {
                        val jsonObject = JSONObject().put("name", textView.getText().toString().trim())
                        mainArray.put(jsonObject)
                        townhallDetailModel!!.tagsList = mainArray.toString()
                        adapter.tagsListVM.tagsArray = mainArray
                        adapter.notifyDataSetChanged()
                    } else {
                        CommonUtilUI.showToast(textView.context.getString(R.string.tag_duplicate_text))
                    }
                }

                textView.setText("")
            }
        }
        if (textView.context is Activity) {
            CommonUtilUI.hideKeyboard(textView.context as Activity)
            if ((textView.context as Activity).currentFocus != null) {
                ((textView.context as Activity).currentFocus)!!.clearFocus()
            }
        }

        true
    }

    /**
     * Focus landing on the scroll view's child hides the keyboard and clears the current focus.
     */
    val focusChangeListener = View.OnFocusChangeListener { view, isFocus ->
        if (view.id == R.id.scrollview_child && (isFocus) && view.context is Activity) {
            CommonUtilUI.hideKeyboard(view.context as Activity)
            if ((view.context as Activity).currentFocus != null) {
                ((view.context as Activity).currentFocus)!!.clearFocus()
            }
        }
    }

    /**
     * A check with a model present moves focus to the checked button and closes the keyboard if a
     * CustomEditText had focus; a cleared group (id -1) is ignored. Only a check the user pressed
     * changes anyOneCanAnswer, true for the button tagged everyone, and recomputes hasPreference;
     * checks set from code only send the notification for id 179.
     */
    val checkedChangeListener = RadioGroup.OnCheckedChangeListener { view, checkedId ->
        if (townhallDetailModel != null && view != null && checkedId != -1) {
            val radioButton = view.findViewById<View>(checkedId) as CustomRadioButton
            radioButton.requestFocus()
            if (radioButton.context is Activity) {
                if ((radioButton.context as Activity).currentFocus is CustomEditText) {
                    CommonUtilUI.hideKeyboardUsingView((radioButton.context as Activity), (radioButton.context as Activity).currentFocus as EditText?)
                    if ((radioButton.context as Activity).currentFocus != null) {
                        ((radioButton.context as Activity).currentFocus)!!.clearFocus()
                    }
                }
            }
            if (radioButton.isPressed) {
                townhallDetailModel?.anyOneCanAnswer = radioButton.tag == "everyone"
                setHasPreference()
            }
            registry.notifyChange(this, 179)
        }
    }

    /**
     * enableAnonymous follows every check change, whether from code or the user, but hasPreference
     * is recomputed only for a user press. Focus and keyboard are reset only when a CustomEditText
     * had focus.
     */
    val anonymousListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        if (buttonView != null) {
            if(buttonView.context is Activity && (buttonView.context as Activity).currentFocus is CustomEditText) {
                buttonView.requestFocus()
                CommonUtilUI.hideKeyboardUsingView((buttonView.context as Activity), (buttonView.context as Activity).currentFocus as EditText?)
                if ((buttonView.context as Activity).currentFocus != null) {
                    (buttonView.context as Activity).currentFocus!!.clearFocus()
                }
            }
        }
        townhallDetailModel?.let {
            it.enableAnonymous = isChecked
            if (buttonView != null && buttonView.isPressed) {
                setHasPreference()
            }
        }

    }

    /**
     * Loads an existing town hall with an empty POST body. A success result replaces the whole
     * model and notifies all bindings. Any other answer, or a failed request, yields a "failure"
     * model and shows its reason.
     */
    fun callEditTownhallApi(context: Context, id: String) {
        val bundle = Bundle()
        // The town hall id goes in as partitionId, next to the current scope.
        bundle.putString("scopeID", AppController.getInstance().currentScopeId)
        bundle.putString("partitionId", id)

        val url = ConnectAPIHandler.getEditTownhallUrl(bundle)

        val jsonRequest = JsonRequest()

        // The body is an empty JSON object; the ids travel only in the URL built above.
        jsonRequest.requestPost(context, "editTownhall", JSONObject(), 0, url, object : RestRequestCallback {
            override fun onSuccess(`object`: JSONObject?) {
                if (`object` != null) {
                    // Only result equal to success inside editTownhall counts as a load; a missing
                    // key or any other result takes the failure branch.
                    if (`object`.has("editTownhall") &&
                            `object`.getJSONObject("editTownhall").has("result") &&
                                `object`.getJSONObject("editTownhall").getString("result") == "success") {
                            val partitionObject = `object`.getJSONObject("editTownhall").optJSONObject("partition")

                            var townhallTags = JSONArray()
                            val startDate = Calendar.getInstance()
                            val endDate = Calendar.getInstance()

                            // A success without a partition object changes nothing and sends no
                            // notification, so setShowLoading's condition stays as it was.
                            partitionObject?.let {
                                if (it.has("startTime")) {
                                    startDate.timeInMillis = it.optLong("startTime")
                                }
                                if (it.has("endTime")) {
                                    endDate.timeInMillis = it.optLong("endTime")
                                }
                                if (it.has("tags") && it.getJSONArray("tags").length() > 0) {
                                    townhallTags = it.getJSONArray("tags")
                                }
                                // hasPre is true if anonymity is on, if whoCanAnswer is anything
                                // but 0 (a missing value counts as 1), or if there are tags.
                                val hasPre = it.optBoolean("isAnonymousEnabled", false) ||
                                        it.optInt("whoCanAnswer", 1) != 0 ||
                                        (it.has("tags") && it.getJSONArray("tags").length() > 0)

                                val title = it.optString("name", "")
                                // Line breaks become <br> both in desc and in the model's
                                // description.
                                desc.value = (it.optString("desc", "")).replace("\n", "<br>")

                                // Missing member or panel lists become null, while missing tags
                                // become the string [].
                                townhallDetailModel = TownhallDetailModel(
                                        it.optString("id", ""),
                                        title, desc.value,
                                        it.optLong("startTime", 0),
                                        it.optLong("endTime", 0),
                                        townhallTags.toString(),
                                        if (it.has("members") && it.getJSONObject("members").has("users")) {
                                            it.getJSONObject("members").getJSONArray("users").toString()
                                        } else {
                                            null
                                        },
                                        if (it.has("members") && it.getJSONObject("members").has("groups")) {
                                            it.getJSONObject("members").getJSONArray("groups").toString()
                                        } else {
                                            null
                                        },
                                        if (it.optJSONArray("panelMembers") != null) {
                                            it.getJSONArray("panelMembers").toString()
                                        } else {
                                            null
                                        },
                                        if (it.optJSONArray("panelGroups") != null) {
                                            it.getJSONArray("panelGroups").toString()
                                        } else {
                                            null
                                        },
                                        it.optBoolean("isAnonymousEnabled", false),
                                        if (it.optInt("whoCanAnswer", 0) == 0) true else false,
                                        it.optBoolean("isPrivate", !it.optBoolean("isPublic", false)),
                                        hasPre, "success", "",
                                        null, null, null, null)

                                // Must follow the new model, since it reads the lists just stored
                                // in it.
                                setIdList()
                                // 0 notifies every bound property
                                registry.notifyChange(this@TownhallDetailVM, 0)
                            }
                    } else {
                        // The failure model carries the reason from editTownhall when present,
                        // else the general error string, and its non-empty result hides the
                        // loading view.
                        townhallDetailModel = TownhallDetailModel("", "", "",
                                0, 0,
                                null, null, null,
                                null, null, false,
                                true, true, false,
                                "failure",
                                `object`.optJSONObject("editTownhall")?.optString("reason",
                                        context.getString(R.string.something_went_wrong))
                                        ?: context.getString(R.string.something_went_wrong),
                                null, null, null, null)
                        registry.notifyChange(this@TownhallDetailVM, 0)
                        CommonUtilUI.showToast(townhallDetailModel!!.reason)

                    }
                }
            }

            // A failed request ends as an answer without "editTownhall" does: a "failure" model
            // with the general reason, which is shown.
            override fun onError(volleyError: String) = onSuccess(JSONObject())
        })

    }

    /**
     * hasPreference is true when answering is limited, anonymity is on or any tag exists. Example:
     * anyOneCanAnswer true, anonymity off and tags [] give false; adding one tag gives true. A
     * null model is left alone.
     */
    private fun setHasPreference() {
        if (townhallDetailModel != null) {
            var townhallTags = JSONArray()
            if (!StringUtils.isEmpty(townhallDetailModel!!.tagsList)) {
                townhallTags = JSONArray(townhallDetailModel!!.tagsList!!)
            }
            if (!townhallDetailModel!!.anyOneCanAnswer || townhallDetailModel!!.enableAnonymous || townhallTags.length() > 0) {
                townhallDetailModel!!.hasPreference = true
            } else {
                townhallDetailModel!!.hasPreference = false
            }
            registry.notifyChange(this@TownhallDetailVM, 179)
        }

    }

    /**
     * Rebuilds the four id lists from the JSON lists, taking each entry's zuid, falling back to
     * its id and then to an empty string. The lists are replaced on each call, so entries gone
     * from the JSON drop out; startInviteesActivity sends these ids as the ones to leave out.
     */
    @Throws(JSONException::class)
    fun setIdList() {
        townhallDetailModel?.privateMemberIds = ArrayList()
        townhallDetailModel?.privateGroupdIds = ArrayList()
        var invitedMembersList = JSONArray()
        var invitedGroupsList = JSONArray()

        var panelistMembersList = JSONArray()
        var panelistGroupsList= JSONArray()

        if (!StringUtils.isEmpty(townhallDetailModel?.invitedMembersList)) {
            invitedMembersList = JSONArray(townhallDetailModel?.invitedMembersList.toString())
        }
        if (!StringUtils.isEmpty(townhallDetailModel?.invitedGroupsList)) {
            invitedGroupsList = JSONArray(townhallDetailModel?.invitedGroupsList.toString())
        }

        if (!StringUtils.isEmpty(townhallDetailModel?.panelMembersList)) {
            panelistMembersList = JSONArray(townhallDetailModel?.panelMembersList.toString())
        }
        if (!StringUtils.isEmpty(townhallDetailModel?.panelGroupsList)) {
            panelistGroupsList = JSONArray(townhallDetailModel?.panelGroupsList.toString())
        }
        if (townhallDetailModel != null) {

            if (invitedMembersList.length() > 0) {
                for (index in 0 until invitedMembersList.length()) {
                    townhallDetailModel?.privateMemberIds?.add(invitedMembersList.getJSONObject(index).optString("zuid",
                                    invitedMembersList.getJSONObject(index).optString("id", "")))
                }
            }

            if (invitedGroupsList.length() > 0) {
                for (index in 0 until invitedGroupsList.length()) {
                    townhallDetailModel?.privateGroupdIds?.add(invitedGroupsList.getJSONObject(index).optString("zuid",
                                    invitedGroupsList.getJSONObject(index).optString("id", "")))
                }
            }

            townhallDetailModel?.panelistMemberIds = ArrayList()
            townhallDetailModel?.panelistGroupIds = ArrayList()
            if (panelistMembersList.length() > 0) {
                for (index in 0 until panelistMembersList.length()) {
                    townhallDetailModel!!.panelistMemberIds!!.add(panelistMembersList.getJSONObject(index).optString("zuid",
                                    panelistMembersList.getJSONObject(index).optString("id", "")))
                }
            }
            if (panelistGroupsList.length() > 0) {
                for (index in 0 until panelistGroupsList.length()) {
                    townhallDetailModel?.panelistGroupIds?.add(panelistGroupsList.getJSONObject(index).optString("zuid",
                                    panelistGroupsList.getJSONObject(index).optString("id", "")))
                }
            }
        }
    }

    /**
     * Opens the invitee type chooser; the clicked view must not be null.
     */
    val attendeesFragLis = View.OnClickListener { v -> openAttendeesFragment(v!!) }

    /**
     * Closes the keyboard if a CustomEditText has focus, then adds InviteesTypeFragment over
     * R.id.content without a back-stack entry. The current choice, CUSTOM for a private town hall
     * or EVERYONE otherwise, is sent as type only when the invitees hint text is found and gone.
     */
    private fun openAttendeesFragment(view: View) {

        if ((view.context is Activity)) {
            if ((view.context as Activity).currentFocus is CustomEditText) {
                CommonUtilUI.hideKeyboardUsingView((view.context as Activity), (view.context as Activity).currentFocus as EditText?)
                if ((view.context as Activity).currentFocus != null) {
                    (view.context as Activity).currentFocus!!.clearFocus()
                }
                view.requestFocus()
            }
        }
        val inviteesTypeFragment = InviteesTypeFragment()
        val bundle = Bundle()
        if (view.getRootView().findViewById<View>(R.id.invitees_hint_text) != null) {
            if ((view.getRootView().findViewById<View>(R.id.invitees_hint_text) as CustomTextView).visibility == View.GONE) {
                bundle.putString("type", if (townhallDetailModel?.isPrivate!!)  InviteesTypeFragment.inviteType.CUSTOM.name else InviteesTypeFragment.inviteType.EVERYONE.name)
            }
        }

        bundle.putString("appType", InviteesTypeFragment.appType.TOWNHALL.name)
        inviteesTypeFragment.arguments = bundle

        (view.context as AppCompatActivity).supportFragmentManager.beginTransaction().add(R.id.content, inviteesTypeFragment).commit()
    }

    val startInviteesActivityLis = View.OnClickListener { v -> startInviteesActivity(v!!) }

    /**
     * Starts UserPartitionActivity with request code 4 to pick attendees (view tag attendees) or
     * panelists (any other tag, including none, since a null tag reads as the string null). A
     * model with an empty or null id opens it in create mode, while a null model or one with an id
     * opens it in edit mode, and a non-empty id is also sent as streamId.
     */
    fun startInviteesActivity(v: View) {
        if ((v.context is Activity)) {
            if ((v.context as Activity).currentFocus is CustomEditText) {
                CommonUtilUI.hideKeyboardUsingView((v.context as Activity), (v.context as Activity).currentFocus as EditText?)
                if ((v.context as Activity).currentFocus != null) {
                    (v.context as Activity).currentFocus!!.clearFocus()
                }
                v.requestFocus()
            }
        }

        val memberCountObj = JSONObject()
        val panelistCountObj = JSONObject()

        val intent = Intent(v.context, UserPartitionActivity::class.java)
        var invitedMembersList = JSONArray()
        var invitedGroupsList = JSONArray()

        var panelMembersList = JSONArray()
        var panelGroupsList = JSONArray()

        if (!StringUtils.isEmpty(townhallDetailModel?.invitedMembersList)) {
            invitedMembersList = JSONArray(townhallDetailModel?.invitedMembersList)
        }
        if (!StringUtils.isEmpty(townhallDetailModel?.invitedGroupsList)) {
            invitedGroupsList = JSONArray(townhallDetailModel?.invitedGroupsList)
        }

        if (!StringUtils.isEmpty(townhallDetailModel?.panelMembersList)) {
            panelMembersList = JSONArray(townhallDetailModel?.panelMembersList)
        }
        if (!StringUtils.isEmpty(townhallDetailModel?.panelGroupsList)) {
            panelGroupsList = JSONArray(townhallDetailModel?.panelGroupsList)
        }

        intent.putExtra("usersListType", if (v.tag.toString() == "attendees") UserPartitionActivity.Type.TOWNHALL_ATTENDEES.name else UserPartitionActivity.Type.TOWNHALL_PANELISTS.name) //type

        if (townhallDetailModel == null) {
            intent.putExtra("isCreateMode", false)
            intent.putExtra("isEditMode", true)

        } else {
            if (townhallDetailModel?.id == null || townhallDetailModel?.id?.length == 0) {
                intent.putExtra("isCreateMode", true)
                intent.putExtra("isEditMode", false)
            } else {
                intent.putExtra("isCreateMode", false)
                intent.putExtra("isEditMode", true)
            }
        }

        if (!StringUtils.isEmpty(townhallDetailModel?.id)) {
            intent.putExtra("streamId", townhallDetailModel?.id)
        }

        val allIds = ArrayList<String>()

        // For attendees the current invited users and groups go into countObject, and their ids
        // plus every panelist id form outOfListIds; for panelists only the panelist ids are left
        // out, and countObject holds only the non-empty panel lists. Example: 2 invited users, 1
        // group and 1 panelist give 4 ids for attendees and 1 for panelists.
        if (v.tag.toString() == "attendees") {
            if (townhallDetailModel != null) {
                memberCountObj.put("userDetails", invitedMembersList)
                memberCountObj.put("userCount", invitedMembersList.length())
                memberCountObj.put("partitions", invitedGroupsList)
                memberCountObj.put("groupCount", invitedGroupsList.length())
            }
            if (townhallDetailModel?.privateMemberIds != null)
                allIds.addAll(townhallDetailModel!!.privateMemberIds!!)
            if (townhallDetailModel?.privateGroupdIds != null)
                // Inserting at the current size appends, so group ids follow member ids.
                allIds.addAll(allIds.size, townhallDetailModel!!.privateGroupdIds!!)
        } else {
            if (panelMembersList.length() > 0) {
                panelistCountObj.put("userDetails", panelMembersList)
                panelistCountObj.put("userCount", panelMembersList.length())
            }
            if (panelGroupsList.length() > 0) {
                panelistCountObj.put("partitions", panelGroupsList)
                panelistCountObj.put("groupCount", panelGroupsList.length())
            }
        }
        if (townhallDetailModel?.panelistMemberIds != null)
            allIds.addAll(townhallDetailModel!!.panelistMemberIds!!)
        if (townhallDetailModel?.panelistGroupIds != null)
            allIds.addAll(allIds.size, townhallDetailModel!!.panelistGroupIds!!)

        intent.putExtra("outOfListIds", allIds)

        // A tag other than attendees or panelists sends no countObject.
        if (v.tag.toString() == "attendees") {
            intent.putExtra("countObject", memberCountObj.toString())
        } else if (v.tag.toString() == "panelists") {
            intent.putExtra("countObject", panelistCountObj.toString())
        }

        (v.context as Activity).startActivityForResult(intent, 4)

    }

    val preferenceFragLis = View.OnClickListener { v -> openPreferenceFragment(v) }

    /**
     * Passes the current model as a parcelable under townhalldetailmodel to
     * TownhallPreferenceFragment, added over R.id.content without a back-stack entry.
     */
    private fun openPreferenceFragment(view:View) {

        if ((view.context is Activity)) {
            if ((view.context as Activity).currentFocus is CustomEditText) {
                CommonUtilUI.hideKeyboardUsingView((view.context as Activity), (view.context as Activity).currentFocus as EditText?)
                if ((view.context as Activity).currentFocus != null) {
                    (view.context as Activity).currentFocus!!.clearFocus()
                }
                view.requestFocus()
            }
        }

        val preferenceFragment = TownhallPreferenceFragment()
        val bundle = Bundle()
        bundle.putParcelable("townhalldetailmodel", townhallDetailModel)
        preferenceFragment.arguments = bundle
        (view.context as AppCompatActivity).supportFragmentManager.beginTransaction().add(R.id.content, preferenceFragment).commit()
    }

    val datePickerListener = View.OnClickListener { v -> openDatePicker(v!!) }

    /**
     * Sets the JVM-wide default time zone to the app's zone first, so this and every later
     * Calendar or date format in the process uses it. The start picker opens at the saved start,
     * or now, and cannot go before now. The end picker opens at the saved end when that is after
     * the start, else at the start, else now, and cannot go before the start, or now if none is
     * set; with a null model it keeps its previous minimum. Example: start 1000 and end 500 open
     * the end picker at 1000 with minimum 1000.
     */
    private fun openDatePicker(view: View) {

        TimeZone.setDefault(appTimeZone)
        Calendar.getInstance().timeZone = TimeZone.getDefault()
        datePickerDialogFragment.setTimeZone(appTimeZone)

        if ((view.context is Activity)) {
            if ((view.context as Activity).currentFocus is CustomEditText) {
                CommonUtilUI.hideKeyboardUsingView((view.context as Activity), (view.context as Activity).currentFocus as EditText?)
                if ((view.context as Activity).currentFocus != null) {
                    (view.context as Activity).currentFocus!!.clearFocus()
                }
                view.requestFocus()
            }
        }
        val mCalendar = Calendar.getInstance()

        if (view.tag.toString() == "start") {
            isStartDate = true
            if (townhallDetailModel != null) {
                if (townhallDetailModel!!.startTime > 0) {
                    mCalendar.timeInMillis = townhallDetailModel!!.startTime
                }
            }
            datePickerDialogFragment.setCurrentDate(mCalendar.timeInMillis)
            datePickerDialogFragment.setMinDate(Calendar.getInstance().timeInMillis)

        } else {
            isStartDate = false
            if (townhallDetailModel != null) {
                if (townhallDetailModel!!.endTime > 0 && townhallDetailModel!!.endTime > townhallDetailModel!!.startTime) {
                    mCalendar.timeInMillis = townhallDetailModel!!.endTime
                } else if (townhallDetailModel!!.startTime > 0) {
                    mCalendar.timeInMillis = townhallDetailModel!!.startTime
                }
                if (townhallDetailModel!!.startTime > 0)
                    datePickerDialogFragment.setMinDate(townhallDetailModel!!.startTime)
                else
                    datePickerDialogFragment.setMinDate(Calendar.getInstance().timeInMillis)
            }
            datePickerDialogFragment.setCurrentDate(mCalendar.timeInMillis)
        }

        // The shared picker is shown only when not already added, so a second tap does not add it
        // twice.
        if (!datePickerDialogFragment.isAdded)
            datePickerDialogFragment.show((view.context as AppCompatActivity).supportFragmentManager, "datePicker")

    }

    /**
     * Rejects an insertion outright if any of its characters is whitespace, by returning an empty
     * replacement; null keeps the text as typed. Example: pasting 'ab c' inserts nothing while
     * 'abc' goes in, and deletions, with an empty range, always pass.
     */
    val filter = InputFilter { source, start, end, dest, dstart, dend ->
        for (i in start until end) if (Character.isWhitespace(source[i])) return@InputFilter ""
        null
    }

}
