/*
 * Holds the state of a group detail screen and the handlers its views call. The call* methods
 * fetch partition info, the user's privileges, tabs, members and streams over Retrofit. Each
 * result lands in one of the MutableLiveData fields, either through a callback that is given this
 * ViewModel or as a local failure model when offline. The companion's static functions bind those
 * models to views: cover colour, group picture, member count, admin avatars, description and the
 * tab pager. The click handlers read the same LiveData to open screens, push fragments, show the
 * tab popup, or send join, request and cancel calls. partitionId, and for streams possibly
 * partitionUrl, must be set before any of these run.
 */
package com.zoho.zohopulse.main.groups

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.google.gson.Gson
import com.toyota.mithra.R
import com.zoho.zohopulse.OpenFragmentActivity
import com.zoho.zohopulse.adapter.OptionArrayAdapter
import com.zoho.zohopulse.apiUtils.APIErrorHandler
import com.zoho.zohopulse.apiUtils.ApiUtils
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.NetworkUtil
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.files.FileMainActivity
import com.zoho.zohopulse.fragment.LikedMemberListFragment
import com.zoho.zohopulse.main.BaseActivity
import com.zoho.zohopulse.main.BoardSectionsActivity
import com.zoho.zohopulse.main.EventActivity
import com.zoho.zohopulse.main.JanalyticsUtil
import com.zoho.zohopulse.main.customApps.CustomAppListActivity
import com.zoho.zohopulse.main.model.ClientSharedInfoModel
import com.zoho.zohopulse.main.model.GetGroupTabsModel
import com.zoho.zohopulse.main.model.GroupMembersModel
import com.zoho.zohopulse.main.model.InfoAboutPartitionModel
import com.zoho.zohopulse.main.model.PartitionPrivilegeOfUserModel
import com.zoho.zohopulse.main.model.PartitionStreamsModel
import com.zoho.zohopulse.main.model.TabGroupModel
import com.zoho.zohopulse.main.model.WebtabModel
import com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel
import com.zoho.zohopulse.main.peoplelist.PeopleListActivity
import com.zoho.zohopulse.main.profile.ProfileDetailActivity
import com.zoho.zohopulse.main.survey.SurveyListActivity
import com.zoho.zohopulse.main.webtab.WebtabActivity
import com.zoho.zohopulse.retrofit.APIClient
import com.zoho.zohopulse.retrofit.ApiInterface
import com.zoho.zohopulse.viewutils.CircularImageView
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.volley.AppController
import com.zoho.zohopulse.volley.RequestToJoinGroupModel

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import org.json.JSONObject

class GroupDetailViewModel : ViewModel() {
    var isAdmin :Boolean ?= null
    /**
     * Must be set before the calls that use it. Every call* method except callPartitionStreamsApi,
     * and the join, request and cancel handlers, skip their request while this is null or empty.
     */
    var partitionId :String ?= null
    /**
     * Read only by callPartitionStreamsApi. It is sent there only when partitionId is empty, and
     * the exact value "default" selects the "DEFAULT" stream type.
     */
    var partitionUrl: String ?= null
    /**
     * Forwarded as the "partitionName" extra when the survey, files, custom-app and events tabs
     * are opened.
     */
    var partitionName: String ?= null
    /**
     * The plain client serves user actions (cancel, join, request to join). The timeout client
     * below serves the five fetch calls.
     */
    private val apiInterface: ApiInterface = APIClient.retrofit.create(ApiInterface::class.java)
    private val apiTimeoutInterface: ApiInterface = APIClient.timeOutRetrofit.create(ApiInterface::class.java)

    /**
     * Each LiveData starts with an empty model rather than null. Observers and the null checks in
     * the click handlers therefore see a value before any response arrives. A response, or the
     * offline failure model, replaces it.
     */
    val groupTabsModel :MutableLiveData<GetGroupTabsModel> =  MutableLiveData(GetGroupTabsModel())
    val infoAbtPartitionModel :MutableLiveData<InfoAboutPartitionModel> =  MutableLiveData(InfoAboutPartitionModel())
    val partitionPrivilegeOfUserModel :MutableLiveData<PartitionPrivilegeOfUserModel> =  MutableLiveData(PartitionPrivilegeOfUserModel())
    val partitionStreamsModel :MutableLiveData<PartitionStreamsModel> =  MutableLiveData(PartitionStreamsModel())
    val groupMembersModel :MutableLiveData<GroupMembersModel> =  MutableLiveData(GroupMembersModel())
    /**
     * Starts true and is set false by setGroupTabsViewPager once the pager adapter has been set or
     * refreshed.
     */
    val isLoading = MutableLiveData(true)
    /**
     * Passed unchanged as the last argument of the streams request. Nothing in this class assigns
     * it.
     */
    var modifiedTime: String ?= null
    var groupDetailPagerAdapter: GroupDetailPagerAdapter ?= null
    /**
     * Source of the boards sub-list in the tab popup. onBoardItemClickListener indexes this list
     * by the clicked position, so its order must match the sub-list adapter built from it in
     * onTabsClick.
     */
    val boardsArrayList :MutableLiveData<ArrayList<TabGroupModel>>  = MutableLiveData(ArrayList())
    /**
     * Both are created together in onTabsClick and reused until the popup must be rebuilt for a
     * different host context.
     */
    private var optionAdapter: OptionArrayAdapter ?= null
    private var tabsPopupWindow: PopupWindow? =null
    /**
     * Both are updated when a join request succeeds in onRequestBtnClick. isRequested mirrors the
     * partition's isRequested flag.
     */
    val canshowRequest = MutableLiveData(false)
    val isRequested = MutableLiveData(false)

