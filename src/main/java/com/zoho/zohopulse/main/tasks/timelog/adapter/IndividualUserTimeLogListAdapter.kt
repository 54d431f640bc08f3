/*
 * Shows one user's time log entries in a RecyclerView, with each entry's duration as hh:mm:ss and
 * with edit and delete buttons. updateList diffs the held list against the incoming one, sends the
 * changes to the RecyclerView, and then keeps a Gson copy of the new list. Rows read their item at
 * the holder's current adapter position. An edit click, or a confirmed delete, first writes that
 * position and a Gson copy of the item into the shared TimeSheetViewModel and then calls the
 * listener, so the listener can read both from the view model.
 */
package com.zoho.zohopulse.main.tasks.timelog.adapter

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.LoggerUtil
import com.zoho.zohopulse.databinding.UserTimeLogItemLayoutBinding
import com.zoho.zohopulse.main.tasks.timelog.data.TimesheetModel
import com.zoho.zohopulse.main.tasks.timelog.ui.OnTimeLogChangeListener
import com.zoho.zohopulse.main.tasks.timelog.viewmodel.TimeSheetViewModel
import com.zoho.zohopulse.viewutils.alertdialog.ConnectSimpleAlertDialog
import java.util.concurrent.TimeUnit
import org.json.JSONArray

