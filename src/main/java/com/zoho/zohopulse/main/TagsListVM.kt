/*
 * Holds a list of tags as a JSONArray, which TagRecyclerAdapter shows as rows, along with a
 * canManage flag that starts true. Two binding adapters fill each row: setTagName shows the tag's
 * name, and setTagColor picks an icon for the hosting screen and tints it. The tint comes from the
 * user's scope color map or from the tag's own colorCode. closeLis reads a row index from the
 * clicked view's tag and drops that tag by replacing tagsArray. It then refreshes the enclosing
 * RecyclerView and writes the change back to a townhall form model, or to a task, which also sends
 * a removal request to the server. Property-change callbacks are kept in a PropertyChangeRegistry.
 */
package com.zoho.zohopulse.main

import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView

import androidx.databinding.BindingAdapter
import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.main.tasks.ConnectSingleTaskActivity
import com.zoho.zohopulse.main.tasks.SingleTaskVM
import com.zoho.zohopulse.main.townhall.TownhallCreateEditActivity
import com.zoho.zohopulse.retrofit.APIClient
import com.zoho.zohopulse.retrofit.ApiInterface
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.volley.AppController

import org.json.JSONArray
import org.json.JSONObject

class TagsListVM : ViewModel(), Observable {
    /**
     * closeLis assigns a new array here rather than editing the old one in place.
     */
    var tagsArray: JSONArray = JSONArray()
    /**
     * TagRecyclerAdapter.canManageTags overwrites this only with non-null values.
     */
    val canManage: MutableLiveData<Boolean> = MutableLiveData(true)
    /**
     * Created once per view model from the shared Retrofit client; closeLis checks it for null
     * before calling.
     */
    private val apiInterface: ApiInterface? = APIClient.retrofit.create(ApiInterface::class.java)
    /**
     * Stores the callbacks that data binding registers through the two Observable overrides below.
     */
    private val registry = PropertyChangeRegistry()