    /**
     * Offline, this builds a failure model whose reason is the network_not_available string, logs
     * an analytics event and posts the model. Online with an empty partitionId, nothing is sent
     * and the LiveData keeps its current value, so observers get no update. Otherwise the request
     * goes through the timeout client with the current scope id, and InfoAboutPartitionCallback
     * receives this ViewModel to post the result.
     */
    fun callInfoAbtPartitionAPI(context: Context){
       if(NetworkUtil.isInternetavailable(context)) {
           if (!StringUtils.isEmpty(partitionId)) {
               apiTimeoutInterface.infoAboutPartitionApi(AppController.getInstance().currentScopeId,partitionId!!).enqueue(InfoAboutPartitionCallback(context, this))
           }
       }else{
           val errMsg = context.getString(R.string.network_not_available)
           trackAPIErrorWithAnalytics("infoAboutPartition",errMsg)
           val model = InfoAboutPartitionModel()
           model.result = "failure"
           model.reason = context.getString(R.string.network_not_available)
           // Assigning value directly means these methods must run on the main thread, as
           // LiveData.setValue requires.
           infoAbtPartitionModel.value = model
       }
    }

    /**
     * Same flow as callInfoAbtPartitionAPI, posting into partitionPrivilegeOfUserModel and logging
     * under "partitionPrivilegeOfUser".
     */
    fun callpartitionPrivilegeOfUserAPI(context: Context){
        if(NetworkUtil.isInternetavailable(context)) {
            if (!StringUtils.isEmpty(partitionId)) {
                apiTimeoutInterface.partitionPrivilegeOfUserApi(AppController.getInstance().currentScopeId,partitionId!!).enqueue(PartitionPrivilegeOfUserCallback(context, this))
            }
        }else{
            val errMsg = context.getString(R.string.network_not_available)
            trackAPIErrorWithAnalytics("partitionPrivilegeOfUser",errMsg)
            val model = PartitionPrivilegeOfUserModel()
            model.result = "failure"
            model.reason = context.getString(R.string.network_not_available)
            partitionPrivilegeOfUserModel.value = model
        }
    }

    /**
     * Same flow as callInfoAbtPartitionAPI, posting into groupTabsModel. The request carries false
     * as its third argument.
     */
    fun callGetGroupTabsAPI(context: Context){
        if(NetworkUtil.isInternetavailable(context)) {
            if (!StringUtils.isEmpty(partitionId)) {
                apiTimeoutInterface.getGroupTabsApi(AppController.getInstance().currentScopeId, partitionId!!,false).enqueue(GetGroupTabsCallback(context, this))
            }
        }else{
            val errMsg = context.getString(R.string.network_not_available)
            trackAPIErrorWithAnalytics("getGroupTabs",errMsg)
            val model = GetGroupTabsModel()
            model.result = "failure"
            model.reason = context.getString(R.string.network_not_available)
            groupTabsModel.value = model
        }
    }

    /**
     * Same flow as callInfoAbtPartitionAPI, posting into groupMembersModel and logging under
     * "groupMembers".
     */
    fun callGroupMembersAPI(context: Context){
        if(NetworkUtil.isInternetavailable(context)) {
            if (!StringUtils.isEmpty(partitionId)) {
                apiTimeoutInterface.groupMembersApi(AppController.getInstance().currentScopeId, partitionId!!).enqueue(
                    GroupMembersCallback(context, this))
            }
        }else{
            val errMsg = context.getString(R.string.network_not_available)
            trackAPIErrorWithAnalytics("groupMembers",errMsg)
            val model = GroupMembersModel()
            model.result = "failure"
            model.reason = context.getString(R.string.network_not_available)
            groupMembersModel.value = model
        }
    }

    /**
     * Unlike the other fetch calls, this one proceeds when either partitionId or partitionUrl is
     * present. It stays silent only when both are empty.
     */
    fun callPartitionStreamsApi(context: Context){
        if(NetworkUtil.isInternetavailable(context)) {
            if (!StringUtils.isEmpty(partitionId) || !StringUtils.isEmpty(partitionUrl)) {
                // partitionId is always passed, even when null, while partitionUrl is passed only
                // when the id is empty. For example, id "p1" with url "default" sends id "p1", url
                // null and type "DEFAULT". An empty id with url "sales" sends the url "sales" and
                // type "GROUP".
                apiTimeoutInterface.partitionStreamsApi(AppController.getInstance().currentScopeId, partitionId, if(StringUtils.isEmpty(partitionId)) partitionUrl else null, 1, 20, if(partitionUrl != null && partitionUrl.equals("default")) "DEFAULT" else "GROUP", modifiedTime).enqueue(PartitionStreamsCallback(context, this))
            }
        }else{
            val errMsg = context.getString(R.string.network_not_available)
            trackAPIErrorWithAnalytics("partitionStreams",errMsg)
            val model = PartitionStreamsModel()
            model.result = "failure"
            model.reason = context.getString(R.string.network_not_available)
            partitionStreamsModel.value = model
        }
    }


