/*
 * Pairs a required code and title, both strings, for JSON decoding and Parcel transport. The
 * Parcel holds code, then title, and createFromParcel reads them in that order.
 */
package com.obnomex.component.layout.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EntityMetadata(
    @Json(name = "code") val code: String,
    @Json(name = "title") val title: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EntityMetadata> {
            // Swapping the two reads would quietly exchange code and title, since both are plain
            // strings with no labels in the Parcel.
            override fun createFromParcel(source: Parcel): EntityMetadata {
                return EntityMetadata(
                    source.readString()!!,
                    source.readString()!!
                )
            }

            override fun newArray(size: Int): Array<EntityMetadata?> {
                return arrayOfNulls(size)
            }
        }
    }
}
