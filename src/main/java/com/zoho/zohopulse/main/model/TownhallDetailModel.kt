package com.zoho.zohopulse.main.model

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.BaseObservable
import com.google.gson.Gson

/**
 * A town hall as its detail and edit screens hold it: title, description, start and end, tags,
 * invitees and panelists (JSON array strings, with their ids), answering and privacy settings,
 * and the result and reason of loading it.
 */
data class TownhallDetailModel(
    var id: String?,
    var title: String?,
    var desc: String?,
    var startTime: Long,
    var endTime: Long,
    var tagsList: String?,
    var invitedMembersList: String?,
    var invitedGroupsList: String?,
    var panelMembersList: String?,
    var panelGroupsList: String?,
    var enableAnonymous: Boolean,
    var anyOneCanAnswer: Boolean,
    var isPrivate: Boolean,
    var hasPreference: Boolean,
    var result: String?,
    var reason: String?,
    var privateMemberIds: ArrayList<String>?,
    var privateGroupdIds: ArrayList<String>?,
    var panelistMemberIds: ArrayList<String>?,
    var panelistGroupIds: ArrayList<String>?
) : BaseObservable(), Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<TownhallDetailModel> {
        override fun createFromParcel(source: Parcel): TownhallDetailModel = Gson().fromJson(source.readString(), TownhallDetailModel::class.java)

        override fun newArray(size: Int) = arrayOfNulls<TownhallDetailModel>(size)
    }
}
