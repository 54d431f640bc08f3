package com.zoho.zohopulse.main.event

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.google.android.flexbox.FlexboxLayout
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.callback.CallBackJSONObject
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment
import com.zoho.zohopulse.customdatetime.TimePickerDialogFragment
import com.zoho.zohopulse.fragment.InviteesTypeFragment
import com.zoho.zohopulse.main.model.EventStreamModel
import com.zoho.zohopulse.viewutils.CustomTextView
import org.json.JSONObject

// This file is an excerpt of the class ConnectEventSingleViewActivity. It shows the part that
// handles the invitee type selection and updates the related texts, icons and sections.
// Members used here but declared elsewhere in the class:
//   private fun canEnableCreate(): Boolean
//   private fun groupAndMembersSelction(view: View)
//   private fun setInviteesSection()
//   private fun updateEvent(z: Boolean = ...)
class ConnectEventSingleViewActivity : ParentActivity(), CallBackJSONObject,
    DatePickerDialogFragment.DateDialogListener, TimePickerDialogFragment.TimeDialogListener {
    private var updateId = -1
    private var eventStreamModel: EventStreamModel? = null
    private var invitedMembers: ArrayList<String>? = null
    private var invitedGroups: ArrayList<String>? = null
    private var inviteType: String? = null
    private var countObject: JSONObject? = null

    private lateinit var inviteeTypeIcon: ImageView
    private lateinit var createActionText: CustomTextView
    private var eventTypeObject: JSONObject? = null
    private lateinit var inviteesAddText: CustomTextView
    private lateinit var customInviteesLayout: FlexboxLayout
    private lateinit var inviteesClickText: CustomTextView

    internal var isChangeTypeEvent = false

    internal var createMode = false

    /**
     * Applies an invitee type to the screen and the event model. A null or empty type changes only
     * the create-action colour and makes sure the model exists.
     */
    internal fun setInviteesClickAndTypeText(inviteType: String?) {
        this.inviteType = inviteType
        if (canEnableCreate())
            this.createActionText.setTextColor(ContextCompat.getColor(this, R.color.create_action_enable_text_color))
        else
            this.createActionText.setTextColor(ContextCompat.getColor(this, R.color.create_action_text_color))

        // Creating the model here keeps the later !! dereferences in the EVERYONE branch from
        // throwing.
        if (this.eventStreamModel == null) {
            this.eventStreamModel = EventStreamModel()

        }
        // When the event type doesn't allow adding invitees, the wall texts are shown instead
        var isEveryoneView = false
        // optBoolean returns false when "canAddInvitees" is absent, so a fieldPermission object
        // without that key also selects the wall texts. A missing or unreadable fieldPermission
        // leaves the normal invite texts.
        try {
            if (this.eventTypeObject != null) {

                if (this.eventTypeObject!!.has("fieldPermission")) {
                    val fieldPermissionObject =
                        this.eventTypeObject!!.getJSONObject("fieldPermission")

                    if (!fieldPermissionObject.optBoolean("canAddInvitees")) {
                        isEveryoneView = true
                    }
                }
            }

        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }

        if (!(StringUtils.isEmpty(inviteType) || inviteType == null)) {
            when (inviteType) {
                InviteesTypeFragment.inviteType.GROUP.name -> {
                    if (isEveryoneView) {
                        this.inviteesClickText.setText(getString(R.string.group_wall))
                    } else {
                        this.inviteesClickText.setText(getString(R.string.invite_group_text))
                    }


                    this.inviteeTypeIcon.setImageResource(2131231761)
                    this.inviteesAddText.setText(R.string.select_group)
                    this.setInviteesSection()
                }

                InviteesTypeFragment.inviteType.PRIVATE.name -> {

                    // In edit mode, the event is saved right away only if it was not already
                    // private, that is, if it still has a partition or is not flagged private.
                    if (!createMode && this.eventStreamModel != null && (this.eventStreamModel!!.partitionId != null || !this.eventStreamModel!!.isPrivateEvent)) {
                        updateId = inviteesAddText.id
                        updateEvent()
                    }
                    if (this.eventStreamModel != null) {
                        this.eventStreamModel!!.partitionId = null
                        this.eventStreamModel!!.partitionName = null
                    }
                    invitedMembers = null
                    invitedGroups = null
                    this.inviteesClickText.setText(R.string.invite_private_text)
                    this.customInviteesLayout.setVisibility(View.GONE)
                    this.inviteesAddText.setVisibility(View.GONE)
                    this.inviteeTypeIcon.setImageResource(2131231762)
                }
                InviteesTypeFragment.inviteType.EVERYONE.name -> {
                    // In edit mode, the event is saved only when its partition changes to the
                    // company partition. Otherwise the partition is just set without an update.
                    if (!createMode && this.eventStreamModel != null && (this.eventStreamModel!!.partitionId == null || this.eventStreamModel!!.partitionId != CommonUtils.getCompanyPartitionId())) {
                        this.eventStreamModel!!.partitionId = CommonUtils.getCompanyPartitionId()
                        updateId = inviteesAddText.id
                        updateEvent()

                    } else {
                        this.eventStreamModel!!.partitionId = CommonUtils.getCompanyPartitionId()
                    }
                    if (isEveryoneView) {
                        this.inviteesClickText.setText(R.string.network_wall)
                    } else {
                        this.inviteesClickText.setText(R.string.invite_everyone_text)
                    }



                    this.customInviteesLayout.setVisibility(View.GONE)
                    this.inviteesAddText.setVisibility(View.GONE)
                    this.inviteeTypeIcon.setImageResource(2131231760)
                }

                InviteesTypeFragment.inviteType.CUSTOM.name -> {

                    if (this.eventStreamModel != null) {
                        this.eventStreamModel!!.partitionId = null
                        this.eventStreamModel!!.partitionName = null
                    }
                    var checkisDefault =  false
                    // Outside a type change, CUSTOM always shows the custom invitee section.
                    if (isChangeTypeEvent) {
                        if ((this.eventStreamModel != null) && !this.eventStreamModel!!.isCanAddInvitees) {
                            checkisDefault = true
                        }
                    }

                    if (checkisDefault) {
                        // Falls back to PRIVATE when a changed-type event cannot add invitees. The
                        // PRIVATE branch never recurses, so this runs at most one level deep.
                        this.setInviteesClickAndTypeText(InviteesTypeFragment.inviteType.PRIVATE.name)
                    } else {

                        this.inviteesClickText.setText(getString(R.string.invite_Custom_text))

                        this.inviteeTypeIcon.setImageResource(2131231764)
                        this.inviteesAddText.setText(R.string.invite_people_group)

                        this.setInviteesSection()
                    }

                }

            }
        }

    }

    fun setInviteType(v: View) {
        // Saved invitees and counts are reset only when switching to CUSTOM from another type.
        // Reselecting CUSTOM, or a first selection with no previous type, keeps them.
        if (v.tag.toString() == InviteesTypeFragment.inviteType.CUSTOM.name) {
            if (inviteType != null && inviteType != InviteesTypeFragment.inviteType.CUSTOM.name) {
                countObject = JSONObject()
                eventStreamModel!!.invitedMembersArray = null
                eventStreamModel!!.invitedGroupsArray = null
            }
        }
        setInviteesClickAndTypeText(v.tag.toString())
        if (canEnableCreate())
            this.createActionText.setTextColor(ContextCompat.getColor(this, R.color.create_action_enable_text_color))
        else
            this.createActionText.setTextColor(ContextCompat.getColor(this, R.color.create_action_text_color))


        // This reads the field inviteType, not the tag. A CUSTOM tap that fell back to PRIVATE
        // therefore closes the picker instead of opening the selection.
        if (supportFragmentManager.findFragmentById(R.id.content) is InviteesTypeFragment) {
            val fragment =
                supportFragmentManager.findFragmentById(R.id.content) as InviteesTypeFragment?
            fragment!!.setSelecetedView(inviteType)


            // PRIVATE and EVERYONE need no further input, so the picker is removed and the back
            // stack popped. GROUP and CUSTOM go on to choose groups or members.
            if (inviteType != InviteesTypeFragment.inviteType.GROUP.name && inviteType != InviteesTypeFragment.inviteType.CUSTOM.name) {
                supportFragmentManager.beginTransaction()
                    .remove(supportFragmentManager.findFragmentById(R.id.content)!!).commit()
                supportFragmentManager.popBackStack()
            } else {
                groupAndMembersSelction(inviteesAddText)
            }
        }
    }


}
