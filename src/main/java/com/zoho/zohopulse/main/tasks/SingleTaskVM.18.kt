package com.zoho.zohopulse.main.tasks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StrikethroughSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.flexbox.FlexboxLayout
import com.toyota.mithra.R
import com.zoho.zohopulse.apiUtils.ApiUtils
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.fragment.LikedMemberListFragment
import com.zoho.zohopulse.main.model.ConnectSingleStreamModel
import com.zoho.zohopulse.main.model.tasks.CheckListModel
import com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel
import com.zoho.zohopulse.main.profile.ProfileDetailActivity
import com.zoho.zohopulse.viewutils.CustomEditText
import com.zoho.zohopulse.viewutils.CustomTextView
import org.json.JSONArray
import org.json.JSONObject

class SingleTaskVM : ViewModel() {
    var colorCodes: HashMap<String, String>? = null
    var taskSingleStreamModel: MutableLiveData<ConnectSingleStreamModel>? = null
    companion object {


        @BindingAdapter("taskStatus", "bgColor")
        fun setTaskTypeText(textview: CustomTextView, model: TaskSingleStreamModel?) {
            // Every call starts clickable with an arrow. Only a create-mode task limited to one
            // type drops these, so a recycled view does not keep a locked look.
            textview.isClickable = true
            textview.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(textview.context, R.drawable.ic_arrow_right), null)
            // In create mode with no text yet, a type is only shown when the task is limited to one type
            if (model != null && !(model.createMode && (textview.text == null || StringUtils.isEmpty(textview.text.toString())) && !((model.onlyBoard != null && model.onlyBoard == true) || (model.onlyPrivate != null && model.onlyPrivate!!)))) {
                if (model.createMode) {
                    if (model.onlyPrivate != null && model.onlyPrivate == true) {
                        textview.text = textview.context.getString(R.string.private_type_task_label)
                        textview.isClickable = false
                        textview.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                    } else if (model.onlyBoard != null && model.onlyBoard == true) {
                        textview.text = textview.context.getString(R.string.board_type_task_label)
                        textview.isClickable = false
                        textview.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                    } else if (model.isPrivate != null && model.isPrivate == true) {
                        textview.text = textview.context.getString(R.string.private_type_task_label)
                    } else {
                        textview.text = textview.context.getString(R.string.board_type_task_label)
                    }
                } else {
                    // Existing tasks use the "privately" label, not the create-mode private label,
                    // while board tasks keep the same label in both modes.
                    if (model.isPrivate != null && model.isPrivate == true) {
                        textview.text = textview.context.getString(R.string.privately)
                    } else {
                        textview.text = textview.context.getString(R.string.board_type_task_label)
                    }
                }
            } else {
                // When no type applies, null or empty text is set to an empty string. Text that is
                // already there is kept.
                if (textview.text == null || StringUtils.isEmpty(textview.text.toString())) {
                    textview.text = ""
                }
            }
        }

        @BindingAdapter("swipeViewToggle")
        fun setEnableRefresh(swipeRefreshLayout: SwipeRefreshLayout, isEnable: Boolean) {
            // The bound flag works in reverse: true turns pull-to-refresh off and false turns it
            // on.
            swipeRefreshLayout.setEnabled(!isEnable)
        }

        @BindingAdapter("android:refreshState")
        fun setRefreshing(swipeRefreshLayout: SwipeRefreshLayout, state: Boolean?) {
            // A null state counts as not refreshing, so the spinner stops when the value is unset.
            swipeRefreshLayout.setRefreshing(state != null && state)
        }

        @BindingAdapter("taskStatusIcon", "bgColor", requireAll = true)
        fun setTaskIconTint(view: ImageView, index: Int?, singleTaskVM: SingleTaskVM) {
            // Falls back to the accent colour. The colorCodes keys are the index as a string and
            // the values carry no leading '#'. For example, index 2 with "2" mapped to "ff8800"
            // gives "#ff8800".
            var colorId = CommonUtils.getHtmlColorCodeFromColor(view.context, R.color.colorAccent)
            if (index != null && singleTaskVM.colorCodes != null && singleTaskVM.colorCodes!!.containsKey(index.toString())) {
                colorId = "#" + singleTaskVM.colorCodes!![index.toString()]
            }
            view.setImageTintList(ColorStateList.valueOf(Color.parseColor(colorId)))
        }

