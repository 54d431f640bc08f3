/*
 * Shows a language picker as a full-height bottom sheet and hands the saved language key to an
 * optional callback. It inflates the layout, binds it to a LanguageChangeViewModel scoped to this
 * fragment, and reacts to that ViewModel's LiveData events. The list event checks and scrolls to
 * the current language, the loading flag toggles a progress overlay, and cancel, error and offline
 * events close the sheet. A done event starts the save, and a saved key closes the sheet and calls
 * recreateCallBack. Observers are registered in onViewCreated because they need both the binding
 * and the view lifecycle.
 */
package com.zoho.zohopulse.langualgesettings

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.databinding.LanguageChangeBottomsheetBinding

/**
 * recreateCallBack defaults to null; a sheet built without it still closes after a save but
 * notifies nobody.
 */
class LanguageChangeBottomSheetDialog(private val recreateCallBack: RecreateCallBack? = null) :
    BottomSheetDialogFragment() {

    private lateinit var mDataBinding: LanguageChangeBottomsheetBinding
    private lateinit var viewModel: LanguageChangeViewModel
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(R.layout.language_change_bottomsheet, container, false)
        // bind is used rather than inflate because the view already exists; the binding then needs
        // a lifecycleOwner so LiveData-backed expressions in the layout update.
        mDataBinding = LanguageChangeBottomsheetBinding.bind(view)
        // ViewModelProvider(this) scopes the ViewModel to this fragment, and creating it runs its
        // init, which starts the preferences request.
        viewModel = ViewModelProvider(this)[LanguageChangeViewModel::class.java]
        mDataBinding.viewModel = viewModel
        mDataBinding.lifecycleOwner = this
        return mDataBinding.root
    }
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run after onCreateView returns, since viewLifecycleOwner is not available earlier
        // and mDataBinding is set there.
        observe()
        // Open the sheet expanded to full height once it is shown
        dialog?.setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as BottomSheetDialog
            // The container lookup can return null, hence the let guard below.
            val bottomSheet =
                bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
            bottomSheet?.let {
                val behavior =
                    BottomSheetBehavior.from(bottomSheet)
                // Height is set to match parent before expanding; otherwise STATE_EXPANDED only
                // opens to the content's height.
                setupFullHeight(it)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    private fun observe() {
        try {
            // Marks each option checked only when its key equals languageId and scrolls to the
            // last match. Example: languageId "fr", keys [en, fr, de] gives fr checked and scroll
            // position 1. With no match, nothing is checked and the scroll stays at 0.
            viewModel.languageList.observe(viewLifecycleOwner, Observer {
                var scrollPosition = 0
                for (i in 0 until it.options.size) {
                    it.options[i].isChecked = it.languageId == it.options[i].key
                    if(it.options[i].isChecked) {
                        scrollPosition = i
                        mDataBinding.languageItemModel = it.options[i]
                    }
                }
                viewModel.adapter.updateData(it.options)
                mDataBinding.recyclerView.scrollToPosition(scrollPosition)
            })
            // The sheet is dismissed first, then the callback receives the saved language key.
            viewModel.languageChangeList.observe(viewLifecycleOwner, Observer {
                dismiss()
                recreateCallBack?.onRecreateCalled(it)
            })
            // Offline and error events only close the sheet; the ViewModel already shows the
            // toast.
            viewModel.networkNotAvailable.observe(viewLifecycleOwner, Observer {
                dismiss()
            })
            viewModel.somethingWentWrong.observe(viewLifecycleOwner, Observer {
                dismiss()
            })
            viewModel.isLoading.observe(viewLifecycleOwner, Observer {
                if (it) {
                    mDataBinding.progressLay.visibility = View.VISIBLE
                } else {
                    mDataBinding.progressLay.visibility = View.GONE
                }
            })
            viewModel.onDismiss.observe(viewLifecycleOwner, Observer {
                dismiss()
            })
            viewModel.done.observe(viewLifecycleOwner, Observer {
                // requireContext throws if the fragment is no longer attached when the done event
                // arrives.
                viewModel.saveAccountPreferences(requireContext(), it)
            })
            viewModel.selectedItemToBinding.observe(viewLifecycleOwner, Observer {
                mDataBinding.languageItemModel = it
            })
        } catch (e : Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    private fun setupFullHeight(bottomSheet: View) {
        // The params are reassigned to the view so the new height triggers a relayout.
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = layoutParams
    }

    companion object {
        /**
         * Unlike the constructor, this factory requires a non-null callback.
         */
        fun newInstance(recreateCallBack: RecreateCallBack): LanguageChangeBottomSheetDialog {
            return LanguageChangeBottomSheetDialog(recreateCallBack)
        }
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }
}
