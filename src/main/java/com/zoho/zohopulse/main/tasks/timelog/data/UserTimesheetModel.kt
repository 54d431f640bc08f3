/*
 * Parcels itself as a single Gson JSON string and is rebuilt from that string, so adding a field
 * needs no change to the parcel code.
 */
package com.zoho.zohopulse.main.tasks.timelog.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/** A user's share of a task's time sheet: the user and the total time logged. */
class UserTimesheetModel : Parcelable {
    var id: String? = null
    var zuid: String? = null
    var name: String? = null
    var hasCustomImg: Boolean? = null
    var formattedTimeSheet: String? = null

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<UserTimesheetModel> {
        /**
         * Reads the one string that writeToParcel wrote; the two must stay a single matching write
         * and read.
         */
        override fun createFromParcel(source: Parcel): UserTimesheetModel = Gson().fromJson(source.readString(), UserTimesheetModel::class.java)

        override fun newArray(size: Int) = arrayOfNulls<UserTimesheetModel>(size)
    }
}