    companion object {
        @JvmStatic
        @BindingAdapter("setTagName")
        fun setTagName(textView: CustomTextView, jsonObject: JSONObject?) {
            if (jsonObject != null) {
                textView.text = jsonObject.optString("name", "")
            } else {
                textView.text = ""
            }
        }

        @JvmStatic
        @BindingAdapter("setTagColor")
        fun setTagColor(imageView: ImageView, jsonObject: JSONObject?) {
            // Its values are prefixed with '#' before use, so the map holds colors without that
            // sign.
            val jsonObjColor =  CommonUtils.getUserScopeColorCodes()

            // The icon depends on the screen that hosts the view; the tint below applies to either
            // icon.
            if(imageView.context is ConnectSingleTaskActivity)
            {
                imageView.setImageResource(R.drawable.tag_space_para)
            }else{
                imageView.setImageResource(R.drawable.tag_new)
            }

            if (jsonObject != null) {
                // A tag without colorCode keeps the untinted icon.
                if (jsonObject.has("colorCode")) {
                    // A colorCode that is a key in the scope map wins. Otherwise the code itself
                    // is used as a color, with '#' added when missing. For example, "ff0000"
                    // becomes "#ff0000" and "#00ff00" is used as is.
                    if (jsonObjColor != null && jsonObjColor.has(jsonObject.getString("colorCode")))
                        CommonUtils.setTintColor(imageView, "#${jsonObjColor.getString(jsonObject.getString("colorCode"))}", PorterDuff.Mode.MULTIPLY)
                    else {
                        if(jsonObject.getString("colorCode").startsWith("#")==true)
                            CommonUtils.setTintColor(imageView, jsonObject.optString("colorCode", CommonUtils.getHtmlColorCodeFromColor(imageView.context, R.color.colorAccent)), PorterDuff.Mode.MULTIPLY)
                       else
                            CommonUtils.setTintColor(imageView,"#"+ jsonObject.optString("colorCode", CommonUtils.getHtmlColorCodeFromColor(imageView.context, R.color.colorAccent)), PorterDuff.Mode.MULTIPLY)
                    }
                }
            }
        }
    }

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {
        registry.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {
        registry.remove(callback)
    }

    // Removes the tapped tag and syncs the change with the hosting screen
    val closeLis = View.OnClickListener { v ->
        run {
            // The tag must parse as an integer row index; an index not below the array length is
            // ignored.
            if (v.tag != null) {
                val position = Integer.parseInt(v.tag.toString())
                if (tagsArray.length() > position) {
                    // The id is read before removal and is empty when the tag has none, which
                    // later skips the server call.
                    val id = tagsArray.getJSONObject(position).optString("id", "")
                    val listType = object : TypeToken<ArrayList<Any>>() {}.type
                    // The array is converted to a generic list so one element can be removed. For
                    // example, tags [a, b, c] with position 1 become [a, c].
                    val list: ArrayList<Any> = Gson().fromJson(tagsArray.toString(), listType)
                    list.removeAt(position)
                    tagsArray = if (list.size > 0) JSONArray(Gson().toJson(list)) else JSONArray()
                    // The close view must sit two levels under a RecyclerView; otherwise neither
                    // the list nor the host screen is updated.
                    if (v.parent != null && v.parent.parent != null && v.parent.parent is RecyclerView) {
                        if ((v.parent.parent as RecyclerView).adapter != null) {
                            (v.parent.parent as RecyclerView).adapter?.notifyDataSetChanged()
                            if (v.context is TownhallCreateEditActivity) {
                                // tagsList gets the new serialized array. hasPreference stays true
                                // when anyOneCanAnswer is false; otherwise it is true only while
                                // tags remain. The townhall registry is notified even without a
                                // detail model.
                                if (((v.context as TownhallCreateEditActivity).townhallViewModel.townhallDetailModel != null)) {
                                    (v.context as TownhallCreateEditActivity).townhallViewModel.townhallDetailModel!!.tagsList = tagsArray.toString()
                                    if ((v.context as TownhallCreateEditActivity).townhallViewModel.townhallDetailModel!!.anyOneCanAnswer) {
                                        (v.context as TownhallCreateEditActivity).townhallViewModel.townhallDetailModel!!.hasPreference = tagsArray.length() != 0
                                    } else {
                                        (v.context as TownhallCreateEditActivity).townhallViewModel.townhallDetailModel!!.hasPreference = true
                                    }
                                }
                                (v.context as TownhallCreateEditActivity).townhallViewModel.registry.notifyChange((v.context as TownhallCreateEditActivity).townhallViewModel, 0)
                            } else if (v.context is ConnectSingleTaskActivity) {
                                val singleTaskVM: SingleTaskVM = (v.context as ConnectSingleTaskActivity).singleTaskViewModel
                                // Both local and server updates need a stream model with a
                                // streamId and a non-empty tag id.
                                if ((singleTaskVM.taskSingleStreamModel.value != null) && singleTaskVM.taskSingleStreamModel.value!!.streamId != null && !StringUtils.isEmpty(id)) {
                                    // After the last tag goes, the task's tags are cleared and the
                                    // LiveData is reassigned to itself so its observers run again.
                                    if (tagsArray.length() == 0 && singleTaskVM.taskSingleStreamModel.value!!.task != null) {
                                        singleTaskVM.taskSingleStreamModel.value!!.task!!.tags = null
                                        singleTaskVM.taskSingleStreamModel.value = singleTaskVM.taskSingleStreamModel.value
                                    }

                                    // Remove the tag on the server
                                    try {
                                        if (apiInterface != null) {
                                            // Sends the current scope id, stream id and tag id.
                                            // The response and any error are discarded and the
                                            // subscription is not kept, so the local removal
                                            // stands whatever the server answers.
                                            apiInterface.removeTaskTagApi(AppController.getInstance().currentScopeId, singleTaskVM.taskSingleStreamModel.value!!.streamId!!, id)
                                                    ?.doOnNext { }
                                                    ?.doOnError { }
                                                    ?.subscribe({ }, { })
                                        }
                                    } catch (e: Exception) {
                                        // Only exceptions thrown while building or subscribing to
                                        // the call reach here; they are logged.
                                        PrintStackTrack.printStackTrack(e)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
