/*
 * Bottom sheet that reports an item. It copies the "itemId" and "type" arguments into the view
 * model and feeds every edit of the message field into it, leaving sending to onReportClicked. It
 * closes itself once the view model's reportedSuccessFully or onCanceled value becomes true.
 */
package com.zoho.zohopulse.reportPostAndUser.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.toyota.mithra.R
import com.zoho.zohopulse.databinding.ReportEntityBottomsheetBinding

/** Reports a post or user ("itemId", "type") with the reason typed; closes once it is sent or cancelled. */
class ReportUserEntityBottomSheetDialog : BottomSheetDialogFragment() {

    companion object {
        /**
         * newInstance sets no arguments, so the caller must supply "itemId" and "type" or both
         * reach the view model as null.
         */
        @JvmStatic
        fun newInstance() = ReportUserEntityBottomSheetDialog()
    }

    private val viewModel: ReportEntityViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: ReportEntityBottomsheetBinding = DataBindingUtil.inflate(inflater, R.layout.report_entity_bottomsheet, container, false)
        viewModel.itemID.value = arguments?.getString("itemId")
        viewModel.type.value = arguments?.getString("type")
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        binding.reportMsg.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each keystroke replaces message, so the view model holds the field's current
                // text when the report button is pressed.
                viewModel.message.value = s?.toString()
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        binding.reportBtn.setOnClickListener { viewModel.onReportClicked() }
        binding.cancelBtn.setOnClickListener { viewModel.onCancelled() }
        // These observers are tied to the view's lifecycle, and only true dismisses; false or null
        // leaves the sheet open.
        viewModel.reportedSuccessFully.observe(viewLifecycleOwner) { if (it == true) dismiss() }
        viewModel.onCanceled.observe(viewLifecycleOwner) { if (it == true) dismiss() }
        return binding.root
    }
}
