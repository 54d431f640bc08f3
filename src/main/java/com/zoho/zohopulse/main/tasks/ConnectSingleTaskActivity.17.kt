package com.zoho.zohopulse.main.tasks

import android.os.AsyncTask
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.adapter.GalleryRecAdapter
import com.zoho.zohopulse.apiUtils.JsonRequest
import com.zoho.zohopulse.callback.GalleryMethodCallback
import com.zoho.zohopulse.commonUtils.NetworkUtil
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.commonUtils.constants.BuildConstants
import com.zoho.zohopulse.fileupload.FileUploadAdapter
import com.zoho.zohopulse.fileupload.FileUploadService
import com.zoho.zohopulse.main.model.tasks.CheckListModel
import com.zoho.zohopulse.main.tasks.timelog.ui.OnTimeLogAddListener
import com.zoho.zohopulse.volley.AppController
import java.lang.ref.WeakReference
import java.net.URLEncoder
import java.util.Calendar
import org.json.JSONArray
import org.json.JSONObject

class ConnectSingleTaskActivity : ParentActivity(), GalleryMethodCallback, FileUploadService.OnFileUploadInProgress, FileUploadAdapter.onDeleteFileButtonClickListener, OnTimeLogAddListener
{

    // A non-null value makes createTask convert this sub task into a task instead of adding a new
    // one.
    var checklistModel: CheckListModel? = null

    // createTask reads file ids only from index 0 of this list.
    val galleryAdapterList=ArrayList<GalleryRecAdapter>()

