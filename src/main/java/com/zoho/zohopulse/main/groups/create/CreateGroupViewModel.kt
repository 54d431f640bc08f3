/*
 * Holds the state of a create-group form and sends it to the server. Form callbacks write into the
 * PartitionMainModel held by groupModel, then reassign it so that observers redraw. Member picking
 * goes out to UserPartitionActivity, and the members list is drawn as round avatars in a
 * FlexboxLayout. createGroup reads groupModel and members, calls the add-group endpoint, and
 * reports back through isLoading, isError and errorMsg. On success it opens the new group and
 * finishes the calling Activity instead. groupModel starts as null, so the form callbacks and
 * createGroup leave the model untouched until a model has been assigned.
 */
package com.zoho.zohopulse.main.groups.create

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RadioGroup

import androidx.core.content.ContextCompat
import androidx.core.view.MarginLayoutParamsCompat
import androidx.lifecycle.MutableLiveData

import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.toyota.mithra.R
import com.zoho.zohopulse.apiUtils.APIErrorHandler
import com.zoho.zohopulse.apiUtils.ApiUtils
import com.zoho.zohopulse.apiUtils.EmptyCallback
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.LoggerUtil
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.UserPartition.UserPartitionActivity
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.main.JanalyticsUtil
import com.zoho.zohopulse.main.groups.GroupDetailTabActivity
import com.zoho.zohopulse.main.model.tasks.PartitionMainModel
import com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel
import com.zoho.zohopulse.retrofit.APIClient
import com.zoho.zohopulse.retrofit.ApiInterface
import com.zoho.zohopulse.viewmodel.ConnectBaseViewModel
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.volley.AddGroupParser
import com.zoho.zohopulse.volley.AppController

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CreateGroupViewModel : ConnectBaseViewModel() {
    private lateinit var apiInterface: ApiInterface

    /**
     * Null at first. Every handler below reaches it through ?., so edits made before a model is
     * set are dropped.
     */
    val groupModel: MutableLiveData<PartitionMainModel> = MutableLiveData(null)
    val isError: MutableLiveData<Boolean> = MutableLiveData(false)
    val isLoading: MutableLiveData<Boolean> = MutableLiveData(false)
    val errorMsg: MutableLiveData<String> = MutableLiveData("")

    /**
     * Each entry is identified by id, or by zuid when id is null. Entries with neither are skipped
     * both when drawing and when sending.
     */
    val members: MutableLiveData<ArrayList<UserDetailsMainModel>> = MutableLiveData(ArrayList())
    /**
     * Passed to the picker as a JSON string only when it holds at least one key.
     */
    val countObject= MutableLiveData(JSONObject())
    /**
     * Request code given to startActivityForResult, so the picker's result must be matched against
     * this value.
     */
    val addMemberToGroup = 8

    init {
        apiInterface = APIClient.getRetrofit().create(ApiInterface::class.java)
    }

    /**
     * Empty text is ignored, so clearing the field keeps the last non-empty name instead of
     * blanking it.
     */
    fun onTitleChanged(editable: Editable?) {
        editable?.apply {
            if (this.isNotEmpty()) {
                groupModel.value?.name = toString()
                // Changing a field of the held object does not notify LiveData, so the same object
                // is assigned again to fire observers.
                groupModel.value = groupModel.value
            }
        }
    }

    /**
     * Follows the same rule as the title: an empty description leaves the previous value in place.
     */
    fun onDescChanged(editable: Editable?) {
        editable?.apply {
            if (this.isNotEmpty()) {
                groupModel.value?.desc = toString()
                groupModel.value = groupModel.value
            }
        }
    }

    fun onChannelCheckedChanged(button: CompoundButton?, isDefault: Boolean) {
        // The model is not reassigned here, so observers are not told of this change.
        groupModel.value?.createChannel = isDefault
    }

    fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        if (group == null) return
        groupModel.value?.apply {
            when (group.id) {
                // Every flag is rewritten on each pick. For example, private_access gives
                // isPrivate true, openMembership false and subType DEFAULT, while all_hands_access
                // gives isPrivate false, openMembership false and subType COMPANY_GROUP.
                R.id.access_radio_group -> {
                    isPrivate = checkedId == R.id.private_access
                    requestPrivate = false
                    requestPublic = false
                    openMembership = checkedId == R.id.public_access
                    closed = false
                    // Choosing an access type resets the private and public sub-options, so a
                    // stale choice from another type is not sent. Public starts at anyone may
                    // join, the choice that the form then shows.
                    subType = if (checkedId == R.id.all_hands_access) "COMPANY_GROUP" else "DEFAULT"
                }

                R.id.private_radio_group -> {
                    // Only requestPrivate changes here; the access-level flags set above are kept.
                    requestPrivate = checkedId == R.id.private_request_button
                }

                R.id.public_radio_group -> {
                    // The three buttons map to three exclusive flags. public_admin_button, for
                    // example, sets closed to true and both requestPublic and openMembership to
                    // false.
                    requestPublic = checkedId == R.id.public_request_button
                    openMembership = checkedId == R.id.public_anyone_button
                    closed = checkedId == R.id.public_admin_button
                }
            }
        }
        // Runs after every branch, including a group id that matches none of them, so observers
        // always get a refresh.
        groupModel.value = groupModel.value
    }

    /**
     * The view's context must be an Activity, because it is cast to one to start the picker for a
     * result.
     */
    fun onAddMembers(view: View) {

        LoggerUtil.largeLogger("onAddMembers", "$view---")
        val intent = Intent(view.context, UserPartitionActivity::class.java)
        intent.putExtra("usersListType", UserPartitionActivity.Type.GROUP.toString())

        intent.putExtra("isCreateMode",true)
        intent.putExtra("isEditMode",false)
        intent.putExtra("isAdmin",true)
       // Members already chosen are sent as outOfListIds, preferring id over zuid, so the picker
       // can leave them out.
       if(members.value !=null && members.value!!.size>0) {
            val addedMember = ArrayList<String>()
            members.value!!.forEach {
                (if(it.id!=null) it.id else it.zuid)?.let {
                    addedMember.add(it)
                }
            }
            intent.putStringArrayListExtra("outOfListIds", addedMember)

       }
        if(countObject.value!=null && countObject.value!!.length()>0) {
            intent.putExtra("countObject",countObject.value.toString())
        }
        (view.context as Activity).startActivityForResult(
            intent,
            addMemberToGroup
        )
    }

    /**
     * Rebuilds the avatar row from scratch on each call. It fits as many images as the screen
     * width allows and ends with a "+N" bubble when there are too many members.
     */
    fun addGroupMembers(flexLayout: FlexboxLayout) {
        if (members.value != null && members.value!!.size > 0) {
            flexLayout.visibility = View.VISIBLE
            flexLayout.removeAllViews()
            val imgWidth = flexLayout.context.resources.getDimensionPixelSize(R.dimen.add_members_img_size)

            // Calculate available width
            val totalWidth = CommonUtils.getScreenWidth(flexLayout.context) -
                    ((flexLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.let { MarginLayoutParamsCompat.getMarginStart(it) } ?: 0) -
                    ((flexLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.let { MarginLayoutParamsCompat.getMarginEnd(it) } ?: 0)
            // The layout's own margins and padding are taken off the screen width, so the count
            // matches the space the row really has.
            val availableWidth = totalWidth - flexLayout.paddingStart - flexLayout.paddingEnd

            val divider = flexLayout.dividerDrawableVertical?.intrinsicWidth ?: 0
            // For example, availableWidth 1000, imgWidth 90 and divider 10 give maxImages 10.
            val maxImages: Int = availableWidth / (imgWidth + divider)

            LoggerUtil.largeLogger("maxImages", "$maxImages---$availableWidth---${(imgWidth + divider)}---")
            for (index in 0 until members.value!!.size) {
                val member = members.value!![index]
                // Skipped entries still advance index, and they still count in the size used for
                // the overflow check below.
                if (member.id == null && member.zuid ==null) continue

                val imgView = ShapeableImageView(flexLayout.context)
                imgView.scaleType = ImageView.ScaleType.CENTER_CROP
                val params = FlexboxLayout.LayoutParams(
                    imgWidth, imgWidth
                )
                imgView.layoutParams = params
                imgView.shapeAppearanceModel = imgView.shapeAppearanceModel
                    .toBuilder()
                    .setAllCorners(CornerFamily.ROUNDED, (imgWidth / 2).toFloat())
                    .build()

                // hasCustomImg being null counts as false, so the default user image URL is used.
                val imageURl = if (members.value!![index].hasCustomImg != null && members.value!![index].hasCustomImg!!)
                    CommonUtils.getCustomUserImage(if(members.value!![index].id==null)members.value!![index].zuid else members.value!![index].id)
                else
                    CommonUtils.getZohoUserImage(if(members.value!![index].id==null)members.value!![index].zuid else members.value!![index].id)

                ApiUtils.setBitmapImage(
                    imageURl, imgView, R.drawable.no_img, R.drawable.no_img, true,
                    object : EmptyCallback {
                        override fun onSuccess() {}
                        // Falls back to the placeholder when the image load fails.
                        override fun onError() {
                            imgView.setImageResource(R.drawable.no_img)
                        }
                    })

                // With maxImages 10 and 15 members, indices 0 to 8 add 9 images and then a "+6"
                // bubble, filling 10 slots in all. With exactly 10 members the result is 9 images
                // and "+1". With 9 members no bubble is shown.
                if (maxImages - 1 < members.value!!.size && index == maxImages - 2) {
                    flexLayout.addView(imgView)
                    val txtView = CustomTextView(flexLayout.context)
                    txtView.layoutParams = params
                    txtView.gravity = Gravity.CENTER
                    txtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                    txtView.setTextColor(ContextCompat.getColor(flexLayout.context, R.color.logo_text_color))
                    txtView.background = CommonUtils.customBackgroundDrawable(
                        "circle", 0,
                        CommonUtils.getHtmlColorCodeFromColor(txtView.context, R.color.colorAccent), null, 0
                    )
                    txtView.text = "+${members.value!!.size - maxImages + 1}"
                    flexLayout.addView(txtView)
                    break
                } else {
                    flexLayout.addView(imgView)
                }
            }
        } else {
            // An empty or null list hides the row entirely.
            flexLayout.visibility = View.GONE
        }
    }

    /**
     * Nothing is sent when the model is null or the name is empty, and in that case the state
     * LiveData are left as they are.
     */
    fun createGroup(mContext: Context, zsoid: String?) {
        groupModel.value?.apply {
            if (!StringUtils.isEmpty(name)) {
                // This local list shadows the members LiveData, which is why the property is
                // reached through this@CreateGroupViewModel.
                var members: MutableList<String> = mutableListOf()
                this@CreateGroupViewModel.members.value?.apply {
                    if (size > 0) {

                        this.forEach {
                            (if(it.id!=null) it.id else it.zuid)?.let {
                                members.add(it)
                            }
                        }
                    }
                }
                // The ids are joined by stripping the list brackets and spaces, so ["a1", "b2"]
                // becomes "a1,b2". No ids gives null. The company-group flag is null when subType
                // is null.
                apiInterface.getAddGroup(
                    AppController.getInstance().currentScopeId,
                    this.name!!,
                    this.desc,
                    if(members.size >0) members.toString().replace("[", "").replace("]", "").replace(" ", "") else null,
                    this.isPrivate,
                    this.isOpenMembership,
                    zsoid,
                    this.createChannel,
                    this.isRequestPublic,
                    this.isRequestPrivate,
                    this.subType?.equals("COMPANY_GROUP")
                ).enqueue(object : Callback<AddGroupParser> {
                    override fun onResponse(call: Call<AddGroupParser>, response: Response<AddGroupParser>) {
                        isLoading.value = false
                        if (response.isSuccessful && response.body()?.addGroup != null) {
                            // A failure result is passed to the shared error handler. The server's
                            // reason is shown when present, and a generic message otherwise.
                            if (response.body()!!.addGroup.result != null && response.body()!!.addGroup.result == "failure") {
                                APIErrorHandler(AppController.getInstance()).handleErrorAndShowMessage(
                                    UtilityFunctions.convertModelJsonObject(response.body()?.addGroup)
                                )
                                errorMsg.value = response.body()!!.addGroup.reason ?: mContext.getString(R.string.something_went_wrong)
                                isError.value = true
                            }
                            else if (response.body()!!.addGroup.result != null && response.body()!!.addGroup.result == "success") {
                                // The error state is cleared before navigating, so a stale message
                                // does not remain.
                                errorMsg.value = ""
                                isError.value = false
                                val intent = Intent(mContext, GroupDetailTabActivity::class.java).apply {
                                    putExtra("partitionstreamId", response.body()!!.addGroup.id)
                                    putExtra("activity_type", "addGroup")
                                    addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                                }
                                // The group is opened and the form closed only when mContext is an
                                // Activity. Otherwise success only clears the error state.
                                if(mContext is Activity) {
                                    mContext.startActivity(intent)
                                    mContext.finish()
                                    mContext.overridePendingTransition(R.anim.enter_from_right, R.anim.no_anim)
                                }                            }
                            else {
                                // Any other result value, including null, is treated as an error.
                                errorMsg.value = mContext.getString(R.string.something_went_wrong)
                                isError.value = true
                            }
                        } else {
                            // Covers an HTTP error status or a body that lacks addGroup.
                            errorMsg.value = mContext.getString(R.string.something_went_wrong)
                            isError.value = true
                        }
                    }

                    override fun onFailure(call: Call<AddGroupParser>, t: Throwable) {
                        // Network or parsing failures are logged to analytics, tagged with the API
                        // name, before the generic error is shown.
                        JSONObject().apply {
                            put("ApiName", "addGroup")
                            JanalyticsUtil.addZanalyticsException(t, this)
                        }
                        isLoading.value = false
                        errorMsg.value = mContext.getString(R.string.something_went_wrong)
                        isError.value = true
                    }
                })
            }
        }
    }
}
