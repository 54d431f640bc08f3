/*
 * Shows a bottom sheet where the user searches and ticks groups or boards to filter by, then hands
 * the result to a listener. newInstance sets the item type and selection flags before any view
 * exists. setList may be called before or after that: it always stores the rebuilt list, but only
 * pushes it to the adapter once one exists. Once the view exists, setViewModel observes the
 * Cancel, Clear and OK events and builds the adapter. The All checkbox and the adapter keep each
 * other in step through selectAll and canConfigureSelect, and Cancel, OK and dialog cancellation
 * each end in onDiaglogCancel.
 */
package com.zoho.zohopulse.viewutils.dropdown

import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.toyota.mithra.R
import com.zoho.zohopulse.adapter.ToolbarFilterDropdownListAdapter
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.databinding.FragmentFilterListBottomSheetBinding
import com.zoho.zohopulse.main.model.PartitionMainModel
import com.zoho.zohopulse.main.model.tasks.BoardsModel
import com.zoho.zohopulse.volley.AppController
import java.lang.reflect.Type
import java.util.Objects
import org.json.JSONArray

class FilterListBottomSheetFragment<T> : BottomSheetDialogFragment() {

    lateinit var binding: FragmentFilterListBottomSheetBinding
    lateinit var viewModel: FilterListBottomSheetViewModel<T>
    /**
     * Picks the model type used to rebuild items in getListValuesFromGson, and the label shown as
     * the filter name.
     */
    var itemType: ItemType = ItemType.GROUPS
    var requireAll: Boolean = false
    var selectAll: Boolean = false
    /**
     * Copy of the starting selectAll value, which Clear restores.
     */
    var defaultSelectAll:Boolean = false
    /**
     * When false, the next change to the All checkbox updates only selectAll and leaves the items
     * alone; the checkbox listener then sets it back to true.
     */
    var canConfigureSelect = true
    var filterListListener: FilterListListener? = null
    /**
     * Set on every OK event, even one carrying false.
     */
    var isOkClicked = false
    private var adapter: ToolbarFilterDropdownListAdapter<T>? = null
    private var itemsList: ArrayList<T> = ArrayList()


    /**
     * Before the view is created the adapter is null, so the list is only stored here and is
     * handed to the adapter when setViewModel builds it.
     */
    fun setList(list: ArrayList<T>?) {
        itemsList = getListValuesFromGson(list)
        adapter?.let {
            it.setItemsList(itemsList)
            it.notifyDataSetChanged()
            setPaddingForList()
        }
    }

    /**
     * Posting defers the check until the list has been laid out, so top and height hold real
     * values. For example, with top 200, height 1500, All row 100 and screen 1600, 1800 is more
     * than 1600, so the bottom padding becomes 300.
     */
    private fun setPaddingForList() {
        binding.filterItemsList.post(Runnable {
            requireActivity().runOnUiThread(Runnable {
                if ((binding.filterItemsList.top + binding.filterItemsList.height + binding.allBtn.root.height) > CommonUtilUI.getScreenHeight(requireActivity()))
                    binding.filterItemsList.setPaddingRelative(binding.filterItemsList.paddingStart, binding.filterItemsList.paddingTop, binding.filterItemsList.paddingEnd, (binding.filterItemsList.top + binding.allBtn.root.height))
            })

        })
    }

