/*
 * Shows a paged list of reported items as rows and lets a moderator open each report or the people
 * involved in it. Each row is bound to a ReportEntityModel through data binding, and the report
 * reason is drawn as styled text. The view holder stores itself as a tag on the row and on both
 * avatar views. The click listeners read that tag back and fetch the item at the holder's current
 * position when the click happens, rather than using the model captured during binding. A row tap
 * opens a bottom-sheet dialog whose accept and delete actions are passed on to the callback given
 * to the constructor. An avatar tap opens a profile screen.
 */
package com.zoho.zohopulse.main.reportmoderation.ui.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.constants.StringConstants
import com.zoho.zohopulse.databinding.ReportEntityItemLayoutBinding
import com.zoho.zohopulse.main.profile.ProfileDetailActivity
import com.zoho.zohopulse.main.reportAction.OnReportActionClickCallBack
import com.zoho.zohopulse.main.reportAction.ReportedEntityDetailBottomSheetDialog
import com.zoho.zohopulse.main.reportmoderation.model.ReportEntityModel
import com.zoho.zohopulse.viewutils.ConnectContentBuilder

import org.json.JSONObject

/**
 * Items come from paging data and can be null placeholders, so every lookup through getItem is
 * null-checked before use. clickCallBack is the final receiver of accept and delete actions raised
 * inside the detail dialog.
 */
