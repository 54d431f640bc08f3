package com.zoho.zohopulse.main.tasks

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.main.model.ConnectSingleStreamModel
import com.zoho.zohopulse.retrofit.APIClient
import com.zoho.zohopulse.retrofit.ApiInterface
import com.zoho.zohopulse.viewutils.CustomEditText
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.viewutils.richtexteditor.WebViewEnterHandler
import com.zoho.zohopulse.volley.AppController
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Binds task-detail views to the task stream model. It holds a flag that any focus change or
 * reminder toggle sets to true and never sets back to false here.
 */
class SingleTaskVM : ViewModel()
{
    private var taskSingleStreamModel = MutableLiveData<ConnectSingleStreamModel>()
    private var reminderDate = MutableLiveData<String>()
    private var closeBottomSheet = MutableLiveData<Boolean>()
    private val editorListener: TextView.OnEditorActionListener
    internal val apiInterface: ApiInterface = APIClient.retrofit.create(ApiInterface::class.java)

    fun onNotesEditTouch(v: View?, event: MotionEvent?): Boolean
    {
        v?.let {
            if (v.parent is ConstraintLayout) {
                // On the description view, any touch opens the editor only while the text is
                // empty. Non-empty text falls through to return false.
                if (v.getId() == R.id.task_desc_text_view_view && v is CustomTextView) {
                    if (v.text.isEmpty()) {
                        onEditorClick(v)
                        return true
                    }
                } else {
                    val editText = v as CustomTextView
                    val loc = IntArray(2)
                    v.getLocationOnScreen(loc)
                    // A tap on the end drawable opens the editor
                    if (v.compoundDrawablesRelative[2] != null
                    ) {
                        if (event?.action == MotionEvent.ACTION_UP) {
                            if (editText.compoundDrawablesRelative[2] != null
                            ) {
                                if (CommonUtils.isRTLLanguage()) {
                                    // In RTL the end drawable sits on the left. A tap counts when
                                    // its raw X is at most the view's screen left plus end
                                    // padding, drawable width, drawable padding and a 10dp margin.
                                    // For example, 100 + 16 + 24 + 8 + 20 (10dp at density 2)
                                    // means taps at x ≤ 168.
                                    if (event.getRawX() <= loc[0] + editText.getPaddingEnd() +
                                        editText.compoundDrawablesRelative[2].bounds.width()
                                        +
                                        editText.compoundDrawablePadding
                                        + Utils.int2dp(
                                            editText.context,
                                            10
                                        )
                                    ) {
                                        onEditorClick(v)
                                        return true
                                    }
                                } else {
                                    // In LTR a tap counts when its raw X is at or past getRight()
                                    // minus drawable width, drawable padding and end padding. For
                                    // example, 500 - 24 - 8 - 16 means taps at x ≥ 452.
                                    if (event.getRawX() >= editText.getRight() -
                                        editText.compoundDrawablesRelative[2].bounds.width() -
                                        editText.compoundDrawablePadding - editText.getPaddingEnd()
                                    ) {
                                        onEditorClick(v)
                                        return true
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Returning false leaves the touch to the view's own handling.
        return false
    }

    private fun onRichTextEditor(v: View?)
    {
        if (v != null && v.parent is ConstraintLayout) {
            if (v is CustomTextView) {
                var textView = v as CustomTextView
                if (textView.text == null || textView.text.isEmpty()) {
                    textView.requestFocus()
                    val webView = (textView.parent as ConstraintLayout).findViewById<WebViewEnterHandler>(R.id.task_desc_text_view)
                    var webViewLine = (textView.parent as ConstraintLayout).findViewById<View>(R.id.task_desc_view_line)
                    // The swap to the web editor happens only while the editor is hidden, so a
                    // repeat focus does not redo it.
                    if (webView != null && webView.visibility == View.GONE) {
                        webView.visibility = View.VISIBLE
                        webViewLine.visibility = View.VISIBLE
                        textView.visibility = View.GONE
                        webView.requestFocus()
                        CommonUtilUI.showKeyboard(textView.context as Activity, webView)
                    }
                }
            }
        }
    }

    fun onFocusChange(v: View?, hasFocus: Boolean)
    {
        // The flag must already hold a value, otherwise !! throws before any focus handling.
        val value = closeBottomSheet.value!!
        if (!value) {
            closeBottomSheet.value = true
        }

        if (!hasFocus) {
            // When the add-checklist field loses focus, its text is committed by sending it an IME
            // Done action.
            if (v != null && (v?.id == R.id.add_chk_list_text)) {
                editorListener.onEditorAction(v as EditText, EditorInfo.IME_ACTION_DONE, null)
            } else if (v is EditText) {
                updateTextToArray(v)
            }
            else if (v is WebViewEnterHandler) {

                val webView = v as WebViewEnterHandler

                if (webView.editorMenu != null) {
                    webView.editorMenu.visibility = View.GONE
                }

                if (webView.editorJavascriptInterface != null) {
                    // Editor content is requested before the web view is hidden below.
                    webView.editorJavascriptInterface.getContentAndTitle()
                }

                // Restores the read-only text view in place of the editor and hides the editor's
                // underline.
                if (webView.parent is ConstraintLayout) {
                    val textView = (webView.parent as ConstraintLayout).findViewById<CustomTextView>(R.id.task_desc_text_view_view)
                    var webViewLine = (webView.parent as ConstraintLayout).findViewById<View>(R.id.task_desc_view_line)
                    textView.visibility = View.VISIBLE
                    webView.visibility = View.GONE
                    webViewLine.visibility = View.GONE
                }

            }

        }else {
            if(v is CustomTextView && v?.id  == R.id.task_desc_text_view_view){
                onRichTextEditor(v)
            }else if (v != null) {

                if (v is CustomEditText) {
                    // Places the caret after any existing text.
                    if (v.text != null && v.text.toString().length > 0)
                        v.setSelection(v.text.toString().length)

                    CommonUtilUI.showOnlyKeyboard(v.context as Activity, v)
                } else if (v !is WebViewEnterHandler) {
                    CommonUtilUI.hideKeyboard(v?.context as Activity)
                }

            }
        }

    }

    fun onRemindAllClicked(p0: CompoundButton?, isChecked: Boolean)
    {
        val value = closeBottomSheet.value!!
        if (!value) {
            closeBottomSheet.value = true
        }

        if (p0 != null && taskSingleStreamModel != null &&
            taskSingleStreamModel?.value?.task != null) {

            // The stored flag is the inverse of the checkbox, so checking the box clears
            // selfReminder. The local value changes even when no request is sent.
            taskSingleStreamModel.value?.task?.selfReminder = !isChecked

            val task = taskSingleStreamModel.value?.task

            // A request goes out only for a saved task (not create mode, with an id) whose
            // reminder year is above zero. Each !! throws if its field is null.
            if (!task?.createMode!! && task.id != null &&
                taskSingleStreamModel.value?.task?.reminderYear!! > 0) {

                apiInterface.setTaskReminderApi(
                    AppController.getInstance().currentScopeId,
                    taskSingleStreamModel.value?.task?.id!!, !isChecked,
                    taskSingleStreamModel.value?.task?.reminderYear!!,
                    taskSingleStreamModel.value?.task?.reminderMonth!!,
                    taskSingleStreamModel.value?.task?.reminderDate!!,
                    taskSingleStreamModel.value?.task?.reminderHour!!,
                    taskSingleStreamModel.value?.task?.reminderMinute!!,
                ).enqueue(RemindAllClickedCallback())
            }

        }
    }

    /**
     * Both outcomes are ignored, so the local model keeps the toggled value either way.
     */
    inner class RemindAllClickedCallback<T> : Callback<T>
    {

        override fun onResponse(
            call: Call<T>,
            response: Response<T>
        ) {
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
        }
    }

    fun onChecklistEdit(v: View?)
    {
        if (v != null && taskSingleStreamModel != null &&
            taskSingleStreamModel.value != null
        ) {
            // In create mode every item is editable. Otherwise editing needs a task that is
            // editable and not completed.
            if (!taskSingleStreamModel.value?.createMode!!) {
                if(taskSingleStreamModel.value?.task == null)
                    return

                if(!taskSingleStreamModel.value?.task?.canEdit!!)
                    return

                if(taskSingleStreamModel.value?.task?.isCompleted!!)
                    return
            }

            // Replaces the label with the edit field, copies the text and puts the caret at its
            // end.
            if(v.parent is ConstraintLayout && v is CustomTextView){
                val textView = v as CustomTextView
                val editText = (textView.parent as ConstraintLayout).findViewById<CustomEditText>(R.id.checklist_text)

                editText.visibility = View.VISIBLE

                if (!textView.text.isNullOrEmpty()) {
                    editText.setText(textView.text.toString())
                    editText.setSelection(textView.text.length)
                }
                if(textView.context is Activity)
                    CommonUtilUI.showKeyboard(textView.context as Activity, v)

                editText.requestFocus()
                textView.visibility = View.GONE
            }
        }
    }

    fun onChecklistItemFocusChange(v: View?, hasFocus: Boolean)
    {
        v?.let {
            if (!hasFocus) {
                // The keyboard is hidden unless focus moved to another EditText. It is also hidden
                // when nothing has focus.
                if ((v.context as Activity).currentFocus != null
                    && (v.context as Activity).currentFocus !is EditText
                ) {
                    CommonUtilUI.hideKeyboard(v.context as Activity)
                } else if ((v.context as Activity).currentFocus == null) {
                    CommonUtilUI.hideKeyboard(v.context as Activity)
                }


                // Commits the edited text when the item loses focus.
                if (v is CustomEditText) {
                    updateTextToArray(v)
                }
            }
        }
    }

}