    private fun setListeners() {
        binding.searchView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // Hides the All row while a query is typed, so select-all is offered only over the
                // unfiltered list.
                binding.allBtn.root.visibility = if (editable?.isNotEmpty() == true) View.GONE else View.VISIBLE
                adapter?.filter?.filter(editable)
            }
        })

        // A change made by the user is pushed to every item. A change made from onAllSelected,
        // which arrives with canConfigureSelect false, is not pushed back to the items.
        binding.allBtn.optionCheckbox.setOnCheckedChangeListener { compoundButton, isChecked ->
            selectAll = isChecked
            if (canConfigureSelect) {
                adapter?.setBooleanList(isChecked)
                adapter?.notifyDataSetChanged()
            } else {
                canConfigureSelect = true
            }
        }

        binding.allBtn.root.setOnClickListener {
            // Forces the toggle below to reach the items, even if an earlier adapter callback left
            // the flag false.
            canConfigureSelect = true
            binding.allBtn.optionCheckbox.isChecked = !binding.allBtn.optionCheckbox.isChecked
        }
    }


    // Round-trips the list through JSON so its items are rebuilt as the model type of the current item type
    private fun getListValuesFromGson(list: ArrayList<T>?): ArrayList<T> {
        // A null or empty input skips parsing entirely and returns a new empty list.
        var arrayList = ArrayList<T>()
        var jsonArray = JSONArray()
        if (list?.isNotEmpty() == true) {
            jsonArray = JSONArray(Gson().toJson(list))
        }
        val type: Type = when (itemType) {
            ItemType.GROUPS -> object : TypeToken<ArrayList<PartitionMainModel>>() {}.type
            else -> object : TypeToken<ArrayList<BoardsModel>>() {}.type
        }
        // Any item type other than GROUPS is parsed as BoardsModel, and the result is cast to
        // ArrayList<T> without a check.
        if (jsonArray.length() > 0) {
            arrayList = Gson().fromJson<Any>(jsonArray.toString(), type) as ArrayList<T>
        }
        return arrayList
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_filter_list_bottom_sheet, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setViewModel()
    }


    private fun setViewModel() {
        // The view model is scoped to this fragment, and the cast to the generic type is
        // unchecked.
        viewModel = ViewModelProvider(this).get(FilterListBottomSheetViewModel::class.java) as FilterListBottomSheetViewModel<T>
        binding.viewmodel = viewModel
        binding.allBtn.isSelected = selectAll
        binding.allBtn.optionCheckbox.text = getString(R.string.all_groups)

        viewModel.onClickedCancel.observe (viewLifecycleOwner, Observer { aBoolean ->
            if (aBoolean == true) {
                onDiaglogCancel()
                dismiss()
            }
        })

        viewModel.onClickedClear.observe(viewLifecycleOwner, Observer { aBoolean: Boolean? ->
            if (aBoolean == true) {
                CommonUtilUI.hideKeyboardInAndroidFragment(binding.searchView)
                binding.searchView.clearFocus()
                if (binding.searchView.text?.isNotEmpty() == true) {
                    binding.searchView.setText("")
                }
                // Clear restores the selection mode given at creation. The checkbox is only set
                // when it differs, and that mode is always reapplied to the items.
                selectAll = defaultSelectAll
                if (binding.allBtn.optionCheckbox.isChecked != defaultSelectAll)
                    binding.allBtn.optionCheckbox.isChecked = defaultSelectAll
                adapter?.setBooleanList(defaultSelectAll)
                adapter?.notifyDataSetChanged()

            }
        })

        // The search text is cleared on any emission, but the selection is reported and the sheet
        // dismissed only for true. isClicked is then true, whereas Cancel reports false.
        viewModel.onClickedOk.observe(viewLifecycleOwner,Observer { aBoolean: Boolean? ->
            isOkClicked = true
                binding.searchView.setText("")
                if (aBoolean == true) {
                    onDiaglogCancel(aBoolean)
                    dismiss()
                }
        })



        // The adapter lives in a fragment field, so if the view is recreated, the existing adapter
        // and its selection are bound again instead of being rebuilt.
        if (adapter == null) {
            adapter = ToolbarFilterDropdownListAdapter<T>(itemType, selectAll, object : FilterListListener {
                override fun onAllSelected(selected: Boolean) {
                    // Called by the adapter. canConfigureSelect is cleared only when the checkbox
                    // really changes, because otherwise the checkbox listener would never run to
                    // set it back to true.
                    selectAll = selected
                    if (binding.allBtn.optionCheckbox.isChecked != selected) {
                        canConfigureSelect = false
                        binding.allBtn.optionCheckbox.isChecked = selected
                    }
                }
            }).apply {
                setItemsList(itemsList)
                onInit(itemsList)
            }
        }
        binding.adapter = adapter as ToolbarFilterDropdownListAdapter<Any>
        binding.requireAll = requireAll
        binding.filterName = itemType.entityName
        setPaddingForList()
        setListeners()
    }

    fun getSelectedItemsIdList(): ArrayList<String>? {
        return adapter?.selectedItemsIdList
    }

    fun getSelectedItemsNameList(): ArrayList<String>? {
        return adapter?.selectedItemsNameList
    }

    /**
     * Runs when the dialog is cancelled, for example by back or by a touch outside it, so the
     * listener is told about the selection there too.
     */
    override fun onCancel(dialog: DialogInterface) {
        onDiaglogCancel()
        super.onCancel(dialog)
    }

    /**
     * An empty or null selection is turned into select-all before the list is reported, so the
     * listener never receives a state with nothing chosen.
     */
    private fun onDiaglogCancel(isClicked: Boolean? = false) {
        val selectedList = adapter?.selectedItemsList
        if (selectedList == null || selectedList.size == 0) {
            selectAll = true
            adapter?.setBooleanList(true)
        }
        filterListListener?.onDismiss(adapter?.getPartitionList() as ArrayList<Any>, isClicked)
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    /**
     * Each label is read from the application's resources once, when the enum is first used;
     * requireNonNull throws if a lookup gives null.
     */
    enum class ItemType(val entityName: String) {
        GROUPS(Objects.requireNonNull(AppController.getInstance().getString(R.string.groups_small))),
        BOARDS(Objects.requireNonNull(AppController.getInstance().getString(R.string.boards)))
    }

    /**
     * Both methods have empty default bodies, so an implementer overrides only the callbacks it
     * needs.
     */
    interface FilterListListener {

        fun onAllSelected(selected: Boolean) {

        }

        fun onDismiss(groupsList: ArrayList<Any>, isClicked:Boolean?) {

        }
    }

    public fun getAdapter(): ToolbarFilterDropdownListAdapter<T>? {
        return adapter
    }

    companion object {
        /**
         * Both branches set the same fields. defaultSelectAll copies selectAll so that Clear can
         * later restore the starting mode.
         */
        fun newInstance(itemType: ItemType, requireAll: Boolean, selectAll: Boolean, filterListListener: FilterListListener): FilterListBottomSheetFragment<out Parcelable> {
            return if (itemType == ItemType.GROUPS) {
                FilterListBottomSheetFragment<Parcelable>().apply {
                    this.itemType = itemType
                    this.requireAll = requireAll
                    this.selectAll = selectAll
                    this.defaultSelectAll = selectAll
                    this.filterListListener = filterListListener
                }
            } else {
                FilterListBottomSheetFragment<Parcelable>().apply {
                    this.itemType = itemType
                    this.requireAll = requireAll
                    this.selectAll = selectAll
                    this.defaultSelectAll = selectAll
                    this.filterListListener = filterListListener
                }
            }
        }
    }
}
