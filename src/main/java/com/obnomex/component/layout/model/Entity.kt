/*
 * Describes an item by id, type and a required EntityMetadata, and can be decoded from JSON and
 * sent as a Parcel. All three fields are non-null, so the Parcel needs no presence markers: it
 * holds id, then the metadata's fields, then type, and CREATOR reads them back in that order.
 */
package com.obnomex.component.layout.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Entity(
    @Json(name = "id") val id: String,
    @Json(name = "metadata") val metadata: EntityMetadata,
    @Json(name = "type") val type: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // The metadata is written inline between the two strings, so what it writes must match
        // exactly what EntityMetadata.CREATOR reads.
        metadata.writeToParcel(dest, flags)
        dest.writeString(type)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Entity> {
            override fun createFromParcel(source: Parcel): Entity {
                return Entity(
                    source.readString()!!,
                    EntityMetadata.CREATOR.createFromParcel(source),
                    source.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Entity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
