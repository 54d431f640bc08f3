/*
 * RecyclerView adapter that shows downloaded files as data-bound rows and filters them by name. It
 * keeps a full list, set by setData, and a displayed list, which filter results replace through
 * updateData. The filter always searches the full list, while getItemCount and onBindViewHolder
 * read the displayed list. deleteData finds an entry by path and removes it from both lists,
 * raising the view model's no-files flag once the displayed list is empty. setData should be
 * called before filtering, since performFiltering dereferences the full list.
 */
package com.zoho.zohopulse.downloadedFile

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.databinding.DownloadedFilesListRecyclerBinding
import java.util.Locale

class DownloadedFilesListAdapter(val viewModel: DownloadedFilesViewModel) : RecyclerView.Adapter<DownloadedFilesListAdapter.DownloadedFilesViewHolder>(),
    Filterable {
    inner class DownloadedFilesViewHolder(private val downloadedFilesListRecyclerBinding: DownloadedFilesListRecyclerBinding): RecyclerView.ViewHolder(downloadedFilesListRecyclerBinding.root) {

        fun bind(model: DownloadedFilesModel?,viewModel: ViewModel){
            // Generated binding variable ids: 47 is the view model, 46 the file model
            downloadedFilesListRecyclerBinding.setVariable(47,viewModel)
            downloadedFilesListRecyclerBinding.setVariable(46,model)

            // Applies the new variables at once, so a recycled row does not briefly show the
            // previous item's values.
            downloadedFilesListRecyclerBinding.executePendingBindings()
        }

    }

    /**
     * Unfiltered list; each search starts again from it.
     */
    private var downloadFilesModelListCopy : MutableList<DownloadedFilesModel>? = ArrayList()
    /**
     * List currently shown; its size is the item count.
     */
    private var downloadFilesModelList : MutableList<DownloadedFilesModel>? = ArrayList()

    override fun getItemCount(): Int {
        return if(downloadFilesModelList!=null){
            downloadFilesModelList!!.size
        }else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DownloadedFilesViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.downloaded_files_list_recycler,parent,false) as DownloadedFilesListRecyclerBinding
        return DownloadedFilesViewHolder(binding)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(downloadFilesModelListCopy: MutableList<DownloadedFilesModel>?) {
        // Both fields get the same list reference, so they share one list until a filter result
        // replaces the displayed one.
        this.downloadFilesModelListCopy = downloadFilesModelListCopy
        this.downloadFilesModelList = downloadFilesModelListCopy
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(downloadFilesModelList: MutableList<DownloadedFilesModel>?) {
        this.downloadFilesModelList = downloadFilesModelList
        notifyDataSetChanged()
    }

    fun deleteData(downloadedFilesModel: DownloadedFilesModel) {
        try {
            // Matching is by path, so a model object that differs but has the same path is still
            // found. Any exception, including a null list hit by !!, is logged and the rest of the
            // delete is skipped.
            var index = findIndex(downloadFilesModelList!!,downloadedFilesModel)
            if(index!=-1) {
                downloadFilesModelList!!.removeAt(index)
                notifyItemRemoved(index)
                // The last visible row is gone: flag the empty state and redraw everything.
                if(downloadFilesModelList!=null && downloadFilesModelList!!.size==0){
                    viewModel.getNoFilesFound().value = true
                    notifyDataSetChanged()
                }
            }

            index = findIndex(downloadFilesModelListCopy!!,downloadedFilesModel)
            if(index!=-1) {
                downloadFilesModelListCopy!!.removeAt(index)
            }
        }catch (e:Exception){
            PrintStackTrack.printStackTrack(e)
        }
    }

    override fun onBindViewHolder(holder: DownloadedFilesViewHolder, position: Int) {
        holder.bind(if(downloadFilesModelList!=null) downloadFilesModelList!![position] else null,viewModel)
    }

    override fun getFilter(): Filter?{
        try {
            return object  : Filter() {
                override fun performFiltering(constraint: CharSequence): FilterResults {
                    var filteredList :  ArrayList<DownloadedFilesModel> = ArrayList()
                    // An empty query restores a new copy of the full list, so later edits to the
                    // displayed list do not change the full list.
                    if (constraint.isEmpty()) {
                        filteredList = ArrayList(downloadFilesModelListCopy!!)
                    } else {
                        for (item in downloadFilesModelListCopy!!.indices) {
                            try {
                                // Both checks are case-insensitive, and any name that starts with
                                // the query also contains it. For example, the query "Rep" matches
                                // "Q1 report.pdf". Items with a null name never match.
                                if (downloadFilesModelListCopy?.get(item)?.name?.lowercase(Locale.getDefault())
                                        ?.startsWith(constraint.toString().lowercase()) == true ||
                                        downloadFilesModelListCopy?.get(item)?.name?.lowercase()
                                            ?.contains(constraint.toString().lowercase(Locale.ROOT)) == true
                                ) {
                                    filteredList.add(downloadFilesModelListCopy!![item]!!)
                                }
                            }catch (e:Exception){
                                PrintStackTrack.printStackTrack(e)
                            }
                        }
                    }
                    val filterResults = FilterResults()
                    filterResults.values = filteredList
                    filterResults.count = filteredList.size
                    return filterResults
                }

                override fun publishResults(constraint: CharSequence, results: FilterResults) {
                    notifyResults(results)
                }

                fun notifyResults(results: FilterResults?) {
                    try {
                        // A zero count shows an empty list and sets the search-no-results flag,
                        // rather than keeping the old rows.
                        if(results!=null && results.count > 0){
                            viewModel.getSearchNoFilesFound().value = false
                            updateData((results.values as ArrayList<DownloadedFilesModel>))
                        }else {
                            viewModel.getSearchNoFilesFound().value = true
                            updateData(ArrayList())
                        }
                    }catch (e:java.lang.Exception){
                        PrintStackTrack.printStackTrack(e)
                    }
                }
            }
        }catch (e:Exception){
            PrintStackTrack.printStackTrack(e)
        }
        // Reached only when building the filter threw.
        return null
    }

    /**
     * Linear scan by path that returns the first match or -1. For example, looking up b in [a, b]
     * returns 1.
     */
    fun findIndex(arr: List<DownloadedFilesModel>, item: DownloadedFilesModel): Int {
        for (i in arr.indices) {
            if (arr[i].path == item.path) {
                return i
            }
        }
        return -1
    }



}