    companion object{
        /**
         * Shared by every admin avatar drawn by customizeMemberImages, which stores the user's
         * model under R.id.tag1. Views without that tag are ignored. The user's name travels under
         * the "selectedPartitionName" key.
         */
        private var viewMemberProfileLis = View.OnClickListener { v ->

            try {
                if (v.getTag(R.id.tag1) is UserDetailsMainModel) {
                    val model = v.getTag(R.id.tag1) as UserDetailsMainModel
                    val intent = Intent(v.context, ProfileDetailActivity::class.java)
                    intent.putExtra("user_id", model.zuid)
                    intent.putExtra("selectedPartitionName", model.name)
                    // The activity is started before the cast below. If the context is not an
                    // AppCompatActivity, the profile still opens and only the transition is
                    // skipped, because the ClassCastException is caught.
                    v.context.startActivity(intent)
                    (v.context as AppCompatActivity).overridePendingTransition(R.anim.zoom_in, R.anim.zoom_in)
                }
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }

        /**
         * coverImg must be a colour code without the leading "#": "FF8800" becomes "#FF8800".
         * Color.parseColor throws for any form it cannot parse, and that exception is not caught
         * here. A null or empty value leaves the background unchanged.
         */
        @JvmStatic
        fun setCoverImg(imageView: ImageView, coverImg: String?) {
            if (coverImg != null && !StringUtils.isEmpty(coverImg)) {
                imageView.setBackgroundColor(Color.parseColor("#$coverImg"))
            }
        }

        /**
         * Shows either the group picture or a lettered circle in the sibling group_dp_text view.
         * It acts only when a partitionId is given together with a name or an icon URL, and when
         * that partition is not the company partition. In every other case both views keep
         * whatever state they had.
         */
        @JvmStatic
        fun setGroupDp(circularImageView: CircularImageView, partitionId: String ?, groupName: String ?, groupIconColor: String ?, groupIconUrl: String ?, groupIconTextColor: String?
        ) {
            var mGroupName = groupName
            var mGroupIconColor = groupIconColor
            val mPartitionId = partitionId
            val mGroupIconUrl = groupIconUrl
            val companyPartitionId = CommonUtils.getCompanyPartitionId()
            if (mPartitionId != null && (mGroupName != null || !StringUtils.isEmpty(groupIconUrl))) {

                if (companyPartitionId == null || mPartitionId != companyPartitionId) {
                    // The image's parent must be a ConstraintLayout holding a CustomTextView with
                    // id group_dp_text, or the cast or lookup fails.
                    val textview = ((circularImageView.parent) as ConstraintLayout).findViewById<CustomTextView>(R.id.group_dp_text)
                    // Name and colour are stored as view tags and read back just below, so the
                    // values used are the ones passed in. tag3, the text colour, is set only when
                    // non-empty and is not read in this method.
                    textview.setTag(R.id.tag1, mGroupName)
                    textview.setTag(R.id.tag2, mGroupIconColor)
                    if (!StringUtils.isEmpty(groupIconTextColor)) {
                        textview.setTag(R.id.tag3, groupIconTextColor)
                    }
                    // An explicit icon URL wins. Otherwise the URL comes from
                    // CommonUtils.getPartitionImage for this partition.
                    val groupDpurl = if (StringUtils.isEmpty(mGroupIconUrl)) CommonUtils.getPartitionImage(mPartitionId) else mGroupIconUrl
                    // With no URL at all, the text view is shown instead of the image. Its circle
                    // background uses "#" plus the group colour, or colorAccent when the colour is
                    // empty, with white and Utils.int2dp(2) as the other arguments. An empty name
                    // leaves the text and background unchanged.
                    if (StringUtils.isEmpty(groupDpurl)) {
                        mGroupName = textview.getTag(R.id.tag1) as String?
                        mGroupIconColor = textview.getTag(R.id.tag2) as String?
                        circularImageView.visibility = View.GONE
                        textview.visibility = View.VISIBLE
                        if (!StringUtils.isEmpty(mGroupName)) {
                            textview.text = mGroupName
                            if (!StringUtils.isEmpty(mGroupIconColor)) {
                                textview.background = CommonUtils.customBackgroundDrawable("circle",-1, "#" + mGroupIconColor,
                                    CommonUtils.getHtmlColorCodeFromColor(textview.context, R.color.white), Utils.int2dp(textview.context, 2))
                            } else {
                                textview.background =
                                    CommonUtils.customBackgroundDrawable("circle",-1, CommonUtils.getHtmlColorCodeFromColor(textview.context, R.color.colorAccent),
                                        CommonUtils.getHtmlColorCodeFromColor(textview.context, R.color.white), Utils.int2dp(textview.context, 2))
                            }
                        }
                    } else {
                        circularImageView.visibility = View.VISIBLE
                        textview.visibility = View.GONE
                        // Load failures fall back to the same lettered circle as the no-URL
                        // branch, but only when the loader reports canShowDefaultImage. Otherwise
                        // the image view stays visible.
                        ApiUtils.setBitmapImage(groupDpurl, circularImageView, -1, -1, true, object: ApiUtils.BitmapImageCallBack{
                            override fun onImgBitmapLoadFailure(
                                canShowDefaultImage: Boolean,
                                vararg elements: Array<out Any>?
                            ) {
                                if (canShowDefaultImage) {
                                    val groupName1 = mGroupName
                                    val iconColor = mGroupIconColor
                                    val view1 = textview
                                    view1.visibility = View.VISIBLE
                                    circularImageView.visibility = View.GONE
                                    if (!StringUtils.isEmpty(groupName1)) {
                                        view1.text = groupName1
                                        if (!StringUtils.isEmpty(iconColor)) {
                                            view1.background =CommonUtils.customBackgroundDrawable("circle",-1,
                                                "#" + iconColor,
                                                CommonUtils.getHtmlColorCodeFromColor(view1.context, R.color.white),
                                                Utils.int2dp(view1.context, 2))
                                        } else {
                                            view1.background =CommonUtils.customBackgroundDrawable("circle",-1,
                                                CommonUtils.getHtmlColorCodeFromColor(view1.context, R.color.colorAccent),
                                                CommonUtils.getHtmlColorCodeFromColor(view1.context, R.color.white),
                                                Utils.int2dp(view1.context, 2))
                                        }
                                    }
                                }
                            }

                            override fun onImgBitmapLoaded(bitmap: Bitmap?, context: Context?) {
                                circularImageView.visibility = View.VISIBLE
                            }
                        })
                    }


                }
            }
        }

        /**
         * A count above 1 takes the plural string, and any other value takes the singular: 3 gives
         * "3 members", while 1, 0 and negatives give "1 member", "0 member" and so on. A null
         * count leaves the text unchanged.
         */
        @JvmStatic
        fun setCountText(textview: CustomTextView, count: Int?) {
            if (count != null) {
                if (count > 1) {
                    textview.text = count.toString()+" "+ textview.context.getString(R.string.members)
                } else {
                    textview.text = count.toString()+" "+ textview.context.getString(R.string.member)
                }
            }
        }

        /**
         * Hides the view when the model is null or its msg is empty. Otherwise it shows the
         * message after an image span.
         */
        @JvmStatic
        fun setClientInfo(textview: CustomTextView, infoModel: ClientSharedInfoModel?) {
            if (infoModel != null) {
                if (!StringUtils.isEmpty(infoModel.msg)) {
                    // The leading "0" is a placeholder character. ClientImageSpan covers
                    // exactly range 0 to 1, so the message text starts at index 2.
                    val text = "0 " + infoModel.msg
                    val spannableString = SpannableString(text)
                    spannableString.setSpan(ClientImageSpan(textview, textview.context), 0, 1, 1)
                    textview.text = spannableString
                    // LinkMovementMethod makes clickable spans in the text respond to taps.
                    textview.movementMethod = LinkMovementMethod.getInstance()
                    textview.visibility = View.VISIBLE
                } else {
                    textview.visibility = View.GONE
                }
            } else {
                textview.visibility = View.GONE
            }
        }

        @JvmStatic
        fun setGroupTabs(tabsText: CustomTextView, tabList: ArrayList<TabGroupModel> ?) {
            if (tabList != null && tabList.size > 0) {
                val count = tabList.size
                for (i in 0 until count) {
                    if (!StringUtils.isEmpty(tabList[i].name)) {
                        tabList[i].name == "Tasks"
                    }
                }
            }
        }

        /**
         * Does nothing, and leaves isLoading untouched, when partitionId is empty or the model is
         * null. The pager's context must be an AppCompatActivity, because its
         * supportFragmentManager backs the adapter.
         */
        @JvmStatic
        fun setGroupTabsViewPager(viewPager: ViewPager, partitionId: String ?, model: GroupDetailViewModel ?, list: ArrayList<TabGroupModel> ?) {

            // The pager adapter is created once per pager view and reused. Later calls only swap
            // its list. offscreenPageLimit equals the tab count so every page stays alive. A null
            // list uses 4. An empty list gives 0, which ViewPager raises to its default of 1.
            if(!StringUtils.isEmpty(partitionId) && model != null){
                // The !== identity check also rebuilds the adapter when the stored one belongs to
                // a different pager instance. For example, a recreated view whose pager has no
                // adapter yet gets a fresh one.
                if (model.groupDetailPagerAdapter == null || viewPager.adapter !== model.groupDetailPagerAdapter) {
                    model.groupDetailPagerAdapter = GroupDetailPagerAdapter(viewPager.context, (viewPager.context as AppCompatActivity).supportFragmentManager,list,partitionId)
                    viewPager.adapter = model.groupDetailPagerAdapter
                    viewPager.offscreenPageLimit = list?.size ?: 4
                } else {
                    model.groupDetailPagerAdapter!!.setArrayList(list)
                    model.groupDetailPagerAdapter!!.notifyDataSetChanged()
                    viewPager.offscreenPageLimit = list?.size ?: 4
                    viewPager.invalidate()
                }
                // Runs after either branch, so the first successful bind ends the loading state.
                model.isLoading.value = false
            }
        }

        /**
         * The first parameter is the root of the info overlay. All child views are found by id
         * under it. A null model leaves the overlay untouched.
         */
        @JvmStatic
        fun setGroupInfo(relativeLayout: View,model: InfoAboutPartitionModel?) {
            if(model != null){
                val relative_layout = relativeLayout.findViewById<RelativeLayout>(R.id.main_layout)
                val admin_images_ll = relativeLayout.findViewById<LinearLayout>(R.id.group_admin_layout)
                val descLL = relativeLayout.findViewById<LinearLayout>(R.id.desc_ll)
                val admin_ll = relativeLayout.findViewById<LinearLayout>(R.id.admin_ll)
                val about = relativeLayout.findViewById<CustomTextView>(R.id.group_detail_about_desc)
                // This is the number of avatars that fit on one row, using integer division. For
                // example, assume a width of 1080, a dimension of 48 and Utils.int2dp returning 99
                // and 15. Then (1080 − 48×5) / (99 − 15) = 840 / 84 = 10 avatars.
                val maxImgCount =
                    (CommonUtils.getScreenWidth(relativeLayout.context) - relativeLayout.resources.getDimension(R.dimen.text_size_16dp).toInt() * 5) / (Utils.int2dp(
                        relativeLayout.context,
                        33
                    ) - Utils.int2dp(relativeLayout.context, 5))


                // The admin row appears only with at least one admin. When there are more admins
                // than fit, drawMembersImages replaces the last slot with a "+N" counter.
                if ((model.adminUsersDetails?.size ?: 0) > 0) {
                    admin_ll.visibility = View.VISIBLE
                    drawMembersImages(model.adminUsersDetails!!, model.adminUsersDetails!!.size > maxImgCount, Utils.dp2px(relativeLayout.context.resources, -5.0f), admin_images_ll, maxImgCount)
                } else {
                    admin_ll.visibility = View.GONE
                }


                // Tapping either the root or main_layout hides the whole overlay.
                relativeLayout.setOnClickListener { v ->
                    relativeLayout.visibility = View.GONE
                }
                relative_layout.setOnClickListener { v ->
                    relativeLayout.visibility = View.GONE
                }

                if (!StringUtils.isEmpty(model.description)) {
                    descLL.visibility = View.VISIBLE
                    // API 24 and later use the compact HTML mode. Older versions use the
                    // single-argument form that those releases provide.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        about.text = Html.fromHtml(model.description, Html.FROM_HTML_MODE_COMPACT)
                    } else {
                        about.text = Html.fromHtml(model.description)
                    }
                } else {
                    descLL.visibility = View.GONE
                }
            }
        }

        /**
         * Redraws the row from scratch, because it first removes every child. When isAddMore is
         * true, maxImgCount − 1 avatars are drawn and the last slot becomes a counter: with 12
         * users and maxImgCount 10, it draws 9 avatars and "+3". Otherwise every user is drawn.
         * Any exception is caught and logged, which can leave a partially filled row.
         */
        fun drawMembersImages(userArr: ArrayList<UserDetailsMainModel>, isAddMore: Boolean, padding: Int, layout: LinearLayout,maxImgCount: Int) {
            try {
                layout.removeAllViews()
                val noOfImgsToDraw: Int
                if (isAddMore) {
                    noOfImgsToDraw = maxImgCount - 1
                } else {
                    noOfImgsToDraw = userArr.size
                }
                val rightMrg = Utils.int2dp(layout.context, 2)
                val paddingInDp = padding.toFloat()
                val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // padding is used as the start margin of each avatar after the first. The caller
                // passes a negative value, so avatars overlap their left neighbour.
                lp.setMargins(paddingInDp.toInt(), 0, 0, 0)
                lp.marginStart = paddingInDp.toInt()
                lp.marginEnd = 0
                // rightMrg (2 dp via Utils.int2dp) is passed on as the inner padding of each
                // avatar and of the counter.
                addGenMemImages(layout, userArr, noOfImgsToDraw, rightMrg, lp)
                if (isAddMore) {
                    addMoreImage(lp, userArr, userArr.size - noOfImgsToDraw, layout, rightMrg)
                }

            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }

        /**
         * Inflates one channel_member_image per user, for the first noOfImgsToDraw users in list
         * order. The caller keeps noOfImgsToDraw at most userArr.size, because a larger value
         * would index past the list.
         */
        private fun addGenMemImages(admin_images_ll: LinearLayout,userArr: ArrayList<UserDetailsMainModel>, noOfImgsToDraw: Int, paddingInPx: Int, lp: LinearLayout.LayoutParams) {
            try {
                for (i in 0 until noOfImgsToDraw) {
                    val view = LayoutInflater.from(admin_images_ll.context).inflate(R.layout.channel_member_image, null, false)
                    // The first avatar keeps its inflated layout without the shared params, so it
                    // gets no overlapping margin. The rest share the same params object.
                    if (i > 0) {
                        view.layoutParams = lp
                    }
                    customizeMemberImages(userArr[i], view, paddingInPx)
                    admin_images_ll.addView(view)
                }
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }

        /**
         * The border colour goes through an HTML colour string because Color.parseColor needs a
         * string. The user model is attached as tag1 so the shared profile listener can open that
         * user.
         */
        private fun customizeMemberImages(userData: UserDetailsMainModel, view: View, padding: Int) {
            try {
                val memberImageView = view.findViewById<CircularImageView>(R.id.member_image)
                memberImageView.background = null

                memberImageView.setBorderColor(
                    Color.parseColor(
                        CommonUtils.getHtmlColorCodeFromColor(
                            memberImageView.context,
                            R.color.group_option_bg_color
                        )
                    )
                )
                memberImageView.setBorderWidth(Utils.dp2px(view.resources, 2F))
                memberImageView.setPaddingRelative(padding, padding, padding, padding)
                memberImageView.setTag(R.id.tag1, userData)
                memberImageView.setOnClickListener(viewMemberProfileLis)


                // A null or false hasCustomImg takes the standard user-image URL. Only an explicit
                // true uses the custom one. Both calls pass no_img for the two drawable arguments.
                if (userData.hasCustomImg != null && userData.hasCustomImg!!) {
                    ApiUtils.setBitmapImage(CommonUtils.getCustomUserImage(userData.zuid), memberImageView, R.drawable.no_img, R.drawable.no_img, false,null)
                } else {
                    ApiUtils.setBitmapImage(CommonUtils.getZohoUserImage(userData.zuid), memberImageView, R.drawable.no_img, R.drawable.no_img, false,null)
                }
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }

        /**
         * The counter reuses the avatar layout, hiding its image and showing more_member_count.
         * remainingCount is userArr.size minus the avatars already drawn.
         */
        private fun addMoreImage(lp: LinearLayout.LayoutParams, userArr: ArrayList<UserDetailsMainModel>, remainingCount: Int, admin_images_ll: LinearLayout,paddingInPx: Int) {
            try {
                val view = LayoutInflater.from(admin_images_ll.context).inflate(R.layout.channel_member_image, null, false)
                view.layoutParams = lp
                val image = view.findViewById<CircularImageView>(R.id.member_image)
                image.visibility = View.GONE
                val more_count_tv = view.findViewById<CustomTextView>(R.id.more_member_count)
                val plusMoreText = "+$remainingCount"
                more_count_tv.text = plusMoreText
                more_count_tv.setPaddingRelative(paddingInPx, paddingInPx, paddingInPx, paddingInPx)
                more_count_tv.visibility = View.VISIBLE
                admin_images_ll.addView(view)
                // Tapping the counter hides the admin row and pushes LikedMemberListFragment onto
                // R.id.content with back-stack name "likedlist". The fragment receives the full
                // admin list, not only the hidden ones, as JSON under "Administrators".
                view.setOnClickListener { v ->
                    admin_images_ll.visibility = View.GONE
                    try {
                        val fragment: Fragment = LikedMemberListFragment()
                        val bundle = Bundle()
                        val newlistArr = Gson().toJson(userArr)
                        bundle.putString("action_type", "Administrators")
                        if (!StringUtils.isEmpty(newlistArr)) {
                            bundle.putString("Administrators", newlistArr)
                        }
                        fragment.setArguments(bundle)
                        (v.context as AppCompatActivity).supportFragmentManager.beginTransaction().addToBackStack("likedlist").add(R.id.content, fragment).commit()
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                    }
                }
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }
    }

    /**
     * Acts only while a streams model is present. Online, the cancel call is sent only when
     * partitionId is non-empty and the partition reports isRequested true. Offline, a toast
     * appears only if the host is a GroupDetailTabActivity.
     */
    val onCancelRequestListener: View.OnClickListener = View.OnClickListener { view ->
        if (partitionStreamsModel.value != null) {
            if (NetworkUtil.isInternetavailable(view.context)) {
                if (!StringUtils.isEmpty(partitionId) && partitionStreamsModel.value!!.partition?.isRequested == true) {
                    // CancelRequestCallback receives this ViewModel and the clicked view, so it
                    // can update state and show feedback.
                    apiInterface.getCancelGroupJoinRequest(AppController.getInstance().currentScopeId,partitionId!!).enqueue(CancelRequestCallback(this,view))
                }
            } else {
                if (view.context is GroupDetailTabActivity) {
                    (view.context as GroupDetailTabActivity).showToast(view.context.getString(R.string.network_not_available))
                }
            }
        }
    }


    /**
     * Handles taps in the boards sub-list of the tab popup.
     */
    private val onBoardItemClickListener: AdapterView.OnItemClickListener =
        AdapterView.OnItemClickListener { parent, view, position, id ->
            if (view != null && view.parent != null && view.parent.parent is RelativeLayout) {
                val main_layout = view.parent.parent as RelativeLayout
                val outer_layout = main_layout.findViewById<RelativeLayout>(R.id.outer_layout)
                (view.parent.parent as RelativeLayout).findViewById<RecyclerView>(R.id.sub_list).visibility = View.GONE
                outer_layout.setBackgroundColor(ContextCompat.getColor(view.context, R.color.dropdown_list_bgcolor))
            }
            val intent = Intent(view.context, BoardSectionsActivity::class.java)
            // The position indexes boardsArrayList directly, since the sub-list adapter was built
            // from that same list.
            intent.putExtra("id", boardsArrayList.value!![position].id)
            intent.putExtra("name", boardsArrayList.value!![position].name)
            (view.context as Activity).overridePendingTransition(R.anim.enter_from_right, 0)
            view.context.startActivity(intent)
            // The popup is dismissed after the board screen starts.
            if (tabsPopupWindow != null) {
                if (tabsPopupWindow!!.isShowing) {
                    tabsPopupWindow!!.dismiss()
                }
            }
        }


    /**
     * Handles taps in the main tab list of the popup.
     */
    private val onTabItemClickListener: AdapterView.OnItemClickListener =
        AdapterView.OnItemClickListener { parent, view, position, id ->
            view.isEnabled = false
            if (groupTabsModel.value != null && groupTabsModel.value!!.tabs != null) {
                // The filter to ACTIVE tabs is the same one used to build the popup's adapter in
                // onTabsClick. That is what lets the clicked position index this list. A position
                // beyond its size is ignored.
                val mTabsList = groupTabsModel.value!!.tabs?.filter { it.status == "ACTIVE" } as ArrayList
                if (mTabsList != null && mTabsList.size > position) {
                    when (mTabsList[position].appname) {
                        "SURVEY" -> {
                            val intent = Intent(view.context, BaseActivity::class.java)
                            intent.putExtra("fragmentToOpen", SurveyListActivity::class.java.name)
                            intent.putExtra("from", "tabGroups")
                            intent.putExtra("partitionId", partitionId)
                            intent.putExtra("partitionName",partitionName)
                            (view.context as Activity).overridePendingTransition(R.anim.enter_from_right, 0)
                            view.context.startActivity(intent)
                        }
                        "WEBTAB" -> {
                            val intent = Intent(view.context, WebtabActivity::class.java)

                            val webtabModel = WebtabModel()
                            webtabModel.name = mTabsList[position].name
                            webtabModel.configurationId = mTabsList[position].configurationId
                            webtabModel.configId = mTabsList[position].configId
                            webtabModel.iframeUrl = mTabsList[position].iframeUrl

                            intent.putExtra("webtabModel",webtabModel)
                            (view.context as Activity).overridePendingTransition(R.anim.enter_from_right, 0)
                            view.context.startActivity(intent)
                        }
                        "TASK" -> {

                            // "TASK" opens no screen. It toggles the boards sub-list inside the
                            // tapped row, switching its background between the expanded and
                            // collapsed colours.
                            val outer_layout = view.findViewById<RelativeLayout>(R.id.outer_layout)
                            val subList = view.findViewById<RecyclerView>(R.id.sub_list)
                            if (subList.visibility == View.VISIBLE) {
                                outer_layout.setBackgroundColor(ContextCompat.getColor(view.context, R.color.dropdown_list_bgcolor))
                                subList.visibility = View.GONE
                            } else {
                                outer_layout.setBackgroundColor(ContextCompat.getColor(view.context, R.color.feed_bg))
                                subList.visibility = View.VISIBLE
                            }
                        }
                        "FILES" -> {
                            val intent = Intent(view.context, BaseActivity::class.java)
                            intent.putExtra("fragmentToOpen", FileMainActivity::class.java.name)
                            intent.putExtra("from", "tabGroups")
                            intent.putExtra("partitionId", partitionId)
                            intent.putExtra("partitionName",partitionName)
                            intent.putExtra("canCreateNew", mTabsList[position].canCreateNew)
                            (view.context as Activity).overridePendingTransition(R.anim.enter_from_right, 0)
                            view.context.startActivity(intent)
                        }
                        "COMPONENT_APP_GROUP" -> {
                            val intent = Intent(view.context, BaseActivity::class.java)
                            intent.putExtra("fragmentToOpen", CustomAppListActivity::class.java.name)
                            intent.putExtra("from", "tabGroups")
                            intent.putExtra("partitionId", partitionId)
                            intent.putExtra("partitionName",partitionName)
                            intent.putExtra("canCreateNew", mTabsList[position].canCreateNew)
                            (view.context as Activity).overridePendingTransition(R.anim.enter_from_right, 0)
                            view.context.startActivity(intent)
                        }
                        "MANUALS" -> {
                            val intent = Intent(view.context, OpenFragmentActivity::class.java)
                            intent.putExtra("fragmentToOpen", "MANUALS")
                            intent.putExtra("from", "tabGroups")
                            intent.putExtra("partitionId", partitionId)
                            (view.context as Activity).overridePendingTransition(R.anim.enter_from_right, 0)
                            view.context.startActivity(intent)
                        }
                        "EVENTS" -> {
                            val intent = Intent(view.context, BaseActivity::class.java)
                            intent.putExtra("fragmentToOpen", EventActivity::class.java.name)
                            intent.putExtra("from", "tabGroups")
                            intent.putExtra("partitionId", partitionId)
                            intent.putExtra("partitionName",partitionName)
                            (view.context as Activity).overridePendingTransition(R.anim.enter_from_right, 0)
                            view.context.startActivity(intent)
                        }
                    }
                    if (position >= 0 && mTabsList != null && mTabsList.isNotEmpty()) {
                        // Every tab except "TASK" closes the popup, including an appname with no
                        // matching branch, so only the inline boards toggle keeps it open.
                        if (mTabsList[position].appname != "TASK") {
                            if (tabsPopupWindow != null) {
                                if (tabsPopupWindow!!.isShowing) {
                                    tabsPopupWindow!!.dismiss()
                                }
                            }
                        }
                    }
                }
            }
            view.isEnabled = true
        }

    /**
     * A partition whose type is "DEFAULT" shows the full people list. Any other partition shows
     * its own members. Either screen is added on R.id.content with its own back-stack name.
     */
    fun onMembersClick(view: View) {
        if (partitionStreamsModel.value != null && partitionStreamsModel.value!!.partition != null && partitionStreamsModel.value!!.partition!!.type != null && partitionStreamsModel.value!!.partition!!.type.equals("DEFAULT")) {
            val peopleListFragment = PeopleListActivity()
            (view.context as AppCompatActivity).supportFragmentManager.beginTransaction().addToBackStack("peoplelist").add(R.id.content, peopleListFragment).commit()
        } else if (groupMembersModel.value != null) {
            // The fragment receives only action_type and the partition id under
            // "partitionstreamId", so it has what it needs to load the members itself.
            val likedMemberListFragment: Fragment = LikedMemberListFragment()
            val bundle = Bundle()
            bundle.putString("action_type", "groupMembers")
            bundle.putString("partitionstreamId", partitionId)
            likedMemberListFragment.arguments = bundle
            (view.context as  AppCompatActivity).supportFragmentManager.beginTransaction().addToBackStack("likedList").add(R.id.content, likedMemberListFragment).commit()
        }
    }

    /**
     * Like the cancel handler, this needs a streams model and a non-empty partitionId. Offline, it
     * shows a toast only in a GroupDetailTabActivity. JoinBtnCallback receives the view and this
     * ViewModel.
     */
    fun onJoinBtnClick(view: View) {
        if (partitionStreamsModel.value != null) {
            if (NetworkUtil.isInternetavailable(view.context)) {
                if (!StringUtils.isEmpty(partitionId)) {
                    apiInterface.joinGroupApi(AppController.getInstance().currentScopeId, partitionId!!).enqueue(JoinBtnCallback(view,this))
                }

            } else {
                if (view.context is GroupDetailTabActivity) {
                    (view.context as GroupDetailTabActivity).showToast(view.context.getString(R.string.network_not_available))
                }
            }
        }
    }

    /**
     * Sends a request to join unless the partition already reports isRequested true. Feedback
     * toasts appear only when the host is a GroupDetailTabActivity.
     */
    fun onRequestBtnClick(view: View) {
        if (partitionStreamsModel.value != null) {
            if (NetworkUtil.isInternetavailable(view.context)) {
                if (!StringUtils.isEmpty(partitionId)) {

                    // Already requested: nothing to send
                    if (partitionStreamsModel.value!!.partition?.isRequested != null && partitionStreamsModel.value!!.partition?.isRequested != false) {
                        return
                    }

                    apiInterface.getRequestToJoinGroup(AppController.getInstance().currentScopeId, partitionId!!).enqueue(object : Callback<RequestToJoinGroupModel> {
                        override fun onResponse(
                            call: Call<RequestToJoinGroupModel>,
                            response: Response<RequestToJoinGroupModel>
                        ) {
                            // An unsuccessful HTTP status, a null body or a null result ends here
                            // with no message.
                            if (response.isSuccessful && response.body() != null) {

                                if (response.body()!!.requestToJoinGroup?.result != null) {

                                    if (response.body()!!.requestToJoinGroup!!.result.equals("success")) {
                                        // The flag is changed inside the object the LiveData
                                        // already holds, without posting it again. Observers of
                                        // partitionStreamsModel are therefore not notified. Only
                                        // the two LiveData fields below are.
                                        partitionStreamsModel.value?.partition?.isRequested = true
                                        isRequested.value = partitionStreamsModel.value?.partition?.isRequested ?: false
                                        // isRequested was just set true, so this always evaluates
                                        // to true after a success, whatever the private and public
                                        // flags are.
                                        canshowRequest.value =  partitionStreamsModel.value?.partition?.isRequested == true || partitionStreamsModel.value?.partition?.isRequestPrivate == true || partitionStreamsModel.value?.partition?.isRequestPublic == true

                                        if (view.context is GroupDetailTabActivity) {
                                            (view.context as GroupDetailTabActivity).showToast(view.context.getString(R.string.request_to_join_message))
                                        }

                                    } else {
                                        // Only the exact result "failure" is reported: it goes to
                                        // APIErrorHandler and is then shown as the server reason,
                                        // or a generic message when the reason is empty. Any other
                                        // result string shows nothing.
                                        if (response.body()!!.requestToJoinGroup?.result.equals("failure")) {
                                            APIErrorHandler(AppController.getInstance()).handleErrorAndShowMessage(UtilityFunctions.convertModelJsonObject(
                                                response.body()?.requestToJoinGroup)
                                            )
                                            if(!StringUtils.isEmpty(response.body()!!.requestToJoinGroup!!.reason)) {
                                                if (view.context is GroupDetailTabActivity) {
                                                    (view.context as GroupDetailTabActivity).showToast(response.body()!!.requestToJoinGroup!!.reason!!)
                                                }
                                            }else {
                                                if (view.context is GroupDetailTabActivity) {
                                                    (view.context as GroupDetailTabActivity).showToast(view.context.getString(R.string.something_went_wrong))
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Network or parse failures show the generic message and log the
                        // throwable.
                        override fun onFailure(call: Call<RequestToJoinGroupModel>, t: Throwable) {
                            if (view.context is GroupDetailTabActivity) {
                                (view.context as GroupDetailTabActivity).showToast(view.context.getString(R.string.something_went_wrong))
                            }
                            PrintStackTrack.printStackTrack(t)
                        }
                    })
                }

            } else {
                if (view.context is GroupDetailTabActivity) {
                    (view.context as GroupDetailTabActivity).showToast(view.context.getString(R.string.network_not_available))
                }
            }
        }
    }

    /**
     * The popup is built once per host context and reused. Later opens refresh only the main tab list from the
     * current ACTIVE tabs.
     */
    fun onTabsClick(tabsView: View){
        if (groupTabsModel.value != null &&groupTabsModel.value!!.tabs != null) {
            try {
                // The popup is rebuilt when none exists or when it was inflated in another context
                // than the tapped view's, so it never shows in a stale host.
                if (tabsPopupWindow == null || tabsPopupWindow!!.contentView?.context !== tabsView.context) {
                    val layoutInflater = LayoutInflater.from(tabsView.context)
                    if (layoutInflater != null) {
                        val feedPopView = layoutInflater.inflate(R.layout.feed_more_option_recview, null, false)
                        // The popup fills the screen and is focusable. Its transparent main_layout
                        // is what catches outside taps.
                        tabsPopupWindow = PopupWindow(feedPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
                        tabsPopupWindow!!.contentView = feedPopView
                        val optionsListContainer = feedPopView.findViewById<RecyclerView>(R.id.options_list)
                        optionsListContainer.layoutManager = LinearLayoutManager(tabsView.context, LinearLayoutManager.VERTICAL, false)
                        // The boards sub-list is attached only here, and only when boards exist at
                        // creation time.
                        optionAdapter = OptionArrayAdapter(tabsView.context, groupTabsModel.value!!.tabs?.filter { it.status == "ACTIVE" } as ArrayList<TabGroupModel>, true, true)
                        optionAdapter!!.setListItemClickListener(onTabItemClickListener)
                        if (boardsArrayList.value != null && boardsArrayList.value!!.size > 0) {
                            val sublistadapter = OptionArrayAdapter(tabsView.context, boardsArrayList.value!!, false, true)
                            sublistadapter.setListItemClickListener(onBoardItemClickListener)
                            optionAdapter!!.setSubListAdapter(sublistadapter)
                        }
                        optionsListContainer.adapter = optionAdapter
                        val location = IntArray(2)
                        tabsView.getLocationInWindow(location)
                        val fadeAnimation: Animation = AnimationUtils.loadAnimation(tabsView.context, R.anim.fade_in)
                        fadeAnimation.duration = 200
                        val feedPopMainLayout = feedPopView.findViewById<RelativeLayout>(R.id.main_layout)
                        // Tapping the full-screen background dismisses the popup. The fade-in
                        // below runs when the popup opens.
                        feedPopMainLayout.setOnClickListener { v ->
                            try {
                                if (tabsPopupWindow != null) {
                                    if (tabsPopupWindow!!.isShowing) {
                                        tabsPopupWindow!!.dismiss()
                                    }
                                }
                            } catch (e: Exception) {
                                PrintStackTrack.printStackTrack(e)
                            }
                        }
                        feedPopMainLayout.animation = fadeAnimation
                        feedPopMainLayout.visibility = View.VISIBLE
                        tabsPopupWindow!!.showAtLocation(tabsView, Gravity.NO_GRAVITY, 0, 0)
                    }
                } else {
                    // A popup that is already showing is left alone. Otherwise the adapter gets a
                    // freshly filtered ACTIVE list before it is shown again.
                    if (tabsPopupWindow != null) {
                        if (!tabsPopupWindow!!.isShowing) {
                            if (optionAdapter != null) {
                                optionAdapter!!.setMenuList(groupTabsModel.value!!.tabs?.filter { it.status == "ACTIVE" } as ArrayList<TabGroupModel>)
                                optionAdapter!!.notifyDataSetChanged()
                            }
                            tabsPopupWindow!!.showAtLocation(tabsView, Gravity.NO_GRAVITY, 0, 0)
                        }
                    }
                }
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }

        }
    }

    /**
     * Records an analytics event in category "Group" and subcategory "Detail", with the API name
     * and error text as JSON fields "ApiName" and "Error".
     */
    fun trackAPIErrorWithAnalytics(apiName: String,error: String){
        val jsonObject = JSONObject()
        jsonObject.put("ApiName", apiName)
        jsonObject.put("Error", error)
        JanalyticsUtil.trackEvent("Group","Detail",jsonObject)
    }
}
