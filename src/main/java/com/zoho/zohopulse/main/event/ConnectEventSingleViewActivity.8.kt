package com.zoho.zohopulse.main.event

import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.callback.CallBackJSONObject
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment
import com.zoho.zohopulse.customdatetime.TimePickerDialogFragment
import com.zoho.zohopulse.fragment.InviteesTypeFragment
import com.zoho.zohopulse.main.model.EventStreamModel
import java.util.Objects
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ConnectEventSingleViewActivity:ParentActivity() ,CallBackJSONObject, DatePickerDialogFragment.DateDialogListener,TimePickerDialogFragment.TimeDialogListener {

    private var eventTypeObject: JSONObject? = null
    internal var isChangeTypeEvent = false
    private var rsvpValue = -1
    internal var streamId:String?=null
    private var commentId:String? = null
    private var streamUrl:String? = null
    private var isNewEvent = false
    private var inviteType:String?=null
    private var fromPartition = false
    internal var createMode = false
    private var showComments = false
    private var selectedEventTypePos = -1


    private var isFromSharedContent = false
    private var eventStreamModel:EventStreamModel?=null


    // Reads the launch intent extras and fills in the event model and its invitee settings.
    private fun getIntentValues() {
        if (intent!=null){
            isFromSharedContent = intent.getBooleanExtra("isFromShareContent",false)
            // Missing string extras become empty strings rather than null.
            streamId = if (intent.hasExtra("streamId")) intent.getStringExtra("streamId") else ""
            streamUrl = if (intent.hasExtra("url")) intent.getStringExtra("url") else ""
            // createMode and isNewEvent both come from the same extra, so they start out equal.
            createMode = intent.hasExtra("createMode") && intent.getBooleanExtra("createMode",false)
            isNewEvent = intent.hasExtra("createMode") && intent.getBooleanExtra("createMode",false)
            showComments = intent.hasExtra("showComments") && intent.getBooleanExtra("showComments",false)
            rsvpValue = if (intent.hasExtra("rsvpValue")) intent.getIntExtra("rsvpValue",-1) else -1
            isChangeTypeEvent = intent.hasExtra("isChangeTypeEvent") && intent.getBooleanExtra("isChangeTypeEvent",false)
            // If the extra is absent, the position defaults to 0, not -1 like rsvpValue.
            selectedEventTypePos = if (intent.hasExtra("selectedEventTypePos")) intent.getIntExtra("selectedEventTypePos",0) else 0
            commentId = if (intent.hasExtra("singleStreamId")) intent.getStringExtra("singleStreamId") else ""
            if (intent.hasExtra("eventType")) {
                try {
                    // If the string is not valid JSON, the error is logged and eventTypeObject
                    // keeps its previous value.
                    eventTypeObject = JSONObject(intent.getStringExtra("eventType"))
                } catch (e: JSONException) {
                    PrintStackTrack.printStackTrack(e)
                }
            }
            if (intent.hasExtra("eventStreamModel")){
                this.eventStreamModel = intent.getParcelableExtra("eventStreamModel")
               // The parcelled model is replaced by the result of setFieldPermissions, using its
               // own eventTypeObject.
               this.eventStreamModel = setFieldPermissions(eventStreamModel!!,eventStreamModel!!.eventTypeObject)
            }
            if (intent.hasExtra("partitionstreamId")) {
                val id = intent.getStringExtra("partitionstreamId")
                Objects.requireNonNull(id)
                // The company-wide partition means everyone is invited. Any other partition id is
                // treated as a single group.
                inviteType = if (id == CommonUtils.getCompanyPartitionId()) {
                    InviteesTypeFragment.inviteType.EVERYONE.name
                } else {
                    InviteesTypeFragment.inviteType.GROUP.name
                }
                // Either partition extra may arrive without an eventStreamModel extra, so an empty
                // model is created to hold the partition fields.
                if (eventStreamModel==null){
                    eventStreamModel= EventStreamModel()
                }
                eventStreamModel!!.eventInviteType = inviteType
                fromPartition = true
                eventStreamModel!!.partitionId = intent.getStringExtra("partitionstreamId")
            }
            // This block runs after the partitionstreamId block because it reads the partitionId
            // set there. Without an id, only the name is stored and no invited group is built.
            if (intent.hasExtra("partitionstream")) {
                if (eventStreamModel==null){
                    eventStreamModel= EventStreamModel()
                }
                eventStreamModel!!.partitionName = intent.getStringExtra("partitionstream")
                if (!StringUtils.isEmpty(eventStreamModel!!.partitionId)) {
                    try {
                        val selectedObj = JSONObject()
                        selectedObj.put("id",eventStreamModel!!.partitionId)
                        selectedObj.put("name",eventStreamModel!!.partitionName)
                        val jsonArray = JSONArray()
                        jsonArray.put(selectedObj)
                        // The invited groups become a one-element array holding the launching
                        // partition's id and name.
                        eventStreamModel!!.invitedGroupsArray = jsonArray
                    } catch (e: JSONException) {
                        PrintStackTrack.printStackTrack(e)
                    }
                }
            }

        }
    }



}