class ReportEntityRecyclerViewAdapter(private var clickCallBack:OnReportActionClickCallBack): PagingDataAdapter<ReportEntityModel, ReportEntityRecyclerViewAdapter.ReportEntityViewHolder>(
    DIFF_CHECKER) {


    companion object {
        /**
         * Rows are matched by id. Contents count as changed only when one of the listed fields
         * differs. A change confined to any other field, such as reason, the user details or
         * comment_id, reports equal contents, so the row is not rebound for that change alone.
         */
        private val DIFF_CHECKER = object : DiffUtil.ItemCallback<ReportEntityModel>() {

            override fun areItemsTheSame(
                oldItem: ReportEntityModel,
                newItem: ReportEntityModel
            ): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: ReportEntityModel,
                newItem: ReportEntityModel
            ): Boolean {
                return oldItem.type == newItem.type &&
                        oldItem.content == newItem.content &&
                        oldItem.formattedTime == newItem.formattedTime &&
                        oldItem.msg == newItem.msg &&
                        oldItem.notifier == newItem.notifier &&
                        oldItem.stream_Id == newItem.stream_Id &&
                        oldItem.streamType == newItem.streamType &&
                        oldItem.partitionType == newItem.partitionType
            }
        }
    }

    override fun onBindViewHolder(holder: ReportEntityViewHolder, position: Int) {
        // getItem returns null for a placeholder that has not loaded yet; bind accepts a nullable
        // model for that case.
        holder.bind(getItem(position))
    }



    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ReportEntityViewHolder {
        // The view is not attached to the parent here because RecyclerView adds it itself when the
        // holder is laid out.
        val holder = ReportEntityViewHolder(DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.report_entity_item_layout, parent,
            false
        ) as ReportEntityItemLayoutBinding)

        return holder
    }

    override fun getItemCount(): Int {
        return super.getItemCount()
    }

    inner class ReportEntityViewHolder(private val reportEntityItemLayoutBinding: ReportEntityItemLayoutBinding):RecyclerView.ViewHolder(reportEntityItemLayoutBinding.root)
    {

        /**
         * Clicks must target the item at the holder's current position. Because holders are
         * recycled, all three listeners resolve the item through the tags set below instead of
         * closing over model.
         */
        fun bind(model:ReportEntityModel?){


            // Only a present but blank content is normalized to an empty string
            if(model != null && model.content?.isBlank() == true){
                // This writes to the model object held in the paged data itself, not to a copy
                // made for display.
                model.content = ""
            }

            this.reportEntityItemLayoutBinding.item = model
            // The root tag holds the holder for the row click listener. The avatars use the
            // R.id.tag1 key, which keeps that slot apart from any plain tag data binding may set.
            this.reportEntityItemLayoutBinding.root.tag = this

            this.reportEntityItemLayoutBinding.reportedUserImg.setTag(R.id.tag1,this)
            this.reportEntityItemLayoutBinding.userImg.setTag(R.id.tag1,this)


            val reportDetail : TextView = this.reportEntityItemLayoutBinding.reportDetail
            // The reason items are serialized with Gson and parsed back into a JSONObject for the
            // content builder. A missing reason or missing items falls back to an empty
            // JSONObject, so the builder always receives a non-null object.
            reportDetail.text = ConnectContentBuilder().setSpannableReasonText(this.reportEntityItemLayoutBinding.root.context,model?.reason?.msg,model?.reason?.items?.let { JSONObject(Gson().toJson(it)) } ?: JSONObject(),false,false,null,null,-1,false)


            this.reportEntityItemLayoutBinding.reportedUserImg.setOnClickListener {v->
                if(v.getTag(R.id.tag1)!=null && v.getTag(R.id.tag1) is ReportEntityRecyclerViewAdapter.ReportEntityViewHolder){
                    val tmpHolder: ReportEntityRecyclerViewAdapter.ReportEntityViewHolder = v.getTag(R.id.tag1) as ReportEntityRecyclerViewAdapter.ReportEntityViewHolder
                    // The action runs only when the position is still valid, lies inside the
                    // current item count and points at a loaded item. Taps made during removal or
                    // before loading do nothing.
                    if(tmpHolder.bindingAdapterPosition != RecyclerView.NO_POSITION && this@ReportEntityRecyclerViewAdapter.itemCount > tmpHolder.bindingAdapterPosition && this@ReportEntityRecyclerViewAdapter.getItem(tmpHolder.bindingAdapterPosition)!=null && this@ReportEntityRecyclerViewAdapter.itemCount > 0){
                        // The reported user's id is used first, and zuid is the fallback. If both
                        // are null, redirectToUserProfile does nothing.
                        redirectToUserProfile(v.context,this@ReportEntityRecyclerViewAdapter.getItem(tmpHolder.bindingAdapterPosition)?.userReportedDetails?.id?:this@ReportEntityRecyclerViewAdapter.getItem(tmpHolder.bindingAdapterPosition)?.userReportedDetails?.zuid)
                    }
                }
            }

            this.reportEntityItemLayoutBinding.userImg.setOnClickListener {v->
                if(v.getTag(R.id.tag1)!=null && v.getTag(R.id.tag1) is ReportEntityRecyclerViewAdapter.ReportEntityViewHolder){
                    val tmpHolder: ReportEntityRecyclerViewAdapter.ReportEntityViewHolder = v.getTag(R.id.tag1) as ReportEntityRecyclerViewAdapter.ReportEntityViewHolder
                    if(tmpHolder.bindingAdapterPosition != RecyclerView.NO_POSITION && this@ReportEntityRecyclerViewAdapter.itemCount > tmpHolder.bindingAdapterPosition && this@ReportEntityRecyclerViewAdapter.getItem(tmpHolder.bindingAdapterPosition)!=null && this@ReportEntityRecyclerViewAdapter.itemCount > 0){
                        // This path uses userDetails, the other person on the report, with the
                        // same id-then-zuid fallback.
                        redirectToUserProfile(v.context,this@ReportEntityRecyclerViewAdapter.getItem(tmpHolder.bindingAdapterPosition)?.userDetails?.id?:this@ReportEntityRecyclerViewAdapter.getItem(tmpHolder.bindingAdapterPosition)?.userDetails?.zuid)
                    }
                }
            }

            this.reportEntityItemLayoutBinding.root.setOnClickListener {v->
                if(v.tag!=null && v.getTag() is ReportEntityRecyclerViewAdapter.ReportEntityViewHolder){
                    val tmpHolder: ReportEntityRecyclerViewAdapter.ReportEntityViewHolder = v.getTag() as ReportEntityRecyclerViewAdapter.ReportEntityViewHolder
                    if(tmpHolder.bindingAdapterPosition != RecyclerView.NO_POSITION && this@ReportEntityRecyclerViewAdapter.itemCount > tmpHolder.bindingAdapterPosition && this@ReportEntityRecyclerViewAdapter.getItem(tmpHolder.bindingAdapterPosition)!=null && this@ReportEntityRecyclerViewAdapter.itemCount > 0){

                        val model = this@ReportEntityRecyclerViewAdapter.getItem(tmpHolder.bindingAdapterPosition)

                        // REPORT_COMMENT maps to the comment entity name and REPORT_USER to the
                        // users entity name. Any other value maps to posts, including a null type,
                        // because equals on a null String? returns false.
                        val entityType = if(model?.type.equals("REPORT_COMMENT")) StringConstants.ReportEntityType.COMMENT.entityName else if(model?.type.equals("REPORT_USER")) StringConstants.ReportEntityType.USERS.entityName else StringConstants.ReportEntityType.POSTS.entityName
                        // The id sent to the dialog depends on the type. A comment report uses
                        // comment_id, a user report uses the report's own id, and everything else
                        // uses stream_Id.
                        val stream_id = if(model?.type.equals("REPORT_COMMENT")) model?.comment_id else if(model?.type.equals("REPORT_USER")) model?.id else model?.stream_Id
                        // toString on a null value gives the text "null". The same applies to
                        // stream_id on the next line, so the dialog always receives non-null
                        // strings.
                        val streamType = model?.streamType.toString()
                        openReportEntityBottomFragment(stream_id.toString(),entityType,streamType,v.context)

                    }
                }
            }

        }






        /**
         * A null userId skips navigation entirely, so no intent is started.
         */
        private fun redirectToUserProfile(
            context:Context, userId: String?) {
            userId?.let {
                val intent =  Intent(context, ProfileDetailActivity::class.java)
                intent.putExtra("user_id", it)
                intent.putExtra("activity_type", "userProfile")
                context.startActivity(intent)
            }
        }

    }

    fun openReportEntityBottomFragment(id:String,type:String,streamType:String, context: Context){

                    try {

                        // This local value shadows the constructor field. Its two methods forward
                        // accept and delete to the adapter's own callback through the qualified
                        // reference.
                        val clickCallBack = object : OnReportActionClickCallBack{
                            override fun onAcceptClicked(itemId: String) {
                                this@ReportEntityRecyclerViewAdapter.clickCallBack.onAcceptClicked(itemId)
                            }

                            override fun onDeleteClicked(itemId: String) {
                                this@ReportEntityRecyclerViewAdapter.clickCallBack.onDeleteClicked(itemId)
                            }

                        }
                        val dialogFragment =  ReportedEntityDetailBottomSheetDialog.newInstance(clickCallBack)
                        val bundle = Bundle()
                        bundle.putString("itemId",id)
                        bundle.putString("streamType",streamType)
                        bundle.putString("type",type)
                        dialogFragment.arguments = bundle
                        // This assumes the context is an AppCompatActivity. Any other context
                        // throws a ClassCastException here, which the catch below handles, and
                        // then no dialog is shown.
                        dialogFragment.show((context as AppCompatActivity).supportFragmentManager, "report_entity_dialog_fragment")
                    }
            catch (ex:Exception){
                PrintStackTrack.printStackTrack(ex)
            }
    }



}
