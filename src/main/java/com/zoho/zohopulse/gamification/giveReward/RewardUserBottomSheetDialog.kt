/*
 * Shows a bottom sheet for awarding a badge to a user, backed by a RewardUserViewModel that drives
 * the UI through observed LiveData events. onCreateView binds the layout to the view model, then
 * onViewCreated copies the fragment arguments into the view model and registers the observers. The
 * view model's events toggle the group picker, record the chosen partition, show and hide a
 * progress dialog, and end the sheet with a toast. The back press and the cancel event both check
 * the UI state before dismissing.
 */
package com.zoho.zohopulse.gamification.giveReward

import android.annotation.SuppressLint
import android.app.Dialog
import android.app.ProgressDialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.databinding.GiveBadgeBottomsheetBinding

class RewardUserBottomSheetDialog : BottomSheetDialogFragment() {

    lateinit var mDataBinding: GiveBadgeBottomsheetBinding
    /**
     * Set to a new dialog on each badge click and hidden when onDismissProgress fires, so only the
     * latest dialog is tracked.
     */
    var pDialog: ProgressDialog? = null

    companion object {
        fun newInstance(): RewardUserBottomSheetDialog {
            return RewardUserBottomSheetDialog()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // A back press first closes the open group picker card and only dismisses the sheet when
        // the card is already hidden. mDataBinding is read only when back is pressed, by which
        // point onCreateView has set it.
        val dialog = object : BottomSheetDialog(requireContext(), theme) {
            override fun onBackPressed() {
                if (mDataBinding.selectGroupCard.visibility == View.VISIBLE) {
                    mDataBinding.selectGroupCard.visibility = View.GONE
                } else {
                    dismiss()
                }
            }
        }

        return dialog
    }

    /**
     * onCreateDialog passes this theme to its BottomSheetDialog through the theme property.
     */
    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    private lateinit var viewModel: RewardUserViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mDataBinding = GiveBadgeBottomsheetBinding.bind(inflater.inflate(R.layout.give_badge_bottomsheet, container, false))
        // Scoped to this fragment, so the view model lasts across configuration changes but not
        // beyond this sheet.
        viewModel = ViewModelProvider(this).get(RewardUserViewModel::class.java)
        mDataBinding.viewModel = viewModel
        // Without a lifecycle owner, layout expressions bound to the view model's LiveData would
        // not refresh.
        mDataBinding.lifecycleOwner = this
        return mDataBinding.root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observe()
        // Keep the bottom sheet from stealing touches while the message field is being scrolled
        mDataBinding.addBadgeRewardMsg.setOnTouchListener { v, event ->
        if(v.id == mDataBinding.addBadgeRewardMsg.id){
            // This is requested on every event, including moves, and released on ACTION_UP.
            v.parent.requestDisallowInterceptTouchEvent(true)
            // Masking drops the pointer index bits, so multi-touch variants still compare against
            // plain action codes.
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_UP -> v.parent.requestDisallowInterceptTouchEvent(
                    false
                )
            }
        }
            // Returning false leaves the event to the EditText, so typing and scrolling still
            // work.
            return@setOnTouchListener false
        }

    }

    private fun observe() {
        try {

            with(viewModel){

                // Missing keys fall back to empty strings, and nothing is copied when the sheet
                // has no arguments.
                arguments?.let {
                    userName.value = it.getString("name", "")
                    userID.value = it.getString("userId", "")
                    badgeName.value = it.getString("badgeName", "")
                    badgeID.value = it.getString("badgeId", "")
                    // The default hint is replaced only when a recipient name was passed.
                    if(!TextUtils.isEmpty(userName.value)){
                        mDataBinding.addBadgeRewardMsg.hint = getString(R.string.type_your_msg)
                    }
                    // Called after the user and badge values are set, so the view model decides on
                    // group selection with them in place.
                    canShowGroupSelection()
                }

                canShowGroupSelection.observe(viewLifecycleOwner) {

                    if (it) {
                        mDataBinding.groupSelectGroup.visibility = View.VISIBLE
                        // The group list adapter is loaded each time the flag turns true.
                        loadGroupAdapter(context, mDataBinding.groupList)

                    } else {
                        mDataBinding.groupSelectGroup.visibility = View.GONE

                    }
                }

                onGroupSelected.observe(viewLifecycleOwner) {
                    if (it != null) {
                        // The chosen group's name fills the selector text and its id becomes
                        // selectedPartitionId. The picker then closes and the keyboard opened for
                        // searching is hidden.
                        mDataBinding.selectGroupText.setText(it["name"].toString())
                        selectedPartitionId = it["id"].toString()
                        mDataBinding.selectGroupCard.visibility = View.GONE

                        CommonUtilUI.hideKeyboardUsingView(
                          activity,mDataBinding.ideaCategorySearchEditText
                        )

                    }

                }

                onGroupSelectClicked.observe(viewLifecycleOwner) {

                    // Each click flips the picker card between visible and gone.
                    if (mDataBinding.selectGroupCard.visibility == View.VISIBLE) {
                        mDataBinding.selectGroupCard.visibility = View.GONE
                    } else {
                        mDataBinding.selectGroupCard.visibility = View.VISIBLE
                    }

                }

                onBadgeClicked.observe(viewLifecycleOwner) {
                    // The progress dialog stays up until the view model posts onDismissProgress.
                    pDialog = CommonUtilUI.showProgressDialog(
                        activity,
                        false,
                        null,getString(R.string.awarding)
                    )
                    getMemberRewardableBadgesList()
                }

                onDismissProgress.observe(viewLifecycleOwner) {
                    CommonUtilUI.hideProgressDialog(pDialog)
                }

                onPartitionClearClicked.observe(viewLifecycleOwner) {
                    // Clearing resets both the stored id and the selector label, keeping them
                    // consistent.
                    selectedPartitionId = null
                    mDataBinding.selectGroupText.text = getText(R.string.select_group)
                }

                somethingWentWrongError.observe(viewLifecycleOwner){
                    Toast.makeText(
                        context,
                        getString(R.string.something_went_wrong),
                        Toast.LENGTH_LONG
                    ).show()
                    dismiss()
                }

                // The success message puts the user name from the arguments in place of the
                // placeholder, then the sheet closes.
                rewardedSuccessFully.observe(viewLifecycleOwner){
                    // "$#$" in the message is the placeholder for the rewarded user's name
                    Toast.makeText(
                        context,
                        getString(R.string.badge_awarded).replace("$#$",userName.value.toString()),
                        Toast.LENGTH_LONG
                    ).show()
                    dismiss()
                }

                onCanceled.observe(viewLifecycleOwner){
                    // A typed message triggers a yes/no alert before closing, with
                    // ConfirmBackPressListener given this fragment. An empty message closes the
                    // sheet at once.
                    if(mDataBinding.addBadgeRewardMsg.text!!.isNotEmpty()){
                        CommonUtils.showAlertDialog(
                            context,
                            getString(R.string.back_press_alert_msg),
                            getString(R.string.empty),
                            getString(R.string.yes),
                            getString(R.string.no),
                            false,
                            ConfirmBackPressListener(this@RewardUserBottomSheetDialog)
                        )
                    }else{
                        dismiss()
                    }
                }

            }
        } catch (e: Exception) {
            // An exception here is only logged, and any observers after the failing step stay
            // unregistered.
            PrintStackTrack.printStackTrack(e)
        }
    }

}