    companion object{
        // Builds the add-task (or convert-sub-task) request from the current screen state and posts it.
        fun createTask(activityReference:WeakReference<ConnectSingleTaskActivity>){
            // The activity is read from the reference once. A null result fails at the first
            // non-null assertion below.
            val activity = activityReference.get()

            if(NetworkUtil.isInternetavailable(activity)) {


                // A non-null checklistModel switches every step to the convert endpoint and its
                // parameter names. The query name is finished with "=" and the scope id on the
                // next line.
                var url = if (activityReference.get()?.checklistModel != null) BuildConstants.pULSE_API_URL+"convertSubTaskToTask?scopeID" else BuildConstants.pULSE_API_URL+"addTask?scopeID"

                url = url.plus("=").plus(AppController.getInstance().currentScopeId)

                if (activityReference.get()?.checklistModel != null) {
                    // The sub task id is sent only on the convert path.
                    url = url.plus("&subTaskId=").plus(activityReference.get()?.checklistModel!!.id)
                }

                // streamId is added only in create mode. createMode must hold a value or this
                // throws.
                if (activity!!.createMode.value!!) {
                    if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task != null) {
                        if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.baseStream != null) {
                            if (!StringUtils.isEmpty(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.baseStream!!.id!!)) {
                                url = url.plus("&streamId=").plus(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.baseStream!!.id)
                            }
                        }
                    }
                }


                if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task != null) {
                    if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.isPrivate != null && !activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.isPrivate!! && activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.partition != null && activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.partition!!.id != null) {
                        // The same partition id is sent as partitionId when converting and boardId
                        // when adding. It is sent only when isPrivate is explicitly false, so a
                        // null isPrivate counts as private.
                        url = url.plus(if (activityReference.get()?.checklistModel != null) "&partitionId=" else "&boardId=").plus(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.partition!!.id)
                    }
                }
                if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task != null) {
                    // Follows the same privacy rule as the partition. Position is sent only when
                    // adding, and only together with a section.
                    if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.isPrivate != null && !activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.isPrivate!!&& activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.section != null && activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.section!!.id != null) {
                        url = url.plus("&sectionId=").plus(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.section!!.id)

                        if (activityReference.get()?.checklistModel == null) {
                            //for sub task we not given position
                            url = url.plus("&position=").plus("1")
                        }
                    }
                }

                if (!StringUtils.isEmpty(activity.binding.taskTitleText.text)) {
                    // The title goes out as content when converting and as title when adding. It
                    // is URL-encoded as UTF-8.
                    url = url.plus(if (activityReference.get()?.checklistModel != null) "&content=" else "&title=").plus(URLEncoder.encode(activity.binding.taskTitleText.text.toString(), "UTF-8"))

                }
                if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task != null) {
                    if (!StringUtils.isEmpty(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.descHtml)) {
                        // The description is sent as HTML, URL-encoded, and only when non-empty.
                        url = url.plus("&desc=").plus(
                            URLEncoder.encode(
                                activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.descHtml,
                                "UTF-8"
                            )
                        )
                    }
                }
                if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task != null) {
                    if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.taskPriority != null) {

                        if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.customPriority != null && !StringUtils.isEmpty(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.customPriority!!.id)) {
                            // Both branches send taskPriority's id. The custom branch differs only
                            // by the extra isCustomPriority flag, which needs a customPriority
                            // with a non-empty id.
                            url = url.plus("&taskPriority=").plus(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.taskPriority!!.id)
                            url = url.plus("&isCustomPriority=true")
                        } else {
                            url = url.plus("&taskPriority=").plus(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.taskPriority!!.id)
                        }
                    }
                }
                /*To fill assignee idS*/
                if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task != null) {
                    if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task !!.assigneesIds!= null && activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.assigneesIds!!.size > 0) {
                        // List toString gives "[a, b]". Stripping the brackets and ", " leaves
                        // "a,b". The ids are not URL-encoded.
                        val assignees: String = activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.assigneesIds.toString().replace("[","").replace("]","").replace(", ",",")

                        url = url.plus("&userIds=").plus(assignees)
                    }
                }
                if (activity.galleryAdapterList != null) {
                    if (activity.galleryAdapterList.size > 0) {
                        if (activity.galleryAdapterList.get(0) != null) {
                            if (activity.galleryAdapterList.get(0)!!.addedFileIds != null) {
                                if (activity.galleryAdapterList.get(0)!!.addedFileIds.size > 0) {
                                    // Only the first gallery adapter's uploaded file ids are
                                    // attached. Any other adapters in the list are ignored.
                                    val files: String = activity.galleryAdapterList.get(0)!!.addedFileIds.toString().replace(
                                            "[",
                                            ""
                                        )
                                        .replace("]", "").replace(", ",",")

                                    url = url.plus("&fileIds=").plus(files)
                                }
                            }
                        }
                    }
                }

                if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task != null) {
                    if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.subTasks!= null && activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.subTasks!!.size > 0) {
                        val runnable = JSONArray()
                        val size = activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.subTasks!!.size
                        for (i in 0 until size) {
                            val taskObject = JSONObject()
                            if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.subTasks!!.get(i).content != null) {
                                val jsonArray = UtilityFunctions.convertListToJsonArray(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.subTasks!!.get(i).content)
                                val len: Int = if (jsonArray != null) jsonArray.length() else 0

                                if (jsonArray != null) {
                                    for (j in 0 until len) {
                                        if (jsonArray.getJSONObject(j) != null && jsonArray.getJSONObject(j).names() != null) {
                                            // Takes the value under the first key of each content
                                            // entry. Every entry overwrites "title", so the last
                                            // one with a key wins.
                                            val value: String? = jsonArray.getJSONObject(j)
                                                .getString(jsonArray.getJSONObject(j).names()!!
                                                    .getString(0))
                                            taskObject.put("title", value)
                                        }
                                    }
                                }

                                // Assignees are read only inside the content check, so a sub task
                                // with null content sends no userIds either.
                                if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.subTasks!!.get(i).assignees != null && activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.subTasks!!.get(i).assignees!!.size > 0) {
                                    val userIds = JSONArray()
                                    val assigneeSize = activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.subTasks!!.get(i).assignees!!.size
                                    for (j in 0 until assigneeSize) {
                                        // zuid is preferred. The plain id is used only when zuid
                                        // is empty, and an assignee with both empty is skipped.
                                        if (!StringUtils.isEmpty(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.subTasks!!.get(i).assignees!!.get(j).zuid)) {
                                            userIds.put(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.subTasks!!.get(i).assignees!!.get(j).zuid)
                                        } else if (!StringUtils.isEmpty(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.subTasks!!.get(i).assignees!!.get(j).id)) {
                                            userIds.put(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.subTasks!!.get(i).assignees!!.get(j).id)
                                        }
                                    }
                                    if (userIds.length() > 0) {
                                        taskObject.put("userIds", userIds)
                                    }
                                }
                            }
                            // A sub task that yielded neither a title nor user ids is dropped
                            // rather than sent as an empty object.
                            if (taskObject.length() > 0) {
                                runnable.put(taskObject)
                            }
                        }
                        // checkListJson is sent only if at least one sub task produced an entry.
                        // It is URL-encoded as one JSON string.
                        if (runnable.length() > 0) {
                            url = url.plus("&checkListJson=").plus(
                                URLEncoder.encode(
                                    runnable.toString(),
                                    "UTF-8"
                                )
                            )
                        }
                    }
                }


                if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.tags != null && activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.tags!!.size > 0) {
                    // Tags with an empty id are skipped. The others are comma-joined without URL
                    // encoding.
                    val tagBuilder = StringBuilder("")
                    val size = activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.tags!!.size
                    for (i in 0 until size) {
                        if (!StringUtils.isEmpty(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.tags!!.get(i).id)) {
                            if (i > 0) {
                                tagBuilder.append(",")
                            }
                            tagBuilder.append(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.tags!!.get(i).id)
                        }
                    }
                    // tagIds is sent only if at least one id was appended.
                    if (tagBuilder.length > 0) {
                        url = url.plus("&tagIds=").plus(tagBuilder)
                    }
                }
                if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task != null) {
                    if(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.endDateLong > 0) {
                        val calendar = Calendar.getInstance()
                        // The millis are read in the device's default time zone. Calendar.MONTH is
                        // zero-based, so a March date gives 2 and is sent as emonth=3.
                        calendar.timeInMillis=   activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.endDateLong!!
                        url =url.plus("&eyear=").plus(calendar.get(Calendar.YEAR))
                        url = url.plus("&emonth=").plus(calendar.get(Calendar.MONTH)+1)
                        url = url.plus("&edate=").plus(calendar.get(Calendar.DAY_OF_MONTH))

                    }
                }
                if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task != null) {
                    if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.startDateLong > 0) {
                        val calendar = Calendar.getInstance()
                        // Same conversion as the end date: default time zone, with month shifted
                        // from zero-based to one-based.
                        calendar.timeInMillis = activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.startDateLong!!
                        url = url.plus("&syear=").plus(calendar.get(Calendar.YEAR))
                        url = url.plus("&smonth=")
                            .plus(calendar.get(Calendar.MONTH) + 1)
                        url = url.plus("&sdate=").plus(calendar.get(Calendar.DAY_OF_MONTH))
                    }
                }
                if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task != null) {
                    // All three date parts must be positive. Hour and minute are sent as they are,
                    // so 0 is a valid value for them.
                    if(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.reminderDate > 0 && activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.reminderMonth > 0 && activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.reminderYear > 0 ) {
                        url =url.plus("&remYear=").plus(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.reminderYear)
                        url = url.plus("&remMonth=").plus(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.reminderMonth)
                        url = url.plus("&remDay=").plus(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.reminderDate)
                        url = url.plus("&remHour=").plus(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.reminderHour)
                        url = url.plus("&remMin=").plus(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.reminderMinute)
                        if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.isSelfReminder != null) {
                            url = url.plus("&isSelfReminder=").plus(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.isSelfReminder)

                        } else {
                            // A reminder with no isSelfReminder set is sent as a self reminder.
                            url = url.plus("&isSelfReminder=").plus("true")

                        }
                    }
                }
                if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task != null) {
                    if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.repetition != null) {
                        // Frequency is always sent once a repetition exists. Each detail below is
                        // sent only when set: above zero for counts and dates, and zero or above
                        // for the week type.
                        url = url.plus("&frequency=").plus(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.repetition!!.repetitionType)
                        if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.repetition!!.getHowOftenRepetition() > 0) {
                            url = url.plus("&howOftenRepetition=").plus(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.repetition!!.getHowOftenRepetition())
                        }
                        if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.repetition!!.repetitionDaysOfWeek != null && activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.repetition!!.repetitionDaysOfWeek!!.size > 0) {
                            // Same bracket stripping as the assignee ids, for example "[1, 3]"
                            // becomes "1,3".
                            val daysOfWeek: String = activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.repetition!!.repetitionDaysOfWeek.toString().replace("[","").replace("]","").replace(", ",",")
                            url = url.plus("&dayOfWeek=").plus(daysOfWeek)
                        }
                        if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.repetition!!.repetitionDayOfMonth > 0) {
                            url = url.plus("&dayOfMonth=").plus(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.repetition!!.repetitionDayOfMonth)
                        }
                        if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.repetition!!.repetitionMonthOfYear > 0) {
                            url = url.plus("&monthOfYear=").plus(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.repetition!!.repetitionMonthOfYear)
                        }
                        // Unlike the other repetition fields, 0 is a real value here, so only
                        // negatives are skipped.
                        if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.repetition!!.getRepetitionWeekType() >= 0) {
                            url = url.plus("&repeatWeekType=").plus(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.repetition!!.getRepetitionWeekType())
                        }
                        // The end parts come from the repetition's own getters, not from the
                        // calendar built here.
                        if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.repetition!!.repetitionEndTime > 0) {
                            val calendar = Calendar.getInstance()
                            calendar.timeInMillis=   activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.repetition!!.repetitionEndTime
                            url = url.plus("&repeatEndYear=").plus(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.repetition!!.getRepetitionEndYear())
                            url = url.plus("&repeatEndMonth=").plus(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.repetition!!.getRepetitionEndMonth())
                            url = url.plus("&repeatEndDate=").plus(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.repetition!!.getRepetitionEndDate())
                        }
                    }
                }


                if(activity.singleTaskViewModel.customFieldsBuilder != null)
                {
                    if(activity.singleTaskViewModel.customFieldsBuilder!!.customFieldsAddOrUpdateArrayList != null)
                    {
                        val customArray = JSONArray()
                        for (i in 0 until activity.singleTaskViewModel.customFieldsBuilder!!.customFieldsAddOrUpdateArrayList.size){
                            val customFieldsModel = activity.singleTaskViewModel.customFieldsBuilder!!.customFieldsAddOrUpdateArrayList[i]
                            // Each field has its own try, so one bad field is logged and skipped
                            // without losing the others.
                            try {
                                // Types are matched case-insensitively. Text-like fields send
                                // value, a select box sends optionID, and a file sends
                                // uploadFileId.
                                if(customFieldsModel.type.equals("TEXTAREA", true) || customFieldsModel.type.equals("NUMBER", true) || customFieldsModel.type.equals("TEXT", true))
                                {
                                    customArray.put(JSONObject().put("recordValue", customFieldsModel.value).put("fieldId", customFieldsModel.id))
                                }else if(customFieldsModel.type.equals("SELECTBOX", true))
                                {
                                    customArray.put(JSONObject().put("recordValue", customFieldsModel.optionID).put("fieldId", customFieldsModel.id))
                                }else if(customFieldsModel.type.equals("DATE_TIME", true) || customFieldsModel.type.equals("DATE", true))
                                {
                                    // Date fields send their parts separately instead of a single
                                    // recordValue.
                                    val jsonObject = JSONObject()
                                    jsonObject.put("year", customFieldsModel.year)
                                    jsonObject.put("month", customFieldsModel.month)
                                    jsonObject.put("date", customFieldsModel.day)
                                    jsonObject.put("hour", customFieldsModel.hour)
                                    jsonObject.put("minute", customFieldsModel.minute)
                                    jsonObject.put("fieldId", customFieldsModel.id)
                                    customArray.put(jsonObject)
                                }else if(customFieldsModel.type.equals("FILE", true))
                                {
                                    customArray.put(JSONObject().put("recordValue", customFieldsModel.uploadFileId).put("fieldId", customFieldsModel.id))
                                }
                                else
                                {
                                    if(customFieldsModel.type.equals("MULTI_SELECTBOX", true))
                                    {
                                        try
                                        {
                                            if (customFieldsModel.multiSelectedOption != null) {
                                                if (customFieldsModel.multiSelectedOption!!.startsWith("[") && customFieldsModel.multiSelectedOption!!.endsWith("]")) {
                                                    val jsonArray= JSONArray(customFieldsModel.multiSelectedOption)
                                                    var optionId =""
                                                    for (i in 0 until jsonArray.length()){
                                                        // Both branches encode the value. The last element
                                                        // just omits the trailing comma.
                                                        val id = if(i == jsonArray.length()-1) URLEncoder.encode(jsonArray.optJSONObject(i).optString("value"),"utf-8") else URLEncoder.encode(jsonArray.optJSONObject(i).optString("value"),"utf-8")+","
                                                        optionId +=""+id
                                                    }
                                                    customArray.put(JSONObject().put("optionIds", "[$optionId]").put("fieldId", customFieldsModel.id))
                                                }
                                            }
                                        }
                                        catch (e:Exception)
                                        {
                                            PrintStackTrack.printStackTrack(e)
                                        }
                                    }
                                }
                            }
                            catch (e:Exception)
                            {
                                PrintStackTrack.printStackTrack(e)
                            }
                        }
                        // Sent whenever the list is non-null, even if no field produced an entry,
                        // in which case the value is an encoded "[]". Fields of an unlisted type
                        // are left out.
                        url = url.plus("&customFields=").plus(URLEncoder.encode(customArray.toString(), "UTF-8"))
                    }
                }
                val requestPostTask = JsonRequest()
                // The request is tagged "addTask" on both endpoints. The callback gets the weak
                // reference, so it does not keep the activity alive.
                requestPostTask.requestPost(activity, "addTask", url, RestRequestCallback(activityReference,activity))
            }
            else
            {
                // Without a network nothing is sent. The user only sees a snackbar on the task's
                // parent view.
                Utils.toastMsgSnackBar(activity!!.getString(R.string.network_not_available),activity.binding.taskParentView)
            }

        }


        // Runs createTask off the main thread, and only in create mode.
        class AddTask(private val activityReference:WeakReference<ConnectSingleTaskActivity>):AsyncTask<Void,Void,String>()
        {
            override fun doInBackground(vararg voids: Void?): String {
                if (activityReference.get()!!.createMode.value!!) {
                    createTask(activityReference)
                }
                // The return value is constant and does not reflect whether the request succeeded.
                return "success"
            }

        }



    }




}
