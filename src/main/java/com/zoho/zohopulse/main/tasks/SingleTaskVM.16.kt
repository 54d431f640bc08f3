package com.zoho.zohopulse.main.tasks

import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.commonUtils.WrapContentLinearLayoutManager
import com.zoho.zohopulse.main.model.ConnectSingleStreamModel
import com.zoho.zohopulse.main.model.tasks.CheckListModel
import com.zoho.zohopulse.viewutils.ConnectContentBuilder
import com.zoho.zohopulse.viewutils.CustomEditText
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.viewutils.SimpleDividerItemDecoration
import java.util.ArrayList
import java.util.HashMap

import org.json.JSONArray
import org.json.JSONObject

class SingleTaskVM : ViewModel() {

    companion object {

        /**
         * One helper is shared by every checklist list because it lives in the companion object.
         * Attaching it to a new RecyclerView detaches it from the previous one. Only up and down
         * drags are enabled, and the swipe flags are 0.
         */
        private val checkListItemTouchHelper by lazy { ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                if (recyclerView.adapter != null && viewHolder.itemViewType == target.itemViewType && recyclerView.adapter is CheckListAdapter) {
                    val adapter = recyclerView.adapter!! as CheckListAdapter
                    // A drag is refused unless the task is editable or the screen is in create
                    // mode. Returning false leaves the rows where they are.
                    if (!(adapter.taskVM.taskSingleStreamModel != null && adapter.taskVM.taskSingleStreamModel.value != null && adapter.taskVM.taskSingleStreamModel.value!!.task != null && adapter.taskVM.taskSingleStreamModel.value!!.task!!.canEdit || adapter.taskVM.taskSingleStreamModel != null && adapter.taskVM.taskSingleStreamModel.value != null && adapter.taskVM.taskSingleStreamModel.value!!.createMode)
                    ) {
                        return false
                    }

                    if (adapter != null) {
                        var itemPosition = viewHolder.adapterPosition
                        if (itemPosition == RecyclerView.NO_POSITION) {
                            itemPosition = adapter!!.itemCount

                        }

                        var targetPosition = target.adapterPosition

                        if (targetPosition == RecyclerView.NO_POSITION) {
                            targetPosition = adapter!!.itemCount

                        }


                        if (adapter.isEmpty()) {
                            return false
                        }

                        // The item is taken out and reinserted, so checklistValues ends up in the
                        // dragged order before the adapter is notified.
                        val item = adapter.taskVM.checklistValues.value!![itemPosition!!]
                        adapter.taskVM.checklistValues.value!!.removeAt(itemPosition)
                        // If the target is at or past the end after removal, the item is appended
                        // (targetPosition - size + 1) times. For example, with 5 items, removal
                        // leaves 4, and a target of 4 appends it once.
                        if (targetPosition >= adapter.taskVM.checklistValues.value!!.size) {
                            var k = targetPosition - adapter.taskVM.checklistValues.value!!.size + 1
                            while (k-- > 0) {
                                adapter.taskVM.checklistValues.value!!.add(item)
                            }
                        } else {
                            adapter.taskVM.checklistValues.value!!.add(targetPosition, item)
                        }

                        // When the positions are equal, nothing moved, so both rows are only
                        // rebound.
                        if (targetPosition == itemPosition) {
                            adapter?.notifyItemChanged(itemPosition)
                            adapter?.notifyItemChanged(targetPosition)

                        } else {
                            // After the move, both positions are rebound so that content depending
                            // on position is redrawn.
                            adapter?.notifyItemMoved(itemPosition, targetPosition)
                            adapter?.notifyItemChanged(itemPosition)
                            adapter?.notifyItemChanged(targetPosition)

                        }


                    }

                    return true


                }
                return false
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // Swiping is disabled for checklist items
            }

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {

                try {
                    super.onSelectedChanged(viewHolder, actionState)

                    // While a drag is active, a checklist row shows viewDetach, and the input row
                    // is hidden with its pending checklist map reset.
                    if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                        if (viewHolder is CheckListAdapter.ChecklistViewHolder) {
                            val checklistViewHolder = viewHolder as CheckListAdapter.ChecklistViewHolder
                            if (checklistViewHolder != null) {
                                checklistViewHolder.viewDetach.visibility = View.VISIBLE
                            }
                        } else if (viewHolder is CheckListAdapter.InputMethodViewHolder) {
                            val inputMethodViewHolder = viewHolder as CheckListAdapter.InputMethodViewHolder
                            if (inputMethodViewHolder != null) {
                                inputMethodViewHolder.itemView.visibility = View.GONE
                                inputMethodViewHolder.checklist = HashMap()
                            }
                        }
                    }
                } catch (e: Exception) {

                    e.printStackTrace()
                }

            }