        @BindingAdapter("tagsVisibility")
        fun setTagsVisibility(view: View, model: ConnectSingleStreamModel?) {
            // A null model or task leaves the visibility as it is.
            if (model != null && model.task != null) {
                // In create mode, tag views appear once a private or board choice has been made,
                // meaning isPrivate is non-null.
                if (model.task!!.createMode && (model.task!!.isPrivate != null)) {
                   view.visibility = View.VISIBLE
                } else if (!model.task!!.createMode && ((model.task!!.tags != null && model.task!!.tags!!.size > 0) ||
                            (model.task!!.canManageTags == null || model.task!!.canManageTags == true))) {
                    // If tags exist but cannot be managed, the add-tags text is hidden while the
                    // other tag views stay visible.
                    if (view.id == R.id.add_tags_list_text) {
                        if (model.task!!.canManageTags == null || model.task!!.canManageTags == true) {
                            view.visibility = View.VISIBLE
                        } else {
                            view.visibility = View.GONE
                        }
                    } else {
                        view.visibility = View.VISIBLE
                    }
                } else {
                    view.visibility = View.GONE
                }
            }
        }

        @BindingAdapter("taskStatusBgChange", "taskStatusBgColor", requireAll = true)
        fun setTaskTextBg(view: CustomTextView, index: Int?, singleTaskVM: SingleTaskVM) {
            // Only a task with canUpdateStatus gets the arrow and a click. Any null along the
            // chain counts as no permission.
            if (singleTaskVM.taskSingleStreamModel!= null && singleTaskVM.taskSingleStreamModel?.value != null && singleTaskVM.taskSingleStreamModel?.value?.task != null && singleTaskVM.taskSingleStreamModel?.value?.task!!.canUpdateStatus) {
                view.isClickable = true
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(view.context, R.drawable.ic_arrow_right), null)
            } else {
                view.isClickable = false
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            }
            // The background colour uses the same index lookup and accent fallback as the icon
            // tint.
            var colorId = CommonUtils.getHtmlColorCodeFromColor(view.context, R.color.colorAccent)
            if (index != null && singleTaskVM.colorCodes != null && singleTaskVM.colorCodes!!.containsKey(
                    index.toString()
                )
            ) {
                colorId = "#" + singleTaskVM.colorCodes!![index.toString()]
            }
            view.setBgColor(Color.parseColor(colorId))
        }

        @BindingAdapter("tintDrawableModel", "checkListItems", requireAll = true)
        fun setTintDrawable(view: View, model: ConnectSingleStreamModel?, checkListItems: ArrayList<CheckListModel>?) {

            // Compound drawable tinting needs API 23, so on older devices these views are left as
            // they are.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (view is CustomEditText && view.getId() == R.id.add_chk_list_text) {
                    // The done key hides the keyboard; the text wraps over lines and capitalizes sentences
                    view.imeOptions = EditorInfo.IME_ACTION_DONE
                    view.setRawInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
                    // An accent hint and tint mark a checklist that has items. An empty or null
                    // list gets the plain time colour and no tint.
                    if (checkListItems != null && checkListItems.size > 0) {
                        view.setHintTextColor(ContextCompat.getColor(view.context, R.color.colorAccent))
                        view.setCompoundDrawableTintList(ColorStateList.valueOf(ContextCompat.getColor(view.context, R.color.colorAccent)))
                    } else {
                        view.setHintTextColor(ContextCompat.getColor(view.context, R.color.feed_time))
                        view.setCompoundDrawableTintList(null)
                    }
                } else if (view is CustomTextView) {
                    if (model != null && model.task != null && model.task!!.tags != null && model.task!!.tags!!.size > 0) {
                        view.setCompoundDrawableTintList(ColorStateList.valueOf(ContextCompat.getColor(view.context, R.color.colorAccent)))
                    } else {
                        view.setCompoundDrawableTintList(null)
                    }
                }
            }
        }

        @BindingAdapter("taskActionPriority", "taskStatusAction")
        fun setTaskPriorityClick(view: CustomTextView, model: ConnectSingleStreamModel?) {
            if (view.getId() == R.id.priority_view_text) {
                // A null model or create mode allows the priority to be edited. An existing task
                // must be editable and not completed.
                if (model == null || model.createMode || (model.task != null && model.task!!.canEdit && !model.task!!.isCompleted)) {
                    view.isClickable = true
                    view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(view.context, R.drawable.ic_arrow_right), null)
                } else {
                    view.isClickable = false
                    view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                }
            } else if (view.getId() == R.id.status_action_text) {
                if (model != null && model.task != null && model.task!!.canUpdateStatus) {
                    view.isClickable = true
                    view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(view.context, R.drawable.ic_arrow_right), null)
                } else {
                    view.isClickable = false
                    view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                }
            }
        }

        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.O)
        @BindingAdapter("assigneesList", "singleTaskVM")
        fun setAssigneesList(flexboxLayout: FlexboxLayout, memberLists: ArrayList<UserDetailsMainModel>?, vm: SingleTaskVM?) {
            if (memberLists != null) {
                // Old chips are cleared before a new list is laid out. A null list only hides the
                // layout and does not clear it.
                flexboxLayout.removeAllViews()
                // Only followers_layout gets the followers label. Every other layout is treated as
                // the assignee list.
                val actionType = if (flexboxLayout.id == R.id.followers_layout) flexboxLayout.context.getString(R.string.task_followers) else flexboxLayout.context.getString(
                    R.string.task_assignee
                )
                if (memberLists.size > 0) {
                    flexboxLayout.visibility = View.VISIBLE
                    // Chips are built from a global layout listener, which runs when the layout
                    // pass happens rather than during binding.
                    flexboxLayout.viewTreeObserver.addOnGlobalLayoutListener(
                        AssigneesLayoutListener(flexboxLayout, memberLists, vm, actionType)
                    )
                } else {
                    flexboxLayout.visibility = View.GONE
                }
            } else {
                flexboxLayout.visibility = View.GONE
            }
        }

        fun loadProfileActivity(context: Context, id: String, name: String) {
            try {
                val intent = Intent(context, ProfileDetailActivity::class.java)
                intent.putExtra("user_id", id)
                intent.putExtra("selectedPartitionName", name)
                context.startActivity(intent)
                (context as Activity).overridePendingTransition(R.anim.zoom_in, R.anim.zoom_in)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
        fun loadLikedListMembers(context: Context, streamId: String, actionType: String) {
            try {
                val bundle = Bundle()
                // The stream id goes into the bundle under the action type as its key, and only
                // for the assignee, checklist-assignee and followers types. "action_type" is
                // always set.
                if (actionType.equals(context.getString(R.string.task_assignee), true)
                    || actionType.equals(context.getString(R.string.task_chklist_assignee), true)
                    || actionType.equals(context.getString(R.string.task_followers), true)
                ){ bundle.putString(actionType, streamId) }
                bundle.putString("action_type", actionType)
                // The list is added over R.id.content on the back stack as "likedList", so Back
                // removes it. The context has to be an AppCompatActivity.
                val transaction = (context as AppCompatActivity).supportFragmentManager.beginTransaction().addToBackStack("likedList")
                val likedMemberListFragment: LikedMemberListFragment = LikedMemberListFragment()
                likedMemberListFragment.arguments = bundle
                transaction.add(R.id.content, likedMemberListFragment)
                transaction.commit()
            } catch (exception: java.lang.Exception) {
                exception.printStackTrace()
            }
        }
        /**
         * Joins the nodes in order. Nodes with a linkUrl become clickable spans and show linkText,
         * or the URL when linkText is empty. Other nodes go through the smiley parser. For
         * example, "see " followed by a link with text "doc" gives "see doc", with the link span
         * covering 4 to 7.
         */
        private fun getSpannableStringBuilder(isDeleted: Boolean, adds: JSONArray): SpannableStringBuilder {
            val ssb = SpannableStringBuilder()
            val count = adds.length()
            for (i in 0 until count) {
                val node: JSONObject = adds.optJSONObject(i)
                val linkUrl = node.optString("linkUrl")
                if (!TextUtils.isEmpty(linkUrl)) {
                    val start = ssb.length
                    var linkText = node.optString("linkText")
                    if (TextUtils.isEmpty(linkText)) {
                        linkText = linkUrl
                    }
                    ssb.append(linkText)
                    ssb.setSpan(UrlClickSpan(linkUrl), start, start + linkText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    val text: String? = ApiUtils.parseSmileys(node.optString("text"))
                    ssb.append(text)
                }
            }
            if (isDeleted) ssb.setSpan(
                StrikethroughSpan(),
                0,
                ssb.length - 1,
                0
            )
            return ssb
        }

    }
}
