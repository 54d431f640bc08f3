/*
 * Data binding adapters load badge, level and profile images into ImageViews, choose a file-type
 * icon, and attach an adapter to a RecyclerView; a helper opens the profile screen. Generated
 * binding code calls each adapter when its layout attribute is set. The three image adapters build
 * a URL and pass it to ApiUtils.setBitmapImage, with no_img as both placeholder and fallback.
 */
package com.zoho.zohopulse.gamification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.toyota.mithra.R
import com.zoho.zohopulse.apiUtils.ApiUtils
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.main.profile.ProfileDetailActivity
import com.zoho.zohopulse.volley.AppController

/**
 * set the image to badge logo
 */
@BindingAdapter("imageLoading")
fun imageLoading(view: ImageView, id: String) {
    // An empty id skips the request and leaves the view's current image as it is.
    if (!TextUtils.isEmpty(id)) {
        val bundle = Bundle()
        // The badge URL is built from the current scope id and the badge id.
        bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId())
        bundle.putString("badgeId", id)
        ApiUtils.setBitmapImage(
            ConnectAPIHandler.badgeLogo(bundle),
            view,
            R.drawable.no_img,
            R.drawable.no_img,
            false,
            null,
            false
        )
    }
}
/**
 * The profile image URL comes straight from the user id, with no scope.
 */
@BindingAdapter("profileImageLoading")
fun profileImageLoading(view: ImageView, id: String) {
    if (!TextUtils.isEmpty(id)) {
        ApiUtils.setBitmapImage(
            CommonUtils.getZohoUserImage(id),
            view,
            R.drawable.no_img,
            R.drawable.no_img,
            false,
            null,
            false
        )
    }
}
@BindingAdapter("levelBadgeImageLoading")
fun levelBadgeImageLoading(view: ImageView, id: String) {
    if (!TextUtils.isEmpty(id)) {
        val bundle = Bundle()
        bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId())
        // The same as the badge adapter, but keyed by levelId.
        bundle.putString("levelId", id)
        ApiUtils.setBitmapImage(
            ConnectAPIHandler.gameLevelLogo(bundle),
            view,
            R.drawable.no_img,
            R.drawable.no_img,
            false,
            null,
            false
        )
    }
}

/**
 * set file extension res id
 */
@BindingAdapter("setFileResImage")
fun fileResImageLoading(view: ImageView, filePath: String) {
    try {
        // The icon is chosen from the file name together with the extension taken from the path;
        // if that fails, the error is printed and the image stays unchanged.
        view.setImageResource(
            CommonUtils.getFileExtensionIcon(
                CommonUtils.getFileName(filePath),
                CommonUtils.getFileExtensionFromUrl(filePath)
            )
        )
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
}

/**
 * Binding adapter for recyclerview
 */
@BindingAdapter("bindRecyclerViewAdapter")
fun bindRecyclerViewAdapter(recyclerView: RecyclerView, rvAdapter: RecyclerView.Adapter<*>) {
    // Each binding installs a fresh vertical, non-reversed LinearLayoutManager before setting the
    // adapter.
    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
    recyclerView.adapter = rvAdapter
}

fun loadProfileActivity(context: Context, id: String, selectedPartitionName: String?, view: View?) {
    try {
        // A user id of "-1" is ignored and no screen is opened.
        if (id=="-1")
         return
        val profileSummaryIntent = Intent(context, ProfileDetailActivity::class.java)
        // The user id and the optional partition name go to ProfileDetailActivity as extras.
        profileSummaryIntent.putExtra("user_id", id)
        profileSummaryIntent.putExtra("selectedPartitionName", selectedPartitionName)
        if (view == null) {
            context.startActivity(profileSummaryIntent)
        } else {
            context.startActivity(profileSummaryIntent)
        }
    }
    catch (ex:Exception)
    {
        // A failed launch, such as startActivity throwing, is only logged.
        PrintStackTrack.printStackTrack(ex)
    }
}
