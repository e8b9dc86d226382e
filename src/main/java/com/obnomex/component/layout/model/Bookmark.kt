/*
 * Bookmark holds an id, a type, a mutable on/off state and optional analytics data; it is read
 * from JSON and can also travel through an Android Parcel. writeToParcel and BookmarkCreator must
 * keep the same field order: two strings, the state as an int, then a presence flag followed by
 * the Bag only when it is set.
 */
package com.obnomex.component.layout.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Bookmark(
    @Json(name = "id") val id: String,
    @Json(name = "type") val type: String,
    @Json(name = "state") var state: Boolean,
    @Json(name = "analytics") val analytics: Bag?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type)
        // The state is stored as 1 or 0, and reading treats any nonzero int as true.
        parcel.writeInt(if (state) 1 else 0)
        if (analytics == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            analytics.writeToParcel(parcel, flags)
        }
    }

    class BookmarkCreator : Parcelable.Creator<Bookmark> {
        override fun createFromParcel(parcel: Parcel): Bookmark {
            // Both strings are asserted non-null, so a parcel holding a null in either slot
            // throws.
            return Bookmark(
						parcel.readString()!!,
						parcel.readString()!!,
						parcel.readInt() != 0,
						if (parcel.readInt() == 0) null else Bag.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Bookmark?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
				val CREATOR: Parcelable.Creator<Bookmark> = BookmarkCreator()
    }
}
