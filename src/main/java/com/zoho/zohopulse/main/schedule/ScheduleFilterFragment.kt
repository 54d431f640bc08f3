/*
 * Runs a filter panel as a bottom sheet that shares MyScheduleViewModel with its activity.
 * onCreateView binds the layout, onViewCreated registers observers on filterValues, closeFragment
 * and entityType, and onActivityCreated posts setBottomSheet so the sheet behaviour exists only
 * after layout. The expanded state shows the cancel and apply buttons. The collapsed state shows
 * the chosen values as chips with a clear button, and the hidden state dismisses the dialog.
 * Because the behaviour is created late, every use of it is null-checked.
 */
package com.zoho.zohopulse.main.schedule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.NetworkUtil
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.databinding.ScheduleFilterLayoutBinding
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.volley.AppController
import java.util.ArrayList

class ScheduleFilterFragment : BottomSheetDialogFragment() {

    /**
     * Scoped to the activity, so this sheet and the screen that opened it read and write the same
     * filter state.
     */
    val viewModel by activityViewModels<MyScheduleViewModel>()
    private var bottomSheetBehaviour: BottomSheetBehavior<View>? = null
    /**
     * Starts as 120 dp converted to pixels. An optional "peekHeight" argument replaces it, and
     * displaySelectedValues later sets it to the measured chip area.
     */
    private var peekHeight = Utils.int2dp(AppController.getInstance(), 120)
    private var screenTitle: String? = null
    lateinit var scheduleFilterLayoutBinding: ScheduleFilterLayoutBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var view = inflater.inflate(R.layout.schedule_filter_layout, null, false)
        scheduleFilterLayoutBinding = ScheduleFilterLayoutBinding.bind(view)
        scheduleFilterLayoutBinding.schedulevm = viewModel
        // Lets LiveData expressions in the layout refresh on their own.
        scheduleFilterLayoutBinding.setLifecycleOwner(this)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (view != null) {
            // Deferred to after layout because setBottomSheet needs the root view already attached
            // inside the dialog's sheet container.
            requireView().post {
                setBottomSheet(requireView())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onInit()
    }

    private fun onInit() {
        viewModel.apply {
            if (arguments != null) {
                if (requireArguments().containsKey("peekHeight")) peekHeight =
                    requireArguments().getInt("peekHeight")
                if (requireArguments().containsKey("title")) screenTitle =
                    requireArguments().getString("title").toString()
            }

            // LiveData replays the current list when the view becomes active. The posted
            // setBottomSheet may not have run yet at that point, so the state change is skipped
            // while the behaviour is null.
            filterValues.observe(viewLifecycleOwner,
                {
                    // An empty selection hides the sheet, which dismisses it through the callback.
                    // Any selection collapses the sheet to its chip strip.
                    if (it.size == 0) {
                        scheduleFilterLayoutBinding.filterValuesLayout.visibility = View.GONE
                        if (bottomSheetBehaviour != null) bottomSheetBehaviour!!.state =
                            BottomSheetBehavior.STATE_HIDDEN
                    } else {
                        scheduleFilterLayoutBinding.filterValuesLayout.visibility = View.VISIBLE
                        if (bottomSheetBehaviour != null) bottomSheetBehaviour!!.state =
                            BottomSheetBehavior.STATE_COLLAPSED
                    }
                    displaySelectedValues(it)
                })

            // Fires only for true values; false is ignored.
            closeFragment.observe(viewLifecycleOwner, { if (it) onCancelDialog() })
            // Each change of entity type sets the loading flag and reloads from the API when a
            // network is available. Offline, no request is made and only a snackbar is shown.
            this.entityType.observe(viewLifecycleOwner, {
                if (NetworkUtil.isInternetavailable(AppController.getInstance())) {
                    isLoading().value = true
                    callScheduleApi()
                } else {
                    Utils.snackBarNoNetwork(getString(R.string.network_not_available), null, null, scheduleFilterLayoutBinding.root)
                }
            })
        }
    }

    /**
     * Cancelling returns to the chip summary when filters exist, and otherwise closes the sheet.
     * It does nothing before the behaviour is set up.
     */
    private fun onCancelDialog() {
        if (bottomSheetBehaviour != null) {
            if (viewModel.filterValues.value != null && viewModel.filterValues.value!!.size > 0) {
                bottomSheetBehaviour!!.state = BottomSheetBehavior.STATE_COLLAPSED
            } else {
                bottomSheetBehaviour!!.state = BottomSheetBehavior.STATE_HIDDEN
                dismiss()
            }
        }
    }

    /**
     * The chips are rebuilt from scratch on every call. A null or empty list just hides the strip.
     */
    private fun displaySelectedValues(values: ArrayList<String>?) {
        if (values != null && values.size > 0) {
            scheduleFilterLayoutBinding.filterFlexBox.removeAllViews()
            scheduleFilterLayoutBinding.filterValuesLayout.visibility = View.VISIBLE
            for (i in 0 until values.size) {
                val view = LayoutInflater.from(scheduleFilterLayoutBinding.filterValuesLayout.context)
                    .inflate(R.layout.filter_selected_text_layout, null) as CustomTextView

                // Values outside these four keep whatever text the inflated layout has.
                when (values[i]) {
                    "CHECKLIST" -> view.text = getString(R.string.checklists)
                    "TASK" -> view.text = getString(R.string.tasks_small)
                    "TOWNHALL" -> view.text = getString(R.string.townhall)
                    "EVENT" -> view.text = getString(R.string.events)
                }
                val layoutParams = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Every chip gets a 16 dp start margin and only the last gets a 16 dp end margin.
                // For three values the end margins are 0, 0 and 16 dp. The marginStart and
                // marginEnd lines then set the same values in their layout-direction-aware form.
                layoutParams.setMargins(Utils.int2dp(AppController.getInstance(), 16), 0, if (i == values.size - 1) Utils.int2dp(AppController.getInstance(), 16) else 0, 0)
                layoutParams.marginStart = (Utils.int2dp(AppController.getInstance(), 16))
                layoutParams.marginEnd = (if (i == values.size - 1) Utils.int2dp(AppController.getInstance(), 16) else 0)
                view.layoutParams = (layoutParams)
                scheduleFilterLayoutBinding.filterFlexBox.addView(view)
            }
            // Posted so the heights are measured after the new chips are laid out. For example, a
            // 56 px toolbar and a 48 px chip strip give a 104 px peek, so the collapsed sheet
            // shows exactly those two parts.
            scheduleFilterLayoutBinding.filterFlexBox.post {
                peekHeight = scheduleFilterLayoutBinding.toolbarView.height + scheduleFilterLayoutBinding.filterValuesLayout.height
                bottomSheetBehaviour?.peekHeight = peekHeight
            }
        } else scheduleFilterLayoutBinding.filterValuesLayout.visibility = View.GONE
    }

    private fun setBottomSheet(view: View) {
        // The dialog's sheet container is the parent of this fragment's root view, and that
        // container holds the behaviour.
        bottomSheetBehaviour = BottomSheetBehavior.from(view.parent as View)
        bottomSheetBehaviour?.peekHeight = peekHeight
        // Dragging down stops at the collapsed chip view before the sheet can be hidden.
        bottomSheetBehaviour?.skipCollapsed = false
        bottomSheetBehaviour?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // Hiding the sheet, by a swipe or by the state set in onInit or
                    // onCancelDialog, ends the dialog.
                    BottomSheetBehavior.STATE_HIDDEN -> dismiss()
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        // Expanded is the editing mode, so the chip summary and the clear button
                        // give way to the cancel and apply buttons.
                        scheduleFilterLayoutBinding.filterValuesLayout.visibility = View.GONE
                        scheduleFilterLayoutBinding.cancelBtn.visibility = View.VISIBLE
                        scheduleFilterLayoutBinding.clearBtn.visibility = View.GONE
                        scheduleFilterLayoutBinding.positiveBtn.visibility = View.VISIBLE
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        scheduleFilterLayoutBinding.cancelBtn.visibility = View.GONE
                        scheduleFilterLayoutBinding.positiveBtn.visibility = View.GONE
                        if (viewModel.filterValues.value != null && viewModel.filterValues.value!!.size > 0) {
                            scheduleFilterLayoutBinding.clearBtn.visibility = View.VISIBLE
                        } else {
                            scheduleFilterLayoutBinding.clearBtn.visibility = View.GONE
                        }
                        // Refreshes the chips, which also recomputes the peek height from the
                        // current selection.
                        displaySelectedValues(viewModel.filterValues.value)
                    }
                }
            }
        })

        // Sets the buttons before the first expansion: clear when filters exist, cancel when none
        // exist.
        if (viewModel.filterValues.value != null && viewModel.filterValues.value!!.size > 0) {
            scheduleFilterLayoutBinding.clearBtn.visibility = View.VISIBLE
            scheduleFilterLayoutBinding.cancelBtn.visibility = View.GONE
        } else {
            scheduleFilterLayoutBinding.clearBtn.visibility = View.GONE
            scheduleFilterLayoutBinding.cancelBtn.visibility = View.VISIBLE
        }
        // The sheet always opens fully expanded, and the callback then switches to the editing
        // buttons.
        bottomSheetBehaviour!!.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Applies the app's bottom sheet dialog style to this dialog.
     */
    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }
}
