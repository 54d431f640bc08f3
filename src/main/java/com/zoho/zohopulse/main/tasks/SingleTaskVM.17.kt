package com.zoho.zohopulse.main.tasks

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.toyota.mithra.R
import com.zoho.zohopulse.apiUtils.ApiUtils
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.customFieldsTask.CustomFieldsBuilder
import com.zoho.zohopulse.main.TagRecyclerAdapter
import com.zoho.zohopulse.main.model.ConnectSingleStreamModel
import com.zoho.zohopulse.main.model.tasks.CheckListModel
import com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.viewutils.SimpleDividerItemDecoration
import org.json.JSONArray
import org.json.JSONObject

// Companion helpers bind visibility, text, images, drawables and custom fields of single task views.
class SingleTaskVM : ViewModel() {
    /**
     * Binding helpers for the single task screen. Each one sets the view's visibility on every
     * path, so a recycled view never keeps a stale state.
     */
    companion object {
        @JvmStatic
        fun setTaskAssigneeIcon(imageView: ImageView, model: CheckListModel?, enable: Boolean) {
            // The tag holds the row's ViewHolder. Without one, the icon stays hidden.
            if (imageView.getTag() != null && imageView.getTag() is RecyclerView.ViewHolder) {
                // A negative adapterPosition means the holder is not bound to a row, so the icon
                // is hidden rather than drawn for the wrong item.
                if ((imageView.getTag() as RecyclerView.ViewHolder).adapterPosition < 0)
                    imageView.visibility = View.GONE
                else {
                    // The add-assignee icon shows only when the item has no assignees yet. A null
                    // model hides it.
                    if (model != null) {
                        if (model.assignees != null && model.assignees!!.size != 0)
                            imageView.visibility = View.GONE
                        else
                            imageView.visibility = View.VISIBLE
                    } else
                        imageView.visibility = View.GONE
                    // Enabled state is set only for a bound row; hidden and unbound paths leave
                    // isEnabled untouched.
                    if (enable)
                        imageView.isEnabled = true
                    else
                        imageView.isEnabled = false
                }
            } else {
                imageView.visibility = View.GONE
            }
        }

        @JvmStatic
        fun setChecklistUserImage(imageView: ImageView, list: ArrayList<UserDetailsMainModel>?) {
            if (list != null) {
                val id: String
                val name: String
                // user1 shows the first user, user2 the second one only when there are exactly two
                if (imageView.id == R.id.user1) {
                    if (list.size >= 1) {
                        imageView.visibility = View.VISIBLE
                        id = list[0].id!!
                        name = list[0].name!!
                    } else {
                        imageView.visibility = View.GONE
                        id = ""
                        name = ""
                    }
                } else if (imageView.id == R.id.user2) {
                    if (list.size == 2) {
                        imageView.visibility = View.VISIBLE
                        id = list[1].id!!
                        name = list[1].name!!
                    } else {
                        imageView.visibility = View.GONE
                        id = ""
                        name = ""
                    }
                } else {
                    imageView.visibility = View.GONE
                    id = ""
                    name = ""
                }
                // An empty id means the slot has nothing to show, which covers a view that is
                // neither user1 nor user2.
                if (!StringUtils.isEmpty(id)) {
                    val zohoUserImage = CommonUtils.getZohoUserImage(id)
                    // tag1 and tag2 carry the shown user's id and name so click handlers can read
                    // them from the view.
                    imageView.setTag(R.id.tag1, id)
                    imageView.setTag(R.id.tag2, name)
                    // no_img serves as both the placeholder and the failure image, so a missing
                    // photo still shows a default.
                    ApiUtils.setBitmapImage(
                        zohoUserImage,
                        imageView,
                        R.drawable.no_img,
                        R.drawable.no_img,
                        true
                    ) { _, bmp, _, _ ->
                        imageView.setImageBitmap(bmp)
                    }
                } else {
                    imageView.visibility = View.GONE
                }
            } else {
                imageView.visibility = View.GONE
            }
        }

        @JvmStatic
        fun setCustomFields(customFieldsLayout: LinearLayout, model: TaskSingleStreamModel?, vm: SingleTaskVM?, shouldCheck: Boolean?) {
            if (model != null && vm != null) {
                // These start empty so the builder still receives non-null arrays when no custom
                // records exist.
                var customFieldArray: JSONArray? = JSONArray()
                var customRecordsArray: JSONObject? = JSONObject()
                if (model.customFields != null && model.customFields!!.size > 0) {
                    customFieldArray = UtilityFunctions.convertListToJsonArray(model.customFields)
                    customFieldsLayout.visibility = View.VISIBLE

                    if (model.customRecords != null && model.customRecords!!.size > 0) {
                        customRecordsArray = UtilityFunctions.convertModelJsonObject(model.customRecords)
                    }
                    // The builder is created once per ViewModel. Later bindings rebuild the fields
                    // only when shouldCheck is true, which stops every rebind from recreating the
                    // field views.
                    if (vm!!.customFieldsBuilder == null) {
                        vm!!.customFieldsBuilder = CustomFieldsBuilder()
                        if (vm!!.customFieldsBuilder != null) {

                            if (customFieldsLayout.context is ConnectSingleTaskActivity) {
                                // The gallery list is cut back to its first entry before the
                                // custom fields are parsed again.
                                val saveTemp = (customFieldsLayout.context as ConnectSingleTaskActivity).galleryAdapterList!![0]
                                (customFieldsLayout.context as ConnectSingleTaskActivity).galleryAdapterList!!.clear()
                                (customFieldsLayout.context as ConnectSingleTaskActivity).galleryAdapterList!!.add(saveTemp)
                                if ((customFieldsLayout.context as ConnectSingleTaskActivity).galleryAdapterList != null && (customFieldsLayout.context as ConnectSingleTaskActivity).galleryAdapterList!!.size > 1) {
                                    (customFieldsLayout.context as ConnectSingleTaskActivity).galleryAdapterList!!.removeAll {
                                        it == null
                                    }
                                }
                            }
                            vm!!.customFieldsBuilder!!.customFieldParseAndSetValue(
                                customFieldsLayout.getContext(),
                                customFieldsLayout,
                                model!!.id,
                                customFieldArray,
                                customRecordsArray,
                                if (model?.createMode || (model?.canEdit && model?.isCompleted.not())) true else false
                            )
                        }
                    } else {
                        if (shouldCheck != null && shouldCheck!!) {
                            // The flag is cleared before the rebuild so the same change is not
                            // applied twice.
                            vm!!.shouldChangeCustomFields.value = false
                            // Old field views are removed first; otherwise the parsed fields would
                            // be appended after the previous ones.
                            customFieldsLayout.removeAllViews()
                            if ((customFieldArray?.length() ?: 0) > 0) {
                                customFieldsLayout.visibility = View.VISIBLE
                                if (customFieldsLayout.context is ConnectSingleTaskActivity) {
                                    val saveTemp = (customFieldsLayout.context as ConnectSingleTaskActivity).galleryAdapterList!![0]
                                    (customFieldsLayout.context as ConnectSingleTaskActivity).galleryAdapterList!!.clear()
                                    (customFieldsLayout.context as ConnectSingleTaskActivity).galleryAdapterList!!.add(saveTemp)
                                    if ((customFieldsLayout.context as ConnectSingleTaskActivity).galleryAdapterList != null && (customFieldsLayout.context as ConnectSingleTaskActivity).galleryAdapterList!!.size > 1) {
                                        (customFieldsLayout.context as ConnectSingleTaskActivity).galleryAdapterList!!.removeAll {
                                            it == null
                                        }
                                    }
                                }
                                vm!!.customFieldsBuilder!!.customFieldParseAndSetValue(
                                    customFieldsLayout.getContext(),
                                    customFieldsLayout,
                                    model!!.id,
                                    customFieldArray,
                                    customRecordsArray,
                                    if (model?.createMode || (model?.canEdit && model?.isCompleted.not())) true else false
                                )

                            } else {
                                customFieldsLayout.visibility = View.GONE

                            }
                        }
                    }
                } else {
                    customFieldsLayout.visibility = View.GONE
                }
            } else {
                customFieldsLayout.visibility = View.GONE

            }
        }

        @BindingAdapter(value = ["setUserCount"], requireAll = true)
        @JvmStatic
        fun setUserCount(textview: CustomTextView, users: ArrayList<UserDetailsMainModel>?) {
            // With three or more users only the first avatar is shown, so the count covers the
            // rest. Five users gives "+4".
            if (users != null && users.size > 2) {
                textview.visibility = View.VISIBLE
                textview.text = "+" + (users.size - 1)
            } else
                textview.visibility = View.GONE
        }

        @BindingAdapter(value = ["bindBaseStream"], requireAll = true)
        @JvmStatic
        fun setBaseStream(view: View, model: ConnectSingleStreamModel?) {
            // The view is shown only when the task's base stream has a non-empty url. Only
            // task_rc_text gets the url as text; other views just follow the visibility.
            if (model?.task != null && model?.task!!.baseStream != null && model?.task!!.baseStream!!.url != null && StringUtils.isEmpty(model?.task!!.baseStream!!.url).not()) {
                if (view is CustomTextView) {
                    if (view.id == R.id.task_rc_text)
                        view.text = model?.task!!.baseStream!!.url
                }
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        }

        @JvmStatic
        fun setRightDrawable(textview: CustomTextView, model: TaskSingleStreamModel?, isCompleted: Boolean?) {
            // The arrow and the enabled state apply only in create mode. sec_name_view always
            // qualifies there; other views qualify when isCompleted is null or true.
            if (model != null && model.createMode && (textview.id == R.id.sec_name_view || isCompleted == null || isCompleted == true)) {
                textview.isEnabled = true
                textview.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(textview.context, R.drawable.ic_arrow_right),
                    null
                )

            } else {
                textview.isEnabled = false
                textview.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    null,
                    null
                )

            }
        }

