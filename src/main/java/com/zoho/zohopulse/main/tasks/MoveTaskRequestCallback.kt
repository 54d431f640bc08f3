/*
 * Handles the server reply to a task move request made from ConnectSingleTaskActivity. When the
 * reply's object under moveType reports "success", it copies the activity's chosen board and
 * section into the cached task, marks the task non-private, republishes the model and shows the
 * board group. It then shows a full-screen confirmation popup on the UI thread and reloads the
 * board sections. Any other reply, or a request error, ends in a snackbar.
 */
package com.zoho.zohopulse.main.tasks

import android.content.Context.LAYOUT_INFLATER_SERVICE
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow

import com.toyota.mithra.R
import com.zoho.zohopulse.callback.RestRequestCallback
import com.zoho.zohopulse.commonUtils.Utils

import org.json.JSONObject

/**
 * moveType is the key under which the move result is looked up in the reply.
 */
class MoveTaskRequestCallback(private val moveType:String,private val activity: ConnectSingleTaskActivity):RestRequestCallback {

     override fun onSuccess(json: JSONObject?) {
        if (json != null && json.has(moveType)) {
            val moveTask: JSONObject = json.getJSONObject(moveType)
            // A reply with no result field counts as a failure.
            val result = moveTask.optString("result", "failure")
            if (result == "success") {
              // The model is changed in place and then set back on the same holder so observers
              // are notified. The non-null assertions throw if no model or task has been loaded.
              val streamModel = activity.singleTaskViewModel.taskSingleStreamModel.value!!

                streamModel.task!!.partition = activity.boardDetails
                streamModel.task!!.section = activity.sectionDetails
                streamModel.task!!.isPrivate=false

                activity.singleTaskViewModel.taskSingleStreamModel.value = streamModel
                    activity.singleTaskViewModel.isBoardGroupVisible.value = true


                // runOnUiThread runs the block at once if already on the UI thread, and otherwise
                // posts it there.
                activity.runOnUiThread {
                    val inflater: LayoutInflater =
                        activity.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val contactView: View =
                        inflater.inflate(R.layout.move_task_success_msg_layout, null, false)
                    val width = LinearLayout.LayoutParams.MATCH_PARENT
                    val height = LinearLayout.LayoutParams.MATCH_PARENT
                    // MATCH_PARENT in both directions makes the popup cover the screen. A tap on
                    // outer_layout dismisses it, and it is shown at 0,0 with no gravity.
                    val pw = PopupWindow(contactView, width, height)
                    val outerLayout: LinearLayout =
                        contactView.findViewById(R.id.outer_layout)!!
                    outerLayout.setOnClickListener {
                        pw.dismiss()
                    }

                    pw.showAtLocation(activity.binding.root, Gravity.NO_GRAVITY, 0, 0)
                }

                // The board sections are reloaded with the tag "movetask" after the popup is
                // queued.
                activity. callBoardSectionsApi("movetask")
            } else {
                // Shows the server's reason if one is given, and otherwise the generic error text.
                Utils.toastMsgSnackBar(
                    moveTask.optString(
                        "reason",
                        activity.getString(R.string.something_went_wrong)
                    ),
                    activity.binding.taskParentView
                )
            }
        } else {
            Utils.toastMsgSnackBar(
                activity.getString(R.string.something_went_wrong),
                activity.binding.taskParentView
            )
        }
    }

     /**
      * The error message passed in is ignored, and the generic error text is always shown.
      */
     override fun onError(message: String?) {
        Utils.toastMsgSnackBar(
            activity.getString(R.string.something_went_wrong),
            activity.binding.taskParentView
        )
    }

}
