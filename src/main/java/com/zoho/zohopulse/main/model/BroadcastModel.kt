/*
 * Holds a broadcast's conference state and recordings, and passes it between components as one
 * Gson JSON string in a parcel.
 */
package com.zoho.zohopulse.main.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/** A broadcast or meeting: its conference key and state, the user's meeting login and the recordings. */
class BroadcastModel : Parcelable {
    var confkey: String? = null
    var hasStarted: Boolean? = null
    var isConfOver: Boolean? = null
    var isScheduledConference: Boolean? = null
    var canEndConference: Boolean? = null
    var userId: String? = null
    var userOTP: String? = null
    var recordings: ArrayList<RecordingModel>? = null

    /**
     * The recordings travel inside the same string. createFromParcel reads it back, and any field
     * that was null comes back null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<BroadcastModel> {
        override fun createFromParcel(source: Parcel): BroadcastModel = Gson().fromJson(source.readString(), BroadcastModel::class.java)

        override fun newArray(size: Int) = arrayOfNulls<BroadcastModel>(size)
    }
}
