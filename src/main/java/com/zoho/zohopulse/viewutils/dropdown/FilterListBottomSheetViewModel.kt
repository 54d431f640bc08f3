/*
 * Holds the three button events as LiveData that the sheet observes. Each tap sets its value to
 * true, and setting true again still notifies observers.
 */
package com.zoho.zohopulse.viewutils.dropdown

import android.view.View
import androidx.databinding.BindingAdapter
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The filter sheet's buttons: each tap is posted for the sheet to act on.
 */
class FilterListBottomSheetViewModel<T> : ViewModel() {
    val onClickedCancel = MutableLiveData<Boolean>()
    val onClickedClear = MutableLiveData<Boolean>()
    val onClickedOk = MutableLiveData<Boolean>()

    fun onNegativeBtnListener(view: View) {
        onClickedCancel.value = true
    }

    fun onClearBtnListener(view: View) {
        onClickedClear.value = true
    }

    fun onPositiveBtnListener(view: View) {
        onClickedOk.value = true
    }

    companion object {
        @BindingAdapter("adapter")
        @JvmStatic
        fun setAdapter(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>?) {
            // A layout manager that is already set is kept. A LinearLayoutManager is added only
            // when there is none, and a null adapter detaches the current one.
            if (recyclerView.layoutManager == null) {
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            }
            recyclerView.adapter = adapter
        }
    }
}
