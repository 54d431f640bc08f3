package com.zoho.zohopulse.main.tasks

import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.callback.GalleryMethodCallback
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.fileupload.FileUploadAdapter.onDeleteFileButtonClickListener
import com.zoho.zohopulse.fileupload.FileUploadService
import com.zoho.zohopulse.main.model.tasks.BoardSectionsModel
import com.zoho.zohopulse.main.tasks.timelog.ui.EditTimeLogFragment
import com.zoho.zohopulse.main.tasks.timelog.ui.OnTimeLogAddListener
import java.lang.ref.WeakReference

class ConnectSingleTaskActivity : ParentActivity(),
    GalleryMethodCallback,
    FileUploadService.OnFileUploadInProgress,
    onDeleteFileButtonClickListener,
    OnTimeLogAddListener {

    private var isTaskDeleted: Boolean = false

    lateinit var singleTaskViewModel: SingleTaskVM
    private var createMode = MutableLiveData(true)
    private var boardSectionsModel = BoardSectionsModel()

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.create_task_menu, menu)


        // Clearing after inflating leaves a deleted task with no actions; the findItem calls below
        // then return null and the safe calls skip them.
        if (isTaskDeleted)
            menu.clear()

        // Throws if createMode ever holds null; it starts as true.
        menu.findItem(R.id.completed_action)?.isVisible = createMode.value!!
        // A missing task or a null canFileTimeSheet hides the time-log action.
        menu.findItem(R.id.add_time_log)?.isVisible = singleTaskViewModel?.taskSingleStreamModel?.value?.task?.canFileTimeSheet?:false


        return super.onCreateOptionsMenu(menu)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when {
            // While the attachment panel is open, any menu item, Home included, only closes the
            // panel and is consumed here, so super is never reached.
            binding.attachmentOuterLayout.outerLayout.visibility == View.VISIBLE -> {
                binding.attachmentOuterLayout.outerLayout.visibility = View.GONE
                return true
            }
            item.itemId == android.R.id.home -> {

                onBackPressed()

            }
            item.itemId == R.id.add_time_log -> {
                EditTimeLogFragment.newInstance(
                    false,
                    null,
                    singleTaskViewModel?.boardSectionsModel?.value?.members, singleTaskViewModel?.taskSingleStreamModel?.value?.task?.id,this
                ).show(supportFragmentManager, "addTimeLog")
            }
            item.itemId == R.id.completed_action -> {
                // Keyboard, bottom sheet and focus are dismissed before validating and saving.
                CommonUtilUI.hideKeyboard(this@ConnectSingleTaskActivity)
                collapseBottomSheet()
                currentFocus?.clearFocus()

                // Private tasks (or tasks without a visibility flag) skip the mandatory custom-field check
                if (singleTaskViewModel.taskSingleStreamModel != null
                    && singleTaskViewModel.taskSingleStreamModel.value != null
                    && singleTaskViewModel.taskSingleStreamModel.value!!.task != null
                    && (singleTaskViewModel.taskSingleStreamModel.value!!.task!!.isPrivate == null
                    || singleTaskViewModel.taskSingleStreamModel.value!!.task!!.isPrivate!!)
                ) {
                    if (checkToEnableCreate(true)) {
                        singleTaskViewModel.isLoading().value = true
                        // Loading is set first and AddTask is deferred by 100 ms on this thread's
                        // looper, so the loading change is processed before the task starts.
                        // AddTask receives the activity only through a WeakReference.
                        Handler(Looper.myLooper()!!).postDelayed(
                            { val a = AddTask(WeakReference(this))
                                a.execute()
                                  }, 100L
                        )
                    }
                } else if (singleTaskViewModel.taskSingleStreamModel != null
                    && singleTaskViewModel.taskSingleStreamModel.value != null
                    && singleTaskViewModel.taskSingleStreamModel.value!!.task != null
                        && singleTaskViewModel.taskSingleStreamModel.value!!.task!!.isPrivate != null
                    && !singleTaskViewModel.taskSingleStreamModel.value!!.task!!.isPrivate!!
                ) {

                    // Without a custom-field list there is nothing to validate, so creation goes
                    // straight to checkToEnableCreate.
                    if (singleTaskViewModel.customFieldsBuilder != null
                        && singleTaskViewModel.customFieldsBuilder!!.customFieldsAddOrUpdateArrayList != null
                    ) {
                        // Any empty mandatory field stops the save here with no further action in
                        // this method.
                        if (!isMandatoryAndFieldsIsEmpty(singleTaskViewModel.customFieldsBuilder!!.customFieldsAddOrUpdateArrayList)) {
                            if (checkToEnableCreate(true)) {

                                singleTaskViewModel.isLoading().value = true
                                Handler(Looper.myLooper()!!).postDelayed(
                                    {  val a = AddTask(WeakReference(this))
                                        a.execute()
                                             }, 100L
                                )

                            }
                        }
                    } else {
                        if (checkToEnableCreate(true)) {

                            singleTaskViewModel.isLoading().value = true
                            // The no-argument Handler binds to the calling thread's looper, the
                            // same one used above.
                            Handler().postDelayed(
                                {  val a = AddTask(WeakReference(this))
                                    a.execute()
                                     }, 100L
                            )

                        }
                    }

                } else {
                    // Reached when the model or task is null; no custom-field check is made.
                    if (checkToEnableCreate(true)) {

                        singleTaskViewModel.isLoading().value = true
                        Handler().postDelayed(
                            { val a = AddTask(WeakReference(this))
                                a.execute()
                                 }, 100L
                        )

                    }
                }


            }
        }
        // Items not consumed above, Home included, still reach super.
        return super.onOptionsItemSelected(item)
    }



    fun onBackPressed(v:View) {
        onBackPressed()
    }




}
