/*
 * Shows each ScheduledEntityModel as a row inflated from scheduled_item through data binding.
 * Every row gets its item, the shared MyScheduleViewModel and its own position, so the layout's
 * expressions can call the view model with that item and index. A null list is treated as empty.
 */
package com.zoho.zohopulse.main.schedule

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.toyota.mithra.R
import com.zoho.zohopulse.databinding.ScheduledItemBinding

public class ScheduleAdapter(
    private var context: Context,
    private val scheduleViewModel: MyScheduleViewModel,
    private var entityModelsList: java.util.ArrayList<ScheduledEntityModel>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Only swaps the backing reference and never notifies the adapter, so rows change only after
     * the caller triggers a notify call; passing null makes getItemCount return 0.
     */
    fun setEntityModelsList(arrayList: java.util.ArrayList<ScheduledEntityModel>?) {
        entityModelsList = arrayList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val scheduledItemBinding: ScheduledItemBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.scheduled_item, parent, false)
        return ScheduleItemHolder(scheduledItemBinding.root, scheduledItemBinding)
    }

    override fun getItemCount(): Int {
        return if (entityModelsList != null) entityModelsList!!.size else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder){
            is ScheduleItemHolder -> {
                if (entityModelsList != null){
                    // The null check matches getItemCount, which reports zero rows when the list
                    // is null.
                    holder.scheduledItemBinding.scheduleitem = entityModelsList!![position]
                    holder.scheduledItemBinding.schedulevm = scheduleViewModel
                    holder.scheduledItemBinding.position = position
                    // Applies the new bindings at once, so a recycled row does not briefly show
                    // its previous item.
                    holder.scheduledItemBinding.executePendingBindings()
                }
            }
        }
    }

    public class ScheduleItemHolder(itemview: View, val scheduledItemBinding: ScheduledItemBinding) :
        RecyclerView.ViewHolder(itemview) {

    }
}
