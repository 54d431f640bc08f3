/*
 * Bottom sheet that fills a ReportedEntityViewModel from its arguments, binds it to the layout and
 * closes itself once the view model reports a result. The allow and delete buttons go to the view
 * model. When it answers through onAcceptReportedPost or onDeleteReportedPost, the item id goes to
 * the callback before the sheet is dismissed. The users who reported the item page in through
 * getReportUsers into the view model's adapter.
 */
package com.zoho.zohopulse.main.reportAction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.constants.StringConstants
import com.zoho.zohopulse.databinding.ReportedEntityBottomsheetBinding
import com.zoho.zohopulse.main.reportAction.ui.ReportedEntityViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * A reported post, comment or user ("itemId", "streamType", "type") with who reported it; the
 * moderator allows or deletes it here, and the list that opened it hears of that.
 */
class ReportedEntityDetailBottomSheetDialog(private val clickCallBack: OnReportActionClickCallBack?) : BottomSheetDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(clickCallBack: OnReportActionClickCallBack?) = ReportedEntityDetailBottomSheetDialog(clickCallBack)
    }

    /**
     * The framework uses this no-argument form to recreate the sheet; a recreated sheet has a null
     * callback, so allow and delete still close it but tell no list.
     */
    constructor() : this(null)

    private val viewModel: ReportedEntityViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: ReportedEntityBottomsheetBinding = DataBindingUtil.inflate(inflater, R.layout.reported_entity_bottomsheet, container, false)
        // A missing itemId becomes an empty string, and a missing type falls back to posts.
        val itemId = arguments?.getString("itemId") ?: ""
        val type = arguments?.getString("type") ?: StringConstants.ReportEntityType.POSTS.entityName
        viewModel.itemID.value = itemId
        viewModel.type.value = type
        viewModel.streamtype.value = arguments?.getString("streamType")
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        // Comments and users each get their own layout variant through these two flags, and any
        // other type sets both to false.
        binding.setIsComment(type == StringConstants.ReportEntityType.COMMENT.entityName)
        binding.setIsProfile(type == StringConstants.ReportEntityType.USERS.entityName)
        binding.reportedByUserRecycler.layoutManager = LinearLayoutManager(requireContext())
        binding.reportedByUserRecycler.adapter = viewModel.adapter
        binding.cancelBtn.setOnClickListener { dismiss() }
        binding.allowPostBtn.setOnClickListener { viewModel.onApproveClicked(it) }
        binding.deletePostBtn.setOnClickListener { viewModel.onDeleteClicked(it) }
        viewModel.onAcceptReportedPost.observe(viewLifecycleOwner) {
            clickCallBack?.onAcceptClicked(it)
            dismiss()
        }
        viewModel.onDeleteReportedPost.observe(viewLifecycleOwner) {
            clickCallBack?.onDeleteClicked(it)
            dismiss()
        }
        // Only a true value closes the sheet; false or null is ignored.
        viewModel.onCanceled.observe(viewLifecycleOwner) { if (it == true) dismiss() }
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels the submission of an older page set when a newer one arrives,
            // and the coroutine ends with the view's lifecycle.
            viewModel.getReportUsers(itemId, type).collectLatest { viewModel.adapter.submitData(it) }
        }
        return binding.root
    }
}