class IndividualUserTimeLogListAdapter(
    listItems: ArrayList<TimesheetModel>?, val canEdit: Boolean?,
    val timeSheetViewModel: TimeSheetViewModel,
    val onTimeLogChangeListener: OnTimeLogChangeListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holders read this list when binding and clicking. Outside code can read it but can only
     * change it through updateList.
     */
    var listItems: ArrayList<TimesheetModel>? = listItems
        private set

    fun updateList(newItems: ArrayList<TimesheetModel>?) {
        // The diff compares the list still held with newItems, so it has to run before listItems
        // is replaced below.
        val diffChecker = IndividualTimeLogDiffChecker(listItems, newItems)
        DiffUtil.calculateDiff(diffChecker).dispatchUpdatesTo(this)
        // A null or empty newItems leaves an empty list here, not null.
        listItems = getListValuesFromGson(newItems)
    }

    // Copies the list through a JSON round trip so later edits don't touch the caller's items
    private fun getListValuesFromGson(newItems: ArrayList<TimesheetModel>?): ArrayList<TimesheetModel> {
        var valueList: ArrayList<TimesheetModel> = arrayListOf()
        var jsonArray: JSONArray = JSONArray()
        // Only a non-empty list is serialized. Otherwise jsonArray stays empty and the method
        // returns a new empty list.
        newItems?.let {
            if (newItems.size > 0) {
                jsonArray = JSONArray(Gson().toJson(newItems))
            }
        }
        // Gson needs a TypeToken to rebuild the generic ArrayList element type, which erasure
        // would otherwise lose.
        val listType = object : TypeToken<java.util.ArrayList<TimesheetModel>>() {}.type
        if (jsonArray.length() > 0) {
            valueList =
                Gson().fromJson(
                    jsonArray.toString(),
                    listType
                ) as java.util.ArrayList<TimesheetModel>
        }
        return valueList
    }

    /**
     * DiffUtil callback over the two lists. A null list counts as size 0, so nothing is indexed
     * for it.
     */
    inner class IndividualTimeLogDiffChecker(
        private val oldItems: java.util.ArrayList<TimesheetModel>?,
        private val newItems: java.util.ArrayList<TimesheetModel>?
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int {
            return if (oldItems != null && oldItems.size > 0) oldItems.size else 0
        }

        override fun getNewListSize(): Int {
            return if (newItems != null && newItems.size > 0) newItems.size else 0
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Rows match by id. Two items that both have a null id also count as the same row.
            return oldItems?.get(oldItemPosition)?.id == newItems?.get(newItemPosition)?.id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val timediff1 = oldItems?.get(oldItemPosition)?.timeDiff
            val timediff2 = newItems?.get(newItemPosition)?.timeDiff

            // Logs both timeDiff values and whether they are equal, under the tag chk_timediff.
            LoggerUtil.largeLogger(
                "chk_timediff",
                timediff1.toString() + "---" + timediff2.toString() + "---" + ( oldItems?.get(oldItemPosition)?.timeDiff ==  newItems?.get(newItemPosition)?.timeDiff)
            )
            // A row is rebound when its formatted start, end or label date, its timeDiff, or its
            // raw start or end time differs. String?.equals treats two nulls as equal.
            return oldItems?.get(oldItemPosition)?.formattedStartTime.equals(newItems?.get(newItemPosition)?.formattedStartTime)
                    && oldItems?.get(oldItemPosition)?.formattedEndTime.equals(newItems?.get(newItemPosition)?.formattedEndTime)
                    && oldItems?.get(oldItemPosition)?.formattedLabelDate.equals(newItems?.get(newItemPosition)?.formattedLabelDate)
                    && oldItems?.get(oldItemPosition)?.timeDiff ==  newItems?.get(newItemPosition)?.timeDiff
                    && oldItems?.get(oldItemPosition)?.endTime ==  newItems?.get(newItemPosition)?.endTime
                    && oldItems?.get(oldItemPosition)?.startTime ==  newItems?.get(newItemPosition)?.startTime

        }

    }

    /**
     * Every row uses one layout, inflated through data binding and cast to its generated binding
     * class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: ViewDataBinding?
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.user_time_log_item_layout, parent, false
        )
        return IndividualUserTimeLogItemHolder(binding as UserTimeLogItemLayoutBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only holders of this adapter's type are bound. Any other holder is left untouched.
        if (holder is IndividualUserTimeLogItemHolder) {
            holder.bind()
        }
    }

    override fun getItemCount(): Int {
        return listItems?.size ?: 0
    }

    inner class IndividualUserTimeLogItemHolder(private val userTimeLogListItemLayoutBinding: UserTimeLogItemLayoutBinding) :
        RecyclerView.ViewHolder(userTimeLogListItemLayoutBinding.getRoot()) {

        fun bind() {
            with(userTimeLogListItemLayoutBinding) {
                // getItemCount returns 0 when listItems is null, so rows are bound only while a
                // list is held.
                this.item = listItems!![bindingAdapterPosition]
                this.canEdit = this@IndividualUserTimeLogListAdapter.canEdit
                // The holder is stored on both buttons so the click listeners can read its
                // position at click time, not the position at bind time.
                this.editBtn.tag = this@IndividualUserTimeLogItemHolder
                this.deleteBtn.tag = this@IndividualUserTimeLogItemHolder
                val timediff = listItems!![bindingAdapterPosition].timeDiff
                // timeDiff is read as milliseconds. For example, 3,725,000 ms gives hour 1, minute
                // 62 % 60 = 2 and second 3725 % 60 = 5, which shows as 01:02:05. Hours are not
                // wrapped, so 90,000,000 ms shows as 25:00:00.
                if (timediff != null && timediff > 0) {
                    val hour = TimeUnit.HOURS.convert(timediff, TimeUnit.MILLISECONDS).toInt()
                    val minute =
                        (TimeUnit.MINUTES.convert(timediff, TimeUnit.MILLISECONDS) % 60).toInt()
                    val second =
                        (TimeUnit.SECONDS.convert(timediff, TimeUnit.MILLISECONDS) % 60).toInt()
                    this.logTime.text =
                        String.format("%02d", hour) + ":" + String.format(
                            "%02d",
                            minute
                        ) + ":" + String.format("%02d", second)
                } else {
                    // A null, zero or negative duration leaves the time text empty.
                    this.logTime.text = ""
                }
                editBtn.setOnClickListener { view ->
                    if (view.tag is IndividualUserTimeLogItemHolder && (view.tag as IndividualUserTimeLogItemHolder).bindingAdapterPosition != RecyclerView.NO_POSITION) {
                        // The position is stored first. The model is then set to a JSON copy of
                        // the item, so edits made through the view model do not change the list
                        // entry.
                        timeSheetViewModel.position = (view.tag as IndividualUserTimeLogItemHolder).bindingAdapterPosition
                        timeSheetViewModel.timeSheetModel.value = Gson().fromJson(
                            Gson().toJson(
                                listItems?.let {
                                    listItems!!.get(
                                        (view.tag as IndividualUserTimeLogItemHolder).bindingAdapterPosition
                                    )
                                }
                            ).toString(), TimesheetModel::class.java
                        )
                        // The listener runs after the view model is filled, so it can read the
                        // position and the model from it.
                        onTimeLogChangeListener.onEditTimeLog((view.tag as IndividualUserTimeLogItemHolder).bindingAdapterPosition)
                    }
                }
                deleteBtn.setOnClickListener { view ->
                    if (view.tag is IndividualUserTimeLogItemHolder && (view.tag as IndividualUserTimeLogItemHolder).bindingAdapterPosition != RecyclerView.NO_POSITION) {
                        // The dialog cannot be cancelled (false). The cancel button does nothing,
                        // and the confirm label is built as "yes, delete" from string resources.
                        ConnectSimpleAlertDialog.showDialog(
                            view.context,
                            false,
                            view.context.getString(R.string.delete_time_log_warning),
                            view.context.getString(R.string.dialog_button_cancel),
                            DialogInterface.OnClickListener { _, i -> },
                            view.context.getString(R.string.yes) + ", " + view.context.getString(R.string.delete).lowercase(),
                            DialogInterface.OnClickListener { _, i ->
                                timeSheetViewModel.position = (view.tag as IndividualUserTimeLogItemHolder).bindingAdapterPosition
                                // The position is read again when the user confirms, so it
                                // reflects any list changes made while the dialog was open.
                                timeSheetViewModel.timeSheetModel.value = Gson().fromJson(
                                    Gson().toJson(listItems?.let {
                                        listItems!!.get(
                                            (view.tag as IndividualUserTimeLogItemHolder).bindingAdapterPosition
                                        )
                                    }).toString(), TimesheetModel::class.java
                                )
                                // The delete callback gets the same position that was just stored
                                // in the view model.
                                onTimeLogChangeListener.onDeleteTimeLog((view.tag as IndividualUserTimeLogItemHolder).bindingAdapterPosition)
                            },
                            null
                        )
                    }
                }
            }
        }
    }

}