            // clearView reverses the drag state set in onSelectedChanged: viewDetach is hidden and
            // the input row is shown again.
            override fun clearView(recyclerView: RecyclerView?, viewHolder: RecyclerView.ViewHolder?) {
                try {
                    if (viewHolder is CheckListAdapter.ChecklistViewHolder) {
                        val checklistViewHolder = viewHolder as CheckListAdapter.ChecklistViewHolder
                        if (checklistViewHolder != null) {
                            checklistViewHolder.viewDetach.visibility = View.GONE
                        }
                    } else if (viewHolder is CheckListAdapter.InputMethodViewHolder) {
                        val inputMethodViewHolder = viewHolder as CheckListAdapter.InputMethodViewHolder
                        if (inputMethodViewHolder != null) {
                            inputMethodViewHolder.itemView.visibility = View.VISIBLE
                            inputMethodViewHolder.checklist = HashMap()
                        }
                    }
                    // The base clearView runs after the local view changes, so a failure above
                    // skips it and is only logged.
                    super.clearView(recyclerView, viewHolder)

                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // After every drag, the whole list is refreshed. Exceptions in this block are
                // swallowed without logging.
                try {
                    if (recyclerView != null && recyclerView!!.adapter != null && recyclerView!!.adapter is CheckListAdapter) {

                        val adapter = recyclerView!!.adapter!! as CheckListAdapter

                        adapter.notifyDataSetChanged()

                    }
                } catch (e: Exception) {

                }

            }
        }) }

        @BindingAdapter("setShowBoard")
        @JvmStatic
        fun setShowBoard(v: View, isShow: Boolean?, model: ConnectSingleStreamModel?) {
            // Without a task, every board and section view is hidden.
            if (model?.task == null) {
                v.visibility = View.GONE
                return;
            }

            // In create mode for a task that is explicitly not private, the view is always made
            // visible. The label keeps its text, and any other view is cleared when it has no name
            // to show.
            if (model.createMode && model.task != null && model.task!!.isPrivate != null && !model.task!!.isPrivate!!) {
                v.visibility = View.VISIBLE
                when {
                    v.id == R.id.board_name_view && model.task!!.partition != null && model.task!!.partition!!.name != null -> {
                        v.visibility = View.VISIBLE
                        (v as CustomTextView).text = model.task!!.partition!!.name


                    }
                    v.id == R.id.sec_name_view && model.task!!.section != null && model.task!!.section!!.name != null -> {
                        v.visibility = View.VISIBLE
                        (v as CustomTextView).text = model.task!!.section!!.name

                    }
                    v.id == R.id.task_board_section_label -> {

                    }
                    else -> (v as CustomTextView).text = ""
                }
            } else if (model.task!!.partition != null && model.task!!.partition!!.name != null && (v.id == R.id.task_board_section_label || v.id == R.id.board_name_view)) {
                v.visibility = View.VISIBLE

                when {
                    v.id == R.id.board_name_view && model.task!!.partition != null && model.task!!.partition!!.name != null -> {
                        v.visibility = View.VISIBLE
                        (v as CustomTextView).text = model.task!!.partition!!.name


                    }
                    v.id == R.id.sec_name_view && model.task!!.section != null && model.task!!.section!!.name != null -> {
                        v.visibility = View.VISIBLE
                        (v as CustomTextView).text = model.task!!.section!!.name

                    }
                    v.id == R.id.task_board_section_label -> {

                    }
                    else -> (v as CustomTextView).text = ""
                }
            } else {
                // Here only a section view with a named section stays visible, and everything else
                // is set to GONE.
                if (model.task!!.section != null && model.task!!.section!!.name != null && v.id == R.id.sec_name_view) {
                    v.visibility = View.VISIBLE
                    if (model.task!!.section != null && model.task!!.section!!.name != null) {
                        (v as CustomTextView).text = model.task!!.section!!.name


                    } else {
                        (v as CustomTextView).text = ""

                    }
                } else v.visibility = View.GONE
            }

        }


        @BindingAdapter("spannable_text")
        @JvmStatic
        fun setSpannableText(v: View, text: ArrayList<HashMap<String, String>>?, isEdit: Boolean,canEdit:Boolean?) {
            if (v is CustomEditText || v is CustomTextView) {


                if (text != null) {
                    // Checklist text in edit mode is wrapped with start and end markers
                    if (v is CustomEditText && v.id == R.id.checklist_text && text!!.size > 0) {
                        if (isEdit) {
                            // The markers are matched by map equality, so rebinding never adds a
                            // second start or end entry. The list passed in is changed in place,
                            // so the caller sees the markers too.
                            if (!text!!.contains(hashMapOf<String, String>("s" to "start"))) {
                                var hashMap = HashMap<String, String>()
                                hashMap.put("s", "start")

                                text.add(0, hashMap)
                            }
                            if (!text!!.contains(hashMapOf<String, String>("s" to "end"))) {
                                var hashMap = HashMap<String, String>()
                                hashMap.put("s", "end")


                                text.add(text.size, hashMap)
                            }
                        } else {
                            // Leaving edit mode strips both markers from the same shared list.
                            if (text!!.contains(hashMapOf<String, String>("s" to "start"))) {
                                text.remove(hashMapOf<String, String>("s" to "start"))
                            }
                            if (text!!.contains(hashMapOf<String, String>("s" to "end"))) {
                                text.remove(hashMapOf<String, String>("s" to "end"))
                            }
                        }
                    }
                    var jArray: JSONArray? = null;
                    jArray = UtilityFunctions.convertListToJsonArray(text)

                    if (v is CustomEditText) {
                        // A trailing link gets blank text appended after it
                        var check = false
                        if ((jArray?.length() ?: 0) > 0) {
                            val lastJsonObject = jArray?.getJSONObject(jArray.length() - 1)
                            if (lastJsonObject != null && lastJsonObject.has("linkUrl")) {
                                check = true
                            }
                            if (check) {
                                val displayContent = JSONObject()
                                // Two spaces are appended after a trailing link.
                                displayContent.put("text", "  ")
                                jArray?.put(displayContent)
                            }
                        }

                        val checkListText = v as CustomEditText
                        checkListText.setMovementMethod(LinkMovementMethod.getInstance())
                        if (jArray != null) {
                            checkListText.setText(ConnectContentBuilder().updateContent(jArray, v, -1, false, checkListText.context, checkListText.context, "", null), TextView.BufferType.SPANNABLE)
                        } else {
                            checkListText.setText("")
                        }
                    } else if (v is CustomTextView) {

                        val textView = v as CustomTextView

                        textView.setMovementMethod(LinkMovementMethod.getInstance())
                        if (jArray != null) {

                            if (jArray!!.length() > 0 && jArray!!.getJSONObject(jArray!!.length() - 1).has("linkUrl")) {
                                val displayContent = JSONObject()
                                displayContent.put("text", "  ")
                                jArray!!.put(displayContent)

                            }


                            textView.setText(ConnectContentBuilder().updateContent(jArray, v, 50, false, textView.context, textView.context, "", null), TextView.BufferType.SPANNABLE)
                        } else {
                            textView.setText("")
                        }

                        if (textView?.id == R.id.task_desc_text_view_view) {

                            if (textView!!.parent is ConstraintLayout) {
                                val parent = textView!!.parent!! as ConstraintLayout
                                val descriptinLabel = parent.findViewById<CustomTextView>(R.id.task_desc_label)
                                // The edit icon appears only when the description has content and
                                // canEdit is true. A null canEdit counts as false.
                                if ((jArray?.length() ?: 0) > 0 && canEdit==true) {

                                        descriptinLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_tasknotes_edit, 0);


                                } else descriptinLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                            }
                        }


                    }
                }
            }
        }

        @BindingAdapter("clickableOnEditView")
        @JvmStatic
        fun setClickableOnEditView(customEditText: CustomEditText, isEdit: Boolean) {
            // Focusability, touch focus and the cursor are always switched together, so a
            // read-only field can't take input or show a caret.
            if (isEdit) {
                customEditText.isFocusable = true
                customEditText.isFocusableInTouchMode = true
                customEditText.isCursorVisible = true
            } else {
                customEditText.isFocusable = false
                customEditText.isFocusableInTouchMode = false
                customEditText.isCursorVisible = false
            }
        }


        @BindingAdapter("setChecklistValues")
        @JvmStatic
        fun setChecklistValues(recyclerView: RecyclerView, values: ArrayList<CheckListModel>?) {
            // Values are applied only once a CheckListAdapter is installed, and they are ignored
            // before that. A null list clears the adapter.
            if (recyclerView != null && recyclerView!!.adapter != null && recyclerView!!.adapter is CheckListAdapter) {
                (recyclerView!!.adapter!! as CheckListAdapter).updateChecklistItems(values ?: ArrayList());
            }


        }

        @BindingAdapter("setChecklistAdapter")
        @JvmStatic
        fun setCheckListAdapter(recyclerView: RecyclerView, adapter: CheckListAdapter, model: ConnectSingleStreamModel?, callback: (() -> Unit)?) {
            // Decoration, layout manager and adapter are set only on the first bind. Later binds
            // just refresh the list, so dividers never stack.
            if (recyclerView.adapter == null) {
                val dividerItemDecoration = SimpleDividerItemDecoration(recyclerView.resources, Utils.int2dp(recyclerView.context,86), true, false)
                dividerItemDecoration.setmDivider(Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(recyclerView.context, R.color.event_bg_color)))
                recyclerView.addItemDecoration(dividerItemDecoration)
                // The callback is passed to the layout manager and runs when it invokes it.
                recyclerView!!.layoutManager = WrapContentLinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false) { callback?.invoke() }
                if (recyclerView.parent is View) {
                    adapter?.setParentView(recyclerView.parent as View)
                }

                recyclerView.adapter = adapter

            } else {
                adapter?.notifyDataSetChanged()
            }

            // An empty task is created when the model has none, so the task checks below see a
            // non-null task.
            if (adapter?.taskVM?.taskSingleStreamModel?.value != null && adapter?.taskVM?.taskSingleStreamModel?.value!!.task == null) {
                adapter?.taskVM?.taskSingleStreamModel?.value!!.task = TaskSingleStreamModel()
            };
            // Completed tasks allow neither checklist completion nor reordering
            if (adapter?.taskVM?.taskSingleStreamModel != null && adapter?.taskVM?.taskSingleStreamModel?.value != null && adapter?.taskVM?.taskSingleStreamModel?.value!!.task != null && adapter?.taskVM?.taskSingleStreamModel?.value!!.task!!.isCompleted) {
                adapter?.taskVM?.canCompleteChecklist?.value = false
            } else {
                // Checklist items can be completed only outside create mode, and never for a
                // completed task.
                adapter?.taskVM?.canCompleteChecklist?.value = !(adapter?.taskVM?.taskSingleStreamModel != null && adapter?.taskVM?.taskSingleStreamModel?.value != null && adapter?.taskVM?.taskSingleStreamModel?.value!!.createMode);
                // Reordering is enabled for an editable existing task or in create mode, matching
                // the guard in onMove.
                if (adapter?.taskVM?.taskSingleStreamModel != null && adapter?.taskVM?.taskSingleStreamModel?.value != null && !adapter?.taskVM?.taskSingleStreamModel?.value!!.createMode && adapter?.taskVM?.taskSingleStreamModel?.value!!.task != null && adapter?.taskVM?.taskSingleStreamModel?.value!!.task!!.canEdit)
                    checkListItemTouchHelper.attachToRecyclerView(recyclerView);
                else if (adapter?.taskVM?.taskSingleStreamModel != null && adapter?.taskVM?.taskSingleStreamModel?.value != null && adapter?.taskVM?.taskSingleStreamModel?.value!!.createMode) {
                    checkListItemTouchHelper.attachToRecyclerView(recyclerView);
                }
            }

            if (adapter?.taskVM?.taskSingleStreamModel != null && adapter?.taskVM?.taskSingleStreamModel?.value != null && adapter?.taskVM?.taskSingleStreamModel?.value!!.task != null && adapter?.taskVM?.taskSingleStreamModel?.value!!.task!!.subTaskCount > 0) {
                recyclerView.visibility = View.VISIBLE
            } else recyclerView.visibility = View.VISIBLE

        }

    }

    /**
     * The adapter starts with an empty list and refers back to this view model.
     */
    private var adapter = CheckListAdapter(false, this, arrayListOf(), null)
    /**
     * This must be assigned before setCheckListAdapter writes to it. Reading an unassigned
     * lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var canCompleteChecklist: MutableLiveData<Boolean>

}
