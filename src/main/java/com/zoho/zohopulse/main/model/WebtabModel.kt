/*
 * Passes a web tab's four nullable strings across a Parcel by writing the whole object as one Gson
 * JSON string, which CREATOR parses back into a new instance; any null field is left out of that
 * string and comes back null.
 */
package com.zoho.zohopulse.main.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/** A web tab: its name, configuration ids and the page it frames. */
class WebtabModel : Parcelable {
    var name: String? = null
    var configId: String? = null
    var configurationId: String? = null
    var iframeUrl: String? = null

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<WebtabModel> {
        override fun createFromParcel(source: Parcel): WebtabModel = Gson().fromJson(source.readString(), WebtabModel::class.java)

        override fun newArray(size: Int) = arrayOfNulls<WebtabModel>(size)
    }
}
