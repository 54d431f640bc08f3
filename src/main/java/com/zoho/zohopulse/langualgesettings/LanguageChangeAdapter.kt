/*
 * Shows language choices as data-bound rows, each with a radio button whose state comes from the
 * item's isChecked flag. updateData replaces the whole list. updateSelectedOption moves the
 * checked flag to one position. Both redraw every row through notifyDataSetChanged. Each row
 * receives the supplied ViewModel, its item and its position as binding variables.
 */
package com.zoho.zohopulse.langualgesettings

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView

import com.toyota.mithra.R
import com.zoho.zohopulse.databinding.LanguageListRecyclerBinding

class LanguageChangeAdapter
(private val viewModel: ViewModel) : RecyclerView.Adapter<LanguageChangeAdapter.ChangeLangViewHolder>() {

    // Stays null until updateData is called, and getItemCount reports 0 while it is null.
    private var languageList: List<LanguageItemModel>? = null

    override fun getItemCount() : Int {
        return if(languageList != null) languageList!!.size else 0
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ChangeLangViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.language_list_recycler, parent, false)
        // The cast relies on language_list_recycler producing a LanguageListRecyclerBinding; any
        // other binding type throws ClassCastException.
        val recyclerviewLanguageBinding = binding as LanguageListRecyclerBinding
        return ChangeLangViewHolder(recyclerviewLanguageBinding)
    }

    fun updateData(dataList: List<LanguageItemModel>?) {
        this.languageList = dataList
        notifyDataSetChanged()
    }

    // The list must already be set, because its size is read with !!. For a list of three and
    // position 1, the flags become false, true, false. A position outside the range leaves every
    // item unchecked.
    fun updateSelectedOption(position: Int, item: LanguageItemModel?) {

        for(i in 0 until languageList!!.size){
            languageList?.get(i)?.isChecked = false
            if(i == position){
                languageList?.get(i)?.isChecked = true
            }

        }

        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ChangeLangViewHolder, position: Int) {
        holder.bind(languageList?.get(position), viewModel, position)
    }

    inner class ChangeLangViewHolder(private val recyclerviewLanguageBinding: LanguageListRecyclerBinding):RecyclerView.ViewHolder(recyclerviewLanguageBinding.root) {

        fun bind(languageItemModel: LanguageItemModel?, viewModel: ViewModel, position: Int) {
            // Binding variable ids: 113 = view model, 112 = item model, 148 = position
            recyclerviewLanguageBinding.setVariable(113,viewModel)
            recyclerviewLanguageBinding.setVariable(112, languageItemModel)
            recyclerviewLanguageBinding.setVariable(148, position)
            recyclerviewLanguageBinding.executePendingBindings()

           languageItemModel?.let {
               // The listener is detached before isChecked is set, so restoring the state on a
               // recycled row does not fire a listener left from its previous item.
               recyclerviewLanguageBinding.radioBtn.setOnCheckedChangeListener(null)
               recyclerviewLanguageBinding.radioBtn.isChecked = languageItemModel.isChecked
               // The row position is stored under R.id.tag1 so that code holding only the button
               // can find its row.
               recyclerviewLanguageBinding.radioBtn.setTag(R.id.tag1, position)
               recyclerviewLanguageBinding.radioBtn.setOnCheckedChangeListener({ buttonView, isChecked ->
               })
           }

     }
    }
}
