package com.zoho.zohopulse.viewmodel

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.databinding.BindingAdapter
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.toyota.mithra.R
import com.zoho.zohopulse.apiUtils.ApiUtils
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.main.model.ReplyReasonModel
import com.zoho.zohopulse.main.model.tasks.PartitionMainModel

/**
 * Base of the app's view models. Its companion holds the binding adapters that the data binding
 * layouts name for user and group images, group labels, lists and reply reasons.
 */
open class ConnectBaseViewModel : ViewModel() {

    companion object {

        /**
         * Loads the user's picture: the custom image when the user has one, else the default one.
         * A background colour, when given, is painted behind it.
         */
        @JvmStatic
        @BindingAdapter(value = ["userImg", "hasCustomImg", "userBgColor"], requireAll = false)
        fun setUserImg(imageView: ImageView, userId: String?, hasCustomImg: Boolean?, bgColor: String?) {
            try {
                if (userId.isNullOrEmpty()) return
                if (!bgColor.isNullOrEmpty()) {
                    imageView.setBackgroundColor(Color.parseColor(if (bgColor.startsWith("#")) bgColor else "#$bgColor"))
                }
                val url = if (hasCustomImg == true) CommonUtils.getCustomUserImage(userId) else CommonUtils.getZohoUserImage(userId)
                ApiUtils.setBitmapImage(url, imageView, R.drawable.no_img, R.drawable.no_img, false, null)
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }

        /**
         * Loads a group's logo, its own logo first, then the portal's one. With neither, the view
         * is hidden so that the text logo shows.
         */
        @JvmStatic
        @BindingAdapter(value = ["groupLogoUrl", "partitionLogoUrl"], requireAll = false)
        fun setGroupImg(imageView: ImageView, logoUrl: String?, partitionLogoUrl: String?) {
            val url = if (!logoUrl.isNullOrEmpty()) logoUrl else partitionLogoUrl
            if (url.isNullOrEmpty()) {
                imageView.visibility = View.GONE
            } else {
                imageView.visibility = View.VISIBLE
                ApiUtils.setBitmapImage(url, imageView, R.drawable.no_grp, R.drawable.no_grp, false, null)
            }
        }

        /**
         * Shows the group's letters on its colour when the group has no logo to load, and hides
         * them when the logo image shows.
         */
        @JvmStatic
        @BindingAdapter(value = ["logoText", "logoBgColor", "partitionLogoUrl", "groupLogoUrl", "logoImageView"], requireAll = false)
        fun setGroupTextLogo(textView: TextView, logoText: String?, bgColor: String?, partitionLogoUrl: String?, logoUrl: String?, imageView: ImageView?) {
            if (logoUrl.isNullOrEmpty() && partitionLogoUrl.isNullOrEmpty()) {
                textView.visibility = View.VISIBLE
                imageView?.visibility = View.GONE
                textView.text = logoText?.take(2)?.uppercase() ?: ""
                try {
                    if (!bgColor.isNullOrEmpty()) {
                        textView.setBackgroundColor(Color.parseColor(if (bgColor.startsWith("#")) bgColor else "#$bgColor"))
                    }
                } catch (e: Exception) {
                    PrintStackTrack.printStackTrack(e)
                }
            } else {
                textView.visibility = View.GONE
            }
        }

        /** Names the group's type: private, closed or public. */
        @JvmStatic
        @BindingAdapter("groupTypeText")
        fun setGroupTypeText(textView: TextView, model: PartitionMainModel?) {
            textView.text = when {
                model?.isPrivate == true -> textView.context.getString(R.string.private_txt)
                model?.isClosed == true -> textView.context.getString(R.string.closed_public)
                else -> textView.context.getString(R.string.public_group)
            }
        }

        /** Shows the icon of the group's type. */
        @JvmStatic
        @BindingAdapter("groupTypeImg")
        fun setGroupTypeImg(imageView: ImageView, model: PartitionMainModel?) {
            imageView.setImageResource(
                when {
                    model?.isPrivate == true -> R.drawable.ic_privaterequest
                    model?.isClosed == true -> R.drawable.ic_closed_public_detail
                    else -> R.drawable.ic_public_detail
                }
            )
        }

        /** Sets the barrier's margin in pixels. */
        @JvmStatic
        @BindingAdapter("barrierMargin")
        fun setMarginBarrier(barrier: Barrier, margin: Float) {
            barrier.setMargin(margin.toInt())
        }

        /**
         * Gives the list its adapter and divider; with no layout manager given, a vertical
         * LinearLayoutManager is used.
         */
        @JvmStatic
        @BindingAdapter(value = ["listAdapter", "itemDecoration", "layoutManager"], requireAll = false)
        fun setListAdapter(
            recyclerView: RecyclerView,
            adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>?,
            itemDecoration: RecyclerView.ItemDecoration?,
            layoutManager: RecyclerView.LayoutManager?
        ) {
            recyclerView.layoutManager = layoutManager ?: LinearLayoutManager(recyclerView.context)
            if (itemDecoration != null && recyclerView.itemDecorationCount == 0) {
                recyclerView.addItemDecoration(itemDecoration)
            }
            recyclerView.adapter = adapter
        }

        /**
         * Shows the reply reason's message in place of the author's name, each of its items' keys
         * replaced by the item's name; the prefix and suffix, when given, are put around it.
         * Without a reason the name stays.
         */
        @JvmStatic
        @BindingAdapter(value = ["reason", "reasonPrefix", "reasonSuffix", "authorName"], requireAll = false)
        fun setReason(textView: TextView, reason: ReplyReasonModel?, prefix: String?, suffix: String?, authorName: String?) {
            if (!reason?.msg.isNullOrEmpty()) {
                val msg = reason!!.items.orEmpty().entries.sortedByDescending { it.key.length }
                    .fold(reason.msg!!) { text, item -> text.replace(item.key, ((item.value as? Map<*, *>)?.get("name") ?: item.value).toString()) }
                textView.text = (prefix ?: "") + msg + (suffix ?: "")
            } else if (authorName != null) {
                textView.text = authorName
            }
        }
    }
}
