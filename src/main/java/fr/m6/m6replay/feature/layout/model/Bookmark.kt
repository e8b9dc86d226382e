/*
 * Holds one bookmark entry. Moshi maps it to and from JSON, and it travels between Android
 * components as a Parcelable.
 */
package fr.m6.m6replay.feature.layout.model

import android.os.Parcel
import android.os.Parcelable

import com.obnomex.component.layout.model.Bag
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Bookmark(
        @param:Json(name = "id") val id: String,
        @param:Json(name = "type") val type: String,
        @param:Json(name = "state") var state: Boolean,
        @param:Json(name = "analytics") val analytics: Bag?) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them: id, type, state as 0 or 1,
     * then a presence flag, and the Bag only when that flag is non-zero.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            if (parcel.readInt() != 0) Bag.CREATOR.createFromParcel(parcel) else null)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type)
        parcel.writeInt(if (state) 1 else 0)
        // The leading int tells the reader whether a Bag follows, so a null analytics survives the
        // round trip.
        if (analytics == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            analytics.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the creator through the static CREATOR field that this named companion
     * provides.
     */
    companion object CREATOR : Parcelable.Creator<Bookmark> {
        override fun createFromParcel(parcel: Parcel): Bookmark {
            return Bookmark(parcel)
        }

        override fun newArray(size: Int): Array<Bookmark?> {
            return arrayOfNulls(size)
        }
    }

}