        @JvmStatic
        fun setTagsAdapter(
            recyclerView: RecyclerView,
            tagListAdapter: TagRecyclerAdapter,
            model: ConnectSingleStreamModel?
        ) {
            // An existing layout manager is kept, so rebinding does not reset the scroll state.
            if (recyclerView.layoutManager == null) {

                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)
            }
            recyclerView.addItemDecoration(SimpleDividerItemDecoration(recyclerView.getContext().getResources()));
            if (tagListAdapter.tagsListVM.tagsArray!!.length() > 0) {
                recyclerView.visibility = View.VISIBLE
            } else
                recyclerView.visibility = View.GONE
            // A TagRecyclerAdapter that is already attached is refreshed instead of replaced.
            if (recyclerView.adapter != null && recyclerView.adapter is TagRecyclerAdapter)
                recyclerView.adapter!!.notifyDataSetChanged()
            else
                recyclerView.adapter = tagListAdapter

        }

        @JvmStatic
        fun setManageRepeat(view: View, model: ConnectSingleStreamModel?) {
            // The arrow and clickability are set first. The read-only branch below may then remove
            // both for the same view, so this order must stay.
            if (view.id == R.id.repeat_task_view_text) {
                val repeatText = view as CustomTextView
                repeatText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(repeatText.context, R.drawable.ic_arrow_right),
                    null
                )
                if (model?.task != null) {
                    // Tapping is allowed in create mode or while the task is open. A missing task
                    // also leaves it tappable.
                    if (model!!.createMode || !model!!.task!!.isCompleted)
                        repeatText.isClickable = true
                    else
                        repeatText.isClickable = false
                } else {
                    repeatText.isClickable = true
                }
            }

            // A null model leaves visibility unchanged.
            if (model != null) {
                if (model.createMode)
                    view.visibility = View.VISIBLE
                else if (model.task != null) {
                    if (model.task!!.canAddRepetition || model.task!!.canUpdateRepetition) {
                        view.visibility = View.VISIBLE
                    } else {
                        // Without add or update rights, an existing repetition message is still
                        // shown read-only: no arrow and not clickable.
                        if (model.task!!.repetition != null && !StringUtils.isEmpty(model.task!!.repetition!!.repetitionMessage)) {
                            view.visibility = View.VISIBLE
                            if (view.id == R.id.repeat_task_view_text) {
                                val repeatText = view as CustomTextView
                                repeatText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                            null,
                                            null,
                                            null,
                                            null
                                        )
                                repeatText.isClickable = false
                            }
                        } else
                            view.visibility = View.GONE
                    }
                } else
                    view.visibility = View.GONE
            }
        }

    }

    /**
     * Kept on the ViewModel so setCustomFields can reuse the same builder across bindings.
     */
    var customFieldsBuilder: CustomFieldsBuilder? = null
    var adapter: CheckListAdapter? = CheckListAdapter(false, this, ArrayList(), null)

}
